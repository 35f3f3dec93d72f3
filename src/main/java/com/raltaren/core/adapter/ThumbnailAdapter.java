package com.raltaren.core.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.raltaren.core.R;
import com.raltaren.core.encrypted.image.loader.EncryptedImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * The Class ThumbnailAdapter.
 * Use to display thumbnails in thumbnails screen.
 *
 */
public class ThumbnailAdapter extends ArrayAdapter<String> {

    /**
     * The layout inflater.
     */
    private LayoutInflater mInflater;
    /**
     * The res id.
     */
    private int resId;
    /**
     * The padding.
     */
    private int padding = 4;
    /**
     * The width.
     */
    private int width;
     /**
     * The height.
     */
    private int height;

    /**
     * Image loader lib
     */

    private ImageLoader imageLoader;

    /**
     * Image loader options lib
     */
    private DisplayImageOptions options;

    /**
     * indicate whether thumbnails are from internal issue or downloaded issue
     */
    private boolean isInternalIssue;

    /**
     * Application key
     */
    private byte[] appKey;

    /**
     * Publication unique id
     */
    private String uniqueId;

    /**
     * Context
     */
    private Context context;

    /**
     * Use to display temp image when the thumbnail is loading
     */
    private Bitmap background;

    /**
     * Instantiates a new thumbnail adapter.
     *
     * @param context            the context
     * @param resourceId         the resource id
     * @param arrImages          the array images
     * @param width              the thumbnail width
     * @param height             the thumbnail height
     * @param isLandscape        whether width and height are swapped
     * @param uniqueId           the uniqueId
     * @param appKey             the application key
     * @param isInternalIssue    whether the thumbnails are assets of an internal issue
     */
    public ThumbnailAdapter(Context context, int resourceId, List<String> arrImages,
    		int width, int height, boolean isLandscape,String uniqueId, byte[] appKey, boolean isInternalIssue) {
        super(context, resourceId, arrImages);
        this.context = context;
        this.isInternalIssue = isInternalIssue;
        this.uniqueId = uniqueId;
        this.resId = resourceId;
        this.appKey = appKey;
        // When isLandscape is true the two size arguments are swapped: width 120 with height 90
        // gives width 90 and height 120.
        if(isLandscape){
        	this.width = height;
            this.height = width;
        } else {
        	this.width = width;
            this.height = height;
        }
    	mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    	// initialize image loader configurations.
		options = new DisplayImageOptions.Builder()
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.cacheInMemory()
		.cacheOnDisc()
		.build();
		
		// ImageLoader is a process-wide singleton. Clearing its memory and disc caches here
		// empties them for every user, so each new adapter starts cold.
		imageLoader = ImageLoader.getInstance();
		imageLoader.clearMemoryCache();
		imageLoader.clearDiscCache();

		//Create background of thumbnail to display when loading
		background = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(background);
		// A new ARGB_8888 bitmap starts fully transparent, so it is filled white to act as the
		// loading placeholder. It is sized to the cell width and height, after the isLandscape
		// swap.
		canvas.drawColor(Color.WHITE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder;

        // Rows are recycled. Layout params and padding are applied only when a row is first
        // inflated, and recycled rows keep them.
        if (convertView == null) {
        	convertView = mInflater.inflate(resId, null);
        	holder = new ViewHolder();

        	holder.imageView = (ImageView) convertView.findViewById(R.id.thumb_icon);
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(this.width, height));
            // Padding is left, top and right only, with no bottom padding.
            holder.imageView.setPadding(padding,padding,padding,0);
            convertView.setTag(holder);
        } else {
        	holder = (ViewHolder) convertView.getTag();
        }

        // The spinner is looked up on every call rather than cached in the holder. It is final
        // because the listener callbacks capture it.
        final ProgressBar spinner = (ProgressBar) convertView.findViewById(R.id.thumb_progress);
        // This guards against a row layout without thumb_icon, in which case nothing is loaded.
        if(holder.imageView != null) {
            if (isInternalIssue) {
                // Internal issue images are loaded as plain files from the APK assets through the
                // loader's assets scheme.
                String uri = "assets://" + getItem(position);
                imageLoader.displayImage(uri, holder.imageView, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        ((ImageView) view).setImageBitmap(background);
                        spinner.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        spinner.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        // The loaded image is stretched to exactly width by height, ignoring its
                        // aspect ratio. With filtering off, every completed load allocates a new
                        // bitmap.
                        Bitmap bitmap = Bitmap.createScaledBitmap(loadedImage, width, height, false);
                        spinner.setVisibility(View.GONE);
                        ((ImageView) view).setImageBitmap(bitmap);
                    }
                });
            } else {
                // Downloaded issues go through the encrypted loader with the app key. The spinner
                // and placeholder are handed over so it can manage them itself.
                EncryptedImageLoader.loadBitmap(context, uniqueId,this.getItem(position), holder.imageView, spinner, background, this.appKey, "0000", "0000");
            }
        }
        return convertView;
    }

    /**
     * This caches the ImageView lookup per inflated row through the view tag.
     */
    private class ViewHolder {
        /**
         * The image view.
         */
        ImageView imageView;
    }

    /**
	 * Gets the item height.
	 *
	 * @return the item height
	 */
	public int getItemHeight() {
		// This returns the height after the isLandscape swap, not necessarily the height
		// argument.
		return height;	
	}
}
