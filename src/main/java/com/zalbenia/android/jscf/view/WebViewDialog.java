/*
 * A full-width dialog that loads the URL in a JSON string's "info" field into a WebView, with
 * confirm and cancel buttons. onCreate sets up the WebView and the buttons, then calls
 * loadInfoUrl. Button taps go to the ConfirmListener as onConfirm or onCancel.
 */
package com.zalbenia.android.jscf.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.utils.ConfirmListener;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewDialog extends Dialog  implements View.OnClickListener{

    private Button confirmButton;
    private Button cancelButton;

    private WebView webView;

    private ConfirmListener callback = null;
    private String json;

    public WebViewDialog(Context context, int theme,String json){
        super(context,theme);
        this.json=json;
    }

    public void setCallback(ConfirmListener callback) {
        this.callback = callback;
    }

    /**
     * A missing "info" gives "" through optString, and that is passed to loadUrl. If the JSON
     * itself does not parse, nothing is loaded.
     */
    private void loadInfoUrl(){

        try {
            JSONObject o=new JSONObject(json);
            String url=o.optString("info");
            webView.loadUrl(url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The callback must be set before a button is tapped; this handler does not dismiss the
     * dialog.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.confirm){
            callback.onConfirm();
        }
        if (id == R.id.cancle){
            callback.onCancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_webview_50);

        Display d=getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p=getWindow().getAttributes();
        p.width=d.getWidth();
        getWindow().setAttributes(p);

        confirmButton = (Button) findViewById(R.id.confirm);
        cancelButton = (Button) findViewById(R.id.cancle);
        webView = (WebView) findViewById(R.id.webView);

        // JavaScript is on, and pages may open windows on their own and request multiple windows.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);
        // With a WebViewClient set, links the page follows load inside this WebView and are not
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        this.setCanceledOnTouchOutside(false);

        // Runs after the WebView settings and clients are in place, so the first page loads with
        // them.
        loadInfoUrl();
    }

}
