package com.zalbenia.android.jscf.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.NoticeListAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.MessageDataListVo;
import com.zalbenia.android.jscf.response.MessageDataVo;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.zalbenia.android.jscf.view.MyListView01;
import com.zalbenia.android.jscf.view.ToastUtil;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import lib.ui.framework.model.annotation.ViewInject;
import com.zalbenia.android.jscf.utils.UiUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心
 */
public class MessageCenterActivity extends MyBaseActionBarActivity{
    @ViewInject(name = "btn_back")
    private ImageButton backButton;
    // 清空消息
    @ViewInject(name = "tv_isCanVisibe")
    private TextView unreadText;
    // 消息列表
    @ViewInject(name = "myList")
    private MyListView01 messageList;
    // 当列表为空
    @ViewInject(name = "ll_innerNoData")
    private LinearLayout emptyLayout;
    @ViewInject(name = "ll2RongyunFriendList")
    private LinearLayout friendListLayout;
    // 通知类型
    private String typeCode;
    // 未读信息个数
    private String unreadCount = "0";
    // 是否登录
    private int loginStatus = 0;
    private ToastUtil toast;
    // 消息列表数据
    private ArrayList<MessageDataListVo> messages = new ArrayList<>();

    private PullToRefreshScrollView scrollView;
    // 列表适配器
    private NoticeListAdapter adapter;
    private Intent intent;

