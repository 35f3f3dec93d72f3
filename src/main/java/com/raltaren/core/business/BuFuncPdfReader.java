package com.raltaren.core.business;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;

import com.raltaren.core.R;
import com.raltaren.core.activity.AcTitleCoversView;
import com.raltaren.core.activity.AppActivity;
import com.raltaren.core.entity.EnPublicationIssue;
import com.raltaren.core.util.APGLog;
import com.raltaren.core.util.CryptoUtils;
import com.raltaren.core.util.LayoutUtils;
import com.raltaren.core.util.Utils;
import com.radaee.pdf.Document;
import com.radaee.pdf.Global;
import com.radaee.pdf.Matrix;
import com.radaee.pdf.Page;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import vn.obnonex.android.core.exceptions.ApplicationException;
import vn.obnonex.android.core.util.PreferenceManager;
import vn.obnonex.android.core.util.StringUtils;

/**
 * this class use for keep all function of file business of module pdf reader
 * 
 *
 */
public final class BuFuncPdfReader {

	/**
	 * save list page of pdf file
	 *
	 * @param lstIssues
	 * @param currentActivity
	 * @param displayMessageHandler
	 * @param strCoverLabelText
	 * @throws ApplicationException
	 * @throws IOException
	 */
	public static void savePdfPagesCache(final List<EnPublicationIssue> lstIssues,
			final AppActivity currentActivity, final Handler displayMessageHandler, final String strCoverLabelText,
			byte[] appKey, String filePassword, String serverFileToken,
			boolean isEncrypted) throws Throwable {

		// The first message, with arg2 set to 3, goes out before the inputs are checked, so the
		// handler receives it even when the method returns early.
		StringBuffer strMessage = new StringBuffer();
		Message message = new Message();
		strMessage.setLength(0);
		message.arg2 = 3;
		displayMessageHandler.sendMessage(message);

		// we not processing if list file pdf is null or zero file
		if (lstIssues == null || lstIssues.size() == 0 || currentActivity == null || appKey == null
				|| StringUtils.isBlank(filePassword) || StringUtils.isBlank(serverFileToken)) {
			return;
		}

		// get state of external storage
		// mounted -> known been mounted with read/write access
		// mounted read only -> known been mounted with read only access
		final String state = Environment.getExternalStorageState();
		APGLog.d("getExternalStorageState " + state);

		// check the state
		if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(state)) {

			// get EBPPrefs prefs
			final PreferenceManager preferenceManager = new PreferenceManager(
					currentActivity);
			final String strPublicationFolder = preferenceManager.getString("KEY_PUBLICATION_FOLDER", "");

			// get folder contain cache image file
			final StringBuilder filePath = new StringBuilder(
					Utils.getPublicationFolderInInternal(currentActivity, strPublicationFolder));

			// check exits
			APGLog.d("filePath.toString() " + filePath.toString());

			File file = new File(filePath.toString());
			if (!file.exists()) {
				file.mkdir();
			}

			long availableSpace = -1L;
			StatFs stat = null;
			try {
				// Free space is measured on the data partition; restat refreshes the figures read
				// by the checks below.
				stat = new StatFs(Environment.getDataDirectory().getPath());
				stat.restat(Environment.getDataDirectory().getPath());
			} catch (Throwable e) {
			}

			APGLog.d("availableSpace " + availableSpace);

			// get screen dimension
			final DisplayMetrics displayMetrics = LayoutUtils.getScreenDimension(currentActivity);

			float widthPdf = 0;
			float heightPdf = 0;
			Bitmap bmpPdf = null;
			Bitmap bmpThumbnail = null;
			float height = 0;
			float ratioPdf = 1;
			float ratioThumbnail = 0;
			int dib = 0;
			Matrix mtPdf = null;
			Matrix mtThumbnail = null;
			int bmp = 0;

			if (displayMetrics != null) {

				final boolean isTablet = currentActivity.isTablet();

				// get image from pdf
				final Document pdfDocument = new Document();
			int result = -1;
			int totalPages = 0;
			int totalPagesCache = 0;
				StringBuilder pageCachePath = new StringBuilder();
				StringBuilder fileKeyName = new StringBuilder();
				StringBuilder documentKey_ = new StringBuilder();
				String issueFolder = null;
			long startTime = 0;
			long renderTime = 0;

			float densityDpi = 240.0f;

				// widthBmp is the width the screen has in portrait, whatever the current
				// orientation, so cached pages come out the same size either way.
				float widthBmp = 0;

			// get correct width
			if(Utils.checkOrientationIsPortrait(currentActivity))
			{
				widthBmp = (float) displayMetrics.widthPixels;
			}
			else
			{
				widthBmp = (float) displayMetrics.heightPixels;
			}

			List<Integer> lstPageCaches = null;

				String issueName = null;
				String strPathImageCache = null;
				Message message1 = null;

				DisplayMetrics metrics = Utils.getDisplayMetrics(currentActivity);
				// load all page in file pdf as image
				int percent;
				int remain;
				for(EnPublicationIssue en : lstIssues) {
					issueName = en.getUniqueID();

					// next file if file name null or blank
					if (StringUtils.isBlank(issueName)) {
						continue;
					}

					// image will be save in folder, name is the name of image
					strPathImageCache = new StringBuilder(filePath.toString()).append(issueName).toString();

					// The issue name was appended without a separator, so the publication folder
					// path must already end with one for the cache to be a subfolder.
					file = new File(strPathImageCache);

					// check exits folder
					if (!file.exists()) {
						file.mkdir();
					}

					// get url of file content
					final String strContentFileFullPath;

					// create and open document object with every file in the list
					String strPassword = en.getEpap();
					// A blank password is passed on as an empty string.
					if (StringUtils.isBlank(strPassword)) {
						strPassword = "";
					}

					// Issues that cannot be deleted live in the APK assets, which have no file
					// path, so they are read fully into memory and opened with OpenMem.
					if (en.isCanNotBeDeleted()) {

						// demo issue get content from asset
						strContentFileFullPath = Utils.getIssueResource(Utils.getInternalIssueFolderPathInAsset(isTablet),
								"issue", preferenceManager.getString("KEY_PUBLICATION_ID", ""),
										issueName, ".pdf");

						// if file exists, try to open file
						final AssetManager assetManager = currentActivity.getAssets();

						// get input stream assets of file
						final InputStream input;

						// open input stream of file pdf
						input = assetManager.open(strContentFileFullPath);

						// create byte array pdf
						final int intSize = input.available();
						final byte[] pdfData = new byte[intSize];
						input.read(pdfData);
						input.close();

						// open document pdf
						result = pdfDocument.OpenMem(pdfData, strPassword);

					} else {

						// get url of file content
						strContentFileFullPath = Utils.getIssueResource(Utils.getIssueFolderPathInInternal(
								currentActivity, strPublicationFolder, en.getUniqueID()),
								"issue", preferenceManager.getString("KEY_PUBLICATION_ID", ""), issueName, ".pdf");

						result = pdfDocument.Open(strContentFileFullPath.toString(), strPassword);
					}

					// Any non-zero result skips the issue without caching anything for it.
					if (result == 0) {


						// get pdf page width & height
						heightPdf = pdfDocument.GetPageHeight(0);
						widthPdf = pdfDocument.GetPageWidth(0);

						totalPages = pdfDocument.GetPageCount();

						APGLog.d("totalPages " + totalPages);

						lstPageCaches = new ArrayList<Integer>();

						remain = 2;
						message1 = new Message();
						strMessage.setLength(0);
						strMessage.append(currentActivity.getString(R.string.enduserPrepareDocStep1));
						message1.arg2 = remain;

						displayMessageHandler.sendMessage(message1);
				for (int i = 0; i < totalPages; i++) {
							// The cancel flag is checked before each page. Returning leaves the
							// files already written in place.
							if (AcTitleCoversView.isCancelDownload) {
								releaseCache(pdfDocument, mtThumbnail, mtPdf, bmpThumbnail, bmpPdf);
								return;
							}

					heightPdf = pdfDocument.GetPageHeight(i);
					widthPdf = pdfDocument.GetPageWidth(i);

							remain--;
					message1 = new Message();
					strMessage.setLength(0);
					strMessage.append(currentActivity.getString(R.string.enduserPrepareDocStep1));
							// This is the integer percent of pages done: page 3 of 8 gives 37.
							percent = (i + 1) * 100 / totalPages;
					message1.arg1 = percent;
					message1.arg2 = remain;
					message1.obj = String.format(strMessage.toString(), (i + 1));

					displayMessageHandler.sendMessage(message1);

					final Page page1 = pdfDocument.GetPage(i);

					if (heightPdf > widthPdf) {

						// calculate ratio
						ratioThumbnail = 216.0f / widthPdf;
							// Above 240 dpi the thumbnail grows in proportion to density, so at
							// 480 dpi the ratio doubles. At or below 240 dpi the short side of the
							// thumbnail stays 216 px. Example: a 595 x 842 portrait page gives 216
							// / 595 ≈ 0.363, times 2 ≈ 0.726, for a 432 x 611 bitmap.
							if (metrics.densityDpi >= densityDpi) {
								ratioThumbnail = ratioThumbnail * (metrics.densityDpi / densityDpi);
							}

					} else {

						// calculate ratio
						ratioThumbnail = 216.0f / heightPdf;
							if (metrics.densityDpi >= densityDpi) {
								ratioThumbnail = ratioThumbnail * (metrics.densityDpi / densityDpi);
							}
					}

					// create matrix
					height = heightPdf * ratioThumbnail;

					// The y scale is negated and the origin moved down by the scaled page height.
					// This turns the PDF's bottom-left origin into the bitmap's top-left. For a
					// 595 x 842 page at ratio 0.726 the offset is about 611.
					mtThumbnail = new Matrix(ratioThumbnail, -ratioThumbnail, 0.0f, height);

					// create bitmap
					final int width1 = (int) (widthPdf * ratioThumbnail);
					final int height1 = (int) (heightPdf * ratioThumbnail);
					bmpThumbnail = Bitmap.createBitmap(width1, height1, Bitmap.Config.ARGB_8888);

					// create dib
					dib = (int) Global.dibGet(0, bmpThumbnail.getWidth(), bmpThumbnail.getHeight());

					// render prepare
					page1.RenderPrePare(dib);

							// Only the thumbnail render is timed. That time decides whether the
							// page also gets a full-size image in the second pass.
							startTime = System.currentTimeMillis();
					// render
					page1.Render_Normal(dib, mtThumbnail);

							renderTime = System.currentTimeMillis() - startTime;

							// the first pages and slowly rendered pages get a full page cache
							if (i < 5 || renderTime > 250L) {
								lstPageCaches.add(i);
							}

					// lock bitmap
					bmp = Global.lockBitmap(bmpThumbnail);

					// draw
					Global.drawToBmp((int) bmp, (int) dib, 0, 0);

					// unlock bitmap
					Global.unlockBitmap(bmpThumbnail, bmp);

							// free dib
							Global.dibFree((int) dib);

							// check size of file on disk, keeping 100 MB free
							availableSpace = ((long) stat.getAvailableBlocks() * (long) stat.getBlockSize() - 104857600L);

							// getByteCount is the uncompressed ARGB size, width x height x 4 (432
							// x 611 x 4 = 1,055,808 bytes). It is used as the size estimate for
							// the JPEG written below.
							long lengthTemp = bmpThumbnail.getByteCount();
							if (lengthTemp >= availableSpace) {
								throw new ApplicationException(currentActivity.getString(R.string.msg_not_enough_storage_for_download));
							}

							StringBuilder thumbnailCachePath1 = new StringBuilder(strPathImageCache);
							fileKeyName.setLength(0);
							fileKeyName.append("thumb").append(i).append(".jpg");
							thumbnailCachePath1.append(File.separator);
							thumbnailCachePath1.append(fileKeyName);

							file = new File(thumbnailCachePath1.toString());

							final OutputStream out = new BufferedOutputStream(new FileOutputStream(file), 8192);

							bmpThumbnail.compress(Bitmap.CompressFormat.JPEG, 100, out);

							out.close();

							if (isEncrypted) {
								issueFolder = Utils.getIssueFolderPathInInternal(
										currentActivity, strPublicationFolder, en.getUniqueID());

								//generate key
								String[] paths = thumbnailCachePath1.toString().split(File.separator);
								// The last path segment, such as "thumb3.jpg", is the key id, so
								// each cached file gets its own key from generateFileKey.
								String fileKeyId = paths[paths.length - 1];
								byte[] fileKey = BuEncryption
										.generateFileKey(currentActivity, issueFolder, filePassword,
												fileKeyId);

								//File key
								documentKey_.setLength(0);
								documentKey_.append(fileKeyId);
								// Base64 flag 0 is DEFAULT, which line-wraps and ends each
								// encoding with a newline, so the key string contains those
								// newlines. Whoever decrypts must rebuild the same string exactly:
								// file name, encoded app key, encoded file key, then "0000".
								documentKey_.append(Base64.encodeToString(appKey, 0));
								documentKey_.append(Base64.encodeToString(fileKey, 0));
								documentKey_.append("0000");  //4 so cuoi cho app

								CryptoUtils.encryptGCM(new File(thumbnailCachePath1.toString()),
												new File(thumbnailCachePath1.toString() + ".padcloud"),
										documentKey_.toString());

								// Only the .padcloud copy is kept; the plain JPEG is removed once
								// encryption returns.
								file.delete();
					}

					// close
					page1.Close();

					// free matrix and bitmap of this page
					mtThumbnail.Destroy();
					mtThumbnail = null;
					bmpThumbnail.recycle();
			}

			// free matrix
					if (mtThumbnail != null) {
						mtThumbnail.Destroy();
					}

					// This is never zero when totalPages is positive, because pages 0 to 4 are
					// always listed, so the percentage below cannot divide by zero. The list is in
					// ascending page order with no duplicates.
					totalPagesCache = lstPageCaches.size();

					remain = 2;
					message1 = new Message();
					strMessage.setLength(0);
					strMessage.append(currentActivity.getString(R.string.enduserPrepareDocStep1));
					message1.arg2 = remain;

					displayMessageHandler.sendMessage(message1);

					for (int i = 0; i < lstPageCaches.size(); i++) {

						if (AcTitleCoversView.isCancelDownload) {
							releaseCache(pdfDocument, mtThumbnail, mtPdf, bmpThumbnail, bmpPdf);
							return;
						}

						// The second pass renders only the listed pages, at screen width, to
						// "page" + index + ".jpg" next to the thumbnails.
						pageCachePath = new StringBuilder(strPathImageCache);
						fileKeyName.setLength(0);
						fileKeyName.append("page").append(lstPageCaches.get(i)).append(".jpg");
						pageCachePath.append(File.separator);
						pageCachePath.append(fileKeyName);

						file = new File(pageCachePath.toString());

						final OutputStream out = new BufferedOutputStream(new FileOutputStream(file), 8192);

						// get width & height of pdf page
							heightPdf = pdfDocument.GetPageHeight(lstPageCaches.get(i));
							widthPdf = pdfDocument.GetPageWidth(lstPageCaches.get(i));

							remain--;
							message1 = new Message();
							strMessage.setLength(0);
							strMessage.append(currentActivity.getString(R.string.enduserPrepareDocStep2));
							// The percentage is over the listed pages, not the whole document. The
							// message text shows the real page number, counted from one.
							percent = (i + 1) * 100 / totalPagesCache;
							message1.arg1 = percent;
							message1.arg2 = remain;
							message1.obj = String.format(strMessage.toString(), (lstPageCaches.get(i) + 1));

							displayMessageHandler.sendMessage(message1);

						// get pdf page
						final Page page1 = pdfDocument.GetPage(lstPageCaches.get(i));

						// Landscape pages of an issue without facing pages are scaled so their
						// height fills widthBmp; all others fit their width. Example: widthBmp
						// 1080 and a 595-wide page give ratio ≈ 1.815 and a 1080 x 1528 bitmap.
						if (en.isLandscapeNoFacingPages() && heightPdf < widthPdf) {

							// calculate ratio
							ratioPdf = widthBmp / heightPdf;

						} else {

							// calculate ratio
							ratioPdf = widthBmp / widthPdf;
						}

						// create matrix
						height = heightPdf * ratioPdf;

						mtPdf = new Matrix(ratioPdf, -ratioPdf, 0.0f, height);


						// create bitmap
						final int width1 = (int) (widthPdf * ratioPdf);
						final int height1 = (int) (heightPdf * ratioPdf);
						bmpPdf = Bitmap.createBitmap(width1, height1, Bitmap.Config.ARGB_8888);

						// create dib
						dib = (int) Global.dibGet(0, bmpPdf.getWidth(), bmpPdf.getHeight());

						// render prepare
						page1.RenderPrePare(dib);

						// render
						page1.Render(dib, mtPdf);

						// lock bitmap
						bmp = Global.lockBitmap(bmpPdf);

						// draw
						Global.drawToBmp((int) bmp, (int) dib, 0, 0);

						// unlock bitmap
						Global.unlockBitmap(bmpPdf, bmp);

						// free dib
						Global.dibFree((int) dib);

						// check size of file on disk, keeping 100 MB free
						availableSpace =
								((long) stat.getAvailableBlocks() * (long) stat.getBlockSize() - 104857600L);

						long lengthTemp = bmpPdf.getByteCount();
						if (lengthTemp >= availableSpace) {
							out.close();
							throw new ApplicationException(currentActivity.getString(R.string.msg_not_enough_storage_for_download));
						}

						bmpPdf.compress(Bitmap.CompressFormat.JPEG, 100, out);

						out.close();

						page1.Close();

						// free matrix and bitmap of this page
						mtPdf.Destroy();
						mtPdf = null;
						bmpPdf.recycle();

						// issueFolder here is the value set by the thumbnail pass for this issue,
						// which runs for every page when isEncrypted is true.
						if (isEncrypted) {
							//generate key
							String[] paths = pageCachePath.toString().split(File.separator);
							String fileKeyId = paths[paths.length - 1];
							byte[] fileKey = BuEncryption
									.generateFileKey(currentActivity, issueFolder, filePassword,
											fileKeyId);

							//File key
							documentKey_.setLength(0);
							documentKey_.append(fileKeyId);
							documentKey_.append(Base64.encodeToString(appKey, 0));
							documentKey_.append(Base64.encodeToString(fileKey, 0));
							documentKey_.append("0000");  //4 so cuoi cho app

							CryptoUtils.encryptGCM(new File(pageCachePath.toString()),
											new File(pageCachePath.toString() + ".padcloud"),
									documentKey_.toString());

							file.delete();
						}
					}

					// free matrix
					if (mtPdf != null) {
						mtPdf.Destroy();
						mtPdf = null;
					}

					// close document of this issue
					pdfDocument.Close();

					// This runs once per issue after both passes, so the plain PDF stays readable
					// while its pages are rendered.
					if (isEncrypted && !en.isCanNotBeDeleted()) {
						//This is main pdf file. encrypt it to a .padcloud file
						file = new File(strContentFileFullPath);

						// check size of file on disk, keeping 100 MB free
						availableSpace =
								(long) stat.getAvailableBlocks() * (long) stat.getBlockSize() - 104857600L;

						long lengthTemp = file.length();
						if (lengthTemp >= availableSpace) {
							throw new ApplicationException(currentActivity.getString(R.string.msg_not_enough_storage_for_download));
						}

						//generate key
						String[] paths = strContentFileFullPath.split(File.separator);
						String fileKeyId = paths[paths.length - 1];

						// This falls back to this issue's folder when no page pass has set
						// issueFolder.
						if(StringUtils.isBlank(issueFolder)){
							issueFolder = Utils.getIssueFolderPathInInternal(
									currentActivity, strPublicationFolder, en.getUniqueID());
						}

						byte[] fileKey = BuEncryption
								.generateFileKey(currentActivity, issueFolder, filePassword,
										fileKeyId);

						//File key
						documentKey_.setLength(0);
						documentKey_.append(fileKeyId);
						documentKey_.append(Base64.encodeToString(appKey, 0));
						documentKey_.append(Base64.encodeToString(fileKey, 0));
						documentKey_.append("0000");  //4 so cuoi cho app
						fileKeyName.setLength(0);
						// fileKeyName is reused here as the output path buffer.
						fileKeyName.append(strContentFileFullPath).append(".padcloud");
						CryptoUtils.encryptGCM(file,
										new File(fileKeyName.toString()),
								documentKey_.toString());

						file.delete();
					}
					}
				}

				if (bmpThumbnail != null) {
					bmpThumbnail.recycle();
		}

				if (bmpPdf != null) {
					bmpPdf.recycle();
		}
		}
		}
	}

	private static void releaseCache(final Document pdfDocument, final Matrix mtThumbnail, final Matrix mtPdf,
			final Bitmap bmpThumbnail, final Bitmap bmpPdf) {
		pdfDocument.Close();
		if (mtThumbnail != null) {
			mtThumbnail.Destroy();
		}
		if (mtPdf != null) {
			mtPdf.Destroy();
		}
		if (bmpThumbnail != null) {
			bmpThumbnail.recycle();
		}
		if (bmpPdf != null) {
			bmpPdf.recycle();
		}
	}

	public static List<String> getPagesCacheSmallScreen(final String strRootFolder,
			final String issueName, int totalPages, Context context) {

		// list contain full path of images in document
		List<String> lstPathImageCache = null;

		// we not processing if list file pdf is null or zero file
		if (StringUtils.isBlank(strRootFolder) || StringUtils.isBlank(issueName)
				|| totalPages == 0) {
			// The method returns null, not an empty list, for blank inputs or zero pages, and also
			// when storage is not mounted.
			return lstPathImageCache;
		}

		// create list image path
		lstPathImageCache = new ArrayList<String>();

		// get state of external storage
		// mounted -> known been mounted with read/write access
		// mounted read only -> known been mounted with read only access
		final String state = Environment.getExternalStorageState();

		// check the state
		if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(state)) {

			// get EBPPrefs prefs
			final PreferenceManager preferenceManager = new PreferenceManager(
					context);
			final String strPublicationFolder = preferenceManager.getString("KEY_PUBLICATION_FOLDER", "");

			// get folder contain cache image file
			final StringBuilder filePath = new StringBuilder(strRootFolder);
			filePath.append(File.separator);
			filePath.append(strPublicationFolder);

			// check exits
			File file = new File(filePath.toString());
			if (!file.exists()) {
				file.mkdir();
			}

			// folder contain image of article
			final StringBuilder strPathImageCache = new StringBuilder(filePath.toString());
			// The issue name is appended without a separator, so the publication folder value must
			// end with one for this to be a subfolder.
			strPathImageCache.append(issueName);

			// check exits
			file = new File(strPathImageCache.toString());
			if (!file.exists()) {
				file.mkdir();
			}

			// full path & image id
			StringBuilder pageCachePath = new StringBuilder();

			// processing for each file
			// add full path of files to list file
			for(int i=0; i < totalPages; i++) {
				// Paths are only built, not checked on disk. Page i maps to "page" + i + ".jpg",
				// matching the names the caching methods write.
				pageCachePath.setLength(0);
				pageCachePath.append(strPathImageCache.toString());
				pageCachePath.append(File.separator)
						.append("page").append(i)
						.append(".jpg");
				lstPathImageCache.add(pageCachePath.toString());
			}
		} else {
			// storage not mounted
			lstPathImageCache = null;
		}
		return lstPathImageCache;
	}

	public static void savePdfPagesCacheForIssue(EnPublicationIssue en, final AppActivity currentActivity,
														  final String strRootFolder) throws ApplicationException, IOException {

		// we not processing if issue is null
		if (en == null || currentActivity == null) {
			return;
		}

		// get EBPPrefs prefs
		final PreferenceManager preferenceManager = new PreferenceManager(currentActivity);
		final String strPublicationFolder = preferenceManager.getString("KEY_PUBLICATION_FOLDER", "");

		// get folder contain cache image file
		final StringBuilder filePath = new StringBuilder(strRootFolder);
		filePath.append(File.separator);
		filePath.append(preferenceManager.getString("KEY_PUBLICATION_FOLDER", ""));

		// check exits
		File file = new File(filePath.toString());
		if (!file.exists()) {
			file.mkdir();
		}

		// check device type
		final boolean isTablet = Utils.isTabletDevice(currentActivity);

		// get image from pdf
		final Document pdfDocument = new Document();
		InputStream input = null;
		byte[] pdfData = null;
		int result = -1;
		String strContentFileFullPath = null;
		float widthPdf = 0;
		float heightPdf = 0;
		Bitmap bmpPdf = null;
		Bitmap bmpThumbnail = null;
		float height = 0;
		float ratioPdf = 1;
		float ratioThumbnail = 0;
		Matrix mtPdf = null;
		Matrix mtThumbnail = null;
		Page page = null;
		String issueName = null;
		String strPathImageCache = null;
		int totalPages = 0;

		issueName = en.getUniqueID();

		// stop if file name null or blank
		if (StringUtils.isBlank(issueName)) {
			return;
		}

		// image will be save in folder, name is the name of image
		strPathImageCache = new StringBuilder(filePath.toString()).append(issueName).toString();

		file = new File(strPathImageCache);

		// check exits folder
		if (!file.exists()) {
			file.mkdir();
		}

		// create and open document object
		// get url of file content
		if (en.isCanNotBeDeleted()) {

			// get url of file content
			strContentFileFullPath = Utils.getIssueResource(Utils.getInternalIssueFolderPathInAsset(isTablet),
					"issue", preferenceManager.getString("KEY_PUBLICATION_ID", ""),
					issueName, ".pdf");

			// if file exists, try to open file
			final AssetManager assetManager = currentActivity.getAssets();

			// open input stream of file pdf
			input = assetManager.open(strContentFileFullPath);
		} else {

			// get url of file content
			strContentFileFullPath = Utils.getIssueResource(Utils.getIssueFolderPathInSDCard(currentActivity,
					strPublicationFolder, currentActivity.getTargetPublication()),
					"issue",
					preferenceManager.getString("KEY_PUBLICATION_ID", ""),
							issueName, ".pdf");

			input = new FileInputStream(new File(strContentFileFullPath.toString()));
		}

		if (input != null) {

			// create byte array pdf
			final int intSize = input.available();
			pdfData = new byte[intSize];
			input.read(pdfData);
			input.close();

			// open document pdf
			String strPassword = en.getEpap();
			if (StringUtils.isBlank(strPassword)) {
				strPassword = "";
			}
			result = pdfDocument.OpenMem(pdfData, strPassword);

			if (result == 0) {

				String temp = Utils.getIssueResource(
						filePath.toString(), "pagescache", null, issueName, ".pdf");
				FileOutputStream fout = new FileOutputStream(temp);
				ObjectOutputStream oos = new ObjectOutputStream(fout);
				oos.writeObject(pdfDocument);
				oos.close();


				int pageNumber = 0;

				// get pdf page width & height
				heightPdf = pdfDocument.GetPageHeight(pageNumber);
				// ratioPdf is still 1 here, so the bitmap below takes the page's own size in
				// points, e.g. 595 x 842.
				widthPdf = pdfDocument.GetPageWidth(pageNumber);

				// bitmap pdf
				bmpPdf = Bitmap.createBitmap((int) widthPdf, (int) heightPdf, Bitmap.Config.ARGB_8888);

				// get number of pages
				totalPages = pdfDocument.GetPageCount();

				// create matrix
				height = heightPdf * ratioPdf;

				mtPdf = new Matrix(ratioPdf, -ratioPdf, 0.0f, height);

				// the thumbnail's short side is 216 px, savePdfPagesCache's size before its density step
				ratioThumbnail = 216.0f / Math.min(widthPdf, heightPdf);
				height = heightPdf * ratioThumbnail;

				mtThumbnail = new Matrix(ratioThumbnail, -ratioThumbnail, 0.0f, height);
				bmpThumbnail = Bitmap.createBitmap((int) (widthPdf * ratioThumbnail), (int) height, Bitmap.Config.ARGB_8888);

				// load all page in file pdf as image
				for (int i = 0; i < totalPages; i++) {

					// get pdf page
					page = pdfDocument.GetPage(i);

					// Only the first 20 pages get a full-size image here.
					if(i < 20) {

						// render image page to bitmap pdf
						page.RenderToBmp(bmpPdf, mtPdf);

						StringBuilder pageCachePath = new StringBuilder(strPathImageCache.toString());
						// save to file
						pageCachePath.append(File.separator).append("page").append(i).append(".jpg");
						file = new File(pageCachePath.toString());
						final OutputStream out = new BufferedOutputStream(new FileOutputStream(file), 8192);
						bmpPdf.compress(Bitmap.CompressFormat.JPEG, 100, out);
						out.close();

					}


					// render image page to bitmap thumbnail
					page.RenderToBmp(bmpThumbnail, mtThumbnail);

					// save to file
					StringBuilder thumbnailCachePath = new StringBuilder(strPathImageCache.toString());
					thumbnailCachePath.append(File.separator).append("thumb").append(i).append(".jpg");
					file = new File(thumbnailCachePath.toString());
					final OutputStream out = new BufferedOutputStream(new FileOutputStream(file), 8192);
					bmpThumbnail.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.close();



				}

			}
		}

	}


	/**
	 * open pdf document
	 * @param strDocumentFullPath
	 * @param password
	 * @param currentActivity
	 * @param isInternalIssue
	 * @param documentKey
	 * @return the opened document, or null if it could not be opened
	 * @throws IOException
	 */
	public static Document getDocumentPdf(final String strDocumentFullPath, String password
			, Context currentActivity, boolean isInternalIssue, String documentKey) throws IOException {

		// document will be return
		final Document pdfDocument = new Document();

		int result = -1;
		// check file path
		if (StringUtils.isNotBlank(strDocumentFullPath) && currentActivity != null) {

			APGLog.d("fullPath "+strDocumentFullPath);
			if (isInternalIssue) {
				// load pdf file data from asset folder
				// get asset manager
				AssetManager assetManager = currentActivity.getAssets();

				// open input stream of file
				final InputStream input = assetManager.open(strDocumentFullPath);

				APGLog.d("input " + input.available());

				// create byte array pdf
				final int intSize = input.available();
				final byte[] pdfData = new byte[intSize];
				input.read(pdfData);
				input.close();

				if(StringUtils.isBlank(password)){
					password = "";
				}
				// open document from memory
				result = pdfDocument.OpenMem(pdfData, password);

			} else {

				if (strDocumentFullPath.endsWith(".padcloud")) {
					// 20971520 bytes is 20 MB (20 x 1024 x 1024). Smaller files are decrypted
					// straight into memory. Larger ones are decrypted to a ".pdftemp" file beside
					// the original and opened from disk, keeping the decrypted bytes off the heap.
					File encryptedPdfFile = new File(strDocumentFullPath);
					// files under 20 MB are decrypted in memory
					if(encryptedPdfFile.length() < 20971520L) {
						byte[] pdfData = CryptoUtils
								.decryptGCM(encryptedPdfFile, documentKey);
						// A null result from decryptGCM leaves result at -1, so the method returns
						// null.
						if (pdfData != null) {
							result = pdfDocument.OpenMem(pdfData, password);
							Log.d("PdfReader", "Open pdf less than 20 MB --- "+encryptedPdfFile.length()/(1024 * 1024));
						}
					} else{
						File tempDecryptedPdfFile = new File(strDocumentFullPath+".pdftemp");
						boolean decrypted = CryptoUtils
								.decryptGCM(encryptedPdfFile, tempDecryptedPdfFile, documentKey);
						if (decrypted) {
							result = pdfDocument.Open(tempDecryptedPdfFile.getAbsolutePath(), password);
							Log.d("PdfReader", "Open pdf larger than 20MB --- "+encryptedPdfFile.length()/(1024 * 1024));
						}
					}
				} else {
					result = pdfDocument.Open(strDocumentFullPath, password);
				}
			}
		}

		// This is also reached with result -1 when the path is blank or the context is null.
		if(result != 0) {
			return null;
		}

		return pdfDocument;
	}


	public static String createTempDocumentPdf(Context currentActivity, String strDocumentFullPath,
											   String fileResource, String fileName, boolean isInternalIssue,
											   String documentKey) throws IOException {
		if (StringUtils.isNotBlank(strDocumentFullPath) && currentActivity != null) {
			StringBuilder filePath = null;
			if (StringUtils.isNotBlank(fileResource)) {
				// The temp file goes in the folder of fileResource, named fileName + ".pdf". For
				// "/a/b/issue.pdf" and "x" it is "/a/b/x.pdf".
				filePath = new StringBuilder(fileResource.substring(0, fileResource.lastIndexOf(File.separator) + 1));
				filePath.append(fileName);
				filePath.append(".pdf");
			}
			if (filePath == null) {
				return "";
			}
			File tempDecryptedPdfFile = new File(filePath.toString());
			if (!tempDecryptedPdfFile.exists()) {
				// create parent folders
				tempDecryptedPdfFile.getParentFile().mkdirs();
			}
				if (isInternalIssue) {
					// load pdf file data from asset folder
					// get asset manager
					AssetManager assetManager = currentActivity.getAssets();

					// open input stream of file
					final InputStream input = assetManager.open(strDocumentFullPath);

					copyStream(input, tempDecryptedPdfFile);

				} else {

					File pdfFile = new File(strDocumentFullPath);
					if (strDocumentFullPath.endsWith(".padcloud")) {
						CryptoUtils.decryptGCM(pdfFile, tempDecryptedPdfFile, documentKey);
					} else {
						long TWO_GIGABYTE = -2147483648L;
						if (pdfFile.length() < TWO_GIGABYTE) {
							copyFileChannel(pdfFile, tempDecryptedPdfFile);
						} else {
							copyByte(pdfFile, tempDecryptedPdfFile);
						}
					}
				}

			// An empty string, not null, signals that no temp file was produced.
			if (tempDecryptedPdfFile.exists()) {
				return tempDecryptedPdfFile.getAbsolutePath();
			}
		}
		return "";
	}

	public static void copyFileChannel(File src, File dst) throws IOException {
		FileInputStream inStream = new FileInputStream(src);
		FileOutputStream outStream = new FileOutputStream(dst);
		FileChannel inChannel = inStream.getChannel();
		FileChannel outChannel = outStream.getChannel();
		inChannel.transferTo(0, inChannel.size(), outChannel);
		inStream.close();
		outStream.close();
	}

	public static void copyByte(File src, File dst) throws IOException {
		InputStream in = new FileInputStream(src);
		copyStream(in, dst);
	}

	public static void copyStream(InputStream in, File dst) throws IOException {
		OutputStream out = new FileOutputStream(dst);

		// Transfer bytes from in to out
		byte[] buf = new byte[1024];
		int len;
		// This copies until read returns -1. Both streams are closed at the end, so the caller's
		// stream cannot be reused.
		while ((len = in.read(buf)) > 0) {
			out.write(buf, 0, len);
		}
		in.close();
		out.close();
	}

	/**
	 * get view type fo pdf
	 * @param isLandscapeNoFacingPages
	 * @param flipMode
	 * @return
	 */
	public static int getPdfViewType(boolean isLandscapeNoFacingPages, int flipMode) {

		// pdf view type
		int viewType = 0;

		// Any non-zero flipMode is treated the same. The results are always 1 to 4; 0 is never
		// returned.
		if (!isLandscapeNoFacingPages) {

			if (flipMode == 0) {
				viewType = 2;
			}
			else {
				viewType = 4;
			}

		} else {

			if (flipMode == 0) {
				viewType = 1;
			}
			else {
				viewType = 3;
			}
		}
		return viewType;
	}

	/**
	 * function use for get background color for pdf reader
	 * @param currentActivity
	 * @param isRenderBlackBordersPortrait
	 * @param isRenderBlackBordersLandscape
	 * @return
	 */
	public static int getBackgroundColor(Context currentActivity,
			boolean isRenderBlackBordersPortrait, boolean isRenderBlackBordersLandscape) {

		int rs = 0;
		// 0 is returned when there is no context.
		if (currentActivity == null) {
			return rs;
		}

		Resources resources = currentActivity.getResources();

		// is portrait type
		final boolean isPortrait = Utils.checkOrientationIsPortrait(currentActivity);

		if (isPortrait) {
			if (isRenderBlackBordersPortrait) {
				rs = resources.getColor(android.R.color.black);
			} else {
				rs = resources.getColor(android.R.color.white);
			}
		} else {
			if (isRenderBlackBordersLandscape) {
				rs = resources.getColor(android.R.color.black);
			} else {
				rs = resources.getColor(android.R.color.white);
			}
		}
		return rs;
	}

	/**
	 * get ratio dynamic for blank text
	 *
	 * @param widthScreen
	 * @param heightScreen
	 * @param widthPdf
	 * @param heightPdf
	 * @param gapLength
	 * @return
	 */
	public static float getRatio(final float widthScreen, final float heightScreen, final float widthPdf,
			final float heightPdf, final int gapLength) {

		float result;
		// one of the dimensions is zero
		if (widthScreen == 0 || heightScreen == 0 || widthPdf == 0 ||
				heightPdf == 0) {
			// A zero dimension yields 1 instead of dividing by zero.
			result = 1;
		} else {

			// The smaller of the two scales fits the whole page inside the screen less the gap on
			// each axis. Example: screen 1080 x 1920, gap 40, page 595 x 842 gives 1040 / 595 ≈
			// 1.748 and 1880 / 842 ≈ 2.233, so 1.748.
			float temp1 = (widthScreen - gapLength) / widthPdf;
			float temp2 = (heightScreen - gapLength) / heightPdf;

			if (temp1 > temp2)
				result = temp2;
			else
				result = temp1;
		}

		return result;
	}

	/**
	 * function for check current page to display dual page curl
	 * @param index
	 * @param isSingleFirstPageInLandscape
	 * @return
	 */
	public static int getCurrentPageNoDualCurl(int index, boolean isSingleFirstPageInLandscape) {
		int result = 0;
		// Index 0 always maps to page 0. With a single first page, index 1 maps to 1 and 2 to 3;
		// otherwise 1 maps to 2 and 2 to 4.
		if (index == 0) {
			result = 0;
		} else {
			if (isSingleFirstPageInLandscape) {
				result = index * 2 - 1;
			} else {
				result = index * 2;
			}
		}
		return result;
	}

}
