/*
 * Drives a phone top-up screen where the user types, picks or recalls a number, chooses a bill or
 * data denomination on one of two grids, and submits an order that opens
 * VPayReChargePaymentActivity. On start, loadRechargeInfo fetches activity copy, history numbers,
 * both level lists and banners. Once the field holds a full 13-character spaced number,
 * queryTelCheck (bill tab) or queryFlowLevels (data tab) asks the server for price, area and level
 * ID. Those lookups write shared fields such as lestCardId, lestFlowId, isCanRecharge and the
 * selection indexes, which grid taps and submitRecharge then read. The flags isProcess, isVerify
 * and isPhone coordinate the text watcher with the lookups, deciding whether a change to the
 * number starts a request.
 */
package com.zalbenia.android.jscf.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.zalbenia.android.jscf.adapter.PhoneListAdapter;
import com.zalbenia.android.jscf.adapter.RechargeBarAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.dialog.PermissionDialog;
import com.zalbenia.android.jscf.response.PhoneContract;
import com.zalbenia.android.jscf.response.ReChargeBarAdvertListVo;
import com.zalbenia.android.jscf.response.ReChargeBarLevelListVo;
import com.zalbenia.android.jscf.response.ReChargeBarphoneListVo;
import com.zalbenia.android.jscf.response.RechargeBarVo;
import com.zalbenia.android.jscf.response.RechargeFlowListVo;
import com.zalbenia.android.jscf.response.RechargeFlowVo;
import com.zalbenia.android.jscf.response.RechargeOrderVo;
import com.zalbenia.android.jscf.response.SearchAutoDataVo;
import com.zalbenia.android.jscf.response.TelCheckVo;
import com.zalbenia.android.jscf.utils.CommonUtils;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.KeyboardVisibilityListener;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.BannerClickListener;
import com.zalbenia.android.jscf.view.BannerPagerAdapter;
import com.zalbenia.android.jscf.view.EditTextWithClear;
import com.zalbenia.android.jscf.view.MyViewPager;
import com.zalbenia.android.jscf.view.ToastUtil;
import com.lkl.http.util.ToastUtils;
import com.lkl.pay.R;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import lib.ui.framework.model.annotation.ViewInject;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReChargeBarActivity extends MyBaseActionBarActivity{
	 
	@ViewInject(name = "edt_rePhone")
	private EditTextWithClear rePhone;
	@ViewInject(name = "img_contracts")
	private ImageButton img_contracts;
	@ViewInject(name = "tv_contractName")
	private TextView tv_contractName;
	@ViewInject(name = "view_bottom")
	private View view_bottom;
	@ViewInject(name = "tv_flowTips")
	private View tv_flowTips;
	@ViewInject(name = "tv_activityTips")
	private TextView tv_activityTips; 
	@ViewInject(name = "mRootScrollView")
	private ScrollView mRootScrollView;
	@ViewInject(name = "rl_tips")
	private RelativeLayout rl_tips;
	

 	/**
 	 * contactName is copied into each PhoneContract built from a contact pick and shown under the
 	 * field; contactPhone ends up holding the last number read from the contacts cursor, with
 	 * spaces removed.
 	 */
 	private String contactName;
	private String contactPhone;
	/**
	 * Holds the toast returned by the last showToast call so it can be reset before the next one
	 * is shown.
	 */
	private ToastUtil toast;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_recharge_bar;
	}

	/**
	 * Resets the previous ToastUtil toast if there is one, then shows the text with a 1000 ms
	 * duration and keeps the returned instance for the next call.
	 */
	private void showToast(String  text) {
		if (toast != null)
			toast.reset();
		toast = ToastUtil.show(this, text, 1000);
		ToastUtil.cancel();
	}

	@ViewInject(name = "tv_top_title")
	private TextView tvTopTitle;

	@ViewInject(name = "tv_allPrice")
	private TextView tv_allPrice;

	@ViewInject(name = "btn_back")
	private ImageButton btn_back;
	
	@ViewInject(name = "activity_home_view_pager")
	private MyViewPager viewPager;

	@ViewInject(name = "activity_home_view_pager_index")
	private LinearLayout viewPageIndex;

	@ViewInject(name = "ll_tips")
	private LinearLayout ll_tips;
	
	@ViewInject(name = "ll_submit")
	private LinearLayout ll_submit;
	
	@ViewInject(name = "ll_addView")
	private LinearLayout ll_addView;
	
	/**
	 * Price string of the chosen denomination, written by both lookups and by taps on the data
	 * grid.
	 */
	private String selectPrice;
	
	@ViewInject(name = "view_line")
	private  View view_line;

	 private PermissionDialog dialog;
     /**
      * Overlay shown while the contacts permission request is pending; it is found with
      * findViewById in initView and hidden again in onRequestPermissionsResult.
      */
     private LinearLayout permissionLL;
	
	@ViewInject(name = "tv_tips")
	private TextView tv_tips;	
	
	@ViewInject(name = "tv_Area")
	private TextView tv_Area;
	
	//充值信息类  
	@ViewInject(name = "reCharge_item_GridView")
	private GridView reCharge_item_GridView;//话费
	
	@ViewInject(name = "reFlow_item_GridView")
	private GridView reFlow_item_GridView;//流量
	
	/**
	 * Refers to whichever grid adapter was created last, bill or data; both grid click handlers
	 * call notifyDataSetChanged on it after changing a selection index.
	 */
	private RechargeBarAdapter barAdapter;
	
	/**
	 * Banner indicator dots, rebuilt by createPageIndicators and recoloured in onPageSelected.
	 */
	private ArrayList<ImageView> pageImageViews;

	@ViewInject(name = "rdoGp")
	private RadioGroup radioGroup;

	@ViewInject(name = "rdoBtn_rechargeBill")
	private RadioButton rdoBtnBill;
	
	@ViewInject(name = "rdoBtn_rechargeFlow")
	private RadioButton rdoBtnFlow;
	
	@ViewInject(name = "phoneList_lv")
	private ListView phoneList_lv;
	
	@ViewInject(name="btn_rechargeSubmit")  
	private Button btn_rechargeSubmit;
	
	/**
	 * Adapter over listVos, the history numbers returned by loadRechargeInfo; it is only created
	 * when that list is non-null.
	 */
	private PhoneListAdapter phoneListAdapter;
	//充值信息类   end
	
	
	public  static  int  selectedRechargeIndex;
 
	
	/**
	 * The selection indexes and isItemSelected are static, so one value is shared by every
	 * instance of this activity and other classes can reach it; selectedRechargeIndex indexes
	 * barLevelListVos and selectedFlowIndex indexes flowListVos.
	 */
	public  static  int  selectedFlowIndex;
	//充值金额类型选择
	public  static  boolean isItemSelected;
	
	/**
	 * Set true when a page load or lookup succeeds and false on a failed code or network error;
	 * bill grid taps only query and data grid taps only update the price while it is true, and
	 * submit needs it.
	 */
	private boolean  isCanRecharge=true;
	/**
	 * Set when the history row is tapped while the app type is 0, so onRestart refills the number
	 * and reloads once the app type has become non-zero.
	 */
	private boolean isResume=false;
	
	//默认面额的索引
	private int defaultRechargeBill=0;
	/**
	 * Index of the level marked default in the last loaded list; when the number becomes
	 * incomplete the text watcher puts the selection back to these values.
	 */
	private int defaultRechargeFlow=0;
	//返回的话费面额集合
	private  ArrayList<SearchAutoDataVo> findRechargeNumber=new ArrayList<>();
	//返回的流量面额集合
	private  ArrayList<SearchAutoDataVo> findRechargeNumber2=new ArrayList<>();
	
	
	/**
	 * True once the field holds 13 characters (11 digits plus the two spaces from
	 * addPhoneSpacingWatcher) or a valid contact was picked; lookups on tab switches, grid taps
	 * and page load only run while it is true.
	 */
	private  Boolean isRechargePhoneRight=false;
	/**
	 * Set for a number taken from the contact picker that passed CommonUtils.isValidPhone; a
	 * failed lookup clears it, sets ispressListView false and removes focus from the field.
	 */
	private  Boolean isPhone=false;//号码正确
	
	/**
	 * When false, the next time the field is empty the history list stays hidden for that one
	 * event and the flag goes back to true.
	 */
	private  Boolean ispressListView=true;
	/**
	 * Each lookup sets it true before its request; picking a contact or a history number sets it
	 * false so the following 13-character text change does start a lookup.
	 */
	private  Boolean isProcess=true;//为true时跳过下一次号码识别请求
	//话费面额列表
	private  ArrayList<ReChargeBarLevelListVo>  barLevelListVos=new ArrayList<>();
	//流量面额列表
	private  ArrayList<ReChargeBarLevelListVo>  barFlowListVos=new ArrayList<>();
	//流量充值返回list
	private  ArrayList<RechargeFlowListVo>  flowListVos=new ArrayList<>();
	
	  //历史充值list
    private  ArrayList<ReChargeBarphoneListVo> listVos=new ArrayList<>();
	
	/**
	 * Adapter mode for the bill grid handed to loadRechargeInfo: "1" when a number is present at
	 * start and "3" when the field is empty; the tab listener also assigns "2" on the data tab
	 * with a valid number.
	 */
	private   String vType="1";
	/**
	 * "0" means the bill tab and "1" the data tab; submitRecharge sends it as vtype and uses it to
	 * choose between lestCardId and lestFlowId.
	 */
	private   String vTypeFlow="0";//是否为流量
 	/**
 	 * Stays "-1" until a successful queryTelCheck returns a non-null level ID, and is sent as
 	 * levelId while the bill tab is active.
 	 */
 	private   String lestCardId="-1";//充值面额ID
	/**
	 * Stays "-1" until a successful queryFlowLevels with a non-empty list or a data grid tap sets
	 * it; sent as levelId while the data tab is active.
	 */
	private   String lestFlowId="-1";//流量面额ID
	private   Boolean isContactPicked=false;//已从通讯录选择号码
	/**
	 * Activity copy for the bill tab, with trafficActCopy for the data tab, both from
	 * loadRechargeInfo; either is shown in tv_activityTips only while the field is empty and the
	 * app type is 0.
	 */
	private   String  vActCopy="";
	private   String  trafficActCopy="";
	private   Boolean isVerify=false;//为true时重新获取话费面额列表
	
  
	
