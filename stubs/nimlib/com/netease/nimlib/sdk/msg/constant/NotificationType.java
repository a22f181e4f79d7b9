// Stand-in for the NetEase IM SDK (com.netease.nimlib): kinds of chat room notification.
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    undefined, ChatRoomMemberIn, ChatRoomMemberExit
}
