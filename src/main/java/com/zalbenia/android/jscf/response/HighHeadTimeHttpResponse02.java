package com.zalbenia.android.jscf.response;

/**
 * Entry of HighHeadTimeHttpResponse01's list; no caller reads its fields.
 */
public class HighHeadTimeHttpResponse02 {
}
