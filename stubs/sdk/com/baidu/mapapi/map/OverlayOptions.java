// Stand-in for the Baidu map SDK for runs on this machine (the real SDK is not served and draws
// with native code): what BaiduMap.addOverlay turns into an Overlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay create();
}
