/*
 * Supplies the views of a cover-flow list of publication issues, backed by a bitmap cache of
 * covers keyed by each issue's unique ID. Subclasses look up, create and store issues through
 * three abstract hooks, and getItem combines them so that an issue is rebuilt whenever its cover
 * is no longer cached. getView reads the issue's cover from the cache and sizes the cell to that
 * bitmap. It then overlays a spinning download indicator, a schedule indicator or neither, and a
 * delete button whose visibility follows the issue's state. The parent's context must be an
 * AcTitleCoversView, because getView casts it for the delete click listener and reads its static
 * currently downloading issue.
 */
package com.raltaren.core.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.raltaren.core.R;
import com.raltaren.core.activity.AcTitleCoversView;
import com.raltaren.core.entity.EnPublicationIssue;
import com.raltaren.core.util.Utils;
import com.raltaren.core.view.ItemCoverImage;

import java.lang.ref.WeakReference;

public abstract class AbstractCoverFlowImageAdapter extends BaseAdapter {

    /**
     * Cover bitmaps keyed by issue unique ID, taken from Utils.findOrCreateCoverCache. A missing
     * entry makes getItem recreate the issue, and the entry's size sets each cell's size.
     */
    protected LruCache<String, Bitmap> mMemoryCache;

    private Context mContext;

    protected byte[] appKey;

    protected String serverFileToken;

    protected String filePassword;

    protected float width = 0;

    protected float height = 0;

    /**
     * The cached bitmap height is taken to be the cover height times (1 + 2 * ratio); at 0 or
     * below, the derived cover height stays 0 and the indicator and delete offsets collapse to 0.
     */
    protected float imageReflectionRatio;

    protected float reflectionGap;

    /**
     * Subtracted from the delete button's left margin, which shifts the button left of the
     * bitmap's right edge by this many pixels.
     */
    protected int mMarginLeft;

    /**
     * Issues by position through weak references, so an entry can read as null once nothing else
     * holds the issue.
     */
    protected SparseArray<WeakReference<EnPublicationIssue>> publicationIssuesMap = new SparseArray<WeakReference<EnPublicationIssue>>();

    private int centerPosition = 0;

    /**
     * Takes the cover cache, stores the context and empties the position map, in that order.
     */
    public AbstractCoverFlowImageAdapter(Context context) {
        if (mMemoryCache != null) {
            mMemoryCache.evictAll();
        }
        mMemoryCache = Utils.findOrCreateCoverCache();
        setContext(context);
        clearPublicationIssuesMap();
    }

    public synchronized void setWidth(float width) {
        this.width = width;
    }

    public synchronized void setHeight(float height) {
        this.height = height;
    }

    public synchronized void setCenterPosition(int centerPosition) {
        this.centerPosition = centerPosition;
    }

    public synchronized int getCenterPosition() {
        return centerPosition;
    }

    public synchronized void setImageReflectionRatio(
            float imageReflectionRatio) {
        this.imageReflectionRatio = imageReflectionRatio;
    }

    public synchronized void clearPublicationIssuesMap() {
        publicationIssuesMap.clear();
    }

    /**
     * Returns the issue from getItemByPosition while its cover is still cached; when that issue is
     * null or its cover was evicted, createIssue builds one and putItemToMap stores it. Unlike
     * getView, this method is not synchronized, and getView calls it several times per cell.
     */
    @Override
    public final EnPublicationIssue getItem(int position) {

        EnPublicationIssue issue = getItemByPosition(position);
        if (issue != null) {
            if (mMemoryCache.get(issue.getUniqueID()) == null) {
                issue = createIssue(position);
                putItemToMap(position, issue);
            }
        } else {

            issue = createIssue(position);
            putItemToMap(position, issue);
        }
        return issue;
    }

    @Override
    public final synchronized long getItemId(int position) {
        return position;
    }

