/*
 * Describes one goods entry: id, name, picture, shop type, two prices, tip, case type, merge flag,
 * brands and order index, each read through a getter only.
 */
package com.zalbenia.android.jscf.response.mangzeng.good;

public class GoodsListItem {
    private String goodsId;
    private String goodsName;
    private String bigPic;
    private String shopType;
    /**
     * price is a double while appPrice is a string, so the two are read in different forms, and
     * nothing here keeps them in step.
     */
    private double price;
    private String appPrice;
    private String tip;
    private String caseType;
    private String smtMergeFlag;
    private String brands;
    /**
     * orderIndex is an int, so it reads as 0 when unset.
     */
    private int orderIndex;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getBigPic() {
        return bigPic;
    }

    public String getShopType() {
        return shopType;
    }

    public double getPrice() {
        return price;
    }

    public String getTip() {
        return tip;
    }

    public String getCaseType() {
        return caseType;
    }

    public String getSmtMergeFlag() {
        return smtMergeFlag;
    }

    public String getAppPrice() {
        return appPrice;
    }

    public String getBrands() {
        return brands;
    }

    public int getOrderIndex() {
        return orderIndex;
    }
}
