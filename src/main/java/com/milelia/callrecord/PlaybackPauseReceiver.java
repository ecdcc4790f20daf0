/*
 * Broadcast receiver that pauses the play screen's media player and restores the play icon when
 * its broadcast arrives.
 */
package com.milelia.callrecord;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PlaybackPauseReceiver extends BroadcastReceiver {

	final FilePlayActivity activity;


	PlaybackPauseReceiver(FilePlayActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onReceive(Context context, Intent intent) {
		// The icon changes only if the pause call did not throw, and any failure is only printed.
		try {
			// pause the playback media first
			this.activity.mediaPlayer.pause();

			// update play icon view
			this.activity.playButton.setImageResource(R.drawable.btn_play_selector);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
