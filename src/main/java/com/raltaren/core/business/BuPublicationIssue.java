package com.raltaren.core.business;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.raltaren.core.R;
import com.raltaren.core.database.services.PublicationIssueSqliteService;
import com.raltaren.core.database.services.TerritoriesSqliteService;
import com.raltaren.core.entity.EnFileItem;
import com.raltaren.core.entity.EnPublicationIssue;
import com.raltaren.core.parser.xml.XMLParser;
import com.raltaren.core.service.NetServices;
import com.raltaren.core.util.APGLog;
import com.raltaren.core.util.Utils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import vn.obnonex.android.core.exceptions.NetworkException;
import vn.obnonex.android.core.network.NetParameter;
import vn.obnonex.android.core.util.PreferenceManager;
import vn.obnonex.android.core.util.StringUtils;

/**
 * 
 * Business class contains the methods to handle the issues
 * 
 */
public class BuPublicationIssue {
	
	/**
	 * Get the publication issue from the local database.
	 * @param context
	 * @param isTablet - this means the used device is a tablet
	 * @param strTargetPublication
	 * @param strTargetPublicationFolder
	 * @param appKey
	 * @param filePassword
	 * @param serverFileToken
	 * @param tag
	 * @return 
	 * @throws Throwable - Exception 
	 */
	public static ArrayList<EnPublicationIssue> getPublicationIssuesListFromDatabase(Context context, boolean isTablet, String strTargetPublication, String strTargetPublicationFolder, byte[] appKey, String filePassword, String serverFileToken, String tag) throws Throwable {
		PublicationIssueSqliteService publicationIssueSqliteService = new PublicationIssueSqliteService(context);
		TerritoriesSqliteService territoriesSqliteService = new TerritoriesSqliteService(context);
		
		
		ArrayList<EnPublicationIssue> localIssuesList = new ArrayList<EnPublicationIssue>();
		localIssuesList = publicationIssueSqliteService.getPublicationIssuesList(tag);
		
		// One builder is reused for every path and cleared with setLength(0) before each use.
		StringBuilder filePath = new StringBuilder();
		PreferenceManager prefs = new PreferenceManager(context);
		// Determine whether documents are encrypted on the client
		boolean isDocumentEncryptionClient = prefs.getBoolean("DOCUMENT_ENCRYPTION_CLIENT", false);
		// Fills in per issue the values that are not kept in the issue table: encryption state,
		// server file token, territories and cover path.
		for(EnPublicationIssue i: localIssuesList){
			// An issue counts as encrypted only when client-side document encryption is enabled
			// and the issue does not opt out of local encryption.
			i.setEncrypted(isDocumentEncryptionClient && !i.isClientNoLocalEncryption());
			i.setServerFileToken(serverFileToken);
			i.setTerritories(territoriesSqliteService.getAllTerritoriesInIssue(i.getUniqueID()));
			
			boolean isMissingCoverImage = true;
			String strFilePath;
			if(i.isCanNotBeDeleted()){
				AssetFileDescriptor afd = null;
				
				// Issues that cannot be deleted are bundled in the assets, so their covers are
				// looked up there. Other issues are looked up in the internal issue folder. The
				// big cover is tried first, then the small cover.
				strFilePath = Utils.getIssueResource(Utils.getInternalIssueFolderPathInAsset(isTablet), "coverimg", strTargetPublication, i.getUniqueID(), ".jpg");
				
				// Try to find the File in assets
				try {
					// openFd throws when the asset is missing, and also for an asset stored
					// compressed. Both cases fall through to the small cover.
					afd = context.getAssets().openFd(strFilePath.toString());
					afd.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (afd != null) {
					// File exists in assets, remember file path
					isMissingCoverImage = false;
				} else {
					strFilePath = Utils.getIssueResource(Utils.getInternalIssueFolderPathInAsset(isTablet), "smallcoverimg", strTargetPublication, i.getUniqueID(), ".jpg");
					// Try to get the small cover as a cover if big does not exist
					try {
						afd = context.getAssets().openFd(strFilePath.toString());
						afd.close();
					} catch (IOException e) {
						e.printStackTrace();
					}

					if (afd != null) {
						isMissingCoverImage = false;
					}
				}
				
			}
			else {
				strFilePath = Utils.getIssueResource(Utils.getIssueFolderPathInInternal(context, strTargetPublicationFolder, i.getUniqueID()), "coverimg", strTargetPublication, i.getUniqueID(), ".jpg");
				filePath.setLength(0);
				// The encrypted copy, with ".padcloud" appended, counts as present. The stored
				// cover path stays the plain ".jpg" path even when only the encrypted file exists.
				filePath.append(strFilePath).append(".padcloud");
				File encryptedCoverFile = new File(filePath.toString());
				File f = new File(strFilePath);
				// File exists in external storage, remember file path
				if(encryptedCoverFile.exists()) {
					isMissingCoverImage = false;
				}
				else if (f.exists()) {
					isMissingCoverImage = false;
				}
				else{
					strFilePath = Utils.getIssueResource(Utils.getIssueFolderPathInInternal(context, strTargetPublicationFolder, i.getUniqueID()), "smallcoverimg", strTargetPublication, i.getUniqueID(), ".jpg");
					filePath.setLength(0);
					filePath.append(strFilePath).append(".padcloud");
					File encryptedCoverFile1 = new File(filePath.toString());
					File f1 = new File(strFilePath);
					
					if(encryptedCoverFile1.exists()) {
						isMissingCoverImage = false;
					}
					else if(f1.exists()) {
						isMissingCoverImage = false;
					}
				}
			}
			
			// "missing_cover" is a marker value, not a file path.
			if (isMissingCoverImage) {
				i.setCoverImgPath("missing_cover");
			} else {
				i.setCoverImgPath(strFilePath);
			}

		}// end foreach
		return localIssuesList;
	}
	
	/**
	 * Loads the cover bitmap with the same lookup order as the list method: big cover, then small
	 * cover. No size limit applies and no placeholder is substituted, so the result may be null.
	 */
	public static Bitmap getCoverForIssue(Context context, EnPublicationIssue i, boolean isTablet, String strTargetPublication, String strTargetPublicationFolder) {
		Bitmap coverImg = null;
		String strFilePath;
		if(i.isCanNotBeDeleted()){
			AssetFileDescriptor afd = null;
			
			strFilePath = Utils.getIssueResource(Utils.getInternalIssueFolderPathInAsset(isTablet), "coverimg", strTargetPublication, i.getUniqueID(), ".jpg");
			
			// Try to find the File in assets
			try {
				afd = context.getAssets().openFd(strFilePath.toString());
				afd.close();
			} catch (IOException e) {	}
			if (afd != null) {
				// File exists in assets, remember file path
				try {
					coverImg = Utils.getBitmapFromAsset(context.getAssets(), strFilePath);
				} catch (IOException e) { 	}
			} else {
				strFilePath = Utils.getIssueResource(Utils.getInternalIssueFolderPathInAsset(isTablet), "smallcoverimg", strTargetPublication, i.getUniqueID(), ".jpg");
				// Try to get the small cover as a cover if big does not exist
				try {
					coverImg = Utils.getBitmapFromAsset(context.getAssets(), strFilePath);
				} catch (IOException e) {
				}
			}
		}
		else {
			strFilePath = Utils.getIssueResource(Utils.getIssueFolderPathInInternal(context, strTargetPublicationFolder, i.getUniqueID()), "coverimg", strTargetPublication, i.getUniqueID(), ".jpg");
			File f = new File(strFilePath);
			
			// File exists in external storage, remember file path
			if (f.exists() && BitmapFactory.decodeFile(strFilePath) != null) {
				coverImg = BitmapFactory.decodeFile(strFilePath);
				if(coverImg == null) {
					coverImg = Utils.getBitmapFromFile(strFilePath);
				}
			}
			else {
				strFilePath = Utils.getIssueResource(Utils.getIssueFolderPathInInternal(context, strTargetPublicationFolder, i.getUniqueID()), "smallcoverimg", strTargetPublication, i.getUniqueID(), ".jpg");
				coverImg = BitmapFactory.decodeFile(strFilePath);
				if(coverImg == null) {
					coverImg = Utils.getBitmapFromFile(strFilePath);
				}
			}
		}

		return coverImg;
	}

	/**
	 * Gets the details of a single issue from the database
	 * @param context
	 * @param isTablet - this means the used device is a tablet
	 * @param strTargetPublication
	 * @param strTargetPublicationFolder
	 * @param strID - issue identifier
	 * @return
	 * @throws Throwable - Exception 
	 */
	public static EnPublicationIssue getPublicationIssueByIDFromDatabase(Context context, boolean isTablet, String strTargetPublication, String strTargetPublicationFolder, String strID) throws Throwable {
		PublicationIssueSqliteService publicationIssueSqliteService = new PublicationIssueSqliteService(context);
		EnPublicationIssue i = new EnPublicationIssue();

		i = publicationIssueSqliteService.getPublicationIssueByID(strID);
		
		// Create the file path
		String strFilePath;
		Bitmap coverImg = null;
		
		// Check if the issue is canNotBeDeleted (meaning it is from the assets)
		// Case is coming from assets
		if(i.isCanNotBeDeleted()){
			AssetFileDescriptor afd = null;
			
			strFilePath = Utils.getIssueResource(Utils.getInternalIssueFolderPathInAsset(isTablet), "coverimg", strTargetPublication, i.getUniqueID(), ".jpg");
			
			// Try to find the File in assets
			try {
				afd = context.getAssets().openFd(strFilePath.toString());
			} catch (IOException e) {	}
			if (afd != null) {
				// File exists in assets, remember file path
				if(afd.getLength() < 153600L) {
					try {
						coverImg = Utils.getBitmapFromAsset(context.getAssets(), strFilePath);
					} catch (IOException e) { 	}
				} else{
					coverImg = BitmapFactory.decodeResource(context.getResources(), R.drawable.too_large_cover_image);
					strFilePath = "too_large_cover_image";
				}
				try {
					afd.close();
				} catch (IOException e) {	}
			} else {
				strFilePath = Utils.getIssueResource(Utils.getInternalIssueFolderPathInAsset(isTablet), "smallcoverimg", strTargetPublication, i.getUniqueID(), ".jpg");
				// Try to get the small cover as a cover if big does not exist
				try {
					coverImg = Utils.getBitmapFromAsset(context.getAssets(), strFilePath);
				} catch (IOException e) {
				}
			}
		}
		// Case is coming from external storage
		else {
			strFilePath = Utils.getIssueResource(Utils.getIssueFolderPathInInternal(context, strTargetPublicationFolder, i.getUniqueID()), "coverimg", strTargetPublication, i.getUniqueID(), ".jpg");
			File f = new File(strFilePath);
			
			// File exists in external storage, remember file path
			if (f.exists()) {
				// Same 150 KiB limit as the asset branch, measured on the file on disk.
				if (f.length() < 153600L) {
					// May return null, but that's ok, we still remember the file path
					coverImg = BitmapFactory.decodeFile(strFilePath);
					if(coverImg == null) {
						coverImg = Utils.getBitmapFromFile(strFilePath);
					}
				}
				else{
					coverImg = BitmapFactory.decodeResource(context.getResources(), R.drawable.too_large_cover_image);
					strFilePath = "too_large_cover_image";
				}
			}
			else {
				strFilePath = Utils.getIssueResource(Utils.getIssueFolderPathInInternal(context, strTargetPublicationFolder, i.getUniqueID()), "smallcoverimg", strTargetPublication, i.getUniqueID(), ".jpg");
				// Try to get the small cover as a cover if big does not exist
				coverImg = BitmapFactory.decodeFile(strFilePath);
				if(coverImg == null) {
					coverImg = Utils.getBitmapFromFile(strFilePath);
				}
			}
		}
		
		// Any non-null bitmap leads to the cover path being set to strFilePath below, which is the
		// "too_large_cover_image" marker for the too-large placeholder.
		if (coverImg == null) {
			coverImg = BitmapFactory.decodeResource(context.getResources(), R.drawable.missing_cover);
			i.setCoverImgPath("missing_cover");
		} else {
			i.setCoverImgPath(strFilePath);
		}
		
		return i;
	}


	/**
	 * Returns the next issue to schedule a download for
	 * @param context
	 * 
	 * @return {@link EnPublicationIssue}
	 * @throws Throwable - Exception 
	 */
	public static EnPublicationIssue getNextPublicationIssueToDownloadFromDatabase(Context context) throws Throwable {
		PublicationIssueSqliteService publicationIssueSqliteService = new PublicationIssueSqliteService(context);
		EnPublicationIssue i = new EnPublicationIssue();
		
		i = publicationIssueSqliteService.getNextPublicationIssueToDownload();

		return i;
	}

	/**
	 * Common/Shared method to save a list of issues in the database long with its related territories.
	 * @param issuesList
	 * @param context
	 * @throws Throwable - Exception 
	 */
	public static void saveIssuesListToDatabase(List<EnPublicationIssue> issuesList, Context context) throws Throwable {
		PublicationIssueSqliteService publicationIssueSqliteService = new PublicationIssueSqliteService(context);
		publicationIssueSqliteService.saveIssuesList(issuesList);
		
		TerritoriesSqliteService territoriesSqliteService = new TerritoriesSqliteService(context);
		for(EnPublicationIssue issue : issuesList){
			// Territories are replaced per issue: the old ones are deleted first, so saving the
			// same issue again does not duplicate them.
			territoriesSqliteService.deleteAllTerritoriesInIssue(issue.getUniqueID());
			territoriesSqliteService.insertTerritories(issue.getTerritories());
		}
		
	}

	/**
	 * Save a single issue to the database
	 * @param issue
	 * @param context
	 * @throws Throwable - Exception 
	 */
	public static void saveIssueToDatabase(EnPublicationIssue issue, Context context) throws Throwable {
		PublicationIssueSqliteService publicationIssueSqliteService = new PublicationIssueSqliteService(context);
		publicationIssueSqliteService.saveIssue(issue);
	}

	/**
	 * Schedule a download entry to be created in the database
	 * @param issue
	 * @param context
	 * @throws Throwable - Exception 
	 */
	public static void scheduleIssueForDownload(EnPublicationIssue issue, Context context) throws Throwable {
		PublicationIssueSqliteService publicationIssueSqliteService = new PublicationIssueSqliteService(context);

		publicationIssueSqliteService.scheduleIssueForDownload(issue);
	}

	/**
	 * Gets the publication issues from the server
	 * @param context
	 * @param strTargetPublication
	 * @param lastLocalIndex
	 * @param strDevModeEnabled - (Yes/No)
	 * @return a list of issues from the server
	 * @throws NetworkException
	 */
	public static ArrayList<EnPublicationIssue> getPublicationIssuesListFromServer(Context context, String strTargetPublication, int lastLocalIndex, String strDevModeEnabled) throws NetworkException, Throwable{
		NetServices netService = new NetServices();
		PreferenceManager preferences = new PreferenceManager(context);

		ArrayList<EnPublicationIssue> serverIssuesList = new ArrayList<EnPublicationIssue>();
		
		// Create the request to the server
		NetParameter[] arr={
			new NetParameter("lang", context.getString(R.string.languageID)),
			new NetParameter("location", ""),
			new NetParameter("lastLocalIndex", String.valueOf(lastLocalIndex)),
			new NetParameter("udid", Utils.getOldUniqueIdentifier(context)),
			new NetParameter("pdid", preferences.getString("udid","")),
			new NetParameter("publication", strTargetPublication),
			new NetParameter("cv", Utils.getClientVersion(context) + Utils.currentSubscriptionLoginString(preferences)),
			new NetParameter("platform", Utils.getHardwarePlatform()),
			new NetParameter("dm", strDevModeEnabled)
		};

		// Get XML from the server
		String data = netService.getIssueList(arr, preferences.getBoolean("LOCAL_TEST", false), context);
			
		// A null response yields an empty list, not null.
		if(data != null){
			// Parse the xml and get the list of issues
			serverIssuesList = XMLParser.getIssuesList(data);
		}
		
		return serverIssuesList;
	}

	/**
	 * Gets the latest issue index on the local database 
	 * 
	 * @param issuesList
	 * @return
	 */
	public static int getlastLocalIssueIndex(List<EnPublicationIssue> issuesList){
		// Returns the highest server index. It returns 0 for a null or empty list, or when no
		// index is above 0. For example, indexes 3, 7 and 5 give 7.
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
	 * Delete the issue from local database
	 * @param context
	 * @param strTargetPublication
	 * @param strTargetPublicationFolder
	 * @param strID
	 * @param deleteFiles (Boolean)
	 */
	public static void deletePublicationIssueByID(Context context, String strTargetPublication, String strTargetPublicationFolder, String strID, boolean deleteFiles) {
		PublicationIssueSqliteService publicationIssueSqliteService = new PublicationIssueSqliteService(context);
		TerritoriesSqliteService territoriesSqliteService = new TerritoriesSqliteService(context);
		
		// Database errors are logged and do not prevent file deletion. An exception skips the
		// remaining database steps, which run in this order: issue row, bookmarks, notes,
		// territories.
		try{
			publicationIssueSqliteService.deletePublicationIssueByID(strID);
			BuContent.deleteAllBookmarksInInssue(context, strID);
			BuContent.deleteAllNotesInInssue(context, strID);
			territoriesSqliteService.deleteAllTerritoriesInIssue(strID);
		}
		catch(Throwable e){
			e.printStackTrace();
		}
		
		if (deleteFiles) {
			try {
				// delete issue files and folder	
				File folderPath = new File(Utils.getIssueFolderPathInInternal(context, strTargetPublicationFolder, strID));			
				deleteFolderRecursive(folderPath);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * delete entire issue files and issue folder
	 * 
	 * @param context
	 * @param strTargetPublicationFolder
	 * @param issue
	 */
	public static void deleteIssueFiles(final Context context, final String strTargetPublicationFolder, final EnPublicationIssue issue){
		// Nothing is deleted unless the context, publication folder, issue and issue id are all
		// present and not blank.
		if(context != null && !StringUtils.isBlank(strTargetPublicationFolder) && issue != null && !StringUtils.isBlank(issue.getUniqueID())) {
			File folderPath = new File(Utils.getIssueFolderPathInInternal(context, strTargetPublicationFolder, issue.getUniqueID()));
			deleteFolderRecursive(folderPath);
		}
	}
	
	/**
	 * delete specific updated issue file under folder.
	 * 
	 * @param context
	 * @param strTargetPublicationFolder
	 * @param issueId
	 * @param isEncrypted
	 * @param lstFileItems
	 * @param fileType
	 */
	public static void deleteIssueFilesUpdatedContent(Context context, String strTargetPublicationFolder, String issueId, boolean isEncrypted, List<EnFileItem> lstFileItems, final String fileType){
		if(context != null && !StringUtils.isBlank(strTargetPublicationFolder) && !StringUtils.isBlank(issueId)) {
			File folderPath = new File(Utils.getIssueFolderPathInInternal(context, strTargetPublicationFolder, issueId));
			
			if(folderPath.exists() && folderPath.isDirectory()){
				File fileTmp;
				StringBuilder tmpFileName = new StringBuilder();
				File[] arrFile;
				// Remove all files starting with the given file type
				if(StringUtils.isNotBlank(fileType) && ("issue".equalsIgnoreCase(fileType) || "tapareas".equalsIgnoreCase(fileType) || "docstruct".equalsIgnoreCase(fileType))){
					FilenameFilter textFilter = new FilenameFilter() {
					    @Override
					    public boolean accept(File dir, String name) {
					       return name.startsWith(fileType);
					    }
					};
					arrFile = folderPath.listFiles(textFilter);
					if(arrFile.length > 0 ){
						for(File file: arrFile){
							// Without a security manager, each file is renamed to its name plus
							// the current milliseconds before deletion, so the original name is
							// free at once. With a security manager it is deleted in place.
							if(System.getSecurityManager() == null){
								tmpFileName.setLength(0);
								tmpFileName.append(file.getName()).append(System.currentTimeMillis());
								fileTmp = new File(folderPath, tmpFileName.toString());
								file.renameTo(fileTmp);
							} else{
								fileTmp = file;
							}
							fileTmp.delete();
						}
					}
				}
				// Listed items are removed by target name. When encrypted, both "<name>.padcloud"
				// and "<name>.key" are removed. For example, "page1.pdf" removes
				// "page1.pdf.padcloud" and "page1.pdf.key".
				if(null != lstFileItems && lstFileItems.size() > 0){
					for(EnFileItem enFileItem : lstFileItems){
						if(!StringUtils.isBlank(enFileItem.getTargetFileName())){
							if(System.getSecurityManager() == null){
								File deleteFile;
								if(isEncrypted){
									tmpFileName.setLength(0);
									tmpFileName.append(enFileItem.getTargetFileName()).append(".padcloud");
									File encFile = new File(folderPath, tmpFileName.toString());
									tmpFileName.append(System.currentTimeMillis());
									File deleteEncFile = new File(folderPath, tmpFileName.toString());
									encFile.renameTo(deleteEncFile);
									deleteEncFile.delete();
									
									tmpFileName.setLength(0);
									tmpFileName.append(enFileItem.getTargetFileName()).append(".key");
									File keyFile = new File(folderPath, tmpFileName.toString());
									tmpFileName.append(System.currentTimeMillis());
									deleteFile = new File(folderPath, tmpFileName.toString());
									keyFile.renameTo(deleteFile);
								} else{
									fileTmp = new File(folderPath, enFileItem.getTargetFileName());
									tmpFileName.setLength(0);
									tmpFileName.append(enFileItem.getTargetFileName()).append(System.currentTimeMillis());
									deleteFile = new File(folderPath, tmpFileName.toString());
									fileTmp.renameTo(deleteFile);
								}
								// delete file
								deleteFile.delete();
							} else {
								if(isEncrypted){
									tmpFileName.setLength(0);
									tmpFileName.append(enFileItem.getTargetFileName()).append(".padcloud");
									File encFile = new File(folderPath, tmpFileName.toString());
									encFile.delete();
									tmpFileName.setLength(0);
									tmpFileName.append(enFileItem.getTargetFileName()).append(".key");
									fileTmp = new File(folderPath, tmpFileName.toString());
								} else{
									fileTmp = new File(folderPath, enFileItem.getTargetFileName());
								}
								fileTmp.delete();
							} 
						}
					}
				} else if("issue".equalsIgnoreCase(fileType)){
					// Remove page and thumbnail files
					FilenameFilter textFilter = new FilenameFilter() {
					    @Override
					    public boolean accept(File dir, String name) {
					       return name.startsWith("page") || name.startsWith("thumb");
					    }
					};
					arrFile = folderPath.listFiles(textFilter);
					if(arrFile.length > 0 ){
						for(File file: arrFile){
							if(System.getSecurityManager() == null){
								tmpFileName.setLength(0);
								tmpFileName.append(file.getName()).append(System.currentTimeMillis());
								fileTmp = new File(folderPath, tmpFileName.toString());
								file.renameTo(fileTmp);
							} else{
								fileTmp = file;
							}
							fileTmp.delete();
						}
					}
				}
			}
		}
	}
	
	/**
	 * Children are deleted before the directory because File.delete fails on a non-empty
	 * directory. The result is that of the final delete only.
	 */
	public static boolean deleteDirectory(File path) {
		if (path.exists()) {
			File[] files = path.listFiles();
			if (files == null) {
				return true;
			}
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					deleteDirectory(files[i]);
				} else {
					files[i].delete();
				}
			}
		}
		return (path.delete());
	}

	/**
	 * Delete a folder and its content - Clear its memory for good
	 * @param fileOrDirectory
	 */
	public static void deleteFolderRecursive(File fileOrDirectory) {
		// The folder is renamed to its path plus the current milliseconds, and the renamed copy is
		// emptied and deleted. Each child is renamed the same way as the recursion reaches it.
		// Children go first because File.delete removes only empty directories.
		if(System.getSecurityManager() == null){
			boolean renameStatus = false;
			boolean deleteStatus = false;
			// Rename before deleting so the original path can be reused right away
			File to = new File(fileOrDirectory.getPath() + System.currentTimeMillis());
			renameStatus = fileOrDirectory.renameTo(to);
			if (to.isDirectory()) {
		        for (File child : to.listFiles()) {
		        	deleteFolderRecursive(child);
		        }
		    }
			deleteStatus = to.delete();
		    
		    // Reported as deleted only when both the rename and the delete succeeded.
		    boolean deleted = (renameStatus && deleteStatus);
		    APGLog.d("Deleting " + fileOrDirectory + " delete(): " + deleted);
		} else{
			if (fileOrDirectory.isDirectory()) {
		        for (File child : fileOrDirectory.listFiles()) {
		        	deleteFolderRecursive(child);
		        }
		    }
		    fileOrDirectory.delete();
		}
	}
	
	/**
	 * Delete the content of a folder, keeping the small cover images
	 * 
	 * @param fileOrDirectory
	 */
	public static void deleteFolderRecursiveCancelDownload(File fileOrDirectory) {
		// Direct children whose names contain "smallcoverimg" are kept, so the small cover stays
		// available after a cancelled download. Nothing is done for a null argument.
		if(fileOrDirectory != null){
			if(System.getSecurityManager() == null){
				if (fileOrDirectory.isDirectory()) {
					for (File child : fileOrDirectory.listFiles()) {
						if(!child.getName().contains("smallcoverimg")){
							File to = new File(child.getPath() + System.currentTimeMillis());
							child.renameTo(to);
							to.delete();
						}
					}
				}
				
			} else{
				if (fileOrDirectory.isDirectory()) {
					for (File child : fileOrDirectory.listFiles()) {
						if(!child.getName().contains("smallcoverimg")){
							child.delete();
						}
					}
				}
			}
			
		}
	}
	
	/**
	 * Handle any updates needed on the database for the version 4 
	 * where no past upates occured to the library database from
	 * any of the previous versions
	 * @param lstLocal
	 * @param lstServer
	 * @param preferenceManager
	 * @param context
	 * @throws Throwable - Exception 
	 */
	public static void updateDatabaseForVersion4(List<EnPublicationIssue> lstLocal, List<EnPublicationIssue> lstServer, PreferenceManager preferenceManager, Context context) throws Throwable {
		if(null == lstLocal || lstLocal.size() == 0 || null == lstServer || lstServer.size() == 0 || null == preferenceManager || null == context){
			preferenceManager.saveBoolean("updateDatabaseForVersion4Flag", false);
		}
		
		// These steps reduce to: server entries that have an equal entry in the local list, using
		// EnPublicationIssue.equals. For example, local {A, B} and server {B, C} gives the
		// server's copy of B. Only those are written back.
		List<EnPublicationIssue> lstUpdatedIssue = new ArrayList<EnPublicationIssue>(lstLocal);
		List<EnPublicationIssue> lstRedundantLocalIssue = new ArrayList<EnPublicationIssue>(lstLocal);
		// Create list - localList - serverList
		lstRedundantLocalIssue.removeAll(lstServer);
		lstUpdatedIssue.removeAll(lstRedundantLocalIssue);
		// Create list - serverList - localList
		List<EnPublicationIssue> lstRedundantServerIssue = new ArrayList<EnPublicationIssue>(lstServer);
		lstRedundantServerIssue.removeAll(lstUpdatedIssue);
		// Create list to have an update on database
		List<EnPublicationIssue> lstUpdatedIssue1 = new ArrayList<EnPublicationIssue>(lstServer);
		lstUpdatedIssue1.removeAll(lstRedundantServerIssue);
		
		PublicationIssueSqliteService publicationIssueSqliteService = new PublicationIssueSqliteService(context);
		publicationIssueSqliteService.updateIssuesList(lstUpdatedIssue1);
		// The flag is cleared only after updateIssuesList returns. If the update throws, the flag
		// stays set and the update can run again.
		preferenceManager.saveBoolean("updateDatabaseForVersion4Flag", false);
	}
	
	/**
	 * Same reconciliation as updateDatabaseForVersion4, tracked by its own preference flag.
	 */
	public static void updateDatabaseForVersion5(List<EnPublicationIssue> lstLocal, List<EnPublicationIssue> lstServer, PreferenceManager preferenceManager, Context context) throws Throwable {
		if(null == lstLocal || lstLocal.size() == 0 || null == lstServer || lstServer.size() == 0 || null == preferenceManager || null == context){
			preferenceManager.saveBoolean("updateDatabaseForVersion5Flag", false);
		}
		
		List<EnPublicationIssue> lstUpdatedIssue = new ArrayList<EnPublicationIssue>(lstLocal);
		List<EnPublicationIssue> lstRedundantLocalIssue = new ArrayList<EnPublicationIssue>(lstLocal);
		// Create list - localList - serverList
		lstRedundantLocalIssue.removeAll(lstServer);
		lstUpdatedIssue.removeAll(lstRedundantLocalIssue);
		// Create list - serverList - localList
		List<EnPublicationIssue> lstRedundantServerIssue = new ArrayList<EnPublicationIssue>(lstServer);
		lstRedundantServerIssue.removeAll(lstUpdatedIssue);
		// Create list to have an update on database
		List<EnPublicationIssue> lstUpdatedIssue1 = new ArrayList<EnPublicationIssue>(lstServer);
		lstUpdatedIssue1.removeAll(lstRedundantServerIssue);
				
		PublicationIssueSqliteService publicationIssueSqliteService = new PublicationIssueSqliteService(context);
		publicationIssueSqliteService.updateIssuesList(lstUpdatedIssue1);
		preferenceManager.saveBoolean("updateDatabaseForVersion5Flag", false);
	}
	
	/**
	 * Same reconciliation as updateDatabaseForVersion4, tracked by its own preference flag.
	 */
	public static void updateDatabaseForVersion14(List<EnPublicationIssue> lstLocal, List<EnPublicationIssue> lstServer, PreferenceManager preferenceManager, Context context) throws Throwable {
		if(null == lstLocal || lstLocal.size() == 0 || null == lstServer || lstServer.size() == 0 || null == preferenceManager || null == context){
			preferenceManager.saveBoolean("UPDATE_DATABASE_VERSION_14_FLAG", false);
		}
		
		List<EnPublicationIssue> lstUpdatedIssue = new ArrayList<EnPublicationIssue>(lstLocal);
		List<EnPublicationIssue> lstRedundantLocalIssue = new ArrayList<EnPublicationIssue>(lstLocal);
		// Create list - localList - serverList
		lstRedundantLocalIssue.removeAll(lstServer);
		lstUpdatedIssue.removeAll(lstRedundantLocalIssue);
		// Create list - serverList - localList
		List<EnPublicationIssue> lstRedundantServerIssue = new ArrayList<EnPublicationIssue>(lstServer);
		lstRedundantServerIssue.removeAll(lstUpdatedIssue);
		// Create list to have an update on database
		List<EnPublicationIssue> lstUpdatedIssue1 = new ArrayList<EnPublicationIssue>(lstServer);
		lstUpdatedIssue1.removeAll(lstRedundantServerIssue);
				
		PublicationIssueSqliteService publicationIssueSqliteService = new PublicationIssueSqliteService(context);
		publicationIssueSqliteService.updateIssuesList(lstUpdatedIssue1);
		preferenceManager.saveBoolean("UPDATE_DATABASE_VERSION_14_FLAG", false);
	}
	
	/**
	 * copy update fields for issue on server to local.
	 * @param l
	 * @param si
	 */
	private static void updateIssue(EnPublicationIssue l, EnPublicationIssue si){

		if(null  == l || null == si){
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
		// Timestamps are compared before they are copied below. Moving these copies above the
		// comparisons would make every timestamp equal and no update flag would ever be set.
		l.setLogEvents(si.isLogEvents());
		l.setForceRemove(si.isForceRemove());
		l.setSortOrderDate(si.getSortOrderDate());
		l.setOpenExternally(si.isOpenExternally());
		l.setIssueEmailForwarding(si.isIssueEmailForwarding());
		
		l.setCoverNeedsUpdate(l.getChangeTimestampCover() != si.getChangeTimestampCover());
		l.setTitleNeedsUpdate(l.getChangeTimestampTitle() != si.getChangeTimestampTitle());
		
		// The downloaded state checked here is the one copied from si above. The caller first
		// copies the local downloaded state onto si, so in practice this is still the local state.
		// For downloaded issues, the document and settings flags are sticky: once true, they stay
		// true until cleared elsewhere. Content and taparea flags are always cleared.
		if (l.isDownloadedAndReady()) {
			if(l.isDocumentNeedUpdate() == false)
				l.setDocumentNeedUpdate(l.getChangeTimestampDocument() != si.getChangeTimestampDocument());
			if(l.isSettingsNeedUpdate() == false)
				l.setSettingsNeedUpdate(l.getChangeTimestampSettings() == si.getChangeTimestampSettings() ? false :true);
			if(l.isContentNeedUpdate())
				l.setContentNeedUpdate(false);
			if(l.isTapareaNeedUpdate())
				l.setTapareaNeedUpdate(false);
		} else {
			l.setDocumentNeedUpdate(false);
			l.setSettingsNeedUpdate(false);
			l.setContentNeedUpdate(false);
			l.setTapareaNeedUpdate(false);
		}
		l.setChangeTimestampCover(si.getChangeTimestampCover());
		l.setChangeTimestampDocument(si.getChangeTimestampDocument());
		l.setChangeTimestampTitle(si.getChangeTimestampTitle());
		l.setChangeTimestampSettings(si.getChangeTimestampSettings());
		l.setChangeTimestampContent(si.getChangeTimestampContent());
		l.setChangeTimestampTaparea(si.getChangeTimestampTaparea());
		
		l.setSubscriberCanEdit(si.isSubscriberCanEdit());
	}
	/**
	 * When the library is connected to the network services and subscription services,
	 * we need to update the list of publication issues. So we try to match the newly
	 * received list with the local list, and update the local based on the received.
	 * 
	 * @param serverIssuesList
	 * @param localIssueList
	 * @param context
	 */
	public static void adjustPublicationIssueList(List<EnPublicationIssue> serverIssuesList, List<EnPublicationIssue> localIssueList, Context context) {

		// Nothing is matched, updated or deleted unless both lists are non-empty.
		if (serverIssuesList == null || serverIssuesList.size() == 0 || localIssueList == null || localIssueList.size() == 0 || context == null) {
			return;
		}
		PreferenceManager preferenceManager = new PreferenceManager(context);
		String targetPublication = preferenceManager.getString("KEY_PUBLICATION_ID", "");

		ArrayList<String> lstUpdatedIssues = new ArrayList<String>();

		// This loop executes for every issue received from the server
		for (EnPublicationIssue si : serverIssuesList) {
			EnPublicationIssue localIssue = null;
			for (EnPublicationIssue i : localIssueList) {
				// Issues are matched by uniqueID, ignoring case. If several local issues match,
				// the last one wins.
				if (i.getUniqueID().equalsIgnoreCase(si.getUniqueID())) {
					localIssue = i;
				}
			}

			// Set local path from server
			si.setPdfFile(Utils.getIssueResource("", "issue", targetPublication, si.getUniqueID(), ".pdf"));

			if (localIssue != null) {

				// The local download state is copied onto the server copy before updateIssue runs.
				// updateIssue takes isDownloadedAndReady from the server issue, so without this a
				// downloaded issue would lose its downloaded state.
				si.setDownloadedAndReady(localIssue.isDownloadedAndReady());
				si.setNeedsCoverDownload(localIssue.isNeedsCoverDownload());
				si.setScheduledForDownload(localIssue.getScheduledForDownload());

				// The issue is still on the server, but maybe updated, so marked for an update
				updateIssue(localIssue, si);

				if (localIssue.isDownloadedAndReady() && (localIssue.isDocumentNeedUpdate() || localIssue.isSettingsNeedUpdate() || localIssue.isContentNeedUpdate() || localIssue.isTapareaNeedUpdate())) {
					lstUpdatedIssues.add(localIssue.getUniqueID());
				}
				// The settings flag is cleared only after the id has been queued for the update
				// broadcast, so a settings change is reported once.
				if (localIssue.isSettingsNeedUpdate()) {
					localIssue.setSettingsNeedUpdate(false);
				}
				if(localIssue.isCoverNeedsUpdate()){
					Utils.getIssueResource("", "smallcoverimg", targetPublication, si.getUniqueID(), ".jpg");
					String strTargetPublicationFolder = preferenceManager.getString("KEY_PUBLICATION_FOLDER", "");
					Utils.getIssueFolderPathInInternal(context, strTargetPublicationFolder, si.getUniqueID());
				}
			} else {
				// The item is a new issue
				si.setNeedsCoverDownload(true);
				si.setDownloadedAndReady(false);
				
				Utils.getIssueResource("", "smallcoverimg", targetPublication, si.getUniqueID(), ".jpg");
				String strTargetPublicationFolder = preferenceManager.getString("KEY_PUBLICATION_FOLDER", "");
				Utils.getIssueFolderPathInInternal(context, strTargetPublicationFolder, si.getUniqueID());
			}
		}

		// Broadcast issues that have updates
		if (lstUpdatedIssues.size() > 0) {
			Intent it = new Intent();
			Bundle bundle = new Bundle();
			bundle.putStringArrayList("UPDATED_ISSUE_LIST", lstUpdatedIssues);
			it.setAction("com.raltaren.core.UPDATE_ISSUES");
			it.putExtras(bundle);
			context.sendBroadcast(it);
		}

		// We now reverse the search, comparing all local issues against the received list to find deleted entries and delete them
		int count = localIssueList.size();
		ArrayList<String> lstDeletedIssueIds = new ArrayList<String>();
		
		for (int idx = 0; idx < count && count != 0; idx++) {
			EnPublicationIssue localIssue = null;
			EnPublicationIssue serverIssue = null;

			// Save position of next issue to check
			localIssue = localIssueList.get(idx);
			
			if (localIssue == null) {
				return;
			}
			
			for (EnPublicationIssue i : serverIssuesList) {
				if (localIssue.getUniqueID().equalsIgnoreCase(i.getUniqueID())) {
					serverIssue = i;
				}
			}

			// The issue does not exist on the server
			if (serverIssue == null) {		
				// An issue missing from the server is removed only when it is deletable, the
				// server marked it force-remove, and the client has not flagged it to be kept. Its
				// database rows and files are deleted before the broadcast is sent.
				if(!localIssue.isCanNotBeDeleted() && localIssue.isForceRemove() && !localIssue.isDoNotRemoveClientSideFlag()){
					lstDeletedIssueIds.add(localIssue.getUniqueID());
					// remove current issue on local DB and Filesystem.					
					deletePublicationIssueByID(context, targetPublication,preferenceManager.getString("KEY_PUBLICATION_FOLDER", ""),localIssue.getUniqueID(),true);
				}
			}
		}
		// Broadcast the deleted issues
		if(lstDeletedIssueIds.size() > 0){
			Intent it = new Intent();
			Bundle bundle = new Bundle();
			bundle.putStringArrayList("DELETED_ISSUE_LIST", lstDeletedIssueIds);
			it.setAction("com.raltaren.core.DELETE_ISSUES");
			it.putExtras(bundle);
			context.sendBroadcast(it);
		}
	}
}
