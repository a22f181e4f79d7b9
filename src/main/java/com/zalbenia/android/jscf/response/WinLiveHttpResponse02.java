package com.zalbenia.android.jscf.response;

public class WinLiveHttpResponse02 {
}
