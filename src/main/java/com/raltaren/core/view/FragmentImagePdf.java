/*
 * A fragment that composes several page bitmaps into one screen-sized bitmap and shows the result
 * in a zoomable image view over a given background color. Each page is drawn into the rectangle at
 * the same index of the rects array. The three frame-rect sparse arrays are only stored and handed
 * back through getters for other code to use. Data comes in through the constructor rather than
 * through arguments, so the fields hold exactly what the constructor received.
 */
package com.raltaren.core.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.raltaren.core.R;
import com.raltaren.core.entity.EnRect;
import com.raltaren.core.feeds.view.TouchImageView;

import java.util.List;

public class FragmentImagePdf extends Fragment{
	private Bitmap[] mArrImages;
	private EnRect[] mArrRects;
	private SparseArray<List<EnRect>> mBlipFrameRectArray;
	
	private RelativeLayout mView;
	/**
	 * This value is passed to getResources().getColor in onCreateView, so the constructor argument
	 * must be a color resource id, not a color value.
	 */
	private int FIRST_PAGE_COLOR = Color.BLACK;
	
	private SparseArray<List<EnRect>> mInvisibleFrameRectArray;
	private SparseArray<List<EnRect>> mVisibleFrameRectArray;
	
	public FragmentImagePdf(Bitmap[] argImages, EnRect[] arRects, SparseArray<List<EnRect>> arBlipRects, SparseArray<List<EnRect>> arSeeThroughRects, SparseArray<List<EnRect>> arTransparentRects, int iPageColor) {
		mArrImages = argImages;
		mArrRects = arRects;
		mBlipFrameRectArray = arBlipRects;
		mInvisibleFrameRectArray = arSeeThroughRects;
		mVisibleFrameRectArray = arTransparentRects;
		FIRST_PAGE_COLOR = iPageColor;
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = (RelativeLayout) inflater.inflate(R.layout.fragment_image_pdf, container, false);
        // query display metrics
        TouchImageView mImgPdf = (TouchImageView)mView.findViewById(R.id.img_pdf1);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // create empty bitmap of device screen size to merge all pages
        Bitmap imageBitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas combineCanvas = new Canvas(imageBitmap);

        // Both arrays must be non-null and the page array non-empty. mArrRects is indexed by page
        // index, so it needs at least as many entries as mArrImages.
        if(mArrRects != null && mArrImages != null && getPageCount() > 0){	
        	if(mArrImages != null){
        		Paint paint = new Paint();
				paint.setColor(Color.BLACK);
				
				for (int i = 0; i < getPageCount(); i++) {
					// get bitmap of page
					Bitmap bitmap = getBitmap(i);	                        	
					// draw page into canvas with rect of PDF page
					if(bitmap != null){
						// Converts the page's x, y, width and height into left, top, right and
						// bottom. For example, x=0, y=100, width=720, height=500 gives Rect(0,
						// 100, 720, 600), and the null source rect scales the whole bitmap into
						// it.
						Rect target = new Rect(mArrRects[i].x, mArrRects[i].y, mArrRects[i].x + mArrRects[i].width, mArrRects[i].y + mArrRects[i].height);	 
						combineCanvas.drawBitmap(bitmap, null, target, null);					                	
					}
				}
        	}
        }		
		mImgPdf.setImageBitmap(imageBitmap);
		mView.setBackgroundColor(getResources().getColor(FIRST_PAGE_COLOR));
        
        return mView;
    }
		
	public int getPageCount(){
		return mArrImages.length;
	}
	
	public Bitmap getBitmap(int iIndex){
		return mArrImages[iIndex];
	}
	
	public RelativeLayout getViewContainer(){
        return mView;
	}
	
	public SparseArray<List<EnRect>> getBlipFrameRectArray() {
		return mBlipFrameRectArray;
	}
	
	public SparseArray<List<EnRect>> getInvisibleFrameRectArray() {
		return mInvisibleFrameRectArray;
	}
	
	public SparseArray<List<EnRect>> getVisibleFrameRectArray() {
		return mVisibleFrameRectArray;
	}
}
