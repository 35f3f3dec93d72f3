package com.raltaren.core.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltaren.core.R;
import com.raltaren.core.business.BuFuncPdfReader;
import com.raltaren.core.entity.EnPublicationIssue;
import com.raltaren.core.entity.EnRect;
import com.raltaren.core.entity.EnTapArea;
import com.raltaren.core.facebook.SessionStore;
import com.raltaren.core.feeds.view.AnimatingLinearLayout;
import com.raltaren.core.feeds.view.AnimatingRelativeLayout;
import com.raltaren.core.pdf.view.APGPDFViewDual;
import com.raltaren.core.quickaction.QaContent;
import com.raltaren.core.quickaction.QaSearch;
import com.raltaren.core.readpdf.APGPDFReaderNew;
import com.raltaren.core.readpdf.OnZoomChangeListener;
import com.raltaren.core.twitter.TwitterApp;
import com.raltaren.core.util.APGLog;
import com.raltaren.core.util.NetworkUtils;
import com.raltaren.core.util.Utils;
import com.raltaren.core.view.AnimatedBlip;
import com.raltaren.core.view.AudioPlayView;
import com.raltaren.core.view.BaseQuickAction;
import com.raltaren.core.view.ImageGalleryFrameView;
import com.raltaren.core.view.QuickActionShare;
import com.raltaren.core.view.QuickActionShareActionItem;
import com.raltaren.core.view.TwoWayAdapterView;
import com.facebook.android.Facebook;
import com.radaee.pdf.Document;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows a publication issue as a PDF. Tap areas, blips, galleries, notes and media are laid over
 * the page in rlvTapAreas and rlvVideoAreas.
 */
