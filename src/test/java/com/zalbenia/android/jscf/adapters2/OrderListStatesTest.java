/*
 * Robolectric tests that build OrderListAdapter2 over five orders parsed from JSON, bind one row
 * at a time into a plain RecyclerView, and check each row's status text, price text and button
 * visibility. The second test clicks pay and cancel on the first row and reads the resulting
 * intents from Robolectric shadows: the started activity from the activity's shadow, and the
 * broadcast from the application's shadow. setUp runs before each test, so every test gets a fresh
 * activity and adapter. Row positions 0 to 4 follow the order of the array in setUp, so reordering
 * that array breaks the position-based assertions.
 */
package com.zalbenia.android.jscf.adapters2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.NewPaymentTypeChooseActivity;
import com.zalbenia.android.jscf.adapter.OrderListAdapter2;
import com.zalbenia.android.jscf.response.MyOrderHttpResponse02;
import com.zalbenia.android.jscf.utils.JsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedList;
import java.util.List;

/**
 * The order list (AllMyOrderActivity): each order state decides the status text and which
 * buttons the row offers; pay opens the payment choice with the order's amount and cancel asks
 * the list screen to cancel it.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListStatesTest {
    private Activity activity;
    private OrderListAdapter2 adapter;
    private RecyclerView parent;

    /**
     * Only the fields that vary between cases are parameters. Every order shares totalPrice 25.80,
     * sumPrice 28.80, hasMinus 3.00 and one goods line. orderCode is "OC" plus the id, so id 101
     * gives "OC101", as the pay test expects.
     */
    private static String order(int id, String state, String name, String payType, String showPay, String oneMore, String bargain) {
        return "{\"orderId\":" + id + ",\"orderCode\":\"OC" + id + "\",\"orderState\":\"" + state + "\",\"orderStateName\":\"" + name
                + "\",\"orderType\":\"Goods\",\"companyName\":\"null\",\"creatTime\":1700000000,\"msValidityHint\":\"\","
                + "\"totalPrice\":\"25.80\",\"sumPrice\":\"28.80\",\"hasMinus\":\"3.00\",\"payType\":\"" + payType + "\","
                + "\"isShowPay\":\"" + showPay + "\",\"showInvoice\":false,\"showSign\":\"0\",\"showOneMoreOrder\":\"" + oneMore + "\","
                + "\"bargainFlag\":\"" + bargain + "\",\"bargainMsg\":\"待议价\",\"shopId\":\"7\",\"invoiceType\":0,"
                + "\"goods\":[{\"goodsId\":1,\"goodsName\":\"Rice\",\"appPrice\":\"25.80\",\"nums\":\"1\",\"goodPrice\":\"25.80\"}]}";
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
        LinkedList<MyOrderHttpResponse02> orders = new LinkedList<>();
        // By position the cases are: 0 is unpaid with pay shown; 1 is unpaid with payType "4" and
        // pay hidden; 2 is state "8" with one-more-order on; 3 is state "4" with a server-sent
        // state name; 4 is row 0 with bargainFlag "1".
        for (String json : new String[] {
                order(101, "0", "", "1", "1", "0", "0"),
                order(102, "0", "", "4", "0", "0", "0"),
                order(103, "8", "", "1", "0", "1", "0"),
                order(104, "4", "待评价(2)", "1", "0", "0", "0"),
                order(105, "0", "", "1", "1", "0", "1")}) {
            orders.add(JsonUtils.fromJson(json, MyOrderHttpResponse02.class));
        }
        adapter = new OrderListAdapter2(activity, orders);
    }

    /**
     * The raw type lets the test call createViewHolder and bindViewHolder without naming the
     * adapter's own holder class.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private View bind(int position) {
        RecyclerView.Adapter raw = adapter;
        // This is the create-then-bind pair that RecyclerView itself runs, with view type 0. A new
        // holder per call keeps rows from sharing state.
        RecyclerView.ViewHolder holder = raw.createViewHolder(parent, 0);
        raw.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int shown(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    @Test
    public void stateDecidesStatusAndButtons() {
        View unpaid = bind(0);
        assertEquals("待支付", text(unpaid, R.id.statusText));
        assertEquals(View.VISIBLE, shown(unpaid, R.id.payButton));
        assertEquals(View.VISIBLE, shown(unpaid, R.id.cancelButton));
        assertEquals(View.GONE, shown(unpaid, R.id.appraiseButton));
        // The payable text uses totalPrice (25.80), not sumPrice (28.80).
        assertEquals("应付：￥25.80", text(unpaid, R.id.pricePayText));

        // Row 1 differs from row 0 only in payType "4" and isShowPay "0", and the whole action
        // layout is gone, not just the buttons.
        View offline = bind(1);
        assertEquals(View.GONE, shown(offline, R.id.payButton));
        assertEquals(View.GONE, shown(offline, R.id.cancelButton));
        assertEquals(View.GONE, shown(offline, R.id.actionLayout));

        View refunded = bind(2);
        assertEquals("退款完成", text(refunded, R.id.statusText));
        // Colors are compared as packed ints, so the expected hex must match exactly.
        assertEquals(Color.parseColor("#2ab842"), ((TextView) refunded.findViewById(R.id.statusText)).getCurrentTextColor());
        assertEquals(View.VISIBLE, shown(refunded, R.id.tv_one_more_order));
        assertEquals(View.VISIBLE, shown(refunded, R.id.actionLayout));
        assertEquals(View.GONE, shown(refunded, R.id.payButton));

        View toReview = bind(3);
        // When orderStateName is non-empty it is the status text. Row 0, with an empty name, shows
        // "待支付" instead.
        assertEquals("待评价(2)", text(toReview, R.id.statusText));
        assertEquals(View.VISIBLE, shown(toReview, R.id.appraiseButton));

        // Row 4 is row 0 plus bargainFlag "1". The price line shows bargainMsg where the amount
        // would be, and the pay button no longer takes clicks.
        View bargained = bind(4);
        assertEquals("应付金额 ￥待议价", text(bargained, R.id.pricePayText));
        assertFalse(bargained.findViewById(R.id.payButton).isClickable());
    }

    @Test
    public void payOpensPaymentChoiceAndCancelAsksTheList() {
        View unpaid = bind(0);
        unpaid.findViewById(R.id.payButton).performClick();
        // The adapter starts the activity on the Activity it was given, so that activity's shadow
        // holds the intent.
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewPaymentTypeChooseActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("25.80", pay.getStringExtra("TotalPayPrice"));
        assertEquals("OC101", pay.getStringExtra("orderCode"));
        assertEquals("101", pay.getStringExtra("orderId"));
        // The payType extra is the order's own payType string, "1", not the pay-type row index.
        assertEquals("1", pay.getStringExtra("payType"));

        unpaid.findViewById(R.id.cancelButton).performClick();
        // The cancel request goes out as an application-wide broadcast. The last entry is taken
        // because earlier broadcasts may already be in the list.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent cancel = sent.get(sent.size() - 1);
        assertEquals("CANCLE_ORDER", cancel.getAction());
        assertEquals("101", cancel.getStringExtra("orderId"));
    }
}
