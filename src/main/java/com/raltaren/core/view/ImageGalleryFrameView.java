/*
 * A full-screen gallery view that works out which images belong to a tapped page, loads them
 * through an image gallery manager, and feeds them to a gallery pager with a shared bitmap cache.
 * There are two lookups: an older one keyed by a segment containing "page" parsed from the target
 * URL, and a newer one keyed by an integer tag. A preference picks which lookup runs first, and
 * the other is tried when the first finds nothing. All touches are consumed, so they stop at this
 * view.
 */
package com.raltaren.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.LruCache;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.raltaren.core.R;
import com.raltaren.core.activity.AppFragmentActivity;
import com.raltaren.core.adapter.ImageGalleryAdapter;
import com.raltaren.core.business.ImageGaleryManager;
import com.raltaren.core.entity.EnPublicationIssue;
import com.raltaren.core.util.APGLog;
import com.raltaren.core.util.Utils;

import java.io.File;

import vn.obnonex.android.core.gui.layout.BaseRelativeLayout;
import vn.obnonex.android.core.util.PreferenceManager;

public class ImageGalleryFrameView extends BaseRelativeLayout {

	private GalleryViewPager mGalleryView;
	private ImageView mGalleryBackground;
	private ImageGaleryManager imageGaleryManager;
	private AppFragmentActivity mFragmentActivity;
	private String mTargetURL;
	private int mIntegerTag;
	private EnPublicationIssue mEnPublicationIssue;
	private LruCache<String, Bitmap> mMemoryCache;
	private byte[] appKey;
	private String filePassword;
	private String serverFileToken;
	private String uniqueID;

	public ImageGalleryFrameView(FragmentActivity fragmentActivity, EnPublicationIssue enPublicationIssue, String targetUrl, int tagID, byte[] appKey, String filePassword, String serverFileToken, String uniqueID) {
		super(fragmentActivity.getApplicationContext());
		if(mMemoryCache != null)
			mMemoryCache.evictAll();

		// Sizes the cache as Utils.getMemoryClass times 1024 * 1024, divided by 3. A value of 48
		// gives 1024 * 1024 * 48 / 3 = 16777216.
		mMemoryCache = Utils.findOrCreateCache(fragmentActivity, 1024 * 1024 * Utils.getMemoryClass(fragmentActivity.getApplicationContext()) / 3);
		mFragmentActivity = (AppFragmentActivity)fragmentActivity;
		mEnPublicationIssue = enPublicationIssue;
		mTargetURL = targetUrl;
		mIntegerTag = tagID;
		this.appKey = appKey;
		this.filePassword = filePassword;
		this.serverFileToken = serverFileToken;
		this.uniqueID = uniqueID;
		loadViews();
	}

	public ImageGalleryFrameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// No issue, URL or activity is known when inflated from XML, so only the layout is set up.
		setContentView(R.layout.ac_image_gallery_fullscreen_layout);
		mGalleryView = (GalleryViewPager) findViewById(R.id.image_gallery_view);
		mGalleryBackground = (ImageView) findViewById(R.id.image_gallery_background);
	}

	private void loadViews(){
		setContentView(R.layout.ac_image_gallery_fullscreen_layout);

		mGalleryView = (GalleryViewPager) findViewById(R.id.image_gallery_view);
		mGalleryBackground = (ImageView) findViewById(R.id.image_gallery_background);

		PreferenceManager pref =  new PreferenceManager(getContext());
		boolean bAllowNewGallery = pref.getBoolean("NEW_GALLERY_SUPPORT", false);
		// iSize counts only the galleries found by the first lookup. The fallback's result is not
		// checked, so the adapter gets whatever the last manager built.
		int iSize = 0;
		if(bAllowNewGallery){
			APGLog.e("NEW_GALLERY_SUPPORT");
			iSize = loadImagesForNewGalery();
			if(iSize == 0){
				loadImagesForOldGalery();
			}
		}else{
			iSize = loadImagesForOldGalery();
			if(iSize == 0){
				loadImagesForNewGalery();
			}
		}

		// Uses the manager from whichever lookup ran last, so it reflects the fallback when the
		// first lookup found nothing.
		Utils.setBackgroundDrawable(mGalleryBackground, imageGaleryManager.getGalleryBackground());

		// The not-deletable flag is passed on here as well, matching how the managers received the
		// asset manager only for such issues.
		mGalleryView.setAdapter(new ImageGalleryAdapter(getContext(), mFragmentActivity.getSupportFragmentManager(), mMemoryCache, imageGaleryManager.getGalleries(), mEnPublicationIssue.isCanNotBeDeleted(), this.appKey, this.filePassword, this.serverFileToken, this.uniqueID));
	}

	private int loadImagesForOldGalery(){
		APGLog.d("ImageGalleryFrameView loadViews mTargetURL" + mTargetURL);
		// Takes the part of the URL before the first separator and picks the first dash-separated
		// piece that contains "page". For example, "issue-page3-x/img.jpg" gives "page3"; if no
		// piece matches, imageKey stays null.
		String strTemp = mTargetURL.split(File.separator)[0];
		String imageKey = null;
		String[] strTemp2 = strTemp.split("-");
		for(int i = 0; i < strTemp2.length; i++){
			if(strTemp2[i].contains("page")){
				imageKey = strTemp2[i];
				break;
			}
		}

		// Issues flagged as not deletable pass the activity's asset manager; all others pass null.
		if(mEnPublicationIssue.isCanNotBeDeleted()){
			imageGaleryManager = new ImageGaleryManager(mFragmentActivity, mFragmentActivity.getAssets(), mFragmentActivity.isTablet(), mFragmentActivity.getTargetPublication(), mEnPublicationIssue.getUniqueID(), imageKey);
		}else{
			imageGaleryManager = new ImageGaleryManager(mFragmentActivity, null, mFragmentActivity.isTablet(), mFragmentActivity.getTargetPublication(), mEnPublicationIssue.getUniqueID(), imageKey);
		}

		// A null gallery list counts as zero, so loadViews falls back to the other lookup.
		if(imageGaleryManager.getGalleries() == null){
			return 0;
		}else{
			return imageGaleryManager.getGalleries().size();
		}
	}

	private int loadImagesForNewGalery(){
		APGLog.d("ImageGalleryFrameView loadViews mIntegerTag" + mIntegerTag);
		if(mEnPublicationIssue.isCanNotBeDeleted()){
			imageGaleryManager = new ImageGaleryManager(mFragmentActivity, mFragmentActivity.getAssets(), mFragmentActivity.isTablet(), mFragmentActivity.getTargetPublication(), mEnPublicationIssue.getUniqueID(), mIntegerTag);
		}else{
			imageGaleryManager = new ImageGaleryManager(mFragmentActivity, null, mFragmentActivity.isTablet(), mFragmentActivity.getTargetPublication(), mEnPublicationIssue.getUniqueID(), mIntegerTag);
		}

		if(imageGaleryManager.getGalleries() == null){
			return 0;
		}else{
			return imageGaleryManager.getGalleries().size();
		}
	}

	private void setContentView(int layout) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(layout, this, true);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// consume all touches so they do not reach views below the gallery
		APGLog.e("DEVTAG", "onTouchEvent abcd " + event.getAction());
		if(event.getAction() == MotionEvent.ACTION_UP){
			APGLog.e("DEVTAG", "onTouchEvent abcd " + event.getAction());
		}
		// Returning true for every action, including down, makes this view the target of the whole
		// gesture.
		return true;
	}
}
