/*
 * Full-screen red-packet rain dialog with three modes held in state: ready (1), showing a result
 * (2) and showing an error (3). showReady, showResult and showError set these modes, and the
 * action button acts according to the current one. In ready mode the action button calls
 * loadWebView, which overlays a WebView loading ApiConfig.redRainUrl plus a centered spinner. The
 * caller passes data to the page through sendInitData and, when the round ends, calls
 * onRedBagFinished, which removes the WebView and shows the outcome. The views exist only after
 * the first show(), so the show* methods and sendInitData must be called after it, and
 * sendInitData also after loadWebView. Links opened inside the page stay in the WebView when they
 * share its origin and otherwise go to the system.
 */
package com.zalbenia.android.jscf.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalbenia.android.jscf.activity.MyRedbagActivity;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.redbagfinish.RedBagFinishResponse;
import com.zalbenia.android.jscf.response.redbaginit.Data;
import com.zalbenia.android.jscf.utils.CommonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.netease.demo.live.R;

public class RedBagDialog extends androidx.appcompat.app.AlertDialog {

    private ConstraintLayout rootLayout;
    private WebView webView;
    private View contentView;
    private Context context;
    private ProgressBar progressBar;
    private ImageView iconView;
    private TextView hintText, titleText, actionButton, tipText, detailLink, yuanLabel;
    // 1:待下雨 2:已显示结果 3:显示错误信息
    private int state = 1;

