/*
 * Skips playback forward three seconds on click when a player exists.
 */
package com.milelia.callrecord;

import android.view.View;

final class SeekForwardClickListener implements View.OnClickListener {

	final FilePlayActivity activity;


	SeekForwardClickListener(FilePlayActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onClick(View view) {
		try {
			// Example: in a 60000 ms track at 58000 ms, 61000 is not below the duration, so the
			// click is ignored near the end.
			if (this.activity.mediaPlayer != null
				&& this.activity.mediaPlayer.getCurrentPosition() + 3000 < this.activity.mediaPlayer.getDuration()) {
				this.activity.mediaPlayer.seekTo(this.activity.mediaPlayer.getCurrentPosition() + 3000);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
}
