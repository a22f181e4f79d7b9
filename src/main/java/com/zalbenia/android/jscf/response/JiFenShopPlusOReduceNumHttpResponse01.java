/*
 * Holds two ints, actualStock and actualTotalPrice, each with a getter and setter. An unset value
 * reads as 0 and cannot be told apart from a real zero.
 */
package com.zalbenia.android.jscf.response;

public class JiFenShopPlusOReduceNumHttpResponse01 {

    private int actualStock;

    private int actualTotalPrice;

    public int getActualStock() {
        return actualStock;
    }

    public int getActualTotalPrice() {
        return actualTotalPrice;
    }

    public void setActualStock(int actualStock) {
        this.actualStock = actualStock;
    }

    public void setActualTotalPrice(int actualTotalPrice) {
        this.actualTotalPrice = actualTotalPrice;
    }

}
