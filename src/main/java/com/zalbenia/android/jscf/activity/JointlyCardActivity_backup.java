/*
 * Runs a step-by-step application screen for a co-branded card. It shows a WebView page first,
 * then a form (ship name, phone, SMS code, name, pick-up date), then front and back ID photos,
 * then a result panel. The string stepState ("0" to "3") records which panel is showing. The
 * on-screen back button and the hardware back key both read it to step backwards, and successful
 * server responses move it forwards. Server calls are Volley JSON POSTs on the application's
 * shared queue, and applyId carries from the info request to the form submission and the photo
 * upload. Each photo goes from the gallery or camera through the system cropper into a local JPEG,
 * is Base64-encoded, and waits in frontPhotos or backPhotos until upload.
 */
package com.zalbenia.android.jscf.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.ExChangeGoodsVo;
import com.zalbenia.android.jscf.response.GetCardVo;
import com.zalbenia.android.jscf.utils.CommonUtils;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.DatePopupWindow;
import com.zalbenia.android.jscf.view.MyImageView20;
import com.zalbenia.android.jscf.view.ToastUtil;
import com.netease.demo.live.R;

import com.ab.util.AbStrUtil;
import com.ab.util.AbFileUtil;
import com.ab.util.AbToastUtil;
import com.ab.util.AbDialogUtil;
import lib.framework.core.codec.base64.Base64Encoder;
import lib.ui.framework.model.annotation.ViewInject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联名卡
 */
public class JointlyCardActivity_backup extends MyBaseActionBarActivity {

    // 底部开始时间选择控件
    private DatePopupWindow addressPicker;
    /**
     * Lower bound for the date picker, filled as a string by loadApplyInfo; while it is still
     * empty, tapping the date field does nothing.
     */
    private String minTimeStamp = "";
    /**
     * Upper bound for the date picker, parsed with Long.valueOf together with minTimeStamp when
     * the picker opens.
     */
    private String maxTimeStamp = "";
    /**
     * Passed straight to DatePopupWindow as its third numeric argument.
     */
    private int yearSpan = 15;
    /**
     * Refreshed from Application.getAppType() in every onResume, so coming back from LoginActivity
     * picks up a new login before the next click on apply or history.
     */
    private int loginState = 0;//0 未登录 1 已登录

    @ViewInject(name = "adWeb")
    private WebView adWebView;

    /**
     * Taken from the launching Intent's "adUrl" extra, with site and channel query parameters
     * appended in initData.
     */
    private String adUrl = "";
    /**
     * Panels per state: "0" shows the WebView and apply button, "1" firstLayout (the form), "2"
     * secondLayout (ID photos), "3" thirdLayout (result). It is compared with equals, so it must
     * hold one of these exact strings.
     */
    private String stepState = "0";//0 初始状态 1 获取卡 2申请 3申请结果

    // 添加共用的toast
    private ToastUtil toast = null;

    @ViewInject(name = "tv_top_title")
    private TextView titleText; // 标题

    @ViewInject(name = "tv_getCard")
    private TextView getCardText; // 申请记录

    @ViewInject(name = "btnBack")
    private ImageButton backButton; // 返回按钮

    /**
     * Last accepted click in epoch milliseconds; starts at 0, so the first click always passes
     * isClickTooFast.
     */
    private long lastClickTime;// 防止多次点击按钮

    @ViewInject(name = "btn_Apply")
    private Button applyButton; //申请按钮
    @ViewInject(name = "btn_Nest")
    private Button nextButton; //下一步

    @ViewInject(name = "btn_getBack")
    private Button getBackButton; //返回

    @ViewInject(name = "ll_first")
    private RelativeLayout firstLayout;

    @ViewInject(name = "ll_second")
    private RelativeLayout secondLayout;

    @ViewInject(name = "ll_third")
    private RelativeLayout thirdLayout;

    @ViewInject(name = "btn_Finish")
    private Button finishButton; //完成

    @ViewInject(name = "btn_getVerificationCode")
    private Button verifyCodeButton; //获取验证码

    @ViewInject(name = "img_applyState")
    private ImageView applyStateIcon; //申请状态图标

    @ViewInject(name = "tv_applyState")
    private TextView applyStateText; //申请状态文字

    @ViewInject(name = "edt_startTime")
    private EditText startTimeEdit; //取卡时间

    @ViewInject(name = "edt_name")
    private EditText nameEdit; // 姓名

    @ViewInject(name = "edt_msgCode")
    private EditText msgCodeEdit; //验证码

    @ViewInject(name = "edt_phone")
    private EditText phoneEdit; //电话号码

    @ViewInject(name = "edt_shipName")
    private EditText shipNameEdit; //船名

    @ViewInject(name = "btn_take_pic")
    private ImageView takePicButton; //身份证正面

    @ViewInject(name = "btn_take_pic2")
    private ImageView takePicButton2; //身份证反面

    @ViewInject(name = "img")
    private MyImageView20 frontImage; //身份证正面图片

    @ViewInject(name = "img2")
    private MyImageView20 backImage;//身份证反面图片

    @ViewInject(name = "progressBar1")
    private ProgressBar progressBar;  // 进度条

    /**
     * Countdown length after a code is sent; startCountdown multiplies it by 1000, so 45 gives a
     * 45000 ms timer.
     */
    private int countdownSeconds = 45; //倒计时秒数

