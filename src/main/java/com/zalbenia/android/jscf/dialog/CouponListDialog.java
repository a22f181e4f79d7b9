/*
 * Lists a shop's coupons in a bottom-anchored dialog with a close icon. The constructor copies the
 * given coupons into its own list, and the inner adapter reads that list to fill one row per
 * coupon from the item layout. With no coupons the empty view is shown instead of rows.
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
import com.zalbenia.android.jscf.response.coupon.Coupon;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet of the shopping cart listing the coupons a shop offers: amount, the minimum spend
 * it needs, the activity and its validity.
 */
public class CouponListDialog extends Dialog {

    private final Activity activity;
    /**
     * Filled once in the constructor with the caller's elements, so later adds or removes on the
     * caller's list do not reach the dialog; a null list leaves it empty.
     */
    private final List<Coupon> coupons = new ArrayList<Coupon>();

    public CouponListDialog(Activity activity, List<Coupon> coupons) {
        super(activity, R.style.AdDialogStyle);
        this.activity = activity;
        if (coupons != null) {
            this.coupons.addAll(coupons);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_coupon_list);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        ListView listView = (ListView) findViewById(R.id.lv_coupon_list);
        // With zero coupons getCount returns 0 and the ListView shows tv_coupon_list_empty in
        // place of rows.
        listView.setEmptyView(findViewById(R.id.tv_coupon_list_empty));
        listView.setAdapter(new CouponAdapter());
        findViewById(R.id.iv_coupon_list_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private class CouponAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return coupons.size();
        }

        @Override
        public Coupon getItem(int position) {
            return coupons.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is returned as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is; every text view is set again below on each call,
            // so no earlier coupon's text stays in it.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_dialog_coupon, parent, false);
            }
            // Each row's text: an amount of 10 shows as "¥10", the minimum spend is the format
            // argument of the coupon_min_down string, and start time A with end time B shows as "A
            // - B".
            Coupon coupon = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_coupon_amount)).setText("¥" + coupon.getAmount());
            ((TextView) convertView.findViewById(R.id.tv_coupon_rule)).setText(
                    activity.getString(R.string.coupon_min_down, coupon.getMin_down()));
            ((TextView) convertView.findViewById(R.id.tv_coupon_name)).setText(coupon.getActName());
            ((TextView) convertView.findViewById(R.id.tv_coupon_time)).setText(
                    coupon.getStartTime() + " - " + coupon.getEndTime());
            return convertView;
        }
    }
}
