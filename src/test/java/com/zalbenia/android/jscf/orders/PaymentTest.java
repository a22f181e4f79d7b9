/*
 * Robolectric tests of paying for an order from NewPaymentTypeChooseActivity, and of the result
 * and WeChat answer screens. servePayTypes and openChooser set up the chooser, and chooseRow taps
 * a pay row by its index. Each chooser test checks the request sent and which screen the host
 * reports as current. The last two tests call public methods of PayResultActivity and
 * WXPayEntryActivity directly, then check the URL their WebView last loaded or the Intent started
 * next.
 */
package com.zalbenia.android.jscf.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zalbenia.android.jscf.activity.AllMyOrderActivity;
import com.zalbenia.android.jscf.activity.BankUnitActivity;
import com.zalbenia.android.jscf.activity.NewPaymentTypeChooseActivity;
import com.zalbenia.android.jscf.activity.PayResultActivity;
import com.zalbenia.android.jscf.wxapi.LklPayActivity;
import com.zalbenia.android.jscf.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Choosing how to pay; the WeChat, Alipay and UnionPay stand-ins never report a payment. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends OrdersTestBase {

    private void servePayTypes() throws Exception {
        // The balance of 20.50 is below realPrice 105.00, and ewalletPayAble is false. The
        // pay_list order gives the indexes chooseRow uses: 0 balance, 1 WeChat, 2 Alipay, 3
        // UnionPay.
        serve("payType", "{'code':'0000','msg':'ok','data':{'orderCode':'OC1001','orderId':'9001','totalPrice':'125.50',"
                + "'realPrice':'105.00','balanceAmount':'20.50','balance':'20.50','ewalletPayAble':false,'payType':'-1',"
                + "'currentTime':1765587600000,'expireTime':1765589400000,'pay_list':[{'type_code':'6','type_name':'余额支付'},"
                + "{'type_code':'2','type_name':'微信支付'},{'type_code':'1','type_name':'支付宝支付'},{'type_code':'3','type_name':'银联支付'}]}}");
        serve("validate", "{'code':'0000','msg':'ok','data':{'orderCode':'OC1001','orderId':'9001','totalAmt':'105','payToken':'pt-1'}}");
    }

    private void openChooser() throws Exception {
        open(NewPaymentTypeChooseActivity.class, "TotalPayPrice", "105.00", "orderId", "9001", "orderCode", "OC1001", "payType", "-1");
    }

    /**
     * Taps the first child of the row at index, then runs the host for 500 ms. An index past the
     * last row makes getChildAt return null, and the next call throws NullPointerException.
     */
    private void chooseRow(int index) {
        ((ViewGroup) ((ViewGroup) host.view("cbao_pay_type_listview")).getChildAt(index)).getChildAt(0).performClick();
        host.run(500);
    }

    @Test
    public void wechatIsPreselectedWhenTheBalanceCannotPayAndNeedsTheApp() throws Exception {
        servePayTypes();
        openChooser();
        assertEquals("订单编号：OC1001", text("tv_order_code"));
        assertEquals("¥ 105.00", text("tv_real_price"));

        // No row was tapped, yet validate goes out with payType 2. Without the WeChat app
        // installed, the screen shows a toast and stays on the chooser.
        click("btn_next_step");
        assertEquals("2", sent("validate").getString("payType"));
        assertEquals("未安装微信客户端,不能使用微信支付", toast());
        assertTrue(host.current() instanceof NewPaymentTypeChooseActivity);
    }

    @Test
    public void alipayOpensTheSignedCounterPage() throws Exception {
        servePayTypes();
        serve("cgiSign2023", "{'code':'0000','msg':'ok','data':{'postData':{'counter_url':'" + backend.baseUrl() + "counter.htm'}}}");
        openChooser();
        // Row 2 is Alipay, type_code 1, which is sent as pte. aot carries the TotalPayPrice extra
        // exactly as given.
        chooseRow(2);
        click("btn_next_step");

        assertEquals("1", sent("cgiSign2023").getString("pte"));
        assertEquals("105.00", sent("cgiSign2023").getString("aot"));
        assertTrue(host.current() instanceof LklPayActivity);
        WebView page = (WebView) host.view("webview");
        assertEquals(backend.baseUrl() + "counter.htm", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void unionPayAnswersUnpaid() throws Exception {
        servePayTypes();
        openChooser();
        // Row 3 is UnionPay. Its screen shows the price after a full-width yen sign, unlike the
        // chooser.
        chooseRow(3);
        click("btn_next_step");
        assertTrue(host.current() instanceof BankUnitActivity);
        assertEquals("￥105.00", text("tvBankUnitPrice"));
        click("btnBankUnitPay");
        assertEquals("银联支付未完成", toast());
    }

    @Test
    public void resultPageSendsEachOrderTypeToItsTab() throws Exception {
        PayResultActivity result = (PayResultActivity) open(PayResultActivity.class, "payType", "1", "orderCode", "OC1001");
        assertTrue(shadowOf((WebView) host.view("payResultWebView")).getLastLoadedUrl().endsWith("bp/pay1/payResult.htm?orderCode=OC1001"));
        // Each pair is an order type given to the bridge and the orderType tab expected. 1 and 9
        // both map to 5, 2 maps to 0, 3 to 3, 4 to 12 and 5 to 4.
        String[][] cases = {{"1", "5"}, {"2", "0"}, {"3", "3"}, {"4", "12"}, {"5", "4"}, {"9", "5"}};
        for (String[] c : cases) {
            result.jsCallApp2OrderListPage(c[0]);
            // Idling runs any work the call posted to the main thread. getNextStartedActivity
            // removes the Intent it returns, so each pass reads its own Intent.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(AllMyOrderActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(Integer.parseInt(c[1]), next.getIntExtra("orderType", -1));
        }
    }

    @Test
    public void wechatAnswerLoadsTheOnlinePayPage() throws Exception {
        WXPayEntryActivity entry = (WXPayEntryActivity) open(WXPayEntryActivity.class);
        // The orderCode in the loaded URL comes from this static field, so it is set after opening
        // and before onResp.
        com.zalbenia.android.jscf.config.ApiConfig.lastSearchKey = "OC1001";
        PayResp resp = new PayResp();
        // Even a cancelled payment ends on the online pay page for the order.
        resp.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(resp);
        host.run(200);
        assertTrue(shadowOf((WebView) host.view("content_webview")).getLastLoadedUrl().endsWith("bp/pay2/online.htm?orderCode=OC1001"));
    }
}
