package com.milelia.callrecord;

import android.view.View;

final class ThirdCheckToggleListener implements View.OnClickListener {

	final SettingActivity activity;


	ThirdCheckToggleListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		// Flips the third check box; setChecked fires any change listener attached to it.
		this.activity.thirdCheckBox.setChecked(!this.activity.thirdCheckBox.isChecked());
	}
}
