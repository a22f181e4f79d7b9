/*
 * Shows notices with a picture, release time, title and description, and greys out expired ones.
 * Tapping the row or the area below the picture opens the notice's web address in
 * AdWebViewActivity, but only when the notice's failure flag is "0" and its address is not "#".
 * Views are cached in a holder stored in each row's tag, and every bind resets the picture, texts,
 * colors and listeners for the current notice.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.AdWebViewActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.response.NoticeTypeListDetialsVo;

import java.util.ArrayList;

public class NoticeListAdapter2  extends BaseAdapter {
    private ArrayList<NoticeTypeListDetialsVo> notices;
    private Context context;
    /**
     * Reassigned on each getView call; it always refers to the holder of the row being bound.
     */
    NoticeViewHolder holder;

    public NoticeListAdapter2(Context context, ArrayList<NoticeTypeListDetialsVo> notices){
        this.context=context;
        this.notices=notices;
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object getItem(int position) {
        return notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View convertView = view;

        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.item_notice_list2, null);

            holder = new NoticeViewHolder();
            // 通知时间
            holder.timeText = (TextView) convertView.findViewById(R.id.id_item_time);
            // title
            holder.titleText = (TextView) convertView.findViewById(R.id.id_item_title);
            // 副标题desc
            holder.descText = (TextView) convertView.findViewById(R.id.id_item_desc);
            //整体布局
            holder.itemLayout = (RelativeLayout)convertView.findViewById(R.id.id_relative_item);
            holder.statusText = (TextView)convertView.findViewById(R.id.id_has_failed_text);
            holder.badgeView = (TextView)convertView.findViewById(R.id.id_has_failed_message);
            holder.stateIcon = (ImageView)convertView.findViewById(R.id.id_message_show_item_status);
            convertView.setTag(holder);

            //图片
            holder.pictureView = (ImageView)convertView.findViewById(R.id.id_item_picture);
            holder.clickArea = (LinearLayout)convertView.findViewById(R.id.id_click_area);
            convertView.setTag(holder);
        }else{
            holder = (NoticeViewHolder)convertView.getTag();
        }

        // Only a non-null, non-empty picture address starts a load; otherwise the row shows the
        // default picture.
        if(notices.get(i).getActiviPic()!= null && !notices.get(i).getActiviPic().equals("")){
            com.squareup.picasso.RequestCreator imageRequest = com.squareup.picasso.Picasso.with(context).load(notices.get(i).getActiviPic());
            // Picasso decodes the picture at 800×260 before placing it, with the default picture
            // shown while loading and after a failure.
            imageRequest.resize(800, 260);// 指定图片允许的最大宽度和高度
            imageRequest.placeholder(R.drawable.item_image_placeholder);// 默认显示的图片
            imageRequest.error(R.drawable.item_image_placeholder);// 加载失败显示的图片
            imageRequest.into(holder.pictureView);// 将图片设置给imageView
        }else{
            // Cancelling first stops a load still pending from this recycled view's previous
            // notice from later replacing the default picture.
            com.squareup.picasso.Picasso.with(context).cancelRequest(holder.pictureView);
            holder.pictureView.setImageResource(R.drawable.item_image_placeholder);
        }
        holder.timeText.setText(""+notices.get(i).getReleaseTime());
        holder.titleText.setText(""+notices.get(i).getActiviTitle());
        holder.descText.setText(""+notices.get(i).getActiviDesc());

        notices.get(i).getNoticeMsgId();
        // Both values are captured as finals so the click listeners of this bind use the current
        // notice, not whichever notice the view shows later.
        final String href =notices.get(i).getActiviHref();
        final String hasFailed = notices.get(i).getHasFailed();
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only a flag of "0" reacts to a tap. An address of "#" means the tap opens
                // nothing; any other address is passed as adUrl, with isFromQuickBtn set to 1.
                if(hasFailed.equals("0")){
                    //网页地址
                    if(!href.equals("#")) {
                        Intent intent = new Intent(context, AdWebViewActivity.class);
                        intent.putExtra("adUrl", ""+href);
                        intent.putExtra("isFromQuickBtn", 1);
                        context.startActivity(intent);
                    }
                    Application.getInstance().getAppType();
                }
            }
        });
        // The area below the picture gets the same behavior as the whole row.
        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(hasFailed.equals("0")){
                    //网页地址
                    if(!href.equals("#")) {
                        Intent intent = new Intent(context, AdWebViewActivity.class);
                        intent.putExtra("adUrl", ""+href);
                        intent.putExtra("isFromQuickBtn", 1);
                        context.startActivity(intent);
                    }
                    Application.getInstance().getAppType();

                }
            }
        });

        // A flag of "1" disables the row, greys its texts and shows the failed icon and badge.
        // Every other value, including ones that are neither "0" nor "1", gets the normal colors
        // and success icon.
        if(notices.get(i).getHasFailed().equals("1")){
            holder.itemLayout.setEnabled(false);
            holder.titleText.setTextColor(Color.parseColor("#BCBCBC"));
            holder.descText.setTextColor(Color.parseColor("#BCBCBC"));
            holder.statusText.setTextColor(Color.parseColor("#BCBCBC"));
            holder.stateIcon.setBackgroundResource(R.drawable.ic_notice_failed);
            holder.badgeView.setVisibility(View.VISIBLE);
        }else {
            holder.itemLayout.setEnabled(true);
            holder.titleText.setTextColor(Color.parseColor("#323232"));
            holder.descText.setTextColor(Color.parseColor("#808080"));
            holder.statusText.setTextColor(Color.parseColor("#323232"));
            holder.stateIcon.setBackgroundResource(R.drawable.ic_notice_success);
            holder.badgeView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    private class NoticeViewHolder{
        // 通知时间
        TextView timeText;
        // title
        TextView titleText;
        // 副标题desc
        TextView descText;
        //整体布局
        RelativeLayout itemLayout;
        //是否失效状态
        TextView statusText;
        //失效时显示
        TextView badgeView;
        //状态图标
        ImageView stateIcon;
        //图下面的可点击区域
        LinearLayout clickArea;
        //图片
        ImageView pictureView;
    }
}
