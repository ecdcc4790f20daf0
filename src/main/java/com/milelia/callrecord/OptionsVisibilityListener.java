/*
 * Saves the allow-recording switch, then shows or hides the settings screen's two record option
 * groups to match.
 */
package com.milelia.callrecord;

import android.view.View;
import android.widget.CompoundButton;

final class OptionsVisibilityListener implements CompoundButton.OnCheckedChangeListener {

	final SettingActivity activity;


	OptionsVisibilityListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton arg0, boolean isChecked) {

		// save the new state
		AppPrefs.setAllowRecord(this.activity, isChecked);

		// hide or show other options
		if (AppPrefs.isAllowRecord(this.activity)) {
			// Visibility follows the value read back from preferences, not the raw switch state;
			// in the other branch GONE also removes the groups from the layout.
			this.activity.recordOptionsFirst.setVisibility(View.VISIBLE);
			this.activity.recordOptionsSecond.setVisibility(View.VISIBLE);
		}
		else {
			this.activity.recordOptionsFirst.setVisibility(View.GONE);
			this.activity.recordOptionsSecond.setVisibility(View.GONE);
		}
	}
}
