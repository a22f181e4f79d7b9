package com.zalbenia.android.jscf.response;

public class HighHeadTimeHttpResponse02 {
}
