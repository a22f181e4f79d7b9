/*
 * Binds a list of coupon entries from an order-check response to ListView rows, one row per entry
 * in listData. getView inflates the row layout once per recycled view and caches its child views
 * in a MyHolder stored as the view's tag. It then restyles the row as usable or unusable from the
 * entry's access flag, formats the validity range and fills in amount, threshold, tips and the
 * selection icon. Styling is written on both sides of each check, so a recycled row is restyled
 * for its new item. The list is kept by reference, so callers change it and then notify the
 * adapter.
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
import com.zalbenia.android.jscf.response.CheckOrderResponse;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

public class NewSelectRedBagDetialAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holder of the row bound most recently; it is reassigned on every getView call, so it only
     * means something inside a single call.
     */
    MyHolder mHolder;
    /**
     * Entries shown, one per row, read directly by position in every override below; it must not
     * be null.
     */
    List<CheckOrderResponse.DataBean.ShopGoodsListBean.SnAccessList> listData;
    private String isUpdate;

    public NewSelectRedBagDetialAdapter(Context context,
                                        List<CheckOrderResponse.DataBean.ShopGoodsListBean.SnAccessList> listData, String isUpdate) {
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
        // The row id is the position itself, so ids shift when entries are inserted or removed.
        return position;
    }

    /**
     * 把全角字符转换为半角字符
     */
    public static String ToDBC(String input) {
        // Works on a char copy. The ideographic space becomes an ASCII space, and each full-width
        // form strictly between the two bounds is shifted down by a fixed offset; for example,
        // full-width 'Ａ' (65313) minus 65248 gives 65, 'A'. All other characters pass through
        // unchanged, and a null input throws NullPointerException at toCharArray.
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
        if (convertView == null) {
            // Inflated with a null parent, so the root element's layout params are not resolved
            // against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.select_red_bag_item, null);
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
            // The holder is kept on the view, so later calls that pass this recycled view skip the
            // findViewById lookups.
            convertView.setTag(mHolder);
        } else {
            mHolder = (MyHolder) convertView.getTag();
        }
        // An access value of "1" selects the usable style and any other value selects the unusable
        // one; a null access throws NullPointerException on equals.
        String couponsStatus = listData.get(position).getAccess();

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
        // Dates are only computed when a deadline is present, and openTime must then also be a
        // numeric string, because Long.valueOf throws NumberFormatException otherwise. Both values
        // are seconds, multiplied by 1000 into the epoch milliseconds that format expects.
        if (null != listData.get(position).getDeadline()) {
            simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
            Long startNo = Long.valueOf(listData.get(position).getOpenTime()) * 1000;
            Long endNo = Long.valueOf(listData.get(position).getDeadline()) * 1000;
            // The fixed GMT+8 zone makes the shown day independent of the device zone; for
            // example, an instant at 20:00 UTC is printed as the next calendar day.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            startTimeLong = simpleDateFormat.format(startNo);
            endTimeLong = simpleDateFormat.format(endNo);

        } else {

            startTimeLong = "2016.01.01";
            endTimeLong = "2016.12.01";
        }

        // The amount text is shown as given, with no numeric formatting.
        mHolder.tv_redbagPrice.setText(listData.get(position).getAmount());
        // A threshold of exactly "0" shows the no-threshold text, and any other value, such as
        // "50", is wrapped in the spend-at-least text. A string like "0.00" does not equal "0", so
        // it takes the second branch.
        if (listData.get(position).getMinDown().equals("0")) {
            mHolder.tv_redBagAdvance.setVisibility(View.VISIBLE);
            mHolder.tv_redBagAdvance.setText("无门槛");
        } else {
            mHolder.tv_redBagAdvance.setVisibility(View.VISIBLE);
            mHolder.tv_redBagAdvance.setText("满" + listData.get(position).getMinDown() + "元可用");
        }
        mHolder.tv_title.setText(listData.get(position).getItemType());
        // Phone tail and line type come straight from the entry, so a null value is printed as the
        // text "null".
        mHolder.tv_tipOne.setText("•" + " 限手机尾号为 " + listData.get(position).getPhoneEnd() + " 的用户使用");
        mHolder.tv_tipTwo.setText("•" + " " + listData.get(position).getLineType());
        mHolder.tv_validity.setText("有效期" + " " + startTimeLong + "-" + endTimeLong);
        // tv_comingValidity is cleared when dayLeave is null, so a recycled row does not keep the
        // text from an earlier item.
        if (listData.get(position).getDayLeave() != null) {
            mHolder.tv_comingValidity.setText("还有" + listData.get(position).getDayLeave() + "天过期");
        } else {
            mHolder.tv_comingValidity.setText("");
        }
        // Only the icon's background changes here; whether the icon is visible was already decided
        // by the access branch.
        if (listData.get(position).getChecked().equals("1")) {  //      1 为选中
            mHolder.img_red_select.setBackgroundResource(R.drawable.select_icon1);
        } else {
            mHolder.img_red_select.setBackgroundResource(R.drawable.noselect_icon1);
        }
        // Unlike the checks above, this one tolerates a null selfRun, and the badge shows only for
        // exactly "1".
        if (listData.get(position).getselfRun() != null && listData.get(position).getselfRun().equals("1")) {
            mHolder.tv_isSelf.setVisibility(View.VISIBLE);
        } else {
            mHolder.tv_isSelf.setVisibility(View.GONE);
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
    }
}
