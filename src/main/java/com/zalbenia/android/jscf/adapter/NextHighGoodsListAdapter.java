/*
 * Binds a list of flash-sale goods to rows, each showing name, price rounded to two places,
 * picture and one action button whose text and background depend on where the server-supplied
 * current time falls against the item's start and end times. getView reuses rows through a holder
 * kept in the view tag, works out the state again on every bind and replaces the button's click
 * listener so it captures the current item's ids. The button's text doubles as its state: the
 * listener compares it to choose between logging, opening login, posting a reminder request or
 * opening goods details. A successful reminder response changes that same text, so later taps only
 * log.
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

public class NextHighGoodsListAdapter extends BaseAdapter {
	private Context context;
	private LinkedList<NowHighListHttpResponse02> listData;
	/**
	 * Member id sent with reminder requests; the click listener treats -1 as not logged in and
	 * opens the login screen instead of sending anything.
	 */
	private int mMemberId;
	
	public NextHighGoodsListAdapter(final Context context,LinkedList<NowHighListHttpResponse02> listData,int mMemberId){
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
		
		// A fresh row is inflated and its child views looked up once; a recycled row fetches the
		// same holder from its tag, so findViewById runs only on inflation.
		if (convertView == null) {
			mConvertView = LayoutInflater.from(context).inflate(R.layout.next_high_goods_item_layout, null);
			myHolder =new MyHolder();

			myHolder.goodsName = (TextView) mConvertView.findViewById(R.id.goodsName);			//商品名
			myHolder.minPrice = (TextView) mConvertView.findViewById(R.id.minPrice);			//最底价
			myHolder.startTime = (TextView) mConvertView.findViewById(R.id.startTime);			//开抢时间
			myHolder.setTiXing = (TextView) mConvertView.findViewById(R.id.setTiXing);
			myHolder.yiMai = (TextView) mConvertView.findViewById(R.id.yiMai);					//卖了多少件商品
			myHolder.bigPic = (ImageView) mConvertView.findViewById(R.id.bigPic);
			
			mConvertView.setTag(myHolder);								
		}else{
			myHolder = (MyHolder)convertView.getTag();
			mConvertView = convertView;
		}
		myHolder.goodsName.setText(listData.get(position).getGoodsName());
		// The minimum price is rounded half up to two decimals, so 3.456 shows as 3.46 and 5 as
		// 5.00.
		myHolder.minPrice.setText(new BigDecimal(listData.get(position).getMinPrice()).setScale(2,BigDecimal.ROUND_HALF_UP).toString());
		//当前时间
		long nowTime=Long.parseLong(listData.get(position).getNowTime());
		//开抢时间
		long strartTime=Long.parseLong(listData.get(position).getStartTime());
		//结束时间
		long endTime=Long.parseLong(listData.get(position).getEndTime());
		//与当前时间相比，开抢时间和结束时间的差值
		final long startTimeF=strartTime-nowTime;
		// Both differences are in the server's time unit; for now 100, start 160 and end 400 the
		// start difference is 60, so the row is upcoming. A start difference of exactly 0 counts
		// as started.
		long endTimeF=endTime-nowTime;
		
		if(startTimeF>0){
			//未到抢购时间
			String isAleter = listData.get(position).getIsAlarm();
			// An alarm flag of 0 or 1 shows the already-set label and any other number shows the
			// set-reminder label; a non-numeric flag makes parseInt throw NumberFormatException.
			if(Integer.parseInt(isAleter)==0 || Integer.parseInt(isAleter)==1){
				myHolder.setTiXing.setText("    已设置    ");
				myHolder.setTiXing.setBackgroundColor(Color.parseColor("#C7C7C7"));
			}else{
				myHolder.setTiXing.setText("设置提醒");
				myHolder.setTiXing.setBackgroundColor(Color.parseColor("#FF4E00"));
			}
			
			// Upcoming items hide the sold count and show the start time, resetting whatever a
			// recycled row showed for its previous item.
			myHolder.yiMai.setVisibility(View.GONE);
			myHolder.startTime.setVisibility(View.VISIBLE);
		}else{
			//已经到达抢购时间
			
			//剩余时间
			if(endTimeF > 0){
				// This padded label must match the string compared in the click listener exactly,
				// spaces included, or taps on the row match no branch and do nothing.
				myHolder.setTiXing.setText("    马上抢      ");
				myHolder.setTiXing.setBackgroundColor(Color.parseColor("#FF4E00"));
				// The start time is hidden only here. The other branches make it visible again, so
				// a recycled row that showed this state shows the start time for other items.
				myHolder.startTime.setVisibility(View.GONE);
				
			}else{
				myHolder.setTiXing.setText("已结束");
				myHolder.startTime.setVisibility(View.VISIBLE);
				myHolder.setTiXing.setBackgroundColor(Color.parseColor("#C7C7C7"));
				
			}
			myHolder.yiMai.setVisibility(View.VISIBLE);
			int hasSells= Integer.parseInt(listData.get(position).getHasSales());
			myHolder.yiMai.setText("已卖"+hasSells+"件");
			
		}
		//开抢时间
		SimpleDateFormat format=new SimpleDateFormat("MM月dd日 HH:mm");
		// The start time is multiplied by 1000 because Date takes milliseconds, so the server
		// value is read as seconds: 60 becomes 60000 ms. The format uses the device's default
		// locale and time zone.
		String sTime=format.format(new Date(strartTime*1000));
		myHolder.startTime.setText(sTime+"开抢");
		
		//商品数量
		
		int hasSales = Integer.parseInt(listData.get(position).getHasSales());
			
		int stocks = Integer.parseInt(listData.get(position).getStocks());
		
		// With no picture URL nothing is loaded and the default image is shown, so a recycled row
		// does not keep the previous item's image.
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
								L.e("当前用户未登陆");
								Intent goLogin = new Intent(context,LoginActivity.class);
								context.startActivity(goLogin);
							}else{
								// The holder's button is passed so the response can relabel it on
								// success.
								openOCloseQiangGouTixingTask(caseTimegoId, goodsId,mHolder.setTiXing);
							}
						}else if (mHolder.setTiXing.getText().equals("    马上抢      ")){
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
		// The body carries the row's case and goods ids plus the member id; a JSONException is
		// only printed, and the request is still sent with whatever fields were added.
		JSONObject json=new JSONObject();
		try {
			json.put("caseTimegoId",caseTimegoId);
			json.put("goodsId",goodsId);
			json.put("memberId",mMemberId);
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
							// Only code "0000" switches the button to the already-set label and
							// background; any other code leaves set-reminder so the user can tap
							// again. Volley delivers this on the main thread, so the view can be
							// changed here.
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
							// Failures are only logged; the button keeps its set-reminder label.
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
	 * Holds a row's child views so recycled rows skip the lookups; one instance lives in each
	 * inflated row's tag.
	 */
	private class MyHolder{
		TextView goodsName;			//商品名
		TextView minPrice;			//最底价
		TextView startTime;			//开抢时间
		TextView setTiXing;
		TextView yiMai;				//卖了多少件商品
		ImageView bigPic;
	}
}
