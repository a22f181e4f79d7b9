/*
 * Holds one selectable row of four String values, an amount, a selection flag and two codes, with
 * plain accessors that store and return them unchanged.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class SelectFuleSelectVo implements Serializable {


    private static final long serialVersionUID = -8271360196655754350L;

    private String amount;
    /**
     * Kept as a String rather than a boolean, so what counts as selected depends on the text a
     * caller compares it against.
     */
    private String isSelect;
    private String snCode;
    private String snCodeID;
    public String getAmount() {
        return amount;
    }
    public String getIsSelect() {
        return isSelect;
    }
    public String getSnCode() {
        return snCode;
    }
    public String getSnCodeID() {
        return snCodeID;
    }
    public void setAmount(String amount) {
        this.amount = amount;
    }
    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }
    public void setSnCode(String snCode) {
        this.snCode = snCode;
    }
    public void setSnCodeID(String snCodeID) {
        this.snCodeID = snCodeID;
    }

}
