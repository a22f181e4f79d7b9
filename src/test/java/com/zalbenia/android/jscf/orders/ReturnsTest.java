/*
 * Robolectric tests of the return flow. The returns list opens a refund order,
 * ReturnGoodsOrderActivity lets goods be chosen and sends refundApply, and
 * ApplyReturnGoodsActivity sends refundSubmit. Each flow test taps tvShouHou twice around
 * iv_select, and the first tap shows the select boxes. Beyond the main path, tests check that
 * goods already applied for are not sent again after coming back, and that a count lowered with
 * tv_reduce is what gets applied.
 */
package com.zalbenia.android.jscf.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.zalbenia.android.jscf.activity.ApplyReturnGoodsActivity;
import com.zalbenia.android.jscf.activity.GoodsOrderDetailActivity;
import com.zalbenia.android.jscf.activity.ReturnGoodsActivity;
import com.zalbenia.android.jscf.activity.ReturnGoodsOrderActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The member's returns, choosing goods to send back, and the return application. */
@RunWith(RobolectricTestRunner.class)
public class ReturnsTest extends OrdersTestBase {

    private void serveRefundDetail() throws Exception {
        // Serves one goods line with detailId 55, goodsCount 1 and refundCount 0. Tests read
        // detailId back from refundApply, and one test rewrites goodsCount.
        serve("queryRefundDetail", "{'code':'0000','msg':'ok','data':{'orderCode':'OC1002','refundCode':'RC1','orderState':'5',"
                + "'isBackOrder':'1','payType':'2','takerName':'张三','takerTel':'13800001111','storePosition':'南京站',"
                + "'planTakeTime':'2026-12-13 09:00','snCode':'','reduce':'0','shopName':'船供旗舰店','companyName':'船供公司',"
                + "'createTime':'2026-12-12 10:00:00','totalPrice':'30.00','originPrice':'30.00','disCountAmount':'0',"
                + "'sumScore':'0','couponPayMoney':'0','scoreUsed':'0','balanceMoney':'0','actPayMoney':'30.00','deliveryPrice':'0.00',"
                + "'goodsList':[{'detailId':'55','goodsId':'15','goodsName':'大米','actPrice':'30.00','unitPrice':'30.00',"
                + "'goodsCount':'1','refundCount':'0','isBack':'1','isGift':'0','saleType':'0','smtMergeFlag':'0'}]}}");
    }

    @Test
    public void returnsListOpensTheRefundOrder() throws Exception {
        // order_refund_id is a number in the list, and the detail request must carry it as
        // refundId "31".
        serve("refundList", "{'code':'0000','msg':'ok','data':{'list':[{'order_code':'OC1002','order_refund_id':31,"
                + "'original_time':1765587600000,'stateName':'退货中','returnGoods':[{'goods_name':'大米','text':'10kg','act_price':'30.00',"
                + "'unit_price':'30.00','nums':'1','big_pic':''}]}]}}");
        serveRefundDetail();
        open(ReturnGoodsActivity.class);
        assertEquals("OC1002", text("tv_returnCodeId"));
        assertEquals("退货中", text("tv_returnOdrerState"));
        // The row joins the goods name and its text with 已选.
        assertEquals("大米 已选 10kg", text("tv_goodsName"));

        // Taps the first child of the first row, then runs the host so the refund order opens and
        // its detail request is answered.
        ViewGroup goods = (ViewGroup) host.view("lv_myReturnGoodList");
        ((ViewGroup) goods.getChildAt(0)).getChildAt(0).performClick();
        host.run(1500);
        assertTrue(host.current() instanceof ReturnGoodsOrderActivity);
        assertEquals("31", sent("queryRefundDetail").getString("refundId"));
        assertEquals("OC1002", text("tvdingdanhao"));
    }

