/*
 * Shows a web page in a bottom sheet sized to 60% of the screen height and links the page to the
 * app through a JavaScript bridge named "wst". The caller must call setUrl before the dialog
 * starts: onCreateView creates the WebView and a progress bar, and onStart configures the WebView
 * and loads the page. When a finished page has the same scheme, host and port as that URL, the app
 * passes the member id, site id and uuid into the page's appCalljsInitPage function and hides the
 * spinner. The page reports its scroll position through jsCallAppGetSeekBarHeight, which decides
 * whether dragging collapses the sheet, and jsCallAppPopVC closes the dialog.
 */
package com.zalbenia.android.jscf.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.constant.Constants;
import com.zalbenia.android.jscf.utils.logs.L;

public class InvitationDialog extends BottomSheetDialogFragment {


    /**
     * Empty until setUrl runs; onStart loads whatever this holds.
     */
    String url="";

    ProgressBar pd;

    WebView webView;

    /**
     * True while the page reports a scroll of "0"; it starts true, so a drag made before any
     * report is not turned into a collapse.
     */
    private boolean isTop=true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL,R.style.BottomSheetDialog);
    }

    public void setUrl(String baseUrl,String version) {
        // Parameters are joined with "&", so baseUrl should already carry a query. For example,
        // base "p?a=1" with version "2" gives "p?a=1&siteID=" plus SITE_ID plus
        // "&channelID=1&version=2".
        url =baseUrl+"&siteID="+ Constants.SITE_ID+"&channelID=1&version="+version;
        Log.e("DDD","url:"+url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_invitation, null);
        webView=(WebView)view.findViewById(R.id.wv_invitation);
        pd=(ProgressBar)view.findViewById(R.id.pd_invitation);
        pd.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so each time the dialog starts again the page is reloaded from
        // url.
        initWebView();
        FrameLayout llBottomSheet = (FrameLayout) getDialog().findViewById(R.id.design_bottom_sheet);
        //设定dialog出现的位置，防止设备浮动按钮遮挡
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.6);
        llBottomSheet.getLayoutParams().height = height;
        final BottomSheetBehavior behavior = BottomSheetBehavior.from(llBottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(View bottomSheet, int newState) {

                //网页未滑动到顶部时拖动，则收起弹框
                if (newState == BottomSheetBehavior.STATE_DRAGGING){
                    if(!isTop){
                        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                }

            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });


    }
    private void initWebView() {
        webView.addJavascriptInterface(this,"wst");
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Opens every followed link inside this WebView instead of handing it to another
                // app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only pages on the same origin as the invitation URL receive the user data; on
                // any other page the spinner is just hidden.
                if (isInvitationPage(url)) {
                    appCalljsInitPage();
                } else {
                    pd.setVisibility(View.GONE);
                }
            }
        });
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setAllowFileAccess(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.loadUrl(url);
    }

    private boolean isInvitationPage(String pageUrl) {
        if (pageUrl == null) {
            return false;
        }
        Uri base = Uri.parse(url);
        Uri page = Uri.parse(pageUrl);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getPort() == page.getPort();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        super.onCancel(dialog);
    }
    @JavascriptInterface
    public void jsCallAppPopVC(){
       dismiss();
    }
    @JavascriptInterface
    public void jsCallAppGetSeekBarHeight(String seekBarHeight){
        // Any value other than the exact string "0", including null, marks the page as scrolled
        // away from the top.
        if("0".equals(seekBarHeight)){
            //滑动到最顶部
            isTop=true;
        }else{
            isTop=false;
        }
    }
    /**
     * 调用js页面数据
     */
    public void appCalljsInitPage(){
        // Returns without sending anything once the fragment is detached, for example when the
        // page finishes loading after the dialog has closed.
        if (getActivity() == null) {
            return;
        }
        Application application=(Application) getActivity().getApplication();
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        String uuid,memberId,siteId;
        // A login state of 0 sends an empty uuid; otherwise it sends the stored uuid, or an empty
        // string if none is stored.
        uuid=application.getLoginState()==0?"":sharedPreferences.getString("uuid","");
        memberId=application.getMemberId()+"";
        siteId=Constants.SITE_ID;
        // Builds the object by string concatenation, for example
        // {"memberId":"12","siteId":...,"uuid":""}, and passes it straight in as the script
        // argument.
        String textMessage="{\"memberId\":"+"\""+memberId+"\","+
                "\"siteId\":"+"\""+siteId+"\","+
                "\"uuid\":"+"\""+uuid+"\"}";
        // The callback only logs the value the page function returns.
        webView.evaluateJavascript("javascript:appCalljsInitPage("+textMessage+")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                L.e("DDD", "value" + value);
            }
        });
        pd.setVisibility(View.GONE);
    }
}
