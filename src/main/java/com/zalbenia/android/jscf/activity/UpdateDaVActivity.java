/*
 * Runs a four-screen verification flow. The first screen is a form for owner name, ship number and
 * ID-card number; the next three are photo screens whose images are Base64-encoded and posted
 * together. currentStep (0 to 3) picks the visible layout, the photo slot, the crop ratio and what
 * Next does. Form data passes validateInput and a server check before step 1. Each photo goes from
 * the gallery or the camera to the system crop activity, then to encodeImage, which stores it in
 * uploadedImages and sets hasPhoto. Next consumes hasPhoto to advance, at step 3 it sends
 * everything, and any server reply opens a dialog whose buttons close the activity.
 */
package com.zalbenia.android.jscf.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.dialog.BottomMenuFragment;
import com.zalbenia.android.jscf.response.GetGoodsCountInCarHttpResponse;
import com.zalbenia.android.jscf.utils.CommonUtils;
import com.zalbenia.android.jscf.utils.ConfirmListener;
import com.zalbenia.android.jscf.utils.IdCardUtils;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.view.MyImageView20;
import com.zalbenia.android.jscf.view.MyImageView24;
import com.zalbenia.android.jscf.view.ToastUtil;
import com.zalbenia.android.jscf.view.UpgradeDialog;
import com.lkl.http.util.ToastUtils;

import com.ab.util.AbStrUtil;
import com.ab.util.AbFileUtil;
import com.ab.util.AbToastUtil;
import lib.framework.core.codec.base64.Base64Encoder;
import lib.ui.framework.model.annotation.ViewInject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own buttons and as BottomMenuFragment.MenuListener, whose
 * three callbacks come from the picture-source menu opened by the take-picture buttons.
 */
public class UpdateDaVActivity extends MyBaseActionBarActivity implements View.OnClickListener, BottomMenuFragment.MenuListener {


    private String TAG = "UpdateDaVActivity";
    /**
     * Directory for photo copies and crop output; stays null when initSaveDir finds no storage
     * path.
     */
    private File saveDir = null;

    // 相机里照片的名字
    private String photoFileName;
    //相机照片缓存的路径
    private File photoFile;


    @ViewInject(name = "btn_back")
    private ImageButton backButton;

    @ViewInject(name = "btn_take_pic")
    private ImageView takePicButton1;

    @ViewInject(name = "btn_take_pic2")
    private ImageView takePicButton2;

    @ViewInject(name = "btn_take_pic3")
    private ImageView takePicButton3;

    @ViewInject(name = "img")
    private MyImageView20 img1View;

    @ViewInject(name = "img2")
    private MyImageView20 img2View;

    @ViewInject(name = "img3")
    private MyImageView24 img3View;

    @ViewInject(name = "btn_next")
    private TextView nextButton;


    @ViewInject(name = "edt_shipOwner")
    private EditText shipOwnerInput; //船主姓名输入框

    @ViewInject(name = "edt_shipNum")
    private EditText shipNumInput; //船号输入框

    @ViewInject(name = "edt_credtCard")
    private EditText idCardInput; //身份证号输入框

    @ViewInject(name = "ll_step1")
    private LinearLayout step1Layout;
    @ViewInject(name = "ll_step2")
    private LinearLayout step2Layout;
    @ViewInject(name = "ll_step3")
    private LinearLayout step3Layout;
    @ViewInject(name = "ll_step4")
    private LinearLayout step4Layout;

    @ViewInject(name = "tv_01")
    private TextView stepLabel1;
    @ViewInject(name = "tv_02")
    private TextView stepLabel2;
    @ViewInject(name = "tv_03")
    private TextView stepLabel3;

    @ViewInject(name = "rate_img1")
    private TextView rateImg1;
    @ViewInject(name = "rate_img2")
    private TextView rateImg2;
    @ViewInject(name = "rate_img3")
    private TextView rateImg3;
    @ViewInject(name = "rate_img4")
    private TextView rateImg4;

    @ViewInject(name = "rate_txt1")
    private TextView rateTxt1;
    @ViewInject(name = "rate_txt2")
    private TextView rateTxt2;
    @ViewInject(name = "rate_txt3")
    private TextView rateTxt3;
    @ViewInject(name = "rate_txt4")
    private TextView rateTxt4;

