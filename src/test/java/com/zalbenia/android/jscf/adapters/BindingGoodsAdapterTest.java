/*
 * Tests BindingGoodsAdapter against the static list BindingGoodsActivity.selectedGoods, which each
 * test fills with one AddBindingVo per order, in the adapter's order, before binding rows. The
 * adapter reads each row's tick from that list by position and writes changes back to the same
 * index, so the list and the orders must line up one to one. Orders are parsed with Gson, and rows
 * are bound through getView with a plain ListView parent. Because the list is static it outlives a
 * test and is cleared after each one.
 */
package com.zalbenia.android.jscf.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.BindingGoodsActivity;
import com.zalbenia.android.jscf.adapter.BindingGoodsAdapter;
import com.zalbenia.android.jscf.response.AddBindingVo;
import com.zalbenia.android.jscf.response.BindingAListDetialVo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The pickup orders to bind to an oil order: each row's tick follows the screen's selection list
 * (all ticked at first), unticking writes back into that list at the row's place, and the order
 * state is named.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingGoodsAdapterTest {

    /**
     * Two orders in states "2" and "5", which the first test expects to be named 待备货 and 待取货;
     * goodsCount "3" is expected as 共3件商品.
     */
    private static final String ORDERS = "["
            + "{\"snCode\":\"SN1\",\"orderId\":\"o1\",\"orderState\":\"2\",\"goodsCount\":\"3\",\"createTime\":\"2020-06-01\",\"totalPrice\":\"90.00\"},"
            + "{\"snCode\":\"SN2\",\"orderId\":\"o2\",\"orderState\":\"5\",\"goodsCount\":\"1\",\"createTime\":\"2020-06-02\",\"totalPrice\":\"12.00\"}]";

    @After
    public void clearSelection() {
        // Without clearing, the next test would append behind these entries and positions would no
        // longer match its orders.
        BindingGoodsActivity.selectedGoods.clear();
    }

    @Test
    public void tickFollowsAndWritesTheSelectionByPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<BindingAListDetialVo> orders = new Gson().fromJson(ORDERS, new TypeToken<ArrayList<BindingAListDetialVo>>() {}.getType());
        // As the screen does on load: every order starts ticked.
        for (BindingAListDetialVo order : orders) {
            AddBindingVo chosen = new AddBindingVo();
            chosen.setSncode(order.getSnCode());
            chosen.setIsSelect("1");
            BindingGoodsActivity.selectedGoods.add(chosen);
        }
        BindingGoodsAdapter adapter = new BindingGoodsAdapter(activity, orders);
        ListView parent = new ListView(activity);

        View first = adapter.getView(0, null, parent);
        assertEquals("共3件商品", ((TextView) first.findViewById(R.id.tv_goods_count)).getText().toString());
        // The order state's name is written into the tv_total_price view, not a price.
        assertEquals("待备货", ((TextView) first.findViewById(R.id.tv_total_price)).getText().toString());
        View second = adapter.getView(1, null, parent);
        assertEquals("待取货", ((TextView) second.findViewById(R.id.tv_total_price)).getText().toString());
        CheckBox box = second.findViewById(R.id.cb_binding);
        assertTrue(box.isChecked());

        // Unticking the second row changes only the entry at index 1 to "0"; the list keeps both
        // entries and index 0 stays "1".
        box.setChecked(false);
        assertEquals(2, BindingGoodsActivity.selectedGoods.size());
        assertEquals("SN2", BindingGoodsActivity.selectedGoods.get(1).getSncode());
        assertEquals("0", BindingGoodsActivity.selectedGoods.get(1).getIsSelect());
        assertEquals("1", BindingGoodsActivity.selectedGoods.get(0).getIsSelect());
        // A row bound again takes its tick from the list.
        BindingGoodsActivity.selectedGoods.get(0).setIsSelect("0");
        // Rebinding reuses the first view as convertView, and its tick must follow the "0" just
        // set at index 0.
        assertFalse(((CheckBox) adapter.getView(0, first, parent).findViewById(R.id.cb_binding)).isChecked());
    }

    @Test
    public void aRecycledRowLeavesTheSelectionOfItsFormerOrder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<BindingAListDetialVo> orders = new Gson().fromJson(ORDERS, new TypeToken<ArrayList<BindingAListDetialVo>>() {}.getType());
        // Order 0 starts unticked and order 1 ticked, so a row that kept its former order's tick
        // would show checked.
        String[] ticks = {"0", "1"};
        for (int i = 0; i < orders.size(); i++) {
            AddBindingVo chosen = new AddBindingVo();
            chosen.setSncode(orders.get(i).getSnCode());
            chosen.setIsSelect(ticks[i]);
            BindingGoodsActivity.selectedGoods.add(chosen);
        }
        BindingGoodsAdapter adapter = new BindingGoodsAdapter(activity, orders);
        ListView parent = new ListView(activity);

        // The view first bound for position 1 (ticked) is reused for position 0 (unticked); the
        // box must show position 0's state, and the rebinding must leave index 1's entry at "1".
        View row = adapter.getView(0, adapter.getView(1, null, parent), parent);
        assertFalse(((CheckBox) row.findViewById(R.id.cb_binding)).isChecked());
        assertEquals("1", BindingGoodsActivity.selectedGoods.get(1).getIsSelect());
    }
}
