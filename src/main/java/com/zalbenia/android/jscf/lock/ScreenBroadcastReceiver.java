/*
 * Receives broadcasts and logs each intent's action at verbose level, keeping only the most recent
 * action in a field.
 */
package com.zalbenia.android.jscf.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalbenia.android.jscf.utils.log.DebugLog;

public class ScreenBroadcastReceiver extends BroadcastReceiver{
	private String action = null;
	@Override
	public void onReceive(Context context, Intent intent) {
		action = intent.getAction();
		DebugLog.logVerbose("action:" + action);
	}
}
