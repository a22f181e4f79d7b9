/*
 * Shows a bottom popup in which the member confirms exchanging points for one goods item, then
 * posts the exchange to the server. The constructor parses the goods JSON and fills in the name,
 * required score, remaining score and image. It sizes a spacer and the popup height from the gap
 * between the real and the reported display height, and it dims the host window to 0.7 alpha. The
 * confirm button is enabled only when the exchange flag is null or "1"; it is debounced and then
 * sends a Volley POST. Success closes the popup and shows a message dialog, while failure shows a
 * toast and re-enables the button.
 */
package com.zalbenia.android.jscf.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.MyRedbagActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.constant.Constants;
import com.zalbenia.android.jscf.response.ConsTicketDetialVo;
import com.zalbenia.android.jscf.response.ExChangeGoodsVo;
import com.zalbenia.android.jscf.response.GooodsDetialSuccessVo;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.MyDialogCallBack;
import com.zalbenia.android.jscf.utils.OnePictureButtonDialog;
import com.zalbenia.android.jscf.utils.ProgressDialogTools;
import com.zalbenia.android.jscf.utils.logs.L;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

public class DiDiExchangeGoodsDialog extends PopupWindow {


	private TextView tv_goodsName;
	private TextView tv_needScore;
	private TextView tv_Minscore;
	private ImageView tv_bac;
	private View mMenuView;
	private Button btn_getCons,btn_cancel;
	private ImageView img_del;
	private Activity contexts;
	private CustomToast customToast;
	private String couponNeedScores;
	/**
	 * Time of the last accepted confirm click in milliseconds, read and updated by
	 * isFastDoubleClick.
	 */
	private long lastClickTime;
	private TextView view_bottom;
	private int location;
	private int memberId ;
	private ExChangeGoodsVo exChangeGoods;
	private String goodsIds;
	private String uavGoodsIds;
	private Boolean isUpdates=false ;
	private XListView listView;
	private ConsTicketDetialVo listInitCouponHttpResponse2;

