/*
 * Settings screen that sends each row tap to another screen or action, logs the user out, and
 * checks for an app update. On logout it overwrites the saved "user_info" preferences and the
 * Application singleton with logged-out defaults, then closes. The update check posts the
 * installed version name to the server. When the server replies code 0000, the update details are
 * stored in fields and a download dialog is shown, but only once storage write permission is held.
 * If the user denies permission, a flag lets onResume show the dialog on return. If the download
 * dialog asks for install permission, the system settings screen is opened, and an OK result from
 * it calls installApk.
 */
package com.zalbenia.android.jscf.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.dialog.PermissionDialog;
import com.zalbenia.android.jscf.response.VersionVo;
import com.zalbenia.android.jscf.utils.ChoiceDialog;
import com.zalbenia.android.jscf.utils.CommonUtils;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.UpdateDialog;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.lkl.http.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import lib.ui.framework.model.annotation.ViewInject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置页面
 **/
public class SetActivity extends MyBaseActionBarActivity
        implements View.OnClickListener {
    /**
     * Filled by the ViewInject annotation using the view name, not in initView. Both buttons must
     * be set before initListener runs.
     */
    @ViewInject(name = "btnLogout")
    private Button logoutButton;
    @ViewInject(name = "btnBack")
    private ImageButton backButton;
    /**
     * Looked up in initView. Each row's click is routed by its view id in onClick.
     */
    private LinearLayout commonSetLayout, protocolLayout, helpLayout, aboutLayout, checkUpdateLayout, changePasswordLayout, bargainLayout, tradePwdLayout, privacyLayout;

    /**
     * Time in milliseconds of the last click that isFastClick accepted. It starts at 0, so the
     * first call is always accepted.
     */
    private long lastClickTime;
    /**
     * Assigned in onCreate only after super.onCreate returns. onClick and the loading dialog use
     * it.
     */
    private Context context;
    /**
     * Replaced in initData by the "isPwdSet" intent extra. The trade password row opens its screen
     * only when the value equals "1".
     */
    private String pwdSetFlag = "0";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }


    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);

        commonSetLayout.setOnClickListener(this);
        protocolLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        checkUpdateLayout.setOnClickListener(this);
        changePasswordLayout.setOnClickListener(this);
        bargainLayout.setOnClickListener(this);
        tradePwdLayout.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        Intent i = getIntent();
        pwdSetFlag = i.getStringExtra("isPwdSet");

        // The bargaining row is hidden as soon as data loads, so its onClick branch is not
        // reachable while it stays hidden.
        bargainLayout.setVisibility(View.GONE);

        // The version name comes from the package manager. For example, a versionName of 1.2.3 is
        // shown as "当前版本号V1.2.3".
        PackageInfo packageInfo = null;
        PackageManager pm = this.getPackageManager();
        try {
            packageInfo = pm.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = packageInfo.versionName;

        versionText.setText("当前版本号V" + version);
        versionText.setVisibility(View.VISIBLE);
    }

    /**
     * Looked up in initView and filled with text in initData.
     */
    private TextView versionText;

    @Override
    protected void initView() {
        commonSetLayout = (LinearLayout) findViewById(R.id.ll_common_set);
        protocolLayout = (LinearLayout) findViewById(R.id.llAgree2);
        privacyLayout = (LinearLayout) findViewById(R.id.llAgree3);
        helpLayout = (LinearLayout) findViewById(R.id.llAgree4);
        aboutLayout = (LinearLayout) findViewById(R.id.llAgree5);
        checkUpdateLayout = (LinearLayout) findViewById(R.id.llAgree6);
        changePasswordLayout = (LinearLayout) findViewById(R.id.llAgree1);
        bargainLayout = (LinearLayout) findViewById(R.id.llAgree7);
        tradePwdLayout = (LinearLayout) findViewById(R.id.ll_trade_pwd);

        versionText = (TextView) findViewById(R.id.tvVersion);

    }

    /**
     * 快速点击判定（500毫秒内）
     */
    public boolean isFastClick() {
        // Example: with lastClickTime at 1000, a click at 1300 gives 300, returns true and leaves
        // lastClickTime unchanged. A click at 1600 gives 600, returns false and stores 1600. A
        // difference of 0 also counts as accepted.
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * Each key is overwritten with a logged-out default rather than removed. commit writes
     * synchronously, so the values are stored before finish closes the screen.
     */
    private void logout() {

        Application app = (Application) this.getApplication();

        final SharedPreferences userP = SetActivity.this.getSharedPreferences(
                "user_info", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = userP.edit();
        editor.putInt("is_login", 0);
        editor.putString("user_name", "");
        editor.putString("reg_phone", "");
        editor.putString("ship_name", "");
        editor.putInt("member_id", -1);
        editor.putString("accept_push", "");
        editor.putString("openUserId", "");
        editor.putInt("sign_update_da_v", 0);
        editor.putInt("sign_update_vip", 0);
        editor.putString("user_level", "-1");
        editor.putBoolean("isDaV", false);
        editor.commit();

        //设置单例变量
        app.setAppType(0);
        // Resets the shared Application fields so other screens see no user after this screen
        // closes.
        app.setChannel(-1);
        app.setNotifyTag("");
        app.setUserId("");
        app.setShipName("");
        app.setStationInfo("");
        app.setDebugMode(false);

        // Sets the shared static error code to -4. Code that reads ApiConfig.errorCode after this
        // screen finishes sees that value.
        ApiConfig.errorCode = -4;
        // Ends the analytics user profile before the activity closes.
        MobclickAgent.onProfileSignOff();
        finish();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Every listener registered in initListener lands
        // here.
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnLogout:
                logout();
                break;
            case R.id.ll_common_set:
                startActivity(new Intent(SetActivity.this, CommonSetActivity.class));
                break;
            case R.id.llAgree2:
                //用户协议
                Intent ii = new Intent(SetActivity.this,
                        OtherStaticWebViewActivity.class);
                ii.putExtra("staticUrl", ApiConfig.agreementUrl);
                // The agreement and privacy rows pass different isDifferentTopTitle values (1 and
                // 4). The help and about rows pass none.
                ii.putExtra("isDifferentTopTitle", 1);
                startActivity(ii);
                break;
            case R.id.llAgree3:
                //隐私政策
                Intent iii = new Intent(SetActivity.this,
                        OtherStaticWebViewActivity.class);
                iii.putExtra("staticUrl", ApiConfig.privacyPolicyUrl);
                iii.putExtra("isDifferentTopTitle", 4);
                startActivity(iii);
                break;
            case R.id.llAgree4:
                Intent i = new Intent(SetActivity.this,
                        OtherStaticWebViewActivity.class);
                i.putExtra("staticUrl", ApiConfig.integralUrl);
                startActivity(i);
                break;
            case R.id.llAgree5:
                Intent iii2 = new Intent(SetActivity.this,
                        OtherStaticWebViewActivity.class);
                iii2.putExtra("staticUrl", ApiConfig.aboutUsUrl);
                startActivity(iii2);
                break;
            case R.id.llAgree6:
                // The shared double-click guard blocks repeated update checks. The loading dialog
                // is shown after the request is queued, and both the success and error callbacks
                // dismiss it.
                if (!CommonUtils.isDoubleClick()) {
                    checkVersion();
                    DialogManager.showLoadingDialog(context).show();
                }
                break;
            case R.id.llAgree1:
                startActivity(new Intent(context,ChangePasswordActivity.class));
                break;
            case R.id.llAgree7:
                startActivity(new Intent(SetActivity.this, MerchantBargainingActivity.class));
                break;
            case R.id.ll_trade_pwd:
                // pwdSetFlag holds whatever initData read from the intent extra.
                if(pwdSetFlag.equals("1")){
                    startActivity(new Intent(SetActivity.this, ChangeTradePwdActivity.class));
                }else{
                    Toast.makeText(context,"您还未设置交易密码~",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These window flags are set before super.onCreate. setStatusBarColor only takes effect
        // while the window draws system bar backgrounds and the status bar is not translucent.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
        getWindow().setStatusBarColor(getResources().getColor(R.color.matisse_title_bar));
        super.onCreate(savedInstanceState);
        context=this;
    }

    @Override
    protected void onPause() {
        // Dismisses the loading dialog when the screen pauses, so it does not stay open behind
        // another activity or the settings screen.
        DialogManager.dismissLoadingDialog();
        super.onPause();
    }

    /**
     * Messages with what == 1 dismiss the loading dialog. Other values only reach the base
     * handler.
     */
    private Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    DialogManager.dismissLoadingDialog();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Written by the version response and read whenever showDownloadDialog is called from any of
     * its three paths. They start empty.
     */
    private String updateTime = "";
    private String updateDesc = "";
    private String downloadUrl = "";
    /**
     * Set to true only after a code 0000 reply, and never reset here. It gates the re-check in
     * onResume.
     */
    private boolean hasUpdate = false;
    //是否等待从设置页返回后重新弹出更新对话框
    private boolean awaitingSettingsReturn = false;
    /**
     * Kept as a field so its own listener callbacks can dismiss it.
     */
    private PermissionDialog permissionDialog;

    /**
     * Posts the installed version to the server. The reply decides between the download flow and a
     * message-only dialog.
     */
    private void checkVersion() {
        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String localVersion = info.versionName;

        JSONObject json = new JSONObject();
        try {
            // The request body holds a fixed channelId "1" and the local versionName.
            json.put("channelId", "1");
            json.put("versionNum", localVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils2.logVerbose(json.toString() + "   ----");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.monitorClientVersionUrl(),
                json,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils2.logVerbose(response.toString() + "        -----");
                        DialogManager.dismissLoadingDialog();
                        // The raw JSON is parsed into VersionVo. Its code string picks the branch.
                        // Any code other than 0000 or 3002 only closes the loading dialog.
                        VersionVo versionVo = JsonUtils.fromJson(response.toString(), VersionVo.class);
                        String code = versionVo.getCode();
                        if (code.equals("0000")) {
                            updateTime = versionVo.getData().getTime();
                            downloadUrl = versionVo.getData().getDownUrl();
                            updateDesc = versionVo.getData().getVersionDesc();

                            // The flag is set before the permission check, so onResume can resume
                            // the flow if the user has to grant permission in settings.
                            hasUpdate = true;
                            checkStoragePermission();

                        } else if (code.equals("3002")) {
                            // With code 3002 the server message is shown in a dialog that offers
                            // no download.
                            String msg = versionVo.getMsg();
                            showUpdateDialog(msg);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils2.logVerbose(error.getMessage() + "   --------error");
                        DialogManager.dismissLoadingDialog();
                    }
                }) {

            // Headers declare JSON for both the request body and the reply.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }

        };
        // Volley delivers the listener callbacks on the main thread, so they can touch views and
        // dialogs.
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * The download dialog opens only when write permission is held. Otherwise a request with code
     * 10000 is sent, and onRequestPermissionsResult continues the flow.
     */
    private void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //申请SD卡写入权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10000);
        } else {
            showDownloadDialog(updateDesc, downloadUrl, updateTime);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 10000 matches the code used in checkStoragePermission. Only the first result is checked,
        // because a single permission was requested.
        if (requestCode == 10000) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showDownloadDialog(updateDesc, downloadUrl, updateTime);
            } else {
                permissionDialog = new PermissionDialog(this, "未允许蓝湾访问存储权限", "请设置蓝湾获取存储权限");
                permissionDialog.setListener(new PermissionDialog.PermissionListener() {
                    @Override
                    public void onConfirm() {
                        // Only sets the flag. When the user comes back and onResume finds
                        // permission granted, the download dialog appears.
                        awaitingSettingsReturn = true;
                        permissionDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        permissionDialog.dismiss();
                        // Cancelling ends the update flow. awaitingSettingsReturn stays false, so
                        // onResume does nothing.
                        ToastUtils.show(SetActivity.this, "未获取到存储权限，升级失败，请授权后重新打开app");
                    }
                });
                permissionDialog.show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both flags must be set. Clearing awaitingSettingsReturn before showing the dialog keeps
        // later resumes from opening it again.
        if (hasUpdate && awaitingSettingsReturn) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                awaitingSettingsReturn = false;
                showDownloadDialog(updateDesc, downloadUrl, updateTime);
            }
        }
    }

    /**
     * Message-only dialog for code 3002. Both buttons only dismiss it.
     */
    private void showUpdateDialog(String desc) {
        try {
            JSONObject json = new JSONObject();

            json.put("title", "发现新版本");
            json.put("info", desc);
            json.put("ok", "立即更新");
            // The key name "cancle" is used as written. Here it carries the label of the second
            // button.
            json.put("cancle", "确 定");

            String jsonStr = json.toString();
            // The listener is attached after show. Button taps are handled by the listener set at
            // that point.
            final ChoiceDialog choiceDialog = new ChoiceDialog(this, R.style.dialog, jsonStr);
            choiceDialog.show();
            choiceDialog
                    .setListener(new ChoiceDialog.DialogActionListener() {

                        @Override
                        public void onCancel() {
                            choiceDialog.dismiss();
                        }

                        @Override
                        public void onConfirm() {
                            choiceDialog.dismiss();
                        }
                    });


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built like showUpdateDialog, but the cancel label is empty. The URL and this activity go to
     * UpdateDialog, and its install-permission callback sends the user to the install settings
     * screen.
     */
    private void showDownloadDialog(String desc, String url, String time) {
        try {
            JSONObject json = new JSONObject();

            json.put("title", "发现新版本");
            json.put("info", desc);
            json.put("ok", "立即更新");
            json.put("cancle", "");

            String jsonStr = json.toString();
            final UpdateDialog updateDialog = new UpdateDialog(this, R.style.dialog, jsonStr, url, this, new UpdateDialog.InstallPermissionListener() {
                @Override
                public void onInstallPermissionRequired() {
                    // Opens the unknown-sources settings screen. A RESULT_OK from it calls
                    // installApk through onActivityResult.
                    openInstallSettings();
                }
            });
            updateDialog.show();
            updateDialog
                    .setListener(new UpdateDialog.UpdateListener() {

                        @Override
                        public void onCancel() {
                            updateDialog.dismiss();
                        }

                        @Override
                        public void onConfirm() {
                            // 记录本次点击时间
                            isFastClick();
                        }
                    });


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the system installer for "cjh.apk" in this app's external files directory. Any
     * exception, such as a missing file or no matching activity, is shown as a toast instead of
     * crashing.
     */
    void installApk() {
        //获取本应用外部文件目录中apk的路径
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File file = new File(getExternalFilesDir(null), "cjh.apk");
            Uri apkUri = null;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                apkUri = FileProvider.getUriForFile(this, "com.zalbenia.android.jscf.myfileprovider", file);//在AndroidManifest中的android:authorities值
            } else {
                apkUri = Uri.fromFile(file);
            }
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            LogUtils2.logVerbose(Build.VERSION.SDK_INT + "=======int");
            //设置好环境以后，开始"安装"
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void openInstallSettings() {
        // The package: Uri scopes the settings screen to this app. Request code 2020 ties the
        // result back to onActivityResult.
        Uri packageUri = Uri.parse("package:" + this.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        startActivityForResult(intent, 2020);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Installation runs only when the settings screen returns RESULT_OK for request 2020. Any
        // other result leaves the downloaded file untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == 2020) {
            installApk();
        }
    }
}
