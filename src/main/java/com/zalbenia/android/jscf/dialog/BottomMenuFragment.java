/*
 * Shows a bottom-anchored, full-width dialog fragment with three buttons and forwards each tap to
 * a MenuListener. The theme is read from the arguments in onCreate, before the dialog exists,
 * while the window's background, gravity, size and optional animation are set in onStart, once
 * getDialog has a window. Without a listener any tap simply closes the menu.
 */
package com.zalbenia.android.jscf.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zalbenia.android.jscf.R;

/**
 * The menu that slides up from the bottom to get a picture: "从相册选择" (first button), "拍照"
 * (second) and "取消" (third). Each button only tells the MenuListener, which closes the menu.
 * The arguments may give the window animation ("style") and the dialog theme ("theme").
 */
public class BottomMenuFragment extends DialogFragment implements View.OnClickListener {

    public interface MenuListener {
        void onFirstButton();

        void onSecondButton();

        void onThirdButton();
    }

    /**
     * Held only in this field, not in the arguments, so after the system recreates the fragment it
     * is null until set again.
     */
    private MenuListener listener;

    public void setListener(MenuListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // setStyle has to run here, before the dialog is built; a theme of 0 lets it pick the
        // default theme for STYLE_NO_TITLE.
        int theme = args != null ? args.getInt("theme", 0) : 0;
        setStyle(STYLE_NO_TITLE, theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_menu, container, false);
        view.findViewById(R.id.btn_bottom_menu_first).setOnClickListener(this);
        view.findViewById(R.id.btn_bottom_menu_second).setOnClickListener(this);
        view.findViewById(R.id.btn_bottom_menu_third).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is shown embedded rather than as a dialog, and
        // window setup is skipped then.
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Bundle args = getArguments();
        int style = args != null ? args.getInt("style", 0) : 0;
        // A style of 0, which is also what a missing argument gives, keeps the theme's own window
        // animation.
        if (style != 0) {
            window.setWindowAnimations(style);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            dismiss();
            return;
        }
        // Any id other than the first two, the third button included, goes to onThirdButton; no
        // branch dismisses, so the listener has to close the menu.
        int id = v.getId();
        if (id == R.id.btn_bottom_menu_first) {
            listener.onFirstButton();
        } else if (id == R.id.btn_bottom_menu_second) {
            listener.onSecondButton();
        } else {
            listener.onThirdButton();
        }
    }
}
