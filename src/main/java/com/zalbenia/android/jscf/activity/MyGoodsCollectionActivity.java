/*
 * Shows the member's favourite goods as a paged list, fetched by POST from the mark-list endpoint
 * and appended page by page into goodsList. Pulling up to load more raises pageIndex and fetches
 * again; a failed request lowers it back. A "removeCollectGoods" broadcast removes one item
 * locally and asks the server to drop it. The edit button toggles the static isEditMode flag,
 * which onResume clears.
 */
package com.zalbenia.android.jscf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.CollectionGoodsAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.CollectionListGoodsVo;
import com.zalbenia.android.jscf.response.CollectionListVo;
import com.zalbenia.android.jscf.response.SimpleDetialVo;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品收藏夹
 * 
 */
public class MyGoodsCollectionActivity extends BaseActivity {
	private LinearLayout contentLayout;
	private LinearLayout emptyLayout;//空布局
	private ImageButton backButton;
	private Button homeButton;//返回首页
	/**
	 * Static, so it is shared by every instance; set and cleared by the edit button and cleared
	 * again in onResume.
	 */
	public static boolean isEditMode;
	private TextView editButton;//编辑按钮
	/**
	 * Zero-based page number sent to the server, starting at 0 for the first load.
	 */
	private int pageIndex = 0;
	private ArrayList<CollectionListGoodsVo> goodsList;
	/**
	 * Holds the last page returned by the server; its items are copied into goodsList rather than
	 * shown directly.
	 */
	private ArrayList<CollectionListGoodsVo> serverGoods = new ArrayList<CollectionListGoodsVo>();
	private XListView goodsListView;
	private CollectionGoodsAdapter goodsAdapter;
	private String goodsId;
	/**
	 * Cleared when a successful response carries no items, after which load-more only shows a
	 * toast.
	 */
	private boolean hasMorePages = true;

	/**
	 * goodsList is created once and afterwards only added to or removed from; it is the list
	 * handed to the adapter.
	 */
	public MyGoodsCollectionActivity(){
		goodsList = new ArrayList<CollectionListGoodsVo>();
	}


	@Override
	protected int getLayoutId() {
		return R.layout.activity_mygoods_collect;
	}

