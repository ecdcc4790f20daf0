/*
 * Toggles a record's favourite state, kept in its channel field, from the star in a list row. The
 * icon updates at once, and the record is saved before a list change is broadcast.
 */
package com.milelia.callrecord.calllist;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;

import com.milelia.callrecord.MainActivity;
import com.milelia.callrecord.R;
import com.milelia.callrecord.model.CallRecord;

final class FavoriteClickListener implements View.OnClickListener {
    final CallListAdapter adapter;
    private final CallRecord record;
    private final ImageView icon;

    FavoriteClickListener(CallListAdapter callListAdapter, CallRecord callRecord,
                          ImageView imageView) {
        super();
        adapter = callListAdapter;
        record = callRecord;
        icon = imageView;
    }

    public final void onClick(View view) {
        // Only 1 counts as favourite here: 1 becomes 0, and 0 or any other value becomes 1,
        // matching the icon choice in getAmazingView.
        if (record.getChannel() == 1) {
            record.setChannel(0);
            icon.setImageResource(R.drawable.ic_favor_disable);
        } else {
            record.setChannel(1);
            icon.setImageResource(R.drawable.ic_favor_enable);
        }
        adapter.store.updateRecord(record);
        LocalBroadcastManager.getInstance(adapter.context).sendBroadcast(
                new Intent(MainActivity.ACTION_LIST_CHANGED));
    }
}
