// Stand-in for the Baidu map SDK for runs on this machine (the real SDK is not served and draws
// with native code): the map's state (overlays, status, zoom limits, my-location data, listeners).
// A status change applies at once and tells the status listener; performMarkerClick lets code
// dispatch a tap on a marker.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    final List<Overlay> overlays = new ArrayList<>();
    private float maxZoom = 21, minZoom = 4;
    private MapStatus status;
    private MyLocationData locationData;
    private boolean myLocationEnabled;
    private OnMapStatusChangeListener statusListener;
    private OnMarkerClickListener markerListener;

    BaiduMap(MapView view) {
        this.view = view;
        status = new MapStatus(12, new LatLng(39.915, 116.404), null);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    public void clear() {
        for (Overlay o : getOverlays()) o.remove();
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
        status = apply(status);
    }

    public MapStatus getMapStatus() {
        if (status.bound == null) status = apply(status);
        return status;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        status = apply(update.status);
        if (statusListener == null) return;
        statusListener.onMapStatusChangeStart(status);
        statusListener.onMapStatusChange(status);
        statusListener.onMapStatusChangeFinish(status);
    }

    private MapStatus apply(MapStatus s) {
        float zoom = Math.max(minZoom, Math.min(maxZoom, Float.isNaN(s.zoom) ? status.zoom : s.zoom));
        LatLng target = s.target != null ? s.target : status.target;
        Projection p = new Projection(target, zoom, width(), height());
        return new MapStatus(zoom, target, new LatLngBounds(
                p.fromScreenLocation(new Point(p.width, 0)), p.fromScreenLocation(new Point(0, p.height))));
    }

    public Projection getProjection() {
        return new Projection(status.target, status.zoom, width(), height());
    }

    private int width() {
        return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
    }

    private int height() {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** Calls back once the view is ready (posted on it, so it runs when attached). */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        view.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapLoaded();
            }
        });
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    /** A tap on a marker of this map: goes to the marker click listener. */
    public boolean performMarkerClick(Marker marker) {
        return markerListener != null && overlays.contains(marker) && markerListener.onMarkerClick(marker);
    }
}
