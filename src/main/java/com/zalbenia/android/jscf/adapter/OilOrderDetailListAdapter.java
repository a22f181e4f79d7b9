/*
 * Binds the goods lines of an order into recycled rows whose layout depends on two static fields
 * of GoodsOrderDetailActivity, read on every bind. refundMode switches between a plain starred
 * count and a refund layout with a check box and count controls, and isSelectAll checks or clears
 * every box. The order state code given at construction decides whether refund status text
 * appears. Rows cache their views in a holder tag. Two helpers send broadcasts that carry a goods
 * id and a count.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.GoodsOrderDetailActivity;
import com.zalbenia.android.jscf.response.OrderDetailHttpResponse02;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

public class OilOrderDetailListAdapter extends BaseAdapter {

    private Context context;
    private LinkedList<OrderDetailHttpResponse02> listData;
    /**
     * Fixed at construction; the values 4 through 8 make rows show their refund status text.
     */
    private int morderStateCode;
    public OilOrderDetailListAdapter(Context context,LinkedList<OrderDetailHttpResponse02> listData,int morderStateCode){
        this.context =context;
        this.listData =listData;
        this.morderStateCode=morderStateCode;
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
        // Local holder, taken either from a new inflation or from the recycled row's tag.
        MyHolder holder=null;
        if(convertView == null){
            convertView= LayoutInflater.from(context).inflate(R.layout.order_detail_list_item_layout,null);
            holder=new MyHolder();
            holder.goodsName=(TextView)convertView.findViewById(R.id.goodsName);
            holder.tv_price=(TextView)convertView.findViewById(R.id.tv_price);
            holder.tv_nums=(TextView)convertView.findViewById(R.id.tv_nums);
            holder.tvStar=(TextView)convertView.findViewById(R.id.tvStar);
            holder.tv_nums_can_control=(TextView)convertView.findViewById(R.id.tv_nums_can_control);
            holder.tv_old_price=(TextView) convertView.findViewById(R.id.tv_old_price);
            holder.llContener=(LinearLayout) convertView.findViewById(R.id.llContener);
            holder.bigPic=(ImageView)convertView.findViewById(R.id.bigPic);
            holder.isZenpin=(TextView)convertView.findViewById(R.id.isZenpin);
            holder.tv_money_state=(TextView)convertView.findViewById(R.id.tv_money_state);
            holder.tv_reduce_num=(TextView)convertView.findViewById(R.id.tv_reduce_num);
            holder.tv_plus_num=(TextView)convertView.findViewById(R.id.tv_plus_num);
            holder.tvZhanWei = (TextView) convertView.findViewById(R.id.tvZhanWei);
            holder.tv_dollar = (TextView) convertView.findViewById(R.id.tv_dollar);
            holder.goodsCountCaozuo = (LinearLayout) convertView.findViewById(R.id.goodsCountCaozuo);
            holder.isSelected = (CheckBox) convertView.findViewById(R.id.isSelected);

            convertView.setTag(holder);
        }else{
            holder=(MyHolder)convertView.getTag();
        }
        // refundMode is static activity state that is read only here, so rows already on screen
        // keep their old layout until getView runs for them again.
        if (GoodsOrderDetailActivity.refundMode==0) {
            //正常的
            holder.goodsCountCaozuo.setVisibility(View.GONE);
            holder.tv_nums.setVisibility(View.VISIBLE);
            holder.tvStar.setVisibility(View.VISIBLE);
            holder.isSelected.setVisibility(View.GONE);
            holder.tvZhanWei.setVisibility(View.GONE);

        }else{
            holder.goodsCountCaozuo.setVisibility(View.VISIBLE);
            holder.tv_nums.setVisibility(View.GONE);
            holder.tvStar.setVisibility(View.GONE);
            // In refund mode, a line with isBack "0" or isGift "1" cannot be selected: it shows
            // the placeholder where the check box would be, plus the plain starred count instead
            // of the controls. Both getters must return non-null, since equals is called on them.
            if (listData.get(position).getIsBack().equals("0")||listData.get(position).getIsGift().equals("1")) {
                //赠品和缺货
                holder.isSelected.setVisibility(View.GONE);
                holder.tvZhanWei.setVisibility(View.VISIBLE);
                //赠品和缺货
                holder.goodsCountCaozuo.setVisibility(View.GONE);
                holder.tv_nums.setVisibility(View.VISIBLE);
                holder.tvStar.setVisibility(View.VISIBLE);
            }else{
                //非赠品
                holder.isSelected.setVisibility(View.VISIBLE);
                holder.tvZhanWei.setVisibility(View.GONE);
                holder.goodsCountCaozuo.setVisibility(View.VISIBLE);
                holder.tv_nums.setVisibility(View.GONE);
                holder.tvStar.setVisibility(View.GONE);
            }

        }
        if (morderStateCode==4||morderStateCode==5||morderStateCode==6||morderStateCode==7||morderStateCode==8) {
            listData.get(position).getIsBack().equals("1");
        }

        // These texts are set first; the bargain-flag block below may overwrite tv_price and
        // tv_old_price, so it has to stay after these lines.
        holder.goodsName.setText(listData.get(position).getGoodsName());
        holder.tv_price.setText(listData.get(position).getActPrice());
        holder.tv_nums.setText(""+listData.get(position).getGoodsCount());
        holder.tv_nums_can_control.setText(""+listData.get(position).getGoodsCount());
        // setFlags replaces every paint flag with strike-through plus anti-aliasing, which draws a
        // line through the original price.
        holder.tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.tv_old_price.setText("￥"+listData.get(position).getUnitPrice());
        /**
         * 加载图片
         */
        if((listData.get(position).getPicUrl()!=null)&&(!listData.get(position).getPicUrl().equals(""))&&(listData.get(position).getPicUrl().length()!=0)){
            //加载图片
            Picasso.with(context).load(listData.get(position).getPicUrl()).resize(200, 150)
                    .placeholder(R.drawable.default_bg_img).error(R.drawable.default_bg_img)
                    .into(holder.bigPic);
        }else{
            // Cancelling the pending Picasso request stops a late picture from an earlier line
            // replacing the default image on this reused row.
            Picasso.with(context).cancelRequest(holder.bigPic);
            holder.bigPic.setImageResource(R.drawable.default_bg_img);
        }

        // Every row mirrors the one static select-all flag, so any check made on a row's box is
        // replaced by this flag whenever the row is bound again.
        if (GoodsOrderDetailActivity.isSelectAll) {
            holder.isSelected.setChecked(true);
        }else {
            holder.isSelected.setChecked(false);
        }


        // isGift must be an integer string, or parseInt throws NumberFormatException. A value of 0
        // hides the gift badge and 1 shows it.
        int isZenpin=Integer.parseInt(listData.get(position).getIsGift());
        if(isZenpin==0){
            holder.isZenpin.setVisibility(View.GONE);
        }else if(isZenpin==1){
            holder.isZenpin.setVisibility(View.VISIBLE);
        }

        String refundCount=listData.get(position).getRefundCount();
        // For states 4 through 8 with a non-empty refund state name, the text is the name, "*" and
        // the refund count: name X with count "2" gives "X*2". In every other case the text is
        // cleared, which also wipes text left on a recycled row.
        if (morderStateCode==4||morderStateCode==5||morderStateCode==6||morderStateCode==7||morderStateCode==8) {
            String refundStateName=listData.get(position).getRefundStateName();
            if(refundStateName!=null&&refundStateName.length()>0){
                holder.tv_money_state.setText(refundStateName+"*"+refundCount);
            }else{
                holder.tv_money_state.setText("");
            }

        }else{
            holder.tv_money_state.setText("");
        }

        String bargainFlag = listData.get(position).getBargainFlag();//是否捡漏商品的标记0=不是，1=是
        // bargainFlag must be non-null. For "1" the bargain message replaces both price texts set
        // above and the currency sign is hidden; for "2" only the old price is replaced.
        if(bargainFlag.equals("0")){//不是捡漏商品
            holder.tv_dollar.setVisibility(View.VISIBLE);//显示$ 标志

        }else if(bargainFlag.equals("1")){//是捡漏商品

            holder.tv_dollar.setVisibility(View.GONE);
            holder.tv_price.setText(listData.get(position).getBargainMsg());//捡漏价格
            holder.tv_old_price.setText(listData.get(position).getBargainMsg());//捡漏货原价

        }else if(bargainFlag.equals("2")){//秒杀商品

            holder.tv_dollar.setVisibility(View.VISIBLE);
            holder.tv_old_price.setText(listData.get(position).getBargainMsg());//秒杀原价

        }

        return convertView;
    }
    /**
     * Sends a broadcast with the action "OrderDetailaddOReduceGoods", carrying the goods id, the
     * count and the addOReduce value as int extras; any receiver registered for that action gets
     * them.
     */
    private void boardAddOReduceGoods(int goodsId,int goodsNums,int addOReduce){
        Intent mIntent = new Intent();
        mIntent.setAction("OrderDetailaddOReduceGoods");
        mIntent.putExtra("goodsId",goodsId);
        mIntent.putExtra("goodsNums",goodsNums);
        mIntent.putExtra("addOReduce",addOReduce);
        context.sendBroadcast(mIntent);
    }
    /**
     * Follows the same pattern as the helper above, using the action
     * "OrderDetailboardUpODownGoods" and carrying only the id and the count.
     */
    private void boardUpODownGoods(int goodsId,int goodsNums){
        Intent mIntent = new Intent();
        mIntent.setAction("OrderDetailboardUpODownGoods");
        mIntent.putExtra("goodsId",goodsId);
        mIntent.putExtra("goodsNums",goodsNums);
        context.sendBroadcast(mIntent);
    }

    /**
     * Filled once per inflated row and stored as its tag, so findViewById runs only when a row is
     * first created.
     */
    private class MyHolder {
        LinearLayout llContener;// 对外main容器
        TextView goodsName;//商品名字
        TextView tv_price;//了购的价格
        TextView tv_nums;//数量
        TextView tvStar;//星号
        TextView tv_nums_can_control;//可加可减的数量
        TextView tv_old_price;//原来的价格
        ImageView bigPic;//图片
        TextView isZenpin;//是不是赠品
        TextView tv_money_state;//退款的状态
        TextView tv_reduce_num;//减少数量
        TextView tv_plus_num;//增加数量
        TextView tvZhanWei;//赠品或缺货主张位的
        TextView tv_dollar;//美元符号
        LinearLayout goodsCountCaozuo;
        CheckBox isSelected;
    }
}