    /**
     * Shows a blocking loading dialog, then posts the member id and site to the notice-type
     * endpoint. It runs on every onResume, after a pull-to-refresh and after a clear, so the list
     * always reflects the server state.
     */
    private void requestMessages() {
        DialogManager.showLoadingDialog(MessageCenterActivity.this).show();
        DialogManager.showLoadingDialog(MessageCenterActivity.this).setCancelable(false);
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("memberId", ""
                    + Application.getInstance().getChannel());
            jsonParams.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logVerbose(jsonParams.toString() + "   ----");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.listNoticeTypeUrl(), jsonParams, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                DebugLog.logVerbose(response.toString()
                        + "        -----");
                MessageDataVo data = JsonUtils.fromJson(response.toString(),
                        MessageDataVo.class);
                // Only code "0000" counts as success. Any other code shows the server's message
                // and leaves the list as it was. A null code or a null parsed object would throw
                // here.
                if (data.getCode().equals("0000")) {
                    // Replaces the field wholesale. Item clicks index into this list, so it must
                    // stay in step with the adapter built from it.
                    messages = data.getData();
                    if (messages != null && !messages.isEmpty()) {
                        adapter = new NoticeListAdapter(MessageCenterActivity.this, messages);
                        messageList.setAdapter(adapter);
                        emptyLayout.setVisibility(View.GONE);
                        messageList.setVisibility(View.VISIBLE);
                        //判断是否有未读消息
                        int num = 0;
                        // Counts notice types whose unread count is not the literal string "0". A
                        // null or "00" counts as unread. For example, counts "0", "3", "0" give
                        // num = 1.
                        for (int i = 0; i < messages.size(); i++) {
                            if (!"0".equals(messages.get(i).getNotReadNum())) {
                                num++;
                            }
                        }
                        // The clear-all button is offered only when something is unread and the
                        // user is logged in (loginStatus 0 means not logged in).
                        if(num>0&&loginStatus!=0){
                            unreadText.setVisibility(View.VISIBLE);
                        }else{
                            unreadText.setVisibility(View.GONE);
                        }
                    } else {
                        // On an empty or null list both views are hidden. The empty-data layout is
                        // not shown, and the adapter from the previous load stays attached.
                        emptyLayout.setVisibility(View.GONE);
                        messageList.setVisibility(View.GONE);
                    }

                } else {
                    showToast(data.getMsg());
                }
                // The dialog is dismissed on both the success and the error path, so each request
                // pairs one show with one dismiss.
                DialogManager.dismissLoadingDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLog.logVerbose(
                        error.getMessage() + "   --------error");
                showToast(MessageCenterActivity.this.getResources().getString(R.string.server_busy));
                DialogManager.dismissLoadingDialog();
            }
        }) {
            // The body is JSON. These headers tell the server to parse it that way and to reply in
            // JSON.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type",
                        "application/json; charset=UTF-8");

                return headers;

            }
        };
        Application.getInstance().getRequestQueue()
                .add(jsonObjectRequest);
    }

    /**
     * 设置上啦刷新的高度
     */
    private void setupScrollView() {
        // Sizes the pull-to-refresh area to fill the screen below a 50dp bar and the status bar.
        // For example, 1920px display − 150px (50dp at density 3) − 75px status bar = 1695px.
        scrollView = (PullToRefreshScrollView) findViewById(R.id.scroll_view);
        ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
        // Falls back to match-parent params when the view has none yet, so the height assignment
        // below cannot hit a null.
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
        }
        WindowManager wm = (WindowManager) getSystemService(MessageCenterActivity.this.WINDOW_SERVICE);
        //设置上啦刷新的高度
        layoutParams.height = wm.getDefaultDisplay().getHeight() - UiUtils.dip2px(this, 50.0F) - getStatusBarHeight();
        DebugLog.logVerbose("-1      " + wm.getDefaultDisplay().getHeight() + "   " + UiUtils.dip2px(this, 50.0F));
        scrollView.setLayoutParams(layoutParams);
        scrollView.setVerticalScrollBarEnabled(false);//去滚动条
        scrollView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
    }

    /**
     * Reads the platform's internal status_bar_height dimension through reflection. Any failure
     * along the way leaves the result at 0, so the scroll area is then only shortened by the 50dp
     * bar.
     */
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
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

    /**
     * Resets any previous toast before showing a new one for 1000ms, so rapid messages do not
     * stack.
     */
    private void showToast(String msg) {
        if (toast != null) {
            toast.reset();
        }
        toast = ToastUtil.show(MessageCenterActivity.this, msg, 1000);
        ToastUtil.cancel();
    }

    @Override
    protected void initData() {
        // The unread count arrives as a string extra. A missing or empty value is normalised to
        // "0" so the equals checks below never see null.
        Intent in = getIntent();
        unreadCount = in.getStringExtra("msgNums");
        if (TextUtils.isEmpty(unreadCount)) {
            unreadCount = "0";
        }
        Application application = (Application) getApplication();
        loginStatus = application.getAppType();
        // When logged out, the channel is forced to 0. Requests then send memberId "0", because
        // they read the channel value.
        if (loginStatus == 0) {
            //没有登录
            unreadText.setVisibility(View.GONE);
            application.setChannel(0);
        } else {
            application.getChannel();
            if (unreadCount.equals("0")) {
                // INVISIBLE rather than GONE keeps the button's space in the layout while there is
                // nothing to clear.
                unreadText.setVisibility(View.INVISIBLE);
            } else {
                unreadText.setVisibility(View.VISIBLE);
            }
        }


    }

    @Override
    protected void initView() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestMessages();

    }

    /**
     * 设置消息已读
     */
    private void clearMessages() {
        DialogManager.showLoadingDialog(MessageCenterActivity.this).show();
        DialogManager.showLoadingDialog(MessageCenterActivity.this).setCancelable(false);
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("memberId", ""
                    + Application.getInstance().getChannel());
            jsonParams.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logVerbose(jsonParams.toString() + "   ----");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.clearAllReadMsgsUrl(), jsonParams, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                DebugLog.logVerbose(response.toString()
                        + "        -----");
                MessageDataVo data = JsonUtils.fromJson(response.toString(),
                        MessageDataVo.class);
                if (data.getCode().equals("0000")) {
                    Toast.makeText(MessageCenterActivity.this, "消息已清空", Toast.LENGTH_SHORT).show();
                    // The reload runs again so the per-type unread counts refresh. The hide on the
                    // next line happens right away, while the reload is still in flight.
                    requestMessages();
                    unreadText.setVisibility(View.GONE);
                } else {
                    showToast(data.getMsg());
                }
                // The reload above has already shown its own dialog. This dismiss may close it
                // early, depending on how DialogManager tracks a single dialog.
                DialogManager.dismissLoadingDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DebugLog.logVerbose(
                        error.getMessage() + "   --------error");
                showToast(MessageCenterActivity.this.getResources().getString(R.string.server_busy));
                DialogManager.dismissLoadingDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type",
                        "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue()
                .add(jsonObjectRequest);
    }

    @Override
    protected void initListener() {
        friendListLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The login state is re-read on each click, because it may have changed since
                // initData ran.
                Application application = (Application) getApplication();
                loginStatus = application.getAppType();
                if (loginStatus == 0) {
                    //没有登录
                    startActivity(new Intent(MessageCenterActivity.this,
                            LoginActivity.class));
                }
            }

        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        unreadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearMessages();
            }
        });
        messageList.setOnItemClickListener(new MyListView01.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position, Object data) {
                // Maps each notice type code to its detail screen and passes the code through as
                // "type_code". Several ML codes share ConsumerReminderActivity or
                // JiFenOrderRemindersActivity.
                typeCode = messages.get(position).getNoticeTypeCode();
                if (typeCode.equals("NL10001")) {
                    intent = new Intent(MessageCenterActivity.this, OfficialAnnouncementActivity.class);
                    intent.putExtra("type_code", typeCode);
                } else if (typeCode.equals("NL10002")) {
                    intent = new Intent(MessageCenterActivity.this, ProductsFeaturedActivity.class);
                    intent.putExtra("type_code", typeCode);
                } else if (typeCode.equals("NL10003")) {
                    intent = new Intent(MessageCenterActivity.this, PromotionsActivity.class);
                    intent.putExtra("type_code", typeCode);
                } else if (typeCode.equals("ML10001")) {
                    intent = new Intent(MessageCenterActivity.this, ConsumerReminderActivity.class);
                    intent.putExtra("type_code", typeCode);
                } else if (typeCode.equals("ML10002")) {
                    intent = new Intent(MessageCenterActivity.this, ConsumerReminderActivity.class);
                    intent.putExtra("type_code", typeCode);
                } else if (typeCode.equals("ML10003")) {
                    intent = new Intent(MessageCenterActivity.this, CouponReminderActivity.class);
                    intent.putExtra("type_code", typeCode);
                } else if (typeCode.equals("ML10004")) {
                    intent = new Intent(MessageCenterActivity.this, ShoppingRemindersActivity.class);
                    intent.putExtra("type_code", typeCode);
                } else if (typeCode.equals("ML10005")) {
                    intent = new Intent(MessageCenterActivity.this, ConsumerReminderActivity.class);
                    intent.putExtra("type_code", typeCode);
                } else if (typeCode.equals("ML10006")) {
                    //积分商城
                    intent = new Intent(MessageCenterActivity.this, JiFenOrderRemindersActivity.class);
                    intent.putExtra("type_code", typeCode);
                } else if (typeCode.equals("ML10007")) {
                    //积分商城
                    intent = new Intent(MessageCenterActivity.this, JiFenOrderRemindersActivity.class);
                    intent.putExtra("type_code", typeCode);
                }
                // An unmatched code falls through with whatever intent the previous click left in
                // the field. It is null if no earlier click matched.
                startActivity(intent);
            }
        });
        // setupScrollView must run before the refresh listener is attached, because it is what
        // assigns scrollView.
        setupScrollView();
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                scrollView.onRefreshComplete();
                requestMessages();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_center;
    }
}
