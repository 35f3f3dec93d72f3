package com.raltaren.core.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.raltaren.core.R;

/**
 * Controls laid over a VideoLayout of the same size: a play/pause button and a seek bar at the
 * bottom. Tapping the video shows or hides them; 3 s after showing they hide if the video plays. The
 * video starts as soon as the layout is set. The video handler gets VIDEO_STARTED when playback
 * starts and VIDEO_COMPLETION when it ends or fails.
 */
public class VideoController extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /** Message sent to the video handler when the video starts playing. */
    public static final int VIDEO_STARTED = 1;
    /** Message sent to the video handler when the video has ended or could not be played. */
    public static final int VIDEO_COMPLETION = 10;
    private static final int HIDE_DELAY = 3000;
    private static final int PROGRESS_INTERVAL = 500;

    /** The frame holding the controlled video. */
    public VideoLayout mVideoLayout;
    private Handler mVideoHandler;
    private final View mControls;
    private final Button mButtonPlayPause;
    private final SeekBar mSeekBar;

    private final Runnable mHideControls = new Runnable() {
        @Override
        public void run() {
            VideoView videoView = getVideoView();
            if (videoView != null && videoView.isPlaying()) {
                mControls.setVisibility(GONE);
            }
        }
    };

    private final Runnable mUpdateProgress = new Runnable() {
        @Override
        public void run() {
            VideoView videoView = getVideoView();
            if (videoView != null) {
                mSeekBar.setProgress(videoView.getCurrentPosition());
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public VideoController(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_video_controller, this, true);
        mControls = findViewById(R.id.lin_video_controls);
        mButtonPlayPause = (Button) findViewById(R.id.btn_video_play_pause);
        mSeekBar = (SeekBar) findViewById(R.id.seek_video);
        mButtonPlayPause.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);
        setOnClickListener(this);
    }

    public void setVideoHandler(Handler videoHandler) {
        mVideoHandler = videoHandler;
    }

    /**
     * Takes control of the layout's video and starts it.
     */
    public void setVideoLayout(VideoLayout videoLayout) {
        mVideoLayout = videoLayout;
        VideoView videoView = videoLayout.getVideoView();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mSeekBar.setMax(mp.getDuration());
                removeCallbacks(mUpdateProgress);
                post(mUpdateProgress);
                sendToHandler(VIDEO_STARTED);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mButtonPlayPause.setText(R.string.video_play);
                showControls();
                sendToHandler(VIDEO_COMPLETION);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mButtonPlayPause.setText(R.string.video_play);
                sendToHandler(VIDEO_COMPLETION);
                // Handled here, so no error dialog is shown.
                return true;
            }
        });
        videoView.start();
        mButtonPlayPause.setText(R.string.video_pause);
        showControls();
    }

    private VideoView getVideoView() {
        return mVideoLayout == null ? null : mVideoLayout.getVideoView();
    }

    private void sendToHandler(int what) {
        if (mVideoHandler != null) {
            mVideoHandler.sendEmptyMessage(what);
        }
    }

    /**
     * Shows the controls; they hide again after 3 s if the video is playing then.
     */
    private void showControls() {
        mControls.setVisibility(VISIBLE);
        removeCallbacks(mHideControls);
        postDelayed(mHideControls, HIDE_DELAY);
    }

    @Override
    public void onClick(View v) {
        VideoView videoView = getVideoView();
        if (v == mButtonPlayPause && videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
                mButtonPlayPause.setText(R.string.video_play);
            } else {
                videoView.start();
                mButtonPlayPause.setText(R.string.video_pause);
            }
            showControls();
        } else if (v == this) {
            if (mControls.getVisibility() == VISIBLE) {
                removeCallbacks(mHideControls);
                mControls.setVisibility(GONE);
            } else {
                showControls();
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        VideoView videoView = getVideoView();
        if (fromUser && videoView != null) {
            videoView.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Keeps the controls up while the thumb is held.
        removeCallbacks(mHideControls);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        showControls();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mUpdateProgress);
        removeCallbacks(mHideControls);
        super.onDetachedFromWindow();
    }
}
