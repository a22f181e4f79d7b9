// Stand-in for the NetEase IM SDK (com.netease.nimlib): kinds of message.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text, notification, custom
}
