/*
 * Keeps one process-wide map from room id to a map of that room's members by account. saveMember
 * fills it, getChatRoomMember reads it and clearRoomCache drops a whole room at once. Every method
 * locks the same instance, so threads see a consistent map.
 */
package com.netease.demo.live.nim.chatroom.helper;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.HashMap;
import java.util.Map;

/**
 * The members of the chat rooms entered, by room id and account.
 */
public class ChatRoomMemberCache {
    private static final ChatRoomMemberCache INSTANCE = new ChatRoomMemberCache();

    /**
     * Inner maps are created by saveMember, so a room has an entry only after one of its members
     * has been saved.
     */
    private final Map<String, Map<String, ChatRoomMember>> cache = new HashMap<>();

    public static ChatRoomMemberCache getInstance() {
        return INSTANCE;
    }

    /** Null when the member is not known. */
    public synchronized ChatRoomMember getChatRoomMember(String roomId, String account) {
        Map<String, ChatRoomMember> members = cache.get(roomId);
        return members == null ? null : members.get(account);
    }

    public synchronized void saveMember(ChatRoomMember member) {
        if (member == null || member.getRoomId() == null || member.getAccount() == null) {
            return;
        }
        Map<String, ChatRoomMember> members = cache.get(member.getRoomId());
        if (members == null) {
            members = new HashMap<>();
            cache.put(member.getRoomId(), members);
        }
        // A second save for the same room and account replaces the first.
        members.put(member.getAccount(), member);
    }

    public synchronized void clearRoomCache(String roomId) {
        cache.remove(roomId);
    }
}
