/*
 * Shows the signed-in member's shopping cart, keeps the set of selected goods in the static
 * tempGoodsList, and asks the server for a fresh total whenever that selection or a quantity
 * changes. onAttach, onCreateView, onActivityCreated and onResume must run in that order: the host
 * is cast to the listener, the views are inflated and the broadcast receiver is registered, click
 * handlers are wired, and then the login state is reset and the cart is reloaded. Row adapters and
 * other screens drive selection by broadcasts that the receiver turns into addOneGoods,
 * removeOneGoods or changeGoodsNumber calls. Edit mode reuses the same selection to delete goods
 * or move them to favorites. Buying goes through checkCartTask to NewSubmitGoodsActivity. Public
 * static flags and lists carry the cart model and select-all state where other classes can read
 * them.
 */
package com.zalbenia.android.jscf.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.LoginActivity;
import com.zalbenia.android.jscf.activity.MyGoodsCollectionActivity;
import com.zalbenia.android.jscf.activity.NewSubmitGoodsActivity;
import com.zalbenia.android.jscf.activity.RegisterActivity;
import com.zalbenia.android.jscf.activity.SubmitGoodsActivity;
import com.zalbenia.android.jscf.adapter.InvalidGoodsListAdapter;
import com.zalbenia.android.jscf.adapter.ShopCarListViewAdapter20;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.constant.Constants;
import com.zalbenia.android.jscf.response.CheckCartHttpResponse;
import com.zalbenia.android.jscf.response.CheckCartHttpResponse02;
import com.zalbenia.android.jscf.response.DeleteInvalidByCartResponse;
import com.zalbenia.android.jscf.response.DropGoodsFromCartHttpResponse;
import com.zalbenia.android.jscf.response.OnlyGoodsPriceHttpResponse;
import com.zalbenia.android.jscf.response.OrderDetialVo;
import com.zalbenia.android.jscf.response.ShopCarListHttpResponse02_282;
import com.zalbenia.android.jscf.response.ShopCarListHttpResponse04_282;
import com.zalbenia.android.jscf.response.ShopCarListHttpResponse20_282;
import com.zalbenia.android.jscf.response.ShopCarListHttpResponse_282;
import com.zalbenia.android.jscf.utils.MyDialogCallBack;
import com.zalbenia.android.jscf.utils.PosGoodEmptyDialog;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.WaitingDialog;
import com.zalbenia.android.jscf.utils.ProgressDialogTools;
import com.zalbenia.android.jscf.utils.logs.L;
import com.zalbenia.android.jscf.view.CustomToast;
import com.zalbenia.android.jscf.view.MyListView01;
import com.zalbenia.android.jscf.view.SelectOrderDialog;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onAttach throws ClassCastException unless the host activity implements
 * ShopCarOnArticleSelectedListener, so mListener is set before any click handler can use it.
 */
public class HomeActivityShopCarFragment extends Fragment {
    /**
     * Toggle state of the all_checked button. initSelectAll sets it to true after every load
     * outside edit mode, so the first tap after a load clears the selection rather than adding to
     * it.
     */
    private boolean is_all_checked_btn_clicked = false;
    /**
     * Goods the server returns in its lose list. Each successful load replaces it, and it backs
     * invalidAdapter and the invalid-goods counter text.
     */
    LinkedList<ShopCarListHttpResponse04_282> invalidGoodsList;

    private ImageView editBar_all_checked;
    private TextView tvPrise;
    private TextView edit_click;
    private RelativeLayout priceBar, editBar;
    private ImageView all_checked;
    private Button btn_delete;
    private Button btn_2_fav;
    private Button loginClick, registerClick;
    private ProgressBar progressBar1;
    private TextView tv_clear_invalid_goods, tv_invalid_goods;
    LinearLayout ll_no_net;
    private LinearLayout llInvalidGoods, ll_more, ll_close;
    private MyListView01 listShopCar, listInvalidShopCar;
    private TextView tv2XianshiHigh, tv2ShouCang;
    LinearLayout llSetNet, llRefresh;
    private PullToRefreshScrollView activity_home_view;
    private Button btnBuy;


