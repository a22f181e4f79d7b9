/*
 * Shows a tab of goods built from RreservationListVo items, either the points-exchange tab
 * (tabType "1") or the reservation tab (any other value), and drives the server calls behind each
 * row's action button. getView fills a recycled row, sizes its picture box from the screen width,
 * and chooses button text and visibility from the tab and the item's state. In the exchange tab
 * the button either opens login or fetches exchange details and shows a DiDiExchangeGoodsDialog;
 * in the reservation tab a state of "2" posts a claim, and on success the item's state becomes
 * "1", the list redraws and any OnAddClickListener is told. Both requests go through the Volley
 * queue held by Application.
 */
package com.zalbenia.android.jscf.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.LoginActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.constant.Constants;
import com.zalbenia.android.jscf.response.ExChangeGoodsVo;
import com.zalbenia.android.jscf.response.RreservationListVo;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.OnePictureButtonDialog;
import com.zalbenia.android.jscf.utils.ProgressDialogTools;
import com.zalbenia.android.jscf.utils.MyDialogCallBack;
import com.zalbenia.android.jscf.utils.logs.L;
import com.zalbenia.android.jscf.view.DiDiExchangeGoodsDialog;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品列表的adapter
 */
public class ReservationGoodsListAdapter extends BaseAdapter {
	/**
	 * Optional callback; it is null-checked before use and receives 1 after a successful claim.
	 */
	OnAddClickListener onItemAddClick;
	private Context context;
	MyHolder mHolder;
	// 列表图片数据
	private ArrayList<RreservationListVo> listData;
	private String tabType="0";//0预约   1兑换
	/**
	 * Login state is read once in the constructor, so the exchange button decides between login
	 * and request using the value from when this adapter was built.
	 */
	private int isLogin = 0;
	/**
	 * Holds the most recent exchange dialog; each successful exchange lookup replaces it.
	 */
	private DiDiExchangeGoodsDialog menuWindows;

	public ReservationGoodsListAdapter(Context context, ArrayList<RreservationListVo> listData,String tabType) {
		this.context = context;
		this.listData = listData;
		this.tabType=tabType;
        isLogin=Application.getInstance().getLoginState();
	}

	public int getCount() {
		return listData.size();
	}

