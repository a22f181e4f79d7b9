/*
 * Shows a shop web page inside a FrameLayout through the shop SDK, using an open user id read from
 * the "user_info" preferences. The "startType" extra picks the page: 1 (the default), 2, or 3,
 * which takes its address from the "goodUrl" extra. When the page asks for a login, the SDK login
 * runs with the same id. The back key walks the web history before closing the screen. Destroying
 * the screen logs out and releases the view.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.netease.demo.live.R;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.qualator.open.lib.OpenSdk;
import com.qualator.open.lib.ShopWebView;
import com.qualator.open.lib.callback.ActionCallback;
import com.qualator.open.lib.listener.web.LoginRequestListener;
import com.qualator.open.lib.model.login.LoginInfo;

/**
 * Hosts a Qualator shop web view that opens one of three pages, chosen by the "startType" extra.
 */
public class WDActivity extends BaseActivity {

    /**
     * Read from preferences in initView, or empty when absent; the same id is passed to page
     * loading, login and logout.
     */
    String openUserId = "";
    ShopWebView shopView;
    private ImageView backImage;

    @Override
    protected int getLayoutId() {
        return com.zalbenia.android.jscf.R.layout.activity_w_d;
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                onBackPressed();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    protected void initView() {
        backImage = (ImageView) findViewById(R.id.ivBack);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        SharedPreferences sp = getSharedPreferences("user_info", MODE_PRIVATE);

        openUserId = sp.getString("openUserId", "");
        LogUtils2.DebugLog.logVerbose("openUserId:" + openUserId);

        // The SDK is initialised before createShopView, which needs it.
        OpenSdk.getInstance().init(this.getApplication(), "YOUR_APP_KEY");
        FrameLayout lin = (FrameLayout) findViewById(com.zalbenia.android.jscf.R.id.fl_sdk_content);

        shopView = OpenSdk.getInstance().createShopView(this, lin);
        // With no extra the value is 1; any value other than 1, 2 or 3 creates the view but loads
        // no page.
        int isSmile = getIntent().getIntExtra("startType", 1);
        if (isSmile == 1) {
            shopView.loadShopUrl(openUserId, "https://shop.example/?userid=1000000000&spider_token=YOUR_SPIDER_TOKEN/", "");

        } else if(isSmile == 2){
            shopView.loadShopUrl(openUserId, "https://qualator.com/user/order-new/middle-page?shopId=1000000000&redirectUrl=https%3A%2F%2Fweidian.com%2Fuser%2Forder-new%2Flist.php%3Ftype%3D0", "");
        } else if(isSmile == 3){
            // For type 3 the page address comes from the "goodUrl" extra.
            String url = getIntent().getStringExtra("goodUrl");
            shopView.loadShopUrl(openUserId,url, "");
        }
        // The page's login request is forwarded to loginQualator with the login info that the SDK
        // supplies.
        shopView.setLoginRequestListener(new LoginRequestListener() {
            @Override
            public void onLoginRequest(Context context, LoginInfo loginInfo) {
                LogUtils2.DebugLog.logVerbose("注册回调:" + loginInfo.toString());
                loginQualator(loginInfo);
            }
        });
    }

    public void logoutQualator() {

        //注销登录

        OpenSdk.getInstance().logout(openUserId, null, new ActionCallback() {
            @Override
            public void onSuccess() {
                LogUtils2.DebugLog.logVerbose("微店账号退出登录成功");
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStart() {
                LogUtils2.DebugLog.logVerbose("微店退出登录");
            }

            @Override
            public void onFailure(String s) {
                LogUtils2.DebugLog.logVerbose("微店账号退出登录失败");
            }
        });
    }


    @Override
    public void onBackPressed() {

        // If the web view has history, back steps within it; otherwise the screen finishes.
        if (shopView != null) {
            if (shopView.canGoBack()) {
                shopView.goBack();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Qualator session is logged out whenever this screen is destroyed.
        logoutQualator();
        // The view is released after logout is requested, and the field is cleared so
        // onBackPressed falls through to finish().
        shopView.destroy();
        shopView = null;
    }

    /**
     * 登陆微店账号
     **/
    private void loginQualator(LoginInfo loginInfo) {

        // Logs in with the stored open user id against this shop view; only the success and
        // failure callbacks reach the user, as long toasts.
        OpenSdk.getInstance().login(openUserId, null, shopView, loginInfo, new ActionCallback() {

            @Override
            public void onSuccess() {
                Toast.makeText(activity, "登录成功", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinish() {
                LogUtils2.DebugLog.logVerbose("微店结束登录");
            }

            @Override
            public void onStart() {
                LogUtils2.DebugLog.logVerbose("微店开始登录");
            }

            @Override
            public void onFailure(String s) {
                Toast.makeText(activity, "登录失败", Toast.LENGTH_LONG).show();
            }
        });

    }
}
