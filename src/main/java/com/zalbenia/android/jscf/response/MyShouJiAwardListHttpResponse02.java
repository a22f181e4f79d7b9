/*
 * Holds a count and a picture reference, both as strings, so the count is not parsed or
 * range-checked here.
 */
package com.zalbenia.android.jscf.response;

public class MyShouJiAwardListHttpResponse02 {
    private String nums;
    private String pic;

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
