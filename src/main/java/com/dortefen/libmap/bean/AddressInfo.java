/*
 * Holds a place as latitude, longitude, name and address so it can travel inside a Parcel.
 * writeToParcel writes the two doubles, then name before address, and the Parcel constructor reads
 * them back in that same order. AddressInfoCreator calls that constructor through CREATOR.
 */
package com.dortefen.libmap.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressInfo implements Parcelable {

    /**
     * Android finds this static field by name when rebuilding instances from a Parcel.
     */
    public static final Creator<AddressInfo> CREATOR = new AddressInfoCreator();

    private double latitude;
    private double longitude;

    private String name;
    private String address;

    /**
     * The arguments come as address then name, the reverse of the field and parcel order.
     */
    public AddressInfo(double latitude, double longitude, String address, String name) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
        this.address = address;
    }

    public AddressInfo() {
    }

    protected AddressInfo(Parcel in) {

        // Reads must follow writeToParcel exactly; swapping any pair would put values into the
        // wrong fields.
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();

        this.name = in.readString();
        this.address = in.readString();

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);

        dest.writeString(this.name);
        dest.writeString(this.address);
    }


    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
