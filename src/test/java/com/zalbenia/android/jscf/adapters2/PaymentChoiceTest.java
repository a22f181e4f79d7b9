/*
 * Robolectric tests for three list adapters that read selection from static fields. PayTypeAdapter
 * uses NewPaymentTypeChooseActivity.selectedPosition, RechargePayAdapter uses
 * RechargePayActivity.payIndex, and RechargeBarAdapter uses ReChargeBarActivity's selection
 * fields. setUp writes the paravalCheck answer into a temp folder, starts a BackendServer on it,
 * points ApiConfig.baseUrl at that server, and parses three pay types that the first two tests
 * share by position. tearDown closes the server and puts the two payment selection fields back to
 * "-1", so a later test does not start with a checked row. The quick-pay test clicks the rule
 * link, then pumps Host until a dialog exists before checking both the recorded request and the
 * dialog text.
 */
package com.zalbenia.android.jscf.adapters2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.NewPaymentTypeChooseActivity;
import com.zalbenia.android.jscf.activity.ReChargeBarActivity;
import com.zalbenia.android.jscf.activity.RechargePayActivity;
import com.zalbenia.android.jscf.adapter.PayTypeAdapter;
import com.zalbenia.android.jscf.adapter.RechargeBarAdapter;
import com.zalbenia.android.jscf.adapter.RechargePayAdapter;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.host.Host;
import com.zalbenia.android.jscf.response.PayListVo;
import com.zalbenia.android.jscf.response.SearchAutoDataVo;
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
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import server.BackendServer;

