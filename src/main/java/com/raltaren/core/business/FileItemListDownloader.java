/*
 * Downloads the files of one issue into its issue folder and keeps the server's file list in the
 * database. downloadFileItemListNonBlockingForIssueID stores its arguments in fields and then
 * calls downloadFileItemListBlocking on the same thread. That method fetches and parses the XML
 * file list, queues either every item or only the changed parts, saves the full list and hands the
 * queue to downloadFilesForFileItemList. That method fetches each item from S3 or by plain HTTP
 * with resume. totalBytesToDownload, bytesDownloaded and startTime are shared across all files and
 * drive the progress messages sent to the handler, while the static
 * AcTitleCoversView.isCancelDownload flag stops the work between files and between chunks. setKey
 * must run before sign, and getS3ErrorCode reads the error code out of an S3 error XML document.
 */
package com.raltaren.core.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.net.http.AndroidHttpClient;
import android.util.Base64;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.S3Object;
import com.raltaren.core.R;
import com.raltaren.core.activity.AcTitleCoversView;
import com.raltaren.core.database.services.FileItemIssueSqliteService;
import com.raltaren.core.entity.EnFileItem;
import com.raltaren.core.parser.xml.FileItemParser;
import com.raltaren.core.parser.xml.XMLParser;
import com.raltaren.core.service.NetServices;
import com.raltaren.core.util.APGLog;
import com.raltaren.core.util.CryptoUtils;
import com.raltaren.core.util.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import vn.obnonex.android.core.exceptions.ApplicationException;
import vn.obnonex.android.core.network.NetParameter;
import vn.obnonex.android.core.util.PreferenceManager;
import vn.obnonex.android.core.util.StringUtils;

/**
 * One instance carries a single issue download: the parameters stored by the non-blocking entry
 * method, the byte counters behind progress, and the HTTP client and streams of the current link
 * download, which its finally block closes.
 */
public class FileItemListDownloader {
	/**
	 * 50 * 1024 = 51200 bytes per read; progress and free space are recomputed once per chunk, so
	 * smaller chunks mean more frequent messages.
	 */
	private static final  int BUFFER_SIZE = 50 * 1024;
	private Context _context;
	/**
	 * Sum of the sizes of the queued items: taken from the parser for a full download, added up
	 * item by item for an update, and corrected whenever a server reports a different real length.
	 */
	private long totalBytesToDownload;
	/**
	 * Cleared at the start of each list download; apart from that, only the public setter writes
	 * it.
	 */
	private String serverErrorItemCode = "";
	/**
	 * Counts bytes written in this run plus the length of files found complete or partly
	 * downloaded, so the percentage bytesDownloaded * 100 / totalBytesToDownload covers the whole
	 * issue and not just the current file.
	 */
	private long bytesDownloaded;
	/**
	 * Set only by the constructor and used for the issue folder path, while currentIssueID comes
	 * from the download call and is used for the server request and the database.
	 */
	private String strUniqueId = "";
	/**
	 * filePassword and serverFileToken are both part of the key that encrypted files are written
	 * with.
	 */
	private String currentIssueID = "", filePassword, serverFileToken;
	/**
	 * The update flags choose between a full download and a partial one; isEncrypted starts true
	 * and is overwritten by each download call.
	 */
	private boolean isEncrypted = true, isDocumentUpdated, isContentUpdated, isTapareasUpdated, 
				    isAudioUpdated, isVideoUpdated, isGalleryImageUpdated;

	public String getServerErrorItemCode() {
		return serverErrorItemCode;
	}

	public void setServerErrorItemCode(String serverErrorItemCode) {
		this.serverErrorItemCode = serverErrorItemCode;
	}

	/**
	 * Receives one Message per visible change of the remaining-time text, with the percentage in
	 * arg1 and the formatted text in obj.
	 */
	private Handler displayMessageHandler;
	private PreferenceManager preferenceManager;
	/**
	 * Set just before the file loop, so the download rate is averaged over all files of the run,
	 * skipped files included.
	 */
	private double startTime;
	/**
	 * Starts true and is recalculated by getS3ReadKeys before any file is fetched.
	 */
	private boolean useS3forDownload;
	private String strCoverLabelText, base64Receipt = "";    
	/**
	 * signingKey and mac stay null until setKey runs.
	 */
	private SecretKeySpec signingKey = null;
	private Mac mac = null;
	/**
	 * Encoded with Base64 into the key string of every encrypted file.
	 */
	private byte [] appKey;
	/**
	 * The HTTP client and the three stream fields below are used only by downloadFileFromLink;
	 * they are fields so that its finally block can close them.
	 */
	private AndroidHttpClient client;
	private InputStream is;
	private BufferedInputStream bis;
	private RandomAccessFile raf;
	
	/**
	 * Both byte counters start at zero and S3 is assumed until getS3ReadKeys reads the stored read
	 * key.
	 */
	public FileItemListDownloader(Context context, String strIssueUniqueId, String strCoverLabelText, Handler messageHandler){
		_context = context;
		preferenceManager = new PreferenceManager(context);
		this.strUniqueId = strIssueUniqueId;
		this.strCoverLabelText=strCoverLabelText;
		displayMessageHandler = messageHandler;
		totalBytesToDownload  = 0;
		bytesDownloaded = 0;
		useS3forDownload = true;
	}

	public boolean loadFileItemListForIssueID(String strUniqueId) {
		return false;
	}
	
