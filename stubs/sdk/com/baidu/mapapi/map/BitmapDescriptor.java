// Stand-in for the Baidu map SDK for runs on this machine (the real SDK is not served and draws
// with native code): a marker icon, kept as its drawable resource id.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
