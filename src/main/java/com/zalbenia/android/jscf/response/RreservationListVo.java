/*
 * Serializable entry for one goods item in an activity: ids, name, image link, required level,
 * required score, required share count and state, all as Strings behind plain accessors.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

/**
 * 新优惠活动商品信息
 *
 */
public class RreservationListVo implements Serializable {

    /**
     * Serialization version id; changing it breaks reading back instances serialized with the old
     * value.
     */
    private static final long serialVersionUID = -3393179383395320994L;

    /** 商品ID */
    private String goodsId;
    
    /** 商品名称 */
    private String goodsName;
    
    /** 商品图片 */
    private String href;
    
    /** 需要的等级 */
    private String level;
    
    /** 需要的车币石油币 */
    private String needScore;
    
    /** 所需求分享数量 */
    private String shareNums;
    
    /** 状态 */
    private String state;
    /**
     * Second goods identifier kept beside goodsId; the class neither links nor checks the two.
     */
    private String uavGoodsId;
    
    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getHref() {
        return href;
    }

    /**
     * Level, score and share requirements are strings, so numeric checks need parsing; for example
     * Integer.parseInt("5") yields 5, while null or non-numeric text throws NumberFormatException.
     */
    public String getLevel() {
        return level;
    }

    public String getNeedScore() {
        return needScore;
    }

    public String getShareNums() {
        return shareNums;
    }

    public String getState() {
        return state;
    }

    public String getUavGoodsId() {
        return uavGoodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setNeedScore(String needScore) {
        this.needScore = needScore;
    }

    public void setShareNums(String shareNums) {
        this.shareNums = shareNums;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUavGoodsId(String uavGoodsId) {
        this.uavGoodsId = uavGoodsId;
    }
}