    /**
     * Builds a cell sized to the cover bitmap, holding the cover, a download or schedule
     * indicator, and a delete button. The child views are created only when convertView is null,
     * while the cover, the indicator and the delete button are updated on every call.
     */
    @Override
    @SuppressWarnings("deprecation")
    public final synchronized ItemCoverImage getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        Resources rs = context.getResources();
        // Only the dimensions are decoded, and this options object is reused for the indicator
        // drawable's size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        Bitmap bitmap = mMemoryCache.get(getItem(position).getUniqueID());
        if (bitmap == null) {
            bitmap = mMemoryCache.get(getItem(position).getUniqueID());
        }

        int bW = bitmap.getWidth();
        int bH = bitmap.getHeight();
        int originalImageHeight = 0;
        if (imageReflectionRatio > 0) {
            // For example, a 600-pixel-high bitmap with ratio 0.25 gives 600 / 1.5 = 400.
            originalImageHeight = (int) (bH / (1 + imageReflectionRatio * 2));
        }

        ItemCoverImage layoutCover;
        if (convertView == null) {
            layoutCover = new ItemCoverImage(context);

            // ImageView
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bW, bH);
            ImageView imageView = new ImageView(context);
            imageView.setId(R.id.img_cover);
            imageView.setLayoutParams(params);
            imageView.setImageBitmap(bitmap);
            layoutCover.addView(imageView);

            // Image download
            int downloadWidth = bW / 2;
            ImageView imageDownloadCreate = new ImageView(context);
            imageDownloadCreate.setId(R.id.img_cover_download);
            BitmapFactory.decodeResource(rs, R.drawable.ic_downloading, options);
            // The indicator is half the bitmap width, with its height scaled to keep the
            // drawable's aspect ratio; a 300-wide bitmap and a 64x48 drawable give 150 x 112.
            RelativeLayout.LayoutParams paramsDownload = new RelativeLayout.LayoutParams(downloadWidth,
                    (int) (options.outHeight * ((float) downloadWidth / (float) options.outWidth)));
            if (Utils.isTabletDevice(context)) {
                paramsDownload.addRule(RelativeLayout.CENTER_IN_PARENT);
            } else {
                // Top margin is height * ratio + height / 2 - indicatorHeight with integer
                // halving; with height 400, ratio 0.25 and indicator 112 it is 100 + 200 - 112 =
                // 188, so the indicator's bottom edge lands 300 pixels down.
                paramsDownload.setMargins(0,
                        (int) ((originalImageHeight) * imageReflectionRatio
                                + ((originalImageHeight) / 2 - paramsDownload.height)), 0, 0);
                paramsDownload.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }
            layoutCover.addView(imageDownloadCreate, paramsDownload);

