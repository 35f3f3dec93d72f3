/*
 * Wraps another cover-flow adapter and turns each issue's cover into a cached bitmap: the cover
 * scaled to fit and centred, a flipped, fading reflection below it, and status icons on top.
 * Counts and item lookups go to the linked adapter, and the reflection settings and key fields
 * live on that adapter too, so this class only adds the rendering step. createIssue calls
 * createReflectedImagesForIssue, which loads the cover through getBitmap and stores the composite
 * in mMemoryCache under the issue's unique ID.
 */
package com.raltaren.core.adapter;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Build;
import android.util.Base64;

import com.raltaren.core.R;
import com.raltaren.core.business.BuEncryption;
import com.raltaren.core.entity.EnPublicationIssue;
import com.raltaren.core.util.CryptoUtils;
import com.raltaren.core.util.Utils;

import java.io.File;
import java.io.IOException;

import vn.obnonex.android.core.util.PreferenceManager;

public class ReflectingImageAdapter extends AbstractCoverFlowImageAdapter {

    /**
     * Writes the ratio into the linked adapter, not this one; a value of 0 or less turns off
     * rendering in createReflectedImagesForIssue.
     */
    public void setWidthRatio(float imageReflectionRatio) {
        this.linkedAdapter.imageReflectionRatio = imageReflectionRatio;
    }

    // Private members.
    private AbstractCoverFlowImageAdapter linkedAdapter;

    public ReflectingImageAdapter(Context context, AbstractCoverFlowImageAdapter adapter) {
        super(context);

        // Fills the linked adapter's key fields, which getBitmap reads later to build the cover
        // decryption key; if getAppKey throws, the throwable is swallowed and appKey keeps its
        // earlier value.
        try {
            PreferenceManager pref = new PreferenceManager(context);
            adapter.appKey = BuEncryption.getAppKey(context, pref, "0000");
        } catch (Throwable t) {
        }
        adapter.filePassword = "0000";
        adapter.serverFileToken = "0000";

        this.linkedAdapter = adapter;
    }

    /**
     * The ratio, gap and key fields are read from the linked adapter each time, so replacing it
     * also replaces those settings.
     */
    public void setReflectingImageAdapter(AbstractCoverFlowImageAdapter adapter){
        this.linkedAdapter = adapter;
    }

    /**
     * The gap only moves the end point of the fade gradient in createReflectedImagesForIssue; it
     * adds no space between the cover and its reflection.
     */
    public void setReflectionGap(float gap) {
        this.linkedAdapter.reflectionGap = gap;
    }

    public float getReflectionGap() {
        return this.linkedAdapter.reflectionGap;
    }

    // Overrides.
    @Override
    protected EnPublicationIssue createIssue(int position) {
        return createReflectedImagesForIssue(position);
    }

