/*
 * Checks the coupon centre card adapter against a local BackendServer fed from a temporary data
 * folder. Setup writes the canned claim reply, points ApiConfig.baseUrl at the server, parses two
 * tickets and binds them through fresh view holders. The claim case clicks the button, runs Host,
 * then reads the recorded request, the toast and the ticket object the adapter changed. The
 * visitor case expects a login screen and no request; the application's channel is shared between
 * tests and is reset to 0 after each one.
 */
package com.zalbenia.android.jscf.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.LoginActivity;
import com.zalbenia.android.jscf.adapter.CouponAdapter7;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.host.Host;
import com.zalbenia.android.jscf.response.GetTicketResponse;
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
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import server.BackendServer;

/**
 * The coupon centre's cards (GetTicketActivity): a free card is claimed with the member's id and,
 * once the backend answers, turns into a "use" card; a sold-out card is greyed with no button; a
 * visitor is sent to log in.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketClaimAdapterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer backend;
    private Activity activity;
    private List<GetTicketResponse.GetTicket.Ticket> tickets;
    private CouponAdapter7 adapter;
    private RecyclerView parent;

    @Before
    public void setUp() throws Exception {
        Path data = folder.newFolder("data").toPath();
        // Reply to the takeCoupon call; code 0000 is the answer the claim test treats as a
        // success.
        Files.write(data.resolve("takeCoupon.json"), "{\"code\":\"0000\",\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8));
        backend = new BackendServer(data, null);
        // Sends the adapter's requests to the local server so they can be read back through
        // requests().
        ApiConfig.baseUrl = backend.baseUrl();

        GetTicketResponse served = JsonUtils.fromJson("{\"code\":\"0000\",\"data\":{\"list\":["
                + "{\"couponId\":\"cp1\",\"amount\":\"20\",\"typeName\":\"Fuel\",\"couponMode\":\"0\",\"percent\":30,"
                + "\"received\":0,\"buttonFlag\":1,\"canUse\":\"1\",\"lineType\":\"0\",\"isOpen\":0,"
                + "\"tag\":[\"new\"],\"itemExplainList\":[\"Diesel only\",\"One a day\"]},"
                + "{\"couponId\":\"cp2\",\"amount\":\"50\",\"typeName\":\"Food\",\"couponMode\":\"1\",\"percent\":100,"
                + "\"received\":0,\"buttonFlag\":1,\"isOpen\":0}]}}", GetTicketResponse.class);
        // The adapter is given this same list, so any change it makes to a ticket is visible here.
        tickets = served.getData().getList();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = new CouponAdapter7(activity, tickets);
        parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
    }

    @After
    public void tearDown() {
        backend.close();
        // The visitor case relies on channel 0, so a channel set by one test must not reach the
        // next.
        Application.getInstance().setChannel(0);
    }

    private View bind(int position) {
        // Uses a new holder for each bind, so each call shows the ticket's current state and not a
        // recycled view.
        CouponAdapter7.CouponViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    private static Button button(View card) {
        return card.findViewById(R.id.link);
    }

    @Test
    public void claimingSendsTheMemberAndTurnsTheCardIntoUse() throws Exception {
        // The value set here is what the request later carries as member_id: 77 in, 77 out.
        Application.getInstance().setChannel(77);
        View card = bind(0);
        assertEquals("立即领取", button(card).getText().toString());
        // Each explain line is numbered from 1 and ends with CRLF, the last one included.
        assertEquals("1.Diesel only\r\n2.One a day\r\n",
                ((TextView) card.findViewById(R.id.explainList)).getText().toString());

        button(card).performClick();
        // Runs Host for 2000 so the claim request and its reply are handled before the recorded
        // request and the toast are read.
        new Host().run(2000);

        JSONObject sent = new JSONObject(backend.requests("takeCoupon").get(0).body);
        assertEquals("cp1", sent.getString("coupon_id"));
        assertEquals(77, sent.getInt("member_id"));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // The adapter marks the shared ticket as received, so rebinding position 0 shows the "use
        // now" label on the button.
        assertEquals(1, tickets.get(0).getReceived());
        assertEquals("立即使用", button(bind(0)).getText().toString());
    }

    @Test
    public void soldOutCardHasNoButtonAndVisitorsGoToLogin() {
        // Ticket 1 has percent 100, the sold-out case here, and its button is hidden with GONE.
        assertEquals(View.GONE, button(bind(1)).getVisibility());

        button(bind(0)).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // With channel 0 the click only opens LoginActivity, and no claim reaches the server.
        assertEquals(0, backend.requests("takeCoupon").size());
    }
}
