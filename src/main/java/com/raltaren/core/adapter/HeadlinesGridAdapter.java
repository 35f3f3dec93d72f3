/*
 * Backs a headline grid in which each cell shows a title and either the headline image or, when no
 * image file exists, the description text. The constructor picks the cell width and image height
 * from separate dimensions for tablets wider than sw600dp, sw600dp tablets and phones, and builds
 * one transparent placeholder bitmap of that size for all loads. getView recycles cells through
 * ViewHolder and hands each image to HeadlineImagesLoader with the cell's progress bar but without
 * a memory cache, so every bind starts a load.
 */
package com.raltaren.core.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltaren.core.R;
import com.raltaren.core.encrypted.image.loader.HeadlineImagesLoader;
import com.raltaren.core.entity.EnHeadline;
import com.raltaren.core.util.BaseListAdapter;
import com.raltaren.core.util.Utils;

import java.io.File;
import java.util.List;

import vn.obnonex.android.core.util.StringUtils;

/**
 * Headlines grid adapter
 * 
 */
public class HeadlinesGridAdapter extends BaseListAdapter {
	/**
	 * May be null; getCount then reports zero.
	 */
	private List<EnHeadline> lstHeadlines;
	private File headlinesFolder;
	/**
	 * Handed unchanged to HeadlineImagesLoader on each load.
	 */
	private byte[] appKey;
	private String filePassword;
	private String serverFileToken;
	private Bitmap bmpBackground;

	public HeadlinesGridAdapter(Context mContext,
			List<EnHeadline> lstHeadlines, String targetPublicationFolder,
			byte[] appKey, String filePassword, String serverFileToken) {
		// The context field is inherited from BaseListAdapter and is used for inflation and image
		// loading.
		this.context = mContext;
		this.lstHeadlines = lstHeadlines;
		this.appKey = appKey;
		this.filePassword = filePassword;
		this.serverFileToken = serverFileToken;
		this.headlinesFolder = new File(
				Utils.getHeadlinesFolderPathInInternal(mContext,
						targetPublicationFolder));
		int width = 0, height = 0;
		Resources rs = context.getResources();
		if (Utils.isTabletDevice(context)) {
			Configuration config = rs.getConfiguration();
			// A smallest width strictly above 600dp takes the sw720dp dimensions; a tablet at
			// exactly 600dp or narrower takes the sw600dp ones.
			if (config.smallestScreenWidthDp > 600) {
				width = (int) rs
						.getDimension(R.dimen.headline_grid_item_width_tablet_sw720dp);
				height = (int) rs
						.getDimension(R.dimen.headline_grid_image_height_tablet_sw720dp);
			} else { // Tablet sw600dp
				width = (int) rs
						.getDimension(R.dimen.headline_grid_item_width_tablet_sw600dp);
				height = (int) rs
						.getDimension(R.dimen.headline_grid_image_height_tablet_sw600dp);
			}
		} else {
			width = (int) rs
					.getDimension(R.dimen.headline_grid_item_width_phone);
			height = (int) rs
					.getDimension(R.dimen.headline_grid_image_height_phone);
		}
		// create transparent bitmap here to reuse
		bmpBackground = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmpBackground);
		canvas.drawColor(Color.TRANSPARENT);
	}

	@Override
	public int getCount() {
		return lstHeadlines == null ? 0 : lstHeadlines.size();
	}

	@Override
	public Object getItem(int position) {
		return lstHeadlines.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every position reports id 0, so cells can be told apart only by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.headline_grid_item,
					null);
			holder = new ViewHolder();
			holder.mImvHeadline = (ImageView) convertView
					.findViewById(R.id.headline_image_view);
			holder.mTxvHeadlineDescription = (TextView) convertView
					.findViewById(R.id.headline_description_text_view);
			holder.mTxvHeadlineTitle = (TextView) convertView
					.findViewById(R.id.headline_title_text_view);
			holder.mPrgLoading = (ProgressBar) convertView
					.findViewById(R.id.prg_loading);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		// A position outside the list leaves the recycled cell showing its previous content.
		if (position < getCount()) {
			EnHeadline item = lstHeadlines.get(position);
			String tempStr = item.getTitle();
			if (StringUtils.isBlank(tempStr))
				holder.mTxvHeadlineTitle.setText("");
			else
				holder.mTxvHeadlineTitle.setText(tempStr);

			// Names the files headline<id>.jpg and headline<id>.jpg.padcloud from one builder,
			// e.g. headline7.jpg and headline7.jpg.padcloud for id 7.
			StringBuilder temp = new StringBuilder("headline");
			temp.append(item.getId()).append(".jpg");
			File plainHeadlineImage = new File(headlinesFolder, temp.toString());
			File encryptedHeadlineImage = new File(headlinesFolder, temp
					.append(".padcloud").toString());
			// With an image, the description is removed from the layout and the loader receives
			// the progress bar, with null for both the cache and the id.
			if (plainHeadlineImage.exists() || encryptedHeadlineImage.exists()) {
				holder.mImvHeadline.setVisibility(View.VISIBLE);
				holder.mTxvHeadlineDescription.setVisibility(View.GONE);
				HeadlineImagesLoader.loadBitmap(context,
						plainHeadlineImage.getAbsolutePath(),
						holder.mImvHeadline, holder.mPrgLoading, bmpBackground,
						appKey, filePassword, serverFileToken, null, null);
			} else {
				// hide the image view if there is no image in folder
				holder.mImvHeadline.setVisibility(View.GONE);
				// The progress bar is hidden here because no load starts for this cell.
				holder.mPrgLoading.setVisibility(View.GONE);
				holder.mTxvHeadlineDescription.setVisibility(View.VISIBLE);
				tempStr = item.getDescription();
				// Blank descriptions are cleared so recycled cells do not show stale text.
				if (StringUtils.isBlank(tempStr))
					holder.mTxvHeadlineDescription.setText("");
				else
					holder.mTxvHeadlineDescription.setText(tempStr);
			}
		}
		return convertView;
	}

	/**
	 * Cell views found once at inflation and stored as the cell's tag.
	 */
	private static class ViewHolder {
		ImageView mImvHeadline;
		TextView mTxvHeadlineDescription;
		TextView mTxvHeadlineTitle;
		ProgressBar mPrgLoading;
	}
}
