package com.milelia.callrecord.calllist;

import android.content.DialogInterface;

/**
 * Cancel button of the multi-delete dialog; it only dismisses.
 */
final class DismissListener implements DialogInterface.OnClickListener {
    final CallListAdapter adapter;

    DismissListener(CallListAdapter callListAdapter) {
        adapter = callListAdapter;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
