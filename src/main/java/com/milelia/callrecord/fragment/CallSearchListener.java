package com.milelia.callrecord.fragment;

import android.widget.SearchView;

/**
 * Filters the call list by the search text as it is typed and when it is submitted.
 */
final class CallSearchListener implements SearchView.OnQueryTextListener {
    final CallListFragment host;

    CallSearchListener(CallListFragment callListFragment) {
        this.host = callListFragment;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        new SearchTask(this, newText).run();
        return true;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        new SearchTask(this, query).run();
        return true;
    }
}
