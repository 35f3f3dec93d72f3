package com.raltaren.core.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.ContextMenu;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.ViewFlipper;

import com.raltaren.core.R;
import com.raltaren.core.adapter.FeedSourcesAdapter;
import com.raltaren.core.adapter.ThumbListViewAdapter;
import com.raltaren.core.adapter.ThumbnailAdapter;
import com.raltaren.core.business.BuContent;
import com.raltaren.core.business.BuEncryption;
import com.raltaren.core.business.BuFuncPdfReader;
import com.raltaren.core.business.BuPublicationIssue;
import com.raltaren.core.database.services.PublicationIssueSqliteService;
import com.raltaren.core.entity.EnBookmark;
import com.raltaren.core.entity.EnNote;
import com.raltaren.core.entity.EnPageArticleStructure;
import com.raltaren.core.entity.EnPageThumbnail;
import com.raltaren.core.entity.EnPublicationIssue;
import com.raltaren.core.entity.EnRect;
import com.raltaren.core.entity.EnScanHighlight;
import com.raltaren.core.entity.EnSearchResult;
import com.raltaren.core.entity.EnTapArea;
import com.raltaren.core.eventlogging.EventLogger;
import com.raltaren.core.eventlogging.LogEvent;
import com.raltaren.core.facebook.SessionEvents;
import com.raltaren.core.facebook.SessionStore;
import com.raltaren.core.facebook.Utility;
import com.raltaren.core.feeds.DrawerItemClickListener;
import com.raltaren.core.feeds.FeedDataSource;
import com.raltaren.core.feeds.FeedType;
import com.raltaren.core.feeds.LoadFeedsAsycnTask;
import com.raltaren.core.feeds.utils.FeedUtils;
import com.raltaren.core.feeds.utils.IFeedView;
import com.raltaren.core.feeds.view.AnimatingLinearLayout;
import com.raltaren.core.feeds.view.AnimatingRelativeLayout;
import com.raltaren.core.parser.json.JSONParser;
import com.raltaren.core.parser.plist.PlistParser;
import com.raltaren.core.pdf.view.APGPDFViewDual;
import com.raltaren.core.quickaction.QaContent;
import com.raltaren.core.quickaction.QaNoteEdit;
import com.raltaren.core.quickaction.QaPdfHelp;
import com.raltaren.core.quickaction.QaPdfSettings;
import com.raltaren.core.quickaction.QaSearch;
import com.raltaren.core.readpdf.APGPDFReaderNew;
import com.raltaren.core.readpdf.OnPageChangeListener;
import com.raltaren.core.readpdf.OnZoomChangeListener;
import com.raltaren.core.twitter.TwitterApp;
import com.raltaren.core.util.APGLog;
import com.raltaren.core.util.CryptoUtils;
import com.raltaren.core.util.LayoutUtils;
import com.raltaren.core.util.NetworkUtils;
import com.raltaren.core.util.Utils;
import com.raltaren.core.view.AnimatedBlip;
import com.raltaren.core.view.AnimatedHelpView;
import com.raltaren.core.view.AudioPlayView;
import com.raltaren.core.view.BaseQuickAction;
import com.raltaren.core.view.DocumentStructureView;
import com.raltaren.core.view.DragLayout;
import com.raltaren.core.view.DraggedDrawer;
import com.raltaren.core.view.ImageGalleryFrameView;
import com.raltaren.core.view.NoteEditView;
import com.raltaren.core.view.PDFContentView;
import com.raltaren.core.view.PDFSettingsView;
import com.raltaren.core.view.PDFThumbnailsView;
import com.raltaren.core.view.QuickActionShare;
import com.raltaren.core.view.QuickActionShareActionItem;
import com.raltaren.core.view.SearchBarView;
import com.raltaren.core.view.TwoWayAdapterView;
import com.raltaren.core.view.TwoWayGridView;
import com.raltaren.core.view.VideoController;
import com.raltaren.core.view.VideoLayout;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.radaee.pdf.Document;
import com.radaee.pdf.Global;
import com.radaee.pdf.Page;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.apache.commons.io.FileUtils;
import vn.obnonex.android.core.intents.IntentManager;
import vn.obnonex.android.core.util.PreferenceManager;
import vn.obnonex.android.core.util.StringUtils;

/**
 * Implements the listener interfaces itself so the activity can be passed directly as the click
 * target of the navigation-bar buttons, as the item-click target of both thumbnail grids (the
 * TwoWayAdapterView and the AdapterView variant), as the dismiss listener of quick-action popups,
 * as the reader's zoom listener, as the delete callback of QaContent and as the back-key hook of
 * the feed fragment.
 */
