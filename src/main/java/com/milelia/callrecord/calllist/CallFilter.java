/*
 * Narrows the adapter's grouped call records to those whose contact name or phone number contains
 * the search text, ignoring case. The Filter base class runs performFiltering off the UI thread
 * and then runs publishResults on it. publishResults swaps the adapter's visible sections for the
 * result and redraws the list; sourceGroups itself is never changed.
 */
package com.milelia.callrecord.calllist;

import android.widget.Filter;

import com.milelia.callrecord.model.CallRecord;
import com.milelia.callrecord.model.CallRecordGroup;

import java.util.ArrayList;
import java.util.Locale;

final class CallFilter extends Filter {
    final CallListAdapter adapter;

    CallFilter(CallListAdapter callListAdapter) {
        super();
        adapter = callListAdapter;
    }

    protected FilterResults performFiltering(CharSequence charSequence) {
        FilterResults filterResults = new FilterResults();
        ArrayList<CallRecordGroup> groups = new ArrayList<>();
        String keyword = charSequence != null ? charSequence.toString().toLowerCase(Locale.US) : null;
        // Only a non-empty keyword filters; null or empty text falls to the else branch and shows
        // every source group.
        if (charSequence != null && charSequence.length() != 0 && (keyword == null || !keyword.equals(""))) {
            for (int i = 0; i < adapter.sourceGroups.size(); i++) {
                CallRecordGroup sourceGroup = adapter.sourceGroups.get(i);
                String groupTitle = sourceGroup.getTitle();
                for (int j = 0; j < sourceGroup.getRecords().size(); j++) {
                    CallRecord callRecord = sourceGroup.getRecords().get(j);
                    String contactName = callRecord.getContactName() != null
                            ? callRecord.getContactName().toLowerCase(Locale.US) : "";
                    // getPhoneNumber must not return null, while a null contact name is treated as
                    // empty.
                    String phoneNumber = callRecord.getPhoneNumber().toLowerCase(Locale.US);
                    if (contactName.contains(keyword) || phoneNumber.contains(keyword)) {
                        // Matches keep source order, and a new group is opened only when the title
                        // differs from the last output group. For example, source A:[x,y], B:[z]
                        // with x and z matching gives A:[x], B:[z] and a count of 2.
                        if (groups.size() == 0 || !groups.get(groups.size() - 1).getTitle().equals(groupTitle)) {
                            CallRecordGroup group = new CallRecordGroup();
                            group.setTitle(groupTitle);
                            group.getRecords().add(callRecord);
                            groups.add(group);
                        } else {
                            groups.get(groups.size() - 1).getRecords().add(callRecord);
                        }
                    }
                }
            }

        } else {
            // The same group objects are shared, not rebuilt.
            groups.addAll(adapter.sourceGroups);
        }

        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += groups.get(i).getRecords().size();
        }
        filterResults.count = count;
        filterResults.values = groups;
        return filterResults;
    }

    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        adapter.sections = (ArrayList) filterResults.values;
        adapter.notifyDataSetChanged();
    }
}
