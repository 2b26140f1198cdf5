/*
 * Read-only record that ties a house id and title to an agent's id, name, phone and status. It
 * also holds an api path, a list of nested image entries, expected and move-in time strings, a
 * room count text and three integer flags. The only field that can change after the object is
 * filled is is_evaluate, through its setter, so a caller can update that flag on an instance it
 * already holds.
 */
package com.zenrizo.tonglian.model.entity.mine;

import java.util.List;

public class AppointmentBean {

    private int id;
    private int house_id;
    private String house_title;
    private int agents_id;
    private String agent_name;
    private String agent_phone;
    private int agent_status;
    private String api_path;
    /**
     * The list is null unless something fills it, so check it before iterating.
     */
    private List<ImagesBean> images;
    private String expect_time;
    private String march_in_time;
    private String room_num_left;
    private int status;
    private int is_evaluate;
    private int is_show;

    public int getId() {
        return id;
    }

    public int getHouse_id() {
        return house_id;
    }

    public String getHouse_title() {
        return house_title;
    }

    public int getAgents_id() {
        return agents_id;
    }

    public String getAgent_name() {
        return agent_name;
    }

    public String getAgent_phone() {
        return agent_phone;
    }

    public int getAgent_status() {
        return agent_status;
    }

    public String getApi_path() {
        return api_path;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public String getExpect_time() {
        return expect_time;
    }

    public String getMarch_in_time() {
        return march_in_time;
    }

    public String getRoom_num_left() {
        return room_num_left;
    }

    public int getStatus() {
        return status;
    }

    public int getIs_evaluate() {
        return is_evaluate;
    }

    /**
     * This is the only setter in the class; every other field keeps the value it was filled with.
     */
    public void setIs_evaluate(int is_evaluate) {
        this.is_evaluate = is_evaluate;
    }

    public int getIs_show() {
        return is_show;
    }

    /**
     * Each element of images is one of these, holding just an image file name.
     */
    public static class ImagesBean {

        private String img_name;

        public String getImg_name() {
            return img_name;
        }
    }
}
