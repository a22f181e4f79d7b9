/*
 * Runs the parcel-collection screen: one layout holds four stacked pages, and `pageState` records
 * which flow is open ("0" start, "1" apply, "2" history). Tapping apply shows the form and posts
 * for courier companies and pickup sites. The courier is picked in `ExpressListActivity` and read
 * back in `onResume` through the static `ApiConfig.selectedPosition`. The site comes from a bottom
 * wheel dialog that fills `siteId` and `siteName`. A valid form is posted, and on success the
 * fourth page shows the dock contact details. The history page fetches numbered pages per tab,
 * while the title-bar back button and the hardware back key unwind pages the same way.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.ExpressHistoryAdapter;
import com.zalbenia.android.jscf.adapter.ExpressSiteAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.ApplyExpressHttpResponse;
import com.zalbenia.android.jscf.response.ExpressHistoryListOrderVo;
import com.zalbenia.android.jscf.response.ExpressHistoryListVo;
import com.zalbenia.android.jscf.response.InitExpressHttpResponse;
import com.zalbenia.android.jscf.response.InitExpressList;
import com.zalbenia.android.jscf.response.InitExpressSiteList;
import com.zalbenia.android.jscf.utils.CommonUtils;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.ToastUtil;
import com.zalbenia.android.jscf.view.express.ExpressListActivity;
import com.zalbenia.android.jscf.view.wheel.adapters.AbstractWheelAdapter;
import com.zalbenia.android.jscf.view.wheelview.views.OnWheelChangedListener;
import com.zalbenia.android.jscf.view.wheelview.views.OnWheelScrollListener;
import com.zalbenia.android.jscf.view.wheelview.views.WheelView;

import lib.ui.framework.model.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 代收快递开始界面
 */
public class ExpressDeliveryAssistantActivity extends MyBaseActionBarActivity implements OnClickListener {

	/**
	 * 返回
	 */
	@ViewInject(name = "btnBack")
	private ImageButton btnBack;

	/**
	 * 标题
	 */
	@ViewInject(name = "tv_top_title")
	private TextView tv_top_title;

	/**
	 * 申请代取快递
	 */
	@ViewInject(name = "btn_apply")
	private Button btn_apply;

	/**
	 * 申请代取快递历史记录
	 */
	@ViewInject(name = "btn_expressHistory")
	private Button btn_expressHistory;

	/**
	 * 第一界面
	 */
	@ViewInject(name = "ll_firstPage")
	private LinearLayout ll_firstPage;

	/**
	 * 第二个界面
	 */
	@ViewInject(name = "ll_SecondPage")
	private LinearLayout ll_SecondPage;

	/**
	 * 第三个界面
	 */
	@ViewInject(name = "ll_ThirdPage")
	private LinearLayout ll_ThirdPage;

	/**
	 * 第四个界面
	 */
	@ViewInject(name = "ll_fouthPage")
	private LinearLayout ll_fouthPage;

	/**
	 * 第一个界面背景图片
	 */
	@ViewInject(name = "Img_expressBg")
	private ImageView Img_expressBg;

	/**
	 * 确认提价按钮
	 */
	@ViewInject(name = "btn_subApply")
	private Button btn_subApply;

	/**
	 * 选择快递公司按钮
	 */
	@ViewInject(name = "edt_expressList")
	private Button edt_expressList;

	/**
	 * 快递单号
	 */
	@ViewInject(name = "edt_expressOrder")
	private EditText edt_expressOrder;

	/**
	 * 申请代取快递电话
	 */
	@ViewInject(name = "edt_expressPhone")
	private EditText edt_expressPhone;

	/**
	 * Ship name input; `fillShipInfo` fills and locks it when the init response already carries a
	 * ship name.
	 */
	@ViewInject(name = "edt_expressShipName")
	private EditText edt_expressShipName;
	/**
	 * 申请代取快递联系人
	 */
	@ViewInject(name = "tv_expressName")
	private TextView tv_expressName;

	/**
	 * 快递电话
	 */
	@ViewInject(name = "tv_expressPhone")
	private TextView tv_expressPhone;

	/**
	 * 快递站点地址
	 */
	@ViewInject(name = "tv_expressAdress")
	private TextView tv_expressAdress;

