/*
 * Holds two text values, a total price and an oil price, and only stores and returns them, so any
 * arithmetic needs parsing.
 */
package com.zalbenia.android.jscf.response;

public class ModifyOilPriceHttpResponse {
    private String totalPrice;
    private String oilPrice;
    public String getOilPrice() {
        return oilPrice;
    }
    public String getTotalPrice() {
        return totalPrice;
    }
    public void setOilPrice(String oilPrice) {
        this.oilPrice = oilPrice;
    }
    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }


}
