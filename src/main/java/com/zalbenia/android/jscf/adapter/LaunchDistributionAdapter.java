/*
 * Lists distribution entries, each with a 1-based index, site name, description and an on/off
 * control. Rows whose type is "1" show the control as a layout; other types show it as a button
 * whose background reflects the item's on/off value. Taps on either control report the row
 * position to the listener set through setOnOffBtnClickListener. That listener must be set before
 * any tap, because the click handlers call it without a null check.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.response.LaunchDistributionHttpResponse2;
import com.netease.demo.live.R;

import java.util.LinkedList;

public class LaunchDistributionAdapter extends BaseAdapter
{
    private Context context;
    private LinkedList<LaunchDistributionHttpResponse2> items;
    /**
     * Holder for the row being bound. It is reassigned on every getView call, so it is only
     * meaningful during that call.
     */
    LaunchViewHolder holder;
    OnOffClickListener onOffListener;

    public LaunchDistributionAdapter(Context context, LinkedList<LaunchDistributionHttpResponse2> items)
    {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount()
    {
        return this.items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_launch_distribution, null);
            holder = new LaunchViewHolder();
            holder.indexText = (TextView) convertView.findViewById(R.id.tv_index);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.siteNameText = (TextView) convertView.findViewById(R.id.tv_site_name);
            holder.onOffButton = (TextView) convertView.findViewById(R.id.tv_on_off);
            holder.onOffLayout = (LinearLayout) convertView.findViewById(R.id.ll_on_off);
            convertView.setTag(holder);
        }
        else
        {
            holder = (LaunchViewHolder) convertView.getTag();
        }

        holder.siteNameText.setText(items.get(position).getSiteName());
        // Position 0 shows as "1、" and position 4 as "5、".
        holder.indexText.setText((position + 1) + "、");
        holder.nameText.setText(items.get(position).getDesc());


        final int openOff = items.get(position).getOpenOOff();
        // The type must be non-null, since equals is called on it directly.
        final String type = items.get(position).getType();
        // Only one of the two controls is visible per row, but both still get click listeners
        // below.
        if (type.equals("1"))
        {
            holder.onOffButton.setVisibility(View.GONE);
            holder.onOffLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.onOffButton.setVisibility(View.VISIBLE);
            holder.onOffLayout.setVisibility(View.GONE);
            if(type.equals("0")){

            }
        }
        // An on/off value of 0 shows the lit background. Every other value, including negatives,
        // shows the unlit one.
        switch (openOff)
        {
            case 0:
                holder.onOffButton.setBackgroundResource(R.drawable.lighton);
                break;
            default:
                holder.onOffButton.setBackgroundResource(R.drawable.lightoff);
                break;
        }

        // Listeners are replaced on every bind, so a recycled view reports the position it
        // currently shows rather than the one it was created for.
        holder.onOffButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            onOffListener.onOffClick(position);
            }
        });

        holder.onOffLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOffListener.onOffClick(position);
            }
        });
        return convertView;
    }

    private class LaunchViewHolder
    {
        TextView indexText;
        TextView nameText;
        TextView siteNameText;
        TextView onOffButton;

        LinearLayout onOffLayout;
    }

    public void setOnOffBtnClickListener(OnOffClickListener onOffBtnClickListener){
        onOffListener = onOffBtnClickListener;
    }
     /**
      * Receives the list position of the row whose control was tapped, not an item id.
      */
     public  interface OnOffClickListener{
        void onOffClick(int position);
    }
}
