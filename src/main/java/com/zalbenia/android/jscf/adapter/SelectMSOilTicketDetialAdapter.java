/*
 * Binds couponSnMSListVo records to rows of the small_slectt_oil_ticket layout, using the same
 * steps as the FX adapter. Each getView call inflates or reuses a row and caches its views in a
 * MyHolder tag. It then styles the row by availability, formats the open and deadline times into a
 * validity range, and fills in the amount, threshold and tip text. Last, it applies the selection
 * look chosen by isUpdate. In the default mode each row's selected state is looked up by position
 * in the static NewFuleTicketSelectActivity.msSelectStates, which that activity must fill and keep
 * in step with listData before the list draws.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.NewFuleTicketSelectActivity;
import com.zalbenia.android.jscf.response.couponSnMSListVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

public class SelectMSOilTicketDetialAdapter extends BaseAdapter {
    /**
     * Reassigned on every getView call before use; no row state survives in it between calls.
     */
    MyHolder mHolder;
    private Context context;
    private ArrayList<couponSnMSListVo> listData;
    /**
     * Constructor-fixed mode; must be non-null because getView calls equals on it against "0" and
     * "4".
     */
    private String isUpdate;

    public SelectMSOilTicketDetialAdapter(Context context, ArrayList<couponSnMSListVo> listData, String isUpdate) {
        this.context = context;
        // The caller's list is kept by reference, not copied, so the row count and contents follow
        // that list when the view rebinds.
        this.listData = listData;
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
        // Ids are plain positions, so they are not stable when items shift.
        return position;
    }

    /**
     * Builds a new string from input in which 12288 maps to 32 and any char strictly between 65280
     * and 65375 drops by 65248 (65300 becomes 52); other chars are unchanged. A null input throws.
     */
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its MyHolder in the tag; only a freshly inflated row
        // needs the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.small_slectt_oil_ticket, null);
            mHolder = new MyHolder();
            mHolder.tv_redbagPrice = (TextView) convertView.findViewById(R.id.tv_redbagPrice);
            mHolder.tv_redBagAdvance = (TextView) convertView.findViewById(R.id.tv_redBagAdvance);
            mHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            mHolder.tv_tipOne = (TextView) convertView.findViewById(R.id.tv_tipOne);
            mHolder.tv_tipTwo = (TextView) convertView.findViewById(R.id.tv_tipTwo);
            mHolder.tv_tipThree = (TextView) convertView.findViewById(R.id.tv_tipThree);
            mHolder.tv_validity = (TextView) convertView.findViewById(R.id.tv_validity);
            mHolder.tv_comingValidity = (TextView) convertView.findViewById(R.id.tv_comingValidity);
            mHolder.ll_bg = (LinearLayout) convertView.findViewById(R.id.ll_bg);
            mHolder.ll_twoBg = (LinearLayout) convertView.findViewById(R.id.ll_twoBg);
            mHolder.tv_top = (TextView) convertView.findViewById(R.id.tv_top);
            mHolder.rl_all = (RelativeLayout) convertView.findViewById(R.id.rl_all);
            mHolder.img_red_select = (ImageView) convertView.findViewById(R.id.img_red_select);
            mHolder.img_outDate = (ImageView) convertView.findViewById(R.id.img_outDate);
            convertView.setTag(mHolder);
        } else {
            mHolder = (MyHolder) convertView.getTag();
        }

        // getAccess must be non-null. Recycled rows keep any property that only the other branch
        // sets, and ll_bg may still be overwritten by the selection block below.
        if (listData.get(position).getAccess().equals("1")) {
            //可用
            mHolder.ll_bg.setBackgroundResource(R.drawable.orange_red_bag);
            mHolder.tv_redbagPrice.setTextColor(context.getResources().getColor(R.color.red_unpress));
            mHolder.tv_top.setTextColor(context.getResources().getColor(R.color.red_unpress));
            mHolder.tv_comingValidity.setTextColor(context.getResources().getColor(R.color.red_unpress));
            mHolder.img_red_select.setVisibility(View.VISIBLE);
            mHolder.ll_twoBg.setVisibility(View.GONE);
            mHolder.tv_validity.setTextColor(context.getResources().getColor(R.color.red_unpress));
            mHolder.img_outDate.setVisibility(View.INVISIBLE);

        } else {
            //不可用
            mHolder.ll_bg.setBackgroundResource(R.drawable.orange_red_bag);
            mHolder.tv_redbagPrice.setTextColor(context.getResources().getColor(R.color.red_unpress));
            mHolder.tv_top.setTextColor(context.getResources().getColor(R.color.red_unpress));
            mHolder.tv_comingValidity.setTextColor(context.getResources().getColor(R.color.GreyWhite));

            mHolder.img_red_select.setVisibility(View.INVISIBLE);
            mHolder.img_outDate.setBackgroundResource(R.drawable.bumanzu);
            mHolder.img_outDate.setVisibility(View.VISIBLE);
            mHolder.ll_twoBg.setVisibility(View.VISIBLE);
            mHolder.ll_twoBg.setBackgroundResource(R.drawable.notuse_icon);
        }

        // Fixed range shown whenever getDeadline returns null.
        String begin = "2016.01.01";
        String end = "2016.12.01";
        // openTime is parsed without its own null check, so a record with a deadline but a missing
        // or non-numeric openTime makes Long.valueOf throw.
        if (listData.get(position).getDeadline() != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            String s_begin = "";
            String s_end = "";

            // times are in seconds
            Long l_begin = Long.valueOf(listData.get(position).getOpenTime()) * 1000;
            Long l_end = Long.valueOf(listData.get(position).getDeadline()) * 1000;
            // Seconds times 1000 give the milliseconds that format expects for a Number (60
            // becomes 60000). Pinning the zone to GMT+8 keeps the printed day the same on every
            // device.
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            s_begin = sdf.format(l_begin);
            s_end = sdf.format(l_end);
            begin = s_begin.toString();
            end = s_end.toString();
        }

        mHolder.tv_redbagPrice.setText(listData.get(position).getAmount());
        // Exactly "0" hides the threshold line; any other string, including "0.00", shows it. A
        // null value throws.
        if (listData.get(position).getMinDown().equals("0")) {
            mHolder.tv_redBagAdvance.setVisibility(View.GONE);
        } else {
            mHolder.tv_redBagAdvance.setVisibility(View.VISIBLE);
            mHolder.tv_redBagAdvance.setText("满" + listData.get(position)
                    .getMinDown() + "元可用");
        }

        mHolder.tv_title.setText(listData.get(position).getItemType());

        //tipThree
        mHolder.tv_tipThree.setText("\u2022 \u9650" + listData.get(position).getShipName() + "\u4f7f\u7528");
        mHolder.tv_tipThree.setVisibility(View.VISIBLE);
        //tipOne
        mHolder.tv_tipOne.setText("\u2022 \u9650手机尾号为 " + listData.get(position).getPhoneEnd() + " 的用户使用");
        //tipTwo
        if (listData.get(position).getRefChannels().equals("1")) {
            mHolder.tv_tipTwo.setText("\u2022 APP下单专享");
        } else if (listData.get(position).getRefChannels().equals("2")) {
            mHolder.tv_tipTwo.setText("\u2022 微信专享");
        } else if (listData.get(position).getRefChannels().equals("3")) {
            mHolder.tv_tipTwo.setText("\u2022 其他渠道");
        }

        mHolder.tv_validity.setText("有效期 " + begin + "-" + end);


        // Placed after the availability styling so its ll_bg choice overrides it. Mode "0"
        // highlights only the first row, and mode "4" clears every highlight.
        if (isUpdate.equals("0")) {
            if (position == 0) {
                mHolder.img_red_select.setBackgroundResource(R.drawable.select_icon1);
                mHolder.ll_bg.setBackgroundResource(R.drawable.mb_select_icon);
            } else {
                mHolder.img_red_select.setBackgroundResource(R.drawable.noselect_icon1);
                mHolder.ll_bg.setBackgroundResource(R.drawable.orange_red_bag);
            }
        } else if (isUpdate.equals("4")) {
            mHolder.img_red_select.setBackgroundResource(R.drawable.noselect_icon1);
            mHolder.ll_bg.setBackgroundResource(R.drawable.orange_red_bag);
        } else {
            // msSelectStates must contain an entry for every position, or get throws. Unlike the FX
            // adapter, any number of rows can show as selected here.
            if (NewFuleTicketSelectActivity.msSelectStates.get(position)) {
                mHolder.img_red_select.setBackgroundResource(R.drawable.select_icon1);
                mHolder.ll_bg.setBackgroundResource(R.drawable.mb_select_icon);
            } else {
                mHolder.img_red_select.setBackgroundResource(R.drawable.noselect_icon1);
                mHolder.ll_bg.setBackgroundResource(R.drawable.orange_red_bag);
            }
        }
        return convertView;
    }

    /**
     * Per-row cache of child views, attached as the row's tag when the row is inflated.
     */
    private class MyHolder {
        ImageView img_red_select, img_outDate;
        TextView tv_redbagPrice, tv_redBagAdvance, tv_title, tv_tipOne, tv_tipTwo, tv_tipThree, tv_validity, tv_comingValidity, tv_top;
        RelativeLayout rl_all;
        LinearLayout ll_bg, ll_twoBg;
    }
}
