/*
 * Full-screen image viewer that pages through image URLs and can save the visible image to
 * storage. onCreate parses the "picsAndIndex" extra into a URL list and a start position, then
 * builds a pager whose adapter creates a PhotoPageFragment for each position. The adapter records
 * the URL of the page that is showing in currentUrl, and the save button acts on that URL. Saving
 * checks WRITE_EXTERNAL_STORAGE, asking for it if needed, then skips files that already exist.
 * Otherwise it downloads the bitmap with Volley and writes it as a JPEG under the storage path's
 * "cjh" folder. When the activity is restored from saved state, it finishes HomeActivity.instance
 * and starts StartActivity afresh.
 */
package com.zalbenia.android.jscf.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.dialog.PermissionDialog;
import com.zalbenia.android.jscf.fragment.PhotoPageFragment;
import com.zalbenia.android.jscf.response.PaseBigPic;
import com.zalbenia.android.jscf.response.PaseBigPic01;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.ToastUtil;
import com.zalbenia.android.jscf.widget.HackyViewPager;
import com.lkl.http.util.ToastUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 详情大图的显示
 *
 */
public class ShowBigPictrue extends FragmentActivity implements
		PhotoPageFragment.OnImageClickListener {

	private HackyViewPager viewPager;
	private String pictureJson;        // 详情图片json串
	/**
	 * Used directly as the pager position, so 0 is the first image in the list.
	 */
	private int currentIndex = 0;      // 当前需要显示图片的位置
	private ArrayList<String> imageUrls;          // 图片路径的集合
	private Button closeButton;
	private Button saveButton;        // 保存到本地
	/**
	 * Stays null until the pager sets a primary page; saveImageIfAbsent ignores a null URL.
	 */
	private String currentUrl;        // 当前大图对应的路径
	private ToastUtil toast;
	private PermissionDialog permissionDialog;

	/**
	 * 加载viewpager
	 */
	private void initViewPager() {
		viewPager = (HackyViewPager) findViewById(R.id.viewPager);
		PicturePagerAdapter adapter = new PicturePagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		// Must come after setAdapter, because the position is only valid once the adapter supplies
		// a count.
		viewPager.setCurrentItem(currentIndex); // 将当前点击的图片设置为首页显示的图片
	}

	private class PicturePagerAdapter extends FragmentStatePagerAdapter {

		public PicturePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Each fragment gets the whole list, a one-based page number and the total. For
			// example, position 0 of three images passes 1 and 3.
			return new PhotoPageFragment(imageUrls, position + 1, imageUrls.size());
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// FragmentStatePagerAdapter drops fragments that move off-screen and keeps their saved
			// state, so pages are rebuilt by getItem when revisited.
			super.destroyItem(container, position, object);
			LogUtils2.DebugLog.logVerbose(position + "     position");
		}

		@Override
		public int getCount(){
			return imageUrls.size();
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			super.setPrimaryItem(container, position, object);
			// Called for the page currently on screen, which keeps currentUrl matched to the
			// visible image.
			currentUrl = imageUrls.get(position);
		}
	}

	private void showToast(String info){
		if (toast!=null){
			toast.reset();
		}
		toast = ToastUtil.show(ShowBigPictrue.this,info,1000);
		ToastUtil.cancel();
	}

	/**
	 * On versions above Q, the app's own Pictures directory is used, and the result is null if
	 * that directory is unavailable. On Q and below, the external storage root is used only while
	 * it is mounted, and null is returned otherwise.
	 */
	public String getStoragePath() {
		// 判断外部存储是否可用
		boolean bFlag = false;
		File sdDir = null;
		// 保存图片至当前应用程序沙盒下
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q){
			sdDir = getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);   // 应用程序的专属文件夹存储下的图片
			bFlag = sdDir != null;
		}else{
			bFlag = android.os.Environment.getExternalStorageState()
					.equals(android.os.Environment.MEDIA_MOUNTED);
			if (bFlag) {
				sdDir = android.os.Environment.getExternalStorageDirectory();// 保存至SD卡根目录
			}
		}

		return bFlag ? sdDir.toString() : null;
	}

	/**
	 * 禁止权限后，点击按钮的对话框
	 */
	public void showPermissionDialog(){
		permissionDialog = new PermissionDialog(this, "未允许长江汇读写手机存储", "请设置长江汇获取读写存储权限");
		permissionDialog.setPermissionListener(new PermissionDialog.PermissionListener() {
			@Override
			public void onConfirm() {
				// Confirm only closes the dialog; cancel also shows a toast about the missing
				// storage permission.
				permissionDialog.dismiss();
			}

			@Override
			public void onCancel() {
				permissionDialog.dismiss();
				ToastUtils.show(ShowBigPictrue.this,"未获取到访问外部存储权限，请授权后再使用");
			}
		});
		permissionDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_show_bigpictrue);
		Intent intent = getIntent();
		// The extra must be present, since toString is called on it right away.
		pictureJson = intent.getStringExtra("picsAndIndex");
		PaseBigPic paseBigPic01 = JsonUtils.fromJson(pictureJson.toString(),
				PaseBigPic.class);
		currentIndex = paseBigPic01.getIndex();
		LinkedList<PaseBigPic01> list = paseBigPic01.getList();
		imageUrls = new ArrayList<String>();
		// URLs are copied in list order, so pager position i shows the i-th entry of the JSON
		// list.
		for (int i = 0; i < list.size(); i++) {
			String imgUrl = list.get(i).getImgUrl();
			imageUrls.add(imgUrl);
		}
		// Must run after imageUrls is filled, because getCount and getItem read it.
		initViewPager();
		LogUtils2.DebugLog.logVerbose("---------ssssssssss--");
		closeButton = (Button) findViewById(R.id.closeButton);
		saveButton = (Button) findViewById(R.id.saveButton);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LogUtils2.DebugLog.logVerbose(currentUrl);
				// Without the write permission, a request is made with request code 10086. The
				// save then continues in onRequestPermissionsResult rather than here.
				if (ContextCompat.checkSelfPermission(ShowBigPictrue.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(ShowBigPictrue.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10086);
				}else{
					saveImageIfAbsent(currentUrl);
				}
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only one permission is requested, so the first result decides whether to save or to show
		// the permission dialog.
		if(grantResults[0]==PackageManager.PERMISSION_GRANTED){
			saveImageIfAbsent(currentUrl);
		}else{
			showPermissionDialog();
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Runs when the activity is recreated with saved state. It finishes the home activity if
		// one is recorded, sets ApiConfig.pageSize to 1, and starts StartActivity on a cleared
		// task.
		if (HomeActivity.instance != null) {
			LogUtils2.DebugLog
					.logVerbose("=====================================");
			HomeActivity.instance.finish();

		} else {
			LogUtils2.DebugLog
					.logVerbose("=======sssss==============================");

		}
		Intent intent = new Intent(ShowBigPictrue.this, StartActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		ApiConfig.pageSize = 1;
		startActivity(intent);
	}

	/*
	保存图片到文件夹
	判断图片是否已经存在
	 */
	public void saveImageIfAbsent(String url){
		// The file name is the URL's last path segment plus ".jpg". For example, "/img/p1.png"
		// becomes "p1.png.jpg". Two URLs ending in the same segment therefore map to the same
		// file, and the second is reported as already stored.
		if (url != null) {
			// 文件名
			String fileName = url.substring(url.lastIndexOf("/") + 1);
			File file = new File(getStoragePath() + "/cjh/" + fileName+ ".jpg");
			if (!file.exists()) {
				downloadImage(url);
			} else {
				showToast("已经存储");
			}
		}
	}

	// 创建的ImageRequest，并下载图片
	public void downloadImage(final String url) {
		// Volley decodes the image at its full size before saving; errors are dropped without a
		// message.
		ImageRequest imageRequest = new ImageRequest(url,
				new Response.Listener<Bitmap>() {
					@Override
					public void onResponse(Bitmap response) {
						// Volley delivers the decoded bitmap on the main thread, and it is written
						// to disk from there.
						saveBitmap(url, response);
					}
				}, 0, 0, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		// 向请求队列中添加请求
		Application.getInstance().getRequestQueue().add(imageRequest);
	}

	// 保存bitmap到SD卡上
	public void saveBitmap(String url, Bitmap bitmap) {
		// 文件名
		String fileName = url.substring(url.lastIndexOf("/") + 1);

		// A null storage path means nothing is written and no message is shown.
		String path = getStoragePath();
		if (path != null) {
			// 设置路径
			File file = new File(path + "/cjh");
			if (!file.exists()) {
				// mkdir creates only the last directory, so the storage path itself must already
				// exist.
				file.mkdir();
			}
			File myfile = new File(path + "/cjh/" + fileName+ ".jpg");
			try {
				// If this throws, a toast is shown and the method still goes on to open a stream.
				// FileOutputStream creates the file if it is missing.
				myfile.createNewFile();
			} catch (IOException e) {
				LogUtils2.DebugLog
						.logVerbose("在保存图片时出错：" + e.toString());
				showToast("在保存图片时出错");
			}
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(myfile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				showToast("在保存图片时出错");
				// Without a stream there is nothing to write to, so the method stops here.
				return;
			}
			// Quality 100 keeps the least JPEG loss when writing the bitmap.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			try {
				// Flush and close are caught separately, so close is still attempted when flush
				// fails.
				fos.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			showToast("当前图片已保存到文件夹：" + path + "/cjh");
		}
	}

	@Override
	public void onItemClick(int pos) {
		// Tapping an image closes the viewer.
		finish();
	}
	
}
