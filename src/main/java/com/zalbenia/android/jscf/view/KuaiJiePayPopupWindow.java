/*
 * Shows a popup that confirms a quick payment by displaying the chosen card's info and the total
 * amount. The two option rows and the submit button are handed to the caller's listener.
 * Construction dims the host activity to 0.7 alpha, and the cancel button, a release above
 * pop_layout and any dismissal set it back to 1. The popup takes the full decor view height read
 * at construction, which is 0 if that view has not been laid out yet.
 */
package com.zalbenia.android.jscf.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.KuaiJiePayClickedHttpResponse;
import com.zalbenia.android.jscf.response.KuaiJiePayClickedHttpResponse02;

/**
 * 快捷支付弹窗
 *
 */
public class KuaiJiePayPopupWindow extends PopupWindow {
    /**
     * Root view inflated from kuai_jie_pay_pop; it is also the target of the outside-tap listener.
     */
    private View mMenuView;
    private Button btn_submit, btn_cancel;
    private LinearLayout ll01, ll02;
    private Activity contexts;
    private TextView tvBankName, tvTotalAmt;

    /**
     * Shows the chosen card and the total amount. position must be a valid index into the card
     * list, and that entry must be a KuaiJiePayClickedHttpResponse02, or reading it throws.
     */
    @SuppressWarnings("deprecation")
    public KuaiJiePayPopupWindow(final Activity context, View.OnClickListener listener, KuaiJiePayClickedHttpResponse response, int position) {
        super(context);
        this.contexts = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.kuai_jie_pay_pop, null);
        ll01 = (LinearLayout) mMenuView.findViewById(R.id.ll01);
        ll02 = (LinearLayout) mMenuView.findViewById(R.id.ll02);
        btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
        btn_submit = (Button) mMenuView.findViewById(R.id.btn_submit);
        tvBankName = (TextView) mMenuView.findViewById(R.id.tvBankName);
        tvTotalAmt = (TextView) mMenuView.findViewById(R.id.tvTotalAmt);

        // getData() and getCardList() are dereferenced directly, so response must carry data with
        // a non-null card list.
        KuaiJiePayClickedHttpResponse02 response02 = response.getData().getCardList().get(position);
        tvBankName.setText(response02.getCardInfo());
        // The total is shown after a currency sign through string concatenation, so any amount
        // type is accepted as it is.
        tvTotalAmt.setText("￥" + response.getData().getTotalAmt());


        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WindowManager.LayoutParams lp = contexts.getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                contexts.getWindow().setAttributes(lp);
                dismiss();
            }
        });
        // One listener serves ll01, ll02 and btn_submit, so the caller tells them apart by view
        // id; this class does not dismiss on those clicks.
        ll01.setOnClickListener(listener);
        ll02.setOnClickListener(listener);
        btn_submit.setOnClickListener(listener);

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(contexts.getWindow().getDecorView().getHeight());
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // Transparent background, so only the inflated layout shows.
        this.setBackgroundDrawable(dw);
        WindowManager.LayoutParams lp = contexts.getWindow().getAttributes();
        lp.alpha = 0.7f;
        contexts.getWindow().setAttributes(lp);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // A release above the top of pop_layout, measured in mMenuView coordinates, counts
                // as a tap outside the panel and dismisses it. true is returned for every event,
                // so all touches are consumed.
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
                return true;
            }
        });
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the activity alpha on any dismissal, including one started by the
                // caller.
                WindowManager.LayoutParams lp = contexts.getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                contexts.getWindow().setAttributes(lp);

            }
        });
    }
}
