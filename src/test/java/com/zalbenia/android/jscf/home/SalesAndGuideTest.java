/*
 * Drives the flash sale, gift-with-purchase and guide screens under Robolectric. Each test feeds a
 * screen canned JSON answers with serve, then reads back the request bodies the screen sent. Where
 * a screen loads in the background, the test waits with idle before checking views found by
 * resource name, toasts, or the intent the screen started. The shared static flag is cleared
 * before every test, so the order in which tests run does not change what a screen sees.
 */
package com.zalbenia.android.jscf.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.zalbenia.android.jscf.activity.GuideActivity;
import com.zalbenia.android.jscf.activity.HomeActivity;
import com.zalbenia.android.jscf.activity.MangZengListActivity;
import com.zalbenia.android.jscf.activity.NewGuideActivity;
import com.zalbenia.android.jscf.activity.ShanGouActivity;
import com.zalbenia.android.jscf.constant.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Flash sale sessions, the gift-with-purchase list, and the guide pages that lead home. */
@RunWith(RobolectricTestRunner.class)
public class SalesAndGuideTest extends HomeScreens {

    /** A guest sent to log in from a flash sale (another test) leaves the reload-once flag set. */
    @Before
    public void notBackFromLogin() {
        Constants.isFromLogin = 0;
    }

    @Test
    public void flashSaleSessionsBecomeTabsThatLoadTheirOwnSession() throws Exception {
        // Two sessions are served: c1 flagged '1' and c2 flagged '0'. The tab assertion expects
        // both 抢购中 and 即将开始 to appear, so each session's flag_code decides its label.
        serve("flashInit", "{'code':'0000','data':{'caseList':[{'case_id':'c1','start_time':'10:00','flag_code':'1'},"
                + "{'case_id':'c2','start_time':'14:00','flag_code':'0'}],'bannerList':[],'categoryList':[],"
                + "'goodsData':{'caseId':'c1','nowTime':'1','startTime':'0','endTime':'9','goodsList':[]}}}");
        open(ShanGouActivity.class);
        // Gives the background load 1500 ms, so the answer has reached the indicator before its
        // texts are read.
        idle(1500);
        String tabs = texts(view("shan_gou_indicator"));
        assertTrue(tabs, tabs.contains("10:00") && tabs.contains("抢购中") && tabs.contains("即将开始"));
        StringBuilder asked = new StringBuilder();
        // Collects currCaseId from every flashInit body in the order they were sent.
        for (server.BackendServer.Request r : backend.requests("flashInit")) {
            asked.append(new org.json.JSONObject(r.body).getString("currCaseId")).append(' ');
        }
        // The first request asks with "0" because no session is chosen yet, and the next asks for
        // c1, the first session. startsWith leaves room for any later requests.
        assertTrue(asked.toString(), asked.toString().startsWith("0 c1 "));
    }

    @Test
    public void aPullUpOnTheCasePageWithNoSessionsAsksNothing() throws Exception {
        // caseList is empty, so there is no session for a pull-up to move on to.
        serve("flashInit", "{'code':'0000','data':{'caseList':[],'bannerList':[],'categoryList':[],"
                + "'goodsData':{'caseId':'0','nowTime':'1','startTime':'0','endTime':'9','goodsList':[]}}}");
        serve("categoryGoods", "{'code':'0000','data':{'goodsData':{'caseId':'0','goodsList':[{'goodsId':'g1','goodsName':'大米'}]}}}");
        open(ShanGouActivity.class);
        View list = view("mListView");
        long t = SystemClock.uptimeMillis();
        // A down at y=400, a move to y=100 and an up, all within 100 ms, make an upward drag of
        // 300 px, which is the pull-up gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
        idle(1500);
        // No categoryGoods request at all proves the pull-up was ignored when there are no
        // sessions.
        assertEquals(0, backend.requests("categoryGoods").size());
    }

