/*
 * Describes one ordered goods line by id, sale type, name, count and large picture, all stored as
 * strings.
 */
package com.zalbenia.android.jscf.response;

public class OrderDetailHttpResponse03 {
    private String goodsId;
    /**
     * saleType is an unchecked string, and this class defines no set of allowed values.
     */
    private String saleType;
    private String goodsName;
    /**
     * spNums is text, so adding or comparing counts needs parsing by the caller. It is null when
     * never set.
     */
    private String spNums;
    private String bigPic;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getSaleType() {
        return saleType;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getSpNums() {
        return spNums;
    }

    public void setSpNums(String spNums) {
        this.spNums = spNums;
    }

    public String getBigPic() {
        return bigPic;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }
}
