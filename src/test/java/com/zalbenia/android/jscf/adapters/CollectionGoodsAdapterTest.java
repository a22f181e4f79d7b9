/*
 * Tests CollectionGoodsAdapter over three saved goods parsed by Gson: one priced, one with the
 * bargain flag, one priced zero without innNum. The price line comes from appPrice with grouping
 * and two decimals, or from bargainMsg when bargainFlag is "1".
 * MyGoodsCollectionActivity.isEditMode is static and read when a row is bound, so the test rebinds
 * after turning it on. Removal is checked through the broadcast the delete button sends.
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
import com.zalbenia.android.jscf.activity.MyGoodsCollectionActivity;
import com.zalbenia.android.jscf.adapter.CollectionGoodsAdapter;
import com.zalbenia.android.jscf.response.CollectionListGoodsVo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved goods list: the app price with thousands grouping and two decimals (or the bargain
 * text), the edit controls only in edit mode, and removal handed to the screen by broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionGoodsAdapterTest {

    /**
     * g1 checks formatting and innNum, g2 the bargain text, g3 a zero price and a missing innNum.
     */
    private static final String GOODS = "["
            + "{\"goodsId\":\"g1\",\"goodsName\":\"Generator\",\"appPrice\":\"1234.5\",\"price\":\"1500\",\"bargainFlag\":\"0\",\"innNum\":\"3\"},"
            + "{\"goodsId\":\"g2\",\"goodsName\":\"Net\",\"appPrice\":\"0\",\"price\":\"80\",\"bargainFlag\":\"1\",\"bargainMsg\":\"面议\"},"
            + "{\"goodsId\":\"g3\",\"goodsName\":\"Gloves\",\"appPrice\":\"0\",\"price\":\"5\",\"bargainFlag\":\"0\"}]";

    // edit mode is static: the collection screen's own test may leave it on
    @Before
    @After
    public void leaveEditMode() {
        MyGoodsCollectionActivity.isEditMode = false;
    }

    @Test
    public void pricesEditModeAndRemoval() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<CollectionListGoodsVo> goods = new Gson().fromJson(GOODS, new TypeToken<ArrayList<CollectionListGoodsVo>>() {}.getType());
        CollectionGoodsAdapter adapter = new CollectionGoodsAdapter(activity, goods);
        ListView parent = new ListView(activity);

        View first = adapter.getView(0, null, parent);
        // 1234.5 gains a grouping comma and a second decimal; the original price comes from price
        // behind the 原价: ¥ prefix.
        assertEquals("1,234.50", ((TextView) first.findViewById(R.id.goods_price)).getText().toString());
        assertEquals("原价: ¥1500", ((TextView) first.findViewById(R.id.original_price)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.edit_layout).getVisibility());
        assertEquals("面议", ((TextView) adapter.getView(1, null, parent).findViewById(R.id.goods_price)).getText().toString());
        View third = adapter.getView(2, null, parent);
        assertEquals("0.00", ((TextView) third.findViewById(R.id.goods_price)).getText().toString());
        // With no innNum the view is INVISIBLE, so it keeps its space rather than collapsing as
        // GONE would.
        assertEquals(View.INVISIBLE, third.findViewById(R.id.inn_num).getVisibility());

        MyGoodsCollectionActivity.isEditMode = true;
        // Rebinds because rows bound earlier were built with edit mode off.
        View editing = adapter.getView(2, null, parent);
        assertEquals(View.VISIBLE, editing.findViewById(R.id.edit_layout).getVisibility());
        // Delete broadcasts removeCollectGoods with the goods id and the row position, here g3 at
        // 2, for the screen to act on.
        editing.findViewById(R.id.delete).performClick();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent remove = sent.get(sent.size() - 1);
        assertEquals("removeCollectGoods", remove.getAction());
        assertEquals("g3", remove.getStringExtra("goodsId"));
        assertEquals(2, remove.getIntExtra("position", -1));
    }
}
