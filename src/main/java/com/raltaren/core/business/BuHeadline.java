/*
 * Business-layer helpers for headlines and publication issues. They fetch lists from the server
 * through NetServices and parse the XML reply, read and write rows through the SQLite services,
 * resolve cover images from bundled assets or internal storage, and delete issue rows and folders.
 * Every method is static and opens fresh service objects per call, so calls share no state apart
 * from the database, the preferences read through PreferenceManager and the files on disk. Merging
 * a server issue list into local issues goes through adjustPublicationIssueList, which uses
 * updateIssue to copy server fields and then broadcasts the IDs of updated and deleted issues.
 */
package com.raltaren.core.business;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.raltaren.core.R;
import com.raltaren.core.database.services.HeadlineSqliteService;
import com.raltaren.core.database.services.PublicationIssueSqliteService;
import com.raltaren.core.database.services.TerritoriesSqliteService;
import com.raltaren.core.entity.EnHeadline;
import com.raltaren.core.entity.EnPublicationIssue;
import com.raltaren.core.parser.xml.XMLParser;
import com.raltaren.core.service.NetServices;
import com.raltaren.core.util.APGLog;
import com.raltaren.core.util.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import vn.obnonex.android.core.exceptions.NetworkException;
import vn.obnonex.android.core.network.NetParameter;
import vn.obnonex.android.core.util.PreferenceManager;
import vn.obnonex.android.core.util.StringUtils;

public class BuHeadline {

	/**
	 * Returns null without any network call when context is null or the publication ID is blank.
	 * Otherwise it sends lang, pdid2, publication and cv, and returns whatever XMLParser builds
	 * from the reply.
	 */
	public static List<EnHeadline> getHeadlinesListFromServer(Context context, String strTargetPublication)
			throws NetworkException, Throwable {
		
		List<EnHeadline> headlineList = null;
		
		if (context == null || StringUtils.isBlank(strTargetPublication)) {
			return headlineList;
		}
		
		NetServices netService = new NetServices();
		PreferenceManager preferenceManager = new PreferenceManager(context);
		
		// pdid2 carries the stored "udid" preference, or an empty string if none was saved. cv
		// joins the client version with the subscription login string, the same expression the
		// issue-list request uses.
		NetParameter[] arr = new NetParameter[] {
				new NetParameter("lang", context.getString(R.string.languageID)),
				new NetParameter("pdid2",preferenceManager.getString("udid", "")),
				new NetParameter("publication", strTargetPublication),
				new NetParameter("cv", Utils.getClientVersion(context)+Utils.currentSubscriptionLoginString(preferenceManager))
		};

		String data = netService.getHeadlineList(arr, context);
		headlineList = XMLParser.getHeadlineList(data);
		
		return headlineList;
	}
	
	/**
	 * Reads every headline row and returns the service's list unchanged, with no filtering here.
	 */
	public static ArrayList<EnHeadline> getAllHeadlinesListFromDatabase(Context context) {
		
		ArrayList<EnHeadline> headlineList = null;
		HeadlineSqliteService headlineSqliteService = new HeadlineSqliteService(context);
		headlineList = headlineSqliteService.getHeadlinesList();
		
		return headlineList;
	}
	
	/**
	 * Same as the one-argument overload, but restricted by parentId, which is passed through as
	 * given.
	 */
	public static ArrayList<EnHeadline> getAllHeadlinesListFromDatabase(Context context, String parentId) {
		
		ArrayList<EnHeadline> headlineList = null;
		HeadlineSqliteService headlineSqliteService = new HeadlineSqliteService(context);
		headlineList = headlineSqliteService.getHeadlinesList(parentId);
		
		return headlineList;
	}
	
	public static EnHeadline getHeadlineFromDatabase(Context context, String id) {
		
		EnHeadline headline = null;
		HeadlineSqliteService headlineSqliteService = new HeadlineSqliteService(context);
		headline = headlineSqliteService.getHeadlineById(id);
		
		return headline;
	}
	
	/**
	 * True exactly when a lookup by id finds a row; it loads the whole headline just to decide.
	 */
	public static boolean isHeadlineInDatabase(Context context, String id) {
		
		boolean isExist = false;
		HeadlineSqliteService headlineSqliteService = new HeadlineSqliteService(context);
		EnHeadline headline = headlineSqliteService.getHeadlineById(id);
		if (headline != null) {
			isExist = true;
		}
		return isExist;
	}

