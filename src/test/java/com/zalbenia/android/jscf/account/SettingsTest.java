/*
 * Drives the account settings screens through the AccountScreen helpers: each test signs a member
 * in, serves JSON replies per endpoint, opens a screen, clicks views by id name and checks texts,
 * toasts, started intents and request bodies. The tests cover the push switch and account-cancel
 * row of the common settings screen, the one-time privacy statement, the trade-password row with
 * logout, and the update download and install. ApiConfig.isTokenValid is a static shared by every
 * test in the process, so it is reset before each test. Both update tests begin with startUpdate,
 * which opens the update dialog they then click through.
 */
package com.zalbenia.android.jscf.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalbenia.android.jscf.activity.ChangeTradePwdActivity;
import com.zalbenia.android.jscf.activity.ClearAcountActivity;
import com.zalbenia.android.jscf.activity.CommonSetActivity;
import com.zalbenia.android.jscf.activity.PrivacyStatementActivity;
import com.zalbenia.android.jscf.activity.SetActivity;
import com.zalbenia.android.jscf.activity.StartActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.utils.NewUpdateDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AccountScreen {
    /**
     * The clearAcountStateTxt and title values are checked in the push test: the first on the
     * settings row, the second on the cancel screen opened from it.
     */
    private static final String CANCEL_STATE = "{'code':'0000','msg':'ok','data':{'title':'注销须知','desc':'注销后数据将被清除',"
            + "'clearAcountStateTxt':'可申请注销','clearAcountState':0,'list':[{'des':'账号内无未完成订单'}]}}";

    /** The WeChat bind flag is a static of ApiConfig: a bind in an earlier test leaves it set. */
    @Before
    public void noWeChatBound() {
        // With the flag false, the push test expects the bind row to show its unbound label.
        ApiConfig.isTokenValid = false;
    }

    @Test
    public void pushSwitchShowsServedStateAndSendsChanges() throws Exception {
        // Member 42 is the memberId that the request bodies below must carry, as a string.
        signedIn(42, "13812345678");
        // acceptPush '1' is the on state, so the checkbox must start ticked.
        serve("isPush", "{'code':'0000','msg':'ok','data':{'acceptPush':'1'}}");
        serve("pushControl", "{'code':'0000','msg':'ok','data':null}");
        serve("initApplyCancelMemb", CANCEL_STATE);
        open(CommonSetActivity.class);

        assertEquals("42", sent("isPush").getString("memberId"));
        CheckBox push = (CheckBox) view("found_item_checkbox");
        assertTrue(push.isChecked());
        assertEquals("未绑定", text("weixin_status"));
        assertEquals(View.VISIBLE, view("clear_account_layout").getVisibility());
        assertEquals("可申请注销", text("clear_status_text"));

        click("found_item_checkbox");
        assertFalse(push.isChecked());
        // Index 1 is the second pushControl request, because opening the screen already sent one
        // (the failure test counts exactly one after open); unticking must send acceptPush '0'.
        JSONObject last = new JSONObject(backend.requests("pushControl").get(1).body);
        assertEquals("0", last.getString("acceptPush"));
        assertEquals("42", last.getString("memberId"));

        // started() returns the intent the click launched, and open(next) starts it so its title
        // can be read.
        click("clear_account_layout");
        Intent next = started();
        assertEquals(ClearAcountActivity.class.getName(), next.getComponent().getClassName());
        open(next);
        assertEquals("注销须知", text("tvTitle"));
    }

    @Test
    public void laterPushFailureIsShownButTheFirstIsNot() throws Exception {
        signedIn(42, "13812345678");
        serve("isPush", "{'code':'0000','msg':'ok','data':{'acceptPush':'1'}}");
        // The same failing reply is used twice: the request sent while opening must not toast its
        // message, while the one after a click must.
        serve("pushControl", "{'code':'5001','msg':'设置失败','data':null}");
        open(CommonSetActivity.class);
        // Exactly one request is sent on open, before any click.
        assertEquals(1, backend.requests("pushControl").size());
        assertFalse("设置失败".equals(toast()));
        click("found_item_checkbox");
        assertEquals("设置失败", toast());
    }

    @Test
    public void privacyStatementIsAgreedOnceThenSkipped() throws Exception {
        // liveRecordId must reach StartActivity unchanged.
        Activity first = open(PrivacyStatementActivity.class, "liveRecordId", "L-8");
        assertEquals(View.VISIBLE, view("loadingLayout").getVisibility());
        // Next and back switch between the statement's two pages; agreeing then starts
        // StartActivity, finishes this screen and stores isFirstLoad false in user_info.
        click("gotoNextPageBtn");
        assertEquals(View.VISIBLE, view("secondPage").getVisibility());
        click("gotoBackPageBtn");
        click("agreeBtn");
        Intent start = started();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("L-8", start.getStringExtra("liveRecordId"));
        assertTrue(first.isFinishing());
        // The default of true makes a missing key fail, so only a stored false passes.
        assertFalse(first.getSharedPreferences("user_info", 0).getBoolean("isFirstLoad", true));

        // This must follow the agree step: with isFirstLoad already false, a second open without
        // extras goes straight to StartActivity and finishes.
        Activity again = open(PrivacyStatementActivity.class);
        assertEquals(StartActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void tradePasswordRowNeedsAPasswordSetAndLogoutClearsTheMember() throws Exception {
        signedIn(42, "13812345678");
        // isPwdSet '0' means no trade password, so the row only toasts; '1' further down makes the
        // same row open ChangeTradePwdActivity.
        Activity set = open(SetActivity.class, "isPwdSet", "0");
        assertTrue(text("tvVersion").startsWith("当前版本号V"));
        click("ll_trade_pwd");
        assertEquals("您还未设置交易密码~", toast());

        // Logout must reset the app type to 0 and is_login to 0; is_login is read with a default
        // of 1, so a removed key would fail.
        click("btnLogout");
        assertEquals(0, Application.getInstance().getAppType());
        assertEquals(0, set.getSharedPreferences("user_info", 0).getInt("is_login", 1));
        assertTrue(set.isFinishing());

        open(SetActivity.class, "isPwdSet", "1");
        click("ll_trade_pwd");
        assertEquals(ChangeTradePwdActivity.class.getName(), started().getComponent().getClassName());
    }

    /** Opens the settings with an update of 600 bytes served, checks for it and starts its download. */
    private Activity startUpdate() throws Exception {
        signedIn(42, "13812345678");
        // Granting storage up front keeps the update from stopping at the permission dialog that
        // the last test checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 600 zero bytes in the data folder, which the served downUrl names through
        // backend.baseUrl().
        Files.write(data.resolve("app.apk"), new byte[600]);
        serve("monitorClientVersion", "{'code':'0000','msg':'ok','data':{'downUrl':'" + backend.baseUrl()
                + "app.apk','versionDesc':'修复已知问题','time':'2024-05-01'}}");
        Activity set = open(SetActivity.class, "isPwdSet", "0");
        // The llAgree6 row asks monitorClientVersion for an update, and the dialog shows the
        // served versionDesc.
        click("llAgree6");
        assertEquals("修复已知问题", text("updata_info"));
        return set;
    }

    @Test
    public void updateDownloadUnderOneKilobyteShowsItsProgress() throws Exception {
        startUpdate();
        TextView percent = (TextView) view("updata_progress_percent");
        click("updata_ok");
        // The download runs on its own thread, so the test waits for its first progress line.
        for (int i = 0; i < 40 && percent.getText().length() == 0; i++) {
            // 40 rounds of 500 ms cap the wait at about 20 seconds; the loop stops at the first
            // non-empty text, which for this 600-byte file must be 0%.
            idle(500);
        }
        assertEquals("0%", percent.getText().toString());
    }

    @Test
    public void updateIsInstalledFromTheAppsOwnFolder() throws Exception {
        Activity set = startUpdate();
        click("updata_ok");
        // With no install permission yet, the finished download opens the system setting first.
        Intent settings = started();
        for (int i = 0; i < 40 && settings == null; i++) {
            // Polls the same way, stopping at the first started intent, which is the
            // install-permission setting.
            idle(500);
            settings = started();
        }
        // The download is stored as cjh.apk in the app's external files folder, whatever name it
        // was served under.
        assertTrue(new File(set.getExternalFilesDir(null), "cjh.apk").exists());
        // Answering the setting with RESULT_OK must start the installer on the path that maps that
        // file.
        shadowOf(set).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals("/external_files/cjh.apk", started().getData().getPath());

        // Once installs are allowed, setInstallPermission must go straight to the installer with
        // the same path; the dialog is built only so it can be called against set.
        shadowOf(set.getPackageManager()).setCanRequestPackageInstalls(true);
        new NewUpdateDialog(set, 0, "{}", "", set, null).setInstallPermission();
        assertEquals("/external_files/cjh.apk", started().getData().getPath());
    }

    @Test
    public void anInterruptedStorageRequestShowsThePermissionDialog() throws Exception {
        SetActivity set = (SetActivity) open(SetActivity.class, "isPwdSet", "0");
        // An empty result for request code 10000, as when the request is interrupted, must still
        // bring up the storage permission dialog.
        set.onRequestPermissionsResult(10000, new String[0], new int[0]);
        assertEquals("未允许蓝湾访问存储权限", text("tv_permission_title"));
    }
}
