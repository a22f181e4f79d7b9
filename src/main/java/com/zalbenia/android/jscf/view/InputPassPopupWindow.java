/*
 * Shows a popup for entering a six-character password, with the EditText edt_pwd as the real input
 * and six TextViews as masked boxes. The constructor inflates the layout, focuses edt_pwd and
 * schedules the soft keyboard to open. A TextWatcher then fills one box per typed character and,
 * when exactly six are present, passes the text to the OnGetData callback. Construction dims the
 * host activity to 0.7 alpha, and cancel, a tap above the panel and any dismissal set it back to
 * 1. The popup height is a quarter of the decor view height read at construction, so it is 0 if
 * that view has not been laid out yet.
 */
package com.zalbenia.android.jscf.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;

import java.util.Timer;
import java.util.TimerTask;

public class InputPassPopupWindow extends PopupWindow {

    /**
     * Root view inflated from input_pass_pop; it is the popup content and also receives the
     * outside-tap touch listener.
     */
    private View mMenuView;
    private EditText edt_pwd;
    private TextView tv_pass1, tv_pass2, tv_pass3, tv_pass4, tv_pass5, tv_pass6, tv_forget_pass, tv_click;
    private Button btn_cancel;
    private LinearLayout ll_open;
    private Activity contexts;
    /**
     * Receives the entered password; it is package-private and stays null until setOnData is
     * called.
     */
    OnGetData mOnGetData;

    public InputPassPopupWindow(final Activity context, final View.OnClickListener listener) {
        super(context);
        this.contexts = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.input_pass_pop, null);
        btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
        tv_pass1 = (TextView) mMenuView.findViewById(R.id.tv_pass1);
        tv_pass2 = (TextView) mMenuView.findViewById(R.id.tv_pass2);
        tv_pass3 = (TextView) mMenuView.findViewById(R.id.tv_pass3);
        tv_pass4 = (TextView) mMenuView.findViewById(R.id.tv_pass4);
        tv_pass5 = (TextView) mMenuView.findViewById(R.id.tv_pass5);
        tv_pass6 = (TextView) mMenuView.findViewById(R.id.tv_pass6);
        tv_click = (TextView) mMenuView.findViewById(R.id.tv_click);
        tv_forget_pass = (TextView) mMenuView.findViewById(R.id.tv_forget_pass);
        tv_forget_pass.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_forget_pass.getPaint().setAntiAlias(true);
        edt_pwd = (EditText) mMenuView.findViewById(R.id.edt_pwd);
        ll_open = (LinearLayout) mMenuView.findViewById(R.id.ll_open);
        // Focus is requested first so that the keyboard opened by openInputMethod is tied to
        // edt_pwd.
        edt_pwd.requestFocus();
        openInputMethod(edt_pwd);

