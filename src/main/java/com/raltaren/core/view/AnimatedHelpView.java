/*
 * Shows an 11-page, full-screen, transparent help overlay, where each page pairs an animated
 * gesture sprite with a positioned explanation popup. onCreate calls intAnimatedSprites once to
 * scale the bitmaps and fill the parallel animatedSprites and helpLayouts arrays from the screen
 * size passed to the constructor. startLayout then shows the page at currentSprite. It inflates
 * that page's popup into mLayoutDirection and hands the matching sprite to the animation view.
 * onClick moves currentSprite back or forward and calls startLayout again, or closes the overlay
 * directly or after a confirmation dialog.
 */
package com.raltaren.core.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raltaren.core.R;
import com.raltaren.core.util.Utils;

import java.io.IOException;
import java.io.InputStream;

import vn.obnonex.android.core.util.PreferenceManager;

public class AnimatedHelpView extends Dialog implements View.OnClickListener{
	private int currentSprite = 0;
	private AnimationHelpImageView mAnimationView;
	private ImageButton mButtonBack;
	private Button mButtonClose;
	private ImageButton mButtonNext;
	/**
	 * Sizes both page arrays, so valid page indexes are 0 to 10; onClick keeps currentSprite
	 * inside that range.
	 */
	private int totalSprite = 11;
	private AnimatedHelpImage[] animatedSprites = new AnimatedHelpImage[totalSprite];
	private HelpLayout[] helpLayouts = new HelpLayout[totalSprite];
	private ImageView mHoldBackground;
	private LinearLayout mLayoutDirection;
	private View view;
	/**
	 * These popup sizes are in dp and are converted to pixels in intAnimatedSprites; the phone
	 * width and height constants are not read by the code here.
	 */
	public static final int HELP_TABLET_SW720_POPUP_WIDTH = 480;
	public static final int HELP_TABLET_SW720_POPUP_HEIGHT = 272;
	public static final int HELP_TABLET_SW600_POPUP_WIDTH = 400;
	public static final int HELP_TABLET_SW600_POPUP_HEIGHT = 226;
	public static final int HELP_PHONE_POPUP_WIDTH = 420;
	public static final int HELP_PHONE_POPUP_HEIGHT = 240;
	/**
	 * Thickness in raw pixels (not density-scaled) of the edge highlight strips, also used as the
	 * gap between a side strip and its popup.
	 */
	public static final int HELP_PHONE_DIMENTION = 75;
	public static final int HELP_TABLET_DIMENTION = 125;
	private boolean isTablet;
	private int helpDimention = HELP_PHONE_DIMENTION;
	private int screenWidth;
	private int screenHeight;
	AlertDialog dialog;
	/**
	 * Field initializers run after super(context) has finished, so getContext() already returns
	 * the dialog's context here.
	 */
	private LayoutInflater inflater = LayoutInflater.from(getContext());

