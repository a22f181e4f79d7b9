/*
 * Renders platform coupon entries from an order check response as list rows showing the amount,
 * spending threshold, title, two tips, validity range, days-left countdown, mutual-exclusion note
 * and a selection icon. getView reads the bean at each position and restyles the reused row
 * according to whether the bean's access flag is "1" (yellow usable style) or not (gray style with
 * a marker image). The list is held by reference, and selection and access state live in the
 * beans, so changes appear only after notifyDataSetChanged. ToDBC is a standalone static text
 * helper.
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
import com.zalbenia.android.jscf.utils.logs.L;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

public class NewSelectPlatRedBagDetialAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the row most recently bound by getView; each call replaces it, so it never refers to
     * any other row.
     */
    MyHolder mHolder;
    List<CheckOrderResponse.DataBean.CouponPlatSnAccessListBean> listData;
    private String isUpdate;

    /**
     * Keeps the given list object itself rather than a copy, so later edits to that list reach the
     * rows once notifyDataSetChanged is called.
     */
    public NewSelectPlatRedBagDetialAdapter(Context context,
            List<CheckOrderResponse.DataBean.CouponPlatSnAccessListBean> listData,String isUpdate) {
        this.context = context;
        this.listData = listData;
        this.isUpdate=isUpdate;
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
        return position;
    }

    // Converts full-width characters to their half-width forms
    public static String ToDBC(String input) {
        // Works on a char array and maps two cases. The ideographic space 12288 becomes the ASCII
        // space 32. Chars strictly between 65280 and 65375 (65281 to 65374) are shifted down by
        // 65248, so '！' 65281 becomes '!' 33 and 'Ａ' 65313 becomes 'A' 65. All other chars pass
        // through unchanged.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }if (c[i] > 65280&& c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no recycled row, so the layout is inflated and every
        // child view is looked up once and cached in a holder stored as the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.select_red_bag_item, null);
            mHolder = new MyHolder();
            mHolder.tv_isSelf = (TextView) convertView.findViewById(R.id.tv_isSelf);
            mHolder.tv_canMutex = (TextView) convertView.findViewById(R.id.tv_canMutex);
            mHolder.tv_redbagPrice = (TextView) convertView.findViewById(R.id.tv_redbagPrice);
            mHolder.tv_redBagAdvance = (TextView) convertView.findViewById(R.id.tv_redBagAdvance);
            mHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            mHolder.tv_tipOne = (TextView) convertView.findViewById(R.id.tv_tipOne);
            mHolder.tv_tipTwo = (TextView) convertView.findViewById(R.id.tv_tipTwo);
            mHolder.tv_tipThree = (TextView) convertView.findViewById(R.id.tv_tipThree);
            mHolder.tv_validity = (TextView) convertView.findViewById(R.id.tv_validity);
            mHolder.tv_comingValidity = (TextView) convertView.findViewById(R.id.tv_comingValidity);
            mHolder.ll_bg=(LinearLayout)convertView.findViewById(R.id.ll_bg);
            mHolder.ll_twoBg=(LinearLayout)convertView.findViewById(R.id.ll_twoBg);
            mHolder.tv_top=(TextView)convertView.findViewById(R.id.tv_top);
            mHolder.rl_all=(RelativeLayout) convertView.findViewById(R.id.rl_all);
            mHolder.img_red_select=(ImageView) convertView.findViewById(R.id.img_red_select);
            mHolder.img_outDate=(ImageView) convertView.findViewById(R.id.img_outDate);
            convertView.setTag(mHolder);
        } else {
            mHolder = (MyHolder) convertView.getTag();
        }

        String canMutex = listData.get(position).getCanMutex();
        L.e(listData.get(position).getCanMutex()+"--------=="+listData.get(position).getAccess());
        // A null or empty canMutex hides the note with GONE and clears its text, so a recycled row
        // never shows an earlier coupon's note.
        if(canMutex != null && canMutex.length()>0){
            mHolder.tv_canMutex.setVisibility(View.VISIBLE);
            mHolder.tv_canMutex.setText(canMutex);
        }else {
            mHolder.tv_canMutex.setVisibility(View.GONE);
            mHolder.tv_canMutex.setText("");
        }


        // getAccess must not return null, since equals is called on it. "1" selects the usable
        // style: yellow background, visible selection icon and hidden marker. Any other value
        // selects the gray style, which hides the selection icon and shows the bumanzu marker.
        // Both branches set the same views, so a recycled row is fully restyled.
        if(listData.get(position).getAccess().equals("1")){
            mHolder.ll_bg.setBackgroundResource(R.drawable.coupons_item_back_yellow);
            mHolder.tv_comingValidity.setTextColor(context.getResources().getColor(R.color.red_unpress));
            mHolder.img_red_select.setVisibility(View.VISIBLE);
            mHolder.ll_twoBg.setVisibility(View.GONE);
            mHolder.tv_validity.setTextColor(context.getResources().getColor(R.color.red_unpress));
            mHolder.tv_isSelf.setTextColor(Color.parseColor("#f44e4e"));
            mHolder.tv_isSelf.setBackgroundResource(R.drawable.shap_orange_back_withe_stocken);
            // The second text colour for tv_isSelf is the one that stays, so usable rows show it
            // in #F99E3C.
            mHolder.tv_isSelf.setTextColor(Color.parseColor("#F99E3C"));

            mHolder.tv_redBagAdvance.setTextColor(Color.parseColor("#520339"));
            mHolder.tv_canMutex.setTextColor(Color.parseColor("#520339"));
            // This replaces the red_unpress colour set on tv_validity above, so usable rows show
            // the validity text in #520339.
            mHolder.tv_validity.setTextColor(Color.parseColor("#520339"));
            mHolder.img_outDate.setVisibility(View.INVISIBLE);

        }else{
            mHolder.ll_bg.setBackgroundResource(R.drawable.coupons_item_back_gray);
            mHolder.tv_comingValidity.setTextColor(context.getResources().getColor(R.color.GreyWhite));
            mHolder.img_red_select.setVisibility(View.INVISIBLE);
            mHolder.img_outDate.setBackgroundResource(R.drawable.bumanzu);
            mHolder.img_outDate.setVisibility(View.VISIBLE);
            mHolder.ll_twoBg.setVisibility(View.GONE);

            mHolder.tv_isSelf.setTextColor(Color.parseColor("#808080"));
            mHolder.tv_isSelf.setBackgroundResource(R.drawable.shap_back_withe_stocken_gray04);
            mHolder.tv_isSelf.setTextColor(Color.parseColor("#dfdfdf"));
            mHolder.tv_redBagAdvance.setTextColor(Color.parseColor("#B7B7B7"));
            mHolder.tv_canMutex.setTextColor(Color.parseColor("#B7B7B7"));
            mHolder.tv_validity.setTextColor(Color.parseColor("#B7B7B7"));
        }
        String startTime;
        String endTime;
        // openTime and deadline are Unix seconds held as strings. They are multiplied by 1000 to
        // get milliseconds and formatted as yyyy.MM.dd in GMT+8. For example, 1500000000 becomes
        // 1500000000000 ms and is shown as 2017.07.14. Only deadline is null-checked, but openTime
        // is parsed as well, and a non-numeric value throws NumberFormatException.
        if(listData.get(position).getDeadline() != null){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            Long thisStartTime = Long.valueOf(listData.get(position).getOpenTime());
            Long thisEndTime = Long.valueOf(listData.get(position).getDeadline());
            long time1 = thisStartTime * 1000;
            long time2 = thisEndTime * 1000;
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            startTime = sdf.format(time1);
            endTime = sdf.format(time2);
        }else{
            // Without a deadline, a fixed range is shown so the validity text is never empty.
            startTime = "2016.01.01";
            endTime = "2016.12.01";
        }


        mHolder.tv_redbagPrice.setText(listData.get(position).getAmount());
        // getMinDown must not be null. "0" shows the no-threshold label; any other value is
        // embedded in the threshold label, so "100" gives 满100元可用.
        if(listData.get(position).getMinDown().equals("0")){
            mHolder.tv_redBagAdvance.setVisibility(View.VISIBLE);
            mHolder.tv_redBagAdvance.setText("无门槛");
        }else{
            mHolder.tv_redBagAdvance.setVisibility(View.VISIBLE);
            mHolder.tv_redBagAdvance.setText("满"+listData.get(position).getMinDown()+"元可用");
        }

        mHolder.tv_title.setText(listData.get(position).getItemType());
        mHolder.tv_tipOne.setText("• 限手机尾号为 "+listData.get(position).getPhoneEnd()+" 的用户使用");
        mHolder.tv_tipTwo.setText("• "+ listData.get(position).getLineType());
        mHolder.tv_validity.setText("有效期 "+startTime+"-"+endTime);

        // With no dayLeave the text is cleared, so a recycled row shows no previous item's
        // countdown.
        if(listData.get(position).getDayLeave() != null){
            mHolder.tv_comingValidity.setText("还有"+listData.get(position).getDayLeave()+"天过期");
        }else{
            mHolder.tv_comingValidity.setText("");
        }

        // getChecked must not be null; "1" shows the selected icon. On gray rows the icon is still
        // set, but it stays hidden by the access branch above.
        if(listData.get(position).getChecked().equals("1")){
            mHolder.img_red_select.setBackgroundResource(R.drawable.select_icon1);
        }else{
            mHolder.img_red_select.setBackgroundResource(R.drawable.noselect_icon1);
        }

        // Set on every call, so every row carries the same fixed platform label whatever its bean
        // holds.
        mHolder.tv_isSelf.setVisibility(View.VISIBLE);
        mHolder.tv_isSelf.setText("平台");
        return convertView;

    }

    private class MyHolder {
        TextView tv_top;
        TextView tv_isSelf;
        TextView tv_canMutex;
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
        RelativeLayout rl_all;
        ImageView img_red_select;
        ImageView img_outDate;
    }
}
