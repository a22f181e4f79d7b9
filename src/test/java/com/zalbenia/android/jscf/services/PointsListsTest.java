/*
 * Robolectric tests for the points screens, each run as member 7. They serve list replies, open a
 * screen, then check the state, kind or tab that was sent and the rows shown, often through screen
 * text separated by bars. Taps on rows and tabs are checked through the intent started or the next
 * request body. Several tests cover paging: a full first page of 20 rows offers a footer for the
 * next page, and failed or empty pages are checked for what is asked next. Others destroy a screen
 * while a load is pending and check that it ends destroyed with no progress dialog left.
 */
package com.zalbenia.android.jscf.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.AllScoreOrderActivity;
import com.zalbenia.android.jscf.activity.JiFenOrderRemindersActivity;
import com.zalbenia.android.jscf.activity.JiFenShopGoodsDetailActivity;
import com.zalbenia.android.jscf.activity.JiFenShopOrderListActivity;
import com.zalbenia.android.jscf.activity.MyScoreActivity;
import com.zalbenia.android.jscf.activity.OneTypeScoreListActivity;
import com.zalbenia.android.jscf.activity.ScoreOrderDetialActivity;
import com.zalbenia.android.jscf.fragment.TabFragment;
import com.zalbenia.android.jscf.utils.ProgressDialogTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The points lists: exchange orders by state, goods by kind, the points record and the notices. */
@RunWith(RobolectricTestRunner.class)
public class PointsListsTest extends ServicesScreen {

    /**
     * Every test in this class runs logged in as member 7.
     */
    @Before
    public void member() {
        login(7);
    }

