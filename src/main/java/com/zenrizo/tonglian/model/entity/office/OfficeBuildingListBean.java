/*
 * Read-only list entry for an office: id, title, sign, unit and total price texts, an api path and
 * one nested image object.
 */
package com.zenrizo.tonglian.model.entity.office;

public class OfficeBuildingListBean {

    private int id;
    private String title;
    private String shop_sign;
    private String price;
    private String price_total;
    private String api_path;
    /**
     * A single object here, not a list as in AppointmentBean; its only field is an image file
     * name.
     */
    private ImagesBean images;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getShop_sign() {
        return shop_sign;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_total() {
        return price_total;
    }

    public String getApi_path() {
        return api_path;
    }

    public ImagesBean getImages() {
        return images;
    }

    public static class ImagesBean {

        private String img_name;

        public String getImg_name() {
            return img_name;
        }
    }
}