    @ViewInject(name = "del1")
    private TextView delButton1;
    @ViewInject(name = "del2")
    private TextView delButton2;
    @ViewInject(name = "del3")
    private TextView delButton3;



    /**
     * 0 is the form screen and 1, 2 and 3 are the photo screens; the photo for step n is stored at
     * uploadedImages index n-1. Only goToStep changes it, one step forward at a time.
     */
    private int currentStep = 0;
    private BottomMenuFragment pictureDialog;

    /**
     * Set by saveUploadedImage when a photo for the current step is encoded, cleared by
     * onNextClicked when it advances or submits, and set again by a failed final submit.
     */
    private boolean hasPhoto = false; //是否有照片
    /**
     * Each entry holds the keys imgLocalPath and uploadBuffer; submitCertificates reads
     * uploadBuffer from indexes 0 to 2.
     */
    private ArrayList<HashMap<String,String>> uploadedImages; //所有上传图片
    /**
     * encodedImage and currentImagePath are written by encodeImage just before saveUploadedImage
     * copies them into a new entry.
     */
    private String encodedImage ; //编码后的图片
    private String currentImagePath; //当前图片路径

    private ToastUtil toast;

    /**
     * The crop ratio is 8:5 for steps 1 and 2 and 6:8 for step 3. onActivityResult also multiplies
     * these by 100 to get the decode size, so step 1 asks for 800 by 500 and step 3 for 600 by
     * 800.
     */
    private int aspectX1 = 8;
    private int aspectY1 = 5;
    private int aspectX3 = 6;
    private int aspectY3 = 8;

    /**
     * Records the just-encoded photo for currentStep. Index currentStep-1 must not exceed the list
     * size, so entries arrive in step order: step 1 writes index 0 into an empty list, step 2
     * index 1, step 3 index 2. It also marks the step as having a photo and hides that step's
     * label.
     */
    private void saveUploadedImage(){
        HashMap<String,String> uploadedImage = new HashMap<String,String>();
        uploadedImage.put("imgLocalPath",currentImagePath);
        uploadedImage.put("uploadBuffer",encodedImage);

        uploadedImages.add(currentStep-1,uploadedImage);

        hasPhoto = true;

        // Only the background changes. The button stays clickable, and onNextClicked checks
        // hasPhoto itself.
        nextButton.setBackgroundResource(R.drawable.bg_button_orange_enabled);

        if (currentStep == 1) {
            stepLabel1.setVisibility(View.GONE);
        } else if (currentStep == 2) {
            stepLabel2.setVisibility(View.GONE);

        } else if (currentStep == 3) {
            stepLabel3.setVisibility(View.GONE);
        }
    }

