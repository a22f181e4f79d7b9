/*
 * RecyclerView adapter for fuel-ticket detail records. Each card gets one of two backgrounds
 * chosen by the expire mark, plus type name, time limit and amount. Its tag strings go into a
 * TagFlowLayout as one inflated TextView per tag. The context is taken from the parent in
 * onCreateViewHolder. Binding and loadDrawable use that context, so they rely on RecyclerView
 * creating a holder before binding any.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbenia.android.jscf.response.MyOilTicketDetialsVo;
import com.netease.demo.live.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class OilTicketAdapter extends RecyclerView.Adapter<OilTicketAdapter.OilTicketViewHolder> {
    /**
     * Null until onCreateViewHolder runs; it is not passed to the constructor.
     */
    private Context context;
    private ArrayList<MyOilTicketDetialsVo> oilTickets;

    public OilTicketAdapter(ArrayList<MyOilTicketDetialsVo> oilTickets) {
        this.oilTickets = oilTickets;
    }

    @Override
    public int getItemCount() {
        return oilTickets.size();
    }

    @Override
    public void onBindViewHolder(OilTicketViewHolder holder, int position) {
        MyOilTicketDetialsVo vo = oilTickets.get(position);
        // Comparing on the literal side means a null mark simply falls to the other background.
        if ("1".equals(vo.getExpireMark())) {
            holder.itemLayout.setBackground(loadDrawable(R.drawable.card_bg_iv));
        }else{
            holder.itemLayout.setBackground(loadDrawable(R.drawable.card_bg_iii));
        }
        holder.typeNameText.setText(vo.getTypeName());
        holder.timeLimitText.setText(vo.getTimeLimit());
        holder.amountText.setText(vo.getAmount());

        final List<String> mVals = vo.getTag();

        // A new TagAdapter is set on every bind, so a reused holder shows only the current
        // ticket's tags.
        holder.tagLayout.setAdapter(new TagAdapter<String>(mVals)
        {
            @Override
            public View getView(FlowLayout parent, int position, String s)
            {
                // Uses the adapter's context field from the enclosing class; the inner position
                // parameter is the tag index, not the card index.
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.tv,null);
                tv.setText(s);
                return tv;
            }
        });

    }

    @Override
    public OilTicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored so onBindViewHolder and loadDrawable can inflate views and resolve resources
        // later.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_oil_ticket, null);
        return new OilTicketViewHolder(view);
    }

    public class OilTicketViewHolder extends RecyclerView.ViewHolder {
        TextView typeNameText;
        TextView timeLimitText;
        TextView amountText;
        LinearLayout itemLayout;
        TagFlowLayout tagLayout;

        public OilTicketViewHolder(View itemView) {
            super(itemView);

            typeNameText = itemView.findViewById(R.id.tv_type_name);
            timeLimitText = itemView.findViewById(R.id.tv_time_limit);
            amountText = itemView.findViewById(R.id.tv_amount);
            itemLayout = itemView.findViewById(R.id.item_layout);
            tagLayout = itemView.findViewById(R.id.flow_layout);
        }
    }

    /**
     * Resolves a drawable through the context captured in onCreateViewHolder; calling it before
     * any holder is created would find no context.
     */
    private Drawable loadDrawable(int id) {
        return context.getResources().getDrawable(id);
    }
}
