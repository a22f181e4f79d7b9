/*
 * Shows a bottom popup that lists coupons for the given goods ids, fetched from a server one page
 * at a time. The constructor builds the view, dims the host activity window to 0.7 alpha and
 * requests page 0. Each pull for more raises currentPage and calls getConsDetial again.
 * getConsDetial posts a JSON body through Volley. On a "0000" code it either builds the adapter
 * around the first page's list or appends later pages to that same list. Dismissing the popup by
 * any route fires the dismiss listener, which puts the window alpha back to 1.
 */
package com.zalbenia.android.jscf.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.NewGetTicketListAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.constant.Constants;
import com.zalbenia.android.jscf.response.GooodsDetialListVo;
import com.zalbenia.android.jscf.response.InitCouponHttpResponse2_284;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.ProgressDialogTools;
import com.zalbenia.android.jscf.utils.logs.L;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择优惠券弹窗
 * 
 */
public class GoodDetialSelectConsDialog extends PopupWindow {

	private Activity contexts;
	private View mMenuView;
	private ImageView img_del;
	private Button btn_cancel;

	private XListView listView;
	private NewGetTicketListAdapter getTicketListAdapter;
	/**
	 * Zero-based page index sent as "page". Only onLoadMore raises it, and a failed load-more
	 * request lowers it again.
	 */
	private int currentPage = 0;// 当前列表页码
	/**
	 * Set true by the first load-more and never reset, so every later successful response is
	 * appended rather than replacing the list.
	 */
	private boolean isLoadMore = false;
	/**
	 * The list the adapter shows. The first page's list object becomes this list, and later pages
	 * are added to it in place, so notifyDataSetChanged is enough to redraw.
	 */
	private LinkedList<InitCouponHttpResponse2_284> listInitCouponHttpResponse2;
	/**
	 * Holds the first page or the latest non-empty later page. onLoadMore reads its size to decide
	 * whether another page can exist.
	 */
	private LinkedList<InitCouponHttpResponse2_284> tempListInitCouponHttpResponse2;
	private CustomToast customToast;
	private String goodsIds;
	/**
	 * Read once in the constructor and handed to the adapter as a string. The request body reads
	 * the member id from Application again.
	 */
	private int memberId;

	public GoodDetialSelectConsDialog(Activity context,
			String gooodsIds) {
		super(context);
		contexts = context;
		this.goodsIds = gooodsIds;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.to_select_cons_pop, null);

		img_del = (ImageView) mMenuView.findViewById(R.id.img_del);

