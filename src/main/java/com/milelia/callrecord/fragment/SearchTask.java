package com.milelia.callrecord.fragment;

/**
 * Applies the query as the list filter on the host and keeps it as the current search query.
 */
final class SearchTask implements Runnable {
    final CallSearchListener holder;
    private final String query;

    SearchTask(CallSearchListener callSearchListener, String query) {
        this.holder = callSearchListener;
        this.query = query;
    }

    @Override
    public final void run() {
        this.holder.host.adapter.search(this.query);
        this.holder.host.searchQuery = this.query;
    }
}
