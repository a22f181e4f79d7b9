/*
 * Drives a RecyclerView column of first-level categories and highlights one row at a time.
 * selectedPosition starts at 0, so the first row is highlighted before any tap. A tap moves the
 * highlight, redraws every row and hands that category's second-level list to the registered
 * listener.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbenia.android.jscf.response.clazz.FirstClass;
import com.zalbenia.android.jscf.response.clazz.SecondClass;
import com.netease.demo.live.R;

import java.util.ArrayList;
import java.util.List;

public class ClassListAdapter extends RecyclerView.Adapter<ClassListAdapter.ClassViewHolder>{

    private List<FirstClass> items = new ArrayList<>();
    private Context context;
    /**
     * Index of the highlighted row, compared against each bound position.
     */
    private int selectedPosition = 0;
    private OnCategorySelectedListener listener;

    public ClassListAdapter(List<FirstClass> items) {
        this.items = items;
    }

    /**
     * Needs context, which is set only in onCreateViewHolder.
     */
    private int loadColor(int colorId){
        return context.getResources().getColor(colorId);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ClassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // context is taken from the parent here, so loadColor is only valid after the first view
        // holder has been created.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_leftclass, null);
        return new ClassViewHolder(view);
    }

    /**
     * Only stores the index. Nothing redraws until the caller notifies the adapter.
     */
    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void onBindViewHolder(final ClassViewHolder holder, final int position) {
        final FirstClass item = items.get(position);
        holder.nameText.setText(item.getName());
        // 设置状态
        if(selectedPosition==position){ // 设置选中效果
            // Both branches set text color, background and size, so a recycled holder never keeps
            // the other state. The selected row uses 17 and a white background; other rows use 15.
            holder.nameText.setTextColor(loadColor(R.color.ivLoginSelected));
            holder.nameText.setBackgroundColor(loadColor(com.lkl.pay.R.color.white));
            holder.nameText.setTextSize(17);
        }else{ // 正常效果
            holder.nameText.setTextColor(loadColor(R.color.DataTextColor));
            holder.nameText.setBackgroundColor(loadColor(R.color.line));
            holder.nameText.setTextSize(15);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection takes the holder's adapter position at tap time, while the
                // listener gets the list of the item captured at bind. For a holder no longer in
                // the adapter, getAdapterPosition returns NO_POSITION (-1), and no row matches it.
                selectedPosition = holder.getAdapterPosition();
                // Rebinds every row so the old highlight is cleared and the new one is drawn.
                notifyDataSetChanged();
                // The listener is optional. With none set, a tap only moves the highlight.
                if (listener != null) {
                    listener.onSecondCategorySelected(item.getSecondCategoryList());
                }
            }
        });
    }

    public class ClassViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;

        public ClassViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name_text);
        }
    }

    public void setOnCategorySelectedListener(OnCategorySelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the second-level categories of the tapped first-level row.
     */
    public interface OnCategorySelectedListener {
        void onSecondCategorySelected(List<SecondClass> secondCategories);
    }
}
