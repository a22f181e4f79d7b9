/*
 * Drives real browsing screens through the helpers inherited from HomeScreens. Each test stages
 * backend answers by request name with serve before opening a screen with open, then reads what
 * the screen sent with sent and what it shows with text, texts and view, looking views up by their
 * id names. started takes the next started intent, and idle waits for pending work, so tests drain
 * started before a click whose intent they want to inspect.
 */
package com.zalbenia.android.jscf.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalbenia.android.jscf.activity.AllShopActivity;
import com.zalbenia.android.jscf.activity.ClassActivity;
import com.zalbenia.android.jscf.activity.LoginActivity;
import com.zalbenia.android.jscf.activity.ManZheActivity;
import com.zalbenia.android.jscf.activity.MiaoShaActivity;
import com.zalbenia.android.jscf.activity.MiaoShaGuiZeActivity;
import com.zalbenia.android.jscf.activity.MyGoodsCollectionActivity;
import com.zalbenia.android.jscf.activity.PromotionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The browsing screens the home page opens: shops, collections, categories, promotions, flash sales. */
@RunWith(RobolectricTestRunner.class)
public class BrowsingTest extends HomeScreens {

    @Test
    public void aShopShowsItsGoodsAndIsCollected() throws Exception {
        // Signing in as member 88 comes first; the guest test below skips it and is sent to login
        // instead.
        signIn(88);
        serve("initShopMainPage", "{'code':'0000','data':{'shopId':'s1','shopName':'长江自营店','shopIntro':'码头直送',"
                + "'isMark':'0','couponList':[],'shareUrl':'u'}}");
        serve("shopGoodsList", "{'code':'0000','data':[{'goodsId':'g1','goodsName':'东北大米','appPrice':'39.90'}]}");
        serve("markShop", "{'code':'0000','msg':'收藏成功'}");
        // The answers are staged before open because the screen requests its data while starting.
        open(AllShopActivity.class, "shopId", "s1");

        assertEquals("s1", sent("initShopMainPage").getString("shopId"));
        assertEquals("长江自营店", text("tv_shopName"));
        assertTrue(texts(view("undistribute_goods")).contains("东北大米"));
        click("tv_collection");
        // A collect click sends markShop with type 1, and the button then reads "已收藏".
        assertEquals(1, sent("markShop").getInt("type"));
        assertEquals("已收藏", text("tv_collection"));
    }

