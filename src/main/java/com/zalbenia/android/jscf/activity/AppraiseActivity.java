/*
 * Lets a member rate each item of one order, write a short text for it and attach cropped photos,
 * then posts the whole appraisal to the server. On creation a POST request loads the order's
 * items, and on success three lists are built with the same index as the items (photo entries,
 * star counts, texts) and handed to an AppraiseAdapter. A broadcast receiver updates those lists
 * by list position and refreshes the adapter. Its photo action opens a bottom menu whose buttons
 * go through permission checks to the gallery or camera, then to CropImageActivity, then to base64
 * encoding and insertion into the chosen item's photo list. Submitting turns the three lists into
 * a JSON list and, when the server answers code 0000, opens the success screen.
 */
package com.zalbenia.android.jscf.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.ab.activity.AbActivity;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.AppraiseAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.bean.AppraiseItem;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.dialog.BottomMenuFragment;
import com.zalbenia.android.jscf.response.AllStrCommonHttpResponse;
import com.zalbenia.android.jscf.response.GetAppraiseListHttpResponse;
import com.zalbenia.android.jscf.response.GetAppraiseListHttpResponse02;
import com.zalbenia.android.jscf.utils.CommonUtils;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.zalbenia.android.jscf.view.ToastUtil;
import com.lkl.http.util.ToastUtils;

import com.ab.util.AbFileUtil;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the bottom menu callbacks so the menu's three buttons map to gallery, camera and
 * cancel.
 */
public class AppraiseActivity extends AbActivity implements View.OnClickListener, BottomMenuFragment.MenuListener{

	private String TAG = "AppraiseActivity";

	private ImageButton backButton;
	
	private ListView listView;
	
	private TextView submitButton;
	
	/**
	 * Read from the Application's getChannel() in initData and sent as memberId with both the load
	 * and the submit request.
	 */
	private int memberId;
	private String orderId;
	
	private TextView tipView;
	
	private BottomMenuFragment photoDialog;
	
	private ToastUtil toastView;
	
	/**
	 * Stays null until the first load answers with code 0000; submitAppraise returns early while
	 * it is null.
	 */
	private LinkedList<GetAppraiseListHttpResponse02> appraiseList;
	
	private AppraiseAdapter adapter;
	
	/**
	 * One photo list per item, at the same index as appraiseList. Each entry maps imgLocalPath and
	 * uploadBuffer, and an entry whose imgLocalPath is "0" is the placeholder slot kept at the end
	 * of a list that still has room.
	 */
	private ArrayList<ArrayList<HashMap<String,String>>> imageLists;
	
	private void initView(){
		
		// Created here so that onCreate can set its listener right after initView.
		photoDialog = new BottomMenuFragment();
		
		backButton = findViewById(R.id.ib_back);
		
		listView = findViewById(R.id.list_ac);
		
		submitButton = findViewById(R.id.tv_submit_comment);
		
		tipView = findViewById(R.id.tv_item_tip);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appraise);
		// Runs before the views exist because takePhoto later builds the camera file inside
		// storageDir.
		initStorageDir();
		initView();
		bindListeners();
		initData();
		
		photoDialog.setListener(this);
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("SELECTE_IMG");
		intentFilter.addAction("DELETE_IMG");
		intentFilter.addAction("SELECTE_HOW_MANEY_STARS");
		intentFilter.addAction("SET_CONTENT");

		// Not exported, so only broadcasts sent from inside this app reach the receiver; it is
		// unregistered in onDestroy.
		registerReceiver(photoReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
	}

