/*
 * Shows a list of ZpItem entries in a dialog pinned to the bottom of the screen, with each row
 * showing an item's name and tip. The constructor copies the given items into the dialog's own
 * list. onCreate sets up the window, binds a ZpAdapter that reads that same list, and wires the
 * close view to dismiss. setZpItems may be called before or after creation: it always refills the
 * list, and it refreshes the rows once the adapter exists.
 */
package com.zalbenia.android.jscf.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.ZpItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing the free gifts (赠品) of an order or cart: each gift's name and its tip.
 * setZpItems replaces the list while the sheet shows.
 */
public class ZpDialog extends Dialog {

    private final Activity activity;
    /**
     * Final and never replaced, so the adapter keeps seeing every refill that setZpItems makes.
     */
    private final List<ZpItem> zpItems = new ArrayList<ZpItem>();
    /**
     * Stays null until onCreate runs.
     */
    private ZpAdapter adapter;

    public ZpDialog(Activity activity, List<ZpItem> zpItems) {
        super(activity, R.style.AdDialogStyle);
        this.activity = activity;
        if (zpItems != null) {
            // Copies the caller's items, so later changes to the caller's list do not reach the
            // dialog; a null list leaves it empty.
            this.zpItems.addAll(zpItems);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the framework rejects window feature requests
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_zp);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full screen width, with the height wrapped to the content.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        adapter = new ZpAdapter();
        ((ListView) findViewById(R.id.lv_zp)).setAdapter(adapter);
        findViewById(R.id.tv_zp_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setZpItems(List<ZpItem> items) {
        zpItems.clear();
        if (items != null) {
            zpItems.addAll(items);
        }
        // Before onCreate there is no adapter yet; the items added here are picked up when
        // onCreate creates one.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private class ZpAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return zpItems.size();
        }

        @Override
        public ZpItem getItem(int position) {
            return zpItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates only when no recycled row is passed in; false leaves attaching the row
                // to the ListView.
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_dialog_zp, parent, false);
            }
            // Both texts are set on every call, so a recycled row never keeps the previous item's
            // text.
            ZpItem item = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_zp_name)).setText(item.getZpName());
            ((TextView) convertView.findViewById(R.id.tv_zp_tip)).setText(item.getZpTip());
            return convertView;
        }
    }
}
