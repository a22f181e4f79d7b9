/*
 * Shows the member's shopping cart. It loads shops, invalid goods and gift info from the server,
 * tracks which goods are selected, and posts selection, quantity, delete, collect and checkout
 * requests through the application's Volley queue. onCreateView inflates the views and registers
 * cartReceiver, onActivityCreated binds the rest of the listeners, and onResume reloads the cart
 * and the paged recommendation grid. Broadcasts and public static fields (shopList, selectedGoods,
 * isEditMode, isAllSelected and others) carry cart state between this fragment and other classes.
 * Responses from checkCart and the two cart-list loaders redraw the total, the checkout count and
 * the gift banner.
 */
package com.zalbenia.android.jscf.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zalbenia.android.jscf.adapter.RecommendGoodAdapter;
import com.zalbenia.android.jscf.adapter.ShopCarAdapter;
import com.zalbenia.android.jscf.adapter.ShopCartAdapter;
import com.zalbenia.android.jscf.adapter.ShopCartAdapter2;
import com.zalbenia.android.jscf.activity.GoodsDetailActivity;
import com.zalbenia.android.jscf.activity.LoginActivity;
import com.zalbenia.android.jscf.activity.MangZengListActivity;
import com.zalbenia.android.jscf.activity.MyGoodsCollectionActivity;
import com.zalbenia.android.jscf.activity.NewSubmitGoodsActivity;
import com.zalbenia.android.jscf.activity.RegisterActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.dialog.CouponListDialog;
import com.zalbenia.android.jscf.dialog.ZpDialog;
import com.zalbenia.android.jscf.response.CheckCartHttpResponse;
import com.zalbenia.android.jscf.response.DeleteInvalidByCartResponse;
import com.zalbenia.android.jscf.response.DropGoodsFromCartHttpResponse;
import com.zalbenia.android.jscf.response.MyLikeGoodsResponse;
import com.zalbenia.android.jscf.response.OnlyGoodsPriceHttpResponse;
import com.zalbenia.android.jscf.response.ShopCarListHttpResponse04_282;
import com.zalbenia.android.jscf.response.ShopCarListHttpResponse20_282;
import com.zalbenia.android.jscf.response.ShopCarListHttpResponse_282;
import com.zalbenia.android.jscf.response.ZpItem;
import com.zalbenia.android.jscf.response.cartcheck.CartCheckResponse;
import com.zalbenia.android.jscf.response.coupon.Coupon;
import com.zalbenia.android.jscf.response.coupon.CouponResponse;
import com.zalbenia.android.jscf.response.recommend.RecommendGood;
import com.zalbenia.android.jscf.response.recommend.RecommendGoodBean;
import com.zalbenia.android.jscf.utils.CommonUtils;
import com.zalbenia.android.jscf.utils.ConfirmDialog3;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.utils.UiUtils;
import com.zalbenia.android.jscf.view.MyListView01;
import com.zalbenia.android.jscf.view.ToastUtil;
import com.netease.demo.live.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment holding the cart tab and the favorite-goods tab; it is registered as the coupon
 * listener of every ShopCarAdapter it builds, so a shop's coupon tap arrives in onCouponClick.
 */
public class ShopCartFragment extends Fragment implements ShopCarAdapter.CouponClickListener {

	LinearLayout loadingLayout, retryLayout, customerServiceLayout;
	private Button loginButton, registerButton, giftButton;
	private SmartRefreshLayout refreshLayout;
	/**
	 * Invalid goods from the last cart-list response; the reference is replaced on each load and
	 * is handed to a new ShopCartAdapter2.
	 */
	LinkedList<ShopCarListHttpResponse04_282> loseGoodsList = new LinkedList<>();
	/**
	 * Goods chosen for checkout, delete or collect, shared statically across classes; it stays
	 * null until resetCartAndRefresh or resetCartAndLoad first runs, so the selection helpers must
	 * not be reached before onResume.
	 */
	public static LinkedList<ShopCarListHttpResponse04_282> selectedGoods;
	private LinearLayout invalidContainer, normalBottomLayout;
	private LinearLayout clearInvalidButton, collapseLayout, expandLayout;
	private Button deleteButton, collectButton;
	private RelativeLayout summaryLayout;
	private LinearLayout editBottomLayout;
	private LinearLayout contentLayout, goodsContainer, emptyLayout, bottomBarLayout;
	private LinearLayout favoriteContainer, selectAllLayout;
	private RelativeLayout giftLayout;
	private Button checkoutButton;
	private TextView totalPriceText, invalidGoodsText, giftTipText, giftDetailText, moreGiftText, tipText, collectionText, homeText, editButton;
	private RecyclerView recommendRecycler, favoriteRecycler;
	private RecommendGoodAdapter recommendAdapter;
/**
 * The host activity must implement CartTabListener; the home link calls selectTab(0) on it to
 * leave this tab.
 */
@Override
public void onAttach(Activity activity) {
	super.onAttach(activity);
	// A cast failure is rethrown with the activity's description, so attaching to another kind of
	// host fails at once rather than on the first tap.
	try {
		tabListener = (CartTabListener)activity;
	}catch (ClassCastException e){
		throw new ClassCastException(activity.toString() + "must implement ShopCarOnArticleSelectedListener");
	}
}
	/**
	 * Lists of cart shops and of invalid goods; MyListView01 is used as it stands.
	 */
	private MyListView01 shopListView;
	private MyListView01 invalidListView;
	private ShopCarAdapter shopAdapter;
	private ShopCartAdapter2 invalidAdapter;
	/**
	 * Current cart shops, replaced wholesale by each successful cart-list response; the selection
	 * helpers walk it and mutate its beans in place.
	 */
	public static LinkedList<ShopCarListHttpResponse20_282> shopList = new LinkedList<>();
	private ProgressBar progressBar;
	private ImageView selectAllIcon, cartTabIcon, favoriteTabIcon, emptyCartIcon;
	/**
	 * True when every selectable item is chosen; it is read back from shopAdapter.isAllSelected
	 * after each load and flipped by the select-all row.
	 */
	public static boolean isAllSelected = false;
	/**
	 * Edit mode shows the delete/collect bar instead of checkout and disables pull-to-refresh and
	 * load-more; isNormalMode is kept as its opposite wherever the edit toggle sets both.
	 */
	public static boolean isEditMode = false;
	private View rootView;
	/**
	 * Shop index from the last boardAddOReduceShop broadcast, set only after the bounds check
	 * passes.
	 */
	public static int selectedPosition = -1;
	public static boolean isAddOrReduce;
	public static boolean isNormalMode = true;
	/**
	 * Tells loadRecommendGoods whether the response should append a page (load-more) or replace
	 * the list and close the refresh header.
	 */
	private boolean isLoadingMore;
	/**
	 * Gates showTip; only loadCartData sets it true, while every other cart change resets it to
	 * false.
	 */
	private boolean isDataLoaded;
	/**
	 * Set when a delete or collect is sent; refreshCart uses it to leave edit mode once the cart
	 * comes back fully empty.
	 */
	private boolean isDroppingGoods;
	/**
	 * Login state read from the application in refreshViewState; 0 is the branch that hides the
	 * cart and shows the login/register layout.
	 */
	private int loginState;
	/**
	 * Member id copied from Application.getChannel in onResume and sent with most cart requests; a
	 * change of it triggers a recommendation reload.
	 */
	private int memberId;
	private NestedScrollView scrollView;
	private ZpDialog giftDialog;
	private ToastUtil toastDialog;
	/**
	 * Gift tip items from the last cart or check response; only the first item drives the banner,
	 * and a second one shows moreGiftText.
	 */
	List<ZpItem> zpTipList = new LinkedList<>();

