package com.milelia.callrecord.calllist;

import android.content.DialogInterface;

/**
 * Cancel button of the delete dialogs; it only dismisses.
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
