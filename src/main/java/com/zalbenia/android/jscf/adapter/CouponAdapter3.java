/*
 * Binds a list of coupon detail records to RecyclerView cards and picks each card's backgrounds,
 * labels and action button from string codes on the record. onCreateViewHolder inflates the card
 * and stores the parent's context in a field. onBindViewHolder, both click listeners and
 * loadDrawable then use that context, so binding relies on a holder having been created first, as
 * RecyclerView guarantees. Each bind reads the coupon at its position, sets the views it handles
 * and installs two listeners that capture that coupon. One flips the coupon's isOpen flag to
 * expand the usage notes; the other starts one of three activities with the coupon's snCode.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbenia.android.jscf.activity.AdWebViewActivity;
import com.zalbenia.android.jscf.activity.CouponUseGoodsListActivity;
import com.zalbenia.android.jscf.activity.ExechangeGoodsListActivity;
import com.zalbenia.android.jscf.response.MyNotOilCouponResponse;
import com.lkl.pay.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * 优惠券
 */
public class CouponAdapter3 extends RecyclerView.Adapter<CouponAdapter3.CouponViewHolder> {

    /**
     * Set from the parent view on every onCreateViewHolder, not in the constructor, so it stays
     * null until the first holder is created.
     */
    private Context context;
    /**
     * Kept by reference. getItemCount and onBindViewHolder read it directly, and the expand click
     * handler writes the isOpen flag on its entries.
     */
    List<MyNotOilCouponResponse.MyNotOilCoupon.MyNotOilCouponDetail> coupons;

