/*
 * Renders platform coupon entries from the _284 order check response as expandable list rows.
 * getView restyles each reused row by the bean's access flag and fills in the amount, threshold,
 * title, validity range and days-left countdown. It shows up to three explanation lines inline and
 * fills a panel with the remaining explanations and the remarks on why the coupon cannot be used.
 * Each bean's isOpen flag decides whether that panel is visible. The arrow icons' click handlers
 * set or clear the flag and call notifyDataSetChanged, which reruns getView for the visible rows.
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

public class NewSelectPlatRedBagDetialAdapter_284 extends BaseAdapter {
    private Context context;
    /**
     * Holds the row most recently bound by getView; each call replaces it, so the click handlers
     * capture the bean instead of reading this field.
     */
    MyHolder mHolder;
    List<CheckOrderResponse_284.DataBean.CouponPlatSnAccessListBean> listData;
    private String isUpdate;


    /**
     * Keeps the given list object itself rather than a copy, so the isOpen and checked flags the
     * rows read are the ones in the caller's beans.
     */
    public NewSelectPlatRedBagDetialAdapter_284(Context context,
                                                List<CheckOrderResponse_284.DataBean.CouponPlatSnAccessListBean> listData, String isUpdate) {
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
        // space 32. Chars strictly between 65280 and 65375 are shifted down by 65248, so 'Ａ' 65313
        // becomes 'A' 65. All other chars are left unchanged.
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
        // The bean is read first and held final so the click handlers below close over this
        // position's bean. A recycled row that is later rebound gets new handlers with its new
        // bean.
        final CheckOrderResponse_284.DataBean.CouponPlatSnAccessListBean bean = listData.get(position);
        // A null convertView means there is no recycled row, so the layout is inflated and every
        // child view, including the panel views and both arrows, is looked up once and cached in a
        // holder stored as the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.select_red_bag_item_284, null);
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

            mHolder.ll_coupons_item_back_yellow_big=(LinearLayout)convertView.findViewById(R.id.ll_coupons_item_back_yellow_big);
            mHolder.tv_explain_more=(TextView)convertView.findViewById(R.id.tv_explain_more);
            mHolder.img_coupons_arr_bottom_icon=(ImageView) convertView.findViewById(R.id.img_coupons_arr_bottom_icon);
            mHolder.tv_reason_text=(TextView)convertView.findViewById(R.id.tv_reason_text);
            mHolder.tv_unuse_reason=(TextView)convertView.findViewById(R.id.tv_unuse_reason);

            mHolder.img_coupons_arr_top_icon=(ImageView) convertView.findViewById(R.id.img_coupons_arr_top_icon);


            convertView.setTag(mHolder);
        } else {
            mHolder = (MyHolder) convertView.getTag();
        }
        // Bound on every call so a recycled row toggles its current item
        mHolder.img_coupons_arr_bottom_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row's views are not changed here. Only the bean's flag is set, and the
                // refresh redraws from it, so the open state follows the bean even when rows are
                // recycled.
                bean.setIsOpen(true);
                NewSelectPlatRedBagDetialAdapter_284.this.notifyDataSetChanged();
            }
        });
        // The top arrow closes the panel the same way, by clearing isOpen on the captured bean and
        // refreshing.
        mHolder.img_coupons_arr_top_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bean.setIsOpen(false);
                NewSelectPlatRedBagDetialAdapter_284.this.notifyDataSetChanged();
            }
        });

        String canMutex = bean.getCanMutex();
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
        if(bean.getAccess().equals("1")){
            mHolder.ll_bg.setBackgroundResource(R.drawable.coupons_item_back_yellow);
            mHolder.tv_comingValidity.setTextColor(context.getResources().getColor(R.color.red_unpress));
            mHolder.img_red_select.setVisibility(View.VISIBLE);
            mHolder.ll_twoBg.setVisibility(View.GONE);
            mHolder.tv_validity.setTextColor(context.getResources().getColor(R.color.red_unpress));
            mHolder.tv_isSelf.setTextColor(Color.parseColor("#f44e4e"));
            mHolder.tv_isSelf.setBackgroundResource(R.drawable.shap_orange_back_withe_stocken);
            // The second text colour for tv_isSelf is the one that stays, and the #520339 set on
            // tv_validity below replaces its red_unpress colour.
            mHolder.tv_isSelf.setTextColor(Color.parseColor("#F99E3C"));

            mHolder.tv_redBagAdvance.setTextColor(Color.parseColor("#520339"));
            mHolder.tv_canMutex.setTextColor(Color.parseColor("#520339"));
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
        // get milliseconds and formatted as yyyy.MM.dd in GMT+8, so 1500000000 is shown as
        // 2017.07.14. Only deadline is null-checked; openTime is parsed as well, and a non-numeric
        // value throws NumberFormatException.
        if(bean.getDeadline() != null){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            Long thisStartTime = Long.valueOf(bean.getOpenTime());
            Long thisEndTime = Long.valueOf(bean.getDeadline());
            long time1 = thisStartTime * 1000;
            long time2 = thisEndTime * 1000;
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            startTime = sdf.format(time1);
            endTime = sdf.format(time2);
        }else{
            startTime = "2016.01.01";
            endTime = "2016.12.01";
        }


        mHolder.tv_redbagPrice.setText(bean.getAmount());
        // getMinDown must not be null. "0" shows the no-threshold label; any other value is
        // embedded in the threshold label, so "50" gives 满50元可用.
        if(bean.getMinDown().equals("0")){
            mHolder.tv_redBagAdvance.setVisibility(View.VISIBLE);
            mHolder.tv_redBagAdvance.setText("无门槛");
        }else{
            mHolder.tv_redBagAdvance.setVisibility(View.VISIBLE);
            mHolder.tv_redBagAdvance.setText("满"+bean.getMinDown()+"元可用");
        }

        mHolder.tv_title.setText(bean.getItemType());

        // itemExplainList is a raw List, and each entry reaches the text by string concatenation,
        // so the entry's toString is what appears.
        List itemExplainList = bean.getItemExplainList();
        List<String> unUseRemarkList = bean.getUnUseRemarkList();
        // -1 stands for a missing list and drops into the last branch, which hides all three tip
        // lines just as an empty list does.
        int size = -1;
        if(itemExplainList != null){
            size = itemExplainList.size();
        }
        // At most three explanation lines are shown here; extra entries go to the expanded panel.
        if (size >= 3) {
            mHolder.tv_tipOne.setVisibility(View.VISIBLE);
            mHolder.tv_tipTwo.setVisibility(View.VISIBLE);
            mHolder.tv_tipThree.setVisibility(View.VISIBLE);
            mHolder.tv_tipOne.setText("· " + itemExplainList.get(0));
            mHolder.tv_tipTwo.setText("· " + itemExplainList.get(1));
            mHolder.tv_tipThree.setText("· " + itemExplainList.get(2));
        } else if (size == 2) {
            mHolder.tv_tipOne.setText("· " + itemExplainList.get(0));
            mHolder.tv_tipTwo.setText("· " + itemExplainList.get(1));
            mHolder.tv_tipOne.setVisibility(View.VISIBLE);
            mHolder.tv_tipTwo.setVisibility(View.VISIBLE);

            // INVISIBLE keeps the space of unused tip lines, so the row's layout does not shift
            // between coupons with one, two or three tips. The hidden view may still hold text
            // from a recycled row.
            mHolder.tv_tipThree.setVisibility(View.INVISIBLE);
        } else if (size == 1) {
            mHolder.tv_tipOne.setVisibility(View.VISIBLE);
            mHolder.tv_tipOne.setText("· " + itemExplainList.get(0));

            mHolder.tv_tipTwo.setVisibility(View.INVISIBLE);
            mHolder.tv_tipThree.setVisibility(View.INVISIBLE);
        } else{
            mHolder.tv_tipOne.setVisibility(View.INVISIBLE);
            mHolder.tv_tipTwo.setVisibility(View.INVISIBLE);
            mHolder.tv_tipThree.setVisibility(View.INVISIBLE);
        }


        // Joins entries from index 3 onward one per line, each with a bullet. Five entries e0 to
        // e4 give "· e3\n· e4", while three or fewer give an empty string. Because the null check
        // sits in the loop condition, a missing list also yields empty text.
        StringBuilder explainMore = new StringBuilder();
        for (int i = 3; itemExplainList != null && i < itemExplainList.size(); i++) {
            if (explainMore.length() > 0) explainMore.append("\n");
            explainMore.append("· ").append(itemExplainList.get(i));
        }
        mHolder.tv_explain_more.setText(explainMore.toString());
        // Joins every remark the same way, starting at index 0. When there are none, the reason
        // view is set to GONE so it takes no space in the panel.
        StringBuilder unuseReason = new StringBuilder();
        for (int i = 0; unUseRemarkList != null && i < unUseRemarkList.size(); i++) {
            if (unuseReason.length() > 0) unuseReason.append("\n");
            unuseReason.append("· ").append(unUseRemarkList.get(i));
        }
        mHolder.tv_unuse_reason.setText(unuseReason.toString());
        mHolder.tv_unuse_reason.setVisibility(unuseReason.length() > 0 ? View.VISIBLE : View.GONE);

        // A missing list counts as 0. For example, 2 explanations plus 2 remarks make 4, which is
        // above 3, so this check shows the bottom arrow.
        int explainCount = itemExplainList != null ? itemExplainList.size() : 0;
        int remarkCount = unUseRemarkList != null ? unUseRemarkList.size() : 0;
        if((explainCount + remarkCount) > 3){
            mHolder.img_coupons_arr_bottom_icon.setVisibility(View.VISIBLE);
        }else{
            mHolder.img_coupons_arr_bottom_icon.setVisibility(View.GONE);
        }
        // Runs after the count check and sets the bottom arrow in both branches, so it decides the
        // arrow's final state. An open row shows the panel and hides the bottom arrow; a closed
        // row hides the panel and shows the arrow.
        if(bean.getIsOpen()){
            mHolder.ll_coupons_item_back_yellow_big.setVisibility(View.VISIBLE);
            mHolder.img_coupons_arr_bottom_icon.setVisibility(View.GONE);
        }else{
            mHolder.ll_coupons_item_back_yellow_big.setVisibility(View.GONE);
            mHolder.img_coupons_arr_bottom_icon.setVisibility(View.VISIBLE);
        }

        mHolder.tv_validity.setText("有效期 " + startTime + "-" + endTime);

        // Without dayLeave the countdown text is cleared.
        if(bean.getDayLeave() != null){
            mHolder.tv_comingValidity.setText("还有"+bean.getDayLeave()+"天过期");
        }else{
            mHolder.tv_comingValidity.setText("");
        }

        // getChecked must not be null; "1" shows the selected icon. On gray rows the icon is still
        // set, but it stays hidden by the access branch above.
        if(bean.getChecked().equals("1")){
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

    /**
     * Caches a row's child views, found once at inflation, so rebinding a recycled row needs no
     * further view lookups.
     */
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
        LinearLayout ll_coupons_item_back_yellow_big;
        TextView tv_explain_more;
        ImageView img_coupons_arr_bottom_icon;
        TextView tv_reason_text;
        TextView tv_unuse_reason;
        ImageView img_coupons_arr_top_icon;

    }
}
