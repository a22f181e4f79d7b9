/*
 * Binds coupon category children to rows that each show one category name, drawn in a distinct
 * text color when the child's selected flag is 1. Each row is inflated once and reused through a
 * view holder stored as the row's tag. The caller changes selection on the beans and must refresh
 * the adapter for the colors to update.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbenia.android.jscf.response.CouponUseCategoryListBean;
import com.netease.demo.live.R;

import java.util.List;

//优惠券 分类名称
public class CouponCategoryAdapter3 extends BaseAdapter{

	private Context context;
	private List<CouponUseCategoryListBean.DataBean.ChildrenBean> categories;
	
	//构造函数
	public CouponCategoryAdapter3(Context context, List<CouponUseCategoryListBean.DataBean.ChildrenBean> categories) {
		this.context = context;
		this.categories = categories;
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position index rather than the bean, so callers that need the category
		// must read it from the list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if(convertView == null){
			//赋值View内容
			view = LayoutInflater.from(context).inflate(R.layout.item_coupon_category, null);
			holder = new CouponCategoryViewHolder();
			holder.nameView = (TextView) view.findViewById(R.id.tv_name);
			view.setTag(holder);
		}else{
			//提取View内容
			view = convertView;
			holder = (CouponCategoryViewHolder) view.getTag();
		}
		//显示分类内容
		if(categories.get(position).getSelected() == 1){ // 选择
			holder.nameView.setTextColor(Color.parseColor("#FA541C"));
		}else{
			holder.nameView.setTextColor(Color.parseColor("#666666"));
		}
		holder.nameView.setText(categories.get(position).getCategoryName());
		return view;
	}

	
	CouponCategoryViewHolder holder;
	private class CouponCategoryViewHolder{
		TextView nameView;
	}
	
}
