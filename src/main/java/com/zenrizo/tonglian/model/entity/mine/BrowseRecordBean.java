/*
 * Models one entry of the user's browsing history: which listing was viewed, of which kind, by
 * which user, when and from what source, together with a HouseInfoBean snapshot of that listing.
 * HouseInfoBean nests two lists, ImagesBean entries for pictures and VideoBean entries for shop
 * videos, each with its own typed fields. Unlike AttentionsBean, most ids and codes here are ints,
 * while money, area ranges and timestamps stay Strings as sent.
 */
package com.zenrizo.tonglian.model.entity.mine;

import java.io.Serializable;
import java.util.List;

public class BrowseRecordBean implements Serializable{

    /**
     *  house_id : 8
     *  type : 1   1 商铺  2 写字楼
     *  user_id : 4
     *  create_time : 2017-12-22 07:15:21
     *  source : 1
     *  house_info : 见 HouseInfoBean
     */

    private int house_id;
    private int type;
    private int user_id;
    /**
     * A date-time String as sent, such as 2017-12-22 07:15:21; that year-month-day
     * hour:minute:second layout sorts correctly as plain text only while every record uses the
     * same layout.
     */
    private String create_time;
    /**
     * An int code with no values listed here, unlike type, whose 1 and 2 are documented above.
     */
    private int source;
    /**
     * The listing snapshot; house_id above and house_info.id carry the same number in the sample
     * (8), so either identifies the listing.
     */
    private HouseInfoBean house_info;

    public int getHouse_id() {
        return house_id;
    }