    public RedBagDialog(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public void show() {
        super.show();
        // The layout is built once. Showing the dialog again keeps the current mode and texts
        // instead of resetting them.
        if (contentView == null) {
            contentView = createView();

            Window window = getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.horizontalMargin = 0;
            params.verticalMargin = 0;
            window.setAttributes(params);
            window.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
            window.setContentView(contentView);
        }
    }

    @SuppressLint("JavascriptInterface")
    private View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_red_bag, null);
        rootLayout = (ConstraintLayout) view.findViewById(R.id.clContainer);
        tipText = (TextView) view.findViewById(R.id.tvTip);
        iconView = (ImageView) view.findViewById(R.id.ivIconStyle);
        ImageView closeView = (ImageView) view.findViewById(R.id.ivTopClose);
        detailLink = (TextView) view.findViewById(R.id.tvRedBagDetails);
        detailLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The details link only closes the dialog.
                dismiss();
            }
        });
        ImageView closeButton = (ImageView) view.findViewById(R.id.ivClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        hintText = (TextView) view.findViewById(R.id.tvHint);
        titleText = (TextView) view.findViewById(R.id.tvTitle);
        yuanLabel = (TextView) view.findViewById(R.id.tvYuanLabel);
        actionButton = (TextView) view.findViewById(R.id.tvAction);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 1 starts the rain page, mode 2 opens MyRedbagActivity and closes the
                // dialog, and mode 3 just closes it.
                if (state == 1) {
                    loadWebView();
                } else if (state == 2) {
                    context.startActivity(new Intent(context, MyRedbagActivity.class));
                    dismiss();
                } else if (state == 3) {
                    dismiss();
                }
            }
        });
        return view;
    }

    /**
     * 显示错误信息
     */
    public void showError(String msg) {
        // Switches to mode 3, so the next action-button tap only closes the dialog.
        state = 3;
        iconView.setVisibility(View.GONE);
        hintText.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setTextSize(22);
        titleText.setText(msg);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText("知道了");
        detailLink.setVisibility(View.GONE);
        yuanLabel.setVisibility(View.GONE);
        tipText.setVisibility(View.GONE);
    }

    @SuppressLint("JavascriptInterface")
    public void loadWebView() {
        progressBar = new ProgressBar(context);
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // The spinner is 40 dp square and is centered by constraining all four of its edges to the
        // parent.
        lp.height = CommonUtils.dp2px(context, 40);
        lp.width = CommonUtils.dp2px(context, 40);
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;

        webView = new WebView(context);
        // The WebView is added before the spinner, so the spinner is drawn on top of it until the
        // page finishes loading.
        rootLayout.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.addView(progressBar, lp);


        // The object exposed to page scripts is the Activity passed to the constructor, and
        // scripts reach it by the name "wst".
        webView.addJavascriptInterface(context, "wst"); //将java对象注入到js
        webView.setWebViewClient(new RedBagWebViewClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
                // Returning false leaves JavaScript alerts to the WebView's default handling.
                return false;
            }
        });
        webView.loadUrl(ApiConfig.redRainUrl);
    }

    /**
     * 红包结束了
     */
    public void onRedBagFinished(RedBagFinishResponse response) {
        // The view is removed from the layout before it is destroyed. Clearing the field lets a
        // later loadWebView create a fresh WebView.
        rootLayout.removeView(webView);
        webView.destroy();
        webView = null;
        showResult(response);
    }

    /**
     * 发送初始数据
     */
    public void sendInitData(Data initData) {
        LogUtils2.DebugLog.logVerbose("initData:" + initData.toString());
        com.google.gson.Gson converter = new com.google.gson.Gson();
        // Gson turns initData into JSON, which is inserted directly as the argument of
        // appCallJsInit. The call needs a live webView, so loadWebView must have run and
        // onRedBagFinished must not have run yet.
        String initDataJson = converter.toJson(initData);
        LogUtils2.DebugLog.logVerbose("redBagInit:" + initDataJson);
        webView.evaluateJavascript("javascript:appCallJsInit(" + initDataJson + ")", null);
    }

    /**
     * 待下雨状态
     */
    public void showReady(String msg) {
        // Back to mode 1, so the action button starts the rain again.
        state = 1;
        titleText.setTextSize(22);
        iconView.setVisibility(View.GONE);
        hintText.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(msg);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText("立即下雨");
        detailLink.setVisibility(View.GONE);
        yuanLabel.setVisibility(View.GONE);
        tipText.setVisibility(View.GONE);
    }

    /**
     * 显示领取结果
     */
    public void showResult(RedBagFinishResponse response) {
        iconView.setVisibility(View.VISIBLE);
        // Code "0000" takes the success path. A price of 5 shows "5元红包" in 40 sp type with the
        // yuan label; any other code shows the response message at 22 sp.
        if ("0000".equals(response.getCode())) {
            iconView.setBackgroundResource(R.drawable.red_bag_ivicon_open);
            hintText.setVisibility(View.VISIBLE);
            titleText.setTextSize(40);
            yuanLabel.setVisibility(View.VISIBLE);
            titleText.setText(response.getData().getPrice() + "元红包");
        } else {
            iconView.setBackgroundResource(R.drawable.red_bag_ivicon_sorry);
            titleText.setText(response.getMsg());
            hintText.setVisibility(View.GONE);
            titleText.setTextSize(22);
        }
        com.zalbenia.android.jscf.response.redbagfinish.Data data = response.getData();
        if (data == null) {
            tipText.setVisibility(View.GONE);
        } else {
            String startTime = data.getStartTime();
            // The tip is shown only when a start time is present and is neither empty nor the
            // literal text "null".
            if (TextUtils.isEmpty(startTime) || "null".equals(startTime)) {
                tipText.setVisibility(View.GONE);
            } else {
                tipText.setVisibility(View.VISIBLE);
                tipText.setText("下轮红包雨开启时间\n" + response.getData().getStartTime());
            }
        }


        actionButton.setText("查看红包");
        detailLink.setVisibility(View.VISIBLE);
        // Both outcomes end in mode 2, so the action button opens the packet list even after an
        // unsuccessful grab.
        state = 2;
    }

    private class RedBagWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            if (!(RedBagDialog.this.webView.getSettings().getLoadsImagesAutomatically())) {
                // Turns automatic image loading back on if it is off when a page finishes.
                RedBagDialog.this.webView.getSettings().setLoadsImagesAutomatically(true);
            }
            LogUtils2.DebugLog.logVerbose("----------红包雨网页加载成功" + url);
            // 进度条只在第一次加载完成时移除
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
                rootLayout.removeView(progressBar);
                progressBar = null;
            }
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
            LogUtils2.DebugLog.logVerbose("------------加载网页失败" + i);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            LogUtils2.DebugLog.logVerbose("shouldOverrideUrlLoading：" + url);
            // Same-origin links reload in this WebView. Returning true in every case stops the
            // WebView from handling the navigation by itself.
            if (isRedRainOrigin(url)) {
                RedBagDialog.this.webView.loadUrl(url);
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LogUtils2.DebugLog.logVerbose("------------无法打开链接" + url);
                }
            }
            return true;
        }

        private boolean isRedRainOrigin(String url) {
            if (url == null) {
                return false;
            }
            Uri base = Uri.parse(ApiConfig.redRainUrl);
            Uri target = Uri.parse(url);
            return String.valueOf(base.getScheme()).equalsIgnoreCase(String.valueOf(target.getScheme()))
                    && String.valueOf(base.getHost()).equalsIgnoreCase(String.valueOf(target.getHost()))
                    && base.getPort() == target.getPort();
        }


    }


}
