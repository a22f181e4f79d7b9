/*
 * Runs one live room. startAudience and startLive put the room id, the role and role-specific
 * values into the intent; onCreate reads them, wires the views, starts a MediaRecord camera
 * preview for the anchor only, and enters the NIM chat room for both roles. Once entry succeeds,
 * roomEntered is set, the member is cached and a ChatRoomMessageFragment is shown, which can send
 * notices back through communicate. onDestroy releases the preview and then leaves the chat room.
 */
package com.netease.demo.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.netease.demo.live.DemoCache;
import com.netease.demo.live.R;
import com.netease.demo.live.fragment.ChatRoomMessageFragment;
import com.netease.demo.live.liveStreaming.PublishParam;
import com.netease.demo.live.nim.chatroom.helper.ChatRoomMemberCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.transcoding.record.MediaRecord;
import com.netease.transcoding.record.MessageHandler;
import com.netease.vcloud.video.render.NeteaseView;

/**
 * A live room: the video area and the room's chat. An anchor (startLive) sees the camera preview;
 * an audience member (startAudience) watches the room. Both enter the room's chat room, and the
 * chat shows once the room is entered.
 */
public class LiveRoomActivity extends FragmentActivity implements ChatRoomMessageFragment.ICommunication {
    /**
     * Intent keys written by startAudience and startLive and read back in onCreate.
     */
    public static final String EXTRA_ROOM_ID = "roomId";
    public static final String EXTRA_IS_AUDIENCE = "isAudience";
    public static final String EXTRA_PULL_URL = "pullUrl";
    public static final String EXTRA_SOFT_DECODE = "softDecode";
    public static final String EXTRA_PUBLISH_PARAM = "publishParam";
    public static final String EXTRA_LIVE_JSON = "liveJson";
    public static final String EXTRA_ROOM_NAME = "roomName";

    private String roomId;
    private boolean audience;
    private String pullUrl;
    private String liveJson;
    private PublishParam publishParam;
    /**
     * Set only by a successful chat room entry; stays false after a failure.
     */
    private boolean roomEntered;

    private TextView noticeView;
    private NeteaseView videoView;
    private ChatRoomMessageFragment messageFragment;
    /**
     * Created only for the anchor; stays null for an audience member, which onDestroy checks.
     */
    private MediaRecord mediaRecord;

    /**
     * Opens the room to watch: the chat room id, the stream to pull, whether to decode in software,
     * the live list it was chosen from and the room's name.
     */
    public static void startAudience(Context context, String roomId, String pullUrl, boolean softDecode,
                                     String liveListJson, String roomName) {
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        intent.putExtra(EXTRA_IS_AUDIENCE, true);
        intent.putExtra(EXTRA_PULL_URL, pullUrl);
        intent.putExtra(EXTRA_SOFT_DECODE, softDecode);
        intent.putExtra(EXTRA_LIVE_JSON, liveListJson);
        intent.putExtra(EXTRA_ROOM_NAME, roomName);
        context.startActivity(intent);
    }

