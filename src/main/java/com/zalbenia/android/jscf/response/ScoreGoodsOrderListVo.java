package com.zalbenia.android.jscf.response;

import java.io.Serializable;

/**
 * Goods entry of ScoreOrderDetialsVo.goodsInfo; no caller reads its fields.
 */
public class ScoreGoodsOrderListVo implements Serializable {
    /**
     * With no fields, serializing an entry writes only its class identity.
     */
    private static final long serialVersionUID = 1L;
}
