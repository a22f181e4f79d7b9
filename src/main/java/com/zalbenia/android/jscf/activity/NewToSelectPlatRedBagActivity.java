/*
 * Lets the user pick one platform coupon, or none, for an order and returns the choice to the
 * caller. initData parses the order JSON from the returnDate extra and lists its coupon entries.
 * Tapping an accessible entry marks it checked, the none row clears every checked flag, and the
 * confirm button sends back the couponSnId of the checked entry, or 0, with RESULT_OK. The checked
 * flags live on the parsed entries themselves, which the adapter is built from. The adapter,
 * rPosition, tempPosition and templist are static, so they outlive one instance.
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
import com.zalbenia.android.jscf.adapter.NewSelectPlatRedBagDetialAdapter;
import com.zalbenia.android.jscf.constant.Constants;
import com.zalbenia.android.jscf.response.CheckOrderResponse;
import com.zalbenia.android.jscf.response.MyRedBagDetialsVo;
import com.zalbenia.android.jscf.response.SelectRedBagVo;
import com.zalbenia.android.jscf.response.ShopDetialVo;
import com.zalbenia.android.jscf.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 去选择平台券
 */
public class NewToSelectPlatRedBagActivity extends BaseActivity {
	//Top
	private ImageButton btn_back;
	private TextView tvTopTitle;

	private LinearLayout ll_noRedBag;
	private RelativeLayout ll_haveRedBag;
	private RelativeLayout ll_select;
	private LinearLayout ll_imgSelect;
	private ImageView img_selectRed;
	private TextView tvRedBaginfo;
	/**
	 * Rebuilt by initData and by the none row; notifyData refreshes whichever adapter was built
	 * last, so one must exist before it is called.
	 */
	private static NewSelectPlatRedBagDetialAdapter myRedBagDetialAdapter;
	//选中某个红包
	public static String rPosition="-1";
	public static String tempPosition;
	//临时存储平台券列表
	public static ArrayList<SelectRedBagVo> templist = new ArrayList<SelectRedBagVo>();
	//标识当前是刷新还是加载更多操作
	private boolean isRefershOrLoadMore = false;
	private ArrayList<MyRedBagDetialsVo> myRedBagList = new ArrayList<MyRedBagDetialsVo>();
	/**红包当前状态**/
	private String type = "1";
	//当前第几页
	private int currentPage = 0;
	private TextView tvNotUseTitle;
	private CheckOrderResponse obj = new CheckOrderResponse();
	private ShopDetialVo orderDetialVo = new ShopDetialVo();
	/**
	 * Starts empty, so without a returnDate extra initData shows the no-coupon layout.
	 */
	private List<CheckOrderResponse.DataBean.CouponPlatSnAccessListBean> couponSnAccessList=new ArrayList<>();

