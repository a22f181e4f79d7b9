/*
 * Despite its name, an empty FragmentActivity subclass, not a Fragment.
 */
package com.zalbenia.android.jscf.activity;

import androidx.fragment.app.FragmentActivity;

public class RongyunLoadConversationListFragment extends FragmentActivity {
}
