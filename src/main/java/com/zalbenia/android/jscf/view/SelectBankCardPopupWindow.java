/*
 * Shows a bottom popup for picking a bank card at payment, with an add-card row and a cancel
 * button. The constructor binds the card list to a BankCardItemAdapter, wires the caller's
 * listeners and dims the host activity's window to alpha 0.7; cancelling, tapping above the
 * content and any dismissal each set the alpha back to 1. The width fills the parent, while the
 * height is read from the decor view when the constructor runs, so a decor view that has not been
 * laid out yet gives a height of 0.
 */
package com.zalbenia.android.jscf.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.BankCardItemAdapter;
import com.zalbenia.android.jscf.response.KuaiJiePayClickedHttpResponse02;

import java.util.LinkedList;

/**
 * 支付时选择银行卡的弹出框
 *
 */

public class SelectBankCardPopupWindow extends PopupWindow {
    private View mMenuView;
    private LinearLayout llAddBankCard;
    private MyListView01 bankCardList;
    private Button btn_cancel;
    /**
     * The host activity is kept so the listeners can reach its window and change its alpha.
     */
    private Activity contexts;

    /**
     * topBarViewItemsOnClick goes to the add-card row, listViewItemOnClick to the card rows, and
     * the card list is handed to the adapter as given.
     */
    public SelectBankCardPopupWindow(Activity context,
                                     View.OnClickListener topBarViewItemsOnClick,
                                     MyListView01.MyOnItemClickListener listViewItemOnClick,
                                     LinkedList<KuaiJiePayClickedHttpResponse02> bankCardDataList) {
        super(context);
        contexts = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.select_bank_card_pop, null);
        // 增加银行卡
        llAddBankCard = (LinearLayout) mMenuView
                .findViewById(R.id.llAddBankCard);
        // 取消按钮
        btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
        // 点击关闭按钮的时候，弹出框关闭
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 销毁弹出框

                WindowManager.LayoutParams lp = contexts.getWindow()
                        .getAttributes();
                // Alpha is restored before dismiss; the dismiss listener sets it to 1 again, which
                // has no further effect.
                lp.alpha = 1f;
                contexts.getWindow().setAttributes(lp);
                dismiss();
            }
        });

        // 展示出银行列表
        bankCardList = (MyListView01) mMenuView
                .findViewById(R.id.bankCardList);
        //绑定适配器
        BankCardItemAdapter adapter = new BankCardItemAdapter(
                context, bankCardDataList);
        bankCardList.setAdapter(adapter);
        //设置监听器
        bankCardList.setOnItemClickListener(listViewItemOnClick);
        llAddBankCard.setOnClickListener(topBarViewItemsOnClick);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(contexts.getWindow().getDecorView().getHeight());
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // The dimming happens when the popup is built, not when it is shown, so it lasts from
        // construction until one of the restore paths runs.
        WindowManager.LayoutParams lp = contexts.getWindow().getAttributes();
        lp.alpha = 0.7f;
        contexts.getWindow().setAttributes(lp);
        // 当点击pop的空白处时，相当于点击了取消按钮
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Trace: with pop_layout's top at 600 px, lifting a finger at y=400 lies above the
                // content and closes the popup, while y=700 does nothing; returning true consumes
                // every touch that reaches the root view.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();// 取内容区域顶部位置
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        WindowManager.LayoutParams lp = contexts.getWindow().getAttributes();
                        lp.alpha = 1f;
                        contexts.getWindow().setAttributes(lp);
                        dismiss();
                    }
                }
                return true;
            }
        });

        // Popwindow消失时::恢复原来正常设置
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, including back presses and outside taps, so the
                // activity never stays dimmed after the popup closes.
                WindowManager.LayoutParams lp = contexts.getWindow().getAttributes();
                lp.alpha = 1f;
                contexts.getWindow().setAttributes(lp);
            }
        });

    }

}
