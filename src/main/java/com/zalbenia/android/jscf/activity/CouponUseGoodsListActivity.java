/*
 * Lists the goods a coupon can be used on, identified by the "snCode" intent extra, and lets the
 * user sort, search, filter by a two-level category tree and page through the results. The base
 * class calls initView, which calls findViews. findViews binds views and listeners and ends in
 * initSiteData, which starts the first goods request; onResume fetches the category tree through
 * loadCategories. Every tab, search and category handler adjusts the shared sortType, pageIndex,
 * loadingMore, categoryId and categoryLevel fields and then calls loadGoods. loadGoods turns those
 * fields into one POST body and either replaces the shown list or appends a page to it.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbenia.android.jscf.adapter.CouponCategoryAdapter2;
import com.zalbenia.android.jscf.adapter.CouponCategoryAdapter3;
import com.zalbenia.android.jscf.adapter.SearchGoodsAdapter3;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.CouponUseCategoryListBean;
import com.zalbenia.android.jscf.response.CouponUseGoodsListResponse;
import com.zalbenia.android.jscf.response.SearchGoodsListHttpResponse02;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.ToastUtil;
import com.netease.demo.live.R;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Resources.getColor(int), which the tab handlers call throughout, is deprecated on newer Android
 * versions, hence the suppression.
 */
