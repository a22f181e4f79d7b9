/*
 * Shows the shipping details of one purchase order. onCreate reads the "orderId" extra, binds the
 * views and posts a JSON request. The reply decides whether the screen shows the empty layout, a
 * single package, or a horizontal strip of package tabs. The tabs are a one-row GridView inside a
 * HorizontalScrollView, backed by the inner ExpressTabAdapter. Tapping a tab scrolls it toward the
 * middle, moves the highlight and calls showPackage, which rebuilds the goods list and the trace
 * list for that package.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.ExpressTraceAdapter;
import com.zalbenia.android.jscf.adapter.LogisticsItemAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.WuLiuListHttpResponse;
import com.zalbenia.android.jscf.response.WuLiuListHttpResponse01;
import com.zalbenia.android.jscf.response.WuLiuListHttpResponse02;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.NumberToChinese;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.zalbenia.android.jscf.view.MyListView01;

import com.zalbenia.android.jscf.utils.UiUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WuLiuListActivity extends MyBaseActionBarActivity implements
		View.OnClickListener {
	private MyListView01 goodsList, detailList;
	private ImageButton backButton;
	private LogisticsItemAdapter goodsAdapter;
	private ExpressTraceAdapter detailAdapter;
	private ExpressTabAdapter tabAdapter;
	private TextView expressCompText, expressOrderText;
	private String orderId;
	private GridView expressTabGrid;
	private HorizontalScrollView tabScroll;
	private RelativeLayout tabContainer;
	private LinearLayout emptyLayout;
	private ScrollView contentScroll;

	/**
	 * Must run after setContentView and before loadLogistics, because the response callback uses
	 * these fields. The tab grid and its scroll view are looked up later, in showExpressTabs.
	 */
	private void bindViews() {
		// 商品
		goodsList = (MyListView01) findViewById(R.id.lv_goods);
		// 物流
		detailList = (MyListView01) findViewById(R.id.lv_wuLiu);
		// 物流公司
		expressCompText = (TextView) findViewById(R.id.tv_wuliu_gongsi);
		backButton = (ImageButton) findViewById(R.id.ib_back);
		// 物流单号
		expressOrderText = (TextView) findViewById(R.id.tv_shangpin_wuliudanhao);
		tabContainer = (RelativeLayout) findViewById(R.id.rl_wuliu_baoguo);
		emptyLayout = (LinearLayout) findViewById(R.id.ll_empty);
		contentScroll = (ScrollView) findViewById(R.id.sl_wuliu);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			// 返回按钮
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceStates) {
		super.onCreate(savedInstanceStates);
		setContentView(R.layout.activity_wuliu);
		Intent intent = getIntent();
		// If the extra is missing, orderId is null, and JSONObject.put with a null value leaves
		// "purOrderId" out of the request body.
		orderId = intent.getStringExtra("orderId");
		bindViews();
		loadLogistics(orderId);
	}

	/**
	 * Sends purOrderId and siteId as a JSON POST through the app-wide Volley queue. Volley
	 * delivers the reply on the main thread, so the listener can change views directly.
	 */
	private void loadLogistics(String orderId) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("purOrderId", orderId);
			jsonObj.put("siteId", ApiConfig.clientType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DebugLog.logVerbose(jsonObj.toString() + "        -----");
		String url = ApiConfig.getPurExpressUrl();
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
				url, jsonObj, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject json) {
						DebugLog.logVerbose(json.toString() + "        -----");
						WuLiuListHttpResponse data = JsonUtils.fromJson(json
								.toString(), WuLiuListHttpResponse.class);
						// "0000" is the success code. Any other code shows the server message and
						// the empty layout. Under success, 0 packages shows the empty layout, 1
						// package hides the tab strip and shows package 0, and 2 or more packages
						// build the tabs.
						if (data.getCode().equals("0000")) {
							// Visibility is reset first so that a later successful reply undoes an
							// earlier empty state; only the zero-package branch then overrides it.
							contentScroll.setVisibility(View.VISIBLE);
							emptyLayout.setVisibility(View.GONE);
							if (data.getData().size() == 0)
							{
								contentScroll.setVisibility(View.GONE);
								emptyLayout.setVisibility(View.VISIBLE);
							}else if (data.getData().size() == 1)
							{
								tabContainer.setVisibility(View.GONE);
								showPackage(0, data.getData());
							}else
							{
								tabContainer.setVisibility(View.VISIBLE);
								showExpressTabs(data.getData());
							}
						} else {
							Toast.makeText(WuLiuListActivity.this,
									data.getMsg(), 1000).show();
							contentScroll.setVisibility(View.GONE);
							emptyLayout.setVisibility(View.VISIBLE);
						}

					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				}) {
			// Declares a JSON body and a JSON reply for this request.
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type", "application/json; charset=UTF-8");
				return headers;
			}

		};
		Application.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Only reached with at least two packages, so the division below never divides by zero. Tab
	 * width is the screen width split among the packages, capped at five tabs per screen. For
	 * example, on a 1080 px screen, 3 packages give 360 px tabs (1080 total), and 8 packages give
	 * 216 px tabs (1728 total), which scroll sideways.
	 */
	private void showExpressTabs(final LinkedList<WuLiuListHttpResponse01> packages)
	{
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        expressTabGrid = (GridView) findViewById(R.id.gv_wuliu_baoguo);
        tabScroll = (HorizontalScrollView) findViewById(R.id.sl_wuliu_baoguo);
        int len = packages.size();
        int w = getWindowManager().getDefaultDisplay().getWidth();
        int gridviewWidth;
        if (packages.size()<5)
        {
        	gridviewWidth = w / packages.size();
        }else
        {
        	gridviewWidth = w / 5;
        }
        // 获取手机密度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int totalWidth = gridviewWidth * len * 1;
        
        // The grid is given its full computed width and a height of 40 dp converted to pixels, so
        // the HorizontalScrollView has content wider than the screen to scroll.
        LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(totalWidth, UiUtils.dip2px(this, 40));
        expressTabGrid.setLayoutParams(pa);
        expressTabGrid.setColumnWidth(gridviewWidth);
        // One column per package keeps every tab in a single row.
        expressTabGrid.setNumColumns(len);
        DebugLog.logVerbose("====================="+len);
        tabAdapter = new ExpressTabAdapter(
                getApplicationContext(), packages);
        expressTabGrid.setAdapter(tabAdapter);
        // The adapter's selectedIndex starts at 0, so showing package 0 here matches the
        // highlighted first tab.
        showPackage(0, packages);
        expressTabGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int gridViewWidth = getWindowManager().getDefaultDisplay().getWidth();
                int leftToLeft = view.getWidth()*position;
                // 建议scrollview移动位置 
                // 是现在条目的左边, 移动到 屏幕中间. 条目左边 -(屏幕宽高- item 宽度) /2
                int sX = leftToLeft -(gridViewWidth - view.getWidth())/2;
                tabScroll.smoothScrollTo(sX, 0);
                tabAdapter.setSelectedIndex(position);
                // Every tab view is rebuilt so the old highlight and dividers are redrawn too.
                tabAdapter.notifyDataSetChanged();
                showPackage(position, packages);
			}
        	
        });
	}
	
	/**
	 * Draws the package tabs. selectedIndex starts at 0 and is changed only through
	 * setSelectedIndex by the click listener.
	 */
	public class ExpressTabAdapter extends BaseAdapter{

		private int selectedIndex;
		LinkedList<WuLiuListHttpResponse01> packages;
		Context context;

		public void setSelectedIndex(int selectedIndex) {
			this.selectedIndex = selectedIndex;
		}
		
		public ExpressTabAdapter(Context context,LinkedList<WuLiuListHttpResponse01> packages)
		{
			this.packages = packages;
			this.context = context;
		}

		@Override
		public int getCount() {
			return packages.size();
		}

		@Override
		public Object getItem(int position) {
			return packages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v;
			// A fresh view is inflated for every position, so no styling carries over between
			// tabs.
			v = LayoutInflater.from(context).inflate(R.layout.item_express_tabs, null);
			RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.rl_wuliu_baoguo_1);
			TextView tv = (TextView) v.findViewById(R.id.tv_wuliu_baoguo_1);
			
			TextView shuxian = (TextView) v.findViewById(R.id.tv_wuliu_shuxian);
			TextView xiahuaxian = (TextView) v.findViewById(R.id.tv_wuliu_baoguo_xiahuaxian);
			
			// The label is "包裹" plus the Chinese numeral of the 1-based position.
			tv.setText("包裹"+new NumberToChinese().convert(position+1));
			
			// The divider is hidden on the selected tab and on the tab just before it. With
			// selectedIndex 2, positions 1 and 2 lose it; with selectedIndex 0, only position 0
			// does.
			if (position == selectedIndex || position == selectedIndex-1)
			{
				shuxian.setVisibility(View.GONE);
			}else
			{
				shuxian.setVisibility(View.VISIBLE);
			}
			
			// The selected tab gets orange text, a visible underline and a white background. The
			// others get grey text and a grey background. Their underline is INVISIBLE rather than
			// GONE, so it still takes up its space.
			if (position == selectedIndex)
			{
				tv.setTextColor(Color.parseColor("#FF4E00"));
				xiahuaxian.setVisibility(View.VISIBLE);
				layout.setBackgroundColor(Color.parseColor("#ffffff"));
			}else
			{
				tv.setTextColor(Color.parseColor("#808080"));
				xiahuaxian.setVisibility(View.INVISIBLE);
				layout.setBackgroundColor(Color.parseColor("#dcdcdc"));
			}
			
			return v;
		}
		
	}

	/**
	 * position must be a valid index into packages. Both list adapters are replaced on every call,
	 * so each call shows only the chosen package.
	 */
	private void showPackage(int position,
			LinkedList<WuLiuListHttpResponse01> packages) {
		goodsAdapter = new LogisticsItemAdapter(this, packages.get(position)
				.getGoods());
		goodsList.setAdapter(goodsAdapter);
		expressOrderText.setText(packages.get(position).getExpressOrder());
		expressCompText.setText(packages.get(position).getExpressComp());
		// 物流
		LinkedList<WuLiuListHttpResponse02> expressDetail = packages.get(position)
				.getDetails();
		// The placeholder is added to the package's own list from the response. Its single
		// "暂无物流信息" row therefore stays, and selecting this tab again finds size 1 and adds nothing
		// more.
		if (expressDetail.size() == 0) {
			WuLiuListHttpResponse02 emptyDetail = new WuLiuListHttpResponse02();
			emptyDetail.setAcceptTime("");
			emptyDetail.setRemark("");
			emptyDetail.setAcceptStation("暂无物流信息");
			expressDetail.add(emptyDetail);
		}
		detailAdapter = new ExpressTraceAdapter(this,
				expressDetail);
		detailList.setAdapter(detailAdapter);
	}
	
	@Override
	protected void initData() {
		
	}

	@Override
	protected void initView() {
		
	}

	@Override
	protected void initListener() {
		
		
	}

	/**
	 * Returns 0; this activity sets its layout itself in onCreate.
	 */
	@Override
	protected int getLayoutId() {
		return 0;
	}
}
