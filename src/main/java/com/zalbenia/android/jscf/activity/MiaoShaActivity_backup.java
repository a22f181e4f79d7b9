/*
 * Shows a flash-sale screen: a banner carousel above a countdown list, both filled from one POST
 * request. onResume reads the member id and login state from the Application. loadFlashSaleData
 * then shows the loading overlay and sends the request; on code "0000" it passes the response to
 * showFlashSaleData, which rebuilds the banner pager, the indicators and the list adapter. The
 * same load runs again on a "REFRESH_MS_LIST" broadcast, on pull-to-refresh, and whenever a list
 * countdown ends. loadingAnimation and ptr_srcollview are assigned in setupPullToRefresh, so
 * showLoading, dismissProgress and showFlashSaleData need initView to have run first.
 */
package com.zalbenia.android.jscf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.MiaoShaListAdapter2;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.MiaoShaBinnerListHttpResponse02;
import com.zalbenia.android.jscf.response.MiaoShaListHttpResponse;
import com.zalbenia.android.jscf.response.MiaoShaListHttpResponse02;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.zalbenia.android.jscf.view.BannerClickListener;
import com.zalbenia.android.jscf.view.BannerPagerAdapter;
import com.zalbenia.android.jscf.view.MyListView01;
import com.zalbenia.android.jscf.view.MyViewPager;
import com.zalbenia.android.jscf.view.CustomToast;

import lib.ui.framework.model.annotation.ViewInject;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 限时高信息列表
 */
