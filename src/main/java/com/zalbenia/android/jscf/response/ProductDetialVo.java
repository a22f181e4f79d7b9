package com.zalbenia.android.jscf.response;

import java.io.Serializable;

/**
 * Entry of ProductDetial's list; callers only count the entries.
 */
public class ProductDetialVo implements Serializable {
    /**
     * With no fields, a serialized entry carries only its class identity.
     */
    private static final long serialVersionUID = 1L;
}
