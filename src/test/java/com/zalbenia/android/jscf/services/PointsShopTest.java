/*
 * Walks the points shop screens against canned backend replies, with member 7 logged in before
 * each test. The flow goes from the shop front, to a goods page, to the stock check behind its
 * quantity, then the exchange confirmation and pickup-time wheels, and finally the pay result and
 * order detail. Most tests check a field of the request sent, the text shown, and the class and
 * extras of the next screen started. DETAIL is the shared goods reply used by the goods-page
 * tests.
 */
package com.zalbenia.android.jscf.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.JiFenShopActivity;
import com.zalbenia.android.jscf.activity.JiFenShopGoodsDetailActivity;
import com.zalbenia.android.jscf.activity.MakeSureExchangeGoodsActivity;
import com.zalbenia.android.jscf.activity.MakeSureScoreActivity;
import com.zalbenia.android.jscf.activity.MyRedbagActivity;
import com.zalbenia.android.jscf.activity.MyScoreActivity;
import com.zalbenia.android.jscf.activity.OneTypeScoreListActivity;
import com.zalbenia.android.jscf.activity.ScoreOrderDetialActivity;
import com.zalbenia.android.jscf.activity.ScorePayResultActivity;
import com.zalbenia.android.jscf.host.Host;
import com.zalbenia.android.jscf.view.DateTimePopupWindow;
import com.zalbenia.android.jscf.view.wheel.adapters.AbstractWheelAdapter;
import com.zalbenia.android.jscf.view.wheelview.views.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The points shop path: the shop with the member's points and goods, a goods page whose quantity
 * the stock answer confirms or rolls back, the exchange confirmation and its result, and the
 * order detail.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsShopTest extends ServicesScreen {
    /**
     * curScore 1200, restrictedNum 2 and goodsPrice 300 back the texts asserted below. Two pieces
     * at 300 each explain the 600 the stock reply returns as actualTotalPrice.
     */
    private static final String DETAIL = "{'code':'0000','data':{'goodsName':'机油','goodsPrice':'300','curScore':'1200',"
            + "'exchangeValidity':'30','restrictedNum':'2','isSupportStoreSales':'1','remainInventNum':'8','picList':[],"
            + "'share':{'title':'t','content':'c','url':'s'}}}";

    @Before
    public void member() {
        login(7);
    }

    @Test
    public void theShopShowsPointsAndGoodsAndOpensAGoodsPage() throws Exception {
        serve("scoreMallMain", "{'code':'0000','data':{'curScoreData':'1200','advertTopData':[],"
                + "'hotExchangeData':[{'goodsId':'g1','goodsName':'机油','goodsPrice':'300'},{'goodsId':'g2','goodsName':'缆绳','goodsPrice':'500'}],"
                + "'share':{'title':'t','content':'c','url':'s'}}}");
        open(JiFenShopActivity.class);
        // The shop sends the member's phone number as memberId, not the numeric id given to login.
        assertEquals("13900000007", sent("scoreMallMain").getString("memberId"));
        assertEquals("当前积分：1200", text("tv_score"));

        // Goods rows are found by name, and the second entry's goodsId g2 must travel in the
        // started intent.
        clickText("缆绳");
        Intent next = started();
        assertEquals(JiFenShopGoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("g2", next.getStringExtra("goodsId"));

        // The header's entries are tapped by their words.
        clickText("实物商品");
        next = started();
        assertEquals(OneTypeScoreListActivity.class.getName(), next.getComponent().getClassName());
        // The "实物商品" entry opens the typed list with tabType "0".
        assertEquals("0", next.getStringExtra("tabType"));
        clickText("我的积分");
        assertEquals(MyScoreActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void aGoodsQuantityStandsOnlyWhenTheStockAllowsIt() throws Exception {
        serve("excGoodsDetail", DETAIL);
        serve("queryExchangeStock", "{'code':'0000','data':{'actualStock':8,'actualTotalPrice':600}}");
        open(JiFenShopGoodsDetailActivity.class, "goodsId", "g1");
        assertEquals("机油", text("goodsName"));
        assertEquals("每人限兑换2件", text("tvRestrictedNum"));
        assertEquals("已有积分：1200", text("tvAllScore"));

        // One tap from quantity 1 asks the stock call about curStock 2. The served reply then
        // confirms the quantity and shows actualTotalPrice 600 as the points needed.
        click("tvPlus");
        assertEquals(2, sent("queryExchangeStock").getInt("curStock"));
        assertEquals("2", text("et_num"));
        assertEquals("600", text("tvNeedScore"));

        // The next stock reply is an error, so its msg becomes the toast and the quantity stays 2
        // rather than 3.
        serve("queryExchangeStock", "{'code':'2001','msg':'库存不足'}");
        click("tvPlus");
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text("et_num"));
    }

    @Test
    public void exchangingOpensTheConfirmationWithTheServedQuantity() throws Exception {
        serve("excGoodsDetail", DETAIL);
        // goodsNum comes from the served goodsInfo and is passed on to the confirmation screen.
        serve("iwantExchange", "{'code':'0000','data':{'goodsInfo':[{'goodsNum':'1'}],'pickupDay':'3','pickupBegtime':'1'}}");
        open(JiFenShopGoodsDetailActivity.class, "goodsId", "g1");
        click("tvBuy");
        assertEquals("g1", sent("iwantExchange").getString("goodsId"));
        Intent next = started();
        assertEquals(MakeSureScoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("goodsNum"));
    }

    @Test
    public void theConfirmationNeedsAPickupTimeThenSubmits() throws Exception {
        // The day and time lists are empty, so the pickup time is set straight on the field
        // further down.
        serve("iwantExchangeAlt", "{'code':'0000','data':{'goodsType':'0','totalScore':'300','siteAddr':'江边一号',"
                + "'goodsInfo':[{'goodsName':'机油','goodsNum':'1','goodsPrice':'300'}],'shipName':'长江1号','takerName':'王五','takerTel':'13900000007',"
                + "'exchangeRules':'兑换后不退','dayList':[],'firstTimeList':[],'midTimeList':[],'endTimeList':[]}}");
        serve("scoreOrderSubmit", "{'code':'0000','data':{'orderCode':'S100','snCode':''}}");
        open(MakeSureScoreActivity.class, "goodsId", "g1", "goodsNum", "1");
        assertEquals("合计：300积分", text("tv_orderScore"));
        assertEquals("江边一号", text("tv_stopPosition"));

        click("btn_makeSureSubmit");
        // Without a pickup time the submit stops at a toast, and no scoreOrderSubmit request is
        // made.
        assertEquals("请选择取货时间", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("scoreOrderSubmit").isEmpty());

        // Set on the UI thread. The field is only read as text when submitting.
        host.current().runOnUiThread(() -> ((android.widget.TextView) view("edt_startTime")).setText("2024年05月06日 08:00"));
        click("btn_makeSureSubmit");
        // The time shown with 年/月/日 is sent in dash form as planTakeTime.
        assertEquals("2024-05-06 08:00", sent("scoreOrderSubmit").getString("planTakeTime"));
        Intent result = started();
        assertEquals(ScorePayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("1", result.getStringExtra("isSuccess"));
        assertEquals("S100", result.getStringExtra("orderCode"));
    }

    @Test
    public void theResultLeadsToTheOrderOrTheCouponsByGoodsType() throws Exception {
        // isCons "0" routes the view button to the order detail with the same orderCode.
        open(ScorePayResultActivity.class, "isSuccess", "1", "orderCode", "S100", "isCons", "0", "snCode", "");
        assertEquals("兑换成功", text("tvScorePayResult"));
        click("btnScorePayView");
        Intent next = started();
        assertEquals(ScoreOrderDetialActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("S100", next.getStringExtra("orderCode"));

        // isCons "1" with an snCode shows the code and routes to the coupon list instead.
        open(ScorePayResultActivity.class, "isSuccess", "1", "orderCode", "S101", "isCons", "1", "snCode", "SN9");
        assertEquals("券码：SN9", text("tvScorePaySnCode"));
        click("btnScorePayView");
        assertEquals(MyRedbagActivity.class.getName(), started().getComponent().getClassName());

        // isSuccess "0" shows the failure text and hides the view button.
        open(ScorePayResultActivity.class, "isSuccess", "0", "orderCode", "", "isCons", "0", "snCode", "");
        assertEquals("兑换失败", text("tvScorePayResult"));
        assertEquals(View.GONE, view("btnScorePayView").getVisibility());
    }

    @Test
    public void theOrderDetailShowsTheServedOrder() throws Exception {
        serve("queryOrderDetail", "{'code':'0000','data':{'orderCode':'S100','curStateName':'待提货','orderTime':'2024-05-01',"
                + "'totalPrice':'300','takerName':'王五','takerTel':'13900000007','snCode':'SN1'}}");
        open(ScoreOrderDetialActivity.class, "orderCode", "S100");
        assertEquals("S100", sent("queryOrderDetail").getString("orderCode"));
        assertEquals("待提货", text("tvScoreOrderState"));
        assertEquals("消耗积分：300", text("tvScoreOrderTotal"));
        assertEquals("券码：SN1", text("tvScoreOrderSnCode"));

        // A non-'0000' reply surfaces its msg as a toast.
        serve("queryOrderDetail", "{'code':'1001','msg':'订单不存在'}");
        open(ScoreOrderDetialActivity.class, "orderCode", "S9");
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSubmitAfterAFailedLoadAsksForTheTakerDetails() throws Exception {
        // Nothing is served for the page load, so the taker details stay unfilled. Typing only the
        // time still leaves the submit asking for them.
        open(MakeSureScoreActivity.class, "goodsId", "g1", "goodsNum", "1");
        type("edt_startTime", "2024年05月06日 08:00");
        click("btn_makeSureSubmit");
        assertEquals("请完善取货人信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theExchangeStartTimeOpensTheDayAndHourWheels() throws Exception {
        // pickUpDay '3' and pickUpBegTime match the extras passed below, and memberInfo supplies
        // the address checked on screen.
        serve("iWantExchangeGoods", "{'code':'0000','msg':'ok','data':{'goodsInfo':{'goodsName':'船用手套','nums':'1','actPrice':'0.00','bigPic':''},"
                + "'pickUpDay':'3','pickUpBegTime':'1765587600','currentTime':'1765587600','memberInfo':{'takerAddress':'南京港一号码头',"
                + "'shipName':'长江号','takerName':'张三','takerTel':'13800001111'}}}");
        // The extras the goods list sends, all as strings.
        open(MakeSureExchangeGoodsActivity.class, "goodsNum", "1", "goodsId", "g1", "pickupDay", "3", "pickupBegtime", "1765587600", "snCode", "");
        assertEquals("南京港一号码头", text("tv_stopPosition"));

        click("edt_startTime");
        // Host.popup() gives the popup the click showed, which must be the date-time picker.
        PopupWindow popup = Host.popup();
        assertTrue(popup instanceof DateTimePopupWindow);
        // Starts with "|" so every item text is fenced by bars. For example, a day item followed
        // by an hour item gives "|<day>|8:00|".
        String shown = "|";
        for (int wheel : new int[]{R.id.day_wheel, R.id.hour_wheel}) {
            for (View row : ((AbstractWheelAdapter) ((WheelView) popup.getContentView().findViewById(wheel)).getViewAdapter()).getItemViews()) {
                shown += ((TextView) row).getText() + "|";
            }
        }
        // (?s) lets .* cross line breaks. The pattern needs a two-digit 月/日 day item somewhere
        // before a whole-hour item.
        assertTrue(shown, shown.matches("(?s).*\\|\\d\\d月\\d\\d日.*\\|\\d+:00\\|.*"));
    }
}
