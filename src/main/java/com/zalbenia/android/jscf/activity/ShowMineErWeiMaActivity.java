/*
 * Shows the user's own QR code. initView parses the JSON extra "strErWeiMa", shows regPhone,
 * starts a Picasso load of the head picture into headImage, and sets qrContent to a JSON object of
 * regPhone and shipName. One second later, handler hides the loading view and takes whatever
 * bitmap headImage then shows. It encodes qrContent with that bitmap as an optional logo and sets
 * the window to full brightness. hasHeadPic, set in initView, tells the encoder whether to use
 * that bitmap.
 */
package com.zalbenia.android.jscf.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.utils.QrCodeUtils;
import com.zalbenia.android.jscf.view.CircleImageView;
import com.netease.demo.live.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.zalbenia.android.jscf.utils.UiUtils;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *我的二维码界面
 */
public class ShowMineErWeiMaActivity extends BaseActivity{
    private String qrContent; //二维码内容
    private ImageButton backButton; //返回按钮
    private CircleImageView headImage; //头像
    /**
     * Any message runs the same steps, because the what value is not checked.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            hideLoading();
            // Reads the image headImage shows when the message fires, so if the avatar download
            // has not finished this is the placeholder.
            Bitmap drawable = ((BitmapDrawable) headImage.getDrawable()).getBitmap();
            try {
                // The target size is 200dp converted to pixels; any encoding exception is only
                // logged and the QR view stays empty.
                Bitmap bitmap =QrCodeUtils.encodeQrOptionalLogo(hasHeadPic,qrContent,drawable, UiUtils.dip2px(ShowMineErWeiMaActivity.this, 200.0F));
                if (bitmap != null) {
                    qrImageView.setImageBitmap(bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 255 becomes a screenBrightness of 1.0.
            setScreenBrightness(255);
        }
    };
    private ImageView qrImageView;
    private TextView phoneText;
    /**
     * True only when the JSON carries a non-empty headPic.
     */
    private boolean hasHeadPic = false; //用户是否设置了头像

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_mine_er_wei_ma;
    }

    @Override
    protected void initView() {
        showLoading();
        backButton = (ImageButton) findViewById(R.id.btn_back);
        qrImageView = (ImageView) findViewById(R.id.iv_qr_image);
        phoneText = (TextView) findViewById(R.id.tv_phonenum_mine);
        headImage = (CircleImageView) findViewById(R.id.civ_headpic);

        // Posted before the JSON is parsed, but it runs on the main thread after initView returns,
        // so qrContent and hasHeadPic are set by then unless parsing failed.
        handler.sendEmptyMessageDelayed(100, 1000L);
        String mineStrJson = getIntent().getStringExtra("strErWeiMa");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        try {
            JSONObject  jsonObject = new JSONObject(mineStrJson);
            // A missing key throws JSONException, which skips the avatar load and leaves qrContent
            // null.
            String regPhone = (String)jsonObject.get("regPhone");
            String shipName = (String)jsonObject.get("shipName");
            String headPic = (String)jsonObject.get("headPic");
            phoneText.setText(regPhone);
            if(TextUtils.isEmpty(headPic)){
                hasHeadPic = false;
                // 没有头像时加载一个无效地址，显示默认图片
                RequestCreator request= Picasso.with(ShowMineErWeiMaActivity.this).load("123");
                request.placeholder(R.drawable.ttt);
                request.error(R.drawable.ttt);
                request.into(headImage);
            }else {
                hasHeadPic = true;
                RequestCreator request= Picasso.with(ShowMineErWeiMaActivity.this).load(headPic);
                request.placeholder(R.drawable.ttt);
                request.error(R.drawable.ttt);
                request.into(headImage);
            }

            // Only regPhone and shipName go into the code, giving
            // {"regPhone":"...","shipName":"..."}; headPic is left out.
            JsonObject paramMap = new JsonObject();
            paramMap.addProperty("regPhone", regPhone);
            paramMap.addProperty("shipName", shipName);
            qrContent = paramMap.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置屏幕亮度
     *
     * @param brightness 一般值在0-255之间
     */
    public void setScreenBrightness(int brightness) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Scales 0-255 to 0.0-1.0; for example 128 gives about 0.502.
        lp.screenBrightness = Float.valueOf(brightness) * (1f / 255f);
        getWindow().setAttributes(lp);
    }




    @Override
    protected void initData() {

    }

    @Override
    protected void setListeners() {

    }



}
