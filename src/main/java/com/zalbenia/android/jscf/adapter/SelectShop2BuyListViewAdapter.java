/*
 * Shows one row per shop in a cart check, with the shop name, item count and either the total
 * price or a bargain message. It keeps a single selection by row index: positionClick stores the
 * index and triggers a rebind, and getView draws the selected or unselected icon by comparing each
 * position with it.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.CheckCartHttpResponse02;

import java.util.LinkedList;

public class SelectShop2BuyListViewAdapter extends BaseAdapter {
	private Context context;  
    
    private LinkedList<CheckCartHttpResponse02> listData;  
    /**
     * An int field starts at 0, so the first row shows as selected until positionClick is called.
     */
    private int index;
  
    public SelectShop2BuyListViewAdapter(Context context, LinkedList<CheckCartHttpResponse02> listData) {  
        this.context = context;  
        this.listData = listData;
          
    }  
  
  
    public int getCount() {  
        return listData.size();  
    }  
  
  
    public Object getItem(int position) {  
        return listData.get(position);  
    }  
  
  
    public long getItemId(int position) {  
        return position;  
    }  
    MyHolder mHolder;
  
    @SuppressWarnings("deprecation")
	public View getView(final int position, View convertView, ViewGroup parent) {  
        if(convertView==null){  
            convertView = LayoutInflater.from(context).inflate(R.layout.shop_buy_list_item, null);
            mHolder = new MyHolder();  
              
			mHolder.shopName = (TextView) convertView  .findViewById(R.id.shopName);
			mHolder.nums = (TextView) convertView  .findViewById(R.id.nums);
			mHolder.price = (TextView) convertView  .findViewById(R.id.price);
			mHolder.img_selected = (ImageView) convertView .findViewById(R.id.img_selected);
              
            convertView.setTag(mHolder);  
        }else{  
            mHolder = (MyHolder) convertView.getTag();  
        }  
          
		//设置数据       
        mHolder.shopName.setText(listData.get(position).getShopName());
		// The total price is written first and then replaced below when a bargain applies.
		mHolder.nums.setText("共" + listData.get(position).getTotalNum() + "件，合计：");
		mHolder.price.setText("￥" + listData.get(position).getTotalPrice());
		//如果有优惠信息在这里展示
		String bargainFlag=listData.get(position).getBargainFlag();
		// Any bargain flag other than null or "0" puts the bargain message in place of the price.
		// A null message shows as the text "null", because string concatenation turns it into that
		// word.
		if(bargainFlag!=null && !bargainFlag.equals("0")){
			//msg展示优惠信息
			mHolder.price.setText(""+listData.get(position).getBargainMsg());
		}
		
		//是否选中判断
		if (index == position) {
			mHolder.img_selected.setBackgroundResource(R.drawable.icon_0036);
		} else {
			mHolder.img_selected.setBackgroundResource(R.drawable.icon_0037);
		}

        return convertView;  
    }  
    /**
     * Stores the chosen index and calls notifyDataSetChanged so the visible rows rebind and the
     * icon moves. The index is not range-checked, and a value matching no row leaves every row
     * unmarked.
     */
    public void positionClick(int position) {
		index = position;
		notifyDataSetChanged();
	}
    
    private class MyHolder{  
    
       TextView shopName,price,nums;
       ImageView  img_selected;
       
      
  
  
}}
