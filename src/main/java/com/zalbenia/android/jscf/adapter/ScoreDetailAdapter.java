/*
 * Shows a points history, one row per entry, each with the reason, the time of the change and the
 * amount changed. getView reuses recycled rows through the ScoreViewHolder tag. It formats each
 * entry's time, treated as seconds, as a date with hours and minutes in the UTC+8 offset.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.ScoreDetialsVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

public class ScoreDetailAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ScoreDetialsVo> scoreDetails;

    public ScoreDetailAdapter(Context context, ArrayList<ScoreDetialsVo> scoreDetails) {
        this.context = context;
        this.scoreDetails = scoreDetails;
    }

    @Override
    public int getCount() {
        return scoreDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return scoreDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A shared field that only ever points at the holder of the row being bound.
     */
    ScoreViewHolder holder;

    @Override
    public View getView(int position, View converView, ViewGroup parent) {

        if (converView == null) {
            converView = LayoutInflater.from(context).inflate(R.layout.score_list_item, null);
            holder = new ScoreViewHolder();
            holder.reasonView = ((TextView) converView.findViewById(R.id.reason_view));
            holder.timeView = ((TextView) converView.findViewById(R.id.time_view));
            holder.scoreChangeView = ((TextView) converView.findViewById(R.id.score_change));
            converView.setTag(holder);
        } else {
            holder = (ScoreViewHolder) converView.getTag();
        }



        // A new formatter is made per row, and the time is multiplied by 1000 into milliseconds
        // before formatting, so 3600 becomes 3600000.
        SimpleDateFormat dd = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        Long face_faiuretime = Long.valueOf(scoreDetails.get(position).getTime())*1000;
        dd.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String failuretime = dd.format(face_faiuretime);

        holder.reasonView.setText(scoreDetails.get(position).getReason());
        holder.timeView.setText(failuretime);
        holder.scoreChangeView.setText(scoreDetails.get(position).getScoreChange());




        return converView;
    }

    private class ScoreViewHolder {
        TextView reasonView;
        TextView timeView;
        TextView scoreChangeView;
    }
}
