/*
 * Opens the app's info web page from the about screen in any app that can handle a view intent.
 */
package com.milelia.callrecord;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

final class OpenWebsiteClickListener implements View.OnClickListener {

	final AboutActivity activity;


	OpenWebsiteClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// start web from app
		try {
			Uri uri = Uri.parse("https://app-info.example/");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			PackageManager packageManager = activity.getPackageManager();
			// Checking for a resolving activity first avoids the exception that startActivity
			// throws when no installed app can open the link.
			if (intent.resolveActivity(packageManager) != null) {
				activity.startActivity(intent);
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
