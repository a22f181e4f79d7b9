/*
 * Robolectric tests of bank card screens for member 7. They cover binding a card on
 * AddBankCardActivity through cgiQuickPay gateway calls, the step-by-step checks of the co-branded
 * card application on JointlyCardActivity, and the application record list. Gateway calls carry
 * their payload in atad as URL-safe Base64 JSON, so lastGatewayCall decodes it in place before
 * tests read serviceTp and the card fields. The other tests read sent, ShadowToast and view text.
 */
package com.zalbenia.android.jscf.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import android.widget.EditText;

import com.zalbenia.android.jscf.activity.AddBankCardActivity;
import com.zalbenia.android.jscf.activity.BookBankCardHistoryActivity;
import com.zalbenia.android.jscf.activity.JointlyCardActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.List;

import server.BackendServer;

/** Bank cards: binding a card for quick pay, applying for the co-branded card, and the application record. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest extends ServicesScreen {

    @Before
    public void member() {
        login(7);
    }

    /**
     * Takes the latest cgiQuickPay request and swaps its atad string for the decoded JSON. With no
     * request, calls.get(-1) throws, and an atad that is not Base64 or not JSON throws as well.
     */
    private JSONObject lastGatewayCall() throws Exception {
        List<BackendServer.Request> calls = backend.requests("cgiQuickPay");
        JSONObject call = new JSONObject(calls.get(calls.size() - 1).body);
        // URL_SAFE reads the - and _ alphabet, and the bytes are turned into text as UTF-8 before
        // parsing.
        call.put("atad", new JSONObject(new String(Base64.decode(call.getString("atad"), Base64.URL_SAFE), StandardCharsets.UTF_8)));
        return call;
    }

    @Test
    public void aCardIsBoundOnlyWithAValidIdAndMobile() throws Exception {
        // certifId and phoneNo come back empty, and supportBanks maps codes to bank names.
        serve("cgiQuickPay", "{'code':'0000','data':{'customerNm':'王五','certifTp':'01','certifId':'','phoneNo':'','protocol':'','supportBanks':{'01':'中国银行','02':'工商银行'}}}");
        open(AddBankCardActivity.class, "orderCode", "R100", "noncestr", "n1", "pwd", "p1");
        // Opening alone makes the view call, and its customerNm fills etName.
        assertEquals("gateway.api.auth.view", lastGatewayCall().getString("serviceTp"));
        assertEquals("王五", text("etName"));

        // With card, ID and phone empty, the submit is refused with one message.
        click("tvSubmit");
        assertEquals("请输入正确的个人信息", ShadowToast.getTextOfLatestToast());

        ((EditText) view("etBankCardNum")).setText("6222020200112233445");
        ((EditText) view("etID")).setText("11010519491231002X");
        ((EditText) view("etPhone")).setText("13900000007");
        ((EditText) view("etSms")).setText("1234");
        // The submit call carries the typed card number and the orderCode extra inside atad.
        click("tvSubmit");
        JSONObject submit = lastGatewayCall();
        assertEquals("gateway.api.auth.submit", submit.getString("serviceTp"));
        assertEquals("6222020200112233445", submit.getJSONObject("atad").getString("accNo"));
        assertEquals("R100", submit.getJSONObject("atad").getString("orderCode"));
    }

    @Test
    public void theCardApplicationChecksEachFieldInTurn() throws Exception {
        // Every field is empty, so each Next tap below stops at the next empty or wrong field.
        serve("getApplyDetail", "{'code':'0000','data':{'shipName':'','userName':'','takerTel':'','state':'0'}}");
        open(JointlyCardActivity.class, "adUrl", "");
        click("btn_Apply");
        assertEquals(7, sent("getApplyDetail").getInt("memberId"));

        // The checks run in this order: ship name, phone, code present, code right, then name. A
        // two-digit code counts as present but is refused, and four digits pass.
        click("btn_Nest");
        assertEquals("请输入船号", ShadowToast.getTextOfLatestToast());
        ((EditText) view("edt_shipName")).setText("长江1号");
        click("btn_Nest");
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) view("edt_phone")).setText("13900000007");
        click("btn_Nest");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) view("edt_msgCode")).setText("12");
        click("btn_Nest");
        assertEquals("请输入正确验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) view("edt_msgCode")).setText("1234");
        click("btn_Nest");
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theApplicationRecordIsListed() throws Exception {
        // data is an array of applications, each with its own recordList, and each recordInfo must
        // appear on screen.
        serve("recordListByMemberId", "{'code':'0000','data':[{'applyId':'A1','cardId':'C1','recordList':[{'createTime':'2024-05-01','recordInfo':'申请已受理','recordState':'1','state':'1'}]}]}");
        open(BookBankCardHistoryActivity.class);
        assertEquals("13900000007", sent("recordListByMemberId").getString("memberId"));
        assertTrue(screen(), screen().contains("申请已受理"));
    }

    @Test
    public void theCardFormOpensWhenNoBanksAreListed() throws Exception {
        // The same view answer without supportBanks must still fill the name and leave the bank
        // text empty.
        serve("cgiQuickPay", "{'code':'0000','data':{'customerNm':'王五','certifTp':'01','certifId':'','phoneNo':'','protocol':''}}");
        open(AddBankCardActivity.class, "orderCode", "R100", "noncestr", "n1", "pwd", "p1");
        assertEquals("王五", text("etName"));
        assertEquals("", text("tvSupportBanks"));
    }

    @Test
    public void aNewApplicantsMissingDetailsShowEmpty() throws Exception {
        // Only state is given, so the missing ship name and phone must show as empty text.
        serve("getApplyDetail", "{'code':'0000','data':{'state':'0'}}");
        open(JointlyCardActivity.class, "adUrl", "");
        click("btn_Apply");
        assertEquals("", text("edt_shipName"));
        assertEquals("", text("edt_phone"));
    }
}
