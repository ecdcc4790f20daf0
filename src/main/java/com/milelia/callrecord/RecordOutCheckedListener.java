/*
 * Saves the settings switch for recording outgoing calls to preferences whenever it changes.
 */
package com.milelia.callrecord;

import android.util.Log;
import android.widget.CompoundButton;

final class RecordOutCheckedListener implements CompoundButton.OnCheckedChangeListener {
	
	final SettingActivity activity;


	RecordOutCheckedListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		AppPrefs.setRecordOutCall(this.activity, isChecked);
		// Reads the value back and logs it under the tag Check, which shows what was stored.
		Log.d("Check", String.valueOf(AppPrefs.isRecordOutCall(this.activity)));
	}
}
