/*
 * Interstitial ad listener for CallListFragment that opens SettingActivity once the ad is closed.
 * The host's Settings item shows the ad only when one is loaded, so this is the path to settings
 * in that case. Load success and failure are ignored.
 */
package com.milelia.callrecord.fragment;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.milelia.callrecord.SettingActivity;

final class AdCloseListener extends AdListener {
    final CallListFragment host;

    AdCloseListener(CallListFragment callListFragment) {
        this.host = callListFragment;
    }

    @Override
    public final void onAdClosed() {
        try {
            // Uses the activity captured in the fragment's onCreate; any failure to start settings
            // is printed and swallowed.
            if (this.host.mainActivity != null) {
                this.host.startActivity(new Intent(this.host.mainActivity, SettingActivity.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onAdClosed();
    }

    @Override
    public final void onAdFailedToLoad(int i) {
    }

    @Override
    public final void onAdLoaded() {
    }
}
