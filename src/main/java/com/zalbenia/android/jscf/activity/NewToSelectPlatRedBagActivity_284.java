/*
 * Lets the user pick one platform coupon for an order and returns its couponSnId to the caller as
 * the "platCouponSnId" result. initData parses the coupon list from the "returnDate" JSON extra
 * and fills a CouponListAdapter. The click handlers in setListeners mark at most one entry's
 * checked flag "1", or clear every flag when "don't use" is chosen, and the confirm button in
 * initView reads that flag to build the result. The public static fields selectedPosition,
 * selectedRedBags and selectedCouponSnId outlive each screen and are shared with any class that
 * reads them.
 */
package com.zalbenia.android.jscf.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.CouponListAdapter;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.CheckOrderResponse_284;
import com.zalbenia.android.jscf.response.SelectRedBagVo;
import com.zalbenia.android.jscf.response.ShopDetialVo;
import com.zalbenia.android.jscf.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择平台券
 */
public class NewToSelectPlatRedBagActivity_284 extends BaseActivity {

    private TextView footerLink;
    private ListView listView;
    /**
     * Static, so one adapter is shared by all instances; it is replaced in initData and on each
     * "don't use" click.
     */
    private static CouponListAdapter adapter;

    private TextView titleText;
    private TextView noUseText;
    private ImageButton backButton;
    private ImageView topBg;
    private LinearLayout toUseLayout;
    private LinearLayout emptyLayout;
    private LinearLayout historyLayout;
    private RelativeLayout contentLayout;
    private RelativeLayout bottomLayout;
    private Button confirmButton;
    private ImageView checkIcon;
    private LinearLayout noUseLayout;
    private LinearLayout ruleLayout;
    /**
     * Holds a list position as text after an item click, "-1" after "don't use", or a copy of
     * selectedCouponSnId when initData runs.
     */
    public static String selectedPosition;
    public static ArrayList<SelectRedBagVo> selectedRedBags = new ArrayList<SelectRedBagVo>();
    /**
     * "-1" means no coupon; being static, the last confirmed value carries over to the next
     * opening, where initData copies it into selectedPosition.
     */
    public static String selectedCouponSnId = "-1";
    private String couponType = "1";    //券类型
    /**
     * Default empty objects let the screen show its empty state when no "returnDate" extra is
     * given.
     */
    private CheckOrderResponse_284 response = new CheckOrderResponse_284();
    private ShopDetialVo shopDetialVo = new ShopDetialVo();
    /**
     * Each entry's checked flag ("1" or "0") records the current choice and is what the confirm
     * button reads.
     */
    private List<CheckOrderResponse_284.DataBean.CouponPlatSnAccessListBean> couponList = new ArrayList<>();
    private boolean noCouponChosen = false;

    @Override
    protected int getLayoutId() {
        return R.layout.new_activity_select_plat_red_bag_284;
    }

    @Override
    protected void initView() {

        footerLink = (TextView) findViewById(R.id.tvRedBagUseHistory);
        TextView footerTitle = (TextView) findViewById(R.id.tv_footer_title);
        titleText = (TextView) findViewById(R.id.tv_top_title);
        noUseText = (TextView) findViewById(R.id.tvUseCoupon);
        // The same row serves as the "don't use a platform coupon" option.
        noUseText.setText("不使用平台券");
        backButton = (ImageButton) findViewById(R.id.btn_back_plat);
        topBg = (ImageView) findViewById(R.id.topBg);
        toUseLayout = (LinearLayout) findViewById(R.id.llCouponUse);
        listView = (ListView) findViewById(R.id.lv_coupon_list);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_empty);
        contentLayout = (RelativeLayout) findViewById(R.id.rlCouponContent);
        historyLayout = (LinearLayout) findViewById(R.id.llMyCouponHistory);
        confirmButton = (Button) findViewById(R.id.btnQuery);
        bottomLayout = (RelativeLayout) findViewById(R.id.layout_bottom);

        topBg.setBackgroundResource(R.drawable.top_bg_for_select_plat_red_bag);
        checkIcon = (ImageView) findViewById(R.id.ivOxIcon);
        noUseLayout = (LinearLayout) findViewById(R.id.llUseCoupon);
        ruleLayout = (LinearLayout) findViewById(R.id.llMyRedbagRule);

        footerLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);  // 下划线
        footerLink.getPaint().setAntiAlias(true);                   // 抗锯齿

        // The history entry in the layout is hidden; the list footer added next leads to the same
        // history screen.
        historyLayout.setVisibility(View.GONE);

        // The footer is added here, before initData sets the adapter, because older ListView
        // versions accept footers only before setAdapter.
        addHistoryFooter();

        toUseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewToSelectPlatRedBagActivity_284.this, ToUseRedBagActivity.class);
                startActivity(intent);
                // This screen closes once the coupon-use page opens.
                finish();
            }
        });

        ruleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewToSelectPlatRedBagActivity_284.this, OtherStaticWebViewActivity.class);
                intent.putExtra("staticUrl", ApiConfig.redPacketUrl);
                startActivity(intent);
            }
        });


        historyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewToSelectPlatRedBagActivity_284.this, SearchRedBagHistoryActivity.class);
                startActivity(intent);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored choice is "-1" when "don't use" was tapped last, otherwise the last
                // clicked position.
                if (noCouponChosen) {
                    selectedCouponSnId = "-1";
                } else {
                    selectedCouponSnId = selectedPosition;
                }

                // Returns the id of the first entry marked "1", or "0" when none is marked; e.g.
                // flags "0","1","0" return the second entry's couponSnId, and after "don't use"
                // every flag is "0", so "0" is returned.
                String platCouponSnId = "0";
                for (int i = 0; i < couponList.size(); i++) {
                    if (couponList.get(i).getChecked().equals("1")) {
                        platCouponSnId = couponList.get(i).getCouponSnId();
                        break;
                    }
                }

                Intent intent = new Intent();
                intent.putExtra("platCouponSnId", platCouponSnId);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {

        final String returnDate = getIntent().getStringExtra("returnDate");
        if (returnDate != null) {
            response = JsonUtils.fromJson(returnDate, CheckOrderResponse_284.class);
            // getData() must not be null here, or the list cannot be read.
            couponList = response.getData().getCouponPlatSnAccessList();
        }

        // Clears entries left over from an earlier opening, since the static list would otherwise
        // grow on each visit.
        if (selectedRedBags.size() > 0) {
            selectedRedBags.clear();
        }

        // With no coupons, only the empty layout shows and the list and confirm bar are hidden.
        if (couponList.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);

            for (int i = 0; i < couponList.size(); i++) {
                SelectRedBagVo bean = new SelectRedBagVo();
                bean.setSnCode(couponList.get(i).getSnCode());
                bean.setAmount(couponList.get(i).getAmount());
                // Every copied entry starts unselected, whatever the checked flags in couponList
                // say.
                bean.setIsSelect("0");
                bean.setSnCodeID(couponList.get(i).getCouponSnId());

                selectedRedBags.add(bean);
            }

            // Restores the last confirmed choice as the starting selection.
            selectedPosition = selectedCouponSnId;
            adapter = new CouponListAdapter(activity, couponList, couponType);
            listView.setAdapter(adapter);
        }
    }

    @Override
    protected void setListeners() {

        // Sets the top background again; whichever of initView and setListeners runs last decides
        // which image shows.
        topBg.setBackgroundResource(R.drawable.bg_plat_red_bag_top);
        titleText.setText("我的平台券");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // 列表尾视图不对应任何平台券
                if (position < couponList.size() && couponList.get(position).getAccess().equals("1")) {
                    checkIcon.setBackgroundResource(R.drawable.co_f);
                    noCouponChosen=false;

                    // Stores the list position, not the coupon's couponSnId.
                    selectedPosition = String.valueOf(position);

                    // Every flag is cleared before the tapped one is set, so only one coupon is
                    // ever marked.
                    for (int i = 0; i < couponList.size(); i++) {
                        couponList.get(i).setChecked("0");
                    }
                    couponList.get(position).setChecked("1");

                    adapter.notifyDataSetChanged();
                }
            }
        });

        noUseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches the icon to the "don't use" state and clears every coupon flag, so
                // confirming returns "0".
                checkIcon.setBackgroundResource(R.drawable.co_o);
                selectedPosition = "-1";
                noCouponChosen = true;

                for (int i = 0; i < couponList.size(); i++) {
                    couponList.get(i).setChecked("0");
                }

                // A new adapter is set instead of notifying the old one, which rebuilds the list
                // from the cleared flags.
                adapter = new CouponListAdapter(activity, couponList, couponType);
                listView.setAdapter(adapter);
            }
        });
    }

    /**列表底部尾视图*/
    private void addHistoryFooter() {
        LayoutInflater mInflaterFooter = LayoutInflater.from(this);
        // Inflated without a parent, so ListView gives the footer its own layout params.
        View mFooterView = mInflaterFooter.inflate(R.layout.activity_my_coupon_footer, null, false);
        listView.addFooterView(mFooterView);

        TextView tvFooterRedBagHistoryString = (TextView) mFooterView.findViewById(R.id.tvRedBagUseHistory);
        tvFooterRedBagHistoryString.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);  // 下划线
        tvFooterRedBagHistoryString.getPaint().setAntiAlias(true);                   // 抗锯齿
        tvFooterRedBagHistoryString.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewToSelectPlatRedBagActivity_284.this, SearchRedBagHistoryActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the screen without calling setResult, so the caller receives
            // RESULT_CANCELED and no platCouponSnId.
            finish();
            return true;
        }
        // Other keys are reported as not handled and are not passed to the base class.
        return false;
    }

}
