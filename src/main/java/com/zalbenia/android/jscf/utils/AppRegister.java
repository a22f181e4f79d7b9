/*
 * Broadcast receiver that, on any broadcast delivered to it, registers the app id from ApiConfig
 * with the WeChat open SDK; the intent's contents are ignored.
 */
package com.zalbenia.android.jscf.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalbenia.android.jscf.config.ApiConfig;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		api.registerApp(ApiConfig.wxAppId);
	}

}
