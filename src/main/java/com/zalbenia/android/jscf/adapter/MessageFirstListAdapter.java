/*
 * Binds message-category records to recycled rows: a category logo, the category name, the newest
 * message text and time, and an unread badge. Each bind reads the login state from the Application
 * singleton into isLogin and then chooses the badge. A logged-out user sees iv_noMessageNum. A
 * logged-in user with zero unread sees neither badge, and one with unread messages sees
 * iv_messageNum showing the count, capped at "99+". formatPrice is a separate helper that renders
 * a numeric string with grouping and two decimals.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.response.MessageDataListVo;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MessageFirstListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<MessageDataListVo> listData;

    /**
     * Overwritten at every bind, so the initial 0 only holds until the first row is drawn; 0 is
     * treated as logged out.
     */
    private int isLogin=0;//是否登录消息显示

    MyHolder mHolder;

    public MessageFirstListAdapter(Context context, ArrayList<MessageDataListVo> listData) {
        this.context = context;
        this.listData = listData;
    }


    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int i) {
        return listData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        View row = view;

        if (row == null) {

            row = LayoutInflater.from(context).inflate(R.layout.message_first_list_item, null);

            mHolder = new MyHolder();

            mHolder.iv_noMessageNum = (TextView) row.findViewById(R.id.iv_noMessageNum);
            mHolder.iv_messageNum = (TextView) row.findViewById(R.id.iv_messageNum);
            mHolder.tv_noticeTitle = (TextView) row.findViewById(R.id.tv_noticeTitle);
            mHolder.tv_noticeContent = (TextView) row.findViewById(R.id.tv_noticeContent);
            mHolder.tv_noticeReleaseTime = (TextView) row.findViewById(R.id.tv_noticeReleaseTime);
            mHolder.iv_messageCenter = (ImageView) row.findViewById(R.id.iv_messageCenter);

            row.setTag(mHolder);
        } else {
            mHolder = (MyHolder) row.getTag();
        }


        // A null or empty logo URL cancels any pending load on the recycled view and shows the
        // default image; otherwise the logo is decoded to 150 by 150 pixels.
        if(listData.get(i).getNoticeTypeLogo() == null || listData.get(i).getNoticeTypeLogo().equals("")){
            Picasso.with(context).cancelRequest(mHolder.iv_messageCenter);
            mHolder.iv_messageCenter.setImageResource(R.drawable.default_bg_img);
        }
        else{
            Picasso.with(context).load(listData.get(i).getNoticeTypeLogo())
                    .resize(150,150)
                    .placeholder(R.drawable.default_bg_img)
                    .error(R.drawable.default_bg_img)
                    .into(mHolder.iv_messageCenter);
        }

            // Reading the state on every bind lets rows follow a login change the next time they
            // are redrawn.
            isLogin= Application.getInstance().getLoginState();//未登录0

        // Prefixing "" shows a null field as the text "null" rather than passing null.
        mHolder.tv_noticeReleaseTime.setText(""+listData.get(i).getNewestReleaseTime());
        mHolder.tv_noticeContent.setText(""+listData.get(i).getNewestReleaseText());//最新消息
        mHolder.tv_noticeTitle.setText(""+listData.get(i).getNoticeTypeName());//消息种类

        // The unread count is compared as a string, so only the exact string "0" takes this
        // branch. In the logged-in case the else branch needs the value to parse as an integer.
        if ("0".equals(listData.get(i).getNotReadNum())){//未读消息是0
            // Both badges are hidden first; the block below then shows iv_noMessageNum only for a
            // logged-out user.
            mHolder.iv_noMessageNum.setVisibility(View.INVISIBLE);
            mHolder.iv_messageNum.setVisibility(View.GONE);
            if (isLogin==0){//未登录显示
                mHolder.iv_noMessageNum.setVisibility(View.VISIBLE);
                mHolder.iv_messageNum.setVisibility(View.GONE);
            }
        }else {//未读消息不为0

            if (isLogin==0){//未登录显示
                mHolder.iv_noMessageNum.setVisibility(View.VISIBLE);
                mHolder.iv_messageNum.setVisibility(View.GONE);
            }else {
                int intValue=Integer.valueOf(listData.get(i).getNotReadNum());
                mHolder.iv_noMessageNum.setVisibility(View.GONE);
                mHolder.iv_messageNum.setVisibility(View.VISIBLE);
                // Example: 150 shows "99+" at size 8, while 7 shows "7" at size 10. Both branches
                // set the size because a recycled view may still have the other one.
                if (intValue>99){
                    mHolder.iv_messageNum.setText("99"+"+");
                    mHolder.iv_messageNum.setTextSize(8);
                }else {
                    mHolder.iv_messageNum.setText("" + listData.get(i).getNotReadNum());
                    mHolder.iv_messageNum.setTextSize(10);
                }
            }
        }

        return row;
    }

    /**
     * Cached child views of one message-category row.
     */
    private class MyHolder {

            ImageView iv_messageCenter;
            TextView tv_noticeContent;
            TextView tv_noticeTitle;
            TextView tv_noticeReleaseTime;
            TextView iv_noMessageNum;
            TextView iv_messageNum;

    }

    /**
     * Formats a decimal string with grouping separators and exactly two fraction digits using the
     * default locale's symbols. In an English locale, "1234.5" becomes "1,234.50" and "0" becomes
     * "0.00". The input must be non-null and must parse as a double.
     */
    protected String formatPrice(String price) {

        if (price.equals("0")) {
            price = "0.00";
        }

        // The "0.00" tail forces at least one integer digit and two fraction digits, and the last
        // group of the pattern sets the grouping size to three digits.
        DecimalFormat df = new DecimalFormat("##,###,###,###,##0.00");

        double tempPrice = Double.valueOf(price);
        return df.format(tempPrice);
    }



}
