/*
 * Shows notices as rows of release time and HTML-rendered text. The text comes from the item's
 * consCont, or from pickCont when consCont is null. When the item carries a non-empty order id, a
 * fixed orange, underlined label is appended after the text. Rows are reused through a holder kept
 * in each view's tag.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.NoticeTypeListDetialsVo;

import java.util.ArrayList;

public class NoticeAdapter2 extends BaseAdapter
{
    private Context context;
    private ArrayList<NoticeTypeListDetialsVo> items;
    /**
     * Holder for the row being bound. It is reassigned on every getView call.
     */
    NoticeViewHolder holder;

    public NoticeAdapter2(Context context, ArrayList<NoticeTypeListDetialsVo> items)
    {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount()
    {
        return this.items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.notice_list_item, null);
            holder = new NoticeViewHolder();

            holder.titleText = (TextView) convertView.findViewById(R.id.tv_release_time);
            holder.contentText = (TextView) convertView.findViewById(R.id.short_content);

            convertView.setTag(holder);
        }
        else
        {
            holder = (NoticeViewHolder) convertView.getTag();
        }
        // Adding an empty string turns any time value, including null, into text; null becomes
        // "null".
        holder.titleText.setText(items.get(position).getReleaseTime()+"");
        String id = items.get(position).getOrderId();

        // consCont takes priority: pickCont is used only when consCont is null, even if consCont
        // is an empty string.
        if(items.get(position).getConsCont()!=null){
            if (id!=null && id.length()>0) {
                // The label is appended as HTML markup, so Html.fromHtml renders it with color and
                // underline instead of showing the tags.
                String introduction = (items.get(position).getConsCont() + "<font color='#ff4e00'><u>"+"立即查看>></u></font>");
                holder.contentText.setText(Html.fromHtml(introduction));
            } else {
                String introduction = (items.get(position).getConsCont());
                holder.contentText.setText(Html.fromHtml(introduction));
            }
        }else{
            if (id!=null && id.length()>0) {
                String introduction = (items.get(position).getPickCont() + "<font color='#ff4e00'><u>"+"立即查看>></u></font>");
                holder.contentText.setText(Html.fromHtml(introduction));
            } else {
                String introduction = (items.get(position).getPickCont());
                holder.contentText.setText(Html.fromHtml(introduction));
            }
        }
        return convertView;
    }

    private class NoticeViewHolder
    {
        TextView titleText;
        TextView contentText;
    }

}
