/*
 * Binds a list of coupon records to rows that show amount, name, validity range, minimum-spend
 * text and a claim button, and sends a claim request when the button is tapped. getView styles the
 * button from each record's received flag. The click handler first checks login state from the
 * application channel, then throttles through isRapidClick before calling receiveCoupon. On
 * certain reply codes receiveCoupon writes a new flag into the same record and calls
 * notifyDataSetChanged, so the list redraws from the changed data. setLoginListener must be called
 * before a user without a valid channel can tap claim, because the handler calls the listener
 * directly.
 */
package com.zalbenia.android.jscf.adapter;

import com.android.volley.VolleyError;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbenia.android.jscf.activity.LoginActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.InitCouponHttpResponse2_284;
import com.zalbenia.android.jscf.response.OnlyMegAndCodeHttpResponse;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.netease.demo.live.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponAdapter6 extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, so receiveCoupon's changes to a record are also seen by whoever owns the
     * list.
     */
    private LinkedList<InitCouponHttpResponse2_284> coupons;
    /**
     * Overwritten from the application channel on every claim tap before receiveCoupon runs, so
     * the member_id sent is always the value read at click time, not the constructor argument.
     */
    private String memberId;
    OnLoginRequiredListener loginListener;
    /**
     * Milliseconds of the last click that isRapidClick accepted; one value for the whole adapter,
     * so taps on different rows throttle each other.
     */
    private long lastClickTime;

    public CouponAdapter6(Context context, LinkedList<InitCouponHttpResponse2_284> coupons, String memberId) {
        this.context = context;
        this.coupons = coupons;
        this.memberId = memberId;
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int i) {
        return coupons.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CouponViewHolder couponViewHolder;
        // Only a new row is inflated and its views looked up; a recycled row brings its holder in
        // the tag, which is why every text and style below is set on each call.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.coupon_one, null);
            couponViewHolder = new CouponViewHolder();
            TextView couponType = view.findViewById(R.id.couponType);
            couponViewHolder.amount = view.findViewById(R.id.tvPrice);
            couponViewHolder.minDown = view.findViewById(R.id.minAmount);
            couponViewHolder.validity = view.findViewById(R.id.couponValidity);
            couponViewHolder.receiveButton = view.findViewById(R.id.tv_receive_go);
            couponViewHolder.couponName = view.findViewById(R.id.couponName);

            view.setTag(couponViewHolder);
        } else {
            couponViewHolder = (CouponViewHolder) view.getTag();
        }

        final InitCouponHttpResponse2_284 item = coupons.get(i);
        final String couponId = item.getCouponId();
        final String amount = item.getAmount();
        final String startTime = item.getStartTime();
        final String endTime = item.getEndTime();
        // Captured at bind time for the click handler; after a claim the adapter redraws and the
        // new handler captures the updated flag.
        final String received = item.getReceived();

        couponViewHolder.amount.setText(amount);

       String couponNameStr = item.getCouponName();
        couponViewHolder.couponName.setText(couponNameStr);

        couponViewHolder.validity.setText("有效期："+ startTime +"-"+endTime);
        couponViewHolder.minDown.setText(item.getMinDown());

        // Only the exact value "0" gets the active claim styling; any other value gets the claimed
        // styling. getReceived() must not return null here.
        if (received.equals("0")){
            couponViewHolder.receiveButton.setText("立即领取");
            couponViewHolder.receiveButton.setTextColor(context.getResources().getColor(com.lkl.pay.R.color.white));
            couponViewHolder.receiveButton.setBackground(context.getResources().getDrawable(R.drawable.btn_color1_selector_seckill));
            couponViewHolder.receiveButton.setTextSize(14);
        }else {
            couponViewHolder.receiveButton.setText("已领取");
            couponViewHolder.receiveButton.setTextColor(context.getResources().getColor(R.color.ivLoginSelected));
            couponViewHolder.receiveButton.setBackground(null);
            couponViewHolder.receiveButton.setTextSize(18);
        }

        couponViewHolder.receiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("1".equals(received)){
                    return;
                }

                // A channel of "0" or "-1" counts as not logged in, so the login screen opens and
                // the listener is notified instead of a claim being sent.
                memberId = Application.getInstance().getChannel()+"";
                if (memberId.equals("0") || memberId.equals("-1")){
                    context.startActivity(new Intent(context, LoginActivity.class));
                    loginListener.onLoginRequired();
                }else {
                    if (!isRapidClick()){
                        receiveCoupon(couponId,item);
                    }
                }
            }
        });

        return view;
    }

    /**
     * True when the gap since the last accepted click is strictly between 0 and 500 ms; otherwise
     * the current time becomes the accepted time. Example: accepted at 1000, a tap at 1300 gives
     * 300 and true, and lastClickTime stays 1000; a tap at 1600 gives 600 and false, and
     * lastClickTime becomes 1600. A zero or negative gap counts as not rapid.
     */
    public boolean isRapidClick(){
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastClickTime;
        if (0 < timeDiff && timeDiff < 500 ){
            return true;
        }else {
            lastClickTime = currentTime;
            return false;
        }
    }

    private void receiveCoupon(String couponId, InitCouponHttpResponse2_284 item) {
        JSONObject requestObj = new JSONObject();
        try {
            requestObj.put("coupon_id", couponId);
            requestObj.put("member_id", memberId);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.DebugLog.logVerbose(requestObj.toString() + "   ----");
        com.android.volley.toolbox.JsonObjectRequest jsonObjectRequest = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.POST, ApiConfig.getReceiveCouponUrl()
                , requestObj
                , new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils2.DebugLog.logVerbose(response.toString() + "        -----");

                OnlyMegAndCodeHttpResponse response6 = JsonUtils.fromJson(response.toString(), OnlyMegAndCodeHttpResponse.class);
                String code = response6.getCode();
                String msg = response6.getMsg();
                // "0000" and "1502" both mark the record received and redraw it, and "1502" also
                // shows the server message. "1503" sets the record's state to "1" and shows the
                // message, and any other code only shows the message. Volley delivers this
                // callback on the main thread, so the adapter can be refreshed directly.
                if (code.equals("0000")){
                    item.setReceived("1");
                    notifyDataSetChanged();
                }else if (code.equals("1502")){
                    item.setReceived("1");
                    notifyDataSetChanged();
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                } else if (code.equals("1503")){
                    item.setState("1");
                    notifyDataSetChanged();
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        // The request runs asynchronously on the shared application queue, and the record changes
        // only when the reply arrives.
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    public void setLoginListener(OnLoginRequiredListener loginListener) {
        this.loginListener = loginListener;
    }

    private class CouponViewHolder {
        TextView amount;
        TextView minDown;
        TextView validity;
        TextView receiveButton;
        TextView couponName;
    }

    public interface OnLoginRequiredListener{
        void onLoginRequired();
    }
}
