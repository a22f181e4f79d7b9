/*
 * Binds each MyRedBagDetialsVo to a red_bag_detial_item card showing its amount, spending
 * threshold, title, tips, validity range and countdown, along with use or exchange buttons.
 * getView reuses rows through a MyHolder kept as the view tag and styles every card from the
 * static MyRedbagActivity.defaultType. It also wires listeners that start
 * CouponUseGoodsListActivity or ExechangeGoodsListActivity with the card's snCode. The expand
 * arrows write isOpen back into the list items and call notifyDataSetChanged, so the expanded
 * state lives in the data objects and survives row recycling.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.CouponUseGoodsListActivity;
import com.zalbenia.android.jscf.activity.ExechangeGoodsListActivity;
import com.zalbenia.android.jscf.activity.MyRedbagActivity;
import com.zalbenia.android.jscf.response.MyRedBagDetialsVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

/**
 * Renders red-bag and coupon cards. Colours and buttons depend on the static MyRedbagActivity.defaultType
 * suffix: 1 is valid, 3 is used, 4 is expired. Each card can be expanded through its isOpen flag.
 */
public class MyRedBagDetialAdapter extends BaseAdapter {
    private Context context;
    /**
     * This is the caller's list itself; the arrow listeners change its items' isOpen flags in
     * place.
     */
    private ArrayList<MyRedBagDetialsVo> listData;

    /**
     * Holder of the row currently being bound; it is only meaningful inside the current getView
     * call.
     */
    MyHolder mHolder;

    public MyRedBagDetialAdapter(Context context,
                                 ArrayList<MyRedBagDetialsVo> listData, String isOverTime) {
        super();
        this.context = context;
        this.listData = listData;

    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int index) {
        return listData.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    /**
     * 全角转换为半角
     */
    public static String ToDBC(String input) {
        // Maps the ideographic space (12288) to an ASCII space and shifts each full-width form
        // between 65281 and 65374 down by 65248 onto ASCII 33 to 126; for example a full-width '！'
        // (65281) becomes '!' (33). Other characters stay unchanged, and an empty input yields an
        // empty string.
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.red_bag_detial_item, null);

            mHolder = new MyHolder();
            mHolder.tv_isSelf = (TextView) convertView.findViewById(R.id.tv_isSelf);
            mHolder.tv_canMutex = (TextView) convertView.findViewById(R.id.tv_canMutex);
            mHolder.tv_redbagPrice = (TextView) convertView.findViewById(R.id.tv_redbagPrice);
            mHolder.tv_redBagAdvance = (TextView) convertView.findViewById(R.id.tv_redBagAdvance);
            mHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            mHolder.tv_tipOne = (TextView) convertView.findViewById(R.id.tv_tipOne);
            mHolder.tv_tipTwo = (TextView) convertView.findViewById(R.id.tv_tipTwo);
            mHolder.tv_tipThree = (TextView) convertView.findViewById(R.id.tv_tipThree);
            mHolder.tv_tipThree1 = (TextView) convertView.findViewById(R.id.tv_tipThree1);
            mHolder.tv_validity = (TextView) convertView.findViewById(R.id.tv_validity);
            mHolder.tv_comingValidity = (TextView) convertView.findViewById(R.id.tv_comingValidity);
            mHolder.ll_bg = (LinearLayout) convertView.findViewById(R.id.ll_bg);
            mHolder.ll_price_info = (LinearLayout) convertView.findViewById(R.id.ll_price_info);
            mHolder.tv_exchange_coupon = (TextView) convertView.findViewById(R.id.tv_exchange_coupon);
            mHolder.img_outDate = (ImageView) convertView.findViewById(R.id.img_outDate);
            mHolder.img_coupons_arr_bottom_icon = (ImageView) convertView.findViewById(R.id.img_coupons_arr_bottom_icon);
            mHolder.img_coupons_arr_top_icon = (ImageView) convertView.findViewById(R.id.img_coupons_arr_top_icon);
            mHolder.ll_coupons_item_back_yellow_big = (LinearLayout) convertView.findViewById(R.id.ll_coupons_item_back_yellow_big);
            mHolder.tv_use = (TextView) convertView.findViewById(R.id.tv_use);
            mHolder.tv_use1 = (TextView) convertView.findViewById(R.id.tv_use1);

            convertView.setTag(mHolder);
        } else {
            mHolder = (MyHolder) convertView.getTag();
        }

