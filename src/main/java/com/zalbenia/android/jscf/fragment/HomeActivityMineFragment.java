/*
 * Builds the account tab. It inflates a single header layout that holds a profile card, order
 * shortcuts, a server-driven menu grid, a drone-work banner and a two-column recommended-goods
 * list, all inside a pull-to-refresh scroll view. onCreateView binds the views and starts the
 * first recommendation request, and onActivityCreated wires the shared click handler. onResume
 * reloads member data, personal info and banner data and queues the 3-second banner timer, which
 * onPause removes. Each network call posts a JSON body through the application's Volley queue, and
 * its callback fills views and fields such as qrContent, payPwdFlag and serviceTip that later taps
 * read. Most navigation taps pass through a go* method that builds a JoinPoint for a static
 * around* wrapper, which drops repeat taps within 500 ms and sends users with appType 0 to the
 * login screen.
 */
package com.zalbenia.android.jscf.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalbenia.android.jscf.adapter.DeliveryPagerAdapter;
import com.zalbenia.android.jscf.adapter.RecommendGoodAdapter;
import com.zalbenia.android.jscf.activity.AddressManageActivity;
import com.zalbenia.android.jscf.activity.AllMyOrderActivity;
import com.zalbenia.android.jscf.activity.AnchorageLocationActivity;
import com.zalbenia.android.jscf.activity.CalendarActivity;
import com.zalbenia.android.jscf.activity.CustomerFeedbackActivity;
import com.zalbenia.android.jscf.activity.DaVActivity;
import com.zalbenia.android.jscf.activity.ExpressDeliveryAssistantActivity;
import com.zalbenia.android.jscf.activity.GetTicketActivity;
import com.zalbenia.android.jscf.activity.GiftListActivity;
import com.zalbenia.android.jscf.activity.GoodShopListActivity;
import com.zalbenia.android.jscf.activity.GoodsDetailActivity;
import com.zalbenia.android.jscf.activity.JiFenShopActivity;
import com.zalbenia.android.jscf.activity.LoginActivity;
import com.zalbenia.android.jscf.activity.MessageCenterActivity;
import com.zalbenia.android.jscf.activity.MyGoodsCollectionActivity;
import com.zalbenia.android.jscf.activity.MyRedbagActivity;
import com.zalbenia.android.jscf.activity.OtherStaticWebViewActivity;
import com.zalbenia.android.jscf.activity.PersonalInfoActivity;
import com.zalbenia.android.jscf.activity.ReChargeBarActivity;
import com.zalbenia.android.jscf.activity.RechargeActivity;
import com.zalbenia.android.jscf.activity.ReturnGoodsActivity;
import com.zalbenia.android.jscf.activity.SetActivity;
import com.zalbenia.android.jscf.activity.ShowMineErWeiMaActivity;
import com.zalbenia.android.jscf.activity.UserCenterWebViewActivity;
import com.zalbenia.android.jscf.activity.WDActivity;
import com.zalbenia.android.jscf.activity.YaoChuanYouLiActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.aspect.AspectBinding;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.db.DbManager;
import com.zalbenia.android.jscf.db.MySqliteHelper;
import com.zalbenia.android.jscf.dialog.PermissionDialog;
import com.zalbenia.android.jscf.response.MineDataBean;
import com.zalbenia.android.jscf.response.OrderItemBean;
import com.zalbenia.android.jscf.response.PersonInfoDetialVo;
import com.zalbenia.android.jscf.response.PersonInfoVo;
import com.zalbenia.android.jscf.response.recommend.RecommendGood;
import com.zalbenia.android.jscf.response.recommend.RecommendGoodBean;
import com.zalbenia.android.jscf.response.uav.UavWorkInfo;
import com.zalbenia.android.jscf.utils.CacheUtils;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.CircleImageView;
import com.zalbenia.android.jscf.view.HighLightTextView;
import com.zalbenia.android.jscf.view.MyGridView;
import com.zalbenia.android.jscf.view.OrderItemView;
import com.zalbenia.android.jscf.view.ToastUtil;
import com.lkl.http.util.ToastUtils;
import com.netease.demo.live.R;
import com.umeng.analytics.MobclickAgent;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the OnClickListener for every view passed to setClickListeners. The login button, the
 * lucky-draw block, the menu grid rows and the pager have their own anonymous listeners and never
 * reach onClick.
 */
public class HomeActivityMineFragment extends Fragment implements OnClickListener {
	private View rootView;
	
	private PullToRefreshScrollView refreshScrollView;
	
	private AlertDialog contactDialog;// 联系客服
	
	private MyGridView menuGrid;// 快速入口+我的订单+其它
	private DeliveryPagerAdapter bannerAdapter;// 无人机图片适配器
	
	private ImageView bigVBadge; // 大V标识
	private RecyclerView recommendList;// 推荐列表
	private RecommendGoodAdapter recommendAdapter;// 推荐列表
	
	/**
	 * Holds the data part of the last successful member reply. Only bindMineData writes it,
	 * replacing it on each success.
	 */
	private MineDataBean.Mine mineData; // 用户中心数据
	
	/**
	 * Next recommendation page to request. It starts at 1 and advances by one only when a page
	 * returns a non-empty list. Pull-to-refresh and reloadRecommendGoods reset it to 1.
	 */
	private int currentPage = 1; // 当前页数
	/**
	 * When false, the next successful recommendation reply replaces the list; when true, the reply
	 * is appended. Load-more sets it to true, and only a refresh or reloadRecommendGoods sets it
	 * back to false.
	 */
	private boolean isLoadingMore = false; // 是否在加载更多
	
	/**
	 * This same list object is handed to RecommendGoodAdapter. It is therefore changed in place
	 * (clear, addAll, setHasMark) and followed by a notify call; it is never reassigned.
	 */
	List<RecommendGood> recommendGoods = new ArrayList<RecommendGood>();// 数据
	
	/**
	 * Banner items, replaced by each successful drone-work reply that has items. Its size sets the
	 * dot count, the modulo in onPageSelected and whether the auto-scroll keeps re-queuing itself.
	 */
	private List<UavWorkInfo.DataBean.UavWorkListBean> uavWorkList = new ArrayList<>();
	
	private PermissionDialog permissionDialog;
	
	private ToastUtil loadingToast;
	/**
	 * Unread-message count as text from the member data. It is shown on the badge and passed to
	 * the message center as an extra; it stays null until member data arrives.
	 */
	String msgNums;// 消息数
	
	private ViewPager bannerPager;// 无人机工作图片
	private LinearLayout bannerContainer;// 无人机轮播区域
	private LinearLayout bannerIndicator;// 轮播指示点
	
	private RelativeLayout personalInfoLayout;// 个人信息布局
	private RelativeLayout userCenterLayout;// 用户中心布局
	private ImageView vipBadgeImage;// VIP标志
	private CircleImageView avatarView;// 头像
	private View loginPromptView;// 登录按钮下的提示文字
	private TextView phoneText;// 注册手机号码
	private TextView nameText;// 用户名
	private TextView cardTypeText;// 会员等级
	private TextView memberExclusiveText;// 会员尊享
	private ImageView settingsIcon;
	private LinearLayout messageCenterLayout;// 消息中心
	private TextView msgBadgeText;// 消息数目
	private ImageView qrCodeIcon;
	private LinearLayout rechargeLayout;// 充值
	private TextView balanceText;// 余额
	private LinearLayout jiFenShopEntry;//积分商城
	private TextView scoreText;// 积分
	private LinearLayout couponLayout;// 我的红包
	private TextView couponCountText;// 券数量
	private TextView loginButton;// 登录按钮
	private LinearLayout exchangeOrderLayout;// 兑换订单
	private OrderItemView waitPayItem;// 等待付款
	private OrderItemView waitReceiveItem;// 等待提货
	private OrderItemView waitSignItem;//等待签收
	private OrderItemView waitReviewItem;//等待评价
	private OrderItemView returnGoodsItem;//退换售后
	private OrderItemView logisticsItem;//物流信息
	private OrderItemView helpItem;//帮助中心
	private OrderItemView feedbackItem;//意见反馈
	private OrderItemView serviceItem;//联系客服
	private FrameLayout jiFenShopLayout;// 积分商城
	private FrameLayout yaoChuanLayout;//摇船有礼
	private LinearLayout calendarLayout;// 日历
	private LinearLayout luckyDrawLayout;// 幸运抽奖
	private TextView luckyDrawDetailBtn;  //幸运抽奖板块按钮
	private HighLightTextView luckyDrawTip;  //幸运抽奖文字
	
