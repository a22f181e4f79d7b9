/*
 * Lists site names, one text row per element of the supplied list, reusing rows through a holder
 * kept in each view's tag.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbenia.android.jscf.response.LaunchDistributionHttpResponse3;
import com.netease.demo.live.R;

import java.util.LinkedList;

public class SiteListAdapter extends BaseAdapter {

    private Context context;
    private LinkedList<LaunchDistributionHttpResponse3> siteList;
    /**
     * Reassigned on each getView call to the holder of the row being bound.
     */
    SiteViewHolder holder;

    public SiteListAdapter(Context context, LinkedList<LaunchDistributionHttpResponse3> siteList) {
        this.context = context;
        this.siteList = siteList;
    }

    @Override
    public int getCount() {
        return siteList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Only a new row is inflated; a recycled row reuses its cached text view, and the name is
        // set on every call so no old text remains.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.site_row, null);
            holder = new SiteViewHolder();
            holder.siteName = (TextView) view.findViewById(R.id.site_name);

            view.setTag(holder);
        } else {
            holder = (SiteViewHolder) view.getTag();
        }
        holder.siteName.setText(siteList.get(i).getSiteName());

        return view;
    }

    private class SiteViewHolder {
        TextView siteName;
    }
}
