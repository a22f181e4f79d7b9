/*
 * Shows a list of categories as tappable labels, with one selected at a time and the first
 * selected at the start. The selected index is shared between binding and click handling. Binding
 * gives the row at that index the selected colour and background and gives every other row the
 * gray ones. A tap moves the index, redraws all rows and passes the tapped category's id to the
 * listener, if one is registered.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbenia.android.jscf.response.clazz.SecondClass;
import com.netease.demo.live.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    /**
     * The constructor replaces this with the list it is given and keeps that list by reference, so
     * later changes to it show only after a notify call.
     */
    List<SecondClass> categories = new ArrayList<>();
    private CategoryClickListener listener;
    private Context context;

    /**
     * Index of the highlighted row; zero highlights the first category until a tap or
     * setSelectedPosition changes it.
     */
    int selectedPosition = 0;

    public CategoryAdapter(List<SecondClass> categories) {
        this.categories = categories;
    }

    /**
     * 设置选中的项
     * @param selectedPosition
     */
    public void setSelectedPosition(int selectedPosition) {
        // Only stores the index; the caller must notify the adapter before rows already on screen
        // restyle.
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Context is captured here, so loadColor and the drawable lookups in onBindViewHolder rely
        // on a view holder having been created first.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_category, null);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        SecondClass bean = categories.get(position);
        holder.nameView.setText(bean.getName());

        if (selectedPosition == position) {
            holder.nameView.setTextColor(loadColor(R.color.ivLoginSelected));
            holder.nameView.setBackground(context.getResources().getDrawable(R.drawable.shape_login_btn_press));
        } else {
            holder.nameView.setTextColor(loadColor(R.color.ivGray));
            holder.nameView.setBackground(context.getResources().getDrawable(R.drawable.shape_chat_send_btn));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's current position rather than the bound one, so the tapped row
                // is highlighted even if items moved since binding. notifyDataSetChanged then
                // rebinds every row so the old selection loses its highlight.
                selectedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onCategoryClick(bean.getCategoryId());
                }
            }
        });
    }

    private int loadColor(int color) {
        return context.getResources().getColor(color);
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_category_name);
        }
    }

    public interface CategoryClickListener {
        void onCategoryClick(String categoryId);
    }

    public void setOnCategoryClickListener(CategoryClickListener listener) {
        this.listener = listener;
    }
}
