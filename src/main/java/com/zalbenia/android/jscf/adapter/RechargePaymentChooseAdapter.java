/*
 * Lists the payment methods available for a recharge as rows with a name, an optional message, an
 * icon and a check box. getView reuses inflated rows through a holder saved as the view tag and
 * resets every view that differs by type code, so a recycled row shows only its own data. The rule
 * link shown for code "31" calls getParavalTask. That method POSTs the rule code and site id
 * through the shared Volley queue and, on success, opens a ParavalDialog with the returned text.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.VPayReChargePaymentActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.constant.Constants;
import com.zalbenia.android.jscf.response.PayListVo;
import com.zalbenia.android.jscf.utils.MyDialogCallBack;
import com.zalbenia.android.jscf.utils.logs.L;
import com.zalbenia.android.jscf.view.ParavalDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payment method list for the V-pay recharge screen; the checked row is decided by the static
 * VPayReChargePaymentActivity.selectedPayIndex.
 */
public class RechargePaymentChooseAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Kept by reference; every bind reads the current element at its position.
	 */
	private ArrayList<PayListVo> listData;
	public RechargePaymentChooseAdapter(Context context, ArrayList<PayListVo> input) {
		this.context = context;
		this.listData = input;
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		// Gives back the position as a boxed Integer rather than the PayListVo.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView ==null){
			// Inflating with a null root means the row's own root layout attributes are ignored.
			convertView = LayoutInflater.from(context).inflate(R.layout.oil_payment_item, null);
			mHolder = new MyHolder();
			mHolder.tv_wallet = (TextView) convertView.findViewById(R.id.tv_wallet);
		    mHolder.tv_payWalletPrice = (TextView) convertView.findViewById(R.id.tv_payWalletPrice);
		    mHolder.tv_chargetips = (TextView) convertView.findViewById(R.id.tv_chargetips);
		    mHolder.chk_wallet_pay = (CheckBox) convertView.findViewById(R.id.chk_wallet_pay);
		    mHolder.img_wallet_pay = (ImageView)convertView.findViewById(R.id.img_wallet_pay);
		    mHolder.rl_wallet_pay = (RelativeLayout) convertView.findViewById(R.id.rl_wallet_pay);
		    mHolder.tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
		    /** 快捷充值  **/
		    mHolder.tv = (TextView) convertView.findViewById(R.id.tv);
		    mHolder.tv_showParaval = (TextView) convertView.findViewById(R.id.tv_showParaval);
			convertView.setTag(mHolder);
		}else{
			mHolder = (MyHolder) convertView.getTag();
		}

		// Concatenation with "" shows a null type name as "null".
		mHolder.tv_wallet.setText(""+	listData.get(position).getType_name());
		// Messages that are null or empty are hidden with INVISIBLE, which keeps their space
		// reserved in the layout.
		if(listData.get(position).getType_msg()!=null &&!listData.get(position).getType_msg().isEmpty()){
			mHolder.tv_msg.setVisibility(View.VISIBLE);
			mHolder.tv_msg.setText(""+listData.get(position).getType_msg());
		}else{
			mHolder.tv_msg.setVisibility(View.INVISIBLE);
		}
		
		// getType_code() must be non-null since equals is called on it; the wallet price view
		// appears only for code "6".
		if(listData.get(position).getType_code().equals("6")){
			mHolder.tv_payWalletPrice.setVisibility(View.VISIBLE);
		}else{
			mHolder.tv_payWalletPrice.setVisibility(View.GONE);
		}
		
		// selectedPayIndex is compared as a string, so it must hold the decimal position, e.g. "0" checks
		// the first row.
		if(VPayReChargePaymentActivity.selectedPayIndex.equals(String.valueOf(position))){
			mHolder.chk_wallet_pay.setChecked(true);
		}else{
			mHolder.chk_wallet_pay.setChecked(false);
		}
		
		// Codes other than 0 to 6 listed here clear the icon, so a recycled row does not keep
		// the previous row's icon.
		if(listData.get(position).getType_code().equals("1")){
			mHolder.img_wallet_pay.setBackgroundResource(R.drawable.icon_0075);
		}else  if(listData.get(position).getType_code().equals("2")){
			mHolder.img_wallet_pay.setBackgroundResource(R.drawable.icon_0076);
		}else if (listData.get(position).getType_code().equals("3")){
			mHolder.img_wallet_pay.setBackgroundResource(R.drawable.icon_0074);
		}else if(listData.get(position).getType_code().equals("4")){
			mHolder.img_wallet_pay.setBackgroundResource(R.drawable.icon_0072);
		}else if (listData.get(position).getType_code().equals("6")) {
			mHolder.img_wallet_pay.setBackgroundResource(R.drawable.wallet_icon);
		}else if(listData.get(position).getType_code().equals("0")) {
			mHolder.img_wallet_pay.setBackgroundResource(R.drawable.cb_bank_icon);
		}else {
			mHolder.img_wallet_pay.setBackgroundResource(0);
		}
		
		// Only code "31" shows the quick recharge label and its rule link; both are removed with
		// GONE for other codes, so a reused row drops them.
		if(listData.get(position).getType_code().equals("31")){
			mHolder.tv_showParaval.setVisibility(View.VISIBLE);
			mHolder.tv.setVisibility(View.VISIBLE);
		}else {
			mHolder.tv_showParaval.setVisibility(View.GONE);
			mHolder.tv.setVisibility(View.GONE);
		}
		
		// Each bind installs a new listener over the old one, including rows where the link is
		// hidden.
		mHolder.tv_showParaval.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getParavalTask();
			}
		});

		return convertView;
	}
	/**
	 * One holder field reused by all getView calls, valid only during the current bind.
	 */
	MyHolder mHolder;
	private class MyHolder{
		TextView tv_wallet;
		TextView tv_payWalletPrice;
		TextView tv_chargetips;
		CheckBox chk_wallet_pay;
		ImageView img_wallet_pay;
		RelativeLayout rl_wallet_pay;
		TextView tv_msg;
		TextView tv;
		TextView tv_showParaval;
	} 
	
	//获取快捷支付规则并弹窗显示
	private void getParavalTask(){
		// The body is {"code":"QUICK_PAYMENT_RULE","siteId":Constants.SITE_ID}; a failed put is
		// printed, and the request still goes out with whatever was added.
		JSONObject object = new JSONObject();
		try {
			object.put("code", "QUICK_PAYMENT_RULE");
			object.put("siteId", Constants.SITE_ID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		L.e(object.toString() + "   ----");
		// POSTs to Constants.paraval(); Volley runs the listeners on the main thread, so showing a
		// dialog from them is allowed.
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Constants.paraval(), object,new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				L.e(response.toString() + "   ----");
				try {
					// A dialog appears only for code "0000" and other codes do nothing; a missing
					// key throws JSONException, which is printed.
					if(response.getString("code").equals("0000")){
						String str = response.getString("data");
						try {
							JSONObject json =new JSONObject();
							json.put("info", str);
							json.put("ok", "确定");
							json.put("cancle", "取消");
							json.toString();
							// Built on the adapter's context with the raw "data" text as its body.
							final ParavalDialog td = new ParavalDialog(context,R.style.exitDialog,str);
							td.show();
							// OK and cancel both just close the dialog.
							td.setOnClick(new MyDialogCallBack() {
								@Override
								public void onOKClick() {
									td.dismiss();
								}
								@Override
								public void onCancleClick() {
									td.dismiss();
								}
							});
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Failures are logged only; the user sees nothing.
				L.e(error.getMessage() + "   --------error");
			}
		}){
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				// Marks both the expected response and the sent body as JSON.
				headers.put("Accept", "application/json");
				headers.put("Content-Type", "application/json; charset=UTF-8");
				return headers;
			}
		};
		
		// Adds the request to the queue returned by Application.getInstance(), which executes it
		// in the background.
		Application.getInstance().getRequestQueue().add(jsonObjectRequest);
	}
	
}
