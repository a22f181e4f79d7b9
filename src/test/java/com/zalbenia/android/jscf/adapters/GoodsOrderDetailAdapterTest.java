/*
 * Builds GoodsOrderDetailAdapter and OrderDetailListAdapter rows from two goods parsed with Gson,
 * and checks the labels, prices, checkboxes and back buttons each row binds. Refund mode and
 * select-all are statics of GoodsOrderDetailActivity that the rows depend on, so tests set them
 * before building an adapter and an @After resets them for the tests that follow. The last two
 * tests bind one row view to another position and back to check that a tick stays.
 */
package com.zalbenia.android.jscf.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.GoodsOrderDetailActivity;
import com.zalbenia.android.jscf.adapter.GoodsOrderDetailAdapter;
import com.zalbenia.android.jscf.adapter.OrderDetailListAdapter;
import com.zalbenia.android.jscf.response.OrderDetailHttpResponse02;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedList;

/**
 * The goods of an order's detail (oil order detail screen): the refund label only for the refund
 * states (list types 4 to 8), the gift and bargain rules for the prices, and in refund mode a
 * checkbox (following select-all) only on goods that can go back.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsOrderDetailAdapterTest {

    /**
     * Both goods have isBack '1'; they differ in isGift, bargainFlag, refund name and refund
     * count, which the tests below turn into different rows.
     */
    private static final String GOODS = "["
            + "{\"goodsName\":\"Engine oil\",\"actPrice\":\"88.00\",\"unitPrice\":\"99.00\",\"goodsCount\":\"2\",\"isBack\":\"1\","
            + "\"isGift\":\"0\",\"refundStateName\":\"退款中\",\"refundCount\":\"2\",\"bargainFlag\":\"0\"},"
            + "{\"goodsName\":\"Cloth\",\"actPrice\":\"0.00\",\"unitPrice\":\"5.00\",\"goodsCount\":\"1\",\"isBack\":\"1\","
            + "\"isGift\":\"1\",\"refundStateName\":\"\",\"refundCount\":\"0\",\"bargainFlag\":\"1\",\"bargainMsg\":\"面议\"}]";

    private Activity activity;
    private ListView parent;
    private LinkedList<OrderDetailHttpResponse02> goods;

    @Before
    public void setUp() {
        // A plain Activity is the adapters' context, and the ListView serves only as the parent
        // passed to getView.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new ListView(activity);
        // The TypeToken keeps the element type, so Gson builds OrderDetailHttpResponse02 objects
        // rather than maps.
        goods = new Gson().fromJson(GOODS, new TypeToken<LinkedList<OrderDetailHttpResponse02>>() {}.getType());
    }

    @After
    public void leaveRefundMode() {
        // These statics outlive the test, so leaving refund mode on would change the rows of any
        // later test.
        GoodsOrderDetailActivity.refundMode = 0;
        GoodsOrderDetailActivity.isSelectAll = false;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void refundLabelShowsOnlyForRefundStates() {
        // List type 5 is in the refund range, so the label joins refundStateName and refundCount
        // as 退款中*2; type 2 is outside it and gives an empty label.
        View refunding = new GoodsOrderDetailAdapter(activity, goods, 5).getView(0, null, parent);
        assertEquals("退款中*2", text(refunding, R.id.refundState));
        View paid = new GoodsOrderDetailAdapter(activity, goods, 2).getView(0, null, parent);
        assertEquals("", text(paid, R.id.refundState));
    }

    @Test
    public void giftAndBargainDecideThePrices() {
        GoodsOrderDetailAdapter adapter = new GoodsOrderDetailAdapter(activity, goods, 2);

        View oil = adapter.getView(0, null, parent);
        // The oil row shows actPrice as served and unitPrice prefixed with ￥ and struck through.
        assertEquals("88.00", text(oil, R.id.actPrice));
        TextView unit = oil.findViewById(R.id.unitPrice);
        assertEquals("￥99.00", unit.getText().toString());
        assertTrue((unit.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(View.GONE, oil.findViewById(R.id.giftText).getVisibility());
        assertEquals(View.VISIBLE, oil.findViewById(R.id.bargainTag).getVisibility());
        // Out of refund mode the count shows and nothing can be ticked.
        assertEquals(View.VISIBLE, oil.findViewById(R.id.goodsCount).getVisibility());
        assertEquals(View.GONE, oil.findViewById(R.id.selectBox).getVisibility());

        // The gift row shows its gift text and puts bargainMsg into both price views.
        View gift = adapter.getView(1, null, parent);
        assertEquals(View.VISIBLE, gift.findViewById(R.id.giftText).getVisibility());
        assertEquals("面议", text(gift, R.id.actPrice));
        assertEquals("面议", text(gift, R.id.unitPrice));
        assertEquals(View.GONE, gift.findViewById(R.id.bargainTag).getVisibility());
    }

    @Test
    public void refundModeOffersCheckboxOnlyOnReturnableGoods() {
        // Refund mode with select-all set: the oil row's box shows already ticked and hides its
        // back button, while the gift row does the reverse.
        GoodsOrderDetailActivity.refundMode = 1;
        GoodsOrderDetailActivity.isSelectAll = true;
        GoodsOrderDetailAdapter adapter = new GoodsOrderDetailAdapter(activity, goods, 6);

        View oil = adapter.getView(0, null, parent);
        CheckBox box = oil.findViewById(R.id.selectBox);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertTrue(box.isChecked());
        assertEquals(View.GONE, oil.findViewById(R.id.backButton).getVisibility());

        View gift = adapter.getView(1, null, parent);
        assertEquals(View.GONE, gift.findViewById(R.id.selectBox).getVisibility());
        assertEquals(View.VISIBLE, gift.findViewById(R.id.backButton).getVisibility());
    }

    @Test
    public void aRowTickedWithoutSelectAllIsStillTickedWhenScrolledBack() {
        GoodsOrderDetailActivity.refundMode = 1;
        // Distinct detail ids are set before the OrderDetailListAdapter run; the
        // GoodsOrderDetailAdapter run uses the goods as parsed.
        goods.get(0).setDetailId("55");
        goods.get(1).setDetailId("56");
        assertTickedRowStaysTickedWhenBoundAgain(new OrderDetailListAdapter(activity, goods, 2), R.id.isSelected);
    }

    @Test
    public void aGoodTickedWithoutSelectAllIsStillTickedWhenScrolledBack() {
        GoodsOrderDetailActivity.refundMode = 1;
        assertTickedRowStaysTickedWhenBoundAgain(new GoodsOrderDetailAdapter(activity, goods, 6), R.id.selectBox);
    }

    private void assertTickedRowStaysTickedWhenBoundAgain(BaseAdapter adapter, int boxId) {
        View row = adapter.getView(0, null, parent);
        // Refund mode is on and select-all off, so only this click ticks row 0.
        row.findViewById(boxId).performClick();
        // The list hands the row's view to the other goods, then back to the ticked one.
        adapter.getView(1, row, parent);
        adapter.getView(0, row, parent);
        // After the view is rebound to row 1 and back, the tick must come from row 0's own state,
        // not from what row 1 left in the view.
        assertTrue(((CheckBox) row.findViewById(boxId)).isChecked());
    }
}
