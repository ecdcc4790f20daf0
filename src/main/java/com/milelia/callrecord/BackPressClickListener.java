/*
 * Sends a button click to the play screen's back-press handling, so the button acts like the
 * system back key.
 */
package com.milelia.callrecord;

import android.view.View;

final class BackPressClickListener implements View.OnClickListener {

	final FilePlayActivity activity;


	BackPressClickListener(FilePlayActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onClick(View view) {
		this.activity.onBackPressed();
	}
}
