/*
 * Wraps a reply of code, message and a nested DataBean that describes one goods item: a big
 * picture, a name, a goods score, a left score and an exchange flag.
 */
package com.zalbenia.android.jscf.response;

public class ExChangeGoodsVo {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String bigPic;
        private String goodsName;
        /**
         * goodsScore and leftScore are strings, so checking whether "80" fits within "120" needs
         * numeric parsing. A plain string compare would put "80" after "120".
         */
        private String goodsScore;
        private String leftScore;
        /**
         * Kept as raw text, and this class defines no allowed values for it.
         */
        private String exchangeFlag;

        public String getBigPic() {
            return bigPic;
        }

        public void setBigPic(String bigPic) {
            this.bigPic = bigPic;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsScore() {
            return goodsScore;
        }

        public void setGoodsScore(String goodsScore) {
            this.goodsScore = goodsScore;
        }

        public String getLeftScore() {
            return leftScore;
        }

        public void setLeftScore(String leftScore) {
            this.leftScore = leftScore;
        }

        public String getExchangeFlag() {
            return exchangeFlag;
        }

        public void setExchangeFlag(String exchangeFlag) {
            this.exchangeFlag = exchangeFlag;
        }
    }
}
