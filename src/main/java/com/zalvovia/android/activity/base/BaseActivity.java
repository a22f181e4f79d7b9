package com.zalvovia.android.activity.base;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the bottom-menu activities: on create it asks the subclass to lay out its content,
 * built around the layout getLayoutId names.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContentView();
    }

    /**
     * Sets the content view; subclasses that build their content themselves call this last. The
     * plain form shows the layout getLayoutId names unless a content view is already set.
     */
    protected void setupContentView() {
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        // Skips when a view already sits in android.R.id.content, so a subclass's own content is
        // not replaced by the layout.
        if (content == null || content.getChildCount() == 0) {
            setContentView(getLayoutId());
        }
    }
}
