/*
 * Serializable group of stations on one line: getLine returns the line and getName a list of
 * NameBean entries, each pairing an int id with a name; neither class has setters.
 */
package com.zenrizo.tonglian.model.entity.shops;

import java.io.Serializable;
import java.util.List;

public class Stations implements Serializable {

    private String line;
    private List<NameBean> name;

    public String getLine() {
        return line;
    }

    public List<NameBean> getName() {
        return name;
    }

    public static class NameBean implements Serializable {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
