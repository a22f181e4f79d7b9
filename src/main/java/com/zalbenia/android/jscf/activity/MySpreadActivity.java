/*
 * Shows the member's promotion page: a points total, two buttons that open other screens, and an
 * auto-scrolling ad banner with page-indicator dots. initData fires two independent requests.
 * loadPopInfo fills the total and stores popuType for the popularize button, and closes the screen
 * on any code other than "0000". loadBanners passes the returned list to showBanners, which builds
 * one pager page per banner, creates the dots through initDots, installs the adapter, and sets the
 * click and page-change listeners. onPageSelected indexes the dot list that initDots builds, so
 * the dots must exist before the pager reports a page.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.BinnerListHttpResponse;
import com.zalbenia.android.jscf.response.BinnerListHttpResponse2;
import com.zalbenia.android.jscf.response.PoPuVo;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.BannerClickListener;
import com.zalbenia.android.jscf.view.BannerPagerAdapter;
import com.zalbenia.android.jscf.view.MyViewPager;
import com.lkl.pay.R;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.utils.UiUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的推广首页
 */
public class MySpreadActivity extends BaseActivity implements View.OnClickListener {

    private ImageView popularizeButton;
    /**
     * Reused by both button branches of onClick; each branch builds a fresh Intent before starting
     * it.
     */
    private Intent intent;
    private TextView consumeScoreText;
    /**
     * Null until loadPopInfo succeeds; it is forwarded unchanged to MyPopularizeActivity.
     */
    private String popuType;
    private ImageView popuListButton;
    private MyViewPager  bannerPager;      //banner的viewpager
    private LinearLayout dotContainer;   //存放圆点的容器
    /**
     * Replaced by initDots on each call and read by the page-change listener, so its size always
     * equals the current page count.
     */
    private ArrayList<ImageView> dotViews;               //圆点的viewList
    /**
     * Set after the first showBanners call so the pager's auto-scroll is started only once.
     */
    private boolean bannerStarted = false;            //标志位,用来判断是否已经开启过自动轮询
    private ImageButton backButton;

    @Override
    protected void setListeners() {
        // Both views share this activity's onClick, which tells them apart by view id.
        popularizeButton.setOnClickListener(this);
        popuListButton.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        popularizeButton = (ImageView) findViewById(R.id.title_button);
        consumeScoreText = (TextView) findViewById(R.id.mesage_tv);
        popuListButton = (ImageView) findViewById(R.id.image_bt1);

        bannerPager = (MyViewPager) findViewById(R.id.pull_list_header_view_pager);
        dotContainer = (LinearLayout) findViewById(R.id.pull_list_header_dot_container);

        backButton = (ImageButton) findViewById(R.id.back_header_bt1);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myspread;
    }