    /**
     * Cleared on every countdown tick and set again in onFinish; the code button ignores clicks
     * while it is false.
     */
    private boolean canSendCode = true; //是否可以发送验证码

    /**
     * Set by the photo upload's response; the back handlers and the result panel's button read it
     * to choose between returning to the start (true) or to the photo step (false).
     */
    private boolean applySucceeded = false; //申请是否成功


    /**
     * Empty until loadApplyInfo succeeds; submitApply sends it and replaces it with the id in its
     * response, which submitIdCardPhotos then sends.
     */
    private String applyId = "";

    private String logTag = "UpdateDaVActivity"; //tag

    /**
     * Full address first loaded into the WebView: adUrl plus "?siteID=<clientType>&channelID=1".
     */
    private String currentUrl; //当前的url

    /**
     * Inflated once in initPhotoPicker and shown as a dialog fragment by both photo buttons.
     */
    private View pickerView = null; //弹出的图片选择View

    /**
     * Stays null if the library reports no image directory; every photo file is created inside it.
     */
    private File photoDir = null; //拍照临时目录


    /**
     * Path of the file last passed to encodePhotoFile, stored with the Base64 data in each photo
     * map.
     */
    private String imagePath; //压缩后图片的路径

    /**
     * File shared by capture, gallery copy and crop: the camera or the gallery copy writes it, the
     * cropper overwrites it in place, and request 3022 reads it back.
     */
    private File photoFile; //裁剪后图片的路径

    private String photoFileName; // 文件名

    /**
     * Base64 text of the file last read by encodePhotoFile; it must be set before
     * saveUploadedPhoto copies it into a map.
     */
    private String uploadBuffer; //上传的buffer

    /**
     * Holds at most one map (keys "imgLocalPath" and "uploadBuffer") because saveUploadedPhoto
     * clears it before adding; submission needs exactly one entry.
     */
    private ArrayList<HashMap<String, String>> frontPhotos; //正面图片数据集合

    /**
     * Same single-entry rule as frontPhotos, for the back side of the ID card.
     */
    private ArrayList<HashMap<String, String>> backPhotos; //反面图片数据集合

    //身份证比例
    private int frontAspectX = 8;
    /**
     * With frontAspectX this gives the 8:5 crop ratio and, times 100, an 800 by 500 display size.
     * photoSide 1 and 2 both use this pair; photoSide 3 uses the 6:8 pair below.
     */
    private int frontAspectY = 5;
    private int backAspectX = 6;
    private int backAspectY = 8;
    // 1 表示身份证正面 2 表示身份证反面
    private int photoSide = 0;

    //扩展webview
    WebChromeClient webChromeClient = new WebChromeClient() {
        // Only defers to the default handling; the page title is not used.
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };


