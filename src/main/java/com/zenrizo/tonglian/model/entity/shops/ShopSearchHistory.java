/*
 * Pairs a search tag with a list of search keys. The tag is set once by the constructor; the key
 * list can be read or swapped for another list.
 */
package com.zenrizo.tonglian.model.entity.shops;

import java.util.List;

public class ShopSearchHistory {

    private String search_tag;
    private List<String> searchKey;

    public ShopSearchHistory(String search_tag, List<String> searchKey) {
        this.search_tag = search_tag;
        this.searchKey = searchKey;
    }

    public String getSearch_tag() {
        return search_tag;
    }

    public List<String> getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(List<String> searchKey) {
        this.searchKey = searchKey;
    }
}
