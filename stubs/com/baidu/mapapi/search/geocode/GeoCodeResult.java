/* Stand-in for the Baidu location/map/search SDK (served by no registry); see the README. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * The answer to an address lookup; this app asks for none.
 */
public class GeoCodeResult extends SearchResult {
    GeoCodeResult(ERRORNO error) {
        super(error);
    }
}