    @Override
    protected void initData() {
        // The two requests run independently, and either response may arrive first.
        loadPopInfo();
        loadBanners();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_button:
                intent = new Intent(activity,MyPopularizeActivity.class);
                // If the button is tapped before the promotion response arrives, popuType is still
                // null here.
                intent.putExtra("popuType",popuType);
                startActivity(intent);
                break;
            case R.id.image_bt1:
                intent = new Intent(activity,MyPopuListActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void loadPopInfo() {
        JSONObject params = new JSONObject();
        try {
            // The app user id is sent under the regPhone key.
            params.put("regPhone",Application.getInstance().getAppUserId());
            params.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils2.DebugLog.logVerbose(params.toString());

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.myPopuUrl(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils2.DebugLog.logVerbose(response.toString() + "        -----");
                        PoPuVo response1 = JsonUtils.fromJson(response.toString(), PoPuVo.class);

                        String code = response1.getCode();
                        // On success the total and popuType are stored. Any other code shows msg
                        // and closes the screen, while a network error only shows a toast and
                        // leaves it open.
                        if(code.equals("0000")){

                            consumeScoreText.setText(response1.getData().getConsumeScore());
                            popuType = response1.getData().getPopuType();
                        }else{
                            showToast(response1.getMsg());
                            finish();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
                // The tip02 toast is the only feedback on failure; the total text keeps whatever
                // the layout set.
                showToast(getResources().getString(R.string.tip02));
            }
        }
        )
        {
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {

                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        Application.getInstance().getRequestQueue().add(request);
    }

    /**
     * 初始化指示器
     * @param count  个数
     */
    private void initDots(int count){
          //初始化指示器
          dotViews = new ArrayList<ImageView>();
          // Old dots are removed first so repeated calls do not stack indicators; the list field
          // is also recreated above.
          dotContainer.removeAllViews();
          for (int i = 0; i < count; i++) {
                ImageView view = new ImageView(this);
                // Each dot is a 7dp square with a 3dp left margin, converted to pixels. For
                // example, count 3 gives three dots with the first one focused.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UiUtils.dip2px(this,7.0F),UiUtils.dip2px(this,7.0F));
                  params.setMargins(UiUtils.dip2px(this,3.0F),0,0,0);
                view.setLayoutParams(params);
                if (i == 0) {
                      view.setBackgroundResource(R.drawable.page_indicator_focused);
                        } else {
                      view.setBackgroundResource(R.drawable.page_indicator_unfocused);
                        }
                dotContainer.addView(view);

                dotViews.add(view);
            }
       }


    /**
     * 加载广告banner
     */
    private void loadBanners(){

        JSONObject params = new JSONObject();
        try {
            // Fixed values for the ad position, the channel and the site are sent with every
            // banner request.
            params.put("adPositionId","5");
            params.put("refChannels",""+"1");
            params.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils2.DebugLog.logVerbose(params.toString() + "   ----");

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.advertUrl(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils2.DebugLog.logVerbose(response.toString() + "        -----");
                        BinnerListHttpResponse response1 = JsonUtils.fromJson(response.toString(), BinnerListHttpResponse.class);

                        String code = response1.getCode();
                        // Any code other than "0000" is ignored, so the pager keeps its layout
                        // visibility and no dots are built.
                        if(code.equals("0000")){
                            LinkedList<BinnerListHttpResponse2> list = response1.getData().getList();
                            showBanners(list);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast(getResources().getString(R.string.tip02));
                LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
            }
        }
        )
        {
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {

                // These are the same JSON Accept and Content-Type headers used by loadPopInfo.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        // The request joins the shared application queue, and its listeners run on the main
        // thread.
        Application.getInstance().getRequestQueue().add(request);
    }

    /**
     * 展示banner
     */
    private void showBanners(final LinkedList<BinnerListHttpResponse2> data) {

        // Exactly two banners are copied in the order A, B, A, B, because i runs 0..3 and i % 2
        // gives 0, 1, 0, 1, so the pager gets four pages. Any other count is copied as is, and an
        // empty list yields no pages.
        final LinkedList<BinnerListHttpResponse2> banners = new LinkedList<BinnerListHttpResponse2>();
        if(data.size() == 2){
            for(int i=0;i<data.size()*2;i++){
                banners.add(data.get(i%data.size()));
            }
        }else {
            for(int i=0;i<data.size();i++){
                banners.add(data.get(i));
            }
        }

        //内容页集合
        List<View> pageList = new ArrayList<View>();
        // Taken after duplication, so two banners produce four pages and four dots.
        final int count = banners.size();
        for (int i = 0; i < count; i++) {
            // Each page is inflated without a parent, and Picasso loads the logo into it with
            // image_default as both the placeholder and the error image.
            View page = LayoutInflater.from(this).inflate(R.layout.pager_banner, null);
            ImageView image = (ImageView) page.findViewById(R.id.banner_image);
            RequestCreator request = Picasso.with(MySpreadActivity.this).load(banners.get(i).getLogo());
            request.placeholder(R.drawable.image_default);
            request.error(R.drawable.image_default);
            request.into(image);
            pageList.add(page);
        }

        //加载指示器
        initDots(count);
        //设置适配器
        BannerPagerAdapter bannerAdapter = new BannerPagerAdapter(MySpreadActivity.this, pageList);
        // The pager is made visible only after it has an adapter.
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setVisibility(View.VISIBLE);
        //设置banner的轮询间隔
        if (!bannerStarted) {
            //开启自动轮询
            bannerPager.startAutoScroll(4500);
        }
        // The flag is set after the check, so a later showBanners call replaces the pages but does
        // not start a second auto-scroll.
        bannerStarted = true;
        bannerPager.setOnPageClickListener(new BannerClickListener() {
            @Override
            public void onBannerClick(int index) {
                LogUtils2.DebugLog.logVerbose("点击跳转到对应地址" + banners.get(index).getHref());
                // A href of "#" means the banner has no target and the tap is ignored. Otherwise
                // the href and bannerTip are passed to AdWebViewActivity.
                if(!"#".equals( banners.get(index).getHref()) ) {
                    Intent intent = new Intent(MySpreadActivity.this, AdWebViewActivity.class);
                    intent.putExtra("adUrl", banners.get(index).getHref());
                    intent.putExtra("ADName", banners.get(index).getBannerTip());
                    startActivity(intent);
                }
            }
        });
        //切换页面时更新指示器
        bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {

                              //注意：这里需要对点的个数进行取模，为了能够正确改变
               int index = arg0 % count;
               // Reducing the position modulo count keeps any position at or above count on a
               // valid dot; e.g. with count 4, position 6 gives index 2, so dot 2 is focused and
               // the rest unfocused.
               for (int i = 0; i < count; i++) {
                      if (i == index) {
                            dotViews.get(i).setImageResource(R.drawable.page_indicator_focused);
                            } else {
                            dotViews.get(i).setImageResource(R.drawable.page_indicator_unfocused);
                            }
                   }
            }

            // Both remaining callbacks are empty because the dots change only on page selection.
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                //此处不需要实现
                 }
            @Override
            public void onPageScrollStateChanged(int arg0) {
               //此处不需要实现
             }
        });
    }
}
