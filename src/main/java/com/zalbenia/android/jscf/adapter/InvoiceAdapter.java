/*
 * Lists invoice header names in a ListView, reusing rows through a holder kept in the view tag.
 * Besides the header text, each bind shows divider lines at the list edges: the top line on the
 * first row, the bottom line on the last row, and both when the list has a single row.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.PaperNameListVo;

import java.util.ArrayList;

public class InvoiceAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<PaperNameListVo> invoices;
    /**
     * Holds the holder of the row being bound; getView reassigns it on every call, so it has no
     * meaning between calls.
     */
    InvoiceViewHolder holder;

    public InvoiceAdapter(Context context, ArrayList<PaperNameListVo> invoices) {
        this.context = context;
        this.invoices = invoices;
    }

    @Override
    public int getCount() {
        return invoices.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the PaperNameListVo stored at it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.invoice_item_view, null);
            holder = new InvoiceViewHolder();
            holder.headView = view.findViewById(R.id.invoice_item_head);
            holder.bottomLineView = view.findViewById(R.id.invoice_item_bottom_line_view);
            holder.topLineView = view.findViewById(R.id.invoice_item_top_line_view);
            view.setTag(holder);
        } else {
            holder = (InvoiceViewHolder) view.getTag();
        }
        holder.headView.setText(invoices.get(i).getInvoice_head());
        // Edge lines traced: i = 0 shows the top line, and also the bottom one when count is 1;
        // with count 3, i = 2 shows only the bottom line.
        int count = invoices.size();
        if (i == 0) {
            holder.topLineView.setVisibility(View.VISIBLE);
            if (count == 1) {
                holder.bottomLineView.setVisibility(View.VISIBLE);
            }
        } else if (i == count - 1) {
            holder.bottomLineView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private class InvoiceViewHolder {

        TextView headView;
        TextView topLineView;
        TextView bottomLineView;
    }
}
