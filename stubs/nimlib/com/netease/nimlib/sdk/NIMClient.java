// Stand-in for the NetEase IM SDK (com.netease.nimlib:basesdk/chatroom): the IM cloud runs in this
// process; services answer at once on the main looper and chat room messages go back to the room's
// observers.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.InProcessCloud;
import com.netease.nimlib.sdk.auth.LoginInfo;

public final class NIMClient {
    private NIMClient() {
    }

    /**
     * A non-null login info logs in at once (the real SDK's auto login).
     */
    public static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        InProcessCloud.get().init(context, loginInfo, options);
    }

    public static <T> T getService(Class<T> service) {
        return InProcessCloud.get().service(service);
    }
}