    @Test
    public void giftGoodsFollowTheFirstCategoryAndTheSearchWord() throws Exception {
        serve("queryZpCategory", "{'code':'0000','data':{'smtZp':{'tip':'满99元赠大米'},"
                + "'categoryList':[{'categoryId':5,'categoryName':'粮油'}]}}");
        serve("queryZpGoodsList", "{'code':'0000','data':{'goodsList':[]}}");
        // The zpCaseId extra z1 must be passed through unchanged to queryZpCategory.
        open(MangZengListActivity.class, "zpCaseId", "z1");
        assertEquals("z1", sent("queryZpCategory").getString("zpCaseId"));
        // The goods request already carries categoryId 5, taken from the first category, without
        // any tap.
        assertEquals(5, sent("queryZpGoodsList").getInt("categoryId"));
        assertEquals("满99元赠大米", text("tip_text"));

        ((EditText) view("etSearch")).setText("米");
        // The search reuses queryZpGoodsList, adds the typed word as goodsName and starts again
        // from page 0.
        click("tvSearch");
        assertEquals("米", sent("queryZpGoodsList").getString("goodsName"));
        assertEquals(0, sent("queryZpGoodsList").getInt("page"));
    }

    @Test
    public void aGiftGoodsRowShowsAndItsButtonAddsItToTheCart() throws Exception {
        // Signs in first, so the add-to-cart call is made for a member account.
        signIn(88);
        serve("queryZpCategory", "{'code':'0000','data':{'smtZp':{'tip':'满99元赠大米'},'categoryList':[{'categoryId':5,'categoryName':'粮油'}]}}");
        serve("queryZpGoodsList", "{'code':'0000','data':{'goodsList':[{'goodsId':'g7','goodsName':'东北大米','appPrice':'39.90'}]}}");
        serve("addGoodsIntoCart", "{'code':'0000','msg':'ok'}");
        open(MangZengListActivity.class, "zpCaseId", "z1");
        // The row's texts are joined with "|" in view order: the name, the button label, then the
        // price prefixed with ￥.
        String rows = texts(host.current().findViewById(android.R.id.list));
        assertTrue(rows, rows.contains("东北大米|加入购物车|￥39.90"));

        click("add_button");
        assertEquals("g7", sent("addGoodsIntoCart").getString("goodsId"));
        assertEquals("成功加入购物车", toast());
    }

    @Test
    public void theGuideDotsTurnThePagesAndTheLastPageStartsHome() throws Exception {
        open(GuideActivity.class);
        ViewGroup dots = (ViewGroup) view("ll");
        ViewPager pager = (ViewPager) view("viewpager");
        // The dot of the current page is the disabled one, so on opening, dot 0 is disabled.
        assertFalse(dots.getChildAt(0).isEnabled());
        // Tapping the third dot moves the pager to index 2. Selection then flips: dot 2 becomes
        // disabled and dot 0 becomes enabled again.
        dots.getChildAt(2).performClick();
        idle(500);
        assertEquals(2, pager.getCurrentItem());
        assertFalse(dots.getChildAt(2).isEnabled());
        assertTrue(dots.getChildAt(0).isEnabled());

        click("btn_guide_start");
        Intent home = started();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The home intent must carry userState 7. Any other value fails against the default of 0.
        assertEquals(7, home.getIntExtra("userState", 0));
        // The guide finishes itself once home starts.
        assertTrue(host.current().isFinishing());
    }

    @Test
    public void theWebGuideCanBeSkipped() throws Exception {
        open(NewGuideActivity.class);
        click("btn_skip");
        assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void swipingToAPageMovesTheDot() throws Exception {
        open(GuideActivity.class);
        ((ViewPager) view("viewpager")).setCurrentItem(1);
        assertFalse(((ViewGroup) view("ll")).getChildAt(1).isEnabled());
        assertTrue(((ViewGroup) view("ll")).getChildAt(0).isEnabled());
    }
}
