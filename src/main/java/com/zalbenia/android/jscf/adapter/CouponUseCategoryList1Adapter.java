/*
 * Shows top-level coupon-use categories as a list of names. The selected category is drawn in a
 * highlight colour and the others in grey. Selection comes only from each DataBean's selected
 * flag, so moving the highlight means changing the flags and having the list rebind its rows.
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

public class CouponUseCategoryList1Adapter extends BaseAdapter {

    private Context context;
    private List<CouponUseCategoryListBean.DataBean> listData;
    /**
     * Shared holder field, reassigned on each bind.
     */
    MyHolder mHolder;

    public CouponUseCategoryList1Adapter(Context context, List<CouponUseCategoryListBean.DataBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the index as a boxed Integer rather than the DataBean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.coupon_use_category_list1_item, null);
            mHolder = new MyHolder();
            mHolder.tvName = (TextView) view.findViewById(R.id.tvName);
            view.setTag(mHolder);
        } else {
            mHolder = (MyHolder) view.getTag();
        }
        mHolder.tvName.setText(listData.get(position).getCategoryName());
        // Only a selected value of 1 highlights; any other value, such as 0, is grey. Both
        // branches set a colour because a recycled row would otherwise keep the previous row's
        // colour.
        if (listData.get(position).getSelected()==1) {
            mHolder.tvName.setTextColor(Color.parseColor("#FA541C"));
        }else {
            mHolder.tvName.setTextColor(Color.parseColor("#666666"));

        }
        return view;
    }

    private class MyHolder {
        TextView tvName;
    }
}
