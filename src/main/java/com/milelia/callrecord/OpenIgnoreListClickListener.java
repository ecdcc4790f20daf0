/*
 * Opens the ignore list from settings, but if an interstitial ad is loaded it shows the ad instead
 * and does not start IgnoreCallActivity on that click.
 */
package com.milelia.callrecord;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class OpenIgnoreListClickListener implements OnClickListener {
	final SettingActivity owner;
	
	OpenIgnoreListClickListener(SettingActivity settingActivity) {
		owner = settingActivity;
	}
	
	@Override
	public final void onClick(View v) {
		if (owner.interstitialAd != null && owner.interstitialAd.isLoaded()) {
			owner.interstitialAd.show();
		} else {
			Intent intent = new Intent(owner, IgnoreCallActivity.class);
			owner.startActivity(intent);
		}
	}
}
