package com.milelia.callrecord.calllist;

import android.content.DialogInterface;

/**
 * Cancel button of the single-delete dialog; it only dismisses.
 */
final class DeleteCancelListener implements DialogInterface.OnClickListener {
    final CallListAdapter adapter;

    DeleteCancelListener(CallListAdapter callListAdapter) {
        adapter = callListAdapter;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
