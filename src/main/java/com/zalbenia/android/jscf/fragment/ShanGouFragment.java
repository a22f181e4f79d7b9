/*
 * Shows one sale case's goods as a pull-to-refresh list whose header holds a banner pager, a
 * category bar, a countdown and one of three status sections, with a pinned copy of the category
 * bar that appears once the header scrolls away. onCreateView wires the views and posts the init
 * request; useResponse then builds the banners, both category bars and the adapter chosen by
 * flag_code, and starts the countdown. Category taps, refresh on a later category and load-more
 * post the category request, whose answer useResponseNew merges into the one shared goods list.
 * The host activity must implement both listener interfaces: it receives the case list and is told
 * 0, 1 or 2 as the user drags up, the list resets or the list reaches its top. When the countdown
 * ends, or the user returns from login, the init request is posted again with case "0".
 */
package com.zalbenia.android.jscf.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.AdWebViewActivity;
import com.zalbenia.android.jscf.activity.GoodsDetailActivity;
import com.zalbenia.android.jscf.activity.LoginActivity;
import com.zalbenia.android.jscf.adapter.ShanGouIsOverGoodsListAdapterTest;
import com.zalbenia.android.jscf.adapter.ShanGouIsPlayingGoodsListAdapterTest;
import com.zalbenia.android.jscf.adapter.ShanGouToStartGoodsListAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.constant.Constants;
import com.zalbenia.android.jscf.response.ShanGouHttpResponse01;
import com.zalbenia.android.jscf.response.ShanGouHttpResponse04;
import com.zalbenia.android.jscf.response.ShanGouHttpResponse05;
import com.zalbenia.android.jscf.response.ShanGouHttpResponse06;
import com.zalbenia.android.jscf.response.ShanGouHttpResponse07;
import com.zalbenia.android.jscf.response.ThemeCenterHttpResponse03;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.CommonUtils;
import com.zalbenia.android.jscf.utils.logs.L;
import com.zalbenia.android.jscf.view.MyViewPager;
import com.zalbenia.android.jscf.view.MyViewPagerClick;
import com.zalbenia.android.jscf.view.MyViewPagerCommonAdapter;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

public class ShanGouFragment extends Fragment {
	/**
	 * The value stored under BUNDLE_TITLE is read back as caseId, so it serves as the title text
	 * and as the currCaseId sent with every request.
	 */
	public static final String BUNDLE_TITLE = "title";
	public static final String BUNDLE_INDEX = "index";
	private XListView mListView;
	private String caseId;
	/**
	 * Position of this fragment's case in the response's case list; useResponse reads flag_code
	 * from the entry at this index.
	 */
	private int index;
	private TextView title;
	private LinearLayout activity_home_view_pager_index;
	private MyViewPager activity_home_view_pager;

	private ArrayList<ImageView> indexs;
	/**
	 * The single goods list behind whichever adapter is active; it is taken from the first init
	 * response, then cleared and refilled in place by getClassTask and useResponseNew.
	 */
	LinkedList<ShanGouHttpResponse06> mlistShanGouHttpResponse06;
	ShanGouToStartGoodsListAdapter shanGouToStartGoodsListAdapter;
	ShanGouIsPlayingGoodsListAdapterTest shanGouIsPlayingGoodsListAdapterTest;
	ShanGouIsOverGoodsListAdapterTest shanGouIsOverGoodsListAdapterTest;
	private RelativeLayout rlIsPlaying, rlIsOver, rlToStart;
	private OnUpOrDownListener onUpOrDownListener;
	private TextView dao_ji_shi;
	private LinearLayout llDaoJiShi, llListNull;
	/**
	 * llClass is the category bar inside the list header; llClass2 is the copy in the fragment's
	 * own layout, which the scroll listener shows once the header has left the screen.
	 */
	private RelativeLayout llClass, llClass2;
	private int memberId;
	/**
	 * Set by useResponse from this fragment's case entry; "0", "1" and "2" pick the adapter,
	 * header section and countdown fields. It stays null until that first load, which onLoadMore
	 * checks before paging.
	 */
	private String flag_code;
	private TextView shi, fen, miao;
	private TextView shi1, fen1, miao1;

	/**
	 * Text and underline views of the header bar, one per category position; the click handlers of
	 * both bars index these and the tvListParent lists with the same i, so both bars must be built
	 * from the same category list.
	 */
	private ArrayList<TextView> tvListHead;
	private ArrayList<TextView> tvBoteomLineListHead;

	private ArrayList<TextView> tvListParent;
	private ArrayList<TextView> tvBoteomLineListParent;
	/**
	 * Set once the banner pager's auto-scroll has been started, so later initViewPager calls do
	 * not start it a second time; nothing here resets it.
	 */
	private boolean isPlaying = false;
	private MyCount mc;

	/**
	 * Index 0 means the first category or none picked; pull-to-refresh then reloads through the
	 * init request instead of the category request.
	 */
	private int currentClassIndex = 0;
	private String currentClassId = "0";

	/**
	 * Packs the case id and case index into the arguments bundle, which onCreateView reads back.
	 */
	public static ShanGouFragment newInstance(String title, int index) {
		ShanGouFragment shanGouFragment = new ShanGouFragment();
		Bundle bundle = new Bundle();
		bundle.putString(BUNDLE_TITLE, title);
		bundle.putInt(BUNDLE_INDEX, index);
		shanGouFragment.setArguments(bundle);

		return shanGouFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Without arguments caseId stays null and index stays 0, and the init request is still
		// posted with that null case id.
		Bundle bundle = getArguments();
		if (bundle != null) {
			caseId = bundle.getString(BUNDLE_TITLE);
			index = bundle.getInt(BUNDLE_INDEX);
		}
		L.e(caseId + "   ============");

		L.e("ShanGouFragment================onCreateView");
		
		// getMyActivity returns the activity stored in onAttach, which the fragment lifecycle runs
		// before onCreateView.
		View puTongHeadView = LayoutInflater.from(getMyActivity()).inflate(
				R.layout.shan_gou_list_head_view, null);

		View puTongContentView = inflater.inflate(R.layout.shangou_fragment,
				null);
		title = (TextView) puTongContentView.findViewById(R.id.title);
		initClassContainer(puTongContentView, puTongHeadView);

		mListView = (XListView) puTongContentView.findViewById(R.id.mListView);
		llClass2 = (RelativeLayout) puTongContentView
				.findViewById(R.id.llClass2);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);

