/*
 * Lists flash-sale goods with a price label, name, price and picture, and opens the goods detail
 * screen on tap. The context given at construction is used for inflating, image loading, colours
 * and starting the activity. Binding turns the price-title code into a label and formats the
 * activity price to two decimals. It loads the large picture through Picasso or falls back to a
 * default icon, and captures the ids that the click handler later puts in the intent.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbenia.android.jscf.activity.GoodsDetailActivity;
import com.zalbenia.android.jscf.response.ShanGouHttpResponse06;
import com.netease.demo.live.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedList;

public class FlashSaleAdapter extends RecyclerView.Adapter<FlashSaleAdapter.FlashSaleViewHolder> {

    private LinkedList<ShanGouHttpResponse06> goods;
    private Context context;

    public FlashSaleAdapter(Context context, LinkedList<ShanGouHttpResponse06> goods) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    @Override
    public void onBindViewHolder(FlashSaleViewHolder holder, int position) {

        String priceTitle = goods.get(position).getPriceTitle();
        // Codes "0" to "5" map to the flash-sale, registered, bronze, silver, gold and diamond
        // price labels; any other code is shown as it is.
        switch (priceTitle) {
            case "0":
                priceTitle = "秒杀价";
                break;
            case "1":
                priceTitle = "注册价";
                break;
            case "2":
                priceTitle = "铜牌价";
                break;
            case "3":
                priceTitle = "银牌价";
                break;
            case "4":
                priceTitle = "金牌价";
                break;
            case "5":
                priceTitle = "钻石价";
                break;
        }
        holder.priceTitleView.setText(priceTitle);


        holder.nameView.setText(goods.get(position).getGoodsName());
        // The activity price string is parsed as a BigDecimal and rounded half-up to two places,
        // so "12.345" shows as "￥12.35" and "8" as "￥8.00".
        holder.priceView.setText("￥" + new BigDecimal(goods.get(position).getActPrice()).setScale(2, RoundingMode.HALF_UP).toString());
        // A picture is loaded only for a non-null, non-empty URL. Otherwise any pending request
        // for the recycled image view is cancelled before the default icon is set, so a late load
        // cannot overwrite it.
        if (goods.get(position).getBigPic() != null && !"".equals(goods.get(position).getBigPic())) {
            com.squareup.picasso.RequestCreator builder = com.squareup.picasso.Picasso.with(context)
                    .load(goods.get(position).getBigPic());
            builder.placeholder(R.drawable.default_icon);
            builder.error(R.drawable.default_icon);
            builder.into(holder.imageView);
        } else {
            com.squareup.picasso.Picasso.with(context).cancelRequest(holder.imageView);
            holder.imageView.setImageResource(R.drawable.default_icon);
        }

        // The mask colour filter is applied on every bind, over both loaded pictures and the
        // default icon.
        holder.imageView.setColorFilter(ContextCompat.getColor(context, R.color.imgMask));

        // Copied into final locals for the anonymous click listener, which captures them when the
        // row is bound.
        final String goodsId = goods.get(position).getGoodsId();
        final String caseMerge = goods.get(position).getCaseMerge();
        final String mergeCode = goods.get(position).getMergeCode();
        final String isAlarm = goods.get(position).getIsAlarm();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,
                        GoodsDetailActivity.class);
                String smtMergeFlag = "";
                String goodsid = goodsId;
                // Because && binds tighter than ||, this holds when caseMerge is "1" or "2". Such
                // goods open by merge code, with the merge flag "1", the case-merge value and the
                // alarm flag added as extras; other goods pass only their own id.
                if (caseMerge != null
                        && "1".equals(caseMerge)
                        || "2".equals(caseMerge)) {
                    goodsid = mergeCode;
                    smtMergeFlag = "1";
                    intent.putExtra("smtMergeFlag", smtMergeFlag);
                    intent.putExtra("caseMerge", caseMerge);
                    intent.putExtra("isAlarm", isAlarm);
                }
                intent.putExtra("goodsId", goodsid);

                context.startActivity(intent);
            }
        });
    }

    @Override
    public FlashSaleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fragment_seckill, null);
        return new FlashSaleViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class FlashSaleViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView imageView;
        TextView priceView;
        TextView priceTitleView;

        public FlashSaleViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_fragment_seckill_name);
            priceView = itemView.findViewById(R.id.item_fragment_seckill_price);
            priceTitleView = itemView.findViewById(R.id.tv_seckill_price_title);
            TextView reduceView = itemView.findViewById(R.id.item_fragment_seckill_reduce);
            imageView = itemView.findViewById(R.id.item_fragment_seckill_image);
        }
    }
}
