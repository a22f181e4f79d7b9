/*
 * Binds a list of string-keyed maps to grid cells, showing a name, struck-through original price,
 * lowest price, rate, sales count and picture for each entry. Cells are reused through a holder
 * kept in the cell's tag. Each bind sizes the picture to half the screen width at 4:3 and either
 * loads it with Picasso or resets it to the placeholder. Last, the bargain flag decides between
 * showing a bargain label and putting a message in the lowest-price view.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.zalbenia.android.jscf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class GoodsGridAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<HashMap<String, Object>> itemList;
    /**
     * A single holder field is shared by all calls; each getView assigns it before use, so during
     * a call it only refers to the cell being bound.
     */
    GoodsGridViewHolder viewHolder;

    public GoodsGridAdapter(Context context, ArrayList<HashMap<String, Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return itemList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_grid, null);
            viewHolder = new GoodsGridViewHolder();
            viewHolder.goodsNameText = (TextView) convertView.findViewById(R.id.goods_name);
            viewHolder.salesText = (TextView) convertView.findViewById(R.id.tv_volume);
            viewHolder.bargainText=(TextView)convertView.findViewById(R.id.tv_bargain);
            viewHolder.originalPriceText = (TextView) convertView.findViewById(R.id.tv_original_price);
            viewHolder.goodsImage = (ImageView) convertView.findViewById(R.id.goods_image);
            viewHolder.minPriceText = (TextView) convertView.findViewById(R.id.tv_min_price);
            viewHolder.rateText = (TextView) convertView.findViewById(R.id.tv_rate);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GoodsGridViewHolder) convertView.getTag();
        }

        viewHolder.goodsNameText.setText((String) itemList.get(position).get("goodsName"));

        // Set on every bind; setFlags replaces all other paint flags with strike-through plus
        // anti-aliasing.
        viewHolder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        viewHolder.originalPriceText.setText("原价：" + itemList.get(position).get("maxPrice"));
        viewHolder.minPriceText.setText(itemList.get(position).get("minPrice") + "");
        viewHolder.rateText.setText(itemList.get(position).get("rate") + "%");
        viewHolder.salesText.setText("已售" + itemList.get(position).get("hasSales") + "件");

        ViewGroup.LayoutParams layoutParams = viewHolder.goodsImage.getLayoutParams();

        // Image takes half the screen width at a 4:3 aspect ratio
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int width = display.getWidth();
        // On a 1080-pixel-wide screen this gives 540 by 405; the division by 2 comes first, so a
        // width of 1081 also gives 540 by 405.
        layoutParams.width = width / 2;
        layoutParams.height = width / 2 * 3 / 4;
        viewHolder.goodsImage.setLayoutParams(layoutParams);

        if (itemList.get(position).get("big_pic") != null && !"".equals(itemList.get(position).get("big_pic"))) {
            RequestCreator request = Picasso.with(context).load((String) itemList.get(position).get("big_pic"));
            request.placeholder(R.drawable.item_image_placeholder);
            request.error(R.drawable.item_image_placeholder);
            request.into(viewHolder.goodsImage);
        } else {
            // Cancelling first keeps a still-running load for the cell's previous item from
            // replacing the placeholder later.
            Picasso.with(context).cancelRequest(viewHolder.goodsImage);
            viewHolder.goodsImage.setImageResource(R.drawable.item_image_placeholder);
        }

        // The bargain fields are read last, so a flag other than "0" can overwrite the lowest
        // price set above with the message. A null flag leaves the bargain label's visibility as
        // it was.
        String bargainFlag = (String) itemList.get(position).get("bargainFlag");
        String bargainMsg=(String)itemList.get(position).get("bargainMsg");

        if(bargainFlag!=null) {
            if(bargainFlag.equals("0")){
                viewHolder.bargainText.setVisibility(View.VISIBLE);
            }else{
                viewHolder.bargainText.setVisibility(View.GONE);
                viewHolder.minPriceText.setText(bargainMsg);
            }
        }
        return convertView;
    }

    private class GoodsGridViewHolder {
        TextView goodsNameText;
        TextView salesText;
        TextView rateText;
        TextView originalPriceText;
        TextView minPriceText;
        ImageView goodsImage;
        TextView bargainText;
    }
}
