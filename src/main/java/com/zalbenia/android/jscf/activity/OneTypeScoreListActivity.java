/*
 * Shows a paged, sortable list of points-exchange items whose kind comes from the "tabType" intent
 * extra: "0" gets the goods title and any other value the coupon title. Each request posts
 * tabType, site id, sort order and page number to the goods endpoint, and addItemPairs folds the
 * returned items two per row into dataList, which the adapter draws. onResume, the sort button and
 * pull-to-refresh each reset pageNo to 1, clear the lists and request again, while load-more
 * raises pageNo first. loadingMore is set from pageNo when a request starts, and the callback uses
 * it to choose between appending and treating the result as a first page.
 */
package com.zalbenia.android.jscf.activity;

import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.PointsShopGoodsAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.JiFenShopInitHttpResponse03;
import com.zalbenia.android.jscf.response.ScoreListVo;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.ToastUtil;

import lib.ui.framework.model.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分换礼中实物商品，优惠券列表
 *
 */

public class OneTypeScoreListActivity extends MyBaseActionBarActivity{
	

	@ViewInject(name="tv_top_title")
	private TextView titleText;
	@ViewInject(name="btn_back")
	private ImageButton backButton;
	@ViewInject(name="pullList")
	private XListView pullListView;
	@ViewInject(name = "img_sort")
	private ImageView sortImage;
	@ViewInject(name="ll_innerNoData")
	private LinearLayout noDataLayout;
	/**
	 * Sort code sent to the server; it starts at 0, and the sort button moves it 0 -> 1, 1 -> 2
	 * and 2 -> 1, so after the first tap it only alternates between 1 and 2.
	 */
	private int sortType = 0;
	private int pageNo = 1;
	/**
	 * One map per displayed row, holding two items under plain keys and "2"-suffixed keys; the
	 * adapter holds this same list, so it is only cleared and appended in place.
	 */
	private ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
	private PointsShopGoodsAdapter adapter;
	private ToastUtil toastView;
	/**
	 * After a successful first page this is assigned dataList itself, so from then on both names
	 * point to one list and clearing either empties both.
	 */
	private ArrayList<HashMap<String, Object>> lastDataList = new ArrayList<HashMap<String, Object>>();
	private Boolean loadingMore = false;
	private String tabType;// 0:商品，其他：优惠券
	@Override
	protected void initData() {
		
	}

	/**
	 * Cancels any toast still showing so repeated messages replace each other instead of queueing;
	 * 1000 is passed to ToastUtil.show with the text.
	 */
	private void showToast(String error){
		if(toastView != null){
			toastView.cancel();
		}
		toastView = ToastUtil.show(this, error, 1000);
	}

