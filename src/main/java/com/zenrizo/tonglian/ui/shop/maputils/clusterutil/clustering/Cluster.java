/*
 * Describes a group of map items drawn as one: a shared position, a count, and the grouped items.
 */
package com.zenrizo.tonglian.ui.shop.maputils.clusterutil.clustering;

import com.baidu.mapapi.model.LatLng;

import java.util.Collection;

/**
 * description：聚合区域
 */
public interface Cluster<T extends ClusterItem> {
    public LatLng getPosition();

    public int getSize();

    public Collection<T> getItems();
}
