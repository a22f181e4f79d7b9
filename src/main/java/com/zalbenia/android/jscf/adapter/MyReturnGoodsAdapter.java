/*
 * Lists return orders, one row per order, and each row holds a nested list of that order's
 * returned goods. getView fills the order code, a formatted time and the state name. It also gives
 * the row's nested list a fresh MyReturnListAdapter over the order's goods and a click listener.
 * Tapping any goods item opens ReturnGoodsOrderActivity for the row's order, passing the refund id
 * as a string extra.
 */
package com.zalbenia.android.jscf.adapter;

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

/**
 * 我的退货列表适配器
 */
public class MyReturnGoodsAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ReturnGoodsDetialVo> listData;
    /**
     * Holder for the row being bound, replaced on every getView call.
     */
    MyHolder mHolder;
    /**
     * Reassigned on each getView call; the nested list keeps its own reference to the adapter it
     * was given.
     */
    private MyReturnListAdapter myReturnlistadapter;
    private ArrayList<ReturnGoodsDetialsVo> returnGoodlist = new ArrayList<ReturnGoodsDetialsVo>();

    public MyReturnGoodsAdapter(Context context,
                                ArrayList<ReturnGoodsDetialVo> listData) {
        this.context = context;
        this.listData = listData;

    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the order record.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.my_return_goods_list, null);
            mHolder = new MyHolder();
            mHolder.tvReturnCodeId = (TextView) convertView
                    .findViewById(R.id.tv_returnCodeId);
            mHolder.tvReturnOdrerTime = (TextView) convertView
                    .findViewById(R.id.tv_returnOdrerTime);
            mHolder.myReturnGoodList = (MyListView01) convertView
                    .findViewById(R.id.lv_myReturnGoodList);
            mHolder.tv_returnOdrerState = (TextView) convertView.findViewById(R.id.tv_returnOdrerState);
            convertView.setTag(mHolder);
        } else {
            mHolder = (MyHolder) convertView.getTag();
        }

        // Each bind builds a new nested adapter from this order's goods, so a recycled row never
        // shows goods from the order it displayed before.
        returnGoodlist = listData.get(position).getReturnGoods();
        myReturnlistadapter = new MyReturnListAdapter(context, returnGoodlist);
        mHolder.myReturnGoodList.setAdapter(myReturnlistadapter);

        // The listener captures the final position, so whichever nested item is tapped, it opens
        // the order for this row.
        mHolder.myReturnGoodList.setOnItemClickListener(new MyListView01.MyOnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup arg0, View arg1, int arg2, Object arg3) {
                int order_refund_id = listData.get(position).getOrder_refund_id();
                Intent intente = new Intent(context, ReturnGoodsOrderActivity.class);
                // The refund id is sent as a String under "orderRefundId"; the receiving activity
                // has to read a string extra.
                intente.putExtra("orderRefundId", String.valueOf(order_refund_id));
                context.startActivity(intente);
            }
        });
        mHolder.tvReturnCodeId.setText(String.valueOf(listData.get(position).getOrder_code()));
        // original_time is formatted directly as epoch milliseconds in the device's default zone,
        // with 24-hour time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String s = simpleDateFormat.format(listData.get(position)
                .getOriginal_time().longValue());
        mHolder.tvReturnOdrerTime.setText(s);
        // A null state name becomes empty text so a recycled row keeps no earlier state.
        mHolder.tv_returnOdrerState.setText(listData.get(position).getStateName() == null ? "" : listData.get(position).getStateName());
        return convertView;
    }

    private class MyHolder {
        TextView tvReturnCodeId, tvReturnOdrerTime, tv_returnOdrerState;
        MyListView01 myReturnGoodList;
    }
}