	@Override
	protected void initView() {
		contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
		emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
		backButton = (ImageButton) findViewById(R.id.ib_back);
		editButton = (TextView) findViewById(R.id.operation_tv);
		homeButton = (Button) findViewById(R.id.btn_gohome);
		homeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,HomeActivity.class);
				ApiConfig.pendingCount=0;
				startActivity(intent);
				finish();
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyGoodsCollectionActivity.this.finish();
			}
		});
		goodsListView=(XListView) findViewById(R.id.lv_goods);
		// Only pull-up loading is enabled; onRefresh just stamps the time and stops at once.
		goodsListView.setPullLoadEnable(true);
		goodsListView.setPullRefreshEnable(false);
		goodsListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				goodsListView.setRefreshTime(android.text.format.DateFormat.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()).toString());
				LogUtils2.DebugLog.logVerbose("-------------------------刷新");
				goodsListView.stopRefresh();
			}

			@Override
			public void onLoadMore() {
				LogUtils2.DebugLog.logVerbose("-------------------------加载更多");

				// The footer spinner stops right away instead of waiting for the response. If the
				// request fails, the error path steps pageIndex back so the next pull asks for the
				// same page: for example 1 becomes 2 on the pull and returns to 1 on error.
				goodsListView.stopLoadMore();
				if (hasMorePages){
					pageIndex++;
					loadCollectionGoods();
				}else {
					showToast(getResources().getString(R.string.hasno_moredata));
				}
			}
		});
		goodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List view positions count the header row ahead of the items, so position 1 maps
				// to goodsList index 0.
				String goodsId = goodsList.get(position-1).getGoodsId();
				Intent intent = new Intent(activity, GoodsDetailActivity.class);
				intent.putExtra("goodsId", goodsId);
				startActivity(intent);
			}
		});

		// 监听移除收藏商品的广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("removeCollectGoods");
		registerReceiver(removeCollectReceiver, filter);
	}

	@Override
	protected void initData() {

		loadCollectionGoods();
	}

	@Override
	protected void setListeners() {
		editButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Does nothing while the list is empty. The button's current label decides the
				// mode: "编辑" switches into edit mode and relabels the button "完成", and any other
				// label switches back. The adapter is refreshed in either case.
				if (!goodsList.isEmpty()) {
					if (editButton.getText().toString().trim().equals("编辑")) {
						isEditMode = true;
						goodsAdapter.notifyDataSetChanged();
						editButton.setText("完成");
					} else {
						editButton.setText("编辑");
						goodsAdapter.notifyDataSetChanged();
						isEditMode = false;
					}
				}

			}
		});
	}


	// 加载收藏的商品
	private void loadCollectionGoods() {
		// If putting a key throws, the error is only printed and the request is still sent with
		// whatever keys were added.
		JSONObject params = new JSONObject();
		try {
			params.put("memberId", Application.getInstance().getChannel());
			params.put("page", pageIndex);
			params.put("siteId", ApiConfig.clientType);
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		LogUtils2.DebugLog.logVerbose(params.toString() + "   ----");
		JsonObjectRequest jsonObjectRequest_login = new JsonObjectRequest(
				Request.Method.POST, ApiConfig.markListUrl(), params,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						LogUtils2.DebugLog.logVerbose(response.toString()+"        -----");
						CollectionListVo detailVo = JsonUtils.fromJson(
								response.toString(), CollectionListVo.class);
						// Only code "0000" counts as success; any other code undoes the pageIndex
						// step and shows the server's message.
						if (detailVo.getCode().equals("0000")) {

							// Each page is appended to goodsList; the adapter is created once and
							// refreshed over the whole list every time.
							serverGoods = detailVo.getData().getList();

							// A null or empty page marks the end of paging. Otherwise each item is
							// copied field by field into a new object and appended. The adapter is
							// created on the first non-empty page and then refreshed over the
							// whole accumulated list.
							if(null != serverGoods && serverGoods.size() > 0){
								for(int i=0;i<serverGoods.size();i++){
									CollectionListGoodsVo goodsVo = new CollectionListGoodsVo();
									goodsVo.setAppPrice(serverGoods.get(i).getAppPrice());
									goodsVo.setBigPic(serverGoods.get(i).getBigPic());
									goodsVo.setGoodsId(serverGoods.get(i).getGoodsId());
									goodsVo.setGoodsName(serverGoods.get(i).getGoodsName());
									goodsVo.setPraiseRate(serverGoods.get(i).getPraiseRate());
									goodsVo.setPrice(serverGoods.get(i).getPrice());
									goodsVo.setSaleType(serverGoods.get(i).getSaleType());
									goodsVo.setStocks(serverGoods.get(i).getStocks());
									goodsVo.setInnNum(serverGoods.get(i).getInnNum());
									goodsVo.setBargainFlag(serverGoods.get(i).getBargainFlag());
									goodsVo.setBargainMsg(serverGoods.get(i).getBargainMsg());
									goodsList.add(goodsVo);
								}
								if (goodsAdapter == null) {
									goodsAdapter = new CollectionGoodsAdapter(activity, goodsList);
									goodsListView.setAdapter(goodsAdapter);
								}
								goodsAdapter.notifyDataSetChanged();
							}else {
								hasMorePages = false;
							}

							// Visibility depends on the whole accumulated list, not the last page:
							// if page 3 comes back empty but earlier pages held items, the content
							// stays visible.
							if (goodsList.size() > 0) {
								contentLayout.setVisibility(View.VISIBLE);
								emptyLayout.setVisibility(View.GONE);
								editButton.setVisibility(View.VISIBLE);
							} else {
								contentLayout.setVisibility(View.GONE);
								emptyLayout.setVisibility(View.VISIBLE);
								editButton.setVisibility(View.GONE);
							}
						} else {
							// Steps back only above zero, so a failed first load leaves pageIndex
							// at 0.
							if (pageIndex > 0) pageIndex--;
							showToast(detailVo.getMsg());
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (pageIndex > 0) pageIndex--;
						showToast(getResources().getString(R.string.error_msg));
						LogUtils2.DebugLog.logVerbose(error.getMessage()+"   --------error");
					}
				}) {
			// These headers mark both the request body and the expected reply as JSON.
			@Override
			public Map<String, String> getHeaders()
					throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type", "application/json; charset=UTF-8");
				return headers;
			}
		};
		Application.getInstance().getRequestQueue()
				.add(jsonObjectRequest_login);
	}

	// 从收藏中移除
	private void removeFromCollection() {
		JSONObject params = new JSONObject();
		try {
			JSONArray goodsIds=new JSONArray();
			// Each call removes exactly one id, read from the goodsId field, so the caller must
			// set that field before calling.
			goodsIds.put(0, goodsId);
			params.put("memberId",
					Application.getInstance().getChannel());
			params.put("all", "0");
			params.put("goodsIds", goodsIds);
			params.put("siteId", ApiConfig.clientType);
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		LogUtils2.DebugLog.logVerbose(params.toString() + "   ----");
		JsonObjectRequest jsonObjectRequest_login = new JsonObjectRequest(
				Request.Method.POST, ApiConfig.dropMarkGoodsUrl(), params,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						LogUtils2.DebugLog.logVerbose(response.toString()+"        -----");
						SimpleDetialVo detailVo = JsonUtils.fromJson(
								response.toString(), SimpleDetialVo.class);
						// The result is only reported by toast; the receiver has already removed
						// the item from the local list.
						if (detailVo.getCode().equals("0000")) {
							showToast("已成功移出收藏夹");
						} else {
							showToast(detailVo.getMsg());
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						showToast(getResources().getString(R.string.error_msg));
						LogUtils2.DebugLog.logVerbose(error.getMessage()+"   --------error");
					}
				}) {
			@Override
			public Map<String, String> getHeaders()
					throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type", "application/json; charset=UTF-8");
				return headers;
			}
		};
		Application.getInstance().getRequestQueue()
				.add(jsonObjectRequest_login);
	}

	public BroadcastReceiver removeCollectReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();

			// 移除收藏商品
			if (action.equals("removeCollectGoods")) {
				String goodsId = intent.getStringExtra("goodsId");
				// A missing position defaults to 2. The item is handled only if the id is present,
				// the position lies within goodsList, and the item there has the same id. For
				// example, with three items, position 2 with a matching id passes, while position
				// 3 returns early.
				int goodsPosition = intent.getIntExtra("position", 2);
				if (goodsId == null || goodsPosition < 0 || goodsPosition >= goodsList.size()
						|| !goodsId.equals(goodsList.get(goodsPosition).getGoodsId())) {
					return;
				}
				// The server request is sent first, then the local list and adapter are updated at
				// once, without waiting for the response.
				MyGoodsCollectionActivity.this.goodsId = goodsId;
				removeFromCollection();//从收藏夹移出商品请求
				goodsList.remove(goodsPosition);
				LogUtils2.DebugLog.logVerbose("得到的订单id是："+MyGoodsCollectionActivity.this.goodsId+"-----"+goodsList.size());
				goodsAdapter.notifyDataSetChanged();
				// When the last item is removed, the content and the edit button are hidden and
				// the empty layout is shown.
				if (goodsList.size()>0) {
					editButton.setVisibility(View.VISIBLE);
				} else {
					editButton.setVisibility(View.GONE);
					contentLayout.setVisibility(View.GONE);
					emptyLayout.setVisibility(View.VISIBLE);
				}
			} else if (action.equals("boardUpODownGoods")) {
			}

		}
	};

	/**
	 * Unregisters the receiver that initView registered.
	 */
	public void onDestroy() {
		super.onDestroy();
		if (null != this.removeCollectReceiver) {
			unregisterReceiver(this.removeCollectReceiver);
		}
	}

    /**
     * Edit mode is cleared each time the screen comes back to the foreground, before the base
     * onResume runs.
     */
    @Override
    protected void onResume() {
        isEditMode = false;
        super.onResume();
    }
}