    @Test
    public void aGuestCannotCollectAShop() throws Exception {
        open(AllShopActivity.class, "shopId", "s1");
        // The first started() call takes any intent queued while opening, so the next call returns
        // the one caused by the click.
        started();
        click("tv_collection");
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void collectedGoodsAreListedAndRemoved() throws Exception {
        signIn(88);
        serve("markList", "{'code':'0000','data':{'list':[{'goodsId':'g1','goodsName':'东北大米','price':'39.90',"
                + "'appPrice':'39.90','stocks':'5','saleType':'0','innNum':'0','praiseRate':'99%'}]}}");
        serve("dropMarkGoods", "{'code':'0000','msg':'ok'}");
        open(MyGoodsCollectionActivity.class);
        ListView list = (ListView) view("lv_goods");
        assertTrue(texts(list).contains("东北大米"));

        // Clicking operation_tv enters edit mode, and its text becomes "完成".
        click("operation_tv");
        assertEquals("完成", text("operation_tv"));
        View delete = null;
        // Scans the visible children for the first one that has a delete view, rather than
        // assuming which row holds the goods item.
        for (int i = 0; delete == null && i < list.getChildCount(); i++) {
            delete = list.getChildAt(i).findViewById(com.zalbenia.android.jscf.R.id.delete);
        }
        delete.performClick();
        // The wait lets the drop request finish and its toast and empty layout appear.
        idle(1500);
        assertEquals("g1", sent("dropMarkGoods").getJSONArray("goodsIds").getString(0));
        assertEquals("已成功移出收藏夹", ShadowToast.getTextOfLatestToast());
        // The only collected item is gone, so the empty layout shows.
        assertEquals(View.VISIBLE, view("emptyLayout").getVisibility());
    }

    @Test
    public void categoriesLoadTheFirstCategorysGoodsAndSort() throws Exception {
        serve("goodsClassCategory", "{'code':'0000','data':{'list':[{'categoryId':'7','name':'粮油',"
                + "'secondCategoryList':[{'categoryId':'71','name':'大米'},{'categoryId':'72','name':'食用油'}]}]}}");
        serve("searchGoods", "{'code':'0000','data':{'page':1,'list':[{'goodsId':'g1','goodsName':'东北大米',"
                + "'goodsForType':'自营','price':'39.90','actTags':[]}]}}");
        open(ClassActivity.class);
        // The goods request uses the first subcategory (71) of the first category.
        assertEquals("71", sent("searchGoods").getString("categoryId"));
        assertTrue(texts(view("firstCategoryRecycler")).contains("食用油"));
        assertTrue(texts(view("goodsRecycler")).contains("东北大米"));
        click("tvSalesSort");
        // Sorting by sales resends searchGoods with orderIndex 1.
        assertEquals(1, sent("searchGoods").getInt("orderIndex"));
    }

    @Test
    public void promotionsListTheServedNotices() throws Exception {
        serve("pageNoticeTypeDetail", "{'code':'0000','data':[{'activiTitle':'满100减10','activiDesc':'全场通用','hasFailed':'0'}]}");
        open(PromotionsActivity.class, "type_code", "t7");
        assertEquals("t7", sent("pageNoticeTypeDetail").getString("noticeTypeCode"));
        assertEquals("优惠促销", text("tv_top_title"));
        // The notices list is found by android.R.id.list on the current screen.
        assertTrue(texts(host.current().findViewById(android.R.id.list)).contains("满100减10"));
    }

    @Test
    public void anEndedDiscountSaysSo() throws Exception {
        serve("queryFullDiscount", "{'code':'0000','data':{'list':[],'bannerList':[]}}");
        open(ManZheActivity.class);
        // As a guest the discount request carries an empty memberId, and an empty list gives the
        // "活动已结束" toast.
        assertEquals("", sent("queryFullDiscount").getString("memberId"));
        assertEquals("活动已结束", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void flashSalesListTheServedCasesAndTheirRules() throws Exception {
        serve("coreRestBackup", "{'code':'0000','data':{'bannerList':[],'listViewUrl':'','list':[{'smtCaseId':'c1',"
                + "'startTime':'1','endTime':'9999999999','nowTime':'2','tip':'限时秒杀','goodsList':[{'goodsId':'g1',"
                + "'goodsName':'东北大米','minPrice':'29.90','refPrice':'39.90','stocks':'5','hasSales':'1','rate':'20'}]}]}}");
        open(MiaoShaActivity.class);
        // The flash-sale request names serviceCode "0005".
        assertEquals("0005", sent("coreRestBackup").getString("serviceCode"));
        assertTrue(texts(view("highList02")).contains("东北大米"));
        started();
        click("tv_guize");
        Intent rules = started();
        assertEquals(MiaoShaGuiZeActivity.class.getName(), rules.getComponent().getClassName());
        // host.open starts the rules screen, so that the back click lands on it and finishes it.
        android.app.Activity page = host.open(rules);
        click("btnBack");
        assertTrue(page.isFinishing());
    }

    @Test
    public void aCategoryWithoutSubcategoriesEmptiesTheGoods() throws Exception {
        serve("goodsClassCategory", "{'code':'0000','data':{'list':[{'categoryId':'7','name':'粮油',"
                + "'secondCategoryList':[{'categoryId':'71','name':'大米'}]},{'categoryId':'8','name':'饮料','secondCategoryList':[]}]}}");
        serve("searchGoods", "{'code':'0000','data':{'page':1,'list':[{'goodsId':'g1','goodsName':'东北大米',"
                + "'goodsForType':'自营','price':'39.90','actTags':[]}]}}");
        open(ClassActivity.class);
        ((ViewGroup) view("secondCategoryRecycler")).getChildAt(1).performClick();
        // The click above hits the second entry of secondCategoryRecycler, the "饮料" category with
        // no subcategories; the goods list must then lose the earlier goods.
        idle(1500);
        assertFalse(texts(view("goodsRecycler")).contains("东北大米"));
    }

    @Test
    public void aFailedPageOfCollectedGoodsIsAskedForAgain() throws Exception {
        signIn(88);
        serve("markList", "{'code':'0000','data':{'list':[{'goodsId':'g1','goodsName':'东北大米','price':'39.90',"
                + "'appPrice':'39.90','stocks':'5','saleType':'0','innNum':'0','praiseRate':'99%'}]}}");
        open(MyGoodsCollectionActivity.class);
        ListView list = (ListView) view("lv_goods");
        // The first page loaded fine, and every later markList answer now fails.
        serve("markList", "{'code':'9999','msg':'稍后再试'}");
        list.getChildAt(list.getChildCount() - 1).performClick();
        idle(1500);
        list.getChildAt(list.getChildCount() - 1).performClick();
        idle(1500);
        // The last child is clicked twice and both loads fail; the latest request still asks for
        // page 1, so a failed page is asked for again rather than skipped.
        assertEquals(1, sent("markList").getInt("page"));
    }

    @Test
    public void stoppingAtTheEndWhileASortLoadsDoesNotRepeatTheCategorysGoods() throws Exception {
        serve("goodsClassCategory", "{'code':'0000','data':{'list':[{'categoryId':'7','name':'粮油',"
                + "'secondCategoryList':[{'categoryId':'71','name':'大米'}]}]}}");
        serve("searchGoods", "{'code':'0000','data':{'page':1,'list':[{'goodsId':'g1','goodsName':'东北大米',"
                + "'goodsForType':'自营','price':'39.90','actTags':[]}]}}");
        open(ClassActivity.class);
        androidx.recyclerview.widget.RecyclerView goods = (androidx.recyclerview.widget.RecyclerView) view("goodsRecycler");

        // Starts the sales-sort load and, before it completes, signals that scrolling stopped at
        // the end.
        view("tvSalesSort").performClick();
        // Reads the listener the screen set in the RecyclerView's single-listener field, so the
        // idle scroll state can be fired without scrolling.
        java.lang.reflect.Field listener = androidx.recyclerview.widget.RecyclerView.class.getDeclaredField("mScrollListener");
        listener.setAccessible(true);
        ((androidx.recyclerview.widget.RecyclerView.OnScrollListener) listener.get(goods))
                .onScrollStateChanged(goods, androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE);
        idle(1500);
        // The sort load and the end-of-list load together leave only one item, so the category's
        // goods are not appended twice.
        assertEquals(1, goods.getAdapter().getItemCount());
    }
}
