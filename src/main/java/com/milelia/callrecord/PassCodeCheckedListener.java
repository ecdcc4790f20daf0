/*
 * Starts the passcode editor whenever the lock checkbox changes: checking it asks for a new
 * passcode and unchecking it asks to remove the current one. The editor opens on every change,
 * including changes made by setChecked from code such as ToggleLockClickListener.
 */
package com.milelia.callrecord;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

final class PassCodeCheckedListener implements
		OnCheckedChangeListener {
	final SettingActivity owner;
	
	PassCodeCheckedListener(SettingActivity settingActivity) {
		owner = settingActivity;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			Intent intent = new Intent(owner, EditPassCodeActivity.class);
			intent.putExtra("action", "passcode_action_create_new");
			owner.startActivity(intent);
		} else {
			Intent intent = new Intent(owner, EditPassCodeActivity.class);
			intent.putExtra("action", "passcode_action_destroy");
			owner.startActivity(intent);
		}
	}
}
