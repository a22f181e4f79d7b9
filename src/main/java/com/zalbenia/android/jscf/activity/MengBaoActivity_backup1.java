/*
 * Runs a two-step entry form in which step 1 collects five text fields plus a photo and step 2
 * collects a second photo, then posts everything as JSON to the sign-up endpoint through Volley.
 * Photos come from the gallery or the camera, pass through the system crop activity at a 6:8
 * aspect, are re-saved as JPEG, Base64-encoded by img2Stream and stored by addImg in listImg,
 * whose slot 0 and slot 1 become player_photo and cer_photo. currentIndex (1 or 2) picks the step
 * and is moved forward only by changeRateState. isPhotoOk gates both advancing and submitting, and
 * each gate clears it. initView must run before initData, because initImgUp inflates the chooser
 * with the mInflater that initView sets.
 */
package com.zalbenia.android.jscf.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.util.AbDialogUtil;
import com.ab.util.AbFileUtil;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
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
import com.zalbenia.android.jscf.utils.CommonUtils;
import com.zalbenia.android.jscf.utils.logs.L;
import com.zalbenia.android.jscf.view.CustomToast;
import com.zalbenia.android.jscf.view.MyImageView24;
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

/**
 * One onClick handles every view registered in initListener, dispatching on the view id.
 */
