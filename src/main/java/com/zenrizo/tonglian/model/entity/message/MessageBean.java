/*
 * Chat message with ids, type, body and time, plus optional shop or office details attached as
 * nested beans. Its setters let code build a message in place, while the nested beans are
 * read-only.
 */
package com.zenrizo.tonglian.model.entity.message;

public class MessageBean {

    private int id;
    private String from_id;
    private String to_id;
    /**
     * Stored as a string but exposed as an Integer by getType.
     */
    private String type;
    private String body;
    private String created_at;
    /**
     * Either attachment may be null; nothing here ties it to the type value.
     */
    private ChatShopBean shopBean;
    private ChatOfficeBean officeBean;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFrom_id() {
        return from_id;
    }

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }

    public void setTo_id(String to_id) {
        this.to_id = to_id;
    }

    public Integer getType() {
        // Returns null for a null type. Any other value must be a decimal integer string, such as
        // "2", or Integer.valueOf throws NumberFormatException.
        return type == null ? null : Integer.valueOf(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public ChatShopBean getShopBean() {
        return shopBean;
    }

    public void setShopBean(ChatShopBean shopBean) {
        this.shopBean = shopBean;
    }

    public ChatOfficeBean getOfficeBean() {
        return officeBean;
    }

    public void setOfficeBean(ChatOfficeBean officeBean) {
        this.officeBean = officeBean;
    }

    /**
     * Shop details: title, price and total area as strings, an int rent_type, and one image name.
     */
    public static class ChatShopBean {

        private String title;
        private String price;
        private int rent_type;
        private String room_area_all;
        private String imagename;

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public int getRent_type() {
            return rent_type;
        }

        public String getRoom_area_all() {
            return room_area_all;
        }

        public String getImagename() {
            return imagename;
        }
    }

    /**
     * Office details with title, price and area strings, and a nested CarouselImageBean that holds
     * one image path.
     */
    public static class ChatOfficeBean {

        private String title;
        private String price;
        private String area;
        private CarouselImageBean carousel_image;

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getArea() {
            return area;
        }

        public CarouselImageBean getCarousel_image() {
            return carousel_image;
        }

        /**
         * Nested one level deeper, so reaching the path needs getCarousel_image() first, which may
         * return null.
         */
        public static class CarouselImageBean {

            private String image_path;

            public String getImage_path() {
                return image_path;
            }
        }
    }
}
