/*
 * Builds the about screen: the back button and the website text each get a click listener holding
 * this activity, then a banner ad loads into the layout's AdView and a full-screen ad is created
 * and loaded. Each ad gets its own listener bound to this activity; onCreate itself never shows
 * the full-screen ad.
 */
package com.milelia.callrecord;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows the app's name with a back button and a link to the website.
 */
public final class AboutActivity extends Activity {
	InterstitialAd interstitialAd;
	AdView adView;

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		findViewById(R.id.btn_about_back).setOnClickListener(new AboutBackClickListener(this));
		findViewById(R.id.tv_website).setOnClickListener(new OpenWebsiteClickListener(this));

		adView = (AdView) findViewById(R.id.adView);
		adView.setAdListener(new AboutAdLoadedListener(this));
		adView.loadAd(new AdRequest.Builder().build());

		interstitialAd = new InterstitialAd(this);
		// The ad unit id has to be set before loadAd is called.
		interstitialAd.setAdUnitId(getString(R.string.ads_id_full));
		interstitialAd.setAdListener(new AboutAdListener(this));
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}
}
