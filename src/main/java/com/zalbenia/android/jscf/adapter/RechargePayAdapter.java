/*
 * Shows payment types as rows with a name, an optional message, an icon chosen by type code, a
 * checkbox and, for one code, a link to a payment rule. The checked state is not stored here; it
 * is read from the static RechargePayActivity.payIndex on every bind. To move the check, the
 * activity must change that value and redraw the list. Tapping the rule link calls
 * loadPaymentRule, which posts a JSON query through the app's shared Volley queue and shows the
 * returned text in a ConfirmDialog.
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

import com.zalbenia.android.jscf.activity.RechargePayActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.PayListVo;
import com.zalbenia.android.jscf.utils.ConfirmListener;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.ConfirmDialog;
import com.netease.demo.live.R;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists payment types; the checked row is whichever index RechargePayActivity.payIndex
 * holds as a String.
 */
public class RechargePayAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<PayListVo> payList;
	/**
	 * Shared by all getView calls and overwritten by each one, so it refers only to the row
	 * currently being bound.
	 */
	PayTypeViewHolder holder;

	public RechargePayAdapter(Context context, ArrayList<PayListVo> payList) {
		this.context = context;
		this.payList = payList;
	}

	@Override
	public int getCount() {
		return payList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself boxed as an Integer, not the PayListVo; callers that need
		// the entry must index payList.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final View view;
		if (convertView == null) {
			view = LayoutInflater.from(this.context).inflate(R.layout.item_recharge_pay, null);
			holder = new PayTypeViewHolder();
			holder.typeName = (TextView) view.findViewById(R.id.name);
			holder.extraTag = (TextView) view.findViewById(R.id.extratag);
			holder.labelText = (TextView) view.findViewById(R.id.label_tag);
			holder.selectBox = (CheckBox) view.findViewById(R.id.check_box);
			holder.icon = (ImageView) view.findViewById(R.id.icon);
			holder.container = (RelativeLayout) view.findViewById(R.id.container);
			holder.msgText = (TextView) view.findViewById(R.id.tv_pay_name_tip);
			holder.hintText = (TextView) view.findViewById(R.id.tv);
			holder.ruleLink = (TextView) view.findViewById(R.id.tv_pay_link);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (PayTypeViewHolder) view.getTag();
		}
		// Prefixing "" turns the value into a String, so a null name is shown as the text null.
		holder.typeName.setText("" + payList.get(position).getType_name());
		// 消息
		if (payList.get(position).getType_msg() != null && !payList.get(position).getType_msg().isEmpty()) {
			// A message appears only when it is non-null and non-empty; INVISIBLE keeps its space
			// so row heights stay the same.
			holder.msgText.setVisibility(View.VISIBLE);
			holder.msgText.setText("" + payList.get(position).getType_msg());
		} else {
			holder.msgText.setVisibility(View.INVISIBLE);
		}

		// 标签
		if (payList.get(position).getType_code().equals("6")) {
			// Only type code "6" shows the extra tag. getType_code is called here and below
			// without a null check, so a null code throws NullPointerException.
			holder.extraTag.setVisibility(View.VISIBLE);
		} else {
			holder.extraTag.setVisibility(View.GONE);
		}

		// payIndex is compared as text, e.g. "2" checks only the third row. Both branches set the
		// box because a recycled row may still carry the previous row's check.
		if (RechargePayActivity.payIndex.equals(String.valueOf(position))) {
			holder.selectBox.setChecked(true);
		} else {
			holder.selectBox.setChecked(false);
		}
		// Codes "1", "2", "3", "4", "6" and "0" each set one icon drawable. Any other code, such
		// as "31", sets none, so the icon keeps whatever background the recycled row last had.
		if (payList.get(position).getType_code().equals("1")) {
			holder.icon.setBackgroundResource(R.drawable.ic_pay_alipay);
		} else if (payList.get(position).getType_code().equals("2")) {
			holder.icon.setBackgroundResource(R.drawable.ic_pay_wechat);
		} else if (payList.get(position).getType_code().equals("3")) {
			holder.icon.setBackgroundResource(R.drawable.ic_pay_union);
		} else if (payList.get(position).getType_code().equals("4")) {
			holder.icon.setBackgroundResource(R.drawable.ic_pay_offline);
		} else if (payList.get(position).getType_code().equals("6")) {
			holder.icon.setBackgroundResource(R.drawable.ic_pay_balance);
		} else if (payList.get(position).getType_code().equals("0")) {
			holder.icon.setBackgroundResource(R.drawable.ic_pay_card);
		}

		// Only code "31" shows the rule link and its hint; every other code hides both with GONE
		// so they take no space.
		if (payList.get(position).getType_code().equals("31")) {// 显示快捷支付规则
			holder.ruleLink.setVisibility(View.VISIBLE);
			holder.hintText.setVisibility(View.VISIBLE);
		} else {
			holder.ruleLink.setVisibility(View.GONE);
			holder.hintText.setVisibility(View.GONE);
		}

		// The listener is attached on every row, but it can be tapped only where the link is
		// visible.
		holder.ruleLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadPaymentRule();
			}
		});

		return view;
	}

	/**
	 * Sends {"code":"QUICK_PAYMENT_RULE"} as a POST body to ApiConfig.paravalCheckUrl(). A
	 * JSONException from put is only printed, and the request is still sent.
	 */
	private void loadPaymentRule() {
		JSONObject params = new JSONObject();
		try {
			params.put("code", "QUICK_PAYMENT_RULE");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtils2.DebugLog.logVerbose(params.toString() + "   ----");
		// A POST with the JSON body.
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.paravalCheckUrl(), params, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				LogUtils2.DebugLog.logVerbose(response.toString() + "   ----");
				try {
					// On code "0000" the "data" string becomes the dialog text, and any other code
					// shows nothing. A response without "code" or "data" throws a JSONException,
					// which is printed.
					if (response.getString("code").equals("0000")) {
						String info = response.getString("data");
						try {
							JSONObject jsonRequest = new JSONObject();
							jsonRequest.put("info", info);
							jsonRequest.put("ok", "确定");
							jsonRequest.put("cancle", "取消");

							jsonRequest.toString();
							// Both confirm and cancel only dismiss the dialog.
							final ConfirmDialog dialog = new ConfirmDialog(context, R.style.CommonDialogStyle, info);
							dialog.show();
							dialog.setListener(new ConfirmListener() {
								@Override
								public void onConfirm() {
									dialog.dismiss();
								}

								@Override
								public void onCancel() {
									dialog.dismiss();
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
				// Failures are only logged, so the user sees no dialog and no message.
				LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// Declares a JSON body and a JSON reply, with the body encoded as UTF-8.
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type", "application/json; charset=UTF-8");
				return headers;
			}
		};
		// Volley runs the request off the main thread and delivers both callbacks on the main
		// thread, where the dialog is created and shown.
		Application.getInstance().getRequestQueue().add(jsonObjectRequest);
	}

	private class PayTypeViewHolder {
		CheckBox selectBox;
		TextView labelText;
		TextView typeName;
		ImageView icon;
		RelativeLayout container;
		TextView extraTag;
		TextView msgText;
		TextView hintText;
		TextView ruleLink;
	}
}