    public void setHouse_id(int house_id) {
        this.house_id = house_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public HouseInfoBean getHouse_info() {
        return house_info;
    }

    public void setHouse_info(HouseInfoBean house_info) {
        this.house_info = house_info;
    }

    /**
     * Static nested, so it is built without a BrowseRecordBean instance; it mixes int codes (id,
     * rent_type, status, is_show_image) with String values for areas, price, industry and image
     * id.
     */
    public static class HouseInfoBean {
        /**
         * id : 8
         * external_title : test
         * external_address : 湖北省十堰市张湾区东城办事处十堰嘉年华广场
         * rent_type : 2
         * status : 2
         * shop_area_start : 0
         * shop_area_end : 0
         * rent_price :
         * industry_type :
         * is_show_image : 1
         * external_image_id : 381
         * images : [{"id":381,"house_id":8,"img_type":1,"img_name":"/data/images/2018-07-04/955ed479fca9dcc686c4c3f95616e50a.jpg","img_status":0},{"id":383,"house_id":8,"img_type":1,"img_name":"/data/images/2018-07-18/18a346921d945c6ad94287107b241999.jpg","img_status":0},{"id":384,"house_id":8,"img_type":1,"img_name":"/data/images/2018-08-03/dba7296eaa3e7b735f86dbf9114277a2.jpg","img_status":0},{"id":385,"house_id":8,"img_type":1,"img_name":"/data/images/2018-08-03/7f5853025a1979594abbc0977d8ecdf2.jpg","img_status":0},{"id":386,"house_id":8,"img_type":1,"img_name":"/data/images/2018-06-30/5e8375f608fa2f50321369925ce4cf19.jpg","img_status":0},{"id":388,"house_id":8,"img_type":2,"img_name":"/data/video/2018-07-18/62bdfbdc434c21fbba4fcd3e6d29eb5a.png","img_status":0}]
         * api_path
         */

        private int id;
        private String external_title;
        private String external_address;
        private int rent_type;
        private int status;
        /**
         * The lower bound of the shop area range as a String; the sample sends 0 for both start
         * and end, so a caller forming a range must decide how to treat 0 at both ends.
         */
        private String shop_area_start;
        private String shop_area_end;
        /**
         * Empty in the sample, so both this and industry_type may arrive as empty Strings rather
         * than null; a check for null alone misses that case.
         */
        private String rent_price;
        private String industry_type;
        /**
         * An int flag (sample 1) rather than a boolean, so it is tested by comparing with a
         * number.
         */
        private int is_show_image;
        /**
         * A String although the sample holds a number; in the sample it equals the id of the first
         * images entry (381), so matching it against ImagesBean.getId, which returns an int,
         * requires converting one side.
         */
        private String external_image_id;
        private String api_path;
        /**
         * Pictures for the listing; the sample mixes img_type 1 entries under /data/images with an
         * img_type 2 entry under /data/video, so telling photos apart needs img_type rather than
         * assuming every entry is a photo.
         */
        private List<ImagesBean> images;
        /**
         * Shop videos come in this separate list with their own VideoBean type and do not appear
         * in the sample above; the field stays null until set.
         */
        private List<VideoBean> shop_videos;

        public List<VideoBean> getShop_videos() {
            return shop_videos;
        }

        public void setShop_videos(List<VideoBean> shop_videos) {
            this.shop_videos = shop_videos;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getExternal_address() {
            return external_address;
        }

        public void setExternal_address(String external_address) {
            this.external_address = external_address;
        }

        public String getExternal_title() {
            return external_title;
        }

        public void setExternal_title(String external_title) {
            this.external_title = external_title;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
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

        public String getIndustry_type() {
            return industry_type;
        }

        public void setIndustry_type(String industry_type) {
            this.industry_type = industry_type;
        }

        public int getIs_show_image() {
            return is_show_image;
        }

        public void setIs_show_image(int is_show_image) {
            this.is_show_image = is_show_image;
        }

        public String getExternal_image_id() {
            return external_image_id;
        }

        public void setExternal_image_id(String external_image_id) {
            this.external_image_id = external_image_id;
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
         * Serializable on its own, so a single video entry can be passed along without its
         * HouseInfoBean.
         */
        public static class VideoBean implements Serializable {
            /**
             * id : 1
             * shop_id : 67500
             * upload_id : 76
             * check_id : 76
             * check_name
             * upload_name
             * upload_phone
             * video_title :
             * video_image : /data/images/2017-07-05/ed7a6d2365a8e57ff6e53e509594a6a9.jpg
             * img_status : 1
             * video_path : /data/video/2018-08-03/825d1dc50888b11d1a7ff2e8e13d8e9a.mp4
             * is_top : 1
             * create_time : 2018-08-10
             * check_time : 2018-08-10 16:58:42
             */

            private int id;
            private int upload_id;
            private String check_name;
            private String upload_name;
            private String upload_phone;
            /**
             * video_image holds a still image path (a .jpg in the sample) and video_path the media
             * file path; both are server paths under /data in the sample, not full URLs.
             */
            private String video_image;
            private String video_path;
            /**
             * Date only in the sample (2018-08-10), while check_time carries date and time
             * (2018-08-10 16:58:42), so one parsing pattern does not fit both fields.
             */
            private String create_time;
            private String check_time;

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

        /**
         * Same keys as AttentionsBean.ImagesBean but typed as ints except img_name, so the two
         * classes are not interchangeable and values compare numerically here.
         */
        public static class ImagesBean {
            /**
             * id : 381
             * house_id : 8
             * img_type : 1
             * img_name : /data/images/2018-07-04/955ed479fca9dcc686c4c3f95616e50a.jpg
             * img_status : 0
             */

            private int id;
            private int house_id;
            /**
             * The sample list uses 1 for entries under /data/images and 2 for the one under
             * /data/video.
             */
            private int img_type;
            private String img_name;
            /**
             * A status code as an int; this sample shows 0 while AttentionsBean's shows 1, and
             * nothing in this class interprets the value.
             */
            private int img_status;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getHouse_id() {
                return house_id;
            }

            public void setHouse_id(int house_id) {
                this.house_id = house_id;
            }

            public int getImg_type() {
                return img_type;
            }

            public void setImg_type(int img_type) {
                this.img_type = img_type;
            }

            public String getImg_name() {
                return img_name;
            }

            public void setImg_name(String img_name) {
                this.img_name = img_name;
            }

            public int getImg_status() {
                return img_status;
            }

            public void setImg_status(int img_status) {
                this.img_status = img_status;
            }
        }
    }
}
