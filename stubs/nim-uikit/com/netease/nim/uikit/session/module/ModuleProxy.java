// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): a session screen's proxy.
package com.netease.nim.uikit.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * What a session screen does for its panels: send a message and react to the input panel.
 */
public interface ModuleProxy {
    /** True when the message was taken for sending. */
    boolean sendMessage(IMMessage msg);

    void onInputPanelExpand();

    void shouldCollapseInputPanel();

    boolean isLongClickEnabled();
}
