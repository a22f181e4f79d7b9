package webview.util;

import android.view.View;
import android.view.ViewGroup;

import app.util.ApiUtil;

/**
 * Runs removeNonSquareImage on each added child that is a ViewGroup; exceptions are printed so
 * hierarchy changes are not interrupted.
 */
public final class ViewHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    @Override
    public void onChildViewAdded(View paramView1, View paramView2) {
        if (paramView2 instanceof ViewGroup) {
            try {
                ApiUtil.removeNonSquareImage((ViewGroup) paramView2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onChildViewRemoved(View paramView1, View paramView2) {

    }
}
