/*
 * Renders a list of tracking entries as a vertical timeline. Each row shows the station text, with
 * any remark appended in parentheses, and the time. The row position decides the decorations: the
 * first row hides tv00 and uses one icon, later rows show tv00 and a second icon, and the last row
 * hides tv.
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
import com.zalbenia.android.jscf.response.WuLiuListHttpResponse02;

import java.util.LinkedList;

public class WuLiuInfoListAdapter extends BaseAdapter {
    private Context context;
    private LinkedList<WuLiuListHttpResponse02> listData;

    public WuLiuInfoListAdapter(Context context, LinkedList<WuLiuListHttpResponse02> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wu_liu_info_list_item_layout, null);
            holder = new MyHolder();
            holder.des = (TextView) convertView.findViewById(R.id.des);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.tv = (TextView) convertView.findViewById(R.id.tv);
            holder.tv00 = (TextView) convertView.findViewById(R.id.tv00);
            holder.img=(ImageView)convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }

        String str = listData.get(position).getRemark();
        // With station "A" and remark "B" the text is "A（B）"; a null or empty remark shows the
        // station alone.
        if (str != null && !str.equals("")) {//有备注时在站点信息后附上备注
            holder.des.setText(listData.get(position).getAcceptStation() + "（" + str + "）");
        } else {
            holder.des.setText(listData.get(position).getAcceptStation());
        }
        holder.time.setText(listData.get(position).getAcceptTime());
        // Both branches set the icon and the visibility because rows are reused, so a view that
        // was once first must be reset when it shows a later entry. INVISIBLE, unlike GONE, keeps
        // the hidden view's space in the layout.
        if (position == 0) {
            holder.tv00.setVisibility(View.INVISIBLE);

            holder.img.setBackgroundResource(R.drawable.icon_0174);
        } else {
            holder.tv00.setVisibility(View.VISIBLE);
            holder.img.setBackgroundResource(R.drawable.icon_0175);
        }

        // In a list of three entries only row 2 hides tv; with a single entry, row 0 hides both
        // tv00 and tv.
        if (position == listData.size() - 1) {
            holder.tv.setVisibility(View.INVISIBLE);
        } else {
            holder.tv.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private class MyHolder {
        TextView des;
        TextView time, tv00;
        TextView tv;
        ImageView img;
    }
}
