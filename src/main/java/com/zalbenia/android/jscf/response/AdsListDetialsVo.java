/*
 * One ad entry: a picture, a link, a stay time and a type, all held as strings and Serializable
 * through Java serialization.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;

public class AdsListDetialsVo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String pic;
    private String href;
    /**
     * The snake-case name carries through to getStay_time and setStay_time; the value is text, and
     * no unit or number parsing happens here.
     */
    private String stay_time;
    private String type;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getStay_time() {
        return stay_time;
    }

    public void setStay_time(String stay_time) {
        this.stay_time = stay_time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
