/*
 * Wraps the room list as a single LiveData that holds LiveRoomInfo entries.
 */
package com.zalbenia.android.jscf.response.discover;

public class Data {
    private LiveData roomList;


    public LiveData getRoomList(){
        return roomList;
    }
}