    public CouponAdapter3(List<MyNotOilCouponResponse.MyNotOilCoupon.MyNotOilCouponDetail> coupons){
        this.coupons = coupons;
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //获取context上下文
        context = parent.getContext();
        // With a null root the XML root's layout_ attributes are not applied, and RecyclerView
        // gives the card default layout params instead.
        final View view = LayoutInflater.from(context).inflate(R.layout.fragment_coupon_recycle_item, null);
        return new CouponViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CouponViewHolder holder, int position) {
        final MyNotOilCouponResponse.MyNotOilCoupon.MyNotOilCouponDetail coupon = coupons.get(position);

        // 根据券类型设置卡片背景
        String couponMode = coupon.getCouponMode();
        // Mode "0" uses bg_01, "1" uses bg_03 and "2" uses bg_02. Any other value, null included,
        // sets nothing, so the layout keeps the background it already had.
        if("0".equals(couponMode)){
            holder.cardBackgroundLayout.setBackground(loadDrawable(R.drawable.ic_coupon_bg_01));
        } else if ("1".equals(couponMode)){
            holder.cardBackgroundLayout.setBackground(loadDrawable(R.drawable.ic_coupon_bg_03));
        } else if ("2".equals(couponMode)){
            holder.cardBackgroundLayout.setBackground(loadDrawable(R.drawable.ic_coupon_bg_02));
        }

        /**
         * 用券去向: '0'：去消费，'1'：去兑换
         */
        final String useType = coupon.getUseType();
        //去消费
        if("0".equals(useType)){
            holder.amountLabel.setVisibility(View.VISIBLE);
            holder.amountText.setText(coupon.getAmount());

            holder.refMoneyText.setText(coupon.getRefMoneyDesc());
            holder.refMoneyText.setVisibility(View.VISIBLE);

            // For consumable coupons, lineType "1" shows the status icon in place of the button.
            // Every other lineType shows the orange 立即使用 button with white text.
            if("1".equals(coupon.getLineType())){
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.actionButton.setVisibility(View.GONE);
            } else {
                holder.statusIcon.setVisibility(View.GONE);
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.setText("立即使用");
                holder.actionButton.setTextColor(context.getResources().getColor(R.color.white));
                holder.actionButton.setBackground(context.getResources().getDrawable(R.drawable.small_big_orange_bg));
            }
        } else if("1".equals(useType)){
            //去兑换
            holder.statusIcon.setVisibility(View.GONE);
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setText("立即兑换");

            holder.amountLabel.setVisibility(View.GONE);

            // Exchange coupons put the fixed text 兑换券 in the amount slot and hide the currency
            // label and the reference price.
            holder.amountText.setText("兑换券");

            holder.refMoneyText.setVisibility(View.GONE);
        }

        // expireMark "0" picks bg_06. Any other value, null included, picks bg_09.
        if("0".equals(coupon.getExpireMark())) {
            holder.couponCardLayout.setBackground(loadDrawable(R.drawable.ic_coupon_bg_06));
        } else {
            holder.couponCardLayout.setBackground(loadDrawable(R.drawable.ic_coupon_bg_09));
        }

        holder.typeNameText.setText(coupon.getTypeName());
        holder.timeLimitText.setText(coupon.getTimeLimit());

        final List<String> tag = coupon.getTag();
        // A new TagAdapter is set on every bind so the flow layout draws the current coupon's
        // tags. Each tag is one TextView inflated from R.layout.tv with the captured context.
        holder.tagLayout.setAdapter(new TagAdapter<String>(tag) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.tv, null);
                tv.setText(s);
                return tv;
            }
        });

        // INVISIBLE rather than GONE keeps the tag row's space in the layout when there are no
        // tags.
        if(tag != null && tag.size() > 0) holder.tagLayout.setVisibility(View.VISIBLE);
        else holder.tagLayout.setVisibility(View.INVISIBLE);

        //使用说明
        List<String> explainList = coupon.getItemExplainList();
        if(explainList != null && explainList.size() > 0) {
            holder.explainLayout.setVisibility(View.VISIBLE);
            // Builds numbered lines, so ["A", "B"] becomes "1.A\r\n2.B\r\n" and the text always
            // ends with a line break.
            StringBuilder builder = new StringBuilder();
            for(int i = 0; i < explainList.size(); i++) {
                builder.append((i + 1) + "." + explainList.get(i) + "\r\n");
            }
            holder.itemExplainText.setText(builder.toString());
        } else {
            holder.explainLayout.setVisibility(View.INVISIBLE);
        }

        // The open state lives on the coupon, not the holder, so it survives recycling. On a tap,
        // 0 opens and sets 1, and any other value closes and sets 0.
        holder.explainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(coupon.getIsOpen() == 0) {
                    coupon.setIsOpen(1);
                    holder.openArrow.setBackground(loadDrawable(R.drawable.ic_arrow_up));
                    holder.expandedLayout.setVisibility(View.VISIBLE);
                } else {
                    coupon.setIsOpen(0);
                    holder.expandedLayout.setVisibility(View.GONE);
                    holder.openArrow.setBackground(loadDrawable(R.drawable.ic_arrow_down));
                }
            }
        });

        // Re-applies the stored flag on every bind, because a recycled holder may still show the
        // expanded state of another coupon.
        if(coupon.getIsOpen() == 0) {
            holder.expandedLayout.setVisibility(View.GONE);
        } else {
            holder.expandedLayout.setVisibility(View.VISIBLE);
        }

        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any useType other than "1", null included, takes the consume route. There,
                // lineType "3" opens AdWebViewActivity with the coupon url, and every other
                // lineType opens CouponUseGoodsListActivity. useType "1" opens
                // ExechangeGoodsListActivity. Every route passes snCode.
                if(!"1".equals(useType)){
                    if("3".equals(coupon.getLineType())) {
                        context.startActivity(new Intent(context, AdWebViewActivity.class).putExtra("snCode", coupon.getSnCode()).putExtra("adUrl", coupon.getUrl()).
                                putExtra("ADName", "").putExtra("oilCouponFlag", "1"));
                    } else {
                        context.startActivity(new Intent(context, CouponUseGoodsListActivity.class).putExtra("snCode", coupon.getSnCode()));
                    }
                } else {
                    context.startActivity(new Intent(context, ExechangeGoodsListActivity.class).putExtra("snCode", coupon.getSnCode()));
                }
            }
        });
    }


    /**
     * Looks each view up once per inflated card. The fields are package-visible so
     * onBindViewHolder can set them directly.
     */
    public class CouponViewHolder extends RecyclerView.ViewHolder {

        TextView typeNameText;
        TextView timeLimitText;
        TextView amountText;
        TextView amountLabel;
        TextView refMoneyText;
        TextView itemExplainText;
        ImageView openArrow;
        RelativeLayout couponCardLayout;
        LinearLayout cardBackgroundLayout;
        LinearLayout explainLayout;
        LinearLayout expandedLayout;
        TagFlowLayout tagLayout;
        Button actionButton;
        ImageView statusIcon;

        public CouponViewHolder(View itemView) {
            super(itemView);
            typeNameText = (TextView) itemView.findViewById(R.id.type_name_text);
            timeLimitText = (TextView) itemView.findViewById(R.id.time_limit_text);
            amountText = (TextView) itemView.findViewById(R.id.amount_text);
            amountLabel = (TextView) itemView.findViewById(R.id.amount_label);
            refMoneyText = (TextView) itemView.findViewById(R.id.ref_money_text);
            TextView refMoneyTitle = (TextView) itemView.findViewById(R.id.ref_money_title);
            itemExplainText = (TextView) itemView.findViewById(R.id.item_explain_text);
            ImageView arrowDown = (ImageView) itemView.findViewById(R.id.arrow_down);
            openArrow = (ImageView) itemView.findViewById(R.id.open_arrow);
            couponCardLayout = (RelativeLayout) itemView.findViewById(R.id.coupon_card_layout);
            cardBackgroundLayout = (LinearLayout) itemView.findViewById(R.id.card_background_layout);
            explainLayout = (LinearLayout) itemView.findViewById(R.id.explain_layout);
            LinearLayout expandLayout = (LinearLayout) itemView.findViewById(R.id.expand_layout);
            actionButton = (Button) itemView.findViewById(R.id.action_button);
            tagLayout = (TagFlowLayout) itemView.findViewById(R.id.tag_layout);
            expandedLayout = (LinearLayout) itemView.findViewById(R.id.expanded_layout);
            RelativeLayout relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relative_layout);
            statusIcon = (ImageView) itemView.findViewById(R.id.status_icon);
        }
    }

    /**
     * Resolves a drawable id through the context captured in onCreateViewHolder, so it needs a
     * holder to have been created first.
     */
    private Drawable loadDrawable(int id) {
        return context.getResources().getDrawable(id);
    }
}
