/*
 * Rebuilds AddressInfo objects from a Parcel for AddressInfo.CREATOR; the raw interface methods
 * return Object and simply forward to the typed helpers below.
 */
package com.dortefen.libmap.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class AddressInfoCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return parseParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newAddressArray(size);
    }

    public AddressInfo parseParcel(Parcel in) {
        return new AddressInfo(in);
    }

    public AddressInfo[] newAddressArray(int size) {
        return new AddressInfo[size];
    }

}
