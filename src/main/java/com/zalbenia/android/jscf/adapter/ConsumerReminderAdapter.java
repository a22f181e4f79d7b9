/*
 * Shows consumption reminder notices as rows of release time and HTML-formatted content. The text
 * comes from the consumption content when it is non-null and otherwise from the pick content. When
 * the notice carries a non-empty order id, an underlined coloured "View now>>" suffix is appended
 * before Html.fromHtml parses the string.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.NoticeTypeListDetialsVo;

import java.util.ArrayList;

/**
 * 消费提醒
 * 
 */
public class ConsumerReminderAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<NoticeTypeListDetialsVo> listData;
    /**
     * mHolder is a field rather than a local, so after each bind it refers to the holder of the
     * most recently bound row.
     */
    MyHolder mHolder;

    public ConsumerReminderAdapter(Context context, ArrayList<NoticeTypeListDetialsVo> listData) {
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

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.consumer_reminder_item, null);

            mHolder = new MyHolder();
            mHolder.tv_realseTime = (TextView) view.findViewById(R.id.tv_realseTime);
            mHolder.tv_consCont = (TextView) view.findViewById(R.id.tv_consCont);
            view.setTag(mHolder);
        } else {
            mHolder = (MyHolder) view.getTag();
        }
        // Concatenating "" converts the release time to text; a null value becomes the string
        // "null".
        mHolder.tv_realseTime.setText(listData.get(position).getReleaseTime() + "");
        String orderId = listData.get(position).getOrderId();
        // Only null switches to getPickCont; an empty consumption content is still used as is. The
        // order-id check treats null and "" alike, and either one omits the suffix.
        if (listData.get(position).getConsCont() != null) {
            if (orderId != null && orderId.length() > 0) {
                String conStr = listData.get(position).getConsCont()
                        +"<font color='#ff4e00'><u>立即查看>></u></font>";
                // Html.fromHtml renders any markup inside the content itself, and the font tag
                // colours the suffix.
                Spanned sp=Html.fromHtml(conStr);
                mHolder.tv_consCont.setText(sp);
            } else {
                String conStr = listData.get(position).getConsCont();
                Spanned sp=Html.fromHtml(conStr);
                mHolder.tv_consCont.setText(sp);
            }
            
        } else {
            if (orderId != null && orderId.length() > 0) {
                // If the pick content is also null, concatenation yields text beginning with
                // "null" before the suffix.
                String conStr = listData.get(position).getPickCont()
                        +"<font color='#ff4e00'><u>立即查看>></u></font>";
                Spanned sp=Html.fromHtml(conStr);
                mHolder.tv_consCont.setText(sp);
            } else {
                String conStr = listData.get(position).getPickCont();
                Spanned sp=Html.fromHtml(conStr);
                mHolder.tv_consCont.setText(sp);
            }
        }
        
        return view;
    }

    private class MyHolder {
        TextView tv_realseTime;
        TextView tv_consCont;

    }
}
