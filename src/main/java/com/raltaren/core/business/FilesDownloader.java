/*
 * Downloads publication files to local storage and can encrypt each result into a ".padcloud"
 * file. Files come either from a plain URL or, for issue covers, from an S3 bucket using read keys
 * kept in preferences. Cover downloads start in downloadCoversNonBlockingForIssueList, which
 * builds a FullCover job for each issue that needs a cover and hands the list to
 * startDownloadFullCover to launch a first batch of background tasks. Each finished task records
 * its issue, lowers the running count and calls startNextFullCover to refill the pool up to five.
 * The shared counters and lists are changed under this object's monitor, and the task that
 * completes the batch broadcasts FILE_DOWNLOAD_SUCCESSFUL.
 */
package com.raltaren.core.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;
import android.util.Base64;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.raltaren.core.entity.EnFileItem;
import com.raltaren.core.entity.EnPublicationIssue;
import com.raltaren.core.service.NetServices;
import com.raltaren.core.util.APGLog;
import com.raltaren.core.util.CryptoUtils;
import com.raltaren.core.util.PatchInputStream;
import com.raltaren.core.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.ByteArrayBuffer;

import vn.obnonex.android.core.util.PreferenceManager;
import vn.obnonex.android.core.util.StringUtils;

public class FilesDownloader {
	
	/**
	 * Broadcast action sent by the task whose finish brings the finished count up to the number of
	 * queued covers.
	 */
	public static final String FILE_DOWNLOAD_SUCCESSFUL = "com.raltaren.core.FILE_DOWNLOAD_SUCCESSFUL";
	public static final String FILE_SMALL_DOWNLOAD_SUCCESSFUL = "com.raltaren.core.FILE_SMALL_DOWNLOAD_SUCCESSFUL";
	public static final String FILE_HEADLINE_DOWNLOAD_SUCCESSFUL = "com.raltaren.core.FILE_HEADLINE_DOWNLOAD_SUCCESSFUL";
	
	private Context _context;
	private PreferenceManager preferenceManager;
	/**
	 * Set in getS3ReadKeys from the stored read access key; it is false when that key equals
	 * "filetoken" in any letter case, and then the cover batch refuses to start.
	 */
	private boolean useS3forDownload;
	/**
	 * numIssues is the size of the queued cover list, fixed when a batch starts; numDownloading
	 * counts tasks launched but not yet finished.
	 */
	private int numIssues = 0, numDownloading = 0;
	private List<FullCover> fullCoverList = new ArrayList<FullCover>();
	/**
	 * Positions of covers already handed to a task, so neither start method launches the same
	 * cover twice.
	 */
	private List<Integer> downloadingList = new ArrayList<Integer>();
	/**
	 * Unique IDs of issues whose task has finished, whether or not the download worked; its size
	 * is the finished count.
	 */
	private List<String> downloadList = new ArrayList<String>();

	public FilesDownloader(Context _context) {
		this._context = _context;
		preferenceManager = new PreferenceManager(_context);
		useS3forDownload = true;
	}
	
	/**
	 * Sums getFileSize over items not yet downloaded and compares the sum with free space. For
	 * example, two items of 10 and 20 still to fetch plus one already downloaded give 30, which
	 * passes only if at least 30 is free. Because free space is 0 or -1 when storage is unusable,
	 * any positive need then fails.
	 */
	public boolean isDiskspaceSufficientForFileItems(ArrayList<EnFileItem> targetedItemsList, Context context) {
		double totalFileSize = 0;
		for (EnFileItem fileItem : targetedItemsList) {
			if (!fileItem.isDownloaded()) {
				totalFileSize += fileItem.getFileSize();
				APGLog.d("size of " + fileItem.getTargetFileName() + " " + fileItem.getFileSize());
			}
		}
		APGLog.d("total space needed " + totalFileSize);
		APGLog.d("free space " + getFreeDiskSpace(context));
		return totalFileSize <= getFreeDiskSpace(context);
	}
	
