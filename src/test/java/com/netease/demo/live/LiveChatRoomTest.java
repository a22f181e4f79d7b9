/*
 * Robolectric tests of a viewer in a live room. Setup resets the in-process cloud and logs viewer1
 * in. It then starts the room as an audience member through the activity's own start helper and
 * builds the screen from the intent that helper fired. The tests send messages through the chat
 * room service and check what the message list and the notice view show. They idle the main looper
 * after each send so posted deliveries arrive before any assertion.
 */
package com.netease.demo.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.demo.live.activity.LiveRoomActivity;
import com.netease.nimlib.InProcessCloud;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A viewer enters a live room and chats through the IM stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveChatRoomTest {
    private static final String ROOM = "10086";

    private LiveRoomActivity activity;

    @Before
    public void enterRoom() {
        Application app = RuntimeEnvironment.getApplication();
        // Reset before anything logs in, so each test starts against a freshly reset cloud.
        InProcessCloud.get().reset();
        DemoCache.setContext(app);
        DemoCache.setAccount("viewer1");
        NIMClient.init(app, new LoginInfo("viewer1", "token"), null);

        // A plain host activity is needed because startAudience starts the room from a context.
        // The intent it fired is read back and built into the room screen, so the screen gets
        // exactly the extras the helper wrote.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        LiveRoomActivity.startAudience(home, ROOM, "rtmp://pull.example/live/room", true, "{}", "晚间直播");
        Intent started = shadowOf(home).getNextStartedActivity();
        activity = Robolectric.buildActivity(LiveRoomActivity.class, started).setup().get();
        // Runs what entering the room posted to the main thread, so isRoomEntered is only checked
        // after those tasks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messageSentThroughTheChatControlComesBackOnceAndOthersMessagesJoinIt() {
        assertTrue(activity.isRoomEntered());
        View input = activity.findViewById(R.id.messageActivityBottomLayout);
        // The message input is hidden until the chat control is clicked.
        assertEquals(View.GONE, input.getVisibility());

        activity.findViewById(R.id.live_chat).performClick();
        assertEquals(View.VISIBLE, input.getVisibility());
        ((TextView) activity.findViewById(R.id.editTextMessage)).setText("大家好");
        activity.findViewById(R.id.buttonSendMessage).performClick();
        // Idling here delivers the viewer's own message before viewer2 sends, which fixes the row
        // order the final assertion expects.
        shadowOf(Looper.getMainLooper()).idle();

        ChatRoomMessage other = new ChatRoomMessage(ROOM, "viewer2", MsgTypeEnum.text);
        other.setContent("晚上好");
        NIMClient.getService(ChatRoomService.class).sendMessage(other, false);
        shadowOf(Looper.getMainLooper()).idle();

        // Each row reads account, colon, space, text. Exactly two rows prove the own message came
        // back once and not twice.
        assertEquals(Arrays.asList("viewer1: 大家好", "viewer2: 晚上好"), rows());
    }

    @Test
    public void administratorsMessageBecomesTheRoomNoticeNotAListRow() {
        ChatRoomMessage notice = ChatRoomMessageBuilder.createChatRoomTextMessage(ROOM, "直播马上开始");
        // The remote extension's type key, set to the administrator member type value, is what
        // sends this message to the notice view rather than to the list.
        notice.setRemoteExtension(Collections.<String, Object>singletonMap("type", MemberType.ADMIN.getValue()));
        NIMClient.getService(ChatRoomService.class).sendMessage(notice, false);
        shadowOf(Looper.getMainLooper()).idle();

        TextView noticeView = (TextView) activity.findViewById(R.id.live_notice);
        assertEquals(View.VISIBLE, noticeView.getVisibility());
        assertEquals("直播马上开始", noticeView.getText().toString());
        assertTrue(rows().isEmpty());
    }

    private List<String> rows() {
        // Rows are built through the adapter's getView with no recycled view, so each text is read
        // even if the list has not laid that row out.
        ListView list = (ListView) activity.getMessageFragment().getView().findViewById(R.id.messageListView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return rows;
    }
}
