package com.milelia.callrecord;

import android.view.View;

final class ToggleRecordInClickListener implements View.OnClickListener {

	final SettingActivity activity;


	ToggleRecordInClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Flips the record-in check box; setChecked fires any change listener attached to it.
		this.activity.recordInCheckBox.setChecked(!this.activity.recordInCheckBox.isChecked());
	}
}
