/*
 * Holds one project entry as a flat set of String fields, each with a getter and setter, plus a
 * debug toString. There are no nested types, no validation and no derived values. Every field
 * starts null after the implicit no-argument constructor and is filled only through the setters.
 */
package com.zenrizo.tonglian.model.entity.shops;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the field set alters the derived one and breaks
 * reading of older serialized entries.
 */
public class ProjectList implements Serializable{

    /**
     * disccircles and disc are independent Strings; nothing here derives one from the other.
     */
    private String disccircles;
    private String id;
    private String title;
    private String city;
    private String disc;
    /**
     * price is a String, so sorting or arithmetic on it needs parsing by the caller after a null
     * check.
     */
    private String price;
    private String iscanreport;
    private String shangpu_type;
    private String tag;

    private String shangpu_tags;
    /**
     * room_num_left, room_num_total and balance_num are stored separately as Strings. This class
     * never checks that left is at most total, and never computes one value from the others.
     */
    private String room_num_left;
    private String room_num_total;

    /**
     * imagename and url are raw Strings; no path or address is assembled here.
     */
    private String imagename;
    private String url;
    private String balance_num;
    /**
     * rent_type is a String here, unlike the int field of the same name in HomeListBean, so values
     * cannot be copied between them without conversion.
     */
    private String rent_type;
    private String area;

    public String getDisccircles() {
        return disccircles;
    }

    public void setDisccircles(String disccircles) {
        this.disccircles = disccircles;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDisc() {
        return disc;
    }

    public void setDisc(String disc) {
        this.disc = disc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIscanreport() {
        return iscanreport;
    }

    public void setIscanreport(String iscanreport) {
        this.iscanreport = iscanreport;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getShangpu_type() {
        return shangpu_type;
    }

    public void setShangpu_type(String shangpu_type) {
        this.shangpu_type = shangpu_type;
    }

    public String getShangpu_tags() {
        return shangpu_tags;
    }

    public void setShangpu_tags(String shangpu_tags) {
        this.shangpu_tags = shangpu_tags;
    }

    public String getRoom_num_left() {
        return room_num_left;
    }

    public void setRoom_num_left(String room_num_left) {
        this.room_num_left = room_num_left;
    }

    public String  getRoom_num_total() {
        return room_num_total;
    }

    public void setRoom_num_total(String  room_num_total) {
        this.room_num_total = room_num_total;
    }

    public String getImagename() {
        return imagename;
    }

    public void setImagename(String imagename) {
        this.imagename = imagename;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBalance_num() {
        return balance_num;
    }

    public void setBalance_num(String balance_num) {
        this.balance_num = balance_num;
    }

    public String getRent_type() {
        return rent_type;
    }

    public void setRent_type(String rent_type) {
        this.rent_type = rent_type;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    @Override
    public String toString() {
        // Most values are wrapped in single quotes, but shangpu_tags, room_num_left,
        // room_num_total and url are appended bare. A null there prints as null without quotes,
        // and an empty string leaves nothing between the equals sign and the following comma.
        return "ProjectList{" +
                "disccircles='" + disccircles + '\'' +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", city='" + city + '\'' +
                ", disc='" + disc + '\'' +
                ", price='" + price + '\'' +
                ", iscanreport='" + iscanreport + '\'' +
                ", shangpu_type='" + shangpu_type + '\'' +
                ", tag='" + tag + '\'' +
                ", shangpu_tags=" + shangpu_tags +
                ", room_num_left=" + room_num_left +
                ", room_num_total=" + room_num_total +
                ", imagename='" + imagename + '\'' +
                ", url=" + url +
                ", balance_num='" + balance_num + '\'' +
                ", rent_type='" + rent_type + '\'' +
                ", area='" + area + '\'' +
                '}';
    }
}
