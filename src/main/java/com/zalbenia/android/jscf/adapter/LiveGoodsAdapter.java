/*
 * Binds a list of LiveGoodsVo items to rows inflated from live_goods_item, and reuses each row's
 * child views through a view holder kept in the row's tag. For each row, getView reads the item's
 * string flags to set the share button, the cross-site marker, the sort text or pinned icon, the
 * struck-through original price, the picture loaded with Picasso and the grab-progress section.
 * The constructor's listType and shareMode stay fixed for the adapter's lifetime and decide
 * whether pinning and the share button can show. Share taps go out through
 * OnItemInnerClickListener, which setOnItemInnerClickTodo must register before any share button is
 * tapped.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.LiveGoodsVo;
import com.netease.demo.live.nim.widget.RoundImageViewByBitmapShader;

import java.util.List;

public class LiveGoodsAdapter extends BaseAdapter{

    private Context context;
    private List<LiveGoodsVo> goods;
    /**
     * Receives share taps. It stays null until setOnItemInnerClickTodo is called, and a share tap
     * dereferences it.
     */
    OnItemInnerClickListener innerClickListener;
    //为1时可显示置顶图标
    private int listType;
    //0时隐藏分享按钮
    private int shareMode;
    /**
     * Reassigned on every getView call to the holder of the row being bound, so it only means
     * something inside that call. Each row's own holder lives in that row's tag.
     */
    LiveGoodsViewHolder holder;

    /**
     * The list is kept by reference, so getCount and getView follow the caller's changes to it
     * once the list view redraws.
     */
    public LiveGoodsAdapter(Context context, List<LiveGoodsVo> goods, int listType,int shareMode,String isShareMode){
        this.context = context;
        this.goods = goods;
        this.listType = listType;
        this.shareMode = shareMode;
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot in the list and not a particular
        // goods item.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView means no row is free to recycle, so a new row is inflated and its
        // child views are looked up once and cached in a holder set as the row's tag. A recycled
        // row gets its holder back and skips the lookups.
        if (convertView == null) {
            // Passing null as the parent means the root layout parameters from the XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.live_goods_item, null);
            holder = new LiveGoodsViewHolder();
            holder.goodsName = (TextView) convertView.findViewById(R.id.goodsName);
            holder.sortText = (TextView) convertView.findViewById(R.id.sort);
            holder.originalPrice = (TextView) convertView.findViewById(R.id.original_price);
            holder.image = (RoundImageViewByBitmapShader) convertView.findViewById(com.mobile.auth.R.id.image);
            holder.appPrice = (TextView) convertView.findViewById(R.id.appPrice);
            holder.topIcon = (ImageView) convertView.findViewById(R.id.top);
            holder.priceLabel = (TextView) convertView.findViewById(R.id.priceLabel);
            holder.appPriceLabel = (TextView) convertView.findViewById(R.id.appPriceLabel);
            holder.progressContainer = (LinearLayout) convertView.findViewById(R.id.progressContainer);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.goods_progress);
            holder.completeLabel = (TextView) convertView.findViewById(R.id.completeLabel);
            holder.grabPercentText = (TextView) convertView.findViewById(R.id.grabPercentText);
            holder.startedLayout = (LinearLayout) convertView.findViewById(R.id.startedLayout);
            holder.notStartLayout = (LinearLayout) convertView.findViewById(R.id.notStartLayout);
            holder.shareButton = (TextView) convertView.findViewById(R.id.shareButton);
            holder.grabButton = (TextView)convertView.findViewById(com.netease.demo.live.R.id.tvQiang);
            holder.sellText = (TextView)convertView.findViewById(R.id.sellText);
            holder.sellIcon = (ImageView)convertView.findViewById(R.id.sellIcon);

            convertView.setTag(holder);
        } else {
            holder = (LiveGoodsViewHolder) convertView.getTag();
        }

        LiveGoodsVo vo = goods.get(position);
        String isShare = vo.getIsShare();
        // Any non-null value other than "0" counts as shared: "1" and "2" both give the gray 已分享
        // style, while null and "0" give the share style. Both branches set the text and the
        // background, so a recycled row never keeps the previous item's look.
        if(isShare != null && !isShare.equals("0")){
            holder.shareButton.setBackgroundResource(com.netease.demo.live.R.drawable.shap_live_goods_buy_btn_bg_gray);
            holder.shareButton.setText("已分享");
        }else{
            holder.shareButton.setText("分享赚钱");
            holder.shareButton.setBackgroundResource(com.netease.demo.live.R.drawable.shap_live_goods_share_btn_bg);
        }

        // shareMode 0 makes the button INVISIBLE rather than GONE, so it still takes up its space
        // in the row. Any other value shows it.
        if(shareMode == 0){
            holder.shareButton.setVisibility(View.INVISIBLE);
        }else{
            holder.shareButton.setVisibility(View.VISIBLE);
        }

        //不同的标识,0跨站，1本站
        if ("0".equals(vo.getIsThisSiteSell())){
            holder.sellIcon.setVisibility(View.VISIBLE);
            holder.sellText.setVisibility(View.VISIBLE);
        }else if("1".equals(vo.getIsThisSiteSell())){
            holder.sellIcon.setVisibility(View.GONE);
            holder.sellText.setVisibility(View.GONE);
        }

        //分享点击
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                innerClickListener.onItemInnerClickTodo(position,1);
            }
        });

        String sort = goods.get(position).getSort();
        // With listType 1, an item whose isTop is "1" shows the pinned icon in place of its sort
        // text. Otherwise, and for every other listType, the sort text shows when it is non-empty
        // and the icon is hidden. Example: listType 1, isTop "1", sort "3" shows only the icon,
        // while listType 0 with the same item shows "3".
        if(listType == 1){
            String isTop = goods.get(position).getIsTop();
            if(isTop != null && isTop.equals("1")){
                holder.sortText.setVisibility(View.GONE);
                holder.topIcon.setVisibility(View.VISIBLE);
            }else{
                if(sort != null && sort.length() > 0){
                    holder.sortText.setVisibility(View.VISIBLE);
                    holder.sortText.setText(goods.get(position).getSort());
                }else{
                    holder.sortText.setVisibility(View.GONE);
                }
                holder.topIcon.setVisibility(View.GONE);
            }
        }else{
            if(sort != null && sort.length() > 0){
                holder.sortText.setVisibility(View.VISIBLE);
                holder.sortText.setText(goods.get(position).getSort());
            }else{
                holder.sortText.setVisibility(View.GONE);
            }
            holder.topIcon.setVisibility(View.GONE);
        }

        holder.goodsName.setText(goods.get(position).getGoodsName());
        // The same original price appears in two views with different wording, and each view gets
        // a strike-through paint.
        holder.originalPrice.setText("原价：" + goods.get(position).getPrice() + "元");
        holder.originalPrice.getPaint().setAntiAlias(true);
        // setFlags replaces the paint's whole flag set, so anti-aliasing is listed again next to
        // the strike-through flag.
        holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.appPrice.setText(goods.get(position).getAppPrice());
        holder.priceLabel.setText("原价￥" + goods.get(position).getPrice());
        holder.priceLabel.getPaint().setAntiAlias(true);
        holder.priceLabel.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.appPriceLabel.setText(goods.get(position).getAppPrice());
        // With no picture URL the row shows the default image.
        if (goods.get(position).getPicUrl() != null && !"".equals(goods.get(position).getPicUrl())) {
            com.squareup.picasso.RequestCreator load = com.squareup.picasso.Picasso.with(context).load(goods.get(position).getPicUrl());
            // The default image shows while the picture loads and stays if the load fails.
            load.placeholder(R.drawable.moren);
            load.error(R.drawable.moren);
            load.into(holder.image);
        } else {
            // Cancelling any pending Picasso load for this recycled image view keeps an earlier
            // item's picture from arriving later and replacing the default image.
            com.squareup.picasso.Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.moren);
        }
        String percentage = goods.get(position).getPercentage();
        // percentage drives the grab section. Null or "-1" shows the not-started layout. Any other
        // value shows the started layout with the text and the progress bar, and exactly "100"
        // also shows the complete label and a gray grab button. Example: "45" shows 已抢45% with the
        // bar at 45 and the normal button.
        if(percentage != null){
            if(percentage.equals("-1")){
                //未开抢
                holder.progressContainer.setVisibility(View.GONE);
                holder.completeLabel.setVisibility(View.INVISIBLE);
                holder.notStartLayout.setVisibility(View.VISIBLE);
                holder.startedLayout.setVisibility(View.GONE);
                holder.grabButton.setBackgroundResource(com.netease.demo.live.R.drawable.shap_live_goods_buy_btn_bg);
            }else{
                holder.notStartLayout.setVisibility(View.GONE);
                holder.startedLayout.setVisibility(View.VISIBLE);
                holder.grabPercentText.setText("已抢" + percentage + "%");
                if(percentage.equals("100")){
                    holder.progressContainer.setVisibility(View.VISIBLE);
                    holder.completeLabel.setVisibility(View.VISIBLE);
                    // parseInt needs a whole-number string, so a value such as "45.5" throws
                    // NumberFormatException here and in the branch below.
                    holder.progressBar.setProgress(Integer.parseInt(percentage));
                    holder.grabButton.setBackgroundResource(com.netease.demo.live.R.drawable.shap_live_goods_buy_btn_bg_gray);
                }else{
                    holder.progressContainer.setVisibility(View.VISIBLE);
                    holder.completeLabel.setVisibility(View.INVISIBLE);
                    holder.progressBar.setProgress(Integer.parseInt(percentage));
                    holder.grabButton.setBackgroundResource(com.netease.demo.live.R.drawable.shap_live_goods_buy_btn_bg);
                }

            }
        }else{
            holder.progressContainer.setVisibility(View.GONE);
            holder.completeLabel.setVisibility(View.INVISIBLE);
            holder.notStartLayout.setVisibility(View.VISIBLE);
            holder.startedLayout.setVisibility(View.GONE);
            holder.grabButton.setBackgroundResource(com.netease.demo.live.R.drawable.shap_live_goods_buy_btn_bg);
        }
        return convertView;
    }

    /**
     * Caches one row's child views so that rebinding a recycled row needs no findViewById calls.
     */
    private class LiveGoodsViewHolder {
        TextView goodsName;
        TextView sortText;
        TextView originalPrice;
        RoundImageViewByBitmapShader image;
        TextView appPrice;
        ImageView topIcon;
        TextView priceLabel;
        TextView appPriceLabel;
        LinearLayout progressContainer;
        ProgressBar progressBar;
        TextView completeLabel;
        TextView grabPercentText;
        LinearLayout startedLayout;
        LinearLayout notStartLayout;
        TextView shareButton;
        TextView grabButton;
        ImageView sellIcon;
        TextView sellText;
    }

    /**
     * Sets the single receiver of share taps, and a later call replaces the earlier one. Rows
     * bound before the call use the new receiver too, because the field is read at tap time.
     */
    public void setOnItemInnerClickTodo(OnItemInnerClickListener innerClickListener){
        this.innerClickListener = innerClickListener;
    }

    public interface OnItemInnerClickListener{
        /**
         * whichView tells which view in the row was tapped. This adapter sends only 1, for the
         * share button.
         */
        public void onItemInnerClickTodo(int position, int whichView);
    }

}
