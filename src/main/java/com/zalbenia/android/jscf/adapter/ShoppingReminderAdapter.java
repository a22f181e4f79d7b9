/*
 * Lists shopping notices, one per NoticeTypeListDetialsVo, each showing the release time and the
 * purchase text with an orange underlined link label, rendered as HTML. Tapping the text opens
 * DaiGouOrderDetailActivity and passes the row's purchase id as the "orderId" extra. Rows are
 * recycled through a holder stored in the view tag. clearOneMessageData builds a JSON POST with
 * the member id, notice message id and site id and queues it on the application's Volley request
 * queue. Its response is parsed into MessageDataVo and its code compared with "0000".
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.DaiGouOrderDetailActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.constant.Constants;
import com.zalbenia.android.jscf.response.MessageDataVo;
import com.zalbenia.android.jscf.response.NoticeTypeListDetialsVo;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.logs.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingReminderAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<NoticeTypeListDetialsVo> listData;
	/**
	 * Holder of the row being bound, replaced on each getView call.
	 */
	MyHolder mHolder;
	public ShoppingReminderAdapter(Context context,
			ArrayList<NoticeTypeListDetialsVo> listData) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shopping_reminder_items, null);
			mHolder = new MyHolder();
			mHolder.tv_realseTime = (TextView) convertView.findViewById(R.id.tv_realseTime);
			mHolder.tv_consCont = (TextView) convertView.findViewById(R.id.tv_consCont);
			convertView.setTag(mHolder);
		} else {
			mHolder = (MyHolder) convertView.getTag();
		}
		mHolder.tv_realseTime.setText(""+listData.get(position).getReleaseTime());
		// The link label is appended as HTML markup, which is why Html.fromHtml is needed below; a
		// null purchase text becomes the word "null" before the label.
		String consCont = listData.get(position).getPurchCont()+"<font color='#ff4e00'><u>立即查看>></u></font>";
		mHolder.tv_consCont.setText(Html.fromHtml(consCont));
		listData.get(position).getNoticeMsgId();
		// Captured as final so that the click listener, created anew on every bind, opens the
		// order of this position even after the view has been recycled.
		final String orderId = listData.get(position).getPurchId();
		mHolder.tv_consCont.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,DaiGouOrderDetailActivity.class);
				// "" + orderId makes the extra a String, which is "null" when the bean has no id.
				intent.putExtra("orderId",""+orderId);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	

	/**
	 * 清理一条通知消息
	 */
	private void clearOneMessageData(String msgId) {
		// The body is a JSON object; a JSONException from put is only printed, and the request is
		// still sent with whatever fields were added.
		JSONObject params = new JSONObject();
		try {
			params.put("memberId",""+ Application.getInstance().getMemberId());
			params.put("noticeMsgId",""+msgId);
			params.put("siteId",Constants.SITE_ID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		L.e(params.toString() + "   ----");
		// Volley sends params as the JSON body to the URL from
		// Constants.CLEAR_ONE_MESSAGE_DETIAL_SERVER_URL() and delivers both callbacks on the main
		// thread.
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Constants.CLEAR_ONE_MESSAGE_DETIAL_SERVER_URL(), params,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject result) {
						L.e(result.toString() + "        -----");
						// The raw JSON is mapped onto MessageDataVo through JsonUtils so the
						// result code can be read.
						MessageDataVo base = JsonUtils.fromJson(result.toString(), MessageDataVo.class);
						String code = base.getCode();
						if (code.equals("0000")) {
							
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Failures are only logged; nothing is retried or shown to the user.
				L.e(error.getMessage() + "   --------error");
			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type", "application/json; charset=UTF-8");
				return headers;
			}
		};
	
		Application.getInstance().getRequestQueue().add(request);
	}	
	private class MyHolder {
		TextView  tv_realseTime,tv_consCont;
	}
}
