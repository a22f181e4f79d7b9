/*
 * Holds a code, a message and a DataBean that pairs an ArrayList of ReChargeBarLevelListVo entries
 * with four text values: leveId, price, preference and gameArea. The price is kept as text, so any
 * sum or comparison needs the caller to parse it first.
 */
package com.zalbenia.android.jscf.response;

import java.util.ArrayList;

public class TelCheckVo {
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
     * Static nested; all five fields start null.
     */
    public static class DataBean {
        /**
         * The setter stores the given ArrayList itself, so the holder and the caller share one
         * list and changes made by either are seen by both.
         */
        private ArrayList<ReChargeBarLevelListVo> list;
        private String leveId;
        private String price;
        private String preference;
        private String gameArea;

        public ArrayList<ReChargeBarLevelListVo> getList() {
            return list;
        }

        public void setList(ArrayList<ReChargeBarLevelListVo> list) {
            this.list = list;
        }

        public String getLeveId() {
            return leveId;
        }

        public void setLeveId(String leveId) {
            this.leveId = leveId;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPreference() {
            return preference;
        }

        public void setPreference(String preference) {
            this.preference = preference;
        }

        public String getGameArea() {
            return gameArea;
        }

        public void setGameArea(String gameArea) {
            this.gameArea = gameArea;
        }
    }
}
