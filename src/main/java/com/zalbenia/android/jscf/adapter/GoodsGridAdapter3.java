/*
 * Fills a product grid from maps keyed by goodsName, preference, doc, stocks, goodsId, highPrice
 * and imgUrl. getView binds each cell's texts, price, image and stock state through a recycled
 * ViewHolder. When stock is not "0", the buy button sends a broadcast with action
 * reduce_addShopCarTask carrying the goodsId, and whatever receiver is registered for that action
 * does the cart work. Images load through Picasso, which uses the same drawable for the
 * placeholder and the error image.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.view.MyImageView02;
import com.netease.demo.live.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

public class GoodsGridAdapter3 extends BaseAdapter{
    private ArrayList<HashMap<String, Object>> goodsList;
    private Context context;
    /**
     * Reassigned on every getView call, so it only points at the holder of the cell being bound.
     */
    ViewHolder holder;

    public GoodsGridAdapter3(Context context,ArrayList<HashMap<String, Object>> goodsList){
        this.context = context;
        this.goodsList = goodsList;

    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.goods_grid_item_03, null);
            holder = new ViewHolder();
            holder.goodsName = (TextView) convertView.findViewById(R.id.g_name_strike);
            holder.docText = (TextView)convertView.findViewById(R.id.docText_strike);
            holder.image = (ImageView) convertView.findViewById(R.id.g_pic_strike);
            holder.stockMask = (MyImageView02)convertView.findViewById(R.id.stockMask01_strike);
            holder.priceText = (TextView)convertView.findViewById(R.id.price_span_strike);
            holder.preferenceText = (TextView)convertView.findViewById(R.id.g_preference_strike);
            holder.buyButton = (TextView)convertView.findViewById(R.id.buy_buttom_01_strike);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.goodsName.setText((String)goodsList.get(position).get("goodsName"));
        // The preference value is read as a String and appended after a fixed "lower than market
        // price ￥" label.
        holder.preferenceText.setText("比市场价低￥"+(String)goodsList.get(position).get("preference"));
        String docContent = (String)goodsList.get(position).get("doc");
        // A null or empty doc hides the view with GONE so it takes no space. Otherwise it is made
        // visible again, which matters because a recycled cell may have been hidden for an earlier
        // row.
        if(docContent==null||docContent.equals(""))
            holder.docText.setVisibility(View.GONE);
        else {
            holder.docText.setVisibility(View.VISIBLE);
            holder.docText.setText(docContent);
        }
        // Captured as finals so the click listener built below keeps this row's values even after
        // the view is recycled for another position.
        final String stock = (String)goodsList.get(position).get("stocks");
        final String goodsId = (String)goodsList.get(position).get("goodsId");
        // A new listener replaces the old one on every bind, so a recycled button acts for its
        // current row.
        holder.buyButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(!stock.equals("0")){
                    sendReduceCartBroadcast(goodsId);
                }
            }
        });
        // highPrice is turned into a string and then into a BigDecimal rounded half up to two
        // places, e.g. 12.345 becomes ￥12.35 and 8 becomes ￥8.00.
        holder.priceText.setText("￥"+new BigDecimal(""+goodsList.get(position).get("highPrice")).
                setScale(2, RoundingMode.HALF_UP).toString());
        //加载网络图片
        if(goodsList.get(position).get("imgUrl")!=null&&!"".equals(goodsList.get(position).get("imgUrl"))){
            com.squareup.picasso.Picasso imageLoader = com.squareup.picasso.Picasso.with(context);
            com.squareup.picasso.RequestCreator imageRequest = imageLoader.load((String)goodsList.get(position).get("imgUrl"));
            imageRequest.placeholder(R.drawable.imgae_holder06);// 设置加载中显示的图片。
            imageRequest.error(R.drawable.imgae_holder06);// 设置请求失败显示的图片。
            imageRequest.into(holder.image);// 显示到ImageView中。
        }else{
            // Cancelling any pending request keeps a load started for an earlier row from landing
            // in this recycled ImageView after the placeholder is set.
            com.squareup.picasso.Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.imgae_holder06);
        }
        // Stock "0" shows the sold-out mask and the plain button background. Any other value hides
        // the mask and uses the highlighted background, which matches the click rule above.
        if(stock.equals("0")){//已抢光
            holder.stockMask.setVisibility(View.VISIBLE);
            holder.stockMask.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.stock_none));
            holder.buyButton.setBackgroundResource(R.drawable.add_line);//已抢光
        }else{//未抢光
            holder.stockMask.setVisibility(View.GONE);
            holder.buyButton.setBackgroundResource(R.drawable.add_line_hl);
        }
        return convertView;
    }
    /**
     * Sent through the context, so any receiver registered for this action gets the goods id as
     * the goodsId extra.
     */
    private void sendReduceCartBroadcast(String goodsId) {
        Intent intent = new Intent();
        intent.setAction("reduce_addShopCarTask");
        intent.putExtra("goodsId", goodsId);
        context.sendBroadcast(intent);
    }
    private class ViewHolder{
        TextView goodsName,docText,priceText,preferenceText,buyButton;
        ImageView image;
        MyImageView02 stockMask;
    }
}
