/* Stand-in for the Baidu location/map/search SDK (served by no registry); see the README. */
package com.baidu.location;

/**
 * A location fix: coordinates, accuracy radius in metres, heading and city.
 */
public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String city;

    public BDLocation(double latitude, double longitude, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return 0f;
    }

    public float getDirection() {
        return 0f;
    }

    public String getCity() {
        return city;
    }
}
