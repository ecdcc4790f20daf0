package com.milelia.callrecord;

import android.view.View;

final class FirstCheckToggleListener implements View.OnClickListener {

	final SettingActivity activity;


	FirstCheckToggleListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Flips the first check box; setChecked fires any change listener attached to it.
		this.activity.firstCheckBox.setChecked(!this.activity.firstCheckBox.isChecked());
	}
}
