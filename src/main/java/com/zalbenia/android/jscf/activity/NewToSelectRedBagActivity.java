/*
 * Lets the user pick one coupon for a single shop in an order, or pick none, and returns that
 * choice to the screen that started it. initData reads the order JSON and a shop index from the
 * launching intent, takes that shop's coupon list, and shows either the empty layout or a list
 * backed by the adapter. Row taps and the "no coupon" toggle change the checked flags in that list
 * and set tempPosition and isSelect; the confirm button turns this state into a result intent.
 * Static fields hold the adapter and the chosen row, so they outlive any one instance of the
 * screen.
 */
package com.zalbenia.android.jscf.activity;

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
import com.zalbenia.android.jscf.adapter.NewSelectRedBagDetialAdapter;
import com.zalbenia.android.jscf.constant.Constants;
import com.zalbenia.android.jscf.response.CheckOrderResponse;
import com.zalbenia.android.jscf.response.MyRedBagDetialsVo;
import com.zalbenia.android.jscf.response.SelectRedBagVo;
import com.zalbenia.android.jscf.response.ShopDetialVo;
import com.zalbenia.android.jscf.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class NewToSelectRedBagActivity extends BaseActivity {
    private TextView tv_searchUpdate;
    private TextView tvRedBaginfo;//红包提示
    private TextView tvTopTitle;
    private ImageButton btn_back;
    private ImageView img_tips;
    private LinearLayout rl_tips;
    private ListView listView;
    private LinearLayout ll_noRecharge;
    private RelativeLayout ll_haveRecharge;
    private LinearLayout ll_bottom;
    /**
     * Static so that notifyData can refresh it from outside; initData and the "no coupon" toggle
     * each replace it with a new adapter.
     */
    private static NewSelectRedBagDetialAdapter myRedBagDetialAdapter;
    private boolean isRefershOrLoadMore = false;
    private ArrayList<MyRedBagDetialsVo> myRedBagList = new ArrayList<>();
    private String type = "1";
    private Button btn_RedbagSelect;
    private int currentPage = 0;

    /**
     * Cleared and rebuilt in initData, with one entry per coupon and every isSelect set to "0".
     */
    public static ArrayList<SelectRedBagVo> templist = new ArrayList<>();
    /**
     * Confirmed row index as a string, where "-1" means no coupon. Because it is static it keeps
     * its value after the screen closes, and the next initData copies it into tempPosition as the
     * starting choice.
     */
    public static String rPosition = "-1";
    /**
     * Pending choice that has not yet been confirmed. It stays null until initData or a click sets
     * it.
     */
    public static String tempPosition = null;//记录点击的position

    private CheckOrderResponse obj = new CheckOrderResponse();
    private ShopDetialVo orderDetialVo = new ShopDetialVo();
    /**
     * This same list object is passed to the adapter, so setChecked calls on it appear in the list
     * once the adapter is notified or rebuilt.
     */
    private List<CheckOrderResponse.DataBean.ShopGoodsListBean.SnAccessList> couponSnAccessList = new ArrayList<>();
    /**
     * Read from the intent, with 0 as the default. It selects the shop's coupon list and is sent
     * back unchanged in the result.
     */
    private int position; // 商店在列表中的下标
    private ImageView img_selectRed;//选择红包
    private LinearLayout ll_imgSelect;
    private RelativeLayout ll_select;
    private LinearLayout ll_top;
    /**
     * Decides what the confirm button stores in rPosition: "-1" when this is true, otherwise
     * tempPosition.
     */
    private boolean isSelect = false;//标识是否点击了选择红包
    private boolean isSure = false; //标识点击了确定按钮

    @Override
    protected void initView() {
        tv_searchUpdate = (TextView) findViewById(R.id.tv_searchUpdate);
        tvRedBaginfo = (TextView) findViewById(R.id.tv_redBaginfo);
        tvTopTitle = (TextView) findViewById(R.id.tv_top_title);
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        img_tips= (ImageView) findViewById(R.id.img_tips);
        rl_tips= (LinearLayout) findViewById(R.id.rl_tips);
        listView = (ListView) findViewById(R.id.lv_selectRedBag);
        ll_noRecharge = (LinearLayout) findViewById(R.id.ll_noRecharge);
        ll_haveRecharge = (RelativeLayout) findViewById(R.id.ll_haveRecharge);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        btn_RedbagSelect = (Button) findViewById(R.id.btn_RedbagSelect);
        ll_select= (RelativeLayout) findViewById(R.id.ll_select);
        img_tips.setBackgroundResource(R.drawable.to_add_red_bag);//进入时候的
        img_selectRed= (ImageView) findViewById(R.id.img_selectRed);
        ll_imgSelect= (LinearLayout) findViewById(R.id.ll_imgSelect);
        ll_top= (LinearLayout) findViewById(R.id.ll_top);

        todoListFoot();

        //当进入此页面的时候 点击跳领券
        rl_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewToSelectRedBagActivity.this, ToUseRedBagActivity.class);
                startActivity(intent);
                finish();
            }
        });
        //点击头部   跳转到红包说明
        ll_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewToSelectRedBagActivity.this, OtherStaticWebViewActivity.class);
                intent.putExtra("staticUrl",Constants.REDBAG_INFO_PAGE_URL);
                startActivity(intent);

            }
        });
        //点击脚部 跳转到历史搜索
        ll_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewToSelectRedBagActivity.this, SearchRedBagHistoryActivity.class);
                startActivity(intent);
            }
        });

        //点击底部 按钮确定 的方法
        btn_RedbagSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSure=true;
                // Stays "0" when no entry is checked, for example after the "no coupon" toggle has
                // cleared every flag.
                String couponSnId = "0";
                if (isSelect) {
                    rPosition = "-1";
                } else {
                    rPosition = tempPosition;
                }
                // The first entry whose checked flag is "1" wins. The click handlers set at most
                // one entry to "1", so this finds the single selected coupon.
                for (int i =0;i<couponSnAccessList.size();i++){
                    if(couponSnAccessList.get(i).getChecked().equals("1")){
                        couponSnId=couponSnAccessList.get(i).getCouponSnId();
                        break;
                    }
                }
                Intent intentS = new Intent();
                intentS.putExtra("couponSnId", couponSnId);
                // Sending the shop index back lets the caller apply couponSnId to the correct
                // shop.
                intentS.putExtra("position",position);
                setResult(RESULT_OK, intentS);
                finish();
            }
        });

        // The title is blanked here and filled in by setListeners.
        tvTopTitle.setText("");
    }

    /**
     * 列表底部布局
     */
    private void todoListFoot() {
        View footerView = LayoutInflater.from(this).inflate(R.layout.select_coupons_list_foot, null, false);
        // The footer adds one extra row at an index equal to the coupon count, which is why
        // onItemClick checks the position against the list size.
        listView.addFooterView(footerView);
        TextView textView = (TextView) footerView.findViewById(R.id.tv_searchUpdate);
        // Underlines the footer link text.
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewToSelectRedBagActivity.this, SearchRedBagHistoryActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setListeners() {
        // Replaces the icon set in initView, since setListeners runs after it.
        img_tips.setBackgroundResource(R.drawable.add_red_bag_icon);//初始化出来进入的
        tvTopTitle.setText("我的店铺券");
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 点击的是列表底部布局
                if (position >= couponSnAccessList.size()) {
                    return;
                }
                // Only entries whose access is "1" can be selected. A tap on any other entry
                // leaves the checked flags and tempPosition unchanged.
                if(couponSnAccessList.get(position).getAccess().equals("1")){
                    img_selectRed.setBackgroundResource(R.drawable.noselect_icon1);
                    isSelect = false;
                    tempPosition = String.valueOf(position);
                    // All flags are cleared before the tapped entry is set, so exactly one entry
                    // ends up checked.
                    for (int i = 0; i < couponSnAccessList.size(); i++) {
                        couponSnAccessList.get(i).setChecked("0");
                    }
                    couponSnAccessList.get(position).setChecked("1");
                    myRedBagDetialAdapter.notifyDataSetChanged();
                }

            }
        });
        // 监听 "不选红包" 的点击
        ll_imgSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_selectRed.setBackgroundResource(R.drawable.select_icon1);
                tempPosition = "-1";
                isSelect = true;
                for (int i = 0; i < couponSnAccessList.size(); i++) {
                    couponSnAccessList.get(i).setChecked("0");
                }
                // A new adapter is built over the cleared list instead of notifying the old one.
                // The static field now points to this new adapter.
                myRedBagDetialAdapter = new NewSelectRedBagDetialAdapter(activity, couponSnAccessList, type);
                listView.setAdapter(myRedBagDetialAdapter);
            }
        });

    }

    @Override
    protected void initData() {

        String mJson = getIntent().getStringExtra("returnDate");
        // If the intent has no "position" extra, the first shop is used.
        position = getIntent().getIntExtra("position",0);
        // Without "returnDate" the coupon list stays the empty list from the field initializer, so
        // the empty layout is shown.
        if(mJson!=null){
            obj = JsonUtils.fromJson(mJson, CheckOrderResponse.class);
            // The index must be within the range of the shop list, otherwise get throws.
            couponSnAccessList = obj.getData().getShopGoodsList().get(position).getCouponSnAccessList();
        }


        if(templist.size()>0){
            templist.clear();
        }

        if (couponSnAccessList.isEmpty()) {
            // 券列表为空
            ll_noRecharge.setVisibility(View.VISIBLE);
            ll_haveRecharge.setVisibility(View.GONE);
            ll_select.setVisibility(View.GONE);
        } else {
            ll_noRecharge.setVisibility(View.GONE);
            ll_haveRecharge.setVisibility(View.VISIBLE);
            ll_select.setVisibility(View.VISIBLE);

            for (int i = 0; i < couponSnAccessList.size(); i++) {
                SelectRedBagVo selectRedBagVo = new SelectRedBagVo();
                selectRedBagVo.setSnCode(couponSnAccessList.get(i).getSnCode());// 设置券号
                selectRedBagVo.setAmount(couponSnAccessList.get(i).getAmount());// 设置金额
                selectRedBagVo.setIsSelect("0");
                selectRedBagVo.setSnCodeID(couponSnAccessList.get(i).getCouponSnId());// 设置券号ID
                templist.add(selectRedBagVo);
            }

            // Starts from the last confirmed choice, so confirming without any tap returns the
            // same row as before.
            tempPosition = rPosition;
            myRedBagDetialAdapter = new NewSelectRedBagDetialAdapter(activity, couponSnAccessList, type);
            listView.setAdapter(myRedBagDetialAdapter);
        }

    }

    //通知adapter刷新数据
    public static void notifyData() {
        // Refreshes whichever adapter was created last. The field is null until some instance has
        // created an adapter, and an empty coupon list never creates one.
        myRedBagDetialAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Closes without calling setResult, so the caller gets a cancelled result and
            // rPosition keeps its previous value.
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        // Layout that holds the views looked up in initView.
        return R.layout.select_red_bag_activity;
    }
}
