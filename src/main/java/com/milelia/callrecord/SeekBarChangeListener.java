package com.milelia.callrecord;

import android.widget.SeekBar;

final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

	final FilePlayActivity activity;


	SeekBarChangeListener(FilePlayActivity activity) {
		this.activity = activity;
	}


	/**
	 * Dragging alone does not seek; playback moves only when a touch starts and again when it
	 * ends.
	 */
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		// seek playback to the bar's position when touching the seek bar
		FilePlayActivity.seekToProgress(this.activity, seekBar.getProgress());
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		// seek playback to the bar's position when touching the seek bar
		FilePlayActivity.seekToProgress(this.activity, seekBar.getProgress());
	}
}
