/*
 * Read-only summary with week, month and attention integers, a last move-in text, an image path
 * and a list of entries. Each entry holds a name, an image and a creation time.
 */
package com.zenrizo.tonglian.model.entity.shops;

import java.util.List;

public class ProjectLookRecords {

    private int week;
    private int month;
    private int attention;
    private String last_march_in;
    private String img_path;
    /**
     * The list is null unless filled; check it before iterating.
     */
    private List<ListBean> list;

    public int getWeek() {
        return week;
    }

    public int getMonth() {
        return month;
    }

    public int getAttention() {
        return attention;
    }

    public String getLast_march_in() {
        return last_march_in;
    }

    public String getImg_path() {
        return img_path;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String name;
        private String img;
        private String create_time;

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
