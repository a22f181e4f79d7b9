/*
 * Binds each appraisal record in a LinkedList to one list row: avatar, phone number,
 * customer-service reply, purchase time, chosen specification, review text, review time, a
 * five-star row, and a nested image grid. Rows are recycled through a holder kept in the view tag,
 * and every field is rewritten on each bind so a reused row shows no leftovers from its previous
 * record. The avatar is loaded asynchronously through Picasso. The image grid gets a fresh
 * DisplayAppraiseImgGridAdapter for every bind and is also passed the row position.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.GetDisPlayAppraiseListHttpResponse02;
import com.zalbenia.android.jscf.view.CircleImageView;
import com.zalbenia.android.jscf.view.MyGridView;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

public class AppraiseGridViewAdapter extends BaseAdapter{

    private Context context;
    private LinkedList<GetDisPlayAppraiseListHttpResponse02> listData;

    public AppraiseGridViewAdapter(Context c,LinkedList<GetDisPlayAppraiseListHttpResponse02> listData){
        this.context = c;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is created only for a newly inflated row; otherwise it is read back from the
        // tag set when that view was first built.
        MyHolder holder = null;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.display_appraise_listview_item, null);
            holder = new MyHolder();
            holder.phoneNum = (TextView) convertView.findViewById(R.id.phoneNum);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.imgList = (MyGridView) convertView.findViewById(R.id.imgList);
            holder.tvKeFuSay = (TextView) convertView.findViewById(R.id.tvKeFuSay);
            holder.buyTime = (TextView) convertView.findViewById(R.id.buyTime);
            holder.goodsSelectGuiGe = (TextView) convertView.findViewById(R.id.goodsSelectGuiGe);
            holder.appraiseContent = (TextView) convertView.findViewById(R.id.appraiseContent);
            holder.headImg = (CircleImageView) convertView.findViewById(R.id.headImg);
            holder.start01 = (TextView) convertView.findViewById(R.id.start01);
            holder.start02 = (TextView) convertView.findViewById(R.id.start02);
            holder.start03 = (TextView) convertView.findViewById(R.id.start03);
            holder.start04 = (TextView) convertView.findViewById(R.id.start04);
            holder.start05 = (TextView) convertView.findViewById(R.id.start05);
            holder.llConter = (LinearLayout) convertView.findViewById(R.id.llConter);
            convertView.setTag(holder);
        }
        else
        {
            holder = (MyHolder) convertView.getTag();
        }
        //加载图像
        if (listData.get(position).getHead_pic() == null || "".equals(listData.get(position).getHead_pic())){
            Picasso.with(context).load("1").placeholder(R.drawable.default_bg_img).error(R.drawable.default_bg_img).into(holder.headImg);
        }else {
            Picasso.with(context).load(listData.get(position).getHead_pic()).placeholder(R.drawable.default_bg_img).error(R.drawable.default_bg_img).into(holder.headImg);
        }
        // No time zone is set, so both timestamps below are printed in the device's default zone,
        // on a 24-hour clock.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        GetDisPlayAppraiseListHttpResponse02 response = listData.get(position);
        holder.phoneNum.setText(response.getReg_phone());
        String reply_user = response.getReply_user();//客服名字
        String reply_memo = response.getReply_memo();//客服回复内容
        String reply_time = response.getReply_time();//客服回复时间
        //未回复时回复时间会返回“0”
        if (reply_time.equals("0")){
            reply_time = "";
        }
        // Only the reply author's name decides whether the reply line is shown. When it is
        // present, the text is the 【客服回复】 label, the reply memo, four spaces, and the reply time,
        // so an unreplied record yields an empty line.
        if (reply_user.length() == 0){
            holder.tvKeFuSay.setText("");
        }else {
            holder.tvKeFuSay.setText("【客服回复】"+ reply_memo+ "    " + reply_time);
        }
        // pay_time goes straight into new Date, so it is treated as epoch milliseconds, not
        // seconds.
        String format = fmt.format(new Date(response.getPay_time()));
        holder.buyTime.setText("购买时间："+format);
        holder.goodsSelectGuiGe.setText(response.getSpecifications());
        holder.appraiseContent.setText(response.getAssess_memo());
        // The evaluation time is likewise read as milliseconds and formatted with the same pattern
        // as the purchase time.
        long evaluationTime = response.getEvaluation_Time();
        String time = fmt.format(new Date(evaluationTime));
        holder.time.setText(time);
        // A score of n gives the first n stars icon_0044 and the remaining 5 − n icon_0045. For
        // example, 3 lights start01 to start03 and leaves start04 and start05 unlit. Any value
        // outside 0–5 matches no branch, so a recycled row keeps the star backgrounds of the
        // record it showed before.
        int assess_stars = response.getAssess_stars();
        if (assess_stars == 0){
            holder.start01.setBackgroundResource(R.drawable.icon_0045);
            holder.start02.setBackgroundResource(R.drawable.icon_0045);
            holder.start03.setBackgroundResource(R.drawable.icon_0045);
            holder.start04.setBackgroundResource(R.drawable.icon_0045);
            holder.start05.setBackgroundResource(R.drawable.icon_0045);
        }else if (assess_stars == 1){
            holder.start01.setBackgroundResource(R.drawable.icon_0044);
            holder.start02.setBackgroundResource(R.drawable.icon_0045);
            holder.start03.setBackgroundResource(R.drawable.icon_0045);
            holder.start04.setBackgroundResource(R.drawable.icon_0045);
            holder.start05.setBackgroundResource(R.drawable.icon_0045);
        }else if (assess_stars == 2){
            holder.start01.setBackgroundResource(R.drawable.icon_0044);
            holder.start02.setBackgroundResource(R.drawable.icon_0044);
            holder.start03.setBackgroundResource(R.drawable.icon_0045);
            holder.start04.setBackgroundResource(R.drawable.icon_0045);
            holder.start05.setBackgroundResource(R.drawable.icon_0045);
        }else if (assess_stars == 3){
            holder.start01.setBackgroundResource(R.drawable.icon_0044);
            holder.start02.setBackgroundResource(R.drawable.icon_0044);
            holder.start03.setBackgroundResource(R.drawable.icon_0044);
            holder.start04.setBackgroundResource(R.drawable.icon_0045);
            holder.start05.setBackgroundResource(R.drawable.icon_0045);
        }else if (assess_stars == 4){
            holder.start01.setBackgroundResource(R.drawable.icon_0044);
            holder.start02.setBackgroundResource(R.drawable.icon_0044);
            holder.start03.setBackgroundResource(R.drawable.icon_0044);
            holder.start04.setBackgroundResource(R.drawable.icon_0044);
            holder.start05.setBackgroundResource(R.drawable.icon_0045);
        }else if (assess_stars == 5){
            holder.start01.setBackgroundResource(R.drawable.icon_0044);
            holder.start02.setBackgroundResource(R.drawable.icon_0044);
            holder.start03.setBackgroundResource(R.drawable.icon_0044);
            holder.start04.setBackgroundResource(R.drawable.icon_0044);
            holder.start05.setBackgroundResource(R.drawable.icon_0044);
        }

        //适配图片的九宫格
        ArrayList<String> imgs_path = response.getImgs_path();
        // Both branches build the same adapter, so an empty path list still gets an adapter with
        // zero items. This replaces any images a recycled row was showing.
        if (imgs_path.size() == 0){
            DisplayAppraiseImgGridAdapter mImgDisplayAdapter = new DisplayAppraiseImgGridAdapter(context,imgs_path,position);
            holder.imgList.setAdapter(mImgDisplayAdapter);
        }else {
            DisplayAppraiseImgGridAdapter mImgDisplayAdapter = new DisplayAppraiseImgGridAdapter(context,imgs_path,position);
            holder.imgList.setAdapter(mImgDisplayAdapter);
        }

        return convertView;
    }

    /**
     * The five star TextViews are only given background drawables, never text.
     */
    private class MyHolder {
        TextView phoneNum,time,tvKeFuSay,buyTime,goodsSelectGuiGe,appraiseContent,start01,start02,start03,start04,start05;
        MyGridView imgList;
        LinearLayout llConter;
        CircleImageView headImg;
    }
}
