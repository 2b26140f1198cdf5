/*
 * Holds one transaction-record entry as plain String fields plus a list of nested image entries,
 * with one getter and one setter per field and no logic beyond toString. Instances start empty
 * from the implicit no-argument constructor and are filled only through the setters. Nothing is
 * validated or converted, so every String field and the image list stay null until set. Both this
 * class and its nested ImagesBean implement Serializable, so a whole record, images included, can
 * go through Java serialization.
 */
package com.zenrizo.tonglian.model.entity.mine;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes it, and streams written before that change then fail to read back
 * with InvalidClassException.
 */
public class TranscationRecordBean  implements Serializable {

    /**
     * Every field, even is_evaluate, is_added and room_num_left, is typed String. Any parsing or
     * comparison is left to the caller, which must also handle null.
     */
    private String  id;
    private String tradecode;
    private String singntime;
    private String phpone;
    private String house_id;
    private String room_num_left;
    private String api_path;
    private String is_evaluate;
    private String title;
    private String agent_id;
    private String is_added;
    private String address_detail_c;
    private String foreign_name;
    private String foreign_advantage;
    /**
     * Serializing the bean also serializes this list. That works only if the List implementation
     * passed to setImages is itself Serializable, as ArrayList is.
     */
    private List<ImagesBean> images;

    public String getAddress_detail_c() {
        return address_detail_c;
    }

    public void setAddress_detail_c(String address_detail_c) {
        this.address_detail_c = address_detail_c;
    }

    public String getForeign_name() {
        return foreign_name;
    }

    public void setForeign_name(String foreign_name) {
        this.foreign_name = foreign_name;
    }

    public String getForeign_advantage() {
        return foreign_advantage;
    }

    public void setForeign_advantage(String foreign_advantage) {
        this.foreign_advantage = foreign_advantage;
    }

    public String getIs_added() {
        return is_added;
    }

    public void setIs_added(String is_added) {
        this.is_added = is_added;
    }

    public String getAgent_id() {
        return agent_id;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTradecode() {
        return tradecode;
    }

    public void setTradecode(String tradecode) {
        this.tradecode = tradecode;
    }

    public String getSingntime() {
        return singntime;
    }

    public void setSingntime(String singntime) {
        this.singntime = singntime;
    }

    public String getPhpone() {
        return phpone;
    }

    public void setPhpone(String phpone) {
        this.phpone = phpone;
    }

    public String getHouse_id() {
        return house_id;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    public String getRoom_num_left() {
        return room_num_left;
    }

    public void setRoom_num_left(String room_num_left) {
        this.room_num_left = room_num_left;
    }

    public String getApi_path() {
        return api_path;
    }

    public void setApi_path(String api_path) {
        this.api_path = api_path;
    }

    public String getIs_evaluate() {
        return is_evaluate;
    }

    public void setIs_evaluate(String is_evaluate) {
        this.is_evaluate = is_evaluate;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through the returned reference change
     * this bean. It is null until setImages runs.
     */
    public List<ImagesBean> getImages() {
        return images;
    }

    /**
     * Keeps the caller's reference as given; a null or empty list is accepted and stored
     * unchanged.
     */
    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    @Override
    public String toString() {
        // Builds a one-line debug string with each String value wrapped in single quotes, so a
        // null field prints as 'null'. images is expanded through each ImagesBean.toString, or
        // prints as a bare null when the list was never set.
        return "TranscationRecordBean{" +
                "id='" + id + '\'' +
                ", tradecode='" + tradecode + '\'' +
                ", singntime='" + singntime + '\'' +
                ", phpone='" + phpone + '\'' +
                ", house_id='" + house_id + '\'' +
                ", room_num_left='" + room_num_left + '\'' +
                ", api_path='" + api_path + '\'' +
                ", is_evaluate='" + is_evaluate + '\'' +
                ", title='" + title + '\'' +
                ", agent_id='" + agent_id + '\'' +
                ", is_added='" + is_added + '\'' +
                ", images=" + images +
                ", address_detail_c='" + address_detail_c + '\'' +
                ", foreign_name='" + foreign_name + '\'' +
                ", foreign_advantage='" + foreign_advantage + '\'' +
                '}';
    }

    /**
     * Static nested type, so it can be created without an outer record. It is a separate class
     * from the ImagesBean nested in HomeListBean and has different fields, so the two cannot be
     * swapped for each other.
     */
    public static class ImagesBean implements Serializable {

        /**
         * This house_id is independent of the outer record's house_id; no code here links or
         * compares the two.
         */
        private String id;
        private String house_id;
        private String img_title;
        private String imgtype;
        private String imagename;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getHouse_id() {
            return house_id;
        }

        public void setHouse_id(String house_id) {
            this.house_id = house_id;
        }

        public String getImg_title() {
            return img_title;
        }

        public void setImg_title(String img_title) {
            this.img_title = img_title;
        }

        public String getImgtype() {
            return imgtype;
        }

        public void setImgtype(String imgtype) {
            this.imgtype = imgtype;
        }

        public String getImagename() {
            return imagename;
        }

        public void setImagename(String imagename) {
            this.imagename = imagename;
        }

        @Override
        public String toString() {
            // Uses the same quoting as the outer toString, so an unset field shows as 'null'
            // inside quotes.
            return "ImagesBean{" +
                    "id='" + id + '\'' +
                    ", house_id='" + house_id + '\'' +
                    ", img_title='" + img_title + '\'' +
                    ", imgtype='" + imgtype + '\'' +
                    ", imagename='" + imagename + '\'' +
                    '}';
        }
    }
}
