/*
 * Binds flash-sale goods to rows that each hold two layouts, one for items still upcoming and one
 * for items already started, and getView shows exactly one of them per bind. Price, start time and
 * action label are written to both copies of each view, so whichever layout is visible shows the
 * current item. Each of the two action buttons gets its own listener that dispatches on that
 * button's label, opening login, sending a reminder request that also carries the site id, or
 * opening goods details. A successful reminder response relabels only the button that was tapped,
 * and holders live in row tags so recycled rows skip view lookups.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.GoodsDetailActivity;
import com.zalbenia.android.jscf.activity.LoginActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.constant.Constants;
import com.zalbenia.android.jscf.response.NowHighListHttpResponse02;
import com.zalbenia.android.jscf.response.OnlyMegAndCodeHttpResponse;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.logs.L;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NextHighGoodsListAdapter01 extends BaseAdapter {
	private Context context;
	private LinkedList<NowHighListHttpResponse02> listData;
	/**
	 * Member id sent with reminder requests; both click listeners treat -1 as not logged in and
	 * open the login screen instead.
	 */
	private int mMemberId;
	
	public NextHighGoodsListAdapter01(final Context context,LinkedList<NowHighListHttpResponse02> listData,int mMemberId){
		this.context=context;
		this.listData = listData;
		this.mMemberId = mMemberId;
	}
	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyHolder myHolder = null;
		View mConvertView = null;
		
		//当前时间
		long nowTime=Long.parseLong(listData.get(position).getNowTime());
		//开抢时间
		long strartTime=Long.parseLong(listData.get(position).getStartTime());
		//结束时间
		long endTime=Long.parseLong(listData.get(position).getEndTime());
		
		// A fresh row is inflated and all twelve child views looked up once; a recycled row takes
		// the same holder back from its tag.
		if (convertView == null) {
			mConvertView = LayoutInflater.from(context).inflate(R.layout.next_high_goods_item_layout01, null);
			myHolder =new MyHolder();

			myHolder.goodsName = (TextView) mConvertView.findViewById(R.id.goodsName);			//商品名
			myHolder.minPrice = (TextView) mConvertView.findViewById(R.id.minPrice);			//最底价
			myHolder.minPrice01 = (TextView) mConvertView.findViewById(R.id.minPrice01);		//最底价
			myHolder.startTime = (TextView) mConvertView.findViewById(R.id.startTime);			//开抢时间
			myHolder.startTime01 = (TextView) mConvertView.findViewById(R.id.startTime01);		//开抢时间
			myHolder.setTiXing = (TextView) mConvertView.findViewById(R.id.setTiXing);			//设置提醒
			myHolder.setTiXing01 = (TextView) mConvertView.findViewById(R.id.setTiXing01);		//设置提醒
			myHolder.yiMai = (TextView) mConvertView.findViewById(R.id.yiMai);					//卖了多少件商品
			myHolder.percent = (TextView) mConvertView.findViewById(R.id.percent);				//卖出百分比
			myHolder.bigPic = (ImageView) mConvertView.findViewById(R.id.bigPic);				//商品图片
			myHolder.llNow =(LinearLayout) mConvertView.findViewById(R.id.llNow);				//正在抢购布局
			myHolder.rlNext =(RelativeLayout) mConvertView.findViewById(R.id.rlNext);			//下一场抢购时间布局
			
			mConvertView.setTag(myHolder);								
		}else{
			myHolder = (MyHolder)convertView.getTag();
			mConvertView = convertView;
		}
		
		myHolder.goodsName.setText(listData.get(position).getGoodsName());
		myHolder.minPrice.setText(new BigDecimal(listData.get(position).getMinPrice()).setScale(2,BigDecimal.ROUND_HALF_UP).toString());
		// Both price views get the same value, rounded half up to two decimals, so 3.456 shows as
		// 3.46 in either layout.
		myHolder.minPrice01.setText(new BigDecimal(listData.get(position).getMinPrice()).setScale(2,BigDecimal.ROUND_HALF_UP).toString());
		//与当前时间相比，开抢时间和结束时间的差值
		final long startTimeF=strartTime-nowTime;
		long endTimeF=endTime-nowTime;
		
		// A start difference above zero selects the upcoming layout; zero or less selects the
		// started layout, where the end difference then picks buy-now or ended. For now 500, start
		// 400 and end 450 both differences are negative, so the row shows ended.
		if(startTimeF>0){
			//未到抢购时间
			
			myHolder.llNow.setVisibility(View.GONE);
			myHolder.rlNext.setVisibility(View.VISIBLE);
			String isAleter = listData.get(position).getIsAlarm();
			// An alarm flag of 0 or 1 sets both buttons to already-set and any other number to
			// set-reminder; a non-numeric flag makes parseInt throw NumberFormatException.
			if(Integer.parseInt(isAleter)==0 || Integer.parseInt(isAleter)==1){
				myHolder.setTiXing.setText("    已设置    ");
				myHolder.setTiXing.setBackgroundColor(Color.parseColor("#C7C7C7"));
				myHolder.setTiXing01.setText("    已设置    ");
				myHolder.setTiXing01.setBackgroundColor(Color.parseColor("#C7C7C7"));
			}else{
				myHolder.setTiXing.setText("设置提醒");
				myHolder.setTiXing.setBackgroundColor(Color.parseColor("#FF4E00"));
				myHolder.setTiXing01.setText("设置提醒");
				myHolder.setTiXing01.setBackgroundColor(Color.parseColor("#FF4E00"));
			}
			
			// Upcoming items hide the sold count and make both start-time views visible again.
			myHolder.yiMai.setVisibility(View.GONE);
			myHolder.startTime.setVisibility(View.VISIBLE);
			myHolder.startTime01.setVisibility(View.VISIBLE);
		}else{
			//已经到达抢购时间
			
			myHolder.llNow.setVisibility(View.VISIBLE);
			// Switching both layouts on every bind undoes the visibility a recycled row had for
			// its previous item.
			myHolder.rlNext.setVisibility(View.GONE);
			
			//剩余时间
			if(endTimeF > 0){
				//还在抢购
				myHolder.setTiXing.setText("    马上抢    ");
				// Both listeners below compare against this exact padded string, so any change to
				// the label must be made in each setText and each equals that uses it.
				myHolder.setTiXing.setBackgroundColor(Color.parseColor("#FF4E00"));
				myHolder.setTiXing01.setText("    马上抢    ");
				myHolder.setTiXing01.setBackgroundColor(Color.parseColor("#FF4E00"));
				// These start-time views are hidden here and shown again when the row is bound
				// to an upcoming item.
				myHolder.startTime.setVisibility(View.GONE);
				myHolder.startTime01.setVisibility(View.GONE);
				
			}else{
				//时间过了
				myHolder.setTiXing.setText("已结束");
				myHolder.setTiXing.setBackgroundColor(Color.parseColor("#C7C7C7"));
				myHolder.setTiXing01.setText("已结束");
				myHolder.setTiXing01.setBackgroundColor(Color.parseColor("#C7C7C7"));
			}
			myHolder.yiMai.setVisibility(View.VISIBLE);
			int hasSells= Integer.parseInt(listData.get(position).getHasSales());
			int gesStorck = Integer.parseInt(listData.get(position).getStocks());
			
			// The sold count shows only for started items, and the percent view is cleared on
			// every such bind so it carries no leftover text.
			myHolder.yiMai.setText("已卖"+hasSells+"件");
			myHolder.percent.setText("");
		}
		
		//开抢时间
		SimpleDateFormat format=new SimpleDateFormat("MM月dd日 HH:mm");
		// The start time is multiplied by 1000 because Date takes milliseconds, so the server
		// value is read as seconds: 60 becomes 60000 ms. The format uses the device's default
		// locale and time zone.
		String sTime=format.format(new Date(strartTime*1000));
		myHolder.startTime.setText(sTime+"开抢");
		// Both start-time views get the same text, whichever layout is visible.
		myHolder.startTime01.setText(sTime+"开抢");
		
		//商品数量
		int hasSales = Integer.parseInt(listData.get(position).getHasSales());
		int stocks = Integer.parseInt(listData.get(position).getStocks());
		
		// When the URL is null or empty nothing is loaded and the default image is shown, so a
		// recycled row does not keep its old picture.
		if(listData.get(position).getBigPic() != null && !"".equals(listData.get(position).getBigPic())){
			Picasso
			.with(context)
			.load(listData.get(position).getBigPic())
			.placeholder(R.drawable.default_bg_img)
			.error(R.drawable.default_bg_img)
			.into(myHolder.bigPic);
		} else {
			// Cancelling first stops a Picasso load still pending from the view's earlier item
			// from replacing the default image after it is set.
			Picasso.with(context).cancelRequest(myHolder.bigPic);
			myHolder.bigPic.setImageResource(R.drawable.default_bg_img);
		}
		
		final String caseTimegoId = listData.get(position).getCaseTimegoId();
		final String goodsId = listData.get(position).getGoodsId();
		//设置提醒
		final MyHolder mHolder = myHolder;
		// The listener is replaced on every bind so it uses this item's ids, not those of an
		// earlier item shown in the recycled row.
		myHolder.setTiXing.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(mHolder.setTiXing.getText().equals("    已设置    ")){
							
							//已经设置提醒
							L.e("已经设置提醒");
						}else if (mHolder.setTiXing.getText().equals("设置提醒")){
							if(mMemberId==-1){
								Intent goLogin = new Intent(context,LoginActivity.class);
								context.startActivity(goLogin);
							}else{
								// Passing setTiXing means a success relabels only this button;
								// setTiXing01 keeps its set-reminder label until the row is bound
								// again.
								openOCloseQiangGouTixingTask(caseTimegoId, goodsId,mHolder.setTiXing);
							}
						}else if (mHolder.setTiXing.getText().equals("    马上抢    ")){
							Intent toGoodsDetail = new Intent(context,GoodsDetailActivity.class);
							toGoodsDetail.putExtra("goodsId", goodsId);
							context.startActivity(toGoodsDetail);
							
						}
					}
				});
		
		// Same dispatch for the second button set. The reminder text compared is "设置提醒"
		// without padding, which matches the text set above.
		myHolder.setTiXing01.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(mHolder.setTiXing01.getText().equals("    已设置    ")){
							
							//已经设置提醒
							L.e("已经设置提醒");
						}else if (mHolder.setTiXing01.getText().equals("设置提醒")){
							if(mMemberId==-1){
								L.e("当前用户未登陆");
								Intent goLogin = new Intent(context,LoginActivity.class);
								context.startActivity(goLogin);
							}else{
								// Passing setTiXing01 means a success relabels only this button,
								// leaving setTiXing unchanged until the next bind.
								openOCloseQiangGouTixingTask(caseTimegoId, goodsId,mHolder.setTiXing01);
							}
						}else if (mHolder.setTiXing01.getText().equals("    马上抢    ")){
							Intent toGoodsDetail = new Intent(context,GoodsDetailActivity.class);
							toGoodsDetail.putExtra("goodsId", goodsId);
							context.startActivity(toGoodsDetail);
							
						}
					}
				});
		
		return mConvertView;
	}
	/**
	 * 提醒
	 * @param caseTimegoId
	 */
	private void openOCloseQiangGouTixingTask(String caseTimegoId,String goodsId,final TextView setTiXing){
		// The body carries the row's case and goods ids, the member id and the site id from
		// Constants; a JSONException is only printed, and the request is still sent with whatever
		// fields were added.
		JSONObject json=new JSONObject();
		try {
			json.put("caseTimegoId",caseTimegoId);
			json.put("goodsId",goodsId);
			json.put("memberId",mMemberId);
			json.put("siteId", Constants.SITE_ID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		L.e(json.toString()+"   ----");
		JsonObjectRequest jsObjRequest=new JsonObjectRequest(Request.Method.POST, // 请求方式
				Constants.HIGH_TIME_ALER_SERVER_URL(), // 请求地址
					json, // POST请求要提交的参数
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) { // 服务器响应成功
							L.e(response.toString()+"        -----");
							OnlyMegAndCodeHttpResponse result=JsonUtils.fromJson(response.toString(), OnlyMegAndCodeHttpResponse.class);
							// Only code "0000" switches the tapped button to the already-set label
							// and background; any other code leaves set-reminder so the user can
							// tap again. Volley delivers this on the main thread, so the view can
							// be changed here.
							if(result.getCode().equals("0000")){
								setTiXing.setText("    已设置    ");
								setTiXing.setBackgroundColor(Color.parseColor("#C7C7C7"));
							}
						}
					}, 
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(
								VolleyError error) { // 服务器响应失败
							// Failures are only logged; the tapped button keeps its set-reminder
							// label.
							L.e(error.getMessage()+"   --------error");
						}
					}) {
					@Override
					public Map<String, String> getHeaders() throws AuthFailureError {
						HashMap<String, String> headers = new HashMap<String, String>();
						headers.put("Accept", "application/json");
						headers.put("Content-Type","application/json; charset=UTF-8");
						return headers;
					}
				};
		// The request goes on the application-wide Volley queue, so this method returns before any
		// response arrives.
		Application.getInstance().getRequestQueue()
		.add(jsObjRequest);
	}
	/**
	 * Holds a row's child views, including both copies of the price, start time and action button,
	 * so recycled rows skip the lookups.
	 */
	private class MyHolder{
		LinearLayout llNow;			//正在抢购布局
		RelativeLayout rlNext;		//下一场抢购时间布局
		TextView goodsName;			//商品名
		TextView minPrice;			//最底价
		TextView minPrice01;		//最底价
		TextView startTime;			//开抢时间
		TextView startTime01;		//开抢时间
		TextView setTiXing;			//设置提醒
		TextView setTiXing01;		//设置提醒
		TextView yiMai;				//卖了多少件商品
		TextView percent;			//卖出百分比
		ImageView bigPic;			//商品图片
	}
}
