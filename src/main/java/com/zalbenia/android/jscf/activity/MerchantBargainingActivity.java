/*
 * Shows the result of a bargaining submission. The "orderState" extra "1" shows the failure
 * layout; any other value, or no extra at all, shows the success layout. The Next button returns
 * to HomeActivity with ApiConfig.pendingCount set to 2. The order link opens AllMyOrderActivity
 * with orderType 5. Both of these close this screen.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.config.ApiConfig;

import lib.ui.framework.model.annotation.ViewInject;

public class MerchantBargainingActivity extends MyBaseActionBarActivity {

    @ViewInject(name = "btn_back")
    private ImageButton backButton;
    @ViewInject(name = "tv_toSeeMyOrder")
    private TextView orderLinkText;
    @ViewInject(name = "tv_custmer_next")
    private TextView nextButton;
    @ViewInject(name = "ll_submitSuccess")
    private LinearLayout successLayout;
    @ViewInject(name = "ll_submitFail")
    private LinearLayout failLayout;

    /**
     * initView replaces this default with the intent extra, which may be null.
     */
    private String orderState = "0";

    @Override
    protected void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MerchantBargainingActivity.this,HomeActivity.class);
                // This shared counter is set to 2 here, while the web screen's home links set it
                // to 0.
                ApiConfig.pendingCount = 2;
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        orderLinkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MerchantBargainingActivity.this,AllMyOrderActivity.class);
                intent.putExtra("orderType",5);
                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    protected void initView() {
        orderState = getIntent().getStringExtra("orderState");
        // Checking for null first means a missing extra falls through to the success layout
        // instead of throwing.
        if(orderState != null && orderState.equals("1")){
            failLayout.setVisibility(View.VISIBLE);
            successLayout.setVisibility(View.GONE);

        }else {
            failLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.VISIBLE);

        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_merchant_bargaining;
    }
}
