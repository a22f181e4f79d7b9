/*
 * Binds the goods items of one return order into list rows. getView reuses or inflates a row and
 * caches its views in a MyHolder tag. It then writes the spec text, the name with that spec, the
 * formatted actual price, the struck-through original price and the quantity. It loads the item
 * picture with Picasso, falling back to a default image, and shows a divider under every row
 * except the last. formatPrice does the price formatting.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.ReturnGoodsDetialsVo;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MyReturnListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ReturnGoodsDetialsVo> returnGoodlist;

    MyHolder mHolder;

    public MyReturnListAdapter(Context context,
                               ArrayList<ReturnGoodsDetialsVo> returnGoodlist) {
        this.context = context;
        this.returnGoodlist = returnGoodlist;
    }

    @Override
    public int getCount() {
        return returnGoodlist.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the goods record.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.my_return_list_item, null);
            mHolder = new MyHolder();
            mHolder.tv_goodsAppPsrice = (TextView) convertView.findViewById(R.id.tv_goodsAppPsrice);
            mHolder.tv_goodsPrice = (TextView) convertView.findViewById(R.id.tv_goodsPrice);
            mHolder.tv_goodTpye = (TextView) convertView.findViewById(R.id.tv_goodTpye);
            mHolder.tv_nums = (TextView) convertView.findViewById(R.id.tv_nums);
            mHolder.tv_goodColor = (TextView) convertView.findViewById(R.id.tv_goodColor);
            mHolder.tv_goodsName = (TextView) convertView.findViewById(R.id.tv_goodsName);
            mHolder.bigPic = (ImageView) convertView.findViewById(R.id.bigPic);
            mHolder.img_line = (ImageView) convertView.findViewById(R.id.img_line);
            convertView.setTag(mHolder);
        } else {
            mHolder = (MyHolder) convertView.getTag();
        }
        // The spec text appears twice: alone, and appended to the goods name.
        mHolder.tv_goodTpye.setText(returnGoodlist.get(position).getText());
        mHolder.tv_goodsName.setText(returnGoodlist.get(position).getGoods_name() + " 已选 " + returnGoodlist.get(position).getText());
        mHolder.tv_goodsAppPsrice.setText(formatPrice(String.valueOf(returnGoodlist.get(position).getAct_price())));
        mHolder.tv_goodsPrice.setText("原价" + returnGoodlist.get(position).getUnit_price());
        // Sets the strike-through paint flag so the original price is drawn crossed out. It is set
        // on every bind, including recycled rows.
        mHolder.tv_goodsPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mHolder.tv_nums.setText("×" + String.valueOf(returnGoodlist.get(position).getNums()));

        // A null or empty URL skips loading, and the row shows the default image.
        if (returnGoodlist.get(position).getBig_pic() != null && !returnGoodlist.get(position).getBig_pic().equals("")) {
            Picasso.with(context).load(returnGoodlist.get(position).getBig_pic()).placeholder(R.drawable.default_bg_img)
                    .error(R.drawable.default_bg_img).into(mHolder.bigPic);
        } else {
            // Cancelling any pending load for this recycled ImageView stops an older request from
            // later replacing the default image.
            Picasso.with(context).cancelRequest(mHolder.bigPic);
            mHolder.bigPic.setImageResource(R.drawable.default_bg_img);
        }
        // Hide the divider under the last item
        if (position == returnGoodlist.size() - 1) {
            mHolder.img_line.setVisibility(View.INVISIBLE);
        } else {
            // Resetting visibility matters because a recycled row may have been the last row
            // before.
            mHolder.img_line.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Turns a numeric string into a two-decimal value with comma grouping, so "1234.5" gives
     * "1,234.50" and "0" gives "0.00". A non-numeric string throws NumberFormatException from
     * Double.valueOf.
     */
    protected String formatPrice(String price) {
        if (price.equals("0")) {
            price = "0.00";
        }
        // The 0.00 suffix forces exactly two decimals and the repeated groups insert a comma every
        // three digits.
        DecimalFormat myformat = new DecimalFormat("##,###,###,###,##0.00");
        return myformat.format(Double.valueOf(price));

    }

    private class MyHolder {
        TextView tv_goodTpye, tv_nums, tv_goodColor, tv_goodsAppPsrice, tv_goodsName, tv_goodsPrice;
        ImageView bigPic, img_line;
    }
}
