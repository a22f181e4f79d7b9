package com.qualator.open.lib.auth.model;

import com.qualator.open.lib.nav.model.NavInfo;

/**
 * The parameters of a login: where the page goes once the login cookies are written.
 */
public interface ParamsHolder {

    /**
     * May be null, as a LoginInfo without navType gives. No navigation is then asked.
     */
    NavInfo getNavInfo();
}
