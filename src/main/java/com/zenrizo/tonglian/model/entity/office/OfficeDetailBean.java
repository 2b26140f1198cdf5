/*
 * Read-only record of one office unit, linked to a building through building_id. It holds title
 * and location texts, area and price figures, management and slotting fees, deposit and payment
 * months, lease-term bounds, floor data, a station range, an entry date, parking text, several
 * integer flags and two image lists. Both lists use the same nested CarouselImageBean, so carousel
 * and building pictures are read the same way, through getImage_path.
 */
package com.zenrizo.tonglian.model.entity.office;

import java.util.List;

public class OfficeDetailBean {

    private int id;
    private int building_id;
    private int type;
    private String title;
    private String city;
    private String disc;
    private String business_name;
    private String address;
    private String shop_sign;
    /**
     * Area and the price fields are strings; any arithmetic, such as comparing unit price with
     * total, needs parsing first.
     */
    private String area;
    private String price;
    private String price_total;
    private String reference_average_price;
    private String management_fee;
    private String slotting_fee;
    private String deposit_month;
    private String payment_month;
    /**
     * rent_free, decoration and floor_tag are integer codes while most other figures are text;
     * they default to 0 when never filled.
     */
    private int rent_free;
    private String age_limit_start;
    private String age_limit_end;
    private int decoration;
    private int floor_tag;
    private String floor_total;
    private String station_start;
    private String station_end;
    private String enter_date;
    private String carport;
    /**
     * is_register, is_partition and is_collect are int flags, not booleans, so callers compare
     * numeric values.
     */
    private int is_register;
    private int is_partition;
    private int is_collect;
    private String room_num;
    private String traffic_info;
    private List<CarouselImageBean> carousel_image;
    /**
     * building_image reuses CarouselImageBean, so each entry carries only an image path.
     */
    private List<CarouselImageBean> building_image;

    public int getId() {
        return id;
    }

    public int getBuilding_id() {
        return building_id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getCity() {
        return city;
    }

    public String getDisc() {
        return disc;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public String getAddress() {
        return address;
    }

    public String getShop_sign() {
        return shop_sign;
    }

    public String getArea() {
        return area;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_total() {
        return price_total;
    }

    public String getReference_average_price() {
        return reference_average_price;
    }

    public String getManagement_fee() {
        return management_fee;
    }

    public String getSlotting_fee() {
        return slotting_fee;
    }

    public String getDeposit_month() {
        return deposit_month;
    }

    public String getPayment_month() {
        return payment_month;
    }

    public int getRent_free() {
        return rent_free;
    }

    public String getAge_limit_start() {
        return age_limit_start;
    }

    public String getAge_limit_end() {
        return age_limit_end;
    }

    public int getDecoration() {
        return decoration;
    }

    public int getFloor_tag() {
        return floor_tag;
    }

    public String getFloor_total() {
        return floor_total;
    }

    public String getStation_start() {
        return station_start;
    }

    public String getStation_end() {
        return station_end;
    }

    public String getEnter_date() {
        return enter_date;
    }

    public String getCarport() {
        return carport;
    }

    public int getIs_register() {
        return is_register;
    }

    public int getIs_partition() {
        return is_partition;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public String getRoom_num() {
        return room_num;
    }

    public String getTraffic_info() {
        return traffic_info;
    }

    public List<CarouselImageBean> getCarousel_image() {
        return carousel_image;
    }

    public List<CarouselImageBean> getBuilding_image() {
        return building_image;
    }

    /**
     * Shared image holder for both lists in this class; it is a different type from the
     * CarouselImageBean nested in BuildingDetailsBean, despite the same shape.
     */
    public static class CarouselImageBean {

        private String image_path;

        public String getImage_path() {
            return image_path;
        }
    }
}
