// Stand-in for the NetEase IM SDK (com.netease.nimlib): a chat room message.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;
import java.util.UUID;

public class ChatRoomMessage implements IMMessage {
    private final String uuid;
    private final String roomId;
    private final String fromAccount;
    private final MsgTypeEnum msgType;
    private final long time;
    private String content;
    private MsgAttachment attachment;
    private Map<String, Object> remoteExtension;
    private boolean clientAntiSpam;

    public ChatRoomMessage(String roomId, String fromAccount, MsgTypeEnum msgType) {
        this(UUID.randomUUID().toString(), roomId, fromAccount, msgType, System.currentTimeMillis());
    }

    public ChatRoomMessage(String uuid, String roomId, String fromAccount, MsgTypeEnum msgType, long time) {
        this.uuid = uuid;
        this.roomId = roomId;
        this.fromAccount = fromAccount;
        this.msgType = msgType;
        this.time = time;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSessionId() {
        return roomId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return SessionTypeEnum.ChatRoom;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> extension) {
        this.remoteExtension = extension;
    }

    @Override
    public void setClientAntiSpam(boolean spam) {
        this.clientAntiSpam = spam;
    }

    public boolean isClientAntiSpam() {
        return clientAntiSpam;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "ChatRoomMessage{" + roomId + " " + fromAccount + " " + msgType + " " + content + "}";
    }
}
