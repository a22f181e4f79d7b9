/*
 * Exercises search from start to finish: reaching the search page from home, handing a typed query
 * to the result screen, the result request and its list, and how the sort controls and category
 * tab respond. Screens are chained by taking the intent a click started and opening it with
 * host.open, then idling so served answers arrive before views are read.
 */
package com.zalbenia.android.jscf.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.zalbenia.android.jscf.activity.HomeActivity;
import com.zalbenia.android.jscf.activity.ProductSearchDetialActivity;
import com.zalbenia.android.jscf.activity.SearchGoodsActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Searching: the search page, the result list and its sorting. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends HomeScreens {

    /**
     * Two goods, g1 and g2, both expected by name in the result list. appPrice is served as a
     * number while price is a string.
     */
    private static final String GOODS = "{'code':'0000','data':{'page':1,'cateList':[],'list':["
            + "{'goodsId':'g1','goodsName':'东北大米','goodsForType':'自营','price':'39.90','appPrice':39.9,'actTags':[]},"
            + "{'goodsId':'g2','goodsName':'泰国香米','goodsForType':'自营','price':'59.00','appPrice':59.0,'actTags':[]}]}}";

    @Test
    public void searchFromHomeShowsTheServedGoods() throws Exception {
        serve("getHotKey", "{'code':'0000','data':{'list':['大米','牛奶']}}");
        serve("searchGoods", GOODS);
        open(HomeActivity.class);
        // One earlier launched intent is taken first, so the next started() is the one the search
        // bar click starts.
        started();
        click("llSearch");
        // Opens the search page from the intent home started, so the page gets exactly the extras
        // home passed.
        host.open(started());
        idle(1500);
        assertTrue(texts(view("id_flowlayout")).contains("牛奶"));

        ((EditText) view("etSearch")).setText("大米");
        click("tvSearch");
        Intent results = started();
        assertEquals(ProductSearchDetialActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("大米", results.getStringExtra("keyWords"));
        // flag "0" here goes with saleType 0 in the request below, as flag "1" goes with saleType
        // 1 in the sorting test.
        assertEquals("0", results.getStringExtra("flag"));

        host.open(results);
        idle(1500);
        JSONObject sent = sent("searchGoods");
        assertEquals("大米", sent.getString("keyWords"));
        assertEquals(0, sent.getInt("saleType"));
        String shown = texts(view("goods_recycler"));
        assertTrue(shown, shown.contains("东北大米") && shown.contains("泰国香米"));
        assertEquals(View.VISIBLE, view("relativeLayout4").getVisibility());
    }

    @Test
    public void anEmptySearchIsRefused() throws Exception {
        open(SearchGoodsActivity.class);
        started();
        click("tvSearch");
        // An empty query stops at a toast and starts no result screen.
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }

    @Test
    public void sortingAsksAgainInTheChosenOrder() throws Exception {
        serve("searchGoods", GOODS);
        open(ProductSearchDetialActivity.class, "keyWords", "米", "categoryName", "米", "flag", "1");
        assertEquals(1, sent("searchGoods").getInt("saleType"));

        // The first sales click asks with orderIndex "1". Each ll_clear click then changes it,
        // first to "3" and then to "2".
        click("tv_sales_sort");
        assertEquals("1", sent("searchGoods").getString("orderIndex"));
        click("ll_clear");
        assertEquals("3", sent("searchGoods").getString("orderIndex"));
        click("ll_clear");
        assertEquals("2", sent("searchGoods").getString("orderIndex"));
        int asked = backend.requests("searchGoods").size();
        click("tv_sales_sort");
        click("tv_sales_sort");
        // The two further sales clicks together add a single request.
        assertEquals(asked + 1, backend.requests("searchGoods").size());
    }

    @Test
    public void theCategoryTabWaitsForAnAnsweredSearch() throws Exception {
        open(ProductSearchDetialActivity.class, "keyWords", "米", "categoryName", "米", "flag", "1");
        click("ll_category");
        // With no searchGoods answer served, the category click does not bring up the mask.
        assertTrue(view("lay_mask").getVisibility() != View.VISIBLE);
    }
}
