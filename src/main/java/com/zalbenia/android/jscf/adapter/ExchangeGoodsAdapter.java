/*
 * Backs a list of goods to exchange. getView reuses a row view when one is passed in and keeps its
 * child views in a holder stored as the view's tag. It then writes the item's name, count and
 * price, and loads its picture through Picasso. List positions double as item ids.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.IWantExchangeGoodsBean;

import java.util.List;

public class ExchangeGoodsAdapter extends BaseAdapter
{
    private Context context;
    private List<IWantExchangeGoodsBean.DataBean.GoodsInfoBean> items;
    /**
     * Holder for the row being bound. It is reassigned on every getView call, so it only refers to
     * the right row during that call.
     */
    ExchangeGoodsViewHolder holder;

    public ExchangeGoodsAdapter(Context context, List<IWantExchangeGoodsBean.DataBean.GoodsInfoBean> items)
    {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount()
    {
        return this.items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            // Inflated without a parent, so the layout root's size attributes are not resolved
            // against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_exchange_goods, null);
            holder = new ExchangeGoodsViewHolder();

            holder.nameText = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.numText = (TextView) convertView.findViewById(R.id.tv_num);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_gold);
            holder.picView = (ImageView) convertView.findViewById(R.id.goodsImageView);


            convertView.setTag(holder);
        }
        else
        {
            holder = (ExchangeGoodsViewHolder) convertView.getTag();
        }
        // Concatenating with an empty string turns a null name into the text "null" rather than
        // throwing.
        holder.nameText.setText(""+items.get(position).getGoodsName());
        // A count of 3 shows as "x3".
        holder.numText.setText("x"+items.get(position).getNums());
        holder.priceText.setText(items.get(position).getActPrice());
        // A null or empty picture skips the load, and the row shows the default image instead.
        if(items.get(position).getBigPic()!=null && !items.get(position).getBigPic().equals("")){
            com.squareup.picasso.RequestCreator req = com.squareup.picasso.Picasso.with(context)
                    .load(items.get(position).getBigPic());

            // Images are scaled to 200 by 150 pixels. The default image shows while loading and
            // also when the load fails.
            req.resize(200, 150);

            req.placeholder(R.drawable.default_img);
            req.error(R.drawable.default_img);

            req.into(holder.picView);
        } else {
            // Cancelling matters for recycled rows: a load started for the previous item could
            // otherwise finish later and replace the default image.
            com.squareup.picasso.Picasso.with(context).cancelRequest(holder.picView);
            holder.picView.setImageResource(R.drawable.default_img);
        }

        return convertView;
    }

    private class ExchangeGoodsViewHolder
    {
        TextView nameText;
        TextView numText;
        TextView priceText;
        ImageView picView;
    }

}
