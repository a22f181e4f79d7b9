/*
 * Carries a payment response as three strings and a linked list of KuaiJiePayClickedHttpResponse02
 * entries, each behind a plain getter and setter with no logic linking them. totalAmt stays a
 * string, so any parsing or arithmetic on the amount happens in callers.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class KuaiJiePayClickedHttpResponse01 {


    private String route;

    private String payToken;

    private String totalAmt;

    private LinkedList<KuaiJiePayClickedHttpResponse02> cardList;

    public LinkedList<KuaiJiePayClickedHttpResponse02> getCardList() {
        return cardList;
    }

    public String getPayToken() {
        return payToken;
    }

    public String getRoute() {
        return route;
    }

    public String getTotalAmt() {
        return totalAmt;
    }

    public void setCardList(LinkedList<KuaiJiePayClickedHttpResponse02> cardList) {
        this.cardList = cardList;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }
}
