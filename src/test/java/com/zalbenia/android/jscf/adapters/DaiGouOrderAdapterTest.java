/*
 * Tests DaiGouOrderAdapter over four orders parsed by Gson, each in a different state, bound
 * through getView. Each row's amount lines, goods list and buttons are checked against order_state
 * and orderType, and a button click is traced to its effect: a CANCLE_DAIGOU_ORDER broadcast for
 * cancel, or the next activity started from the test activity for pay and sign, as the Robolectric
 * shadow records it.
 */
package com.zalbenia.android.jscf.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.NewPaymentTypeChooseActivity;
import com.zalbenia.android.jscf.activity.SignProtocolWebViewActivity;
import com.zalbenia.android.jscf.adapter.DaiGouOrderAdapter;
import com.zalbenia.android.jscf.response.DaiGouOrderItemHttpResponse01;
import com.zalbenia.android.jscf.view.MyListView01;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedList;
import java.util.List;

/**
 * Proxy-purchase orders (the registration screen's order list): what the total and paid lines say
 * in each order state, which buttons each state offers, and where they lead.
 */
@RunWith(RobolectricTestRunner.class)
public class DaiGouOrderAdapterTest {

    /**
     * Each order's array index is its row position; amounts are strings, some with grouping
     * commas, and the agreement order has an empty ref_sn_money.
     */
    private static final String ORDERS = "["
            // 0: unconfirmed
            + "{\"pur_order_id\":\"p1\",\"order_code\":\"DG001\",\"order_state\":\"0\",\"order_state_name\":\"待确认\","
            + "\"create_time\":\"2020-05-01\",\"total_price\":\"0.00\",\"pay_money\":\"0.00\",\"t_money\":\"0.00\","
            + "\"ref_sn_money\":\"0\",\"pur_type\":\"0\",\"orderType\":\"1\","
            + "\"goods\":[{\"goods_name\":\"Diesel pump\",\"nums\":\"1\"}]},"
            // 1: confirmed, waiting for payment
            + "{\"pur_order_id\":\"p2\",\"order_code\":\"DG002\",\"order_state\":\"2\",\"order_state_name\":\"待付款\","
            + "\"create_time\":\"2020-05-02\",\"total_price\":\"1,200.00\",\"pay_money\":\"1,150.00\",\"t_money\":\"20.00\","
            + "\"ref_sn_money\":\"50.00\",\"pur_type\":\"0\",\"orderType\":\"1\",\"goods\":[]},"
            // 2: closed with nothing to pay
            + "{\"pur_order_id\":\"p3\",\"order_code\":\"DG003\",\"order_state\":\"8\",\"order_state_name\":\"已关闭\","
            + "\"create_time\":\"2020-05-03\",\"total_price\":\"0.00\",\"pay_money\":\"0.00\",\"t_money\":\"0.00\","
            + "\"ref_sn_money\":\"0.00\",\"pur_type\":\"0\",\"orderType\":\"1\",\"goods\":[]},"
            // 3: agreement order waiting for its signature
            + "{\"pur_order_id\":\"p4\",\"order_code\":\"DG004\",\"order_state\":\"1\",\"order_state_name\":\"待签约\","
            + "\"create_time\":\"2020-05-04\",\"total_price\":\"300.00\",\"pay_money\":\"0.00\",\"t_money\":\"10.00\","
            + "\"ref_sn_money\":\"\",\"pur_type\":\"0\",\"orderType\":\"2\",\"taker_tel\":\"13800000000\",\"oc_name\":\"Li\",\"goods\":[]}]";

    private Activity activity;
    private DaiGouOrderAdapter adapter;
    private ListView parent;

    /**
     * Rebuilt before each test with a new activity, so each test's getNextStartedActivity sees
     * only its own clicks.
     */
    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinkedList<DaiGouOrderItemHttpResponse01> orders =
                new Gson().fromJson(ORDERS, new TypeToken<LinkedList<DaiGouOrderItemHttpResponse01>>() {}.getType());
        adapter = new DaiGouOrderAdapter(activity, orders);
        parent = new ListView(activity);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int shown(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    @Test
    public void unconfirmedOrderOffersOnlyCancelAndTellsTheScreen() {
        View row = adapter.getView(0, null, parent);
        // State "0" shows 未确认 in place of a total and 未支付 for the paid line, hides discount and
        // freight, and offers only cancel.
        assertEquals("总计：未确认", text(row, R.id.total_price));
        assertEquals("未支付", text(row, R.id.pay_money));
        assertEquals(View.GONE, shown(row, R.id.discount));
        assertEquals(View.GONE, shown(row, R.id.freightLayout));
        assertEquals(View.VISIBLE, shown(row, R.id.cancelOrder));
        assertEquals(View.GONE, shown(row, R.id.payNow));
        // One goods entry gives one child in the goods list.
        assertEquals(1, ((MyListView01) row.findViewById(R.id.goodsList)).getChildCount());

        // Cancel identifies the order by pur_order_id, not order_code.
        row.findViewById(R.id.cancelOrder).performClick();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent cancel = sent.get(sent.size() - 1);
        assertEquals("CANCLE_DAIGOU_ORDER", cancel.getAction());
        assertEquals("p1", cancel.getStringExtra("orderId"));
    }

    @Test
    public void unpaidOrderShowsAmountsAndPaysTheTotalWithoutCommas() {
        View row = adapter.getView(1, null, parent);
        // State "2" shows the amounts as served behind ￥, commas kept; the discount line comes
        // from ref_sn_money.
        assertEquals("总计：￥1,200.00", text(row, R.id.total_price));
        assertEquals("￥1,150.00", text(row, R.id.pay_money));
        assertEquals("优惠：￥50.00", text(row, R.id.discount));
        assertEquals("￥20.00", text(row, R.id.freight_price));
        assertEquals(View.VISIBLE, shown(row, R.id.payNow));

        // Pay opens NewPaymentTypeChooseActivity with the total's commas removed ("1,200.00"
        // becomes "1200.00"), the order code, and orderType "5" rather than the order's own
        // orderType "1".
        row.findViewById(R.id.payNow).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewPaymentTypeChooseActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1200.00", pay.getStringExtra("TotalPayPrice"));
        assertEquals("DG002", pay.getStringExtra("orderCode"));
        assertEquals("5", pay.getStringExtra("orderType"));

        // A closed order with zero amounts hides the total, the price block and layout06.
        View closed = adapter.getView(2, null, parent);
        assertEquals(View.GONE, shown(closed, R.id.total_price));
        assertEquals(View.GONE, shown(closed, R.id.priceInfoLayout));
        assertEquals(View.GONE, shown(closed, R.id.layout06));
    }

    @Test
    public void agreementOrderAsksForSignatureAndShowsContact() {
        // An orderType "2" order in state "1" hides freight and pay, labels its button 签署协议 and
        // shows taker_tel.
        View row = adapter.getView(3, null, parent);
        assertEquals(View.GONE, shown(row, R.id.freightLayout));
        assertEquals(View.GONE, shown(row, R.id.payNow));
        assertEquals("签署协议", text(row, R.id.signProtocol));
        assertEquals("13800000000", text(row, R.id.tvTel));

        // Signing opens SignProtocolWebViewActivity with the order code and the state as an int, 1
        // from "1".
        row.findViewById(R.id.signProtocol).performClick();
        Intent sign = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignProtocolWebViewActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals("DG004", sign.getStringExtra("orderCode"));
        assertEquals(1, sign.getIntExtra("orderState", -1));
    }
}
