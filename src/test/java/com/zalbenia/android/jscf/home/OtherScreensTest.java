/*
 * Checks the smaller screens through the HomeScreens helpers: each test serves JSON for the
 * endpoints a screen calls, opens it by class with extras or by a built intent, then reads request
 * bodies, listed texts, started intents and toasts. PictureHost gives PictrueFragment an activity
 * to live in, and one test recreates activities to check that the pictures and the counter
 * survive. BindingGoodsActivity keeps chosen goods in a static list, so the empty-list test clears
 * it first.
 */
package com.zalbenia.android.jscf.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.BindingGoodsActivity;
import com.zalbenia.android.jscf.activity.CharacteristicThemePavilionActivity;
import com.zalbenia.android.jscf.activity.SmtGoodsDetailActivity;
import com.zalbenia.android.jscf.activity.YinXiaoHuoDongActivity;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.activity.GoodsDetailActivity;
import com.zalbenia.android.jscf.activity.MustBuyActivity;
import com.zalbenia.android.jscf.activity.NewHandPlaceListActivity;
import com.zalbenia.android.jscf.activity.ReduceThePriceActivity;
import com.zalbenia.android.jscf.activity.ReserveActivity;
import com.zalbenia.android.jscf.activity.SecondClassfyListActivity;
import com.zalbenia.android.jscf.activity.ShanGouGuiZeActivity;
import com.zalbenia.android.jscf.activity.ShowBigPictrue;
import com.zalbenia.android.jscf.fragment.PictrueFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The smaller screens: goods lists, goods to bind to an order, pictures, rules and the reserve page. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest extends HomeScreens {

    @Test
    public void mustBuyGoodsAreListedAndOpenTheirDetail() throws Exception {
        // goods_id is a number in the reply but must reach GoodsDetailActivity as the string '12'.
        serve("intoStoreToBuyList", "{'code':'0000','data':{'list':[{'goods_id':12,'goods_name':'东北大米',"
                + "'big_pic':'','maxPrice':'39.90','minPrice':'29.90','rate':80,'stocks':5,'bargainFlag':'0'}]}}");
        open(MustBuyActivity.class);
        // The list is asked for from page 1.
        assertEquals(1, sent("intoStoreToBuyList").getInt("page"));
        AdapterView<?> grid = (AdapterView<?>) view("goods_grid");
        assertTrue(texts(grid).contains("东北大米"));
        // Drains the intents from opening, so the next one comes from the item click.
        started();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent next = started();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("goodsId"));
    }

    @Test
    public void priceCutAndNewMemberGoodsShowWhatIsServed() throws Exception {
        serve("smtHighList", "{'code':'0000','data':{'bannerList':[],'highList':[{'goodsname':'东北大米',"
                + "'preference':'直降10元','highprice':'39.90','goodsid':'g1','doc':'','stocks':'5','imgurl':''}]}}");
        open(ReduceThePriceActivity.class);
        assertTrue(texts(view("grid_table")).contains("东北大米"));

        serve("coreRest", "{'code':'0000','data':{'list':[{'goodsId':'g2','goodsName':'新人牛奶','bigPic':'',"
                + "'rate':'50','maxPrice':'20','minPrice':'9.9','stocks':'5'}]}}");
        open(NewHandPlaceListActivity.class);
        // New-member goods use the shared coreRest endpoint with service code 0001; the promotion
        // test uses 0003 on the same endpoint.
        assertEquals("0001", sent("coreRest").getString("serviceCode"));
        assertTrue(texts(view("lv_goods_list")).contains("新人牛奶"));
    }

    @Test
    public void aPriceCutGoodsAddedOnAReopenedScreenGoesToTheCartOnce() throws Exception {
        signIn(7);
        serve("smtHighList", "{'code':'0000','data':{'bannerList':[],'highList':[{'goodsname':'东北大米',"
                + "'preference':'直降10元','highprice':'39.90','goodsid':'g1','doc':'','stocks':'5','imgurl':''}]}}");
        // The screen is opened and finished, then opened again; only the second screen may answer
        // the buy button, so exactly one addGoodsIntoCart request must follow.
        open(ReduceThePriceActivity.class).finish();
        open(ReduceThePriceActivity.class);
        ((AdapterView<?>) view("grid_table")).getChildAt(0).findViewById(R.id.buy_buttom_01_strike).performClick();
        idle(1500);
        assertEquals(1, backend.requests("addGoodsIntoCart").size());
        assertEquals("g1", sent("addGoodsIntoCart").getString("goodsId"));
    }

    @Test
    public void aSecondCategorySearchesItsGoods() throws Exception {
        serve("searchGoods", "{'code':'0000','data':{'page':1,'list':[]}}");
        // categoryId goes as an int extra and must be sent as the number 71.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SecondClassfyListActivity.class)
                .putExtra("categoryId", 71).putExtra("categoryName", "大米");
        host.open(intent);
        idle(1500);
        assertEquals(71, sent("searchGoods").getInt("categoryId"));
    }

    @Test
    public void goodsToBindAreAllChosenAtFirstAndSent() throws Exception {
        // Both aux goods start chosen, so submitting must send their snCodes joined by a comma in
        // list order, a1,a2.
        serve("queryAuxList", "{'code':'0000','data':[{'snCode':'a1','goodsCount':'1','orderState':'2'},{'snCode':'a2','goodsCount':'2','orderState':'2'}]}");
        serve("addAux", "{'code':'0000','msg':'ok','data':[]}");
        open(BindingGoodsActivity.class, "orderCode", "o1");
        assertEquals("o1", sent("queryAuxList").getString("orderCode"));
        click("submit_btn");
        assertEquals("a1,a2", sent("addAux").getString("auxSnCodes"));
        host.current().finish();
        idle(200);
    }

    @Test
    public void nothingToBindShowsTheEmptyViewAndRefusesToSubmit() throws Exception {
        // selectedGoods is static; clearing it drops goods chosen by the previous test, so code
        // 3040 with no data leaves nothing to submit.
        BindingGoodsActivity.selectedGoods.clear();
        serve("queryAuxList", "{'code':'3040','msg':'none','data':[]}");
        open(BindingGoodsActivity.class, "orderCode", "o1");
        assertEquals(View.VISIBLE, view("ll_list_null").getVisibility());
        click("submit_btn");
        assertEquals("请选择绑定商品！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void picturesOpenAtTheChosenOne() throws Exception {
        // Index 1 of two pictures: the pager must have two pages and show the second.
        open(ShowBigPictrue.class, "picsAndIndex", "{\"index\":1,\"list\":[{\"imgUrl\":\"a.png\"},{\"imgUrl\":\"b.png\"}]}");
        ViewPager pager = (ViewPager) host.current().findViewById(com.zalbenia.android.jscf.R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void picturesSurviveRecreation() throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ShowBigPictrue.class)
                .putExtra("picsAndIndex", "{\"index\":1,\"list\":[{\"imgUrl\":\"a.png\"},{\"imgUrl\":\"b.png\"}]}");
        ActivityController<ShowBigPictrue> big = Robolectric.buildActivity(ShowBigPictrue.class, intent).setup();
        big.recreate();
        // After recreation the pager must still show the second of two, counted 2/2.
        assertTrue(texts(big.get().findViewById(R.id.viewPager)).contains("2/2"));

        ActivityController<PictureHost> page = Robolectric.buildActivity(PictureHost.class).setup();
        page.recreate();
        // The fragment's counter must read 1/2 after recreation.
        assertEquals("1/2", ((TextView) page.get().findViewById(R.id.tvCount)).getText().toString());
    }

    /** A host for PictrueFragment, which no screen shows yet: the first picture of two. */
    public static class PictureHost extends FragmentActivity implements PictrueFragment.ImgClickListener {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Only the first creation adds the fragment; on recreation the fragment manager
            // restores it, and adding it again would give two copies.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                        new PictrueFragment(new ArrayList<>(Arrays.asList("a.png", "b.png")), 1, 2)).commitNow();
            }
        }

        /**
         * Picture clicks need no handling for these checks.
         */
        @Override
        public void onArticleSelected(int pos) {
        }
    }

    @Test
    public void theFlashSaleRulesAndTheReservePage() throws Exception {
        serve("paraval", "{'code':'0000','data':'<p>闪购规则</p>'}");
        open(ShanGouGuiZeActivity.class);
        // The rules are asked for with code SMT_FLASH_RULE, and the HTML reply must be loaded into
        // the web view as data.
        assertEquals("SMT_FLASH_RULE", sent("paraval").getString("code"));
        assertEquals("<p>闪购规则</p>", shadowOf((WebView) view("adWeb")).getLastLoadDataWithBaseURL().data);

        open(ReserveActivity.class);
        assertEquals("储量查询", text("tv_top_title"));
        // Back must finish the reserve screen.
        click("btnBack");
        assertTrue(host.current().isFinishing());
    }

    @Test
    public void aThemeHallShowsItsServedThemes() throws Exception {
        serve("themeMuseumDetailsList", "{'code':'0000','data':{'topTitle':'粮油馆','meumHeader':[{'categoryId':'71','name':'大米'}],"
                + "'tMuseumBeans':[{'categoryId':71,'categoryName':'精选大米','themeMuseumBeans':[]}]}}");
        open(CharacteristicThemePavilionActivity.class, "categoryId", "7");
        // categoryId is passed on as the string 7; the reply's topTitle becomes the title and the
        // header names show in the scroll view.
        assertEquals("7", sent("themeMuseumDetailsList").getString("categoryId"));
        assertEquals("粮油馆", text("tv_top_title"));
        assertTrue(texts(view("scrollView")).contains("大米"));
    }

    @Test
    public void mergedGoodsLoadTheirPageWithTheMember() throws Exception {
        signIn(88);
        serve("cartCount", "{'code':'0000','data':{'count':'3'}}");
        open(SmtGoodsDetailActivity.class, "goodsId", "g5", "caseMerge", "0");
        // The page URL appends the goods id, site 2, member 88 and isSkill 0 to
        // ApiConfig.mergeDetailUrl.
        assertEquals(ApiConfig.mergeDetailUrl + "g5&siteId=2&menberId=88&isSkill=0",
                shadowOf((WebView) view("goodsDetailWeb")).getLastLoadedUrl());
        assertEquals("88", sent("cartCount").get("memberId").toString());
    }

    @Test
    public void aCartPromotionListsTheGoodsOfItsService() throws Exception {
        serve("coreRest", "{'code':'0000','data':{'list':[{'goodsName':'活动大米','minPrice':'29.90','maxPrice':'39.90',"
                + "'rate':'75','bigPic':'" + backend.baseUrl() + "/p.png'}]}}");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), YinXiaoHuoDongActivity.class)
                .putExtra("serviceCode", "0003").putExtra("caseId", 9)
                .putExtra("categoryName", "满减").putExtra("categoryTitle", "满99减10");
        host.open(intent);
        idle(1500);
        // serviceCode and caseId go out as given, the int 9 as a number, and categoryName becomes
        // the title.
        assertEquals("0003", sent("coreRest").getString("serviceCode"));
        assertEquals(9, sent("coreRest").getInt("caseId"));
        assertEquals("满减", text("tv_top_title"));
        assertTrue(texts(view("lv_yin_xiao_goods")).contains("活动大米"));
    }
}
