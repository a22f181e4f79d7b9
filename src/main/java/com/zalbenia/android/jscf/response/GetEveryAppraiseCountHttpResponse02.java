/*
 * Five String values, quanbu, haoping, zhongping, chaping and youtu, stored as given with plain
 * accessors; nothing ties them together, so no sum or ordering between them is checked.
 */
package com.zalbenia.android.jscf.response;

public class GetEveryAppraiseCountHttpResponse02 {
    /**
     * Being strings, a value such as "12" needs Integer.parseInt before arithmetic, and parseInt
     * throws NumberFormatException on null or non-digit text.
     */
    private String quanbu;
    private String haoping;
    private String zhongping;
    private String chaping;
    private String youtu;

    public String getQuanbu() {
        return quanbu;
    }

    public void setQuanbu(String quanbu) {
        this.quanbu = quanbu;
    }

    public String getHaoping() {
        return haoping;
    }

    public void setHaoping(String haoping) {
        this.haoping = haoping;
    }

    public String getZhongping() {
        return zhongping;
    }

    public void setZhongping(String zhongping) {
        this.zhongping = zhongping;
    }

    public String getChaping() {
        return chaping;
    }

    public void setChaping(String chaping) {
        this.chaping = chaping;
    }

    public String getYoutu() {
        return youtu;
    }

    public void setYoutu(String youtu) {
        this.youtu = youtu;
    }
}
