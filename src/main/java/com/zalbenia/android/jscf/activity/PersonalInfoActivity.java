/*
 * Lets a signed-in member view and edit a personal and vessel profile and change the avatar. Each
 * time the screen resumes, it loads the stored profile from the server into the form and reads the
 * oil type labels from resources. The submit button runs local checks and then posts every field
 * back, together with any pending base64 avatar. Choosing an avatar goes from the bottom menu
 * through a runtime permission request, then the camera or the gallery, then CropImageActivity,
 * and ends by reading the cropped file into headPicBase64 and uploading it. The sex code and the
 * two list indexes are shared fields that the checkboxes and pickers set and that submit sends.
 */
package com.zalbenia.android.jscf.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.dialog.BottomMenuFragment;
import com.zalbenia.android.jscf.dialog.PermissionDialog;
import com.zalbenia.android.jscf.response.ImageVo;
import com.zalbenia.android.jscf.response.OrderDetialVo;
import com.zalbenia.android.jscf.response.PersonInfoVo;
import com.zalbenia.android.jscf.response.SelectItemVo;
import com.zalbenia.android.jscf.utils.CacheUtils;
import com.zalbenia.android.jscf.utils.ChoiceDialog;
import com.zalbenia.android.jscf.utils.CommonUtils;
import com.zalbenia.android.jscf.utils.DateTimePicker;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.IdCardUtils;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.utils.SelectDialog;
import com.zalbenia.android.jscf.view.CircleImageView;
import com.lkl.http.util.ToastUtils;

import com.ab.util.AbFileUtil;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息
 */

