package com.raltaren.core.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltaren.core.R;
import com.raltaren.core.business.BuEncryption;
import com.raltaren.core.business.BuFuncPdfReader;
import com.raltaren.core.entity.EnPublicationIssue;
import com.raltaren.core.entity.EnTapArea;
import com.raltaren.core.facebook.SessionEvents;
import com.raltaren.core.facebook.SessionStore;
import com.raltaren.core.facebook.Utility;
import com.raltaren.core.feeds.view.AnimatingRelativeLayout;
import com.raltaren.core.quickaction.QaContent;
import com.raltaren.core.readpdf.APGPDFReaderNew;
import com.raltaren.core.readpdf.OnZoomChangeListener;
import com.raltaren.core.twitter.TwitterApp;
import com.raltaren.core.util.APGLog;
import com.raltaren.core.util.Utils;
import com.raltaren.core.view.BaseQuickAction;
import com.raltaren.core.view.TwoWayAdapterView;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.radaee.pdf.Document;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import vn.obnonex.android.core.util.PreferenceManager;
import vn.obnonex.android.core.util.StringUtils;

@SuppressLint("NewApi") public class AcPdfViewer extends AppFragmentActivity implements View.OnClickListener,
        TwoWayAdapterView.OnItemClickListener, BaseQuickAction.OnDismissListener, OnZoomChangeListener,
        AdapterView.OnItemClickListener, QaContent.onDeleteBookmarkListener, QaContent.onDeleteNoteListener,
        FeedListFragment.OnBackKeyListener {
    private ProgressDialog mProgressDialog;
    private RelativeLayout mRlvReadPdf;

    /**
     * Layout navigation bar.
     */
    private AnimatingRelativeLayout rlvNavigationBar;

    /**
     * ImageView bookmark.
     */
    private ImageView ivBookmark;

    /**
     * Layout tap area
     */
    private RelativeLayout rlvTapAreas;

    /**
     * APGPDFReader
     */
    private APGPDFReaderNew pdfView;

    private Document document;


    private int totalPages;

    private List<EnTapArea> mTapAreaList;

    private EnTapArea tapAreaShare;

    /**
     * The preference manager.
     */
    private PreferenceManager preferenceManager;
    private EnPublicationIssue item;
    private AssetManager am;
    private List<InputStream> lstInternalIssue;
    private List<String> lstExternalIssue;
    private boolean isInternalIssue;

    private TextView txvPageNo;

    private TwitterApp mTwitter;

    private String issueName;
    private byte[] appKey;

    private class TouchShareTwitterAsyncTask extends AsyncTask<Integer, Integer, Integer> {

        /**
         * The error code starts at 0. Only a status update that returns without an exception sets
         * it to 2, and every other result is shown as a failure.
         */
        int message_Posted = 2;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Integer doInBackground(Integer... params) {

            int errorCode = 0;
            StringBuilder content = new StringBuilder();
            try {
                if (StringUtils.isNotBlank(tapAreaShare.getOptionsSocialSharingTitleOrText()))
                    content.append(tapAreaShare.getOptionsSocialSharingTitleOrText());

                // The link is added only when sharing a link is enabled and the URL is not blank.
                // A newline separates it from the text.
                if (tapAreaShare.isOptionSocialSharingShareLink()
                        && StringUtils.isNotBlank(tapAreaShare.getOptionsSocialSharingURL())) {
                    content.append("\n");

                    if (!tapAreaShare.getOptionsSocialSharingURL().contains("http://")
                            && !tapAreaShare.getOptionsSocialSharingURL().contains("https://"))
                        content.append("http://");

                    content.append(tapAreaShare.getOptionsSocialSharingURL());
                }

                mTwitter.updateStatus(content.toString());
                errorCode = message_Posted;
            } catch (Exception e) {
                APGLog.d("Nam", "ex:" + e);
            }

            return errorCode;
        }

        @Override
        protected void onPostExecute(Integer result) {
            if (result == message_Posted)
                showMessage(getString(R.string.str_sharetwitter_posted));
            else
                showMessage(getString(R.string.str_sharetwitter_failed));
        }
    }

    private class SessionListener implements SessionEvents.AuthListener {

        @Override
        public void onAuthSucceed() {
            // Only a successful login saves the session, and a failed one changes nothing.
            SessionStore.save(Utility.mFacebook, AcPdfViewer.this);
        }

        @Override
        public void onAuthFail(String error) {

        }

    }

    private final class LoginDialogListener implements Facebook.DialogListener {
        @Override
        public void onComplete(Bundle values) {

            // A successful login goes straight on to posting, with no second tap needed.
            SessionEvents.onLoginSuccess();
            // session login facebook has success.
            // go on to share content
            new TouchShareFacebookAsyncTask().execute(0);
        }

        @Override
        public void onFacebookError(FacebookError error) {

            SessionEvents.onLoginError(error.getMessage());
        }

        @Override
        public void onError(DialogError error) {

            SessionEvents.onLoginError(error.getMessage());
        }

        @Override
        public void onCancel() {

            SessionEvents.onLoginError("Action Canceled");
        }
    }

    private class TouchShareFacebookAsyncTask extends AsyncTask<Integer, Integer, Integer> {

        int blank_Response = 1;
        int message_Posted = 2;
        int failed = 3;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            String link = null;
            if (tapAreaShare.isOptionSocialSharingShareLink()) {
                link = tapAreaShare.getOptionsSocialSharingURL();

                // Unlike the Twitter task, this does not check for a blank URL before adding a
                // scheme. The link stays null when link sharing is off.
                if (!link.contains("http://") && !link.contains("https://"))
                    link = "http://" + tapAreaShare.getOptionsSocialSharingURL();
            }

            String response;
            Bundle parameters = new Bundle();

            if (link != null) {
                parameters.putString("message", tapAreaShare.getOptionsSocialSharingTitleOrText());

                // String.matches needs the whole link to match the web URL pattern. If it does
                // not, only the message is posted.
                if (link.matches(Patterns.WEB_URL.toString()))
                    parameters.putString("link", link);
            } else
                parameters.putString("message", tapAreaShare.getOptionsSocialSharingTitleOrText());

            // post on user's wall.
            int errorCode = 0;
            try {
                response = Utility.mFacebook.request("me");
                response = Utility.mFacebook.request("me/feed", parameters, "POST");
                // A null, empty or "false" response counts as a blank response, which is reported
                // to the user as a failed post.
                if (response == null || response.equals("") || response.equals("false")) {
                    errorCode = blank_Response;
                } else {
                    errorCode = message_Posted;
                }

            } catch (Exception e) {
                // On an exception the activity is finished, and the failure message is still
                // requested in onPostExecute.
                errorCode = failed;
                e.printStackTrace();
                AcPdfViewer.this.finish();
            }

            return errorCode;
        }

        @Override
        protected void onPostExecute(Integer result) {
            if (result == message_Posted)
                showMessage(getString(R.string.str_sharefacebook_posted));
            else
                showMessage(getString(R.string.str_sharefacebook_failed));
        }

    }

    private enum PendingAction {
        NONE, POST_STATUS_UPDATE
    }

    class OrientationChangeTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The one-second wait runs off the UI thread. The tap area rebuild in
                // onPostExecute then runs on the UI thread.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Old tap areas are removed before new ones are added, so none from the previous
            // orientation stay behind.
            rlvTapAreas.removeAllViews();

            addTapAreas();

            setImageBookmark(item.getUniqueID(), getBookmarkPageNo());

            searchEmailsUrls();
        }
    }


    private class GetImageCacheAsyncTask extends AsyncTask<Integer, Integer, Integer> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Integer doInBackground(Integer... params) {
            // Loading TapAreas
            loadListTapArea();

            // -- Get list page image -- //
            StringBuilder filePath = null;
            String temp = null;
            if (isInternalIssue) {

                filePath = new StringBuilder(Utils.getIssueResource(
                        Utils.getInternalIssueFolderPathInAsset(isTablet()),
                        "pagescache", null, issueName, null));

                // Bundled issues are named by the stored publication id and issueName. Downloaded
                // ones use the target publication and the issue's unique ID.
                temp = Utils.getIssueResource(
                        Utils.getInternalIssueFolderPathInAsset(isTablet()),
                        "issue", getPreferenceManager().getString("KEY_PUBLICATION_ID", ""),
                        issueName,
                        ".pdf");
            } else {
                String strTargetPublicationFolder = preferenceManager.getString(
                        "KEY_PUBLICATION_FOLDER",
                        "");

                filePath = new StringBuilder(Utils.getIssueFolderPathInInternal(AcPdfViewer.this,
                        strTargetPublicationFolder,
                        item.getUniqueID()));

                temp = Utils.getIssueResource(
                        Utils.getIssueFolderPathInInternal(AcPdfViewer.this,
                                strTargetPublicationFolder,
                                item.getUniqueID()),
                        "issue",
                        getTargetPublication(), item.getUniqueID(), ".pdf");
            }

            APGLog.d("Thanh", "filePath.toString() " + filePath.toString());
            APGLog.d("Thanh", "temp " + temp);

            try {
                if (isInternalIssue) {
                    document = BuFuncPdfReader.getDocumentPdf(temp, item.getEpap(), AcPdfViewer.this,
                            isInternalIssue, "");
                }
                else {
                    // A plain PDF at the expected path is opened first. Only when it is absent is
                    // the encrypted file tried, at the same path with ".padcloud" appended.
                    if (new File(temp).exists()) {
                        document = BuFuncPdfReader.getDocumentPdf(temp, item.getEpap(), AcPdfViewer.this,
                                isInternalIssue,
                                "");
                    } else {
                        // Encrypted Pdf
                        String strTargetPublicationFolder = preferenceManager.getString(
                                "KEY_PUBLICATION_FOLDER",
                                "");

                        String issueFolder = Utils.getIssueFolderPathInInternal(
                                AcPdfViewer.this,
                                strTargetPublicationFolder,
                                item.getUniqueID());

                        // The last segment of the PDF path is the file name. It is both the lookup
                        // name for the file key and the first part of the document key.
                        String[] fileNameEncryption = temp.split(File.separator);
                        // get issue name
                        String fileName = fileNameEncryption[fileNameEncryption.length - 1];

                        byte[] fileKey = BuEncryption.getFileKey(
                                AcPdfViewer.this,
                                "0000",
                                issueFolder,
                                fileName);

                        StringBuilder documentKey = new StringBuilder(fileName);
                        // The document key is the file name, then Base64 of the app key, then
                        // Base64 of the file key, then "0000". Base64.DEFAULT wraps its output and
                        // ends it with a newline, so each encoded part carries line breaks.
                        // Changing the flags changes the key string passed to the reader.
                        documentKey.append(Base64.encodeToString(appKey, Base64.DEFAULT))
                                .append(Base64.encodeToString(fileKey, Base64.DEFAULT))
                                .append("0000");

                        temp = temp + ".padcloud";
                        document = BuFuncPdfReader.getDocumentPdf(temp, item.getEpap(), AcPdfViewer.this,
                                isInternalIssue,
                                documentKey.toString());
                    }
                }
            } catch (IOException e) {
                // An IOException from either branch leaves document null, which leads to the same
                // error dialog.
                document = null;
            }

            if (document != null) {

                totalPages = document.GetPageCount();
                // A document with zero or fewer pages counts as a failure. Nulling it here makes
                // onPostExecute show the cannot-open dialog.
                if (totalPages <= 0) {
                    document = null;
                } else {
                    if (isInternalIssue) {
                        lstInternalIssue = new ArrayList<InputStream>();

                        // One try wraps the whole loop. If an asset page is missing, the loop
                        // stops there, and the list holds only the streams opened before it, so it
                        // can be shorter than totalPages.
                        try {
                            InputStream inputStream = null;
                            for (int j = 0; j < totalPages; j++) {
                                StringBuilder pageCachePath = new StringBuilder(filePath);
                                pageCachePath.append(File.separator).append("page").append(j)
                                        .append(".jpg");

                                inputStream = am.open(pageCachePath
                                        .toString());
                                lstInternalIssue.add(inputStream);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        lstExternalIssue = new ArrayList<String>();

                        // External page paths are only built here, and no file is checked. With
                        // three pages they end in page0.jpg, page1.jpg and page2.jpg under the
                        // issue folder.
                        for (int j = 0; j < totalPages; j++) {
                            StringBuilder pageCachePath = new StringBuilder(filePath);
                            pageCachePath.append(File.separator).append("page").append(j)
                                    .append(".jpg");

                            lstExternalIssue
                                    .add(pageCachePath.toString());
                        }
                    }
                }
            }

            // The results go through fields such as document, totalPages and the page lists, not
            // through the return value.
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {

            // add naviagtion bar to read pdf reader
            mRlvReadPdf.addView(rlvNavigationBar, 1);

            // home
            rlvNavigationBar.findViewById(R.id.img_home).setOnClickListener(AcPdfViewer.this);
            // document structure.
            rlvNavigationBar.findViewById(R.id.img_doc_structure).setOnClickListener(AcPdfViewer.this);
            // setting
            rlvNavigationBar.findViewById(R.id.img_settings).setOnClickListener(AcPdfViewer.this);
            // help
            rlvNavigationBar.findViewById(R.id.img_help).setOnClickListener(AcPdfViewer.this);

            // content
            rlvNavigationBar.findViewById(R.id.img_content).setOnClickListener(AcPdfViewer.this);
            // search
            rlvNavigationBar.findViewById(R.id.img_search).setOnClickListener(AcPdfViewer.this);
            // notes
            rlvNavigationBar.findViewById(R.id.img_notes).setOnClickListener(AcPdfViewer.this);
            // bookmark.
            ivBookmark = (ImageView) rlvNavigationBar.findViewById(R.id.img_bookmarks);
            ivBookmark.setOnClickListener(AcPdfViewer.this);

            // page no.
            txvPageNo = (TextView) rlvNavigationBar.findViewById(R.id.txv_pageNo);

            // dismiss progress dialog.
            if (mProgressDialog != null && mProgressDialog.isShowing() && !isFinishing())
                mProgressDialog.dismiss();

            // show message if document is null.
            if (document == null) {
                /* Hiển thị dialog thông báo lỗi (ko open đc PDF) */
                Dialog dialog = new AlertDialog.Builder(AcPdfViewer.this)
                        .setMessage(R.string.msg_can_not_open_pdf_file)
                        .setPositiveButton(R.string.buttonOK, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).create();
                // Both the OK button and any other dismissal finish the activity, so the viewer
                // never stays open without a document.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
                dialog.show();

            } else {

                setImageBookmark(item.getUniqueID(), getBookmarkPageNo());

                pdfView.setTapAreas(mTapAreaList);

                pdfView.setLstExternalIssue(lstExternalIssue);

                pdfView.setLstInternalIssue(lstInternalIssue);

                pdfView.setSingleFirstPageInLandscape(item
                        .isSingleFirstPageInLandscape());

                pdfView.setLandscapeNoFacingPages(item
                        .isLandscapeNoFacingPages());

                pdfView.setIssueName(issueName);

                // Every reader setting is applied before displayPdfDocument, which draws with
                // them.
                pdfView.setSingleTapHandler(mSingleTapHandler);

                // Decrypt PDF
                try {
                    // A failure while passing the app key is swallowed, and the remaining reader
                    // settings still apply.
                    pdfView.setAppKey(appKey);
                } catch (Throwable ignored) {
                }

                pdfView.setFilePassword("0000");
                pdfView.setServerFileToken("0000");
                pdfView.setEncrypted(true);

                displayPdfDocument();

                checkHideStructureButton();

                displayShareButton();

                // Only phones get this alert, and only for issues without facing pages while held
                // in portrait.
                if (!isTablet() && item.isLandscapeNoFacingPages()
                        && Utils.checkOrientationIsPortrait(AcPdfViewer.this)) {
                    showAlert(R.string.iPhonePleaseUseLandscapeMode);
                }
            }
        }

    }
}