    /**
     * Builds the composite only when the ratio is positive and nothing is cached under the issue's
     * ID; otherwise it returns the issue untouched. Any exception while loading or drawing is
     * printed and the issue is still returned, so nothing is cached for it and the next call tries
     * again.
     */
    public EnPublicationIssue createReflectedImagesForIssue(int position){
        EnPublicationIssue issue = linkedAdapter.getItem(position);

        String temp = issue.getCoverImgPath();
        if (linkedAdapter.imageReflectionRatio>0f){
            try{
                if (mMemoryCache.get(issue.getUniqueID())==null) {

                    // getBitmap falls back to a bundled drawable when the cover can't be decoded
                    // or its path is "missing_cover".
                    Bitmap originalImage = getBitmap(temp, issue.getUniqueID(), issue.isCanNotBeDeleted());

                    int originalWidth = originalImage.getWidth();
                    int originalHeight = originalImage.getHeight();
                    float ratioWidth = this.width / originalWidth;
                    float ratioHeight = this.height / originalHeight;

                    // Takes the smaller of the two scale factors so the whole cover fits inside
                    // width by height with its aspect ratio kept.
                    float outputRatio = ratioHeight;
                    if (outputRatio > ratioWidth) {
                        outputRatio = ratioWidth;
                    }


                    // This will not scale but will flip on the Y axis
                    Matrix matrixY = new Matrix();
                    matrixY.preScale(1, -1);

                    // Centres the scaled cover horizontally; e.g. a cover scaled to 200 wide in a
                    // 300-wide box gets a left margin of 50. The value is kept in mMarginLeft so
                    // it outlives this call, and it also places the icons below.
                    int marginLeft = (int) (this.width - (originalWidth * outputRatio)) / 2;
                    mMarginLeft = marginLeft;

                    // The cover is first drawn on a transparent bitmap the full size of the box,
                    // so the reflection is always cut from an image exactly width by height.
                    Bitmap bitmap = Bitmap.createBitmap((int) this.width, (int) this.height,
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);

                    // Draw the scaled cover centered in the adapter's bounds
                    canvas.drawBitmap(Bitmap.createScaledBitmap(originalImage, (int) (originalWidth * outputRatio),
                                    (int) (originalHeight * outputRatio), true), marginLeft,
                            (this.height - (originalHeight * outputRatio)) / 2, null);

                    int widthTmp = bitmap.getWidth();
                    int heightTmp = bitmap.getHeight();

                    // Cuts the bottom part of the boxed image, sized by the ratio, and flips it
                    // with matrixY; e.g. with height 300 and ratio 0.25 the strip starts at y 225
                    // and is 75 tall.
                    Bitmap reflectionImage = Bitmap.createBitmap(bitmap, 0,
                            (int) (heightTmp - (heightTmp * linkedAdapter.imageReflectionRatio)), widthTmp,
                            (int) (heightTmp * linkedAdapter.imageReflectionRatio), matrixY, false);

                    // The output is the box height plus twice the strip height: an empty band of
                    // strip height above the cover, then the cover, then the flipped strip. With
                    // the numbers above that is 75 + 300 + 75 = 450.
                    Bitmap bitmapWithReflection = Bitmap.createBitmap(widthTmp,
                            (reflectionImage.getHeight() * 2) + heightTmp, Bitmap.Config.ARGB_8888);

                    Canvas canvasWithReflection = new Canvas(bitmapWithReflection);
                    canvasWithReflection.drawBitmap(bitmap, 0, reflectionImage.getHeight(), null);

                    Paint defaultPaint = new Paint();
                    defaultPaint.setColor(android.R.color.transparent);

                    canvasWithReflection.drawBitmap(reflectionImage, 0, reflectionImage.getHeight() + heightTmp, null);

                    Paint paint = new Paint();
                    // DST_IN keeps the existing pixels only as far as the gradient's alpha allows,
                    // and the end color has zero alpha. The gradient runs from y = box height
                    // (300) to the output height plus the gap, while the rectangle starts at the
                    // strip (y 375), so the reflection is already partly faded where it begins.
                    LinearGradient shader = new LinearGradient(0, bitmap.getHeight(), 0,
                            bitmapWithReflection.getHeight() + linkedAdapter.reflectionGap, 0x70ffffff, 0x00ffffff,
                            Shader.TileMode.CLAMP);

                    paint.setShader(shader);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

                    // Draw a rectangle using the paint with our linear gradient
                    canvasWithReflection.drawRect(0, reflectionImage.getHeight() + heightTmp, widthTmp,
                            bitmapWithReflection.getHeight() + reflectionImage.getHeight(), paint);

                    // Decodes only the refresh icon's bounds, so that its height can move top down
                    // and the expiration icon is drawn below the refresh icon when both are shown.
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inJustDecodeBounds = true;
                    Resources rs = linkedAdapter.getContext().getResources();
                    BitmapFactory.decodeResource(rs, R.drawable.ic_refresh, opt);
                    // Icons start at the cover's top edge, which sits one strip height down, and
                    // line up with the cover's left margin.
                    int top = reflectionImage.getHeight();
                    if (issue.isDocumentNeedUpdate() || issue.isContentNeedUpdate() || issue.isTapareaNeedUpdate() || issue.isGalleryImageNeedUpdate()
                            || issue.isAudioNeedUpdate() || issue.isVideoNeedUpdate()) {
                        canvasWithReflection.drawBitmap(BitmapFactory.decodeResource(rs, R.drawable.ic_refresh), marginLeft, top, null);
                        top += opt.outHeight;
                    }
                    if (issue.isShowExpirationIcon()) {
                        canvasWithReflection.drawBitmap(BitmapFactory.decodeResource(rs, R.drawable.ic_expiration), marginLeft, top, null);
                    }

                    mMemoryCache.put(issue.getUniqueID(), bitmapWithReflection);
                }
            }
            catch (final Exception ex) {
                ex.printStackTrace();
            }
        }

        return issue;
    }

