/*
 * When a ViewGroup child is added to the watched parent, passes it to ApiUtil.removeNonSquareImage
 * and prints any exception. Plain views and removals are ignored.
 */
package webview.util;

import android.view.View;
import android.view.ViewGroup;

import app.util.ApiUtil;

public final class ViewHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    @Override
    public void onChildViewAdded(View parent, View child) {
        if (child instanceof ViewGroup) {
            try {
                ApiUtil.removeNonSquareImage((ViewGroup) child);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {

    }
}
