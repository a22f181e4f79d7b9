/*
 * Shows a confirmation popup for redeeming a goods item with points, filled from a JSON string
 * parsed into ExChangeGoodsVo, and posts the exchange request when the button is pressed. The
 * constructor binds picture, name, score and remaining points, enables or disables the button from
 * the exchange flag, pads the bottom by the gap between real and usable screen heights, and dims
 * the activity. Each click passes through isDoubleClick, which keeps lastClickTime across clicks,
 * before exchangeGoods posts the request. The response either closes the popup and shows a tip
 * dialog, or re-enables the button and shows a toast.
 */
package com.zalbenia.android.jscf.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.ExChangeGoodsVo;
import com.zalbenia.android.jscf.response.GooodsDetialSuccessVo;
import com.zalbenia.android.jscf.utils.ChoiceDialog;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.ImageTipDialog;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息确认弹出pop
 */
public class ExchangeConfirmPopup extends PopupWindow {
    private Activity activity;
    private String goodsId;
    private String uavGoodsId;
    private ToastUtil toastUtil;
    /**
     * This is zero until the first accepted click, so the first click is never treated as a
     * repeat.
     */
    private long lastClickTime;   //上次点击时间

    private ExChangeGoodsVo goods;

    private View contentView;
    private Button exchangeButton;
    private ImageView bigPicView;
    private TextView nameView;
    private TextView scoreView;
    private TextView leftScoreView;
    private TextView spacerView;


    public ExchangeConfirmPopup(Activity activity, String goodsId, String uavGoodsId, String s) {
        super(activity);

        this.activity = activity;
        this.goodsId = goodsId;
        this.uavGoodsId = uavGoodsId;
        // The JSON must parse to an object with non-null data, because the constructor reads
        // goods.getData() without checks.
        this.goods = JsonUtils.fromJson(s, ExChangeGoodsVo.class);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_exchange_confirm, null);

        exchangeButton = (Button) contentView.findViewById(R.id.btnExchange);
        bigPicView = (ImageView) contentView.findViewById(R.id.imgGoodsPic);
        nameView = (TextView) contentView.findViewById(R.id.tvGoodsName);
        scoreView = (TextView) contentView.findViewById(R.id.tvGoodsScore);
        leftScoreView = (TextView) contentView.findViewById(R.id.tvLeftScore);
        spacerView = (TextView) contentView.findViewById(R.id.notch_spacer);


        // The picture is loaded only for a non-empty URL. The same drawable is shown while loading
        // and on failure.
        if (goods.getData().getBigPic() != null && !"".equals(goods.getData().getBigPic())) {
            com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.with(activity).load(goods.getData().getBigPic());
            request.placeholder(R.drawable.bg_no_contant);
            request.error(R.drawable.bg_no_contant);
            request.into(bigPicView);
        }