    /**
     * Opens the room to broadcast in: the chat room id, how to publish, the live info it was
     * started with and the room's name.
     */
    public static void startLive(Context context, String roomId, PublishParam param, String liveInfoJson,
                                 String roomName) {
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        // No pull URL is put here, so getPullUrl returns null for an anchor.
        intent.putExtra(EXTRA_IS_AUDIENCE, false);
        // PublishParam goes in as a Serializable extra and is cast back in onCreate.
        intent.putExtra(EXTRA_PUBLISH_PARAM, param);
        intent.putExtra(EXTRA_LIVE_JSON, liveInfoJson);
        intent.putExtra(EXTRA_ROOM_NAME, roomName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room);
        Intent intent = getIntent();
        roomId = intent.getStringExtra(EXTRA_ROOM_ID);
        // A missing flag defaults to audience, so no preview starts.
        audience = intent.getBooleanExtra(EXTRA_IS_AUDIENCE, true);
        pullUrl = intent.getStringExtra(EXTRA_PULL_URL);
        liveJson = intent.getStringExtra(EXTRA_LIVE_JSON);
        publishParam = (PublishParam) intent.getSerializableExtra(EXTRA_PUBLISH_PARAM);

        TextView nameView = (TextView) findViewById(R.id.live_room_name);
        String roomName = intent.getStringExtra(EXTRA_ROOM_NAME);
        // Falls back to the room id when no name was passed, as from EnterLiveActivity.
        nameView.setText(TextUtils.isEmpty(roomName) ? roomId : roomName);
        noticeView = (TextView) findViewById(R.id.live_notice);
        videoView = (NeteaseView) findViewById(R.id.live_video_view);
        findViewById(R.id.live_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.live_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat button does nothing until the room is entered and the fragment exists.
                if (messageFragment != null) {
                    messageFragment.onInputPanelExpand();
                }
            }
        });

        // Checked after the views are wired but before any preview or room entry, so an empty id
        // starts neither.
        if (TextUtils.isEmpty(roomId)) {
            Toast.makeText(this, R.string.live_room_not_found, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (!audience) {
            startPreview();
        }
        enterRoom();
    }

    public String getPullUrl() {
        return pullUrl;
    }

    public String getLiveJson() {
        return liveJson;
    }

    public boolean isRoomEntered() {
        return roomEntered;
    }

    public ChatRoomMessageFragment getMessageFragment() {
        return messageFragment;
    }

    private void startPreview() {
        MediaRecord.MediaRecordPara para = new MediaRecord.MediaRecordPara();
        para.setContext(getApplicationContext());
        para.setMessageHandler(new MessageHandler() {
            @Override
            public void handleMessage(int what, Object obj) {
                // Shows the handler's text as a toast, skipped while finishing so a closing screen
                // posts no toast.
                if (what == 2 && !isFinishing()) {
                    Toast.makeText(LiveRoomActivity.this, String.valueOf(obj), Toast.LENGTH_SHORT).show();
                }
            }
        });
        mediaRecord = new MediaRecord(para);
        // Renders the preview into the layout's video view at the quality picked from the publish
        // definition.
        mediaRecord.startVideoPreview(videoView, true, quality(publishParam), false);
    }

    /**
     * Example: definition "HD" gives HIGH and "FHD" gives SUPER_HIGH; a null param, a null
     * definition or any other value gives MEDIUM. Matching is case-sensitive.
     */
    private static MediaRecord.VideoQuality quality(PublishParam param) {
        String definition = param == null ? null : param.definition;
        if ("FHD".equals(definition)) {
            return MediaRecord.VideoQuality.SUPER_HIGH;
        }
        if ("HD".equals(definition)) {
            return MediaRecord.VideoQuality.HIGH;
        }
        return MediaRecord.VideoQuality.MEDIUM;
    }

    private void enterRoom() {
        EnterChatRoomData data = new EnterChatRoomData(roomId);
        // The nickname is the IM account cached in DemoCache.
        data.setNick(DemoCache.getAccount());
        NIMClient.getService(ChatRoomService.class).enterChatRoom(data)
                .setCallback(new RequestCallback<EnterChatRoomResultData>() {
                    @Override
                    public void onSuccess(EnterChatRoomResultData result) {
                        // The callback may arrive after the user has closed the room; in that case
                        // no fragment is added to a finishing activity.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        roomEntered = true;
                        // Caches this user's member record for the room; onDestroy clears the
                        // room's cache.
                        ChatRoomMemberCache.getInstance().saveMember(result.getMember());
                        showChat();
                    }

                    @Override
                    public void onFailed(int code) {
                        // On failure or exception only a toast is shown: no retry is made, the
                        // chat stays hidden and roomEntered stays false.
                        Toast.makeText(LiveRoomActivity.this, "进入聊天室失败: " + code, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Toast.makeText(LiveRoomActivity.this, "进入聊天室失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void showChat() {
        messageFragment = new ChatRoomMessageFragment();
        // commitNow adds the fragment at once, so it is attached before init is called on it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.live_message_container, messageFragment)
                .commitNow();
        messageFragment.init(roomId);
    }

    /** Messages from the room's administrators show as the room's notice. */
    @Override
    public void communicate(String msg) {
        // Shows the text in the notice bar, replacing any earlier notice.
        noticeView.setText(msg);
        noticeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // The chat fragment gets the back press first; only if it does not take it does the
        // activity close.
        if (messageFragment != null && messageFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops, destroys and uninitialises the preview, then drops the reference.
        if (mediaRecord != null) {
            mediaRecord.stopVideoPreview();
            mediaRecord.destroyVideoPreview();
            mediaRecord.unInit();
            mediaRecord = null;
        }
        // Leaves the chat room and clears its member cache even when entry never succeeded.
        if (roomId != null) {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
            ChatRoomMemberCache.getInstance().clearRoomCache(roomId);
        }
        super.onDestroy();
    }
}
