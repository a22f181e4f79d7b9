/*
 * Drives a strip of flash-sale time slots in a RecyclerView, each item showing a short start time
 * and a status label chosen from the slot's flag code. The selectedPosition field alone decides
 * which slot is drawn highlighted. Tapping a slot moves that field to the tapped position, rebinds
 * every item and then reports the slot to the registered listener. The context and the screen
 * width are captured in onCreateViewHolder, so color loading and item sizing in onBindViewHolder
 * depend on a holder having been created first.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.FLashBuyIndicatorBean;
import com.zalbenia.android.jscf.utils.DateUtils;

import java.util.List;

/**
 * @Description: 秒杀时间指示器
 */
public class FlashBuyIndicatorAdapter extends RecyclerView.Adapter<FlashBuyIndicatorAdapter.IndicatorViewHolder> {

    private List<FLashBuyIndicatorBean> indicators;
    private Context context;
    /**
     * While this is null, taps change nothing, not even the highlight.
     */
    private OnIndicatorClickListener listener;
    /**
     * Index of the highlighted slot; as an int field it starts at 0, so the first slot is
     * highlighted until it is changed.
     */
    private int selectedPosition;

    public void setOnIndicatorClickListener(OnIndicatorClickListener listener) {
        this.listener = listener;
    }

    /**
     * Display width in pixels, refreshed each time a holder is created and used to size items when
     * they are bound.
     */
    private int screenWidth;
    private int getScreenWidth(){
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public FlashBuyIndicatorAdapter(List<FLashBuyIndicatorBean> list) {
        this.indicators = list;
    }

    @Override
    public int getItemCount() {
        return indicators.size();
    }

    private int loadColor(int resId) {
        return context.getResources().getColor(resId);
    }

    @Override
    public IndicatorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context comes from the parent here, so loadColor and getScreenWidth only work once
        // at least one holder exists.
        context = parent.getContext();
        screenWidth = getScreenWidth();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.flash_buy_indicator_item, parent, false);
        return new IndicatorViewHolder(view);
    }

    /**
     * Only stores the index; the highlight moves on screen only after the adapter is refreshed.
     */
    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void onBindViewHolder(IndicatorViewHolder holder, int position) {
        final FLashBuyIndicatorBean indicator = indicators.get(position);
        String flagCode = indicator.getFlagCode();
        String formatDate = DateUtils.formatShortDateTime(indicator.getStartTime());
        holder.timeView.setText(formatDate);
        // Item width divides the screen by the slot count, capped at thirds: on a 1080 px screen
        // one slot gets 1080, two get 540 each, and three or more get 360 each.
        ViewGroup.LayoutParams lp = holder.container.getLayoutParams();
        if (indicators.size()==1){
            lp.width = screenWidth;
        }else if (indicators.size()==2){
            lp.width = screenWidth / 2;
        }else lp.width = screenWidth / 3;
        // Flag "0" shows the starting-soon label and "1" the on-sale label; any other value,
        // including null, shows the ended label.
        String statusStr = "已结束";
        if ("0".equals(flagCode)) {
            statusStr = "即将开始";
        } else if ("1".equals(flagCode)) {
            statusStr = "抢购中";
        } else {
            statusStr = "已结束";
        }
        holder.statusView.setText(statusStr);
        // The selected slot gets white status text on the red button background and red time text;
        // every other slot clears the background and uses the level-3 text color, which also
        // undoes a highlight left on a recycled holder.
        if (position == selectedPosition){
            holder.statusView.setTextColor(loadColor(com.lkl.pay.R.color.white));
            holder.statusView.setBackgroundResource(R.drawable.order_find_button_bg_red);
            holder.timeView.setTextColor(loadColor(R.color.red));
        }else{
            holder.timeView.setTextColor(loadColor(R.color.text_leval_3));
            holder.statusView.setTextColor(loadColor(R.color.text_leval_3));
            holder.statusView.setBackground(null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    // Reads the holder's current adapter position rather than the bound one, which
                    // can be stale after items move; the field is set before notifyDataSetChanged
                    // so the rebind draws the new highlight.
                    selectedPosition = holder.getAdapterPosition();
                    notifyDataSetChanged();
                    listener.onIndicatorClick(selectedPosition, indicator);
                }
            }
        });
    }

    /**
     * Called after the highlight has moved, with the new position and the bean of the tapped slot.
     */
    public interface OnIndicatorClickListener{
        void onIndicatorClick(int position, FLashBuyIndicatorBean bean);
    }

    public class IndicatorViewHolder extends RecyclerView.ViewHolder {

        TextView statusView, timeView;
        RelativeLayout container;

        public IndicatorViewHolder(View itemView) {
            super(itemView);
            statusView = itemView.findViewById(R.id.flash_indicator_status);
            // The time and container ids are taken from other modules' R classes, so these lookups
            // rely on the item layout using those ids.
            timeView = itemView.findViewById(com.netease.demo.live.R.id.tvTime);
            container = itemView.findViewById(com.mobile.auth.R.id.container);
        }
    }
}
