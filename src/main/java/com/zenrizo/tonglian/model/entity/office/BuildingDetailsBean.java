/*
 * Read-only record of a building: id, type code, title, city, disc, business name and address,
 * latitude and longitude, sign, price and area summaries, floor and room counts, traffic and intro
 * texts, plus two lists of nested entries. carousel_image holds image path entries. room_list
 * holds per-room entries, each with its own area, prices, decoration, station range and a single
 * cover image object. The nested types have getters only, so the whole tree is read in the state
 * it was filled.
 */
package com.zenrizo.tonglian.model.entity.office;

import java.util.List;

public class BuildingDetailsBean {

    private int id;
    private int type;
    private String title;
    private String city;
    private String disc;
    private String business_name;
    private String address;
    /**
     * Latitude and longitude are strings, so placing the building on a map needs parsing to double
     * and handling of null or malformed text.
     */
    private String latitude;
    private String longitude;
    private String building_sign;
    private String reference_average_price;
    /**
     * area_min and area_max are text bounds returned as stored; nothing checks their order.
     */
    private String area_min;
    private String area_max;
    private String floor_total;
    private String room_num;
    private String traffic_info;
    private String intro;
    private List<CarouselImageBean> carousel_image;
    private List<RoomListBean> room_list;

    public int getId() {
        return id;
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

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getBuilding_sign() {
        return building_sign;
    }

    public String getReference_average_price() {
        return reference_average_price;
    }

    public String getArea_min() {
        return area_min;
    }

    public String getArea_max() {
        return area_max;
    }

    public String getFloor_total() {
        return floor_total;
    }

    public String getRoom_num() {
        return room_num;
    }

    public String getTraffic_info() {
        return traffic_info;
    }

    public String getIntro() {
        return intro;
    }

    public List<CarouselImageBean> getCarousel_image() {
        return carousel_image;
    }

    public List<RoomListBean> getRoom_list() {
        return room_list;
    }

    /**
     * One carousel entry; only its image path is kept.
     */
    public static class CarouselImageBean {

        private String image_path;

        public String getImage_path() {
            return image_path;
        }
    }

    /**
     * One room in the building's list; area, both prices and the station range are kept as text.
     */
    public static class RoomListBean {

        private int id;
        private String area;
        private String price;
        private String price_total;
        private String decoration;
        private String station_start;
        private String station_end;
        /**
         * A single object rather than a list, so a room carries at most one cover image, and the
         * field is null when absent.
         */
        private CoverImageBean cover_image;

        public int getId() {
            return id;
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

        public String getDecoration() {
            return decoration;
        }

        public String getStation_start() {
            return station_start;
        }

        public String getStation_end() {
            return station_end;
        }

        public CoverImageBean getCover_image() {
            return cover_image;
        }

        /**
         * A separate type from CarouselImageBean even though it has the same single field, so the
         * two are not interchangeable.
         */
        public static class CoverImageBean {

            private String image_path;

            public String getImage_path() {
                return image_path;
            }
        }
    }
}
