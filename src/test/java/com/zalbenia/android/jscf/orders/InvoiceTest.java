/*
 * Robolectric tests of the two invoice request screens. They use the inherited helpers to serve
 * answers, open a screen with extras, type, click, and read the latest toast and the last request
 * body. NewGetInvoiceActivity is checked for the order of its field checks and for the body it
 * finally sends. GetInvoiceActivity is checked for the type and kind a user picks. The last two
 * tests give queryInvHead an answer with no list and expect the taxpayer number field to stay
 * enabled.
 */
package com.zalbenia.android.jscf.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalbenia.android.jscf.activity.GetInvoiceActivity;
import com.zalbenia.android.jscf.activity.NewGetInvoiceActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Asking for an order's invoice: the receiver's phone and email, and a company's name and tax number. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest extends OrdersTestBase {

    @Test
    public void formIsCheckedFieldByFieldThenSent() throws Exception {
        serve("addInvoice", "{'code':'0000','msg':'申请成功'}");
        // TYPE is an Integer, so OrdersTestBase.open puts it in as an int extra, not a String.
        open(NewGetInvoiceActivity.class, "orderId", "9001", "orderCode", "OC1001", "TYPE", 1);
        assertFalse(view("btnStoreListLoadding").isShown());

        // Each refused submit shows one toast and sends nothing. The checks run in this order:
        // phone empty, phone format, email, company name, taxpayer number.
        type("et_phone_get_invoice", "");
        click("btn_confirm_get_invoice");
        assertEquals("收票人手机号不能为空", toast());
        // Five digits is not empty, but it fails the format check.
        type("et_phone_get_invoice", "12345");
        click("btn_confirm_get_invoice");
        assertEquals("请输入正确的手机号", toast());

        type("et_phone_get_invoice", "13800001111");
        type("et_email_get_invoice", "abc");
        click("btn_confirm_get_invoice");
        assertEquals("请输入正确的邮箱地址", toast());

        type("et_email_get_invoice", "ship@example.com");
        // After txt_personal_invoice is clicked, a company name and then a taxpayer number are
        // required before anything is sent.
        click("txt_personal_invoice");
        click("btn_confirm_get_invoice");
        assertEquals("公司名称不能为空", toast());
        type("et_company_head", "长江船务有限公司");
        click("btn_confirm_get_invoice");
        assertEquals("请输入纳税人识别号", toast());
        assertNull(sent("addInvoice"));

        type("et_taxpayerid_get_invoice", "91320000MA1XXXXX");
        click("btn_confirm_get_invoice");
        // The body carries the orderCode extra, not orderId, and invoiceType reads as "1".
        JSONObject sent = sent("addInvoice");
        assertEquals("OC1001", sent.getString("orderCode"));
        assertEquals("1", sent.getString("invoiceType"));
        assertEquals("长江船务有限公司", sent.getString("invoiceHead"));
        assertEquals("91320000MA1XXXXX", sent.getString("taxpayerId"));
        assertEquals("ship@example.com", sent.getString("email"));
        assertEquals("申请成功", toast());
        // A success shows the server's msg and finishes the screen.
        assertTrue(host.current().isFinishing());
    }

    @Test
    public void pickedTypeAndKindAreSentForTheOrder() throws Exception {
        serve("queryInvHead", "{'code':'0000','msg':'ok','data':{'limit':3,'list':[]}}");
        serve("addInvoice", "{'code':'0000','msg':'申请成功'}");
        open(GetInvoiceActivity.class, "orderId", "9001", "orderCode", "OC1001");
        // This older layout has neither of the new screen's views, so view returns null for both.
        assertNull(view("btn_confirm_get_invoice"));
        assertNull(view("btnStoreListLoadding"));

        click("normal_type");
        click("personal");
        type("phone_edit", "13800001111");
        type("email_edit", "ship@example.com");
        click("submit");
        JSONObject sent = sent("addInvoice");
        assertEquals("OC1001", sent.getString("orderCode"));
        assertEquals("1", sent.getString("type"));
        assertEquals("0", sent.getString("invoiceType"));
        assertEquals("ship@example.com", sent.getString("email"));
        assertEquals("申请成功", toast());
    }

    @Test
    public void anAnswerWithoutSavedHeadsLeavesTheFormOpen() throws Exception {
        // Here data has no list key at all, unlike the empty list in the test above.
        serve("queryInvHead", "{'code':'0000','msg':'ok','data':{'limit':3}}");
        open(GetInvoiceActivity.class, "orderId", "9001", "orderCode", "OC1001");
        assertTrue(view("taxpayerIdEdit").isEnabled());
        assertFalse(host.current().isFinishing());
    }

    @Test
    public void noSavedCompanyHeadsLeaveTheTaxNumberOpen() throws Exception {
        serve("queryInvHead", "{'code':'0000','msg':'ok','data':{'limit':3}}");
        open(NewGetInvoiceActivity.class, "orderId", "9001", "orderCode", "OC1001", "TYPE", 1);
        assertTrue(view("et_taxpayerid_get_invoice").isEnabled());
    }
}
