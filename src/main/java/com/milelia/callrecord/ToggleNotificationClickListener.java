package com.milelia.callrecord;

import android.view.View;

final class ToggleNotificationClickListener implements View.OnClickListener {

	final SettingActivity activity;


	ToggleNotificationClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		// Flips the notification check box; setChecked fires any change listener attached to it.
		this.activity.notificationCheckBox.setChecked(!this.activity.notificationCheckBox.isChecked());
	}
}
