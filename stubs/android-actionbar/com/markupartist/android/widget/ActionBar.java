// Stand-in for the android-actionbar widget library (com.markupartist.android.widget.ActionBar):
// only its Action type, which screens hand to their title bar.
package com.markupartist.android.widget;

public class ActionBar {
    /**
     * Empty here, unlike the library's Action, which declares getDrawable and performAction(View).
     */
    public interface Action {
    }
}
