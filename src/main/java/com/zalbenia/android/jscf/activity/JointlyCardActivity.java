/*
 * Drives a four-step application screen for a co-branded card by showing and hiding views inside
 * one activity: a WebView shows the introduction page, followed by a personal-info form, an
 * ID-photo step and a result panel. The string stepState ("0" to "3") records which step is on
 * screen, and both the on-screen back button and the hardware back key read it to pick the step to
 * return to. Each step moves forward through a Volley JSON POST whose listener checks for code
 * "0000" before switching layouts; the applyId returned by the detail and info calls is sent again
 * with the photos. A photo goes from gallery or camera through the system crop activity, is
 * re-compressed to a file, Base64-encoded and kept as the single entry of a list that the final
 * submit reads. Login state is read again on each resume and decides whether the apply and history
 * actions open the login screen.
 */
package com.zalbenia.android.jscf.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ab.util.AbStrUtil;
import com.ab.util.AbFileUtil;
import com.ab.util.AbToastUtil;
import lib.framework.core.codec.base64.Base64Encoder;
import lib.ui.framework.model.annotation.ViewInject;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.dialog.BottomMenuFragment;
import com.zalbenia.android.jscf.response.ExChangeGoodsVo;
import com.zalbenia.android.jscf.response.GetCardVo;
import com.zalbenia.android.jscf.utils.CommonUtils;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.DatePopupWindow;
import com.zalbenia.android.jscf.view.MyImageView20;
import com.zalbenia.android.jscf.view.ToastUtil;
import com.lkl.http.util.ToastUtils;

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
 * Implementing MenuListener lets the bottom photo menu call back here: onFirstButton opens the
 * gallery, onSecondButton opens the camera and onThirdButton only closes the menu.
 */
public class JointlyCardActivity extends MyBaseActionBarActivity implements BottomMenuFragment.MenuListener {
    @ViewInject(name = "adWeb")
    private WebView webView;
    @ViewInject(name = "tv_top_title")
    private TextView titleText;
    @ViewInject(name = "tv_getCard")
    private TextView getCardText;
    private ToastUtil toast;//自定义Toast
    /**
     * Read and written only by isFastClick; it starts at 0, so the first tap is never treated as a
     * fast repeat.
     */
    private long lastClickTime;// 上次点击的时间
    /*控件绑定---------------------------------------*/
    @ViewInject(name = "btnBack")
    private ImageButton backButton;
    @ViewInject(name = "btn_Apply")
    private Button applyButton;
    @ViewInject(name = "btn_Nest")
    private Button nextButton;
    @ViewInject(name = "btn_getBack")
    private Button getBackButton;
    @ViewInject(name = "ll_first")
    private RelativeLayout firstStepLayout;
    @ViewInject(name = "ll_second")
    private RelativeLayout secondStepLayout;
    @ViewInject(name = "ll_third")
    private RelativeLayout thirdStepLayout;
    @ViewInject(name = "btn_Finish")
    private Button finishButton;
    @ViewInject(name = "btn_getVerificationCode")
    private Button verificationCodeButton;
    @ViewInject(name = "img_applyState")
    private ImageView applyStateImage;
    @ViewInject(name = "tv_applyState")
    private TextView applyStateText;//申请状态
    @ViewInject(name = "edt_startTime")
    private EditText startTimeEdit;
    @ViewInject(name = "edt_name")
    private EditText nameEdit;
    @ViewInject(name = "edt_msgCode")
    private EditText msgCodeEdit;
    @ViewInject(name = "edt_phone")
    private EditText phoneEdit;
    @ViewInject(name = "edt_shipName")
    private EditText shipNameEdit;
    @ViewInject(name = "btn_take_pic")
    private ImageView takeFrontPicButton;
    @ViewInject(name = "btn_take_pic2")
    private ImageView takeBackPicButton;
    @ViewInject(name = "img")
    private MyImageView20 frontImage;
    @ViewInject(name = "img2")
    private MyImageView20 backImage;
    @ViewInject(name = "progressBar1")
    private ProgressBar progressBar;
    /**
     * A new picker is built on every tap of the pick-up-time field, so it always uses the latest
     * bounds that loadApplyDetail stored.
     */
    private DatePopupWindow addressPicker;//时间选择器
    /**
     * Holds the server's selectable start time as text. It stays empty until loadApplyDetail
     * succeeds, and while it is empty the pick-up-time field ignores taps. It and
     * selectedTimeStamp are parsed back with Long.valueOf when the picker opens.
     */
    private String startTimeStamp = "";
    private String selectedTimeStamp = "";
    private int pickerRange = 15;
    /**
     * Only onResume writes this, so coming back from LoginActivity refreshes it before the next
     * tap on apply or history.
     */
    private int loginState=0;//登录状态-0：未登录  1：已登陆
    private String adUrl="";//进入页面携带的连接
    /**
     * Both back handlers compare it with equals; any value other than "0" to "3" makes them change
     * nothing.
     */
    private String stepState="0";//0-首页   1-填写身份信息   2-申请银行卡     3-申请结果
    /**
     * Empty until loadApplyDetail or submitCardInfo succeeds; it is then sent with both the info
     * submission and the photo submission.
     */
    private String applyId="";
    private String fullUrl;
    /**
     * startCountDown multiplies this by 1000, so the resend timer runs for 45 000 ms and ticks
     * once per second.
     */
    private int countDownSeconds = 45;
    /**
     * Cleared on every timer tick and set back on finish; the code button checks it together with
     * isFastClick before sending.
     */
    private boolean canSendCode = true;//是否能发送验证码
    private VerifyCodeTimer verifyCodeTimer;
    /**
     * Written only by submitApply's listeners. When the user leaves the result step, true goes
     * back to the introduction page and false goes back to the photo step.
     */
    private boolean applySuccess=false;
    private String logTag = "UpdateDaVActivity";
    private BottomMenuFragment pictureDialog;//信息选择弹框
    /**
     * Set by loadImageBuffer and copied into the stored map under "imgLocalPath".
     */
    private String imgLocalPath;
    /**
     * Each list holds at most one map, with keys "imgLocalPath" and "uploadBuffer", because
     * saveUploadedImage clears the list before adding. The finish button submits only when each
     * list holds exactly one entry.
     */
    private ArrayList<HashMap<String, String>> frontImages;
    private ArrayList<HashMap<String, String>> backImages;
    /**
     * Base64 text of the last photo that was read, written by loadImageBuffer just before
     * saveUploadedImage copies it into a list.
     */
    private String uploadBuffer;
    /**
     * Stays null when initPhotoDir finds no image directory; camera and gallery copies are created
     * inside it.
     */
    private File photoDir = null;
    /**
     * Target file for both the camera capture and the crop output. The crop-result case reads it
     * back, and onSaveInstanceState keeps its path so it survives recreation of the activity.
     */
    private File currentImageFile;
    private String imageFileName;
    /**
     * Aspect ratio pairs for the crop: 8:5 for both ID sides and 6:8 for the third case. The crop
     * result is decoded at these values times 100, so an ID side becomes 800 by 500.
     */
    private int cropXFront = 8;
    private int cropYFront = 5;
    private int cropXOther = 6;
    private int cropYOther = 8;
    /**
     * 0 until a photo button is tapped, then 1 for the front and 2 for the back. It chooses the
     * crop ratio, the preview ImageView and the list that saveUploadedImage writes to.
     */
    private int currentImageSide = 0;
    /**
     * Only forwards onReceivedTitle to the default handler, so page titles never change titleText.
     */
    WebChromeClient webChromeClient = new WebChromeClient(){
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };

