/*
 * A chat-room variant of the UI kit's input panel. Both constructors pass their arguments
 * unchanged to InputPanel. The one override makes typed text become a chat-room text message,
 * built with ChatRoomMessageBuilder for the container's account.
 */
package com.netease.demo.live.fragment;

import android.view.View;

import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.input.InputPanel;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * 聊天室输入框面板
 */
public class ChatRoomInputPanel extends InputPanel {



    public ChatRoomInputPanel(Container container, View view, List<BaseAction> actions) {
        super(container, view, actions);
    }

    /**
     * ChatRoomMessageFragment.findViews uses this constructor and passes false for noAudio.
     */
    public ChatRoomInputPanel(Container container, View view, List<BaseAction> actions, boolean noAudio) {
        super(container, view, actions, noAudio);
    }

    @Override
    protected IMMessage createTextMessage(String text) {
        return ChatRoomMessageBuilder.createChatRoomTextMessage(container.account, text);
    }

}
