/*
 * Shows a bottom popup describing one coupon that can be bought with points, and posts the
 * exchange request when the user confirms. The constructor fills the views from a
 * ConsTicketDetialVo, dims the host activity window to 0.7 alpha and wires the close icon,
 * outside-tap and confirm listeners. Confirming goes through getConsDetial, whose Volley callbacks
 * store a result flag in PrefsStore under location+goodsIds and then either close the popup or
 * update the button. Every path that closes the popup sets the window alpha back to 1, and the
 * dismiss listener does the same.
 */
package com.zalbenia.android.jscf.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.zalbenia.android.jscf.response.GooodsDetialSuccessVo;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.MyDialogCallBack;
import com.zalbenia.android.jscf.utils.ProgressDialogTools;
import com.zalbenia.android.jscf.utils.PrefsStore;
import com.zalbenia.android.jscf.utils.logs.L;

import java.util.HashMap;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsPopSureWindowDialog extends PopupWindow {
    private View mMenuView;
    /**
     * The host Activity is kept because its window is dimmed and restored, and its resources and
     * startActivity are used later.
     */
    private Activity contexts;
    /**
     * 优惠卷
     */
    private TextView tv_shop,tv_type,tv_money,tv_limit,tv_validity_day,btn_getCons,tv_Minscore,tv_level;
    /**
     * 商品优惠卷接口2
     */
    private ConsTicketDetialVo listInitCouponHttpResponse2;
    /**
     * 优惠卷列表
     */
    private XListView listView;
    /**
     * 消除弹框
     */
    private ImageView img_del;
    /**
     * Read from Application in the constructor; the request body reads the member id from
     * Application again instead of using this field.
     */
    private int memberId;
    /**
     * goodsIds is sent as goodsId and forms the PrefsStore key suffix; couponNeedScores comes from
     * the vo and is both shown on the button and sent as couponNeedScore.
     */
    private String goodsIds,msg,couponNeedScores;
    /**
     * Whether the user may exchange: it picks the grey or orange button in the constructor and is
     * checked again in the click handler.
     */
    private Boolean isUpdates = false;
    private Button btn_cancel;
    
    /**
     * Prefix of the PrefsStore key; with location 3 and goodsIds "88", int-plus-string
     * concatenation gives the key "388".
     */
    private int location;
    
    /**
     * vo must be non-null, and getSelfSupport() on it must be non-null because equals is called on
     * its result.
     */
    public ConsPopSureWindowDialog(Activity contextd, String goodsId, ConsTicketDetialVo vo, Boolean isUpdates, String msg, int location) {
        super(contextd);
        this.contexts = contextd;
        this.goodsIds = goodsId;
        this.location =location;
        this.isUpdates = isUpdates;
        this.msg = msg;
        couponNeedScores=vo.getCouponNeedScore();
        LayoutInflater inflater = (LayoutInflater) contextd
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.to_show_cons_pop_window, null);
        img_del = (ImageView) mMenuView.findViewById(R.id.img_del);
        /**
         * 去领取优惠卷
         */
        btn_getCons = (TextView) mMenuView.findViewById(R.id.btn_getCons);
        
        tv_shop = (TextView) mMenuView.findViewById(R.id.tv_shop);
        tv_type = (TextView) mMenuView.findViewById(R.id.tv_type);
        tv_money = (TextView) mMenuView.findViewById(R.id.tv_money);
        tv_limit = (TextView) mMenuView.findViewById(R.id.tv_limit);
        tv_validity_day = (TextView) mMenuView.findViewById(R.id.tv_validity_day);
        
        tv_Minscore = (TextView) mMenuView.findViewById(R.id.tv_Minscore);
        tv_level = (TextView) mMenuView.findViewById(R.id.tv_level);
        
        //可使用积分数
        tv_Minscore.setText(""+vo.getSurpluScore());
        //面值
        tv_money.setText(""+vo.getAmount());
        //优惠卷名
        tv_type.setText(""+vo.getCouponName());
        //使用底线
        tv_limit.setText(""+vo.getMinDown());
        //有效期
        tv_validity_day.setText("有效期："+vo.getValidityDay());
        String str;
        // A null refExpId is treated as empty so the length check below cannot throw.
        if(vo.getRefExpId() != null){
        	str = vo.getRefExpId();
        }else{
        	str = "";
        }
        // With two or more characters a line break goes after the second one: "ABCD" becomes
        // "AB\nCD" and "AB" becomes "AB\n". Shorter values hide the label.
        if(str.length()>=2){
        	StringBuilder sb = new StringBuilder(str);
            sb.insert(2, "\n");
            str = sb.toString();
            tv_level.setText(str);
            tv_level.setVisibility(View.VISIBLE);
        }else{
        	tv_level.setText(str);
        	tv_level.setVisibility(View.GONE);
        }

        
        // Making the button unclickable greys it out, and the click listener also checks
        // isUpdates, so both stop the exchange.
        if(!isUpdates){			
        	btn_getCons.setClickable(false);
        	btn_getCons.setBackgroundResource(R.drawable.shap_submit_grey_btn_bg);
            btn_getCons.setText(" 积分不足 ");
		}else{
			btn_getCons.setClickable(true);
			btn_getCons.setBackgroundResource(R.color.orange);
			btn_getCons.setText(" 花"+couponNeedScores+"积分兑换 ");
		}
        
        //是否是超市
        if (vo.getSelfSupport().equals("1")) {
        	tv_shop.setVisibility(View.VISIBLE);
		}else{
			tv_shop.setVisibility(View.GONE);
		}
        tv_type.setText(""+vo.getCouponName());
       
       
        
        
        //领取优惠券
        btn_getCons.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// Runs only when exchange is allowed; getConsDetial itself disables the button
            	// while the request is in flight.
            	if(isUpdates){
            		getConsDetial();
            	}
            }
        });

        img_del.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Closing by the icon restores the host window alpha before dismissing.
                WindowManager.LayoutParams lp = contexts.getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                contexts.getWindow().setAttributes(lp);
                dismiss();

            }
        });
        memberId = Application.getInstance().getMemberId();
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(contexts.getWindow().getDecorView().getHeight()/12*5);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // The host window is dimmed as soon as the popup is constructed, not when it is shown; the
        // close paths and dismiss listener are what set it back to 1.
        WindowManager.LayoutParams lp = contexts.getWindow().getAttributes();
        lp.alpha = 0.7f;
        contexts.getWindow().setAttributes(lp);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss

                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        WindowManager.LayoutParams lp = contexts.getWindow()
                                .getAttributes();
                        lp.alpha = 1f;
                        contexts.getWindow().setAttributes(lp);
                        dismiss();
                    }
                }
                return true;
            }
        });
        // 弹出框消失时恢复窗口透明度
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // 恢复view
                WindowManager.LayoutParams lp = contexts.getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                contexts.getWindow().setAttributes(lp);
            }
        });
    }

    private CustomToast customToast;

    /**
     * Keeps the latest CustomToast reference; makeText itself reuses one shared Toast.
     */
    private void showToast(String msg) {
        if (null != customToast) {
            customToast.hide();
        }
        customToast = CustomToast.makeText(contexts, msg, CustomToast.LENGTH_SHORT);
        customToast.show();
    }

    private long lastClickTime;
    /**
     * Returns true when called less than 500 ms after the last recorded call. The timestamp is
     * updated only when false is returned: with calls at 0, 300 and 600 ms, the 300 call returns
     * true and the 600 call, 600 ms after 0, returns false.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
    
	
	/**
	 * 用积分兑换优惠卷
	 */
	protected void getConsDetial() {
		ProgressDialogTools.createMyProgress(contexts).show();
		//防止重复点击
		btn_getCons.setClickable(false);
		JSONObject request = new JSONObject();
      	// A JSONException here is only printed, and the request is still sent with the fields put
      	// so far. Every value is a string except channelId, which is the number 1.
      	try {
          	request.put("couponNeedScore", ""+couponNeedScores);
			request.put("siteId",
           		Constants.SITE_ID);
           	request.put("memberId", ""+Application.getInstance().getMemberId());
			request.put("goodsId", goodsIds);
			request.put("channelId", 1);
      	} catch (JSONException e) {
           	e.printStackTrace();
      	}
      	L.e(""+request.toString()+"   ----");
		// Volley delivers both callbacks on the main thread, so views and the window are changed
		// directly in them.
		JsonObjectRequest getConsDetial = new JsonObjectRequest(Request.Method.POST,
				Constants.GET_GOUPONLIST_SERVER_URL(), request,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						L.e(""+response.toString()+"        -----");
						GooodsDetialSuccessVo vo = JsonUtils.fromJson(response.toString(), GooodsDetialSuccessVo.class);
						// Each known code stores a different flag under location+goodsIds. 0000
						// stores "0", closes the popup and opens the success dialog. 1302, 1305
						// and 1301 store "1", "2" and "3", show the server message as a toast and
						// close. 1303 stores "0", shows the toast and leaves the popup open with a
						// grey disabled button. Any other code stores "0", shows the toast and
						// enables the button again.
						String coede = vo.getCode();
						if(coede.equals("0000")){//成功
							 // The alpha is restored before dismiss here as well, and the dismiss
							 // listener repeats it.
							 WindowManager.LayoutParams lp = contexts.getWindow().getAttributes();
                             lp.alpha = 1f;
                             contexts.getWindow().setAttributes(lp);
							 PrefsStore.putString(location+goodsIds, "0");
							// The popup is dismissed before the success dialog is built; that
							// dialog is tied to the host activity, not to this popup.
							dismiss();
							showGetTicketSuccessDialog(""+vo.getMsg());
						}else if(coede.equals("1302")){
							 WindowManager.LayoutParams lp = contexts.getWindow().getAttributes();
                             lp.alpha = 1f;
                             contexts.getWindow().setAttributes(lp);
							 showToast(vo.getMsg());
							 PrefsStore.putString(location+goodsIds, "1");
							dismiss();
						}else if(coede.equals("1305")){
							 WindowManager.LayoutParams lp = contexts.getWindow().getAttributes();
                             lp.alpha = 1f;
                             contexts.getWindow().setAttributes(lp);
							 showToast(vo.getMsg());
							 PrefsStore.putString(location+goodsIds, "2");
							dismiss();
						}else if(coede.equals("1301")){
							WindowManager.LayoutParams lp = contexts.getWindow().getAttributes();
                            lp.alpha = 1f;
                            contexts.getWindow().setAttributes(lp);
							 showToast(vo.getMsg());
							 PrefsStore.putString(location+goodsIds, "3");
							dismiss();
						}else if(coede.equals("1303")){
							 showToast(vo.getMsg());
							PrefsStore.putString(location+goodsIds, "0");
							btn_getCons.setClickable(false);
							btn_getCons.setBackgroundResource(R.drawable.shap_submit_grey_btn_bg);
					        btn_getCons.setText(" 积分不足 ");
						}else{//其他情况
							PrefsStore.putString(location+goodsIds, "0");
							showToast(vo.getMsg());
							btn_getCons.setClickable(true);
						}
						// The progress dialog is stopped after every branch of a parsed response.
						ProgressDialogTools.stopMyProgressDlg();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On a network or HTTP error nothing is stored, and the button is enabled
						// again so the user can retry.
						L.e(""+error.getMessage()+"   --------error");
						showToast(contexts.getResources().getString(R.string.net_err));
						ProgressDialogTools.stopMyProgressDlg();
						btn_getCons.setClickable(true);
					}
				}){
			@Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
		};
		// Queued on the application's shared request queue; the callbacks run later, after this
		// method returns.
		Application.getInstance().getRequestQueue().add(getConsDetial);
	}
	
	/**
	 * Shows a CancleDaigouDialog with the server message. OK opens MyRedbagActivity and closes the
	 * dialog; cancel only closes it.
	 */
	private void showGetTicketSuccessDialog(String msg){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("content", "");
            jsonObject.put("title", "");
            jsonObject.put("ok", "");
            jsonObject.put("cancle", "");
            final CancleDaigouDialog dialog = new CancleDaigouDialog(contexts, R.style.exitDialog, msg);
            dialog.show();
            dialog.setOnClick(new MyDialogCallBack() {
                @Override
                public void onOKClick() {
                	Intent intent = new Intent(contexts,MyRedbagActivity.class);
                    contexts.startActivity(intent);
                	dialog.dismiss();
                }

                @Override
                public void onCancleClick() {

                    dialog.dismiss();
                }
            });
        } catch (JSONException je) {
        	je.printStackTrace();
        }
	}
}
