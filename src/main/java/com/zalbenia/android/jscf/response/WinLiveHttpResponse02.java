package com.zalbenia.android.jscf.response;

/**
 * Entry of WinLiveHttpResponse01's list; no caller reads its fields.
 */
public class WinLiveHttpResponse02 {
}
