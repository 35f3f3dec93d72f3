/*
 * Draws one bitmap that grows from a start size toward a maximum and fades over a fixed number of
 * frames. A caller calls initialize first, then alternates update and draw. On the last frame,
 * update restores the start size and sets dispose.
 */
package com.raltaren.core.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class AnimatedBlip {

    private Bitmap bitmap;
    private Bitmap animation;
    /**
     * The position the caller passed in, kept so that update can work out the top-left corner
     * again each frame.
     */
    private int currentXPos = 160;
    private int currentYPos = 240;
    private Paint paint = new Paint();
    private int alpha = 100;

    private Rect sRectangle = new Rect(0, 0, 0, 0);
    private int currentFrame = 0;

    private int xPos = 160;
    private int yPos = 240;
    private int currentDemention = 0;
    private int numFrames;
    public int spriteWidth;
    public int spriteHeight;
    public int maxDemention;
    private long lastTime;
    public boolean dispose = false;

    /**
     * Must run before update or draw. It sets the whole bitmap as the source and stores
     * maxDemention before setXPos reads it. frameCount must be non-zero, because update divides by
     * it.
     */
    public void initialize(Bitmap animation, final int xPos_, final int yPos_,
                           final int maxDemention, final int frameCount, final int demention) {
        this.animation = animation;

        currentXPos = xPos_;
        currentYPos = yPos_;
        currentDemention = demention;

        spriteHeight = currentDemention;
        spriteWidth = currentDemention;
        this.maxDemention = maxDemention;

        setXPos(currentXPos);
        setYPos(currentYPos);
        sRectangle.top = 0;
        sRectangle.bottom = animation.getHeight();
        sRectangle.left = 0;
        sRectangle.right = animation.getWidth();
        numFrames = frameCount;
    }

    public int getXPos() {
        return xPos;
    }

    public int getYPos() {
        return yPos;
    }

    // Stores the left edge so that the blip is centred on the given x
    public void setXPos(final int value_) {
        this.xPos = value_ - maxDemention / 2;
    }

    // Stores the top edge so that the blip is centred on the given y
    public void setYPos(final int value_) {
        this.yPos = value_ - maxDemention / 2;
    }

    public void update() {
        currentFrame++;

        // The step is the same every frame and truncated: start 20, max 100 and 8 frames give
        // (100-20)/8 = 10, so sizes 30 to 90 are drawn and the eighth update resets to 20.
        int demention = (maxDemention - currentDemention) / numFrames;
        alpha = 100 - currentFrame;

        spriteWidth += demention;
        spriteHeight += demention;

        if (currentFrame >= numFrames) {
            alpha = 100;
            currentFrame = 0;
            spriteWidth = currentDemention;
            spriteHeight = currentDemention;
            dispose = true;
        }
        // The corner is always the centre minus maxDemention/2, so the top-left stays fixed while
        // the box grows right and down.
        setXPos(currentXPos);
        setYPos(currentYPos);

    }

    /**
     * 25 milliseconds per frame, which is 40 frames a second.
     */
    public int getSPF() {
        return 1000 / 40;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime_) {
        this.lastTime = lastTime_;
    }

    public void draw(Canvas canvas_) {
        paint.setAlpha(alpha);
        Rect dest = new Rect(getXPos(), getYPos(), getXPos() + spriteWidth,
                getYPos() + spriteHeight);
        canvas_.drawBitmap(animation, sRectangle, dest, paint);

    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap_) {
        this.bitmap = bitmap_;
    }

}
