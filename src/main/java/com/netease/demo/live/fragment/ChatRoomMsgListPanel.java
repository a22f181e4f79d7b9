/*
 * Keeps the room's messages in a list that backs the ListView adapter. Batches from the room go
 * through onIncomingMessage and messages sent from here go through onMsgSend. Both pass through
 * add, which skips a uuid already listed; refresh then notifies the adapter and scrolls to the
 * last row. describe builds each row's text from the sender and the attachment type.
 */
package com.netease.demo.live.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.demo.live.R;
import com.netease.demo.live.nim.session.extension.CustomAttachment;
import com.netease.demo.live.nim.session.extension.GiftAttachment;
import com.netease.demo.live.nim.session.extension.GuessAttachment;
import com.netease.demo.live.nim.session.extension.LikeAttachment;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The chat room's message list: one line per message, "sender: text". A message is listed once,
 * whether it arrives from the room or was just sent from here (the room sends one's own messages
 * back).
 */
public class ChatRoomMsgListPanel {

    /** Told of each received message that carries a custom attachment (gift, like, guess). */
    public interface ExtraDelegate {
        /**
         * Called before the duplicate check, so a repeated message reaches the delegate again.
         */
        void onReceivedCustomAttachment(ChatRoomMessage message);
    }

    private final Container container;
    private final ListView messageListView;
    /**
     * Append order is display order; the list grows without bound until onDestroy.
     */
    private final List<IMMessage> items = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    private ExtraDelegate extraDelegate;

    public ChatRoomMsgListPanel(Container container, View rootView) {
        this.container = container;
        this.messageListView = (ListView) rootView.findViewById(R.id.messageListView);
        messageListView.setAdapter(adapter);
    }

    public void setExtraDelegate(ExtraDelegate delegate) {
        this.extraDelegate = delegate;
    }

    /** Messages of other rooms and ones already listed are skipped. */
    public void onIncomingMessage(List<ChatRoomMessage> messages) {
        boolean added = false;
        for (ChatRoomMessage message : messages) {
            // container.account must not be null, since equals is called on it.
            if (message == null || !container.account.equals(message.getSessionId())) {
                continue;
            }
            // Every custom attachment in the room's messages reaches the delegate, whatever its
            // subclass.
            if (message.getAttachment() instanceof CustomAttachment && extraDelegate != null) {
                extraDelegate.onReceivedCustomAttachment(message);
            }
            if (add(message)) {
                added = true;
            }
        }
        // One adapter notify and scroll per batch, and none when every message was skipped.
        if (added) {
            refresh();
        }
    }

    public void onMsgSend(IMMessage message) {
        // Sent messages skip the session check; only duplicates are dropped.
        if (add(message)) {
            refresh();
        }
    }

    public List<IMMessage> getItems() {
        // A copy, so callers cannot change the list behind the adapter.
        return new ArrayList<>(items);
    }

    public void scrollToBottom() {
        if (!items.isEmpty()) {
            messageListView.setSelection(items.size() - 1);
        }
    }

    /** The list has nothing to hide, so back is never taken here. */
    public boolean onBackPressed() {
        return false;
    }

    public void onResume() {
        refresh();
    }

    public void onPause() {
    }

    public void onDestroy() {
        items.clear();
        extraDelegate = null;
    }

    private boolean add(IMMessage message) {
        for (IMMessage item : items) {
            // Linear scan, so each add costs one compare per listed message. Example: a message
            // the room echoes back after onMsgSend has the same uuid, so it returns false here and
            // keeps a single row.
            if (item.getUuid().equals(message.getUuid())) {
                return false;
            }
        }
        items.add(message);
        return true;
    }

    private void refresh() {
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    static String describe(IMMessage message) {
        // The sender's account shows unless the remote extension carries a nickName, whose string
        // form replaces it.
        String sender = message.getFromAccount();
        Map<String, Object> ext = message.getRemoteExtension();
        if (ext != null && ext.get("nickName") != null) {
            sender = String.valueOf(ext.get("nickName"));
        }
        Object attachment = message.getAttachment();
        String text;
        if (attachment instanceof GiftAttachment) {
            // Example: a gift of count 3 ends its line with x3.
            text = "送出礼物 x" + ((GiftAttachment) attachment).getCount();
        } else if (attachment instanceof LikeAttachment) {
            text = "点了赞";
        } else if (attachment instanceof GuessAttachment) {
            GuessAttachment.Guess guess = ((GuessAttachment) attachment).getValue();
            // A null guess leaves only the prefix.
            text = "出了" + (guess == null ? "" : guess.getDesc());
        } else if (attachment instanceof ChatRoomNotificationAttachment) {
            NotificationType type = ((ChatRoomNotificationAttachment) attachment).getType();
            // Other notification types show their enum name.
            text = type == NotificationType.ChatRoomMemberExit ? "离开了直播间"
                    : type == NotificationType.ChatRoomMemberIn ? "进入了直播间" : String.valueOf(type);
        } else {
            text = message.getContent();
        }
        return sender + ": " + text;
    }

    private final class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public IMMessage getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when it is a TextView, otherwise makes one.
            TextView textView = convertView instanceof TextView ? (TextView) convertView
                    : new TextView(parent.getContext());
            // Padding is in raw pixels, not dp.
            textView.setPadding(16, 8, 16, 8);
            textView.setText(describe(items.get(position)));
            return textView;
        }
    }
}