	/**
	 * Listeners are bound here, after onCreateView has inflated and looked up every view they use.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bindListeners();
	}

	/**
	 * Views are built on every call, and the receiver registered here is released in onDestroyView
	 * so each register has one matching unregister.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		initViews();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("addOReduceGoods");
		intentFilter.addAction("boardUpODownGoods");
		intentFilter.addAction("boardAddOReduceShop");
		// RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from this receiver.
		getActivity().registerReceiver(cartReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		// Asks listeners to refresh the cart badge as soon as the view is created.
		sendCartCountBroadcast();
		return rootView;
	}

	/**
	 * Closes any loading dialog still open so it does not outlive the fragment.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		dismissLoading();
	}

	/**
	 * Unregistering here pairs with the registration in onCreateView.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (cartReceiver != null) {
			getActivity().unregisterReceiver(cartReceiver);
		}
	}

		/*接收商品“+ -”及店铺选择操作的广播*/
	int broadcastCount = 0;
	/**
	 * Turns item and shop selection broadcasts into local selection changes followed by server
	 * checks; broadcastCount only feeds the log line.
	 */
	public BroadcastReceiver cartReceiver= new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// addOReduce 0 unselects an item and 1 selects or updates it; the default 2 matches
			// neither, so a broadcast missing that extra changes nothing.
			if (intent.getAction().equals("addOReduceGoods")) {
				String goodsId = intent.getStringExtra("goodsId");
				int goodsNums = intent.getIntExtra("goodsNums", 0);
				int addOReduce = intent.getIntExtra("addOReduce", 2);
				String shopId = intent.getStringExtra("shopId");
				broadcastCount++;
				LogUtils2.DebugLog.logVerbose("这是广播接收到的数据-------------"+goodsId+"-----------"+goodsNums+"-------"+addOReduce+"-----"+broadcastCount);
				// Unselecting any item clears the select-all icon before the item leaves
				// selectedGoods.
				if (addOReduce == 0) {
					selectAllIcon.setBackgroundResource(R.drawable.weigou);
					removeGoods(goodsId, shopId);
				} else if (addOReduce == 1) {
					changeGoodsNumber(goodsId, goodsNums, shopId);
				}
			} else if (intent.getAction().equals("boardAddOReduceShop")) {
				int position = intent.getIntExtra("position", 0);
				if (shopList == null || position < 0 || position >= shopList.size()) {
					return;
				}
				selectedPosition = position;
				// true selects every item of the shop and false unselects them; both paths end in
				// a shop-level checkCart.
				isAddOrReduce = intent.getBooleanExtra("isAddOReduce", false);
				LogUtils2.DebugLog.logVerbose(intent.getIntExtra("position", -1) + "===" + intent.getBooleanExtra("isAddOReduce", false));
				final ShopCarListHttpResponse20_282 carListHttpResponse20_282 = shopList.get(selectedPosition);
				if (isAddOrReduce) {
					addShopGoods(carListHttpResponse20_282);
				} else {
					removeShopGoods(carListHttpResponse20_282);
				}
				refreshShopAdapter();
			} else if (intent.getAction().equals("boardUpODownGoods")) {
				String goodsId = intent.getStringExtra("goodsId");
				int goodsNums = intent.getIntExtra("goodsNums", 0);
				String shopId = intent.getStringExtra("shopId");
				updateGoodsCount(goodsId, goodsNums, shopId);
			}
		}
	};
	//记住用户上次所在的站点ID
	private String lastSiteId = "";
	/**
	 * Gift case id and tip of the first gift item, handed to MangZengListActivity when the gift
	 * button is tapped.
	 */
	private String zpCaseId;
	private String zpTip="";
	/**
	 * Each resume compares the member id and site with the values stored on the previous resume; a
	 * change resets paging and reloads recommendations, so switching account or site never shows
	 * stale goods.
	 */
	@Override
	public void onResume() {
		super.onResume();
		LogUtils2.DebugLog.logVerbose("购物车onResume");
		if(Application.getInstance().getChannel()!=memberId||!ApiConfig.clientType.equals(lastSiteId)){
			memberId = Application.getInstance().getChannel();
			lastSiteId = ApiConfig.clientType;
			pageNumber = 1;
			isLoadingMore = false;
			loadRecommendGoods();
		}
		//如果返回的时候收藏夹数据有变化，则对应更改
		for(int i=0;i<recommendList.size();i++){
			if(recommendList.get(i).getGoodsId().equals(GoodsDetailActivity.collectionGoodsId)){
				if(recommendList.get(i).getHasMark()!=GoodsDetailActivity.collectionState){
					recommendList.get(i).setHasMark(GoodsDetailActivity.collectionState);
					recommendAdapter.notifyItemChanged(i);
				}
			}
		}
		// Redraws the login/edit layout before the cart is reloaded below.
		refreshViewState();
		// When hasPendingUpdate is true (set by the favorite tab icon) the cart is left alone;
		// otherwise pendingCount 2 reloads with the loading dialog and any other value reloads
		// silently through loadCartData.
		if(ApiConfig.pendingCount==2){
			if (!ApiConfig.hasPendingUpdate) {
				resetCartAndRefresh();
			}
		}else {
			if (!ApiConfig.hasPendingUpdate) {
				resetCartAndLoad();
			}
		}
	}

	/**
	 * Marks every shop "1" and rebuilds selectedGoods from in-stock items only; an item with
	 * stocks "0" stays out. Item checked flags are not touched, and Float.parseFloat throws on a
	 * null or non-numeric stock.
	 */
	private void selectAllGoods() {
		selectedGoods.clear();
		for (int i = 0; i < shopList.size(); i++) {
			shopList.get(i).setIsAllSelected("1");
			LinkedList<ShopCarListHttpResponse04_282> goodsList = shopList.get(i).getGoodsList();
			for (int j = 0; j < goodsList.size(); j++) {
				ShopCarListHttpResponse04_282 bean = goodsList.get(j);
				if (Float.parseFloat(bean.getStocks()) > 0) {
					selectedGoods.add(bean);
				}
			}
		}
	}

	/**
	 * Rebuilds selectedGoods from the server's checked flags after a load, keeping items whose
	 * checked is "1" and whose stock is above zero.
	 */
	private void collectCheckedGoods() {
		selectedGoods.clear();
		for (int i = 0; i < shopList.size(); i++) {
			LinkedList<ShopCarListHttpResponse04_282> goodsList = shopList.get(i).getGoodsList();
			for (int j = 0; j < goodsList.size(); j++) {
				ShopCarListHttpResponse04_282 bean = goodsList.get(j);
				if (Float.parseFloat(bean.getStocks()) > 0) {
					/*判断是否选中*/
					if ("1".equals(bean.getChecked())) {
						selectedGoods.add(bean);
					}
				}
			}
		}
	}

	//收藏夹数据
	private List<ShopCarListHttpResponse04_282> favoriteList = new ArrayList<>();
	/**
	 * The adapter is built at field init around favoriteList, so that list is only mutated in
	 * place and never reassigned.
	 */
	private ShopCartAdapter favoriteAdapter = new ShopCartAdapter(favoriteList);
	CartTabListener tabListener;

	/**
	 * Reads the login state from the application and shows either the login layout or the cart,
	 * the latter split by isEditMode into the edit bar or the checkout bar, then rebuilds both
	 * adapters scrolled to top.
	 */
	private void refreshViewState() {
		loginState = ((Application) getActivity().getApplication()).getAppType();
		LogUtils2.DebugLog.logVerbose("changeIsLoginORoutState:" + loginState);
		//0为未登录
		if (loginState == 0) {
			scrollView.setVisibility(View.GONE);
			notLoggedInLayout.setVisibility(View.VISIBLE);
			bottomBarLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.INVISIBLE);
			giftLayout.setVisibility(View.GONE);
			normalBottomLayout.setVisibility(View.GONE);
			summaryLayout.setVisibility(View.GONE);
			editButton.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.GONE);
		} else {
			// While the favorite tab is active the price summary and edit button stay hidden.
			if (ApiConfig.hasPendingUpdate) {
				summaryLayout.setVisibility(View.GONE);
				editButton.setVisibility(View.GONE);
			}
			contentLayout.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.VISIBLE);
			notLoggedInLayout.setVisibility(View.GONE);
			bottomBarLayout.setVisibility(View.VISIBLE);
			refreshLayout.setVisibility(View.VISIBLE);
			/*判断是否是编辑状态*/
			if (isEditMode) {
				// Edit mode: the button reads "完成", refresh and load-more are off and the bottom
				// tab bar is hidden.
				editBottomLayout.setVisibility(View.VISIBLE);
				normalBottomLayout.setVisibility(View.GONE);
				editButton.setText("完成");
				refreshLayout.setEnableRefresh(false);
				refreshLayout.setEnableLoadMore(false);
				bottomBarLayout.setVisibility(View.GONE);
			} else {
				editButton.setText("编辑");
				refreshLayout.setEnableLoadMore(true);
				bottomBarLayout.setVisibility(View.VISIBLE);
				refreshLayout.setEnableRefresh(true);
				editBottomLayout.setVisibility(View.GONE);
				normalBottomLayout.setVisibility(View.VISIBLE);
			}
		}
		// Rebuilding the adapters is a no-op until a cart load has created both of them.
		refreshAdapters(true);
	}
	/**
	 * Action-only broadcast asking receivers to re-read the cart count; sent after loads, price
	 * changes and deletions.
	 */
	private void sendCartCountBroadcast() {
		Intent intent = new Intent();
		intent.setAction("changeShopCarCountBroadCast");
		getActivity().sendBroadcast(intent);
	}

	/**
	 * Asks the server to drop every invalid item for this member and site, then reloads the cart
	 * with the loading dialog on a "0000" code; other codes show the server message.
	 */
	private void clearInvalidGoods() {
		showLoading();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("memberId", memberId + "");
			jsonObject.put("siteId", ApiConfig.clientType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.deleteInvalidByCartUrl(), jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						dismissLoading();
						LogUtils2.DebugLog.logVerbose("clearInvalidGoodsTaskResponse：" + response.toString());
						Gson gson = new Gson();
						DeleteInvalidByCartResponse deleteInvalidByCartResponse = gson.fromJson(response.toString(), DeleteInvalidByCartResponse.class);
						String code = deleteInvalidByCartResponse.getCode();
						if ("0000".equals(code)) {
							refreshCart(true);
						} else {
							showToast(deleteInvalidByCartResponse.getMsg());
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dismissLoading();
				LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
				showToast(getResources().getString(R.string.netError));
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
		Application.getInstance().getRequestQueue().add(jsonObjectRequest);
	}

	private void dismissLoading(){
		// Dismisses the loading dialog opened by showLoading.
		DialogManager.dismissLoadingDialog();
	}

	/**
	 * Loads the favorite goods list for the favorite tab; it takes the member id straight from the
	 * application rather than the memberId field, so it works before onResume copies it.
	 */
	private void loadOftenBuyGoods(){
		showLoading();
		Application application = Application.getInstance();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("memberId", application.getChannel());
			jsonObject.put("siteId", ApiConfig.clientType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtils2.DebugLog.logVerbose("getOftenBuyData:" + jsonObject.toString());
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.myLikeGoodsUrl(), jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						dismissLoading();
						String ss = response.toString();
						LogUtils2.DebugLog.logVerbose("getOftenBuyData：" + ss);
						MyLikeGoodsResponse result = JsonUtils.fromJson(ss, MyLikeGoodsResponse.class);
						// A null parse result or another code leaves the current favorite list in
						// place without any message.
						if (result != null && "0000".equals(result.getCode())) {
							setFavoriteList(result.getData());
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dismissLoading();
				LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
				showToast(getResources().getString(R.string.netError));
			}
		});
		Application.getInstance().getRequestQueue().add(jsonObjectRequest);
	}

	/**
	 * Empties selectedGoods, creating it on first use, then reloads with the loading dialog;
	 * logged-out users get no request.
	 */
	private void resetCartAndRefresh() {
		LogUtils2.DebugLog.logVerbose("initData:" + loginState);
		//加载购物车数据
		if (selectedGoods != null) {
			// The list is cleared, not replaced, because other classes hold the same static
			// reference.
			selectedGoods.clear();
		} else {
			selectedGoods = new LinkedList<>();
		}
		/* 开始从网络加载购物车列表接口的数据 */
		if (loginState != 0) {
			refreshCart(true);
		}
	}
	/**
	 * Same as resetCartAndRefresh but through loadCartData, which shows no loading dialog.
	 */
	private void resetCartAndLoad(){
		LogUtils2.DebugLog.logVerbose("initData:" + loginState);
		//加载购物车数据
		if (selectedGoods != null) {
			selectedGoods.clear();
		} else {
			selectedGoods = new LinkedList<>();
		}
		/* 开始从网络加载购物车列表接口的数据 */
		if (loginState != 0) {
			loadCartData();
		}
	}

	/**
	 * Binds pull-to-refresh, load-more, login/register, checkout, select-all, edit toggle and
	 * delete/collect actions.
	 */
	private void bindListeners() {
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// Pull-to-refresh reloads whichever tab is shown: favorites when hasPendingUpdate
				// is true, the cart otherwise.
				if(ApiConfig.hasPendingUpdate){
					loadOftenBuyGoods();
				}else {
					resetCartAndRefresh();
				}
				// Paging restarts at page 1 so the response replaces recommendList instead of
				// appending.
				isLoadingMore = false;
				pageNumber = 1;
				loadRecommendGoods();
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				// Load-more keeps pageNumber, which the last non-empty response already advanced.
				isLoadingMore = true;
				loadRecommendGoods();
			}
		});
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps under 500 ms apart are dropped; lastClickTime is shared with the register
				// button, so a tap at 1000 then one at 1300 on either button opens only one
				// screen.
				long currentTime = System.currentTimeMillis();
				// 防止快速重复点击
				if ((currentTime - lastClickTime) < 500) {
					return;
				}
				lastClickTime = currentTime;
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
		});
		registerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long currentTime = System.currentTimeMillis();
				if ((currentTime - lastClickTime) < 500) {
					return;
				}
				lastClickTime = currentTime;
                    /* 注册按钮 */
				Intent intent = new Intent(getActivity(), RegisterActivity.class);
				// Flag read by RegisterActivity to know it was opened from the cart.
				intent.putExtra("isFromShopCar", true);
				startActivity(intent);
			}
		});
		checkoutButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// selectedGoods is serialized with Gson and passed as JSON array text to
					// buyNow, e.g. two chosen beans become a two-element array of their fields.
					if (selectedGoods.size() > 0) {
						Gson gson = new Gson();
						final String params = gson.toJson(selectedGoods);
						String string = new JSONArray(params).toString();
						buyNow(string);
					} else {
						showToast("请选择需要购买的商品");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		selectAllLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Select-all toggle: clearing sends checkType -2 and selecting sends 2, both
				// without goods or shop id, and the check response sets the new total.
				if (isAllSelected) {
					isAllSelected = false;
					/*这里需要清空原来选中的商品*/
					clearSelection();
					selectAllIcon.setBackgroundResource(R.drawable.weigou);
					// The server check follows the local clear so totals and gifts come back for
					// the empty selection.
					checkCart(-2, "", "");
				} else {
					isAllSelected = true;
					// Local beans are marked first so the redrawn list shows the selection before
					// the server answers.
					selectAllGoods();
					refreshShopAdapter();
					selectAllIcon.setBackgroundResource(R.drawable.yigou);
					checkCart(2, "", "");
				}
			}
		});
		editButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The mode is keyed off the button text: "编辑" enters edit mode, anything else
				// leaves it.
				if (editButton.getText().equals("编辑")) {
					editButton.setText("完成");
					bottomBarLayout.setVisibility(View.GONE);
					refreshLayout.setEnableRefresh(false);
					refreshLayout.setEnableLoadMore(false);
					isEditMode = true;
					isNormalMode = false;
					refreshAdapters(false);
					editBottomLayout.setVisibility(View.VISIBLE);
					normalBottomLayout.setVisibility(View.GONE);
					// ApiConfig.appType is set to 0 in edit mode and back to 1 when leaving it.
					ApiConfig.appType = 0;
				} else {
					refreshLayout.setEnableRefresh(true);
					editButton.setText("编辑");
					refreshLayout.setEnableLoadMore(true);
					bottomBarLayout.setVisibility(View.VISIBLE);
					isEditMode = false;
					isNormalMode = true;
					refreshAdapters(false);
					editBottomLayout.setVisibility(View.GONE);
					normalBottomLayout.setVisibility(View.VISIBLE);
					// Leaving edit mode drops the edit selection, hides invalid goods and reloads
					// the cart so checked flags come back from the server.
					clearSelection();
					invalidContainer.setVisibility(View.GONE);
					refreshCart(true);
					ApiConfig.appType = 1;
				}
			}
		});
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// intoMark 0 deletes the chosen goods; collecting below sends 1.
				dropOrCollectGoods(selectedGoods, 0);
			}
		});
		collectButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dropOrCollectGoods(selectedGoods, 1);
			}
		});
	}

	/**
	 * Footer actions shown when the cart request fails: retry reloads, the other link opens
	 * wireless settings.
	 */
	private void bindFooterListeners(){
		retryLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshCart(true);
			}
		});
		customerServiceLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonUtils.openWirelessSettings(getActivity());
			}
		});
	}

	/**
	 * Two-column staggered grid for recommendations; item animations are off so notifyItemChanged
	 * in onResume redraws rows without animating them.
	 */
	private void initRecyclers() {
		StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		recommendRecycler.setItemAnimator(null);
		recommendRecycler.setLayoutManager(gridLayoutManager);
		recommendAdapter = new RecommendGoodAdapter(recommendList);
		RecyclerView.ItemDecoration divider = new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
			                           RecyclerView.State state) {
				StaggeredGridLayoutManager.LayoutParams layoutParams
						= (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
				// Spacing: items at positions 0 and 1 get no top gap, others 15 px; every item
				// gets 15 px below, span 0 gets 15 px on the right and span 1 on the left, e.g.
				// position 3 in span 1 gets top 15, left 15.
				int which = layoutParams.getSpanIndex();
				int position = parent.getChildAdapterPosition(view);
				if (position != 0 && position != 1) {
					outRect.top = 15;
				} else {
					outRect.top = 0;
				}
				outRect.bottom = 15;
				if (which % 2 == 0) {
					outRect.right = 15;
				} else {
					outRect.left = 15;
				}
			}
		};
		recommendRecycler.addItemDecoration(divider);
		recommendRecycler.setAdapter(recommendAdapter);
	}

	/**
	 * Only outside edit mode: rebuilds the list adapter for the new shopList, then refills
	 * selectedGoods from the server's checked flags.
	 */
	private void syncSelectionAfterLoad(){
		if (editButton.getText().equals("编辑")) {
			refreshShopAdapter();
			collectCheckedGoods();
		}
	}

	/**
	 * Inflates the layout without a parent and looks up every view; click listeners that need
	 * nothing else loaded are wired here.
	 */
	private void initViews() {
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.shopping_cart_fragment, null);
		clearInvalidButton = (LinearLayout) rootView.findViewById(R.id.linearLayoutClearDisabledGoods);
		clearInvalidButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/*弹出是否删除失效商品的窗口*/
				showClearInvalidDialog();
			}
		});
		giftLayout = (RelativeLayout) rootView.findViewById(R.id.giftLayout);
		giftDetailText = (TextView) rootView.findViewById(R.id.tvZp);
		giftTipText = (TextView) rootView.findViewById(R.id.textViewGiftTip);
		giftButton = (Button) rootView.findViewById(R.id.btnShopCarZpList);
		giftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), MangZengListActivity.class);
				intent.putExtra("zpCaseId", zpCaseId);
				intent.putExtra("zpTip", zpTip);
				startActivity(intent);
			}
		});
		moreGiftText = (TextView) rootView.findViewById(R.id.moreGiftText);
		moreGiftText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showGiftDialog();
			}
		});
		loadingLayout = (LinearLayout) rootView.findViewById(R.id.loadingLayout);
		retryLayout = (LinearLayout) rootView.findViewById(R.id.retryLayout);
		customerServiceLayout = (LinearLayout) rootView.findViewById(R.id.customerServiceLayout);
		loginButton = (Button) rootView.findViewById(R.id.btnLogin);
		refreshLayout = rootView.findViewById(R.id.refreshLayout);

		registerButton = (Button) rootView.findViewById(R.id.btnRegister);
		deleteButton = (Button) rootView.findViewById(R.id.deleteButton);
		collectButton = (Button) rootView.findViewById(R.id.collectButton);
		checkoutButton = (Button) rootView.findViewById(R.id.checkoutButton);
		notLoggedInLayout = (LinearLayout) rootView.findViewById(R.id.notLoggedInLayout);
		bottomBarLayout = (LinearLayout) rootView.findViewById(R.id.bottomBarLayout);
		recommendRecycler = (RecyclerView) rootView.findViewById(R.id.recyclerView);
		goodsContainer = (LinearLayout) rootView.findViewById(R.id.goodsContainer);
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.emptyLayout);
		scrollView = (NestedScrollView) rootView.findViewById(R.id.scrollView);
		invalidContainer = (LinearLayout) rootView.findViewById(R.id.invalidContainer);
		invalidGoodsText = (TextView) rootView.findViewById(R.id.invalidGoodsText);
		expandLayout = (LinearLayout) rootView.findViewById(R.id.expandLayout);
		expandLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Expand and collapse switch the invalid adapter's checkable flag and reset it on
				// the list so every row is redrawn.
				invalidAdapter.setCheckable(true);
				collapseLayout.setVisibility(View.VISIBLE);
				expandLayout.setVisibility(View.GONE);
				invalidListView.setAdapter(invalidAdapter);
			}
		});
		collapseLayout = (LinearLayout) rootView.findViewById(R.id.collapseLayout);
		collapseLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				invalidAdapter.setCheckable(false);
				collapseLayout.setVisibility(View.GONE);
				expandLayout.setVisibility(View.VISIBLE);
				invalidListView.setAdapter(invalidAdapter);
			}
		});
		shopListView = (MyListView01) rootView.findViewById(R.id.shoplist);
		// Any layout pass of the shop list closes the loading dialog, so it disappears once the
		// new rows are laid out.
		shopListView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
				dismissLoading();
			}
		});
		invalidListView = (MyListView01) rootView.findViewById(R.id.invalidList);
		progressBar = rootView.findViewById(R.id.progressBar);
		selectAllIcon = rootView.findViewById(R.id.selectAllIcon);
		selectAllLayout = (LinearLayout) rootView.findViewById(R.id.selectAllLayout);
		editButton = (TextView) rootView.findViewById(R.id.editButton);
		totalPriceText = (TextView) rootView.findViewById(R.id.totalPrice);
		summaryLayout = (RelativeLayout) rootView.findViewById(R.id.summaryLayout);
		editBottomLayout = (LinearLayout) rootView.findViewById(R.id.editBottomLayout);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.contentLayout);
		normalBottomLayout = (LinearLayout) rootView.findViewById(R.id.normalBottomLayout);
		favoriteRecycler = (RecyclerView) rootView.findViewById(R.id.favoriteRecycler);
		favoriteContainer = (LinearLayout) rootView.findViewById(R.id.favoriteContainer);
		cartTabIcon = rootView.findViewById(R.id.ivShopCar);
		cartTabIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// hasPendingUpdate marks which tab is active: false for the cart, true for
				// favorites; onResume and pull-to-refresh read it.
				ApiConfig.hasPendingUpdate = false;
				switchTab(0, false);
			}
		});
		favoriteTabIcon = (ImageView) rootView.findViewById(R.id.favoriteTabIcon);
		emptyCartIcon = rootView.findViewById(R.id.emptyCartIcon);
		favoriteTabIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ApiConfig.hasPendingUpdate = true;
				switchTab(1, false);
			}
		});
		// Load-more runs only on an explicit pull, never on reaching the end.
		refreshLayout.setEnableAutoLoadMore(false);
		homeText = (TextView) rootView.findViewById(R.id.homeText);
		homeText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tabListener.selectTab(0);
			}
		});
		tipText = (TextView) rootView.findViewById(R.id.tipText);
		collectionText = (TextView) rootView.findViewById(R.id.collectionText);
		collectionText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), MyGoodsCollectionActivity.class);
				startActivity(intent);
			}
		});
		/*显示收藏夹*/
		favoriteRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
		// The favorite adapter already wraps favoriteList, so later updates only need a notify.
		favoriteRecycler.setAdapter(favoriteAdapter);
		bindFooterListeners();
		initRecyclers();
	}

	/**
	 * Rebuilds the list adapter over the current shopList, but only after a load has created the
	 * first one; this also scrolls to top.
	 */
	private void refreshShopAdapter() {
		if (shopAdapter != null) {
			setupShopAdapter(true);
		}
	}

	/**
	 * Drops every selection: the list is emptied, the total shows ¥0.00 and every shop is marked
	 * "2", the value removeShopGoods also uses.
	 */
	private void clearSelection() {
		selectedGoods.clear();
		totalPriceText.setText("¥0.00");
		for (ShopCarListHttpResponse20_282 bean : shopList) {
			bean.setIsAllSelected("2");
		}
		refreshShopAdapter();
	}

	/**
	 * The dialog is built by DialogManager, which dismissLoading closes again.
	 */
	private void showLoading() {
		Dialog loadingDialog = DialogManager.showLoadingDialog(getActivity());
		if (loadingDialog != null) {
			loadingDialog.show();
		}
	}

	/**
	 * A new dialog is built on every tap from the current zpTipList; refreshCart pushes new items
	 * to it while it is showing.
	 */
	public void showGiftDialog(){
		giftDialog = new ZpDialog(getActivity(), zpTipList);
		giftDialog.show();
	}

	private AlertDialog confirmDialog;
	private LinearLayout notLoggedInLayout;
	/**
	 * Confirmation before clearing invalid goods: the tvDialogConfirm view closes the dialog and
	 * starts the clear, the tvBack view only closes it; the dialog cannot be cancelled otherwise.
	 */
	public void showClearInvalidDialog() {
		confirmDialog = new AlertDialog.Builder(getActivity()).create();
		confirmDialog.setCancelable(false);
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_dialog, null);
		TextView buttonCancel = (TextView) contentView.findViewById(R.id.tvDialogConfirm);
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				confirmDialog.dismiss();
				clearInvalidGoods();
			}
		});
		TextView buttonOk = (TextView) contentView.findViewById(R.id.tvBack);
		buttonOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				confirmDialog.dismiss();
			}
		});
		// The background and content view are set on the window after show(), with 50 px side
		// margins.
		confirmDialog.show();
		Window window = confirmDialog.getWindow();
		window.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_open_shape));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(50, 0, 50, 0);
		window.setContentView(contentView, params);
	}

	/**
	 * A new ShopCarAdapter is built over shopList and attached, and this fragment is registered
	 * for its coupon taps; isFirstLoad also scrolls back to the top.
	 */
	public void setupShopAdapter(boolean isFirstLoad) {
		shopAdapter = new ShopCarAdapter(getActivity(), shopList);
		shopListView.setAdapter(shopAdapter);
		if(isFirstLoad){
			scrollView.scrollTo(0,0);
		}
		shopAdapter.setCouponOnClickListener(this);
	}

	public void hideTip() {
		tipText.setVisibility(View.GONE);
	}

	/**
	 * The tip is shown only once loadCartData has marked the data loaded.
	 */
	public void showTip() {
		if (isDataLoaded) {
			tipText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Recommended goods for the grid; the adapter holds this list, so it is only cleared and
	 * appended.
	 */
	private List<RecommendGood> recommendList = new ArrayList<>();
	private int pageNumber = 1;

	/**
	 * Requests one page of cart recommendations for the current member and site, then closes the
	 * refresh or load-more indicator depending on isLoadingMore.
	 */
	public void loadRecommendGoods() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("siteId", ApiConfig.clientType);
			jsonObject.put("memberId", memberId);
			jsonObject.put("page", pageNumber);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.cartRecommendGoodsUrl(), jsonObject, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (isLoadingMore) {
					refreshLayout.finishLoadMore();
				} else {
					refreshLayout.finishRefresh();
				}
				String s = response.toString();
				LogUtils2.DebugLog.logVerbose("购物车底部推荐：" + s);
				RecommendGoodBean result = JsonUtils.fromJson(s, RecommendGoodBean.class);
				if (result.getCode().equals("0000")) {
					List<RecommendGood> list = result.getData().getList();
					// pageNumber moves on only when a page had items: page 1 with 10 items sets it
					// to 2, and an empty page leaves it, so load-more asks for the same page
					// again.
					if (list.size() > 0) {
						pageNumber++;
					}
					// A refresh replaces the list, a load-more appends to it.
					if (!isLoadingMore) {
						recommendList.clear();
					}
					recommendList.addAll(list);
					recommendAdapter.notifyDataSetChanged();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
				if (isLoadingMore) {
					refreshLayout.finishLoadMore();
				} else {
					refreshLayout.finishRefresh();
				}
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
		Application.getInstance().getRequestQueue().add(jsonObjectRequest);
	}

	// 选中整个店铺的商品
	private void addShopGoods(ShopCarListHttpResponse20_282 shopCarListHttpResponse20_282) {
		// Selects every item of one shop: all beans are flagged checked, and only in-stock ones
		// missing from selectedGoods are added.
		LogUtils2.DebugLog.logVerbose("--------------------------------------------------------------addOneGoods2");
		// Existing selections are indexed by goods id so adding a shop twice adds no duplicate.
		Map<String, ShopCarListHttpResponse04_282> selectedMap = new HashMap<>();
		for (ShopCarListHttpResponse04_282 bean : selectedGoods) {
			selectedMap.put(bean.getGoodsId(), bean);
		}
		List<ShopCarListHttpResponse04_282> goodsList = shopCarListHttpResponse20_282.getGoodsList();
		for (int i = 0; i < goodsList.size(); i++) {
			ShopCarListHttpResponse04_282 bean = goodsList.get(i);
			bean.setChecked("1");
			if (selectedMap.get(bean.getGoodsId()) == null && Float.parseFloat(bean.getStocks()) > 0) {
				selectedGoods.add(bean);
			}
		}
		shopCarListHttpResponse20_282.setIsAllSelected("1");
		// totalGoodsCount counts every item in shopList whatever its stock, while selectedGoods
		// holds only in-stock items, so the icon switches only when these two counts agree.
		if (selectedGoods.size() == totalGoodsCount) {
			selectAllIcon.setBackgroundResource(R.drawable.yigou);
		}
		refreshShopAdapter();
		// checkType 1 with the shop id asks the server to mark the whole shop.
		checkCart(1, "", shopCarListHttpResponse20_282.getShopId());
	}

	// 取消选中整个店铺的商品
	private void removeShopGoods(ShopCarListHttpResponse20_282 shopCarListHttpResponse20_282) {
		// Unselects one shop: its goods leave selectedGoods, every shop with that id is marked
		// "2", and since something is now unselected the select-all icon is cleared.
		LogUtils2.DebugLog.logVerbose("--------------------------------------------------------------removeOneGoods2");
		Iterator<ShopCarListHttpResponse04_282> it = selectedGoods.iterator();
		while (it.hasNext()) {
			ShopCarListHttpResponse04_282 x = it.next();
			if (shopCarListHttpResponse20_282.getShopId().equals(x.getShopId())) {
				it.remove();
			}
		}
		for (ShopCarListHttpResponse20_282 bean : shopList) {
			if (shopCarListHttpResponse20_282.getShopId().equals(bean.getShopId())) {
				bean.setIsAllSelected("2");
			}
		}

		selectAllIcon.setBackgroundResource(R.drawable.weigou);
		refreshShopAdapter();
		// checkType -1 with the shop id is the shop-level counterpart of the select call.
		checkCart(-1, "", shopCarListHttpResponse20_282.getShopId());
	}

	//购物车后台有配置商品返回的提示
	private String thirdPartyMsg;

	/**
	 * Shows the configured message in ConfirmDialog3 with OK/back labels passed as JSON text; OK
	 * opens the order screen with the prepared goods and fromWhere 1.
	 */
	private void showConfirmDialog(String msg, final String goodsList) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("info", msg);
			jsonObject.put("ok", "确 定");
			jsonObject.put("cancle", "返 回");
			String confirmText = jsonObject.toString();
			final ConfirmDialog3 dialog = new ConfirmDialog3(getActivity(), R.style.Dialog, confirmText);
			dialog.show();
			dialog.setListener(new ConfirmDialog3.ConfirmDialogListener() {

				@Override
				public void onConfirm() {
					dialog.dismiss();
					Intent intent = new Intent(getActivity(), NewSubmitGoodsActivity.class);
					intent.putExtra("shopGoodsList", goodsList);
					intent.putExtra("fromWhere", 1);
					startActivity(intent);
				}

				@Override
				public void onCancel() {
					dialog.dismiss();
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 取消选中某个商品
	private void removeGoods(String goodsId, String shopId) {
		// Unselects one item: every entry with the goods id leaves selectedGoods and its shop is
		// marked "0".
		LogUtils2.DebugLog.logVerbose("--------------------------------------------------------------removeOneGoods");
		// 判断选中商品的ID是否跟点击的这个相同，如果相同,直接remove
		Iterator<ShopCarListHttpResponse04_282> it = selectedGoods.iterator();
		while (it.hasNext()) {
			ShopCarListHttpResponse04_282 x = it.next();
			if (goodsId.equals(x.getGoodsId())) {
				it.remove();
			}
		}

		for (ShopCarListHttpResponse20_282 bean : shopList) {
			if (shopId.equals(bean.getShopId())) {
				bean.setIsAllSelected("0");
			}
		}
		// In edit mode only the local selection changes; outside it the icon is cleared and
		// checkType 0 for the goods id is sent.
		if(!isEditMode) {
			selectAllIcon.setBackgroundResource(R.drawable.weigou);
			checkCart(0, goodsId, "");
		}
		refreshShopAdapter();
	}

	//刷新购物车数据
	public void refreshCart(boolean isRefresh) {
		// Reloads the cart list, hiding the list until the response arrives; isRefresh also shows
		// and later closes the loading dialog. The response rebuilds shopList, invalid goods,
		// totals and the gift banner.
		isDataLoaded = false;
		shopListView.setVisibility(View.GONE);
		if (isRefresh) {
			showLoading();
		}
		JSONObject jsonObject = new JSONObject();
		try {
			// The member id goes as a string here, while checkCart sends the channel value as is.
			jsonObject.put("memberId", memberId + "");
			jsonObject.put("channelId", "1");
			jsonObject.put("siteId", ApiConfig.clientType);
			LogUtils2.DebugLog.logVerbose("getShopCarListDataTask入参：" + jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.cartListUrl(), jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						LogUtils2.DebugLog.logVerbose("购物车数据：" + response.toString());
						if (isRefresh) {
							dismissLoading();
						}
						// The pull-to-refresh header is closed on every response, whether or not
						// this call came from a pull.
						refreshLayout.finishRefresh();
						ShopCarListHttpResponse_282 result = JsonUtils.fromJson(response.toString(), ShopCarListHttpResponse_282.class);
						// An unparseable body stops here, leaving the previous list hidden.
						if (result == null) {
							showToast("数据传输错误，请联系管理员核实");
							return;
						}
						String code = result.getCode();
						// Outside edit mode appType is reset to 1 before the code is checked.
						if (editButton.getText().equals("编辑")) {
							ApiConfig.appType = 1;
						}
						if (code.equals("0000")) {
							sendCartCountBroadcast();
							shopList = result.getData().getShopList();
							// Runs after shopList is replaced so selectedGoods refers to beans of
							// the new list rather than the previous one.
							syncSelectionAfterLoad();
							if (shopList.size() > 0) {
								if (isEditMode) {
									normalBottomLayout.setVisibility(View.GONE);
									editBottomLayout.setVisibility(View.VISIBLE);
								} else {
									normalBottomLayout.setVisibility(View.VISIBLE);
									editBottomLayout.setVisibility(View.GONE);
								}
								summaryLayout.setVisibility(View.VISIBLE);
							}
							loseGoodsList = result.getData().getLoseGoodsList();
							// With no shops and no invalid goods the cart shows the empty layout
							// and hides the checkout bar, summary and edit button.
							if (shopList.size() <= 0 && loseGoodsList.size() <= 0) {
								//没有数据的时候底部都不能编辑
								dismissLoading();
								goodsContainer.setVisibility(View.GONE);
								if (loginState != 0) {
									emptyLayout.setVisibility(View.VISIBLE);
									emptyCartIcon.setBackground(getActivity().getResources().getDrawable(R.drawable.empty_cart));
								}
								normalBottomLayout.setVisibility(View.GONE);
								summaryLayout.setVisibility(View.GONE);
								editButton.setVisibility(View.GONE);
							} else {
								goodsContainer.setVisibility(View.VISIBLE);
								if (loginState != 0) {
									emptyLayout.setVisibility(View.GONE);
								}
								setupShopAdapter(true);
								// Select-all state comes from the freshly built adapter.
								isAllSelected = shopAdapter.isAllSelected();
								if (!isAllSelected) {
									selectAllIcon.setBackgroundResource(R.drawable.weigou);
								} else {
									selectAllIcon.setBackgroundResource(R.drawable.yigou);
								}
								String selectAllLog = "isSelectAll:" + isAllSelected;
								// Counts every item across shops, in stock or not, for comparison
								// with selectedGoods.size in the select helpers.
								int count = 0;
								for (int i = 0; i < shopList.size(); i++) {
									LinkedList<ShopCarListHttpResponse04_282> goodsList = shopList.get(i).getGoodsList();
									for (int j = 0; j < goodsList.size(); j++) {
										count++;
									}
								}
								invalidAdapter = new ShopCartAdapter2(getActivity(), loseGoodsList);
								invalidListView.setAdapter(invalidAdapter);
								totalGoodsCount = count;
								// Total and item count come straight from the response text here;
								// checkCart and updateGoodsPrice overwrite them later.
								totalPriceText.setText("¥" + result.getData().getTotalPrice());
								checkoutButton.setText("去结算("+result.getData().getTotalNums()+")");
								if (shopList.size() == 0) {
									summaryLayout.setVisibility(View.GONE);
									editButton.setVisibility(View.GONE);
								} else {
									editButton.setVisibility(View.VISIBLE);
								}
							}
							// The invalid section shows a count; the expand link appears only for
							// more than one item, e.g. 3 items show "您还有3件失效商品" plus the link.
							if (loseGoodsList.size() > 0) {
								invalidGoodsText.setText("您还有" + loseGoodsList.size() + "件失效商品");
								invalidContainer.setVisibility(View.VISIBLE);
								invalidListView.setVisibility(View.VISIBLE);
								if(loseGoodsList.size()>1) {
									expandLayout.setVisibility(View.VISIBLE);
								}else {
									expandLayout.setVisibility(View.GONE);
								}
								// Only invalid goods are left, so edit mode is switched off and
								// refresh controls come back.
								if(shopList.size()==0&&isEditMode){
									isEditMode = false;
									editButton.setText("编辑");
									refreshLayout.setEnableRefresh(true);
									refreshLayout.setEnableLoadMore(true);
									bottomBarLayout.setVisibility(View.VISIBLE);
								}
							} else {
								expandLayout.setVisibility(View.GONE);
								invalidContainer.setVisibility(View.GONE);
								invalidListView.setVisibility(View.GONE);
							}
							collapseLayout.setVisibility(View.GONE);
							shopListView.setVisibility(View.VISIBLE);
						} else {
							// 失败获取服务器数据失败code不等于0000
							dismissLoading();
							showToast(result.getMsg());
						}
						// After a delete or collect empties the whole cart, edit mode is left and
						// the cart reloaded once more; isDroppingGoods is cleared first, so the
						// nested response cannot enter this branch again.
						if(loseGoodsList.size()==0&&shopList.size()==0&&isDroppingGoods){
							isDroppingGoods = false;
							editButton.setText("编辑");
							refreshLayout.setEnableLoadMore(true);
							bottomBarLayout.setVisibility(View.VISIBLE);
							refreshLayout.setEnableRefresh(true);
							isEditMode = false;
							isNormalMode = true;
							refreshAdapters(true);
							editBottomLayout.setVisibility(View.GONE);
							normalBottomLayout.setVisibility(View.VISIBLE);
							clearSelection();
							invalidContainer.setVisibility(View.GONE);
							refreshCart(true);
							ApiConfig.appType = 1;
						}
						loadingLayout.setVisibility(View.GONE);
						if (result.getData() != null) {
							zpTipList = result.getData().getZpTipList();
							// A null gift list returns here, which also skips hiding the gift
							// layout for an empty cart below.
							if(zpTipList==null){
								return;
							}
							if (zpTipList.size() == 0) {
								giftLayout.setVisibility(View.GONE);
							} else {
								giftLayout.setVisibility(View.VISIBLE);
								// Only the first gift item fills the banner; text depends on which
								// of name and gift string are present.
								ZpItem zpItem = zpTipList.get(0);
								zpCaseId = zpItem.getZpCaseId();
								giftTipText.setText(zpItem.getZpTip());
								String zpGiftStr = zpItem.getZpGiftStr();
								 zpTip = zpItem.getZpTip();
								String zpName = zpItem.getZpName();
								if (TextUtils.isEmpty(zpGiftStr)) {
									giftButton.setVisibility(View.GONE);
									UiUtils.setText(giftTipText,giftDetailText,"该船已获【" + zpName + "】");
								} else {
									giftButton.setVisibility(View.VISIBLE);
									if(TextUtils.isEmpty(zpName)){
										UiUtils.setText(giftTipText,giftDetailText,zpGiftStr);
									}else {
										UiUtils.setText(giftTipText, giftDetailText, "该船已获【" + zpName + "】，" + zpGiftStr);
									}
								}
								if(zpTipList.size()>1){
									moreGiftText.setVisibility(View.VISIBLE);
								}else {
									moreGiftText.setVisibility(View.GONE);
								}
							}
							// An open gift dialog receives the new items so it matches the banner.
							if(giftDialog!=null&&giftDialog.isShowing()){
								giftDialog.setZpItems(zpTipList);
							}
						}
						//购物车没有店铺时不显示赠品信息
						if(shopList.size()==0){
							// An empty cart never shows gift info, even if gift items came back.
							giftLayout.setVisibility(View.GONE);
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (isRefresh) {
					dismissLoading();
				}
				refreshLayout.finishRefresh();
				showToast(getResources().getString(R.string.netError));
				loadingLayout.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
				goodsContainer.setVisibility(View.GONE);
				editButton.setVisibility(View.GONE);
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
		Application.getInstance().getRequestQueue().add(jsonObjectRequest);
	}

	/**
	 * Sends a new quantity for one item and redraws the total from the response; the small
	 * progress bar covers the request instead of the loading dialog.
	 */
	private void updateGoodsPrice(String goodsId, String goodsNums) {
		progressBar.setVisibility(View.VISIBLE);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("memberId", memberId + "");
			jsonObject.put("channelId", "1");
			jsonObject.put("siteId", ApiConfig.clientType);
			jsonObject.put("goodsId", goodsId);
			jsonObject.put("nums", goodsNums);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtils2.DebugLog.logVerbose("changePriceTask01:" + jsonObject.toString());
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.modifyCartUrl(), jsonObject, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				OnlyGoodsPriceHttpResponse changePriceResult = JsonUtils.fromJson(response.toString(), OnlyGoodsPriceHttpResponse.class);
				String code = changePriceResult.getCode();
				LogUtils2.DebugLog.logVerbose("changePriceTask01出:" + response.toString());
				if (code.equals("0000")) {
					// Kept for buyNow, which shows it before checkout when it is non-empty.
					thirdPartyMsg = changePriceResult.getData().getThirdTjMsg();
					String totalPrice = changePriceResult.getData().getTotalPrice();
					// Totals containing "价" are not numeric and are skipped; others are rounded
					// half-up to two places and grouped, e.g. "1234.567" becomes "¥1,234.57".
					if (!TextUtils.isEmpty(totalPrice)&&!totalPrice.contains("价")) {
						totalPriceText.setText("¥" + formatPrice(new BigDecimal(totalPrice).setScale(2, RoundingMode.HALF_UP).toString()));
					}
					sendCartCountBroadcast();
					ApiConfig.appType = 1;
				} else if (code.equals("9996")) {
					showToast(changePriceResult.getMsg());
				} else {
					// Other failure codes outside edit mode show the message, rebuild the adapters
					// and hide the summary.
					if (isEditMode) {
						LogUtils2.DebugLog.logVerbose("当前是在编辑状态，不需要改变价格");
					} else {
						showToast(changePriceResult.getMsg());
						isEditMode = false;
						refreshAdapters(true);
						selectAllIcon.setBackgroundResource(R.drawable.weigou);
						summaryLayout.setVisibility(View.GONE);
						normalBottomLayout.setVisibility(View.VISIBLE);
					}
				}
				progressBar.setVisibility(View.GONE);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
				progressBar.setVisibility(View.GONE);
				showToast(getResources().getString(R.string.netError));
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
		Application.getInstance().getRequestQueue().add(jsonObjectRequest);
	}

	private long lastClickTime;
	/**
	 * Item count over all shops from the last successful load, compared with selectedGoods.size.
	 */
	private int totalGoodsCount;

	/**
	 * Tab layouts: 0 shows cart goods and empties favorites, 1 shows favorites over the cart area,
	 * 2 hides the whole content area.
	 */
	private void setTabVisibility(int goodsCount) {
		if (goodsCount == 0) {
			contentLayout.setVisibility(View.VISIBLE);
			favoriteContainer.setVisibility(View.GONE);
			favoriteList.clear();
			favoriteAdapter.notifyDataSetChanged();
			goodsContainer.setVisibility(View.VISIBLE);
		} else if (goodsCount == 1) {
			contentLayout.setVisibility(View.VISIBLE);
			summaryLayout.setVisibility(View.GONE);
			favoriteContainer.setVisibility(View.VISIBLE);
			goodsContainer.setVisibility(View.GONE);
		} else if (goodsCount == 2) {
			contentLayout.setVisibility(View.GONE);
			summaryLayout.setVisibility(View.GONE);
			favoriteContainer.setVisibility(View.GONE);
			favoriteList.clear();
			favoriteAdapter.notifyDataSetChanged();
			goodsContainer.setVisibility(View.GONE);
		}
	}

	/*刷新所以适配器*/
	private void refreshAdapters(boolean isScrollTop) {
		// Both adapters must already exist; before the first cart load this does nothing.
		if (shopAdapter != null && invalidAdapter != null) {
			setupShopAdapter(isScrollTop);
			invalidListView.setAdapter(invalidAdapter);
		}
	}

	/**
	 * Silent cart load used by onResume: no loading dialog and no refresh-header handling, gift
	 * info read only when the cart has content, a null gift list treated as empty, and
	 * isDataLoaded set on success.
	 */
	public void loadCartData(){
		isDataLoaded = false;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("memberId", memberId + "");
			jsonObject.put("channelId", "1");
			jsonObject.put("siteId", ApiConfig.clientType);
			LogUtils2.DebugLog.logVerbose("getShopCarListDataTask入参：" + jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.cartListUrl(), jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						String s = response.toString();
						ShopCarListHttpResponse_282 result = JsonUtils.fromJson(s, ShopCarListHttpResponse_282.class);
						LogUtils2.DebugLog.logVerbose("====购物车列表" + s);
						if (result == null) {
							showToast("数据传输错误，请联系管理员核实");
							return;
						}
						String code = result.getCode();
						if (editButton.getText().equals("编辑")) {
							ApiConfig.appType = 1;
						}
						if (code.equals("0000")) {
							sendCartCountBroadcast();
							// The static list is replaced, so older bean references elsewhere no
							// longer reflect it.
							shopList = result.getData().getShopList();
							syncSelectionAfterLoad();
							if (shopList.size() > 0) {
								if (isEditMode) {
									normalBottomLayout.setVisibility(View.GONE);
									editBottomLayout.setVisibility(View.VISIBLE);
								} else {
									normalBottomLayout.setVisibility(View.VISIBLE);
									editBottomLayout.setVisibility(View.GONE);
								}
								summaryLayout.setVisibility(View.VISIBLE);
							}
							loseGoodsList = result.getData().getLoseGoodsList();
							if (shopList.size() <= 0 && loseGoodsList.size() <= 0) {
								//没有数据的时候底部都不能编辑
								dismissLoading();
								goodsContainer.setVisibility(View.GONE);
								if (loginState != 0) {
									emptyLayout.setVisibility(View.VISIBLE);
									emptyCartIcon.setBackground(getActivity().getResources().getDrawable(R.drawable.empty_cart));
								}
								normalBottomLayout.setVisibility(View.GONE);
								summaryLayout.setVisibility(View.GONE);
								editButton.setVisibility(View.GONE);
							} else {
								goodsContainer.setVisibility(View.VISIBLE);
								if (loginState != 0) {
									emptyLayout.setVisibility(View.GONE);
								}
								// Builds the adapter and scrolls to top before deriving select-all
								// state from it.
								setupShopAdapter(true);
								isAllSelected = shopAdapter.isAllSelected();
								if (!isAllSelected) {
									selectAllIcon.setBackgroundResource(R.drawable.weigou);
								} else {
									selectAllIcon.setBackgroundResource(R.drawable.yigou);
								}
								String selectAllLog = "isSelectAll:" + isAllSelected;
								int count = 0;
								for (int i = 0; i < shopList.size(); i++) {
									LinkedList<ShopCarListHttpResponse04_282> goodsList = shopList.get(i).getGoodsList();
									for (int j = 0; j < goodsList.size(); j++) {
										count++;
									}
								}
								invalidAdapter = new ShopCartAdapter2(getActivity(), loseGoodsList);
								invalidListView.setAdapter(invalidAdapter);
								// Stored for the select-all icon checks in the shop and item
								// selection helpers.
								totalGoodsCount = count;
								totalPriceText.setText("¥" + result.getData().getTotalPrice());
								checkoutButton.setText("去结算("+result.getData().getTotalNums()+")");
								if (shopList.size() == 0) {
									summaryLayout.setVisibility(View.GONE);
									editButton.setVisibility(View.GONE);
								} else {
									editButton.setVisibility(View.VISIBLE);
								}
								// Gift fields are handled here only when the cart has goods. A
								// null gift list is treated as an empty one.
								if (result.getData() != null) {
									zpTipList = result.getData().getZpTipList();
									if(zpTipList==null){
										zpTipList = new LinkedList<>();
									}
									if (zpTipList.size() == 0) {
										giftLayout.setVisibility(View.GONE);
									} else {
										giftLayout.setVisibility(View.VISIBLE);
										ZpItem zpItem = zpTipList.get(0);
										zpCaseId = zpItem.getZpCaseId();
										giftTipText.setText(zpItem.getZpTip());
										String zpGiftStr = zpItem.getZpGiftStr();
										zpTip = zpItem.getZpTip();
										String zpName = zpItem.getZpName();
										if (TextUtils.isEmpty(zpGiftStr)) {
											giftButton.setVisibility(View.GONE);
											// The gift text depends on which of the gift string
											// and gift name the first item carries.
											UiUtils.setText(giftTipText,giftDetailText,"该船已赠【" + zpName + "】");
										} else {
											giftButton.setVisibility(View.VISIBLE);
											if(TextUtils.isEmpty(zpName)){
												UiUtils.setText(giftTipText,giftDetailText,"该船已获【" + zpName + "】");
											}else {
												giftDetailText.setText("该船已获【" + zpName + "】" + zpGiftStr);
											}
										}
										if(zpTipList.size()>1){
											moreGiftText.setVisibility(View.VISIBLE);
										}else {
											moreGiftText.setVisibility(View.GONE);
										}
									}
								}
								// Hides gifts when every shop is gone but invalid goods remain.
								if(shopList.size()==0){
									giftLayout.setVisibility(View.GONE);
								}
							}
							// Same invalid-goods section handling as refreshCart, including
							// leaving edit mode when only invalid goods remain.
							if (loseGoodsList.size() > 0) {
								invalidGoodsText.setText("您还有" + loseGoodsList.size() + "件失效商品");
								invalidContainer.setVisibility(View.VISIBLE);
								invalidListView.setVisibility(View.VISIBLE);
								if(loseGoodsList.size()>1) {
									expandLayout.setVisibility(View.VISIBLE);
								}else {
									expandLayout.setVisibility(View.GONE);
								}
								if(shopList.size()==0&&isEditMode){
									isEditMode = false;
									editButton.setText("编辑");
									refreshLayout.setEnableRefresh(true);
									refreshLayout.setEnableLoadMore(true);
									bottomBarLayout.setVisibility(View.VISIBLE);
								}
							} else {
								expandLayout.setVisibility(View.GONE);
								invalidContainer.setVisibility(View.GONE);
								invalidListView.setVisibility(View.GONE);
							}
							collapseLayout.setVisibility(View.GONE);
							shopListView.setVisibility(View.VISIBLE);
							// Only this success path sets isDataLoaded, which lets showTip display
							// the tip.
							isDataLoaded = true;
						} else {
							// A non-"0000" code shows a fixed failure message instead of the
							// server's.
							dismissLoading();
							showToast("获取购物车列表失败");
						}
						loadingLayout.setVisibility(View.GONE);
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
				showToast(getResources().getString(R.string.netError));
				loadingLayout.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
				goodsContainer.setVisibility(View.GONE);
				editButton.setVisibility(View.GONE);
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
		Application.getInstance().getRequestQueue().add(jsonObjectRequest);
	}

	/**
	 * Replaces favorites in place; the adapter is notified only when new items arrive, and an
	 * empty result shows the empty layout with the logout image instead.
	 */
	private void setFavoriteList(List<ShopCarListHttpResponse04_282> goodsList) {
		favoriteList.clear();
		if (goodsList != null && goodsList.size() > 0) {
			favoriteList.addAll(goodsList);
			favoriteAdapter.notifyDataSetChanged();
		}
		if (favoriteList.size() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			favoriteContainer.setVisibility(View.GONE);
			emptyCartIcon.setBackground(getActivity().getResources().getDrawable(R.drawable.logout));
		} else {
			emptyLayout.setVisibility(View.GONE);
			favoriteContainer.setVisibility(View.VISIBLE);
		}
	}

	private CouponListDialog couponDialog;

	/**
	 * Called by ShopCarAdapter when a shop's coupon entry is tapped.
	 */
	@Override
	public void onCouponClick(String shopId) {
		loadShopCoupons(shopId);
	}

	/**
	 * Hides cart and favorite content and shows the login/register layout.
	 */
	public void showEmptyLayout() {
		favoriteContainer.setVisibility(View.GONE);
		goodsContainer.setVisibility(View.GONE);
		summaryLayout.setVisibility(View.GONE);
		notLoggedInLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Fetches coupons for one shop and lists them in a new CouponListDialog on a "0000" code;
	 * failures close the loading dialog without a message.
	 */
	private void loadShopCoupons(String shopId) {
		showLoading();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("shopId", shopId);
			jsonObject.put("memberId", Application.getInstance().getChannel());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.listCartCouponUrl(),
				jsonObject, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				dismissLoading();
				String s = response.toString();
				LogUtils2.DebugLog.logVerbose("        -----getShopCoupons：" + s);
				CouponResponse result = JsonUtils.fromJson(s, CouponResponse.class);
				if (result.getCode().equals("0000")) {
					List<Coupon> coupons = result.getData();
					showCouponDialog(coupons);
				} else {
					showToast(result.getMsg());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
				dismissLoading();
			}
		});
		Application.getInstance().getRequestQueue().add(jsonObjectRequest);
	}

	/**
	 * Checks the chosen goods with the server before ordering; the response decides whether the
	 * order screen gets the server's shop grouping or the local goods in a single group.
	 */
	private void buyNow(final String shopGoodsList) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("memberId", Application.getInstance().getChannel());
			jsonObject.put("goodsList", new JSONArray(shopGoodsList));
			jsonObject.put("siteId", ApiConfig.clientType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtils2.DebugLog.logVerbose("立即购买请求：" + jsonObject.toString());
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.checkCartUrl(), jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						LogUtils2.DebugLog.logVerbose("立即购买相应：" + response.toString() + "        -----");
						CheckCartHttpResponse result = JsonUtils.fromJson(response.toString(), CheckCartHttpResponse.class);
						if (result.getCode().equals("0000")) {
							String supportMore = result.getData().getMore();
							String goods = "[]";
							try {
								// more "1" passes the server's shopList; otherwise the local goods
								// are wrapped as [{"goodsList":[...]}], a single group with no
								// shop fields.
								if (supportMore.equals("1")) {
									goods = new JSONArray(new Gson().toJson(result.getData().getShopList())).toString();
								} else {
									JSONArray shopListArray = new JSONArray("[]");
									JSONArray shopGoodsArray = new JSONArray(shopGoodsList);
									JSONObject goodsJSONObject = new JSONObject();
									goodsJSONObject.put("goodsList",shopGoodsArray);
									shopListArray.put(0,goodsJSONObject);
									goods = shopListArray.toString();
								}
							}catch (Exception e){

							}
							// A configured message from the last price change is confirmed first;
							// otherwise the order screen opens directly with fromWhere 1.
							if(thirdPartyMsg!=null&&!"".equals(thirdPartyMsg)){
								showConfirmDialog(thirdPartyMsg, goods);
							}else {
								Intent intent = new Intent(getActivity(), NewSubmitGoodsActivity.class);
								intent.putExtra("shopGoodsList", goods);
								intent.putExtra("fromWhere", 1);
								startActivity(intent);
							}
						} else {
							showToast(result.getMsg());
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
				showToast(getResources().getString(R.string.netError));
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
		Application.getInstance().getRequestQueue().add(jsonObjectRequest);
	}

	/**
	 * Tab last shown, 0 cart and 1 favorites, so a repeated tap on the same tab does nothing.
	 */
	private int currentTab = 0;

	/**
	 * Switches to a tab unless it is already shown and needRefresh is false; edit mode is always
	 * left, refresh controls restored, and the chosen tab's data reloaded.
	 */
	public void switchTab(int tab, boolean needRefresh){
		/*如果需要刷新数据则允许刷新数据*/
		if (currentTab == tab && !needRefresh) {
			return;
		}
		// setTabVisibility is called with the tab index, so only its 0 and 1 layouts are reached
		// from here.
		setTabVisibility(tab);
		isEditMode = false;
		editButton.setText("编辑");
		refreshLayout.setEnableRefresh(true);
		refreshLayout.setEnableLoadMore(true);
		bottomBarLayout.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
		// Cart tab: reloads with the loading dialog and tells the recommendation adapter not to
		// refresh the cart.
		if (tab == 0) {
			invalidContainer.setVisibility(View.GONE);
			/*加载数据*/
			cartTabIcon.setBackgroundResource(R.drawable.pre_shop);
			favoriteTabIcon.setBackgroundResource(R.drawable.nor_favorite);
			refreshCart(true);
			if(recommendAdapter!=null) {
				recommendAdapter.setRefreshShopCar(false);
			}
		} else {
			// Favorite tab: loads favorites, hides edit and gift views, and tells the
			// recommendation adapter to refresh the cart.
			loadOftenBuyGoods();
			cartTabIcon.setBackgroundResource(R.drawable.nor_shop);
			favoriteTabIcon.setBackgroundResource(R.drawable.pre_favorite);
			editButton.setVisibility(View.GONE);
			recommendAdapter.setRefreshShopCar(true);
			giftLayout.setVisibility(View.GONE);
		}
		currentTab = tab;
	}

	/**
	 * Quantity change: outside edit mode the item's selection is updated first; the price request
	 * is sent in both modes.
	 */
	private void updateGoodsCount(String goodsId, int num, String shopId) {
		isDataLoaded = false;
		LogUtils2.DebugLog.logVerbose("--------------------------------------------------------------changeGoodsNumber:" + isEditMode);
		if (isEditMode) {
			// In edit mode a one-item list is built from the id and number and nothing else reads
			// it, so only the price request below follows.
			LinkedList<ShopCarListHttpResponse04_282> goodsList = new LinkedList<>();
			ShopCarListHttpResponse04_282 temp = new ShopCarListHttpResponse04_282();
			temp.setGoodsId(goodsId);
			temp.setNums(num);
			goodsList.add(temp);
		} else {
			LogUtils2.DebugLog.logVerbose("临时列表商品个数" + selectedGoods.size());
			changeGoodsNumber(goodsId, num, shopId);
		}
		updateGoodsPrice(goodsId, num + "");
	}

	private void showCouponDialog(List<Coupon> coupons) {
		couponDialog = new CouponListDialog(getActivity(), coupons);
		couponDialog.show();
	}

	/**
	 * Sets the new quantity on the item's bean in shopList and puts that bean into selectedGoods,
	 * replacing an entry with the same id; its shop is marked "0".
	 */
	private void changeGoodsNumber(String goodsId, int goodsNum, String shopId) {
		LogUtils2.DebugLog.logVerbose("addOneGoods-goodsId:" + goodsId + "-shopId：" + shopId);
		// Index of the first selected entry with this goods id, used only when one was found.
		int duplicatePosition = 0;
		boolean isNotInclude = true;
		for (int i = 0; i < selectedGoods.size(); i++) {
			ShopCarListHttpResponse04_282 bean = selectedGoods.get(i);
			if (bean.getGoodsId().equals(goodsId)) {
				isNotInclude = false;
				duplicatePosition = i;
				break;
			}
		}
		for (ShopCarListHttpResponse20_282 bean : shopList) {
			if (shopId.equals(bean.getShopId())) {
				bean.setIsAllSelected("0");
				LinkedList<ShopCarListHttpResponse04_282> goodsList = bean.getGoodsList();
				for (ShopCarListHttpResponse04_282 goodsBean : goodsList) {
					if (goodsId.equals(goodsBean.getGoodsId())) {
						LogUtils2.DebugLog.logVerbose("找到相同bean");
						goodsBean.setNums(goodsNum);
						// The old entry is removed and the bean appended, so an updated item moves
						// to the end of selectedGoods.
						if (!isNotInclude) {
							selectedGoods.remove(duplicatePosition);
						}
						selectedGoods.add(goodsBean);
						break;
					}
				}
			}
		}
		// The icon is only turned on here; turning it off is left to the unselect paths.
		if(selectedGoods.size()==totalGoodsCount){
			selectAllIcon.setBackgroundResource(R.drawable.yigou);
		}
		// Outside edit mode the server gets checkType 0 for the goods id.
		if(!isEditMode) {
			checkCart(0, goodsId, "");
		}
		// 通知购物车界面改变
		refreshShopAdapter();
	}

	/**
	 * Resets the previous toast before showing the new one for 1000 ms.
	 */
	private void showToast(String text) {
		if (toastDialog != null) {
			toastDialog.reset();
		}
		toastDialog = ToastUtil.show(getActivity(), text, 1000);
		ToastUtil.cancel();
	}

	/**
	 * Formats a decimal string with grouping and two decimals: "0" becomes "0.00", and "1234567.5"
	 * becomes "1,234,567.50"; a non-numeric string throws in Double.valueOf.
	 */
	protected String formatPrice(String price) {
		if (price.equals("0")) {
			price = "0.00";
		}

		String pattern = "##,###,###,###,##0.00";
		Double goodPrice = Double.valueOf(price);
		DecimalFormat decimalFormat = new DecimalFormat(pattern);
		return decimalFormat.format(goodPrice);
	}

	/**
	 * Deletes (state 0) or collects (state 1, sent as intoMark) the given goods by id; the
	 * parameter shadows the static field, and an empty list only shows a prompt.
	 */
	private void dropOrCollectGoods(LinkedList<ShopCarListHttpResponse04_282> selectedGoods, final int state){
		 isDataLoaded = false;
		 isDroppingGoods = true;
		if(selectedGoods.size()>0) {
			ArrayList<String> IDS = new ArrayList<>();
			for (int i = 0; i < selectedGoods.size(); i++) {
				// The goods ids are turned into strings and serialized as a JSON array for
				// goodsIds.
				IDS.add(selectedGoods.get(i).getGoodsId() + "");
			}
			showLoading();
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("memberId", memberId + "");
				jsonObject.put("siteId", ApiConfig.clientType);
				jsonObject.put("goodsIds", new JSONArray(new Gson().toJson(IDS)));
				jsonObject.put("intoMark", state);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.dropGoodsFromCartUrl(), jsonObject,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							LogUtils2.DebugLog.logVerbose("dropGoodsFromCartTask响应：" + response.toString());
							DropGoodsFromCartHttpResponse deleteResult = JsonUtils.fromJson(response.toString(), DropGoodsFromCartHttpResponse.class);
							String code = deleteResult.getCode();
							dismissLoading();
							if (code.equals("0000")) {
								if (state == 0){
									showToast("删除成功");
								} else {
									showToast("收藏成功");
								}
								// On success the static selection is cleared before reloading, so
								// the reload's empty-cart check can reset edit mode.
								ShopCartFragment.selectedGoods.clear();
								refreshCart(true);
								sendCartCountBroadcast();
							} else {
								if (state == 0) {
									showToast("删除失败");
								} else {
									showToast("收藏失败");
								}
							}
						}
					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					dismissLoading();
					LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
					showToast(getResources().getString(R.string.netError));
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
			Application.getInstance().getRequestQueue().add(jsonObjectRequest);

		}else {
			showToast("请先选择商品");
		}
	}

	/**
	 * Reports a selection change with a checkType; callers use 0 with a goods id, 1 and -1 with a
	 * shop id, and 2 and -2 for the whole cart. The response redraws the total, count and gift
	 * banner.
	 */
	private void checkCart(final int state, String goodsId, String shopId) {
		JSONObject jsonObject = new JSONObject();
		try {
			// Only non-empty ids are sent, so cart-wide checks carry just member, site and type.
			if(!TextUtils.isEmpty(shopId)) {
				jsonObject.put("shopId", shopId);
			}
			if(!TextUtils.isEmpty(goodsId)) {
				jsonObject.put("goodsId", goodsId);
			}
			jsonObject.put("memberId", Application.getInstance().getChannel());
			jsonObject.put("siteId", ApiConfig.clientType);
			jsonObject.put("checkType", state);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtils2.DebugLog.logVerbose("cartCheck入："+jsonObject.toString());
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.cartCheckUrl(), jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						String s = response.toString();
						LogUtils2.DebugLog.logVerbose("cartCheck出："+s);
						dismissLoading();
						CartCheckResponse result = JsonUtils.fromJson(s, CartCheckResponse.class);
						if(result!=null&&"0000".equals(result.getCode())){
							String totalPrice = result.getData().getTotalPrice();
							totalPriceText.setText("￥"+totalPrice);
							String totalNums = result.getData().getTotalNums();
							checkoutButton.setText("去结算("+totalNums+")");
							List<ZpItem> zpItemList = result.getData().getZpTipList();
							// zpTipList is cleared and refilled in place, keeping the same list
							// object; a null list from the server leaves it empty.
							zpTipList.clear();
							if(zpItemList!=null){
								zpTipList.addAll(zpItemList);
							}
							if (zpTipList.size() == 0) {
								giftLayout.setVisibility(View.GONE);
							} else {
								giftLayout.setVisibility(View.VISIBLE);
								ZpItem zpItem = zpTipList.get(0);
								zpCaseId = zpItem.getZpCaseId();
								giftTipText.setText(zpItem.getZpTip());
								String zpGiftStr = zpItem.getZpGiftStr();
								zpTip = zpItem.getZpTip();
								String zpName = zpItem.getZpName();
								if (TextUtils.isEmpty(zpGiftStr)) {
									giftButton.setVisibility(View.GONE);
									UiUtils.setText(giftTipText,giftDetailText,"该船已获【" + zpName + "】");
								} else {
									giftButton.setVisibility(View.VISIBLE);
									if(TextUtils.isEmpty(zpName)){
										UiUtils.setText(giftTipText,giftDetailText,zpGiftStr);
									}else {
										UiUtils.setText(giftTipText, giftDetailText, "该船已获【" + zpName + "】，" + zpGiftStr);
									}
								}
								if(zpTipList.size()>1){
									moreGiftText.setVisibility(View.VISIBLE);
								}else {
									moreGiftText.setVisibility(View.GONE);
								}
							}
						}else {
							showToast("网络繁忙，请稍后重试");
						}
					}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
				dismissLoading();
			}
		});
		Application.getInstance().getRequestQueue().add(jsonObjectRequest);
	}

	/**
	 * Implemented by the host activity; selectTab(0) is called when the home link is tapped.
	 */
	public interface CartTabListener {
		void selectTab(int tab);
	}

}
