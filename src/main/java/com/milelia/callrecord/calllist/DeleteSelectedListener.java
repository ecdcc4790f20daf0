package com.milelia.callrecord.calllist;

import android.content.DialogInterface;

import com.milelia.callrecord.model.CallRecord;

/**
 * OK of the multi-delete dialog: deletes every selected record, then leaves selection mode.
 */
final class DeleteSelectedListener implements DialogInterface.OnClickListener {
    final CallListAdapter adapter;

    DeleteSelectedListener(CallListAdapter callListAdapter) {
        adapter = callListAdapter;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        for (CallRecord record : adapter.selectedRecords) {
            adapter.deleteRecord(record);
        }
        adapter.clearSelection();
    }
}
