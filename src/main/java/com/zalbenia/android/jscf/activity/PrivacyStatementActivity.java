/*
 * Acts as the entry screen that asks for privacy consent on first launch and otherwise forwards
 * straight to StartActivity. It remembers consent with the boolean isFirstLoad in the "user_info"
 * preferences, which is cleared only when the user agrees. A live record id or a type value, read
 * from intent extras or from the query of a VIEW intent's URI, is passed on to StartActivity. The
 * live record id takes priority over the type. btn handles every button: agree, disagree, paging
 * between the two statement pages, and opening the privacy policy.
 */
package com.zalbenia.android.jscf.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.utils.LogUtils2;

/**
 * ***********隐私声明页面*****************
 */

public class PrivacyStatementActivity extends Activity {
    private LinearLayout firstPage;
    private LinearLayout secondPage;
    private LinearLayout loadingLayout;
    private SharedPreferences userPrefs;
    private String liveRecordId = null;
    private String chuliangType = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag defaults to true, so a fresh install or cleared data shows the statement.
        userPrefs = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        boolean isFirstLoad = userPrefs.getBoolean("isFirstLoad", true);

        // The window background is set before super.onCreate and setContentView.
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_bg));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_statement);

        firstPage = (LinearLayout) findViewById(R.id.firstPage);
        secondPage = (LinearLayout) findViewById(R.id.secondPage);
        loadingLayout = (LinearLayout)findViewById(R.id.loadingLayout);
        loadingLayout.setVisibility(View.INVISIBLE);

        // Both values are read before handleFirstLoad, because gotoStartActivity may run
        // immediately and needs them.
        liveRecordId = getPushLiveRecordId();
        chuliangType = getBrowserType();
        handleFirstLoad(isFirstLoad);
    }

    private  void handleFirstLoad(boolean isFirstLoad) {
        // On later launches this screen finishes at once, and the loading layout stays invisible.
        if(!isFirstLoad) {
            gotoStartActivity();
        }
        else{
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }
    private String getPushLiveRecordId(){
        String pushLiveRecordId = null;
        Intent intent = getIntent();
        LogUtils2.logVerbose("intent:" + intent.toString());

        pushLiveRecordId = intent.getStringExtra("liveRecordId");
        LogUtils2.logVerbose("pushLiveRecordId:" + pushLiveRecordId);

        // For a VIEW intent with a URI, the query value wins even if it is absent, which gives
        // null. A VIEW intent without a URI returns null even when the extra is set. Any other
        // intent returns the extra unless it is null or empty. For example, a URI whose query
        // holds liveRecordId=42 gives "42".
        if(Intent.ACTION_VIEW.equals(intent.getAction()))
        {
            Uri uri = intent.getData();
            if(uri != null)
            {
                pushLiveRecordId = uri.getQueryParameter("liveRecordId");
                LogUtils2.logVerbose("getBrowserData"+pushLiveRecordId);
                return pushLiveRecordId;
            }
        }
        else{
            if(!TextUtils.isEmpty(pushLiveRecordId)) {
                    return pushLiveRecordId;
            }
        }
        return null;
    }
    private  String getBrowserType(){
        String pushBrowserType = null;
        Intent intent = getIntent();
        LogUtils2.logVerbose("BrowserData:" + intent.toString());

        pushBrowserType = intent.getStringExtra("type");
        LogUtils2.logVerbose("type:" + pushBrowserType);

        // Same rules as getPushLiveRecordId, applied to the "type" parameter and extra.
        if(Intent.ACTION_VIEW.equals(intent.getAction()))
        {
            Uri uri = intent.getData();
            if(uri != null)
            {
                pushBrowserType = uri.getQueryParameter("type");
                LogUtils2.logVerbose("getType"+pushBrowserType);
                return pushBrowserType;
            }
        }
        else{
            if(!TextUtils.isEmpty(pushBrowserType)) {
                return pushBrowserType;
            }
        }
        return null;
    }
    private void gotoStartActivity() {
        // Only one value is forwarded: liveRecordId if present, otherwise chuliangType, otherwise
        // none.
        if(liveRecordId != null) {
            startActivity(new Intent(PrivacyStatementActivity.this, StartActivity.class).putExtra("liveRecordId", liveRecordId));
        }
        else if(chuliangType != null){
            startActivity(new Intent(PrivacyStatementActivity.this,StartActivity.class).putExtra("chuliangType",chuliangType));
        }
        else{
            startActivity(new Intent(PrivacyStatementActivity.this, StartActivity.class));
        }
        finish();
    }

    public void btn(View v) {
        switch (v.getId()){
            case R.id.agreeBtn:
                // Consent is stored before navigating, so the statement is skipped on the next
                // launch. The navigation that follows repeats the choice made in
                // gotoStartActivity.
                userPrefs.edit().putBoolean("isFirstLoad", false).apply();
                if(liveRecordId != null) {
                    startActivity(new Intent(PrivacyStatementActivity.this, StartActivity.class).putExtra("liveRecordId", liveRecordId));
                }
                else if(chuliangType != null){
                    LogUtils2.logVerbose("储量查询StartActivity");
                    startActivity(new Intent(PrivacyStatementActivity.this,StartActivity.class).putExtra("chuliangType",chuliangType));
                }
                else{
                    startActivity(new Intent(PrivacyStatementActivity.this, StartActivity.class));
                }

                finish();
                break;
            case R.id.disAgreeBtn:
                // Closes without saving consent, so the statement appears again on the next
                // launch.
                finish();
                break;
            case R.id.gotoNextPageBtn:
                firstPage.setVisibility(View.INVISIBLE);
                secondPage.setVisibility(View.VISIBLE);
                break;
            case R.id.gotoBackPageBtn:
                firstPage.setVisibility(View.VISIBLE);
                secondPage.setVisibility(View.INVISIBLE);
                break;
            case R.id.foldBgLayout:
                firstPage.setVisibility(View.INVISIBLE);
                secondPage.setVisibility(View.INVISIBLE);
                break;
            // With no break, this case hides both pages and then falls through to open the privacy
            // policy, just as the privacyPolicy button does.
            case R.id.foldBgLayout1:
                firstPage.setVisibility(View.INVISIBLE);
                secondPage.setVisibility(View.INVISIBLE);
                // 显示隐私条款
            case R.id.privacyPolicy:
                // 隐私政策
                Intent intent = new Intent(PrivacyStatementActivity.this, OtherStaticWebViewActivity.class);
                intent.putExtra("staticUrl", ApiConfig.privacyPolicyUrl);
                // Passes 5 as the isDifferentTopTitle extra to OtherStaticWebViewActivity.
                intent.putExtra("isDifferentTopTitle", 5);
                startActivity(intent);
                break;
        }
    }
}
