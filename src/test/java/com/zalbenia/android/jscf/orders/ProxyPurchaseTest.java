/*
 * Robolectric tests of the proxy purchase screens. RegisterNewGoodsActivity is checked for its
 * quantity limits, the order of its required-field messages, and how it cuts a value that starts
 * with 0 in phoninput. PurchaseOrderSureActivity is checked for sending the coupon its check
 * answer offers, and WuLiuListActivity for its empty page.
 */
package com.zalbenia.android.jscf.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.zalbenia.android.jscf.activity.PurchaseOrderSureActivity;
import com.zalbenia.android.jscf.activity.RegisterNewGoodsActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 代购: the count stays between 1 and 750, and goods need a name and a description. */
@RunWith(RobolectricTestRunner.class)
public class ProxyPurchaseTest extends OrdersTestBase {

    @Test
    public void countIsKeptBetweenOneAnd750() throws Exception {
        open(RegisterNewGoodsActivity.class, "firstPage", "1");
        type("tv_quant_text", "1");
        // At 1, the minus tap is refused with a toast and the count stays 1.
        click("tv_quant_min");
        assertEquals("购买数量不能低于1件", toast());
        assertEquals("1", text("tv_quant_text"));

        // From 749, one plus tap reaches 750 and a second is refused. A typed 900 is pulled back
        // to 750 on the next plus tap.
        type("tv_quant_text", "749");
        click("tv_quant_max");
        assertEquals("750", text("quant_inputText"));
        click("tv_quant_max");
        assertEquals("购买数量不能多于750件", toast());
        type("tv_quant_text", "900");
        click("tv_quant_max");
        assertEquals("750", text("tv_quant_text"));
    }

    @Test
    public void goodsNeedANameAndADescription() throws Exception {
        // The answer is served up front, but only the third submit, with both fields filled, may
        // reach it.
        serve("getRegisterGoods", "{'code':'0000','msg':'ok'}");
        open(RegisterNewGoodsActivity.class, "firstPage", "1");
        click("btn_submit");
        assertEquals("请输入要购买的商品名称", toast());
        type("goodnName", "船用缆绳");
        Thread.sleep(1000); // submit ignores a second tap within a second of wall-clock time
        click("btn_submit");
        assertEquals("请输入要购买的商品描述", toast());
        assertNull(sent("getRegisterGoods"));

        type("goodDesc", "直径20mm，长100米");
        Thread.sleep(1000);
        click("btn_submit");
        JSONObject sent = sent("getRegisterGoods");
        assertEquals("船用缆绳", sent.getString("pur_name"));
        assertEquals("直径20mm，长100米", sent.getString("remarks"));
        // For a successful submit, this test checks only that a dialog is Robolectric's latest.
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aPriceStartingWithZeroIsCutToTwoCharacters() throws Exception {
        open(RegisterNewGoodsActivity.class, "firstPage", "1");
        // 0512 begins with 0, so it is cut to its first two characters, 05.
        type("phoninput", "0512");
        assertEquals("05", text("phoninput"));
    }

    @Test
    public void thePreselectedCouponIsCheckedBeforePaying() throws Exception {
        // C1 is the only coupon offered and couponIsUsable is 1. The screen must name it in its
        // last purCheckOrder without any tap.
        serve("purCheckOrder", "{'code':'0000','msg':'ok','data':{'orderCode':'PC1','snMsg':'','totalPrice':'200.00','payPrice':'180.00',"
                + "'userName':'张三','regPhone':'13800001111','shipName':'长江号','list':[],'sites':[],'currentTime':'1765587600000',"
                + "'purOrderId':'P1','couponIsUsable':'1','accessSnCount':'1',"
                + "'couponSnAccessList':[{'couponSnId':'C1','amount':'20','snCode':'SN1'}]}}");
        open(PurchaseOrderSureActivity.class, "orderId", "P1");
        assertEquals("C1", sent("purCheckOrder").getString("couponSnId"));
    }

    @Test
    public void anEmptyParcelListShowsTheEmptyPage() throws Exception {
        // An empty data array must leave ll_empty visible.
        serve("getPurExpress", "{'code':'0000','msg':'ok','data':[]}");
        open(com.zalbenia.android.jscf.activity.WuLiuListActivity.class, "orderId", "P1");
        assertEquals(android.view.View.VISIBLE, host.view("ll_empty").getVisibility());
    }
}
