/*
 * Robolectric tests that build the app's dialogs and views on a plain Activity and check what each
 * one shows. They run under the framework Application named in Config rather than the app's own
 * class. The checks cover the busy dialog's tip before and after setContent, the date-time
 * picker's title after a time change, whether a base dialog shows, and the last URL a web view
 * loaded.
 */
package com.zalbenia.android.jscf.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.utils.BaseDialog;
import com.zalbenia.android.jscf.utils.MsProgressDialog;
import com.zalbenia.android.jscf.view.DateTimeSelector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import web.platform.adapter.SafeWebView;

/**
 * Dialogs and views built on a screen: the flash sale's busy dialog shows its tip and a changed
 * one, the fuel time picker retitles its dialog when the time is turned, a plain base dialog
 * shows, and a safe web view loads its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogsAndWebViewTest {

    private Activity activity;

    @Before
    public void setUp() {
        // A bare Activity gives the dialogs and views a window context without any of the app's
        // screens.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Returns true if any view in the dialog's window shows the given text. The search covers the
     * whole decor view, so it does not depend on view ids.
     */
    private static boolean shows(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void theBusyDialogShowsItsTipAndANewOne() {
        MsProgressDialog dialog = new MsProgressDialog(activity, "正在加载中", R.anim.fram3);
        dialog.show();
        assertTrue(shows(dialog, "正在加载中"));
        dialog.setContent("请稍候");
        assertTrue(shows(dialog, "请稍候"));
    }

    @Test
    public void turningTheFuelTimeRetitlesThePicker() {
        DateTimeSelector selector = new DateTimeSelector(activity, "", System.currentTimeMillis());
        Dialog dialog = selector.showDialog(new EditText(activity));
        DatePicker date = (DatePicker) dialog.findViewById(R.id.datepicker);
        TimePicker time = (TimePicker) dialog.findViewById(R.id.timepicker);
        // Setting the picker alone is not relied on; onTimeChanged is then called directly to
        // retitle the dialog.
        time.setCurrentHour(9);
        time.setCurrentMinute(30);
        selector.onTimeChanged(time, 9, 30);
        // The expected title takes the date from the picker and adds 1 to its zero-based month.
        // Month and day are padded to two digits and followed by 09:30.
        assertEquals(String.format("%d年%02d月%02d日 09:30", date.getYear(), date.getMonth() + 1, date.getDayOfMonth()),
                shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void aBaseDialogShows() {
        // The empty braces make an anonymous subclass, built with only the activity.
        BaseDialog dialog = new BaseDialog(activity) {
        };
        dialog.show();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aSafeWebViewLoadsItsPage() {
        SafeWebView web = new SafeWebView(activity) {
        };
        web.loadUrl("file:///android_asset/index.html");
        // The shadow records the last URL passed to loadUrl, so no page content is checked.
        assertEquals("file:///android_asset/index.html", shadowOf(web).getLastLoadedUrl());
    }
}
