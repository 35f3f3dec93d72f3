/*
 * A fragment that shows one bitmap in a zoomable image view. The bitmap travels in the fragment's
 * arguments bundle, so newInstance is the way to create it. The inflated container is kept for
 * callers once onCreateView has run.
 */
package com.raltaren.core.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.raltaren.core.R;
import com.raltaren.core.feeds.view.TouchImageView;

public class FragmentImageGallery extends Fragment{
	private static final String IMAGE_GALLERY = "IMAGE_GALLERY";
	private RelativeLayout mView;
	
	public static FragmentImageGallery newInstance(Bitmap image) {
        FragmentImageGallery fragment = new FragmentImageGallery();
        Bundle args = new Bundle();
        args.putParcelable(IMAGE_GALLERY, image);
        fragment.setArguments(args);
        return fragment;
    }
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = (RelativeLayout) inflater.inflate(R.layout.fragment_image_pdf, container, false);
		TouchImageView mImgPdf = (TouchImageView)mView.findViewById(R.id.img_pdf1);
		
		// Reads back the bitmap that newInstance stored under the IMAGE_GALLERY key.
		Bitmap imageBitmap = getArguments().getParcelable(IMAGE_GALLERY);
		mImgPdf.setImageBitmap(imageBitmap);
		return mView;
	}
	
	/**
	 * Returns null until onCreateView has run, and after that the view from the latest call.
	 */
	public RelativeLayout getViewContainer(){
		return mView;
	}
}
