/*
 * Tests four coupon adapters against one JSON array, parsed into each adapter's own item type. The
 * chosen row comes from a mode string given to the constructor together with static fields of
 * NewFuleTicketSelectActivity and ToSelectRedBagActivity; each test sets those fields before
 * building its adapter, and they are reset to "-1" or null after each test. Checks compare the
 * resource id each background was created from, via the Robolectric shadow, and the threshold and
 * validity texts.
 */
package com.zalbenia.android.jscf.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.NewFuleTicketSelectActivity;
import com.zalbenia.android.jscf.activity.ToSelectRedBagActivity;
import com.zalbenia.android.jscf.adapter.CouponAdapter;
import com.zalbenia.android.jscf.adapter.CouponListAdapter3;
import com.zalbenia.android.jscf.adapter.CouponSnAccessAdapter;
import com.zalbenia.android.jscf.adapter.CouponSnMsListAdapter;
import com.zalbenia.android.jscf.response.SnAccessList;
import com.zalbenia.android.jscf.response.couponSnAccessVo;
import com.zalbenia.android.jscf.response.couponSnFXListVo;
import com.zalbenia.android.jscf.response.couponSnMSListVo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The coupon pickers of the fuel-ticket screen (yc, fx and ms groups) and the red-bag picker: which
 * row is drawn as chosen in each mode, and the coupon's spend threshold and validity text.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponPickerAdaptersTest {

    // Three coupons as the coupon list request serves them; times are epoch seconds.
    private static final String COUPONS = "["
            + "{\"couponSnId\":\"c1\",\"shipName\":\"Ship 7\",\"amount\":\"50\",\"refChannels\":\"1\",\"access\":\"1\","
            + "\"openTime\":\"1451577600\",\"deadline\":\"1483113600\",\"minDown\":\"100\",\"phoneEnd\":\"1234\",\"itemType\":\"Fuel\"},"
            + "{\"couponSnId\":\"c2\",\"shipName\":\"Ship 7\",\"amount\":\"20\",\"refChannels\":\"2\",\"access\":\"0\","
            + "\"minDown\":\"0\",\"phoneEnd\":\"1234\",\"itemType\":\"Fuel\"},"
            + "{\"couponSnId\":\"c3\",\"shipName\":\"Ship 7\",\"amount\":\"10\",\"refChannels\":\"3\",\"access\":\"1\","
            + "\"minDown\":\"30\",\"phoneEnd\":\"1234\",\"itemType\":\"Fuel\"}]";

    private Activity activity;
    private ListView parent;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new ListView(activity);
    }

    @After
    public void clearChoices() {
        NewFuleTicketSelectActivity.selectedYcIndex = "-1";
        NewFuleTicketSelectActivity.selectedFxIndex = "-1";
        NewFuleTicketSelectActivity.msSelectStates = null;
        ToSelectRedBagActivity.selectedPosition = null;
    }

    /**
     * The type token lets the same JSON fill whichever item class the adapter under test takes.
     */
    private <T> ArrayList<T> coupons(TypeToken<ArrayList<T>> type) {
        return new Gson().fromJson(COUPONS, type.getType());
    }

    /**
     * Gives the resource id the view's background was created from, so checks can tell the chosen
     * and plain drawables apart.
     */
    private static int background(View row, int id) {
        return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void ycGroupMarksFirstRowInMode0AndTheChosenIndexOtherwise() {
        ArrayList<couponSnAccessVo> list = coupons(new TypeToken<ArrayList<couponSnAccessVo>>() {});

        // Mode "0" marks the first row without consulting any chosen index.
        CouponSnAccessAdapter auto = new CouponSnAccessAdapter(activity, list, "0");
        assertEquals(R.mipmap.pumptime_select, background(auto.getView(0, null, parent), R.id.iv_cps_stamp));
        assertEquals(R.mipmap.pumptime_unselect, background(auto.getView(1, null, parent), R.id.iv_cps_stamp));

        // In mode "1" the row at selectedYcIndex, here 2, is marked and its card gets the dark
        // orange background.
        NewFuleTicketSelectActivity.selectedYcIndex = "2";
        CouponSnAccessAdapter chosen = new CouponSnAccessAdapter(activity, list, "1");
        assertEquals(R.mipmap.pumptime_unselect, background(chosen.getView(0, null, parent), R.id.iv_cps_stamp));
        View third = chosen.getView(2, null, parent);
        assertEquals(R.mipmap.pumptime_select, background(third, R.id.iv_cps_stamp));
        assertEquals(R.mipmap.appview_right_dark_orange, background(third, R.id.layout_card));

        // Mode "4" marks no row even though selectedYcIndex is still "2".
        CouponSnAccessAdapter none = new CouponSnAccessAdapter(activity, list, "4");
        assertEquals(R.mipmap.pumptime_unselect, background(none.getView(2, null, parent), R.id.iv_cps_stamp));
    }

    @Test
    public void msGroupMarksEveryPickedRow() {
        ArrayList<couponSnMSListVo> list = coupons(new TypeToken<ArrayList<couponSnMSListVo>>() {});
        // The ms group allows several picks: the map gives each position's state, so rows 0 and 2
        // are marked and row 1 is not.
        NewFuleTicketSelectActivity.msSelectStates = new HashMap<>();
        NewFuleTicketSelectActivity.msSelectStates.put(0, true);
        NewFuleTicketSelectActivity.msSelectStates.put(1, false);
        NewFuleTicketSelectActivity.msSelectStates.put(2, true);

        CouponSnMsListAdapter adapter = new CouponSnMsListAdapter(activity, list, "1");
        assertEquals(R.mipmap.pumptime_select, background(adapter.getView(0, null, parent), R.id.iv_cps_stamp));
        assertEquals(R.mipmap.pumptime_unselect, background(adapter.getView(1, null, parent), R.id.iv_cps_stamp));
        assertEquals(R.mipmap.pumptime_select, background(adapter.getView(2, null, parent), R.id.iv_cps_stamp));
    }

    @Test
    public void fxGroupShowsThresholdValidityAndChosenRow() {
        ArrayList<couponSnFXListVo> list = coupons(new TypeToken<ArrayList<couponSnFXListVo>>() {});
        NewFuleTicketSelectActivity.selectedFxIndex = "1";
        CouponListAdapter3 adapter = new CouponListAdapter3(activity, list, "1");

        View first = adapter.getView(0, null, parent);
        // minDown "100" is shown as 满100元可用.
        assertEquals("满100元可用", text(first, R.id.tv_min_down));
        // Seconds shown as days in GMT+8.
        assertEquals("有效期 2016.01.01-2016.12.31", text(first, R.id.tv_validity));
        assertEquals(R.drawable.coupon_normal, background(first, R.id.iv_badge));

        View second = adapter.getView(1, null, parent);
        // c2's minDown is "0", so this adapter hides the threshold line, while the red-bag adapter
        // names it 无门槛.
        assertEquals(View.GONE, second.findViewById(R.id.tv_min_down).getVisibility());
        assertEquals("有效期 2016.01.01-2016.12.01", text(second, R.id.tv_validity));
        // selectedFxIndex "1" marks the second row through both its badge and its container frame.
        assertEquals(R.drawable.coupon_select, background(second, R.id.iv_badge));
        assertEquals(R.drawable.rectangle_frame_hl, background(second, R.id.container));
    }

    @Test
    public void redBagPickerMarksSelectedPositionAndNamesNoThreshold() {
        ArrayList<SnAccessList> list = coupons(new TypeToken<ArrayList<SnAccessList>>() {});
        // The chosen position is held as a string; "0" marks the first row with pitch_on_2 and
        // leaves the others with the round circle.
        ToSelectRedBagActivity.selectedPosition = "0";
        CouponAdapter adapter = new CouponAdapter(activity, list, "1");

        View first = adapter.getView(0, null, parent);
        assertEquals(R.drawable.pitch_on_2, background(first, R.id.img_selected));
        assertEquals("满100元可用", text(first, R.id.tv_min_down));
        View second = adapter.getView(1, null, parent);
        assertEquals(R.drawable.common_lv_ie_round_circle, background(second, R.id.img_selected));
        assertEquals("无门槛", text(second, R.id.tv_min_down));
        // The status image is visible on c2, the coupon whose access is "0".
        assertEquals(View.VISIBLE, second.findViewById(R.id.img_status).getVisibility());
    }
}