    /**
     * Sets up the WebView and loads the page before the photo lists and picker exist, so both
     * lists are non-null before any click handler runs.
     */
    @SuppressLint("JavascriptInterface")
    @Override
    protected void initData() {
        adUrl = getIntent().getStringExtra("adUrl");
        adWebView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // On API 17 and later, exposes this activity to the page's JavaScript under the name
            // "wst".
            adWebView.addJavascriptInterface(this, "wst");
        }
        adWebView.setWebViewClient(new AdWebViewClient());
        adWebView.setWebChromeClient(webChromeClient);
        adWebView.getSettings().setAllowFileAccessFromFileURLs(true);
        currentUrl = adUrl + "?siteID=" + ApiConfig.clientType + "&channelID=1";
        adWebView.loadUrl(currentUrl);
        // From KitKat on, images load during page load. On older versions they start off, and
        // AdWebViewClient.onPageFinished switches them on once the page has loaded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            adWebView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            adWebView.getSettings().setLoadsImagesAutomatically(false);
        }
        // Created here rather than at declaration; the click handlers, back handling and
        // onActivityResult all assume they are non-null.
        frontPhotos = new ArrayList<>();
        backPhotos = new ArrayList<>();
        initPhotoPicker();
    }

    @Override
    protected void initView() {
        // Walks one step back through stepState; onKeyDown repeats the same transitions for the
        // hardware back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At the first panel, back leaves the activity.
                if (stepState.equals("0")) {
                    JointlyCardActivity_backup.this.finish();
                } else if (stepState.equals("1")) {
                    // Form to WebView: restores the starting panel and title, and shows the
                    // history link again.
                    applyButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);
                    firstLayout.setVisibility(View.GONE);
                    secondLayout.setVisibility(View.GONE);
                    thirdLayout.setVisibility(View.GONE);
                    adWebView.setVisibility(View.VISIBLE);
                    getCardText.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);
                    titleText.setText("联名卡");
                    stepState = "0";
                } else if (stepState.equals("2")) {
                    // Photo step to form: the photo lists are emptied and both image views get
                    // their placeholder drawables back, so returning to the photo step starts with
                    // nothing selected.
                    applyButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                    firstLayout.setVisibility(View.VISIBLE);
                    secondLayout.setVisibility(View.GONE);
                    thirdLayout.setVisibility(View.GONE);
                    adWebView.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                    stepState = "1";
                    if (frontPhotos != null && frontPhotos.size() > 0) {
                        frontPhotos.clear();
                    }
                    if (backPhotos != null && backPhotos.size() > 0) {
                        backPhotos.clear();
                    }
                    Bitmap b = BitmapFactory.decodeResource(JointlyCardActivity_backup.this.getResources(), R.drawable.zhengmian);
                    Bitmap b2 = BitmapFactory.decodeResource(JointlyCardActivity_backup.this.getResources(), R.drawable.fanmian);
                    frontImage.setImageBitmap(b);
                    backImage.setImageBitmap(b2);
                } else if (stepState.equals("3")) {
                    // From the result panel, a successful upload goes back to the start; a failed
                    // one goes back to the photo step for another try.
                    if (applySucceeded) {
                        applyButton.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.GONE);
                        firstLayout.setVisibility(View.GONE);
                        secondLayout.setVisibility(View.GONE);
                        thirdLayout.setVisibility(View.GONE);
                        adWebView.setVisibility(View.VISIBLE);
                        getCardText.setVisibility(View.VISIBLE);
                        stepState = "0";
                    } else {
                        applyButton.setVisibility(View.GONE);
                        nextButton.setVisibility(View.GONE);
                        firstLayout.setVisibility(View.GONE);
                        secondLayout.setVisibility(View.VISIBLE);
                        thirdLayout.setVisibility(View.GONE);
                        adWebView.setVisibility(View.GONE);
                        stepState = "2";
                    }
                }
            }
        });
        // Application history needs a login: with loginState 0 it opens LoginActivity, and
        // onResume re-reads the state when the user returns.
        getCardText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginState == 0) {
                    Intent intent = new Intent(JointlyCardActivity_backup.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(JointlyCardActivity_backup.this, BookBankCardHistoryActivity.class);
                    startActivity(intent);
                }
            }
        });
        // When logged in, loadApplyInfo fetches and pre-fills the form; the panel changes only
        // after a successful response.
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginState == 0) {
                    Intent intent = new Intent(JointlyCardActivity_backup.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    loadApplyInfo();
                }
            }
        });

        //申请那里的下一步

        nextButton.setOnClickListener(new View.OnClickListener() {

            // Checks fields in a fixed order and shows only the first problem. Example: ship name
            // and phone valid, code "123" gives length 3, so "请输入正确验证码" is shown; an empty code
            // shows "请输入验证码" instead.
            @Override
            public void onClick(View v) {

                if (shipNameEdit.getText().toString().trim().isEmpty()) {
                    showToast("请输入船号");
                } else if (!CommonUtils.isValidPhone(phoneEdit.getText().toString().trim())) {
                    showToast("请输入正确手机号");
                } else if (msgCodeEdit.getText().toString().trim().length() != 4) {
                    if (msgCodeEdit.getText().toString().trim().isEmpty()) {
                        showToast("请输入验证码");
                    } else {
                        showToast("请输入正确验证码");
                    }
                } else if (nameEdit.getText().toString().trim().isEmpty()) {
                    showToast("请输入姓名");

                } else if (startTimeEdit.getText().toString().trim().isEmpty()) {
                    showToast("请选择取卡时间");
                } else {
                    //请求提交方法
                    submitApply();
                }
            }
        });

        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 正反面都已经拍摄
                if (frontPhotos.size() == 1 && backPhotos.size() == 1) {

                    // Both lists hold exactly one encoded photo here, which submitIdCardPhotos
                    // reads with get(0).
                    submitIdCardPhotos();

                } else {
                    // Front is checked before back, so when both are missing only the front
                    // message shows.
                    if (frontPhotos.size() == 0) {
                        showToast("请上传身份证正面信息");
                    } else if (backPhotos.size() == 0) {
                        showToast("请上传身份证反面信息");
                    }
                }

            }
        });
        // This button sits on the result panel; submitIdCardPhotos sets its label to "确  定" on
        // success and "重新提交" on failure to match the step it leads to.
        getBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a failed upload, goes back to the photo step with the title reset; after
                // success, goes to the starting WebView panel.
                if (!applySucceeded) {
                    applyButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                    firstLayout.setVisibility(View.GONE);
                    secondLayout.setVisibility(View.VISIBLE);
                    thirdLayout.setVisibility(View.GONE);
                    adWebView.setVisibility(View.GONE);
                    titleText.setText("申请联名卡");
                    stepState = "2";
                } else {
                    applyButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);
                    firstLayout.setVisibility(View.GONE);
                    secondLayout.setVisibility(View.GONE);
                    thirdLayout.setVisibility(View.GONE);
                    adWebView.setVisibility(View.VISIBLE);
                    getCardText.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);
                    titleText.setText("联名卡");
                    stepState = "0";


                }
            }
        });
        // The picker is built on each tap from the server-provided bounds, so it only opens after
        // loadApplyInfo has filled minTimeStamp.
        startTimeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!minTimeStamp.isEmpty()) {
                    addressPicker = new DatePopupWindow(JointlyCardActivity_backup.this, Long.valueOf(minTimeStamp), Long.valueOf(maxTimeStamp), yearSpan);
                    // 设置日期选择监听
                    addressPicker.setAddresskListener(new DatePopupWindow.OnDateSetListener() {
                        @Override
                        public void onDateSelected(int year, int month, int day) {
                            // Numbers are joined without zero padding: year 2024, month 3, day 5
                            // gives "2024-3-5".
                            startTimeEdit.setText(year + "-" + month + "-" + day);
                        }
                    });
                    // 设置菜单显示的位置
                    addressPicker.showAtLocation((View) findViewById(R.id.ldCard), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        });

        //点击获取验证码按钮
        verifyCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounce first, then the countdown lock, then phone validation; only a valid
                // phone reaches the network.
                if (isClickTooFast()) {
                    return;
                }
                if (!canSendCode) {
                    return;
                }
                if (CommonUtils.isValidPhone(phoneEdit.getText().toString().trim())) {
                    //发送验证码
                    sendVerifyCode();
                } else {
                    showToast("请输入正确手机号");
                }

            }
        });

        takePicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 弹出图片选择
                AbDialogUtil.showFragment(pickerView);
                photoSide = 1;
            }
        });

        takePicButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Side 2 is the back of the card; saveUploadedPhoto sends any side other than 1 to
                // backPhotos.
                AbDialogUtil.showFragment(pickerView);
                photoSide = 2;
            }
        });
    }

    /**
     * Puts the screen in its stepState "0" layout: apply button and WebView visible, all three
     * form panels hidden.
     */
    @Override
    protected void initListener() {
        applyButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.GONE);
        firstLayout.setVisibility(View.GONE);
        secondLayout.setVisibility(View.GONE);
        thirdLayout.setVisibility(View.GONE);
        adWebView.setVisibility(View.VISIBLE);
    }


    /**
     * "申请联名卡"里的"获取验证码"按钮
     */
    private void sendVerifyCode() {
        // The loading dialog is closed in both the response and error callbacks, so every outcome
        // removes it.
        DialogManager.showLoadingDialog(this).show();

        JSONObject postData = new JSONObject();
        try {
            postData.put("takerTel", phoneEdit.getText().toString().trim());
            LogUtils2.DebugLog.logVerbose("请求参数" + postData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sends only the phone number. On code "0000" the countdown starts, and the server message
        // is shown as a toast whether or not it succeeded.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, ApiConfig.getSendVerifyCodeUrl(),
                postData, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                LogUtils2.DebugLog.logVerbose(response.toString());
                DialogManager.dismissLoadingDialog();
                ExChangeGoodsVo result = JsonUtils.fromJson(response.toString(), ExChangeGoodsVo.class);
                // "0000" is the success code this screen checks in every response.
                if (result.getCode().equals("0000")) {
                    startCountdown();
                    showToast(result.getMsg());
                } else {
                    showToast(result.getMsg());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                DialogManager.dismissLoadingDialog();
            }
        }) {

            // Declares a JSON request and accept type; every request in this class overrides
            // getHeaders the same way.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        // Volley delivers the listener callbacks on the main thread, so they can update views
        // directly.
        Application.getInstance().getRequestQueue().add(jsonObjReq);
    }


    /**
     * Returns true for a click less than 500 ms after the last accepted one, without moving
     * lastClickTime. Example: accepted at 1000, click at 1300 gives 300, so it is rejected; a
     * click at 1600 gives 600, so it is accepted and 1600 is stored. A difference of 0 or less
     * also counts as accepted.
     */
    public boolean isClickTooFast() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * Request codes: 3021 gallery pick, 3023 camera capture (both lead to the cropper), 3022 crop
     * finished. Any result other than RESULT_OK, such as a cancelled picker or cropper, returns
     * without changing state.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) { // RESULT_OK = -1
            return;
        }
        // requestCode标示请求的标示 resultCode表示有数据
        // 有可能点击舍弃
        switch (requestCode) {
            case 3021:
                // PICK
                String currentFilePath = CommonUtils.getFilePathFromUri(this, data.getData());
                LogUtils2.DebugLog.logVerbose(currentFilePath + "   ==currentFilePath");
                if (!AbStrUtil.isEmpty(currentFilePath)) {
                    // Copies the picked image into a new timestamped JPEG in photoDir, so the
                    // cropper writes to the app's own file, not the user's original.
                    photoFileName = System.currentTimeMillis() + ".jpg";
                    photoFile = new File(photoDir, photoFileName); //上传的图片保存在这里
                    String localPath = photoFile.getPath();
                    // A null bitmap means the picked file could not be decoded, so the crop step
                    // is skipped.
                    Bitmap photoBitmap = AbFileUtil.getBitmapFromSD(new File(currentFilePath), 2, 1, 1);
                    if (photoBitmap == null) {
                        AbToastUtil.showToast(this, "未在存储卡中找到这个文件");
                        return;
                    }
                    saveBitmap(localPath, photoBitmap);
                    int xProportion = 1;
                    int yProportion = 1;
                    // Chooses the crop ratio. Example: photoSide 1 gives aspectX 8 and aspectY 5;
                    // an unmatched side keeps 1:1.
                    if (photoSide == 1) {
                        xProportion = frontAspectX;
                        yProportion = frontAspectY;
                    } else if (photoSide == 2) {
                        xProportion = frontAspectX;
                        yProportion = frontAspectY;
                    } else if (photoSide == 3) {
                        xProportion = backAspectX;
                        yProportion = backAspectY;
                    }
                    // 调用系统裁剪
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    Uri uri;
                    // Above Marshmallow the file is shared through the app's FileProvider
                    // authority and the grant flags below; older versions pass a plain file Uri.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        uri = FileProvider.getUriForFile(JointlyCardActivity_backup.this, "com.zalbenia.android.jscf.myfileprovider", new File(localPath));
                    } else {
                        uri = Uri.fromFile(new File(localPath));
                    }
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.setDataAndType(uri, "image/*");
                    intent.putExtra("crop", "true");
                    intent.putExtra("aspectX", xProportion); // 裁剪宽度比例
                    intent.putExtra("aspectY", yProportion); // 裁剪高度比例
                    // The output goes to the same Uri as the input, so the cropped image replaces
                    // the copy in photoFile.
                    intent.putExtra("output", uri);  // 裁剪后图片输出地址
                    intent.putExtra("outputFormat", "JPEG");
                    startActivityForResult(intent, 3022);
                } else {
                    AbToastUtil.showToast(this, "未在存储卡中找到这个文件");
                }
                break;
            case 3022:
                // 裁剪完成后显示
                String displayPictureFile = photoFile.getPath();
                String cropMessage = "裁剪后得到的图片的路径是 = " + displayPictureFile;
                // Target size is the crop ratio times 100. Example: photoSide 1 gives 800 by 500;
                // an unmatched side keeps 500 by 500.
                int xImageViewWidth = 500;
                int yImageViewHeight = 500;
                if (photoSide == 1) {
                    xImageViewWidth = frontAspectX * 100;
                    yImageViewHeight = frontAspectY * 100;
                } else if (photoSide == 2) {
                    xImageViewWidth = frontAspectX * 100;
                    yImageViewHeight = frontAspectY * 100;
                } else if (photoSide == 3) {
                    xImageViewWidth = backAspectX * 100;
                    yImageViewHeight = backAspectY * 100;
                }
                Bitmap displayPict = AbFileUtil.getBitmapFromSD(new File(photoFile.getPath()), 1, xImageViewWidth, yImageViewHeight);
                if (displayPict != null) {
                    // Writes the scaled bitmap back over the cropped file, so the encoded upload
                    // matches what is displayed.
                    saveBitmap(displayPictureFile, displayPict);
                    if (photoSide == 1) {
                        frontImage.setImageBitmap(displayPict);
                    } else if (photoSide == 2) {
                        backImage.setImageBitmap(displayPict);
                    }
                    LogUtils2.DebugLog.logVerbose("path              " + displayPictureFile);
                    // Encoding also stores the result in the list for the current side; if the
                    // bitmap is null, nothing is shown or stored.
                    encodePhotoFile(displayPictureFile);
                }

                break;
            // The camera has already written photoFile through EXTRA_OUTPUT, so this case goes
            // straight to cropping that file, with the same ratio choice as the gallery path.
            case 3023: {
                int xProportion = 1;
                int yProportion = 1;
                if (photoSide == 1) {
                    xProportion = frontAspectX;
                    yProportion = frontAspectY;
                } else if (photoSide == 2) {
                    xProportion = frontAspectX;
                    yProportion = frontAspectY;
                } else if (photoSide == 3) {
                    xProportion = backAspectX;
                    yProportion = backAspectY;
                }
                // 调用系统裁剪
                Intent intent = new Intent("com.android.camera.action.CROP");
                Uri uri;
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    uri = FileProvider.getUriForFile(JointlyCardActivity_backup.this, "com.zalbenia.android.jscf.myfileprovider",
                            new File(photoFile.getPath()));
                } else {
                    uri = Uri.fromFile(new File(photoFile.getPath()));
                }
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", xProportion); // 裁剪宽度比例
                intent.putExtra("aspectY", yProportion); // 裁剪高度比例
                intent.putExtra("output", uri);  // 裁剪后图片输出地址
                intent.putExtra("outputFormat", "JPEG");
                // Uses 3022 like the gallery path, so both sources end in the same display and
                // encode step.
                startActivityForResult(intent, 3022);
            }
            break;
        }
    }

    /**
     * Mirrors the on-screen back button's transitions for the hardware back key; other keys change
     * nothing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (stepState.equals("0")) {
                JointlyCardActivity_backup.this.finish();
            } else if (stepState.equals("1")) {
                applyButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.GONE);
                firstLayout.setVisibility(View.GONE);
                secondLayout.setVisibility(View.GONE);
                thirdLayout.setVisibility(View.GONE);
                adWebView.setVisibility(View.VISIBLE);
                getCardText.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.GONE);
                titleText.setText("联名卡");
                stepState = "0";
            } else if (stepState.equals("2")) {
                applyButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
                firstLayout.setVisibility(View.VISIBLE);
                secondLayout.setVisibility(View.GONE);
                thirdLayout.setVisibility(View.GONE);
                adWebView.setVisibility(View.GONE);
                nextButton.setVisibility(View.VISIBLE);
                stepState = "1";
                if (frontPhotos != null && frontPhotos.size() > 0) {
                    frontPhotos.clear();
                }
                if (backPhotos != null && backPhotos.size() > 0) {
                    backPhotos.clear();
                }
                Bitmap b = BitmapFactory.decodeResource(JointlyCardActivity_backup.this.getResources(), R.drawable.zhengmian);
                Bitmap b2 = BitmapFactory.decodeResource(JointlyCardActivity_backup.this.getResources(), R.drawable.fanmian);
                frontImage.setImageBitmap(b);
                backImage.setImageBitmap(b2);
            } else if (stepState.equals("3")) {
                if (applySucceeded) {
                    applyButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);
                    firstLayout.setVisibility(View.GONE);
                    secondLayout.setVisibility(View.GONE);
                    thirdLayout.setVisibility(View.GONE);
                    adWebView.setVisibility(View.VISIBLE);
                    getCardText.setVisibility(View.VISIBLE);
                    stepState = "0";
                } else {
                    applyButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                    firstLayout.setVisibility(View.GONE);
                    secondLayout.setVisibility(View.VISIBLE);
                    thirdLayout.setVisibility(View.GONE);
                    adWebView.setVisibility(View.GONE);
                    stepState = "2";
                }
            }

        }
        // Returns false for every key, including back.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so a login finished in LoginActivity takes effect on return.
        loginState = Application.getInstance().getAppType();

    }

    // 图片裁剪后，保存数据
    private void saveUploadedPhoto() {
        HashMap<String, String> objData = new HashMap<>();
        objData.put("imgLocalPath", imagePath);
        objData.put("uploadBuffer", uploadBuffer);
        // Only value 1 means front; 2 and any other value go to the back list.
        if (photoSide == 1) {
            if (frontPhotos.size() > 0) {
                frontPhotos.clear();
            }
            frontPhotos.add(0, objData);
        } else {
            if (backPhotos.size() > 0) {
                backPhotos.clear();
            }
            backPhotos.add(0, objData);
        }

    }

    /**
     * Shown when a page starts loading in the WebView and hidden on finish or error.
     */
    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }


    /**
     * Creates a fresh timestamped file in photoDir and asks the camera to write the full image
     * there; the result comes back as request 3023.
     */
    protected void capturePhoto() {
        try {
            photoFileName = System.currentTimeMillis() + ".jpg";
            photoFile = new File(photoDir, photoFileName);
            Uri uri;
            // Same Uri choice as the crop intents: FileProvider above Marshmallow, a file Uri
            // below.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                uri = FileProvider.getUriForFile(this, "com.zalbenia.android.jscf.myfileprovider", photoFile);
            } else {
                uri = Uri.fromFile(photoFile);
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, 3023);
        } catch (Exception e) {
            AbToastUtil.showToast(this, "未找到系统相机程序");
        }

    }

    /**
     * Opens the camera only when external storage is mounted; otherwise shows the "no storage
     * card" toast.
     */
    private void checkStorageThenCapture() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            capturePhoto();
        } else {
            AbToastUtil.showToast(this, "没有可用的存储卡");
        }
    }

    /**
     * Opens the image gallery for a single pick; the result comes back as request 3021.
     */
    private void pickFromGallery() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 3021);
        } catch (ActivityNotFoundException e) {
            AbToastUtil.showToast(this, "没有找到照片");
        }

    }

    //初始化图片选择弹窗，并检测存储目录
    private void initPhotoPicker() {
        // Called from initData; sets the inflater field declared at the end of the class before
        // using it.
        inflater = LayoutInflater.from(this);
        pickerView = inflater.inflate(R.layout.view_choose_photo, null);
        String appDir = AbFileUtil.getImageDownFullDir();
        // If the library returns no directory, photoDir stays null and later photo files are
        // created without a parent directory.
        if (AbStrUtil.isEmpty(appDir)) {
            AbToastUtil.showToast(this, "存储卡不存在");
        } else {
            photoDir = new File(appDir);
        }

        TextView textView = (TextView) pickerView.findViewById(R.id.tv);
        Button btn_pick_photo = (Button) pickerView.findViewById(R.id.btn_pick_photo);
        Button btn_take_photo = (Button) pickerView.findViewById(R.id.btn_take_photo);
        Button btn_cancel = (Button) pickerView.findViewById(R.id.btn_cancel);
        btn_pick_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.KITKAT)
            public void onClick(View v) {
                // Every option closes the dialog first, then starts the gallery or camera flow
                // when one was chosen.
                AbDialogUtil.removeDialog(v.getContext());
                pickFromGallery();

            }
        });
        btn_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbDialogUtil.removeDialog(v.getContext());
                checkStorageThenCapture();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbDialogUtil.removeDialog(v.getContext());
            }
        });
        // Tapping the title text closes the dialog, the same as cancel.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbDialogUtil.removeDialog(v.getContext());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jointlycard;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the path of the file in progress, so a result arriving after the activity is
        // recreated still finds it.
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getPath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only a saved path restores photoFile; with no key it keeps whatever value it already
        // has.
        String path = savedInstanceState.getString("photoFile");
        if (path != null) {
            photoFile = new File(path);
        }
    }

    /**
     * Reads the whole file into memory in 1024-byte chunks, Base64-encodes it and stores it for
     * the current side. Any exception is only logged, leaving the photo lists unchanged.
     */
    public void encodePhotoFile(String localPath) {
        imagePath = localPath;
        byte[] baos;
        try {
            FileInputStream fis = new FileInputStream(localPath);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int read;
            // read returns -1 at end of file, which ends the loop; a 0-byte read only adds
            // nothing.
            while ((read = fis.read(b)) >= 0) {
                bos.write(b, 0, read);
            }

            baos = bos.toByteArray();
            uploadBuffer = new String(Base64Encoder.encode(baos));
            // Must run after imagePath and uploadBuffer are set, since saveUploadedPhoto reads
            // both fields.
            saveUploadedPhoto();
            fis.close();
        } catch (Exception e) {
            LogUtils2.DebugLog.logVerbose(e.getMessage() + "    erroraaaa");
            e.printStackTrace();
        }
    }

    // 保存图片
    public void saveBitmap(String localPath, Bitmap bm) {
        File f = new File(localPath);
        // 若文件存在 ，删除
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    //此处是自定义的WebViewClick类，截取URL是否跳转操作，效果就是让跳转由WebView自己控制，而不是系统响应这个请求
    private class AdWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Finishes the deferred image loading switched off in initData for versions before
            // KitKat.
            if (!adWebView.getSettings().getLoadsImagesAutomatically()) {

                adWebView.getSettings().setLoadsImagesAutomatically(true);
            }
            LogUtils2.DebugLog.logDebug("----------本地网页加载成功");
            hideProgress();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtils2.DebugLog.logDebug("------------开始加载本地网页");
            showProgress();

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            hideProgress();
            // A failed load hides the WebView entirely, leaving the panel without the page.
            adWebView.setVisibility(View.GONE);
            LogUtils2.DebugLog.logDebug("------------加载网页失败" + errorCode);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads the new address in this WebView and returns true, so no other app is asked to
            // open it.
            adWebView.loadUrl(url);
            return true;
        }

    }

    /**
     * 验证码倒计时
     */
    class CodeCountDownTimer extends CountDownTimer {

        /**
         * 时间，总长度 间隔
         *
         * @param millisInFuture
         * @param countDownInterval
         */
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {

            // Durations are in milliseconds; startCountdown passes 45000 total and 1000 per tick.
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onFinish() {

            // Re-enables sending and labels the button for a second request.
            verifyCodeButton.setText("再次发送验证码");

            canSendCode = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Integer division drops the fraction: 30500 ms left shows as 30 seconds.
            verifyCodeButton.setText("    " + millisUntilFinished / 1000 + "秒    ");

            // Set on every tick, so sending stays locked for the whole countdown.
            canSendCode = false;
        }

    }

    /**
     * Holds the timer last started; each new start creates and stores a new one.
     */
    private CodeCountDownTimer countDownTimer;

    //开始倒计时方法
    private void startCountdown() {
        // With countdownSeconds 45 this starts a 45000 ms timer ticking every 1000 ms.
        countDownTimer = new CodeCountDownTimer(countdownSeconds * 1000, 1000);
        countDownTimer.start();

    }

    private void showToast(String content) {

        // Resets the previous toast before creating a new one with a 1000 ms duration.
        if (toast != null) {
            toast.reset();
        }
        toast = ToastUtil.show(this, content, 1000);

        ToastUtil.cancel();
    }

    /**
     * 提交申请资料
     */
    private void submitApply() {

        DialogManager.showLoadingDialog(this).show();

        JSONObject postData = new JSONObject();
        try {
            // memberId comes from Application.getChannel(), the same value the other two form
            // requests send.
            postData.put("memberId", Application.getInstance().getChannel());
            postData.put("userName", nameEdit.getText().toString().trim());
            postData.put("takeTime", startTimeEdit.getText().toString().trim());
            postData.put("validCode", msgCodeEdit.getText().toString().trim());
            postData.put("takerTel", phoneEdit.getText().toString().trim());
            postData.put("shipName", shipNameEdit.getText().toString().trim());
            postData.put("applyId", applyId);
            LogUtils2.DebugLog.logVerbose("请求参数" + postData.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, ApiConfig.getSubmitApplyUrl(),
                postData, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                LogUtils2.DebugLog.logVerbose(response.toString());
                DialogManager.dismissLoadingDialog();
                GetCardVo result = JsonUtils.fromJson(response.toString(), GetCardVo.class);
                if (result.getCode().equals("0000")) {
                    applyButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                    firstLayout.setVisibility(View.GONE);
                    secondLayout.setVisibility(View.VISIBLE);
                    thirdLayout.setVisibility(View.GONE);
                    adWebView.setVisibility(View.GONE);
                    titleText.setText("申请联名卡");
                    getCardText.setVisibility(View.INVISIBLE);
                    stepState = "2";
                    // Empties the used code and restores the button's label for any later request.
                    msgCodeEdit.setText("");
                    applyId = result.getData().getApplyId();
                    verifyCodeButton.setText("发送验证码");
                } else {
                    showToast(result.getMsg());

                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors only close the loading dialog; the form stays as it was for
                // another try.
                DialogManager.dismissLoadingDialog();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");

                headers.put("Content-Type", "application/json; charset=UTF-8");

                return headers;
            }
        };

        Application.getInstance().getRequestQueue().add(jsonObjReq);
    }

    /**
     * 提交身份证正反面照片
     */

    private void submitIdCardPhotos() {
        // The finish button stays disabled until a response or error arrives, so a second tap
        // cannot send a duplicate upload.
        DialogManager.showLoadingDialog(this).show();
        JSONObject postData = new JSONObject();
        finishButton.setEnabled(false);
        try {
            postData.put("applyId", applyId);
            // Sends the Base64 strings from the single entry in each list; finishButton checks
            // that both entries exist first.
            postData.put("photoFront", frontPhotos.get(0).get("uploadBuffer"));
            postData.put("photoBack", backPhotos.get(0).get("uploadBuffer"));
            postData.put("memberId", Application.getInstance().getChannel());
            LogUtils2.DebugLog.logVerbose("请求参数" + postData.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, ApiConfig.getUploadIdCardUrl(),
                postData, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                LogUtils2.DebugLog.logVerbose(response.toString());
                DialogManager.dismissLoadingDialog();
                ExChangeGoodsVo result = JsonUtils.fromJson(response.toString(), ExChangeGoodsVo.class);
                String code = result.getCode();
                finishButton.setEnabled(true);


                // On success it shows the result panel in green, moves to state "3" and clears
                // both photos back to placeholders for the next application.
                if (code.equals("0000")) {
                    applySucceeded = true;
                    applyButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                    firstLayout.setVisibility(View.GONE);
                    secondLayout.setVisibility(View.GONE);
                    thirdLayout.setVisibility(View.VISIBLE);
                    adWebView.setVisibility(View.GONE);
                    titleText.setText("申请结果");
                    getCardText.setVisibility(View.INVISIBLE);
                    applyStateIcon.setBackgroundResource(R.drawable.ico_succeed);
                    applyStateText.setText("申请成功");
                    applyStateText.setTextColor(Color.parseColor("#2ab842"));
                    getBackButton.setText("确  定");
                    stepState = "3";
                    if (frontPhotos.size() > 0) {
                        frontPhotos.clear();
                    }
                    if (backPhotos.size() > 0) {
                        backPhotos.clear();
                    }
                    Bitmap b = BitmapFactory.decodeResource(JointlyCardActivity_backup.this.getResources(), R.drawable.zhengmian);
                    Bitmap b2 = BitmapFactory.decodeResource(JointlyCardActivity_backup.this.getResources(), R.drawable.fanmian);
                    frontImage.setImageBitmap(b);
                    backImage.setImageBitmap(b2);

                } else {
                    // On failure it sets the red failed icon and text and a resubmit label, and
                    // shows the server message; stepState stays as it was.
                    applySucceeded = false;
                    showToast(result.getMsg());
                    applyStateIcon.setBackgroundResource(R.drawable.ico_failed);
                    applyStateText.setText("申请失败");
                    applyStateText.setTextColor(Color.parseColor("#fb1010"));
                    getBackButton.setText("重新提交");
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error counts as a failed upload for the back handlers and re-enables
                // the button.
                applySucceeded = false;
                finishButton.setEnabled(true);
                DialogManager.dismissLoadingDialog();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        Application.getInstance().getRequestQueue().add(jsonObjReq);
    }

    /**
     * 申请接口
     */
    private void loadApplyInfo() {

        DialogManager.showLoadingDialog(this).show();

        JSONObject postData = new JSONObject();
        try {
            postData.put("memberId", Application.getInstance().getChannel());
            LogUtils2.DebugLog.logVerbose("请求参数" + postData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, ApiConfig.getApplyInfoUrl(),
                postData, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                LogUtils2.DebugLog.logVerbose(response.toString());
                DialogManager.dismissLoadingDialog();
                GetCardVo result = JsonUtils.fromJson(response.toString(), GetCardVo.class);
                if (result.getCode().equals("0000")) {
                    applyButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                    firstLayout.setVisibility(View.VISIBLE);
                    secondLayout.setVisibility(View.GONE);
                    thirdLayout.setVisibility(View.GONE);
                    adWebView.setVisibility(View.GONE);
                    titleText.setText("申请联名卡");
                    getCardText.setVisibility(View.INVISIBLE);

                    stepState = "1";

                    // Null fields become empty text, so pre-filled values never show the word
                    // "null".
                    shipNameEdit.setText(result.getData().getShipName() == null ? "" : "" + result.getData().getShipName());
                    nameEdit.setText(result.getData().getUserName() == null ? "" : "" + result.getData().getUserName());
                    phoneEdit.setText(result.getData().getTakerTel() == null ? "" : "" + result.getData().getTakerTel());
                    // The date field is only overwritten when the server has a planned pick-up
                    // time; otherwise it keeps any earlier choice.
                    if (result.getData().getPlanTakeTime() != null) {
                        startTimeEdit.setText("" + result.getData().getPlanTakeTime());
                    }
                    // Both picker bounds are taken from the same server field, converted to
                    // strings.
                    minTimeStamp = "" + result.getData().getSelectStartTime();
                    maxTimeStamp = "" + result.getData().getSelectStartTime();

                    applyId = result.getData().getApplyId();

                    msgCodeEdit.setText("");
                    verifyCodeButton.setText("发送验证码");

                    // A ship name already on file locks the field; a null or empty one leaves it
                    // editable.
                    if (result.getData().getShipName() != null && !result.getData().getShipName().isEmpty()) {
                        shipNameEdit.setEnabled(false);
                    } else {
                        shipNameEdit.setEnabled(true);
                    }
                    shipNameEdit.setTextColor(Color.parseColor("#323232"));


                } else {
                    showToast(result.getMsg());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                DialogManager.dismissLoadingDialog();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");

                headers.put("Content-Type", "application/json; charset=UTF-8");

                return headers;
            }
        };

        Application.getInstance().getRequestQueue().add(jsonObjReq);
    }

    /**
     * Set in initPhotoPicker and used there to inflate the photo chooser.
     */
    private LayoutInflater inflater;

}
