/*
 * Shows a paged grid of goods fetched from the server and opens a goods detail screen when a cell
 * is tapped. onCreate binds the views and builds the adapter over goodsList through initGoodsGrid.
 * It then calls loadGoods, which posts siteId and page and, on a "0000" code, appends one map per
 * returned item to goodsList before notifying the adapter. Pull-up load-more raises page before
 * calling loadGoods, and a failed request lowers it again; pull-down refresh only closes its
 * indicator after five seconds. A loading dialog is shown for each request and hidden on response,
 * on error and in onPause.
 */
package com.zalbenia.android.jscf.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.GoodsListAdapter2;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.MustBuyGoodsListHttpResponse;
import com.zalbenia.android.jscf.response.MustBuyGoodsListHttpResponse02;
import com.zalbenia.android.jscf.utils.CommonUtils;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.PullToRefreshLayout;
import com.zalbenia.android.jscf.view.PullableGridView;
import com.zalbenia.android.jscf.view.ToastUtil;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @类名称 MustBuyActivity
 * @类描述 非常值得买
 * 
 */
public class MustBuyActivity extends MyBaseActivity implements
		View.OnClickListener {
	/**
	 * One map per goods item, appended in the order the server returns them. The item click casts
	 * the "goods_id" value to Integer, so it has to be stored as one.
	 */
	ArrayList<HashMap<String, Object>> goodsList;
	/**
	 * Built over goodsList in initGoodsGrid; loadGoods calls notifyDataSetChanged after appending
	 * so the grid shows the new rows.
	 */
	GoodsListAdapter2 goodsAdapter;

	PullableGridView goodsGrid;
	// 返回
	private ImageButton backButton;

	LinearLayout emptyLayout;
	LinearLayout reloadLayout;
	LinearLayout serviceLayout;
	
	private ToastUtil loadingToast;
	
	/**
	 * Page number sent with each request; it starts at 1 and grows with each load-more (a failed
	 * one steps it back), since pull-down refresh never resets it.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除actionBar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置content
		setContentView(R.layout.activity_must_buy);

		// This layout's pull gestures drive paging through GoodsRefreshListener.
		PullToRefreshLayout ptrl = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		ptrl.setOnRefreshListener(new GoodsRefreshListener());

		goodsGrid = (PullableGridView) findViewById(R.id.goods_grid);

		backButton = (ImageButton) findViewById(R.id.btn_back);
		
		emptyLayout = (LinearLayout) findViewById(R.id.ll_data_null);
		reloadLayout = (LinearLayout) findViewById(R.id.ll_reload);
		serviceLayout = (LinearLayout) findViewById(R.id.ll_service_setting);
		
		// 商品列表
		initGoodsGrid();
		// Requests the first page while page is still 1. The grid and goodsList must already exist
		// because the response appends to them.
		loadGoods();
		
		// 事件绑定
		bindListeners();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Closes the loading dialog when the activity leaves the foreground, for example when a
		// detail screen opens while a request is still running.
		hideLoading();
	}
	
	/**
	 *  加载商品数据
	 *	
	 */
	private void loadGoods() {
		// Each request shows the dialog, and both the success and the error listener call
		// hideLoading, so it closes whatever the outcome.
		showLoading();
		
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("siteId", ApiConfig.clientType);
			jsonObject.put("page", page);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		LogUtils2.DebugLog.logVerbose(jsonObject.toString() + "   ----");
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
				ApiConfig.intoStoreToBuyListUrl(), jsonObject,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						LogUtils2.DebugLog.logVerbose(response.toString() + "        -----");

						MustBuyGoodsListHttpResponse mustBuyResponse = JsonUtils
								.fromJson(response.toString(),
										MustBuyGoodsListHttpResponse.class);
						// Only the code "0000" counts as success; any other code is handled like a
						// failed page.
						String state = mustBuyResponse.getCode();

						hideLoading();
						if (state.equals("0000")) {

							emptyLayout.setVisibility(View.GONE);
							
							// Rows are appended rather than replacing goodsList, so page 2 follows
							// page 1 in the grid.
							LinkedList<MustBuyGoodsListHttpResponse02> mustBuyList = mustBuyResponse
									.getData().getList();
							// 返回的数据为0
							if (mustBuyList.size() == 0) {
								// An empty page only shows a toast; rows already loaded stay in
								// the grid.
								showToast(MustBuyActivity.this.getResources().getString(R.string.no_goods_status));
							}

							for (int i = 0; i < mustBuyList.size(); i++) {
								// 创建一个Map
								HashMap<String, Object> item = new HashMap<String, Object>();

								item.put("goodsName", mustBuyList.get(i).getGoods_name());
								item.put("rate", mustBuyList.get(i).getRate());
								item.put("maxPrice", mustBuyList.get(i).getMaxPrice());
								item.put("stocks", mustBuyList.get(i).getStocks());
								// A null or empty picture is stored as an empty string, so the
								// "big_pic" key is set for every item.
								if (mustBuyList.get(i).getBig_pic() != null
										&& !"".equals(mustBuyList.get(i).getBig_pic())) {
									item.put("big_pic", mustBuyList.get(i).getBig_pic());
								} else {
									item.put("big_pic", "");
								}
								item.put("minPrice", mustBuyList.get(i).getMinPrice());
								item.put("goods_id", mustBuyList.get(i).getGoods_id());
								item.put("bargainFlag", mustBuyList.get(i).getBargainFlag());
								item.put("bargainMsg", mustBuyList.get(i).getBargainMsg());
								goodsList.add(item);
							}
							goodsAdapter.notifyDataSetChanged();

						} else {
							// Steps back so the next load-more asks for the same page again: if
							// page 3 fails, page becomes 2 and the next pull requests 3. Page 1 is
							// never lowered.
							if (page > 1) page--;
							emptyLayout.setVisibility(View.VISIBLE);
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtils2.DebugLog.logVerbose(error.getMessage()+ "   --------error");
						if (page > 1) page--;
						
						hideLoading();

						// Only timeouts, missing connections and server errors show the empty
						// layout; other error types just close the dialog.
						if (error instanceof TimeoutError) {
							LogUtils2.DebugLog.logVerbose("超时啦-------------------------------------");
							emptyLayout.setVisibility(View.VISIBLE);
						} else if (error instanceof NoConnectionError) {
							LogUtils2.DebugLog.logVerbose("当前没有网络连接-------------------------------------");
							emptyLayout.setVisibility(View.VISIBLE);
						} else if (error instanceof ServerError) {
							LogUtils2.DebugLog.logVerbose("服务器异常，请稍后重试-------------------------------------");
							emptyLayout.setVisibility(View.VISIBLE);
						}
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
		// Volley runs the request on its own queue, so this call returns at once and the listeners
		// run later.
		Application.getInstance().getRequestQueue().add(request);
	}

	/**
	 * 下拉刷新
	 * 
	 * */
	class GoodsRefreshListener implements PullToRefreshLayout.OnRefreshListener {
		/**
		 * Refresh fetches nothing: a Handler sends itself a message after 5000 ms, and the
		 * message's only effect is finishRefresh(0) on the layout.
		 */
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// 千万别忘了告诉控件刷新完毕了哦！
					pullToRefreshLayout
							.finishRefresh(0);
				}
			}.sendEmptyMessageDelayed(0, 5000);
		}

		/**
		 * page is raised before loadGoods so the request carries the next page number.
		 * finishLoadMore runs right away, before the response arrives.
		 */
		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			// 加载操作
			page++;
			loadGoods();
			
			pullToRefreshLayout
			.finishLoadMore(0);
		}
	}

	/**
	 * 初始化商品列表
	 * 
	 */
	private void initGoodsGrid() {
		goodsList = new ArrayList<HashMap<String, Object>>();
				
		goodsAdapter = new GoodsListAdapter2(this, goodsList);
		goodsGrid.setAdapter(goodsAdapter);
	}

	/**
	 * 事件绑定
	 * 
	 */
	private void bindListeners() {
		backButton.setOnClickListener(this);
		// 重新加载
		reloadLayout.setOnClickListener(this);
		// 设置网络
		serviceLayout.setOnClickListener(this);
		
		
		goodsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// position is used as an index into goodsList, so it relies on the adapter showing
				// goodsList in the same order.
				int goodsId = (Integer) goodsList.get(position)
						.get("goods_id");
				Intent intent = new Intent(MustBuyActivity.this,
						GoodsDetailActivity.class);
				// The id is passed as a String extra under "goodsId".
				intent.putExtra("goodsId", "" + goodsId);
				startActivity(intent);
			}

		});
	}
	
	private void showLoading() {
		// DialogManager can return null, and show is called only when a dialog came back.
		Dialog dialog = DialogManager.showLoadingDialog(MustBuyActivity.this);
		if( null != dialog ){
			dialog.show();
		}
	}
	
	/**
	 * 隐藏对话框
	 * 
	 */
	private void hideLoading() {
		DialogManager.dismissLoadingDialog();
	}
	
	
	/**
	 * toast提示方法
	 *
	 */
	private void showToast(String msg) {
		// Any previous toast is reset before a new one is shown for 1000 ms.
		if (loadingToast != null) {
			loadingToast.reset();
		}
		loadingToast = ToastUtil.show(MustBuyActivity.this, msg, 1000);
		ToastUtil.cancel();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.ll_reload:
			// Retries the current page without changing page.
			loadGoods();
			break;
		case R.id.ll_service_setting:
			CommonUtils.openWirelessSettings(MustBuyActivity.this);
		default:
			break;
		}
	}
	
	
}
