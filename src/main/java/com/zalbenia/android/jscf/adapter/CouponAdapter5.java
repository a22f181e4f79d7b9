/*
 * Binds a list of coupon records to list rows, reusing inflated rows through a holder kept in each
 * row's tag. For each row it picks one of three states from the record's hasCoupon and residue
 * strings and shows only one of the available icon, the sold-out icon or the prompt text. It then
 * loads the coupon picture with Picasso. The list passed in is stored as is, so later changes to
 * it show on the next bind.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.response.GetTicketVo;
import com.mobile.auth.R;

import java.util.List;

public class CouponAdapter5 extends BaseAdapter {

    private Context context;

    /**
     * getCount and getView read this list at call time; a null list makes getCount throw.
     */
    private List<GetTicketVo.DataBean> couponList;


    public CouponAdapter5(Context context, List<GetTicketVo.DataBean> couponList) {
        this.context = context;
        this.couponList = couponList;

    }

    @Override
    public int getCount() {
        return couponList.size();
    }

    @Override
    public Object getItem(int position) {
        return couponList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The holder is a field shared across calls, not a local; each getView reassigns it before
     * use, so it refers to the row being bound.
     */
    ViewHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row was offered, so a new one is inflated and its
        // child views are looked up once and cached in the tag; recycled rows skip the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon5, null);
            holder = new ViewHolder();

            holder.couponImage = (ImageView) convertView.findViewById(R.id.image);
            holder.hintText = (TextView) convertView.findViewById(R.id.tvPrompt);
            holder.availableIcon = (ImageView) convertView.findViewById(R.id.iv_available);
            holder.soldOutIcon = (ImageView) convertView.findViewById(R.id.iv_sold_out);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // hasCoupon is compared with equals directly, so a null value throws here, while residue
        // is null-checked below.
        String hasCoupon = couponList.get(position).getHasCoupon();
        String residue = couponList.get(position).getResidue();

        // "1" means already claimed and shows only the available icon; otherwise residue "0" shows
        // sold-out, and any other residue, null included, shows the prompt. Every branch sets all
        // three views because a recycled row keeps the last row's visibility.
        if (hasCoupon.equals("1")) {
            holder.soldOutIcon.setVisibility(View.GONE);
            holder.availableIcon.setVisibility(View.VISIBLE);
            holder.hintText.setVisibility(View.GONE);
        } else {
            if (residue != null && residue.equals("0")) { // 售完
                holder.availableIcon.setVisibility(View.GONE);
                holder.hintText.setVisibility(View.GONE);
                holder.soldOutIcon.setVisibility(View.VISIBLE);
            } else {  // 未领
                holder.availableIcon.setVisibility(View.GONE);
                holder.hintText.setVisibility(View.VISIBLE);
                holder.soldOutIcon.setVisibility(View.GONE); // 未领
            }
        }

        // With no picture URL any pending load is cancelled and the default image is shown.
        if (couponList.get(position).getCouponPic() != null && !"".equals(couponList.get(position).getCouponPic())) {
            com.squareup.picasso.RequestCreator imageRequest = com.squareup.picasso.Picasso.with(context).load(couponList.get(position).getCouponPic());
            // The same drawable serves for loading and for errors, so a failed download looks like
            // a row with no picture.
            imageRequest.placeholder(R.drawable.item_image_placeholder);
            imageRequest.error(R.drawable.item_image_placeholder);
            imageRequest.into(holder.couponImage);
        } else {
            com.squareup.picasso.Picasso.with(context).cancelRequest(holder.couponImage);
            holder.couponImage.setImageResource(R.drawable.item_image_placeholder);
        }

        return convertView;
    }

    /**
     * Caches one row's four child views so rebinding avoids findViewById.
     */
    private class ViewHolder {
        ImageView couponImage, availableIcon, soldOutIcon;
        TextView hintText;


    }

}
