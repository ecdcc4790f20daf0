/*
 * Broadcast receiver that refreshes the owning CallListFragment's adapter on any intent it gets;
 * the fragment registers it for MainActivity.ACTION_REFRESH.
 */
package com.milelia.callrecord.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ListRefreshReceiver extends BroadcastReceiver {
    final CallListFragment owner;

    ListRefreshReceiver(CallListFragment callListFragment) {
        this.owner = callListFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.owner.adapter.refresh();
    }
}
