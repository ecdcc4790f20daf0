/*
 * Skips playback back three seconds on click when a player exists.
 */
package com.milelia.callrecord;

import android.view.View;

final class SeekBackwardClickListener implements View.OnClickListener {

	final FilePlayActivity activity;


	SeekBackwardClickListener(FilePlayActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onClick(View view) {
		try {
			// Example: at 2500 ms the target would be -500, so no seek happens, and no position at
			// or below 3000 ms ever jumps back.
			if (this.activity.mediaPlayer != null
				&& this.activity.mediaPlayer.getCurrentPosition() - 3000 > 0) {
				this.activity.mediaPlayer.seekTo(this.activity.mediaPlayer.getCurrentPosition() - 3000);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
}
