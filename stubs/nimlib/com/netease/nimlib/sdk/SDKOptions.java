// Stand-in for the NetEase IM SDK (com.netease.nimlib): options passed to NIMClient.init.
package com.netease.nimlib.sdk;

public class SDKOptions {
}
