/*
 * Plays a short hint animation of one bitmap in the style that AnimatedType picks: growing strips
 * of the image, a fade out and back, repeated fades, expanding ripples or a plain show. Each
 * update moves that style's counters on and sets dispose when it has finished. draw turns the
 * current width, height and alpha into source and destination rectangles. reset restores the
 * counters so that the same instance can play again.
 */
package com.raltaren.core.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class AnimatedHelpImage {

    public enum AnimatedType {
        TYPE_0, // ゲージアニメーション(左->右)
        TYPE_1, // ゲージアニメーション(右->左)
        TYPE_2, // フェードイン
        TYPE_3, // ゲージアニメーション(中心から左右へ)
        TYPE_4, // ゲージアニメーション(左右から中心へ)
        TYPE_5, // 二重タッチアニメーション
        TYPE_6, // 波紋アニメーション
        TYPE_7; // 通常のフェードイン
    }

    private Bitmap animation;
    private int xPos;
    private int yPos;
    private Rect sRectangle;
    private Rect sRectangle1;
    public int spriteWidth;
    public int spriteHeight;
    private int currentWidth = 0;
    private int currentHeight = 0;
    private int alpha = 100;
    private int frameCount = 24;
    /**
     * Passes of the strip reveal used by types 0, 1, 3 and 4, each lasting imageCount frames.
     */
    private int animatedCount = 3;
    private int imageCount = 12;
    /**
     * Set once TYPE_2's alpha reaches 0, so the fade keeps rising back to 100 instead of falling
     * again.
     */
    private boolean isIncrease = false;
    public boolean dispose = false;
    private Paint paint = new Paint();
    private AnimatedType animatedType;

    /**
     * Fades left for TYPE_5; the pass that runs while two remain uses the slower step.
     */
    private int animatedCountForDoubleTap = 3;

    private int animatedCountForBlip = 2;

    public AnimatedHelpImage(Bitmap animation, AnimatedType animatedType,
                             int xPos, int yPos, int spriteWidth, int spriteHeight) {
        this.animation = animation;
        // Covers the whole bitmap and is used unchanged by types 2, 5 and 7; the crop types
        // replace it in draw.
        this.sRectangle = new Rect(0, 0, animation.getWidth(),
                animation.getHeight());
        this.animatedType = animatedType;
        this.spriteWidth = spriteWidth;
        this.spriteHeight = spriteHeight;
        setXPos(xPos);
        setYPos(yPos);
        paint.setAntiAlias(true);
    }

    public int getXPos() {
        return xPos;
    }

    public int getYPos() {
        return yPos;
    }

    public void setXPos(int value_) {
        this.xPos = value_;
    }

    public void setYPos(int value_) {
        this.yPos = value_;
    }

    public AnimatedType getAnimatedType() {
        return animatedType;
    }

    // Advances the animation by one frame; sets dispose once it has finished
    public void update() {

        if (AnimatedType.TYPE_0 == animatedType
                || AnimatedType.TYPE_1 == animatedType
                || AnimatedType.TYPE_3 == animatedType
                || AnimatedType.TYPE_4 == animatedType) {
            // Each pass adds spriteWidth/12 for 12 frames, then spends one update resetting the
            // width to 0. With spriteWidth 200 the step is 16, so a pass peaks at 192, and only
            // the final branch shows the full 200.
            if (animatedCount > 0) {
                if (imageCount > 0) {
                    imageCount--;
                    currentWidth += spriteWidth / 12;
                } else {
                    currentWidth = 0;
                    imageCount = 12;
                    animatedCount--;
                }
            } else {
                currentWidth = spriteWidth;
                dispose = true;
            }
        } else if (AnimatedType.TYPE_2 == animatedType) {
            // Alpha falls from 100 to 0 in steps of 10, then climbs back; dispose is set on the
            // update that returns it to 100, twenty updates in all.
            if (alpha > 0 && !isIncrease) {
                alpha = alpha - 10;
            } else {
                alpha = alpha + 10;

                if (alpha == 100) {
                    dispose = true;
                }

                isIncrease = true;
            }

        } else if (AnimatedType.TYPE_5 == animatedType) {

            if (animatedCountForDoubleTap > 0) {
                if (alpha > 0) {
                    // Counting down from 3, the passes fall by 25, then 10, then 25, taking four,
                    // ten and four updates to reach 0. Each pass is followed by one update that
                    // restores 100.
                    if (animatedCountForDoubleTap == 2) {
                        alpha -= 10;
                    } else {
                        alpha -= 25;
                    }

                } else {
                    alpha = 100;
                    animatedCountForDoubleTap--;
                }
            } else {
                alpha = 100;
                dispose = true;
            }
        } else if (AnimatedType.TYPE_6 == animatedType) {
            if (animatedCountForBlip > 0) {
                if (frameCount > 0) {

                    // Both sides grow by the larger sprite side over 24 frames, so 240 grows by 10
                    // a frame. Alpha = 100 - frameCount*4 rises from 4 to 96, so the ring gets
                    // more opaque as it spreads.
                    int speedUp = Math.max(spriteWidth, spriteHeight) / 24;

                    alpha = 100 - frameCount * 4;

                    currentWidth += speedUp;
                    currentHeight += speedUp;
                    frameCount--;
                } else {
                    alpha = 100;
                    currentWidth = 0;
                    currentHeight = 0;
                    frameCount = 24;
                    animatedCountForBlip--;
                }
            } else {
                currentWidth = Math.max(spriteWidth, spriteHeight);
                currentHeight = Math.max(spriteWidth, spriteHeight);
                alpha = 100;
                dispose = true;
            }
        } else if (AnimatedType.TYPE_7 == animatedType) {
            // Nothing to animate: the first update shows the image at full alpha and finishes.
            alpha = 100;
            dispose = true;
        }

    }

    public void draw(Canvas canvas_) {

        if (this.animatedType == AnimatedType.TYPE_0) {
            // Source and destination have the same width, so the crop is drawn unscaled; this
            // needs the bitmap to be at least spriteWidth by spriteHeight.
            this.sRectangle = new Rect(0, 0, currentWidth, spriteHeight);
            Rect dest = new Rect(getXPos(), getYPos(),
                    getXPos() + currentWidth, getYPos() + spriteHeight);
            canvas_.drawBitmap(animation, sRectangle, dest, null);
        } else if (this.animatedType == AnimatedType.TYPE_1) {
            // Anchoring the crop at spriteWidth makes the reveal grow from the right edge
            // leftward.
            this.sRectangle = new Rect(spriteWidth - currentWidth, 0,
                    spriteWidth, spriteHeight);
            Rect dest = new Rect(getXPos() + spriteWidth - currentWidth,
                    getYPos(), getXPos() + spriteWidth, getYPos()
                    + spriteHeight);
            canvas_.drawBitmap(animation, sRectangle, dest, null);
        } else if (this.animatedType == AnimatedType.TYPE_2
                || this.animatedType == AnimatedType.TYPE_5) {
            // Maps the 0–100 alpha onto Paint's 0–255 range, so 40 becomes 102.
            paint.setAlpha(alpha * 255 / 100);
            Rect dest = new Rect(getXPos(), getYPos(), getXPos() + spriteWidth,
                    getYPos() + spriteHeight);
            canvas_.drawBitmap(animation, sRectangle, dest, paint);

        } else if (this.animatedType == AnimatedType.TYPE_3) {
            // A centred strip: with spriteWidth 200 and currentWidth 80 it spans from 60 to 140.
            this.sRectangle = new Rect((spriteWidth - currentWidth) / 2, 0,
                    (spriteWidth - currentWidth) / 2 + currentWidth,
                    spriteHeight);
            Rect dest = new Rect(getXPos() + (spriteWidth - currentWidth) / 2,
                    getYPos(), getXPos() + (spriteWidth - currentWidth) / 2
                    + currentWidth, getYPos() + spriteHeight);
            canvas_.drawBitmap(animation, sRectangle, dest, null);

        } else if (this.animatedType == AnimatedType.TYPE_4) {
            // Two strips of currentWidth/2 grow in from both edges and meet in the middle when the
            // width is full.
            this.sRectangle = new Rect(0, 0, currentWidth / 2, spriteHeight);
            this.sRectangle1 = new Rect(spriteWidth - currentWidth / 2, 0,
                    spriteWidth, spriteHeight);

            Rect dest = new Rect(getXPos(), getYPos(),
                    getXPos() + currentWidth / 2, getYPos() + spriteHeight);

            Rect dest1 = new Rect(getXPos() + spriteWidth - currentWidth / 2,
                    getYPos(), getXPos() + spriteWidth, getYPos()
                    + spriteHeight);

            canvas_.drawBitmap(animation, sRectangle, dest, null);

            canvas_.drawBitmap(animation, sRectangle1, dest1, null);
        } else if (this.animatedType == AnimatedType.TYPE_6) {
            paint.setAlpha(alpha * 255 / 100);
            this.sRectangle = new Rect(0, 0, spriteWidth, spriteHeight);
            // For this type xPos and yPos are the centre of the ripple; the other types use them
            // as the top-left corner.
            Rect dest = new Rect(getXPos() - currentWidth / 2, getYPos()
                    - currentHeight / 2, getXPos() + currentWidth / 2,
                    getYPos() + currentHeight / 2);
            canvas_.drawBitmap(animation, sRectangle, dest, paint);
        } else if (this.animatedType == AnimatedType.TYPE_7) {
            paint.setAlpha(alpha * 255 / 100);
            Rect dest = new Rect(getXPos(), getYPos(), getXPos() + spriteWidth,
                    getYPos() + spriteHeight);
            canvas_.drawBitmap(animation, sRectangle, dest, paint);
        }

    }

    public void reset() {
        // Puts each counter back to its starting value; the type, position and sprite size stay as
        // they are.
        this.frameCount = 24;
        this.dispose = false;
        this.isIncrease = false;
        this.alpha = 100;
        this.animatedCount = 3;
        this.animatedCountForDoubleTap = 3;

        this.animatedCountForBlip = 2;
        this.currentWidth = 0;
        this.currentHeight = 0;
        this.imageCount = 12;
    }

}
