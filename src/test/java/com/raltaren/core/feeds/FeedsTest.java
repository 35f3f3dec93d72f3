package com.raltaren.core.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Layout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltaren.core.R;
import com.raltaren.core.StandIns;
import com.raltaren.core.activity.AcPdfViewer;
import com.raltaren.core.activity.AcTitleCoversView;
import com.raltaren.core.activity.AcTitleCoversViewTest;
import com.raltaren.core.business.BuFeed;
import com.raltaren.core.entity.EnFeedItem;
import com.raltaren.core.entity.EnFeedSource;
import com.raltaren.core.view.DragLayout;
import com.raltaren.core.view.DraggedDrawer;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import vn.obnonex.android.core.util.PreferenceManager;

/** The news feeds of the reader's side drawer, listed by the publisher's server, on a tablet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw720dp-w720dp-h1280dp-port")
public class FeedsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Kept from setup so openReader can click the cover that setup downloaded.
     */
    private AcTitleCoversView covers;

    @Before
    public void downloadAnIssue() throws Exception {
        // The database, storage and server are prepared before the covers screen is launched,
        // since that screen lists issues when it starts.
        StandIns.freshDatabase();
        StandIns.mountStorage();
        StandIns.start();
        // The feeds held in memory belong to the process, which a new test starts afresh.
        FeedDataSource.getInstance().setFeedsData(new HashMap<>());
        FeedDataSource.getInstance().setFeedSourceList(null);
        covers = AcTitleCoversViewTest.launch(context);
        Gallery gallery = covers.findViewById(R.id.gallery_covers);
        // Three is the number of issues served to the covers screen in these tests.
        StandIns.waitFor(() -> gallery.getAdapter().getCount() == 3);
        // The first click on the first cover starts its download.
        gallery.performItemClick(null, 0, 0);
        // The pause lets the download begin: currentlyDownloadingIssue is also null before it
        // starts, so the wait below could otherwise pass at once.
        Thread.sleep(200);
        StandIns.waitFor(() -> AcTitleCoversView.currentlyDownloadingIssue == null);
    }

    /**
     * A second click on the downloaded cover starts AcPdfViewer for a result; Robolectric only
     * records that start, so the activity is built from the captured intent.
     */
    private AcPdfViewer openReader() {
        ((Gallery) covers.findViewById(R.id.gallery_covers)).performItemClick(null, 0, 0);
        Intent reader = shadowOf(covers).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(AcPdfViewer.class, reader).setup().get();
    }

    /**
     * Once the feeds are loaded, the reader shows the drawer once as a demo; a touch ends it. A tap
     * on the page then shows the bars and the drawer's handle, and the handle opens the drawer.
     */
    private static ListView openDrawer(AcPdfViewer viewer) throws Exception {
        DragLayout layout = viewer.findViewById(R.id.drawer_layout);
        DraggedDrawer drawer = viewer.findViewById(R.id.right);
        View label = viewer.findViewById(R.id.tx_label_feed);
        // The preference decides which path applies: the first reader after a fresh database shows
        // the demo, while later ones in the same test show the bars instead.
        if (!new PreferenceManager(viewer).getBoolean("feedAnimationShowed", false)) {
            // Both the label and the drawer must be visible, so the tap below lands while the demo
            // is running.
            StandIns.waitFor(() -> label.isShown() && layout.isDrawerVisible(drawer));
            tap(layout, 100, 100);
            StandIns.waitFor(() -> !layout.isDrawerVisible(drawer));
        } else {
            // No demo after the first: the bars that show from the opening on are hidden first.
            StandIns.waitFor(() -> !FeedDataSource.getInstance().isLoading());
            View bars = viewer.findViewById(R.id.txv_pageNo);
            tap(viewer.findViewById(R.id.PDFView), 100, 100);
            StandIns.waitFor(() -> !bars.isShown());
        }

        View page = viewer.findViewById(R.id.PDFView);
        // The tap goes to the page's middle height at 60% of its width; on a page 1000 pixels wide
        // that is x = 600.
        tap(page, page.getWidth() * 0.6f, page.getHeight() / 2f);
        View handle = viewer.findViewById(R.id.right_handle);
        // The handle shows together with the bars, so this also waits for the tap to take effect.
        StandIns.waitFor(handle::isShown);
        handle.performClick();
        StandIns.waitFor(() -> layout.isDrawerVisible(drawer));
        return viewer.findViewById(R.id.list_drawer);
    }

    /**
     * Reads only the rows currently laid out, and skips any child without the given view, such as
     * a footer, so the result lists just the visible titles.
     */
    private static List<String> texts(ListView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    private static void pick(ListView list, String title) {
        // The index among visible children is also used as the adapter position, which matches
        // while the list shows from its first row.
        int position = texts(list, R.id.feeds_source_title).indexOf(title);
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** Picks a source in the drawer's list and waits for its items. */
    private static ListView openSource(AcPdfViewer viewer, ListView sources, String title) throws Exception {
        pick(sources, title);
        // The null check comes first because the items screen is added only after the pick; the
        // title must then match, so an earlier source's screen does not count.
        StandIns.waitFor(() -> viewer.findViewById(R.id.feeds_items_title) != null
                && title.equals(((TextView) viewer.findViewById(R.id.feeds_items_title)).getText().toString()));
        ListView items = viewer.findViewById(R.id.feeds_items_list);
        // Items arrive after the screen shows, so the caller gets the list only once it has rows.
        StandIns.waitFor(() -> items.getChildCount() > 0);
        return items;
    }

    private static ListView openRssSource(AcPdfViewer viewer) throws Exception {
        return openSource(viewer, openDrawer(viewer), "Newsroom");
    }

    /** The back key: from a source's items back to the drawer's list of sources. */
    private static void back(AcPdfViewer viewer) throws Exception {
        // Only the key-down event is sent, and the wait confirms the source list is shown again.
        viewer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        StandIns.waitFor(() -> viewer.findViewById(R.id.list_drawer).isShown());
    }

    /** Picks an album in the drawer: the grid screen shows its photos, and a tap on one shows it full screen. */
    private static FeedsGridViewActivity openAlbum(AcPdfViewer viewer, String title, int photos) throws Exception {
        // An album is not listed in the drawer; picking it starts FeedsGridViewActivity, which is
        // built here from the recorded intent.
        pick(openDrawer(viewer), title);
        Intent started = shadowOf(viewer).getNextStartedActivity();
        FeedsGridViewActivity grid = Robolectric.buildActivity(FeedsGridViewActivity.class, started).setup().get();
        GridView photoGrid = grid.findViewById(R.id.grid_view);
        StandIns.waitFor(() -> photoGrid.getChildCount() == photos);

        // The second photo, at position 1, is tapped so the check proves the pager opens on the
        // tapped photo and not simply on the first.
        photoGrid.performItemClick(photoGrid.getChildAt(1), 1, 1);
        StandIns.waitFor(() -> grid.findViewById(R.id.gallery_view_pager_sample_gallery) != null);
        ViewPager pager = grid.findViewById(R.id.gallery_view_pager_sample_gallery);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(photos, pager.getAdapter().getCount());
        return grid;
    }

    /** Takes the device's Wi-Fi and mobile networks down. */
    private void goOffline() {
        ShadowConnectivityManager networks = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Both network types are marked disconnected, so no network reads as available.
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            networks.setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0,
                    true, NetworkInfo.State.DISCONNECTED));
        }
    }

    /** Taps a text view on the middle of the given part of its text. */
    private static void tapOn(TextView view, String part) {
        // The offset points at the middle character of the part: a part of 10 characters found at
        // index 5 gives 5 + 5 = 10.
        int offset = view.getText().toString().indexOf(part) + part.length() / 2;
        Layout layout = view.getLayout();
        int line = layout.getLineForOffset(offset);
        // The layout's coordinates exclude padding, so the total left and top padding is added;
        // the y value is the middle of the offset's line.
        tap(view, view.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset),
                view.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f);
    }

    /** The address that the app last asked to view, through OnLinkClickHandler (a new task). */
    private static String viewedLink(AcPdfViewer viewer) {
        // Consumes the next recorded start, which must be a view request opened as a new task.
        Intent view = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue((view.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return view.getDataString();
    }

    private static void tap(View view, float x, float y) {
        // Both events share one down time and the up follows 50 ms later, which reads as a short
        // tap rather than a long press.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void theDrawerListsTheServersSourcesAndAnRssSourceShowsItsItems() throws Exception {
        AcPdfViewer viewer = openReader();
        ListView sources = openDrawer(viewer);
        // Eight sources are expected, in the order the server lists them.
        assertEquals(List.of("Newsroom", "Our website", "On Twitter", "On Facebook", "Videos", "Readers' group",
                "Cover shoots", "Making of"), texts(sources, R.id.feeds_source_title));

        ListView items = openSource(viewer, sources, "Newsroom");
        assertEquals(List.of("The autumn issue is out", "Summer readers' letters", "Behind the spring cover"),
                texts(items, R.id.title));
        // The second row shows a different name from the other two, so each row's name is checked.
        assertEquals(List.of("Ana Ruiz", "Sample Publisher Newsroom", "Tom Berg"), texts(items, R.id.name));
        assertEquals("Newsroom", ((TextView) viewer.findViewById(R.id.feeds_items_title)).getText().toString());
    }

    @Test
    public void aWebsiteSourceShowsItsPageOverTheWholeScreen() throws Exception {
        AcPdfViewer viewer = openReader();
        pick(openDrawer(viewer), "Our website");
        StandIns.waitFor(() -> viewer.findViewById(R.id.feeds_website_webview) != null);
        WebView page = viewer.findViewById(R.id.feeds_website_webview);
        assertEquals("http://127.0.0.1:18080/padcloud/feeds/site.html", shadowOf(page).getLastLoadedUrl());
        DraggedDrawer drawer = viewer.findViewById(R.id.right);
        // The wait ends only when the drawer is as wide as the display, that is, when the website
        // covers the whole screen.
        StandIns.waitFor(() -> drawer.getWidth() == viewer.getResources().getDisplayMetrics().widthPixels);
        assertTrue(page.isShown());
    }

    @Test
    public void anAlbumSourceOpensItsPhotosAsAGridAndAPhotoFullScreen() throws Throwable {
        // An album's photos as the last load from the Graph API stored them; the device is
        // offline now, so the reader lists the stored sources and their stored items.
        EnFeedSource album = new EnFeedSource();
        album.setId(21);
        album.setTitle("Photo album");
        album.setDescription("Pictures of the issues");
        album.setFeedType(FeedType.FEED_TYPE_FACEBOOK_PAGE_ALBUM.getValue());
        album.setPageurl("1234");
        BuFeed.saveFeedSourcesListToDatabase(List.of(album), context);
        List<EnFeedItem> photos = new ArrayList<>();
        for (String issue : List.of("2024-03", "2024-06", "2024-09")) {
            EnFeedItem photo = new EnFeedItem();
            photo.setId("photo-" + issue);
            photo.setFeedType(album.getFeedType());
            photo.setFeedSourceId(album.getId());
            // The text and the image address are both the cover file; the title is empty.
            photo.setText("http://127.0.0.1:18080/padcloud/files/" + issue + "/cover.png");
            photo.setImageUrl("http://127.0.0.1:18080/padcloud/files/" + issue + "/cover.png");
            photo.setTitle("");
            photos.add(photo);
        }
        BuFeed.saveItemListToDatabase(photos, context);
        goOffline();

        // Three photos were stored, so the grid waits for three cells.
        openAlbum(openReader(), "Photo album", 3);
    }

    @Test
    public void aTwitterSourceListsTheAccountsTweets() throws Exception {
        AcPdfViewer viewer = openReader();
        ListView tweets = openSource(viewer, openDrawer(viewer), "On Twitter");
        assertEquals(List.of("The autumn issue is out: forty pages on harvest, cities and the sea.",
                "Summer readers' letters are in. Thank you for writing! 127.0.0.1:18080/padcloud/feeds/site.html#letters"), texts(tweets, R.id.text));
        // Each time row joins the source's title and the tweet's date.
        assertEquals(List.of("On Twitter September 2, 2024", "On Twitter June 4, 2024"), texts(tweets, R.id.time));
        // The rows show no screen name; the listed tweets hold it.
        for (int i = 0; i < 2; i++) {
            assertEquals("samplepublisher", ((EnFeedItem) tweets.getAdapter().getItem(i)).getScreenName());
        }
    }

    @Test
    public void facebookPageAndGroupSourcesListTheirPosts() throws Exception {
        AcPdfViewer viewer = openReader();
        ListView sources = openDrawer(viewer);
        ListView posts = openSource(viewer, sources, "On Facebook");
        assertEquals(List.of("Our autumn issue is in the app now: http://127.0.0.1:18080/padcloud/feeds/site.html#autumn",
                "Thank you for your summer letters, some of them are printed in June."), texts(posts, R.id.text));

        back(viewer);
        ListView groupPosts = openSource(viewer, sources, "Readers' group");
        assertEquals(List.of("Who else read the harvest story twice?", "Looking forward to the autumn issue."),
                texts(groupPosts, R.id.text));
    }

    @Test
    public void facebookPostsKeepTheirTimeOnADeviceOutsideUtc() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is shared by the whole JVM, so it is restored in the finally block to
        // keep later tests in their usual zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            AcPdfViewer viewer = openReader();
            ListView groupPosts = openSource(viewer, openDrawer(viewer), "Readers' group");
            // The expected instant is the same in every zone; in Berlin in September it reads
            // 20:45 local time, two hours ahead of UTC.
            assertEquals(Instant.parse("2024-09-03T18:45:00Z"),
                    ((EnFeedItem) groupPosts.getAdapter().getItem(0)).getDate().toInstant());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void youtubeSourcesListTheirVideosAndAVideoOpensOnYoutube() throws Exception {
        AcPdfViewer viewer = openReader();
        ListView sources = openDrawer(viewer);
        ListView uploads = openSource(viewer, sources, "Videos");
        assertEquals(List.of("The autumn issue in a minute", "The summer issue in a minute"), texts(uploads, R.id.title));
        assertEquals(List.of("samplepublisher", "samplepublisher"), texts(uploads, R.id.name));
        // The second row is the summer video, so the watch address must carry its id.
        uploads.performItemClick(uploads.getChildAt(1), 1, 1);
        Intent watch = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, watch.getAction());
        assertEquals("https://www.youtube.com/watch?v=smpSummer24", watch.getDataString());

        back(viewer);
        // A playlist source is opened the same way after going back to the source list.
        ListView playlist = openSource(viewer, sources, "Making of");
        assertEquals(List.of("Making of: the autumn cover", "Making of: the summer cover"), texts(playlist, R.id.title));
    }

    @Test
    public void anAlbumSourceShowsTheAlbumsPhotosFromFacebook() throws Exception {
        FeedsGridViewActivity grid = openAlbum(openReader(), "Cover shoots", 2);
        assertEquals("Cover shoots", ((TextView) grid.findViewById(R.id.actionbar_albumname)).getText().toString());
    }

    @Test
    public void sourcesOfUnknownAccountsAreLeftOut() throws Exception {
        // The served list is replaced by one RSS source and three sources whose accounts the
        // services don't know; it is reset to null in the finally block so later tests get the
        // usual list.
        StandIns.start().setFeedsList("""
                [{"feed": {"id": 11, "title": "Newsroom", "feedType": 1, "order": 1,
                           "pageurl": "http://127.0.0.1:18080/padcloud/feeds/news.rss"}},
                 {"feed": {"id": 31, "title": "Gone from Twitter", "feedType": 5, "order": 2, "pageurl": "nosuchaccount"}},
                 {"feed": {"id": 32, "title": "Gone from Facebook", "feedType": 4, "order": 3, "pageurl": "nosuchpage"}},
                 {"feed": {"id": 33, "title": "Gone from YouTube", "feedType": 9, "order": 4, "pageurl": "nosuchuser"}}]""");
        try {
            assertEquals(List.of("Newsroom"), texts(openDrawer(openReader()), R.id.feeds_source_title));
        } finally {
            StandIns.start().setFeedsList(null);
        }
    }

    @Test
    public void aSourceTitleWithAnAccentAcrossTheFirstKilobyteOfTheAnswerIsShownWhole() throws Exception {
        // The padding goes into the note field; the title text starts with a closing quote, so it
        // ends that field and opens the real title key.
        String head = "[{\"feed\": {\"id\": 11, \"feedType\": 1, \"order\": 1,"
                + " \"pageurl\": \"http://127.0.0.1:18080/padcloud/feeds/news.rss\", \"note\": \"";
        String title = "\", \"title\": \"Actualit";
        // The two bytes of the é are the answer's 1024th and 1025th.
        StandIns.start().setFeedsList(head + "x".repeat(1023 - head.length() - title.length()) + title + "\u00e9\"}}]");
        try {
            assertEquals(List.of("Actualit\u00e9"), texts(openDrawer(openReader()), R.id.feeds_source_title));
        } finally {
            StandIns.start().setFeedsList(null);
        }
    }

    @Test
    public void loadingMoreOfAnRssSourceThatHasNoNewItemsRemovesTheFooter() throws Exception {
        AcPdfViewer viewer = openReader();
        ListView items = openRssSource(viewer);
        // The footer is the last child of the list.
        View footer = items.getChildAt(items.getChildCount() - 1);
        assertEquals("Load more", ((TextView) footer.findViewById(R.id.tv_load_more)).getText().toString());

        // An RSS document has no pages: read again, it holds only the items listed already.
        footer.performClick();
        StandIns.waitFor(() -> items.getFooterViewsCount() == 0);
        // The same three items remain, without duplicates from the second read.
        assertEquals(3, items.getAdapter().getCount());
    }

    @Test
    public void theLoadedSourcesAndTheirItemsAreStoredAndReadBack() throws Throwable {
        openRssSource(openReader());

        List<String> stored = new ArrayList<>();
        // Each stored source is read back as its id, title and FeedType name, in the server's
        // order.
        for (EnFeedSource source : BuFeed.retriveFeedSourcesFromDatabase(context)) {
            stored.add(source.getId() + " " + source.getTitle() + " " + FeedType.forValue(source.getFeedType()));
        }
        assertEquals(List.of("11 Newsroom FEED_TYPE_RSS_FEED", "12 Our website FEED_TYPE_WEBSITE",
                "13 On Twitter FEED_TYPE_TWITTER_USERS_LATEST_TWEETS", "14 On Facebook FEED_TYPE_FACEBOOK_PAGE_PUBLIC_POSTS",
                "15 Videos FEED_TYPE_YOUTUBE_USERS_LATEST_VIDEOS", "16 Readers' group FEED_TYPE_FACEBOOK_PAGE_GROUP_POSTS",
                "17 Cover shoots FEED_TYPE_FACEBOOK_PAGE_ALBUM", "18 Making of FEED_TYPE_YOUTUBE_PLAYLIST"), stored);

        EnFeedSource newsroom = BuFeed.getFeedSourceByIdFromDatabase(context, "11");
        assertEquals("http://127.0.0.1:18080/padcloud/feeds/news.rss", newsroom.getPageurl());
        List<EnFeedItem> items = BuFeed.retriveFeedFromDatabase(context, newsroom);
        assertEquals(3, items.size());
        EnFeedItem autumn = items.get(0);
        // An RSS item's id is its link.
        assertEquals("http://127.0.0.1:18080/padcloud/feeds/site.html#autumn", autumn.getId());
        assertEquals("Forty pages on harvest, cities and the sea.", autumn.getText());
        assertEquals("http://127.0.0.1:18080/padcloud/files/2024-09/cover.png", autumn.getImageUrl());
        assertEquals(Instant.parse("2024-09-02T08:30:00Z"), autumn.getDate().toInstant());
    }

    @Test
    public void withoutTheServerTheReaderOffersNoFeeds() throws Exception {
        // The server is stopped before the reader opens, so loading the feeds fails from the
        // start.
        StandIns.stop();
        AcPdfViewer viewer = openReader();
        StandIns.waitFor(() -> !FeedDataSource.getInstance().isLoading());
        View page = viewer.findViewById(R.id.PDFView);
        tap(page, page.getWidth() * 0.6f, page.getHeight() / 2f);
        // Waiting for the page number bar proves the tap took effect, so the missing handle below
        // is not just a slow tap.
        StandIns.waitFor(() -> viewer.findViewById(R.id.txv_pageNo).isShown());

        assertFalse(viewer.findViewById(R.id.right_handle).isShown());
        assertFalse(((DragLayout) viewer.findViewById(R.id.drawer_layout)).isDrawerVisible(viewer.findViewById(R.id.right)));
        // A failed load leaves no sources in the database.
        assertEquals(0, BuFeed.retriveFeedSourcesFromDatabase(context).size());
    }

    @Test
    public void webAddressesInPostsAndTweetsOpenThroughTheLinkHandler() throws Exception {
        AcPdfViewer viewer = openReader();
        ListView sources = openDrawer(viewer);
        ListView posts = openSource(viewer, sources, "On Facebook");
        // The tapped text has no scheme; in the Facebook post it is part of a longer address,
        // while in the tweet it is the whole address.
        tapOn(posts.getChildAt(0).findViewById(R.id.text), "127.0.0.1:18080/padcloud/feeds/site.html#autumn");
        // The link handler opens it with the http scheme.
        assertEquals("http://127.0.0.1:18080/padcloud/feeds/site.html#autumn", viewedLink(viewer));

        back(viewer);
        ListView tweets = openSource(viewer, sources, "On Twitter");
        tapOn(tweets.getChildAt(1).findViewById(R.id.text), "127.0.0.1:18080/padcloud/feeds/site.html#letters");
        assertEquals("http://127.0.0.1:18080/padcloud/feeds/site.html#letters", viewedLink(viewer));
    }

    @Test
    public void offlineTheDrawerStillListsEverySourceWithItsStoredItems() throws Exception {
        // The first reader, opened online, stores the sources and the items it shows.
        openDrawer(openReader());
        goOffline();
        // Clearing the singleton while offline forces the second reader to read from the database.
        FeedDataSource.getInstance().setFeedsData(new HashMap<>());
        FeedDataSource.getInstance().setFeedSourceList(null);
        AcPdfViewer viewer = openReader();
        ListView sources = openDrawer(viewer);
        // A website is listed only online: it has no stored items.
        assertEquals(List.of("Newsroom", "On Twitter", "On Facebook", "Videos", "Readers' group", "Cover shoots",
                "Making of"), texts(sources, R.id.feeds_source_title));
        assertEquals(List.of("The autumn issue in a minute", "The summer issue in a minute"),
                texts(openSource(viewer, sources, "Videos"), R.id.title));
    }
}