		activity_home_view_pager = (MyViewPager) puTongHeadView
				.findViewById(R.id.activity_home_view_pager);
		activity_home_view_pager_index = (LinearLayout) puTongHeadView
				.findViewById(R.id.activity_home_view_pager_index);
		llListNull = (LinearLayout) puTongHeadView
				.findViewById(R.id.llListNull);
		rlToStart = (RelativeLayout) puTongHeadView
				.findViewById(R.id.rlToStart);
		rlIsPlaying = (RelativeLayout) puTongHeadView
				.findViewById(R.id.rlIsPlaying);
		rlIsOver = (RelativeLayout) puTongHeadView.findViewById(R.id.rlIsOver);
		// 将头部视图加入列表中
		mListView.addHeaderView(puTongHeadView);

		dao_ji_shi = (TextView) puTongHeadView.findViewById(R.id.dao_ji_shi);
		llDaoJiShi = (LinearLayout) puTongHeadView
				.findViewById(R.id.llDaoJiShi);
		shi = (TextView) puTongHeadView.findViewById(R.id.shi);
		fen = (TextView) puTongHeadView.findViewById(R.id.fen);
		miao = (TextView) puTongHeadView.findViewById(R.id.miao);
		shi1 = (TextView) puTongHeadView.findViewById(R.id.shi1);
		fen1 = (TextView) puTongHeadView.findViewById(R.id.fen1);
		miao1 = (TextView) puTongHeadView.findViewById(R.id.miao1);

