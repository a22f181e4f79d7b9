/*
 * Holds one entry of the Double11 purchase history: a purchase time, a goods name, a count and a
 * record string, all as text. The count is not numeric here, so summing counts needs parsing, and
 * the time is not parsed into a date.
 */
package com.zalbenia.android.jscf.response;

public class Double11HttpResponse04 {
    private String purTime;
    private String goodsName;
    private String num;
    private String purRecord;

    public String getPurTime() {
        return purTime;
    }

    public void setPurTime(String purTime) {
        this.purTime = purTime;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPurRecord() {
        return purRecord;
    }

    public void setPurRecord(String purRecord) {
        this.purRecord = purRecord;
    }
}