        // 占位高度为真实屏幕高度与可用显示高度之差
        int displayHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) spacerView.getLayoutParams();
        // The spacer fills the difference between the real screen height and the usable display
        // height; for example, 2340 - 2214 = 126 pixels. When the two are equal it collapses to 0.
        if (displayHeight != getRealScreenHeight()) {
            lp.height = getRealScreenHeight() - displayHeight;
            spacerView.setLayoutParams(lp);
        } else {
            lp.height = 0;
            spacerView.setLayoutParams(lp);
        }

        nameView.setText(goods.getData().getGoodsName());
        scoreView.setText("积分：" + goods.getData().getGoodsScore());
        leftScoreView.setText(goods.getData().getLeftScore());

        // The button is enabled unless a flag is present and differs from "1". For example, "0"
        // disables it and shows the insufficient-points text, while null or "1" enable it.
        if (goods.getData().getExchangeFlag() != null) {
            if (!goods.getData().getExchangeFlag().equals("1")) {
                exchangeButton.setEnabled(false);
                exchangeButton.setBackgroundResource(R.drawable.bg_btn_grey);
                exchangeButton.setText("积分不足 ");
            } else {
                exchangeButton.setEnabled(true);
                exchangeButton.setBackgroundResource(R.color.colorOrange);
                exchangeButton.setText("确认兑换 ");
            }
        } else {
            exchangeButton.setEnabled(true);
            exchangeButton.setBackgroundResource(R.color.colorOrange);
            exchangeButton.setText("确认兑换 ");
        }
        // Clicks within 500 ms of the last accepted one are dropped, so a quick double tap sends a
        // single request.
        exchangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isDoubleClick()) {
                    exchangeGoods();
                }
            }
        });
        Application.getInstance().getChannel();

        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        int windowHeight = activity.getWindow().getDecorView().getHeight();
        // Integer division happens before the multiplication. For example, a 2000-pixel decor view
        // gives 2000 / 12 = 166, times 4 is 664, plus a 126-pixel spacer makes 790.
        int height = windowHeight / 12 * 4 + (getRealScreenHeight() - displayHeight);

        this.setHeight(height);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.PopAnimation);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);


        // Dimming happens at construction. The outside touch, the success response and the dismiss
        // listener set alpha back to 1.
        WindowManager.LayoutParams lp1 = activity.getWindow().getAttributes();
        lp1.alpha = 0.7f;
        activity.getWindow().setAttributes(lp1);

        // contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {

                // A release whose y, in contentView coordinates, is above the top of rl_pop_layout
                // closes the popup. Returning true consumes all touches on contentView.
                int height = contentView.findViewById(R.id.rl_pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        WindowManager.LayoutParams lp = ExchangeConfirmPopup.this.activity.getWindow().getAttributes();
                        lp.alpha = 1f;
                        ExchangeConfirmPopup.this.activity.getWindow().setAttributes(lp);
                        dismiss();
                    }
                }
                return true;
            }
        });


        //监听关闭事件
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ExchangeConfirmPopup.this.activity.getWindow().getAttributes();
                lp.alpha = 1f;
                ExchangeConfirmPopup.this.activity.getWindow().setAttributes(lp);
            }
        });


    }

    /**
     * Calls Display.getRealMetrics through reflection and returns its pixel height, which is the
     * full display rather than the usable area. Any exception, such as the method not being found,
     * is printed and 0 is returned.
     */
    private int getRealScreenHeight() {
        int realHeight = 0;
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        Class c;
        try {
            c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            realHeight = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return realHeight;
    }

    /**
     * 判断是否在500毫秒内重复点击
     */
    public boolean isDoubleClick() {
        // A click counts as a repeat only when it lands strictly between 0 and 500 ms after the
        // last accepted click. Repeats do not move lastClickTime: with clicks at 1000, 1300 and
        // 1600 ms, the second is dropped (300 ms) and the third is accepted (600 ms). A gap of
        // zero or less is accepted.
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        if (0 < timeD && timeD < 500) {
            //双击事件
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }


    private void showToast(String msg) {
        // The helper from the previous toast is reset before a new one is created, and the new
        // helper is kept for the next call.
        if (toastUtil != null) {
            toastUtil.reset();
        }

        toastUtil = ToastUtil.show(activity, msg, 1000);
        ToastUtil.cancel();
    }

    /**
     * 执行兑换
     */
    protected void exchangeGoods() {
        // The button stays disabled while the request is in flight. It is re-enabled on an error
        // or a non-success code, but stays disabled on success, because the popup is then
        // dismissed.
        DialogManager.showLoadingDialog(activity).show();
        exchangeButton.setEnabled(false);

        JSONObject obj = new JSONObject();
        try {
            // A JSONException here is only printed, and the request is still sent with whatever
            // fields were put before it.
            obj.put("siteId", ApiConfig.clientType);
            obj.put("memberId", "" + Application.getInstance().getChannel());
            obj.put("goodsId", this.goodsId);
            obj.put("uavGoodsId", this.uavGoodsId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils2.DebugLog.logVerbose(obj.toString() + "   ----");
        // 创建JsonObjectRequest ，绑定成功和失败的响应
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.exchangeScoreGoodsUrl(), obj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils2.DebugLog.logVerbose(response.toString() + "        -----");
                        GooodsDetialSuccessVo responseUserVo = JsonUtils.fromJson(response.toString(), GooodsDetialSuccessVo.class);
                        // Only the code "0000" counts as success; any other code shows the
                        // server's message as a toast.
                        if (responseUserVo.getCode().equals("0000")) {
                            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                            lp.alpha = 1.0f;
                            activity.getWindow().setAttributes(lp);
                            dismiss();

                            final String msg = responseUserVo.getMsg();
                            // The tip dialog is created after the popup is dismissed and shows the
                            // server message; both of its buttons only close it.
                            final ImageTipDialog dialog = new ImageTipDialog(activity, R.style.Theme_AppCompat_Dialog_TranslucentBG, msg);
                            dialog.show();
                            dialog.setCallback(new ChoiceDialog.DialogActionListener() {
                                @Override
                                public void onCancel() {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onConfirm() {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            showToast(responseUserVo.getMsg());
                            exchangeButton.setEnabled(true);
                        }
                        // The loading dialog is closed after either branch, and the error listener
                        // closes it too, so it ends on every response path.
                        DialogManager.dismissLoadingDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
                showToast(activity.getResources().getString(R.string.toast_server_error));
                DialogManager.dismissLoadingDialog();
                exchangeButton.setEnabled(true);
            }
        }) {
            // JSON Accept and Content-Type headers are sent with each request, and the body is obj
            // serialized by JsonObjectRequest.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };


        // 将请求添加到队列中
        Application.getInstance().getRequestQueue().add(jsonRequest);


    }
}
