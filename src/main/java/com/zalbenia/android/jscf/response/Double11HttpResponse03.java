/*
 * Describes one goods item of the Double11 goods list: an id, a picture, a name, a description, a
 * percent value, two prices, two state strings and a ConditionBean of six strings. Every value,
 * numeric ones included, is stored as text, and each getter hands back the stored reference.
 */
package com.zalbenia.android.jscf.response;

public class Double11HttpResponse03 {
    private String goodsId;
    private String goodsPic;
    private String goodsName;
    private String desc;
    /**
     * Held as a string, so a value such as "30" must be parsed before any arithmetic. No range
     * check keeps it between 0 and 100.
     */
    private String percent;
    /**
     * Null until set. Callers reading the key values go through this reference first, so they need
     * a null check to avoid a NullPointerException.
     */
    private ConditionBean condition;
    /**
     * price and priceFinal are separate strings. Nothing here derives one from the other, so both
     * must be set for them to stay consistent.
     */
    private String price;
    private String priceFinal;
    /**
     * state and goodsState are independent fields, and no link between them is enforced.
     */
    private String state;
    private String goodsState;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public ConditionBean getCondition() {
        return condition;
    }

    public void setCondition(ConditionBean condition) {
        this.condition = condition;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceFinal() {
        return priceFinal;
    }

    public void setPriceFinal(String priceFinal) {
        this.priceFinal = priceFinal;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getGoodsState() {
        return goodsState;
    }

    public void setGoodsState(String goodsState) {
        this.goodsState = goodsState;
    }

    /**
     * Six numbered slots, key1 to key6, each a plain string whose meaning this class does not fix.
     * All of them start null.
     */
    public static class ConditionBean {
        private String key1;
        private String key2;
        private String key3;
        private String key4;
        private String key5;
        private String key6;

        public String getKey1() {
            return key1;
        }

        public void setKey1(String key1) {
            this.key1 = key1;
        }

        public String getKey2() {
            return key2;
        }

        public void setKey2(String key2) {
            this.key2 = key2;
        }

        public String getKey3() {
            return key3;
        }

        public void setKey3(String key3) {
            this.key3 = key3;
        }

        public String getKey4() {
            return key4;
        }

        public void setKey4(String key4) {
            this.key4 = key4;
        }

        public String getKey5() {
            return key5;
        }

        public void setKey5(String key5) {
            this.key5 = key5;
        }

        public String getKey6() {
            return key6;
        }

        public void setKey6(String key6) {
            this.key6 = key6;
        }
    }
}
