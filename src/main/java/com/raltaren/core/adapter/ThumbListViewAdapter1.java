/*
 * Shows page thumbnails in a list whose rows load their images lazily from assets or files through
 * Universal Image Loader, with memory and disk caching. getView starts a load only when the row's
 * image view is at least partly visible inside the scroll view. It shows a white placeholder and a
 * spinner until the loaded bitmap arrives and is rescaled to the row size. The row size comes from
 * the constructor, which swaps width and height when the first thumbnail is landscape, and the
 * total size getters build on it.
 */
package com.raltaren.core.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.raltaren.core.R;
import com.raltaren.core.entity.EnPageThumbnail;
import com.raltaren.core.view.TwoDScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;

public class ThumbListViewAdapter1 extends ArrayAdapter<EnPageThumbnail> {

	private int resId;
	private int width;
	private int height;

	private int padding = 4;

	private LayoutInflater mInflater;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private Bitmap background;
	private boolean isInternalIssue;
	private TwoDScrollView scrollView;
	/**
	 * On completion, stretches the loaded image to exactly width by height, without filtering and
	 * without keeping its aspect ratio.
	 */
	ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {
		@Override
		public void onLoadingStarted(String uriPath, View view) {}

		@Override
		public void onLoadingFailed(String uriPath, View view, FailReason failReason) {}

		@Override
		public void onLoadingComplete(String uriPath, View view, Bitmap loadedImage) {
			Bitmap bitmap = Bitmap.createScaledBitmap(loadedImage, width, height, false);
			((ImageView) view).setImageBitmap(bitmap);
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}
	};

	public ThumbListViewAdapter1(Context context, TwoDScrollView scrollView, int resourceId,
			ArrayList<EnPageThumbnail> arrEnPageThumbnail, int width, int height, boolean isInternalIssue) {
		super(context, resourceId, arrEnPageThumbnail);
		this.resId = resourceId;
		// Must be set before isLandscape runs, because isLandscape reads it to choose between
		// assets and files.
		this.isInternalIssue = isInternalIssue;
		// The list must not be empty, or get(0) throws. isLandscape is true when the first
		// thumbnail is wider than tall, and then width and height swap.
		String path = arrEnPageThumbnail.get(0).getThumbPath();
		if (isLandscape(path)) {
			this.width = height;
			this.height = width;
		} else {
			this.width = width;
			this.height = height;
		}

		mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		options = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.cacheInMemory()
				.cacheOnDisc()
				.build();

		this.imageLoader = ImageLoader.getInstance();

		// The placeholder is a white bitmap built from the width and height arguments, before any
		// swap; FIT_CENTER scales it into the row.
		this.background = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(this.background);
		c.drawColor(Color.WHITE);
		this.scrollView = scrollView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This method runs each time on scroll
		View v = convertView;

		ViewHolder viewHolder;
		if (v == null) {
			v = mInflater.inflate(resId, null);
			viewHolder = new ViewHolder();
			viewHolder.imageView = (ImageView) v.findViewById(R.id.thumb_icon);
			viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			RelativeLayout.LayoutParams llParams = new RelativeLayout.LayoutParams(width, height);
			viewHolder.imageView.setLayoutParams(llParams);

			viewHolder.imageView.setPadding(padding, padding, padding, 0);
			// Set only when the row is inflated; a recycled row keeps the tag from the page it
			// first showed.
			viewHolder.imageView.setTag("page" + this.getItem(position).getPageNumber());
			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) v.getTag();
		}

		// The spinner is looked up on each call, and the listener below captures the one from this
		// row.
		final ProgressBar spinner = (ProgressBar) v.findViewById(R.id.thumb_progress);

		if (viewHolder.imageView != null) {
			Log.e("THUMB", "getView " + position);
			Rect scrollBounds = new Rect();
			// getHitRect fills scrollBounds with the scroll view's frame. getLocalVisibleRect then
			// overwrites it with the image view's visible part and returns false when none of it
			// is on screen, so off-screen rows start no load until getView runs for them again.
			this.scrollView.getHitRect(scrollBounds);
			if (viewHolder.imageView.getLocalVisibleRect(scrollBounds)) {
				Log.e("THUMB", "getView 1" + position);
				// Any portion of the imageView, even a single pixel, is within the visible window
				String uri;
				// Internal issues use the loader's assets scheme with the asset path; other issues
				// use a file URI built from the thumbnail path.
				if (isInternalIssue) {
					uri = "assets://" + this.getItem(position).getThumbPath();
				} else {
					uri = Uri.fromFile(new File(this.getItem(position).getThumbPath())).toString();
				}

				// load thumb
				imageLoader.displayImage(uri, viewHolder.imageView, options, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String uriPath, View view) {
						((ImageView) view).setImageBitmap(background);
						spinner.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String uriPath, View view, FailReason failReason) {
						spinner.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String uriPath, View view, Bitmap loadedImage) {
						Bitmap bitmap = Bitmap.createScaledBitmap(loadedImage, width, height, false);
						spinner.setVisibility(View.GONE);
						((ImageView) view).setImageBitmap(bitmap);
					}
				});
			}
		}
		return v;
	}

	public int getTotalItemWidth() {
		return this.width + padding * 2;
	}

	public int getTotalItemHeight() {
		// Each item counts its height plus padding on both sides; e.g. 3 items of height 120 give
		// 360 + 24 = 384.
		return this.height * this.getCount() + padding * 2 * this.getCount();
	}

	private class ViewHolder {
		ImageView imageView;
	}

	/**
	 * Reads only the image bounds, from assets or from a file, as getView does. If the asset can't
	 * be opened or the file can't be decoded, both bounds stay equal and the result is false, so
	 * the sizes are not swapped.
	 */
	private boolean isLandscape(String pathName) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		if (isInternalIssue) {
			InputStream is = null;
			try {
				is = getContext().getAssets().open(pathName);
				BitmapFactory.decodeStream(is, null, o);
			} catch (IOException e) {
			} finally {
				IOUtils.closeQuietly(is);
			}
		} else {
			BitmapFactory.decodeFile(pathName, o);
		}
		int imageWidth = o.outWidth;
		int imageHeight = o.outHeight;
		return imageWidth > imageHeight;
	}
}
