/*
 * Covers the new-user registration screen: requesting an SMS code, the form rules checked on the
 * device and a successful sign-up. Tests serve replies, type the form through fill and check the
 * toast, the register body and what is stored afterwards. A successful reply leaves the reply's
 * member_id in the application and the phone in PrefsStore, and the screen finishes.
 */
package com.zalbenia.android.jscf.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zalbenia.android.jscf.activity.RegisterActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.utils.PrefsStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AccountScreen {

    /**
     * Overwrites all four fields, so calling it again replaces an earlier attempt. Only the two
     * passwords vary, and code 6543 is what the register body should carry.
     */
    private void fill(String pwd, String confirm) {
        type("et_account", "13912345678");
        type("et_msgCode", "6543");
        type("et_pwd", pwd);
        type("et_pwdConfirm", confirm);
    }

    @Test
    public void registerSendsTypedValuesAndSignsIn() throws Exception {
        serve("validCode", "{'code':'0000','msg':'ok','data':null}");
        serve("register", "{'code':'0000','msg':'ok','data':{'user_name':'新用户','reg_phone':'13912345678','member_id':77}}");
        Activity screen = open(RegisterActivity.class);
        assertEquals("新用户注册", text("tv_title"));
        type("et_account", "13912345678");
        click("btn_send_msg");
        assertEquals("1", sent("validCode").getString("service"));
        // After an accepted code request the send button is disabled. The refused one in the last
        // test leaves it enabled.
        assertFalse(view("btn_send_msg").isEnabled());

        fill("abc123", "abc123");
        // The agreement must be accepted before btn_register gets through.
        click("flAgreement");
        click("btn_register");

        JSONObject body = sent("register");
        assertEquals("13912345678", body.getString("phone"));
        assertEquals("6543", body.getString("validCode"));
        assertEquals("abc123", body.getString("pwd"));
        // channel is sent as 1 and is not typed by the user.
        assertEquals("1", body.getString("channel"));
        assertEquals("注册成功", toast());
        // getChannel returns the member_id 77 from the reply, and the phone is saved under
        // lastloaduser.
        assertEquals(77, Application.getInstance().getChannel());
        assertEquals("13912345678", PrefsStore.getString("lastloaduser"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void formRulesComeBeforeAnyRequest() throws Exception {
        open(RegisterActivity.class);
        // Rules run in order: password length, then agreement, then confirm match. None of them
        // lets a register request through.
        fill("abc12", "abc12");
        click("btn_register");
        // five characters: the button stays drawn off and a click does nothing
        assertEquals(null, toast());

        fill("abc123", "abc123");
        click("btn_register");
        assertEquals("请先阅读并同意用户协议和隐私政策", toast());

        // The agreement is accepted here so that the mismatch is the rule that fails.
        click("flAgreement");
        fill("abc123", "abc124");
        click("btn_register");
        assertEquals("两次密码输入不一致", toast());
        assertEquals(0, backend.requests("register").size());
    }

    @Test
    public void codeRequestRefusedByServerShowsItsMessage() throws Exception {
        serve("validCode", "{'code':'2001','msg':'该手机号已注册','data':null}");
        open(RegisterActivity.class);
        type("et_account", "13912345678");
        click("btn_send_msg");
        assertEquals("该手机号已注册", toast());
        assertTrue(view("btn_send_msg").isEnabled());
    }
}
