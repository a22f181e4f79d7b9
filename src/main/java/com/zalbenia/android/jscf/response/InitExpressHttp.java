/*
 * Carries express shipping data: a list of InitExpressList carriers, a list of InitExpressSiteList
 * sites, a phone number and a ship name. It is Serializable, so serializing an instance also
 * requires the element types in both lists to be serializable.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;
import java.util.ArrayList;

public class InitExpressHttp implements Serializable{

    private static final long serialVersionUID = 3008835323202158534L;

    /**
     * Both lists are declared as ArrayList, and the getters return the stored list itself, not a
     * copy.
     */
    private ArrayList<InitExpressList> express;

    private String phoneNum;

    private String shipName;

    private ArrayList<InitExpressSiteList> siteMsg;

    public ArrayList<InitExpressList> getExpress() {
        return express;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getShipName() {
        return shipName;
    }

    public ArrayList<InitExpressSiteList> getSiteMsg() {
        return siteMsg;
    }

    public void setExpress(ArrayList<InitExpressList> express) {
        this.express = express;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setShipName(String shipName) {
        this.shipName = shipName;
    }

    public void setSiteMsg(ArrayList<InitExpressSiteList> sites) {
        this.siteMsg = sites;
    }


}
