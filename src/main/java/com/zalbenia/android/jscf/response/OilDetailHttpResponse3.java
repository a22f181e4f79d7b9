package com.zalbenia.android.jscf.response;

/**
 * Carries only the flag field with no accessors, so a parser relying on setters will not fill it.
 */
public class OilDetailHttpResponse3 {
	private String isBigV;		//是否是大V 1是 0不是

}