        tv_forget_pass.setOnClickListener(listener);
        // onClickListener is a field declared further down, but field initializers run right after
        // super(context), so it is already non-null here. Tapping any box only refocuses edt_pwd
        // and opens the keyboard again.
        tv_pass1.setOnClickListener(onClickListener);
        tv_pass2.setOnClickListener(onClickListener);
        tv_pass3.setOnClickListener(onClickListener);
        tv_pass4.setOnClickListener(onClickListener);
        tv_pass5.setOnClickListener(onClickListener);
        tv_pass6.setOnClickListener(onClickListener);
        edt_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each box shows the placeholder "1" rather than the typed character, so the
                // actual digits exist only in edt_pwd. The branch chosen by length fills that many
                // boxes from the left and clears the rest; for example, deleting from 4 to 3
                // characters takes the length-3 branch and blanks box four. A length above six
                // matches no branch, so the boxes stay as they were and no callback is made.
                if (s.length() == 1) {
                    tv_pass1.setText("1");
                    tv_pass2.setText("");
                    tv_pass3.setText("");
                    tv_pass4.setText("");
                    tv_pass5.setText("");
                    tv_pass6.setText("");
                } else if (s.length() == 2) {
                    tv_pass1.setText("1");
                    tv_pass2.setText("1");
                    tv_pass3.setText("");
                    tv_pass4.setText("");
                    tv_pass5.setText("");
                    tv_pass6.setText("");
                } else if (s.length() == 3) {
                    tv_pass1.setText("1");
                    tv_pass2.setText("1");
                    tv_pass3.setText("1");
                    tv_pass4.setText("");
                    tv_pass5.setText("");
                    tv_pass6.setText("");
                } else if (s.length() == 4) {
                    tv_pass1.setText("1");
                    tv_pass2.setText("1");
                    tv_pass3.setText("1");
                    tv_pass4.setText("1");
                    tv_pass5.setText("");
                    tv_pass6.setText("");
                } else if (s.length() == 5) {
                    tv_pass1.setText("1");
                    tv_pass2.setText("1");
                    tv_pass3.setText("1");
                    tv_pass4.setText("1");
                    tv_pass5.setText("1");
                    tv_pass6.setText("");
                } else if (s.length() == 6) {
                    tv_pass1.setText("1");
                    tv_pass2.setText("1");
                    tv_pass3.setText("1");
                    tv_pass4.setText("1");
                    tv_pass5.setText("1");
                    tv_pass6.setText("1");
                    // Fires each time a change leaves exactly six characters, so deleting one and
                    // retyping it calls back again; trim() drops surrounding whitespace from the
                    // value passed on.
                    doPayTask(edt_pwd.getText().toString().trim());
                } else if (s.length() == 0) {
                    tv_pass1.setText("");
                    tv_pass2.setText("");
                    tv_pass3.setText("");
                    tv_pass4.setText("");
                    tv_pass5.setText("");
                    tv_pass6.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Restores full opacity before dismissing; dismiss() also runs the
                // OnDismissListener below, which sets alpha to 1 again.
                WindowManager.LayoutParams lp = contexts.getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                contexts.getWindow().setAttributes(lp);
                dismiss();
            }
        });
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(contexts.getWindow().getDecorView().getHeight() / 4);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // Fully transparent background, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        // Dimming happens here at construction rather than in a show call; the three paths below
        // bring alpha back to 1.
        WindowManager.LayoutParams lp = contexts.getWindow().getAttributes();
        lp.alpha = 0.7f;
        contexts.getWindow().setAttributes(lp);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // The top edge of pop_layout, in the same mMenuView coordinates as event.getY(),
                // marks the panel, and a release above it counts as outside. With the top at 300
                // px, lifting a finger at y = 120 dismisses and at y = 450 does nothing.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        WindowManager.LayoutParams lp = contexts.getWindow()
                                .getAttributes();
                        lp.alpha = 1f;
                        contexts.getWindow().setAttributes(lp);
                        dismiss();
                    }
                }
                // Returning true consumes every touch on mMenuView, whether or not it dismissed.
                return true;
            }
        });
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, including a dismiss() from the caller, so the activity
                // is undimmed however the popup closes.
                WindowManager.LayoutParams lp = contexts.getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                contexts.getWindow().setAttributes(lp);

            }
        });
    }

    private void openInputMethod(final EditText editText) {
        // Each call creates a new Timer whose task runs once, 200 ms later on that Timer's own
        // thread, and asks the InputMethodManager to show the keyboard for editText.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager)
                        editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }
        }, 200);

    }

    public interface OnGetData {
        public void onSetOnDataCallBack(String result);
    }

    /**
     * This must be set before the sixth character is typed, because doPayTask calls mOnGetData
     * without a null check.
     */
    public void setOnData(OnGetData onGetData) {
        this.mOnGetData = onGetData;
    }

    private void doPayTask(String pwd) {
        mOnGetData.onSetOnDataCallBack(pwd);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only the six box ids act; a click from any other view is ignored.
            switch (v.getId()) {
                case R.id.tv_pass1:
                case R.id.tv_pass2:
                case R.id.tv_pass3:
                case R.id.tv_pass4:
                case R.id.tv_pass5:
                case R.id.tv_pass6:
                    edt_pwd.requestFocus();
                    openInputMethod(edt_pwd);
                    break;
                default:
                    break;
            }
        }
    };

}
