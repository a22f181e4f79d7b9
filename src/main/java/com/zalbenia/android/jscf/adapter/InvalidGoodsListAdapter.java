/*
 * Adapter for cart goods that are no longer valid. Each row shows the invalid reason, the name
 * joined with its spec, a two-decimal price, a "×" quantity and a picture. Rows are inflated once
 * and their child views are cached in a MyHolder tag for recycling. The isShowMore flag, set by
 * the owner through setShowMore, decides whether every row is shown or only the first one; the
 * owner must refresh the list after changing it so the rows are bound again.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.ShopCarListHttpResponse04_282;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedList;

public class InvalidGoodsListAdapter extends BaseAdapter {

    private Context context;
    private LinkedList<ShopCarListHttpResponse04_282> listData;
    /**
     * Starts false, so a fresh adapter shows the collapsed form with only the first row visible.
     */
    private boolean isShowMore = false;

    public InvalidGoodsListAdapter(Context context, LinkedList<ShopCarListHttpResponse04_282> listData) {
        this.context = context;
        this.listData = listData;
    }

    public boolean isShowMore() {
        return isShowMore;
    }

    public void setShowMore(boolean showMore) {
        isShowMore = showMore;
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
        // Local to this call; it ends up pointing either at a newly built holder or at the one
        // tagged on the recycled view.
        MyHolder mHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shop_car_other_site_goods_item_layout, null);
            mHolder = new MyHolder();
            mHolder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            mHolder.tv_invalid_reason = (TextView) convertView.findViewById(R.id.tv_invalid_reason);
            mHolder.goodsName = (TextView) convertView.findViewById(R.id.goodsName);
            mHolder.tv_standard = (TextView) convertView.findViewById(R.id.tv_standard);
            mHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            mHolder.tv_nums = (TextView) convertView.findViewById(R.id.tv_nums);
            mHolder.tv_reduce_num = (TextView) convertView.findViewById(R.id.tv_reduce_num);
            mHolder.tv_plus_num = (TextView) convertView.findViewById(R.id.tv_plus_num);
            mHolder.bigPic = (ImageView) convertView.findViewById(R.id.bigPic);
            convertView.setTag(mHolder);
        } else {
            mHolder = (MyHolder) convertView.getTag();
        }

        // In collapsed mode position 0 is set VISIBLE and every other position GONE, so a recycled
        // view hidden earlier is shown again for the first row.
        if (isShowMore) {
            mHolder.rl_item.setVisibility(View.VISIBLE);
        } else {
            mHolder.rl_item.setVisibility(position != 0 ? View.GONE : View.VISIBLE);
        }

        ShopCarListHttpResponse04_282 shopCarListHttpResponse04 = listData.get(position);
        mHolder.tv_invalid_reason.setText(shopCarListHttpResponse04.getLoseStateMsg());
        // Name and standard are joined with one space; a null standard appears as the text "null".
        mHolder.goodsName.setText(shopCarListHttpResponse04.getGoodsName() + " " + shopCarListHttpResponse04.getStandard());
        // The price is rounded to two places with HALF_UP, so 1.125 shows as "1.13" and 7 shows as
        // "7.00".
        mHolder.tv_price.setText((new BigDecimal(shopCarListHttpResponse04.getPrice())).setScale(2, RoundingMode.HALF_UP).toString());
        mHolder.tv_nums.setText("×" + shopCarListHttpResponse04.getNums());

        // The null test comes before isEmpty, although TextUtils.isEmpty also treats null as
        // empty. With no URL the pending load is cancelled, so a slow earlier image cannot land in
        // this recycled view.
        if (shopCarListHttpResponse04.getBigPic() != null && !TextUtils.isEmpty(shopCarListHttpResponse04.getBigPic())) {
            Picasso.with(context).load(shopCarListHttpResponse04.getBigPic())
                    .resize(200, 150)
                    .placeholder(R.drawable.default_bg_img)
                    .error(R.drawable.default_bg_img)
                    .into(mHolder.bigPic);
        } else {
            Picasso.with(context).cancelRequest(mHolder.bigPic);
            mHolder.bigPic.setImageResource(R.drawable.default_bg_img);
        }
        return convertView;
    }

    class MyHolder {
        public RelativeLayout rl_item;
        public TextView tv_invalid_reason;
        public ImageView bigPic;
        public TextView goodsName;
        public TextView tv_standard;
        public TextView tv_price;
        private TextView tv_reduce_num;
        public TextView tv_nums;
        public TextView tv_plus_num;
    }
}
