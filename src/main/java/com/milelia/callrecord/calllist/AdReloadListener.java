/*
 * Reloads the adapter's interstitial ad each time a shown one is closed, so the same ad object is
 * ready again for the next show after a delete.
 */
package com.milelia.callrecord.calllist;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

final class AdReloadListener extends AdListener {
    final CallListAdapter adapter;

    AdReloadListener(CallListAdapter callListAdapter) {
        super();
        adapter = callListAdapter;
    }

    public void onAdClosed() {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            adapter.interstitialAd.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onAdClosed();
    }

    /**
     * Load failures are ignored; callers test isLoaded before showing.
     */
    public void onAdFailedToLoad(int i) {
    }

    public void onAdLoaded() {
    }
}