    @Test
    public void ordersAreListedByStateAndOpenTheirDetail() throws Exception {
        serve("myHasExcOrder", "{'code':'0000','data':[{'orderCode':'S100','orderStateName':'待提货','goodsName':'机油',"
                + "'goodsPrice':'300','goodsNum':'1','placeOrderTime':'2024-05-01','goodsType':'0'}]}");
        open(JiFenShopOrderListActivity.class);
        // The list opens on the first tab, sent as tabType 0.
        assertEquals(0, sent("myHasExcOrder").getInt("tabType"));
        // The row's order code, state, goods name, price and count appear in order, with the count
        // shown after a star.
        assertTrue(screen().contains("S100|待提货|机油|300|*1|"));

        clickText("机油");
        Intent next = started();
        assertEquals(ScoreOrderDetialActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("S100", next.getStringExtra("orderCode"));

        // llWaitQuhuo asks again with tabType 1, read from the second recorded request.
        click("llWaitQuhuo");
        assertEquals(1, new org.json.JSONObject(backend.requests("myHasExcOrder").get(1).body).getInt("tabType"));
    }

    @Test
    public void goodsOfOneKindAreListedAndOpen() throws Exception {
        serve("allExcGoods", "{'code':'0000','data':[{'goodsId':'g1','goodsName':'机油','goodsPrice':'300'}]}");
        // tabType arrives as a string extra and is sent back as the same string.
        open(OneTypeScoreListActivity.class, "tabType", "1");
        assertEquals("1", sent("allExcGoods").getString("tabType"));
        clickText("机油");
        Intent next = started();
        assertEquals(JiFenShopGoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("g1", next.getStringExtra("goodsId"));
    }

    @Test
    public void allGoodsAskForEachKind() throws Exception {
        serve("icanExcGoods", "{'code':'0000','data':[{'goodsId':'g1','goodsName':'机油','goodsPrice':'300'}]}");
        open(AllScoreOrderActivity.class);
        // At least two requests go out, one per kind of goods; the exact count is not fixed.
        assertTrue(backend.requests("icanExcGoods").size() >= 2);
        assertTrue(screen().contains("机油"));
    }

    /** Twenty goods: a full first page, so the list offers more. */
    private void serveAFullPageOfGoods() throws Exception {
        StringBuilder goods = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            // A comma goes before every entry but the first, giving ids g0 to g19.
            goods.append(i == 0 ? "" : ",").append("{'goodsId':'g" + i + "','goodsName':'机油','goodsPrice':'300'}");
        }
        serve("icanExcGoods", "{'code':'0000','data':[" + goods + "]}");
    }

    @Test
    public void anEmptyFirstPageAfterLoadingMoreShowsTheEmptyView() throws Exception {
        serveAFullPageOfGoods();
        open(AllScoreOrderActivity.class);
        ListView list = (ListView) view("listview");
        // The adapter's last row is built and clicked directly to load the next page.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        idle(1500);
        // The next reply is empty, so when sort_toggle reloads the first page, the empty view must
        // show even though a further page was loaded before.
        serve("icanExcGoods", "{'code':'0000','data':[]}");
        click("sort_toggle");
        assertEquals(View.VISIBLE, view("emptyView").getVisibility());
    }

    @Test
    public void leavingAllGoodsWhileMoreIsLoadingIsQuiet() throws Exception {
        serveAFullPageOfGoods();
        // Built with a controller so it can be paused, stopped and destroyed while the next page
        // is still pending.
        ActivityController<AllScoreOrderActivity> all = Robolectric.buildActivity(AllScoreOrderActivity.class).setup();
        idle(1500);
        serve("icanExcGoods", "{'code':'0000','data':[]}");
        ListView list = all.get().findViewById(R.id.listview);
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        // The screen is destroyed before idle delivers the empty reply; the test passes as long as
        // nothing throws.
        all.pause().stop().destroy();
        idle(1500);
        assertTrue(all.get().isDestroyed());
    }

    /** A host for TabFragment, which no screen shows yet: the first tab. */
    public static class PointsTabHost extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // commitNow attaches the first-tab fragment at once, so its views exist when setup
            // returns.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, TabFragment.newInstance("0")).commitNow();
        }
    }

    @Test
    public void leavingAPointsTabBeforeItsPageFailsIsQuiet() throws Exception {
        // The reply is not JSON, so the tab's load fails.
        serve("grupScoreByOrder", "not json");
        ActivityController<PointsTabHost> tab = Robolectric.buildActivity(PointsTabHost.class).setup();
        idle(1500);
        // The img_sort tap starts another load, and the host is destroyed before that load's reply
        // is run.
        tab.get().findViewById(R.id.img_sort).performClick();
        tab.pause().stop().destroy();
        idle(1500);
        assertTrue(tab.get().isDestroyed());
        // No progress dialog may stay registered after the failed load and the destroy.
        assertNull(ProgressDialogTools.dialogs);
    }

    @Test
    public void thePointsRecordFollowsTheChosenTab() throws Exception {
        serve("scoreList", "{'code':'0000','data':{'consumeScore':'1200','page':'1','list':[{'time':'1714521600000','reason':'签到','scoreChange':'+10'}]}}");
        open(MyScoreActivity.class);
        assertEquals("0", sent("scoreList").getString("tab"));
        assertTrue(screen().contains("签到"));

        ((RadioButton) view("act_giveTabBtn")).setChecked(true);
        // Checking act_giveTabBtn reloads the record, and the second request asks for tab "2".
        idle(1500);
        assertEquals("2", new org.json.JSONObject(backend.requests("scoreList").get(1).body).getString("tab"));
    }

    @Test
    public void noticesOfTheGivenTypeAreListed() throws Exception {
        serve("pageNoticeTypeDetail", "{'code':'0000','data':[{'orderCode':'S100','mallCont':'您的兑换订单已发货','releaseTime':'2024-05-01'}]}");
        // type_code 3 is sent as noticeTypeCode.
        open(JiFenOrderRemindersActivity.class, "type_code", "3");
        assertEquals("3", sent("pageNoticeTypeDetail").getString("noticeTypeCode"));
        // The notice text and its view-now link sit in the same row, so their texts run together.
        assertTrue(screen().contains("您的兑换订单已发货立即查看>>"));
        clickText("您的兑换订单已发货立即查看>>");
        assertEquals("S100", started().getStringExtra("orderCode"));
    }

    @Test
    public void pullingForMoreAfterAFailedFirstLoadLoadsTheFirstPage() throws Exception {
        // Nothing is served yet, so the first load fails.
        open(JiFenShopOrderListActivity.class);
        serve("myHasExcOrder", "{'code':'0000','data':[{'orderCode':'S100','orderStateName':'待提货','goodsName':'机油',"
                + "'goodsPrice':'300','goodsNum':'1','placeOrderTime':'2024-05-01','goodsType':'0'}]}");
        android.view.View list = view("lvOrders");
        // A drag from y 900 up to y 100 pulls the list for more.
        list.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 900, 0));
        list.onTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 10, 100, 0));
        list.onTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, 10, 100, 0));
        idle(1500);
        // After the failed first load, the pull asks for page 1 rather than page 2.
        assertEquals(1, new org.json.JSONObject(backend.requests("myHasExcOrder").get(1).body).getInt("pageNo"));
        assertTrue(screen().contains("S100|待提货|机油|300|*1|"));
    }

    @Test
    public void aFailedLoadMoreIsAskedForAgainOnTheNextPull() throws Exception {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            rows.append(i == 0 ? "" : ",").append("{'orderCode':'S1" + i + "','orderStateName':'待提货','goodsName':'机油',"
                    + "'goodsPrice':'300','goodsNum':'1','placeOrderTime':'2024-05-01','goodsType':'0'}");
        }
        // Twenty rows fill the first page, so a footer offers more.
        serve("myHasExcOrder", "{'code':'0000','data':[" + rows + "]}");
        open(JiFenShopOrderListActivity.class);
        // Three tries at the next page: an error code, then a reply that is not JSON, then an
        // empty success. Each must ask for page 2 again.
        serve("myHasExcOrder", "{'code':'1001','msg':'系统繁忙'}");
        loadMore();
        serve("myHasExcOrder", "not json");
        loadMore();
        serve("myHasExcOrder", "{'code':'0000','data':[]}");
        loadMore();
        // One first load plus three next-page tries.
        assertEquals(4, backend.requests("myHasExcOrder").size());
        for (int i = 1; i < 4; i++) {
            assertEquals(2, new org.json.JSONObject(backend.requests("myHasExcOrder").get(i).body).getInt("pageNo"));
        }
    }

    /** Taps the list's "查看更多" footer. */
    private void loadMore() throws InterruptedException {
        ListView list = (ListView) view("lvOrders");
        // Searches from the bottom, where the footer sits, and clicks the first row whose text
        // contains it. If no row matches, nothing is clicked but idle still runs.
        for (int i = list.getAdapter().getCount() - 1; i >= 0; i--) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains("查看更多")) {
                row.performClick();
                break;
            }
        }
        idle(1500);
    }
}
