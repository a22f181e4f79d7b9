/*
 * Lists purchase notices, each row showing a release time and the notice content rendered as HTML
 * with an underlined prompt appended. Tapping the content opens DaiGouOrderDetailActivity for that
 * notice's purchId, passed as "orderId". Rows are recycled through a holder kept in the view tag.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.zalbenia.android.jscf.R;

import com.zalbenia.android.jscf.activity.DaiGouOrderDetailActivity;
import com.zalbenia.android.jscf.response.NoticeTypeListDetialsVo;

import java.util.ArrayList;

public class PurchaseNoticeAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<NoticeTypeListDetialsVo> noticeList;

    public PurchaseNoticeAdapter(Context context, ArrayList<NoticeTypeListDetialsVo> noticeList) {
        this.context = context;
        this.noticeList = noticeList;
    }

    @Override
    public int getCount() {
        return noticeList.size();
    }

    @Override
    public Object getItem(int position) {
        return noticeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Shared holder field, reassigned on every getView call before it is used.
     */
    ViewHolder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_purchase_notice, null);
            holder = new ViewHolder();
            holder.releaseTimeText = (TextView) convertView.findViewById(R.id.tv_release_time);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_content_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Appending "" turns any value into text, so a null release time shows as "null".
        holder.releaseTimeText.setText(noticeList.get(position).getReleaseTime() + "");
        // The content is concatenated before parsing, so any markup inside it is interpreted by
        // Html.fromHtml along with the appended font tag.
        String s = noticeList.get(position).getPurchCont() + "<font color='#ff4e00'><u>立即查看>></u></font>";
        holder.contentText.setText(Html.fromHtml(s));
        final String noticeMsgId = noticeList.get(position).getNoticeMsgId();
        final String purchId = noticeList.get(position).getPurchId();
        // A new listener is set on each bind and replaces the previous item's, so the captured
        // purchId matches the row shown.
        holder.contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DaiGouOrderDetailActivity.class);
                // When purchId is null, the extra becomes the text "null" rather than a null
                // value.
                intent.putExtra("orderId", purchId + "");
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    private class ViewHolder {
        TextView releaseTimeText;
        TextView contentText;


    }

}
