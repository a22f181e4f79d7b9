/*
 * Lets the user pick one shop coupon for an order or shop, or choose none, and exposes the pick
 * through public static fields. initData reads the shop coupon list from the order or shop detail
 * passed in the intent, rebuilds selectedRedBags to mirror it and switches between the list and
 * the empty state. Row taps and the no-coupon row write selectedPosition, a string index where
 * "-1" means none, and in this class only confirm copies it into resultSelection. Because
 * resultSelection is static and seeds selectedPosition on load, a confirmed pick carries into the
 * next opening in the same process, and the back paths leave it as it was.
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
import com.zalbenia.android.jscf.adapter.CouponAdapter;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.OrderDetialVo;
import com.zalbenia.android.jscf.response.SelectRedBagVo;
import com.zalbenia.android.jscf.response.ShopDetialVo;
import com.zalbenia.android.jscf.response.SnAccessList;

import java.util.ArrayList;

public class ToSelectRedBagActivity extends BaseActivity{
    private TextView titleText;
    private ImageButton backButton;
    private ImageView headerImage;
    private LinearLayout exchangeLayout,emptyLayout,historyLayout,noUseLayout,webLayout;
    private ListView listView;
    /**
     * Static field, replaced by a new CouponAdapter in initData and whenever the no-coupon row is
     * tapped.
     */
    private static CouponAdapter adapter;
    private boolean confirmed,noUseSelected;
    private RelativeLayout contentLayout,bottomLayout;
    private Button confirmButton;
    /**
     * Holds one entry per listed coupon, all unselected ("0") at load; it is static, so the list
     * is shared and survives this screen.
     */
    public static  ArrayList<SelectRedBagVo> selectedRedBags = new ArrayList<>();
    /**
     * Working index as a string, with "-1" for none; it becomes the result only on confirm.
     */
    public static String selectedPosition;
    /**
     * Stays "-1" until the first confirm; leaving through back or the back key keeps whatever
     * value it held.
     */
    public static String resultSelection = "-1";
    /**
     * Handed to every CouponAdapter created here.
     */
    private String accessType = "1";
    private OrderDetialVo orderDetail = new OrderDetialVo();
    private ShopDetialVo shopDetail = new ShopDetialVo();
    private ArrayList<SnAccessList> accessList = new ArrayList<>();
    private ImageView noUseCheck;

    @Override
    protected void initView() {
        TextView historyText = (TextView)findViewById(R.id.seeRedBagHistory);
        TextView emptyLayout1 = (TextView) findViewById(R.id.exchangeRedBagRecord);
        titleText = (TextView)findViewById(R.id.allTitle);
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

        // Added before initData attaches an adapter, as addFooterView needs on older Android
        // versions; initData also uses views looked up in this method.
        addHistoryFooter();

        exchangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ToSelectRedBagActivity.this, ToUseRedBagActivity.class);
                startActivity(i);
                // This screen finishes, so pressing back on the exchange screen skips it.
                finish();
            }
        });

        webLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ToSelectRedBagActivity.this, OtherStaticWebViewActivity.class);
                i.putExtra("staticUrl", ApiConfig.redPacketUrl);
                startActivity(i);
            }
        });

        historyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ToSelectRedBagActivity.this,SearchRedBagHistoryActivity.class);
                startActivity(i);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmed = true;
                // A valid row tap clears noUseSelected, so this flag picks between "-1" and the
                // tapped index.
                if(noUseSelected){
                    resultSelection = "-1";
                }else{
                    resultSelection = selectedPosition;
                }
                finish();
            }
        });

        // The title is blanked here; setListeners writes the visible text.
        titleText.setText("");

    }

    @Override
    protected void initData() {
        // Looks for the order detail first and falls back to the shop detail only when it is
        // missing; both supply the shop coupon list.
        orderDetail = (OrderDetialVo)getIntent().getSerializableExtra("returnDate");

        if(orderDetail != null) {
            accessList = orderDetail.getData().getCouponSnAccessList();
        }else{
            shopDetail = (ShopDetialVo) getIntent().getSerializableExtra("returnDates");
            accessList = shopDetail.getData().getCouponSnAccessList();
        }

            // Empties the static list so entries from an earlier visit are not mixed in.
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

                // Keeps the order of accessList, so entry i of selectedRedBags describes list row
                // i.
                for(int i=0;i<accessList.size();i++){
                    SelectRedBagVo selectRedBagVo = new SelectRedBagVo();
                    selectRedBagVo.setSnCode(accessList.get(i).getSnCode());
                    selectRedBagVo.setAmount(accessList.get(i).getAmount());
                    selectRedBagVo.setIsSelect("0");
                    selectRedBagVo.setSnCodeID(accessList.get(i).getCouponSnId());
                    selectedRedBags.add(selectRedBagVo);
                }
                // Seeds the working index from the last confirmed one, for example "0" after the
                // first coupon was confirmed before, otherwise "-1".
                selectedPosition = resultSelection;

                adapter = new CouponAdapter(activity,accessList,accessType);
                listView.setAdapter(adapter);
            }
        }

    @Override
    protected void setListeners() {
        headerImage.setBackgroundResource(R.drawable.header_icon);
        titleText.setText("我的店铺券");

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions at or beyond accessList.size() belong to the footer, for example
                // position 4 when there are 4 coupons; among real rows, only those with access "1"
                // can be selected.
                if(i < accessList.size() && accessList.get(i).getAccess().equals("1")) {
                    // Picking a row unmarks the no-coupon option.
                    noUseCheck.setBackgroundResource(R.drawable.session_normal);
                    noUseSelected = false;
                    selectedPosition = String.valueOf(i);
                    // Tells the list to redraw after the index changes.
                    adapter.notifyDataSetChanged();
                }
            }
        });
        noUseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noUseCheck.setBackgroundResource(R.drawable.session_press);
                // "-1" is the same no-choice value that resultSelection starts with.
                selectedPosition = "-1";
                noUseSelected = true;
                // Swapping in a new adapter rebuilds all rows rather than only notifying the
                // existing one.
                adapter = new CouponAdapter(activity,accessList,accessType);
                listView.setAdapter(adapter);
            }
        });
    }

    private void addHistoryFooter(){
        // Inflated with no parent; the list shows it as a footer below the rows.
        View footView =  LayoutInflater.from(this).inflate(R.layout.redbag_history_text_layout,null,false);
        listView.addFooterView(footView);
        TextView footText = (TextView)footView.findViewById(R.id.seeRedBagHistory);
        // setFlags replaces the paint flags with underline alone, so anti-aliasing is re-enabled
        // right after it.
        footText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        footText.getPaint().setAntiAlias(true);
        footText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ToSelectRedBagActivity.this,SearchRedBagHistoryActivity.class);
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
        // Back closes the screen without writing resultSelection; any other key returns false, so
        // it is reported as not handled.
        if(keyCode == KeyEvent.KEYCODE_BACK ){
            finish();
            return true;
        }
        return false;
    }
}