	/**
	 * width and height drive every sprite and popup position; cuirrentSprite is the first page
	 * shown and must be 0 to 10, because startLayout indexes the arrays with it.
	 */
	public AnimatedHelpView(Context context, int width, int height, int cuirrentSprite, boolean isTablet) {
		super(context);
		this.screenWidth = width;
		this.screenHeight = height;
		this.currentSprite = cuirrentSprite;
		this.isTablet = isTablet;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must come before setContentView or the framework rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help_layout);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Must run before startLayout, which reads both arrays; it touches no views, so running it
		// before the findViewById calls is fine.
		intAnimatedSprites();
		mAnimationView = (AnimationHelpImageView) findViewById(R.id.panelAnimatedSprite);
		mHoldBackground = (ImageView) findViewById(R.id.imgHoldBackground);
		mLayoutDirection = (LinearLayout) findViewById(R.id.layoutDirection);
		mLayoutDirection.setOnClickListener(this);
		// A translucent surface format lets the transparent pixels of the sprites show the content
		// beneath the overlay.
		mAnimationView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		startLayout(currentSprite, true);
	}

	/**
	 * Replaces the current popup with the page's popup and switches the animation; isFirst is true
	 * only from onCreate, where the sprite is just attached without stopping or restarting the
	 * drawing thread.
	 */
	private void startLayout(int currentIndex, boolean isFirst) {
		view = inflater.inflate(helpLayouts[currentIndex].layoutId, null);
		this.mButtonBack = (ImageButton) view.findViewById(R.id.buttonNext);
		this.mButtonNext = (ImageButton) view.findViewById(R.id.buttonBack);
		this.mButtonClose = (Button) view.findViewById(R.id.buttonClose);
		
		mButtonBack.setOnClickListener(this);
		mButtonNext.setOnClickListener(this);
		mButtonClose.setOnClickListener(this);
		view.setOnClickListener(this);
		
		// The popup width comes from HelpLayout, but its height wraps content; the left and top
		// margins place it at xPos, yPos inside mLayoutDirection.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(helpLayouts[currentIndex].width, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(helpLayouts[currentIndex].xPos, helpLayouts[currentIndex].yPos, 0, 0);
		
		// Hidden on every page change and shown again only when the page's sprite type is TYPE_7
		// (page 10).
		mHoldBackground.setVisibility(View.GONE);
		
		// Clearing first keeps at most one popup on screen when the user pages back and forth.
		if (mLayoutDirection.getChildCount() > 0) {
			mLayoutDirection.removeAllViews();
		}
		
		if (animatedSprites[currentIndex].getAnimatedType() == AnimatedHelpImage.AnimatedType.TYPE_7) {
			mHoldBackground.setVisibility(View.VISIBLE);
		}
		
		mLayoutDirection.addView(view, params);
		
		if (isFirst){
			mAnimationView.setAnimatedSprite(animatedSprites[currentIndex]);
		} else {
			// The thread is stopped before the sprite is swapped and reset, so a revisited page
			// replays its animation from the start.
			mAnimationView.stopThread();
			animatedSprites[currentIndex].reset();
			mAnimationView.setAnimatedSprite(animatedSprites[currentIndex]);
			mAnimationView.startThread(mAnimationView.getHolder());
		}
	}

	/**
	 * Builds the sprites and popup placements for every page. Popup size depends on device type.
	 * On a phone with a 1080 x 1920 screen, the width is 1080 - 75 = 1005 and the height is
	 * (int)(1005 / 1.75) = 574, then raised to help_main_minheight_dimension if smaller. On a
	 * tablet, the dp constants are converted with the display density.
	 */
	private void intAnimatedSprites(){
		DisplayMetrics metrics = Utils.getDisplayMetrics(getContext());
		int m_pdf_scroll_indicator = getContext().getResources().getDimensionPixelSize(R.dimen.pdf_scroll_indicator);
		int mHelpOffset = 0;
		int w = metrics.widthPixels;
		int helpLayoutWidth = 0, helpLayoutHeight = 0;
		// The top and bottom strips leave room for the scroll indicator on both sides: for
		// example, 1080 - 2 * 20 = 1040.
		w -= m_pdf_scroll_indicator * 2;
		
		Log.e("TUNT", "dpi " + metrics.densityDpi);
		int helpMainMinHeight = getContext().getResources().getDimensionPixelSize(R.dimen.help_main_minheight_dimension);
		if (isTablet) {
			// Displays below DENSITY_HIGH get the smaller popup; at density 2.0, for example, 480
			// x 272 dp becomes 960 x 544 px.
			if (metrics.densityDpi < DisplayMetrics.DENSITY_HIGH) {
				helpLayoutWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HELP_TABLET_SW600_POPUP_WIDTH, metrics);
				helpLayoutHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HELP_TABLET_SW600_POPUP_HEIGHT, metrics);
			} else {
				helpLayoutWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HELP_TABLET_SW720_POPUP_WIDTH, metrics);
				helpLayoutHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HELP_TABLET_SW720_POPUP_HEIGHT, metrics);
			}
			
			helpDimention = HELP_TABLET_DIMENTION;
		} else {
			helpDimention = HELP_PHONE_DIMENTION;
			helpLayoutWidth = Math.min(screenWidth, screenHeight) - helpDimention;
			helpLayoutHeight = (int) (helpLayoutWidth / 1.75);
			// The offset is added only to the y of pages 7 and 9; it stays 0 on tablets.
			mHelpOffset = getContext().getResources().getDimensionPixelSize(R.dimen.help_offset);
		}
		
		if (helpLayoutHeight < helpMainMinHeight) {
			helpLayoutHeight = helpMainMinHeight;
		}

		
		Bitmap bluecircle, highlight_top, highlight_left, swipe_rl, swipe_lr, pinch_zoom_in, pinch_zoom_out, double_tap, hold;
		Bitmap mBlueCircle;
		
		highlight_top = createResizeBitmap(((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.highlight_top_ipad)).getBitmap(), helpDimention, true);
		highlight_left = createResizeBitmap(((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.highlight_left_ipad)).getBitmap(), helpDimention, false);
		// Swipe images fit their longest side into half the shorter screen side, and the pinch
		// images are scaled to the swipe widths so they match.
		swipe_lr = createResizeBitmap(((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.swipe_lr)).getBitmap(), Math.min(screenWidth, screenHeight) / 2);
		swipe_rl = createResizeBitmap(((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.swipe_rl)).getBitmap(), Math.min(screenWidth, screenHeight) / 2);
		pinch_zoom_in = createResizeBitmap(((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.pinch_out)).getBitmap(), swipe_rl.getWidth());
		pinch_zoom_out = createResizeBitmap(((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.pinch_in)).getBitmap(), swipe_lr.getWidth());
		// The tap and hold images scale their shortest side to one fifth of the shorter screen
		// side, so they can come out larger than the swipe images.
		double_tap = createResizeBitmap1(((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.tap)).getBitmap(), Math.min(screenWidth, screenHeight)/5);
		hold = createResizeBitmap1(((BitmapDrawable) getContext().getResources().getDrawable(R.drawable.hold)).getBitmap(), Math.min(screenWidth, screenHeight)/5);
		
		// bluecircle sprite
		PreferenceManager preferenceManager = new PreferenceManager(getContext());
		// When the preference is set, a custom blip image is loaded from assets; if opening it
		// fails, the bundled bluecircle resource is used, so mBlueCircle is set on every path.
		if (preferenceManager.getBoolean("CUSTOM_BLIP_IMAGE", false)) {
			String customBlipImagePath = "android_assets/images/custom_blip.png";
			try {
				mBlueCircle = decodeAndClose(getContext().getAssets().open(customBlipImagePath));
			} catch (IOException ex) {
				mBlueCircle = decodeAndClose(getContext().getResources().openRawResource(R.drawable.bluecircle));
			}
		} else {
			mBlueCircle = decodeAndClose(getContext().getResources().openRawResource(R.drawable.bluecircle));
		}
		bluecircle = createResizeBitmap(mBlueCircle, Math.min(screenWidth, screenHeight) / 5);
		// Pages 0 to 3 use the edge strips: the bottom strip's y is screenHeight minus its height,
		// and the right strip's x is screenWidth minus its width. Later sprites are centred
		// horizontally at one third or two thirds of the screen height.
		animatedSprites[0] = new AnimatedHelpImage(highlight_top, AnimatedHelpImage.AnimatedType.TYPE_2, m_pdf_scroll_indicator, 0, w, highlight_top.getHeight());
		animatedSprites[1] = new AnimatedHelpImage(highlight_left, AnimatedHelpImage.AnimatedType.TYPE_2, 0, 0, highlight_left.getWidth(), highlight_left.getHeight());
		animatedSprites[2] = new AnimatedHelpImage(highlight_top, AnimatedHelpImage.AnimatedType.TYPE_2, m_pdf_scroll_indicator, screenHeight - highlight_top.getHeight(), w, highlight_top.getHeight());
		animatedSprites[3] = new AnimatedHelpImage(highlight_left, AnimatedHelpImage.AnimatedType.TYPE_2, (screenWidth - highlight_left.getWidth()), 0, highlight_left.getWidth(), highlight_left.getHeight());
		animatedSprites[4] = new AnimatedHelpImage(swipe_lr, AnimatedHelpImage.AnimatedType.TYPE_0, (screenWidth - swipe_lr.getWidth()) / 2, screenHeight / 3, swipe_lr.getWidth(), swipe_lr.getHeight());
		animatedSprites[5] = new AnimatedHelpImage(swipe_rl, AnimatedHelpImage.AnimatedType.TYPE_1, (screenWidth - swipe_rl.getWidth()) / 2, screenHeight / 3 * 2, swipe_rl.getWidth(), swipe_rl.getHeight());
		animatedSprites[6] = new AnimatedHelpImage(pinch_zoom_in, AnimatedHelpImage.AnimatedType.TYPE_3, (screenWidth - pinch_zoom_in.getWidth()) / 2, screenHeight / 3, pinch_zoom_in.getWidth(), pinch_zoom_in.getHeight());
		animatedSprites[7] = new AnimatedHelpImage(pinch_zoom_out, AnimatedHelpImage.AnimatedType.TYPE_4, (screenWidth - pinch_zoom_out.getWidth()) / 2, screenHeight / 3 * 2, pinch_zoom_out.getWidth(), pinch_zoom_out.getHeight());
		animatedSprites[8] = new AnimatedHelpImage(double_tap, AnimatedHelpImage.AnimatedType.TYPE_5,(screenWidth - double_tap.getWidth()) / 2, screenHeight / 3, double_tap.getWidth(), double_tap.getHeight());
		// Unlike the others, this sprite's x is the screen centre itself rather than a centred
		// left edge, which is why helpLayouts[9] subtracts only half the popup width.
		animatedSprites[9] = new AnimatedHelpImage(bluecircle, AnimatedHelpImage.AnimatedType.TYPE_6, screenWidth / 2, screenHeight / 3 * 2, bluecircle.getWidth(), bluecircle.getHeight());
		animatedSprites[10] = new AnimatedHelpImage(hold, AnimatedHelpImage.AnimatedType.TYPE_7,(screenWidth - hold.getWidth()) / 2, screenHeight / 3, hold.getWidth(), hold.getHeight());
		
		// Centres the popup under the top strip: x = strip centre minus half the popup width, and
		// y = strip height.
		helpLayouts[0] = new HelpLayout(R.layout.help_top_layout,
				animatedSprites[0].getXPos() + animatedSprites[0].spriteWidth / 2 - helpLayoutWidth / 2, 
				animatedSprites[0].spriteHeight,
				helpLayoutWidth,
				helpLayoutHeight
		);
		helpLayouts[1] = new HelpLayout(R.layout.help_left_layout,
				helpDimention,
				highlight_left.getHeight() / 2 - helpLayoutHeight / 2,
				helpLayoutWidth,
				helpLayoutHeight
		);
		// The popup's y is the strip's top minus the popup height, so it sits just above the
		// bottom strip.
		helpLayouts[2] = new HelpLayout(R.layout.help_bottom_layout, 
				animatedSprites[2].getXPos() + animatedSprites[2].spriteWidth / 2 - helpLayoutWidth / 2,
				animatedSprites[2].getYPos() - helpLayoutHeight,
				helpLayoutWidth,
				helpLayoutHeight
		);
		// Puts the popup's right edge helpDimention pixels from the screen edge, beside the right
		// strip.
		helpLayouts[3] = new HelpLayout(R.layout.help_right_layout,
				screenWidth - (helpDimention + helpLayoutWidth),
				highlight_left.getHeight() / 2 - helpLayoutHeight / 2,
				helpLayoutWidth,
				helpLayoutHeight
		);
		helpLayouts[4] = new HelpLayout(R.layout.help_lr_layout,
				animatedSprites[4].getXPos() + animatedSprites[4].spriteWidth / 2 - helpLayoutWidth / 2,
				animatedSprites[4].getYPos() + animatedSprites[4].spriteHeight,
				helpLayoutWidth,
				helpLayoutHeight
		);
		helpLayouts[5] = new HelpLayout(R.layout.help_rl_layout,
				animatedSprites[5].getXPos() + animatedSprites[5].spriteWidth / 2 - helpLayoutWidth / 2,
				animatedSprites[5].getYPos() - helpLayoutHeight,
				helpLayoutWidth,
				helpLayoutHeight
		);
		helpLayouts[6] = new HelpLayout(R.layout.help_pinch_in_layout,
				animatedSprites[6].getXPos() + animatedSprites[6].spriteWidth / 2 - helpLayoutWidth / 2,
				animatedSprites[6].getYPos() + animatedSprites[6].spriteHeight,
				helpLayoutWidth,
				helpLayoutHeight
		);
		helpLayouts[7] = new HelpLayout(R.layout.help_pinch_out_layout,
				animatedSprites[7].getXPos() + animatedSprites[7].spriteWidth / 2 - helpLayoutWidth / 2,
				animatedSprites[7].getYPos() - helpLayoutHeight + mHelpOffset,
				helpLayoutWidth,
				helpLayoutHeight
		);

		helpLayouts[8] = new HelpLayout(R.layout.help_double_tap_layout,
				animatedSprites[8].getXPos() + animatedSprites[8].spriteWidth / 2 - helpLayoutWidth / 2,
				animatedSprites[8].getYPos() + animatedSprites[8].spriteHeight,
				helpLayoutWidth,
				helpLayoutHeight
		);
		// y subtracts the popup height plus the height of sprite 7, moving the popup above the
		// blip by that extra amount.
		helpLayouts[9] = new HelpLayout(R.layout.help_blip_layout,
				animatedSprites[9].getXPos() - helpLayoutWidth/2,
				animatedSprites[9].getYPos() - helpLayoutHeight - animatedSprites[7].spriteHeight + mHelpOffset,
				helpLayoutWidth,
				helpLayoutHeight
		);
		helpLayouts[10] = new HelpLayout(R.layout.help_hold_layout,
				animatedSprites[10].getXPos() + animatedSprites[10].spriteWidth / 2 - helpLayoutWidth / 2,
				animatedSprites[10].getYPos() + animatedSprites[10].spriteHeight,
				helpLayoutWidth,
				helpLayoutHeight
		);
	}

	/**
	 * Pixel placement of one page's popup; startLayout reads layoutId, xPos, yPos and width, but
	 * not height.
	 */
	class HelpLayout {
		public int layoutId;
		public int xPos;
		public int yPos;
		public int width;
		public int height;

		public HelpLayout(int layoutId, int xPos, int yPos, int width, int height) {
			this.layoutId = layoutId;
			this.xPos = xPos;
			this.yPos = yPos;
			this.width = width;
			this.height = height;
		}
	}

	/**
	 * Stretches a strip to fit the screen without keeping its aspect ratio. Top/bottom at 1080
	 * wide with dimention 75 gives (1080 - 150 - 64) x 75 = 866 x 75; side strips are dimention
	 * wide and full screen height.
	 */
	private Bitmap createResizeBitmap(Bitmap temp, int dimention, boolean isTopBottom) {
		int w, h;
		if (isTopBottom) {
			w = screenWidth - dimention * 2 - 64;
			h = dimention;
		} else {
			w = dimention;
			h = screenHeight;
		}

		temp = Bitmap.createScaledBitmap(temp, w, h, false);
		return temp;
	}
	
	/**
	 * Keeps the aspect ratio and fits the longest side to dimention: 200 x 100 with 540 gives
	 * scale 2.7, so 540 x 270.
	 */
	private Bitmap createResizeBitmap(Bitmap temp, int dimention) {
		float scale = ((float) dimention) / Math.max(temp.getWidth(), temp.getHeight());
		int w = (int) (temp.getWidth() * scale);
		int h = (int) (temp.getHeight() * scale);
		temp = Bitmap.createScaledBitmap(temp, w, h, false);
		return temp;
	}
	
	/**
	 * Keeps the aspect ratio but fits the shortest side: 200 x 100 with 216 gives scale 2.16, so
	 * 432 x 216.
	 */
	private Bitmap createResizeBitmap1(Bitmap temp, int dimention) {
		float scale = ((float) dimention) / Math.min(temp.getWidth(), temp.getHeight());
		int w = (int) (temp.getWidth() * scale);
		int h = (int) (temp.getHeight() * scale);
		temp = Bitmap.createScaledBitmap(temp, w, h, false);
		return temp;
	}
	
	/**
	 * Dispatches by view id. Back and next stop at the first and last page instead of wrapping;
	 * taps on the popup itself do nothing.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.buttonBack) {
			if (currentSprite > 0) {
				currentSprite--;
				startLayout(currentSprite, false);
			}
		} else if (v.getId() == R.id.buttonNext) {
			if (currentSprite + 1 < totalSprite) {
				currentSprite++;
				startLayout(currentSprite, false);
			}
		} else if (v.getId() == R.id.buttonClose) {
			dismiss();
		} else if (v.equals(view)){
			// do nothing
		} else if (v.getId() == R.id.layoutDirection){
			// Reached for a tap on the backdrop outside the popup, because the popup's own click
			// listener takes its taps first. The user is asked before the overlay closes.
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
			dialogBuilder.setMessage(getContext().getString(R.string.dismissHelpScreenConfirmation));
			dialogBuilder.setPositiveButton(R.string.buttonYES, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dismiss();
				}
			});
			dialogBuilder.setNegativeButton(R.string.buttonNO, null);
			// Kept in a field so that dismiss() can also close this confirmation if it is still
			// open.
			dialog = dialogBuilder.create();
			dialog.show();
		}
	}
	
	/**
	 * Closes the stream in finally, even if decoding throws; a failure to close is ignored. The
	 * bitmap is returned as BitmapFactory produced it, which is null for undecodable data.
	 */
	private Bitmap decodeAndClose(InputStream in) {
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			try {
				in.close();
			} catch (IOException ignored) {
			}
		}
	}

	public int getCurrentSprite(){
		return currentSprite;
	}

	@Override
	public void dismiss() {
		// Closes any open confirmation dialog before the help overlay itself is dismissed.
		if(dialog != null){
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
		super.dismiss();
	}
}
