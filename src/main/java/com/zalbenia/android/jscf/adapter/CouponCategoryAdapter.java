/*
 * Shows coupons grouped by category in a RecyclerView. Each row has a title and a nested
 * RecyclerView. Binding fills the title from the group's category and hands the group's coupon
 * list to a new CouponAdapter3 with a vertical LinearLayoutManager. The Context for that layout
 * manager is captured when rows are created.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.MyNotOilCouponResponse;

import java.util.List;

public class CouponCategoryAdapter extends RecyclerView.Adapter<CouponCategoryAdapter.CouponCategoryViewHolder> {
    /**
     * Set in onCreateViewHolder from the parent view. Binding relies on it, which works because a
     * holder is always created before it is bound.
     */
    private Context context;


    private List<MyNotOilCouponResponse.MyNotOilCoupon> coupons;

    public CouponCategoryAdapter(List<MyNotOilCouponResponse.MyNotOilCoupon> coupons) {
        this.coupons = coupons;
    }

    @Override
    public void onBindViewHolder(CouponCategoryViewHolder MViewHolder, int i) {
        MyNotOilCouponResponse.MyNotOilCoupon coupon = coupons.get(i);
        MViewHolder.titleText.setText(coupon.getCouponClass());
        // A fresh inner adapter and layout manager are made on every bind, so a recycled row drops
        // the previous group's coupons instead of showing them.
        CouponAdapter3 adapter = new CouponAdapter3(coupon.getCouponList());

        MViewHolder.couponList.setLayoutManager(new LinearLayoutManager(context));
        MViewHolder.couponList.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return this.coupons.size();
    }

    @Override
    public CouponCategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View viewContent = LayoutInflater.from(context).inflate(R.layout.item_coupon_category, null);
        CouponCategoryViewHolder viewHolder = new CouponCategoryViewHolder(viewContent);
        return viewHolder;

    }

    public class CouponCategoryViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        RecyclerView couponList;
        public CouponCategoryViewHolder(View itemView) {
            super(itemView);
            this.titleText = (TextView) itemView.findViewById(R.id.title);
            this.couponList = (RecyclerView) itemView.findViewById(R.id.coupon_list);
        }
    }
}
