/*
 * Shows the detail of one oil order fetched from the server and lets the user cancel it, pay, bind
 * goods, call customer service or share a red packet. onResume reads the "orderId" intent extra
 * and calls loadOrderDetail, whose Volley response callback fills the shared fields (orderCode,
 * payTypeCode, auxShowType, refundCode, payShowFlag, mutexCode, share title and content). It then
 * drives updatePayMethodText, updateDeliveryView and updateOrderStateView. Click handlers read
 * those same fields later, so they hold server values only after a successful load.
 * Pull-to-refresh and a successful cancel both call loadOrderDetail again, and the first load of
 * an order with sharing on plays an animated share guide once per order code.
 */
package com.zalbenia.android.jscf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalbenia.android.jscf.adapter.GoodsOrderDetailAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.OnlyMegAndCodeHttpResponse;
import com.zalbenia.android.jscf.response.OrderDetailHttpResponse;
import com.zalbenia.android.jscf.response.OrderDetailHttpResponse01;
import com.zalbenia.android.jscf.response.OrderDetailHttpResponse02;
import com.zalbenia.android.jscf.response.ReturnGoodDetialsVo;
import com.zalbenia.android.jscf.response.ShopCarListHttpResponse04;
import com.zalbenia.android.jscf.utils.CacheUtils;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.PrefsStore;
import com.zalbenia.android.jscf.utils.QrCodeUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.MyImageView05;
import com.zalbenia.android.jscf.view.MyListView01;
import com.zalbenia.android.jscf.view.OptionsPopup;
import com.zalbenia.android.jscf.view.ScaledCenterDialog;
import com.zalbenia.android.jscf.view.ToastUtil;
import com.netease.demo.live.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import lib.ui.framework.model.annotation.ViewInject;
import com.zalbenia.android.jscf.utils.UiUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for a single oil order. Each resume reloads the order, and every view state is rebuilt
 * from the latest server response.
 */
public class OilOrderDetailActivity extends MyBaseActionBarActivity implements View.OnClickListener {
	@ViewInject(name = "img_er_wei_ma")
	private ImageView qrCodeImage;
	@ViewInject(name = "tv002")
	private TextView qrHintText;
	@ViewInject(name = "llErWeiMa")
	private LinearLayout qrCodeLayout;
	@ViewInject(name = "llBinding")
	private LinearLayout bindingLayout;
	@ViewInject(name = "tvSnCode")
	private TextView snCodeText;
	@ViewInject(name = "tvState")
	private TextView usedStateText;
	@ViewInject(name = "tvBindingHint")
	private TextView bindingHintText;
	@ViewInject(name = "btnBack")
	private ImageButton backButton;
	/**
	 * Looked up by id in initView instead of by injection, because initView also resizes it and
	 * attaches the refresh listener.
	 */
	private PullToRefreshScrollView refreshScrollView;
	@ViewInject(name = "listGoods")
	private MyListView01 goodsListView;
	@ViewInject(name = "tvTakerName")
	private TextView receiverNameText;
	@ViewInject(name = "tvShipName")
	private TextView shipNameText;
	@ViewInject(name = "tvphone")
	private TextView phoneText;
	@ViewInject(name = "tvjayoufangshi")
	private TextView deliveryText;
	@ViewInject(name = "time1")
	private TextView createTimeText;
	@ViewInject(name = "time2")
	private TextView payTimeText;
	@ViewInject(name = "time3")
	private TextView stockupTimeText;
	@ViewInject(name = "time4")
	private TextView finishTimeText;
	@ViewInject(name = "tvshangpinzongE")
	private TextView goodsTotalText;
	@ViewInject(name = "tvOilCoupon")
	private TextView oilCouponText;
	@ViewInject(name = "tvDiscount")
	private TextView discountText;
	@ViewInject(name = "tvActPay")
	private TextView actualPayText;
	@ViewInject(name = "tvxiadanshijian")
	private TextView orderTimeText;
	@ViewInject(name = "tvdingdanjinE")
	private TextView orderTotalText;
	@ViewInject(name = "tvPayTypeTitle")
	private TextView payTypeTitle;
	@ViewInject(name = "tvPayMethod")
	private TextView payMethodText;
	@ViewInject(name = "tvBeizhu")
	private TextView remarkText;
	@ViewInject(name = "tvCloseOrder")
	private TextView closeOrderButton;
	@ViewInject(name = "tvBuyNow")
	private TextView buyNowButton;
	@ViewInject(name = "llGoods")
	private LinearLayout goodsSectionLayout;
	@ViewInject(name = "llLianxikefu")
	private LinearLayout contactServiceLayout;
	@ViewInject(name = "scrollView1")
	private ScrollView contentScrollView;
	private ToastUtil toastHelper;
	private GoodsOrderDetailAdapter goodsAdapter;
	@ViewInject(name = "orderState")
	private TextView orderStateText;
	@ViewInject(name = "stateImg1")
	private TextView stateIcon1;
	@ViewInject(name = "stateImg2")
	private TextView stateIcon2;
	@ViewInject(name = "stateImg3")
	private TextView stateIcon3;
	@ViewInject(name = "stateImg4")
	private TextView stateIcon4;
	/**
	 * These strings are all filled from the order detail response. mutexCode, shareTitle and
	 * shareContent are set only when the response turns sharing on, so the share actions read
	 * whatever the last such response left.
	 */
	private String orderId,isBackOrder,shareTitle,shareContent;
	private String totalPriceValue,refundCode,mutexCode;
	private String orderCode,orderState;
	/**
	 * Selects the binding behaviour: "2" scans to bind, "3" shows and searches bindings, "1" hides
	 * the binding button. It is set by loadOrderDetail and read by onClick and
	 * updateOrderStateView.
	 */
	String auxShowType;
	String snCode;
	/**
	 * Server flag read at the end of updateOrderStateView. "1" shows the pay-now button, and any
	 * other value, including a missing one stored as "", hides it.
	 */
	private String payShowFlag;
	/**
	 * Passed unchanged to the payment type screen as "isOffline".
	 */
	private boolean offlinePayable;
	@ViewInject(name = "ll_haveSn")
	private LinearLayout snLayout;
	@ViewInject(name = "llOilCoupon")
	private LinearLayout oilCouponLayout;
	@ViewInject(name = "ll03")
	private LinearLayout layoutThree;
	@ViewInject(name = "ll02")
	private LinearLayout layoutTwo;
	@ViewInject(name = "daiZhiFuLL")
	private LinearLayout unpaidLayout;
	@ViewInject(name = "tvOrderCode")
	private TextView orderCodeText;
	@ViewInject(name = "tvPlanTakeTime")
	private TextView planTakeTimeText;
	@ViewInject(name = "tv04")
	private TextView deliveryHintText;
	@ViewInject(name = "tvSiteName")
	private TextView siteNameText;
	@ViewInject(name = "tv03")
	private TextView tv03Text;
	@ViewInject(name = "tv02")
	private TextView tv02Text;
	/**
	 * Numeric pay type from the response. Value 4 is treated as offline payment by
	 * updateDeliveryView and updateOrderStateView. It keeps its previous value (0 at first) when
	 * the response has an empty pay type.
	 */
	private int payTypeCode;
	@ViewInject(name = "tvFaHongBao")
	private TextView shareRedPacketText;
	/**
	 * The share guide overlay views. initViews finds them, and showShareGuide and hideShareGuide
	 * animate them.
	 */
	private TextView shareGuideText;
	private RelativeLayout guideLayout,guideBackLayout;
	private MyImageView05 guideImageView;
	private ImageView guideCloseImage;
	/**
	 * Despite its name this is the cancel-order confirmation dialog. It is not cancelable by back
	 * or outside touch, so it closes only through its two buttons or after a successful cancel.
	 */
	private ScaledCenterDialog loadingDialog;
	private Button cancelOrderButton,dismissDialogButton;

