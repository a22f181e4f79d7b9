/*
 * Shows flash-sale goods in a RecyclerView, one card per ShanGouHttpResponse06. Each card shows
 * the name, prices rounded to two decimals, the sold percentage, purchase and stock limits, a
 * picture, and a sold-out look when the rate is exactly 100. onBindViewHolder reads everything
 * from the entry at the bound position. It also sets a click listener that opens
 * GoodsDetailActivity and switches to the merge code for merged cases. A Handler on the adapter
 * drives a loading dialog: message 1 shows the dialog and schedules message 2, which shows
 * toastMessage through showToast and dismisses the dialog.
 */
package com.zalbenia.android.jscf.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.GoodsDetailActivity;
import com.zalbenia.android.jscf.response.ShanGouHttpResponse06;
import com.zalbenia.android.jscf.utils.AnimatedProgressDialog;
import com.zalbenia.android.jscf.view.ProcessView;
import com.zalbenia.android.jscf.view.RadiusImageView;
import com.zalbenia.android.jscf.view.ToastUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class FlashSaleAdapter2 extends RecyclerView.Adapter<FlashSaleAdapter2.FlashSaleViewHolder> {

    private Context context;
    private LinkedList<ShanGouHttpResponse06> goods;

    /**
     * Text shown when message 2 is handled; it starts as an empty string.
     */
    private String toastMessage = "";
    private AnimatedProgressDialog loadingDialog;
    /**
     * Seconds between message 1 and message 2, multiplied by 1000 for sendEmptyMessageDelayed.
     */
    private int delaySeconds;

    //吐丝
    private ToastUtil toast;

    //LoadingDialog Handler 用于显示加载动画，延时后弹出提示并关闭
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Dismisses any dialog still showing before replacing it, so repeated message
                    // 1 leaves only one dialog on screen.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    loadingDialog = new AnimatedProgressDialog(context, "正在加载中", R.anim.refresh_loading_progress);
                    loadingDialog.show();
                    // With delaySeconds 3, message 2 arrives 3000 ms later; with 0 it is queued at
                    // once.
                    handler.sendEmptyMessageDelayed(2, delaySeconds * 1000);
                    break;
                case 2:
                    // Prefixing "" turns a null toastMessage into the text "null" instead of
                    // passing null.
                    showToast("" + toastMessage);
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    break;
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Keeps the context and the list by reference; the list is read on every getItemCount and
     * bind.
     */
    public FlashSaleAdapter2(Context context, LinkedList<ShanGouHttpResponse06> goods, String toastMessage, int delaySeconds) {
        this.context = context;
        this.goods = goods;
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    @Override
    public FlashSaleAdapter2.FlashSaleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context stored in the constructor and a null root, so the XML root's
        // layout_ attributes are not applied.
        final View view = LayoutInflater.from(context).inflate(R.layout.fragment_flash_sale_recycle_item_04, null);
        return new FlashSaleAdapter2.FlashSaleViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(FlashSaleAdapter2.FlashSaleViewHolder holder, final int position) {
        // A null rate counts as 0, and a non-numeric rate makes parseDouble throw. The cast
        // truncates, so "99.9" becomes 99 and stays out of the sold-out branch below.
        int rate = 0;
        if(goods.get(position).getRate() != null) {
            rate = (int) Double.parseDouble(goods.get(position).getRate());
        }

        holder.nameText.setText(goods.get(position).getGoodsName());
        // An empty or null refPrice shows only the label. Otherwise "12.345" shows as 市场价, a
        // newline, then ￥12.35, by HALF_UP rounding to two places.
        if(!TextUtils.isEmpty(goods.get(position).getRefPrice())) {
            holder.marketPriceText.setText("市场价\n" + "￥" + new BigDecimal(goods.get(position).getRefPrice()).setScale(2, RoundingMode.HALF_UP).toString());
        } else {
            holder.marketPriceText.setText("市场价");
        }

        // maxPrice and actPrice are not checked for empty, so they must be parseable decimal
        // strings or the BigDecimal constructor throws.
        holder.maxPriceText.setText("恢复价\n" + "￥" + new BigDecimal(goods.get(position).getMaxPrice()).setScale(2, RoundingMode.HALF_UP).toString());
        String priceTitle = goods.get(position).getPriceTitle();
        // priceTitle is prepended as is, so a null title shows as the text "null".
        holder.priceTitleText.setText(priceTitle + "￥" + new BigDecimal(goods.get(position).getActPrice()).setScale(2, RoundingMode.HALF_UP).toString());

        //进度条
        holder.progressBar.setText("已抢购" + rate + "%");

        //限购、限量
        holder.limitText.setText("限购" + goods.get(position).getUpLimits() + "件");
        holder.stockText.setText("限量" + goods.get(position).getInitStocks() + "份");

        // Only an exact 100 gets the sold-out look: a darkened picture, the 补货中 label and the
        // out-of-stock badge. Rates from 1 to 99, or above 100, use the normal look with the bar
        // set to the rate.
        if(rate > 0) {
            if(rate == 100) {
                holder.progressBar.setProcess(100);
                //补货中, 另外的背景资源
                holder.badgeBackground.setBackgroundResource(R.drawable.badge_background_out_of_stock);

                //补货中, 图片亮度变暗
                holder.pictureImage.setColorFilter(ContextCompat.getColor(context, R.color.color_dark));

                //补货中文字出现
                holder.completeLabel.setVisibility(View.VISIBLE);
            } else {
                //不是补货中, 图片恢复原色
                holder.pictureImage.clearColorFilter();

                holder.progressBar.setProcess(rate);
                //不是补货中, 补货中标记消失
                holder.completeLabel.setVisibility(View.GONE);
                //不是补货中, 另外的背景资源
                holder.badgeBackground.setBackgroundResource(R.drawable.badge_background_can_buy_not_complete);
            }
        } else {
            // The color filter and complete label are reset here, so a recycled holder from a
            // 100 percent row does not keep them.
            holder.pictureImage.clearColorFilter();
            holder.completeLabel.setVisibility(View.GONE);
            holder.progressBar.setProcess(0);
            //不是补货中, 另外的背景资源
            holder.badgeBackground.setBackgroundResource(R.drawable.badge_background_can_buy_not_complete);
        }

        // Glide replaces any earlier request on this ImageView, so a recycled holder switches to
        // this card's placeholder and then its picture.
        RequestBuilder requestBuilder = Glide.with(context).load(goods.get(position).getBigPic());
        requestBuilder.placeholder(R.drawable.default_image);
        requestBuilder.into(holder.pictureImage);

        // Read at bind time and captured by the listener, so a click uses the row's data as it was
        // when bound.
        final String goodsId = goods.get(position).getGoodsId();
        String caseMerge = goods.get(position).getCaseMerge();
        String mergeCode = goods.get(position).getMergeCode();
        String isAlarm = goods.get(position).getIsAlarm();

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent smtIntent = new Intent(context, GoodsDetailActivity.class);
                String goodsCode = goodsId;
                // By Java precedence this reads (caseMerge != null && "1".equals(caseMerge)) ||
                // "2".equals(caseMerge). It is true exactly when caseMerge is "1" or "2", and then
                // mergeCode replaces goodsId and the merge extras are added.
                if(caseMerge != null && "1".equals(caseMerge) || "2".equals(caseMerge)) {
                    goodsCode = mergeCode;
                    smtIntent.putExtra("smtMergeFlag","1");
                    smtIntent.putExtra("caseMerge", caseMerge);
                    smtIntent.putExtra("isAlarm", isAlarm);

                }
                smtIntent.putExtra("goodsId", goodsCode);
                context.startActivity(smtIntent);
            }
        });
    }

    /**
     * Package-visible view fields, filled once per inflated card from the item layout.
     */
    public class FlashSaleViewHolder extends RecyclerView.ViewHolder{
        TextView nameText;
        TextView completeLabel;
        TextView maxPriceText;
        ImageView badgeBackground;
        TextView marketPriceText;
        ProcessView progressBar;
        TextView priceTitleText;
        TextView stockText;
        TextView limitText;
        RadiusImageView pictureImage;

        public FlashSaleViewHolder(View itemView){
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            completeLabel = (TextView) itemView.findViewById(R.id.complete_label);
            maxPriceText = (TextView) itemView.findViewById(R.id.max_price_text);
            badgeBackground = (ImageView) itemView.findViewById(R.id.badge_background);
            marketPriceText = (TextView) itemView.findViewById(R.id.market_price_text);
            progressBar = (ProcessView) itemView.findViewById(R.id.progress_bar);
            priceTitleText = (TextView) itemView.findViewById(R.id.price_title_text);
            stockText = (TextView) itemView.findViewById(R.id.stock_text);
            limitText = (TextView) itemView.findViewById(R.id.limit_text);
            pictureImage = (RadiusImageView) itemView.findViewById(R.id.picture_image);
        }
    }


    @Override
    public long getItemId(int position) {
        // Returns the position as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    /**
     * 吐丝
     */
    private void showToast(String content) {
        // Resets any ToastUtil kept from the last call, then keeps the new one in toast so the
        // next call can reset it.
        if(toast!=null){
            toast.reset();
        }
        toast = ToastUtil.show(context, content,  1 * 1000);
        toast.cancel();
    }
}
