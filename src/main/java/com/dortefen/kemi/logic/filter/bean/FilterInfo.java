/*
 * Carries a confirmed filter, a millisecond time window plus optional tag ids, and can be passed
 * through a Parcel.
 */
package com.dortefen.kemi.logic.filter.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 筛选条件
 */
public class FilterInfo implements Parcelable {

    private long startTime;
    private long endTime;
    /**
     * Null when no tag was chosen in ContactFilterPopWindow.
     */
    private long[] tagIds;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long[] getTagIds() {
        return tagIds;
    }

    public void setTagIds(long[] tagIds) {
        this.tagIds = tagIds;
    }

    public FilterInfo() {
    }

    protected FilterInfo(Parcel in) {
        startTime = in.readLong();
        endTime = in.readLong();
        // A zero length leaves tagIds null, so a null array and an empty array both arrive as
        // null.
        int length = in.readInt();
        if (length > 0) {
            tagIds = new long[length];
            in.readLongArray(tagIds);
        }
    }

    public static final Creator<FilterInfo> CREATOR = new FilterInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor: start, end, an int count, then the
        // array only when it is non-null.
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        if (tagIds != null) {
            dest.writeInt(tagIds.length);
            dest.writeLongArray(tagIds);
        } else {
            dest.writeInt(0);
        }
    }
}
