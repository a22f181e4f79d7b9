/*
 * Binds RreservationListVo items to cards and runs each card's action button against the server.
 * The state string given to the constructor picks the mode: "1" shows a points score and an
 * exchange button, and any other value shows claim and share controls driven by each item's own
 * state. In exchange mode, a tap sends a user who is not logged in to LoginActivity, or else posts
 * an exchange query and opens an ExchangeConfirmPopup on success. In the other mode, tapping an
 * unclaimed item posts a claim; when the success dialog closes, the item is marked claimed, the
 * list is redrawn and OnAddClickListener is told.
 */
package com.zalbenia.android.jscf.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.android.volley.VolleyError;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.LoginActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.ExChangeGoodsVo;
import com.zalbenia.android.jscf.response.RreservationListVo;
import com.zalbenia.android.jscf.utils.ChoiceDialog;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.ImageTipDialog;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.zalbenia.android.jscf.view.ExchangeConfirmPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReservationAdapter extends BaseAdapter {
	private ArrayList<RreservationListVo> reservationList;
	private Context context;
	/**
	 * Adapter-wide mode: "1" means points exchange, and any other value means claim and share.
	 */
	private	String state="0";

	/**
	 * Reassigned on every getView call; the click handlers capture list data and position, not
	 * this field.
	 */
	ReservationViewHolder holder;
	OnAddClickListener addClickListener;
	/**
	 * Read once in the constructor, and 0 routes exchange taps to LoginActivity. A login made
	 * after construction is seen only by a newly built adapter.
	 */
	private  int loginState=0;
	
	/**
	 * Replaced by a new popup after each successful exchange query.
	 */
	private com.zalbenia.android.jscf.view.ExchangeConfirmPopup popup;
	
	public ReservationAdapter(Context context, ArrayList<RreservationListVo> reservationList,String state) {
		this.context = context;
		this.reservationList = reservationList;
		this.state=state;
		this.loginState= Application.getInstance().getLoginState();

	}

	@Override
	public int getCount() {

		return reservationList.size();
	}

	@Override
	public Object getItem(int position) {

		return reservationList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_reservation, null);
			holder = new ReservationViewHolder();
			holder.name = (TextView) convertView
					.findViewById(R.id.textView_title);
			holder.cover = (ImageView) convertView
					.findViewById(R.id.item_cover_image_view);
			holder.levelText= (TextView) convertView
					.findViewById(R.id.doctor_hospital_text_view);
			holder.scoreText= (TextView) convertView
					.findViewById(R.id.left_category1);
			holder.clickArea= (LinearLayout) convertView
					.findViewById(R.id.bottom_area);
			holder.coverContainer=(LinearLayout) convertView.findViewById(R.id.image_container);
			holder.checkedMark= convertView.findViewById(R.id.check_mark);
			holder.actionButton = (TextView) convertView
					.findViewById(R.id.text);
			holder.shareLayout= (LinearLayout) convertView
					.findViewById(R.id.layout_share_and_count);
					holder.shareCountText=(TextView) convertView
					.findViewById(R.id.doctor_fee);

			convertView.setTag(holder);
		} else {
			holder = (ReservationViewHolder) convertView.getTag();
		}

		holder.name.setText(reservationList.get(position).getGoodsName());


		String id = reservationList.get(position).getGoodsId();
		// Only starts an image load for a non-empty href; a row with no href shows the default
		// cover.
		if (reservationList.get(position).getHref() != null && !"".equals(reservationList.get(position).getHref())) {
			com.squareup.picasso.RequestCreator imgR = com.squareup.picasso.Picasso.with(context).load(
					reservationList.get(position).getHref());
			imgR.placeholder(R.drawable.item_image_placeholder);
			imgR.error(R.drawable.item_image_placeholder);
			imgR.into(holder.cover);
		} else {
			// Cancels any load still pending on this recycled ImageView, so an earlier row's image
			// cannot arrive after the placeholder is set.
			com.squareup.picasso.Picasso.with(context).cancelRequest(holder.cover);
			holder.cover.setImageResource(R.drawable.item_image_placeholder);
		}
		// cover height is 3/4 of half the screen width minus margins
		WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
		// E.g. a 1080 px display gives (1080 - 60) / 2 = 510 wide and 510 * 3 / 4 = 382 high.
		int width = (wm.getDefaultDisplay().getWidth() - 60)/ 2;
        int height=width*3/4;
		// The cast requires the image container to sit in a LinearLayout; any other parent makes
		// it throw ClassCastException.
		LinearLayout.LayoutParams par = (android.widget.LinearLayout.LayoutParams) holder.coverContainer.getLayoutParams();
		par.height=height;
		holder.coverContainer.setLayoutParams(par);


		final String itemState= reservationList.get(position).getState();

		String level = reservationList.get(position).getLevel();

		// A level longer than two characters gets a line break after the second one, e.g. "ABCD"
		// becomes "AB" and "CD" on two lines. A null or shorter level leaves the text as it was.
		if(level != null && level.length() > 2) {
			StringBuilder builder = new StringBuilder(level);
			builder.insert(2,"\n");
			holder.levelText.setText(builder.toString());
		}