public class MengBaoActivity_backup1 extends MyBaseActionBarActivity implements View
        .OnClickListener {

    @ViewInject(name = "btn_back")
    private ImageButton btn_back;

    /**
     * Step indicator badges; changeRateState gives both the same background and relabels them "1"
     * and "2".
     */
    @ViewInject(name = "rate_img1")
    private TextView rate_img1;
    @ViewInject(name = "rate_img4")
    private TextView rate_img4;
    /**
     * Step captions, recolored together when the form moves to step 2.
     */
    @ViewInject(name = "rate_txt1")
    private TextView rate_txt1;
    @ViewInject(name = "rate_txt4")
    private TextView rate_txt4;

    /**
     * Container for step 1, hidden by changeRateState while ll_step4 is shown, so only one step's
     * controls are visible at a time.
     */
    @ViewInject(name = "ll_step1")
    private LinearLayout ll_step1;
    @ViewInject(name = "ll_step4")
    private LinearLayout ll_step4;

    /**
     * Scroll areas swapped together with the step containers; scrollView1 belongs to step 1 and
     * scrollView2 to step 2.
     */
    @ViewInject(name = "scrollView1")
    private ScrollView scrollView1;
    @ViewInject(name = "scrollView2")
    private ScrollView scrollView2;

    /**
     * 照片
     */
    @ViewInject(name = "img")
    private MyImageView24 img;

    /**
     * Preview for the step 2 photo; CAMERA_CROP_DATA writes into img when currentIndex is 1 and
     * into img3 when it is 2.
     */
    @ViewInject(name = "img3")
    private MyImageView24 img3;

    /**
     * Both picture buttons open the same chooser. Which slot and preview receive the photo depends
     * on currentIndex, not on which button was tapped.
     */
    @ViewInject(name = "btn_take_pic")
    private ImageView btn_take_pic;
    @ViewInject(name = "btn_take_pic3")
    private ImageView btn_take_pic3;

    /**
     * Sent as player_name; it must be non-blank for isCheckOK to pass.
     */
    @ViewInject(name = "edt_baby_name")
    private EditText edt_baby_name;

    /**
     * Sent as ship_name; it must be non-blank.
     */
    @ViewInject(name = "edt_shipNum")
    private EditText edtShipNum;

    /**
     * Sent as player_phone; isCheckOK requires exactly 11 characters after trimming.
     */
    @ViewInject(name = "edt_phone")
    private EditText edt_phone;

    /**
     * Sent as age. The focus-loss listener keeps it within 3 to 14, and the text watcher limits it
     * to one decimal digit.
     */
    @ViewInject(name = "edt_baby_age")
    private EditText edt_baby_age;

    /**
     * Sent as memo; it must be non-blank.
     */
    @ViewInject(name = "edt_baby_xuanyan")
    private EditText edt_baby_xuanyan;

    /**
     * Clear buttons, each tied to one field: del1 to name, del2 to ship number, del3 to phone,
     * del4 to the memo text and del5 to age. Focus listeners and text watchers show one only while
     * its field has text.
     */
    @ViewInject(name = "del1")
    private TextView del1;
    @ViewInject(name = "del2")
    private TextView del2;
    @ViewInject(name = "del3")
    private TextView del3;
    @ViewInject(name = "del4")
    private TextView del4;
    @ViewInject(name = "del5")
    private TextView del5;

    /**
     * Placeholder labels over the step 1 photo area, hidden by addImg once a step 1 photo is
     * stored.
     */
    @ViewInject(name = "tv_01")
    private TextView tv_01;
    @ViewInject(name = "tv_01_1")
    private TextView tv_01_1;
    /**
     * Placeholder labels for the step 2 photo area, hidden when the step 2 photo is stored.
     */
    @ViewInject(name = "tv_03")
    private TextView tv_03;
    @ViewInject(name = "tv_03_1")
    private TextView tv_03_1;

    /**
     * Its background toggles between mb_next_back_1 and mb_next_back_2 after each edit, according
     * to isCheckOK. changeRateState relabels it for step 2, where doNext makes it submit.
     */
    @ViewInject(name = "btn_next")
    private TextView btn_next;

    /**
     * Submits only when isPhotoOk is true, following the same path as doNext in step 2.
     */
    @ViewInject(name = "btn_submit")
    private TextView btn_submit;

    /**
     * Success panel, made visible only when the server replies with code "0000". Tapping
     * img_dialog finishes the activity.
     */
    @ViewInject(name = "ll_dialog")
    private LinearLayout ll_dialog;
    @ViewInject(name = "img_dialog")
    private ImageView img_dialog;


    /**
     * Current step, 1 or 2. It selects the crop aspect, the preview view, the listImg slot and
     * what doNext does.
     */
    private int currentIndex = 1;


    /**
     * 布局加载器
     */
    private LayoutInflater mInflater;

    /**
     * Set by addImg after a photo is encoded, and set again when the server rejects a submission.
     * Advancing or submitting clears it, so step 2 needs its own photo and a second tap cannot
     * send the request twice.
     */
    private boolean isPhotoOk = false;

    /**
     * Latest toast, kept so showToast can hide it before showing the next one.
     */
    private CustomToast customToast;

    /**
     * Log tag for the Log calls in this class.
     */
    private String TAG = "UpdateDaVActivity";

    /**
     * Photo-source chooser, inflated once in initImgUp and shown as a dialog fragment by the
     * picture buttons.
     */
    private View mAvatarView = null;
    /**
     * Timestamp-based name (milliseconds plus ".jpg") for the working image, regenerated for each
     * capture or gallery pick.
     */
    private String mFileName;
    /**
     * Request codes that let onActivityResult tell gallery, camera and crop results apart; they
     * only need to be distinct.
     */
    private static final int CAMERA_CROP_DATA = 3022;
    private static final int CAMERA_WITH_DATA = 3023;
    private static final int PHOTO_PICKED_WITH_DATA = 3021;
    /**
     * Working image file: the camera writes to it, the gallery copy is saved to it, and the crop
     * overwrites it. Its path is kept across activity recreation by onSaveInstanceState and
     * onRestoreInstanceState.
     */
    private File mCurrentPhotoFile;
    /**
     * Directory for working images, assigned in initImgUp only when AbFileUtil reports a non-empty
     * image directory.
     */
    private File PHOTO_DIR = null;

    /**
     * Crop aspect for step 1. It is sent as aspectX/aspectY and multiplied by 100 to give the 600
     * by 800 decode bounds used after cropping.
     */
    private int idCardWidthScale = 6;
    private int idCardHeighScale = 8;

    /**
     * Crop aspect for step 2, used the same way; it currently matches the step 1 values.
     */
    private int otherCardWidthScale = 6;
    private int otherCardHeighScale = 8;

    /**
     * Hand-off between img2Stream and addImg: the path of the encoded file and its Base64 text.
     */
    private String localPath;
    private String uploadBuffer;

    /**
     * Encoded photos by step: index 0 holds step 1 and index 1 holds step 2. Each entry maps
     * imgLocalPath and uploadBuffer, and uploadInfoTask reads uploadBuffer from both.
     */
    private ArrayList<HashMap<String, String>> listImg;

    @Override
    protected int getLayoutId() {
        return R.layout.meng_bao_activity;
    }

    /**
     * Only the working file path is saved. The camera and crop activities run outside this one,
     * and their results arrive after a possible recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCurrentPhotoFile != null) {
            outState.putString("mCurrentPhotoFile", mCurrentPhotoFile.getPath());
        }
    }

    /**
     * Rebuilds mCurrentPhotoFile from the saved path so a pending camera or crop result still
     * finds its file.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String path = savedInstanceState.getString("mCurrentPhotoFile");
        if (path != null) {
            mCurrentPhotoFile = new File(path);
        }
    }

    
    public Action getLeftAction() {
        return null;
    }

    
    public Action getRightAction() {
        return null;
    }

    /**
     * Registers this activity as click handler for every interactive view, then adds the text
     * watchers that refresh btn_next and the clear buttons.
     */
    @Override
    protected void initListener() {
        btn_back.setOnClickListener(this);
        btn_take_pic.setOnClickListener(this);
        btn_take_pic3.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        img_dialog.setOnClickListener(this);
        del1.setOnClickListener(this);
        del2.setOnClickListener(this);
        del3.setOnClickListener(this);
        del4.setOnClickListener(this);
        del5.setOnClickListener(this);
        checkEditChange();
    }

    /**
     * listImg must exist before any photo result reaches addImg. initImgUp relies on mInflater,
     * which initView assigns.
     */
    @Override
    protected void initData() {
        listImg = new ArrayList<>();
        initImgUp();
    }

    /**
     * Installs focus listeners that show a field's clear button only while it is focused and
     * non-empty, and hide it on focus loss. The age field also gets its range check on focus loss
     * and a text watcher that normalizes what is typed.
     */
    private void etFocusChangeListener() {

        edt_baby_xuanyan.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String name = edt_baby_xuanyan.getText().toString();
                    if (name.length() > 0) {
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
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String name = edt_baby_name.getText().toString();
                    if (name.length() > 0) {
                        del1.setVisibility(View.VISIBLE);
                    } else {
                        del1.setVisibility(View.INVISIBLE);
                    }

                } else {
                    del1.setVisibility(View.INVISIBLE);
                }
            }
        });

        edtShipNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String name = edtShipNum.getText().toString();
                    if (name.length() > 0) {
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
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String name = edt_phone.getText().toString();
                    if (name.length() > 0) {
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
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String age = edt_baby_age.getText().toString();
                    if (age.length() > 0) {
                        del5.setVisibility(View.VISIBLE);
                    } else {
                        del5.setVisibility(View.INVISIBLE);
                    }

                } else {
                    // Validation runs only on focus loss, which dispatchTouchEvent triggers by
                    // clearing focus when the user taps outside the field.
                    del5.setVisibility(View.INVISIBLE);
                    String result = edt_baby_age.getText().toString().trim();
                    if (result.isEmpty()) {
                        if (result.length() > 4) {
                            showToastMessage("活动仅限3-14周岁宝贝");
                            edt_baby_age.setText("");
                        }
                    } else {
                        // Only 1 to 4 character values are checked. "5" parses to 5 and is kept,
                        // while "2" or "15" shows the range toast and clears the field.
                        if (result.length() > 0 && result.length() < 5) {
                            if (result.indexOf(".") == -1) {
                                int age2 = Integer.valueOf(edt_baby_age.getText().toString());
                                if (age2 < 3 || age2 > 14) {
                                    showToastMessage("活动仅限3-14周岁宝贝");
                                    edt_baby_age.setText("");
                                }
                            } else {
                                // Splits at the dot. "14.5" gives ageInt 14 and i 5 and is
                                // rejected, "14.0" gives i 0 and is kept, and "7." has nothing
                                // after the dot, so i is 0 and the text is rewritten as "7".
                                int index = result.indexOf(".");
                                int i;
                                if (result.length() > index + 1) {
                                    String s = result.substring(index + 1, result.length());
                                    i = Integer.valueOf(s);

                                } else {
                                    i = 0;
                                }
                                String s2 = result.substring(0, index);
                                int ageInt = Integer.valueOf(s2);
                                if (ageInt < 3 || ageInt > 14) {
                                    showToastMessage("活动仅限3-14周岁宝贝");
                                    edt_baby_age.setText("");
                                } else if (ageInt == 14 && i != 0) {
                                    showToastMessage("活动仅限3-14周岁宝贝");
                                    edt_baby_age.setText("");
                                } else {
                                    // An in-range value with a decimal part, such as "6.5", is
                                    // left unchanged.
                                    if (result.length() > index + 1) {

                                    } else {
                                        edt_baby_age.setText(ageInt + "");
                                    }
                                }
                            }


                        }
                    }
                }
            }
        });

        // Normalizes the age text while typing. Each setText here fires this watcher again, and
        // the rewritten text already passes the checks, so the recursion stops after one round.
        edt_baby_age.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().contains(".")) {
                    // Keeps DECIMAL_DIGITS digits after the dot. For "3.25" the dot is at 1 and
                    // 4-1-1 = 2 > 1, so the text is cut to subSequence(0, 1+1+1) = "3.2".
                    if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + DECIMAL_DIGITS + 1);
                        edt_baby_age.setText(s);
                        edt_baby_age.setSelection(s.length());
                    }
                }
                // Fires only when the entire text is ".": it becomes "0." with the caret after the
                // dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    edt_baby_age.setText(s);
                    edt_baby_age.setSelection(2);
                }

                // A leading zero not followed by a dot is cut back to "0". For example "05"
                // becomes "0", which the focus-loss check later rejects as below 3.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        edt_baby_age.setText(s.subSequence(0, 1));
                        edt_baby_age.setSelection(1);
                        return;
                    }
                }

            }

            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * mInflater is set here because initImgUp inflates the chooser with it. The hint colors and
     * focus listeners need the injected views.
     */
    @Override
    protected void initView() {
        mInflater = LayoutInflater.from(this);

        edt_baby_name.setHintTextColor(Color.parseColor("#bbbbbb"));
        edtShipNum.setHintTextColor(Color.parseColor("#bbbbbb"));
        edt_phone.setHintTextColor(Color.parseColor("#bbbbbb"));
        edt_baby_age.setHintTextColor(Color.parseColor("#bbbbbb"));
        edt_baby_xuanyan.setHintTextColor(Color.parseColor("#bbbbbb"));

        etFocusChangeListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();

                break;
            case R.id.btn_take_pic:
            case R.id.btn_take_pic3:
                // CommonUtils.isDoubleClick suppresses repeated taps, so the chooser is not shown twice.
                if (!CommonUtils.isDoubleClick()) {
                    AbDialogUtil.showFragment(mAvatarView);
                }
                break;

            // The meaning of btn_next depends on the step: in step 1 it advances, in step 2 it
            // submits.
            case R.id.btn_next:
                doNext();
                break;
            // Clears isPhotoOk before the request so repeated taps are refused until the server
            // replies or a new photo is encoded.
            case R.id.btn_submit:

                if (isPhotoOk) {
                    isPhotoOk = false;
                    uploadInfoTask();
                } else {
                    showToast("请选择照片");
                }
                break;
            // Dismisses the success panel by closing the activity.
            case R.id.img_dialog:
                finish();
                break;


            case R.id.del1:
                edt_baby_name.setText("");
                break;
            case R.id.del2:
                edtShipNum.setText("");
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
            default:
                break;
        }
    }


    private boolean isCheckOK() {
        // The phone must be exactly 11 characters after trimming and must also pass
        // CommonUtils.isValidPhone. Every other field only has to be non-blank, and a photo must be
        // present.
        return !edt_baby_name.getText().toString().trim().equals("") && !edtShipNum.getText()
                .toString().trim()
                .equals("") && edt_phone.getText().toString().trim().length() == 11 && CommonUtils
                .isValidPhone(edt_phone.getText().toString().trim()) && !edt_baby_age.getText()
                .toString().trim()
                .equals("") && !edt_baby_xuanyan.getText().toString().trim().equals("") &&
                isPhotoOk;
    }

    /**
     * Adds one watcher per field. After every edit each watcher re-runs isCheckOK to pick
     * btn_next's background, and shows or hides that field's clear button. The age field also
     * keeps the normalizing watcher from etFocusChangeListener.
     */
    private void checkEditChange() {
        edt_baby_name.addTextChangedListener
                (new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (isCheckOK()) {
                            btn_next.setBackgroundResource(R.drawable.mb_next_back_2);
                        } else {
                            btn_next.setBackgroundResource(R.drawable.mb_next_back_1);
                        }

                        String name = edt_baby_name.getText().toString();
                        if (name.length() > 0) {
                            del1.setVisibility(View.VISIBLE);
                        } else {
                            del1.setVisibility(View.INVISIBLE);
                        }

                    }
                });

        edtShipNum.addTextChangedListener
                (new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (isCheckOK()) {
                            btn_next.setBackgroundResource(R.drawable.mb_next_back_2);
                        } else {
                            btn_next.setBackgroundResource(R.drawable.mb_next_back_1);
                        }

                        String name = edtShipNum.getText().toString();
                        if (name.length() > 0) {
                            del2.setVisibility(View.VISIBLE);
                        } else {
                            del2.setVisibility(View.INVISIBLE);
                        }
                    }
                });

        edt_phone.addTextChangedListener
                (new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (isCheckOK()) {
                            btn_next.setBackgroundResource(R.drawable.mb_next_back_2);
                        } else {
                            btn_next.setBackgroundResource(R.drawable.mb_next_back_1);
                        }
                        String name = edt_phone.getText().toString();
                        if (name.length() > 0) {
                            del3.setVisibility(View.VISIBLE);
                        } else {
                            del3.setVisibility(View.INVISIBLE);
                        }
                    }
                });

        edt_baby_age.addTextChangedListener
                (new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (isCheckOK()) {
                            btn_next.setBackgroundResource(R.drawable.mb_next_back_2);
                        } else {
                            btn_next.setBackgroundResource(R.drawable.mb_next_back_1);
                        }
                        String name = edt_baby_age.getText().toString();
                        if (name.length() > 0) {
                            del5.setVisibility(View.VISIBLE);
                        } else {
                            del5.setVisibility(View.INVISIBLE);
                        }
                    }
                });

        edt_baby_xuanyan.addTextChangedListener
                (new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (isCheckOK()) {
                            btn_next.setBackgroundResource(R.drawable.mb_next_back_2);
                        } else {
                            btn_next.setBackgroundResource(R.drawable.mb_next_back_1);
                        }

                        String name = edt_baby_xuanyan.getText().toString();
                        if (name.length() > 0) {
                            del4.setVisibility(View.VISIBLE);
                        } else {
                            del4.setVisibility(View.INVISIBLE);
                        }
                    }
                });
    }

    /**
     * One-way switch from step 1 to step 2; it does nothing once currentIndex is 2. btn_next goes
     * back to its inactive background because the step 2 photo is not chosen yet.
     */
    private void changeRateState() {
        if (currentIndex == 1) {
            currentIndex = 2;
            ll_step1.setVisibility(View.GONE);
            scrollView1.setVisibility(View.GONE);
            ll_step4.setVisibility(View.VISIBLE);
            scrollView2.setVisibility(View.VISIBLE);
            rate_img1.setBackgroundResource(R.drawable.icon_0236);
            rate_img4.setBackgroundResource(R.drawable.icon_0236);
            rate_txt1.setTextColor(Color.parseColor("#323232"));
            rate_txt4.setTextColor(Color.parseColor("#323232"));
            rate_img1.setText("1");
            rate_img4.setText("2");

            btn_next.setBackgroundResource(R.drawable.mb_next_back_1);
            btn_next.setText("完成");
        }
    }

    /**
     * In step 1 the form must pass isCheckOK. isPhotoOk is cleared on advancing so step 2 cannot
     * proceed without its own photo. In step 2 it submits like btn_submit.
     */
    private void doNext() {
        switch (currentIndex) {
            case 1:
                if (isCheckOK()) {
                    if (isPhotoOk) {
                        isPhotoOk = false;
                        changeRateState();
                    } else {
                        showToast("请选择照片");
                    }
                } else {
                    showToast("请完善信息");
                }


                break;
            case 2:
                if (isPhotoOk) {
                    isPhotoOk = false;
                    uploadInfoTask();
                } else {
                    showToast("请选择照片");
                }
                break;
        }
    }


    /**
     * Shows the progress dialog and builds the JSON body from the trimmed-free field texts, the
     * member id and both Base64 photos from listImg, then queues a POST. The response is parsed
     * into GetGoodsCountInCarHttpResponse: code "0000" reveals the success panel, and any other
     * code shows the server message and sets isPhotoOk again so the user can resubmit.
     */
    private void uploadInfoTask() {
        showDialog();
        Application application1 = (Application) getApplication();
        int member_id = application1.getMemberId();
        JSONObject js = new JSONObject();
        try {
            js.put("ship_name", edtShipNum.getText().toString());
            js.put("player_name", edt_baby_name.getText().toString());
            js.put("age", edt_baby_age.getText().toString());
            js.put("player_phone", edt_phone.getText().toString());
            js.put("memo", edt_baby_xuanyan.getText().toString());
            // channel_id is sent as the fixed string "1"; member_id is sent as a number.
            js.put("channel_id","1");
            js.put("member_id", member_id);
            // Reads slots 0 and 1, which addImg fills in steps 1 and 2.
            js.put("player_photo", listImg.get(0).get("uploadBuffer"));
            js.put("cer_photo", listImg.get(1).get("uploadBuffer"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        L.e("signUp request   ----");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                Constants.signUp(), js, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                GetGoodsCountInCarHttpResponse
                        responseObj = JsonUtils.fromJson(response.toString(),
                        GetGoodsCountInCarHttpResponse.class);
                L.e(response.toString());
                dismissDialog();
                if (responseObj.getCode().equals("0000")) {
                    ll_dialog.setVisibility(View.VISIBLE);
                } else {
                    showToast(responseObj.getMsg());
                    isPhotoOk = true;
                }
            }
        }, new Response.ErrorListener() {
            // On transport failure the dialog is dismissed and the error logged. isPhotoOk stays
            // false, so a retry needs another photo to be encoded first.
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                L.e(error.getMessage() + "   --------error");

            }
        }) {
            // Overrides the request headers so the server receives an explicit JSON Accept and
            // Content-Type with UTF-8.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Accept", "application/json");
                params.put("Content-Type", "application/json; charset=UTF-8");
                return params;
            }
        };

        // Volley delivers both callbacks on the main thread, so they can touch views directly.
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Expected first path segment of a document URI, checked by getDocumentId.
     */
    private static final String PATH_DOCUMENT = "document";

    /**
     * 调用Gallery中的照片
     */
    private void doPickPhotoFromGallery() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
        } catch (ActivityNotFoundException e) {
            AbToastUtil.showToast(this, "没有找到照片");
        }
    }

    /**
     * 图片上传dialog
     */
    private void initImgUp() {
        mAvatarView = mInflater.inflate(R.layout.choose_avatar, null);
        String imageDownFullDir = AbFileUtil.getImageDownFullDir();
        if (AbStrUtil.isEmpty(imageDownFullDir)) {
            AbToastUtil.showToast(this, "存储卡不存在");
        } else {
            PHOTO_DIR = new File(imageDownFullDir);
        }

        TextView tv = (TextView) mAvatarView.findViewById(R.id.tv);
        Button btnAlbum = (Button) mAvatarView.findViewById(R.id.choose_album);
        Button btnCam = (Button) mAvatarView.findViewById(R.id.choose_cam);
        Button btnCancel = (Button) mAvatarView.findViewById(R.id.choose_cancel);

        btnAlbum.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AbDialogUtil.removeDialog(v.getContext());
                doPickPhotoFromGallery();// 从相册中选取
            }
        });
        btnCam.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AbDialogUtil.removeDialog(v.getContext());
                doPickPhotoAction();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AbDialogUtil.removeDialog(v.getContext());
            }
        });

        tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AbDialogUtil.removeDialog(v.getContext());
            }
        });
    }

    /**
     * 拍照获取图片
     */
    private void doPickPhotoAction() {
        String status = Environment.getExternalStorageState();
        // 判断是否有SD卡
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            doTakePhoto();// 用户点击了从照相机获取
        } else {
            AbToastUtil.showToast(this, "没有可用的存储卡");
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

            Uri uri;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                uri = FileProvider.getUriForFile(this,
                        "com.zalbenia.android.jscf.myfileprovider", mCurrentPhotoFile);
            } else {
                uri = Uri.fromFile(mCurrentPhotoFile);
            }

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, CAMERA_WITH_DATA);
        } catch (Exception e) {
            AbToastUtil.showToast(this, "未找到系统相机程序");
        }
    }

    /**
     * Only RESULT_OK results are handled, so cancelled picks, captures and crops leave all state
     * unchanged. Gallery and camera results both end in a crop that overwrites mCurrentPhotoFile,
     * and CAMERA_CROP_DATA then decodes, previews and encodes that file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent
            data) {

        switch (resultCode) {
            case RESULT_OK:

                switch (requestCode) {
                    case PHOTO_PICKED_WITH_DATA:// 调用Gallery返回的

                        // Resolves the gallery URI to a file path; an empty path shows a toast and
                        // stops the flow.
                        String currentFilePath = CommonUtils.getFilePathFromUri(this, data.getData());
                        L.e(currentFilePath + "   ==currentFilePath");
                        if (!AbStrUtil.isEmpty(currentFilePath)) {
                            // The chosen image is decoded and re-saved as JPEG into a new file in
                            // PHOTO_DIR. The crop then edits this copy, not the gallery item.
                            mFileName = System.currentTimeMillis() + ".jpg";
                            mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);

                            String img_path = mCurrentPhotoFile.getPath();
                            Bitmap bitmap = AbFileUtil.getBitmapFromSD(new File
                                    (currentFilePath), 2, 1, 1);
                            if (bitmap == null) {
                                AbToastUtil.showToast(this, "没有找到照片");
                                break;
                            }
                            saveBitmap(img_path, bitmap);

                            // Both steps use 6:8, giving a portrait crop frame.
                            int widthScale = 1;
                            int heighScale = 1;
                            if (currentIndex == 1) {
                                widthScale = idCardWidthScale;
                                heighScale = idCardHeighScale;
                            } else if (currentIndex == 2) {
                                widthScale = otherCardWidthScale;
                                heighScale = otherCardHeighScale;
                            }

                            // The crop output URI is the same as its input, so the cropped image
                            // replaces the working file that CAMERA_CROP_DATA reads back.
                            Intent intent1 = new Intent("com.android.camera.action.CROP");

                            Uri data1;
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                data1 = FileProvider.getUriForFile(this,
                                        "com.zalbenia.android.jscf.myfileprovider",
                                        new File(img_path));
                            } else {
                                data1 = Uri.fromFile(new File(img_path));
                            }

                            intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent1.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                            intent1.setDataAndType(data1, "image/*");
                            intent1.putExtra("crop", "true");
                            intent1.putExtra("aspectX", widthScale);
                            intent1.putExtra("aspectY", heighScale);
                            // 这里是直接将截取到的图片保存
                            intent1.putExtra(MediaStore.EXTRA_OUTPUT, data1);

                            intent1.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                            startActivityForResult(intent1, CAMERA_CROP_DATA);
                        } else {
                            AbToastUtil.showToast(this, "未在存储卡中找到这个文件");
                        }
                        break;

                    case CAMERA_CROP_DATA: {// 剪切返回的

                        // Decodes the cropped file within 600 by 800 (the step's scale times 100)
                        // and saves it back as JPEG. It then shows the bitmap in the current
                        // step's preview and hands the path to img2Stream, which encodes it and
                        // records it. A null bitmap leaves everything unchanged.
                        String path = mCurrentPhotoFile.getPath();
                        Log.d(TAG, "剪裁后得到的图片的路径是 = " + path);
                        int aa = 500, bb = 500;
                        if (currentIndex == 1) {
                            aa = idCardWidthScale * 100;
                            bb = idCardHeighScale * 100;
                        } else if (currentIndex == 2) {
                            aa = otherCardWidthScale * 100;
                            bb = otherCardHeighScale * 100;
                        }
                        Bitmap bitmap =
                                AbFileUtil.getBitmapFromSD(new File(mCurrentPhotoFile
                                        .getPath()), 1, aa, bb);
                        if (bitmap != null) {
                            saveBitmap(path, bitmap);
                            if (currentIndex == 1) {
                                img.setImageBitmap(bitmap);
                            } else if (currentIndex == 2) {
                                img3.setImageBitmap(bitmap);
                            }
                            L.e("path              " + path);
                            img2Stream(path);
                        }
                        break;
                    }
                    // The intent data is not used: the camera wrote the photo into
                    // mCurrentPhotoFile through EXTRA_OUTPUT, and that file is sent straight to
                    // the crop with the current step's aspect.
                    case CAMERA_WITH_DATA: {// 照相机程序返回的,再次调用图片剪辑程序去修剪图片
                        int widthScale = 1;
                        int heighScale = 1;
                        if (currentIndex == 1) {
                            widthScale = idCardWidthScale;
                            heighScale = idCardHeighScale;
                        } else if (currentIndex == 2) {
                            widthScale = otherCardWidthScale;
                            heighScale = otherCardHeighScale;
                        }

                        Intent intent = new Intent("com.android.camera.action.CROP");
                        Uri data1;
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            data1 = FileProvider.getUriForFile(this,
                                    "com.zalbenia.android.jscf.myfileprovider",
                                    new File(mCurrentPhotoFile.getPath()));
                        } else {
                            data1 = Uri.fromFile(new File(mCurrentPhotoFile.getPath()));
                        }
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                        intent.setDataAndType(data1, "image/*");
                        intent.putExtra("crop", "true");
                        intent.putExtra("aspectX", widthScale);
                        intent.putExtra("aspectY", heighScale);
                        //这里是直接将截取到的图片保存
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, data1);
                        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                        startActivityForResult(intent, CAMERA_CROP_DATA);
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Looks up the file path behind a media URI through the MediaStore DATA column of the first
     * row. It returns null when the URI has no authority.
     */
    public String getPath(Uri uri) {
        if (AbStrUtil.isEmpty(uri.getAuthority())) {
            return null;
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);

    }

    /**
     * Reads the whole file in 1024-byte chunks until read returns -1, then Base64-encodes the
     * bytes into uploadBuffer and calls addImg. If any step throws, the error is logged, nothing
     * is added and isPhotoOk keeps its previous value.
     */
    public void img2Stream(String urlFile) {
        localPath = urlFile;
        try {


            FileInputStream fis = new FileInputStream(urlFile);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];

            int count = 0;
            while ((count = fis.read(buffer)) >= 0) {
                baos.write(buffer, 0, count);

            }

            uploadBuffer = new String(
                    Base64Encoder.encode(baos.toByteArray()));
            addImg();
            fis.close();

        } catch (Exception e) {
            L.e(e.getMessage() + "    erroraaaa");
            e.printStackTrace();
        }
    }

    /**
     * Stores the encoded photo at index currentIndex - 1, which is 0 for step 1 and 1 for step 2.
     * It then sets isPhotoOk, refreshes the button for the current step and hides that step's
     * placeholder labels.
     */
    private void addImg() {
        HashMap<String, String> item = new HashMap<>();
        item.put("imgLocalPath", localPath);
        item.put("uploadBuffer", uploadBuffer);
        listImg.add(currentIndex - 1, item);
        isPhotoOk = true;
        // In step 1 the text fields must also pass isCheckOK for btn_next to look active. In step
        // 2 a photo alone activates btn_submit.
        if (currentIndex == 1) {
            if (isCheckOK()) {
                btn_next.setBackgroundResource(R.drawable.mb_next_back_2);
            } else {
                btn_next.setBackgroundResource(R.drawable.mb_next_back_1);
            }
        } else {
            btn_submit.setBackgroundResource(R.drawable.mb_next_back_2);
        }
        if (currentIndex == 1) {
            tv_01.setVisibility(View.GONE);
            tv_01_1.setVisibility(View.GONE);
        } else if (currentIndex == 2) {
            tv_03.setVisibility(View.GONE);
            tv_03_1.setVisibility(View.GONE);
        }
    }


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
     * Hides any toast still showing before creating the new one, so messages replace each other
     * instead of queueing.
     */
    private void showToast(String text) {
        if (customToast != null) {
            customToast.hide();
        }

        customToast = CustomToast.makeText(this, text, 1000);
        customToast.show();
    }

    /**
     * 保存图片
     */
    public void saveBitmap(String fileName, Bitmap bitmap) {
        Log.e(TAG, "保存图片");
        File f = new File(fileName);
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            Log.i(TAG, "已经保存");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Number of digits allowed after the decimal point in the age field.
     */
    private static final int DECIMAL_DIGITS = 1;

    /**
     * On each touch-down outside the focused EditText, hides the soft keyboard. When age is
     * non-empty it first clears that field's focus, which runs the focus-loss range check. The
     * event is always passed on to the normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                if (!edt_baby_age.getText().toString().trim().isEmpty()) {
                    edt_baby_age.clearFocus();
                }

                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True only when the focused view is an EditText and the touch lies outside its on-screen
     * bounds. The comparisons are strict, so a touch exactly on an edge counts as outside. A null
     * or non-EditText focus returns false.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v
                    .getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
