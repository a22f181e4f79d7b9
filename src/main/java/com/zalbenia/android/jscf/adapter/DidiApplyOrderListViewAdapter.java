/*
 * Binds delivery-application orders to list rows. Each row has an order code or count line, a
 * clickable state text, an optional action button and a horizontal strip of goods thumbnails. A
 * tap on the state starts DIDIRecordActivity with the row's order code. A tap on the button is
 * passed, with the button state and row position, to the OnBtnClickListener set by the host. The
 * goods strip is rebuilt on every bind.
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
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

public class DidiApplyOrderListViewAdapter extends BaseAdapter {

    private Context context;
    private LinkedList<DDPageInitHttpResponse1> listData;
    /**
     * Must be set through setOnBtnClickListener before any button is tapped, because the click
     * handler calls it without a null check.
     */
    OnBtnClickListener onBtnClickListener;

    public DidiApplyOrderListViewAdapter(Context context, LinkedList<DDPageInitHttpResponse1> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        MyHolder vh = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.didi_apply_order_listview_item, null);
            vh = new MyHolder();
            vh.tv_order_code = (TextView) convertView.findViewById(R.id.tv_order_code);
            vh.tv_nums = (TextView) convertView.findViewById(R.id.tv_nums);
            vh.tv_nums1 = (TextView) convertView.findViewById(R.id.tv_nums1);
            vh.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            vh.btn_control = (TextView) convertView.findViewById(R.id.btn_control);
            vh.mGallery = (LinearLayout) convertView.findViewById(R.id.id_gallery);
            convertView.setTag(vh);
        } else {
            vh = (MyHolder) convertView.getTag();
        }

        final String orderCode = listData.get(position).getOrderCode();
        // An empty order code shows only the single count line tv_nums. Otherwise the labelled
        // code line and the count in tv_nums1 are shown. Both branches set all three visibilities,
        // so a recycled row is fully reset.
        if (orderCode.length() == 0) {
            vh.tv_order_code.setVisibility(View.GONE);
            vh.tv_nums1.setVisibility(View.GONE);
            vh.tv_nums.setVisibility(View.VISIBLE);
            vh.tv_nums.setText(listData.get(position).getNumMsg());
        } else {
            vh.tv_order_code.setVisibility(View.VISIBLE);
            vh.tv_nums1.setVisibility(View.VISIBLE);
            vh.tv_nums.setVisibility(View.GONE);
            vh.tv_order_code.setText("预约单号：" + listData.get(position).getOrderCode());
            vh.tv_nums1.setText(listData.get(position).getNumMsg());
        }
        vh.tv_state.setText(listData.get(position).getStateMsg());
        // Underlines the state text. setFlags replaces the paint's existing flags, so the next
        // call turns anti-aliasing back on.
        vh.tv_state.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        vh.tv_state.getPaint().setAntiAlias(true);
        listData.get(position).getUavOrderId();
        final MyHolder mHolder = vh;
        vh.tv_state.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing opens when the state text is empty. orderCode is captured at each bind,
                // so the handler refers to this row's record.
                if (mHolder.tv_state.getText().toString().length() != 0) {
                    context.startActivity(new Intent(context, DIDIRecordActivity.class).putExtra("orderCode", orderCode));
                }
            }
        });

        final String btnState = listData.get(position).getBtnState();
        // "0" hides the button, while "1" and "2" show it with different labels. Any other value
        // leaves the visibility and label as the recycled view had them.
        if (btnState.equals("0")) {
            vh.btn_control.setVisibility(View.GONE);
        } else if (btnState.equals("1")) {
            vh.btn_control.setVisibility(View.VISIBLE);
            vh.btn_control.setText("发起配送");
        } else if (btnState.equals("2")) {
            vh.btn_control.setVisibility(View.VISIBLE);
            vh.btn_control.setText("确认收货");
        }

        vh.btn_control.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reports the state string captured at bind time, for example ("2", 5) for the
                // sixth row; the host decides what to do.
                onBtnClickListener.onBtnClick(btnState, position);
            }
        });

        LinkedList<DDPageInitHttpResponse2> goodsList = listData.get(position).getGoodsList();

        // Clears thumbnails left by an earlier bind of this recycled row before the loop adds the
        // current order's goods.
        vh.mGallery.removeAllViews();
        for (int i = 0; i < goodsList.size(); i++) {
            String goodsName = goodsList.get(i).getGoodsName();
            String goodsImg = goodsList.get(i).getGoodsImg();
            // parseInt throws NumberFormatException when a state or count is not a decimal
            // integer, which ends the bind with an exception.
            int state = Integer.parseInt(goodsList.get(i).getGoodsState());
            int num = Integer.parseInt(goodsList.get(i).getGoodsNum());

            View mView = LayoutInflater.from(context).inflate(R.layout.didi_goods_item_layout, vh.mGallery, false);
            ImageView img = (ImageView) mView.findViewById(R.id.bigPic);
            RelativeLayout rl_boader = (RelativeLayout) mView.findViewById(R.id.rl_boader);
            ViewGroup.LayoutParams lp;
            lp = img.getLayoutParams();
            // Each thumbnail is two sevenths of the screen width wide; for example, 1080 px gives
            // 308 px. The image's params receive this width and are then set on the border layout.
            lp.width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() * 2 / 7;
            rl_boader.setLayoutParams(lp);
            Picasso.with(context).load(goodsImg).placeholder(R.drawable.default_bg_img).error(R.drawable.default_bg_img).into(img);
            TextView name = (TextView) mView.findViewById(R.id.goodsName);
            TextView numtv = (TextView) mView.findViewById(R.id.tvNumbs);
            TextView tvGoodsState = (TextView) mView.findViewById(R.id.tvGoodsState);
            name.setText(goodsName);
            // A count of 1 hides the badge, counts above 99 show "99+", and other counts show the
            // number, so 7 shows "7" and 150 shows "99+".
            if (num == 1) {
                numtv.setVisibility(View.GONE);
            } else {
                numtv.setVisibility(View.VISIBLE);
                if (num > 99) {
                    numtv.setText("99+");
                } else {
                    numtv.setText("" + num);
                }
            }
            // Only a state of exactly 0 shows the state label for that item.
            if (state == 0) {
                tvGoodsState.setVisibility(View.VISIBLE);
            } else {
                tvGoodsState.setVisibility(View.GONE);
            }
            vh.mGallery.addView(mView);
        }
        return convertView;
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.onBtnClickListener = listener;
    }

    // 点击事件接口
    public interface OnBtnClickListener {
        public void onBtnClick(String btnState, int position);
    }

    private class MyHolder {
        TextView tv_order_code, tv_nums, tv_state, btn_control, tv_nums1;
        LinearLayout mGallery;
    }
}
