/*
 * Carries a recharge-area string together with the list of RechargeFlowListVo rows for that area,
 * as a serializable value object with plain accessors.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 充值流量
 *
 */
public class RechargeFlowDetialVo implements Serializable {

    private static final long serialVersionUID = 2848295741924478593L;

    /** 充值区域 */
    private String gameArea;

    /** 列表信息 */
    private ArrayList<RechargeFlowListVo> list;

    public String getGameArea() {
        return gameArea;
    }

    public ArrayList<RechargeFlowListVo> getList() {
        return list;
    }

    public void setGameArea(String gameArea) {
        this.gameArea = gameArea;
    }

    /**
     * Stores the caller's list reference, not a copy.
     */
    public void setList(ArrayList<RechargeFlowListVo> list) {
        this.list = list;
    }

}