	private MenuAdapter menuAdapter;
	private Activity activity;
	private Application app;
	private List<OrderItemBean> orderItems = new ArrayList<OrderItemBean>();// 快速入口数据
	private List<MineDataBean.Mine.MenuBean> menuList = new ArrayList<>(); // 其它菜单
	/**
	 * Raw text of the last personal-info reply. It is set for any reply code, and openPersonalInfo
	 * only checks that it is non-empty.
	 */
	private String personInfoJson;// 个人信息
	SharedPreferences userPrefs;// 缓存文件
	/**
	 * JSON text holding regPhone, shipName and headPic. It is built only from a "0000"
	 * personal-info reply, and both the QR screen and the personal-info screen refuse to open
	 * while it is empty.
	 */
	private String qrContent;// 二维码
	/**
	 * Copied from the member data's hasPaypwd and passed as the string extra isPwdSet to the
	 * recharge and settings screens. It stays "0" until member data has loaded.
	 */
	private String payPwdFlag = "0";// 是否设置了支付密码
	/**
	 * Set only while the lucky-draw block is shown. The block's click listener returns early while
	 * it is false, so the gift list opens only when the detail button is visible.
	 */
	private boolean showLuckyDrawDetail;  //幸运抽奖按钮可否显示
	/**
	 * Body text for the contact dialog. A successful member reply replaces it with csPhoneRemarks,
	 * and requestMineData replaces it with ApiConfig.defaultServiceTip when the user is logged
	 * out.
	 */
	private String serviceTip = "工作日:上午9:00-下午21:00\n非工作日:上午9:00-下午18:00\n\n为保证服务更加高效，请您在工作时间内联系客服";
	/**消息处理，切换图*/
	private Handler handler = new Handler();
	/**
	 * Last selected pager position, kept unreduced so it can exceed the item count. onPageSelected
	 * uses it to switch the previous dot off, and a new banner list resets it to 0.
	 */
	private int bannerIndex = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The application, host activity and user_info preferences are captured first.
		// initMenuData builds Intents with activity, and requestMineData later reads st and uuid
		// from userPrefs.
		app = Application.getInstance();
		activity = getActivity();
		userPrefs = activity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		// bindViews must run before initMenuData, because initMenuData attaches its adapter to
		// menuGrid, which bindViews looks up.
		bindViews();
		initMenuData();
		return rootView;
	}
	/**
	 * Sends the analytics event caseHome04 with member id, ship name and station id; the phone is
	 * added only when it is non-empty. Menu grid rows call it, and so do most open* helpers, each
	 * before it navigates.
	 */
	private void reportMineEvent(){
		Map<String, String> paramMap = new HashMap<>();
		paramMap.put("memberId", ""    + app.getMemberId());
		paramMap.put("ShipName",Application.getInstance().getShipName());
		paramMap.put("stationId",Application.getInstance().getStationId());
		String phone =  Application.getInstance().getPhone();
		if(!TextUtils.isEmpty(phone))
		paramMap.put("phone",phone);
		MobclickAgent.onEvent(getActivity(),"caseHome04", paramMap);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The shared click handler is attached here, after onCreateView has returned the view.
		// onCreateView itself wires only the login button, the lucky-draw block and the pager.
		initClickListeners();
	}
	
	private void bindViews() {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// Inflated without a parent, this header becomes the whole fragment view. Every lookup
		// below, and the one in initRefreshView, searches inside it.
		View headView = inflater.inflate(R.layout.mine_ui_v3_head_layout, null);
		rootView = headView;
		bannerPager = headView.findViewById(R.id.home_fragment_view_page);
		bannerContainer = headView.findViewById(R.id.home_fragment_view_banner);
		bannerIndicator = headView.findViewById(R.id.home_fragment_view_banner_indicator);
		
		menuGrid = headView.findViewById(R.id.gridView3);
		
		personalInfoLayout = headView.findViewById(R.id.mine_user_layout);
		userCenterLayout = headView.findViewById(R.id.mine_user_life_center_layout);
		vipBadgeImage = headView.findViewById(R.id.ll_vip);
		avatarView = headView.findViewById(R.id.photo);
		bigVBadge = headView.findViewById(R.id.dav_icon);
		loginPromptView = headView.findViewById(R.id.tv_mine_phone_login);
		phoneText = headView.findViewById(R.id.tv_mine_phone);
		nameText = headView.findViewById(R.id.tv_mine_name);
		cardTypeText = headView.findViewById(R.id.tv_card_type);
		memberExclusiveText = headView.findViewById(R.id.tv_memberExclusive);
		TextView memberNoText = headView.findViewById(R.id.tv_memberNo);
		settingsIcon = headView.findViewById(R.id.top_left_img);
		messageCenterLayout = headView.findViewById(R.id.sao_themr_lay);
		msgBadgeText = headView.findViewById(R.id.textVIew4);
		qrCodeIcon = headView.findViewById(R.id.img_scan_scan);
		rechargeLayout = headView.findViewById(R.id.ll_charge);
		balanceText = headView.findViewById(R.id.tv_chargemny);
		jiFenShopEntry = headView.findViewById(R.id.jf_shop);
		scoreText = headView.findViewById(R.id.jf_score_small);
		couponLayout = headView.findViewById(R.id.mine_arrow_team);
		couponCountText = headView.findViewById(R.id.ticket_small);
		loginButton = headView.findViewById(R.id.tv_mine_bt_login);
		// Login taps bypass onClick and the around* login gate. goLogin applies its own 500 ms
		// repeat check instead.
		loginButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						goLogin();
					}
				});
		exchangeOrderLayout = headView.findViewById(R.id.mine_arrow_dingdan);
		waitPayItem = headView.findViewById(R.id.mine_dingdan_zf_top);
		waitReceiveItem = headView.findViewById(R.id.mine_dingdan_dth_top);
		waitSignItem = headView.findViewById(R.id.mine_dingdan_tqr_top);
		waitReviewItem = headView.findViewById(R.id.mine_pjsh_top);
		returnGoodsItem = headView.findViewById(R.id.mine_dingdan_th_top);
		logisticsItem = headView.findViewById(R.id.mine_dingdan_wl_top);
		helpItem = headView.findViewById(R.id.mine_help_top);
		feedbackItem = headView.findViewById(R.id.mine_user_feedback_lay);
		serviceItem = headView.findViewById(R.id.mine_lxkf_lay);
		recommendList = headView.findViewById(R.id.GoodsForChoice);
		jiFenShopLayout = headView.findViewById(R.id.jf_shop1);
		yaoChuanLayout = headView.findViewById(R.id.yaochuanyouli_layout);
		calendarLayout = headView.findViewById(R.id.TBK);
		luckyDrawLayout = headView.findViewById(R.id.lucky_draw_layout);
		luckyDrawDetailBtn = headView.findViewById(R.id.lucky_draw_detail_text);
		luckyDrawLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!showLuckyDrawDetail)  //按钮不可见时不跳转
				   return;
				startActivity(new Intent(getActivity(), GiftListActivity.class));
			}
		});
		luckyDrawTip = headView.findViewById(R.id.lucky_draw_tip_text);
		// Both helpers use views found above (rootView for the scroll view, recommendList for the
		// grid), so they must run after the lookups.
		initRefreshView();
		setupRecommendList();
		// Pager positions can grow past the item count, so both dot indices are reduced modulo the
		// list size. Example with 3 items moving from position 2 to 3: dot 2 is disabled, dot 3 %
		// 3 = 0 is enabled, and bannerIndex becomes 3.
		bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				bannerIndicator.getChildAt(bannerIndex % uavWorkList.size()).setEnabled(false);
				bannerIndicator.getChildAt(position % uavWorkList.size()).setEnabled(true);
				bannerIndex = position;
			}
			@Override
			public void onPageScrolled(int state, float positionOffset, int positionOffsetPixels) {}
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
		
	}
	
	/**
	 * 推荐商品列表：两列瀑布流
	 */
	private void setupRecommendList() {
		// Layout manager that reports it cannot scroll vertically. The recommendation grid then
		// leaves vertical scrolling to the enclosing pull-to-refresh scroll view.
		class het_staggeredGridLayoutManager extends StaggeredGridLayoutManager {

			public het_staggeredGridLayoutManager(int spanCount, int orientation) {
				super(spanCount, orientation);
			}

			@Override
			public boolean canScrollVertically() {
				return false;
			}
		}

		StaggeredGridLayoutManager manager = new het_staggeredGridLayoutManager(
				2, StaggeredGridLayoutManager.VERTICAL);

		// With no item animator, single-row updates such as notifyItemChanged in onResume redraw
		// in place without an animation.
		recommendList.setItemAnimator(null);
		recommendList.setLayoutManager(manager);
		recommendAdapter = new RecommendGoodAdapter(recommendGoods);
		// Every item gets 15 px below it. Adapter positions 0 and 1 form the top row and get no
		// top gap; all later positions get 15 px on top. Span 0 items get 15 px on the right and
		// span 1 items 15 px on the left, so the columns sit 30 px apart. Example: position 4 in
		// span 1 gets top 15, bottom 15 and left 15.
		RecyclerView.ItemDecoration divider = new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view,
					RecyclerView parent, RecyclerView.State state) {
				int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
				int position = parent.getChildAdapterPosition(view);
				outRect.bottom = 15;
				if (position == 0 || position == 1) {
					outRect.top = 0;
				} else {
					outRect.top = 15;
				}
				if (spanIndex % 2 == 0) {
					outRect.right = 15;
				} else {
					outRect.left = 15;
				}

			}
		};
		recommendList.addItemDecoration(divider);
		recommendList.setAdapter(recommendAdapter);
	}
	
	/**
	 * Shared by the avatar tap (1000 ms window) and goLogin (500 ms window), so an accepted tap on
	 * one can suppress a quick tap on the other.
	 */
	private long lastClickTime = 0;

	@Override
	public void onClick(View v) {
		// Only views registered through setClickListeners arrive here. An id with no case does
		// nothing.
		switch (v.getId()) {
		case R.id.jf_shop1:// 积分商城
		case R.id.jf_shop:
			goJiFenShopActivity();
			break;
		case R.id.mine_user_layout:// 头像的点击跳转
			//快速点击判断
			long currentTimeMillis = System.currentTimeMillis();
			// Avatar taps within 1000 ms of the last accepted one are dropped here, before the
			// around wrapper applies its own 500 ms check.
			if (currentTimeMillis - lastClickTime < 1000) {
				return;
			}
			lastClickTime = currentTimeMillis;
			goPersonalInfo();
			break;
			
		case R.id.img_scan_scan:// 显示二维码
			goErWeiMa();
			break;

		case R.id.top_left_img:
			goSetting();
			break;
		
		case R.id.ll_charge:// 我的充值
			goRecharge();
			break;
			//日历计算器
		case R.id.TBK:
			goCalendarActivity();
			break;
		case R.id.yaochuanyouli_layout:
			goYaoChuanYouLi();
			break;
		case R.id.mine_dingdan_dth_top:// 待提货
			// goToOrder takes a local index that openAllMyOrders turns into the orderType extra;
			// index 1 here becomes 3.
			goToOrder(1);
			break;
		 case R.id.mine_dingdan_zf_top:// 待支付
			 goToOrder(0);
			 break;
		case R.id.mine_dingdan_tqr_top:// 待签收
			goToOrder(2);
			break;
		case R.id.mine_pjsh_top:// 商品评价
			goToOrder(3);
			break;
		case R.id.mine_dingdan_th_top:// 退货售后
			goReturnGood();
			break;
		case R.id.mine_help_top:// 帮助中心
			goHelp();
			break;
		case R.id.mine_user_feedback_lay:// 用户反馈
			goFeedBack();
			break;
		case R.id.mine_lxkf_lay:// 联系客服
			showContactDialog();
			break;
		case R.id.mine_arrow_dingdan:// 兑换订单
			goToOrder(5);
			break;
		case R.id.mine_arrow_team:// 我的券
			goMyCoupon();
			break;
		case R.id.mine_user_life_center_layout:
			goUserCenter();
			break;
		case R.id.sao_themr_lay:// 跳转消息中心
			// The message center opens without the login gate and without the repeat check, so
			// msgNums may still be null when it is passed.
			Intent intent = new Intent(activity, MessageCenterActivity.class);
			intent.putExtra("msgNums", msgNums);
			startActivity(intent);
			break;
		}
	}
	
	/*
	 * 下拉刷新与加载更多
	 */
	private void initRefreshView() {
		refreshScrollView = (PullToRefreshScrollView) rootView
				.findViewById(R.id.mygout_scrollview);
		refreshScrollView.setVerticalScrollBarEnabled(false);
		refreshScrollView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
		
		refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					
					/** 下拉刷新 */
					@Override
					public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
						// The refresh spinner is closed at once. The three requests below finish
						// later and update the page on their own.
						refreshScrollView.onRefreshComplete();
						LogUtils2.DebugLog.logVerbose("刷新列表");
						// 下拉刷新列表
						currentPage = 1;
						// With isLoadingMore false and the page reset to 1, the next
						// recommendation reply replaces the list instead of appending to it.
						isLoadingMore = false;
						requestMineData();
						requestRecommendGoods(currentPage);
						//每次刷新都把无人机的运作信息刷新一下
						requestUavWorkInfo(app.getShipName());
					}
				});
		
		refreshScrollView
				.setStateListener(new PullToRefreshBase.StateListener() {
					/** 加载更多 */
					@Override
					public void onLoadMore() {
						LogUtils2.DebugLog.logVerbose("滑到底部了");
						// Load-more asks for currentPage, which the last non-empty reply already
						// advanced, and the reply is appended.
						isLoadingMore = true;
						requestRecommendGoods(currentPage);
					}
				});
	}
	
	private void initClickListeners() {
		// setClickListeners skips any null view, so a view missing from the layout does not stop
		// the rest from being wired.
		setClickListeners(personalInfoLayout, settingsIcon, messageCenterLayout, qrCodeIcon,
				couponLayout, jiFenShopEntry, rechargeLayout, exchangeOrderLayout,
				waitPayItem, waitReceiveItem, waitSignItem, waitReviewItem,
				returnGoodsItem, logisticsItem, helpItem, feedbackItem,
				serviceItem, jiFenShopLayout, yaoChuanLayout, calendarLayout, userCenterLayout);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		LogUtils2.DebugLog.logVerbose("onResumeMine");
		dataStore =DbManager.getInstance(getActivity());
		
		// Both requests return early when appType is 0, so a logged-out resume sends neither.
		requestMineData();
		requestPersonInfo();

		// Applies the collection state that GoodsDetailActivity last recorded in its static
		// fields. Only the item whose id matches and whose mark differs is updated and redrawn.
		// Example: if goods A shows unmarked and collectionState is now marked, only A's row
		// changes.
		for (int i = 0; i < recommendGoods.size(); i++) {
			if(recommendGoods.get(i).getGoodsId().equals(GoodsDetailActivity.collectionGoodsId)&&
					recommendGoods.get(i).getHasMark()!=GoodsDetailActivity.collectionState){
				recommendGoods.get(i).setHasMark(GoodsDetailActivity.collectionState);
				recommendAdapter.notifyItemChanged(i);
			}
		}

		// Logged-out users get placeholder values in place of whatever the last member reply left
		// on screen.
		if(app.getAppType() == 0){
			showLoggedOutState();
		}
		//开启轮播
		handler.postDelayed(bannerAutoScroll,3000);
		// The banner timer was queued just above. The reply to this request decides whether there
		// are at least two items for the timer to rotate.
		requestUavWorkInfo(app.getShipName());
	}
	@Override
	public void onPause() {
		// Removing the timer here pairs with onResume queuing it, so the banner does not advance
		// while the fragment is paused.
		super.onPause();
		//关闭轮播
		handler.removeCallbacks(bannerAutoScroll);
	}
	
	/*
	 * 上面 快速入口 + 我的订单 的适配器
	 */
	class MenuAdapter extends BaseAdapter{
		/**
		 * Holds the fragment's menuList object itself. bindMineData's clear and addAll, followed
		 * by notifyDataSetChanged, therefore change what the grid shows.
		 */
		List<MineDataBean.Mine.MenuBean> menus;
		
		public MenuAdapter(List<MineDataBean.Mine.MenuBean> beans) {
			menus = beans;
		}

		@Override
		public int getCount() {
			return menus.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId return fixed values; getView reads entries straight from menus
			// by position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		/**
		 * Holder field reused across calls. Each getView call sets it, either to a new holder or
		 * to the tag of the recycled row.
		 */
		ViewHolder currentHolder;
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated only when the grid offers no view to recycle. Its holder is stored
			// as the tag, so later binds skip findViewById.
			if(convertView == null){
				currentHolder = new ViewHolder();
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_layout,null);
				currentHolder.itemView = (OrderItemView) convertView.findViewById(R.id.menu_order_item);
				convertView.setTag(currentHolder);
			}else{
				currentHolder = (ViewHolder) convertView.getTag();
			}
			final MineDataBean.Mine.MenuBean menu = menus.get(position);
			currentHolder.itemView.loadImage(getActivity(),menu.getIcon());
			currentHolder.itemView.setText(menu.getBannerTip());
			// Each bind replaces the row's listener, so a recycled row always acts on the entry it
			// now shows. Menu taps report the analytics event and then dispatch on the entry's
			// code.
			currentHolder.itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					reportMineEvent();
					handleMenuClick(menu);
				}
			});
			return convertView;
		}
		class ViewHolder{
			OrderItemView itemView;
		}
	}
	
	/**
	 * Maps the server's appOpenId string to a destination; an unknown code does nothing. Code "18"
	 * goes through the gated recharge path, and "31" opens WDActivity with startType 2. For code
	 * "20", one fixed phone number opens the ticket screen, and any other user goes through the
	 * camera permission check before the scanner opens.
	 */
	private void handleMenuClick(MineDataBean.Mine.MenuBean bean){
		LogUtils2.DebugLog.logVerbose("appOpenId:" + bean.getAppOpenId());
		switch (bean.getAppOpenId()){
			case "14": openActivity(ReChargeBarActivity.class); break;
			case "35": openActivity(GoodShopListActivity.class);break;
			case "16": openActivity(GetTicketActivity.class);break;
			case "18": goRecharge(); break;
			case "19": openActivity(ExpressDeliveryAssistantActivity.class); break;
			case "20":
				if ("13000000000".equals(Application.getInstance().getPhone())) {
					openActivity(GetTicketActivity.class);
				} else {
					checkCameraPermission();
				}
				break;
			case "21": openActivity(DaVActivity.class);break;
			case "22": openActivity(MyGoodsCollectionActivity.class);break;
			case "31":
				Intent slintent = new Intent(getActivity(), WDActivity.class);
				slintent.putExtra("startType", 2);
				startActivity(slintent);
				break;
			case "30": openActivity(AddressManageActivity.class);break;
			case "32": openActivity(AnchorageLocationActivity.class);break;
			default: ;
		}
	}

	private void goErWeiMa(){
		// Each go* method packs this fragment and its static join-point descriptor into a
		// JoinPoint. It then passes that JoinPoint, with the AspectBinding instance, to the
		// matching around* wrapper. The descriptor must already have been set by initPointcuts.
		JoinPoint joinPoint = Factory.makeJP(goErWeiMaPoint, this, this);
		aroundOpenErWeiMa(this, joinPoint, AspectBinding.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}
	
	private void goFeedBack(){
		JoinPoint joinPoint = Factory.makeJP(goFeedBackPoint, this, this);
		aroundOpenFeedback(this, joinPoint, AspectBinding.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}
	
	private void goMyCoupon(){
		JoinPoint joinPoint = Factory.makeJP(goMyCouponPoint, this, this);
		aroundOpenMyCoupon(this, joinPoint, AspectBinding.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}
	
	private void goPersonalInfo(){
		JoinPoint joinPoint = Factory.makeJP(goPersonalInfoPoint, this, this);
		aroundOpenPersonalInfo(this, joinPoint, AspectBinding.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}
	
	private void goHelp(){
		JoinPoint joinPoint = Factory.makeJP(goHelpPoint, this, this);
		aroundOpenHelp(this, joinPoint, AspectBinding.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}
	
	private void goToOrder(int orderType){
		// The order type is boxed into the join point's arguments and also passed directly. The
		// wrapper forwards the direct int to openAllMyOrders.
		JoinPoint joinPoint = Factory.makeJP(goToOrderPoint, this, this, Conversions.intObject(orderType));
		aroundGoToOrder(this, orderType, joinPoint, AspectBinding.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}
	
	private void goRecharge(){
		JoinPoint joinPoint = Factory.makeJP(goRechargePoint, this, this);
		aroundOpenRecharge(this, joinPoint, AspectBinding.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}
	
	private void goReturnGood(){
		JoinPoint joinPoint = Factory.makeJP(goReturnGoodPoint, this, this);
		aroundOpenReturnGoods(this, joinPoint, AspectBinding.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}
	
	private void goSetting(){
		JoinPoint joinPoint = Factory.makeJP(goSettingPoint, this, this);
		aroundOpenSetting(this, joinPoint, AspectBinding.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}
	
	private void goJiFenShopActivity(){
		JoinPoint joinPoint = Factory.makeJP(goJiFenShopActivityPoint, this, this);
		aroundOpenJiFenShop(this, joinPoint, AspectBinding.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}

	private void goCalendarActivity(){
		JoinPoint joinPoint = Factory.makeJP(goCalendarActivityPoint, this, this);
		aroundOpenCalendar(this, joinPoint, AspectBinding.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}
	
	private void goUserCenter(){
		JoinPoint joinPoint = Factory.makeJP(goUserCenterPoint, this, this);
		aroundOpenUserCenter(this, joinPoint, AspectBinding.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}
	
	private void goYaoChuanYouLi(){
		JoinPoint joinPoint = Factory.makeJP(goYaoChuanYouLiPoint, this, this);
		aroundOpenYaoChuanYouLi(this, joinPoint, AspectBinding.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}
	
	/**
	 * Runs the action only when at least 500 ms have passed since the timestamp kept through
	 * AspectBinding, and records the current time before doing anything else. Example: after an
	 * accepted tap at 1000 ms, a tap at 1300 ms is dropped (300 < 500) and one at 1600 ms runs. A
	 * non-zero appType reaches the open* helper, while appType 0 makes the host activity open
	 * LoginActivity. The method always returns null.
	 */
	private static final Object aroundOpenFeedback(HomeActivityMineFragment target, JoinPoint joinPoint,AspectBinding joinPoint1,org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
		if(System.currentTimeMillis() - AspectBinding.getTimestamp(joinPoint1) >= 500){
			AspectBinding.setTimestamp(joinPoint1,System.currentTimeMillis());
			Activity activity = null;
			// getThis is this fragment, as passed to Factory.makeJP, so the activity comes from
			// getActivity. When the fragment is detached this is null, and the login screen is not
			// started.
			Object obj = proceedingJoinPoint.getThis();
			if(obj instanceof Fragment)
				activity = ((Fragment)obj).getActivity();
			else if(obj instanceof Activity)
				activity = (Activity) obj;
			if (Application.getInstance().getAppType() != 0) {
				openFeedback(target,proceedingJoinPoint);
			} else {
				if (activity != null) {
					activity.startActivity(new Intent(activity, LoginActivity.class));
				}
			}
		}
		return null;
	}
	/**
	 * Reports the analytics event, then opens the feedback screen.
	 */
	private static final void openFeedback(HomeActivityMineFragment target, JoinPoint joinPoint){
		target.reportMineEvent();
		target.openActivity(CustomerFeedbackActivity.class);
	}
	/**
	 * Uses the same 500 ms throttle and login gate as the feedback wrapper before the QR helper
	 * runs.
	 */
	private static final Object aroundOpenErWeiMa(HomeActivityMineFragment target, JoinPoint joinPoint,AspectBinding joinPoint1,org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
		if(System.currentTimeMillis() - AspectBinding.getTimestamp(joinPoint1) >= 500){
			AspectBinding.setTimestamp(joinPoint1,System.currentTimeMillis());
			Activity activity = null;
			Object obj = proceedingJoinPoint.getThis();
			if(obj instanceof Fragment)
				activity = ((Fragment)obj).getActivity();
			else if(obj instanceof Activity)
				activity = (Activity) obj;
			if (Application.getInstance().getAppType() != 0) {
				openErWeiMa(target,proceedingJoinPoint);
			} else {
				if (activity != null) {
					activity.startActivity(new Intent(activity, LoginActivity.class));
				}
			}
		}
		return null;
	}
	private static final void openErWeiMa(HomeActivityMineFragment target, JoinPoint joinPoint){
		// Nothing opens until a successful personal-info reply has filled qrContent; that payload
		// is passed as the strErWeiMa extra.
		if (!TextUtils.isEmpty(target.qrContent)) {
			Intent intent = new Intent(target.getActivity(),
					ShowMineErWeiMaActivity.class);
			intent.putExtra("strErWeiMa", target.qrContent);
			target.startActivity(intent);
		}
	}
	/**
	 * Uses the same throttle and login gate, then reports the event and opens the red-bag screen.
	 */
	private static final Object aroundOpenMyCoupon(HomeActivityMineFragment target, JoinPoint joinPoint,AspectBinding joinPoint1,org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
		if(System.currentTimeMillis() - AspectBinding.getTimestamp(joinPoint1) >= 500){
			AspectBinding.setTimestamp(joinPoint1,System.currentTimeMillis());
			Activity activity = null;
			Object obj = proceedingJoinPoint.getThis();
			if(obj instanceof Fragment)
				activity = ((Fragment)obj).getActivity();
			else if(obj instanceof Activity)
				activity = (Activity) obj;
			if (Application.getInstance().getAppType() != 0) {
				openMyCoupon(target,proceedingJoinPoint);
			} else {
				if (activity != null) {
					activity.startActivity(new Intent(activity, LoginActivity.class));
				}
			}
		}
		return null;
	}
	private static final void openMyCoupon(HomeActivityMineFragment target, JoinPoint joinPoint){
		target.reportMineEvent();
		target.openActivity(MyRedbagActivity.class);
	}
	/**
	 * Uses the same throttle and login gate. The avatar path has already passed onClick's 1000 ms
	 * check before it gets here.
	 */
	private static final Object aroundOpenPersonalInfo(HomeActivityMineFragment target, JoinPoint joinPoint,AspectBinding joinPoint1,org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
		if(System.currentTimeMillis() - AspectBinding.getTimestamp(joinPoint1) >= 500){
			AspectBinding.setTimestamp(joinPoint1,System.currentTimeMillis());
			Activity activity = null;
			Object obj = proceedingJoinPoint.getThis();
			if(obj instanceof Fragment)
				activity = ((Fragment)obj).getActivity();
			else if(obj instanceof Activity)
				activity = (Activity) obj;
			if (Application.getInstance().getAppType() != 0) {
				openPersonalInfo(target,proceedingJoinPoint);
			} else {
				if (activity != null) {
					activity.startActivity(new Intent(activity, LoginActivity.class));
				}
			}
		}
		return null;
	}
	private static final void openPersonalInfo(HomeActivityMineFragment target, JoinPoint joinPoint){
		// Both the raw reply and qrContent must be non-empty. A failed or non-"0000" reply leaves
		// qrContent empty, so a toast appears instead.
		if (!TextUtils.isEmpty(target.personInfoJson) && !TextUtils.isEmpty(target.qrContent)) {
			target.startActivity(new Intent(target.activity, PersonalInfoActivity.class));
		} else {
			target.showToast("获取个人信息失败");
		}
	}
	/**
	 * Turns the local order index into the orderType extra: 0→0, 1→3, 2→12, 3→4 and 5→5. Any other
	 * index adds no extra, and AllMyOrderActivity opens without it.
	 */
	private static final void openAllMyOrders(HomeActivityMineFragment target, int orderType,JoinPoint joinPoint){
		target.reportMineEvent();
		Intent intent = new Intent(target.activity, AllMyOrderActivity.class);
		switch (orderType) {
			case 0: // 待支付
				intent.putExtra("orderType", 0);
				break;
			case 1: // 待提货
				intent.putExtra("orderType", 3);
				break;
			case 2: // 待签收
				intent.putExtra("orderType", 12);
				break;
			case 3: // 待评价
				intent.putExtra("orderType", 4);
				break;
			case 5:
				intent.putExtra("orderType", 5);
				break;
		}
		target.startActivity(intent);
	}
	
	/**
	 * Uses the same throttle and login gate, and carries orderType through to openAllMyOrders
	 * unchanged.
	 */
	private static final Object aroundGoToOrder(HomeActivityMineFragment target, int orderType,JoinPoint joinPoint,AspectBinding joinPoint1,org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
		if(System.currentTimeMillis() - AspectBinding.getTimestamp(joinPoint1) >= 500){
			AspectBinding.setTimestamp(joinPoint1,System.currentTimeMillis());
			Activity activity = null;
			Object obj = proceedingJoinPoint.getThis();
			if(obj instanceof Fragment)
				activity = ((Fragment)obj).getActivity();
			else if(obj instanceof Activity)
				activity = (Activity) obj;
			if (Application.getInstance().getAppType() != 0) {
				openAllMyOrders(target,orderType,proceedingJoinPoint);
			} else {
				if (activity != null) {
					activity.startActivity(new Intent(activity, LoginActivity.class));
				}
			}
		}
		return null;
	}
	private static final void openHelp(HomeActivityMineFragment target,JoinPoint joinPoint) {
		target.reportMineEvent();
		Intent helpIntent = new Intent(target.activity, OtherStaticWebViewActivity.class);
		// The help center is a page bundled in the app's assets, loaded through the static web
		// view screen.
		helpIntent.putExtra("staticUrl", "file:///android_asset/changjianghui/help-center.html");
		target.startActivity(helpIntent);
	}
	
	/**
	 * Uses the same throttle and login gate before the help page opens.
	 */
	private static final Object aroundOpenHelp(HomeActivityMineFragment target, JoinPoint joinPoint,AspectBinding joinPoint1,org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
		if(System.currentTimeMillis() - AspectBinding.getTimestamp(joinPoint1) >= 500){
			AspectBinding.setTimestamp(joinPoint1,System.currentTimeMillis());
			Activity activity = null;
			Object obj = proceedingJoinPoint.getThis();
			if(obj instanceof Fragment)
				activity = ((Fragment)obj).getActivity();
			else if(obj instanceof Activity)
				activity = (Activity) obj;
			if (Application.getInstance().getAppType() != 0) {
				openHelp(target,proceedingJoinPoint);
			} else {
				if (activity != null) {
					activity.startActivity(new Intent(activity, LoginActivity.class));
				}
			}
		}
		return null;
	}
	private static final void openRecharge(HomeActivityMineFragment target,JoinPoint joinPoint) {
		target.reportMineEvent();
		Intent rechargeIntent = new Intent(target.activity, RechargeActivity.class);
		// The recharge screen receives the pay-password flag as loaded from member data, or "0"
		// before that load.
		rechargeIntent.putExtra("isPwdSet", target.payPwdFlag);
		target.startActivity(rechargeIntent);
	}
	/**
	 * Uses the same throttle and login gate. Menu code "18" also arrives here through goRecharge.
	 */
	private static final Object aroundOpenRecharge(HomeActivityMineFragment target, JoinPoint joinPoint,AspectBinding joinPoint1,org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
		if(System.currentTimeMillis() - AspectBinding.getTimestamp(joinPoint1) >= 500){
			AspectBinding.setTimestamp(joinPoint1,System.currentTimeMillis());
			Activity activity = null;
			Object obj = proceedingJoinPoint.getThis();
			if(obj instanceof Fragment)
				activity = ((Fragment)obj).getActivity();
			else if(obj instanceof Activity)
				activity = (Activity) obj;
			if (Application.getInstance().getAppType() != 0) {
				openRecharge(target,proceedingJoinPoint);
			} else {
				if (activity != null) {
					activity.startActivity(new Intent(activity, LoginActivity.class));
				}
			}
		}
		return null;
	}
	private static final void openReturnGoods(HomeActivityMineFragment target,JoinPoint joinPoint) {
		target.reportMineEvent();
		target.openActivity(ReturnGoodsActivity.class);
	}
	/**
	 * Uses the same throttle and login gate, then reports the event and opens the return-goods
	 * screen.
	 */
	private static final Object aroundOpenReturnGoods(HomeActivityMineFragment target, JoinPoint joinPoint,AspectBinding joinPoint1,org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
		if(System.currentTimeMillis() - AspectBinding.getTimestamp(joinPoint1) >= 500){
			AspectBinding.setTimestamp(joinPoint1,System.currentTimeMillis());
			Activity activity = null;
			Object obj = proceedingJoinPoint.getThis();
			if(obj instanceof Fragment)
				activity = ((Fragment)obj).getActivity();
			else if(obj instanceof Activity)
				activity = (Activity) obj;
			if (Application.getInstance().getAppType() != 0) {
				openReturnGoods(target,proceedingJoinPoint);
			} else {
				if (activity != null) {
					activity.startActivity(new Intent(activity, LoginActivity.class));
				}
			}
		}
		return null;
	}
	private static final void openCalendar(HomeActivityMineFragment target,JoinPoint joinPoint) {
		// Unlike most open* helpers, this one sends no analytics event before navigating.
		target.openActivity(CalendarActivity.class);
	}
	/**
	 * Uses the same throttle and login gate for the calendar entry.
	 */
	private static final Object aroundOpenCalendar(HomeActivityMineFragment target, JoinPoint joinPoint,AspectBinding joinPoint1,org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
		if(System.currentTimeMillis() - AspectBinding.getTimestamp(joinPoint1) >= 500){
			AspectBinding.setTimestamp(joinPoint1,System.currentTimeMillis());
			Activity activity = null;
			Object obj = proceedingJoinPoint.getThis();
			if(obj instanceof Fragment)
				activity = ((Fragment)obj).getActivity();
			else if(obj instanceof Activity)
				activity = (Activity) obj;
			if (Application.getInstance().getAppType() != 0) {
				openCalendar(target,proceedingJoinPoint);
			} else {
				if (activity != null) {
					activity.startActivity(new Intent(activity, LoginActivity.class));
				}
			}
		}
		return null;
	}
	private static final void openJiFenShop(HomeActivityMineFragment target,JoinPoint joinPoint) {
		target.openActivity(JiFenShopActivity.class);
	}
	/**
	 * Uses the same throttle and login gate; two layouts, jf_shop and jf_shop1, both lead here.
	 */
	private static final Object aroundOpenJiFenShop(HomeActivityMineFragment target, JoinPoint joinPoint,AspectBinding joinPoint1,org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
		if(System.currentTimeMillis() - AspectBinding.getTimestamp(joinPoint1) >= 500){
			AspectBinding.setTimestamp(joinPoint1,System.currentTimeMillis());
			Activity activity = null;
			Object obj = proceedingJoinPoint.getThis();
			if(obj instanceof Fragment)
				activity = ((Fragment)obj).getActivity();
			else if(obj instanceof Activity)
				activity = (Activity) obj;
			if (Application.getInstance().getAppType() != 0) {
				openJiFenShop(target,proceedingJoinPoint);
			} else {
				if (activity != null) {
					activity.startActivity(new Intent(activity, LoginActivity.class));
				}
			}
		}
		return null;
	}
	private static final void openYaoChuanYouLi(HomeActivityMineFragment target,JoinPoint joinPoint) {
		target.openActivity(YaoChuanYouLiActivity.class);
	}
	/**
	 * Uses the same throttle and login gate for the yaochuanyouli layout.
	 */
	private static final Object aroundOpenYaoChuanYouLi(HomeActivityMineFragment target, JoinPoint joinPoint,AspectBinding joinPoint1,org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
		if(System.currentTimeMillis() - AspectBinding.getTimestamp(joinPoint1) >= 500){
			AspectBinding.setTimestamp(joinPoint1,System.currentTimeMillis());
			Activity activity = null;
			Object obj = proceedingJoinPoint.getThis();
			if(obj instanceof Fragment)
				activity = ((Fragment)obj).getActivity();
			else if(obj instanceof Activity)
				activity = (Activity) obj;
			if (Application.getInstance().getAppType() != 0) {
				openYaoChuanYouLi(target,proceedingJoinPoint);
			} else {
				if (activity != null) {
					activity.startActivity(new Intent(activity, LoginActivity.class));
				}
			}
		}
		return null;
	}
	private static final void openUserCenter(HomeActivityMineFragment target,JoinPoint joinPoint) {
		target.reportMineEvent();
		target.openActivity(UserCenterWebViewActivity.class);
	}
	/**
	 * Uses the same throttle and login gate, then reports the event and opens the user-center web
	 * view.
	 */
	private static final Object aroundOpenUserCenter(HomeActivityMineFragment target, JoinPoint joinPoint,AspectBinding joinPoint1,org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
		if(System.currentTimeMillis() - AspectBinding.getTimestamp(joinPoint1) >= 500){
			AspectBinding.setTimestamp(joinPoint1,System.currentTimeMillis());
			Activity activity = null;
			Object obj = proceedingJoinPoint.getThis();
			if(obj instanceof Fragment)
				activity = ((Fragment)obj).getActivity();
			else if(obj instanceof Activity)
				activity = (Activity) obj;
			if (Application.getInstance().getAppType() != 0) {
				openUserCenter(target,proceedingJoinPoint);
			} else {
				if (activity != null) {
					activity.startActivity(new Intent(activity, LoginActivity.class));
				}
			}
		}
		return null;
	}
	private static final void openSetting(HomeActivityMineFragment target,JoinPoint joinPoint) {
		target.reportMineEvent();
		Intent setIntent = new Intent(target.activity, SetActivity.class);
		// Settings receives the same isPwdSet flag as the recharge screen.
		setIntent.putExtra("isPwdSet", target.payPwdFlag);
		target.startActivity(setIntent);
	}
	/**
	 * Uses the same throttle and login gate for the top-left settings icon.
	 */
	private static final Object aroundOpenSetting(HomeActivityMineFragment target, JoinPoint joinPoint,AspectBinding joinPoint1,org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
		if(System.currentTimeMillis() - AspectBinding.getTimestamp(joinPoint1) >= 500){
			AspectBinding.setTimestamp(joinPoint1,System.currentTimeMillis());
			Activity activity = null;
			Object obj = proceedingJoinPoint.getThis();
			if(obj instanceof Fragment)
				activity = ((Fragment)obj).getActivity();
			else if(obj instanceof Activity)
				activity = (Activity) obj;
			if (Application.getInstance().getAppType() != 0) {
				openSetting(target,proceedingJoinPoint);
			} else {
				if (activity != null) {
					activity.startActivity(new Intent(activity, LoginActivity.class));
				}
			}
		}
		return null;
	}
	
	/*
	 * 检查相机权限，已授权则打开扫码界面
	 */
	private void checkCameraPermission(){
		// If the camera is already granted, the scanner opens straight away. Otherwise the system
		// prompt is shown, and its request code is matched again in onRequestPermissionsResult.
		if (ContextCompat.checkSelfPermission(activity,
				Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			// 请求权限
			ActivityCompat.requestPermissions(
					activity,
					new String[] { Manifest.permission.CAMERA },
					10086);
		} else {
			startScan();
		}
	}
	
	/*
	 * 权限请求回调
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 10086) {
			// Only the first result is read; it is the camera, the one permission in the request.
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) { // Permission Granted
				startScan();
			} else { // Permission Denied
				// On denial, a dialog explains the situation. Both buttons dismiss it, and cancel
				// also shows a toast; the scanner stays closed either way.
				permissionDialog = new PermissionDialog(activity, "未允许星港使用相机",
								"请设置星港获取相机权限");
				permissionDialog.setListener(new PermissionDialog.PermissionListener() {
					@Override
					public void onConfirm() {
						permissionDialog.dismiss();
					}
					
					@Override
					public void onCancel() {
						permissionDialog.dismiss();
						ToastUtils.show(activity,
								"未获取到使用相机权限，请授权后再使用");
					}
				});
				permissionDialog.show();
			}
		}
	}
	
	/*
	 * 打开扫描二维码界面
	 */
	private void startScan() {
		startActivity(new Intent(activity, CaptureActivity.class));
	}
	
	/*
	 * 请求个人信息
	 */
	private void requestPersonInfo() {
		// Logged-out users skip the request, so personInfoJson and qrContent keep their previous
		// values.
		if(app.getAppType() == 0){
			return;
		}
		JSONObject object = new JSONObject();
		try {
			// The body carries memberId plus sign fields. signUuid comes from
			// ApiConfig.getSignUuid over the phone, the stored st and uuid, and the member id, and
			// tokenUuid is the stored uuid alone.
			object.put("memberId", ""
					+ ((Application) getActivity().getApplication())
					.getMemberId());
			SharedPreferences preferences = getActivity()
					.getSharedPreferences("user_info",
							Context.MODE_PRIVATE);
			if (((Application) getActivity().getApplication())
					.getAppType() == 0) {
				object.put("signMemberId", "0");
				object.put("signPhone", "");
				object.put("signUuid", "");
				object.put("tokenUuid", "");
			} else {
				object.put(
						"signMemberId",
						((Application) getActivity()
								.getApplication())
								.getMemberId());
				object.put(
						"signPhone",
						((Application) getActivity()
								.getApplication())
								.getPhone());
				object.put("signUuid", ApiConfig.getSignUuid(
						((Application) getActivity().getApplication())
								.getPhone(), preferences.getString(
								"st", ""), preferences.getString(
								"uuid", ""), ""
								+ ((Application) getActivity()
								.getApplication())
								.getMemberId()));
				object.put("tokenUuid",
						preferences.getString(
								"uuid", ""));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 不把签名和令牌写进日志
		LogUtils2.DebugLog.logVerbose("memberId:" + object.optString("memberId"));
		JsonObjectRequest request = new JsonObjectRequest(
					Request.Method.POST, ApiConfig.getPersonInfoUrl(), object,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							LogUtils2.DebugLog.logVerbose(response.toString() + "        -----111");
							// Stored before the code is checked, so even an error reply leaves
							// personInfoJson non-empty.
							personInfoJson = response.toString();
							PersonInfoVo vo = JsonUtils.fromJson(response.toString(), PersonInfoVo.class);
							String code = vo.getCode();
							// On success, the QR payload is assembled as a small JSON object from
							// three profile fields of the reply data.
							if(code.equals("0000")){
								PersonInfoDetialVo detialVo = vo.getData();
								JsonObject map = new JsonObject();
								map.addProperty("regPhone", detialVo.getRegPhone());
								map.addProperty("shipName", detialVo.getShipName());
								map.addProperty("headPic", detialVo.getHeadPic());
								qrContent = map.toString();
							}else if(code.equals("2186")){
								// TOKEN 失效跳到登陆
								showToast(vo.getMsg());
								// logoutToLogin runs after the toast is queued; it receives the
								// host activity and the application.
								CacheUtils.logoutToLogin(getActivity(),((Application) getActivity().getApplication()));
							}else{
								showToast("" + vo.getMsg());
							}
						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
							// A network failure only shows the check-network toast; the fields
							// keep their previous values.
							showToast(getResources().getString(R.string.check_network));
						}
					}) {
		
				@Override
				public Map<String, String> getHeaders()
						throws AuthFailureError {
					HashMap<String, String> map = new HashMap<String, String>();
					// Each request declares JSON for both Accept and Content-Type with UTF-8; the
					// other requests build the same header map.
					map.put("Accept", "application/json");
					map.put("Content-Type",
							"application/json; charset=UTF-8");
					return map;
				}
			};
		Application.getInstance().getRequestQueue().add(request);
	}

	/*
	 * 请求用户中心数据的方法
	 */
	private void requestMineData() {
		// When logged out, only the contact text is reset to the default, and no request is sent.
		if(Application.getInstance().getAppType() == 0){
			serviceTip = ApiConfig.defaultServiceTip;
			LogUtils2.DebugLog.logVerbose("callMsg；" + serviceTip);
			return;
		}
		
		JSONObject object = new JSONObject();
		try {
			object.put("memberId", ""
					+ ((Application) getActivity().getApplication()).getMemberId());
			object.put("siteId", ApiConfig.clientType);
			object.put("signMemberId", Application.getInstance().getMemberId());
			object.put("signPhone", Application.getInstance().getPhone());
			// Uses the same signing inputs as requestPersonInfo, but reads them from the userPrefs
			// captured in onCreateView.
			object.put("signUuid", ApiConfig.getSignUuid(Application.getInstance().getPhone(), userPrefs.getString(
					"st", ""), userPrefs.getString(
					"uuid", ""), ""
					+ Application.getInstance().getMemberId()));
			object.put("tokenUuid", userPrefs.getString(
					"uuid", ""));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// 不把签名和令牌写进日志
		LogUtils2.DebugLog.logVerbose("requestMineData入：memberId=" + object.optString("memberId"));
		
		JsonObjectRequest request = new JsonObjectRequest(
					Request.Method.POST, ApiConfig.getMineDataUrl(), object,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							String responseString = response.toString();
							LogUtils2.DebugLog.logVerbose("requestMineData出参：" + responseString);
							
							// A null parse result is handled like a network failure: the login
							// button appears, the grid hides and a toast is shown.
							MineDataBean mineDataBean = JsonUtils.fromJson(responseString, MineDataBean.class);
							if(mineDataBean != null){
								String code = mineDataBean.getCode();
								// A "0000" code fills the whole page. Any other code hides the
								// menu grid and shows the login button, and the token code "2186"
								// also logs the user out.
								if(code.equals("0000")){
									if (mineDataBean != null) {
										bindMineData(mineDataBean);
									}
								}else if(code.equals("2186")){
									// TOKEN 失效跳到登陆，并显示msg
									menuGrid.setVisibility(View.GONE);
									loginButton.setVisibility(View.VISIBLE);
									showToast(mineDataBean.getMsg());
									CacheUtils.logoutToLogin(getActivity(),((Application) getActivity().getApplication()));
								}else{
									menuGrid.setVisibility(View.GONE);
									loginButton.setVisibility(View.VISIBLE);
									showToast(mineDataBean.getMsg());
								}
							}else{
								loginButton.setVisibility(View.VISIBLE);
								menuGrid.setVisibility(View.GONE);
								showToast(getResources().getString(R.string.check_network));
							}
						}
					}, 
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
							showToast(getResources().getString(R.string.check_network));
							menuGrid.setVisibility(View.GONE);
							loginButton.setVisibility(View.VISIBLE);
						}
					}) {
				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("Accept", "application/json");
					map.put("Content-Type",
							"application/json; charset=UTF-8");
					return map;
				}
			};
		Application.getInstance().getRequestQueue().add(request);
	}
	
	private void showContactDialog() {
		// The custom layout is installed on the window after show(). The dialog's own content is
		// set up when it is shown, and setContentView then replaces it.
		contactDialog = new AlertDialog.Builder(getActivity()).create();
		contactDialog.show();
		View layout = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_layout_again, null);
		TextView titleText = layout.findViewById(R.id.tv_title);
		titleText.setText("联系客服");
		TextView tvContent = layout.findViewById(R.id.tv_content);
		tvContent.setText(serviceTip);
		Button cancelButton = layout.findViewById(R.id.left_btn);
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				contactDialog.dismiss();
			}
		});
		Button confirmButton = layout.findViewById(R.id.right_btn);
		confirmButton.setTextColor(Color.RED);
		confirmButton.setText("继续拨打");
		confirmButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				contactDialog.dismiss();
				// The dialer opens only when ApiConfig.searchKeyword is non-empty, with that value
				// placed after tel: as the number.
				if(!ApiConfig.searchKeyword.isEmpty()) {
					// Intent.ACTION_DIAL 只显示拨号界面
					Intent phone = new Intent("android.intent.action.DIAL",Uri.parse("tel:" + ApiConfig.searchKeyword));
					startActivity(phone);
				}
			}
		});
		Window window = contactDialog.getWindow();
		window.setContentView(layout);
		window.setBackgroundDrawable(getResources().getDrawable(
				R.color.dialog_remark_bg));
	}
	
	/**
	 * Registers this fragment as the listener on each non-null view. A null argument is skipped
	 * without error.
	 */
	protected void setClickListeners(View... views) {
		for (View view : views) {
			if (view != null) {
				view.setOnClickListener(this);
			}
		}
	}
	private MySqliteHelper dataStore;
	/**
	 * 无人机工作信息
	 */
	public void requestUavWorkInfo(String shipName){

		// Posts siteId, ship name and member id. A "0000" reply with items installs a new pager
		// adapter, shows the banner, resets bannerIndex and rebuilds the dots. An empty list, a
		// null parse or another code hides the banner. A network error only shows a toast and
		// leaves the banner as it was.
		JSONObject bodyJson = new JSONObject();
		try {
			bodyJson.put("siteId", ApiConfig.clientType);// 渠道
			bodyJson.put("shipName",shipName);// 船只名
			bodyJson.put("memberId", Application.getInstance().getMemberId());// 用户
			LogUtils2.DebugLog.logVerbose(bodyJson.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtils2.DebugLog.logVerbose("getShipUavWorkInfo：" + bodyJson.toString());
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, ApiConfig.getShipUavWorkInfoUrl(), bodyJson,
				new Response.Listener<JSONObject>() {
					
					/**
					 * 成功
					 * 
					 * @param response
					 */
					@Override
					public void onResponse(JSONObject response) {
						UavWorkInfo uavWorkInfo = JsonUtils.fromJson(response.toString(),UavWorkInfo.class);
						if(uavWorkInfo != null && "0000".equals(uavWorkInfo.getCode())){
							// 数据请求正确
							uavWorkList = uavWorkInfo.getData().getUavWorkList();
							if (uavWorkList.size() > 0){
								//显示图片和资源相匹配
								bannerAdapter = new DeliveryPagerAdapter(uavWorkList);
								bannerPager.setAdapter(bannerAdapter);
								bannerContainer.setVisibility(View.VISIBLE);
								// bannerIndex returns to 0 so that it matches dot 0, the only dot
								// renderBannerDots enables.
								bannerIndex = 0;
								renderBannerDots(uavWorkList.size());
							}else{
								//如果是空的则不展示
								bannerContainer.setVisibility(View.GONE);
							}
						}else{
							//各种情况 都直接隐藏轮播图
							bannerContainer.setVisibility(View.GONE);
						}
					}
				}, new Response.ErrorListener() {
					
					/**
					 * 失败
					 * 
					 * @param error
					 */
					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
						showToast(getResources().getString(R.string.check_network));
					}
				}) {
			@Override
			public Map<String, String> getHeaders()
					throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type", "application/json; charset=UTF-8");
				return headers;
			}
		};
		Application.getInstance().getRequestQueue().add(jsonObjectRequest);
	}
	
	/**
	 * Static descriptors used by the go* methods. The static initializer fills them once, when the
	 * class loads, before any go* call can use them.
	 */
	private static JoinPoint.StaticPart goMyCouponPoint;
	private static JoinPoint.StaticPart goErWeiMaPoint;
	private static JoinPoint.StaticPart goReturnGoodPoint;
	private static JoinPoint.StaticPart goFeedBackPoint;
	private static JoinPoint.StaticPart goUserCenterPoint;
	private static JoinPoint.StaticPart goCalendarActivityPoint;
	private static JoinPoint.StaticPart goYaoChuanYouLiPoint;
	private static JoinPoint.StaticPart goJiFenShopActivityPoint;
	private static JoinPoint.StaticPart goPersonalInfoPoint;
	private static JoinPoint.StaticPart goHelpPoint;
	private static JoinPoint.StaticPart goSettingPoint;
	private static JoinPoint.StaticPart goRechargePoint;
	private static JoinPoint.StaticPart goToOrderPoint;
	static {
		initPointcuts();
	}

	/**
	 * Builds every descriptor with one Factory tied to this class. Each is a method-execution
	 * signature naming the method and its declaring class; goToOrder's also lists its single int
	 * parameter, orderType.
	 */
	private static void initPointcuts() {
		Factory factory = new Factory("HomeActivityMineFragment.java", HomeActivityMineFragment.class);
		goMyCouponPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "goMyCoupon", "com.zalbenia.android.jscf.fragment.HomeActivityMineFragment", "", "", "", "void"), 611);
		goErWeiMaPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "goErWeiMa", "com.zalbenia.android.jscf.fragment.HomeActivityMineFragment", "", "", "", "void"), 620);
		goReturnGoodPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "goReturnGood", "com.zalbenia.android.jscf.fragment.HomeActivityMineFragment", "", "", "", "void"), 880);
		goFeedBackPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "goFeedBack", "com.zalbenia.android.jscf.fragment.HomeActivityMineFragment", "", "", "", "void"), 889);
		goUserCenterPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "goUserCenter", "com.zalbenia.android.jscf.fragment.HomeActivityMineFragment", "", "", "", "void"), 1469);
		goCalendarActivityPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "goCalendarActivity", "com.zalbenia.android.jscf.fragment.HomeActivityMineFragment", "", "", "", "void"), 630);
		goYaoChuanYouLiPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "goYaoChuanYouLi", "com.zalbenia.android.jscf.fragment.HomeActivityMineFragment", "", "", "", "void"), 638);
		goJiFenShopActivityPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "goJiFenShopActivity", "com.zalbenia.android.jscf.fragment.HomeActivityMineFragment", "", "", "", "void"), 646);
		goPersonalInfoPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "goPersonalInfo", "com.zalbenia.android.jscf.fragment.HomeActivityMineFragment", "", "", "", "void"), 658);
		goHelpPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "goHelp", "com.zalbenia.android.jscf.fragment.HomeActivityMineFragment", "", "", "", "void"), 670);
		goSettingPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "goSetting", "com.zalbenia.android.jscf.fragment.HomeActivityMineFragment", "", "", "", "void"), 822);
		goRechargePoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "goRecharge", "com.zalbenia.android.jscf.fragment.HomeActivityMineFragment", "", "", "", "void"), 833);
		goToOrderPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "goToOrder", "com.zalbenia.android.jscf.fragment.HomeActivityMineFragment", "int", "orderType", "", "void"), 852);
	}

	/**
	 * Called from onCreateView after bindViews. It attaches MenuAdapter over the still-empty
	 * menuList, so the grid shows nothing until member data loads, and then requests the first
	 * recommendation page.
	 */
	protected void initMenuData() {
		orderItems.add(new OrderItemBean(R.drawable.menu_charge,R.string.kuaisu_chongzhi,new Intent(activity, RechargeActivity.class)));
		orderItems.add(new OrderItemBean(R.drawable.menu_get_ticket, R.string.get_ticket, new Intent(activity, GetTicketActivity.class)));
		orderItems.add(new OrderItemBean(R.drawable.menu_delivery_proxy, R.string.kuaidi_daili, new Intent(activity, ExpressDeliveryAssistantActivity.class)));
		orderItems.add(new OrderItemBean(R.drawable.menu_auth,R.string.shiming_renzheng));
		orderItems.add(new OrderItemBean(R.drawable.menu_be_dav, R.string.shengqing_avt));
		orderItems.add(new OrderItemBean(R.drawable.menu_collection, R.string.wode_shoucang, new Intent(activity, MyGoodsCollectionActivity.class)));
		menuAdapter = new MenuAdapter(menuList);
		menuGrid.setAdapter(menuAdapter); // 添加快速入口

		requestRecommendGoods(currentPage);
	}
	
	/**
	 * 重新加载商品推荐列表
	 */
	public void reloadRecommendGoods(){
		// Resets paging the same way pull-to-refresh does, so the reply replaces the list.
		currentPage = 1;
		isLoadingMore = false;
		requestRecommendGoods(1);
	}
	
	/*
	 * 请求推荐商品
	 */
	private void requestRecommendGoods(int page) {
		// The reply replaces or appends depending on isLoadingMore. currentPage advances only for
		// a non-empty page, so after an empty last page the next load-more asks for the same page
		// again.
		JSONObject bodyJson = new JSONObject();
		try {
			bodyJson.put("siteId", ApiConfig.clientType);
			bodyJson.put("memberId", Application.getInstance().getMemberId());
			bodyJson.put("page", page);// 页码
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtils2.DebugLog.logVerbose("requestRecommendGoodsData：" + bodyJson.toString());
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.getRecommendGoodsUrl(), bodyJson,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							String responseString = response.toString();
							LogUtils2.DebugLog.logVerbose("我的底部推荐：" + responseString);
							
							RecommendGoodBean recommendGoodBean = JsonUtils.fromJson(responseString, RecommendGoodBean.class);
							
							// Any code other than "0000" empties the list, even during load-more.
							// Example: page 1 with 10 items gives 10 rows and currentPage 2; a
							// load-more page with 8 more gives 18 rows and currentPage 3.
							if (recommendGoodBean.getCode().equals("0000")) {
								if (!isLoadingMore) {
									recommendGoods.clear();
								}
								List<RecommendGood> goodList = recommendGoodBean.getData().getList();
								
								if(goodList != null && goodList.size()>0){
									recommendGoods.addAll(goodList);
									currentPage++;
								}
							} else {
								recommendGoods.clear();
							}
							recommendAdapter.notifyDataSetChanged();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Errors are only logged; the list, currentPage and isLoadingMore stay
							// unchanged.
							LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
						}
					}) 
				{
					@Override
					public Map<String, String> getHeaders()throws AuthFailureError {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("Accept", "application/json");
						map.put("Content-Type", "application/json; charset=UTF-8");
						return map;
					}
				};
		Application.getInstance().getRequestQueue().add(request);
	}
	
	/*
	 * 通过数据填充页面
	 */
	private void bindMineData(MineDataBean bean){
		// Fills every member-dependent view from one successful reply and caches the flags later
		// taps read: serviceTip, msgNums, payPwdFlag and showLuckyDrawDetail.
		mineData = bean.getData();
		
		// The avatar loads through Glide, showing the progress drawable as a placeholder until the
		// image arrives.
		com.bumptech.glide.RequestBuilder headRequest = Glide.with(this).load(mineData.getHeadPic());
		headRequest.placeholder(R.drawable.main_progress);
		headRequest.into(avatarView);

		serviceTip = mineData.getCsPhoneRemarks();
		cardTypeText.setText(mineData.getCardTypeName());
		String cardTypeImg = mineData.getCardTypeImg(); // VIP图标
		// The VIP icon is shown only when the reply gives an image address; otherwise it is
		// hidden.
		if(!TextUtils.isEmpty(cardTypeImg)){
			Glide.with(getActivity()).load(cardTypeImg).into(vipBadgeImage);
			vipBadgeImage.setVisibility(View.VISIBLE);
		}else {
			vipBadgeImage.setVisibility(View.GONE);
		}
		String memberExclusive = mineData.getMemberExclusive();
		memberExclusiveText.setText(memberExclusive);
		// The big-V flag is shown and also written to user_info as isDaV. commit writes it
		// synchronously before the next step.
		if ("1".equals(mineData.getIsBigV())) {
			bigVBadge.setVisibility(View.VISIBLE);
			userPrefs.edit().putBoolean("isDaV", true).commit();
		} else{
			bigVBadge.setVisibility(View.GONE);
			userPrefs.edit().putBoolean("isDaV", false).commit();
		}
		
		phoneText.setText(mineData.getRegPhone());
		nameText.setText(mineData.getShipName());
		
		balanceText.setText(mineData.getBalance());// 账户余额
		scoreText.setText(mineData.getScore());// 积分
		couponCountText.setText(mineData.getCouponNum());// 券数量
		
		loginButton.setVisibility(View.GONE);
		
		waitPayItem.setMessageCount(mineData.getDaizhifu());
		waitReceiveItem.setMessageCount(mineData.getDaiquhuo());
		waitSignItem.setMessageCount(mineData.getDaiqianshou());
		waitReviewItem.setMessageCount(mineData.getDaipingjia());
		returnGoodsItem.setMessageCount(mineData.getTuihuo());

		msgNums = mineData.getMsgNums();
		msgBadgeText.setText(msgNums);
		// The badge is hidden for an empty count or "0". Any other count shows it, and a value
		// above 99 is capped. Example: "150" shows "99+", while "42" shows as is.
		if(!TextUtils.isEmpty(msgNums) && !"0".equals(msgNums)){
			msgBadgeText.setVisibility(View.VISIBLE);
			if(Integer.parseInt(msgNums) > 99){
				msgBadgeText.setText("99+");
			}
		}else{
			msgBadgeText.setVisibility(View.GONE);
		}

			// menuList is refilled in place because MenuAdapter holds this same object.
			menuList.clear();
			menuList.addAll(mineData.getMenuList());
		// For one fixed phone number, the first menu entry titled 闪付 is removed before the grid
		// redraws; the break stops after that one removal.
		if ("13000000000".equals(Application.getInstance().getPhone())) {
			for (int i = 0; i < menuList.size(); i++) {
				String bannerTip = menuList.get(i).getBannerTip();
				if ("闪付".equals(bannerTip)) {
					menuList.remove(i);
					break;
				}
			}
		}
		menuAdapter.notifyDataSetChanged();
		menuGrid.setVisibility(View.VISIBLE);
		nameText.setVisibility(View.VISIBLE);
		cardTypeText.setVisibility(View.VISIBLE);
		memberExclusiveText.setVisibility(View.VISIBLE);
		loginPromptView.setVisibility(View.GONE);
		// 缓存是否已授权绑定微信
		if("1".equals(mineData.getAuthedWxBind())){
			ApiConfig.isTokenValid = true;
		}else {
			ApiConfig.isTokenValid = false;
		}
		// 缓存是否设置密码的标志
		payPwdFlag = mineData.getHasPaypwd();
		//显示幸运抽奖的入口（根据服务端返回）
		String tipContent=mineData.getReachSmtZpTip();  //提示为空则隐藏抽奖板块
		// An empty tip hides the whole lucky-draw block and leaves showLuckyDrawDetail at its last
		// value. Otherwise the detail button and the flag follow showSmtZpDetailBtn being "1".
		if(TextUtils.isEmpty(tipContent)) {
			luckyDrawLayout.setVisibility(View.GONE);
		}else{
			luckyDrawLayout.setVisibility(View.VISIBLE);
			if("1".equals(mineData.getShowSmtZpDetailBtn())){
				showLuckyDrawDetail=true;  //详情按钮显示
				luckyDrawDetailBtn.setVisibility(View.VISIBLE);
			}else{
				showLuckyDrawDetail=false;  //详情按钮隐藏
				luckyDrawDetailBtn.setVisibility(View.GONE);
			}
		}
		//设置字体
		String signTip=mineData.getReachSmtZpEndTime();  //截止时间，替换提示中的###并高亮显示
		// The tip is only rewritten when both the end time and the tip are set.
		if(!TextUtils.isEmpty(signTip) && !TextUtils.isEmpty(tipContent)){
		    // Every ### in the tip is replaced by the end time, and the end time is given to the
		    // view as the text to highlight. Example: a tip "截止###" with end time T becomes "截止T",
		    // with T highlighted.
		    String strTip=tipContent.replace("###",signTip);
			luckyDrawTip.setOriginalText(strTip);
			luckyDrawTip.setSignText(signTip);
		}
		
	}
	
	/**
	 * Does nothing unless appType is 0. It then resets the profile card, balances and order
	 * counters to placeholders, hides the member-only views and the menu grid, and shows the login
	 * button.
	 */
	public void showLoggedOutState() {
		if(app.getAppType() == 0){
			// 用户中心
			Glide.with(this).load(Integer.valueOf(R.drawable.main_progress)).into(avatarView);
			cardTypeText.setText("注册会员");
			vipBadgeImage.setVisibility(View.GONE);
			bigVBadge.setVisibility(View.GONE);
			loginPromptView.setVisibility(View.VISIBLE);
			phoneText.setText("登录/注册");
			nameText.setText("请完善个人信息 >");
			
			// 用户中心下面
			balanceText.setText("0.00");// 账户余额
			scoreText.setText("0");// 积分
			couponCountText.setText("0");// 券数量
			
			luckyDrawDetailBtn.setVisibility(View.GONE);
			// 快速入口
			waitPayItem.setMessageCount("0");
			waitReceiveItem.setMessageCount("0");
			waitSignItem.setMessageCount("0");
			waitReviewItem.setMessageCount("0");
			returnGoodsItem.setMessageCount("0");
			msgBadgeText.setVisibility(View.GONE);
			nameText.setVisibility(View.GONE);
			cardTypeText.setVisibility(View.INVISIBLE);
			memberExclusiveText.setVisibility(View.GONE);

			loginButton.setVisibility(View.VISIBLE);
			menuGrid.setVisibility(View.GONE);
		}
	}
	
	private void goLogin() {
		// 快速点击判断
		long currentTimeMillis = System.currentTimeMillis();
		// Uses the same lastClickTime as the avatar tap, with a shorter 500 ms window.
		if (currentTimeMillis - lastClickTime < 500) {
			return;
		}
		lastClickTime = currentTimeMillis;
		openActivity(LoginActivity.class);
	}
	
	private void openActivity(Class<?> cls) {
		// Starts the given screen from the host activity with no extras and no login gate.
		startActivity(new Intent(getActivity(), cls));
	}

	/**
	 * 轮播图片
	 */
	private Runnable bannerAutoScroll = new Runnable() {
		// Moves the pager forward one position and re-queues itself every 3000 ms while there are
		// at least two banner items. Once the list has one item or none, it stops re-queuing until
		// onResume queues it again.
		@Override
		public void run() {
			//自动轮播
			if(bannerPager != null && uavWorkList.size() > 1){
				int index = bannerPager.getCurrentItem();
				bannerPager.setCurrentItem(index+1);
				handler.postDelayed(this, 3000);
			}
		}
	};
	/**
	 * 轮播图加载轮播点
	 */
	private void renderBannerDots(int size) {
		// Rebuilds the dots from scratch: one 20×20 px view per item, with a 10 px left margin
		// from the second dot on. Only the first dot starts enabled, matching bannerIndex 0.
		// Example: 3 items take 20 + 30 + 30 = 80 px of width.
		bannerIndicator.removeAllViews();
		for (int i = 0; i < size; i++) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setBackgroundResource(R.drawable.bg_banner_dots);
			// LayoutParams:创建 布局 容器 宽、高属性
			LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(
					20, 20);// 第一个参数：view宽；第二个参数：view高
			// 给指示灯之间设置外边距。不是第一个才设置。
			if (i != 0) {
				margin.leftMargin = 10;
				imageView.setEnabled(false);
			} else {
				imageView.setEnabled(true);
			}
			bannerIndicator.addView(imageView, margin);
		}
	}
	private void showToast(String msg) {
		// Any previous toast is reset before the new one is shown for 1000 ms, so messages do not
		// pile up.
		if (loadingToast != null) {
			loadingToast.reset();
		}
		loadingToast = ToastUtil.show(getActivity(), msg, 1000);
	}
	
}