@SuppressLint("NewApi")
public class AcPdfViewer extends AppFragmentActivity implements
        View.OnClickListener, TwoWayAdapterView.OnItemClickListener,
        BaseQuickAction.OnDismissListener, OnZoomChangeListener, AdapterView.OnItemClickListener,
        QaContent.onDeleteBookmarkListener, QaContent.onDeleteNoteListener, FeedListFragment.OnBackKeyListener {

    private Document document;
    private Resources rs;
    private EnPublicationIssue item;
    private APGPDFReaderNew pdfView;
    private TextView txvPageNo;
    private int flipMode;
    private byte[] appKey;
    private AnimatingLinearLayout linBottom;
    private ProgressDialog mProgressDialog;
    private boolean isCustomBlip;
    private int mShowActiveArea;
    private RelativeLayout mAnimationView;
    private AnimatingRelativeLayout rlvNavigationBar;
    private RelativeLayout rlvTapAreas, rlvVideoAreas;

    private AudioPlayView mAudioPlayView;
    private boolean isVideoShowing = false;
    private boolean isAudioShowing = false;
    private QaSearch qaSearch;
    private QuickActionShare quickActionShare;
    private EnTapArea tapAreaShare;
    private TwitterApp mTwitter;

    /**
     * Nothing is opened without a connection, and an alert is shown instead. The sharing text is
     * URL-encoded with the one-argument encode, which uses the platform default charset.
     */
    private void showUserRegistrationPopupForTapArea(EnTapArea tapArea) {
        APGLog.e("Dev", "showUserRegistrationPopupForTapArea" + tapArea.getTargetURL());
        if (!NetworkUtils.hasInternetConnection(this)) {
            showAlert(R.string.websiteNoInternet);
        } else {
            String txt = URLEncoder.encode(tapArea.getOptionsSocialSharingTitleOrText());
            String prj = getTargetPublication();
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("http://www.vendor.example/contact/contact.php?txt="
                    + txt + "&prj=" + prj));
            startActivity(i);
        }
    }

    /**
     * Any open share popup is dismissed first because it is anchored to a view on the page being
     * replaced. Tap areas must be loaded for the page before the visible and blip lists are read.
     */
    private void addTapAreas() {
        if (quickActionShare != null) {
            quickActionShare.dismiss();
        }
        int pageNo = pdfView.viewGetCurPageNo();
        pdfView.loadTapAreaForPage(pageNo);
        List<EnTapArea> frameRects = pdfView.getVisibleTapAreaList();
        addVisibleView(frameRects);
        frameRects = pdfView.getBlipTapAreaList();
        addBlipView(frameRects);
    }

    public void addBlipView(List<EnTapArea> tapAreas) {
        // The "show_active_areas" preference defaults to 1. A value of 0 turns blips off entirely.
        // A value of 1 pulses every 500 ms, and any other non-zero value pulses every 1500 ms.
        mShowActiveArea = getPreferenceManager().getInt("show_active_areas", 1);
        if (mShowActiveArea != 0) {
            mAnimationView = new RelativeLayout(this);
            EnRect frameRect = null;
            ArrayList<AnimatedBlip> blips = new ArrayList<AnimatedBlip>();
            Bitmap bluecircle;
            Bitmap taAudio;
            Bitmap taContentTable;
            Bitmap taGallery;
            Bitmap taGotoPage;
            Bitmap taLink;
            Bitmap taMail;
            Bitmap taSocial;
            Bitmap taVideo;
            String customBlipPath = "android_assets/images/custom_blip.png";
            // With a custom blip, the single asset bitmap is used for every target type. If the
            // asset cannot be opened, the IOException branch falls back to the per-type drawables,
            // the same as the non-custom path.
            if (isCustomBlip) {
                try {
                    bluecircle = BitmapFactory.decodeStream(getAssets().open(customBlipPath));
                    taAudio = bluecircle;
                    taContentTable = bluecircle;
                    taGallery = bluecircle;
                    taGotoPage = bluecircle;
                    taLink = bluecircle;
                    taMail = bluecircle;
                    taSocial = bluecircle;
                    taVideo = bluecircle;
                } catch (IOException e) {
                    bluecircle = BitmapFactory.decodeStream(rs
                            .openRawResource(R.drawable.bluecircle));
                    taAudio = BitmapFactory.decodeStream(rs
                            .openRawResource(R.drawable.ta_audio));
                    taContentTable = BitmapFactory.decodeStream(rs
                            .openRawResource(R.drawable.ta_content_table));
                    taGallery = BitmapFactory.decodeStream(rs
                            .openRawResource(R.drawable.ta_gallery));
                    taGotoPage = BitmapFactory.decodeStream(rs
                            .openRawResource(R.drawable.ta_go_to_page));
                    taLink = BitmapFactory.decodeStream(rs
                            .openRawResource(R.drawable.ta_link));
                    taMail = BitmapFactory.decodeStream(rs
                            .openRawResource(R.drawable.ta_mail));
                    taSocial = BitmapFactory.decodeStream(rs
                            .openRawResource(R.drawable.ta_social));
                    taVideo = BitmapFactory.decodeStream(rs
                            .openRawResource(R.drawable.ta_video));
                }
            } else {
                bluecircle = BitmapFactory.decodeStream(rs
                        .openRawResource(R.drawable.bluecircle));
                taAudio = BitmapFactory.decodeStream(rs
                        .openRawResource(R.drawable.ta_audio));
                taContentTable = BitmapFactory.decodeStream(rs
                        .openRawResource(R.drawable.ta_content_table));
                taGallery = BitmapFactory.decodeStream(rs
                        .openRawResource(R.drawable.ta_gallery));
                taGotoPage = BitmapFactory.decodeStream(rs
                        .openRawResource(R.drawable.ta_go_to_page));
                taLink = BitmapFactory.decodeStream(rs
                        .openRawResource(R.drawable.ta_link));
                taMail = BitmapFactory.decodeStream(rs
                        .openRawResource(R.drawable.ta_mail));
                taSocial = BitmapFactory.decodeStream(rs
                        .openRawResource(R.drawable.ta_social));
                taVideo = BitmapFactory.decodeStream(rs
                        .openRawResource(R.drawable.ta_video));
            }
            Bitmap b;
            if (tapAreas != null) {
                for (EnTapArea tapArea : tapAreas) {
                    frameRect = tapArea.getTapAreaRect();
                    // pick the blip icon by the tap area's target type
                    switch (tapArea.getTargetType()) {
                        case 0:
                            b = bluecircle;
                            break;
                        // Type 13 picks the mail icon only when the area's name is "Mail",
                        // compared ignoring case. Any other name gets the social icon.
                        case 13:
                            if ("Mail".equalsIgnoreCase(tapArea.getName())) {
                                b = taMail;
                            } else {
                                b = taSocial;
                            }
                            break;
                        case 14:
                            b = bluecircle;
                            break;
                        case 1:
                            b = taGotoPage;
                            break;
                        case 8:
                            b = taContentTable;
                            break;
                        // Types 4, 5, 6, 7 and 9 share the video icon, 10 to 12 share the gallery
                        // icon, and 2 and 3 share the link icon. Unlisted types fall to the blue
                        // circle.
                        case 4:
                            b = taVideo;
                            break;
                        case 5:
                            b = taVideo;
                            break;
                        case 6:
                            b = taVideo;
                            break;
                        case 7:
                            b = taVideo;
                            break;
                        case 9:
                            b = taVideo;
                            break;
                        case 10:
                            b = taGallery;
                            break;
                        case 11:
                            b = taGallery;
                            break;
                        case 12:
                            b = taGallery;
                            break;
                        case 15:
                            b = taAudio;
                            break;
                        case 2:
                            b = taLink;
                            break;
                        case 3:
                            b = taLink;
                            break;
                        default:
                            b = bluecircle;
                            break;
                    }
                    // The blip is centred on the tap area, using integer halves. For example, x
                    // 100 and width 51 give centerX 125. The size is the shorter side, so the blip
                    // stays square inside the rect.
                    int centerX = frameRect.x + frameRect.width / 2;
                    int centerY = frameRect.y + frameRect.height / 2;

                    AnimatedBlip blip = new AnimatedBlip();
                    blip.setBitmap(b);
                    initializeBlip(blip, b, centerX, centerY,
                            Math.min(frameRect.width, frameRect.height));
                    blips.add(blip);

                }
            }

            // Nothing is attached when no blip was built, including when tapAreas is null.
            if (blips.size() > 0) {
                rlvTapAreas.removeView(mAnimationView);
                int childcount = 0;
                // When the bottom bar is showing, opening blips hides it. This also clears all tap
                // and video overlays, stops every AudioPlayView and resets the video and audio
                // flags, the same teardown used in displayPdfDocument.
                if (linBottom.isShown()) {
                    linBottom.setVisibility(View.GONE);
                    rlvTapAreas.removeAllViews();
                    if (mAudioPlayView != null) {
                        mAudioPlayView.stopMediaPlayer();
                    }
                    childcount = rlvVideoAreas.getChildCount();
                    View view;
                    for (int i = 0; i < childcount; i++) {
                        view = rlvVideoAreas.getChildAt(i);
                        if (view instanceof AudioPlayView) {
                            ((AudioPlayView) view).stopMediaPlayer();
                        }
                    }
                    rlvVideoAreas.removeAllViews();
                    deletePlainFiles();

                    isVideoShowing = false;
                    isAudioShowing = false;
                }
                for (AnimatedBlip aniBlip : blips) {
                    final Animation animationBlip = AnimationUtils
                            .loadAnimation(this, R.anim.blip);
                    animationBlip.setRepeatCount(Animation.INFINITE);
                    if (mShowActiveArea == 1) {
                        animationBlip.setDuration(500);
                    } else {
                        animationBlip.setDuration(1500);
                    }
                    ImageView iv = new ImageView(this);
                    iv.setImageBitmap(aniBlip.getBitmap());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            aniBlip.maxDemention, aniBlip.maxDemention);
                    params.setMargins(aniBlip.getXPos(), aniBlip.getYPos(), 0, 0);
                    mAnimationView.addView(iv, params);
                    iv.startAnimation(animationBlip);
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                mAnimationView.setLayoutParams(params);
                rlvTapAreas.addView(mAnimationView);
            }
        }
    }

    /**
     * Only target type 11 gets an inline gallery view sized and placed at its tap rect. Notes are
     * loaded and added even when tapAreas is null.
     */
    public void addVisibleView(List<EnTapArea> tapAreas) {

        if (tapAreas != null) {
            for (EnTapArea tapArea : tapAreas) {
                EnRect frameRect = tapArea.getTapAreaRect();
                if (tapArea.getTargetType() == 11) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            frameRect.width, frameRect.height);
                    params.setMargins(frameRect.x, frameRect.y, 0, 0);
                    ImageGalleryFrameView imageGallery = new ImageGalleryFrameView(
                            this, item, tapArea.getTargetURL(),
                            tapArea.getIntegerTag(), appKey, "0000",
                            "0000", item.getUniqueID());
                    imageGallery.setLayoutParams(params);
                    rlvTapAreas.addView(imageGallery);
                }
            }
        }
        loadNotesOnPage();
        addHolderNotes();
    }

    /**
     * Returns true only when active areas are enabled and some tap area contains the point. In
     * that case the blip is shown and tapAction runs for that area. Otherwise it returns false and
     * changes nothing.
     */
    public boolean addTapBlipView(List<EnTapArea> tapAreas, int tapX, int tapY) {
        mShowActiveArea = getPreferenceManager().getInt("show_active_areas", 1);
        if (mShowActiveArea != 0) {
            EnRect frameRect = null;
            EnTapArea tapedArea = null;
            if (tapAreas != null) {
                // The decoded green circle is used only to size the blip. The ImageView below
                // loads the same drawable by resource id.
                ArrayList<AnimatedBlip> blips = new ArrayList<>();
                Bitmap b = BitmapFactory.decodeStream(rs
                        .openRawResource(R.drawable.greencircle));
                int x;
                int y;
                int x1;
                int y1;
                // find the first tap area that strictly contains the tap point
                for (EnTapArea tapArea : tapAreas) {
                    frameRect = tapArea.getTapAreaRect();
                    x = frameRect.x;
                    y = frameRect.y;
                    x1 = x + frameRect.width;
                    y1 = y + frameRect.height;
                    // Containment is strict, so a tap exactly on an edge does not match. For a
                    // rect with x 10 and width 20, only tapX values 11 to 29 hit it. The same rule
                    // applies on the y axis.
                    if ((tapX > x && tapX < x1) && (tapY > y && tapY < y1)) {
                        AnimatedBlip blip = new AnimatedBlip();
                        initializeBlip(blip, b, tapX, tapY,
                                Math.min(frameRect.width, frameRect.height));
                        tapedArea = tapArea;
                        blips.add(blip);
                        break;
                    }
                }
                if (blips.size() > 0) {
                    mAnimationView = new RelativeLayout(this);
                    for (AnimatedBlip aniBlip : blips) {
                        final Animation animationBlip = AnimationUtils
                                .loadAnimation(this, R.anim.blip);
                        animationBlip.setRepeatCount(Animation.INFINITE);
                        if (mShowActiveArea == 1) {
                            animationBlip.setDuration(500);
                        } else {
                            animationBlip.setDuration(1500);
                        }
                        ImageView iv = new ImageView(this);
                        iv.setImageResource(R.drawable.greencircle);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                aniBlip.maxDemention, aniBlip.maxDemention);
                        params.setMargins(aniBlip.getXPos(), aniBlip.getYPos(), 0,
                                0);
                        mAnimationView.addView(iv, params);
                        iv.startAnimation(animationBlip);
                    }
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    mAnimationView.setLayoutParams(params);
                    rlvTapAreas.removeView(mAnimationView);
                    int childCount = 0;
                    if (linBottom.isShown()) {
                        linBottom.setVisibility(View.GONE);
                        rlvTapAreas.removeAllViews();
                        if (mAudioPlayView != null) {
                            mAudioPlayView.stopMediaPlayer();
                        }
                        childCount = rlvVideoAreas.getChildCount();
                        View view;
                        for (int i = 0; i < childCount; i++) {
                            view = rlvVideoAreas.getChildAt(i);
                            if (view instanceof AudioPlayView) {
                                ((AudioPlayView) view).stopMediaPlayer();
                            }
                        }
                        rlvVideoAreas.removeAllViews();
                        deletePlainFiles();

                        isVideoShowing = false;
                        isAudioShowing = false;
                    }
                    // The blip overlay is attached before tapAction runs, so it is already in
                    // place when the action starts.
                    rlvTapAreas.addView(mAnimationView);
                    if (tapedArea != null) {
                        tapAction(tapedArea, tapX, tapY);
                    }
                    return true;
                }

            }
        }
        return false;
    }

    public void initializeBlip(AnimatedBlip blip, Bitmap b, int x, int y,
                               int blipDemention) {
        // Each quarter of the bitmap's sides feeds the blip's last argument. For example, a 96x64
        // bitmap gives widthOne 24 and heightOne 16, so 16 is passed. Integer division drops any
        // remainder.
        int widthOne = b.getWidth() / 4;

        int heightOne = b.getHeight() / 4;

        blip.initialize(b, x, y, blipDemention, 24, Math.min(widthOne, heightOne));
    }

    /**
     * The share button is shown only when the issue can be opened externally or forwarded by
     * email. Registering it for a context menu makes a long press build the menu in
     * onCreateContextMenu.
     */
    private void displayShareButton() {
        if (!item.isOpenExternally() && !item.isIssueEmailForwarding()) {
            rlvNavigationBar.findViewById(R.id.img_share).setVisibility(
                    View.GONE);
        } else {

            rlvNavigationBar.findViewById(R.id.img_share).setVisibility(
                    View.VISIBLE);
            registerForContextMenu(rlvNavigationBar
                    .findViewById(R.id.img_share));
            rlvNavigationBar.findViewById(R.id.img_share).setOnClickListener(
                    this);
        }
    }

    private void displayPdfDocument() {
        flipMode = getPreferenceManager().getInt("FLIP_MODe", 0);
        int currentPage = 0;
        // The current page is read before PDFOpen so that reopening the document, for example
        // after a flip mode change, stays on the same page. PDFGotoPage below restores it.
        if (pdfView != null) {
            currentPage = pdfView.viewGetCurPageNo();
        }
        pdfView.PDFOpen(document, BuFuncPdfReader.getPdfViewType(
                item.isLandscapeNoFacingPages(), flipMode), BuFuncPdfReader
                .getBackgroundColor(this, item.isRenderBlackBordersPortrait(),
                        item.isRenderBlackBordersLandscape()), 2);

        pdfView.setOnPageChangeListener(mOnPageChangeListener);
        pdfView.setOnZoomChangeListener(this);
        pdfView.PDFGotoPage(currentPage);

        // Overlays from the previous layout are cleared before addTapAreas rebuilds them for the
        // current page. Audio players are stopped before their views are removed, so nothing keeps
        // playing without a view.
        rlvTapAreas.removeAllViews();
        int childcount = 0;
        if (mAudioPlayView != null) {
            mAudioPlayView.stopMediaPlayer();
        }
        childcount = rlvVideoAreas.getChildCount();
        View view;
        for (int i = 0; i < childcount; i++) {
            view = rlvVideoAreas.getChildAt(i);
            if (view instanceof AudioPlayView) {
                ((AudioPlayView) view).stopMediaPlayer();
            }
        }
        rlvVideoAreas.removeAllViews();
        deletePlainFiles();

        isVideoShowing = false;
        isAudioShowing = false;

        addTapAreas();
        if (isTablet()) {
            displayPageNo();
        } else {
            txvPageNo.setVisibility(View.GONE);
        }
        // The dialog is dismissed only while it is showing and the activity is not finishing.
        if (mProgressDialog != null && mProgressDialog.isShowing() && !isFinishing()) {
            mProgressDialog.dismiss();
        }
        askToRemoveBookmarksWhenDocChanged();

        // A search still running against the previous document state is cancelled before
        // searchEmailsUrls starts again.
        if (qaSearch != null) {
            if (qaSearch.getSearchAsyncTask() != null){
                qaSearch.getSearchAsyncTask().cancel(true);
            }
        }
        searchEmailsUrls();
    }

    /**
     * Maps a requested page position for the dual-page viewer. The shift happens only when the
     * viewer is dual, the screen is not portrait and the issue shows its first page alone in
     * landscape. In that case position 1 becomes 2. Position 0, any other value, or a null item is
     * returned unchanged.
     */
    private int getPositionOfPage(int position) {
        if (item != null) {
            if (position != 0) {
                if (pdfView.get_viewer() instanceof APGPDFViewDual) {
                    // landscape
                    if (!Utils.checkOrientationIsPortrait(this)) {
                        if (item.isSingleFirstPageInLandscape()) {
                            if (position == 1) {
                                position = 2;
                            }
                        }
                    }
                }
            }
        }

        return position;
    }

    public void saveCredentials(Facebook facebook) {
        SessionStore.save(facebook, this);
    }

    public boolean restoreCredentials(Facebook facebook) {
        return SessionStore.restore(facebook, this);
    }

    /*
     * Make API call to post wall.
     */
    public void postToWall() {
        new TouchShareFacebookAsyncTask().execute(0);
    }

    /**
     * Show the share quick action over the tapped area
     */
    private void showQuickActionShare(EnRect tapRect) {
        QuickActionShareActionItem share1 = new QuickActionShareActionItem(
                1,
                getString(R.string.str_contextmenu_facebook), null);
        QuickActionShareActionItem share2 = new QuickActionShareActionItem(
                2,
                getString(R.string.str_contextmenu_twitter), null);
        QuickActionShareActionItem share3 = new QuickActionShareActionItem(
                3,
                getString(R.string.str_contextmenu_email), null);

        quickActionShare = new QuickActionShare(this,
                1);
        if (tapAreaShare.isOptionSocialSharingFacebook()) {
            quickActionShare.addActionItem(share1);
        }
        if (tapAreaShare.isOptionSocialSharingTwitter()) {
            quickActionShare.addActionItem(share2);
        }
        if (tapAreaShare.isOptionSocialSharingEmail()) {
            quickActionShare.addActionItem(share3);
        }
        quickActionShare
                .setOnActionItemClickListener(new QuickActionShare.OnActionItemClickListener() {

                    @Override
                    public void onItemClick(QuickActionShare source, int pos,
                                            int actionId) {
                        quickActionShare.getActionItem(pos);
                        // The ids 1, 2 and 3 match the action items built above. Any id other than
                        // 1 or 2 falls through to email.
                        if (actionId == 1) {
                            loginAndPost();
                        } else if (actionId == 2) {
                            // Without a Twitter access token, this branch only starts
                            // authorization and does not post.
                            if (mTwitter.hasAccessToken()){
                                new TouchShareTwitterAsyncTask().execute(0);
                            } else {
                                mTwitter.authorize();
                            }

                        } else {
                            shareViaEmail();
                        }
                    }
                });
        quickActionShare
                .setOnDismissListener(new QuickActionShare.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                });

        // A transparent view is placed over the tap rect to serve as the popup's anchor. It is
        // added to rlvTapAreas, so it is removed with the other overlays.
        int[] location = new int[2];
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                tapRect.width, tapRect.height);
        params.setMargins(tapRect.x, tapRect.y, 0, 0);
        View view = new View(this);
        view.setBackgroundColor(Color.TRANSPARENT);
        view.setLayoutParams(params);
        rlvTapAreas.addView(view);

        view.getLocationOnScreen(location);
        quickActionShare.show(view, tapRect);
    }

    /**
     * share via email
     */

    public void shareViaEmail() {

        String email = tapAreaShare.getTargetURL();
        String subject = tapAreaShare.getOptionsAdditionalData();
        String extra_bcc = tapAreaShare.getOptionsString2Info();
        String extra_cc = tapAreaShare.getOptionsString1Info();
        String messHtml = tapAreaShare.getOptionsSocialSharingTitleOrText();
        sendEmailShare(email, messHtml, subject, extra_cc, extra_bcc);

    }

    /**
     * Subject, text, CC and BCC are added only when they are non-null and not blank after
     * trimming. The recipient is always added. The text is HTML and is converted with
     * Html.fromHtml.
     */
    public void sendEmailShare(String email, String messHtml, String subject,
                               String emailCC, String emailBCC) {
        Intent i = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        if (null != subject && !subject.trim().equalsIgnoreCase("")) {
            i.putExtra(Intent.EXTRA_SUBJECT, subject);
        }

        if (null != messHtml && !messHtml.trim().equalsIgnoreCase("")) {
            i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(messHtml));
        }
        if (null != emailCC && !emailCC.trim().equalsIgnoreCase("")) {
            i.putExtra(Intent.EXTRA_CC, new String[]{emailCC});
        }

        if (null != emailBCC && !emailBCC.trim().equalsIgnoreCase("")) {
            i.putExtra(Intent.EXTRA_BCC, new String[]{emailBCC});
        }

        // If no app can handle the chooser, the exception is swallowed and nothing is shown.
        try {
            startActivity(Intent.createChooser(i, "Send mail..."));
        } catch (ActivityNotFoundException ex) {

        }
    }

    /**
     * The empty strings fail the blank checks, so only the recipient is set.
     */
    public void sendEmailShare(String email) {
        sendEmailShare(email, "", "", "", "");
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The share button's menu depends on the issue's flags. Every other registered view builds
        // the social menu from tapAreaShare, which must be non-null here.
        if (v.getId() == R.id.img_share) {
            if (item.isOpenExternally()) {
                menu.add(Menu.NONE, R.id.issue_menu_open_externally,
                        Menu.FIRST, getResources().getString(
                                R.string.buttonOpenExternally));
            }
            if (item.isIssueEmailForwarding()) {
                menu.add(Menu.NONE, R.id.issue_menu_isse_email_forwarding, 2,
                        getResources().getString(R.string.buttonForward));
            }
        } else {
            menu.setHeaderTitle(getString(R.string.str_contextmenu_title));
            if (tapAreaShare.isOptionSocialSharingFacebook()) {
                menu.add(Menu.NONE, 1,
                        Menu.NONE, getString(R.string.str_contextmenu_facebook));
            }
            if (tapAreaShare.isOptionSocialSharingTwitter()) {
                menu.add(Menu.NONE, 1,
                        Menu.NONE,
                        getString(R.string.str_contextmenu_twitter));
            }
            if (tapAreaShare.isOptionSocialSharingEmail()) {
                menu.add(Menu.NONE, 3,
                        Menu.NONE, getString(R.string.str_contextmenu_email));
            }

        }

    }

}
