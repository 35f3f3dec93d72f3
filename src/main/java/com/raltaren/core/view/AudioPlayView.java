/*
 * Plays one audio file inside a compact view with a play/pause button, a circular seek bar and
 * elapsed and total time labels. The constructor inflates the layout and prepares a MediaPlayer at
 * once; the prepared listener starts playback. While playing, a task on mUiHandler polls the
 * position every 100 ms to update the labels and bar. The owner is told through the callback
 * handler: message 1 on each start, and AUDIO_COMPLETION on completion, playback error or a failed
 * prepare. Once stopMediaPlayer releases the player and sets it to null, the button and seek bar
 * do nothing.
 */
package com.raltaren.core.view;

import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltaren.core.R;
import com.raltaren.core.util.Utils;

public class AudioPlayView extends RelativeLayout implements MediaPlayer.OnCompletionListener, View.OnClickListener, CircularSeekBar.OnCircularSeekBarChangeListener {

	/**
	 * Sent on completion or failure; startMediaPlayer sends this minus 9, that is 1.
	 */
	public static final int AUDIO_COMPLETION = 10;
	private MediaPlayer mMediaPlayer;
	private Handler mUiHandler = new Handler();
	private Handler mCallbackHandler = new Handler();
	
	private ImageButton mImageButtonPlayPause;
	private CircularSeekBar mCircularSeekBar;
	private TextView mTextViewCurrentDuration, mTextViewTotalDuration;
	private View mViewPlayBackground;
	
	/**
	 * callbackHandler replaces the default handler, so the owner receives the start and completion
	 * messages.
	 */
	public AudioPlayView(Context context, Handler callbackHandler, String audioPath) {
		super(context);
		setContentView(R.layout.dialog_audioplayer);
		mCallbackHandler = callbackHandler;
		mImageButtonPlayPause = (ImageButton) findViewById(R.id.play_pause);
		mCircularSeekBar = (CircularSeekBar) findViewById(R.id.seek_time);
		mViewPlayBackground = findViewById(R.id.play_background);
		mTextViewCurrentDuration = (TextView) findViewById(R.id.current_duration_text);
		mTextViewTotalDuration = (TextView) findViewById(R.id.total_duration_text);
		mCircularSeekBar.setOnCircularSeekBarChangeListener(this);
		
		initMediaPlayer(audioPath);
	}


