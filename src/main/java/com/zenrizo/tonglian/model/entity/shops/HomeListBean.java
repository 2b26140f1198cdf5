/*
 * Holds one shop entry made of String and int fields, a list of image entries and a list of video
 * entries, each with a plain getter and setter. Values arrive only through setters after the
 * implicit no-argument constructor. Nothing is validated or derived, so Strings and lists start
 * null and int fields start at 0. The nested ImagesBean and VideoBean are static and Serializable.
 * A whole entry, both lists included, can therefore go through Java serialization, as long as the
 * list objects set on it are serializable too.
 */
package com.zenrizo.tonglian.model.entity.shops;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, any field change here or in the nested classes alters the
 * derived one, and entries serialized before the change can no longer be read back.
 */
public class HomeListBean implements Serializable {

    private String id;
    private String title;
    private String address;
    private String city;
    private String disc;
    private String business_district_id;
    /**
     * status, industry_type and shop_type are stored as raw Strings; this class maps none of them
     * to fixed values.
     */
    private String status;
    private String industry_type;
    /**
     * shop_area_start and shop_area_end are two independent Strings. No code checks that either is
     * numeric or that start does not exceed end.
     */
    private String shop_area_start;
    private String shop_area_end;
    private String shop_type;
    /**
     * residue_num is a String, so a count read from it must be parsed by the caller after a null
     * check.
     */
    private String residue_num;
    private String shop_sign;
    /**
     * is_carefully_chosen is a String, while the later flags is_exclusive_shop and is_new_shop are
     * ints. An unset value therefore reads as null here but as 0 there.
     */
    private String is_carefully_chosen;
    /**
     * rent_type is an int while rent_price is a String. An unset rent_type reads as 0 and cannot
     * be told apart from a real 0, whereas an unset rent_price reads as null.
     */
    private int rent_type;
    private String rent_price;
    private String api_path;
    private List<ImagesBean> images;
    /**
     * juli is kept exactly as given; no unit or conversion is applied in this class.
     */
    private String juli;

    /**
     * The video list is kept separate from images. Both default to null rather than to an empty
     * list, so loops over either need a null check first.
     */
    private List<VideoBean> shop_videos;
    //专属优选
    private int is_exclusive_shop;
    //新品专享
    private int is_new_shop;
    /**
     * look_top and follow_up_top are ints that read 0 when never set; this class attaches no
     * meaning to any particular value.
     */
    private int look_top;
    private int follow_up_top;
    /**
     * special_label_name may stay null; nothing here supplies a default label.
     */
    private String special_label_name;

    public int getFollow_up_top() {
        return follow_up_top;
    }

    public void setFollow_up_top(int follow_up_top) {
        this.follow_up_top = follow_up_top;
    }

    public int getLook_top() {
        return look_top;
    }

    public void setLook_top(int look_top) {
        this.look_top = look_top;
    }

    public int getIs_new_shop() {
        return is_new_shop;
    }

    public void setIs_new_shop(int is_new_shop) {
        this.is_new_shop = is_new_shop;
    }

    public int getIs_exclusive_shop() {
        return is_exclusive_shop;
    }

    public void setIs_exclusive_shop(int is_exclusive_shop) {
        this.is_exclusive_shop = is_exclusive_shop;
    }

    public String getJuli() {
        return juli;
    }

    public void setJuli(String juli) {
        this.juli = juli;
    }

    public String getSpecial_label_name() {
        return special_label_name;
    }

    public void setSpecial_label_name(String special_label_name) {
        this.special_label_name = special_label_name;
    }

    /**
     * Returns the stored list reference, so a caller that adds or removes videos through it
     * changes this entry directly.
     */
    public List<VideoBean> getShop_videos() {
        return shop_videos;
    }

