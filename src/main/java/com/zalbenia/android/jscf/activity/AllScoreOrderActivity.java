/*
 * Shows three pages of GoodsListFragment in a ViewPager, with a tab strip and a sort button above
 * them. onCreate must call initData, then initView, then bindListeners, because bindListeners
 * needs both the adapter and the views. A tab click and a page swipe both highlight the chosen
 * tab, record its index in currentPosition and reset sortingStatus to 0. The sort button switches
 * sortingStatus between two states. Each of these actions stores a freshly built Message in the
 * shared message field.
 */
package com.zalbenia.android.jscf.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalbenia.android.jscf.fragment.GoodsListFragment;
import com.netease.demo.live.R;

import java.util.ArrayList;
import java.util.List;

public class AllScoreOrderActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {
    /**
     * Holds the last Message built here. A what of 0 to 2 marks a page change; a what of 3 or 4
     * marks a sort, with arg1 holding the page index.
     */
    private Message message;
    /**
     * Index of the selected page, from 0 to 2. It is copied into arg1 of every sort message.
     */
    private int currentPosition =0;
    //当前排序状态，0为默认
    private int sortingStatus=0;
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * One fragment is created per entry, so this array sets the page count. The page and tab
     * handling below covers only indices 0, 1 and 2.
     */
    private String[] titles={"0","1","2"};
    private FragmentPagerAdapter adapter;
    private ImageButton backButton;
    /**
     * Time of the last click that isFastClick accepted. It starts at 0, so the first click is
     * never rejected.
     */
    private long lastClickTime;
    private LinearLayout tab0;
    private TextView tv0;
    private TextView ti0;
    private LinearLayout tab1;
    private TextView tv1;
    private TextView ti1;
    private LinearLayout tab2;
    private TextView tv2;
    private TextView ti2;
    private ImageView order;

    private ViewPager vp_view;

    /**
     * Builds one fragment per title, passing the title under the "title" key, and an adapter that
     * serves the list by position. It must run before bindListeners attaches the adapter.
     */
    protected void initData() {
        for (String title : titles){
            Fragment fragment = new GoodsListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
    }
    /**
     * The fields are zero-based but the layout ids are one-based: tab0 is bound to R.id.tab1, tv0
     * to R.id.tv_1, and so on.
     */
    protected void initView() {
        vp_view = (ViewPager)findViewById(R.id.vp_view);
        backButton =(ImageButton) findViewById(R.id.btnBack);
        tab0 =(LinearLayout)findViewById(R.id.tab1);
        tab1=(LinearLayout)findViewById(R.id.tab2);
        tab2=(LinearLayout)findViewById(R.id.tab3);
        tv0=(TextView)findViewById(R.id.tv_1);
        ti0=(TextView)findViewById(R.id.ti_1);
        tv1=(TextView)findViewById(R.id.tv_2);
        ti1=(TextView)findViewById(R.id.ti_2);
        tv2=(TextView)findViewById(R.id.tv_3);
        ti2=(TextView)findViewById(R.id.ti_3);
        order = (ImageView) findViewById(R.id.btnSorting);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar coloring needs system bar backgrounds drawn and the translucent status flag
        // cleared. Without both, setStatusBarColor has no visible effect.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.addressbar_bg));
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_recyclerview);
        initData();
        initView();
        bindListeners();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Called both for swipes and for setCurrentItem from the tab handlers. Any index other than 0
     * to 2 only resets sortingStatus.
     */
    @Override
    public void onPageSelected(int i) {
        sortingStatus=0;//页面切换时重置排序状态
        if(i==0){
            selectTab(tv0,ti0);
            message = new Message();
            message.what =0;
            currentPosition =0;
        }else if(i==1){
            selectTab(tv1,ti1);
            message = new Message();
            message.what =1;
            currentPosition =1;
        }else if(i==2){
            selectTab(tv2,ti2);
            message = new Message();
            message.what =2;
            currentPosition =2;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Attaches the click handlers and the ViewPager adapter, which both rely on initData and
     * initView having run first.
     */
    protected void bindListeners() {
        order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One isFastClick timestamp is shared by the sort button and all three tabs, so a
                // tab click within 500 ms blocks a sort click too.
                if (isFastClick()) {
                    return;
                }
                // State trace: 0 goes to 1 (what 3), 1 goes to 2 (what 4), and 2 goes back to 1
                // (what 3). So the first press after a page change always yields 3, and later
                // presses alternate.
                if(sortingStatus==2){
                    sortingStatus=1;
                    message = new Message();
                    message.what =3;
                    message.arg1=currentPosition;
                }else if(sortingStatus==0){
                    sortingStatus=1;
                    message = new Message();
                    message.what =3;
                    message.arg1=currentPosition;
                }else{
                    sortingStatus=2;
                    message = new Message();
                    message.what =4;
                    message.arg1=currentPosition;
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tab0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) {
                    return;
                }
                selectTab(tv0,ti0);
                // Switching without smooth scrolling still fires onPageSelected when the page
                // changes, which repeats these same updates.
                vp_view.setCurrentItem(0,false);
                message = new Message();
                message.what =0;
                currentPosition = 0;
                sortingStatus=0;//点击tab更新排序状态
            }
        });
        tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) {
                    return;
                }
                message = new Message();
                message.what =1;
                currentPosition = 1;
                selectTab(tv1,ti1);
                vp_view.setCurrentItem(1,false);
                sortingStatus=0;//点击tab更新排序状态
            }
        });
        tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) {
                    return;
                }
                message = new Message();
                message.what =2;
                currentPosition = 2;
                selectTab(tv2,ti2);
                vp_view.setCurrentItem(2,false);
                sortingStatus=0;//点击tab更新排序状态
            }
        });

        vp_view.setAdapter(adapter);
        // This activity is the page listener, so swipes go through onPageSelected.
        vp_view.setOnPageChangeListener(this);
    }

    /**
     * Returns true for a click less than 500 ms after the last accepted one, and leaves the
     * timestamp unchanged in that case. Example: last accepted at 1000, a click at 1300 gives 300
     * and is rejected, and a click at 1600 gives 600 and is accepted. A difference of 0 or less,
     * as when the clock moves back, is accepted.
     */
    public boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Resets all three tabs to black with hidden indicators, then colors the given label and shows
     * its indicator, so exactly one tab appears selected.
     */
    private void selectTab(TextView textView,TextView indicatorView){
        tv0.setTextColor(Color.parseColor("#000000"));
        ti0.setVisibility(View.INVISIBLE);
        tv1.setTextColor(Color.parseColor("#000000"));
        ti1.setVisibility(View.INVISIBLE);
        tv2.setTextColor(Color.parseColor("#000000"));
        ti2.setVisibility(View.INVISIBLE);
        textView.setTextColor(Color.parseColor("#FF4E00"));
        indicatorView.setVisibility(View.VISIBLE);
    }
}