	//-------------------------------------------------------
	// downloads the file items for an issueID as the current one
	public void downloadFileItemListNonBlockingForIssueID(
			String strUniqueId, String receiptBase64, String filePassword, String serverFileToken,
			boolean isEncrypted, byte[] appKey, boolean isDocumentUpdated, boolean isContentUpdated,
			boolean isTapareasUpdated, boolean isAudioUpdated, boolean isVideoUpdated, boolean isGalleryImageUpdated) throws Throwable{
		// download file items list
		if (StringUtils.isBlank(strUniqueId) || StringUtils.isBlank(filePassword) || StringUtils.isBlank(serverFileToken) )
			return;
		// Reached only when id, password and token are all non-blank; otherwise the call returns
		// without error and without downloading. Every argument is kept in a field because the
		// blocking method and the per-file downloads read them from there rather than from
		// parameters.
		this.currentIssueID = strUniqueId;
		base64Receipt = receiptBase64;
		this.filePassword = filePassword;
		this.serverFileToken = serverFileToken;
		this.isEncrypted = isEncrypted;
		this.appKey = appKey;
		this.isDocumentUpdated = isDocumentUpdated;
		this.isContentUpdated = isContentUpdated;
		this.isTapareasUpdated = isTapareasUpdated;
		this.isAudioUpdated = isAudioUpdated;
		this.isVideoUpdated = isVideoUpdated;
		this.isGalleryImageUpdated = isGalleryImageUpdated;
		
		// Despite the method's name, the whole list fetch and every file download run here on the
		// calling thread before this method returns.
		downloadFileItemListBlocking();
	}
	
