/*
 * Describes one card record by five string fields: card info, bank code, bank logo, card token and
 * find info. Each is stored and returned unchanged.
 */
package com.zalbenia.android.jscf.response;

public class KuaiJiePayClickedHttpResponse02 {
    private String cardInfo;
    private String bankCode;
    private String bankLogo;
    /**
     * Stored and handed back as the same string reference. This class neither formats nor checks
     * the token, so any such handling belongs to the callers that use it.
     */
    private String cardToken;
    private String findInfo;

    public String getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(String cardInfo) {
        this.cardInfo = cardInfo;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankLogo() {
        return bankLogo;
    }

    public void setBankLogo(String bankLogo) {
        this.bankLogo = bankLogo;
    }

    public String getCardToken() {
        return cardToken;
    }

    public void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }

    public String getFindInfo() {
        return findInfo;
    }

    public void setFindInfo(String findInfo) {
        this.findInfo = findInfo;
    }
}
