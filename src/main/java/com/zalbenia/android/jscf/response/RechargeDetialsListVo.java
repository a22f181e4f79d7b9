/*
 * Serializable wrapper around a single list of NewRechargeListVo records, read and replaced
 * through one getter and setter pair.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 充值管理流水详情list
 *
 */
public class RechargeDetialsListVo implements Serializable {

    private static final long serialVersionUID = 1646445979879574768L;

    /** 充值管理流水详情list */
    private ArrayList<NewRechargeListVo> list;

    /**
     * Returns null until setList has run.
     */
    public ArrayList<NewRechargeListVo> getList() {
        return list;
    }

    public void setList(ArrayList<NewRechargeListVo> list) {
        this.list = list;
    }

}