	/**
	 * Every action reads "listPosition" and defaults to 0 when it is missing. The star and text
	 * actions write into starsList and contentList, which exist only after loadAppraiseList has
	 * succeeded.
	 */
	public BroadcastReceiver photoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("SELECTE_IMG")) {
				int listPos = intent.getIntExtra("listPosition", 0);
				int gridPos = intent.getIntExtra("gridPosition", 0);
				
				// Kept in fields because the photo flow ends later in onActivityResult, where
				// addImageToList and removeImage read them to know which item and which slot to
				// change.
				listPosition = listPos;
				gridPosition = gridPos;
				
				
				System.out.println("--------------------------现在要打开照片选择器了");
				
				// The menu's buttons call back into onFirstButton, onSecondButton and
				// onThirdButton.
				photoDialog.show(getFragmentManager(), "pictureDialogFragment");
				
			}else if(intent.getAction().equals("DELETE_IMG")) {
				int listPos = intent.getIntExtra("listPosition", 0);
				int gridPos = intent.getIntExtra("gridPosition", 0);
				
				listPosition = listPos;
				gridPosition = gridPos;
				
				removeImage();
				
			}else if(intent.getAction().equals("SELECTE_HOW_MANEY_STARS")) {
				int listPos = intent.getIntExtra("listPosition", 0);
				int stars = intent.getIntExtra("howManeyStars", 0);
				
				// Stored as text because submitAppraise sends assessStars as a string.
				starsList.set(listPos, stars+"");
				
				adapter.notifyDataSetChanged();
				
			}else if(intent.getAction().equals("SET_CONTENT")) {
				int listPos = intent.getIntExtra("listPosition", 0);
				String content = intent.getStringExtra("appraiseContent");
				
				contentList.set(listPos, content);
				
				adapter.notifyDataSetChanged();
			}
		}
	};
	
	private int listPosition;//现在要操作列表中的哪条订单商品
	private int gridPosition;//现在要操作列表订单中的哪个照片

	/**
	 * Same index as appraiseList; filled with defaults by initStarsAndContents.
	 */
	ArrayList<String> starsList;
	ArrayList<String> contentList;
	
	/**
	 * Must run after appraiseList is set. Every item starts with 5 stars and the default text, so
	 * an item the user never touches is still submitted with values.
	 */
	private void initStarsAndContents() {
		contentList = new ArrayList<>();
		starsList = new ArrayList<>();
		for (int i = 0; i < appraiseList.size(); i++) {
			contentList.add("好评");
			starsList.add("5");
		}
	}
	/**
	 * The placeholder map built here is used only when the list is full, to give back the add
	 * slot.
	 */
	private void removeImage(){
		
		HashMap<String, String> map = new HashMap<>();
		map.put("imgLocalPath", "0");
		map.put("uploadBuffer", "0");
		
		// A full list means maxImageCount entries whose last one is a real photo. Example: six
		// photos, delete index 2, and the list ends as five photos plus a placeholder. A list that
		// still has a placeholder only loses the entry at gridPosition.
		if (imageLists.get(listPosition).size()==maxImageCount && 
				!imageLists.get(listPosition).get(maxImageCount-1).get("imgLocalPath").equals("0")) {
			imageLists.get(listPosition).remove(gridPosition);
			imageLists.get(listPosition).add(map);
		}else {
			imageLists.get(listPosition).remove(gridPosition);
		}
		
		adapter.notifyDataSetChanged();
	}
	
	private void showDialog(){

		// DialogManager may return null, so show() is only called on a real dialog.
		Dialog dialog = DialogManager.showLoadingDialog(this);
		if(dialog != null){
			dialog.show();
		}
	}
	
	private void dismissDialog(){
		DialogManager.dismissLoadingDialog();
	}

	/**
	 * Resets any toast left from an earlier call before showing the new message for 1000 ms.
	 */
	private void showToast(String msg) {
		if (toastView != null) {
			toastView.reset();
		}
		toastView = ToastUtil.show(AppraiseActivity.this, msg, 1000);
		ToastUtil.cancel();
	}
	
	protected void initData() {
		memberId = ((Application)getApplication()).getChannel();
		getIntent().getStringExtra("strAppraiseList");
		orderId = getIntent().getStringExtra("orderId");
		loadAppraiseList();
	}
	
	protected void bindListeners() {
		
		backButton.setOnClickListener(this);
		
		submitButton.setOnClickListener(this);
		
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Runs when the activity is rebuilt from saved state. It closes the home screen instance
		// if there is one and restarts the app at StartActivity in a cleared task, with
		// ApiConfig.pageSize set back to 1.
		if(HomeActivity.instance != null){
			HomeActivity.instance.finish();
		}
		
		Intent intent = new Intent(this, StartActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		ApiConfig.pageSize = 1;
		startActivity(intent);
	}
	
	/**
	 * Permission request codes; they differ from the activity request codes below, so both
	 * callbacks can tell their results apart.
	 */
	static final int REQUEST_STORAGE = 12138;
	static final int REQUEST_CAMERA = 12139;
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode==REQUEST_STORAGE) {//授权存储卡后
			// For the storage request index 0 is WRITE_EXTERNAL_STORAGE, the only permission asked
			// for in onFirstButton.
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				
				//开始执行相册任务
				pickFromGallery();
			}else {
				ToastUtils.show(this, "未获取到存储权限，请授权后使用");
			}
		}else if (requestCode==REQUEST_CAMERA) {//授权相机后立即执行任务
			// For the camera request index 0 is CAMERA, the first entry of the array requested in
			// onSecondButton; the storage result at index 1 is not checked here.
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				
				photoDialog.dismiss();
				
				//开始执行相机任务
				launchCamera();
			}else {
				ToastUtils.show(this, "未获取到相机权限，请授权后使用");
			}
		}
		
	}
	private File storageDir = null;
	/**
	 * When the image directory path is empty, only a toast is shown and storageDir stays null.
	 */
	private void initStorageDir() {
		String mCachePath = AbFileUtil.getImageDownFullDir();
		if (AbStrUtil.isEmpty(mCachePath)) {
			AbToastUtil.showToast(this, "存储卡不存在");
			return;
		} else {
			storageDir = new File(mCachePath);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.ib_back:
			finish();
			break;
			
		case R.id.tv_submit_comment:
			
			submitAppraise();
			
			break;

		default:
			break;
		}
		
	}
	/**
	 * Each result returns to onActivityResult. Gallery and camera results are both sent on to
	 * cropping, and only the crop result adds a photo.
	 */
	static final int REQUEST_CAPTURE_FROM_GALLERY = 3021;
	static final int REQUEST_CAPTURE_FROM_CAMERA = 3023;
	static final int REQUEST_CROP_IMAGE = 3022;
	private File capturedFile;//当前正在操作的文件,通过照相或相册获得
	private String photoFileName;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 结果码 result code 不是 成功
		if (resultCode != Activity.RESULT_OK) {
			// A cancelled picker, camera or crop adds nothing.
			return;
		}
		switch (requestCode) {
		
			case REQUEST_CAPTURE_FROM_GALLERY:
				
				// The content URI from the gallery is turned into a file path because
				// CropImageActivity takes a "PATH" extra rather than a URI.
				Uri uri = data.getData();
				// 获得图片文件 路径
				String currentFilePath = CommonUtils.getFilePathFromUri(this,uri);
				System.out.println(currentFilePath+"   ==currentFilePath");
				// 文件异常处理
				if (AbStrUtil.isEmpty(currentFilePath)) {
					AbToastUtil.showToast(this, "未在存储卡中找到这个文件");
					return;
				}
				// 裁剪方法
				Intent cropPictureIntent = new Intent(this,CropImageActivity.class);
				// CropImageActivity answers under REQUEST_CROP_IMAGE with the cropped file's path
				// in its own "PATH" extra.
				cropPictureIntent.putExtra("PATH", currentFilePath);
				/**
				 * 打开裁剪框界面并且获取 结果
				 */
				startActivityForResult(cropPictureIntent, REQUEST_CROP_IMAGE);
				
				break;
				
			case REQUEST_CROP_IMAGE:
				String resultPath = data.getStringExtra("PATH");
				String msg = "裁剪后得到的图片的路径是 = " + resultPath;
				if (AbStrUtil.isEmpty(resultPath)) {
					return;
				}
				// A path already held in the in-memory bitmap cache ends the handling here, so no
				// photo is added for it.
				if (com.ab.bitmap.AbImageCache.getBitmapFromCache(resultPath) != null) {// 比较内存缓存
					return;
				}
				// 路径中没有"/"时按资源id解析
				if (resultPath.indexOf("/") == -1) {
					try {
						int defaultImagResouceId = Integer.parseInt(resultPath);
					} catch (Exception e) {
					}
					return;
				}
				Bitmap mBitmap = null;
				// Decoding a small 100 by 100 bitmap only checks that the file is a readable
				// image; encodeImageFile then reads the file's own bytes, not this bitmap.
				mBitmap = AbFileUtil.getBitmapFromSD(new File(resultPath), 1, 100, 100);
				if (mBitmap != null) {
					
					System.out.println("path              "+resultPath);
					encodeImageFile(resultPath);
					
				}
				break;

			case REQUEST_CAPTURE_FROM_CAMERA:
				// 直接获取路径
				// 默认保存该图片的路径
				String picGetPath = capturedFile.getPath();
				msg = "将要进行裁剪的图片的路径是 = " + picGetPath;
				resultPath = picGetPath;
				Intent cropPictureIntent2 = new Intent(this,CropImageActivity.class);
				cropPictureIntent2.putExtra("PATH", resultPath);
				/**
				 * 打开裁剪框界面并且获取 结果
				 */
				startActivityForResult(cropPictureIntent2, REQUEST_CROP_IMAGE);
				
				break;
		default:
			break;
		}
		
	}
	
	protected void takePhoto() {
		try {
			// 创建File对象，用于存储拍摄的照片
			// 使用时间格式存放 不会重复
			photoFileName = System.currentTimeMillis() + ".jpg";
			
			// storageDir comes from initStorageDir.
			capturedFile = new File(storageDir, photoFileName);
			Uri imageUri ; 
            //如果手机Android版本为7.0及以上
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) { 
                //通过FileProvider创建一个content类型的Uri
                imageUri = FileProvider.getUriForFile(this, "com.zalbenia.android.jscf.myfileprovider", capturedFile);
            } else { 
                //把文件地址转换成Uri格式
                imageUri = Uri.fromFile(capturedFile);
            }
            
             Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
             // Lets the camera app open the content URI that was passed as its output target.
             intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); 
             intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
             startActivityForResult(intent, REQUEST_CAPTURE_FROM_CAMERA);

		} catch (Exception e) {
			// Any failure while building or launching the capture intent ends up in this toast.
			AbToastUtil.showToast(this, "未找到系统相机程序");
		}
	}
	
	/**
	 * Puts the new photo just before the last entry, which is the placeholder. Example: list of 5
	 * photos plus a placeholder (size 6 equals maxImageCount); inserting at index 5 gives size 7
	 * with the placeholder at index 6, and remove(6) drops it, leaving 6 photos and no add slot.
	 * Below the maximum, the insert alone is done and the placeholder stays last.
	 */
	private void addImageToList(){

 		int currentImageLength = imageLists.get(listPosition).size();
		
		if (currentImageLength == maxImageCount) {
			HashMap<String, String> imageItem = new HashMap<>();
			imageItem.put("imgLocalPath", imagePath);
			imageItem.put("uploadBuffer", uploadBuffer);
			imageLists.get(listPosition).add(currentImageLength-1, imageItem);
			
			imageLists.get(listPosition).remove(currentImageLength);
		}else {
			HashMap<String, String> imageItem = new HashMap<>();
			imageItem.put("imgLocalPath", imagePath);
			imageItem.put("uploadBuffer", uploadBuffer);
			imageLists.get(listPosition).add(currentImageLength-1, imageItem);
		}
		
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Shows the loading dialog and posts memberId, orderId and siteId. Both the success and the
	 * error listener dismiss the dialog.
	 */
	public void loadAppraiseList(){
		showDialog(); 
		JSONObject jsonObject = new JSONObject();	
		
		try {
			jsonObject.put("memberId", memberId);
			jsonObject.put("orderId", orderId);
			jsonObject.put("siteId", ApiConfig.clientType);
		} catch (JSONException e) {
			System.out.println(e.getMessage()+"   ----json err");
			e.printStackTrace();
		}
		System.out.println(jsonObject.toString()+"   ===");
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.evaluationShinePicUrl(), jsonObject,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						System.out.println(response.toString()+"        -----");
						GetAppraiseListHttpResponse result = JsonUtils.fromJson(response.toString(), GetAppraiseListHttpResponse.class);
						String businessCode = result.getCode();
						dismissDialog();
						// "0000" is the only business code handled as success; any other code
						// shows the server's message and builds no list.
						if (businessCode.equals("0000")) {
							
							appraiseList  = result.getData().getList();
							
						    // The image, star and text lists have to be built before the adapter,
						    // which receives them, and all are sized from appraiseList so index i
						    // refers to the same item everywhere.
						    initImageLists();
						    initStarsAndContents();
						    
						    adapter = new AppraiseAdapter(AppraiseActivity.this, appraiseList, imageLists, starsList, contentList);
						    
							listView.setAdapter(adapter);
							
							tipView.setText(result.getData().getTip());
							
						} else {
							showToast(result.getMsg());
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						System.out.println(error.getMessage()+"   --------error");
						showToast(getResources().getString(R.string.error_network_tip));
						dismissDialog();
					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("Accept", "application/json");
				params.put("Content-Type", "application/json; charset=UTF-8");
				return params;
			}

		};
		Application.getInstance().getRequestQueue().add(request);
	}
	
	/**
	 * Builds one JSON object per item from appraiseList, contentList, starsList and imageLists at
	 * the same index i, then posts them as "list" with memberId, orderId and siteId.
	 */
	public void submitAppraise() {
		if (appraiseList == null) {
			return;
		}
		showDialog();
		
		System.out.println(imageLists);
		//======组装json请求参数
		JSONArray imgJson = new JSONArray();
		
		LinkedList<AppraiseItem> list = new LinkedList<>();
		
	for (int i = 0; i < appraiseList.size(); i++) {
			
			JSONObject appraiseItem = new JSONObject();
			try {
				AppraiseItem appraiseItemBean = new AppraiseItem();
				appraiseItemBean.setDetailId(appraiseList.get(i).getDetailId()+"");
				appraiseItem.put("detailId", appraiseList.get(i).getDetailId()+"");
				appraiseItemBean.setGoodsCode(appraiseList.get(i).getGoodsCode());
				appraiseItem.put("goodsCode", appraiseList.get(i).getGoodsCode()+"");
				appraiseItemBean.setGoodsId(appraiseList.get(i).getGoodsId()+"");
				appraiseItem.put("goodsId", appraiseList.get(i).getGoodsId()+"");
				appraiseItemBean.setAssessMemo(contentList.get(i));
				appraiseItem.put("assessMemo", contentList.get(i)+"");
				appraiseItemBean.setAssessStars(starsList.get(i));
				appraiseItem.put("assessStars", starsList.get(i)+"");
				
				//这是这一个订单商品包含的图片列表
				ArrayList<HashMap<String, String>> oneGoodsImgLists = imageLists.get(i);
				JSONArray imgsPath = new JSONArray();
				
				LinkedList<String> imgsPathList = new LinkedList<>();
				
				for (int j = 0; j < oneGoodsImgLists.size(); j++) {
					JSONObject imgPath = new JSONObject();
					// Placeholder entries are skipped, so imgsPath holds only the base64
					// uploadBuffer of real photos, and is an empty array for an item without
					// photos.
					if (oneGoodsImgLists.get(j).get("imgLocalPath").toString().equals("0")) {
						System.out.println("----------------这张不是图片");
					}else {
						imgPath.put("uploadBuffer", oneGoodsImgLists.get(j).get("uploadBuffer"));
						imgsPath.put(imgPath);
						imgsPathList.add(oneGoodsImgLists.get(j).get("uploadBuffer"));
					}
				}
				appraiseItem.put("imgsPath", imgsPath);
				appraiseItemBean.setImgsPath(imgsPathList);
				
				list.add(appraiseItemBean);
				
				imgJson.put(appraiseItem);
			} catch (JSONException e) {
				// A JSON error drops only this item from the request, and the loop goes on with
				// the next one.
				e.printStackTrace();
			}
		}
		//======组装json请求参数完毕
		
		JSONObject jsonObject = new JSONObject();	
		
		try {
			jsonObject.put("memberId", memberId);
			jsonObject.put("orderId", orderId);
			jsonObject.put("list", imgJson);
			jsonObject.put("siteId", ApiConfig.clientType);
			
			DebugLog.logVerbose("评价入参："+jsonObject.toString());
		} catch (JSONException e) {
			DebugLog.logVerbose(e.getMessage()+"   ----json err");
			e.printStackTrace();
		}

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.addEvaluationShineUrl(), jsonObject,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						System.out.println(response.toString()+"        -----");
						AllStrCommonHttpResponse result = JsonUtils.fromJson(response.toString(), AllStrCommonHttpResponse.class);
						String businessCode = result.getCode();
						dismissDialog();
						// On success the activity finishes and the success screen opens; on a
						// failure code the user stays here and can submit again.
						if (businessCode.equals("0000")) {
							showToast("提交评价成功");
							AppraiseActivity.this.finish();
							Intent intent = new Intent(AppraiseActivity.this,AppraiseSuccessActivity.class);
							startActivity(intent);
						} else {
							showToast(result.getMsg());
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						System.out.println(error.getMessage()+"   --------error");
						showToast(getResources().getString(R.string.error_network_tip));
						dismissDialog();
					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("Accept", "application/json");
				params.put("Content-Type", "application/json; charset=UTF-8");
				return params;
			}

		};
		Application.getInstance().getRequestQueue().add(request);
	}
	
	private String imagePath;//原图片显示、压缩后转为base64格式的路径
	private String uploadBuffer;
	
	/**
	 * Reads the whole file into memory, base64-encodes it and stores the path and text in
	 * imagePath and uploadBuffer. addImageToList reads those two fields, so they must be set
	 * before it is called.
	 */
	public void encodeImageFile(String path) {

		imagePath = path;
		FileInputStream is = null;
		try {
			is = new FileInputStream(path);
		ByteArrayOutputStream bytestream = new ByteArrayOutputStream();   

		int ch;   
		byte[] imgbuf=new byte[1024];
		
			// Copies in 1024-byte chunks until read returns -1 at the end of the file.
			while((ch=is.read(imgbuf))>=0){
				bytestream.write(imgbuf,0,ch);   
			}   
			
			byte imgbytes[]=bytestream.toByteArray();   
			byte encbytes[] = lib.framework.core.codec.base64.Base64Encoder.encode(imgbytes);
			uploadBuffer = new String(encbytes);
			//------显示
			addImageToList();
			
			is.close();
		} catch (Exception e) {
			System.out.println(e.getMessage()+"    erroraaaa");
			e.printStackTrace();
		}
	}
	
	/**
	 * Limit on entries per item list, placeholder included, used by addImageToList and
	 * removeImage.
	 */
	private int maxImageCount = 6;
	
	
	/**
	 * Each item starts with a single placeholder entry, so the grid first shows only the add slot.
	 */
	private void initImageLists() {
		
		imageLists = new ArrayList<>();
		
		for (int i = 0; i < appraiseList.size(); i++) {
			
			ArrayList<HashMap<String,String>> itemImageList = new ArrayList<HashMap<String,String>>();
			
			HashMap<String, String> map = new HashMap<>();
			map.put("imgLocalPath", "0");
			map.put("uploadBuffer", "0");
			itemImageList.add(map);
			
			imageLists.add(itemImageList);
		}
		
	}

	/**
	 * Opens the system picker on external image content; the chosen URI comes back under
	 * REQUEST_CAPTURE_FROM_GALLERY.
	 */
	private void pickFromGallery() {
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_PICK);
			Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			intent.setData(uri);
			startActivityForResult(intent, REQUEST_CAPTURE_FROM_GALLERY);
		} catch (ActivityNotFoundException e) {
			AbToastUtil.showToast(this, "没有找到照片");
		}
	}

	private void launchCamera() {

		// The camera writes into storageDir on external storage, so capture is only started while
		// the storage is mounted.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			takePhoto();
		} else {
			AbToastUtil.showToast(this, "没有可用的存储卡");
		}
	}

	@Override
	public void onFirstButton() {
		
		// Gallery path: without the storage permission the request goes out and
		// onRequestPermissionsResult opens the gallery once it is granted.
		photoDialog.dismiss();
		
		//打开照片相册
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 申请WRITE_EXTERNAL_STORAGE权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
            		REQUEST_STORAGE);
        }else {
        	pickFromGallery();
		}
		
	}

	@Override
	public void onSecondButton() {
		// Camera path: only CAMERA is checked, while the request asks for CAMERA and storage
		// together.
		photoDialog.dismiss();
		//打开照相机
       
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // 申请CAMERA权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
            		Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CAMERA);
        }else {
        	launchCamera();
        }
	}

	@Override
	public void onThirdButton() {
		// Third button closes the menu without any other action.
		photoDialog.dismiss();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in onCreate.
		if (photoReceiver != null) {
			unregisterReceiver(photoReceiver);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Closes any loading dialog still shown when the activity leaves the foreground.
		dismissDialog();
	}
}