    /**
     * Created only in the non-empty branch of a successful load. ll_more and ll_close flip its
     * show-more flag and attach it again so the invalid list rebuilds.
     */
    private InvalidGoodsListAdapter invalidAdapter;
    /**
     * Counts addOReduceGoods broadcasts since the fragment instance was created. The receiver only
     * reads it in the L.e call.
     */
    int i = 0;
    /**
     * Handles the three actions registered in onCreateView. addOReduceGoods selects or unselects
     * one good. boardUpODownGoods changes the count of one good. boardAddOReduceShop selects or
     * unselects every good of the shop at the given position.
     */
    public BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("addOReduceGoods")) {
                String goodsId = intent.getStringExtra("goodsId");
                int goodsNums = intent.getIntExtra("goodsNums", 0);
                // The default of 2 matches neither branch below, so a broadcast without the
                // addOReduce extra changes nothing.
                int myaddOReduce = intent.getIntExtra("addOReduce", 2);
                i++;
                L.e("这是广播接收到的数据-------------" + goodsId + "-----------" + goodsNums + "-------" + myaddOReduce + "-----" + i);
                // Unselecting one good means not everything is selected, so both select-all icons
                // and isOtherAndLocalSelectAll are cleared before the good leaves the selection.
                if (myaddOReduce == 0) {//删除商品
                    editBar_all_checked.setBackgroundResource(R.drawable.icon_0037_shop);
                    isOtherAndLocalSelectAll = false;
                    all_checked.setBackgroundResource(R.drawable.icon_0037_shop);
                    removeOneGoods(goodsId);
                } else if (myaddOReduce == 1) {//添加商品
                    addOneGoods(goodsId, goodsNums);
                }
            } else if (intent.getAction().equals("boardUpODownGoods")) {
                String goodsId = intent.getStringExtra("goodsId");
                int goodsNums = intent.getIntExtra("goodsNums", 0);
                changeGoodsNumber(goodsId, goodsNums);
            } else if (intent.getAction().equals("boardAddOReduceShop")) {
                // Both extras are written into static fields, so they keep their values after the
                // broadcast has been handled.
                position = intent.getIntExtra("position", 0);
                isAddOReduce = intent.getBooleanExtra("isAddOReduce", false);
                L.e(intent.getIntExtra("position", -1) + "===" + intent.getBooleanExtra("isAddOReduce", false));
                // Returns before any change when no cart has been loaded or the position is
                // outside the shop list. For example, position 3 with three shops loaded is
                // rejected.
                if (listshopCarListHttpResponse20 == null || position < 0 || position >= listshopCarListHttpResponse20.size()) {
                    return;
                }
                // Walks every group of the shop and every good in each group. addOneGoods2 sends
                // no price request and does not refresh the list. removeOneGoods2 also does not
                // refresh the list, so a single refresh follows after the loops.
                LinkedList<ShopCarListHttpResponse02_282> shopCarListHttpResponse02List = listshopCarListHttpResponse20.get(position).getList();
                for (int i = 0; i < shopCarListHttpResponse02List.size(); i++) {
                    LinkedList<ShopCarListHttpResponse04_282> shopCarListHttpResponse04List = shopCarListHttpResponse02List.get(i).getGoodsList();
                    for (int j = 0; j < shopCarListHttpResponse04List.size(); j++) {
                        String goodsId = shopCarListHttpResponse04List.get(j).getGoodsId();
                        int goodsNums = shopCarListHttpResponse04List.get(j).getNums();
                        if (isAddOReduce) {
                            addOneGoods2(goodsId, goodsNums);
                        } else {
                            removeOneGoods2(goodsId);
                        }
                    }
                }
                notifyListDataChanged();
            }
        }
    };
    /**
     * Rebuilt from the new shop list on each non-empty load. It stays null until then, and
     * notifyListDataChanged does nothing while it is null.
     */
    private ShopCarListViewAdapter20 shopCarListViewAdapter20;
    private View thisView;
    /**
     * Number of loaded goods whose state parses to 1, counted on each non-empty load whatever
     * their stock. addOneGoods and addOneGoods2 compare the selection size with it before setting
     * all_checked to icon_0036_shop.
     */
    private int localSitetotalGoodsCount;
    private int is_login;
    private int member_id;
    private LinearLayout llCarListIsNull, llCarListIsNotNull;
    /**
     * Kept so that showToast can hide the previous toast before showing a new one.
     */
    private CustomToast customToast;
    private AlertDialog dialogClearInvalidGoods;
    private ScrollView scrollViewMineLogin, llMineLogout;
    private LinearLayout editBarSelectAll;

    /**
     * Select-all flag for the price-bar mode. The all_checked handler, initSelectAll and the edit
     * handlers set it, and the load and price responses set it back to false.
     */
    public static boolean isSelectAll = false;
    public static boolean isSelectAllz1 = false;
    /**
     * Select-all state of editBarSelectAll. It is cleared whenever a single good is unselected by
     * broadcast.
     */
    public static boolean isOtherAndLocalSelectAll = false;
    /**
     * True while edit mode is on. Entering edit mode from the edit label sets it, and leaving edit
     * mode, changeIsLoginORoutState and some price responses clear it. It also decides whether
     * priceBar or editBar is shown after a load.
     */
    public static boolean isOtherSitegoodsCanSelected = false;

    /**
     * Cart model with three levels: shops, each shop's groups from getList, and each group's goods
     * from getGoodsList. onCreateView resets it to an empty list, and each successful load
     * replaces it.
     */
    public static LinkedList<ShopCarListHttpResponse20_282> listshopCarListHttpResponse20;

    /**
     * Both values are written by the boardAddOReduceShop broadcast: the direction and the shop
     * index it acted on.
     */
    public static boolean isAddOReduce = false;
    public static int position = -1;
    /**
     * Current selection, sent as goodsList to the price, check-cart and delete requests. initData
     * replaces it with a new empty list. Entries made by addOneGoods carry only goodsId and nums,
     * while addAllGoods adds the loaded objects themselves.
     */
    public static LinkedList<ShopCarListHttpResponse04_282> tempGoodsList;
    /**
     * Taken from the last price response with code "0000". When it is non-empty, checkCartTask
     * shows showThirdTjMsgDialog before opening the submit screen.
     */
    private String thirdTjMsg;

    public HomeActivityShopCarFragment() {
    }

    /**
     * Hides the previous toast so that quick actions do not queue messages, then shows msg with
     * the duration value 1000.
     */
    private void showToast(String msg) {
        if (customToast != null) {
            customToast.hide();
        }
        customToast = CustomToast.makeText(getActivity(), msg, 1000);
        customToast.show();
    }

    /**
     * Closes the progress dialog only when Constants.index equals 2, the same condition under
     * which showDialog opens it.
     */
    private void dismissDialog() {
        if (Constants.index == 2) {
            ProgressDialogTools.stopMyProgressDlg();
        }
    }

    private void showDialog() {
        if (Constants.index == 2) {
            // createMyProgress may return null, so show is guarded.
            WaitingDialog myProgressDlg = ProgressDialogTools.createMyProgress(getActivity());
            if (myProgressDlg != null) {
                myProgressDlg.show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views exist before the receiver is registered, because the receiver writes to
        // all_checked, editBar_all_checked and tvPrise.
        initView();
        IntentFilter filter = new IntentFilter();
        filter.addAction("addOReduceGoods");
        filter.addAction("boardUpODownGoods");
        filter.addAction("boardAddOReduceShop");
        getActivity().registerReceiver(myReceiver, filter);
        // Broadcasts changeShopCarCountBroadCast once as the view is created.
        changeShopCarCountBroadCast();//调整首页购物车数量
        // Empty lists give the receiver and the select-all loops a non-null model before the first
        // load arrives.
        listshopCarListHttpResponse20 = new LinkedList<>();
        invalidGoodsList = new LinkedList<ShopCarListHttpResponse04_282>();
        return thisView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are wired here, after onCreateView has assigned every view field and after
        // onAttach has set mListener.
        initListener();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // changeIsLoginORoutState runs first, so each resume leaves edit mode and clears
        // select-all before initData reloads the cart.
        changeIsLoginORoutState();
        initData();
    }

    /**
     * Confirmation dialog for clearing invalid goods. It cannot be cancelled with back or an
     * outside tap. Sure dismisses the dialog and starts clearInvalidGoodsTask, and cancel only
     * dismisses it.
     */
    public void showClearDialog() {
        dialogClearInvalidGoods = new AlertDialog.Builder(getActivity()).create();
        dialogClearInvalidGoods.setCancelable(false);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_clear_invalid_goods, null);
        TextView tv_sure = ((TextView) contentView.findViewById(R.id.tv_sure));
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogClearInvalidGoods.dismiss();
                clearInvalidGoodsTask();
            }
        });
        TextView tv_cancel = ((TextView) contentView.findViewById(R.id.tv_cancel));
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogClearInvalidGoods.dismiss();
            }
        });
        // The window's background and content are set after show, and the content replaces the
        // dialog's default layout. The 50 margins are pixel values on each side.
        dialogClearInvalidGoods.show();
        Window window = dialogClearInvalidGoods.getWindow();
        window.setBackgroundDrawable(getResources().getDrawable(R.color.translate));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(50, 0, 50, 0);
        window.setContentView(contentView, lp);
    }

    private void initView() {
        thisView = LayoutInflater.from(getActivity()).inflate(R.layout.home_activity_shop_car_fragment, null);
        tv_clear_invalid_goods = (TextView) thisView.findViewById(R.id.tv_clear_invalid_goods);
        tv_clear_invalid_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearDialog();
            }
        });
        ll_no_net = (LinearLayout) thisView.findViewById(R.id.ll_no_net);
        llRefresh = (LinearLayout) thisView.findViewById(R.id.llRefresh);
        llSetNet = (LinearLayout) thisView.findViewById(R.id.llSetNet);
        initNoNetListener();
        loginClick = (Button) thisView.findViewById(R.id.loginClick);
        activity_home_view = (PullToRefreshScrollView) thisView.findViewById(R.id.activity_home_view);
        registerClick = (Button) thisView.findViewById(R.id.registerClick);
        btn_delete = (Button) thisView.findViewById(R.id.btn_delete);
        btn_2_fav = (Button) thisView.findViewById(R.id.btn_2_fav);
        btnBuy = (Button) thisView.findViewById(R.id.btnBuy);
        llMineLogout = (ScrollView) thisView.findViewById(R.id.llMineLogout);
        editBarSelectAll = (LinearLayout) thisView.findViewById(R.id.editBarSelectAll);
        llCarListIsNotNull = (LinearLayout) thisView.findViewById(R.id.llCarListIsNotNull);
        llCarListIsNull = (LinearLayout) thisView.findViewById(R.id.llCarListIsNull);
        scrollViewMineLogin = (ScrollView) thisView.findViewById(R.id.scrollViewMineLogin);
        llInvalidGoods = (LinearLayout) thisView.findViewById(R.id.ll_invalid_goods);
        tv_invalid_goods = (TextView) thisView.findViewById(R.id.tv_invalid_goods);
        ll_more = (LinearLayout) thisView.findViewById(R.id.ll_more);
        ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expands the invalid list. Attaching the same adapter again makes the list
                // rebuild its rows with the new show-more flag.
                invalidAdapter.setShowMore(true);
                ll_close.setVisibility(View.VISIBLE);
                ll_more.setVisibility(View.GONE);
                listInvalidShopCar.setAdapter(invalidAdapter);
            }
        });
        ll_close = (LinearLayout) thisView.findViewById(R.id.ll_close);
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapses the invalid list the same way and shows ll_more again.
                invalidAdapter.setShowMore(false);
                ll_close.setVisibility(View.GONE);
                ll_more.setVisibility(View.VISIBLE);
                listInvalidShopCar.setAdapter(invalidAdapter);
            }
        });

        listShopCar = (MyListView01) thisView.findViewById(R.id.listShopCar);
        // Any layout pass of the cart list closes the progress dialog. The dialog opened by
        // getShopCarListDataTask therefore closes once the list is laid out again.
        listShopCar.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                dismissDialog();
            }
        });
        listInvalidShopCar = (MyListView01) thisView.findViewById(R.id.listInvalidShopCar);
        all_checked = (ImageView) thisView.findViewById(R.id.all_checked);
        progressBar1 = (ProgressBar) thisView.findViewById(R.id.progressBar1);
        editBar_all_checked = (ImageView) thisView.findViewById(R.id.editBar_all_checked);
        edit_click = (TextView) thisView.findViewById(R.id.edit_click);
        tvPrise = (TextView) thisView.findViewById(R.id.tvPrise);
        editBar = (RelativeLayout) thisView.findViewById(R.id.editBar);
        priceBar = (RelativeLayout) thisView.findViewById(R.id.priceBar);
        tv2XianshiHigh = (TextView) thisView.findViewById(R.id.tv2XianshiHigh);
        tv2ShouCang = (TextView) thisView.findViewById(R.id.tv2ShouCang);
        // The pull-to-refresh view's height is the display height minus the value dip2px returns
        // for 50, minus the status bar height. For example, a 1920 display with 150 from dip2px
        // and a 72 status bar gives 1698.
        ViewGroup.LayoutParams layoutParams = activity_home_view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        layoutParams.height = wm.getDefaultDisplay().getHeight() - com.zalvovia.android.utils.Utils.dip2px(getActivity(), 50) - getStateBarh();
        L.e(-1 + "      " + wm.getDefaultDisplay().getHeight() + "   " + com.zalvovia.android.utils.Utils.dip2px(getActivity(), 50));
        activity_home_view.setLayoutParams(layoutParams);
        activity_home_view.setVerticalScrollBarEnabled(false);
        activity_home_view.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
    }

    /**
     * The retry button reloads the cart and resets both select-all icons. The other button opens
     * wireless settings through CommonUtils.
     */
    private void initNoNetListener() {
        llRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
                all_checked.setBackgroundResource(R.drawable.icon_0037_shop);
                editBar_all_checked.setBackgroundResource(R.drawable.icon_0037_shop);
            }
        });
        llSetNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.zalbenia.android.jscf.utils.CommonUtils.openWirelessSettings(getActivity());
            }
        });
    }

    /**
     * Reads status_bar_height by reflection on the platform's internal R$dimen class, then
     * converts that resource id to pixels. Any exception gives 0, so only the dip2px value is
     * subtracted from the height.
     */
    private int getStateBarh() {
        int statebar = 0;
        try {
            // 获取状态栏高度的资源id
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statebar = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
            statebar = 0;
        }
        return statebar;
    }

    /**
     * Login state 0 shows the logged-out view and hides the price bar, edit bar and edit label.
     * Otherwise the cart view is shown, and the bar is chosen from isOtherSitegoodsCanSelected
     * before that flag is cleared below. Whatever the state, edit mode then ends with the label
     * reset and all select-all flags and icons cleared.
     */
    private void changeIsLoginORoutState() {
        Application preferences = (Application) getActivity().getApplication();
        if (preferences.getLoginState() == 0) {
            scrollViewMineLogin.setVisibility(View.GONE);
            llMineLogout.setVisibility(View.VISIBLE);
            priceBar.setVisibility(View.GONE);
            editBar.setVisibility(View.GONE);
            edit_click.setVisibility(View.GONE);
        } else {
            scrollViewMineLogin.setVisibility(View.VISIBLE);
            llMineLogout.setVisibility(View.GONE);
            edit_click.setVisibility(View.VISIBLE);
            if (isOtherSitegoodsCanSelected) {
                editBar.setVisibility(View.VISIBLE);
                priceBar.setVisibility(View.GONE);
            } else {
                editBar.setVisibility(View.GONE);
                priceBar.setVisibility(View.VISIBLE);
            }
        }
        edit_click.setText("编辑");
        isSelectAll = false;
        isOtherAndLocalSelectAll = false;
        isOtherSitegoodsCanSelected = false;
        notifyAllListDataChanged();
        all_checked.setBackgroundResource(R.drawable.icon_0037_shop);
        editBar_all_checked.setBackgroundResource(R.drawable.icon_0037_shop);
    }

    private void initListener() {
        // Completes the pull at once and reloads. Progress is then shown by showDialog, and both
        // select-all icons are reset.
        activity_home_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                activity_home_view.onRefreshComplete();
                initData();
                all_checked.setBackgroundResource(R.drawable.icon_0037_shop);
                editBar_all_checked.setBackgroundResource(R.drawable.icon_0037_shop);
            }
        });
        loginClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        });
        registerClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RegisterActivity.class);
                startActivity(intent);
            }
        });
        // Serializes the selection with Gson, passes it through JSONArray and sends the resulting
        // string to checkCartTask. An empty selection only shows a prompt toast.
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (tempGoodsList.size() > 0) {
                        String goodsListJson01 = new JSONArray(new Gson().toJson(tempGoodsList)).toString();
                        checkCartTask(goodsListJson01);
                    } else {
                        showToast("请选择需要购买的商品");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Turning select-all on picks every good whose state is 1 and whose stock is above 0, and
        // requests their price through addAllGoods. Turning it off clears the selection and shows
        // ¥0.00 without a request. Either way the adapter is attached again so the rows are
        // rebuilt.
        all_checked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_all_checked_btn_clicked) {
                    is_all_checked_btn_clicked = false;
                    isSelectAll = false;
                    isSelectAllz1 = false;
                    notifyListDataChanged();
                    all_checked.setBackgroundResource(R.drawable.icon_0037_shop);
                    editBar_all_checked.setBackgroundResource(R.drawable.icon_0037_shop);
                    isOtherAndLocalSelectAll = false;
                    removeAllGoods();
                } else {
                    is_all_checked_btn_clicked = true;
                    isSelectAll = true;
                    isSelectAllz1 = true;
                    notifyListDataChanged();
                    all_checked.setBackgroundResource(R.drawable.icon_0036_shop);
                    addAllGoods();
                }

            }
        });
        tv2XianshiHigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes flag 0 to the host activity.
                mListener.shopCarOnArticleSelected(0);
            }
        });
        tv2ShouCang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MyGoodsCollectionActivity.class);
                startActivity(intent);
            }
        });
        // Select-all in edit mode. Turning it on adds every loaded good, whatever its state or
        // stock, and sends no price request. Turning it off clears the selection. Both lists are
        // then rebuilt.
        editBarSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOtherAndLocalSelectAll) {
                    isSelectAll = false;
                    isOtherAndLocalSelectAll = false;
                    editBar_all_checked.setBackgroundResource(R.drawable.icon_0037_shop);
                    all_checked.setBackgroundResource(R.drawable.icon_0037_shop);
                    removeAllGoods();
                } else {
                    isSelectAll = true;
                    isOtherAndLocalSelectAll = true;
                    editBar_all_checked.setBackgroundResource(R.drawable.icon_0036_shop);
                    all_checked.setBackgroundResource(R.drawable.icon_0036_shop);
                    addAllGoodsAboutEditState();
                }
                notifyAllListDataChanged();
            }
        });
        // The current label decides the direction. Entering edit mode swaps the price bar for the
        // edit bar, hides all_checked, clears the selection, reloads the cart and sets
        // Constants.plusOReduceCanClick to 0. Leaving edit mode reverses this and sets it to 1.
        edit_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edit_click.getText().equals("编辑")) {
                    edit_click.setText("完成");
                    isSelectAll = false;
                    isOtherAndLocalSelectAll = false;
                    isOtherSitegoodsCanSelected = true;
                    notifyAllListDataChanged();
                    all_checked.setBackgroundResource(R.drawable.icon_0037_shop);
                    editBar_all_checked.setBackgroundResource(R.drawable.icon_0037_shop);
                    editBar.setVisibility(View.VISIBLE);
                    priceBar.setVisibility(View.GONE);
                    all_checked.setVisibility(View.GONE);
                    removeAllGoods();
                    getShopCarListDataTask();
                    Constants.plusOReduceCanClick = 0;
                } else {
                    edit_click.setText("编辑");
                    isSelectAll = false;
                    isOtherAndLocalSelectAll = false;
                    isOtherSitegoodsCanSelected = false;
                    notifyAllListDataChanged();
                    all_checked.setBackgroundResource(R.drawable.icon_0037_shop);
                    editBar_all_checked.setBackgroundResource(R.drawable.icon_0037_shop);
                    editBar.setVisibility(View.GONE);
                    priceBar.setVisibility(View.VISIBLE);
                    all_checked.setVisibility(View.VISIBLE);
                    removeAllGoods();
                    getShopCarListDataTask();
                    Constants.plusOReduceCanClick = 1;
                }

            }
        });
        // intoMark 0 takes the delete path, which shows the delete toasts.
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dropGoodsFromCartTask(tempGoodsList, 0);
            }
        });
        // intoMark 1 takes the favorites path, which shows the favorite toasts.
        btn_2_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dropGoodsFromCartTask(tempGoodsList, 1);
            }
        });
    }

    /**
     * Attaches the same adapter again instead of notifying it, which forces every row to be
     * rebuilt. It does nothing before the first non-empty load.
     */
    private void notifyListDataChanged() {
        if (shopCarListViewAdapter20 != null) {
            L.e("------------------111111刷新本站点列表");
            listShopCar.setAdapter(shopCarListViewAdapter20);
        }

    }

    /**
     * Both adapters must exist. If either is null, neither list is refreshed.
     */
    private void notifyAllListDataChanged() {
        if (shopCarListViewAdapter20 != null && invalidAdapter != null) {
            listShopCar.setAdapter(shopCarListViewAdapter20);
            listInvalidShopCar.setAdapter(invalidAdapter);
        }
    }

    /**
     * Every call starts a fresh, empty selection. The cart is requested only when the login state
     * is not 0.
     */
    private void initData() {
        Application preferences = (Application) getActivity().getApplication();
        is_login = preferences.getLoginState();//0是没有登录
        member_id = preferences.getMemberId();
        tempGoodsList = new LinkedList<ShopCarListHttpResponse04_282>();
        if (is_login != 0) {
            getShopCarListDataTask();
        }
    }

    /**
     * Rebuilds the selection from the loaded cart, keeping only goods whose state parses to 1 and
     * whose stocks parse above 0, then requests their price. For example, state "1" with stocks
     * "0" is skipped, and so is state "2". Integer.parseInt throws NumberFormatException on
     * non-numeric text.
     */
    private void addAllGoods() {
        tempGoodsList.clear();
        for (int i = 0; i < listshopCarListHttpResponse20.size(); i++) {
            LinkedList<ShopCarListHttpResponse02_282> shopCarListHttpResponse02List = listshopCarListHttpResponse20.get(i).getList();
            for (int j = 0; j < shopCarListHttpResponse02List.size(); j++) {
                LinkedList<ShopCarListHttpResponse04_282> shopCarListHttpResponse04List = shopCarListHttpResponse02List.get(j).getGoodsList();
                for (int k = 0; k < shopCarListHttpResponse04List.size(); k++) {
                    ShopCarListHttpResponse04_282 shopCarListHttpResponse04 = shopCarListHttpResponse04List.get(k);
                    if (Integer.parseInt(shopCarListHttpResponse04.getState()) == 1) {
                        if (Integer.parseInt(shopCarListHttpResponse04.getStocks()) > 0) {
                            tempGoodsList.add(shopCarListHttpResponse04);
                        }
                    }
                }
            }
        }
        L.e("----------ssssssssssssssssssssssssss----------addAllGoodsaddAllGoods" + tempGoodsList.size());
        changePriceTask(tempGoodsList);
    }

    /**
     * Selects every loaded good with no state or stock filter and sends no price request. It
     * serves edit mode, where the selection feeds the delete and favorite buttons.
     */
    private void addAllGoodsAboutEditState() {
        tempGoodsList.clear();
        for (int i = 0; i < listshopCarListHttpResponse20.size(); i++) {
            LinkedList<ShopCarListHttpResponse02_282> shopCarListHttpResponse02List = listshopCarListHttpResponse20.get(i).getList();
            for (int j = 0; j < shopCarListHttpResponse02List.size(); j++) {
                LinkedList<ShopCarListHttpResponse04_282> shopCarListHttpResponse04List = shopCarListHttpResponse02List.get(j).getGoodsList();
                for (int k = 0; k < shopCarListHttpResponse04List.size(); k++) {
                    ShopCarListHttpResponse04_282 shopCarListHttpResponse04 = shopCarListHttpResponse04List.get(k);
                    tempGoodsList.add(shopCarListHttpResponse04);
                }
            }
        }
    }

    /**
     * Clears the selection and shows ¥0.00 locally, without any server call.
     */
    private void removeAllGoods() {
        tempGoodsList.clear();
        tvPrise.setText("¥" + 0+".00");
    }


    /**
     * Same selection update as addOneGoods, but it neither requests a price nor refreshes the
     * list. The shop-wide broadcast loop does both once after all goods have been handled.
     */
    private void addOneGoods2(String strGoodsId, int nowNums) {
        L.e("--------------------------------------------------------------addOneGoods");
        int index = -1;
        int tempNums = 0;
        // Linear search by goodsId that stops at the first match and records its index and current
        // count.
        for (int i = 0; i < tempGoodsList.size(); i++) {
            if (tempGoodsList.get(i).getGoodsId().equals(strGoodsId)) {
                index = i;
                tempNums = tempGoodsList.get(i).getNums();
                break;
            }
        }
        // A good not yet selected is added as a new entry with only goodsId and nums. A selected
        // good with a different count is removed and appended again, so it moves to the end. For
        // example, [A:1, B:2] with A set to 3 becomes [B:2, A:3]. The same count leaves the list
        // unchanged.
        boolean addNowDataToTempList = index == -1;
        if (addNowDataToTempList) {
            ShopCarListHttpResponse04_282 shopCarListHttpResponse04 = new ShopCarListHttpResponse04_282();
            shopCarListHttpResponse04.setGoodsId(strGoodsId);
            shopCarListHttpResponse04.setNums(nowNums);
            tempGoodsList.add(shopCarListHttpResponse04);
        } else {
            if (tempNums == nowNums) {
                L.e("临时列表里面有对应商品，并且数量一致");
            } else {
                tempGoodsList.remove(index);
                ShopCarListHttpResponse04_282 shopCarListHttpResponse04 = new ShopCarListHttpResponse04_282();
                shopCarListHttpResponse04.setGoodsId(strGoodsId);
                shopCarListHttpResponse04.setNums(nowNums);
                tempGoodsList.add(shopCarListHttpResponse04);
            }
        }
        // This only ever sets the selected icon. Unselecting paths reset it elsewhere.
        if (tempGoodsList.size() == localSitetotalGoodsCount) {
            all_checked.setBackgroundResource(R.drawable.icon_0036_shop);
        }
    }


    /**
     * Selects or updates one good as addOneGoods2 does, then sends a price request for the whole
     * selection and rebuilds the cart list.
     */
    private void addOneGoods(String strGoodsId, int nowNums) {
        L.e("--------------------------------------------------------------addOneGoods");
        int index = -1;
        int tempNums = 0;
        for (int i = 0; i < tempGoodsList.size(); i++) {
            if (tempGoodsList.get(i).getGoodsId().equals(strGoodsId)) {
                index = i;
                tempNums = tempGoodsList.get(i).getNums();
                break;
            }
        }
        boolean addNowDataToTempList = index == -1;
        if (addNowDataToTempList) {
            ShopCarListHttpResponse04_282 shopCarListHttpResponse04 = new ShopCarListHttpResponse04_282();
            shopCarListHttpResponse04.setGoodsId(strGoodsId);
            shopCarListHttpResponse04.setNums(nowNums);
            tempGoodsList.add(shopCarListHttpResponse04);
        } else {
            if (tempNums == nowNums) {
                L.e("临时列表里面有对应商品，并且数量一致");
            } else {
                tempGoodsList.remove(index);
                ShopCarListHttpResponse04_282 shopCarListHttpResponse04 = new ShopCarListHttpResponse04_282();
                shopCarListHttpResponse04.setGoodsId(strGoodsId);
                shopCarListHttpResponse04.setNums(nowNums);
                tempGoodsList.add(shopCarListHttpResponse04);
            }
        }
        if (tempGoodsList.size() == localSitetotalGoodsCount) {
            all_checked.setBackgroundResource(R.drawable.icon_0036_shop);
        }
        changePriceTask(tempGoodsList);
        notifyListDataChanged();
    }

    /**
     * Drops every selection entry with the given goodsId. The price becomes ¥0.00 locally when
     * nothing remains, and otherwise it is requested. Only the edit-bar select-all icon is reset,
     * and the list is not refreshed here.
     */
    private void removeOneGoods2(String strGoodsId) {
        L.e("--------------------------------------------------------------removeOneGoods");
        for (int i = 0; i < tempGoodsList.size(); i++) {
            if (tempGoodsList.get(i).getGoodsId().equals(strGoodsId)) {
                tempGoodsList.remove(i);
            } else {
                L.e("---------------------这个ID对应的商品：" + tempGoodsList.get(i).getGoodsId() + "不需要移除");
            }
        }
        if (tempGoodsList.size() == 0) {
            tvPrise.setText("¥" + 0+".00");
        } else {
            changePriceTask(tempGoodsList);
        }
        editBar_all_checked.setBackgroundResource(R.drawable.icon_0037_shop);
    }

    /**
     * Same removal as removeOneGoods2, except that it resets the all_checked icon and rebuilds the
     * cart list afterwards.
     */
    private void removeOneGoods(String strGoodsId) {
        L.e("--------------------------------------------------------------removeOneGoods");
        for (int i = 0; i < tempGoodsList.size(); i++) {
            if (tempGoodsList.get(i).getGoodsId().equals(strGoodsId)) {
                tempGoodsList.remove(i);
            } else {
                L.e("---------------------这个ID对应的商品：" + tempGoodsList.get(i).getGoodsId() + "不需要移除");
            }
        }
        // An empty selection is shown as ¥0.00 without a request.
        if (tempGoodsList.size() == 0) {
            tvPrise.setText("¥" + 0+".00");
        } else {
            changePriceTask(tempGoodsList);
        }
        all_checked.setBackgroundResource(R.drawable.icon_0037_shop);
        notifyListDataChanged();
    }

    /**
     * In edit mode only that one good is priced and the selection is not touched. Otherwise
     * addOneGoods updates the selection and sends a price request, and then the whole selection is
     * priced again. In both modes the loaded model then takes the new count, so a rebuilt row
     * shows it.
     */
    private void changeGoodsNumber(String strGoodsId, int nowNums) {
        L.e("--------------------------------------------------------------changeGoodsNumber");

        if (isOtherSitegoodsCanSelected) {
            LinkedList<ShopCarListHttpResponse04_282> mlist = new LinkedList<>();
            ShopCarListHttpResponse04_282 mShopCarListHttpResponse04_282 = new ShopCarListHttpResponse04_282();
            mShopCarListHttpResponse04_282.setGoodsId(strGoodsId);
            mShopCarListHttpResponse04_282.setNums(nowNums);
            mlist.add(mShopCarListHttpResponse04_282);
            changePriceTask(mlist);
        } else {

            L.e("临时列表商品个数" + tempGoodsList.size());
            addOneGoods(strGoodsId, nowNums);
            changePriceTask(tempGoodsList);
        }

        for (int i = 0; i < listshopCarListHttpResponse20.size(); i++) {
            LinkedList<ShopCarListHttpResponse02_282> shopCarListHttpResponse02List = listshopCarListHttpResponse20.get(i).getList();
            for (int j = 0; j < shopCarListHttpResponse02List.size(); j++) {
                LinkedList<ShopCarListHttpResponse04_282> shopCarListHttpResponse04List = shopCarListHttpResponse02List.get(j).getGoodsList();
                for (int k = 0; k < shopCarListHttpResponse04List.size(); k++) {
                    // TextUtils.equals compares safely when either id is null.
                    if (TextUtils.equals(shopCarListHttpResponse04List.get(k).getGoodsId(), strGoodsId)) {
                        if (shopCarListHttpResponse04List.get(k).getNums() == nowNums) {
                            L.e("增加或者减少商品数量时和初始化得到的商品数量一致");
                        } else {
                            L.e("不一致则要改变对应商品数量" + nowNums);
                            shopCarListHttpResponse04List.get(k).setNums(nowNums);
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the server's invalid goods for this member and site. The "0000" code reloads the cart
     * so the invalid section disappears. Any other code shows the server message, and a network
     * error shows net_err. Both paths close the progress dialog.
     */
    private void clearInvalidGoodsTask() {
        showDialog();
        JSONObject params = new JSONObject();
        try {
            // memberId is sent as a string, built by concatenating with an empty string.
            params.put("memberId", member_id + "");
            params.put("siteId", Constants.SITE_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Constants.DELETE_INVALID_BY_CART(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dismissDialog();
                        L.e("clearInvalidGoodsTaskResponse：" + response.toString());
                        DeleteInvalidByCartResponse deleteInvalidByCartResponse = new Gson().fromJson(response.toString(), DeleteInvalidByCartResponse.class);
                        if ("0000".equals(deleteInvalidByCartResponse.getCode())) {
                            getShopCarListDataTask();
                        } else {
                            showToast(deleteInvalidByCartResponse.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                L.e(error.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.net_err));
            }
        }) {
            // Asks for JSON and declares a UTF-8 JSON body. Every request in this fragment
            // overrides getHeaders the same way.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params2 = new HashMap<>();
                params2.put("Accept", "application/json");
                params2.put("Content-Type", "application/json; charset=UTF-8");
                return params2;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * 获取购物车列表
     */
    private void getShopCarListDataTask() {
        // The list stays hidden until the response sets it visible again. Its next layout pass
        // closes the progress dialog.
        listShopCar.setVisibility(View.GONE);
        showDialog();
        JSONObject params = new JSONObject();
        try {
            params.put("memberId", member_id + "");
            params.put("channelId", "1");
            params.put("siteId", Constants.SITE_ID);
            L.e("cartList入参：" + params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Constants.GET_SHOP_CAR_LIST_SERVER_URL(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        ShopCarListHttpResponse_282 shopCarListHttpResponse = JsonUtils.fromJson(response.toString(), ShopCarListHttpResponse_282.class);
                        L.e("====购物车列表" + response.toString());
                        String code = shopCarListHttpResponse.getCode();
                        // Outside edit mode, any parsed response sets plusOReduceCanClick back to
                        // 1, even when the code is not "0000".
                        if (edit_click.getText().equals("编辑")) {
                            Constants.plusOReduceCanClick = 1;
                        }
                        if (code.equals("0000")) {
                            changeShopCarCountBroadCast();//调整首页购物车数量
                            // initSelectAll runs right after the model is replaced. Outside edit
                            // mode every load therefore starts with all state-1, in-stock goods
                            // selected and a price request on its way. The non-empty branch below
                            // then sets isSelectAll back to false before the adapter is built,
                            // while isSelectAllz1 stays true.
                            listshopCarListHttpResponse20 = shopCarListHttpResponse.getData().getShopList();
                            initSelectAll();
                            if(listshopCarListHttpResponse20.size()>0){
                                if(isOtherSitegoodsCanSelected){
                                    priceBar.setVisibility(View.GONE);
                                    editBar.setVisibility(View.VISIBLE);
                                }else{
                                    priceBar.setVisibility(View.VISIBLE);
                                    editBar.setVisibility(View.GONE);
                                }
                            }
                            invalidGoodsList = shopCarListHttpResponse.getData().getLoseGoodsList();
                            // With no valid and no invalid goods, the empty-cart layout is shown
                            // and the dialog is closed directly.
                            if (listshopCarListHttpResponse20.size() <= 0 && invalidGoodsList.size() <= 0) {//显示购物车为空布局
                                dismissDialog();
                                llCarListIsNotNull.setVisibility(View.GONE);
                                llCarListIsNull.setVisibility(View.VISIBLE);
                                priceBar.setVisibility(View.GONE);
                                editBar.setVisibility(View.GONE);
                                edit_click.setVisibility(View.GONE);
                            } else {//显示购物车有内容布局
                                llCarListIsNotNull.setVisibility(View.VISIBLE);
                                llCarListIsNull.setVisibility(View.GONE);
                                isSelectAll = false;//默认刚进来不是全选状态
                                isSelectAllz1 = true;
                                isOtherAndLocalSelectAll = false;//默认刚进来不是全选状态
                                // Both branches keep the flag as it was, so the edit state
                                // survives the reload.
                                if (isOtherSitegoodsCanSelected) {
                                    isOtherSitegoodsCanSelected = true;
                                } else {
                                    isOtherSitegoodsCanSelected = false;
                                }
                                shopCarListViewAdapter20 = new ShopCarListViewAdapter20(getActivity(), listshopCarListHttpResponse20);
                                listShopCar.setAdapter(shopCarListViewAdapter20);
                                // Counts goods whose state parses to 1, ignoring stock. For
                                // example, three state-1 goods with one out of stock give a count
                                // of 3, while addAllGoods selects only 2.
                                int myTotalGoodsCount = 0;
                                for (int i = 0; i < listshopCarListHttpResponse20.size(); i++) {
                                    LinkedList<ShopCarListHttpResponse02_282> shopCarListHttpResponse02List = listshopCarListHttpResponse20.get(i).getList();
                                    for (int j = 0; j < shopCarListHttpResponse02List.size(); j++) {
                                        LinkedList<ShopCarListHttpResponse04_282> shopCarListHttpResponse04List = shopCarListHttpResponse02List.get(j).getGoodsList();
                                        for (int k = 0; k < shopCarListHttpResponse04List.size(); k++) {
                                            ShopCarListHttpResponse04_282 shopCarListHttpResponse04 = shopCarListHttpResponse04List.get(k);
                                            if (Integer.parseInt(shopCarListHttpResponse04.getState()) == 1) {
                                                myTotalGoodsCount++;
                                            }
                                        }
                                    }
                                }

                                invalidAdapter = new InvalidGoodsListAdapter(getActivity(), invalidGoodsList);
                                listInvalidShopCar.setAdapter(invalidAdapter);
                                localSitetotalGoodsCount = myTotalGoodsCount;
                                // The total is rounded half-up to two places, then grouped by
                                // formatPrice. For example, "1234.5" becomes "1234.50", then
                                // "1,234.50", shown as ¥1,234.50. The price request sent by
                                // initSelectAll above may overwrite this text when its response
                                // arrives.
                                tvPrise.setText("¥" + formatPrice(new BigDecimal(shopCarListHttpResponse.getData().getTotalPrice()).setScale(2, RoundingMode.HALF_UP).toString())+"");
                                if (!shopCarListHttpResponse.getData().getBargainFlag().equals("0")) {//bargainFlag不为0时tvPrise显示后台返回的文案
                                    tvPrise.setText(shopCarListHttpResponse.getData().getBargainMsg());
                                }
                                edit_click.setVisibility(View.VISIBLE);
                            }
                            // ll_more appears only when there is more than one invalid good.
                            // ll_close is hidden after every load.
                            if (invalidGoodsList.size() > 0) {
                                tv_invalid_goods.setText("共" + invalidGoodsList.size() + "件失效商品");
                                llInvalidGoods.setVisibility(View.VISIBLE);
                                listInvalidShopCar.setVisibility(View.VISIBLE);
                                if (invalidGoodsList.size() > 1) {
                                    ll_more.setVisibility(View.VISIBLE);
                                } else {
                                    ll_more.setVisibility(View.GONE);
                                }
                            } else {
                                ll_more.setVisibility(View.GONE);
                                llInvalidGoods.setVisibility(View.GONE);
                                listInvalidShopCar.setVisibility(View.GONE);
                            }
                            ll_close.setVisibility(View.GONE);
                            listShopCar.setVisibility(View.VISIBLE);
                        } else {
                            dismissDialog();
                            showToast("获取购物车列表失败");
                        }
                        // The no-network layout is hidden after any server response, including a
                        // non-"0000" code.
                        ll_no_net.setVisibility(View.GONE);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure replaces both cart layouts with the no-network layout, whose
                // retry button calls initData.
                dismissDialog();
                L.e(error.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.net_err));
                ll_no_net.setVisibility(View.VISIBLE);
                llCarListIsNull.setVisibility(View.GONE);
                llCarListIsNotNull.setVisibility(View.GONE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                params.put("Content-Type", "application/json; charset=UTF-8");
                return params;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Single entry point for price requests. Every caller in this fragment goes through it to
     * changePriceTask01.
     */
    private void changePriceTask(LinkedList<ShopCarListHttpResponse04_282> tempGoodsList01) {
        changePriceTask01(tempGoodsList01);
    }

    /**
     * 商品改变数量后获取最新价格
     */
    private void changePriceTask01(LinkedList<ShopCarListHttpResponse04_282> tempGoodsList01) {
        // Sends the given goods list and shows the busy bar until the response. "0000" updates
        // thirdTjMsg and the price text, broadcasts the count change, clears isSelectAll and sets
        // plusOReduceCanClick to 1. "9996" only shows the server message. Any other code is
        // ignored in edit mode. Outside edit mode it shows the message, clears the select-all
        // state and shows the price bar.
        L.e("changePriceTask01");
        progressBar1.setVisibility(View.VISIBLE);
        JSONObject params = new JSONObject();
        try {
            params.put("memberId", member_id + "");
            params.put("channelId", "1");
            params.put("siteId", Constants.SITE_ID);
            // The goods are serialized with Gson, so the request carries whatever fields the
            // ShopCarListHttpResponse04_282 entries hold, including those left unset on entries
            // made by addOneGoods.
            JSONArray goodsList = new JSONArray(new Gson().toJson(tempGoodsList01));
            params.put("goodsList", goodsList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Constants.MODIFY_CART_SERVER_URL(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        OnlyGoodsPriceHttpResponse result = JsonUtils.fromJson(response.toString(), OnlyGoodsPriceHttpResponse.class);
                        String code = result.getCode();
                        if (code.equals("0000")) {
                            thirdTjMsg = result.getData().getThirdTjMsg();
                            tvPrise.setText("¥" + formatPrice(new BigDecimal(result.getData().getTotalPrice()).setScale(2, RoundingMode.HALF_UP).toString())+"");
                            if (!result.getData().getBargainFlag().equals("0")) {//bargainFlag不为0时tvPrise显示后台返回的文案
                                tvPrise.setText(result.getData().getBargainMsg());
                            }
                            changeShopCarCountBroadCast();//调整首页购物车数量
                            isSelectAll = false;
                            Constants.plusOReduceCanClick = 1;
                        } else if (code.equals("9996")) {
                            showToast(result.getMsg());
                        } else {
                            if (isOtherSitegoodsCanSelected) {
                                L.e("当前是在编辑状态，不需要改变价格");
                            } else {
                                showToast(result.getMsg());
                                isSelectAll = false;
                                isOtherAndLocalSelectAll = false;
                                isOtherSitegoodsCanSelected = false;
                                notifyAllListDataChanged();
                                all_checked.setBackgroundResource(R.drawable.icon_0037_shop);
                                editBar_all_checked.setBackgroundResource(R.drawable.icon_0037_shop);
                                editBar.setVisibility(View.GONE);
                                priceBar.setVisibility(View.VISIBLE);
                            }
                        }
                        // The busy bar is hidden after every parsed response, whatever its code.
                        progressBar1.setVisibility(View.GONE);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                L.e(error.getMessage() + "   --------error");
                progressBar1.setVisibility(View.GONE);
                showToast(getResources().getString(R.string.net_err));
                // A network failure also clears the selection and shows the no-network layout
                // through showNoNet.
                showNoNet();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                params.put("Content-Type", "application/json; charset=UTF-8");
                return params;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Sends the ids of the given goods, with intoMark 0 for delete and 1 for favorites as the
     * buttons pass them. On "0000" it clears the selection, reloads the cart and broadcasts the
     * count change. An empty list only shows a toast and sends nothing.
     */
    private void dropGoodsFromCartTask(LinkedList<ShopCarListHttpResponse04_282> tempGoodsList01, final int intoMark) {
        if (tempGoodsList01.size() > 0) {
            ArrayList<String> goodsIds = new ArrayList<>();
            for (int i = 0; i < tempGoodsList01.size(); i++) {
                // String concatenation turns a null id into the text "null".
                goodsIds.add("" + tempGoodsList01.get(i).getGoodsId());
            }
            showDialog();
            final JSONObject params = new JSONObject();
            try {
                params.put("memberId", member_id + "");
                params.put("siteId", Constants.SITE_ID);
                params.put("goodsIds", new JSONArray(new Gson().toJson(goodsIds)));
                params.put("intoMark", intoMark);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            L.e(params.toString() + "   ------------------------------------------删除或移入关注");
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Constants.DELETE_SHOP_CAR_GOODS_SERVER_URL(), params,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            L.e("dropGoodsFromCartTask响应：" + response.toString());
                            DropGoodsFromCartHttpResponse dropGoodsFromCartResponse = JsonUtils.fromJson(response.toString(), DropGoodsFromCartHttpResponse.class);
                            String code = dropGoodsFromCartResponse.getCode();
                            dismissDialog();
                            if (code.equals("0000")) {
                                if (intoMark == 0) {
                                    showToast("删除成功");
                                } else {
                                    showToast("收藏成功");
                                }
                                tempGoodsList.clear();
                                getShopCarListDataTask();
                                changeShopCarCountBroadCast();//调整首页购物车数量
                            } else {
                                if (intoMark == 0) {
                                    showToast("删除失败");
                                } else {
                                    showToast("收藏失败");
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissDialog();
                    L.e(error.getMessage() + "   --------error");
                    showToast(getResources().getString(R.string.net_err));
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Accept", "application/json");
                    headers.put("Content-Type", "application/json; charset=UTF-8");
                    return headers;
                }
            };
            Application.getInstance().getRequestQueue().add(jsonObjectRequest);
        } else {
            showToast("请先选择商品");
        }
    }

    /**
     * Sends a bare changeShopCarCountBroadCast intent with no extras. It is sent on view creation,
     * after each successful load, price update and deletion.
     */
    private void changeShopCarCountBroadCast() {
        Intent intent = new Intent();
        intent.setAction("changeShopCarCountBroadCast");
        getActivity().sendBroadcast(intent);
    }

    /**
     * Xgoods must be JSON array text. The member id here comes from Application.getInstance()
     * rather than the member_id field.
     */
    private void checkCartTask(final String Xgoods) {
        final JSONObject params = new JSONObject();
        JSONArray members;
        try {
            params.put("memberId", Application.getInstance().getMemberId());
            members = new JSONArray(Xgoods);
            params.put("goodsList", members);
            params.put("siteId", Constants.SITE_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        L.e("立即购买请求：" + params.toString());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Constants.checkCart(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        L.e("立即购买相应："+response.toString()+"        -----");
                        CheckCartHttpResponse checkCartHttpResponse = JsonUtils.fromJson(response.toString(), CheckCartHttpResponse.class);
                        if(checkCartHttpResponse.getCode().equals("0000")){
                            // When more is "1", the server's shop list is serialized and passed
                            // on. Otherwise the request goods are wrapped as one shop, so [g1, g2]
                            // becomes [{"goodsList": [g1, g2]}].
                            String more = checkCartHttpResponse.getData().getMore();
                            String Xgoods11 = "[]";
                            try {
                                if (more.equals("1")) {
                                    Xgoods11 = new JSONArray(new Gson().toJson(checkCartHttpResponse.getData().getShopList())).toString();
                                } else {
                                    JSONArray jsonArray2 = new JSONArray("[]");
                                    JSONArray ss = new JSONArray(Xgoods);
                                    JSONObject jsonObj = new JSONObject();
                                    jsonObj.put("goodsList", ss);
                                    jsonArray2.put(0, jsonObj);
                                    Xgoods11 = jsonArray2.toString();
                                }
                            } catch (Exception e) {
                            }
                            // A non-empty thirdTjMsg from the last price response puts a
                            // confirmation step before the submit screen. Otherwise the submit
                            // screen opens directly with the same extras.
                            if(thirdTjMsg!=null&&!"".equals(thirdTjMsg)){
                                showThirdTjMsgDialog(thirdTjMsg,Xgoods11);
                            }else{
                                Intent intent = new Intent(getActivity(), NewSubmitGoodsActivity.class);
                                intent.putExtra("shopGoodsList", Xgoods11);
                                intent.putExtra("fromWhere", 1);
                                startActivity(intent);
                            }
                        }else{
                            showToast(checkCartHttpResponse.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                L.e(error.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.net_err));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                params.put("Content-Type", "application/json; charset=UTF-8");
                return params;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Builds the JSON that PosGoodEmptyDialog takes, with info, ok and cancle keys. OK opens
     * NewSubmitGoodsActivity with the goods JSON and fromWhere 1, and cancel only closes the
     * dialog.
     */
    private void showThirdTjMsgDialog(String msg, final String Xgoods11) {
        try {
            JSONObject jsonObject00 = new JSONObject();
            jsonObject00.put("info", msg);
            jsonObject00.put("ok", "确 定");
            jsonObject00.put("cancle", "返 回");
            String msgJsonString = jsonObject00.toString();
            final PosGoodEmptyDialog td = new PosGoodEmptyDialog(getActivity(), R.style.exitDialog, msgJsonString);
            td.show();
            td.setOnClick(new MyDialogCallBack() {
                @Override
                public void onOKClick() {
                    td.dismiss();
                    Intent intent = new Intent(getActivity(), NewSubmitGoodsActivity.class);
                    intent.putExtra("shopGoodsList", Xgoods11);
                    intent.putExtra("fromWhere", 1);
                    startActivity(intent);
                }

                @Override
                public void onCancleClick() {
                    td.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the user pick one shop from the list the check-cart response returns. OK serializes
     * that shop's goods and passes them to getOrderData.
     */
    private void initManyOrderDialog(LinkedList<CheckCartHttpResponse02> shopList) {
        final SelectOrderDialog td = new SelectOrderDialog(getActivity(), R.style.exitDialog, shopList, getStateBarh());
        td.show();
        td.setOnClick(new SelectOrderDialog.BuyCallBack() {
            @Override
            public void onCancleClick() {
                td.dismiss();
            }

            @Override
            public void onOKClick(CheckCartHttpResponse02 checkCartHttpResponse02) {
                td.dismiss();
                getOrderData(new Gson().toJson(checkCartHttpResponse02.getGoodsList()));
            }
        });
    }

    /**
     * Checks an order for the chosen goods with claimTime 0 and fromCart 0. On "0000" it opens
     * SubmitGoodsActivity with the same goods JSON, fromWhere 1 and the claimTimeLimit the server
     * returns. Any other code shows the server message.
     */
    private void getOrderData(final String goodsListJson01) {
        final JSONObject params = new JSONObject();
        try {
            params.put("memberId", Application.getInstance().getMemberId());
            params.put("channelId", "1");
            params.put("claimTime", 0);
            params.put("siteId", Constants.SITE_ID);
            params.put("fromCart", 0);
            params.put("goodsList", new JSONArray(goodsListJson01));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        L.e(params.toString());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Constants.CHECK_ORDER_SERVER_URL(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        L.e(response.toString() + "        -----");
                        OrderDetialVo orderDetialVo = JsonUtils.fromJson(response.toString(), OrderDetialVo.class);
                        if (orderDetialVo.getCode().equals("0000")) {
                            Intent intent = new Intent(getActivity(), SubmitGoodsActivity.class);
                            intent.putExtra("goodsListJson", goodsListJson01);
                            intent.putExtra("fromWhere", 1);
                            intent.putExtra("claimTimeLimit", orderDetialVo.getData().getClaimTimeLimit());
                            L.e(orderDetialVo.getData().getClaimTimeLimit() + "=================kkk");
                            startActivity(intent);
                        } else {
                            showToast(orderDetialVo.getMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                L.e(error.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.net_err));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Accept", "application/json");
                params.put("Content-Type", "application/json; charset=UTF-8");
                return params;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Host callback set in onAttach. The tv2XianshiHigh handler calls it with flag 0.
     */
    ShopCarOnArticleSelectedListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (ShopCarOnArticleSelectedListener) activity;
        } catch (ClassCastException e) {
            // Rethrows with the activity's text prepended, so the message names the host that does
            // not implement the interface.
            throw new ClassCastException(activity.toString()
                    + "must implement ShopCarOnArticleSelectedListener");
        }
    }

    public interface ShopCarOnArticleSelectedListener {
        public void shopCarOnArticleSelected(int flag);
    }

    /**
     * Clears the selection and price, then hides both cart layouts behind the no-network layout.
     */
    private void showNoNet() {
        removeAllGoods();
        ll_no_net.setVisibility(View.VISIBLE);
        llCarListIsNull.setVisibility(View.GONE);
        llCarListIsNotNull.setVisibility(View.GONE);
    }

    /**
     * "0" is widened to "0.00", then DecimalFormat groups thousands with exactly two decimals. For
     * example, "1234567.891" gives "1,234,567.89". Double.valueOf throws NumberFormatException on
     * non-numeric input.
     */
    protected String formatPrice(String price) {
        String pricestr;
        if (price.equals("0")) {
            pricestr = "0.00";
        } else {
            pricestr = price;
        }
        DecimalFormat df = new DecimalFormat("##,###,###,###,##0.00");
        return df.format(Double.valueOf(pricestr));
    }

    /**
     * Public hook that hides the cart list. The null check covers calls made before onCreateView
     * has inflated the views.
     */
    public void childmethod3() {
        if (listShopCar != null) {
            listShopCar.setVisibility(View.GONE);
            L.e("-------------------------------fffffffffffff" + listShopCar.getVisibility());
        }
    }

    /**
     * Shows the list again only when Constants.index is not 2. With myint 1 it also runs
     * initSelectAll, which selects every in-stock good again and requests a new price.
     */
    public void childmethod3_01(int myint) {
        if (listShopCar != null) {
            L.e("------------------sssss-------------fffffffffffff" + listShopCar.getVisibility());
            if (Constants.index != 2) {
                listShopCar.setVisibility(View.VISIBLE);
                if (myint == 1) {
                    initSelectAll();
                }
            }

            L.e("------------------sssss-------------fffffffffffff" + listShopCar.getVisibility());
        }
    }
    @Override
    public void onDestroyView() {
        // Matches the registration in onCreateView, so each view creation pairs with exactly one
        // unregister.
        getActivity().unregisterReceiver(myReceiver);
        super.onDestroyView();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a progress dialog that may still be open, under the same Constants.index
        // condition as showDialog.
        dismissDialog();
    }
    /**
     * Runs only outside edit mode, judged by the edit label. It marks select-all as on so the next
     * all_checked tap deselects, sets the selected icon, and lets addAllGoods rebuild the
     * selection and request its price.
     */
    private void initSelectAll(){
        if (edit_click.getText().equals("编辑")) {
            is_all_checked_btn_clicked = true;
            isSelectAll = true;
            notifyListDataChanged();
            all_checked.setBackgroundResource(R.drawable.icon_0036_shop);
            isSelectAllz1 = true;
            addAllGoods();
        }
    }
}
