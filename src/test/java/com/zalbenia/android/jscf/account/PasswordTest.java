/*
 * Drives the password screens of the account area in a Robolectric-hosted app against stubbed
 * backend replies: changing the sign-in password after an SMS code, changing the trade password,
 * resetting a forgotten password, and the terms link. Where a screen needs a member, each test
 * signs one in first, and it serves a reply for every service the flow will call before opening
 * the screen. It then types and clicks by view id and checks the toast, the JSON body sent to each
 * service and the next started activity. A later screen is opened from the intent the earlier one
 * started, so each step sees the extras the step before passed on.
 */
package com.zalbenia.android.jscf.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.zalbenia.android.jscf.activity.ChangePasswordActivity;
import com.zalbenia.android.jscf.activity.ChangeTradePwdActivity;
import com.zalbenia.android.jscf.activity.ForgetPassActivity;
import com.zalbenia.android.jscf.activity.ForgetPassVerificationCodeActivity;
import com.zalbenia.android.jscf.activity.LoginActivity;
import com.zalbenia.android.jscf.activity.RulsTxtActivity;
import com.zalbenia.android.jscf.activity.SureChangePasswordActivity;
import com.zalbenia.android.jscf.activity.SureChangeTradePwdActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends AccountScreen {
    /**
     * Shared success reply. The flows below go on after a 0000 code, while the 4444 reply in the
     * trade test stops its flow.
     */
    private static final String OK = "{'code':'0000','msg':'ok','data':null}";

    @Test
    public void changeLoginPasswordGoesThroughTheSmsCodeThenTheNewPassword() throws Exception {
        // Member 42 with this phone. The change screen shows the stored phone rather than asking
        // for it, as the assertion below checks.
        signedIn(42, "13812345678");
        serve("validCode", OK);
        serve("validModifyCode", OK);
        serve("modifypwd", OK);
        open(ChangePasswordActivity.class);
        assertEquals("13812345678", text("tv_phone"));

        // Confirming with an empty code field stops at the enter-code prompt.
        click("btnConfirm");
        assertEquals("请输入验证码！", toast());
        click("btn_sms");
        // Service 4 marks this flow's code request, the trade flow sends 8, forgotten password 3
        // and registration 1.
        assertEquals("4", sent("validCode").getString("service"));
        type("et_code", "8765");
        click("btnConfirm");
        // The check sends the signed-in phone with the typed code, and on its OK reply the confirm
        // screen is started.
        JSONObject check = sent("validModifyCode");
        assertEquals("13812345678", check.getString("phone"));
        assertEquals("8765", check.getString("validCode"));

        Intent next = started();
        assertEquals(SureChangePasswordActivity.class.getName(), next.getComponent().getClassName());
        // Opened from the started intent, so any extras the code screen set reach the confirm
        // screen.
        Activity sure = open(next);
        type("oldPwd_editText", "old123");
        click("submit_button");
        assertEquals("请输入新密码", toast());
        // A two-character password fails the format rule, and the next assertions show the field
        // is emptied so the user types it again.
        type("newPwd_editText", "12");
        click("submit_button");
        assertEquals("新密码格式不正确!", toast());
        assertEquals("", text("newPwd_editText"));
        type("newPwd_editText", "new456");
        click("submit_button");
        // The old password goes under oldPwd and the new one under pwd.
        JSONObject change = sent("modifypwd");
        assertEquals("old123", change.getString("oldPwd"));
        assertEquals("new456", change.getString("pwd"));
        assertEquals("密码修改成功！", toast());
        // After success the user is sent to sign in again and the confirm screen closes.
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(sure.isFinishing());
    }

    @Test
    public void dailyLimitBlocksTheTradePasswordChange() throws Exception {
        signedIn(42, "13812345678");
        // The refused code request shows the server's msg. The confirm press then gets the
        // screen's own daily-limit toast.
        serve("validCode", "{'code':'4444','msg':'今日次数已用完','data':null}");
        open(ChangeTradePwdActivity.class);
        click("tvGetCode");
        assertEquals("8", sent("validCode").getString("service"));
        assertEquals("今日次数已用完", toast());
        type("etValidCode", "1234");
        click("tvConfirm");
        assertEquals("今天已超过限制，不能修改密码！", toast());
        // The limit stops the flow before any request checks the typed code.
        assertEquals(0, backend.requests("validEwalletModifyCode").size());
    }

    @Test
    public void tradePasswordChangeSendsMemberAndFinishes() throws Exception {
        signedIn(42, "13812345678");
        serve("modifyEwalletPwd", OK);
        Activity sure = open(SureChangeTradePwdActivity.class);
        // This confirm screen opens directly, with no code step, and shows the pay-password title.
        assertEquals("修改支付密码", text("title_textView"));
        type("oldPwd_editText", "111111");
        type("newPwd_editText", "222222");
        click("submit_button");
        JSONObject body = sent("modifyEwalletPwd");
        // memberId is sent as a number, the signed-in member's id.
        assertEquals(42, body.getInt("memberId"));
        assertEquals("222222", body.getString("pwd"));
        assertEquals("支付密码修改成功！", toast());
        assertTrue(sure.isFinishing());
    }

    @Test
    public void forgottenPasswordStartsWithACodeForTheTypedPhone() throws Exception {
        serve("validCode", OK);
        Activity forget = open(ForgetPassActivity.class);
        // Seven digits fail the phone check. The retry with eleven digits goes through.
        type("et_phone_num", "1381234");
        click("get_verification_code_click");
        assertEquals("请输入正确的手机号", toast());
        type("et_phone_num", "13812345678");
        click("get_verification_code_click");
        assertEquals("3", sent("validCode").getString("service"));
        Intent next = started();
        assertEquals(ForgetPassVerificationCodeActivity.class.getName(), next.getComponent().getClassName());
        // The typed phone travels as the phoneNumber extra, and the first screen finishes.
        assertEquals("13812345678", next.getStringExtra("phoneNumber"));
        assertTrue(forget.isFinishing());
    }

    @Test
    public void forgottenPasswordIsCheckedThenReset() throws Exception {
        serve("findpwd", OK);
        // The phone arrives as the extra the previous screen set and fills the account field.
        Activity forget = open(ForgetPassVerificationCodeActivity.class, "phoneNumber", "13812345678");
        assertEquals("13812345678", text("et_account"));
        // Checks run in order: code length first, then password format. A two-digit code and a
        // three-letter password each fail at their own step.
        type("et_msgCode", "12");
        click("btn_register");
        assertEquals("验证码输入有误", toast());
        type("et_msgCode", "1234");
        type("et_pwd", "abc");
        click("btn_register");
        assertEquals("密码格式输入有误，请重新输入", toast());
        type("et_pwd", "abc12345");
        click("btn_register");
        // Phone, code and new password all go in one findpwd body.
        JSONObject body = sent("findpwd");
        assertEquals("13812345678", body.getString("phone"));
        assertEquals("1234", body.getString("validCode"));
        assertEquals("abc12345", body.getString("pwd"));
        assertEquals("密码重置成功", toast());
        assertTrue(forget.isFinishing());
    }

    @Test
    public void theTermsLinkOpensTheTermsText() throws Exception {
        open(ForgetPassActivity.class);
        // The terms link starts the text viewer, which shows the terms heading and is visible.
        click("tvCJH");
        Intent terms = started();
        assertEquals(RulsTxtActivity.class.getName(), terms.getComponent().getClassName());
        open(terms);
        assertEquals("服务条款", text("tv_txt_main"));
        assertTrue(view("tv_txt_main").isShown());
    }

    @Test
    public void aWrongPhoneLeavesNoLoadingDialogOverTheForm() throws Exception {
        open(ForgetPassActivity.class);
        type("et_phone_num", "1381234");
        click("get_verification_code_click");
        // The most recent dialog the screen created must not still be showing over the form after
        // the phone check fails.
        assertEquals(false, org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
