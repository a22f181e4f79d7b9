/*
 * Tests the stop site screen against canned server replies set before each test: one city holding
 * three sites, in list order site 11 (usable, two unfinished orders, one tag), site 12 (not
 * usable) and site 13 (usable, no order count). Each test opens the screen through the inherited
 * helpers, taps a site row found by its position in the nested city and site lists, and then
 * checks the request sent, the stored preferences, the toast or dialog shown and the next screen.
 * The static client type stands for the current site, and choosing a site rewrites it.
 */
package com.zalbenia.android.jscf.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.HomeActivity;
import com.zalbenia.android.jscf.activity.SetStopSiteActivity;
import com.zalbenia.android.jscf.config.ApiConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The stop site choice a fresh install starts on: the served cities and sites, the choice sent to
 * the server and kept, and the sites and states that stop a choice.
 */
@RunWith(RobolectricTestRunner.class)
public class StopSiteTest extends ServicesScreen {

    /**
     * JUnit runs the inherited statics reset before this method. The client type is set back to
     * "2" here because a chosen site overwrites it, as the first test shows when it ends at "11".
     */
    @Before
    public void sites() throws Exception {
        ApiConfig.clientType = "2";
        // Row order follows this list, so site(0), site(1) and site(2) are sites 11, 12 and 13.
        // Site 11 carries notOverOrdNum 2, which the unfinished orders test reads as its count.
        serve("achieveSite", "{'code':'0000','msg':'ok','data':{'list':[{'city':'南京','siteList':["
                + "{'siteId':'11','siteName':'兴隆洲','siteAddr':'江边一号','isSeftSite':'','notOverOrdNum':2,'isUsable':'1','timegoState':'1','tags':['加油']},"
                + "{'siteId':'12','siteName':'大胜关','siteAddr':'江边二号','isSeftSite':'','isUsable':'0'},"
                + "{'siteId':'13','siteName':'燕子矶','siteAddr':'江边三号','isSeftSite':'','isUsable':'1'}]}]}}");
        // A bare success reply, with no data, is enough for the screen to store the choice and go
        // on.
        serve("shipSiteChoose", "{'code':'0000','msg':'ok'}");
    }

    /**
     * getChildAt counts only laid-out rows, and rows are counted from the first visible one. The
     * index therefore matches the list position only while every row is on screen, as it is with
     * these three sites in the first city.
     */
    private View site(int index) {
        RecyclerView cities = (RecyclerView) view("rv_city_list");
        RecyclerView sites = (RecyclerView) cities.getChildAt(0).findViewById(R.id.site_list);
        return sites.getChildAt(index);
    }

    @Test
    public void aChosenSiteIsSentKeptAndLeadsHome() throws Exception {
        open(SetStopSiteActivity.class);
        assertEquals("南京", ((TextView) ((RecyclerView) view("rv_city_list")).getChildAt(0)
                .findViewById(R.id.tv_city_name)).getText().toString());
        // The expected text is the name, address and single tag of site 11, in that order.
        assertEquals("兴隆洲|江边一号|加油|", texts(site(0)));

        site(0).performClick();
        idle(1500);

        // sent reads back the shipSiteChoose request as JSON. The chosen site goes out as its
        // siteId field.
        assertEquals("11", sent("shipSiteChoose").getString("siteId"));
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        assertEquals("11", prefs.getString("stop_site_id", ""));
        // The kept name joins the site and then the city with a hyphen.
        assertEquals("兴隆洲-南京", prefs.getString("stop_site_name", ""));
        // The client type static now holds the chosen site id, which is why the home calls below
        // carry it.
        assertEquals("11", ApiConfig.clientType);
        Intent home = started();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The picker finishes itself after starting home, so back does not return to it.
        assertTrue(host.current().isFinishing());

        // Opening the started intent runs the home screen, whose first three calls must all carry
        // the new site.
        open(home);
        assertEquals("11", sent("bottomMenu").getString("siteId"));
        assertEquals("11", sent("cartCount").getString("siteId"));
        assertEquals("11", sent("homeRedBag").getString("siteId"));
    }

    @Test
    public void aSiteNotInUseIsNotChosen() throws Exception {
        open(SetStopSiteActivity.class);
        site(1).performClick();
        idle(500);
        assertEquals("该站点暂不可用，请选择其他站点", ShadowToast.getTextOfLatestToast());
        // An unusable site is refused on the phone alone: a toast appears and no choice request is
        // made.
        assertTrue(backend.requests("shipSiteChoose").isEmpty());
    }

    @Test
    public void unfinishedOrdersAtTheCurrentSiteAskFirst() throws Exception {
        // The current site becomes 11, the site the list reports with two unfinished orders.
        ApiConfig.clientType = "11";
        open(SetStopSiteActivity.class);
        site(2).performClick();
        idle(500);
        Dialog ask = ShadowDialog.getLatestDialog();
        // Choosing another site first opens a dialog showing that count, 2. Nothing is sent until
        // its OK button is pressed.
        assertEquals("2", ((TextView) ask.findViewById(R.id.dialog_info)).getText().toString());
        assertTrue(backend.requests("shipSiteChoose").isEmpty());

        ask.findViewById(R.id.dialog_ok).performClick();
        idle(1500);
        assertEquals("13", sent("shipSiteChoose").getString("siteId"));
    }

    @Test
    public void backIsRefusedUntilASiteIsChosenUnlessClosable() throws Exception {
        Activity screen = open(SetStopSiteActivity.class);
        // onKeyDown returns true, so the back key is consumed and the screen stays, with a toast
        // asking for a site.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("请选择站点", ShadowToast.getTextOfLatestToast());

        // userState 8 shows the close button, and back then finishes the screen.
        Activity closable = open(new Intent(RuntimeEnvironment.getApplication(), SetStopSiteActivity.class).putExtra("userState", 8));
        assertEquals(View.VISIBLE, view("btn_close").getVisibility());
        closable.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(closable.isFinishing());
    }

    @Test
    public void aRefusedListShowsTheServerMessage() throws Exception {
        // Any code other than 0000 puts the server's msg in a toast, and the city list is never
        // given an adapter.
        serve("achieveSite", "{'code':'1001','msg':'暂无站点'}");
        open(SetStopSiteActivity.class);
        assertEquals("暂无站点", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) view("rv_city_list")).getAdapter());
    }

    @Test
    public void aSiteWithoutSelfPickupTextCanBeChosen() throws Exception {
        // This site has no isSeftSite field at all, and it is still sent when tapped.
        serve("achieveSite", "{'code':'0000','msg':'ok','data':{'list':[{'city':'南京','siteList':["
                + "{'siteId':'14','siteName':'龙潭','siteAddr':'江边四号','isUsable':'1'}]}]}}");
        open(SetStopSiteActivity.class);
        site(0).performClick();
        idle(1500);
        assertEquals("14", sent("shipSiteChoose").getString("siteId"));
    }
}
