/*
 * Fills a list with one row per MyPoPuListDetialVo, each showing a status label, a masked phone
 * number and a round avatar. getView inflates my_popu_list_item only when there is no row to reuse
 * and caches its three views in a MyHolder stored as the view's tag. Recycled rows read that
 * holder back, and every row is then rebound from listData at its position.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.MyPoPuListDetialVo;
import com.zalbenia.android.jscf.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyPoPuListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<MyPoPuListDetialVo> listData;

    /**
     * Holder of the row currently being bound; it is shared across calls and only meaningful
     * inside the current getView call.
     */
    MyHolder mHolder;

    public MyPoPuListAdapter(Context context, ArrayList<MyPoPuListDetialVo> listData) {
        super();
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int index) {
        return index;
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // views are looked up once; recycled rows skip findViewById by reading the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.my_popu_list_item, null);

            mHolder = new MyHolder();
            mHolder.tvStatus = (TextView) convertView.findViewById(R.id.tv_Status);
            mHolder.imgBigIcon = (CircleImageView) convertView.findViewById(R.id.imgHeader);
            mHolder.tv_regPhone = (TextView) convertView.findViewById(R.id.tv_regPhone);

            convertView.setTag(mHolder);
        } else {
            mHolder = (MyHolder) convertView.getTag();
        }

        // getIsAwarded must be non-null because equals is called on it; "1" selects the first
        // label, and any other value selects the second label in red.
        if (listData.get(position).getIsAwarded().equals("1")) {
            mHolder.tvStatus.setText("已消费");
        } else {
            mHolder.tvStatus.setText("已注册");
            mHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.red));
        }

        // getRegPhone must hold at least 7 characters or substring throws; for example
        // "13812345678" becomes "138****5678", keeping the first three characters and everything
        // from index 7 on.
        String phone = listData.get(position).getRegPhone();

        // mask the middle digits of the phone number
        phone = phone.substring(0, 3) + "****" + phone.substring(7);

        // Both branches use img_icon as the placeholder and error image, so the row shows the
        // default icon while loading and when no image can be loaded.
        if (listData.get(position).getHeadPic() == null || listData.get(position).getHeadPic().equals("")) {
            Picasso.with(context)
                    .load("1")
                    .placeholder(R.drawable.img_icon)
                    .error(R.drawable.img_icon)
                    .into(mHolder.imgBigIcon);
        } else {
            Picasso.with(context)
                    .load(listData.get(position).getHeadPic())
                    .placeholder(R.drawable.img_icon)
                    .error(R.drawable.img_icon)
                    .into(mHolder.imgBigIcon);
        }

        mHolder.tv_regPhone.setText(phone);

        return convertView;
    }

    private class MyHolder {
        TextView tvStatus;
        CircleImageView imgBigIcon;
        TextView tv_regPhone;
    }

}
