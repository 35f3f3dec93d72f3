/*
 * Binds each EnHeadline to a stripes-mode list row that shows a title and an optional image. The
 * constructor resolves the publication's headlines folder and builds one transparent bitmap, sized
 * to the item image dimensions, which every image load receives as a placeholder. getView reuses
 * recycled rows through ViewHolder. It shows the bitmap held in the shared LruCache under the
 * headline id when the headline is not flagged as updated, and otherwise starts a
 * HeadlineImagesLoader load that is handed the same cache and id. updateHeadlinesList replaces the
 * list contents in place, and setShowHeadLineStripesModeAnimation decides whether rows play a flip
 * animation on each bind.
 */
package com.raltaren.core.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltaren.core.R;
import com.raltaren.core.encrypted.image.loader.HeadlineImagesLoader;
import com.raltaren.core.entity.EnHeadline;
import com.raltaren.core.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import vn.obnonex.android.core.util.StringUtils;

/**
 * Headlines adapter for stripes mode
 * 
 */
public class HeadlinesAdapter extends ArrayAdapter<EnHeadline> {
	private Context context;
	/**
	 * Same list instance given to the ArrayAdapter superclass, so the in-place changes in
	 * updateHeadlinesList change what the adapter counts; the cast in the constructor requires
	 * callers to pass an ArrayList.
	 */
	private ArrayList<EnHeadline> objects;
	private File headlinesFolder;
	/**
	 * These three values are not used here except to be handed unchanged to HeadlineImagesLoader
	 * on every load.
	 */
	private byte[] appKey;
	private String filePassword;
	private String serverFileToken;
	/**
	 * Transparent placeholder shared by every row's image load.
	 */
	private Bitmap bmpBackground;
	/**
	 * Keyed by headline id; when null, every bind starts a load.
	 */
	private LruCache<String, Bitmap> mMemoryCache;

	/**
	 * Starts true, so rows animate until the setter turns it off.
	 */
	private boolean isShowHeadLineStripesModeAnimation = true;

	/**
	 * Alignment codes as returned by EnHeadline.getTextAlignment().
	 */
	private static final int TEXT_ALIGNMENT_TOP = 0;
	private static final int TEXT_ALIGNMENT_CENTER = 1;
	private static final int TEXT_ALIGNMENT_BOTTOM = 2;

