/*
 * Stand-in for the ad service's request: it carries nothing, since no ad is fetched.
 */
package com.google.android.gms.ads;

public final class AdRequest {
	AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
