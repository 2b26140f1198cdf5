// Stand-in for the Baidu map search SDK for runs on this machine (the real SDK is not served and
// needs native code): geocodes from a small table of Chinese cities: the city named in the option
// (else in the address) gives that city's centre; anything else is RESULT_NOT_FOUND. The result
// reaches the listener on the main looper.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

public class GeoCoder {
    private static final String[] CITIES = {"上海,31.2304,121.4737", "北京,39.9042,116.4074",
            "广州,23.1291,113.2644", "深圳,22.5431,114.0579", "杭州,30.2741,120.1551", "南京,32.0603,118.7969",
            "苏州,31.2989,120.5853", "武汉,30.5928,114.3055", "成都,30.5728,104.0668", "天津,39.3434,117.3616",
            "重庆,29.5630,106.5516", "西安,34.3416,108.9398"};
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        LatLng found = find(option.city);
        final GeoCodeResult result = new GeoCodeResult(found != null ? found : find(option.address));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetGeoCodeResult(result);
            }
        });
        return true;
    }

    private static LatLng find(String text) {
        for (String row : CITIES) {
            String[] f = row.split(",");
            if (text != null && text.contains(f[0]))
                return new LatLng(Double.parseDouble(f[1]), Double.parseDouble(f[2]));
        }
        return null;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
