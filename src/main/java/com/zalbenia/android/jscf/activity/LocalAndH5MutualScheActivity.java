/*
 * Declares an abstract activity that adds no members to MyBaseActionBarActivity.
 */
package com.zalbenia.android.jscf.activity;

public abstract class LocalAndH5MutualScheActivity extends MyBaseActionBarActivity {
}
