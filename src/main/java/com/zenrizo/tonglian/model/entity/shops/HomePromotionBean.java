/*
 * Read-only record of an id, a title, a cover picture text and a url, each returned unchanged.
 */
package com.zenrizo.tonglian.model.entity.shops;

public class HomePromotionBean {

    private int id;
    private String title;
    private String cover_plan;
    private String url;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover_plan() {
        return cover_plan;
    }

    public String getUrl() {
        return url;
    }
}
