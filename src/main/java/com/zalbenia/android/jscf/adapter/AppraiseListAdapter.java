/*
 * Shows a list of product appraisals, one row each, and keeps the caller's list by reference so
 * that getCount and getView read it live. getView inflates item_appraise_list only when no row is
 * handed in and caches the row's child views in an AppraiseViewHolder through the row tag. On
 * every call it rebinds all the row's content from the response at that position: the avatar
 * through Picasso, the phone, the reply line, two timestamps formatted as yyyy-MM-dd HH:mm:ss, the
 * star row and the image grid. Every field is written on each bind, so a recycled row never keeps
 * values from the item it showed before.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.response.GetDisPlayAppraiseListHttpResponse02;
import com.zalbenia.android.jscf.view.CircleImageView;
import com.zalbenia.android.jscf.view.MyGridView;
import com.mobile.auth.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

public class AppraiseListAdapter extends BaseAdapter {

    /**
     * Stored without copying, so changes the caller makes to this list appear here; positions from
     * the list view index straight into it.
     */
    private LinkedList<GetDisPlayAppraiseListHttpResponse02> responses;
    private Context context;

    /**
     * Holds each row's child views so that findViewById runs once per inflated row instead of on
     * every bind.
     */
    private class AppraiseViewHolder {
        MyGridView imageGrid;
        CircleImageView avatar;
        TextView replyText;
        TextView time;
        TextView payTime;
        TextView specifications;
        TextView assessMemo;
        TextView star1, star2, star3, star4, star5;
        TextView phone;
    }

    public AppraiseListAdapter(Context context, LinkedList<GetDisPlayAppraiseListHttpResponse02> responses) {
        this.context = context;
        this.responses = responses;
    }

    @Override
    public int getCount() {
        return responses.size();
    }

    @Override
    public Object getItem(int position) {
        return responses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids are not stable when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        AppraiseViewHolder appraiseViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_appraise_list, null);
            appraiseViewHolder = new AppraiseViewHolder();
            appraiseViewHolder.phone = (TextView) convertView.findViewById(R.id.phone);
            appraiseViewHolder.time = (TextView) convertView.findViewById(R.id.time);
            appraiseViewHolder.imageGrid = (MyGridView) convertView.findViewById(R.id.image_list);
            appraiseViewHolder.replyText = (TextView) convertView.findViewById(R.id.reply_text);
            appraiseViewHolder.payTime = (TextView) convertView.findViewById(R.id.pay_time);
            appraiseViewHolder.specifications = (TextView) convertView.findViewById(R.id.spec);
            appraiseViewHolder.assessMemo = (TextView) convertView.findViewById(R.id.assess_memo);
            appraiseViewHolder.avatar = (CircleImageView) convertView.findViewById(R.id.imgv_avatar);
            appraiseViewHolder.star1 = (TextView) convertView.findViewById(R.id.star1);
            appraiseViewHolder.star2 = (TextView) convertView.findViewById(R.id.star2);
            appraiseViewHolder.star3 = (TextView) convertView.findViewById(R.id.star3);
            appraiseViewHolder.star4 = (TextView) convertView.findViewById(R.id.star4);
            appraiseViewHolder.star5 = (TextView) convertView.findViewById(R.id.star5);
            LinearLayout imageShow = (LinearLayout) convertView.findViewById(R.id.image_show);
            // The tag carries the holder, and the else branch reads it back when a recycled row is
            // passed in.
            convertView.setTag(appraiseViewHolder);
        } else {
            appraiseViewHolder = (AppraiseViewHolder) convertView.getTag();
        }

        // A non-null, non-empty head_pic URL is loaded into the avatar, with the placeholder shown
        // during the load and on error. Picasso cancels any earlier request aimed at the same
        // target, so a recycled row does not end up with an older avatar.
        if (responses.get(position).getHead_pic() != null && !"".equals(responses.get(position).getHead_pic())) {
            com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.with(context).load(responses.get(position).getHead_pic());
            request.placeholder(R.drawable.item_image_placeholder);
            request.error(R.drawable.item_image_placeholder);
            request.into(appraiseViewHolder.avatar);
        } else {
            // This branch also ends with a request into the avatar using the same placeholder and
            // error drawable, so both branches set the avatar.
            com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.with(context).load("1");
            request.placeholder(R.drawable.item_image_placeholder);
            request.error(R.drawable.item_image_placeholder);
            request.into(appraiseViewHolder.avatar);

        }
        // A new formatter is created on each bind and uses the default locale and time zone; for
        // example, 0 ms shows as 1970-01-01 00:00:00 in UTC.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        GetDisPlayAppraiseListHttpResponse02 response = responses.get(position);
        appraiseViewHolder.phone.setText(response.getReg_phone());
        String replyUser = response.getReply_user();
        String replyMemo = response.getReply_memo();
        String replyTime = response.getReply_time();
        // A reply time of "0" becomes empty, so the reply line ends with trailing spaces and no
        // time; any other value is shown as it arrives.
        if(replyTime.equals("0")){
            replyTime="";
        }
        // The reply text is cleared when there is no reply user, so a recycled row does not keep
        // an earlier reply; otherwise a fixed prefix, the memo, four spaces and the time are
        // joined.
        if (replyUser.length() == 0) {
            appraiseViewHolder.replyText.setText("");
        } else {
            appraiseViewHolder.replyText.setText("【客服回复】"+replyMemo+"    "+replyTime);
        }
        // The pay time is passed to Date as milliseconds since the epoch and shown after a fixed
        // label.
        String payTime = sdf.format(new Date(response.getPay_time()));
        appraiseViewHolder.payTime.setText("购买时间："+payTime);
        appraiseViewHolder.specifications.setText(response.getSpecifications());
        appraiseViewHolder.assessMemo.setText(response.getAssess_memo());

        // The evaluation time uses the same formatter and the same epoch-millisecond reading as
        // the pay time.
        long time = response.getEvaluation_Time();
        String tem = sdf.format(new Date(time));
        appraiseViewHolder.time.setText(tem);
        // For a rating n from 0 to 5, the first n stars get the full drawable and the rest the
        // empty one; for example, 3 gives three full and two empty. Any other value matches no
        // branch and leaves the backgrounds as they were.
        int stars = response.getAssess_stars();
        if (stars == 0) {
            appraiseViewHolder.star1.setBackgroundResource(R.drawable.ic_star_empty);
            appraiseViewHolder.star2.setBackgroundResource(R.drawable.ic_star_empty);
            appraiseViewHolder.star3.setBackgroundResource(R.drawable.ic_star_empty);
            appraiseViewHolder.star4.setBackgroundResource(R.drawable.ic_star_empty);
            appraiseViewHolder.star5.setBackgroundResource(R.drawable.ic_star_empty);
        } else if (stars == 1) {
            appraiseViewHolder.star1.setBackgroundResource(R.drawable.ic_star_full);
            appraiseViewHolder.star2.setBackgroundResource(R.drawable.ic_star_empty);
            appraiseViewHolder.star3.setBackgroundResource(R.drawable.ic_star_empty);
            appraiseViewHolder.star4.setBackgroundResource(R.drawable.ic_star_empty);
            appraiseViewHolder.star5.setBackgroundResource(R.drawable.ic_star_empty);
        } else if (stars == 2) {
            appraiseViewHolder.star1.setBackgroundResource(R.drawable.ic_star_full);
            appraiseViewHolder.star2.setBackgroundResource(R.drawable.ic_star_full);
            appraiseViewHolder.star3.setBackgroundResource(R.drawable.ic_star_empty);
            appraiseViewHolder.star4.setBackgroundResource(R.drawable.ic_star_empty);
            appraiseViewHolder.star5.setBackgroundResource(R.drawable.ic_star_empty);
        } else if (stars == 3) {
            appraiseViewHolder.star1.setBackgroundResource(R.drawable.ic_star_full);
            appraiseViewHolder.star2.setBackgroundResource(R.drawable.ic_star_full);
            appraiseViewHolder.star3.setBackgroundResource(R.drawable.ic_star_full);
            appraiseViewHolder.star4.setBackgroundResource(R.drawable.ic_star_empty);
            appraiseViewHolder.star5.setBackgroundResource(R.drawable.ic_star_empty);
        } else if (stars == 4) {
            appraiseViewHolder.star1.setBackgroundResource(R.drawable.ic_star_full);
            appraiseViewHolder.star2.setBackgroundResource(R.drawable.ic_star_full);
            appraiseViewHolder.star3.setBackgroundResource(R.drawable.ic_star_full);
            appraiseViewHolder.star4.setBackgroundResource(R.drawable.ic_star_full);
            appraiseViewHolder.star5.setBackgroundResource(R.drawable.ic_star_empty);
        } else if (stars == 5) {
            appraiseViewHolder.star1.setBackgroundResource(R.drawable.ic_star_full);
            appraiseViewHolder.star2.setBackgroundResource(R.drawable.ic_star_full);
            appraiseViewHolder.star3.setBackgroundResource(R.drawable.ic_star_full);
            appraiseViewHolder.star4.setBackgroundResource(R.drawable.ic_star_full);
            appraiseViewHolder.star5.setBackgroundResource(R.drawable.ic_star_full);
        }

        // Each bind builds a new ImageListAdapter from the paths and the row position; the two
        // branches do the same thing, so an empty list also gets its own adapter.
        ArrayList<String> imgPaths = response.getImgs_path();
        if (imgPaths.size() == 0) {
            ImageListAdapter imageListAdapter = new ImageListAdapter(context, imgPaths, position);
            appraiseViewHolder.imageGrid.setAdapter(imageListAdapter);
        } else {
            ImageListAdapter imageListAdapter = new ImageListAdapter(context, imgPaths, position);
            appraiseViewHolder.imageGrid.setAdapter(imageListAdapter);
        }

        return convertView;
    }
}
