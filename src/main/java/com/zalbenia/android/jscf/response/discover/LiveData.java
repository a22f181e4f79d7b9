/*
 * Holds the list of LiveRoomInfo items that the discover Data exposes as its room list.
 */
package com.zalbenia.android.jscf.response.discover;

import com.zalbenia.android.jscf.response.LiveRoomInfo;

import java.util.List;

public class LiveData {

    private List<LiveRoomInfo> list;

    public List<LiveRoomInfo> getList(){
        return list;
    }
}