	/**
	 * 取件提示（需要满足的条件）
	 */
	@ViewInject(name = "tv_expressTips")
	private TextView tv_expressTips;

	/**
	 * 选择取快递站点
	 */
	@ViewInject(name = "tv_station")
	private Button tv_station;

	/**
	 * 说明
	 */
	@ViewInject(name = "tv_Rules")
	private TextView tv_Rules;

	/**
	 * 选择取快递站点
	 */
	private WheelView wvSite;

	/**
	 * 全部订单
	 */
	@ViewInject(name = "tvAllOrderText")
	private TextView tvAllOrderText;

	/**
	 * 全部订单下线
	 */
	@ViewInject(name = "tvAllOrderLine")
	private TextView tvAllOrderLine;

	/**
	 * 待付款
	 */
	@ViewInject(name = "tvWaitPayText")
	private TextView tvWaitPayText;

	/**
	 * 代付款下线
	 */
	@ViewInject(name = "tvWaitPayLine")
	private TextView tvWaitPayLine;

	/**
	 * 代取货
	 */
	@ViewInject(name = "tvWaitBeihuoText")
	private TextView tvWaitBeihuoText;

	/**
	 * 代取货下线
	 */
	@ViewInject(name = "tvWaitBeihuoLine")
	private TextView tvWaitBeihuoLine;

	/**
	 * Clicking this view only finishes the activity.
	 */
	@ViewInject(name = "tvQuGuangGuang")
	private TextView tvQuGuangGuang;

	/**
	 * 购买记录列表
	 */
	private XListView lvBuyHistory;

	/**
	 * History adapter, created together with `orderList` on each fresh first-page load, so it is
	 * non-null whenever `orderList` is.
	 */
	private ExpressHistoryAdapter adapter;

	/**
	 * 全部订单
	 */

	@ViewInject(name = "llAllOrder")
	private LinearLayout llAllOrder;

	/**
	 * Tab that switches the history list to state 1.
	 */
	@ViewInject(name = "llWaitPay")
	private LinearLayout llWaitPay;

	/**
	 * Tab that switches the history list to state 2.
	 */
	@ViewInject(name = "llWaitBeihuo")
	private LinearLayout llWaitBeihuo;

	/**
	 * Empty-state panel shown instead of the list when a fresh load returns no items.
	 */
	@ViewInject(name = "llListNull")
	private LinearLayout llListNull;

	/**
	 * 三个界面判断标识
	 */
	private String pageState = "0";

	/**
	 * Null until the first successful history response; a fresh load replaces it with the server
	 * list and a later page appends to it.
	 */
	private LinkedList<ExpressHistoryListOrderVo> orderList;

	/**
	 * Zero-based history page number; `requestOrderList` treats any value above 0 as loading more.
	 */
	private int pageIndex = 0;

	private boolean isLoadingMore = false;

	/**
	 * 0 全部 1 待付款 2 待补货
	 */
	private int orderState = 5;

	/**
	 * Last toast shown by `showToast`, kept so it can be reset before the next one appears.
	 */
	private ToastUtil toast;

	/**
	 * 快递数据类
	 */
	private InitExpressHttpResponse vo;

	/**
	 * 快递公司列表类
	 */
	private ArrayList<InitExpressList> expressList;

	/**
	 * 站点列表
	 */
	private ArrayList<InitExpressSiteList> siteList;

	/**
	 * Site list adapter built from `siteList` when init data arrives and notified after a
	 * successful apply.
	 */
	private ExpressSiteAdapter siteListAdapter;

	/**
	 * 选择取快递站点
	 */
	private AlertDialog siteDialog;

	/**
	 * 选中的快递公司
	 */
	public static int selectedExpressIndex = 0;

	/**
	 * Courier id sent with the apply request; `onResume` sets it from `expressList` at
	 * `ApiConfig.selectedPosition`, or clears it to "" when nothing is selected.
	 */
	private String expressId = "";

	/**
	 * Courier code sent with the apply request and shown in brackets after the company name; set
	 * and cleared together with `expressId`.
	 */
	private String expressCode = "";

