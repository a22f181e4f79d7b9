/*
 * Does the same row binding as the plain coupon adapter, but for the second response model, and
 * adds an expandable section per coupon. After binding the common coupon fields, getView spreads
 * the entry's explanation list over three tip lines, joins any further items into the expanded
 * panel's text and joins the unusable-reason list into another text. The expand and collapse
 * arrows flip the entry's isOpen flag and call notifyDataSetChanged, and the next getView reads
 * isOpen to show or hide the panel. The open state therefore lives in the data, not in the view,
 * and survives row recycling.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.CheckOrderResponse_284;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

public class NewSelectRedBagDetialAdapter_284 extends BaseAdapter {
    private Context context;
    /**
     * Holder of the row bound most recently, reassigned on every getView call.
     */
    MyHolder mHolder;
    /**
     * Entries shown, one per row; the arrow listeners also mutate their isOpen flags in place.
     */
    List<CheckOrderResponse_284.DataBean.ShopGoodsListBean.SnAccessList> listData;
    private String isUpdate;

    public NewSelectRedBagDetialAdapter_284(Context context,
                                            List<CheckOrderResponse_284.DataBean.ShopGoodsListBean.SnAccessList> listData, String isUpdate) {
        super();
        this.context = context;
        this.listData = listData;
        this.isUpdate = isUpdate;
    }

    @Override
    public int getCount() {
        return this.listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids shift when the list changes.
        return position;
    }

    /**
     * 把全角字符转换为半角字符
     */
    public static String ToDBC(String input) {
        // Ideographic space becomes an ASCII space, and full-width forms are shifted down by
        // 65248; for example, 65313 becomes 65, 'A'. Null input throws NullPointerException.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The click listeners below are only attached when the row is first inflated, so they look
        // up the item now shown through the position tag set on each arrow.
        final CheckOrderResponse_284.DataBean.ShopGoodsListBean.SnAccessList bean = listData.get(position);
        if (convertView == null) {
            // Inflated with a null parent, so the root's layout params are not resolved against
            // the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.select_red_bag_item_284, null);
            mHolder = new MyHolder();
            mHolder.tv_isSelf = convertView.findViewById(R.id.tv_isSelf);
            mHolder.tv_redbagPrice = convertView.findViewById(R.id.tv_redbagPrice);
            mHolder.tv_redBagAdvance = convertView.findViewById(R.id.tv_redBagAdvance);
            mHolder.tv_title = convertView.findViewById(R.id.tv_title);
            mHolder.tv_tipOne = convertView.findViewById(R.id.tv_tipOne);
            mHolder.tv_tipTwo = convertView.findViewById(R.id.tv_tipTwo);
            mHolder.tv_tipThree = convertView.findViewById(R.id.tv_tipThree);
            mHolder.tv_validity = convertView.findViewById(R.id.tv_validity);
            mHolder.tv_comingValidity = convertView.findViewById(R.id.tv_comingValidity);
            mHolder.ll_bg = convertView.findViewById(R.id.ll_bg);
            mHolder.ll_twoBg = convertView.findViewById(R.id.ll_twoBg);
            mHolder.tv_top = convertView.findViewById(R.id.tv_top);
            mHolder.rl_all = convertView.findViewById(R.id.rl_all);
            mHolder.img_red_select = convertView.findViewById(R.id.img_red_select);
            mHolder.img_outDate = convertView.findViewById(R.id.img_outDate);

            mHolder.ll_coupons_item_back_yellow_big = convertView.findViewById(R.id.ll_coupons_item_back_yellow_big);
            mHolder.tv_explain_more = (TextView) convertView.findViewById(R.id.tv_explain_more);
            mHolder.img_coupons_arr_bottom_icon = (ImageView) convertView.findViewById(R.id.img_coupons_arr_bottom_icon);
            mHolder.tv_reason_text = (TextView) convertView.findViewById(R.id.tv_reason_text);
            mHolder.tv_unuse_reason = (TextView) convertView.findViewById(R.id.tv_unuse_reason);
            // Marks the entry open and rebinds every visible row. The Integer cast relies on the
            // position tag that each bind writes before the row can be tapped.
            mHolder.img_coupons_arr_bottom_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listData.get((Integer) v.getTag()).setIsOpen(true);
                    notifyDataSetChanged();
                }
            });
            mHolder.img_coupons_arr_top_icon = (ImageView) convertView.findViewById(R.id.img_coupons_arr_top_icon);
            // Mirror of the expand listener: it clears isOpen and rebinds, which hides the
            // expanded panel again.
            mHolder.img_coupons_arr_top_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listData.get((Integer) v.getTag()).setIsOpen(false);
                    notifyDataSetChanged();
                }
            });
            convertView.setTag(mHolder);
        } else {
            mHolder = (MyHolder) convertView.getTag();
        }
        // Must run on every bind, not only on inflation, because a recycled row moves to a new
        // position.
        mHolder.img_coupons_arr_bottom_icon.setTag(position);
        mHolder.img_coupons_arr_top_icon.setTag(position);
        // An access value of "1" picks the usable style; a null value throws NullPointerException
        // on equals.
        String couponsStatus = bean.getAccess();

        if (couponsStatus.equals("1")) {   //   可用优惠券样式


            mHolder.ll_bg.setBackgroundResource(R.drawable.coupons_item_back_yellow);
            mHolder.tv_comingValidity.setTextColor(context.getResources().getColor(R.color.red_unpress));
            mHolder.img_red_select.setVisibility(View.VISIBLE);
            mHolder.ll_twoBg.setVisibility(View.GONE);
            mHolder.tv_validity.setTextColor(context.getResources().getColor(R.color.red_unpress));

            mHolder.tv_isSelf.setTextColor(Color.parseColor("#f44e4e"));
            mHolder.tv_isSelf.setBackgroundResource(R.drawable.shap_12305);
            mHolder.tv_isSelf.setTextColor(Color.parseColor("#F99E3C"));

            mHolder.tv_redBagAdvance.setTextColor(Color.parseColor("#520339"));
            mHolder.tv_validity.setTextColor(Color.parseColor("#520339"));
            mHolder.img_outDate.setVisibility(View.INVISIBLE);

        } else {

            mHolder.ll_bg.setBackgroundResource(R.drawable.coupons_item_back_gray);   //    不可用优惠券样式
            mHolder.tv_comingValidity.setTextColor(context.getResources().getColor(R.color.GreyWhite));
            mHolder.img_red_select.setVisibility(View.INVISIBLE);

            mHolder.img_outDate.setBackgroundResource(R.drawable.bumanzu);
            mHolder.img_outDate.setVisibility(View.VISIBLE);
            mHolder.ll_twoBg.setVisibility(View.GONE);


            mHolder.tv_isSelf.setTextColor(Color.parseColor("#808080"));
            mHolder.tv_isSelf.setBackgroundResource(R.drawable.shap_12305);
            mHolder.tv_isSelf.setTextColor(Color.parseColor("#dfdfdf"));

            mHolder.tv_redBagAdvance.setTextColor(Color.parseColor("#B7B7B7"));
            mHolder.tv_validity.setTextColor(Color.parseColor("#B7B7B7"));
        }


        //  时间转换
        String startTimeLong;
        String endTimeLong;
        SimpleDateFormat simpleDateFormat;
        // Only with a deadline are both seconds values parsed and multiplied by 1000 into
        // milliseconds; openTime must then be numeric, or Long.valueOf throws
        // NumberFormatException.
        if (null != bean.getDeadline()) {
            simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
            Long startNo = Long.valueOf(bean.getOpenTime()) * 1000;
            Long endNo = Long.valueOf(bean.getDeadline()) * 1000;
            // GMT+8 fixes the shown day; for example, 20:00 UTC prints as the next calendar day.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            startTimeLong = simpleDateFormat.format(startNo);
            endTimeLong = simpleDateFormat.format(endNo);

        } else {

            startTimeLong = "2016.01.01";
            endTimeLong = "2016.12.01";
        }

        mHolder.tv_redbagPrice.setText(bean.getAmount());
        // Only the exact string "0" gives the no-threshold text; "0.00" or "50" build the
        // spend-at-least text.
        if (bean.getMinDown().equals("0")) {
            mHolder.tv_redBagAdvance.setVisibility(View.VISIBLE);
            mHolder.tv_redBagAdvance.setText("无门槛");
        } else {
            mHolder.tv_redBagAdvance.setVisibility(View.VISIBLE);
            mHolder.tv_redBagAdvance.setText("满" + bean.getMinDown() + "元可用");
        }
        mHolder.tv_title.setText(bean.getItemType());
        mHolder.tv_tipOne.setText("•" + " 限手机尾号为 " + bean.getPhoneEnd() + " 的用户使用");
        mHolder.tv_tipTwo.setText("•" + " " + bean.getLineType());
        mHolder.tv_validity.setText("有效期" + " " + startTimeLong + "-" + endTimeLong);
        // Cleared when dayLeave is null, so a recycled row shows no stale text.
        if (bean.getDayLeave() != null) {
            mHolder.tv_comingValidity.setText("还有" + bean.getDayLeave() + "天过期");
        } else {
            mHolder.tv_comingValidity.setText("");
        }
        if (bean.getChecked().equals("1")) {  //      1 为选中
            mHolder.img_red_select.setBackgroundResource(R.drawable.select_icon1);
        } else {
            mHolder.img_red_select.setBackgroundResource(R.drawable.noselect_icon1);
        }
        // The null check lets a missing selfRun simply hide the badge.
        if (bean.getselfRun() != null && bean.getselfRun().equals("1")) {
            mHolder.tv_isSelf.setVisibility(View.VISIBLE);
        } else {
            mHolder.tv_isSelf.setVisibility(View.GONE);
        }
        // importList is a raw List, so its items are appended through their toString, while the
        // reasons are typed as strings.
        List importList = bean.getItemExplainList();
        List<String> unuseReasonList = bean.getUnUseRemarkList();

        // A value of -1 marks a null list, so it falls through to the final branch that hides all
        // tip lines, the same as an empty list.
        int unuseReaSize = -1;
        if (importList != null) {
            unuseReaSize = importList.size();
        }
        // These branches overwrite the phone-tail and line-type texts set above whenever at least
        // one explanation exists. With 5 explanations, the tips show items 0 to 2. With 1
        // explanation, only the first line shows, and the other two are INVISIBLE, keeping their
        // space.
        if (unuseReaSize >= 3) {
            mHolder.tv_tipOne.setVisibility(View.VISIBLE);
            mHolder.tv_tipTwo.setVisibility(View.VISIBLE);
            mHolder.tv_tipThree.setVisibility(View.VISIBLE);
            mHolder.tv_tipOne.setText("· " + importList.get(0));
            mHolder.tv_tipTwo.setText("· " + importList.get(1));
            mHolder.tv_tipThree.setText("· " + importList.get(2));
        } else if (unuseReaSize == 2) {   //    两行信息
            mHolder.tv_tipOne.setText("· " + importList.get(0));
            mHolder.tv_tipTwo.setText("· " + importList.get(1));
            mHolder.tv_tipOne.setVisibility(View.VISIBLE);
            mHolder.tv_tipTwo.setVisibility(View.VISIBLE);
            mHolder.tv_tipThree.setVisibility(View.INVISIBLE);

        } else if (unuseReaSize == 1) {  //    一行信息
            mHolder.tv_tipOne.setVisibility(View.VISIBLE);
            mHolder.tv_tipOne.setText("· " + importList.get(0));
            mHolder.tv_tipTwo.setVisibility(View.INVISIBLE);
            mHolder.tv_tipThree.setVisibility(View.INVISIBLE);
        } else {
            mHolder.tv_tipOne.setVisibility(View.INVISIBLE);
            mHolder.tv_tipTwo.setVisibility(View.INVISIBLE);
            mHolder.tv_tipThree.setVisibility(View.INVISIBLE);
        }

        // Items from index 3 on go to the expanded text, one per line with a bullet. For example,
        // 5 explanations give two lines for items 3 and 4, and 3 or fewer leave the text empty.
        // The newline is added before every item except the first, so no line break trails.
        StringBuilder explainMore = new StringBuilder();
        for (int i = 3; importList != null && i < importList.size(); i++) {
            if (explainMore.length() > 0) explainMore.append("\n");
            explainMore.append("· ").append(importList.get(i));
        }
        mHolder.tv_explain_more.setText(explainMore.toString());
        StringBuilder unuseReason = new StringBuilder();
        // Reasons are joined the same way, starting at index 0. The reason view is removed from
        // layout when nothing was joined, whether the list is null or empty.
        for (int i = 0; unuseReasonList != null && i < unuseReasonList.size(); i++) {
            if (unuseReason.length() > 0) unuseReason.append("\n");
            unuseReason.append("· ").append(unuseReasonList.get(i));
        }
        mHolder.tv_unuse_reason.setText(unuseReason.toString());
        mHolder.tv_unuse_reason.setVisibility(unuseReason.length() > 0 ? View.VISIBLE : View.GONE);

        // Null lists count as zero; for example, 2 explanations and 2 reasons sum to 4, which
        // takes the visible branch.
        int explainCount = importList != null ? importList.size() : 0;
        int reasonCount = unuseReasonList != null ? unuseReasonList.size() : 0;
        if (explainCount + reasonCount > 3) {  //   如果需要展开
            mHolder.img_coupons_arr_bottom_icon.setVisibility(View.VISIBLE);
        } else {
            mHolder.img_coupons_arr_bottom_icon.setVisibility(View.GONE);
        }
        // The isOpen flag set by the arrow listeners is applied here. Open shows the expanded
        // panel and removes the down arrow, and closed removes the panel and shows the down arrow.
        if (bean.getIsOpen()) {
            mHolder.ll_coupons_item_back_yellow_big.setVisibility(View.VISIBLE);
            mHolder.img_coupons_arr_bottom_icon.setVisibility(View.GONE);
        } else {
            mHolder.ll_coupons_item_back_yellow_big.setVisibility(View.GONE);
            mHolder.img_coupons_arr_bottom_icon.setVisibility(View.VISIBLE);

        }
        return convertView;
    }

    private class MyHolder {
        TextView tv_isSelf;
        TextView tv_redbagPrice;
        TextView tv_redBagAdvance;
        TextView tv_title;
        TextView tv_tipOne;
        TextView tv_tipTwo;
        TextView tv_tipThree;
        TextView tv_validity;
        TextView tv_comingValidity;
        LinearLayout ll_bg;
        LinearLayout ll_twoBg;
        TextView tv_top;
        ImageView img_red_select;
        RelativeLayout rl_all;
        ImageView img_outDate;
        /**
         * Expanded panel holding the extra explanations and reasons, shown only while the entry is
         * open.
         */
        LinearLayout ll_coupons_item_back_yellow_big;
        ImageView img_coupons_arr_bottom_icon;
        ImageView img_coupons_arr_top_icon;
        TextView tv_explain_more;
        TextView tv_reason_text;
        TextView tv_unuse_reason;
    }
}
