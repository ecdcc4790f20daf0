/*
 * Makes the settings screen's banner view visible once its ad has loaded, then lets the base
 * listener run its default handling.
 */
package com.milelia.callrecord;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class SettingAdLoadedListener extends AdListener {

	final SettingActivity activity;


	SettingAdLoadedListener(SettingActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onAdLoaded() {
		// showing ads to user
		this.activity.adView.setVisibility(View.VISIBLE);
		super.onAdLoaded();
	}
}
