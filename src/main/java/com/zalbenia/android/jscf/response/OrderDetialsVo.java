/*
 * Holds the data for an order confirmation as a Serializable value object: prices, counts, user
 * and shop fields, score and coupon settings, two ArrayLists of SnAccessList coupons and an
 * ArrayList of OrderGoodsDetials lines. Every accessor only reads or writes its field, with no
 * conversion, checks or copying. Object fields are null until set.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderDetialsVo implements Serializable{
	/**
	 * Java serialization compares this fixed value when reading a stream. Because it is pinned,
	 * fields can be added or removed and older streams still load, with missing fields left null;
	 * changing it makes those streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 884472786724059690L;
	/**
	 * Amounts here are Strings. No total is computed from delivery_price, totalPrice, totalMinus
	 * or the coupon amounts, so a caller doing arithmetic must parse each one and handle null.
	 */
	private String delivery_price;
    private String payPriceOnPage;
    private String totalPrice;
    private String totalNums;
    private String payPrice;
    private String userName;
    private String regPhone;
    /**
     * Serializing an instance also writes the elements of both coupon lists and of list, so those
     * element classes must be serializable or writeObject fails. The two coupon lists are separate
     * and each is null until set.
     */
    private  ArrayList<SnAccessList> couponSnAccessList;
    private  ArrayList<SnAccessList> couponPlatSnAccessList;
    private String shopId;
    private String currentTime;
    private String shipName;
    private String totalMinus;

    /**
     * Each coupon amount is stored as given and is not computed from its matching coupon list.
     */
    private String realCouponPrice;
    private String realPlatCouponPrice;
    private String shopName;
    private String scoreAccess;
    private String scoreRate;
    private String scorePrice;
    /**
     * These counts are text and are not taken from the size of couponSnAccessList or
     * couponPlatSnAccessList, so they can differ from the number of elements actually held.
     */
    private String  accessSnCount;
    private String  accessPlatSnCount;
    private String  platSnMsg;
    private String  snMsg;
    private String hasMS;
    private String fromCart;
    private String bargainFlag;
    private String bargainMsg;
    private ArrayList<OrderGoodsDetials> list;
    
    
    /**领取限时与分享成功后延长领取限时的倒计时*/
    private String claimTimeLimit;
    private String claimTimeDeferMsg;
    
    /**
     * The underscore stays in the field and in getInvoice_type and setInvoice_type, as it does for
     * delivery_price.
     */
    private String invoice_type;
    
    

	public String getBargainFlag() {
		return bargainFlag;
	}

	public void setBargainFlag(String bargainFlag) {
		this.bargainFlag = bargainFlag;
	}

	public String getBargainMsg() {
		return bargainMsg;
	}

	public void setBargainMsg(String bargainMsg) {
		this.bargainMsg = bargainMsg;
	}

	public String getInvoice_type() {
		return invoice_type;
	}

	public void setInvoice_type(String invoice_type) {
		this.invoice_type = invoice_type;
	}
   
   

    public String getClaimTimeLimit() {
		return claimTimeLimit;
	}

	public void setClaimTimeLimit(String claimTimeLimit) {
		this.claimTimeLimit = claimTimeLimit;
	}

	public String getClaimTimeDeferMsg() {
		return claimTimeDeferMsg;
	}

	public void setClaimTimeDeferMsg(String claimTimeDeferMsg) {
		this.claimTimeDeferMsg = claimTimeDeferMsg;
	}

	public String getAccessPlatSnCount() {
		return accessPlatSnCount;
	}

	public void setAccessPlatSnCount(String accessPlatSnCount) {
		this.accessPlatSnCount = accessPlatSnCount;
	}

	public String getPlatSnMsg() {
		return platSnMsg;
	}

	public void setPlatSnMsg(String platSnMsg) {
		this.platSnMsg = platSnMsg;
	}

	public String getSnMsg() {
		return snMsg;
	}

	public void setSnMsg(String snMsg) {
		this.snMsg = snMsg;
	}

	public String getAccessSnCount() {
		return accessSnCount;
	}

	public void setAccessSnCount(String accessSnCount) {
		this.accessSnCount = accessSnCount;
	}

	public ArrayList<SnAccessList> getCouponPlatSnAccessList() {
		return couponPlatSnAccessList;
	}

	public void setCouponPlatSnAccessList(
			ArrayList<SnAccessList> couponPlatSnAccessList) {
		this.couponPlatSnAccessList = couponPlatSnAccessList;
	}

	/**
	 * This getter returns the stored list itself, so edits through it change this object; it may
	 * be null.
	 */
	public ArrayList<SnAccessList> getCouponSnAccessList() {
		return couponSnAccessList;
	}

	public void setCouponSnAccessList(ArrayList<SnAccessList> couponSnAccessList) {
		this.couponSnAccessList = couponSnAccessList;
	}

	public String getScorePrice() {
		return scorePrice;
	}

	public void setScorePrice(String scorePrice) {
		this.scorePrice = scorePrice;
	}

	public String getScoreAccess() {
		return scoreAccess;
	}

	public void setScoreAccess(String scoreAccess) {
		this.scoreAccess = scoreAccess;
	}

	public String getScoreRate() {
		return scoreRate;
	}

	public void setScoreRate(String scoreRate) {
		this.scoreRate = scoreRate;
	}

	public String getDelivery_price() {
        return delivery_price;
    }

    public void setDelivery_price(String delivery_price) {
        this.delivery_price = delivery_price;
    }

    public String getPayPriceOnPage() {
        return payPriceOnPage;
    }

    public void setPayPriceOnPage(String payPriceOnPage) {
        this.payPriceOnPage = payPriceOnPage;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getTotalNums() {
        return totalNums;
    }

    /**
     * The parameter is named total_nums, but the value is stored in totalNums and read back with
     * getTotalNums.
     */
    public void setTotalNums(String total_nums) {
        this.totalNums = total_nums;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRegPhone() {
        return regPhone;
    }

    public void setRegPhone(String regPhone) {
        this.regPhone = regPhone;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getShipName() {
        return shipName;
    }

    /**
     * The argument is stored in shipName, whatever its parameter name. The shopName field is set
     * only by setShopName.
     */
    public void setShipName(String shopName) {
        this.shipName = shopName;
    }

    public String getTotalMinus() {
        return totalMinus;
    }

    public void setTotalMinus(String totalMinus) {
        this.totalMinus = totalMinus;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * This getter returns the stored goods list directly, with no copy, or null if setList was
     * never called.
     */
    public ArrayList<OrderGoodsDetials> getList() {
        return list;
    }

    public void setList(ArrayList<OrderGoodsDetials> list) {
        this.list = list;
    }

    public String getRealCouponPrice() {
        return realCouponPrice;
    }

    public void setRealCouponPrice(String realCouponPrice) {
        this.realCouponPrice = realCouponPrice;
    }

    public String getRealPlatCouponPrice() {
        return realPlatCouponPrice;
    }

    public void setRealPlatCouponPrice(String realPlatCouponPrice) {
        this.realPlatCouponPrice = realPlatCouponPrice;
    }

	public String getHasMS() {
		return hasMS;
	}

	public void setHasMS(String hasMS) {
		this.hasMS = hasMS;
	}

	public String getFromCart() {
		return fromCart;
	}

	public void setFromCart(String fromCart) {
		this.fromCart = fromCart;
	}
    
    
}
