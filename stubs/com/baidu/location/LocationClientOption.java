/* Stand-in for the Baidu location/map/search SDK (served by no registry); see the README. */
package com.baidu.location;

/**
 * Options of a LocationClient; only the scan span (ms between fixes, 0 for one fix) matters here.
 */
public class LocationClientOption {
    int scanSpan;
    String coorType = "bd09ll";
    String addrType = "all";
    boolean openGps;

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
