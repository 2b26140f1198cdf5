/*
 * Holds one shipping address with its order and seller ids, plus a nested province, city and area
 * tree under ProvinceItems.
 */
package com.zenrizo.tonglian.model.entity.mine;

import java.util.List;

public class AddressDtailsEntity {
    public String ZipCode;
    public int OrderId;
    public String Address;
    public String RecipientName;

    public Data ProvinceItems;
    public String Mobile;
    public int SellerId;
    public String Area;
    public String City;
    public String Province;

    /**
     * The nested types are inner, not static, classes, so each instance is tied to an enclosing
     * object of the outer class.
     */
    public class Data {
        public List<ProvinceEntity> Province;
    }


    public class ProvinceEntity {
        public String Name;
        public List<CityEntity> City;

        public class AreaEntity {
            public String Name;
        }

        public class CityEntity {
            public String Name;
            public List<AreaEntity> Area;
        }
    }
}