	/**
	 * Load cover bitmap for 1 issue
	 * 
	 * @param	context
	 * 					App context
	 * @param	i
	 * 					Issue for which we want to get the cover image
	 * @param	isTablet
	 * 					Is Tablet
	 * @param	strTargetPublication
	 * 					Target publication ID
	 * @param	strTargetPublicationFolder
	 * 					Target publication folder name
	 * @return	Return Bitmap of cover image
	 */
	public static Bitmap getCoverForIssue(Context context, EnPublicationIssue i, boolean isTablet, 
										  String strTargetPublication, 
										  String strTargetPublicationFolder) {
		Bitmap coverImg = null;
		
		String strFilePath  = "";
		
		// Issues flagged as not deletable (bundled) read their covers from the asset folder chosen
		// by isTablet. All other issues read from their own issue folder in internal storage.
		if (i.isCanNotBeDeleted()) {
			AssetFileDescriptor afd = null;
			
			// try loading cover
			strFilePath = Utils.getIssueResource(Utils.getInternalIssueFolderPathInAsset(isTablet),
								  "coverimg", strTargetPublication, i.getUniqueID(), ".jpg");
			// openFd serves only as an existence probe and the descriptor is closed at once. afd
			// stays non-null after close, so the check below still tells whether the open
			// succeeded.
			try {
				afd = context.getAssets().openFd(strFilePath.toString());
				afd.close();
			} catch (IOException e) {
			}
			
			// If the full cover opened, it is decoded; otherwise the small cover is tried.
			// IOExceptions are swallowed and leave coverImg null.
			if (afd != null) {
				try {
					coverImg = Utils.getBitmapFromAsset(context.getAssets(), strFilePath);
				} catch (IOException e) {
				}
			}
			else {
				// fallback: small cover
				strFilePath = Utils.getIssueResource(Utils.getInternalIssueFolderPathInAsset(isTablet),
						"smallcoverimg", strTargetPublication, i.getUniqueID(), ".jpg");
				try {
					coverImg = Utils.getBitmapFromAsset(context.getAssets(), strFilePath);
				} catch (IOException e) {
				}
			}
			
		}
		else {
			// try loading cover
			strFilePath = Utils.getIssueResource(Utils.getIssueFolderPathInInternal(context,
						strTargetPublicationFolder, i.getUniqueID()),
						"coverimg", strTargetPublication, i.getUniqueID(), ".jpg");
			
			File f = new File(strFilePath);
			// The full cover is used only when the file exists and BitmapFactory can decode it. A
			// present but undecodable file falls through to the small cover.
			if (f.exists() && BitmapFactory.decodeFile(strFilePath) != null) {
				coverImg = BitmapFactory.decodeFile(strFilePath);
				// Utils.getBitmapFromFile is a second decoding attempt for when BitmapFactory
				// returns null.
				if (coverImg == null) {
					coverImg = Utils.getBitmapFromFile(strFilePath);
				}
			} else {
				// fallback: small cover
				strFilePath = Utils.getIssueResource(Utils.getIssueFolderPathInInternal(context,
							strTargetPublicationFolder, i.getUniqueID()),
							"smallcoverimg", strTargetPublication, i.getUniqueID(), ".jpg");
	
				// No existence check here. For a missing small cover, decodeFile returns null and
				// the Utils fallback is tried, so the method returns whatever that fallback
				// yields, possibly null.
				coverImg = BitmapFactory.decodeFile(strFilePath);
				if (coverImg == null) {
					coverImg = Utils.getBitmapFromFile(strFilePath);
				}
			}
		}

		return coverImg;
	}
	