    @Override
    public int getCount() {
        return linkedAdapter.getCount();
    }

    @Override
    protected EnPublicationIssue getItemByPosition(int position) {

        return linkedAdapter.getItemByPosition(position);
    }

    @Override
    protected void putItemToMap(int position, EnPublicationIssue issue) {

        linkedAdapter.putItemToMap(position, issue);
    }

    /**
     * Loads the cover from one of three sources. For internal issues it reads the asset at the
     * path, first opening it with openFd only to check that it can be opened. Otherwise it
     * decrypts the file at the path plus ".padcloud" if that exists, or else decodes the plain
     * file. Any failure falls back to the bundled drawable.
     */
    private Bitmap getBitmap(String strImgPath, String uniqueID, boolean isInternalIssue) {
        Bitmap coverImg = null;

        // Set cover of the Magazine
        if (isInternalIssue) {
            AssetFileDescriptor afd = null;
            try {
                afd = getContext().getAssets().openFd(strImgPath);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            if (afd != null) {
                try {
                    afd.close();
                    coverImg = Utils.getBitmapFromAsset(getContext().getAssets(), strImgPath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            StringBuilder builder = new StringBuilder(strImgPath);
            builder.append(".padcloud");
            File coverFile = new File(builder.toString());
            File oldCoverFile = new File(strImgPath);
            if (coverFile.exists()) {
                byte[] bitmapdata = null;
                StringBuilder keys = new StringBuilder();
                String[] coverPath = strImgPath.split(File.separator);
                PreferenceManager preferenceManager = new PreferenceManager(getContext());
                String strTargetPublicationFolder = preferenceManager.getString("KEY_PUBLICATION_FOLDER", "");
                try {
                    // The key string is the cover's file name, then the Base64 of appKey, then the
                    // Base64 of the file key for this issue's internal folder, then
                    // serverFileToken. Base64.DEFAULT output ends with a line break, which becomes
                    // part of the key, and changing any part or its order gives a different key
                    // string.
                    keys.append(coverPath[coverPath.length - 1]).append(Base64.encodeToString(linkedAdapter.appKey, Base64.DEFAULT)).append(
                            Base64.encodeToString(BuEncryption.getFileKey(getContext(), linkedAdapter.filePassword, Utils.getIssueFolderPathInInternal(getContext(), strTargetPublicationFolder, uniqueID), coverPath[coverPath.length - 1]),
                                    Base64.DEFAULT)).append(linkedAdapter.serverFileToken);
                    bitmapdata = CryptoUtils.decryptGCM(new File(builder.toString()), keys.toString());
                    coverImg = BitmapFactory.decodeByteArray(bitmapdata, 0, bitmapdata.length);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // On API levels below 18 a second decoder is tried on the decrypted bytes when
                // BitmapFactory returns null.
                if (coverImg == null && Build.VERSION.SDK_INT < 18) {
                    coverImg = Utils.getBitmapFromBinary(bitmapdata);
                }
            } else if (oldCoverFile.exists()) {
                coverImg = BitmapFactory.decodeFile(strImgPath);
                // When BitmapFactory can't decode the plain file, the file is read a second way
                // through Utils before the drawable fallback below.
                if (coverImg == null) {
                    coverImg = Utils.getBitmapFromFile(strImgPath);
                }
            }
        }
        if (coverImg == null || strImgPath.equals("missing_cover")) {
            coverImg = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.missing_cover);
        }
        return coverImg;
    }
}
