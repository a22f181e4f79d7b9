/*
 * Robolectric tests for the ship service screens. They cover saving ship details, sending the
 * anchorage position, and the DiDi delivery flow from the activity page through applications,
 * submission, GPS tracking and the delivery record. Each test logs in as member 7, stages JSON
 * replies for named backend calls with serve, and drives the screen by taps, touch events,
 * broadcasts or simulated locations. It then checks the request body read back with sent, a toast,
 * a started intent or a popup. idle lets queued work run before a check, and the longer 1500 waits
 * follow steps that end in a backend call.
 */
package com.zalbenia.android.jscf.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.AddShipInfoActivity;
import com.zalbenia.android.jscf.activity.AnchorageLocationActivity;
import com.zalbenia.android.jscf.activity.DIDIRecordActivity;
import com.zalbenia.android.jscf.activity.DaDaApplyActivity;
import com.zalbenia.android.jscf.activity.DiDiShipComingActivity;
import com.zalbenia.android.jscf.activity.DidiGPSShowActivity;
import com.zalbenia.android.jscf.activity.SubmitDidiApplyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Ship services: the ship's details, the anchorage position, and DiDi delivery to the ship. */
@RunWith(RobolectricTestRunner.class)
public class ShipServiceTest extends ServicesScreen {

    @Before
    public void member() {
        login(7);
    }

