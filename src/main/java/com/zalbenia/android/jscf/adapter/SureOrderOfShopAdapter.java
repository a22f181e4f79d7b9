/*
 * Builds one row per shop of a checked-out order from CheckOrderResponse: the shop's goods in a
 * nested list, the count, discount, total, delivery price, coupon and invoice summaries, and an
 * editable remark. listInvoice and listRemarks run parallel to the shop list and are read at the
 * same position, so each needs at least as many entries as there are shops. Taps and remark edits
 * are not handled here but forwarded to MyOnItemClickListener with a type code: 0 for the coupon
 * row, 1 for the invoice row, 2 for remark text with the new text. setOnBtnClickListener must be
 * called before rows can be tapped or edited, because the callbacks call the listener directly.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.response.CheckOrderResponse;
import com.zalbenia.android.jscf.view.MyListView01;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SureOrderOfShopAdapter extends BaseAdapter {

	private Context context;
	private List<CheckOrderResponse.DataBean.ShopGoodsListBean> listData;

	/**
	 * One map per shop, read by the keys OLD_PAPER_TITLE, PAPER_TYPE and PAPER_TITLE; each of
	 * these must be present, because their values are dereferenced without checks.
	 */
	private ArrayList<HashMap<String,String>> listInvoice;
	/**
	 * Remark text per shop, indexed like listData and written into each row's EditText when the
	 * row is bound.
	 */
	ArrayList<String> listRemarks;
	MyHolder mHolder;
	private CheckOrderResponse checkOrderResponse;
	private String origin;

	public SureOrderOfShopAdapter(Context context, CheckOrderResponse checkOrderResponse, ArrayList<HashMap<String,String>> listInvoice, ArrayList<String> listRemarks,String origin) {
		this.context = context;
		// Only the shop goods list is kept from the response, so getData() must not be null here.
		this.listData = checkOrderResponse.getData().getShopGoodsList();
		this.checkOrderResponse=checkOrderResponse;
		this.listInvoice=listInvoice;
		this.listRemarks=listRemarks;
		this.origin=origin;
	}
	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the shop bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	public void setOnBtnClickListener(MyOnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
	MyOnItemClickListener onItemClickListener;
	public interface MyOnItemClickListener {
		public void myOnItemClick(int type, int position,String result);
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_sure_order_of_shop, null);
			mHolder = new MyHolder();
			mHolder.ll_useRedBug=(LinearLayout) convertView.findViewById(R.id.ll_useRedBug);
			mHolder.couponTip=(TextView) convertView.findViewById(R.id.couponTip);
			mHolder.tvNoShopTicket = (TextView) convertView.findViewById(R.id.tvNoShopTicket);
			mHolder.tv_paperType = (TextView) convertView.findViewById(R.id.tv_paperType);
			mHolder.tv_shopName = (TextView) convertView.findViewById(R.id.tv_shopName);
			
			mHolder.listView = (MyListView01) convertView.findViewById(R.id.myList);
			mHolder.tvchangePrice = (TextView) convertView.findViewById(R.id.tv_changePrice);
			mHolder.tvallGoodsCount = (TextView) convertView.findViewById(R.id.tv_allGoodsCount);
			mHolder.ll_goodsOrder = (LinearLayout) convertView.findViewById(R.id.ll_goodsOrder);
			mHolder.ll_backTips = (LinearLayout) convertView.findViewById(R.id.ll_backTips);

			mHolder.tv_usedBag= (TextView) convertView.findViewById(R.id.tv_usedBag);
			mHolder.ll_useMSRedBug= (LinearLayout) convertView.findViewById(R.id.ll_useMSRedBug);
			mHolder.tv_marks= (EditText) convertView.findViewById(R.id.tv_marks);
			mHolder.tv_canUseBag=(TextView)convertView.findViewById(R.id.tv_canUseBag);
			mHolder.tvallConuntPrice=(TextView)convertView.findViewById(R.id.tv_allConuntPrice);
			mHolder.ll_getPaper= (RelativeLayout) convertView.findViewById(R.id.ll_getPaper);
			mHolder.tv_goodDeliverType=(TextView)convertView.findViewById(R.id.tv_goodDeliverType);
			mHolder.img_paple=(ImageView)convertView.findViewById(R.id.img_paple);

			convertView.setTag(mHolder);
		} else {
			mHolder = (MyHolder) convertView.getTag();
		}

		// An origin of "1" hides ll_backTips and any other value shows it; origin must not be
		// null.
		if (origin.equals("1")){
			mHolder.ll_backTips.setVisibility(View.GONE);
		}else{
			mHolder.ll_backTips.setVisibility(View.VISIBLE);
		}

		// A new NewOrderGoodsDetialAdapter is set on every bind so a recycled row's nested list
		// shows this shop's goods.
		mHolder.listView.setAdapter(new NewOrderGoodsDetialAdapter(context,
				listData.get(position).getGoodsList()));

		String invoiceType=listData.get(position).getInvoiceType();

		final HashMap<String, String>invoiceMap=listInvoice.get(position);

		String OLD_PAPER_TITLE=invoiceMap.get("OLD_PAPER_TITLE");
		String SN_PAPER_TITLE=invoiceMap.get("SN_PAPER_TITLE");
		String PAPER_TYPE=invoiceMap.get("PAPER_TYPE");
		String PAPER_TITLE=invoiceMap.get("PAPER_TITLE");



		// The invoice label is chosen in order: a non-empty OLD_PAPER_TITLE other than "-1" wins;
		// otherwise PAPER_TYPE "-1" gives the no-invoice label when OLD_PAPER_TITLE is "-1" and an
		// empty label when it is empty; "1" or "0" with a PAPER_TITLE gives the electronic or
		// paper kind, personal when its invoiceType is "0" and company otherwise. E.g. OLD "-1",
		// TYPE "0", TITLE {"invoiceType":"1"} gives the paper-company label.
		if (!OLD_PAPER_TITLE.isEmpty()&&!OLD_PAPER_TITLE.equals("-1")){
			mHolder.tv_paperType.setText("商户-个人");
		}else{
			if (PAPER_TYPE.equals("-1")){
				if (OLD_PAPER_TITLE.equals("-1")){
					mHolder.tv_paperType.setText("不开票");
				}else{
					mHolder.tv_paperType.setText("");
				}

			}else if (PAPER_TYPE.equals("1")&&!PAPER_TITLE.isEmpty()){
				try {
					JSONObject jsonObjectSN=new JSONObject(PAPER_TITLE);
					String invoType=jsonObjectSN.getString("invoiceType");
					if (invoType.equals("0")) {
						mHolder.tv_paperType.setText("电子发票-个人");
					}else {
						mHolder.tv_paperType.setText("电子发票-单位");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else if (PAPER_TYPE.equals("0")&&!PAPER_TITLE.isEmpty()){
				try {
					JSONObject jsonObjectSN=new JSONObject(PAPER_TITLE);
					String  invoType=jsonObjectSN.getString("invoiceType");
					if (invoType.equals("0")) {
						mHolder.tv_paperType.setText("纸质发票-个人");
					}else {
						mHolder.tv_paperType.setText("纸质发票-单位");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				mHolder.tv_paperType.setText("不开票");
			}
		}

		// Listeners are replaced on every bind and capture this call's final position, so a
		// recycled row reports the shop it currently shows.
		mHolder.ll_getPaper.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onItemClickListener.myOnItemClick(1,position,"");
			}
		});

		// The watcher of an earlier bind is removed before the remark is set, so neither setting
		// it nor typing in a recycled row reports to another position.
		if (mHolder.marksWatcher != null) {
			mHolder.tv_marks.removeTextChangedListener(mHolder.marksWatcher);
		}
		mHolder.tv_marks.setText(listRemarks.get(position));
		// The new watcher is kept in the holder so the next bind of this view can remove it; each
		// change reports the whole current text, not only the edit.
		mHolder.tv_marks.addTextChangedListener(mHolder.marksWatcher = new TextWatcher() {


			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				onItemClickListener.myOnItemClick(2,position,s.toString());

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});


		//不能开发票 判断
		if (invoiceType == null||invoiceType.equals("0")) {
			// This check runs after the invoice label is set, so a null or "0" invoiceType always
			// ends with the unsupported text, a disabled row and img_paple hidden as INVISIBLE,
			// which still takes up layout space.
			mHolder.ll_getPaper.setEnabled(false);
			mHolder.tv_paperType.setText("暂不支持开票");
			mHolder.img_paple.setVisibility(View.INVISIBLE);
		}else {
			mHolder.ll_getPaper.setEnabled(true);
			mHolder.img_paple.setVisibility(View.VISIBLE);
		}

		mHolder.ll_useRedBug.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onItemClickListener.myOnItemClick(0,position,"");
			}
		});

		// Counts, discount and total are shown as the strings the server returned, without
		// formatting.
		mHolder.tvallGoodsCount.setText("数量：" + listData.get(position).getTotalNums() + "件");
		mHolder.tvchangePrice.setText(Html.fromHtml("已优惠：" + "<font color=\"#ff4e00\">￥" + listData.get(position).getTotalMinus() + "</font>"));
		mHolder.tvNoShopTicket.setText(Html.fromHtml("店铺优惠" + "<font color=\"#ff4e00\">" + "0" + "</font>" + "张可用"));
		// With a shop name, the label joins the shop and company names with "-"; a null or empty
		// name falls back to a fixed label.
		if(listData.get(position).getShopName()!=null&&!listData.get(position).getShopName().isEmpty()){
			mHolder.tv_shopName.setText(listData.get(position).getShopName()+"-"+listData.get(position).getCompanyName());
		}else{
			mHolder.tv_shopName.setText("长江汇自营");
		}

		// A bargain flag of "1" shows getBargainMsg() after the total prefix in place of the page
		// pay price.
		if(listData.get(position).getBargainFlag()!=null&&listData.get(position).getBargainFlag().equals("1")){
			mHolder.tvallConuntPrice.setText("合计：￥" + listData.get(position).getBargainMsg());
		}else{
			mHolder.tvallConuntPrice.setText("合计：¥" + listData.get(position).getPayPriceOnPage());
		}

		// getHasMS() must not be null; "1" hides the whole invoice row, whatever enabled state was
		// set above.
		if(listData.get(position).getHasMS().equals("1")){
			mHolder.ll_getPaper.setVisibility(View.GONE);
		}else{
			mHolder.ll_getPaper.setVisibility(View.VISIBLE);
		}

		//能否用红包
		if(listData.get(position).getIsUseCoupon()!=null&&(listData.get(position).getIsUseCoupon().equals("1"))){
			mHolder.ll_useRedBug.setEnabled(true);
			mHolder.ll_useRedBug.setVisibility(View.VISIBLE);
			mHolder.ll_useMSRedBug.setVisibility(View.GONE);
		}else{
			mHolder.ll_useRedBug.setEnabled(false);
			mHolder.ll_useRedBug.setVisibility(View.GONE);
			mHolder.ll_useMSRedBug.setVisibility(View.VISIBLE);
			mHolder.couponTip.setText(listData.get(position).getSnMsg());
		}
		// getAccessSnCount() is shown as it is, and below it is compared with "0" only when the
		// coupon list is not empty.
		mHolder.tv_canUseBag.setText(listData.get(position).getAccessSnCount());
		//接口返回数据判断
		List<CheckOrderResponse.DataBean.ShopGoodsListBean.SnAccessList>couponSnAccessList=listData.get(position).getCouponSnAccessList();
		String snMsg=listData.get(position).getSnMsg();
		String amount="";
		String content="";
		if (couponSnAccessList.size()>0){
			// 取第一张选中券的面值
			for (int i=0;i<couponSnAccessList.size();i++){
				if (couponSnAccessList.get(i).getChecked().equals("1")){
					amount=couponSnAccessList.get(i).getAmount();
					break;
				}
			}
			if (amount.length() == 0) {
				content = "<font color=\"#BCBCBC\">" + "未选择" + "</font>";
			} else {
				content = "<font color=\"#ff4e00\">" + amount + "</font>" + "元非油券";
			}

			//可用张数是0 的提示
			if (listData.get(position).getAccessSnCount().equals("0")) {
				content = "<font color=\"#666666\">" + snMsg + "</font>";
			}
		}else {
			content = "<font color=\"#666666\">" + snMsg + "</font>";
		}

		mHolder.tv_usedBag.setText(Html.fromHtml(content));

		// A null delivery price clears the text so a recycled row does not keep the previous
		// shop's value.
		if(listData.get(position).getDeliveryPrice()==null){
			mHolder.tv_goodDeliverType.setText("");
		}else{
			mHolder.tv_goodDeliverType.setText("" + listData.get(position).getDeliveryPrice());
		}


		return convertView;
	}

	private void showToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Formats a decimal string with thousands grouping and two decimals, using the default
	 * locale's symbols; e.g. "1234.5" gives "1,234.50" and "0" gives "0.00". A null or non-numeric
	 * price throws, from equals or from BigDecimal.
	 */
	protected String formatPrice(String price) {
		String str = "";
		if (price.equals("0")) {
			str = "0" + ".00";
		} else {

			str = price;
		}
		return new DecimalFormat(
				("##,###,###,###,##0.00")).format(new BigDecimal(str));
	}

	private class MyHolder {
		LinearLayout ll_goodsOrder,ll_useMSRedBug,ll_useRedBug;
		RelativeLayout ll_getPaper;
		MyListView01 listView;
		TextView tvchangePrice,tvNoShopTicket;
		TextView tvallGoodsCount;
		TextView tv_paperType,tv_shopName,tv_goodDeliverType;
		TextView tv_usedBag,tv_canUseBag,tvallConuntPrice,couponTip;
		EditText tv_marks;
		/**
		 * The watcher now attached to tv_marks, kept so the next bind can detach it before setting
		 * text.
		 */
		TextWatcher marksWatcher;
		LinearLayout ll_backTips;
		ImageView img_paple;
	}

}