	//-------------------------------------------------------
	// fetches the file item list of the current issue and downloads its files
	public void downloadFileItemListBlocking() throws Throwable { // 1
		NetServices netService = new NetServices();
		ArrayList<EnFileItem> fileItemList = new ArrayList<EnFileItem>();
		serverErrorItemCode = "";
		// the call
		String request = newServerRequestForIssueID(currentIssueID);	
		FileItemParser handler = null;
		// A single placeholder parameter is sent along with the request built for the issue.
		String xmlData = netService.getFileItemList(request, 
				new NetParameter[]{new NetParameter("dummy","pp")}, _context);

		// An empty or blank reply stops the run with a Throwable that has no message, before
		// anything is parsed or saved.
		if (StringUtils.isBlank(xmlData)) {
			throw new Throwable();
		}
		// parse XML
		if(xmlData != null) {
			handler = XMLParser.getFileItemList(xmlData, this);
			if(handler!=null) {
				fileItemList = handler.getFileItemList();
			}
		}
		APGLog.d("fileItemList "+fileItemList.size());
		// With an empty list or no parser result, nothing is saved to the database and no file is
		// fetched.
		if (fileItemList != null && !fileItemList.isEmpty() && handler != null) { // 2
			// keep the server values
			ArrayList<EnFileItem> lstFileItemsServer = new ArrayList<EnFileItem>(fileItemList);
			// if update
			if (isDocumentUpdated || isContentUpdated || isTapareasUpdated || 
					isAudioUpdated || isVideoUpdated || isGalleryImageUpdated) { // 3
				// The working list is emptied so that only the changed parts are queued below,
				// while lstFileItemsServer still holds the full server list for the database.
				fileItemList.clear();
				
				// A missing folder setting is passed on as null to the delete and query calls
				// below.
				String strPublicationFolder = preferenceManager.getString(
						"KEY_PUBLICATION_FOLDER", null);
				// if the document file was updated
				if (isDocumentUpdated && (handler.getDocumentIndex() > -1) 
						&& (handler.getDocumentIndex() < lstFileItemsServer.size())) { // 4
					// remove old file
					BuPublicationIssue.deleteIssueFilesUpdatedContent(_context, strPublicationFolder, 
							currentIssueID, isEncrypted, null, "issue");
					// download it
					fileItemList.add(lstFileItemsServer.get(handler.getDocumentIndex()));
					// increment total
					totalBytesToDownload += lstFileItemsServer.get(handler.getDocumentIndex()).getFileSize();
				} // 4
								
				// Each section below deletes local files of one kind, queues the matching index
				// item if the parser found one, and queues only those listed items that are not
				// already stored locally.
				FileItemIssueSqliteService fileItemIssueSqliteService = 
						new FileItemIssueSqliteService(_context);
								
				// if Tapareas were updated
				if (isTapareasUpdated) { // 5
					// remove old file
					BuPublicationIssue.deleteIssueFilesUpdatedContent(_context, strPublicationFolder, 
							currentIssueID, isEncrypted, null, "tapareas");
					// An index of -1 or one past the list means the parser found no tapareas item;
					// the old tapareas files are deleted above in either case.
					if ((handler.getTapAreasIndex() > -1) && 
							(handler.getTapAreasIndex() < lstFileItemsServer.size())) {
						// download it
						fileItemList.add(lstFileItemsServer.get(handler.getTapAreasIndex()));
						totalBytesToDownload += lstFileItemsServer.get(handler.getTapAreasIndex()).getFileSize();
					}
					// compare result
					List<EnFileItem> lstItemsLocal = fileItemIssueSqliteService.getFileItemsListTapAreasContent(currentIssueID, "tapareas", 
							_context, strPublicationFolder);
					// If the server list is null or empty, every local item of this kind is handed
					// over for deletion in the else branch.
					List<EnFileItem> lstItemsServer = handler.getLstTapAreas();
					if(lstItemsServer!=null && lstItemsServer.size()>0) {
						// Two-way difference: for server {A, B, C} and local {B, C, D},
						// lstItemsNew becomes {A} and lstItemsLocal becomes {D}, so D is deleted
						// and only A is queued. Matching follows EnFileItem.equals.
						List<EnFileItem> lstItemsNew = new ArrayList<EnFileItem>(lstItemsServer);
						// With nothing stored locally, every server item stays in lstItemsNew and
						// is queued.
						if(lstItemsLocal!=null && lstItemsLocal.size()>0) {
							// Remove the content exists
							lstItemsNew.removeAll(lstItemsLocal);
							// Remove file is not use for issue
							lstItemsLocal.removeAll(lstItemsServer);		
						}
						//remove file not use					
						BuPublicationIssue.deleteIssueFilesUpdatedContent(_context, strPublicationFolder, 
								currentIssueID, isEncrypted, lstItemsLocal, null);	
						
						// download new file
						for (EnFileItem enFileItem : lstItemsNew) {
							// Each queued item adds its listed size to the total used for progress
							// and the space check.
							fileItemList.add(enFileItem);
							totalBytesToDownload += enFileItem.getFileSize();
						}
					}
					else {
						//remove file not use					
						BuPublicationIssue.deleteIssueFilesUpdatedContent(_context, strPublicationFolder, 
								currentIssueID, isEncrypted, lstItemsLocal, null);	
					}
				} // 5

				// if content was updated
				if (isContentUpdated) { // 6
					// remove old file
					BuPublicationIssue.deleteIssueFilesUpdatedContent(_context, strPublicationFolder, 
							currentIssueID, isEncrypted, null, "docstruct");
					// The content index item is queued only when the parser reported a position
					// inside the server list.
					if ((handler.getContentIndex() > -1)
							&& (handler.getContentIndex() < lstFileItemsServer.size())) { // 7
						// download it
						fileItemList.add(lstFileItemsServer.get(handler.getContentIndex()));
						// increment total
						totalBytesToDownload += lstFileItemsServer.get(handler.getContentIndex()).getFileSize();
					} // 7
					// compare result
					List<EnFileItem> lstItemsLocal = fileItemIssueSqliteService.getFileItemsListTapAreasContent(currentIssueID, "docstruct", 
							_context, strPublicationFolder);
					// The local docstruct items are compared against the parser's gallery contents
					// list.
					List<EnFileItem> lstItemsServer = handler.getLstGalleryContents();
					if(lstItemsServer!=null && lstItemsServer.size()>0) {
						List<EnFileItem> lstItemsNew = new ArrayList<EnFileItem>(lstItemsServer);
						if(lstItemsLocal!=null && lstItemsLocal.size()>0) {
							// Remove the content exists
							lstItemsNew.removeAll(lstItemsLocal);
							// Remove file is not use for issue
							lstItemsLocal.removeAll(lstItemsServer);		
						}
						//remove file not use					
						BuPublicationIssue.deleteIssueFilesUpdatedContent(_context, strPublicationFolder, 
								currentIssueID, isEncrypted, lstItemsLocal, null);
						// download new file
						for (EnFileItem enFileItem : lstItemsNew) {
							fileItemList.add(enFileItem);
							totalBytesToDownload += enFileItem.getFileSize();
						}
					}	
					else {
						//remove file not use					
						BuPublicationIssue.deleteIssueFilesUpdatedContent(_context, strPublicationFolder, 
								currentIssueID, isEncrypted, lstItemsLocal, null);
					}				
				} // 6

				// if gallery images where updated
				if (isGalleryImageUpdated) { // 10
					
					// compare result
					List<EnFileItem> lstItemsLocal = fileItemIssueSqliteService.getFileItemsListTapAreasContent(currentIssueID, "galleryimage", 
							_context, strPublicationFolder);
					// Gallery images have no single index item and no delete by type; only the
					// difference between the server list and the local list decides what is
					// removed and queued.
					List<EnFileItem> lstItemsServer = handler.getLstGalleryImages();
					if(lstItemsServer!=null && lstItemsServer.size()>0) {
						List<EnFileItem> lstItemsNew = new ArrayList<EnFileItem>(lstItemsServer);
						if(lstItemsLocal!=null && lstItemsLocal.size()>0) {
							// Remove the content exists
							lstItemsNew.removeAll(lstItemsLocal);
							// Remove file is not use for issue
							lstItemsLocal.removeAll(lstItemsServer);		
						}
						//remove file not use					
						BuPublicationIssue.deleteIssueFilesUpdatedContent(_context, strPublicationFolder, 
								currentIssueID, isEncrypted, lstItemsLocal, null);
						// download new file
						for (EnFileItem enFileItem : lstItemsNew) {
							fileItemList.add(enFileItem);
							totalBytesToDownload += enFileItem.getFileSize();
						}
					}	
					else {
						//remove file not use					
						BuPublicationIssue.deleteIssueFilesUpdatedContent(_context, strPublicationFolder, 
								currentIssueID, isEncrypted, lstItemsLocal, null);
					}				
				} // 10
				
			} else {
				// A full download takes the total from the parser and assigns it, whereas the
				// update branch adds to whatever total the field already held.
				totalBytesToDownload = handler.getTotalBytesToDownload();
			}
			// save it to db
			saveFileItemListToDatabaseForIssueID(lstFileItemsServer, currentIssueID);
			// download the files
			startTime = System.currentTimeMillis();
			// startTime is set just before this call, so the time taken by the list request and
			// the database save does not count toward the rate.
			downloadFilesForFileItemList(fileItemList);
		} // 2
	} // 1

	
	//-------------------------------------------------------
	// method to download files for file items
	private void downloadFilesForFileItemList(	
    		ArrayList<EnFileItem> fileItemList) throws Throwable { // 1
    	
    	// If the read keys cannot be fetched, no file is downloaded and the method returns without
    	// error.
    	boolean success = getS3ReadKeys();
    	if (!success) return;
    	
    	// The S3 key is publication_<id>/<sourceURL>; for id 12 and sourceURL img/a.jpg it is
    	// publication_12/img/a.jpg.
    	String targetID = preferenceManager.getString("KEY_PUBLICATION_ID", "");
    	
    	for (EnFileItem file : fileItemList) {
    		// Cancelling is checked before each file and, inside the downloads, after each chunk;
    		// a file cut short keeps its .download part for a later resume.
    		if (AcTitleCoversView.isCancelDownload)
    			return;
    		
    		StringBuilder sourceKey = new StringBuilder("publication_");
    		sourceKey.append(targetID).append("/").append(file.getSourceURL());
    		
    		// The folder is rebuilt for each item from the stored publication folder and the issue
    		// id given to the constructor.
    		String strTargetPublicationFolder = preferenceManager.getString("KEY_PUBLICATION_FOLDER", "");
    		String strIssueFolder = Utils.getIssueFolderPathInInternal(_context, strTargetPublicationFolder, this.strUniqueId);
    		
    		String strBucketName = NetServices.serverS3DownloadBucket(_context);
    		
    		APGLog.d("----------------------------------------------");
			APGLog.d("downloading a file item:");
			APGLog.d("   file: %@" + file.getTargetFileName());
			APGLog.d("   dir: %@" + strIssueFolder);
			APGLog.d("   url: %@" + file.getSourceURL());
			APGLog.d("   size: %d" + file.getFileSize());
			APGLog.d("   source Key: %@" + sourceKey);
			APGLog.d("   strBucketName "+strBucketName);
    		
			// the target file has to stay inside the issue folder
			if (!isInsideFolder(new File(strIssueFolder), file.getTargetFileName())) {
				// A name that resolves outside the folder is logged and skipped, and its size is
				// still part of the total.
				APGLog.d("skipping file item outside the issue folder: " + file.getTargetFileName());
				continue;
			}
    		
			// check if the source is an absolute http:// or https:// url
			boolean redundant_url = false;
			String fileUrl = file.getSourceURL();
			if(StringUtils.isNotBlank(fileUrl)) {
				if(fileUrl.contains("http://") || fileUrl.contains("https://"))
					redundant_url = true;
			}
			
			// download
			if (useS3forDownload && !redundant_url){
				// redownload is false on both paths, so files already present are counted and not
				// fetched again.
				downloadFileFromS3(_context, sourceKey.toString(), file.getTargetFileName(), strIssueFolder, false, strBucketName, file.getFileSize());
			}
			else
			{
				downloadFileFromLink(_context, file.getSourceURL(), file.getTargetFileName(), strIssueFolder, false, file.getFileSize());
			}
    	}
		
    } // 1
    
