/*
 * Stand-in for the Baidu location/map/search SDK, which no registry serves: not a renderer, device
 * or map server, only what this app calls. See stubs/README or the project README.
 */
package com.baidu.mapapi.search.poi;

/**
 * Details of one place; this app asks for none.
 */
public class PoiDetailResult {
}
