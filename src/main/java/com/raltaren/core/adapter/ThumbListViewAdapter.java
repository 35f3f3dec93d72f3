/*
 * Shows page thumbnails, already held as bitmaps, in a list of image views of fixed size. The
 * constructor checks the first thumbnail and swaps the given width and height when it is wider
 * than tall. The total size getters use those final values to size the list.
 */
package com.raltaren.core.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raltaren.core.R;
import com.raltaren.core.entity.EnPageThumbnail;
import com.raltaren.core.util.APGLog;

import java.util.ArrayList;

public class ThumbListViewAdapter extends ArrayAdapter<EnPageThumbnail> {
	private Context context;
	private int resId;
	private int width;
	private int height;

	private int padding = 4;

	public ThumbListViewAdapter(Context context, int resourceId,
			ArrayList<EnPageThumbnail> arrEnPageThumbnail, int width, int height) {
		super(context, resourceId, arrEnPageThumbnail);

		this.context = context;
		this.resId = resourceId;

		// An empty list keeps width and height as passed; otherwise the first item's bitmap is
		// dereferenced, so it must not be null.
		if (arrEnPageThumbnail.size()>0 && arrEnPageThumbnail.get(0).getBmpThumbnail().getWidth() > arrEnPageThumbnail
				.get(0).getBmpThumbnail().getHeight()) {
			this.width = height;
			this.height = width;
		} else {
			this.width = width;
			this.height = height;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This method runs each time on scroll
		View v = convertView;
		// A null bitmap is only logged; setImageBitmap below then leaves the row without an image.
		Bitmap bitmap = this.getItem(position).getBmpThumbnail();
		if (bitmap == null) {
			APGLog.d("getItem(position).getBmpThumbnail(); null");
		}

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Size, scale type and padding are set only when a row is inflated, because a recycled row
		// already has them.
		if (v == null) {
			v = mInflater.inflate(resId, null);

			ViewHolder holder = new ViewHolder();
			holder.imageView = (ImageView) v.findViewById(R.id.thumb_icon);
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			RelativeLayout.LayoutParams llParams = new RelativeLayout.LayoutParams(width, height);

			holder.imageView.setLayoutParams(llParams);
			holder.imageView.setPadding(padding, padding, padding, 0);
			v.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) v.getTag();
		holder.imageView.setImageBitmap(bitmap);
		return v;
	}

	public int getTotalItemWidth() {
		return this.width + padding * 2;
	}

	public int getTotalItemHeight() {
		// Each item counts its height plus padding on both sides; e.g. 5 items of height 100 give
		// 5*100 + 5*8 = 540.
		return this.height * this.getCount() + padding * 2 * this.getCount();
	}

	private class ViewHolder {
		ImageView imageView;
	}
}
