/*
 * Holds the settings activity and, on each click, calls its static save-path dialog opener with
 * it.
 */
package com.milelia.callrecord;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Passes the click to SettingActivity.openSavePathDialog for this activity.
 */
final class SavePathClickListener implements OnClickListener {
	final SettingActivity owner;
	
	SavePathClickListener(SettingActivity settingActivity) {
		owner = settingActivity;
	}
	
	@Override
	public final void onClick(View v) {
		SettingActivity.openSavePathDialog(owner);
	}
}