	/**
	 * Site id sent with the apply request; set to the first site when the picker opens, then
	 * follows the wheel.
	 */
	private String siteId = "";

	/**
	 * Name of the site under the wheel, copied into `tv_station` only when the picker's confirm is
	 * tapped.
	 */
	private String siteName = "";

	/**
	 * Wheel adapter of the currently open site picker, also used by `highlightWheelItem` to find
	 * item views.
	 */
	private SiteWheelAdapter siteAdapter;

	/**
	 * Set to true by `fillShipInfo` when the server lacks a ship name or a phone number; on submit
	 * it adds a toast that the ship name cannot be changed after submitting.
	 */
	private boolean isShipNameEdit = false;

	/**
	 * Resets the previous toast first, so quick repeated messages replace each other instead of
	 * queueing.
	 */
	private void showToast(String msg) {

		if (toast != null) {
			toast.reset();
		}
		toast = ToastUtil.show(this, msg, 1000);
	}

	/**
	 * Wheel adapter that shows each site's name in the `site_wheel_text` view of
	 * `item_express_site_wheel`, one row per list entry.
	 */
	private class SiteWheelAdapter extends AbstractWheelAdapter {

		List<InitExpressSiteList> mList;

		/**
		 * Passes the layout and sizing arguments to the base wheel adapter and keeps the list as
		 * given, so later changes to that list show on the wheel.
		 */
		protected SiteWheelAdapter(Context context, List<InitExpressSiteList> list, int currentText, int maxSize, int minSize) {
			super(context, R.layout.item_express_site_wheel, NO_RESOURCE, currentText, maxSize, minSize);
			mList = list;
			setItemTextResource(R.id.site_wheel_text);
		}

		@Override
		public View getItemView(int index, View cachedView, ViewGroup parent) {
			return super.getItemView(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			// Row count follows the list passed to the constructor.
			return mList.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			// Appending "" turns a null site name into the text "null" rather than a null
			// CharSequence.
			return mList.get(index).getSiteName() + "";
		}

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_express_delivery_assistant;
	}

	@Override
	protected void initData() {
	}

	/**
	 * Wires the click handlers shared through `onClick`, underlines the rules link, sets up the
	 * pull-to-refresh history list and sizes the start-page image.
	 */
	@Override
	protected void initView() {
		tv_station.setOnClickListener(this);
		llAllOrder.setOnClickListener(this);
		llWaitPay.setOnClickListener(this);
		llWaitBeihuo.setOnClickListener(this);
		tvQuGuangGuang.setOnClickListener(this);
		btn_subApply.setOnClickListener(this);
		// `setFlags` replaces every paint flag, so anti-aliasing is switched back on right after
		// the underline is set.
		tv_Rules.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_Rules.getPaint().setAntiAlias(true);
		tv_Rules.setOnClickListener(this);
		View view = LayoutInflater.from(this).inflate(R.layout.list_bottom_space_express, null, false);
		lvBuyHistory = (XListView) findViewById(R.id.lv_expressHistory);
		// Both pull directions start enabled; `requestOrderList` later turns load-more off when a
		// page comes back short.
		lvBuyHistory.setPullLoadEnable(true);
		lvBuyHistory.setPullRefreshEnable(true);
		lvBuyHistory.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Stamps the refresh time, closes the spinner at once, and refetches the current
				// tab from page 0.
				lvBuyHistory.setRefreshTime((String) DateFormat.format("yyyy-MM-dd kk:mm:ss", System.currentTimeMillis()));
				LogUtils2.DebugLog.logVerbose("-------------------------刷新");
				lvBuyHistory.stopRefresh();
				isLoadingMore = false;
				pageIndex = 0;
				requestOrderList(orderState);
			}

