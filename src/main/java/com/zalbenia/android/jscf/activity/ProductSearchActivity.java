/*
 * Runs the product search screen: it loads hot keywords, stored search history and recommended
 * goods, and shows live suggestions while the user types. Each search goes through searchProduct,
 * which posts the keyword to the search service and opens the result screen when items come back.
 * If no items come back it shows the empty layout, and on any success code it records the keyword
 * in the "search_history" preferences string. The flag field stops the text watcher from
 * requesting suggestions when code fills the field itself, and the public static selection fields
 * and searchMap carry the chosen keyword state across the hot-keyword and history grids. Callers
 * show the loading dialog before searchProduct, and its response and error callbacks dismiss it.
 */
package com.zalbenia.android.jscf.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.AssociateSearchAdapter;
import com.zalbenia.android.jscf.adapter.KeywordAdapter;
import com.zalbenia.android.jscf.adapter.SearchSuggestAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.AssociateSearchListVo;
import com.zalbenia.android.jscf.response.AssociateSearchVo;
import com.zalbenia.android.jscf.response.CateListVo;
import com.zalbenia.android.jscf.response.HotKeyVo;
import com.zalbenia.android.jscf.response.ProductSearchVo;
import com.zalbenia.android.jscf.response.SearchAutoDataVo;
import com.zalbenia.android.jscf.response.SearchGoodsListHttpResponse;
import com.zalbenia.android.jscf.response.TuiJianListHttpResponse;
import com.zalbenia.android.jscf.response.TuiJianListHttpResponse01;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.KeyboardVisibilityListener;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.CustomToast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品搜索界面
 */
public class ProductSearchActivity extends MyBaseActivity implements View.OnClickListener {
	/**
	 * Visible only while the field has text and the field reports itself focusable; hidden after
	 * each search, on resume and when the keyboard hides.
	 */
	private ImageView cancelSearchImg;//清除输入框按钮
	private EditText searchInputTxt;//编辑框
	private ImageView searchBtn;//搜索按钮
	private ImageButton backBtn;//返回按钮
	private Button clearSearchBtn;//清除搜索记录按钮
	
	/**
	 * Set from grid clicks, together with the two booleans below, right before both grid adapters
	 * are told to refresh.
	 */
	public static int selectedHotKeyPosition; //保存热门关键字的索引
	public static int selectedHistoryPosition; //保存历史关键字的索引
	/**
	 * Exactly one of these two is true after a grid click; onDestroy resets both so a new screen
	 * starts with neither set.
	 */
	public static boolean isHotKeySelected=false; //是否选择热门关键字
	public static boolean isHistorySelected=false; //是否选择历史关键字
	
	private Context mContext;
	private Button sellBtn; //我要卖
	private LinearLayout resultLayout,noResultLayout,historyLayout; //搜索结果、无结果、历史记录布局
	private ListView associateSearchList; //联想搜索列表
	private ScrollView scrollView;
	private CustomToast loadingToast;
	/**
	 * Replaced by each suggestion response's list, so positions in the suggestion ListView index
	 * straight into it.
	 */
	private ArrayList<AssociateSearchListVo> associateSearchLists = new ArrayList<AssociateSearchListVo>();
	private AssociateSearchAdapter associateSearchAdapter; //联想搜索适配器
	
	private KeywordAdapter keywordAdapter; //热门关键字适配器
	/**
	 * Stays null until hot keywords arrive, which is why history clicks check it before refreshing
	 * the keyword adapter.
	 */
	private ArrayList<String> productKeyword; 
	/**
	 * Built by loadSearchHistory from at most 16 stored entries; the history grid's adapter shares
	 * this same list.
	 */
	private ArrayList<SearchAutoDataVo> searchAutoDataVos;//历史记录数据
	
	private ArrayList<SearchAutoDataVo> autoComplementData;//历史记录数据源
	private SearchSuggestAdapter searchSuggestAdapter;  //历史记录适配器
	
	private SearchGoodsListHttpResponse goodsListHttpResponse; //搜索结果响应对象
	/**
	 * Millisecond timestamp of the last accepted search-button click; zero at start, so the first
	 * click is never rejected.
	 */
	private long lastClickTime2; //保存点击事件时间
	/**
	 * Sent as saleType in searches and as flag for recommendations and detail screens; "0" when
	 * the launching intent lacks a "flag" extra.
	 */
	private String goods_flag="0"; //商品类型
	/**
	 * A value of 0 sends the sell button to login; it is re-read on every resume so a login done
	 * elsewhere takes effect.
	 */
	private int MEMBERTYPE;  //用户类型
	private RelativeLayout emptyRL,normalRL;
	private ArrayList<CateListVo> cateList = new ArrayList<CateListVo>(); //分类列表
	/**
	 * Each search writes the current field text under the key "text" before the request is sent.
	 */
	public static HashMap<String, String> searchMap=new HashMap<String, String>(); //存储搜索数据
	
