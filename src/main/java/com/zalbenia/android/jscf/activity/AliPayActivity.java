package com.zalbenia.android.jscf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;

/**
 * 支付宝支付 (pay type "1"): opened by the recharge payment screen with "AliPayPrice",
 * "orderCode" and "isFromRecharge". The Alipay payment SDK is not part of the app here, so a
 * payment started from this screen is answered as not paid.
 */
public class AliPayActivity extends BaseActivity {
    private ImageButton backButton;
    private TextView titleView;
    private TextView payPriceView;
    private TextView orderCodeView;
    private Button payButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ali_pay;
    }

    @Override
    protected void initView() {
        backButton = (ImageButton) findViewById(R.id.btnBack);
        titleView = (TextView) findViewById(R.id.titleView);
        payPriceView = (TextView) findViewById(R.id.tvAliPayPrice);
        orderCodeView = (TextView) findViewById(R.id.tvAliPayOrderCode);
        payButton = (Button) findViewById(R.id.btnAliPay);
    }

    @Override
    protected void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without setResult, so a caller waiting for a result gets
                // RESULT_CANCELED.
                finish();
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a toast; no result is set and the screen stays open.
                showToast("支付宝支付未完成");
            }
        });
    }

    @Override
    protected void initData() {
        titleView.setText("支付宝支付");
        // This screen reads the price under "AliPayPrice", not "payPrice". "isFromRecharge" is not
        // read here.
        String payPrice = getIntent().getStringExtra("AliPayPrice");
        String orderCode = getIntent().getStringExtra("orderCode");
        // A missing price shows just the currency sign.
        payPriceView.setText("￥" + (payPrice == null ? "" : payPrice));
        orderCodeView.setText(orderCode == null ? "" : orderCode);
    }
}
