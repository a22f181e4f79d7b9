/*
 * Fills a grid row with two goods taken from one HashMap. The keys goodsName, highPrice, imgUrl
 * and goodsId describe the first item, and the same keys with a 2 suffix describe the second.
 * getView reuses convertView through a tagged holder, loads pictures with Picasso and wires each
 * half to the OnGoodsClickListener with that half's goodsId. A goodsName2 of "0000" marks a row
 * with no second item; that half is hidden and given a listener that does nothing.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;

import java.util.ArrayList;
import java.util.HashMap;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class GoodsGridAdapter2 extends BaseAdapter {

    private Context context;
    private ArrayList<HashMap<String, Object>> goods;

    /**
     * Shared field reassigned on every getView; it refers to the current row's views only during
     * that call.
     */
    GoodsGridViewHolder holder;
    /**
     * Set through setOnGoodsClickListener. It must be set before any tap, because the row
     * listeners call it without a null check.
     */
    private OnGoodsClickListener goodsClickListener;

    public GoodsGridAdapter2(Context context, ArrayList<HashMap<String, Object>> goods){
        this.context = context;
        this.goods = goods;
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the row's HashMap itself.
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Views are looked up once per new row and stored in the tag; recycled rows fetch them
            // back from the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, null);

            holder = new GoodsGridViewHolder();
            holder.goodsNameText = (TextView)convertView.findViewById(R.id.name_text);
            holder.imageView = (ImageView) convertView.findViewById(R.id.picture_image);
            holder.highPriceText = (TextView) convertView.findViewById(R.id.price_text);
            holder.goodsName2Text = (TextView)convertView.findViewById(R.id.name2_text);
            holder.image2View = (ImageView) convertView.findViewById(R.id.picture2_image);
            holder.highPrice2Text = (TextView) convertView.findViewById(R.id.price2_text);
            holder.firstItemLayout = (LinearLayout)convertView.findViewById(R.id.first_item_layout);
            holder.secondItemLayout = (LinearLayout)convertView.findViewById(R.id.second_item_layout);

            convertView.setTag(holder);
        } else {
            holder = (GoodsGridViewHolder)convertView.getTag();
        }

        // Values are cast to String, so each of these keys must map to a String or null, or a
        // ClassCastException is thrown.
        holder.goodsNameText.setText((String) goods.get(position).get("goodsName"));
        holder.highPriceText.setText((String) goods.get(position).get("highPrice"));

        if(goods.get(position).get("imgUrl") != null && !"".equals(goods.get(position).get("imgUrl"))) {
            RequestCreator imageRequest = Picasso.with(context).load((String) goods.get(position).get("imgUrl"));
            imageRequest.placeholder(R.drawable.default_image);
            imageRequest.error(R.drawable.default_image);
            imageRequest.into(holder.imageView);
        } else {
            RequestCreator imageRequest = Picasso.with(context).load("http://");
            imageRequest.placeholder(R.drawable.default_image);
            imageRequest.error(R.drawable.default_image);
            imageRequest.into(holder.imageView);
        }


        final String goodsId = (String) goods.get(position).get("goodsId");
        holder.firstItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goodsClickListener.onGoodsClick(goodsId);
            }
        });

        // goodsName2 must be present, because a null value throws NullPointerException here.
        // "0000" hides the second half but keeps its space.
        if(((String) goods.get(position).get("goodsName2")).equals("0000")){
            holder.secondItemLayout.setVisibility(View.INVISIBLE);
            // This empty listener replaces the one a recycled row may still carry for another
            // goodsId.
            holder.secondItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
                // Made visible again because a recycled row may have been hidden by the "0000"
                // case.
                holder.secondItemLayout.setVisibility(View.VISIBLE);
            holder.goodsName2Text.setText((String) goods.get(position).get("goodsName2"));
            holder.highPrice2Text.setText((String) goods.get(position).get("highPrice2"));

            if(goods.get(position).get("imgUrl2") != null && !"".equals(goods.get(position).get("imgUrl2"))) {
                RequestCreator imageRequest2 = Picasso.with(context).load((String) goods.get(position).get("imgUrl2"));
                imageRequest2.placeholder(R.drawable.default_image);
                imageRequest2.error(R.drawable.default_image);
                imageRequest2.into(holder.image2View);
            } else {
                RequestCreator imageRequest2 = Picasso.with(context).load("http://");
                imageRequest2.placeholder(R.drawable.default_image);
                imageRequest2.error(R.drawable.default_image);
                imageRequest2.into(holder.image2View);
            }

            // Captured per bind so each half reports its own id. For example, a row with goodsId
            // "A" and goodsId2 "B" reports "A" for the first half and "B" for the second.
            final String secondGoodsId = (String) goods.get(position).get("goodsId2");
            holder.secondItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goodsClickListener.onGoodsClick(secondGoodsId);
                }
            });

        }
        return convertView;
    }

    public void setOnGoodsClickListener(OnGoodsClickListener listener) {
        goodsClickListener = listener;
    }

    private class GoodsGridViewHolder{
        TextView goodsNameText;
        TextView highPriceText;
        ImageView imageView;
        TextView goodsName2Text;
        TextView highPrice2Text;
        ImageView image2View;
        LinearLayout firstItemLayout;
        LinearLayout secondItemLayout;
    }

    /**
     * Callback that receives the goodsId of the tapped half.
     */
    public interface OnGoodsClickListener {
        void onGoodsClick(String goodsId);
    }
}
