/*
 * Opens a room to watch from its id alone. start puts the id in the intent, and onCreate reads it
 * back and hands it to LiveRoomActivity as an audience member with software decoding and no
 * stream, list or name.
 */
package com.netease.demo.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.netease.demo.live.R;

/**
 * Entry to a live room known only by its id: it opens that room to watch and closes itself.
 */
public class EnterLiveActivity extends Activity {
    public static final String EXTRA_ROOM_ID = "liveRoomId";

    public static void start(Context context, String liveRoomId) {
        Intent intent = new Intent(context, EnterLiveActivity.class);
        intent.putExtra(EXTRA_ROOM_ID, liveRoomId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String roomId = getIntent().getStringExtra(EXTRA_ROOM_ID);
        // A null or empty id only shows a not-found toast.
        if (TextUtils.isEmpty(roomId)) {
            Toast.makeText(this, R.string.live_room_not_found, Toast.LENGTH_SHORT).show();
        } else {
            LiveRoomActivity.startAudience(this, roomId, null, true, null, null);
        }
        // Finishes in both cases and sets no layout, so this screen never stays open.
        finish();
    }
}
