package com.zenrizo.tonglian.ui.shop.maputils.clusterutil.clustering;

import android.content.Context;
import android.graphics.Point;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description：聚合管理。Items lying within GRID_SIZE dp of each other on screen form one cluster,
 * drawn as one marker; a lone item gets a marker of its own. cluster() redraws for the current
 * zoom, and marker taps go to the cluster or item listener.
 */
public class ClusterManager<T extends ClusterItem> implements BaiduMap.OnMarkerClickListener {

    private static final int GRID_SIZE = 60;

    private final Context mContext;
    private final BaiduMap mMap;
    private final List<T> mItems = new ArrayList<>();
    private final MarkerCollection<T> mMarkers = new MarkerCollection<>();
    private final MarkerCollection<Cluster<T>> mClusterMarkers = new MarkerCollection<>();
    private OnClusterClickListener<T> mOnClusterClickListener;
    private OnClusterItemClickListener<T> mOnClusterItemClickListener;

    public ClusterManager(Context context, BaiduMap map) {
        mContext = context;
        mMap = map;
    }

    public void addItems(Collection<T> items) {
        mItems.addAll(items);
    }

    public void clearItems() {
        mItems.clear();
    }

    public MarkerCollection<T> getMarkerCollection() {
        return mMarkers;
    }

    public MarkerCollection<Cluster<T>> getClusterMarkerCollection() {
        return mClusterMarkers;
    }

    /**
     * The manager draws the markers itself, so it is its own renderer.
     */
    public ClusterManager<T> getRenderer() {
        return this;
    }

    /**
     * Replaces the markers on the map with the items grouped for the current map status.
     */
    public void cluster() {
        mMarkers.clear();
        mClusterMarkers.clear();
        Projection projection = mMap.getProjection();
        float span = GRID_SIZE * mContext.getResources().getDisplayMetrics().density;
        List<StaticCluster<T>> clusters = new ArrayList<>();
        for (T item : mItems) {
            Point point = projection.toScreenLocation(item.getPosition());
            StaticCluster<T> near = null;
            for (StaticCluster<T> cluster : clusters) {
                if (Math.abs(cluster.mPoint.x - point.x) < span && Math.abs(cluster.mPoint.y - point.y) < span) {
                    near = cluster;
                    break;
                }
            }
            if (near == null) {
                near = new StaticCluster<>(point, item.getPosition());
                clusters.add(near);
            }
            near.mItems.add(item);
        }
        for (StaticCluster<T> cluster : clusters) {
            // A cluster is drawn with the icon of its first item.
            T first = cluster.mItems.get(0);
            MarkerOptions options = new MarkerOptions().position(cluster.getPosition()).icon(first.getBitmapDescriptor());
            if (cluster.getSize() == 1) {
                mMarkers.add(mMap, options, first);
            } else {
                mClusterMarkers.add(mMap, options, cluster);
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        T item = mMarkers.get(marker);
        if (item != null) {
            return mOnClusterItemClickListener != null && mOnClusterItemClickListener.onClusterItemClick(item);
        }
        Cluster<T> cluster = mClusterMarkers.get(marker);
        return cluster != null && mOnClusterClickListener != null && mOnClusterClickListener.onClusterClick(cluster);
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        mOnClusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        mOnClusterItemClickListener = listener;
    }

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    /**
     * The markers of one kind on the map, each with what it stands for. clear() takes them off the
     * map.
     */
    public static class MarkerCollection<O> {
        private final Map<Marker, O> mObjects = new HashMap<>();

        void add(BaiduMap map, MarkerOptions options, O object) {
            mObjects.put((Marker) map.addOverlay(options), object);
        }

        O get(Marker marker) {
            return mObjects.get(marker);
        }

        public void clear() {
            for (Marker marker : mObjects.keySet()) {
                marker.remove();
            }
            mObjects.clear();
        }
    }

    /**
     * A cluster placed at its first item.
     */
    private static class StaticCluster<T extends ClusterItem> implements Cluster<T> {
        private final Point mPoint;
        private final LatLng mPosition;
        private final List<T> mItems = new ArrayList<>();

        StaticCluster(Point point, LatLng position) {
            mPoint = point;
            mPosition = position;
        }

        @Override
        public LatLng getPosition() {
            return mPosition;
        }

        @Override
        public int getSize() {
            return mItems.size();
        }

        @Override
        public Collection<T> getItems() {
            return mItems;
        }
    }
}
