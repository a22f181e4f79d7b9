/*
 * Binds a list of flash-sale goods to rows whose look depends on where the server time stands
 * against the sale's start and end times: not started, running or ended. getView fills a recycled
 * row, and its two action buttons branch on their own label text. When the label is "马上抢" and the
 * user is logged in, getSpikeTask posts a request through the shared Volley queue. The reply opens
 * the goods detail screen, shows a server message, or starts the busy overlay. The overlay runs
 * through msHandler: message 1 shows a progress dialog and schedules message 2, which shows
 * highMsg in a toast and closes the dialog.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.zalbenia.android.jscf.response.MiaoShaListHttpResponse;
import com.zalbenia.android.jscf.response.MiaoShaListHttpResponse03;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.MsProgressDialog;
import com.zalbenia.android.jscf.utils.logs.L;
import com.zalbenia.android.jscf.view.CustomToast;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MiaoShaGoodsListAdapter extends BaseAdapter {
    private Context   	                    context;
    private LinkedList<MiaoShaListHttpResponse03> listData;
    /**
     * Parsed from the constructor's memberId string; the click handlers treat -1 or 0 as a
     * logged-out user.
     */
    private int                             mMemberId;
    /**
     * The three times are parsed once in the constructor and never updated, so a row's state (not
     * started, running, ended) stays fixed for the life of this adapter.
     */
    private long                            longCurrentServerTime;
    private long                            longHuoDongStartTime;
    private long                            longHuoDongEndTime;
    /**
     * Sale case id and item start time are passed unchanged into every spike request made from any
     * row.
     */
    private String                          smtCaseId;
    private int 		                    isAnimation;
    private String                          startTime;
    private String                          isVip;
    /**
     * Used as seconds: message 1 multiplies it by 1000 to delay message 2, so a stay of 3 keeps
     * the overlay up for 3000 ms.
     */
    private int                             loadingTime;            //显示浮层的时间
    /**
     * Text shown when the overlay closes; it is set together with loadingTime in the "9997" branch
     * before message 1 is sent.
     */
    private String	                        highMsg			= "";
    /**
     * Holds the toast last shown, so showToast can hide it before showing a new one.
     */
    private CustomToast                     customToast;
    /**
     * The overlay dialog currently shown, if any; message 1 replaces it and message 2 dismisses
     * it.
     */
    private MsProgressDialog dialog;
    /**
     * Built on the thread that creates the adapter, so the dialog and toast work runs there even
     * though the request callback posts the messages.
     */
    Handler msHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 opens the overlay and message 2 closes it. Any other value is passed on to
            // the superclass untouched.
            switch (msg.what) {
                case 1:{

                        // Any dialog from an earlier busy reply is dismissed first, so only one
                        // overlay is ever left on screen.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        dialog = new MsProgressDialog(context, "正在加载中", R.anim.fram3);
                        dialog.show();
                        // The close is scheduled from inside the open, so the overlay always stays
                        // up for loadingTime seconds. An example: loadingTime 4 sends message 2
                        // after 4000 ms.
                        msHandler.sendEmptyMessageDelayed(2, loadingTime * 1000);

                    break;
                }
                case 2:
                    // Prepending an empty string turns a null highMsg into the text "null" rather
                    // than passing null to the toast.
                    showToast("" + highMsg);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
            }
        super.handleMessage(msg);
        }
    };



    /**
     * All four numeric strings must parse: memberId as an int and the three times as longs, or the
     * constructor throws NumberFormatException. itemStartTime is kept apart from the sale start
     * time that drives the row state.
     */
    public MiaoShaGoodsListAdapter(Context context, LinkedList<MiaoShaListHttpResponse03> list, String memberId, String currentTime, String startTime, String endTime, String caseId, int isAnimation, String itemStartTime, String isVip) {
        this.context = context;
        this.listData = list;
        mMemberId = Integer.parseInt(memberId);
        longCurrentServerTime = Long.parseLong(currentTime);
        longHuoDongStartTime = Long.parseLong(startTime);
        longHuoDongEndTime = Long.parseLong(endTime);
        this.smtCaseId = caseId;
        this.isAnimation = isAnimation;
        this.startTime = itemStartTime;
        this.isVip = isVip;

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
        // Row ids are simply positions, so an id changes whenever the list is reordered.
        return position;
    }

    /**
     * Caches the row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    private class MyHolder {
        ImageView   bigPic;
        ImageView   bigPic_cover;
        ImageView   iv_icon;
        RelativeLayout    rlNext;
        LinearLayout llNow;
        TextView goodsName;
        ProgressBar progressBar;
        TextView minPrice,minPrice01;
        TextView setTiXing,setTiXing01;
        TextView hasSale;
        TextView tv001;
        TextView maxPrice;
        ImageView isVip;

    }

    /**
     * Fills one row in four steps: badge image, texts, state-dependent buttons and colours, then
     * the big image and click listeners. Every view whose look changes by state is set on each
     * call, because a recycled row still carries the previous row's values.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MyHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.miao_sha_goods_item_layout01, null);
            holder = new MyHolder();
            holder.goodsName = (TextView) convertView.findViewById(R.id.goodsName);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            holder.minPrice = (TextView) convertView.findViewById(R.id.minPrice);
            holder.tv001 = (TextView) convertView.findViewById(R.id.tv001);
            holder.minPrice01 = (TextView) convertView.findViewById(R.id.minPrice01);
            holder.setTiXing = (TextView) convertView.findViewById(R.id.setTiXing);
            holder.setTiXing01 = (TextView) convertView.findViewById(R.id.setTiXing01);
            holder.isVip = (ImageView) convertView.findViewById(R.id.isVip);
            holder.maxPrice = (TextView) convertView.findViewById(R.id.maxPrice); 
            holder.hasSale = (TextView) convertView.findViewById(R.id.hasSale);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.bigPic = (ImageView) convertView.findViewById(R.id.bigPic);
            holder.bigPic_cover = (ImageView) convertView.findViewById(R.id.bigPic_cover);
            holder.llNow = (LinearLayout)convertView.findViewById(R.id.llNow);
            holder.rlNext = (RelativeLayout)convertView.findViewById(R.id.rlNext);

            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
            // A recycled row starts from zero progress, so an old bar fill does not show before
            // this row's value is applied.
            holder.progressBar.setProgress(0);  
        }


        // An empty or null URL hides the badge view instead of leaving the image from a recycled
        // row.
        String imgUrl = listData.get(position).getImgUrl();
        if(imgUrl != null &&imgUrl.length()>0){
        	holder.isVip.setVisibility(View.VISIBLE);
          	 Picasso.with(context).load(imgUrl)
	                 .placeholder(R.drawable.default_bg_img)
	                 .error(R.drawable.default_bg_img)
	                 .into(holder.isVip);
        }else{
        	holder.isVip.setVisibility(View.GONE);
        }

        // The rate string is parsed as a float and then truncated, so "37.9" shows as 37%. A null
        // or non-numeric rate throws.
        int rate = (int) Float.parseFloat(listData.get(position).getRate());
        holder.goodsName.setText(listData.get(position).getGoodsName());

        holder.maxPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // A null reference price shows as "0.00". Prices are rounded half-up to two places, so
        // "12.345" becomes "12.35".
        holder.maxPrice.setText("参考价:" + "\uffe5" + new BigDecimal(listData.get(position).getMaxPrice() == null ? "0" : listData.get(position).getMaxPrice()).setScale(2, RoundingMode.HALF_UP).toString());

        // Unlike the reference price, the minimum price has no null guard, so it must be a numeric
        // string.
        holder.minPrice.setText(new BigDecimal(listData.get(position).getMinPrice()).setScale(2, RoundingMode.HALF_UP).toString());
        holder.minPrice01.setText("\uffe5" + new BigDecimal(listData.get(position).getMinPrice()).setScale(2, RoundingMode.HALF_UP).toString());
        holder.hasSale.setText("已抢购" + rate + "%");


        // Sale not started yet: the countdown layout replaces the live layout and the progress bar
        // is hidden.
        if (longHuoDongStartTime - longCurrentServerTime > 0) {
        	holder.llNow.setVisibility(View.GONE);
            holder.rlNext.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);

            String isAlarm1 = listData.get(position).getIsAlarm();
            
            // isAlarm must be a numeric string. Both 0 and 1 give the grey "取消提醒" label, which the
            // click handlers ignore, and any other number gives the red "提醒我" label.
            switch (Integer.parseInt(isAlarm1)) {
	            case 0:
	            case 1:
	        		holder.setTiXing.setText("取消提醒");
	                holder.setTiXing.setBackgroundColor(Color.parseColor("#C7C7C7"));
	                holder.setTiXing01.setText("取消提醒");
	                holder.setTiXing01.setBackgroundColor(Color.parseColor("#C7C7C7"));
	            	break;
	        	default:
	            	holder.setTiXing.setText("提醒我");
	                holder.setTiXing.setBackgroundColor(Color.parseColor("#F61D4A"));
	                holder.setTiXing01.setText("提醒我");
	                holder.setTiXing01.setBackgroundColor(Color.parseColor("#F61D4A"));
	            	break;
            }
            
            
        } else {
        	holder.llNow.setVisibility(View.VISIBLE);
            holder.rlNext.setVisibility(View.GONE);
            // Sale running: both buttons read "马上抢". Once the end time has passed they read "已结束"
            // instead, and the click handlers ignore that label.
            if (longHuoDongEndTime - longCurrentServerTime > 0) {
            	holder.setTiXing.setText("马上抢");
                holder.setTiXing.setBackgroundColor(Color.parseColor("#F61D4A"));
                holder.setTiXing01.setText("马上抢");
                holder.setTiXing01.setBackgroundColor(Color.parseColor("#F61D4A"));
                // A rate of 0 resets the progress and restores the normal colours and cover, so
                // nothing is kept from whatever row this view showed before.
                if (rate > 0) {
                    // A fully sold row is greyed out and covered, but its button labels still read
                    // "马上抢", so a click still goes through the spike flow.
                    if (rate == 100) {
                        holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_color01));
                        holder.progressBar.setProgress(100);
                        holder.bigPic_cover.setVisibility(View.VISIBLE);
                        holder.bigPic_cover.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_0106));
                        holder.goodsName.setTextColor(Color.parseColor("#C7C7C7"));
                        holder.iv_icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_0105));
                        holder.minPrice.setTextColor(Color.parseColor("#C7C7C7"));
                        holder.hasSale.setTextColor(Color.parseColor("#C7C7C7"));
                        holder.setTiXing.setBackgroundColor(Color.parseColor("#c7c7c7"));
                        holder.tv001.setTextColor(Color.parseColor("#C7C7C7"));
                        
                    } else {
                        // Rates from 1 to 99 fill the bar in steps on a worker thread, which is
                        // why this helper is never reached with a rate of 0.
                        progressBarAnimTask(holder.progressBar, rate);
                        holder.bigPic_cover.setVisibility(View.GONE);
                        holder.goodsName.setTextColor(Color.parseColor("#323232"));
                        holder.iv_icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_0104));
                        holder.minPrice.setTextColor(Color.parseColor("#F51D4C"));
                        holder.hasSale.setTextColor(Color.parseColor("#808080"));
                        holder.setTiXing.setBackgroundColor(Color.parseColor("#F61D4A"));
                        holder.tv001.setTextColor(Color.parseColor("#F51D4C"));
                    }
                } else {
                    holder.progressBar.setProgress(0);
                    holder.bigPic_cover.setVisibility(View.GONE);
                    holder.goodsName.setTextColor(Color.parseColor("#323232"));
                    holder.iv_icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_0104));
                    holder.minPrice.setTextColor(Color.parseColor("#F51D4C"));
                    holder.hasSale.setTextColor(Color.parseColor("#808080"));
                    holder.tv001.setTextColor(Color.parseColor("#F51D4C"));
                }
            } else {
            	holder.setTiXing.setText("已结束");
                holder.setTiXing.setBackgroundColor(Color.parseColor("#C7C7C7"));
                holder.setTiXing01.setText("已结束");
                holder.setTiXing01.setBackgroundColor(Color.parseColor("#C7C7C7"));
                
            }
        }
        // With no big picture URL, any pending Picasso load for this reused view is cancelled
        // first. Otherwise a late load could put an earlier row's image over the default.
        if (listData.get(position).getBigPic() != null && !"".equals(listData.get(position).getBigPic())) {
            Picasso.with(context).load(listData.get(position).getBigPic())
                    .placeholder(R.drawable.default_bg_img)
                    .error(R.drawable.default_bg_img)
                    .into(holder.bigPic);
        } else {
            Picasso.with(context).cancelRequest(holder.bigPic);
            holder.bigPic.setImageResource(R.drawable.default_bg_img);
        }
        // The row's values are copied into finals now, so each listener uses this position's goods
        // even after the row view is reused for another position.
        final MyHolder mHolder = holder;
        final String goodsId = listData.get(position).getGoodsId();
        final String caseMerge = listData.get(position).getCaseMerge();
        final String mergeCode = listData.get(position).getMergeCode();
        final String isAlarm = listData.get(position).getIsAlarm();
        
        
        // The action is chosen from the button's current label, not from the row's data. The "提醒我"
        // branch only opens the login screen for a logged-out member and otherwise does nothing.
        holder.setTiXing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mHolder.setTiXing.getText().equals("取消提醒")) {
                    if (mHolder.setTiXing.getText().equals("提醒我")) {
                        if (mMemberId == -1 || mMemberId == 0) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        }
                    } else if (mHolder.setTiXing.getText().equals("马上抢")) {
                        // The login check here uses the application's login state, while the
                        // reminder branch uses the memberId given to the constructor.
                        if(Application.getInstance().getLoginState() == 0){
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        }else {
                            getSpikeTask(smtCaseId,startTime,goodsId,caseMerge,mergeCode,isAlarm);
                        }
                    }
                }
            }
        });

        // Same label-driven logic as the first button; only this one logs when the member is
        // logged out.
        holder.setTiXing01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!mHolder.setTiXing01.getText().equals("取消提醒")){
                    if (mHolder.setTiXing01.getText().equals("提醒我")) {
                        if (mMemberId == -1 || mMemberId == 0) {
                            L.e("当前用户未登陆");
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        }
                    } else if (mHolder.setTiXing01.getText().equals("马上抢")) {
                        if (Application.getInstance().getLoginState() == 0) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        } else {
                            getSpikeTask(smtCaseId, startTime, goodsId, caseMerge, mergeCode, isAlarm);
                        }
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Sends the spike request and acts on the reply code inside the Volley listener. No result is
     * returned to the caller, so all effects (new activity, overlay, toast) happen in the
     * callback.
     */
    private void getSpikeTask(final String smtCaseId,final String startTime,final String goodsId,final String caseMerge,final String mergeCode,final String isAlarm) {
        JSONObject params = new JSONObject();
        try {
            // The request takes the member id from the Application singleton, not from the
            // mMemberId this adapter was built with.
            params.put("memberId", Application.getInstance().getMemberId());
            params.put("siteID", Constants.SITE_ID);
            params.put("channelID",  "1");
            params.put("serviceCode", "0005");
            params.put("smtCaseId",smtCaseId);
            params.put("startTime",startTime);
            params.put("goodsId", goodsId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put above failed, the request still goes out with only the fields added before the
        // failure.
        L.e(""+params.toString()+"   ----");

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Constants.GET_SPIKE_LIST_SERVER_URL(), params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                L.e(""+jsonObject.toString()+"        -----加入秒杀列表");
                // The reply is mapped to MiaoShaListHttpResponse. A null code throws at the equals
                // call below.
                MiaoShaListHttpResponse response = JsonUtils.fromJson(jsonObject.toString(), MiaoShaListHttpResponse.class);
                String code = response.getCode();

                String vipMsg = response.getVipMsg();
                if (code.equals("0000")) {
                    // 跳转到秒杀详情
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    String detailGoodsId = goodsId;
                    // Because && binds tighter than ||, this is true exactly when caseMerge is "1"
                    // or "2". In that case the detail screen opens on mergeCode instead of goodsId
                    // and gets the merge extras.
                    if(caseMerge != null && "1".equals(caseMerge)  || "2".equals(caseMerge) ){
                        detailGoodsId = mergeCode;
                        intent.putExtra("smtMergeFlag", "1");
                        intent.putExtra("caseMerge", caseMerge);
                        intent.putExtra("isAlarm", isAlarm);
                    }
                    intent.putExtra("goodsId", detailGoodsId);
                    intent.putExtra("VIPTip", vipMsg);
                    context.startActivity(intent);
                }else if(code.equals("9997")) {
                    if(response.getData().getStay() != null) {
                        loadingTime = Integer.valueOf(response.getData().getStay());
                        highMsg = response.getMsg();
                    } else {
                        //未获取到停留时间时，默认为4秒
                        loadingTime = 4;
                        highMsg = "船友太热情,换个姿势再来抢";
                    }
                    // Sent with a 10 ms delay through the handler, so the dialog is built from the
                    // handler's message loop rather than inside the response listener.
                    msHandler.sendEmptyMessageDelayed(1, 10);
                }else if(code.equals("1111")) {
                    // 跳转到秒杀详情
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    String detailGoodsId = goodsId;
                    if(caseMerge != null && "1".equals(caseMerge)  || "2".equals(caseMerge) ){
                        detailGoodsId = mergeCode;
                        intent.putExtra("smtMergeFlag", "1");
                        intent.putExtra("caseMerge", caseMerge);
                        intent.putExtra("isAlarm", isAlarm);
                    }
                    intent.putExtra("goodsId", detailGoodsId);
                    intent.putExtra("VIPTip", vipMsg);
                    intent.putExtra("stateCode", 1111);
                    context.startActivity(intent);
                }else {

                    // Any other code only shows the server's message as a toast.
                    showToast(response.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network and HTTP errors are only logged, so the user sees no feedback for them.
                L.e(""+volleyError.getMessage()+"   --------error");
            }
        })
        {
            // Sends JSON accept and content-type headers in place of Volley's defaults.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        // Runs on the application-wide request queue, so the request lives on after this row view
        // is recycled.
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Moves the bar from 0 up to shiJian, one step per sleepTime ms, so the whole fill takes about
     * half a second. shiJian must be above 0 or the division throws.
     */
    private void progressBarAnimTask(final ProgressBar progressBar, final int shiJian) {


        // Integer division: a rate of 50 gives 10 ms per step over 51 steps, about 510 ms. A rate
        // of 99 gives 5 ms per step.
        final int sleepTime = 500/shiJian;

        new Thread() {
            public void run() {
                // Each call starts a new thread, and earlier threads are not stopped. A recycled
                // bar can therefore receive steps from more than one thread at once.
                for (int i = 0; i <= shiJian; i++) {
                    progressBar.setProgress(i);
                    try {
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Hides the previous toast first, so quick repeated messages replace each other instead of
     * queuing.
     */
    private void showToast(String str) {
        if (customToast != null) {
            customToast.hide();
        }
        // The 1000 is passed unchanged to CustomToast as its duration argument.
        customToast = CustomToast.makeText(context, str, 1000);
        customToast.show();
    }
}
