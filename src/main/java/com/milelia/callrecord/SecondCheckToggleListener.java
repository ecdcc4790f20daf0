package com.milelia.callrecord;

import android.view.View;

final class SecondCheckToggleListener implements View.OnClickListener {

	final SettingActivity activity;


	SecondCheckToggleListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Flips the second check box; setChecked fires any change listener attached to it.
		this.activity.secondCheckBox.setChecked(!this.activity.secondCheckBox.isChecked());
	}
}
