/*
 * Checks ShopCarAdapter against three shops built from JSON and against the static state it shares
 * with ShopCartFragment. That state is selectedGoods, the goods counted as chosen, and
 * isNormalMode, which is false while the cart is being edited. Building the adapter rewrites the
 * goods of a shop flagged "1". getView then checks each shop's goods against selectedGoods to set
 * the shop box. A header tap is observed as a broadcast recorded by Robolectric's shadow
 * application.
 */
package com.zalbenia.android.jscf.adapters2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.ShopCarAdapter;
import com.zalbenia.android.jscf.fragment.ShopCartFragment;
import com.zalbenia.android.jscf.response.ShopCarListHttpResponse04_282;
import com.zalbenia.android.jscf.response.ShopCarListHttpResponse20_282;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.view.MyListView01;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedList;
import java.util.List;

/**
 * The cart's shop rows (ShopCartFragment): a shop's "all" flag is pushed down to its goods, the
 * shop box is checked only when every one of its goods is selected, and a tap on the shop header
 * tells the cart to select or drop the whole shop.
 */
@RunWith(RobolectricTestRunner.class)
public class CartShopSelectionTest {
    private Activity activity;
    private ListView parent;
    private LinkedList<ShopCarListHttpResponse20_282> shops;

    /**
     * Builds one unchecked goods entry that uses the id in both goodsId and goodsName; for
     * example, goods("g1") is named "Goods g1".
     */
    private static String goods(String id) {
        return "{\"goodsId\":\"" + id + "\",\"goodsName\":\"Goods " + id + "\",\"price\":\"9.90\",\"originPrice\":\"12.00\","
                + "\"nums\":1,\"stocks\":\"10\",\"checked\":\"0\",\"tipList\":[],\"buyType\":\"1\"}";
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new ListView(activity);
        shops = new LinkedList<>();
        // Each row holds the shop id, the isAllSelected flag, the first goods id and an optional
        // second; s2 has one goods because its last entry is null.
        String[][] rows = {{"s1", "1", "g1", "g2"}, {"s2", "2", "g3", null}, {"s3", "0", "g4", "g5"}};
        for (String[] r : rows) {
            // Joins one or two goods objects with a comma; for example, row s1 gives
            // goods(g1),goods(g2).
            String list = goods(r[2]) + (r[3] == null ? "" : "," + goods(r[3]));
            shops.add(JsonUtils.fromJson("{\"shopId\":\"" + r[0] + "\",\"shopName\":\"Shop " + r[0] + "\",\"companyName\":\"null\","
                    + "\"isAllSelected\":\"" + r[1] + "\",\"showShopCouponFlag\":\"1\",\"goodsList\":[" + list + "]}",
                    ShopCarListHttpResponse20_282.class));
        }
        // Both fields are static and shared with the fragment, so each test starts from an empty
        // selection in normal mode.
        ShopCartFragment.selectedGoods = new LinkedList<>();
        ShopCartFragment.isNormalMode = true;
    }

    @After
    public void tearDown() {
        // The second test switches to editing mode; this puts the static back for later tests.
        ShopCartFragment.isNormalMode = true;
    }

    private void select(int shop, int goods) {
        // Adds the goods object that the shop itself holds, not a copy built from the same JSON.
        ShopCartFragment.selectedGoods.add(shops.get(shop).getGoodsList().get(goods));
    }

    @Test
    public void shopFlagReachesItsGoodsAndTheBoxFollowsTheSelection() {
        ShopCarAdapter adapter = new ShopCarAdapter(activity, shops);
        List<ShopCarListHttpResponse04_282> first = shops.get(0).getGoodsList();
        // Flag "1" on s1 makes the constructor set every goods to checked "1" and copy the shop id
        // into it. The flag "2" on s2 leaves its goods at "0".
        assertEquals("1", first.get(0).getChecked());
        assertEquals("1", first.get(1).getChecked());
        assertEquals("s1", first.get(1).getShopId());
        assertEquals("0", shops.get(1).getGoodsList().get(0).getChecked());

        // Shop 0 gets both of its goods selected, and shop 2 only one of its two.
        select(0, 0);
        select(0, 1);
        select(2, 0);

        View whole = adapter.getView(0, null, parent);
        assertTrue(((CheckBox) whole.findViewById(R.id.cb)).isChecked());
        // The shop row nests a MyListView01 with one child per goods, so s1 has 2.
        assertEquals(2, ((MyListView01) whole.findViewById(R.id.lv_cart_01)).getChildCount());
        assertEquals("Shop s1", ((TextView) whole.findViewById(R.id.tv_shopname_01)).getText().toString());
        // isAllSelected takes no arguments, yet its answer goes from true to false between these
        // two getView calls alone. It therefore follows the shop rows drawn so far.
        assertTrue(adapter.isAllSelected());

        View half = adapter.getView(2, null, parent);
        assertFalse(((CheckBox) half.findViewById(R.id.cb)).isChecked());
        assertFalse(adapter.isAllSelected());
    }

    @Test
    public void headerTapTellsTheCartAndCouponIconOnlyShowsOutsideEditing() {
        ShopCarAdapter adapter = new ShopCarAdapter(activity, shops);
        View row = adapter.getView(1, null, parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_gouwuche_quan).getVisibility());

        // Shop s2 has nothing selected, so the tap checks its box and asks the cart to add the
        // whole shop.
        row.findViewById(R.id.ll_shop_header).performClick();
        assertTrue(((CheckBox) row.findViewById(R.id.cb)).isChecked());
        // Robolectric records every broadcast sent, and the last one is the tap's.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("boardAddOReduceShop", last.getAction());
        assertEquals(1, last.getIntExtra("position", -1));
        // position is the row index and isAddOReduce true asks to add. The defaults -1 and false
        // would fail these checks if the extras were missing.
        assertTrue(last.getBooleanExtra("isAddOReduce", false));

        ShopCartFragment.isNormalMode = false;
        row = adapter.getView(1, null, parent);
        // In editing mode the coupon icon is INVISIBLE, not GONE, so it keeps its space in the
        // row.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.iv_gouwuche_quan).getVisibility());
    }
}
