/*
 * Shows one row per notice type, with a logo, the newest release time and text, the type name and
 * an unread marker. getView reuses inflated rows through a holder stored in the row tag. On each
 * bind it reads the app type from Application, and that value decides whether a non-zero unread
 * count appears as a plain dot or as a numeric badge.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.response.MessageDataListVo;
import com.mobile.auth.R;

import java.util.ArrayList;

public class NoticeListAdapter extends BaseAdapter {

    private ArrayList<MessageDataListVo> noticeList;
    private Context context;
    // app type read from Application on each getView; 0 shows only the unread dot
    private int mode = 0;

    public NoticeListAdapter(Context context, ArrayList<MessageDataListVo> noticeList){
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
     * Overwritten by each getView call and used only within that call.
     */
    NoticeViewHolder holder;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_notice_list, null);

            holder = new NoticeViewHolder();
            holder.unreadDot = (TextView) convertView.findViewById(R.id.unread_count);
            holder.unreadBadge = (TextView) convertView.findViewById(R.id.unread_label);
            holder.typeName = (TextView) convertView.findViewById(R.id.type_name);
            holder.releaseText = (TextView) convertView.findViewById(R.id.release_text);
            holder.releaseTime = (TextView) convertView.findViewById(R.id.release_time);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(holder);
        } else {
            holder = (NoticeViewHolder) convertView.getTag();
        }

        // A null or empty logo skips loading and shows the default icon; loaded logos are resized
        // to 150 by 150.
        if(noticeList.get(position).getNoticeTypeLogo()!=null && !noticeList.get(position).getNoticeTypeLogo().equals("")) {
            com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.with(context).load(noticeList.get(position).getNoticeTypeLogo());
            request.resize(150, 150);
            request.placeholder(R.drawable.item_image_placeholder);
            request.error(R.drawable.item_image_placeholder);
            request.into(holder.icon);
        } else {
            com.squareup.picasso.Picasso.with(context).cancelRequest(holder.icon);
            holder.icon.setImageResource(R.drawable.item_image_placeholder);
        }

        // The mode is read again on every bind, so a change in app type takes effect the next time
        // rows are drawn.
        mode = Application.getInstance().getAppType();

        // Joining with "" turns each value into a string, and a null value shows as the text
        // "null".
        holder.releaseTime.setText(""+noticeList.get(position).getNewestReleaseTime());
        holder.releaseText.setText(""+noticeList.get(position).getNewestReleaseText());
        holder.typeName.setText(""+noticeList.get(position).getNoticeTypeName());

        // An unread count of "0" hides both markers in every mode; otherwise mode 0 shows the dot
        // and other modes the count.
        if("0".equals(noticeList.get(position).getNotReadNum())) {
            // INVISIBLE keeps the dot's space in the layout, while GONE removes the badge from it.
            holder.unreadDot.setVisibility(View.INVISIBLE);
            holder.unreadBadge.setVisibility(View.GONE);
            if (mode == 0) {
                holder.unreadDot.setVisibility(View.INVISIBLE);
                holder.unreadBadge.setVisibility(View.GONE);
            }
        } else {
            if (mode == 0) {
                holder.unreadDot.setVisibility(View.VISIBLE);
                holder.unreadBadge.setVisibility(View.GONE);
            } else {
                // The count is parsed as an int; anything above 99 is shown as "99+" at text size
                // 8, and anything else is shown as the raw string at size 10, so 120 gives 99+ and
                // 7 gives 7.
                int unreadNum = Integer.valueOf(noticeList.get(position).getNotReadNum());
                holder.unreadDot.setVisibility(View.GONE);
                holder.unreadBadge.setVisibility(View.VISIBLE);
                if (unreadNum > 99) {
                    holder.unreadBadge.setText("99+");
                    holder.unreadBadge.setTextSize(8);
                } else {
                    holder.unreadBadge.setText(""+noticeList.get(position).getNotReadNum());
                    holder.unreadBadge.setTextSize(10);
                }
            }
        }

        return convertView;
    }

    private class NoticeViewHolder {
        TextView unreadDot;
        TextView unreadBadge;
        TextView typeName;
        TextView releaseText;
        TextView releaseTime;
        ImageView icon;
    }

}
