/*
 * Makes the main screen's ad view visible once an ad has loaded, then passes the event on to the
 * base AdListener.
 */
package com.milelia.callrecord;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class MainAdListener extends AdListener {
	final MainActivity activity;
	
	MainAdListener(MainActivity mainActivity) {
		activity = mainActivity;
	}
	
	@Override
	public final void onAdLoaded() {
		activity.adView.setVisibility(View.VISIBLE);
		super.onAdLoaded();
	}
}
