/*
 * A full-width dialog listing the given products through a PurchaseRecordAdapter. onCreate
 * inflates the layout, finds the list and the cancel button, then fills the list. A tap on cancel
 * is passed to the ConfirmListener's onCancel.
 */
package com.zalbenia.android.jscf.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.PurchaseRecordAdapter;
import com.zalbenia.android.jscf.response.Double11HttpResponse04;
import com.zalbenia.android.jscf.utils.ConfirmListener;

import java.util.LinkedList;

public class ProductListDialog extends Dialog  implements View.OnClickListener{

    private Context context;
    private Button cancelButton;
    private ListView listView;
    private LinkedList<Double11HttpResponse04> products;

    private ConfirmListener callback = null;

    /**
     * The list is kept by reference and handed to the adapter as is.
     */
    public ProductListDialog(Context context, int theme,LinkedList<Double11HttpResponse04> products){
        super(context,theme);
        this.context=context;
        this.products=products;
    }

    public void setCallback(ConfirmListener callback) {
        this.callback = callback;
    }

    /**
     * Requires listView, so it must run after findViewById in onCreate.
     */
    private void populateList() {


        PurchaseRecordAdapter adapter = new PurchaseRecordAdapter(context, products);
        listView.setAdapter(adapter);
    }

    /**
     * Only the cancel id is handled; the callback must be set first, and the dialog is not
     * dismissed here.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancle){
            callback.onCancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_double11_product_list);

        Display d=getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p=getWindow().getAttributes();
        p.width=d.getWidth();
        getWindow().setAttributes(p);

        cancelButton = (Button) findViewById(R.id.cancle);
        listView = (ListView) findViewById(R.id.lv_products);

        cancelButton.setOnClickListener(this);

        // Taps outside do not close the dialog.
        this.setCanceledOnTouchOutside(false);

        // Called last, once listView has been found.
        populateList();
    }

}
