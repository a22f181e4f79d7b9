/*
 * Exercises the member's coupon and fuel-ticket screens against canned backend replies. The flows
 * cover listing, switching tabs, exchanging a code or password through an input dialog, and taking
 * a shop coupon. The @Before login makes member 7 the user for every test. Each test checks both
 * what the screen shows and the fields of the request it sent. exchangeInDialog works on the most
 * recent dialog, so the click that opens the dialog must come just before it.
 */
package com.zalbenia.android.jscf.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.FuelCouponsActivity;
import com.zalbenia.android.jscf.activity.GetShopConsActivity;
import com.zalbenia.android.jscf.activity.GetTicketActivity;
import com.zalbenia.android.jscf.activity.MyRedbagActivity;
import com.zalbenia.android.jscf.activity.SearchRedBagHistoryActivity;
import com.zalbenia.android.jscf.activity.ToUseRedBagActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Coupons and red bags: the member's coupons and fuel tickets, exchanging codes, taking coupons. */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest extends ServicesScreen {

    @Before
    public void member() {
        // Runs before each test, so every request is expected to carry member 7.
        login(7);
    }

    /**
     * Fills and confirms whichever dialog Robolectric saw last. If called without first opening
     * the dialog, it would type into an older one.
     */
    private void exchangeInDialog(String code) throws InterruptedException {
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText(code);
        input.findViewById(R.id.btn_input_confirm).performClick();
        // Gives the exchange request and its toast time to finish before the caller asserts.
        idle(1500);
    }

    @Test
    public void myCouponsShowAndACodeIsExchanged() throws Exception {
        serve("myRedbagList", "{'code':'0000','data':[{'couponClass':'满减券','couponList':[{'amount':'10','typeName':'满100减10','snCode':'S1'}]}]}");
        serve("redEnvelopes", "{'code':'0000','msg':'兑换成功'}");
        open(MyRedbagActivity.class);
        assertEquals("7", sent("myRedbagList").getString("memberId"));
        assertTrue(screen(), screen().contains("满减券"));

        click("my_red_bag_not_oil_exchange_tv");
        // An empty code must stop at a toast: the second assertion checks that no redEnvelopes
        // request was made at all.
        exchangeInDialog("");
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("redEnvelopes").isEmpty());

        click("my_red_bag_not_oil_exchange_tv");
        // The typed code goes out as sn_code, and the reply's msg becomes the toast.
        exchangeInDialog("ABC123");
        assertEquals("ABC123", sent("redEnvelopes").getString("sn_code"));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fuelTicketsFollowTheChosenTab() throws Exception {
        serve("myOilTickets", "{'code':'0000','data':[{'amount':'50','typeName':'加油券','expireDay':'3','refMoney':'0','shipNo':'本船','phoneNo':'13900000007','channel':'1','itemName':'加油券','openTime':'1714521600','expireTime':'1717200000','tag':[]}]}");
        open(FuelCouponsActivity.class);
        // Opening the screen asks for tickets with type "1".
        assertEquals("1", sent("myOilTickets").getString("type"));
        assertTrue(screen(), screen().contains("加油券"));

        ((RadioButton) view("expired")).setChecked(true);
        idle(1500);
        // Checking the "expired" tab sends a second request. Reading entry 1 of the recorded
        // requests targets exactly that one, which must carry type "4".
        assertEquals("4", new org.json.JSONObject(backend.requests("myOilTickets").get(1).body).getString("type"));
    }

    @Test
    public void theCouponCentreListsCouponsAndExchangesAPassword() throws Exception {
        serve("initCouponNew", "{'code':'0000','data':{'state':'1','list':[{'couponId':'c1','amount':'20','typeName':'满200减20','shopName':'兴隆洲超市'}]}}");
        serve("couponPwdLottery", "{'code':'0000','msg':'口令兑换成功'}");
        open(GetTicketActivity.class);
        assertTrue(screen(), screen().contains("满200减20"));

        click("tvExchange");
        // The same dialog helper serves the password exchange. An empty password gets its own
        // toast.
        exchangeInDialog("");
        assertEquals("请输入口令", ShadowToast.getTextOfLatestToast());
        click("tvExchange");
        exchangeInDialog("春节快乐");
        assertEquals("春节快乐", sent("couponPwdLottery").getString("couponPwd"));
    }

    @Test
    public void aShopCouponIsTakenOnceAndThenShownAsTaken() throws Exception {
        serve("takeCoupon", "{'code':'0000','msg':'ok'}");
        // Extras go in as key/value pairs. state "0" leaves the coupon open to take.
        open(GetShopConsActivity.class, "level", "A", "minDown", "满100可用", "price", "10", "creatTime", "2024-06-01",
                "itemName", "店铺券", "state", "0", "consId", "c9");
        assertEquals("立即领取", text("btngetCons"));
        assertFalse(screen(), screen().contains("恭喜你领取成功~"));
        click("btngetCons");
        // The coupon's consId is sent as coupon_id.
        assertEquals("c9", sent("takeCoupon").getString("coupon_id"));
        // The taken coupon's panel gives way to the tip and the way back to the shop.
        assertTrue(screen(), screen().contains("恭喜你领取成功~|返回店铺|"));
        assertFalse(screen(), screen().contains("立即领取"));

        // The same coupon with state "2" must show the other label and a disabled button.
        open(GetShopConsActivity.class, "level", "A", "minDown", "满100可用", "price", "10", "creatTime", "2024-06-01",
                "itemName", "店铺券", "state", "2", "consId", "c9");
        assertEquals("已抢光", text("btngetCons"));
        assertFalse(view("btngetCons").isEnabled());
    }

    @Test
    public void aRedBagCodeIsExchangedOnlyAtFullLength() throws Exception {
        serve("redEnvelopes", "{'code':'0000','msg':'兑换成功'}");
        open(ToUseRedBagActivity.class);
        ((EditText) view("inputCode")).setText("12345");
        // A 5-character code keeps the exchange button disabled, and the 15-character code below
        // enables it.
        assertFalse(view("commitExchange").isEnabled());
        ((EditText) view("inputCode")).setText("123456789012345");
        assertTrue(view("commitExchange").isEnabled());
        click("commitExchange");
        assertEquals("123456789012345", sent("redEnvelopes").getString("sn_code"));
        // After the exchange the input box is emptied.
        assertEquals("", text("inputCode"));
    }

    @Test
    public void expiredCouponsAreListed() throws Exception {
        serve("myRedbagList", "{'code':'0000','data':[{'typeName':'过期满减券','amount':'5','refMoney':'50','canMutex':'0','isOpen':0,'openTime':'1700000000','expireTime':'1704067200','tag':[],'itemExplainList':[]}]}");
        open(SearchRedBagHistoryActivity.class);
        // The history screen asks with type "4", and the served expired coupon must be listed.
        assertEquals("4", sent("myRedbagList").getString("type"));
        assertTrue(screen(), screen().contains("过期满减券"));
    }

    @Test
    public void aFuelTicketWithoutAnOpenTimeShowsPlaceholderDates() throws Exception {
        // This ticket has no openTime. The screen then shows a fixed placeholder validity range
        // rather than dates from the ticket.
        serve("myOilTickets", "{'code':'0000','data':[{'amount':'50','typeName':'加油券','expireDay':'3','refMoney':'0','shipNo':'本船','phoneNo':'13900000007','channel':'1','itemName':'加油券','expireTime':'1717200000','tag':[]}]}");
        open(FuelCouponsActivity.class);
        assertTrue(screen(), screen().contains("有效期 2016.01.01-2016.01.01"));
    }

    @Test
    public void noFuelTicketListShowsTheEmptyImage() throws Exception {
        serve("myRedbagList", "{'code':'0000','data':[{'couponClass':'满减券','couponList':[{'amount':'10','typeName':'满100减10','snCode':'S1'}]}]}");
        // The reply has code '0000' but no data field, and opening the fuel tab must still show
        // the empty image.
        serve("myOilTickets", "{'code':'0000','msg':'ok'}");
        open(MyRedbagActivity.class);
        click("my_red_bag_not_oil_middle_tv");
        assertEquals(View.VISIBLE, view("my_red_bag_empty_image").getVisibility());
    }

    @Test
    public void openedOnFuelTicketsTheCouponTabCanBeChosen() throws Exception {
        serve("myRedbagList", "{'code':'0000','data':[{'couponClass':'满减券','couponList':[{'amount':'10','typeName':'满100减10','snCode':'S1'}]}]}");
        serve("myOilTickets", "{'code':'0000','data':[]}");
        open(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), MyRedbagActivity.class)
                .putExtra("isOil", true));
        assertEquals(View.VISIBLE, view("my_red_bag_oil_refresh").getVisibility());
        assertTrue(backend.requests("myRedbagList").isEmpty());

        click("tvFixAccount");
        assertEquals(View.VISIBLE, view("my_red_bag_not_oil_refresh").getVisibility());
        assertEquals(View.GONE, view("my_red_bag_oil_refresh").getVisibility());
        assertEquals("7", sent("myRedbagList").getString("memberId"));
    }
}
