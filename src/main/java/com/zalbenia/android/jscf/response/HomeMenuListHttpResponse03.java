/*
 * Holds one int, door, which defaults to 0 until set.
 */
package com.zalbenia.android.jscf.response;

public class HomeMenuListHttpResponse03 {
    private int door;

    public int getDoor() {
        return door;
    }

    public void setDoor(int door) {
        this.door = door;
    }
}
