/*
 * Robolectric tests for reviewing an order's goods and for a product's review list. The review
 * tests serve the goods awaiting review, tap stars and submit, then read the first item of the
 * submitted list. Unless a test changes them, that item carries the default memo and an empty
 * image list. Two tests serve no reply for the load: one checks that a submit without loaded goods
 * sends no request, the other that a tab tap still asks for its review type after the first list
 * failed.
 */
package com.zalbenia.android.jscf.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalbenia.android.jscf.activity.AppraiseActivity;
import com.zalbenia.android.jscf.activity.AppraiseActivity_backup;
import com.zalbenia.android.jscf.activity.AppraiseListActivity;
import com.zalbenia.android.jscf.activity.AppraiseSuccessActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reviewing an order's goods: five stars and a kind word unless changed, then the thank-you screen. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest extends OrdersTestBase {

    /**
     * One goods line to review, with detailId 55 and an empty picture; the tip is shown above the
     * list.
     */
    private static final String GOODS_TO_REVIEW = "{'code':'0000','msg':'ok','data':{'tip':'晒图评价可得积分','list':["
            + "{'detailId':'55','goodsCode':'G15','goodsId':'15','bigPic':''}]}}";

    @Test
    public void starsChosenPerGoodsAreSent() throws Exception {
        serve("evaluationShinePic", GOODS_TO_REVIEW);
        serve("addEvaluationShine", "{'code':'0000','msg':'ok'}");
        open(AppraiseActivity.class, "orderId", "9002");
        assertEquals("9002", sent("evaluationShinePic").getString("orderId"));
        assertEquals("晒图评价可得积分", text("tv_item_tip"));

        // star3 sets the rating to three, which replaces the default and is sent as the string
        // "3".
        click("star3");
        click("tv_submit_comment");
        JSONObject item = sent("addEvaluationShine").getJSONArray("list").getJSONObject(0);
        assertEquals("55", item.getString("detailId"));
        assertEquals("3", item.getString("assessStars"));
        // The memo keeps its default text because the test types none.
        assertEquals("好评", item.getString("assessMemo"));
        // No picture was added, so imgsPath is sent as an empty array.
        assertEquals(0, item.getJSONArray("imgsPath").length());
        assertEquals("提交评价成功", toast());
        assertTrue(host.current() instanceof AppraiseSuccessActivity);
    }

    @Test
    public void theOlderReviewScreenLeftBeforeItsReplyStillThanks() throws Exception {
        serve("getEvaluationShine", GOODS_TO_REVIEW);
        serve("addEvaluationShine", "{'code':'0000','msg':'ok'}");
        // The older screen loads its goods from getEvaluationShine rather than evaluationShinePic.
        open(AppraiseActivity_backup.class, "orderId", "9002");
        view("submitAppraise").performClick();
        // Back is pressed right after submitting, before the reply is handled; the success toast
        // and the thank-you screen must still follow.
        click("btnBack");
        assertEquals("55", sent("addEvaluationShine").getJSONArray("list").getJSONObject(0).getString("detailId"));
        assertEquals("提交评价成功", toast());
        assertTrue(host.current() instanceof AppraiseSuccessActivity);
    }

    @Test
    public void goodsReviewsShowUnderTheirTabs() throws Exception {
        serve("evaluationOfSunRecordList", "{'code':'0000','msg':'ok','data':{'list':[{'reg_phone':'138****1111','reply_user':'','reply_memo':'','reply_time':'',"
                + "'pay_time':'2026/12/10 10:00','specifications':'550ml*24','assess_memo':'水质不错','evaluation_Time':1765587600000,"
                + "'assess_stars':5,'imgs_path':[]}]}}");
        // Tab counts are served as strings under list. The good-review tab is then expected to
        // read its label followed by the count 1.
        serve("count", "{'code':'0000','msg':'ok','data':{'list':{'quanbu':'1','haoping':'1','zhongping':'0','chaping':'0','youtu':'0'}}}");
        open(AppraiseListActivity.class, "goodsCode", "G15");
        assertEquals("G15", sent("evaluationOfSunRecordList").getString("goodsCode"));
        // texts gives the tab's texts separated by bars, so the good-review label comes first,
        // followed by its count.
        assertTrue(texts(view("llWaitPay")).startsWith("好评|1|"));
        assertTrue(texts(view("listview")).contains("水质不错"));
    }

    @Test
    public void submittingBeforeTheGoodsArriveSendsNothing() throws Exception {
        // Nothing is served, so the goods never load.
        open(AppraiseActivity.class, "orderId", "9002");
        click("tv_submit_comment");
        assertEquals(0, backend.requests("addEvaluationShine").size());
    }

    @Test
    public void aTabAsksForItsReviewsAfterTheFirstListFailed() throws Exception {
        open(AppraiseListActivity.class, "goodsCode", "G15");
        // llWaitPay is the good-review tab, and its request asks for appraiseType "1".
        click("llWaitPay");
        assertEquals("1", sent("evaluationOfSunRecordList").getString("appraiseType"));
    }
}
