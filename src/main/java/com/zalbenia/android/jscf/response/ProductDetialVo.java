package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class ProductDetialVo implements Serializable {
    private static final long serialVersionUID = 1L;
}
