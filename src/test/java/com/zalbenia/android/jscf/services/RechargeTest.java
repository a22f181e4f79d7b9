/*
 * Tests the recharge screens against canned backend replies, with member 7 logged in and a default
 * recharge page served before each test. The flows cover choosing a level or typing an amount,
 * paying the recharge order, phone top-ups, and the top-up and balance records. Tests that need
 * another page reply serve a new one, which is then used in place of the default.
 * typeThenTouchOutside reproduces a touch away from the focused amount field, which is when the
 * typed amount gets corrected.
 */
package com.zalbenia.android.jscf.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;

import com.zalbenia.android.jscf.activity.AliPayActivity;
import com.zalbenia.android.jscf.activity.ReChargeBarActivity;
import com.zalbenia.android.jscf.activity.ReChargeDetialActivity;
import com.zalbenia.android.jscf.activity.RechargeActivity;
import com.zalbenia.android.jscf.activity.RechargeBarHistoryActivity;
import com.zalbenia.android.jscf.activity.RechargePayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Topping up: the account recharge and its amount rules, paying the recharge, phone top-ups and the records. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest extends ServicesScreen {

    @Before
    public void member() throws Exception {
        login(7);
        // maxAmt 5000 and basePoints 100 are the limits the amount test runs into. The two levels
        // are 500 (the default) and 1000.
        serve("initialRechargePage", "{'code':'0000','data':{'balance':'120.5','hasPwd':'1','basePoints':100,'maxAmt':5000,'bannerList':[],"
                + "'jTMap':{'jtTitle':'','jtBalance':'','jtDay':'0'},'chargeLevelList':[{'levelId':'1','levelMoney':'500','isDefault':'1','discountContent':'送10元'},"
                + "{'levelId':'2','levelMoney':'1000','isDefault':'0','discountContent':''}]}}");
    }

    @Test
    public void aChosenLevelIsPaidFor() throws Exception {
        open(RechargeActivity.class, "isPwdSet", "1");
        // memberId goes out as a number here, not a string.
        assertEquals(7, sent("initialRechargePage").getInt("memberId"));
        assertTrue(screen(), screen().contains("1000"));

        // Row 1 is the 1000 level, so 1000 is the amount handed to the pay screen.
        tapRow("amount_grid", 1);
        click("tv_btn_recharge");
        Intent pay = started();
        assertEquals(RechargePayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1000", pay.getStringExtra("amount"));
    }

    @Test
    public void aTypedAmountIsKeptToWholeStepsWithinTheLimits() throws Exception {
        serve("getRechargeCouponAmount", "{'code':'0000','data':{'amount':'0'}}");
        Activity screen = open(RechargeActivity.class, "isPwdSet", "1");
        EditText amount = (EditText) view("et_amount");
        typeThenTouchOutside(screen, amount, "250");
        // 250 comes back as 200, consistent with rounding down to a step of the served basePoints
        // 100.
        assertEquals("200", amount.getText().toString());
        // The corrected amount, not the typed one, is sent to getRechargeCouponAmount.
        assertEquals("200", sent("getRechargeCouponAmount").getString("rechargeAmount"));

        typeThenTouchOutside(screen, amount, "9000");
        // 9000 is above maxAmt, so it is clamped to 5000 with a toast.
        assertEquals("5000", amount.getText().toString());
        assertEquals("最大输入金额为5000元", ShadowToast.getTextOfLatestToast());

        typeThenTouchOutside(screen, amount, "50");
        // 50 is below the 100 minimum, so it is raised to 100 with a toast.
        assertEquals("100", amount.getText().toString());
        assertEquals("最小输入金额为100元", ShadowToast.getTextOfLatestToast());
    }

    private void typeThenTouchOutside(Activity screen, EditText field, String text) throws InterruptedException {
        // Focus first, so the touch that follows is a touch away from a focused field.
        field.requestFocus();
        // The host's activity shadow answers getCurrentFocus with the view it was given.
        org.robolectric.Shadows.shadowOf(screen).setCurrentFocus(field);
        field.setText(text);
        long now = SystemClock.uptimeMillis();
        // Arguments are down time, event time, action, x, y and meta state. A point at y 5000 lies
        // well below the field.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 5000, 0);
        // Sent through the activity, so its own touch dispatch sees the event before any view
        // does.
        screen.dispatchTouchEvent(down);
        // Lets the coupon-amount request and any toast finish.
        idle(1500);
    }

    @Test
    public void theRechargeIsPaidByTheChosenWay() throws Exception {
        serve("rechargeAlt", "{'code':'0000','data':{'orderCode':'R100','totalAmt':'1000','pay_list':["
                + "{'type_code':'1','type_name':'支付宝支付','type_msg':''},{'type_code':'3','type_name':'银联支付','type_msg':''}]}}");
        open(RechargePayActivity.class, "amount", "1000");
        assertEquals("1000", sent("rechargeAlt").getString("amount"));
        assertEquals("订单编号：R100", text("quick_recharge_pay_order_code_text"));

        // The pay way is chosen by its shown name, and the Alipay intent must carry order code
        // R100.
        clickText("支付宝支付");
        click("quick_recharge_pay_pay_btn");
        Intent pay = started();
        assertEquals(AliPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("R100", pay.getStringExtra("orderCode"));

        open(pay);
        assertEquals("R100", text("tvAliPayOrderCode"));
        click("btnAliPay");
        // Paying on the Alipay screen ends with the not-completed toast in this run.
        assertEquals("支付宝支付未完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhoneTopUpNeedsANumberThenSubmits() throws Exception {
        serve("initialVpayPage", "{'code':'0000','data':{'levelAct':'','trafficAct':'','levelList':[{'levelNum':'50元','isDefault':'1'},"
                + "{'levelNum':'100元','isDefault':'0'}],'trafficList':[],'phoneList':[],'advertList':[]}}");
        serve("telCheck", "{'code':'0000','data':{'leveId':'L50','price':'49.80','preference':'','list':[{'levelNum':'50元','isDefault':'1'}]}}");
        serve("vpaySubmit", "{'code':'0000','data':{'orderId':'V1','orderCode':'VC1','totalAmt':'49.80','pay_list':[]}}");
        open(ReChargeBarActivity.class);
        ((EditText) view("edt_rePhone")).setText("");
        click("btn_rechargeSubmit");
        assertEquals("充值手机号不能为空!", ShadowToast.getTextOfLatestToast());

        ((EditText) view("edt_rePhone")).setText("13900000007");
        idle(1500);
        // Typing the number triggers telCheck. The last recorded request is read because each text
        // change may send one.
        assertEquals("13900000007", new org.json.JSONObject(backend.requests("telCheck").get(backend.requests("telCheck").size() - 1).body).getString("phone"));
        click("btn_rechargeSubmit");
        assertEquals("13900000007", sent("vpaySubmit").getString("vpayPhone"));
    }

    @Test
    public void theRecordsListWhatWasToppedUp() throws Exception {
        serve("vpayByMember", "{'code':'0000','data':{'list':[{'vpay_phone':'13900000007','total_price':'49.80','order_state':'充值成功','create_time':'2024-05-01','memo':'话费50元'}]}}");
        open(RechargeBarHistoryActivity.class);
        assertEquals("7", sent("vpayByMember").getString("memberid"));
        // The record row shows the phone split into 3-4-4 groups, then time, price, memo and
        // state.
        assertTrue(screen(), screen().contains("139 0000 0007|2024-05-01|￥49.80|话费50元|充值成功|"));

        serve("mybalanceList", "{'code':'0000','data':[{'amonut':'+500','createTime':'1714521600','rechargeContent':'账户充值','type':'1'}]}");
        open(ReChargeDetialActivity.class, "type", "0");
        // The type extra "0" is sent as the record filter.
        assertEquals("0", sent("mybalanceList").getString("type"));
        assertTrue(screen(), screen().contains("账户充值"));
    }

    @Test
    public void anEmptyLevelListLeavesTheGridEmpty() throws Exception {
        serve("initialRechargePage", "{'code':'0000','data':{'balance':'0','hasPwd':'1','basePoints':100,'maxAmt':5000,'bannerList':[],"
                + "'jTMap':{'jtTitle':'','jtBalance':'','jtDay':'0'},'chargeLevelList':[]}}");
        open(RechargeActivity.class, "isPwdSet", "1");
        // An empty chargeLevelList gives a grid with no items.
        assertEquals(0, ((GridView) view("amount_grid")).getCount());
    }

    @Test
    public void anAmountCanBeTypedAfterARefusedPageLoad() throws Exception {
        serve("initialRechargePage", "{'code':'1001','msg':'暂不可充值'}");
        open(RechargeActivity.class, "isPwdSet", "1");
        // Even after a refused page load, a typed 200 enables the recharge button.
        type("et_amount", "200");
        assertTrue(view("tv_btn_recharge").isEnabled());
    }

    @Test
    public void aFlowLevelWithoutADefaultFlagCanBeShown() throws Exception {
        // The traffic level has no isDefault field, and it must still appear after switching to
        // the traffic tab.
        serve("initialVpayPage", "{'code':'0000','data':{'levelAct':'','trafficAct':'','levelList':[{'levelNum':'50元','isDefault':'1'}],"
                + "'trafficList':[{'levelNum':'100M'}],'phoneList':[],'advertList':[]}}");
        open(ReChargeBarActivity.class);
        click("rdoBtn_rechargeFlow");
        assertTrue(screen(), screen().contains("100M"));
    }

    @Test
    public void anEmptyFilterAfterPagingShowsTheEmptyState() throws Exception {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            // Only the first row gets no comma, so the loop builds a valid ten-item JSON array.
            rows.append(i == 0 ? "" : ",").append("{'amonut':'+1','createTime':'1714521600','rechargeContent':'账户充值','type':'1'}");
        }
        serve("mybalanceList", "{'code':'0000','data':[" + rows + "]}");
        open(ReChargeDetialActivity.class, "type", "0");
        android.widget.ListView list = (android.widget.ListView) host.current().findViewById(android.R.id.list);
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick(); // the "查看更多" footer
        idle(1500);
        // The load-more request is the second one sent and asks for page 1.
        assertEquals(1, new org.json.JSONObject(backend.requests("mybalanceList").get(1).body).getInt("page"));

        // Served before the filter tap, so the filtered request gets an empty list and the empty
        // hint must appear.
        serve("mybalanceList", "{'code':'0000','data':[]}");
        click("filter_type_one_button");
        assertEquals(android.view.View.VISIBLE, view("recharge_empty_hint_layout").getVisibility());
    }

    @Test
    public void tappingTheLastBannerOpensItsOwnLink() throws Exception {
        serve("initialRechargePage", "{'code':'0000','data':{'balance':'0','hasPwd':'1','basePoints':100,'maxAmt':5000,'bannerList':["
                + "{'href':'http://a.example/1','logo':'http://a.example/1.png'},{'href':'http://a.example/2','logo':'http://a.example/2.png'},{'href':'http://a.example/3','logo':'http://a.example/3.png'}],"
                + "'jTMap':{'jtTitle':'','jtBalance':'','jtDay':'0'},'chargeLevelList':[]}}");
        open(RechargeActivity.class, "isPwdSet", "1");
        com.zalbenia.android.jscf.view.MyViewPager banners = (com.zalbenia.android.jscf.view.MyViewPager) view("banner_pager");
        // Jumps to the third banner without animation. idle lets the pager settle.
        banners.setCurrentItem(2, false);
        idle(100);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap, which must open the third
        // banner's href as adUrl.
        banners.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        banners.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals("http://a.example/3", started().getStringExtra("adUrl"));
    }
}
