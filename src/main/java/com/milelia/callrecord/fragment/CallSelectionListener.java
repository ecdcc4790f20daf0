package com.milelia.callrecord.fragment;

import com.milelia.callrecord.calllist.SelectionListener;

/**
 * Rebuilds the options menu when selection mode changes, so onCreateOptionsMenu swaps its items.
 */
final class CallSelectionListener implements SelectionListener {
    final CallListFragment host;

    CallSelectionListener(CallListFragment callListFragment) {
        this.host = callListFragment;
    }

    @Override
    public final void onSelectionModeChanged(boolean selectionMode) {
        this.host.mainActivity.invalidateOptionsMenu();
    }
}
