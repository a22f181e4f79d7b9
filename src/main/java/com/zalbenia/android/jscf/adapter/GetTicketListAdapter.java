/*
 * Binds coupon rows in a list and lets a logged-in member claim a coupon by tapping its get
 * button. getView styles each row from its claim percentage, limit count and received flag. It
 * also attaches a click handler that either opens LoginActivity or calls getTicketTask.
 * getTicketTask posts the coupon and member ids through the application's shared Volley queue. On
 * the reply it edits the same listData entry and calls notifyDataSetChanged, so the next getView
 * pass draws the new state.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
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
import com.zalbenia.android.jscf.response.InitCouponHttpResponse2_284;
import com.zalbenia.android.jscf.response.OnlyMegAndCodeHttpResponse;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.logs.L;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTicketListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference: getTicketTask writes received or percent into these entries, so the list
     * the caller passed changes as well.
     */
    private LinkedList<InitCouponHttpResponse2_284> listData;
    /**
     * Decides whether a tap needs login ("0" or "-1" opens LoginActivity) and is sent as member_id
     * in the claim request; it stays fixed for the adapter's life.
     */
    private String memberId;

    public GetTicketListAdapter(Context context,LinkedList<InitCouponHttpResponse2_284> listData,String memberId) {
        this.context=context;
        this.listData=listData;
        this.memberId=memberId;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int i) {
        return listData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids shift when entries are added or removed.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        MyHolder mHolder;
        // Inflates a row only when no recycled view is offered; the holder kept in the view's tag
        // saves the findViewById lookups on later binds.
        if (view==null) {
            view= LayoutInflater.from(context).inflate(R.layout.get_ticket_listview_item,null);
            mHolder=new MyHolder();
            mHolder.tv_level= (TextView) view.findViewById(R.id.tv_level);
            mHolder.tv_money=(TextView)view.findViewById(R.id.tv_money);
            mHolder.tv_limit=(TextView)view.findViewById(R.id.tv_limit);
            mHolder.tv_bac=(TextView)view.findViewById(R.id.tv_bac);
            mHolder.tv_shop=(TextView)view.findViewById(R.id.tv_shop);
            mHolder.tv_type=(TextView)view.findViewById(R.id.tv_type);
            mHolder.tv_line_type=(TextView)view.findViewById(R.id.tv_line_type);
            mHolder.tv_percent = (TextView) view.findViewById(R.id.tv_percent);
            mHolder.tv_validity_day=(TextView)view.findViewById(R.id.tv_validity_day);
            mHolder.tv_received=(TextView)view.findViewById(R.id.tv_received);
            mHolder.tv_get=(TextView)view.findViewById(R.id.tv_get);
            mHolder.tv_itemExplain = (TextView) view.findViewById(R.id.tv_itemExplain);
            mHolder.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            view.setTag(mHolder);
        }else{
            mHolder= (MyHolder) view.getTag();
        }
        // percent is later parsed with Integer.parseInt for the bar, so it must be a whole-number
        // string; "45" fills the bar to 45.
        final String percent = listData.get(position).getPercent();
        String limitNums = listData.get(position).getLimitNums();

        // A limit count of "0" hides the bar and shows a fixed label instead of the claimed
        // percentage; INVISIBLE keeps the bar's space in the layout. Any other value shows the
        // bar, and "30" gives a label containing 30 followed by %.
        if (limitNums!=null&&limitNums.equals("0")){
            mHolder.progressBar.setVisibility(View.INVISIBLE);
            mHolder.tv_percent.setText("不限量");
        }else{
            mHolder.progressBar.setVisibility(View.VISIBLE);
            mHolder.tv_percent.setText("已抢" + percent + "%");
        }


        final String couponId=listData.get(position).getCouponId();
        String amount = listData.get(position).getAmount();
        String minDown = listData.get(position).getMinDown();
        String level = listData.get(position).getLevel();
        String lineType = listData.get(position).getLineType();
        String startTime = listData.get(position).getStartTime();
        String endTime = listData.get(position).getEndTime();

        final String received = listData.get(position).getReceived();


        // Both branches set the text, empty when there is no explanation, so a recycled row never
        // shows another coupon's note.
        if (listData.get(position).getItemExplain() != null && listData.get(position).getItemExplain().length() > 0) {
            mHolder.tv_itemExplain.setText("• " + listData.get(position).getItemExplain());
        } else {
            mHolder.tv_itemExplain.setText("");
        }
        // When percent is "100", received decides between two styles: "0" gets white level text
        // and the icon_0249 stamp, and any other value gets dark text and the icon_0250 stamp.
        // Rows below 100 get dark text, a hidden stamp and an orange get button. When percent is
        // "100" and received is null, none of these are set, so the row keeps whatever styling the
        // recycled view had.
        if (percent.equals("100")) {
            if (received != null) {
                if (received.equals("0")) {
                    mHolder.tv_level.setBackgroundResource(R.drawable.icon_0252);
                    mHolder.tv_level.setTextColor(Color.parseColor("#FFFFFF"));
                    mHolder.tv_bac.setBackgroundResource(R.drawable.icon_0247);
                    mHolder.tv_shop.setBackgroundResource(R.drawable.get_ticket_zy_bac_2);
                    mHolder.tv_type.setTextColor(Color.parseColor("#808080"));
                    mHolder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_color03));
                    mHolder.tv_received.setVisibility(View.VISIBLE);
                    mHolder.tv_received.setBackgroundResource(R.drawable.icon_0249);
                    mHolder.tv_get.setTextColor(Color.parseColor("#808080"));
                } else {
                    mHolder.tv_level.setBackgroundResource(R.drawable.icon_0248);
                    mHolder.tv_level.setTextColor(Color.parseColor("#323232"));
                    mHolder.tv_bac.setBackgroundResource(R.drawable.icon_0245);
                    mHolder.tv_shop.setBackgroundResource(R.drawable.get_ticket_zy_bac_1);
                    mHolder.tv_type.setTextColor(Color.parseColor("#323232"));
                    mHolder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_color02));
                    mHolder.tv_received.setBackgroundResource(R.drawable.icon_0250);
                    mHolder.tv_get.setTextColor(Color.parseColor("#808080"));
                    mHolder.tv_received.setVisibility(View.VISIBLE);
                }
            }
        } else {
            mHolder.tv_level.setBackgroundResource(R.drawable.icon_0248);
            mHolder.tv_level.setTextColor(Color.parseColor("#323232"));
            mHolder.tv_bac.setBackgroundResource(R.drawable.icon_0245);
            mHolder.tv_shop.setBackgroundResource(R.drawable.get_ticket_zy_bac_1);
            mHolder.tv_type.setTextColor(Color.parseColor("#323232"));
            mHolder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_color02));
            mHolder.tv_received.setBackgroundResource(R.drawable.icon_0250);
            mHolder.tv_received.setVisibility(View.GONE);
            mHolder.tv_get.setTextColor(Color.parseColor("#ff643d"));
        }
        // Levels of two or more characters are split after the second one: "ABCD" shows as "AB"
        // over "CD", and "AB" becomes "AB" plus an empty second line. Shorter levels hide the
        // view.
        if(level.length() >= 2){
            mHolder.tv_level.setVisibility(View.VISIBLE);
            mHolder.tv_level.setText(new StringBuilder(level).insert(2,"\n").toString());
        }else{
            mHolder.tv_level.setVisibility(View.GONE);
            mHolder.tv_level.setText(level);
        }

        mHolder.tv_money.setText(amount);
        mHolder.tv_limit.setText(minDown);
        String shopId = listData.get(position).getShopId();
        String couponName = listData.get(position).getCouponName();
        mHolder.tv_type.setText(couponName);
        String shopType = listData.get(position).getShopType();
        if (shopType!= null&&shopType.length()>0){
            mHolder.tv_shop.setVisibility(View.VISIBLE);
            mHolder.tv_shop.setText(shopType);
        }else{
            mHolder.tv_shop.setVisibility(View.GONE);
            mHolder.tv_shop.setText("");
        }
        mHolder.tv_line_type.setText(lineType);
        mHolder.tv_validity_day.setText("领取期间：" + startTime + "-" + endTime);
        mHolder.progressBar.setProgress(Integer.parseInt(percent));

        // A new listener is set on every bind so it captures this row's couponId, received,
        // percent and position. These are bind-time values, refreshed only when
        // notifyDataSetChanged redraws the row.
        mHolder.tv_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if(memberId.equals("0")||memberId.equals("-1")){
                  //跳转登录
                  context.startActivity(new Intent(context, LoginActivity.class));
              }else{
                  // A claim is sent only for a row that is not yet received ("0") and not full;
                  // any other tap by a logged-in member does nothing. Writing "0".equals keeps a
                  // null received from throwing here.
                  if ("0".equals(received)) {
                      if (!percent.equals("100")){
                          getTicketTask(couponId,position);
                      }
                  }
              }


            }
        });



        // Runs after the style block above and overrides its get-button colour and stamp
        // visibility, going by received first. Example: with percent "40" and received "1", the
        // block above hides the stamp and colours the button orange. This branch then greys the
        // button and shows the stamp again with the icon_0250 background set earlier.
        if (received!=null){
            if (received.equals("0")) {
                if (percent.equals("100")){
                    mHolder.tv_get.setTextColor(Color.parseColor("#808080"));
                    mHolder.tv_received.setBackgroundResource(R.drawable.icon_0249);
                    mHolder.tv_received.setVisibility(View.VISIBLE);
                }else{
                    mHolder.tv_get.setTextColor(Color.parseColor("#ff643d"));
                    mHolder.tv_received.setVisibility(View.GONE);
                }
            } else {
                mHolder.tv_get.setTextColor(Color.parseColor("#808080"));
                mHolder.tv_received.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }

    private class MyHolder{
        TextView tv_level,tv_money,tv_limit,tv_bac,tv_shop,tv_type,tv_line_type,tv_validity_day,tv_received,tv_get
                ,tv_itemExplain,tv_percent;
        ProgressBar progressBar;
    }
    /**
     * Sends the claim for couponId; location is the row position captured at bind time, and it
     * indexes listData when the reply arrives.
     */
    private  void getTicketTask(String couponId , final int location) {
        JSONObject json=new JSONObject();
        try {
            //SITEID  会员ID
            json.put("coupon_id",couponId);
            json.put("member_id",memberId);
            json.put("siteId", Constants.SITE_ID);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON body is posted to Constants.takeCoupon(); Volley delivers the listener
        // callbacks on the main thread, so they can touch listData and call notifyDataSetChanged
        // directly.
        final JsonObjectRequest jor=new JsonObjectRequest(
                Request.Method.POST, Constants.takeCoupon(),json,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject arg0) {
                L.e(arg0.toString()+"        -----");

                OnlyMegAndCodeHttpResponse ret= JsonUtils.fromJson(arg0.toString(), OnlyMegAndCodeHttpResponse.class);
                final String code = ret.getCode();
                // "0000" marks the entry received ("1") and redraws, which greys the button and
                // stops further claims from this row. "1503" sets percent to "100" so the row is
                // drawn as full. "1504" shows the server message and broadcasts REFRESH_LIST for a
                // receiver to reload the list. Any other code only shows the message.
                if (code.equals("0000")){
                    listData.get(location).setReceived("1");
                    notifyDataSetChanged();
                }else if (code.equals("1503")){
                    listData.get(location).setPercent("100");
                    notifyDataSetChanged();
                }else if (code.equals("1504")){
                    Toast.makeText(context,ret.getMsg(),500).show();
                    //发送广播
                    Intent intent =new Intent();
                    intent.setAction("REFRESH_LIST");
                    context.sendBroadcast(intent);
                }else{
                    Toast.makeText(context,ret.getMsg(),500).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {

            }
        }){

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Replaces Volley's default headers with a JSON Accept header and a UTF-8 JSON
                // Content-Type.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        // Enqueued on the application's shared request queue; the method returns at once and the
        // reply is handled in onResponse.
        Application.getInstance().getRequestQueue().add(jor);
    }
}
