/*
 * Shows the second-level (child) coupon-use categories of one top-level category, highlighting the
 * entry whose selected flag is 1 and greying the rest. It works the same way as the first-level
 * list but binds ChildrenBean items, and each bind sets both the colour and the name.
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

public class CouponUseCategoryList2Adapter extends BaseAdapter {

    private Context context;
    private List<CouponUseCategoryListBean.DataBean.ChildrenBean> listData;
    /**
     * Shared holder field, reassigned on each bind.
     */
    MyHolder mHolder;

    public CouponUseCategoryList2Adapter(Context context, List<CouponUseCategoryListBean.DataBean.ChildrenBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the index as a boxed Integer rather than the ChildrenBean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Reuses the first-level item layout, so rows at both levels look identical and share
            // the tvName id.
            view = LayoutInflater.from(context).inflate(R.layout.coupon_use_category_list1_item, null);
            mHolder = new MyHolder();
            mHolder.tvName = (TextView) view.findViewById(R.id.tvName);
            view.setTag(mHolder);
        } else {
            mHolder = (MyHolder) view.getTag();
        }
        // Only 1 selects; every other value gets the grey colour, which is set on each bind so
        // recycled rows do not carry over a highlight.
        if (listData.get(position).getSelected()==1) {
            mHolder.tvName.setTextColor(Color.parseColor("#FA541C"));
        }else {
            mHolder.tvName.setTextColor(Color.parseColor("#666666"));

        }
        mHolder.tvName.setText(listData.get(position).getCategoryName());
        return view;
    }

    private class MyHolder {
        TextView tvName;

    }
}