			@Override
			public void onLoadMore() {
				LogUtils2.DebugLog.logVerbose("-------------------------加载更多");
				// Closes the footer spinner and moves to the next page, which makes
				// `requestOrderList` append rather than replace.
				lvBuyHistory.stopLoadMore();
				isLoadingMore = true;
				pageIndex = pageIndex + 1;
				requestOrderList(orderState);
			}
		});
		lvBuyHistory.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
		// The bottom-space header is added here, before `requestOrderList` ever calls `setAdapter`
		// on this list.
		lvBuyHistory.addHeaderView(view);

		// 获得当前屏幕的宽高
		WindowManager wm = this.getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		ViewGroup.LayoutParams params = Img_expressBg.getLayoutParams();
		// Makes the image a square four fifths of the screen width, for example 864 by 864 on a
		// 1080-pixel-wide screen.
		params.height = width * 4 / 5;
		params.width = width * 4 / 5;
		Img_expressBg.setLayoutParams(params);
	}

	@Override
	protected void initListener() {
		// Starts on the first page; the other pages keep their layout visibility until a button
		// switches them.
		ll_firstPage.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// In state "0" back leaves the screen, in "1" it returns to the first page and
				// clears the form, and in "2" it leaves history for the first page; `onKeyDown`
				// repeats these steps.
				if (pageState.equals("0")) {
					finish();

				} else if (pageState.equals("1")) {
					ll_firstPage.setVisibility(View.VISIBLE);
					ll_SecondPage.setVisibility(View.GONE);
					ll_ThirdPage.setVisibility(View.GONE);
					ll_fouthPage.setVisibility(View.GONE);
					pageState = "0";
					edt_expressList.setText("");
					edt_expressOrder.setText("");
					edt_expressPhone.setText("");
					edt_expressShipName.setText("");
					tv_top_title.setText("代收快递");
					// `selectedExpressIndex` is static, so it survives this activity instance and
					// must be reset when the form is dropped.
					selectedExpressIndex = 0;

				} else if (pageState.equals("2")) {
					ll_firstPage.setVisibility(View.VISIBLE);
					ll_SecondPage.setVisibility(View.GONE);
					ll_ThirdPage.setVisibility(View.GONE);
					tv_top_title.setText("代收快递");
					pageState = "0";
				}

			}
		});
		btn_apply.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the chosen site so the form has to be completed again from an empty site
				// field.
				tv_station.setText("");
				pageState = "1";
				ll_firstPage.setVisibility(View.GONE);
				ll_SecondPage.setVisibility(View.VISIBLE);
				ll_ThirdPage.setVisibility(View.GONE);
				// 加载快递公司和站点信息
				requestInitData();
				tv_top_title.setText("申请代收快递");
			}
		});

		// 查看代取快递历史申请记录
		btn_expressHistory.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_top_title.setText("历史代收记录");
				pageState = "2";
				ll_firstPage.setVisibility(View.GONE);
				ll_SecondPage.setVisibility(View.GONE);
				ll_ThirdPage.setVisibility(View.VISIBLE);
				// History always opens on tab 0 from page 0; the old list is cleared only if one
				// has already been loaded.
				orderState = 0;
				pageIndex = 0;
				if (orderList != null) {
					orderList.clear();
					adapter.notifyDataSetChanged();
				}
				requestOrderList(orderState);
				switchTab(tvAllOrderText, tvAllOrderLine);
			}
		});

		edt_expressList.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// `vo` is set only after a successful init response, so until then the company
				// list cannot open and a message is shown.
				if (vo != null) {
					Intent intent = new Intent(ExpressDeliveryAssistantActivity.this, ExpressListActivity.class);
					intent.putExtra("initExpressList", vo);
					startActivity(intent);
				} else {
					showToastMessage("暂无快递公司信息");
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		// Single handler for the submit button, the three history tabs, the browse link, the rules
		// link and the site field.
		switch (v.getId()) {
		case R.id.btn_subApply:
			// 提交申请按钮
			if (pageState.equals("0")) {// 完成按钮
				finish();
			} else {
				// Checks run in this order, and the first failure shows its message and stops, so
				// only one problem is reported per tap.
				if (edt_expressList.getText().toString().isEmpty()) {
					showToast("请选择快递公司");
					return;
				}
				if (edt_expressOrder.getText().toString().isEmpty()) {
					showToast("请输入快递单号");
					return;
				}
				if (!CommonUtils.isValidPhone(edt_expressPhone.getText().toString())) {
					showToast("请输入正确格式手机号");
					return;

				}
				if (TextUtils.isEmpty(tv_station.getText().toString().trim())) {
					showToast("请选择取货地点");
					return;
				}
				if (edt_expressShipName.getText().toString().isEmpty()) {
					showToast("请输入船号");
					return;
				}
				// The ship-name notice is only shown; submission still goes ahead.
				if (isShipNameEdit)
					showToast("船名提交后不可修改");
				submitApply();
			}
			break;

		case R.id.llAllOrder:
			// Tapping the tab that is already active does not refetch, but the tab styling is
			// still reapplied below.
			if (orderState == 0) {
				LogUtils2.DebugLog.logVerbose("-----------当前就在对应订单列表");
			} else {
				orderState = 0;
				pageIndex = 0;
				if (orderList != null) {
					orderList.clear();
					adapter.notifyDataSetChanged();
				}
				requestOrderList(orderState);
			}
			switchTab(tvAllOrderText, tvAllOrderLine);
			break;

		case R.id.llWaitPay:
			if (orderState == 1) {
				LogUtils2.DebugLog.logVerbose("-----------当前就在对应订单列表");
			} else {
				orderState = 1;
				pageIndex = 0;
				if (orderList != null) {
					orderList.clear();
					adapter.notifyDataSetChanged();
				}
				requestOrderList(orderState);
			}
			switchTab(tvWaitPayText, tvWaitPayLine);
			break;

		case R.id.llWaitBeihuo:
			if (orderState == 2) {
				LogUtils2.DebugLog.logVerbose("-----------当前就在对应订单列表");
			} else {
				orderState = 2;
				pageIndex = 0;
				if (orderList != null) {
					orderList.clear();
					adapter.notifyDataSetChanged();
				}
				requestOrderList(orderState);
			}
			switchTab(tvWaitBeihuoText, tvWaitBeihuoLine);
			break;

		case R.id.tvQuGuangGuang:
			finish();
			break;

		case R.id.tv_Rules:

			// Opens the rules page in the in-app web view with the share option flag set to 0.
			startActivity(new Intent(this, AdWebViewActivity.class).putExtra("adUrl", ApiConfig.expressRuleUrl).putExtra("isHideShare", 0));
			break;

		case R.id.tv_station:

			// `siteList` stays null until init data succeeds, and `showSitePicker` reads the first
			// site, so a null or empty list stops here.
			if (siteList == null || siteList.size() == 0) {
				Toast.makeText(this, "暂无站点可选择", Toast.LENGTH_SHORT).show();
				return;
			}
			showSitePicker(siteList);

			break;

		}

	}

	/**
	 * Clears the static courier selection so the next instance's `onResume` does not reuse an old
	 * index.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		expressId = "";
		expressCode = "";
		ApiConfig.selectedPosition = -1;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles the hardware back key with the same page unwinding as the title-bar back button.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (pageState.equals("0")) {
				finish();

			} else if (pageState.equals("1")) {
				ll_firstPage.setVisibility(View.VISIBLE);
				ll_SecondPage.setVisibility(View.GONE);
				ll_ThirdPage.setVisibility(View.GONE);
				ll_fouthPage.setVisibility(View.GONE);
				pageState = "0";
				edt_expressList.setText("");
				edt_expressOrder.setText("");
				edt_expressPhone.setText("");
				edt_expressShipName.setText("");
				tv_top_title.setText("代收快递");
				selectedExpressIndex = 0;

			} else if (pageState.equals("2")) {
				ll_firstPage.setVisibility(View.VISIBLE);
				ll_SecondPage.setVisibility(View.GONE);
				ll_ThirdPage.setVisibility(View.GONE);
				pageState = "0";
				tv_top_title.setText("代收快递");
			}
			break;
		}
		return false;
	}

	/**
	 * Runs on every return to this screen, including coming back from `ExpressListActivity`, which
	 * is how a picked courier reaches the form.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		edt_expressList.setCursorVisible(false);
		pageIndex = 0;
		// On the history page the list is reloaded from page 0 so it reflects any changes made
		// while the screen was hidden.
		if (orderList != null && pageState.equals("2")) {
			orderList.clear();
			adapter.notifyDataSetChanged();
			requestOrderList(orderState);
		}
		// A selection can only be applied once init data has filled `expressList`; for example
		// index 2 sets the ids from entry 2 and shows its trimmed name followed by the code in
		// brackets.
		if (ApiConfig.selectedPosition != -1 && expressList != null) {
			expressId = expressList.get(ApiConfig.selectedPosition).getExpressId();
			expressCode = expressList.get(ApiConfig.selectedPosition).getExpressCode();
			edt_expressList.setText(expressList.get(ApiConfig.selectedPosition).getExpressName().trim() + "(" + expressCode + ")");
		} else {
			expressId = "";
			expressCode = "";
		}

	}

	/**
	 * 获取代收快递初始化数据（快递公司、站点）
	 */
	private void requestInitData() {

		// The progress dialog shown here is dismissed in both the success and error listeners.
		showDialog();
		JSONObject jo = new JSONObject();
		try {
			jo.put("memberId", ((Application) getApplication()).getChannel());
			jo.put("siteId", ApiConfig.clientType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtils2.DebugLog.logVerbose(jo.toString() + "   ----");
		JsonObjectRequest request = new JsonObjectRequest(Method.POST, ApiConfig.initExpUrl(), jo, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				LogUtils2.DebugLog.logVerbose(response.toString() + "        -----");
				InitExpressHttpResponse result = JsonUtils.fromJson(response.toString(), InitExpressHttpResponse.class);
				// A code other than "0000" leaves the earlier courier and site data untouched and
				// only closes the progress dialog.
				if (result.getCode().equals("0000")) {
					fillShipInfo(result.getData().getShipName(), result.getData().getPhoneNum());
					vo = result;
					expressList = result.getData().getExpress();
					siteList = result.getData().getSiteMsg();
					siteListAdapter = new ExpressSiteAdapter(ExpressDeliveryAssistantActivity.this, siteList);
				}
				dismissDialog();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				showToast(getResources().getString(R.string.net_err));
				LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
				dismissDialog();
			}
		}) {

			// Requests and accepts JSON encoded as UTF-8.
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> header = new HashMap<String, String>();
				header.put("Accept", "application/json");
				header.put("Content-Type", "application/json; charset=UTF-8");
				return header;
			}
		};
		Application.getInstance().getRequestQueue().add(request);
	}

	/**
	 * 提交申请的接口
	 */
	private void submitApply() {
		// Numbers shorter than 8 characters are rejected before any request, for example a 7-digit
		// number shows the error toast.
		if (edt_expressOrder.getText().toString().length() < 8) {
			showToast("快递单号输入有误");
			return;
		}
		showDialog();
		// Disabled for the duration of the request to stop duplicate submissions; every response
		// path turns it back on.
		btn_subApply.setEnabled(false);
		JSONObject jo = new JSONObject();
		try {
			jo.put("memberId", Application.getInstance().getChannel());
			jo.put("expressId", expressId);
			jo.put("expressCode", expressCode);
			jo.put("expressOrder", edt_expressOrder.getText().toString());
			jo.put("siteId", siteId);
			jo.put("phone", edt_expressPhone.getText().toString());
			jo.put("shipName", edt_expressShipName.getText().toString());
			jo.put("channelId", "1");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		LogUtils2.DebugLog.logVerbose("申请代收快递入：" + jo.toString() + "   ----");
		JsonObjectRequest request = new JsonObjectRequest(Method.POST, ApiConfig.applyExpUrl(), jo, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				LogUtils2.DebugLog.logVerbose(response.toString() + "        -----");
				ApplyExpressHttpResponse vo = JsonUtils.fromJson(response.toString(), ApplyExpressHttpResponse.class);
				// On success the fourth page shows the dock contact, phone, address and remarks.
				// The form and both courier selections are cleared, and `pageState` "1" makes back
				// return to the first page.
				if (vo.getCode().equals("0000")) {
					btn_subApply.setEnabled(true);
					ll_fouthPage.setVisibility(View.VISIBLE);
					ll_firstPage.setVisibility(View.GONE);
					ll_SecondPage.setVisibility(View.GONE);
					ll_ThirdPage.setVisibility(View.GONE);
					pageState = "1";
					tv_expressName.setText("" + vo.getData().getDockContact());
					tv_expressPhone.setText("" + vo.getData().getDockTel());
					tv_expressAdress.setText("" + vo.getData().getDockAddr());
					tv_expressTips.setText("" + vo.getData().getRemarks());
					edt_expressList.setText("");
					edt_expressOrder.setText("");
					edt_expressPhone.setText("");
					edt_expressShipName.setText("");
					tv_station.setText("");
					ApiConfig.selectedPosition = -1;
					selectedExpressIndex = 0;
					siteListAdapter.notifyDataSetChanged();
				} else {
					showToast("" + vo.getMsg());
					btn_subApply.setEnabled(true);
				}
				dismissDialog();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				showToast(getResources().getString(R.string.net_err));
				LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
				dismissDialog();
				btn_subApply.setEnabled(true);
			}
		}) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> header = new HashMap<String, String>();
				header.put("Accept", "application/json");
				header.put("Content-Type", "application/json; charset=UTF-8");
				return header;
			}
		};
		Application.getInstance().getRequestQueue().add(request);

	}

	/**
	 * 拉取代收快递历史列表
	 */
	private void requestOrderList(final int type) {
		// Disables the history button until a response or error arrives, so it cannot start
		// overlapping loads.
		showDialog();
		btn_expressHistory.setEnabled(false);
		Application instance = (Application) getApplication();
		// Captured when the request starts, so the response handler uses the page number of this
		// request even if `pageIndex` changes meanwhile.
		final boolean loadMore = pageIndex > 0;
		JSONObject jo = new JSONObject();
		try {
			jo.put("memberId", "" + instance.getChannel());
			jo.put("state", type);
			jo.put("page", pageIndex);
			LogUtils2.DebugLog.logVerbose(jo.toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		JsonObjectRequest request = new JsonObjectRequest(Method.POST, ApiConfig.expHisListUrl(), jo, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				LogUtils2.DebugLog.logVerbose(response.toString() + "        -----");
				btn_expressHistory.setEnabled(true);
				ExpressHistoryListVo vo = JsonUtils.fromJson(response.toString(), ExpressHistoryListVo.class);
				String code = vo.getCode();
				dismissDialog();
				if (code.equals("0000")) {

					// A page with fewer than 20 items is taken as the last one and turns off
					// pull-up loading; 20 or more turns it back on.
					if (vo.getData().size() < 20) {
						lvBuyHistory.setPullLoadEnable(false);
					} else {
						lvBuyHistory.setPullLoadEnable(true);
					}
					// A request for a page after the first appends into orderList once it exists;
					// otherwise the server list replaces orderList and a new adapter is built.
					if (loadMore && orderList != null) {
						llListNull.setVisibility(View.GONE);
						lvBuyHistory.setVisibility(View.VISIBLE);
						// An empty later page keeps the items already shown and only shows a
						// no-data message.
						if (vo.getData().size() == 0) {
							showToastMessage(getResources().getString(R.string.no_data));
						} else {
							orderList.addAll(vo.getData());
							adapter.notifyDataSetChanged();
						}
					} else {
						if (vo.getData().size() == 0) {
							llListNull.setVisibility(View.VISIBLE);
							lvBuyHistory.setVisibility(View.GONE);
						} else {
							llListNull.setVisibility(View.GONE);
							lvBuyHistory.setVisibility(View.VISIBLE);
						}
						orderList = vo.getData();
						adapter = new ExpressHistoryAdapter(ExpressDeliveryAssistantActivity.this, orderList);
						lvBuyHistory.setAdapter(adapter);
					}
				} else {
					// For a failed code the server's message is shown and the list is left as it
					// was.
					showToastMessage(vo.getMsg());
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				btn_expressHistory.setEnabled(true);
				showToastMessage(getResources().getString(R.string.net_err));
				dismissDialog();
			}
		}) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> header = new HashMap<String, String>();
				header.put("Accept", "application/json");
				header.put("Content-Type", "application/json; charset=UTF-8");
				return header;
			}
		};
		Application.getInstance().getRequestQueue().add(request);
	}

	/**
	 * TAB切换
	 */
	private void switchTab(TextView text, TextView line) {
		tvAllOrderText.setTextColor(Color.parseColor("#000000"));
		tvAllOrderLine.setVisibility(View.INVISIBLE);

		tvWaitPayText.setTextColor(Color.parseColor("#000000"));
		tvWaitPayLine.setVisibility(View.INVISIBLE);

		tvWaitBeihuoText.setTextColor(Color.parseColor("#000000"));
		tvWaitBeihuoLine.setVisibility(View.INVISIBLE);

		text.setTextColor(Color.parseColor("#FF4E00"));
		line.setVisibility(View.VISIBLE);
	}

	/**
	 * A non-empty value from the server fills its field and locks it, while a null or empty value
	 * leaves the field editable.
	 */
	private void fillShipInfo(String shipName, String phone) {
		if (shipName != null && shipName.length() > 0) {
			edt_expressShipName.setEnabled(false);
			edt_expressShipName.setText(shipName);
		} else {
			edt_expressShipName.setEnabled(true);
			isShipNameEdit = true;
		}
		if (phone != null && phone.length() > 0) {
			edt_expressPhone.setEnabled(false);
			edt_expressPhone.setText(phone);

		} else {
			edt_expressPhone.setEnabled(true);
			isShipNameEdit = true;
		}
	}

	/**
	 * 显示站点选择
	 */
	private void showSitePicker(List<InitExpressSiteList> sites) {
		// Builds a fresh dialog and adapter each time, so the wheel always reflects the current
		// `sites` list.
		siteDialog = new AlertDialog.Builder(this).create();
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_express_site_picker, null);
		TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				siteDialog.dismiss();
			}
		});

		TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
		tvConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				siteDialog.dismiss();
				tv_station.setText(siteName);
			}
		});
		siteAdapter = new SiteWheelAdapter(ExpressDeliveryAssistantActivity.this, sites, 0, 20, 18);
		siteAdapter.setTextSize(20);

		wvSite = (WheelView) view.findViewById(R.id.wv_site);
		// Shows at most three rows, for example two rows when there are only two sites.
		if (sites.size() >= 3) {
			wvSite.setVisibleItems(3);
		} else {
			wvSite.setVisibleItems(sites.size());
		}
		wvSite.setViewAdapter(siteAdapter);

		// Preselects the first site so confirming without scrolling still sets `siteName` and
		// `siteId`; the caller has already excluded an empty list.
		if (sites.get(0) != null) {
			siteName = sites.get(0).getSiteName();
			siteId = sites.get(0).getSiteId();
		}

		wvSite.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// `newValue` is the wheel index, which matches the position in `sites` because the
				// adapter reads the same list.
				InitExpressSiteList tempSite = sites.get(newValue);
				siteName = tempSite.getSiteName();
				siteId = tempSite.getSiteId();
				highlightWheelItem(tempSite.getSiteName(), siteAdapter);
			}
		});

		wvSite.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// The adapter builds item text by string concatenation, so this value is a String
				// and the cast holds.
				String item = (String) siteAdapter.getItemText(wheel.getCurrentItem());
				highlightWheelItem(item, siteAdapter);
			}
		});

		// Window attributes and the custom view are applied after `show()`, once the dialog has
		// built its window. `setContentView` then replaces the default content with the picker
		// layout pinned full width at the bottom.
		siteDialog.show();
		Window window = siteDialog.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
		attributes.gravity = Gravity.BOTTOM;
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.horizontalMargin = 0f;
		window.setAttributes(attributes);
		window.setBackgroundDrawable(getResources().getDrawable(R.color.dialog_window_bg));
		window.setContentView(view);
	}

	/**
	 * 高亮滑轮控件中文字与wheelText相同的Item，其余Item恢复默认样式
	 */
	public void highlightWheelItem(String wheelText, SiteWheelAdapter adapter) {
		// Matches items by their text, so every site sharing the selected name is highlighted;
		// matches get size 20 and the highlight color, and others return to size 18.
		List<View> views = adapter.getItemViews();
		for (int i = 0, size = views.size(); i < size; i++) {
			TextView view = (TextView) views.get(i);
			if (wheelText.equals(view.getText().toString())) {
				view.setTextSize(20);
				view.setTextColor(Color.parseColor("#ff4e00"));
			} else {
				view.setTextSize(18);
				view.setTextColor(Color.parseColor("#323232"));
			}
		}
	}
}
