/*
 * Serializable record with an id, a site id, city and disc texts, a business district id and name,
 * two industry texts, an area range, a price type and price range, and a creation time. Every
 * field is read-only through getters.
 */
package com.zenrizo.tonglian.model.entity.mine;

import java.io.Serializable;

public class MyEntrustBean implements Serializable {

    private int id;
    private int site_id;
    private String city;
    private String disc;
    private int business_district_id;
    private String business_district_name;
    private String industry_type;
    private String want_industry;
    /**
     * area_start/area_end and price_start/price_end are returned exactly as stored; the class
     * applies no ordering or range check between them.
     */
    private int area_start;
    private int area_end;
    /**
     * price_type is an integer code kept beside the price range; this class does not interpret it.
     */
    private int price_type;
    private int price_start;
    private int price_end;
    private String create_time;

    public int getId() {
        return id;
    }

    public int getSite_id() {
        return site_id;
    }

    public String getCity() {
        return city;
    }

    public String getDisc() {
        return disc;
    }

    public int getBusiness_district_id() {
        return business_district_id;
    }

    public String getBusiness_district_name() {
        return business_district_name;
    }

    public String getIndustry_type() {
        return industry_type;
    }

    public String getWant_industry() {
        return want_industry;
    }

    public int getArea_start() {
        return area_start;
    }

    public int getArea_end() {
        return area_end;
    }

    public int getPrice_type() {
        return price_type;
    }

    public int getPrice_start() {
        return price_start;
    }

    public int getPrice_end() {
        return price_end;
    }

    public String getCreate_time() {
        return create_time;
    }
}
