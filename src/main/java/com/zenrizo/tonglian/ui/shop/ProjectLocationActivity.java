/*
 * Shows a shop's location on a Baidu map, together with the avatar, name and phone of the first
 * contact entry. startForLocation packs the coordinates as strings, the address, city, contact
 * list and an avatar path into the Intent. initData parses these, starts the location client and
 * draws a 300 m circle at the shop. On the first location callback a marker is placed and the
 * camera animates to the shop at zoom 16; later callbacks only refresh the location layer. The map
 * view follows the activity's pause, resume and destroy calls, and onDestroy stops the client.
 * Other helpers build intents for external map apps or a web map page.
 */
package com.zenrizo.tonglian.ui.shop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.manager.ImageManager;
import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.PhoneUtil;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.ToastUtils;
import com.zenrizo.tonglian.model.entity.shops.ShopDetailBaen;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;

import java.io.File;
import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * 项目定位地图
 */
public class ProjectLocationActivity extends BaseActivity {

    /**
     * 项目名称
     */
    private static final String EXTRA_KEY_PROJECT_NAME = "projectName";
    /**
     * 经度
     */
    private static final String EXTRA_KEY_LONGITUDE = "longitude";
    /**
     * 纬度
     */
    private static final String EXTRA_KEY_LATITUDE = "latitude";
    /**
     * 项目地址
     */
    private static final String EXTRA_KEY_LOCATION = "location_name";
    /**
     * 城市
     */
    private static final String EXTRA_KEY_LOCATION_CITY = "location_city";

    /**
     * 盘盘基本信息
     */
    private static final String EXTRA_KEY_PANPART = "panpart";


