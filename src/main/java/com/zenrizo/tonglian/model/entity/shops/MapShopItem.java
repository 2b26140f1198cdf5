/*
 * Map point used by the clustering utility. It carries an id, a name and coordinates, and
 * implements ClusterItem by returning a stored LatLng and a marker bitmap built from a fixed
 * drawable resource. The position is not computed from latitude and longitude: callers must set it
 * with setPosition before clustering, or getPosition returns null.
 */
package com.zenrizo.tonglian.model.entity.shops;

import android.content.Context;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.ui.shop.maputils.clusterutil.clustering.ClusterItem;

public class MapShopItem implements ClusterItem {

    private int id;
    private String name;
    private double latitude;
    private double longitude;
    private LatLng position;
    /**
     * transient keeps the Context out of Java serialization of this object.
     */
    private transient Context mContext;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public BitmapDescriptor getBitmapDescriptor() {
        // Builds a new descriptor from the same drawable on every call; no caching happens here.
        return BitmapDescriptorFactory.fromResource(R.drawable.bg_shop_detail_map_marker);
    }
}