    private void goToStep() {
        if (currentStep == 0) {
            currentStep = 1;
            step1Layout.setVisibility(View.GONE);
            step2Layout.setVisibility(View.VISIBLE);
            step3Layout.setVisibility(View.GONE);
            step4Layout.setVisibility(View.GONE);

            rateImg1.setBackgroundResource(R.drawable.ic_rate_step_done);
            rateImg2.setBackgroundResource(R.drawable.ic_rate_step_current);
            rateImg3.setBackgroundResource(R.drawable.ic_rate_step_todo);
            rateImg4.setBackgroundResource(R.drawable.ic_rate_step_todo);

            rateTxt1.setTextColor(Color.parseColor("#323232"));
            rateTxt2.setTextColor(Color.parseColor("#323232"));
            rateTxt3.setTextColor(Color.parseColor("#808080"));
            rateTxt4.setTextColor(Color.parseColor("#808080"));

            rateImg1.setText("");
            rateImg2.setText("2");
            rateImg3.setText("3");
            rateImg4.setText("4");

            // A new photo step starts without a photo, so Next is drawn disabled until
            // saveUploadedImage redraws it.
            nextButton.setBackgroundResource(R.drawable.bg_button_disabled);
        } else if (currentStep == 1) {
            currentStep = 2;
            step1Layout.setVisibility(View.GONE);
            step2Layout.setVisibility(View.GONE);
            step3Layout.setVisibility(View.VISIBLE);
            step4Layout.setVisibility(View.GONE);
            rateImg1.setBackgroundResource(R.drawable.ic_rate_step_done);
            rateImg2.setBackgroundResource(R.drawable.ic_rate_step_done);
            rateImg3.setBackgroundResource(R.drawable.ic_rate_step_current);
            rateImg4.setBackgroundResource(R.drawable.ic_rate_step_todo);
            rateTxt1.setTextColor(Color.parseColor("#323232"));
            rateTxt2.setTextColor(Color.parseColor("#323232"));
            rateTxt3.setTextColor(Color.parseColor("#323232"));
            rateTxt4.setTextColor(Color.parseColor("#808080"));

            rateImg1.setText("");
            rateImg2.setText("");
            rateImg3.setText("3");
            rateImg4.setText("4");

            nextButton.setBackgroundResource(R.drawable.bg_button_disabled);

        } else if (currentStep == 2) {

            currentStep = 3;
            step1Layout.setVisibility(View.GONE);
            step2Layout.setVisibility(View.GONE);
            step3Layout.setVisibility(View.GONE);
            step4Layout.setVisibility(View.VISIBLE);

            rateImg1.setBackgroundResource(R.drawable.ic_rate_step_done);
            rateImg2.setBackgroundResource(R.drawable.ic_rate_step_done);
            rateImg3.setBackgroundResource(R.drawable.ic_rate_step_done);
            rateImg4.setBackgroundResource(R.drawable.ic_rate_step_current);

            rateTxt1.setTextColor(Color.parseColor("#323232"));
            rateTxt2.setTextColor(Color.parseColor("#323232"));
            rateTxt3.setTextColor(Color.parseColor("#323232"));
            rateTxt4.setTextColor(Color.parseColor("#323232"));

            rateImg1.setText("");
            rateImg2.setText("");
            rateImg3.setText("");
            rateImg4.setText("4");

            nextButton.setBackgroundResource(R.drawable.bg_button_disabled);
            // Only the last step relabels Next, since clicking it there submits instead of
            // advancing.
            nextButton.setText("完成");

        }
    }

    /**
     * Keeps Next's look and the delete buttons in step with typing. All three watchers test the
     * same rule as validateInput: the owner name is not blank, the ship number has at least 2
     * characters after trimming, and IdCardUtils reports the ID number valid under the
     * "isvalidate" key. For example, " A " trims to "A", which has length 1, so Next stays
     * disabled.
     */
    private void addInputWatchers() {

        shipOwnerInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!shipOwnerInput.getText().toString().trim().equals("") && shipNumInput.getText().toString().trim().length() >= 2 && (Boolean) IdCardUtils.validateIdCard(idCardInput.getText().toString()).get("isvalidate")) {
                    nextButton.setBackgroundResource(R.drawable.bg_button_orange_enabled);
                } else {
                    nextButton.setBackgroundResource(R.drawable.bg_button_disabled);
                }


