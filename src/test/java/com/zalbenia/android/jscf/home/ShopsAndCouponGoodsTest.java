/*
 * Drives the shop list and coupon goods screens against served JSON replies, and checks both the
 * request bodies the screens send and what they show. Each test writes its replies with serve
 * before open, because open lets the screen's first requests answer at once.
 */
package com.zalbenia.android.jscf.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.zalbenia.android.jscf.activity.CouponUseGoodsListActivity;
import com.zalbenia.android.jscf.activity.GoodShopListActivity;
import com.zalbenia.android.jscf.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shop list by category, and the goods a coupon can be used on. */
@RunWith(RobolectricTestRunner.class)
public class ShopsAndCouponGoodsTest extends HomeScreens {

    private static final String CATEGORIES = "{'code':'0000','data':[{'categoryId':'1','name':'推荐'},{'categoryId':'m','name':'我的'}]}";

    @Test
    public void shopsOfTheFirstCategoryAreListed() throws Exception {
        serve("initShopListPage", CATEGORIES);
        serve("recoList", "{'code':'0000','data':[{'shop_id':'s1','shop_name':'长江自营店','goodsList':["
                + "{'goods_id':'g1','big_pic':''},{'goods_id':'g2','big_pic':''},{'goods_id':'g3','big_pic':''}]}]}");
        open(GoodShopListActivity.class);
        // The first category's id, "1" in CATEGORIES, goes out as the type of the opening shop
        // request.
        assertEquals("1", sent("recoList").getString("type"));
        assertTrue(texts(view("category_grid")).contains("我的"));
        // The list has a framework id, which view() cannot resolve since it looks names up in the
        // app's own package, so the id is searched on the current screen directly.
        assertTrue(texts(host.current().findViewById(android.R.id.list)).contains("长江自营店"));
    }

    @Test
    public void myShopsNeedALoginAndAnEmptyCategoryShowsTheEmptyView() throws Exception {
        serve("initShopListPage", CATEGORIES);
        // A non-"0000" code with an empty data array is what leaves the empty view showing.
        serve("recoList", "{'code':'1111','msg':'none','data':[]}");
        open(GoodShopListActivity.class);
        assertEquals(View.VISIBLE, view("lo_empty_view").getVisibility());
        // Drops the oldest started intent, so that the next started() reads the screen the
        // category click asks for.
        started();
        GridView grid = (GridView) view("category_grid");
        // Position 1 is "我的" (categoryId 'm'), the second entry in CATEGORIES.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        // Still one shop request: choosing "我的" without a login sends the user to log in rather
        // than fetching shops.
        assertEquals(1, backend.requests("recoList").size());
    }

    @Test
    public void couponGoodsAreSearchedByName() throws Exception {
        serve("getCouponUseGoodsList", "{'code':'0000','data':{'snName':'满50减5券','page':0,'goodsList':["
                + "{'goodsId':'g1','goodsName':'东北大米','price':'39.90','appPrice':39.9,'actTags':[]}]}}");
        open(CouponUseGoodsListActivity.class, "snCode", "sn9");
        assertEquals("sn9", sent("getCouponUseGoodsList").getString("snCode"));
        assertEquals("满50减5券", text("tv_sn_name"));

        ((EditText) view("et_content")).setText(" 大米 ");
        click("btn_search");
        assertEquals("大米", sent("getCouponUseGoodsList").getString("goodsName"));
        assertEquals(0, sent("getCouponUseGoodsList").getInt("page"));
    }

    @Test
    public void aShopWithFewerThanThreeGoodsIsListed() throws Exception {
        serve("initShopListPage", CATEGORIES);
        // A single goods entry, against three in the first test, must not keep the shop out of the
        // list.
        serve("recoList", "{'code':'0000','data':[{'shop_id':'s2','shop_name':'小店','goodsList':[{'goods_id':'g1','big_pic':''}]}]}");
        open(GoodShopListActivity.class);
        assertTrue(texts(host.current().findViewById(android.R.id.list)).contains("小店"));
    }
}