    @Test
    public void chosenGoodsGoToTheReturnApplication() throws Exception {
        serveRefundDetail();
        serve("refundApply", "{'code':'0000','msg':'ok','data':{'totalPrice':'30.00'}}");
        serve("refundSubmit", "{'code':'0000','msg':'ok','data':{'orderId':'9002'}}");
        open(ReturnGoodsOrderActivity.class, "orderRefundId", "31");

        // The first tap shows the select boxes, as the iv_select check below confirms. The second
        // tap, with nothing selected, shows a toast and sends nothing.
        click("tvShouHou");
        click("tvShouHou");
        assertEquals("请添加退货商品", toast());
        assertNull(sent("refundApply"));

        assertTrue(view("iv_select").isShown());
        click("iv_select");
        click("tvShouHou");
        JSONObject applied = sent("refundApply");
        assertEquals("OC1002", applied.getString("orderCode"));
        assertEquals("55", applied.getJSONArray("refundGoods").getJSONObject(0).getString("detailId"));
        assertTrue(host.current() instanceof ApplyReturnGoodsActivity);
        assertEquals("30.00", text("order_totalprice_et"));

        // Only the memo is typed, and backReason is sent as 0 without any reason being picked.
        type("order_memo_et", "包装破损");
        click("tv_submit");
        JSONObject submitted = sent("refundSubmit");
        assertEquals("包装破损", submitted.getString("backMemo"));
        assertEquals("0", submitted.getString("backReason"));
        assertEquals("退货申请成功！", toast());
        assertTrue(host.current() instanceof GoodsOrderDetailActivity);
    }

    @Test
    public void goodsAppliedForAreNotSentAgainAfterComingBack() throws Exception {
        serveRefundDetail();
        serve("refundApply", "{'code':'0000','msg':'ok','data':{'totalPrice':'30.00'}}");
        open(ReturnGoodsOrderActivity.class, "orderRefundId", "31");
        click("tvShouHou");
        click("iv_select");
        click("tvShouHou");
        assertTrue(host.current() instanceof ApplyReturnGoodsActivity);

        // Finishing the application returns to the refund order, and the run lets that screen
        // resume.
        host.current().finish();
        host.run(1500);
        // The line already applied for is no longer selected. So the second tap shows a toast, and
        // refundApply keeps its single request.
        click("tvShouHou");
        click("tvShouHou");
        assertEquals(1, backend.requests("refundApply").size());
        assertEquals("请添加退货商品", toast());
    }

    @Test
    public void aLoweredReturnCountStaysWhenTheGoodsArePickedAgain() throws Exception {
        serveRefundDetail();
        // The file that data resolves for queryRefundDetail is rewritten as UTF-8 so the line has
        // goodsCount 3. String.replace matches only the double-quoted form, and changes nothing if
        // that text is absent.
        java.nio.file.Path detail = data.resolve("queryRefundDetail.json");
        java.nio.file.Files.write(detail, new String(java.nio.file.Files.readAllBytes(detail), "UTF-8")
                .replace("\"goodsCount\":\"1\"", "\"goodsCount\":\"3\"").getBytes("UTF-8"));
        // 60.00 is two items at 30.00, which is the count this test applies for.
        serve("refundApply", "{'code':'0000','msg':'ok','data':{'totalPrice':'60.00'}}");
        open(ReturnGoodsOrderActivity.class, "orderRefundId", "31");

        click("tvShouHou");
        // tv_reduce takes the count from 3 to 2. After iv_select the tap still shows a toast, and
        // the shown quantity stays 2.
        click("tv_reduce");
        click("iv_select");
        click("tvShouHou");
        assertEquals("请添加退货商品", toast());
        assertEquals("2", text("tv_quantity_text"));

        // Selecting again and applying sends nums 2, not the goodsCount of 3.
        click("iv_select");
        click("tvShouHou");
        assertEquals("2", sent("refundApply").getJSONArray("refundGoods").getJSONObject(0).getString("nums"));
    }
}
