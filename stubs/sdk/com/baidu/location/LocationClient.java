// Stand-in for the Baidu location SDK for runs on this machine (the real SDK is not served and
// needs a device): a plain stand-in for the device. After start() it reports the position set by
// the system properties tonglian.location.lat / .lng / .city / .addr (default: a point in Shanghai)
// to the registered listeners on the main looper, again every scan span (1000 ms or more) until
// stop(). Coordinates that don't parse give a TypeServerError fix.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            BDLocation location = locate();
            for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(location);
            if (started && option.scanSpan >= 1000) handler.postDelayed(this, option.scanSpan);
        }
    };

    public LocationClient(Context context) { }

    public void registerLocationListener(BDAbstractLocationListener listener) { listeners.add(listener); }
    public void registerNotifyLocationListener(BDLocationListener listener) { listeners.add(listener); }
    public void unRegisterLocationListener(BDAbstractLocationListener listener) { listeners.remove(listener); }
    public void setLocOption(LocationClientOption option) { this.option = option; }

    public void start() {
        if (started) return;
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    private BDLocation locate() {
        try {
            double lat = Double.parseDouble(System.getProperty("tonglian.location.lat", "31.2304"));
            double lng = Double.parseDouble(System.getProperty("tonglian.location.lng", "121.4737"));
            boolean addr = option.needAddress;
            return new BDLocation(BDLocation.TypeNetWorkLocation, lat, lng, 40f,
                    addr ? System.getProperty("tonglian.location.city", "上海市") : null,
                    addr ? System.getProperty("tonglian.location.addr", "上海市黄浦区人民大道200号") : null);
        } catch (NumberFormatException e) {
            return new BDLocation(BDLocation.TypeServerError, 4.9E-324, 4.9E-324, 0f, null, null);
        }
    }
}