	/**
	 * Returns 0 when external storage is not mounted and -1 when the StatFs query throws;
	 * otherwise it returns available blocks times block size for the app's external files
	 * directory.
	 */
	public double getFreeDiskSpace(Context context) {
		String state = Environment.getExternalStorageState();
		APGLog.d("downloadFileFromURL state " + state);
		double availableSpace = 0;
		if (!Environment.MEDIA_MOUNTED.equalsIgnoreCase(state)) {
			return availableSpace;
		}
		availableSpace = -1;
		try {
			StatFs freeSpaceCheck = new StatFs(context.getExternalFilesDir(null).getPath());
			// Casting to long before multiplying keeps the product of two ints from overflowing on
			// large volumes.
			availableSpace = (long)freeSpaceCheck.getAvailableBlocks() * freeSpaceCheck.getBlockSize();
		} catch (Exception e) {
			e.printStackTrace();
		}
		APGLog.d("availableSpace " + availableSpace);
		return availableSpace;
	}

	/**
	 * Fetches strURL into strIssueFolder/targetFilename and returns true on success. It returns
	 * false when storage is not mounted, or when appKey, filePassword or serverFileToken is
	 * missing, even for unencrypted downloads. When a fresh download is not required and the file
	 * already exists, it returns true without fetching.
	 */
	@SuppressLint("NewApi")
	public static boolean downloadFileFromURL(Context context, String strURL,
											  String targetFilename, String strIssueFolder, boolean freshdownloadrequired,
											  byte[] appKey, String filePassword, String serverFileToken, boolean isDocumentEncryptionClient) {
		if (strURL == null || strURL.isEmpty()) {
			// No server URL: remove any existing local copy of the file
			File fileDirectory = new File(strIssueFolder);
			if (!fileDirectory.exists()) {
				if (fileDirectory.mkdirs()) {
				}
			}

			File myTargetFile = new File(fileDirectory, targetFilename);
			if (isDocumentEncryptionClient) {
				// The encrypted copy sits beside the plain name with ".padcloud" appended; the
				// leading separator is absorbed when File joins it to the directory.
				myTargetFile = new File(fileDirectory, ""+File.separator +targetFilename+".padcloud");
			}

			if (myTargetFile.exists()) {
				myTargetFile.delete();
			}
			return true;
		}

		String state = Environment.getExternalStorageState();
		APGLog.d("downloadFileFromURL state " + state);
		if (!Environment.MEDIA_MOUNTED.equalsIgnoreCase(state)) {
			return false;
		}
		if (appKey == null || StringUtils.isBlank(filePassword) || StringUtils.isBlank(serverFileToken)) {
			return false;
		}

		if (!freshdownloadrequired) {
			// check if the file already exists
			File myTargetFile = new File(strIssueFolder + targetFilename);
			APGLog.d("file.exists() " + myTargetFile.exists());

			if (myTargetFile.exists()) {
				return true;
			}
		}

		FileOutputStream fos = null;
		PatchInputStream pis = null;
		long availableSpace = -1;

		try {
			File fileDirectory = new File(strIssueFolder);
			if (!fileDirectory.exists()) {
				APGLog.d("Unable to create " + fileDirectory);
				if (fileDirectory.mkdirs()) {
					APGLog.d("=============== succ");
				} else if (fileDirectory.isDirectory()) {
					APGLog.d("=============== succ");
				} else {
					APGLog.d("=============== false");
				}
			} else {
				APGLog.d("Unable to create " + fileDirectory.getParentFile());
			}

			APGLog.d("strURL " + strURL);

			URL url = new URL(strURL);

			File targetFile = new File(fileDirectory, targetFilename); 
													 
			URLConnection conection = url.openConnection();

			int file_size = conection.getContentLength();
			APGLog.d("file_size " + file_size);

			try {
				StatFs freeSpaceCheck = new StatFs(context
						.getExternalFilesDir(null).getPath());
				availableSpace = (long) freeSpaceCheck.getAvailableBlocks()
						* freeSpaceCheck.getBlockSize();

			} catch (Exception e) {
				e.printStackTrace();
			}

			APGLog.d("availableSpace " + availableSpace);

			// The whole body is read one byte at a time into memory before the file is opened. The
			// target file is therefore created only after the stream reaches its end, and memory
			// use grows with the file size.
			InputStream is = (InputStream) conection.getContent();
			pis = new PatchInputStream(is);

			ByteArrayBuffer baf = new ByteArrayBuffer(5000);
			int current = 0;
			while ((current = pis.read()) != -1) {
				baf.append((byte) current);
			}
			fos = new FileOutputStream(targetFile);
			fos.write(baf.toByteArray());
			fos.flush();

			if (isDocumentEncryptionClient) {
				// Encrypt into "<name>.padcloud" and remove the plain file
				String[] fileNameEncryption = targetFilename.split(File.separator);
				// Only the last path segment of targetFilename feeds the key material: "a/b/c.pdf"
				// contributes "c.pdf" both to the file key and as the prefix of the document key
				// string.
				byte[] fileKey = BuEncryption.generateFileKey(context, strIssueFolder, filePassword, fileNameEncryption[fileNameEncryption.length-1]);
				StringBuilder documentKey = new StringBuilder(fileNameEncryption[fileNameEncryption.length-1]);
				// Base64.DEFAULT ends each encoding with a newline, and those newlines become part
				// of the key string, so changing the flag changes the key.
				documentKey.append(Base64.encodeToString(appKey, Base64.DEFAULT)).append(Base64.encodeToString(fileKey, Base64.DEFAULT)).append(serverFileToken);
				CryptoUtils.encryptGCM(targetFile, new File(fileDirectory, ""+File.separator+targetFilename+".padcloud"), documentKey.toString());
				// Deleting the plain file leaves only the encrypted copy on disk.
				targetFile.delete();
			}

			return true;
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (Throwable ex) {
			ex.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
			}
			if (pis != null) {
				try {
					pis.close();
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
			}
		}

		return false;
	}
	
	private void downloadFilesForFileItemList(ArrayList<EnFileItem> targetedItemsList) {
		
	}

	/**
	 * Writes the bitmap as a JPEG at quality 100. Write and close errors are swallowed, so a
	 * failure leaves at most a partial or empty file.
	 */
	private static void writeFile(final Bitmap bmp, final File f) {
	    Bitmap.CompressFormat formatType = Bitmap.CompressFormat.JPEG;
	    final int quality = 100;
	    FileOutputStream outStream = null;
	    try {
	      outStream = new FileOutputStream(f);
	      bmp.compress(formatType, quality, outStream);
	    } catch (Exception e) {
			e.printStackTrace();
		} finally {
	      if (outStream != null) {
	        try {
	          outStream.close();
	        } catch (Exception e) {}
	      }
	    }
	}
	
	/**
	 * Queues one FullCover for each issue that needs a cover and starts the batch. It returns 1
	 * when at least one job was queued. It returns -1 when no issue needs a cover, or when, at the
	 * first such issue, the S3 keys cannot be obtained or the server says to use file tokens.
	 * Covers are saved as "coverimg_<publication ID>_<issue ID>.jpg" in the issue's internal
	 * folder, with the cover URL used as the S3 object key.
	 */
	public int downloadCoversNonBlockingForIssueList(ArrayList<EnPublicationIssue> issueList, Context context, byte[] appKey,
													 String filePassword, String serverFileToken, boolean isDocumentEncryptionClient) {
		int issueCount = 0;
		String strCurrentPublicationID = preferenceManager.getString("KEY_PUBLICATION_ID", "");
		String strTargetPublicationFolder = preferenceManager.getString("KEY_PUBLICATION_FOLDER", "");

		downloadList.clear();
		fullCoverList = new ArrayList<FullCover>();

		try {
			int position = 0;
			for (EnPublicationIssue issue : issueList) {
				APGLog.d(issue.getTitle() + " isNeedsCoverDownload() " + issue.isNeedsCoverDownload());
				if (!issue.isNeedsCoverDownload()) {
					continue;
				}
				issueCount++;
				// The key check runs only once, at the first issue that needs a cover, so a list
				// with no such issue returns -1 without touching the keys.
				if (issueCount == 1 && (!getS3ReadKeys() || !useS3forDownload)) {
					return -1;
				}
				if (issueCount > 0) {

					// Download full cover
					String strS3Key = issue.getCoverURL();

					String strIssueFolder = Utils.getIssueFolderPathInInternal(_context, strTargetPublicationFolder, issue.getUniqueID());
					StringBuilder targetFilename = (new StringBuilder(
							"coverimg")).append("_")
							.append(strCurrentPublicationID).append("_")
							.append(issue.getUniqueID()).append(".jpg");
					String strBucketName = NetServices
							.serverS3DownloadBucket(_context);

					APGLog.d("----------------------------------------------");
					APGLog.d("downloading a file cover:");
					APGLog.d("   file: %@" + targetFilename);
					APGLog.d("   dir: %@" + strIssueFolder);
					APGLog.d("   url: %@" + issue.getCoverURL());
					APGLog.d("   source Key: %@" + strS3Key);
					APGLog.d("   strBucketName " + strBucketName);
					
					FullCover fullCover = new FullCover();
					fullCover.sourceKey = strS3Key;
					fullCover.targetFilename = targetFilename.toString();
					fullCover.strIssueFolder = strIssueFolder;
					fullCover.strBucketName = strBucketName;
					fullCover.issue = issue;
					fullCover.appKey = appKey;
					fullCover.filePassword = filePassword;
					fullCover.serverFileToken = serverFileToken;
					fullCover.isDocumentEncryptionClient = isDocumentEncryptionClient;
					// position counts only queued issues, starting at 0, and serves as the job's
					// identity in downloadingList.
					fullCover.position = position;
					fullCoverList.add(fullCover);
					position++;

				}
			}
		} catch (Exception ex) {
		}
		// An exception while queueing is dropped, and any jobs queued before it still start here.
		if (fullCoverList.isEmpty()) {
			return -1;
		} else {
			startDownloadFullCover();
			return 1;
		}
	}
	
	/**
	 * Resets all batch state before launching, so it must run after fullCoverList is filled.
	 * numIssues is fixed here as the completion target checked in onPostExecute.
	 */
	public synchronized void startDownloadFullCover() {
		try {
			downloadingList.clear();
			downloadList.clear();
			numDownloading = 0;
			numIssues = fullCoverList.size();

			for (int i = 0; i < numIssues; i++) {
				// At most 5 downloads are started here, 6 when there are exactly 6 covers (the check
				// lets the last index through). The rest start from onPostExecute as
				// numDownloading falls.
				if (numDownloading >= 5 && i != numIssues - 1) {
					// Too many running downloads: the rest start as running ones finish
					break;
				}
				else {
					FullCover fullCover = fullCoverList.get(i);
					if (!downloadingList.contains(fullCover.position)) {
						downloadingList.add(fullCover.position);

						DownloadFileFromS3Asyntask s3Task = new DownloadFileFromS3Asyntask();
						s3Task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fullCover);
						numDownloading++;

					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Walks the list in order and launches covers not yet started until five are running. With
	 * eight covers and five running, one finish drops the count to four, and this call skips
	 * positions 0 to 4 and starts position 5.
	 */
	private synchronized void startNextFullCover() {
		for (FullCover fullCover : fullCoverList) {
			if (numDownloading >= 5) {
				return;
			}
			if (!downloadingList.contains(fullCover.position)) {
				downloadingList.add(fullCover.position);
				new DownloadFileFromS3Asyntask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fullCover);
				numDownloading++;
			}
		}
	}
	 
	/**
	 * Runs one cover download on the thread pool executor and returns no result. Success shows
	 * only through the issue's needs-cover flag.
	 */
	private class DownloadFileFromS3Asyntask extends
			AsyncTask<Object, Void, Void> {
		FullCover fullCover;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Object... params) {
			// The job is kept in a field because onPostExecute needs its issue.
			fullCover = (FullCover) params[0];
			// Encryption applies only when the client encrypts and the issue does not opt out of
			// local encryption. A fresh download is never forced, so an existing cover is kept.
			downloadFileFromS3(_context, fullCover.sourceKey,
					fullCover.targetFilename, fullCover.strIssueFolder, false,
					fullCover.strBucketName, fullCover.issue, fullCover.appKey,
					fullCover.filePassword, fullCover.serverFileToken,
					fullCover.isDocumentEncryptionClient && !fullCover.issue.isClientNoLocalEncryption());

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the main thread. The finished count is updated and read under the outer
			// monitor, and that snapshot, not a later reading, is compared with numIssues.
			int downloaded;
			synchronized (FilesDownloader.this) {
				downloadList.add(fullCover.issue.getUniqueID());
				numDownloading--;
				downloaded = downloadList.size();
			}
			startNextFullCover();
			// Failed downloads also count as finished, so the broadcast and the REFRESH_DONE flag
			// come once every queued task has returned, whatever its outcome.
			if (downloaded == numIssues) {
				Intent intent = new Intent();
				intent.setAction(FILE_DOWNLOAD_SUCCESSFUL);
				_context.sendBroadcast(intent);
				new PreferenceManager(_context).saveBoolean("REFRESH_DONE",
						true);
			}
		}
	}

	/**
	 * Holder for one cover job's inputs; it is filled before the task starts and only read
	 * afterwards.
	 */
	private class FullCover {
		public String sourceKey;
		public String targetFilename;
		public String strIssueFolder;
		public String strBucketName;
		public EnPublicationIssue issue;
		public byte[] appKey;
		public String filePassword;
		public String serverFileToken;
		public boolean isDocumentEncryptionClient;
		public int position;

		@Override
		public String toString() {
			String result = "\n sourceKey " + sourceKey;
			result += "\n targetFilename " + targetFilename;
			result += "\n strIssueFolder " + strIssueFolder;
			// For issue and appKey the output shows whether each is null, not its value.
			result += "\n EnPublicationIssue " + (issue == null);
			result += "\n appKey " + (appKey == null);
			result += "\n filePassword " + filePassword;
			result += "\n serverFileToken " + serverFileToken;
			result += "\n isDocumentEncryptionClient " + isDocumentEncryptionClient;
			return result+"===============================";
		}
	}

	/**
	 * Returns true when an earlier run already fetched the keys or when BuGlobals fetches them
	 * now, and returns false only when that fetch fails. On success, it sets useS3forDownload from
	 * the stored access key.
	 */
	private boolean getS3ReadKeys() {
		if (preferenceManager.getBoolean("S3ReadKeysFetched", false)) {
			// Keys were already fetched before

			useS3forDownload = !"filetoken"
					.equalsIgnoreCase(preferenceManager.getString(
							"serverReadAccessKey", ""));

			APGLog.d("getS3ReadKeys keys already available "
					+ !preferenceManager.getString("serverReadAccessKey", "").isEmpty());
			APGLog.d("getS3ReadKeys return true");
			return true;
		} else {

			// fetch new keys to be used for all download subsequently
			if (!BuGlobals.getInstance(_context).fetchS3Keys(
					_context,
					preferenceManager.getString("KEY_PUBLICATION_ID", ""), "")) {

				APGLog.d("getS3ReadKeys fetchS3Keys return false");
				return false;
			}

			useS3forDownload = !"filetoken"
					.equalsIgnoreCase(preferenceManager.getString(
							"serverReadAccessKey", ""));

			APGLog
					.d("getS3ReadKeys return true: server does not return keys, we use need to do a http download useS3forDownload "
							+ useS3forDownload);

			return true;
		}
	}

	/**
	 * Copies one S3 object to strIssueFolder/targetFilename using the stored read keys, optionally
	 * encrypting it, and marks the issue as no longer needing a cover once the file is in place.
	 * It returns silently when storage is not mounted. Any exception is logged and leaves the flag
	 * set, so a later call to downloadCoversNonBlockingForIssueList queues the issue again.
	 */
	@SuppressLint("NewApi")
	private void downloadFileFromS3(Context context, String strS3Key,
			String targetFilename, String strIssueFolder,
			boolean freshdownloadrequired, String strBucketName,
			EnPublicationIssue mCurrentIssue, byte[] appKey, String filePassword,
			String serverFileToken, boolean isDocumentEncryptionClient) {
		String accessKey = preferenceManager.getString("serverReadAccessKey",
				"");
		String secretKey = preferenceManager.getString(
				"serverReadSecretAccessKey", "");

		String state = Environment.getExternalStorageState();
		if (!Environment.MEDIA_MOUNTED.equalsIgnoreCase(state)) {
			return;
		}

		if (!freshdownloadrequired) {
			File myTargetFile = new File(strIssueFolder + targetFilename);
			if (myTargetFile.exists()) {
				mCurrentIssue.setNeedsCoverDownload(false);
				return;
			}
		}

		FileOutputStream fos = null;
		PatchInputStream pis = null;
		try {

			File fileDirectory = new File(strIssueFolder);
			if (!fileDirectory.exists()) {
				fileDirectory.mkdirs();
			}

			File myTargetFile = new File(fileDirectory, targetFilename);
			// An existing cover counts as done, so each cover is fetched only once unless its file
			// is removed.
			if (myTargetFile.exists()) {
				APGLog.d("file.exists() " + myTargetFile.exists());
				mCurrentIssue.setNeedsCoverDownload(false);
				return;
			}

			AWSCredentials myCredentials = new BasicAWSCredentials(accessKey,
					secretKey);
			GetObjectRequest volumeRequest = new GetObjectRequest(
					strBucketName, strS3Key);

			AmazonS3Client s3Client = new AmazonS3Client(myCredentials);

			// getObject opens the stream before any bytes are read. As in downloadFileFromURL, the
			// object is buffered whole in memory and written only after the stream ends.
			InputStream objectData = s3Client.getObject(volumeRequest).getObjectContent();

			long availableSpace = -1;
			try {
				StatFs freeSpaceCheck = new StatFs(context
						.getExternalFilesDir(null).getPath());
				availableSpace = (long) freeSpaceCheck.getAvailableBlocks()
						* freeSpaceCheck.getBlockSize();

			} catch (Exception e) {
				e.printStackTrace();
			}

			pis = new PatchInputStream(objectData);

			ByteArrayBuffer baf = new ByteArrayBuffer(5000);
			int current = 0;
			while ((current = pis.read()) != -1) {
				baf.append((byte) current);
			}
			fos = new FileOutputStream(myTargetFile);
			fos.write(baf.toByteArray());
			fos.flush();

			if (isDocumentEncryptionClient) {
				// Encrypt into "<name>.padcloud" and remove the plain file
				String[] fileNameEncryption = targetFilename.split(File.separator);
				byte[] fileKey = BuEncryption.generateFileKey(context, strIssueFolder, filePassword, fileNameEncryption[fileNameEncryption.length-1]);
				// The key string is built the same way as in downloadFileFromURL: the last path
				// segment, then Base64 appKey, Base64 fileKey and the server token.
				StringBuilder documentKey = new StringBuilder(fileNameEncryption[fileNameEncryption.length-1]);
				documentKey.append(Base64.encodeToString(appKey, Base64.DEFAULT)).append(Base64.encodeToString(fileKey, Base64.DEFAULT)).append(serverFileToken);
				CryptoUtils.encryptGCM(myTargetFile, new File(fileDirectory, ""+File.separator+targetFilename+".padcloud"), documentKey.toString());
				myTargetFile.delete();

			}
			// Reached only after the write and any encryption have succeeded.
			mCurrentIssue.setNeedsCoverDownload(false);

		} catch (Exception ex) {
			ex.printStackTrace();
		} catch (Throwable ex) {
			ex.printStackTrace();
		} finally {
			// Close errors are only logged here, unlike in downloadFileFromURL, where they turn
			// the result into false.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (pis != null) {
				try {
					pis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