	/**
	 * Order matters: the title feature must be requested before setContentView, and mContext must
	 * be set before loadSearchHistory reads preferences. History must be loaded before findViews
	 * and addListeners, because addListeners calls showSearchHistory, which reads
	 * searchAutoDataVos.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search);
		mContext = this;
		MEMBERTYPE = Application.getInstance().getAppType();
		goods_flag = this.getIntent().getStringExtra("flag");
		if(goods_flag == null){
			goods_flag = "0";
		}
		loadSearchHistory();
		findViews();
		addListeners();
		// Second watcher on the field (findViews adds the first, for the clear icon); this one
		// drives suggestions. Non-empty text with flag true fetches suggestions, and empty text
		// brings back the hot and history panel.
		searchInputTxt.addTextChangedListener(new TextWatcher() {
			//文本框内容改变时触发
			public void onTextChanged(CharSequence s, int start, int before,int count) {				
			}			
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {				
			}			
			public void afterTextChanged(Editable s) {				
				if (!searchInputTxt.getText().toString().isEmpty()) { //判断查询输入框是否为空
					if(flag){
						loadAssociateSearch(); //加载联想搜索内容
					}
				}else{
					scrollView.setVisibility(View.VISIBLE);
					associateSearchList.setVisibility(View.GONE);
				}			
			}
		});
	}
	
	/**
	 * Clears the static selection flags, which would otherwise outlive this screen.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isHotKeySelected=false;
		isHistorySelected=false;
	}

	/**
	 * A relaunch with a new intent returns to the result layout and gives the field focus;
	 * clearing focus before requesting it makes the focus change happen again even if the field
	 * already had it.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);	
		noResultLayout.setVisibility(View.GONE);
		resultLayout.setVisibility(View.VISIBLE);
		searchInputTxt.clearFocus(); // 清空焦点			
		searchInputTxt.requestFocus();
		searchInputTxt.performClick();
		
		// The keyboard is opened after a 200 ms delay by showKeyboard.
		showKeyboard(searchInputTxt);
		
	}

	/**
	 * Reloads history each time the screen returns, so keywords saved by a search show up after
	 * coming back from the result screen. The clear button and history block are shown only when
	 * at least one record exists.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		loadSearchHistory();
		showSearchHistory(); //显示历史记录
		if(searchAutoDataVos.size()>0){
			clearSearchBtn.setVisibility(View.VISIBLE);
			historyLayout.setVisibility(View.VISIBLE);
		}else{
			clearSearchBtn.setVisibility(View.INVISIBLE);
			historyLayout.setVisibility(View.GONE);
		}
		
		MEMBERTYPE =  Application.getInstance().getAppType();
		
		cancelSearchImg.setVisibility(View.INVISIBLE);
	}

	/**
	 * 加载关联搜索
	 */
	private void loadAssociateSearch() {
		// Posts the trimmed text and site id. A success code with a non-empty list swaps the
		// scroll panel for the suggestion list; an empty list, another code or a network error
		// restores the scroll panel.
		JSONObject jsonObject = new JSONObject();		 
		try {
			jsonObject.put("soKey", searchInputTxt.getText().toString().trim());			 
			jsonObject.put("siteId", ApiConfig.clientType);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		JsonObjectRequest request = new JsonObjectRequest(
				Request.Method.POST, ApiConfig.associateSearchUrl(),
				jsonObject, new Response.Listener<JSONObject>() {
					public void onResponse(JSONObject object) {
						LogUtils2.DebugLog.logVerbose( object.toString()+" 联想搜索 -----");
						AssociateSearchVo associateSearchVo = JsonUtils.fromJson(object.toString(), AssociateSearchVo.class);
						if (associateSearchVo.getCode().equals("0000")) {
							// The old list is emptied and then replaced by the response's list; a
							// new adapter is built for each response rather than refreshing the
							// old one.
							if(!associateSearchLists.isEmpty()){
								associateSearchLists.clear();
							}
							associateSearchLists = associateSearchVo.getData();
							if (!associateSearchLists.isEmpty()) {
								scrollView.setVisibility(View.GONE);
								associateSearchList.setVisibility(View.VISIBLE);
								associateSearchAdapter = new AssociateSearchAdapter(mContext, associateSearchLists);
								associateSearchList.setAdapter(associateSearchAdapter);
							}else{
								scrollView.setVisibility(View.VISIBLE);
								associateSearchList.setVisibility(View.GONE);
							}
						}else{
							scrollView.setVisibility(View.VISIBLE);
							associateSearchList.setVisibility(View.GONE);
						}
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						LogUtils2.DebugLog.logVerbose(error.getMessage()+ "   --------error");
						showMessage(getResources().getString(R.string.requst_error_tip));
						scrollView.setVisibility(View.VISIBLE);
						associateSearchList.setVisibility(View.GONE);
					}
				}) {
			// Every request in this class sends these same JSON accept and content-type headers.
			@Override
			public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type", "application/json; charset=UTF-8");
				return headers;
			}
		};
		Application.getInstance().getRequestQueue().add(request);
	}
	
