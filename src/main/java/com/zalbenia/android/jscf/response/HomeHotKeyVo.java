/*
 * Wraps a result code, a message and a list of HomeHotKeyData entries, each with a getter and
 * setter.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;
import java.util.List;

public class HomeHotKeyVo implements Serializable{
	private static final long serialVersionUID = -7321285391026858535L;
	/**
	 * The message field is named mag, so its accessors are getMag and setMag.
	 */
	private String mag;//信息
    private String code;//结果码
    private List<HomeHotKeyData> data;//数据

    public String getCode() {
        return code;
    }

    public List<HomeHotKeyData> getData() {
        return data;
    }

    public String getMag() {
        return mag;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(List<HomeHotKeyData> data) {
        this.data = data;
    }

    public void setMag(String mag) {
        this.mag = mag;
    }
}