public class MiaoShaActivity_backup extends MyBaseActionBarActivity implements
		View.OnClickListener {

	/* 控件 */
	@ViewInject(name = "btnBack")
	private LinearLayout btnBack;

	@ViewInject(name = "tv_guize")
	private TextView tv_guize;

	@ViewInject(name = "activity_home_view_pager")
	private MyViewPager bannerViewPager;

	@ViewInject(name = "activity_home_view_pager_index")
	private LinearLayout indicatorLayout; // 指示器容器

	@ViewInject(name = "highList02")
	private MyListView01 highListView;

	@ViewInject(name = "llListNull")
	private LinearLayout llListNull;

	private PullToRefreshScrollView ptr_srcollview;

	@ViewInject(name = "rlProgress")
	private RelativeLayout rlProgress;

	@ViewInject(name = "loadingIv")
	private ImageView loadingIv;
	/**
	 * Taken from loadingIv's background in setupPullToRefresh and null until then.
	 */
	private AnimationDrawable loadingAnimation;

	/**
	 * 保存指示器的集合
	 */
	private ArrayList<ImageView> indexImageViews;

	/**
	 * 已经开始滚动了
	 */
	private boolean isScrolling = false;
	/**
	 * 用户ID
	 */
	private String memberId;
	/**
	 * 登录状态，为 0 时请求中的 memberId 传 0
	 */
	private int loginState = 0;

	/**
	 * Seconds the handler waits after message 1 before it sends message 2, multiplied by 1000 to
	 * get the millisecond delay.
	 */
	private int refreshIntervalSeconds;

	/**
	 * Current list adapter, kept so its countdown timers can be cancelled when a new response
	 * replaces it and in onDestroy.
	 */
	private MiaoShaListAdapter2 srcollListAdapter;

	/**
	 * 消息 2 时弹出的提示内容
	 */
	private String toastMessage = "";

	@Override
	protected int getLayoutId() {
		return R.layout.activity_high_list;
	}

	/**
	 * 刷新广播接收者
	 */
	public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast with the REFRESH_MS_LIST action, registered in initView, reloads the
			// banner and the list together.
			loadFlashSaleData();
		}
	};

	/**
	 * 消息 1：显示加载并延时发送消息 2；消息 2：弹出提示并隐藏加载
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				showLoading();
				handler.sendEmptyMessageDelayed(2, refreshIntervalSeconds * 1000);
			} else if (msg.what == 2) {
				showToast("" + toastMessage);
				dismissProgress();
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void initListener() {
		btnBack.setOnClickListener(this);
		tv_guize.setOnClickListener(this);
		rlProgress.setOnClickListener(this);
	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void initView() {
		setupPullToRefresh();
		/*注册刷新列表的广播接收者*/
		IntentFilter msFilter = new IntentFilter();
		msFilter.addAction("REFRESH_MS_LIST");
		// Registered here and unregistered in onDestroy; the pair must stay balanced, because
		// unregisterReceiver throws for a receiver that is not registered.
		registerReceiver(refreshReceiver, msFilter);
	}

	@Override
	protected void dismissProgress() {
		// Stops the animation only if it is running, so calling this twice in a row does no harm.
		if (loadingAnimation.isRunning()) {
			loadingAnimation.stop();
		}
		rlProgress.setVisibility(View.GONE);
	}

	protected void showLoading() {
		rlProgress.setVisibility(View.VISIBLE);
		loadingAnimation.start();
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnBack:
				finish();
				break;
			case R.id.tv_guize:
				Intent intent = new Intent(this, MiaoShaGuiZeActivity.class);
				startActivity(intent);
				break;
			// Tapping the overlay stops the animation and hides it early; the request is not
			// cancelled here, so its response still updates the screen.
			case R.id.rlProgress:
				if (loadingAnimation.isRunning()) {
					loadingAnimation.stop();
				}
				rlProgress.setVisibility(View.GONE);
			default:
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(refreshReceiver);
		// Null until the first non-empty list arrives; cancelling the timers matters because a
		// countdown end calls loadFlashSaleData through the finish listener.
		if (srcollListAdapter != null) {
			srcollListAdapter.cancelAllTimers();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Application app = (Application) getApplication();
		// Read on every resume, so the next request uses the current values; a loginState of 0
		// makes the request send memberId 0 instead.
		memberId = app.getChannel() + "";
		loginState = app.getAppType();


		// Every resume reloads, including the first one after creation.
		loadFlashSaleData();

	}

	/**
	 * 动态创建指示器
	 *
	 * @param count
	 */
	private void createIndicators(int count) {
		// Indicators are rebuilt from scratch on each banner setup; each one is a 7dp square with
		// a 3dp left margin.
		indexImageViews = new ArrayList<>();
		indicatorLayout.removeAllViews();
		for (int i = 0; i < count; i++) {
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(
					dpToPx(this, 7), dpToPx(this, 7));
			pa.setMargins(dpToPx(this, 3), 0, 0, 0);
			imageView.setLayoutParams(pa);
			indicatorLayout.addView(imageView);
			indexImageViews.add(imageView);
		}
	}

	private void setupBanner(LinkedList<MiaoShaBinnerListHttpResponse02> bannerList) {

		final LinkedList<MiaoShaBinnerListHttpResponse02> items = new LinkedList<>();
		/**轮播信息列表只有2项时，复制一份扩展为4项*/
		if (bannerList.size()==2){
			// With two entries A and B, i runs from 0 to 3 and i % 2 picks A, B, A, B, so the
			// pager gets four pages; any other count, including zero or one, is copied as is.
			for (int i = 0; i < bannerList.size()*2; i++){
				items.add(bannerList.get(i % bannerList.size()));
			}
		}else {
			for (int i = 0; i < bannerList.size(); i++) {
				items.add(bannerList.get(i));
			}
		}



		// An empty banner list leaves the previous pager and indicators in place and only logs.
		if (items.size() > 0) {
			int size = items.size();
			final List<View> adViews = new ArrayList<>();

			for (int i = 0; i < size; i++) {
				View view = LayoutInflater.from(this).inflate(R.layout.view_banner_item, null);
				ImageView imageView = (ImageView) view.findViewById(R.id.iv_img);
				// 动态获取资源
				RequestCreator imageRequest = Picasso
						.with(this)
						.load(items
								.get(i)
								.getLogo()//图片URL
						);
				// 加载中与加载失败时显示的默认图片
				imageRequest.placeholder(R.drawable.default_pt_87);
				imageRequest.error(R.drawable.default_pt_87);
				imageRequest.into(imageView);  //给对应的控件赋值图片
				adViews.add(view);
			}

			createIndicators(size);

			BannerPagerAdapter adAdapter = new BannerPagerAdapter(this,
					adViews);
			bannerViewPager.setAdapter(adAdapter);
			bannerViewPager.setVisibility(View.VISIBLE);

			// Auto-scroll at 4500 ms starts only on the first non-empty banner; later reloads swap
			// the adapter but do not start the scroll again.
			if (!isScrolling) {
				bannerViewPager.startAutoScroll(4500);
			}
			isScrolling = true;

			bannerViewPager.setOnPageClickListener(new BannerClickListener() {
				@Override
				public void onBannerClick(int position) {
					// position indexes the expanded items list, so with two source entries pages 2
					// and 3 open the same links as pages 0 and 1; an href of "#" opens nothing.
					String heightClickUrl = items.get(position).getHref();
					DebugLog.logVerbose("点击跳转到对应地址" + heightClickUrl);
					if (!heightClickUrl.equals("#")) {
						Intent adIntent = new Intent(
								MiaoShaActivity_backup.this,
								AdWebViewActivity.class);
						adIntent.putExtra("adUrl", items.get(position).getHref());
						adIntent.putExtra("ADName", items.get(position).getBannerTip());
						startActivity(adIntent);
					}
				}
			});
			bannerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

				@Override
				public void onPageScrolled(int position, float v, int l) {

				}

				@Override
				public void onPageSelected(int position) {
				}

				@Override
				public void onPageScrollStateChanged(int state) {

				}
			});

		} else {
			DebugLog.logVerbose("无binner数据");
		}
	}

	/**
	 * 加载秒杀数据
	 */
	private void loadFlashSaleData() {
		DebugLog.logVerbose("获取秒杀数据");

		showLoading();

		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("methodCode", "01");
			jsonObject.put("siteID", ApiConfig.clientType);
			jsonObject.put("channelID", "1");
			jsonObject.put("serviceCode", "0005");
			// memberId is sent as the number 0 when loginState is 0, and otherwise as the string
			// read in onResume.
			if (loginState == 0) {
				jsonObject.put("memberId", 0);
			} else {
				jsonObject.put("memberId", memberId);
			}
			jsonObject.put("page", "0");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		DebugLog.logVerbose(jsonObject.toString() + "   ----");
		/** 需请求数据 */

		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, ApiConfig.coreRestBackupUrl(),
				jsonObject, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				DebugLog.logVerbose(jsonObject.toString() + "        -----获取限时high列表");
				MiaoShaListHttpResponse ifast = JsonUtils
						.fromJson(jsonObject.toString(),
								MiaoShaListHttpResponse.class);

				String resultCode = ifast.getCode();

				// The overlay is hidden for any reply code, but only "0000" rebuilds the banner
				// and the list; other codes leave the old content showing.
				dismissProgress();
				if (resultCode.equals("0000")) {
					showFlashSaleData(ifast);

				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// Network and parse errors only hide the overlay and log the message.
				dismissProgress();
				DebugLog.logVerbose(volleyError.getMessage()
						+ "   --------error");
			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type", "application/json; charset=UTF-8");
				return headers;
			}

		};
		com.zalbenia.android.jscf.application.Application.getInstance()
				.getRequestQueue().add(jsonObjectRequest);
	}


	/**
	 * dp转换px
	 *
	 * @param context
	 * @param dpValue
	 * @return
	 */
	private int dpToPx(Context context, float dpValue) {
		// Rounds to the nearest pixel: 7dp at density 1.5 gives (int)(10.5 + 0.5) = 11, and at
		// density 2 it gives 14.
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}


	/**
	 * 展示秒杀数据
	 *
	 * @param ifast 返回数据
	 */
	private void showFlashSaleData(final MiaoShaListHttpResponse ifast) {

		// The banner is rebuilt even when the list comes back empty.
		setupBanner(ifast.getData().getBannerList());
		highListView.removeAllViews();
		// An empty list hides the scroll view and shows the llListNull placeholder instead.
		if (ifast.getData().getList().size() == 0) {
			llListNull.setVisibility(View.VISIBLE);
			ptr_srcollview.setVisibility(View.GONE);

		} else {
			llListNull.setVisibility(View.GONE);
			ptr_srcollview.setVisibility(View.VISIBLE);
			LinkedList<MiaoShaListHttpResponse02> allLis = ifast.getData()
					.getList();
			// The replaced adapter's timers are cancelled before the new adapter is built, so only
			// one set of countdowns can trigger reloads.
			if (srcollListAdapter != null) {
				srcollListAdapter.cancelAllTimers();
			}
			srcollListAdapter = new MiaoShaListAdapter2(
					this, allLis, memberId, ifast.getData().getListViewUrl());
			srcollListAdapter.setOnFinishListener(new MiaoShaListAdapter2.OnFinishListener() {
				@Override
				public void onCountdownEnd(String info) {
					// A finished countdown refetches the whole screen.
					loadFlashSaleData();
				}
			});
			highListView.setAdapter(srcollListAdapter);
		}
	}

	private CustomToast toast;

	private void setupPullToRefresh() {

		// The cast requires loadingIv's background to be an AnimationDrawable and throws
		// ClassCastException otherwise.
		loadingAnimation = (AnimationDrawable) loadingIv.getBackground();
		ptr_srcollview = (PullToRefreshScrollView) findViewById(R.id.ptr_srcollview);
		ViewGroup.LayoutParams LayoutParame = ptr_srcollview
				.getLayoutParams();
		if (null == LayoutParame) {
			LayoutParame = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			DebugLog.logVerbose("-----------------");

		}
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		// The height fills the screen minus a 50dp bar and the status bar: a 1920 px screen at
		// density 3 with a 72 px status bar gives 1920 - 150 - 72 = 1698 px.
		LayoutParame.height = wm.getDefaultDisplay().getHeight()
				- dpToPx(this, 50) - getStatusBarHeight();

		DebugLog.logVerbose("-1      " + wm.getDefaultDisplay().getHeight()
				+ "   " + dpToPx(this, 50));

		ptr_srcollview.setLayoutParams(LayoutParame);

		ptr_srcollview.setVerticalScrollBarEnabled(false);
		ptr_srcollview.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);

		ptr_srcollview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						DebugLog.logVerbose("-----------------刷新了首页");
						// The pull indicator closes at once, and the loading overlay shows
						// progress for the reload instead.
						ptr_srcollview.onRefreshComplete();
						loadFlashSaleData();
					}
				});

	}

	private int getStatusBarHeight() {

		int statusBarHeight = 0;

		try {
			// Reads the platform's internal status_bar_height resource id by reflection; any
			// exception returns 0, and the scroll view is then reduced by the 50dp only.
			Class<?> c = Class.forName("com.android.internal.R$dimen");

			Object obj = c.newInstance();

			Field field = c.getField("status_bar_height");

			int x = Integer.parseInt(field.get(obj).toString());

			statusBarHeight = getResources().getDimensionPixelSize(x);

		} catch (Exception e) {

			e.printStackTrace();

		}

		return statusBarHeight;

	}

	private void showToast(String str) {
		// The previous toast is hidden first so that messages do not stack.
		if (toast != null) {
			toast.hide();
		}
		toast = CustomToast.makeText(this, str,
				1000);
		CustomToast.show();
	}
}