public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener,BottomMenuFragment.MenuListener{

    private Button submitButton;
    private LinearLayout cameraHintLayout, storageHintLayout;
    private ImageView birthdayPickerButton;
    private ImageButton backButton;
    private CheckBox maleCheckBox, femaleCheckBox;
    /**
     * Sex code sent on submit: "0" goes with the male box and "1" with the female box.
     * onCheckedChanged keeps it in step whenever either box changes.
     */
    private String sex = "0";
    private BottomMenuFragment pictureDialog;//底部菜单，上传图像对话框
    private FragmentManager fragmentManager;
    private EditText shipNameInput, belongsInput, userNameInput, tonsInput,
        airLineStartInput, airLineEndInput,birthdayInput,emailInput,qqInput,idCardInput,shipCardInput;
    private CircleImageView headImage; //头像
    private PermissionDialog storagePermissionDialog;//存储权限对话框
    private PermissionDialog cameraPermissionDialog;//相机权限对话框
    /**
     * Directory for camera captures, set by initSavePath. It stays null when AbFileUtil gives no
     * path and the device is below API 30.
     */
    private File photoDir = null;//图片文件保存路径
    /**
     * Target file of the current camera capture. onActivityResult reads its path when the camera
     * returns, so openCamera must set it first.
     */
    private File photoFile;//图片文件
    private String photoFileName;//图片文件名
    /**
     * Stays "" until a cropped image has been read. submitPersonalInfo sends it too, so a later
     * submit repeats the last avatar.
     */
    private String headPicBase64="";//头像图片转成的base64字符串
    private TextView shipTypeText, oilTypeText;
    /**
     * Positions into shipTypes and oilTypes. They come from the loaded profile or a dialog choice
     * and are sent as strings on submit.
     */
    private int shipTypeIndex, oilTypeIndex;
    private RelativeLayout qrCodeLayout,avatarLayout;
    /**
     * Result of the last ID card check. It is updated only while the field is non-empty, so
     * clearing the field keeps the previous value.
     */
    private Boolean isIdCardValid=false;
    /**
     * Ship type labels come from the profile response; oil type labels come from the
     * public_oil_type resource array through loadOilTypes.
     */
    String[] shipTypes;
    String[] oilTypes;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    protected void initData() {

    }

    /**
     * Message what 1 closes the screen. After a successful save, submitPersonalInfo posts it with
     * a 1200 ms delay, so the success toast appears before the screen closes.
     */
    Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PersonalInfoActivity.this.finish();
                    break;
            }

            super.handleMessage(msg);
        }

    };


    /**
     * Builds the avatar bottom menu once, passing its animation style and theme as arguments and
     * this activity as the listener for its three buttons. It then resolves the photo directory
     * before any capture can need it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
          //监听底部菜单事件
        pictureDialog = new BottomMenuFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("style", R.style.BottomMenu_Animation_horizontal);
        bundle.putInt("theme", android.R.style.Theme_Holo_Light);
        pictureDialog.setArguments(bundle);
        pictureDialog.setListener(this);
        //初始化文件保存路径
        initSavePath();
    }
    /**
     * Posts the member id and headPicBase64, so loadHeadPicAsBase64 must run first. On code "0000"
     * the profile is reloaded so the avatar comes back from the server; any other code shows the
     * server message. The loading dialog is dismissed in both the response and the error callback.
     */
    private void uploadHeadPic() {
        DialogManager.showLoadingDialog(activity).show();
        JSONObject jsonObject = new JSONObject();

        try {
            // memberId is sent as a string in every request body built here.
            jsonObject.put("memberId",  String.valueOf(Application.getInstance().getMemberId()));
            jsonObject.put("headPic", headPicBase64);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println(jsonObject.toString());

        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.getUploadHeadPicUrl(), jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println(response.toString() + "        -----");
                        ImageVo returnData = JsonUtils.fromJson(response.toString(), ImageVo.class);
                        String status = returnData.getCode();

                        // Code "0000" counts as success here and in the other two requests.
                        if (status.equals("0000")) {
                            loadPersonalInfo();
                            showToast("头像更新成功");

                        } else {
                            showToast(returnData.getMsg());
                        }

                        DialogManager.dismissLoadingDialog();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println(error.getMessage() + "   --------error");
                showToast(PersonalInfoActivity.this.getResources().getString(R.string.send_fail_try_again));
                DialogManager.dismissLoadingDialog();
            }
        }){
            // Sets the request headers so the body is declared as UTF-8 JSON; the profile load and
            // submit requests use the same headers.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String,String> headers = new HashMap();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        // Volley runs the request on its own threads and delivers both callbacks on the main
        // thread.
        Application.getInstance().getRequestQueue().add(jsonRequest);
    }

    /**
     * Looks up every view and wires the listeners that need inline logic: the QR code row, the
     * decimal filter on tonnage, live ID card checking and the two list pickers. The plain buttons
     * and checkboxes are wired in setListeners.
     */
    @Override
    protected void initView() {
        fragmentManager = getFragmentManager();
        shipTypeText = (TextView) findViewById(R.id.ship_type_text);
        oilTypeText = (TextView) findViewById(R.id.oil_type_text);
        tonsInput = (EditText) findViewById(R.id.tons_input);
        birthdayPickerButton = (ImageView) findViewById(R.id.birthday_picker_btn);
        birthdayInput = (EditText) findViewById(R.id.birthday_input);
        airLineStartInput = (EditText) findViewById(R.id.air_line_start_input);
        airLineEndInput = (EditText) findViewById(R.id.air_line_end_input);
        maleCheckBox = (CheckBox) findViewById(R.id.male_checkbox);
        femaleCheckBox = (CheckBox) findViewById(R.id.female_checkbox);
        submitButton = (Button) findViewById(R.id.submit_btn);
        userNameInput = (EditText)findViewById(R.id.user_name_input);
        emailInput=(EditText)findViewById(R.id.email_input);
        qqInput=(EditText)findViewById(R.id.qq_input);
        belongsInput = (EditText)findViewById(R.id.belongs_input);
        shipNameInput = (EditText)findViewById(R.id.ship_name_input);

        backButton = (ImageButton) findViewById(R.id.back_btn);
        headImage = (CircleImageView) findViewById(R.id.head_image);
        idCardInput=(EditText)findViewById(R.id.id_card_input);
        shipCardInput=(EditText)findViewById(R.id.ship_card_input);
        TextView shipCodeText = (TextView) findViewById(R.id.ship_code_input);
        qrCodeLayout = (RelativeLayout)findViewById(R.id.qrcode_layout);
        avatarLayout = (RelativeLayout)findViewById(R.id.avatar_layout);

        // The QR code row opens ShowUserErWeiMaActivity.
        qrCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalInfoActivity.this, ShowUserErWeiMaActivity.class);
                startActivity(intent);
            }
        });

        // Keeps tonnage to at most one decimal digit as the user types; see limitDecimalInput.
        limitDecimalInput(tonsInput);

        idCardInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Rechecks the whole ID card text after each edit. An empty field leaves isIdCardValid
            // unchanged.
            @Override
            public void afterTextChanged(Editable s) {
                if (!idCardInput.getText().toString().isEmpty()) {
                    if (checkIdCardValid(idCardInput.getText().toString())) {
                        isIdCardValid = true;
                    } else {
                        isIdCardValid = false;
                    }
                }
            }
        });
        // Offers every oil type from the resource array; each item is created with isSelect "1"
        // for SelectDialog.
        oilTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<SelectItemVo> selectItemVos = new ArrayList<>();
                for(int i=0;i<oilTypes.length;i++){
                    SelectItemVo item = new SelectItemVo();
                    item.setItem("" + oilTypes[i]);
                    item.setIsSelect("1");
                    selectItemVos.add(item);
                }

                SelectDialog dialog = new SelectDialog(PersonalInfoActivity.this, R.style.ActionSheetDialogStyle, selectItemVos, "请选择用油类型");
                dialog.show();

                dialog.setListener(new ChoiceDialog.DialogActionListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        // isFastClick guards against a double confirm. The chosen position is read
                        // from SelectDialog's shared selectedIndex and stored, so the label and
                        // the submitted index agree.
                        if(!isFastClick()) {
                            dialog.dismiss();
                            oilTypeIndex = Integer.valueOf(SelectDialog.selectedIndex);
                            oilTypeText.setText(""+oilTypes[oilTypeIndex]);
                        }
                    }
                });

            }
        });

        shipTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ArrayList<SelectItemVo> selectItemVos = new ArrayList<>();
                // The ship type list is filled only by a successful profile load, so before that a
                // tap opens nothing.
                if(shipTypes!=null && shipTypes.length>0){
                    for(int i=0;i<shipTypes.length;i++){
                        SelectItemVo item = new SelectItemVo();
                        item.setItem("" + shipTypes[i]);
                        item.setIsSelect("1");
                        selectItemVos.add(item);
                    }

                    SelectDialog dialog = new SelectDialog(PersonalInfoActivity.this, R.style.ActionSheetDialogStyle, selectItemVos, "请选择船舶类型");
                    dialog.show();

                    dialog.setListener(new ChoiceDialog.DialogActionListener() {
                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirm() {
                            // Same confirm handling as the oil type picker, storing the position
                            // in shipTypeIndex.
                            if(!isFastClick()) {
                                dialog.dismiss();
                                shipTypeIndex = Integer.valueOf(SelectDialog.selectedIndex);

                                shipTypeText.setText(""+shipTypes[shipTypeIndex]);

                            }
                        }
                    });
                }
            }
        });

        cameraHintLayout = (LinearLayout) findViewById(R.id.camera_hint);
        storageHintLayout = (LinearLayout) findViewById(R.id.storage_hint);

    }

    /**
     * Routes the remaining clicks to onClick and both checkboxes to onCheckedChanged. Both the
     * avatar row and the round image open the picture menu.
     */
    @Override
    protected void setListeners() {
        birthdayPickerButton.setOnClickListener(this);
        maleCheckBox.setOnCheckedChangeListener(this);
        femaleCheckBox.setOnCheckedChangeListener(this);
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        headImage.setOnClickListener(this);
        avatarLayout.setOnClickListener(this);
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.avatar_layout://选择头像图片
            case R.id.head_image:
                showPictureDialog();
                break;
            case R.id.birthday_picker_btn://出生日期选择
                // The picker starts at the date in the field at midnight, or at now when the field
                // is blank. For example, "1990-05-12" becomes "1990-05-12 00:00:00", which is
                // parsed and divided by 1000 into seconds for DateTimePicker; birthdayInput is
                // passed as its target. A ParseException only logs, and no picker is shown.
                if(isFastClick())return;
                String defaultString
                        = birthdayInput.getText().toString().trim().equals("") ?
                        new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date()) : birthdayInput.getText().toString() + " 00:00:00";

                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

                Date d = null;
                try {
                    d = sdf1.parse(defaultString);
                    long timestamp = d.getTime()/1000;
                    DateTimePicker picker = new DateTimePicker(activity, timestamp);
                    picker.showPicker(birthdayInput, "2", timestamp);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                break;
            // Checks run in order and stop at the first failure: ship name of at least two
            // characters, ship registry, name, and then e-mail format if one was typed (an invalid
            // address is cleared). Only after these do the ID card and tonnage rules decide
            // whether submitPersonalInfo runs.
            case R.id.submit_btn:
                if(shipNameInput.getText().toString().trim().length()<2){
                    showToast("船号不能少于2个字符");
                    shipNameInput.requestFocus();
                }else if (belongsInput.getText().toString().trim().equals("")) {
                    showToast("请输入您的船籍");
                    belongsInput.requestFocus();
                    return;
                } else if (userNameInput.getText().toString().trim().equals("")) {
                    showToast("请输入您的姓名");
                    userNameInput.requestFocus();
                    return;
                }else if (!emailInput.getText().toString().isEmpty() && !isValidEmail(emailInput.getText().toString())) {
                    showToast("邮箱格式不正确");
                    emailInput.setText("");
                    emailInput.requestFocus();
                }else {
                    // A valid ID card still needs tonnage to be blank or inside isTonsOutOfRange's
                    // limits. An out-of-range value is cleared and nothing is sent.
                    if(isIdCardValid){
                        if(tonsInput.getText().toString().trim().isEmpty()){
                            if (idCardInput.getText().toString().isEmpty()) {
                                showToast("请输入您的身份证！");

                            }else {
                                submitPersonalInfo();
                            }
                        }else {
                            if(!isTonsOutOfRange(tonsInput.getText().toString())){
                                if (idCardInput.getText().toString().isEmpty()) {
                                    showToast("请输入您的身份证！");

                                }else {
                                    submitPersonalInfo();
                                }
                            }else{
                                showToast("船的吨位不在有效范围内");
                                tonsInput.setText("");
                            }
                        }
                    }else {
                        // With isIdCardValid false this condition holds, so the ID card message is
                        // shown and focus moves to the field.
                        if (idCardInput.getText().toString().isEmpty() || !isIdCardValid) {
                            showToast("请输入正确身份证！");
                            idCardInput.requestFocus();
                        }else {
                            if(tonsInput.getText().toString().trim().isEmpty()){
                                if (idCardInput.getText().toString().isEmpty()) {
                                    showToast("请输入您的身份证！");

                                }else {
                                    submitPersonalInfo();
                                }
                            }else {
                                if(!isTonsOutOfRange(tonsInput.getText().toString())){
                                    if (idCardInput.getText().toString().isEmpty()) {
                                        showToast("请输入您的身份证！");

                                    }else {
                                        submitPersonalInfo();
                                    }
                                }else{
                                    showToast("船的吨位不在有效范围内");
                                    tonsInput.setText("");
                                }
                            }
                        }

                    }
                }
                break;
            case R.id.back_btn:
                this.finish();
                break;

        }


    }

    /**
     * Returns true for an empty string or an out-of-range value. Without a point, the whole number
     * must be 1 to 999998. With a point, the integer part must be 1 to 99998, and the span from
     * the point to the end, point included, must be at most 2, which allows one decimal digit. For
     * example, "12.5" gives 4 - 2 = 2 and passes, while "12.55" gives 3 and is rejected.
     */
    private boolean isTonsOutOfRange(String tons) {
        if (!tons.isEmpty()) {
            if (tons.indexOf(".") == -1) {
                if (Long.valueOf(tons) <= 0 || Long.valueOf(tons) >=999999) return true;
                return false;
            } else {
                if (Long.valueOf(tons.substring(0, tons.indexOf("."))) <= 0 || Long.valueOf(tons.substring(0, tons.indexOf("."))) >= 99999) {
                    return true;
                }
                int decimalLength = tons.trim().length() - tons.trim().indexOf(".");
                if (decimalLength <= 2) {
                    return false;
                } else {
                    return true;
                }
            }
        }
        return true;
    }

    /**
     * Reloads the profile every time the screen comes back, for example after the crop or QR
     * screen, and refreshes the oil type labels. The response callback runs on the main thread
     * only after this method returns, so oilTypes is filled before the profile indexes into it.
     */
    @Override
    protected void onResume() {
        super.onResume();

        loadPersonalInfo();

        loadOilTypes();

    }

    /**
     * A capture starts only when external storage reports MEDIA_MOUNTED; otherwise a
     * no-storage-card toast is shown.
     */
    private void openCameraIfStorageMounted() {
        String storageState = Environment.getExternalStorageState();
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            openCamera();
        } else {
            showToast("没有可用的存储卡");
        }
    }

    /**
     * Hides both explanation banners shown by onFirstButton and onSecondButton, then handles the
     * two request codes those methods use. Code 12138 asked for storage alone and opens the
     * gallery when granted. Code 12139 asked for camera then storage, so grantResults[0] is the
     * camera answer and grantResults[1] the storage answer, matching the array order in
     * onSecondButton. The camera opens only when both are granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        cameraHintLayout.setVisibility(View.GONE);
        storageHintLayout.setVisibility(View.GONE);
        if (requestCode == 12138) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                showStoragePermissionDialog();
            }
        } else if (requestCode == 12139) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // A denied camera permission gets its own explanation dialog. Both buttons dismiss
                // it, and confirm also shows a toast asking for the permission.
                cameraPermissionDialog = new PermissionDialog(PersonalInfoActivity.this, "未允许示例应用使用相机", "请设置示例应用获取相机权限");
                cameraPermissionDialog.setListener(new PermissionDialog.PermissionListener() {
                    @Override
                    public void onCancel() {
                        cameraPermissionDialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        cameraPermissionDialog.dismiss();
                        ToastUtils.show(PersonalInfoActivity.this, "未获取到使用相机权限，请授权后再使用");
                    }
                });
                cameraPermissionDialog.show();
            } else if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                showStoragePermissionDialog();
            } else {
                openCameraIfStorageMounted();
            }
        }
    }

    /**
     * 初始化图片文件保存路径
     */
    private void initSavePath() {
        // AbFileUtil's image directory is preferred. When it returns empty, API 30 and above fall
        // back to the app-specific external files directory, and older versions leave photoDir
        // null.
        String photoDir = AbFileUtil.getImageDownFullDir();
        LogUtils2.DebugLog.logVerbose("保存路径：" + photoDir);
        if (AbStrUtil.isEmpty(photoDir)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                this.photoDir = getApplicationContext().getExternalFilesDir(null);
            }
        } else {
            this.photoDir = new File(photoDir);
        }

    }

    /**
     * 加载个人信息
     */
    private void loadPersonalInfo() {
        DialogManager.showLoadingDialog(activity);
        // The request body is the member id plus signing fields. When the login state is 0, the
        // signing fields are placeholders. Otherwise signUuid is derived by ApiConfig from the
        // phone, the stored "st" and "uuid" preferences and the member id, and the raw uuid goes
        // in tokenUuid. submitPersonalInfo builds the same fields.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("memberId",String.valueOf(Application.getInstance().getMemberId()));
            SharedPreferences settings = getSharedPreferences("user_info", Context.MODE_PRIVATE);
            if(((Application)this.getApplication()).getLoginState()==0){
                jsonObject.put("signMemberId", "0");
                jsonObject.put("signPhone", "");
                jsonObject.put("signUuid", "");
                jsonObject.put("tokenUuid", "");
            }else {
                jsonObject.put("signMemberId", ((Application) this.getApplication()).getMemberId());
                jsonObject.put("signPhone", ((Application) this.getApplication()).getPhone());
                jsonObject.put("signUuid", ApiConfig.getSignUuid(((Application) this.getApplication()).getPhone(), settings.getString("st", ""), settings.getString("uuid", ""), "" + ((Application) this.getApplication()).getMemberId()));
                jsonObject.put("tokenUuid", settings.getString("uuid", ""));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.getPersonalInfoUrl(), jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils2.DebugLog.logVerbose("GET_PERSONAL_INFO_SERVER_URL"+ response.toString());
                        final PersonInfoVo returnData = JsonUtils.fromJson(response.toString(), PersonInfoVo.class);
                        String status = returnData.getCode();

                        if (status.equals("0000")) {
                            // On "0000" the form is filled in a runnable posted to a Handler on
                            // the main thread. The updates therefore run on a later turn of the
                            // main loop, after this callback has dismissed the loading dialog.
                            Handler handler = new Handler();
                            handler.post(new Runnable() {
                                public void run() {
                                    // Ship type labels are rebuilt from the served list before the
                                    // stored ship type index is looked up in them further down.
                                    if(returnData.getData().getShipTypeSelect()!=null){
                                        shipTypes = new String[returnData.getData().getShipTypeSelect().size()];
                                        for (int i = 0; i < returnData.getData().getShipTypeSelect().size(); i++) {
                                            //将内容依次加入子项数组中
                                            shipTypes[i] = returnData.getData().getShipTypeSelect().get(i);
                                        }
                                    }

                                    // A served ID card is shown and the field is disabled so it
                                    // cannot be edited; an empty one leaves the field editable.
                                    // The ship name below follows the same rule and also moves the
                                    // cursor to the end.
                                    if(returnData.getData().getIdCard().isEmpty()){
                                        idCardInput.setEnabled(true);
                                        idCardInput.setTextColor(Color.parseColor("#000000"));
                                    }else {
                                        idCardInput.setText(returnData.getData().getIdCard());
                                        idCardInput.setTextColor(Color.parseColor("#000000"));
                                        idCardInput.setEnabled(false);
                                    }

                                    shipCardInput.setText(returnData.getData().getShipCard());

                                    belongsInput.setText(returnData.getData().getBelongs());

                                    qqInput.setText(returnData.getData().getQq());

                                    emailInput.setText(returnData.getData().getEmail());

                                    userNameInput.setText(returnData.getData().getUserName());

                                    birthdayInput.setText(returnData.getData().getBirthday());
                                    if(returnData.getData().getShipName().isEmpty()){
                                        shipNameInput.setEnabled(true);
                                        shipNameInput.setTextColor(Color.parseColor("#000000"));
                                    }else {

                                        shipNameInput.setText(returnData.getData().getShipName());
                                        shipNameInput.setSelection(shipNameInput.getText().toString().length());
                                        shipNameInput.setTextColor(Color.parseColor("#000000"));
                                        shipNameInput.setEnabled(false);
                                    }

                                    tonsInput.setText(returnData.getData().getTons());

                                    // The route is stored as start and end joined by "至", as
                                    // submitPersonalInfo builds it. For example, "A至B" splits into
                                    // A and B, while a value without the separator fills only the
                                    // start field.
                                    String[] strArray = returnData.getData().getAirLine().split("至");
                                    if(strArray.length>0) {
                                        airLineStartInput.setText(strArray[0]);
                                    }

                                    if(strArray.length==2){
                                        airLineEndInput.setText(strArray[1]);
                                    }

                                    // Sex "1" checks the female box; anything else, null included,
                                    // checks the male box. The checkbox listener then sets the sex
                                    // field to match.
                                    if (returnData.getData().getSex() != null && returnData.getData().getSex().equals("1")) {
                                        maleCheckBox.setChecked(false);
                                        femaleCheckBox.setChecked(true);
                                    } else {
                                        maleCheckBox.setChecked(true);
                                        femaleCheckBox.setChecked(false);
                                    }



                                    if (returnData.getData().getAirLine() != null && !returnData.getData().getAirLine().trim().equals("")) {

                                    }

                                    // Stored ship and oil types are list positions held as
                                    // strings. An empty ship type clears the label; otherwise the
                                    // parsed index picks the label, and a trailing space is
                                    // appended.
                                    if (returnData.getData().getShipType() != null) {
                                        String preShipType = returnData.getData().getShipType();
                                        LogUtils2.DebugLog.logVerbose("preShipType:" + preShipType);
                                        if(TextUtils.isEmpty(preShipType)) {
                                            shipTypeText.setText("");
                                        } else {
                                            shipTypeIndex = Integer.valueOf(preShipType);
                                            shipTypeText.setText(shipTypes[shipTypeIndex] + " ");
                                        }
                                    }

                                    if (returnData.getData().getOilType() != null) {
                                        oilTypeIndex = Integer.valueOf(returnData.getData().getOilType());
                                        oilTypeText.setText(oilTypes[oilTypeIndex] + " ");
                                    }

                                    if (returnData.getData().getHeadPic() != null && !returnData.getData().getHeadPic().equals("")) {

                                        // Picasso loads the served avatar URL and shows the
                                        // default head drawable while loading and on failure.
                                        RequestCreator imageRequest = Picasso.with(PersonalInfoActivity.this.activity).load(returnData.getData().getHeadPic());
                                        imageRequest.placeholder(R.drawable.head_photo);
                                        imageRequest.error(R.drawable.head_photo);
                                        imageRequest.into(headImage);
                                    }

                                    if (returnData.getData().getAirLine() != null) {

                                        if (returnData.getData().getAirLine().equals("")) {

                                        }
                                    }

                                }
                            });


                        } else if(status.equals("2186")){
                            // Code "2186" shows the message and hands off to
                            // CacheUtils.logoutToLogin; other codes only show the message.
                            showToast(returnData.getMsg());
                            CacheUtils.logoutToLogin(PersonalInfoActivity.this, (Application) PersonalInfoActivity.this.getApplication());
                        } else {
                            showToast(returnData.getMsg());
                        }

                        DialogManager.dismissLoadingDialog();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println(error.getMessage() + "   --------error");
                showToast(PersonalInfoActivity.this.getResources().getString(R.string.send_fail_try_again));
                DialogManager.dismissLoadingDialog();
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String,String> headers = new HashMap();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonRequest);
    }

    private void saveShipNameLocally() {
        // Keeps the submitted ship name in the "user_info" preferences under "ship_name" and on
        // the Application object. commit writes synchronously on the calling thread.
        String shipName = shipNameInput.getText().toString();
        SharedPreferences settings = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("ship_name", shipName);
        editor.commit();
        ((Application) this.getApplication()).setShipName(shipName);
    }

    /**
     * 提交用户个人信息
     */
    private void submitPersonalInfo() {
        DialogManager.showLoadingDialog(activity).show();
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("memberId",String.valueOf(Application.getInstance().getMemberId()));

            // Every text field is sent with all spaces removed, not just trimmed, so "a b" is sent
            // as "ab".
            jsonObject.put("userName", userNameInput.getText().toString().replaceAll(" ",""));

            // The avatar string is resent on every submit. It is empty until an image has been
            // cropped on this screen.
            jsonObject.put("headPic", headPicBase64);

            jsonObject.put("shipName", shipNameInput.getText().toString().replaceAll(" ",""));
            jsonObject.put("belongs", belongsInput.getText().toString().replaceAll(" ",""));

            jsonObject.put("birthday", birthdayInput.getText().toString().replaceAll(" ",""));
            jsonObject.put("sex", sex);
            // These are the served indexes, or the last chosen ones once the user picks from a list.
            jsonObject.put("shipType", String.valueOf(shipTypeIndex));
            jsonObject.put("oilType", String.valueOf(oilTypeIndex));
            jsonObject.put("tons", tonsInput.getText().toString().replaceAll(" ",""));
            jsonObject.put("email", emailInput.getText().toString().replaceAll(" ",""));

            jsonObject.put("qq", qqInput.getText().toString().replaceAll(" ",""));
            jsonObject.put("idCard", idCardInput.getText().toString().replaceAll(" ",""));
            jsonObject.put("shipCard", shipCardInput.getText().toString().replaceAll(" ",""));
            // Any "至" typed in either half is removed so the separator appears only once. With
            // both halves filled they are joined by it, so "A" and "B" give "A至B"; when one half
            // is blank, the other is sent alone.
            if (!airLineStartInput.getText().toString().trim().isEmpty() && !airLineEndInput.getText().toString().trim().isEmpty()) {
                jsonObject.put("airLine", airLineStartInput.getText().toString().trim().replaceAll("至","") + "至" + airLineEndInput.getText().toString().trim().replaceAll("至",""));
            } else {
                jsonObject.put("airLine", airLineStartInput.getText().toString().trim().replaceAll("至","") + airLineEndInput.getText().toString().trim().replaceAll("至",""));
            }

            jsonObject.put("isAirLine", "1");

            // Same signing fields as loadPersonalInfo, chosen by login state.
            SharedPreferences settings = getSharedPreferences("user_info", Context.MODE_PRIVATE);
            if(((Application)this.getApplication()).getLoginState()==0){
                jsonObject.put("signMemberId", "0");
                jsonObject.put("signPhone", "");
                jsonObject.put("signUuid", "");
                jsonObject.put("tokenUuid", "");
            }else {
                jsonObject.put("signMemberId", ((Application) this.getApplication()).getMemberId());
                jsonObject.put("signPhone", ((Application) this.getApplication()).getPhone());
                jsonObject.put("signUuid", ApiConfig.getSignUuid(((Application) this.getApplication()).getPhone(), settings.getString("st", ""), settings.getString("uuid", ""), "" + ((Application) this.getApplication()).getMemberId()));
                jsonObject.put("tokenUuid", settings.getString("uuid", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils2.DebugLog.logVerbose("submitPersonalInfo入");

        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.getSubmitPersonalInfoUrl(), jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils2.DebugLog.logVerbose("submitPersonalInfo:"+ response.toString());
                        OrderDetialVo returnData = JsonUtils.fromJson(response.toString(), OrderDetialVo.class);
                        String status = returnData.getCode();

                        // The finish message is queued before the ship name is saved locally, but
                        // the save still runs first because the message is delayed by 1200 ms.
                        if (status.equals("0000")) {
                            showToast("信息更新成功");
                            finishHandler.sendEmptyMessageDelayed(1,1200);

                            saveShipNameLocally();

                        } else if (status.equals("2186")) {
                            showToast(returnData.getMsg());
                            CacheUtils.logoutToLogin(PersonalInfoActivity.this, (Application) PersonalInfoActivity.this.getApplication());
                        } else {
                            showToast(returnData.getMsg());
                        }

                        DialogManager.dismissLoadingDialog();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println(error.getMessage() + "   --------error");
                showToast(PersonalInfoActivity.this.getResources().getString(R.string.send_fail_try_again));
                DialogManager.dismissLoadingDialog();
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String,String> headers = new HashMap();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonRequest);
    }
    /**
     * Reads idCardInput's current text, validates it with IdCardUtils and returns the map's
     * "isvalidate" entry cast to Boolean.
     */
    public boolean checkIdCardValid(String IdCardNumber) {
        java.util.Map<String, Object> cardInfo = IdCardUtils.validateIdCard(idCardInput.getText().toString());
        return (Boolean) cardInfo.get("isvalidate");
    }

    /**
     * After any change, one box is checked. Checking a box unchecks the other and sets the code
     * ("0" male, "1" female). Unchecking a box checks the other, whose own callback then sets its
     * code again; for example, unchecking male calls femaleCheckBox.setChecked(true), which
     * re-enters here and leaves sex as "1".
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (buttonView.getId()) {
            case R.id.male_checkbox:
                if (isChecked) {
                    femaleCheckBox.setChecked(!isChecked);
                    sex = "0";
                } else {
                    maleCheckBox.setChecked(isChecked);
                    femaleCheckBox.setChecked(!isChecked);
                    sex = "1";
                }

                break;
            case R.id.female_checkbox:
                if (isChecked) {
                    maleCheckBox.setChecked(!isChecked);
                    sex = "1";
                } else {
                    maleCheckBox.setChecked(!isChecked);
                    femaleCheckBox.setChecked(isChecked);
                    sex = "0";
                }
                break;
        }
    }

    /**
     * Rewrites the text while the user types. More than one digit after the point is cut to one
     * ("3.45" becomes "3.4"), a lone "." becomes "0.", and a leading zero followed by anything but
     * a point is cut back to "0" ("05" becomes "0"). Each setText fires this watcher again, and
     * that stops once the text already meets all three rules.
     */
    public static void limitDecimalInput(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (s.toString().contains(".")) {
                    // Digits after the point number length - 1 - index. For "3.45" that is 4 - 1 -
                    // 1 = 2, so the text is cut at index + 2.
                    if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                        return;
                    }
                }
            }
        });
    }
    protected void openCamera() {
        try {
            photoFileName = System.currentTimeMillis() + ".jpg";
            photoFile = new File(photoDir, photoFileName);

            Uri imageFile = ((Build.VERSION.SDK_INT > Build.VERSION_CODES.M) ?
                    FileProvider.getUriForFile(this,
                            "com.zalbenia.android.jscf.myfileprovider", photoFile) : Uri.fromFile(photoFile));
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageFile);
            startActivityForResult(openCameraIntent, 3023);
        } catch (Exception e) {
            LogUtils2.DebugLog.logVerbose("错误信息：" + e.getMessage());
            AbToastUtil.showToast(activity, "未找到系统相机程序");
        }
    }

    /**
     * Picks an image from the shared external image collection; the result returns under request
     * code 3021.
     */
    public void openGallery() {
        try {
            Intent albumIntent = new Intent();
            albumIntent.setAction(Intent.ACTION_PICK);
            albumIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(albumIntent, 3021);
        } catch (ActivityNotFoundException e) {
            showToast("没有找到照片");
        }
    }

    /**
     * On each finger-down, if the focused view is an EditText and the touch lies outside it, the
     * keyboard is hidden. The event is still dispatched as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //获取当前获得焦点的View
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the event's window coordinates with the view's bounds from getLocationInWindow;
     * touches on the edges count as outside. A null or non-EditText focus returns false.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] loc = {0, 0};
            v.getLocationInWindow(loc);
            int left = loc[0];
            int top = loc[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            return !((event.getX() > left) && (event.getX() < right)
                    && (event.getY() > top) && (event.getY() < bottom));
        }
        return false;
    }

    /**
     * HIDE_NOT_ALWAYS keeps a keyboard the user opened explicitly; a null token does nothing.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) PersonalInfoActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 显示底部菜单
     */
    void showPictureDialog() {
        // isFastClick drops repeated taps so the fragment is not shown twice.
        if(isFastClick()) return;

        pictureDialog.show(fragmentManager, "pictureDialogFragment");
    }
    /**
     * Loads oil type labels from the public_oil_type array; their positions are the values stored
     * as oilType.
     */
    public void loadOilTypes(){
        oilTypes =this.getResources().getStringArray(R.array.public_oil_type);
    }

    /**
     * Reached only for touches that no view consumed. It hides the keyboard and returns the hide
     * result as the handled flag.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (manager.isActive()) {
                return manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
        return super.onTouchEvent(event);
    }
    /**
     * Chains the avatar flow. A camera capture (3023) or gallery pick (3021) is handed to
     * CropImageActivity by path under "PATH", and the crop result (3022) is decoded, shown and
     * uploaded. Results other than RESULT_OK, such as a cancelled camera, are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            //do nothing
        } else {
            Uri filePathUri;
            switch (requestCode) {
                case 3023://从相机返回
                    String picturePath = "将要进行裁剪的图片的路径是 = " + photoFile.getPath();

                    String currentPhotoPath = photoFile.getPath();

                    Intent intent1 = new Intent(this, CropImageActivity.class);
                    intent1.putExtra("PATH", currentPhotoPath);
                    startActivityForResult(intent1, 3022);

                    break;
                case 3021://从图库返回
                    // The gallery URI is turned into a file path. An empty path gets a
                    // file-not-found toast and no crop is started.
                    filePathUri = data.getData();
                    String currentFilePath = CommonUtils.getFilePathFromUri(activity, filePathUri);
                    System.out.println(currentFilePath + "   ==currentFilePath");

                    if (AbStrUtil.isEmpty(currentFilePath)) {
                        AbToastUtil.showToast(activity, "未在存储卡中找到这个文件");

                    } else {
                        Intent intent = new Intent(this, CropImageActivity.class);
                        intent.putExtra("PATH", currentFilePath);
                        startActivityForResult(intent, 3022);
                    }

                    break;

                case 3022://从截图返回
                    // The crop screen returns its file path under "PATH". Nothing happens if the
                    // path is empty, contains no "/", is already in AbImageCache, or cannot be
                    // decoded.
                    String cropedPath = data.getStringExtra("PATH");

                    if (!AbStrUtil.isEmpty(cropedPath)
                            && com.ab.bitmap.AbImageCache.getBitmapFromCache(cropedPath) == null) {
                        if (cropedPath.indexOf("/") != -1) {
                            // AbFileUtil decodes the cropped file with these arguments for display
                            // only; the upload reads the file's full bytes instead.
                            Bitmap b = AbFileUtil.getBitmapFromSD(new File(cropedPath), 2, 100, 100);

                            if (b != null) {
                                System.out.println("path              " + cropedPath);
                                // headPicBase64 must be filled before uploadHeadPic, which sends
                                // that field.
                                loadHeadPicAsBase64(cropedPath);

                                headImage.setImageBitmap(b);

                                uploadHeadPic();
                            }
                        }
                    }

                    break;
            }
        }
    }
    public void loadHeadPicAsBase64(String path) {
        // Reads the whole file into memory in 1 KB chunks until read returns -1, then
        // Base64-encodes the bytes into headPicBase64. On any exception the field keeps its
        // previous value.
        try {
            FileInputStream fis = new FileInputStream(path);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = fis.read(buffer)) >= 0) {
                bos.write(buffer, 0, len);
            }
            byte[] content = bos.toByteArray();
            String picBase = new String(lib.framework.core.codec.base64.Base64Encoder.encode(content));
            headPicBase64 = picBase;
            fis.close();
        } catch (Exception e) {
            System.out.println(e.getMessage() + "    erroraaaa");
            e.printStackTrace();
        }
    }
    //检查邮箱格式是否正确
    public boolean isValidEmail(String email) {
    boolean isValid = false;
    String expression = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
    CharSequence inputStr = email;
    Pattern pattern = Pattern.compile(expression);
    Matcher matcher = pattern.matcher(inputStr);
    if (matcher.matches()) {
    isValid = true;
    }
    return isValid;
}
  /**
   * Second menu button (camera), which needs both camera and storage permission. If either is
   * missing, both are requested under 12139 and the camera banner stays visible until
   * onRequestPermissionsResult hides it; otherwise the camera opens at once.
   */
  @Override
    public void onSecondButton() {
        pictureDialog.dismiss();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 12139);

            cameraHintLayout.setVisibility(View.VISIBLE);
        } else {
            openCameraIfStorageMounted();
        }
    }


    /**
     * First menu button (gallery), which needs only the storage write permission. It is requested
     * under 12138, with the storage banner shown meanwhile.
     */
    @Override
    public void onFirstButton() {
        pictureDialog.dismiss();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 12138);

            storageHintLayout.setVisibility(View.VISIBLE);
        } else {
            openGallery();
        }
    }

    /**
     * The third button only closes the menu.
     */
    @Override
    public void onThirdButton() {
        pictureDialog.dismiss();
    }
    /**
     * Shown when storage access is denied on either path. Both buttons dismiss it, and confirm
     * also shows a toast asking the user to grant access.
     */
    public void showStoragePermissionDialog() {

        storagePermissionDialog = new PermissionDialog(PersonalInfoActivity.this, "未允许示例应用读写手机存储", "请设置示例应用获取读写存储权限");
        storagePermissionDialog.setListener(new PermissionDialog.PermissionListener() {
            @Override
            public void onCancel() {
                storagePermissionDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                storagePermissionDialog.dismiss();
                ToastUtils.show(PersonalInfoActivity.this, "未获取到访问外部存储权限，请授权后再使用");
            }
        });
        storagePermissionDialog.show();

    }
}