	/**
	 * Inflates with attachToRoot true, so the layout's views become children of this view and
	 * findViewById can find them.
	 */
	private void setContentView(int layoutId) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(layoutId, this, true);		
	}


	private void initMediaPlayer (String audioPath) {
		int dimens;
		if (Utils.isTabletDevice(getContext())) {
			Configuration config = getResources().getConfiguration();
			// Background size in pixels from scaledDensity: with scaledDensity 2.0, a large tablet
			// gets 69 * 2 = 138, a smaller tablet (int)(67.5 * 2) = 135, and a phone 120.
			if (config.smallestScreenWidthDp > 600) {
				dimens = (int) (69 * Utils.getDisplayMetrics(getContext()).scaledDensity);
			} else {
				dimens = (int) (67.5 * Utils.getDisplayMetrics(getContext()).scaledDensity);
			}
		} else {
			dimens = (int) (60 * Utils.getDisplayMetrics(getContext()).scaledDensity);
		}
		LayoutParams params = new LayoutParams(dimens, dimens);
		params.addRule(CENTER_IN_PARENT);
		mViewPlayBackground.setLayoutParams(params);
		mImageButtonPlayPause.setOnClickListener(this);
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setOnCompletionListener(this);
		mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mediaPlayer) {
				startMediaPlayer();
			}
		});
		mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// The player is released and set to null before stopMediaPlayer, so that call only
				// clears the polling task and resets the icon. Returning true stops MediaPlayer
				// from also calling onCompletion.
				mp.stop();
				mp.release();
				mMediaPlayer = null;
				stopMediaPlayer();
				mCallbackHandler.sendEmptyMessage(AUDIO_COMPLETION);
				return true;
			}
		});
		try {
			mMediaPlayer.setDataSource(audioPath);
			// If setDataSource or prepare throws, the player is released and the owner still gets
			// AUDIO_COMPLETION, so it can close the view.
			mMediaPlayer.prepare();
		} catch (Exception e) {
			stopMediaPlayer();
			mCallbackHandler.sendEmptyMessage(AUDIO_COMPLETION);
			e.printStackTrace();
		}
	}


	/**
	 * Also used to resume after pause; each call schedules another polling task and sends message
	 * 1 again.
	 */
	private void startMediaPlayer(){
		if (mMediaPlayer != null) {
			mMediaPlayer.start();
		}
		mImageButtonPlayPause.setImageResource(R.drawable.ic_pause);
		updateProgressBar();
		mCallbackHandler.sendEmptyMessage(AUDIO_COMPLETION - 9);
	}

	private void pauseMediaPlayer(){
		if (mMediaPlayer != null) {
			mMediaPlayer.pause();
		}
		mImageButtonPlayPause.setImageResource(R.drawable.ic_play);
	}
	
	/**
	 * Clears the polling task first so it never runs against a player set to null here; safe to
	 * call more than once.
	 */
	public void stopMediaPlayer() {
		mUiHandler.removeCallbacks(mUpdateTimeTask);
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		mImageButtonPlayPause.setImageResource(R.drawable.ic_play);
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		// The bar is set to full before the stop, because the polling task that would update it is
		// removed by stopMediaPlayer.
		mCircularSeekBar.setProgress(100);
		stopMediaPlayer();
		mCallbackHandler.sendEmptyMessage(AUDIO_COMPLETION);
	}



	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.play_pause && mMediaPlayer != null) {
			if (mMediaPlayer.isPlaying()) {
				pauseMediaPlayer ();
			} else {
				startMediaPlayer();
			}
		}
	}
	
	public void updateProgressBar(){
		mUiHandler.postDelayed(mUpdateTimeTask, 100);
	}
	
	/**
	 * Progress is a percentage: for 30000 ms played of 120000 ms, it is (int)(0.25 * 100) = 25.
	 * The task posts itself again every 100 ms until removeCallbacks is called.
	 */
	private Runnable mUpdateTimeTask = new Runnable() {

		@Override
		public void run() {
            long totalDuration = mMediaPlayer.getDuration();
            long currentDuration = mMediaPlayer.getCurrentPosition();
            mTextViewTotalDuration.setText(milliSecondsToTimer(totalDuration));
            mTextViewCurrentDuration.setText(milliSecondsToTimer(currentDuration));
            
            int progress = (int)(((float)currentDuration/ (float)totalDuration )*100);
			mCircularSeekBar.setProgress(progress);

			mUiHandler.postDelayed(this, 100);
		}
	};

	@Override
	public void onProgressChanged(CircularSeekBar circularSeekBar,
			int progress, boolean fromUser) {
		// While dragging, only the elapsed label follows the thumb; the actual seek waits for
		// onStopTrackingTouch.
		if(fromUser){
			if (mMediaPlayer != null) {
				int totalDuration = mMediaPlayer.getDuration();
				int currentDuration = progressToTimer(circularSeekBar.getProgress(), totalDuration);
				mTextViewCurrentDuration.setText(milliSecondsToTimer(currentDuration));
			}
		}
	}



	@Override
	public void onStartTrackingTouch(CircularSeekBar circularSeekBar) {
		// Stops polling so the player's position does not overwrite the bar while the user drags
		// it.
		mUiHandler.removeCallbacks(mUpdateTimeTask);
	}


	@Override
	public void onStopTrackingTouch(CircularSeekBar circularSeekBar) {
		// Removing before updateProgressBar prevents a second polling loop from running alongside
		// an existing one.
		mUiHandler.removeCallbacks(mUpdateTimeTask);
		if (mMediaPlayer != null) {
			int totalDuration = mMediaPlayer.getDuration();
			int currentPosition = progressToTimer(circularSeekBar.getProgress(), totalDuration);

			mMediaPlayer.seekTo(currentPosition);
			updateProgressBar();
		}
	}
	
	/**
	 * Produces minutes:seconds with no hour part: 125000 ms gives "2:05", and 3725000 ms gives
	 * "62:05".
	 */
	public String milliSecondsToTimer(long milliseconds){
        String finalTimerString = "";
        String secondsString = "";
 
        // Convert total duration into time
        int minutes = (int)(milliseconds / (1000*60));
        int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);
 
        // Prepending 0 to seconds if it is one digit
        if(seconds < 10){ 
            secondsString = "0" + seconds;
        }else{
            secondsString = "" + seconds;}
 
        finalTimerString = finalTimerString + minutes + ":" + secondsString;
 
        // return timer string
        return finalTimerString;
    }
	
	/**
	 * Seek bar percent to milliseconds in whole seconds: 50% of 125500 ms uses 125 s, so
	 * (int)(62.5) = 62, which returns 62000.
	 */
	public int progressToTimer(int progress, int totalDuration) {
		int currentDuration = 0;
		totalDuration = totalDuration / 1000;
		currentDuration = (int) ((((double) progress) / 100) * totalDuration);
		return currentDuration * 1000;
	}
	
	/**
	 * Consumes every touch so that it does not reach the views behind this player.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		return true;
	}
}
