/*
 * Reply with a result code, a message and a DataBean whose list holds CollectionListGoodsVo
 * entries.
 */
package com.zalbenia.android.jscf.response;

import java.util.ArrayList;

public class CollectionListVo {
    private String code;
    private DataBean data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Adds one level of nesting: the entries are reached through getData().getList(), and either
     * step may be null while unset.
     */
    public static class DataBean {
        private ArrayList<CollectionListGoodsVo> list;

        public ArrayList<CollectionListGoodsVo> getList() {
            return list;
        }

        public void setList(ArrayList<CollectionListGoodsVo> list) {
            this.list = list;
        }
    }
}
