/*
 * Renders a RecyclerView of discount campaigns in which each row is either in progress or a
 * preview, with a nested vertical goods list whose adapter depends on that state. onBindViewHolder
 * parses the row's second-valued time strings and picks the state from nextTimeFlag. It then fills
 * the header and may start an ItemCountDownTimer that writes hour, minute and second text into the
 * bound holder once a second. Each holder remembers its running timer so that a rebind cancels it
 * first. The adapter also keeps every timer it starts so cancelAllTimers can stop them, and a
 * finishing timer notifies the listener set through setOnCountdownEndListener.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.ManZheListHttpResponse.DataDTO.ListDTO;
import com.zalbenia.android.jscf.utils.DateUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 满折活动列表Adapter
 */
public class ManZheListAdapter extends RecyclerView.Adapter<ManZheListAdapter.ManZheViewHolder> {
    /**
     * 上下文对象
     */
    private Context context;
    /**
     * Kept by reference, not copied, so each bind reads the caller's list by position, and
     * getItemCount returns its size.
     */
    private List<ListDTO> items;
    /**
     * Passed unchanged to whichever goods adapter a row creates.
     */
    private String source;
    /**
     * Every countdown started in onBindViewHolder is kept here so cancelAllTimers can stop it;
     * nothing is ever removed, though a rebind cancels the holder's previous timer first.
     */
    private ArrayList<ItemCountDownTimer> timers = new ArrayList<>();
    public ManZheListAdapter(Context context, List<ListDTO> items, String source) {
        this.context = context;
        this.items = items;
        this.source = source;
    }

    /**
     * Looks up every view once at construction. The timer field links the holder to the countdown
     * that is currently writing into its hour, minute and second views.
     */
    public class ManZheViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerView goodsRecycler;
        private final TextView hourText;
        private final TextView minuteText;
        private final TextView secondText;
        private final LinearLayout countdownLayout;
        private final RelativeLayout daysLayout;
        private final TextView daysText;
        private final TextView startTimeText;
        private final LinearLayout buyingLayout;
        private final LinearLayout previewLayout;
        private final TextView buyingStatusText;
        private final TextView previewStatusText;
        /**
         * Null until the first bind that starts a countdown. onBindViewHolder cancels it before
         * binding new data so an old timer does not keep writing into the recycled views.
         */
        private ItemCountDownTimer timer;

