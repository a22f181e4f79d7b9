/*
 * Builds one list row per red bag record, with every row styled by the single state string given
 * at construction. getView inflates a new row or reuses an old one, keeps the row's child views in
 * a MyHolder stored as the view tag, applies the state styling, then fills the price, threshold,
 * title, phone tip, channel tip and validity text from the record at that position. The adapter
 * reads the list it was handed, so changes to that list appear after the hosting view refreshes.
 * ToDBC is a standalone static string helper with no shared state.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.MyRedBagDetialsVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

public class MyRedUpdateBagDetialAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<MyRedBagDetialsVo> listData;

    /**
     * Holds the row currently being bound. It is reassigned on every getView call, so it only
     * means something during that call.
     */
    MyHolder mHolder;
    /**
     * Only the last character of this state string is checked, and the same value applies to every
     * row.
     */
    private String isUpdate;

    public MyRedUpdateBagDetialAdapter(Context context,
                                       ArrayList<MyRedBagDetialsVo> addressList,
                                       String isUpdate) {
        this.context = context;
        listData = addressList;
        this.isUpdate = isUpdate;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the position, so ids do not stay with a record when the list
        // changes.
        return position;
    }

    /**
     * Maps characters one at a time: 12288 becomes a plain space (32), and any char strictly
     * between 65280 and 65375 is shifted down by 65248, so 65281 becomes 33 ('!'). All other chars
     * pass through unchanged, and an empty input gives an empty string.
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                // continue skips the range check for the char that was just replaced.
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no row to reuse, a new row is inflated and its children are looked up once.
        // Otherwise the cached holder is read back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.red_bag_detial_item, null);
            mHolder = new MyHolder();
            mHolder.tv_redbagPrice = (TextView) convertView
                    .findViewById(R.id.tv_redbagPrice);
            mHolder.tv_redBagAdvance = (TextView) convertView
                    .findViewById(R.id.tv_redBagAdvance);
            mHolder.tv_title = (TextView) convertView
                    .findViewById(R.id.tv_title);
            mHolder.tv_tipOne = (TextView) convertView
                    .findViewById(R.id.tv_tipOne);
            mHolder.tv_tipTwo = (TextView) convertView
                    .findViewById(R.id.tv_tipTwo);
            mHolder.tv_tipThree = (TextView) convertView
                    .findViewById(R.id.tv_tipThree);
            mHolder.tv_validity = (TextView) convertView
                    .findViewById(R.id.tv_validity);
            mHolder.tv_comingValidity = (TextView) convertView
                    .findViewById(R.id.tv_comingValidity);
            mHolder.ll_bg = (LinearLayout) convertView
                    .findViewById(R.id.ll_bg);
            mHolder.tv_top = (TextView) convertView
                    .findViewById(R.id.tv_top);
            mHolder.img_outDate = (ImageView) convertView
                    .findViewById(R.id.img_outDate);

            // Storing the holder as the tag lets a reused row skip every findViewById.
            convertView.setTag(mHolder);
        } else {
            mHolder = (MyHolder) convertView.getTag();
        }

        // Item styling depends on the red bag state suffix
        if (isUpdate.endsWith("1")) {
            // Suffix 1 gets the orange background and red text. A suffix other than 1, 3 or 4
            // changes nothing, so a reused row keeps whatever styling it had last.
            mHolder.ll_bg.setBackgroundResource(R.drawable.orange_red_bag);
            mHolder.tv_redbagPrice.setTextColor(context.getResources().getColor(R.color.red_unpress));
            mHolder.tv_top.setTextColor(context.getResources().getColor(R.color.red_unpress));
            mHolder.tv_comingValidity.setTextColor(context.getResources().getColor(R.color.red_unpress));
            mHolder.img_outDate.setBackgroundResource(R.color.white);
            mHolder.tv_validity.setTextColor(context.getResources().getColor(R.color.red_unpress));
        } else if (isUpdate.endsWith("3")) {
            mHolder.img_outDate.setBackgroundResource(R.drawable.used_bg);
            mHolder.ll_bg.setBackgroundResource(R.drawable.red_bag_item_bg);
            mHolder.tv_redbagPrice.setTextColor(context.getResources().getColor(R.color.GreyWhite));
            mHolder.tv_top.setTextColor(context.getResources().getColor(R.color.GreyWhite));
            mHolder.tv_comingValidity.setTextColor(context.getResources().getColor(R.color.GreyWhite));
            mHolder.tv_comingValidity.setVisibility(View.INVISIBLE);

        } else if (isUpdate.endsWith("4")) {
            mHolder.img_outDate.setBackgroundResource(R.drawable.outdate_bg);
            mHolder.ll_bg.setBackgroundResource(R.drawable.red_bag_item_bg);
            mHolder.tv_redbagPrice.setTextColor(context.getResources().getColor(R.color.GreyWhite));
            mHolder.tv_top.setTextColor(context.getResources().getColor(R.color.GreyWhite));
            mHolder.tv_comingValidity.setTextColor(context.getResources().getColor(R.color.GreyWhite));
            mHolder.tv_comingValidity.setVisibility(View.INVISIBLE);
        }


        // This fallback period text is shown when expireTime is null.
        String starttime = "2016.01.01";
        String endtime = "2016.01.01";
        if (listData.get(position).getExpireTime() != null) {
            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy.MM.dd");
            // Open and expire values are seconds scaled to milliseconds (1500 becomes 1500000),
            // then formatted as year.month.day in GMT+8 whatever the device zone is. Only
            // expireTime is null-checked before both are converted.
            Long startTime = Long.valueOf(listData.get(position)
                    .getOpenTime())
                    * 1000;
            Long endTime = Long.valueOf(listData.get(position).getExpireTime())
                    * 1000;
            sdfDate.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            starttime = sdfDate.format(startTime);
            endtime = sdfDate.format(endTime);
        }

        mHolder.tv_redbagPrice.setText(listData.get(position)
                .getAmount());

        // A refMoney of exactly "0" hides the threshold label. Any other value is placed in the
        // label, and VISIBLE is set again so a reused row that had hidden the label shows it.
        if (listData.get(position).getRefMoney().equals("0")) {
            mHolder.tv_redBagAdvance.setVisibility(View.GONE);
        } else {
            mHolder.tv_redBagAdvance.setVisibility(View.VISIBLE);
            mHolder.tv_redBagAdvance.setText("满"
                    + listData.get(position).getRefMoney() + "元可用");
        }
        mHolder.tv_title.setText(listData.get(position).getTypeName());

        // substring(7) keeps the characters from index 7 onward, so an 11-digit phone number
        // yields its last four digits. A value shorter than 7 characters throws.
        mHolder.tv_tipOne.setText("限手机尾号为 "
                + listData.get(position).getPhoneNo().substring(7) + " 的用户使用");

        // Channels 1, 2 and 3 each get a fixed label. Any other value leaves the text as it was,
        // so a reused row can show a label from an earlier record.
        if (listData.get(position).getChannel().equals("1")) {
            mHolder.tv_tipTwo.setText("APP专享");
        } else if (listData.get(position).getChannel().equals("2")) {
            mHolder.tv_tipTwo.setText("微信专享");
        } else if (listData.get(position).getChannel().equals("3")) {
            mHolder.tv_tipTwo.setText("其他渠道");
        }

        // The third tip repeats the amount already shown in the price view.
        mHolder.tv_tipThree.setText(listData.get(position)
                .getAmount());

        mHolder.tv_validity.setText("有效期 " + starttime + "-" + endtime);
        // A null expireDay clears the text, so a recycled view keeps no previous text.
        if (listData.get(position).getExpireDay() != null) {
            mHolder.tv_comingValidity
                    .setText("还有" + listData.get(position).getExpireDay() + "天过期");
        } else {
            mHolder.tv_comingValidity.setText("");
        }

        return convertView;
    }

    /**
     * Caches the row's child views so that rebinding a reused row needs no view lookups.
     */
    private class MyHolder {
        ImageView img_outDate;
        TextView tv_comingValidity, tv_validity, tv_redbagPrice,
                tv_redBagAdvance, tv_title, tv_tipOne, tv_tipTwo, tv_tipThree,tv_top;
        LinearLayout ll_bg;
    }
}
