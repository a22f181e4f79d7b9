/*
 * Lists coupon category names, one text view per row, coloring the selected category orange and
 * the rest grey. Rows are recycled through a holder kept in each view's tag.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.CouponUseCategoryListBean;

import java.util.List;

public class CouponCategoryAdapter2 extends BaseAdapter {
    private Context context;
    private List<CouponUseCategoryListBean.DataBean> categories;

    /**
     * The holder field is reassigned on every getView call and used only within that call.
     */
    CouponCategoryViewHolder holder;
    public CouponCategoryAdapter2(Context context,List<CouponUseCategoryListBean.DataBean> categories ) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return this.categories.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the category bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon_category_store, null);
            holder = new CouponCategoryViewHolder();
            holder.nameText = (TextView)convertView.findViewById(R.id.id_item_check_store_name);
            convertView.setTag(holder);
        }else{
            holder = (CouponCategoryViewHolder)convertView.getTag();
        }

        holder.nameText.setText(categories.get(position).getCategoryName());
        // Only a selected value of 1 gets the highlight; any other value gets the grey text color.
        if(categories.get(position).getSelected() == 1){
            holder.nameText.setTextColor(Color.parseColor("#FA541C"));
        }else{
            holder.nameText.setTextColor(Color.parseColor("#666666"));
        }

        return convertView;
    }

    private class CouponCategoryViewHolder{
        TextView nameText;
    }
}