	@Override
	protected void initView() {
		// The "tabType" extra must be supplied, since equals is called on it directly.
		tabType = getIntent().getStringExtra("tabType");
		if(tabType.equals("0")){
			titleText.setText("实物商品");
		}else{
			titleText.setText("优惠券");
		}
		adapter = new PointsShopGoodsAdapter(this,dataList);
		pullListView.setAdapter(adapter);
	}
	//积分列表
	protected void requestScoreList() {
		DialogManager.showLoadingDialog(this).show();
		// Any page after the first counts as a load-more, whose results are appended to the rows
		// already shown.
		loadingMore = pageNo > 1;
		JSONObject holder = new JSONObject();
		// A failed put is only printed, and the request is still sent with the fields added so
		// far.
		try {
			holder.put("tabType", tabType);
			holder.put("siteId", ApiConfig.clientType);
			holder.put("sortType", sortType);
			holder.put("pageNo", pageNo);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		LogUtils2.DebugLog.logVerbose(holder.toString() + "   ----");
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, ApiConfig.allExcGoodsUrl(), holder,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						LogUtils2.DebugLog.logVerbose(response.toString()+"        -----");

						ScoreListVo vo = JsonUtils.fromJson(response.toString(), ScoreListVo.class);
						// "0000" marks success; any other code shows the server's msg and leaves
						// the list unchanged.
						if (vo.getCode().equals("0000")) {
							if (loadingMore) {
								// An empty later page only shows the "no more" toast and appends
								// nothing.
								if (vo.getData().size() > 0) {
									addItemPairs(vo.getData());
								} else {
									showToast(
											getResources().getString(
													R.string.loading_no_more));
								}
							} else {
								addItemPairs(vo.getData());
								if (pageNo == 1) {
									lastDataList = dataList;
									// Pull-up loading stays on only past 3 rows: 7 items make 4
									// rows and enable it, 6 items make 3 rows and disable it.
									if (lastDataList.size() > 3) {
										pullListView.setPullLoadEnable(true);
									} else {
										pullListView.setPullLoadEnable(false);
									}
								}
								// An empty first page swaps the list and the sort button for the
								// no-data layout.
								if (pageNo == 1 && lastDataList.size() == 0) {
									noDataLayout.setVisibility(View.VISIBLE);
									pullListView.setVisibility(View.GONE);
									sortImage.setVisibility(View.GONE);
								} else {
									pullListView.setVisibility(View.VISIBLE);
									sortImage.setVisibility(View.VISIBLE);
								}
							}

						} else {
							showToast(vo.getMsg());
						}
						// The loading dialog is closed on both the success path and the
						// server-error path.
						DialogManager.dismissLoadingDialog();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtils2.DebugLog.logVerbose(error.getMessage()+ "   --------error");
						showToast(getResources().getString(R.string.connect_error));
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

		// The request goes on the app-wide Volley queue, and Volley delivers both listeners on the
		// main thread, which allows the view updates above.
		Application.getInstance().getRequestQueue().add(jsonObjectRequest);
		
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Each return to the foreground reloads from page 1, so the list reflects the current
		// server data.
		pageNo = 1;

		if (1 == 1) {
			// dataList is cleared only when lastDataList has rows; once the two share one list,
			// clearing lastDataList has already emptied it.
			if (lastDataList.size() > 0) {
				lastDataList.clear();
				if (dataList.size() > 0) {
					dataList.clear();
				}
			}
		}
		requestScoreList();
	};

	@Override
	protected int getLayoutId() {
		Window window = this.getWindow();
	    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// Colors the status bar before the layout id is returned; setStatusBarColor needs API 21.
		window.setStatusBarColor(getResources().getColor(R.color.red_title_bg));
		return R.layout.one_type_score_goods_layout;
	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		sortImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (sortType == 2) {
					sortType = 1;
				} else if (sortType == 0) {
					sortType = 1;
				} else {
					sortType = 2;
				}
				pageNo = 1;
				// A new sort order restarts at page 1 with empty lists, so rows from the old order
				// are not mixed in.
				if (lastDataList.size() > 0) {
					lastDataList.clear();
				}
				if (dataList.size() > 0) {
					dataList.clear();
				}
				requestScoreList();
			}
		});
		pullListView.setPullRefreshEnable(true);
		pullListView.setPullLoadEnable(true);
		pullListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				CharSequence date = DateFormat.format("yyyy-MM-dd kk:mm:ss", System.currentTimeMillis());
				pullListView.setRefreshTime((String) date);
				// The refresh indicator is stopped at once, before the reload finishes; the
				// loading dialog covers the wait.
				pullListView.stopRefresh();
				pageNo = 1;
				if (lastDataList.size() > 0) {
					lastDataList.clear();
				}
				if (dataList.size() > 0) {
					dataList.clear();
				}
				requestScoreList();// 加载数据
			}

			@Override
			public void onLoadMore() {
				LogUtils2.DebugLog.logVerbose("-------------------------加载更多"+ dataList.size());
				pullListView.stopLoadMore();
				// More is requested only with at least 10 rows, which is 19 or more items; with
				// fewer rows the pull just stops.
				if (dataList.size() >= 10) {
					pageNo += 1;
					loadingMore = true;
					requestScoreList();
				}

			}
		});
	}
	// 两个成对显示

	private void addItemPairs(LinkedList<JiFenShopInitHttpResponse03> arrList) {
		// Rows are ceil(count / 2): 5 items give k = 3 rows pairing (0,1), (2,3) and (4, filler);
		// an empty list adds nothing and only notifies the adapter.
		int count = arrList.size();
		int k = 0;
		if (count % 2 == 0) {
			k = count / 2;
		} else {
			k = count / 2 + 1;
		}

		for (int i = 0; i < k; i++) {
			int first = i * 2;
			int second = i * 2 + 1;

			HashMap<String, Object> pairMap = new HashMap<String, Object>();
			pairMap.put("goodsName", arrList.get(first).getGoodsName());
			// A null or empty picture is stored as the string "a" instead.
			if (arrList.get(first).getGoodsPic() == null
					|| "".equals(arrList.get(first).getGoodsPic())) {
				pairMap.put("imgUrl", "a");
			} else {
				pairMap.put("imgUrl", arrList.get(first).getGoodsPic());
			}
			pairMap.put("highPrice",arrList.get(first).getGoodsPrice());
			pairMap.put("goodsId",arrList.get(first).getGoodsId());
			// With an odd count, the last row's second slot is filled with name "0000", price "0"
			// and id "0".
			if (second >= arrList.size()) {
				pairMap.put("goodsName2", "0000");
				pairMap.put("imgUrl2", "a");
				pairMap.put("highPrice2", "0");
				pairMap.put("goodsId2","0");
			} else {
				pairMap.put("goodsName2", arrList.get(second).getGoodsName());

				if (arrList.get(second).getGoodsPic() == null
						|| "".equals(arrList.get(second).getGoodsPic())) {
					pairMap.put("imgUrl2", "a");
				} else {
					pairMap.put("imgUrl2", arrList.get(second).getGoodsPic());
				}
				pairMap.put("highPrice2", arrList.get(second).getGoodsPrice());
				pairMap.put("goodsId2",arrList.get(second).getGoodsId());

			}
			dataList.add(pairMap);
		}
		// The adapter is notified once, after every row has been added.
		adapter.notifyDataSetChanged();
	}

}
