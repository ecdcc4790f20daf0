/*
 * Stand-in for the ad service's listener (no ad service is reached here): its methods do
 * nothing, and the app's listeners override the ones they need.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLoaded() {
	}
}
