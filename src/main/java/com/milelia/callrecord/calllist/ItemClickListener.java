/*
 * Handles a tap on a list row. In selection mode it adds the record to the adapter's selection or
 * removes it, and repaints that row in place; otherwise it opens FilePlayActivity for the record.
 */
package com.milelia.callrecord.calllist;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.milelia.callrecord.FilePlayActivity;
import com.milelia.callrecord.model.CallRecord;

final class ItemClickListener implements View.OnClickListener {
    final CallListAdapter adapter;
    private final CallRecord record;
    private final LinearLayout layout;
    private final CheckBox checkBox;

    ItemClickListener(CallListAdapter callListAdapter, CallRecord callRecord,
                      LinearLayout linearLayout, CheckBox checkBox) {
        super();
        adapter = callListAdapter;
        record = callRecord;
        layout = linearLayout;
        this.checkBox = checkBox;
    }

    public final void onClick(View view) {
        // The row is repainted directly instead of through notifyDataSetChanged, using the same
        // colours getAmazingView applies, so a later rebind shows the same state.
        if (adapter.selectionMode) {
            if (adapter.isSelected(record)) {
                adapter.selectedRecords.remove(record);
                layout.setBackgroundColor(Color.parseColor("#f0f0f0"));
                checkBox.setChecked(false);
            } else {
                adapter.selectedRecords.add(record);
                layout.setBackgroundColor(Color.parseColor("#40fe5722"));
                checkBox.setChecked(true);
            }
        } else {
            Intent intent = new Intent(adapter.activity, FilePlayActivity.class);
            Bundle bundle = new Bundle();
            // CallRecord must be Serializable for putSerializable to accept it.
            bundle.putSerializable(FilePlayActivity.EXTRA_RECORD, record);
            intent.putExtras(bundle);
            adapter.activity.startActivity(intent);
        }
    }
}
