/*
 * Lists return orders, one row per order with its code, original time and state name. Each row
 * also holds a nested list of that order's returned goods, rendered by ReturnGoodsAdapter2.
 * Tapping any goods entry in a row opens ReturnGoodsOrderActivity for that row's refund.
 */
package com.zalbenia.android.jscf.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.ReturnGoodsOrderActivity;
import com.zalbenia.android.jscf.response.ReturnGoodsDetialVo;
import com.zalbenia.android.jscf.response.ReturnGoodsDetialsVo;
import com.zalbenia.android.jscf.view.MyListView01;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ReturnGoodsAdapter extends BaseAdapter {
	private Context context;
    private ArrayList<ReturnGoodsDetialVo> returnOrders;
    /**
     * Together with innerAdapter, this holds the data of the row bound most recently. Each getView
     * replaces both, so outside that call they describe no particular row.
     */
    private ArrayList<ReturnGoodsDetialsVo> goodsList = new ArrayList<>();
    private ReturnGoodsAdapter2  innerAdapter;
    ReturnGoodsViewHolder holder;

    public ReturnGoodsAdapter(Context context,
            ArrayList<ReturnGoodsDetialVo> mOrders) {
        this.context = context;
        returnOrders = mOrders;
        
    }

    @Override
    public int getCount() {
        return returnOrders.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ResourceAsColor")
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.item_return_goods, null);
            holder = new ReturnGoodsViewHolder();
            holder.codeText = (TextView) view
                    .findViewById(R.id.ordercode_textview);
            holder.timeText = (TextView) view
                    .findViewById(R.id.return_time_textview);
            holder.listView=(MyListView01)view.findViewById(R.id.return_list_layout);
            holder.stateText=(TextView)view.findViewById(R.id.state_text);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ReturnGoodsViewHolder) view.getTag();

        }
        
        // A new inner adapter is built on every bind, so a recycled row's nested list shows only
        // the current order's goods.
        goodsList=returnOrders.get(position).getReturnGoods();
        innerAdapter=new ReturnGoodsAdapter2(context,goodsList);
        holder.listView.setAdapter(innerAdapter);
        
        // The tapped item's own position is ignored: every goods entry in a row opens the same
        // refund, looked up through the outer position and passed as the String extra
        // "orderRefundId".
        holder.listView.setOnItemClickListener(new MyListView01.OnItemClickListener() {
			
			@Override
			public void onItemClick(ViewGroup parent, View view, int itemPosition, Object item) {
				int refundId = returnOrders.get(position).getOrder_refund_id();
				Intent intent = new Intent(context,ReturnGoodsOrderActivity.class);
				intent.putExtra("orderRefundId", String.valueOf(refundId));
				context.startActivity(intent);
			}
		});
      
        holder.codeText.setText(String.valueOf(returnOrders.get(position).getOrder_code()));
        // Renders the original time with this pattern in the device's default time zone.
        SimpleDateFormat sdf2 = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String times = sdf2.format(returnOrders.get(position).getOriginal_time());
        holder.timeText.setText(times);
        // A null state name is shown as empty text, which also clears any state left on a recycled
        // row.
        holder.stateText.setText((returnOrders.get(position).getStateName()==null?"":returnOrders.get(position).getStateName()));
        return view;
    }

     private class ReturnGoodsViewHolder {
    	MyListView01 listView;
        TextView codeText;
        TextView timeText;
        TextView stateText;
    }
}