/**
 * The pay-type lists (order payment, recharge payment) and the recharge amount grid: the row the
 * screen chose is the checked one, the wallet row shows the balance and is only choosable when
 * the screen says so, and the quick-pay rule link asks the backend for the rule and shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentChoiceTest {
    /**
     * JUnit creates a fresh folder per test and deletes it afterwards, so each backend starts from
     * only the file written here.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer backend;
    private Activity activity;
    private ListView parent;
    private ArrayList<PayListVo> payTypes;

    @Before
    public void setUp() throws Exception {
        // The file name matches the request name read back through
        // backend.requests("paravalCheck"). Its data string holds two rules joined by '#'.
        Path data = folder.newFolder("data").toPath();
        Files.write(data.resolve("paravalCheck.json"),
                "{\"code\":\"0000\",\"msg\":\"ok\",\"data\":\"Cards only#Up to 5000 a day\"}".getBytes(StandardCharsets.UTF_8));
        backend = new BackendServer(data, null);
        // baseUrl is static and the request addresses are built from it, so it must point at this
        // backend before any request is made.
        ApiConfig.baseUrl = backend.baseUrl();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new ListView(activity);
        payTypes = new ArrayList<>();
        // Rows by position: 0 is type 1 with a reduce tag, 1 is type 6 (the wallet) with a
        // type_msg, and 2 is type 31 (quick pay).
        for (String json : new String[] {
                "{\"type_code\":\"1\",\"type_name\":\"WeChat\",\"reduceTag\":\"1\",\"reduceText\":\"-1.00\"}",
                "{\"type_code\":\"6\",\"type_name\":\"Wallet\",\"type_msg\":\"Balance pay\"}",
                "{\"type_code\":\"31\",\"type_name\":\"Quick pay\"}"}) {
            payTypes.add(JsonUtils.fromJson(json, PayListVo.class));
        }
    }

    @After
    public void tearDown() {
        backend.close();
        NewPaymentTypeChooseActivity.selectedPosition = "-1";
        RechargePayActivity.payIndex = "-1";
    }

    private static boolean checked(View row, int id) {
        return ((CheckBox) row.findViewById(id)).isChecked();
    }

    @Test
    public void orderPaymentChecksTheChosenRowAndWalletFollowsSelectability() throws Exception {
        // selectedPosition is a row index held as a string; "1" picks the wallet row.
        NewPaymentTypeChooseActivity.selectedPosition = "1";
        // "12.50" is the balance shown on the wallet row. The false flag makes the wallet not
        // choosable, which hides its checkbox (checked below).
        PayTypeAdapter adapter = new PayTypeAdapter(activity, payTypes, "12.50", false);

        View wechat = adapter.getView(0, null, parent);
        assertFalse(checked(wechat, R.id.checkbox));
        assertEquals(View.VISIBLE, wechat.findViewById(R.id.reduce_text_view).getVisibility());
        // A row with a reduce tag shows the reduce text and hides the price.
        assertEquals(View.GONE, wechat.findViewById(R.id.price).getVisibility());

        View wallet = adapter.getView(1, null, parent);
        assertTrue(checked(wallet, R.id.checkbox));
        // The price is the yen sign U+00A5, a space, then the balance exactly as passed.
        assertEquals("\u00A5 12.50", ((TextView) wallet.findViewById(R.id.price)).getText().toString());
        assertEquals(View.GONE, wallet.findViewById(R.id.checkbox).getVisibility());
        // The same data with the flag set to true makes the checkbox visible and colours the
        // balance #ff4e00.
        View choosable = new PayTypeAdapter(activity, payTypes, "12.50", true).getView(1, null, parent);
        assertEquals(View.VISIBLE, choosable.findViewById(R.id.checkbox).getVisibility());
        assertEquals(Color.parseColor("#ff4e00"), ((TextView) choosable.findViewById(R.id.price)).getCurrentTextColor());

        View quick = adapter.getView(2, null, parent);
        // The rule link shows only on the type 31 row; the other rows keep it hidden.
        assertEquals(View.GONE, wechat.findViewById(R.id.quick_payment_rule_link).getVisibility());
        assertEquals(View.VISIBLE, quick.findViewById(R.id.quick_payment_rule_link).getVisibility());
        quick.findViewById(R.id.quick_payment_rule_link).performClick();
        Host host = new Host();
        // The click alone does not produce the dialog. The loop gives Host at most 40 rounds of
        // run(500), stopping as soon as a dialog exists, so a dead backend fails the assertions
        // below instead of hanging.
        for (int i = 0; i < 40 && ShadowDialog.getLatestDialog() == null; i++) {
            host.run(500);
        }

        // The rule request's JSON body carries the code QUICK_PAYMENT_RULE.
        assertEquals("QUICK_PAYMENT_RULE", new JSONObject(backend.requests("paravalCheck").get(0).body).getString("code"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // "Cards only#Up to 5000 a day" is split at '#'. Each part is prefixed with a bullet and
        // two spaces, and the parts are joined by a newline.
        assertEquals("•  Cards only\n•  Up to 5000 a day",
                ((TextView) dialog.findViewById(R.id.message_view)).getText().toString());
    }

    @Test
    public void rechargePaymentChecksThePayIndexRowAndTagsTheWallet() {
        // payIndex "2" checks row 2 (quick pay), so the wallet at row 1 stays unchecked.
        RechargePayActivity.payIndex = "2";
        RechargePayAdapter adapter = new RechargePayAdapter(activity, payTypes);
        View wallet = adapter.getView(1, null, parent);
        View quick = adapter.getView(2, null, parent);
        assertFalse(checked(wallet, R.id.check_box));
        assertTrue(checked(quick, R.id.check_box));
        // The extra tag and the type_msg tip appear on the wallet row but not on the quick-pay
        // row.
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.extratag).getVisibility());
        assertEquals(View.GONE, quick.findViewById(R.id.extratag).getVisibility());
        assertEquals("Balance pay", ((TextView) wallet.findViewById(R.id.tv_pay_name_tip)).getText().toString());
    }

    @Test
    public void rechargeGridHighlightsTheChosenAmountOfItsTab() {
        ArrayList<SearchAutoDataVo> amounts = new ArrayList<>();
        for (String s : new String[] {"30元", "50元", "100元"}) {
            amounts.add(new SearchAutoDataVo().setContent(s));
        }
        // isItemSelected gates the highlight. Tab "1" compares positions with
        // selectedRechargeIndex and tab "2" with selectedFlowIndex.
        ReChargeBarActivity.isItemSelected = true;
        ReChargeBarActivity.selectedRechargeIndex = 1;
        ReChargeBarActivity.selectedFlowIndex = 2;
        int white = Color.parseColor("#FFFFFF");
        int dark = Color.parseColor("#313131");

        // In tab "1" with index 1, row 1 gets white text and the other rows get #313131.
        RechargeBarAdapter bill = new RechargeBarAdapter(activity, amounts, "1");
        assertEquals(dark, textColor(bill.getView(0, null, parent)));
        assertEquals(white, textColor(bill.getView(1, null, parent)));
        assertEquals("50元", ((TextView) bill.getView(1, null, parent).findViewById(R.id.text)).getText().toString());

        // The same amounts in tab "2" follow selectedFlowIndex 2, so row 1 turns dark and row 2
        // turns white.
        RechargeBarAdapter flow = new RechargeBarAdapter(activity, amounts, "2");
        assertEquals(dark, textColor(flow.getView(1, null, parent)));
        assertEquals(white, textColor(flow.getView(2, null, parent)));

        // With isItemSelected false, even the indexed row in tab "1" is drawn dark.
        ReChargeBarActivity.isItemSelected = false;
        assertEquals(dark, textColor(bill.getView(1, null, parent)));
        // the tab with no number yet ("3") draws every amount alike
        RechargeBarAdapter idle = new RechargeBarAdapter(activity, amounts, "3");
        // Tab "3" gives white text at both ends of the list.
        assertEquals(white, textColor(idle.getView(0, null, parent)));
        assertEquals(white, textColor(idle.getView(2, null, parent)));
    }

    private static int textColor(View row) {
        return ((TextView) row.findViewById(R.id.text)).getCurrentTextColor();
    }
}
