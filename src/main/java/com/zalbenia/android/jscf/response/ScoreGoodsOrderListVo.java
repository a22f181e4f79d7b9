package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class ScoreGoodsOrderListVo implements Serializable {
    private static final long serialVersionUID = 1L;
}
