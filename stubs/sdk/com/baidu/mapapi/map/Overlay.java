// Stand-in for the Baidu map SDK for runs on this machine (the real SDK is not served and draws
// with native code): a thing added to a BaiduMap.
package com.baidu.mapapi.map;

public class Overlay {
    BaiduMap map;

    public void remove() {
        if (map != null) map.overlays.remove(this);
        map = null;
    }
}
