/*
 * Holds an applyId, a cardId and a LinkedList of BookCardHistoryHttpResponse3 records, each with a
 * plain getter and setter.
 */
package com.zalbenia.android.jscf.response;

import java.util.LinkedList;

public class BookCardHistoryHttpResponse2 {
    private String applyId;
    private String cardId;
    /**
     * Null until setRecordList runs; getRecordList returns this same list, so a caller's edits
     * change the stored records.
     */
    private LinkedList<BookCardHistoryHttpResponse3> recordList;

    public String getApplyId() {
        return applyId;
    }

    public String getCardId() {
        return cardId;
    }

    public LinkedList<BookCardHistoryHttpResponse3> getRecordList() {
        return recordList;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setRecordList(LinkedList<BookCardHistoryHttpResponse3> recordList) {
        this.recordList = recordList;
    }

}
