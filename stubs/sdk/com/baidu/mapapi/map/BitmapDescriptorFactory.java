// Stand-in for the Baidu map SDK for runs on this machine (the real SDK is not served and draws
// with native code): makes marker icons from drawable resources.
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