// radio group的回掉
  private void setRadioBtnLsn(){
		// Switching tabs recolours both buttons, swaps which grid is visible, recomputes the
		// default selection and adapter mode, and asks the server again for that tab's prices when
		// the number is valid.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@SuppressLint("ResourceAsColor")
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rdoBtn_rechargeBill) {
					tv_flowTips.setVisibility(View.GONE);
					rdoBtnBill.setTextColor(getResources().getColor(
							R.color.white));
					rdoBtnFlow.setTextColor(getResources().getColor(
							com.netease.demo.live.R.color.black));
					rdoBtnBill
							.setBackgroundResource(R.drawable.bg_recharge_tab_left_selected);
					rdoBtnFlow
							.setBackgroundResource(R.drawable.bg_recharge_tab_right_normal);

					// Thirteen characters is a complete 3-4-4 spaced number, so focus is dropped;
					// otherwise the field takes focus with the cursor at the end so typing can
					// continue.
					if(rePhone.getText().toString().length()==13){
						rePhone.clearFocus();
					}
					else{
						rePhone.requestFocus();//获取焦点
			        	rePhone.setSelection(rePhone.getText().toString().length());//设置文本位置
					}
					
					 reFlow_item_GridView.setVisibility(View.GONE);
					 reCharge_item_GridView.setVisibility(View.VISIBLE);
					 
					 // Every level whose isDefault is "1" overwrites the index, so the last such
					 // level wins; with none marked, selectedRechargeIndex keeps its earlier
					 // value.
					 for (int i=0;i<barLevelListVos.size();i++){
						 if(barLevelListVos.get(i).getIsDefault().equals("1")){
							 selectedRechargeIndex=i;//初始话费默认值选择
							 isItemSelected=true;//设置为已选中item
						 }
					 }
					
					if(isRechargePhoneRight){
						vType="1";
					}else{
						vType="3";
					}
					 vTypeFlow="0";
					 // The tip shows only for an empty field with app type 0, and vTypeFlow was
					 // just set to "0", so vActCopy is the text used on this tab.
					 if(rePhone.getText().toString().length()==0 && Application.getInstance().getAppType()==0){  
						 if(vTypeFlow.equals("0")){
							 tv_activityTips.setText(""+vActCopy);
						 }
						 else{
									 tv_activityTips.setText(""+trafficActCopy);
						 }
							 if(vActCopy.isEmpty()){
								 tv_activityTips.setVisibility(View.GONE);
							 }else{
								 tv_activityTips.setVisibility(View.VISIBLE);
							 }
						 }else{
				        	 tv_activityTips.setVisibility(View.GONE);
				         }
					 
				      // The bill grid is reset to mode "3"; a successful lookup below replaces it
				      // with a mode "1" adapter.
				      barAdapter=new RechargeBarAdapter(ReChargeBarActivity.this, findRechargeNumber, "3"); 
				      reCharge_item_GridView.setAdapter(barAdapter);
					 
					 //智能识别充值面额列表
					 if(isRechargePhoneRight && !findRechargeNumber.isEmpty()){
						 // isVerify makes queryTelCheck send an empty cardNum and replace
						 // barLevelListVos with the list it gets back.
						 isVerify=true;
						 queryTelCheck();	
					 }
					 
					 
				} else if (checkedId == R.id.rdoBtn_rechargeFlow) {
					
					tv_flowTips.setVisibility(View.VISIBLE);
					
					rdoBtnBill.setTextColor(getResources().getColor(
							com.netease.demo.live.R.color.black));
					rdoBtnFlow.setTextColor(getResources().getColor(
							R.color.white));
					rdoBtnBill
							.setBackgroundResource(R.drawable.bg_recharge_tab_left_normal);
					rdoBtnFlow
							.setBackgroundResource(R.drawable.bg_recharge_tab_right_selected);
					
					if(rePhone.getText().toString().length()==13){
						rePhone.clearFocus();
					}
					else{
						rePhone.requestFocus();//获取焦点
			        	rePhone.setSelection(rePhone.getText().toString().length());//设置文本位置
					}
					reFlow_item_GridView.setVisibility(View.VISIBLE);
					reCharge_item_GridView.setVisibility(View.GONE);
					vTypeFlow="1";
					
					if(rePhone.getText().toString().length()==0 && Application.getInstance().getAppType()==0){  
						 if(vTypeFlow.equals("0")){
							 tv_activityTips.setText(""+vActCopy);
						 }
						 else{
									 tv_activityTips.setText(""+trafficActCopy);
						 }
							 if(trafficActCopy.isEmpty()){
								 tv_activityTips.setVisibility(View.GONE);
							 }else{
								 tv_activityTips.setVisibility(View.VISIBLE);
							 }
						 }else{ 
				        	 tv_activityTips.setVisibility(View.GONE);
				         }
					
					if(isRechargePhoneRight){
						vType="2";
					}else{
						vType="3";
					}
					
					// 流量
					for (int i=0;i<barFlowListVos.size();i++){
						//Item 选择被选数据
						 if("1".equals(barFlowListVos.get(i).getIsDefault())){	
							 // Each level overwrites selectedFlowIndex: "1" sets its own index and
							 // any other flag sets defaultRechargeFlow, so the last level decides;
							 // with flags "0","1","0" it ends at defaultRechargeFlow.
							 selectedFlowIndex=i;//流量默认值选择
							 isItemSelected = true;//设置为已选中item
						 }else{
							 selectedFlowIndex = defaultRechargeFlow;
							 isItemSelected = true;//设置为已选中item
						 }
					}
			
					//充值信息类
					ArrayList<SearchAutoDataVo> copyList = new ArrayList<SearchAutoDataVo>();
					// Level names are joined with commas and split back into labels; "100M","500M"
					// gives "100M,500M," and split drops the trailing empty piece, leaving one
					// label per level.
					StringBuffer sb = new StringBuffer();
					for (int i = 0; i < barFlowListVos.size(); i++) {
						String moneyCopy= barFlowListVos.get(i).getLevelNum();
						sb.append(moneyCopy + ",");
					} 
					
					String prices[] = sb.toString().split(",");
					 
					for (int j = 0; j < barFlowListVos.size(); j++) {
						copyList.add(new SearchAutoDataVo().setContent(prices[j]));
					}
					
					 findRechargeNumber2=copyList;
					
					barAdapter = new RechargeBarAdapter(ReChargeBarActivity.this, findRechargeNumber2, "3");
					reFlow_item_GridView.setAdapter(barAdapter);
					
					if(isRechargePhoneRight && !findRechargeNumber2.isEmpty()){
						 // Data prices are only requested when the number is complete and the data
						 // list has entries.
						 queryFlowLevels(); 
					 }
				}
			}
		});
  }
	 
  @Override
  protected void initData() {
	  // The spacing watcher is attached before any text is set here, so the user ID filled in
	  // below goes through the 3-4-4 formatting.
	  addPhoneSpacingWatcher(rePhone);
	  
	  // Submit stays unclickable until a lookup succeeds and enables it.
	  btn_rechargeSubmit.setClickable(false);
	// A non-zero app type pre-fills the field with getAppUserId, puts the cursor at the end and
	// shows the contact name row.
	if (Application.getInstance().getAppType() != 0) {
			rePhone.setText(Application.getInstance().getAppUserId());
			rePhone.setSelection(rePhone.getText().length());
			tv_contractName.setVisibility(View.VISIBLE);
		}
	// vType becomes the bill grid's first adapter mode: "3" for an empty field, "1" when a number
	// is present.
	if(rePhone.getText().toString().trim().isEmpty()){
		vType="3";
	}else{
		vType="1";
	}
	loadRechargeInfo(vType);
    // The tab listener is registered after the page load request is queued; the response reaches
    // its listener on a later callback.
    setRadioBtnLsn();
	
  }
 
	@Override
	protected void initView() {
		permissionLL = (LinearLayout) findViewById(R.id.root_permission);
		tvTopTitle.setText("充值吧");

		// The hint is wrapped in an 18 dip AbsoluteSizeSpan (the true argument selects dip units),
		// which fixes the hint's text size.
		SpannableString message = new SpannableString("请输入要充值的号码");
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(18, true);
		message.setSpan(ass, 0, message.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		rePhone.setHint(new SpannedString(message));
		rePhone.setSelection(rePhone.getText().length());// 光标设置到末尾


// 透明度变换动画
    	animIn = new AlphaAnimation(0, 1);
    	animIn.setDuration(500);
    	animOut = new AlphaAnimation(1, 0);
    	animOut.setDuration(500);
	}	
	
	  // 号码历史列表的显示/隐藏动画
	  private AlphaAnimation animIn,animOut;  

  	/**
	 * setOnTouchListener方法在listview中时禁止父界面滑动
	 */
	 private void preventScrollParentWindow(){
		 //禁止ListView滚动,也要禁止父界面滚动。
		 phoneList_lv.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// While a finger is down or moving on the history list, the outer ScrollView is
				// told not to intercept, so the list scrolls instead of the page; ACTION_UP hands
				// touches back, and returning false lets the list still handle the event.
				if(event.getAction() == MotionEvent.ACTION_UP){
					mRootScrollView.requestDisallowInterceptTouchEvent(false);
				}else{
					mRootScrollView.requestDisallowInterceptTouchEvent(true);
				}
				return false;
			}
		});

		 // Keyboard visibility drives the history list: it appears for an empty field when listVos
		 // has entries and is hidden otherwise.
		 new KeyboardVisibilityListener(findViewById(R.id.root_rechargeBar)).addListener(new KeyboardVisibilityListener.KeyboardCallback() {
			 	//软键盘弹出事件
				@Override
				public void onShown(int keyboardHeight) {
					int screenHeight = getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
					// Scrolls the page to a fifth of the screen height minus 5 px; on a 1920 px
					// screen that is 384 - 5 = 379.
					int calculateHeight = (screenHeight / 5) -5;
					mRootScrollView.smoothScrollTo(0, calculateHeight);
					    //请求获取焦点
						rePhone.requestFocus();
						if(rePhone.getText().toString().trim().length()==0){
							
							img_contracts.setVisibility(View.VISIBLE);
							// A false ispressListView hides the list for this one showing and
							// resets the flag to true.
							if(!ispressListView){
			              		ispressListView = true;
				              	phoneList_lv.setVisibility(View.GONE);
				              }else{
				            	  phoneList_lv.setVisibility(View.VISIBLE);
				              }
							phoneList_lv.setAnimation(animIn);
				      		tv_contractName.setText("");
				      		if(listVos.size()>0){
					      		view_bottom.setVisibility(View.VISIBLE);
				      		}else{
					      		phoneList_lv.setVisibility(View.GONE);
					      		phoneList_lv.setAnimation(animOut);
					      		view_bottom.setVisibility(View.GONE);
				      		}
							}else{
 								phoneList_lv.setVisibility(View.GONE);
				      		phoneList_lv.setAnimation(animOut);
				      		view_bottom.setVisibility(View.GONE);
 							}
				}

				//软键盘隐藏事件
				@Override
				public void onHidden() {
					   // When the keyboard hides, the activity tip is refreshed for the current
					   // tab, a partial number gets a toast, the history list is hidden and the
					   // submit area shown again.
					   if(rePhone.getText().toString().length()==0 && Application.getInstance().getAppType()==0){   
						 if(vTypeFlow.equals("0")){ 
							 if(vActCopy.isEmpty()){
								 tv_activityTips.setVisibility(View.GONE);//活动
							 }else{
								 tv_activityTips.setVisibility(View.VISIBLE);//活动
								 tv_activityTips.setText(""+vActCopy);//活动
							 }
						 }
						 else{ 
							 if(trafficActCopy.isEmpty()){
								 tv_activityTips.setVisibility(View.GONE);//活动
							 }else{
								 tv_activityTips.setVisibility(View.VISIBLE);//活动
								 tv_activityTips.setText(""+trafficActCopy);//活动
							 }
						 }
			         }else{
						 tv_activityTips.setVisibility(View.GONE);//活动
			         }
					   
					// Any length other than 0 or 13 counts as incomplete, for example "138 1234"
					// with 8 characters.
					if(rePhone.getText().toString().length()>0 && rePhone.getText().toString().length()!=13){
						showToast("请输入正确的手机号");
					 }
					phoneList_lv.setVisibility(View.GONE);
					phoneList_lv.setAnimation(animOut);
					view_line.setVisibility(View.VISIBLE);
					ll_submit.setVisibility(View.VISIBLE);
					view_bottom.setVisibility(View.GONE);
					    rePhone.clearFocus();
			            if(rePhone.getText().toString().trim().length()==0){
							img_contracts.setVisibility(View.VISIBLE);
			            }
				}
			});
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		 		
		// Only RESULT_OK is handled, whatever the requestCode; data.getData() is the contact URI
		// returned by the ACTION_PICK intent started from the contacts button.
		if(resultCode==Activity.RESULT_OK){
			try {
				ContentResolver reContentResolverol = getContentResolver();
				Uri contactData = data.getData();
				// managedQuery returns the picked contact's row; its _ID is then used to query
				// every phone row belonging to that contact.
				Cursor cursor = managedQuery(contactData, null, null, null,
						null);
				cursor.moveToFirst();
				String contactId = cursor.getString(cursor
						.getColumnIndex(ContactsContract.Contacts._ID));
				Cursor phones = reContentResolverol
						.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
								null,
								ContactsContract.CommonDataKinds.Phone.CONTACT_ID
										+ " = ?", new String[] { contactId }, null);
				ArrayList<PhoneContract> contractList = new ArrayList<PhoneContract>();
				// Each phone row becomes a PhoneContract with spaces stripped, so contactPhone
				// finishes as the last number read.
				while (phones.moveToNext()) {
					PhoneContract phoneContract = new PhoneContract();
					contactPhone = phones
							.getString(phones
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					contactPhone = contactPhone.replaceAll(" ", "");
					phoneContract.setName(contactName);
					phoneContract.setPhone(contactPhone);
					contractList.add(phoneContract);
				}
				// A single number is checked in place: it must be 11 characters and pass
				// CommonUtils.isValidPhone, then isProcess is cleared so setting the text can
				// start a lookup once the spacing watcher has made it 13 characters.
				if (contractList.size() == 1) {
					tv_contractName.setVisibility(View.VISIBLE);
					isContactPicked=true;
					if (!contactPhone.isEmpty()) {
						if (contactPhone.length() != 11) {
							Toast.makeText(this, "手机号码格式不正确",
									Toast.LENGTH_LONG).show();
						} else {
							if (contactPhone.length() == 11) { 
								if(!CommonUtils.isValidPhone(contactPhone)){
			                        isPhone=false;
			                        Toast.makeText(this, "手机号码格式不正确",
					                Toast.LENGTH_LONG).show();
								}
								else{
									isPhone=true;
									isRechargePhoneRight=true;
									isProcess=false;
									rePhone.setText(contactPhone);
									rePhone.setSelection(rePhone.getText().length());// 光标设置到末尾
									tv_contractName.setText(contactName);
								}
							}
						}
					}
				} else {
					// Zero or several numbers open a single-choice dialog listing them with the
					// first preselected; tapping an entry validates that number the same way
					// before putting it in the field.
					final String[] contactArray = new String[contractList.size()];
					for (int i = 0; i < contractList.size(); i++) {
						contactArray[i] = new String(contractList.get(i)
								.getPhone());
					}
					new AlertDialog.Builder(this).setTitle("选择联系人")
							.setSingleChoiceItems(contactArray, 0,
									new DialogInterface.OnClickListener() { // 设置单选的按钮
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											if (contactArray[which].length() != 11) {
												isContactPicked=false;
												Toast.makeText(
														ReChargeBarActivity.this,
														"手机号码格式不正确",
														Toast.LENGTH_LONG)
														.show();
											} else {
 												if(!CommonUtils.isValidPhone(contactArray[which])){
							                                isPhone=false;
					                                   Toast.makeText(ReChargeBarActivity.this, "手机号码格式不正确",
							                                Toast.LENGTH_LONG).show();
												}
												else{
												tv_contractName.setVisibility(View.VISIBLE);
												isContactPicked=true;
												tv_contractName.setText(contactName);//添加联系人姓名
												// This test reads contactPhone, the last number from
												// the cursor, while the text written to the field is
												// the tapped entry.
												if (!contactPhone.isEmpty()) {
 												isPhone=true;
												isProcess=false;
												isRechargePhoneRight=true;
												rePhone.setText(contactArray[which]);
												}
											}
											}
											dialog.dismiss();
										}
									}).create().show();
				}
			} catch (Exception e) {
				// Any exception, such as a null intent, an empty cursor or a query refused for
				// lack of permission, ends in a toast instead of stopping the activity.
				e.printStackTrace();
				Toast.makeText(this, "号码为空，请确认是否已开启通讯录权限",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
     public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 10086 matches the request code used by the contacts button in initListener.
        if(requestCode == 10086){
            permissionLL.setVisibility(View.GONE);
            // grantResults[0] is the one READ_CONTACTS permission requested; on grant the contact
            // picker opens, otherwise a PermissionDialog is shown and cancelling it adds a toast.
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                Intent intent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 0);
            }else{
            	dialog = new PermissionDialog(this, "未允许示例应用访问联系人", "请设置示例应用获取联系人权限");
            	dialog.setPermissionListener(new PermissionDialog.PermissionListener() {
					@Override
					public void onConfirm() {
						dialog.dismiss();
					}

					@Override
					public void onCancel() {
						dialog.dismiss();
						ToastUtils.show(ReChargeBarActivity.this, "未获取到读取联系人权限，请授权后再使用");
					}
				});
				dialog.show();

            }
        }
    }


    @Override
    protected void onRestart() {
        // Refills and reloads only when isResume was set by a history tap from app type 0, the
        // type is now non-zero and the field is still empty; the flag is cleared so this happens
        // once.
        if(Application.getInstance().getAppType() != 0){
            if("".equals(rePhone.getText().toString())){
                if(isResume){
                    isResume = false;
                	rePhone.setText(Application.getInstance().getAppUserId());//获取普通用户手机号
                	rePhone.setSelection(rePhone.getText().length());// 光标设置到末尾
 
                    tv_contractName.setVisibility(View.VISIBLE);
                    if(rePhone.getText().toString().trim().isEmpty()){
                       vType="3";
                    }else{
                       vType="1";
                    }
                       loadRechargeInfo(vType);
                }
            }
        }
        // super.onRestart runs after the reload request, if any, has been queued.
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    	// If the field had focus, clearing it here runs the focus listener's unfocused branch.
    	rePhone.clearFocus();
    }

 
	/**
	 * 智能识别充值号码（流量）
	 */
	private	void queryFlowLevels(){
		// Set true before the request, so the next 13-character text change only clears it instead
		// of starting another lookup.
		isProcess=true;
		DialogManager.showLoadingDialog(ReChargeBarActivity.this).show();
		DialogManager.showLoadingDialog(ReChargeBarActivity.this).setCancelable(false);
		JSONObject body=new JSONObject();
		try { 
			// Spaces from the 3-4-4 formatting are stripped, so "138 1234 5678" is sent as
			// "13812345678".
			body.put("phone", ""+ rePhone.getText().toString().trim().replaceAll(" ", ""));
			body.put("siteId", ApiConfig.clientType);
			} catch (JSONException e) {
			e.printStackTrace();
		}
		System.out.println(body.toString()+"   ----");

		JsonObjectRequest request=new JsonObjectRequest(Request.Method.POST, ApiConfig.flowCheckUrl(), body, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
              	System.out.println(response.toString()+"        -----");
              	RechargeFlowVo rechargeFlowVo= JsonUtils.fromJson(response.toString(),RechargeFlowVo.class);
 
                // Code "0000" takes the success branch; any other code shows the server message,
                // zeroes the price and disables submit.
                if (rechargeFlowVo.getCode().equals("0000")) {
                	isCanRecharge = true;
                	if(barFlowListVos.size()>0){
                		barFlowListVos.clear();
                	}
                	
                	// flowListVos keeps the response rows with level ID, price and preference that
                	// data grid taps read later, while barFlowListVos holds only labels and
                	// default flags.
                	flowListVos=rechargeFlowVo.getData().getList();
             	   for(int m=0;m<rechargeFlowVo.getData().getList().size();m++){
                 	ReChargeBarLevelListVo barLevelListVo=new ReChargeBarLevelListVo();
                 	barLevelListVo.setLevelNum(rechargeFlowVo.getData().getList().get(m).getLevelName());
                 	barLevelListVo.setIsDefault(rechargeFlowVo.getData().getList().get(m).getIs_default());	
                 	barFlowListVos.add(barLevelListVo);
                 }
				if(flowListVos.size()>6){
				   ll_addView.setVisibility(View.VISIBLE);
				}
				else{
					ll_addView.setVisibility(View.GONE);
				}
				ArrayList<SearchAutoDataVo> copyList = new ArrayList<SearchAutoDataVo>();
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < barFlowListVos.size(); i++) {
					// selectedFlowIndex ends at the last level that is either flagged "1" (its own
					// index) or has a null flag (index 0); flags null, "1", "0" give 1.
					String moneyCopy= barFlowListVos.get(i).getLevelNum();
					//默认请求面额
					if(barFlowListVos.get(i).getIsDefault()!=null){
					  if(barFlowListVos.get(i).getIsDefault().equals("1")){
						  selectedFlowIndex=i;
						  defaultRechargeFlow=i;
						  isItemSelected = true;
					  }
					}
					else{
						selectedFlowIndex=0;
						defaultRechargeFlow=0;
						isItemSelected = true;
					}
					sb.append(moneyCopy + ",");
				} 
				
				String prices[] = sb.toString().split(",");
				
				for (int j = 0; j < barFlowListVos.size(); j++) {
					copyList.add(new SearchAutoDataVo().setContent(prices[j]));
				}
				
				 findRechargeNumber2=copyList;
				
				// Mode "2" marks the data grid after a successful lookup.
				barAdapter = new RechargeBarAdapter(ReChargeBarActivity.this, findRechargeNumber2,"2");
				reFlow_item_GridView.setAdapter(barAdapter);
              
				// selectedFlowIndex must be a valid index into the response list, so it falls back
				// to 0 when out of range, and an empty list skips these reads.
				if(selectedFlowIndex >= flowListVos.size()){
					selectedFlowIndex=0;
				}
				if(!flowListVos.isEmpty()){
				lestFlowId = rechargeFlowVo.getData().getList().get(selectedFlowIndex).getLeveId();
				tv_allPrice.setText(""+formatPrice(rechargeFlowVo.getData().getList().get(selectedFlowIndex).getPrice()));
				 
				if( rechargeFlowVo.getData().getList().get(selectedFlowIndex).getPreference().isEmpty()){
					ll_tips.setVisibility(View.INVISIBLE);
				}
				else{
					ll_tips.setVisibility(View.VISIBLE);
					tv_tips.setText( rechargeFlowVo.getData().getList().get(selectedFlowIndex).getPreference()); 
				}
				 
				selectPrice=rechargeFlowVo.getData().getList().get(selectedFlowIndex).getPrice();//选中面额金额
				}
				
					// The area text is shown on every "0000" response, including one with an empty
					// list.
					tv_Area.setVisibility(View.VISIBLE);
					tv_Area.setText(rechargeFlowVo.getData().getGameArea());
					
				   // This is the only place in the data path that enables submit.
				   btn_rechargeSubmit.setBackgroundResource(R.drawable.bg_recharge_submit_enabled);
				   btn_rechargeSubmit.setClickable(true);
            }else{
            	ll_tips.setVisibility(View.INVISIBLE);
            	tv_allPrice.setText("0.00");	 
            	tv_Area.setVisibility(View.GONE);
                showToast(rechargeFlowVo.getMsg());
				 
				 barAdapter=new RechargeBarAdapter(ReChargeBarActivity.this, findRechargeNumber2,"3");
				 reFlow_item_GridView.setAdapter(barAdapter);
            	ll_tips.setVisibility(View.INVISIBLE);
                isCanRecharge = false;    
                btn_rechargeSubmit.setClickable(false);
				 btn_rechargeSubmit.setBackgroundResource(R.drawable.bg_recharge_submit_disabled);
             
               	// For a number from the contact picker, a failure hides the history list on the
               	// next empty-field event and drops focus.
               	if( isPhone  ){  
               		isPhone=false;
               		ispressListView=false;
               		rePhone.clearFocus();
               	}
            }
  
              	// The loading dialog is dismissed after both the success and the failure branch.
              	DialogManager.dismissLoadingDialog();
              	
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
            	// A network error resets the data grid to mode "3", zeroes the price and disables
            	// submit, like a failed code but without touching isPhone.
            	System.out.println(error.getMessage()+"   --------error");
            		showToast(getResources().getString(R.string.net_err));
            	 DialogManager.dismissLoadingDialog();
				 
             	ll_tips.setVisibility(View.INVISIBLE);
             	tv_Area.setVisibility(View.GONE);
             
             	   //流量弹框格式设定
					 barAdapter=new RechargeBarAdapter(ReChargeBarActivity.this, findRechargeNumber2,"3");
					 reFlow_item_GridView.setAdapter(barAdapter);
                        
                        tv_allPrice.setText("0.00");
                        
                        isCanRecharge = false;
            	 
            	 btn_rechargeSubmit.setClickable(false);
				 btn_rechargeSubmit.setBackgroundResource(R.drawable.bg_recharge_submit_disabled);
			}

		}){
			/**
			 * 传递请求头
			 */
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// JSON Accept and Content-Type headers, identical for every request built in this
				// class.
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type", "application/json; charset=UTF-8");
				return headers;
			}
		};
		
		/**
		 * 添加到请求队列
		 */
		Application.getInstance().getRequestQueue().add(request);

	}
	//充值提交
	private void submitRecharge() {
		DialogManager.showLoadingDialog(ReChargeBarActivity.this).show();
		DialogManager.showLoadingDialog(ReChargeBarActivity.this).setCancelable(false);
		  
		JSONObject body=new JSONObject();
		try {
			// memberId comes from getChannel; levelId is lestCardId on the bill tab and lestFlowId
			// on the data tab, each "-1" until a lookup has set it.
			body.put("memberId", ""+Application.getInstance().getChannel());
			body.put("vpayPhone", ""+ rePhone.getText().toString().trim().replaceAll(" ", ""));
			//判断话费还是流量
			if(vTypeFlow.equals("0")){
				body.put("levelId",lestCardId);//面额id
			}else{
				body.put("levelId",lestFlowId);//面额ID
			}
			body.put("vtype", vTypeFlow);			
			body.put("siteId", ApiConfig.clientType);
			} catch (JSONException e) {
			e.printStackTrace();
		}
		System.out.println(body.toString()+"   ----");

		JsonObjectRequest request=new JsonObjectRequest(Request.Method.POST, ApiConfig.vpaySubmitUrl(), body, new Response.Listener<JSONObject>() {
				@Override
					public void onResponse(JSONObject response) {
						LogUtils2.DebugLog.logVerbose("getSubmentRechargeData出："+response.toString());
						RechargeOrderVo rechargePayList= JsonUtils.fromJson(response.toString(),RechargeOrderVo.class);
						 // On "0000" the whole RechargeOrderVo is passed as a Serializable extra
						 // together with its order ID, order code and total amount; other codes
						 // only show the server message.
						 if (rechargePayList.getCode().equals("0000")) {
								Intent intent = new Intent(ReChargeBarActivity.this, VPayReChargePaymentActivity.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("rechargePayList", rechargePayList);
								intent.putExtras(bundle);
								intent.putExtra("orderId", rechargePayList.getData().getOrderId());
								intent.putExtra("orderCode", rechargePayList.getData().getOrderCode());
								intent.putExtra("totalAmt", rechargePayList.getData().getTotalAmt());
								startActivity(intent);
						 }else{
							 showToast(rechargePayList.getMsg());
						 }
					       
							DialogManager.dismissLoadingDialog();

				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
	            	// Network errors show the generic network message and dismiss the loading
	            	// dialog.
	            	System.out.println(error.getMessage()+"   --------error");
	            	showToast(getResources().getString(R.string.net_err));
	            	DialogManager.dismissLoadingDialog();
				}

			
		}){
			/**
			 * 传递请求头
			 */
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type", "application/json; charset=UTF-8");
				return headers;
			}
		};

		
		/**
		 * 添加到请求队列
		 */
		Application.getInstance().getRequestQueue().add(request);

	}
	 
	//智能识别充值信息列表  
	 private void queryTelCheck(){
		 isProcess=true;
		 // ll_addView is only shown by queryFlowLevels, so a bill lookup hides it.
		 ll_addView.setVisibility(View.GONE);
		 DialogManager.showLoadingDialog(ReChargeBarActivity.this).show();
		 DialogManager.showLoadingDialog(ReChargeBarActivity.this).setCancelable(false);
			JSONObject body=new JSONObject();
			try {
				body.put("phone", ""+ rePhone.getText().toString().trim().replaceAll(" ", ""));
				body.put("siteId", ApiConfig.clientType);
				// A verify round sends an empty cardNum; otherwise the selected level's label goes
				// out with its 元 suffix removed, "50元" becoming "50", so selectedRechargeIndex
				// must be a valid index into barLevelListVos.
				if(isVerify){
					body.put("cardNum","");
				}
				else{
				body.put("cardNum", barLevelListVos.get(selectedRechargeIndex).getLevelNum().replaceAll("元", ""));
				}
				body.put("siteId", ApiConfig.clientType);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			LogUtils2.DebugLog.logVerbose("telCheck："+body.toString()+"   ----");

			JsonObjectRequest requests=new JsonObjectRequest(Request.Method.POST, ApiConfig.telCheckUrl(), body, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					LogUtils2.DebugLog.logVerbose("telCheck出:"+response.toString()+"        -----");
					TelCheckVo telCheckVo= JsonUtils.fromJson(response.toString(),TelCheckVo.class);
					
					 if (telCheckVo.getCode().equals("0000")) {//接口返回正确数据
						 // A verify round replaces barLevelListVos with the returned list, moves
						 // the selection to its default, rebuilds the labels and clears isVerify
						 // so later grid taps send a cardNum.
						 if(isVerify){
						 isVerify=false;
						 findRechargeNumber.clear();
						 barLevelListVos=telCheckVo.getData().getList();
						 ArrayList<SearchAutoDataVo> copyList = new ArrayList<SearchAutoDataVo>();
						 StringBuffer sb = new StringBuffer();
							for (int i = 0; i < barLevelListVos.size(); i++) {
								String moneyCopy= barLevelListVos.get(i).getLevelNum();
								//默认请求面额
								if(barLevelListVos.get(i).getIsDefault().equals("1")){
									selectedRechargeIndex=i;
									defaultRechargeBill=i;
									isItemSelected = true;
								}
								sb.append(moneyCopy + ",");
							} 
							
							String prices[] = sb.toString().split(",");
							
							for (int j = 0; j < barLevelListVos.size(); j++) {
								copyList.add(new SearchAutoDataVo().setContent(prices[j]));
							}
							
							 findRechargeNumber=copyList;
						 }
							
					// Mode "1" is used for the bill grid on every "0000" response, including one
					// that carries no level ID.
					barAdapter=new RechargeBarAdapter(ReChargeBarActivity.this, findRechargeNumber, "1");
					reCharge_item_GridView.setAdapter(barAdapter);

					 // isCanRecharge keeps its previous value when no level ID comes back; only
					 // the price, tips and submit button change.
					 if( telCheckVo.getData().getLeveId() == null ){//接口返回的id为null时不可充值
						tv_allPrice.setText("0.00"); 
						ll_tips.setVisibility(View.INVISIBLE); 
						btn_rechargeSubmit.setClickable(false);
  					    btn_rechargeSubmit.setBackgroundResource(R.drawable.bg_recharge_submit_disabled);
					}
					else{
						isCanRecharge = true; 
						
						lestCardId=telCheckVo.getData().getLeveId();//智能识别面额id
						tv_allPrice.setText(""+formatPrice(telCheckVo.getData().getPrice()));
						 
						// An empty preference hides the tips row as INVISIBLE, which keeps its
						// space in the layout.
						if( telCheckVo.getData().getPreference().isEmpty()){
							ll_tips.setVisibility(View.INVISIBLE);
						}
						else{
							ll_tips.setVisibility(View.VISIBLE);
							tv_tips.setText( telCheckVo.getData().getPreference()); 
						}
						
						selectPrice=telCheckVo.getData().getPrice();//选中面额金额
						
						tv_Area.setVisibility(View.VISIBLE);
						tv_Area.setText(telCheckVo.getData().getGameArea());
						
						  btn_rechargeSubmit.setClickable(true);
						  btn_rechargeSubmit.setBackgroundResource(R.drawable.bg_recharge_submit_enabled);
					}
	              }else{ 
	            	
	            	showToast(telCheckVo.getMsg());
                	ll_tips.setVisibility(View.INVISIBLE);
                	tv_allPrice.setText("0.00");
                	tv_Area.setVisibility(View.GONE);
						 //话费弹框格式设定
					    barAdapter=new RechargeBarAdapter(ReChargeBarActivity.this, findRechargeNumber, "3");
				 	    reCharge_item_GridView.setAdapter(barAdapter);
					 ll_tips.setVisibility(View.INVISIBLE);
	                 isCanRecharge = false;
	                 btn_rechargeSubmit.setClickable(false);
					 btn_rechargeSubmit.setBackgroundResource(R.drawable.bg_recharge_submit_disabled);
	                 
	               	// For a number from the contact picker, a failure hides the history list on
	               	// the next empty-field event and drops focus.
	               	if( isPhone  ){  
	               		isPhone=false;
	               		ispressListView=false;
	               		rePhone.clearFocus();
	               	}
              }
             DialogManager.dismissLoadingDialog();
					 
				}
					
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
	            	// A network error zeroes the price, sets isCanRecharge false, resets the bill
	            	// grid to mode "3" and disables submit.
	            	System.out.println(error.getMessage()+"   --------error");
	            		showToast(getResources().getString(R.string.net_err));
	            	 
	            		tv_allPrice.setText("0.00");
	                        ll_tips.setVisibility(View.INVISIBLE);
	                        tv_Area.setVisibility(View.GONE);
	                        isCanRecharge = false;
	                 //话费弹框格式设定
	                    barAdapter=new RechargeBarAdapter(ReChargeBarActivity.this, findRechargeNumber, "3");
	              	    reCharge_item_GridView.setAdapter(barAdapter);
               	
  	             DialogManager.dismissLoadingDialog();
                
              	btn_rechargeSubmit.setClickable(false);
				 btn_rechargeSubmit.setBackgroundResource(R.drawable.bg_recharge_submit_disabled);
				 
				}
			}){
				/**
				 * 传递请求头
				 */
				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					HashMap<String, String> headers = new HashMap<String, String>();
					headers.put("Accept", "application/json");
					headers.put("Content-Type", "application/json; charset=UTF-8");
					return headers;
				}
			};
			
			/**
			 * 添加到请求队列
			 */
			Application.getInstance().getRequestQueue().add(requests);
		 
	 }
	 
	@Override
	protected void initListener() {
		// Sizes the history list to its rows; with no adapter attached it returns without change,
		// and in this class the adapter is attached only when loadRechargeInfo succeeds.
		fitListViewToContent(phoneList_lv);
		preventScrollParentWindow();
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		 
		
		/** 话费gridview点击监听事件 **/
		reCharge_item_GridView.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		reCharge_item_GridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The index is stored first because queryTelCheck reads barLevelListVos at
				// selectedRechargeIndex to build cardNum.
				selectedRechargeIndex = position;
				isItemSelected = true;
				barAdapter.notifyDataSetChanged();
				if(isRechargePhoneRight  && isCanRecharge){	//判断可以充值后可调用接口	
					queryTelCheck(); 
				}
			}
			
		});
		/** 话费gridview点击监听事件 **/
		
		/** 流量gridview点击监听事件 **/
		reFlow_item_GridView.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		reFlow_item_GridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Data taps need no request: level ID, price and tips come from flowListVos,
				// cached by the last queryFlowLevels, at the tapped index.
				selectedFlowIndex = position;
				isItemSelected = true;
				barAdapter.notifyDataSetChanged();
				if(isRechargePhoneRight  && isCanRecharge){ //判断可以充值后可调用接口	
								lestFlowId=flowListVos.get(selectedFlowIndex).getLeveId();
									tv_allPrice.setText(""+formatPrice(flowListVos.get(selectedFlowIndex).getPrice()));
						 
									if(  flowListVos.get(selectedFlowIndex).getPreference().isEmpty()){
										ll_tips.setVisibility(View.INVISIBLE);
									}
									else{
										ll_tips.setVisibility(View.VISIBLE);
										tv_tips.setText(flowListVos.get(selectedFlowIndex).getPreference()); 
									}
									
									selectPrice=flowListVos.get(selectedFlowIndex).getPrice();//选中面额金额
				}
			}
			
		});
		/** 流量gridview点击监听事件 **/
		rePhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus shows the contact icon only for an empty field and hides the
				// contact name; losing focus shows both. The activity tip rule is the same in both
				// branches.
				if(hasFocus) {
		              if(rePhone.getText().toString().trim().length()==0){
						img_contracts.setVisibility(View.VISIBLE);
		              }else{
			          img_contracts.setVisibility(View.INVISIBLE);
		              }
					  tv_contractName.setVisibility(View.INVISIBLE); 
					  
					  /**  充值活动 textView       start   **/
					if(rePhone.getText().toString().length()==0 && Application.getInstance().getAppType()==0){  
						 if(vTypeFlow.equals("0")){
							if(vActCopy.isEmpty()){
								 tv_activityTips.setVisibility(View.GONE);
							 }else{
								 tv_activityTips.setVisibility(View.VISIBLE);
								 tv_activityTips.setText(""+vActCopy);//当editText为空
							 }
						 }
						 else{	 	 
  							 if(trafficActCopy.isEmpty()){
								 tv_activityTips.setVisibility(View.GONE);
							 }else{
								 tv_activityTips.setVisibility(View.VISIBLE);
								 tv_activityTips.setText(""+trafficActCopy);//当editText为空
							 }
					    }
					  }
						else{
 				        tv_activityTips.setVisibility(View.GONE);//当editText不为空
					 }
				}else{
				     img_contracts.setVisibility(View.VISIBLE);
				     tv_contractName.setVisibility(View.VISIBLE);
		      if(rePhone.getText().toString().length()==0 && Application.getInstance().getAppType()==0){   
				     if(vTypeFlow.equals("0")){
						if(vActCopy.isEmpty()){
							 tv_activityTips.setVisibility(View.GONE);
						 }else{
							 tv_activityTips.setVisibility(View.VISIBLE);
							 tv_activityTips.setText(""+vActCopy);
						 }
				    }
			        else{   
					if(trafficActCopy.isEmpty()){
						 tv_activityTips.setVisibility(View.GONE);
					 }else{
						 tv_activityTips.setVisibility(View.VISIBLE);
						 tv_activityTips.setText(""+trafficActCopy);
					 }
				 }
			  }else{
			     tv_activityTips.setVisibility(View.GONE);
			   }
					  /**  充值活动 textView       end   **/
				}
			}
		});
		
		//输入号码变化时更新面额、价格及历史号码列表
		rePhone.addTextChangedListener(new TextWatcher() {
			// Runs on every edit, including those made by the spacing watcher and by setText from
			// code, so isProcess and isVerify decide whether a change starts a lookup.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Under 13 characters the number is incomplete: price resets to 0.00, submit is
				// disabled and the current tab's grid returns to its default selection in mode
				// "3"; the contact name is cleared unless exactly 11 characters remain.
				if(rePhone.getText().toString().length() < 13){
					if(rePhone.getText().toString().length() != 11){
						tv_contractName.setText("");
					}
					isRechargePhoneRight=false;
					tv_allPrice.setText("0.00");
					btn_rechargeSubmit.setClickable(false);
					btn_rechargeSubmit.setBackgroundResource(R.drawable.bg_recharge_submit_disabled);
					tv_Area.setVisibility(View.GONE);
					if(rePhone.getText().toString().length()==0 && Application.getInstance().getAppType()==0){   
						 if(vTypeFlow.equals("0")){ 
							 if(vActCopy.isEmpty()){
								 tv_activityTips.setVisibility(View.GONE);
							 }else{
								 tv_activityTips.setVisibility(View.VISIBLE);
								 tv_activityTips.setText(""+vActCopy);//话费活动
							 }
						 }
						 else{ 
							 if(trafficActCopy.isEmpty()){
								 tv_activityTips.setVisibility(View.GONE);
							 }else{
								 tv_activityTips.setVisibility(View.VISIBLE);
								 tv_activityTips.setText(""+trafficActCopy);//流量活动
							 }
						 }
			         }else{
			        	 tv_activityTips.setVisibility(View.GONE);
			         }
					
					if(vTypeFlow.equals("0")){  
						selectedRechargeIndex=defaultRechargeBill;
				        barAdapter=new RechargeBarAdapter(ReChargeBarActivity.this, findRechargeNumber, "3");	
				        reCharge_item_GridView.setAdapter(barAdapter);
						ll_tips.setVisibility(View.INVISIBLE); 
					}else if(vTypeFlow.equals("1")){ 
	 				   selectedFlowIndex=defaultRechargeFlow;
	 				   barAdapter = new RechargeBarAdapter(ReChargeBarActivity.this, findRechargeNumber2, "3"); 
	 				   reFlow_item_GridView.setAdapter(barAdapter);
					   ll_tips.setVisibility(View.INVISIBLE);
					}
				}
				else if(rePhone.getText().toString().length()==13){
					// Thirteen characters is 11 digits plus the spaces inserted at positions 3 and
					// 8. The bill tab also needs loaded levels; on either tab a set isProcess only
					// clears itself and skips this one request.
					isRechargePhoneRight=true;
					if(vTypeFlow.equals("0")){ 
						if(isRechargePhoneRight && !barLevelListVos.isEmpty()){
							if(isProcess){
								isProcess=false;
							}else{
								// isVerify makes queryTelCheck fetch a fresh level list for the
								// new number instead of pricing one chosen level.
								isVerify=true;
								queryTelCheck();
							}
						}
					}
					else if(vTypeFlow.equals("1")){
						barAdapter = new RechargeBarAdapter(ReChargeBarActivity.this, findRechargeNumber2, "2");
						if(isRechargePhoneRight){
							if(isProcess){
								isProcess=false;
							}else{
								queryFlowLevels();
							}
						}
					}
	 			}
				// A partly typed number hides the contact icon and name; an empty or full field
				// shows the icon, and shows the name only once after a contact pick because
				// isContactPicked is then cleared.
				if(!rePhone.getText().toString().isEmpty() && rePhone.getText().toString().trim().length()!=13){
					img_contracts.setVisibility(View.INVISIBLE);
					tv_contractName.setVisibility(View.INVISIBLE);
				}else{
					img_contracts.setVisibility(View.VISIBLE);
					if(isContactPicked){
						tv_contractName.setVisibility(View.VISIBLE);
						isContactPicked=false;
					}else{
						tv_contractName.setVisibility(View.INVISIBLE);
					}
				}
				// Same history list rule as when the keyboard opens: shown for an empty field if
				// listVos has entries, unless ispressListView asks to skip once.
				if(rePhone.getText().toString().trim().length()==0){
					if(!ispressListView){
						ispressListView = true;
						phoneList_lv.setVisibility(View.GONE);
					}else{
						phoneList_lv.setVisibility(View.VISIBLE);
					}
					phoneList_lv.setAnimation(animIn);
					tv_contractName.setText("");
					if(listVos.size()>0){
						view_bottom.setVisibility(View.VISIBLE);
					}else{
						phoneList_lv.setVisibility(View.GONE);
						phoneList_lv.setAnimation(animOut);
						view_bottom.setVisibility(View.GONE);
					}
				}else{
					phoneList_lv.setVisibility(View.GONE);
					phoneList_lv.setAnimation(animOut);
					view_bottom.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
		});

		img_contracts.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without READ_CONTACTS the permission is requested with code 10086 and the
				// overlay shown; with it the system contact picker opens and its result arrives in
				// onActivityResult.
				if(ContextCompat.checkSelfPermission(ReChargeBarActivity.this, Manifest.permission.READ_CONTACTS) !=PackageManager.PERMISSION_GRANTED){
					ActivityCompat.requestPermissions(ReChargeBarActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, 10086);
					permissionLL.setVisibility(View.VISIBLE);
				}else{
					Intent intent = new Intent(Intent.ACTION_PICK,
							ContactsContract.Contacts.CONTENT_URI);
					startActivityForResult(intent, 0);
				}
			}
		});
		//历史充值监听事件
		rl_tips.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Non-zero app types open the history screen; type 0 calls navigateToLogin and
				// sets isResume so onRestart can reload once the activity comes back.
				if(Application.getInstance().getAppType() != 0){
                    Intent intent = new Intent(ReChargeBarActivity.this, RechargeBarHistoryActivity.class);
                    startActivity(intent);
                }else{
					navigateToLogin();
                    isResume = true;
                }
			}
		});
		//listview监听事件
		phoneList_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			 	 	// isProcess is cleared before setText so the resulting 13-character change
			 	 	// starts a lookup for the chosen history number.
			 	 	isProcess=false;
			 	   rePhone.setText(listVos.get(position).getPhone());
 			 	 	rePhone.setSelection(rePhone.getText().length());// 光标设置到末尾
			}
		});
		//提交按钮监听事件
		btn_rechargeSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Submission needs a non-zero app type, a 13-character number and isCanRecharge;
				// otherwise a toast reports an empty field or a number that cannot be recharged.
				if(Application.getInstance().getAppType() != 0) {
				if( rePhone.getText().toString().trim().length()==13 
					 &&	isCanRecharge //接口返回可以验证成功后 判断该手机号可以充值
					 ){
						submitRecharge();
				}
				else {
					 if (rePhone.getText().toString().isEmpty() ){
						 showToast("充值手机号不能为空!"); 
					 }
					 else if(!isCanRecharge){
						 showToast("此号码暂时不支持充值!"); 
					 } 
					}
				}
				else{
					navigateToLogin();
				}
			}
		});
	}
	
	   // 添加轮播指示点
		private void createPageIndicators(int size) {
			// Rebuilds the dots from scratch: 7 dp squares with a 3 dp left margin, the first one
			// marked selected.
			pageImageViews = new ArrayList<ImageView>();
			viewPageIndex.removeAllViews();
			for (int i = 0; i < size; i++) {
				ImageView imageView = new ImageView(this);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						dpToPx(this, 7f), dpToPx(this, 7f));
				layoutParams.setMargins(dpToPx(this, 3f), 0, 0, 0);
				imageView.setLayoutParams(layoutParams);
				if (i == 0) {
					imageView
							.setBackgroundResource(R.drawable.ic_page_dot_selected);
				} else {
					imageView.setBackgroundResource(R.drawable.ic_page_dot_normal);
				}
				viewPageIndex.addView(imageView);
				pageImageViews.add(imageView);
			}
		}
		
		   protected String formatPrice(String savedPrice) {
				// The literal "0" is widened to "0.00"; the pattern groups thousands and keeps two
				// decimals, so "1234.5" becomes "1,234.50". A null string throws at equals and a
				// non-numeric one in the BigDecimal constructor.
				if(savedPrice.equals("0")){
					savedPrice = "0.00";
				}
				
				DecimalFormat decimalFormat = new DecimalFormat("##,###,###,###,##0.00");	
			    BigDecimal price = new BigDecimal(savedPrice);
			    
				return decimalFormat.format(price);
			}
			/**
			 * Lets auto scroll start only on the first setupViewPager call.
			 */
			private boolean isStartBannerThread = false;

	  // 设置轮播
	 
	  private void setupViewPager(ArrayList<ReChargeBarAdvertListVo> imageBanner) {
			// Two banners are doubled to four entries, A, B becoming A, B, A, B; any other count
			// is copied as it is.
			final LinkedList<ReChargeBarAdvertListVo> itemList = 
					new LinkedList<ReChargeBarAdvertListVo>();
		 
		// 将广告放入itemList，只有两张时重复一遍
          	if(imageBanner.size()==2){
          		for (int i=0;i<imageBanner.size()*2;i++){
           			itemList.add(imageBanner.get(i%imageBanner.size()));
           		}
          	}
          	else
          	{	
          		  for (int i=0;i<imageBanner.size();i++){
           			itemList.add(imageBanner.get(i));
           		}
          	}
		 
		if (itemList.size() > 0) {
			final int size = itemList.size();
			// 每个轮播页面
			final List<View> pageViews = new ArrayList<View>();
			for (int i = 0; i < size; i++) {
				// Each page inflates its own layout and loads the banner logo with Picasso, using
				// the default banner image as both placeholder and error image.
				View pageStart = LayoutInflater.from(this).inflate(
						R.layout.item_recharge_banner_page, null);
				ImageView imgStart = (ImageView) pageStart
					.findViewById(R.id.img);
				RequestCreator imageRequest = Picasso.with(this)
						.load(itemList.get(i).getLogo());
				imageRequest.placeholder(R.drawable.default_recharge_banner);
				imageRequest.error(R.drawable.default_recharge_banner);
				imageRequest.into(imgStart);

				pageViews.add(pageStart);
			}
			// Four entries create only two dots and page positions are folded modulo two, so a
			// doubled pair looks like two banners.
			if(size == 4){
				createPageIndicators(size/2);
			}else{
				createPageIndicators(size);
			}

			BannerPagerAdapter pagerAdapter = new BannerPagerAdapter(this,
					pageViews);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setVisibility(View.VISIBLE);
			viewPager.setVisibility(View.VISIBLE);
			if (!isStartBannerThread) {
				// Auto scroll runs with a 4500 ms interval.
				viewPager.startAutoScroll(4500);
			}
			isStartBannerThread = true;
			 
			viewPager.setOnPageClickListener(new BannerClickListener() {

				@Override
				public void onBannerClick(int position) {
					// The page position modulo the list size picks the banner, so position 5 with
					// four entries is entry 1; an href of "#" opens nothing.
					int desPosition = position % itemList.size();
					String bannerUrl = itemList.get(desPosition).getHref();
					if (!bannerUrl.equals("#")) {
						Intent intent = new Intent();
						intent.setClass(ReChargeBarActivity.this,
								AdWebViewActivity.class);
						intent.putExtra("adUrl", "" + bannerUrl);
						intent.putExtra("isFromQuickBtn", 1);
						startActivity(intent);
					}
				}
			});

			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageScrollStateChanged(int position) {
				}

				@Override
				public void onPageScrolled(int position, float arg1, int arg2) {
				}

				@Override
				public void onPageSelected(int position) {
				  // Highlights the dot at the position modulo the dot count; page 3 with four
				  // entries selects dot 1, and with three entries selects dot 0.
				  if(size==4){
					  int desPosition = position % (size / 2);
						for (int i = 0; i < size/2; i++) {
							if (i == desPosition) {
								pageImageViews.get(i).setImageResource(
										R.drawable.ic_page_dot_selected);
							} else {
								pageImageViews.get(i).setImageResource(
										R.drawable.ic_page_dot_normal);
							}
						}
				  }
				  else{
					  int desPosition = position % size;
						for (int i = 0; i < size; i++) {
							if (i == desPosition) {
								pageImageViews.get(i).setImageResource(
										R.drawable.ic_page_dot_selected);
							} else {
								pageImageViews.get(i).setImageResource(
										R.drawable.ic_page_dot_normal);
							}
						}
				  }
				}
			});

		} else {
			System.out.println("无binner数据");

		}

	}
	
	  // 加载充值页面信息
		private void loadRechargeInfo(final String flag) {
			// flag becomes the bill grid's adapter mode once the response arrives.
			DialogManager.showLoadingDialog(ReChargeBarActivity.this).show();
			DialogManager.showLoadingDialog(ReChargeBarActivity.this).setCancelable(false);
			JSONObject body = new JSONObject(); 
 				try {
					// Sends memberId, refChannels "1" and siteId; the response carries activity
					// copy, history numbers, both level lists and the banner list.
					body.put("memberId", ""+Application.getInstance().getChannel());
					body.put("refChannels", "1");
					body.put("siteId", ApiConfig.clientType);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				System.out.println(body.toString()+"   ----");

				JsonObjectRequest request = new JsonObjectRequest(
						Request.Method.POST, ApiConfig.initialVpayPageUrl(), body,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								System.out.println(response.toString()+"        -----");
								RechargeBarVo bankInfo = JsonUtils.fromJson(response.toString(),RechargeBarVo.class);
								if (bankInfo.getCode().equals("0000")) {
			                        isCanRecharge = true;
									vActCopy=bankInfo.getData().getLevelAct();
									trafficActCopy=bankInfo.getData().getTrafficAct();
									
									// The tip text follows the current tab, while its visibility
									// is decided by vActCopy alone.
									if(rePhone.getText().toString().length()==0 && Application.getInstance().getAppType()==0){   
					                     if(vTypeFlow.equals("0")){
											 tv_activityTips.setText(""+vActCopy);
								         }else{ 
											 tv_activityTips.setText(""+trafficActCopy);
					      		    	}
										if(vActCopy.isEmpty()){
											 tv_activityTips.setVisibility(View.GONE);
										 }else{
											 tv_activityTips.setVisibility(View.VISIBLE);
										 }
									} else{
							        	 tv_activityTips.setVisibility(View.GONE);
							            }
									
									// 充值历史号码
									listVos=bankInfo.getData().getPhoneList();
 								 // listVos may be null.
 								 if(listVos != null){
									 phoneListAdapter = new PhoneListAdapter(ReChargeBarActivity.this, listVos);
									phoneList_lv.setAdapter(phoneListAdapter);
								}
									System.out.println(String.valueOf(listVos)+"-----");
								
									//话费
									barLevelListVos=bankInfo.getData().getLevelList();

									//充值信息类
									ArrayList<SearchAutoDataVo> copyList = new ArrayList<SearchAutoDataVo>();
									StringBuffer sb = new StringBuffer();
									// Builds labels the same way as the tab listener; the last
									// level flagged "1" becomes both the selected and the stored
									// default index, and getIsDefault must be non-null for every
									// bill level.
									for (int i = 0; i < barLevelListVos.size(); i++) {
										String moneyCopy= barLevelListVos.get(i).getLevelNum();
										//默认请求面额
										if(barLevelListVos.get(i).getIsDefault().equals("1")){
											selectedRechargeIndex=i;
											defaultRechargeBill=i;
											isItemSelected = true;
										}
										sb.append(moneyCopy + ",");
									} 
									
									String prices[] = sb.toString().split(",");
									
									for (int j = 0; j < barLevelListVos.size(); j++) {
										copyList.add(new SearchAutoDataVo().setContent(prices[j]));
									}
									
									 findRechargeNumber=copyList;

									barAdapter=new RechargeBarAdapter(ReChargeBarActivity.this, findRechargeNumber, flag);
									// The bill grid is filled here; the data level list taken next
									// is only stored until the data tab is chosen or a data lookup
									// runs.
									reCharge_item_GridView.setAdapter(barAdapter);
										 
							   //流量
								  barFlowListVos=bankInfo.getData().getTrafficList();

								 // 播放广告
					if (!bankInfo.getData().getAdvertList().isEmpty()) {
						// Banners are set up only when the advert list is non-empty.
						setupViewPager(bankInfo.getData().getAdvertList());
					}

                                    // If the number is already complete, the current tab's lookup
                                    // runs right away against the freshly loaded levels.
                                    if(isRechargePhoneRight){
									   if(vTypeFlow.equals("0")){
									   isVerify=true;
										 queryTelCheck();
									    }
									   else if(vTypeFlow.equals("1")){
										   queryFlowLevels();
									   }
                                    }
								} else {
									// A failed code or network error leaves isCanRecharge false,
									// which blocks grid lookups and submit.
									showToast(bankInfo.getMsg());
									isCanRecharge = false;
								}
								DialogManager.dismissLoadingDialog();
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								System.out.println(error.getMessage()+"   --------error");
								showToast(getResources().getString(R.string.net_err));
								DialogManager.dismissLoadingDialog();
								isCanRecharge = false;
							}
						}) {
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
		
		private int dpToPx(Context context, float v) {
			// Adding 0.5 before truncating rounds to the nearest pixel: 7 dp at density 2.0 is
			// 14.5, truncated to 14, and 3 dp at density 1.5 is 4.5 + 0.5 = 5.
			return (int) (v * context.getResources().getDisplayMetrics().density + 0.5f);
		}


		//将号码按 3-4-4 分隔
		//editView 需要操作的对象
		public void addPhoneSpacingWatcher(final EditText editView) {
			// Keeps the field in 3-4-4 form: beforeTextChanged records the old length and space
			// count, onTextChanged copies the new text into sb and decides whether to reformat,
			// and afterTextChanged strips every space, inserts new ones and writes the result
			// back.
			editView.addTextChangedListener(new TextWatcher() {
				private char[] temp;//用来保存字符串中的字符
				int beforenum = 0;
				int afternum = 0;
				boolean EDITCHANGE = false;
				int cursoPosition = 0;
				private StringBuffer sb = new StringBuffer();
				int spaceCountBefore = 0;//记录变化前的空格

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					afternum=s.length();
					sb.append(s.toString());
					// True only when the length changed, exceeds 3 and no reformat is running; the
					// setText in afterTextChanged re-enters here while EDITCHANGE is still true,
					// so the nested pass computes false and does not reformat again.
					EDITCHANGE = (beforenum!=afternum && afternum>3 && !EDITCHANGE);
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					// sb is emptied so onTextChanged refills it with exactly the new text.
					beforenum=s.length();
					int originalLen = sb.length();
					if (originalLen > 0) {
						sb.delete(0, sb.length());
					}
					spaceCountBefore = 0;
					for (int i = 0; i < s.length(); i++) {
						if (s.charAt(i) == ' ') {
							spaceCountBefore++;
						}
					}
				}

				@Override
				public void afterTextChanged(Editable s) {  
					if(EDITCHANGE){//获取光标结束值
						cursoPosition=editView.getSelectionEnd();
						// The index only advances when no space was removed, so consecutive spaces
						// are all deleted.
						for (int i = 0; i < sb.length();) {
							if(sb.charAt(i) == ' '){
								sb.deleteCharAt(i);
							}else{  
								i++;
							}
						}
						int spaceCountAfter = 0;//显示字符串中的空格
						// Inserting at index 3 and then 8 of the growing buffer gives 3-4-4
						// groups: "13812345678" becomes "138 12345678" and then "138 1234 5678",
						// 13 characters with two spaces, while 3 digits or fewer get none.
						for (int i = 0; i < sb.length(); i++) {
							if ((i == 3 || i == 8  )) {
								sb.insert(i, ' ');
								spaceCountAfter++;
							}
						}
						//控制光标
						if(spaceCountAfter > spaceCountBefore){
							cursoPosition += spaceCountAfter - spaceCountBefore;
						}
						temp  = new char[sb.length()];
						sb.getChars(0, sb.length(), temp, 0);
						String str = sb.toString();
						// Clamped into 0..length so setSelection never gets an out-of-range index.
						if (cursoPosition > str.length()) {
							cursoPosition = str.length();
						} else if (cursoPosition < 0) {
							cursoPosition = 0;
						}
						editView.setText(str);
						//设置光标位置
						Selection.setSelection(editView.getText(), cursoPosition);
						EDITCHANGE = false;
					}
				}
			});
		}
		
		
		   @Override
		   public boolean dispatchTouchEvent(MotionEvent ev) {
		        // Each ACTION_DOWN is checked against the focused view's bounds first; every event
		        // still goes on to super.dispatchTouchEvent.
		        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
		            isTouchOutsideEditText(getCurrentFocus(), ev);
		        }
		        return super.dispatchTouchEvent(ev);
		    }

		   
				public void fitListViewToContent(ListView listView) {
				    final ListAdapter adapter = listView.getAdapter();
				    if (adapter == null) {
				        return;
				    }
				    // 计算所有行高之和
				    int totalHeight = 0;
				    // Each row is built and measured unconstrained; the height is the row sum plus
				    // one divider between each pair of rows, so three 40 px rows with 1 px
				    // dividers give 120 + 2 = 122 px.
				    for (int i = 0, len = adapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
				        View listItem = adapter.getView(i, null, listView);
				        listItem.measure(0, 0); // 计算子项view 的宽高
				        totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
				    }
				    // 获得ListView参数
				    final ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
				    // 设置ListView的参数高
				    layoutParams.height = totalHeight
				            + (listView.getDividerHeight() * (adapter.getCount() - 1));
				    listView.setLayoutParams(layoutParams);
				}
		   
		/**
		 * @param v 当前获得焦点的控件
		 * @param event 点击事件
		 * @return true：点击位置不在输入框之内；false：点击位置在输入框之内或控件不是输入框
		 */
		private boolean isTouchOutsideEditText(View v, MotionEvent event) {
			// Bounds come from getLocationInWindow and the comparisons are strict, so a touch
			// exactly on an edge counts as outside: for a field at left 20 with width 300, x = 20
			// or 320 is outside and x = 21 inside.
			if (v != null && (v instanceof EditText)) {
				int[] leftTop = { 0, 0 };
				//获取输入框当前的location位置
				v.getLocationInWindow(leftTop);
				int left = leftTop[0];
				int top = leftTop[1];
				int bottom = top + v.getHeight();
				int right = left + v.getWidth();
				if (event.getX() > left && event.getX() < right
						&& event.getY() > top && event.getY() < bottom) {
					return false;
				} else {
					return true;
				}
			}
			return false;
		}
}