if(state.equals("1")){

			holder.actionButton.setVisibility(View.VISIBLE);
	// In exchange mode, only item state "0" hides the button; null or any other value shows it.
	if(itemState!=null&&itemState.equals("0")){
		holder.actionButton.setVisibility(View.GONE);


	}else{
		holder.actionButton.setVisibility(View.VISIBLE);
	}
	holder.scoreText.setVisibility(View.VISIBLE);
	holder.shareLayout.setVisibility(View.GONE);
	holder.actionButton.setText("立即兑换");
	holder.scoreText.setText("积分：" + reservationList.get(position).getNeedScore());
}else {
	holder.actionButton.setVisibility(View.VISIBLE);

	holder.scoreText.setVisibility(View.GONE);
	holder.shareLayout.setVisibility(View.VISIBLE);
	holder.actionButton.setText("立即领取");
	holder.checkedMark.setVisibility(View.GONE);

	// Here itemState must not be null, since equals is called on it directly. Only states "1" and
	// "2" set the button background, while "3" and unknown states hide the button.
	if (itemState.equals("1")) {//已领取

		holder.actionButton.setBackgroundResource(R.drawable.bg_coupon_received);
		holder.actionButton.setText(" 已领取 ");
		holder.shareLayout.setVisibility(View.GONE);
		holder.checkedMark.setVisibility(View.VISIBLE);
	}else if(itemState.equals("2")){//未领取
		holder.actionButton.setBackgroundResource(R.drawable.bg_coupon_receive);
		holder.actionButton.setText("立即领取");
		holder.shareLayout.setVisibility(View.GONE);
	}else if(itemState.equals("3")){//可分享
		holder.actionButton.setVisibility(View.GONE);
		holder.shareLayout.setVisibility(View.VISIBLE);
		// Concatenation turns the share count into a string, so it is never taken as a resource
		// id.
		holder.shareCountText.setText(reservationList.get(position).getShareNums()+"");
	}else{
		holder.shareLayout.setVisibility(View.GONE);
		holder.actionButton.setVisibility(View.GONE);
		}
}
		holder.clickArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		// Rebuilt on every bind so the captured position and itemState match the row being shown.
		holder.actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (state.equals("1")) {
					if(loginState==0){
						Intent intent1 = new Intent();
						intent1.setClass(context,LoginActivity.class);
						context.startActivity(intent1);
					}else{
						exchangeGoods(reservationList.get(position).getGoodsId(),reservationList.get(position).getUavGoodsId());
					}

				}else {
					// Only an unclaimed item ("2") starts a claim; taps in any other state are
					// ignored.
					if(itemState.equals("2")) {
						claimGoods(reservationList.get(position).getGoodsId(), position);
					}

				}
			}


		});
		return convertView;
	}
