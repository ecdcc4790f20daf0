package com.milelia.callrecord;

import android.view.View;

final class FavoriteClickListener implements View.OnClickListener {

	final FilePlayActivity activity;


	FavoriteClickListener(FilePlayActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onClick(View view) {
		// Toggles between 0 and 1; any nonzero value shows the enabled icon and is turned into 0.
		this.activity.record.setChannel(this.activity.record.getChannel() == 0 ? 1 : 0);
		this.activity.favoriteButton.setImageResource(this.activity.record.getChannel() == 0 ? R.drawable.ic_favor_white_disable : R.drawable.ic_favor_white_enable);

		// update into database
		// The record and the icon change first, then the database write.
		CallRecorderApplication.getStore().updateRecord(this.activity.record);
	}
}
