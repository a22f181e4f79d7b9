/*
 * Holds one item of the appraise list: a detail id, a goods code, a goods id and a big picture
 * string. The goods code and the goods id are separate strings that nothing here links or checks,
 * so both must be supplied.
 */
package com.zalbenia.android.jscf.response;

public class GetAppraiseListHttpResponse02 {
    private String detailId;
    private String goodsCode;
    private String goodsId;
    private String bigPic;

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getBigPic() {
        return bigPic;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }
}
