/*
 * Android screen that fetches a list of shop categories, shows them as one horizontally scrolling
 * row, and lists the shops of the selected category page by page. onCreate sends the category
 * request and wires up the views. When the categories arrive, setupCategoryGrid builds the row and
 * requests page 0 of the first category. Category taps, pull-to-refresh and load-more each adjust
 * pageNo, loadMore and categoryId and then call requestShopList. Its response handler replaces
 * shopList when loadMore is false and appends to it when true. memberId is re-read from the
 * Application in onResume, sent with every shop request, and used to gate the category with id
 * "m".
 */
package com.zalbenia.android.jscf.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.ShopListAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.FirstClassfyDataHttpResponse;
import com.zalbenia.android.jscf.response.GoodShopListHttpResponse;
import com.zalbenia.android.jscf.response.ShopListHttpResponse;
import com.zalbenia.android.jscf.response.ShopListHttpResponse01;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.zalbenia.android.jscf.view.ToastUtil;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.utils.UiUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodShopListActivity extends MyBaseActionBarActivity implements
		View.OnClickListener {

	private ImageButton backButton;
	private TextView titleText;
	private RelativeLayout titleLayout;
	private ToastUtil toast;
	private me.maxwin.view.XListView xListView;
	private int memberId;
	private String categoryId;

	/**
	 * Same list object that CategoryAdapter holds, so both read identical positions.
	 */
	LinkedList<FirstClassfyDataHttpResponse> categories;
	private LinkedList<ShopListHttpResponse01> shopList;

	
	
	CategoryAdapter categoryAdapter;
	/**
	 * Position CategoryAdapter paints as highlighted; it starts at 0, matching the first category
	 * that setupCategoryGrid loads by default.
	 */
	public int selectedIndex;
	/**
	 * Zero-based page sent to the server. It is raised before a load-more request, lowered again
	 * if that request fails, and reset to 0 on refresh or on a category change.
	 */
	private int pageNo = 0;// 第几页
	/**
	 * Tells the shop response handler whether to append the result to shopList (true) or replace
	 * it (false).
	 */
	private boolean loadMore = false;
	private ShopListAdapter shopAdapter;

	HorizontalScrollView categoryScroll;
	GridView categoryGrid;
	private LinearLayout emptyLayout;

	/**
	 * The grid and scroll view are looked up here, when the category response arrives, rather than
	 * in findViews.
	 */
	private void showCategories(LinkedList<FirstClassfyDataHttpResponse> data) {

		categoryGrid = (GridView) findViewById(R.id.category_grid);
		categoryScroll = (HorizontalScrollView) findViewById(R.id.scroll_category);
		this.categories = data;
		setupCategoryGrid();
	}

	/**
	 * Posts channelId and siteId. Only a code of "0000" builds the grid; any other code shows the
	 * server's msg, and a network error shows a generic error toast.
	 */
	private void requestCategories() {
		showDialog();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("channelId", "1");
			jsonObject.put("siteId", ApiConfig.clientType);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		DebugLog.logVerbose(jsonObject.toString() + "   ----");
		JsonObjectRequest categoryRequest = new JsonObjectRequest(
				Request.Method.POST, ApiConfig.initShopListPageUrl(),
				jsonObject,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						dismissDialog();

						GoodShopListHttpResponse responseObj = JsonUtils
								.fromJson(response.toString(),
										GoodShopListHttpResponse.class);
						String code = responseObj.getCode();
						if (code.equals("0000")) {

							LinkedList<FirstClassfyDataHttpResponse> list = responseObj
									.getData();
							showCategories(list);
						} else {
							showToast(responseObj.getMsg());
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						showToast(getResources().getString(
								R.string.error_service));
						dismissDialog();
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
		Application.getInstance().getRequestQueue().add(categoryRequest);
	}
	/**
	 * The current categoryId is sent under the key "type", together with the page, member and
	 * site.
	 */
	private void requestShopList() {
		showDialog();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("type", categoryId);
			jsonObject.put("pageNo", pageNo);
			jsonObject.put("memberId", memberId);
			jsonObject.put("siteId", ApiConfig.clientType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DebugLog.logVerbose(jsonObject + "========请求参数");
		JsonObjectRequest shopRequest = new JsonObjectRequest(
				Request.Method.POST, ApiConfig.recoListUrl(), jsonObject,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						dismissDialog();
						DebugLog.logVerbose(response.toString());
						ShopListHttpResponse responseObj = JsonUtils
								.fromJson(response.toString(),
										ShopListHttpResponse.class);
						String code = responseObj.getCode();
						if (code.equals("0000")) {
							// On an append, an empty page means there are no more shops, so the
							// user is told this is the last page and the list is left unchanged.
							if (loadMore) {
								if (responseObj.getData().size() == 0) {
									showToast(getResources().getString(R.string.last_page_reco_list));
								} else {
									
									
									shopList.addAll(responseObj.getData());
									shopAdapter.notifyDataSetChanged();

								}
							} else {
								// An empty first page still installs a new adapter over the empty
								// list, so the old category's rows disappear and the empty view is
								// shown instead.
								if (responseObj.getData().size() == 0) {
									shopList = responseObj.getData();
									shopAdapter = new ShopListAdapter(
											GoodShopListActivity.this, shopList);
									xListView.setAdapter(shopAdapter);

									xListView.setVisibility(View.GONE);
									emptyLayout.setVisibility(View.VISIBLE);
								} else {
									xListView.setVisibility(View.VISIBLE);
									emptyLayout.setVisibility(View.GONE);
									shopList = responseObj.getData();
									shopAdapter = new ShopListAdapter(
											GoodShopListActivity.this, shopList);
									xListView.setAdapter(shopAdapter);
								}

							}

						} else {

							// Code "1111" on a first-page load is treated as "no shops". Any other
							// failure rolls back a load-more page step so the next pull asks for
							// the same page again; for example, pageNo 3 goes back to 2.
							if (!loadMore && code.equals("1111")) {
								xListView.setVisibility(View.GONE);
								emptyLayout.setVisibility(View.VISIBLE);
							} else {
								if (loadMore && pageNo > 0) {
									pageNo--;
								}
								showToast(responseObj.getMsg());
							}
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						dismissDialog();
						// Same rollback as for a failed server code, so a network error on
						// load-more does not skip a page.
						if (loadMore && pageNo > 0) {
							pageNo--;
						}
						showToast(getResources().getString(
								R.string.error_service));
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
		Application.getInstance().getRequestQueue().add(shopRequest);
	}

	/**
	 * 设置类别 View
	 */
	private void setupCategoryGrid() {
		// The grid is made exactly as wide as all its columns (size * 80dp), so the
		// HorizontalScrollView scrolls it as a single row. For example, 5 categories at density
		// 2.0 give an 800 px grid with 160 px cells and a height of 45dp.
		int size = categories.size();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float density = metrics.density;// 屏幕密度

		DebugLog.logVerbose("==================="
				+ UiUtils.dip2px(GoodShopListActivity.this, 45));
		int linearWidth = (int) (size * 80 * density);// 我希望设置成80---是dp-----转化为px
		// 则80px(实际是dp)*density
		int linearHeight = UiUtils.dip2px(GoodShopListActivity.this, 45);// 取dp

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				linearWidth, linearHeight);
		categoryGrid.setLayoutParams(params);

		int cellWidth = (int) (80 * density);// 转化为px 80*density
		categoryGrid.setColumnWidth(cellWidth);
		categoryGrid.setNumColumns(size);

		DebugLog.logVerbose("=====================" + size);

		categoryAdapter = new CategoryAdapter(getApplicationContext(),
				categories);
		categoryGrid.setAdapter(categoryAdapter);
		//请求默认显示第一类的商家列表信息
		if(categories.size()>0){
			categoryId=categories.get(0).getCategoryId();
			requestShopList();
		}

		categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				// 先判断登陆了没有
				if (categories.get(position).getCategoryId().equals("m")
						&& (memberId == 0 || memberId == -1)) {// 游客==未登录成功
					navigateToLogin();
				} else {
					// Scrolls so the tapped cell sits in the middle of the screen. For example, a
					// 1080 px screen with 160 px cells gives wx = 460, and tapping position 4
					// scrolls to 640 - 460 = 180.
					int scrollX = getWindowManager().getDefaultDisplay()
							.getWidth();
					int wx = (scrollX - v.getWidth()) / 2;
					categoryScroll.smoothScrollTo(position * v.getWidth() - wx,
							0);
					pageNo = 0;
					loadMore = false;
					// Clearing the list the shop adapter holds, combined with the notify below,
					// blanks the old category's shops while the new ones load.
					if (shopList != null) {
						shopList.clear();
					}
					categoryId=categories.get(position).getCategoryId();
					
					selectedIndex = position;
					requestShopList();//请求具体商家信息
					// Redraws the row so the highlight moves to selectedIndex.
					categoryAdapter.notifyDataSetChanged();
				}
				if (shopAdapter != null) {
					shopAdapter.notifyDataSetChanged();
				}

			}
		});
	}

	protected void initActionBar() {

	}

	/**
	 * The content view is set directly in onCreate.
	 */
	@Override
	protected int getLayoutId() {
		return 0;
	}

	/**
	 * Resets the previous toast before showing a new one, so rapid messages replace each other
	 * instead of stacking up.
	 */
	private void showToast(String msg) {
		if (null != toast)
			toast.reset();

		toast = ToastUtil.show(this, msg, 1000);

	}

	@Override
	protected void initListener() {
		// The listeners are set in onCreate (setListeners), once its views are found.
	}

	/**
	 * The title layout and title text are registered too, but onClick only acts on the back
	 * button.
	 */
	protected void setListeners() {
		titleLayout.setOnClickListener(this);
		titleText.setOnClickListener(this);

		backButton.setOnClickListener(this);

	}

	@Override
	protected void initView() {

	}

	protected void findViews() {
		backButton = (ImageButton) findViewById(R.id.btn_back);

		titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
		titleText = (TextView) findViewById(R.id.title_name);
		emptyLayout = (LinearLayout) findViewById(R.id.lo_empty_view);
	}

	/**
	 * Only the back button has an action: it closes the screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.good_store_list_layout);
		// The response handlers use xListView and emptyLayout, which are assigned after this call,
		// so this order relies on the response arriving after onCreate finishes.
		requestCategories();//请求类别
		findViews();
		setListeners();
		xListView = (XListView) findViewById(android.R.id.list);
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				xListView.setRefreshTime((String) DateFormat.format(
						"yyyy-MM-dd kk:mm:ss", System.currentTimeMillis()));
				xListView.stopRefresh();
				pageNo = 0;
				loadMore = false;
				if (shopList != null) {
					shopList.clear();
				}
				requestShopList();
				if (categoryAdapter != null) {
					categoryAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onLoadMore() {
				xListView.stopLoadMore();
				pageNo++;
				loadMore = true;
				requestShopList();
			}
		});

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// memberId is re-read on every resume, so a change made while this screen was in the
		// background applies to the next request and to the "m" check.
		memberId = ((Application) getApplication()).getChannel();

	}

	/**
	 * 类别适配器
	 */
	public class CategoryAdapter extends BaseAdapter {
		/**
		 * The adapter's own reference to the activity's category list; getCount and getView both
		 * read it.
		 */
		LinkedList<FirstClassfyDataHttpResponse> categories;

		Context context;

		public CategoryAdapter(Context context,
				LinkedList<FirstClassfyDataHttpResponse> list) {
			this.categories = list;
			this.context = context;
		}

		@Override
		public int getCount() {
			return categories.size();
		}

		@Override
		public Object getItem(int position) {
			return categories.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * A new row is inflated on every call, without reusing convertView. The highlight depends
		 * on the activity's selectedIndex, so it changes only when the adapter is notified.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.category_item_grid_row, null);
			TextView categoryName = (TextView) convertView
					.findViewById(R.id.title_item_name);
			FirstClassfyDataHttpResponse category = categories.get(position);
			if (position == selectedIndex) {
				categoryName.setBackgroundColor(Color.parseColor("#FF4E00"));
			} else {
				categoryName.setBackgroundColor(Color.parseColor("#000000"));
			}
			categoryName.setText(category.getName());
			return convertView;
		}

	}

}
