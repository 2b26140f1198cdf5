/*
 * Read-only item with an int id, a post title and a thumbnail string.
 */
package com.zenrizo.tonglian.model.entity.dealcase;

public class HomeDealCaseBean {

    private int id;
    private String post_title;
    private String thumbnail;

    public int getId() {
        return id;
    }

    public String getPost_title() {
        return post_title;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
