/*
 * Shows a paged list of reduced-price goods with a banner carousel on top and a cart badge, all
 * filled from JSON POST requests sent through the application's Volley queue. initView builds the
 * adapter over the shared goods_list before the first loadGoodsList call. Each pull from the end
 * of the scroll view raises currentpage and appends the next page to that same list. Every
 * successful page also rebuilds the banner pager from the response's banner list. Add-to-cart
 * arrives as a broadcast carrying a goodsId; addToCart posts it, and on success loadCartCount
 * refreshes the badge, which animates only when labelTag was set by that broadcast. onResume reads
 * the login state and member id that both cart requests depend on.
 */
package com.zalbenia.android.jscf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.GoodsGridAdapter3;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.AddShopCarHttpResponse;
import com.zalbenia.android.jscf.response.GetGoodsCountInCarHttpResponse;
import com.zalbenia.android.jscf.response.ReduceThePriceBannerListHttpResponse02;
import com.zalbenia.android.jscf.response.ReduceThePriceGoodsListHttpResponse;
import com.zalbenia.android.jscf.response.ReduceThePriceGoodsListHttpResponse02;
import com.zalbenia.android.jscf.utils.CommonUtils;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.zalbenia.android.jscf.view.BannerClickListener;
import com.zalbenia.android.jscf.view.BannerPagerAdapter;
import com.zalbenia.android.jscf.view.MyGridView;
import com.zalbenia.android.jscf.view.MyViewPager;
import com.zalbenia.android.jscf.view.ToastUtil;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import lib.ui.framework.model.annotation.ViewInject;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the getLayoutId, initView, initListener and initData hooks of
 * MyBaseActionBarActivity, and serves as the click listener for the four views wired in
 * initListener.
 */
public class ReduceThePriceActivity extends MyBaseActionBarActivity implements View.OnClickListener{
	// 顶部轮播的布局
	@ViewInject(name = "activity_home_view_pager")
	private MyViewPager pager;

	/**
	 * Container of the indicator dots; createIndicators empties and refills it each time the
	 * banner is rebuilt.
	 */
	@ViewInject(name = "activity_home_view_pager_index")
	private LinearLayout pagerIndex;

	// 列表布局
	private MyGridView gridView;
	// 自定义商品列表适配器
	GoodsGridAdapter3 gridAdapter;
	/**
	 * Most recent toast shown by showToast, kept so that the next call can reset it first.
	 */
	private ToastUtil toast;

	// 空数据页面
	LinearLayout noDataLayout;
	/**
	 * Clicking this layout opens the wireless settings through CommonUtils.
	 */
	LinearLayout layout1;
	
	// 错误信息点击重新加载
	LinearLayout errorLayout ;

	// 登录状态（0：未登录）
	private int lodinState;

	// 会员id
	private String memberId;
	
	private PullToRefreshScrollView mPullRefreshScrollView=null;

	// 购物车数量文本框
	@ViewInject(name = "tvNumbs")
	private TextView tvNumbs;
	@ViewInject(name = "rl2ShopCar")
	private RelativeLayout shopCarLayout;

	// 购物车图片
	@ViewInject(name = "iv01")
	private ImageView iv01;
	@ViewInject(name = "btnBack")
	private LinearLayout btnBack;
	// 定义的判断图标是否需要执行动画的标志位
	private int labelTag = 0;
	// 上拉加载的页码
	private int currentpage = 0;

	// 是否开始轮播图轮播
	private boolean isStartWheel = false;

	/**
	 * Row maps backing gridAdapter; loadGoodsList only appends to it, so rows from every loaded
	 * page stay, and item clicks read goodsId by grid position.
	 */
	ArrayList<HashMap<String, Object>> goods_list;

	
	@Override
	protected int getLayoutId() {
		return R.layout.reduce_the_price;
	}

	@Override
	protected void initView() {
		gridView = (MyGridView) findViewById(R.id.grid_table);
		
		noDataLayout=(LinearLayout)findViewById(R.id.noDataLayout);
		errorLayout=(LinearLayout)findViewById(R.id.reload_layout);
		layout1=(LinearLayout)findViewById(R.id.layout1);
	
		// The adapter must exist before loadGoodsList runs, because the response handler appends
		// to goods_list and notifies gridAdapter.
		initAdapter();
		loadGoodsList();
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView1);
		
