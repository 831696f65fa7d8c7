/* Stand-in for the Baidu location/map/search SDK (served by no registry); see the README. */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