	/**
	 * 确认兑换商品的弹出窗口
	 */
	public DiDiExchangeGoodsDialog(Activity contexts, String goodsIds, String uavGoodsIds, String data) {
		super(contexts);
		this.contexts = contexts;
		this.goodsIds = goodsIds;
		this.uavGoodsIds = uavGoodsIds;
		
		// data must parse to a value whose getData() is non-null, since every field filled below
		// reads it.
		exChangeGoods = JsonUtils.fromJson(data, ExChangeGoodsVo.class);
		
		
		LayoutInflater inflater = (LayoutInflater) contexts
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 得到布局
		mMenuView = inflater.inflate(R.layout.di_di_exchange_sure_pop, null);
		btn_getCons = (Button) mMenuView
				.findViewById(R.id.btn_getCons);
		tv_bac = (ImageView) mMenuView.findViewById(R.id.tv_bac);
		tv_goodsName = (TextView) mMenuView.findViewById(R.id.tv_goodsName);
		tv_needScore = (TextView) mMenuView.findViewById(R.id.tv_needScore);
		tv_Minscore = (TextView) mMenuView.findViewById(R.id.tv_Minscore);
		view_bottom = (TextView) mMenuView.findViewById(R.id.view_bottom);
		// The image is loaded only for a non-empty URL; otherwise the layout's own image stays.
		if(exChangeGoods.getData().getBigPic() != null && !"".equals(exChangeGoods.getData().getBigPic())){
			Picasso.with(contexts)
			.load(exChangeGoods.getData().getBigPic())
			.placeholder(R.drawable.default_bg_img)
			.error(R.drawable.default_bg_img).into(tv_bac);
		}
		
		
		// getDpi returns the real full height, which getHeight here can be smaller than when
		// system bars are excluded.
		int g = contexts.getWindowManager().getDefaultDisplay().getHeight();// 获取整个手机屏幕的高度
		
		int gh = getDpi();
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view_bottom.getLayoutParams();
		
		// Equal heights collapse the spacer. Otherwise it takes the difference, so a real height
		// of 1920 and a reported 1794 give a 126-pixel spacer.
		if (g == gh) {
			params.height = 0;
			view_bottom.setLayoutParams(params);
			} else {
			params.height = gh - g;
			view_bottom.setLayoutParams(params);
			}
		tv_goodsName.setText(exChangeGoods.getData().getGoodsName());
		tv_needScore.setText("积分："+exChangeGoods.getData().getGoodsScore());
		tv_Minscore.setText(exChangeGoods.getData().getLeftScore());
		
		// A missing flag is treated as eligible. Any value other than "1" disables the button and
		// shows the insufficient-points label.
		if(exChangeGoods.getData().getExchangeFlag()==null ||exChangeGoods.getData().getExchangeFlag().equals("1")){
			btn_getCons.setEnabled(true);
			btn_getCons.setBackgroundResource(R.color.orange);
			btn_getCons.setText("确认兑换 ");
		}else {    
			btn_getCons.setEnabled(false);
			btn_getCons.setBackgroundResource(R.drawable.shap_submit_grey_btn_bg);
			btn_getCons.setText("积分不足 ");
		}

		btn_getCons.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
					// Clicks within 500 ms of the last accepted one are ignored.
					if (!isFastDoubleClick()) {
						getConsDetial();
					}
			}
		});
		
		memberId = Application.getInstance().getMemberId();

		// 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);

		
		this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		// The integer division happens first. A 1800-pixel decor view gives 1800 / 12 * 4 = 600,
		// and adding the 126-pixel spacer from the example above gives 726.
		int gt = contexts.getWindow().getDecorView().getHeight() / 12 * 4 + (gh - g);
		this.setHeight(gt);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);

		// Dims the whole activity while the popup is up; each close path below sets alpha back to
		// 1.
		WindowManager.LayoutParams lp = contexts.getWindow().getAttributes();
		lp.alpha = 0.7f;
		contexts.getWindow().setAttributes(lp);

		// Consumes every touch on the content view. A release above the top of pop_layout restores
		// the window alpha and closes the popup.
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// 对于该触摸事件，显示区域（这里即pop_layout距离所有内容区域的top值）
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				// 获取我们当前触摸事件的y值
				int y = (int) event.getY();
				// 如果触摸事件发生
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// 如果当前触摸的y值小于所弹出窗口的top值，则关闭窗口
					if (y < height) {
						WindowManager.LayoutParams lp = contexts.getWindow().getAttributes();
						lp.alpha = 1f;
						contexts.getWindow().setAttributes(lp);
						dismiss();
					}
				}
				return true;
			}
		});

		// Restores the window alpha however the popup closes, including the touch handler and the
		// success path, which also set it first.
		this.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = contexts.getWindow().getAttributes();
				lp.alpha = 1f;
				contexts.getWindow().setAttributes(lp);
			}
		});

	}

	/**
	 * Hides any toast still showing, so a new message replaces it instead of queueing behind it.
	 */
	private void showToast(String msg) {
		if (null != customToast)
			customToast.hide();

		customToast = CustomToast.makeText(contexts, msg, 1000);
		customToast.show();
	}
	
	/**
	 * 获取屏幕实际高度
	 * 
	 * @return
	 */
	private int getDpi() {
		// Reads the real display height by calling Display.getRealMetrics through reflection; any
		// failure is logged and 0 is returned.
		int dpi = 0;

		Display display = contexts.getWindowManager().getDefaultDisplay();

		DisplayMetrics dm = new DisplayMetrics();

		@SuppressWarnings("rawtypes")

		Class c;

		try {

			c = Class.forName("android.view.Display");

			@SuppressWarnings("unchecked")

			Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);

			method.invoke(display, dm);

			dpi = dm.heightPixels;

		} catch (Exception e) {

			e.printStackTrace();

		}

		return dpi;

	}
	
	//防止重复点击
		public boolean isFastDoubleClick() {
		    // Returns true for a click less than 500 ms after the last accepted one. Only accepted
		    // clicks move lastClickTime, so taps 300 ms apart are accepted at 0, 600, 1200 and so
		    // on, which is every other tap. A zero or negative gap counts as accepted.
		    long time = System.currentTimeMillis();
		    long timeD = time - lastClickTime;
		    if (0 < timeD && timeD < 500) {
		        return true;
		    }
		    lastClickTime = time;
		    return false;
		}
		
	/**
	 * 确认兑换商品
	 */
	protected void getConsDetial() {
		// The progress dialog and the disabled button block further submissions until a response
		// arrives.
		ProgressDialogTools.createMyProgress(contexts).show();
		btn_getCons.setEnabled(false);
		JSONObject jsPrams = new JSONObject();
		// A failure while adding a field is only logged, and the request is still sent with the
		// fields added so far.
		try {
			jsPrams.put("siteId", Constants.SITE_ID);
			jsPrams.put("memberId", Application.getInstance().getMemberId()+"");
			jsPrams.put("goodsId", goodsIds);
			jsPrams.put("uavGoodsId", uavGoodsIds);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		L.e(jsPrams.toString()+"   ----");
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, Constants.DIDI_SURE_TOEXCHANGE_INSERT(),
				jsPrams, new Response.Listener<JSONObject>() {

				

					@Override
					public void onResponse(JSONObject response) {
						L.e(response.toString()+"        -----");
						
						GooodsDetialSuccessVo details = JsonUtils.fromJson(response.toString(), GooodsDetialSuccessVo.class);
						// "0000" marks success. On success the confirm button stays disabled,
						// since the popup is being closed.
						if(details.getCode().equals("0000")){
							
							// Restored here and again by the dismiss listener.
							WindowManager.LayoutParams lp = contexts
									.getWindow().getAttributes();
							lp.alpha = 1f;
							contexts.getWindow().setAttributes(lp);
							
							dismiss();
						final	String msg = details.getMsg(); 
							// Shows the server message in a one-button dialog whose callbacks both
							// just dismiss it.
							final OnePictureButtonDialog td = new OnePictureButtonDialog(contexts, R.style.exitDialog, msg);
							td.show();
							
							td.setOnClick(new MyDialogCallBack() {

								@Override
								public void onOKClick() {
									td.dismiss();

								}
								@Override
								public void onCancleClick() {
									td.dismiss();

								}
							});
						}else{
							// Any other code shows the server message and re-enables the button
							// for a retry.
							showToast(details.getMsg());
							btn_getCons.setEnabled(true);
						}
						// Runs after both branches.
						ProgressDialogTools.stopMyProgressDlg();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// On a network or HTTP error: shows the generic network message, stops the
						// progress dialog and re-enables the button.
						L.e(error.getMessage() + "   --------error");
						showToast(contexts.getResources().getString(
								R.string.net_err));
						ProgressDialogTools.stopMyProgressDlg();
						btn_getCons.setEnabled(true);
					}
				}) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {

				// Declares a JSON request body and a JSON response.
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type", "application/json; charset=UTF-8");
				return headers;
			}
		};
		// Sent through the application's shared Volley queue, which by default delivers both
		// listeners on the main thread.
		Application.getInstance().getRequestQueue().add(jsonObjectRequest);
	}
	
	//领取兑换券成功弹出的可修改Dialog-------
	private void showGetTicketSuccessDialog(final String msg) {

		// Shows msg in a CancleDaigouDialog. Its OK button opens MyRedbagActivity before
		// dismissing, and its cancel button only dismisses.
		String content = "";
		String title = "";
		String ok = "";
		String cancel = "";
		try {
			JSONObject jo = new JSONObject();
			jo.put("content", content);
			jo.put("title", title);
			jo.put("ok", ok);
			jo.put("cancle", cancel);
			final CancleDaigouDialog td = new CancleDaigouDialog(contexts, R.style.exitDialog, msg);
			td.show();
			
			td.setOnClick(new MyDialogCallBack() {

				@Override
				public void onOKClick() {
					Intent intent = new Intent(contexts,MyRedbagActivity.class);
					contexts.startActivity(intent);
					td.dismiss();

				}

				@Override
				public void onCancleClick() {
					td.dismiss();

				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	
}
