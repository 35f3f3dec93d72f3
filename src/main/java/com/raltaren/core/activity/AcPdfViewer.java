package com.raltaren.core.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.raltaren.core.R;
import com.raltaren.core.adapter.FeedSourcesAdapter;
import com.raltaren.core.business.BuContent;
import com.raltaren.core.business.BuEncryption;
import com.raltaren.core.entity.EnNote;
import com.raltaren.core.entity.EnPageArticleStructure;
import com.raltaren.core.entity.EnPublicationIssue;
import com.raltaren.core.entity.EnScanHighlight;
import com.raltaren.core.entity.EnSearchResult;
import com.raltaren.core.entity.EnTapArea;
import com.raltaren.core.feeds.DrawerItemClickListener;
import com.raltaren.core.feeds.FeedDataSource;
import com.raltaren.core.feeds.LoadFeedsAsycnTask;
import com.raltaren.core.feeds.utils.FeedUtils;
import com.raltaren.core.feeds.view.AnimatingLinearLayout;
import com.raltaren.core.feeds.view.AnimatingRelativeLayout;
import com.raltaren.core.quickaction.QaContent;
import com.raltaren.core.quickaction.QaNoteEdit;
import com.raltaren.core.readpdf.APGPDFReaderNew;
import com.raltaren.core.readpdf.OnPageChangeListener;
import com.raltaren.core.readpdf.OnZoomChangeListener;
import com.raltaren.core.twitter.TwitterApp;
import com.raltaren.core.util.APGLog;
import com.raltaren.core.util.Utils;
import com.raltaren.core.view.AudioPlayView;
import com.raltaren.core.view.BaseQuickAction;
import com.raltaren.core.view.DragLayout;
import com.raltaren.core.view.DraggedDrawer;
import com.raltaren.core.view.TwoWayAdapterView;
import com.raltaren.core.view.TwoWayGridView;
import com.facebook.UiLifecycleHelper;
import com.radaee.pdf.Document;
import com.radaee.pdf.Global;
import java.util.ArrayList;
import java.util.List;
import vn.obnonex.android.core.util.PreferenceManager;
import vn.obnonex.android.core.util.StringUtils;

