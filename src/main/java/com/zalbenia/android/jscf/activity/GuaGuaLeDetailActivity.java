/*
 * Shows a web page in a WebView under a fixed scratch-card title. The back button closes the
 * screen, and so does the back key, except that the key first steps back through the page's
 * history.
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
 * 刮刮乐: the scratch-card page at the address its caller passes (extra "url"), opened from the
 * home screen, the hot page and ad pages.
 */
public class GuaGuaLeDetailActivity extends MyBaseActionBarActivity implements View.OnClickListener {

    /**
     * There is no findViewById here: the field is filled from the view named in ViewInject, and
     * initView uses it, so that filling must have happened by then.
     */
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
        titleView.setText(R.string.home_gua_gua_le_title);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("url");
        // Without a url the WebView stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        // The id is checked because the activity itself is the click listener.
        if (v.getId() == R.id.btnBack) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks the page history first, and once there is none, the default handling
        // closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
