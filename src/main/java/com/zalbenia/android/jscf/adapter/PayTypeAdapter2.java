/*
 * Lists payment methods in a ListView, one row per PayListVo, showing a name, an icon, an optional
 * message and a check box. One method code also shows a link that fetches and displays rule text.
 * The checked row is the one whose position equals the static selectedPayIndex string in
 * OilPaymentTypeChooseActivity. That activity therefore owns the selection and must refresh the
 * adapter when it changes. Tapping the link posts a fixed code to the parameter endpoint with
 * Volley; a "0000" reply shows its data string in a ConfirmDialog whose two buttons both dismiss
 * it. Failures are only logged.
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
import com.zalbenia.android.jscf.activity.OilPaymentTypeChooseActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.PayListVo;
import com.zalbenia.android.jscf.utils.ConfirmListener;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.ConfirmDialog;
import com.netease.demo.live.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayTypeAdapter2 extends BaseAdapter {
	private Context context;
	ViewHolder holder;
    private ArrayList<PayListVo> items;
	
	public PayTypeAdapter2(Context context, ArrayList<PayListVo> items) {
		super();
		this.context = context;
	    this.items = items;
	    
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.pay_type_item, null);
			holder = new ViewHolder();

			holder.tvName = (TextView)convertView.findViewById(R.id.tv_name);
			holder.tvTag = (TextView)convertView.findViewById(R.id.tv_tag);
			holder.tvSubtitle = (TextView)convertView.findViewById(R.id.tv_subtitle);
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.checkbox);
			holder.imgIcon = (ImageView)convertView.findViewById(R.id.img_icon);
			holder.layoutRoot = (RelativeLayout)convertView.findViewById(R.id.layout_pay_type);
			holder.tvMessage = (TextView)convertView.findViewById(R.id.tv_message);
			holder.tvRuleTip = (TextView)convertView.findViewById(R.id.tv);
			holder.tvRuleLink = (TextView)convertView.findViewById(R.id.tv_rule_link);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		// Joining with "" turns a null name into the text "null" instead of throwing.
		holder.tvName.setText(""+items.get(position).getType_name());
		// A missing or empty message is hidden with INVISIBLE, which keeps its space in the
		// layout.
		if (items.get(position).getType_msg() == null || items.get(position).getType_msg().isEmpty()) {
			holder.tvMessage.setVisibility(View.INVISIBLE);
		} else {
			holder.tvMessage.setVisibility(View.VISIBLE);
			holder.tvMessage.setText("" + items.get(position).getType_msg());
		}

		// Code "6" shows the extra tag. getType_code must be non-null here and in the checks
		// below.
		if (items.get(position).getType_code().equals("6")) {
			holder.tvTag.setVisibility(View.VISIBLE);
		} else {
			holder.tvTag.setVisibility(View.GONE);
		}

		if (OilPaymentTypeChooseActivity.selectedPayIndex.equals(String.valueOf(position))) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}

		// Codes "0" to "4" and "6" each map to an icon. Any other code, such as "31", sets no
		// icon, so a recycled row keeps whatever icon it showed before.
		if (items.get(position).getType_code().equals("1")) {
			holder.imgIcon.setBackgroundResource(R.drawable.icon_ali);
		} else if (items.get(position).getType_code().equals("2")) {
			holder.imgIcon.setBackgroundResource(R.drawable.icon_wx);
		} else if (items.get(position).getType_code().equals("3")) {
			holder.imgIcon.setBackgroundResource(R.drawable.icon_yl);
		} else if (items.get(position).getType_code().equals("4")) {
			holder.imgIcon.setBackgroundResource(R.drawable.icon_bank_card);
		} else if (items.get(position).getType_code().equals("6")) {
			holder.imgIcon.setBackgroundResource(R.drawable.icon_pay_anthor);
		} else if (items.get(position).getType_code().equals("0")) {
			holder.imgIcon.setBackgroundResource(R.drawable.aloneiconp);
		}

		// Only code "31" shows the rule tip and its link; every other code hides both.
		if (items.get(position).getType_code().equals("31")) {
			holder.tvRuleLink.setVisibility(View.VISIBLE);
			holder.tvRuleTip.setVisibility(View.VISIBLE);
		} else {
			holder.tvRuleLink.setVisibility(View.GONE);
			holder.tvRuleTip.setVisibility(View.GONE);
		}
		// The listener is attached to every row, even where the link is hidden, and does not
		// depend on the position.
		holder.tvRuleLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				fetchQuickPaymentRule();
			}
		});

		return convertView;
	}

	private void fetchQuickPaymentRule() {
		JSONObject params = new JSONObject();
		try {
			// The server is asked for the parameter stored under this fixed code.
			params.put("code", "QUICK_PAYMENT_RULE");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtils2.DebugLog.logVerbose(params.toString() + "   ----");
		JsonObjectRequest jsonObjectRequest =
				new JsonObjectRequest(Request.Method.POST, ApiConfig.paravalCheckUrl(), params,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(final JSONObject response) {
								LogUtils2.DebugLog.logVerbose(response.toString() + "   ----");
								try {
									// Only a "0000" code opens the dialog. A reply without code or
									// data throws JSONException, which the outer catch prints.
									if (response.getString("code").equals("0000")) {
										String data = response.getString("data");
										try {
											JSONObject params = new JSONObject();
											params.put("info", data);
											params.put("ok", "确定");
											params.put("cancle", "取消");
											params.toString();

											// The returned data string becomes the dialog's
											// content as it is.
											final ConfirmDialog dialog = new ConfirmDialog(context, R.style.ConfirmDialog, data);
											dialog.show();
											// The listener is attached after show(); both choices
											// simply close the dialog.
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
						LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
					}
				}) {
			// Overriding the headers makes the request declare a UTF-8 JSON body and ask for JSON
			// back.
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError
			{
				HashMap<String,String> mHeaders = new HashMap<>();
				mHeaders.put("Accept","application/json");
				mHeaders.put("Content-Type", "application/json; charset=UTF-8");
				return mHeaders;
			}
		};
		Application.getInstance().getRequestQueue().add(jsonObjectRequest);
	}

	private class ViewHolder {
		RelativeLayout layoutRoot;
		TextView tvName;
		TextView tvTag;
		TextView tvSubtitle;
		TextView tvMessage;
		TextView tvRuleTip;
		TextView tvRuleLink;
		CheckBox checkBox;
		ImageView imgIcon;
		
	}

}
