/*
 * Shows a paged list of red-bag entries of one fixed type fetched from the server, with an
 * empty-state panel when the first page has none. loadRedBags posts the type, page index, member
 * channel and site id as JSON through the application's Volley queue. Its success callback either
 * replaces the list and adapter on a first load, or appends to the shared redBags list on a
 * load-more. onLoadMore bumps pageIndex and sets isLoadingMore before calling loadRedBags, and
 * both failure paths step pageIndex back so the next pull asks for the same page.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.RedBagAdapter2;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.MyRedBagDetialsVo_284;
import com.zalbenia.android.jscf.response.MyRedBagVo_284;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchRedBagHistoryActivity extends BaseActivity {

	private TextView titleText;
	private ImageButton backButton;
	private RelativeLayout useRedBagLayout;
	private XListView listView;
	private LinearLayout emptyLayout,ruleLayout;
	private RedBagAdapter2 adapter;
	private boolean isLoadingMore = false;
	/**
	 * Backs the adapter. It is replaced wholesale by a first successful load and appended to on
	 * later pages, so the list and adapter are swapped together.
	 */
	private ArrayList<MyRedBagDetialsVo_284> redBags = new ArrayList<>();
	/**
	 * Sent as the request's type and handed to RedBagAdapter2. It is never reassigned, so this
	 * screen only requests this one type.
	 */
	private String redBagType = "4";
	/**
	 * Zero-based page counter sent with each request. It only moves forward in onLoadMore and back
	 * on a failed load-more.
	 */
	private int pageIndex = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_search_redbag_history;
	}

	@Override
	protected void initView() {
		TextView centerTitle = (TextView) findViewById(R.id.titlebar_center_textview);
		titleText = (TextView) findViewById(R.id.title);
		backButton = (ImageButton) findViewById(R.id.btn_back);
		ImageView line = (ImageView) findViewById(R.id.iv_line);
		useRedBagLayout = (RelativeLayout) findViewById(R.id.to_use_redbag);
		listView = (XListView) findViewById(android.R.id.list);
		emptyLayout = (LinearLayout) findViewById(R.id.doword_layout);
		ruleLayout = (LinearLayout) findViewById(R.id.redbag_rule_layout);
		// INVISIBLE rather than GONE, so the view still takes up its space in the layout. Its
		// click listener below is wired either way.
		useRedBagLayout.setVisibility(View.INVISIBLE);
		
		useRedBagLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SearchRedBagHistoryActivity.this, ToUseRedBagActivity.class);
				startActivity(intent);
			}
		});
		ruleLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SearchRedBagHistoryActivity.this,OtherStaticWebViewActivity.class);
				intent.putExtra("staticUrl", ApiConfig.redPacketUrl);
				startActivity(intent);
			}
		});

	}

	@Override
	protected void initData() {
		loadRedBags();
	}

	private void loadRedBags(){
		// The loading dialog is dismissed at the end of the success callback and in the error
		// callback, so each request path ends by closing it.
		DialogManager.showLoadingDialog(activity).show();
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("type", redBagType);
			jsonObj.put("page", pageIndex);
			jsonObj.put("memberId", "" + Application.getInstance().getChannel());
			jsonObj.put("siteId", ApiConfig.clientType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DebugLog.logVerbose(jsonObj.toString()+"   ----");
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.myRedbagListUrl(),
				jsonObj,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						DebugLog.logVerbose(response.toString()+"        -----");
						MyRedBagVo_284 responseBagVo = JsonUtils.fromJson(response.toString(), MyRedBagVo_284.class);
						String code = responseBagVo.getCode();
						// Only "0000" counts as success. Any other code shows the server's message
						// instead.
						if (code.equals("0000")) {
							listView.setVisibility(View.VISIBLE);
							// Load-more appends to the existing list and notifies the adapter. An
							// empty page only tells the user there is nothing more and leaves the
							// list as it is.
							if (isLoadingMore) {
								if (responseBagVo.getData().size() == 0) {
									showToast(getResources().getString(R.string.no_goods_more_prompt));
								} else {
									redBags.addAll(responseBagVo.getData());
									adapter.notifyDataSetChanged();
								}
							} else {
								// First load with no rows: the empty-state panel replaces the
								// list, but an adapter is still built over the empty list so a
								// later append has one to notify.
								if (responseBagVo.getData().size() == 0) {
									emptyLayout.setVisibility(View.VISIBLE);
									listView.setVisibility(View.GONE);
									redBags = responseBagVo.getData();
									adapter = new RedBagAdapter2(activity, redBags,redBagType);
									listView.setAdapter(adapter);
								} else {
									emptyLayout.setVisibility(View.GONE);
									listView.setVisibility(View.VISIBLE);
									redBags = responseBagVo.getData();
									adapter = new RedBagAdapter2(activity, redBags,redBagType);
									listView.setAdapter(adapter);
								}
							}
						}else {
							// Undoes the increment from onLoadMore so the next pull requests the
							// same page again. The pageIndex > 0 guard keeps it from going
							// negative; for example, a failed page 1 goes back to 0.
							if (isLoadingMore && pageIndex > 0) {
								pageIndex--;
							}
							showToast(responseBagVo.getMsg());
						}
						DialogManager.dismissLoadingDialog();
					}

				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				DebugLog.logVerbose(error.getMessage()+"   --------error");
				if (isLoadingMore && pageIndex > 0) {
					pageIndex--;
				}
				showToast(getResources().getString(R.string.network_error));
				DialogManager.dismissLoadingDialog();
			}
		}){
			// Request headers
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

	@Override
	protected void setListeners() {
		titleText.setText("已过期非油券");
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				listView.setRefreshTime(DateFormat.format("yyyy-MM-dd kk:mm:ss", System.currentTimeMillis()).toString());
				listView.stopRefresh();
			}

			@Override
			public void onLoadMore() {
				listView.stopLoadMore();
				// The footer is stopped first, so it resets even when no request is made. Another
				// page is only requested once at least 10 rows are held; with 7 rows the pull just
				// stops and pageIndex stays put.
				if (redBags.size() >= 10) {
					pageIndex++;
					isLoadingMore = true;
					loadRedBags();
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
