/*
 * Map selection event holding four strings that are set once in the constructor and read through
 * getters. The constructor maps cityId to mArea, block to mBusiness and blockId to mBusinessId, so
 * getmArea returns the city id.
 */
package com.zenrizo.tonglian.event;

/**
 * 地图选择城市 刷新项目列表界面
 */
public class MapSelectRefreshListEvent {

    public MapSelectRefreshListEvent(String city, String cityId,  String block, String blockId) {
        mCity = city;
        mArea = cityId;
        mBusiness = block;
        mBusinessId = blockId;
    }

    public String getmCity() {
        return mCity;
    }

    private String mCity;

    public String getmArea() {
        return mArea;
    }

    private String mArea;

    public String getmBusiness() {
        return mBusiness;
    }

    private String mBusiness;

    public String getmBusinessId() {
        return mBusinessId;
    }

    private String mBusinessId;
}
