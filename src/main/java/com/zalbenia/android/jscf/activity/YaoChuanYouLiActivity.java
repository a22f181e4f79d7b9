/*
 * Hosts a WebView page and acts as its native bridge for an invite-a-ship promotion. The page
 * calls methods exposed under the name "wst", and these send Volley JSON POSTs. Each reply is
 * handed back to the page through evaluateJavascript calls to appCallJs* functions. When the page
 * finishes loading, the client shows a dialog, marks the page as loaded and fetches the initial
 * data, plus the first list page if the user is logged in; onResume repeats that refresh after the
 * first load. The token and award amount from the initial-data reply feed the share links and
 * texts, and the page can replace the WeChat title and text. A bottom popup routes to WeChat chat,
 * WeChat timeline, QQ or SMS sharing.
 */
package com.zalbenia.android.jscf.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.MyAwardListHttpResponse;
import com.zalbenia.android.jscf.response.OnlyMegAndCodeHttpResponse01;
import com.zalbenia.android.jscf.response.YaoChuanYouLiDataHttpResponse;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.OptionsPopup;
import com.zalbenia.android.jscf.view.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import lib.ui.framework.model.annotation.ViewInject;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YaoChuanYouLiActivity extends MyBaseActionBarActivity implements View.OnClickListener {
    @ViewInject(name = "btnBack")
    private ImageButton backButton;
    @ViewInject(name="testImg")
    private ImageView thumbImage;
    
    @ViewInject(name = "yaoChuanYouLiDetailWeb")
    private WebView detailWeb;
    // 分享弹窗
    private OptionsPopup sharePopup;
    /**
     * Copied from Application.getAppType() on every resume; 0 is treated as logged out (the share
     * bridge sends the user to login), and any other value as logged in.
     */
    private int loginState;
    /**
     * Null until a successful initial-data reply sets it; it is then appended to the invite URL
     * for QQ and WeChat shares and sent with alert-SMS requests.
     */
    private String token;
    private String awardAmount;//返券数
    //判断当前页面是否加载过
    private int pageLoaded=0;
    
    private Tencent tencentApi;
    private IWXAPI wxApi = null;
    
    /**
     * Default share texts, used until the page sends its own through jsCallAppTellHuoDongContent.
     */
    private String shareTitle="航油通";
    private String shareContent="船舶加油，首选航油通";
    // 处理分享弹窗点击事件
    private android.view.View.OnClickListener popupClickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			sharePopup.dismiss();
			switch (v.getId()) {
			case R.id.layout_line_one:// 微信好友
				shareToWeChat(0);
				break;
			case R.id.layout_line_two:// 微信朋友圈
				shareToWeChat(1);
				break;
			case R.id.layout_line_three:// QQ
				shareToQQ();
				break;
			case R.id.layout_line_four:// 短信分享
				sendSms();
				break;
			default:
				break;
			}
		}
	};
    
	
	
	// QQ分享
    private void shareToQQ(){
        // Builds the QQ share bundle; the link is the invite URL with the current token appended,
        // and the summary embeds awardAmount from the last initial-data reply.
        Bundle params =  new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "船舶加油，首选航油通");
        params. putString("summary", "用航油通加油，服务不错，现在还送"+awardAmount+"元券，2016年超集刮刮乐100％有奖，值得您来体验！");
        params.putString("targetUrl", ApiConfig.inviteShipUrl+token);
        params.putString("imageUrl", ApiConfig.shareIconUrl3);
        params.putString("appName", "航油通");
        // Passes no listener, so the QQ SDK's share result is not observed here.
        tencentApi.shareToQQ(this, params, null);
    }

    // 短信分享
    private void sendSms() {
    	String msg="\b\b\b\b用航油通加油，服务不错，现在还送"+awardAmount+"元券，2016年超集刮刮乐100％有奖，值得您来体验！赶紧来下载：http://download.example/app";
        // An "smsto:" URI with no number opens the messaging app with the body prefilled and the
        // recipient left blank; the request code is 1002.
        Uri uri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body",msg);
        startActivityForResult(intent, 1002);	
    	
    }
    
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_yao_chuan_you_li;
    }
    
    private ToastUtil toast;
    private void showToast(String text) {
        // Resets any toast still shown from an earlier call before showing the new one for 1000
        // ms.
        if (toast != null) {
            toast.reset();
        }
        toast = ToastUtil.show(this, text, 1000);
        ToastUtil.cancel();
    }
    
    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // 异步加载图片
        RequestCreator request = Picasso.with(this).load(ApiConfig.shareIconUrl7);
        request.resize(200, 200);
        request.placeholder(R.drawable.default_icon_small);
        request.error(R.drawable.default_icon_small);
        request.into(thumbImage);

    }

    @SuppressLint("JavascriptInterface") @Override
    protected void initView() {
        // JavaScript must be on for the page to call the bridge methods below and for
        // evaluateJavascript replies to run.
        detailWeb.getSettings().setJavaScriptEnabled(true);
        detailWeb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Exposes every @JavascriptInterface method of this activity to the page as window.wst.
        detailWeb.addJavascriptInterface(this, "wst");
         // The custom client starts the data requests in onPageFinished, so it must be set before
         // loadUrl.
         detailWeb.setWebViewClient(new PageWebViewClient());
        detailWeb.getSettings().setAllowFileAccessFromFileURLs(true);
        detailWeb.loadUrl(ApiConfig.startBusinessUrl);
        
        // 创建微信API实例
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(),ApiConfig.wxAppId, true);
        // 将应用的appId注册到微信
 		wxApi.registerApp(ApiConfig.wxAppId);
 		
 		tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID",getApplicationContext());
 		
 	    // From KitKat on, images load together with the page; on older versions they stay off
 	    // until onPageFinished turns them on, so text renders first.
 	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	        detailWeb.getSettings().setLoadsImagesAutomatically(true);
	      } else {
	    	detailWeb.getSettings().setLoadsImagesAutomatically(false);
	      }
    }

    /**
     * 通知服务端发送短信提醒
     * @param phone
     */
    @JavascriptInterface
    public void jsCallApp2Alert(final String phone){
     	// Bridge methods run on a WebView background thread; this one only forwards the phone
     	// number to sendAlertSms.
     	sendAlertSms(phone);
    }
    
    @JavascriptInterface
    public void jsCallApp2MinePage(){
    	Intent it=new Intent(this,HomeActivity.class);
    	// The value is stored in a static field of ApiConfig before HomeActivity is started.
    	ApiConfig.pendingCount=3;
    	startActivity(it);
    	
    }
    
    @JavascriptInterface
    public void jsCallAppEditShipId(final String shipName){
         submitShipId(shipName);
    }
    
    @JavascriptInterface
    public void jsCallAppLoadMore(int curPage){
    	LogUtils2.DebugLog.logDebug("调用了jsCallAppLoadMore");
    	// Flag "1" marks a load-more page; the refreshes in onPageFinished and onResume pass "0"
    	// for page 0, and the flag is echoed back inside the list reply.
    	loadList(curPage,"1");
    }
    
    /**
     * 邀船有礼分享
     * @param content
     */
    @JavascriptInterface
    public void jsCallAppTellHuoDongContent(String content){
    	 JSONObject json;
			try {
				// A reply that is not valid JSON, or lacks a key, is only logged. Title is read
				// before content, so a payload holding a title but no content updates the title
				// and keeps the old content.
				json = new JSONObject(content);
				shareTitle=json.getString("title");
				shareContent=json.getString("content");
			} catch (JSONException e) {
				e.printStackTrace();
			}
    
    	LogUtils2.Logger2.log("邀船有礼分享语",content+"shareTitle"+shareTitle+"shareContent"+shareContent);
    }
    
    
    
    @JavascriptInterface
    public void jsCallAppRules(){
    	
    	
    }
    
    
    @JavascriptInterface
    public void jsCallAppYaoChuanShare(){
    	// The bridge call arrives off the UI thread, so the login check and the popup are posted
    	// to the UI thread.
    	runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Logged-out users go to login and get no share popup.
				if(loginState==0){
		 			navigateToLogin();
		 			return ;
		 		}
				sharePopup = new OptionsPopup(YaoChuanYouLiActivity.this, popupClickListener);
				// The popup is anchored to the login_layout view and shown at its bottom centre.
				sharePopup.showAtLocation((View) findViewById(R.id.login_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		 		
			}
		});
    	
    }
    
    @JavascriptInterface
    public void jsCallAppTellChangeData(final int state){
    	
    }
    
    
    // 加载初始数据
 	public void loadInitData() {
 		JSONObject jsonObject = new JSONObject();
 		try {
 			jsonObject.put("reg_phone", Application.getInstance().getAppUserId());
 			jsonObject.put("from_ip", ApiConfig.ipKey);
 			LogUtils2.DebugLog.logDebug(jsonObject.toString()+"初始化静态数据");
 		} catch (JSONException e) {
 			e.printStackTrace();
 		}
 		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.initInviteShipUrl(),
 				jsonObject, new Response.Listener<JSONObject>() {
 					@Override
 					public void onResponse(JSONObject jsonObject) {
 						LogUtils2.DebugLog.logDebug(jsonObject.toString()+"初始化静态数据");
 						YaoChuanYouLiDataHttpResponse response = JsonUtils.fromJson(jsonObject.toString(),
 								 YaoChuanYouLiDataHttpResponse.class);
 						String responsecode = response.getCode();
 						// Closes the dialog that onPageFinished opened before it started the
 						// requests.
 						dismissDialog();
 						// The reply is sent to the page before the code is checked, so the page
 						// gets it even on failure. For example, with loginState 2 the script
 						// becomes appCallJsInitData({...},"2"), the JSON spliced in as an object
 						// literal and the state as a string.
 						detailWeb.evaluateJavascript("javascript:appCallJsInitData("+jsonObject.toString()+",\"" +loginState+"\")", new ValueCallback<String>() {
 				            @Override
 				            public void onReceiveValue(String value) {
 				                //此处为 js 返回的结果
 				            }
 				        });
 						// Only code "0000" updates token and awardAmount; any other code shows the
 						// server message and keeps the earlier values.
 						if (responsecode.equals("0000")) {
 							token =  response.getData().getToken();
 							awardAmount =  response.getData().getT_award();
 						} else {
 							showToast(response.getMsg());
 						}
 					}
 				}, new Response.ErrorListener() {
 					@Override
 					public void onErrorResponse(VolleyError volleyError) {
 						// On a network error the user sees a toast and the page is told through
 						// appCallJsNetErr, so it can leave its loading state.
 						LogUtils2.DebugLog.logDebug(volleyError.getMessage() + "   --------error");
 						showToast(getResources().getString(R.string.network_error));
 						detailWeb.evaluateJavascript("javascript:appCallJsNetErr()", new ValueCallback<String>() {
 				            @Override
 				            public void onReceiveValue(String value) {
 				                //此处为 js 返回的结果
 				            }
 				        });
 						dismissDialog();
 					}
 				}) {
 			@Override
 			public Map<String, String> getHeaders() throws AuthFailureError {
 				Map<String, String> headers = new HashMap<String, String>();
 				headers.put("Accept", "application/json");
 				headers.put("Content-Type", "application/json; charset=UTF-8");
 				return headers;
 			};
 		};

 		Application.getInstance().getRequestQueue().add(request);
 	}
 	
 	/**
 	 * 加载js列表
 	 * @param curPageIndex
 	 */
 	public void loadList(int curPageIndex,final String flags) {
 		JSONObject jsonObject = new JSONObject();
 		try {
 			jsonObject.put("reg_phone", Application.getInstance().getAppUserId());
 			jsonObject.put("cur_page", curPageIndex);
 			LogUtils2.DebugLog.logDebug(jsonObject.toString());
 		} catch (JSONException e) {
 			e.printStackTrace();
 		}
 		LogUtils2.DebugLog.logDebug(jsonObject.toString()+"加载列表数据");
 		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.inviteRelationListUrl(),
 				jsonObject, new Response.Listener<JSONObject>() {
 					@Override
 					public void onResponse(JSONObject jsonObject) {
 						LogUtils2.DebugLog.logDebug(jsonObject.toString()+"加载列表数据");
 						OnlyMegAndCodeHttpResponse01 response = JsonUtils.fromJson(jsonObject.toString(),
 								OnlyMegAndCodeHttpResponse01.class);
 						 
 						try {
							// Adds the caller's flag to the reply before forwarding it. accumulate
							// turns an existing "flags" key into an array rather than replacing
							// it.
							jsonObject.accumulate("flags", flags);
						} catch (JSONException e) {
							e.printStackTrace();
						}
 						
 						String responsecode = response.getCode();
 						dismissDialog();
 						// The reply goes to the page whatever its code; a code other than "0000"
 						// only adds a toast.
 						detailWeb.evaluateJavascript("javascript:appCallJsInitList("+jsonObject.toString()+")", new ValueCallback<String>() {
 				            @Override
 				            public void onReceiveValue(String value) {
 				                //此处为 js 返回的结果
 				            }
 				        });
 						if (responsecode.equals("0000")) {
 						} else {
 							showToast(response.getMsg());
 						}
 					}
 				}, new Response.ErrorListener() {
 					@Override
 					public void onErrorResponse(VolleyError volleyError) {
 						LogUtils2.DebugLog.logDebug(volleyError.getMessage() + "   --------error");
 						showToast(getResources().getString(R.string.network_error));
 						detailWeb.evaluateJavascript("javascript:appCallJsNetErr()", new ValueCallback<String>() {
 				            @Override
 				            public void onReceiveValue(String value) {
 				                //此处为 js 返回的结果
 				            }
 				        });
 						dismissDialog();
 					}
 				}) {
 			@Override
 			public Map<String, String> getHeaders() throws AuthFailureError {
 				Map<String, String> headers = new HashMap<String, String>();
 				headers.put("Accept", "application/json");
 				headers.put("Content-Type", "application/json; charset=UTF-8");
 				return headers;
 			};
 		};

 		Application.getInstance().getRequestQueue().add(request);
 	}
 	
    /**
	 * 提交船号
	 */
	public void submitShipId(final String shipName) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("reg_phone", Application.getInstance().getAppUserId());
			jsonObject.put("ship_name", shipName);
			LogUtils2.DebugLog.logDebug(jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtils2.DebugLog.logDebug(jsonObject.toString()+"填写船号");
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.changeShipLaunchUrl(), jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						MyAwardListHttpResponse response = JsonUtils.fromJson(jsonObject.toString(),
								MyAwardListHttpResponse.class);
						String responsecode = response.getCode();
						dismissDialog();
						LogUtils2.DebugLog.logDebug(jsonObject.toString()+"填写船号");
						// The page learns the outcome through appCallJsIsEditShipIdSuccess, with 1
						// for code "0000" and 0 for any other code, and both paths show the server
						// message.
						if (responsecode.equals("0000")) {
							showToast(response.getMsg());
							detailWeb.evaluateJavascript("javascript:appCallJsIsEditShipIdSuccess(1)", new ValueCallback<String>() {
					            @Override
					            public void onReceiveValue(String value) {
					                //此处为 js 返回的结果
					            }
					        });
						} else {
							detailWeb.evaluateJavascript("javascript:appCallJsIsEditShipIdSuccess(0)", new ValueCallback<String>() {
					            @Override
					            public void onReceiveValue(String value) {
					                //此处为 js 返回的结果
					            }
					        });
							showToast(response.getMsg());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						LogUtils2.DebugLog.logDebug(volleyError.getMessage() + "   --------error");
						showToast(getResources().getString(R.string.network_error));
						detailWeb.evaluateJavascript("javascript:appCallJsNetErr()", new ValueCallback<String>() {
				            @Override
				            public void onReceiveValue(String value) {
				                //此处为 js 返回的结果
				            }
				        });
						dismissDialog();
					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type", "application/json; charset=UTF-8");
				return headers;
			};
		};

		Application.getInstance().getRequestQueue().add(request);
	}

    /**
	 * 调用发送短信提醒服务端短信
	 */
	private void sendAlertSms(final String phone) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("phone", phone);
			jsonObject.put("token", token);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.inviteShipAlarmUrl(), jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						MyAwardListHttpResponse response = JsonUtils.fromJson(jsonObject.toString(),
								MyAwardListHttpResponse.class);
						String responsecode = response.getCode();
						dismissDialog();
						LogUtils2.DebugLog.logDebug(jsonObject.toString()+"接口调用告知服务端发送短信");
						if (responsecode.equals("0000")) {
							// JSONObject.quote turns the phone into a quoted, escaped JavaScript
							// string literal, so the page gets it back as the second argument next
							// to 1 for success or 0 for failure.
							detailWeb.evaluateJavascript("javascript:appCallJsIsAlertSuccess(1,"+JSONObject.quote(phone)+")", new ValueCallback<String>() {
				            @Override
				            public void onReceiveValue(String value) {
				                //此处为 js 返回的结果
				            }
				        });
							showToast(response.getMsg());
						} else {
							showToast(response.getMsg());
							detailWeb.evaluateJavascript("javascript:appCallJsIsAlertSuccess(0,"+JSONObject.quote(phone)+")", new ValueCallback<String>() {
					            @Override
					            public void onReceiveValue(String value) {
					                //此处为 js 返回的结果
					            }
					        });
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// A network failure here shows a toast and closes the dialog.
						LogUtils2.DebugLog.logDebug(volleyError.getMessage() + "   --------error");
						showToast(getResources().getString(R.string.network_error));
						dismissDialog();
					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type", "application/json; charset=UTF-8");
				return headers;
			};
		};

		Application.getInstance().getRequestQueue().add(request);

	}

	
    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so returning from the login screen changes how refreshes and
        // sharing behave.
        loginState = ((Application) getApplication()).getAppType();
        // Refreshes only after the first page load has finished and only when logged in; the first
        // load itself comes from onPageFinished.
        if(pageLoaded==1&&loginState!=0){//刷新信息
        	loadList(0,"0");
			loadInitData();
		}
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            default:
                break;
        }
    }

    private void shareToWeChat(int shareType) {
		// Shows a toast and sends nothing when WeChat is not found.
		if(!isWeChatInstalled()){
			showToast("请安装微信客户端");
		}else{
			WXWebpageObject webpage = new WXWebpageObject();
			// The shared link is the invite URL plus the token; the token is also stored in
			// ApiConfig.pendingPhone.
			webpage.webpageUrl = ApiConfig.inviteShipUrl+token;
			ApiConfig.pendingPhone=token;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			// 给发送设置描述
			if (shareType == 0) {
				msg.title = ""+shareTitle;
				msg.description = ""+shareContent;
			} else {
				msg.title = "" + shareContent;
			}
			// Uses the bitmap of the image that initData loaded into thumbImage; the cast assumes
			// that drawable is a BitmapDrawable.
			msg.setThumbImage(((BitmapDrawable)thumbImage.getDrawable()).getBitmap());
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// 请求的事务标识
	        req.transaction="yaochuan_tag";
			req.message = msg;
			// 0 selects the chat scene, and any other value the timeline.
			req.scene = (shareType==0?SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline);
			wxApi.sendReq(req);
		}
	}
    
    public boolean isWeChatInstalled() {
    	// Asks the WeChat SDK first; if it says no, it scans the installed packages for the
    	// package name below and returns true on a match. It returns false only when both checks
    	// fail.
    	boolean flag=(WXAPIFactory.createWXAPI(this, ApiConfig.wxAppId)).isWXAppInstalled();
		if(!flag){
			List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);   
			    if(packages != null) {  
			        for(int i = 0; i < packages.size(); i++) {  
			        	PackageInfo packageInfo = packages.get(i);  
			        	if(packageInfo.packageName.equals("com.tencent.mm")) {
			        		return true;
			        	}
			        }
     }
			return false;
		}
		return true;
	}

    @Override
    protected void onDestroy() {
    	// Child views are removed and the WebView destroyed before super.onDestroy() runs.
    	detailWeb.removeAllViews();
    	detailWeb.destroy();
        super.onDestroy();
    }

    private class PageWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView loadedUrl, String url) {
            super.onPageFinished(loadedUrl, url);
            // Turns on image loading, which initView leaves off before KitKat, once the page text
            // is in place.
            if(!detailWeb.getSettings().getLoadsImagesAutomatically()){
            	detailWeb.getSettings().setLoadsImagesAutomatically(true);
            }
            // The dialog shown here is closed by the reply or error handlers of the requests
            // below. A logged-out user gets only the initial data, and a logged-in user also gets
            // list page 0 with flag "0".
            showDialog();
            pageLoaded=1;
            if(loginState==0){
    			loadInitData();
    		}else{
    			loadList(0,"0");
    			loadInitData();
    		}
            
            LogUtils2.DebugLog.logDebug("----------本地网页加载成功");
        }

        @Override
        public void onPageStarted(WebView loadedUrl, String url, Bitmap favicon) {
            super.onPageStarted(loadedUrl, url, favicon);
            LogUtils2.DebugLog.logDebug("------------开始加载本地网页");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtils2.DebugLog.logDebug("------------加载网页失败");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	LogUtils2.DebugLog.logDebug("点击加载的网页地址：---" + url);
             // Returns true for every URL, so links tapped in the page never navigate the WebView
             // and are only logged.
             return true; // 返回true消息被处理
        }
    }

}
