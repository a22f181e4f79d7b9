/*
 * Adds a button with the guess icon and label to the chat room input panel. Each click builds a
 * custom chat room message for the current account, carrying a new random GuessAttachment, and
 * sends it.
 */
package com.netease.demo.live.nim.session.action;

import com.netease.demo.live.R;
import com.netease.demo.live.nim.session.extension.GuessAttachment;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;

/**
 * Input panel action that throws rock-paper-scissors into the chat room.
 */
public class GuessAction extends BaseAction {

    public GuessAction() {
        super(R.drawable.live_action_guess, R.string.live_input_panel_guess);
    }

    @Override
    public void onClick() {
        sendMessage(ChatRoomMessageBuilder.createChatRoomCustomMessage(getAccount(), GuessAttachment.random()));
    }
}
