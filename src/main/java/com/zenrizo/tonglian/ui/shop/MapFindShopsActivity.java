/*
 * Shows shops as clustered markers on a map. initView geocodes the user's located city; the
 * geocoder callback centres the map at zoom 12, limits zoom to 11–21 and creates the
 * ClusterManager that later code relies on. Each finished map move asks the presenter for data
 * around the visible centre, at a level set by zoom, and the result callbacks turn the response
 * into markers. Below zoom 16 a cluster or marker tap zooms in two levels; at 16 or more, a marker
 * tap opens the shop list a second later. The field ms holds the last seen map status, which the
 * zoom checks compare against.
 */
package com.zenrizo.tonglian.ui.shop;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.zenrizo.tonglian.AppApplication;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.GsonUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.shop.MapProjectContract;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.shops.MapShopItem;
import com.zenrizo.tonglian.presenter.shop.MapProjectPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.zenrizo.tonglian.ui.shop.maputils.clusterutil.clustering.Cluster;
import com.zenrizo.tonglian.ui.shop.maputils.clusterutil.clustering.ClusterManager;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class MapFindShopsActivity extends BaseActivity implements BaiduMap.OnMapLoadedCallback, BaiduMap.OnMapStatusChangeListener, MapProjectContract.View, ClusterManager.OnClusterClickListener<MapShopItem>, ClusterManager.OnClusterItemClickListener<MapShopItem> {
    /**
     * Last seen map status. The geocode callback, onMapLoaded and both status-change callbacks
     * replace it, and the tap handlers read it for their zoom-16 test.
     */
    MapStatus ms;
    BaiduMap mBaiduMap;
    private String mArea;
    private GeoCoder mSearch;
    /**
     * Map centre: at first the geocoded or fallback point, then the centre after each finished
     * move.
     */
    private double centerLat;
    private double centerLon;
    /**
     * Receives the answer to the geocode started in initView and does all first-time map setup,
     * because the centre is only known here.
     */
    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {

        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            // A failed or empty lookup falls back to a fixed coordinate, so setup still runs.
            if (result == null
                    || result.error != SearchResult.ERRORNO.NO_ERROR) {
                //详细地址有误或者无地址信息，获取不到经纬度
                centerLat = 31.236305;
                centerLon = 121.480237;
            } else {//detail 不为null获取经纬度成功
                centerLat = result.getLocation().latitude;
                centerLon = result.getLocation().longitude;
            }

            // The map starts at zoom 12, the top of the band where area data is requested at level
            // 1.
            ms = new MapStatus.Builder().target(new LatLng(centerLat, centerLon)).zoom(12).build();
            mBaiduMap = mMapView.getMap();
            // The arguments are maximum 21, then minimum 11, so the map cannot zoom out past 11.
            mBaiduMap.setMaxAndMinZoomLevel(21, 11);
            mBaiduMap.setOnMapLoadedCallback(MapFindShopsActivity.this);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
            // This is the only place mClusterManager is assigned; addMarkers and the status-change
            // callbacks use it, so they depend on this callback having run.
            mClusterManager = new ClusterManager<MapShopItem>(MapFindShopsActivity.this, mBaiduMap);
            mBaiduMap.setOnMapStatusChangeListener(MapFindShopsActivity.this);
            // Marker taps go to the cluster manager, which passes them on to onClusterClick or
            // onClusterItemClick as registered below.
            mBaiduMap.setOnMarkerClickListener(mClusterManager);
            mClusterManager.setOnClusterClickListener(MapFindShopsActivity.this);
            mClusterManager.setOnClusterItemClickListener(MapFindShopsActivity.this);
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            //获取反地理编码结果
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {

            }
        }
    };

    private MapProjectContract.Presenter mPresenter;

    private ClusterManager<MapShopItem> mClusterManager;

    @BindView(R.id.mapView)
    MapView mMapView;

    /**
     * Earth's equatorial radius in metres, so getDistance returns metres.
     */
    private final double EARTH_RADIUS = 6378137.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public boolean onClusterClick(Cluster<MapShopItem> cluster) {

        // Compares against the stored ms, not the live map status. The local ms declared next
        // shadows the field and does not update it. Example: at zoom 13, a tap animates to zoom 15
        // centred on the cluster.
        if (ms.zoom < 16) {
            MapStatus ms = new MapStatus.Builder().zoom(mBaiduMap.getMapStatus().zoom + 2).target(cluster.getPosition()).build();
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
        }
        return false;
    }

    @Override
    public boolean onClusterItemClick(final MapShopItem item) {
        // Same zoom-in rule as a cluster tap; only at zoom 16 or more does a single marker open
        // the list.
        if (ms.zoom < 16) {
            MapStatus ms = new MapStatus.Builder().zoom(mBaiduMap.getMapStatus().zoom + 2).target(item.getPosition()).build();
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
        } else {
            // The Handler is bound to the looper of the thread handling the tap, so the start call
            // runs on that thread after 1000 ms.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MapFindShopListActivity.start(UserInfoUtils.getLocationCity(AppApplication.getInstance()), "", item.getName(), item.getId(), MapFindShopsActivity.this);
                }
            }, 1000);//1秒后执行Runnable中的run方法
        }
        return false;
    }

    @Override
    public void initView() {
        // The presenter exists before the geocode starts, because finished map moves call it.
        mPresenter = new MapProjectPresenter(this);
        mSearch = GeoCoder.newInstance();
        // The listener is set before the geocode call below, which passes the located city as both
        // the city and the address.
        mSearch.setOnGetGeoCodeResultListener(listener);

        //定位到详细地址
        mSearch.geocode(new GeoCodeOption().city(UserInfoUtils.getLocationCity(AppApplication.getInstance()))
                .address(UserInfoUtils.getLocationCity(AppApplication.getInstance())));
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_map_find_shops;
    }

    @OnClick({R.id.rly_back, R.id.rly_search, R.id.rly_filter_menu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rly_back:
                this.finish();
                break;
            case R.id.rly_search:
                ProjectSearchActivity.start(MapFindShopsActivity.this);
                break;
            case R.id.rly_filter_menu:
                break;
        }
    }


    @Override
    public void showProjectListResultView(BaseResponse result) {
        // The code is compared as text; any other value leaves the current markers unchanged.
        if (result.getCode().equals("200")) {
            // Turns the data payload into a typed list by writing it to JSON and reading it back
            // with a TypeToken, which keeps the List element type that erasure would lose.
            List<MapShopItem> list = GsonUtils.fromJson(
                    GsonUtils.toJson(result.getData(), true),
                    new TypeToken<List<MapShopItem>>() {
                    }
            );
            addMarkers(list);
        }
    }

    @Override
    public void showMapAreaNumResultView(BaseResponse result) {
        if (result.getCode().equals("200")) {
            List<MapShopItem> list = GsonUtils.fromJson(
                    GsonUtils.toJson(result.getData(), true),
                    new TypeToken<List<MapShopItem>>() {
                    }
            );
            addMarkers(list);
        }
    }

    /**
     * Removes all items and both marker collections before adding, so each response replaces the
     * markers instead of adding to them. cluster() runs even for an empty list, which leaves the
     * map without markers.
     */
    public void addMarkers(List<MapShopItem> data) {
        mClusterManager.clearItems();
        mClusterManager.getClusterMarkerCollection().clear();
        mClusterManager.getMarkerCollection().clear();
        if (data.size() > 0) {
            for (MapShopItem item : data) {
                // Each item's map position is built from its own latitude and longitude fields,
                // and each item is also given this activity as its context.
                item.setPosition(new LatLng(item.getLatitude(), item.getLongitude()));
                item.setmContext(this);
            }

            mClusterManager.addItems(data);
        }
        mClusterManager.cluster();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onMapLoaded() {
        // The new status carries only zoom 12 and replaces ms.
        ms = new MapStatus.Builder().zoom(12).build();

        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
        // The renderer receives every intermediate status if it listens for them.
        if (mClusterManager.getRenderer() instanceof BaiduMap.OnMapStatusChangeListener) {
            ((BaiduMap.OnMapStatusChangeListener) mClusterManager.getRenderer()).onMapStatusChange(mapStatus);
        }

        MapStatus nowMs = mBaiduMap.getMapStatus();
        // Reclusters only when zoom has changed. Example: panning at zoom 14 returns here, while
        // moving to 14.5 reclusters and stores the new status.
        if (ms != null && ms.zoom == nowMs.zoom) {
            return;
        }
        ms = mBaiduMap.getMapStatus();
        mClusterManager.cluster();
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {

        // Reclusters once more at the final position.
        mClusterManager.cluster();

        ms = mapStatus;
        float zoom = mapStatus.zoom;
        LatLng northeast = mapStatus.bound.northeast;
        LatLng southwest = mapStatus.bound.southwest;
        LatLng center = mapStatus.bound.getCenter();
        double latitude = center.latitude;
        double longitude = center.longitude;

        // Zoom bands: 12 or less requests level 1, above 12 and below 16 requests level 2, and 16
        // or more sends no request. For example, 13.5 requests level 2. The location is sent as
        // "latitude,longitude" text.
        if (mapStatus.zoom <= 12) {
            // The request uses the centre now shown. The new centre is also stored below.
            mPresenter.loadAreaData(latitude + "," + longitude, 1, 2, UserInfoUtils.getLocationCity(AppApplication.getInstance()));
        } else if (mapStatus.zoom > 12 && mapStatus.zoom < 16) {
            mPresenter.loadAreaData(latitude + "," + longitude, 2, 2, UserInfoUtils.getLocationCity(AppApplication.getInstance()));
        }
        centerLat = center.latitude;
        centerLon = center.longitude;

        //从屏幕中心点保存位置信息进行查询
    }

    /**
     * Converts degrees to radians: 180 gives pi.
     */
    private double rad(double d) {
        return d * Math.PI / 180.0;
    }

    /**
     * 计算两点之间距离
     */
    public double getDistance(double lon1, double lat1, double lon2, double lat2) {
        // Haversine great-circle distance; the parameters take longitude before latitude.
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lon1) - rad(lon2);

        // s is the central angle between the two points, in radians.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Rounds to four decimal places: 1234.56789 m becomes 12345678.9, rounds to 12345679, and
        // ends as 1234.5679.
        s = Math.round(s * 10000) / 10000.0;
        return s;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The MapView is passed each lifecycle change, following the activity through resume,
        // pause and destroy.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before super.onDestroy and the geocoder after it; mSearch
        // exists from initView onward.
        mMapView.onDestroy();
        super.onDestroy();
        mSearch.destroy();
    }
}
