/*
 * Exercises the pay-password screens. These cover checking and changing the quick-pay password
 * through the cgiQuickPay gateway, setting the wallet password with a security question, finding a
 * forgotten quick-pay password by card and SMS, and resetting after a security answer. Gateway
 * calls are read back with lastQuickPay, which splits the latest cgiQuickPay request into its
 * envelope and its decoded payload, so tests can check both the service type and the inner fields.
 * Some screens send their request once six digits are typed, with no click, so those tests let
 * time pass with idle before reading what was sent. Security-question screens need
 * getSecurQuestions served before they open, because the first question returned is the one shown
 * and sent.
 */
package com.zalbenia.android.jscf.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.View;

import com.zalbenia.android.jscf.activity.CheckPayPassActivity;
import com.zalbenia.android.jscf.activity.FindPayPassActivity;
import com.zalbenia.android.jscf.activity.KuaiJiePayResetPayPassActivity;
import com.zalbenia.android.jscf.activity.ReSetPayPwdAcitvity;
import com.zalbenia.android.jscf.activity.SetPayPassActivity;
import com.zalbenia.android.jscf.activity.SetPayPwdActivity;
import com.zalbenia.android.jscf.activity.VerifySecurityCodeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest extends AccountScreen {
    /**
     * The msg of this reply is also the success toast, as the change flow checks.
     */
    private static final String OK = "{'code':'0000','msg':'操作成功','data':null}";
    /**
     * Two questions keyed q1 and q2. Screens show the Q text and send the K key back under Q.
     */
    private static final String QUESTIONS = "{'code':'0000','msg':'ok','data':[{'K':'q1','Q':'我的小学'},{'K':'q2','Q':'我的船名'}]}";

    /** The signed envelope of the last quick-pay call: service type, and the decoded payload. */
    private JSONObject[] lastQuickPay() throws Exception {
        // Only the most recent request counts. With no cgiQuickPay request yet, made.get(-1)
        // throws, so call this only after the screen has sent one.
        java.util.List<server.BackendServer.Request> made = backend.requests("cgiQuickPay");
        JSONObject outer = new JSONObject(made.get(made.size() - 1).body);
        // The atad field holds the payload as URL-safe Base64 without line breaks. Decoded as
        // UTF-8 it is a JSON object with fields such as noncestr, signature and pwd.
        String inner = new String(Base64.decode(outer.getString("atad"), Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.UTF_8);
        // Index 0 is the envelope with serviceTp and memberId, and index 1 is the decoded payload.
        return new JSONObject[] {outer, new JSONObject(inner)};
    }

    @Test
    public void checkedPayPasswordLeadsToSettingANewOne() throws Exception {
        signedIn(42, "13812345678");
        serve("cgiQuickPay", OK);
        // With isFromSetActivity 1 the screen shows the change-password title and, after the
        // check, starts the screen that sets a new one. The next test omits it and gets the
        // add-card title.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CheckPayPassActivity.class)
                .putExtra("orderCode", "O-1").putExtra("noncestr", "n-7").putExtra("isFromSetActivity", 1);
        open(intent);
        assertEquals("修改支付密码", text("tv_top_title"));
        type("edt_pwd", "123456");
        // No click: after the sixth digit is typed the check goes out, so the test waits 1500 ms
        // for the request and its reply.
        idle(1500);
        JSONObject[] call = lastQuickPay();
        assertEquals("gateway.api.verify.pwd", call[0].getString("serviceTp"));
        assertEquals(42, call[0].getInt("memberId"));
        // The payload echoes the noncestr extra and carries a 32-character signature.
        assertEquals("n-7", call[1].getString("noncestr"));
        assertEquals(32, call[1].getString("signature").length());

        Intent next = started();
        assertEquals(SetPayPassActivity.class.getName(), next.getComponent().getClassName());
        // The verified old password is passed on as the pwd extra.
        assertEquals("123456", next.getStringExtra("pwd"));
        open(next);
        type("edt_pwd", "654321");
        // Six digits in the first box show the confirm row ll2. A mismatch toasts and brings back
        // row ll1 for a fresh first entry.
        assertEquals(View.VISIBLE, view("ll2").getVisibility());
        type("edt_pwd2", "654320");
        assertEquals("两次输入密码不一致，请重新输入", toast());
        assertEquals(View.VISIBLE, view("ll1").getVisibility());
        // Both boxes are typed again, and the matching second entry sends the change after the
        // wait, with no click.
        type("edt_pwd", "654321");
        type("edt_pwd2", "654321");
        idle(1500);
        call = lastQuickPay();
        assertEquals("gateway.api.modify.pwd", call[0].getString("serviceTp"));
        assertEquals("654321", call[1].getString("pwd"));
        assertEquals("操作成功", toast());
    }

    @Test
    public void wrongPayPasswordIsClearedWithTheServerMessage() throws Exception {
        signedIn(42, "13812345678");
        serve("cgiQuickPay", "{'code':'7001','msg':'支付密码错误','data':null}");
        // Without isFromSetActivity the same screen shows the add-card title.
        open(CheckPayPassActivity.class, "orderCode", "O-1", "noncestr", "n-7");
        assertEquals("添加银行卡", text("tv_top_title"));
        // The layout it shares with the wallet password screen shows this screen's form only.
        assertTrue(view("edt_pwd").isShown());
        assertFalse(view("submit_ewallet_info_btn").isShown());
        type("edt_pwd", "111111");
        idle(1500);
        assertEquals("支付密码错误", toast());
        // The 7001 refusal toasts the server's msg and empties the box for another try.
        assertEquals("", text("edt_pwd"));
    }

    @Test
    public void walletPasswordNeedsSixDigitsAnAnswerAndAMatch() throws Exception {
        signedIn(42, "13812345678");
        serve("getSecurQuestions", QUESTIONS);
        serve("setEwalletPwd", OK);
        Activity screen = open(SetPayPwdActivity.class);
        // The first served question is shown without the user choosing it.
        assertEquals("我的小学", text("dialog_select_text"));
        assertTrue(view("submit_ewallet_info_btn").isShown());
        // This screen uses the wallet form of the shared layout, the reverse of the check screen.
        assertFalse(view("edt_pwd").isShown());
        // Checks run in order: six digits, then a security answer, then the confirm match. Each
        // failure stops at its own toast.
        type("ewallet_pwd_input", "1234");
        click("submit_ewallet_info_btn");
        assertEquals("支付密码不满足条件", toast());
        type("ewallet_pwd_input", "123456");
        click("submit_ewallet_info_btn");
        assertEquals("密保问题不能为空", toast());
        type("ewallet_security_input", "江边小学");
        // A mismatched confirmation toasts as soon as it is typed, without pressing submit.
        type("ewallet_confirm_pwd_input", "123457");
        assertEquals("两次密码输入不一致", toast());
        type("ewallet_confirm_pwd_input", "123456");
        click("submit_ewallet_info_btn");
        JSONObject body = sent("setEwalletPwd");
        // memberId is read as text here, unlike the int read in the trade-password body.
        assertEquals("42", body.getString("memberId"));
        assertEquals("123456", body.getString("pwd"));
        // Q carries the question key q1, not its text, and A carries the typed answer.
        assertEquals("q1", body.getJSONObject("security").getString("Q"));
        assertEquals("江边小学", body.getJSONObject("security").getString("A"));
        assertEquals("支付密码设置成功", toast());
        // The screen is checked as finishing only after 1500 ms have passed.
        idle(1500);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void forgottenQuickPayPasswordChecksCardThenPhone() throws Exception {
        signedIn(42, "13812345678");
        // One reply serves both gateway calls. Its phone is the full number, phoneNo is the masked
        // one shown on screen, and payToken is the value handed to the next screen.
        serve("cgiQuickPay", "{'code':'0000','msg':'ok','data':{'payToken':'t-2','service':'9','phone':'13812345678','phoneNo':'138****5678'}}");
        open(FindPayPassActivity.class, "cardToken", "c-1", "findInfo", "请输入尾号0001的卡号", "noncestr", "n-1");
        type("etBankNum", "6222000000000001");
        click("tvNext");
        // Each lastQuickPay call rereads the same latest request, so these two lines check one
        // valid.bank call.
        assertEquals("gateway.api.valid.bank", lastQuickPay()[0].getString("serviceTp"));
        assertEquals("6222000000000001", lastQuickPay()[1].getString("accNo"));
        // Passing the card check shows the phone section, filled with the masked phoneNo from the
        // reply.
        assertEquals(View.VISIBLE, view("llCheckPhone").getVisibility());
        assertEquals("138****5678", text("etPhone"));

        type("etSms", "4321");
        click("tvSubmit");
        JSONObject[] verify = lastQuickPay();
        assertEquals("gateway.api.verify.code", verify[0].getString("serviceTp"));
        // a masked number on screen is replaced by the full one the server gave
        assertEquals("13812345678", verify[1].getString("phoneNo"));
        Intent next = started();
        assertEquals(KuaiJiePayResetPayPassActivity.class.getName(), next.getComponent().getClassName());
        // The payToken from the reply, not the starting noncestr n-1, is handed on as the next
        // screen's noncestr.
        assertEquals("t-2", next.getStringExtra("noncestr"));
    }

    @Test
    public void securityAnswerOpensThePayPasswordReset() throws Exception {
        signedIn(42, "13812345678");
        serve("getSecurQuestions", QUESTIONS);
        serve("verifySecurQA", OK);
        open(VerifySecurityCodeActivity.class);
        // Submitting with no answer stops at the missing-answer prompt.
        click("btn_ok_dbwtA");
        assertEquals("请输入密保问题答案", toast());
        type("et_dbwtA", "长江一号");
        click("btn_ok_dbwtA");
        JSONObject body = sent("verifySecurQA");
        assertEquals("q1", body.getJSONObject("security").getString("Q"));
        assertEquals("长江一号", body.getJSONObject("security").getString("A"));
        Intent next = started();
        assertEquals(ReSetPayPwdAcitvity.class.getName(), next.getComponent().getClassName());

        serve("findEwalletPwd", OK);
        open(next);
        type("edit_id_number", "2468");
        type("new_password_edit", "12345");
        click("btn_submit");
        // Five digits fail the six-digit minimum, and 123456 then passes.
        assertEquals("新支付密码不能少于6位！", toast());
        type("new_password_edit", "123456");
        click("btn_submit");
        JSONObject reset = sent("findEwalletPwd");
        // The edit_id_number entry is sent as validCode alongside the new pwd.
        assertEquals("2468", reset.getString("validCode"));
        assertEquals("123456", reset.getString("pwd"));
        assertEquals("密码修改成功！", toast());
    }

    @Test
    public void aFirstPasswordChangedAfterTheMatchIsNotSent() throws Exception {
        signedIn(42, "13812345678");
        serve("getSecurQuestions", QUESTIONS);
        serve("setEwalletPwd", OK);
        open(SetPayPwdActivity.class);
        type("ewallet_security_input", "江边小学");
        type("ewallet_pwd_input", "123456");
        type("ewallet_confirm_pwd_input", "123456");
        // Changing the first box after a matching confirmation brings the mismatch back, and
        // submit is refused.
        type("ewallet_pwd_input", "654321");
        click("submit_ewallet_info_btn");
        assertEquals("两次密码输入不一致", toast());
        // The refusal comes before any setEwalletPwd request.
        assertTrue(backend.requests("setEwalletPwd").isEmpty());
    }

    @Test
    public void noSecurityQuestionsLeaveTheChoiceEmpty() throws Exception {
        signedIn(42, "13812345678");
        serve("getSecurQuestions", "{'code':'0000','msg':'ok','data':[]}");
        open(VerifySecurityCodeActivity.class);
        // With an empty data array the question spinner has zero items.
        assertEquals(0, ((android.widget.Spinner) view("spinner_dbwt")).getCount());
    }

    @Test
    public void noSecurityQuestionsStillCloseTheWalletPasswordLoading() throws Exception {
        signedIn(42, "13812345678");
        serve("getSecurQuestions", "{'code':'0000','msg':'ok','data':[]}");
        open(SetPayPwdActivity.class);
        assertTrue(view("submit_ewallet_info_btn").isShown());
        // The static loadingDialog is null after the empty list is handled.
        org.junit.Assert.assertNull(com.zalbenia.android.jscf.utils.DialogManager.loadingDialog);
    }
}