	/**
	 * Loads the issue row and records on it which cover would be shown. The returned issue carries
	 * a path or marker string in coverImgPath; the decoded bitmap itself is not returned.
	 */
	public static EnPublicationIssue getPublicationIssueByIDFromDatabase(Context context, boolean isTablet, 
			   											String strTargetPublication, 
						                              	String strTargetPublicationFolder, String strID)
	throws Throwable {
		
		PublicationIssueSqliteService publicationIssueSqliteService = new PublicationIssueSqliteService(context);
		EnPublicationIssue i = new EnPublicationIssue();
		i = publicationIssueSqliteService.getPublicationIssueByID(strID);
		
		String strFilePath  = "";
		Bitmap coverImg = null;
		
		if (i.isCanNotBeDeleted()) {
			AssetFileDescriptor afd = null;
			
			// try loading cover
			strFilePath = Utils.getIssueResource(Utils.getInternalIssueFolderPathInAsset(isTablet),
								  "coverimg", strTargetPublication, i.getUniqueID(), ".jpg");
			try {
				afd = context.getAssets().openFd(strFilePath.toString());
			} catch (IOException e) {
			}
			
			if (afd != null) {
				// The length is read before close. Covers of 153600 bytes or more are not decoded
				// and are replaced by the too_large_cover_image drawable: a 200000-byte asset gets
				// the placeholder, while a 100000-byte one is decoded.
				long assetLength = afd.getLength();
				try {
					afd.close();
				} catch (IOException e) {
				}
				if (assetLength < 153600) {
					try {
						coverImg = Utils.getBitmapFromAsset(context.getAssets(), strFilePath);
					} catch (IOException e) {
					}
				} else {
					coverImg = BitmapFactory.decodeResource(context.getResources(), R.drawable.too_large_cover_image);
					// The path becomes a marker name rather than a file path, and that marker is
					// what ends up in coverImgPath.
					strFilePath = "too_large_cover_image";
				}
			}
			else {
				// fallback: small cover
				strFilePath = Utils.getIssueResource(Utils.getInternalIssueFolderPathInAsset(isTablet),
						"smallcoverimg", strTargetPublication, i.getUniqueID(), ".jpg");
				try {
					coverImg = Utils.getBitmapFromAsset(context.getAssets(), strFilePath);
				} catch (IOException e) {
				}
			}
		}
		else {
			// try loading cover
			strFilePath = Utils.getIssueResource(Utils.getIssueFolderPathInInternal(context,
						strTargetPublicationFolder, i.getUniqueID()),
						"coverimg", strTargetPublication, i.getUniqueID(), ".jpg");
			
			File f = new File(strFilePath);
			if (f.exists()) {
				// Same size limit as for assets, measured in bytes with File.length.
				if (f.length() < 153600) {
					coverImg = BitmapFactory.decodeFile(strFilePath);
					if (coverImg == null) {
						coverImg = Utils.getBitmapFromFile(strFilePath);
					}
				} else {
					coverImg = BitmapFactory.decodeResource(context.getResources(), R.drawable.too_large_cover_image);
					strFilePath = "too_large_cover_image";
				}
			} else {
				// fallback: small cover
				strFilePath = Utils.getIssueResource(Utils.getIssueFolderPathInInternal(context,
							strTargetPublicationFolder, i.getUniqueID()),
							"smallcoverimg", strTargetPublication, i.getUniqueID(), ".jpg");
	
				// Small covers have no size limit and no existence check. A missing file leaves
				// coverImg null, which yields the missing_cover marker below.
				coverImg = BitmapFactory.decodeFile(strFilePath);
				if (coverImg == null) {
					coverImg = Utils.getBitmapFromFile(strFilePath);
				}
			}
		}

		// Only a null bitmap gets the "missing_cover" marker. Any decoded bitmap stores strFilePath
		// as the cover path, which is the "too_large_cover_image" marker for the placeholder.
		if (coverImg == null) {
			// set 'missing cover' image
			coverImg = BitmapFactory.decodeResource(context.getResources(), R.drawable.missing_cover);
			i.setCoverImgPath("missing_cover");
		}
		else {
			i.setCoverImgPath(strFilePath);
		}
		return i;
	}
	
	public static EnPublicationIssue getNextPublicationIssueToDownloadFromDatabase(Context context)
	throws Throwable {
		PublicationIssueSqliteService publicationIssueSqliteService = new PublicationIssueSqliteService(context);
		EnPublicationIssue i = new EnPublicationIssue();
		// The freshly constructed issue is discarded and replaced by the service's result, so the
		// caller gets exactly what the service returns.
		i = publicationIssueSqliteService.getNextPublicationIssueToDownload();
		
		return i;
	}
	
	/**
	 * Issues are saved first, then each issue's territory rows are replaced. Deleting before
	 * inserting means the stored territories afterwards are only those just inserted for that
	 * issue.
	 */
	public static void saveIssuesListToDatabase(List<EnPublicationIssue> issuesList, Context context) throws Throwable {	
		PublicationIssueSqliteService publicationIssueSqliteService = new PublicationIssueSqliteService(context);
		publicationIssueSqliteService.saveIssuesList(issuesList);
		
		TerritoriesSqliteService territoriesSqliteService = new TerritoriesSqliteService(context);
		for (EnPublicationIssue issue : issuesList) {
			territoriesSqliteService.deleteAllTerritoriesInIssue(issue.getUniqueID());
			territoriesSqliteService.insertTerritories(issue.getTerritories());
		}
	}
	
	public static void saveIssueToDatabase(EnPublicationIssue issue, Context context) throws Throwable {	
		PublicationIssueSqliteService publicationIssueSqliteService = new PublicationIssueSqliteService(context);
		publicationIssueSqliteService.saveIssue(issue);
	}
	
	public static void scheduleIssueForDownload(EnPublicationIssue issue, Context context) throws Throwable {
		PublicationIssueSqliteService publicationIssueSqliteService = new PublicationIssueSqliteService(context);
		publicationIssueSqliteService.scheduleIssueForDownload(issue);
	}
	