		listView = (XListView) mMenuView.findViewById(android.R.id.list);
		img_del.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Restores full window opacity before closing. The dismiss listener sets it again
				// as well.
				WindowManager.LayoutParams lp = contexts.getWindow()
						.getAttributes();
				lp.alpha = 1f;
				contexts.getWindow().setAttributes(lp);
				dismiss();
			}
		});

		// Loading more starts enabled. The first response turns it off if that page has fewer than
		// 20 items.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);

		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {// 下啦刷星这里要是网络请求的话首先要清空集合
				// Pull-to-refresh is turned off above, so this only stamps the time and ends the
				// header animation without fetching anything.
				String time1 = (String) DateFormat.format(
						"yyyy-MM-dd kk:mm:ss", System.currentTimeMillis());
				listView.setRefreshTime(time1);
				listView.stopRefresh();

			}

			@Override
			public void onLoadMore() {
				// The footer animation is stopped at once. The request below reports progress
				// through its own progress dialog instead.
				listView.stopLoadMore();
				// 首次加载尚未成功时没有可追加的列表
				if (tempListInitCouponHttpResponse2 == null
						|| tempListInitCouponHttpResponse2.size() < 20) {

				} else {
					// The page number is raised before the request, and stepped back if the
					// request fails.
					currentPage++;
					isLoadMore = true;
					getConsDetial();

				}

			}
		});
		// Set before the first request, because the adapter built in that request's response reads
		// it.
		memberId = Application.getInstance().getMemberId();
		getConsDetial();

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(contexts.getWindow().getDecorView().getHeight() / 10 * 7);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		WindowManager.LayoutParams lps = contexts.getWindow().getAttributes();
		// The popup height above uses integer division. For example, a 1925 px decor view gives
		// 1925 / 10 * 7 = 192 * 7 = 1344 px. The 0.7 alpha dims the activity behind the popup
		// until it is dismissed.
		lps.alpha = 0.7f;
		contexts.getWindow().setAttributes(lps);
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// 判断触摸是否超出弹窗高度
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				// The event y is relative to mMenuView, so any release above the top edge of
				// pop_layout counts as outside the sheet.
				int y = (int) event.getY();
				if ((event.getAction() == MotionEvent.ACTION_UP)
						&& (y < height)) {
					WindowManager.LayoutParams lp = contexts.getWindow()
							.getAttributes();
					lp.alpha = 1f;
					contexts.getWindow().setAttributes(lp);
					dismiss();
				}

				// Returning true consumes every touch on the root view, including touches that do
				// not dismiss.
				return true;
			}
		});

		this.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {

				WindowManager.LayoutParams lp = contexts.getWindow()
						.getAttributes();
				lp.alpha = 1f;
				contexts.getWindow().setAttributes(lp);

			}
		});

	}

	/**
	 * Calls hide on the previous toast before showing the new one, so quick repeated messages
	 * replace each other rather than queuing.
	 */
	private void showToast(String msg) {

		if (customToast != null) {
			customToast.hide();
		}
		customToast = CustomToast.makeText(contexts, msg, 1000);
		customToast.show();
	}

	protected void getConsDetial() {

		// A progress dialog is shown for every request. Both the success callback and the error
		// callback stop it.
		ProgressDialogTools.createMyProgress(contexts).show();
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("channel_id", 1);
			jsonObject.put("page", currentPage);
			jsonObject.put("memberId", "" + Application.getInstance().getMemberId());
			jsonObject.put("goodsId", goodsIds);
			jsonObject.put("siteId", Constants.SITE_ID);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		L.e(jsonObject.toString() + "   ----");
		JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST,
				Constants.GET_GOODSDETIAL_CONSLIST_SERVER_URL(), jsonObject,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {

						L.e(response.toString() + "        -----");
						GooodsDetialListVo rechargeResponse = JsonUtils
								.fromJson(response.toString(),
										GooodsDetialListVo.class);
						String code = rechargeResponse.getCode();
						// Any code other than "0000" is treated as a failure, and the server's
						// message is shown.
						if (code.equals("0000")) {

							// A page shorter than 20 items is taken as the last one. For example,
							// 13 items turns pull-to-load off, while exactly 20 leaves it on.
							if (rechargeResponse.getData().size() < 20) {
								listView.setPullLoadEnable(false);
							} else {
								listView.setPullLoadEnable(true);
							}
							if (isLoadMore == true) {// 加载更多时
								// An empty later page leaves both lists unchanged, so the
								// page-size check in onLoadMore still sees the previous page.
								if (rechargeResponse.getData().size() == 0) {
									showToast(contexts.getResources()
											.getString(R.string.no_data));
								} else {
									tempListInitCouponHttpResponse2 = rechargeResponse
											.getData();
									listInitCouponHttpResponse2
											.addAll(rechargeResponse.getData());
									getTicketListAdapter
											.notifyDataSetChanged();// 更新适配器
								}

							} else {// 第一次加载
								// The first-load branch creates a new adapter, and it runs only
								// while isLoadMore is still false.
								tempListInitCouponHttpResponse2 = rechargeResponse
										.getData();
								listInitCouponHttpResponse2 = rechargeResponse
										.getData();
								getTicketListAdapter = new NewGetTicketListAdapter(
										contexts,
										listInitCouponHttpResponse2,
										memberId + "");
								listView.setAdapter(getTicketListAdapter);
							}

						} else {
							// Undoes the increment made in onLoadMore, so the next pull asks for
							// the same page again. The first load stays at page 0.
							if (isLoadMore && currentPage > 0) {
								currentPage--;
							}
							showToast(rechargeResponse.getMsg());

						}
						ProgressDialogTools.stopMyProgressDlg();

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						L.e(error.getMessage() + "   --------error");
						// The same rollback applies when Volley reports a network or response
						// error.
						if (isLoadMore && currentPage > 0) {
							currentPage--;
						}
						showToast(contexts.getResources().getString(
								R.string.net_err));
						ProgressDialogTools.stopMyProgressDlg();

					}
				}) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// Declares JSON for both request and response. The body itself is the JSONObject
				// passed to the request.
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type", "application/json; charset=UTF-8");
				return headers;
			}

		};
		// Volley delivers both callbacks on the main thread by default, so they can update the
		// list view directly.
		Application.getInstance().getRequestQueue().add(jsonRequest);
	}

}