	private ImageView img_tips;
	private LinearLayout rl_tips;
	private Button btn_RedbagSelect;
	private boolean isSelect=false;//表示是否为点击的不选中
	private boolean isSure=false;//表示是否为点击的确定
	private TextView tv_searchUpdate;
	private LinearLayout ll_top;
	private ListView listView;
	private LinearLayout ll_bottom;
	/**
	 * 加载列表的底部的类型提示
	 */
	private void todoListFoot(){
		// The footer is a separate inflated view, so the local tv_searchUpdate here is not the
		// field found in initView.
		View view = LayoutInflater.from(this).inflate(R.layout.select_coupons_list_foot, null, false);
		//listView加入底部view
		listView.addFooterView(view);
		TextView tv_searchUpdate = (TextView) view.findViewById(R.id.tv_searchUpdate);
		tv_searchUpdate.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_searchUpdate.getPaint().setAntiAlias(true);
		tv_searchUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//搜索历史薪卡明细
				Intent intent = new Intent(NewToSelectPlatRedBagActivity.this, SearchRedBagHistoryActivity.class);
				startActivity(intent);
			}
		});

	}

	@Override
	protected void initView() {
		tv_searchUpdate= (TextView) findViewById(R.id.tv_searchUpdate);
		tvRedBaginfo= (TextView) findViewById(R.id.tv_redBaginfo);

		tvTopTitle = (TextView) findViewById(R.id.tv_top_title);
		tvNotUseTitle= (TextView) findViewById(R.id.tvNotUseTitle);
		tvNotUseTitle.setText("不使用平台券");
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		img_tips=(ImageView)findViewById(R.id.img_tips);
		rl_tips=(LinearLayout)findViewById(R.id.rl_tips);

		listView=(ListView) findViewById(R.id.lv_selectRedBag);

		ll_noRedBag=(LinearLayout)findViewById(R.id.ll_noRecharge);
		ll_haveRedBag=(RelativeLayout)findViewById(R.id.ll_haveRecharge);
		ll_bottom=(LinearLayout)findViewById(R.id.ll_bottom);
		btn_RedbagSelect=(Button)findViewById(R.id.btn_RedbagSelect);
		ll_select=(RelativeLayout)findViewById(R.id.ll_select);
		img_tips.setBackgroundResource(R.drawable.to_add_red_bag);
		img_selectRed=(ImageView)findViewById(R.id.img_selectRed);
		ll_imgSelect=(LinearLayout)findViewById(R.id.ll_imgSelect);


		ll_top= (LinearLayout) findViewById(R.id.ll_top);
		tv_searchUpdate.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_searchUpdate.getPaint().setAntiAlias(true);
		// The bottom history link stays hidden; the footer link opens the same search screen.
		ll_bottom.setVisibility(View.GONE);
		todoListFoot();
		rl_tips.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(NewToSelectPlatRedBagActivity.this,ToUseRedBagActivity.class);
				startActivity(intent);
				// Finishing here closes the picker without setting a result, so the caller sees a
				// cancel.
				finish();
			}
		});
		ll_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//常见问题
				Intent intent = new Intent(NewToSelectPlatRedBagActivity.this,OtherStaticWebViewActivity.class);
				intent.putExtra("staticUrl", Constants.REDBAG_INFO_PAGE_URL);
				startActivity(intent);
			}
		});
		ll_bottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//搜索历史薪卡明细
				Intent intent = new Intent(NewToSelectPlatRedBagActivity.this, SearchRedBagHistoryActivity.class);
				startActivity(intent);
			}
		});
		btn_RedbagSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isSure=true;
				// After the none row, isSelect is true and the confirmed index becomes -1;
				// otherwise the pending tempPosition is committed.
				if(isSelect==true){
					rPosition="-1";
				}else{
					rPosition=tempPosition;
				}
				// Stays 0 when no entry is checked, for example after the none row cleared every
				// flag; otherwise the first entry whose checked value is 1 supplies its id, and at
				// most one is checked.
				String platCouponSnId="0";
				for(int i=0;i<couponSnAccessList.size();i++){
					if(couponSnAccessList.get(i).getChecked().equals("1")){
						platCouponSnId=couponSnAccessList.get(i).getCouponSnId();
						break;
					}
				}
				Intent intent=new Intent();
				intent.putExtra("platCouponSnId",platCouponSnId);
				// RESULT_OK is sent for the none choice too, with id 0.
				NewToSelectPlatRedBagActivity.this.setResult(RESULT_OK,intent);
				NewToSelectPlatRedBagActivity.this.finish();
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	@Override
	protected void setListeners() {
		// This replaces the background set in initView, since setListeners runs after it.
		img_tips.setBackgroundResource(R.drawable.add_red_bag_icon);
		tvTopTitle.setText("我的平台券");
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NewToSelectPlatRedBagActivity.this.finish();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
					//判断符合使用的，即可点击（底部view不对应平台券）
					if(position < couponSnAccessList.size() && couponSnAccessList.get(position).getAccess().equals("1")){
						img_selectRed.setBackgroundResource(R.drawable.noselect_icon1);
						isSelect=false;
						tempPosition=String.valueOf(position);
						// Clearing every flag before checking the tapped entry keeps at most one
						// entry checked.
						for(int i=0;i<couponSnAccessList.size();i++){
							couponSnAccessList.get(i).setChecked("0");
						}
						couponSnAccessList.get(position).setChecked("1");
						//通知刷新列表
						myRedBagDetialAdapter.notifyDataSetChanged();
					}

			}
		});
		ll_imgSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				img_selectRed.setBackgroundResource(R.drawable.select_icon1);
				tempPosition="-1";
				isSelect=true;
				for(int i=0;i<couponSnAccessList.size();i++){
					couponSnAccessList.get(i).setChecked("0");
				}
				// A new adapter over the same list is set, rather than a refresh, so every row
				// redraws with all flags cleared.
				myRedBagDetialAdapter=new NewSelectPlatRedBagDetialAdapter(activity,couponSnAccessList,type);
				listView.setAdapter(myRedBagDetialAdapter);
			}
		});

	}


	@Override
	protected void initData() {
		// JSON of the order check response; its data holds the platform coupon list.
		String returnDate = getIntent().getStringExtra("returnDate");
		if(returnDate!=null){
			obj = JsonUtils.fromJson(returnDate, CheckOrderResponse.class);
			couponSnAccessList=obj.getData().getCouponPlatSnAccessList();
		}
		// templist is static, so it is cleared first to keep entries from an earlier visit out.
		if(templist.size()>0){
			templist.clear();
		}
		if (couponSnAccessList.isEmpty()) {
			ll_noRedBag.setVisibility(View.VISIBLE);
			ll_haveRedBag.setVisibility(View.GONE);
			ll_select.setVisibility(View.GONE);
		} else {
			ll_noRedBag.setVisibility(View.GONE);
			ll_haveRedBag.setVisibility(View.VISIBLE);
			ll_select.setVisibility(View.VISIBLE);
			for(int i=0;i<couponSnAccessList.size();i++){
				SelectRedBagVo vo=new SelectRedBagVo();
				vo.setSnCode(couponSnAccessList.get(i).getSnCode());
				vo.setAmount(couponSnAccessList.get(i).getAmount());
				vo.setIsSelect("0");
				vo.setSnCodeID(couponSnAccessList.get(i).getCouponSnId());
				templist.add(vo);
			}
			// The pending choice starts at the last confirmed one, so confirming without a tap
			// keeps it.
			tempPosition=rPosition;
			myRedBagDetialAdapter=new NewSelectPlatRedBagDetialAdapter(activity,couponSnAccessList,type);

			listView.setAdapter(myRedBagDetialAdapter);
		}
	}

	public static void notifyData() {
		myRedBagDetialAdapter.notifyDataSetChanged();
	}
	//点击物理返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes without setting a result, so the caller gets RESULT_CANCELED; other keys
		// return false without reaching the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			NewToSelectPlatRedBagActivity.this.finish();
			return true;
		}else{
			return false;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.select_red_bag_activity;
	}
}
