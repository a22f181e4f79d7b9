/*
 * Subclasses the JPush library's JCommonService without adding or overriding any member.
 */
package com.zalbenia.android.jscf.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
