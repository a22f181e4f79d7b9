/*
 * Renders a list of express sites, one row per entry of the supplied list, each showing the site
 * name and a selected or unselected check icon. Which row counts as selected is read from the
 * static selectedExpressIndex of ExpressDeliveryAssistantActivity every time a row is bound. Rows
 * therefore change only when getView runs again for them.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.ExpressDeliveryAssistantActivity;
import com.zalbenia.android.jscf.response.InitExpressSiteList;

import java.util.ArrayList;

public class ExpressSiteAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<InitExpressSiteList> siteList;

    public ExpressSiteAdapter(Context context, ArrayList<InitExpressSiteList> siteList) {
        this.context = context;
        this.siteList = siteList;
    }

    @Override
    public int getCount() {
        return siteList.size();
    }

    @Override
    public Object getItem(int position) {
        return siteList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holder for the row being bound. It is reassigned on every getView call, so it carries no
     * state from one row to the next.
     */
    SiteViewHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row already carries its holder as a tag, so the child views are looked up
            // only when a new row is inflated.
            convertView = LayoutInflater.from(context).inflate(R.layout.express_site_item, null);
            holder = new SiteViewHolder();
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.right_icon);
            holder.siteName = (TextView) convertView.findViewById(R.id.name_tx);
            holder.siteLayout = (LinearLayout) convertView.findViewById(R.id.click_root);
            convertView.setTag(holder);
        } else {
            holder = (SiteViewHolder) convertView.getTag();
        }

        // Concatenating with an empty string turns a null site name into the text "null" instead
        // of passing null to setText.
        holder.siteName.setText(siteList.get(position).getSiteName() + "" );

        // At most one position can match the index. An index of -1, or one past the end of the
        // list, leaves every row showing the unselected icon.
        if (position == ExpressDeliveryAssistantActivity.selectedExpressIndex){
            holder.selectedIcon.setBackgroundResource(R.drawable.site_selected_icon);
        }else {
            holder.selectedIcon.setBackgroundResource(R.drawable.site_unselect_icon);
        }

        return convertView;
    }

    private class SiteViewHolder {
        ImageView selectedIcon; //右侧的勾
        TextView siteName; //站点名称
        LinearLayout siteLayout; //点击item的整个LinearLayout
    }
}
