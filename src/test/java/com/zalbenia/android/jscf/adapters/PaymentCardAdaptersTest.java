/*
 * Checks that each of two bank card list adapters ticks only the row whose index matches
 * NewPaymentTypeChooseActivity.selectedPosition, a static string the adapters read. Each case sets
 * that string, gives a MyListView01 a new adapter over two parsed cards, and reads the check box
 * of each laid-out row. A value of "-1" leaves the checked row unticked.
 */
package com.zalbenia.android.jscf.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.NewPaymentTypeChooseActivity;
import com.zalbenia.android.jscf.adapter.BankCardAdapter;
import com.zalbenia.android.jscf.adapter.BankCardItemAdapter;
import com.zalbenia.android.jscf.response.KuaiJiePayClickedHttpResponse02;
import com.zalbenia.android.jscf.view.MyListView01;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedList;

/**
 * The bank card lists of the payment popups: the one card ticked is the one the payment screen
 * holds as chosen (NewPaymentTypeChooseActivity.selectedPosition).
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentCardAdaptersTest {

    /**
     * Two cards in the JSON shape the response type is parsed from. Index 0 is the ICBC card and
     * index 1 is the CCB card, which the row text check relies on.
     */
    private static final String CARDS = "[{\"cardInfo\":\"ICBC debit (8899)\",\"bankCode\":\"ICBC\",\"cardToken\":\"t1\"},"
            + "{\"cardInfo\":\"CCB credit (1024)\",\"bankCode\":\"CCB\",\"cardToken\":\"t2\"}]";

    @After
    public void clearChoice() {
        // selectedPosition is static, so it outlives the test; resetting it keeps a chosen row
        // from carrying into later tests.
        NewPaymentTypeChooseActivity.selectedPosition = "-1";
    }

    /**
     * Parses a fresh list on each call, so no two adapters share card objects.
     */
    private static LinkedList<KuaiJiePayClickedHttpResponse02> cards() {
        return new Gson().fromJson(CARDS, new TypeToken<LinkedList<KuaiJiePayClickedHttpResponse02>>() {}.getType());
    }

    /**
     * Expects each row to be a ViewGroup that holds a CheckBox with the given id. BankCardAdapter
     * uses cb_select and BankCardItemAdapter uses chkPay.
     */
    private static boolean ticked(MyListView01 list, int row, int boxId) {
        return ((CheckBox) ((ViewGroup) list.getChildAt(row)).findViewById(boxId)).isChecked();
    }

    @Test
    public void onlyTheChosenCardIsTicked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewPaymentTypeChooseActivity.selectedPosition = "1";

        MyListView01 popupList = new MyListView01(activity);
        popupList.setAdapter(new BankCardAdapter(activity, cards()));
        // The rows are read straight after setAdapter, so the test expects this list to lay out
        // every row at once: 2 children for 2 cards.
        assertEquals(2, popupList.getChildCount());
        assertFalse(ticked(popupList, 0, R.id.cb_select));
        assertTrue(ticked(popupList, 1, R.id.cb_select));
        assertEquals("CCB credit (1024)",
                ((TextView) popupList.getChildAt(1).findViewById(R.id.tv_cardinfo)).getText().toString());

        NewPaymentTypeChooseActivity.selectedPosition = "0";
        MyListView01 selectList = new MyListView01(activity);
        selectList.setAdapter(new BankCardItemAdapter(activity, cards()));
        assertTrue(ticked(selectList, 0, R.id.chkPay));
        assertFalse(ticked(selectList, 1, R.id.chkPay));

        NewPaymentTypeChooseActivity.selectedPosition = "-1";
        selectList.setAdapter(new BankCardItemAdapter(activity, cards()));
        assertFalse(ticked(selectList, 0, R.id.chkPay));
    }
}
