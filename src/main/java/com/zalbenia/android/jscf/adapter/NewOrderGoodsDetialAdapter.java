/*
 * Binds each goods entry of a checked order to a reusable list row, choosing between a gift layout
 * and a normal layout and filling in spec text, quantity, price, struck-through original price,
 * tag icons and a picture. getView inflates a row once, caches its child views in a MyHolder
 * stored as the view tag, and reads the holder back when a row is recycled, so each branch below
 * sets both the shown and hidden state of the views it touches. Prices pass through formatPrice,
 * which expects a numeric string. The list is kept by reference and read again on every call.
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
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.CheckOrderResponse;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 提交订单-商品详情的适配器
 */
public class NewOrderGoodsDetialAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied; getCount and getView read it on every call, so it must be
     * non-null, and each entry needs non-null stocks, standard, service code and case type,
     * because getView dereferences them without checks.
     */
    private List<CheckOrderResponse.DataBean.ShopGoodsListBean.GoodsListBean> listData;

    public NewOrderGoodsDetialAdapter(Context context, List<CheckOrderResponse.DataBean.ShopGoodsListBean.GoodsListBean> listData) {
        super();
        this.context = context;
        this.listData = listData;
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
        // The row id is just the position, so ids do not stay with an item when the list changes.
        return position;
    }

    /**
     * Shared holder field, reassigned on every getView call; it refers to the row being bound only
     * while that call runs.
     */
    MyHolder mHolder;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the inflater does not apply the layout params declared
            // on the row's root element.
            convertView = LayoutInflater.from(context).inflate(R.layout.submit_order_detial_item, null);
            mHolder = new MyHolder();
            mHolder.sendTips = (TextView) convertView.findViewById(R.id.tv_sendTips);                       //商品的类型，普通、换购、赠品
            mHolder.premiumsPrice = (TextView) convertView.findViewById(R.id.tv_premiumsPrice);             //换购品的现价
            mHolder.premiumsName = (TextView) convertView.findViewById(R.id.tv_premiumsName);               //换购品的名字
            mHolder.originalPrice = (TextView) convertView.findViewById(R.id.originalPrice);
            mHolder.originalPrice1 = (TextView) convertView.findViewById(R.id.originalPrice1);
            mHolder.premiumsNum = (TextView) convertView.findViewById(R.id.tv_premiumsNum);                 //换购品的数量
            mHolder.tvThirdTjTips = (TextView) convertView.findViewById(R.id.tvThirdTjTips);
            mHolder.tvThirdTjTips1 = (TextView) convertView.findViewById(R.id.tvThirdTjTips1);
            mHolder.noStocks = (TextView) convertView.findViewById(R.id.no_stocks);
            mHolder.goodsNums = (TextView) convertView.findViewById(R.id.tv_goodsNums);
            mHolder.goodsName = (TextView) convertView.findViewById(R.id.tv_goodsName);
            mHolder.goodPrice = (TextView) convertView.findViewById(R.id.tv_goodPrice);
            mHolder.goodsType = (TextView) convertView.findViewById(R.id.tv_goodsType);
            mHolder.bigPic = (ImageView) convertView.findViewById(R.id.bigPic);
            mHolder.tv_goodType = (TextView) convertView.findViewById(R.id.tv_goodType);
            mHolder.ll_otherGoods = (LinearLayout) convertView.findViewById(R.id.ll_otherGoods);
            mHolder.content_layout = (LinearLayout) convertView.findViewById(R.id.content_layout);
            mHolder.tv_divider = (TextView) convertView.findViewById(R.id.tv_divider);
            mHolder.tv_common = (TextView) convertView.findViewById(R.id.tv_common);
            mHolder.tv_first = (TextView) convertView.findViewById(R.id.tv_first);
            mHolder.tv_isMerge = (TextView) convertView.findViewById(R.id.tv_isMerge);
            mHolder.tv_isMerge1 = (TextView) convertView.findViewById(R.id.tv_isMerge1);
            mHolder.tv_zhxs_title = (TextView) convertView.findViewById(R.id.tv_zhxs_title);
            mHolder.iv_case_type = (ImageView) convertView.findViewById(R.id.iv_case_type);
            mHolder.iv_case_type1 = (ImageView) convertView.findViewById(R.id.iv_case_type1);
            // The holder goes into the view tag so a recycled convertView can skip all the
            // findViewById lookups above.
            convertView.setTag(mHolder);
        } else {
            mHolder = (MyHolder) convertView.getTag();
        }

        String stocks = listData.get(position).getStocks();  //当前商品库存
        // Throws NumberFormatException for a non-numeric stock string and NullPointerException for
        // null, which stops the whole row from binding.
        Double stocks_num = Double.parseDouble(stocks);
        if (stocks_num > 0) {
            /**
             * 如果stocks_num 大于 0  就赋值给“无货”为不可见，
             */
            mHolder.noStocks.setVisibility(View.INVISIBLE);
        } else {

            /**
             * 如果stocks_num 小于或者等于 0  “无货”同样不可见，
             */
            mHolder.noStocks.setVisibility(View.INVISIBLE);
        }





        /**
         * 是否是整合销售商品，
         *1：整合销售商品
         */


        if (listData.get(position).getBuyType() != null && listData.get(position).getBuyType().equals("1")) {
            // Buy type "1" shows both merge markers; any other value, including null, takes the
            // else branch, which hides them.
            mHolder.tv_isMerge.setVisibility(View.VISIBLE);
            mHolder.tv_isMerge1.setVisibility(View.VISIBLE);


            /**
             * 提示语
             *
             */
            if (listData.get(position).getSmtMergeMsg() != null && !listData.get(position).getSmtMergeMsg().equals("")) {
                mHolder.tv_zhxs_title.setVisibility(View.GONE);
                mHolder.tv_zhxs_title.setText(listData.get(position).getSmtMergeMsg());
            }
        } else {
            mHolder.tv_isMerge.setVisibility(View.GONE);
            mHolder.tv_isMerge1.setVisibility(View.GONE);
            //提示语不显示
            mHolder.tv_zhxs_title.setVisibility(View.GONE);
            // Clearing the text keeps a recycled row from carrying the previous item's merge
            // message.
            mHolder.tv_zhxs_title.setText("");
        }

        String standard = null;

        // Spec values arrive comma-separated and are shown space-separated: "红色,XL" becomes "红色 XL
        // " with a trailing space. A single value such as "XL" is shown unchanged, and so is
        // "红色,", because split drops trailing empty strings and leaves one element.
        String[] arr = listData.get(position).getStandard()
                .split(",");

        if (arr.length > 1) {
            StringBuffer sb = new StringBuffer();
            for (int j = 0; j < arr.length; j++) {
                sb.append(arr[j] + " ");

            }
            mHolder.goodsType.setText(sb.toString());//商品分类的字段
            // standard keeps the same text that goodsType shows, so the goods names built below
            // use the identical spec wording.
            standard = sb.toString();
        } else {
            mHolder.goodsType.setText(listData.get(position).getStandard());
            standard = listData.get(position).getStandard();
        }


        // Fills the second spec label the same way; the loop bound taken from arr still matches
        // arr1, because both come from splitting the same string.
        String[] arr1 = listData.get(position).getStandard()
                .split(",");

        if (arr.length > 1) {
            StringBuffer sb = new StringBuffer();
            for (int j = 0; j < arr.length; j++) {
                sb.append(arr1[j] + " ");

            }
            mHolder.tv_goodType.setText(sb.toString());//商品分类的字段

        } else {
            mHolder.tv_goodType.setText(listData.get(position).getStandard());
        }

        // The goods_number resource is a format pattern whose placeholder is filled with
        // getNums(); whichever layout branch runs below uses the result.
        String numString = String.format(context.getResources().getString(R.string.goods_number), listData.get(position).getNums());

        // With no picture URL any pending load is cancelled and the default image is shown, so a
        // recycled row does not keep the previous item's image.
        if (listData.get(position).getBigPic() != null && !listData.get(position).getBigPic().equals("")) {
            // The image is scaled to 200x150 before display, and the default image covers both
            // loading and a failed load.
            Picasso.with(context) //传入Context
                    .load(listData.get(position).getBigPic())
                    .resize(200, 150)
                    .placeholder(R.drawable.default_bg_img)
                    .error(R.drawable.default_bg_img)
                    .into(mHolder.bigPic);
        } else {
            Picasso.with(context).cancelRequest(mHolder.bigPic);
            mHolder.bigPic.setImageResource(R.drawable.default_bg_img);
        }

        //判断是否为赠品，0004：赠品
        if (listData.get(position).getServiceCode().equals("0004")) {
            // Service code "0004" marks a gift, and the gift layout replaces the normal one. A
            // bargain flag of "1" shows server-supplied text in place of the formatted price and
            // hides tv_first; otherwise tv_first is shown again for recycled rows.
            mHolder.sendTips.setText("满赠");
            mHolder.content_layout.setVisibility(View.GONE);
            mHolder.ll_otherGoods.setVisibility(View.VISIBLE);
            mHolder.premiumsNum.setText(numString);
            mHolder.premiumsName.setText(listData.get(position).getGoodsName() + " " + standard);
            if (listData.get(position).getBargainFlag() != null && listData.get(position).getBargainFlag().equals("1")) {
                mHolder.premiumsPrice.setText(listData.get(position).getBargainMsg());
                mHolder.tv_first.setVisibility(View.GONE);
            } else {
                mHolder.tv_first.setVisibility(View.VISIBLE);
                mHolder.premiumsPrice.setText(formatPrice(listData.get(position).getAppPrice()));
            }
        } else {
            // Non-gift names get the merge message appended in parentheses with no space before
            // it; for example, name "A", spec "XL" and message "M" give "A XL(M)".
            String zhxs_title = "";
            if (listData.get(position).getSmtMergeMsg() != null && !listData.get(position).getSmtMergeMsg().equals("")) {
                //提示语拼接在商品名后
                zhxs_title = "(" + listData.get(position).getSmtMergeMsg() + ")";
            }

            mHolder.content_layout.setVisibility(View.VISIBLE);
            mHolder.ll_otherGoods.setVisibility(View.GONE);
            mHolder.goodPrice.setText(formatPrice(listData.get(position).getAppPrice()));
            mHolder.goodsName.setText(listData.get(position).getGoodsName() + " " + standard + zhxs_title);
            mHolder.goodsNums.setText(numString);

            //降价标签判断
            if (listData.get(position).getBargainFlag() != null && listData.get(position).getBargainFlag().equals("1")) {
                // With bargain flag "1", the price view shows the server text instead of a number
                // and tv_common is hidden; any other flag, including null, restores the formatted
                // price and tv_common.
                mHolder.goodPrice.setText(listData.get(position).getBargainMsg());//app的文案也是返回的
                mHolder.tv_common.setVisibility(View.GONE);
            } else {
                mHolder.tv_common.setVisibility(View.VISIBLE);
                mHolder.goodPrice.setText(formatPrice(listData.get(position).getAppPrice()));
            }
        }
        //分割线的隐藏
        if (listData.size() == 1) {
            // The divider is hidden only on the last row, which in a one-item list is the only
            // row; for five items, only position 4 hides it.
            mHolder.tv_divider.setVisibility(View.INVISIBLE);
        } else if (listData.size() > 1) {
            if (position == listData.size() - 1) {
                mHolder.tv_divider.setVisibility(View.INVISIBLE);
            } else {
                mHolder.tv_divider.setVisibility(View.VISIBLE);
            }
        }

        String price = listData.get(position).getPrice();
        // A null price becomes an empty string so a recycled row does not show the previous item's
        // price.
        mHolder.originalPrice.setText(price == null ? "" : price);
        mHolder.originalPrice.getPaint().setAntiAlias(true);//抗锯齿
        // setFlags replaces all existing paint flags with strike-through plus anti-alias, which
        // draws the original price crossed out.
        mHolder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        mHolder.originalPrice1.setText(price == null ? "" : price);
        mHolder.originalPrice1.getPaint().setAntiAlias(true);//抗锯齿
        mHolder.originalPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        String thirdTjTips = listData.get(position).getThirdTjTips();
        // Null tips become empty strings, and both tip views always get the same text.
        mHolder.tvThirdTjTips.setText(thirdTjTips == null ? "" : thirdTjTips);
        mHolder.tvThirdTjTips1.setText(thirdTjTips == null ? "" : thirdTjTips);

        //取对应的标签：5 限购 0137图标，6 期购 0138图标，8 icon_dz单品图标
        String caseType = listData.get(position).getcaseType();
        // Only case types "5", "6" and "8" show a tag, with the same icon on both image views; any
        // other value hides both, and a null case type throws here.
        if (caseType.equals("5")) {
            mHolder.iv_case_type.setVisibility(View.VISIBLE);
            mHolder.iv_case_type.setBackgroundResource(R.drawable.icon_0137);

            mHolder.iv_case_type1.setVisibility(View.VISIBLE);
            mHolder.iv_case_type1.setBackgroundResource(R.drawable.icon_0137);

        } else if (caseType.equals("6")) {

            mHolder.iv_case_type.setVisibility(View.VISIBLE);
            mHolder.iv_case_type.setBackgroundResource(R.drawable.icon_0138);

            mHolder.iv_case_type1.setVisibility(View.VISIBLE);
            mHolder.iv_case_type1.setBackgroundResource(R.drawable.icon_0138);

        } else if (caseType.equals("8")) {

            mHolder.iv_case_type.setVisibility(View.VISIBLE);
            mHolder.iv_case_type.setBackgroundResource(R.drawable.icon_dz);

            mHolder.iv_case_type1.setVisibility(View.VISIBLE);
            mHolder.iv_case_type1.setBackgroundResource(R.drawable.icon_dz);

        } else {

            mHolder.iv_case_type.setVisibility(View.GONE);

            mHolder.iv_case_type1.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the row's child views; each view with a 1 suffix is set exactly like its counterpart
     * in getView.
     */
    private class MyHolder {
        TextView sendTips;                  //商品的类型，普通、换购、赠品
        TextView premiumsPrice;             //换购品的现价
        TextView premiumsName;              //换购品的名字
        TextView originalPrice;
        TextView originalPrice1;
        TextView premiumsNum;                //换购品的数量
        TextView tvThirdTjTips;
        TextView tvThirdTjTips1;
        TextView noStocks;
        TextView goodsNums;
        TextView goodsName;
        TextView goodPrice;
        TextView goodsType;
        ImageView bigPic;
        TextView tv_goodType;
        LinearLayout ll_otherGoods;
        LinearLayout content_layout;
        TextView tv_divider;
        TextView tv_common;
        TextView tv_first;
        TextView tv_isMerge;//是否并单图
        TextView tv_isMerge1;//是否并单图
        TextView tv_zhxs_title;//提示语

        ImageView iv_case_type;//限购5 期购6 单品8 对应的标签图标
        ImageView iv_case_type1;//限购5 期购6 单品8 对应的标签图标

    }

    /**
     * Turns a numeric string into a two-decimal amount grouped every three digits: "1234.5" gives
     * "1,234.50" and "0" gives "0.00". The grouping and decimal symbols follow the default locale,
     * and a null or non-numeric price throws.
     */
    protected String formatPrice(String price) {
        String string = "";
        String prices = price;
        if (prices.equals("0")) {
            string = "0.00";
        } else {
            string = prices;
        }
        DecimalFormat format = new DecimalFormat("##,###,###,###,##0.00");
        prices = format.format(Double.valueOf(string));
        return prices;
    }
}