    /**
     * Cancels the toast that is still showing first, so a new message replaces it instead of
     * waiting behind it.
     */
    private void showToast(String str) {
        if (this.toast != null) {
            this.toast.cancel();
        }
        this.toast = ToastUtil.show(this, str, 1000);
    }


    /**
     * Sets up the WebView: JavaScript is on and this activity is exposed to page scripts as "wst",
     * page events go to PageWebViewClient, and adUrl from the launching intent is loaded with
     * siteID and a fixed channelID of 1 added. It then creates the empty image lists and looks up
     * photoDir, which the photo callbacks depend on.
     */
    @SuppressLint("JavascriptInterface")
    @Override
    protected void initData() {
        adUrl = getIntent().getStringExtra("adUrl");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "wst");//与js进行信息交流
        webView.setWebViewClient(new PageWebViewClient());//设置webview客服端
        webView.setWebChromeClient(webChromeClient);
        //webView的属性设置
        webSettings.setAllowFileAccessFromFileURLs(false);
        // The query starts with "?" and is joined directly onto the intent extra, with
        // ApiConfig.clientType as the siteID value.
        fullUrl =adUrl + "?siteID=" + ApiConfig.clientType + "&channelID=1";
        webView.loadUrl(fullUrl);
        // 手机设备兼容性设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {    //如果实在4.4及以上系统使用
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else { //如果是4.4以下系统则不使用yiju
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
        // The lists must exist before any onActivityResult or click handler runs, because those
        // handlers call size and clear on them without a null check.
        frontImages = new ArrayList<HashMap<String, String>>();
        backImages = new ArrayList<HashMap<String, String>>();
        initPhotoDir();
    }

