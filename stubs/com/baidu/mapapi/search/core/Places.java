/* Stand-in for the Baidu location/map/search SDK (served by no registry); see the README. */
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The small local list of places the geocoder and POI search answer from, in place of a map
 * server; answers are delivered on the main thread, as the SDK does.
 */
public final class Places {
    private static final Object[][] PLACES = {
            {"\u5929\u5b89\u95e8", "\u4e1c\u57ce\u533a\u957f\u5b89\u8857", "\u5317\u4eac", 39.9087, 116.3975},
            {"\u6545\u5bab\u535a\u7269\u9662", "\u4e1c\u57ce\u533a\u666f\u5c71\u524d\u88574\u53f7", "\u5317\u4eac", 39.9163, 116.3972},
            {"\u738b\u5e9c\u4e95\u5927\u8857", "\u4e1c\u57ce\u533a\u738b\u5e9c\u4e95\u5927\u8857", "\u5317\u4eac", 39.9140, 116.4109},
            {"\u5317\u4eac\u7ad9", "\u4e1c\u57ce\u533a\u6bdb\u5bb6\u6e7e\u80e1\u540c\u75321\u53f7", "\u5317\u4eac", 39.9029, 116.4272},
            {"\u56fd\u8d38\u5927\u53a6", "\u671d\u9633\u533a\u5efa\u56fd\u95e8\u5916\u5927\u88571\u53f7", "\u5317\u4eac", 39.9088, 116.4598},
            {"\u4e2d\u5173\u6751\u5927\u8857", "\u6d77\u6dc0\u533a\u4e2d\u5173\u6751\u5927\u8857", "\u5317\u4eac", 39.9836, 116.3162},
            {"\u4e0a\u6d77\u5916\u6ee9", "\u9ec4\u6d66\u533a\u4e2d\u5c71\u4e1c\u4e00\u8def", "\u4e0a\u6d77", 31.2400, 121.4900},
            {"\u5e7f\u5dde\u5854", "\u6d77\u73e0\u533a\u9605\u6c5f\u897f\u8def222\u53f7", "\u5e7f\u5dde", 23.1066, 113.3245},
    };
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private Places() {
    }

    private static PoiInfo info(Object[] row) {
        return new PoiInfo((String) row[0], (String) row[1], (String) row[2],
                new LatLng((Double) row[3], (Double) row[4]));
    }

    /**
     * Places of the city (all cities if null) whose name or address holds the keyword.
     */
    public static List<PoiInfo> search(String city, String keyword, int max) {
        List<PoiInfo> found = new ArrayList<>();
        String key = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        for (Object[] row : PLACES) {
            PoiInfo poi = info(row);
            if ((city == null || city.equals(poi.city))
                    && (poi.name.toLowerCase(Locale.ROOT).contains(key) || poi.address.toLowerCase(Locale.ROOT).contains(key))
                    && found.size() < max) {
                found.add(poi);
            }
        }
        return found;
    }

    /**
     * The places within about 50 km of the point, nearest first.
     */
    public static List<PoiInfo> near(final LatLng point) {
        List<PoiInfo> found = new ArrayList<>();
        for (Object[] row : PLACES) {
            PoiInfo poi = info(row);
            if (distance(point, poi.location) < 0.5) {
                found.add(poi);
            }
        }
        Collections.sort(found, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(distance(point, a.location), distance(point, b.location));
            }
        });
        return found;
    }

    static double distance(LatLng a, LatLng b) {
        return Math.hypot(a.latitude - b.latitude, a.longitude - b.longitude);
    }

    public static void deliver(Runnable answer) {
        HANDLER.post(answer);
    }
}
