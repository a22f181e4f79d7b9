/*
 * Tests order confirmation. NewSubmitGoodsActivity receives a canned checkOrder answer, shows the
 * shop, goods and amounts, checks the pickup details, and on submit sends the order and moves to
 * payment. serveOrder builds that answer with the balance flag, phone and default pickup time as
 * its variables. Some tests then edit the stored checkOrder.json before opening the screen,
 * matching the double-quoted form in which the answer is stored. The buyer detail form, the
 * hand-off from the older SubmitGoodsActivity and the shop coupon picker are checked through the
 * same recorded request bodies.
 */
package com.zalbenia.android.jscf.orders;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zalbenia.android.jscf.activity.AddGoodsBuyerDetialActivity;
import com.zalbenia.android.jscf.activity.NewPaymentTypeChooseActivity;
import com.zalbenia.android.jscf.activity.NewSubmitGoodsActivity;
import com.zalbenia.android.jscf.activity.SubmitGoodsActivity;

import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Order confirmation: what the checkOrder answer shows, the submit rules and the order it sends. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest extends OrdersTestBase {
    /**
     * One shop, 7, holding goods 12 with quantity 2, in the shopGoodsList form the confirmation
     * screen is opened with.
     */
    private static final String SHOP_GOODS = "[{\"goodsList\":[{\"goodsId\":\"12\",\"nums\":\"2\"}],\"shopId\":\"7\"}]";

    /**
     * Uses a set default pickup time, so the time picker is not needed.
     */
    private void serveOrder(String balanceShowFlag, String regPhone) throws Exception {
        serveOrder(balanceShowFlag, regPhone, "2026-12-13 09:00");
    }

    private void serveOrder(String balanceShowFlag, String regPhone, String defaultPickupTime) throws Exception {
        // The amounts are consistent: totalPrice 120.50 plus totalDeliveryPrice 5.00 gives
        // payPriceOnPage 125.50, and the balance of 20.50 is used only when balanceShowFlag is
        // "1".
        serve("checkOrder", "{'code':'0000','msg':'ok','data':{'payToken':'nonce-1','orderCode':'OC1001',"
                + "'userName':'张三','shipName':'长江号','regPhone':'" + regPhone + "','siteAddr':'南京港一号码头',"
                + "'stnSiteList':[],'defaultPickupTime':'" + defaultPickupTime + "','dayList':['12月13日'],'firstTimeList':['09:00'],"
                + "'midTimeList':['12:00'],'endTimeList':['18:00'],'canExpressFlag':'0','defaultAddressFlag':'0','hasMS':'0',"
                + "'couponTipShow':'0','accessPlatSnCount':'0','platSnMsg':'无可用平台券','platUseList':[],"
                + "'totalDeliveryPrice':'5.00','totalCouponPrice':'0.00','totalPrice':'120.50','payPriceOnPage':'125.50',"
                + "'balanceMoney':'20.50','balanceShowFlag':'" + balanceShowFlag + "','currentTime':'1765587600000','memberAddrId':'',"
                + "'zpTipList':[],'shopGoodsList':[{'shopId':'7','shopName':'船供旗舰店','companyName':'船供公司',"
                + "'deliveryPrice':'5.00','totalNums':'2','payPriceOnPage':'125.50','totalPrice':'120.50','totalMinus':'0',"
                + "'isUseCoupon':'0','accessSnCount':'0','snMsg':'无可用店铺券','useList':[],'hasMS':'0','invoiceType':'1',"
                + "'goodsList':[{'goodsId':'12','goodsName':'矿泉水','nums':'2','price':'60.25','appPrice':'60.25',"
                + "'standard':'550ml*24','serviceCode':''}]}]}}");
    }

    @Test
    public void confirmedOrderIsSubmittedAndPaymentOpens() throws Exception {
        serveOrder("0", "13800001111");
        serve("submit", "{'code':'0000','msg':'ok','data':{'orderId':'9001','orderCode':'OC1001','totalAmt':'125.50','offlinePayAble':false}}");
        serve("payType", "{'code':'9999','msg':'稍后再试'}");
        // The fromWhere extra 1 must appear as fromCart 1 in the checkOrder request.
        open(NewSubmitGoodsActivity.class, "shopGoodsList", SHOP_GOODS, "fromWhere", 1);

        assertEquals(7, sent("checkOrder").getJSONArray("shopGoodsList").getJSONObject(0).getInt("shopId"));
        assertEquals(1, sent("checkOrder").getInt("fromCart"));
        assertEquals("南京港一号码头", text("tv_site_address"));
        assertEquals("120.50", text("tv_total_item_money"));
        assertEquals("125.50", text("tv_jiesuanjine"));
        assertEquals("矿泉水", text("tv_goods_name_text"));

        click("btn_submit_order");
        JSONObject order = sent("submit");
        assertEquals("张三", order.getString("takerName"));
        assertEquals("13800001111", order.getString("takerTel"));
        // With no change on screen, the taker name, phone and pickup time all come straight from
        // the checkOrder answer.
        assertEquals("2026-12-13 09:00", order.getString("planTakeTime"));
        assertEquals("12", order.getJSONArray("shopGoodsList").getJSONObject(0).getJSONArray("goods").getJSONObject(0).getString("goodsId"));
        // Even though payType answers with an error, the payment screen has opened and asked with
        // the order code.
        assertTrue(host.current() instanceof NewPaymentTypeChooseActivity);
        assertEquals("OC1001", sent("payType").getString("orderCode"));
    }

    @Test
    public void withNoDefaultPickupTimeTheTimePickerShows() throws Exception {
        serveOrder("0", "13800001111", "");
        open(NewSubmitGoodsActivity.class, "shopGoodsList", SHOP_GOODS);
        // An empty defaultPickupTime leaves the time blank and shows both time views, so the buyer
        // must choose one.
        assertEquals("", text("tv_plan_time"));
        assertEquals(View.VISIBLE, view("tv_plan_time").getVisibility());
        assertEquals(View.VISIBLE, view("tv_get_goods_time").getVisibility());
    }

    @Test
    public void balanceIsTakenOffThePayAmountUntilUnticked() throws Exception {
        serveOrder("1", "13800001111");
        open(NewSubmitGoodsActivity.class, "shopGoodsList", SHOP_GOODS);
        // With balanceShowFlag "1" the balance is taken off: 125.50 − 20.50 = 105.00. Unticking
        // the switch restores 125.50.
        assertEquals("105.00", text("tv_jiesuanjine"));
        click("layout_switch_pay");
        assertEquals("125.50", text("tv_jiesuanjine"));
    }

    @Test
    public void takerPhoneIsChecked() throws Exception {
        // A 7-digit phone fails the format check when submit is tapped.
        serveOrder("0", "1380000");
        open(NewSubmitGoodsActivity.class, "shopGoodsList", SHOP_GOODS);
        click("btn_submit_order");
        assertEquals("手机号码格式错误", toast());
        // A single space counts as empty, so it gets the empty-number message and not the format
        // one.
        type("tv_submitorder_tel_number", " ");
        click("btn_submit_order");
        assertEquals("取货号码不能为空", toast());
        // Neither failure sends a submit request.
        assertNull(sent("submit"));
    }

    @Test
    public void anOrderWithNoShipNameAsksForTheBuyerDetails() throws Exception {
        serveOrder("0", "13800001111");
        Path order = data.resolve("checkOrder.json");
        // Without shipName, the screen shows the add-shipping-info row and refuses to submit.
        Files.write(order, new String(Files.readAllBytes(order), UTF_8).replace("\"shipName\":\"长江号\",", "").getBytes(UTF_8));
        open(NewSubmitGoodsActivity.class, "shopGoodsList", SHOP_GOODS);
        assertEquals(View.VISIBLE, view("layout_add_shipping_info").getVisibility());
        click("btn_submit_order");
        assertEquals("请完善取货人信息", toast());
        assertNull(sent("submit"));
    }

    @Test
    public void buyerDetailsAreCheckedThenSaved() throws Exception {
        serve("addPickUpInfo", "{'code':'0000','msg':'保存成功'}");
        // The checks run in a fixed order: ship name empty, then taker name empty, then ship name
        // shorter than 2 characters. "长" is 1 character, so it passes the first check and only
        // fails the length check once a name is filled in.
        open(AddGoodsBuyerDetialActivity.class, "userName", "", "shipName", "");
        click("btn_saoyisao");
        assertEquals("船号不能为空", toast());
        type("et_ship_name", "长");
        click("btn_saoyisao");
        assertEquals("取货人姓名不能为空", toast());
        type("et_distribution_person", "李四");
        click("btn_saoyisao");
        assertEquals("船号不能少于2个字符", toast());
        type("et_ship_name", "长江号");
        click("btn_saoyisao");
        assertEquals("长江号", sent("addPickUpInfo").getString("shipName"));
        assertEquals("保存成功", toast());
    }

    @Test
    public void olderCartHandsItsGoodsOnAsOneShop() throws Exception {
        serveOrder("0", "13800001111");
        // The older screen passes on to NewSubmitGoodsActivity, grouping the flat goods list under
        // their shopId.
        open(SubmitGoodsActivity.class, "goodsListJson", "[{\"goodsId\":\"12\",\"nums\":\"2\",\"shopId\":\"7\"}]", "fromWhere", 1);
        assertTrue(host.current() instanceof NewSubmitGoodsActivity);
        JSONObject shop = sent("checkOrder").getJSONArray("shopGoodsList").getJSONObject(0);
        assertEquals("7", shop.getString("shopId"));
        assertEquals("12", shop.getJSONArray("goodsList").getJSONObject(0).getString("goodsId"));
    }

    @Test
    public void aPreselectedShopCouponOutlivesATabSwitch() throws Exception {
        serveOrder("0", "13800001111");
        StringBuilder coupons = new StringBuilder();
        // Builds 20 usable coupons, sn1 to sn20 with amounts 1 to 20, where only the last one,
        // sn20, is marked checked.
        for (int i = 1; i <= 20; i++) {
            coupons.append(i > 1 ? "," : "").append("{\"couponSnId\":\"sn").append(i).append("\",\"snName\":\"券").append(i)
                    .append("\",\"amount\":\"").append(i).append("\",\"checked\":\"").append(i == 20 ? "1" : "0").append("\"}");
        }
        java.nio.file.Path order = data.resolve("checkOrder.json");
        String json = new String(java.nio.file.Files.readAllBytes(order), java.nio.charset.StandardCharsets.UTF_8)
                .replace("\"isUseCoupon\":\"0\"", "\"isUseCoupon\":\"1\"")
                .replace("\"useList\":[]", "\"useList\":[" + coupons + "],\"notUseList\":[{\"couponSnId\":\"sn99\",\"snName\":\"不可用券\",\"amount\":\"9\",\"checked\":\"0\"}]");
        java.nio.file.Files.write(order, json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        open(NewSubmitGoodsActivity.class, "shopGoodsList", SHOP_GOODS, "fromWhere", 1);

        // Opens the shop's coupon picker, switches to the unusable tab and back, then confirms
        // without touching any coupon.
        click("shopRow_sc");
        click("tvNotAvailable");
        click("tvAvailable");
        click("btnConfirm");
        // The re-check must still send sn20, so the preselected coupon survives the tab switch.
        assertEquals("sn20", sent("checkOrder").getJSONArray("shopGoodsList").getJSONObject(0).getString("couponSnId"));
    }
}
