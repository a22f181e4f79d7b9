/*
 * One add-oil history record with its creation time, type, payment, nums and unit, all kept as
 * strings. It is Serializable, so instances can be written and read through Java serialization.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class AddOilHistoryDetial implements Serializable {
    /**
     * A fixed version id keeps serialized instances readable for as long as the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private String createTime;
    private String type;
    private String pay;
    /**
     * nums and unit are separate strings; no numeric conversion or unit handling happens here.
     */
    private String nums;
    private String unit;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
