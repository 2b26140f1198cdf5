/*
 * Pairs a url string with a list of nested entries. Each entry holds an id, name, phone, portrait,
 * an evaluation text and grade, and a display text, all read-only.
 */
package com.zenrizo.tonglian.model.entity.shops;

import java.util.List;

public class AgentsBean {

    private String url;
    /**
     * The list is null unless filled, so check it before iterating.
     */
    private List<ListBean> list;

    public String getUrl() {
        return url;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int id;
        private String name;
        private String phone;
        private String head_portrait;
        private String evaluate;
        private String evaluate_grade;
        private String show_content;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getHead_portrait() {
            return head_portrait;
        }

        public String getEvaluate() {
            return evaluate;
        }

        public String getEvaluate_grade() {
            return evaluate_grade;
        }

        public String getShow_content() {
            return show_content;
        }
    }
}