		// When the scroll view has no layout params yet, full-size LinearLayout params are created
		// so the height can still be set.
		ViewGroup.LayoutParams params = mPullRefreshScrollView.getLayoutParams();
		if (null == params) {
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			DebugLog.logVerbose("-----------------");
		}
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Height is the screen height minus 50 dp and the status bar; a 1920 px screen at density
		// 3 with a 72 px status bar gives 1920 - 150 - 72 = 1698 px. If getStatusBarHeight fails
		// it returns 0, and only the 50 dp is taken off.
		params.height = windowManager.getDefaultDisplay().getHeight()
				- dip2px(this, 50)
				- getStatusBarHeight();

		DebugLog.logVerbose("-1      "+ windowManager.getDefaultDisplay().getHeight()  +"   "+ dip2px(this,50));
		
		mPullRefreshScrollView.setLayoutParams(params);
		mPullRefreshScrollView.setVerticalScrollBarEnabled(false);
		mPullRefreshScrollView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
		// 设置refreshview的模式:上拉刷新模式
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		mPullRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// The refresh indicator is closed at once instead of waiting for the
						// response; the next page is then requested, and its rows are appended
						// under the earlier ones.
						mPullRefreshScrollView.onRefreshComplete();
					
						currentpage ++;
						loadGoodsList();
					}
				});
	}

	@Override
	protected void initListener() {
		btnBack.setOnClickListener(this);
		shopCarLayout.setOnClickListener(this);
		errorLayout.setOnClickListener(this);
		layout1.setOnClickListener(this);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent it=new Intent(ReduceThePriceActivity.this,GoodsDetailActivity.class);
				// position maps straight into goods_list because the adapter was built over the
				// same list; the id goes to GoodsDetailActivity as the goodsId extra.
				String goodsId=(String)goods_list.get(position).get("goodsId");

				it.putExtra("goodsId", ""+goodsId);
				startActivity(it);
			}
		});

		// The receiver listens for the reduce_addShopCarTask action and is not exported to other
		// apps; it is unregistered in onDestroy, so this registration must stay paired with that
		// call.
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("reduce_addShopCarTask");
		registerReceiver(addCartReceiver, intentFilter,
				Context.RECEIVER_NOT_EXPORTED);

	}

	@Override
	protected void initData() {

	}


	/**
	 * Builds an add-to-cart request for one unit of the broadcast goodsId, using the current
	 * memberId and site. It sets labelTag to 1 before sending, so the badge refresh that follows a
	 * success plays the animation.
	 */
	public BroadcastReceiver addCartReceiver=new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			String goodsId=intent.getStringExtra("goodsId");

			JSONObject addGoodsIntoCartParmas=new JSONObject();

			try {
				addGoodsIntoCartParmas.put("goodsId",goodsId);
				addGoodsIntoCartParmas.put("nums",1);
				addGoodsIntoCartParmas.put("memberId", memberId);
				addGoodsIntoCartParmas.put("siteId",ApiConfig.clientType);
				labelTag=1;
				addToCart(addGoodsIntoCartParmas);
			} catch (JSONException e) {
				e.printStackTrace();
			}


		}
	};

	/**
	 *
	 * 动画效果
	 */
	private void animationShow() {

		// labelTag is 1 only after the add-to-cart broadcast. The badge text then plays
		// comment_animation, and the cart image shakes sideways between -10 and +10 px at 50 ms
		// per pass, repeated 4 times in reverse mode: five passes, about 250 ms.
		if (labelTag == 1) {
			Animation aa = AnimationUtils.loadAnimation(
					this, R.anim.comment_animation);
			tvNumbs.startAnimation(aa);
			TranslateAnimation trAnimation = new TranslateAnimation(-10, 10, 0,
					0);
			trAnimation.setDuration(50);
			trAnimation.setRepeatCount(4);
			trAnimation.setRepeatMode(Animation.REVERSE);
			iv01.startAnimation(trAnimation);
		}
		// Cleared on every call, so counts loaded from onResume play no animation; if an
		// add-to-cart request fails, the flag stays 1 until the next successful count.
		this.labelTag = 0;

	}

	/**
	 * 获取购物车数量
	 */
	private void loadCartCount() {
		JSONObject getGoodsCountInCarParmas=new JSONObject();

		try {
			// memberId is the value last set in onResume.
			getGoodsCountInCarParmas.put("memberId", memberId);
			getGoodsCountInCarParmas.put("siteId",ApiConfig.clientType);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		DebugLog.logVerbose(getGoodsCountInCarParmas.toString() + "   ----获取购物车商品数量");

		JsonObjectRequest jsonRequest=new JsonObjectRequest(
				Request.Method.POST,
				ApiConfig.goodsCountInCartUrl(),
				getGoodsCountInCarParmas,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						DebugLog.logVerbose(jsonObject.toString() + "        -----获取购物车商品数量");
						GetGoodsCountInCarHttpResponse getGoodsCountInCarHttpResponse=JsonUtils.fromJson(jsonObject.toString(),GetGoodsCountInCarHttpResponse.class);

						String code=getGoodsCountInCarHttpResponse.getCode();

						// Only code "0000" counts as success; any other code leaves both the badge
						// text and labelTag unchanged.
						if(code.equals("0000")){

							// The count arrives as a string and is parsed: 150 shows "99+", 0
							// clears the text, and 7 shows "7".
							int goodsCount=Integer.parseInt(getGoodsCountInCarHttpResponse.getData().getCount());

							if (goodsCount > 99) {
								tvNumbs.setText("99+");
							} else if (goodsCount == 0) {
								tvNumbs.setText("");
							} else {
								tvNumbs.setText(goodsCount+"");
							}
							animationShow();
						}

					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// A failed request only shows the load-failed toast, and the badge keeps
						// its last text.
						showToast(getResources().getString(R.string.loadfailed));
						DebugLog.logVerbose(volleyError.getMessage()
								+ "   --------error");
					}
				}){
			// Every request in this activity sends the same JSON Accept and Content-Type headers.
			@Override
			public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
				HashMap<String, String> headers = new HashMap<>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type","application/json; charset=UTF-8");
				return headers;
			}
		};

		Application.getInstance().getRequestQueue().add(jsonRequest);

	}

	private int getStatusBarHeight() {
		int result = 0;
		try {
			// Reads the status bar height resource id by reflection from the platform's internal
			// dimen class and resolves it to pixels; any exception is printed and 0 is returned.
			Class<?> clazz = Class.forName("com.android.internal.R$dimen");
			Object object = clazz.newInstance();
			int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());

			result = getResources().getDimensionPixelSize(height);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	private void loadGoodsList() {
		// The progress dialog opened here is closed in both the success and the error listener.
		showDialog();
		JSONObject jsonObject = new JSONObject();
		try {

			jsonObject.put("siteId", ApiConfig.clientType);
			// currentpage starts at 0 and is raised only by the pull-to-refresh listener, so the
			// reload click resends the current page.
			jsonObject.put("currPage", currentpage);
			jsonObject.put("refChannels", "1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DebugLog.logVerbose(jsonObject.toString() + "   ----");

		JsonObjectRequest jsonRequest=new JsonObjectRequest(
				Request.Method.POST,
				ApiConfig.smtHighListUrl(),
				jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						DebugLog.logVerbose(jsonObject.toString()+"        -----");

						ReduceThePriceGoodsListHttpResponse goodsListHttpResponse= JsonUtils.fromJson(jsonObject.toString(),ReduceThePriceGoodsListHttpResponse.class);

						String code=goodsListHttpResponse.getCode();

						dismissDialog();


						// On "0000" the empty view is hidden even when the page has no items; an
						// empty page only shows the tishi10 toast.
						if(code.equals("0000")){

							noDataLayout.setVisibility(View.GONE);

							LinkedList<ReduceThePriceGoodsListHttpResponse02> resList=goodsListHttpResponse.getData().getHighList();

							if(resList.size()==0){
								showToast(getResources().getString(R.string.tishi10));
							}

							for(int i=0;i<resList.size();i++){
								HashMap<String, Object> map = new HashMap<String, Object>();
								map.put("goodsName", resList.get(i).getGoodsname());
								map.put("preference", resList.get(i).getPreference());
								// A null or empty image url is stored as the fixed value "a", so
								// the imgUrl entry is never null or empty.
								if(resList.get(i).getImgurl()==null
										|| "".equals(resList.get(i).getImgurl())){
									map.put("imgUrl", "a");
								}else{
									map.put("imgUrl", resList.get(i).getImgurl());
								}
								map.put("highPrice", resList.get(i).getHighprice());

								map.put("goodsId",resList.get(i).getGoodsid());
								map.put("doc",resList.get(i).getDoc());
								map.put("stocks",resList.get(i).getStocks());


								goods_list.add(map);
							}
							gridAdapter.notifyDataSetChanged();

							// The banner is rebuilt from each successful page, so loading page 2
							// replaces the pager adapter and indicators with those from that
							// response.
							setupBanner(goodsListHttpResponse.getData().getBannerList());
						}else{
							noDataLayout.setVisibility(View.VISIBLE);
						}



					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {

						DebugLog.logVerbose(volleyError.getMessage()+"   --------error");
						dismissDialog();
						// Only timeouts, missing connections and server errors show the empty
						// view; other Volley errors just close the dialog.
						if (volleyError instanceof TimeoutError) {
							System.out.println("超时啦-------------------------------------");
							noDataLayout.setVisibility(View.VISIBLE);
						} else if (volleyError instanceof NoConnectionError) {
							System.out.println("当前没有网络连接-------------------------------------");
							noDataLayout.setVisibility(View.VISIBLE);
						} else if (volleyError instanceof ServerError) {
							System.out.println("服务器异常，请稍后重试-------------------------------------");
							noDataLayout.setVisibility(View.VISIBLE);
						}
					}
				}){
			@Override
			public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
				HashMap<String, String> headers = new HashMap<>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type","application/json; charset=UTF-8");
				return headers;
			}
		};

		Application.getInstance().getRequestQueue().add(jsonRequest);

	}

	private void initAdapter() {

		// Created once here; later pages add to this same list rather than replacing it.
		goods_list = new ArrayList<HashMap<String, Object>>();
		gridAdapter = new GoodsGridAdapter3(this,goods_list);

		gridView.setAdapter(gridAdapter);
	}

	private void showToast(String msg) {
		if(toast!= null){
			toast.reset();
		}
		toast = ToastUtil.show(ReduceThePriceActivity.this, msg,
				1 * 1000);
		ToastUtil.cancel();
	}
	

	
	
	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Retries the current page; any rows that load are appended to what is already listed.
		case R.id.reload_layout:
			loadGoodsList();
			break;
		case R.id.rl2ShopCar:// 购物车
			Intent it=new Intent(ReduceThePriceActivity.this,HomeActivity.class);
			ApiConfig.pendingCount = 2;
			it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(it);
			break;
		case R.id.btnBack:
			finish();
			break;
		case R.id.layout1:
			CommonUtils.openWirelessSettings(this);
			break;
		default:
			break;
		}
	}

	/**
	 *
	 * 重写onresume方法，用于处理购物车数量
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Application app = (Application) this.getApplication();
		// getAppType serves as the login state. A value of 0 hides the cart and skips the count
		// request, and addToCart then sends the user to login instead of posting. memberId is the
		// channel value turned into text.
		lodinState = app.getAppType();
		memberId= app.getChannel()+"";
		if (lodinState == 0) {
			shopCarLayout.setVisibility(View.GONE);
		} else {
			shopCarLayout.setVisibility(View.VISIBLE);
			loadCartCount();

		}


	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in initListener.
		unregisterReceiver(addCartReceiver);
	}

	   // 标志指示器list
	   private ArrayList<ImageView> indicators;

	   // 动态创建一系列的指示器
	   private void createIndicators(int n) {
	    // A new indicator list replaces the old one and the container is emptied first, so
	    // rebuilding the banner leaves no extra dots; each dot is 7 dp square with a 3 dp left
	    // margin.
	    indicators = new ArrayList<ImageView>();
	    pagerIndex.removeAllViews();
	    for (int i = 0; i < n; i++) {
	     ImageView indicator = new ImageView(this);
	      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dip2px(this, 7),
	        dip2px(this, 7));
	     params.setMargins(dip2px(this, 3), 0, 0, 0);
	     indicator.setLayoutParams(params);
	     pagerIndex.addView(indicator);
	     indicators.add(indicator);
	    }
	   }

	/**
	 * 填充轮播列表
	 * @param bannerListHttpResponse02s
	 */
	private void setupBanner(LinkedList<ReduceThePriceBannerListHttpResponse02> bannerListHttpResponse02s) {
		LinkedList<ReduceThePriceBannerListHttpResponse02> list = new LinkedList<ReduceThePriceBannerListHttpResponse02>();
		// With exactly two banners the list is doubled in order, so A,B becomes A,B,A,B and the
		// pager gets four pages; any other count is copied as is.
		if(bannerListHttpResponse02s.size()==2)
		{
			for(int n=0 ; n<bannerListHttpResponse02s.size()*2 ;n++)
			{
				list.add(bannerListHttpResponse02s.get(n%(bannerListHttpResponse02s.size())));
			}
		}
		else
		{
			for(int n=0 ; n<bannerListHttpResponse02s.size() ;n++)
			{
				list.add(bannerListHttpResponse02s.get(n));
			}
		}
		// n is the size after doubling, and the views, the indicators and the page index all use
		// it.
		int n = list.size();
		List<View> imgViews = new ArrayList<View>();
		View view;
		// 将从服务器传过来的图片网址逐个取出
		for (int i = 0; i < n; i++) {
			view = LayoutInflater.from(this).inflate(
					R.layout.layout_viewpager_img_item, null);
			ImageView iv = (ImageView) view.findViewById(R.id.icon);

			// 加载网络图片
			RequestCreator imgRequest = Picasso.with(this).load(
					(list.get(i).getLogo()));
			// Pending or failed image loads show default_icon.
			imgRequest.placeholder(R.drawable.default_icon);
			imgRequest.error(R.drawable.default_icon);
			imgRequest.into(iv);
			imgViews.add(view);
		}
		// 将该组轮播图的指示器创建出来
		createIndicators(n);
		// 创建轮播图的重要组件PageAdapter
		BannerPagerAdapter pg = new BannerPagerAdapter(this, imgViews);
		pager.setAdapter(pg);
		pager.setVisibility(View.VISIBLE);

		// Auto-scroll with a 4500 ms interval is started only for the first banner; later rebuilds
		// only swap the adapter.
		if (!isStartWheel) {
			// 开启轮播
			pager.startAutoScroll(4500);
		}
		isStartWheel = true;


		// PagerClickListener
		pager.setOnPageClickListener(new BannerClickListener() {

			@Override
			public void onBannerClick(int position) {

				// position indexes the possibly doubled list, so in a two-banner set the page at
				// position 2 opens the first banner's href.
				String hrefRaw = list.get(position).getHref();
				DebugLog.logVerbose("点击跳转到对应地址" + hrefRaw);
				// A href of "#" opens nothing; otherwise the href and bannerTip go to
				// AdWebViewActivity.
				if (!hrefRaw.equals("#")) {
					// 跳转到相应广告页面
					Intent jumpIntent = new Intent(ReduceThePriceActivity.this,
							AdWebViewActivity.class);
					jumpIntent.putExtra("adUrl", list.get(position)
							.getHref());
					jumpIntent.putExtra("ADName", list.get(position).getBannerTip());
					startActivity(jumpIntent);
				}
			}
		});

		// 切换监听
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

				DebugLog.logVerbose(pager.getChildCount() + "   ===");
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				int real = arg0 % n;
				for (int i = 0; i < n; i++) {
				}

			}
		});

	}

	/**
	 *  dp转px
	 */
	private int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: at density 2.0, 50 dp gives
		// 100.5, truncated to 100, and 7 dp at density 1.5 gives 11.0, so 11.
		return (int) (dpValue * scale + 0.5f);
	}

	private void addToCart(JSONObject goodsInfo) {
		// A logged-out user is sent to login, and no request is sent.
		if(lodinState == 0){
			this.navigateToLogin();
		}else{
			DebugLog.logVerbose(goodsInfo.toString() + "   ----加入购物车参数");

			JsonObjectRequest jsonRequest=new JsonObjectRequest(Request.Method.POST,ApiConfig.addGoodsIntoCartUrl(),goodsInfo,new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject jsonObject) {
					DebugLog.logVerbose(jsonObject.toString()+"        -----加入购物车返回");

					AddShopCarHttpResponse addShopCarHttpResponse=JsonUtils.fromJson(jsonObject.toString(),AddShopCarHttpResponse.class);

					String code=addShopCarHttpResponse.getCode();

					// On success a toast is shown and the badge is reloaded, which plays the
					// animation because labelTag is still 1; any other code shows the load-failed
					// toast.
					if(code.equals("0000")){
						showToast("成功加入购物车");

						loadCartCount();
					}else{
						showToast(getResources().getString(R.string.loadfailed));
					}

				}
			},new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					DebugLog.logVerbose(volleyError.getMessage()+"   --------error");
					showToast(getResources().getString(R.string.loadfailed));
				}
			}){
				@Override
				public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
					HashMap<String, String> headers = new HashMap<>();
					headers.put("Accept", "application/json");
					headers.put("Content-Type","application/json; charset=UTF-8");
					return headers;
				}
			};

			Application.getInstance().getRequestQueue().add(jsonRequest);
		}
	}

}
