package com.raltaren.core.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.raltaren.core.R;
import com.raltaren.core.adapter.ThumbnailAdapter;
import com.raltaren.core.business.BuEncryption;
import com.raltaren.core.business.BuFuncPdfReader;
import com.raltaren.core.entity.EnPageArticleStructure;
import com.raltaren.core.entity.EnPublicationIssue;
import com.raltaren.core.quickaction.QaContent;
import com.raltaren.core.quickaction.QaPdfHelp;
import com.raltaren.core.readpdf.APGPDFReaderNew;
import com.raltaren.core.readpdf.OnZoomChangeListener;
import com.raltaren.core.util.APGLog;
import com.raltaren.core.util.CryptoUtils;
import com.raltaren.core.util.Utils;
import com.raltaren.core.view.BaseQuickAction;
import com.raltaren.core.view.PDFThumbnailsView;
import com.raltaren.core.view.TwoWayAdapterView;
import com.raltaren.core.view.TwoWayGridView;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import vn.obnonex.android.core.util.PreferenceManager;
import vn.obnonex.android.core.util.StringUtils;

/**
 * PDF viewer Activity
 */
@SuppressLint("NewApi")
public class AcPdfViewer extends AppFragmentActivity implements View.OnClickListener,
        TwoWayAdapterView.OnItemClickListener, BaseQuickAction.OnDismissListener, OnZoomChangeListener,
        AdapterView.OnItemClickListener, QaContent.onDeleteBookmarkListener, QaContent.onDeleteNoteListener,
        FeedListFragment.OnBackKeyListener {
    /**
     * This is static, so it is shared by every instance of the viewer. It starts as true.
     */
    private static boolean activityVisible = true;
    private ArrayList<EnPageArticleStructure> lstPagesThumbnails;
    private ArrayList<EnPageArticleStructure> lstPagesContent;
    private TwoWayGridView thumbnailBottomView;
    private ThumbnailAdapter thumbnailAdapter;
    private ProgressDialog mProgressDialog;
    private QaPdfHelp qaPdfHelp;
    private List<String> lstThumbnails;
    private ViewFlipper vfReadPdf;
    private AssetManager am;
    private PreferenceManager preferenceManager;
    private int totalPages;
    private Resources rs;
    private String issueName;
    private boolean isListThumbnailsLoaded;
    private boolean isListContentLoaded;
    private byte[] appKey;
    private APGPDFReaderNew pdfView;
    private List<String> lstExpiredIssueIds = new ArrayList<>();
    private int thumbWidth = 0;
    private int thumbHeight = 0;

    private EnPublicationIssue item;
    private boolean isInternalIssue;

    private class IssuesReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            APGLog.e("ViewerDebug", "AcPdfViewer IssuesReceiver onReceive");
            Bundle bundle = intent.getExtras();
            // A broadcast without extras is ignored, whatever its action.
            if (bundle == null) {
                return;
            }
            // Deleting issue
            if ("com.raltaren.core.DELETE_ISSUES".equalsIgnoreCase(intent.getAction())) {
                // The help popup is dismissed for every delete broadcast, even when the open issue
                // is not in the list.
                if (qaPdfHelp != null) {
                    qaPdfHelp.dismiss();
                }
                List<String> lstDeletedIssueIds = (List<String>) bundle.get("DELETED_ISSUE_LIST");
                // A blank issueName means no dialog is ever shown.
                if (lstDeletedIssueIds != null && StringUtils.isNotBlank(issueName)) {
                    if (lstDeletedIssueIds.contains(issueName)) {
                        Dialog dialog = new AlertDialog.Builder(AcPdfViewer.this)
                                .setMessage(R.string.msgCurrentOpenIssueWasRemoved)
                                .setPositiveButton(R.string.buttonOK, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        setResult(41);
                                        finish();
                                    }
                                }).create();
                        // The only way out is OK, which finishes the viewer with result 41. The
                        // same code is used for deleted, changed and expired issues.
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                }

            } else if ("com.raltaren.core.UPDATE_ISSUES".equalsIgnoreCase(intent.getAction())) {
                // Updating issue
                if (qaPdfHelp != null) {
                    qaPdfHelp.dismiss();
                }
                List<String> lstUpdatedIssueIds = (List<String>) bundle.get("UPDATED_ISSUE_LIST");
                if (lstUpdatedIssueIds != null && StringUtils.isNotBlank(issueName)) {
                    if (lstUpdatedIssueIds.contains(issueName)) {
                        Dialog dialog = new AlertDialog.Builder(AcPdfViewer.this)
                                .setMessage(R.string.msgCurrentOpenIssueWasChanged)
                                .setPositiveButton(R.string.buttonOK, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        setResult(41);
                                        finish();
                                    }
                                }).create();
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                }

            } else if ("com.raltaren.core.EXPIRATION_ISSUES".equalsIgnoreCase(intent.getAction())) {
                // When the viewer is not visible, no dialog is shown and the list is only
                // recorded. Both branches overwrite any earlier list.
                if (AcPdfViewer.activityVisible) {
                    // Deleting expired issue
                    if (qaPdfHelp != null) {
                        qaPdfHelp.dismiss();
                    }
                    lstExpiredIssueIds = (List<String>) bundle.get("DELETED_ISSUE_LIST");
                    if (lstExpiredIssueIds != null && StringUtils.isNotBlank(issueName)) {
                        if (lstExpiredIssueIds.contains(issueName)) {
                            // The flag is cleared only when the open issue is one of the expired
                            // ones.
                            getPreferenceManager().saveBoolean("isSomeDocumentsExpired", false);
                            Dialog dialog = new AlertDialog.Builder(AcPdfViewer.this)
                                    .setMessage(R.string.alertRemovedExpiredIssueMsg)
                                    .setPositiveButton(R.string.buttonOK, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            setResult(41);
                                            finish();
                                        }
                                    }).create();
                            dialog.setCancelable(false);
                            dialog.show();
                        }
                    }
                } else {
                    APGLog.e("ViewerDebug", "AcPdfViewer IssuesReceiver onReceive invisible ");
                    lstExpiredIssueIds = (List<String>) bundle.get("DELETED_ISSUE_LIST");
                }
            }
        }
    }

    private class GetBottomThumbnailsListAsyncTask extends AsyncTask<Integer, Integer, Integer> {
        private boolean isPortrait(String pathName) {
            if (StringUtils.isBlank(pathName)) {
                return false;
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // This reads only the image dimensions into options. No bitmap memory is
                // allocated.
                options.inJustDecodeBounds = true;
                if (isInternalIssue) {
                    try {
                        InputStream thumbnailStream = am.open(pathName);
                        BitmapFactory.decodeStream(thumbnailStream, null, options);
                    } catch (IOException ex) {
                    }
                } else {
                    StringBuilder temp = new StringBuilder(pathName);
                    // An encrypted copy at path + ".padcloud" takes priority. The plain file at
                    // pathName is decoded only when that copy is absent.
                    temp.append(".padcloud");
                    File file = new File(temp.toString());
                    if (file.exists()) {
                        String issueFolder = Utils.getIssueFolderPathInInternal(AcPdfViewer.this,
                                preferenceManager.getString("KEY_PUBLICATION_FOLDER", ""), issueName);
                        String fileName;
                        // The file name is the last path segment, for example "thumb0.jpg" from
                        // ".../thumb0.jpg".
                        String[] fileNameEncryption = pathName.split(File.separator);
                        fileName = fileNameEncryption[fileNameEncryption.length - 1];
                        byte[] fileKey = null;
                        try {
                            // Any failure, including a Throwable, leaves fileKey null. The bounds
                            // are then never decoded, so isPortrait returns false.
                            fileKey = BuEncryption.getFileKey(AcPdfViewer.this, "0000", issueFolder, fileName);
                        } catch (Throwable ex) {
                        }
                        if (fileKey != null) {
                            // The key is the file name, then Base64 of appKey, then Base64 of
                            // fileKey, then the server file token. Base64.DEFAULT wraps lines and
                            // ends each encoding with a newline, and those newlines are part of
                            // the key, so any code that rebuilds this key must concatenate in
                            // exactly the same way.
                            StringBuilder documentKey = new StringBuilder(fileName);
                            documentKey.append(Base64.encodeToString(appKey, Base64.DEFAULT))
                                    .append(Base64.encodeToString(fileKey, Base64.DEFAULT))
                                    .append(item.getServerFileToken());
                            byte[] data = CryptoUtils.decryptGCM(file, documentKey.toString());
                            BitmapFactory.decodeByteArray(data, 0, data.length, options);
                        }
                    } else {
                        BitmapFactory.decodeFile(pathName, options);
                    }
                }
                // This returns true only when the decoded width is greater than the height. A
                // blank path, a failed open, a missing key or a failed decode leaves width and
                // height equal, so the result is false.
                return options.outWidth > options.outHeight;
            }
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            // The list is built only once. Later runs reuse it and only recompute the orientation.
            // With totalPages = 3 the entries end in thumb0.jpg, thumb1.jpg and thumb2.jpg.
            if (lstThumbnails == null) {
                lstThumbnails = new ArrayList<>();

                if (isInternalIssue) {
                    String internalFolderPath = Utils.getInternalIssueFolderPathInAsset(isTablet());
                    StringBuilder thumbFoldersPath = new StringBuilder(
                            Utils.getIssueResource(internalFolderPath, "thumbnailCache", null, issueName, null));
                    thumbFoldersPath.append(File.separator);
                    for (int i = 0; i < totalPages; i++) {
                        StringBuilder thumPath = new StringBuilder(thumbFoldersPath);
                        thumPath.append("thumb").append(i).append(".jpg");
                        lstThumbnails.add(thumPath.toString());
                    }
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;

                } else {
                    // Unlike the asset branch, no separator is added between the folder path and
                    // "thumb".
                    StringBuilder thumbFoldersPath = new StringBuilder(Utils.getIssueFolderPathInInternal(AcPdfViewer.this,
                            getPreferenceManager().getString("KEY_PUBLICATION_FOLDER", ""), issueName));
                    for (int i = 0; i < totalPages; i++) {
                        StringBuilder thumPath = new StringBuilder(thumbFoldersPath);
                        thumPath.append("thumb").append(i).append(".jpg");
                        lstThumbnails.add(thumPath.toString());
                    }
                }
            }
            // The result for the first thumbnail is applied to every thumbnail in the adapter.
            isPortrait = isPortrait(lstThumbnails.get(0));
            return null;
        }

        /**
         * This is written in doInBackground and read in onPostExecute. AsyncTask makes the
         * background write visible on the UI thread.
         */
        private boolean isPortrait;

        @Override
        protected void onPostExecute(Integer result) {
            int resLayoutThumb = R.layout.layout_item_thumbnail;
            DisplayMetrics metrics = Utils.getDisplayMetrics(getApplicationContext());
            // These locals shadow the fields of the same name, and this method leaves those fields
            // unchanged.
            int thumbWidth;
            int thumbHeight;
            if (Utils.isTabletDevice(AcPdfViewer.this)) {
                Configuration config = rs.getConfiguration();
                // Above 600dp the sizes are dp scaled by scaledDensity, so at 2.0 this gives 470 x
                // 630 px. Other tablets get a raw 235 x 315 px, and phones get 125 x 165 dp
                // scaled.
                if (config.smallestScreenWidthDp > 600) {
                    thumbWidth = (int) (235 * metrics.scaledDensity);
                    thumbHeight = (int) (315 * metrics.scaledDensity);
                } else {
                    thumbWidth = 235;
                    thumbHeight = 315;
                }
            } else {
                thumbWidth = (int) (125 * metrics.scaledDensity);
                thumbHeight = (int) (165 * metrics.scaledDensity);
            }
            thumbnailAdapter = new ThumbnailAdapter(AcPdfViewer.this, resLayoutThumb, lstThumbnails, thumbWidth,
                    thumbHeight, isPortrait, item.getUniqueID(), appKey);
            thumbnailBottomView.setRowHeight(thumbnailAdapter.getItemHeight());
            thumbnailBottomView.setAdapter(thumbnailAdapter);
            thumbnailBottomView.setOnItemClickListener(AcPdfViewer.this);

            // The strip is made exactly one item tall plus the vertical spacing, so it shows one
            // row.
            int height = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_vertical_spacing)
                    + thumbnailAdapter.getItemHeight();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    height);
            thumbnailBottomView.setLayoutParams(params);
            // This scrolls the strip to the page currently open in the reader.
            thumbnailBottomView.setSelection(pdfView.viewGetCurPageNo());

            if (AcPdfViewer.this.mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }
    }

    // GetThumbnailsList
    private class GetThumbnailsListAsyncTask extends AsyncTask<Integer, Integer, Integer> {
        private ProgressDialog mProgressDialogDocstructure;

        @Override
        protected void onPreExecute() {
            mProgressDialogDocstructure = ProgressDialog.show(AcPdfViewer.this, null, getString(R.string.msgPleaseWait));
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            // Content is loaded first when needed, because onPostExecute decides from
            // lstPagesContent. isListThumbnailsLoaded becomes true only when issueName is not
            // blank, so a blank name repeats this work on the next run.
            if (!isListThumbnailsLoaded) {
                // load list content data
                if (!isListContentLoaded) {
                    getListContentTable();
                    getBitmapImageForArticleStructure();
                }

                // From here on lstPagesContent is never null.
                if (lstPagesContent == null) {
                    lstPagesContent = new ArrayList<>();
                    APGLog.d("ContentDebug", "lstPagesContent == null");
                } else {
                    APGLog.d("ContentDebug", "lstPagesContent != null");
                }

                if (!StringUtils.isBlank(issueName)) {
                    getThumbnailStructureList(issueName);
                    isListThumbnailsLoaded = true;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // An empty content list shows an alert instead of the structure view.
            if (lstPagesContent != null && lstPagesContent.size() > 0) {
                PDFThumbnailsView thumnailView = new PDFThumbnailsView(AcPdfViewer.this, appKey);
                thumnailView.intProperties(item, lstPagesThumbnails, pdfView.viewGetCurPageNo());
                // The structure view is inserted at index 1 of the flipper and then flipped to.
                vfReadPdf.addView(thumnailView, 1);
                vfReadPdf.showNext();
            } else {
                AcPdfViewer.this.showAlert(R.string.noDocumentStructureDataAvailable);
            }
            if (mProgressDialogDocstructure.isShowing()) {
                mProgressDialogDocstructure.dismiss();
            }
        }
    }

    // GetContentList
    private class GetContentListAsyncTask extends AsyncTask<Integer, Integer, Integer> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            // The content table loads only on the first run, while bookmarks and notes reload on
            // every run.
            if (!isListContentLoaded) {
                // load list content, bookmarks, notes data
                getListContentTable();
                getBitmapImageForArticleStructure();
                getListBookmarks();
                getListNotes();
            } else {
                // already load list content, load bookmark and notes lists
                getListBookmarks();
                getListNotes();
            }
            isListContentLoaded = true;
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            if (AcPdfViewer.this.mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            displayPdfContent();
        }
    }

    private class SavePlainFile extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // Plain files are saved before they are deleted, both in the same background call.
            savePlainFiles();
            deletePlainFiles();
            return null;
        }
    }

    private class OpenExternallyORIssueEmailForwardingAsyncTask extends AsyncTask<Integer, String, String> {
        int taskChoice;

        @Override
        protected String doInBackground(Integer... params) {
            // params[0] is required and is compared against OPEN_EXTERNALLY and
            // ISSUE_EMAIL_FORWARDING.
            taskChoice = params[0];
            String tmpPdfFilePath = null;
            if (isCancelled() == false) {
                if (item != null) {
                    try {
                        // This local shadows the field of the same name. Here it is taken from
                        // item.isCanNotBeDeleted().
                        boolean isInternalIssue = item.isCanNotBeDeleted();
                        String strTargetPublicationFolder = getPreferenceManager().getString(
                                "KEY_PUBLICATION_FOLDER", "");
                        String pdfPath;
                        if (isInternalIssue) {
                            pdfPath = Utils.getIssueResource(Utils.getInternalIssueFolderPathInAsset(isTablet()),
                                    "issue", getPreferenceManager().getString("KEY_PUBLICATION_ID", ""),
                                    item.getUniqueID(), ".pdf");
                        } else {
                            pdfPath = Utils.getIssueResource(Utils.getIssueFolderPathInInternal(AcPdfViewer.this,
                                    strTargetPublicationFolder, item.getUniqueID()), "issue", getTargetPublication(),
                                    item.getUniqueID(), ".pdf");
                        }

                        // The temporary copy always goes under the issue folder on the SD card,
                        // whatever the source.
                        String tempPdfPath = Utils.getIssueResource(Utils.getIssueFolderPathInSDCard(AcPdfViewer.this,
                                strTargetPublicationFolder, item.getUniqueID()), "issue", getTargetPublication(),
                                item.getUniqueID(), ".pdf");
                        if (isInternalIssue) {
                            tmpPdfFilePath = BuFuncPdfReader.createTempDocumentPdf(AcPdfViewer.this, pdfPath,
                                    tempPdfPath, item.getTitle(), item.isCanNotBeDeleted(), "");
                        } else {
                            File pdfFile = new File(pdfPath);
                            // A plain PDF is copied with an empty key. Otherwise the ".padcloud"
                            // file is used together with the derived key.
                            if (pdfFile.exists()) {
                                tmpPdfFilePath = BuFuncPdfReader.createTempDocumentPdf(AcPdfViewer.this, pdfPath,
                                        tempPdfPath, item.getTitle(), item.isCanNotBeDeleted(), "");
                            } else {
                                String issueFolder = Utils.getIssueFolderPathInInternal(AcPdfViewer.this,
                                        strTargetPublicationFolder, item.getUniqueID());
                                String fileName;
                                String[] fileNameEncryption = pdfPath.split(File.separator);
                                fileName = fileNameEncryption[fileNameEncryption.length - 1];
                                // Unlike the thumbnail path, a failure here is not caught locally.
                                // Only an IOException is caught below, and it leaves the result
                                // null.
                                byte[] fileKey = BuEncryption.getFileKey(AcPdfViewer.this, "0000", issueFolder,
                                        fileName);

                                // This is the same layout as the thumbnail key, but it ends with
                                // "0000" instead of the server file token. The newlines from
                                // Base64.DEFAULT stay inside the key.
                                StringBuilder documentKey = new StringBuilder(fileName);
                                documentKey.append(Base64.encodeToString(appKey, Base64.DEFAULT))
                                        .append(Base64.encodeToString(fileKey, Base64.DEFAULT)).append("0000");
                                pdfPath = pdfPath.concat(".padcloud");
                                tmpPdfFilePath = BuFuncPdfReader.createTempDocumentPdf(AcPdfViewer.this, pdfPath,
                                        tempPdfPath, item.getTitle(), item.isCanNotBeDeleted(), documentKey.toString());
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return tmpPdfFilePath;
        }

        public static final int OPEN_EXTERNALLY = 0;
        public static final int ISSUE_EMAIL_FORWARDING = 1;

        @Override
        protected void onPostExecute(String result) {
            // The progress dialog is dismissed on both branches. A null result does nothing else.
            if (result != null) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                if (isCancelled() == false) {
                    // The unique ID and path of the temporary PDF are saved before the external
                    // app is launched.
                    getPreferenceManager().saveString("tempPdfFileUniqueId", item.getUniqueID());
                    getPreferenceManager().saveString("tempPdfFilePath", result);
                    if (taskChoice == OPEN_EXTERNALLY) {
                        File file = new File(result);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        // Request code 42 is for viewing and 43 is for mail. NO_HISTORY keeps the
                        // viewer activity out of the back stack.
                        startActivityForResult(intent, 42);
                    } else {
                        File file = new File(result);
                        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND, Uri.parse("mailto:"));

                        // set the type to PDF
                        emailIntent.setType("application/pdf");

                        // Put file
                        emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));

                        // Send email
                        try {
                            // If no app can handle the chooser, nothing happens and the user gets
                            // no message.
                            startActivityForResult(Intent.createChooser(emailIntent, "Send mail..."), 43);
                        } catch (android.content.ActivityNotFoundException ex) {
                        }
                    }
                }
            } else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }
        }

    }
}
