/*
 * Checks the home screen's mine tab for a signed-in member and for a guest. It covers the summary
 * request, the fields shown from its answer, where the paying-orders shortcut leads, and a reply
 * carrying one extra field. lastStarted drains every intent started so far and keeps the last one.
 * Calling it before a click clears old launches, and calling it after returns what the click
 * started.
 */
package com.zalbenia.android.jscf.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.zalbenia.android.jscf.activity.HomeActivity;
import com.zalbenia.android.jscf.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The "mine" tab of the home screen: the member's served summary, and what a guest gets. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends HomeScreens {

    /**
     * msgNums 120 is above what the badge shows, so it reads "99+". isBigV "1" ends up as the
     * isDaV preference, read in the first test.
     */
    private static final String MINE = "{'code':'0000','msg':'ok','data':{'regPhone':'13900000001','shipName':'长江1号',"
            + "'balance':'12.50','score':'300','couponNum':'2','cardTypeName':'金卡','memberExclusive':'专享','isBigV':'1',"
            + "'msgNums':'120','daizhifu':'1','daiquhuo':'0','daiqianshou':'0','daipingjia':'0','tuihuo':'0','menuList':[]}}";

    private void openMine() throws Exception {
        open(HomeActivity.class);
        click("home_buttom_view_state_mine");
        idle(1500);
    }

    /**
     * Returns null when nothing was started.
     */
    private Intent lastStarted() {
        Intent last = null;
        for (Intent next = started(); next != null; next = started()) {
            last = next;
        }
        return last;
    }

    @Test
    public void aMemberSeesTheServedSummaryAndOpensTheirOrders() throws Exception {
        signIn(88);
        serve("getMineData", MINE);
        openMine();
        assertEquals("88", sent("getMineData").getString("memberId"));
        assertEquals("13900000001", text("tv_mine_phone"));
        assertEquals("长江1号", text("tv_mine_name"));
        assertEquals("12.50", text("tv_chargemny"));
        // The served 120 is shown as "99+".
        assertEquals("99+", text("textVIew4"));
        assertEquals(View.GONE, view("tv_mine_bt_login").getVisibility());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).getBoolean("isDaV", false));

        lastStarted();
        click("mine_dingdan_zf_top");
        Intent orders = lastStarted();
        assertTrue(orders.getComponent().getClassName().endsWith("AllMyOrderActivity"));
        // The paying-orders shortcut opens the order list with orderType 0. The default of -1
        // would reveal a missing extra.
        assertEquals(0, orders.getIntExtra("orderType", -1));
    }

    @Test
    public void aGuestIsAskedToLogIn() throws Exception {
        openMine();
        assertEquals("登录/注册", text("tv_mine_phone"));
        assertEquals(View.VISIBLE, view("tv_mine_bt_login").getVisibility());
        lastStarted();
        click("mine_dingdan_zf_top");
        // For a guest, the same shortcut leads to the login screen instead.
        assertEquals(LoginActivity.class.getName(), lastStarted().getComponent().getClassName());
    }

    @Test
    public void aLuckyDrawEndTimeWithoutATipStillShowsTheSummary() throws Exception {
        signIn(88);
        // Adds reachSmtZpEndTime with no tip field alongside it, and the summary must still be
        // filled in.
        serve("getMineData", MINE.replace("'menuList':[]", "'menuList':[],'reachSmtZpEndTime':'12-31 12:00'"));
        openMine();
        assertEquals("13900000001", text("tv_mine_phone"));
        assertEquals("12.50", text("tv_chargemny"));
    }
}
