/*
 * Groups data under one shop: a selection marker, a list of ShopCarListHttpResponse04_282 goods, a
 * shop id, company and shop names, a coupon flag and a second list of
 * ShopCarListHttpResponse02_282 entries. Nothing is validated or derived.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class ShopCarListHttpResponse20_282 {
    /**
     * Kept as a string rather than a boolean. Nothing here recomputes it when goodsList changes,
     * so callers must keep the two in step.
     */
    private String isAllSelected;
    private LinkedList<ShopCarListHttpResponse04_282> goodsList;
    private String shopId;
    /**
     * companyName and company_name are separate fields with separate accessors, as are shopName
     * and shop_name. Setting one leaves its twin unchanged, so a reader must know which one was
     * filled.
     */
    private String companyName;
    private String shopName;
    private String showShopCouponFlag;
    /**
     * A second list alongside goodsList, with a different element type. Both getters return the
     * stored LinkedList instance, so callers' edits change this object.
     */
    private LinkedList<ShopCarListHttpResponse02_282> list;
    private String company_name;
    private String shop_name;

    public String getIsAllSelected() {
        return isAllSelected;
    }

    public void setIsAllSelected(String isAllSelected) {
        this.isAllSelected = isAllSelected;
    }

    public LinkedList<ShopCarListHttpResponse04_282> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(LinkedList<ShopCarListHttpResponse04_282> goodsList) {
        this.goodsList = goodsList;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShowShopCouponFlag() {
        return showShopCouponFlag;
    }

    public void setShowShopCouponFlag(String showShopCouponFlag) {
        this.showShopCouponFlag = showShopCouponFlag;
    }

    public LinkedList<ShopCarListHttpResponse02_282> getList() {
        return list;
    }

    public void setList(LinkedList<ShopCarListHttpResponse02_282> list) {
        this.list = list;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }
}
