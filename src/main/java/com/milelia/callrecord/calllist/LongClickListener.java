/*
 * Enters selection mode on a long press of a row, selecting that record and redrawing the list
 * with checkboxes.
 */
package com.milelia.callrecord.calllist;

import android.view.View;

import com.milelia.callrecord.model.CallRecord;

final class LongClickListener implements View.OnLongClickListener {
    final CallListAdapter adapter;
    private final CallRecord record;

    LongClickListener(CallListAdapter callListAdapter, CallRecord callRecord) {
        super();
        adapter = callListAdapter;
        record = callRecord;
    }

    public final boolean onLongClick(View view) {
        // In selection mode a long press does nothing, and returning true consumes it so no click
        // follows.
        if (!adapter.selectionMode) {
            adapter.selectionMode = true;
            adapter.selectionListener.onSelectionModeChanged(adapter.selectionMode);
            adapter.selectedRecords.add(record);
            adapter.notifyDataSetChanged();
        }
        return true;
    }
}
