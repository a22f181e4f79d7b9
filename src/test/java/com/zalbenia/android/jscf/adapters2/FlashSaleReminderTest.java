/*
 * Checks the flash sale coming-goods adapter with a local BackendServer that answers the reminder
 * call from a file in a temporary folder. The first test reads the formatted prices, limits and
 * reminder label from rows drawn over two goods. The second test sets the application's member id,
 * clicks the reminder label and polls Host until the first goods' isAlarm changes. It then checks
 * the recorded request, the goods object, the same row view and the toast.
 */
package com.zalbenia.android.jscf.adapters2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.LoginActivity;
import com.zalbenia.android.jscf.adapter.ShanGouToStartGoodsListAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.host.Host;
import com.zalbenia.android.jscf.response.ShanGouHttpResponse06;
import com.zalbenia.android.jscf.utils.JsonUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedList;

import server.BackendServer;

/**
 * The flash sale's coming goods (ShanGouFragment): prices shown to two places, the reminder
 * label from the goods' alarm state, and a member's tap on "取消提醒" that turns the reminder off
 * at the backend; a guest is sent to log in.
 */
@RunWith(RobolectricTestRunner.class)
public class FlashSaleReminderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer backend;
    private Activity activity;
    private ListView parent;
    private LinkedList<ShanGouHttpResponse06> goods;

    @Before
    public void setUp() throws Exception {
        Path data = folder.newFolder("data").toPath();
        // Reply for the reminder call; its msg is the toast text the member test expects, and the
        // times under data are not asserted.
        Files.write(data.resolve("highTimeAler.json"), ("{\"code\":\"0000\",\"msg\":\"已取消提醒\","
                + "\"data\":{\"sysCurTime\":\"1700000000\",\"seckillActBegTime\":\"1700000600\",\"indentifiter\":\"\"}}")
                .getBytes(StandardCharsets.UTF_8));
        backend = new BackendServer(data, null);
        ApiConfig.baseUrl = backend.baseUrl();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new ListView(activity);
        goods = new LinkedList<>();
        // Kettle has isAlarm "1", meaning a reminder is set, and prices with three decimals that
        // show the rounding.
        goods.add(JsonUtils.fromJson("{\"goodsId\":\"501\",\"goodsName\":\"Kettle\",\"initStocks\":\"50\",\"refPrice\":\"99\","
                + "\"minPrice\":\"59.995\",\"actPrice\":\"12.345\",\"upLimits\":\"2\",\"isAlarm\":\"1\",\"caseMerge\":\"0\"}",
                ShanGouHttpResponse06.class));
        // Mug has isAlarm "2" and no refPrice.
        goods.add(JsonUtils.fromJson("{\"goodsId\":\"502\",\"goodsName\":\"Mug\",\"initStocks\":\"10\",\"minPrice\":\"8\","
                + "\"actPrice\":\"5\",\"upLimits\":\"1\",\"isAlarm\":\"2\",\"caseMerge\":\"0\"}", ShanGouHttpResponse06.class));
    }

    @After
    public void tearDown() {
        backend.close();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void pricesAndReminderLabels() {
        // The last argument, "case-9", is what the request later carries as caseTimegoId.
        ShanGouToStartGoodsListAdapter adapter = new ShanGouToStartGoodsListAdapter(activity, goods, "", "case-9");
        View kettle = adapter.getView(0, null, parent);
        // actPrice "12.345" shows as 12.35 and minPrice "59.995" as 60.00, both to two decimals.
        assertEquals("12.35", text(kettle, R.id.tvShanGouPrice));
        assertEquals("恢复价:￥60.00", text(kettle, R.id.minPrice));
        // refPrice "99" gets two decimals after the market price prefix.
        assertEquals("市场价:￥99.00", text(kettle, R.id.maxPrice));
        // initStocks and upLimits fill the limited quantity label and the per-person limit label.
        assertEquals("限量50份", text(kettle, R.id.tv_xianLiang));
        assertEquals("每人限购2件", text(kettle, R.id.tv_xiangou));
        // isAlarm "1" shows the "cancel reminder" label.
        assertEquals("取消提醒", text(kettle, R.id.setTiXing));

        View mug = adapter.getView(1, null, parent);
        // With no refPrice, the market price label ends at the currency sign.
        assertEquals("市场价:￥", text(mug, R.id.maxPrice));
        // isAlarm "2" shows the "remind me" label, two trailing spaces included.
        assertEquals("提醒我  ", text(mug, R.id.setTiXing));
    }

    @Test
    public void memberCancelsTheReminderAndGuestIsSentToLogIn() throws Exception {
        ShanGouToStartGoodsListAdapter adapter = new ShanGouToStartGoodsListAdapter(activity, goods, "", "case-9");
        // Member id 0 is the guest case: the tap opens LoginActivity and sends no reminder
        // request.
        Application.getInstance().setMemberId(0);
        adapter.getView(0, null, parent).findViewById(R.id.setTiXing).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(0, backend.requests("highTimeAler").size());

        Application.getInstance().setMemberId(88);
        View kettle = adapter.getView(0, null, parent);
        kettle.findViewById(R.id.setTiXing).performClick();
        Host host = new Host();
        // Polls in steps of 500, up to 40 times, and stops once the adapter writes "2" into the
        // goods; the assertions below run even if it never does.
        for (int i = 0; i < 40 && !"2".equals(goods.get(0).getIsAlarm()); i++) {
            host.run(500);
        }

        // The request names the case, the goods, the member and state "0", the value this tap
        // sends to turn the reminder off.
        JSONObject sent = new JSONObject(backend.requests("highTimeAler").get(0).body);
        assertEquals("case-9", sent.getString("caseTimegoId"));
        assertEquals("501", sent.getString("goodsId"));
        assertEquals(88, sent.getInt("memberId"));
        assertEquals("0", sent.getString("state"));
        // The label of the row view drawn before the click has changed without a new getView call.
        assertEquals("提醒我  ", text(kettle, R.id.setTiXing));
        assertEquals("2", goods.get(0).getIsAlarm());
        // The toast shows the msg from the reply file.
        assertEquals("已取消提醒", ShadowToast.getTextOfLatestToast());
    }
}
