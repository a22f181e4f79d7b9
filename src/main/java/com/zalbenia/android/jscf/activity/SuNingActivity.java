/*
 * Shows one web page in a WebView with JavaScript on, loading the address from the intent once.
 * The toolbar back button closes the screen at once. The device back key first steps back through
 * the page history and closes the screen only when there is none.
 */
package com.zalbenia.android.jscf.activity;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;

import lib.ui.framework.model.annotation.ViewInject;

/**
 * 苏宁供应链: the page whose address the suning request returned (extra "redirectUrl"), opened
 * from the home screen.
 */
public class SuNingActivity extends MyBaseActionBarActivity implements View.OnClickListener {

    @ViewInject(name = "adWeb")
    private WebView webView;
    @ViewInject(name = "tv_top_title")
    private TextView titleView;
    @ViewInject(name = "btnBack")
    private ImageButton backButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_web_page;
    }

    @Override
    protected void initView() {
        titleView.setText(R.string.home_suning_title);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("redirectUrl");
        // With no extra nothing is loaded, and the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
