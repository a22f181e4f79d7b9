/*
 * One goods entry with five text values: name, minimum and maximum price, rate and big picture,
 * each null until set.
 */
package com.zalbenia.android.jscf.response;

public class YinXiaoListHttpResponse02 {
    private String goodsName;
    /**
     * The price bounds are separate Strings; nothing here checks that they are numbers or that
     * minPrice is not above maxPrice.
     */
    private String minPrice;
    private String maxPrice;
    private String rate;
    private String bigPic;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getBigPic() {
        return bigPic;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }
}
