/*
 * Shows a single-choice list of theme names in a RecyclerView. selectedPosition marks which row is
 * drawn in the highlight color with its selection mark visible. It starts at 0 and changes either
 * through setSelectedPosition or when a row is tapped. Both paths rebind every row with
 * notifyDataSetChanged so the old selection is unmarked. A tap also passes the tapped item to the
 * OnThemeSelectedListener when one is set.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbenia.android.jscf.response.ThemeCenterHttpResponse03;
import com.mobile.auth.R;

import java.util.LinkedList;

public class ThemeCenterAdapter extends RecyclerView.Adapter<ThemeCenterAdapter.ThemeCenterViewHolder> {
    /**
     * The initial empty list is replaced by the constructor's list, which the adapter then reads
     * directly.
     */
    private LinkedList<ThemeCenterHttpResponse03> items = new LinkedList<ThemeCenterHttpResponse03>();

    private Context context;

    /**
     * Compared with each bound position, so a value outside the list marks no row. The listener is
     * not called when this changes through setSelectedPosition.
     */
    private int selectedPosition = 0;

    private OnThemeSelectedListener listener;

    public ThemeCenterAdapter(LinkedList<ThemeCenterHttpResponse03> items) {
        this.items=items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ThemeCenterViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Captured from the parent when a row is created.
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_theme_recycle,null);
        ThemeCenterViewHolder holder = new ThemeCenterViewHolder(view);
        return holder;
    }




    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ThemeCenterViewHolder holder, int position) {
        final ThemeCenterHttpResponse03 item = items.get(position);
        holder.nameText.setText(item.getName());
        if(selectedPosition==position){
            holder.nameText.setTextColor(Color.parseColor("#FE7D3B"));
            holder.selectedMark.setVisibility(View.VISIBLE);
        }else{
            holder.nameText.setTextColor(Color.parseColor("#666666"));
            holder.selectedMark.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The holder's current adapter position is read at tap time instead of the
                // position it was bound with, because the row may have moved since binding. If the
                // holder has no position, NO_POSITION matches no row and nothing is marked.
                selectedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
                if(listener!=null){
                    listener.onThemeSelected(item);
                }
            }
        });
    }

    public void setOnThemeSelectedListener(OnThemeSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnThemeSelectedListener{
        public void onThemeSelected(ThemeCenterHttpResponse03 themeData);
    }

    public class ThemeCenterViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView selectedMark;

        public ThemeCenterViewHolder(View itemView) {
            super(itemView);
            LinearLayout containerLayout = (LinearLayout) itemView.findViewById(R.id.container);
            nameText = (TextView) itemView.findViewById(R.id.text);
            selectedMark = (TextView) itemView.findViewById(R.id.selected_mark);
        }
    }
}
