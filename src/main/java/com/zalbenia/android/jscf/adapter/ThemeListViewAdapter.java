/*
 * Shows one row per ThemeCenterHttpResponse02 category: the category name in brackets, a see-more
 * link and a nested grid of that category's goods. Each bind builds a fresh
 * ThemeCenterGirdGoodsListAdapter over the category's own goods list and attaches new click
 * listeners, so a reused row does not keep the previous category's data. The see-more link starts
 * SecondClassfyListActivity with the category id and name, and a grid tap starts
 * GoodsDetailActivity with the tapped goods id.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.GoodsDetailActivity;
import com.zalbenia.android.jscf.activity.SecondClassfyListActivity;
import com.zalbenia.android.jscf.response.ThemeCenterHttpResponse02;
import com.zalbenia.android.jscf.response.ThemeCenterHttpResponse04;
import com.zalbenia.android.jscf.utils.logs.L;
import com.zalbenia.android.jscf.view.MyGridView;

import java.util.LinkedList;

public class ThemeListViewAdapter extends BaseAdapter {
    private Context context;
    private LinkedList<ThemeCenterHttpResponse02> listData;


    MyHolder mHolder;


    public ThemeListViewAdapter(Context context, LinkedList<ThemeCenterHttpResponse02> listData) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.theme_listview_item, null);
            mHolder = new MyHolder();
            mHolder.tvClassfyName = (TextView) convertView.findViewById(R.id.tvClassfyName);
            mHolder.seeMore = (LinearLayout) convertView.findViewById(R.id.seeMore);
            mHolder.myGridView = (MyGridView) convertView.findViewById(R.id.myGridView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (MyHolder) convertView.getTag();
        }
        // categoryName and categoryId are copied into final locals so the click listener created
        // below captures this row's values rather than whatever the reused row shows later.
        ThemeCenterHttpResponse02 listDataBean = listData.get(position);
        final String categoryName = listDataBean.getCategoryName();
        final int categoryId = listDataBean.getCategoryId();
        mHolder.tvClassfyName.setText("【" + categoryName + "】");
        mHolder.seeMore.setOnClickListener(new View.OnClickListener() {//查看更多的商品
            @Override
            public void onClick(View v) {
                L.e("点击类名和id分别是----------" + categoryName + categoryId);
                Intent intent = new Intent(context, SecondClassfyListActivity.class);
                intent.putExtra("categoryId", categoryId);
                intent.putExtra("categoryName", categoryName);
                // keyWords is sent as an empty string alongside the category id and name.
                intent.putExtra("keyWords", "");
                context.startActivity(intent);
            }
        });
        final LinkedList<ThemeCenterHttpResponse04> listGirdViewData = listDataBean.getThemeMuseumBeans();

        // The link appears only when the category has more than five goods: six goods show it,
        // five or fewer hide it. getThemeMuseumBeans must not return null here, or size() throws.
        if (listGirdViewData.size() > 5) {
            mHolder.seeMore.setVisibility(View.VISIBLE);
        } else {
            mHolder.seeMore.setVisibility(View.GONE);
        }

        // A new adapter on every bind, because the grid of a reused row must switch to this
        // category's list.
        ThemeCenterGirdGoodsListAdapter adapter = new ThemeCenterGirdGoodsListAdapter(context, listGirdViewData);
        mHolder.myGridView.setAdapter(adapter);
        mHolder.myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Inside this listener, position is the tapped grid cell, shadowing getView's row
                // position; it indexes listGirdViewData, the same list the grid adapter shows.
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                // The goods id is appended to "" so the extra is stored as a String.
                intent.putExtra("goodsId", listGirdViewData.get(position).getGoodsId() + "");
                context.startActivity(intent);
            }
        });
        return convertView;
    }


    private class MyHolder {
        TextView tvClassfyName;
        LinearLayout seeMore;
        MyGridView myGridView;
    }
}
