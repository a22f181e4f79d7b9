/*
 * Lists sites, showing each site's name, address and logo, and marks one row as selected. The
 * selected row is the one whose index equals the static
 * PurchaseOrderSureActivity.currentSiteIndex, read at bind time. After that index changes, rows
 * show the new choice only when they are rebound, for example after notifyDataSetChanged. Rows are
 * recycled through a view holder kept in each row's tag.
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
import com.zalbenia.android.jscf.activity.PurchaseOrderSureActivity;
import com.zalbenia.android.jscf.response.PurSiteList;

import java.util.ArrayList;

public class PurSiteAdapter extends BaseAdapter {
    private Context context;
    /**
     * Points only at the holder of the row being bound in the current getView call.
     */
    PurSiteViewHolder holder;
    private ArrayList<PurSiteList> sites;

    public PurSiteAdapter(Context context, ArrayList<PurSiteList> sites) {
        this.context = context;
        this.sites = sites;
    }

    @Override
    public int getCount() {
        return sites.size();
    }

    @Override
    public Object getItem(int position) {
        return sites.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Only a newly inflated row looks up its views. A recycled row takes the cached holder
        // from its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.pur_site_item, null);
            holder = new PurSiteViewHolder();
            holder.siteNameText = (TextView) view.findViewById(R.id.siteNameText);
            holder.siteAddressText = (TextView) view.findViewById(R.id.siteName);
            holder.selectedIcon = (ImageView) view.findViewById(R.id.siteNameIcon);
            holder.siteLogoImage = (ImageView) view.findViewById(R.id.siteLogoImage);
            view.setTag(holder);
        } else {
            holder = (PurSiteViewHolder) view.getTag();
        }

        // Prefixing with "" turns the value into a string, so a null name or address shows as the
        // text "null" instead of throwing.
        holder.siteNameText.setText("" + sites.get(i).getSiteName());
        holder.siteAddressText.setText("" + sites.get(i).getSiteAddr());
        // A logo that is null or has empty text falls to the default image. Otherwise the logo is
        // loaded and resized to 200 by 150 pixels, with the default image shown while it loads and
        // if the load fails.
        if (sites.get(i).getSiteLogo() != null && sites.get(i).getSiteLogo() != ""
                && sites.get(i).getSiteLogo().toString().length() != 0) {
            com.squareup.picasso.RequestCreator load = com.squareup.picasso.Picasso.with(context).load("" + sites.get(i).getSiteLogo());
            load.resize(200, 150);
            load.placeholder(R.drawable.item_default_bg);
            load.error(R.drawable.item_default_bg);
            load.into(holder.siteLogoImage);
        } else {
            // Cancelling a pending load on this recycled view stops an earlier site's logo from
            // later replacing the default image.
            com.squareup.picasso.Picasso.with(context).cancelRequest(holder.siteLogoImage);
            holder.siteLogoImage.setImageResource(R.drawable.item_default_bg);
        }

        // Both branches set the icon, so a recycled row never keeps the previous row's check mark.
        // Example: with currentSiteIndex 2 only the third row is checked, and a value outside 0 to
        // count-1 checks no row.
        if(i == PurchaseOrderSureActivity.currentSiteIndex){
            holder.selectedIcon.setBackgroundResource(R.drawable.site_checked);
        }else{
            holder.selectedIcon.setBackgroundResource(R.drawable.site_unchecked);
        }
        return view;
    }

    private class PurSiteViewHolder {
        TextView siteNameText;
        TextView siteAddressText;
        ImageView selectedIcon;
        ImageView siteLogoImage;
    }
}
