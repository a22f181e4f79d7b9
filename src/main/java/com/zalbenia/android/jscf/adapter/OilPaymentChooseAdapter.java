/*
 * Shows the payment methods for a fuel order as list rows, each with a type-specific icon, an
 * optional message and a check mark for the chosen method. getView reads one PayListVo per row and
 * ticks the row whose index matches the static OilPaymentTypeChooseActivity.oPosition string, so
 * the activity owns the selection and this adapter only reflects it. Rows of type "31" carry a
 * link that calls getParavalTask, which posts a JSON request through the shared Volley queue and,
 * on a "0000" reply, shows the returned text in a ParavalDialog.
 */
package com.zalbenia.android.jscf.adapter;

import android.annotation.SuppressLint;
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
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.OilPaymentTypeChooseActivity;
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
*加油的成单页面支付方式选择页面适配器
*
*/
@SuppressLint("InflateParams")
public class OilPaymentChooseAdapter extends BaseAdapter {
	
	/**
	 * Used both to inflate rows and as the owner of the rules dialog that getParavalTask shows.
	 */
	private Context context;
	/**
	 * Held by reference and never copied, so getCount reads its current size; the owning screen
	 * must call notifyDataSetChanged after changing it.
	 */
	private ArrayList<PayListVo> listData;
	MyHolder mHolder;
	