                // The delete button shows while the field has any text, blanks included, because
                // this length is not trimmed.
                if (shipOwnerInput.getText().toString().length() > 0) {
                    delButton1.setVisibility(View.VISIBLE);
                } else {
                    delButton1.setVisibility(View.INVISIBLE);
                }
            }
        });

        shipNumInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!shipOwnerInput.getText().toString().trim().equals("") && shipNumInput.getText().toString().trim().length() >= 2 && (Boolean) IdCardUtils.validateIdCard(idCardInput.getText().toString()).get("isvalidate")) {
                    nextButton.setBackgroundResource(R.drawable.bg_button_orange_enabled);
                } else {
                    nextButton.setBackgroundResource(R.drawable.bg_button_disabled);
                }

                if (shipNumInput.getText().toString().length() > 0) {
                    delButton2.setVisibility(View.VISIBLE);
                } else {
                    delButton2.setVisibility(View.INVISIBLE);
                }

            }
        });

        idCardInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!shipOwnerInput.getText().toString().trim().equals("") && shipNumInput.getText().toString().trim().length() >= 2 && (Boolean) IdCardUtils.validateIdCard(idCardInput.getText().toString()).get("isvalidate")) {
                    nextButton.setBackgroundResource(R.drawable.bg_button_orange_enabled);
                } else {
                    nextButton.setBackgroundResource(R.drawable.bg_button_disabled);
                }

                if (idCardInput.getText().toString().length() > 0) {
                    delButton3.setVisibility(View.VISIBLE);
                } else {
                    delButton3.setVisibility(View.INVISIBLE);
                }

            }
        });
    }


    /**
     * Posts memberid and shipname to the ship-name check URL, which is the gate between the form
     * and the first photo step. The body is JSON, and the headers ask for JSON back.
     */
    private void submitShipInfo() {


        // The value from getChannel is sent as memberid; submitCertificates sends the same value.
        int memberId = ((Application)getApplication()).getChannel();

        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("memberid",memberId);

            jsonObject.put("shipname",shipNumInput.getText().toString());


        } catch (JSONException e) {
            e.printStackTrace();
        }

        System.out.println(jsonObject.toString()+"   ----");

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.checkShipnameUrl(), jsonObject,new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response)
            {
                // The reply is parsed only to read its code and msg.
                GetGoodsCountInCarHttpResponse list = JsonUtils.fromJson(response.toString(),
                        GetGoodsCountInCarHttpResponse.class);

                if (list.getCode().equals("0000")) {

                    // The guard keeps a second successful reply, for example from a double tap on
                    // Next, from moving the flow past step 1.
                    if (currentStep == 0)
                        goToStep();

                } else {
                    // Any other code shows the server message in the result dialog, whose buttons
                    // finish the activity.
                    showResultDialog(list.getMsg());
                }

            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                System.out.println(error.getMessage() + "   --------error");
                // On a network failure the user stays on the form and can press Next again.
                showToast("网络异常，请稍后重试");

            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("Accept", "application/json");
                params.put("Content-Type", "application/json; charset=UTF-8");

                return params;
            }
        };
        Application.getInstance().getRequestQueue().add(jsObjRequest);
    }

    /**
     * Checks the fields in screen order and stops at the first failure, showing a toast and
     * focusing that field. Returns true only when all three checks pass.
     */
    private boolean validateInput() {

        if (shipOwnerInput.getText().toString().trim().equals("")) {
            showToast("请输入您的姓名");
            shipOwnerInput.requestFocus();
            return false;
        }

        if (shipNumInput.getText().toString().trim().length() < 2) {
            showToast("船号不能少于2个字符");
            shipNumInput.requestFocus();
            return false;
        }

        if (!(Boolean) IdCardUtils.validateIdCard(idCardInput.getText().toString()).get("isvalidate") ) {
            showToast("请输入正确的身份证号");
            idCardInput.requestFocus();
            return false;
        }

        return true;
    }


    /**
     * Handles Next according to the step. At 0 it validates and submits the form, and the advance
     * happens later in the response. At 1 and 2 it advances only if a photo was stored. At 3 it
     * submits and clears hasPhoto first, so a second tap during the request shows the select-photo
     * toast instead of resending.
     */
    private void onNextClicked() {

        if (currentStep == 0) {
            boolean formIsValidate = validateInput();
            if (formIsValidate) {
                submitShipInfo();
            }
        } else if (currentStep == 1) {
            if (hasPhoto) {
                hasPhoto = false;
                goToStep();
            } else {
                showToast("请选择照片");
            }
        } else if (currentStep == 2) {

            if (hasPhoto){
                hasPhoto = false;
                goToStep();
            } else {
                showToast("请选择照片");
            }
        } else if (currentStep == 3) {

            if (hasPhoto){
                hasPhoto = false;
                submitCertificates();
            } else {
                showToast("请选择照片");
            }
        }
    }


    //打开相机---------------------------------------------------------------------Begin
    private void openCameraIfStorageReady() {
        // The camera is launched only when external storage reports MEDIA_MOUNTED, since the photo
        // is written into saveDir.
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
            AbToastUtil.showToast(UpdateDaVActivity.this, "没有可用的存储卡");
            return;

        } else {
            launchCamera();
        }
    }
    //打开相机---------------------------------------------------------------------End

    //打开相册---------------------------------------------------------------------Begin
    private void openGallery() {

        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // 3021 is the gallery request code handled in onActivityResult.
            startActivityForResult(intent, 3021);
        } catch (ActivityNotFoundException e) {
            AbToastUtil.showToast(UpdateDaVActivity.this, "没有找到照片");
        }

    }
    //打开相册---------------------------------------------------------------------End
    private void showToast(String info) {

        // Resets the previous ToastUtil instance, if any, before showing a new one with duration
        // 1000.
        if (toast != null) {
            toast.reset();
        }
        toast = ToastUtil.show(UpdateDaVActivity.this, info, 1000);
        ToastUtil.cancel();
    }


    /**
     * Sets saveDir from AbFileUtil's image directory; on an empty path it shows a toast and leaves
     * saveDir null.
     */
    private void initSaveDir() {
        //初始化缓存目录
        String path = AbFileUtil.getImageDownFullDir();
        if (AbStrUtil.isEmpty(path)) {
            AbToastUtil.showToast(UpdateDaVActivity.this, "存储卡不存在");
            return;
        } else {
            saveDir = new File(path);
        }
    }

    /**
     * Final submit: text fields plus the three Base64 photos from indexes 0, 1 and 2. Success
     * shows the result dialog with "2" as its text. As in submitShipInfo, a network error shows a
     * toast; here hasPhoto is also set again so Next can resend.
     */
    private void submitCertificates() {


        // Uses the same memberid source as submitShipInfo.
        int memberId = ((Application)getApplication()).getChannel();

        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("memberid",memberId);

            jsonObject.put("shipname",shipNumInput.getText().toString());

            jsonObject.put("username",shipOwnerInput.getText().toString());

            jsonObject.put("id_card",idCardInput.getText().toString());
            // get(0), get(1) and get(2) need all three photo steps to have stored entries;
            // onNextClicked reaches this method only after step 3's photo is stored.
            jsonObject.put("idcard_front_img",uploadedImages.get(0).get("uploadBuffer")); //身份证正面
            jsonObject.put("idcard_back_img",uploadedImages.get(1).get("uploadBuffer")); //身份证背面
            jsonObject.put("ship_cert_img",uploadedImages.get(2).get("uploadBuffer")); //船舶证照


        } catch (JSONException e) {
            // A JSONException is only logged, and the request is still sent with whatever fields
            // were added.
            e.printStackTrace();
        }

        System.out.println("applyVInfo request   ----");

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.applyVInfoUrl(), jsonObject,new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response)
            {
                GetGoodsCountInCarHttpResponse list = JsonUtils.fromJson(response.toString(),
                        GetGoodsCountInCarHttpResponse.class);

                if (list.getCode().equals("0000")) {
                    showResultDialog("2");

                } else {
                    showResultDialog(list.getMsg());
                }

            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                System.out.println(error.getMessage() + "   --------error");
                hasPhoto = true;
                showToast("网络异常，请稍后重试");

            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("Accept", "application/json");
                params.put("Content-Type", "application/json; charset=UTF-8");

                return params;
            }
        };
        Application.getInstance().getRequestQueue().add(jsObjRequest);
    }



    @Override
    protected void initData() {
        // The list must exist before any photo is encoded, because saveUploadedImage adds to it.
        uploadedImages = new ArrayList<HashMap<String,String>>();
        initSaveDir();
    }

    @Override
    protected void initView() {

        // One menu instance is reused by all three take-picture buttons, and this activity
        // receives its button callbacks.
        pictureDialog = new BottomMenuFragment();
        pictureDialog.setListener(this);

        LayoutInflater inflater = LayoutInflater.from(UpdateDaVActivity.this);
        shipOwnerInput.setHintTextColor(Color.parseColor("#d2d2d2"));
        shipNumInput.setHintTextColor(Color.parseColor("#d2d2d2"));
        idCardInput.setHintTextColor(Color.parseColor("#d2d2d2"));


        // The delete button shows only while the field is focused and non-empty, and it hides on
        // losing focus even if text remains. The text watchers may show it again on the next edit.
        shipOwnerInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {


            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if(hasFocus) {

                    if (shipOwnerInput.getText().toString().length() > 0) {
                        delButton1.setVisibility(View.VISIBLE);
                    } else {
                        delButton1.setVisibility(View.INVISIBLE);
                    }

                } else {
                    delButton1.setVisibility(View.INVISIBLE);
                }

            }

        });

        shipNumInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if(hasFocus) {

                    if (shipNumInput.getText().toString().length() > 0) {
                        delButton2.setVisibility(View.VISIBLE);
                    } else {
                        delButton2.setVisibility(View.INVISIBLE);
                    }

                } else {
                    delButton2.setVisibility(View.INVISIBLE);
                }

            }

        });

        idCardInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {


            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if(hasFocus) {

                    if (idCardInput.getText().toString().length() > 0) {
                        delButton3.setVisibility(View.VISIBLE);
                    } else {
                        delButton3.setVisibility(View.INVISIBLE);
                    }

                } else {
                    delButton3.setVisibility(View.INVISIBLE);
                }

            }

        });

    }


    /**
     * Starts the camera writing to a fresh file saveDir/<millis>.jpg and keeps it in photoFile,
     * which the 3023 and 3022 results read back. Any exception here, including a missing camera
     * app, ends in the camera-not-found toast.
     */
    protected void launchCamera() {

        try {

            photoFileName = System.currentTimeMillis() + ".jpg";
            photoFile = new File(saveDir, photoFileName);

            Uri photoUri;

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                photoUri = FileProvider.getUriForFile(UpdateDaVActivity.this, "com.zalbenia.android.jscf.myfileprovider", photoFile);
            }else {
                photoUri = Uri.fromFile(photoFile);
            }

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            // The grant flags let the camera app write the picture through the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

            startActivityForResult(intent, 3023);
        } catch (Exception e) {
            AbToastUtil.showToast(this, "未找到系统相机程序");
        }

    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_update_da_v;
    }

    /**
     * The activity may be recreated while the camera or cropper is in front; keeping the path lets
     * the 3022 and 3023 results find the file afterwards.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getPath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String path = savedInstanceState.getString("photoFile");
        if (path != null) {
            photoFile = new File(path);
        }
    }





    /**
     * Three request codes chain together. 3021 (gallery) and 3023 (camera) both lead to crop
     * request 3022 on the file in photoFile, and 3022 decodes, stores and encodes the result. A
     * cancelled or failed result returns early, so no photo is stored and hasPhoto is unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 3021: { //相册返回

                // Resolves the picked content URI to a file path; an empty result stops the flow
                // here with a toast.
                String currentFilePath = CommonUtils.getFilePathFromUri(UpdateDaVActivity.this, data.getData());
                System.out.println(currentFilePath + "   ==currentFilePath");
                if (AbStrUtil.isEmpty(currentFilePath)) {
                    AbToastUtil.showToast(this, "未在存储卡中找到这个文件");
                    return;
                }

                // The picked image is copied into a new file in saveDir rather than cropped in
                // place. photoFile points at the copy so that the 3022 branch reads the cropped
                // result from there.
                photoFileName = System.currentTimeMillis() + ".jpg";
                photoFile = new File(saveDir, photoFileName);
                String currentImgPath = photoFile.getPath();
                // A null bitmap means the file could not be decoded; nothing is written and the
                // flow stops.
                Bitmap tmpBitmap = AbFileUtil.getBitmapFromSD(new File(currentFilePath), 2, 1,1);
                if (tmpBitmap == null) {
                    AbToastUtil.showToast(this, "无法读取这张图片");
                    return;
                }
                saveBitmap(currentImgPath, tmpBitmap);

                // The 1:1 default applies only when currentStep is outside 1 to 3; steps 1 and 2
                // share 8:5, and step 3 uses 6:8.
                int aspectX = 1;
                int aspectY = 1;
                if (currentStep == 1) {
                    aspectX = aspectX1;
                    aspectY = aspectY1;
                } else if (currentStep == 2) {
                    aspectX = aspectX1;
                    aspectY =aspectY1;
                } else if (currentStep == 3) {
                    aspectX = aspectX3;
                    aspectY =aspectY3;
                }

                //裁剪图片 调用第三方的裁剪功能
                Intent src = new Intent("com.android.camera.action.CROP");

                Uri croppedPhotoUri;
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    croppedPhotoUri = FileProvider.getUriForFile(UpdateDaVActivity.this,
                            "com.zalbenia.android.jscf.myfileprovider",
                            new File(currentImgPath));
                }else {
                    croppedPhotoUri = Uri.fromFile(new File(currentImgPath));
                }
                src.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                src.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                src.setDataAndType(croppedPhotoUri, "image/*");
                src.putExtra("crop", "true");
                src.putExtra("aspectX", aspectX);
                src.putExtra("aspectY", aspectY);
                // Input and output are the same URI, so the cropper overwrites the copy in place.
                src.putExtra(MediaStore.EXTRA_OUTPUT, croppedPhotoUri);
                src.putExtra("outputFormat", "JPEG");
                startActivityForResult(src, 3022);

                break;
            }
            case 3022: { //相机裁剪返回
                // photoFile holds the file for either source: the gallery copy from 3021 or the
                // camera file from launchCamera.
                String currentImgPath = photoFile.getPath();
                String cropMessage = "裁剪后得到的图片的路径是 = " + currentImgPath;

                // The decode target is the step's ratio times 100: 800 by 500 for steps 1 and 2,
                // 600 by 800 for step 3, and 500 by 500 otherwise.
                int reqWidth = 500;
                int reqHeight = 500;
                if (currentStep == 1) {
                    reqWidth = aspectX1 * 100;
                    reqHeight = aspectY1 * 100;
                } else if (currentStep == 2) {
                    reqWidth = aspectX1 * 100;
                    reqHeight = aspectY1 * 100;

                } else if (currentStep == 3) {
                    reqWidth = aspectX3 * 100;
                    reqHeight = aspectY3 * 100;
                }

                Bitmap tmpBitmap = AbFileUtil.getBitmapFromSD(new File(photoFile.getPath()), 1, reqWidth, reqHeight);

                // When decoding fails nothing is shown or stored, so the user must pick again
                // before Next accepts the step.
                if (tmpBitmap != null) {

                    // The decoded bitmap is saved again at JPEG quality 50, so the uploaded bytes
                    // come from this rewritten file, not from the cropper's output.
                    saveBitmap(currentImgPath, tmpBitmap);

                    if (currentStep == 1) {
                        img1View.setImageBitmap(tmpBitmap);
                    } else if (currentStep == 2) {
                        img2View.setImageBitmap(tmpBitmap);
                    } else if (currentStep == 3) {
                        img3View.setImageBitmap(tmpBitmap);
                    }
                    System.out.println("path              " + currentImgPath);
                    // encodeImage reads the file back and, on success, calls saveUploadedImage,
                    // which enables Next for this step.
                    encodeImage(currentImgPath);
                }


                break;
            }

            case 3023: { //相机返回

                // The camera has already written into photoFile, so this branch goes straight to
                // cropping, with the same per-step ratio as the gallery branch.
                int aspectX = 1;
                int aspectY = 1;
                if (currentStep == 1) {
                    aspectX = aspectX1;
                    aspectY = aspectY1;
                } else if (currentStep == 2) {
                    aspectX = aspectX1;
                    aspectY =aspectY1;
                } else if (currentStep == 3) {
                    aspectX = aspectX3;
                    aspectY =aspectY3;
                }

                //裁剪图片 调用第三方的裁剪功能
                Intent src = new Intent("com.android.camera.action.CROP");

                Uri croppedPhotoUri;
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    croppedPhotoUri = FileProvider.getUriForFile(UpdateDaVActivity.this,
                            "com.zalbenia.android.jscf.myfileprovider",
                            new File(photoFile.getPath()));
                }else {
                    croppedPhotoUri = Uri.fromFile(new File(photoFile.getPath()));
                }
                src.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                src.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                src.setDataAndType(croppedPhotoUri, "image/*");
                src.putExtra("crop", "true");
                src.putExtra("aspectX", aspectX);
                src.putExtra("aspectY", aspectY);
                src.putExtra(MediaStore.EXTRA_OUTPUT, croppedPhotoUri);
                src.putExtra("outputFormat", "JPEG");
                startActivityForResult(src, 3022);
                break;
            }

        }
    }


    /**
     * Wires every button to onClick and attaches the text watchers.
     */
    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        takePicButton1.setOnClickListener(this);
        takePicButton2.setOnClickListener(this);
        takePicButton3.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        delButton1.setOnClickListener(this);
        delButton2.setOnClickListener(this);
        delButton3.setOnClickListener(this);

        addInputWatchers();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // All three take-picture buttons open the same menu. Which image slot gets filled
            // depends on currentStep, not on the button pressed.
            case R.id.btn_take_pic:
            case R.id.btn_take_pic2:
            case R.id.btn_take_pic3:
                pictureDialog.show(getFragmentManager(), "pictureDialogFragment");
                break;

            case R.id.btn_next:
                onNextClicked();
                break;
            // Clearing the text fires that field's watcher, which hides the delete button and
            // redraws Next.
            case R.id.del1:
                shipOwnerInput.setText("");
                break;
            case R.id.del2:
                shipNumInput.setText("");
                break;
            case R.id.del3:
                idCardInput.setText("");
                break;
            default:
                break;
        }
    }


    /**
     * Request codes for the permission prompts; onRequestPermissionsResult uses them to tell the
     * two prompts apart.
     */
    private static final int REQUEST_CODE_CAMERA_PERM = 12139;
    private static final int REQUEST_CODE_STORAGE_PERM = 12138;

    /**
     * Only grantResults[0] is checked; for the camera request that is the CAMERA result, because
     * CAMERA comes first in the requested array. A grant goes straight on to the action the user
     * chose.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_STORAGE_PERM) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                ToastUtils.show(UpdateDaVActivity.this, "未获取到存储权限，请授权后使用");
            }
        } else if (requestCode == REQUEST_CODE_CAMERA_PERM) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCameraIfStorageReady();
            } else {
                ToastUtils.show(UpdateDaVActivity.this, "未获取到相机权限，请授权后使用");
            }
        }
    }


    /**
     * Wraps the message in the JSON string UpgradeDialog takes, with keys info, ok and cancle.
     * Confirm, cancel and a non-repeated Back key all dismiss the dialog and finish the activity,
     * so any reply shown here ends the flow.
     */
    private void showResultDialog(String otherMail) {

        try {

            JSONObject Bean = new JSONObject();

            Bean.put("info", otherMail);

            Bean.put("ok", "确定");
            Bean.put("cancle", "取消");
            final String data = Bean.toString();

            final UpgradeDialog dialog = new UpgradeDialog(UpdateDaVActivity.this,
                    R.style.CommonDialogStyle, data);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        dialog.dismiss();
                        finish();
                    }
                    // Returning false leaves the key event unconsumed, even after Back was
                    // handled.
                    return false;
                }
            });

            dialog.show();


            dialog.setCallback(new ConfirmListener() {
                @Override
                public void onConfirm() {

                    dialog.dismiss();

                    finish();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();

                    finish();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * The gallery option needs WRITE_EXTERNAL_STORAGE. Without it, the permission is requested,
     * and openGallery runs from onRequestPermissionsResult once it is granted.
     */
    @Override
    public void onFirstButton() {
        pictureDialog.dismiss();

        int permission = ContextCompat.checkSelfPermission(UpdateDaVActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(UpdateDaVActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_CODE_STORAGE_PERM);

        } else {
            openGallery();
        }
    }

    /**
     * The camera option checks only CAMERA, but when that is missing it requests CAMERA and
     * WRITE_EXTERNAL_STORAGE together.
     */
    @Override
    public void onSecondButton() {
        pictureDialog.dismiss();

        int cameraAndStoragePermission = ContextCompat.checkSelfPermission(UpdateDaVActivity.this,
                Manifest.permission.CAMERA);
        if (cameraAndStoragePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(UpdateDaVActivity.this,
                    new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_CODE_CAMERA_PERM);
        } else {
            openCameraIfStorageReady();
        }

    }







    /**
     * The third menu entry only dismisses the menu.
     */
    @Override
    public void onThirdButton() {
        pictureDialog.dismiss();
    }


    /**
     * Reads the whole image file into memory, Base64-encodes it, and stores it through
     * saveUploadedImage. Any exception is logged and skips the store, so hasPhoto keeps its
     * previous value.
     */
    public void encodeImage( String imagePath){

        currentImagePath = imagePath;

        try {

            InputStream inputStream = new FileInputStream(imagePath);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // read returns -1 at the end of the stream, which ends the loop; each pass appends
            // only the len bytes just read.
            while ((len = inputStream.read(buffer)) >=  0) {
                outputStream.write(buffer, 0, len);
            }


            // get the  byte array
            byte[] imageByteArray =  outputStream.toByteArray();


            encodedImage = new String(Base64Encoder.encode(imageByteArray));

            saveUploadedImage();

            inputStream.close();
        } catch (Exception e) {
            System.out.println(e.getMessage() + "    erroraaaa");

            e.printStackTrace();
        }
    }
    /**
     * Writes the bitmap to path as JPEG at quality 50, deleting any existing file first. Write
     * errors are only logged, so callers cannot tell whether the file was written.
     */
    public void saveBitmap(String path, Bitmap bitmap) {

        File file = new File(path);


        if (file.exists()) {

            file.delete();

        }

        FileOutputStream fos = null;

        try {

            fos = new FileOutputStream(file);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);

            fos.flush();

            fos.close();

        } catch (FileNotFoundException e) {


            e.printStackTrace();

        } catch (IOException e) {


            e.printStackTrace();

        }

    }
}
