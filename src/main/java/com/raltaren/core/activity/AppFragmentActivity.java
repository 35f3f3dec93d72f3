package com.raltaren.core.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.raltaren.core.view.AudioPlayView;

/**
 * Base of the screens that play an issue's media (the reader and the full-screen gallery). It has
 * everything of AppActivity and a hook that stops the audio and video playing on the screen.
 */
public class AppFragmentActivity extends AppActivity {

	/**
	 * Stops every audio player and video view in this screen's view tree. Screens that keep their
	 * players in overlays of their own override it.
	 */
	protected void stopAudioVideo() {
		stopMedia(getWindow().getDecorView());
	}

	private void stopMedia(View view) {
		if (view instanceof AudioPlayView) {
			((AudioPlayView) view).stopMediaPlayer();
		} else if (view instanceof VideoView) {
			((VideoView) view).stopPlayback();
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				stopMedia(group.getChildAt(i));
			}
		}
	}
}
