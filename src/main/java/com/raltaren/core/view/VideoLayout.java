package com.raltaren.core.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.VideoView;

/**
 * Frame of a video played inside a page. It holds one VideoView, which keeps the video's aspect
 * ratio within the frame and is placed by the frame's gravity. A VideoController drives it.
 */
public class VideoLayout extends LinearLayout {

    private VideoView mVideoView;

    public VideoLayout(Context context) {
        super(context);
    }

    /**
     * Adds the video view to play in this frame.
     */
    public void addVideoView(VideoView videoView) {
        mVideoView = videoView;
        addView(videoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    VideoView getVideoView() {
        return mVideoView;
    }
}
