/*
 * Shows the member's award history in a paged XListView, with a header that gives a count and an
 * icon for up to nine award types. loadZhiKaiAwards posts member_id, page and siteId. When
 * loadingMore is false, its response replaces awardList and the adapter and calls loadAwardList,
 * whose result fills the header through showAwardCounts; when loadingMore is true, the rows are
 * appended. Pull-down refresh resets page to 0, pull-up load-more advances it, and a page of fewer
 * than 20 rows turns pull-up loading off. The list request shows a dialog that both of its
 * listeners dismiss, while the header request shows none.
 */
package com.zalbenia.android.jscf.activity;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.ZhiKaiAwardAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.MyShouJiAwardListHttpResponse;
import com.zalbenia.android.jscf.response.MyShouJiAwardListHttpResponse02;
import com.zalbenia.android.jscf.response.MyZhiKaiAwardHttpResponse;
import com.zalbenia.android.jscf.response.MyZhiKaiAwardHttpResponse02;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.ToastUtil;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import lib.ui.framework.model.annotation.ViewInject;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @类名称 MyAwardHistoyActivity
 * @类描述 我的直开历史列表
 * 
 */
public class MyAwardHistoyActivity extends MyBaseActionBarActivity implements
		View.OnClickListener {

	/**
	 * haveDataLayout and listNullLayout are switched as a pair by setEmptyState. backLayout only
	 * finishes the activity through onClick.
	 */
	@ViewInject(name = "llHaveData")
	private LinearLayout haveDataLayout;
	@ViewInject(name = "llListNull")
	private LinearLayout listNullLayout;
	@ViewInject(name = "btn_back")
	private LinearLayout backLayout;

	private ToastUtil toast;

	private XListView listView;

	/**
	 * Null until the first successful replace. The adapter is built over this list, and appended
	 * rows appear after notifyDataSetChanged.
	 */
	LinkedList<MyZhiKaiAwardHttpResponse02> awardList;
	private ZhiKaiAwardAdapter awardAdapter;

	// xListView 头部
	private LinearLayout firstTypeLayout;
	/**
	 * The nine header rows are addressed by position: showAwardCounts maps list index 0 to the
	 * first row and icon, through index 8 to the ninth.
	 */
	private LinearLayout secondTypeLayout;
	private LinearLayout thirdTypeLayout;
	private LinearLayout fourthTypeLayout;
	private LinearLayout fifthTypeLayout;
	private LinearLayout sixthTypeLayout;
	private LinearLayout seventhTypeLayout;
	private LinearLayout eighthTypeLayout;
	private LinearLayout ninthTypeLayout;
	// 每种类型中奖图标
	private ImageView firstIcon;
	private ImageView secondIcon;
	private ImageView thirdIcon;
	private ImageView fourthIcon;
	private ImageView fifthIcon;
	private ImageView sixthIcon;
	private ImageView seventhIcon;
	private ImageView eighthIcon;
	private ImageView ninthIcon;

	// 每种类型中奖个数
	private TextView firstCountText;
	private TextView secondCountText;
	private TextView thirdCountText;
	private TextView fourthCountText;
	private TextView fifthCountText;
	private TextView sixthCountText;
	private TextView seventhCountText;
	private TextView eighthCountText;
	private TextView ninthCountText;

	/**
	 * Chooses the response path: true appends to awardList, while false replaces it and reloads
	 * the header counts. Each refresh and load-more sets it before requesting.
	 */
	private boolean loadingMore = false;
	/**
	 * Zero-based page sent with each list request. The initial load and every refresh use 0, and
	 * it is not lowered when a request fails.
	 */
	private int page = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_award_history;
	}

	@Override
	protected void initView() {
		listView = (XListView) findViewById(R.id.lv_my_award);
		// Pull-up starts enabled; each successful list response then sets it from the row count.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);

		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// The current time becomes the refresh label shown on the pull-down header.
				String s = (String) DateFormat.format("yyyy-MM-dd kk:mm:ss",
						System.currentTimeMillis());
				listView.setRefreshTime(s);
				LogUtils2.DebugLog.logVerbose("-------------------------刷新");
				// The indicator is closed before the request is sent, so it does not wait for
				// data.
				listView.stopRefresh();
				loadingMore = false;
				// Refresh always restarts at page 0 in replace mode, which also reloads the header
				// counts.
				page = 0;
				loadZhiKaiAwards();
			}

			@Override
			public void onLoadMore() {
				LogUtils2.DebugLog.logVerbose("-------------------------加载更多");
				// Closed at once, as on refresh; the load itself is shown by the dialog.
				listView.stopLoadMore();
				// With no first page loaded yet, page 0 is requested again and replaces the list.
				loadingMore = awardList != null;
				// Example: after pages 0 and 1 are loaded, load-more requests page 2 and appends
				// it.
				page = loadingMore ? page + 1 : 0;
				loadZhiKaiAwards();
			}
		});


		// xListView 头部
		LayoutInflater inflater = LayoutInflater.from(this);
		// The header has its own layout, so its rows, counts and icons are looked up on headerView
		// rather than through the activity.
		View headerView = inflater.inflate(R.layout.xlistview_header, null,
				false);
		firstTypeLayout = (LinearLayout) headerView
				.findViewById(R.id.ll_first_type_nums);
		secondTypeLayout = (LinearLayout) headerView
				.findViewById(R.id.ll_second_type_nums);
		thirdTypeLayout = (LinearLayout) headerView
				.findViewById(R.id.ll_third_type_nums);
		fourthTypeLayout = (LinearLayout) headerView
				.findViewById(R.id.ll_fourth_type_nums);
		fifthTypeLayout = (LinearLayout) headerView
				.findViewById(R.id.ll_fifth_type_nums);
		sixthTypeLayout = (LinearLayout) headerView
				.findViewById(R.id.ll_sixth_type_nums);
		seventhTypeLayout = (LinearLayout) headerView
				.findViewById(R.id.ll_seventh_type_nums);
		eighthTypeLayout = (LinearLayout) headerView
				.findViewById(R.id.ll_eighth_type_nums);
		ninthTypeLayout = (LinearLayout) headerView
				.findViewById(R.id.ll_ninth_type_nums);

		firstCountText = (TextView) headerView.findViewById(R.id.tv_first_num);
		secondCountText = (TextView) headerView
				.findViewById(R.id.tv_second_num);
		thirdCountText = (TextView) headerView.findViewById(R.id.tv_third_num);
		fourthCountText = (TextView) headerView.findViewById(R.id.tv_fourth_num);
		fifthCountText = (TextView) headerView.findViewById(R.id.tv_fifth_num);
		sixthCountText = (TextView) headerView.findViewById(R.id.tv_sixth_num);
		seventhCountText = (TextView) headerView
				.findViewById(R.id.tv_seventh_num);
		eighthCountText = (TextView) headerView.findViewById(R.id.tv_eighth_num);
		ninthCountText = (TextView) headerView.findViewById(R.id.tv_ninth_num);

		firstIcon = (ImageView) headerView.findViewById(R.id.iv_first_icon);
		secondIcon = (ImageView) headerView.findViewById(R.id.iv_second_icon);
		thirdIcon = (ImageView) headerView.findViewById(R.id.iv_third_icon);
		fourthIcon = (ImageView) headerView.findViewById(R.id.iv_fourth_icon);
		fifthIcon = (ImageView) headerView.findViewById(R.id.iv_fifth_icon);
		sixthIcon = (ImageView) headerView.findViewById(R.id.iv_sixth_icon);
		seventhIcon = (ImageView) headerView.findViewById(R.id.iv_seventh_icon);
		eighthIcon = (ImageView) headerView.findViewById(R.id.iv_eighth_icon);
		ninthIcon = (ImageView) headerView.findViewById(R.id.iv_ninth_icon);

		// The header goes in here, while the adapter is only set later, in the first successful
		// list response.
		listView.addHeaderView(headerView);
	}

	@Override
	protected void initData() {
		// First request: page 0 with loadingMore false, so the response builds the list, the
		// adapter and the header counts.
		loadZhiKaiAwards();
	}

	@Override
	protected void initListener() {
		backLayout.setOnClickListener(this);
	}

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

	/**
	 * 加载直开详情
	 * 
	 */
	private void loadZhiKaiAwards() {
		// A dialog is shown for each list request, and both listeners dismiss it.
		showDialog();
		
		Application application = (Application) getApplication();

		JSONObject jsonObject = new JSONObject();
		try {
			// member_id is sent as a String by concatenating with an empty string, while page is
			// sent as a number.
			jsonObject.put("member_id", application.getChannel() + "");
			jsonObject.put("page", page);
			jsonObject.put("siteId", ApiConfig.clientType);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		LogUtils2.DebugLog.logVerbose(jsonObject + "请求参数");
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
				ApiConfig.myStraightLotteryUrl(), jsonObject,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						LogUtils2.DebugLog.logVerbose(response.toString() + "        -----");

						MyZhiKaiAwardHttpResponse awardResponse = JsonUtils
								.fromJson(response.toString(),
										MyZhiKaiAwardHttpResponse.class);
						// Only "0000" counts as success; otherwise the server's message is shown
						// and the list is left as it was.
						String state = awardResponse.getCode();

						dismissDialog();
						if (state.equals("0000")) {

							// A short page is taken as the last one: 13 rows turns pull-up off, 20
							// leaves it on, and a later refresh with 20 rows turns it back on.
							if (awardResponse.getData().getList().size() < 20) {
								listView.setPullLoadEnable(false);
							} else {
								listView.setPullLoadEnable(true);
							}
							// Append path: the data layout is shown, and an empty page only raises
							// a toast without touching awardList.
							if( loadingMore ){
								// 可以上下拉
								setEmptyState(1);
								if( awardResponse.getData().getList().size() == 0 ){
									showToast(MyAwardHistoyActivity.this.getResources().getString(R.string.no_goods_status));
								} else {
									awardList.addAll(awardResponse.getData().getList());
									awardAdapter.notifyDataSetChanged();
								}

							} else {
								// 加载每种类型的中奖个数
								loadAwardList();

								// Replace path, reached on the initial load, on refresh and on a
								// load-more with no list yet. The header counts were just
								// re-requested above, and zero rows shows the empty layout.
								if( awardResponse.getData().getList().size() == 0 ){
									setEmptyState(0);
								} else {
									setEmptyState(1);
								}

								// awardList now points at the response's list and a new adapter
								// replaces the old one, so earlier rows are dropped.
								awardList = awardResponse.getData().getList();
								// 填充到adapter里
								awardAdapter = new ZhiKaiAwardAdapter(MyAwardHistoyActivity.this, awardList);
								listView.setAdapter(awardAdapter);
							}

						} else {
							// Non-success code: only the server message is shown, and page keeps
							// the value it was sent with.
							showToast(awardResponse.getMsg());
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtils2.DebugLog.logVerbose(error.getMessage()+ "   --------error");
						
						// A network error leaves the list and empty state as they were and only
						// shows a toast; page is not stepped back.
						showToast(MyAwardHistoyActivity.this.getResources().getString(R.string.connection_server_error));
						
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
		
		// Queued on the shared Volley queue, so the call returns before the response.
		Application.getInstance().getRequestQueue().add(request);
	}
	
	/**
	 * 加载每种类型的中奖个数
	 * 
	 */
	private void loadAwardList() {
		// Sends only member_id and siteId, without a page, and shows no dialog, so it runs
		// alongside the list request whose response triggered it.
		Application application = (Application) getApplication();

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("member_id", application.getChannel() + "");
			jsonObject.put("siteId", ApiConfig.clientType);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		LogUtils2.DebugLog.logVerbose(jsonObject + "请求参数");
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
				ApiConfig.myCollectionAwardUrl(), jsonObject,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						LogUtils2.DebugLog.logVerbose(response.toString()+ "        -----");

						MyShouJiAwardListHttpResponse shoujiAwardResponse = JsonUtils
								.fromJson(response.toString(),
										MyShouJiAwardListHttpResponse.class);
						String state = shoujiAwardResponse.getCode();

						// On success the returned list goes straight to showAwardCounts; on
						// failure the header keeps its previous values.
						if (state.equals("0000")) {
							LinkedList<MyShouJiAwardListHttpResponse02> list = shoujiAwardResponse.getData().getList();

							showAwardCounts( list );

						} else {

							showToast(shoujiAwardResponse.getMsg());

						}

					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtils2.DebugLog.logVerbose(error.getMessage()+ "   --------error");
						// showToast resets the previous toast first, so this can replace a toast
						// raised by the list request.
						showToast(MyAwardHistoyActivity.this.getResources().getString(R.string.connection_server_error));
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
		Application.getInstance().getRequestQueue().add(request);
	}

	/**
	 * 
	 * @Title setEmptyState
	 * @Description 设置是否有数据状态
	 * @param state 0 表示无数据
	 */
	private void setEmptyState(int state) {
		// Only 0 shows the empty layout; any other value shows the data layout.
		if (state == 0) {
			listNullLayout.setVisibility(View.VISIBLE);
			haveDataLayout.setVisibility(View.GONE);
		} else {
			haveDataLayout.setVisibility(View.VISIBLE);
			listNullLayout.setVisibility(View.GONE);
		}
	}
	

	/**
	 * toast提示方法
	 *
	 */
	private void showToast(String msg) {
		// The previous toast is reset before a new one is shown for 1000 ms.
		if (toast != null) {
			toast.reset();
		}
		toast = ToastUtil.show(MyAwardHistoyActivity.this, msg, 1000);
		ToastUtil.cancel();
	}
	/**
	 * 
	 * @param list 奖项中奖数量
	 * 设置每种类型中奖个数
	 */
	private void showAwardCounts(LinkedList<MyShouJiAwardListHttpResponse02> list) {
		// List index i selects header row i+1, and entries past index 8 fall to default and are
		// ignored. With fewer than nine entries, the remaining rows keep their earlier visibility.
		for( int i = 0; i < list.size(); i++ ){
			MyShouJiAwardListHttpResponse02 awardResponse = list.get(i);
			switch (i) {
			case 0:
				// getNums must be a decimal integer string, since parseInt throws
				// NumberFormatException otherwise. "3" shows the row with text "3", while "0" or a
				// negative value hides it.
				int firstCount = Integer.parseInt(awardResponse.getNums());
				if (firstCount > 0) {
					firstTypeLayout.setVisibility(View.VISIBLE);
					firstCountText.setText(awardResponse.getNums());
				} else {
					firstTypeLayout.setVisibility(View.GONE);
				}

				String firstImgUrl = awardResponse.getPic();
				RequestCreator imgRequest;
				// A null or empty pic is never passed to Picasso; a fixed string is loaded in its
				// place.
				if (firstImgUrl != null && !"".equals(firstImgUrl)) {
					imgRequest = Picasso.with(MyAwardHistoyActivity.this).load(firstImgUrl);
				} else {
					imgRequest = Picasso.with(MyAwardHistoyActivity.this).load("aaa");
				}

				// default_head shows while the image loads and stays if the load fails; into
				// starts the load for the first icon.
				imgRequest.placeholder(R.drawable.default_head);
				imgRequest.error(R.drawable.default_head);
				imgRequest.into(firstIcon);

				break;
			// Same steps as index 0, for the second row, count text and icon.
			case 1:
				int secondCount = Integer.parseInt(awardResponse.getNums());
				if (secondCount > 0) {
					secondTypeLayout.setVisibility(View.VISIBLE);
					secondCountText.setText(awardResponse.getNums());
				} else {
					secondTypeLayout.setVisibility(View.GONE);
				}

				String secondImgUrl = awardResponse.getPic();
				RequestCreator imgRequest2;
				if (secondImgUrl != null && !"".equals(secondImgUrl)) {
					imgRequest2 = Picasso.with(MyAwardHistoyActivity.this).load(secondImgUrl);
				} else {
					imgRequest2 = Picasso.with(MyAwardHistoyActivity.this).load("aaa");
				}

				imgRequest2.placeholder(R.drawable.default_head);
				imgRequest2.error(R.drawable.default_head);
				imgRequest2.into(secondIcon);

				break;

			// Index 2 drives the third row, count text and icon in the same way.
			case 2:
				int thirdCount = Integer.parseInt(awardResponse.getNums());
				if (thirdCount > 0) {
					thirdTypeLayout.setVisibility(View.VISIBLE);
					thirdCountText.setText(awardResponse.getNums());
				} else {
					thirdTypeLayout.setVisibility(View.GONE);
				}

				String thirdImgUrl = awardResponse.getPic();
				RequestCreator imgRequest3;
				if (thirdImgUrl != null && !"".equals(thirdImgUrl)) {
					imgRequest3 = Picasso.with(MyAwardHistoyActivity.this).load(thirdImgUrl);
				} else {
					imgRequest3 = Picasso.with(MyAwardHistoyActivity.this).load("aaa");
				}

				imgRequest3.placeholder(R.drawable.default_head);
				imgRequest3.error(R.drawable.default_head);
				imgRequest3.into(thirdIcon);

				break;
			// Index 3 drives the fourth row, count text and icon.
			case 3:
				int fourthCount = Integer.parseInt(awardResponse.getNums());
				if (fourthCount > 0) {
					fourthTypeLayout.setVisibility(View.VISIBLE);
					fourthCountText.setText(awardResponse.getNums());
				} else {
					fourthTypeLayout.setVisibility(View.GONE);
				}

				String fourthImgUrl = awardResponse.getPic();
				RequestCreator imgRequest4;
				if (fourthImgUrl != null && !"".equals(fourthImgUrl)) {
					imgRequest4 = Picasso.with(MyAwardHistoyActivity.this).load(fourthImgUrl);
				} else {
					imgRequest4 = Picasso.with(MyAwardHistoyActivity.this).load("aaa");
				}

				imgRequest4.placeholder(R.drawable.default_head);
				imgRequest4.error(R.drawable.default_head);
				imgRequest4.into(fourthIcon);

				break;

			// Index 4 drives the fifth row, count text and icon.
			case 4:
				int fifthCount = Integer.parseInt(awardResponse.getNums());
				if (fifthCount > 0) {
					fifthTypeLayout.setVisibility(View.VISIBLE);
					fifthCountText.setText(awardResponse.getNums());
				} else {
					fifthTypeLayout.setVisibility(View.GONE);
				}

				String fifthImgUrl = awardResponse.getPic();
				RequestCreator imgRequest5;
				if (fifthImgUrl != null && !"".equals(fifthImgUrl)) {
					imgRequest5 = Picasso.with(MyAwardHistoyActivity.this).load(fifthImgUrl);
				} else {
					imgRequest5 = Picasso.with(MyAwardHistoyActivity.this).load("aaa");
				}

				imgRequest5.placeholder(R.drawable.default_head);
				imgRequest5.error(R.drawable.default_head);
				imgRequest5.into(fifthIcon);

				break;
			// Index 5 drives the sixth row, count text and icon.
			case 5:
				int sixthCount = Integer.parseInt(awardResponse.getNums());
				if (sixthCount > 0) {
					sixthTypeLayout.setVisibility(View.VISIBLE);
					sixthCountText.setText(awardResponse.getNums());
				} else {
					sixthTypeLayout.setVisibility(View.GONE);
				}

				String sixthImgUrl = awardResponse.getPic();
				RequestCreator imgRequest6;
				if (sixthImgUrl != null && !"".equals(sixthImgUrl)) {
					imgRequest6 = Picasso.with(MyAwardHistoyActivity.this).load(sixthImgUrl);
				} else {
					imgRequest6 = Picasso.with(MyAwardHistoyActivity.this).load("aaa");
				}

				imgRequest6.placeholder(R.drawable.default_head);
				imgRequest6.error(R.drawable.default_head);
				imgRequest6.into(sixthIcon);

				break;
			// Index 6 drives the seventh row, count text and icon.
			case 6:
				int seventhCount = Integer.parseInt(awardResponse.getNums());
				if (seventhCount > 0) {
					seventhTypeLayout.setVisibility(View.VISIBLE);
					seventhCountText.setText(awardResponse.getNums());
				} else {
					seventhTypeLayout.setVisibility(View.GONE);
				}

				String seventhImgUrl = awardResponse.getPic();
				RequestCreator imgRequest7;
				if (seventhImgUrl != null && !"".equals(seventhImgUrl)) {
					imgRequest7 = Picasso.with(MyAwardHistoyActivity.this).load(seventhImgUrl);
				} else {
					imgRequest7 = Picasso.with(MyAwardHistoyActivity.this).load("aaa");
				}

				imgRequest7.placeholder(R.drawable.default_head);
				imgRequest7.error(R.drawable.default_head);
				imgRequest7.into(seventhIcon);

				break;
			// Index 7 drives the eighth row, count text and icon.
			case 7:
				int eighthCount = Integer.parseInt(awardResponse.getNums());
				if (eighthCount > 0) {
					eighthTypeLayout.setVisibility(View.VISIBLE);
					eighthCountText.setText(awardResponse.getNums());
				} else {
					eighthTypeLayout.setVisibility(View.GONE);
				}

				String eighthImgUrl = awardResponse.getPic();
				RequestCreator imgRequest8;
				if (eighthImgUrl != null && !"".equals(eighthImgUrl)) {
					imgRequest8 = Picasso.with(MyAwardHistoyActivity.this).load(eighthImgUrl);
				} else {
					imgRequest8 = Picasso.with(MyAwardHistoyActivity.this).load("aaa");
				}

				imgRequest8.placeholder(R.drawable.default_head);
				imgRequest8.error(R.drawable.default_head);
				imgRequest8.into(eighthIcon);

				break;
			// Index 8 drives the ninth and last row, count text and icon.
			case 8:
				int ninthCount = Integer.parseInt(awardResponse.getNums());
				if (ninthCount > 0) {
					ninthTypeLayout.setVisibility(View.VISIBLE);
					ninthCountText.setText(awardResponse.getNums());
				} else {
					ninthTypeLayout.setVisibility(View.GONE);
				}

				String ninthImgUrl = awardResponse.getPic();
				RequestCreator imgRequest9;
				if (ninthImgUrl != null && !"".equals(ninthImgUrl)) {
					imgRequest9 = Picasso.with(MyAwardHistoyActivity.this).load(ninthImgUrl);
				} else {
					imgRequest9 = Picasso.with(MyAwardHistoyActivity.this).load("aaa");
				}

				imgRequest9.placeholder(R.drawable.default_head);
				imgRequest9.error(R.drawable.default_head);
				imgRequest9.into(ninthIcon);

				break;

			// Indexes from 9 up have no header row and are skipped.
			default:
				break;
			}
		}
	}
}