	/**
	 * Unlike the headline call, this returns an empty list rather than null when the server gives
	 * no data. It sends both an identifier from Utils (udid) and the stored udid preference
	 * (pdid), the hardware platform, the dev-mode string and lastLocalIndex; location is always
	 * empty.
	 */
	public static ArrayList<EnPublicationIssue> getPublicationIssuesListFromServer(Context context, String strTargetPublication,
			   															  int lastLocalIndex,
			   															  String strDevModeEnabled) 
	throws NetworkException, Throwable {
		NetServices netService = new NetServices();
		PreferenceManager preferenceManager = new PreferenceManager(context);
		
		ArrayList<EnPublicationIssue> serverIssuesList = new ArrayList<EnPublicationIssue>();
		
		NetParameter[] arr = new NetParameter[] {
				new NetParameter("lang", context.getString(R.string.languageID)),
				new NetParameter("location", ""),
				new NetParameter("lastLocalIndex", String.valueOf(lastLocalIndex)),
				new NetParameter("udid", Utils.getOldUniqueIdentifier(context)),
				new NetParameter("pdid",preferenceManager.getString("udid", "")),
				new NetParameter("publication", strTargetPublication),
				new NetParameter("cv", Utils.getClientVersion(context)+Utils.currentSubscriptionLoginString(preferenceManager)),
				new NetParameter("platform", Utils.getHardwarePlatform()),
				new NetParameter("dm", strDevModeEnabled)
		};

		// The LOCAL_TEST preference, false by default, is passed to NetServices along with the
		// parameters.
		String data = netService.getIssueList(arr, preferenceManager.getBoolean("LOCAL_TEST", false), context);
		if (data != null) {
			serverIssuesList = XMLParser.getIssuesList(data);
		}
		
		return serverIssuesList;
	}
	
	/**
	 * Returns the highest issueServerIndex, floored at 0. For indexes 3, 7 and 5 it gives 7; a
	 * null or empty list, or one with only negative indexes, gives 0.
	 */
	public static int getlastLocalIssueIndex(List<EnPublicationIssue> issuesList) {
		int lastIndex = 0;
		if (issuesList != null) {
			for (EnPublicationIssue i : issuesList) {
				if (i.getIssueServerIndex() > lastIndex) {
					lastIndex = i.getIssueServerIndex();
				}
			}
		}
		
		return lastIndex;
	}
	
