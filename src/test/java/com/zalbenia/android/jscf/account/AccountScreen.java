package com.zalbenia.android.jscf.account;

import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.host.ScreenTest;

import org.robolectric.RuntimeEnvironment;

/** What the account screen tests share besides the screen helpers: a signed-in member. */
public abstract class AccountScreen extends ScreenTest {
    /** Marks a member as signed in, as a login (and the next start's restore) leaves the app. */
    protected static void signedIn(int memberId, String phone) {
        // Sets both the saved preferences and the in-memory Application, so screens reading either
        // see the member. commit writes before returning.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit()
                .putInt("is_login", 1).putInt("member_id", memberId).putString("reg_phone", phone).commit();
        Application app = Application.getInstance();
        app.setUserId(phone);
        app.setLoginState(1);
        app.setMemberId(memberId);
        app.setRegPhone(phone);
    }
}
