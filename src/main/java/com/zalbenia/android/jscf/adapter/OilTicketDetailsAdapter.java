/*
 * Binds electronic fuel-ticket details into RecyclerView rows: type name, time limit, amount and a
 * flow layout of tag labels. onCreateViewHolder stores the parent's Context in a field. The tag
 * adapter created in onBindViewHolder later uses that Context to inflate each tag, so binding
 * relies on RecyclerView creating a holder before binding it.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbenia.android.jscf.response.MyOilTicketDetialsVo;
import com.netease.demo.live.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class OilTicketDetailsAdapter extends RecyclerView.Adapter<OilTicketDetailsAdapter.OilTicketViewHolder> {
    /**
     * This field is set from the parent view in onCreateViewHolder, not in the constructor.
     */
    private Context context;
    private ArrayList<MyOilTicketDetialsVo> oilTickets;

    public OilTicketDetailsAdapter(ArrayList<MyOilTicketDetialsVo> oilTickets) {
        this.oilTickets = oilTickets;
    }
    @Override
    public int getItemCount() {
        return oilTickets.size();
    }

    @Override
    public void onBindViewHolder(OilTicketDetailsAdapter.OilTicketViewHolder holder, int position) {

        MyOilTicketDetialsVo item = oilTickets.get(position);
        holder.tvType.setText(item.getTypeName());
        holder.tvTimeLimit.setText(item.getTimeLimit());
        holder.tvAmount.setText(item.getAmount());
        //设置电子券标签数据
        final List<String> tagList = item.getTag();
        // A new TagAdapter on each bind replaces the tags of whatever item the recycled holder
        // showed before. Its getView inflates one TextView per tag string.
        holder.tagLayout.setAdapter(new TagAdapter<String>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tvTag = (TextView) LayoutInflater.from(context).inflate(R.layout.item_view_oil_ticket_tag,null);
                tvTag.setText(s);
                return tvTag;
            }
        });
    }

    @Override
    public OilTicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_appview_oil_ticket_details,null);

        return new OilTicketViewHolder(view);
    }

    public class OilTicketViewHolder extends  RecyclerView.ViewHolder{

       TextView tvType,tvTimeLimit, tvAmount;
        TagFlowLayout tagLayout;
        /**
         * Looks up the row's views once per holder, so each bind only sets texts and the tag
         * adapter.
         */
        public OilTicketViewHolder(View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.tvOilTicketType);
            tvTimeLimit = itemView.findViewById(R.id.tvOilTicketTimeLimit);
            tvAmount = itemView.findViewById(R.id.tv_cps_amount);
            TextView tvUse = itemView.findViewById(R.id.tvOilTicketUse);
            tagLayout = itemView.findViewById(R.id.TagLayoutOilTicketType);
        }
    }


}
