/*
 * Groups gifts under one condition: a Gift list, the smtZpCondition string, and zpEndTime stored
 * as a long, which is 0 if never set.
 */
package com.zalbenia.android.jscf.response.gift;

import java.util.List;

public class GiftListItem {
    private List<Gift> giftGoodsList;
    private String smtZpCondition;
    private long zpEndTime;

    public List<Gift> getGiftGoodsList() {
        return giftGoodsList;
    }

    public String getSmtZpCondition() {
        return smtZpCondition;
    }

    public long getZpEndTime() {
        return zpEndTime;
    }
}
