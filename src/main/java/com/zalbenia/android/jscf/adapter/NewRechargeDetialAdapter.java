/*
 * Binds each recharge history entry to a row showing the phone number in groups, the status (red
 * while recharging, grey otherwise), the creation time, the amount with a currency sign and a
 * memo. getView reuses rows through a holder stored as the view tag. formatPrice turns the amount
 * string into a grouped two-decimal figure by way of BigDecimal. ToDBC is a standalone static
 * helper and is not called by the code here.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.NewRechargeListVo;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class NewRechargeDetialAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference; each entry needs a non-null state, a phone string of at least 11
     * characters and a numeric total price, because getView uses them without checks.
     */
    private ArrayList<NewRechargeListVo> listData;

    public NewRechargeDetialAdapter(Context context, ArrayList<NewRechargeListVo> listData) {
        super();
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    // 全角字符转半角
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    MyHolder mHolder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.new_recharge_history_list_item, null);
            mHolder = new MyHolder();
            mHolder.tv_top = (TextView) convertView.findViewById(R.id.tv_top);
            mHolder.tv_creatTime = (TextView) convertView.findViewById(R.id.tv_creatTime);
            mHolder.tv_useMoney = (TextView) convertView.findViewById(R.id.tv_useMoney);
            mHolder.tv_tips = (TextView) convertView.findViewById(R.id.tv_tips);
            mHolder.tv_States = (TextView) convertView.findViewById(R.id.tv_States);
            mHolder.tv_topDivider = (TextView) convertView.findViewById(R.id.tv_topDivider);
            convertView.setTag(mHolder);
        } else {
            mHolder = (MyHolder) convertView.getTag();
        }

        // Only the first row shows the top divider; the else branch hides it again on rows
        // recycled from position 0.
        if (position == 0) {
            mHolder.tv_topDivider.setVisibility(View.VISIBLE);
        } else {
            mHolder.tv_topDivider.setVisibility(View.GONE);
        }

        String Order_state = listData.get(position).getOrder_state();
        // The status text is shown as received, and only the exact value "充值中" gets the red
        // colour.
        if (Order_state.equals("充值中")) {
            mHolder.tv_States.setText(Order_state);
            mHolder.tv_States.setTextColor(Color.parseColor("#ff0000"));
        } else {
            mHolder.tv_States.setText(Order_state);
            mHolder.tv_States.setTextColor(Color.parseColor("#808080"));
        }
        mHolder.tv_creatTime.setText(listData.get(position).getCreate_time());

        String vpayNo = listData.get(position).getVpay_phone();

        // 手机号按 3-4-4 分段显示
        vpayNo = vpayNo.substring(0,3)+" "+vpayNo.substring(3,7)+" "+vpayNo.substring(7,11);
        mHolder.tv_top.setText(vpayNo);
        // The amount is prefixed with the full-width yen sign.
        mHolder.tv_useMoney.setText("\uffe5" + formatPrice(listData.get(position).getTotal_price()));
        mHolder.tv_tips.setText(listData.get(position).getMemo());
        return convertView;
    }

    private class MyHolder {
        TextView tv_top;
        TextView tv_States;
        TextView tv_creatTime;
        TextView tv_useMoney;
        TextView tv_tips;
        TextView tv_topDivider;
    }

    /**
     * BigDecimal keeps the string's exact decimal value before it is rounded to two places:
     * "1234.5" gives "1,234.50" and "0" gives "0.00". A null or non-numeric price throws.
     */
    protected String formatPrice(String price) {
        String string = "";
        String prices = price;
        if (prices.equals("0")) {
            string = "0.00";
        } else {
            string = prices;
        }
        DecimalFormat format = new DecimalFormat("##,###,###,###,##0.00");
        prices = format.format(new BigDecimal(string));
        return prices;
    }
}
