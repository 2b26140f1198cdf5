/*
 * Holds one record as the server sends it: ids, a date, title, rent type, a sign text, room area,
 * image path, price text and a tag list, each with a plain getter and setter.
 */
package com.zenrizo.tonglian.model.entity.mine;

import java.io.Serializable;
import java.util.List;

public class JournalAccountsBean implements Serializable{
    /**
     * id : 245
     * singntime : 2018-05-30
     * title : test
     * rent_type : 2
     * shop_sign : 搞笑梗
     * room_area : 10
     * house_id : 10
     * img : /data/img/56fa82680cb76c7b944af791c993bf3f.jpg
     * shangpu_tags : ["sad","exercise","kaixin"]
     * price : 15-18元/平/天
     */

    private int id;
    /**
     * A date without time in the sample (2018-05-30), kept as a String.
     */
    private String singntime;
    private String title;
    private int rent_type;
    private String shop_sign;
    /**
     * An int here, while AttentionsBean holds room_area as a String.
     */
    private int room_area;
    private int house_id;
    private String img;
    /**
     * Free text with a range and units in the sample, so it cannot be parsed as one number.
     */
    private String price;
    /**
     * Arrives as a List<String> here, whereas AttentionsBean keeps its shangpu_tags as one encoded
     * String.
     */
    private List<String> shangpu_tags;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSingntime() {
        return singntime;
    }

    public void setSingntime(String singntime) {
        this.singntime = singntime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRent_type() {
        return rent_type;
    }

    public void setRent_type(int rent_type) {
        this.rent_type = rent_type;
    }

    public String getShop_sign() {
        return shop_sign;
    }

    public void setShop_sign(String shop_sign) {
        this.shop_sign = shop_sign;
    }

    public int getRoom_area() {
        return room_area;
    }

    public void setRoom_area(int room_area) {
        this.room_area = room_area;
    }

    public int getHouse_id() {
        return house_id;
    }

    public void setHouse_id(int house_id) {
        this.house_id = house_id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public List<String> getShangpu_tags() {
        return shangpu_tags;
    }

    public void setShangpu_tags(List<String> shangpu_tags) {
        this.shangpu_tags = shangpu_tags;
    }
}
