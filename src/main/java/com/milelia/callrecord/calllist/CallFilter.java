package com.milelia.callrecord.calllist;

import android.widget.Filter;

import com.milelia.callrecord.model.CallRecord;
import com.milelia.callrecord.model.CallRecordGroup;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Builds filtered sections from adapter.sourceGroups, matching the keyword case-insensitively
 * against the contact name or the phone number.
 */
final class CallFilter extends Filter {
    final CallListAdapter adapter;

    CallFilter(CallListAdapter callListAdapter) {
        super();
        adapter = callListAdapter;
    }

    protected FilterResults performFiltering(CharSequence charSequence) {
        FilterResults filterresults = new FilterResults();
        ArrayList<CallRecordGroup> arraylist = new ArrayList<>();
        // Locale.US keeps the lowercasing independent of the device locale.
        String s = charSequence != null ? charSequence.toString().toLowerCase(Locale.US) : null;
        if (charSequence != null && charSequence.length() != 0 && (s == null || !s.equals(""))) {
            for (int i = 0; i < adapter.sourceGroups.size(); i++) {
                CallRecordGroup callrecordgroup = adapter.sourceGroups.get(i);
                String groupTitle = callrecordgroup.getTitle();
                for (int j = 0; j < callrecordgroup.getRecords().size(); j++) {
                    CallRecord callRecord = callrecordgroup.getRecords().get(j);
                    String contactName = callRecord.getContactName() != null
                            ? callRecord.getContactName().toLowerCase(Locale.US) : "";
                    // The phone number must not be null here; a missing contact name counts as
                    // empty.
                    String phoneNumber = callRecord.getPhoneNumber().toLowerCase(Locale.US);
                    if (contactName.contains(s) || phoneNumber.contains(s)) {
                        // A match joins the last built group only when the titles are equal, so
                        // source order is kept. Example: A[r1,r2] and B[r3], with r1 and r3
                        // matching, give A[r1] and B[r3].
                        if (arraylist.size() == 0 || !arraylist.get(arraylist.size() - 1).getTitle().equals(groupTitle)) {
                            CallRecordGroup callRecordGroup = new CallRecordGroup();
                            callRecordGroup.setTitle(groupTitle);
                            callRecordGroup.getRecords().add(callRecord);
                            arraylist.add(callRecordGroup);
                        } else {
                            arraylist.get(arraylist.size() - 1).getRecords().add(callRecord);
                        }
                    }
                }
            }

        } else {
            // A null or empty keyword shows all source groups.
            arraylist.addAll(adapter.sourceGroups);
        }

        int n = 0;
        for (int i = 0; i < arraylist.size(); i++) {
            n += arraylist.get(i).getRecords().size();
        }
        // count is the number of records, not groups.
        filterresults.count = n;
        filterresults.values = arraylist;
        return filterresults;
    }

    protected void publishResults(CharSequence charsequence, FilterResults filterresults) {
        // Replaces only the visible sections; sourceGroups stays untouched.
        adapter.sections = (ArrayList) filterresults.values;
        adapter.notifyDataSetChanged();
    }
}
