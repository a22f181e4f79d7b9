/*
 * Robolectric tests of member activity screens. Each test runs after member logs in id 7, so
 * request bodies are checked for that id. They cover the sign-in button before and after signing,
 * the lucky wheel's token, the winner and own-award lists, the red bag rain's init and finish
 * calls, and the coupon notice list. The wheel and rain tests call the screens' public js methods
 * directly, then idle before reading sent.
 */
package com.zalbenia.android.jscf.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.zalbenia.android.jscf.activity.CalendarActivity;
import com.zalbenia.android.jscf.activity.CouponReminderActivity;
import com.zalbenia.android.jscf.activity.DaZhuanPanDetailActivity;
import com.zalbenia.android.jscf.activity.FuelCouponsActivity;
import com.zalbenia.android.jscf.activity.MoreAwardHistoyActivity;
import com.zalbenia.android.jscf.activity.MyAwardHistoyActivity;
import com.zalbenia.android.jscf.activity.RedBagActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Member activities: daily sign-in, the lucky wheel and its winners, the red bag rain, coupon notices. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest extends ServicesScreen {

    @Before
    public void member() {
        login(7);
    }

    @Test
    public void signingInIsOfferedOncePerDay() throws Exception {
        serve("advert", "{'code':'0000','data':{'list':[]}}");
        // With isSignature '0', the button offers today's sign-in plus scoreChange 5, and
        // consumeScore 120 is the score shown.
        serve("signInfo", "{'code':'0000','data':{'isSignature':'0','scoreChange':5,'consumeScore':120,'isalarm':'0','noSignMsg':'','time':[]}}");
        serve("addSignInfo", "{'code':'0000','msg':'签到成功'}");
        open(CalendarActivity.class);
        assertEquals("7", sent("signInfo").getString("memberId"));
        assertEquals("120", text("canlendar_score_text"));
        assertEquals("今日签到+5", text("canlendar_sure_button"));
        click("canlendar_sure_button");
        assertEquals("7", sent("addSignInfo").getString("memberId"));

        // A fresh open that reads isSignature '1' turns the button to tomorrow's sign-in.
        serve("signInfo", "{'code':'0000','data':{'isSignature':'1','scoreChange':5,'consumeScore':125,'isalarm':'0','noSignMsg':'','time':[]}}");
        open(CalendarActivity.class);
        assertEquals("明日签到+5", text("canlendar_sure_button"));
    }

    @Test
    public void theWheelDrawsWithTheServedToken() throws Exception {
        serve("initialLottPage", "{'code':'0000','data':{'token':'T1','lastLottUser':[]}}");
        serve("lottery", "{'code':'0000','msg':'恭喜中奖','data':{'awardName':'大米','token':'T2'}}");
        // The draw is started through the bridge method, not a view, so the test idles by itself
        // afterwards.
        DaZhuanPanDetailActivity page = (DaZhuanPanDetailActivity) open(DaZhuanPanDetailActivity.class, "orderCode", "");
        // getInt reads the id whether the body holds a number or a numeric string.
        assertEquals(7, sent("initialLottPage").getInt("memberId"));
        page.jsCallAppLottery();
        idle(1500);
        // The draw must send T1 from initialLottPage, not the T2 that its own answer returns.
        assertEquals("T1", sent("lottery").getString("token"));
    }

    @Test
    public void winnersAndMyAwardsAreListed() throws Exception {
        serve("scratchTheWinners", "{'code':'0000','data':{'list':[{'ship_name':'长江1号','enum_name':'一等奖','open_time':'2024-05-01'}]}}");
        open(MoreAwardHistoyActivity.class);
        // screen() is the assertion message, so a failure shows what was on screen.
        assertTrue(screen(), screen().contains("长江1号"));

        serve("myStraightLottery", "{'code':'0000','data':{'list':[{'enum_name':'大米','state':'1','open_time':'2024-05-01','sn_code':''}]}}");
        open(MyAwardHistoyActivity.class);
        // This request uses the member key member_id, unlike memberId elsewhere.
        assertEquals("7", sent("myStraightLottery").getString("member_id"));
        assertTrue(screen(), screen().contains("大米"));
    }

    @Test
    public void theRedBagRainAsksThenDrawsForTheMember() throws Exception {
        serve("rainCheckRecord", "{'code':'0000','data':{}}");
        serve("rainDrawAPrize", "{'code':'0000','data':{}}");
        RedBagActivity rain = (RedBagActivity) open(RedBagActivity.class);
        // Init sends the record check. Finish then draws with the count from its JSON argument, 3.
        rain.jsCallAppInit("");
        idle(1500);
        assertEquals(7, sent("rainCheckRecord").getInt("memberId"));
        rain.jsCallAppFinish("{\"count\":3}");
        idle(1500);
        assertEquals(3, sent("rainDrawAPrize").getInt("count"));
        assertEquals(7, sent("rainDrawAPrize").getInt("memberId"));
    }

    @Test
    public void couponNoticesAreListedAndLeadToTheCoupons() throws Exception {
        serve("pageNoticeTypeDetail", "{'code':'0000','data':[{'coupTitle':'加油券到账','coupInstr':'7天内有效','discouAmt':'50','coupType':'1','releaseTime':'2024-05-01','consCont':'满500可用','isExpire':'0','hasFailed':'0'}]}");
        // The type_code extra "2" is sent as noticeTypeCode.
        open(CouponReminderActivity.class, "type_code", "2");
        assertEquals("2", sent("pageNoticeTypeDetail").getString("noticeTypeCode"));
        assertTrue(screen(), screen().contains("加油券到账"));
    }

    @Test
    public void aFinishMessageThatIsNotJsonDrawsNothing() throws Exception {
        RedBagActivity rain = (RedBagActivity) open(RedBagActivity.class);
        // A finish argument that is not JSON must not lead to any draw request, and nothing is
        // served here.
        rain.jsCallAppFinish("finished");
        idle(500);
        assertTrue(backend.requests("rainDrawAPrize").isEmpty());
    }
}
