/*
 * Flips the settings screen's allow-record checkbox on click, taking the new state from the
 * checkbox itself rather than from stored preferences.
 */
package com.milelia.callrecord;

import android.view.View;
import android.view.View.OnClickListener;

final class ToggleAllowRecordClickListener implements OnClickListener {
	final SettingActivity owner;
	
	ToggleAllowRecordClickListener(SettingActivity settingActivity) {
		owner = settingActivity;
	}
	
	@Override
	public final void onClick(View v) {
		owner.allowRecordCheckBox.setChecked(!owner.allowRecordCheckBox
				.isChecked());
	}
}
