/*
 * Makes the play screen's banner view visible once its ad has loaded, then defers to the base
 * listener's default handling.
 */
package com.milelia.callrecord;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class PlayAdLoadedListener extends AdListener {

	final FilePlayActivity activity;


	PlayAdLoadedListener(FilePlayActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onAdLoaded() {
		// showing ads to user
		this.activity.adView.setVisibility(View.VISIBLE);
		super.onAdLoaded();
	}
}
