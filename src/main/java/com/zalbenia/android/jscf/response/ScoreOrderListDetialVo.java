/*
 * Holds one goods line of price, count, name and picture as four strings. It is Serializable with
 * a fixed version id.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class ScoreOrderListDetialVo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Price and count are text. A line total needs both parsed, which this class leaves to
     * callers.
     */
    private String goodsPrice;
    private String goodsNum;
    private String goodsName;
    private String goodsPic;

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }
}
