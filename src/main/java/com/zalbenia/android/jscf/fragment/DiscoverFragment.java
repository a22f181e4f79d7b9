/*
 * Declares a fragment whose four public methods each throw a NullPointerException as soon as they
 * are called, because every body is throw null.
 */
package com.zalbenia.android.jscf.fragment;

import android.app.Fragment;

import com.zalbenia.android.jscf.response.LiveRoomInfo;

public class DiscoverFragment extends Fragment{

	public void sendEvent(String eventType,
						  String liveRoomId, String activityId) {
		throw null;
	}

	// 刷新房间
	public void refreshRoom() {
		throw null;
	}

	// 获取房间信息
	public LiveRoomInfo getRoomInfo(String eventType) {
		throw null;
	}

	public void reportEvent(String eventType,
							String liveRoomId, String userId) {
		throw null;
	}


}
