/*
 * Serializable category entry made of a name and an ArrayList of SecondCateListVo children.
 */
package com.zalbenia.android.jscf.response;

import java.io.Serializable;
import java.util.ArrayList;

public class CateListVo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    /**
     * Serializing this object also serializes every element of the list, so SecondCateListVo must
     * be Serializable too; a null list serializes without trouble.
     */
    private ArrayList<SecondCateListVo> cateSonList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<SecondCateListVo> getCateSonList() {
        return cateSonList;
    }

    public void setCateSonList(ArrayList<SecondCateListVo> cateSonList) {
        this.cateSonList = cateSonList;
    }
}