        public ManZheViewHolder(View view) {
            super(view);
            goodsRecycler = (RecyclerView) view.findViewById(R.id.goods_recycler);
            hourText = (TextView) view.findViewById(R.id.hour_text);
            minuteText = (TextView) view.findViewById(R.id.minute_text);
            secondText = (TextView) view.findViewById(R.id.second_text);
            countdownLayout = (LinearLayout) view.findViewById(R.id.countdown_layout);
            daysLayout = (RelativeLayout) view.findViewById(R.id.days_layout);
            daysText = (TextView) view.findViewById(R.id.days_text);
            startTimeText = (TextView) view.findViewById(R.id.start_time_text);
            buyingLayout = (LinearLayout) view.findViewById(R.id.buying_layout);
            previewLayout = (LinearLayout) view.findViewById(R.id.preview_layout);
            buyingStatusText = (TextView) view.findViewById(R.id.buying_status_text);
            previewStatusText = (TextView) view.findViewById(R.id.preview_status_text);
        }
    }
    /**
     * 将布局转化为view并且实例化自定义的ViewHolder
     */
    @Override
    public ManZheViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout_ attributes on the XML root are ignored
        // when RecyclerView lays the row out.
        View view = LayoutInflater.from(context).inflate(R.layout.item_manzhe_list, null);
        return new ManZheViewHolder(view);
    }

    /**
     * 将数据和控件绑定
     */
    @Override
    public void onBindViewHolder(ManZheViewHolder holder, int position) {
        // A recycled holder comes back with the timer of the row it last showed. Cancelling it
        // first stops that timer from overwriting the new row's countdown text.
        if (holder.timer != null) {
            holder.timer.cancel();
        }
        // Both strings are parsed as longs, and their difference is treated as seconds: it is
        // scaled by 1000 for the timer and compared with 86,400. A non-numeric value throws
        // NumberFormatException out of the bind, and an end time already passed gives a negative
        // interval.
        long interval = Long.valueOf(items.get(position).getEndTimeStr()) - Long.valueOf(items.get(position).getNowTimeStr());
        String nextTimeFlag = items.get(position).getNextTimeFlag();
        String smtCaseId = String.valueOf(items.get(position).getSmtCaseId());//活动ID
        // Only "0" and "1" are handled. Any other flag leaves every view as the previous binding
        // set it.
        if (nextTimeFlag.equals("0")){
            //抢购中
            holder.previewLayout.setVisibility(View.GONE);
            holder.buyingLayout.setVisibility(View.VISIBLE);

            holder.countdownLayout.setVisibility(View.VISIBLE);
            holder.daysLayout.setVisibility(View.GONE);

            holder.buyingStatusText.setText("抢购中");
            // Under one day the row shows a live clock: an interval of 3,600 becomes a 3,600,000
            // ms timer ticking once a second. A zero or negative interval also lands here, and
            // CountDownTimer.start then calls onFinish at once, which notifies the listener.
            if (interval < 24*60*60){
                //更新倒计时
                ItemCountDownTimer timer = new ItemCountDownTimer(interval * 1000, 1000, holder);
                holder.timer = timer;
                timers.add(timer);
                timer.start();
            }else {
                holder.countdownLayout.setVisibility(View.GONE);
                holder.daysLayout.setVisibility(View.VISIBLE);
                //距离结束还有多少天,向下取整
                long days= (interval) / (24*3600);
                // Integer division rounds down: an interval of 200,000 gives 200,000 / 86,400 = 2
                // days.
                holder.daysText.setText(""+days);
            }
            // In-progress rows use GoodsRecyclerAdapter. A new adapter and a new layout manager
            // are attached on every bind.
            GoodsRecyclerAdapter adapter = new GoodsRecyclerAdapter(context,items.get(position).getGoodsList(),source);
            holder.goodsRecycler.setLayoutManager(new LinearLayoutManager(context));
            holder.goodsRecycler.setAdapter(adapter);
        }else if (nextTimeFlag.equals("1")){
            //预告
            holder.previewLayout.setVisibility(View.VISIBLE);
            holder.buyingLayout.setVisibility(View.GONE);
            //抢购时间提醒倒计时
            String nowTimeStr = items.get(position).getNowTimeStr();
            String startTimeStr = items.get(position).getStartTimeStr();
            // The raw start value goes to DateUtils.formatTimestamp with a month-day hour:minute
            // pattern and is shown with the start suffix.
            String time = DateUtils.formatTimestamp(Long.valueOf(startTimeStr), "MM月dd日 HH:mm");
            holder.startTimeText.setText(time + " 开始");

            holder.previewStatusText.setText("预告");
            // Preview rows use DiscountGoodsAdapter, which also receives the campaign id as a
            // string.
            DiscountGoodsAdapter adapter = new DiscountGoodsAdapter(context,items.get(position).getGoodsList(),source,smtCaseId);
            holder.goodsRecycler.setLayoutManager(new LinearLayoutManager(context));
            holder.goodsRecycler.setAdapter(adapter);
            // Reuses interval so the preview countdown runs to the start time rather than to the
            // end: a start of 1,000 and a now of 400 give a 600,000 ms timer. Unlike the
            // in-progress branch there is no one-day cutoff, and countdownLayout and daysLayout
            // visibility are not changed here.
            interval = Long.valueOf(startTimeStr) - Long.valueOf(nowTimeStr);
            //更新倒计时
            ItemCountDownTimer timer = new ItemCountDownTimer(interval * 1000, 1000, holder);
            holder.timer = timer;
            timers.add(timer);
            timer.start();
        }
    }

    /**
     * 得到行数
     */
    @Override
    public int getItemCount() {
        return items.size();
    }
    /**
     * 倒计时结束监听
     */
    OnCountdownEndListener listener;
    /**
     * Must be called before any countdown can finish, because onFinish calls listener directly.
     */
    public void setOnCountdownEndListener(OnCountdownEndListener listener){
        this.listener = listener;
    }

    public interface OnCountdownEndListener{
        void onCountdownEnd(String time);
    }

    /**
     * 取消所有定时器
     */
    public void cancelAllTimers() {
        // Cancels every timer ever started, including those already cancelled on rebind or already
        // finished, where CountDownTimer.cancel has no effect. The list itself is left intact.
        for (int i = 0; i < timers.size(); i++) {
            timers.get(i).cancel();
        }
    }

    /**
     * Ties a CountDownTimer to one holder, so its ticks write into whatever row that holder is
     * showing at the moment. The cancel at the start of onBindViewHolder keeps a timer from
     * outliving its row.
     */
    class ItemCountDownTimer extends CountDownTimer {
        ManZheViewHolder holder;
        /**
         *
         * @param millisInFuture    The number of millis in the future from the call
         *   to {@link #start()} until the countdown is done and {@link #onFinish()}
         *   is called.
         * @param countDownInterval The interval along the way to receive
         *   {@link #onTick(long)} callbacks.
         *
         * @param holder  The ViewHolder object
         */
        public ItemCountDownTimer(long millisInFuture, long countDownInterval, ManZheViewHolder holder) {
            super(millisInFuture, countDownInterval);
            this.holder = holder;
        }

        @Override
        public void onFinish() {
            // Passes an empty string, so the listener receives no time value from this adapter.
            listener.onCountdownEnd("");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining milliseconds are formatted by DateUtils.formatDurationMs and split on
            // colons. The code reads three parts, so a result with fewer than three would throw
            // ArrayIndexOutOfBoundsException.
            String timeInterval = DateUtils.formatDurationMs(millisUntilFinished);
            LogUtils2.DebugLog.logVerbose("onTick:" + timeInterval);
            String[] split = timeInterval.split(":");
            String hStr = split[0];
            String mStr = split[1];
            String sStr = split[2];
            holder.hourText.setText(hStr);
            holder.minuteText.setText(mStr);
            holder.secondText.setText(sStr);
        }
    }
}
