/*
 * Static helpers for Android views and screen sizes. One path picks a background image that fits
 * the screen. getListOfScreenSize lists the file names under android_assets/images and strips
 * bgType and the extension from each. getApproximatelyScreenSize picks the closest "WxH" size for
 * the device kind. The callers then load "android_assets/images/" + bgType + size + "_tablet.png"
 * or "_phone.png" through Utils.getDrawableFromAsset. Other helpers fit a ListView to its rows,
 * show or hide the soft keyboard, convert between dp and px, round bitmap corners, and set
 * visibility, gravity, size and margins on button views.
 */
package com.raltaren.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Utility for handling UI
 * 
 * 
 */
public final class LayoutUtils {
	/**
	 * Resize The Listview to appear all element
	 * 
	 * @param listView
	 *            The target listview
	 * @return void
	 */
	public static void setListViewHeightBasedOnChildren(final ListView listView) {
		// A null list or a list with no adapter returns without changing anything.
		if (listView == null) {
			return;
		}
		final ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// A null convertView makes the adapter inflate a fresh row for each index. measure(0,
			// 0) passes an UNSPECIFIED spec, so each row reports its natural height.
			final View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		final ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows, so there are count - 1 of them, and Math.max keeps an
		// empty adapter at zero. For example, 3 rows of 50 px with a 2 px divider give 150 + 4 =
		// 154. getLayoutParams must be non-null here, so the list needs layout params before this
		// call.
		params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	/**
	 * Hided the soft keyboard.
	 * 
	 * @param et
	 *            The window token
	 * @param ctx
	 *            The Context
	 * @return void
	 */
	public static void hideSoftKeyBoard(IBinder et, Context ctx) {
		final InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et, 0);
	}
	
	
	/**
	 * Shows the soft keyboard.
	 * 
	 * @param et
	 *            The window token
	 * @param ctx
	 *            The Context
	 * @return void
	 */
	public static void showSoftKeyBoard(IBinder et, Context ctx) {
		final InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		// This toggles the keyboard rather than only showing it, so calling it while the keyboard
		// is already visible can hide it.
		imm.toggleSoftInputFromWindow(et, InputMethodManager.SHOW_FORCED, 0);
	}

	/**
	 * Gets the dimension of screen
	 * 
	 * @param ctx
	 *            The application context
	 * @return The dimension of screen
	 */
	public static DisplayMetrics getScreenDimension(final Context ctx) {
		final DisplayMetrics metrics = new DisplayMetrics();
		final WindowManager mWinMgr = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		// The metrics describe the default display of the window service, not the size of any
		// particular view.
		mWinMgr.getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}

	/**
	 * This method converts DP unit to equivalent Pixels
	 * 
	 * @param dp
	 *            A value in dp unit which we are converting in pixels
	 * @return float
	 */
	public static float convertDpToPixel(final float dp, final Context context) {
		final DisplayMetrics metrics = getScreenDimension(context);
		// 160 dpi is the baseline where 1 dp equals 1 px. At densityDpi 320 the factor is 2, so 10
		// dp gives 20 px.
		final float px = dp * (metrics.densityDpi / 160f);
		return px;
	}

	/**
	 * This method converts device specific pixels to density independent pixels.
	 * 
	 * @param px
	 *            A value in px (pixels) unit which we need to convert into dp
	 * @param context
	 *            The application context
	 * @return float
	 */
	public static float convertPixelsToDp(final float px, final Context context) {
		final DisplayMetrics metrics = getScreenDimension(context);
		// This is the inverse of convertDpToPixel. At 480 dpi the factor is 3, so 30 px gives 10
		// dp.
		final float dp = px / (metrics.densityDpi / 160f);
		return dp;
	}

