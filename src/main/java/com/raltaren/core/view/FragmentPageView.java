/*
 * A relative layout that inflates the page layout with two image slots and optionally stacks an
 * extra view on top. It fills the slots from a bitmap array: slot one from index 0, and slot two
 * from index 1 only when the array has exactly two elements.
 */
package com.raltaren.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raltaren.core.R;

public class FragmentPageView extends RelativeLayout {
    public FragmentPageView(Context context, View view) {
        super(context);
        loadViews(view);
    }

    private void loadViews(View view) {
        setContentView(R.layout.fragment_image_pdf);
        if (view != null) {
            this.addView(view);
        }
    }

    private void setContentView(int layout) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layout, this, true);
    }

    public void setBitmapView(Bitmap[] bitmaps, int backgroundColor) {
        ImageView img1 = (ImageView) this.findViewById(R.id.img_pdf1);
        ImageView img2 = (ImageView) this.findViewById(R.id.img_pdf2);
        // A null or empty array leaves the images and background untouched. A null entry hides its
        // slot with INVISIBLE, which keeps its space, while any array whose length is not 2 (for
        // example 1 or 3) removes the second slot with GONE.
        if (bitmaps != null && bitmaps.length != 0) {
            if(bitmaps[0] != null){
                img1.setVisibility(VISIBLE);
                img1.setImageBitmap(bitmaps[0]);
            }else{
                img1.setVisibility(INVISIBLE);
            }

            if(bitmaps.length == 2){
                if(bitmaps[1] != null){
                    img2.setVisibility(VISIBLE);
                    img2.setImageBitmap(bitmaps[1]);
                }else{
                    img2.setVisibility(INVISIBLE);
                }
            }else{
                img2.setVisibility(GONE);
            }
            
            setBackgroundColor(getResources().getColor(backgroundColor));
        }

    }
}