/** PDF viewer screen: pages, thumbnails, navigation bar, notes, feeds drawer and audio/video play. */
@SuppressLint("NewApi")
public class AcPdfViewer extends AppFragmentActivity implements View.OnClickListener,
        TwoWayAdapterView.OnItemClickListener, BaseQuickAction.OnDismissListener, OnZoomChangeListener,
        AdapterView.OnItemClickListener, QaContent.onDeleteBookmarkListener, QaContent.onDeleteNoteListener,
        FeedListFragment.OnBackKeyListener {

    private AssetManager am;
    private byte[] appKey;
    private ImageView btnShowFeeds;
    private Document document;
    private ImageView imgCover;
    private boolean isCustomBlip;
    private boolean isDocstructJson;
    private boolean isInternalIssue;
    private boolean isListContentLoaded;
    private boolean isListThumbnailsLoaded;
    private String issueName;
    private IntentFilter issuesFilter;
    private IssuesReceiver issuesReceiver;
    private EnPublicationIssue item;
    private AnimatingLinearLayout linBottom;
    private ArrayList<EnPageArticleStructure> lstPagesContent;
    private AudioPlayView mAudioPlayView;
    private DragLayout mDrawerLayout;
    private ListView mDrawerList;
    private ImageView mHandle;
    private RelativeLayout mRlvReadPdf;
    private int mShowActiveArea;
    private String pdfName;
    private APGPDFReaderNew pdfView;
    private PreferenceManager preferenceManager;
    private DraggedDrawer rightDrawer;
    private AnimatingRelativeLayout rlvNavigationBar;
    private RelativeLayout rlvReadPdf;
    private RelativeLayout rlvTapAreas;
    private RelativeLayout rlvVideoAreas;
    private Resources rs;
    private TwoWayGridView thumbnailBottomView;
    private UiLifecycleHelper uiHelper;
    private ViewFlipper vfReadPdf;
    private boolean isFirstOpenViewer = true;
    private String facebookAppName = null;

    // Full screen
    private boolean mFullScreenExpanded = false;
    // Feed sources
    public static LoadFeedsAsycnTask loadFeedsAsycnTask;

    /***
     * Handler for callback when Media stops playing
     */
    private Handler mAudioCallbackHandler =  new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // A message with what 10 tears down all playback; what 1 only marks audio as showing;
            // other codes are ignored.
            if(msg.what == 10){
                if(mAudioPlayView != null){
                    Animation anim = new AlphaAnimation(1, 0);
                    anim.setInterpolator(new AccelerateInterpolator());
                    anim.setDuration(1000L);

                    mAudioPlayView.stopMediaPlayer();
                    mAudioPlayView.setAnimation(anim);
                }
                // Each AudioPlayView child is stopped before removeAllViews below detaches it from
                // rlvVideoAreas.
                int childcount = rlvVideoAreas.getChildCount();
                for (int i = 0; i < childcount; i++) {
                    View view = rlvVideoAreas.getChildAt(i);
                    if (view instanceof AudioPlayView) {
                        Animation anim = new AlphaAnimation(1, 0);
                        anim.setInterpolator(new AccelerateInterpolator());
                        anim.setDuration(1000L);

                        ((AudioPlayView) view).stopMediaPlayer();
                        ((AudioPlayView) view).setAnimation(anim);
                    }
                }
                rlvVideoAreas.removeAllViews();
                // Runs after the audio views are removed; onResume calls reWritePlainFiles to
                // bring the files back.
                deletePlainFiles();
                audioTapArea = null;
                isAudioShowing = false;
            }else if(msg.what == 1){
                isAudioShowing = true;
            }
        }
    };

    /**
     * This is to indicate whether view pager is swiping or not
     */
    private OnPageChangeListener mOnPageChangeListener = new OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {
            // State 0 rebuilds the page overlays only when the reader is not zoomed. State 1 hides
            // the bars and clears overlays without rebuilding them. Any other state is ignored.
            switch (arg0) {
                case 0:{
                    if(!pdfView.isZoom()){
                        // Set only on the first state-0 call, so the bars shown on opening stay
                        // visible until a later settle hides them.
                        if(isFirstOpenViewer){
                            isFirstOpenViewer = false;
                        } else {
                            if (rlvNavigationBar.isShown()) {
                                rlvNavigationBar.hide();
                                hideFeedHandler();
                            }
                            if (linBottom.isShown()) {
                                linBottom.hide();
                                hideFeedHandler();
                            }
                        }
                        // Tap areas and media are torn down before addTapAreas runs, so overlays
                        // and players from the previous page never remain on the new one.
                        rlvTapAreas.removeAllViews();

                        if(mAudioPlayView != null) {
                            mAudioPlayView.stopMediaPlayer();
                        }

                        int childcount = rlvVideoAreas.getChildCount();
                        for (int i = 0; i < childcount; i++) {
                            View view = rlvVideoAreas.getChildAt(i);
                            if (view instanceof AudioPlayView) {
                                ((AudioPlayView) view).stopMediaPlayer();
                            }
                        }

                        rlvVideoAreas.removeAllViews();
                        deletePlainFiles();
                        isVideoShowing = false;
                        isAudioShowing = false;
                        // add tap areas to the pdf view
                        addTapAreas();
                        //set bookmark resource on thumbnail
                        setImageBookmark(item.getUniqueID(), getBookmarkPageNo());
                        // search emails and urls on the page
                        searchEmailsUrls();
                    }
                    break;
                }
                case 1:{
                    if(rlvNavigationBar.isShown()) {
                        rlvNavigationBar.hide();
                        hideFeedHandler();
                    }
                    if(linBottom.isShown()) {
                        // Hidden by setting GONE directly, unlike state 0, which calls hide() on
                        // linBottom.
                        linBottom.setVisibility(View.GONE);
                        hideFeedHandler();
                    }
                    rlvTapAreas.removeAllViews();

                    if(mAudioPlayView != null) {
                        mAudioPlayView.stopMediaPlayer();
                    }

                    int childcount = rlvVideoAreas.getChildCount();
                    for (int i = 0; i < childcount; i++) {
                        View view = rlvVideoAreas.getChildAt(i);
                        if (view instanceof AudioPlayView) {
                            ((AudioPlayView) view).stopMediaPlayer();
                        }
                    }

                    rlvVideoAreas.removeAllViews();
                    deletePlainFiles();

                    isVideoShowing = false;
                    isAudioShowing = false;
                    break;
                }

            }
        }
    };

    private PendingAction pendingAction = PendingAction.NONE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        APGLog.d("AcPDF view oncreate");
        // Receive broadcasts about deleted, updated or expired issues
        issuesReceiver = new IssuesReceiver();
        issuesFilter = new IntentFilter();
        issuesFilter.addAction("com.raltaren.core.DELETE_ISSUES");
        issuesFilter.addAction("com.raltaren.core.UPDATE_ISSUES");
        issuesFilter.addAction("com.raltaren.core.EXPIRATION_ISSUES");

        // An intent matches only if every category it carries is listed here, so broadcasts tagged
        // with the package name are accepted.
        issuesFilter.addCategory(getPackageName());

        preferenceManager = new PreferenceManager(this);
        try {
            // Any Throwable, Errors included, is swallowed, and appKey then stays null.
            appKey = BuEncryption.getAppKey(this, preferenceManager, "0000");
        } catch (Throwable throwable) {
            // ignore
        }

        // Facebook app name
        facebookAppName = getString(R.string.facebook_app_name);

        isListThumbnailsLoaded = false;
        isListContentLoaded = false;
        isDocstructJson = true;
        initFacebook(savedInstanceState);
        initTwitter();
        // requestWindowFeature must run before setContentView on the next line; Android throws if
        // a window feature is requested after content has been set.
        requestWindowFeature(getWindow().FEATURE_NO_TITLE);
        setContentView(R.layout.ac_pdf_viewer);

        rs = getResources();
        isTablet();
        // Active areas default to 1 and the custom blip image defaults to false when the
        // preferences are unset.
        mShowActiveArea = getPreferenceManager().getInt("show_active_areas", 1);
        isCustomBlip = getPreferenceManager().getBoolean("CUSTOM_BLIP_IMAGE", false);

        Global.Init(this);
        pdfView = (APGPDFReaderNew)findViewById(R.id.PDFView);
        // Everything below depends on item; when it is null, none of these views, the navigation
        // bar or the drawer are bound.
        item = (EnPublicationIssue) getIntent().getExtras().getSerializable("publication_issue_object");
        if (item != null) {
            issueName = item.getUniqueID();
            isInternalIssue = item.isCanNotBeDeleted();
            pdfName = item.getTitle();

            imgCover = (ImageView) findViewById(R.id.img_cover);
            imgCover.setScaleType(ImageView.ScaleType.FIT_CENTER);

            mRlvReadPdf = (RelativeLayout) findViewById(R.id.rlv_readPdf);
            linBottom = (AnimatingLinearLayout) findViewById(R.id.lin_bottom);
            vfReadPdf = (ViewFlipper) findViewById(R.id.vf_readPdf);

            // Inflated with attachToRoot false: it takes its layout params from mRlvReadPdf but is
            // not added to it here.
            rlvNavigationBar = (AnimatingRelativeLayout) getLayoutInflater().inflate(
                    R.layout.include_navigation_bar, mRlvReadPdf, false);

            thumbnailBottomView = (TwoWayGridView) findViewById(R.id.gv_thumnail_bottom);

            TextView txvPdfNameBottom = (TextView) findViewById(R.id.txv_pdfNameBottom);
            if (StringUtils.isNotBlank(pdfName)) {
                txvPdfNameBottom.setText(pdfName);
            }

            am = getAssets();

            // Same view id as mRlvReadPdf.
            rlvReadPdf = (RelativeLayout) findViewById(R.id.rlv_readPdf);
            rlvTapAreas = (RelativeLayout)findViewById(R.id.rlv_tap_areas);
            rlvVideoAreas = (RelativeLayout)findViewById(R.id.rlv_video_areas);


            executeGetImageCacheAsycnTask();
            // Execute after add view
            ViewTreeObserver vto = rlvNavigationBar.getViewTreeObserver();
            // This listener runs once: it removes itself on the first layout pass, and it shows
            // help only if document is already set by then.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // removeOnGlobalLayoutListener exists only from API 16; older versions use the
                    // deprecated removeGlobalOnLayoutListener.
                    if (android.os.Build.VERSION.SDK_INT >= 16){
                        rlvNavigationBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else{
                        rlvNavigationBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    if (document != null) {
                        showHelp();
                    }
                }
            });

            rlvNavigationBar.findViewById(R.id.img_doc_structure).setVisibility(View.GONE);

            initSideDrawerPanelView();
            // onCreate already runs on the UI thread, so runOnUiThread executes this Runnable
            // immediately and synchronously, not deferred.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    FeedUtils.initSources(AcPdfViewer.this, viewRequest);
                    hideFeedHandler();
                }
            });

        }

    }


    private void executeDownloadNewsFeedAsycnTask() {

        loadFeedsAsycnTask = new LoadFeedsAsycnTask(this, viewRequest, false);
        // From API 11, plain execute() runs AsyncTasks one after another, so the thread pool
        // executor lets the feed load run alongside other tasks.
        if (Build.VERSION.SDK_INT >= 11) {
            loadFeedsAsycnTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[] {0});
        } else {
            loadFeedsAsycnTask.execute(new Integer[] {0});
        }
    }

    private void initSideDrawerPanelView() {

        mHandle = (ImageView) findViewById(R.id.right_handle);
        mDrawerLayout = (DragLayout) findViewById(R.id.drawer_layout);
        mDrawerLayout.setDrawerLockMode(1);

        rightDrawer = (DraggedDrawer) findViewById(R.id.right);
        rightDrawer.setDrawerListener(new DraggedDrawer.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(float slideOffset) {
                // The handle icon switches once the drawer is more than halfway open.
                if (slideOffset > 0.5) {
                    mHandle.setImageResource(R.drawable.drawer_close);
                } else {
                    mHandle.setImageResource(R.drawable.drawer_open);
                }
            }

            @Override
            public void onDrawerOpened() {
            }

            @Override
            public void onDrawerClosed() {
            }

            @Override
            public void onDrawerOpening() {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                switch (newState) {
                    // Only state 0 is handled. When the drawer is visible and not yet expanded, a
                    // source status of 1 locks it and switches it to full-screen mode.
                    case 0: {
                        if (mDrawerLayout.isDrawerVisible(rightDrawer)) {
                            if (mFullScreenExpanded) {
                                mHandle.setImageResource(R.drawable.drawer_close_right);
                            } else {
                                mHandle.setImageResource(R.drawable.drawer_close);

                                int statusSurcesMode = FeedDataSource.getInstance().getStatusSourceRetrieved();
                                if (statusSurcesMode == 1) {
                                    mDrawerLayout.setDrawerLockMode(2);
                                    mFullScreenExpanded = true;
                                    setEdgeColor();

                                }
                            }

                            hidePanels();

                        } else {
                            mHandle.setImageResource(R.drawable.drawer_open);
                            restoreEdgeColor();
                            // On close, onBackKeyPressed is called if feed fragments remain on the
                            // back stack.
                            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                                onBackKeyPressed();
                            }
                            if (!rlvNavigationBar.isShown()) {
                                hideFeedHandler();
                            }
                        }
                    }
                    break;
                }
            }
        });

        // This looks up the same view as above, so the drawer listener set above still applies.
        rightDrawer = (DraggedDrawer) findViewById(R.id.right);
        rightDrawer.setEdgeDraggable(true);
        mDrawerList = (ListView) findViewById(R.id.list_drawer);

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        // Here the drawer width is 50% of the screen on tablets and 80% on phones, e.g. 1080 px
        // becomes 864 px on a phone and 1600 px becomes 800 px on a tablet; its height is the full
        // screen height.
        if (!mFullScreenExpanded) {
            if (isTablet()) {
                width = (int) (width * 0.5);
            } else {
                width = (int) (width * 0.8);
            }
        }

        DragLayout.LayoutParams layoutParams = (DragLayout.LayoutParams) rightDrawer.getLayoutParams();
        layoutParams.width = width;

        layoutParams.height = height;
        rightDrawer.setLayoutParams(layoutParams);

        btnShowFeeds = (ImageView) findViewById(R.id.right_handle);
        btnShowFeeds.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int statusSurcesMode = FeedDataSource.getInstance().getStatusSourceRetrieved();

                // A click opens the drawer only when it is closed and the source status is not 1.
                // Otherwise it either expands the drawer (back stack non-empty or status 1, and
                // not expanded) or calls onBackKeyPressed.
                if (!mDrawerLayout.isDrawerVisible(rightDrawer) && statusSurcesMode != 1) {
                    mDrawerLayout.openDrawer(rightDrawer);

                    if (mFullScreenExpanded) {
                        setEdgeColor();
                    }

                } else {
                    if ((getSupportFragmentManager().getBackStackEntryCount() > 0
                            || statusSurcesMode == 1)
                            && !mFullScreenExpanded) {
                        expandDrawerPanel();
                    } else {
                        onBackKeyPressed();
                    }
                }
            }
        });

        mDrawerList.setAdapter(new FeedSourcesAdapter(this, R.layout.feed_source_list_item));
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener(this, viewRequest));

        // Retrieve feeds
        if (FeedDataSource.getInstance().isEmpty() && !FeedDataSource.getInstance().isLoading()) {
            executeDownloadNewsFeedAsycnTask();
        }
    }

    /* hide doc structure if no content available */
    private void checkHideStructureButton() {
        getListContentTable();
        getBitmapImageForArticleStructure();
        isListContentLoaded = true;
        // If the number of rows = 0, hide bt-table content
        if (lstPagesContent != null && lstPagesContent.size() == 0) {
            rlvNavigationBar.findViewById(R.id.img_doc_structure).setVisibility(View.GONE);
        }
    }
    private void checkExternalStorageAvaiable(){
        if(!Utils.isExternalStorageReadable()){
            Dialog EpubErr = new AlertDialog.Builder(this).setMessage(getString(R.string.externalStorageIsNotReadable))
                    .setPositiveButton(R.string.buttonOK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).create();
            EpubErr.setCancelable(false);
            // The dialog is shown only while the activity is not finishing. Because it cannot be
            // cancelled, OK is the only way out, and OK finishes the activity.
            if (!isFinishing()) {
                EpubErr.show();
            }
        }
    }

    /***
     * Initialise facebook instance.
     * @param savedInstanceState
     **/

    private void initFacebook(Bundle savedInstanceState) {
        uiHelper = new UiLifecycleHelper(this, null);
        uiHelper.onCreate(savedInstanceState);
    }

    /*
	 *  Initialise twitter instance
	 */
    private void initTwitter(){

        // Both keys default to an empty string when they are not stored.
        mTwitter = new TwitterApp(this, preferenceManager.getString("TWITTER_CONSUMER_KEY", ""), preferenceManager.getString("TWITTER_SECRET_KEY", ""));
        mTwitter.setListener(mTwLoginDialogListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.activityResumed();
        uiHelper.onResume();
        checkExternalStorageAvaiable();
        reWritePlainFiles();
    }

    /**
     * Static, so the flag follows whichever instance last resumed or paused, not this one alone.
     */
    private static boolean activityVisible = true;

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    public static void activityResumed() {
        activityVisible = true;
    }

    public static void activityPaused() {
        activityVisible = false;
    }

    private enum PendingAction {
        NONE, POST_STATUS_UPDATE;
    }

    private TwitterApp mTwitter;

    private EnTapArea audioTapArea;
    private boolean isVideoShowing = false;
    private boolean isAudioShowing = false;



    /**
     * This is the class which listen to the event from TwitterApp. The auth is
     * success or not will notify to this class.
     */
    private final TwitterApp.TwDialogListener mTwLoginDialogListener = new TwitterApp.TwDialogListener() {

        @Override
        public void onComplete(String value) {
            new TouchShareTwitterAsyncTask().execute(new Integer[] {0});
        }

        @Override
        public void onError(String value) {
            showMessage(getString(R.string.str_sharetwitter_conection_failed));
        }

    };

    SessionStatusCallback statusCallback = new SessionStatusCallback();


    private List<EnSearchResult> searchResults = new ArrayList<EnSearchResult>();

    // notes on the pdf
    private int noteAddedID = -1;
    private EnNote noteOpen = null;
    private boolean isNoMoreResults = true;

    // scanning results
    private ArrayList<EnScanHighlight> listScanHightlight = new ArrayList<EnScanHighlight>();
    private ArrayList<String> listUrls = new ArrayList<String>();
    private ArrayList<String> listEmails = new ArrayList<String>();
    private ArrayList<String> listOrderNumbers = new ArrayList<String>();

    private boolean isDrop = false;
    private QaNoteEdit qaNoteEdit;

    /***
     * QuickActionEditNote callback
     */
    BaseQuickAction.OnDismissListener qaNoteEditDismissListener = new BaseQuickAction.OnDismissListener() {

        @Override
        public void onDismiss() {
            // Add or delete note
            EnNote note = qaNoteEdit.getNote();
            boolean isUpdate;
            // Non-empty text saves the note; empty text deletes it.
            if (note.getNoteText().length() > 0) {
                // Save note
                isUpdate = BuContent.updateNote(AcPdfViewer.this, note);

                // Show tutorial message notes
                if (isUpdate && getPreferenceManager().getBoolean("isFirstTimeAddNote", true)) {
                    getPreferenceManager().saveBoolean("isFirstTimeAddNote", false);
                    BuContent.updateFirstTimeNoteInIssue(AcPdfViewer.this, item.getUniqueID());
                    showAlert(R.string.first_note);
                }

            } else {
                // Delete note
                isUpdate = BuContent.deleteNote(AcPdfViewer.this, note);
            }
            // Notes are reloaded and redrawn only when the save or delete reports success.
            if (isUpdate) {
                loadNotesOnPage();
                addHolderNotes();
            }
        }
    };
}
