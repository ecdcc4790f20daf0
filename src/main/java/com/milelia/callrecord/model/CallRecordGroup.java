/*
 * Serializable titled group of call records; the list starts empty and getRecords returns the live
 * list, so callers add and remove records through it.
 */
package com.milelia.callrecord.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class CallRecordGroup implements Serializable {
    private ArrayList<CallRecord> records;
    private String title;

    public CallRecordGroup() {
        this.records = new ArrayList<>();
    }

    public final ArrayList<CallRecord> getRecords() {
        return this.records;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final String getTitle() {
        return this.title;
    }
}
