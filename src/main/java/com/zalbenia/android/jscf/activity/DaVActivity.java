/*
 * Hosts a web page in a WebView and links it to native code for a verification flow. The page
 * calls the JavaScript-exposed methods through the object named "wst". Each of these parses a JSON
 * string and posts a Volley JSON request, and a successful response is answered by evaluating one
 * of the page's appCallJs functions. Face verification depends on metaInfo, which only initFaceSdk
 * sets, after the phone-state permission is granted. It then runs initFaceVerify, startZimVerify
 * and queryFaceVerifyResult in that order. File inputs on the page are served by the gallery
 * picker, and the picked image returns through the stored filePathCallback.
 */
package com.zalbenia.android.jscf.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alipay.face.api.ZIMCallback;
import com.alipay.face.api.ZIMFacade;
import com.alipay.face.api.ZIMFacadeBuilder;
import com.alipay.face.api.ZIMResponse;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.FaceVerifyResponse;
import com.zalbenia.android.jscf.response.dav.DaVResponse;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.lkl.http.util.ToastUtils;
import com.netease.demo.live.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DaVActivity extends MyBaseActionBarActivity {
    private WebView webView;
    /**
     * One Gson instance is shared by the response handlers, both to parse response bodies into
     * typed objects and to re-serialize data for the page.
     */
    private Gson gson = new Gson();

    private List<MediaStore.Images.Media> listImages = new ArrayList<>();

    private ImageView backButton;
    /**
     * Environment info string from the face SDK. It stays null until initFaceSdk runs, and
     * initFaceVerify returns early while it is null, so a face request from the page does nothing
     * before the permission is granted.
     */
    private String metaInfo;
/**
 * Holds the callback from the latest onShowFileChooser so that onActivityResult can hand the
 * picked image back to the page; each new chooser replaces it.
 */
ValueCallback<Uri[]> filePathCallback;
    /**
     * Uses backButton, which only initView assigns, so views must be initialised before listeners
     * are attached.
     */
    @Override
    protected void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回上一个页面
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // The face SDK setup is gated on READ_PHONE_STATE. When the permission is missing, setup
        // is deferred to onRequestPermissionsResult, which calls initFaceSdk only if the
        // permission is granted.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSIONS_MULTI_REQUEST_CODE);
        } else {
            // 初始化人脸SDK
            initFaceSdk();
        }
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.ivBack);
        webView = findViewById(R.id.wvDaV);
        // initWebView registers the bridge and both clients before calling loadUrl, so the first
        // page load already sees the "wst" object and triggers onPageFinished.
        initWebView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_v;
    }

    @JavascriptInterface
    public void jsCallAppGoBack() {
        // js调用app，关闭当前页面
        finish();
    }

    @JavascriptInterface
    public void jsCallAppParas(String json) {
        // js调用app参数传递接口,此接口调用ApplyBigV接口
        LogUtils2.debug("jsCallAppParas：" + json);
        // Malformed JSON is only logged and nothing is sent. optString returns an empty string for
        // an absent key, so a missing field is posted as "" instead of failing.
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The page's "img" value is forwarded as the shipCertImg request field.
            applyBigV(jsonObject.optString("username"), jsonObject.optString("shipName"),
                    jsonObject.optString("img"), jsonObject.optString("idCard"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void jsCallAppFace(String json) {
        // js调用app人脸识别接口
        LogUtils2.debug("jsCallAppFace:" + json);
        try {
            // Passes the SDK meta info captured at startup together with the page's name and ID
            // number. initFaceVerify drops the call if that meta info is still null.
            JSONObject jsonObject = new JSONObject(json);
            initFaceVerify(metaInfo, jsonObject.optString("username"),
                    jsonObject.optString("idCard"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no native effect; the page's call is only recorded in the log.
     */
    @JavascriptInterface
    public void jsCallAppAgainCert() {
        // js调用app再次认证，此处只记录日志
        LogUtils2.debug("jsCallAppAgainCert");
    }

    @JavascriptInterface
    public void jsCallAppSubmitInfo(String json) {
        // js调用app提交用户信息图片,此接口提交身份证照片,即上传图片接口
        LogUtils2.debug("jsCallAppSubmitInfo:" + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            uploadIdInfo(jsonObject.optString("idCardBackImg"),
                    jsonObject.optString("idCardFrontImg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached from two paths: a successful server face-result query and a successful ID image
     * upload.
     */
    private void notifyReviewIn() {
        // app调用js，改页面状态为审核中
        webView.evaluateJavascript("appCallJsReviewIn()", null);
    }

    /**
     * Called when the server reports anything other than "0000" for the face-result query.
     */
    private void notifyFaceFail() {
        // app调用js,改页面状态为认证失败
        webView.evaluateJavascript("appCallJsFaceFail()", null);
    }

    /**
     * Called only after a successful apply request, which moves the page to its next step.
     */
    public void notifyNext() {
        // app调用js，通知页面进入下一步
        webView.evaluateJavascript("appCallJsNext()", null);
    }


    /**
     * Triggered from onPageFinished, so every page load, including a reload, issues a fresh
     * request and re-injects the data.
     */
    private void loadInitData() {
        // 请求初始化数据并传给页面
        JSONObject params = new JSONObject();
        try {
            params.put("memberId", Application.getInstance().getMemberId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.getDaVInitUrl(), params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils2.debug("response:" + response.toString());
                // Parses the whole body into DaVResponse. A code of "0000" injects the data; any
                // other code only shows the server's msg as a toast.
                DaVResponse daVResponse = gson.fromJson(response.toString(), DaVResponse.class);
                if ("0000".equals(daVResponse.getCode())) {

                    // Re-serializes the data as a JSON literal and splices it into the call, so
                    // the page receives an object. For example, {"a":1} becomes
                    // appCallJsInitData({"a":1}), and null data becomes appCallJsInitData(null).
                    String data = gson.toJson(daVResponse.getData());

                    webView.evaluateJavascript("appCallJsInitData(" + data + ")",
                            new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {

                                }
                            });

                } else {
                    showToastMessage(daVResponse.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network or parse errors are only printed to standard output; the page gets no
                // call and keeps its initial state.
                System.out.println(volleyError.getMessage() + "   --------error");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * 初始化人脸sdk
     */
    private void initFaceSdk() {
        // The SDK is installed before its meta info is read. The resulting string is later parsed
        // as JSON by initFaceVerify.
        ZIMFacade.install(DaVActivity.this);
        metaInfo = ZIMFacade.getMetaInfos(DaVActivity.this);
        String info = "人脸识别环境信息：" + metaInfo;
    }

    /**
     * 初始化webview
     */
    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        // Exposes this activity to page scripts under the name "wst". Only methods marked
        // @JavascriptInterface are reachable from JavaScript.
        webView.addJavascriptInterface(this, "wst");
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                LogUtils2.debug("onJsAlert url:" + url + "-message:" + message + "-result:" + result);
                ToastUtils.show(DaVActivity.this,message);
                result.confirm();
                return true;
            }
            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {

                LogUtils2.debug("fileChooserParams：" + fileChooserParams.toString());
                DaVActivity.this.filePathCallback = filePathCallback;
                openImagePicker();

                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // 加载初始化数据
                loadInitData();
            }
        });

        WebSettings settings = webView.getSettings();
        //支持js

        settings.setJavaScriptEnabled(true);
        // 混合加载https和http资源（http仅限图片等被动资源）
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        settings.setAllowFileAccessFromFileURLs(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON);

        // 支持本地文件的访问
        settings.setAllowFileAccess(true);

        // 其他细节操作
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        settings.setUseWideViewPort(true);
        // With LOAD_NO_CACHE, every load goes to the network, so the page and its data are never
        // served from the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.loadUrl(ApiConfig.DAV_URL);
    }

    /*打开图库选择图片*/
    public void openImagePicker(){
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 1000);
        } catch(ActivityNotFoundException e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1000:

                // A cancelled pick usually returns null data. Both that case and a missing URI
                // pass null to the callback, which tells the WebView nothing was chosen. A picked
                // image is wrapped as a one-element array.
                if(data != null){
                    Uri uri = data.getData();
                    if(uri == null){
                        filePathCallback.onReceiveValue(null);
                    }else{
                        Uri[] imgPaths = new Uri[]{uri};
                        filePathCallback.onReceiveValue(imgPaths);
                    }
                }else{
                    filePathCallback.onReceiveValue(null);
                }
                break;
        }
    }

    /**
     * A compile-time constant, so it can be a switch case label even though it is declared below
     * its first use. It shares the value 1000 with the picker's request code, but permission
     * results and activity results arrive through separate callbacks.
     */
    private final int PERMISSIONS_MULTI_REQUEST_CODE = 1000;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSIONS_MULTI_REQUEST_CODE:
                // grantResults can be empty if the request is interrupted. Only the first entry is
                // checked because initData requests a single permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initFaceSdk();
                } else {
                    Toast.makeText(this, "请授予电话权限后使用", Toast.LENGTH_SHORT).show();
                }
                break;
            default:

                break;
        }
    }

    /**
     * 请求服务端人脸认证结果
     *
     * @param zimId certifyId
     */
    private void queryFaceVerifyResult(String zimId) {
        // Asks the server for the final result of the certification identified by certifyId. A
        // code of "0000" switches the page to its review state; any other code switches it to
        // failure. A network error leaves the page unchanged.
        JSONObject params = new JSONObject();
        try {
            params.put("memberId", Application.getInstance().getMemberId());
            params.put("certifyId", zimId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.getDescribeFaceVerifyUrl(), params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils2.debug("DESCRIBE_FACE_VERIFY:" + response.toString());
                if ("0000".equals(response.optString("code"))) {
                    notifyReviewIn();
                } else {
                    notifyFaceFail();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * zimId is the certifyId returned by initFaceVerify's server call. It is used both for the SDK
     * verification and for the result query that follows.
     */
    private void startZimVerify(String zimId) {
        ZIMFacade zimFacade = ZIMFacadeBuilder.create(DaVActivity.this);
        HashMap<String, String> params = new HashMap<>();
        // 屏幕方向参数，当前未传入verify
        params.put("ext_params_key_screen_orientation", "ext_params_val_screen_land");
        zimFacade.verify(zimId,false,new ZIMCallback() {
            @Override
            public boolean response(ZIMResponse zimResponse) {
                LogUtils2.debug("认证结果code：" + zimResponse.code);
                // The SDK's own code is only logged. Whatever it is, the server is then queried,
                // so the page state is decided by the server's answer and not by the SDK.
                if(zimResponse != null && 1000 == zimResponse.code){
                    LogUtils2.debug("认证成功");
                }else{
                    LogUtils2.debug("认证失败");
                }
                queryFaceVerifyResult(zimId);
                return true;
            }
        });
    }

    /**
     * 申请大V接口
     */
    private void applyBigV(String username, String shipName,
                           String shipCertImg,String idCard) {
        // Sends the page's form fields together with the current memberId. Success tells the page
        // to advance; failure shows the server's msg.
        JSONObject params = new JSONObject();
        try {
            params.put("memberId", Application.getInstance().getMemberId());
            params.put("username", username);
            params.put("shipName", shipName);
            params.put("shipCertImg", shipCertImg);
            params.put("idCard", idCard);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.debug("ApplyBigV：" + params.toString());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.getApplyBigVUrl(), params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils2.debug("APPLY_BIG_V:" + response.toString());
                if ("0000".equals(response.optString("code"))) {
                    notifyNext();
                } else {
                    showToastMessage(response.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * 初始化人脸识别接口
     */
    private void initFaceVerify(String metaInfoMap, String userName, String identityCode1) {
        // A null meta info means initFaceSdk has not run. The request is skipped without notifying
        // the page or showing a dialog.
        if (metaInfoMap == null) {
            // The face SDK has not been set up yet (phone-state permission not granted).
            return;
        }
        // The progress dialog is dismissed by both the success and the error listener, so every
        // request that is sent closes it.
        showDialog();
        JSONObject params = new JSONObject();
        try {
            // The meta info string is parsed so it nests in the body as a JSON object, not as a
            // string. If parsing throws, none of the fields that follow are added, and an empty
            // body is posted.
            JSONObject metaInfo = new JSONObject(metaInfoMap);
            params.put("memberId", Application.getInstance().getMemberId());
            params.put("certName", userName);
            params.put("certNo", identityCode1);
            params.put("metaInfoMap", metaInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.getInitFaceVerifyUrl(), params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dismissDialog();
                LogUtils2.debug("INIT_FACE_VERIFY:" + response.toString());

                final FaceVerifyResponse faceVerifyResponse = gson.fromJson(response.toString(), FaceVerifyResponse.class);

                // With code "0000", the certifyId in data starts the SDK verification. Any other
                // code shows the server's msg, and the flow stops.
                if ("0000".equals(faceVerifyResponse.getCode())) {

                    DaVActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startZimVerify(faceVerifyResponse.getData());
                        }
                    });
                } else {
                    showToastMessage(faceVerifyResponse.getMsg());
                }



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * 上传身份证图片接口
     */
    private void uploadIdInfo(String idCardBackImg, String idCardFrontImg) {
        // Posts the two ID-card image values from the page along with memberId. Success switches
        // the page to its review state; any other code shows the server's msg.
        JSONObject params = new JSONObject();
        try {
            params.put("memberId", Application.getInstance().getMemberId());
            params.put("idCardBackImg", idCardBackImg);
            params.put("idCardFrontImg", idCardFrontImg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.debug("uploadIdInfo：" + params.toString());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                ApiConfig.getUploadIdInfoUrl(), params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils2.debug("UPLOAD_ID_INFO:" + response.toString());
                if ("0000".equals(response.optString("code"))) {
                    notifyReviewIn();
                } else {
                    showToastMessage(response.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }
}
