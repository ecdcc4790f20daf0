/*
 * Makes the ignore screen's ad view visible once an ad has loaded, then passes the event on to the
 * base AdListener.
 */
package com.milelia.callrecord;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class IgnoreAdListener extends AdListener {
	final IgnoreCallActivity activity;
	
	IgnoreAdListener(IgnoreCallActivity ignoreCallActivity) {
		activity = ignoreCallActivity;
	}
	
	@Override
	public final void onAdLoaded() {
		activity.adView.setVisibility(View.VISIBLE);
		super.onAdLoaded();
	}
}
