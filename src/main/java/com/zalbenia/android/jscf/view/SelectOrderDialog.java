/*
 * Full-screen dialog that lists candidate shops from a cart check and lets the user pick one.
 * onCreate sizes the window to the display width and to the display height minus the passed
 * stateBarh, binds the buttons, and then initData preselects the first shop and tracks later row
 * taps. OK and cancel only forward to the BuyCallBack; the dialog does not dismiss itself on
 * either button.
 */
package com.zalbenia.android.jscf.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.SelectShop2BuyListViewAdapter;
import com.zalbenia.android.jscf.response.CheckCartHttpResponse02;

import java.util.LinkedList;

public class SelectOrderDialog extends Dialog implements View.OnClickListener {
    private Button btn_ok, btn_cancle;
    private Context context;
    private ListView lvOrder;
    private LinkedList<CheckCartHttpResponse02> shopList;
    private CheckCartHttpResponse02 checkCartHttpResponse02;
    private BuyCallBack click = null;
    private int stateBarh;

    /**
     * Leaves shopList null and stateBarh at 0, while initData reads shopList when the dialog is
     * created.
     */
    public SelectOrderDialog(Context context) {
        super(context);
        this.context = context;
    }

    public SelectOrderDialog(Context context, int theme, LinkedList<CheckCartHttpResponse02> shopList, int stateBarh) {
        super(context, theme);
        this.context = context;
        this.shopList = shopList;
        this.stateBarh = stateBarh;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_order_dialog);
        Display d = this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        p.width = d.getWidth();
        p.height = d.getHeight()-stateBarh;
        this.getWindow().setAttributes(p);
        btn_ok = (Button) this.findViewById(R.id.btn_ok);
        btn_cancle = (Button) this.findViewById(R.id.btn_cancle);
        lvOrder = (ListView) this.findViewById(R.id.lvOrder);
        btn_ok.setOnClickListener(this);
        btn_cancle.setOnClickListener(this);
        // Touches outside the window do not close the dialog, so closing is left to the callback.
        this.setCanceledOnTouchOutside(false);
        initData();
    }

    private void initData() {
        // Preselects index 0, so shopList must be non-empty; confirming without tapping a row
        // returns the first shop.
        checkCartHttpResponse02 = shopList.get(0);
        final SelectShop2BuyListViewAdapter adapter = new SelectShop2BuyListViewAdapter(context,shopList);
        lvOrder.setAdapter(adapter);
        lvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter and checkCartHttpResponse02 both take the tapped position, so the
                // row the list marks and the shop sent on OK stay in step.
                adapter.positionClick(position);
                checkCartHttpResponse02 = shopList.get(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // click is used without a null check, so setOnClick must be called before either button is
        // pressed.
        switch (v.getId()){
            case R.id.btn_ok:
                click.onOKClick(checkCartHttpResponse02);
                break;
            case R.id.btn_cancle:
                click.onCancleClick();
                break;
            case R.id.llContainer:
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface BuyCallBack {
        void onOKClick(CheckCartHttpResponse02 shop);
        void onCancleClick();
    }

    public void setOnClick(BuyCallBack click) {
        this.click = click;
    }

}
