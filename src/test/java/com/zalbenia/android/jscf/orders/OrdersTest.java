/*
 * Robolectric tests for the goods order list and the order detail page. Each test serves canned
 * JSON replies for named requests and opens a screen with an intent extra. It then drives taps,
 * refreshes or the page's jsCallApp methods, and checks the request bodies the backend recorded
 * and what the screen shows or starts. The shared ORDER string is turned into variant orders by
 * string replace, so each replace only takes effect if its exact key and value text appears in
 * ORDER. Calls to host.run with a duration come before any assertion on work that completes later,
 * such as replies, dialogs and started screens.
 */
package com.zalbenia.android.jscf.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.zalbenia.android.jscf.activity.AllMyOrderActivity;
import com.zalbenia.android.jscf.activity.DeliveryScheduleActivity;
import com.zalbenia.android.jscf.activity.FreeLogisticsActivity;
import com.zalbenia.android.jscf.activity.GoodsOrderDetailActivity;
import com.zalbenia.android.jscf.activity.NewGetInvoiceActivity;
import com.zalbenia.android.jscf.activity.OrderLogisticsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The order list with its tabs, and the order detail page with what its page asks of the app. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends OrdersTestBase {
    /**
     * One unpaid order with a single goods line, in single-quoted JSON like the other served
     * replies. The list prints totalPrice as the amount payable, so 105.00 shows as "应付：￥105.00";
     * sumPrice 125.50 is not what the row shows.
     */
    private static final String ORDER = "{'orderId':9001,'orderCode':'OC1001','orderState':'0','orderStateName':'待支付',"
            + "'orderType':'0','payType':'-1','isShowPay':'1','creatTime':1765587600,'totalPrice':'105.00','sumPrice':'125.50',"
            + "'totalNums':2,'shopId':'7','companyName':'船供公司','msValidityHint':'','showSign':'0','showOneMoreOrder':'0',"
            + "'showExpress':'0','showDelivery':'0','showInvoice':false,'invoiceType':1,"
            + "'goods':[{'goodsId':12,'goodsName':'矿泉水','price':'60.25','appPrice':'60.25','standard':'550ml*24'}]}";

    @Test
    public void listShowsServedOrdersAndEachTabAsksForItsState() throws Exception {
        // The list holds ORDER once, so the row views found by id below all come from it.
        serve("orderList", "{'code':'0000','msg':'ok','data':{'list':[" + ORDER + "]}}");
        // orderType 5 is the starting tab, and the first request shows it is sent on unchanged as
        // orderState.
        open(AllMyOrderActivity.class, "orderType", 5);
        assertEquals(5, sent("orderList").getInt("orderState"));
        assertEquals("待支付", text("statusText"));
        assertEquals("应付：￥105.00", text("pricePayText"));
        assertEquals("矿泉水", text("item_order_detail_goodsName"));

        // Each tab tap sends a fresh list request, and sent reads the latest one: 0 after
        // llDaiZhiFu, then 1 after llYiQuXiao.
        click("llDaiZhiFu");
        assertEquals(0, sent("orderList").getInt("orderState"));
        click("llYiQuXiao");
        assertEquals(1, sent("orderList").getInt("orderState"));
    }

    @Test
    public void laterOrdersAreReachedAndSigned() throws Exception {
        // Three chained replaces turn ORDER into order 9003 in state 12 with showSign 1. The other
        // two rows stay plain copies of ORDER, so only the third row is expected to offer signing.
        String toSign = ORDER.replace("'orderId':9001", "'orderId':9003").replace("'orderState':'0'", "'orderState':'12'")
                .replace("'showSign':'0'", "'showSign':'1'");
        serve("orderList", "{'code':'0000','msg':'ok','data':{'list':[" + ORDER + "," + ORDER + "," + toSign + "]}}");
        serve("signOrder", "{'code':'0000','msg':'ok'}");
        open(AllMyOrderActivity.class, "orderType", 5);

        // All three rows must be laid out as children, or getChildAt(2) cannot reach the third
        // order.
        RecyclerView list = (RecyclerView) host.view("rcvOrder01");
        assertEquals(3, list.getChildCount());
        // The sign request is read after the run, which proves it carries the third row's id 9003
        // and not the 9001 of the first two rows.
        list.getChildAt(2).findViewById(com.zalbenia.android.jscf.R.id.signButton).performClick();
        host.run(1500);
        assertEquals(9003, sent("signOrder").getInt("orderId"));
    }

    @Test
    public void emptyListTurnsToRecommendedGoods() throws Exception {
        serve("orderList", "{'code':'0000','msg':'ok','data':{'list':[]}}");
        open(AllMyOrderActivity.class, "orderType", 4);
        assertEquals(4, sent("orderList").getInt("orderState"));
        // An empty order page makes the screen ask for recommended goods instead; only that the
        // request went out is checked.
        assertNotNull(sent("hasBuyGoods"));
    }

    /**
     * Serves a detail for order 9002 with code OC1002, opens the page with that id and lets the
     * load finish. The tests below rely on both values from this reply.
     */
    private GoodsOrderDetailActivity openDetail() throws Exception {
        serve("queryOrderDetail", "{'code':'0000','msg':'ok','data':{'orderId':'9002','orderCode':'OC1002',"
                + "'totalPrice':'30.00','payType':'2','invoiceStyle':1,'refundCode':'RC1'}}");
        GoodsOrderDetailActivity detail = (GoodsOrderDetailActivity) open(GoodsOrderDetailActivity.class, "orderId", "9002");
        host.run(1500);
        return detail;
    }

    @Test
    public void detailPageGetsTheOrderAndCancelsItWhenConfirmed() throws Exception {
        serve("cancel", "{'code':'0000','msg':'ok'}");
        GoodsOrderDetailActivity detail = openDetail();
        assertEquals("9002", sent("queryOrderDetail").getString("orderId"));

        // An empty argument is enough to raise the confirmation dialog. The short run lets it show
        // before the newest dialog's sure button is pressed.
        detail.jsCallAppCancelOrder("");
        host.run(200);
        ShadowDialog.getLatestDialog().findViewById(com.zalbenia.android.jscf.R.id.bu_sure).performClick();
        host.run(1500);
        // The cancel request carries the id from the opening intent, and success is reported by
        // toast.
        assertEquals("9002", sent("cancel").getString("orderId"));
        assertEquals("取消成功", toast());
    }

    @Test
    public void pageLinksOpenLogisticsAndInvoice() throws Exception {
        GoodsOrderDetailActivity detail = openDetail();
        // A non-empty expColId leads to the tracking screen for that shipment.
        detail.jsCallAppExpress("{\"expColId\":\"E77\",\"expOrder\":\"SF123\",\"expName\":\"顺丰\"}");
        host.run(500);
        assertTrue(host.current() instanceof OrderLogisticsDetailActivity);

        // An empty expColId leads to FreeLogisticsActivity instead, which still receives the order
        // id 9002.
        detail.jsCallAppExpress("{\"expColId\":\"\"}");
        host.run(500);
        assertTrue(host.current() instanceof FreeLogisticsActivity);
        assertEquals("9002", host.current().getIntent().getStringExtra("orderId"));

        // The invoice link passes the order code OC1002 from the served detail, not the order id.
        detail.jsCallAppInvoice("");
        host.run(500);
        assertTrue(host.current() instanceof NewGetInvoiceActivity);
        assertEquals("OC1002", host.current().getIntent().getStringExtra("orderCode"));
    }

    @Test
    public void theDeliveryPageRefreshesFromTheBridgeThread() throws Exception {
        serve("deliveryProcess", "{'code':'0000','msg':'ok','data':{'state':'2'}}");
        DeliveryScheduleActivity screen = (DeliveryScheduleActivity) open(DeliveryScheduleActivity.class, "orderCode", "OC1001");
        // Holds any error thrown on the worker thread, since a throw there would not fail the test
        // by itself.
        Throwable[] thrown = new Throwable[1];
        // jsCallAppFresh is called off the main thread, as a web bridge would call it. join waits
        // for that thread before the main looper is run.
        Thread bridge = new Thread(() -> {
            try {
                screen.jsCallAppFresh("");
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        bridge.start();
        bridge.join();
        host.run(1500);
        assertNull(thrown[0]);
        // Two requests are expected: one from opening the screen and one from the refresh.
        assertEquals(2, backend.requests("deliveryProcess").size());
        assertEquals("OC1001", sent("deliveryProcess").getString("orderCode"));
    }

    @Test
    public void pullingDownReloadsTheOrders() throws Exception {
        serve("orderList", "{'code':'0000','msg':'ok','data':{'list':[" + ORDER + "]}}");
        open(AllMyOrderActivity.class, "orderType", 5);
        ((SmartRefreshLayout) host.view("srfOrder")).autoRefresh();
        // autoRefresh starts the same reload a user's pull would.
        host.run(1500);
        // One list request from opening plus one from the refresh. Because the reply is not empty,
        // no recommended goods request is sent.
        assertEquals(2, backend.requests("orderList").size());
        assertEquals(0, backend.requests("hasBuyGoods").size());
    }

    @Test
    public void aRecommendedGoodWithoutAnOriginalPriceIsShown() throws Exception {
        serve("orderList", "{'code':'0000','msg':'ok','data':{'list':[]}}");
        // With an empty order list the recommended goods appear. This good has appPrice but no
        // price key.
        serve("hasBuyGoods", "{'code':'0000','msg':'ok','data':{'page':'1','list':[{'goodsId':'3','goodsName':'食盐',"
                + "'appPrice':'2.50','hasBuy':'0','hasMark':0,'goodsForType':'','zpTip':'','actTags':[]}]}}");
        open(AllMyOrderActivity.class, "orderType", 4);
        assertEquals("￥2.50", text("app_price"));
        // The missing original price leaves its field empty while the app price still shows.
        assertEquals("", text("price"));
    }

    @Test
    public void anOrderReloadedInStateFiveNoLongerOffersCancel() throws Exception {
        serve("orderList", "{'code':'0000','msg':'ok','data':{'list':[" + ORDER + "]}}");
        open(AllMyOrderActivity.class, "orderType", 5);
        // The unpaid order first shows its cancel button.
        assertTrue(host.view("cancelButton").isShown());
        // The reload serves the same order closed: state 5, its state name changed and isShowPay
        // 0. The row must rebind to the new state.
        serve("orderList", "{'code':'0000','msg':'ok','data':{'list':[" + ORDER.replace("'orderState':'0'", "'orderState':'5'")
                .replace("'orderStateName':'待支付'", "'orderStateName':'已关闭'").replace("'isShowPay':'1'", "'isShowPay':'0'") + "]}}");
        ((SmartRefreshLayout) host.view("srfOrder")).autoRefresh();
        host.run(1500);
        assertEquals("已关闭", text("statusText"));
        // After rebinding, the closed order no longer offers cancel.
        assertFalse(host.view("cancelButton").isShown());
    }
}
