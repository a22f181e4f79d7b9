/*
 * Shows coupon reminder notices. Each row gets the release time, the content with a "View now>>"
 * suffix, a price prefixed with the yuan sign, a title and instructions. The title colour follows
 * the expiry flag, and the coupon type picks the icon and which of two panels is visible. Tapping
 * the content opens MyRedbagActivity for types "0" and "2" and FuelCouponsActivity otherwise.
 * clearOneMessageData posts a JSON request to clear one notice by id through the application's
 * Volley queue and only logs the outcome.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.FuelCouponsActivity;
import com.zalbenia.android.jscf.activity.MyRedbagActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.constant.Constants;
import com.zalbenia.android.jscf.response.MessageDataVo;
import com.zalbenia.android.jscf.response.NoticeTypeListDetialsVo;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.logs.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券提醒
 * 
 */
public class CouponReminderAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<NoticeTypeListDetialsVo> listData;
    /**
     * Shared field, reassigned on every bind, so it always points at the holder of the last bound
     * row.
     */
    MyHolder mHolder;
    /**
     * Overwritten on each bind with the current row's type; the click listener does not read it
     * and uses its own final copy instead.
     */
    private String consType;
    public CouponReminderAdapter(Context context, ArrayList<NoticeTypeListDetialsVo> listData) {
        this.context = context;
        this.listData = listData;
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
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.coupon_reminder_item, null);
            mHolder = new MyHolder();
            mHolder.tv_realseTime = (TextView) view.findViewById(R.id.tv_realseTime);
            mHolder.tv_consCont = (TextView) view.findViewById(R.id.tv_consCont);
            mHolder.tv_consTitle = (TextView) view.findViewById(R.id.tv_consTitle);
            mHolder.tv_consPrice = (TextView) view.findViewById(R.id.tv_consPrice);
            mHolder.tv_conpTips = (TextView) view.findViewById(R.id.tv_conpTips);
            mHolder.img_conps = (ImageView) view.findViewById(R.id.img_conps);
            mHolder.img_exchange_conps = (ImageView) view.findViewById(R.id.img_exchange_conps);
            mHolder.rl_exchange_conps = (RelativeLayout) view.findViewById(R.id.rl_exchange_conps);
            mHolder.rl_left = (RelativeLayout) view.findViewById(R.id.rl_left);
            view.setTag(mHolder);
        } else {
            mHolder = (MyHolder) view.getTag();
        }
        mHolder.tv_realseTime.setText(listData.get(position).getReleaseTime() + "");

        // Unlike the consumer reminder, this suffix uses a dark grey colour, and it is appended
        // even when the coupon content is null, which then renders as "null".
        String conStr = listData.get(position).getCoupCont()
                +"<font color='#323232'><u>立即查看>></u></font>";
        Spanned sp=Html.fromHtml(conStr);
        mHolder.tv_consCont.setText(sp);
        // Prefixes the discount amount with the yuan sign, e.g. an amount of 10 shows as "¥10".
        mHolder.tv_consPrice.setText("¥"+listData.get(position).getDiscouAmt());
        mHolder.tv_consTitle.setText(listData.get(position).getCoupTitle()+"");
        mHolder.tv_conpTips.setText(listData.get(position).getCoupInstr()+"");
        consType = listData.get(position).getCoupType();
        
        // "1" means expired and gives a red title; any other value gives a green one. A null flag
        // throws NullPointerException.
        if (listData.get(position).getIsExpire().equals("1")) {//1是已经过期的
            mHolder.tv_consTitle.setTextColor(Color.parseColor("#FF1111"));
        } else {
            mHolder.tv_consTitle.setTextColor(Color.parseColor("#0ebe05"));
        }
        
        // Type "0" is a cash coupon and "1" a fuel coupon; both show the left panel with their own
        // icon. Type "2" is a red-packet coupon, which shows the exchange panel and leaves the
        // icon untouched. For any other value no branch runs, and the recycled view keeps the icon
        // and panel visibility it last had.
        if (consType.equals("0")) {//现金券
            mHolder.img_conps.setBackgroundResource(R.drawable.coupns_reminds);
            mHolder.rl_left.setVisibility(View.VISIBLE);
            mHolder.rl_exchange_conps.setVisibility(View.GONE);
        } else if (consType.equals("1")) {//油品券
            mHolder.img_conps.setBackgroundResource(R.drawable.oil_conps_renminds);
            mHolder.rl_left.setVisibility(View.VISIBLE);
            mHolder.rl_exchange_conps.setVisibility(View.GONE);
        } else if (consType.equals("2")) {//红包券
            mHolder.rl_left.setVisibility(View.GONE);
            mHolder.rl_exchange_conps.setVisibility(View.VISIBLE);
        }
        
        
        
        
        // Captured as a final local so each row's listener acts on the type of its own record, not
        // on the shared consType field.
        final String consTypes  = listData.get(position).getCoupType();
        listData.get(position).getNoticeMsgId();
        // A new listener is set on every bind, replacing the one left from the view's previous
        // row.
        mHolder.tv_consCont.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // For example, type "2" opens MyRedbagActivity, while type "1" or any unlisted
                // value opens FuelCouponsActivity. The activity is started from the adapter's
                // context.
                if (consTypes.equals("0")|| consTypes.equals("2")) {
                    Intent intent = new Intent(context, MyRedbagActivity.class);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, FuelCouponsActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        
        
        return view;
    }

    /**
     * Caches the row's child views; the panels rl_left and rl_exchange_conps are toggled per
     * coupon type.
     */
    private class MyHolder {
        TextView tv_realseTime;//日期
        TextView tv_consCont;
        TextView tv_consTitle;
        TextView tv_consPrice;
        TextView tv_conpTips;
        ImageView img_conps;
        RelativeLayout rl_exchange_conps;
        RelativeLayout rl_left;
        ImageView img_exchange_conps;
    }
    
    /**
     * Builds a JSON body of memberId and noticeMsgId, each turned into a string with +"" so that a
     * null id becomes "null". A JSONException is only printed and the request is still sent with
     * whatever fields were set.
     */
    private void clearOneMessageData(String id){
        JSONObject object =new JSONObject();
        try {
            object.put("memberId", Application.getInstance().getMemberId()+"");
            object.put("noticeMsgId", id+"");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        L.e(object.toString() +"   ----");
        // A POST whose body is the JSON object. Volley invokes the listener or the error listener
        // later, once the network call finishes.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.POST, Constants.CLEAR_ONE_MESSAGE_DETIAL_SERVER_URL(), object,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        L.e(response.toString() +"        -----");
                        // The response is parsed into MessageDataVo through JsonUtils; nothing
                        // else in the adapter changes as a result.
                        MessageDataVo httpResponse=JsonUtils.fromJson(response.toString(), MessageDataVo.class);
                        httpResponse.getCode().equals("0000");
                    }
                }, new Response.ErrorListener() {


                    @Override
                    public void onErrorResponse(VolleyError error) {
                        L.e(error.getMessage()+"   --------error");
                    }
                }) {
            // Overrides the headers so the server receives and answers JSON in UTF-8.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> mHeaders = new HashMap<String, String>();
                mHeaders.put("Accept", "application/json");
                mHeaders.put("Content-Type", "application/json; charset=UTF-8");
                return mHeaders;
            }
        };
        // Adding to the application-wide queue returns at once; the result arrives asynchronously
        // through the callbacks above.
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }
}
