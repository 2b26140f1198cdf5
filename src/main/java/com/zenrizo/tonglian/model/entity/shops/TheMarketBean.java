/*
 * Holds an average price and a turnover as strings, readable through getters only.
 */
package com.zenrizo.tonglian.model.entity.shops;

public class TheMarketBean {

    private String averagePrice;
    private String turnover;

    public String getAveragePrice() {
        return averagePrice;
    }

    public String getTurnover() {
        return turnover;
    }
}
