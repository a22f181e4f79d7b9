/*
 * Runs a four-step form: step 0 collects an owner name, a ship number and an ID card number, and
 * steps 1 to 3 each need one cropped photo. currentIndex holds the step, and doNext is the only
 * gate between steps; it validates the current step, then either advances through changeRateState
 * or, on steps 0 and 3, posts JSON with Volley and acts on the reply. Photos come from the gallery
 * or the camera, pass through the system crop screen, are re-saved as JPEG, shown in that step's
 * image view, Base64-encoded and stored in listImg by addImg. isPhotoOk is set by addImg and
 * cleared by doNext, so each photo step needs its own picture before the final upload sends all
 * three.
 */
package com.zalbenia.android.jscf.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbDialogUtil;
import com.ab.util.AbFileUtil;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import lib.ui.framework.model.annotation.ViewInject;
import lib.framework.core.codec.base64.Base64Encoder;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.constant.Constants;
import com.zalbenia.android.jscf.response.GetGoodsCountInCarHttpResponse;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.MyDialogCallBack;
import com.zalbenia.android.jscf.utils.ParseIdcardUtil;
import com.zalbenia.android.jscf.utils.CommonUtils;
import com.zalbenia.android.jscf.utils.logs.L;
import com.zalbenia.android.jscf.view.CustomToast;
import com.zalbenia.android.jscf.view.MyImageView20;
import com.zalbenia.android.jscf.view.MyImageView24;
import com.zalbenia.android.jscf.view.UpdateDaVDialog;
import com.markupartist.android.widget.ActionBar.Action;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateDaVActivity_backup extends MyBaseActionBarActivity implements OnClickListener{

	@ViewInject(name = "btn_back")
	private ImageButton btn_back;
	@ViewInject(name = "btn_take_pic")
	private ImageView btn_take_pic;
	@ViewInject(name = "btn_take_pic2")
	private ImageView btn_take_pic2;
	@ViewInject(name = "btn_take_pic3")
	private ImageView btn_take_pic3;
	@ViewInject(name = "btn_next")
	private TextView btn_next;
	@ViewInject(name = "del1")
	private TextView del1;
	@ViewInject(name = "del2")
	private TextView del2;
	@ViewInject(name = "del3")
	private TextView del3;
	@ViewInject(name = "ll_step1")
	private LinearLayout ll_step1;
	@ViewInject(name = "ll_step2")
	private LinearLayout ll_step2;
	@ViewInject(name = "ll_step3")
	private LinearLayout ll_step3;
	@ViewInject(name = "ll_step4")
	private LinearLayout ll_step4;
	@ViewInject(name = "tv_01")
	private TextView tv_01;
	@ViewInject(name = "tv_02")
	private TextView tv_02;
	@ViewInject(name = "tv_03")
	private TextView tv_03;
	@ViewInject(name = "rate_img1")
	private TextView rate_img1;
	@ViewInject(name = "rate_img2")
	private TextView rate_img2;
	@ViewInject(name = "rate_img3")
	private TextView rate_img3;
	@ViewInject(name = "rate_img4")
	private TextView rate_img4;
	@ViewInject(name = "rate_txt1")
	private TextView rate_txt1;
	@ViewInject(name = "rate_txt2")
	private TextView rate_txt2;
	@ViewInject(name = "rate_txt3")
	private TextView rate_txt3;
	@ViewInject(name = "rate_txt4")
	private TextView rate_txt4;
	@ViewInject(name = "edt_shipOwner")
	private EditText edtShipOwner;
	@ViewInject(name = "edt_shipNum")
	private EditText edtShipNum;
	@ViewInject(name = "edt_credtCard")
	private EditText edt_credtCard;
	@ViewInject(name = "img")
	private MyImageView20 img;
	@ViewInject(name = "img2")
	private MyImageView20 img2;
	@ViewInject(name = "img3")
	private MyImageView24 img3;
	/**
	 * Set in initView and used by initImgUp to inflate the photo chooser.
	 */
	private LayoutInflater mInflater;
	/**
	 * Keeps the last toast so showToast can hide it before showing a new one.
	 */
	private CustomToast customToast;
	// 当前步骤标识
	private int currentIndex = 0;
	// 当前步骤的照片是否已选好
	private boolean isPhotoOk = false;
	
	@Override
	protected void initListener() {
		// All eight views share this activity's onClick, which dispatches on the view id.
		btn_back.setOnClickListener(this);
		btn_take_pic.setOnClickListener(this);
		btn_take_pic2.setOnClickListener(this);
		btn_take_pic3.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		del1.setOnClickListener(this);
		del2.setOnClickListener(this);
		del3.setOnClickListener(this);
		checkEditChange();
	}

	@Override
	protected void initData() {
		// listImg has to exist before any photo arrives, because addImg inserts into it.
		listImg = new ArrayList<>();
		// initImgUp inflates with mInflater, which initView sets, so initView has to run before
		// this method.
		initImgUp();
	}

	@Override
	protected void initView() {
		mInflater = LayoutInflater.from(this);
		edtShipOwner.setHintTextColor(Color.parseColor("#d2d2d2"));
		edtShipNum.setHintTextColor(Color.parseColor("#d2d2d2"));
		edt_credtCard.setHintTextColor(Color.parseColor("#d2d2d2"));
		// Each field's clear button (del1 to del3) shows only while that field has focus and holds
		// text; losing focus always hides it.
		edtShipOwner.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus){
					if (edtShipOwner.getText().toString().length() > 0) {
						del1.setVisibility(View.VISIBLE);
					} else {
						del1.setVisibility(View.INVISIBLE);
					}
				} else {
					del1.setVisibility(View.INVISIBLE);
				}
			}
		});
		edtShipNum.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus){
					if (edtShipNum.getText().toString().length() > 0) {
						del2.setVisibility(View.VISIBLE);
					} else {
						del2.setVisibility(View.INVISIBLE);
					}
				}else {
					del2.setVisibility(View.INVISIBLE);
				}
			}
		});
		edt_credtCard.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus){
					if (edt_credtCard.getText().toString().length() > 0) {
						del3.setVisibility(View.VISIBLE);
					} else {
						del3.setVisibility(View.INVISIBLE);
					}
				}else {
					del3.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_take_pic:
		case R.id.btn_take_pic2:
		case R.id.btn_take_pic3:
			// All three photo buttons open the same chooser; which image view and listImg slot get
			// the result depends on currentIndex when the crop returns, not on the button pressed.
			AbDialogUtil.showFragment(mAvatarView);
			break;
		case R.id.btn_next:
			doNext();
			break;
		case R.id.del1:
			// Clearing the text fires that field's TextWatcher, which hides the clear button and
			// turns btn_next gray again.
			edtShipOwner.setText("");
			break;
		case R.id.del2:
			edtShipNum.setText("");
			break;
		case R.id.del3:
			edt_credtCard.setText("");
			break;
		}
	}
	
	/**
	 * Checks the step-0 fields in order and stops at the first failure with a toast and focus on
	 * that field: the name must be non-blank, the trimmed ship number at least 2 characters, and
	 * the ID number must pass ParseIdcardUtil.check, whose map holds a Boolean under isvalidate.
	 */
	private boolean checkInputInfo(){
		if (edtShipOwner.getText().toString().trim().equals("")) {
			showToast("请输入您的姓名");
			edtShipOwner.requestFocus();
			return false;
		}
		if (edtShipNum.getText().toString().trim().length() < 2) {
			showToast("船号不能少于2个字符");
			edtShipNum.requestFocus();
			return false;
		}
		if (!(Boolean) ParseIdcardUtil.check(edt_credtCard.getText().toString()).get("isvalidate")) {
			showToast("请输入正确的身份证号");
			edt_credtCard.requestFocus();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Adds one watcher per field. Each repeats the checkInputInfo conditions without toasts,
	 * colors btn_next yellow when all three pass and gray otherwise, then shows its own clear
	 * button when its field is non-empty. For example, a filled name, ship number "A" (length 1)
	 * and a valid ID leave the button gray.
	 */
	private void checkEditChange() {
		edtShipOwner.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!edtShipOwner.getText().toString().trim().equals("")
						&& edtShipNum.getText().toString().trim().length() >= 2
						&& (boolean)ParseIdcardUtil.check(edt_credtCard.getText().toString()).get("isvalidate")) {
					btn_next.setBackgroundResource(R.drawable.shap_back_yellow_stocken_white);
				} else {
					btn_next.setBackgroundResource(R.drawable.shap_back_gray_stocken_gray);
				}
				if (edtShipOwner.getText().toString().length() > 0) {
					del1.setVisibility(View.VISIBLE);
				} else {
					del1.setVisibility(View.INVISIBLE);
				}
			}
		});
		edtShipNum.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!edtShipOwner.getText().toString().trim().equals("")
						&& edtShipNum.getText().toString().trim().length() >= 2
						&& (boolean)ParseIdcardUtil.check(edt_credtCard.getText().toString()).get("isvalidate")) {
					btn_next.setBackgroundResource(R.drawable.shap_back_yellow_stocken_white);
				} else {
					btn_next.setBackgroundResource(R.drawable.shap_back_gray_stocken_gray);
				}
				if (edtShipNum.getText().toString().length() > 0) {
					del2.setVisibility(View.VISIBLE);
				} else {
					del2.setVisibility(View.INVISIBLE);
				}
			}
		});
		edt_credtCard.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!edtShipOwner.getText().toString().trim().equals("")
						&& edtShipNum.getText().toString().trim().length() >= 2
						&& (boolean)ParseIdcardUtil.check(edt_credtCard.getText().toString()).get("isvalidate")) {
					btn_next.setBackgroundResource(R.drawable.shap_back_yellow_stocken_white);
				} else {
					btn_next.setBackgroundResource(R.drawable.shap_back_gray_stocken_gray);
				}
				if (edt_credtCard.getText().toString().length() > 0) {
					del3.setVisibility(View.VISIBLE);
				} else {
					del3.setVisibility(View.INVISIBLE);
				}

			}
		});
	}
	
	/**
	 * Sends the member id and ship name for a server check. Only the "0000" code advances to step
	 * 1; any other code shows the server message in the dialog, which ends the activity on either
	 * button. Network errors show a toast, and the user stays on step 0.
	 */
	private void checkInfoTask() {
		int member_id = ((Application) getApplication()).getMemberId();
		JSONObject obj = new JSONObject();
		try {
			obj.put("memberid", member_id);
			obj.put("shipname", edtShipNum.getText().toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		L.e(obj.toString() + "   ----");
		JsonObjectRequest jsObj = new JsonObjectRequest(Method.POST,
				Constants.check_shipname(), obj,
				new Response.Listener<JSONObject>() {
					public void onResponse(JSONObject response) {
						GetGoodsCountInCarHttpResponse httpResponse = JsonUtils
								.fromJson(response.toString(),
										GetGoodsCountInCarHttpResponse.class);
						if (httpResponse.getCode().equals("0000")) {
							// The guard stops a late or repeated reply from moving past step 1,
							// since changeRateState advances from whatever step is current.
							if (currentIndex == 0) {
								changeRateState();
							}
						} else {
							showUpdateDaVDialog(httpResponse.getMsg());
						}
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						L.e(error.getMessage() + "   --------error");
						showToast("网络异常，请稍后重试");
					}
				}) {
			// Both requests in this class send and accept JSON with these same headers.
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type", "application/json; charset=UTF-8");
				return headers;
			}
		};
		Application.getInstance().getRequestQueue().add(jsObj);
	}
	
	/**
	 * Moves currentIndex forward by one (0 to 1, 1 to 2, 2 to 3) and redraws the step bar: only
	 * the new step's panel is visible, passed steps get icon_0148 and an empty number, the new
	 * step gets icon_0146, later steps get icon_0147 and gray #808080 text. At step 3 nothing
	 * happens; completion goes through uploadInfoTask.
	 */
	private void changeRateState() {
		switch (currentIndex) {
		case 0:
			currentIndex = 1;
			ll_step1.setVisibility(View.GONE);
			ll_step2.setVisibility(View.VISIBLE);
			ll_step3.setVisibility(View.GONE);
			ll_step4.setVisibility(View.GONE);

			rate_img1.setBackgroundResource(R.drawable.icon_0148);
			rate_img2.setBackgroundResource(R.drawable.icon_0146);
			rate_img3.setBackgroundResource(R.drawable.icon_0147);
			rate_img4.setBackgroundResource(R.drawable.icon_0147);
			rate_txt1.setTextColor(Color.parseColor("#323232"));
			rate_txt2.setTextColor(Color.parseColor("#323232"));
			rate_txt3.setTextColor(Color.parseColor("#808080"));
			rate_txt4.setTextColor(Color.parseColor("#808080"));
			rate_img1.setText("");
			rate_img2.setText("2");
			rate_img3.setText("3");
			rate_img4.setText("4");

			// btn_next starts gray on every new step and turns yellow only when addImg stores that
			// step's photo.
			btn_next.setBackgroundResource(R.drawable.shap_back_gray_stocken_gray);
			break;
		case 1:
			currentIndex = 2;
			ll_step1.setVisibility(View.GONE);
			ll_step2.setVisibility(View.GONE);
			ll_step3.setVisibility(View.VISIBLE);
			ll_step4.setVisibility(View.GONE);

			rate_img1.setBackgroundResource(R.drawable.icon_0148);
			rate_img2.setBackgroundResource(R.drawable.icon_0148);
			rate_img3.setBackgroundResource(R.drawable.icon_0146);
			rate_img4.setBackgroundResource(R.drawable.icon_0147);
			rate_txt1.setTextColor(Color.parseColor("#323232"));
			rate_txt2.setTextColor(Color.parseColor("#323232"));
			rate_txt3.setTextColor(Color.parseColor("#323232"));
			rate_txt4.setTextColor(Color.parseColor("#808080"));
			rate_img1.setText("");
			rate_img2.setText("");
			rate_img3.setText("3");
			rate_img4.setText("4");

			btn_next.setBackgroundResource(R.drawable.shap_back_gray_stocken_gray);
			break;
		case 2:
			currentIndex = 3;
			ll_step1.setVisibility(View.GONE);
			ll_step2.setVisibility(View.GONE);
			ll_step3.setVisibility(View.GONE);
			ll_step4.setVisibility(View.VISIBLE);

			rate_img1.setBackgroundResource(R.drawable.icon_0148);
			rate_img2.setBackgroundResource(R.drawable.icon_0148);
			rate_img3.setBackgroundResource(R.drawable.icon_0148);
			rate_img4.setBackgroundResource(R.drawable.icon_0146);
			rate_txt1.setTextColor(Color.parseColor("#323232"));
			rate_txt2.setTextColor(Color.parseColor("#323232"));
			rate_txt3.setTextColor(Color.parseColor("#323232"));
			rate_txt4.setTextColor(Color.parseColor("#323232"));
			rate_img1.setText("");
			rate_img2.setText("");
			rate_img3.setText("");
			rate_img4.setText("4");

			btn_next.setBackgroundResource(R.drawable.shap_back_gray_stocken_gray);
			// The last step relabels the button, and it keeps that label through the upload.
			btn_next.setText("完成");
			break;

		default:
			break;
		}
	}
	
	/**
	 * Runs on btn_next. Step 0 advances only when the reply to checkInfoTask arrives. Steps 1 and
	 * 2 need isPhotoOk, which is cleared before advancing so the next step waits for its own
	 * photo. Step 3 clears it and uploads; a network error in uploadInfoTask sets it back so the
	 * user can press again without picking a new photo.
	 */
	private void doNext() {
		switch (currentIndex) {
		case 0:
			if (checkInputInfo()) {
				checkInfoTask();
			}
			break;
		case 1:
			if (isPhotoOk) {
				isPhotoOk = false;
				changeRateState();
			} else {
				showToast("请选择照片");
			}
			break;
		case 2:
			if (isPhotoOk) {
				isPhotoOk = false;
				changeRateState();
			} else {
				showToast("请选择照片");
			}
			break;
		case 3:
			if (isPhotoOk) {
				isPhotoOk = false;
				uploadInfoTask();
			} else {
				showToast("请选择照片");
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Reads listImg slots 0, 1 and 2 as the ID front, ID back and ship certificate images,
	 * matching steps 1, 2 and 3 through addImg's index of currentIndex minus one. Success shows
	 * the dialog with the literal "2" as its text, an error code shows the server message, and
	 * either dialog closes the activity.
	 */
	private void uploadInfoTask() {
		int member_id = ((Application) getApplication()).getMemberId();
		JSONObject obj = new JSONObject();
		try {
			obj.put("memberid", member_id);
			obj.put("shipname", edtShipNum.getText().toString());
			obj.put("username", edtShipOwner.getText().toString());
			obj.put("id_card", edt_credtCard.getText().toString());
			obj.put("idcard_front_img", listImg.get(0).get("uploadBuffer"));
			obj.put("idcard_back_img", listImg.get(1).get("uploadBuffer"));
			obj.put("ship_cert_img", listImg.get(2).get("uploadBuffer"));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		L.e("apply_v_info request   ----");
		JsonObjectRequest jsObj = new JsonObjectRequest(Method.POST,
				Constants.apply_v_info(), obj,
				new Response.Listener<JSONObject>() {
					public void onResponse(JSONObject response) {
						GetGoodsCountInCarHttpResponse httpResponse = JsonUtils
								.fromJson(response.toString(),
										GetGoodsCountInCarHttpResponse.class);
						if (httpResponse.getCode().equals("0000")) {
							showUpdateDaVDialog("2");
						} else {
							showUpdateDaVDialog(httpResponse.getMsg());
						}
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						L.e(error.getMessage() + "   --------error");
						// Restoring the flag lets doNext at step 3 retry the upload with the
						// photos already in listImg.
						isPhotoOk = true;
						showToast("提交失败，请检查网络后重试");
					}
				}) {
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type", "application/json; charset=UTF-8");
				return headers;
			}
		};
		Application.getInstance().getRequestQueue().add(jsObj);
	}
	
	/**
	 * Packs the message and the two button labels into a JSON string for UpdateDaVDialog. Every
	 * way out ends the activity: OK, cancel, and the first back-key press (repeat count 0) each
	 * dismiss the dialog and call finish.
	 */
	private void showUpdateDaVDialog(String info) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("info", info);
			obj.put("ok", "确定");
			obj.put("cancle", "取消");
			final UpdateDaVDialog td = new UpdateDaVDialog(this,R.style.exitDialog, obj.toString());
			td.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						if (event.getRepeatCount() == 0) {
							td.dismiss();
							finish();
						}
					}
					// Returning false leaves the key event to the dialog's own handling as well.
					return false;
				}
			});
			td.show();
			td.setOnClick(new MyDialogCallBack() {
				@Override
				public void onOKClick() {
					td.dismiss();
					finish();
				}

				@Override
				public void onCancleClick() {
					td.dismiss();
					finish();
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Hiding the previous toast first makes quick messages replace one another instead of queuing;
	 * 1000 is passed as the duration.
	 */
	private void showToast(String msg) {
		if (customToast != null) {
			customToast.hide();
		}
		customToast = CustomToast.makeText(this, msg, 1000);
		customToast.show();
	}
	
	/**
	 * Slots 0 to 2 hold one map per photo step, with keys imgLocalPath and uploadBuffer.
	 */
	private ArrayList<HashMap<String, String>> listImg;
	
	private View mAvatarView = null;
	
	/**
	 * Stays null when no image directory is available; every photo file is created inside it.
	 */
	private File PHOTO_DIR = null;
	
	// 照相保存的图片名
	private String mFileName;
	private static final int PHOTO_PICKED_WITH_DATA = 3021;// 相册
	private static final int CAMERA_CROP_DATA = 3022;// 裁切
	private static final int CAMERA_WITH_DATA = 3023;// 拍照
	// 照相获得的图片
	private File mCurrentPhotoFile;
	
	/**
	 * Builds the photo chooser shown from onClick. PHOTO_DIR is set only when AbFileUtil reports a
	 * non-empty image directory; otherwise a toast appears. The album and camera buttons remove
	 * the dialog before launching their intents, while cancel and the tv view only remove it.
	 */
	private void initImgUp() {
		mAvatarView = mInflater.inflate(R.layout.choose_avatar, null);
		String imageDownFullDir = AbFileUtil.getImageDownFullDir();

		if (AbStrUtil.isEmpty(imageDownFullDir)) {
			AbToastUtil.showToast(UpdateDaVActivity_backup.this, "存储卡不存在");
		} else {
			PHOTO_DIR = new File(imageDownFullDir);
		}

		TextView tv = (TextView) mAvatarView.findViewById(R.id.tv);
		Button choose = (Button) mAvatarView.findViewById(R.id.choose_album);
		Button camera = (Button) mAvatarView.findViewById(R.id.choose_cam);
		Button cancel = (Button) mAvatarView.findViewById(R.id.choose_cancel);
		// 相册选图
		choose.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				AbDialogUtil.removeDialog(v.getContext());
				doPickPhotoFromGallery();
			}
		});
		// 手机拍照
		camera.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				AbDialogUtil.removeDialog(v.getContext());
				doPickPhotoAction();
			}
		});
		// 取消按钮
		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				AbDialogUtil.removeDialog(v.getContext());
			}
		});
		// 取消选择
		tv.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				AbDialogUtil.removeDialog(v.getContext());
			}
		});
	}
	
	/**
	 * The camera is started only when external storage is mounted, since the photo is written into
	 * PHOTO_DIR.
	 */
	private void doPickPhotoAction() {
		String status = android.os.Environment.getExternalStorageState();
		// 判断是否有SD卡
		if (status.equals(android.os.Environment.MEDIA_MOUNTED)) {
			doTakePhoto();
		} else {
			AbToastUtil.showToast(UpdateDaVActivity_backup.this, "没有可用的存储卡");
		}
	}
	
	/**
	 * Names the file with the current time in milliseconds plus .jpg and keeps it in
	 * mCurrentPhotoFile, so the CAMERA_WITH_DATA result can crop that same file.
	 */
	protected void doTakePhoto() {
		try {
			// Launch camera to take photo
			mFileName = System.currentTimeMillis() + ".jpg";
			mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);
			Uri imageUri;
			// From API 24, passing a file URI to another app throws FileUriExposedException, so a
			// FileProvider content URI is used there; the grant flags let the camera write into
			// it.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
				imageUri = FileProvider.getUriForFile(UpdateDaVActivity_backup.this,
						"com.zalbenia.android.jscf.myfileprovider",
						mCurrentPhotoFile);
			} else {
				imageUri = Uri.fromFile(mCurrentPhotoFile);
			}
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (Exception e) {
			// Any failure above, including a missing camera app, ends in this toast.
			AbToastUtil.showToast(UpdateDaVActivity_backup.this, "未找到系统相机程序");
		}
	}
	
	private void doPickPhotoFromGallery() {
		try {
			// Launch picker to choose photo
			final Intent intent = new Intent();
			// The picked item's URI comes back as intent.getData() under PHOTO_PICKED_WITH_DATA.
			intent.setAction(Intent.ACTION_PICK);
			intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
		} catch (ActivityNotFoundException e) {
			AbToastUtil.showToast(UpdateDaVActivity_backup.this, "没有找到照片");
		}
	}
	
	/**
	 * Drives the photo pipeline; cancelled results return at once and change nothing. Gallery and
	 * camera results both go to the crop screen under CAMERA_CROP_DATA, and only the crop result
	 * stores a photo. aspectX/aspectY and outputX/outputY keep their defaults of 1 and 500 unless
	 * currentIndex is 1, 2 or 3.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent intent) {
		if (resultCode != RESULT_OK) {
			return;
		}
		int aspectX = 1;
		int aspectY = 1;
		int outputX = 500;
		int outputY = 500;
		String currentFilePath = null;

		switch (requestCode) {
		case PHOTO_PICKED_WITH_DATA:
			// 相册选图返回后，先复制到新文件再调用图片剪辑程序去修剪图片
			currentFilePath = CommonUtils.getFilePathFromUri(
					UpdateDaVActivity_backup.this, intent.getData());
			L.e(currentFilePath + "   ==currentFilePath");
			// The picked image is decoded and written to a new file in PHOTO_DIR, and that copy,
			// not the gallery original, is handed to the crop screen.
			if (!AbStrUtil.isEmpty(currentFilePath)) {
				mFileName = System.currentTimeMillis() + ".jpg";
				mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);
				final String filePath = mCurrentPhotoFile.getPath();

				Bitmap bitmap = AbFileUtil.getBitmapFromSD(new File(
						currentFilePath), 2, 1, 1);
				if (bitmap == null) {
					AbToastUtil.showToast(UpdateDaVActivity_backup.this, "未在存储卡中找到这个文件");
					break;
				}
				saveBitmap(filePath, bitmap);
				// Steps 1 and 2 crop to the ID card ratio 8:5, step 3 to 6:8.
				if (currentIndex==1) {
					aspectX = idCardWidthScale;
					aspectY = idCardHeighScale;
				}else if (currentIndex==2) {
					aspectX = idCardWidthScale;
					aspectY = idCardHeighScale;
				}else if (currentIndex==3) {
					aspectX = otherCardWidthScale;
					aspectY = otherCardHeighScale;
				}
				
				Intent intent2 = new Intent("com.android.camera.action.CROP");
				Uri imageUri;
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
					imageUri = FileProvider.getUriForFile(
							UpdateDaVActivity_backup.this,
							"com.zalbenia.android.jscf.myfileprovider", new File(
									filePath));
				} else {
					imageUri = Uri.fromFile(new File(filePath));
				}
				intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent2.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				intent2.setDataAndType(imageUri, "image/*");
				// 设置裁剪
				intent2.putExtra("crop", "true");
				// aspectX aspectY 是宽高的比例
				intent2.putExtra("aspectX", aspectX);
				intent2.putExtra("aspectY", aspectY);
				// Output points at the input file, so the cropped image overwrites
				// mCurrentPhotoFile, which the CAMERA_CROP_DATA branch then reads.
				intent2.putExtra("output", imageUri);
				intent2.putExtra("outputFormat",
						Bitmap.CompressFormat.JPEG.toString());
				startActivityForResult(intent2, CAMERA_CROP_DATA);
			} else {
				AbToastUtil.showToast(UpdateDaVActivity_backup.this, "未在存储卡中找到这个文件");
			}
			break;
		case CAMERA_CROP_DATA: {
			// mCurrentPhotoFile comes from doTakePhoto or the gallery branch; after the activity
			// is recreated it comes from onRestoreInstanceState.
			String filePath = mCurrentPhotoFile.getPath();
			Log.d(TAG, "裁剪后得到的图片的路径是 = " + filePath);
			// Target size is the ratio times 100: 800 by 500 for steps 1 and 2, 600 by 800 for
			// step 3.
			if (currentIndex==1) {
				outputX = idCardWidthScale * 100;
				outputY = idCardHeighScale * 100;
			}else if (currentIndex==2) {
				outputX = idCardWidthScale * 100;
				outputY = idCardHeighScale * 100;
			}else if (currentIndex==3) {
				outputX = otherCardWidthScale * 100;
				outputY = otherCardHeighScale * 100;
			}
			Bitmap bitmap = AbFileUtil.getBitmapFromSD(new File(
					mCurrentPhotoFile.getPath()), 1, outputX, outputY);

			if (bitmap != null) {
				// The decoded bitmap is written back over the cropped file at quality 50, and
				// img2Stream encodes that file, not the bitmap in memory.
				saveBitmap(filePath, bitmap);
				if (currentIndex==1) {
					img.setImageBitmap(bitmap);
				}else if (currentIndex==2) {
					img2.setImageBitmap(bitmap);
				}else if (currentIndex==3) {
					img3.setImageBitmap(bitmap);
				}
				
				L.e("path              " + filePath);
				img2Stream(filePath);
			}

			break;
		}
		case CAMERA_WITH_DATA: {
			// 拍照返回后直接裁剪拍得的图片
			if (currentIndex==1) {
				aspectX = idCardWidthScale;
				aspectY = idCardHeighScale;
			}else if (currentIndex==2) {
				aspectX = idCardWidthScale;
				aspectY = idCardHeighScale;
			}else if (currentIndex==3) {
				aspectX = otherCardWidthScale;
				aspectY = otherCardHeighScale;
			}

			Intent intent2 = new Intent("com.android.camera.action.CROP");
			Uri imageUri;
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
				imageUri = FileProvider.getUriForFile(
						UpdateDaVActivity_backup.this,
						"com.zalbenia.android.jscf.myfileprovider", new File(
								mCurrentPhotoFile.getPath()));
			} else {
				imageUri = Uri.fromFile(new File(mCurrentPhotoFile.getPath()));
			}
			intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent2.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			intent2.setDataAndType(imageUri, "image/*");
			// 设置裁剪
			intent2.putExtra("crop", "true");
			// aspectX aspectY 是宽高的比例
			intent2.putExtra("aspectX", aspectX);
			intent2.putExtra("aspectY", aspectY);
			intent2.putExtra("output", imageUri);
			intent2.putExtra("outputFormat",
					Bitmap.CompressFormat.JPEG.toString());
			startActivityForResult(intent2, CAMERA_CROP_DATA);
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * Returns the MediaStore DATA column of the first row the query yields, or null when the URI
	 * has no authority.
	 */
	public String getPath(Uri uri) {
		if (AbStrUtil.isEmpty(uri.getAuthority())) {
			return null;
		}
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}
	
	private String localPath;
	private String uploadBuffer;

	/** 图片文件转二进制 */
	public void img2Stream(String filePath) {
		// localPath and uploadBuffer hand the result to addImg through fields, so both are set
		// before addImg is called.
		localPath = filePath;
		try {
			// 根据路径读取文件输入流
			FileInputStream inSteam = new FileInputStream(filePath);
			// 创建byte数组输出流，用来模拟缓冲区
			ByteArrayOutputStream stream = new ByteArrayOutputStream();// 字节数组输出流

			byte[] temp = new byte[1024];
			int size = 0;
			// Copies the file in 1024-byte chunks until read returns -1.
			while ((size = inSteam.read(temp)) >= 0) {
				stream.write(temp, 0, size);
			}
			// 输出到缓冲区的字节数组
			byte[] buffer = stream.toByteArray();

			// This Base64 text is what uploadInfoTask later sends for this step's image.
			uploadBuffer = new String(Base64Encoder.encode(buffer));
			addImg();
			stream.close();
			inSteam.close();

		} catch (Exception ioex) {
			// On any error addImg is skipped, so isPhotoOk stays false and the step cannot advance
			// until another photo succeeds.
			L.e(ioex.getMessage() + "    erroraaaa");
			ioex.printStackTrace();
		}

	}
	
	/**
	 * Crop ratios, 8 by 5 for steps 1 and 2 and 6 by 8 for step 3; the crop output size is each
	 * value times 100.
	 */
	private int idCardWidthScale = 8;
	private int idCardHeighScale = 5;
	private int otherCardWidthScale = 6;
	private int otherCardHeighScale = 8;
	
	/**
	 * Stores the current step's photo at listImg index currentIndex minus one (step 1 to 0, step 2
	 * to 1, step 3 to 2), marks the step ready, turns btn_next yellow and hides that step's tv_
	 * label.
	 */
	private void addImg() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("imgLocalPath", localPath);
		map.put("uploadBuffer", uploadBuffer);
		// ArrayList.add with an index inserts and shifts later entries, and the index may not
		// exceed the list size, so slot n-1 can only be filled once the slots before it hold
		// entries.
		listImg.add(currentIndex - 1, map);
		isPhotoOk = true;
		btn_next.setBackgroundResource(R.drawable.shap_back_yellow_stocken_white);
		if (currentIndex==1) {
			tv_01.setVisibility(View.GONE);
		}else if (currentIndex==2) {
			tv_02.setVisibility(View.GONE);
		}else if (currentIndex==3) {
			tv_03.setVisibility(View.GONE);
		}
		
	}
	
	private static final String PATH_DOCUMENT = "document";
	/**
	 * Returns the second path segment when the first is "document", e.g. /document/image:42 gives
	 * "image:42"; fewer than two segments or any other first segment throws
	 * IllegalArgumentException.
	 */
	public static String getDocumentId(Uri documentUri) {
		final List<String> paths = documentUri.getPathSegments();
		if (paths.size() < 2) {
			throw new IllegalArgumentException("Not a document: "
					+ documentUri);
		}
		if (!PATH_DOCUMENT.equals(paths.get(0))) {
			throw new IllegalArgumentException("Not a document: "
					+ documentUri);
		}
		return paths.get(1);
	}
	
	private String TAG = "UpdateDaVActivity";
	/**
	 * Deletes any file at pathName, then writes the bitmap as JPEG at quality 50; I/O errors are
	 * only printed, so callers get no signal of failure.
	 */
	public void saveBitmap(String pathName, Bitmap bitmap) {
		Log.e(TAG, "保存图片");
		File f = new File(pathName);
		if (f.exists()) {
			f.delete();
		}
		try {
			FileOutputStream out = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
			out.flush();
			out.close();
			Log.i(TAG, "已经保存");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.update_da_v_activity;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the photo path across recreation, since the camera and crop results refer to
		// mCurrentPhotoFile after the activity may have been rebuilt.
		if (mCurrentPhotoFile != null) {
			outState.putString("currentPhotoFile", mCurrentPhotoFile.getPath());
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Absent when no photo had been started, in which case mCurrentPhotoFile is left
		// unchanged.
		String path = savedInstanceState.getString("currentPhotoFile");
		if (path != null) {
			mCurrentPhotoFile = new File(path);
		}
	}

	
	/**
	 * Both action bar actions return null, so this screen supplies none.
	 */
	public Action getLeftAction() {
		return null;
	}

	
	public Action getRightAction() {
		return null;
	}

}
