package com.milelia.callrecord.fragment;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back leaves selection mode when it is on, and otherwise closes the app. Both halves of the
 * Back key are consumed and it acts on the release, so one press does one of the two.
 */
final class RootKeyListener implements View.OnKeyListener {
    final CallListFragment host;

    RootKeyListener(CallListFragment callListFragment) {
        this.host = callListFragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (this.host.adapter.isSelectionMode()) {
                this.host.adapter.clearSelection();
            } else {
                this.host.mainActivity.finishCallback.finishAllQuietly();
            }
        }
        return true;
    }
}
