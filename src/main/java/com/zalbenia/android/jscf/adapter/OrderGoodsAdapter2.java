/*
 * Builds the order-confirmation list with one row per shop. Each row holds that shop's goods list,
 * invoice choice, remark box, discounts, coupon state and delivery price. getView reads the shop
 * bean at a position together with the invoiceMaps and remarks entries at the same index, so both
 * lists must be at least as long as shopGoodsList. User actions leave through callbacks set from
 * outside: invoice taps and remark edits go to OnGoodsButtonClickListener as type 1 and 2,
 * shop-row taps go to OnShopGoodsClickListener, and expand toggles go to OnDataRefreshListener.
 * These are called without null checks, so each must be set before its view is used.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.response.CheckOrderResponse_284;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.MyListView01;
import com.netease.demo.live.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderGoodsAdapter2 extends BaseAdapter {
    /**
     * Called after the expand/collapse flag changes, so the owner can rebuild the rows with the
     * new state.
     */
    public interface OnDataRefreshListener{
        void onDataRefresh();
    }
    /**
     * Reassigned on every getView call; the listeners below capture the position i, not this
     * field.
     */
    ViewHolder holder;
    OnGoodsButtonClickListener goodsButtonListener;
    private Context context;
    private List<CheckOrderResponse_284.DataBean.ShopGoodsListBean> shopGoodsList;
    private ArrayList<HashMap<String, String>> invoiceMaps;
    ArrayList<String> remarks;
    /**
     * Mode "1" hides modeLayout in every row; any other value shows it, and the value must not be
     * null.
     */
    private String mode;

    private OnShopGoodsClickListener shopGoodsClickListener;
    private OnDataRefreshListener dataRefreshListener;
    public OrderGoodsAdapter2(Context context, List<CheckOrderResponse_284.DataBean.ShopGoodsListBean> shopGoodsList,
                              ArrayList<HashMap<String, String>> invoiceMaps, ArrayList<String> remarks, String mode) {
        this.context = context;
        this.shopGoodsList = shopGoodsList;
        this.invoiceMaps = invoiceMaps;
        this.remarks = remarks;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return shopGoodsList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the boxed position, not the shop bean.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_edit_item_02, null);
            holder = new ViewHolder();
            holder.shopRow = (LinearLayout) convertView.findViewById(R.id.shopRow_sc);
            holder.couponSummary = (TextView) convertView.findViewById(R.id.couponSummary_sc);
            holder.seckillTip = (TextView) convertView.findViewById(R.id.seckill_tip_sc);
            holder.deliveryIcon = (ImageView) convertView.findViewById(R.id.deliver_icon_sc);
            holder.invoiceText = (TextView) convertView.findViewById(R.id.invoiceText_sc);
            holder.shopName = (TextView) convertView.findViewById(R.id.goods_shop_name);
            holder.goodsListView = (MyListView01) convertView.findViewById(R.id.order_goods_list_sc);
            holder.discountText = (TextView) convertView.findViewById(R.id.discount_price_sc);
            holder.goodsCountText = (TextView) convertView.findViewById(R.id.order_detail_goodscount);
            holder.shopInfoRow = (LinearLayout) convertView.findViewById(R.id.shop_info_row);
            holder.modeLayout = (LinearLayout) convertView.findViewById(R.id.modeLayout);
            holder.couponValue = (TextView) convertView.findViewById(R.id.coupon_value_sc);
            holder.noCouponLayout = (LinearLayout) convertView.findViewById(R.id.noCouponLayout_sc);
            holder.remarkEdit = (EditText) convertView.findViewById(R.id.order_remark);
            holder.titleText = (TextView) convertView.findViewById(R.id.title_sc);
            holder.priceText = (TextView) convertView.findViewById(R.id.goods_price_sc);
            holder.invoiceLayout = (LinearLayout) convertView.findViewById(R.id.confirm_invoice_layout);
            holder.deliveryText = (TextView) convertView.findViewById(R.id.delivery_text_sc);
            holder.invoiceArrow = (ImageView) convertView.findViewById(R.id.bt_invoice_sc);
            holder.expandLayout = (LinearLayout) convertView.findViewById(R.id.expandLayout_sc);
            holder.expandText = (TextView) convertView.findViewById(R.id.expand_text_sc);
            holder.expandIcon = (ImageView) convertView.findViewById(R.id.expand_icon_sc);
            holder.shopCouponText = (TextView) convertView.findViewById(R.id.shopCouponText_sc);
            holder.extraText = (TextView) convertView.findViewById(R.id.extra_text_sc);
            holder.oilTipIcon = (ImageView) convertView.findViewById(R.id.oil_tip_sc);
            holder.caseReduceText = (TextView) convertView.findViewById(R.id.case_reduce_sc);
            holder.caseReduceLayout = (LinearLayout) convertView.findViewById(R.id.case_reduce_layout_sc);
            holder.fullDiscountText = (TextView) convertView.findViewById(R.id.full_discount_sc);
            holder.fullDiscountLayout = (LinearLayout) convertView.findViewById(R.id.full_discount_layout_sc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final List<CheckOrderResponse_284.DataBean.ShopGoodsListBean.GoodsListBean> goodsList = shopGoodsList.get(i).getGoodsList();
        // A shop with more than three goods shows the expand control; three or fewer hide it.
        if (goodsList.size() > 3) {
            holder.expandLayout.setVisibility(View.VISIBLE);
        } else {
            holder.expandLayout.setVisibility(View.GONE);
        }
        // The show-all flag lives on the shop's first goods entry, so each shop needs at least one
        // goods entry, or get(0) throws.
        final CheckOrderResponse_284.DataBean.ShopGoodsListBean.GoodsListBean firstGoods = goodsList.get(0);
        if (firstGoods.isShowAll()) {
            holder.expandText.setText("收起");
            holder.expandIcon.setBackground(context.getResources().getDrawable(R.drawable.up_icon));
        } else {
            holder.expandIcon.setBackground(context.getResources().getDrawable(R.drawable.arrow_down));
            holder.expandText.setText("展开更多");
        }
        // A new inner adapter is built on each bind and given the shop's whole goods list.
        OrderGoodsAdapter3 orderGoodsAdapter = new OrderGoodsAdapter3(context, goodsList);
        holder.goodsListView.setAdapter(orderGoodsAdapter);
        holder.expandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This only flips the flag on the bean; the visible change comes from the refresh
                // callback redrawing the rows.
                firstGoods.setShowAll(!firstGoods.isShowAll());
                dataRefreshListener.onDataRefresh();
            }
        });
        if (mode.equals("1")) {
            holder.modeLayout.setVisibility(View.GONE);
        } else {
            holder.modeLayout.setVisibility(View.VISIBLE);
        }
        String canInvoice = shopGoodsList.get(i).getInvoiceType();
        final HashMap<String, String> invoiceMap = invoiceMaps.get(i);
        // The invoice map must hold all four keys with non-null values, since isEmpty and equals
        // are called on them directly.
        String oldPaperTitle = invoiceMap.get("OLD_PAPER_TITLE");
        String snPaperTitle = invoiceMap.get("SN_PAPER_TITLE");
        String paperType = invoiceMap.get("PAPER_TYPE");
        String paperTitle = invoiceMap.get("PAPER_TITLE");
        // Branch order decides the label. A non-empty old title other than "-1" wins over the
        // paper type. With PAPER_TYPE "-1", an old title of "-1" means no invoice and an empty one
        // means not yet chosen. Type "1" or "0" with a non-empty title parses that title for an
        // electronic or paper invoice.
        if (!oldPaperTitle.isEmpty() && !oldPaperTitle.equals("-1")) {
            holder.invoiceText.setText("商户-个人");
            holder.invoiceText.setTextColor(color(R.color.ivLoginSelected));
        } else if (paperType.equals("-1")) {
            if (oldPaperTitle.equals("-1")) {
                holder.invoiceText.setText("不开票");
                holder.invoiceText.setTextColor(color(R.color.ivLoginSelected));
            } else {
                holder.invoiceText.setText("请选择开票类型");
                holder.invoiceText.setTextColor(color(R.color.ivColorGray));
            }
        } else if (paperType.equals("1") && !paperTitle.isEmpty()) {
            //这个商户要开电子发票
            try {
                // PAPER_TITLE holds JSON whose invoiceType "0" means individual and anything else
                // means company, so {"invoiceType":"1"} shows 电子发票-单位. On a parse error, the label
                // and color from this recycled view's previous bind stay in place.
                JSONObject jsonObject = new JSONObject(paperTitle);
                String type = jsonObject.getString("invoiceType");
                if (type.equals("0")) {
                    holder.invoiceText.setText("电子发票-个人");
                } else {
                    holder.invoiceText.setText("电子发票-单位");
                }
                holder.invoiceText.setTextColor(color(R.color.ivLoginSelected));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (paperType.equals("0") && !paperTitle.isEmpty()) {
            //这个商户要开纸质发票
            try {
                JSONObject jsonObject = new JSONObject(paperTitle);
                String type = jsonObject.getString("invoiceType");
                if (type.equals("0")) {
                    holder.invoiceText.setText("纸质发票-个人");
                } else {
                    holder.invoiceText.setText("纸质发票-单位");
                }
                holder.invoiceText.setTextColor(color(R.color.ivLoginSelected));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            holder.invoiceText.setText("不开票");
            holder.invoiceText.setTextColor(color(R.color.ivColorGray));
        }
        // Reports type 1 with the row position captured for this bind.
        holder.invoiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goodsButtonListener.onGoodsButtonClick(1, i, "");
            }
        });
        // The TextWatcher of an earlier bind is removed before setText, so a reused EditText
        // reports only to its current position.
        if (holder.remarkWatcher != null) {
            holder.remarkEdit.removeTextChangedListener(holder.remarkWatcher);
        }
        // At this point the old watcher is detached and the new one not yet added, so restoring
        // the saved remark fires no callback and cannot echo the value back as an edit.
        holder.remarkEdit.setText(remarks.get(i));
        holder.remarkEdit.addTextChangedListener(holder.remarkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Each change sends type 2 with the position and the full current text, so the
                // owner can keep its remarks list in step.
                goodsButtonListener.onGoodsButtonClick(2, i, charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // This runs after the invoice label branches, so a shop without invoice rights (null or
        // "0") has its label overridden with 暂不支持开票 and its row disabled.
        if (canInvoice != null && !canInvoice.equals("0")) {
            //该商户有开票权限
            holder.invoiceLayout.setEnabled(true);
            holder.invoiceArrow.setVisibility(View.VISIBLE);
        } else {
            holder.invoiceLayout.setEnabled(false);
            holder.invoiceText.setText("暂不支持开票");
            holder.invoiceArrow.setVisibility(View.INVISIBLE);
        }
        holder.shopRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckOrderResponse_284.DataBean.ShopGoodsListBean shopGoods = shopGoodsList.get(i);
                shopGoodsClickListener.onShopGoodsClick(shopGoods);
            }
        });
        holder.goodsCountText.setText("商品件数：" + shopGoodsList.get(i).getTotalNums());
        holder.discountText.setText("优惠金额：￥" + shopGoodsList.get(i).getTotalMinus());
        holder.seckillTip.setText(Html.fromHtml("<font color=\"#BCBCBC\">" + "秒杀商品不可用" + "</font>"));
        // A null or empty shop name shows the fixed self-operated label; otherwise the label reads
        // shopName-companyName.
        if (shopGoodsList.get(i).getShopName() == null || shopGoodsList.get(i).getShopName().isEmpty()) {
            holder.shopName.setText("示例商城自营");
        } else {
            holder.shopName.setText(shopGoodsList.get(i).getShopName() + "-" + shopGoodsList.get(i).getCompanyName());
        }
        // A bargain flag of "1" shows the bargain message in place of the payable price.
        if (shopGoodsList.get(i).getBargainFlag() != null && shopGoodsList.get(i).getBargainFlag().equals("1") ) {
            holder.priceText.setText("￥" + shopGoodsList.get(i).getBargainMsg());
        } else {
            holder.priceText.setText("¥" + shopGoodsList.get(i).getPayPriceOnPage());
        }
        // HasMS "1" hides the whole invoice row, even when invoicing is allowed above, and shows
        // zero shop coupons; getHasMS must not return null.
        if (shopGoodsList.get(i).getHasMS().equals("1")) {
            holder.invoiceLayout.setVisibility(View.GONE);
            holder.shopCouponText.setText(Html.fromHtml("店铺优惠" + "<font color=\"#FE7D3B\">" + 0 + "</font>张可用"));
        } else {
            holder.invoiceLayout.setVisibility(View.VISIBLE);
        }
        // The pattern "#.00" drops the leading zero below 1, so 0.5 formats as ".50". The code
        // adds the "0" itself to get -¥0.50, while 12.3 gives -¥12.30.
        DecimalFormat df = new DecimalFormat("#.00");
        String fullDiscountStr = shopGoodsList.get(i).getFullDiscountPrice();
        // A null or empty string hides the row. Otherwise Double.valueOf parses it, throwing on
        // non-numeric text, and only a positive amount is shown.
        if (TextUtils.isEmpty(fullDiscountStr)) {
            holder.fullDiscountLayout.setVisibility(View.GONE);
        } else {
            Double fullDiscountPrice = Double.valueOf(fullDiscountStr);
            if (fullDiscountPrice > 0) {
                holder.fullDiscountLayout.setVisibility(View.VISIBLE);
                if (fullDiscountPrice < 1) {
                    holder.fullDiscountText.setText("-¥0" + df.format(fullDiscountPrice));
                } else {
                    holder.fullDiscountText.setText("-¥" + df.format(fullDiscountPrice));
                }
            } else {
                holder.fullDiscountLayout.setVisibility(View.GONE);
            }
        }
        // Same rules as the full-discount row above.
        String caseReduceStr = shopGoodsList.get(i).getCaseReducePrice();
        if (TextUtils.isEmpty(caseReduceStr)) {
            holder.caseReduceLayout.setVisibility(View.GONE);
        } else {
            Double caseReducePrice = Double.valueOf(caseReduceStr);
            if (caseReducePrice > 0) {
                holder.caseReduceLayout.setVisibility(View.VISIBLE);
                if (caseReducePrice < 1) {
                    holder.caseReduceText.setText("-¥0" + df.format(caseReducePrice));
                } else {
                    holder.caseReduceText.setText("-¥" + df.format(caseReducePrice));
                }
            } else {
                holder.caseReduceLayout.setVisibility(View.GONE);
            }
        }
        String MS = shopGoodsList.get(i).getIsUseCoupon();
        // isUseCoupon "1" shows the clickable shop coupon row. Anything else, null included, hides
        // and disables that row and shows the no-coupon layout.
        if (MS != null && MS.equals("1")) {
            //可使用
            holder.shopRow.setEnabled(true);
            holder.shopRow.setVisibility(View.VISIBLE);
            holder.noCouponLayout.setVisibility(View.GONE);
        } else {
            //不可使用
            holder.shopRow.setEnabled(false);
            holder.shopRow.setVisibility(View.GONE);
            holder.noCouponLayout.setVisibility(View.VISIBLE);
            holder.couponSummary.setText(shopGoodsList.get(i).getSnMsg());
        }
        // The count is first shown as raw text; the useList block below may replace it.
        final String couponsValue = shopGoodsList.get(i).getAccessSnCount();
        holder.couponValue.setText(couponsValue);
        holder.couponSummary.setText(Html.fromHtml("店铺优惠" + "<font color=\"#FE7D3B\">" + couponsValue + "</font>张可用"));
        if ("1".equals(shopGoodsList.get(i).getOilCouponTipShow())) {
            holder.oilTipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.oilTipIcon.setVisibility(View.GONE);
        }
        List<CheckOrderResponse_284.DataBean.ShopGoodsListBean.SnAccessList> list = shopGoodsList.get(i).getUseList();
        String couponLabel = shopGoodsList.get(i).getSnMsg();
        // When the shop has coupons, the first one whose checked is "1" supplies the amount, so a
        // checked coupon with amount "10" gives 10元非油券 in the selected color. If none is checked,
        // the label is 未使用优惠券 in gray. The label is shown only when accessSnCount is not "0";
        // otherwise snMsg is shown.
        if (list.size() > 0) {
            //根据店铺所有优惠券来判断当前店铺下优惠券使用情况
            String oilCouponAmount = "";
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getChecked().equals("1")) {
                    oilCouponAmount = list.get(j).getAmount();
                    break;
                }
            }
            if (oilCouponAmount.length() == 0) {
                holder.couponValue.setTextColor(color(R.color.ivColorGray));
                couponLabel = "未使用优惠券";
            } else {
                couponLabel = oilCouponAmount + "元非油券";
                holder.couponValue.setTextColor(color(R.color.ivLoginSelected));
            }
            if (!shopGoodsList.get(i).getAccessSnCount().equals("0")) {
                holder.couponValue.setText(couponLabel);
            } else {
                holder.couponValue.setText(shopGoodsList.get(i).getSnMsg());
            }
        } else {
            //使用店铺订单中的使用信息
            holder.couponValue.setText(couponLabel);
        }
        LogUtils2.DebugLog.logVerbose("刷新");
        // A null delivery price leaves the text empty and shows the icon. Otherwise the price is
        // shown and the icon is hidden with INVISIBLE, which keeps its space in the layout.
        if (shopGoodsList.get(i).getDeliveryPrice() == null) {
            holder.deliveryText.setText("");
            holder.deliveryText.setTextColor(color(R.color.ivColorGray));
            holder.deliveryIcon.setVisibility(View.VISIBLE);
        } else {
            holder.deliveryText.setText("" + shopGoodsList.get(i).getDeliveryPrice());
            holder.deliveryIcon.setVisibility(View.INVISIBLE);
            holder.deliveryText.setTextColor(color(R.color.ivLoginSelected));
        }
        return convertView;
    }

    public void setOnBtnClickListener(OnGoodsButtonClickListener listener){
        this.goodsButtonListener = listener;
    }
    /**
     * Resolves a color resource through the context's Resources.
     */
    private int color(int id){
        return context.getResources().getColor(id);
    }
    public void setOnShopGoodsClickListener(OnShopGoodsClickListener shopGoodsClickListener) {
        this.shopGoodsClickListener = shopGoodsClickListener;
    }
    public void setOnDataRefreshListener(OnDataRefreshListener dataRefreshListener){
        this.dataRefreshListener = dataRefreshListener;
    }
    /**
     * Type 1 means the invoice row was tapped and s is empty; type 2 means the remark text changed
     * and s is the new text; i is the shop row position in both.
     */
    public interface OnGoodsButtonClickListener{
        void onGoodsButtonClick(int type, int i, String s);
    }
    public interface OnShopGoodsClickListener {
        void onShopGoodsClick(CheckOrderResponse_284.DataBean.ShopGoodsListBean shopGoods);
    }
    private class ViewHolder{
        TextView titleText,priceText,invoiceText,caseReduceText,fullDiscountText,
                discountText,goodsCountText,couponSummary, deliveryText,seckillTip,expandText,shopCouponText,extraText,couponValue,shopName;
        EditText remarkEdit;
        /**
         * The watcher last attached to remarkEdit, kept so the next bind of this view can detach
         * it.
         */
        TextWatcher remarkWatcher;
        ImageView deliveryIcon,expandIcon,invoiceArrow,oilTipIcon;
        LinearLayout caseReduceLayout,fullDiscountLayout,invoiceLayout,expandLayout,modeLayout,noCouponLayout,shopInfoRow,shopRow;
        MyListView01 goodsListView;
    }
}
