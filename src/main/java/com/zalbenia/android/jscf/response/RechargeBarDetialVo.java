/*
 * Holds one recharge-management screen's data as plain serializable state: two activity titles
 * plus four lists, where the level-score and refuel-traffic lists share the ReChargeBarLevelListVo
 * element type and the phone and advert lists have their own types. Every accessor reads or writes
 * one field with no checks, so each field stays null until its setter runs.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 充值管理详情
 *
 */
public class RechargeBarDetialVo implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it makes instances serialized under the
     * old value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 6588780952485903428L;

    /** 等级积分活动标题 */
    private String levelAct;
    /** 加油流量活动标题 */
    private String trafficAct;

    /** 等级积分列表 */
    private ArrayList<ReChargeBarLevelListVo> levelList;
    /** 加油流量列表 */
    private ArrayList<ReChargeBarLevelListVo> trafficList;
    /** 话费列表 */
    private ArrayList<ReChargeBarphoneListVo> phoneList;
    /** 广告列表 */
    private ArrayList<ReChargeBarAdvertListVo> advertList;

    /**
     * Returns the stored list itself rather than a copy, so a caller that adds or removes elements
     * changes this object's state; the same holds for every list getter here.
     */
    public ArrayList<ReChargeBarAdvertListVo> getAdvertList() {
        return advertList;
    }

    public String getLevelAct() {
        return levelAct;
    }

    public ArrayList<ReChargeBarLevelListVo> getLevelList() {
        return levelList;
    }

    public ArrayList<ReChargeBarphoneListVo> getPhoneList() {
        return phoneList;
    }

    public String getTrafficAct() {
        return trafficAct;
    }

    public ArrayList<ReChargeBarLevelListVo> getTrafficList() {
        return trafficList;
    }

    /**
     * Keeps the caller's reference, so later changes the caller makes to that list show through
     * this object.
     */
    public void setAdvertList(ArrayList<ReChargeBarAdvertListVo> advertList) {
        this.advertList = advertList;
    }

    public void setLevelAct(String levelAct) {
        this.levelAct = levelAct;
    }

    public void setLevelList(ArrayList<ReChargeBarLevelListVo> levelList) {
        this.levelList = levelList;
    }

    public void setPhoneList(ArrayList<ReChargeBarphoneListVo> phoneList) {
        this.phoneList = phoneList;
    }

    public void setTrafficAct(String trafficAct) {
        this.trafficAct = trafficAct;
    }

    public void setTrafficList(ArrayList<ReChargeBarLevelListVo> trafficList) {
        this.trafficList = trafficList;
    }
}
