/*
 * Lets the user pick one platform coupon for an order or shop, or choose none, and hands the
 * choice back through public static fields. initData takes the coupon list from whichever detail
 * object arrived in the intent, rebuilds selectedRedBags from it and shows either the list or an
 * empty state. Row taps and the no-coupon row update selectedPosition, a string index where "-1"
 * means none, and in this class only the confirm button copies it into resultSelection. Because
 * resultSelection is static and initData seeds selectedPosition from it, a confirmed choice
 * carries over to the next opening in the same process, while back and the back key leave it
 * unchanged.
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
import com.zalbenia.android.jscf.adapter.RedBagAdapter;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.OrderDetialVo;
import com.zalbenia.android.jscf.response.SelectRedBagVo;
import com.zalbenia.android.jscf.response.ShopDetialVo;
import com.zalbenia.android.jscf.response.SnAccessList;

import java.util.ArrayList;

/*
 * 平台券选择
 */
public class ToSelectPlatRedBagActivity extends BaseActivity{
    private TextView titleText;
    private ImageButton backButton;
    private ImageView headerImage;
    private TextView historyText;
    private LinearLayout exchangeLayout,emptyLayout,historyLayout,noUseLayout,webLayout;
    private ListView listView;
    /**
     * Static, so every instance shares it; it is replaced each time initData or the no-coupon row
     * creates a new adapter.
     */
    private static RedBagAdapter platAdapter;
    private boolean confirmed,noUseSelected;
    private RelativeLayout contentLayout,bottomLayout;
    private Button confirmButton;
    /**
     * Rebuilt in initData with one entry per coupon, each starting with isSelect "0"; it is public
     * static, so its contents outlive this screen.
     */
    public static  ArrayList<SelectRedBagVo> selectedRedBags = new ArrayList<>();
    /**
     * Index of the tapped coupon as a string, or "-1" for none; it is only a working value until
     * confirm copies it.
     */
    public static String selectedPosition;
    /**
     * The confirmed selection starts at "-1" and is written here only on confirm, so leaving the
     * screen any other way keeps its previous value.
     */
    public static String resultSelection = "-1";
    /**
     * Passed unchanged to every RedBagAdapter this screen creates.
     */
    private String accessType = "1";
    private OrderDetialVo orderDetail = new OrderDetialVo();
    private ShopDetialVo shopDetail = new ShopDetialVo();
    private ArrayList<SnAccessList> accessList = new ArrayList<>();
    private TextView noUseText;
    private ImageView noUseCheck;

