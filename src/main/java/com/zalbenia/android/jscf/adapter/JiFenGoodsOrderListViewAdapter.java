/*
 * Adapter for the list of points-goods orders. Each row shows the order code, state name, goods
 * name, price, a "*" quantity, the order time and a picture. Child views are looked up once per
 * inflated row and kept in a MyHolder tag. Tapping a row's content area starts an activity chosen
 * by the order's goods type: ScoreOrderDetialActivity with the order code when the type is "0",
 * and MyRedbagActivity otherwise.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.MyRedbagActivity;
import com.zalbenia.android.jscf.activity.ScoreOrderDetialActivity;
import com.zalbenia.android.jscf.response.JiFenGoodsOrderListHttpResponse01;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

public class JiFenGoodsOrderListViewAdapter extends BaseAdapter {

    private Context context;
    private LinkedList<JiFenGoodsOrderListHttpResponse01> listData;

    public JiFenGoodsOrderListViewAdapter(Context context, LinkedList<JiFenGoodsOrderListHttpResponse01> listData) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Local to each call; it ends up as either a new holder or the one tagged on the recycled
        // view.
        MyHolder mHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.jifen_order_listview_item, null);
            mHolder = new MyHolder();
            mHolder.tvBianhao = (TextView) convertView.findViewById(R.id.tvBianhao);
            mHolder.orderState = (TextView) convertView.findViewById(R.id.orderState);
            mHolder.llConter = (LinearLayout) convertView.findViewById(R.id.llConter);
            mHolder.goodsName = (TextView) convertView.findViewById(R.id.goodsName);
            mHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            mHolder.tv_nums = (TextView) convertView.findViewById(R.id.tv_nums);
            mHolder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            mHolder.bigPic = (ImageView) convertView.findViewById(R.id.bigPic);
            convertView.setTag(mHolder);
        } else {
            mHolder = (MyHolder) convertView.getTag();
        }

        JiFenGoodsOrderListHttpResponse01 jiFenGoodsOrderListHttpResponse = listData.get(position);
        mHolder.tvBianhao.setText(jiFenGoodsOrderListHttpResponse.getOrderCode());
        mHolder.orderState.setText(jiFenGoodsOrderListHttpResponse.getOrderStateName());
        mHolder.goodsName.setText(jiFenGoodsOrderListHttpResponse.getGoodsName());
        mHolder.tv_price.setText(jiFenGoodsOrderListHttpResponse.getGoodsPrice());
        mHolder.tv_nums.setText("*" + jiFenGoodsOrderListHttpResponse.getGoodsNum());
        String time = jiFenGoodsOrderListHttpResponse.getPlaceOrderTime();
        // A missing order time is shown as the literal text "null", so the previous row's time
        // never stays in a recycled view.
        if (time != null) {
            mHolder.tvTime.setText(time);
        } else {
            mHolder.tvTime.setText("null");
        }
        String goodsPic = jiFenGoodsOrderListHttpResponse.getGoodsPic();
        // With no picture any pending load is cancelled and the default image is shown.
        if (goodsPic != null && !"".equals(goodsPic)) {
            Picasso.with(context).load(goodsPic)
                    .resize(200, 150)
                    .placeholder(R.drawable.default_bg_img)
                    .error(R.drawable.default_bg_img)
                    .into(mHolder.bigPic);
        } else {
            // Cancelling matters for recycled views: without it an earlier image request for this
            // ImageView could still finish and replace the default picture.
            Picasso.with(context).cancelRequest(mHolder.bigPic);
            mHolder.bigPic.setImageResource(R.drawable.default_bg_img);
        }
        // Copied into final locals so that the click handler, which is replaced on every bind,
        // uses this row's values and not those of whichever row the view shows later.
        final String orderCode = jiFenGoodsOrderListHttpResponse.getOrderCode();
        final String goodsType = jiFenGoodsOrderListHttpResponse.getGoodsType();
        mHolder.llConter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goodsType is the receiver of equals, so the row's goods type must be non-null
                // when the row is tapped; any value other than "0", including an empty one, leads
                // to MyRedbagActivity.
                if (goodsType.equals("0")) {
                    Intent intent = new Intent(context, ScoreOrderDetialActivity.class);
                    // The empty-string prefix sends a null order code as the text "null" rather
                    // than as a null extra.
                    intent.putExtra("orderCode", "" + orderCode);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, MyRedbagActivity.class);
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    private class MyHolder {

        public ImageView bigPic;
        public TextView tvBianhao;
        public TextView orderState;
        public TextView tvTime;
        public LinearLayout llConter;
        public TextView goodsName;
        public TextView tv_price;
        public TextView tv_nums;
    }
}
