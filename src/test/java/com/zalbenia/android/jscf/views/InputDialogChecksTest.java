/*
 * Builds each dialog on a bare Robolectric activity and drives it through its own views rather
 * than the keyboard. Results come back through the callbacks into local lists. The password field
 * is filled with setText, which fires its text watchers. The review dialog is confirmed by
 * clicking its positive button, whose listener reads the box back through the builder.
 */
package com.zalbenia.android.jscf.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.view.PasswordDialog;
import com.zalbenia.android.jscf.widget.MultiLineInputDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The checks of the input dialogs: the payment password popup hands the password on only once
 * all six digits are typed, and the review text dialog starts empty when given its hint but keeps
 * a review already written, which the confirm button reads back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputDialogChecksTest {

    /**
     * setMessage with exactly this text leaves the box empty, as the first assertion of the review
     * test shows, so it must match character for character.
     */
    private static final String HINT = "长度5-200字之间\n写下购物体验或使用过程中带来的体会等，可以为其他小伙伴提供参考哦~";

    @Test
    public void thePasswordGoesOnOnlyWhenAllSixDigitsAreTyped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> passwords = new ArrayList<>();
        // The second argument is left null, and the callback is set separately.
        PasswordDialog dialog = new PasswordDialog(activity, null);
        dialog.setPasswordCallback(new PasswordDialog.PasswordCallback() {
            @Override
            public void onPasswordInput(String password) {
                passwords.add(password);
            }
        });
        EditText field = (EditText) dialog.getContentView().findViewById(R.id.et_password);

        // Five digits leave the list empty. The sixth digit hands "123456" on exactly once.
        field.setText("12345");
        assertTrue(passwords.isEmpty());
        field.setText("123456");
        assertEquals("[123456]", passwords.toString());
    }

    @Test
    public void theReviewBoxStartsEmptyForTheHintAndKeepsAWrittenReview() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MultiLineInputDialog.DialogBuilder hinted = new MultiLineInputDialog.DialogBuilder(activity).setMessage(HINT);
        // The input text is read only after create(), which builds the box from the message.
        hinted.create();
        assertEquals("", hinted.getInputText());

        final List<String> confirmed = new ArrayList<>();
        final MultiLineInputDialog.DialogBuilder written = new MultiLineInputDialog.DialogBuilder(activity)
                .setMessage("物流很快，包装完好");
        // The listener reads the builder's text when the click happens, so it sees the box as it
        // is at that moment.
        written.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                confirmed.add(written.getInputText());
            }
        });
        MultiLineInputDialog dialog = written.create();
        ((Button) dialog.findViewById(R.id.btn_positive)).performClick();
        // Text other than the hint stays in the box and comes back unchanged.
        assertEquals("[物流很快，包装完好]", confirmed.toString());
    }
}
