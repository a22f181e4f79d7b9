/*
 * Binds a list of live-stream goods records to reusable item rows, one row per record. getView
 * inflates a row or reuses one through the holder kept in its tag. It then resets every part of
 * the row that varies between records: the share button's label, background and visibility, the
 * sequence number or recommended badge, both price pairs, the picture, and either the stock
 * progress layout or the vertical layout. The flags isShowTop and sharingType are set once in the
 * constructor and apply to every row. A click on the share button is forwarded to the listener
 * given to setOnItemInnerClickTodo, with the row position and action type 1.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.LiveGoodsVo;
import com.netease.demo.live.nim.widget.RoundImageViewByBitmapShader;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LiveGoodsListAdapter extends BaseAdapter {

    private Context context;
    private List<LiveGoodsVo> listData;

    /**
     * Holder of the row bound most recently; getView reassigns it on each call, so it only
     * describes the row being bound during that call.
     */
    MyHolder mHolder;

    /**
     * A value of 1 lets records whose isTop is "1" show the recommended badge instead of a
     * sequence number; any other value sends every row down the sequence-number branch.
     */
    private   int isShowTop;
    /**
     * A value of 0 makes the share button INVISIBLE on every row, so it still takes up its space;
     * any other value shows it.
     */
    private int sharingType;
    private String sharingTips;

    public LiveGoodsListAdapter(Context context, List<LiveGoodsVo> listData, int isShowTop,int sharingType,String sharingTips) {
        this.context = context;
        this.listData = listData;
        this.isShowTop=isShowTop;
        this.sharingType=sharingType;
        this.sharingTips=sharingTips;
    }


    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int i) {
        return listData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are the positions themselves.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        View row = view;

        // A null view means there is no row to recycle, so the layout is inflated and its child
        // views are looked up once and cached in a holder; a recycled row skips those lookups.
        if (row == null) {

            row = LayoutInflater.from(context).inflate(R.layout.live_goods_item_layout, null);

            mHolder = new MyHolder();

            mHolder.goodsName = (TextView) row.findViewById(R.id.goodsName);
            mHolder.tvSN = (TextView) row.findViewById(R.id.tvSN);
            mHolder.tvOldPrice = (TextView) row.findViewById(R.id.tvOldPrice);
            mHolder.image = (RoundImageViewByBitmapShader) row.findViewById(R.id.image);
            mHolder.tvNewPrice = (TextView) row.findViewById(R.id.tvNewPrice);
            mHolder.ivTuijian = (ImageView) row.findViewById(R.id.ivTuijian);
            mHolder.tvOldPrice1 = (TextView) row.findViewById(R.id.tvOldPrice1);
            mHolder.tvNewPrice1 = (TextView) row.findViewById(R.id.tvNewPrice1);

            mHolder.llProgressContainer = (LinearLayout) row.findViewById(R.id.llProgressContainer);
            mHolder.progressBar = (ProgressBar) row.findViewById(R.id.progressBar);
            mHolder.no_stocks = (TextView) row.findViewById(R.id.no_stocks);
            mHolder.tvProcress = (TextView) row.findViewById(R.id.tvProcress);

            mHolder.llH = (LinearLayout) row.findViewById(R.id.llH);
            mHolder.llV = (LinearLayout) row.findViewById(R.id.llV);

            mHolder.tvShare = (TextView) row.findViewById(R.id.tvShare);
            mHolder.tvQiang = (TextView) row.findViewById(R.id.tvQiang);

            mHolder.tv_no_sale = (TextView) row.findViewById(R.id.tv_no_sale);//商品已下架
            mHolder.iv_no_sale=(ImageView)row.findViewById(R.id.iv_no_sale);//商品已下架--背景已经看遮盖

            // Later calls that receive this row as the recycled view read the holder back from the
            // tag.
            row.setTag(mHolder);
        } else {
            mHolder = (MyHolder) row.getTag();
        }

        //以为复用问题  是否分享的状态需要添加了，否者会重复设置
        String isShare=listData.get(position).getIsShare();
        // A null isShare counts as not shared, and any value other than "0" counts as shared; both
        // branches set the label and the background so nothing carries over from a recycled row.
        if(isShare==null || isShare.equals("0")) {
            mHolder.tvShare.setText("分享赚钱");
            mHolder.tvShare.setBackgroundResource(R.drawable.shap_live_goods_share_btn_bg);
        }else {
            mHolder.tvShare.setBackgroundResource(R.drawable.shap_live_goods_buy_btn_bg_gray);
            mHolder.tvShare.setText("已分享");
        }

        // Visibility is set explicitly in both directions because the row may come from an earlier
        // bind.
        if(sharingType==0) {
            mHolder.tvShare.setVisibility(View.INVISIBLE);
        }else {
            mHolder.tvShare.setVisibility(View.VISIBLE);
        }

        // A new listener is attached on every bind so that the captured position matches the
        // record now shown, which is why position is final. setOnItemInnerClickTodo must have been
        // called before a share click reaches this code.
        mHolder.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemInnerClickTodoListener.onItemInnerClickTodo(position,1);
            }
        });

        //************************************************序号 标签************************************
        String sort=listData.get(position).getSort();

        // Example: with isShowTop 1 and isTop "1", the number is hidden and the badge is shown.
        // With isTop "0" and sort "3", "3" is shown and the badge is hidden. A null or empty sort
        // hides both.
        if (isShowTop==1){//判断是否显示推荐标签  1显示  0不显示
            String isTop=listData.get(position).getIsTop();
            if (isTop!=null && isTop.equals("1")){//商商品是推荐商品
                mHolder.tvSN.setVisibility(View.GONE);
                mHolder.ivTuijian.setVisibility(View.VISIBLE);
            }else { //商商品是普通商品
                if (sort!=null && sort.length()>0){//商品有序号情况
                    mHolder.tvSN.setVisibility(View.VISIBLE);
                    mHolder.tvSN.setText(listData.get(position).getSort());
                }else{
                    mHolder.tvSN.setVisibility(View.GONE);
                }
                mHolder.ivTuijian.setVisibility(View.GONE);
            }
        }else {
            //商商品是普通商品
            if (sort!=null && sort.length()>0){//商品有序号情况
                mHolder.tvSN.setVisibility(View.VISIBLE);
                mHolder.tvSN.setText(listData.get(position).getSort());
            }else{
                mHolder.tvSN.setVisibility(View.GONE);
            }
            mHolder.ivTuijian.setVisibility(View.GONE);
        }

        //********************************************************************************

        mHolder.goodsName.setText(listData.get(position).getGoodsName());
        //需要设置中划线
        mHolder.tvOldPrice.setText("原价："+listData.get(position).getPrice()+"元");

        // setFlags replaces all of the paint's flags, so ANTI_ALIAS_FLAG is passed again together
        // with the strike-through flag.
        mHolder.tvOldPrice.getPaint().setAntiAlias(true);// 抗锯齿
        mHolder.tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中划线

        // The app price string is shown exactly as the record holds it, with nothing added.
        mHolder.tvNewPrice.setText(listData.get(position).getAppPrice());

        // This second price pair uses a different prefix; both pairs are filled on every bind,
        // whichever layout ends up visible.
        mHolder.tvOldPrice1.setText("原价￥"+listData.get(position).getPrice());
        mHolder.tvOldPrice1.getPaint().setAntiAlias(true);// 抗锯齿
        mHolder.tvOldPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中划线
        mHolder.tvNewPrice1.setText(listData.get(position).getAppPrice());

        // Cancelling any pending Picasso request before setting the default image stops a load
        // started for the row's earlier record from landing on this one.
        if (listData.get(position).getPicUrl() == null || "".equals(listData.get(position).getPicUrl()) == true){
            Picasso.with(context).cancelRequest(mHolder.image);
            mHolder.image.setImageResource(R.drawable.default_bg_img);
        }else {
            // The default image shows while the picture loads and also if the load fails.
            Picasso.with(context).load(listData.get(position).getPicUrl())
                    .placeholder(R.drawable.default_bg_img)
                    .error(R.drawable.default_bg_img)
                    .into(mHolder.image);
        }

        // A null value or "-1" shows the vertical layout with no progress. Any other value must be
        // a whole-number string: "100" shows the sold-out marker and the grey buy background,
        // while "40" shows 40% sold with progress 40.
        String percentage=listData.get(position).getPercentage();

        if(percentage!=null){

            if(percentage.equals("-1")){//-1的状态走马观花填写有限
                mHolder.llProgressContainer.setVisibility(View.GONE);
                mHolder.no_stocks.setVisibility(View.INVISIBLE);

                mHolder.llV.setVisibility(View.VISIBLE);
                mHolder.llH.setVisibility(View.GONE);
                mHolder.tvQiang.setBackgroundResource(R.drawable.shap_live_goods_buy_btn_bg);

            }else {//有库存量

                mHolder.llV.setVisibility(View.GONE);
                mHolder.llH.setVisibility(View.VISIBLE);
                // The percentage string is placed into the text as given, so the label and the bar
                // use the same value.
                mHolder.tvProcress.setText("已抢" + percentage + "%");

                // Only the exact string "100" counts as sold out.
                if(percentage.equals("100")){//库存量为0
                    mHolder.llProgressContainer.setVisibility(View.VISIBLE);
                    mHolder.no_stocks.setVisibility(View.VISIBLE);
                    mHolder.progressBar.setProgress(Integer.parseInt(percentage));
                    mHolder.tvQiang.setBackgroundResource(R.drawable.shap_live_goods_buy_btn_bg_gray);
                }else {
                    mHolder.llProgressContainer.setVisibility(View.VISIBLE);
                    mHolder.no_stocks.setVisibility(View.INVISIBLE);
                    mHolder.progressBar.setProgress(Integer.parseInt(percentage));
                    mHolder.tvQiang.setBackgroundResource(R.drawable.shap_live_goods_buy_btn_bg);
                }

            }


        }else {//没有库存量的情况 走马观花填写数量时候无限

            // This branch matches the "-1" branch so that a row recycled from the stock layout is
            // fully reset.
            mHolder.llProgressContainer.setVisibility(View.GONE);
            mHolder.no_stocks.setVisibility(View.INVISIBLE);

            mHolder.llV.setVisibility(View.VISIBLE);
            mHolder.llH.setVisibility(View.GONE);
            mHolder.tvQiang.setBackgroundResource(R.drawable.shap_live_goods_buy_btn_bg);
        }

        return row;
    }

    /**
     * Cache of one row's child views, created once per inflated row and stored in that row's tag.
     */
    private class MyHolder {
            TextView    goodsName;
            RoundImageViewByBitmapShader    image;

            TextView    tvOldPrice;
            TextView    tvNewPrice;
            ImageView   ivTuijian;
            TextView    tvSN;


            TextView    tvOldPrice1;
            TextView    tvNewPrice1;

            TextView    tvShare;

            TextView    tvQiang;

            LinearLayout llProgressContainer;
            ProgressBar progressBar;
            TextView no_stocks;

            TextView     tvProcress;

            LinearLayout llH;
            LinearLayout llV;

            TextView tv_no_sale;//商品已下架

            ImageView iv_no_sale;//商品已下架

    }

    /**
     * The type tells the receiver which inner control was clicked; this adapter only ever sends 1,
     * from the share button.
     */
    public interface OnItemInnerClickTodoListener{
        void onItemInnerClickTodo(int position,int type);
    }

    /**
     * Null until setOnItemInnerClickTodo is called.
     */
    LiveGoodsListAdapter.OnItemInnerClickTodoListener  onItemInnerClickTodoListener;

    public void setOnItemInnerClickTodo(LiveGoodsListAdapter.OnItemInnerClickTodoListener  onItemInnerClickTodoListener ){
        this.onItemInnerClickTodoListener=onItemInnerClickTodoListener;
    }

}
