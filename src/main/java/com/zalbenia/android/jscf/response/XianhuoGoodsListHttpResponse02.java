/*
 * One goods entry with six text values: stock, bigPic, goodsName, price, ads and tip, each null
 * until its setter runs.
 */
package com.zalbenia.android.jscf.response;

public class XianhuoGoodsListHttpResponse02 {
    /**
     * Stock and price are Strings, not numbers, so checks such as stock above zero need the caller
     * to parse them and to handle null or non-numeric text.
     */
    private String stock;
    private String bigPic;
    private String goodsName;
    private String price;
    private String ads;
    private String tip;

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getBigPic() {
        return bigPic;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAds() {
        return ads;
    }

    public void setAds(String ads) {
        this.ads = ads;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
