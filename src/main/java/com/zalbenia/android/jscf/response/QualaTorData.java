/*
 * Holds a single member code string, exposed read-only through one getter.
 */
package com.zalbenia.android.jscf.response;

public class QualaTorData {

    private String wdMemberCode;

    public String getWdMemberCode() {
        return wdMemberCode;
    }
}