public void setOnAddClickListener(OnAddClickListener addClickListener){
	this.addClickListener = addClickListener;
}

	private class ReservationViewHolder {
		TextView name;
		ImageView cover;
		TextView scoreText;
		TextView levelText;
		LinearLayout clickArea;
		LinearLayout coverContainer;
		View checkedMark;
		TextView actionButton;
		LinearLayout shareLayout;
		TextView shareCountText;

	}

	/**
	 * After a successful claim, onStateChanged receives 1.
	 */
	public interface  OnAddClickListener{
		void onStateChanged(int state);
	}
	/**
	 * Posts the member id, the cached activity address and the goods id to the claim URL while a
	 * loading dialog is up. A "0000" code shows an ImageTipDialog, and closing that dialog marks
	 * the item at position as claimed. Any other code shows the server message in a toast, and a
	 * network error only closes the loading dialog.
	 */
	private void claimGoods(String goodsId, final int position) {
		DialogManager.showLoadingDialog(context).show();
		JSONObject map = new JSONObject();
		// A JSONException is only logged here, and the request is still sent with the fields added
		// so far.
		try {
			map.put("memberId", Application.getInstance().getMemberId());
			map.put("activiId", ApiConfig.cachedAddress);
			map.put("goodsId",goodsId);
			DebugLog.logVerbose("请求参数" + map.toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		com.android.volley.toolbox.JsonObjectRequest jsonObjectRequest = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.POST,
				ApiConfig.swrImmedReceiveUrl(), map,
				new com.android.volley.Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						DebugLog.logVerbose(response.toString());
						DialogManager.dismissLoadingDialog();

						try {
							// Matches only when code is the string "0000". A missing code or msg
							// throws JSONException, which is logged after the loading dialog has
							// already closed.
							if(response.get("code").equals("0000")){
								String msg=""+response.get("msg");
								final ImageTipDialog  tipdialog = new ImageTipDialog(context,R.style.CommonDialogStyle,msg);
								tipdialog.show();
								// Every way the dialog closes, including onConfirm's dismiss, ends
								// here, so the item is marked claimed however the tip is closed.
								tipdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
									@Override
									public void onDismiss(DialogInterface dialog) {
										// Writes into the shared list by index, which assumes the
										// list has not been reordered while the request was in
										// flight.
										reservationList.get(position).setState("1");
										ReservationAdapter.this.notifyDataSetChanged();
										if(addClickListener !=null)
											addClickListener.onStateChanged(1);
									}
								});
								tipdialog.setCallback(new ChoiceDialog.DialogActionListener() {
									@Override
									public void onCancel() {
										tipdialog.dismiss();
										reservationList.get(position).setState("1");
										ReservationAdapter.this.notifyDataSetChanged();
										if(addClickListener !=null)
											addClickListener.onStateChanged(1);

									}

									@Override
									public void onConfirm() {

										tipdialog.dismiss();

									}
								});
							}else{
								String msg=""+response.get("msg");
								Toast.makeText(context,""+msg,Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				}, new com.android.volley.Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				DebugLog.logVerbose("分享失败=========+++");
				DialogManager.dismissLoadingDialog();
			}
		}) {
			// Both requests send and expect JSON bodies, so these headers match the JSONObject
			// body.
			@Override
			public Map<String, String> getHeaders()
					throws com.android.volley.AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type", "application/json; charset=UTF-8");
				return headers;
			}

		};
		// Volley delivers both listeners on the main thread, so they may touch views and dialogs
		// directly.
		Application.getInstance().getRequestQueue().add(jsonObjectRequest);
	}

	/**
	 * Posts the member id and both goods ids to the score goods URL. On a "0000" code, it opens an
	 * ExchangeConfirmPopup carrying the raw response; any other code shows the server message.
	 */
	private void exchangeGoods(String goodsId, String uavGoodsId) {
		DialogManager.showLoadingDialog(context).show();
		JSONObject map = new JSONObject();
		try {
			map.put("memberId", Application.getInstance().getMemberId());
			map.put("goodsId",goodsId);
			map.put("uavGoodsId",uavGoodsId);
			DebugLog.logVerbose("请求参数" + map.toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		com.android.volley.toolbox.JsonObjectRequest jsonObjectRequest = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.POST,
				ApiConfig.queryScoreGoodsUrl(), map,
				new com.android.volley.Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						DebugLog.logVerbose(response.toString());
						DialogManager.dismissLoadingDialog();

						// The code and msg are read from the parsed ExChangeGoodsVo, while the
						// popup receives the unparsed response text.
						ExChangeGoodsVo vo= JsonUtils.fromJson(response.toString(), ExChangeGoodsVo.class);
							if(vo.getCode().equals("0000")){
								// Requires the adapter's context to be an Activity whose layout
								// contains sv_reservation_main, the view the popup is anchored to
								// at the bottom centre.
								popup = new ExchangeConfirmPopup((Activity)context,goodsId,uavGoodsId,response.toString());
								popup.showAtLocation((View) ((Activity)context).findViewById(R.id.sv_reservation_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
							}else{
								Toast.makeText(context,""+vo.getMsg(),Toast.LENGTH_LONG).show();
							}

					}

				}, new com.android.volley.Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed request gives no message to the user; it only closes the loading
				// dialog.
				DebugLog.logVerbose("分享失败=========+++");
				DialogManager.dismissLoadingDialog();
			}
		}) {
			@Override
			public Map<String, String> getHeaders()
					throws com.android.volley.AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type", "application/json; charset=UTF-8");
				return headers;
			}

		};
		Application.getInstance().getRequestQueue().add(jsonObjectRequest);
	}
}
