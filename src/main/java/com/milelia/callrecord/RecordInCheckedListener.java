/*
 * Saves the settings switch for recording incoming calls to preferences each time it changes, with
 * no view updates.
 */
package com.milelia.callrecord;

import android.widget.CompoundButton;

final class RecordInCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final SettingActivity activity;


	RecordInCheckedListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
		AppPrefs.setRecordInCall(this.activity, isChecked);
	}
}
