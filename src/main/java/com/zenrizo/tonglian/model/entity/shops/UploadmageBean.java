/*
 * Carries the data for one uploaded image as five String fields with getters, setters and a short
 * debug toString; nothing is computed or checked.
 */
package com.zenrizo.tonglian.model.entity.shops;

import java.io.Serializable;

public class UploadmageBean implements Serializable {

    private String name;
    private String img_path;
    private String img_ext;
    private String imgformer_name;
    /**
     * internet_img_name is stored apart from name and imgformer_name; this class derives none of
     * them from img_path or img_ext.
     */
    private String internet_img_name;

    public String getInternet_img_name() {
        return internet_img_name;
    }

    public void setInternet_img_name(String internet_img_name) {
        this.internet_img_name = internet_img_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg_path() {
        return img_path;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    public String getImg_ext() {
        return img_ext;
    }

    public void setImg_ext(String img_ext) {
        this.img_ext = img_ext;
    }

    public String getImgformer_name() {
        return imgformer_name;
    }

    public void setImgformer_name(String imgformer_name) {
        this.imgformer_name = imgformer_name;
    }

    @Override
    public String toString() {
        // Prints name, img_path and internet_img_name, each in quotes, so an unset value shows as
        // 'null'.
        return "UploadmageBean{" +
                "name='" + name + '\'' +
                ", img_path='" + img_path + '\'' +
                ", internet_img_name='" + internet_img_name + '\'' +
                '}';
    }
}
