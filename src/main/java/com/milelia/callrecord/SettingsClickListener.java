package com.milelia.callrecord;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Passes the click to SettingActivity.openSettings for this activity.
 */
final class SettingsClickListener implements OnClickListener {
	final SettingActivity owner;
	
	SettingsClickListener(SettingActivity settingActivity) {
		owner = settingActivity;
	}
	
	@Override
	public final void onClick(View v) {
		SettingActivity.openSettings(owner);
	}
}