@SuppressLint("NewApi")
public class AcPdfViewer extends AppFragmentActivity implements View.OnClickListener,
        TwoWayAdapterView.OnItemClickListener, BaseQuickAction.OnDismissListener, OnZoomChangeListener,
        AdapterView.OnItemClickListener, QaContent.onDeleteBookmarkListener, QaContent.onDeleteNoteListener,
        FeedListFragment.OnBackKeyListener {

    /**
     * Asset manager used whenever isInternalIssue is true: tap-area files, the content table,
     * thumbnails and page-cache images of such issues are opened from the app's assets instead of
     * from the issue folder in internal storage.
     */
    private AssetManager am;

    /** The app key. */
    private byte[] appKey;

    /**
     * The feed drawer handle; it is the same view as mHandle, since both come from
     * R.id.right_handle. showFeedHandler and hideFeedHandler slide it in and out and set the
     * drawer's lock mode to 0 or 1 once the animation ends.
     */
    private ImageView btnShowFeeds;

    // The current document.
    private Document document;

    private ImageView imgCover;
    /**
     * Read from the CUSTOM_BLIP_IMAGE preference in onCreate. When true, addBlipView tries to load
     * one image from the assets and uses it for every tap-area type, falling back to the per-type
     * drawables if the asset cannot be opened.
     */
    private boolean isCustomBlip;
    /**
     * Starts true and is set false by getListContentTable as soon as the JSON content table yields
     * nothing and the plist form is tried. getBitmapImageForArticleStructure uses it to choose
     * between the two image-file naming schemes, so it must be settled before images are loaded.
     */
    private boolean isDocstructJson;

    /**
     * Taken from item.isCanNotBeDeleted(). In every loader of this class it decides whether
     * resources are read from the bundled assets through am or from the issue folder in internal
     * storage, where they may exist as encrypted .padcloud copies.
     */
    private boolean isInternalIssue;			// is internal issue

    /**
     * Set once the content table and its images are loaded. GetContentListAsyncTask,
     * GetContentsAsyncTaskForSearch, GetThumbnailsListAsyncTask and checkHideStructureButton all
     * test it, so the file reading and decryption run once per screen; bookmarks and notes are
     * still reloaded each time.
     */
    private boolean isListContentLoaded;
    /**
     * Set after getThumbnailStructureList has filled lstPagesThumbnails. That method appends to an
     * existing list, so without this flag a second opening of the document structure would add
     * every section again.
     */
    private boolean isListThumbnailsLoaded;

    /** The issue name. */
    private String issueName;

    /**
     * Matches the delete, update and expiration broadcasts for issues; it is built and registered
     * in onCreate and unregistered in onDestroy.
     */
    private IntentFilter issuesFilter;
    private IssuesReceiver issuesReceiver;

    /** The item. */
    private EnPublicationIssue item;

    /**
     * Bottom bar holding the page thumbnail grid. showPanels shows it together with the navigation
     * bar, and it is hidden whenever the page scrolls, the zoom changes or a secondary screen
     * opens.
     */
    private AnimatingLinearLayout linBottom;
    /**
     * Content-table entries after filtering by getBitmapImageForArticleStructure. It is null until
     * first loaded; getListContentTable leaves an empty list rather than null, and backToHome
     * drops it when the screen closes.
     */
    private ArrayList<EnPageArticleStructure> lstPagesContent;

    /** The m audio play view. */
    private AudioPlayView mAudioPlayView;

    /**
     * Drawer container of the feed panel. Its lock mode is switched between 0, 1 and 2 by the
     * handle animations, the drawer state listener, expandDrawerPanel and onBackKeyPressed;
     * initSideDrawerPanelView starts it at 1, the same value hideFeedHandler sets.
     */
    private DragLayout mDrawerLayout;
    private ListView mDrawerList;
    /**
     * Image of the drawer handle; initSideDrawerPanelView swaps its icon between the open and
     * close drawables as the drawer slides past halfway and again when it settles.
     */
    private ImageView mHandle;
    /**
     * The reading area; rlvReadPdf is looked up from the same id, and the navigation bar is
     * inserted into it at index 1 once the document is loaded.
     */
    private RelativeLayout mRlvReadPdf;
    /**
     * Value of the show_active_areas preference, default 1, re-read before blips are drawn. Zero
     * turns animated blips off, so taps run their action without feedback; 1 gives a 500 ms blip
     * animation and any other non-zero value 1500 ms.
     */
    private int mShowActiveArea;
    /**
     * Issue title, shown in the bottom bar only when not blank.
     */
    private String pdfName;

    /** The APG pdf view. */
    private APGPDFReaderNew pdfView;

    /**
     * The preference manager.
     */
    private PreferenceManager preferenceManager;

    /**
     * The sliding feed drawer inside mDrawerLayout; its width is half the screen on tablets and 80
     * percent on phones unless the panel is expanded to full width.
     */
    private DraggedDrawer rightDrawer;

    /**
     * Layout navigation bar.
     */
    private AnimatingRelativeLayout rlvNavigationBar;

    /** The rlv read pdf. */
    private RelativeLayout rlvReadPdf;

    /**
     * Cleared and refilled on every page change, rotation and end of zoom; besides tap-area
     * overlays it holds the note holders, the blip animation layer and the anchor view for the
     * share popup.
     */
    private RelativeLayout rlvTapAreas;			// relative layout that contains tap areas

    /** The rlv video areas. */
    private RelativeLayout rlvVideoAreas;

    /**
     * Resources used to decode the blip drawables and to read the configuration when sizing
     * thumbnails.
     */
    private Resources rs;
    /**
     * Horizontal grid of page thumbnails inside linBottom; GetBottomThumbnailsListAsyncTask sets a
     * new adapter on it each time the panels are shown.
     */
    private TwoWayGridView thumbnailBottomView;
    /**
     * Facebook lifecycle helper; onCreate, onResume, onPause, onSaveInstanceState, onDestroy and
     * onActivityResult all forward to it.
     */
    private UiLifecycleHelper uiHelper;
    /**
     * Child 0 is the reading area. On phones the settings, search, content, structure and
     * note-editing views are inserted at index 1 and shown with showNext; goBackPdfpage and
     * onConfigurationChanged return with showPrevious.
     */
    private ViewFlipper vfReadPdf;
    /**
     * Lets the first settled-scroll event after opening keep the bars visible, since showHelp may
     * just have shown them; every later settled event hides them.
     */
    private boolean isFirstOpenViewer = true;
    /**
     * Name shown in Facebook share and feed dialogs, read from resources in onCreate.
     */
    private String facebookAppName = null;

    // Full screen
    private boolean mFullScreenExpanded = false;

    // Feed sources
    public static LoadFeedsAsycnTask loadFeedsAsycnTask;

    /**
     * Facebook action waiting for publish permission; set by performPublish or postStatusUpdate
     * and cleared by handlePendingAction or after a cancelled or failed authorization.
     */
    private PendingAction pendingAction = PendingAction.NONE;

    /**
     * Shared by all instances; onResume sets it true and onPause false. When an expiration
     * broadcast arrives while it is false, IssuesReceiver only stores the ids for onStart to
     * check.
     */
    private static boolean activityVisible = true;

    /**
     * Twitter client built from the consumer key and secret stored in preferences;
     * mTwLoginDialogListener is told when authorization finishes.
     */
    private TwitterApp mTwitter;

    /** The audio tap area. */
    private EnTapArea audioTapArea;

    /** is video showing on the screen.*/
    private boolean isVideoShowing = false;

    /** is audio showing on the screen.*/
    private boolean isAudioShowing = false;

    /**
     * Callback passed by login(): when the session opens it builds a feed dialog from
     * tapAreaShare, so tapAreaShare must be set before logging in.
     */
    SessionStatusCallback statusCallback = new SessionStatusCallback();
    /**
     * Results of the current text search, kept here through the public getters and setters
     * together with the query and the page and finder positions.
     */
    private List<EnSearchResult> searchResults = new ArrayList<EnSearchResult>();

    /**
     * Id of the note just created by changeNote. addNotesToHolder compares each inflated note with
     * it to find noteViewAdded, the view the new note's editor is anchored to; it starts at -1.
     */
    private int noteAddedID = -1;

    /**
     * Note chosen from the content list. When the holders are next rebuilt, addNotesToHolder opens
     * its editor once the note view is laid out and then sets this back to null, so the editor
     * opens once.
     */
    private EnNote noteOpen = null;

    /**
     * Search flag held for the search views through isNoMoreResults and setNoMoreResults; it
     * starts true.
     */
    private boolean isNoMoreResults = true;

    // scanning results
    private ArrayList<EnScanHighlight> listScanHightlight = new ArrayList<EnScanHighlight>();

    /**
     * Web addresses found on the visible pages by SearchUrlsEmailsAsyncTask; replaced as a whole
     * when a scan finishes and handed to the reader for highlighting.
     */
    private ArrayList<String> listUrls = new ArrayList<String>();
    /**
     * Email addresses found by the same scan when the issue enables email scanning.
     */
    private ArrayList<String> listEmails = new ArrayList<String>();
    /**
     * Strings matching the issue's order-number templates, found by the same scan.
     */
    private ArrayList<String> listOrderNumbers = new ArrayList<String>();
    /**
     * Set false when a note drag starts and true when a holder accepts the drop; on drag end a
     * value still false means the hidden note must be shown again where it was.
     */
    private boolean isDrop = false;
    /**
     * Tablet note editor popup; its dismiss listener saves the note, or deletes it when left
     * empty.
     */
    private QaNoteEdit qaNoteEdit;
    /**
     * One entry per content-table section, each listing the thumbnails of its pages up to the next
     * section; built by getThumbnailStructureList for PDFThumbnailsView.
     */
    private ArrayList<EnPageArticleStructure> lstPagesThumbnails;
    /**
     * Thumbnail list of the section being built; after getThumbnailStructureList finishes it holds
     * the last section's list.
     */
    private ArrayList<EnPageThumbnail> lstThumb;
    private GetThumbnailsListAsyncTask getThumbnailListAsyncTask;
    private GetBottomThumbnailsListAsyncTask getBottomThumbnailListAsyncTask;
    private GetImageCacheAsyncTask getImageCacheAsyncTask;
    /**
     * Paths of the per-page thumbnails thumb0.jpg, thumb1.jpg and so on, one per page, built once
     * by GetBottomThumbnailsListAsyncTask; the bottom grid maps a position in this list to a page
     * index.
     */
    private List<String> lstThumbnails;
    /**
     * Phone settings screen, pushed into vfReadPdf by displayPdfSettings.
     */
    private PDFSettingsView pdfSettingsView;

    /**
     * Phone form of the content table; tablets show qaContent instead.
     */
    private PDFContentView pdfContentView;		// view that contains the content table

    /**
     * Phone search screen; rebuilt after rotation while inSearchView is set.
     */
    private SearchBarView searchBarView;
    /**
     * Issue ids from the last expiration broadcast; onStart shows the removal dialog if the open
     * issue is among them and then clears the list.
     */
    private List<String> lstExpiredIssueIds = new ArrayList<String>();

    // State
    private boolean inSearchView = false;

    /**
     * Set through setInNoteEditView; on rotation a phone note editor is rebuilt while it is true.
     * goBackPdfpage clears it together with inSearchView.
     */
    private boolean inNoteEditView = false;

    /**
     * Page count of the open document, set in GetImageCacheAsyncTask; page indexes throughout the
     * class are 0-based and below this value.
     */
    private int totalPages;

    /**
     * Navigation-bar content button, kept as the anchor for the tablet content popup.
     */
    private ImageView ivContent;

    /** The qa pdf help. */
    private QaPdfHelp qaPdfHelp;

    /**
     * Tablet settings popup; dismissing it reopens the document through onDismiss so changed
     * settings apply.
     */
    private QaPdfSettings qaPdfSettings;
    /**
     * Tablet popup with the content table, bookmarks and notes; choosing a bookmark or a note
     * dismisses it.
     */
    private QaContent qaContent;
    /**
     * Tablet search popup; displayPdfDocument cancels its running search.
     */
    private QaSearch qaSearch;
    /**
     * Animated help overlay; displayHelp(int, int) rebuilds it after rotation at the sprite it had
     * reached.
     */
    AnimatedHelpView helpView;

    // note
    private NoteEditView noteEditView;

    /**
     * Acquired in onStart and released in onStop, so the screen stays on while the issue is
     * visible.
     */
    protected PowerManager.WakeLock mWakeLock;
    /**
     * Shared progress dialog; the document load, the bottom thumbnails and the open-externally
     * task show and dismiss it, and the later two dismiss an earlier dialog before replacing it.
     */
    private ProgressDialog mProgressDialog;
    private ArrayList<EnPageThumbnail> arrEnPageThumbnail;
    private GetContentListAsyncTask getContentListAsyncTask;
    /**
     * Tap areas of the whole issue, parsed by loadListTapArea in the background and handed to the
     * reader in GetImageCacheAsyncTask.onPostExecute; null if no file could be read.
     */
    private List<EnTapArea> mTapAreaList;

    /** The decrypted files to delete. */
    private List<File> lstDeletedFiles = new ArrayList<File>();

    /**
     * Value of the TAPAREAS_FILE_AS_JSON preference; chooses whether loadListTapArea tries the
     * JSON file or the plist file first.
     */
    private boolean _isJsonTapArea;
    /**
     * Left offset of the audio view inside its tap area as a fraction of the area's width; -1
     * means not yet computed, so calculateDimenOfAudioView centres the view on the tap and records
     * the fraction.
     */
    float audioScaleX = -1;
    /**
     * Top offset as a fraction of the tap area's height, with the same -1 rule.
     */
    float audioScaleY = -1;

    /** The tap area share. */
    private EnTapArea tapAreaShare;

    /** The video tap area. */
    private EnTapArea videoTapArea;

    /** The video layout. */
    private VideoLayout videoLayout;

    /** The video controller. */
    private VideoController videoController;

    /**
     * Page-number label in the navigation bar; filled only on tablets and hidden on phones.
     */
    private TextView txvPageNo;
    /**
     * Value of the FLIP_MODe preference, used to choose the reader view type when the document is
     * opened or reopened.
     */
    private int flipMode;
    /**
     * Layer holding the blip image views; rebuilt by addBlipView and addTapBlipView and added to
     * rlvTapAreas.
     */
    private RelativeLayout mAnimationView;
    /**
     * Tablet share popup over a tap area; addTapAreas dismisses it when the page's overlays are
     * rebuilt.
     */
    private QuickActionShare quickActionShare;
    /**
     * Bookmarks and notes of the issue as last loaded for the content view.
     */
    private ArrayList<EnBookmark> listBookmarks;
    private ArrayList<EnNote> listNotes;
    private OpenExternallyORIssueEmailForwardingAsyncTask openExternallyAsyncTask;

    /**
     * ImageView bookmark.
     */
    private ImageView ivBookmark;

    /**
     * Notes on the left and right page of the current view, loaded by loadNotesOnPage; in
     * single-page layouts only the right list is filled and the left stays empty.
     */
    private ArrayList<EnNote> listNoteLeft;
    private ArrayList<EnNote> listNoteRight;
    /**
     * Holders laid over the left and right page; each carries its page rectangle as tag, which
     * changeNote and the drag listener use to convert between pixels and percentages.
     */
    private RelativeLayout layoutNoteLeft;
    private RelativeLayout layoutNoteRight;

    //Map save Plain Text files
    private Map<String, String> plainFilesMap = new HashMap<String, String>();

    /**
     * View of the note just added; changeNote anchors its editor to it after layout.
     */
    private View noteViewAdded;
    /**
     * View of noteOpen, found by addNotesToHolder and used as the editor anchor.
     */
    private View noteViewSelected;
    /**
     * Query and page and finder positions of the current search, held for the search views through
     * the getters and setters.
     */
    private String currentQuery;
    private int pageNoSearch;
    private int finderNoSearch;

    /**
     * Last touch position on a note, used to detect when a drag starts.
     */
    private float noteHolderX;

    /**
     * Vertical part of the last touch position on a note; paired with noteHolderX.
     */
    private float noteHolderY;
    private ThumbnailAdapter thumbnailAdapter;
    private int thumbWidth = 0;
    private int thumbHeight = 0;
    /**
     * Open asset streams of the page-cache images page0.jpg onward for bundled issues, handed to
     * the reader; the list stops at the first image that cannot be opened.
     */
    private List<InputStream> lstInternalIssue;
    /**
     * Paths of the page-cache images for issues in storage; unlike the asset streams, every page
     * gets an entry whether or not the file exists.
     */
    private List<String> lstExternalIssue;

    /***
     * Handler for callback when Media stops playing
     */
    private Handler mAudioCallbackHandler =  new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only AUDIO_COMPLETION tears playback down; what 1 marks audio as showing. A fade-out
            // animation is attached to each player as it is stopped.
            if(msg.what == AudioPlayView.AUDIO_COMPLETION){
                if(mAudioPlayView != null){
                    Animation anim = new AlphaAnimation(1, 0);
                    anim.setInterpolator(new AccelerateInterpolator());
                    anim.setDuration(1000L);

                    mAudioPlayView.stopMediaPlayer();
                    mAudioPlayView.setAnimation(anim);
                }
                // mAudioPlayView refers only to the latest player, so every AudioPlayView left in
                // the layer is stopped as well.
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
                // Removing every child also removes any in-page video; the decrypted files are
                // deleted only after the players have stopped reading them.
                rlvVideoAreas.removeAllViews();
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
            // State 0 rebuilds the page's overlays once the pages settle, unless zoomed; state 1
            // only tears them down, so no overlay is shown while a page moves.
            switch (arg0) {
                case 0:{
                    // While zoomed the overlays stay removed; onZoomStateChanged rebuilds them
                    // when the zoom ends.
                    if(!pdfView.isZoom()){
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
                        // The same teardown as stopAudioVideo: clear overlays, stop every audio
                        // player, remove media views, delete their decrypted files and reset the
                        // flags, before the current page's overlays, bookmark icon and scan are
                        // added again.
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
                // Hides both bars and the feed handle, then removes overlays and media without
                // adding new ones.
                case 1:{
                    if(rlvNavigationBar.isShown()) {
                        rlvNavigationBar.hide();
                        hideFeedHandler();
                    }
                    if(linBottom.isShown()) {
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

    /**
     * This is the class which listen to the event from TwitterApp. The auth is
     * success or not will notify to this class.
     */
    private final TwitterApp.TwDialogListener mTwLoginDialogListener = new TwitterApp.TwDialogListener() {

        // Authorization succeeded, so the pending tweet is posted now; TouchShareTwitterAsyncTask
        // reads its text from tapAreaShare.
        @Override
        public void onComplete(String value) {
            new TouchShareTwitterAsyncTask().execute(new Integer[] {0});
        }

        @Override
        public void onError(String value) {
            showMessage(getString(R.string.str_sharetwitter_conection_failed));
        }

    };

    /***
     * QuickActionEditNote callback
     */
    BaseQuickAction.OnDismissListener qaNoteEditDismissListener = new BaseQuickAction.OnDismissListener() {

        @Override
        public void onDismiss() {
            // Add or delete note
            EnNote note = qaNoteEdit.getNote();
            boolean isUpdate;
            // An empty text means the user left the note blank, so it is deleted rather than
            // saved; a note created by changeNote starts with empty text, so closing it untouched
            // removes it again.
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
            // The holders are rebuilt only when the database changed, so the icon appears, updates
            // or disappears to match.
            if (isUpdate) {
                loadNotesOnPage();
                addHolderNotes();
            }
        }
    };

    /**
     * Hands the feed drawer code (FeedUtils, LoadFeedsAsycnTask, DrawerItemClickListener) this
     * screen's views, preferences and fragment manager. viewMode() is true on tablets, where the
     * drawer takes half the screen width.
     */
    private final IFeedView viewRequest = new IFeedView() {

        @Override
        public View requestViewByID(int pViewID) {
            return findViewById(pViewID);
        }

        @Override
        public PreferenceManager getPreferencesManager() {
            return preferenceManager;
        }

        @Override
        public FragmentManager getActivityFragmentManager() {
            return getSupportFragmentManager();
        }

        @Override
        public void setFullScreenExpanded(boolean fullscreenExpanded) {
            mFullScreenExpanded = fullscreenExpanded;
        }

        @Override
        public boolean viewMode() {
            return isTablet();
        }
    };

    /**
     * Single taps from the reader (APGPDFReaderNew.OnPDFSingleTapped): "tapMode" 0 left strip,
     * 1 top band, 2 right strip, 3 bottom band, 4 elsewhere, with the tap point in "x" and "y".
     * Taps while zoomed are ignored. A tap inside a tap area runs that area's action; otherwise the
     * top and bottom bands and the middle show or hide the bars, and the side strips are left to
     * the viewer, which turns the page itself.
     */
    private Handler mSingleTapHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            if (data.getBoolean("isZoom")) {
                return;
            }
            int tapMode = data.getInt("tapMode");
            int tapX = (int) data.getFloat("x");
            int tapY = (int) data.getFloat("y");
            // Taps outside every blip area fall through to the bar toggle below; taps inside never
            // toggle the bars.
            if (pdfView.isBlipArea(tapX, tapY)) {
                List<EnTapArea> tapAreas = pdfView.getBlipTapAreaList();
                // addTapBlipView shows the blip and runs the action only while active areas are
                // shown; with them off the action runs without a blip.
                if (!addTapBlipView(tapAreas, tapX, tapY)) {
                    // The bounds test is strict: for an area at x 100 with width 50, taps at x 101
                    // to 149 match while 100 and 150 do not. The first matching area wins.
                    for (EnTapArea tapArea : tapAreas) {
                        EnRect rect = tapArea.getTapAreaRect();
                        if (tapX > rect.x && tapX < rect.x + rect.width
                                && tapY > rect.y && tapY < rect.y + rect.height) {
                            tapAction(tapArea, tapX, tapY);
                            break;
                        }
                    }
                }
            } else if (tapMode == 1 || tapMode == 3 || tapMode == 4) {
                // The navigation bar's visibility decides the toggle, and the bottom bar and feed
                // handle follow it.
                if (rlvNavigationBar.isShown()) {
                    hidePanels();
                    hideFeedHandler();
                } else {
                    showPanels();
                    showFeedHandler();
                }
            }
        }
    };

    /**
     * Callbacks of the in-page video's controller (VideoController.setVideoHandler), with the codes
     * AudioPlayView uses: what 1 when the video starts, what 10 when it ends or fails, which removes
     * the video and its controller from the page and deletes the decrypted copy.
     */
    private Handler mVideoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == VideoController.VIDEO_COMPLETION) {
                // Both the controller and the video layout are removed before the decrypted copy
                // is deleted, so the player no longer reads the file.
                rlvVideoAreas.removeView(videoController);
                rlvVideoAreas.removeView(videoLayout);
                deletePlainFiles();
                isVideoShowing = false;
            } else if (msg.what == VideoController.VIDEO_STARTED) {
                isVideoShowing = true;
            }
        }
    };

    /**
     * Search results (QaSearch on tablets, SearchBarView on phones): closes the search, goes to the
     * hit's page and highlights the hit there.
     */
    private AdapterView.OnItemClickListener mSearchListItemOnClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            EnSearchResult result = (EnSearchResult) parent.getItemAtPosition(position);
            pdfView.PDFGotoPage(result.getPageNo());
            // Tablets close the search popup in place; phones leave the search screen through
            // goBackPdfpage, which also cancels a running search.
            if (isTablet()) {
                rlvNavigationBar.hide();
                linBottom.hide();
                hideFeedHandler();
                qaSearch.dismiss();
                setImageBookmark(item.getUniqueID(), getBookmarkPageNo());
            } else {
                goBackPdfpage();
            }
            // Highlighting runs after the page change, so it applies to the page just shown.
            pdfView.showTextHighlight(result, null);
        }
    };

    /**
     * Page titles of the content table (DocumentStructureView rows, which carry their position in
     * lstPagesContent): goes to the title's page as a bookmark of the table does.
     */
    private View.OnClickListener onPageTitleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The row's position indexes lstPagesContent, so the list must not be replaced while
            // the content view is open.
            onBookmarkClick(lstPagesContent.get(((DocumentStructureView) v).getPosition()).getPageNumber());
        }
    };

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

        issuesFilter.addCategory(getPackageName());
        // Registered once for the viewer's life, so expirations are recorded while it is stopped;
        // onDestroy unregisters it.
        this.registerReceiver(issuesReceiver, issuesFilter);

        preferenceManager = new PreferenceManager(this);
        try {
            // Any failure is swallowed and leaves appKey null; every later key for encrypted files
            // is built from it.
            appKey = BuEncryption.getAppKey(this, preferenceManager, "0000");
        } catch (Throwable throwable) {
            // ignore
        }

        // Facebook app name
        facebookAppName = getString(R.string.facebook_app_name);

        // The lazy-loading flags start cleared, so the content and thumbnail structures are loaded
        // only when first needed.
        isListThumbnailsLoaded = false;
        isListContentLoaded = false;
        isDocstructJson = true;
        // The Facebook and Twitter helpers are created before the layout, so uiHelper exists when
        // onResume forwards to it.
        initFacebook(savedInstanceState);
        initTwitter();
        // The window feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(getWindow().FEATURE_NO_TITLE);
        setContentView(R.layout.ac_pdf_viewer);

        rs = getResources();
        isTablet();
        // Blip settings are read here, before any tap area is drawn.
        mShowActiveArea = getPreferenceManager().getInt("show_active_areas", 1);
        isCustomBlip = getPreferenceManager().getBoolean("CUSTOM_BLIP_IMAGE", false);

        // The PDF library is initialised before GetImageCacheAsyncTask opens the document.
        Global.Init(this);
        pdfView = (APGPDFReaderNew)findViewById(R.id.PDFView);
        // Setup below runs only when the intent carries the issue object.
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

            // The navigation bar is inflated detached; GetImageCacheAsyncTask.onPostExecute adds
            // it to the reading area once the document has been loaded.
            rlvNavigationBar = (AnimatingRelativeLayout) getLayoutInflater().inflate(
                    R.layout.include_navigation_bar, mRlvReadPdf, false);

            thumbnailBottomView = (TwoWayGridView) findViewById(R.id.gv_thumnail_bottom);

            TextView txvPdfNameBottom = (TextView) findViewById(R.id.txv_pdfNameBottom);
            if (StringUtils.isNotBlank(pdfName)) {
                txvPdfNameBottom.setText(pdfName);
            }

            am = getAssets();

            rlvReadPdf = (RelativeLayout) findViewById(R.id.rlv_readPdf);
            rlvTapAreas = (RelativeLayout)findViewById(R.id.rlv_tap_areas);
            rlvVideoAreas = (RelativeLayout)findViewById(R.id.rlv_video_areas);


            // Starts the background load behind a progress dialog; tap areas, the document and the
            // page-cache lists come back in onPostExecute.
            executeGetImageCacheAsycnTask();
            // Execute after add view
            ViewTreeObserver vto = rlvNavigationBar.getViewTreeObserver();
            // Runs once, on the first layout pass of the bar's tree, and shows help only if the
            // document was loaded by then.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // removeOnGlobalLayoutListener exists from API 16; older versions only have
                    // the deprecated name.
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

            // Hidden until checkHideStructureButton knows whether there is content.
            rlvNavigationBar.findViewById(R.id.img_doc_structure).setVisibility(View.GONE);

            initSideDrawerPanelView();
            // Already on the UI thread, so runOnUiThread runs this at once: the feed sources are
            // initialised and the handle is hidden.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    FeedUtils.initSources(AcPdfViewer.this, viewRequest);
                    hideFeedHandler();
                }
            });

        }

    }

    @Override
    protected void onStart() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A full wake lock keeps the screen on while the issue is visible; onStop releases it, so
        // acquire and release stay paired.
        mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "APG");
        mWakeLock.acquire();

        super.onStart();
        // An expiration that arrived while the viewer was not visible was only recorded; the flag
        // and stored ids are checked here, the flag cleared, and the issue closed if it is among
        // them.
        if(getPreferenceManager().getBoolean("isSomeDocumentsExpired",false)){
               
            APGLog.e("TUNT", "AcPdfViewer IssuesReceiver onStart");
            getPreferenceManager().saveBoolean("isSomeDocumentsExpired",false);

            if (lstExpiredIssueIds != null && StringUtils.isNotBlank(issueName)&& lstExpiredIssueIds.contains(issueName)) {
                getPreferenceManager().saveBoolean("isSomeDocumentsExpired",false);

                Dialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.alertRemovedExpiredIssueMsg)
                .setPositiveButton(R.string.buttonOK,  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Result code 41 is also what the delete and update dialogs return, and
                        // onActivityResult passes it on when a child screen returns it.
                        AcPdfViewer.this.setResult(41);
                        finish();
                    }
                })
                .create();
                dialog.setCancelable(false);
                dialog.show();
            }
            // Cleared whether or not the open issue matched, so an old expiration is not acted on
            // twice.
            lstExpiredIssueIds.clear();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the viewer visible for IssuesReceiver.
        this.activityResumed();
        uiHelper.onResume();
        // Closes the screen through a dialog if external storage cannot be read.
        checkExternalStorageAvaiable();
        // Restores the decrypted temporary files that onPause saved to memory and deleted.
        reWritePlainFiles();
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityPaused();
        uiHelper.onPause();
        if (pdfView != null){
            // The current page is saved under appState_issuePageNumber on every pause.
            preferenceManager.saveInt("appState_issuePageNumber", pdfView.viewGetCurPageNo());
        }

        // The plain files are saved, then deleted.
        savePlainFiles();
        // Saving must come first, because deletePlainFiles clears the list that savePlainFiles
        // reads.
        deletePlainFiles();
        // Playback stops and the overlays are cleared while paused.
        stopAudioVideo();
    }

    @Override
    protected void onStop() {
        mWakeLock.release();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        uiHelper.onDestroy();
        // Unregisters the receiver registered in onCreate.
        unregisterReceiver(issuesReceiver);
        // The closing event is logged when the issue or the LOG_ALL_ISSUE_EVENTS preference asks
        // for it.
        if (item.isLogEvents() || preferenceManager.getBoolean("LOG_ALL_ISSUE_EVENTS", false))
        EventLogger.init(this).logEventOfType(LogEvent.EventType_DocumentClosed, item);
        String strTargetPublicationFolder = preferenceManager.getString("KEY_PUBLICATION_FOLDER","");
        // The temporary file sits at the issue's PDF path plus .padcloud.pdftemp and is deleted,
        // if present, when the screen is destroyed.
        String temp=Utils.getIssueResource(Utils.getIssueFolderPathInInternal(this, strTargetPublicationFolder, item.getUniqueID()), "issue", this.getTargetPublication(), item.getUniqueID(), ".pdf");
        temp=temp+".padcloud.pdftemp";
        File decryptedPdfTemp = new File(temp);
        if(decryptedPdfTemp.exists())
        {
            decryptedPdfTemp.delete();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        uiHelper.onSaveInstanceState(outState);
    }

    private void executeDownloadNewsFeedAsycnTask() {

        // From API 11 execute() runs tasks one at a time, so the thread pool lets the feed
        // download run beside the viewer's other tasks.
        loadFeedsAsycnTask = new LoadFeedsAsycnTask(this, viewRequest, false);
        if (Build.VERSION.SDK_INT >= 11) {
            loadFeedsAsycnTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[] {0});
        } else {
            loadFeedsAsycnTask.execute(new Integer[] {0});
        }
    }

    private void initSideDrawerPanelView() {

        // Lock mode 1 is the value hideFeedHandler also sets; showFeedHandler sets 0 once feeds
        // are available.
        mHandle = (ImageView) findViewById(R.id.right_handle);
        mDrawerLayout = (DragLayout) findViewById(R.id.drawer_layout);
        mDrawerLayout.setDrawerLockMode(1);

        rightDrawer = (DraggedDrawer) findViewById(R.id.right);
        rightDrawer.setDrawerListener(new DraggedDrawer.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(float slideOffset) {
                // The handle icon flips when the drawer is more than half open, e.g. at offset 0.6
                // it shows the close icon and at 0.4 the open icon.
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
                // Only state 0 is handled: the drawer has come to rest either open or closed.
                switch (newState) {
                    case 0: {
                        // Opened: when not already expanded and the feed source status is 1, the
                        // lock mode becomes 2 and the drawer counts as expanded. The reading bars
                        // are hidden behind it either way.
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
                            // Closed: the edge colour is reset and any feed fragment on the back
                            // stack is popped through onBackKeyPressed.
                            mHandle.setImageResource(R.drawable.drawer_open);
                            restoreEdgeColor();
                            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                                onBackKeyPressed();
                            }
                            // Closed, the drawer is no longer expanded, so that the handle opens it
                            // again (with a single source it expands it).
                            mFullScreenExpanded = false;
                            if (!rlvNavigationBar.isShown()) {
                                hideFeedHandler();
                            }
                        }
                    }
                    break;
                }
            }
        });

        rightDrawer = (DraggedDrawer) findViewById(R.id.right);
        rightDrawer.setEdgeDraggable(true);
        mDrawerList = (ListView) findViewById(R.id.list_drawer);

        // The drawer is half the screen width on tablets and 80 percent on phones, e.g. 1080 px
        // becomes 864 px on a phone; while mFullScreenExpanded is set it keeps the full width.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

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
                // A closed drawer opens unless the source status is 1. Otherwise the drawer
                // expands to full width when a fragment is stacked or the status is 1 and it is
                // not yet expanded, and in any other case the back logic pops the fragment or
                // closes the drawer.
                int statusSurcesMode = FeedDataSource.getInstance().getStatusSourceRetrieved();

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
            // The download starts only when the data source is empty and not already loading, so
            // reopening the viewer does not start a second load.
            executeDownloadNewsFeedAsycnTask();
        }
    }

    /* hide doc structure if no content available */
    private void checkHideStructureButton() {
        // Runs on the UI thread from GetImageCacheAsyncTask.onPostExecute, so the content table
        // and its images are read and decrypted synchronously here; setting the flag lets later
        // tasks skip that work.
        getListContentTable();
        getBitmapImageForArticleStructure();
        isListContentLoaded = true;
        // If the number of rows = 0, hide bt-table content
        if (lstPagesContent != null && lstPagesContent.size() == 0) {
            rlvNavigationBar.findViewById(R.id.img_doc_structure).setVisibility(View.GONE);
        } else {
            // onCreate hides the button until the content is known.
            rlvNavigationBar.findViewById(R.id.img_doc_structure).setVisibility(View.VISIBLE);
        }
    }

    private void checkExternalStorageAvaiable(){
        // When storage cannot be read the screen cannot load its files, so a non-cancelable dialog
        // closes it; the dialog is not shown if the activity is already finishing.
        if(!Utils.isExternalStorageReadable()){
            Dialog storageErrorDialog = new AlertDialog.Builder(this).setMessage(getString(R.string.externalStorageIsNotReadable))
                    .setPositiveButton(R.string.buttonOK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).create();
            storageErrorDialog.setCancelable(false);
            if (!isFinishing()) {
                storageErrorDialog.show();
            }
        }
    }

    /***
     * Initialise facebook instance.
     * @param savedInstanceState
     **/

    private void initFacebook(Bundle savedInstanceState) {
        // No session callback is given; share dialog results arrive through onActivityResult.
        uiHelper = new UiLifecycleHelper(this, null);
        uiHelper.onCreate(savedInstanceState);
    }

    /*
     *  Initialise twitter instance
     */
    private void initTwitter(){

        // Empty strings are used when the keys are missing from preferences.
        mTwitter = new TwitterApp(this, preferenceManager.getString("TWITTER_CONSUMER_KEY", ""), preferenceManager.getString("TWITTER_SECRET_KEY", ""));
        mTwitter.setListener(mTwLoginDialogListener);
    }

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

    // Waits for the layout to settle after a rotation, then rebuilds the tap areas.
    class  OrientationChangeTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void... params) {

            try {
                // A fixed one-second wait gives the reader time to lay out at the new size;
                // onPostExecute then runs on the UI thread and rebuilds tap areas, the bookmark
                // icon and the scan highlights.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            rlvTapAreas.removeAllViews();
            addTapAreas();
            setImageBookmark(item.getUniqueID(), getBookmarkPageNo());
            searchEmailsUrls();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back stops media first; with the feed drawer open, back only closes the drawer or
            // pops its fragment and the key is consumed, otherwise the default handling calls
            // onBackPressed.
            stopAudioVideo();

            if (mDrawerLayout.isDrawerVisible(rightDrawer)) {
                return onBackKeyPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Removes every overlay, stops every audio player, removes media views, deletes decrypted
     * files and resets the flags; unlike hidePanels nothing is added back.
     */
    @Override
    protected void stopAudioVideo() {

        rlvTapAreas.removeAllViews();
        
        if(mAudioPlayView!=null)
        {
            mAudioPlayView.stopMediaPlayer();
            
        }
        for (int i = 0, count = rlvVideoAreas.getChildCount(); i < count; i++) {
            View view = rlvVideoAreas.getChildAt(i);
            if(view instanceof AudioPlayView)
            {
                ((AudioPlayView)view).stopMediaPlayer();
            }
        }
        
        rlvVideoAreas.removeAllViews();
        deletePlainFiles();
        
        isVideoShowing=false;
        isAudioShowing=false;
    
    }

    private void executeGetImageCacheAsycnTask() {
        // The progress dialog is shown before the task starts and dismissed in onPostExecute once
        // the document is loaded or has failed.
        getImageCacheAsyncTask = new GetImageCacheAsyncTask();
        mProgressDialog = ProgressDialog.show(this, null, getString(R.string.msgPleaseWait));
        // From Honeycomb on, the thread pool avoids queueing behind other serial tasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getImageCacheAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 0);
        } else {
            getImageCacheAsyncTask.execute(0);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by the id of the navigation-bar button pressed.
        if (v.getId() == R.id.img_home) {
            backToHome();
        } else if (v.getId() == R.id.img_doc_structure) {
            displayDocStructure();
        } else if (v.getId() == R.id.img_settings) {
            // Tablets show settings as a popup anchored to the button, whose dismissal reopens the
            // document; phones push a settings screen into the flipper.
            if (isTablet()) {
                qaPdfSettings = new QaPdfSettings(AcPdfViewer.this);
                qaPdfSettings.setOnDismissListener(this);
                qaPdfSettings.show(v);
            } else {
                displayPdfSettings();
            }
            if (linBottom.isShown()) {
                linBottom.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.img_help) {
            displayHelp();
            if (linBottom.isShown()) {
                linBottom.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.img_content) {

            // The button is kept as the anchor for the tablet content popup.
            ivContent = (ImageView) findViewById(R.id.img_content);
            displayPageTitleAndSectionHeader(ivContent);
            if (linBottom.isShown()) {
                linBottom.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.btn_done) {
            // The Done button of the phone settings screen.
            setPdfReadingMode();
        } else if (v.getId() == R.id.img_search) {
            // The search UI needs lstPagesContent, so the content table is loaded in the
            // background first.
            new GetContentsAsyncTaskForSearch(v).execute();
            if (linBottom.isShown()) {
                linBottom.setVisibility(View.GONE);
            }
        }

        else if (v.getId() == R.id.img_bookmarks) {
            // Toggles the bookmark on the page returned by getBookmarkPageNo.
            changeBookmark();

        }

        else if (v.getId() == R.id.img_notes) {
            // Creates a note at the right edge of the right-hand page and opens its editor.
            changeNote();
        }
        else if (v.getId() == R.id.img_share) {// open context menu
            // The context menu was registered for the share button by displayShareButton.
            openContextMenu(rlvNavigationBar.findViewById(R.id.img_share));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The activity rebuilds its own layout on rotation: bars hidden, flipper back to the
        // reader, popups dismissed, phone screens recreated for the new size, media and overlays
        // moved, and the drawer width recomputed.
        super.onConfigurationChanged(newConfig);
        rlvNavigationBar.hide();
        linBottom.hide();
        // A single showPrevious is used to step back to the reader.
        if(vfReadPdf.getCurrentView().getId()!=R.id.rlv_readPdf)
        {
            vfReadPdf.showPrevious();
        }
        if(isTablet()) {
            if (qaPdfSettings != null) {
                qaPdfSettings.dismiss();
            }
            if (qaPdfHelp != null) {
                qaPdfHelp.dismiss();
            }
            if (qaContent != null) {
                qaContent.dismiss();
            }
            if (qaSearch != null) {
                qaSearch.dismiss();
            }
            if (qaNoteEdit != null) {
                qaNoteEdit.dismiss();
            }
        }
        else {
            // Phone screens are removed and only search and note editing are recreated; settings,
            // content and structure screens close on rotation.
            vfReadPdf.removeView(pdfSettingsView);
            vfReadPdf.removeView(findViewById(R.id.llpdf_thumbnail));
            vfReadPdf.removeView(searchBarView);
            vfReadPdf.removeView(pdfContentView);
            vfReadPdf.removeView(noteEditView);
            if(searchBarView!=null && inSearchView)
            {
                displaySearchBar();
            }
            
            if(noteEditView!=null && inNoteEditView)
            {
                // noteOpen is preferred when set; otherwise the note held by the old editor, with
                // the text typed so far, is carried over.
                if(noteOpen!=null)
                {
                    noteEditView = new NoteEditView(AcPdfViewer.this,noteOpen, true);
                }
                else
                {
                    EnNote note =noteEditView.getNote();
                    noteEditView = new NoteEditView(AcPdfViewer.this,note, true);

                }
                
                vfReadPdf.addView(noteEditView, 1);
                vfReadPdf.showNext();
                // Focus changes after the view is attached; the listener posts a request for the
                // soft keyboard and then removes itself, so the keyboard is requested once.
                vfReadPdf.findViewById(R.id.edt_note_edit).setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        vfReadPdf.findViewById(R.id.edt_note_edit).post(new Runnable() {
                            @Override
                            public void run() {
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(vfReadPdf.findViewById(R.id.edt_note_edit), InputMethodManager.SHOW_IMPLICIT);
                                vfReadPdf.findViewById(R.id.edt_note_edit).setOnFocusChangeListener(null);
                            }
                        });
                    }
                });
                vfReadPdf.findViewById(R.id.edt_note_edit).requestFocus();
            }
        }
        // A playing in-page video or audio view is resized to its tap area on the new layout.
        if(isVideoShowing)
        {
            setVideoInPage();
        }
        
        if(isAudioShowing)
        {
            setAudioInPage();
        }
        // Tap areas are rebuilt after the delay in OrientationChangeTask, when the reader has its
        // new size.
        new OrientationChangeTask().execute();
        // Rebuilds a showing help overlay at the current screen size, keeping its sprite.
        displayHelp(rlvReadPdf.getHeight(), rlvReadPdf.getWidth());
        boolean isOneFeed = FeedDataSource.getInstance().isOneFeedRetrieved();
        DraggedDrawer mDrawerListLayout = (DraggedDrawer) findViewById(R.id.right);
        DisplayMetrics metrics = Utils.getDisplayMetrics(this);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // The drawer stays full width when expanded or when the only source is a website feed;
        // otherwise it is half the width on tablets and 80 percent on phones, e.g. 2048 px becomes
        // 1024 px on a tablet.
        if (!mFullScreenExpanded
                && (!isOneFeed
                        || FeedDataSource.getInstance().getOneFeedSourceType() != FeedType.FEED_TYPE_WEBSITE)) {
            if (isTablet()) {
                width = (int) (width * 0.5);
            } else {
                width = (int) (width * 0.8);
            }
        }

        DragLayout.LayoutParams layoutParams = (DragLayout.LayoutParams) mDrawerListLayout
                .getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        mDrawerListLayout.setLayoutParams(layoutParams);
    }

    /**
     * Hides the bars after stopping all media and puts back the page's gallery frames and notes
     * through addVisibleView; blips are not re-added here.
     */
    private void hidePanels() {

        rlvTapAreas.removeAllViews();// hide or stop all video/audio, and all widget tapper
        
        if(mAudioPlayView!=null)
        {
            mAudioPlayView.stopMediaPlayer();
            
        }
        for (int i = 0, count = rlvVideoAreas.getChildCount(); i < count; i++) {
            View view = rlvVideoAreas.getChildAt(i);
            if(view instanceof AudioPlayView)
            {
                ((AudioPlayView)view).stopMediaPlayer();
            }
        }
        
        rlvVideoAreas.removeAllViews();
        deletePlainFiles();
        
        isVideoShowing=false;
        isAudioShowing=false;
        
        List<EnTapArea> frameRects = pdfView.getVisibleTapAreaList();//add again all wiget tapper area
        addVisibleView(frameRects);

        if (rlvNavigationBar.isShown()) {
            rlvNavigationBar.hide();
        }
        if (linBottom.isShown()) {
            linBottom.hide();
        }

    }

    /**
     * Shows both bars; each call starts the bottom thumbnail task again behind a progress dialog
     * when the issue has an id, and all media is stopped and removed first.
     */
    private void showPanels() {
        displayThumbnailsContent();
        rlvTapAreas.removeAllViews();// hide or stop all video/audio, and all widget tapper
        
        if(mAudioPlayView!=null)
        {
            mAudioPlayView.stopMediaPlayer();
            
        }
        for (int i = 0, count = rlvVideoAreas.getChildCount(); i < count; i++) {
            View view = rlvVideoAreas.getChildAt(i);
            if(view instanceof AudioPlayView)
            {
                ((AudioPlayView)view).stopMediaPlayer();
            }
        }
        
        rlvVideoAreas.removeAllViews();
        deletePlainFiles();
        
        isVideoShowing=false;
        isAudioShowing=false;
        
        linBottom.show();
        rlvNavigationBar.show();
            
        // Only tablets show the page number in the bar.
        if(isTablet())
        {
            displayPageNo();
        }
    }

    /**
     * The handle is shown only when feeds have loaded and are not empty; lock mode 0 is set after
     * the slide-in animation ends.
     */
    public void showFeedHandler() {
        if (!FeedDataSource.getInstance().isLoading()
                && !FeedDataSource.getInstance().isEmpty()) {
            Animation inAnimation = AnimationUtils.loadAnimation(this,
                    R.anim.in_animation_x);
            inAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    AcPdfViewer.this.btnShowFeeds.clearAnimation();
                    AcPdfViewer.this.btnShowFeeds.setVisibility(View.VISIBLE);
                    AcPdfViewer.this.mDrawerLayout
                            .setDrawerLockMode(0);
                }
            });
            this.btnShowFeeds.startAnimation(inAnimation);
        }
    }

    /**
     * Only animates when the handle is visible, so repeated calls do not restart the animation;
     * lock mode 1 is set once the handle has gone.
     */
    public void hideFeedHandler() {
        if (this.btnShowFeeds.getVisibility() == View.VISIBLE) {
            Animation inAnimation = AnimationUtils.loadAnimation(this,
                    R.anim.out_animation_x);
            inAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    AcPdfViewer.this.btnShowFeeds.clearAnimation();
                    AcPdfViewer.this.btnShowFeeds.setVisibility(View.GONE);
                    AcPdfViewer.this.mDrawerLayout
                            .setDrawerLockMode(1);
                }
            });
            this.btnShowFeeds.startAnimation(inAnimation);
        }
    }

    /**
     * Opens the document structure view; the work happens in GetThumbnailsListAsyncTask.
     */
    private void displayDocStructure() {
        if (!StringUtils.isBlank(issueName)) {
            executeGetThumbnailsListAsyncTask();
        }

    }

    /**
     * Shows the animated help from sprite 0 at the full screen size.
     */
    private void displayHelp() {

        DisplayMetrics metrics = LayoutUtils
                .getScreenDimension(AcPdfViewer.this);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
         helpView = new AnimatedHelpView(this, width, height, 0,isTablet());
        helpView.show();

    }

    /**
     * The size comes from the screen metrics, not from the arguments. A showing help overlay is
     * replaced by one at the new size, resumed at the same sprite, and the help popup is
     * dismissed.
     */
    private void displayHelp(int width, int height) {

        DisplayMetrics metrics = LayoutUtils
                .getScreenDimension(AcPdfViewer.this);
        int nwidth = metrics.widthPixels;
        int nheight = metrics.heightPixels;
        if(helpView!=null && helpView.isShowing())
        {
            int cs =helpView.getCurrentSprite();
            helpView.dismiss();
            helpView = new AnimatedHelpView(this, nwidth, nheight, cs,isTablet());
            helpView.show();

        }
        
        if(qaPdfHelp!=null)
        {
            qaPdfHelp.dismiss();
        }

    }

    private void displayThumbnailsContent() {
        if (!StringUtils.isBlank(issueName)) {
            executeGetBottomThumbnailsListAsyncTask();
        }
    }

    private void executeGetThumbnailsListAsyncTask() {
        getThumbnailListAsyncTask = new GetThumbnailsListAsyncTask();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getThumbnailListAsyncTask.executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            getThumbnailListAsyncTask.execute();
        }
    }

    private void executeGetBottomThumbnailsListAsyncTask() {
        // An earlier dialog is dismissed before a new one replaces the shared field, so it cannot
        // be left showing.
        if(mProgressDialog!=null)
        {
            mProgressDialog.dismiss();
        }
        mProgressDialog = ProgressDialog.show(this, null, getString(R.string.msgPleaseWait));
        getBottomThumbnailListAsyncTask = new GetBottomThumbnailsListAsyncTask();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getBottomThumbnailListAsyncTask.executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            getBottomThumbnailListAsyncTask.execute();
        }
    }

    /**
     * Needs lstPagesThumbnails filled and the first page's first thumbnail decoded; returns true
     * when that bitmap is wider than tall, e.g. 300 by 200.
     */
    public boolean issueLandAndPor(){
        EnPageArticleStructure page = lstPagesThumbnails.get(0);
        ArrayList<EnPageThumbnail> arrEnPageThumbnail = page.getLstPage();
        EnPageThumbnail thumbnail = arrEnPageThumbnail.get(0);
        int widthTh = thumbnail.getBmpThumbnail().getWidth();
        int heigthTh = thumbnail.getBmpThumbnail().getHeight();
    
        if(widthTh > heigthTh){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Two adapters share this listener. Structure-view thumbnails carry their page number,
        // which must be below totalPages; bottom-grid positions are page indexes. Both pass
        // through getPositionOfPage for the landscape cover case.
        if (parent.getAdapter() instanceof ThumbListViewAdapter) {
            EnPageThumbnail pageThumbnail = (EnPageThumbnail) parent
                    .getItemAtPosition(position);
            int pageNumber = pageThumbnail.getPageNumber();
            if (totalPages > pageNumber) {

                pdfView.PDFGotoPage(getPositionOfPage(pageNumber));
                linBottom.setVisibility(View.GONE);
                goBackPdfpage();

            }
            // Tap areas are reloaded for the page shown even when the chosen page was out of
            // range.
            addTapAreas();

        } else if (parent.getAdapter() instanceof ThumbnailAdapter) {
            if (lstThumbnails != null && lstThumbnails.size() > position) {
                pdfView.PDFGotoPage(getPositionOfPage(position));
                linBottom.setVisibility(View.GONE);
                addTapAreas();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Leaving the issue clears the stored id of the open issue before going back.
        getPreferenceManager().saveString("appState_idOfOpenIssue","");
        backToHome();
    }

    private void backToHome() {
        // A stacked feed fragment is popped first.
        if(getSupportFragmentManager().getBackStackEntryCount()>=1){
            getSupportFragmentManager().popBackStackImmediate();
            getSupportFragmentManager().beginTransaction().commit();
        }
        // Only when the reader itself is showing does back close the screen, after dropping the
        // cached content structures; from a secondary screen back returns to the reader.
        if(vfReadPdf.getCurrentView().getId()==R.id.rlv_readPdf)
        {
            
            lstPagesContent=null;
            lstPagesThumbnails=null;
            lstThumb=null;
            
            
           super.onBackPressed();
        }
        else
        {
            goBackPdfpage();
        }
    }

    @Override
    public void onItemClick(TwoWayAdapterView<?> parent, View view,
            int position, long id) {
        // The grid position is the page index; landscape cover handling comes from
        // getPositionOfPage, and the page's tap areas, bookmark icon and scan are refreshed.
        if (lstThumbnails != null && lstThumbnails.size() > position) {
            pdfView.PDFGotoPage(getPositionOfPage(position));
            linBottom.setVisibility(View.GONE);
            addTapAreas();
            setImageBookmark(item.getUniqueID(), getBookmarkPageNo());
            searchEmailsUrls();
        }
    }

    private void displayPdfSettings() {
        // The Done button inside the settings view returns to the reader and reopens the document
        // with the new settings.
        pdfSettingsView = new PDFSettingsView(AcPdfViewer.this);
        vfReadPdf.addView(pdfSettingsView, 1);
        findViewById(R.id.btn_done).setOnClickListener(this);
        vfReadPdf.showNext();


    }

    /**
     * The content table and images load once; bookmarks and notes reload each time, since they can
     * change between openings.
     */
    private class GetContentListAsyncTask extends AsyncTask<Integer, Integer, Integer>{

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            // only do the entire time consuming stuff here.
            if (!isListContentLoaded) {
                getListContentTable();
                getBitmapImageForArticleStructure();
                getListBookmarks();
                getListNotes();
            }
            else {
                getListBookmarks();
                getListNotes();
            }
            isListContentLoaded = true;
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // update the UI (or notify via callback) after work here... Executes on UI Thread
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            // Shows the tablet popup or phone screen, or an alert when there is nothing to show.
            displayPdfContent();
        }
    }

    private void displaySearchBar() {
        // Search results go to mSearchListItemOnClickListener; the bar needs the document and the
        // content table.
        searchBarView = new SearchBarView(this, mSearchListItemOnClickListener);
        searchBarView.setDocument(this.document);
        searchBarView.setLstPagesContent(lstPagesContent);
        searchBarView.setIssueName(item.getCoverLabeltext());
        vfReadPdf.addView(searchBarView,1);
        vfReadPdf.showNext();
            
    }

    private void setPdfReadingMode() {
        // Returns from the phone settings screen and reopens the document so the chosen flip mode
        // applies.
        goBackPdfpage();
        displayPdfDocument();
    }

    private void displayPageTitleAndSectionHeader(View btnContent) {
        if (!StringUtils.isBlank(issueName)) {
            executeGetContentListAsyncTask();
        }
    }

    private void executeGetContentListAsyncTask() {
        getContentListAsyncTask = new GetContentListAsyncTask();
        if (Build.VERSION.SDK_INT >= 11) {
            getContentListAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 0);
        }
        else {
            getContentListAsyncTask.execute(0);
        }
        
    }

    /**
     * Handles going back to the normal PDF page reading mode.
     */
    private void goBackPdfpage(){
        // The search screen's focus listener is removed and any running search is cancelled.
        if(vfReadPdf.getCurrentView() instanceof SearchBarView){
            if (searchBarView != null) {
                searchBarView.getEtSearch().setOnFocusChangeListener(null);
                if (searchBarView.getSearchAsyncTask() != null){
                    searchBarView.getSearchAsyncTask().cancel(true);
                }
            }
        }else if(vfReadPdf.getCurrentView() instanceof NoteEditView){
            // The note editor's keyboard is hidden and the note saved when it has text or deleted
            // when blank; after a first successful change the tutorial alert is shown once.
            if (noteEditView != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                          Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(vfReadPdf.findViewById(R.id.edt_note_edit).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                EnNote note = noteEditView.getNote();
                boolean result = false;
                if(StringUtils.isNotBlank(note.getNoteText())){
                    result = BuContent.updateNote(AcPdfViewer.this, note);
                }else{
                    result = BuContent.deleteNote(AcPdfViewer.this, note);
                }
                if(result){
                    if (getPreferenceManager().getBoolean("isFirstTimeAddNote", true)) {
                        getPreferenceManager().saveBoolean("isFirstTimeAddNote", false);
                        BuContent.updateFirstTimeNoteInIssue(this, item.getUniqueID());
                        showAlert(R.string.first_note);
                    }
                    loadNotesOnPage();
                    addHolderNotes();
                }
            }
        }else if(vfReadPdf.getCurrentView() instanceof PDFContentView){
                loadNotesOnPage();
                addHolderNotes();
        }
        rlvNavigationBar.hide();
        linBottom.hide();
        hideFeedHandler();
        // After the bars are hidden the flipper steps back to the reader and the bookmark icon is
        // refreshed for the current page.
        vfReadPdf.showPrevious();
        setImageBookmark(item.getUniqueID(), getBookmarkPageNo());
        inSearchView = false;
        inNoteEditView = false;
        
        
    }

    /**
     * Dismiss listener of the settings and search popups: the document is reopened with the
     * current settings and every overlay is rebuilt.
     */
    @Override
    public void onDismiss() {
        displayPdfDocument();
        
    }

    /**
     * Loads the tap areas of the issue from its JSON or plist file, decrypting it when needed.
     */
    private void loadListTapArea() {
        // The preference chooses the first format: JSON then plist when true, plist then JSON when
        // false. Bundled issues read from assets; others read the issue folder, preferring an
        // encrypted .padcloud copy decrypted with a key made of the file name, the Base64 app key,
        // the Base64 per-file key and the issue's server token.
        _isJsonTapArea = preferenceManager.getBoolean("TAPAREAS_FILE_AS_JSON", false);
        InputStream input = null;
        StringBuilder documentKey = new StringBuilder();
        final String strTargetPublicationFolder = preferenceManager.getString("KEY_PUBLICATION_FOLDER", "");
        String issueFolder = Utils.getIssueFolderPathInInternal(this, strTargetPublicationFolder, item.getUniqueID());
        StringBuilder tapareasPathEncryption = new StringBuilder();
        
        // Try the taparea json file first, falling back to the plist file
        if (_isJsonTapArea) {
            // We are view a issue from internal storage
            if (isInternalIssue) {
                String plistPath = Utils.getIssueResource(Utils.getInternalIssueFolderPathInAsset(isTablet()), "tapareas", getTargetPublication(), issueName, ".json");
                try {
                    // A missing JSON asset throws IOException, which falls back to the plist
                    // asset.
                    input = am.open(plistPath);
                    mTapAreaList = JSONParser.loadTapareasFromJson(input);
                } catch (IOException e) {
                    plistPath = Utils.getIssueResource(Utils.getInternalIssueFolderPathInAsset(isTablet()), "tapareas", getTargetPublication(), issueName, ".plist");
                    try {
                        input = am.open(plistPath);
                        mTapAreaList = PlistParser.loadTapareasFromPlist(input);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
            // We are viewing an issue from online
            else {
                String plistPath = Utils.getIssueResource(issueFolder, "tapareas", getTargetPublication(), issueName, ".json");
                File f;
                tapareasPathEncryption.append(plistPath).append(".padcloud");
                f = new File(tapareasPathEncryption.toString());
                try {
                    // The encrypted copy wins when present; otherwise the plain file is opened,
                    // and FileNotFoundException from it moves on to the other format.
                    if (f.exists()) {
                        // The last path segment is the file name used by both the document key and
                        // the per-file key lookup.
                        String[] fileNameEncryption = plistPath.split(File.separator);
                        documentKey.append(fileNameEncryption[fileNameEncryption.length - 1]).append(Base64.encodeToString(appKey, 0)).
                        append(Base64.encodeToString(BuEncryption.getFileKey(AcPdfViewer.this, "0000", issueFolder, fileNameEncryption[fileNameEncryption.length - 1]), 0))
                        .append(item.getServerFileToken());

                        mTapAreaList = JSONParser.loadTapareasFromJson(CryptoUtils.decryptGCM(f, documentKey.toString()));
                    }
                    else {
                        input = new BufferedInputStream(new FileInputStream(plistPath));
                        mTapAreaList = JSONParser.loadTapareasFromJson(input);
                    }
                    
                } catch (FileNotFoundException e) {
                    // Plist fallback for the JSON-first order, with the same encrypted-then-plain
                    // lookup.
                    plistPath = Utils.getIssueResource(Utils.getIssueFolderPathInInternal(this, strTargetPublicationFolder, item.getUniqueID()), "tapareas", getTargetPublication(), issueName, ".plist");
                    tapareasPathEncryption.setLength(0);
                    tapareasPathEncryption.append(plistPath).append(".padcloud");
                    f = new File(tapareasPathEncryption.toString());
                    try {
                        if (f.exists()) {
                            String[] fileNameEncryption = plistPath.split(File.separator);
                            documentKey.append(fileNameEncryption[fileNameEncryption.length - 1]).append(Base64.encodeToString(appKey, 0)).
                            append(Base64.encodeToString(BuEncryption.getFileKey(AcPdfViewer.this, "0000", issueFolder, fileNameEncryption[fileNameEncryption.length - 1]), 0))
                            .append(item.getServerFileToken());
                            mTapAreaList = PlistParser.loadTapareasFromPlist(CryptoUtils.decryptGCM(f, documentKey.toString()));
                        }
                        else {
                            input = new BufferedInputStream(new FileInputStream(plistPath));
                            mTapAreaList = PlistParser.loadTapareasFromPlist(input);
                        }
                    } catch (FileNotFoundException e1) {
                        e1.printStackTrace();
                    } catch (IOException e1) {
                    
                    }
                } catch (IOException e) {
                
                }
            }
            
        } else {
            // We are view a issue from internal storage
            if (isInternalIssue) {
                
                String plistPath = Utils.getIssueResource(Utils.getInternalIssueFolderPathInAsset(isTablet()), "tapareas", getTargetPublication(), issueName, ".plist");
                try {
                    input = am.open(plistPath);
                    mTapAreaList = PlistParser.loadTapareasFromPlist(input);
                } catch (IOException e) {
                    plistPath = Utils.getIssueResource(Utils.getInternalIssueFolderPathInAsset(isTablet()), "tapareas", getTargetPublication(), issueName, ".json");
                    
                    try {
                        input = am.open(plistPath);
                        mTapAreaList = JSONParser.loadTapareasFromJson(input);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                } catch (Throwable e) {

                }
            }
            // We are viewing an issue from online
            else {
                // Plist-first order for issues in storage; a missing plain plist falls back to the
                // JSON file.
                String plistPath = Utils.getIssueResource(Utils.getIssueFolderPathInInternal(this, strTargetPublicationFolder, item.getUniqueID()), "tapareas", getTargetPublication(), issueName, ".plist");
                File f;
                tapareasPathEncryption.append(plistPath).append(".padcloud");
                f = new File(tapareasPathEncryption.toString());
                try {
                    if (f.exists()) {
                        String[] fileNameEncryption = plistPath.split(File.separator);
                        documentKey.append(fileNameEncryption[fileNameEncryption.length - 1]).append(Base64.encodeToString(appKey, 0)).
                        append(Base64.encodeToString(BuEncryption.getFileKey(AcPdfViewer.this, "0000", issueFolder, fileNameEncryption[fileNameEncryption.length - 1]), 0))
                        .append(item.getServerFileToken());
                        mTapAreaList = PlistParser.loadTapareasFromPlist(CryptoUtils.decryptGCM(f, documentKey.toString()));
                    }
                    else {
                        input = new BufferedInputStream(new FileInputStream(plistPath));
                        mTapAreaList = PlistParser.loadTapareasFromPlist(input);
                    }
                    
                } catch (FileNotFoundException e) {
                    plistPath = Utils.getIssueResource(Utils.getIssueFolderPathInInternal(this, strTargetPublicationFolder, item.getUniqueID()), "tapareas", getTargetPublication(), issueName, ".json");
                    tapareasPathEncryption.setLength(0);
                    tapareasPathEncryption.append(plistPath).append(".padcloud");
                    f = new File(tapareasPathEncryption.toString());
                    try {
                        if (f.exists()) {
                            String[] fileNameEncryption = plistPath.split(File.separator);
                            documentKey.append(fileNameEncryption[fileNameEncryption.length - 1]).append(Base64.encodeToString(appKey, 0)).
                            append(Base64.encodeToString(BuEncryption.getFileKey(AcPdfViewer.this, "0000", issueFolder, fileNameEncryption[fileNameEncryption.length - 1]), 0)).append(item.getServerFileToken());
                            mTapAreaList = JSONParser.loadTapareasFromJson(CryptoUtils.decryptGCM(f, documentKey.toString()));
                        }
                        else {
                            input = new BufferedInputStream(new FileInputStream(plistPath));
                            mTapAreaList = JSONParser.loadTapareasFromJson(input);
                        }
                        
                    } catch (FileNotFoundException e1) {
                        e1.printStackTrace();
                    } catch (IOException e1) {
                    
                    }
                } catch (Throwable e) {

                }
            }
        }
        
        // Closes the plain stream last opened; decrypted content is handed to the parsers
        // directly.
        if (input != null ) {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // -----------------------
    // ----TAP-AREAS---
    // -----------------------
    
    /**
     * Executes various tap actions according to following list;
     *
     * TapAreaTargetType_DoNothing = 0,
     TapAreaTargetType_Bookmark = 1,
     TapAreaTargetType_HTMLView = 2, // show html content in popup window
     TapAreaTargetType_ExternalURL = 3,
     TapAreaTargetType_InternalVideoFullscreen = 4,
     TapAreaTargetType_InternalVideoInPage = 5,
     TapAreaTargetType_ListContentTable = 8,
     TapAreaTargetType_ShowImageGalleryFullscreen = 10,
     TapAreaTargetType_Audio=15
     */
    private void tapAction( final EnTapArea tapArea, int tapX, int tapY) {
        // Types 6, 7, 9, 11 and 12 reach the default branch and do nothing on tap; addVisibleView
        // draws type 11 as an in-page gallery instead.
        switch (tapArea.getTargetType()) {
            case 0:
                // do nothing
                break;
            case 1:		// bookmark
                jumpToPageAfterTap(tapArea);
                break;
            case 2:		// html display inline in app
                showHTMLViewForTapArea(tapArea);
                break;
            case 3:		// external url open browser popup
                tapAreaExternalURLAsk(tapArea);
                break;
            case 4:		// video play fullscreen in-app window
                playInternalVideoFullscreen(tapArea);
                break;
            case 5:		// video play inline with tapArea
                playInternalVideoInPage(tapArea, tapX, tapY);
                break;
            case 8:		// The content table
                showContentTable(tapArea);
                break;
            case 10:
                showImageGalleryFullscreenForTapArea(tapArea);
                break;
            case 13:	// social sharing
                 APGLog.d("Nam", "detect Social Sharing");
                socialSharingForTapArea(tapArea, tapX, tapY);
                break;
            case 14:	// user registration text
                APGLog.d("Nam", "detect TapAreaTargetType_UserRegistration");
                showUserRegistrationPopupForTapArea(tapArea);
                break;
            case 15:     // audio play with tapArea
                playAudioInPage(tapArea, tapX, tapY);
                break;
            default:
                break;
        }
    }

    private void playAudioInPage( final EnTapArea tapArea, int tapX, int tapY) {
        // Any showing video is removed and any audio stopped, so one media view plays at a time.
        if (isVideoShowing) {
            rlvTapAreas.removeAllViews();

            rlvVideoAreas.removeAllViews();
            isVideoShowing = false;
        }
        if (isAudioShowing) {
            rlvTapAreas.removeAllViews();

            if (mAudioPlayView != null) {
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
            isAudioShowing = false;
        }
        // The file path is the issue folder plus the tap area's target; an encrypted copy at that
        // path plus .padcloud is decrypted to the path plus .download.
        StringBuilder filePathEncryption = new StringBuilder();
        StringBuilder documentKey = new StringBuilder();
        String strTargetPublicationFolder = preferenceManager.getString("KEY_PUBLICATION_FOLDER", "");
        String issueFolder = Utils.getIssueFolderPathInInternal(this, strTargetPublicationFolder, item.getUniqueID());
        StringBuilder filePath = new StringBuilder(
                Utils.getIssueResource(
                        Utils.getIssueFolderPathInInternal(this, strTargetPublicationFolder, item.getUniqueID()), null,
                        getTargetPublication(), issueName, null));
        filePath.append(tapArea.getTargetURL());
        File file = new File(filePath.toString());
        filePathEncryption.append(filePath).append(".padcloud");
        File audioEncryptionFile = new File(filePathEncryption.toString());
        // Decryption errors are swallowed; if no playable file results, nothing is shown.
        if (audioEncryptionFile.exists()) {
            try {
                documentKey.append(file.getName()).append(Base64.encodeToString(appKey, 0)).
                append(Base64.encodeToString(BuEncryption.getFileKey(AcPdfViewer.this, "0000", issueFolder, file.getName()), 0)).
                append(item.getServerFileToken());
                file = new File(filePath.append(".download").toString());
                CryptoUtils.decryptGCM(audioEncryptionFile, file, documentKey.toString());
            } catch (FileNotFoundException e) {

            } catch (IOException e) {

            }
        }
        
        
        // The decrypted .download copy is registered for deletion when playback stops.
        if (audioEncryptionFile.exists()) {
            
             lstDeletedFiles.add(new File(filePath.toString()));
        }
        if (file.exists()) {
            
                // Resetting the fractions makes calculateDimenOfAudioView centre the view on the
                // tap and record a new position.
                audioScaleX = -1;
                audioScaleY = -1;
                int[] dimens = calculateDimenOfAudioView(tapArea, tapX, tapY);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        dimens[0], dimens[1]);
                
                params.setMargins(dimens[2], dimens[3], 0, 0);
                Animation fadeIn = new AlphaAnimation(0, 1);
                fadeIn.setInterpolator(new DecelerateInterpolator());
                fadeIn.setDuration(1000);
                 mAudioPlayView = new AudioPlayView(this, mAudioCallbackHandler, filePath.toString());
                mAudioPlayView.setAnimation(fadeIn);
                rlvVideoAreas.addView(mAudioPlayView, params);
                audioTapArea = tapArea;
        }
    }

    /**
     * Calculate dimension of audio tap area on the fly
     * @param tapArea - the current tap area
     * @param x - current x
     * @param y - current y
     * @return width, height, left margin and top margin of the audio view
     */
    private int[] calculateDimenOfAudioView(EnTapArea tapArea, int x, int y) {
        // The audio view is 108 by 121.5 scaled by the font density on every device, as all three
        // branches use the same values; at scaledDensity 2 it is 216 by 243 px.
        float basicWidth = 108;
        float basicHeight = 121.5f;
        int[] dimens = new int[4];
        DisplayMetrics metrics = Utils.getDisplayMetrics(getApplicationContext());
        if (Utils.isTabletDevice(getApplicationContext())) {
            Configuration config = getResources().getConfiguration();
            if ( config.smallestScreenWidthDp > 600) {
                dimens[0] = (int) (metrics.scaledDensity * basicWidth);
                dimens[1] = (int) (metrics.scaledDensity * basicHeight);
            } else {
                dimens[0] = (int) (metrics.scaledDensity * basicWidth);
                dimens[1] = (int) (metrics.scaledDensity * basicHeight);
            }
        } else {
            dimens[0] = (int) (metrics.scaledDensity * basicWidth);
            dimens[1] = (int) (metrics.scaledDensity * basicHeight);
        }
        EnRect frameRect = tapArea.getTapAreaRect();
        int dimenX = 0;
        int dimenY = 0;
        // A recorded position keeps the view at the same place relative to its tap area after
        // rotation. E.g. area x 100, width 400, tap x 300, view width 216: left is 300 - 108 = 192
        // and the fraction (192 - 100) / 400 = 0.23; with a new area at x 50, width 600 the left
        // becomes 50 + 138 = 188.
        if (audioScaleX != -1 && audioScaleY != -1) {
            dimenX = (int) (frameRect.x + frameRect.width * audioScaleX);
            dimenY = (int) (frameRect.y + frameRect.height * audioScaleY);
        }
        else {
            dimenX = x - (dimens[0] / 2);
            dimenY = y - (dimens[1] / 2);
            audioScaleX = (float)(dimenX - frameRect.x) / frameRect.width;
            audioScaleY = (float)(dimenY - frameRect.y) / frameRect.height;
        }
        // The view is kept on screen: with a 1080 px wide screen and a 216 px view, a left of 900
        // becomes 864 and a left of -20 becomes 0.
        if (dimenX < 0) {
            dimenX = 0;
        }
        if (dimens[0] + dimenX > metrics.widthPixels) {
            dimenX = metrics.widthPixels - dimens[0];
        }
        if (dimenY < 0) {
            dimenY = 0;
        }
        if (dimens[1] + dimenY > metrics.heightPixels) {
            dimenY = metrics.heightPixels - dimens[1];
        }
        // Slots 2 and 3 carry the left and top margins after the width and height.
        dimens[2] = dimenX;
        dimens[3] = dimenY;
        return dimens;
    }

    private void jumpToPageAfterTap(EnTapArea tapArea ){
        // Only a numeric target is treated as a page index; any other target does nothing.
        if(tapArea != null && StringUtils.isNumeric(tapArea.getTargetURL())){
            int pageNo = Integer.valueOf(tapArea.getTargetURL());
            // After the jump, media and overlays are cleared and the new page's tap areas added,
            // the same teardown used on page scroll.
            pdfView.PDFGotoPage(pageNo);
            
            rlvTapAreas.removeAllViews();
            if (mAudioPlayView != null) {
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
            addTapAreas();
        }
    }

    /**
     * Opens external webpage after tapArea confirmation.
     */
    private void tapAreaExternalURLAsk(final EnTapArea tapArea ){
        showConfirmDialog(R.string.websiteConfirmTitle, R.string.websiteConfirmMessage, new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                StringBuilder url = new StringBuilder();
                if(!tapArea.getTargetURL().startsWith("http://") && !tapArea.getTargetURL().startsWith("https://")){
                    url.append("http://");
                }
                url.append(tapArea.getTargetURL());
                
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString()));
                startActivity(intent);
            }
        });
        
    }

    /**
     * Shows the html view for tap area.
     *
     * @param tapArea the tap area
     */
    private void showHTMLViewForTapArea(EnTapArea tapArea) {
        // Without a connection only an alert is shown; otherwise the web screen gets the URL, the
        // 1-based current page, the page count and the issue name.
        if (NetworkUtils.hasInternetConnection(this)) {
            StringBuilder url = new StringBuilder();
            if (!tapArea.getTargetURL().startsWith("http://")
                    && !tapArea.getTargetURL().startsWith("https://")) {
                url.append("http://");
            }
            url.append(tapArea.getTargetURL());
            Bundle bundle = new Bundle();
            bundle.putString("TargetURL", url.toString());
            //record the action small tap area
            bundle.putInt("page_current", pdfView.viewGetCurPageNo() + 1);
            bundle.putInt("page_total", document.GetPageCount());
            bundle.putString("issueName", issueName);
            IntentManager.startActivityForResult(this, AcWebViewScreen.class,bundle,0);
        } else {
            showAlert(R.string.websiteNoInternet);
        }
    }

    /**
     * Plays the video fullscreen.
     *
     * @param tapArea the tap area
     */
    private void playInternalVideoFullscreen(EnTapArea tapArea) {
        //decrypt the videos before playing
        StringBuilder filePathEncryption = new StringBuilder();
        // Paths follow playAudioInPage: the issue folder plus the target, and an encrypted
        // .padcloud copy decrypted to the path plus .download; a failed decryption returns without
        // playing.
        StringBuilder documentKey = new StringBuilder();
        String strTargetPublicationFolder = preferenceManager.getString(
                "KEY_PUBLICATION_FOLDER", "");
        String issueFolder = Utils.getIssueFolderPathInInternal(this, strTargetPublicationFolder, item.getUniqueID());
        StringBuilder filePath =  new StringBuilder(Utils
                .getIssueResource(Utils.getIssueFolderPathInInternal(this, strTargetPublicationFolder, item.getUniqueID()),
                        null, getTargetPublication(), issueName, null));
        filePath.append(tapArea.getTargetURL());
        File file = new File(filePath.toString());
        filePathEncryption.append(filePath).append(".padcloud");
        File videoEncryptionFile = new File(filePathEncryption.toString());
        if (videoEncryptionFile.exists()) {
            try {
                documentKey.append(file.getName()).append(Base64.encodeToString(appKey, Base64.DEFAULT))
                        .append(Base64.encodeToString(BuEncryption.getFileKey(this, "0000", issueFolder, file.getName()),
                                        Base64.DEFAULT)).append(item.getServerFileToken());
                file = new File(filePath.append(".download").toString());
                if (!CryptoUtils.decryptGCM(videoEncryptionFile, file, documentKey.toString())) {
                    return;
                }
            } catch (FileNotFoundException e) {
                return;
            } catch (IOException e) {
                return;
            }
        } else if (!file.exists()) {
            try {
                List<EnPublicationIssue> localIssueList = BuPublicationIssue
                        .getPublicationIssuesListFromDatabase(this,
                                isTablet(), getTargetPublication(),
                                getPreferenceManager().getString(
                                        "KEY_PUBLICATION_FOLDER", ""),
                                appKey, "0000",
                                "0000", null);
                if (localIssueList != null) {
                    for (EnPublicationIssue issueItem : localIssueList) {
                        if (issueItem.isCanNotBeDeleted()) {
                            for (String filename : getAssets().list("android_assets/videos")) {
                                if (filename.equals(tapArea.getTargetURL())) {
                                    // Copy assets file to SD card

                                    Utils.copyFileInAssetsToSDCard(
                                            this,
                                            strTargetPublicationFolder,
                                            issueItem.getUniqueID(),
                                            "android_assets/videos",
                                            filename,
                                            appKey,
                                            "0000",
                                            item.getServerFileToken(),
                                            item.isEncrypted());
                                    issueFolder = Utils.getIssueFolderPathInInternal(this, strTargetPublicationFolder, issueItem.getUniqueID());
                                    filePath = new StringBuilder(Utils
                                            .getIssueResource(
                                                    issueFolder,
                                                    null,
                                                    getTargetPublication(),
                                                    issueItem.getUniqueID(), null));
                                    filePath.append(tapArea.getTargetURL());
                                    file = new File(filePath.toString());

                                    if (!file.exists()) {
                                        filePathEncryption.setLength(0);
                                        filePathEncryption.append(filePath).append(".padcloud");
                                        videoEncryptionFile = new File(filePathEncryption.toString());
                                        if (videoEncryptionFile.exists()) {
                                            try {
                                                documentKey.append(file.getName())
                                                    .append(Base64.encodeToString(appKey, Base64.DEFAULT))
                                                    .append(Base64.encodeToString(BuEncryption
                                                        .getFileKey(this, "0000", Utils.getIssueFolderPathInInternal(this, strTargetPublicationFolder, issueItem.getUniqueID()), file.getName()), Base64.DEFAULT))
                                                    .append(item.getServerFileToken());
                                                file = new File(filePath.append(".download").toString());
                                                if (!CryptoUtils.decryptGCM(videoEncryptionFile, file, documentKey.toString())) {
                                                    return;
                                                }
                                            } catch (FileNotFoundException e) {
                                                return;
                                            } catch (IOException e) {
                                                return;
                                            }
                                        }
                                    }
                                    // Stops scanning asset names for this issue; the loop over
                                    // issues continues.
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        
        // The video screen gets the final path and whether the issue is encrypted.
        Bundle bundle = new Bundle();
        bundle.putString("TargetURL", filePath.toString());
        bundle.putString("issueName", issueName);
        bundle.putBoolean("IS_ENCRYPTED", item.isEncrypted());
        
        IntentManager.startActivityForResult(this, AcVideoFullscreen.class, bundle,0);
    }

    /**
     * Plays the internal video in page.
     *
     * @param tapArea the tap area
     * @param tapX the tap x
     * @param tapY the tap y
     */
    private void playInternalVideoInPage(EnTapArea tapArea, int tapX, int tapY) {
        // add video on top all and control button
        // bottom
        List<EnTapArea> videoFrameList = pdfView.getVideoFrameTapAreaList();

        // remove audio if there are on the screen
        if (isAudioShowing) {
            // Audio is stopped first, so audio and video never play together.
            rlvTapAreas.removeAllViews();
            if (mAudioPlayView != null) {
                mAudioPlayView.stopMediaPlayer();
            }
            for (int i = 0, size = rlvVideoAreas.getChildCount(); i < size; i++) {
                View view = rlvVideoAreas.getChildAt(i);

                if (view instanceof AudioPlayView) {
                    ((AudioPlayView) view).stopMediaPlayer();
                }
            }
            rlvVideoAreas.removeAllViews();
            deletePlainFiles();
            isAudioShowing = false;
        }

        // check the video frame from the same page
        if (isVideoShowing) {
            // With a video already showing on the tapped page, a tap inside its frame is ignored
            // so playback continues; a tap elsewhere removes it and starts the new one.
            for (EnTapArea videoFrame : videoFrameList) {
                if (tapArea.getPageNumber() == videoFrame.getPageNumber()) {

                    EnRect frameRect = videoFrame.getTapAreaRect();
                    if (tapX > frameRect.x && tapX < (frameRect.x + frameRect.width)
                            && tapY > frameRect.y && tapY < (frameRect.y + frameRect.height)) {
                        return;
                    }
                    rlvTapAreas.removeAllViews();
                    rlvVideoAreas.removeAllViews();
                    isVideoShowing = false;
                    break;
                }
            }
        }

        // Without any video frame an alert is shown instead.
        if (videoFrameList != null) {
            if (videoFrameList.size() > 0) {
                //decrypt the videos before playing
                StringBuilder filePathEncryption = new StringBuilder();
                StringBuilder documentKey = new StringBuilder();
                String strTargetPublicationFolder = preferenceManager.getString(
                        "KEY_PUBLICATION_FOLDER", "");
                String issueFolder = Utils.getIssueFolderPathInInternal(this, strTargetPublicationFolder, item.getUniqueID());
                
                for (EnTapArea videoFrame : videoFrameList) {
                    // The video is placed in the first frame found on the tapped area's page.
                    if (tapArea.getPageNumber() == videoFrame.getPageNumber()) {

                        // Bundled issues copy a matching asset into the issue folder on each tap.
                        if (item.isCanNotBeDeleted()) {
                            try {
                                for (String filename : getAssets().list("android_assets/videos")) {
                                    if (filename.equals(tapArea.getTargetURL())) {
                                        // Copy assets file to SD card

                                        Utils.copyFileInAssetsToSDCard(
                                                this,
                                                strTargetPublicationFolder,
                                                item.getUniqueID(),
                                                "android_assets/videos",
                                                filename,
                                                appKey,
                                                "0000",
                                                item.getServerFileToken(),
                                                item.isEncrypted());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        StringBuilder filePath = new StringBuilder(Utils
                                .getIssueResource(Utils.getIssueFolderPathInInternal(this, strTargetPublicationFolder, item.getUniqueID()),
                                        null, getTargetPublication(), issueName, null));
                        filePath.append(tapArea.getTargetURL());
                        filePathEncryption.append(filePath).append(".padcloud");
                        File file = new File(filePath.toString());
                        File videoEncryptionFile = new File(filePathEncryption.toString());
                        // Encrypted copies are decrypted to the path plus .download; errors are
                        // swallowed and the view then has nothing to play.
                        if (videoEncryptionFile.exists()) {
                            try {
                                documentKey.append(file.getName()).append(Base64.encodeToString(appKey, Base64.DEFAULT))
                                        .append(Base64.encodeToString(BuEncryption.getFileKey(this, "0000", issueFolder, file.getName()), Base64.DEFAULT))
                                        .append(item.getServerFileToken());
                                file = new File(filePath.append(".download").toString());
                                CryptoUtils.decryptGCM(videoEncryptionFile, file, documentKey.toString());
                            } catch (FileNotFoundException e) {
                            } catch (IOException e) {
                            }
                        } else if (!file.exists()) {
                            try {
                                List<EnPublicationIssue> localIssueList = BuPublicationIssue
                                        .getPublicationIssuesListFromDatabase(this,
                                                isTablet(), getTargetPublication(),
                                                getPreferenceManager().getString(
                                                        "KEY_PUBLICATION_FOLDER", ""),
                                                appKey, "0000",
                                                "0000", null);
                                if (localIssueList != null) {
                                    for (EnPublicationIssue issueItem : localIssueList) {
                                        if (issueItem.isCanNotBeDeleted()) {
                                            for (String filename : getAssets().list("android_assets/videos")) {
                                                if (filename.equals(tapArea.getTargetURL())) {
                                                    // Copy assets file to SD card

                                                    Utils.copyFileInAssetsToSDCard(
                                                            this,
                                                            strTargetPublicationFolder,
                                                            issueItem.getUniqueID(),
                                                            "android_assets/videos",
                                                            filename,
                                                            appKey,
                                                            "0000",
                                                            item.getServerFileToken(),
                                                            item.isEncrypted());
                                                    issueFolder = Utils.getIssueFolderPathInInternal(this, strTargetPublicationFolder, issueItem.getUniqueID());
                                                    filePath = new StringBuilder(Utils
                                                            .getIssueResource(
                                                                    issueFolder,
                                                                    null,
                                                                    getTargetPublication(),
                                                                    issueItem.getUniqueID(), null));
                                                    filePath.append(tapArea.getTargetURL());
                                                    file = new File(filePath.toString());

                                                    if (!file.exists()) {
                                                        filePathEncryption.setLength(0);
                                                        filePathEncryption.append(filePath).append(".padcloud");
                                                        videoEncryptionFile = new File(filePathEncryption.toString());
                                                        if (videoEncryptionFile.exists()) {
                                                            try {
                                                                documentKey.append(file.getName())
                                                                    .append(Base64.encodeToString(appKey, Base64.DEFAULT))
                                                                    .append(Base64.encodeToString(BuEncryption
                                                                        .getFileKey(this, "0000", Utils.getIssueFolderPathInInternal(this, strTargetPublicationFolder, issueItem.getUniqueID()), file.getName()), Base64.DEFAULT))
                                                                    .append(item.getServerFileToken());
                                                                file = new File(filePath.append(".download").toString());
                                                                CryptoUtils.decryptGCM(videoEncryptionFile, file, documentKey.toString());
                                                            } catch (FileNotFoundException e) {
                                                            } catch (IOException e) {
                                                            }
                                                        }
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        //start the video
                        EnRect frameRect = videoFrame.getTapAreaRect();
                        // Video and controller share the frame's rectangle, so the controls
                        // overlay the video.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                frameRect.width, frameRect.height);
                        params.setMargins(frameRect.x, frameRect.y, 0, 0);

                        videoLayout = new VideoLayout(this);
                        videoLayout.setGravity(Gravity.CENTER);
                        videoLayout.setBackgroundColor(getResources().getColor(R.color.black));
                        VideoView videoView = new VideoView(this);
                        videoView.setVideoURI(Uri.parse(filePath.toString()));
                        
                        // Only decrypted copies are registered for deletion.
                        if (videoEncryptionFile.exists()) {
                            lstDeletedFiles.add(new File(filePath.toString()));
                        }

                        videoLayout.addVideoView(videoView);

                        videoController = new VideoController(this);
                        videoController.setVideoLayout(videoLayout);
                        // mVideoHandler removes both views when the video ends.
                        videoController.setVideoHandler(mVideoHandler);

                        videoController.setLayoutParams(params);
                        videoLayout.setLayoutParams(params);

                        rlvVideoAreas.addView(videoLayout);
                        rlvVideoAreas.addView(videoController);

                        // Remembered so setVideoInPage can find the frame again after rotation.
                        videoTapArea = tapArea;
                        break;
                    }
                }
            } else {
                showAlert(R.string.msgNoVideoFrame);
            }
        } else {
            showAlert(R.string.msgNoVideoFrame);
        }
    }

    /**
     * Sets the video in page to viewport after changing the page, the size of
     * video view will changed.
     */
    private void setVideoInPage() {
        // Reads the frame of the video's page again and applies its new rectangle to both views.
        if (videoLayout != null && videoController != null) {
            List<EnTapArea> videoFrameList = pdfView
                    .getVideoFrameTapAreaList(videoTapArea.getPageNumber());
            // find video frame
            if (videoFrameList == null || videoFrameList.size() <= 0)
                return;
            for (EnTapArea videoFrame : videoFrameList) {
                if (videoTapArea.getPageNumber() == videoFrame.getPageNumber()) {
                    EnRect frameRect = videoFrame.getTapAreaRect();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(frameRect.width, frameRect.height);
                    params.setMargins(frameRect.x, frameRect.y, 0, 0);
                    videoController.setLayoutParams(params);
                    videoController.mVideoLayout.setLayoutParams(params);
                    break;
                }
            }
        }
    }

    /**
     * Sets the audio in page to viewport after changing the page, the size of
     * audio view will changed.
     */
    private void setAudioInPage() {
        // Finds the same tap area by unique id on the new layout; because audioScaleX and
        // audioScaleY are already set, calculateDimenOfAudioView ignores the 0, 0 tap and reuses
        // the recorded fractions.
        if (mAudioPlayView != null && audioTapArea != null) {
            List<EnTapArea> audioFrameList = pdfView.getAudioFrameTapAreaList(audioTapArea.getPageNumber());
            if (audioFrameList == null)
                return;

            for (EnTapArea audioArea : audioFrameList) {
                if (audioArea.getUniqueId().equals(audioTapArea.getUniqueId())) {
                    audioTapArea = audioArea;
                    int dimension[] = calculateDimenOfAudioView(audioTapArea, 0, 0);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dimension[0], dimension[1]);
                    params.setMargins(dimension[2], dimension[3], 0, 0);
                    mAudioPlayView.setLayoutParams(params);
                    break;
                }
            }

        }
    }

    /**
     * Shows the help animation.
     */
    private void showHelp() {
        // Help appears automatically unless do_not_show_help is set; the bar is shown, the help
        // button pulses and the help popup is anchored to it.
        boolean doNotShow = preferenceManager.getBoolean(
                "do_not_show_help", false);
        if (doNotShow) {
            return;
        } else {
            if (!rlvNavigationBar.isShown()) {
                rlvNavigationBar.show();// show and animation
                showFeedHandler();
            }

            final ImageView helpButton = (ImageView) rlvNavigationBar
                    .findViewById(R.id.img_help);

            Animation animation = AnimationUtils.loadAnimation(this,
                    R.anim.help_blip);
            helpButton.startAnimation(animation);
            if (qaPdfHelp != null) {
                qaPdfHelp.dismiss();
            } else {
                qaPdfHelp = new QaPdfHelp(AcPdfViewer.this);
            }
            qaPdfHelp.setOnDismissListener(this);
            qaPdfHelp.show(helpButton);

            // This listener replaces the one set just above, so dismissing the help popup only
            // stops the button's animation.
            qaPdfHelp.setOnDismissListener(new BaseQuickAction.OnDismissListener() {

                @Override
                public void onDismiss() {
                    helpButton.clearAnimation();
                }
            });
        }
    }

    /**
     * Show content table when a content tap area is clicked.
     *
     * @param tapArea the tap area
     */
    private void showContentTable(EnTapArea tapArea) {
        // display the content table
        if (!rlvNavigationBar.isShown()) {
            // The bar must be visible for its content button to anchor the popup; the button's
            // click path then loads and shows the content table.
            rlvNavigationBar.show();// show and animation
            showFeedHandler();
        }
        onClick(rlvNavigationBar.findViewById(R.id.img_content));
    }

    /**
     * Show image gallery fullscreen for tap area.
     *
     * @param tapArea the tap area
     */
    private void showImageGalleryFullscreenForTapArea(EnTapArea tapArea) {
        Bundle bundle = new Bundle();
        // The gallery screen gets the issue, the target, the tap area's integer tag as parentId,
        // and the app key for decryption.
        bundle.putSerializable("EnPublicationIssue", item);
        bundle.putSerializable("TargetURL", tapArea.getTargetURL());
        bundle.putSerializable("parentId", tapArea.getIntegerTag());
        bundle.putString("issueName", issueName);
        bundle.putByteArray("app.key", appKey);
        IntentManager.startActivityForResult(this,
                AcImageGalleryFullscreen.class, bundle,
                0, null);

    }

    /**
     * Social sharing for tap area.
     *
     * @param tapArea the tap area
     * @param tapX the tap x
     * @param tapY the tap y
     */
    private void socialSharingForTapArea(final EnTapArea tapArea, int tapX,
            int tapY) {
        // share on Facebook, Twitter, Email
        tapAreaShare = tapArea;

        // Counts the enabled channels: exactly one runs directly; any other count opens a chooser.
        int optionShare = 0;
        if (tapAreaShare.isOptionSocialSharingFacebook())
            optionShare++;

        if (tapAreaShare.isOptionSocialSharingTwitter())
            optionShare++;

        if (tapAreaShare.isOptionSocialSharingEmail())
            optionShare++;

        if (optionShare == 1) {
            if (tapAreaShare.isOptionSocialSharingFacebook()) {
                loginAndPost();
            } else if (tapAreaShare.isOptionSocialSharingTwitter()) {
                twitterShareAction(tapArea.getIntegerTag());
            } else if (tapAreaShare.isOptionSocialSharingEmail()) {
                emailShareAction(tapArea.getIntegerTag());
            }
        } else {

            // Tablets get a popup over the tap area; phones get a context menu opened from a
            // transparent 50 by 50 button placed at the tap point.
            if (Utils.isTabletDevice(this)) {
                APGLog.d("Robin", "Share... QuickAction");

                showQuickActionShare(tapArea.getTapAreaRect());
            } else {
                APGLog.d("Robin", "Share... ContextMenu");

                final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50, 50);
                params.leftMargin = tapX;
                params.topMargin = tapY;

                final Button btnTapArea = new Button(AcPdfViewer.this);
                btnTapArea.setBackgroundColor(Color.TRANSPARENT);
                rlvReadPdf.addView(btnTapArea, params);

                registerForContextMenu(btnTapArea);

                // Posted so the menu opens after the button is attached; the button is removed
                // right after the menu is shown.
                btnTapArea.post(new Runnable() {
                    @Override
                    public void run() {
                        btnTapArea.showContextMenu();
                        rlvReadPdf.removeView(btnTapArea);
                    }
                });
            }

        }

    }

    private void showUserRegistrationPopupForTapArea(EnTapArea tapArea) {
        APGLog.e("Dev", "showUserRegistrationPopupForTapArea" + tapArea.getTargetURL());
        if (!NetworkUtils.hasInternetConnection(this)) {
            showAlert(R.string.websiteNoInternet);
        } else {
            // The tap area's text is URL-encoded and sent with the publication name as query
            // parameters in a browser intent.
            String txt = URLEncoder.encode(tapArea.getOptionsSocialSharingTitleOrText());
            String prj = getTargetPublication();
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("http://www.vendor.example/contact/contact.php?txt="
                    + txt + "&prj=" + prj));
            startActivity(i);
        }
    }

    private void addTapAreas() {
        // Dismisses a share popup left from the old page, loads the current page's tap areas into
        // the reader, adds gallery frames and notes, then blips, so the blip layer lies on top.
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
        // Re-read on every call so a changed setting applies to the next page.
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
            // A custom blip replaces every per-type icon; if the asset cannot be opened the
            // drawables are used.
            if (isCustomBlip) {
                try {
                    InputStream blip = getAssets().open(customBlipPath);
                    bluecircle = BitmapFactory.decodeStream(blip);
                    blip.close();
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
                        // Sharing areas named Mail, in any letter case, get the mail icon.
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
                    // Each blip is centred on its area and sized by the smaller side, e.g. an area
                    // 200 by 80 gives 80.
                    int centerX = frameRect.x + frameRect.width / 2;
                    int centerY = frameRect.y + frameRect.height / 2;

                    AnimatedBlip blip = new AnimatedBlip();
                    blip.setBitmap(b);
                    initializeBlip(blip, b, centerX, centerY,
                            Math.min(frameRect.width, frameRect.height));
                    blips.add(blip);

                }
            }

            // Nothing is added when the page has no blip areas.
            if (blips.size() > 0) {
                rlvTapAreas.removeView(mAnimationView);
                int childcount = 0;
                // With the bottom bar open, it is closed and the overlays and media cleared before
                // the blips are added.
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
                    // Setting 1 pulses every 500 ms and other non-zero settings every 1500 ms,
                    // repeating until the layer is removed.
                    if (mShowActiveArea == 1) {
                        animationBlip.setDuration(500);
                    } else {
                        animationBlip.setDuration(1500);
                    }
                    ImageView iv = new ImageView(this);
                    iv.setImageBitmap(aniBlip.getBitmap());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            aniBlip.maxDemention, aniBlip.maxDemention);
                    // Margins place each blip where initializeBlip put it inside the full-size
                    // layer.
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

    public void addVisibleView(List<EnTapArea> tapAreas) {

        // Only type 11 areas get a view here: an image gallery laid out at the area's rectangle.
        // Afterwards notes are reloaded and the holders rebuilt, so every overlay rebuild also
        // refreshes the notes.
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

    public boolean addTapBlipView(List<EnTapArea> tapAreas, int tapX, int tapY) {
        // Returns true when active areas are enabled and the tap lies strictly inside an area: a
        // green blip is shown at the tap point and the area's action runs. It returns false
        // otherwise, including when the setting is 0, and the caller then runs the action itself.
        mShowActiveArea = getPreferenceManager().getInt("show_active_areas", 1);
        if (mShowActiveArea != 0) {
            EnRect frameRect = null;
            EnTapArea tapedArea = null;
            if (tapAreas != null) {
                ArrayList<AnimatedBlip> blips = new ArrayList<>();
                // The decoded bitmap only sizes the blip; the image view loads the drawable
                // itself.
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
        // The blip's size limit is a quarter of the smaller bitmap side, e.g. a 200 by 160 bitmap
        // gives min(50, 40) = 40; the area dimension and the constant 24 go to AnimatedBlip
        // unchanged.
        int widthOne = b.getWidth() / 4;

        int heightOne = b.getHeight() / 4;

        blip.initialize(b, x, y, blipDemention, 24, Math.min(widthOne, heightOne));
    }

    private void displayShareButton() {
        // The share button is shown only when the issue allows opening externally or forwarding by
        // email; its context menu lists just those actions.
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
        // Reopens the document in the reader with the current flip mode, landscape layout and
        // border colours, keeps the page being read, and rebuilds every overlay. It needs document
        // and txvPageNo, which GetImageCacheAsyncTask.onPostExecute sets before its first call.
        flipMode = getPreferenceManager().getInt("FLIP_MODe", 0);
        int currentPage = 0;
        if (pdfView != null) {
            // The page is taken before PDFOpen and restored after, so reopening after a settings
            // change stays on the same page.
            currentPage = pdfView.viewGetCurPageNo();
        }
        pdfView.PDFOpen(document, BuFuncPdfReader.getPdfViewType(
                item.isLandscapeNoFacingPages(), flipMode), BuFuncPdfReader
                .getBackgroundColor(this, item.isRenderBlackBordersPortrait(),
                        item.isRenderBlackBordersLandscape()), 2);

        pdfView.setOnPageChangeListener(mOnPageChangeListener);
        pdfView.setOnZoomChangeListener(this);
        pdfView.PDFGotoPage(currentPage);

        // Media from before the reopen is stopped and its files deleted before the new overlays
        // are added.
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
        if (mProgressDialog != null && mProgressDialog.isShowing() && !isFinishing()) {
            mProgressDialog.dismiss();
        }
        // Asks about stale bookmarks when the page count differs from the stored one.
        askToRemoveBookmarksWhenDocChanged();

        // A search still running on the tablet popup is cancelled, since the document has been
        // reopened.
        if (qaSearch != null) {
            if (qaSearch.getSearchAsyncTask() != null){
                qaSearch.getSearchAsyncTask().cancel(true);
            }
        }
        searchEmailsUrls();
    }

    private int getPositionOfPage(int position) {
        if (item != null) {
            if (position != 0) {
                // Only dual-page landscape views with a single first page shift: index 1 maps to
                // 2. Index 0 and every other index are unchanged.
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

    /**
     * Stores and restores legacy Facebook credentials through SessionStore.
     */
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
        // Action ids 1, 2 and 3 are Facebook, Twitter and email; only channels the tap area
        // enables are added.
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
                        if (actionId == 1) {
                            loginAndPost();
                        } else if (actionId == 2) {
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

        // A transparent view at the tap rectangle anchors the popup; it lives in rlvTapAreas and
        // goes when the overlays are rebuilt.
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

        // The tap area's fields are mapped to the message: the target URL is the recipient, the
        // additional data the subject, string 2 the BCC, string 1 the CC, and the title or text
        // the HTML body.
        String email = tapAreaShare.getTargetURL();
        String subject = tapAreaShare.getOptionsAdditionalData();
        String extra_bcc = tapAreaShare.getOptionsString2Info();
        String extra_cc = tapAreaShare.getOptionsString1Info();
        String messHtml = tapAreaShare.getOptionsSocialSharingTitleOrText();
        sendEmailShare(email, messHtml, subject, extra_cc, extra_bcc);

    }

    public void sendEmailShare(String email, String messHtml, String subject,
                               String emailCC, String emailBCC) {
        Intent i = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        // Blank or null parts are left out of the intent.
        if (null != subject && !subject.trim().equalsIgnoreCase("")) {
            i.putExtra(Intent.EXTRA_SUBJECT, subject);
        }

        if (null != messHtml && !messHtml.trim().equalsIgnoreCase("")) {
            // The body is converted from HTML to styled text.
            i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(messHtml));
        }
        if (null != emailCC && !emailCC.trim().equalsIgnoreCase("")) {
            i.putExtra(Intent.EXTRA_CC, new String[]{emailCC});
        }

        if (null != emailBCC && !emailBCC.trim().equalsIgnoreCase("")) {
            i.putExtra(Intent.EXTRA_BCC, new String[]{emailBCC});
        }

        // With no mail app installed the chooser cannot start and nothing happens.
        try {
            startActivity(Intent.createChooser(i, "Send mail..."));
        } catch (ActivityNotFoundException ex) {

        }
    }

    public void sendEmailShare(String email) {
        // Sends to one address with no subject, body, CC or BCC.
        sendEmailShare(email, "", "", "", "");
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The share button lists open-externally and forwarding when enabled; any other view, the
        // transparent tap-area button, lists the enabled sharing channels under a title.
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

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Sharing items are matched by title and issue actions by id; false is returned for other
        // items so the platform keeps handling them.
        boolean isMoreOperation = true;
        if (item.getTitle() == getString(R.string.str_contextmenu_facebook)) {
            loginAndPost();
        }
        else if (item.getTitle() == getString(R.string.str_contextmenu_twitter)) {
            twitterShareAction(item.getItemId());
        }
        else if (item.getTitle() == getString(R.string.str_contextmenu_email)) {
            emailShareAction(item.getItemId());
        }
        else if (item.getItemId() == R.id.issue_menu_open_externally) {
            showOpenExternallyConfirmationDialog();
        }
        else if (item.getItemId() == R.id.issue_menu_isse_email_forwarding) {
            openExternallyORIssueEmailForwardingAsyncTask(1);
        }
        else {
            isMoreOperation = false;
        }

        return isMoreOperation;
    }

    /**
     * Show dialog to confirm, then process the action Open Externally.
     */
    private void showOpenExternallyConfirmationDialog() {
        // Create dialog
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        
        // set message
        alertDialogBuilder.setMessage(getString(R.string.msg_confirm_open_externally_issue))
            .setCancelable(false)
            .setPositiveButton(getString(R.string.btnDelIssueCancel),new DialogInterface.OnClickListener() {
                // The positive button, labelled with the cancel string, only closes the dialog;
                // the negative one, labelled with the confirm string, starts task 0.
                public void onClick(DialogInterface dialog,int id) {
                    // if this button is clicked, just close
                    // the dialog box
                    dialog.cancel();
                }
            })
            .setNegativeButton(getString(R.string.buttonConfirmLogout),new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int id) {
                    openExternallyORIssueEmailForwardingAsyncTask(0);
                }
            });
        
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        
        // show it
        if (!isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * Start the background task that processes the action Open Externally or Issue Email Forwarding.
     * @param taskChoice: 0 for Open Externally, 1 for Issue Email Forwarding
     */
    private void openExternallyORIssueEmailForwardingAsyncTask(int taskChoice) {
        executeOpenExternallyORIssueEmailForwardingAsyncTask(taskChoice);
    }

    private void executeOpenExternallyORIssueEmailForwardingAsyncTask(int taskChoice) {
        // Show process dialog
        if (mProgressDialog != null) {mProgressDialog.dismiss();}
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.msgPleaseWait));
        // The dialog cannot be cancelled, so it stays until onPostExecute dismisses it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        
        // Execute task
        openExternallyAsyncTask = new OpenExternallyORIssueEmailForwardingAsyncTask();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            openExternallyAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, taskChoice);
        } else {
            openExternallyAsyncTask.execute(taskChoice);
        }
    }

    /**
     * Share to Twitter, or authorize first if there is no access token yet
     * @param id: id of the selected menu item
     */
    public void twitterShareAction(int id) {
        // Without an access token the user is sent to authorize; mTwLoginDialogListener posts once
        // that succeeds.
        if (mTwitter.hasAccessToken()) {
            new TouchShareTwitterAsyncTask().execute(0);
        }
        else {
            mTwitter.authorize();
        }
    }

    /**
     * Share via email
     */
    public void emailShareAction(int id) {
        shareViaEmail();
    }

    /**
     * Show message
     * @param mess: String content of message
     */
    private void showMessage(String mess) {
        // Plain alert with one OK button, used for share results.
        new AlertDialog.Builder(AcPdfViewer.this)
            .setTitle("")
            .setMessage(mess)
            .setNeutralButton(R.string.buttonOK, null)
            .show();
    }

    /**
     * Display the page number depend on device orientation and current page
     */
    private void displayPageNo() {
        Resources res = getResources();
        String strPage = "";
        // Landscape spreads show two page numbers; the cover with a single first page, the odd
        // last page, and issues without facing pages show one. E.g. 11 pages with a single first
        // page: index 0 shows page 1, index 1 shows 2 and 3, index 10 shows 11.
        if ( res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE &&
                ! (item.isSingleFirstPageInLandscape() &&
                        ( pdfView.viewGetCurPageNo() == 0 ||  // cover for landscape view
                        (totalPages % 2 != 0 && pdfView.viewGetCurPageNo() == totalPages - 1) // last page
                        )
                )&&
                ! (!item.isSingleFirstPageInLandscape() &&
                        ( totalPages % 2 != 0 && pdfView.viewGetCurPageNo() == totalPages - 1) // last page (odd)
                )
                && !item.isLandscapeNoFacingPages()
            ){
            strPage = String.format(res.getString(R.string.pagesA_BofC),pdfView.viewGetCurPageNo()+1,pdfView.viewGetCurPageNo()+2,document.GetPageCount());
        }else{
            strPage = String.format(res.getString(R.string.pageAofB),pdfView.viewGetCurPageNo()+1,document.GetPageCount());
        }
        txvPageNo.setText(strPage.toString());
    }

    @Override
    public void onZoomStateChanged(int state) {
        // State 0 clears overlays and media while zooming; state 1 rebuilds the page's tap areas
        // only when the reader is back at normal scale.
        switch(state){
        case 0:
            rlvNavigationBar.hide();
            linBottom.hide();
            hideFeedHandler();
            rlvTapAreas.removeAllViews();

            if (mAudioPlayView != null) {
                mAudioPlayView.stopMediaPlayer();
            }
            int childcount = rlvVideoAreas.getChildCount();
            for (int i=0; i < childcount; i++) {
                View view = rlvVideoAreas.getChildAt(i);
                if (view instanceof AudioPlayView) {
                    ((AudioPlayView)view).stopMediaPlayer();
                }
            }
            rlvVideoAreas.removeAllViews();
            deletePlainFiles();
            isVideoShowing = false;
            isAudioShowing = false;
            break;
        case 1:
            if (!pdfView.isZoom()) {
                addTapAreas();
            }
            break;
        }
    }

    private void displayPdfContent(){
        // The content screen opens when any of content, bookmarks or notes is non-empty; otherwise
        // an alert reports that there is no content.
        if ((lstPagesContent != null && lstPagesContent.size() != 0)
                || (listBookmarks != null && listBookmarks.size()!=0)|| (listNotes!=null && listNotes.size() !=0)) {
            
            if (isTablet()) {
                qaContent = new QaContent(this, onPageTitleClickListener, lstPagesContent, listBookmarks,listNotes,
                        item.getUniqueID(), item.getCoverLabeltext());
                qaContent.setDeleteBookmarkListener(this);
                qaContent.setDeleteNoteListener(this);
                qaContent.show(ivContent);
            }
            else {
                pdfContentView = new PDFContentView(this, onPageTitleClickListener,
                        lstPagesContent, listBookmarks,listNotes, item.getCoverLabeltext(), item.getUniqueID());
                vfReadPdf.addView(pdfContentView,1);
                vfReadPdf.showNext();
            }
        }
        else {
            showAlert(R.string.iPhoneNoConenteTable);
        }
    }

    /**
     * Load the list of content table (article structure) of the issue into lstPagesContent
     */
    private void getListContentTable() {
        // Reads the JSON table first; if that gives nothing, isDocstructJson is cleared and the
        // plist table is read. Parse errors are swallowed, and any other throwable is passed on
        // unchanged through rethrow$.
        try {
            String folderString = "";
            String issueFolder = null;
            if (isInternalIssue) {
                // Bundled issues use the assets folder; others the issue folder in internal
                // storage.
                folderString = Utils.getIssueResource(Utils.getInternalIssueFolderPathInAsset(isTablet()), "docstruct", getTargetPublication(), issueName, ".json");
            }
            else {
                String publicationFolder = preferenceManager.getString("KEY_PUBLICATION_FOLDER", "");
                issueFolder = Utils.getIssueFolderPathInInternal(this, publicationFolder, item.getUniqueID());
                folderString = Utils.getIssueResource(Utils.getIssueFolderPathInInternal(this,
                        publicationFolder, item.getUniqueID()), "docstruct", getTargetPublication(), issueName, ".json");
            }
            
            // the path points to the json docstruct; the plist one is tried when it gives nothing
            if (StringUtils.isNotBlank(folderString)) {
                if (isInternalIssue) {
                    InputStream input = null;
                    try {//check json
                        input = am.open(folderString.toString());
                        lstPagesContent = JSONParser.loadPageArticleStructureFromJson(input);
                    }
                    catch (Throwable e) {
                    }
                    finally {
                        if (input != null) {
                            try {
                                input.close();
                            }
                            catch (IOException e) {
                            }
                        }
                    }
                    
                    if (lstPagesContent == null || lstPagesContent.size() == 0) {//check if json not exist
                        // The flag changes the image naming used later by
                        // getBitmapImageForArticleStructure.
                        isDocstructJson = false;
                        try {//check plist
                            input = am.open(folderString.replace(".json", ".plist"));
                            lstPagesContent = PlistParser.loadPageArticleStructureFromPlist(input);
                        }
                        catch (Throwable e1) {
                        }
                        finally {
                            if (input != null) {
                                try {
                                    input.close();
                                }
                                catch (IOException e) {
                                }
                            }
                        }
                    }
                }
                else {//check exists encryption resource
                    File pathFileDocstruct = null;
                    InputStream input = null;
                    StringBuilder keyEncryption = new StringBuilder();
                    StringBuilder pathDocstruct = new StringBuilder(folderString);
                    pathFileDocstruct = new File(pathDocstruct.append(".padcloud").toString());
                    try {
                        // The encrypted copy wins; its key is the file name, the Base64 app key,
                        // the Base64 per-file key and the server token concatenated.
                        if (pathFileDocstruct.exists()){//is file .padcloud
                            
                            //get key file
                            String[] file = folderString.split(File.separator);
                            keyEncryption.append(
                                    file[file.length-1])
                                    .append(Base64.encodeToString(appKey, Base64.DEFAULT))
                                    .append(Base64.encodeToString(BuEncryption.getFileKey(this, "0000", issueFolder, file[file.length-1]), Base64.DEFAULT))
                                    .append(item.getServerFileToken());
                            //end get key file
                            
                            //decrypt file padcloud and read file docstruct json
                            lstPagesContent = JSONParser.loadPageArticleStructureFromJson(CryptoUtils.decryptGCM(pathFileDocstruct, keyEncryption.toString()));
                        }
                        else{//check json
                            input = new BufferedInputStream(new FileInputStream(folderString));
                            lstPagesContent = JSONParser.loadPageArticleStructureFromJson(input);
                        }
                    }
                    catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    catch (IOException e) {
                    }
                    finally {
                        if (input != null) {
                            try {
                                input.close();
                            }
                            catch (IOException e) {
                            }
                        }
                    }
                    
                    if (lstPagesContent == null || lstPagesContent.size() == 0) {//check if json not exist
                        isDocstructJson = false;
                        pathDocstruct.setLength(0);
                        // The plist path comes from replacing .json, with the same
                        // encrypted-then-plain lookup.
                        pathDocstruct.append(folderString.replace(".json", ".plist"));
                        pathFileDocstruct = new File(pathDocstruct.append(".padcloud").toString());
                        
                        try {
                            if (pathFileDocstruct.exists()){//check plist file is in .padcloud
                                //get key file
                                String[] file = folderString.replace(".json", ".plist").split(File.separator);
                                keyEncryption.setLength(0);
                                keyEncryption.append(
                                        file[file.length-1])
                                        .append(Base64.encodeToString(appKey, Base64.DEFAULT))
                                        .append(Base64.encodeToString(BuEncryption.getFileKey(this, "0000", issueFolder, file[file.length-1]), Base64.DEFAULT))
                                        .append(item.getServerFileToken());
                                //end get key file
                                
                                //decrypt file padcloud and read file docstruct plist
                                lstPagesContent = PlistParser.loadPageArticleStructureFromPlist(CryptoUtils.decryptGCM(pathFileDocstruct, keyEncryption.toString()));
                            }
                            else{//check plist
                                input = new BufferedInputStream(new FileInputStream(folderString.replace(".json", ".plist")));
                                lstPagesContent = PlistParser.loadPageArticleStructureFromPlist(input);
                            }
                        }
                        catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        catch (IOException e) {
                        }
                        finally {
                            if (input != null) {
                                try {
                                    input.close();
                                }
                                catch (IOException e) {
                                }
                            }
                        }
                    }
                }
            }

            // Callers can rely on a non-null list after this method returns.
            if (lstPagesContent == null) {
                lstPagesContent = new ArrayList<EnPageArticleStructure>();
            }
        }
        catch (Throwable thrown) {
            // pass any other failure on unchanged
            throw rethrow$(thrown);
        }
    }

    private void getBitmapImageForArticleStructure() {

        // to get the full path of the folder which contains the content images
        StringBuilder imageFolderPath;
        // Bundled issues read images from the assets folder, others from the issue folder.
        if (isInternalIssue) {
            StringBuilder folderPath = new StringBuilder(
                    Utils.getIssueResource(
                            Utils.getInternalIssueFolderPathInAsset(isTablet()),
                            null, null, issueName, null));
            imageFolderPath = folderPath;
        } else {
            imageFolderPath = new StringBuilder(
                    Utils.getIssueFolderPathInInternal(
                            this,
                            getPreferenceManager().getString(
                                    "KEY_PUBLICATION_FOLDER", ""), issueName));
        }

        // Needs lstPagesContent non-null, which getListContentTable guarantees.
        ArrayList<EnPageArticleStructure> contentStructures = lstPagesContent;
        APGLog.d("lstPagesContent.size() " + lstPagesContent.size()
                + " isDocstructJson " + isDocstructJson);

        Bitmap bitmap;
        StringBuilder fileEncryptionPath = new StringBuilder();
        StringBuilder documentKey = new StringBuilder();

        // If there are pages which do not exist in the pdf, ignore them.
        ArrayList<EnPageArticleStructure> trueArrayContent = new ArrayList<EnPageArticleStructure>();

        for (EnPageArticleStructure enPageArticleStructure : contentStructures) {
            // Entries whose page is not in the PDF are dropped; with 10 pages, indexes 10 and
            // above are skipped.
            if (enPageArticleStructure.getPageNumber() >= totalPages) {
                continue;
            }

            // Map the stored page type to the list type
            int type;
            // Stored types 1 to 4 become 0 to 3; any other value becomes 2, e.g. 7 becomes 2.
            switch (enPageArticleStructure.getPageTypeInt()) {
            case 1:
                type = 0;
                break;
            case 2:
                type = 1;
                break;
            case 3:
                type = 2;
                break;
            case 4:
                type = 3;
                break;
            default:
                type = 2;
            }

            // Entries with neither title nor header are dropped, as are entries of any type other
            // than 2 without a header.
            if (StringUtils.isBlank(enPageArticleStructure.getPageTitle())
                    && StringUtils.isBlank(enPageArticleStructure
                            .getSectionHeader())) {
                continue;
            } else if (type != 2
                    && StringUtils.isBlank(enPageArticleStructure.getSectionHeader())) {
                continue;
            }

            // Only the first article on a page keeps its section header; later articles lose it.
            if (StringUtils.isNotBlank(enPageArticleStructure
                    .getSectionHeader())
                    && enPageArticleStructure.getArticleIndexOnPage() > 0) {
                enPageArticleStructure.setSectionHeader(null);
            }
            // update page type
            enPageArticleStructure.setPageTypeInt(type);

            StringBuilder imagePath = new StringBuilder(imageFolderPath);
            // JSON tables name images by asset id: tocentry, the id, the publication and the issue
            // id, e.g. asset 12 gives tocentry-12- followed by the rest. Plist tables use 1-based
            // page and article numbers, so page index 4 and article index 0 give content-5-1_
            // followed by publication and issue id.
            if (isDocstructJson) {
                imagePath.append("tocentry");
                imagePath.append("-");
                imagePath.append(String.valueOf(enPageArticleStructure
                        .getImageAssetId()));
                imagePath.append("-");
                imagePath.append(getTargetPublication());
                imagePath.append("_");
                imagePath.append(item.getUniqueID());
                imagePath.append(".png");
            } else {
                imagePath.append("content");
                imagePath.append("-");
                imagePath.append(String.valueOf(enPageArticleStructure
                        .getPageNumber() + 1));
                imagePath.append("-");
                imagePath.append(String.valueOf(enPageArticleStructure
                        .getArticleIndexOnPage() + 1));
                imagePath.append("_");
                imagePath.append(getTargetPublication());
                imagePath.append("_");
                imagePath.append(item.getUniqueID());
                imagePath.append(".png");
            }
            APGLog.d("Alex", "imagePath Content: " + imagePath.toString());
            try {
                bitmap = null;
                String temp = imagePath.toString();
                if (bitmap == null) {
                    if (isInternalIssue) {
                        try {
                            InputStream image = getAssets().open(temp);
                            bitmap = Utils.decodeStream(image);
                            image.close();
                        } catch (IOException e) {
                            bitmap = null;
                        }
                    } else {
                        // For issues in storage an encrypted .padcloud copy is decrypted in
                        // memory; otherwise the plain PNG is decoded if it exists.
                        fileEncryptionPath.setLength(0);
                        fileEncryptionPath.append(temp).append(".padcloud");
                        File fileIn = new File(fileEncryptionPath.toString());
                        File fileOut = new File(temp);
                        if (fileIn.exists()) {
                            documentKey.setLength(0);
                            String[] splitPath = fileOut.getAbsolutePath()
                                    .split(File.separator);
                            documentKey
                                    .append(splitPath[splitPath.length - 1])
                                    .append(Base64.encodeToString(appKey,
                                            Base64.DEFAULT))
                                    .append(Base64
                                            .encodeToString(BuEncryption
                                                    .getFileKey(
                                                            this,
                                                            "0000",
                                                            imageFolderPath.toString(),
                                                            splitPath[splitPath.length - 1]),
                                                    Base64.DEFAULT))
                                    .append(item.getServerFileToken());
                            byte[] bytes = CryptoUtils.decryptGCM(fileIn,
                                    documentKey.toString());
                            if (bytes != null) {
                                bitmap = BitmapFactory.decodeByteArray(
                                        bytes, 0, bytes.length);
                            }
                        } else {
                            if (new File(temp).exists()) {
                                bitmap = BitmapFactory.decodeFile(temp);
                            }
                        }
                    }
                    // Without a PNG image the same lookup is tried with .jpg.
                    if (bitmap == null) {
                        if (isInternalIssue) {
                            bitmap = Utils.decodeStream(getAssets()
                                    .open(temp.replace(".png", ".jpg")));
                        } else {
                            File fileIn = new File(fileEncryptionPath.toString()
                                    .replace(".png", ".jpg"));
                            File fileOut = new File(temp.replace(".png", ".jpg"));
                            if (fileIn.exists()) {
                                documentKey.setLength(0);
                                String[] splitPath = fileOut.getAbsolutePath()
                                        .split(File.separator);
                                documentKey
                                        .append(splitPath[splitPath.length - 1])
                                        .append(Base64.encodeToString(appKey,
                                                Base64.DEFAULT))
                                        .append(Base64
                                                .encodeToString(BuEncryption
                                                        .getFileKey(
                                                                this,
                                                                "0000",
                                                                imageFolderPath.toString(),
                                                                splitPath[splitPath.length - 1]),
                                                        Base64.DEFAULT))
                                        .append(item.getServerFileToken());
                                byte[] bytes = CryptoUtils.decryptGCM(fileIn,
                                        documentKey.toString());
                                if (bytes != null) {
                                    bitmap = BitmapFactory.decodeByteArray(
                                            bytes, 0, bytes.length);
                                    if (bitmap == null) {
                                        // Before API 18, bytes the platform decoder rejects are
                                        // given to Utils.getBitmapFromBinary.
                                        if (Build.VERSION.SDK_INT < 18) {
                                            bitmap = Utils
                                                    .getBitmapFromBinary(bytes);
                                        }
                                    }
                                }
                            } else {
                                if (fileOut.exists()) {
                                    bitmap = BitmapFactory.decodeFile(fileOut
                                            .getAbsolutePath());
                                    if (bitmap == null) {
                                        bitmap = Utils
                                                .getBitmapFromFile(temp
                                                        .replace(".png", ".jpg"));
                                    }
                                }
                            }
                        }
                    }
                    // The image may still be null; the entry keeps its text either way.
                    enPageArticleStructure.setBmpContentImage(bitmap);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Entries reach the list even when image loading threw, only without an image.
            trueArrayContent.add(enPageArticleStructure);
        }

        // The filtered list replaces lstPagesContent, so later views see only entries that passed
        // the checks.
        lstPagesContent = trueArrayContent;

    }

    /**
     * Appends sections to lstPagesThumbnails and assigns each the pages up to the next section.
     * E.g. 10 pages with content on pages 0, 3, 3 and 7 give sections at 0, 3 and 7 holding pages
     * 0-2, 3-6 and 7-9.
     */
    private void getThumbnailStructureList(String issueName) {
        if (lstPagesThumbnails == null)
            lstPagesThumbnails = new ArrayList<EnPageArticleStructure>();
        int countContentStrutures = lstPagesContent.size();
        int currentPageNumber = -1;

        if (countContentStrutures > 0) {
            EnPageArticleStructure enPageArticleStructure = lstPagesContent
                    .get(0);
            // If the content starts after page 0, a section for page 0 is added first so the
            // opening pages get thumbnails.
            if (enPageArticleStructure.getPageNumber() > 0) {
                EnPageArticleStructure pageZero = new EnPageArticleStructure();
                pageZero.setPageNumber(0);
                lstPagesThumbnails.add(pageZero);
            }
        }
        for (int i = 0; i < countContentStrutures; i++) {
            EnPageArticleStructure enPageArticleStructure = lstPagesContent
                    .get(i);
            // Only strictly increasing page numbers start a section, so several articles on one
            // page count once.
            if (enPageArticleStructure.getPageNumber() > currentPageNumber) {
                if (enPageArticleStructure.getPageNumber() <= totalPages) {
                    lstPagesThumbnails.add(enPageArticleStructure);
                    currentPageNumber = enPageArticleStructure.getPageNumber();
                }
            }
        }
        // Without any content, one section at page 0 covers the whole issue.
        if (lstPagesThumbnails.size() == 0) {
            EnPageArticleStructure pageZero = new EnPageArticleStructure();
            pageZero.setPageNumber(0);
            lstPagesThumbnails.add(pageZero);
        }

        int countlstPages = lstPagesThumbnails.size();
        for (int i = 0; i < countlstPages; i++) {
            lstThumb = new ArrayList<EnPageThumbnail>();
            int num;
            // The last section runs to the end of the issue, the others to the next section's
            // first page.
            if (i == countlstPages - 1) {
                num = totalPages
                        - lstPagesThumbnails.get(i).getPageNumber();
            } else {
                num = lstPagesThumbnails.get(i + 1).getPageNumber()
                        - lstPagesThumbnails.get(i).getPageNumber();
            }
            StringBuilder thumbFoldersPath;
            if (isInternalIssue) {
                StringBuilder thumb = new StringBuilder(Utils.getIssueResource(
                        Utils.getInternalIssueFolderPathInAsset(isTablet()),
                        "thumbnailCache", null, issueName, null));
                thumb.append(File.separator);
                thumbFoldersPath = thumb;
            } else {
                thumbFoldersPath = new StringBuilder(
                        Utils.getIssueFolderPathInInternal(
                                this,
                                getPreferenceManager().getString(
                                        "KEY_PUBLICATION_FOLDER", ""), issueName));
            }
            // A section with no pages gets a single thumbnail named by the section index.
            if (num != 0) {
                for (int j = 0; j < num; j++) {
                    EnPageThumbnail tf = new EnPageThumbnail();
                    int numPage = lstPagesThumbnails.get(i).getPageNumber()
                            + j;
                    StringBuilder thumPath = new StringBuilder(
                            thumbFoldersPath);
                    thumPath.append("thumb");
                    // Thumbnail files are thumb plus the page index plus .jpg in the issue's
                    // thumbnail folder.
                    thumPath.append(numPage).append(".jpg");
                    tf.setThumbPath(thumPath.toString());
                    tf.setPageNumber(numPage);
                    lstThumb.add(tf);
                }
            } else {
                EnPageThumbnail tf = new EnPageThumbnail();
                StringBuilder thumPath = new StringBuilder(thumbFoldersPath);
                thumPath.append("thumb");
                thumPath.append(i).append(".jpg");
                tf.setThumbPath(thumPath.toString());
                tf.setPageNumber(lstPagesThumbnails.get(i).getPageNumber());
                lstThumb.add(tf);
            }
            lstPagesThumbnails.get(i).setLstPage(lstThumb);
        }
    }

    /**
     * Called with a page index; out-of-range pages are ignored, but tap areas, the bookmark icon
     * and the scan are refreshed either way.
     */
    public void thumbnailItemClick(int page) {
        if (totalPages > page) {
            pdfView.PDFGotoPage(getPositionOfPage(page));
            linBottom.setVisibility(View.GONE);
            goBackPdfpage();
        }
        addTapAreas();
        setImageBookmark(item.getUniqueID(), getBookmarkPageNo());
        searchEmailsUrls();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Facebook helper receives the result first and reports share dialog outcomes.
        uiHelper.onActivityResult(requestCode, resultCode, data,
                new FacebookDialog.Callback() {
                    @Override
                    public void onError(FacebookDialog.PendingCall pendingCall,
                            Exception error, Bundle data) {
                        showMessage(getString(R.string.str_sharefacebook_failed));
                    }

                    @Override
                    public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
                        String completionGesture = FacebookDialog
                                .getNativeDialogCompletionGesture(data);
                        if ("post".equalsIgnoreCase(completionGesture)) {
                            showMessage(getString(R.string.str_sharefacebook_posted));
                        }
                    }
                });

        // A child screen returning 41 closes this one with the same result.
        if (resultCode == 41) {
            setResult(41);
            finish();
        }
    }

    private void loginAndPost() {
        String message = null;
        String link = null;
        if (tapAreaShare.isOptionSocialSharingShareLink()) {
            link = tapAreaShare.getOptionsSocialSharingURL();
            if (!link.contains("http://") && !link.contains("https://")) {
                link = "http://" + tapAreaShare.getOptionsSocialSharingURL();
            }
        }
        message = tapAreaShare.getOptionsSocialSharingTitleOrText();

        // Using Native Android Dialog
        if (FacebookDialog.canPresentShareDialog(this,
                FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
            // The native share dialog is used when available; the link is set only if it matches
            // the web URL pattern.
            FacebookDialog.ShareDialogBuilder shareDialogBuider = new FacebookDialog.ShareDialogBuilder(
                    this).setName(facebookAppName);
            if (link != null && link.matches(Patterns.WEB_URL.toString()))
                shareDialogBuider.setLink(link);
            if (StringUtils.isNotBlank(message)) {
                shareDialogBuider.setDescription(message);
            }
            FacebookDialog shareDialog = shareDialogBuider.build();
            uiHelper.trackPendingDialogCall(shareDialog.present());
        } else {
            // Otherwise an open session gets a feed dialog, and without one login() opens a
            // session whose callback shows the dialog.
            Session session = Session.getActiveSession();
            if (session != null && session.isOpened()) {
                Bundle params = new Bundle();
                params.putString("name", facebookAppName);
                if (link != null
                        && link.matches(Patterns.WEB_URL.toString()))
                    params.putString("link", link);
                if (message != null) {
                    params.putString("description", message);
                }
                publishFeedDialog(params);
            } else {
                login();
            }
        }

    }

    private void publishFeedDialog(Bundle params) {

        WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(this,
                Session.getActiveSession(), params)).setOnCompleteListener(
                new WebDialog.OnCompleteListener() {
                    @Override
                    public void onComplete(Bundle values,
                            FacebookException error) {
                        // Success needs both no error and a post id; a missing id means the dialog
                        // was cancelled.
                        if (error == null) {
                            // When the story is posted, echo the success
                            // and the post Id.
                            final String postId = values.getString("post_id");
                            if (postId != null) {
                                showMessage(getString(R.string.str_sharefacebook_posted));
                            } else {
                                // User clicked the Cancel button
                                showMessage(getString(R.string.str_sharefacebook_failed));
                            }
                        } else {
                            // User clicked the "x" button
                            showMessage(getString(R.string.str_sharefacebook_failed));
                        }
                    }
                }).build();
        feedDialog.show();

    }

    public void login() {
        Session session = Session.getActiveSession();
        // An existing session that is neither open nor closed is opened for reading; otherwise a
        // new active session is opened with login UI allowed.
        if (session != null && !session.isOpened() && !session.isClosed()) {
            session.openForRead(new Session.OpenRequest(this)
                    .setCallback(statusCallback));
        } else {
            Session.openActiveSession(this, true, statusCallback);
        }
    }

    private void performPublish(PendingAction action) {
        Session session = Session.getActiveSession();
        // The action is recorded and run at once only when publish permission is already granted;
        // otherwise it waits for onSessionStateChange.
        if (session != null) {
            pendingAction = action;
            if (hasPublishPermission()) {
                // We can do the action right away.
                handlePendingAction();
            }
        }

    }

    private void onSessionStateChange(Session session, SessionState state,
            Exception exception) {

        // A cancelled or failed authorization clears the pending action with a message; a token
        // update runs it.
        if (pendingAction != PendingAction.NONE
                && exception instanceof FacebookOperationCanceledException) {
            showMessage(getString(R.string.str_sharefacebook_auth_canceled));
            pendingAction = PendingAction.NONE;
        } else if (pendingAction != PendingAction.NONE
                && exception instanceof FacebookAuthorizationException) {
            showMessage(getString(R.string.str_sharefacebook_auth_failed));
            pendingAction = PendingAction.NONE;
        } else if (state == SessionState.OPENED_TOKEN_UPDATED) {
            handlePendingAction();
        }

    }

    @SuppressWarnings("incomplete-switch")
    private void handlePendingAction() {
        // The field is cleared before running, so the action can set it again if it must still
        // wait.
        PendingAction previouslyPendingAction = pendingAction;
        // These actions may re-set pendingAction if they are still pending, but
        // we assume they
        // will succeed.
        pendingAction = PendingAction.NONE;

        switch (previouslyPendingAction) {
        case POST_STATUS_UPDATE:
            postStatusUpdate();
            break;
        }
    }

    private void postStatusUpdate() {
        // Without publish permission the post is only marked pending.
        if (hasPublishPermission()) {
            String link = null;
            if (tapAreaShare.isOptionSocialSharingShareLink()) {
                link = tapAreaShare.getOptionsSocialSharingURL();
                if (!link.contains("http://") && !link.contains("https://")) {
                    link = "http://" + tapAreaShare.getOptionsSocialSharingURL();
                }
            }

            final Session session = Session.getActiveSession();
            Bundle parameters = new Bundle();
            if (link != null) {
                parameters.putString("message",
                        tapAreaShare.getOptionsSocialSharingTitleOrText());
                parameters.putString("link", link);
            } else {
                parameters.putString("message",
                        tapAreaShare.getOptionsSocialSharingTitleOrText());
            }
            // Posts the message and optional link to the user's feed in the background and reports
            // the result.
            Request request = new Request(session, "me/feed", parameters,
                    HttpMethod.POST);
            request.setCallback(new Request.Callback() {
                @Override
                public void onCompleted(Response response) {
                    showPublishResult(response.getError());
                }
            });
            RequestAsyncTask task = new RequestAsyncTask(request);
            task.execute();

        } else {
            pendingAction = PendingAction.POST_STATUS_UPDATE;
        }
    }

    private boolean hasPublishPermission() {

        Session session = Session.getActiveSession();
        // True only when the active session includes publish_actions.
        return session != null
                && session.getPermissions().contains("publish_actions");
    }

    private void showPublishResult(FacebookRequestError error) {
        if (error == null) {
            showMessage(getString(R.string.str_sharefacebook_posted));
        } else {
            showMessage(getString(R.string.str_sharefacebook_failed));
        }
    }

    private void changeBookmark() {
        // Toggles the bookmark on the page getBookmarkPageNo returns, the right-hand page of a
        // spread; the first successful bookmark shows a tutorial alert once.
        String issueID = item.getUniqueID();
        int isBookMark = getBookmarkPageNo();
        if (BuContent.hasBookmarkAt(this, issueID, isBookMark)) {
            EnBookmark bookmark = new EnBookmark();
            bookmark.setIssueID(issueID);
            bookmark.setPageNo(isBookMark);
            BuContent.deleteBookmark(this, bookmark);
        } else {
            EnBookmark bookmark = new EnBookmark();
            bookmark.setIssueID(issueID);
            bookmark.setPageNo(isBookMark);
            Date date = new Date();
            String dateTime = Utils.getDateString(date);
            bookmark.setDateTime(dateTime);
            boolean isOk = BuContent.saveBookmark(this, bookmark);
            if (isOk) {
                if (getPreferenceManager().getBoolean("isFirstTimeAddBookmark",
                        true)) {
                    getPreferenceManager().saveBoolean("isFirstTimeAddBookmark",
                            false);
                    BuContent.updateFirstTimeBookmarkInIssue(this,
                            item.getUniqueID());
                    showAlert(R.string.first_bookmark);
                }

            }
        }
        setImageBookmark(issueID, isBookMark);
    }

    private void changeNote() {

        // Needs layoutNoteRight, which addHolderNotes creates; the new note goes on the right-hand
        // page.
        String issueID = item.getUniqueID();
        int pageNo = getBookmarkPageNo();
        EnRect pageRect = (EnRect) layoutNoteRight.getTag();

        EnNote note = new EnNote();
        note.setNoteID(BuContent.createNewNoteID(this));
        note.setIssueID(issueID);
        note.setPageNo(pageNo);
        note.setNoteText("");

        /*
         * get note view dimention
         */
        int noteDimentions;

        if (isTablet()) {
            noteDimentions = (int) LayoutUtils.convertDpToPixel(64, this);
        } else {
            noteDimentions = (int) LayoutUtils.convertDpToPixel(32, this);
        }

        /*
         * margin left
         */
        int marginLeft = pageRect.width - noteDimentions;
        // Margins are stored as percentages of the page. E.g. page 600 by 800 px and a 64 px note:
        // left (600 - 64) / 600 gives 89, top (800 - 64) / 2 / 800 gives 46, so the note sits at
        // the right edge, halfway down.
        marginLeft = (int) (((float) marginLeft / pageRect.width) * 100);

        /*
         * margin top
         */
        int marginTop = (pageRect.height - noteDimentions) / 2;
        marginTop = (int) (((float) marginTop / pageRect.height) * 100);

        note.setMarginLeft(marginLeft);
        note.setMarginTop(marginTop);

        // save date time
        Date date = new Date();
        String dateTime = Utils.getDateString(date);
        note.setDateTime(dateTime);

        // add note to db
        boolean saved = BuContent.saveNote(this, note);
        // After saving, the holders are rebuilt; addNotesToHolder finds the new note's view by
        // noteAddedID.
        if (saved) {
            noteAddedID = note.getNoteID();
            loadNotesOnPage();
            addHolderNotes();

            if (noteViewAdded != null) {
                ViewTreeObserver vto = noteViewAdded.getViewTreeObserver();
                // The editor opens once the new view is laid out, so the popup has a positioned
                // anchor; the listener removes itself.
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            noteViewAdded.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            @SuppressWarnings("deprecation")
                            ViewTreeObserver obs = noteViewAdded.getViewTreeObserver();
                            obs.removeGlobalOnLayoutListener(this);
                        }

                        if (rlvNavigationBar.isShown()) {
                            rlvNavigationBar.hide();
                            hideFeedHandler();
                        }

                        if (linBottom.isShown()) {
                            linBottom.hide();
                        }

                        if (isTablet()) {
                            qaNoteEdit = new QaNoteEdit(AcPdfViewer.this, note, true);
                            qaNoteEdit.setOnDismissListener(qaNoteEditDismissListener);
                            qaNoteEdit.show(noteViewAdded);
                        } else {
                            noteEditView = new NoteEditView(AcPdfViewer.this, note, true);
                            vfReadPdf.addView(noteEditView, 1);
                            vfReadPdf.showNext();

                            // auto show keyboard
                            vfReadPdf.findViewById(R.id.edt_note_edit).setOnFocusChangeListener(
                                    new View.OnFocusChangeListener() {

                                        @Override
                                        public void onFocusChange(View v, boolean hasFocus) {
                                            vfReadPdf.findViewById(R.id.edt_note_edit).post(new Runnable() {

                                                @Override
                                                public void run() {
                                                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                                    imm.showSoftInput(vfReadPdf.findViewById(R.id.edt_note_edit),
                                                            InputMethodManager.SHOW_IMPLICIT);
                                                    vfReadPdf.findViewById(R.id.edt_note_edit)
                                                            .setOnFocusChangeListener(null);
                                                }
                                            });
                                        }
                                    });

                            vfReadPdf.findViewById(R.id.edt_note_edit).requestFocus();
                        }
                    }
                });
            }
        }
    }

    private void setImageBookmark(String issueID, int pageNo) {
        // The bookmark button turns blue when the page has a bookmark.
        boolean isExisted = BuContent.hasBookmarkAt(this, issueID, pageNo);
        if (isExisted) {
            ivBookmark.setImageResource(R.drawable.ic_bookmarks_blue);
        } else {
            ivBookmark.setImageResource(R.drawable.ic_bookmarks);
        }
    }

    private int getBookmarkPageNo() {
        // Returns 0 until the document is loaded.
        if (document == null) {
            return 0;
        }

        int pageNo = pdfView.viewGetCurPageNo();
        // In landscape spreads the right-hand page is used. With a single first page and 10 pages,
        // index 3 gives 4 while 0 and 9 stay; with 11 pages every index above 0 is raised. Without
        // a single first page, an even count always adds 1 and an odd count adds 1 except on the
        // last page.
        if (!Utils.checkOrientationIsPortrait(this) && !item.isLandscapeNoFacingPages()) {
            if (item.isSingleFirstPageInLandscape()) {
                if (document.GetPageCount() % 2 == 0) {
                    if (pageNo > 0 && pageNo < document.GetPageCount() - 1) {
                        pageNo = pageNo + 1;
                    }
                } else {
                    if (pageNo > 0) {
                        pageNo = pageNo + 1;
                    }
                }
            }
            else {
                if (document.GetPageCount() % 2 == 0) {
                    pageNo = pageNo + 1;
                } else {
                    if (pageNo < document.GetPageCount() - 1) {
                        pageNo = pageNo + 1;
                    }
                }
            }
        }
        return pageNo;
    }

    public ArrayList<EnBookmark> getListBookmarks() {
        // Caches the issue's bookmarks for the content view and returns them.
        listBookmarks = (ArrayList<EnBookmark>) BuContent.getAllBookmarksInIssue(this, item.getUniqueID());
        return listBookmarks;
    }

    public ArrayList<EnNote> getListNotes() {
        listNotes = (ArrayList<EnNote>) BuContent.getAllNotesInIssue(this, item.getUniqueID());
        return listNotes;
    }

    public void onBookmarkClick(int pageNo) {
        // Out-of-range pages go to the last page, e.g. 25 with 20 pages goes to index 19.
        int pageJump = pageNo < totalPages ? pageNo : totalPages - 1;
        pdfView.PDFGotoPage(pageJump);

        // Tablets close the content popup; phones leave the content screen through goBackPdfpage.
        if (Utils.isTabletDevice(this) && qaContent != null) {
            rlvNavigationBar.hide();
            linBottom.hide();
            hideFeedHandler();
            qaContent.dismiss();

            setImageBookmark(item.getUniqueID(), getBookmarkPageNo());
        } else {
            goBackPdfpage();
        }

        // search email and urls
        searchEmailsUrls();
    }

    public void onNoteClick(EnNote note) {
        // Setting noteOpen makes the next holder rebuild open this note's editor.
        noteOpen = note;

        // go to page note
        int pageJump = note.getPageNo() < totalPages ? note.getPageNo() : totalPages - 1;
        pdfView.PDFGotoPage(pageJump);

        if (Utils.isTabletDevice(this) && qaContent != null) {
            rlvNavigationBar.hide();
            linBottom.hide();
            hideFeedHandler();
            qaContent.dismiss();

            loadNotesOnPage();
            addHolderNotes();
        } else {
            goBackPdfpage();
        }
    }

    public void onUpdateNoteClick() {
        goBackPdfpage();
    }

    @Override
    public void onDeleteBookmark() {
        setImageBookmark(item.getUniqueID(), getBookmarkPageNo());
    }

    @Override
    public void onDeleteNote() {
        loadNotesOnPage();
        addHolderNotes();
    }

    private void askToRemoveBookmarksWhenDocChanged() {
        PublicationIssueSqliteService pubIssueService = new PublicationIssueSqliteService(this);
        // A stored count of 0 only records the new count; a different non-zero count with
        // bookmarks asks whether to remove them. The new count is stored whenever it differs.
        int totalPagesTableDB = pubIssueService.getTotalPagesForBookmarkInIssue(item.getUniqueID());
        int totalPages = document.GetPageCount();

        if (totalPages != totalPagesTableDB) {
            if (totalPagesTableDB > 0) {
                // check whether the issue has bookmarks
                boolean hasBookmarId = !BuContent.getAllBookmarksInIssue(this, item.getUniqueID()).isEmpty();
                if (hasBookmarId) {
                    new AlertDialog.Builder(this).setMessage(R.string.alert_UpdateBookmark)
                            .setNegativeButton(R.string.buttonKeep, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton(R.string.buttonRemove, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    BuContent.deleteAllBookmarksInInssue(AcPdfViewer.this, item.getUniqueID());
                                    setImageBookmark(item.getUniqueID(), getBookmarkPageNo());

                                    dialog.dismiss();
                                }
                            }).create().show();
                }
            }

            // update pubIssue TotalPagesForBookmark
            pubIssueService.updateTotalPagesForBookmarkInIssue(item.getUniqueID(), totalPages);
        }
    }

    /***************************
     * start search text method*
     **************************/
    public List<EnSearchResult> getSearchResults() {
        return searchResults;
    }

    public void setSearchResults(List<EnSearchResult> searchResults) {
        this.searchResults = searchResults;
    }

    public String getCurrentQuery() {
        return currentQuery;
    }

    public void setCurrentQuery(String currentQuery) {
        this.currentQuery = currentQuery;
    }

    public boolean isNoMoreResults() {
        return isNoMoreResults;
    }

    public void setNoMoreResults(boolean isNoMoreResults) {
        this.isNoMoreResults = isNoMoreResults;
    }

    public int getPageNoSearch() {
        return pageNoSearch;
    }

    public void setPageNoSearch(int pageNoSearch) {
        this.pageNoSearch = pageNoSearch;
    }

    public int getFinderNoSearch() {
        return finderNoSearch;
    }

    public void setFinderNoSearch(int finderNoSearch) {
        this.finderNoSearch = finderNoSearch;
    }

    /***************************
     * finish search text method*
     **************************/

    /**********************************
     * start Search Emails Urls method*
     *********************************/

    private void searchEmailsUrls() {
        // Scans only when the issue enables order-number templates, email or URL scanning; each
        // call starts a new scan of the visible pages.
        if (!StringUtils.isBlank(item.getOrderNumberTemplates()) || item.isScanEmails() || item.isScanURIs()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                new SearchUrlsEmailsAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new SearchUrlsEmailsAsyncTask().execute();
            }
        }
    }

    /********************************
     * finish Search Emails Urls method*
     ********************************/

    private void addHolderNotes() {
        // Holders from the previous page are removed before new ones are built; loadNotesOnPage
        // must have run, since the note lists are read here.
        if (layoutNoteLeft != null) {
            rlvTapAreas.removeView(layoutNoteLeft);
        }

        if (layoutNoteRight != null) {
            rlvTapAreas.removeView(layoutNoteRight);
        }

        DisplayMetrics metrics = Utils.getDisplayMetrics(this);
        int widthD = metrics.widthPixels;
        int heightD = metrics.heightPixels;

        int pageNo = pdfView.viewGetCurPageNo();
        EnRect pageRect;

        // Single-page layouts get one holder for the current page measured against the full
        // screen, with layout argument 0.
        if (item.isLandscapeNoFacingPages() || Utils.checkOrientationIsPortrait(this)) {
            pageRect = loadInnerPageRect(pageNo, widthD, heightD, 0);
            if (pageRect != null) {
                layoutNoteRight = new RelativeLayout(this);

                // set layout params
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(pageRect.width, pageRect.height);
                params.leftMargin = pageRect.x;
                params.topMargin = pageRect.y;
                layoutNoteRight.setLayoutParams(params);

                // set list note
                layoutNoteRight.setOnDragListener(new NoteDragListener());
                if (!listNoteRight.isEmpty()) {
                    addNotesToHolder(pageRect, layoutNoteRight, listNoteRight);
                }

                // set tag
                layoutNoteRight.setTag(pageRect);

                // add to parent
                rlvTapAreas.addView(layoutNoteRight);
            }
        } else {
            // In spreads, the cover with a single first page gets one right-hand holder measured
            // against half the screen width.
            if (pageNo == 0 && item.isSingleFirstPageInLandscape()) {
                pageRect = loadInnerPageRect(pageNo, widthD / 2, heightD, 2);
                if (pageRect != null) {
                    layoutNoteRight = new RelativeLayout(this);

                    // set layout params
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(pageRect.width,
                            pageRect.height);
                    params.leftMargin = pageRect.x;
                    params.topMargin = pageRect.y;
                    layoutNoteRight.setLayoutParams(params);

                    // set list note
                    layoutNoteRight.setOnDragListener(new NoteDragListener());
                    if (!listNoteRight.isEmpty()) {
                        addNotesToHolder(pageRect, layoutNoteRight, listNoteRight);
                    }

                    // set tag
                    layoutNoteRight.setTag(pageRect);

                    // add to parent
                    rlvTapAreas.addView(layoutNoteRight);
                }
            }
            else {

                // Other spreads get a left holder for the current page and, if it exists, a right
                // holder for the next one; both are measured against half the screen width.
                if (pageNo != 0 || !item.isSingleFirstPageInLandscape()) {
                    pageRect = loadInnerPageRect(pageNo, widthD / 2, heightD, 1);
                    if (pageRect != null) {
                        layoutNoteLeft = new RelativeLayout(this);

                        // set layout params
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(pageRect.width,
                                pageRect.height);
                        params.leftMargin = pageRect.x;
                        params.topMargin = pageRect.y;
                        layoutNoteLeft.setLayoutParams(params);

                        // set list note
                        layoutNoteLeft.setOnDragListener(new NoteDragListener());
                        if (!listNoteLeft.isEmpty()) {
                            addNotesToHolder(pageRect, layoutNoteLeft, listNoteLeft);
                        }

                        // set tag
                        layoutNoteLeft.setTag(pageRect);

                        // add to parent
                        rlvTapAreas.addView(layoutNoteLeft);
                    }
                }

                if (pageNo + 1 < totalPages) {
                    pageRect = loadInnerPageRect(pageNo + 1, widthD / 2, heightD, 2);
                    if (pageRect != null) {
                        layoutNoteRight = new RelativeLayout(this);

                        // set layout params
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(pageRect.width,
                                pageRect.height);
                        params.leftMargin = pageRect.x;
                        params.topMargin = pageRect.y;
                        layoutNoteRight.setLayoutParams(params);

                        // set list note
                        layoutNoteRight.setOnDragListener(new NoteDragListener());
                        if (!listNoteRight.isEmpty()) {
                            addNotesToHolder(pageRect, layoutNoteRight, listNoteRight);
                        }

                        // set tag
                        layoutNoteRight.setTag(pageRect);

                        // add to parent
                        rlvTapAreas.addView(layoutNoteRight);
                    }
                }
            }
        }
    }

    private EnRect loadInnerPageRect(int pageNo, int widthD, int heightD, int page) {
        // The page size from the PDF and the display area go to the reader, which returns the
        // page's rectangle on screen; addHolderNotes passes 0 for a single page, 1 for the left
        // page and 2 for the right page.
        int pageWidth = (int) document.GetPageWidth(pageNo);
        int pageHeight = (int) document.GetPageHeight(pageNo);

        EnRect pageRect = pdfView.getInnerPageRect(widthD, heightD, pageWidth, pageHeight, page);
        return pageRect;
    }

    private void loadNotesOnPage() {
        // Fresh lists are made first, so the holder code never sees old notes. The page choice
        // mirrors addHolderNotes: one right list for single pages or the cover, else the current
        // page on the left and the next on the right.
        listNoteLeft = new ArrayList<EnNote>();
        listNoteRight = new ArrayList<EnNote>();

        int pageNo = pdfView.viewGetCurPageNo();
        if (item.isLandscapeNoFacingPages() || Utils.checkOrientationIsPortrait(this)) {
            listNoteRight = (ArrayList<EnNote>) BuContent.getAllNotesAt(this, item.getUniqueID(), pageNo);
        } else {
            if (pageNo == 0 && item.isSingleFirstPageInLandscape()) {
                listNoteRight = (ArrayList<EnNote>) BuContent.getAllNotesAt(this, item.getUniqueID(), pageNo);
            } else {
                if (pageNo != 0 || !item.isSingleFirstPageInLandscape()) {
                    listNoteLeft = (ArrayList<EnNote>) BuContent.getAllNotesAt(this, item.getUniqueID(), pageNo);
                }

                if (pageNo + 1 < totalPages) {
                    listNoteRight = (ArrayList<EnNote>) BuContent.getAllNotesAt(this, item.getUniqueID(), pageNo + 1);
                }
            }
        }
    }

    private void addNotesToHolder(EnRect pageRect, RelativeLayout holder, ArrayList<EnNote> listNote) {
        // get note view dimention
        int noteDimentions;
        // Note icons are 64 dp on tablets and 32 dp on phones.
        if (isTablet()) {
            noteDimentions = (int) LayoutUtils.convertDpToPixel(64, this);
        } else {
            noteDimentions = (int) LayoutUtils.convertDpToPixel(32, this);
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        for (EnNote en : listNote) {
            View v = inflater.inflate(R.layout.item_note_in_page, null, false);
            v.setOnClickListener(null);
            v.setOnTouchListener(new NoteTouchListener());
            v.setTag(en);

            // add to holder
            RelativeLayout.LayoutParams childParams = new RelativeLayout.LayoutParams(noteDimentions, noteDimentions);
            // Percent margins become pixels and are clamped so the icon stays inside the page.
            // E.g. width 600 and 95 percent give 570, but 600 - 570 = 30 is less than a 64 px
            // icon, so the left becomes 536.
            int marginLeft = (int) (pageRect.width / 100f * en.getMarginLeft());
            int marginTop = (int) (pageRect.height / 100f * en.getMarginTop());

            // check out of margin
            if (pageRect.width - marginLeft < noteDimentions) {
                marginLeft = pageRect.width - noteDimentions;
            }

            if (pageRect.height - marginTop < noteDimentions) {
                marginTop = pageRect.height - noteDimentions;
            }

            childParams.leftMargin = marginLeft;
            childParams.topMargin = marginTop;
            v.setLayoutParams(childParams);
            holder.addView(v);

            // find id note added
            if (en.getNoteID() == noteAddedID) {
                // The new note's view becomes changeNote's editor anchor.
                noteViewAdded = v;
            }

            // find id note shown
            if (noteOpen != null && en.getNoteID() == noteOpen.getNoteID()) {
                // The requested note opens after layout, then noteOpen is cleared so later
                // rebuilds do not reopen it.
                noteViewSelected = v;

                // open note
                if (noteOpen != null && noteViewSelected != null) {
                    ViewTreeObserver vto = noteViewSelected.getViewTreeObserver();
                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                noteViewSelected.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                @SuppressWarnings("deprecation")
                                ViewTreeObserver obs = noteViewSelected.getViewTreeObserver();
                                obs.removeGlobalOnLayoutListener(this);
                            }

                            if (isTablet()) {
                                qaNoteEdit = new QaNoteEdit(AcPdfViewer.this, noteOpen, false);
                                qaNoteEdit.setOnDismissListener(qaNoteEditDismissListener);
                                qaNoteEdit.show(noteViewSelected);
                            } else {
                                noteEditView = new NoteEditView(AcPdfViewer.this, noteOpen, true);
                                vfReadPdf.addView(noteEditView, 1);
                                vfReadPdf.showNext();
                            }

                            noteOpen = null;
                        }
                    });
                }
            }
        }
    }

    public boolean isInSearchView() {
        return inSearchView;
    }

    public void setInSearchView(boolean inSearchView) {
        this.inSearchView = inSearchView;
    }

    public boolean isInNoteEditView() {
        return inNoteEditView;
    }

    public void setInNoteEditView(boolean inNoteEditView) {
        this.inNoteEditView = inNoteEditView;
    }

    /**
     * Delete Temp Plain files like PDF or RDF ...
     */
    private void deletePlainFiles() {
        // Only regular files are deleted; clearing the list means each file is deleted once.
        if (lstDeletedFiles != null && lstDeletedFiles.size() > 0) {
            for (File f : lstDeletedFiles) {
                if (f.exists() && f.isFile()) {
                    f.delete();
                }
            }
            lstDeletedFiles.clear();
        }
    }

    /**
     * Store Temp Plain files (Text content) to Map in order to get back later
     */
    private void savePlainFiles() {
        // Each decrypted file's content is kept in memory as Base64 keyed by its path; a read
        // error stops the loop.
        if (lstDeletedFiles != null && lstDeletedFiles.size() > 0) {
            try {
                for (File f : lstDeletedFiles) {
                    plainFilesMap.put(f.getAbsolutePath(),
                            Base64.encodeToString(FileUtils.readFileToByteArray(f), Base64.DEFAULT));
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Re-Generate Temp Plain files
     */
    private void reWritePlainFiles() {
        // Writes each saved file back to its path; the map is cleared even after a write error.
        if (plainFilesMap.size() > 0) {
            List<String> lstFilePaths = new ArrayList<String>(plainFilesMap.keySet());
            try {
                for (String f : lstFilePaths) {

                    FileUtils.writeByteArrayToFile(new File(f),
                            Base64.decode(plainFilesMap.get(f), Base64.DEFAULT));
                }
            } catch (IOException e) {
            }
        }
        plainFilesMap.clear();
    }

    private void stopAudioPlayerOnUI() {

        // Sends what 10 to the audio handler and clears the showing flag.
        mAudioCallbackHandler.sendEmptyMessage(10);
        isAudioShowing = false;

    }

    @Override
    public boolean onBackKeyPressed() {
        // Returns true when it consumed the back key. With a feed fragment stacked and source
        // status 2, the fragment is popped and an expanded drawer shrinks to half or 80 percent
        // width; otherwise an open drawer closes.
        boolean result = false;
        // case for a fragment shown on top of the drawer content

        int statusSurcesMode = FeedDataSource.getInstance()
                .getStatusSourceRetrieved();

        if (getSupportFragmentManager().getBackStackEntryCount() > 0
                && statusSurcesMode == 2) {
            // while is in list read mode, can press back key to return this
            // mode
            /* when user search and is reading with fullscreen mode */
            getSupportFragmentManager().popBackStack();
            if (this.mFullScreenExpanded) {

                int width = this.getResources().getDisplayMetrics().widthPixels;
                if (isTablet()) {
                    width = (int) (width * 0.5);
                } else {
                    width = (int) (width * 0.8);
                }

                this.mDrawerLayout.openDrawerToOffset(this.rightDrawer, width);

            }

            this.mDrawerLayout.setDrawerLockMode(0);
            btnShowFeeds.setImageResource(R.drawable.drawer_close);

            ListView lv = (ListView) (this.findViewById(R.id.list_drawer));
            lv.setVisibility(View.VISIBLE);

            this.mFullScreenExpanded = false;
            this.restoreEdgeColor();
            result = true;
        } else if (this.mDrawerLayout.isDrawerVisible(this.rightDrawer)) {
            this.mDrawerLayout.closeDrawer(this.rightDrawer);
            this.restoreEdgeColor();
            this.mFullScreenExpanded = false;
            result = true;
        }
        return result;
    }

    public void restoreEdgeColor() {

        // Transparent drawer frame and translucent content give the normal look; setEdgeColor
        // swaps the two for the expanded look.
        DraggedDrawer ll = (DraggedDrawer) this.findViewById(R.id.right);
        ll.setBackgroundColor(Color.TRANSPARENT);

        LinearLayout fl = (LinearLayout) this.findViewById(R.id.right_content);
        fl.setBackgroundColor(this.getResources().getColor(
                R.color.feeds_panel_transparent_bg));

    }

    @Override
    public void expandDrawerPanel() {
        // Opens the drawer to the full screen width, sets lock mode 2 and switches the handle
        // icon.
        int width = this.getResources().getDisplayMetrics().widthPixels;
        this.mDrawerLayout.openDrawerToOffset(this.rightDrawer, width);

        if (isTablet()) {

        }

        this.mDrawerLayout.setDrawerLockMode(2);
        btnShowFeeds.setImageResource(R.drawable.drawer_close_right);

        this.mFullScreenExpanded = true;
        this.setEdgeColor();
    }

    private void setEdgeColor() {

        DraggedDrawer ll = (DraggedDrawer) this.findViewById(R.id.right);
        ll.setBackgroundColor(this.getResources().getColor(R.color.feeds_panel_transparent_bg));

        LinearLayout fl = (LinearLayout) this.findViewById(R.id.right_content);
        fl.setBackgroundColor(Color.TRANSPARENT);

    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Each holder gets its own instance; a drop moves the note view into the holder it lands on
     * and stores the new position.
     */
    class NoteDragListener implements View.OnDragListener {

        @Override
        public boolean onDrag(View v, DragEvent event) {

            // Handles each of the expected events

            int action = event.getAction();
            switch (action) {

            // Each holder is asked at drag start; returning true lets it receive the drop.
            case DragEvent.ACTION_DRAG_STARTED:
                AcPdfViewer.this.isDrop = false;
                return true;
            case DragEvent.ACTION_DROP:
                // The local state is the note view passed to startDrag.
                View view = (View) event.getLocalState();

                /**
                 * move it into destination view group
                 */

                RelativeLayout owner = (RelativeLayout) view.getParent();

                // Add view into the destination ViewGroup.

                RelativeLayout container = (RelativeLayout) v;
                owner.removeView(view);

                int vw = view.getWidth();
                int vh = view.getHeight();

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                // The note is centred on the drop point and clamped inside the holder. E.g. holder
                // 600 by 800, note 64 px, drop at 590, 20: left 558 becomes 536 and top -12
                // becomes 0.
                int marginLeft = (int) event.getX() - vw / 2;
                int marginTop = (int) event.getY() - vh / 2;

                if (marginLeft < 0) {
                    marginLeft = 0;
                } else if (marginLeft > container.getWidth() - vw) {
                    marginLeft = container.getWidth() - vw;
                }

                if (marginTop < 0) {
                    marginTop = 0;
                } else if (marginTop > container.getHeight() - vh) {
                    marginTop = container.getHeight() - vh;
                }

                // move note DB
                EnNote note = (EnNote) view.getTag();
                if (note != null) {

                    EnRect pageRect = (EnRect) container.getTag();
                    int pageNo = pdfView.viewGetCurPageNo();
                    // The right holder stores getBookmarkPageNo, the right-hand page of a spread;
                    // the left holder stores the current page.
                    if (container == layoutNoteRight) {
                        pageNo = getBookmarkPageNo();
                    }
                    // Pixels become whole percentages, e.g. 536 of 600 gives 89.
                    marginLeft = (int) ((float) marginLeft / pageRect.width * 100f);
                    marginTop = (int) ((float) marginTop / pageRect.height * 100f);

                    note.setPageNo(pageNo);
                    note.setMarginLeft(marginLeft);
                    note.setMarginTop(marginTop);

                    Date date = new Date();
                    String dateTime = Utils.getDateString(date);
                    note.setDateTime(dateTime);

                    BuContent.updateNote(AcPdfViewer.this, note);

                    // re-update values to set the note at exact position
                    marginLeft = (int) (pageRect.width / 100f * note.getMarginLeft());
                    marginTop = (int) (pageRect.height / 100f * note.getMarginTop());
                }

                params.leftMargin = marginLeft;
                params.topMargin = marginTop;
                view.setLayoutParams(params);
                view.setVisibility(View.VISIBLE);

                ImageView iv = (ImageView) view.findViewById(R.id.tvNoteImage);
                // The selected icon set on touch goes back to normal.
                iv.setImageResource(R.drawable.ic_note);

                container.addView(view);
                AcPdfViewer.this.isDrop = true;

                return true;
            case DragEvent.ACTION_DRAG_ENDED:
                // the note was not dropped: show it again where it was
                if (!AcPdfViewer.this.isDrop) {
                    // Every holder gets the end event; isDrop stays false only when no holder
                    // accepted the drop.
                    View hiddenView = (View) event.getLocalState();
                    hiddenView.setVisibility(View.VISIBLE);
                    ImageView imageView = (ImageView) hiddenView.findViewById(R.id.tvNoteImage);
                    imageView.setImageResource(R.drawable.ic_note);
                }

                // returns true; the value is ignored.
                return true;

            // An unknown action type was received.
            default:
                break;
            }

            return true;
        }
    };

    /**
     * Down highlights the note and records the point; a move of more than 10 px on either axis
     * starts a drag and hides the original view; up restores the icon and opens the editor. E.g.
     * down at 20, 20 and a move to 25, 32: the 12 px vertical move starts the drag.
     */
    private final class NoteTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            boolean handled = false;

            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                ImageView iv = (ImageView) view.findViewById(R.id.tvNoteImage);
                iv.setImageResource(R.drawable.ic_note_selected);
                AcPdfViewer.this.noteHolderX = motionEvent.getX();
                AcPdfViewer.this.noteHolderY = motionEvent.getY();
                handled = true;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                boolean shouldMoveAndDrop = Math.abs(motionEvent.getX() - AcPdfViewer.this.noteHolderX) > 10
                        || Math.abs(motionEvent.getY() - AcPdfViewer.this.noteHolderY) > 10;
                if (shouldMoveAndDrop) {
                    AcPdfViewer.this.noteHolderX = motionEvent.getX();
                    AcPdfViewer.this.noteHolderY = motionEvent.getY();

                    // Create an empty plain text ClipData for the drag.
                    ClipData dragData = ClipData.newPlainText("", "");

                    // Instantiates the drag shadow builder.
                    View.DragShadowBuilder myShadow = new View.DragShadowBuilder(view);

                    // Starts the drag, passing the note view as local state.
                    view.startDrag(dragData, myShadow, view, 0);
                    view.setVisibility(View.INVISIBLE);
                    handled = true;
                }
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                ImageView iv = (ImageView) view.findViewById(R.id.tvNoteImage);
                iv.setImageResource(R.drawable.ic_note);

                EnNote note = (EnNote) view.getTag();
                new NoteEditAsyncTask(AcPdfViewer.this).execute(view, note);
                handled = true;
            }
            return handled;
        }
    }

    private class NoteEditAsyncTask extends AsyncTask<Object, Void, Void> {

        private final WeakReference<AcPdfViewer> mainActivityWeakRef;
        View view;
        EnNote note;

        public NoteEditAsyncTask(AcPdfViewer activity) {
            this.mainActivityWeakRef = new WeakReference<AcPdfViewer>(activity);
        }

        @Override
        protected Void doInBackground(Object... params) {
            this.view = (View) params[0];
            this.note = (EnNote) params[1];

            // If the activity is gone or finishing the task is cancelled, so onPostExecute does
            // not run and no editor opens.
            if (this.mainActivityWeakRef.get() == null
                    || this.mainActivityWeakRef.get().isFinishing()) {
                // the screen is going away, so the editor is not opened
                cancel(false);
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            // Tablets open a popup anchored to the note; phones push the editor into the flipper.
            if (AcPdfViewer.this.isTablet()) {
                AcPdfViewer.this.qaNoteEdit = new QaNoteEdit(
                        AcPdfViewer.this, this.note, false);
                AcPdfViewer.this.qaNoteEdit
                        .setOnDismissListener(AcPdfViewer.this.qaNoteEditDismissListener);
                AcPdfViewer.this.qaNoteEdit.show(this.view);
            } else {
                AcPdfViewer.this.noteEditView = new NoteEditView(
                        AcPdfViewer.this, this.note, false);
                AcPdfViewer.this.vfReadPdf
                        .addView(AcPdfViewer.this.noteEditView, 1);
                AcPdfViewer.this.vfReadPdf.showNext();
            }
        }
    }

    private class SearchUrlsEmailsAsyncTask extends AsyncTask<Void, Void, Void> {

        private final ArrayList<String> foundEmails = new ArrayList<String>();
        private final ArrayList<String> foundUrls = new ArrayList<String>();
        private final ArrayList<String> foundOrderNumbers = new ArrayList<String>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The result lists are cleared on the UI thread when a scan starts. onPostExecute
            // fills them on the UI thread from the scan's own lists.
            AcPdfViewer.this.listEmails.clear();
            AcPdfViewer.this.listUrls.clear();
            AcPdfViewer.this.listOrderNumbers.clear();
        }

        @Override
        protected Void doInBackground(final Void... params) {
            // The text of the current page, plus the right-hand page when getBookmarkPageNo is
            // later, is joined into one string; each page is closed after reading.
            int pageNoLeft = AcPdfViewer.this.pdfView.viewGetCurPageNo();
            int pageNoRight = AcPdfViewer.this.getBookmarkPageNo();

            Page pageLeft = AcPdfViewer.this.document.GetPage(pageNoLeft);
            pageLeft.ObjsStart();
            String pageStrLeft = pageLeft.ObjsGetString(0,
                    pageLeft.ObjsGetCharCount());
            pageLeft.Close();

            String pageStrRight = null;
            if (pageNoRight > pageNoLeft) {
                Page pageRight = AcPdfViewer.this.document.GetPage(pageNoRight);
                pageRight.ObjsStart();
                pageStrRight = pageRight.ObjsGetString(0,
                        pageRight.ObjsGetCharCount());
                pageRight.Close();
            }

            StringBuilder pageStr;
            if (pageStrLeft != null) {
                pageStr = new StringBuilder(pageStrLeft);
            } else {
                pageStr = new StringBuilder("");
            }

            if (pageStrRight != null) {
                pageStr.append(pageStrRight);
            }

            if (AcPdfViewer.this.item.isScanEmails()) {

                Pattern emailPattern = Patterns.EMAIL_ADDRESS;
                Matcher emailMatcher = emailPattern.matcher(pageStr.toString());

                // Each match is added once, in order of first appearance.
                while (emailMatcher.find()) {
                    if (!this.foundEmails.contains(emailMatcher
                            .group(0))) {
                        this.foundEmails
                                .add(emailMatcher.group(0));
                    }
                }

            }

            if (AcPdfViewer.this.item.isScanURIs()) {
                Pattern urlPattern = Patterns.WEB_URL;
                Matcher urlMatcher = urlPattern.matcher(pageStr.toString());

                while (urlMatcher.find()) {
                    if (!this.foundUrls
                            .contains(urlMatcher.group(0))) {
                        this.foundUrls.add(urlMatcher.group(0));
                    }
                }

            }

            if (!StringUtils.isBlank(AcPdfViewer.this.item
                    .getOrderNumberTemplates())) {
                // Templates are separated by semicolons and each becomes a regex. E.g. AA-NNNN
                // matches two capitals, a hyphen and four digits, such as XY-1234.
                String[] listOrderNumberTemplate = AcPdfViewer.this.item
                        .getOrderNumberTemplates().split(";");
                for (String template : listOrderNumberTemplate) {
                    // A = upper case letter, a = lower case letter, N = digit,
                    // any other character is matched literally
                    StringBuilder builder = new StringBuilder("");

                    int length = template.length();
                    for (int i = 0; i < length; i++) {
                        if (template.charAt(i) == 'A') {
                            builder.append("[A-Z]");
                        } else if (template.charAt(i) == 'a') {
                            builder.append("[a-z]");
                        } else if (template.charAt(i) == 'N') {
                            builder.append("[0-9]");
                        } else {
                            // Other characters are quoted so regex symbols match literally.
                            builder.append(Pattern.quote(String.valueOf(template.charAt(i))));
                        }
                    }

                    Pattern orderNumberPattern = Pattern.compile(builder
                            .toString());
                    Matcher orderNumberMatcher = orderNumberPattern
                            .matcher(pageStr.toString());

                    while (orderNumberMatcher.find()) {
                        if (!this.foundOrderNumbers
                                .contains(orderNumberMatcher.group(0))) {
                            this.foundOrderNumbers
                                    .add(orderNumberMatcher.group(0));
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Results replace the shared lists on the UI thread; highlighting is requested only
            // when something was found.
            AcPdfViewer.this.listEmails.clear();
            AcPdfViewer.this.listEmails.addAll(this.foundEmails);
            AcPdfViewer.this.listUrls.clear();
            AcPdfViewer.this.listUrls.addAll(this.foundUrls);
            AcPdfViewer.this.listOrderNumbers.clear();
            AcPdfViewer.this.listOrderNumbers.addAll(this.foundOrderNumbers);

            if (!AcPdfViewer.this.listEmails.isEmpty()
                    || !AcPdfViewer.this.listUrls.isEmpty()
                    || !AcPdfViewer.this.listOrderNumbers.isEmpty()) {
                AcPdfViewer.this.pdfView.showListHighlight(
                        AcPdfViewer.this.listEmails, AcPdfViewer.this.listUrls,
                        AcPdfViewer.this.listOrderNumbers,
                        AcPdfViewer.this.listScanHightlight);
            }
        }
    }

    private class GetContentsAsyncTaskForSearch extends
            AsyncTask<Void, Void, Void> {
        private View view;

        public GetContentsAsyncTaskForSearch(View view) {
            this.view = view;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Loads the content table in the background when not loaded, since the search UI
            // receives lstPagesContent.
            if (!AcPdfViewer.this.isListContentLoaded) {
                getListContentTable();
                getBitmapImageForArticleStructure();
            }
            AcPdfViewer.this.isListContentLoaded = true;
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Tablets get a search popup anchored to the button, whose dismissal reopens the
            // document; phones get the search screen.
            if (AcPdfViewer.this.isTablet()) {
                AcPdfViewer.this.qaSearch = new QaSearch(
                        AcPdfViewer.this, AcPdfViewer.this.mSearchListItemOnClickListener);
                AcPdfViewer.this.qaSearch
                        .setLstPagesContent(AcPdfViewer.this.lstPagesContent);
                AcPdfViewer.this.qaSearch
                        .setIssueName(AcPdfViewer.this.item.getCoverLabeltext());
                AcPdfViewer.this.qaSearch.setDocument(AcPdfViewer.this.document);
                AcPdfViewer.this.qaSearch
                        .setOnDismissListener(AcPdfViewer.this);
                AcPdfViewer.this.qaSearch.show(this.view);
            } else {
                AcPdfViewer.this.displaySearchBar();
            }
        }
    }

    private class SessionStatusCallback implements Session.StatusCallback {
        @Override
        public void call(Session session, SessionState state, Exception exception) {
            // if the session is already open,
            // try to publish the story

            if (exception != null) {
                // An error is reported, but an opened state still proceeds to the feed dialog.
                AcPdfViewer.this.showMessage(getString(R.string.str_sharefacebook_failed));
            }

            if (state.isOpened()) {
                String link = null;
                // The dialog parameters are built as in loginAndPost: name, link only when it
                // matches the web pattern, and description.
                if (AcPdfViewer.this.tapAreaShare.isOptionSocialSharingShareLink()) {
                    link = AcPdfViewer.this.tapAreaShare
                            .getOptionsSocialSharingURL();
                    if (!link.contains("http://") && !link.contains("https://")) {
                        link = "http://"
                                + AcPdfViewer.this.tapAreaShare
                                        .getOptionsSocialSharingURL();
                    }
                }

                String message = AcPdfViewer.this.tapAreaShare
                        .getOptionsSocialSharingTitleOrText();

                Bundle params = new Bundle();
                params.putString("name", AcPdfViewer.this.facebookAppName);
                if (link != null
                        && link.matches(Patterns.WEB_URL.toString())) {
                    params.putString("link", link);
                }

                if (message != null) {
                    params.putString("description", message);
                }

                AcPdfViewer.this.publishFeedDialog(params);
            }

        }
    }

    private class LoginAndPostStatusCallback implements Session.StatusCallback {
        @Override
        public void call(Session session, SessionState state, Exception exception) {
            // if the session is already open,
            // try to publish the story
            if (session.isOpened()) {
                // An opened session publishes through the pending-action path.
                performPublish(PendingAction.POST_STATUS_UPDATE);
            }
        }
    }

    private class IssuesReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            APGLog.e("ViewerDebug", "AcPdfViewer IssuesReceiver onReceive");
            Bundle bundle = intent.getExtras();
            // Broadcasts without extras are ignored.
            if (bundle == null) {
                return;
            }
            // Deleting issue
            if ("com.raltaren.core.DELETE_ISSUES".equalsIgnoreCase(intent.getAction())) {
                if (qaPdfHelp != null) {
                    qaPdfHelp.dismiss();
                }
                // A delete or update naming the open issue shows a non-cancelable dialog whose OK
                // finishes with result 41.
                List<String> lstDeletedIssueIds = (List<String>) bundle.get("DELETED_ISSUE_LIST");
                if (lstDeletedIssueIds != null && StringUtils.isNotBlank(issueName)) {
                    if (lstDeletedIssueIds.contains(issueName)) {
                        Dialog dialog = new AlertDialog.Builder(AcPdfViewer.this)
                                .setMessage(R.string.msgCurrentOpenIssueWasRemoved)
                                .setPositiveButton(R.string.buttonOK, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        AcPdfViewer.this.setResult(41);
                                        finish();
                                    }
                                }).create();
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
                                        AcPdfViewer.this.setResult(41);
                                        finish();
                                    }
                                }).create();
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                }

            } else if ("com.raltaren.core.EXPIRATION_ISSUES".equalsIgnoreCase(intent.getAction())) {
                // While visible the open issue closes at once; otherwise the ids are kept for
                // onStart.
                if (AcPdfViewer.activityVisible) {
                    // Deleting expired issue
                    if (qaPdfHelp != null) {
                        qaPdfHelp.dismiss();
                    }
                    lstExpiredIssueIds = (List<String>) bundle.get("DELETED_ISSUE_LIST");
                    if (lstExpiredIssueIds != null && StringUtils.isNotBlank(issueName)) {
                        if (lstExpiredIssueIds.contains(issueName)) {
                            // The flag is cleared because the dialog is shown now.
                            getPreferenceManager().saveBoolean("isSomeDocumentsExpired", false);
                            Dialog dialog = new AlertDialog.Builder(AcPdfViewer.this)
                                    .setMessage(R.string.alertRemovedExpiredIssueMsg)
                                    .setPositiveButton(R.string.buttonOK, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            AcPdfViewer.this.setResult(41);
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
        /**
         * Decodes only the image bounds, so no pixels are loaded; encrypted thumbnails are
         * decrypted first. True when the first thumbnail is wider than tall; a blank path gives
         * false.
         */
        private boolean isLandscape(String pathName) {
            if (StringUtils.isBlank(pathName)) {
                return false;
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                if (isInternalIssue) {
                    try {
                        InputStream thumbnailStream = am.open(pathName);
                        BitmapFactory.decodeStream(thumbnailStream, null, options);
                        thumbnailStream.close();
                    } catch (IOException ex) {
                    }
                } else {
                    StringBuilder temp = new StringBuilder(pathName);
                    temp.append(".padcloud");
                    File file = new File(temp.toString());
                    if (file.exists()) {
                        String issueFolder = Utils.getIssueFolderPathInInternal(AcPdfViewer.this,
                                preferenceManager.getString("KEY_PUBLICATION_FOLDER", ""), issueName);
                        String fileName;
                        String[] fileNameEncryption = pathName.split(File.separator);
                        fileName = fileNameEncryption[fileNameEncryption.length - 1];
                        byte[] fileKey = null;
                        try {
                            // Any failure, including a Throwable, leaves fileKey null. The bounds
                            // are then never decoded, so isLandscape returns false.
                            fileKey = BuEncryption.getFileKey(AcPdfViewer.this, "0000", issueFolder, fileName);
                        } catch (Throwable ex) {
                        }
                        if (fileKey != null) {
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
                return options.outWidth > options.outHeight;
            }
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            // Thumbnail paths are built once, one per page, from the assets folder for bundled
            // issues or the issue folder otherwise.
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
                    StringBuilder thumbFoldersPath = new StringBuilder(Utils.getIssueFolderPathInInternal(AcPdfViewer.this,
                            getPreferenceManager().getString("KEY_PUBLICATION_FOLDER", ""), issueName));
                    for (int i = 0; i < totalPages; i++) {
                        StringBuilder thumPath = new StringBuilder(thumbFoldersPath);
                        thumPath.append("thumb").append(i).append(".jpg");
                        lstThumbnails.add(thumPath.toString());
                    }
                }
            }
            // Orientation is taken from the first thumbnail, which needs at least one page.
            isLandscape = isLandscape(lstThumbnails.get(0));
            return null;
        }

        private boolean isLandscape;

        @Override
        protected void onPostExecute(Integer result) {
            int resLayoutThumb = R.layout.layout_item_thumbnail;
            DisplayMetrics metrics = Utils.getDisplayMetrics(getApplicationContext());
            int thumbWidth;
            int thumbHeight;
            if (Utils.isTabletDevice(AcPdfViewer.this)) {
                Configuration config = rs.getConfiguration();
                // Tablets with smallest width above 600 dp get 235 by 315 scaled by density,
                // smaller tablets those raw pixels, phones 125 by 165 scaled, e.g. 250 by 330 at
                // density 2.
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
                    thumbHeight, isLandscape, item.getUniqueID(), appKey, isInternalIssue);
            thumbnailBottomView.setRowHeight(thumbnailAdapter.getItemHeight());
            thumbnailBottomView.setAdapter(thumbnailAdapter);
            thumbnailBottomView.setOnItemClickListener(AcPdfViewer.this);

            // The grid is one row high: item height plus vertical spacing.
            int height = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_vertical_spacing)
                    + thumbnailAdapter.getItemHeight();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    height);
            thumbnailBottomView.setLayoutParams(params);
            // Scrolls the grid to the current page.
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
            // Uses its own progress dialog, separate from the shared one.
            mProgressDialogDocstructure = ProgressDialog.show(AcPdfViewer.this, null, getString(R.string.msgPleaseWait));
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            // The structure is built once; content loads first if needed.
            if (!isListThumbnailsLoaded) {
                // load list content data
                if (!isListContentLoaded) {
                    getListContentTable();
                    getBitmapImageForArticleStructure();
                }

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
            // The structure view opens only when there is content; otherwise an alert is shown.
            if (lstPagesContent != null && lstPagesContent.size() > 0) {
                PDFThumbnailsView thumnailView = new PDFThumbnailsView(AcPdfViewer.this, appKey);
                thumnailView.intProperties(item, lstPagesThumbnails, pdfView.viewGetCurPageNo());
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

    private class OpenExternallyORIssueEmailForwardingAsyncTask extends AsyncTask<Integer, String, String> {
        int taskChoice;

        @Override
        protected String doInBackground(Integer... params) {
            // Builds a temporary PDF copy for another app to open or for an email attachment; the
            // result is its path, or null.
            taskChoice = params[0];
            String tmpPdfFilePath = null;
            if (isCancelled() == false) {
                if (item != null) {
                    try {
                        boolean isInternalIssue = item.isCanNotBeDeleted();
                        String strTargetPublicationFolder = getPreferenceManager().getString(
                                "KEY_PUBLICATION_FOLDER", "");
                        String pdfPath;
                        // Bundled issues read the PDF from assets, named with the
                        // KEY_PUBLICATION_ID preference; others from the issue folder.
                        if (isInternalIssue) {
                            pdfPath = Utils.getIssueResource(Utils.getInternalIssueFolderPathInAsset(isTablet()),
                                    "issue", getPreferenceManager().getString("KEY_PUBLICATION_ID", ""),
                                    item.getUniqueID(), ".pdf");
                        } else {
                            pdfPath = Utils.getIssueResource(Utils.getIssueFolderPathInInternal(AcPdfViewer.this,
                                    strTargetPublicationFolder, item.getUniqueID()), "issue", getTargetPublication(),
                                    item.getUniqueID(), ".pdf");
                        }

                        // The temporary copy goes to the issue folder on the SD card.
                        String tempPdfPath = Utils.getIssueResource(Utils.getIssueFolderPathInSDCard(AcPdfViewer.this,
                                strTargetPublicationFolder, item.getUniqueID()), "issue", getTargetPublication(),
                                item.getUniqueID(), ".pdf");
                        if (isInternalIssue) {
                            tmpPdfFilePath = BuFuncPdfReader.createTempDocumentPdf(AcPdfViewer.this, pdfPath,
                                    tempPdfPath, item.getTitle(), item.isCanNotBeDeleted(), "");
                        } else {
                            // A plain PDF is copied as is; otherwise the encrypted .padcloud file
                            // is passed with its document key.
                            File pdfFile = new File(pdfPath);
                            if (pdfFile.exists()) {
                                tmpPdfFilePath = BuFuncPdfReader.createTempDocumentPdf(AcPdfViewer.this, pdfPath,
                                        tempPdfPath, item.getTitle(), item.isCanNotBeDeleted(), "");
                            } else {
                                String issueFolder = Utils.getIssueFolderPathInInternal(AcPdfViewer.this,
                                        strTargetPublicationFolder, item.getUniqueID());
                                String fileName;
                                String[] fileNameEncryption = pdfPath.split(File.separator);
                                fileName = fileNameEncryption[fileNameEncryption.length - 1];
                                byte[] fileKey = BuEncryption.getFileKey(AcPdfViewer.this, "0000", issueFolder,
                                        fileName);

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
            if (result != null) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                if (isCancelled() == false) {
                    // The copy's issue id and path are stored in preferences.
                    getPreferenceManager().saveString("tempPdfFileUniqueId", item.getUniqueID());
                    getPreferenceManager().saveString("tempPdfFilePath", result);
                    // Opening externally uses request code 42 and no history; forwarding uses a
                    // chooser with request code 43 and the file as attachment.
                    if (taskChoice == OPEN_EXTERNALLY) {
                        File file = new File(result);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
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

    private class TouchShareTwitterAsyncTask extends AsyncTask<Integer, Integer, Integer> {

        /**
         * Result code for a successful post; 0 means failure.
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
            // Saves legacy Facebook credentials after authentication.
            SessionStore.save(Utility.mFacebook, AcPdfViewer.this);
        }

        @Override
        public void onAuthFail(String error) {

        }

    }

    private final class LoginDialogListener implements Facebook.DialogListener {
        @Override
        public void onComplete(Bundle values) {

            // After login the post is made with TouchShareFacebookAsyncTask.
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

        /**
         * Result codes: 1 blank response, 2 posted, 3 failed; only 2 shows the posted message.
         */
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

                if (!link.contains("http://") && !link.contains("https://"))
                    link = "http://" + tapAreaShare.getOptionsSocialSharingURL();
            }

            String response;
            Bundle parameters = new Bundle();

            if (link != null) {
                parameters.putString("message", tapAreaShare.getOptionsSocialSharingTitleOrText());

                if (link.matches(Patterns.WEB_URL.toString()))
                    parameters.putString("link", link);
            } else
                parameters.putString("message", tapAreaShare.getOptionsSocialSharingTitleOrText());

            // post on user's wall.
            int errorCode = 0;
            try {
                // Uses the legacy client: a request for me, then a POST to me/feed; an empty or
                // false response counts as blank. An exception also finishes the activity.
                response = Utility.mFacebook.request("me");
                response = Utility.mFacebook.request("me/feed", parameters, "POST");
                if (response == null || response.equals("") || response.equals("false")) {
                    errorCode = blank_Response;
                } else {
                    errorCode = message_Posted;
                }

            } catch (Exception e) {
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
            // Bundled issues read page images from the assets pagescache folder and the PDF named
            // with KEY_PUBLICATION_ID; others read both from the issue folder.
            String temp = null;
            if (isInternalIssue) {

                filePath = new StringBuilder(Utils.getIssueResource(
                        Utils.getInternalIssueFolderPathInAsset(isTablet()),
                        "pagescache", null, issueName, null));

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
                    // A plain PDF in storage opens directly; otherwise the .padcloud copy is
                    // opened with its document key.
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

                        String[] fileNameEncryption = temp.split(File.separator);
                        // get issue name
                        String fileName = fileNameEncryption[fileNameEncryption.length - 1];

                        byte[] fileKey = BuEncryption.getFileKey(
                                AcPdfViewer.this,
                                "0000",
                                issueFolder,
                                fileName);

                        StringBuilder documentKey = new StringBuilder(fileName);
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
                // An I/O failure leaves no document, which onPostExecute reports.
                document = null;
            }

            if (document != null) {

                totalPages = document.GetPageCount();
                // A document with no pages is treated as unreadable.
                if (totalPages <= 0) {
                    document = null;
                } else {
                    if (isInternalIssue) {
                        lstInternalIssue = new ArrayList<InputStream>();

                        // Asset streams for page images page0.jpg onward are opened now and handed
                        // to the reader; the first image that cannot be opened ends the list.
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

                        // For issues in storage, paths are listed for every page.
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
                // Closing the dialog any way, not only with OK, finishes the screen.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
                dialog.show();

            } else {

                // Overlay data and layout flags are given to the reader before displayPdfDocument
                // opens it, so the first page is laid out and its tap areas loaded with them.
                setImageBookmark(item.getUniqueID(), getBookmarkPageNo());

                pdfView.setTapAreas(mTapAreaList);

                pdfView.setLstExternalIssue(lstExternalIssue);

                pdfView.setLstInternalIssue(lstInternalIssue);

                pdfView.setSingleFirstPageInLandscape(item
                        .isSingleFirstPageInLandscape());

                pdfView.setLandscapeNoFacingPages(item
                        .isLandscapeNoFacingPages());

                pdfView.setIssueName(issueName);

                // Single taps come back through mSingleTapHandler.
                pdfView.setSingleTapHandler(mSingleTapHandler);

                // Decrypt PDF
                try {
                    // A null or rejected key is ignored here.
                    pdfView.setAppKey(appKey);
                } catch (Throwable ignored) {
                }

                pdfView.setFilePassword("0000");
                pdfView.setServerFileToken("0000");
                pdfView.setEncrypted(true);

                displayPdfDocument();

                // Loads the content table on the UI thread to decide whether the structure button
                // shows.
                checkHideStructureButton();

                displayShareButton();

                // Phones in portrait are advised to use landscape for issues without facing pages.
                if (!isTablet() && item.isLandscapeNoFacingPages()
                        && Utils.checkOrientationIsPortrait(AcPdfViewer.this)) {
                    showAlert(R.string.iPhonePleaseUseLandscapeMode);
                }
            }
        }

    }
}