        // canMutex is shown only when non-empty; the else branch also clears the text so a
        // recycled card cannot show another coupon's value.
        String canMutex = listData.get(position).getCanMutex();

        if (canMutex != null && canMutex.length() > 0) {
            mHolder.tv_canMutex.setVisibility(View.VISIBLE);
            mHolder.tv_canMutex.setText(canMutex);
        } else {
            mHolder.tv_canMutex.setVisibility(View.GONE);
            mHolder.tv_canMutex.setText("");
        }

        // Each listener captures the final position and changes that item's isOpen;
        // notifyDataSetChanged then re-runs getView, so the panel and arrows below follow the new
        // flag. Listeners are set again on every bind, replacing the ones from the row's previous
        // item.
        mHolder.img_coupons_arr_bottom_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listData.get(position).setIsOpen(1);
                notifyDataSetChanged();
            }
        });
        mHolder.img_coupons_arr_top_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listData.get(position).setIsOpen(0);
                notifyDataSetChanged();
            }
        });
        //判断是否过期
        if (MyRedbagActivity.defaultType.endsWith("1")) {//有效
            //字体颜色
            mHolder.tv_isSelf.setTextColor(Color.parseColor("#F99E3C"));
            mHolder.tv_redBagAdvance.setTextColor(Color.parseColor("#520339"));
            mHolder.tv_canMutex.setTextColor(Color.parseColor("#520339"));
            mHolder.tv_validity.setTextColor(Color.parseColor("#520339"));
            mHolder.tv_comingValidity.setTextColor(Color.parseColor("#520339"));

            // In the valid state both use buttons are made visible and the stamp image is hidden,
            // although the isOpen block further down can still hide tv_use.
            mHolder.tv_use.setVisibility(View.VISIBLE);
            mHolder.tv_use1.setVisibility(View.VISIBLE);
            mHolder.img_outDate.setVisibility(View.GONE);
            //背景色
            mHolder.ll_bg.setBackgroundResource(R.drawable.coupons_item_back_yellow);
            mHolder.ll_coupons_item_back_yellow_big.setBackgroundResource(R.drawable.coupons_item_back_yellow_big);
            //过期图标
            mHolder.img_outDate.setBackgroundResource(R.color.white);

        } else if (MyRedbagActivity.defaultType.endsWith("3")) {//已使用
            //字体颜色
            mHolder.tv_isSelf.setTextColor(Color.parseColor("#DFDFDF"));
            mHolder.tv_redBagAdvance.setTextColor(Color.parseColor("#B7B7B7"));
            mHolder.tv_canMutex.setTextColor(Color.parseColor("#B7B7B7"));
            mHolder.tv_validity.setTextColor(Color.parseColor("#B7B7B7"));
            mHolder.tv_comingValidity.setTextColor(Color.parseColor("#B7B7B7"));

            // Used and expired cards hide both buttons and show a stamp image; the two branches
            // differ only in that drawable, used_bg here and outdate_bg below.
            mHolder.tv_use.setVisibility(View.GONE);
            mHolder.tv_use1.setVisibility(View.GONE);
            mHolder.img_outDate.setVisibility(View.VISIBLE);
            //过期图标
            mHolder.img_outDate.setBackgroundResource(R.drawable.used_bg);
            //背景色
            mHolder.ll_bg.setBackgroundResource(R.drawable.coupons_item_back_gray);
            mHolder.ll_coupons_item_back_yellow_big.setBackgroundResource(R.drawable.coupons_item_back_gray_big);

            mHolder.tv_comingValidity.setVisibility(View.INVISIBLE);

        } else if (MyRedbagActivity.defaultType.endsWith("4")) {//已过期
            //字体颜色
            mHolder.tv_isSelf.setTextColor(Color.parseColor("#DFDFDF"));
            mHolder.tv_redBagAdvance.setTextColor(Color.parseColor("#B7B7B7"));
            mHolder.tv_canMutex.setTextColor(Color.parseColor("#B7B7B7"));
            mHolder.tv_validity.setTextColor(Color.parseColor("#B7B7B7"));
            mHolder.tv_comingValidity.setTextColor(Color.parseColor("#B7B7B7"));

            mHolder.tv_use.setVisibility(View.GONE);
            mHolder.tv_use1.setVisibility(View.GONE);
            mHolder.img_outDate.setVisibility(View.VISIBLE);
            //过期图标
            mHolder.img_outDate.setBackgroundResource(R.drawable.outdate_bg);
            //背景色
            mHolder.ll_bg.setBackgroundResource(R.drawable.coupons_item_back_gray);
            mHolder.ll_coupons_item_back_yellow_big.setBackgroundResource(R.drawable.coupons_item_back_gray_big);

            mHolder.tv_comingValidity.setVisibility(View.INVISIBLE);
        }

        // These values are held in final locals so the click listeners created below capture this
        // item's values when they are built.
        final String shopId = listData.get(position).getShopId();
        final String useType = listData.get(position).getUseType();

        // useType "0" shows the price info and hides the exchange note; useType "1" with shopId
        // "0" swaps them and relabels both buttons for exchange, while other combinations set none
        // of these views.
        if (useType != null && useType.equals("0")) {
            mHolder.tv_use.setText("立即使用");
            mHolder.tv_use1.setText("立即使用");
            mHolder.ll_price_info.setVisibility(View.VISIBLE);
            mHolder.tv_exchange_coupon.setVisibility(View.GONE);
        } else if (useType != null && useType.equals("1")) {
            if (shopId != null && shopId.equals("0")) {
                mHolder.ll_price_info.setVisibility(View.GONE);
                mHolder.tv_exchange_coupon.setVisibility(View.VISIBLE);
                mHolder.tv_use.setText("立即兑换");
                mHolder.tv_use1.setText("立即兑换");
            }
        }
        final String snCode = listData.get(position).getSnCode();

        // tv_use acts only in the valid state and follows the same useType and shopId rules as the
        // labels above, so a button labelled for exchange opens the exchange list.
        mHolder.tv_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyRedbagActivity.defaultType.endsWith("1")) {//有效
                    if (useType != null && useType.equals("0")) {
                        context.startActivity(new Intent(context, CouponUseGoodsListActivity.class).putExtra("snCode", snCode));
                    } else if (useType != null && useType.equals("1") && shopId != null && shopId.equals("0")) {
                        context.startActivity(new Intent(context, ExechangeGoodsListActivity.class).putExtra("snCode", snCode));
                    }
                }
            }
        });
        // tv_use1 has no defaultType check of its own; the used and expired branches above set it
        // to GONE, so it cannot be tapped in those states.
        mHolder.tv_use1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (useType != null && useType.equals("0")) {
                    context.startActivity(new Intent(context, CouponUseGoodsListActivity.class).putExtra("snCode", snCode));
                } else if (useType != null && useType.equals("1") && shopId != null && shopId.equals("0")) {
                    context.startActivity(new Intent(context, ExechangeGoodsListActivity.class).putExtra("snCode", snCode));
                }
            }
        });

        // When expireTime is non-null, openTime must also be a numeric string of seconds, or
        // Long.valueOf throws NumberFormatException. Both values are multiplied by 1000 because
        // SimpleDateFormat.format takes milliseconds, then formatted as yyyy.MM.dd in GMT+8. With
        // a null expireTime, both strings keep their fixed fallback text.
        String dataStamp = listData.get(position).getExpireTime();
        String startTime = "2016.01.01";
        String expireTimeString = "2016.01.01";
        if (dataStamp != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            Long openTime = Long.valueOf(listData.get(position).getOpenTime()) * 1000;
            Long expireTime = Long.valueOf(listData.get(position).getExpireTime()) * 1000;
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            startTime = sdf.format(openTime);
            expireTimeString = sdf.format(expireTime);
        }
        mHolder.tv_redbagPrice.setText(listData.get(position).getAmount());//红包面额
        // getRefMoney must be non-null; "0" shows the no-threshold label, and any other value such
        // as "100" becomes "满100元可用".
        if (listData.get(position).getRefMoney().equals("0")) {
            mHolder.tv_redBagAdvance.setVisibility(View.VISIBLE);
            mHolder.tv_redBagAdvance.setText("无门槛");
        } else {
            mHolder.tv_redBagAdvance.setVisibility(View.VISIBLE);
            mHolder.tv_redBagAdvance.setText("满" + listData.get(position).getRefMoney() + "元可用");//最低消费金额
        }
        mHolder.tv_title.setText(listData.get(position).getTypeName());//名字

        // getPhoneNo must have at least 7 characters; substring(7) keeps only the tail, so
        // "13812345678" yields "5678".
        mHolder.tv_tipOne.setText("• 限手机尾号为 " + listData.get(position).getPhoneNo().substring(7) + " 的用户使用");

        mHolder.tv_tipTwo.setText("• " + listData.get(position).getLineType());

        String itemExplain = listData.get(position).getItemExplain();
        String itemDetail = listData.get(position).getItemDetail();

        // INVISIBLE rather than GONE keeps the line's space in the layout when there is no
        // explanation.
        if (itemExplain != null && itemExplain.length() > 0) {
            mHolder.tv_tipThree.setVisibility(View.VISIBLE);
        } else {
            mHolder.tv_tipThree.setVisibility(View.INVISIBLE);
        }
        mHolder.tv_tipThree.setText("• " + itemExplain);
        mHolder.tv_tipThree1.setText("• " + itemDetail);

        mHolder.tv_validity.setText("有效期" + startTime + "-" + expireTimeString);

        // A null expire day clears the text, so a recycled view keeps no previous text.
        if (listData.get(position).getExpireDay() != null) {
            mHolder.tv_comingValidity.setText("还有" + listData.get(position).getExpireDay() + "天过期");
        } else {
            mHolder.tv_comingValidity.setText("");
        }

        // shopType follows the same rule as canMutex: shown only when non-empty, otherwise hidden
        // and cleared for recycled rows.
        String shopType = listData.get(position).getShopType();

        if (shopType != null && shopType.length() > 0) {
            mHolder.tv_isSelf.setVisibility(View.VISIBLE);
            mHolder.tv_isSelf.setText(shopType);
        } else {
            mHolder.tv_isSelf.setVisibility(View.GONE);
            mHolder.tv_isSelf.setText("");
        }
        // A collapsed card (isOpen 0) hides the big panel and shows the down arrow, with tv_use
        // visible only for valid cards; an expanded card shows the panel and hides both tv_use and
        // the down arrow.
        if (listData.get(position).getIsOpen() == 0) {
            mHolder.ll_coupons_item_back_yellow_big.setVisibility(View.GONE);
            mHolder.img_coupons_arr_bottom_icon.setVisibility(View.VISIBLE);
            if (MyRedbagActivity.defaultType.endsWith("1")) {
                mHolder.tv_use.setVisibility(View.VISIBLE);
            } else {
                mHolder.tv_use.setVisibility(View.GONE);
            }
        } else {
            mHolder.ll_coupons_item_back_yellow_big.setVisibility(View.VISIBLE);
            mHolder.img_coupons_arr_bottom_icon.setVisibility(View.GONE);
            mHolder.tv_use.setVisibility(View.GONE);
        }
        // This block runs after the isOpen block and overrides the arrows it set. With item
        // detail, a collapsed card shows both arrows and an expanded card only the up arrow.
        // Without detail, the detail line and both arrows are hidden, so the card offers no
        // control that changes isOpen.
        if (itemDetail != null && itemDetail.length() > 0) {
            if (listData.get(position).getIsOpen() == 0) {
                mHolder.tv_tipThree1.setVisibility(View.VISIBLE);
                mHolder.img_coupons_arr_bottom_icon.setVisibility(View.VISIBLE);
                mHolder.img_coupons_arr_top_icon.setVisibility(View.VISIBLE);
            } else {
                mHolder.tv_tipThree1.setVisibility(View.VISIBLE);
                mHolder.img_coupons_arr_bottom_icon.setVisibility(View.GONE);
                mHolder.img_coupons_arr_top_icon.setVisibility(View.VISIBLE);
            }
        } else {
            mHolder.tv_tipThree1.setVisibility(View.GONE);
            mHolder.img_coupons_arr_bottom_icon.setVisibility(View.GONE);
            mHolder.img_coupons_arr_top_icon.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the views looked up once per inflated row and is reused through the view tag, so
     * recycled rows skip findViewById.
     */
    private class MyHolder {
        TextView tv_isSelf;
        TextView tv_canMutex;
        TextView tv_redbagPrice;
        TextView tv_redBagAdvance;
        TextView tv_title;
        TextView tv_tipOne;
        TextView tv_tipTwo;
        TextView tv_tipThree;
        TextView tv_tipThree1;
        TextView tv_validity;
        TextView tv_comingValidity;
        LinearLayout ll_bg;
        LinearLayout ll_price_info;
        TextView tv_exchange_coupon;
        ImageView img_outDate;
        ImageView img_coupons_arr_bottom_icon;
        ImageView img_coupons_arr_top_icon;
        LinearLayout ll_coupons_item_back_yellow_big;
        TextView tv_use;
        TextView tv_use1;
    }

}
