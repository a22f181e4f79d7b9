/*
 * Robolectric tests for the promotion and invitation screens, run as member 7, who is logged in
 * before each test. Each test uses serve to stage a JSON reply for a named backend call and then
 * opens a screen. It then checks the request the screen sent, read back through sent, or what the
 * screen shows: texts, toasts, started intents or visible views. The upgrade and baby-contest
 * tests walk a form one field at a time, tapping the button after each fix so that each validation
 * toast is seen in turn.
 */
package com.zalbenia.android.jscf.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zalbenia.android.jscf.activity.GiftListActivity;
import com.zalbenia.android.jscf.activity.MyPopuListActivity;
import com.zalbenia.android.jscf.activity.MyPopularizeActivity;
import com.zalbenia.android.jscf.activity.MySpreadActivity;
import com.zalbenia.android.jscf.activity.UpdateDaVActivity;
import com.zalbenia.android.jscf.activity.YaoChuanYouLiActivity;
import com.zalbenia.android.jscf.activity.YaoQingCourseActivity;
import com.zalbenia.android.jscf.activity.YaoQingYouLiActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Promotion and invitation: the member's invite code and invitees, gifts, and the big-V upgrade form. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest extends ServicesScreen {

    @Before
    public void member() {
        // Member 7 is the account whose phone 13900000007 and memberId 7 the assertions below
        // expect in the requests.
        login(7);
    }

    @Test
    public void theInviteCodeIsShownOrMaskedByKind() throws Exception {
        // With popuType 2 in both the extra and the reply, the invite code is expected to be shown
        // as sent.
        serve("popuCode", "{'code':'0000','data':{'inviteCode':'AB12CD','popuType':'2','nums':'3','consumeScore':'90'}}");
        open(MyPopularizeActivity.class, "popuType", "2");
        assertEquals("2", sent("popuCode").getString("popuType"));
        assertEquals("AB12CD", text("my_popularize_invite_code_text"));

        serve("popuCode", "{'code':'0000','data':{'inviteCode':'AB12CD','popuType':'1','nums':'3','consumeScore':'90'}}");
        open(MyPopularizeActivity.class, "popuType", "1");
        // With popuType 1 the same code AB12CD is hidden behind eight asterisks instead.
        assertEquals("********", text("my_popularize_invite_code_text"));
    }

    @Test
    public void thePromotionPageShowsPointsAndListsInvitees() throws Exception {
        serve("myPopu", "{'code':'0000','data':{'consumeScore':'90','popuType':'1'}}");
        open(MySpreadActivity.class);
        // This page identifies the member by phone rather than by id, so the check reads regPhone.
        assertEquals("13900000007", sent("myPopu").getString("regPhone"));
        assertEquals("90", text("mesage_tv"));
        click("image_bt1");
        // started returns the last intent the page launched, and tapping image_bt1 must target the
        // invitee list.
        assertEquals(MyPopuListActivity.class.getName(), started().getComponent().getClassName());

        serve("myRecommendPersion", "{'code':'0000','data':{'list':[{'regPhone':'138****0001','isAwarded':'1','headPic':''}]}}");
        open(MyPopuListActivity.class);
        // The invitee's phone arrives already masked and is expected on screen unchanged. The
        // screen text is also the failure message, so a miss shows what was drawn.
        assertTrue(screen(), screen().contains("138****0001"));
    }

    @Test
    public void invitationPagesAskForTheMembersCode() throws Exception {
        serve("getInviteCode", "{'code':'0000','data':{'inviteCode':'AB12CD'}}");
        open(YaoQingCourseActivity.class);
        assertEquals("13900000007", sent("getInviteCode").getString("regPhone"));

        serve("initInviteShip", "{'code':'0000','data':{'token':'t1','t_award':'20','ship_name':'长江1号'}}");
        open(YaoChuanYouLiActivity.class);
        // This call names the phone field reg_phone, with an underscore, unlike regPhone in the
        // other calls.
        assertEquals("13900000007", sent("initInviteShip").getString("reg_phone"));
    }

    @Test
    public void theBabyContestNeedsEveryFieldAndAPhoto() throws Exception {
        open(com.zalbenia.android.jscf.activity.MengBaoActivity.class);
        click("btn_next");
        // Tapping next with every field empty gives the complete-your-details toast. All text
        // fields are then filled, so at submit the only thing missing is the photo.
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
        ((EditText) view("edt_baby_name")).setText("小宝");
        ((EditText) view("edt_shipNum")).setText("长江1号");
        ((EditText) view("edt_phone")).setText("13900000007");
        ((EditText) view("edt_baby_age")).setText("5");
        ((EditText) view("edt_baby_xuanyan")).setText("加油");
        click("btn_submit");
        // The text fields all pass, so the remaining check is the photo, which this test never
        // picks.
        assertEquals("请选择照片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theInvitationPageAsksForTheAwardsOnceLoggedIn() throws Exception {
        serve("getAwardList", "{'code':'0000','data':{'list':[]}}");
        open(YaoQingYouLiActivity.class);
        assertEquals("13900000007", sent("getAwardList").getString("regPhone"));
    }

    @Test
    public void theInvitationPageLoggedOutAsksToLogInWithNoLoadingLeft() throws Exception {
        // Login state 0 is taken as logged out, overriding the login done before the test.
        Application.getInstance().setLoginState(0);
        open(YaoQingYouLiActivity.class);
        assertEquals("请先登录", toast());
        // Besides the log-in toast, the page must leave no loading dialog behind.
        assertNull(Host.dialog());
    }

    @Test
    public void giftsAreListed() throws Exception {
        serve("smtZpGoodsList", "{'code':'0000','data':{'total':1,'page':1,'list':[{'smtZpCondition':'满199赠','zpEndTime':1717200000000,"
                + "'giftGoodsList':[{'goodsId':'g1','goodsName':'毛巾','nums':'1','tips':'赠完即止','goodsPic':''}]}]}}");
        open(GiftListActivity.class);
        // Gifts are requested by the numeric memberId, read with getInt, unlike the calls keyed by
        // phone.
        assertEquals(7, sent("smtZpGoodsList").getInt("memberId"));
        assertTrue(screen(), screen().contains("毛巾"));
    }

    @Test
    public void theUpgradeFormChecksNameShipAndId() throws Exception {
        serve("checkShipname", "{'code':'0000','msg':'ok'}");
        open(UpdateDaVActivity.class);
        click("btn_next");
        // Each tap of next stops at the first failing rule. First the empty name fails, then the
        // one-character ship number below the two-character minimum, then the three-digit ID. Only
        // when all three pass is checkShipname sent with the ship number.
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) view("edt_shipOwner")).setText("王五");
        ((EditText) view("edt_shipNum")).setText("A");
        click("btn_next");
        assertEquals("船号不能少于2个字符", ShadowToast.getTextOfLatestToast());
        ((EditText) view("edt_shipNum")).setText("长江1号");
        ((EditText) view("edt_credtCard")).setText("123");
        click("btn_next");
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        ((EditText) view("edt_credtCard")).setText("11010519491231002X");
        click("btn_next");
        assertEquals("长江1号", sent("checkShipname").getString("shipname"));
    }

    @Test
    public void aQuickSecondTapOnNextStaysOnTheFrontPhotoStep() throws Exception {
        serve("checkShipname", "{'code':'0000','msg':'ok'}");
        open(UpdateDaVActivity.class);
        ((EditText) view("edt_shipOwner")).setText("王五");
        ((EditText) view("edt_shipNum")).setText("长江1号");
        ((EditText) view("edt_credtCard")).setText("11010519491231002X");
        // The first tap uses performClick and the second uses the click helper right after it,
        // with nothing in between. The form must still end on ll_step2 rather than moving past it.
        view("btn_next").performClick();
        click("btn_next");
        assertTrue(view("ll_step2").isShown());
    }
}
