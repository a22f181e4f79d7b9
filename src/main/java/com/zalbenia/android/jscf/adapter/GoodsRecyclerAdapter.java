/*
 * Binds a list of discounted goods entries into RecyclerView rows and sends a tapped row either to
 * the login screen or to the goods detail screen. onCreateViewHolder inflates the row layout, and
 * GoodsViewHolder looks up its views once. onBindViewHolder fills those views from the entry at
 * that position and installs the click handler. The list is stored by reference, so the rows
 * reflect whatever the caller's list holds when RecyclerView next binds.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.GoodsDetailActivity;
import com.zalbenia.android.jscf.activity.LoginActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.response.ManZheListHttpResponse;
import com.zalbenia.android.jscf.view.RadiusImageView;

import java.util.List;

public class GoodsRecyclerAdapter extends RecyclerView.Adapter<GoodsRecyclerAdapter.GoodsViewHolder> {
    private Context context;
    /**
     * Shared with the caller, not copied; its size is the row count and its index is the adapter
     * position.
     */
    private List<ManZheListHttpResponse.DataDTO.ListDTO.GoodsListDTO> goodsList;

    /**
     * The third argument is neither stored nor read.
     */
    public GoodsRecyclerAdapter(Context context, List<ManZheListHttpResponse.DataDTO.ListDTO.GoodsListDTO> data, String src) {
        this.context = context;
        goodsList = data;
    }

    @Override
    public int getItemCount() {//返回数据长度
        return goodsList.size();
    }

    @Override
    public void onBindViewHolder(final GoodsViewHolder holder, int position) {

        // Prices get a yen sign in front of the value returned by the entry; the units and the
        // description are set unchanged.
        holder.nameView.setText(goodsList.get(position).getGoodsName());
        holder.priceView.setText("¥" + goodsList.get(position).getDisPrice());
        holder.unitView.setText(goodsList.get(position).getDisUnit());
        holder.singleUnitView.setText(goodsList.get(position).getSingleUnit());
        holder.minPriceView.setText("¥" + goodsList.get(position).getMinPrice());
        holder.descriptionView.setText(goodsList.get(position).getDisDescription());
        // Picasso loads the large picture in the background into the row's image view, with the
        // loading icon shown while it waits and on failure; binding into the same view again
        // replaces the earlier request for it.
        com.squareup.picasso.RequestCreator imageRequest = com.squareup.picasso.Picasso.with(context).load(goodsList.get(position).getBigPic());
        imageRequest.placeholder(R.mipmap.loading_ic_launcher);
        imageRequest.error(R.mipmap.loading_ic_launcher);
        imageRequest.into(holder.picView);
        // The identifiers are copied into final locals at bind time, so the click handler uses
        // this row's values even after the holder is rebound to another position.
        final String mergeCode = goodsList.get(position).getMergeCode();
        final String caseMerge = goodsList.get(position).getCaseMerge();
        final String isAlarm = goodsList.get(position).getIsAlarm();
        final String goodsId = String.valueOf(goodsList.get(position).getGoodsId());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An app type of 0 sends every tap to the login screen; any other value opens the
                // detail screen.
                if (Application.getInstance().getAppType() == 0) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    String id;
                    // For a merged entry the merge code replaces the goods id under the same
                    // goodsId key, and the detail screen also gets smtMergeFlag "1" and the alarm
                    // flag; for example, caseMerge "1" with mergeCode "M7" sends goodsId "M7".
                    if (caseMerge.equals("1")) {
                        id = mergeCode;
                        intent.putExtra("smtMergeFlag", "1");
                        intent.putExtra("isAlarm", isAlarm);
                    } else {
                        // The numeric goods id is sent as text, so 1024 becomes "1024".
                        id = goodsId;
                    }
                    intent.putExtra("goodsId", id);
                    context.startActivity(intent);
                }

            }
        });
    }

    @Override//返回item布局文件
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.goods_list_item, null);
        return new GoodsViewHolder(view);
    }

    /**
     * Caches the seven row views, so each bind sets their contents without searching the layout
     * again.
     */
    public class GoodsViewHolder extends RecyclerView.ViewHolder {

        private final RadiusImageView picView;
        private final TextView nameView;
        private final TextView priceView;
        private final TextView minPriceView;
        private final TextView descriptionView;
        private final TextView unitView;
        private final TextView singleUnitView;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.goods_pic_view);
            nameView = itemView.findViewById(R.id.goods_name_view);
            priceView = itemView.findViewById(R.id.goods_price_view);
            minPriceView = itemView.findViewById(R.id.goods_min_price_view);
            descriptionView = itemView.findViewById(R.id.goods_description_view);
            unitView = itemView.findViewById(R.id.goods_unit_view);
            singleUnitView = itemView.findViewById(R.id.single_unit_view);
        }
    }
}
