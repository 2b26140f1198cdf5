/*
 * Read-only record with an id and an integer voucher type, a creation time, district and office
 * address, user and two agent names, a money amount and pay unit, a pay id, a pay-log id string, a
 * reason and three image strings. Every field is returned unchanged; nothing here parses money or
 * builds paths.
 */
package com.zenrizo.tonglian.model.entity.mine;

public class PayVoucherAdjustBean {

    private int id;
    private int voucher_type;
    private String create_time;
    private String district_name;
    private String office_address;
    private String user_name;
    private String money;
    private String pay_unit;
    private String check_agent_name;
    private String agent_name;
    /**
     * pay_id is an int while pay_log_id_str is text; the class does not parse that string, so
     * callers do any conversion themselves.
     */
    private int pay_id;
    private String pay_log_id_str;
    private String pay_reason;
    /**
     * img_path, voucher_img and notification_img are three independent strings; no joining or
     * prefixing happens here.
     */
    private String img_path;
    private String voucher_img;
    private String notification_img;

    public int getId() {
        return id;
    }

    public int getVoucher_type() {
        return voucher_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public String getOffice_address() {
        return office_address;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getMoney() {
        return money;
    }

    public String getPay_unit() {
        return pay_unit;
    }

    public String getCheck_agent_name() {
        return check_agent_name;
    }

    public String getAgent_name() {
        return agent_name;
    }

    public int getPay_id() {
        return pay_id;
    }

    public String getPay_log_id_str() {
        return pay_log_id_str;
    }

    public String getPay_reason() {
        return pay_reason;
    }

    public String getImg_path() {
        return img_path;
    }

    public String getVoucher_img() {
        return voucher_img;
    }

    public String getNotification_img() {
        return notification_img;
    }
}
