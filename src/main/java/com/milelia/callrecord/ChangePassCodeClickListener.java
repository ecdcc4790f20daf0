/*
 * Opens the passcode editor from the settings screen with the action extra set to change mode, one
 * of three action values the settings listeners send.
 */
package com.milelia.callrecord;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class ChangePassCodeClickListener implements OnClickListener {
	final SettingActivity owner;
	
	ChangePassCodeClickListener(SettingActivity settingActivity) {
		owner = settingActivity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(owner, EditPassCodeActivity.class);
		intent.putExtra("action", "passcode_action_change");
		owner.startActivity(intent);
	}
}
