// Stand-in for the Baidu map SDK for runs on this machine (the real SDK is not served and draws
// with native code): a status change handed to BaiduMap.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
