/*
 * Shows a QR code built from the intent extra "erWeiMa", with the same text printed under it and
 * two hint lines chosen by the "goodsType" extra. The code image is 200dp square, and window
 * brightness is raised to full so the code is easier to scan.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.utils.QrCodeUtils;
import com.zalbenia.android.jscf.utils.UiUtils;

/**
 * 公用二维码显示页面
 */
public class ShowErWeiMaActivity extends BaseActivity {


    private ImageView qrImageView;          // 二维码图片
    private String qrContent;            // 二维码内容
    private ImageButton backButton;
    private TextView codeTextView;
    /**
     * Missing from the intent, it defaults to 2. Values other than 0, 1 or 2 leave both hint views
     * with their layout text.
     */
    private int goodsType;    // 商品类型  0==》提货  1==》加油  2==》代取快递
    private TextView hintTextView1;
    private TextView hintTextView2;

    /**
     * Maps a 0–255 value onto the window's 0.0–1.0 brightness scale. For example, 255 gives 1.0
     * and 128 gives about 0.502. Only this window is affected.
     */
    public void setScreenBrightness(int brightness) {
        WindowManager.LayoutParams layoutParams = getWindow()
                .getAttributes();
        layoutParams.screenBrightness = brightness * (1.0F / 255.0F);
        getWindow().setAttributes(layoutParams);// 保存设置

    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        qrContent = intent.getStringExtra("erWeiMa");
        goodsType = intent.getIntExtra("goodsType",2);
        backButton = (ImageButton) findViewById(R.id.btn_back);
        qrImageView = (ImageView) findViewById(R.id.iv_rw);
        codeTextView = (TextView) findViewById(R.id.tv_shop_code);
        hintTextView1 = (TextView) findViewById(R.id.tv_hint_1);
        hintTextView2 = (TextView) findViewById(R.id.tv_hint_2);
        codeTextView.setText(qrContent);
        getResources().openRawResource(com.netease.demo.live.R.drawable.app_logo);

        if (goodsType==0) {
            hintTextView1.setText("只有待取货的订单才可以取货");
            hintTextView2.setText("凭此二维码到店提货");
        }else if (goodsType==1){
            hintTextView1.setText("只有待加油的订单才可以加油");
            hintTextView2.setText("凭此二维码到站加油");
        }else if (goodsType==2){
            hintTextView1.setText("只有代取快递的订单才可以取货");
            hintTextView2.setText("凭此二维码到店提货");
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        try {
            // The size is 200dp converted to pixels, and null is passed as the third argument. A
            // null bitmap or any exception leaves the image view as it is.
            Bitmap bitmap = QrCodeUtils.encodeQrWithLogo(this, qrContent, null,UiUtils.dip2px(this, 200f));
            if(bitmap!=null){
                qrImageView.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setScreenBrightness(255);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_erweima;
    }

    /**
     * No work here; the back button listener is set in initView.
     */
    @Override
    protected void setListeners() {
    }

    @Override
    protected void initData() {
    }
    
}
