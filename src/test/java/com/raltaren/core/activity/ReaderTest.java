package com.raltaren.core.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import com.raltaren.core.R;
import com.raltaren.core.StandIns;
import com.raltaren.core.readpdf.APGPDFReaderNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import vn.obnonex.android.core.util.PreferenceManager;

/** Reading a downloaded issue on a tablet, opened from its cover on the start screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw720dp-w720dp-h1280dp-port")
public class ReaderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The start screen once the first cover's issue is downloaded from the stand-in servers. */
    static AcTitleCoversView downloadTheFirstIssue(Context context) throws Exception {
        StandIns.freshDatabase();
        StandIns.mountStorage();
        StandIns.start();
        AcTitleCoversView screen = AcTitleCoversViewTest.launch(context);
        Gallery gallery = screen.findViewById(R.id.gallery_covers);
        StandIns.waitFor(() -> gallery.getAdapter().getCount() == 3);
        gallery.performItemClick(null, 0, 0);
        Thread.sleep(200);
        StandIns.waitFor(() -> AcTitleCoversView.currentlyDownloadingIssue == null);
        return screen;
    }

    /** Taps the downloaded first cover and starts the reader it asks for. */
    static AcPdfViewer openFromItsCover(AcTitleCoversView screen) {
        // A reader who has seen the feeds drawer's first-run demo, which takes the first touch.
        new PreferenceManager(screen).saveBoolean("feedAnimationShowed", true);
        ((Gallery) screen.findViewById(R.id.gallery_covers)).performItemClick(null, 0, 0);
        Intent reader = shadowOf(screen).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(AcPdfViewer.class, reader).setup().get();
    }

    /** Downloads the first issue from its cover and opens it in the reader, shown at its first page. */
    static AcPdfViewer openFromItsCover(Context context) throws Exception {
        AcPdfViewer viewer = openFromItsCover(downloadTheFirstIssue(context));
        TextView pageNo = viewer.findViewById(R.id.txv_pageNo);
        StandIns.waitFor(() -> "Page 1 of 2".contentEquals(pageNo.getText()));
        return viewer;
    }

    static void swipe(View view, float fromX, float toX) {
        long down = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int step = 1; step <= 5; step++) {
            float x = fromX + (toX - fromX) * step / 5;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, toX, y, 0));
    }

    static void tap(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void theCoverOpensTheIssueAtItsFirstPage() throws Exception {
        AcPdfViewer viewer = openFromItsCover(context);
        APGPDFReaderNew pdf = viewer.findViewById(R.id.PDFView);
        assertEquals(0, pdf.viewGetCurPageNo());
    }

    @Test
    public void swipingTurnsToTheNextPageAndBackAndATapShowsThePageShown() throws Exception {
        AcPdfViewer viewer = openFromItsCover(context);
        APGPDFReaderNew pdf = viewer.findViewById(R.id.PDFView);
        TextView pageNo = viewer.findViewById(R.id.txv_pageNo);

        swipe(pdf, pdf.getWidth() * 0.9f, pdf.getWidth() * 0.1f);
        StandIns.waitFor(() -> pdf.viewGetCurPageNo() == 1);
        // A tap in the middle of the page's right half shows the bars, which tell the page shown.
        tap(pdf, pdf.getWidth() * 0.6f, pdf.getHeight() / 2f);
        StandIns.waitFor(() -> pageNo.isShown() && "Page 2 of 2".contentEquals(pageNo.getText()));

        swipe(pdf, pdf.getWidth() * 0.1f, pdf.getWidth() * 0.9f);
        StandIns.waitFor(() -> pdf.viewGetCurPageNo() == 0);
    }

    @Test
    public void aTapOnThePagesExactMiddleStaysOnThePage() throws Exception {
        AcPdfViewer viewer = openFromItsCover(context);
        APGPDFReaderNew pdf = viewer.findViewById(R.id.PDFView);
        swipe(pdf, pdf.getWidth() * 0.9f, pdf.getWidth() * 0.1f);
        StandIns.waitFor(() -> pdf.viewGetCurPageNo() == 1);

        tap(pdf, pdf.getWidth() / 2f, pdf.getHeight() / 2f);
        Thread.sleep(500); // time for a page turn that the tap would start
        StandIns.waitFor(() -> true);
        assertEquals(1, pdf.viewGetCurPageNo());
    }
}
