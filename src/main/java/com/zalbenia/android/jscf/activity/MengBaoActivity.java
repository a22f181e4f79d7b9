/*
 * Runs a two-step entry form: step 1 takes five text fields and a photo, step 2 takes a second
 * photo, and the result is posted as one JSON request. A photo can come from the gallery or the
 * camera, chosen from a bottom menu after a runtime permission check. Each photo is copied or
 * captured into mSaveDir, cropped by an external crop activity to the step's aspect ratio,
 * reloaded and rewritten as JPEG, then Base64 encoded into uploadDatas at index currentStep - 1.
 * currentStep picks the crop ratio, the target image view and the list slot. hasPhoto records
 * whether the current step has a photo, gates Next and Submit, and is cleared whenever a step is
 * left or a submit starts.
 */
package com.zalbenia.android.jscf.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.zalbenia.android.jscf.response.GetGoodsCountInCarHttpResponse;
import com.zalbenia.android.jscf.utils.CommonUtils;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.view.MyImageView24;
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
 * Implements the click listener and the bottom menu's MenuListener, so both view clicks and the
 * three menu buttons route back into this activity.
 */
public class MengBaoActivity extends MyBaseActionBarActivity implements View.OnClickListener, BottomMenuFragment.MenuListener{

    @ViewInject(name = "btn_back")
    private ImageButton btnBack;
    @ViewInject(name = "btn_take_pic")
    private ImageView btnTakePic;
    @ViewInject(name = "btn_take_pic3")
    private ImageView btnTakePic3;
    @ViewInject(name = "img")
    private MyImageView24 img;
    @ViewInject(name = "img3")
    private MyImageView24 img3;

    @ViewInject(name = "btn_next")
    private TextView btnNext;
    @ViewInject(name = "btn_submit")
    private TextView btnSubmit;

    @ViewInject(name = "ll_step1")
    private LinearLayout llStep1;
    @ViewInject(name = "scrollView1")
    private ScrollView scrollView1;

    @ViewInject(name = "scrollView2")
    private ScrollView scrollView2;
    /**
     * Container for the second step, hidden at first and made visible by goToStep.
     */
    @ViewInject(name = "ll_step4")
    private LinearLayout llStep2;

    /**
     * Only ever 1 or 2; goToStep moves it from 1 to 2 and nothing moves it back.
     */
    private int currentStep = 1;


    @ViewInject(name = "tv_01")
    private TextView tv_01;
    @ViewInject(name = "tv_01_1")
    private TextView tv_01_1;
    @ViewInject(name = "tv_03")
    private TextView tv_03;
    @ViewInject(name = "tv_03_1")
    private TextView tv_03_1;

    @ViewInject(name = "rate_img1")
    private TextView rate_img1;
    @ViewInject(name = "rate_img4")
    private TextView rate_img4;

    @ViewInject(name = "rate_txt1")
    private TextView rate_txt1;
    @ViewInject(name = "rate_txt4")
    private TextView rate_txt4;
    @ViewInject(name = "edt_baby_name")
    private EditText edt_baby_name;
    @ViewInject(name = "edt_shipNum")
    private EditText edt_ship_num;
    @ViewInject(name = "del1")
    private TextView del1;
    @ViewInject(name = "del2")
    private TextView del2;
    @ViewInject(name = "del3")
    private TextView del3;
    @ViewInject(name = "del5")
    private TextView del5;
    /**
     * Set by saveUploadedImage once a photo is encoded, cleared before a step change or submit,
     * and set again only when the server answers with a non-success code.
     */
    private boolean hasPhoto = false;//是否已经拿照片
    @ViewInject(name = "edt_phone")
    private EditText edt_phone;
    @ViewInject(name = "del4")
    private TextView del4;
    @ViewInject(name = "edt_baby_xuanyan")
    private EditText edt_baby_xuanyan;
    @ViewInject(name = "edt_baby_age")
    private EditText edt_baby_age;

