/*
 * Holds one history entry as three text fields. They are kept in snake_case, so any name-based
 * mapping matches keys written the same way.
 */
package com.zalbenia.android.jscf.response;

public class MoreAwardHistoryHttpResponse02 {

    private String ship_name;
    private String enum_name;
    private String open_time;
    public String getEnum_name() {
        return enum_name;
    }
    public String getOpen_time() {
        return open_time;
    }
    public String getShip_name() {
        return ship_name;
    }
    public void setEnum_name(String enum_name) {
        this.enum_name = enum_name;
    }
    public void setOpen_time(String open_time) {
        this.open_time = open_time;
    }
    public void setShip_name(String ship_name) {
        this.ship_name = ship_name;
    }

}
