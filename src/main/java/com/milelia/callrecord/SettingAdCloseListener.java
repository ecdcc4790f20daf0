package com.milelia.callrecord;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

final class SettingAdCloseListener extends AdListener {

	final SettingActivity activity;


	SettingAdCloseListener(SettingActivity activity) {
		this.activity = activity;
	}

	// error by ads
	@Override
	public final void onAdFailedToLoad(int arg0) {
	}

	// load complete
	@Override
	public final void onAdLoaded() {
	}

	// when close ads
	@Override
	public final void onAdClosed() {
		// start activity for exclude number list
		try {
			// The ignore list opens only after the ad is closed; a failed start is just logged and
			// super still runs.
			Intent intent = new Intent(this.activity, IgnoreCallActivity.class);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onAdClosed();
	}
}
