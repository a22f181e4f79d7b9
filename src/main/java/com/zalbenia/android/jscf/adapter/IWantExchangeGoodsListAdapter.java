/*
 * Binds a list of exchangeable goods records to the rows of an AdapterView. Each row shows the
 * name, an "x"-prefixed quantity, the required score and a picture. getView inflates the row
 * layout only for a new view and caches its four child views in a MyHolder stored as the view's
 * tag, so recycled rows skip the lookups. Every call then rewrites all four views from the record
 * at that position.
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
import com.zalbenia.android.jscf.response.IWantExchangeGoodsBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class IWantExchangeGoodsListAdapter extends BaseAdapter {

    private Context context;
    private List<IWantExchangeGoodsBean.DataBean.GoodsInfoBean> listData;


    /**
     * Shared across getView calls and reassigned on each one, so it only refers to the row
     * currently being bound.
     */
    MyHolder mHolder;

    public IWantExchangeGoodsListAdapter(Context context, List<IWantExchangeGoodsBean.DataBean.GoodsInfoBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor is kept by reference, so the owner's later additions
        // or removals show up here once the list view is refreshed.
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.i_want_exchange_goods_list_item, null);
            mHolder = new MyHolder();
            mHolder.tv_goodsName = (TextView) convertView.findViewById(R.id.tv_goodsName);
            mHolder.tv_goodsNum = (TextView) convertView.findViewById(R.id.tv_goodsNum);
            mHolder.tv_needScore = (TextView) convertView.findViewById(R.id.tv_needScore);
            mHolder.bigPic = (ImageView) convertView.findViewById(R.id.bigPic);
            convertView.setTag(mHolder);
        } else {
            mHolder = (MyHolder) convertView.getTag();
        }


        // The empty-string prefix turns a null name into the text "null" instead of passing null
        // to setText.
        mHolder.tv_goodsName.setText("" + listData.get(position).getGoodsName());
        mHolder.tv_goodsNum.setText("x" + listData.get(position).getNums());
        mHolder.tv_needScore.setText(listData.get(position).getActPrice());

        // With no picture URL any pending load is cancelled and the default image is shown.
        if(listData.get(position).getBigPic()!=null && !listData.get(position).getBigPic().equals("")){
            // Images are scaled to 200x150 before display, and the default drawable covers both
            // the loading case and the failed case.
            Picasso.with(context).load(listData.get(position).getBigPic())
                    .resize(200, 150)
                    .placeholder(R.drawable.default_bg_img)
                    .error(R.drawable.default_bg_img)
                    .into(mHolder.bigPic);
        } else {
            Picasso.with(context).cancelRequest(mHolder.bigPic);
            mHolder.bigPic.setImageResource(R.drawable.default_bg_img);
        }

        return convertView;
    }

    private class MyHolder {
        public ImageView bigPic;
        public TextView tv_goodsName;
        public TextView tv_goodsNum;
        public TextView tv_needScore;
    }
}
