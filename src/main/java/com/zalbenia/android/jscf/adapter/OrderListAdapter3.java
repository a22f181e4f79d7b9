/*
 * Backs a list of orders: getView fills one row per DDPageInitHttpResponse1 and rebuilds, inside
 * that row, one small view per goods item of the order. Inflated rows are reused through an
 * OrderViewHolder kept in the view's tag, so every bind must reset all the visibility and text it
 * may have changed earlier. The underlined state text opens DIDIRecordActivity with the order
 * code. The action button hands the order's button state and position to the OnBtnClickListener,
 * which has to be set through setOnBtnClickListener before any button is tapped.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.DIDIRecordActivity;
import com.zalbenia.android.jscf.response.DDPageInitHttpResponse1;
import com.zalbenia.android.jscf.response.DDPageInitHttpResponse2;

import java.util.LinkedList;

public class OrderListAdapter3 extends BaseAdapter {
    /**
     * Read directly by getCount, getItem and getView, so a change the caller makes to this list
     * shows up only after notifyDataSetChanged.
     */
    private LinkedList<DDPageInitHttpResponse1> orders;
    private Context context;
    /**
     * Null until setOnBtnClickListener is called; the action button's click handler calls it
     * without a check.
     */
    OnBtnClickListener listener;

    public OrderListAdapter3(Context context, LinkedList<DDPageInitHttpResponse1> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when orders are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final OrderViewHolder holder;
        // Inflates and looks up the child views only for a fresh row; a recycled row gets its
        // cached views back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_didi_order_list, null);
            holder = new OrderViewHolder();
            holder.orderCodeText = (TextView) convertView.findViewById(R.id.order_code_text);
            holder.numMsgText = (TextView) convertView.findViewById(R.id.text_view2);
            holder.numMsgTextAlt = (TextView) convertView.findViewById(R.id.text_view3);
            holder.stateMsgText = (TextView) convertView.findViewById(R.id.btn_check_didi_record);
            holder.actionButton = (TextView) convertView.findViewById(R.id.btn_didi_order_action);
            holder.goodsContainer = (LinearLayout) convertView.findViewById(R.id.ll_goods_container);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }
        final String orderCode = orders.get(position).getOrderCode();
        // An empty order code means the code line is hidden and numMsg goes in the single text
        // view; otherwise the code gets a label prefix and numMsg moves to the alternate view.
        // Both branches set all three visibilities because a recycled row may carry the other
        // layout.
        if (orderCode.length() == 0) {
            holder.orderCodeText.setVisibility(View.GONE);
            holder.numMsgTextAlt.setVisibility(View.GONE);
            holder.numMsgText.setVisibility(View.VISIBLE);
            holder.numMsgText.setText(orders.get(position).getNumMsg());
        } else {
            holder.orderCodeText.setVisibility(View.VISIBLE);
            holder.numMsgTextAlt.setVisibility(View.VISIBLE);
            holder.numMsgText.setVisibility(View.GONE);
            holder.orderCodeText.setText("预约单号：" + orders.get(position).getOrderCode());
            holder.numMsgTextAlt.setText(orders.get(position).getNumMsg());
        }

        holder.stateMsgText.setText(orders.get(position).getStateMsg());
        // setFlags replaces every paint flag with the underline flag alone, which is why
        // anti-aliasing is switched back on right after.
        holder.stateMsgText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        holder.stateMsgText.getPaint().setAntiAlias(true);//抗锯齿
        final String  uavOrderId =orders.get(position).getUavOrderId();

        // The handler is rebuilt on each bind so the captured orderCode belongs to the row's
        // current position; a tap does nothing while the state text is empty.
        holder.stateMsgText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(holder.stateMsgText.getText().toString().length() != 0) {
                   context.startActivity(new Intent(context, DIDIRecordActivity.class).putExtra("orderCode", orderCode));
               }

            }
        });

        // "0" hides the button, while "1" and "2" show it with different labels. Any other value
        // leaves the button as it was last bound.
        final String btnState = orders.get(position).getBtnState();
        if(btnState.equals("0")) {
            holder.actionButton.setVisibility(View.GONE);
        } else if(btnState.equals("1")) {
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setText("发起配送");
        } else if(btnState.equals("2")) {
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setText("确认收货");
        }
        // Passes the raw state string so the listener can tell which of the two actions was
        // tapped.
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBtnClick(btnState, position);
            }
        });

        final LinkedList<DDPageInitHttpResponse2> goods = orders.get(position).getGoodsList();

        // A recycled row still holds the previous order's goods views, so they are cleared before
        // new ones are added.
        holder.goodsContainer.removeAllViews();

        int size = goods.size();
        for(int i = 0;i < size;i++) {

            final String gName = goods.get(i).getGoodsName();
            final String gImgUrl = goods.get(i).getGoodsImg();
            // Goods state and count arrive as strings; a non-numeric value makes parseInt throw
            // NumberFormatException.
            final int gSate = Integer.parseInt(goods.get(i).getGoodsState());
            final int gNum = Integer.parseInt(goods.get(i).getGoodsNum());
            // Inflating against the container without attaching gives the child layout params of
            // the container's type; it is attached at the end of the loop.
            View v = LayoutInflater.from(context).inflate(R.layout.item_didi_order_goods, holder.goodsContainer, false);
            ImageView img = (ImageView) v.findViewById(R.id.item_cover_image_view);
            RelativeLayout container = (RelativeLayout) v.findViewById(R.id.rl_container);
            ViewGroup.LayoutParams params = img.getLayoutParams();

            // Image width is two sevenths of the display width with integer division, e.g. 1080 px
            // gives 2160 / 7 = 308.
            int imgWidth = (((WindowManager) context.getSystemService(context.WINDOW_SERVICE)).getDefaultDisplay().getWidth())
                    * 2 / 7;
            params.width = imgWidth;
            // The ImageView's params object, with its new width, is applied to rl_container, so
            // the container takes on the computed width.
            container.setLayoutParams(params);

            // Picasso shows the placeholder while loading and keeps it if the load fails.
            com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.with(context).load(gImgUrl);
            request.placeholder(R.drawable.item_image_placeholder);
            request.error(R.drawable.item_image_placeholder);
            request.into(img);

            TextView name = (TextView) v.findViewById(R.id.textView_title);
            TextView num = (TextView) v.findViewById(R.id.amount_text_view);
            TextView state = (TextView) v.findViewById(R.id.status_text_view);

            name.setText(gName);

            // A count of 1 is hidden and anything over 99 is capped, e.g. 5 shows "5" and 150
            // shows "99+".
            if(gNum == 1) {
                num.setVisibility(View.GONE);
            } else {
                num.setVisibility(View.VISIBLE);
                if(gNum > 99) {
                   num.setText("99+");
                } else {
                    num.setText(""+gNum);
                }
            }

            // The state label appears only for goods whose state parses to 0.
            if(gSate == 0) {
                state.setVisibility(View.VISIBLE);
            } else {
                state.setVisibility(View.GONE);
            }

            holder.goodsContainer.addView(v);
        }

        return convertView;
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the order's button state ("1" or "2" when the button is visible) and the row
     * position.
     */
    public interface OnBtnClickListener {
        void onBtnClick(String state, int position);
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    private class OrderViewHolder {
        TextView orderCodeText;
        TextView numMsgText;
        TextView numMsgTextAlt;
        TextView stateMsgText;
        TextView actionButton;
        LinearLayout goodsContainer;
    }
}
