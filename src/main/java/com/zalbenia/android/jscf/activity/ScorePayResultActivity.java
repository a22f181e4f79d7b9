/*
 * Shows the outcome of a points exchange from intent extras alone, with no request. initData
 * stores the order code and goods type in fields that the view button's listener reads later. It
 * also sets the result text and hides the voucher and order code lines when those extras are
 * empty. The view button is shown only on success, and like the back and continue buttons it
 * closes this screen after acting.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;

/**
 * 积分兑换结果: opened by the points order confirmation with "isSuccess" ("1" or "0"),
 * "orderCode", "snCode" and "isCons" (the goods type). On success the view button opens the order
 * detail for goods type "0" and the red bag list for any other type, as the points order lists do.
 */
public class ScorePayResultActivity extends BaseActivity {
    private ImageButton backButton;
    private TextView titleView;
    private TextView resultView;
    private TextView snCodeView;
    private TextView orderCodeView;
    private Button viewButton;
    private Button continueButton;
    private String orderCode;
    private String goodsType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_score_pay_result;
    }

    @Override
    protected void initView() {
        backButton = (ImageButton) findViewById(R.id.btnBack);
        titleView = (TextView) findViewById(R.id.titleView);
        resultView = (TextView) findViewById(R.id.tvScorePayResult);
        snCodeView = (TextView) findViewById(R.id.tvScorePaySnCode);
        orderCodeView = (TextView) findViewById(R.id.tvScorePayOrderCode);
        viewButton = (Button) findViewById(R.id.btnScorePayView);
        continueButton = (Button) findViewById(R.id.btnScorePayContinue);
    }

    @Override
    protected void setListeners() {
        // One listener is shared by back and continue, so both simply close the screen.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        backButton.setOnClickListener(close);
        continueButton.setOnClickListener(close);
        viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling equals on the constant means a missing goods type does not throw; it
                // goes to the red bag list like any value other than "0".
                if ("0".equals(goodsType)) {
                    Intent intent = new Intent(ScorePayResultActivity.this, ScoreOrderDetialActivity.class);
                    intent.putExtra("orderCode", orderCode);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(ScorePayResultActivity.this, MyRedbagActivity.class));
                }
                // Closes after starting the next screen, so going back from that screen skips this
                // result.
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        titleView.setText("兑换结果");
        orderCode = getIntent().getStringExtra("orderCode");
        goodsType = getIntent().getStringExtra("isCons");
        String snCode = getIntent().getStringExtra("snCode");
        // Only the exact string "1" counts as success. "0", a missing extra or any other value
        // shows 兑换失败 and hides the view button below.
        boolean success = "1".equals(getIntent().getStringExtra("isSuccess"));
        resultView.setText(success ? "兑换成功" : "兑换失败");
        if (snCode != null && snCode.length() > 0) {
            snCodeView.setText("券码：" + snCode);
        } else {
            snCodeView.setVisibility(View.GONE);
        }
        if (orderCode != null && orderCode.length() > 0) {
            orderCodeView.setText("订单编号：" + orderCode);
        } else {
            orderCodeView.setVisibility(View.GONE);
        }
        viewButton.setVisibility(success ? View.VISIBLE : View.GONE);
    }
}
