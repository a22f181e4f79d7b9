/*
 * Drives the app's coupon and fuel-ticket picker screens under Robolectric. Each screen gets an
 * order parsed from JSON fixtures, and each test taps rows or text, then reads the static
 * selection fields the screens expose. The shared COUPONS list holds one coupon with access '1'
 * and one with access '0', so tapping row 0 rather than row 1 shows whether a picker honours that
 * flag. The selections are static fields, so several tests set them to a known value before
 * opening a screen, and others record the value before a tap instead of assuming one.
 */
package com.zalbenia.android.jscf.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.zalbenia.android.jscf.activity.NewFuleTicketSelectActivity;
import com.zalbenia.android.jscf.activity.NewToSelectPlatRedBagActivity;
import com.zalbenia.android.jscf.activity.NewToSelectRedBagActivity;
import com.zalbenia.android.jscf.activity.ToSelectPlatRedBagActivity;
import com.zalbenia.android.jscf.activity.ToSelectRedBagActivity;
import com.zalbenia.android.jscf.response.CommonOilOrderDetailHttpResponse;
import com.zalbenia.android.jscf.response.OrderDetialVo;
import com.zalbenia.android.jscf.utils.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The coupon pickers the order screens open with their order: only coupons the order can use
 * are taken, and "not using one" clears the choice.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponPickersTest extends ServicesScreen {
    /**
     * Row 0 (access '1', minDown 100) is the coupon the tests expect a picker to accept, and row 1
     * (access '0', minDown 300) is the one it must refuse. The fixture uses apostrophes so it
     * needs no escaping inside Java strings; json() turns them into double quotes.
     */
    private static final String COUPONS = "[{'couponSnId':'1','snCode':'SN1','amount':'10','access':'1','minDown':'100','checked':'0'},"
            + "{'couponSnId':'2','snCode':'SN2','amount':'30','access':'0','minDown':'300','checked':'0'}]";

    /**
     * Swaps every apostrophe, so a fixture value can never hold a real apostrophe. For example,
     * {'a':'1'} becomes {"a":"1"}.
     */
    private static String json(String s) {
        return s.replace('\'', '"');
    }

    /**
     * listName picks the key the coupons sit under, so one fixture serves both the shop picker
     * (couponSnAccessList) and the platform picker (couponPlatSnAccessList).
     */
    private Intent withOrder(Class<?> screen, String listName) {
        OrderDetialVo order = JsonUtils.fromJson(json("{'code':'0000','data':{'" + listName + "':" + COUPONS + "}}"), OrderDetialVo.class);
        // These pickers receive the parsed OrderDetialVo under "returnDate", whereas the checkout
        // pickers further down receive the raw JSON string under the same key.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("returnDate", order);
    }

    @Test
    public void theShopCouponPickerTakesOnlyUsableCoupons() throws Exception {
        open(withOrder(ToSelectRedBagActivity.class, "couponSnAccessList"));
        // Row 1 is the access '0' coupon, so the selection must stay "-1", the same value "not
        // using one" sets.
        tapRow("listView_redBag", 1);
        assertEquals("-1", ToSelectRedBagActivity.selectedPosition);
        // Row 0 is the access '1' coupon, so its position "0" becomes the selection.
        tapRow("listView_redBag", 0);
        assertEquals("0", ToSelectRedBagActivity.selectedPosition);
        // "Not using one" is picked by its word, as a person picks it.
        clickText("不使用店铺券");
        assertEquals("-1", ToSelectRedBagActivity.selectedPosition);
    }

    @Test
    public void thePlatformCouponPickerTakesOnlyUsableCoupons() throws Exception {
        // Set before opening because the field is static and could still hold a choice from
        // another test.
        ToSelectPlatRedBagActivity.resultSelection = "-1";
        open(withOrder(ToSelectPlatRedBagActivity.class, "couponPlatSnAccessList"));
        tapRow("listView_redBag", 1);
        assertEquals("-1", ToSelectPlatRedBagActivity.selectedPosition);
        tapRow("listView_redBag", 0);
        assertEquals("0", ToSelectPlatRedBagActivity.selectedPosition);
    }

    @Test
    public void theCheckoutPickersMarkOneUsableCoupon() throws Exception {
        // One string carries the platform list and a shop goods entry with its own shop list, so
        // the same order can open both checkout pickers.
        String order = json("{'code':'0000','data':{'couponPlatSnAccessList':" + COUPONS
                + ",'shopGoodsList':[{'couponSnAccessList':" + COUPONS + "}]}}");
        open(NewToSelectRedBagActivity.class, "returnDate", order);
        // Records the current value instead of assuming "-1", because a tap on the unusable row
        // must leave tempPosition exactly as it was.
        String before = NewToSelectRedBagActivity.tempPosition;
        tapRow("lv_selectRedBag", 1);
        assertEquals(before, NewToSelectRedBagActivity.tempPosition);
        tapRow("lv_selectRedBag", 0);
        assertEquals("0", NewToSelectRedBagActivity.tempPosition);

        // The platform checkout picker reads the same order, and only the usable row is tapped.
        open(NewToSelectPlatRedBagActivity.class, "returnDate", order);
        tapRow("lv_selectRedBag", 0);
        assertEquals("0", NewToSelectPlatRedBagActivity.tempPosition);
    }

    @Test
    public void theOlderPickersTakeUsableCouponsOrSayThereAreNone() throws Exception {
        // Coupon 7 (amount 50) has access '0' and coupon 8 (amount 20) has access '1'. The taps
        // below find each coupon by its amount text.
        String fuelOrder = "{'code':'0000','data':{'couponSnAccessList':[{'couponSnId':'7','snCode':'Y1','amount':'50','access':'0',"
                + "'minDown':'0','itemType':'柴油','shipName':'本船','phoneEnd':'0007','refChannels':'1'},"
                + "{'couponSnId':'8','snCode':'Y2','amount':'20','access':'1','minDown':'0','itemType':'柴油','shipName':'本船','phoneEnd':'0007','refChannels':'1'}]}}";
        // The fuel picker takes a CommonOilOrderDetailHttpResponse under "returnDates", a
        // different key from the coupon pickers.
        open(new Intent(RuntimeEnvironment.getApplication(), com.zalbenia.android.jscf.activity.ToSelectFuelCouponsActivity.class)
                .putExtra("returnDates", JsonUtils.fromJson(json(fuelOrder), CommonOilOrderDetailHttpResponse.class)));
        String before = com.zalbenia.android.jscf.activity.ToSelectFuelCouponsActivity.selectedCouponIndex;
        clickText("50");
        // Tapping the access '0' ticket must not move selectedCouponIndex.
        assertEquals(before, com.zalbenia.android.jscf.activity.ToSelectFuelCouponsActivity.selectedCouponIndex);
        clickText("20");
        // The usable ticket is second in the list, so the index becomes "1".
        assertEquals("1", com.zalbenia.android.jscf.activity.ToSelectFuelCouponsActivity.selectedCouponIndex);

        // An empty platform list must bring up the ll_empty view.
        open(com.zalbenia.android.jscf.activity.NewToSelectPlatRedBagActivity_284.class, "returnDate",
                json("{'code':'0000','data':{'couponPlatSnAccessList':[]}}"));
        assertEquals(View.VISIBLE, view("ll_empty").getVisibility());
    }

    @Test
    public void usedAndExpiredFuelTicketsAreListed() throws Exception {
        login(7);
        serve("myOilTickets", "{'code':'0000','data':[{'amount':'30','typeName':'过期加油券','expireDay':'0','refMoney':'0','shipNo':'本船',"
                + "'phoneNo':'13900000007','channel':'1','itemName':'过期加油券','openTime':'1700000000','expireTime':'1704067200','tag':[]}]}");
        open(com.zalbenia.android.jscf.activity.ToSeeOilHistoryActivity.class);
        // The history screen is expected to ask for tickets with type "4".
        assertEquals("4", sent("myOilTickets").getString("type"));
        // Passing screen() as the assertion message puts the visible text into the failure report.
        assertTrue(screen(), screen().contains("过期加油券"));
    }

    @Test
    public void theFuelTicketPickerShowsTheOrderTicketsOrSaysThereAreNone() throws Exception {
        // Three groups sit under couponSn, each with a title and a list. Only the couponSnYC group
        // holds a ticket.
        String coupons = "{'code':'0000','data':{'couponSn':{"
                + "'couponSnYC':{'title':'一次性券','list':[{'couponSnId':'7','snCode':'Y1','amount':'50','access':'1','minDown':'0','itemType':'柴油','shipName':'本船','phoneEnd':'0007','refChannels':'1'}]},"
                + "'couponSnFX':{'title':'分享券','list':[]},'couponSnMS':{'title':'满送券','list':[]}}}}";
        CommonOilOrderDetailHttpResponse order = JsonUtils.fromJson(json(coupons), CommonOilOrderDetailHttpResponse.class);
        open(new Intent(RuntimeEnvironment.getApplication(), NewFuleTicketSelectActivity.class).putExtra("returnDates", order));
        assertEquals("一次性券", text("tv_ycTitleText"));
        assertEquals(View.GONE, view("ll_empty").getVisibility());
        assertTrue(screen(), screen().contains("50"));

        // Replaces the exact one-ticket array with []. The target must match the fixture character
        // for character, or replace changes nothing and the empty-state check fails.
        CommonOilOrderDetailHttpResponse none = JsonUtils.fromJson(json(coupons.replace(
                "[{'couponSnId':'7','snCode':'Y1','amount':'50','access':'1','minDown':'0','itemType':'柴油','shipName':'本船','phoneEnd':'0007','refChannels':'1'}]", "[]")), CommonOilOrderDetailHttpResponse.class);
        open(new Intent(RuntimeEnvironment.getApplication(), NewFuleTicketSelectActivity.class).putExtra("returnDates", none));
        assertEquals(View.VISIBLE, view("ll_empty").getVisibility());
    }

    @Test
    public void theFirstTapOnAFuelTicketGroupOpensIt() throws Exception {
        // Reset first, since a selected index from another test could leave the group already
        // open.
        NewFuleTicketSelectActivity.selectedYcIndex = "-1";
        String coupons = "{'code':'0000','data':{'couponSn':{"
                + "'couponSnYC':{'title':'一次性券','list':[{'couponSnId':'7','snCode':'Y1','amount':'50','access':'1','minDown':'0','itemType':'柴油','shipName':'本船','phoneEnd':'0007','refChannels':'1'},"
                + "{'couponSnId':'8','snCode':'Y2','amount':'35','access':'1','minDown':'0','itemType':'柴油','shipName':'本船','phoneEnd':'0007','refChannels':'1'}]},"
                + "'couponSnFX':{'title':'分享券','list':[]},'couponSnMS':{'title':'满送券','list':[]}}}}";
        open(new Intent(RuntimeEnvironment.getApplication(), NewFuleTicketSelectActivity.class)
                .putExtra("returnDates", JsonUtils.fromJson(json(coupons), CommonOilOrderDetailHttpResponse.class)));
        assertEquals("展开", text("expandText1"));
        // Before the header is tapped, the second ticket's amount 35 is not on screen.
        assertFalse(screen(), screen().contains("35"));
        // The first tap on the header both switches the label and shows the second ticket.
        click("rl_ycHeader");
        assertEquals("收起", text("expandText1"));
        assertTrue(screen(), screen().contains("35"));
    }

    @Test
    public void theHistoryRowBelowTheCouponsPicksNone() throws Exception {
        // Set before opening, because this static field is read when the picker opens.
        ToSelectRedBagActivity.resultSelection = "-1";
        open(withOrder(ToSelectRedBagActivity.class, "couponSnAccessList"));
        // Rows 0 and 1 are the two coupons, so row 2 is the row below them. Tapping it must leave
        // no coupon chosen.
        tapRow("listView_redBag", 2);
        assertEquals("-1", ToSelectRedBagActivity.selectedPosition);
        ToSelectPlatRedBagActivity.resultSelection = "-1";
        open(withOrder(ToSelectPlatRedBagActivity.class, "couponPlatSnAccessList"));
        tapRow("listView_redBag", 2);
        assertEquals("-1", ToSelectPlatRedBagActivity.selectedPosition);
    }

    @Test
    public void comingBackAfterLoadingMoreShowsTheFirstPageAgain() throws Exception {
        login(7);
        String ticket = "{'amount':'30','typeName':'过期加油券','expireDay':'0','refMoney':'0','shipNo':'本船','phoneNo':'13900000007',"
                + "'channel':'1','itemName':'过期加油券','openTime':'1700000000','expireTime':'1704067200','tag':[]}";
        // Ten copies of one ticket make the first reply, and the final check expects exactly ten
        // data rows after returning.
        serve("myOilTickets", "{'code':'0000','data':[" + String.join(",", java.util.Collections.nCopies(10, ticket)) + "]}");
        open(com.zalbenia.android.jscf.activity.ToSeeOilHistoryActivity.class);
        android.widget.ListView list = (android.widget.ListView) host.current().findViewById(android.R.id.list);
        // The "查看更多" row at the foot of the list loads the next page.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        // Waits for the next-page request and its reply before leaving the screen.
        idle(1500);
        // Opens another screen and comes back, so the list is shown again after a return rather
        // than on first load.
        click("ll_user_rules");
        host.run(1500);
        host.back();
        host.run(1500);
        // Looks the list up again after returning, so the count comes from the list the screen now
        // shows.
        list = (android.widget.ListView) host.current().findViewById(android.R.id.list);
        // Subtracts header and footer views so only ticket rows count. Ten means the first page
        // alone, not the first page plus the page loaded before leaving.
        assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void platformCouponsWithoutExplanationListsAreListed() throws Exception {
        open(com.zalbenia.android.jscf.activity.NewToSelectPlatRedBagActivity_284.class, "returnDate",
                json("{'code':'0000','data':{'couponPlatSnAccessList':" + COUPONS + "}}"));
        // COUPONS has minDown '100' and no explanation lists, so the screen is expected to show
        // the threshold line built from minDown.
        assertTrue(screen(), screen().contains("满100元可用"));
    }

    @Test
    public void leavingAfterUseNoneKeepsTheSubmittedFuelTicket() throws Exception {
        // Only the couponSnMS group has a ticket (coupon 9), and it is flagged with 'select':1.
        String coupons = "{'code':'0000','data':{'couponSn':{'couponSnYC':{'title':'一次性券','list':[]},'couponSnFX':{'title':'分享券','list':[]},"
                + "'couponSnMS':{'title':'满送券','select':1,'list':[{'couponSnId':'9','snCode':'M1','amount':'20','access':'1','minDown':'0','itemType':'柴油','shipName':'本船','phoneEnd':'0007','refChannels':'1'}]}}}}";
        Intent picker = new Intent(RuntimeEnvironment.getApplication(), NewFuleTicketSelectActivity.class)
                .putExtra("returnDates", JsonUtils.fromJson(json(coupons), CommonOilOrderDetailHttpResponse.class));
        // These static fields are preset as if the couponSnMS ticket at position 0 had already
        // been submitted.
        NewFuleTicketSelectActivity.msSelectVos.clear();
        NewFuleTicketSelectActivity.selectedYcIndex = "-1";
        NewFuleTicketSelectActivity.selectedFxIndex = "-1";
        NewFuleTicketSelectActivity.selectedMsIndex = "0";
        NewFuleTicketSelectActivity.selectedMsPositions = new java.util.ArrayList<>(java.util.Arrays.asList(0));
        open(picker);
        // Chooses "use none" and leaves with back without submitting. The reopened picker must
        // still submit coupon 9.
        click("ll_checkLayout");
        click("btn_back");
        open(picker);
        click("btn_submit");
        assertEquals("9", NewFuleTicketSelectActivity.selectedCodeIds);
    }
}
