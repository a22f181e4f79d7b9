/*
 * One goods line of a DDPageInitHttpResponse1 entry: name, image, state and count, all held as
 * strings.
 */
package com.zalbenia.android.jscf.response;

public class DDPageInitHttpResponse2 {
    private String goodsName;
    private String goodsImg;
    private String goodsState;
    /**
     * goodsNum is text, so summing or comparing counts needs parsing first; goodsState likewise
     * has no enum behind it.
     */
    private String goodsNum;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getGoodsState() {
        return goodsState;
    }

    public void setGoodsState(String goodsState) {
        this.goodsState = goodsState;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }
}
