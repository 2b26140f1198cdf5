// Stand-in for the Baidu map SDK for runs on this machine (the real SDK is not served and draws
// with native code): makes status changes.
package com.baidu.mapapi.map;

public final class MapStatusUpdateFactory {
    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
