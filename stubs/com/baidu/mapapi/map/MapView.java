/* Stand-in for the Baidu location/map/search SDK (served by no registry); see the README. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * A map view that draws no map: a plain area holding a BaiduMap. A long press reports a point
 * offset from the centre by the press position (about 0.00001 degree per pixel).
 */
public class MapView extends View {
    private static final double DEGREES_PER_PIXEL = 0.00001;
    private final BaiduMap map = new BaiduMap();
    private boolean scaleControl = true;
    private boolean zoomControls = true;
    private boolean resumed;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xe8, 0xe4, 0xd8));
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (map.longClickListener != null) {
                    LatLng c = map.getMapStatus().target;
                    map.longClickListener.onMapLongClick(new LatLng(
                            c.latitude - (e.getY() - getHeight() / 2f) * DEGREES_PER_PIXEL,
                            c.longitude + (e.getX() - getWidth() / 2f) * DEGREES_PER_PIXEL));
                }
            }
        });
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showScaleControl(boolean show) {
        scaleControl = show;
    }

    public void showZoomControls(boolean show) {
        zoomControls = show;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        map.clear();
        resumed = false;
    }
}
