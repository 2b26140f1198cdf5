/*
 * Describes one map item that can be clustered, giving its Baidu map coordinate and marker icon.
 */
package com.zenrizo.tonglian.ui.shop.maputils.clusterutil.clustering;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;

public interface ClusterItem {
    public LatLng getPosition();
    BitmapDescriptor getBitmapDescriptor();
}
