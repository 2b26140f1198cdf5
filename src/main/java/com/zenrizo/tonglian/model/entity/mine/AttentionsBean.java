/*
 * Describes one followed listing as the server returns it: ids, title, area, price, tag and type
 * texts, remaining room count, rental type, an api_path and a list of images. Every scalar field
 * is a String, even those with numeric samples such as room_area 130, so callers parse before any
 * arithmetic or comparison. The nested ImagesBean belongs to this class alone and also keeps its
 * values as Strings.
 */
package com.zenrizo.tonglian.model.entity.mine;

import java.util.List;

public class AttentionsBean {

    /**
     *id : 27
     * house_id : 99
     * title : 事物所
     * room_area : 130
     * room_area2 : 三居室
     * price : 各1位
     * shangpu_tags : a:2:{i:0;s:12:"专业教育";i:1;s:6:"培训";}
     * shangpu_type : 底层门店/商铺
     * room_num_left : 0
     * rent_type : 1
     * api_path
     * images : [{"id":82,"house_id":41,"img_type":1,"img_name":"/data/images/2018-06-30/9e5a9113dbc583023f7dcbf59833b366.jpg","img_status":1},{"id":83,"house_id":41,"img_type":1,"img_name":"/data/images/2018-07-02/62d21dc70b3f8622de8aa66b28ba9994.jpg","img_status":1}]
     */

    private String id;
    private String house_id;
    private String title;
    private String room_area;
    /**
     * A second area field whose sample holds a room-layout text rather than a number, so it cannot
     * be parsed the way room_area can.
     */
    private String room_area2;
    private String price;
    /**
     * Kept as one raw String; the sample is an encoded list held in a single string, so splitting
     * it into tags is left to the caller, unlike JournalAccountsBean, which receives shangpu_tags
     * as a List<String>.
     */
    private String shangpu_tags;
    private String shangpu_type;
    /**
     * A String count; the sample's "0" must be parsed before testing whether any rooms remain.
     */
    private String room_num_left;
    private String rent_type;
    private String api_path;
    /**
     * Uses AttentionsBean.ImagesBean, not the int-typed ImagesBean in BrowseRecordBean, so the two
     * lists cannot be mixed even though their sample keys match.
     */
    private List<ImagesBean> images;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRoom_area() {
        return room_area;
    }

    public void setRoom_area(String room_area) {
        this.room_area = room_area;
    }

    public String getRoom_area2() {
        return room_area2;
    }

    public void setRoom_area2(String room_area2) {
        this.room_area2 = room_area2;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getShangpu_tags() {
        return shangpu_tags;
    }

    public void setShangpu_tags(String shangpu_tags) {
        this.shangpu_tags = shangpu_tags;
    }

    public String getShangpu_type() {
        return shangpu_type;
    }

    public void setShangpu_type(String shangpu_type) {
        this.shangpu_type = shangpu_type;
    }

    public String getRoom_num_left() {
        return room_num_left;
    }

    public void setRoom_num_left(String room_num_left) {
        this.room_num_left = room_num_left;
    }

    public String getRent_type() {
        return rent_type;
    }

    public void setRent_type(String rent_type) {
        this.rent_type = rent_type;
    }

    public String getApi_path() {
        return api_path;
    }

    public void setApi_path(String api_path) {
        this.api_path = api_path;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    /**
     * Prints every field; images goes through List.toString, and since ImagesBean has no toString
     * of its own each entry shows only its class name and hash code.
     */
    @Override
    public String toString() {
        return "AttentionsBean{" +
                "id='" + id + '\'' +
                ", house_id='" + house_id + '\'' +
                ", title='" + title + '\'' +
                ", room_area='" + room_area + '\'' +
                ", room_area2='" + room_area2 + '\'' +
                ", price='" + price + '\'' +
                ", shangpu_tags='" + shangpu_tags + '\'' +
                ", shangpu_type='" + shangpu_type + '\'' +
                ", room_num_left='" + room_num_left + '\'' +
                ", rent_type='" + rent_type + '\'' +
                ", api_path='" + api_path + '\'' +
                ", images=" + images +
                '}';
    }

    /**
     * Static nested, so it can be created without an AttentionsBean; id, house_id, img_type and
     * img_status are Strings here even though the sample values are numbers.
     */
    public static class ImagesBean {
        /**
         * id : 82
         * house_id : 41
         * img_type : 1
         * img_name : /data/images/2018-06-30/9e5a9113dbc583023f7dcbf59833b366.jpg
         * img_status : 1
         */

        private String id;
        private String house_id;
        private String img_type;
        private String img_name;
        private String img_status;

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

        public String getImg_type() {
            return img_type;
        }

        public void setImg_type(String img_type) {
            this.img_type = img_type;
        }

        /**
         * The sample value is a server path beginning with /data/images, not a full URL.
         */
        public String getImg_name() {
            return img_name;
        }

        public void setImg_name(String img_name) {
            this.img_name = img_name;
        }

        public String getImg_status() {
            return img_status;
        }

        public void setImg_status(String img_status) {
            this.img_status = img_status;
        }
    }
}