    /**
     * Creates the photo menu and registers every click handler. The steps only advance through
     * these handlers and the network callbacks they start.
     */
    @Override
    protected void initView() {
        pictureDialog = new BottomMenuFragment();
        pictureDialog.setListener(this);

        // Step table for leaving a step: "0" closes the activity, "1" returns to the web page, "2"
        // returns to the form and drops both photos, and "3" goes to the web page after a success
        // or to the photo step after a failure. onKeyDown repeats this table for the hardware key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //0-银行卡首页   1-填写身份信息   2-申请银行卡     3-申请结果
                if(stepState.equals("0")){//步骤一
                    finish();
                }else if(stepState.equals("1")){ //步骤二
                    applyButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);

                    firstStepLayout.setVisibility(View.GONE);
                    secondStepLayout.setVisibility(View.GONE);
                    thirdStepLayout.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    getCardText.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);
                    titleText.setText("联名卡");
                    stepState = "0";
                }
                else if(stepState.equals("2")){//步骤三
                    applyButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);

                    firstStepLayout.setVisibility(View.VISIBLE);
                    secondStepLayout.setVisibility(View.GONE);
                    thirdStepLayout.setVisibility(View.GONE);
                    webView.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                    stepState = "1";
                    // The photo lists are cleared and the placeholders restored, so both ID sides
                    // have to be captured again after going back to the form.
                    if(frontImages!=null && frontImages.size()>0){
                        frontImages.clear();
                    }
                    if(backImages!=null && backImages.size()>0){
                        backImages.clear();
                    }
                    Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.bitmap_take_id_frontpng);
                    Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.bitmap_take_id_backpng);
                    frontImage.setImageBitmap(bitmap1);
                    backImage.setImageBitmap(bitmap2);
                }
                else if(stepState.equals("3")){//步骤四
                    if(applySuccess){
                        applyButton.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.GONE);

                        firstStepLayout.setVisibility(View.GONE);
                        secondStepLayout.setVisibility(View.GONE);
                        thirdStepLayout.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        getCardText.setVisibility(View.VISIBLE);
                        stepState = "0";
                    }
                    else{
                        applyButton.setVisibility(View.GONE);
                        nextButton.setVisibility(View.GONE);

                        firstStepLayout.setVisibility(View.GONE);
                        secondStepLayout.setVisibility(View.VISIBLE);
                        thirdStepLayout.setVisibility(View.GONE);
                        webView.setVisibility(View.GONE);
                        stepState = "2";
                    }
                }

            }
        });

        // Logged-out users are sent to LoginActivity; onResume reads loginState again when they
        // come back.
        getCardText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断是否登录
                if(loginState==0){
                    Intent mIntent = new Intent(JointlyCardActivity.this, LoginActivity.class);
                    startActivity(mIntent);
                }else{
                    Intent mIntent = new Intent(JointlyCardActivity.this, BookBankCardHistoryActivity.class);
                    startActivity(mIntent);
                }
            }
        });

        // Starts the flow. The form only appears after loadApplyDetail gets "0000", because that
        // response also supplies applyId and the pick-up-time bounds.
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断是否登录
                if(loginState==0){
                    Intent mIntent = new Intent(JointlyCardActivity.this, LoginActivity.class);
                    startActivity(mIntent);
                }else{
                    loadApplyDetail();
                }
            }
        });

        // Checks the fields in a fixed order: ship name, phone, a verification code of exactly 4
        // characters, name and pick-up time. The first failure shows a toast and stops. For
        // example, a code of "123" shows "请输入正确验证码" and an empty code shows "请输入验证码".
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(shipNameEdit.getText().toString().trim().isEmpty()){//若为空
                    showToast("请输入船号");
                    return;
                }

                if (!CommonUtils.isValidPhone(phoneEdit.getText().toString().trim())) {
                    showToast("请输入正确手机号");
                    return;
                }

                if (msgCodeEdit.getText().toString().trim().length()!=4) {
                    if(msgCodeEdit.getText().toString().trim().isEmpty()){
                        showToast("请输入验证码");
                    }else {
                        showToast("请输入正确验证码");
                    }
                    return;
                }

                if(nameEdit.getText().toString().trim().isEmpty()){
                    showToast("请输入姓名");
                    return;
                }

                if(startTimeEdit.getText().toString().trim().isEmpty()){//若为空
                    showToast("请选择取卡时间");
                    return;
                }

                submitCardInfo();
            }
        });

        // Submits only when each list holds exactly one photo. When the front is missing, its
        // message is shown even if the back is missing too.
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(frontImages.size()==1 && backImages.size()==1){
                    submitApply();
                }else if(frontImages.size()==0){//若为空
                    showToast("请上传身份证正面信息");
                    return;
                }else if(backImages.size()==0){//若为空
                    showToast("请上传身份证反面信息");
                    return;
                }
            }
        });

        // Button on the result panel. After a failure it returns to the photo step so the user can
        // resubmit; after a success it returns to the introduction page.
        getBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!applySuccess){
                    applyButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);

                    firstStepLayout.setVisibility(View.GONE);
                    secondStepLayout.setVisibility(View.VISIBLE);
                    thirdStepLayout.setVisibility(View.GONE);
                    webView.setVisibility(View.GONE);
                    titleText.setText("申请联名卡");
                    stepState = "2";
                }
                else{
                    applyButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);

                    firstStepLayout.setVisibility(View.GONE);
                    secondStepLayout.setVisibility(View.GONE);
                    thirdStepLayout.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    getCardText.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);
                    titleText.setText("联名卡");
                    stepState = "0";
                }

            }
        });

        // Taps do nothing until loadApplyDetail has filled startTimeStamp. The chosen date is
        // written as year-month-day without zero padding, so month 3 and day 5 end in "-3-5".
        startTimeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!startTimeStamp.isEmpty()){
                    addressPicker = new DatePopupWindow(JointlyCardActivity.this, Long.valueOf(startTimeStamp), Long.valueOf(selectedTimeStamp), pickerRange);
                    addressPicker.setAddresskListener(new DatePopupWindow.OnDateSetListener() {
                        @Override
                        public void onDateSelected(int year, int month, int day) {
                            startTimeEdit.setText(year + "-" + month + "-" + day);
                        }
                    });
                    // The popup is anchored at the bottom centre of the root view with id
                    // activity_certifiction.
                    addressPicker.showAtLocation((View) findViewById(R.id.activity_certifiction), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        });

        // Taps within 500 ms of the last accepted tap, and taps while the countdown runs, are
        // ignored. The phone number is validated before any request is sent.
        verificationCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isFastClick() || !canSendCode){
                    return;
                }
                if (CommonUtils.isValidPhone(phoneEdit.getText().toString().trim())) {
                    sendVerificationCode();
                } else {
                    showToast("请输入正确手机号");
                }
            }
        });

        // currentImageSide is set right after the menu is shown. The user's choice arrives later,
        // so the side is known by the time onActivityResult handles the photo.
        takeFrontPicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pictureDialog.show(getFragmentManager(), "pictureDialogFragment");
                currentImageSide = 1;
            }
        });

        takeBackPicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pictureDialog.show(getFragmentManager(), "pictureDialogFragment");
                currentImageSide = 2;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jointly_card;
    }

    /**
     * Only the path of currentImageFile is added here, so the camera and crop results can still be
     * found if the activity is recreated while the external app is in front.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (currentImageFile != null) {
            outState.putString("currentImageFile", currentImageFile.getPath());
        }
    }

    /**
     * Rebuilds currentImageFile from the saved path; nothing changes when no path was saved.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String path = savedInstanceState.getString("currentImageFile");
        if (path != null) {
            currentImageFile = new File(path);
        }
    }

    /**
     * Puts the screen into step "0": the web page and apply button are visible and the three step
     * panels are hidden.
     */
    @Override
    protected void initListener() {
        applyButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.GONE);

        firstStepLayout.setVisibility(View.GONE);
        secondStepLayout.setVisibility(View.GONE);
        thirdStepLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Each tick shows the remaining whole seconds padded with spaces, so 30 400 ms left shows
     * "30秒", and blocks sending. onFinish relabels the button and allows another send.
     */
    class VerifyCodeTimer extends CountDownTimer {
        public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            verificationCodeButton.setText("再次发送验证码");
            canSendCode = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            verificationCodeButton.setText("    " + millisUntilFinished / 1000 + "秒    ");
            canSendCode = false;
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountDown() {
        verifyCodeTimer = new VerifyCodeTimer(countDownSeconds * 1000, 1 * 1000);
        verifyCodeTimer.start();
    }

    /**
     * webViewClient与webView进行交互
     */
    private class PageWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Turns image loading back on after initData switched it off on pre-KITKAT devices.
            if (!webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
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
            // After a load error the WebView is hidden, so the introduction area stays empty until
            // another step is shown.
            webView.setVisibility(View.GONE);
            LogUtils2.DebugLog.logDebug("------------加载网页失败" + errorCode);
        }

        /**
         * Returns true for every URL, so the WebView never follows links by itself. http and https
         * links are loaded again into this same WebView, and links with other schemes are dropped.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //窗口替换
            if (isWebUrl(url)) {
                webView.loadUrl(url);
            }
            return true;
        }
    }

    /**
     * Compares the scheme without regard to case: "HTTPS" passes, "tel" fails, and a null URL or
     * one with no scheme gives false.
     */
    private boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 选择相册
     */
    private void openGallery() {
        try {
            Intent mIntent = new Intent();
            mIntent.setAction(Intent.ACTION_PICK);
            mIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(mIntent, 3021);
        } catch (ActivityNotFoundException anf) {
            AbToastUtil.showToast(this,"没有找到照片");
        }
    }

    /**
     * 拍照
     */
    protected void launchCamera() {
        try {
            imageFileName = System.currentTimeMillis() + ".jpg";
            currentImageFile = new File(photoDir, imageFileName);
            Uri outputFileUri;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M){
                outputFileUri = FileProvider.getUriForFile(this,"com.zalbenia.android.jscf.myfileprovider", currentImageFile);
            } else {
                outputFileUri = Uri.fromFile(currentImageFile);
            }
            Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            startActivityForResult(mIntent, 3023);

        } catch (Exception anf) {
            AbToastUtil.showToast(this,"未找到系统相机程序");
        }
    }

    /**
     * Three request codes form a pipeline: gallery (3021) and camera (3023) both end by starting
     * the crop with 3022, and 3022 decodes, shows and encodes the cropped file. Any result other
     * than RESULT_OK is ignored, so the previous photo and list entry stay as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            //相册照片原始路径即为 -> currentFilePath
            case 3021: {
                // The picked content URI is turned into a file path; an empty path stops the flow
                // with a toast.
                String currentFilePath = CommonUtils.getFilePathFromUri(JointlyCardActivity.this, data.getData());
                System.out.println(currentFilePath + "   ==currentFilePath");

                if (!AbStrUtil.isEmpty(currentFilePath)) {
                    // The picked image is copied into a new file in photoDir, so the crop
                    // overwrites a file this app owns rather than the gallery original.
                    imageFileName = System.currentTimeMillis() + ".jpg";
                    //创建忌忌需要保存的文件
                    currentImageFile = new File(photoDir, imageFileName);

                    String pictureNewPath = currentImageFile.getPath();
                    //对照片数据进行压缩
                    Bitmap bitmap = AbFileUtil.getBitmapFromSD(new File(currentFilePath), 2, 1, 1);
                    if (bitmap == null) {
                        AbToastUtil.showToast(this,"未在存储卡中找到这个文件");
                        return;
                    }

                    saveBitmapToFile(pictureNewPath, bitmap);

                    //根据当前拍摄方向计算，设定不同的裁切宽高比
                    int aspectX = 1;
                    int aspectY = 1;
                    if (currentImageSide == 1) {
                        //身份证正面裁切 长宽比设定为8:5
                        aspectX = cropXFront;
                        aspectY = cropYFront;
                    } else if (currentImageSide == 2) {
                        //身份证反面裁切 长宽比设定为8:5
                        aspectX = cropXFront;
                        aspectY = cropYFront;
                    } else if (currentImageSide == 3) {
                        //其他证件裁切 长宽比设定为6:8
                        aspectX = cropXOther;
                        aspectY = cropYOther;
                    }

                    //开始调用系统裁剪程序进行图片照片裁剪
                    Uri outputFileUri;

                    // The same URI is both the input and the "output" extra, so the crop replaces
                    // the file in place and the 3022 case finds the result at currentImageFile.
                    // Read and write grants let the crop app open the content URI.
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        outputFileUri = FileProvider.getUriForFile(this, "com.zalbenia.android.jscf.myfileprovider", new File(pictureNewPath));
                    } else {
                        outputFileUri = Uri.fromFile(new File(pictureNewPath));
                    }
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.setDataAndType(outputFileUri, "image/*");
                    intent.putExtra("crop", "true");
                    // 设置裁剪框的长宽比例
                    intent.putExtra("aspectX", aspectX);
                    intent.putExtra("aspectY", aspectY);

                    intent.putExtra("output", outputFileUri);
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    startActivityForResult(intent, 3022);

                } else {
                    AbToastUtil.showToast(this,"未在存储卡中找到这个文件");
                }

            }
            break;
            // currentImageFile was set in launchCamera or restored in onRestoreInstanceState. The
            // returned intent is not read, because the camera wrote straight to EXTRA_OUTPUT.
            case 3023: {
                int aspectX = 1;
                int aspectY = 1;
                if (currentImageSide == 1) {
                    //身份证正面裁切 长宽比设定为8:5
                    aspectX = cropXFront;
                    aspectY = cropYFront;
                } else if (currentImageSide == 2) {
                    //身份证反面裁切 长宽比设定为8:5
                    aspectX = cropXFront;
                    aspectY = cropYFront;
                } else if (currentImageSide == 3) {
                    //其他证件裁切 长宽比设定为6:8
                    aspectX = cropXOther;
                    aspectY = cropYOther;
                }
                //开始调用系统裁剪程序进行图片照片裁剪
                Uri outputFileUri;

                Intent intent = new Intent("com.android.camera.action.CROP");
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    outputFileUri = FileProvider.getUriForFile(this, "com.zalbenia.android.jscf.myfileprovider", new File(currentImageFile.getPath()));
                } else {
                    outputFileUri = Uri.fromFile(new File(currentImageFile.getPath()));
                }
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setDataAndType(outputFileUri, "image/*");
                intent.putExtra("crop", "true");
                // 设置裁剪框的长宽比例
                intent.putExtra("aspectX", aspectX);
                intent.putExtra("aspectY", aspectY);

                intent.putExtra("output", outputFileUri);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                startActivityForResult(intent, 3022);
            }
            break;
            // The decode size follows the side: front or back gives 800 by 500, the third case 600
            // by 800, and no side 500 by 500.
            case 3022: {
                //照片路径即为原始路径
                String pictureNewPath = currentImageFile.getPath();
                String stMfsg = "裁剪后得到的图片的路径是 = " + pictureNewPath;
                int width = 500;
                int height = 500;
                if (currentImageSide == 1) {
                    width = cropXFront * 100;
                    height = cropYFront * 100;
                } else if (currentImageSide == 2) {
                    width = cropXFront * 100;
                    height = cropYFront * 100;
                } else if (currentImageSide == 3) {
                    width = cropXOther * 100;
                    height = cropYOther * 100;
                }
                //对照片数据进行压缩
                Bitmap bitmapNew = AbFileUtil.getBitmapFromSD(new File(currentImageFile.getPath()), 1, width, height);// 进行压缩
                // If decoding fails, nothing changes: the preview keeps its old image and the list
                // is not updated.
                if (bitmapNew != null) {
                    saveBitmapToFile(pictureNewPath, bitmapNew);
                    if (currentImageSide == 1) {
                        frontImage.setImageBitmap(bitmapNew);
                    } else if (currentImageSide == 2) {
                        backImage.setImageBitmap(bitmapNew);
                    }
                    System.out.println("path              " + pictureNewPath);
                    // Called last so that the file it reads is the re-compressed one written just
                    // above.
                    loadImageBuffer(pictureNewPath);
                }
            }
            break;
            default:
                break;
        }
    }

    //将成功采集到的信息保存
    private void saveUploadedImage() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("imgLocalPath", imgLocalPath);
        hashMap.put("uploadBuffer", uploadBuffer);
        if (currentImageSide == 1) {
            if (frontImages.size() > 0) {
                frontImages.clear();
            }
            frontImages.add(0, hashMap);
        } else {
            if (backImages.size() > 0) {
                backImages.clear();
            }
            backImages.add(0, hashMap);
        }
    }

    /**
     * 当前照片转入到buffer
     *
     * @param filePath
     */
    public void loadImageBuffer(String filePath) {
        //将拍摄的图片转码
        int bytes_len;
        imgLocalPath = filePath;
        try {
            FileInputStream fins = new FileInputStream(filePath);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                bytes_len = fins.read(buffer);
                if (bytes_len < 0)
                    break;
                bos.write(buffer, 0, bytes_len);
            }

            //将上传文件的数据转换成base64字符串
            uploadBuffer = new String(Base64Encoder.encode(bos.toByteArray()));

            //保存已经压缩过后的图片和base64编码
            saveUploadedImage();
            //释放资源
            fins.close();
        } catch (Exception pe) {
            System.out.println(pe.getMessage() + "    erroraaaa");
            pe.printStackTrace();
        }
    }

    /**
     * 将bitmap保存为jgp文件
     *
     * @param filePath
     * @param cutBitmap
     */
    public void saveBitmapToFile(String filePath, Bitmap cutBitmap) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            cutBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode() {
        DialogManager.showLoadingDialog(this).show();
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("takerTel", phoneEdit.getText().toString().trim());
            System.out.println("请求参数" + mJsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.getSendCodeUrl(), mJsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                System.out.println(response.toString());
                DialogManager.dismissLoadingDialog();
                ExChangeGoodsVo mExChangeGoodsVo = JsonUtils.fromJson(response.toString(), ExChangeGoodsVo.class);
                if (mExChangeGoodsVo.getCode().equals("0000")) {
                    startCountDown();
                    showToast(mExChangeGoodsVo.getMsg());
                } else {
                    showToast(mExChangeGoodsVo.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogManager.dismissLoadingDialog();
            }
        }) {
            // Declares JSON for both Accept and Content-Type; the same override appears on each of
            // the four requests here.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();
                map.put("Accept", "application/json");
                map.put("Content-Type", "application/json; charset=UTF-8");
                return map;
            }
        };
        Application.getInstance().getRequestQueue().add(request);
    }

    /**
     * 提交银行卡申请
     */
    private void submitApply() {
        DialogManager.showLoadingDialog(this).show();
        JSONObject mJsonObject = new JSONObject();
        finishButton.setEnabled(false);

        try {
            mJsonObject.put("applyId", applyId);
            mJsonObject.put("photoFront",frontImages.get(0).get("uploadBuffer"));
            mJsonObject.put("photoBack", backImages.get(0).get("uploadBuffer"));
            mJsonObject.put("memberId", Application.getInstance().getMemberId());
            System.out.println("请求参数 submitPhoto");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.getSubmitPhotoUrl(), mJsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                System.out.println(response.toString());
                DialogManager.dismissLoadingDialog();
                ExChangeGoodsVo mExChangeGoodsVo = JsonUtils.fromJson(response.toString(), ExChangeGoodsVo.class);
                String code = mExChangeGoodsVo.getCode();
                finishButton.setEnabled(true);
                // On success the result panel is shown, and the lists and previews are reset so
                // the next application starts without photos.
                if (code.equals("0000")) {
                    applySuccess = true;
                    applyButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);

                    firstStepLayout.setVisibility(View.GONE);
                    secondStepLayout.setVisibility(View.GONE);
                    thirdStepLayout.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    titleText.setText("申请结果");
                    getCardText.setVisibility(View.INVISIBLE);

                    applyStateImage.setBackgroundResource(R.drawable.succeed_image);
                    applyStateText.setText("申请成功");
                    applyStateText.setTextColor(Color.parseColor("#2ab842"));
                    getBackButton.setText("确  定");

                    stepState = "3";
                    if(frontImages.size()>0){
                        frontImages.clear();
                    }
                    if(backImages.size()>0){
                        backImages.clear();
                    }

                    Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.bitmap_take_id_frontpng);
                    Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.bitmap_take_id_backpng);
                    frontImage.setImageBitmap(bitmap1);
                    backImage.setImageBitmap(bitmap2);

                } else {
                    applySuccess = false;
                    showToast(mExChangeGoodsVo.getMsg());
                    applyStateImage.setBackgroundResource(R.drawable.error_image);
                    applyStateText.setText("申请失败");
                    applyStateText.setTextColor(Color.parseColor("#fb1010"));
                    getBackButton.setText("重新提交");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                applySuccess = false;
                finishButton.setEnabled(true);
                DialogManager.dismissLoadingDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();
                map.put("Accept", "application/json");
                map.put("Content-Type", "application/json; charset=UTF-8");
                return map;
            }
        };
        Application.getInstance().getRequestQueue().add(request);
    }

    /**
     * 提交联名卡个人信息
     */
    private void submitCardInfo() {
        DialogManager.showLoadingDialog(this).show();
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("memberId", Application.getInstance().getMemberId());
            mJsonObject.put("userName", nameEdit.getText().toString().trim());
            mJsonObject.put("takeTime", startTimeEdit.getText().toString().trim());
            mJsonObject.put("validCode", msgCodeEdit.getText().toString().trim());
            mJsonObject.put("takerTel", phoneEdit.getText().toString().trim());
            mJsonObject.put("shipName", shipNameEdit.getText().toString().trim());
            mJsonObject.put("applyId", applyId);
            System.out.println("请求参数" + mJsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.getSubmitCardInfoUrl(), mJsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                System.out.println(response.toString());
                DialogManager.dismissLoadingDialog();
                GetCardVo mGetCardVo = JsonUtils.fromJson(response.toString(), GetCardVo.class);
                if (mGetCardVo.getCode().equals("0000")) {
                    applyButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);

                    firstStepLayout.setVisibility(View.GONE);
                    secondStepLayout.setVisibility(View.VISIBLE);
                    thirdStepLayout.setVisibility(View.GONE);
                    webView.setVisibility(View.GONE);
                    titleText.setText("申请联名卡");
                    getCardText.setVisibility(View.INVISIBLE);
                    stepState = "2";

                    // The code field is cleared and the button relabelled, so going back to the
                    // form needs a fresh code.
                    msgCodeEdit.setText("");
                    applyId = mGetCardVo.getData().getApplyId();
                    verificationCodeButton.setText("发送验证码");
                } else{
                    showToast(mGetCardVo.getMsg());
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
                HashMap<String, String> map = new HashMap<>();
                map.put("Accept", "application/json");
                map.put("Content-Type", "application/json; charset=UTF-8");
                return map;
            }
        };
        Application.getInstance().getRequestQueue().add(request);
    }

    /**
     * 获取上次申请详情
     */
    private void loadApplyDetail() {
        DialogManager.showLoadingDialog(this).show();
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("memberId", Application.getInstance().getMemberId());
            System.out.println("请求参数" + mJsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.getApplyDetailUrl(), mJsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                System.out.println(response.toString());
                DialogManager.dismissLoadingDialog();
                GetCardVo mGetCardVo = JsonUtils.fromJson(response.toString(), GetCardVo.class);
                if (mGetCardVo.getCode().equals("0000")) {//成功

                    applyButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);

                    firstStepLayout.setVisibility(View.VISIBLE);
                    secondStepLayout.setVisibility(View.GONE);
                    thirdStepLayout.setVisibility(View.GONE);
                    webView.setVisibility(View.GONE);
                    titleText.setText("申请联名卡");
                    getCardText.setVisibility(View.INVISIBLE);
                    stepState = "1";

                    // Null values become empty text; other values are turned into text by joining
                    // with "".
                    shipNameEdit.setText(mGetCardVo.getData().getShipName() == null ? "" : "" + mGetCardVo.getData().getShipName());
                    nameEdit.setText(mGetCardVo.getData().getUserName() == null ? "" : "" + mGetCardVo.getData().getUserName());
                    phoneEdit.setText(mGetCardVo.getData().getTakerTel() == null ? "" : "" + mGetCardVo.getData().getTakerTel());
                    if (mGetCardVo.getData().getPlanTakeTime() != null) {
                        startTimeEdit.setText("" + mGetCardVo.getData().getPlanTakeTime());
                    }
                    // Both picker values come from getSelectStartTime turned into text; the
                    // pick-up-time field later parses them back with Long.valueOf.
                    startTimeStamp = "" + mGetCardVo.getData().getSelectStartTime();
                    selectedTimeStamp = "" + mGetCardVo.getData().getSelectStartTime();

                    applyId = mGetCardVo.getData().getApplyId();
                    msgCodeEdit.setText("");
                    verificationCodeButton.setText("发送验证码");

                    // The ship name is locked once the server returns a non-empty one. Its text
                    // colour is set either way.
                    if (mGetCardVo.getData().getShipName() != null && !mGetCardVo.getData().getShipName().isEmpty()) {
                        shipNameEdit.setEnabled(false);
                    } else {
                        shipNameEdit.setEnabled(true);
                    }
                    shipNameEdit.setTextColor(Color.parseColor("#323232"));

                } else {
                    showToast(mGetCardVo.getMsg());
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
                HashMap<String, String> map = new HashMap<>();
                map.put("Accept", "application/json");
                map.put("Content-Type", "application/json; charset=UTF-8");
                return map;
            }
        };
        Application.getInstance().getRequestQueue().add(request);
    }

    /**
     * Applies the same step table as the on-screen back button. It returns false for every key,
     * including back, so the event is not reported as consumed here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下的如果是BACK
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            //0-银行卡首页   1-填写身份信息   2-申请银行卡     3-申请结果
            if(stepState.equals("0")){//步骤一
                finish();
            }else if(stepState.equals("1")){ //步骤二
                applyButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.GONE);

                firstStepLayout.setVisibility(View.GONE);
                secondStepLayout.setVisibility(View.GONE);
                thirdStepLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                getCardText.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.GONE);
                titleText.setText("联名卡");
                stepState = "0";
            }
            else if(stepState.equals("2")){//步骤三
                applyButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);

                firstStepLayout.setVisibility(View.VISIBLE);
                secondStepLayout.setVisibility(View.GONE);
                thirdStepLayout.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                nextButton.setVisibility(View.VISIBLE);
                stepState = "1";
                if(frontImages!=null && frontImages.size()>0){
                    frontImages.clear();
                }
                if(backImages!=null && backImages.size()>0){
                    backImages.clear();
                }
                Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.bitmap_take_id_frontpng);
                Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.bitmap_take_id_backpng);
                frontImage.setImageBitmap(bitmap1);
                backImage.setImageBitmap(bitmap2);

            }
            else if(stepState.equals("3")){//步骤四
                if(applySuccess){
                    applyButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);

                    firstStepLayout.setVisibility(View.GONE);
                    secondStepLayout.setVisibility(View.GONE);
                    thirdStepLayout.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    getCardText.setVisibility(View.VISIBLE);
                    stepState = "0";
                }
                else{
                    applyButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);

                    firstStepLayout.setVisibility(View.GONE);
                    secondStepLayout.setVisibility(View.VISIBLE);
                    thirdStepLayout.setVisibility(View.GONE);
                    webView.setVisibility(View.GONE);
                    stepState = "2";
                }
            }
        }

        return false;
    }

    /**
     * A tap within 500 ms of the last accepted one returns true and leaves lastClickTime
     * unchanged. For example, with taps at 1000 and 1300 ms the gap is 300, so the second is
     * rejected, and a tap at 1600 ms is measured against 1000 as well.
     */
    public boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 图片路径逻辑判断
     */
    private void initPhotoDir() {
        String state = AbFileUtil.getImageDownFullDir();
        if (AbStrUtil.isEmpty(state)) {
            AbToastUtil.showToast(this,"存储卡不存在");
        } else {
            photoDir = new File(state);
        }

    }

    /**
     * Camera choice. Only the camera permission is checked, but the request under 12139 asks for
     * both camera and storage.
     */
    @Override
    public void onSecondButton() {
        pictureDialog.dismiss();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    12139);
        } else {
            checkStorageAndStart();
        }
    }

    /**
     * 判断是否有可用的存储卡空间
     */
    private void checkStorageAndStart() {
        String state = Environment.getExternalStorageState();

        if (state.equals(Environment.MEDIA_MOUNTED)) {
            launchCamera();
        } else {
            AbToastUtil.showToast(this,"没有可用的存储卡");
        }
    }

    /**
     * Gallery choice. Storage permission is requested under 12138 when it is missing; otherwise
     * the picker opens right away.
     */
    @Override
    public void onFirstButton() {
        pictureDialog.dismiss();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    12138);
        } else {
            openGallery();
        }
    }

    @Override
    public void onThirdButton() {
        pictureDialog.dismiss();
    }

    /**
     * Only the first result is checked: storage for 12138 and camera for 12139. A grant continues
     * the action that caused the request, and a denial shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 12138) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                ToastUtils.show(this, "未获取到存储权限，请授权后使用");
            }

        } else if (requestCode == 12139) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkStorageAndStart();
            } else {
                ToastUtils.show(this, "未获取到相机权限，请授权后使用");
            }
        }
    }

    /**
     * Reads the login state again every time the screen returns to the foreground, for example
     * after LoginActivity closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loginState = Application.getInstance().getLoginState();//登录状态-0：未登录  1：已登陆
    }

}
