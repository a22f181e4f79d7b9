/*
 * Describes one goods entry with an id, a large picture, a rate, a min and max price and a stock
 * count, all held as strings with no checks.
 */
package com.zalbenia.android.jscf.response;

public class NewHandGoodsListHttpResponse02 {
    private String goodsId;
    private String bigPic;
    /**
     * The rate is text, and no format or range is enforced here.
     */
    private String rate;
    /**
     * maxPrice and minPrice are set independently, so nothing here keeps min at or below max.
     * Comparing them needs parsing, since as strings "10" sorts before "9".
     */
    private String maxPrice;
    private String stocks;
    private String goodsName;
    private String minPrice;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getBigPic() {
        return bigPic;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getStocks() {
        return stocks;
    }

    public void setStocks(String stocks) {
        this.stocks = stocks;
    }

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
}