	public static Drawable getDrawableFromAssetForScreenRes(final Context ctx, final int desiredWidth,
			final int desiredHeight, final boolean isTabletDevice, final String bgType, final String extension) {
		final ArrayList<String> sizeArr = getListOfScreenSize(bgType, extension, ctx);
		final String appAprrSize = getApproximatelyScreenSize(desiredWidth, desiredHeight, isTabletDevice, sizeArr);
		APGLog.d("getApproximatelyScreenSize " + appAprrSize);

		// The size is appended straight after bgType with no separator. bgType "bg_home" on a
		// phone with the chosen size 480x800 gives
		// "android_assets/images/bg_home480x800_phone.png". The extension argument only filters
		// the listing, and the loaded name always ends in ".png".
		final StringBuilder fileName = new StringBuilder("android_assets/images/").append(bgType);
		if (isTabletDevice) {
			fileName.append(appAprrSize + "_tablet.png");
		} else {
			fileName.append(appAprrSize + "_phone.png");
		}

		final Drawable drawableImage = Utils.getDrawableFromAsset(ctx, fileName.toString());

		return drawableImage;
	}

	/*
	 * get the bottom home screen's background.
	 */
	public static Drawable adjustBottomHomeScreen(final Context ctx, final int desiredWidth, final int desiredHeight,
			final boolean isTabletDevice, final String bgType, final String extension, final View mBottomScreen) {
		final ArrayList<String> sizeArr = getListOfScreenSize(bgType, extension, ctx);
		final String appAprrSize = getApproximatelyScreenSize(desiredWidth, desiredHeight, isTabletDevice, sizeArr);
		APGLog.d("getApproximatelyScreenSize " + appAprrSize);

		final StringBuilder fileName = new StringBuilder("android_assets/images/").append(bgType);
		if (isTabletDevice) {
			fileName.append(appAprrSize + "_tablet.png");
		} else {
			fileName.append(appAprrSize + "_phone.png");
		}

		// appAprrSize has the form "WxH" with no "_", so the first split leaves it whole and the
		// second yields {W, H}. The last element is the chosen image's nominal height.
		final String[] arrTemp = appAprrSize.split("_");
		final String[] dimension = arrTemp[arrTemp.length - 1].split("x");

		final Drawable drawableImage = Utils.getDrawableFromAsset(ctx, fileName.toString());

		if (TextUtils.isDigitsOnly(dimension[dimension.length - 1])) {
			// The cast requires the asset to decode as a BitmapDrawable.
			final BitmapDrawable bmpDrawableTemp = ((BitmapDrawable) drawableImage);
			final Bitmap orgBmpTemp = bmpDrawableTemp.getBitmap();
			// The view height scales the bitmap's real height by the ratio of the desired height
			// to the image's nominal height. A 200 px bitmap picked from an 800-high entry for a
			// desiredHeight of 1600 gives 400.
			final float viewHeight = (orgBmpTemp.getHeight() * desiredHeight)
					/ Float.parseFloat(dimension[dimension.length - 1]);
			// New params replace the view's existing ones, so earlier rules and margins are
			// dropped. ALIGN_PARENT_BOTTOM only takes effect when mBottomScreen's parent is a
			// RelativeLayout.
			final RelativeLayout.LayoutParams rLayoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, Math.round(viewHeight));
			rLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			mBottomScreen.setLayoutParams(rLayoutParams);
		}

