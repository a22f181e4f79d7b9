/*
 * An empty FragmentActivity subclass that adds no behaviour of its own.
 */
package com.zalbenia.android.jscf.activity;

import androidx.fragment.app.FragmentActivity;

public class RongYunConversationActivity extends FragmentActivity {
}
