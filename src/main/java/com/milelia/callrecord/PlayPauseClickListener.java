/*
 * Toggles playback of the current record on click and swaps the play button icon to show what the
 * next click will do.
 */
package com.milelia.callrecord;

import android.view.View;
import android.widget.Toast;

final class PlayPauseClickListener implements View.OnClickListener {

	final FilePlayActivity activity;


	PlayPauseClickListener(FilePlayActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onClick(View view) {
		try {
			// pause the playing track
			if (this.activity.mediaPlayer.isPlaying()) {
				this.activity.mediaPlayer.pause();
				this.activity.playButton.setImageResource(R.drawable.btn_play_selector);
			}
			// start the track
			else {
				this.activity.mediaPlayer.start();
				this.activity.playButton.setImageResource(R.drawable.btn_pause_selector);
			}
		}
		catch (Exception e) {
            // Any exception from the player calls or icon updates is shown to the user as a short
            // load-failure toast instead of crashing the screen.
            Toast.makeText(this.activity.context, this.activity.getString(R.string.fail_to_load_file), Toast.LENGTH_SHORT).show();
		}
	}
}