	/**
	 * Delete publication issue
	 * 
	 * @param	context	
	 * 				ApplicationContext
	 * @param	strTargetPublication
	 * 				Target publication ID
	 * @param	strTargetPublicationFolder
	 * 				Target publication folder name
	 * @param	strID
	 * 				ID of the Issue to Delete
	 * @param	deleteFiles
	 * 				True will delete issue folder and issue file from disk
	 */
	public static void deletePublicationIssueByID(Context context, String strTargetPublication, 
												  String strTargetPublicationFolder, 
												  String strID, boolean deleteFiles) {
		PublicationIssueSqliteService publicationIssueSqliteService = new PublicationIssueSqliteService(context);
		TerritoriesSqliteService territoriesSqliteService = new TerritoriesSqliteService(context);
		
		// All four database deletions share one try: the issue row, its bookmarks, its notes and
		// its territories. A failure in one skips the ones after it, and errors are printed, not
		// thrown.
		try {
			publicationIssueSqliteService.deletePublicationIssueByID(strID);
			BuContent.deleteAllBookmarksInInssue(context, strID);
			BuContent.deleteAllNotesInInssue(context, strID);
			territoriesSqliteService.deleteAllTerritoriesInIssue(strID);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		// File removal has its own try, so it still runs when the database steps failed.
		if (deleteFiles) {
			try {
				File folderPath = new File(Utils.getIssueFolderPathInInternal(context, strTargetPublicationFolder, strID));
			    deleteFolderRecursive(folderPath);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Delete files for a given issue
	 * 
	 * @param context
	 * 					App context
	 * @param strTargetPublicationFolder
	 * 					Folder name where target publication files are stored
	 * @param issue
	 * 					Issue to delete files
	 */
	public static void deleteIssueFiles(Context context, 
										String strTargetPublicationFolder, EnPublicationIssue issue) {
		
		// Does nothing for a null context or issue, or a blank folder name or issue ID, so the
		// folder path is never built from missing parts.
		if (context == null || 
				StringUtils.isBlank(strTargetPublicationFolder) ||
				issue == null || StringUtils.isBlank(issue.getUniqueID())) {
			return;
		}
		
		File folderPath = new File(Utils.getIssueFolderPathInInternal(context, strTargetPublicationFolder, issue.getUniqueID()));
	    deleteFolderRecursive(folderPath);
	}
		
	/**
	 * Depth-first delete: children are removed before path itself, because File.delete fails on a
	 * non-empty directory. The return value reports only whether path itself was deleted; results
	 * for children are not collected.
	 */
	public static boolean deleteDirectory(File path) {
		if( path.exists() ) {
			File[] files = path.listFiles();
			if (files == null) {
				return true;
			}
			for(int i = 0; i < files.length; i++) {
				if(files[i].isDirectory()) {
					deleteDirectory(files[i]);
				}
				else {
					files[i].delete();
				}
			}
		}
		return path.delete();
	}
	
	/**
	 * Chooses between two ways of deleting a tree by whether a SecurityManager is installed. In
	 * both, children go before their parent, since a directory must be empty to be deleted.
	 */
	public static void deleteFolderRecursive(File fileOrDirectory) {
		boolean deleted = true;
		
		if (System.getSecurityManager() != null) {
			if (fileOrDirectory.isDirectory()) {
				for (File child : fileOrDirectory.listFiles()) {
					deleteFolderRecursive(child);
				}
			}

			fileOrDirectory.delete();
		}
		else {
			// rename first, then delete the renamed file or folder
    		File to = new File(fileOrDirectory.getPath() + System.currentTimeMillis());
    		boolean renameStatus = fileOrDirectory.renameTo(to);
    		// Recursion walks the renamed folder, and each child is itself renamed before it is
    		// deleted.
    		if (to.isDirectory()) {
    			for (File child : to.listFiles()) {
    				deleteFolderRecursive(child);
    			}
 			}
    		boolean deleteStatus = to.delete();
    		// deleted is true only if both the rename and the delete succeeded; it is used just
    		// for the debug log.
    		deleted = renameStatus && deleteStatus;
    		APGLog.d("Deleting " + fileOrDirectory + " delete(): " + deleted);
		}
	}
	
	/**
	 * Clears the direct children of an issue folder, keeping any whose name contains
	 * "smallcoverimg" so the small cover stays. It does not descend into subfolders, leaves the
	 * folder itself in place, and does nothing for null.
	 */
	public static void deleteFolderRecursiveCancelDownload(File fileOrDirectory) {		
		if (fileOrDirectory != null) {
			if (System.getSecurityManager() != null) {
				if (fileOrDirectory.isDirectory()) {
					for (File child : fileOrDirectory.listFiles()) {
						if (!child.getName().contains("smallcoverimg")) {
							child.delete();
						}
					}
				}
			}
			else {
				if (fileOrDirectory.isDirectory()) {
					for (File child : fileOrDirectory.listFiles()) {
						if (!child.getName().contains("smallcoverimg")) {
							// Same rename-then-delete step as deleteFolderRecursive, applied to
							// each child.
							File to = new File(child.getPath() + System.currentTimeMillis());

							child.renameTo(to);
							to.delete();
						}
 					}
				}
			}
		}
	}
	
	/**
	 * Update database for version 4
	 * @param lstLocal
	 * @param lstServer
	 * @param preferenceManager
	 * @param context
	 */
	public static void updateDatabaseForVersion4(List<EnPublicationIssue> lstLocal, List<EnPublicationIssue> lstServer, 
			   								 PreferenceManager preferenceManager, Context context)
	throws Throwable {
		// Any missing or empty input clears the flag and returns, so the migration counts as done
		// even when there was nothing to merge.
		if (lstLocal == null || lstLocal.size() == 0 || lstServer == null || lstServer.size() == 0 || preferenceManager == null || context == null) {
			if (preferenceManager != null) {
				preferenceManager.saveBoolean("updateDatabaseForVersion4Flag", false);
			}
			return;
		}
		
		// Set arithmetic using equals. With local {A,B,C} and server {B,C,D}: redundant local is
		// {A}, updated is {B,C}, redundant server is {D}, and lstUpdatedIssue1 holds the server's
		// own B and C objects. So only server versions of issues present on both sides are
		// written.
		List<EnPublicationIssue> lstUpdatedIssue = new ArrayList<EnPublicationIssue>(lstLocal);
		List<EnPublicationIssue> lstRedundantLocalIssue = new ArrayList<EnPublicationIssue>(lstLocal);
		lstRedundantLocalIssue.removeAll(lstServer);
		lstUpdatedIssue.removeAll(lstRedundantLocalIssue);
		
		List<EnPublicationIssue> lstRedundantServerIssue = new ArrayList<EnPublicationIssue>(lstServer);
		lstRedundantServerIssue.removeAll(lstUpdatedIssue);
		
		List<EnPublicationIssue> lstUpdatedIssue1 = new ArrayList<EnPublicationIssue>(lstServer);
		lstUpdatedIssue1.removeAll(lstRedundantServerIssue);
		
		// update to data base
		PublicationIssueSqliteService publicationIssueSqliteService = new PublicationIssueSqliteService(context);
		publicationIssueSqliteService.updateIssuesList(lstUpdatedIssue1);
		
		// The flag is cleared only after updateIssuesList returns; if that call throws, the flag
		// keeps its previous value.
		preferenceManager.saveBoolean("updateDatabaseForVersion4Flag", false);
	}
	
	/**
	 * Update database for version 5
	 */
	public static void updateDatabaseForVersion5(List<EnPublicationIssue> lstLocal, 
										   		 List<EnPublicationIssue> lstServer, 
										   		 PreferenceManager preferenceManager, 
										   		 Context context)
	throws Throwable {
		
		// Same guard, merge and flag handling as updateDatabaseForVersion4, but using the
		// updateDatabaseForVersion5Flag key.
		if (lstLocal == null || lstLocal.size() == 0 || 
				lstServer == null || lstServer.size() == 0 || 
				preferenceManager == null || context == null) {
			if (preferenceManager != null) {
				preferenceManager.saveBoolean("updateDatabaseForVersion5Flag", false);
			}
			return;
		}

		List<EnPublicationIssue> lstUpdatedIssue = new ArrayList<EnPublicationIssue>(lstLocal);
		List<EnPublicationIssue> lstRedundantLocalIssue = new ArrayList<EnPublicationIssue>(lstLocal);
		lstRedundantLocalIssue.removeAll(lstServer);
		lstUpdatedIssue.removeAll(lstRedundantLocalIssue);
		
		List<EnPublicationIssue> lstRedundantServerIssue = new ArrayList<EnPublicationIssue>(lstServer);
		lstRedundantServerIssue.removeAll(lstUpdatedIssue);
		
		List<EnPublicationIssue> lstUpdatedIssue1 = new ArrayList<EnPublicationIssue>(lstServer);
		lstUpdatedIssue1.removeAll(lstRedundantServerIssue);
		
		// update to data base
		PublicationIssueSqliteService publicationIssueSqliteService = new PublicationIssueSqliteService(context);
		publicationIssueSqliteService.updateIssuesList(lstUpdatedIssue1);
		
		preferenceManager.saveBoolean("updateDatabaseForVersion5Flag", false);
	}
	
	/**
	 * Update all attributes of a EnPublicationIssue object
	 * 
	 * @param l
	 * 			EnPublicationIssue object local
	 * @param si
	 * 			EnPublicationIssue object from server
	 */
	private static void updateIssue(EnPublicationIssue l, EnPublicationIssue si) {	
		// Copies server fields onto the local object l in place; a null on either side leaves l
		// untouched.
		if (l == null || si == null) {
			return;
		}

		l.setTitle(si.getTitle());
		l.setPdfFile(si.getPdfFile());
		l.setCoverLabeltext(si.getCoverLabeltext());
		l.setItunesID(si.getItunesID());
		l.setEpap(si.getEpap());
		l.setEpapVersion(si.getEpapVersion());
		l.setPap(si.getPap());
		l.setRenderXOffset(si.getRenderXOffset());
		l.setRenderScalePageFactor(si.getRenderScalePageFactor());
		l.setRenderBlackBordersPortrait(si.isRenderBlackBordersPortrait());
		l.setRenderBlackBordersLandscape(si.isRenderBlackBordersLandscape());
		l.setFirstPageToDisplay(si.getFirstPageToDisplay());
		// downloadedAndReady is overwritten from si here, before the check below reads it, so that
		// check sees the server object's value. adjustPublicationIssueList copies the local value
		// into si beforehand, which keeps the local state.
		l.setDownloadedAndReady(si.isDownloadedAndReady());
		l.setNonEditable(si.isNonEditable());
		l.setCanNotBeDeleted(si.isCanNotBeDeleted());
		l.setVertContentTableFontSize(si.getVertContentTableFontSize());
		l.setSingleFirstPageInLandscape(si.isSingleFirstPageInLandscape());
		l.setHasPreview(si.isHasPreview());
		l.setVersion(si.getVersion());
		l.setIssueServerIndex(si.getIssueServerIndex());
		l.setCoverURL(si.getCoverURL());
		l.setSmallCoverURL(si.getSmallCoverURL());
		l.setPreviewURL(si.getPreviewURL());
		l.setPrice(si.getPrice());
		l.setLocalizedPriceStr(si.getLocalizedPriceStr());
		l.setThumbCreationDuration(si.getThumbCreationDuration());
		l.setCacheCreationDuration(si.getCacheCreationDuration());
		l.setNeedsThumbCreation(si.isNeedsThumbCreation());
		l.setLandscapeNoFacingPages(si.isLandscapeNoFacingPages());
		l.setLogEvents(si.isLogEvents());
		l.setForceRemove(si.isForceRemove());
		l.setSortOrderDate(si.getSortOrderDate());
		l.setOpenExternally(si.isOpenExternally());
		l.setIssueEmailForwarding(si.isIssueEmailForwarding());

		// Flags come from comparing the old local timestamps with the server's, which is why the
		// timestamps are copied only at the end. For example, local cover timestamp 10 against
		// server 12 sets coverNeedsUpdate, and then the local value becomes 12.
		l.setCoverNeedsUpdate(l.getChangeTimestampCover() != si.getChangeTimestampCover() ? true : false);
		l.setTitleNeedsUpdate(l.getChangeTimestampTitle() != si.getChangeTimestampTitle() ? true : false);

		// For downloaded issues, the document and settings flags are sticky: once true, they stay
		// true until cleared elsewhere. The content and taparea flags are always cleared.
		if (l.isDownloadedAndReady()) {
			if (!l.isDocumentNeedUpdate())
				l.setDocumentNeedUpdate((l.getChangeTimestampDocument() != si.getChangeTimestampDocument()) ? true : false);
			
			if (!l.isSettingsNeedUpdate()) // prevent rewriting true to false when an update was not installed yet and a new is available
				l.setSettingsNeedUpdate((l.getChangeTimestampSettings() != si.getChangeTimestampSettings()) ? true : false);

			if (l.isContentNeedUpdate())
				l.setContentNeedUpdate(false);
			if (l.isTapareaNeedUpdate())
				l.setTapareaNeedUpdate(false);
		} else {
			// An issue that is not downloaded has nothing on disk to update, so all four flags are
			// reset.
			l.setDocumentNeedUpdate(false);
			l.setSettingsNeedUpdate(false);
			l.setContentNeedUpdate(false);
			l.setTapareaNeedUpdate(false);
		}
		
		// always assign server values to local model
		l.setChangeTimestampCover(si.getChangeTimestampCover());
		l.setChangeTimestampDocument(si.getChangeTimestampDocument());
		l.setChangeTimestampTitle(si.getChangeTimestampTitle());
		l.setChangeTimestampSettings(si.getChangeTimestampSettings());
		l.setChangeTimestampContent(si.getChangeTimestampContent());
		l.setChangeTimestampTaparea(si.getChangeTimestampTaparea());
		
		l.setSubscriberCanEdit(si.isSubscriberCanEdit());
	}
	
	/**
	 * Adjusting publication issue list
	 * 
	 * @param serverIssuesList
	 * 			Publication issue list from server
	 * 
	 * @param localIssueList
	 * 			Publication issue list in local
	 * 
	 * @param context
	 * 			ApplicationContext
	 */
	private static void adjustPublicationIssueList(List<EnPublicationIssue> serverIssuesList,
										     List<EnPublicationIssue> localIssueList, Context context) {
		
		// Returns without broadcasting anything when either list is null or empty, or context is
		// null.
		if (serverIssuesList == null || serverIssuesList.size() == 0 || 
				localIssueList == null || localIssueList.size() == 0 || context == null) {
			return;
		}

		PreferenceManager preferenceManager = new PreferenceManager(context);
		// The publication ID and folder come from preferences rather than parameters, and both
		// default to an empty string.
		String targetPublication = preferenceManager.getString("KEY_PUBLICATION_ID", "");
		
		// prepare update (new version data) notification
		ArrayList<String> lstUpdatedIssues = new ArrayList<String>();
		
		// now check all issues from server
		EnPublicationIssue localIssue;
		String fileName;
		String folderPath;
		EnPublicationIssue serverIssue;
		for (EnPublicationIssue si : serverIssuesList) {
			// see if issue is already known locally
			serverIssue = si;
			localIssue = null;
			
			// Issues match by uniqueID, ignoring case; if several local issues match, the last one
			// wins.
			for (EnPublicationIssue i : localIssueList) {
				if (i.getUniqueID().equalsIgnoreCase(serverIssue.getUniqueID())) {
					localIssue = i;
				}
			}
			
			// known local
			if (localIssue != null)
			{
				// add pdf file
				fileName = Utils.getIssueResource("", "issue", targetPublication, serverIssue.getUniqueID(), ".pdf");
				// The PDF name is rebuilt locally from the publication and issue IDs, replacing
				// the server's value; updateIssue then copies it into the local issue.
				serverIssue.setPdfFile(fileName);
							
				// prevent local values from being overwritten by server
				serverIssue.setDownloadedAndReady(localIssue.isDownloadedAndReady());
				serverIssue.setNeedsCoverDownload(localIssue.isNeedsCoverDownload());
				serverIssue.setScheduledForDownload(localIssue.getScheduledForDownload());
				
				// update
				updateIssue(localIssue, serverIssue);
			
				// flag the issue for a new version
				if (localIssue.isDownloadedAndReady() && 
						(localIssue.isDocumentNeedUpdate() || localIssue.isSettingsNeedUpdate() || 
						 localIssue.isContentNeedUpdate() || localIssue.isTapareaNeedUpdate()))
				{
					lstUpdatedIssues.add(localIssue.getUniqueID());
				}
				
				// Retired only after the ID was collected above, so an issue whose only change is
				// its settings is still reported.
				if (localIssue.isSettingsNeedUpdate())
				{
					// settings update was done, retire flag
					localIssue.setSettingsNeedUpdate(false);
				}
				
				if (localIssue.isCoverNeedsUpdate())
				{
					String strFilePath = Utils.getIssueResource("",
					  		"smallcoverimg", targetPublication, serverIssue.getUniqueID(), ".jpg");

					String strTargetPublicationFolder = preferenceManager.getString("KEY_PUBLICATION_FOLDER", "");							

					folderPath = Utils.getIssueFolderPathInInternal(context, strTargetPublicationFolder, serverIssue.getUniqueID());

				}
			}
			// unknown
			else
			{
				// add pdf file
				fileName = Utils.getIssueResource("", "issue", targetPublication, serverIssue.getUniqueID(), ".pdf");
				// The unknown issue is changed only inside serverIssuesList and is not added to
				// localIssueList, so the deletion pass below never sees it.
				serverIssue.setPdfFile(fileName);

				// cover needs to be downloaded
				serverIssue.setNeedsCoverDownload(true);

				// it's newly added to issuelist
				serverIssue.setDownloadedAndReady(false);
								
				String strFilePath = Utils.getIssueResource("",
						"smallcoverimg", targetPublication, serverIssue.getUniqueID(), ".jpg");

				String strTargetPublicationFolder = preferenceManager.getString("KEY_PUBLICATION_FOLDER", "");							

				folderPath = Utils.getIssueFolderPathInInternal(context, strTargetPublicationFolder, serverIssue.getUniqueID());
			}
		}
		
		// All updated IDs go out in one broadcast under UPDATED_ISSUE_LIST with the UPDATE_ISSUES
		// action; nothing is sent when the list is empty.
		if (lstUpdatedIssues.size() > 0) {
			Intent it = new Intent();
			Bundle bundle = new Bundle();
			bundle.putStringArrayList("UPDATED_ISSUE_LIST", lstUpdatedIssues);
			it.setAction("com.raltaren.core.UPDATE_ISSUES");
			it.putExtras(bundle);
			context.sendBroadcast(it);
		}

		// and now check if an issue should be deleted
		int count = localIssueList.size();
		int idx;
		
		ArrayList<String> lstDeletedIssueIds = new ArrayList<String>();	
		for (idx = 0; idx < count && count != 0; idx++) {
			// check every local issue:
			localIssue = localIssueList.get(idx);
			serverIssue = null;
			
			// A null entry ends the whole method, so no deletion broadcast is sent, even for
			// issues already removed earlier in this pass.
			if (localIssue == null) {                            
				return;                                            
			}
			
			// see if it's in the new issuelist from server
			for (EnPublicationIssue i : serverIssuesList) {
				if (localIssue.getUniqueID().equalsIgnoreCase(i.getUniqueID())) {
					serverIssue = i;
				}
			}

			// not found -> remove
			if (serverIssue == null && 
					// issue is allowed to be deleted (= not bundled)
					!localIssue.isCanNotBeDeleted() &&
					// issue has the forceRemove flag
					localIssue.isForceRemove() &&
					// issue is NOT protected from being deleted
					!localIssue.isDoNotRemoveClientSideFlag())
			{
				// Each issue is deleted inside the loop, rows and folder together. localIssueList
				// itself is not shortened, so the index-based loop stays valid.
				lstDeletedIssueIds.add(localIssue.getUniqueID());
				
				// remove issue from database and its folder from disk
				deletePublicationIssueByID(context, targetPublication,
											preferenceManager.getString("KEY_PUBLICATION_FOLDER", ""),
											localIssue.getUniqueID(), true);
			}
		}
		
		// Deleted IDs go out in one broadcast under DELETED_ISSUE_LIST, sent after their rows and
		// folders are already gone.
		if (lstDeletedIssueIds.size() > 0) {
			Intent it = new Intent();
			Bundle bundle = new Bundle();
			bundle.putStringArrayList("DELETED_ISSUE_LIST", lstDeletedIssueIds);
			it.setAction("com.raltaren.core.DELETE_ISSUES");
			it.putExtras(bundle);
			context.sendBroadcast(it);
		}
	}
}
