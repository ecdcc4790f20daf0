/*
 * Ad callback for the about screen that shows the activity's interstitial as soon as it finishes
 * loading, while load failures are ignored.
 */
package com.milelia.callrecord;

import com.google.android.gms.ads.AdListener;

final class AboutAdListener extends AdListener {

	final AboutActivity activity;


	AboutAdListener(AboutActivity activity) {
		this.activity = activity;
	}

	// error by ads
	@Override
	public final void onAdFailedToLoad(int arg0) {
	}

	// load complete
	@Override
	public final void onAdLoaded() {
		this.activity.interstitialAd.show();
	}

	// when close ads
	@Override
	public final void onAdClosed() {
		super.onAdClosed();
	}
}
