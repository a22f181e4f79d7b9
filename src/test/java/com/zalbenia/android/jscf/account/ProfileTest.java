/*
 * Covers the profile, QR, address and phone-binding screens through AccountScreen helpers,
 * checking both what each screen shows from served JSON and what it sends back. INFO is the
 * personal info reply reused by the info tests. The address tests take the object that the
 * screen's WebView registered as its JavaScript interface and call its jsCallApp methods directly,
 * as the page would.
 */
package com.zalbenia.android.jscf.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zalbenia.android.jscf.activity.AddressManageActivity;
import com.zalbenia.android.jscf.activity.BindPhoneActivity;
import com.zalbenia.android.jscf.activity.PersonalInfoActivity;
import com.zalbenia.android.jscf.activity.ShowErWeiMaActivity;
import com.zalbenia.android.jscf.activity.ShowMineErWeiMaActivity;
import com.zalbenia.android.jscf.activity.ShowUserErWeiMaActivity;
import com.zalbenia.android.jscf.application.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AccountScreen {
    /**
     * Expected mapping: airLine is split into the start and end fields and sent back whole as
     * served. sex 1 shows as the female box checked, and shipType 1 selects the second entry of
     * shipTypeSelect.
     */
    private static final String INFO = "{'code':'0000','msg':'ok','data':{'userName':'王船长','shipName':'长江一号','belongs':'湖北',"
            + "'idCard':'11010519491231002X','shipCard':'SC-1','qq':'10001','email':'wang@example.com','birthday':'1980-01-02',"
            + "'tons':'500','airLine':'武汉至上海','sex':'1','shipType':'1','oilType':'0','headPic':'',"
            + "'shipTypeSelect':['散货船','集装箱船']}}";

    /**
     * The ship name field is disabled, so only other fields are edited.
     */
    @Test
    public void personalInfoShowsServedDataAndSubmitsEdits() throws Exception {
        signedIn(42, "13812345678");
        serve("getPersonalInfo", INFO);
        serve("getSubmitPersonalInfo", "{'code':'0000','msg':'ok','data':null}");
        Activity info = open(PersonalInfoActivity.class);

        assertEquals("王船长", text("user_name_input"));
        assertEquals("长江一号", text("ship_name_input"));
        assertFalse(view("ship_name_input").isEnabled());
        assertEquals("武汉", text("air_line_start_input"));
        assertEquals("上海", text("air_line_end_input"));
        // The ship type text carries a trailing space.
        assertEquals("集装箱船 ", text("ship_type_text"));
        assertTrue(((android.widget.CheckBox) view("female_checkbox")).isChecked());

        // Validation order seen here: an empty name is refused first, then tons of 0 is out of
        // range, and 800 passes. A name typed with spaces is sent with the spaces removed.
        type("user_name_input", "");
        click("submit_btn");
        assertEquals("请输入您的姓名", toast());
        type("user_name_input", "王 大 海");
        type("tons_input", "0");
        click("submit_btn");
        assertEquals("船的吨位不在有效范围内", toast());
        type("tons_input", "800");
        click("submit_btn");

        JSONObject body = sent("getSubmitPersonalInfo");
        assertEquals("42", body.getString("memberId"));
        assertEquals("王大海", body.getString("userName"));
        assertEquals("800", body.getString("tons"));
        assertEquals("1", body.getString("sex"));
        assertEquals("武汉至上海", body.getString("airLine"));
        assertEquals("信息更新成功", toast());
        // After saving, the served ship name is written to the user_info prefs under ship_name.
        assertEquals("长江一号", info.getSharedPreferences("user_info", 0).getString("ship_name", ""));

        click("qrcode_layout");
        assertEquals(ShowUserErWeiMaActivity.class.getName(), started().getComponent().getClassName());
    }

    /**
     * Only the name changes, and shipType and oilType are sent as served, 1 and 1. INFO is altered
     * to serve oilType 1.
     */
    @Test
    public void savingANewNameKeepsTheServedShipAndOilType() throws Exception {
        signedIn(42, "13812345678");
        serve("getPersonalInfo", INFO.replace("'oilType':'0'", "'oilType':'1'"));
        serve("getSubmitPersonalInfo", "{'code':'0000','msg':'ok','data':null}");
        open(PersonalInfoActivity.class);
        type("user_name_input", "王大海");
        click("submit_btn");
        JSONObject body = sent("getSubmitPersonalInfo");
        assertEquals("1", body.getString("shipType"));
        assertEquals("1", body.getString("oilType"));
    }

    /**
     * The user QR screen requests popuCode with numeric memberId 42. The mine screen reads its
     * data from the strErWeiMa extra, and the shop code screen shows the erWeiMa extra with
     * goodsType 1. Each must end with a drawable in its image view.
     */
    @Test
    public void qrScreensDrawTheirCodes() throws Exception {
        signedIn(42, "13812345678");
        serve("popuCode", "{'code':'0000','msg':'ok','data':{'popuType':'2','inviteCode':'INV-42','headPic':''}}");
        open(ShowUserErWeiMaActivity.class);
        assertEquals(42, sent("popuCode").getInt("memberId"));
        assertEquals("13812345678", text("tv_phonenum"));
        assertNotNull(((ImageView) view("iv_qr_image")).getDrawable());

        open(new Intent(RuntimeEnvironment.getApplication(), ShowMineErWeiMaActivity.class)
                .putExtra("strErWeiMa", "{'regPhone':'13812345678','shipName':'长江一号','headPic':''}"));
        assertEquals("13812345678", text("tv_phonenum_mine"));
        assertNotNull(((ImageView) view("iv_qr_image")).getDrawable());

        open(new Intent(RuntimeEnvironment.getApplication(), ShowErWeiMaActivity.class)
                .putExtra("goodsType", 1).putExtra("erWeiMa", "SN-778"));
        assertEquals("SN-778", text("tv_shop_code"));
        assertEquals("只有待加油的订单才可以加油", text("tv_hint_1"));
        assertNotNull(((ImageView) view("iv_rw")).getDrawable());
    }

    /**
     * Opened with isClickFinish as a string extra, the screen stays open after adding.
     * jsCallAppInit makes it fetch myAddressList and evaluate appCallJsListInit with the list.
     * jsCallAppAdd posts the parsed address with memberId 42 added.
     */
    @Test
    public void addressPageCallsReachTheBackend() throws Exception {
        signedIn(42, "13812345678");
        serve("myAddressList", "{'code':'0000','msg':'ok','data':[{'memberAddrId':'7','addrName':'汉口港'}]}");
        serve("addAddress", "{'code':'0000','msg':'添加成功','data':null}");
        Activity screen = open(AddressManageActivity.class, "isClickFinish", "x");
        WebView web = (WebView) view("pbar_addressManage");
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http"));
        // The activity itself is registered as the WebView's interface under an empty name.
        AddressManageActivity page = (AddressManageActivity) shadowOf(web).getJavascriptInterface("");

        page.jsCallAppTitle("收货地址");
        assertEquals("收货地址", text("tv_title"));
        page.jsCallAppInit("");
        // Gives the backend reply and the evaluated script time to land before the assertions.
        idle(1500);
        assertEquals(42, sent("myAddressList").getInt("memberId"));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("appCallJsListInit([{"));

        page.jsCallAppAdd("{'addrName':'黄石港','phone':'13812345678'}");
        idle(1500);
        JSONObject added = sent("addAddress");
        assertEquals("黄石港", added.getString("addrName"));
        assertEquals(42, added.getInt("memberId"));
        assertEquals("添加成功", toast());
        assertFalse(screen.isFinishing());
    }

    /**
     * Both calls come from a plain thread standing in for the WebView's bridge thread.
     */
    @Test
    public void addressPageCallsFromTheBridgeThreadReachTheScreen() throws Exception {
        signedIn(42, "13812345678");
        serve("addAddress", "{'code':'0000','msg':'添加成功','data':null}");
        open(AddressManageActivity.class);
        AddressManageActivity page = (AddressManageActivity) shadowOf((WebView) view("pbar_addressManage")).getJavascriptInterface("");
        // Any throwable from the thread is kept here and checked after join. The title and toast
        // must still appear once the main looper is idled.
        Throwable[] thrown = new Throwable[1];
        Thread bridge = new Thread(() -> {
            try {
                page.jsCallAppTitle("收货地址");
                page.jsCallAppAdd("{'addrName':'黄石港'}");
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        bridge.start();
        bridge.join();
        idle(1500);
        assertNull(thrown[0]);
        assertEquals("收货地址", text("tv_title"));
        assertEquals("添加成功", toast());
    }

    /**
     * With isClickFinish true, choosing an address sets RESULT_OK and returns memberAddrId 7 as
     * the addressData extra, then finishes.
     */
    @Test
    public void addressChosenForAnOrderIsHandedBack() throws Exception {
        signedIn(42, "13812345678");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressManageActivity.class).putExtra("isClickFinish", true);
        Activity screen = open(intent);
        AddressManageActivity page = (AddressManageActivity) shadowOf((WebView) view("pbar_addressManage")).getJavascriptInterface("");
        page.jsCallAppChoose("{'memberAddrId':'7'}");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("7", shadowOf(screen).getResultIntent().getStringExtra("addressData"));
        assertTrue(screen.isFinishing());
    }

    /**
     * The code button is enabled once the phone is typed. Submit sends the intent's wxcode, the
     * typed code and the phone. The reply's member_id 55 is expected as the application's channel,
     * with is_login 1 stored in user_info.
     */
    @Test
    public void weChatAccountIsBoundToTheTypedPhone() throws Exception {
        serve("authLoginValidCode", "{'code':'0000','msg':'ok','data':null}");
        serve("wxAuthLogin", "{'code':'0000','msg':'ok','data':{'user_name':'微信用户','reg_phone':'13700001111','member_id':55}}");
        Activity bind = open(BindPhoneActivity.class, "wxCode", "wx-code-1");
        type("et_phone", "13700001111");
        assertTrue(view("bt_login_code").isEnabled());
        click("bt_login_code");
        assertEquals("13700001111", sent("authLoginValidCode").getString("phone"));
        type("et_code", "5678");
        click("bt_login_submit");
        JSONObject body = sent("wxAuthLogin");
        assertEquals("wx-code-1", body.getString("wxcode"));
        assertEquals("5678", body.getString("validCode"));
        assertEquals("13700001111", body.getString("phone"));
        assertEquals(1, bind.getSharedPreferences("user_info", 0).getInt("is_login", 0));
        assertEquals(55, Application.getInstance().getChannel());
    }

    /**
     * A six-digit id card is refused with a toast, and no getSubmitPersonalInfo request is sent.
     */
    @Test
    public void aWrongIdCardIsNotSaved() throws Exception {
        signedIn(42, "13812345678");
        serve("getPersonalInfo", INFO);
        serve("getSubmitPersonalInfo", "{'code':'0000','msg':'ok','data':null}");
        open(PersonalInfoActivity.class);
        type("id_card_input", "123456");
        click("submit_btn");
        assertEquals("请输入正确身份证！", toast());
        assertTrue(backend.requests("getSubmitPersonalInfo").isEmpty());
    }
}