	/**
	 * 清空搜索记录
	 */
	private void clearSearchHistory(){
		// Removes the whole stored history string, then empties the in-memory list. Because the
		// grid adapter wraps that same list, notifyDataSetChanged leaves the grid empty.
		SharedPreferences sp = getSharedPreferences("search_history", MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.remove("search_history");
		edit.commit();
		searchAutoDataVos.clear();
		searchSuggestAdapter.notifyDataSetChanged();
		clearSearchBtn.setVisibility(View.INVISIBLE);
		historyLayout.setVisibility(View.GONE);
	}
	
	/**
	 * 显示历史记录
	 */
	private void showSearchHistory(){
		// Does nothing when there is no history, so the grid and its click handler are set up only
		// once records exist.
		if (searchAutoDataVos.size()>0) {
			GridView searchRecordGridView = (GridView) findViewById(R.id.searchRecordGridView);
			searchRecordGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			// The new list is discarded at once; autoComplementData ends up as the same object as
			// searchAutoDataVos.
			autoComplementData=new ArrayList<SearchAutoDataVo>();
			autoComplementData=searchAutoDataVos;				
			searchSuggestAdapter = new SearchSuggestAdapter(this, autoComplementData);				
			searchRecordGridView.setAdapter(searchSuggestAdapter);
			//gridview点击事件
			searchRecordGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@SuppressLint("NewApi")
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Marks the history pick and refreshes both adapters, the keyword one only
					// when keywords have loaded, so each grid can redraw from the static selection
					// fields.
					selectedHistoryPosition=position;
					isHotKeySelected=false;
					isHistorySelected=true;					
				    
					searchSuggestAdapter.notifyDataSetChanged();					
					if(productKeyword!=null){
						if(productKeyword.size()<1){			
						}else{
							keywordAdapter.notifyDataSetChanged();
						}
					}					
					if(position==0){
						System.out.println("---------position----------------------"+(position)+autoComplementData.get(position).getContent());
					}else{
						System.out.println("---------position----------------------"+(position-1)+autoComplementData.get(position-1).getContent());
					}				
					
					flag = false;
					searchInputTxt.setText(autoComplementData.get(selectedHistoryPosition).getContent());
					flag = true;
					// The dialog is shown here because searchProduct only dismisses it.
					DialogManager.showLoadingDialog(ProductSearchActivity.this).show();
					searchMap.put("text", searchInputTxt.getText().toString());
					searchProduct();
				}
			});
		}
	}
	
	/**
	 * While false, typing into the field does not request suggestions. Grid clicks set it to false
	 * before calling setText, so filling the field does not fire a suggestion request. It is only
	 * set back to true right after that setText call, so later typing loads suggestions again.
	 */
	private boolean flag = true;
	/**
	 * 加载热门搜索关键字
	 */
	private void loadHotSeach(){
		// Shows the loading dialog itself; both callbacks dismiss it.
		DialogManager.showLoadingDialog(ProductSearchActivity.this).show();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("siteId", ApiConfig.clientType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
				ApiConfig.hotSoKeywordUrl(), jsonObject,
				new Response.Listener<JSONObject>() {
					public void onResponse(JSONObject object) {
						LogUtils2.DebugLog.logVerbose("获取热门搜索关键字："+object.toString()
								+ "        -----");
						DialogManager.dismissLoadingDialog();
						HotKeyVo hotkeyVo = JsonUtils.fromJson(
								object.toString(), HotKeyVo.class);
						// On success with a non-empty list, the first keyword becomes both the
						// field hint and defaultHint. For example, ["phone","tea"] shows "phone"
						// as the hint, and a blank search then sends "phone".
						if (hotkeyVo.getCode().equals("0000")) {
							if(!hotkeyVo.getData().getList().isEmpty()){
								List<String> data=hotkeyVo.getData().getList();
								GridView searchKeywordsGrid = (GridView) findViewById(R.id.searchKeywordsGrid);
								searchKeywordsGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
								productKeyword=new ArrayList<String>();
								//只取第一个，让它在编辑框里面显示
								searchInputTxt.setHint(data.get(0).toString());
								defaultHint = data.get(0).toString();
								HashMap<String, String> map=new HashMap<String, String>();
								
								for(int i=0;i<data.size();i++){
									productKeyword.add((data.get(i)).toString());
								}
								keywordAdapter=new KeywordAdapter(ProductSearchActivity.this, productKeyword);
								searchKeywordsGrid.setAdapter(keywordAdapter);
								
								//gridview点击事件
								searchKeywordsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@SuppressLint("NewApi")
									public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
										selectedHotKeyPosition=position;
										isHotKeySelected=true;
										isHistorySelected=false;
										keywordAdapter.notifyDataSetChanged();
										// The suggestion adapter is refreshed only when history
										// exists, since it is created only in that case.
										if(searchAutoDataVos.size()<1){
								
										}else{
											searchSuggestAdapter.notifyDataSetChanged();
										}
										flag = false;
										searchInputTxt.setText(productKeyword.get(selectedHotKeyPosition).toString());
										flag = true;
										DialogManager.showLoadingDialog(ProductSearchActivity.this).show();
										searchMap.put("text", searchInputTxt.getText().toString());
										searchProduct();
									}
								});
							}
						} else {
							// Sets real text, not a hint, so the text watcher sees a non-empty
							// field and, with flag true, requests suggestions for it.
							searchInputTxt.setText("请输入您喜爱的商品");
						}
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						LogUtils2.DebugLog.logVerbose(error.getMessage()
								+ "   --------error");
						DialogManager.dismissLoadingDialog();
						showMessage(getResources().getString(R.string.requst_error_tip));
					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type", "application/json; charset=UTF-8");
				return headers;
			}
		};
		Application.getInstance().getRequestQueue().add(request);
	}
	
	/**
	 * 搜索商品
	 */
	private void searchProduct(){
		// When the field is blank, defaultHint is put into it first, so the request and the saved
		// history use that keyword. Before hot keywords load, defaultHint is empty and an empty
		// keyword is sent. The other filters are fixed: category 0 and page 1.
		JSONObject jsonObject = new JSONObject();
		try {
			if(searchInputTxt.getText().toString().trim().equals("")){
				searchInputTxt.setText(defaultHint);
			}
			jsonObject.put("keyWords", searchInputTxt.getText());
			jsonObject.put("categoryId", "0");
			jsonObject.put("saleType", goods_flag);
			jsonObject.put("stocks", "0");
			jsonObject.put("serviceCode", "0");
			jsonObject.put("orderIndex", "0");
			jsonObject.put("page", "1");
			jsonObject.put("siteId", ApiConfig.clientType);
			jsonObject.put("memberId", Application.getInstance().getChannel());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtils2.DebugLog.logVerbose("搜索入参："+jsonObject.toString());
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
				ApiConfig.searchGoodsUrl(), jsonObject,
				new Response.Listener<JSONObject>() {
					public void onResponse(JSONObject object) {
						LogUtils2.DebugLog.logVerbose("搜索出参："+object.toString()
								+ "        -----");
						DialogManager.dismissLoadingDialog();
						// The same response is parsed twice: into ProductSearchVo for code, items
						// and categories, and into SearchGoodsListHttpResponse, which is passed
						// whole to the result screen.
						ProductSearchVo searchProductVo = JsonUtils.fromJson(object.toString(), ProductSearchVo.class);						
						goodsListHttpResponse = JsonUtils.fromJson(
								object.toString(), SearchGoodsListHttpResponse.class);
						String code = searchProductVo.getCode();
						
						cancelSearchImg.setVisibility(View.INVISIBLE);
						// Only the success code leads to navigation or the empty view, and to
						// saving history. Any other code just dismisses the dialog and hides the
						// clear icon.
						if (code.equals("0000")) {
							// At least one item opens the result screen with the keyword doubling
							// as the category name and category id 0. Zero items switch to the
							// no-result layout with its empty block shown.
							if (searchProductVo.getData().getList().size()>0) {
								noResultLayout.setVisibility(View.GONE);
								resultLayout.setVisibility(View.VISIBLE);
								Intent intent = new Intent(ProductSearchActivity.this,ProductSearchDetialActivity.class);
								intent.putExtra("categoryId", 0);
								intent.putExtra("flag", goods_flag);
								intent.putExtra("keyWords", searchInputTxt.getText().toString().trim());
								intent.putExtra("categoryName", searchInputTxt.getText().toString().trim());
								cateList = searchProductVo.getData().getCateList();
								intent.putExtra("secondCateList", cateList);
								intent.putExtra("goodsListHttpResponse", goodsListHttpResponse);
								startActivity(intent);
								
							}else{
								// Turns suggestion loading back on in case it was left off, so the
								// user can type a new keyword from the empty view.
								flag = true;
								noResultLayout.setVisibility(View.VISIBLE);
								resultLayout.setVisibility(View.GONE);
								emptyRL.setVisibility(View.VISIBLE);
								normalRL.setVisibility(View.GONE);
							}
							// Runs after startActivity, using the field text at this point, which
							// is the keyword just searched.
							saveSearchHistory();
						}
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						LogUtils2.DebugLog.logVerbose(error.getMessage()
								+ "   --------error");
						// A network failure shows the no-result layout but, unlike an empty
						// result, leaves emptyRL and normalRL unchanged.
						showMessage(getResources().getString(R.string.requst_error_tip));
						DialogManager.dismissLoadingDialog();
						noResultLayout.setVisibility(View.VISIBLE);
						resultLayout.setVisibility(View.GONE);
						cancelSearchImg.setVisibility(View.INVISIBLE);
					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type", "application/json; charset=UTF-8");
				return headers;
			}
		};
		Application.getInstance().getRequestQueue().add(request);
	}

	/**
	 * All search paths end here: suggestion clicks and the keyboard's send or enter key call
	 * performClick on searchBtn.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchBtn:
			// Clicks within a second of the last accepted one are dropped before any dialog or
			// request is made.
			if(isRapidClick()){
				return;
			}
			
			DialogManager.showLoadingDialog(ProductSearchActivity.this).show();
			searchMap.put("text", searchInputTxt.getText().toString());
			searchProduct();
			cancelSearchImg.setVisibility(View.INVISIBLE);
			searchInputTxt.clearFocus();
			break;
		case R.id.searchBackBtn:
			finish();
			break;
		case R.id.searchSellBtn:
			// Member type 0 goes to the login flow; any other value opens the goods registration
			// screen with firstPage "2".
			if (MEMBERTYPE == 0) {
				redirectToLogin();
			} else {
				Intent sellintent = new Intent(this,
						RegisterNewGoodsActivity.class);
				sellintent.putExtra("firstPage", "2");
				startActivity(sellintent);
			}
			break;			
		case R.id.clearSearchBtn:
			clearSearchHistory();
			break;	
		default:
			break;
			
		}
	}
	
	/**
	 * Empty until hot keywords arrive; it fills in blank searches.
	 */
	private String defaultHint = "";
	
	/**
	 * Besides wiring clicks, this starts the hot-keyword and recommendation requests and builds
	 * the history grid, so it must run after findViews and after history is loaded.
	 */
	private void addListeners() {
		searchBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		clearSearchBtn.setOnClickListener(this);
		sellBtn.setOnClickListener(this);
		loadHotSeach(); //加载热门搜索关键字
		showSearchHistory(); //加载历史记录
		loadRecommendGoods(); //加载推荐商品
		
		associateSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// setText runs with flag true, so it also fires one more suggestion request just
				// before the click starts the search.
				searchInputTxt.setText(associateSearchLists.get(position).getMindKey());
				searchBtn.performClick();
			}
		});
		
		searchInputTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Send actions and enter key events both start a search; returning true consumes
				// the event, and other actions fall through to default handling.
				if (actionId == EditorInfo.IME_ACTION_SEND|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) { // 判断是否是“RETURN”键
					searchBtn.performClick();
					return true;
				}
				return false;
			}
		});
	
	}

	/**
	 * 查找控件
	 */
	private void findViews() {
		// Also wires the clear-icon watcher, the clear click and the keyboard visibility listener,
		// all of which update only the clear icon and cursor.
		cancelSearchImg = (ImageView) findViewById(R.id.cancelSearchImg);
		searchInputTxt = (EditText) findViewById(R.id.searchInputTxt);
		searchBtn = (ImageView) findViewById(R.id.searchBtn);
		backBtn = (ImageButton) findViewById(R.id.searchBackBtn);
		clearSearchBtn = (Button) findViewById(R.id.clearSearchBtn); 
		sellBtn = (Button) findViewById(R.id.searchSellBtn); 
		resultLayout = (LinearLayout) findViewById(R.id.searchResultLayout);
		noResultLayout = (LinearLayout) findViewById(R.id.noResultLayout);
		emptyRL = (RelativeLayout) findViewById(R.id.emptyRL);
		normalRL = (RelativeLayout) findViewById(R.id.normalRL);
		historyLayout = (LinearLayout) findViewById(R.id.historyLayout);
		associateSearchList = (ListView) findViewById(R.id.associateSearchList);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		
		searchInputTxt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Non-empty text moves the cursor to the end and shows the clear icon if the field
				// is focusable; empty text hides the icon.
				if (!searchInputTxt.getText().toString().isEmpty()) {
					searchInputTxt.setSelection(searchInputTxt.getText()
							.toString().length());
					if (searchInputTxt.isFocusable()) {
						cancelSearchImg.setVisibility(View.VISIBLE);
					} else {
						cancelSearchImg.setVisibility(View.INVISIBLE);
					}
				} else {
					cancelSearchImg.setVisibility(View.INVISIBLE);
				}
			}
		});

		// Clearing the field triggers the other watcher, which hides suggestions and shows the hot
		// and history panel.
		cancelSearchImg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				searchInputTxt.setText("");
			}
		});
		
		// When the keyboard appears, the clear icon follows the same text rule as the watcher;
		// when it hides, the icon is always hidden.
		KeyboardVisibilityListener keyboardVisibilityListener = new KeyboardVisibilityListener(findViewById(R.id.rootView));
		keyboardVisibilityListener.addListener(new KeyboardVisibilityListener.KeyboardCallback() {
			
			@Override
			public void onShown(int keyboardHeight) {
				if (!searchInputTxt.getText().toString().isEmpty()) {
					searchInputTxt.setSelection(searchInputTxt.getText()
							.toString().length());
					if (searchInputTxt.isFocusable()) {
						cancelSearchImg.setVisibility(View.VISIBLE);
					} else {
						cancelSearchImg.setVisibility(View.INVISIBLE);
					}
				} else {
					cancelSearchImg.setVisibility(View.INVISIBLE);
				}
			}
			
			@Override
			public void onHidden() {
				cancelSearchImg.setVisibility(View.INVISIBLE);
			}
		});

	}

	/**
	 * 保存搜索历史记录
	 */
	private void saveSearchHistory() {
		// Blank keywords are not stored. Records are one comma-joined string, newest first, and a
		// repeated keyword moves to the front.
		String searchKey = searchInputTxt.getText().toString().trim();
		if (searchKey.length() < 1) {
			return;
		}
		SharedPreferences searchRecord = getSharedPreferences("search_history", MODE_PRIVATE);
		String records = searchRecord.getString("search_history", "");
		// split drops trailing empty strings but returns [""] for an empty string. For example,
		// "shoes,hat," splits to [shoes, hat], and saving "hat" gives "hat,shoes,".
		String[] recordsStr = records.split(",");
		ArrayList<String> searchHistory = new ArrayList<String>(Arrays.asList(recordsStr));
		// This list always has at least one element, since split returns at least one, so the
		// keyword is always inserted at the front here. From an empty record it stores "hat,,"
		// which loads back as just [hat].
		if (searchHistory.size() > 0) {
			for (int i = 0; i < searchHistory.size(); i++) {
				// Only the first matching entry is removed before the keyword goes to the front.
				if (searchKey.equals(searchHistory.get(i))) {
					searchHistory.remove(i);
					break;
				}
			}
			searchHistory.add(0, searchKey);
		}
		if (searchHistory.size() > 0) { // 存在记录
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < searchHistory.size(); i++) {
				sb.append(searchHistory.get(i) + ",");
			}
			// Each entry is written with a trailing comma; commit writes synchronously.
			searchRecord.edit().putString("search_history", sb.toString()).commit();
		} else { // 不存在记录
			searchRecord.edit().putString("search_history", searchKey + ",").commit();
		}
	}
	  
	/**
	 * 防止快速连续点击
	 */
	public boolean isRapidClick() {
		// Clicks closer than 1000 ms to the last accepted click count as rapid. The timestamp
		// updates only for accepted clicks: clicks at 5000 and 5400 ms give accept then reject,
		// and one at 6100 ms is accepted because it is measured from 5000.
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime2;
		if (0 < timeD && timeD < 1000) {
			return true;
		}
		lastClickTime2 = time;
		return false;
	}
	
	/**
	 * Rebuilds searchAutoDataVos as a new list each call, so it is non-null after any call. A
	 * stored "," splits to an empty array and returns early with an empty list.
	 */
	public void loadSearchHistory() {
		SharedPreferences searchRecord = mContext.getSharedPreferences("search_history", MODE_PRIVATE);
		String records = searchRecord.getString("search_history", "");
		String[] recordsStr = records.split(",");
		int length = 0;
		searchAutoDataVos = new ArrayList<SearchAutoDataVo>();
		// More than 16 records are cut to the first 16, which are the newest since
		// saveSearchHistory writes newest first.
		if(recordsStr.length==0){
			return;
		}else if(recordsStr.length<=16){
			length=recordsStr.length;
		}else{
			length=16;				
		}
		
		// An empty first element, from an empty record or a leading comma, leaves the list empty
		// even if later records exist.
		if(recordsStr[0].toString().equals("")){
			searchAutoDataVos.clear();
		}else{
			for (int i = 0; i < length; i++) {
				// After each add, the list is passed through a HashSet, which drops entries the
				// set treats as equal. The resulting order follows the set's iteration, not the
				// stored newest-first order.
				searchAutoDataVos.add(new SearchAutoDataVo().setContent(recordsStr[i]));
				//去除重复元素
				HashSet<SearchAutoDataVo> hashSet = new HashSet<SearchAutoDataVo>(searchAutoDataVos);
				searchAutoDataVos.clear();
				searchAutoDataVos.addAll(hashSet);
			}
		}
	}
	
	/**
	 * 初始化状态栏的颜色
	 */
	@Override
	public void prepareView() {
		// Colors the status bar with the title background color.
		getWindow().setStatusBarColor(getResources().getColor(R.color.title_bg));		
	}
	
	/**
	 * 显示消息
	 */
	private void showMessage(String msg) {
		// Hides any toast still showing before making a new one, so messages do not stack.
		if (this.loadingToast != null)
			this.loadingToast.hide();
		this.loadingToast = CustomToast.makeText(this, msg, 1000);
		CustomToast.show();
	}
	
	/**
	 * 加载推荐商品
	 */
	private void loadRecommendGoods(){		
		// Requests recommended goods for the site and the current goods flag, then inflates one
		// goods_item_02 row per returned item into tui_jian_goods_ll.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("siteId", ApiConfig.clientType);
			jsonObject.put("flag", goods_flag);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		LogUtils2.DebugLog.logVerbose(jsonObject.toString()+"   ----");
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,ApiConfig.recGoodsListUrl(),jsonObject,
				new Response.Listener<JSONObject>() {
					public void onResponse(JSONObject object) {
						LogUtils2.DebugLog.logVerbose(object.toString()+"        -----");
						TuiJianListHttpResponse tuiJianListHttpResponse = JsonUtils.fromJson(object.toString(), TuiJianListHttpResponse.class);
						
						// A response without the success code adds nothing and shows no message;
						// only network errors show the error tip.
						if(tuiJianListHttpResponse.getCode().equals("0000")){
							LinkedList<TuiJianListHttpResponse01> list = tuiJianListHttpResponse.getData();//获取bean类中的集合							
							LayoutInflater  inflater=LayoutInflater.from(ProductSearchActivity.this);
							LinearLayout layout=(LinearLayout) findViewById(R.id.tui_jian_goods_ll);	
							for(int i=0;i<list.size();i++){
								String name = list.get(i).getGoodsName();
								final String uId = list.get(i).getGoodsId();
								String sendCount = "已售"+list.get(i).getHasSales()+"件";
							    // Each row is added to the layout that already holds any earlier
							    // rows.
							    View view=inflater.inflate(R.layout.goods_item_02,layout,false);

							    ImageView product_pic=(ImageView) view.findViewById(R.id.product_pic);
							    RelativeLayout background_rl =(RelativeLayout) view.findViewById(R.id.background_rl);
							    WindowManager window = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);  
							    int screenWidth = window.getDefaultDisplay().getWidth();  
							    ViewGroup.LayoutParams layoutParams = product_pic.getLayoutParams();
								// The image's layout params, with width set to a third of the
								// screen width, are applied to the background container. For
								// example, a 1080 px wide screen gives 360 px.
								layoutParams.width = screenWidth / 3;  
							    background_rl.setLayoutParams(layoutParams);
							    
							    // Picasso loads the picture into the image view, showing the same
							    // background drawable both while loading and on failure.
							    RequestCreator imageRequest = Picasso.with(ProductSearchActivity.this).load(list.get(i).getPicUrl());
							    //加载出来之前显示的图片
							    imageRequest.placeholder(R.drawable.background);
							    //加载出错之后显示的图片
							    imageRequest.error(R.drawable.background);
								//调用加载方法
							    imageRequest.into(product_pic);							    
								TextView deleteText=(TextView) view.findViewById(R.id.item_price_delete_tv);
							    TextView productName=(TextView)view.findViewById(R.id.goods_name);
							    productName.setText(name);
								
								TextView productSellName=(TextView)view.findViewById(R.id.goods_xiaoliang);
								productSellName.setText(sendCount);
								
								TextView price=(TextView)view.findViewById(R.id.goods_price);
								// Items with bargainFlag "1" show their bargain message and hide
								// the struck-out price. Any other or null flag shows the minimum
								// price and the struck-out view.
								if (list.get(i).getBargainFlag() != null
										&& list.get(i).getBargainFlag().equals("1")) {
									// 砍价商品显示砍价信息
									price.setText(""
											+ list.get(i).getBargainMsg());
									deleteText.setVisibility(View.GONE);
								} else {
									deleteText.setVisibility(View.VISIBLE);
									price.setText(""+list.get(i).getMinPrice());
								}
							    
							    // uId is final so each row's click opens the detail screen for its
							    // own item, along with the current goods flag.
							    view.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(ProductSearchActivity.this, GoodsDetailActivity.class);
										intent.putExtra("goodsId", uId);
										intent.putExtra("flag", goods_flag);
										startActivity(intent);
									}
								});
							    layout.addView(view);
							}
						}					
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						showMessage(getResources().getString(R.string.requst_error_tip));
						LogUtils2.DebugLog.logVerbose(error.getMessage()+"   --------error");
					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type", "application/json; charset=UTF-8");
				return headers;
			}
		};
		Application.getInstance().getRequestQueue().add(request);
		
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Only the finger-down event is checked: touching outside a focused text field hides the
		// keyboard and drops focus before normal dispatch continues.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View current = getCurrentFocus();
			if (isTouchOutsideEditText(current, ev)) {
				hideKeyboard(current.getWindowToken());
				searchInputTxt.clearFocus();
			}
		}

		// 必不可少，否则所有的组件都不会有TouchEvent了
		return super.dispatchTouchEvent(ev);
	}
	
    // 判定是否需要隐藏  
	private boolean isTouchOutsideEditText(View current, MotionEvent ev) {

		// Returns true only when the focused view is an EditText and the touch falls outside its
		// bounds in window coordinates; edges count as outside. For example, with a field at left
		// 20, top 100, 300 wide and 40 tall, a touch at (50,120) is inside and a touch at (50,200)
		// is outside.
		if (current != null && (current instanceof EditText)) {
			int[] leftTop = { 0, 0 };
	        //获取输入框当前的location位置  
	        current.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + current.getHeight();
			int right = left + current.getWidth();
			if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
	
	// 隐藏键盘
	private void hideKeyboard(IBinder token) {
		// A null token, as when no view has focus, skips the call. HIDE_NOT_ALWAYS lets the system
		// keep a keyboard the user opened explicitly.
		if (token != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
    
	/** 
	 * 显示软键盘 
	 */  
	public void showKeyboard(final EditText edittext){  
	    // Shows the keyboard from a Timer task 200 ms later, giving the field time to take focus
	    // after onNewIntent requests it.
	    Timer timer = new Timer();  
	    timer.schedule(new TimerTask() {  
	        public void run() {  
	            InputMethodManager inputManager = (InputMethodManager) edittext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
	            inputManager.showSoftInput(edittext, 0);  
	        }  
	    }, 200);  
		
	}
	
}
