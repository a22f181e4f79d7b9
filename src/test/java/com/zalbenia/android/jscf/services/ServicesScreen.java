package com.zalbenia.android.jscf.services;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalbenia.android.jscf.host.ScreenTest;
import com.zalbenia.android.jscf.utils.DialogManager;

import org.junit.Before;

/** What the services screen tests share besides the screen helpers: statics reset, taps by text or row, login. */
public abstract class ServicesScreen extends ScreenTest {
    @Before
    public void forgetStatics() {
        // The loading dialogs are kept in statics; one left by an earlier test belongs to a gone window.
        DialogManager.loadingDialog = null;
        DialogManager.progressDialog = null;
        DialogManager.waitingDialog = null;
        DialogManager.alertDialog = null;
        DialogManager.promptDialog = null;
        // So do the shared toasts of the two toast helpers.
        forget(com.zalbenia.android.jscf.view.ToastUtil.class, "toast");
        forget(com.zalbenia.android.jscf.view.CustomToast.class, "mToast");
    }

    /**
     * Only static fields can be cleared this way. A renamed field fails the test rather than being
     * skipped.
     */
    private static void forget(Class<?> owner, String field) {
        try {
            java.lang.reflect.Field f = owner.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Every text the current screen shows. */
    protected String screen() {
        return texts(host.current().getWindow().getDecorView());
    }

    /** Taps the shown text as a person would: the nearest clickable view holding it, or its list row. */
    protected void clickText(String text) throws InterruptedException {
        // The first visible TextView whose whole text equals the words, found depth-first.
        View target = find(host.current().getWindow().getDecorView(), text);
        if (target == null) {
            throw new AssertionError("no " + text + " in " + texts(host.current().getWindow().getDecorView()));
        }
        // Climbs from the text: the first ancestor with a click listener is clicked, or a row of a
        // list gets an item click. If neither is met up to the root, no tap happens.
        while (target != null) {
            if (target.hasOnClickListeners()) {
                target.performClick();
                break;
            }
            if (target.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                break;
            }
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        // Gives what the tap started time to finish before the caller checks.
        idle(1500);
    }

    private static View find(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree from the search.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row at the position of the list with this id, as a finger on that row would. */
    protected void tapRow(String listId, int position) throws InterruptedException {
        // "list" means android.R.id.list, the id list screens use.
        AdapterView<?> list = (AdapterView<?>) (listId.equals("list") ? host.current().findViewById(android.R.id.list) : view(listId));
        // getChildAt counts only shown rows, so the position is offset by the first one shown. A
        // row scrolled away gives null.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle(500);
    }

    /** Marks a member as logged in: login state and member id, which the app also reads as app type and channel. */
    protected static void login(int memberId) {
        com.zalbenia.android.jscf.application.Application app = com.zalbenia.android.jscf.application.Application.getInstance();
        app.setLoginState(1);
        app.setMemberId(memberId);
        // 7 becomes "13900000007". An id with more than 8 digits makes a longer number.
        app.setUserId(String.format("139%08d", memberId));
        app.setRegPhone(String.format("139%08d", memberId));
        // What the login screen keeps, which some screens read back.
        app.getSharedPreferences("user_info", 0).edit().putInt("is_login", 1).putInt("member_id", memberId)
                .putString("reg_phone", String.format("139%08d", memberId)).commit();
    }
}
