/* Stand-in for the Baidu location/map/search SDK (served by no registry); see the README. */
package com.baidu.mapapi.search.poi;

/**
 * Details of one place; this app asks for none.
 */
public class PoiDetailResult {
}
