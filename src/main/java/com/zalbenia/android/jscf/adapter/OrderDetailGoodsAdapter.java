/*
 * Binds an order's goods lines to list rows. Each row switches between a plain count display and a
 * return-selection mode, driven by the static ReturnGoodsOrderActivity.editMode. In selection mode
 * a checkbox and a minus/plus stepper pick how many units to return: the stepper steps down only
 * above 1 and up only below the line's goodsCount. Stepper changes are kept per detailId in
 * adjustedCounts so they survive row recycling, and each change is broadcast. Ticking or clearing
 * the checkbox sends a second broadcast, and merged lines show a nested, expandable list whose
 * items open the goods detail screen.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zalbenia.android.jscf.R;

import com.zalbenia.android.jscf.activity.GoodsDetailActivity;
import com.zalbenia.android.jscf.activity.GoodsOrderDetailActivity;
import com.zalbenia.android.jscf.activity.ReturnGoodsOrderActivity;
import com.zalbenia.android.jscf.response.OrderDetailHttpResponse02;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.MyListView01;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OrderDetailGoodsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Stored as passed. getView calls LinkedList.get many times per row, and each call walks the
     * nodes up to the position.
     */
    private LinkedList<OrderDetailHttpResponse02> goodsList;

    /**
     * Values 4 through 8 turn on the refund label text at the end of getView.
     */
    private int orderType;

    /**
     * Maps a line's detailId string to the quantity last chosen with the stepper. Entries are only
     * added or overwritten in this class, so a line keeps its adjusted count for the adapter's
     * lifetime. Example: a line with goodsCount 5 stepped down twice maps to 3, and rebinding that
     * row shows 3 instead of 5.
     */
    private final Map<String, Integer> adjustedCounts = new HashMap<String, Integer>();

    public OrderDetailGoodsAdapter(Context context, LinkedList<OrderDetailHttpResponse02> goodsList, int orderType) {
        this.context = context;
        this.goodsList = goodsList;

        this.orderType = orderType;

    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return goodsList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A final local, so each click listener captures the holder of the row it was bound with.
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_detail_goods, null);
            holder = new ViewHolder();
            holder.goodsName = (TextView) convertView.findViewById(R.id.goods_name);
            holder.mergeTag = (TextView) convertView.findViewById(R.id.tv_merge_tag);
            holder.mergeLayout = (LinearLayout) convertView.findViewById(R.id.ll_merge_container);
            holder.actualPrice = (TextView) convertView.findViewById(R.id.tv_real_price);
            holder.goodsCountLabel = (TextView) convertView.findViewById(R.id.tv_quantity_edit);
            holder.goodsCountUnit = (TextView) convertView.findViewById(R.id.tvUnit);
            holder.quantityText = (TextView) convertView.findViewById(R.id.tv_quantity_text);
            holder.originalPrice = (TextView) convertView.findViewById(R.id.tv_original_price);
            LinearLayout goodsLayout = (LinearLayout) convertView.findViewById(R.id.llGoodsDetail);

            holder.goodsImage = (ImageView) convertView.findViewById(R.id.goods_image);
            holder.giftLabel = (TextView) convertView.findViewById(R.id.iv_gift_label);
            holder.refundLabel = (TextView) convertView.findViewById(R.id.tv_refund_label);
            holder.minusButton = (TextView) convertView.findViewById(R.id.tv_reduce);
            holder.plusButton = (TextView) convertView.findViewById(R.id.tv_plus);
            holder.backLayout = (LinearLayout) convertView.findViewById(R.id.goods_back_layout);
            holder.selectCheckBox = (CheckBox) convertView.findViewById(R.id.iv_select);
            holder.expandLayout = (LinearLayout) convertView.findViewById(R.id.ll_open_O_close);
            holder.expandArrow = (ImageView) convertView.findViewById(R.id.iv_expand_arrow);
            holder.mergeList = (MyListView01) convertView.findViewById(R.id.list_merge);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Null-checked before comparing; only "1" marks a merged line, which shows the merge tag
        // and its container.
        if (goodsList.get(position).getSmtMergeFlag() != null && goodsList.get(position).getSmtMergeFlag().equals("1")) {
            holder.mergeTag.setVisibility(View.VISIBLE);
            holder.mergeLayout.setVisibility(View.VISIBLE);
        } else {
            holder.mergeTag.setVisibility(View.GONE);
            holder.mergeLayout.setVisibility(View.GONE);
        }
        // editMode 0 shows the ordinary count and any other value enters selection mode. The
        // static is read on each bind, so a change reaches rows only as they are rebound.
        if (ReturnGoodsOrderActivity.editMode == 0) {// 显示数量
            holder.backLayout.setVisibility(View.GONE);
            holder.goodsCountLabel.setVisibility(View.VISIBLE);
            holder.goodsCountUnit.setVisibility(View.VISIBLE);
            holder.selectCheckBox.setVisibility(View.GONE);
        } else {
            // Each branch sets these views explicitly, because a recycled row keeps the visibility
            // its last item left. isBack and isGift below are compared without null checks, so a
            // null value throws.
            holder.backLayout.setVisibility(View.VISIBLE);
            holder.goodsCountLabel.setVisibility(View.GONE);
            holder.goodsCountUnit.setVisibility(View.GONE);

            //利用状态来进行控制
            if (goodsList.get(position).getIsBack().equals("0") || goodsList.get(position).getIsGift().equals("1")) {//不可退或是赠品时不显示
                holder.selectCheckBox.setVisibility(View.GONE);
                holder.backLayout.setVisibility(View.GONE);
                holder.goodsCountLabel.setVisibility(View.VISIBLE);
                holder.goodsCountUnit.setVisibility(View.VISIBLE);
            } else {
                holder.selectCheckBox.setVisibility(View.VISIBLE);
                holder.backLayout.setVisibility(View.VISIBLE);
                holder.goodsCountLabel.setVisibility(View.GONE);
                holder.goodsCountUnit.setVisibility(View.GONE);
            }

        }

        if (orderType == 4 || orderType == 5 || orderType == 6 || orderType == 7 || orderType == 8) {
            goodsList.get(position).getIsBack().equals("1");
        }
        holder.goodsName.setText(goodsList.get(position).getGoodsName());
        holder.actualPrice.setText(goodsList.get(position).getActPrice());
        // goodsCountLabel always shows the original count; quantityText shows the adjusted count
        // when one is recorded.
        holder.goodsCountLabel.setText(goodsList.get(position).getGoodsCount() + "");
        holder.quantityText.setText((adjustedCounts.containsKey(goodsList.get(position).getDetailId()) ? adjustedCounts.get(goodsList.get(position).getDetailId()) : goodsList.get(position).getGoodsCount()) + "");// 默认数量
        // setFlags replaces the whole flag set, which is why ANTI_ALIAS is passed along with
        // strike-through.
        holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.originalPrice.setText("原价：" + goodsList.get(position).getUnitPrice());

        // != compares references, so the length test is what actually excludes an empty URL.
        if (goodsList.get(position).getPicUrl() != null && goodsList.get(position).getPicUrl() != ""
                && goodsList.get(position).getPicUrl().length() != 0) {
            com.squareup.picasso.RequestCreator imageRequest = com.squareup.picasso.Picasso.with(context).load(goodsList.get(position).getPicUrl());
            // The same drawable serves for loading and for errors, so a failed download looks like
            // a missing picture.
            imageRequest.placeholder(R.drawable.item_image_placeholder);
            imageRequest.error(R.drawable.item_image_placeholder);
            imageRequest.into(holder.goodsImage);

        } else {
            com.squareup.picasso.Picasso.with(context).cancelRequest(holder.goodsImage);
            holder.goodsImage.setImageResource(R.drawable.item_image_placeholder);
        }
        // 判断按钮状态
        final String totleCountStr = goodsList.get(position).getGoodsCount();
        // The stepper text was set just above from any count the user adjusted for this item, or
        // from goodsCount otherwise; the button colours follow that value.
        String current = holder.quantityText.getText().toString();
        double totleCount, currentN;
        // isNumeric picks the parser: a pure digit string goes through Integer.parseInt and
        // anything else through Double.parseDouble. So "3" gives 3.0 and "2.5" gives 2.5, and a
        // non-numeric string throws NumberFormatException.
        totleCount = isNumeric(totleCountStr) ? Integer.parseInt(totleCountStr) : Double.parseDouble(totleCountStr);
        currentN = isNumeric(current) ? Integer.parseInt(current) : Double.parseDouble(current);
        // Plus gets #818181 when the shown count equals the full count, and minus gets it at a
        // count of 1; otherwise they get #000000. Example: goodsCount "4" with adjusted 4 gives
        // plus #818181 and minus #000000.
        if (totleCount == currentN) {
            holder.plusButton.setTextColor(Color.parseColor("#818181"));
        } else {
            holder.plusButton.setTextColor(Color.parseColor("#000000"));
        }

        if (currentN == 1) {
            holder.minusButton.setTextColor(Color.parseColor("#818181"));
        } else {
            holder.minusButton.setTextColor(Color.parseColor("#000000"));
        }

        // The quantity lives in a one-element array so the click listeners can change it. It is
        // created fresh on each bind and starts from the stepper text, which keeps any adjusted count
        // when the row is recycled or rebound.
        final int[] quantity = {1};
        // A decimal string is truncated by intValue, so "2.5" becomes 2.
        quantity[0] = isNumeric(current) ? Integer.parseInt(current) : new Double(Double.parseDouble(current)).intValue();
        // The plus button never steps quantity past this value.
        final int maxCount = isNumeric(totleCountStr) ? Integer.parseInt(totleCountStr) : new Double(Double.parseDouble(totleCountStr)).intValue();// 当前的商品数量
        // detailId must parse as an int. This int is the id sent in both broadcasts, while
        // adjustedCounts is keyed by the raw string.
        final int detailId = Integer.parseInt(goodsList.get(position).getDetailId());

        holder.minusButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Read from the displayed text before quantity changes, so this first colour
                // choice reflects the value before the click; the branch below then sets the final
                // colours.
                double currentNum = isNumeric(holder.quantityText.getText().toString()) ? Integer.parseInt(holder.quantityText
                        .getText().toString()) : Double.parseDouble(holder.quantityText.getText().toString());
                if (currentNum == 1) {// 数量为1时减号置灰
                    holder.minusButton.setTextColor(Color.parseColor("#818181"));

                } else {
                    holder.minusButton.setTextColor(Color.parseColor("#000000"));

                }
                int goodsNum;
                // Steps down only while above 1. Example: 3 becomes 2 and both buttons get
                // #000000; 2 becomes 1 and minus gets #818181. At 1 the value stays, but the
                // checkbox is still ticked and 1 is broadcast.
                if (quantity[0] > 1) {
                    quantity[0] = quantity[0] - 1;
                    goodsNum = quantity[0];
                    if (quantity[0] == 1) {
                        holder.minusButton.setTextColor(Color.parseColor("#818181"));
                        holder.plusButton.setTextColor(Color.parseColor("#000000"));

                    } else {
                        holder.minusButton.setTextColor(Color.parseColor("#000000"));
                        holder.plusButton.setTextColor(Color.parseColor("#000000"));
                    }

                    holder.quantityText.setText("" + quantity[0]);
                    // Recording the count under detailId is what lets the row show it after
                    // recycling.
                    adjustedCounts.put(goodsList.get(position).getDetailId(), quantity[0]);
                } else {
                    goodsNum = quantity[0];
                    holder.minusButton.setTextColor(Color.parseColor("#818181"));
                    holder.plusButton.setTextColor(Color.parseColor("#000000"));
                }

                // 修改数量后勾选checkbox
                holder.selectCheckBox.setChecked(true);
                // If the box was unticked, setChecked(true) just above fires the checkbox listener
                // first, so a select broadcast goes out before this board broadcast.
                broadcastBoardGoodsChange(detailId, goodsNum);
            }
        });
        holder.plusButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogUtils2.DebugLog.logVerbose("当前商品数量------" + quantity[0]);
                int goodsNum;
                // Steps up only while below maxCount. Example: with maxCount 3, going from 2 to 3
                // gives plus #818181, and a further click keeps 3 and still broadcasts it.
                if (quantity[0] < maxCount) {
                    quantity[0] = quantity[0] + 1;
                    goodsNum = quantity[0];
                    if (quantity[0] == maxCount) {
                        holder.plusButton.setTextColor(Color.parseColor("#818181"));
                        holder.minusButton.setTextColor(Color.parseColor("#000000"));
                    } else {
                        holder.plusButton.setTextColor(Color.parseColor("#000000"));
                        holder.minusButton.setTextColor(Color.parseColor("#000000"));
                    }
                    holder.quantityText.setText("" + quantity[0]);
                    adjustedCounts.put(goodsList.get(position).getDetailId(), quantity[0]);
                } else {
                    goodsNum = quantity[0];
                    holder.plusButton.setTextColor(Color.parseColor("#818181"));
                    holder.minusButton.setTextColor(Color.parseColor("#000000"));
                }

                // 修改数量后勾选checkbox
                holder.selectCheckBox.setChecked(true);
                broadcastBoardGoodsChange(detailId, goodsNum);
            }
        });
        // The listener is replaced before setChecked below, so a recycled row's old listener,
        // which captured another item's ids, is not the one fired. setChecked fires this listener
        // whenever it changes the state during a bind.
        holder.selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtils2.DebugLog.logVerbose(isChecked + "--------当前商品id：" + detailId + "------当前商品名称：-----当前数量：" + quantity[0]);
                if (isChecked) {
                    // The select broadcast carries the current stepper value; state is 1 when
                    // ticked and 0 when cleared.
                    broadcastGoodsCountChange(detailId, "" + quantity[0], 1);
                } else {
                    // A cleared box sends the full goodsCount string with state 0, not the stepper
                    // value.
                    broadcastGoodsCountChange(detailId, totleCountStr, 0);
                }
            }
        });
        // A static read on each bind, so the box of every row bound while it holds is ticked or
        // cleared to match.
        if (GoodsOrderDetailActivity.isActive) {
            holder.selectCheckBox.setChecked(true);
        } else {
            holder.selectCheckBox.setChecked(false);
        }
        // 加载smt商品
        if (goodsList.get(position).getMergeGoodsList() != null) {
            OrderDetailAdapter mAdapter = new OrderDetailAdapter(context, goodsList.get(position).getMergeGoodsList());
            holder.mergeList.setAdapter(mAdapter);
        } else {
            holder.mergeList.removeAllViews();
        }
        // index picks an entry within this row's merged goods, whose goodsId and saleType are
        // passed as "goodsId" and "flag".
        holder.mergeList.setOnItemClickListener(new MyListView01.OnItemClickListener() {

            @Override
            public void onItemClick(ViewGroup parent, View view, int index, Object obj) {
                Intent i = new Intent(context, GoodsDetailActivity.class);
                i.putExtra("goodsId", goodsList.get(position).getMergeGoodsList().get(index).getGoodsId());
                i.putExtra("flag", goodsList.get(position).getMergeGoodsList().get(index).getSaleType());
                context.startActivity(i);
            }
        });
        holder.expandLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The expanded state lives only on the view, so a recycled row shows whatever
                // visibility it last had.
                if (holder.mergeList.getVisibility() == View.VISIBLE) {
                    holder.expandArrow.setBackgroundResource(R.drawable.ic_expand_arrow_up);
                    holder.mergeList.setVisibility(View.GONE);
                } else {
                    holder.expandArrow.setBackgroundResource(R.drawable.ic_expand_arrow_down);
                    holder.mergeList.setVisibility(View.VISIBLE);
                }
            }
        });
        // isGift must parse as an integer. Values other than 0 and 1 leave the label as the
        // recycled row had it.
        int iagift = Integer.parseInt(goodsList.get(position).getIsGift());
        if (iagift == 0) {
            holder.giftLabel.setVisibility(View.GONE);
        } else if (iagift == 1) {// 是赠品
            holder.giftLabel.setVisibility(View.VISIBLE);

        }
        String refundCount = goodsList.get(position).getRefundCount();
        // 待处理退货
        if (orderType == 4 || orderType == 5 || orderType == 6 || orderType == 7 || orderType == 8) {

            // Only orderType 4 to 8 fills the refund label, as the state name and refund count
            // joined by "*", such as the name followed by "*2". Otherwise the label is cleared so
            // a recycled row shows nothing.
            String refundStateName = goodsList.get(position).getRefundStateName();
            if (refundStateName != null && refundStateName.length() > 0) {
                // 根据状态显示退货的数量 ；

                holder.refundLabel.setText(refundStateName + "*" + refundCount);
            } else {
                holder.refundLabel.setText("");
            }

        } else {
            holder.refundLabel.setText("");
        }

        return convertView;
    }

    /**
     * Holds one row's child views; the listeners set in getView capture it.
     */
    private class ViewHolder {
        TextView goodsName;//商品名称
        TextView mergeTag;
        LinearLayout mergeLayout;
        TextView actualPrice;//实际价格
        TextView goodsCountLabel;//商品数量
        TextView quantityText;
        TextView goodsCountUnit;
        TextView originalPrice;
        ImageView goodsImage;//商品图片
        TextView giftLabel;
        TextView refundLabel;
        TextView minusButton;
        TextView plusButton;
        LinearLayout backLayout;
        CheckBox selectCheckBox;

        LinearLayout expandLayout;
        ImageView expandArrow;
        MyListView01 mergeList;
    }

    /**
     * 广播当前修改数量的checkbox的选中状态
     */
    private void broadcastGoodsCountChange(int goodsId, String goodsCount, int state) {
        // Sends "OrderDetailaddOReduceGoods" with the id as an int extra, the count as a String
        // extra under "goodsNums" and the state under "addOReduce".
        Intent intent = new Intent();
        intent.setAction("OrderDetailaddOReduceGoods");
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("goodsNums", goodsCount);
        intent.putExtra("addOReduce", state);
        context.sendBroadcast(intent);
    }

    /**
     * Sends "OrderDetailboardUpODownGoods" for stepper clicks. Here goodsNums is an int extra,
     * unlike the String in the select broadcast, so a receiver must read it by the type each
     * action uses.
     */
    private void broadcastBoardGoodsChange(int goodsId, int goodsCount) {
        Intent intent = new Intent();
        intent.setAction("OrderDetailboardUpODownGoods");
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("goodsNums", goodsCount);
        context.sendBroadcast(intent);
    }

    /**
     * True only when the whole string is one or more ASCII digits, so "1.5" and "-1" give false
     * and go to Double.parseDouble. A null str throws, and the pattern is compiled on every call.
     */
    private boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("^\\d+$$");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

}
