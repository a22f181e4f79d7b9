/*
 * Read-only description of one recommended good: ids, name, image, prices kept as strings, shop
 * details, merge codes, tags and purchase flags. Only hasMark has a setter, so it is the one value
 * callers can change after the object is filled; every other field keeps what was assigned from
 * outside the class.
 */
package com.zalbenia.android.jscf.response.recommend;

import java.util.List;

public class RecommendGood {

    private String appPrice;
    private String hasBuy;
    private String shopId;
    private String smtMergeCode;
    private String goodsForType;
    private String price;
    private String shopMode;
    private String selfSupport;
    private String goodsId;
    private String promise;
    private String bigPic;
    private String zpTip;
    private String smtMergeFlag;
    private String goodsName;
    /**
     * Primitive int, so it reads 0 until something sets it.
     */
    private int hasMark;
    /**
     * A separate field from shopId with its own getter, getShop_id; nothing here copies one into
     * the other.
     */
    private String shop_id;
    /**
     * Null when unset, so callers that iterate the tags need to check for null first.
     */
    private List<String> actTags;

    public List<String> getActTags() {
        return actTags;
    }

    public String getAppPrice() {
        return appPrice;
    }

    public String getBigPic() {
        return bigPic;
    }

    public String getGoodsForType() {
        return goodsForType;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getHasBuy() {
        return hasBuy;
    }

    public int getHasMark() {
        return hasMark;
    }

    public String getPrice() {
        return price;
    }

    public String getPromise() {
        return promise;
    }

    public String getSelfSupport() {
        return selfSupport;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopMode() {
        return shopMode;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getSmtMergeCode() {
        return smtMergeCode;
    }

    public String getSmtMergeFlag() {
        return smtMergeFlag;
    }

    public String getZpTip() {
        return zpTip;
    }

    public void setHasMark(int hasMark) {
        this.hasMark = hasMark;
    }
}
