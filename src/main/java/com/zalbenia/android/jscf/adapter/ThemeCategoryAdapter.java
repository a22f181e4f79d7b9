/*
 * Lists theme categories; each row has a bracketed title, a header that opens the category
 * listing, and a grid of that category's products. On every call getView binds the title, the
 * header click and a fresh ThemeGoodsAdapter for the category's products, so the grid always
 * matches the row's current category. Header taps open SecondClassfyListActivity with the category
 * id and name. Grid taps open GoodsDetailActivity with the tapped product's id.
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
import com.zalbenia.android.jscf.view.MyGridView;
import com.zalbenia.android.jscf.utils.LogUtils2;

import java.util.LinkedList;

public class ThemeCategoryAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference; each element supplies one row along with its own product list.
     */
    private LinkedList<ThemeCenterHttpResponse02> categories;

    public ThemeCategoryAdapter(Context context, LinkedList<ThemeCenterHttpResponse02> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reassigned by every getView call and valid only for the row being bound.
     */
    CategoryViewHolder holder;

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        if (converView == null) {
            converView = LayoutInflater.from(context).inflate(R.layout.theme_grid_item, null);
            holder = new CategoryViewHolder();
            holder.titleView = ((TextView) converView.findViewById(R.id.goods_title));
            holder.container = (LinearLayout) converView.findViewById(R.id.header_container);
            holder.museumGrid = ((MyGridView) converView.findViewById(R.id.goods_grid));
            converView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) converView.getTag();
        }

        ThemeCenterHttpResponse02 fatherResponse = categories.get(position);
        // The name and id are captured as finals, so the header listener keeps this row's category
        // even after the view is recycled.
        final String categoryName = fatherResponse.getCategoryName();
        final int categoryId = fatherResponse.getCategoryId();
        // A category named Fruit is shown as 【Fruit】.
        holder.titleView.setText("【" + categoryName + "】");
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils2.DebugLog.logVerbose("点击类名和id分别是----------" + categoryName + categoryId);
                Intent intent = new Intent(context, SecondClassfyListActivity.class);
                // An empty keyWords extra is passed along with the category id and name.
                intent.putExtra("categoryId", categoryId);
                intent.putExtra("categoryName", categoryName);
                intent.putExtra("keyWords", "");
                context.startActivity(intent);
            }
        });
        final LinkedList<ThemeCenterHttpResponse04> themeMuseumBeans = fatherResponse.getThemeMuseumBeans();
        // The header shows only when the category has more than five products: six shows it, and
        // five or fewer hide it. The else branch also resets recycled rows.
        if (themeMuseumBeans.size() > 5) {
            holder.container.setVisibility(View.VISIBLE);
        } else {
            holder.container.setVisibility(View.GONE);
        }
        // A new adapter is built on every bind and replaces the grid's previous one.
        ThemeGoodsAdapter mAdapter = new ThemeGoodsAdapter(context, themeMuseumBeans);
        holder.museumGrid.setAdapter(mAdapter);
        holder.museumGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("goodsId", "" + themeMuseumBeans.get(position).getGoodsId());
                context.startActivity(intent);
            }
        });
        return converView;
    }

    private class CategoryViewHolder {
        TextView titleView;
        LinearLayout container;
        MyGridView museumGrid;
    }
}
