/*
 * Serializable banner record with id, title, type, picture path and url, all as strings. Only url
 * has a setter, so it alone can be replaced after the object is filled.
 */
package com.zenrizo.tonglian.model.entity.shops;

import java.io.Serializable;

public class HouseBanner implements Serializable {

    private String id;
    private String title;
    private String type;
    private String pic_path;
    private String url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getPic_path() {
        return pic_path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
