/*
 * Reply with a result code and an ArrayList of AssociateSearchListVo in data, with no message
 * field; the list is stored and returned by reference, not copied.
 */
package com.zalbenia.android.jscf.response;

import java.util.ArrayList;

public class AssociateSearchVo {
    private String code;
    private ArrayList<AssociateSearchListVo> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<AssociateSearchListVo> getData() {
        return data;
    }

    public void setData(ArrayList<AssociateSearchListVo> data) {
        this.data = data;
    }
}
