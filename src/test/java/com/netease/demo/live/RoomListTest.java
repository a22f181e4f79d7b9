/*
 * Opens RoomListActivity for anchor A7 through Host, against a BackendServer that answers
 * getMyLiving, getRooms and startLive from files in a temp directory. It then checks what the
 * list, toasts and dialogs show. By default getMyLiving returns code 0001 with null data; one test
 * overwrites that file with a running live before opening the screen. texts flattens a view tree
 * into one string so that row and dialog contents can be searched.
 */
package com.netease.demo.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbenia.android.jscf.activity.RoomListActivity;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import server.BackendServer;

/**
 * An anchor who is not live sees the rooms the backend lists for them.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomListTest {
    private BackendServer backend;
    private Path data;

    @Before
    public void serveRooms() throws Exception {
        data = Files.createTempDirectory("live-rooms");
        Files.write(data.resolve("getMyLiving.json"),
                "{\"code\":\"0001\",\"msg\":\"未开播\",\"data\":null}".getBytes(StandardCharsets.UTF_8));
        Files.write(data.resolve("getRooms.json"),
                ("{\"code\":\"0000\",\"msg\":\"ok\",\"data\":[{\"cjhRoomId\":\"R01\",\"roomName\":\"一号直播间\"}]}")
                        .getBytes(StandardCharsets.UTF_8));
        Files.write(data.resolve("startLive.json"), ("{\"code\":\"0000\",\"msg\":\"ok\",\"data\":{\"chatRoomId\":\"9\","
                + "\"pushUrl\":\"rtmp://push/9\",\"cid\":\"c9\",\"roomName\":\"一号直播间\"}}").getBytes(StandardCharsets.UTF_8));
        backend = new BackendServer(data, null);
        ApiConfig.baseUrl = backend.baseUrl();
    }

    @After
    public void stopBackend() {
        backend.close();
    }

    /**
     * Opens activities from intents, is run for a period, and looks views up by id name.
     */
    private final Host host = new Host();

    /**
     * Sets the anchor id, accid and token extras, then runs the host for 3000 before returning, so
     * the backend replies are handled before the caller asserts.
     */
    private RoomListActivity openRooms() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomListActivity.class);
        intent.putExtra("anchorId", "A7");
        intent.putExtra("accid", "anchor7");
        intent.putExtra("token", "t7");
        RoomListActivity rooms = (RoomListActivity) host.open(intent);
        host.run(3000);
        return rooms;
    }

    /**
     * The room list screen, backed by a single served room.
     */
    @Test
    public void roomsOfTheAnchorAreListed() throws Exception {
        openRooms();

        ListView list = (ListView) host.view("roomList");
        ListAdapter adapter = list.getAdapter();
        // A HeaderViewListAdapter is unwrapped so that the count covers data rows only. One served
        // room gives a count of 1, and the getRooms request body must carry A7.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        assertEquals(1, adapter.getCount());
        assertTrue(texts(adapter.getView(0, null, list)).contains("一号直播间"));
        assertTrue(backend.requests("getRooms").get(0).body.contains("A7"));
    }

    /**
     * Answering request code 100 with empty permission and result arrays counts as an interrupted
     * request. Clicking position 1 afterwards is expected to show the permission toast rather than
     * start a live.
     */
    @Test
    public void anInterruptedPermissionRequestStartsNoLive() throws Exception {
        RoomListActivity rooms = openRooms();
        rooms.onRequestPermissionsResult(100, new String[0], new int[0]);
        ListView list = (ListView) host.view("roomList");
        list.performItemClick(null, 1, 0);
        host.run(3000);
        assertEquals("请先允许app所需要的权限", ShadowToast.getTextOfLatestToast());
    }

    /**
     * With getMyLiving now returning a room, opening the screen goes straight to the permission
     * check. The test expects the same toast, the activity left open, and a showing dialog that
     * contains the asserted label.
     */
    @Test
    public void aRunningLiveWithoutThePermissionsKeepsTheScreenAndItsSettingsDialog() throws Exception {
        Files.write(data.resolve("getMyLiving.json"),
                ("{\"code\":\"0000\",\"msg\":\"ok\",\"data\":{\"chatRoomId\":\"9\",\"pushUrl\":\"rtmp://push/9\","
                        + "\"cid\":\"c9\",\"roomName\":\"一号直播间\"}}").getBytes(StandardCharsets.UTF_8));
        RoomListActivity rooms = openRooms();
        assertEquals("请先允许app所需要的权限", ShadowToast.getTextOfLatestToast());
        assertFalse(rooms.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("权限设置"));
    }

    /**
     * Walks the tree depth first. A TextView yields its text, a ViewGroup yields each child's text
     * followed by a newline, and any other view yields an empty string. For example, a group
     * holding one TextView "A" gives "A\n".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i))).append('\n');
            }
        }
        return out.toString();
    }
}
