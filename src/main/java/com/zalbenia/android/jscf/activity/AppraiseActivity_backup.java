/*
 * Lets a member review each item of an order: it fetches the items from the server, keeps a review
 * text, a star count and up to six Base64-encoded photos for every item in parallel lists indexed
 * by row, and posts them all back in one request. Item rows report taps and edits by broadcasts
 * that the receiver turns into updates of those lists by row index. A photo travels from the
 * chooser dialog to the gallery or camera, then to CropImageActivity, and is finally encoded and
 * inserted into the row and slot recorded when the chooser opened. The lists exist only after the
 * fetch succeeds; before that, broadcasts and submit do nothing.
 */
package com.zalbenia.android.jscf.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.bitmap.AbImageCache;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbFileUtil;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import lib.framework.core.codec.base64.Base64Encoder;
import com.google.gson.Gson;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.AppraiseListViewAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.constant.Constants;
import com.zalbenia.android.jscf.bean.AppraiseItem;
import com.zalbenia.android.jscf.response.AllStrCommonHttpResponse;
import com.zalbenia.android.jscf.response.GetAppraiseListHttpResponse;
import com.zalbenia.android.jscf.response.GetAppraiseListHttpResponse02;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.WaitingDialog;
import com.zalbenia.android.jscf.utils.ProgressDialogTools;
import com.zalbenia.android.jscf.utils.CommonUtils;
import com.zalbenia.android.jscf.utils.logs.L;
import com.zalbenia.android.jscf.view.CustomToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppraiseActivity_backup extends AbActivity implements OnClickListener {

  private String TAG = "AppraiseActivity";
  /**
   * Item rows returned by the fetch; its order defines the row index shared by listImg,
   * listContent and listStars, and it stays null until the fetch succeeds.
   */
  private LinkedList<GetAppraiseListHttpResponse02> listOrderDetailHttpResponse02;//列表中都有谁
  private ListView listAppraise;//列表
  private int memberId;//member_id
  private TextView submitAppraise;//提交  按钮
  private ImageButton btnBack;// 返回按钮
  private AppraiseListViewAdapter appraiseListViewAdapter;//listview对应的适配器
  private TextView tvTip;//头部温馨提示
  private String strAppraiseList;//评价的那些字符串
  private CustomToast customToast;//toast
  private String mOrderId;//订单id
  //listview中后面的小长条  里面的九宫格图片的list
  private ArrayList<ArrayList<HashMap<String, String>>> listImg;
  ArrayList<String> listContent;//评价内容
  ArrayList<String> listStars;//星级
  private String localPath;//当前选择的图片的本地绝对路径
  /**
   * Set by img2Stream just before addImg2GridView reads it together with localPath.
   */
  private String uploadBuffer;//当前的图片经Base64编码后的字符串
  /**
   * Row and slot recorded by the receiver when the chooser opens or a delete arrives; the
   * asynchronous photo chain reads them later, so a second selection before the crop returns
   * retargets the insert.
   */
  private int mListPosition;//现在选位置的是第几个长条
  private int mGridPosition;//现在选位置的是这个长条上的第几张图片 0-5
  /**
   * Upper bound on entries per row, placeholder included, so a row holds either up to five photos
   * plus the placeholder or exactly six photos.
   */
  private int intTempGridImgSize = 6;//这个长条上九宫格图片的总数量 6个  保存在list最后一位的是不是"0"  如果是，说明小于6个
  //========打开照片的代码=========================================
  private View mAvatarView = null;
  private File mCurrentPhotoFile;// 照相机拍照得到的图片
  private File PHOTO_DIR = null;
  private String mFileName;
  /**
   * Request codes that tell onActivityResult which step of the gallery/camera/crop chain has
   * returned.
   */
  private static final int PHOTO_PICKED_WITH_DATA = 3021;
  private static final int CAMERA_CROP_DATA = 3022;
  private static final int CAMERA_WITH_DATA = 3023;
  private static final String PATH_DOCUMENT = "document";
  //接受发送消息的广播
  public BroadcastReceiver myReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Each branch first bounds-checks the row index; the lists are null until the fetch
      // succeeds, and isIndexInRange then returns false, so early broadcasts are dropped.
      if (intent.getAction().equals("SELECTE_IMG")) {//当前选择图片的地方   后面的数字代表被长按的图片的位置
        // These locals shadow the fields, which is why the fields are assigned through the
        // outer-class reference.
        int mListPosition = intent.getIntExtra("listPosition", 0);
        int mGridPosition = intent.getIntExtra("gridPosition", 0);
        // Only the row is checked here; the slot is not validated because it is used later as an
        // insertion target.
        if (!isIndexInRange(listImg, mListPosition)) {
          return;
        }
        AppraiseActivity_backup.this.mListPosition = mListPosition;
        AppraiseActivity_backup.this.mGridPosition = mGridPosition;
        L.e("--------------------------现在要打开照片选择器了");
        //弹出外面的空间
        AbDialogUtil.showFragment(mAvatarView);
      } else if (intent.getAction().equals("DELETE_IMG")) {//删除选择图片的地方
        int mListPosition = intent.getIntExtra("listPosition", 0);
        int mGridPosition = intent.getIntExtra("gridPosition", 0);
        if (!isIndexInRange(listImg, mListPosition) || !isIndexInRange(listImg.get(mListPosition), mGridPosition)) {
          return;
        }
        AppraiseActivity_backup.this.mListPosition = mListPosition;
        AppraiseActivity_backup.this.mGridPosition = mGridPosition;
        deleteImg2GridView();//这个就是把这个图片从记录查询的list中移除了
      } else if (intent.getAction().equals("SELECTE_HOW_MANEY_STARS")) {//选择了几颗星
        int mListPosition = intent.getIntExtra("listPosition", 0);
        int mHowManeyStars = intent.getIntExtra("howManeyStars", 0);
        if (!isIndexInRange(listStars, mListPosition)) {
          return;
        }
        // Stars are stored as text, e.g. 4 becomes "4", since the request item takes the value as
        // a string.
        listStars.set(mListPosition, mHowManeyStars + "");
        // The adapter holds these same list objects, so a refresh is enough to show the change.
        appraiseListViewAdapter.notifyDataSetChanged();
      } else if (intent.getAction().equals("SET_CONTENT")) {//评价的内容发生了变化
        int mListPosition = intent.getIntExtra("listPosition", 0);
        String mAppraiseContent = intent.getStringExtra("appraiseContent");
        if (!isIndexInRange(listContent, mListPosition)) {
          return;
        }
        listContent.set(mListPosition, mAppraiseContent);
        appraiseListViewAdapter.notifyDataSetChanged();
      }
    }
  };

  /**
   * Null-safe bounds check shared by every receiver branch.
   */
  private static boolean isIndexInRange(List<?> list, int index) {
    return list != null && index >= 0 && index < list.size();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.apprise_activity);
    // Builds the chooser view before anything can broadcast SELECTE_IMG; initView must precede
    // initListener because the listeners attach to the views it looks up.
    initImgUp();
    initView();// 页面布局
    initListener();// 点击监听
    // Starts the fetch, whose response fills listAppraise and tvTip, so both views must already be
    // looked up.
    initData();
    IntentFilter filter = new IntentFilter();
    filter.addAction("SELECTE_IMG");
    filter.addAction("DELETE_IMG");
    filter.addAction("SELECTE_HOW_MANEY_STARS");
    filter.addAction("SET_CONTENT");
    // Paired with the unregisterReceiver call in onDestroy.
    registerReceiver(myReceiver, filter);
  }

  //注册页面点击上传图片的
  private void initImgUp() {
    mAvatarView = mInflater.inflate(R.layout.choose_avatar, null);
    String filepath = "";
    filepath = AbFileUtil.getImageDownFullDir();
    // When no download directory is available, PHOTO_DIR stays null and only a toast is shown.
    if (AbStrUtil.isEmpty(filepath)) {
      AbToastUtil.showToast(this, "存储卡不存在");
    } else {
      PHOTO_DIR = new File(filepath);
    }
    TextView mTextViev = (TextView) mAvatarView.findViewById(R.id.tv);
    Button mBtnAlbum = (Button) mAvatarView.findViewById(R.id.choose_album);
    Button mBtnCam = (Button) mAvatarView.findViewById(R.id.choose_cam);
    Button mBtnCancel = (Button) mAvatarView.findViewById(R.id.choose_cancel);
    // 从相册里面取得照片
    mBtnAlbum.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Every button first closes the dialog shown by AbDialogUtil.showFragment.
        AbDialogUtil.removeDialog(v.getContext());
        try {
          Intent intent = new Intent();
          intent.setAction(Intent.ACTION_PICK);
          intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
          startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
        } catch (ActivityNotFoundException e) {
          AbToastUtil.showToast(AppraiseActivity_backup.this, "没有找到照片");
        }
      }
    });
    // 拍照
    mBtnCam.setOnClickListener(new OnClickListener() {
      public void onClick(View v) {
        AbDialogUtil.removeDialog(v.getContext());
        doPickPhotoAction();
      }
    });
    // 取消
    mBtnCancel.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        AbDialogUtil.removeDialog(v.getContext());
      }
    });
    // 图片标题
    mTextViev.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        AbDialogUtil.removeDialog(v.getContext());
      }
    });
  }

  /**
   * 检查存储卡后拍照
   */
  private void doPickPhotoAction() {
    String status = Environment.getExternalStorageState();
    // The camera writes straight to external storage, so it is only launched while that storage is
    // mounted.
    if (status.equals(Environment.MEDIA_MOUNTED)) {
      doTakePhoto();
    } else {
      AbToastUtil.showToast(AppraiseActivity_backup.this, "没有可用的存储卡");
    }
  }

  /**
   * 拍照获取图片
   */
  protected void doTakePhoto() {
    try {
      // Launch camera to take photo
      mFileName = System.currentTimeMillis() + ".jpg";
      mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);
      Uri directUri;
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
        directUri = FileProvider.getUriForFile(AppraiseActivity_backup.this, "com.zalbenia.android.jscf.myfileprovider", mCurrentPhotoFile);
      } else {
        directUri = Uri.fromFile(mCurrentPhotoFile);
      }
      Intent intent = new Intent("android.media.action.IMAGE_CAPTURE", null);
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      intent.putExtra(MediaStore.EXTRA_OUTPUT, directUri);
      startActivityForResult(intent, CAMERA_WITH_DATA);
    } catch (Exception e) {
      AbToastUtil.showToast(AppraiseActivity_backup.this, "未找到系统相机程序");
    }
  }


  // 接上返回操作获取相关的结果值
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Cancelled or failed steps end the chain silently, leaving the grid unchanged.
    if (resultCode != RESULT_OK)
      return;
    switch (requestCode) {
      // 调用相册后返回裁剪
      case PHOTO_PICKED_WITH_DATA:
        //从相册的到的res绝对路径在系统将是这样显示：//content://media/external/images/media/32749
        String currentFilePath = CommonUtils.getFilePathFromUri(this, data.getData());
        L.e(currentFilePath + "   ==currentFilePath");
        if (!AbStrUtil.isEmpty(currentFilePath)) {
          Intent intent1 = new Intent(AppraiseActivity_backup.this, CropImageActivity.class);
          intent1.putExtra("PATH", currentFilePath);
          startActivityForResult(intent1, CAMERA_CROP_DATA);
        } else {
          AbToastUtil.showToast(AppraiseActivity_backup.this, "未在存储卡中找到这个文件");
        }
        break;
      // 调用相机后返回裁剪
      case CAMERA_WITH_DATA:
        Log.d(TAG, "将要进行裁剪的图片的路径是 = " + mCurrentPhotoFile.getPath());
        // The camera returns no data for this request; the file is the one chosen in doTakePhoto.
        String currentFilePath2 = mCurrentPhotoFile.getPath();
        Intent intent1 = new Intent(AppraiseActivity_backup.this, CropImageActivity.class);
        intent1.putExtra("PATH", currentFilePath2);
        startActivityForResult(intent1, CAMERA_CROP_DATA);
        break;
      case CAMERA_CROP_DATA:
        // The crop screen returns the cropped image's path under the same "PATH" key.
        String path = data.getStringExtra("PATH");
        Log.d(TAG, "裁剪后得到的图片的路径是 = " + path);
        if (!AbStrUtil.isEmpty(path)) {
          Bitmap bitmap = AbImageCache.getBitmapFromCache(path);
          // Only when the memory cache has no bitmap for this path is the file decoded from
          // storage, downsampled toward 100 by 100, and on success its bytes are queued for
          // upload.
          if (bitmap == null) {
            //内存缓存没有，查找sd卡缓存
            int num = path.indexOf("/");
            // A path without a slash is parsed as a number and nothing is loaded for it.
            if (num == -1) {
              try {
                int down_pathId = Integer.parseInt(path);
              } catch (Exception e) {
              }
            } else {
              bitmap = AbFileUtil.getBitmapFromSD(new File(path), 1, 100, 100);
            }
            if (bitmap != null) {
              L.e("path" + "              " + path);
              img2Stream(path);
            }

          }

        }

        break;
      default:
        break;
    }
  }

  /**
   * 根据Uri找到绝对路径
   *
   * @param uri 返回的 the Uri to query.
   */
  public String getPath(Uri uri) {
    // A URI without an authority gives null; otherwise the MediaStore DATA column of the first row
    // of the query is returned.
    if (AbStrUtil.isEmpty(uri.getAuthority())) {
      //如果本来就已经是绝对路径了就不需要查询了
      return null;
    }
    String[] projection = {MediaStore.Images.Media.DATA};
    Cursor cursor = managedQuery(uri, projection, null, null, null);
    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
    cursor.moveToFirst();
    return cursor.getString(column_index);
  }

  /**
   * 接上把相应位置的这个图片以字节形式存取起来
   *
   * @param path 绝对路径
   */
  public void img2Stream(String path) {
    // Reads the whole file into memory in 1 KB chunks, Base64-encodes it and hands it to
    // addImg2GridView; on any exception it is only logged and no photo is added.
    localPath = path;
    try {
      FileInputStream fis = new FileInputStream(path);
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      byte[] buffer = new byte[1024];
      int count = 0;
      // read returns -1 at end of file, which ends the loop.
      while ((count = fis.read(buffer)) >= 0) {
        baos.write(buffer, 0, count);
      }
      uploadBuffer = new String(Base64Encoder.encode(baos.toByteArray()));//进行Base64编码
      addImg2GridView();
      fis.close();
    } catch (Exception e) {
      L.e(e.getMessage() + "    erroraaaa");
      e.printStackTrace();
    }
  }

  /**
   * 页面布局
   */
  private void initView() {
    btnBack = (ImageButton) findViewById(R.id.btnBack);
    listAppraise = (ListView) findViewById(R.id.listAppraise);
    submitAppraise = (TextView) findViewById(R.id.submitAppraise);
    tvTip = (TextView) findViewById(R.id.tvTip);
  }

  /**
   * 点击监听
   */
  protected void initListener() {
    btnBack.setOnClickListener(this);
    submitAppraise.setOnClickListener(this);
  }

  /**
   * 初始数据
   */
  protected void initData() {
    // memberId and mOrderId identify the order in both the fetch and the submit requests.
    memberId = ((Application) getApplication()).getMemberId();
    strAppraiseList = getIntent().getStringExtra("strAppraiseList");
    mOrderId = getIntent().getStringExtra("orderId");
    getAppraiseListTask();
  }

  /**
   * 控件点击事件
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnBack://返回
        finish();
        break;
      case R.id.submitAppraise://提交
        putAppraiseListTask();
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unregisterReceiver(myReceiver);
  }

  /**
   * Hides the previous toast first so quick successive messages replace each other instead of
   * queuing.
   */
  private void showToast(String strMessage) {
    if (customToast != null) {
      customToast.hide();
    }
    customToast = CustomToast.makeText(AppraiseActivity_backup.this, strMessage, 1000);
    customToast.show();
  }

  //初始化评价的内容还有星级
  private void initContentAndStarsList() {
    // Every row starts with a default review text and five stars, so a row the user never touches
    // is still submitted with values.
    listContent = new ArrayList<String>();
    listStars = new ArrayList<String>();
    for (int i = 0; i < listOrderDetailHttpResponse02.size(); i++) {
      listContent.add("好评");
      listStars.add("5");
    }
  }

  //被系统回收后恢复时，关闭首页并重新从启动页进入
  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    if (HomeActivity.instance != null) {
      L.e("=====================================");
      HomeActivity.instance.finish();
    } else {
      L.e("=======sssss==============================");
    }
    Intent intent1 = new Intent(this, StartActivity.class);
    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    Constants.isOtherActivityStateMiss = 1;
    startActivity(intent1);
    Log.d("InstanceState", "AllMyOrderActivity----onRestoreInstanceState");
  }

  // 初始img的代表
  private void initListImg() {
    // Each row starts with only the placeholder, so its grid shows a single add-photo slot.
    listImg = new ArrayList<ArrayList<HashMap<String, String>>>();
    for (int i = 0; i < listOrderDetailHttpResponse02.size(); i++) {

      ArrayList<HashMap<String, String>> gridImgLocalPath = new ArrayList<HashMap<String, String>>();
      HashMap<String, String> map = new HashMap<String, String>();
      map.put("imgLocalPath", "0");
      map.put("uploadBuffer", "0");
      gridImgLocalPath.add(map);
      listImg.add(gridImgLocalPath);
    }
  }

  //用来往ListView和List的指定位置里加入东西
  private void addImg2GridView() {
    //① 记录图片被查询出来的地址
    //② 记录图片被查询出来的字符串
    //③ 尝试主动刷新画面
    int gridSize = listImg.get(mListPosition).size();
    // When the row already holds six photos, the same two steps shift the photo at index 5 to
    // index 6 and remove it, so the new photo takes its place.
    if (gridSize == intTempGridImgSize) {//如果这里面已经有6个图片了
      HashMap<String, String> map = new HashMap<String, String>();
      map.put("imgLocalPath", localPath);
      map.put("uploadBuffer", uploadBuffer);//把刚得到的添到最后去
      listImg.get(mListPosition).add(gridSize - 1, map);
      listImg.get(mListPosition).remove(gridSize);//这样就去除了最后一个0号，并保证输入最后的是6张图片
    } else {
      HashMap<String, String> map = new HashMap<String, String>();
      map.put("imgLocalPath", localPath);
      map.put("uploadBuffer", uploadBuffer);
      listImg.get(mListPosition).add(gridSize - 1, map);
    }
    appraiseListViewAdapter.notifyDataSetChanged();
  }

  //进行了按键长按删除
  private void deleteImg2GridView() {    //要考虑到他 加了末尾一个0  这时候要再加上一个0的情况
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("imgLocalPath", "0");
    map.put("uploadBuffer", "0");
    int gridSize = listImg.get(mListPosition).size();
    // A full row, with size 6 and a real photo last, gets a placeholder back after the removal,
    // e.g. deleting slot 2 of [A,B,C,D,E,F] gives [A,B,D,E,F,P]; otherwise the placeholder is
    // already present and the photo is simply removed.
    if (gridSize == intTempGridImgSize && !listImg.get(mListPosition).get(intTempGridImgSize - 1).get("imgLocalPath").equals("0")) {
      listImg.get(mListPosition).remove(mGridPosition);
      listImg.get(mListPosition).add(map);
    } else {
      listImg.get(mListPosition).remove(mGridPosition);
    }
    appraiseListViewAdapter.notifyDataSetChanged();
  }

  //提交评价
  public void putAppraiseListTask() {
    // Nothing is submitted until the fetch has loaded the items.
    if (listOrderDetailHttpResponse02 == null) {
      return;
    }
    showDialog();
    LinkedList<AppraiseItem> mListAppraiseItemRequest = new LinkedList<AppraiseItem>();
    // Builds one request item per row by reading the four lists at the same index.
    for (int i = 0; i < listOrderDetailHttpResponse02.size(); i++) {
      AppraiseItem appraiseItemRequest = new AppraiseItem();
      appraiseItemRequest.setDetailId(listOrderDetailHttpResponse02.get(i).getDetailId() + "");
      appraiseItemRequest.setGoodsCode(listOrderDetailHttpResponse02.get(i).getGoodsCode());
      appraiseItemRequest.setGoodsId(listOrderDetailHttpResponse02.get(i).getGoodsId() + "");
      appraiseItemRequest.setAssessMemo(listContent.get(i));
      appraiseItemRequest.setAssessStars(listStars.get(i));
      ArrayList<HashMap<String, String>> list = listImg.get(i);
      LinkedList<String> listBuffer = new LinkedList<String>();
      for (int j = 0; j < list.size(); j++) {
        // Placeholders are skipped, so only real photos' Base64 strings are sent, in grid order.
        if (!list.get(j).get("imgLocalPath").toString().equals("0")) {
          listBuffer.add(list.get(j).get("uploadBuffer").toString());
        } else {
          L.e("----------------这张不是图片");
        }
      }
      appraiseItemRequest.setImgsPath(listBuffer);
      mListAppraiseItemRequest.add(appraiseItemRequest);
    }
    JSONObject jsonRequest = new JSONObject();
    try {
      jsonRequest.put("memberId", memberId);
      jsonRequest.put("orderId", mOrderId);
      // The items are serialised by Gson and re-parsed into a JSONArray so they can nest inside
      // the JSONObject body.
      jsonRequest.put("list", new JSONArray(new Gson().toJson(mListAppraiseItemRequest)));
      System.out.println(new JSONArray(new Gson().toJson(mListAppraiseItemRequest)) + "    =================");
    } catch (JSONException e) {
      L.e(e.getMessage() + "   ----json err");
      e.printStackTrace();
    }
    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Constants.ADD_EVALUATION_SHINE_SERVER_URL(), jsonRequest,
            new Response.Listener<JSONObject>() {
              @Override
              public void onResponse(JSONObject response) {
                L.e(response.toString() + "        -----");
                AllStrCommonHttpResponse mAllStrCommonHttpResponse = JsonUtils.fromJson(response.toString(), AllStrCommonHttpResponse.class);
                String code = mAllStrCommonHttpResponse.getCode();
                dismissDialog();
                // The code "0000" counts as success: this screen closes and the success screen
                // opens; any other code shows the server's message.
                if (code.equals("0000")) {
                  showToast("提交评价成功");
                  finish();
                  //成功后跳转到评价成功界面
                  Intent intent1 = new Intent(AppraiseActivity_backup.this, AppraiseSuccessActivity.class);
                  startActivity(intent1);
                } else {
                  showToast(mAllStrCommonHttpResponse.getMsg());
                }
              }
            }, new Response.ErrorListener() {

      @Override
      public void onErrorResponse(VolleyError error) {
        L.e(error.getMessage() + "   --------error");
        // Network or server errors show the shared network-error string and close the progress
        // dialog.
        showToast(getResources().getString(R.string.net_err));
        dismissDialog();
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
    Application.getInstance().getRequestQueue().add(jsonObjectRequest);
  }

  //获得评价的列表
  public void getAppraiseListTask() {
    showDialog();
    JSONObject jsonRequest = new JSONObject();
    try {
      jsonRequest.put("memberId", memberId);
      jsonRequest.put("orderId", mOrderId);
    } catch (JSONException e) {
      L.e(e.getMessage() + "   ----json err");
      e.printStackTrace();
    }
    L.e(jsonRequest.toString() + "   ===");
    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Constants.GET_EVALUATION_SHINE_SERVER_URL(), jsonRequest,
            new Response.Listener<JSONObject>() {
              @Override
              public void onResponse(JSONObject response) {
                L.e(response.toString() + "        -----");
                GetAppraiseListHttpResponse mGetAppraiseListHttpResponse = JsonUtils.fromJson(response.toString(), GetAppraiseListHttpResponse.class);
                String code = mGetAppraiseListHttpResponse.getCode();
                dismissDialog();
                // On success the item list is stored, the parallel lists are built to its size,
                // and the adapter is given those same list objects, so the receiver's later
                // changes show after notifyDataSetChanged.
                if (code.equals("0000")) {
                  listOrderDetailHttpResponse02 = mGetAppraiseListHttpResponse.getData().getList();
                  initListImg();
                  initContentAndStarsList();
                  appraiseListViewAdapter = new AppraiseListViewAdapter(AppraiseActivity_backup.this, listOrderDetailHttpResponse02, listImg, listStars, listContent);
                  listAppraise.setAdapter(appraiseListViewAdapter);
                  tvTip.setText(mGetAppraiseListHttpResponse.getData().getTip());
                } else {
                  showToast(mGetAppraiseListHttpResponse.getMsg());
                }
              }
            }, new Response.ErrorListener() {

      @Override
      public void onErrorResponse(VolleyError error) {
        L.e(error.getMessage() + "   --------error");
        showToast(getResources().getString(R.string.net_err));
        dismissDialog();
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
    Application.getInstance().getRequestQueue().add(jsonObjectRequest);
  }

  /**
   * Expects a path of the form document/<id> and returns the id, e.g. a path of /document/42 gives
   * "42"; any other shape throws IllegalArgumentException.
   */
  public static String getDocumentId(Uri documentUri) {
    final List<String> paths = documentUri.getPathSegments();
    if (paths.size() < 2) {
      throw new IllegalArgumentException("Not a document: " + documentUri);
    }
    if (!PATH_DOCUMENT.equals(paths.get(0))) {
      throw new IllegalArgumentException("Not a document: " + documentUri);
    }
    return paths.get(1);
  }

  /**
   * Both request callbacks and onPause close the progress dialog through this method.
   */
  private void dismissDialog() {
    ProgressDialogTools.stopMyProgressDlg();
  }

  private void showDialog() {
    WaitingDialog mDialog = ProgressDialogTools.createMyProgress(this);
    if (mDialog != null)
      mDialog.show();
  }

  @Override
  protected void onPause() {
    super.onPause();
    dismissDialog();

  }


}