    //-------------------------------------------------------
    // checks that a file name resolves to a path inside the given folder
    private static boolean isInsideFolder(File dir, String fileName) throws IOException {
    	// A missing name is treated as outside the folder.
    	if (fileName == null) {
    		return false;
    	}
    	// Canonical paths resolve .. and symbolic links. For folder /data/x/issue and name
    	// ../other/f, the target is /data/x/other/f, which does not start with /data/x/issue/, so
    	// the result is false.
    	String basePath = dir.getCanonicalPath();
    	String targetPath = new File(dir, fileName).getCanonicalPath();
    	// The trailing separator stops a sibling such as /data/x/issue2/f from matching the prefix
    	// /data/x/issue. A name that resolves to the folder itself is rejected as well.
    	String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
    	return targetPath.startsWith(prefix);
    }
    
    //-------------------------------------------------------
    // method to get the S3 read keys from the server for current publication
    private boolean getS3ReadKeys() {
    	// The result is false only when a fetch from the server fails; stored keys are used
    	// without any call.
    	boolean result = true;
		// get S3 keys the first time
        if (preferenceManager.getBoolean("S3ReadKeysFetched", false)) {
			String strReadAccessKey = preferenceManager.getString("serverReadAccessKey", "");
			// S3 is used unless the stored read access key equals filetoken, ignoring case; in
			// that case every item goes through downloadFileFromLink.
			useS3forDownload = !"filetoken".equalsIgnoreCase(strReadAccessKey);
		} else {
			// call server
			result = BuGlobals.getInstance(_context).fetchS3Keys(_context, preferenceManager.getString("KEY_PUBLICATION_ID", ""), "");
			if (!result) {
				return result;
			}
			String strReadAccessKey = preferenceManager.getString("serverReadAccessKey", "");
			useS3forDownload = !"filetoken".equalsIgnoreCase(strReadAccessKey);
		}
        
        return result;
    }
    
	//-------------------------------------------------------
	// saves the server file item list for the issue
	private boolean saveFileItemListToDatabaseForIssueID(
			ArrayList<EnFileItem> fileItemList, String issueID) throws Throwable {
		// Stores the given list under the issue id; the caller ignores the returned value.
		FileItemIssueSqliteService fileItemIssueSqliteService = new FileItemIssueSqliteService(_context);
		// save it
		fileItemIssueSqliteService.saveFileItemListForIssueID(fileItemList, issueID);
		return false;
	}
    
