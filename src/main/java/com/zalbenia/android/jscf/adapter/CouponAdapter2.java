/*
 * Binds a list of coupon details into cards. The coupon mode picks each card's background. The
 * amount area shows either a fixed exchange-coupon label or the amount with its use-type view. The
 * text fields take the type name, time limit and reference-money description. Tags are drawn
 * through a new TagAdapter on each bind, which inflates one text view per tag string into a flow
 * layout.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbenia.android.jscf.response.MyNotOilCouponResponse;
import com.netease.demo.live.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class CouponAdapter2 extends RecyclerView.Adapter<CouponAdapter2.CouponViewHolder> {

    private Context context;
    private List<MyNotOilCouponResponse.MyNotOilCoupon.MyNotOilCouponDetail> details;

    public CouponAdapter2(List<MyNotOilCouponResponse.MyNotOilCoupon.MyNotOilCouponDetail> details) {
        this.details = details;
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, int position) {
        MyNotOilCouponResponse.MyNotOilCoupon.MyNotOilCouponDetail detail = details.get(position);

        // Modes "0", "1" and "2" select the user, VIP and plain coupon backgrounds. The constants
        // call equals, so a null mode matches none of them.
        String couponMode = detail.getCouponMode();

        if ("0".equals(couponMode)) {
            holder.backgroundLayout.setBackground(loadDrawable(R.drawable.quan_bg_user));
        } else if ("1".equals(couponMode)) {
            holder.backgroundLayout.setBackground(loadDrawable(R.drawable.quan_vip_bg));
        } else if ("2".equals(couponMode)) {
            holder.backgroundLayout.setBackground(loadDrawable(R.drawable.quan_bg));
        }
        // Use type "1" marks an exchange coupon: the amount view shows the label "兑换券" (exchange
        // coupon) and the use-type view is hidden. Any other value, null included, shows the
        // amount and makes the use-type view visible again, which a recycled card may need.
        if ("1".equals(detail.getUseType())) {
            holder.useTypeView.setVisibility(View.GONE);
            holder.amountView.setText("兑换券");
        } else {
            holder.amountView.setText(detail.getAmount());
            holder.useTypeView.setVisibility(View.VISIBLE);
        }

        holder.typeNameView.setText(detail.getTypeName());
        holder.timeLimitView.setText(detail.getTimeLimit());
        holder.refMoneyView.setText(detail.getRefMoneyDesc());

        List<String> tag = detail.getTag();

        //适配器

        holder.tagLayout.setAdapter(new TagAdapter<String>(tag) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {

                // Each tag gets its own text view, inflated with no parent and using the context
                // captured in onCreateViewHolder.
                TextView mTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.tv, null);
                mTextView.setText(s);
                return mTextView;
            }
        });
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Context is set here, so loadDrawable and the tag inflation depend on a holder having
        // been created first.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_mynotsq, null);
        return new CouponViewHolder(view);
    }

    public class CouponViewHolder extends RecyclerView.ViewHolder {
        TextView typeNameView;
        TextView timeLimitView;
        TextView amountView;
        TextView useTypeView;
        TextView refMoneyView;

        RelativeLayout backgroundLayout;
        TagFlowLayout tagLayout;

        /**
         * Looks up the views once per holder, so binding only sets their content.
         */
        public CouponViewHolder(View itemView) {
            super(itemView);
            typeNameView = itemView.findViewById(R.id.tv_coupon_type_name);
            timeLimitView = itemView.findViewById(R.id.tv_coupon_time_limit);
            amountView = itemView.findViewById(R.id.tv_coupon_amount);
            useTypeView = itemView.findViewById(R.id.tv_coupon_use_type);
            refMoneyView = itemView.findViewById(R.id.tv_coupon_ref_money);

            backgroundLayout = itemView.findViewById(R.id.layout_coupon_background);
            TextView collectView = itemView.findViewById(R.id.tv_coupon_collect);
            LinearLayout redLayout = itemView.findViewById(R.id.coupon_red);
            LinearLayout grayLayout = itemView.findViewById(R.id.coupon_gray);
            LinearLayout unusedLayout = itemView.findViewById(R.id.coupon_unused);
            tagLayout = itemView.findViewById(R.id.coupon_tag);
        }
    }

    /**
     * Resolves a drawable by resource id from the resources of the context captured when holders
     * are created.
     */
    private Drawable loadDrawable(int id) {
        return context.getResources().getDrawable(id);
    }
}
