/*
 * Shows a ListView of flash-sale sessions, each row holding a nested goods list, and sends an
 * eligibility check when a nested item is tapped. getView reuses rows through a tagged holder and
 * calls updateItemTimes, which compares now, start and end seconds to show a preview, in-progress
 * or ended header, and starts a ListCountDownTimer for in-progress rows. That timer is kept in the
 * row's buyLayout tag, so the next bind cancels it, and in countDownTimers for cancelAllTimers.
 * requestJoinSeckill posts JSON through Volley and, by response code, opens goods detail, shows a
 * toast, or has handler show a loading dialog followed by a delayed toast.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.GoodsDetailActivity;
import com.zalbenia.android.jscf.activity.LoginActivity;
import com.zalbenia.android.jscf.activity.MiaoShaUserListActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.MiaoShaListHttpResponse;
import com.zalbenia.android.jscf.response.MiaoShaListHttpResponse02;
import com.zalbenia.android.jscf.response.MiaoShaListHttpResponse03;
import com.zalbenia.android.jscf.utils.AnimatedProgressDialog;
import com.zalbenia.android.jscf.utils.CommonUtils;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.MyListView01;
import com.zalbenia.android.jscf.view.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MiaoShaListAdapter2 extends BaseAdapter {
	
	/**
	 * 上下文对象
	 */
	private Context context;
	
	//秒杀页面来源
	private String pageSource;
	
	/**
	 * 活动列表
	 */
	private LinkedList<MiaoShaListHttpResponse02> items;
	
	/**
	 * The list is stored by reference, so the alert callback's writes into it stay visible to
	 * later binds and taps.
	 */
	public MiaoShaListAdapter2(Context context, LinkedList<MiaoShaListHttpResponse02> items,String pageSource,String minId) {
		this.context = context;
		this.items = items;
		this.pageSource = pageSource;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they do not stay attached to an item when the list
		// changes.
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MiaoShaViewHolder holder = null;
		// A new row inflates the layout and caches every view in a holder stored as the view's
		// tag. A recycled row reads that holder back instead of searching for its views again.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_miaosha_list02, null);
			holder = new MiaoShaViewHolder();
			holder.innerList = (MyListView01) convertView.findViewById(R.id.listMiaoSha);
			holder.btnLayout = (LinearLayout) convertView.findViewById(R.id.user_list_layout);
			 
			holder.titleText = (TextView) convertView.findViewById(R.id.title_text);
			holder.buyLayout = (LinearLayout) convertView.findViewById(R.id.buy_layout);
			holder.timeText = (TextView) convertView.findViewById(R.id.time_text);
			holder.stockText = (TextView) convertView.findViewById(R.id.stock_text);
			holder.priceText = (TextView) convertView.findViewById(R.id.price_text);
			holder.startText = (TextView) convertView.findViewById(R.id.start_text);
			holder.preheatIcon = (ImageView) convertView.findViewById(R.id.preheat_icon);
			holder.arrowIcon = (ImageView) convertView.findViewById(R.id.arrow_icon);
			holder.divider = convertView.findViewById(R.id.divider);
			convertView.setTag(holder);
		} else {
			holder = (MiaoShaViewHolder) convertView.getTag();
		}
		
		//按钮
		String type = items.get(position).getIsShowBtn();
		final String listViewUrl = items.get(position).getListViewUrl();
		// The button shows only when isShowBtn is exactly "1". Null or any other value hides it.
		if(type != null && type.equals("1")) {
			holder.btnLayout.setVisibility(View.VISIBLE);
		} else {
			holder.btnLayout.setVisibility(View.GONE);
		}
		// Set again on every bind so the click uses this row's position. The opened screen gets
		// listViewUrl with the session's smtCaseId appended, as its adUrl extra.
		holder.btnLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 Intent intent = new Intent(context,MiaoShaUserListActivity.class);
				 intent.putExtra("adUrl", listViewUrl+items.get(position).getSmtCaseId());
				 context.startActivity(intent);
			}
		});
		
		//列表监听
		final LinkedList<MiaoShaListHttpResponse03> goodsList = items.get(position).getGoodsList();
		final MiaoShaListHttpResponse02 response = items.get(position);
		final String isVip = items.get(position).getIsVip();
		// When getAppType returns 0, a tap opens the login screen. Otherwise the session's id and
		// start time, plus the tapped goods' id and merge fields, go to requestJoinSeckill.
		// isAlarm is read from items at tap time, so a value written by the alert callback is
		// picked up.
		holder.innerList.setOnItemClickListener(new MyListView01.OnItemClickListener() {
			@Override
			public void onItemClick(ViewGroup parent, View view, int position2, Object item) {
				if(Application.getInstance().getAppType() == 0){
					Intent intent = new Intent(context,LoginActivity.class);
					context.startActivity(intent);
				}else{
					String caseMerge = goodsList.get(position2).getCaseMerge();
					String goodsIdStr = goodsList.get(position2).getMergeCode();
					String isAlarm = items.get(position).getGoodsList().get(position2).getIsAlarm();
					String startTime3 = response.getStartTime();
					String activeId3 = response.getSmtCaseId();
					requestJoinSeckill(activeId3, startTime3, goodsList.get(position2).getGoodsId(),caseMerge, goodsIdStr, isAlarm);
				}
			}
		});
		
		// These three strings are parsed as longs here and in updateItemTimes, and non-numeric
		// values throw NumberFormatException.
		String nowTime = items.get(position).getNowTime();
		String startTime = items.get(position).getStartTime();
		String endTime = items.get(position).getEndTime();
		updateItemTimes(nowTime, startTime, endTime,holder.buyLayout,holder.titleText,holder.timeText,holder.stockText,holder.priceText, holder);
		
		String activeId = items.get(position).getSmtCaseId();
		String startTime1 = items.get(position).getStartTime();
		LinkedList<MiaoShaListHttpResponse03> goodsList2 = items.get(position).getGoodsList();
		// A start strictly before now uses MiaoShaListAdapter, and a start equal to or after now
		// uses SeckillListAdapter. With start equal to now, updateItemTimes takes its started
		// branch while the nested list still gets SeckillListAdapter.
		if(Long.parseLong(startTime) < Long.parseLong(nowTime)){
			MiaoShaListAdapter adapter = new MiaoShaListAdapter(context,goodsList2,pageSource,nowTime,startTime,endTime,activeId ,1,startTime1, isVip);
			holder.innerList.setAdapter(adapter);
		}else{
			SeckillListAdapter adapter1 = new SeckillListAdapter(context,goodsList2, pageSource, activeId, 1, isVip,position);
			holder.innerList.setAdapter(adapter1);
			// Registered on each new SeckillListAdapter. The callback's group and child positions
			// index items and its goods list, and the new join state is recorded as isAlarm so
			// later binds and taps read it.
			adapter1.setOnAlertClickListener(new SeckillListAdapter.AlertClickListener() {
				@Override
				public void onAlertStateChanged(int groupPosition, int childPosition, String isJoin) {
					LogUtils2.DebugLog.logVerbose(groupPosition+"======"+childPosition+"======="+isJoin);
					items.get(groupPosition).getGoodsList().get(childPosition).setIsAlarm(""+isJoin);
				}
			});
		}
		
		return convertView;
	}
	
	/**
	 * Kept in the row tag. Its fields are filled once, when the row is inflated.
	 */
	private class MiaoShaViewHolder {
		LinearLayout btnLayout;
		MyListView01 innerList;
		TextView titleText;
		LinearLayout buyLayout;
		TextView timeText;
		TextView stockText;
		TextView priceText;
		TextView startText;
		ImageView preheatIcon;
		ImageView arrowIcon;
		View divider;
	}

	/**
	 *更新各类秒杀列表倒计时
	 *秒杀预告、抢购中、抢购结束
	 */
	private void updateItemTimes(String nowTime, 
			String startTime, String endTime,
			LinearLayout buyLayout, TextView titleText, TextView timeText,
			TextView stockText, TextView priceText, MiaoShaViewHolder holder) {
		long nTime = Long.parseLong(nowTime); 
		long sTime = Long.parseLong(startTime);
		long eTime = Long.parseLong(endTime);
		// Formats with the device's default locale and time zone.
		SimpleDateFormat stf = new SimpleDateFormat("MM月dd日 HH:mm");
		// The buyLayout tag is the only link from a recycled row to its running timer. Cancelling
		// the timer and removing it here keeps a timer from the row's previous position from
		// writing into the new one, and drops it from countDownTimers.
		Object oldTimer = buyLayout.getTag();
		if (oldTimer instanceof ListCountDownTimer) {
			((ListCountDownTimer) oldTimer).cancel();
			countDownTimers.remove(oldTimer);
			buyLayout.setTag(null);
		}

		// Times are seconds, as the Date conversion multiplies by 1000. With now 1,000 and start
		// 1,600, the row shows the preview title, hides the buy area, arrow and divider, and shows
		// the start time with the opening suffix.
		if(sTime - nTime > 0) {
			holder.startText.setVisibility(View.VISIBLE);
			holder.preheatIcon.setVisibility(View.VISIBLE);
			holder.buyLayout.setVisibility(View.GONE);
			holder.arrowIcon.setVisibility(View.GONE);
			holder.divider.setVisibility(View.GONE);
			
			titleText.setText("秒杀预告");
			String time = stf.format(new Date(sTime * 1000));
			holder.startText.setText(time + "开抢");
			
		} else {
			holder.startText.setVisibility(View.GONE);
			holder.preheatIcon.setVisibility(View.GONE);
			holder.buyLayout.setVisibility(View.VISIBLE);
			holder.arrowIcon.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.VISIBLE);
			
			// A started session shows its remaining seconds: end 1,900 and now 1,000 give 900, so
			// a countdown starts. Zero or less shows the ended title and starts no timer.
			long time = eTime - nTime;
			if(time > 0) {
				titleText.setText("抢购中");
				// timeText, stockText and priceText fill the hour, minute and second slots of
				// startCountDown, in that order.
				startCountDown(time, buyLayout, timeText, stockText, priceText);
			} else {
				titleText.setText("抢购结束");
			}
		}
	}

	/**
	 * 开始倒计时
	 */
	private void startCountDown(long time, LinearLayout buyLayout, TextView hourText,
			TextView minuteText, TextView secondText) {
		// The extra 1,000 ms offsets the truncating division in onTick: for a time of 90 the timer
		// runs 91,000 ms, and a first tick at, say, 90,990 ms shows 90 seconds.
		ListCountDownTimer timer = new ListCountDownTimer(1000+time * 1000, 1000, buyLayout, hourText,minuteText,secondText);
		timer.start();
		// The row's previous timer is cancelled on rebind; cancelAllTimers stops the rest.
		buyLayout.setTag(timer);
		countDownTimers.add(timer);
	}

	/**
	 * 列表倒计时
	 */
	class ListCountDownTimer extends CountDownTimer {
		/**
		 * These are the row views startCountDown was given. The container is made visible on each
		 * tick, and the three text views receive the split duration.
		 */
		LinearLayout container;
		TextView hoursText;
		TextView minutesText;
		TextView secondsText;
		public ListCountDownTimer(long millisInFuture, long countDownInterval,
				LinearLayout container, TextView hourText,TextView minuteText,
				TextView secondText) {
			super(millisInFuture, countDownInterval);
			this.container = container;
			this.hoursText = hourText;
			this.minutesText = minuteText;
			this.secondsText = secondText;
		}

		@Override
		public void onFinish() {
			// Passes an empty string. setOnFinishListener must have been called before any
			// in-progress countdown ends, because finishListener is used directly.
			finishListener.onCountdownEnd("");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds remaining, truncated: 4,999 ms gives 4.
			int mss = new Long(millisUntilFinished / 1000).intValue();
			container.setVisibility(View.VISIBLE);
			String timeStr = CommonUtils.formatDuration(mss);
			
			setTimeParts(timeStr,hoursText,minutesText,secondsText);
			
		}
	}
	
	/**
	 * Holds the timers started by startCountDown. An entry is removed only when its row is
	 * rebound, so cancelAllTimers reaches every timer whose row has not been rebound since.
	 */
	private List<ListCountDownTimer> countDownTimers = new ArrayList<ListCountDownTimer>();
	
	public void setOnFinishListener(OnFinishListener finishListener) {
		this.finishListener = finishListener;
	}
	OnFinishListener finishListener;
	/**
	 * 拆分时分秒并显示
	 */
	private void setTimeParts(String time,TextView hourText,TextView minuteText,TextView secondText){
		// Two parts fill the minute and second views and leave the hour view with its previous
		// text. Three parts fill all three views, and any other count changes nothing.
		String[] timeParts = time.split(":");
		if (timeParts.length==2) {
			minuteText.setText(timeParts[0]);
			secondText.setText(timeParts[1]);
		}else if (timeParts.length==3) {
			hourText.setText(timeParts[0]);
			minuteText.setText(timeParts[1]);
			secondText.setText(timeParts[2]);
		}
	}
	
	public interface OnFinishListener {
		void onCountdownEnd(String time);
	}
	
	/** 
	 * 商品是否购买
	 * **/
	private String retryMessage = "";
	/**
	 * Written by the "9997" branch and read when handler runs. A later "9997" response that
	 * arrives before the delayed toast replaces both the wait and the message.
	 */
	private int retryDelaySeconds;//提示延迟秒数
	/**
	 * The body carries the member id, site id, the fixed channel "1" and service code "0005", the
	 * session id, the start time and the goods id. caseMerge, mergeCode and isAlarm are not sent;
	 * they only shape the detail-screen intent. A JSONException is only printed, and the request
	 * is still sent.
	 */
	private void requestJoinSeckill(String maId,String startTime,String goodsId,String caseMerge,String mergeCode,String isAlarm) {
		JSONObject requestMessage = new JSONObject();
		try {
			requestMessage.put("memberId",Application.getInstance().getAppUserId());
			requestMessage.put("siteId", ApiConfig.clientType);
			requestMessage.put("channelId", "1");
			requestMessage.put("serviceCode", "0005");
			requestMessage.put("smtCaseId", maId);
			requestMessage.put("startTime", startTime);
			requestMessage.put("goodsId", goodsId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtils2.DebugLog.logVerbose(ApiConfig.checkLimitsUrl());
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.POST,ApiConfig.checkLimitsUrl(), requestMessage,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                	LogUtils2.DebugLog.logVerbose(response.toString()+"        -----加入秒杀列表2");
                	MiaoShaListHttpResponse httpResponse = JsonUtils.fromJson(response.toString(),MiaoShaListHttpResponse.class);
                	String code = httpResponse.getCode();
                	String vipTip = httpResponse.getVipMsg();
                	// "0000" opens goods detail, and in this branch VIPTip is always put, even
                	// when the response has none.
                	if (code.equals("0000")) {
                		//购买
                		Intent intent = new Intent(context,GoodsDetailActivity.class);
                		String goodsIdStr = goodsId;
                		// && binds tighter than ||, so this reads as caseMerge being "1" or "2".
                		// With "2", mergeCode replaces goodsId, and smtMergeFlag "1", caseMerge
                		// and isAlarm are added.
                		if(caseMerge!= null && "1".equals(caseMerge) || "2".equals(caseMerge)) {
                			goodsIdStr = mergeCode;
                			intent.putExtra("smtMergeFlag", "1");
                			intent.putExtra("caseMerge", caseMerge);
                			intent.putExtra("isAlarm", isAlarm);
                		}
                		intent.putExtra("goodsId", goodsIdStr);
                		intent.putExtra("VIPTip", vipTip);
                		context.startActivity(intent);
                	}else if (code.equals("9997")) {  
                		if(httpResponse.getData().getStay() != null){
                			retryDelaySeconds = Integer.valueOf(httpResponse.getData().getStay());
							retryMessage = httpResponse.getMsg();
						}else{
							retryDelaySeconds = 4;
							retryMessage = "船友太热情,换个姿势再来抢";
						}
                		handler.sendEmptyMessageDelayed(1, 10);
                	}else if (code.equals("1111")) {// 请提前预约秒杀
                		Intent intent = new Intent(context,GoodsDetailActivity.class);
                		String goodsIdStr = goodsId;
                		if("1".equals(caseMerge) || "2".equals(caseMerge)) {
                			goodsIdStr = mergeCode;
                			intent.putExtra("smtMergeFlag", "1");
                			intent.putExtra("caseMerge", caseMerge);
                			intent.putExtra("isAlarm", isAlarm);
                		}
                		if(vipTip != null && !vipTip.equals("")){
        					intent.putExtra("VIPTip", vipTip);
        				}
                		intent.putExtra("goodsId", goodsIdStr);
                		intent.putExtra("stateCode", 1111);//请提前预约秒杀
                		context.startActivity(intent);
                	}else {
                		//提示
                		showToast(httpResponse.getMsg());
                	}
                }
            }, 
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                	// Network errors and unparsable responses are only logged, and the user gets
                	// no message.
                	LogUtils2.DebugLog.logVerbose(error.getMessage()+"   --------error");
                }
            }) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// Both headers declare JSON, with UTF-8 for the request body.
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type", "application/json; charset=UTF-8");
				return headers;
			}
		};
		// 加入请求队列
		Application.getInstance().getRequestQueue().add(jsonObjectRequest);
	}
	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that builds
	 * the adapter. Message 1 replaces any open loading dialog with a new one and schedules message
	 * 2 after retryDelaySeconds. Message 2 shows retryMessage and closes the dialog.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				//显示加载框,延迟后提示
				if(loadingDialog != null)
				loadingDialog.dismiss();
				loadingDialog = new AnimatedProgressDialog(context, "正在加载中", R.anim.progress_round);
				loadingDialog.show();
				// The delay is read when message 1 runs, so the value from the latest "9997"
				// response applies.
				handler.sendEmptyMessageDelayed(2, retryDelaySeconds*1000);
				break;
			case 2:
				showToast(""+retryMessage);
				if(loadingDialog != null)
				loadingDialog.dismiss();
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Keeps the ToastUtil returned by show so the next call can reset it before showing another
	 * message for 1000.
	 */
	private void showToast(String message) {
		if(toast!= null){
			toast.reset();
		}
		toast = ToastUtil.show(context, message, 1000);
		ToastUtil.cancel();
	}
	private ToastUtil toast;
	private AnimatedProgressDialog loadingDialog;
	
	/**
	 * Cancels what remains in countDownTimers without clearing the list. Timers already removed on
	 * rebind were cancelled at that point.
	 */
	public void cancelAllTimers() {
		for (CountDownTimer timer : countDownTimers) {
			if(timer != null)
			timer.cancel();
		}
	}
	
}