@SuppressWarnings("deprecation")
public class CouponUseGoodsListActivity extends MyBaseActionBarActivity implements
		View.OnClickListener
{
	private TextView defaultSortTab,categoryText;//默认排序,所有分类
	private TextView snNameText,searchButton;
	private ImageView sortArrow,homeIcon;//排序箭头
	private EditText searchEdit;//搜索框
	private ListView subCategoryListView;//右侧子分类
	private ListView categoryListView;//左侧一级分类
	private CouponCategoryAdapter2 categoryAdapter;//左侧一级分类适配器
	private CouponCategoryAdapter3 subCategoryAdapter;//右侧子分类适配器
	private List<CouponUseCategoryListBean.DataBean> categoryList ;//左侧一级分类集合
	private List<CouponUseCategoryListBean.DataBean.ChildrenBean> subCategoryList ;//右侧子分类集合
	private LinearLayout emptyView;//搜索无结果布局
	private TextView salesTab;
	private TextView priceText;
	private ImageButton backButton;
	private TextView homeButton;
	XListView goodsListView; //商品显示列表
	private LinkedList<SearchGoodsListHttpResponse02> goodsList; //商品的列表集合
	private SearchGoodsAdapter3 goodsAdapter;
	private LinearLayout categoryPanel;
	/**
	 * Flips between 0 and 1 on each press of the default tab; the category and sales tabs set it
	 * back to 0.
	 */
	private int defaultSortToggle = 0;//默认排序的切换
	/**
	 * 0 means the next price press sorts with sortType "3" and the up arrow; 1 means it sorts with
	 * "2" and the down arrow.
	 */
	private int priceSortToggle = 0; //价格排序的切换
	/**
	 * Sent as "page"; the load-more handler increments it, and a failed load-more request
	 * decrements it again.
	 */
	private int pageIndex = 0; //页面显示的下标,用来加载更多商品
	/**
	 * Stays true after a load-more until a sort, search or category handler sets it back to false,
	 * so loadGoods appends only while it is set.
	 */
	private boolean loadingMore = false; //是否点击加载更多
	private LinearLayout priceLayout;
	private String sortType = "0";//0默认,1销量,2和3价格排序,4分类
	private String siteId;//客户端的类型
	private int storeType; //商店的类型
	private String categoryId = ""; //商品类别的Id
	private String categoryLevel = ""; //商品类别的等级
	private String allCategoryName = "";//一级分类要显示的文字
	private boolean panelShown = true;//分类面板是否展开
	private ImageView clearButton;
	
	private String snCode = "";
	private ToastUtil toast;
	
	/**
	 * The previous toast, if any, is reset before a new one is shown for 1000, and the new one is
	 * kept so the next call can reset it.
	 */
	private void showToast(String msg)
	{
		if (toast != null)
		{
			toast.reset();
		}
		toast = ToastUtil.show(this, msg, 1000);
	}
	

	@Override
	protected void initData()
	{


	}

	@Override
	protected void initView()
	{
		findViews();
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_coupon_use_goods_list;
	}

	@Override
	protected void initListener()
	{
	}

	@Override
	public void onClick(View v)
	{
		// Each of the eight views bound in bindClickListeners has a case here; the price case
		// matches the rl_price layout rather than its text.
		switch (v.getId())
		{
		case R.id.back_button:
			finish();
			break;
		// The price and default toggles are cleared, but no goods are requested here; a goods
		// request happens only after a category row is chosen.
		case R.id.tv_category:
			priceSortToggle = 0;
			defaultSortToggle = 0;

			// Both branches below do the same work, so the result depends only on sortType and
			// panelShown, not on the panel's current visibility.
			if (categoryPanel.getVisibility() == View.VISIBLE)
			{
				if (sortType.equals("4"))
				{
					if (panelShown)
					{
					panelShown = false;
					categoryPanel.setVisibility(View.GONE);
					}
					else
					{
						pageIndex = 0;
						panelShown = true;
						categoryPanel.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					// Entering category mode rebuilds both category adapters from the last fetched
					// categoryList; in loadGoods, "4" maps to the same order as the default tab.
					sortType = "4";
					pageIndex = 0;
					panelShown = true;
					categoryPanel.setVisibility(View.VISIBLE);
					updateCategoryAdapters();
				}
			}
			else
			{
				if (sortType.equals("4"))
				{
					if (panelShown)
					{
						panelShown = false;
						categoryPanel.setVisibility(View.GONE);
					}
					else
					{
						pageIndex = 0;
						panelShown = true;
						categoryPanel.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					sortType = "4";
					pageIndex = 0;
					panelShown = true;
					categoryPanel.setVisibility(View.VISIBLE);
					updateCategoryAdapters();
				}
			}
			break;
		case R.id.tv_default_sort:
			resetTabColors();
			panelShown = false;
			categoryPanel.setVisibility(View.GONE);
			defaultSortTab.setTextColor(getResources().getColor(R.color.ivLoginSelected));
			// Toggles 0 to 1 or 1 to 0; the toggle does not change the request.
			if (defaultSortToggle == 0)
			{
				defaultSortToggle++;
			}
			else
			{
				defaultSortToggle = 0;
			}
			// A second press while already on the default order only recolours the tab and closes
			// the panel, without a new request.
			if (sortType.equals("0"))
				break;
			sortType = "0";
			pageIndex = 0;
			loadingMore = false;
			if(goodsList!=null)
				goodsList.clear();
			if (goodsAdapter!=null)
				goodsAdapter.notifyDataSetChanged();
			loadGoods();
			break;
		case R.id.btn_search:
			// Search keeps the current sortType and category and restarts at page 0; loadGoods
			// reads the trimmed text from searchEdit.
			pageIndex=0;
			loadingMore = false;
			if(goodsList!=null)
				goodsList.clear();
			if (goodsAdapter!=null)
				goodsAdapter.notifyDataSetChanged();
			loadGoods();
			break;
		case R.id.home_icon:
			Intent intent2 = new Intent(CouponUseGoodsListActivity.this, HomeActivity.class);
			// The home icon and the home button differ only in this value (2 here, 0 below).
			// setFlags after addFlags replaces the flags, so the intent carries only
			// FLAG_ACTIVITY_CLEAR_TOP.
			ApiConfig.pendingCount = 2;
			intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent2);
			break;
		case R.id.rl_price:
			resetTabColors();
			panelShown = false;
			categoryPanel.setVisibility(View.GONE);
			priceText.setTextColor(getResources().getColor(R.color.ivLoginSelected));
			// The first press sorts with "3" (ascOrDesc "0", orderColumn "2") and the up arrow;
			// the next press uses "2" (ascOrDesc "1") and the down arrow, and presses keep
			// alternating.
			if (priceSortToggle == 0)
			{
				priceSortToggle++;
				sortArrow.setBackgroundResource(R.drawable.arrow_sort_up);
				sortType = "3";
				pageIndex = 0;
				loadingMore = false;
				if(goodsList!=null)
					goodsList.clear();
				if (goodsAdapter!=null)
					goodsAdapter.notifyDataSetChanged();
				loadGoods();
			}
			else
			{
				priceSortToggle = 0;
				sortArrow.setBackgroundResource(R.drawable.arrow_sort_down);
				sortType = "2";
				pageIndex = 0;
				loadingMore = false;
				if(goodsList!=null)
					goodsList.clear();
				if (goodsAdapter!=null)
					goodsAdapter.notifyDataSetChanged();
				loadGoods();
			}
			break;
		case R.id.tv_sales:
			resetTabColors();
			panelShown = false;
			categoryPanel.setVisibility(View.GONE);
			priceSortToggle = 0;
			defaultSortToggle = 0;
			salesTab.setTextColor(getResources().getColor(R.color.ivLoginSelected));
			// As with the default tab, pressing sales while already on sales order does not
			// refetch.
			if (sortType.equals("1"))
				break;
			sortType = "1";
			pageIndex = 0;
			loadingMore = false;
			if(goodsList!=null)
				goodsList.clear();
			if (goodsAdapter!=null)
				goodsAdapter.notifyDataSetChanged();
			loadGoods();
			break;

		case R.id.home_button:
			Intent intent = new Intent(CouponUseGoodsListActivity.this, HomeActivity.class);
			ApiConfig.pendingCount = 0;
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, so the category tree is refreshed even when the
		// goods list is kept.
		loadCategories();

	}


	/**
	 * Runs on every onResume, so the category tree is fetched again each time the screen returns
	 * to the foreground, and a loading dialog is shown. On success it replaces categoryList and
	 * starts a fresh, empty subCategoryList; adapters built earlier by updateCategoryAdapters are
	 * rebuilt over the new lists.
	 */
	private void loadCategories() {
        // The loading dialog is dismissed in both the success and error listeners below.
        DialogManager.showLoadingDialog(CouponUseGoodsListActivity.this).show();
		
			JSONObject jsonObject = new JSONObject();
			try {
			jsonObject.put("snCode", snCode);
            // Reads ApiConfig.clientType directly instead of the siteId field, which is filled
            // only in initSiteData.
            jsonObject.put("siteId", ApiConfig.clientType);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
					Request.Method.POST, ApiConfig.getCouponUseCategoryListUrl(), jsonObject,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							LogUtils2.DebugLog.print(response.toString()+"        -----");
							String data = response.toString();
                            // The dialog is dismissed before parsing, so a failure while parsing
                            // or reading the code does not leave it on screen.
                            DialogManager.dismissLoadingDialog();
                            CouponUseCategoryListBean couponUseCategoryListBean = JsonUtils.fromJson(data,CouponUseCategoryListBean.class);
                            // "0000" is the only code treated as success; any other code leaves
                            // the old lists in place and shows the server's message.
                            if(couponUseCategoryListBean.getCode().equals("0000"))
                            {
                                categoryList =couponUseCategoryListBean.getData().getCategoryList();
                                subCategoryList = new ArrayList<CouponUseCategoryListBean.DataBean.ChildrenBean>();
                                // Adapters are rebuilt only once they exist, that is, after the
                                // category tab has been opened at least once.
                                if (categoryAdapter != null)
                                    updateCategoryAdapters();
                            }else
                            {
                                showToast(couponUseCategoryListBean.getMsg());
                            }
						}

					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							LogUtils2.DebugLog.print(error.getMessage()+"   --------error");
                            showToast(getResources().getString(R.string.server_connection_error));
                            DialogManager.dismissLoadingDialog();
						}
					}) {
				@Override
				public Map<String, String> getHeaders()
						throws AuthFailureError {
					// Both requests send and expect JSON through these headers.
					Map<String, String> headers = new HashMap<String, String>();
					headers.put("Accept", "application/json");
					headers.put("Content-Type",
							"application/json; charset=UTF-8");
					return headers;
				}
			};
			Application.getInstance().getRequestQueue()
					.add(jsonObjectRequest);

	}

	private void loadGoods() {
		DialogManager.showLoadingDialog(CouponUseGoodsListActivity.this).show();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("snCode", snCode);
			// The search text is sent on every request, so paging and sort changes keep the
			// current filter.
			jsonObject.put("goodsName",searchEdit.getText().toString().trim());
			jsonObject.put("page", pageIndex);
			jsonObject.put("siteId", siteId);
			// Category fields are sent only once a category row has set them; until then the
			// request covers all categories.
			if (categoryId.length() > 0)
				jsonObject.put("categoryId", categoryId);
			if (categoryLevel.length() > 0) {
				jsonObject.put("categoryLevel", categoryLevel);
			}
			String ascOrDesc = "";
			String orderColumn = "";//点赞数0销量1价格2
				// Worked mapping: "0" gives ascOrDesc "1" on column "0", "1" gives "0" on column
				// "1", "2" gives "1" on column "2", "3" gives "0" on column "2". Any other value,
				// including category mode "4", falls back to the default "1" on column "0".
				if (sortType.equals("0")) {
					ascOrDesc = "1";
					orderColumn = "0";
				} else if (sortType.equals("1")) {
					ascOrDesc = "0";
					orderColumn = "1";
				} else if (sortType.equals("2")) {
					ascOrDesc = "1";
					orderColumn = "2";
				} else if (sortType.equals("3")) {
					ascOrDesc = "0";
					orderColumn = "2";
				}
				else
				{
					ascOrDesc = "1";
					orderColumn = "0";
				}

			jsonObject.put("ascOrDesc", ascOrDesc);
			jsonObject.put("orderColumn", orderColumn);

			LogUtils2.DebugLog.print(jsonObject.toString()+"-------couponUseGoodsListTask入参");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, ApiConfig.getCouponUseGoodsListUrl(), jsonObject,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						LogUtils2.DebugLog.print(response.toString()+"        -----");
            			DialogManager.dismissLoadingDialog();
						CouponUseGoodsListResponse couponUseGoodsListResponse  = JsonUtils.fromJson(response.toString(),CouponUseGoodsListResponse.class);
						if(couponUseGoodsListResponse.getCode().equals("0000")){

                            String snName = couponUseGoodsListResponse.getData().getSnName();
                            snNameText.setText(snName);
                            // A name of 20 or more characters drops the title to 14 sp so it fits;
                            // shorter names keep the layout size.
                            if(snName.length()>=20){
                            	snNameText.setTextSize(14);
							}
							// An empty load-more page only shows the "viewmore" toast and leaves
							// pageIndex where onLoadMore put it.
							if (loadingMore && goodsList != null) {
								// This branch is taken only when goodsList and goodsAdapter exist
								// from an earlier fresh load; otherwise the page is installed as
								// a fresh load.
								if(couponUseGoodsListResponse.getData().getGoodsList().size()==0){
									showToast(getResources().getString(R.string.viewmore));
								}else{
									goodsList
											.addAll(couponUseGoodsListResponse.getData().getGoodsList());
									goodsAdapter.notifyDataSetChanged();
								}

							}
							else
							{
								// A fresh load replaces goodsList with the response's list and
								// builds a new adapter over it, so later appends and clears act on
								// that list.
								if (couponUseGoodsListResponse.getData()
										.getGoodsList().size() == 0) {
									// With no results, the empty view is shown and the list
									// hidden; the empty adapter is still installed so later clears
									// and notifications have a target.
									emptyView.setVisibility(View.VISIBLE);
									goodsList = couponUseGoodsListResponse.getData()
											.getGoodsList();
									goodsAdapter = new SearchGoodsAdapter3(
											CouponUseGoodsListActivity.this, goodsList,
											"" + storeType);
									goodsListView.setAdapter(goodsAdapter);
									goodsListView.setVisibility(View.GONE);
								} else {
									emptyView.setVisibility(View.GONE);
									goodsList = couponUseGoodsListResponse.getData()
											.getGoodsList();
									goodsAdapter = new SearchGoodsAdapter3(
											CouponUseGoodsListActivity.this, goodsList,
											"" + storeType);
									goodsListView.setAdapter(goodsAdapter);
									goodsListView.setVisibility(View.VISIBLE);
								}
							}
                        }else
                            {
                                // Rolling back keeps paging consistent: if page 2 fails, pageIndex
                                // returns to 1, and the next pull asks for page 2 again.
                                if (loadingMore && pageIndex > 0) {
                                    pageIndex--;
                                }
                                showToast(couponUseGoodsListResponse.getMsg());
                            }
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtils2.DebugLog.print(error.getMessage()+"   --------error");
						if (loadingMore && pageIndex > 0) {
							pageIndex--;
						}
						showToast(getResources().getString(R.string.server_connection_error));

						// On a network error the shown goods are cleared, including those already
						// loaded when the failed request was a load-more.
						if(goodsList!=null)
							goodsList.clear();
						if (goodsAdapter!=null)
							goodsAdapter.notifyDataSetChanged();
						DialogManager.dismissLoadingDialog();
					}
				}) {
			@Override
			public Map<String, String> getHeaders()
					throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type",
						"application/json; charset=UTF-8");
				return headers;
			}
		};
		Application.getInstance().getRequestQueue()
				.add(jsonObjectRequest);

	}

	private void updateCategoryAdapters() {
		// New adapters are created on every call, so they always wrap the current categoryList and
		// subCategoryList objects that loadCategories may have replaced.
		categoryAdapter = new CouponCategoryAdapter2(this, categoryList);
		subCategoryAdapter = new CouponCategoryAdapter3(this,subCategoryList);
		categoryListView.setAdapter(categoryAdapter);
		subCategoryListView.setAdapter(subCategoryAdapter);

		// INVISIBLE rather than GONE keeps the right-hand column's space while it has no rows.
		if(subCategoryList==null||subCategoryList.size()==0)	{
			subCategoryListView.setVisibility(View.INVISIBLE);
		}else{
			subCategoryListView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Callers clear all four tab colours and the arrow here, then highlight only the tab that was
	 * chosen.
	 */
	private void resetTabColors() {
		defaultSortTab.setTextColor(getResources().getColor(R.color.textPrimary));
		salesTab.setTextColor(getResources().getColor(R.color.textPrimary));
		priceText.setTextColor(getResources().getColor(R.color.textPrimary));
		categoryText.setTextColor(getResources().getColor(R.color.textPrimary));
		sortArrow.setBackgroundResource(R.drawable.arrow_sort_null);
	}

	protected void initSiteData() {
		// The value from getMemberId is passed to each SearchGoodsAdapter3 as a string.
		storeType = (((Application) getApplication())).getMemberId();
		siteId = ApiConfig.clientType;
		//设置默认的排序的部分颜色
		defaultSortTab.setTextColor(getResources().getColor(R.color.ivLoginSelected));
		// The first goods request uses the initial state: page 0, sortType "0", no category and
		// not loading more.
		loadGoods();
	}

	protected void bindClickListeners() {
		backButton.setOnClickListener(this);
		defaultSortTab.setOnClickListener(this);
		priceLayout.setOnClickListener(this);
		salesTab.setOnClickListener(this);
		categoryText.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
		homeIcon.setOnClickListener(this);
	}

	protected void findViews() {
		homeIcon = (ImageView)findViewById(R.id.home_icon);
		sortArrow = (ImageView)findViewById(R.id.sort_arrow);
		defaultSortTab = (TextView)findViewById(R.id.tv_default_sort);
		snNameText = (TextView)findViewById(R.id.tv_sn_name);
		priceText = (TextView)findViewById(R.id.tv_price);
		salesTab = (TextView)findViewById(R.id.tv_sales);
		categoryText = (TextView)findViewById(R.id.tv_category);
		searchEdit = (EditText)findViewById(R.id.et_content);
		backButton = (ImageButton)findViewById(R.id.back_button);
		searchButton = (TextView)findViewById(R.id.btn_search);
		emptyView = (LinearLayout)findViewById(R.id.empty_view);
		homeButton = (TextView) findViewById(R.id.home_button);

		// snCode must be read before initSiteData and onResume, because both requests put it in
		// their bodies.
		snCode = getIntent().getStringExtra("snCode");

		clearButton = (ImageView)findViewById(R.id.btn_delete);
		// Clearing the text does not refetch; the next search or sort uses the empty text.
		clearButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0) {
				searchEdit.setText("");
			}
		});
		
		searchEdit.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// The clear button is shown only while the search box holds text.
				if(arg0.toString().length()>0){
					clearButton.setVisibility(View.VISIBLE);
				}else
				{
					clearButton.setVisibility(View.GONE);
				}
			}
		});
		
		priceLayout = (LinearLayout)findViewById(R.id.rl_price);
		goodsListView = (XListView)findViewById(android.R.id.list);
		// Only pulling up to load more is enabled; onRefresh below just stamps the time and stops.
		goodsListView.setPullLoadEnable(true);
		goodsListView.setPullRefreshEnable(false);
		subCategoryListView = (ListView)findViewById(R.id.child_list_view);
		categoryListView = (ListView)findViewById(R.id.parent_list_view);
		categoryPanel = (LinearLayout)findViewById(R.id.panel_category);

		bindClickListeners();

		goodsListView.setXListViewListener(new XListView.IXListViewListener()
		{
			@Override
			public void onRefresh()
			{
				CharSequence currentTime = DateFormat.format("yyyy-MM-dd kk:mm:ss",
						System.currentTimeMillis());
				goodsListView.setRefreshTime(currentTime.toString());
				LogUtils2.DebugLog.print("-------------------------刷新");
				goodsListView.stopRefresh();
            }

			@Override
			public void onLoadMore()
			{
				LogUtils2.DebugLog.print("-------------------------加载更多");
	
				// The footer stops at once instead of waiting for the response; progress is shown
				// by the loading dialog in loadGoods.
				goodsListView.stopLoadMore();

				// Incrementing before the request, together with loadingMore, makes loadGoods
				// fetch the next page and append it.
				pageIndex++;
				loadingMore = true;

				loadGoods();

			}
		});


		//分类列表中的商品类别被选中后的响应(动态改变商品列表)
		categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int position, long arg3) {
				// Row 0 acts as the whole-tree choice: it uses its own category id and level,
				// reloads at once and closes the panel. Any other row only opens its children and
				// waits for a child to be picked.
				if (position==0){
					resetTabColors();
					categoryId = categoryList.get(position).getCategoryId();
					categoryLevel = categoryList.get(position).getCategoryLevel();
					for(int k = 0; k< categoryList.size();k++)
					{
						categoryList.get(k).setSelected(0);
					}
					// Selection is kept as a 0/1 flag on each bean, and the adapter renders it
					// after notifyDataSetChanged.
					categoryList.get(0).setSelected(1);

					pageIndex = 0;
					loadingMore = false;
					if(goodsList!=null)
						goodsList.clear();
					if (goodsAdapter!=null)
						goodsAdapter.notifyDataSetChanged();
					categoryAdapter.notifyDataSetChanged();

					loadGoods();
					categoryPanel.setVisibility(View.GONE);
					panelShown = false;

					categoryText.setText("全部分类");
					categoryText.setTextColor(getResources().getColor(R.color.ivLoginSelected));
				}else{
					for ( int p = 0;p<categoryList.size();p++)
					{
						categoryList.get(p).setSelected(0);
					}
					categoryList.get(position).setSelected(1);
					categoryAdapter.notifyDataSetChanged();

					// This needs subCategoryList to have been created by a successful
					// loadCategories. The list is refilled in place, so subCategoryAdapter keeps
					// wrapping it.
					subCategoryList.clear();
					subCategoryList.addAll(categoryList.get(position).getChildren());
					subCategoryAdapter.notifyDataSetChanged();

					// Remembered so that a child named "全部" can be shown with its parent's name.
					allCategoryName = categoryList.get(position).getCategoryName();

				}
				// After row 0 the child list is left as it was, so this visibility reflects the
				// last parent that was opened.
				if(subCategoryList==null||subCategoryList.size()==0)	{
					subCategoryListView.setVisibility(View.INVISIBLE);
				}else{
					subCategoryListView.setVisibility(View.VISIBLE);
				}


			}
		});


		subCategoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				resetTabColors();
				categoryId = subCategoryList.get(position).getCategoryId();
				categoryLevel = subCategoryList.get(position).getCategoryLevel();
				// Child flags are cleared across every parent from index 1 on, the rows that can
				// show children, so only one child stays marked across the whole tree.
				for (int k = 1; k < categoryList.size(); k++) {

					for (int p = 0; p < categoryList.get(k).getChildren().size(); p++) {

						categoryList.get(k).getChildren().get(p).setSelected(0);
					}
				}

				for (int m = 0; m < subCategoryList.size(); m++) {
					subCategoryList.get(m).setSelected(0);
				}
				subCategoryList.get(position).setSelected(1);
				subCategoryAdapter.notifyDataSetChanged();


				pageIndex = 0;
				loadingMore = false;
				if (goodsList != null)
					goodsList.clear();
				if (goodsAdapter != null)
					goodsAdapter.notifyDataSetChanged();
					// Reloads at page 0 with the child's id and level; sortType is unchanged, so
					// category mode "4" keeps the default order.
					loadGoods();
				categoryPanel.setVisibility(View.GONE);
				panelShown = false;
				String subCategoryName=subCategoryList.get(position).getCategoryName();
				// Example: choosing "全部" under a parent named "X" labels the tab "X" instead of
				// "全部".
				if(subCategoryName.equals("全部"))
				{
					subCategoryName = allCategoryName;
				}
				categoryText.setText(subCategoryName);
				categoryText.setTextColor(getResources().getColor(R.color.ivLoginSelected));
			}
		});

		// Called last, so every view and listener is bound before the first goods request is sent.
		initSiteData();
	}

}
