/*
 * The Serializable import is used only by the nested ShopVideosBean and PanPartBean.
 */
package com.zenrizo.tonglian.model.entity.shops;

import java.io.Serializable;
import java.util.List;

/**
 * Read-only record of one shop. It holds identity and location texts, type codes, rent, fee and
 * deposit figures, an area range and dimensions, stock counts, opening and business dates, utility
 * codes, descriptive texts, paths, and four nested lists: images, plan images, videos and
 * contacts. The outer class and ImagesBean do not implement Serializable, while ShopVideosBean and
 * PanPartBean do. That means a video or contact entry can be passed on its own through Java
 * serialization, but the whole record cannot. Every member has a getter only, so the record is
 * read in the state it was filled.
 */
public class ShopDetailBaen {

    private int id;
    private String title;
    private String city;
    private String address;
    private String section;
    /**
     * Latitude and longitude are strings, so map use needs parsing to double and handling of null
     * or malformed values.
     */
    private String latitude;
    private String longitude;
    private String shop_sign;
    /**
     * shop_type is an integer code; this class does not interpret it.
     */
    private int shop_type;
    private String industry_type;
    private String fit_industry_type;
    private String business_scope;
    /**
     * rent_type is an int code while rent_price beside it is text, so price arithmetic needs
     * parsing.
     */
    private int rent_type;
    private String rent_price;
    private String management_fee;
    private String payment_deposit;
    private String age_limit;
    private String slotting_fee;
    /**
     * slotting_fee_type is an int code stored next to two separate fee texts, slotting_fee and
     * external_slotting_fee; no fee is chosen or computed here.
     */
    private int slotting_fee_type;
    private String external_slotting_fee;
    /**
     * The start and end of the area range are text and returned as stored, with no order check.
     */
    private String shop_area_start;
    private String shop_area_end;
    private String area_width;
    private String depth;
    private String market_area;
    /**
     * residue_num and total are separate ints; nothing ties one to the other, so a caller showing
     * a ratio must guard against total being 0.
     */
    private int residue_num;
    private int total;
    private String enter_num;
    private String opening_date;
    private String start_business_date;
    private String do_business_date;
    /**
     * Decoration, electric quantity, voltage and the gas, fume, water and drain fields are int
     * codes that default to 0 when never filled.
     */
    private int decoration;
    private int electric_quantity;
    private int voltage;
    private int is_has_gas;
    private int exhaust_fume;
    private int running_water;
    private int downriver;
    private String traffic;
    private String crowd;
    private String rim_mating;
    private String other;
    private String item_advantage;
    private String attention;
    private String head_portrait;
    private String file_path;
    private String api_path;
    /**
     * images and plan_images share the nested ImagesBean, so both lists carry only image file
     * names.
     */
    private List<ImagesBean> images;
    private List<ImagesBean> plan_images;
    private List<ShopVideosBean> shop_videos;
    /**
     * The field and getter are named panParty while the element type is PanPartBean; code that
     * matches members by name must use panParty.
     */
    private List<PanPartBean> panParty;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getSection() {
        return section;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getShop_sign() {
        return shop_sign;
    }

    public int getShop_type() {
        return shop_type;
    }

    public String getIndustry_type() {
        return industry_type;
    }

    public String getFit_industry_type() {
        return fit_industry_type;
    }

    public String getBusiness_scope() {
        return business_scope;
    }

    public int getRent_type() {
        return rent_type;
    }

    public String getRent_price() {
        return rent_price;
    }

    public String getManagement_fee() {
        return management_fee;
    }

    public String getPayment_deposit() {
        return payment_deposit;
    }

    public String getAge_limit() {
        return age_limit;
    }

    public String getSlotting_fee() {
        return slotting_fee;
    }

    public int getSlotting_fee_type() {
        return slotting_fee_type;
    }

    public String getExternal_slotting_fee() {
        return external_slotting_fee;
    }

    public String getShop_area_start() {
        return shop_area_start;
    }

    public String getShop_area_end() {
        return shop_area_end;
    }

    public String getArea_width() {
        return area_width;
    }

    public String getDepth() {
        return depth;
    }

    public String getMarket_area() {
        return market_area;
    }

    public int getResidue_num() {
        return residue_num;
    }

    public int getTotal() {
        return total;
    }

    public String getEnter_num() {
        return enter_num;
    }

    public String getOpening_date() {
        return opening_date;
    }

    public String getStart_business_date() {
        return start_business_date;
    }

    public String getDo_business_date() {
        return do_business_date;
    }

    public int getDecoration() {
        return decoration;
    }

    public int getElectric_quantity() {
        return electric_quantity;
    }

    public int getVoltage() {
        return voltage;
    }

    public int getIs_has_gas() {
        return is_has_gas;
    }

    public int getExhaust_fume() {
        return exhaust_fume;
    }

    public int getRunning_water() {
        return running_water;
    }

    public int getDownriver() {
        return downriver;
    }

    public String getTraffic() {
        return traffic;
    }

    public String getCrowd() {
        return crowd;
    }

    public String getRim_mating() {
        return rim_mating;
    }

    public String getOther() {
        return other;
    }

    public String getItem_advantage() {
        return item_advantage;
    }

    public String getAttention() {
        return attention;
    }

    public String getHead_portrait() {
        return head_portrait;
    }

    public String getFile_path() {
        return file_path;
    }

    public String getApi_path() {
        return api_path;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public List<ImagesBean> getPlan_images() {
        return plan_images;
    }

    public List<ShopVideosBean> getShop_videos() {
        return shop_videos;
    }

    public List<PanPartBean> getPanParty() {
        return panParty;
    }

    /**
     * Image entry holding just a file name; it does not implement Serializable, unlike the other
     * two nested types.
     */
    public static class ImagesBean {

        private String img_name;

        public String getImg_name() {
            return img_name;
        }
    }

    /**
     * Serializable video entry with a preview image, a video path and the uploader's image, name
     * and phone, all text.
     */
    public static class ShopVideosBean implements Serializable {

        private String video_image;
        private String video_path;
        private String upload_img;
        private String upload_name;
        private String upload_phone;

        public String getVideo_image() {
            return video_image;
        }

        public String getVideo_path() {
            return video_path;
        }

        public String getUpload_img() {
            return upload_img;
        }

        public String getUpload_name() {
            return upload_name;
        }

        public String getUpload_phone() {
            return upload_phone;
        }
    }

    /**
     * Serializable contact entry with a name, a phone and an image, all text.
     */
    public static class PanPartBean implements Serializable {

        private String name;
        private String phone;
        private String img;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getImg() {
            return img;
        }
    }
}
