/*
 * Robolectric tests of the login screen, built on the AccountScreen helpers. As used here, serve
 * sets the answer for a request and sent reads the JSON body the screen posted. Each test serves
 * an answer, opens LoginActivity, fills and clicks the form, then checks the request body, the
 * preferences, the toast or the next screen. The last test opens the screen without the phone
 * state permission and feeds it a denial.
 */
package com.zalbenia.android.jscf.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;

import com.zalbenia.android.jscf.activity.RegisterActivity;
import com.zalbenia.android.jscf.activity.LoginActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.utils.PrefsStore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountScreen {
    /**
     * member_id 42 and wdMemberCode wd-9 from this answer are checked after login, stored in
     * user_info as member_id and openUserId.
     */
    private static final String SIGNED_IN = "{'code':'0000','msg':'ok','data':{'user_name':'船长','reg_phone':'13812345678',"
            + "'ship_name':'长江一号','member_id':42,'accept_push':'1','st':'st-1','uuid':'u-1','wdMemberCode':'wd-9'}}";

    /** PrefsStore keeps the first Application's preferences in a static: an earlier sign-in's number stays there. */
    @Before
    public void forgetLastUser() {
        PrefsStore.putString("lastloaduser", null);
    }

    private Activity openWithPhoneState() throws Exception {
        // Granted before opening, so the form is shown rather than the permission panel the last
        // test starts on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return open(LoginActivity.class);
    }

    @Test
    public void passwordLoginSendsTypedValuesAndSignsIn() throws Exception {
        serve("login", SIGNED_IN);
        Activity login = openWithPhoneState();
        // the one-click sign-in stand-in answers that the mobile network is not available
        assertEquals(View.GONE, view("ivOneKeyLogin").getVisibility());

        // Switches from code login to password login; the forgot-password link appears in this
        // mode.
        click("tvPwdLogin");
        assertEquals(View.VISIBLE, view("tv_forgot_pwd").getVisibility());
        type("et_account", "13812345678");
        type("et_pwd", "secret88");
        // The agreement must be ticked, or login stops with a toast instead of a request, as the
        // code test shows.
        click("flAgreement");
        click("btn_login");

        JSONObject body = sent("login");
        assertEquals("13812345678", body.getString("phone"));
        assertEquals("secret88", body.getString("pwd"));
        // refChannels 1 is added by the screen; the test never types it.
        assertEquals("1", body.getString("refChannels"));
        SharedPreferences user = login.getSharedPreferences("user_info", 0);
        assertEquals(1, user.getInt("is_login", 0));
        assertEquals(42, user.getInt("member_id", 0));
        assertEquals("wd-9", user.getString("openUserId", ""));
        assertEquals(1, Application.getInstance().getAppType());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
    }

    @Test
    public void codeLoginChecksAgreementAndCodeLength() throws Exception {
        serve("validCode", "{'code':'0000','msg':'ok','data':null}");
        openWithPhoneState();
        // The send-code button starts disabled and is enabled once a phone number is typed.
        assertTrue(!view("btn_send_msg").isEnabled());
        type("et_account", "13812345678");
        assertTrue(view("btn_send_msg").isEnabled());
        click("btn_send_msg");
        JSONObject body = sent("validCode");
        assertEquals("13812345678", body.getString("phone"));
        assertEquals("2", body.getString("service"));
        assertEquals("0", body.getString("needRegist"));
        assertEquals("获取验证码成功", toast());
        // the countdown keeps the button off even though the number is valid
        assertTrue(!view("btn_send_msg").isEnabled());

        // A two-digit code checks the order of checks: the agreement is checked before the code
        // length, so the two toasts show in turn and no login request is sent.
        type("et_pwd", "12");
        click("btn_login");
        assertEquals("请先阅读并同意用户协议和隐私政策", toast());
        click("flAgreement");
        click("btn_login");
        assertEquals("请输入正确的验证码！", toast());
        assertEquals(0, backend.requests("login").size());
    }

    @Test
    public void rejectedLoginShowsServerMessageAndClearsCode() throws Exception {
        serve("login", "{'code':'1001','msg':'验证码错误','data':null}");
        openWithPhoneState();
        type("et_account", "13812345678");
        type("et_pwd", "123456");
        click("flAgreement");
        click("btn_login");
        // In code mode the pwd field holds the code and is sent as validCode; after the rejection
        // the field is emptied.
        assertEquals("123456", sent("login").getString("validCode"));
        assertEquals("验证码错误", toast());
        assertEquals("", text("et_pwd"));
    }

    @Test
    public void permissionPanelGivesWayToTheFormOnDenial() throws Exception {
        LoginActivity login = (LoginActivity) open(LoginActivity.class);
        assertEquals(View.VISIBLE, view("container_layout").getVisibility());
        assertEquals(View.GONE, view("llLoginInput").getVisibility());
        // The result for request code 1000 is fed in directly, as if the system dialog had
        // answered with a denial.
        login.onRequestPermissionsResult(1000, new String[] {Manifest.permission.READ_PHONE_STATE},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(View.VISIBLE, view("llLoginInput").getVisibility());
        assertEquals(View.GONE, view("ivOneKeyLogin").getVisibility());

        click("tv_register");
        Intent next = started();
        // Intents with no component are skipped until an explicit one appears, which must be for
        // the register screen.
        while (next != null && next.getComponent() == null) {
            next = started();
        }
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
    }
}
