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
            {"天安门", "东城区长安街", "北京", 39.9087, 116.3975},
            {"故宫博物院", "东城区景山前街4号", "北京", 39.9163, 116.3972},
            {"王府井大街", "东城区王府井大街", "北京", 39.9140, 116.4109},
            {"北京站", "东城区毛家湾胡同甲1号", "北京", 39.9029, 116.4272},
            {"国贸大厦", "朝阳区建国门外大街1号", "北京", 39.9088, 116.4598},
            {"中关村大街", "海淀区中关村大街", "北京", 39.9836, 116.3162},
            {"上海外滩", "黄浦区中山东一路", "上海", 31.2400, 121.4900},
            {"广州塔", "海珠区阅江西路222号", "广州", 23.1066, 113.3245},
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