    @Test
    public void shipDetailsNeedAnOwnerAndAShipNumber() throws Exception {
        serve("addPickUpInfo", "{'code':'0000','msg':'保存成功'}");
        // Both extras are empty, so the form opens blank and the first submit fails on the owner
        // name.
        open(AddShipInfoActivity.class, "userName", "", "shipName", "");
        click("btnSubmit");
        assertEquals("船主姓名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) view("et_name")).setText("王五");
        ((EditText) view("et_shipnum")).setText("A");
        click("btnSubmit");
        // Ship number A is one character, below the two-character minimum that is checked after
        // the name.
        assertEquals("船号不能少于2个字符", ShadowToast.getTextOfLatestToast());
        ((EditText) view("et_shipnum")).setText("长江1号");
        click("btnSubmit");
        assertEquals("长江1号", sent("addPickUpInfo").getString("shipName"));
        // The success toast carries the msg field of the staged reply.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAnchoragePositionIsSentOnlyOnceKnown() throws Exception {
        serve("updatePosition", "{'code':'0000','msg':'ok'}");
        // open returns the started activity, which is kept so the test can call its JavaScript
        // bridge method directly.
        AnchorageLocationActivity page = (AnchorageLocationActivity) open(AnchorageLocationActivity.class);
        // The upload is requested before any position is known, so confirming it must not send
        // anything.
        page.jsCallAppUpload("");
        idle(300);
        Dialog ask = ShadowDialog.getLatestDialog();
        // The enter button of the confirmation dialog is tapped by its resource id.
        ask.findViewById(R.id.enter).performClick();
        idle(300);
        // Without a position the page only shows a toast saying that no location was obtained.
        assertEquals("未获取到位置信息，请获取后再发送", ShadowToast.getTextOfLatestToast());

        // The page learns its position from this broadcast action, with latitude and longitude
        // passed as string extras.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.zalbenia.android.jscf.location")
                .putExtra("latitude", "32.1").putExtra("longitude", "118.7"));
        idle(300);
        page.jsCallAppUpload("");
        idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.enter).performClick();
        // The longer idle gives updatePosition time to be sent and answered.
        idle(1500);
        assertEquals("32.1", sent("updatePosition").getString("latitude"));
        // The toast shown is fixed text, not the reply's msg value 'ok'.
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDeliveryPageShowsTheActivityAndLeadsToTheApplications() throws Exception {
        serve("getShareReservation", "{'code':'0000','data':{'levelInfo':'青铜','shareSuccNums':'3','activiState':'1','goodsList':[],'list':[]}}");
        open(DiDiShipComingActivity.class);
        assertEquals(7, sent("getShareReservation").getInt("memberId"));
        assertEquals("3", text("tv_shareNums"));
        click("btn_tosend");
        // btn_tosend leads to the list of applications, DaDaApplyActivity.
        assertEquals(DaDaApplyActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void theSharePromptWithoutTextClosesOnCancelAndSharesOnGoingOn() throws Exception {
        serve("getShareReservation", "{'code':'0000','data':{'prompt':'1','goodsList':[],'list':[]}}");
        open(DiDiShipComingActivity.class);
        click("btn_toShare");
        // With prompt set to 1, tapping share opens a prompt dialog, and its buttons are found by
        // their label text.
        Dialog prompt = ShadowDialog.getLatestDialog();
        ArrayList<View> buttons = new ArrayList<>();
        prompt.getWindow().getDecorView().findViewsWithText(buttons, "取消", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        idle(300);
        assertFalse(prompt.isShowing());
        // Cancel closes the prompt and opens no share popup.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        click("btn_toShare");
        prompt = ShadowDialog.getLatestDialog();
        buttons.clear();
        // buttons is cleared first, so index 0 is the new dialog's continue button and not a stale
        // view.
        prompt.getWindow().getDecorView().findViewsWithText(buttons, "继续分享", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        idle(300);
        // Continuing opens the share popup.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void aGoodsRowOfTheExchangeTabOpensTheExchangeConfirmation() throws Exception {
        serve("getShareReservation", "{'code':'0000','data':{'goodsList':[],'list':[]}}");
        serve("getExchangeReservation", "{'code':'0000','data':{'levelInfo':'积分：80','goodsList':[{'goodsId':'G5','uavGoodsId':'U5',"
                + "'goodsName':'矿泉水','needScore':'50','state':'1'}],'list':[]}}");
        serve("queryScoreGoods", "{'code':'0000','data':{'goodsName':'矿泉水一箱','goodsScore':'50','leftScore':'剩余积分：30','exchangeFlag':'1'}}");
        open(DiDiShipComingActivity.class);
        // ll_exchange switches to the exchange tab, whose goods come from getExchangeReservation.
        // The row's exchange button then calls queryScoreGoods with the row's goodsId G5, not its
        // uavGoodsId U5.
        click("ll_exchange");
        clickText("立即兑换");
        assertEquals("G5", sent("queryScoreGoods").getString("goodsId"));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The popup shows the goods name from queryScoreGoods, not the shorter name from the list
        // row.
        assertTrue(texts(popup.getContentView()), texts(popup.getContentView()).contains("矿泉水一箱"));
    }

    @Test
    public void anApplicationIsSentOnForDelivery() throws Exception {
        // The image URL is built from the test backend's base address, so the image load goes to
        // the test backend.
        serve("ddPageInit", "{'code':'0000','data':[{'uavOrderId':'U1','orderCode':'DD1','numMsg':'共2件','stateMsg':'待配送','btnState':'1',"
                + "'goodsList':[{'goodsName':'大米','goodsNum':'2','goodsState':'1','goodsImg':'" + backend.baseUrl() + "rice.png'}]}]}");
        open(DaDaApplyActivity.class);
        // The order code appears after its label prefix.
        assertTrue(screen(), screen().contains("预约单号：DD1"));
        clickText("发起配送");
        Intent submit = started();
        assertEquals(SubmitDidiApplyActivity.class.getName(), submit.getComponent().getClassName());
        // The application passes its uavOrderId, not its order code, to the submit page.
        assertEquals("U1", submit.getStringExtra("uavOrderId"));
    }

    @Test
    public void deliveryStartsOnlyWithEveryStepOnAndGps() throws Exception {
        // The single step has openOOff set to 1, which meets the every-step-on condition named in
        // the test.
        serve("confirmPageInit", "{'code':'0000','data':{'numMsg':'共2件','goodsList':[],'siteMsg':[{'siteId':'11','siteName':'兴隆洲'}],"
                + "'steps':[{'siteName':'兴隆洲','type':'1','openOOff':1,'desc':'起飞'}]}}");
        serve("startDelivery", "{'code':'0000','data':{'orderCode':'DD9'}}");
        // Delivery needs GPS, and the shadow turns the provider on without a device.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        open(SubmitDidiApplyActivity.class, "orderCode", "DD1", "uavOrderId", "U1");
        assertEquals("共2件", text("tv_nums"));
        click("btn_submit");
        // startDelivery sends the uavOrderId U1 as orderId. The reply's order code DD9 is then
        // passed to the tracking page.
        assertEquals("U1", sent("startDelivery").getString("orderId"));
        Intent track = started();
        assertEquals(DidiGPSShowActivity.class.getName(), track.getComponent().getClassName());
        assertEquals("DD9", track.getStringExtra("orderCode"));
    }

    @Test
    public void theTrackingScreenReportsTheShipsPosition() throws Exception {
        serve("uploadLatAndLngInfo", "{'code':'0000','data':{'timeInterval':30,'operIdention':'3'}}");
        // Fine location permission and an enabled GPS provider are both set before the page opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        open(DidiGPSShowActivity.class, "orderCode", "DD9");
        assertEquals("运单号：DD9", text("tv_4"));

        android.location.Location here = new android.location.Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(32.1);
        here.setLongitude(118.7);
        // A simulated fix at 32.1, 118.7 is delivered to location listeners, and the upload then
        // sends lat as the string 32.1.
        shadowOf(locations).simulateLocation(here);
        idle(1500);
        assertEquals("DD9", sent("uploadLatAndLngInfo").getString("orderCode"));
        assertEquals("32.1", sent("uploadLatAndLngInfo").getString("lat"));
    }

    @Test
    public void theDeliveryRecordIsListed() throws Exception {
        serve("getDistributionRecord", "{'code':'0000','data':[{'createtime':'2024-05-01 10:00','title':'已起飞','recordInfo':'无人机已起飞','orderState':'1','orderMsg':''}]}");
        open(DIDIRecordActivity.class, "orderCode", "DD1");
        assertEquals("DD1", sent("getDistributionRecord").getString("orderCode"));
        assertTrue(screen(), screen().contains("无人机已起飞"));
    }

    @Test
    public void theRulesLinkStaysPutWithoutARuleAddress() throws Exception {
        serve("getShareReservation", "{'code':'0000','data':{'levelInfo':'青铜','shareSuccNums':'3','activiState':'1','goodsList':[],'list':[]}}");
        open(DiDiShipComingActivity.class);
        click("tv_rule");
        // With no rule address in the reply, tapping the rules link starts no activity.
        assertNull(started());
    }

    @Test
    public void pullingUpAfterTheFirstOrderPageFailedLoadsTheFirstPage() throws Exception {
        // The page opens before any ddPageInit reply is staged, so the first load of the order
        // page fails.
        open(DaDaApplyActivity.class);
        serve("ddPageInit", "{'code':'0000','data':[{'uavOrderId':'U1','orderCode':'DD1','numMsg':'共2件','stateMsg':'待配送','btnState':'1','goodsList':[]}]}");
        android.view.View list = view("lvOrderList");
        // A press at y 500, a move to y 100 and a release at 100 make a 400-pixel upward drag that
        // pulls up the list.
        list.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 500, 0));
        list.onTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 0, 100, 0));
        list.onTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, 0, 100, 0));
        idle(1500);
        // Request index 1 comes from the pull. It asks for page 0, the first page again, because
        // no page had loaded yet, and the staged order then shows.
        assertEquals(0, new org.json.JSONObject(backend.requests("ddPageInit").get(1).body).getInt("page"));
        assertTrue(screen(), screen().contains("预约单号：DD1"));
    }
}
