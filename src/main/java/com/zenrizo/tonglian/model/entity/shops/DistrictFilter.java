/*
 * Serializable two-level filter tree: a list of districts, each with a name and a list of business
 * entries holding an id and a name. All three levels implement Serializable, which Java
 * serialization requires of every object reachable in the tree.
 */
package com.zenrizo.tonglian.model.entity.shops;

import java.io.Serializable;
import java.util.List;

public class DistrictFilter implements Serializable {

    private List<BusinessDistrictBean> business_district;

    public List<BusinessDistrictBean> getBusiness_district() {
        return business_district;
    }

    public static class BusinessDistrictBean implements Serializable {

        private String district;
        private List<BusinessBean> business;

        public String getDistrict() {
            return district;
        }

        public List<BusinessBean> getBusiness() {
            return business;
        }

        public static class BusinessBean implements Serializable {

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
}
