/*
 * Serializable holder for the details of one call recording: who was called, when, which way, and
 * where the audio file lies. Identity rests on the file path alone, because equals and hashCode
 * use only filePath. Two records for the same file are therefore equal whatever their other fields
 * hold, and ArrayList contains, indexOf and remove match records by file.
 */
package com.milelia.callrecord.model;

import android.util.Log;

import java.io.Serializable;

public final class CallRecord implements Serializable {
    private String alias;
    private String contactName;
    private int channel;
    private long recordId;
    /**
     * Text in dd MM yyyy form when written by RecordFiles.saveRecord; time holds the matching
     * HH:mm text.
     */
    private String date;
    private String fileName;
    /**
     * The only field that equals and hashCode use.
     */
    private String filePath;
    /**
     * RecordFiles.saveRecord sets this to 1 for a newly stored record.
     */
    private int status;
    private String time;
    private String note;
    private String phoneNumber;
    /**
     * RecordFiles.saveRecord stores 0 for an incoming call and 1 for an outgoing one.
     */
    private int direction;
    private int duration;
    /**
     * Milliseconds since the epoch from System.currentTimeMillis, taken in RecordFiles.saveRecord
     * at nearly the same moment as date and time.
     */
    private long timestamp;
    private long sizeBytes;

    public final long getRecordId() {
        return this.recordId;
    }

    public final void setChannel(int i) {
        this.channel = i;
    }

    public final void setRecordId(long j) {
        this.recordId = j;
    }

    public final void setContactName(String str) {
        this.contactName = str;
    }

    public final String getContactName() {
        return this.contactName;
    }

    public final void setStatus(int i) {
        this.status = i;
    }

    public final void setSizeBytes(long j) {
        this.sizeBytes = j;
    }

    public final void setPhoneNumber(String str) {
        this.phoneNumber = str;
    }

    public final String getPhoneNumber() {
        return this.phoneNumber;
    }

    public final void setDuration(int i) {
        this.duration = i;
    }

    public final void setTimestamp(long j) {
        this.timestamp = j;
    }

    public final void setDate(String str) {
        this.date = str;
    }

    public final int getChannel() {
        return this.channel;
    }

    public final void setDirection(int i) {
        this.direction = i;
    }

    public final void setFilePath(String str) {
        this.filePath = str;
    }

    public final String getDate() {
        return this.date;
    }

    public final void setFileName(String str) {
        this.fileName = str;
    }

    public final String getFilePath() {
        return this.filePath;
    }

    public final void setTime(String str) {
        this.time = str;
    }

    public final int getStatus() {
        return this.status;
    }

    public final void setNote(String str) {
        this.note = str;
    }

    public final int getDuration() {
        return this.duration;
    }

    public final void setAlias(String str) {
        this.alias = str;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final long getSizeBytes() {
        return this.sizeBytes;
    }

    public final int getDirection() {
        return this.direction;
    }

    public final String getTime() {
        return this.time;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final String getNote() {
        return this.note;
    }

    public final String getAlias() {
        return this.alias;
    }

    @Override
    public final boolean equals(Object object) {
        // Logs each comparison at debug level under the tag equals.
        Log.d("equals", "call");
        // Because the class is final, the getClass test accepts exactly the same objects as
        // instanceof would.
        if (object == null || object.getClass() != getClass()) {
            return false;
        }
        // Throws NullPointerException when this record's filePath is null; a null path on the
        // other record simply gives false.
        return this.filePath.equals(((CallRecord) object).filePath);
    }

    /**
     * Follows equals: records with the same file path hash alike.
     */
    @Override
    public final int hashCode() {
        return this.filePath == null ? 0 : this.filePath.hashCode();
    }
}
