/*
 * Saves the notification switch from the settings screen, then cancels the recording notification.
 */
package com.milelia.callrecord;

import android.widget.CompoundButton;

import com.milelia.callrecord.util.RecordNotifier;

final class NotificationCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final SettingActivity activity;


	NotificationCheckedListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
		// update new isChecked
		AppPrefs.setShowNotification(this.activity, isChecked);
		
		// remove the current notification, ignoring failures
		try {
			// Runs whether the switch was turned on or off, and only after the new preference
			// value has been written.
			RecordNotifier.cancelRecordingNotification(this.activity.context, true);
		} catch (Exception e) {}
	}
}
