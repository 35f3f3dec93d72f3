package com.raltaren.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Surface on which a drawing thread plays one AnimatedHelpImage: it updates and draws the sprite
 * about 20 times a second on a cleared surface. When the sprite is done, its last frame stays for
 * a second and the animation starts over. The thread runs while the surface exists.
 */
public class AnimationHelpImageView extends SurfaceView implements SurfaceHolder.Callback {

    private static final long FRAME_DELAY = 50;
    private static final long REPLAY_DELAY = 1000;

    private volatile AnimatedHelpImage mAnimatedSprite;
    private DrawingThread mThread;

    public AnimationHelpImageView(Context context) {
        this(context, null);
    }

    public AnimationHelpImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /**
     * Sets the sprite the thread plays from now on.
     */
    public void setAnimatedSprite(AnimatedHelpImage animatedSprite) {
        mAnimatedSprite = animatedSprite;
    }

    /**
     * Starts drawing on the holder's surface, unless a thread already runs.
     */
    public synchronized void startThread(SurfaceHolder holder) {
        if (mThread == null) {
            mThread = new DrawingThread(holder);
            mThread.start();
        }
    }

    /**
     * Stops the drawing thread and waits for it to end.
     */
    public void stopThread() {
        DrawingThread thread;
        synchronized (this) {
            thread = mThread;
            mThread = null;
        }
        if (thread != null) {
            thread.mRunning = false;
            thread.interrupt();
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startThread(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopThread();
    }

    private class DrawingThread extends Thread {

        private final SurfaceHolder mHolder;
        private volatile boolean mRunning = true;

        DrawingThread(SurfaceHolder holder) {
            mHolder = holder;
        }

        @Override
        public void run() {
            while (mRunning) {
                AnimatedHelpImage sprite = mAnimatedSprite;
                long delay = FRAME_DELAY;
                if (sprite != null) {
                    if (sprite.dispose) {
                        sprite.reset();
                    }
                    sprite.update();
                    Canvas canvas = mHolder.lockCanvas();
                    if (canvas != null) {
                        try {
                            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                            sprite.draw(canvas);
                        } finally {
                            mHolder.unlockCanvasAndPost(canvas);
                        }
                    }
                    if (sprite.dispose) {
                        delay = REPLAY_DELAY;
                    }
                }
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
