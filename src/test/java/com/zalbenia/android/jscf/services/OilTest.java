/*
 * Robolectric tests for ordering fuel. OilDetailActivity is driven through its jsCallApp methods
 * as its web page would drive it, each call followed by idle so replies can arrive. A buy tap is
 * completed by the next price call, which starts SureOilOrderActivity with the goods JSON and the
 * site. The confirmation screen loads a served order detail, takes a delivery mode from
 * SelecteAddOilModeActivity as an activity result, and submits either to the payment chooser or to
 * a web pay page. Other tests cover the fuel order detail, the payment chooser, the fuelling
 * record and the tips page. login(7) makes member 7 the one whose id the requests are expected to
 * carry.
 */
package com.zalbenia.android.jscf.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zalbenia.android.jscf.activity.AddOilHistoryActivity;
import com.zalbenia.android.jscf.activity.LoginActivity;
import com.zalbenia.android.jscf.activity.OilDetailActivity;
import com.zalbenia.android.jscf.activity.OilOrderDetailActivity;
import com.zalbenia.android.jscf.activity.OilPaymentTypeChooseActivity;
import com.zalbenia.android.jscf.activity.OilTipsActivity;
import com.zalbenia.android.jscf.activity.SelecteAddOilModeActivity;
import com.zalbenia.android.jscf.activity.SureOilOrderActivity;
import com.zalbenia.android.jscf.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Ordering fuel: the fuel page's answers to its web page, the order confirmation and its delivery
 * choice, the fuel order detail on to payment, and the fuelling record.
 */
@RunWith(RobolectricTestRunner.class)
public class OilTest extends ServicesScreen {
    /**
     * Two units of goods 5. This string is passed on unchanged as the goodsJson extra and feeds
     * the order's submit request.
     */
    private static final String GOODS = "{\"goods\":[{\"goodsId\":5,\"num\":2}]}";

