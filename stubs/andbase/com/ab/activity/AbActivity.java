// Stand-in for AndBase's activity base (com.ab.activity.AbActivity): a FragmentActivity, so the
// screens built on it can show fragments.
package com.ab.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.FragmentActivity;

public class AbActivity extends FragmentActivity {
    /** The screen's layout inflater, set in onCreate. */
    public LayoutInflater mInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(this);
    }
}