    /**
     * These view fields are filled by ProjectLocationActivity_ViewBinding from the layout and set
     * back to null when it unbinds.
     */
    @BindView(R.id.tvTitle)
    TextView mTitleTv;
    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.ivHeader)
    ImageView mIvHeader;
    @BindView(R.id.tvName)
    TextView mTvName;
    @BindView(R.id.tvDesc)
    TextView mTvDescript;
    @BindView(R.id.tvPhone)
    TextView mTvPhone;
    /**
     * Key for the string placed in front of the first entry's img to form the avatar URL.
     */
    private static final String EXTRA_KEY_HEAD = "head_portrait";

    private BaiduMap mBaiDuMap;
    private float mCurrentAccracy;
    private String mCurrentAddress;
    LocationClient mLocClient;
    /**
     * Registered with the location client in startLocate; as an inner class it reads and writes
     * this activity's map fields.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    private MyLocationData locData;
    /**
     * Shop coordinates parsed from the Intent; each stays 0.0 when its extra is missing or empty.
     */
    private double mLatitude;
    private double mLongitude;
    /**
     * Cleared by the first location callback, so the marker and the camera move happen only once.
     */
    boolean isFirstLoc = true;// 是否首次定位
    private Double lastX = 0.0d;
    /**
     * Passed as the heading in every location update; nothing in this class changes it from 0.
     */
    private int mCurrentDirection = 0;
    /**
     * Overwritten with each fix's device coordinates.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;

    /**
     * 盘盘九类信息
     */
    private List<ShopDetailBaen.PanPartBean> mPanparts=new ArrayList<>();

    @Override
    public int getResLayoutId() {
        return R.layout.activity_project_location_main;
    }

    @Override
    public void initView() {
        mTitleTv.setText("商铺位置");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The map must be fetched before startLocate, which adds the circle overlay to it.
        mBaiDuMap = mMapView.getMap();
        // Double.valueOf turns "31.2" into 31.2 and throws NumberFormatException for a non-numeric
        // string such as "abc".
        if (!StringUtils.isEmpty(getIntent().getStringExtra(EXTRA_KEY_LATITUDE)))
            mLatitude = Double.valueOf(getIntent().getStringExtra(EXTRA_KEY_LATITUDE));
        if (!StringUtils.isEmpty(getIntent().getStringExtra(EXTRA_KEY_LONGITUDE)))
            mLongitude = Double.valueOf(getIntent().getStringExtra(EXTRA_KEY_LONGITUDE));
        // The list comes back through Serializable; the size checks below assume the caller passed
        // a non-null list.
        mPanparts= (List<ShopDetailBaen.PanPartBean>) getIntent().getSerializableExtra(EXTRA_KEY_PANPART);
        startLocate();

        // Only the first entry is shown; for example, head "p/" and img "a.jpg" load "p/a.jpg" as
        // a circular image.
        if (mPanparts.size()>0&&!StringUtils.isEmpty(getIntent().getStringExtra(EXTRA_KEY_HEAD))){
            String headUrl=getIntent().getStringExtra(EXTRA_KEY_HEAD);
            String imgPrefix=mPanparts.get(0).getImg();
            ImageManager loadImage=new ImageManager(this);
            loadImage.loadCircleImage(headUrl+imgPrefix,mIvHeader);
        }

        if (mPanparts.size()>0&&!StringUtils.isEmpty(mPanparts.get(0).getName())){
            mTvName.setText(mPanparts.get(0).getName());
        }

        if (mPanparts.size()>0&&!StringUtils.isEmpty(mPanparts.get(0).getPhone())){
            mTvPhone.setText(mPanparts.get(0).getPhone());
        }
    }

    @OnClick({R.id.ivBack, R.id.tvPhone})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvPhone:
                // Same guard as in initData, so tapping the phone field with no number does
                // nothing.
                if (mPanparts.size() > 0 && !StringUtils.isEmpty(mPanparts.get(0).getPhone()))
                    PhoneUtil.call(this, mPanparts.get(0).getPhone());
                break;
            case R.id.ivBack:
                finish();
                break;
        }
    }

    /**
     * 开始定位
     */
    private void startLocate() {
        // 定位初始化
        try {
            // Any failure while creating the client is rethrown unchecked, so initData does not go
            // on without a client.
            mLocClient = new LocationClient(this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }



        // The listener is registered before start so that the first fix reaches it.
        mLocClient.registerNotifyLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Requests a fix every 1000 ms, so onReceiveLocation keeps running until onDestroy stops
        // the client.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();

        LatLng ll = new LatLng(mLatitude, mLongitude);
        // The radius is in metres; the fill colour is ARGB with alpha 0xA0, 160 of 255, so the map
        // shows through.
        CircleOptions ooCircle = new CircleOptions().center(ll)
                .radius(300).fillColor(0xA0FF8018);
        mBaiDuMap.addOverlay(ooCircle);
        // Zoom is limited to levels 5 through 16, so the zoom of 16 used on the first fix is the
        // closest view allowed.
        mBaiDuMap.setMaxAndMinZoomLevel(16,5);


    }


    /**
     * Places the marker at the shop coordinates from the Intent, not at the device fix.
     */
    private void addMyLocation() {
        LogUtils.e("latitude+longitude",mLatitude+"---"+mLongitude);
        LatLng ll = new LatLng(mLatitude, mLongitude);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.bg_shop_detail_map_marker); // 构建Marker图标
        MarkerOptions option = new MarkerOptions()
                .position(ll)
                .icon(bitmap); // 在地图上添加Marker，并显示
        mBaiDuMap.addOverlay(option);
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        /**
         * Each fix stores the device coordinates, accuracy and address, then pushes location-layer
         * data built from the shop coordinates with this fix's accuracy radius.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            mCurrentAccracy = location.getRadius();
            mCurrentAddress = location.getAddrStr();
            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(mLatitude)
                    .longitude(mLongitude).build();
            mBaiDuMap.setMyLocationData(locData);
            // First fix only: the marker is added, then the camera animates to the shop at zoom
            // 16.
            if (isFirstLoc) {
                isFirstLoc = false;
                addMyLocation();
                LatLng ll = new LatLng(mLatitude, mLongitude);
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(16.0f);
                mBaiDuMap.animateMapStatus(MapStatusUpdateFactory
                        .newMapStatus(builder.build()));
            }
        }

        /**
         * Empty; POI callbacks are ignored.
         */
        public void onReceivePoi(BDLocation bdLocation) {

        }
    }

    @Override
    protected void onPause() {
        // The map view receives pause and resume alongside the activity so it can stop and restart
        // its rendering.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        mBaiDuMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    /**
     * 调起百度客户端路径规划
     */
    void setUpBaiDuAPPByMine() {
        // The origin is sent as 0,0 and labelled as the user's own position; the destination and
        // city come from the Intent extras.
        try {
            Intent intent = Intent
                    .getIntent("intent://map/direction?origin=latlng:"
                            + 0 + ","
                            + 0 + "|name:我的位置&destination="
                            + getIntent().getStringExtra(EXTRA_KEY_LOCATION)
                            + "&mode=drivingion="
                            + getIntent().getStringExtra(EXTRA_KEY_LOCATION_CITY)
                            + "&referer=Autohome|GasStation#Intent;"
                            + "scheme=bdapp;package=com.baidu.BaiduMap;end");
            // Whether the app is present is decided by isInstallByread; if it is absent, a toast
            // is shown and no activity starts.
            if (isInstallByread("com.baidu.BaiduMap")) {
                startActivity(intent); // 启动调用
                Log.e("GasStation", "百度地图客户端已经安装");
            } else {
                ToastUtils.showShort(this,"没有安装百度地图客户端");
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 调起高德客户端路径规划
     */
    void setUpGaoDeAppByMine() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    android.net.Uri
                            .parse("androidamap://navi?sourceApplication=应用名称&lat=&dev=0"));
            // setPackage limits which app can handle the intent; setData then replaces the navi
            // URI given to the constructor with a poi search for the address extra.
            intent.setPackage("com.autonavi.minimap");
            intent.setData(android.net.Uri
                    .parse("androidamap://poi?sourceApplication=softname&keywords=" + getIntent().getStringExtra(EXTRA_KEY_LOCATION)));
            if (isInstallByread("com.autonavi.minimap")) {
                startActivity(intent);
                Log.e("GasStation", "高德地图客户端已经安装");
            } else {
                ToastUtils.showShort(this,"没有安装高德地图客户端");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拼接-url scheme
     *
     * @param originLatitude  起点纬度
     * @param originLongitude 起点经度
     * @param originName      起点名称
     * @param destLatitude    目的地纬度
     * @param destLongitude   目的地经度
     * @param destName        目的地名称
     * @param region          地点名所在的城市名
     * @param src             调用来源
     */
    public String getWebBaiDuMapUri(String originLatitude, String originLongitude, String originName,
                                    String destLatitude, String destLongitude, String destName,
                                    String region, String src) {
        // The %n$s indices tie each argument to its slot, for example originLatitude to slot 1 and
        // src to slot 8.
        return String.format("http://api.map.baidu.com/direction?origin=latlng:%1$s,%2$s|name:%3$s" +
                        "&destination=latlng:%4$s,%5$s|name:%6$s&mode=driving&region=%7$s&output=html&src=%8$s",
                originLatitude, originLongitude, originName, destLatitude, destLongitude, destName, region, src);
    }

    /**
     * 打开百度地图H5界面
     */
    private void openWebMap(double originLatitude, double originLongitude, String originName,
                            double destLatitude, double destLongitude, String destName,
                            String region, String src) {
        // Each double is turned into text with String.valueOf, so 31.2 becomes "31.2".
        Uri uri = Uri.parse(getWebBaiDuMapUri(String.valueOf(originLatitude), String.valueOf(originLongitude), originName,
                String.valueOf(destLatitude), String.valueOf(destLongitude), destName, region, src));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * 判断地图是否安装
     *
     * @param packageName
     */
    private boolean isInstallByread(String packageName) {
        // Reports true when a directory named after the package exists under /data/data.
        return new File("/data/data/" + packageName).exists();
    }

    /**
     * Coordinates travel as strings and are parsed in initData; the contact list is cast to
     * Serializable, so it must be a serializable List such as ArrayList.
     */
    public static void startForLocation(Context context, String projectName, String Longitude, String latitude, String location, String city
    ,List<ShopDetailBaen.PanPartBean>panparts,String head_portrait) {
        Intent startLocation=new Intent(context,ProjectLocationActivity.class);
        startLocation.putExtra(EXTRA_KEY_PROJECT_NAME,projectName);
        startLocation.putExtra(EXTRA_KEY_LONGITUDE,Longitude);
        startLocation.putExtra(EXTRA_KEY_LATITUDE,latitude);
        startLocation.putExtra(EXTRA_KEY_LOCATION,location);
        startLocation.putExtra(EXTRA_KEY_LOCATION_CITY,city);
        startLocation.putExtra(EXTRA_KEY_PANPART, (Serializable) panparts);
        startLocation.putExtra(EXTRA_KEY_HEAD,head_portrait);
        context.startActivity(startLocation);
    }
}
