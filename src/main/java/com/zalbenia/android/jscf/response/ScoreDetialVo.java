/*
 * Serializable score-goods detail holding gift-rule and exchange-rule text, the list of
 * ScoreDetialsVo items and a page value, each stored and returned unchanged by its accessor.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 积分商品详情
 *
 */
public class ScoreDetialVo implements Serializable {

    private static final long serialVersionUID = -688372099601616399L;
    /** 积分赠送规则 */
    private String consumeScore;

    /** 积分兑换规则 */
    private String consumeScoreOil;

    /** 商品列表 */
    private ArrayList<ScoreDetialsVo> list;

    /**
     * Page value is a String, so paging arithmetic needs parsing first; for example
     * Integer.parseInt("2") + 1 gives 3.
     */
    private String page;

    public String getConsumeScore() {
        return consumeScore;
    }

    public String getConsumeScoreOil() {
        return consumeScoreOil;
    }

    /**
     * Returns the stored list reference, or null until setList runs.
     */
    public ArrayList<ScoreDetialsVo> getList() {
        return list;
    }

    public String getPage() {
        return page;
    }

    public void setConsumeScore(String consumeScore) {
        this.consumeScore = consumeScore;
    }

    public void setConsumeScoreOil(String consumeScoreOil) {
        this.consumeScoreOil = consumeScoreOil;
    }

    public void setList(ArrayList<ScoreDetialsVo> list) {
        this.list = list;
    }

    public void setPage(String page) {
        this.page = page;
    }

}