    /**
     * Shown after a successful submit; tapping img_dialog inside it closes the activity.
     */
    @ViewInject(name = "ll_dialog")
    private LinearLayout ll_dialog;
    @ViewInject(name = "img_dialog")
    private ImageView img_dialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_take_pic:
            case R.id.btn_take_pic3:
                // Ignores rapid repeat taps so the picture menu is not added twice.
                if (CommonUtils.isDoubleClick()) {
                    return;
                }
                // The menu answers through onFirstButton (gallery), onSecondButton (camera) and
                // onThirdButton (cancel).
                bottomMenu.show(getFragmentManager(), "pictureDialogFragment");
                break;
            case R.id.btn_next:
                btnNextClick();
                break;
            case R.id.btn_submit:
                // hasPhoto is cleared before submit so a second tap does not send the same data
                // again while the request is in flight.
                if (hasPhoto) {
                    hasPhoto = false;
                    submit();
                } else {
                    showToast("\u8bf7\u9009\u62e9\u7167\u7247");
                }
                break;
            case R.id.img_dialog:
                finish();
                break;
            case R.id.del1:
                edt_baby_name.setText("");
                break;
            case R.id.del2:
                edt_ship_num.setText("");
                break;
            case R.id.del3:
                edt_phone.setText("");
                break;
            case R.id.del4:
                edt_baby_xuanyan.setText("");
                break;
            case R.id.del5:
                edt_baby_age.setText("");
                break;
        }
    }

    /**
     * Starts the system camera and tells it to write into a new timestamped file in mSaveDir, for
     * example 1700000000000.jpg. currentPhotoFile must hold that file, because the REQUEST_CAPTURE
     * branch of onActivityResult crops exactly that path.
     */
    protected void launchCamera() {
        try {
            currentPhotoName = System.currentTimeMillis() + ".jpg";
            currentPhotoFile = new File(mSaveDir, currentPhotoName);
            // Above API 23 a content Uri from FileProvider is used, because passing a file Uri to
            // another app fails on newer Android; the authority string must match the provider
            // declared for this app.
            Uri originUri = Build.VERSION.SDK_INT > Build.VERSION_CODES.M ? FileProvider.getUriForFile(this,
                    "com.zalbenia.android.jscf.myfileprovider", currentPhotoFile) : Uri.fromFile(currentPhotoFile);

            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            // The grant flags let the camera app write the photo through the content Uri.
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, originUri);

            startActivityForResult(takePictureIntent, REQUEST_CAPTURE);

        } catch (Exception e) {
            AbToastUtil.showToast(this, "\u672a\u627e\u5230\u7cfb\u7edf\u76f8\u673a\u7a0b\u5e8f");
        }
    }


    /**
     * Request codes that onActivityResult switches on; capture and pick both lead into a crop, and
     * the crop result finishes the photo.
     */
    protected static final int REQUEST_CAPTURE = 3023;
    protected static final int REQUEST_PICK = 3021;
    protected static final int REQUEST_CROP = 3022;

    private File currentPhotoFile;
    private String currentPhotoName;
    private File mSaveDir = null;
    private String TAG = "UpdateDaVActivity";

    // 各步骤图片的裁剪比例
    private int aspectX1 = 6;
    private int aspectY1 = 8;
    /**
     * Same ratio for the step-2 photo.
     */
    private int aspectX2 = 6;
    private int aspectY2 = 8;

    @Override
    protected void initListener() {
        btnBack.setOnClickListener(this);
        btnTakePic.setOnClickListener(this);
        btnTakePic3.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        img_dialog.setOnClickListener(this);
        del1.setOnClickListener(this);
        del2.setOnClickListener(this);
        del3.setOnClickListener(this);
        del4.setOnClickListener(this);
        del5.setOnClickListener(this);
        // Text watchers are attached here; focus listeners are attached separately from initView
        // through setEditFocus.
        iniSetInputLisenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meng_bao;
    }

    /**
     * Keeps the camera target path across a process restart while the camera app is in front;
     * without it currentPhotoFile would be null when the capture or crop result arrives.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (currentPhotoFile != null) {
            outState.putString("currentPhotoFile", currentPhotoFile.getPath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only the photo path is restored; the key must match the one written in
        // onSaveInstanceState.
        String path = savedInstanceState.getString("currentPhotoFile");
        if (path != null) {
            currentPhotoFile = new File(path);
        }
    }

    /**
     * Gives each of the five inputs a watcher that re-runs validateInput after every edit, to
     * switch btnNext between the active and grey backgrounds, and that shows the field's clear
     * button only while it has text. Pairs are edt_baby_name with del1, edt_ship_num with del2,
     * edt_phone with del3, edt_baby_xuanyan with del4 and edt_baby_age with del5, matching the
     * cases in onClick.
     */
    private void iniSetInputLisenter() {
        edt_baby_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean isInputValid = validateInput();
                if (isInputValid) {
                    btnNext.setBackgroundResource(R.drawable.btn_bg1);
                } else {
                    btnNext.setBackgroundResource(R.drawable.btn_bg_huise);
                }

                if (edt_baby_name.getText().toString().length() > 0) {
                    del1.setVisibility(View.VISIBLE);
                } else {
                    del1.setVisibility(View.INVISIBLE);
                }
            }
        });
        edt_ship_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean isInputValid = validateInput();
                if (isInputValid) {
                    btnNext.setBackgroundResource(R.drawable.btn_bg1);
                } else {
                    btnNext.setBackgroundResource(R.drawable.btn_bg_huise);
                }

                if (edt_ship_num.getText().toString().length() > 0) {
                    del2.setVisibility(View.VISIBLE);
                } else {
                    del2.setVisibility(View.INVISIBLE);
                }

            }
        });

        edt_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean isInputValid = validateInput();
                if (isInputValid) {
                    btnNext.setBackgroundResource(R.drawable.btn_bg1);
                } else {
                    btnNext.setBackgroundResource(R.drawable.btn_bg_huise);
                }

                if (edt_phone.getText().toString().length() > 0) {
                    del3.setVisibility(View.VISIBLE);
                } else {
                    del3.setVisibility(View.INVISIBLE);
                }
            }
        });

        // edt_baby_age also gets a second watcher in setEditFocus that rewrites the text while
        // typing; both watchers run on every change.
        edt_baby_age.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean isInputValid = validateInput();
                if (isInputValid) {
                    btnNext.setBackgroundResource(R.drawable.btn_bg1);
                } else {
                    btnNext.setBackgroundResource(R.drawable.btn_bg_huise);
                }

                if (edt_baby_age.getText().toString().length() > 0) {
                    del5.setVisibility(View.VISIBLE);
                } else {
                    del5.setVisibility(View.INVISIBLE);
                }
            }
        });

        edt_baby_xuanyan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean isInputValid = validateInput();
                if (isInputValid) {
                    btnNext.setBackgroundResource(R.drawable.btn_bg1);
                } else {
                    btnNext.setBackgroundResource(R.drawable.btn_bg_huise);
                }

                if (edt_baby_xuanyan.getText().toString().length() > 0) {
                    del4.setVisibility(View.VISIBLE);
                } else {
                    del4.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    /**
     * Clear buttons show only while their field has focus and text, and hide as soon as focus
     * leaves. For edt_baby_age, losing focus also checks the age against the range 3 to 14.
     */
    private void setEditFocus() {
        edt_baby_xuanyan.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    if (edt_baby_xuanyan.getText().toString().length() > 0) {
                        del4.setVisibility(View.VISIBLE);
                    } else {
                        del4.setVisibility(View.INVISIBLE);
                    }
                } else {
                    del4.setVisibility(View.INVISIBLE);
                }
            }
        });
        edt_baby_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    if (edt_baby_name.getText().toString().length() > 0) {
                        del1.setVisibility(View.VISIBLE);
                    } else {
                        del1.setVisibility(View.INVISIBLE);
                    }
                } else {
                    del1.setVisibility(View.INVISIBLE);
                }
            }
        });
        edt_ship_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    if (edt_ship_num.getText().toString().length() > 0) {
                        del2.setVisibility(View.VISIBLE);
                    } else {
                        del2.setVisibility(View.INVISIBLE);
                    }
                } else {
                    del2.setVisibility(View.INVISIBLE);
                }
            }
        });
        edt_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    if (edt_phone.getText().toString().length() > 0) {
                        del3.setVisibility(View.VISIBLE);
                    } else {
                        del3.setVisibility(View.INVISIBLE);
                    }
                } else {
                    del3.setVisibility(View.INVISIBLE);
                }
            }
        });
        edt_baby_age.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    if (edt_baby_age.getText().toString().length() > 0) {
                        del5.setVisibility(View.VISIBLE);
                    } else {
                        del5.setVisibility(View.INVISIBLE);
                    }
                } else {
                    del5.setVisibility(View.INVISIBLE);
                    // The age check only runs on focus loss, which dispatchTouchEvent triggers for
                    // a non-empty age when the user taps outside the field.
                    String age = edt_baby_age.getText().toString().trim();
                    if (age.isEmpty()) {
                        if (age.length() > 4) {
                            showToastMessage("\u6d3b\u52a8\u4ec5\u96503-14\u5468\u5c81\u5b9d\u8d1d");
                            edt_baby_age.setText("");
                        }
                    } else {
                        // Only texts of 1 to 4 characters are range checked, for example 5, 12 or
                        // 10.5.
                        if (age.length() > 0 && (age.length() < 5)) {
                            // Whole number: 2 or 15 gets a toast and is cleared, 3 through 14
                            // stays.
                            if (age.indexOf(".") == -1) {
                                int ageInt = Integer.valueOf(edt_baby_age.getText().toString());
                                if (ageInt < 3 || ageInt > 14) {
                                    showToastMessage("\u6d3b\u52a8\u4ec5\u96503-14\u5468\u5c81\u5b9d\u8d1d");
                                    edt_baby_age.setText("");
                                }
                            } else {
                                // Decimal: the part before the dot is the whole years and the
                                // digits after it go into ansecVal, for example 13.5 gives ageInt
                                // 13 and ansecVal 5.
                                int ansection = age.indexOf(".");
                                int ansecVal = 0;
                                if (age.length() > (ansection + 1)) {
                                    String aheadStr = age.substring(ansection + 1, age.length());
                                    ansecVal = Integer.valueOf(aheadStr);
                                }
                                int ageInt = Integer.valueOf(age.substring(0, ansection));
                                if (ageInt < 3 || ageInt > 14) {
                                    showToastMessage("\u6d3b\u52a8\u4ec5\u96503-14\u5468\u5c81\u5b9d\u8d1d");
                                    edt_baby_age.setText("");
                                } else if (ageInt == 14 && ansecVal != 0) {
                                    showToastMessage("\u6d3b\u52a8\u4ec5\u96503-14\u5468\u5c81\u5b9d\u8d1d");
                                    edt_baby_age.setText("");
                                } else if (age.length() <= ansection + 1) {
                                    edt_baby_age.setText(ageInt + "");
                                }
                            }
                        }
                    }
                }
            }
        });
        // Rewrites the age text while typing, so only numbers of the form N or N.D can exist. Each
        // setText re-enters this watcher, and the rewritten text passes every check on that second
        // pass, so the recursion stops after one level.
        edt_baby_age.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //删除.后面超过1位后面的数据
                if (s.toString().contains(".")) {
                    // More than one digit after the dot is cut back to one: 3.45 has dot index 1
                    // and 4 - 1 - 1 = 2 > 1, so it becomes 3.4 with the cursor at the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 1 + 1);
                        edt_baby_age.setText(s);
                        edt_baby_age.setSelection(s.length());
                    }
                }
                //如果第一个输入的是.则给它补上0
                if (s.toString().trim().substring(0).equals(".")) {
                    // A lone dot becomes 0. with the cursor after the dot.
                    s = "0" + s;
                    edt_baby_age.setText(s);
                    edt_baby_age.setSelection(2);
                }
                //如果第一个字符是0第二个不是点
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    // A leading zero can only be followed by a dot, so typing 05 leaves just 0.
                    if (!s.toString().substring(1, 2).equals(".")) {
                        edt_baby_age.setText(s.subSequence(0, 1));
                        edt_baby_age.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * If the library reports no image directory, mSaveDir stays null and only a toast is shown.
     */
    private void initSaveDir() {
        String dir = AbFileUtil.getImageDownFullDir();
        if (AbStrUtil.isEmpty(dir)) {
            AbToastUtil.showToast(this, "\u5b58\u50a8\u5361\u4e0d\u5b58\u5728");
        } else {
            mSaveDir = new File(dir);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results from any of the three requests are ignored, leaving the
        // current photo state as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_PICK: {
                // The gallery Uri is turned into a file path; without a path there is no file to
                // copy, so the method stops with a toast.
                String currentFilePath = CommonUtils.getFilePathFromUri(this, data.getData());
                System.out.println(currentFilePath + "   ==currentFilePath");
                if (AbStrUtil.isEmpty(currentFilePath)) {
                    AbToastUtil.showToast(this, "\u672a\u5728\u5b58\u50a8\u5361\u4e2d\u627e\u5230\u8fd9\u4e2a\u6587\u4ef6");
                    return;
                }
                // The picked image is copied into a new file in mSaveDir so the crop can overwrite
                // the copy and not the user's original, and so REQUEST_CROP finds it through
                // currentPhotoFile.
                currentPhotoName = System.currentTimeMillis() + ".jpg";
                currentPhotoFile = new File(mSaveDir, currentPhotoName);
                String path = currentPhotoFile.getPath();
                Bitmap bitmap = AbFileUtil.getBitmapFromSD(new File(currentFilePath), 2,
                        1, 1);
                if (bitmap == null) {
                    AbToastUtil.showToast(this, "\u672a\u5728\u5b58\u50a8\u5361\u4e2d\u627e\u5230\u8fd9\u4e2a\u6587\u4ef6");
                    return;
                }
                saveBitmap(path, bitmap);
                // 1 by 1 is the fallback ratio; with currentStep only ever 1 or 2, one of the
                // configured ratios is used.
                int outputX = 1, outputY = 1;
                if (currentStep == 1) {
                    outputX = aspectX1;
                    outputY = aspectY1;
                } else if (currentStep == 2) {
                    outputX = aspectX2;
                    outputY = aspectY2;
                }
                // Launches the crop activity with the same Uri as input and output, so the cropped
                // image replaces the copy in place.
                Intent intent = new Intent("com.android.camera.action.CROP");
                Uri originUri = Build.VERSION.SDK_INT > Build.VERSION_CODES.M ? FileProvider.getUriForFile(this,
                        "com.zalbenia.android.jscf.myfileprovider", new File(path)) : Uri.fromFile(new File(path));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setDataAndType(originUri, "image/*");
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", outputX);
                intent.putExtra("aspectY", outputY);
                intent.putExtra("output", originUri);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                startActivityForResult(intent, REQUEST_CROP);
                break;
            }
            // Reloads the cropped file at the step's target size (600 by 800 for both steps with
            // the current ratios), rewrites it as JPEG, shows it in img for step 1 or img3 for
            // step 2, then encodes it for upload. A null bitmap leaves hasPhoto unchanged.
            case REQUEST_CROP: {
                String path = currentPhotoFile.getPath();
                String tip = "\u88c1\u526a\u540e\u5f97\u5230\u7684\u56fe\u7247\u7684\u8def\u5f84\u662f = " + path;

                Bitmap bitmap = null;
                int w = 500, h = 500;
                if (currentStep == 1) {
                    w = aspectX1 * 100;
                    h = aspectY1 * 100;
                } else if (currentStep == 2) {
                    w = aspectX2 * 100;
                    h = aspectY2 * 100;
                }
                bitmap = AbFileUtil.getBitmapFromSD(new File(currentPhotoFile.getPath()), 1, w, h);
                if (bitmap != null) {
                    saveBitmap(path, bitmap);
                    if (currentStep == 1) {
                        img.setImageBitmap(bitmap);
                    } else if (currentStep == 2) {
                        img3.setImageBitmap(bitmap);
                    }
                    System.out.println("path              " + path);
                    encodeImage(path);
                }
                break;
            }
            // The camera has already written to currentPhotoFile, so the crop runs directly on
            // that file and writes its result back over it.
            case REQUEST_CAPTURE: {
                //裁剪拍摄的照片
                int outputX = 1, outputY = 1;
                if (currentStep == 1) {
                    outputX = aspectX1;
                    outputY = aspectY1;
                } else if (currentStep == 2) {
                    outputX = aspectX2;
                    outputY = aspectY2;
                }
                Intent intent = new Intent("com.android.camera.action.CROP");
                Uri originUri = Build.VERSION.SDK_INT > Build.VERSION_CODES.M ? FileProvider.getUriForFile(this,
                        "com.zalbenia.android.jscf.myfileprovider", new File(currentPhotoFile.getPath())) : Uri.fromFile(new File(currentPhotoFile.getPath()));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setDataAndType(originUri, "image/*");
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", outputX);
                intent.putExtra("aspectY", outputY);
                intent.putExtra("output", originUri);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                startActivityForResult(intent, REQUEST_CROP);
                break;
            }
        }
    }

    /**
     * Keeps the last ToastUtil handle so the next showToast can reset it first.
     */
    private ToastUtil toast;

    private void showToast(String str) {
        if (toast != null) {
            toast.reset();
        }

        toast = ToastUtil.show(this, str, 1000);
        ToastUtil.cancel();
    }

    /**
     * True only when name, ship number, age and the xuanyan text are non-blank after trimming, the
     * phone is exactly 11 characters and passes CommonUtils.isValidPhone, and hasPhoto is set.
     * Because hasPhoto is cleared when moving to step 2, the same check in step 2 depends on that
     * step's photo.
     */
    private boolean validateInput() {
        boolean isEditFillVal = !edt_baby_name.getText().toString().trim().equals("") && !edt_ship_num.getText().toString().trim().equals("")
                &&
                edt_phone.getText().toString().trim().length() == 11 && CommonUtils.isValidPhone(edt_phone.getText().toString().trim()) && !edt_baby_age.getText().toString().trim().equals("")
                &&
                !edt_baby_xuanyan.getText().toString().trim().equals("");
        boolean isValid = isEditFillVal && hasPhoto;//是否已填写信息并选取了图片
        return isValid;
    }

    private BottomMenuFragment bottomMenu;

    @Override
    protected void initView() {
        // The menu is created once and reused; its button callbacks come back to this activity
        // through setListener.
        bottomMenu = new BottomMenuFragment();
        bottomMenu.setListener(this);
        LayoutInflater.from(this);
        edt_baby_name.setHintTextColor(Color.parseColor("#bbbbbb"));
        edt_ship_num.setHintTextColor(Color.parseColor("#bbbbbb"));
        edt_phone.setHintTextColor(Color.parseColor("#bbbbbb"));
        edt_baby_age.setHintTextColor(Color.parseColor("#bbbbbb"));
        edt_baby_xuanyan.setHintTextColor(Color.parseColor("#bbbbbb"));
        // Focus listeners, including the age range check, are attached here.
        setEditFocus();
    }

    @Override
    protected void initData() {
        // The list must exist before the first encodeImage call, which inserts into it.
        uploadDatas = new ArrayList<HashMap<String, String>>();
        initSaveDir();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked; for the camera request that is CAMERA, the first
        // entry of the requested array.
        if (requestCode == REQUEST_PHOTO_PERMISSION) {
            // 打开相册
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                ToastUtils.show(this, "\u672a\u83b7\u53d6\u5230\u5b58\u50a8\u6743\u9650\uff0c\u8bf7\u6388\u6743\u540e\u4f7f\u7528");
            }
        } else if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The camera path still goes through the storage check before launching.
                writeStorageState();
            } else {
                ToastUtils.show(this, "\u672a\u83b7\u53d6\u5230\u76f8\u673a\u6743\u9650\uff0c\u8bf7\u6388\u6743\u540e\u4f7f\u7528");
            }
        }
    }

    /**
     * Permission request codes, kept apart from the activity result codes.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 12139;
    private static final int REQUEST_PHOTO_PERMISSION = 12138;

    /**
     * The camera writes into mSaveDir, so it is launched only when external storage is mounted.
     */
    private void writeStorageState() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            launchCamera();
        } else {
            AbToastUtil.showToast(MengBaoActivity.this, "\u6ca1\u6709\u53ef\u7528\u7684\u5b58\u50a8\u5361");
        }
    }

    @Override
    public void onSecondButton() {//相机打开
        // Asks for camera and storage together when camera permission is missing;
        // onRequestPermissionsResult continues to the camera once granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_CAMERA_PERMISSION);
        } else {
            writeStorageState();
        }
    }

    /**
     * Cancel: just closes the menu.
     */
    @Override
    public void onThirdButton() {
        bottomMenu.dismiss();
    }

    @Override
    public void onFirstButton() {
        bottomMenu.dismiss();
        // The gallery needs storage permission; if it is missing, the gallery opens from
        // onRequestPermissionsResult after it is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_PHOTO_PERMISSION);
        } else {
            openGallery();
        }
    }

    /**
     * Picks from the external image store; the result arrives in the REQUEST_PICK branch.
     */
    private void openGallery() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, REQUEST_PICK);
        } catch (ActivityNotFoundException anf) {
            AbToastUtil.showToast(this, "\u6ca1\u6709\u627e\u5230\u7167\u7247");
        }
    }

    //压缩文件
    public void saveBitmap(String path, Bitmap bitmap) {
        // Rewrites path as a JPEG at quality 100; it is used both to copy a picked image and to
        // replace a cropped one. Write errors are only printed, so a caller cannot tell whether
        // the file was written.
        File file = new File(path);
        // 如果文件存在就删除掉，重新写入
        if (file.exists())
            file.delete();
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String encodedImage;

    private String imagePath;

    // 读取文件并编码，保存待上传的数据
    public void encodeImage(String filename) {
        imagePath = filename;
        try {
            FileInputStream fis = new FileInputStream(filename);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            int i = 0;
            // read returns -1 at end of file, which ends the loop; a chunk of fewer than 1024
            // bytes is written with its real length i.
            while ((i = fis.read(bytes)) >= 0) {
                baos.write(bytes, 0, i);
            }
            encodedImage = new String(Base64Encoder.encode(baos.toByteArray()));
            saveUploadedImage();
            fis.close();
        } catch (Exception e) {
            System.out.println(e.getMessage() + "    erroraaaa");
            e.printStackTrace();
        }
    }

    /**
     * Slot 0 holds the step-1 photo sent as player_photo and slot 1 the step-2 photo sent as
     * cer_photo; each entry maps imgLocalPath and uploadBuffer.
     */
    private ArrayList<HashMap<String, String>> uploadDatas;
    private void saveUploadedImage() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("imgLocalPath", imagePath);
        map.put("uploadBuffer", encodedImage);
        // Inserts at currentStep - 1, so the step-2 insert at index 1 requires the step-1 entry to
        // be present already.
        uploadDatas.add(currentStep - 1, map);

        // In step 1 the Next button is recoloured from the full validateInput check; in step 2 a
        // photo alone activates Submit.
        hasPhoto = true;//保存了图片
        if (currentStep == 1) {
            if (validateInput()) {
                btnNext.setBackgroundResource(R.drawable.btn_bg1);
            } else {
                btnNext.setBackgroundResource(R.drawable.btn_bg_huise);
            }
        } else {
            btnSubmit.setBackgroundResource(R.drawable.btn_bg1);
        }
        // Hides the step's placeholder text now that an image is shown.
        if (currentStep == 1) {
            tv_01.setVisibility(View.GONE);
            tv_01_1.setVisibility(View.GONE);
        } else if (currentStep == 2) {
            tv_03.setVisibility(View.GONE);
            tv_03_1.setVisibility(View.GONE);
        }
    }

    /**
     * Next checks the whole form in step 1 and moves on; in step 2 it acts like the submit button
     * and needs only the second photo.
     */
    private void btnNextClick() {
        switch (currentStep) {
            case 1:
                if (validateInput()) {
                    if (hasPhoto) {
                        // Clearing hasPhoto before goToStep forces a new photo for step 2 and
                        // greys the button until one is encoded.
                        hasPhoto = false;
                        goToStep();
                    } else {
                        showToast("\u8bf7\u9009\u62e9\u7167\u7247");
                    }
                } else {
                    showToast("\u8bf7\u5b8c\u5584\u4fe1\u606f");
                }
                break;
            case 2:
                if (hasPhoto) {
                    hasPhoto = false;
                    submit();
                } else {
                    showToast("\u8bf7\u9009\u62e9\u7167\u7247");

                }
                break;
        }
    }

    /**
     * Swaps the step-1 layouts for the step-2 ones, restyles the two progress markers with the
     * numbers 1 and 2, greys btnNext and changes its label. Only step 1 leads anywhere; calls in
     * step 2 do nothing.
     */
    private void goToStep() {
        if (currentStep == 1) {
            currentStep = 2;
            llStep1.setVisibility(View.GONE);
            scrollView1.setVisibility(View.GONE);
            llStep2.setVisibility(View.VISIBLE);
            scrollView2.setVisibility(View.VISIBLE);
            rate_img1.setBackgroundResource(R.drawable.rate_img);
            rate_img4.setBackgroundResource(R.drawable.rate_img);
            rate_txt1.setTextColor(Color.parseColor("#323232"));
            rate_txt4.setTextColor(Color.parseColor("#323232"));
            rate_img1.setText("1");
            rate_img4.setText("2");
            btnNext.setBackgroundResource(R.drawable.btn_bg_huise);
            btnNext.setText("\u5b8c\u6210");
        }
    }

    /**
     * Builds the JSON body from the five inputs and both encoded photos and posts it through the
     * shared Volley queue. A progress dialog is shown first and dismissed in both the success and
     * error listeners. uploadDatas must hold at least two entries, since get(1) supplies the
     * second photo.
     */
    private void submit() {
        showDialog();
        // member_id comes from the Application's getChannel value, while channel_id is sent as the
        // fixed string 1.
        final int member_id = ((Application) this.getApplication()).getChannel();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ship_name", edt_ship_num.getText().toString());//船名
            jsonObject.put("player_name", edt_baby_name.getText().toString());//选手姓名
            jsonObject.put("age", edt_baby_age.getText().toString());//年龄
            jsonObject.put("player_phone", edt_phone.getText().toString());//电话
            jsonObject.put("memo", edt_baby_xuanyan.getText().toString());//宣言
            jsonObject.put("channel_id", "1");
            jsonObject.put("member_id", member_id);
            jsonObject.put("player_photo", uploadDatas.get(0).get("uploadBuffer"));//选手照片
            jsonObject.put("cer_photo", uploadDatas.get(1).get("uploadBuffer"));//证件照片
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("mengBaoSubmit request   ----");
        JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.getMengBaoSubmitUrl(),
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        GetGoodsCountInCarHttpResponse getHttpResponse = JsonUtils.fromJson(response.toString(), GetGoodsCountInCarHttpResponse.class);
                        System.out.println(response.toString());
                        dismissDialog();
                        // A 0000 code shows the success overlay; any other code shows the server
                        // message and sets hasPhoto again so the user can resubmit without picking
                        // a new photo.
                        if (getHttpResponse.getCode().equals("0000")) {//上传成功
                            ll_dialog.setVisibility(View.VISIBLE);
                        } else {
                            showToast(getHttpResponse.getMsg());
                            hasPhoto = true;
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                System.out.println(error.getMessage() + "   --------error");
            }
        }) {
            // Declares JSON for both directions on top of the body Volley builds from jsonObject.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(getRequest);
    }

    /**
     * On each touch down, a tap outside the focused EditText hides the keyboard. The age field is
     * also unfocused when it holds text, which runs its range check in the focus listener. The
     * event is passed on to super in every case, so taps still reach the views below.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isTouchOutsideView(v, ev)) {
                if (!edt_baby_age.getText().toString().trim().isEmpty()) {
                    edt_baby_age.clearFocus();
                }
                // 隐藏软键盘
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 是否触摸在指定输入框外
     */
    private boolean isTouchOutsideView(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            // 获得view在窗口中的位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                // 此时触摸的点在view区域内
                return false;
            }
            return true;
        }
        return false;
    }

    // 隐藏软键盘
    private void hideKeyboard(IBinder token) {
        // A null token means no focused window, so there is nothing to hide.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) this
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
            manager.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
