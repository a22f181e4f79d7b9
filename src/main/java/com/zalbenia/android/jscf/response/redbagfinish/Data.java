/*
 * Read-only payload for a finished red bag round: amount, start time and activity name as strings,
 * and price as an int that reads 0 when unset.
 */
package com.zalbenia.android.jscf.response.redbagfinish;

public class Data {
    private String amount;

    private String startTime;

    private String actName;

    private int price;

    public String getAmount() {
        return amount;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getActName() {
        return actName;
    }

    public int getPrice() {
        return price;
    }
}