    @Override
    protected void initView() {
        historyText = (TextView)findViewById(R.id.seeRedBagHistory);
        TextView recordText = (TextView)findViewById(R.id.exchangeRedBagRecord);
        titleText = (TextView)findViewById(R.id.allTitle);
        noUseText = (TextView)findViewById(R.id.allEmpty);
        // Reuses the shared empty-text view as the label of the no-coupon row.
        noUseText.setText("不使用平台券");
        backButton = (ImageButton)findViewById(R.id.btnBack);
        headerImage = (ImageView)findViewById(R.id.headerImage);
        exchangeLayout = (LinearLayout)findViewById(R.id.exchangeLayout);
        listView = (ListView)findViewById(R.id.listView_redBag);
        emptyLayout = (LinearLayout)findViewById(R.id.noUseRedBagLayout);
        contentLayout = (RelativeLayout)findViewById(R.id.contentLayout);
        historyLayout = (LinearLayout)findViewById(R.id.inHistoryLayout);
        confirmButton = (Button)findViewById(R.id.btnEnsure);
        bottomLayout = (RelativeLayout)findViewById(R.id.bottomLayout);
        headerImage.setBackgroundResource(R.drawable.header);
        noUseCheck = (ImageView)findViewById(R.id.noRedBagCheck);
        noUseLayout = (LinearLayout)findViewById(R.id.CheckNoUseRedBag);
        webLayout = (LinearLayout)findViewById(R.id.howToExchangeRedBag);

        // setFlags replaces all existing paint flags with underline alone, so anti-aliasing has to
        // be switched back on in the next line.
        historyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        historyText.getPaint().setAntiAlias(true);

        // The in-layout history link is hidden; the list footer added next offers the same link
        // instead.
        historyLayout.setVisibility(View.GONE);
        // The footer goes on before initData sets an adapter, which addFooterView requires on
        // older Android versions; initData also relies on the views found in this method.
        addHistoryFooter();

        exchangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ToSelectPlatRedBagActivity.this, ToUseRedBagActivity.class);
                startActivity(i);
                // Finishing this screen means pressing back on the exchange screen does not return
                // to this list.
                finish();
            }
        });

        webLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ToSelectPlatRedBagActivity.this, OtherStaticWebViewActivity.class);
                i.putExtra("staticUrl", ApiConfig.redPacketUrl);
                startActivity(i);
            }
        });

        historyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ToSelectPlatRedBagActivity.this,SearchRedBagHistoryActivity.class);
                startActivity(i);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmed = true;
                // Any valid row tap clears noUseSelected, so this flag decides between "-1" and
                // the tapped index.
                if(noUseSelected){
                    resultSelection = "-1";
                }else{
                    resultSelection = selectedPosition;
                }
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // The order extra is tried first, and the shop extra is read only when it is absent; each
        // supplies its own platform coupon list.
        orderDetail = (OrderDetialVo)getIntent().getSerializableExtra("returnDate");

        if(orderDetail != null) {
            accessList = orderDetail.getData().getCouponPlatSnAccessList();
        }else{
            shopDetail = (ShopDetialVo) getIntent().getSerializableExtra("returnDates");
            accessList = shopDetail.getData().getCouponPlatSnAccessList();
        }

            // Clearing first keeps entries from an earlier opening out of the static list.
            if(selectedRedBags.size()>0)
                selectedRedBags.clear();
            // With no coupons, the empty state replaces both the list area and the bottom bar.
            if(accessList.isEmpty()) {
                emptyLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            }else{
                emptyLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);

                // Copies the code, amount and id of each coupon in the same order, so entry i in
                // selectedRedBags matches list row i.
                for(int i=0;i<accessList.size();i++){
                    SelectRedBagVo selectRedBagVo = new SelectRedBagVo();
                    selectRedBagVo.setSnCode(accessList.get(i).getSnCode());
                    selectRedBagVo.setAmount(accessList.get(i).getAmount());
                    selectRedBagVo.setIsSelect("0");
                    selectRedBagVo.setSnCodeID(accessList.get(i).getCouponSnId());
                    selectedRedBags.add(selectRedBagVo);
                }
                // Restores the last confirmed choice, for example "2" if the third coupon was
                // confirmed on an earlier visit, or "-1" if none was.
                selectedPosition = resultSelection;

                platAdapter = new RedBagAdapter(activity,accessList,accessType);
                listView.setAdapter(platAdapter);
            }
        }

    @Override
    protected void setListeners() {
        // Replaces the header drawable set in initView.
        headerImage.setBackgroundResource(R.drawable.header_icon);
        titleText.setText("我的平台券");

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The footer sits at position accessList.size(), so with 3 coupons a tap at
                // position 3 is ignored; among rows 0 to 2, only those whose access value is "1"
                // can be picked.
                if(i < accessList.size() && accessList.get(i).getAccess().equals("1")) {
                    // Picking a row clears the no-coupon mark and flag before it records the
                    // index.
                    noUseCheck.setBackgroundResource(R.drawable.session_normal);
                    noUseSelected = false;
                    selectedPosition = String.valueOf(i);
                    // Redraws the rows after the index changes.
                    platAdapter.notifyDataSetChanged();
                }
            }
        });
        noUseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noUseCheck.setBackgroundResource(R.drawable.session_press);
                // Uses "-1" as the no-choice value, the same as the starting value of
                // resultSelection.
                selectedPosition = "-1";
                noUseSelected = true;
                // A fresh adapter on the same list rebuilds every row instead of only notifying
                // the old adapter.
                platAdapter = new RedBagAdapter(activity,accessList,accessType);
                listView.setAdapter(platAdapter);
            }
        });
    }

    private void addHistoryFooter(){
        // Inflated without a parent; the list attaches it as a footer below the coupon rows.
        View footView =  LayoutInflater.from(this).inflate(R.layout.redbag_history_text_layout,null,false);
        listView.addFooterView(footView);
        TextView footText = (TextView)footView.findViewById(R.id.seeRedBagHistory);
        // Uses the same underline-then-anti-alias order as the in-layout history link, for the
        // same reason.
        footText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        footText.getPaint().setAntiAlias(true);
        footText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the same history screen as historyLayout.
                Intent i = new Intent(ToSelectPlatRedBagActivity.this,SearchRedBagHistoryActivity.class);
                startActivity(i);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_to_select_red_bag;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
        // Back finishes without touching resultSelection, just like the back button; every other
        // key returns false, which reports it as not handled.
        if(keyCode == KeyEvent.KEYCODE_BACK ){
            finish();
            return true;
        }
        return false;
    }
}
