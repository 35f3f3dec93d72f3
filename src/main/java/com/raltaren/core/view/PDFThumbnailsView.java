/*
 * Shows a scrollable grid of page thumbnails in which each entry of the list becomes one vertical
 * column of page tiles inside a two-dimensional scroller. Every tile starts out showing one shared
 * white placeholder bitmap. The constructor inflates the layout and registers the layout, touch
 * and scroll-stop listeners, and intProperties must then supply the data, size the tiles and build
 * the columns before the first layout pass. On that first pass the scroller jumps to the start
 * page, and later each finger lift followed by a stopped scroll runs showImage, which loads real
 * images into visible placeholder tiles. Tapping a tile hands its page number to the hosting
 * AcPdfViewer.
 */
package com.raltaren.core.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltaren.core.R;
import com.raltaren.core.activity.AcPdfViewer;
import com.raltaren.core.encrypted.image.loader.EncryptedImageLoader;
import com.raltaren.core.entity.EnPageArticleStructure;
import com.raltaren.core.entity.EnPageThumbnail;
import com.raltaren.core.entity.EnPublicationIssue;
import com.raltaren.core.util.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;

public class PDFThumbnailsView extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener,
        View.OnClickListener {
    /**
     * Prefix for each tile's root-view tag, so page 12 becomes "page12"; showImage finds tiles by
     * this string with findViewWithTag.
     */
    private static final String TAG = "page";
    // DataSource
    private ArrayList<EnPageArticleStructure> lstPagesThumbnails;
    private LayoutInflater inflater;
    private float density;
    private int screenWidth;
    /**
     * Shared placeholder that every tile starts with; showImage compares against it by identity to
     * find tiles whose image has not been requested yet.
     */
    private Bitmap background;
    private int itemWidth;
    private int itemHeight;
    /**
     * Spacing in dp, turned into pixels by multiplying by density; intItemsLayout uses it for the
     * left and right tile margins.
     */
    private int verticalSpacing = 4;
    private int horizontalSpacing = 4;
    private EnPublicationIssue item;
    /**
     * Starts as the scroller's hit rect, then serves as the output rectangle of
     * getLocalVisibleRect in showImage, so its contents are overwritten on every visibility check.
     */
    private Rect scrollBounds;
    // view
    private TwoDScrollView scroll_view;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Set on finger lift and cleared when the scroll stops, so only one scroller task is started
     * per gesture even if several ACTION_UP events arrive.
     */
    private boolean isShowingImage = false;
    private int startPage;
    private ViewTreeObserver vto;
    /**
     * Handed unchanged to EncryptedImageLoader for tiles that are not read from assets.
     */
    private byte[] appKey;

    public PDFThumbnailsView(Context context, byte[] appKey) {
        super(context);
        this.appKey = appKey;
        intViews(R.layout.layout_pdf_thumnails);
        vto = this.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(PDFThumbnailsView.this);
        scroll_view = (TwoDScrollView) findViewById(R.id.scene_scroller);
        // Returning false leaves the event unconsumed, so the scroller still handles the drag
        // itself; this listener only starts the scroll-stop watch.
        scroll_view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (isShowingImage == false) {
                        isShowingImage = true;
                        scroll_view.startScrollerTask();
                    }
                    break;
                }
                return false;
            }
        });
        scroll_view.setOnScrollStoppedListener(new TwoDScrollView.OnScrollStoppedListener() {
            @Override
            public void onScrollStopped() {
                showImage();
                isShowingImage = false;
            }
        });
    }

    /**
     * Must run before the first layout pass, because onGlobalLayout and showImage read the list,
     * tile size and placeholder set here. The list and its first entry's page list must not be
     * empty, since the first page decides the tile orientation for the whole grid.
     */
    public void intProperties(final EnPublicationIssue item, ArrayList<EnPageArticleStructure> lstPagesThumbnails,
            int startPage) {
        this.item = item;
        this.lstPagesThumbnails = lstPagesThumbnails;
        this.startPage = startPage;

        inflater = LayoutInflater.from(getContext());
        DisplayMetrics metrics = Utils.getDisplayMetrics(getContext());
        density = metrics.density;
        screenWidth = metrics.widthPixels;
        scrollBounds = new Rect();
        scroll_view.getHitRect(scrollBounds);
        // compute shape for item
        boolean isLandscape = isLandscape(lstPagesThumbnails.get(0).getLstPage().get(0).getThumbPath());
        if (Utils.isTabletDevice(getContext())) {
            Configuration config = getResources().getConfiguration();
            if (isLandscape) {
                // Large tablets scale the base size, so with scaledDensity 2 a landscape tile is
                // 630 by 470 px, while smaller tablets use 315 by 235 raw pixels.
                if (config.smallestScreenWidthDp > 600) {
                    itemWidth = (int) (metrics.scaledDensity * 315);
                    itemHeight = (int) (metrics.scaledDensity * 235);
                } else {
                    itemWidth = 315;
                    itemHeight = 235;
                }

            } else {
                if (config.smallestScreenWidthDp > 600) {
                    itemWidth = (int) (metrics.scaledDensity * 235);
                    itemHeight = (int) (metrics.scaledDensity * 315);
                } else {
                    itemWidth = 235;
                    itemHeight = 315;
                }
            }
        } else {
            if (isLandscape) {
                itemWidth = (int) (metrics.scaledDensity * 165);
                itemHeight = (int) (metrics.scaledDensity * 125);
            } else {
                itemWidth = (int) (metrics.scaledDensity * 125);
                itemHeight = (int) (metrics.scaledDensity * 165);
            }
        }
        // The placeholder is exactly one tile in size and filled white, so unloaded tiles show as
        // white blanks of the right shape.
        background = Bitmap.createBitmap(itemWidth, itemHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(background);
        canvas.drawColor(Color.WHITE);
        // Caching in memory and on disc lets tiles scrolled out and back in be served from the
        // cache.
        options = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.ARGB_8888).cacheInMemory()
                .cacheOnDisc()
                .build();
        imageLoader = ImageLoader.getInstance();
        addThumbnails();
        TextView txvPdfNameThumbnail = (TextView) findViewById(R.id.txv_pdfNameThumnail);
        txvPdfNameThumbnail.setText(item.getTitle());
    }

    /**
     * Decodes only the image bounds (inJustDecodeBounds), so no pixel memory is allocated. Bundled
     * issues (isCanNotBeDeleted) read the path from app assets and other issues read it as a file
     * path; an I/O failure is swallowed. A square image counts as portrait, because the test is
     * strictly greater.
     */
    private boolean isLandscape(String pathName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (item.isCanNotBeDeleted()) {
            InputStream in = null;
            try {
                in = getContext().getAssets().open(pathName);
                BitmapFactory.decodeStream(in, null, options);
            } catch (IOException e) {
            } finally {
                IOUtils.closeQuietly(in);
            }
        } else {
            BitmapFactory.decodeFile(pathName, options);
        }
        return options.outWidth > options.outHeight;
    }

    public void intViews(int layoutId) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's views become children of this view and
        // findViewById on this view can reach them.
        inflater.inflate(layoutId, this, true);
    }

    /**
     * Sizes the scene container to the larger of the window size and the grid size, so the
     * scroller can reach every tile. Width is columns times (tile width plus two margins); with 3
     * columns, a 250 px tile and an 8 px margin that gives 3*250 + 3*2*8 = 798. Height is that of
     * the tallest column.
     */
    private void addThumbnails() {
        int thumbWidth = getActivity().getWindow().getAttributes().width;
        int thumbHeight = getActivity().getWindow().getAttributes().height;
        LinearLayout scene_container = (LinearLayout) findViewById(R.id.scene_container);
        int countColumn = lstPagesThumbnails.size();
        int tempWidth = countColumn * itemWidth + countColumn * 2 * (int) (verticalSpacing * density);
        int tempHeight = 0;
        for (int i = 0; i < countColumn; i++) {
            EnPageArticleStructure pageArticle = lstPagesThumbnails.get(i);
            ArrayList<EnPageThumbnail> arrEnPageThumbnail = pageArticle.getLstPage();
            int countRow = arrEnPageThumbnail.size();
            int thumbnailsHeight = countRow * itemHeight + countRow * 2 * (int) (horizontalSpacing * density);
            if (tempHeight < thumbnailsHeight) {
                tempHeight = thumbnailsHeight;
            }
            LinearLayout itemsLayout = intItemsLayout(arrEnPageThumbnail);
            scene_container.addView(itemsLayout);
        }
        if (tempWidth > thumbWidth) {
            thumbWidth = tempWidth;
        }
        if (tempHeight > thumbHeight) {
            thumbHeight = tempHeight;
        }
        scene_container.setLayoutParams(new FrameLayout.LayoutParams(thumbWidth, thumbHeight));
    }

    /**
     * Builds one vertical column. Each tile is inflated without a parent, so its layout params are
     * set here by hand. The image view carries the bare Integer page number for onClick, and the
     * tile root carries the TAG string for showImage.
     */
    private LinearLayout intItemsLayout(ArrayList<EnPageThumbnail> arrEnPageThumbnail) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        int resLayoutThumb = R.layout.layout_item_thumbnail;
        for (EnPageThumbnail enPageThumbnail : arrEnPageThumbnail) {
            View item = inflater.inflate(resLayoutThumb, null);
            ImageView imageView = (ImageView) item.findViewById(R.id.thumb_icon);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
            imageView.setImageBitmap(background);
            imageView.setTag(enPageThumbnail.getPageNumber());
            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lparams.setMargins((int) (verticalSpacing * density), (int) (horizontalSpacing * density), (int) (verticalSpacing * density), (int) (horizontalSpacing * density));
            item.setLayoutParams(lparams);
            item.setTag(TAG + enPageThumbnail.getPageNumber());
            item.setOnClickListener(this);
            layout.addView(item);
        }
        return layout;
    }

    /**
     * Estimates the first visible column and row by dividing the scroll offset by the tile pitch;
     * with scrollX 1000, a 250 px tile and 4 dp spacing at density 2 the pitch is 266 and x is 3.
     * Each tile from there is checked with getLocalVisibleRect, and once a visible tile has been
     * found, the first hidden one below it ends that column.
     */
    public void showImage() {
        int scrollX = scroll_view.getScrollX();
        int scrollY = scroll_view.getScrollY();
        int x = (int) (scrollX / (itemWidth + (int) (horizontalSpacing * 2 * density)));
        int y = (int) (scrollY / (itemHeight + (int) (verticalSpacing * 2 * density)));
        boolean isFoundedItemOnRow = false;
        // The last column index to visit (inclusive), clamped to the last column.
        int lastColumn = (int) Math.ceil((screenWidth + scrollX) / (float) (itemWidth + (int) (verticalSpacing * 2 * density)));
        if (lastColumn >= lstPagesThumbnails.size()) {
            lastColumn = lstPagesThumbnails.size() - 1;
        }
        for (int column = x; column <= lastColumn; column++) {
            EnPageArticleStructure pageArticle = lstPagesThumbnails.get(column);
            ArrayList<EnPageThumbnail> arrEnPageThumbnail = pageArticle.getLstPage();
            int countRow = arrEnPageThumbnail.size();
            for (int row = y; row < countRow; row++) {
                EnPageThumbnail enPageThumbnail = arrEnPageThumbnail.get(row);
                // After an asset image finishes loading, the tile's tag is cleared, so the lookup
                // returns null and that tile is skipped from then on.
                final View viewContent = scroll_view.findViewWithTag(TAG + enPageThumbnail.getPageNumber());
                if (viewContent == null) {
                    continue;
                }
                Rect hitRect = new Rect();
                viewContent.getHitRect(hitRect);
                if (viewContent.getLocalVisibleRect(scrollBounds)) {
                    isFoundedItemOnRow = true;
                    final ImageView imageView = (ImageView) viewContent.findViewById(R.id.thumb_icon);
                    final ProgressBar spinner = (ProgressBar) viewContent.findViewById(R.id.thumb_progress);
                    Drawable drawable = imageView.getDrawable();
                    // The cast holds because intItemsLayout and both loading paths set bitmaps
                    // through setImageBitmap-style calls.
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    // Only tiles still showing the shared placeholder are loaded, so visible tiles
                    // are not requested twice.
                    if (bitmap == background) {
                        if (item.isCanNotBeDeleted()) {
                            String uri = "assets://" + enPageThumbnail.getThumbPath();
                            imageLoader.displayImage(uri, imageView, options, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                    spinner.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    spinner.setVisibility(View.GONE);
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    // Scales the loaded image to exactly the tile size, so every
                                    // tile keeps the grid pitch that showImage's index maths
                                    // relies on.
                                    Bitmap bitmap = Bitmap.createScaledBitmap(loadedImage, itemWidth, itemHeight, false);
                                    spinner.setVisibility(View.GONE);
                                    imageView.setImageBitmap(bitmap);
                                    viewContent.setTag(null);
                                }
                            });
                        } else {
                            EncryptedImageLoader.loadBitmap(getContext(), item.getUniqueID(), enPageThumbnail.getThumbPath().toString(),
                                    imageView, spinner, background, appKey, "0000", "0000");
                        }
                    }
                } else if (isFoundedItemOnRow) {
                    isFoundedItemOnRow = false;
                    break;
                }
            }
        }
    }

    /**
     * Assumes the view was created with an AcPdfViewer as its context; any other context fails
     * with a ClassCastException.
     */
    private AcPdfViewer getActivity() {
        return (AcPdfViewer) getContext();
    }

    @SuppressLint("NewApi")
    @Override
    public void onGlobalLayout() {
        int countColumn = lstPagesThumbnails.size();
        for (int column = 0; column < countColumn; column++) {
            EnPageArticleStructure pageArticle = lstPagesThumbnails.get(column);
            ArrayList<EnPageThumbnail> arrEnPageThumbnail = pageArticle.getLstPage();
            int countRow = arrEnPageThumbnail.size();
            for (int row = 0; row < countRow; row++) {
                EnPageThumbnail enPageThumbnail = arrEnPageThumbnail.get(row);
                if (enPageThumbnail.getPageNumber() == startPage) {
                    final int scrollX = column * itemWidth + (int) (column * 2 * horizontalSpacing * density);
                    final int scrollY = row * itemHeight + (int) (row * 2 * verticalSpacing * density);
                    scroll_view.scrollTo(scrollX, scrollY);
                    break;
                }
            }
        }
        showImage();
        vto = this.getViewTreeObserver();

        // removeOnGlobalLayoutListener is missing on older platform versions
        try {
            vto.removeOnGlobalLayoutListener(this);
        } catch (NoSuchMethodError e) {
            vto.removeGlobalOnLayoutListener(this);
        }
    }

    /**
     * Reads the page number from the image view's Integer tag and not from the root tag, which
     * showImage may already have cleared.
     */
    @Override
    public void onClick(View v) {
        final ImageView imageView = (ImageView) v.findViewById(R.id.thumb_icon);
        int pageNumber = (Integer) imageView.getTag();
        getActivity().thumbnailItemClick(pageNumber);
    }
}
