/*
 * Confirms a single-record delete from the row menu. The record leaves the store, the list is told
 * to change, the file is removed and the dialog closes; then an interstitial ad is shown if one
 * has finished loading.
 */
package com.milelia.callrecord.calllist;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.milelia.callrecord.MainActivity;
import com.milelia.callrecord.model.CallRecord;
import com.milelia.callrecord.util.CallUtils;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final CallListAdapter adapter;
    private final CallRecord record;

    DeleteConfirmListener(CallListAdapter callListAdapter, CallRecord callRecord) {
        super();
        adapter = callListAdapter;
        record = callRecord;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        adapter.store.deleteRecord(record);
        LocalBroadcastManager.getInstance(adapter.context).sendBroadcast(
                new Intent(MainActivity.ACTION_LIST_CHANGED));
        CallUtils.deleteFile(record.getFilePath());
        dialogInterface.dismiss();
        // Disabled ads leave interstitialAd null, and an unloaded ad is skipped rather than waited
        // for.
        if (adapter.interstitialAd != null && adapter.interstitialAd.isLoaded()) {
            adapter.interstitialAd.show();
        }
    }
}
