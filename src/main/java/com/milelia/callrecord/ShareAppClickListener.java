/*
 * Shares a plain-text store link to this app through the system chooser.
 */
package com.milelia.callrecord;

import android.content.Intent;
import android.view.View;

final class ShareAppClickListener implements View.OnClickListener {

	final SettingActivity activity;


	ShareAppClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		// The link is built from the application's package name, so it always matches the package
		// the app is installed under.
		String shareText = "The best app for call recorder https://play.google.com/store/apps/details?id="
			+ this.activity.context.getApplicationContext().getPackageName();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.context.getString(R.string.app_name));
		intent.putExtra(Intent.EXTRA_TEXT, shareText);
		// Wrapping the intent in a chooser makes the user pick the target app each time, with the
		// app name as the chooser title.
		activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.app_name)));
	}
}
