/*
 * Groups seven option lists, some holding Strings and some holding other filter types, each kept
 * as an ArrayList behind a plain getter and setter. No list is created, merged or validated here,
 * so each stays null until its setter runs.
 */
package com.zenrizo.tonglian.model.entity.shops;

import java.io.Serializable;
import java.util.ArrayList;

public class ProjectFilter implements Serializable {

    /**
     * Serializing this object serializes every list element too. Stations, DistrictFilter,
     * RentFilter, AcreageFilter and SortFilter must therefore all be Serializable, or writing
     * fails with NotSerializableException.
     */
    private ArrayList<Stations> stations;
    private ArrayList<DistrictFilter> area;
    private ArrayList<String> yetai;
    private ArrayList<RentFilter> money;
    private ArrayList<AcreageFilter> acreage;
    private ArrayList<String> more;
    private ArrayList<SortFilter> sort_type;

    /**
     * Like every getter here, returns the stored list itself, so changes made through it show up
     * in this object.
     */
    public ArrayList<Stations> getStations() {
        return stations;
    }

    public void setStations(ArrayList<Stations> stations) {
        this.stations = stations;
    }

    public ArrayList<String> getYetai() {
        return yetai;
    }

    public void setYetai(ArrayList<String> yetai) {
        this.yetai = yetai;
    }

    public ArrayList<RentFilter> getMoney() {
        return money;
    }

    public void setMoney(ArrayList<RentFilter> money) {
        this.money = money;
    }

    public ArrayList<AcreageFilter> getAcreage() {
        return acreage;
    }

    public void setAcreage(ArrayList<AcreageFilter> acreage) {
        this.acreage = acreage;
    }

    public ArrayList<String> getMore() {
        return more;
    }

    public void setMore(ArrayList<String> more) {
        this.more = more;
    }

    public ArrayList<DistrictFilter> getArea() {
        return area;
    }

    public void setArea(ArrayList<DistrictFilter> area) {
        this.area = area;
    }

    public ArrayList<SortFilter> getSort_type() {
        return sort_type;
    }

    public void setSort_type(ArrayList<SortFilter> sort_type) {
        this.sort_type = sort_type;
    }

    @Override
    public String toString() {
        // Prints area, yetai, money, acreage and more; how each entry looks depends on its element
        // type's own toString.
        return "ProjectFilter{" +
                "area=" + area +
                ", yetai=" + yetai +
                ", money=" + money +
                ", acreage=" + acreage +
                ", more=" + more +
                '}';
    }


}
