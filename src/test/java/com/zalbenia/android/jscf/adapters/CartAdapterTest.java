/*
 * Tests CartAdapter with cart goods parsed by JsonUtils, binding rows through getView and reading
 * what the adapter tells the cart screen from the application's broadcast intents as Robolectric
 * records them. ShopCartFragment.isEditMode is static, set before bind() since the row only shows
 * the stock controls when it is on, and reset after each test. The helpers give the newest
 * broadcast of one action and the text of the current row's quantity field.
 */
package com.zalbenia.android.jscf.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.CartAdapter;
import com.zalbenia.android.jscf.fragment.ShopCartFragment;
import com.zalbenia.android.jscf.response.ShopCarListHttpResponse04_282;
import com.zalbenia.android.jscf.utils.JsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedList;
import java.util.List;

/**
 * One shop's goods in the cart: ticking a row tells the cart screen (addOReduceGoods), and in edit
 * mode the quantity steppers and the typed quantity stay between 1 and the stock, each change being
 * told as boardUpODownGoods.
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
public class CartAdapterTest {

    private Activity activity;
    private ShopCarListHttpResponse04_282 goods;
    private View row;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The goods under test: quantity 2, stock "3.0" as a decimal string, unticked, one tag;
        // stock 3 is the cap for the steppers and the typed quantity.
        goods = JsonUtils.fromJson("{\"goodsId\":\"g9\",\"shopId\":\"s1\",\"goodsName\":\"Rice 10kg\","
                + "\"price\":\"59.00\",\"originPrice\":\"69.00\",\"nums\":2,\"stocks\":\"3.0\",\"checked\":\"0\","
                + "\"shopModeF\":\"\",\"buyType\":\"1\",\"tipList\":[\"new\"]}", ShopCarListHttpResponse04_282.class);
    }

    @After
    public void leaveEditMode() {
        ShopCartFragment.isEditMode = false;
    }

    /**
     * Builds a fresh adapter and row on each call, so changes to the goods or to edit mode must
     * come before it.
     */
    private void bind() {
        LinkedList<ShopCarListHttpResponse04_282> carts = new LinkedList<>();
        carts.add(goods);
        row = new CartAdapter(activity, carts).getView(0, null, new ListView(activity));
    }

    private List<Intent> broadcasts() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    }

    /**
     * Scans every recorded broadcast and keeps the last match, so it returns the newest intent of
     * that action, or null if none was sent.
     */
    private Intent last(String action) {
        Intent found = null;
        for (Intent intent : broadcasts()) {
            if (action.equals(intent.getAction())) {
                found = intent;
            }
        }
        return found;
    }

    private String quantity() {
        return ((EditText) row.findViewById(R.id.tv_quantity_edit)).getText().toString();
    }

    @Test
    public void tickingTheRowTellsTheCartAndKeepsTheBeanInStep() {
        bind();
        CheckBox box = row.findViewById(R.id.iv_select);
        assertFalse(box.isChecked());
        // nums 2 is shown as ×2 and price "59.00" as ￥59.00.
        assertEquals("×2", ((TextView) row.findViewById(R.id.gift_coupon_message)).getText().toString());
        assertEquals("￥59.00", ((TextView) row.findViewById(R.id.tvPriceValue)).getText().toString());

        // The first click on llSelected ticks the row: addOReduce 1 with the current quantity 2
        // and the goods id, and the bean's checked turns "1"; the second click sends 0 and turns
        // it "0".
        row.findViewById(R.id.llSelected).performClick();
        Intent ticked = last("addOReduceGoods");
        assertEquals(1, ticked.getIntExtra("addOReduce", -1));
        assertEquals(2, ticked.getIntExtra("goodsNums", -1));
        assertEquals("g9", ticked.getStringExtra("goodsId"));
        assertTrue(box.isChecked());
        assertEquals("1", goods.getChecked());

        row.findViewById(R.id.llSelected).performClick();
        assertEquals(0, last("addOReduceGoods").getIntExtra("addOReduce", -1));
        assertEquals("0", goods.getChecked());
    }

    @Test
    public void editModeSteppersStopAtStockAndAtOne() {
        ShopCartFragment.isEditMode = true;
        bind();
        assertEquals(View.VISIBLE, row.findViewById(R.id.llStockControl).getVisibility());

        // From 2 with stock 3, plus gives 3 and sends boardUpODownGoods with 3.
        row.findViewById(R.id.tv_plus).performClick();
        assertEquals("3", quantity());
        assertEquals(3, last("boardUpODownGoods").getIntExtra("goodsNums", -1));
        // A change in edit mode ticks the row.
        assertEquals("1", goods.getChecked());

        // Counting broadcasts first shows that a plus at the stock limit sends nothing and only
        // shows the toast.
        int told = broadcasts().size();
        row.findViewById(R.id.tv_plus).performClick();
        assertEquals("3", quantity());
        assertEquals(told, broadcasts().size());
        assertEquals("库存不足或者限购,请理性购买", ShadowToast.getTextOfLatestToast());

        // Two presses take 3 down to 1; a third press leaves it at 1, and the newest
        // boardUpODownGoods carries 1.
        row.findViewById(R.id.tv_reduce).performClick();
        row.findViewById(R.id.tv_reduce).performClick();
        assertEquals("1", quantity());
        row.findViewById(R.id.tv_reduce).performClick();
        assertEquals("1", quantity());
        assertEquals(1, last("boardUpODownGoods").getIntExtra("goodsNums", -1));
    }

    @Test
    public void typedQuantityAboveStockIsCutToStock() {
        ShopCartFragment.isEditMode = true;
        bind();
        ((EditText) row.findViewById(R.id.tv_quantity_edit)).setText("8");
        // Typing 8 over stock 3 rewrites the field to 3 and reports 3.
        assertEquals("3", quantity());
        assertEquals(3, last("boardUpODownGoods").getIntExtra("goodsNums", -1));

        ((EditText) row.findViewById(R.id.tv_quantity_edit)).setText("0");
        // Typing 0 is raised to the floor of 1 and reported as 1.
        assertEquals("1", quantity());
        assertEquals(1, last("boardUpODownGoods").getIntExtra("goodsNums", -1));
    }

    @Test
    public void aRecycledRowTellsOnlyItsCurrentGoods() {
        ShopCartFragment.isEditMode = true;
        ShopCarListHttpResponse04_282 other = JsonUtils.fromJson("{\"goodsId\":\"g8\",\"shopId\":\"s1\",\"goodsName\":\"Oil 5L\","
                + "\"price\":\"40.00\",\"nums\":1,\"stocks\":\"9\",\"checked\":\"0\",\"buyType\":\"1\",\"tipList\":[]}", ShopCarListHttpResponse04_282.class);
        LinkedList<ShopCarListHttpResponse04_282> carts = new LinkedList<>();
        carts.add(goods);
        carts.add(other);
        CartAdapter adapter = new CartAdapter(activity, carts);
        ListView parent = new ListView(activity);
        // The view first bound for g9 is reused for g8 (stock 9); typing 5 must then send exactly
        // one broadcast, naming g8 with 5, and nothing for g9.
        row = adapter.getView(1, adapter.getView(0, null, parent), parent);
        int told = broadcasts().size();

        ((EditText) row.findViewById(R.id.tv_quantity_edit)).setText("5");
        // 5 is within g8's stock of 9, so it stays as typed.
        assertEquals("5", quantity());
        List<Intent> all = broadcasts();
        List<Intent> sent = all.subList(told, all.size());
        assertEquals(1, sent.size());
        assertEquals("g8", sent.get(0).getStringExtra("goodsId"));
        assertEquals(5, sent.get(0).getIntExtra("goodsNums", -1));
    }

    @Test
    public void aRecycledRowLaysOutItsOwnTags() {
        // Laying out before and after rebinding with a changed tag list checks that the rebound
        // row's first tag has the new text and a real width once laid out again.
        bind();
        layOut(row);
        goods.setTipList(java.util.Arrays.asList("hot"));
        LinkedList<ShopCarListHttpResponse04_282> carts = new LinkedList<>();
        carts.add(goods);
        row = new CartAdapter(activity, carts).getView(0, row, new ListView(activity));
        layOut(row);

        View tag = ((android.view.ViewGroup) row.findViewById(R.id.llLabel)).getChildAt(0);
        assertEquals("hot", ((TextView) tag.findViewById(R.id.text)).getText().toString());
        assertTrue(tag.getWidth() > 0);
    }

    /**
     * Measures at an exact 1080 px width with unbounded height, then lays out at the measured
     * height so child views get real sizes.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }
}
