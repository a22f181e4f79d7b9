/*
 * Shared static web-view strings: a settings key, mutable navigation-bar fields and a default
 * title.
 */
package com.zalbenia.android.jscf.constant;

public class WebViewConstant {
    public static final String JSCF_USER_SETTING = "JSCF_USER_SETTING";
    public static  String BBAR_RIGHT_CALL;//导航栏右侧
    public static String backFunc;

    //导航栏标题
    public static String title = "支付结果";

}