		return drawableImage;
	}

	// Get list of image of bg
	public static ArrayList<String> getListOfScreenSize(final String bgType, final String extension, final Context ctx) {
		final ArrayList<String> imageScreen = new ArrayList<String>();
		String[] arrImageOriginal = null;
		try {
			arrImageOriginal = ctx.getAssets().list("android_assets/images");
			for (int j = 0; j < arrImageOriginal.length; j++) {
				// Every entry is kept, whether or not it contained bgType, so filtering by device
				// tag happens later in getApproximatelyScreenSize. For example,
				// "bg_home480x800_phone.png" with bgType "bg_home" and extension ".png" becomes
				// "480x800_phone".
				String tempImage = arrImageOriginal[j].replace(bgType, "");
				if (tempImage.contains(extension)) {
					tempImage = tempImage.replace(extension, "");
				}

				imageScreen.add(tempImage);
			}
		} catch (final IOException e) {
			// On an IOException the method returns whatever was collected, possibly an empty list.
			e.printStackTrace();
		}
		return imageScreen;
	}

	// Get the least different screen size
	public static String getApproximatelyScreenSize(final int desiredWidth, final int desiredHeight,
			final boolean isTabletDevice, final ArrayList<String> sizeArr) {
		// Entries are read as "WxH_device", and only those matching the device kind count. The
		// first match seeds the best values. A later entry replaces it when its ratio gap is no
		// larger and either its width gap is no larger or its height gap is no
		// larger. Ties go to the later entry. A non-numeric width or height throws
		// NumberFormatException, and a size without "x" throws ArrayIndexOutOfBoundsException.
		Double appAprrRatio = null;
		// aWidth and aHeight each hold the smallest gap seen so far. Each is lowered independently
		// on replacement, so the two may come from different entries than the chosen width and
		// height.
		Integer aWidth = null, aHeight = null;

		// If no entry matches the device kind, or the list is empty, these stay 0 and the result
		// is "0x0".
		int appAprrWidth = 0;
		int appAprrHeight = 0;

		for (final String sizeName : sizeArr) {
			final String[] sizeAndDevice = sizeName.split("_");
			String sizeSplit = null;
			// An entry without "_" gets an empty device tag, so it matches neither "tablet" nor
			// "phone" and is skipped.
			if (sizeAndDevice.length > 1) {
				sizeSplit = sizeAndDevice[1];
			} else {
				sizeSplit = new String();
			}

			if (isTabletDevice) {
				// Tablet device select the tablet version image
				if (sizeSplit.equalsIgnoreCase("tablet")) {
					final String[] dimens = sizeAndDevice.length > 0 ? sizeAndDevice[0].split("x") : null;
					final Integer imageWidth = Integer.valueOf(dimens != null ? dimens[0] : "0");
					final Integer imageHeight = Integer.valueOf(dimens != null ? dimens[1] : "1");
					final double imageRatio = (double) imageWidth / imageHeight;
					APGLog.d("tablet graphic ratio:", imageWidth + "/" + imageHeight + "=" + imageRatio);

					final double ratio = (double) desiredWidth / desiredHeight;
					final double ratioSub = imageRatio - ratio;

					final int widthSub = imageWidth - desiredWidth;
					final int heightSub = imageHeight - desiredHeight;

					if ((appAprrRatio == null) && (aWidth == null) && (aHeight == null)) {
						appAprrRatio = new Double(Math.abs(ratioSub));
						aWidth = new Integer(Math.abs(widthSub));
						aHeight = new Integer(Math.abs(heightSub));

						appAprrWidth = imageWidth;
						appAprrHeight = imageHeight;
					} else {
						// Take a 720x1280 phone, with ratio 0.5625. "480x800_phone" seeds the best
						// values with ratio gap 0.0375 and gaps 240 and 480. "720x1280_phone" then
						// replaces it with gaps of 0. "1080x1920_phone" has ratio gap 0, but its
						// width gap 360 and height gap 640 both exceed 0, so "720x1280" stays.
						if ((Math.abs(ratioSub) <= appAprrRatio)
								&& ((Math.abs(widthSub) <= aWidth) || (Math.abs(heightSub) <= aHeight))) {
							appAprrRatio = Math.abs(ratioSub);
							aWidth = (Math.abs(widthSub) <= aWidth) ? Math.abs(widthSub) : aWidth;
							aHeight = (Math.abs(heightSub) <= aHeight) ? Math.abs(heightSub) : aHeight;

							appAprrWidth = imageWidth;
							appAprrHeight = imageHeight;
						}
					}
				}
			} else {
				// Phone device select the phone version image
				if (sizeSplit.equalsIgnoreCase("phone")) {
					final String[] dimens = sizeAndDevice.length > 0 ? sizeAndDevice[0].split("x") : null;
					// Unlike the tablet branch, the width and height text is trimmed before
					// parsing.
					final Integer imageWidth = Integer.valueOf(dimens != null ? dimens[0].trim() : "0");
					final Integer imageHeight = Integer.valueOf(dimens != null ? dimens[1].trim() : "1");
					final double imageRatio = (double) imageWidth / imageHeight;
					APGLog.d("phone graphic ratio:", imageWidth + "/" + imageHeight + "=" + imageRatio);

					final double ratio = (double) desiredWidth / desiredHeight;
					final double ratioSub = imageRatio - ratio;

					final int widthSub = imageWidth - desiredWidth;
					final int heightSub = imageHeight - desiredHeight;

					if ((appAprrRatio == null) && (aWidth == null) && (aHeight == null)) {
						appAprrRatio = new Double(Math.abs(ratioSub));
						aWidth = new Integer(Math.abs(widthSub));
						aHeight = new Integer(Math.abs(heightSub));

						appAprrWidth = imageWidth;
						appAprrHeight = imageHeight;
					} else {
						if ((Math.abs(ratioSub) <= appAprrRatio)
								&& ((Math.abs(widthSub) <= aWidth) || (Math.abs(heightSub) <= aHeight))) {
							appAprrRatio = Math.abs(ratioSub);
							aWidth = (Math.abs(widthSub) <= aWidth) ? Math.abs(widthSub) : aWidth;
							aHeight = (Math.abs(heightSub) <= aHeight) ? Math.abs(heightSub) : aHeight;

							appAprrWidth = imageWidth;
							appAprrHeight = imageHeight;
						}
					}

				}
			}

		}

		// The device suffix is not included. Callers append "_tablet.png" or "_phone.png"
		// themselves.
		final String size = appAprrWidth + "x" + appAprrHeight;

		return size;
	}

	/**
	 * The method Rounded bitmap.
	 * 
	 * @param bitmap
	 *            The bitmap (input).
	 * @param pixels
	 *            The pixels.
	 * @return The rounded bitmap.
	 */
	public static Bitmap getRoundedCornerBitmap(final Bitmap bitmap, final int pixels) {
		// If createBitmap itself throws OutOfMemoryError, the caught error leaves output as the
		// input bitmap, which is returned unchanged.
		Bitmap output = bitmap;
		try {
			output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			final Canvas canvas = new Canvas(output);

			final int color = 0xff424242;
			final Paint paint = new Paint();
			final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			final RectF rectF = new RectF(rect);

			paint.setAntiAlias(true);
			// Clearing to fully transparent makes everything outside the rounded rectangle end up
			// see-through.
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(color);
			// The opaque rounded rectangle acts as a mask, and only its alpha matters. pixels is
			// used as both the x and y corner radius.
			canvas.drawRoundRect(rectF, pixels, pixels, paint);

			// SRC_IN keeps source pixels only where the mask is opaque, which cuts the corners off
			// the copied bitmap.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, rect, rect, paint);
		} catch (final OutOfMemoryError e) {

		}

		return output;
	}

	public static boolean setPropertiesLayoutBtn(final int customDisabledOfs, final boolean left, final boolean right,
			final boolean center, final boolean bottom, final boolean top, final View layoutBtnView) {
		boolean check = false;
		if (layoutBtnView != null) {
			// 1 means INVISIBLE, so the view still takes space. 2 means GONE. Any other value
			// makes the view VISIBLE.
			if (customDisabledOfs == 1) {
				layoutBtnView.setVisibility(View.INVISIBLE);
			} else {
				if (customDisabledOfs == 2) {
					layoutBtnView.setVisibility(View.GONE);
				} else {
					layoutBtnView.setVisibility(View.VISIBLE);
				}

			}

			// Each setGravity call replaces the previous one, so when several flags are true the
			// last applies, in the order left, right, center, bottom, top. left and top both true
			// leaves only TOP.
			if (layoutBtnView instanceof LinearLayout) {
				if (left) {
					((LinearLayout) layoutBtnView).setGravity(Gravity.LEFT);
				}
				if (right) {
					((LinearLayout) layoutBtnView).setGravity(Gravity.RIGHT);
				}
				if (center) {
					((LinearLayout) layoutBtnView).setGravity(Gravity.CENTER_HORIZONTAL);
				}
				if (bottom) {
					((LinearLayout) layoutBtnView).setGravity(Gravity.BOTTOM);
				}
				if (top) {
					((LinearLayout) layoutBtnView).setGravity(Gravity.TOP);
				}
			} else {
				if (layoutBtnView instanceof RelativeLayout) {
					if (left) {
						((RelativeLayout) layoutBtnView).setGravity(Gravity.LEFT);
					}
					if (right) {
						((RelativeLayout) layoutBtnView).setGravity(Gravity.RIGHT);
					}
					if (center) {
						((RelativeLayout) layoutBtnView).setGravity(Gravity.CENTER_HORIZONTAL);
					}
					if (bottom) {
						((RelativeLayout) layoutBtnView).setGravity(Gravity.BOTTOM);
					}
					if (top) {
						((RelativeLayout) layoutBtnView).setGravity(Gravity.TOP);
					}
				}
			}
			// The result is true whenever the view is non-null, even if it is neither layout type
			// and its gravity was left alone.
			check = true;
		}
		return check;
	}

	public static boolean setLayout(final int marginLeft, final int marginTop, final int marginRight,
			final int marginBottom, final int customBtnHeightOfs, final int customBtnWidthOfs, final boolean center,
			final View btnView) {
		boolean Check = true;
		if (btnView != null) {
			// The cast throws ClassCastException when the current params are not
			// MarginLayoutParams.
			final ViewGroup.MarginLayoutParams layoutParmas = (ViewGroup.MarginLayoutParams) btnView.getLayoutParams();

			final int mMarginLeft = marginLeft;
			final int mMarginTop = marginTop;
			final int mMarginRight = marginRight;
			final int mMarginBottom = marginBottom;

			final int widght = customBtnWidthOfs;
			final int height = customBtnHeightOfs;

			// Fresh params sized by the width and height arguments replace the old ones, so
			// weight, gravity or rules set earlier are lost. center is honoured only under a
			// RelativeLayout parent. Under any other parent nothing changes, yet the method still
			// returns true.
			if (btnView.getParent() instanceof LinearLayout) {
				final LinearLayout.LayoutParams lLayoutParams = new LinearLayout.LayoutParams(widght, height);
				lLayoutParams.setMargins(mMarginLeft, mMarginTop, mMarginRight, mMarginBottom);
				btnView.setLayoutParams(lLayoutParams);
			} else if (btnView.getParent() instanceof RelativeLayout) {
				final RelativeLayout.LayoutParams rLayoutParams = new RelativeLayout.LayoutParams(widght, height);
				if (center) {
					rLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				}
				rLayoutParams.setMargins(mMarginLeft, mMarginTop, mMarginRight, mMarginBottom);
				btnView.setLayoutParams(rLayoutParams);
			}
		} else {
			Check = false;
		}
		return Check;
	}

	public static boolean setFameForTextAndLayoutBtn(final int customTextBottomOfs, final int mBottomButton,
			final View txtView, final View layoutView) {
		boolean check = true;
		if ((txtView != null) && (layoutView != null)) {
			// The existing params are changed in place, and no setLayoutParams or requestLayout
			// call follows. The new bottom margins apply at the next layout pass.
			final ViewGroup.MarginLayoutParams marginLayoutParamsButton = (ViewGroup.MarginLayoutParams) layoutView
					.getLayoutParams();
			marginLayoutParamsButton.bottomMargin = mBottomButton;

			final ViewGroup.MarginLayoutParams marginLayoutParamsLabel = (ViewGroup.MarginLayoutParams) txtView
					.getLayoutParams();
			marginLayoutParamsLabel.bottomMargin = customTextBottomOfs;
		} else {
			// If either view is null, neither margin is changed and false is returned.
			check = false;
		}
		return check;
	}
}
