/*
 * Sets the lock checkbox to the opposite of the stored passcode-enabled flag, so the result
 * follows the saved state rather than what the checkbox shows.
 */
package com.milelia.callrecord;

import android.view.View;
import android.view.View.OnClickListener;

final class ToggleLockClickListener implements OnClickListener {
	final SettingActivity owner;
	
	ToggleLockClickListener(SettingActivity settingActivity) { 
		owner = settingActivity;
	}
	
	@Override
	public final void onClick(View v) {
		owner.passCodeCheckBox.setChecked(!AppPrefs
				.isPassEnabled(owner));
	}
}
