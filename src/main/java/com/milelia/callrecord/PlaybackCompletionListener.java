/*
 * Resets the play screen when a track ends by showing the play icon again.
 */
package com.milelia.callrecord;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

	final FilePlayActivity activity;


	PlaybackCompletionListener(FilePlayActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onCompletion(MediaPlayer arg0) {
		// change the view to the default
		this.activity.playButton.setImageResource(R.drawable.btn_play_selector);
		// Progress is set to the full duration, so the bar shows the track as fully played.
		this.activity.seekBar.setProgress(this.activity.mediaPlayer.getDuration());
	}
}