    @Test
    public void theFuelPagePricesTheChoiceAndBuysIt() throws Exception {
        login(7);
        serve("oilList", "{'code':'0000','data':{'isBigV':'0'}}");
        serve("modifyOilPage", "{'code':'0000','data':{'totalPrice':'560.00','oilPrice':'7.00'}}");
        OilDetailActivity page = (OilDetailActivity) open(OilDetailActivity.class);
        // The site name ends with a space, and the started order expects it trimmed.
        page.jsCallAppChangeSite("11", "兴隆洲 ");
        idle(1500);
        // the second list: the first went out when the page finished loading
        org.json.JSONObject changed = new org.json.JSONObject(backend.requests("oilList").get(1).body);
        assertEquals("11", changed.getString("siteId"));
        assertEquals(7, changed.getInt("memberId"));

        // The price call sends the member id and shows the served totalPrice behind a yuan sign,
        // so 560.00 becomes "¥560.00".
        page.jsCallAppModifiGoodsPrice(GOODS);
        idle(1500);
        assertEquals(7, sent("modifyOilPage").getInt("memberId"));
        assertEquals("¥560.00", text("tvPrise"));

        // The purchase is completed by the price call that follows the btnBuy tap, which then
        // starts the confirmation screen with the goods and trimmed site name.
        click("btnBuy");
        page.jsCallAppModifiGoodsPrice(GOODS);
        idle(1500);
        Intent order = started();
        assertEquals(SureOilOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(GOODS, order.getStringExtra("goodsJson"));
        assertEquals("兴隆洲", order.getStringExtra("currentSelectSiteName"));
    }

    @Test
    public void buyingAsksForLoginThenForGoods() throws Exception {
        serve("modifyOilPage", "{'code':'0000','data':{'totalPrice':'0.00','oilPrice':'7.00'}}");
        OilDetailActivity page = (OilDetailActivity) open(OilDetailActivity.class);
        // Without a login, btnBuy starts LoginActivity.
        click("btnBuy");
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        login(7);
        // A fresh page is opened after login. An empty goods object then brings the choose-goods
        // toast instead of an order.
        page = (OilDetailActivity) open(OilDetailActivity.class);
        click("btnBuy");
        page.jsCallAppModifiGoodsPrice("{}");
        idle(1500);
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Serves a full order detail: ship and contact, 560.00 goods plus a 20.00 sending fee for
     * 580.00, empty coupon lists and one diesel line. It then opens the confirmation screen for
     * GOODS at site 11 and returns the activity so result tests can feed it answers.
     */
    private Activity openOrder() throws Exception {
        serve("getOilOrderDetail", "{'code':'0000','data':{'siteAddr':'江边一号','shopName':'兴隆洲油站','shipName':'长江1号',"
                + "'userName':'王五','regPhone':'13900000007','accessSnCount':'0','totalPrice':'560.00','realPrice':'560.00','realPriceWithSend':'580.00','totalPriceWithSend':'580.00','sendPrice':'20.00',"
                + "'hasMinus':'0.00','currentTime':'1714521600','onlinePayMinus':'0','couponTotal':'0','snMsg':'','bestCouponArray':'','couponSn':{'couponSnFX':{'list':[]},'couponSnYC':{'list':[]},'couponSnMS':{'list':[]}},'realPriceOnPage':'580.00','list':[{'goodsId':5,'goodsName':'0号柴油','num':'2','appPrice':'280.00','goodsType':'1','withDrum':'0'}]}}");
        return open(SureOilOrderActivity.class, "goodsJson", GOODS, "currentSelectSiteId", "11", "currentSelectSiteName", "兴隆洲");
    }

    @Test
    public void theOrderShowsTheServedDetailAndSubmitsToPayment() throws Exception {
        login(7);
        serve("getSubmitOilOrder", "{'code':'0000','data':{'totalAmt':'580.00','orderId':'O1','orderCode':'C1','offlinePayAble':false}}");
        openOrder();
        assertEquals("长江1号", text("tv_shipNo"));
        // The shown 580.00 matches the figures that include sending, not the 560.00 goods price.
        assertEquals("¥580.00", text("tvRealPrise"));

        click("btnBuy");
        // The submitted goods line names its id goodId, taken from goodsId 5 in GOODS.
        assertEquals("5", sent("getSubmitOilOrder").getJSONArray("goods").getJSONObject(0).getString("goodId"));
        Intent pay = started();
        assertEquals(OilPaymentTypeChooseActivity.class.getName(), pay.getComponent().getClassName());
        // The payment chooser gets totalAmt and orderId from the submit reply.
        assertEquals("580.00", pay.getStringExtra("TotalPayPrice"));
        assertEquals("O1", pay.getStringExtra("orderId"));
    }

    @Test
    public void theOfflineTabSubmitsToThePayPageWithPayType4() throws Exception {
        login(7);
        // offlinePayAble is true here, and the text02 tap below picks the offline tab.
        serve("getSubmitOilOrder", "{'code':'0000','data':{'totalAmt':'580.00','orderId':'O1','orderCode':'C1','offlinePayAble':true}}");
        serve("getOrderPay", "{'code':'0000','data':{'totalAmt':'580.00','orderCode':'C1'}}");
        openOrder();
        click("text02");
        click("btnBuy");
        // The offline path asks getOrderPay with payType 4, then opens WebActivity with the same
        // pay type; the intent must open as that screen.
        assertEquals("4", sent("getOrderPay").getString("payType"));
        Intent pay = started();
        assertEquals(WebActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("4", pay.getStringExtra("payType"));
        open(pay);
        assertEquals(WebActivity.class, host.current().getClass());
    }

    @Test
    public void theDeliveryChoiceNeedsADockForDeliveryAndComesBack() throws Exception {
        Activity order = openOrder();
        click("llAddOilMode");
        Intent choose = started();
        assertEquals(SelecteAddOilModeActivity.class.getName(), choose.getComponent().getClassName());

        Activity mode = open(choose);
        // tv_name02 picks delivery to a dock.
        click("tv_name02");
        // Delivery to a dock is told by its label, and picking it shows the dock field.
        assertTrue(view("et_stop_name").isShown());
        // Confirming with the dock field blank is refused with a toast asking for the dock.
        click("tv_sure");
        assertEquals("请填写停靠码头", ShadowToast.getTextOfLatestToast());
        ((EditText) view("et_stop_name")).setText("三号码头");
        click("tv_sure");
        ShadowActivity shadow = shadowOf(mode);
        // With a dock filled in, the chooser ends with result code 999 and mode "1".
        assertEquals(999, shadow.getResultCode());
        assertEquals("1", shadow.getResultIntent().getStringExtra("jiayoufangshi"));

        // The result is handed back to the order screen by hand, which then labels the mode with
        // the dock name in brackets.
        shadowOf(order).receiveResult(choose, 999, shadow.getResultIntent());
        assertEquals("送油至码头【三号码头】", ((android.widget.TextView) order.findViewById(
                order.getResources().getIdentifier("tv_add_oil_mod", "id", order.getPackageName()))).getText().toString());
    }

    @Test
    public void missingShipDetailsStopTheOrder() throws Exception {
        // Ship name, contact name and phone are empty, and no prices or goods are served.
        serve("getOilOrderDetail", "{'code':'0000','data':{'shipName':'','userName':'','regPhone':'','accessSnCount':'0','currentTime':'1714521600','onlinePayMinus':'0','couponTotal':'0','snMsg':'','bestCouponArray':'','couponSn':{'couponSnFX':{'list':[]},'couponSnYC':{'list':[]},'couponSnMS':{'list':[]}},'list':[]}}");
        open(SureOilOrderActivity.class, "goodsJson", GOODS, "currentSelectSiteId", "11", "currentSelectSiteName", "兴隆洲");
        click("btnBuy");
        // Submitting stops with a toast about incomplete ship details before any submit request is
        // sent.
        assertEquals("请完善船只信息！", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("getSubmitOilOrder").isEmpty());
    }

    @Test
    public void aFuelOrderShowsItsDetailAndGoesOnToPayment() throws Exception {
        login(7);
        serve("queryOrderDetail", "{'code':'0000','data':{'orderCode':'C1','orderState':'1','orderStateName':'待付款','payType':'1',"
                + "'totalPrice':'580.00','originPrice':'560.00','actPayMoney':'580.00','disCountAmount':'0','takerName':'王五',"
                + "'takerTel':'13900000007','shipName':'长江1号','snCode':'','remarks':'','shopName':'兴隆洲油站','createTime':'2024-05-01 10:00:00',"
                + "'oilCouponPayMoney':'0','isDelivery':'停靠服务区加油','isBackOrder':'0','deliverWay':'0','bargainFlag':'0','goodsList':[]}}");
        open(OilOrderDetailActivity.class, "orderId", "O1");
        assertEquals("O1", sent("queryOrderDetail").getString("orderId"));
        assertEquals("C1", text("tvOrderCode"));
        assertEquals("长江1号", text("tvShipName"));

        // tvBuyNow on this unpaid order (state 1) leads to the payment chooser with the order code
        // C1.
        click("tvBuyNow");
        Intent pay = started();
        assertEquals(OilPaymentTypeChooseActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("C1", pay.getStringExtra("orderCode"));
    }

    @Test
    public void aFuelOrderWithoutATakerPhoneShowsItsDetail() throws Exception {
        login(7);
        // Same order as above but with an empty takerTel. The page must still load and leave the
        // phone field empty.
        serve("queryOrderDetail", "{'code':'0000','data':{'orderCode':'C1','orderState':'1','orderStateName':'待付款','payType':'1',"
                + "'totalPrice':'580.00','originPrice':'560.00','actPayMoney':'580.00','disCountAmount':'0','takerName':'王五',"
                + "'takerTel':'','shipName':'长江1号','snCode':'','remarks':'','shopName':'兴隆洲油站','createTime':'2024-05-01 10:00:00',"
                + "'oilCouponPayMoney':'0','isDelivery':'停靠服务区加油','isBackOrder':'0','deliverWay':'0','bargainFlag':'0','goodsList':[]}}");
        open(OilOrderDetailActivity.class, "orderId", "O1");
        assertEquals("C1", text("tvOrderCode"));
        assertEquals("", text("tvphone"));
    }

    @Test
    public void theFuelPaymentPageAsksForTheOrdersPayTypes() throws Exception {
        login(7);
        // The chooser shows the total with a label and yuan sign, asks payType for order O1, and
        // publishes itself as currentInstance.
        open(OilPaymentTypeChooseActivity.class, "TotalPayPrice", "580.00", "orderId", "O1", "orderCode", "C1",
                "payType", "-1", "isOilOOther", "oil");
        assertEquals("订单总价：¥ 580.00", text("tv_total_price"));
        assertEquals("O1", sent("payType").getString("orderId"));
        assertTrue(OilPaymentTypeChooseActivity.currentInstance == host.current());
    }

    @Test
    public void theFuellingRecordListsEachFill() throws Exception {
        login(7);
        // One fill record, whose createTime is in seconds; only the fuel type text is looked for
        // on screen.
        serve("oilHistory", "{'code':'0000','data':{'list':[{'createTime':'1714521600','type':'0号柴油','pay':'580.00','nums':'80','unit':'升'}]}}");
        open(AddOilHistoryActivity.class);
        // memberId is sent here as the string "7", unlike the numeric memberId in oilList.
        assertEquals("7", sent("oilHistory").getString("memberId"));
        assertTrue(screen(), screen().contains("0号柴油"));
    }

    @Test
    public void theTipsPageShowsTheNotes() throws Exception {
        open(OilTipsActivity.class);
        assertEquals("加油须知", text("titleView"));
        assertTrue(text("tvOilTips").startsWith("1. 下单前"));
    }

    @Test
    public void theOrderSendsTheTakeTimePicked() throws Exception {
        login(7);
        serve("getSubmitOilOrder", "{'code':'0000','data':{'totalAmt':'580.00','orderId':'O1','orderCode':'C1','offlinePayAble':false}}");
        openOrder();
        // The picker opens a minute after the served time (08:00 in GMT+8); confirming takes it.
        click("rlDateSelecter");
        // positiveButton accepts the time the picker opened with.
        click("positiveButton");
        assertEquals("2024-05-01 08:01", text("tvDisplayDate"));
        click("btnBuy");
        // The picked time is sent in the same format it is shown in.
        assertEquals("2024-05-01 08:01", sent("getSubmitOilOrder").getString("planTakeTime"));
    }

    @Test
    public void backingOutOfTheDeliveryChoiceKeepsTheOrder() throws Exception {
        Activity order = openOrder();
        click("llAddOilMode");
        // A cancelled result with no data keeps the default mode, labelled with the site name from
        // the intent.
        shadowOf(order).receiveResult(started(), Activity.RESULT_CANCELED, null);
        assertEquals("停靠服务区加油【兴隆洲】", text("tv_add_oil_mod"));
    }

    @Test
    public void buyingBeforeAnySiteAnsweredOpensNoOrder() throws Exception {
        login(7);
        serve("modifyOilPage", "{'code':'0000','data':{'totalPrice':'560.00','oilPrice':'7.00'}}");
        OilDetailActivity page = (OilDetailActivity) open(OilDetailActivity.class);
        // No oilList reply is served, so no site has answered. The purchase then ends in a network
        // toast and starts nothing.
        click("btnBuy");
        page.jsCallAppModifiGoodsPrice(GOODS);
        idle(1500);
        assertEquals(null, started());
        assertEquals("订单获取失败，请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBigVGiftWithoutANameIsListedEmpty() throws Exception {
        login(7);
        // Each gift is an image URL with its name after a hash; the second gift has nothing after
        // the hash.
        serve("oilList", "{'code':'0000','data':{'isBigV':'1','passBigV':{'msg':'恭喜成为大V','gifts':['"
                + backend.baseUrl() + "/gift1.png#加油卡','" + backend.baseUrl() + "/gift2.png#']}}}");
        open(OilDetailActivity.class);
        android.app.Dialog gifts = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(gifts instanceof com.zalbenia.android.jscf.view.ItemListDialog);
        // The dialog shows the first gift's name and an empty label for the nameless one.
        assertEquals("加油卡", ((android.widget.TextView) gifts.findViewById(com.zalbenia.android.jscf.R.id.label1)).getText().toString());
        assertEquals("", ((android.widget.TextView) gifts.findViewById(com.zalbenia.android.jscf.R.id.label2)).getText().toString());
    }
}
