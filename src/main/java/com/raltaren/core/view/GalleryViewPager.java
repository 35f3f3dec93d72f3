/*
 * A view pager that decides whether to page by asking the zoomable image of the current page.
 * Until setCurrentView is called it behaves like a normal pager; after that it pages only while
 * that image's pagerCanScroll returns true. Both touch callbacks measure the drag from the last
 * down event through the shared last point.
 */
package com.raltaren.core.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.raltaren.core.R;
import com.raltaren.core.feeds.view.TouchImageView;

public class GalleryViewPager extends ViewPager {
	private PointF last;
	private RelativeLayout currentView;
	
	public GalleryViewPager(Context context) {
        super(context);
    }
	
	public GalleryViewPager(Context context, AttributeSet attrs) {
	    super(context, attrs);
	}
	
	/**
	 * Records the down position and returns null for it. For move and up it returns the x and y
	 * offsets from that point, so down at (100, 50) followed by a move to (60, 55) gives {-40, 5}.
	 * Other actions also return null.
	 */
	private float[] handleMotionEvent(MotionEvent motionEvent) {
	    switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
	        case MotionEvent.ACTION_DOWN:
	            last = new PointF(motionEvent.getX(0), motionEvent.getY(0));
	            break;
	        case MotionEvent.ACTION_UP:
	        case MotionEvent.ACTION_MOVE:
	            PointF curr = new PointF(motionEvent.getX(0), motionEvent.getY(0));
	            return new float[] { curr.x - last.x, curr.y - last.y };
	    }
	    return null;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean bReturn = false;
	    // The up event reaches the base pager before any check, so the pager sees the gesture end
	    // even when paging is blocked below. With a null current view it is then passed a second
	    // time.
	    if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
	    	super.onTouchEvent(event);
	    }

	    if(currentView == null) {
	    	bReturn = super.onTouchEvent(event);
	    	return bReturn;
	    } else { 
	        float[] direction = handleMotionEvent(event);
	        TouchImageView v = (TouchImageView) currentView.findViewById(R.id.img_pdf1);
	 
	        // When the image cannot hand scrolling to the pager, the event is not passed on and
	        // false is returned. The side checks below only classify the gesture.
	        if(v.pagerCanScroll()) {
	        	// Change pages
	        	bReturn = super.onTouchEvent(event);
	        } else {
	            if(direction != null && v.onRightSide && direction[0] < 0) {
	                // Paging left          
	            } else if(direction != null && v.onLeftSide && direction[0] > 0) {
	                // Paging right             
	            } else if(direction == null && v.onLeftSide) {
	                // First time touching               
	            } else if(direction == null && v.onRightSide) {
	                // First time touching
	            }
	        }
	    }
	    
	    return bReturn;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
	    boolean bReturn = false;
	    
	    if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
	    	super.onInterceptTouchEvent(event);
	    }

	    if(currentView == null) {
	    	bReturn = super.onInterceptTouchEvent(event);
	    } else { 
	        float[] direction = handleMotionEvent(event);
	        TouchImageView v = (TouchImageView) currentView.findViewById(R.id.img_pdf1);
	 
	        if(v.pagerCanScroll()) {
	            // Change pages
	        	bReturn = super.onInterceptTouchEvent(event);
	        } else {
	            if(direction != null && v.onRightSide && direction[0] < 0) {
	                // Paging left
	                
	            } else if(direction != null && v.onLeftSide && direction[0] > 0) {
	                // Paging right
	                
	            } else if(direction == null && v.onLeftSide) {
	                // First time touching
	                
	            } else if(direction == null && v.onRightSide) {
	                // First time touching
	                
	            }
	        }
	    }
	    
	    return bReturn;
	}
	
	public void setCurrentView(RelativeLayout v) {
		currentView = v;
	}
}
