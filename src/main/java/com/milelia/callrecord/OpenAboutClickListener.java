/*
 * Opens the about screen from the settings screen with an explicit intent on each click.
 */
package com.milelia.callrecord;

import android.content.Intent;
import android.view.View;

final class OpenAboutClickListener implements View.OnClickListener {

	final SettingActivity activity;


	OpenAboutClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, AboutActivity.class);
		activity.startActivity(intent);
	}
}