		// Refresh resets paging and reloads the current view: through the init request when on the
		// first category, otherwise through the category request with flag 1.
		mListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				mListView.setRefreshTime((String) DateFormat.format(
						"yyyy-MM-dd kk:mm:ss", System.currentTimeMillis()));
				// The refresh spinner is stopped at once, before the request is posted, so its end
				// does not wait for the response.
				mListView.stopRefresh();
				currentPage = 0;
				if (currentClassIndex == 0) {
					getFlashInitTask(caseId);
				} else {
					getClassTask(currentClassId, 1);
				}

			}

			@Override
			public void onLoadMore() {
				// Load-more always goes through the class request with flag 2, even for the first
				// class. It adds to the goods of the session's first load (useResponse, which sets
				// flag_code), so before that load, and on the case "0" page, it asks nothing.
				mListView.stopLoadMore();
				if (flag_code == null) {
					return;
				}
				currentPage++;
				getClassTask(currentClassId, 2);
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});

		title.setText(caseId);

		// The handler is built here on the main thread, so messages the Timer thread in
		// useResponseNew sends to it run where views may be touched.
		myHandler = new MyHandler();
		memberId = ((Application) getMyActivity().getApplication()).getMemberId();
		// First load; its success path in useResponse sets flag_code, the adapter and the category
		// bars that the other requests rely on.
		getFlashInitTask(caseId);

		return puTongContentView;

	}

	private HorizontalScrollView hscParent;
	private LinearLayout mGalleryParent;
	private HorizontalScrollView hscHead;
	private LinearLayout mGalleryHead;

	/**
	 * Finds the pinned bar (hsc2, in the content view) and the header bar (hsc, in the list
	 * header) and links their scrolling. When the finger lifts from one bar, the other
	 * smooth-scrolls to the same scrollX, so both show the same slice of categories.
	 */
	private void initClassContainer(View puTongContentView, View headView) {
		hscParent = (HorizontalScrollView) puTongContentView
				.findViewById(R.id.hsc2);
		mGalleryParent = (LinearLayout) puTongContentView
				.findViewById(R.id.id_gallery2);
		hscHead = (HorizontalScrollView) headView.findViewById(R.id.hsc);
		mGalleryHead = (LinearLayout) headView.findViewById(R.id.id_gallery);
		llClass = (RelativeLayout) headView.findViewById(R.id.llClass);

		hscParent.setOnTouchListener(new View.OnTouchListener() {
			float mPosX = 0;
			float mCurPosX = 0;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mPosX = event.getX();

					break;

				case MotionEvent.ACTION_MOVE:

					mCurPosX = event.getX();
					break;

				case MotionEvent.ACTION_UP:
					L.e((mPosX - mCurPosX) + "===========" + hscParent.getScrollX());
					hscHead.smoothScrollTo(hscParent.getScrollX(), 0);

					break;
				}
				// Returning false leaves the event to the scroll view itself, so the bar still
				// scrolls normally; the listener only observes.
				return false;
			}
		});
		hscHead.setOnTouchListener(new View.OnTouchListener() {
			float mPosX = 0;
			float mCurPosX = 0;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mPosX = event.getX();

					break;

				case MotionEvent.ACTION_MOVE:

					mCurPosX = event.getX();
					break;

				case MotionEvent.ACTION_UP:
					L.e((mPosX - mCurPosX) + "===========" + hscHead.getScrollX());
					hscParent.smoothScrollTo(hscHead.getScrollX(), 0);

					break;
				}
				// As in the pinned bar's listener, the event is not consumed.
				return false;
			}
		});
	}

	/**
	 * Builds the header category bar, one inflated item per category, and wires each item to
	 * select that category. Its click handler also indexes the tvListParent lists, so
	 * initPHorizontalScrollViewBar must have run first with the same list.
	 */
	private void initHeadHorizontalScrollViewBar(
			final LinkedList<ThemeCenterHttpResponse03> listThemeCenterHttpResponse03) {

		tvListHead = new ArrayList<TextView>();
		tvBoteomLineListHead = new ArrayList<TextView>();

		LayoutInflater mInflater = LayoutInflater.from(getMyActivity());
		// 获得屏幕的宽度
		final int screenWidth = getMyActivity().getWindowManager()
				.getDefaultDisplay().getWidth();
		// With fewer than five categories they share the screen width, e.g. 1080 px and 3 items
		// gives 360 px each; with five or more each takes a fifth, e.g. 216 px, and the bar
		// scrolls. An empty list would divide by zero, which useResponse avoids by calling this
		// only for a non-empty list.
		int itemWidth = 0;
		// 当条目的数量小于5时 自适应
		if (listThemeCenterHttpResponse03.size() < 5) {
			itemWidth = screenWidth / listThemeCenterHttpResponse03.size();
		} else {
			// 条目的长度是屏幕的五分之一
			itemWidth = screenWidth / 5;
		}

		for (int i = 0; i < listThemeCenterHttpResponse03.size(); i++) {
			final String name = listThemeCenterHttpResponse03.get(i).getName();
			View view = mInflater.inflate(R.layout.them_of_classfy_menu_item2,
					mGalleryHead, false);
			// 自定义view需要通过参数指定一个高度和宽度
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view
					.getLayoutParams();
			lp.width = itemWidth;
			view.setLayoutParams(lp);
			TextView text = (TextView) view.findViewById(R.id.text);
			TextView tvBottomLine = (TextView) view
					.findViewById(R.id.tvBottomLine);
			text.setText(name);
			tvListHead.add(text);
			tvBoteomLineListHead.add(tvBottomLine);
			// 默认选择第一个分类
			if (i == 0) {
				text.setTextColor(Color.parseColor("#ef0000"));
				tvBottomLine.setVisibility(View.VISIBLE);
			}
			// Copy of the loop index for the click handler below, which uses it to pick the
			// category, highlight it and compute the scroll target.
			final int index = i;
			// 为每个条目设置一个监听器
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 字变色，下划线
					for (int i = 0; i < tvListHead.size(); i++) {
						// The clicked position turns red with its underline shown in both bars;
						// every other position turns black with the underline hidden.
						if (index == i) {
							tvListHead.get(i).setTextColor(
									Color.parseColor("#ef0000"));
							tvListParent.get(i).setTextColor(
									Color.parseColor("#ef0000"));
							tvBoteomLineListHead.get(i).setVisibility(
									View.VISIBLE);
							tvBoteomLineListParent.get(i).setVisibility(
									View.VISIBLE);
						} else {
							tvListHead.get(i).setTextColor(
									Color.parseColor("#000000"));
							tvListParent.get(i).setTextColor(
									Color.parseColor("#000000"));
							tvBoteomLineListHead.get(i).setVisibility(
									View.INVISIBLE);
							tvBoteomLineListParent.get(i).setVisibility(
									View.INVISIBLE);
						}
					}

					// 视图滚动 滚动到所点击的条目
					hscHead.smoothScrollTo(v.getWidth() * index - (screenWidth - v.getWidth()) / 2, 0);
					hscParent.smoothScrollTo(
							v.getWidth() * index - (screenWidth - v.getWidth()) / 2, 0);

					// getCategoryId holds the category's parentId, copied in useResponse, and is
					// sent as parentId in the category request.
					currentClassId = "" + listThemeCenterHttpResponse03.get(index).getCategoryId();
					currentClassIndex = index;
					// Flag 0 resets to page 0 and replaces the goods list with the chosen
					// category's goods.
					getClassTask(currentClassId, 0);
				}
			});
			mGalleryHead.addView(view);
		}

	}

	/**
	 * Builds the pinned category bar exactly as the header bar is built, keeping the two bars'
	 * lists the same length and order. It must run before initHeadHorizontalScrollViewBar, since
	 * the header's click handler reads these lists.
	 */
	private void initPHorizontalScrollViewBar(
			final LinkedList<ThemeCenterHttpResponse03> listThemeCenterHttpResponse03) {

		tvListParent = new ArrayList<TextView>();
		tvBoteomLineListParent = new ArrayList<TextView>();
		LayoutInflater mInflater = LayoutInflater.from(getMyActivity());
		// 获得屏幕的宽度
		final int screenWidth = getMyActivity().getWindowManager()
				.getDefaultDisplay().getWidth();
		int itemWidth = 0;
		// 当条目的数量小于5时 自适应
		if (listThemeCenterHttpResponse03.size() < 5) {
			itemWidth = screenWidth / listThemeCenterHttpResponse03.size();
		} else {
			// 条目的长度是屏幕的五分之一
			itemWidth = screenWidth / 5;
		}

		for (int i = 0; i < listThemeCenterHttpResponse03.size(); i++) {
			final String name = listThemeCenterHttpResponse03.get(i).getName();
			View view = mInflater.inflate(R.layout.them_of_classfy_menu_item2,
					mGalleryParent, false);
			// 自定义view需要通过参数指定一个高度和宽度
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view
					.getLayoutParams();
			lp.width = itemWidth;
			view.setLayoutParams(lp);
			TextView text = (TextView) view.findViewById(R.id.text);
			TextView tvBottomLine = (TextView) view
					.findViewById(R.id.tvBottomLine);
			text.setText(name);
			tvListParent.add(text);
			tvBoteomLineListParent.add(tvBottomLine);
			// 默认选择第一个分类
			if (i == 0) {
				text.setTextColor(Color.parseColor("#ef0000"));
				tvBottomLine.setVisibility(View.VISIBLE);
			}
			final int index = i;
			// 为每个条目设置一个监听器
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 字变色，下划线
					for (int i = 0; i < tvListParent.size(); i++) {
						if (index == i) {
							tvListParent.get(i).setTextColor(
									Color.parseColor("#ef0000"));
							tvListHead.get(i).setTextColor(
									Color.parseColor("#ef0000"));
							tvBoteomLineListHead.get(i).setVisibility(
									View.VISIBLE);
							tvBoteomLineListParent.get(i).setVisibility(
									View.VISIBLE);
						} else {
							tvListParent.get(i).setTextColor(
									Color.parseColor("#000000"));
							tvListHead.get(i).setTextColor(
									Color.parseColor("#000000"));
							tvBoteomLineListHead.get(i).setVisibility(
									View.INVISIBLE);
							tvBoteomLineListParent.get(i).setVisibility(
									View.INVISIBLE);
						}
					}

					// 视图滚动 滚动到所点击的条目
					hscParent.smoothScrollTo(v.getWidth() * index - (screenWidth - v.getWidth()) / 2, 0);
					hscHead.smoothScrollTo(
							v.getWidth() * index - (screenWidth - v.getWidth()) / 2, 0);

					currentClassId = "" + listThemeCenterHttpResponse03.get(index).getCategoryId();
					currentClassIndex = index;
					getClassTask(currentClassId, 0);
				}
			});
			mGalleryParent.addView(view);
		}
		// The pinned bar starts hidden; the list's scroll listener shows it once the header has
		// scrolled past.
		llClass2.setVisibility(View.GONE);

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	// 获取某个分类下的goods
	private void getClassTask(String parentId, int flag) {
		L.e("getClassTask");
		// flag 0 (category tap) and flag 1 (refresh on a later category) start again at page 0,
		// and flag 1 also reports 1 to the host and hides the pinned bar. Flag 2 (load-more) keeps
		// the currentPage that onLoadMore has already advanced.
		if (flag == 0) {
			currentPage = 0;
		} else if (flag == 1) {
			currentPage = 0;
			onUpOrDownListener.onUpOrDown(1);
			llClass2.setVisibility(View.GONE);
		}
		JSONObject object = new JSONObject();
		try {
			object.put("siteId", Constants.SITE_ID);
			object.put("memberId", memberId);
			object.put("channelId", "1");
			object.put("currCaseId", caseId);
			object.put("parentId", parentId);
			object.put("page", currentPage);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// For anything but load-more the old goods are cleared and every existing adapter is told
		// to redraw, so the old category's goods disappear before the response arrives.
		if (flag != 2) {
			if (mlistShanGouHttpResponse06 != null) {
				mlistShanGouHttpResponse06.clear();
			}
			if (shanGouToStartGoodsListAdapter != null) {
				shanGouToStartGoodsListAdapter.notifyDataSetChanged();
			}
			if (shanGouIsPlayingGoodsListAdapterTest != null) {
				shanGouIsPlayingGoodsListAdapterTest.notifyDataSetChanged();
			}
			if (shanGouIsOverGoodsListAdapterTest != null) {
				shanGouIsOverGoodsListAdapterTest.notifyDataSetChanged();
			}
		}
		L.e(currentPage + "currentPage," + caseId + "currCaseId," + parentId + "cid");
		// The flag is copied into a final local so the response callback can pass it on to
		// useResponseNew.
		final int operationFlag = flag;
		
		JsonObjectRequest mRequest = new JsonObjectRequest(Request.Method.POST,
				Constants.categoryGoods(), object,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						ShanGouHttpResponse01 shanGouHttpResponse01 = JsonUtils
								.fromJson(response.toString(),
										ShanGouHttpResponse01.class);
						L.e(response.toString());
						String code = shanGouHttpResponse01.getCode();
						// Code "0000" is the only success; any other code hides the list and shows
						// the server's message.
						if (code.equals("0000")) {
							mListView.setVisibility(View.VISIBLE);
							// 处理相应的数据
							useResponseNew(shanGouHttpResponse01, caseId,
									operationFlag);
						} else {
							mListView.setVisibility(View.INVISIBLE);
							Toast.makeText(getMyActivity(),
									shanGouHttpResponse01.getMsg(), 500)
									.show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A network or parse failure hides the list and shows nothing else; the
						// goods were already cleared above unless this was load-more.
						mListView.setVisibility(View.INVISIBLE);

					}
				}) {
			// Every request in this class sends and accepts JSON through these headers.
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type", "application/json; charset=UTF-8");
				return headers;
			}
		};
		Application.getInstance().getRequestQueue().add(mRequest);

	}

	// 获取闪购初始数据
	private void getFlashInitTask(final String cid) {
		// Reports 1 to the host and hides the pinned bar and the banner pager before asking for
		// the case's data; with a non-"0" case a successful answer shows the pager again through
		// initViewPager.
		onUpOrDownListener.onUpOrDown(1);
		llClass2.setVisibility(View.GONE);
		activity_home_view_pager.setVisibility(View.GONE);

		JSONObject object = new JSONObject();
		try {
			object.put("siteId", Constants.SITE_ID);
			object.put("memberId", memberId);
			object.put("channelId", "1");
			object.put("currCaseId", cid);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JsonObjectRequest mRequest = new JsonObjectRequest(Request.Method.POST,
				Constants.FLASH_INIT(), object,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						L.e(response.toString() + "   ===");
						ShanGouHttpResponse01 shanGouHttpResponse01 = JsonUtils
								.fromJson(response.toString(),
										ShanGouHttpResponse01.class);
						String code = shanGouHttpResponse01.getCode();
						// "0000" builds the page; "4000" hides the list (its banner count is read
						// but not used); any other code shows the server's message. Network errors
						// are ignored.
						if (code.equals("0000")) {
							mListView.setVisibility(View.VISIBLE);
							useResponse(shanGouHttpResponse01, cid);
						} else if (code.equals("4000")) {
							L.e("aaaa------");
							LinkedList<ShanGouHttpResponse05> listBanner = shanGouHttpResponse01
									.getData().getBannerList();
							if (listBanner != null) {
								int count = listBanner.size();
							}
							mListView.setVisibility(View.GONE);
						} else {
							Toast.makeText(getMyActivity(),
									shanGouHttpResponse01.getMsg(),
									Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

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

		Application.getInstance().getRequestQueue().add(mRequest);

	}

	/**
	 * Page number sent with category requests; reset to 0 by refresh and category taps, increased
	 * only by load-more.
	 */
	private int currentPage = 0;

	/**
	 * The third parameter is the operation flag from getClassTask, not a category id; 2 appends a
	 * page, 0 and 1 replace the list. flag_code must already be set by useResponse.
	 */
	private void useResponseNew(ShanGouHttpResponse01 shanGouHttpResponse01,
			String caseId, int cid) {
		LinkedList<ShanGouHttpResponse06> listShanGouHttpResponse06 = shanGouHttpResponse01
				.getData().getGoodsData().getGoodsList();
		String typeId = shanGouHttpResponse01.getData().getGoodsData()
				.getCaseId();
		// Load-more appends to the shared list and redraws only the adapter that matches
		// flag_code.
		if (cid == 2) {
			if (flag_code.equals("0")) {
				mlistShanGouHttpResponse06.addAll(listShanGouHttpResponse06);
				shanGouToStartGoodsListAdapter.notifyDataSetChanged();
			} else if (flag_code.equals("1")) {
				mlistShanGouHttpResponse06.addAll(listShanGouHttpResponse06);
				shanGouIsPlayingGoodsListAdapterTest.notifyDataSetChanged();
			} else if (flag_code.equals("2")) {
				mlistShanGouHttpResponse06.addAll(listShanGouHttpResponse06);
				shanGouIsOverGoodsListAdapterTest.notifyDataSetChanged();
			}
		} else {
			// The list is refilled in place rather than replaced, since the adapters were built
			// with this same list object; a missing adapter for the current flag_code is created
			// and attached.
			if (mlistShanGouHttpResponse06 != null) {
				mlistShanGouHttpResponse06.clear();
			}
			mlistShanGouHttpResponse06.addAll(listShanGouHttpResponse06);

			if (flag_code.equals("0")) {
				if (shanGouToStartGoodsListAdapter != null) {
					shanGouToStartGoodsListAdapter.notifyDataSetChanged();
				} else {
					shanGouToStartGoodsListAdapter = new ShanGouToStartGoodsListAdapter(
							getMyActivity(), mlistShanGouHttpResponse06, "" + memberId,
							typeId);
					mListView.setAdapter(shanGouToStartGoodsListAdapter);
				}
			} else if (flag_code.equals("1")) {
				if (shanGouIsPlayingGoodsListAdapterTest != null) {
					shanGouIsPlayingGoodsListAdapterTest.notifyDataSetChanged();
				} else {
					shanGouIsPlayingGoodsListAdapterTest = new ShanGouIsPlayingGoodsListAdapterTest(
							getMyActivity(), mlistShanGouHttpResponse06, typeId,
							1);
					mListView.setAdapter(shanGouIsPlayingGoodsListAdapterTest);
				}
			} else if (flag_code.equals("2")) {
				if (shanGouIsOverGoodsListAdapterTest != null) {
					shanGouIsOverGoodsListAdapterTest.notifyDataSetChanged();
				} else {
					shanGouIsOverGoodsListAdapterTest = new ShanGouIsOverGoodsListAdapterTest(
							getMyActivity(), mlistShanGouHttpResponse06);
					mListView.setAdapter(shanGouIsOverGoodsListAdapterTest);
				}
			}
			// When the pinned bar is showing, the user tapped a category while scrolled down, so
			// the list jumps to position 2, the first row after the two header positions.
			if (llClass2.getVisibility() == View.VISIBLE) {
				mListView.setSelection(2);
				// After 500 ms, on the Timer's own thread, if the pinned bar has since been
				// hidden, a message goes to myHandler, which reports 1 to the host and hides the
				// bar on the main thread.
				Timer mTimer4 = new Timer();
				mTimer4.schedule(new TimerTask() {
					@Override
					public void run() {
						if (llClass2.getVisibility() == View.GONE) {
							myHandler.sendEmptyMessage(1);
						}
					}
				}, 500);
			}
		}
	}

	/**
	 * Handles a successful init response. The case list always goes to the host; for any case but
	 * "0" it also rebuilds the category bars, banners, adapter, countdown and list listeners.
	 */
	private void useResponse(final ShanGouHttpResponse01 shanGouHttpResponse01,
			String cid) {
		mListener.onArticleSelected(
				shanGouHttpResponse01.getData().getCaseList(), cid);

		// Case "0", posted after the countdown ends or after login, only refreshes the host's case
		// list and leaves the list and header as they are.
		if (!cid.equals("0")) {
			LinkedList<ShanGouHttpResponse06> listShanGouHttpResponse06 = shanGouHttpResponse01
					.getData().getGoodsData().getGoodsList();
			LinkedList<ShanGouHttpResponse05> listShanGouHttpResponse05 = shanGouHttpResponse01
					.getData().getBannerList();
			LinkedList<ShanGouHttpResponse07> listTemp07 = shanGouHttpResponse01
					.getData().getCategoryList();
			// 这里处理分类
			if (listTemp07.size() == 0) {
				// 头部分类隐藏
				llClass2.setVisibility(View.GONE);
				llClass.setVisibility(View.GONE);
			} else {
				// Categories exist, so the header bar is shown while the pinned copy stays hidden
				// until the list scrolls.
				llClass.setVisibility(View.VISIBLE);
				llClass2.setVisibility(View.GONE);
				LinkedList<ThemeCenterHttpResponse03> listThemeCenterHttpResponse03 = new LinkedList<ThemeCenterHttpResponse03>();
				listThemeCenterHttpResponse03.clear();
				// Old items and views are dropped so a repeated init load does not append a second
				// set of categories to the bars.
				if (tvListParent != null) {
					tvListParent.clear();
					tvBoteomLineListParent.clear();
					mGalleryParent.removeAllViews();
				}
				if (tvListHead != null) {
					tvListHead.clear();
					tvBoteomLineListHead.clear();
					mGalleryHead.removeAllViews();
				}

				// Each category is converted to the bar's item type, with its parentId used as the
				// id sent by later category requests.
				for (int i = 0; i < listTemp07.size(); i++) {
					ThemeCenterHttpResponse03 temp = new ThemeCenterHttpResponse03();
					temp.setCategoryId(listTemp07.get(i).getParentId());
					temp.setName(listTemp07.get(i).getName());
					listThemeCenterHttpResponse03.add(temp);
				}
				initPHorizontalScrollViewBar(listThemeCenterHttpResponse03);
				initHeadHorizontalScrollViewBar(listThemeCenterHttpResponse03);
			}

			initViewPager(listShanGouHttpResponse05);
			// Reads this fragment's entry from the case list by index; the list must hold more
			// than index entries or get throws.
			flag_code = shanGouHttpResponse01.getData().getCaseList().get(index)
					.getFlag_code();
			final String typeId = shanGouHttpResponse01.getData()
					.getGoodsData().getCaseId();
			
			// From here the adapter, load-more and category requests all share this list object
			// from the response.
			mlistShanGouHttpResponse06 = listShanGouHttpResponse06;
			// Each flag shows its own header section and attaches a new adapter; for a flag other
			// than "0", "1" or "2" no adapter is attached.
			if (flag_code.equals("0")) {
				rlToStart.setVisibility(View.VISIBLE);
				rlIsPlaying.setVisibility(View.GONE);
				rlIsOver.setVisibility(View.GONE);
				shanGouToStartGoodsListAdapter = new ShanGouToStartGoodsListAdapter(
						getMyActivity(), mlistShanGouHttpResponse06, "" + memberId,
						typeId);
				mListView.setAdapter(shanGouToStartGoodsListAdapter);
			} else if (flag_code.equals("1")) {
				rlToStart.setVisibility(View.GONE);
				rlIsPlaying.setVisibility(View.VISIBLE);
				rlIsOver.setVisibility(View.GONE);
				shanGouIsPlayingGoodsListAdapterTest = new ShanGouIsPlayingGoodsListAdapterTest(
						getMyActivity(), mlistShanGouHttpResponse06, typeId, 1);
				mListView.setAdapter(shanGouIsPlayingGoodsListAdapterTest);
			} else if (flag_code.equals("2")) {
				rlToStart.setVisibility(View.GONE);
				rlIsPlaying.setVisibility(View.GONE);
				rlIsOver.setVisibility(View.VISIBLE);
				shanGouIsOverGoodsListAdapterTest = new ShanGouIsOverGoodsListAdapterTest(
						getMyActivity(), mlistShanGouHttpResponse06);
				mListView.setAdapter(shanGouIsOverGoodsListAdapterTest);
			}

			// Runs after flag_code is set, since the countdown's ticks use it to choose which
			// fields to fill.
			changeTimeState(shanGouHttpResponse01.getData().getGoodsData()
					.getNowTime(), shanGouHttpResponse01.getData()
					.getGoodsData().getStartTime(), shanGouHttpResponse01
					.getData().getGoodsData().getEndTime());

			// Opens goods details for signed-in members and the login screen otherwise.
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					LinkedList<ShanGouHttpResponse06> list = shanGouHttpResponse01
							.getData().getGoodsData().getGoodsList();
					String smt_goods_id = "";
					String caseMerge = "";
					String isAlarm = "";
					// The first two list positions are headers, so position 2 is the first goods
					// entry; rows are read from the goods list of the response this listener was
					// built with.
					caseMerge = list.get(position - 2).getCaseMerge();
					isAlarm = shanGouHttpResponse01.getData().getGoodsData()
							.getGoodsList().get(position - 2).getIsAlarm();
					smt_goods_id = shanGouHttpResponse01.getData()
							.getGoodsData().getGoodsList().get(position - 2)
							.getMergeCode();
					// Details open only when the app reports a login state and memberId is neither
					// -1 nor 0.
					if (Application.getInstance().getLoginState() != 0
							&& memberId != -1 && memberId != 0) {
						Intent intent = new Intent(getMyActivity(),
								GoodsDetailActivity.class);
						// By operator precedence this holds when caseMerge is "1" or "2"; such
						// rows send the merge flags with the merge code as goodsId, all others
						// send the goods id.
						if (caseMerge != null && "1".equals(caseMerge)
								|| "2".equals(caseMerge)) {
							intent.putExtra("smtMergeFlag", "1");
							intent.putExtra("caseMerge", caseMerge);
							intent.putExtra("isAlarm", isAlarm);
						} else {
							smt_goods_id = shanGouHttpResponse01.getData()
									.getGoodsData().getGoodsList()
									.get(position - 2).getGoodsId();
						}
						intent.putExtra("goodsId", smt_goods_id);

						getMyActivity().startActivity(intent);
					} else {
						Intent intent = new Intent(getActivity(),
								LoginActivity.class);
						// onResume sees this value set to 1 and posts the init request again once
						// the user comes back.
						Constants.isFromLogin = 1;
						getActivity().startActivity(intent);
					}

				}
			});

			mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
					switch (scrollState) {
					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
						int lastVisiblePosition = mListView.getLastVisiblePosition();
						int itemCount = mListView.getCount();
						// Reaching the top of the list while idle reports 2 to the host.
						if (mListView.getFirstVisiblePosition() == 0) {
							onUpOrDownListener.onUpOrDown(2);
						}

						break;
					case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
						break;
					case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
						break;
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					// Once the first visible position is 2 or more, the header and its category
					// bar are off screen, so the pinned copy is shown; otherwise it is hidden.
					if (mListView.getFirstVisiblePosition() >= 2) {
						llClass2.setVisibility(View.VISIBLE);
					} else {
						llClass2.setVisibility(View.GONE);
					}
				}
			});
			mListView.setOnTouchListener(new View.OnTouchListener() {
				float mPosY = 0;
				float mCurPosY = 0;

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						mPosY = event.getY();
						L.e("ACTION_DOWN=======" + mPosY);
						break;

					case MotionEvent.ACTION_MOVE:

						mCurPosY = event.getY();
						// Reports 0 to the host while the finger is dragged up more than 25 px
						// from where it went down, e.g. down at y 300, move to y 270: -30 is
						// negative and 30 > 25.
						if (mCurPosY - mPosY < 0
								&& (Math.abs(mCurPosY - mPosY) > 25)) {
							onUpOrDownListener.onUpOrDown(0);
						}
						break;

					case MotionEvent.ACTION_UP:
						break;
					}
					// The event is not consumed, so list scrolling and item clicks still work.
					return false;
				}
			});
		}
	}

	/**
	 * Fills the banner pager with one image page per banner and a matching row of dots. Exactly
	 * two banners are doubled to four pages; any other count is used as given.
	 */
	private void initViewPager(final LinkedList<ShanGouHttpResponse05> originBinnerList) {
		final LinkedList<ShanGouHttpResponse05> binnerList = new LinkedList<ShanGouHttpResponse05>();
		// Two banners A and B give i from 0 to 3 and i % 2 as 0, 1, 0, 1, so the pages are A, B,
		// A, B.
		if (originBinnerList.size() == 2) {
			for (int i = 0; i < originBinnerList.size() * 2; i++) {
				binnerList.add(originBinnerList.get(i % originBinnerList.size()));
			}
		} else {
			for (int i = 0; i < originBinnerList.size(); i++) {
				binnerList.add(originBinnerList.get(i));
			}
		}
		int size = binnerList.size();

		final List<View> mListViews = new ArrayList<View>();
		for (int i = 0; i < size; i++) {
			initHomeLinkPicture(mListViews, i, binnerList);
		}
		setImage(size);
		final MyViewPagerCommonAdapter mAdapter = new MyViewPagerCommonAdapter(
				getMyActivity(), mListViews);
		activity_home_view_pager.setAdapter(mAdapter);
		activity_home_view_pager.setVisibility(View.VISIBLE);
		// Auto-scroll, every 4500 ms, is started only the first time; later calls replace the
		// adapter while it keeps running.
		if (!isPlaying) {
			activity_home_view_pager.startAutoScroll(4500);
		}
		isPlaying = true;

		activity_home_view_pager
				.SetMysetOnClickListener(new MyViewPagerClick() {

					@Override
					public void OnClick(int Item) {
						// Item indexes the possibly doubled banner list, so page 2 of A, B, A, B
						// still maps to A.
						String str = binnerList.get(Item).getHref();
						L.e("点击跳转到对应地址" + str);
						// A href of "#" makes the banner not clickable; any other value opens the
						// web view with that URL and the banner tip as its title.
						if (!str.equals("#")) {

							Intent intent = new Intent(getMyActivity(),
									AdWebViewActivity.class);
							intent.putExtra("adUrl",
									binnerList.get(Item).getHref());
							intent.putExtra("ADName",
									binnerList.get(Item).getBannerTip());
							startActivity(intent);
						}
					}
				});
		activity_home_view_pager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int arg0) {
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});

	}

	/**
	 * Inflates one banner page, has Picasso load the logo URL into it with the same drawable while
	 * loading and on error, and appends the page to mListViews.
	 */
	private void initHomeLinkPicture(List<View> mListViews, int position,
			LinkedList<ShanGouHttpResponse05> binnerList) {
		View mAdverView = LayoutInflater.from(getMyActivity()).inflate(
				R.layout.activity_home_link_picture_item_of_shangou, null);
		ImageView adverImg = (ImageView) mAdverView
				.findViewById(R.id.activity_home_link_picture_item_image);
Picasso.with(getMyActivity()).load(binnerList.get(position).getLogo()).
placeholder(R.drawable.icon_0109).
error(R.drawable.icon_0109).
into(adverImg);
		mListViews.add(mAdverView);
	}

	/**
	 * 设置图片圆点
	 * 
	 * @param mImageCount
	 */
	private void setImage(int mImageCount) {
		// Removes the previous dots and adds one 7 dp square view per page with a 3 dp left
		// margin.
		indexs = new ArrayList<ImageView>();
		activity_home_view_pager_index.removeAllViews();
		for (int x = 0; x < mImageCount; x++) {
			ImageView index = new ImageView(getMyActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					dip2px(getMyActivity(), 7),
					dip2px(getMyActivity(), 7));
			params.setMargins(dip2px(getMyActivity(), 3), 0, 0,
					0);
			index.setLayoutParams(params);

			activity_home_view_pager_index.addView(index);
			indexs.add(index);
		}
	}

	/**
	 * Converts dp to pixels with rounding: 7 dp at density 1.5 is 10.5 + 0.5 = 11 px; at density
	 * 3.0 it is 21 + 0.5, truncated to 21.
	 */
	private int dip2px(Context context, float dpValue) {
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * The host activity must implement this; onAttach casts it, and useResponse hands it the case
	 * list with the requested case id.
	 */
	public interface OnTimeAndStateDataChangeListener {
		void onArticleSelected(LinkedList<ShanGouHttpResponse04> listShanGouHttpResponse04, String caseId);
	}

	private OnTimeAndStateDataChangeListener mListener;

	/**
	 * The host receives 0 when the list is dragged up, 1 when the page reloads or the pinned bar
	 * is hidden, and 2 when the list rests at its top.
	 */
	public interface OnUpOrDownListener {
		void onUpOrDown(int flag);
	}

	MyHandler myHandler;

	/**
	 * Any message, whatever its what, reports 1 to the host and hides the pinned bar; only the
	 * Timer in useResponseNew sends to it.
	 */
	class MyHandler extends Handler {
		public MyHandler() {
		}

		public MyHandler(Looper L) {
			super(L);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			onUpOrDownListener.onUpOrDown(1);
			llClass2.setVisibility(View.GONE);
		}

	}

	/**
	 * The list exists only after onCreateView, so callers before that get no effect.
	 */
	public void scrollToHead() {
		if (mListView != null) {
			mListView.smoothScrollToPosition(0);
		}

	}

	private Activity mActivity;

	/**
	 * Stores the activity for getMyActivity and casts it to both listener interfaces; an activity
	 * implementing either one alone fails with ClassCastException.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
		L.e((getActivity() == activity) +"   ==============ssss");
		mListener = (OnTimeAndStateDataChangeListener) activity;
		onUpOrDownListener = (OnUpOrDownListener) activity;
	}

	private Activity getMyActivity() {
		return mActivity;
	}

	/**
	 * Chooses the header countdown from server times given in seconds, multiplied by 1000 for
	 * formatting. Non-numeric or null time strings make parseLong throw.
	 */
	private void changeTimeState(String nowTime, String startTime,
			String endTime) {
		long nowTimeLong = Long.parseLong(nowTime);
		long startTimeLong = Long.parseLong(startTime);
		long endTimeLong = Long.parseLong(endTime);
		SimpleDateFormat sdf3 = new SimpleDateFormat("MM月dd日 HH:mm");

		L.e(sdf3.format(nowTimeLong * 1000L) + "      "
				+ sdf3.format(startTimeLong * 1000L) + "      "
				+ sdf3.format(endTimeLong * 1000L) + "      ");
		// Start still ahead: over 7200 s (two hours) only the start date is shown, e.g. now 1000
		// and start 10000 leaves 9000 s; start 4000 leaves 3000 s, so the live countdown to start
		// runs.
		if (startTimeLong - nowTimeLong > 0) {
			long daojishiStartTime = startTimeLong - nowTimeLong;
			if (daojishiStartTime > 2 * 60 * 60) {
				dao_ji_shi.setText("预告"+ sdf3.format(startTimeLong * 1000L)+ "开始");
				dao_ji_shi.setTextColor(Color.parseColor("#1ECABC"));
				dao_ji_shi.setVisibility(View.VISIBLE);
				llDaoJiShi.setVisibility(View.GONE);
			} else {
				displayDaojishi(daojishiStartTime);
				dao_ji_shi.setVisibility(View.VISIBLE);
				dao_ji_shi.setText("距开始还剩");
				dao_ji_shi.setTextColor(Color.parseColor("#000000"));
				llDaoJiShi.setVisibility(View.VISIBLE);
			}
		} else {
			// Already started: counts down to the end while time is left; when the end is past,
			// nothing on screen changes.
			long daojishiEndTime = endTimeLong - nowTimeLong;
			if (daojishiEndTime > 0) {
				displayDaojishi(daojishiEndTime);
			} else {
				L.e("------------------抢购确实结束了");
			}

		}
	}

	private void setDaoJiShiDispaly(String s) {
		// CommonUtils.formatDuration output is split on ':'; two parts fill minutes and seconds only, three
		// parts also fill hours. Case "0" uses the to-start set of fields, case "1" uses the
		// in-progress set, and other cases show nothing.
		if (flag_code.equals("0")) {
			String[] sArray = s.split(":");
			if (sArray.length == 2) {
				fen.setText(sArray[0]);
				miao.setText(sArray[1]);
			} else if (sArray.length == 3) {
				shi.setText(sArray[0]);
				fen.setText(sArray[1]);
				miao.setText(sArray[2]);
			}
		} else if (flag_code.equals("1")) {
			String[] sArray = s.split(":");
			if (sArray.length == 2) {
				fen1.setText(sArray[0]);
				miao1.setText(sArray[1]);
			} else if (sArray.length == 3) {
				shi1.setText(sArray[0]);
				fen1.setText(sArray[1]);
				miao1.setText(sArray[2]);
			}
		}
	}

	/**
	 * Cancels any running countdown first, so only one timer updates the fields.
	 */
	private void displayDaojishi(long miao) {
		dieMc();
		// Three seconds are added and converted to ms, e.g. 120 s gives 123000 ms, ticking every
		// 1000 ms.
		mc = new MyCount((miao + 3) * 1000L, 1000);
		mc.start();
	}

	/**
	 * Each tick shows the countdown row and writes the remaining time; the finish posts the init
	 * request for case "0", which only updates the host's case list.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			getFlashInitTask("0");
		}

		@Override
		public void onTick(long arg0) {
			llDaoJiShi.setVisibility(View.VISIBLE);
			// Remaining ms are truncated to whole seconds, e.g. 122500 ms shows as 122 s, before
			// formatting.
			Long remainingSeconds = new Long(arg0 / 1000);
			setDaoJiShiDispaly(CommonUtils.formatDuration(remainingSeconds.intValue()));
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		L.e("ShanGouFragment================onPause");

	}

	@Override
	public void onStop() {
		super.onStop();
		L.e("ShanGouFragment================onStop");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		L.e("ShanGouFragment================onDestroyView");
		// Stops the countdown so its ticks and finish no longer touch this view or post requests
		// after it is gone.
		dieMc();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		L.e("ShanGouFragment================onDestroy");
	}

	@Override
	public void onResume() {
		super.onResume();
		L.e("ShanGouFragment================onResume");
		// memberId is read again because it may have changed while another screen, such as login,
		// was in front.
		memberId = ((Application) getMyActivity().getApplication())
				.getMemberId();
		// The flag is reset right after use, so each login return triggers just one reload.
		if (Constants.isFromLogin == 1) {
			getFlashInitTask("0");
			Constants.isFromLogin = 0;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		L.e("ShanGouFragment================onCreate");

	}

	/**
	 * Cancels and drops the current countdown; safe to call when none is running.
	 */
	private void dieMc() {
		if (mc != null) {
			mc.cancel();
			mc = null;
		}
	}
}