    /**
     * Stores the given reference unchanged, including null.
     */
    public void setShop_videos(List<VideoBean> shop_videos) {
        this.shop_videos = shop_videos;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getBusiness_district_id() {
        return business_district_id;
    }

    public void setBusiness_district_id(String business_district_id) {
        this.business_district_id = business_district_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIndustry_type() {
        return industry_type;
    }

    public void setIndustry_type(String industry_type) {
        this.industry_type = industry_type;
    }

    public String getShop_area_start() {
        return shop_area_start;
    }

    public void setShop_area_start(String shop_area_start) {
        this.shop_area_start = shop_area_start;
    }

    public String getShop_area_end() {
        return shop_area_end;
    }

    public void setShop_area_end(String shop_area_end) {
        this.shop_area_end = shop_area_end;
    }

    public String getShop_type() {
        return shop_type;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public String getResidue_num() {
        return residue_num;
    }

    public void setResidue_num(String residue_num) {
        this.residue_num = residue_num;
    }

    public String getShop_sign() {
        return shop_sign;
    }

    public void setShop_sign(String shop_sign) {
        this.shop_sign = shop_sign;
    }

    public String getIs_carefully_chosen() {
        return is_carefully_chosen;
    }

    public void setIs_carefully_chosen(String is_carefully_chosen) {
        this.is_carefully_chosen = is_carefully_chosen;
    }

    /**
     * Returns the primitive value, which is 0 whenever setRent_type was never called.
     */
    public int getRent_type() {
        return rent_type;
    }

    public void setRent_type(int rent_type) {
        this.rent_type = rent_type;
    }

    public String getRent_price() {
        return rent_price;
    }

    public void setRent_price(String rent_price) {
        this.rent_price = rent_price;
    }

    public String getApi_path() {
        return api_path;
    }

    public void setApi_path(String api_path) {
        this.api_path = api_path;
    }

    /**
     * Hands back the same list object that setImages stored, not a copy.
     */
    public List<ImagesBean> getImages() {
        return images;
    }

    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    @Override
    public String toString() {
        // Concatenates fields into a one-line debug string. rent_type, though an int, is wrapped
        // in quotes like the Strings, so a default entry shows rent_type='0'. images prints
        // through each nested ImagesBean.toString.
        return "DataBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", address='" + address + '\'' +
                ", city='" + city + '\'' +
                ", disc='" + disc + '\'' +
                ", business_district_id='" + business_district_id + '\'' +
                ", status='" + status + '\'' +
                ", industry_type='" + industry_type + '\'' +
                ", shop_area_start='" + shop_area_start + '\'' +
                ", shop_area_end='" + shop_area_end + '\'' +
                ", shop_type='" + shop_type + '\'' +
                ", residue_num='" + residue_num + '\'' +
                ", shop_sign='" + shop_sign + '\'' +
                ", is_carefully_chosen='" + is_carefully_chosen + '\'' +
                ", rent_type='" + rent_type + '\'' +
                ", rent_price='" + rent_price + '\'' +
                ", api_path='" + api_path + '\'' +
                ", images=" + images +
                '}';
    }

    /**
     * Static nested image entry. It shares its simple name with TranscationRecordBean.ImagesBean
     * but is a different class with different fields, so imports must pick the right one.
     */
    public static class ImagesBean implements Serializable {

        private String id;
        private String house_id;
        /**
         * img_type, img_name and img_status are plain Strings; this class builds no path or
         * address from img_name.
         */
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

        @Override
        public String toString() {
            // An unset field prints as 'null' inside quotes, the same as the outer class.
            return "ImagesBean{" +
                    "id='" + id + '\'' +
                    ", house_id='" + house_id + '\'' +
                    ", img_type='" + img_type + '\'' +
                    ", img_name='" + img_name + '\'' +
                    ", img_status='" + img_status + '\'' +
                    '}';
        }
    }

    /**
     * Static nested video entry, whose id and upload_id are ints and so read 0 when unset. It
     * defines no toString, so printing one gives Object's class-name-and-hash form.
     */
    public static class VideoBean implements Serializable {

        private int id;
        private int upload_id;
        private String check_name;
        private String upload_name;
        private String upload_phone;
        private String video_image;
        /**
         * video_image and video_path are separate Strings; nothing ties them together or checks
         * that either is set.
         */
        private String video_path;
        /**
         * create_time and check_time are raw Strings, with no parsing and no ordering check
         * between them.
         */
        private String create_time;
        private String check_time;

        /**
         * Reads the value written by setId.
         */
        public int getIdX() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUpload_id() {
            return upload_id;
        }

        public void setUpload_id(int upload_id) {
            this.upload_id = upload_id;
        }

        public String getCheck_name() {
            return check_name;
        }

        public void setCheck_name(String check_name) {
            this.check_name = check_name;
        }

        public String getUpload_name() {
            return upload_name;
        }

        public void setUpload_name(String upload_name) {
            this.upload_name = upload_name;
        }

        public String getUpload_phone() {
            return upload_phone;
        }

        public void setUpload_phone(String upload_phone) {
            this.upload_phone = upload_phone;
        }

        public String getVideo_image() {
            return video_image;
        }

        public void setVideo_image(String video_image) {
            this.video_image = video_image;
        }

        public String getVideo_path() {
            return video_path;
        }

        public void setVideo_path(String video_path) {
            this.video_path = video_path;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getCheck_time() {
            return check_time;
        }

        public void setCheck_time(String check_time) {
            this.check_time = check_time;
        }
    }
}
