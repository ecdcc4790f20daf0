package com.milelia.callrecord;

import android.view.View;

final class ToggleRecordOutClickListener implements View.OnClickListener {

	final SettingActivity activity;


	ToggleRecordOutClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Flips the record-out check box; setChecked fires any change listener attached to it.
		this.activity.recordOutCheckBox.setChecked(!this.activity.recordOutCheckBox.isChecked());
	}
}
