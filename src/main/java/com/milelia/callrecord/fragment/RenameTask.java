package com.milelia.callrecord.fragment;

/**
 * Applies recordName as the list filter on the host and keeps it as the current search query.
 */
final class RenameTask implements Runnable {
    final CallSearchListener holder;
    private final String recordName;

    RenameTask(CallSearchListener callSearchListener, String str) {
        this.holder = callSearchListener;
        this.recordName = str;
    }

    @Override
    public final void run() {
        this.holder.host.adapter.search(this.recordName);
        this.holder.host.searchQuery = this.recordName;
    }
}
