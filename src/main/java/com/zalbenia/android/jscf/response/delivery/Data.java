/*
 * Carries the state of one order's delivery: the order code, mode, state, delivery name and
 * station name, several times, a distance, a notice, and three coordinate pairs for the delivery,
 * the site and the target. Every value is a string, coordinates and times included, so callers
 * must parse them before doing any math or comparison. No setters exist, and each getter returns
 * its field as stored.
 */
package com.zalbenia.android.jscf.response.delivery;

public class Data {
    /**
     * Latitude and longitude are kept in separate fields. Each pair, whether delivery, site or
     * target, must be read together to form one point.
     */
    private String deliveryLatitude;
    private String deliveryLongitude;
    private String deliveryMode;
    private String deliveryName;
    private String deliveryState;
    /**
     * deliveryTime, expectDeliveryTime and startDeliveryTime are separate strings, and nothing
     * here checks their format or their order.
     */
    private String deliveryTime;
    private String distance;
    private String expectDeliveryTime;
    private String notice;
    private String orderCode;
    private String siteLatitude;
    private String siteLongitude;
    private String startDeliveryTime;
    private String stnName;
    /**
     * Forms the target point together with targetLatitude. Its getter is getTargertLongitude.
     */
    private String targertLongitude;
    private String targetLatitude;

    public String getDeliveryLatitude() {
        return deliveryLatitude;
    }

    public String getDeliveryLongitude() {
        return deliveryLongitude;
    }

    public String getDeliveryMode() {
        return deliveryMode;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public String getDeliveryState() {
        return deliveryState;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getDistance() {
        return distance;
    }

    public String getExpectDeliveryTime() {
        return expectDeliveryTime;
    }

    public String getNotice() {
        return notice;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getSiteLatitude() {
        return siteLatitude;
    }

    public String getSiteLongitude() {
        return siteLongitude;
    }

    public String getStartDeliveryTime() {
        return startDeliveryTime;
    }

    public String getStnName() {
        return stnName;
    }

    public String getTargertLongitude() {
        return targertLongitude;
    }

    public String getTargetLatitude() {
        return targetLatitude;
    }
}
