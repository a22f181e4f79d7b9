/*
 * Holds a tip and an orderType as strings, and zpCaseId and benefitsShip as ints, which default to
 * 0 if unset.
 */
package com.zalbenia.android.jscf.response.mangzeng;

public class SmtZp {
    private String tip;
    private String orderType;
    private int zpCaseId;
    private int benefitsShip;

    public String getTip() {
        return tip;
    }

    public String getOrderType() {
        return orderType;
    }

    public int getZpCaseId() {
        return zpCaseId;
    }

    public int getBenefitsShip() {
        return benefitsShip;
    }
}