	{
		new ReturnGoodDetialsVo();
	}

	/**
	 * Created and registered with ApiConfig.wxAppId in initData, then used by shareToWeChat.
	 */
	private IWXAPI wxApi = null;
	private com.tencent.tauth.Tencent tencentInstance;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_oil_order_detail;
	}

	@Override
	protected void initView() {
		// The layout fixes the refresh view to a computed height, so the params object is needed
		// before the view is measured.
		refreshScrollView = (PullToRefreshScrollView)findViewById(R.id.refresh_scroll_view);
		loadingDialog = new ScaledCenterDialog(this,R.layout.dialog_cancel_oil_order,R.style.ScaledCenterDialogTheme);
		loadingDialog.setCancelable(false);
		cancelOrderButton = (Button)loadingDialog.findViewById(R.id.btn_cancel_order);
		dismissDialogButton = (Button)loadingDialog.findViewById(R.id.btn_dismiss_dialog);
		//设置下拖刷新
		ViewGroup.LayoutParams layoutParam = refreshScrollView.getLayoutParams();
		// A view with no params yet gets MATCH_PARENT params, so the height assignment below has
		// an object to write to.
		if(layoutParam == null) {
			layoutParam = new LinearLayout.LayoutParams(  LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			LogUtils2.logVerbose("-----------------");
		}
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		// Fits the scroll area under a 50dp bar and the status bar. For example, a 1920px display,
		// 150px for the 50dp and a 72px status bar gives 1698px. If getStatusBarHeight fails it
		// returns 0 and only the 50dp is taken off.
		layoutParam.height = wm.getDefaultDisplay().getHeight() - UiUtils.dip2px(this, 50) - getStatusBarHeight();
		LogUtils2.logVerbose("-1"+ "      " + wm.getDefaultDisplay().getHeight() + "   " + UiUtils.dip2px(this, 50));
		refreshScrollView.setLayoutParams(layoutParam);
		//禁用滚动条效果，禁用后效果不显示
		refreshScrollView.setVerticalScrollBarEnabled(false);
		refreshScrollView.setScrollBarStyle(ScrollView.SCROLLBARS_INSIDE_INSET);
		refreshScrollView.setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ScrollView> refreshView) {
				// The pull indicator is released at once. loadOrderDetail shows its own progress
				// dialog while the request runs.
				refreshScrollView.onRefreshComplete();
				Application mApp = (Application)getApplication();
				// The order id is read again from the launching intent, so a refresh always
				// reloads the same order.
				String userId = getIntent().getStringExtra("orderId");
				orderId  = userId;
				loadOrderDetail();
			}
		});
	}

	/**
	 * Cancels the previous toast before showing the next one, so quick messages replace each other
	 * instead of queuing. Each toast lasts 1000 ms.
	 */
	private void showToast(String content) {
		if(toastHelper!=null) {
			toastHelper.cancel();
		}
		toastHelper = ToastUtil.show(this,content,1000);
	}

	@Override
	protected void initData() {
		// The WeChat API must be registered with the app id before shareToWeChat can send
		// requests.
		wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), ApiConfig.wxAppId, true);
		wxApi.registerApp(ApiConfig.wxAppId);
		tencentInstance = com.tencent.tauth.Tencent.createInstance("", getApplicationContext());
		// Loads the share icon into thumbImage at 200x200, with the placeholder shown on load and
		// on error. shareToWeChat later takes its bitmap as the message thumbnail.
		RequestCreator imageRequest = Picasso.with(this)
				.load(ApiConfig.shareIconUrl6);
		imageRequest.resize(200, 200);
		imageRequest.placeholder(R.drawable.ic_share_placeholder);
		imageRequest.error(R.drawable.ic_share_placeholder);
		imageRequest.into(thumbImage);
	}

	@Override
	protected void initListener() {
		// A tap on the QR area opens the full-screen code page for goods type 1 and passes the
		// current snCode. loadOrderDetail turns this area off when the code is marked used.
		qrCodeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(OilOrderDetailActivity.this,ShowErWeiMaActivity.class);
				intent.putExtra("goodsType", 1);
				intent.putExtra("", snCode);
				startActivity(intent);
			}
		});
		// The dialog's confirm button sends the cancel request for the current orderId. The dialog
		// stays open until that request succeeds.
		cancelOrderButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				cancelOrder(orderId);
			}
		});

		dismissDialogButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				loadingDialog.dismiss();
			}
		});
		// These views share the activity's onClick, which dispatches on view id.
		findViewById(R.id.tvToBinding).setOnClickListener(this);
		backButton.setOnClickListener(this);
		shareRedPacketText.setOnClickListener(this);
		closeOrderButton.setOnClickListener(this);
		buyNowButton.setOnClickListener(this);
		contactServiceLayout.setOnClickListener(this);
	}




	//监听商品库存量修改
	public BroadcastReceiver goodsChangeReceiver = new BroadcastReceiver () {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			if(arg1.getAction().equals("OrderDetailaddOReduceGoods")) {
				String goodsId = arg1.getStringExtra("goodsId");
				int goodsNums = arg1.getIntExtra("goodsNums", 0);
				// The default of 2 matches neither branch, so a broadcast without "addOReduce"
				// changes nothing.
				int addOrReduce = arg1.getIntExtra("addOReduce", 2);
				if(addOrReduce == 0) {
					removeGoodsFromCart(goodsId,goodsNums);
				}else if(addOrReduce == 1) {
					onGoodsAdded(goodsId, goodsNums);
				}
			}else if(arg1.getAction().equals("OrderDetailboardUpODownGoods")) {
				String goodsId = arg1.getStringExtra("goodsId");
				int goodsNums = arg1.getIntExtra("goodsNums", 0);
				onGoodsCountChanged(goodsId, goodsNums);
			}
		}
	};
	//购物车商品列表
	LinkedList<ShopCarListHttpResponse04> cartGoodsList = new LinkedList<>();

	private void onGoodsAdded(String goodsId,int goodsNums) {

	}

	/**
	 * Removes entries whose goodsId equals the given id. Only the id is compared.
	 */
	private void removeGoodsFromCart(String goodsId,int goodsNums){
		for(int i = 0;i<cartGoodsList.size();i++){
			if(cartGoodsList.get(i).getGoodsId().equals(goodsId)){
				cartGoodsList.remove(i);
			}else{
				LogUtils2.logVerbose("---------------------这个ID对应的商品：" + cartGoodsList.get(i).getGoodsId() + "");
			}
		}
	}

	/**
	 * Count changes take the same path as an add.
	 */
	private void onGoodsCountChanged(String goodsId,int goodsNums) {
		onGoodsAdded(goodsId, goodsNums);
	}

	@Override
	protected void onStop(){
		super.onStop();
		// Resets the shared flag, so the next onResume of any instance clears cartGoodsList.
		sNeedRefresh = 0;
	}
	/**
	 * Static, so every instance of this screen shares it. onStop always sets it back to 0.
	 */
	public static int sNeedRefresh = 0;
	@Override
	protected void onResume() {
		super.onResume();
		Application mApp = (Application)getApplication();
		String userId = getIntent().getStringExtra("orderId");
		orderId = userId;
		// Reloads on every resume, including the first one after onCreate, so returning from
		// payment, binding or cancel shows fresh state.
		loadOrderDetail();
		if (sNeedRefresh == 0) {
			if (cartGoodsList != null) {
				cartGoodsList.clear();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction("OrderDetailaddOReduceGoods");
		filter.addAction("OrderDetailboardUpODownGoods");
		// initViews runs after super.onCreate because it finds the guide views by id, so the
		// layout must already be inflated.
		initViews();
		registerReceiver(goodsChangeReceiver, filter);
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Pairs with the registerReceiver in onCreate, so the receiver does not outlive the
		// activity.
		unregisterReceiver(goodsChangeReceiver);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			case R.id.tvFaHongBao:
				showSharePopup();
				break;
			case R.id.btnBack:
				finish();
				break;
			case R.id.tvToBinding:
				// Relies on auxShowType having been set by a completed loadOrderDetail. "2" opens
				// the bind-goods page and "3" opens the binding search page, both with the order
				// code. "1" does nothing.
				if (auxShowType.equals("2")) {
					LogUtils2.logVerbose("===============" + orderCode);
					Intent intent1 = new Intent(OilOrderDetailActivity.this,BindingGoodsActivity.class);
					intent1.putExtra("orderCode",orderCode);
					startActivity(intent1);
				}else if (auxShowType.equals("3")) {
					bindingLayout.setVisibility(View.VISIBLE);
					Intent intent = new Intent(OilOrderDetailActivity.this,SearchBindingActivity.class);
					intent.putExtra("orderCode",orderCode);
					startActivity(intent);
				}else if (auxShowType.equals("1")) {

				}
				break;
			case R.id.tvCloseOrder:
				// Opens the confirmation dialog only. The cancel request is sent by the dialog's
				// confirm button.
				showLoadingDialog(orderId);
				break;
			case R.id.tvBuyNow: {
				// The payment screen gets the total price and pay type as strings, plus the order
				// id, order code and offline flag, all from the last loaded response.
				Intent intent = new Intent(OilOrderDetailActivity.this,OilPaymentTypeChooseActivity.class);
				intent.putExtra("TotalPayPrice", ""+totalPriceValue);
				intent.putExtra("orderId", orderId);
				intent.putExtra("payType", ""+payTypeCode);
				intent.putExtra("orderCode",orderCode);
				intent.putExtra("isOffline",offlinePayable);
				intent.putExtra("", "");
				LogUtils2.logVerbose(payTypeCode+ "         -------------------payTypeCode");
				startActivity(intent);
				break;
			}
			case R.id.llLianxikefu:
				// Dials only when a service number is configured. ACTION_DIAL opens the dialer
				// without placing the call.
				if(!ApiConfig.searchKeyword.isEmpty()) {
					startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("" + ApiConfig.searchKeyword)));
				}
				break;
			default:
				break;
		}
	}


	/**
	 * 显示取消订单的确认对话框
	 */
	private void showLoadingDialog(final String orderId){
		loadingDialog.show();
	}
	/**
	 * Delivery "1" shows the stock-up step and, for offline pay type 4, hides the pay-time step.
	 * Any other delivery value hides the stock-up step. Pay-step views are not made visible again
	 * here, so they stay as an earlier call left them.
	 */
	private void updateDeliveryView(String delivery,int payType) {
		if(delivery.equals("1")) {
			//配送
			stockupTimeText.setVisibility(View.VISIBLE);
			layoutThree.setVisibility(View.VISIBLE);
			tv03Text.setVisibility(View.VISIBLE);
			deliveryHintText.setText("");
			if(payType == 4) {
				//线下支付方式
				payTimeText.setVisibility(View.GONE);
				layoutTwo.setVisibility(View.GONE);
				tv02Text.setVisibility(View.GONE);
			}
		}else {
			stockupTimeText.setVisibility(View.GONE);
			layoutThree.setVisibility(View.GONE);
			tv03Text.setVisibility(View.GONE);
			deliveryHintText.setText("");
		}
	}

	/**
	 * Draws the code as a 150dp QR bitmap through QrCodeUtils with a null logo argument. Any
	 * failure is only logged and leaves the previous image in place.
	 */
	private void loadQrCode(String code,int goodsType) {
		if(goodsType == 0) {
			qrHintText.setText("");
		}else if(goodsType == 1) {
			qrHintText.setText("");
		}
		try {
			Bitmap qrCode =  QrCodeUtils.encodeQrWithLogo(OilOrderDetailActivity.this,code,null, UiUtils.dip2px(this, 150));
			if(qrCode != null) {
				qrCodeImage.setImageBitmap(qrCode);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Maps the numeric order state to the status text, the four step icons and the visible
	 * sections. For example, state 2 marks icons 1 and 2 done and 3 and 4 to-do. Values outside 0
	 * to 8 leave these views unchanged. Whatever a case decides for buyNowButton, the payShowFlag
	 * check at the end has the last word.
	 */
	private void updateOrderStateView(int orderState,String auxShowType) {
		switch (orderState) {
			case 0:
				//待付款
				orderStateText.setText("");
				stateIcon1.setBackgroundResource(R.drawable.ic_order_state_done);
				stateIcon2.setBackgroundResource(R.drawable.ic_order_state_todo);
				stateIcon3.setBackgroundResource(R.drawable.ic_order_state_todo);
				stateIcon4.setBackgroundResource(R.drawable.ic_order_state_todo);

				unpaidLayout.setVisibility(View.VISIBLE);
				bindingLayout.setVisibility(View.GONE);
				goodsSectionLayout.setVisibility(View.VISIBLE);
				// Offline pay type 4 offers only closing the order. This visibility is replaced by
				// the payShowFlag check after the switch.
				if( payTypeCode == 4 ) {
					//线下支付方式
					closeOrderButton.setVisibility(View.VISIBLE);
					buyNowButton.setVisibility(View.GONE);
				}else {
					closeOrderButton.setVisibility(View.VISIBLE);
					buyNowButton.setVisibility(View.VISIBLE);
				}
				// Same auxShowType rule as in states 2 and 3. It runs after the GONE above, so
				// types "2" and "3" end up showing the binding row.
				if (auxShowType.equals("2")) {
					//代表扫码做绑定
					bindingLayout.setVisibility(View.VISIBLE);
				}else if (auxShowType.equals("3")) {
					//展示绑定
					bindingLayout.setVisibility(View.VISIBLE);
					bindingHintText.setText("");
				}else if (auxShowType.equals("1")) {
					//隐藏绑定商品按钮
					bindingLayout.setVisibility(View.GONE);
				}
				break;
			case 1:
				//已支付
				orderStateText.setText("");
				stateIcon1.setBackgroundResource(R.drawable.ic_order_state_todo);
				stateIcon2.setBackgroundResource(R.drawable.ic_order_state_todo);
				stateIcon3.setBackgroundResource(R.drawable.ic_order_state_todo);
				stateIcon4.setBackgroundResource(R.drawable.ic_order_state_todo);
				unpaidLayout.setVisibility(View.GONE);
				bindingLayout.setVisibility(View.GONE);
				goodsSectionLayout.setVisibility(View.VISIBLE);
				break;
			case 2:
				//备货
				orderStateText.setText("");
				stateIcon1.setBackgroundResource(R.drawable.ic_order_state_done);
				stateIcon2.setBackgroundResource(R.drawable.ic_order_state_done);
				stateIcon3.setBackgroundResource(R.drawable.ic_order_state_todo);
				stateIcon4.setBackgroundResource(R.drawable.ic_order_state_todo);

				unpaidLayout.setVisibility(View.GONE);
				if (auxShowType.equals("2")) {
					//代表扫码做绑定
					bindingLayout.setVisibility(View.VISIBLE);
				}else if (auxShowType.equals("3")) {
					//展示绑定
					bindingLayout.setVisibility(View.VISIBLE);
					bindingHintText.setText("");
				}else if (auxShowType.equals("1")) {
					//隐藏绑定商品按钮
					bindingLayout.setVisibility(View.GONE);
				}
				goodsSectionLayout.setVisibility(View.VISIBLE);
				break;
			case 3:
				//配送中
				orderStateText.setText("");
				stateIcon1.setBackgroundResource(R.drawable.ic_order_state_done);
				stateIcon2.setBackgroundResource(R.drawable.ic_order_state_done);
				stateIcon3.setBackgroundResource(R.drawable.ic_order_state_done);
				stateIcon4.setBackgroundResource(R.drawable.ic_order_state_todo);

				unpaidLayout.setVisibility(View.GONE);
				bindingLayout.setVisibility(View.GONE);
				goodsSectionLayout.setVisibility(View.VISIBLE);
				if (auxShowType.equals("2")) {
					//代表扫码做绑定
					bindingLayout.setVisibility(View.VISIBLE);
				}else if (auxShowType.equals("3")) {
					//展示绑定
					bindingLayout.setVisibility(View.VISIBLE);
					bindingHintText.setText("");
				}else if (auxShowType.equals("1")) {
					//隐藏绑定商品按钮
					bindingLayout.setVisibility(View.GONE);
				}
				break;
			case 4:
				//配送完成
				orderStateText.setText("");
				stateIcon1.setBackgroundResource(R.drawable.ic_order_state_done);
				stateIcon2.setBackgroundResource(R.drawable.ic_order_state_done);
				stateIcon3.setBackgroundResource(R.drawable.ic_order_state_done);
				stateIcon4.setBackgroundResource(R.drawable.ic_order_state_done);

				unpaidLayout.setVisibility(View.GONE);
				bindingLayout.setVisibility(View.GONE);
				goodsSectionLayout.setVisibility(View.GONE);
				break;
			case 5:
				//关闭
				orderStateText.setText("");
				stateIcon1.setBackgroundResource(R.drawable.ic_order_state_done);
				stateIcon2.setBackgroundResource(R.drawable.ic_order_state_done);
				stateIcon3.setBackgroundResource(R.drawable.ic_order_state_done);
				stateIcon4.setBackgroundResource(R.drawable.ic_order_state_done);

				goodsSectionLayout.setVisibility(View.GONE);

				bindingLayout.setVisibility(View.GONE);

				if(refundCode.length()>0) {
					unpaidLayout.setVisibility(View.GONE);
				}else {
					unpaidLayout.setVisibility(View.GONE);
				}
				break;


			case 6:
				//退款
				orderStateText.setText("");
				stateIcon1.setBackgroundResource(R.drawable.ic_order_state_done);
				stateIcon2.setBackgroundResource(R.drawable.ic_order_state_done);
				stateIcon3.setBackgroundResource(R.drawable.ic_order_state_done);
				stateIcon4.setBackgroundResource(R.drawable.ic_order_state_done);

				goodsSectionLayout.setVisibility(View.GONE);
				LogUtils2.logVerbose(refundCode+ "  =================");

				bindingLayout.setVisibility(View.GONE);

				// Refund state reads refundCode and isBackOrder, which loadOrderDetail sets before
				// calling this method.
				if(refundCode.length()>0) {
					unpaidLayout.setVisibility(View.GONE);
				}else {
					if(isBackOrder.equals("1")) {
					}
					unpaidLayout.setVisibility(View.GONE);
				}
				break;
			case 7:
				orderStateText.setText("");
				stateIcon1.setBackgroundResource(R.drawable.ic_order_state_todo);
				stateIcon2.setBackgroundResource(R.drawable.ic_order_state_todo);
				stateIcon3.setBackgroundResource(R.drawable.ic_order_state_todo);
				stateIcon4.setBackgroundResource(R.drawable.ic_order_state_todo);

				goodsSectionLayout.setVisibility(View.GONE);
				unpaidLayout.setVisibility(View.GONE);
				bindingLayout.setVisibility(View.GONE);
				break;

			case 8:
				orderStateText.setText("");
				stateIcon1.setBackgroundResource(R.drawable.ic_order_state_todo);
				stateIcon2.setBackgroundResource(R.drawable.ic_order_state_todo);
				stateIcon3.setBackgroundResource(R.drawable.ic_order_state_todo);
				stateIcon4.setBackgroundResource(R.drawable.ic_order_state_todo);

				goodsSectionLayout.setVisibility(View.GONE);
				unpaidLayout.setVisibility(View.GONE);
				bindingLayout.setVisibility(View.GONE);

				break;

		}
		// Runs after every state case, so the server flag overrides the case choices. For example,
		// state 0 with offline pay type 4 hides pay-now, but payShowFlag "1" shows it again.
		if(payShowFlag.equals("1")) {
			//显示立即支付
			buyNowButton.setVisibility(View.VISIBLE);
		}else {
			//不显示立即支付
			buyNowButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills the pay method title and text for the known codes -1, 0 to 4, 6 and 31. Any other
	 * code, such as 5, keeps the text from the previous load.
	 */
	private void updatePayMethodText(int payType) {
		switch (payType) {
			case -1:
				payTypeTitle.setText("未选择支付方式");
				payMethodText.setText("");
				break;
			case 0:
				payTypeTitle.setText("");
				payMethodText.setText("中国银行支付");
				break;
			case 1:
				payTypeTitle.setText("");
				payMethodText.setText("");
				break;
			case 2:
				payTypeTitle.setText("");
				payMethodText.setText("");
				break;

			case 3:
				payTypeTitle.setText("");
				payMethodText.setText("");
				break;
			case 4:
				payTypeTitle.setText("");
				payMethodText.setText("");
				break;
			case 6:
				payTypeTitle.setText("");
				payMethodText.setText("");
				break;
			case 31:
				payTypeTitle.setText("");
				payMethodText.setText("");
				break;
		}
	}

	/**
	 * Wires the share guide overlay. Tapping its text opens the share popup, and the close image
	 * runs the exit animation.
	 */
	private void initViews() {
		guideLayout = (RelativeLayout)findViewById(R.id.relativeLayout1);
		guideBackLayout = (RelativeLayout)findViewById(R.id.rl);
		guideCloseImage = (ImageView)findViewById(R.id.guide_close_image);
		shareGuideText = (TextView)findViewById(R.id.tv);
		TextView viewLeyout = (TextView) findViewById(R.id.gift_coupon_message);
		TextView imageLeyout = (TextView)findViewById(R.id.tvImageGuide);
		guideImageView = (MyImageView05)findViewById(R.id.myImageView1);

		shareGuideText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showSharePopup();
			}
		});


		guideCloseImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				hideShareGuide();
			}
		});

		// This empty listener makes the image clickable, so taps on it are consumed instead of
		// reaching the views behind the overlay.
		guideImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});
	}



	/**
	 * 0代表展示动画 1代表动画展示结束
	 */
	private int guideState = -1;

	/**
	 * Sizes the guide to 400x370dp centered in its parent, shows the dimmed back layer and plays
	 * the enter animation.
	 */
	private void showShareGuide() {

		int x = 400;
		int y = 370;

		final int width = dpToPx(this, x);
		final int height = dpToPx(this, y);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		guideLayout.setLayoutParams(params);
		guideBackLayout.setVisibility(View.VISIBLE);

		final Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.share_guide_in);
		guideLayout.startAnimation(animation);
		// 设置最后一帧可用
		animation.setFillAfter(true);

		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
				guideLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
			}
		});
	}

	/**
	 * Plays the exit animation, then shrinks the guide to a fifth of 200x185dp and flies it down
	 * and right. At the end it hides the back layer and shows the red-packet button, so the guide
	 * appears to fly into that button.
	 */
	private void hideShareGuide() {
		int x = 200;
		int y= 185;

		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.share_guide_out);
		guideLayout.startAnimation(animation);

		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				shareGuideText.setVisibility(View.GONE);


				WindowManager wm = OilOrderDetailActivity.this.getWindowManager();
				int width = wm.getDefaultDisplay().getWidth();
				int height = wm.getDefaultDisplay().getHeight();

				// For example, at density 2 the guide becomes 400/5 = 80px by 370/5 = 74px. On a
				// 1080x1920 screen X = (1080-80)/2+80 = 580 and Y = (1920-74)/2+74 = 997, which
				// takes the centred box to the lower right.
				final int width01 = dpToPx(OilOrderDetailActivity.this, x)/5;
				final int height01 = dpToPx(OilOrderDetailActivity.this, y)/5;
				int X = (width - width01) / 2 + width01;
				int Y = (height - height01) / 2 + height01;

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width01, height01);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				guideLayout.setLayoutParams(params);

				// Both moves share the 1000 ms duration. The horizontal one is linear and the
				// vertical one accelerates, so the path curves downward. With shareInterpolator
				// false, each keeps its own interpolator.
				AnimationSet animationSet = new AnimationSet(false);
				TranslateAnimation translateAnimation1 = new TranslateAnimation(
						0, X, 0, 0);
				translateAnimation1.setInterpolator(new LinearInterpolator());
				TranslateAnimation translateAnimation2 = new TranslateAnimation(
						0, 0, 0, Y);
				translateAnimation2
						.setInterpolator(new AccelerateInterpolator());
				animationSet.addAnimation(translateAnimation2);
				animationSet.addAnimation(translateAnimation1);
				animationSet.setDuration(1000);
				animationSet.setFillAfter(true);

				guideLayout.startAnimation(animationSet);
				animationSet.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {

						guideBackLayout.setVisibility(View.INVISIBLE);

						shareRedPacketText.setVisibility(View.VISIBLE);
						// From here on loadOrderDetail shows the red-packet button instead of
						// hiding it.
						guideState = 1;
					}
				});
			}
		});

	}

	private OptionsPopup pop;

	/**
	 * Builds a new popup on every call, anchored to the bottom centre of the refresh view. Its
	 * buttons report back through popupClickListener.
	 */
	private void showSharePopup() {
		pop = new OptionsPopup(OilOrderDetailActivity.this, popupClickListener);
		// 显示窗口
		pop.showAtLocation(
				(View) OilOrderDetailActivity.this.findViewById(R.id.refresh_scroll_view),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
	}

	// 为弹出窗口实现监听类
	private View.OnClickListener popupClickListener = new View.OnClickListener() {

		// The popup is dismissed first. Rows one and two share to WeChat chat and timeline, row
		// three to QQ and row four by SMS.
		@Override
		public void onClick(View v) {

			pop.dismiss();

			switch (v.getId()) {

				case R.id.layout_line_one:
					shareToWeChat(0);
					break;
				case R.id.layout_line_two:
					shareToWeChat(1);
					break;
				case R.id.layout_line_three:
					shareToQq();
					break;
				case R.id.layout_line_four:
					sendSms();
					break;
			}
		}
	};

	/**
	 * Shares a link card to QQ. The target link is ApiConfig.wxAuthUrl with its "zzMutexCodezz"
	 * token replaced by the current mutexCode, so it needs a mutexCode from a response with
	 * sharing on.
	 */
	private void shareToQq() {
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", shareTitle);
		params.putString("summary", shareContent);
		String targetUrl = ApiConfig.wxAuthUrl.replace(
				"zzMutexCodezz", mutexCode);
		params.putString("targetUrl", targetUrl);
		params.putString("imageUrl",
				ApiConfig.shareIconUrl2);
		params.putString("appName", "");
		tencentInstance.shareToQQ(this, params, null);
	}

	/**
	 * Opens the SMS composer with no recipient and a body built from shareContent. The user picks
	 * the recipient and sends it.
	 */
	private void sendSms() {
		String smsBody = "" + shareContent
				+ "";
		Uri smsToUri = Uri.parse("smsto:");
		Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		intent.putExtra("sms_body", smsBody);
		startActivityForResult(intent, 1002);
	}

	/**
	 * Flag 0 sends to a WeChat chat with title and description. Any other flag posts to the
	 * timeline, where shareContent becomes the title. If WeChat is not installed, only a toast is
	 * shown.
	 */
	private void shareToWeChat(int flag) {
		boolean isWxInstalled = isAppInstalled(OilOrderDetailActivity.this,
				"com.tencent.mm");
		if (!isWxInstalled) {
			Toast.makeText(OilOrderDetailActivity.this, "", Toast.LENGTH_SHORT)
					.show();
		} else {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = ApiConfig.wxAuthUrl.replace(
					"zzMutexCodezz", mutexCode);
			// Stores the mutex code in ApiConfig.pendingPhone before sending the request.
			ApiConfig.pendingPhone = mutexCode;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			if (flag == 0) {
				msg.title = shareTitle;
				msg.description = shareContent;
			} else {
				msg.title = shareContent;
			}
			// The thumbnail is the bitmap Picasso put into thumbImage, so that view must hold a
			// BitmapDrawable at this point.
			Bitmap moShareBitmap = ((BitmapDrawable) thumbImage.getDrawable())
					.getBitmap();
			msg.setThumbImage(moShareBitmap);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = "love_share_tag";
			req.message = msg;
			req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession
					: SendMessageToWX.Req.WXSceneTimeline;
			wxApi.sendReq(req);
		}
	}

	@ViewInject(name = "testImg")
	private ImageView thumbImage;

	/**
	 * Converts dp to pixels and rounds to the nearest pixel by adding 0.5 before truncating. For
	 * example, 185dp at density 1.5 gives 277.5 + 0.5 = 278.
	 */
	public static int dpToPx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Scans every installed package and compares names without regard to case. The result is true
	 * on the first match.
	 */
	private boolean isAppInstalled(Context context, String packagename) {
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo packageInfo = packages.get(i);
			if (packageInfo.packageName.equalsIgnoreCase(packagename))
				return true;
		}
		return false;
	}

	/**
	 * Posts the order id and site id to the cancel endpoint. On code "0000" it toasts, closes the
	 * confirmation dialog and reloads the order, so the screen shows the closed state. On any
	 * other code or a network error the dialog stays open for a retry.
	 */
	private void cancelOrder(final String orderId) {

		JSONObject json = new JSONObject();
		try {
			json.put("orderId", orderId);
			json.put("siteId", ApiConfig.clientType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtils2.logVerbose(json.toString() + "   ----");
		JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST,
				ApiConfig.cancelUrl(), json,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						LogUtils2.logVerbose(response.toString() + "        -----");
						OnlyMegAndCodeHttpResponse jsonResponse = JsonUtils
								.fromJson(response.toString(),
										OnlyMegAndCodeHttpResponse.class);
						String status = jsonResponse.getCode();

						// Only "0000" counts as success. The response's getCode must be non-null
						// for this comparison.
						if (status.equals("0000")) {
							showToast("");
							if (loadingDialog != null) {
								loadingDialog.dismiss();
							}
							loadOrderDetail();
						} else {
							showToast("");
						}
					}
				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				showToast(getResources().getString(R.string.net_err));
				LogUtils2.logVerbose(error.getMessage() + "   --------error");
			}
		}) {
			// Both requests in this class send and accept JSON through these same headers.
			@Override
			public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type", "application/json; charset=UTF-8");
				return headers;
			}
		};
		Application.getInstance().getRequestQueue().add(jsonRequest);

	}

	/**
	 * Shows a progress dialog and hides the goods section, then posts the order id with signing
	 * fields. Code "0000" fills every view, "2186" toasts and logs the user out, and any other
	 * code toasts the server message. dismissDialog runs on every response and on network errors.
	 */
	public void loadOrderDetail() {
		showDialog();
		goodsSectionLayout.setVisibility(View.GONE);
		JSONObject json = new JSONObject();
		try {
			json.put("orderId", orderId);
			json.put("siteId", ApiConfig.clientType);
			SharedPreferences preferences = getSharedPreferences(
					"user_info",
					Context.MODE_PRIVATE);
			// App type 0 sends fixed anonymous signing values. Otherwise the channel, user id and
			// stored "uuid" are sent, with signUuid computed by ApiConfig.hashSign from the user
			// id, stored preferences and channel.
			if(((Application)getApplication()).getAppType() == 0){
				json.put("signMemberId", "0");
				json.put("signPhone", "");
				json.put("signUuid", "");
				json.put("tokenUuid", "");


			}else{
				json.put("signMemberId", ((Application) getApplication()).getChannel());
				json.put("signPhone",((Application) getApplication()).getAppUserId());
				json.put("signUuid", ApiConfig.hashSign(((Application) getApplication())
						.getAppUserId(), preferences.getString("", ""), preferences.getString("uuid", ""), ((Application)getApplication()).getChannel()+""));
				json.put("tokenUuid",preferences.getString("uuid",""));

			}
		} catch (JSONException e) {
			LogUtils2.logVerbose(e.getMessage() + "   ----json err");
			e.printStackTrace();
		}
		LogUtils2.logVerbose(json.toString() + "   ===");
		JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST,
				ApiConfig.queryOrderDetailUrl(), json,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						LogUtils2.logVerbose(response.toString() + "        -----");
						OrderDetailHttpResponse jsonResponse = JsonUtils
								.fromJson(response.toString(),
										OrderDetailHttpResponse.class);
						String status = jsonResponse.getCode();
						dismissDialog();
						if (status.equals("0000")) {
							//order exit
							payShowFlag = jsonResponse.getData().getIsShowPay() == null ? "" : jsonResponse.getData().getIsShowPay();
							goodsSectionLayout.setVisibility(View.VISIBLE);
							OrderDetailHttpResponse01 data = jsonResponse.getData();
							//----------是否显示分享的标志-----------
							String isShowShare = data.getIsShowShare();
							// When the share flag is absent, the red-packet button keeps its
							// earlier visibility.
							if (isShowShare != null) {
								if (isShowShare.equals("1")) {
									// 显示分享红包
									// ---------Mutex Code-------
									mutexCode = data.getMutexCode();
									shareTitle = data.getShowShareTitle();
									shareContent = data.getShowShareContent();
									// The preference keyed by order code defaults to "0", meaning
									// the guide has not been shown for this order. Writing "1"
									// right after showing it makes later loads skip the guide.
									if (PrefsStore.getStringOrDefault(""
											+ data
											.getOrderCode(), "0").equals(
											"0")) {
										// 需要显示指引
										guideState = 0;
										shareRedPacketText.setVisibility(View.GONE);
										showShareGuide();
										PrefsStore.putString("" + data
												.getOrderCode(), "1");
									} else {
										// A guide that is still on screen keeps the button hidden.
										// hideShareGuide shows the button when its animation ends.
										if (guideState == 0) {
											shareRedPacketText.setVisibility(View.GONE);
										} else {
											shareRedPacketText.setVisibility(View.VISIBLE);

										}
									}

								} else
									shareRedPacketText.setVisibility(View.GONE);

							}
							//----------是否显示线下支付-----------
							offlinePayable = data.isOfflinePayAble();
							//----------收货人收货姓名-----------
							receiverNameText.setText(data.getTakerName());
							//----------收货人快递公司-----------
							shipNameText.setText(data.getShipName());
							//----------收货人手机号码-----------
							String phoneNumber = data.getTakerTel();
							String phoneNum = phoneNumber;
							// Numbers of 11 or more characters are grouped 3-4-4. For example,
							// "12345678901" becomes "123 4567 8901", and anything after the
							// eleventh character is dropped. Shorter values are shown as they are.
							if (phoneNumber != null && phoneNumber.length() >= 11)
								phoneNum = phoneNumber.substring(0,3) +" "+ phoneNumber.substring(3,7) +" "+ phoneNumber.substring(7,11);
							phoneText.setText(phoneNum);
							//----------配送方式-----------
							deliveryText.setText(data.getIsDelivery());
							//----------期望收货时间------------
							planTakeTimeText.setText(data.getPlanTakeTime());
							//----------订单状态-----------
							orderState = data.getOrderState();
							// The order state must be a numeric string. updateOrderStateView and
							// the goods adapter both take this value.
							int orderStateValue = Integer.parseInt(orderState);

							//----------二维码名称-----------
							String snTitle = data.getSnCode();
							auxShowType = data.getAuxShowType();


							// ------------Load sn------
							if (snTitle.length() > 0) {
								qrCodeLayout.setVisibility(View.VISIBLE);
								snLayout.setVisibility(View.VISIBLE);
								snCodeText.setText(data.getSnCode());
								snCode = data.getSnCode();
								String pinStatus = data.getIsPincode();
								if( pinStatus != null){
									if(pinStatus.equals("1")){
										snCodeText.setVisibility(View.GONE);
										usedStateText.setVisibility(View.VISIBLE);
										qrCodeLayout.setClickable(false);
										qrCodeLayout.setVisibility(View.GONE);
									}else if(pinStatus.equals("0")){
										snCodeText.setVisibility(View.VISIBLE);
										usedStateText.setVisibility(View.GONE);
										qrCodeLayout.setClickable(true);
									}
								}
								// The QR bitmap is drawn even when the QR area was just hidden.
								loadQrCode(snCode,1);
							} else {
								qrCodeLayout.setVisibility(View.GONE);
								snLayout.setVisibility(View.GONE);

							}
							if (data.getRemarks().length() == 0) {
								remarkText.setVisibility(View.GONE);
							} else {
								remarkText.setVisibility(View.VISIBLE);
								remarkText.setText(""+data.getRemarks());
							}
							String site_people = data.getCompanyName();
							// The company name is appended only when it is neither empty nor the
							// literal text "null". For example, shop "A" and company "B" show as
							// "A-B".
							if(!TextUtils.isEmpty(site_people) && !"null".equals(site_people)){
								siteNameText.setText(data.getShopName() + "-" + site_people);

							}else{
								siteNameText.setText(data.getShopName());
							}
							String createTime = data.getCreateTime();
							SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss");
							SimpleDateFormat simpleDateFormat01 = new SimpleDateFormat(
									"MM-dd\nHH:mm:ss");
							SimpleDateFormat simpleDateFormat02 = new SimpleDateFormat(
									"");
							//----------订单日期时间步骤-----------
							String payTime = data.getPayTime();
							String updateTime = data.getStockupTime();
							String deliveryTime = data.getFinishTime();
							// The create time is parsed as yyyy-MM-dd HH:mm:ss and shown as
							// month-day over a second time line. All four steps share one try
							// block, so the first parse failure skips the remaining steps and
							// leaves their old text.
							try {
								Date date = simpleDateFormat.parse(createTime);
								LogUtils2.logVerbose(simpleDateFormat01.format(date));
								createTimeText.setText(simpleDateFormat01
										.format(date));
								payTimeText.setText(simpleDateFormat01.format(simpleDateFormat02.parse(payTime)));
								stockupTimeText.setText(simpleDateFormat01.format(simpleDateFormat02.parse(updateTime)));
								finishTimeText.setText(simpleDateFormat01.format(simpleDateFormat02.parse(deliveryTime)));
							} catch (Exception e) {
								LogUtils2.logVerbose(e.getMessage() + "   ---------------------------");
							}
							// These fields must be set before updateOrderStateView runs, because
							// states 5 and 6 read refundCode and isBackOrder.
							orderCode = data.getOrderCode();
							refundCode = data.getRefundCode();
							isBackOrder = data.getIsBackOrder();

							boolean isBackOrder02 = Integer.parseInt(isBackOrder) ==1? true :false;
							System.out.println(orderCode + "" + refundCode);
							orderCodeText.setText(data.getOrderCode());

							orderTimeText.setText(data.getCreateTime());
							String isDeliveryValue = data.getDeliverWay();
							//----------支付方式-----------
							String paywayString = data.getPayType();

							// An empty pay type skips the pay method and delivery updates, and
							// payTypeCode keeps its previous value.
							if(paywayString.length()>0) {
								payTypeCode = Integer.parseInt(data.getPayType());
								updatePayMethodText(payTypeCode);
								updateDeliveryView(isDeliveryValue, payTypeCode);

							}
							// Runs after payTypeCode and payShowFlag are set, because state 0 and
							// the final pay-now check read them.
							updateOrderStateView(orderStateValue,auxShowType);
							//----------订单总金额----------
							orderTotalText.setText("" + data.getTotalPrice());
							//----------商品总金额----------
							goodsTotalText.setText(""+ data.getOriginPrice());
							//----------商品实际支付总金额----------
							actualPayText.setText(""+ data.getActPayMoney());
							BigDecimal actualPayValue = new BigDecimal(
									data.getOriginPrice());
							//----------油劵支付----------
							String oilCouponValue = data.getOilCouponPayMoney();
							// The coupon row is hidden only when the value is exactly "0". A value
							// such as "0.00" would still show it.
							if (oilCouponValue.equals("0")) {
								oilCouponLayout.setVisibility(View.GONE);
							} else {
								oilCouponLayout.setVisibility(View.VISIBLE);
								oilCouponText.setText(oilCouponValue+ "");
							}
							//----------优惠券金额----------
							discountText.setText("" + data.getDisCountAmount());
							//----------订单总金额----------
							totalPriceValue = data.getTotalPrice();
							// Each load replaces the goods list and builds a new adapter, which
							// also gets the order state.
							goodsList = data.getGoodsList();


							goodsAdapter = new GoodsOrderDetailAdapter(
									OilOrderDetailActivity.this, goodsList,orderStateValue);
							goodsListView.setAdapter(goodsAdapter);

							// Returns to the top and makes the content visible once the data is in
							// place.
							contentScrollView.scrollTo(0, 0);
							contentScrollView.setVisibility(View.VISIBLE);
							// The pay button is orange while it can be tapped and grey when the
							// bargain holds it back.
							if(data.getBargainFlag().equals("0")) {
								buyNowButton.setBackgroundColor(Color.parseColor("#ff4e00"));
								buyNowButton.setClickable(true);

							}else {
								// While a bargain holds payment back, the server's bargain message
								// replaces both the paid amount and the goods total.
								actualPayText.setText(data.getBargainMsg());
								goodsTotalText.setText(data.getBargainMsg());
								buyNowButton.setBackgroundColor(Color.parseColor("#B7B7B7"));
								buyNowButton.setClickable(false);

							}
						} else if (status.equals("2186")) {
							showToast(jsonResponse.getMsg());
							CacheUtils.logoutToLogin(OilOrderDetailActivity.this,(Application)getApplication());
						} else {
							//order not exit
							showToast(jsonResponse.getMsg());
						}
					}
				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtils2.logVerbose(error.getMessage() + "   --------error");
				showToast(getResources().getString(R.string.net_err));
				dismissDialog();
			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type", "application/json; charset=UTF-8");
				return headers;
			}
		};
		Application.getInstance().getRequestQueue().add(jsonRequest);

	}

	/**
	 * Reads the internal status_bar_height resource id by reflection on
	 * com.android.internal.R$dimen, then converts that id to pixels through the app's resources.
	 * Any failure is logged and gives 0.
	 */
	private int getStatusBarHeight() {
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int x = 0;
		int statusBarHeight = 0;
		try {
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return statusBarHeight;
	}

	/**
	 * Goods lines of the last loaded order, handed to GoodsOrderDetailAdapter.
	 */
	private LinkedList<OrderDetailHttpResponse02> goodsList;
}
