/*
 * Rebuilds FilterInfo objects from a Parcel for FilterInfo.CREATOR by delegating to its protected
 * Parcel constructor.
 */
package com.dortefen.kemi.logic.filter.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class FilterInfoCreator implements Parcelable.Creator<FilterInfo> {
    @Override
    public FilterInfo createFromParcel(Parcel source) {
        return new FilterInfo(source);
    }

    @Override
    public FilterInfo[] newArray(int size) {
        return new FilterInfo[size];
    }
}
