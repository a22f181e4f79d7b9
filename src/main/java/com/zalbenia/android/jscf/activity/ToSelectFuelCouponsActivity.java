/*
 * Lets the user choose one fuel coupon, or all of them, from the coupon list passed in the
 * launching intent. The choice is reported through the public static fields selectedCoupons and
 * selectedCouponIndex, which outlive this screen. initData reads the list and fills
 * selectedCoupons. A row click or the select-all row sets selectedCouponIndex and rebuilds the
 * adapter. Confirm, the back button and the back key close the screen, leaving "-1" after a
 * confirmed select-all or whenever the screen is left unconfirmed.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.CouponSnAccessAdapter;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.CommonOilOrderDetailHttpResponse;
import com.zalbenia.android.jscf.response.SelectFuleSelectVo;
import com.zalbenia.android.jscf.response.couponSnAccessVo;
import com.zalbenia.android.jscf.view.MyListView01;

import java.util.ArrayList;

public class ToSelectFuelCouponsActivity extends BaseActivity {

    private LinearLayout historyLayout;

    private ImageButton backButton;
    private TextView titleView;
    private RelativeLayout redBagLayout;

    private ImageView iconView;

    private LinearLayout rulesLayout;//规则图标layout
    private RelativeLayout bottomBar;

    private MyListView01 couponList;


    /**
     * Static, so it keeps entries across openings; initData appends one entry per coupon and
     * nothing in this class removes them.
     */
    public static ArrayList<SelectFuleSelectVo> selectedCoupons = new ArrayList<>();

    /**
     * String form of the chosen row's position, or "-1"; written by row clicks, select-all,
     * confirm and leaving without confirming.
     */
    public static String selectedCouponIndex;

    private ImageView checkIcon;

    /**
     * Passed unchanged to every adapter built here.
     */
    private String selectMode = "1";

    private static CouponSnAccessAdapter couponAdapter;

    CommonOilOrderDetailHttpResponse orderResponse = new CommonOilOrderDetailHttpResponse();

    private ArrayList<couponSnAccessVo> coupons = new ArrayList<>();

    /**
     * True after the select-all row is tapped, until a selectable row is clicked.
     */
    private boolean selectAll = false;

    private LinearLayout selectAllLayout;

    private Button confirmButton;

    /**
     * Set only by the confirm button; read when leaving by the back button or back key.
     */
    private boolean confirmed = false;
    private LinearLayout emptyLayout;
    private TextView linkView;
    private RelativeLayout contentLayout;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_fuel_coupons;
    }


    @Override
    protected void initView() {
        linkView = (TextView) findViewById(R.id.tv_use_record);
        TextView rightTextView = (TextView) findViewById(R.id.top_bar_left_tv);
        titleView = (TextView) findViewById(R.id.top_title);
        backButton = (ImageButton) findViewById(R.id.top_bar_back_btn);
        iconView = (ImageView) findViewById(R.id.top_bar_right_refresh);

        redBagLayout = (RelativeLayout) findViewById(R.id.rl_red_item_color);
        couponList = (MyListView01) findViewById(R.id.lv_oil_coupons);

        emptyLayout = (LinearLayout) findViewById(R.id.linear_empty);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_layout_have);
        historyLayout = (LinearLayout) findViewById(R.id.ll_oil_history);
        confirmButton = (Button) findViewById(R.id.btn_ensure);

        bottomBar = (RelativeLayout) findViewById(R.id.rl_oil_bottom);

        iconView.setBackgroundResource(R.drawable.icon_explain);

        checkIcon = (ImageView) findViewById(R.id.iv_oil_all);

        selectAllLayout = (LinearLayout) findViewById(R.id.ll_select_all);

        rulesLayout = (LinearLayout) findViewById(R.id.ll_user_rules);

        //文本设置下划线
        linkView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);


        redBagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ToSelectFuelCouponsActivity.this, ToUseRedBagActivity.class);
                startActivity(intent);
                // This screen closes after opening the red-bag screen.
                ToSelectFuelCouponsActivity.this.finish();
            }
        });

        rulesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ToSelectFuelCouponsActivity.this, OtherStaticWebViewActivity.class);
                intent.putExtra("staticUrl", ApiConfig.oilQuanUrl);
                startActivity(intent);

            }
        });

        historyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ToSelectFuelCouponsActivity.this, ToSeeOilHistoryActivity.class);
                startActivity(intent);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed = true;
                if (selectAll) {
                    // Confirm keeps a single row's index as it is and forces "-1" only when
                    // select-all is active.
                    selectedCouponIndex = "-1";
                }
                ToSelectFuelCouponsActivity.this.finish();
            }
        });

    }

    @Override
    protected void setListeners() {
        titleView.setText("加油券");

        backButton.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              // finish() only schedules the close, so the index
                                              // reset below still runs.
                                              ToSelectFuelCouponsActivity.this.finish();
                                              if (!confirmed) {
                                                  selectedCouponIndex = "-1";
                                              }

                                          }
                                      }

        );
        couponList.setOnItemClickListener(new MyListView01.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position, Object item) {
                // Only rows whose access is "1" can be chosen; other rows do nothing. Clicking
                // selectable row 2 sets the index to "2".
                if (coupons.get(position).getAccess().equals("1")) {
                    checkIcon.setBackgroundResource(R.drawable.subscribe3_icon);
                    selectAll = false;
                    selectedCouponIndex = String.valueOf(position);
                    // A new adapter over the same list replaces the old one after each choice, so
                    // the rows are redrawn.
                    couponAdapter = new CouponSnAccessAdapter(activity, coupons, selectMode);
                    couponList.setAdapter(couponAdapter);
                }

            }
        });

        selectAllLayout.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                checkIcon.setBackgroundResource(R.drawable.subscribe4_icon);
                selectedCouponIndex = "-1";
                selectAll = true;

                couponAdapter = new CouponSnAccessAdapter(activity, coupons, selectMode);
                couponList.setAdapter(couponAdapter);

            }
        });
    }

    @Override
    protected void initData() {

        // The coupon list comes from the order response serialized under the extra "returnDates".
        orderResponse = (CommonOilOrderDetailHttpResponse) getIntent().getSerializableExtra("returnDates");
        coupons = orderResponse.getData().getCouponSnAccessList();
        // With no coupons the content and bottom bar are hidden, so confirm and select-all cannot
        // be reached.
        if (coupons.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            for (int i = 0; i < coupons.size(); i++) {
                // Each coupon's code, amount and id are copied into an unselected entry, with
                // isSelect set to "0".
                SelectFuleSelectVo vo = new SelectFuleSelectVo();
                vo.setSnCode(coupons.get(i).getSnCode());
                vo.setAmount(coupons.get(i).getAmount());
                vo.setIsSelect("0");
                vo.setSnCodeID(coupons.get(i).getCouponSnId());
                selectedCoupons.add(vo);

            }
            couponAdapter = new CouponSnAccessAdapter(activity, coupons, selectMode);
            couponList.setAdapter(couponAdapter);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen with the same reset that the back button does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            ToSelectFuelCouponsActivity.this.finish();
            if (!confirmed) {
                selectedCouponIndex = "-1";
            }
            return true;

        } else {
            // Other keys return false without calling super, so this method reports them as not
            // handled.
            return false;
        }

    }
}
