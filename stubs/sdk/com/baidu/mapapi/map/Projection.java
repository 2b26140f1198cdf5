// Stand-in for the Baidu map SDK for runs on this machine (the real SDK is not served and draws
// with native code): converts between map coordinates and view pixels with a linear mapping of the
// status (256 px cover 360 degrees at zoom 0, doubling each level).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private final LatLng target;
    private final double degreesPerPixel;
    final int width, height;

    Projection(LatLng target, float zoom, int width, int height) {
        this.target = target;
        this.degreesPerPixel = 360 / (256 * Math.pow(2, zoom));
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng latLng) {
        return new Point((int) Math.round(width / 2.0 + (latLng.longitude - target.longitude) / degreesPerPixel),
                (int) Math.round(height / 2.0 - (latLng.latitude - target.latitude) / degreesPerPixel));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(target.latitude - (point.y - height / 2.0) * degreesPerPixel,
                target.longitude + (point.x - width / 2.0) * degreesPerPixel);
    }
}
