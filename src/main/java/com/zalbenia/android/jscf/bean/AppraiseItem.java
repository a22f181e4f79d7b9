package com.zalbenia.android.jscf.bean;

import java.util.List;

/**
 * One goods item of an appraisal submission: the order detail it belongs to, the goods, the
 * stars and text given, and the uploaded pictures (as the upload buffers). Sent as JSON with these
 * field names.
 */
public class AppraiseItem {

    /**
     * The field names are the JSON keys sent, so renaming a field changes the request.
     */
    private String detailId;
    private String goodsCode;
    private String goodsId;
    private String assessMemo;
    /**
     * Stars are held as a string, in the form they are sent.
     */
    private String assessStars;
    /**
     * Per the class note these are the upload buffers of the pictures. The field is null until
     * set.
     */
    private List<String> imgsPath;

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

    public String getAssessMemo() {
        return assessMemo;
    }

    public void setAssessMemo(String assessMemo) {
        this.assessMemo = assessMemo;
    }

    public String getAssessStars() {
        return assessStars;
    }

    public void setAssessStars(String assessStars) {
        this.assessStars = assessStars;
    }

    public List<String> getImgsPath() {
        return imgsPath;
    }

    public void setImgsPath(List<String> imgsPath) {
        this.imgsPath = imgsPath;
    }
}