    //-------------------------------------------------------
	// builds the issue file list request for the server
	private String newServerRequestForIssueID(String strUniqueId) {
		// The request is the issue file list URL with &issue=<id> appended.
		String request = NetServices.createRequestStringForURL(
				_context,
				NetServices.serverIssueFilesListURL(_context), 
				"&issue=" + strUniqueId);
		APGLog.d("newServerRequestForIssueID "+request);
		return request;
	}

	/**
	 * Fetches one object into <name>.download, resuming from the length of any earlier part, then
	 * renames it to <name> or encrypts it to <name>.padcloud. Progress messages go to the handler
	 * after each chunk, and any failure comes out wrapped in a Throwable.
	 */
	@SuppressLint("NewApi")
	private void downloadFileFromS3(Context context, String sourceKey,
			String fileName, String strIssueFolder,
			boolean redownload, String bucketName, long fileSize) throws Throwable {

		// check access keys
		String accessKey = preferenceManager.getString("serverReadAccessKey", "");
		// Both keys come from preferences written by the S3 key fetch; blank values are passed to
		// the client unchanged.
		String secretKey = preferenceManager.getString("serverReadSecretAccessKey", "");

		String state = Environment.getExternalStorageState();
		long fileDownloaded = 0;
		// When external storage is not mounted, the method returns without downloading the file
		// and without counting it.
		if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(state)) { // writable
			File dir = new File(strIssueFolder);
			File encryptedFile = new File(dir,new StringBuilder(fileName).append(".padcloud").toString());
			// A file already present, plain or as .padcloud, is skipped, and its length (the listed
			// size for .padcloud) still counts as downloaded so progress stays measured against the total.
			if (!redownload) {
				File file = new File(dir, fileName);
				if (file.exists() || encryptedFile.exists()) {
					bytesDownloaded += file.exists() ? file.length() : fileSize;
					return;
				}
			}
			try {
				if (!dir.exists()) {
					dir.mkdirs();
				}
				File file = new File(dir, fileName); //storing file here
				// Data goes to a temporary file first, so a finished <name> or <name>.padcloud
				// only appears after a complete read.
				File fileTemp = new File(dir,fileName + ".download");
				InputStream s3Input = null;
				FileOutputStream s3Output = null;
				// An earlier partial file counts toward the progress right away.
				if (fileTemp.exists()) {
					fileDownloaded = fileTemp.length();
					bytesDownloaded += fileDownloaded;
				}
				try {

					AWSCredentials credential = new BasicAWSCredentials(accessKey, secretKey);
					GetObjectRequest objRequest = new GetObjectRequest(bucketName, sourceKey);

					// Using the S3 client to get the data.
					AmazonS3Client myS3Client = new AmazonS3Client(credential);
					// The first request is used to learn the real length of the object.
					S3Object s3Object = myS3Client.getObject(objRequest);

					// replace the listed size in the total by the real file size
					long realFileSize = s3Object.getObjectMetadata().getContentLength();			
					// Listed 1000 and real 1200 with a total of 5000 gives a total of 5200.
					if(realFileSize != fileSize) { 
						totalBytesToDownload = totalBytesToDownload - fileSize + realFileSize;							
					}

					if (fileDownloaded > 0) {
						// Only the rest after the kept part is asked for.
						objRequest.setRange(fileDownloaded,s3Object.getObjectMetadata().getContentLength());
						// The content of the first request is closed before the ranged request
						// replaces it.
						s3Object.getObjectContent().close();
						s3Object = myS3Client.getObject(objRequest);
					}
					InputStream input = s3Object.getObjectContent();
					s3Input = input;

					// StatFs of the data directory; if it cannot be created, stat stays null.
					StatFs stat = null;
					try {
						stat = new StatFs(
								Environment.getDataDirectory().getPath());
						stat.restat(Environment.getDataDirectory().getPath());
					} catch (Throwable t) {
						// sometimes the path cannot be found
					}
					
					BufferedInputStream bis = new BufferedInputStream(input);
					StringBuilder temp = new StringBuilder();
					int hours = 0, minutes = 0, seconds = 0;
					double timeInSeconds, rate, timeLeft;
					String lastMessage = null;
					StringBuffer strMessage1 = new StringBuffer();
					byte[] buffer = new byte[BUFFER_SIZE];
					// write out bytes
					FileOutputStream fos ; 
					// The file is opened in append mode when resuming, so new bytes follow the
					// saved part.
					if(fileDownloaded>0)
					{
						fos =  new FileOutputStream(fileTemp, true);
					}
					else
					{
						fos =  new FileOutputStream(fileTemp);
					}
					s3Output = fos;
					
					// The first chunk is read before the space check, so a request is already open
					// when the check fails.
					int current = bis.read(buffer);
					// check if enough space for download, keeping 100 MB free
					long availableSpace = (long) stat.getAvailableBlocks()
								*stat.getBlockSize()
								-104857600L;
					// The rest of the issue must fit into free space minus 100 MB (104857600
					// bytes). For 300 MB in total, 50 MB done and 320 MB free: 250 >= 220, so the
					// download stops with the storage message.
					if(totalBytesToDownload - bytesDownloaded >= availableSpace)
						throw new ApplicationException((context.getString(R.string.msg_not_enough_storage_for_download)));
					while (current != -1 && !AcTitleCoversView.isCancelDownload ) {
						fos.write(buffer, 0, current);
						temp.setLength(0);						
						timeInSeconds = (System.currentTimeMillis()
								- startTime) / 1000.0;
						bytesDownloaded += current;
						// Bytes per second across all files since startTime; counted bytes from
						// skipped files raise it too.
						rate = bytesDownloaded / timeInSeconds;
						// This reduces to (total - done) / rate + 1 second. For 10,000,000 in
						// total, 2,000,000 done after 4 s: the rate is 500,000/s and the result is
						// 20 * 0.8 + 1 = 17 s.
						timeLeft = rate == 0 ? 0 : (((totalBytesToDownload/ rate) * (1 - bytesDownloaded	/ (double) totalBytesToDownload))) + 1;
						// Splits the time into hours, minutes and seconds: 3725 s gives 1 h,
						// leaving 125 s, which gives 2 min and 5 s, shown as 1:02:05.
						hours = (int) (timeLeft / 3600);
						if (hours > 0) {
							timeLeft -= 3600 * hours;
							if ((timeLeft / 60) > 0) {
								minutes = (int) (timeLeft / 60);
								seconds = (int) (timeLeft - (minutes * 60));
							} else {
								seconds = (int) timeLeft;
							}
						} else {
							if ((timeLeft / 60) > 0) {
								minutes = (int) (timeLeft / 60);
								seconds = (int) (timeLeft - (minutes * 60));
							} else {
								seconds = (int) timeLeft;
							}
						}
						if (hours > 0) {
							temp.append(hours).append(":");
						}
						// Minutes and seconds are padded to two digits; hours appear only when
						// above zero, so 17 s shows as 00:17.
						if (minutes < 10)
							temp.append(0);
						temp.append(minutes).append(":");
						if (seconds < 10)
							temp.append(0);
						temp.append(seconds);
						strMessage1.setLength(0);
						strMessage1.append(_context.getString(R.string.downloadFinishedIn));
						// A message is sent only when the text changes, so chunks that leave the
						// shown time the same send nothing. The percentage uses long arithmetic:
						// 2,000,000 * 100 / 10,000,000 = 20.
						if (!String.format(strMessage1.toString(), temp.toString()).equalsIgnoreCase(lastMessage)) {
							Message msg = new Message();
							msg.arg1 = (int) ((bytesDownloaded * 100) / totalBytesToDownload);
							msg.obj = String.format(strMessage1.toString(),	temp.toString());
							lastMessage = String.format(strMessage1.toString(), temp.toString());
							displayMessageHandler.sendMessage(msg);
						}
						current = bis.read(buffer);
						// check if enough space for download
						long availableSpaceLeft = (long) stat.getAvailableBlocks()
									*stat.getBlockSize()
									- 104857600L;
						// StatFs returns the figures of its last restat, so each check compares
						// with the free space measured before the loop while the remaining byte
						// count shrinks.
						if(totalBytesToDownload - bytesDownloaded >= availableSpaceLeft)
							throw new ApplicationException((context.getString(R.string.msg_not_enough_storage_for_download)));
					}
					fos.flush();
					fos.close();

					// On cancel, the .download file is left in place; the next run counts its
					// length and asks only for the rest.
					if (!AcTitleCoversView.isCancelDownload) {
						if (isEncrypted) {
							// Only the last path segment of the name goes into the file key and
							// the key string.
							String[] fileNameEncryption = fileName
									.split(File.separator);
							// key: password, publicationID and appKey 
							byte[] fileKeyPlain = BuEncryption.generateFileKey(context, strIssueFolder, filePassword, fileNameEncryption[fileNameEncryption.length - 1]);
							// encrypt, pdf files are kept unencrypted
							StringBuilder documentKey = new StringBuilder(fileNameEncryption[fileNameEncryption.length - 1]);
							// The key string is name, Base64 of appKey, Base64 of the file key,
							// then the token. Base64.DEFAULT output ends in a line break, and
							// those breaks stay inside the key, so code that rebuilds it for
							// decryption must join the parts in exactly this way.
							documentKey.append(Base64.encodeToString(this.appKey,android.util.Base64.DEFAULT));
							documentKey.append(Base64.encodeToString(fileKeyPlain, android.util.Base64.DEFAULT));
							documentKey.append(this.serverFileToken); 			
							
							// The test is contains, so any name with .pdf anywhere in its last
							// segment is kept unencrypted under its plain name.
							if (fileNameEncryption[fileNameEncryption.length - 1].contains(".pdf")) {
								fileTemp.renameTo(file);
								fileTemp.deleteOnExit();
							} else {
								// Only <name>.padcloud is written for encrypted files; the plain
								// <name> never exists, which is why the skip check also looks for
								// the .padcloud file.
								CryptoUtils.encryptGCM(fileTemp,
										new File(dir, fileName + ".padcloud"),
										documentKey.toString());
								fileTemp.delete();
							}
						} else {
							fileTemp.renameTo(file);
							fileTemp.deleteOnExit();
						}
					}

				} catch (Exception e) {				
					e.printStackTrace();
					// Every exception is rethrown wrapped in a Throwable after its stack trace is
					// printed.
					throw new Throwable(e);
				} finally {
					// Streams are closed even on failure, so a partial .download file is flushed
					// to disk and can be resumed.
					if (s3Output != null) {
						s3Output.close();
					}
					if (s3Input != null) {
						s3Input.close();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new Throwable(e);
			}
		}
	}

	/**
	 * Same flow as downloadFileFromS3, but over HTTP GET with a Range header that starts at the
	 * length of the saved part. A RandomAccessFile is positioned at the resume point before
	 * writing.
	 */
	@SuppressLint("NewApi")
	private void downloadFileFromLink(Context context, String strURL,
			String fileName, String strIssueFolder,
			boolean redownload, long fileSize) throws Throwable {

		String state = Environment.getExternalStorageState();
		long fileDownloaded = 0;
		if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(state)) { // writable
			File dir = new File(strIssueFolder);
			File encryptedFile = new File(dir,new StringBuilder(fileName).append(".padcloud").toString());
			if (!redownload) {
				File file = new File(dir, fileName);
				APGLog.d("file.exists() "+file.exists());
				if (file.exists() || encryptedFile.exists()) {
					bytesDownloaded += file.exists() ? file.length() : fileSize;
					return;
				}
			}
			try {
				if (!dir.exists()) {
					dir.mkdirs();
				}
				File file = new File(dir, fileName); //storing file here
				File fileTemp = new File(dir,fileName + ".download");
				if (fileTemp.exists()) {
					fileDownloaded = fileTemp.length();
					bytesDownloaded += fileDownloaded;
				}
				try {					
					// A client left from an earlier file is closed before a new one is made.
					if(client!=null){
						client.close();
					}
					client = AndroidHttpClient.newInstance(
							"DownloadTask");
					HttpGet httpGet = new HttpGet(strURL);
					// With 4096 bytes saved the header is bytes=4096-; with none it is bytes=0-,
					// which asks for the whole body.
					httpGet.setHeader("Range", new StringBuilder().append("bytes=").append(fileDownloaded).append("-").toString());
					HttpResponse response = client.execute(httpGet);
					int statusCode = response.getStatusLine().getStatusCode();
					// Any status of 300 or above fails this file and, through the wrapping, the
					// whole run.
					if (statusCode >= 300) {
						// A saved part that reaches past the end can't be resumed: the next try starts over.
						if (statusCode == HttpStatus.SC_REQUESTED_RANGE_NOT_SATISFIABLE)
							fileTemp.delete();
						throw new ApplicationException("Unexpected HTTP status " + statusCode);
					}
					int current;

					StatFs stat = null;
					// Logged with its starting value of -1; it gets its real value only after the
					// first chunk is read.
					long availableSpace = -1;				
					try {
						stat = new StatFs(
								Environment.getDataDirectory().getPath());
						stat.restat(Environment.getDataDirectory().getPath());

					} catch (Throwable t) {
						// sometimes the path cannot be found
					}

					APGLog.d(new StringBuilder("availableSpace ").append(availableSpace).toString());


					is = response.getEntity().getContent();
					// replace the listed size in the total by the real file size
					long realFileSize = response.getEntity().getContentLength();			
					if(realFileSize != fileSize) {
						totalBytesToDownload = totalBytesToDownload - fileSize + realFileSize;							
					}

					bis = new BufferedInputStream(is);
					StringBuilder temp = new StringBuilder();
					int hours = 0, minutes = 0, seconds = 0;
					double timeInSeconds, rate, timeLeft;
					String lastMessage = null;
					StringBuffer strMessage1 = new StringBuffer();
					byte[] buffer = new byte[BUFFER_SIZE];
					// write out bytes, continuing after the part already downloaded
					raf = new RandomAccessFile(fileTemp, "rw");
					// When the server sends the whole body instead of the range, the saved part is dropped.
					if (fileDownloaded > 0 && statusCode != HttpStatus.SC_PARTIAL_CONTENT) {
						raf.setLength(0);
						bytesDownloaded -= fileDownloaded;
						fileDownloaded = 0;
					}
					// Writing starts right after the kept part, or at 0 when it was dropped.
					raf.seek(fileDownloaded);

					current =  bis.read(buffer, 0, BUFFER_SIZE);					

					// check if enough space for download, keeping 100 MB free
					availableSpace = (long) stat.getAvailableBlocks()
							*stat.getBlockSize()
							-104857600L;
					// Same rule as in the S3 download: the rest of the issue plus 100 MB must fit
					// into the free space.
					if(totalBytesToDownload - bytesDownloaded >= availableSpace)
						throw new ApplicationException((context.getString(R.string.msg_not_enough_storage_for_download)));
					while (current != -1 && !AcTitleCoversView.isCancelDownload) {
						raf.write(buffer, 0, current);
						temp.setLength(0);
						timeInSeconds = (System.currentTimeMillis() - startTime) / 1000.0;
						bytesDownloaded += current;
						rate = bytesDownloaded / timeInSeconds;
						timeLeft = rate == 0 ? 0 : (((totalBytesToDownload/ rate) * (1 - bytesDownloaded	/ (double) totalBytesToDownload))) + 1;
						hours = (int) (timeLeft / 3600);
						if (hours > 0) {
							timeLeft -= 3600 * hours;
							if ((timeLeft / 60) > 0) {
								minutes = (int) (timeLeft / 60);
								seconds = (int) (timeLeft - (minutes * 60));
							} else {
								seconds = (int) timeLeft;
							}
						} else {
							if ((timeLeft / 60) > 0) {
								minutes = (int) (timeLeft / 60);
								seconds = (int) (timeLeft - (minutes * 60));
							} else {
								seconds = (int) timeLeft;
							}
						}
						if (hours > 0) {
							temp.append(hours).append(":");
						}
						if (minutes < 10)
							temp.append(0);
						temp.append(minutes).append(":");
						if (seconds < 10)
							temp.append(0);
						temp.append(seconds);
						strMessage1.setLength(0);
						strMessage1.append(_context.getString(R.string.downloadFinishedIn));
						if (!String.format(strMessage1.toString(), temp.toString()).equalsIgnoreCase(lastMessage)) {
							Message msg = new Message();
							msg.arg1 = (int) ((bytesDownloaded * 100) / totalBytesToDownload);
							msg.obj = String.format(strMessage1.toString(),	temp.toString());
							lastMessage = String.format(strMessage1.toString(), temp.toString());
							displayMessageHandler.sendMessage(msg);
						}
						current =  bis.read(buffer, 0, BUFFER_SIZE);
						// check if enough space for download
						long availableSpaceLeft = (long) stat.getAvailableBlocks()
								*stat.getBlockSize()
								-104857600L;
						if(totalBytesToDownload - bytesDownloaded >= availableSpaceLeft)
							throw new ApplicationException((context.getString(R.string.msg_not_enough_storage_for_download)));
					}

					// Finishing steps match the S3 download: PDF names are renamed unchanged, and
					// other names are encrypted to .padcloud with the same key string.
					if (!AcTitleCoversView.isCancelDownload) {
						if (isEncrypted) {
							String[] fileNameEncryption = fileName.split(File.separator);
							// key: password, publicationID and appKey 
							byte[] fileKeyPlain = BuEncryption.generateFileKey(context, strIssueFolder, filePassword, fileNameEncryption[fileNameEncryption.length - 1]);
							// encrypt, pdf files are kept unencrypted
							StringBuilder documentKey = new StringBuilder(fileNameEncryption[fileNameEncryption.length - 1]);
							documentKey.append(Base64.encodeToString(this.appKey,android.util.Base64.DEFAULT));
							
							documentKey.append(Base64.encodeToString(fileKeyPlain, android.util.Base64.DEFAULT));
							documentKey.append(this.serverFileToken); 
							
							if (fileNameEncryption[fileNameEncryption.length - 1].contains(".pdf")) {
								fileTemp.renameTo(file);
								fileTemp.deleteOnExit();
							} else {
								CryptoUtils.encryptGCM(fileTemp,
										new File(dir, fileName + ".padcloud"),
										documentKey.toString());
								fileTemp.delete();
							}
						} else {
							fileTemp.renameTo(file);
							fileTemp.deleteOnExit();
						}
					}			
				} catch (Exception e) {				
					e.printStackTrace();
					throw new Throwable(e);
				} finally {
					// The client is closed and cleared after every file, whether or not the file
					// succeeded.
					client.close();
					client = null;
					if(raf!=null){
						raf.close();
					}
					if(bis!=null){
						bis.close();
					}
					if(is!=null){
						is.close();
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new Throwable(e);
			}
		}
	}

	/**
	 * Writes the bitmap as a JPEG at quality 100; a failure while writing or while closing is
	 * rethrown wrapped in a Throwable.
	 */
	private static void writeFile(Bitmap bmp, File f) throws Throwable {
		FileOutputStream out = null;
		try {		
			try {	
				out = new FileOutputStream(f);
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
			} catch (Exception e) {
				e.printStackTrace();
				throw new Throwable(e);				
			}			
		} finally {					
			try { if (out != null) out.close();	} 
			catch (Exception e) { e.printStackTrace(); throw new Throwable(e); }
		}

	}


	/**
	 * Sets up HMAC-SHA1 with the UTF-8 bytes of the secret; it must be called before sign, which
	 * uses the mac set here.
	 */
	public void setKey(String AWSSecretKey) throws Throwable{
		mac = Mac.getInstance("HmacSHA1");
		byte[] keyBytes = AWSSecretKey.getBytes("UTF8");
		signingKey = new SecretKeySpec(keyBytes, "HmacSHA1");
		mac.init(signingKey);
	}

	/**
	 * Returns the Base64 HMAC of the UTF-8 data; doFinal resets the mac, so the same key can sign
	 * repeated calls.
	 */
	public String sign(String data) throws Throwable{
		byte[] signBytes = mac.doFinal(data.getBytes("UTF8")); 				
		String signature = com.raltaren.core.util.base64.Base64.encodeBase64String(signBytes);			
		return signature;
	}

	/**
	 * Parses an S3 error document and returns the text of its Code element, or an empty string
	 * when there is none.
	 */
	public String getS3ErrorCode(InputStream doc) throws Throwable {
		SAXParserFactory parserfactory = SAXParserFactory.newInstance ();
		parserfactory.setNamespaceAware (false);
		parserfactory.setValidating (false);
		SAXParser xmlparser = parserfactory.newSAXParser();		 
		S3ErrorHandler handler = new S3ErrorHandler();
		xmlparser.parse(doc, handler);
		return handler.getErrorCode(); 
	}
	
	/**
	 * Collects character data only between the start and end of a Code element.
	 */
	class S3ErrorHandler extends DefaultHandler
	{
		private StringBuffer code = new StringBuffer();
		private boolean append = false;

		// external entities are never loaded
		public InputSource resolveEntity(String publicId, String systemId)
		{
			return new InputSource(new StringReader(""));
		}

		public void startElement
		(String uri, String ln,
				String qn, Attributes atts) 
		{
			// Namespace awareness is off, so qn is the raw tag name, and it is compared ignoring
			// case.
			if (qn.equalsIgnoreCase("Code"))
			{
				this.append = true;
			}
		}

		public void endElement(String url, String ln, String qn) 
		{
			if (qn.equalsIgnoreCase("Code"))
			{
				this.append = false;
			}		
		}

		public void characters(char[] ch, int s, int length) 
		{
			if (this.append)
			{
				// A parser may deliver the text in several pieces, so it is appended; several Code
				// elements would run together in one string.
				code.append(new String(ch, s, length));    
			}
		}

		public String getErrorCode()
		{
			return code.toString();
		}

	}

}
