/*
 * Supplies plain ImageView pages to a ViewPager, one per image path, without fragments.
 * instantiateItem reads each image's dimensions from the app assets when isInternalIssue is set,
 * or from the file system otherwise. On a cache miss it decodes a bitmap at those dimensions and
 * stores it in the shared LruCache keyed by path, then adds the view to the container. destroyItem
 * removes it again. The page object is the view itself, which isViewFromObject matches by
 * identity.
 */
package com.raltaren.core.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.LruCache;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raltaren.core.util.Utils;
import com.raltaren.core.view.FragmentImageGallery;
import com.raltaren.core.view.FragmentImagePdf;
import com.raltaren.core.view.GalleryViewPager;

import java.io.InputStream;
import java.util.List;

public class ImageGalleryNewAdapter extends PagerAdapter {

    private Context mContext;
    private LruCache<String, Bitmap> mMemoryCache;
    private List<String> lstImagePath;
    /**
     * Selects asset streams or file paths for every page.
     */
    private boolean isInternalIssue = false;

    public ImageGalleryNewAdapter(Context context, FragmentManager fm,
                                  LruCache<String, Bitmap> mMemoryCache, List<String> lstImagePath,
                                  boolean isInternalIssue) {
        this.mContext = context;
        this.mMemoryCache = mMemoryCache;
        this.lstImagePath = lstImagePath;
        this.isInternalIssue = isInternalIssue;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        // The ImageView is returned even for an empty list or a failed load, but it is added to
        // the container only after a bitmap has been set.
        ImageView v = new ImageView(mContext);
        try {
            if (lstImagePath != null && lstImagePath.size() != 0) {
                Bitmap bitmap = null;
                String temp = lstImagePath.get(position);
                int pageWidth = 0;
                int pageHeight = 0;
                bitmap = mMemoryCache.get(temp);
                if (isInternalIssue) {
                    // The bounds pass reads this stream, so it is closed and a new asset stream is
                    // opened for the decode.
                    InputStream boundsStream = mContext.getAssets().open(temp);
                    try {
                        Options options = getPageDimensions(boundsStream);
                        pageWidth = options.outWidth;
                        pageHeight = options.outHeight;
                    } finally {
                        boundsStream.close();
                    }

                } else {
                    // File paths are measured directly, with no handling of encrypted siblings.
                    Options options = getPageDimensions(temp);
                    pageWidth = options.outWidth;
                    pageHeight = options.outHeight;
                }
                if (bitmap == null) {
                    if (isInternalIssue) {
                        InputStream decodeStream = mContext.getAssets().open(temp);
                        try {
                            bitmap = Utils.resizeBitmapFromInputStream(decodeStream,
                                    pageWidth, pageHeight, true);
                        } finally {
                            decodeStream.close();
                        }
                    } else {
                        // Logs each file-path cache miss with its position and path under the
                        // GalleryDebug tag.
                        Log.e("GalleryDebug", "getItem " + position + " bitmap " + temp);
                        bitmap = Utils.resizeBitmapFromFile(temp,
                                pageWidth, pageHeight, true);
                    }
                    // A null decode makes LruCache.put throw, so the catch below skips adding the
                    // view.
                    mMemoryCache.put(temp, bitmap);
                }
                v.setImageBitmap(bitmap);
                // Index -1 appends the view, and width and height of -1 equal MATCH_PARENT, so the
                // image fills the page.
                container.addView(v, -1, -1);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView returned by instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by identity because each page object is its own view.
        return view == object;
    }

    private Options getPageDimensions(InputStream is) {
        Options options = new Options();
        // Reads only the header, filling outWidth and outHeight without allocating a bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, options);
        return options;

    }

    private Options getPageDimensions(String path) {
        Options options = new Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;

    }

    @Override
    public int getCount() {
        int total = 0;
        if (lstImagePath != null)
            total = lstImagePath.size();
        return total;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Only FragmentImagePdf objects pass their view container to a GalleryViewPager.
        if (container instanceof GalleryViewPager
                && object instanceof FragmentImagePdf) {
            ((GalleryViewPager) container)
                    .setCurrentView(((FragmentImageGallery) object)
                            .getViewContainer());
        }
    }
}
