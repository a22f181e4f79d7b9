/*
 * Shows a paged list of notices whose type code arrives in the intent extra "type_code".
 * siteNoticePage posts the type, page number, member id and site id. On the first load it replaces
 * msgArrayList with the reply's list and builds a new adapter around it. Later loads, started from
 * the list's pull-to-load callback, append to that same list and notify the adapter. pageNo,
 * isMore, msgArrayList and adapter are shared between the load-more callback and the response
 * handlers. A failed load-more rolls pageNo back so the same page is asked for again.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.PurchaseNoticeAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.NoticeTypeDetialVo;
import com.zalbenia.android.jscf.response.NoticeTypeListDetialsVo;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.ToastUtil;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import lib.ui.framework.model.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc: 消息
 */
public class ShoppingRemindersActivity extends MyBaseActionBarActivity {

	@ViewInject(name="btn_back")
	private ImageButton btn_back;
	/**
	 * Read from the "type_code" extra in initData. The extra must be present, because initData
	 * calls equals on it.
	 */
	private String noticeType;// 公告类型
	@ViewInject(name = "tv_top_title")
	private TextView top_title;
	private XListView xListView;
	private PurchaseNoticeAdapter adapter;
	/**
	 * Set to true on the first load-more and never reset in this class. From then on, every reply
	 * is appended rather than replacing the list.
	 */
	private boolean isMore = false;
	/**
	 * One-based page number. A load-more raises it before sending, and a failure lowers it again.
	 * For example, page 1 is shown, load-more sends page 2, and an error sets it back to 1.
	 */
	private int pageNo = 1;
	/**
	 * After the first reply, this holds the same list object as the adapter, which is why addAll
	 * followed by notifyDataSetChanged is enough to show new rows.
	 */
	private ArrayList<NoticeTypeListDetialsVo> msgArrayList = new ArrayList<NoticeTypeListDetialsVo>();

	/**
	 * 获取通知类型公告列表数据
	 */
	private void siteNoticePage() {
		// The dialog is dismissed at the end of both the success and error handlers.
		DialogManager.showLoadingDialog(this).show();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("noticeTypeCode", noticeType);
			jsonObject.put("pageNo", pageNo);
			// Concatenating with "" sends the channel value as a string.
			jsonObject.put("memberId", ""+ Application.getInstance().getChannel());
			jsonObject.put("siteId",ApiConfig.clientType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtils2.DebugLog.logVerbose(jsonObject.toString() + "   ----");
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, ApiConfig.pageNoticeTypeDetailUrl(),
				jsonObject, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						LogUtils2.DebugLog.logVerbose(response.toString()
								+ "        -----");
						NoticeTypeDetialVo josnToObject = JsonUtils.fromJson(
								response.toString(), NoticeTypeDetialVo.class);
						String code = josnToObject.getCode();
						if (code.equals("0000")) {
							if (isMore) {
								// An empty page on load-more only shows a toast; the list and
								// adapter stay as they are.
								if (josnToObject.getData().isEmpty()) {
									showToast(getResources().getString(R.string.toast_no_more_notice));
								} else {
									msgArrayList.addAll(josnToObject.getData());
									adapter.notifyDataSetChanged();
								}
							} else {
								// First load: the reply's list becomes msgArrayList and is handed
								// to a new adapter, which is what the later appends depend on.
								msgArrayList = josnToObject.getData();
								adapter = new PurchaseNoticeAdapter(
										ShoppingRemindersActivity.this,
										msgArrayList);
								xListView.setAdapter(adapter);
							}
						} else {
							showToast(josnToObject.getMsg());
							// Only a load-more advanced pageNo, so only a load-more is rolled back
							// here.
							if (isMore) {
								pageNo--;
							}
						}

						DialogManager.dismissLoadingDialog();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtils2.DebugLog.logVerbose(error.getMessage()
								+ "   --------error");
						showToast(getResources().getString(R.string.toast_request_fail_please_retry));
						if (isMore) {
							pageNo--;
						}
						DialogManager.dismissLoadingDialog();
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
		Application.getInstance().getRequestQueue().add(jsonObjectRequest);
	}

	private ToastUtil toast;

	/**
	 * Resets the previous toast, if any, before showing a new one, and keeps the new one for the
	 * next call.
	 */
	private void showToast(String info){
		if (toast!=null){
			toast.reset();
		}
		toast = ToastUtil.show(ShoppingRemindersActivity.this,info,1000);
		ToastUtil.cancel();
	}

	@Override
	protected void initListener() {
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShoppingRemindersActivity.this.finish();
			}
		});
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		noticeType = intent.getStringExtra("type_code");
		siteNoticePage();
		// Only "ML10001" gets a title from this code; other type codes keep whatever title the
		// layout sets.
		if (noticeType.equals("ML10001")) {
			// 消费提醒
			top_title.setText("消费提醒");
		}
		// Pull-to-load is on and pull-to-refresh is off, so onRefresh only updates the refresh
		// time and stops the header.
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(false);
		xListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				xListView.setRefreshTime((String)DateFormat.format(
						"yyyy-MM-dd kk:mm:ss", System.currentTimeMillis()));
				xListView.stopRefresh();
			}

			@Override
			public void onLoadMore() {
				// The footer is stopped at once, before any request is sent.
				xListView.stopLoadMore();
				// More pages are requested only once the list holds at least 10 items. For
				// example, a first page of 7 rows never triggers a second request.
				if (msgArrayList.size() >= 10) {
					pageNo++;
					isMore = true;
					siteNoticePage();
				}

			}

		});
	}

	@Override
	protected void initView() {
		// The list is looked up by android.R.id.list rather than injected. initData uses
		// xListView, so it relies on this lookup having already run.
		xListView = (XListView) findViewById(android.R.id.list);

	}

	@Override
	protected int getLayoutId() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.app_color_red));

		return R.layout.activity_shopping_reminders;
	}

}