	public Object getItem(int arg0) {
		return listData.get(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(final int location, View view, ViewGroup v) {
		if (view == null) {
			// Row views are looked up once and kept in the holder tag; recycled rows take the else
			// branch and skip the lookups.
			view = LayoutInflater.from(context).inflate(R.layout.reservation_goods_item, null);
			mHolder = new MyHolder();
			mHolder.goodsName=(TextView) view.findViewById(R.id.goodsName);
			mHolder.bigPic=(ImageView) view.findViewById(R.id.bigPic);
			mHolder.tv_level = (TextView) view.findViewById(R.id.tv_level);
			mHolder.tv_needScore = (TextView) view.findViewById(R.id.tv_needScore);
			mHolder.ll=(LinearLayout) view.findViewById(R.id.ll);
			mHolder.ll_broad=(LinearLayout) view.findViewById(R.id.ll_broad);
			mHolder.no_stocks=view.findViewById(R.id.no_stocks);
			mHolder.tv_to_get = (TextView) view.findViewById(R.id.tv_to_get);
			mHolder.ll_share_nums=(LinearLayout) view.findViewById(R.id.ll_share_nums);
			mHolder.tv_shareNums=(TextView) view.findViewById(R.id.tv_shareNums);
			view.setTag(mHolder);
		} else {
			mHolder = (MyHolder) view.getTag();
		}
		mHolder.goodsName.setText(listData.get(location).getGoodsName());
		final String goodsId=listData.get(location).getGoodsId();
		if (listData.get(location).getHref()!=null&&!"".equals(listData.get(location).getHref())) {
			Picasso.with(context)
			.load(listData.get(location).getHref())
			.placeholder(R.drawable.default_bg_img)//占位图
			.error(R.drawable.default_bg_img)
			.into(mHolder.bigPic);//加载到容器
		} else {
			Picasso.with(context).cancelRequest(mHolder.bigPic);
			mHolder.bigPic.setImageResource(R.drawable.default_bg_img);
		}
		
		/**计算Item的高度*/
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);  
        Display display = manager.getDefaultDisplay(); 
		// Each picture box is half the screen width less 60 pixels with a 4:3 ratio; on a
		// 1080-pixel display that is (1080-60)/2 = 510 wide and 510*3/4 = 382 high after integer
		// division. Only the height is applied to ll_broad; the width exists to derive it.
		int itemWidth = (display.getWidth()-60)/2;
		int itemHeight = itemWidth * 3 / 4;
		LinearLayout.LayoutParams  params11 = (LinearLayout.LayoutParams) mHolder.ll_broad.getLayoutParams();
		params11.height = itemHeight;
		mHolder.ll_broad.setLayoutParams(params11);
		final String isBrargain=listData.get(location).getState();
		String level = listData.get(location).getLevel();
		// Levels longer than two characters are broken after the second one; shorter ones are
		// shown as they are.
		if (null!=level&&level.length()>2) {//换行
			// For example, level "ABCD" is shown as "AB" over "CD".
			StringBuilder sb = new StringBuilder(level);
			sb.insert(2, "\n");
			mHolder.tv_level.setText(sb.toString());
		} else {
			mHolder.tv_level.setText(level);
		}
		// Exchange tab: the button is hidden only when the state is "0"; the points needed are
		// shown and the share count is hidden.
		if (tabType.equals("1")) {
			mHolder.tv_to_get.setVisibility(View.VISIBLE);
			if (isBrargain != null && isBrargain.equals("0")) {
				mHolder.tv_to_get.setVisibility(View.GONE);
			} else {
				mHolder.tv_to_get.setVisibility(View.VISIBLE);
			}
			mHolder.tv_needScore.setVisibility(View.VISIBLE);
			mHolder.ll_share_nums.setVisibility(View.GONE);
			mHolder.tv_to_get.setText("立即兑换");
			mHolder.tv_needScore.setText("积分："+listData.get(location).getNeedScore());
		}else {//预约商品
			// Reservation tab defaults are set first and then overridden per state below, so a
			// recycled row does not keep the previous item's button, cover or share count.
			mHolder.tv_to_get.setVisibility(View.VISIBLE);
			mHolder.tv_needScore.setVisibility(View.GONE);
			mHolder.ll_share_nums.setVisibility(View.VISIBLE);
			mHolder.tv_to_get.setText("立即领取");
			mHolder.no_stocks.setVisibility(View.GONE);
			// In the reservation tab "1" means claimed, "2" claimable,
			// "3" shows the share count, anything else hides both.
			if ("1".equals(isBrargain)) {
				mHolder.tv_to_get.setBackgroundResource(R.drawable.collected_bg);
				mHolder.tv_to_get.setText(" 已领取 ");
				mHolder.ll_share_nums.setVisibility(View.GONE);
				mHolder.no_stocks.setVisibility(View.VISIBLE);
			}else if ("2".equals(isBrargain)) {
				mHolder.tv_to_get.setBackgroundResource(R.drawable.new_big_round_cicle);
				mHolder.tv_to_get.setText("立即领取");
				mHolder.ll_share_nums.setVisibility(View.GONE);
			}else if ("3".equals(isBrargain)){
				mHolder.tv_to_get.setVisibility(View.GONE);
				mHolder.ll_share_nums.setVisibility(View.VISIBLE);
				mHolder.tv_shareNums.setText(""+listData.get(location).getShareNums());
			}else {
				mHolder.ll_share_nums.setVisibility(View.GONE);
				mHolder.tv_to_get.setVisibility(View.GONE);
			}
		}
		mHolder.ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		// The listener is attached anew on each bind so it captures this row's location and state.
		mHolder.tv_to_get.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (tabType.equals("1")) {//立即兑换
					if (isLogin==0) {
						Intent intent=new Intent(context, LoginActivity.class);
						context.startActivity(intent);
					}else {
						getDiDiShipScoreGoodsTask(listData.get(location).getGoodsId(),listData.get(location).getUavGoodsId());
					}
				}else {//领取
					// In the reservation tab only state "2" acts; other states leave the tap
					// without effect.
					if (isBrargain.equals("2")) {//分享成功
						tellDiDiShipShareSuccessTask(listData.get(location).getGoodsId(), location);
					}
				}
				
			}
		});
		return view;
	}
	/**
	 * 分享成功后领取商品
	 */
	private void tellDiDiShipShareSuccessTask(final String goodsIds,final int loaction) {
		// Shows a progress dialog, posts memberId, the fixed activity id and the goods id as JSON,
		// and hides the dialog in both the success and error listeners.
		ProgressDialogTools.createMyProgress(context).show();
		JSONObject json = new JSONObject();
		try {
			json.put("memberId", Application.getInstance().getMemberId());
			json.put("activiId", Constants.didiShipactiviId);
			json.put("goodsId", goodsIds);
			L.e("请求参数" + json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Constants.DIDI_TOGET_SUCCESS_INSERT(), json,
				new Response.Listener<JSONObject>() {
					public void onResponse(JSONObject response) {
						L.e(response.toString());
						ProgressDialogTools.stopMyProgressDlg();
						try {
							// A response code of "0000" means the claim succeeded; a missing
							// "code" or "msg" field throws JSONException, which is caught and
							// printed after the progress dialog has already been closed.
							if (response.get("code").equals("0000")) {
								final String msg=""+response.get("msg");
								final OnePictureButtonDialog td=new OnePictureButtonDialog(context, R.style.exitDialog,msg);
								td.show();
								// The item is marked claimed when the message dialog goes away:
								// the state becomes "1", so the next bind shows the claimed button
								// and the cover, and the listener is called with 1.
								td.setOnDismissListener(new DialogInterface.OnDismissListener() {

									@Override
									public void onDismiss(DialogInterface dialog) {
										listData.get(loaction).setState("1");
										notifyDataSetChanged();
										if (onItemAddClick != null) {
											onItemAddClick.onItemClick(1);
										}
									}
								});
								// Both dialog buttons dismiss it; the cancel path also updates the
								// state and listener directly.
								td.setOnClick(new MyDialogCallBack() {
									@Override
									public void onOKClick() {
										td.dismiss();
									}

									@Override
									public void onCancleClick() {
										td.dismiss();
										listData.get(loaction).setState("1");
										notifyDataSetChanged();
										if (onItemAddClick != null) {
											onItemAddClick.onItemClick(1);
										}
									}
								});
								
								
							} else {
								// Any other code shows the server's msg in a long toast and leaves
								// the item's state as it was.
								String msg=""+response.get("msg");
								Toast.makeText(context, ""+msg, Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network or server errors only log and close the progress dialog; the
						// user sees no message.
						L.e("分享失败=========+++");
						ProgressDialogTools.stopMyProgressDlg();
					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// Volley sends these headers in place of its defaults, declaring a JSON body and a
				// JSON reply.
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type", "application/json; charset=UTF-8");
				return headers;
			}
		};
		Application.getInstance().getRequestQueue().add(jsonObjectRequest);
	}
	/**
	 * 加载积分兑换商品并弹出兑换对话框
	 */
	private void getDiDiShipScoreGoodsTask(final String goodsIds,final String uavGoodsId) {
		// Follows the same request pattern as the claim above, but the body carries the uav goods
		// id instead of the activity id and the reply is parsed into ExChangeGoodsVo.
		ProgressDialogTools.createMyProgress(context).show();
		JSONObject json = new JSONObject();
		try {
			json.put("memberId", Application.getInstance().getMemberId());
			json.put("goodsId", goodsIds);
			json.put("uavGoodsId", uavGoodsId);
			L.e("请求参数" + json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Constants.DIDI_TOEXCHANGE_SUCCESS_INSERT(), json,
				new Response.Listener<JSONObject>() {
					public void onResponse(JSONObject response) {
						L.e(response.toString());
						ProgressDialogTools.stopMyProgressDlg();
						// The whole response is parsed into ExChangeGoodsVo to read code and msg,
						// and the raw JSON text is passed on to the dialog.
						ExChangeGoodsVo vo = JsonUtils.fromJson(response.toString(), ExChangeGoodsVo.class);
						if (vo.getCode().equals("0000")) {
							// context must be an Activity: it is cast both to build the dialog and
							// to find ll_top, the view the popup is anchored to at the bottom
							// centre.
							menuWindows = new DiDiExchangeGoodsDialog((Activity) context, goodsIds, uavGoodsId, response.toString());
							// 显示窗口
							menuWindows.showAtLocation((View) ((Activity) context).findViewById(R.id.ll_top), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0); // 设置layout在PopupWindow中显示的位置
						} else {
							String msg=""+vo.getMsg();
							Toast.makeText(context, ""+msg, Toast.LENGTH_LONG).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						L.e("分享失败=========+++");
						ProgressDialogTools.stopMyProgressDlg();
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
		Application.getInstance().getRequestQueue().add(jsonObjectRequest);
	}
	/**
	 * Formats a decimal string with comma grouping and exactly two decimals, e.g. "1234567.5"
	 * becomes "1,234,567.50"; separators follow the default locale's symbols.
	 */
	protected String formatPrice(String price){
		if(price.equals("0")){
			price = "0.00";
		}
		DecimalFormat  demoform  =new DecimalFormat("##,###,###,###,##0.00");     
		BigDecimal  bd  =   new  BigDecimal(price);
		return demoform.format(bd);
	}
	private class MyHolder {
		ImageView bigPic;
		TextView goodsName,tv_shareNums,tv_level,tv_needScore,tv_to_get;
		LinearLayout ll,ll_share_nums,ll_broad;
		View no_stocks;
	}
	// 声明接口
	public interface OnAddClickListener {
		void onItemClick(int postion);
	}

	// 设置监听
	public void setOnAddClickListener(OnAddClickListener onItemAddClick) {
		this.onItemAddClick = onItemAddClick;
	}
}
