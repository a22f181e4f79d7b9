// Stand-in for the NetEase IM cloud behind com.netease.nimlib: one in-process cloud that answers the
// services on the main looper. A chat room message sent goes back to every observer of received
// messages, its custom attachment passed through the registered parser as a receiver would get it.
package com.netease.nimlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class InProcessCloud implements AuthService, MsgService, ChatRoomService, ChatRoomServiceObserver, UserService {
    /** Code the SDK gives for a wrong account or token. */
    public static final int CODE_BAD_LOGIN = 302;
    /** Code the SDK gives for an action in a chat room one has not entered. */
    public static final int CODE_NOT_IN_ROOM = 13002;

    private static final InProcessCloud INSTANCE = new InProcessCloud();

    private Context context;
    private volatile String account;
    private MsgAttachmentParser parser;
    private final List<Observer<List<ChatRoomMessage>>> messageObservers = new CopyOnWriteArrayList<>();
    private final Set<String> enteredRooms = Collections.synchronizedSet(new HashSet<String>());
    private final Map<String, NimUserInfo> users = Collections.synchronizedMap(new LinkedHashMap<String, NimUserInfo>());

    public static InProcessCloud get() {
        return INSTANCE;
    }

    public void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        this.context = context == null ? null : context.getApplicationContext();
        if (loginInfo != null && !TextUtils.isEmpty(loginInfo.getAccount())) {
            signIn(loginInfo.getAccount());
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T service(Class<T> service) {
        if (service.isInstance(this)) {
            return (T) this;
        }
        throw new IllegalArgumentException("no such service in the IM stand-in: " + service.getName());
    }

    public String account() {
        return account;
    }

    /** Drops the session and every room and observer, as a fresh process would have it. */
    public void reset() {
        account = null;
        parser = null;
        messageObservers.clear();
        enteredRooms.clear();
        users.clear();
    }

    private void signIn(String who) {
        account = who;
        if (!users.containsKey(who)) {
            users.put(who, new NimUserInfo(who, who, null));
        }
    }

    // ---- AuthService

    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return Result.failed(CODE_BAD_LOGIN);
        }
        signIn(info.getAccount());
        return Result.of(info);
    }

    @Override
    public void logout() {
        account = null;
        enteredRooms.clear();
    }

    // ---- MsgService

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    /** The stand-in holds no anti-spam word list, so every text may be sent as it is. */
    @Override
    public LocalAntiSpamResult checkLocalAntiSpam(String content, String replacement) {
        return new LocalAntiSpamResult(0, content);
    }

    // ---- ChatRoomService

    @Override
    public AbortableFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
        if (account == null) {
            return Result.failed(CODE_BAD_LOGIN);
        }
        enteredRooms.add(data.getRoomId());
        ChatRoomMember member = new ChatRoomMember();
        member.setRoomId(data.getRoomId());
        member.setAccount(account);
        member.setNick(TextUtils.isEmpty(data.getNick()) ? account : data.getNick());
        member.setMemberType(MemberType.NORMAL);
        return Result.of(new EnterChatRoomResultData(data.getRoomId(), member));
    }

    @Override
    public void exitChatRoom(String roomId) {
        enteredRooms.remove(roomId);
    }

    @Override
    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        if (!enteredRooms.contains(message.getSessionId())) {
            return Result.failed(CODE_NOT_IN_ROOM);
        }
        final ChatRoomMessage received = new ChatRoomMessage(message.getUuid(), message.getSessionId(),
                message.getFromAccount(), message.getMsgType(), message.getTime());
        received.setContent(message.getContent());
        received.setRemoteExtension(message.getRemoteExtension());
        if (message.getAttachment() != null) {
            received.setAttachment(parser != null ? parser.parse(message.getAttachment().toJson(false))
                    : message.getAttachment());
        }
        Result.main().post(new Runnable() {
            @Override
            public void run() {
                for (Observer<List<ChatRoomMessage>> observer : messageObservers) {
                    List<ChatRoomMessage> list = new ArrayList<>();
                    list.add(received);
                    observer.onEvent(list);
                }
            }
        });
        return Result.of(null);
    }

    // ---- ChatRoomServiceObserver

    @Override
    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        if (register) {
            if (!messageObservers.contains(observer)) {
                messageObservers.add(observer);
            }
        } else {
            messageObservers.remove(observer);
        }
    }

    // ---- UserService

    /** Answers with the profiles of the accounts this cloud has seen log in. */
    @Override
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> found = new ArrayList<>();
        for (String who : accounts) {
            NimUserInfo user = users.get(who);
            if (user != null) {
                found.add(user);
            }
        }
        return Result.of(found);
    }

    /** A call already answered: the callback runs on the main looper once it is set. */
    static final class Result<T> implements AbortableFuture<T> {
        static Handler main() {
            return new Handler(Looper.getMainLooper());
        }

        private final T value;
        private final int code;
        private volatile boolean aborted;

        private Result(T value, int code) {
            this.value = value;
            this.code = code;
        }

        static <T> Result<T> of(T value) {
            return new Result<>(value, 200);
        }

        static <T> Result<T> failed(int code) {
            return new Result<>(null, code);
        }

        @Override
        public void setCallback(final RequestCallback<T> callback) {
            if (callback == null) {
                return;
            }
            main().post(new Runnable() {
                @Override
                public void run() {
                    if (aborted) {
                        return;
                    }
                    if (code == 200) {
                        callback.onSuccess(value);
                    } else {
                        callback.onFailed(code);
                    }
                }
            });
        }

        @Override
        public boolean abort() {
            aborted = true;
            return true;
        }
    }
}
