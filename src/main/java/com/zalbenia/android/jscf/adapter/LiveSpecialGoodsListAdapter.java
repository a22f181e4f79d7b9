/*
 * Binds special-page goods records to recycled rows that show a name, an app price and a picture.
 * getView inflates a row once and caches its three child views in a holder on the row's tag. It
 * then rewrites all three for the record at the given position, so a reused row never keeps an
 * earlier record's values.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.GetLiveSpecialPageVo;
import com.netease.demo.live.nim.widget.RoundImageViewByBitmapShader;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LiveSpecialGoodsListAdapter extends BaseAdapter {

    private Context context;
    private List<GetLiveSpecialPageVo.DataBean.GoodsListBean> listData;

    /**
     * Holder of the row bound most recently, reassigned on every getView call.
     */
    MyHolder mHolder;




    public LiveSpecialGoodsListAdapter(Context context, List<GetLiveSpecialPageVo.DataBean.GoodsListBean> listData) {
        this.context = context;
        this.listData = listData;
    }


    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int i) {
        return listData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are the positions themselves.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        View row = view;

        // Only a freshly inflated row needs the findViewById lookups; a recycled row already
        // carries its holder in its tag.
        if (row == null) {

            row = LayoutInflater.from(context).inflate(R.layout.live_special_p_agegoods_item_layout, null);

            mHolder = new MyHolder();

            mHolder.goodsName = (TextView) row.findViewById(R.id.goodsName);
            mHolder.image = (RoundImageViewByBitmapShader) row.findViewById(R.id.image);
            mHolder.tvNewPrice1 = (TextView) row.findViewById(R.id.tvNewPrice1);


            row.setTag(mHolder);
        } else {
            mHolder = (MyHolder) row.getTag();
        }


        mHolder.goodsName.setText(listData.get(position).getGoodsName());

        mHolder.tvNewPrice1.setText(listData.get(position).getAppPrice());

        // A null or empty URL skips the load and shows the default image; otherwise the default
        // image shows while loading and on error.
        if (listData.get(position).getPicUrl() == null || "".equals(listData.get(position).getPicUrl()) == true){
            // Cancelling first stops an earlier load, started while this row showed another
            // record, from replacing the default image.
            Picasso.with(context).cancelRequest(mHolder.image);
            mHolder.image.setImageResource(R.drawable.default_bg_img);
        }else {
            Picasso.with(context).load(listData.get(position).getPicUrl())
                    .placeholder(R.drawable.default_bg_img)
                    .error(R.drawable.default_bg_img)
                    .into(mHolder.image);
        }

        return row;
    }

    /**
     * Cached child views of one row; each field is overwritten on every bind.
     */
    private class MyHolder {
            TextView    goodsName;
            RoundImageViewByBitmapShader    image;

            TextView    tvNewPrice1;

    }

}
