/*
 * Click handler that runs the settings screen's static refresh routine for the activity that owns
 * it.
 */
package com.milelia.callrecord;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

	final SettingActivity activity;


	RefreshClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		SettingActivity.refresh(this.activity);
	}
}
