/*
 * Holds one picture entry of a goods detail: a bigPic image string and a code string, each with a
 * getter and setter.
 */
package com.zalbenia.android.jscf.response;

public class JiFenShopGoodsDetailHttpResponse02 {

    private String bigPic;

    private String code;

    public String getBigPic() {
        return bigPic;
    }

    public String getCode() {
        return code;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
