/*
 * Lists goods notices in a ListView. Each row shows the release time, goods name, recommendation
 * reason, price and a picture, plus a detail button that opens GoodsDetailActivity for that goods.
 * getView recycles rows through a tagged holder. After starting the activity, the click handler
 * calls onPageJump on the Application singleton.
 */
package com.zalbenia.android.jscf.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.GoodsDetailActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.response.NoticeTypeListDetialsVo;

import java.util.ArrayList;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class NoticeAdapter3 extends BaseAdapter {

    private Context context;
    private ArrayList<NoticeTypeListDetialsVo> notices;

    /**
     * Reassigned on every getView; only the current row's views are valid through it.
     */
    NoticeViewHolder holder;

    public NoticeAdapter3(Context context, ArrayList<NoticeTypeListDetialsVo> notices) {
        this.context = context;
        this.notices = notices;
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the notice entry at the position.
        return notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ResourceType")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.notice_item2, null);

            holder = new NoticeViewHolder();
            holder.releaseTimeText = (TextView) convertView.findViewById(R.id.release_time_text);
            holder.goodsNameText = (TextView) convertView.findViewById(R.id.goodsname_text);
            holder.picImage = (ImageView) convertView.findViewById(R.id.pic_image);
            holder.priceText = (TextView) convertView.findViewById(R.id.goods_price_text);
            holder.reasonText = (TextView) convertView.findViewById(R.id.recom_reason_text);
            holder.detailButton = (TextView) convertView.findViewById(R.id.notice_detail_button);

            convertView.setTag(holder);
        } else {
            holder = (NoticeViewHolder) convertView.getTag();
        }

        // With no picture, no request is made and the view shows the default image.
        if (notices.get(position).getGoodsPic() != null && !notices.get(position).getGoodsPic().equals("")) {
            RequestCreator imageLoader = Picasso.with(context).load(notices.get(position).getGoodsPic());
            // Scales each picture to 200 by 150 pixels before it is set on the view.
            imageLoader.resize(200, 150);
            imageLoader.placeholder(R.drawable.default_image);
            imageLoader.error(R.drawable.default_image);
            imageLoader.into(holder.picImage);
        } else {
            // Cancelling first stops a pending load from an earlier row from replacing the default
            // image on this recycled view.
            Picasso.with(context).cancelRequest(holder.picImage);
            holder.picImage.setImageResource(R.drawable.default_image);
        }
        // Appending "" turns each value into text, so a null field appears as the literal text
        // "null".
        holder.releaseTimeText.setText(notices.get(position).getReleaseTime() + "");
        holder.goodsNameText.setText(notices.get(position).getGoodsName() + "");
        holder.reasonText.setText(notices.get(position).getRecomReason() + "");
        holder.priceText.setText(notices.get(position).getGoodsPrice() + "");

        String noticeMsgId = notices.get(position).getNoticeMsgId();
        // Captured per bind so the button opens the goods of the row it was bound with.
        final String goodsId = notices.get(position).getGoodsId();
        holder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, GoodsDetailActivity.class);
                i.putExtra("goodsId", goodsId);
                context.startActivity(i);

                // Runs after startActivity, once per tap.
                Application.getInstance().onPageJump();
            }
        });

        return convertView;
    }

    private class NoticeViewHolder {
        TextView releaseTimeText;
        TextView goodsNameText;
        TextView reasonText;
        TextView priceText;
        TextView detailButton;
        ImageView picImage;
    }
}