            // Image Delete
            LinearLayout linTemp = new LinearLayout(context);
            // The delete button's container gets the same size as the cover bitmap, so the
            // button's margins are measured across the whole cell.
            linTemp.setLayoutParams(params);
            ImageView imgDeleteIssue = new ImageView(context);
            imgDeleteIssue.setId(R.id.img_issue_delete);
            imgDeleteIssue.setImageResource(R.drawable.ic_delete);
            imgDeleteIssue.setVisibility(View.GONE);
            imgDeleteIssue.setClickable(true);
            // Throws ClassCastException when the parent's context is not an AcTitleCoversView.
            imgDeleteIssue.setOnClickListener((AcTitleCoversView) parent.getContext());
            linTemp.addView(imgDeleteIssue);
            layoutCover.addView(linTemp);
        } else {
            layoutCover = (ItemCoverImage) convertView;
            ((ImageView) layoutCover.findViewById(R.id.img_cover)).setImageBitmap(bitmap);
        }

        // Find the views
        ImageView imageDownload = (ImageView) layoutCover.findViewById(R.id.img_cover_download);
        ImageView imageDelete = (ImageView) layoutCover.findViewById(R.id.img_issue_delete);

        // ====================================================DISPLAY DOWNLOAD IMAGE==============
        float scaledDensity = Utils.getDisplayMetrics(context).scaledDensity;

        // Get the width of the resource
        BitmapFactory.decodeResource(rs, R.drawable.ic_delete, options);

        // The delete button is a fixed 48 by 48 units scaled by the font density, not by the
        // decoded drawable size.
        int deleteIconW = (int) (48 * scaledDensity);
        int deleteIconH = (int) (48 * scaledDensity);
        LinearLayout.LayoutParams paramsInfo = new LinearLayout.LayoutParams(deleteIconW, deleteIconH);
        // For example, bitmap width 300, scaledDensity 2 (icon 96) and mMarginLeft 10 give a left
        // margin of 194.
        int marginLeft = bW - deleteIconW - mMarginLeft;
        paramsInfo.setMargins(marginLeft, (int) (originalImageHeight * imageReflectionRatio), 0, 0);
        imageDelete.setLayoutParams(paramsInfo);

        AcTitleCoversView context1 = (AcTitleCoversView) parent.getContext();
        // A static field on the activity, so any cell whose issue has the same unique ID shows the
        // spinner.
        EnPublicationIssue currentIssueDownload = AcTitleCoversView.currentlyDownloadingIssue;

        if ((currentIssueDownload != null)
                && (getItem(position)).getUniqueID().equals(currentIssueDownload.getUniqueID())) {
            imageDownload.setImageResource(R.drawable.ic_downloading);
            imageDownload.setVisibility(View.VISIBLE);
            // Cancels any animator already tagged on this view before starting a new one, so
            // repeated getView calls for the same cell do not stack rotations.
            stopRotation(imageDownload);
            // With one target value, the rotation runs from the current angle, reset to 0 when an
            // earlier animator was stopped, to 360 every 2 seconds, restarting forever.
            ObjectAnimator rotation = ObjectAnimator.ofFloat(imageDownload, "rotation", new float[] { 360f })
                    .setDuration(2000);
            rotation.setRepeatMode(ObjectAnimator.RESTART);
            rotation.setRepeatCount(ObjectAnimator.INFINITE);
            rotation.setInterpolator(new LinearInterpolator());
            rotation.start();
            // The animator is kept under the view's tag so that a later call can cancel it.
            imageDownload.setTag(R.id.img_cover_download, rotation);
        } else {
            // Any count above zero counts as scheduled; the rotation is stopped because a recycled
            // cell may still be spinning.
            if (getItem(position).getScheduledForDownload() > 0) {
                imageDownload.setImageResource(R.drawable.ic_schedule_download);
                imageDownload.clearAnimation();
                stopRotation(imageDownload);
                imageDownload.setVisibility(View.VISIBLE);
            } else {
                imageDownload.clearAnimation();
                stopRotation(imageDownload);
                imageDownload.setVisibility(View.GONE);
            }
        }

        // The delete button appears only when the issue is deletable, downloaded and ready, and
        // has a download limit.
        if ((getItem(position).isCanNotBeDeleted() == false)
                && (getItem(position).isDownloadedAndReady() == true)
                && (getItem(position).hasDownloadLimit() == true)) {
            imageDelete.setImageResource(R.drawable.ic_delete);
            imageDelete.setVisibility(View.VISIBLE);
        } else {
            imageDelete.setVisibility(View.GONE);
        }

        return layoutCover;
    }

    /**
     * Does nothing unless an animator is stored under the tag key; otherwise it cancels it, clears
     * the tag and sets the angle back to 0.
     */
    private static void stopRotation(ImageView view) {
        Object tag = view.getTag(R.id.img_cover_download);
        if (tag instanceof ObjectAnimator) {
            ((ObjectAnimator) tag).cancel();
            view.setTag(R.id.img_cover_download, null);
            view.setRotation(0f);
        }
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Returns the stored issue for a position, or null, which makes getItem create one.
     */
    protected abstract EnPublicationIssue getItemByPosition(int pos);

    /**
     * Called by getItem when no issue is stored or the stored issue's cover is missing from the
     * cache.
     */
    protected abstract EnPublicationIssue createIssue(int pos);

    /**
     * Receives every issue that getItem has just created, together with its position.
     */
    protected abstract void putItemToMap(int pos, EnPublicationIssue issue);

}
