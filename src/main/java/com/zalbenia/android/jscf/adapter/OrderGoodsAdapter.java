/*
 * Shows the goods of an order, with each row in one of two layouts. Items whose service code is
 * "0004" use the gift layout with a gift label, quantity and name. All other items use the normal
 * layout with price, name plus spec plus merge message, and quantity. Prices go through
 * formatPrice unless the bargain flag is "1"; then the bargain message replaces the price and the
 * price tag is hidden. Comma-separated specs are shown space-separated, and a divider is drawn
 * under every row but the last.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.response.OrderGoodsDetials;
import com.netease.demo.live.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 订单
 *
 */
public class OrderGoodsAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<OrderGoodsDetials> items;
    /**
     * Holder for the row being bound. It is reassigned on every getView call, so it only refers to
     * the right row during that call.
     */
    OrderGoodsViewHolder holder;

    public OrderGoodsAdapter(Context context, ArrayList<OrderGoodsDetials> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Parses the price as a double and formats it with thousands grouping and exactly two
     * decimals: "1234.5" becomes "1,234.50" and "0" becomes "0.00". A null input throws
     * NullPointerException, and a non-numeric one throws NumberFormatException.
     */
    protected String formatPrice(String oringinPrice) {
        if (oringinPrice.equals("0")) {
            oringinPrice = "0.00";
        }

        DecimalFormat decimalFormat = new DecimalFormat("##,###,###,###,##0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        return decimalFormat.format(Double.valueOf(oringinPrice));//format 返回的是字符串
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_content, null);
            holder = new OrderGoodsViewHolder();
            holder.giftLabelText = (TextView) convertView.findViewById(R.id.gift_label_tv);
            holder.bargainLabelText = (TextView) convertView.findViewById(R.id.bargain_label_tv);
            holder.bargainPriceText = (TextView) convertView.findViewById(R.id.bargain_cont_tv);
            holder.appPriceText = (TextView) convertView.findViewById(R.id.gift_cont_tv);
            holder.stockText = (TextView) convertView.findViewById(R.id.tv_stock);
            holder.quantityText = (TextView) convertView.findViewById(R.id.tv_quantity);
            holder.nameSpecText = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
            holder.standardText = (TextView) convertView.findViewById(R.id.tv_standard);
            holder.picView = (ImageView) convertView.findViewById(R.id.goodsImageView);
            holder.standardDetailText = (TextView) convertView.findViewById(R.id.tv_standard_detail);
            holder.giftLayout = (LinearLayout) convertView.findViewById(R.id.gift_goods_ly);
            holder.normalLayout = (LinearLayout) convertView.findViewById(R.id.content_layout);
            holder.dividerText = (TextView) convertView.findViewById(R.id.divider_tv);
            holder.tagTwoText = (TextView) convertView.findViewById(R.id.tagTwoTextView);
            holder.tagOneText = (TextView) convertView.findViewById(R.id.tagOneTextView);
            holder.goodsNameText = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.quantityDetailText = (TextView) convertView.findViewById(R.id.tv_quantity_detail);
            holder.mergeMsgText = (TextView) convertView.findViewById(R.id.tv_mergeMsg);


            convertView.setTag(holder);
        } else {
            holder = (OrderGoodsViewHolder) convertView.getTag();
        }
        if (items.get(position).getStocks() > 0) {
            holder.stockText.setVisibility(View.INVISIBLE);
        } else {
            holder.stockText.setVisibility(View.INVISIBLE);
        }
        //是否显示赠送数量标识
        String type = items.get(position).getBuyType();
        // Buy type "1" shows the quantity-detail and goods-name views. Any other type, or null,
        // hides them and clears the merge message text.
        if (type != null && items.get(position).getBuyType().equals("1")) {
            holder.quantityDetailText.setVisibility(View.VISIBLE);
            holder.goodsNameText.setVisibility(View.VISIBLE);
            if (items.get(position).getSmtMergeMsg() != null) {
                if (!items.get(position).getSmtMergeMsg().equals("")) {
                    holder.mergeMsgText.setVisibility(View.GONE);
                    holder.mergeMsgText.setText(items.get(position).getSmtMergeMsg());
                }
            }

        } else {
            holder.quantityDetailText.setVisibility(View.GONE);
            holder.goodsNameText.setVisibility(View.GONE);
            holder.mergeMsgText.setVisibility(View.GONE);
            holder.mergeMsgText.setText("");
        }

        String standardName = "";
        // "red,XL" splits into two parts and shows as "red XL " with a trailing space. A spec with
        // no comma, including an empty one, is shown as is. split drops trailing empty parts, so
        // "red," has one part and is shown unchanged. A null spec throws.
        String[] standardStringList = items.get(position).getStandard().split(",");
        if (standardStringList.length > 1) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int index = 0; index < standardStringList.length; index++) {
                stringBuffer.append(standardStringList[index] + " ");
            }
            holder.standardText.setText(stringBuffer.toString());
            // standardName keeps the same text for the name lines built further down.
            standardName = stringBuffer.toString();
        } else {
            holder.standardText.setText(items.get(position).getStandard());
            standardName = items.get(position).getStandard();
        }

        String[] standardStringListInfo = items.get(position).getStandard().split(",");
        if (standardStringList.length > 1) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int index = 0; index < standardStringListInfo.length; index++) {
                stringBuffer.append(standardStringList[index] + " ");
            }
            holder.standardDetailText.setText(stringBuffer.toString());
        } else {
            holder.standardDetailText.setText(items.get(position).getStandard());
        }
        // The resource string is a format pattern that String.format fills with the item's count.
        String quantityText = context.getResources().getString(R.string.format_good_quantity);

        quantityText = String.format(quantityText, items.get(position).getNums());

        // With no picture the load is skipped and the row shows the default image.
        if (items.get(position).getBigPic() != null && !items.get(position).getBigPic().equals("")) {
            com.squareup.picasso.RequestCreator req = com.squareup.picasso.Picasso.with(context)
                    .load(items.get(position).getBigPic());

            req.resize(200, 150);

            req.placeholder(R.drawable.default_img);
            req.error(R.drawable.default_img);

            req.into(holder.picView);
        } else {
            com.squareup.picasso.Picasso.with(context).cancelRequest(holder.picView);
            holder.picView.setImageResource(R.drawable.default_img);
        }

        // Exactly one of the two layouts is made visible in each branch, since a recycled view may
        // still show the other one from its previous item.
        if (items.get(position).getServiceCode().equals("0004")) {
            String str = "满赠";
            holder.giftLabelText.setText(str);
            holder.normalLayout.setVisibility(View.GONE);
            holder.giftLayout.setVisibility(View.VISIBLE);
            holder.appPriceText.setText(quantityText);


            holder.bargainPriceText.setText(items.get(position).getGoodsName() + " " + standardName);

            // The bargain flag may be null. Only "1" swaps the formatted price for the bargain
            // message and hides the first tag.
            if (items.get(position).getBargainFlag() != null && items.get(position).getBargainFlag().equals("1")) {
                holder.bargainLabelText.setText(items.get(position).getBargainMsg());
                holder.tagOneText.setVisibility(View.GONE);
            } else {
                holder.tagOneText.setVisibility(View.VISIBLE);
                holder.bargainLabelText.setText(formatPrice(items.get(position).getAppPrice()));
            }

        } else {

            String mergeMsg = "";
            // A non-empty merge message is wrapped in parentheses, so "abc" is appended to the
            // name as "(abc)". A null or empty message adds nothing.
            if (items.get(position).getSmtMergeMsg() != null) {
                if (!items.get(position).getSmtMergeMsg().equals("")) {
                    mergeMsg = "(" + items.get(position).getSmtMergeMsg() + ")";
                }
            }

            holder.normalLayout.setVisibility(View.VISIBLE);
            holder.giftLayout.setVisibility(View.GONE);
            holder.priceText.setText(formatPrice(items.get(position).getAppPrice()));
            holder.nameSpecText.setText(items.get(position).getGoodsName() + " " + standardName + mergeMsg);
            holder.quantityText.setText(quantityText);
            if (items.get(position).getBargainFlag() != null && items.get(position).getBargainFlag().equals("1")) {
                holder.priceText.setText(items.get(position).getBargainMsg());
                holder.tagTwoText.setVisibility(View.GONE);
            } else {
                holder.tagTwoText.setVisibility(View.VISIBLE);
                holder.priceText.setText(formatPrice(items.get(position).getAppPrice()));
            }
        }

        // With 3 items, rows 0 and 1 show the divider and row 2 hides it; a single item hides it
        // too. An empty list never reaches getView, because getCount returns 0.
        if (items.size() == 1) {
            holder.dividerText.setVisibility(View.INVISIBLE);
        } else if (items.size() > 1) {
            if (position == items.size() - 1) {
                holder.dividerText.setVisibility(View.INVISIBLE);
            } else {
                holder.dividerText.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    private class OrderGoodsViewHolder {
        TextView nameSpecText;
        TextView quantityText;
        TextView stockText;
        TextView standardText;
        TextView priceText;
        TextView dividerText;
        ImageView picView;
        LinearLayout normalLayout;
        LinearLayout giftLayout;
        TextView giftLabelText;
        TextView appPriceText;
        TextView bargainPriceText;
        TextView bargainLabelText;
        TextView standardDetailText;
        TextView tagOneText;
        TextView tagTwoText;
        TextView quantityDetailText;
        TextView goodsNameText;
        TextView mergeMsgText;
    }

}