	public OilPaymentChooseAdapter(Context context, ArrayList<PayListVo> listData) {
		this.context = context;
		this.listData = listData;
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself rather than the PayListVo, so callers of getItem must look the
		// row up in listData.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The first bind of a row inflates it and caches its views in a MyHolder tag; later binds
		// reuse that tag, which is why every branch below sets both the shown and the hidden
		// state.
		if(null == convertView){
			convertView = LayoutInflater.from(context).inflate(R.layout.oil_payment_item, null);
			mHolder = new MyHolder();
			mHolder.tv_wallet = (TextView) convertView.findViewById(R.id.tv_wallet);
			mHolder.tv_payWalletPrice = (TextView) convertView.findViewById(R.id.tv_payWalletPrice);
			mHolder.tv_chargetips = (TextView) convertView.findViewById(R.id.tv_chargetips);
			mHolder.chk_wallet_pay = (CheckBox) convertView.findViewById(R.id.chk_wallet_pay);
			mHolder.img_wallet_pay = (ImageView) convertView.findViewById(R.id.img_wallet_pay);
			mHolder.rl_wallet_pay = (RelativeLayout) convertView.findViewById(R.id.rl_wallet_pay);
			mHolder.tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
			mHolder.tv = (TextView) convertView.findViewById(R.id.tv);
			mHolder.tv_showParaval = (TextView) convertView.findViewById(R.id.tv_showParaval);
			convertView.setTag(mHolder);
		}else
			mHolder = (MyHolder) convertView.getTag();
		
		mHolder.tv_wallet.setText(""+listData.get(position).getType_name());
		
		if(null==listData.get(position).getType_msg() || listData.get(position).getType_msg().isEmpty()){
			// INVISIBLE rather than GONE keeps the message's space, so rows with and without a
			// message stay the same height.
			mHolder.tv_msg.setVisibility(TextView.INVISIBLE);
		}else{
			mHolder.tv_msg.setVisibility(TextView.VISIBLE);
			mHolder.tv_msg.setText(""+listData.get(position).getType_msg());
		}
		
		/** 钱包支付时显示可用金额*/
		if(listData.get(position).getType_code().equals("6")){
			// Only the visibility of the available-amount view is switched here; its text is not
			// set by this adapter.
			mHolder.tv_payWalletPrice.setVisibility(TextView.VISIBLE);
		}else{
			mHolder.tv_payWalletPrice.setVisibility(TextView.GONE);
		}
			
		
		/** 设置当前支付方式的选中状态*/
		if(OilPaymentTypeChooseActivity.oPosition.equals(String.valueOf(position))){
			// oPosition is compared as a string, so for example oPosition "2" ticks the third row
			// and every other row is unticked.
			mHolder.chk_wallet_pay.setChecked(true);
		}else{
			mHolder.chk_wallet_pay.setChecked(false);
		}
		
		/**
		 * 设置显示代金券，钱包，微信，支付宝，银行卡等图标
		 * */
		if(listData.get(position).getType_code().equals("1")){ //支付宝
			// Each listed code has its own drawable; any other code sets resource 0, which clears
			// the background so a recycled row does not keep the previous row's icon.
			mHolder.img_wallet_pay.setBackgroundResource(R.drawable.icon_0075);
		}else if(listData.get(position).getType_code().equals("2")){//微信
			mHolder.img_wallet_pay.setBackgroundResource(R.drawable.icon_0076);
		}else if(listData.get(position).getType_code().equals("3")){//银联
			mHolder.img_wallet_pay.setBackgroundResource(R.drawable.icon_0074);
		}else if(listData.get(position).getType_code().equals("4")){//快钱
			mHolder.img_wallet_pay.setBackgroundResource(R.drawable.icon_0072);
		}else if(listData.get(position).getType_code().equals("6")){//钱包
			mHolder.img_wallet_pay.setBackgroundResource(R.drawable.wallet_icon);
		}else if(listData.get(position).getType_code().equals("0")){//代金券
			mHolder.img_wallet_pay.setBackgroundResource(R.drawable.cb_bank_icon);
		}else{
			mHolder.img_wallet_pay.setBackgroundResource(0);
		}
		
		/** 类型为31的时候，加油卡说明显示*/
		if(listData.get(position).getType_code().equals("31")){
			// Both the rule link and the rule label appear only together and only for type "31".
			mHolder.tv_showParaval.setVisibility(TextView.VISIBLE);
			mHolder.tv.setVisibility(TextView.VISIBLE);
		}else{
			mHolder.tv_showParaval.setVisibility(TextView.GONE);
			mHolder.tv.setVisibility(TextView.GONE);
		}
			
		
		// The listener is set again on each bind, and every click sends a new request; the rules
		// text is not cached between clicks.
		mHolder.tv_showParaval.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getParavalTask();//获取加油卡说明
			}
		});
		
		return convertView;
	}
	
	/** 获取加油卡规则的接口*/
		private void getParavalTask(){
			// The request body is {"code":"QUICK_PAYMENT_RULE"}; with a literal key and value this
			// put does not throw in practice.
			JSONObject params = new JSONObject();
			try {
				params.put("code", "QUICK_PAYMENT_RULE");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			L.e(params.toString()+"   ----");
			// Volley delivers onResponse on the main thread, which is why the dialog can be built
			// and shown directly inside it.
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
					Method.POST, Constants.paraval(), params, new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject jsonObject) {
							L.e(jsonObject.toString()+"   ----");
							
							try {
								// A reply whose code is not "0000" shows nothing; a reply missing
								// the code or data field throws JSONException, which is caught
								// below and only printed.
								if(jsonObject.getString("code").equals("0000")){
									String rechargeTips = jsonObject.getString("data");
								    	try {
								    		JSONObject info = new JSONObject();
											info.put("info",rechargeTips);
											info.put("ok","确定");
											info.put("cancle", "取消");
											info.toString();
								    		// The dialog receives only the data string; both of
								    		// its buttons simply dismiss it.
								    		final ParavalDialog td = new ParavalDialog(context, R.style.exitDialog,rechargeTips);
								    		td.show();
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
							// A failed request is only logged, so the user sees no dialog and no
							// error.
							L.e(error.getMessage()+"   --------error");
						}
					}) {

				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					// Both the request and the reply are declared as JSON in UTF-8.
					HashMap<String, String> headers = new HashMap<String, String>();
					headers.put("Accept", "application/json");
					headers.put("Content-Type", "application/json; charset=UTF-8");
					return headers;
				}
			};
			// The request runs on the application-wide queue and is not cancelled when this
			// adapter or its screen goes away.
			Application.getInstance().getRequestQueue().add(jsonObjectRequest);
		}

	/**
	 * Caches the row's views so that getView calls findViewById only when a row is first inflated.
	 */
	private class MyHolder {
		TextView tv_wallet;//钱包栏
		TextView tv_chargetips;//钱包功能提示
		CheckBox chk_wallet_pay;//钱包是否选择支付
		ImageView img_wallet_pay;//钱包图片
		RelativeLayout rl_wallet_pay;//钱包布局
		TextView tv_msg;//--限微信、银联...   ----可使用1张
		TextView tv_payWalletPrice;//可用钱包多少钱
		TextView tv_showParaval;//显示加油卡支付说明规则
		TextView tv;//支付说明规则
	}
}