	public HeadlinesAdapter(Context context, int textViewResourceId,
			List<EnHeadline> objects, String targetPublicationFolder,
			byte[] appKey, String filePassword, String serverFileToken,
			LruCache<String, Bitmap> mMemoryCache) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.appKey = appKey;
		this.filePassword = filePassword;
		this.serverFileToken = serverFileToken;
		this.objects = (ArrayList<EnHeadline>) objects;
		// Images are looked up by file name in this folder on each bind.
		this.headlinesFolder = new File(
				Utils.getHeadlinesFolderPathInInternal(context,
						targetPublicationFolder));
		this.mMemoryCache = mMemoryCache;
		Resources rs = context.getResources();
		// getDimension converts the resource to pixels and the cast truncates, so the placeholder
		// matches the item image size in whole pixels.
		int width = (int) rs.getDimension(R.dimen.headline_item_image_width);
		int height = (int) rs.getDimension(R.dimen.headline_item_image_height);
		// create transparent bitmap here to reuse
		bmpBackground = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmpBackground);
		canvas.drawColor(Color.TRANSPARENT);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		EnHeadline headline = objects.get(position);
		// Inflates only when no recycled row is offered; the ViewHolder kept as the row's tag
		// saves the findViewById lookups on later binds.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(getContext(),
					R.layout.headline_stripes_mode_item, null);
			viewHolder.headline_image_view = (ImageView) convertView
					.findViewById(R.id.headline_image_view);
			viewHolder.headline_text_view = (TextView) convertView
					.findViewById(R.id.headline_title_text_view);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Alignment codes 0, 1 and 2 map to top, vertical centre and bottom. Any other value
		// keeps the current gravity.
		switch (headline.getTextAlignment()) {
		case TEXT_ALIGNMENT_TOP:
			viewHolder.headline_text_view.setGravity(Gravity.TOP);
			break;
		case TEXT_ALIGNMENT_CENTER:
			viewHolder.headline_text_view.setGravity(Gravity.CENTER_VERTICAL);
			break;
		case TEXT_ALIGNMENT_BOTTOM:
			viewHolder.headline_text_view.setGravity(Gravity.BOTTOM);
			break;
		default:
			break;
		}
		Resources rs = getContext().getResources();
		if (headline != null) {
			// A row layout without an image view skips the image step entirely.
			if (viewHolder.headline_image_view != null) {
				// Builds headline<id>.jpg, then appends to the same builder for the second name,
				// so id 42 gives headline42.jpg and headline42.jpg.padcloud.
				StringBuilder temp = new StringBuilder("headline");
				temp.append(headline.getId()).append(".jpg");
				File plainHeadlineImage = new File(headlinesFolder,
						temp.toString());
				File encryptedHeadlineImage = new File(headlinesFolder,
						temp.append(".padcloud").toString());
				// Either file makes the image visible, but the loader is given only the plain
				// path.
				if (plainHeadlineImage.exists() || encryptedHeadlineImage.exists()) {
					viewHolder.headline_image_view.setVisibility(View.VISIBLE);
					// The cached bitmap is used only if a cache exists, holds this id, and the
					// headline is not marked as image-updated; an updated headline always reloads
					// through the loader.
					if (mMemoryCache != null
							&& mMemoryCache.get(headline.getId()) != null
							&& !headline.isImageUpdated()) {
						viewHolder.headline_image_view
								.setImageBitmap(mMemoryCache.get(headline
										.getId()));
					} else {
						HeadlineImagesLoader.loadBitmap(context,
								plainHeadlineImage.getAbsolutePath(),
								viewHolder.headline_image_view, null,
								bmpBackground, appKey, filePassword,
								serverFileToken, mMemoryCache,
								headline.getId());
					}
				} else {// hide the image view if there is no image in folder
					// INVISIBLE keeps the image's space, so the text does not shift across rows
					// with and without images.
					viewHolder.headline_image_view.setVisibility(View.INVISIBLE);
				}
			}
			// Blank titles are cleared explicitly so a recycled row does not keep the previous
			// headline's title.
			if (StringUtils.isBlank(headline.getTitle())) {
				viewHolder.headline_text_view.setText("");
			} else {
				viewHolder.headline_text_view.setText(headline.getTitle());
			}
		}
		DisplayMetrics metrics = Utils.getDisplayMetrics(getContext());
		Configuration config = rs.getConfiguration();
		// Only tablets whose smallest width is exactly 600dp are resized; all other devices keep
		// the layout's own sizes.
		if (Utils.isTabletDevice(getContext())
				&& config.smallestScreenWidthDp == 600) {
			int height = (int) rs.getDimension(R.dimen.headline_item_height);
			int imageWidth = (int) rs
					.getDimension(R.dimen.headline_item_image_width);
			int imageHeight = (int) rs
					.getDimension(R.dimen.headline_item_image_height);
			int left = (int) rs
					.getDimension(R.dimen.headline_item_image_margin_left_right);
			int top = (int) rs
					.getDimension(R.dimen.headline_item_image_margin_top_bottom);
			// At xhdpi the row height and image size are scaled by 1.5, e.g. a 100px image width
			// becomes 150. The image's left margin comes from the top/bottom margin resource, and
			// the text's side margins come from the left/right one.
			if (metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
				ViewGroup.MarginLayoutParams marginLayoutParams;
				height = (int) (1.5 * height);
				imageWidth = (int) (1.5 * imageWidth);
				imageHeight = (int) (1.5 * imageHeight);

				if (viewHolder.headline_image_view != null) {
					marginLayoutParams = (ViewGroup.MarginLayoutParams) viewHolder.headline_image_view
							.getLayoutParams();
					marginLayoutParams.width = imageWidth;
					marginLayoutParams.height = imageHeight;
					marginLayoutParams.leftMargin = (int) (1.5 * top);
					viewHolder.headline_image_view
							.setLayoutParams(marginLayoutParams);
				}

				if (viewHolder.headline_text_view != null) {
					marginLayoutParams = (ViewGroup.MarginLayoutParams) viewHolder.headline_text_view
							.getLayoutParams();
					marginLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
					marginLayoutParams.height = imageHeight;
					marginLayoutParams.leftMargin = marginLayoutParams.rightMargin = (int) (1.5 * left);
					viewHolder.headline_text_view
							.setLayoutParams(marginLayoutParams);
				}
			}
			// Set on every matching row, whether or not the xhdpi scaling ran.
			convertView.setMinimumHeight(height);
		}
		// Runs on every bind, including recycled rows; clearing otherwise stops a flip left
		// running on a reused row.
		if (isShowHeadLineStripesModeAnimation) {
			Animation animation = AnimationUtils.loadAnimation(context,
					R.anim.flip_middle);
			convertView.startAnimation(animation);
		} else {
			convertView.clearAnimation();
		}
		return convertView;
	}

	/**
	 * Clears before adding, so the argument must be a different list from the adapter's own, or
	 * the result is empty.
	 */
	public void updateHeadlinesList(List<EnHeadline> newObjects) {
		objects.clear();
		objects.addAll(newObjects);
		this.notifyDataSetChanged();
	}

	class ViewHolder {
		public ImageView headline_image_view;
		public TextView headline_text_view;
	}

	public void setShowHeadLineStripesModeAnimation(
			boolean isShowHeadLineStripesModeAnimation) {
		// Takes effect from the next getView call onward.
		this.isShowHeadLineStripesModeAnimation = isShowHeadLineStripesModeAnimation;
	}
}
