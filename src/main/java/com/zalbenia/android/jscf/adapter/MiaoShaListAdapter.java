/*
 * Binds seckill goods to list rows and starts the seckill request when a row's button is tapped.
 * The constructor parses the state and three timestamps as numbers. getView fills the images, the
 * prices rounded to two decimals and the purchase rate, and picks the button label by comparing
 * the timestamps. Because the click listener branches on the button's current text, the label acts
 * as the row's state. submitSeckill posts JSON through the application's Volley queue. A success
 * code opens the goods detail screen; code 9997 stores a delay and message in fields and has
 * timerHandler show a loading dialog (message 1), then a toast and dismissal (message 2).
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbenia.android.jscf.activity.GoodsDetailActivity;
import com.zalbenia.android.jscf.activity.LoginActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.MiaoShaListHttpResponse;
import com.zalbenia.android.jscf.response.MiaoShaListHttpResponse03;
import com.zalbenia.android.jscf.utils.AnimatedProgressDialog;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.ProcessView;
import com.zalbenia.android.jscf.view.RadiusImageView;
import com.zalbenia.android.jscf.view.ToastUtil;
import com.netease.demo.live.R;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 秒杀详情页面商品列表适配器类
 *
 */
public class MiaoShaListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Positional get on a LinkedList walks the nodes, so each lookup in getView costs time
     * proportional to the position.
     */
    private LinkedList<MiaoShaListHttpResponse03> goodsList;

    private ToastUtil toast;
    /**
     * The values -1 and 0 send a tap on the reminder button to the login screen.
     */
    private int state;
    private long startTime;
    private long endTime;
    private long preTime;
    private String smtCaseId;
    private String caseStartTime;
    private AnimatedProgressDialog loadingDialog;//请求案例返回码为“9997”时有加载框

    /**
     * state, startTime, endTime and preTime must be numeric strings, because parseInt and
     * parseLong throw NumberFormatException on null or other text. caseStartTime is kept as text
     * and later sent as the request's startTime.
     */
    public MiaoShaListAdapter(Context context,LinkedList<MiaoShaListHttpResponse03> goodsList,
                              String state,String startTime,String endTime,String preTime,String smtCaseId,int stateCode,String caseStartTime,String caseEndTime){
        this.context = context;
        this.goodsList = goodsList;
        this.state =Integer.parseInt(state);
        this.startTime = Long.parseLong(startTime);
        this.endTime = Long.parseLong(endTime);
        this.preTime = Long.parseLong(preTime);
        this.smtCaseId = smtCaseId;
        this.caseStartTime = caseStartTime;
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = null;

        if (convertview == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_miaoshalist, null);
            viewHolder = new ViewHolder();
            viewHolder.nameText = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.priceText = (TextView) view.findViewById(R.id.tv_price);
            viewHolder.actionButton = (Button) view.findViewById(R.id.btn_state);

            viewHolder.thumbImage = (ImageView) view.findViewById(R.id.iv_image);
            viewHolder.originalPriceText = (TextView) view.findViewById(R.id.tv_original_price);      //原来价格（上边带删除线）
            viewHolder.progressView = (ProcessView) view.findViewById(R.id.pv_bar);          //进度条
            viewHolder.titleIcon = (ImageView) view.findViewById(R.id.iv_title);
            viewHolder.bigImage = (RadiusImageView) view.findViewById(R.id.iv_pic);
            viewHolder.highlightText = (TextView) view.findViewById(R.id.tv_highlight);
            view.setTag(viewHolder);
        } else {
            view = convertview;
            viewHolder = (ViewHolder) view.getTag();
        }

        String url = goodsList.get(position).getImgUrl();
        // A null or empty URL hides the thumbnail; otherwise Picasso shows the placeholder while
        // loading and again if the load fails.
        if (url != null && url.length() > 0) {
            viewHolder.thumbImage.setVisibility(View.VISIBLE);
            com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.with(context).load(url);
            request.placeholder(R.drawable.image_placeholder);
            request.error(R.drawable.image_placeholder);

            request.into(viewHolder.thumbImage);
        }
        else {
            viewHolder.thumbImage.setVisibility(View.GONE);
        }

        // The rate is parsed as a float and truncated toward zero, so "99.9" becomes 99 and
        // "100.5" becomes 100; only a truncated value of exactly 100 reaches the sold-out styling
        // below.
        int rate = (int) Float.parseFloat(goodsList.get(position).getRate());      //抢购比例
        viewHolder.nameText.setText(goodsList.get(position).getGoodsName());           //商品简称
        viewHolder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // A missing original price hides the struck-through label. The text is still set to a zero
        // amount, so a recycled row never shows the old price.
        if(goodsList.get(position).getMaxPrice()==null){            //若原来价格为空 则金额为0
            BigDecimal maxPrice = new BigDecimal("0").setScale(2, RoundingMode.HALF_UP);   //原价格
            viewHolder.originalPriceText.setText("￥"+maxPrice.toString());
            viewHolder.originalPriceText.setVisibility(View.GONE);
        }
        else {
            // HALF_UP at scale 2 turns "12.345" into 12.35 and "12" into 12.00.
            BigDecimal maxPrice  = new BigDecimal(goodsList.get(position).getMaxPrice()).setScale(2,RoundingMode.HALF_UP); //原价格
            viewHolder.originalPriceText.setText("￥"+maxPrice.toString());
            viewHolder.originalPriceText.setVisibility(View.VISIBLE);
        }

        String priceTitle=goodsList.get(position).getPriceTitle();
        // getMinPrice must not be null or non-numeric, or the BigDecimal constructor throws; "9.9"
        // is shown as ￥9.90.
        BigDecimal minPrice = new BigDecimal(goodsList.get(position).getMinPrice()).setScale(2,RoundingMode.HALF_UP); //现价格
        viewHolder.priceText.setText("￥"+minPrice.toString());
        viewHolder.progressView.setText("已抢购"+rate+"%");
        viewHolder.progressView.setProcess(rate);

        // If endTime is later than startTime, the reminder labels are used; otherwise, if preTime
        // is later, the grab label is used; otherwise the row shows as ended.
        if(endTime-startTime>0 ){
            String remindFlag=goodsList.get(position).getIsAlarm();
            // isAlarm must be numeric. Values 0 and 1 show the cancel-reminder label, and any
            // other number shows the remind-me label.
            if((Integer.parseInt(remindFlag) == 0) || (Integer.parseInt(remindFlag) == 1)){
                viewHolder.actionButton.setText("取消提醒");
            }
            else {
                viewHolder.actionButton.setText("提醒我");
            }
        }
        else if(preTime-startTime>0){
            viewHolder.actionButton.setText("马上抢");
            // A rate of 100 greys out the large image, switches to the disabled button background,
            // shows the highlight text and picks the highlighted title icon. Any other
            // non-negative rate restores the normal look. A price title that matches none of the
            // names leaves the title icon from the row's previous bind.
            if (rate >= 0){
                if(rate == 100){
                    viewHolder.bigImage.setColorFilter(ContextCompat.getColor(context, R.color.color333a44));
                    viewHolder.actionButton.setBackgroundResource(R.drawable.bg_button_miaoshadisable);
                    viewHolder.highlightText.setVisibility(View.VISIBLE);
                    if("秒杀价".equals(priceTitle)){
                        viewHolder.titleIcon.setBackground(context.getResources().getDrawable(R.drawable.ic_seckill_title_highlight));
                    }else if("注册价".equals(priceTitle)){
                        viewHolder.titleIcon.setBackground(context.getResources().getDrawable(R.drawable.ic_register_title_highlight));
                    }else if("铜牌价".equals(priceTitle)){
                        viewHolder.titleIcon.setBackground(context.getResources().getDrawable(R.drawable.ic_copper_title_highlight));
                    }else if("银牌价".equals(priceTitle)){
                        viewHolder.titleIcon.setBackground(context.getResources().getDrawable(R.drawable.ic_silver_title_highlight));
                    }else if("金牌价".equals(priceTitle)){
                        viewHolder.titleIcon.setBackground(context.getResources().getDrawable(R.drawable.ic_gold_title_highlight));
                    }else if("钻石价".equals(priceTitle)) {
                        viewHolder.titleIcon.setBackground(context.getResources().getDrawable(R.drawable.ic_diamond_title_highlight));
                    }else if("皇钻价".equals(priceTitle)) {
                        viewHolder.titleIcon.setBackground(context.getResources().getDrawable(R.drawable.ic_royal_diamond_title_highlight));
                    }
                }else{
                    viewHolder.bigImage.clearColorFilter();
                    viewHolder.actionButton.setBackgroundResource(R.drawable.bg_button_miaosha);
                    viewHolder.highlightText.setVisibility(View.GONE);
                    if("秒杀价".equals(priceTitle)){
                        viewHolder.titleIcon.setBackground(context.getResources().getDrawable(R.drawable.ic_seckill_title));
                    }else if("注册价".equals(priceTitle)){
                        viewHolder.titleIcon.setBackground(context.getResources().getDrawable(R.drawable.ic_register_title));
                    }else if("铜牌价".equals(priceTitle)){
                        viewHolder.titleIcon.setBackground(context.getResources().getDrawable(R.drawable.ic_copper_title));
                    }else if("银牌价".equals(priceTitle)){
                        viewHolder.titleIcon.setBackground(context.getResources().getDrawable(R.drawable.ic_silver_title));
                    }else if("金牌价".equals(priceTitle)){
                        viewHolder.titleIcon.setBackground(context.getResources().getDrawable(R.drawable.ic_gold_title));
                    }else if("钻石价".equals(priceTitle)) {
                        viewHolder.titleIcon.setBackground(context.getResources().getDrawable(R.drawable.ic_diamond_title));
                    }else if("皇钻价".equals(priceTitle)) {
                        viewHolder.titleIcon.setBackground(context.getResources().getDrawable(R.drawable.ic_royal_diamond_title));
                    }
                }
            }
        }
        else{
            viewHolder.actionButton.setText("已结束");
            viewHolder.actionButton.setBackgroundResource(R.drawable.bg_button_miaoshadisable);
        }


        // The large picture is loaded through Glide on every bind, with the placeholder shown
        // until it arrives.
        com.bumptech.glide.RequestBuilder builder = com.bumptech.glide.Glide.with(context).load(goodsList.get(position).getBigPic());
        builder.placeholder(R.drawable.image_placeholder);
        builder.into(viewHolder.bigImage);

        // These values are copied into finals for the click listener. A new listener replaces the
        // old one on each bind, so a recycled button always acts for the row it now shows.
        final String goodsId=  goodsList.get(position).getGoodsId();       //商品id
        final String caseMerge = goodsList.get(position).getCaseMerge();
        final String mergeCode = goodsList.get(position).getMergeCode();
        final String isAlarm = goodsList.get(position).getIsAlarm();

        final ViewHolder finalHolder = viewHolder;
        viewHolder.actionButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View arg0) {
                // A tap on the cancel-reminder label does nothing. A tap on the remind-me label
                // only opens the login screen when state is -1 or 0. Only the grab label can start
                // a request.
                if(!finalHolder.actionButton.getText().equals("取消提醒")){
                    if (finalHolder.actionButton.getText().equals("提醒我")) {
                        if (state == -1 || state == 0) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        }
                    }else if(finalHolder.actionButton.getText().equals("马上抢")){
                        // App type 0 sends the user to log in instead of submitting the request.
                        if(Application.getInstance().getAppType()==0){
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        }else{
                            submitSeckill(smtCaseId,caseStartTime,goodsId,caseMerge,mergeCode,isAlarm);
                        }
                    }
                }
            }
        });

        return view;
    }

    private class ViewHolder {
        ImageView thumbImage;
        TextView nameText;
        TextView originalPriceText;
        TextView priceText;
        Button actionButton;
        ProcessView progressView;
        ImageView titleIcon;
        private RadiusImageView bigImage;
        private TextView highlightText;
    }

    /**
     * 提价加入秒杀列表接口
     *
     */
    private void submitSeckill(final String smtCaseId,String startTime,final String goodsId,final String caseMerge,final String mergeCode,final String isAlarm){
        // A JSONException from put is only printed; the request is still sent with the fields that
        // were added before it.
        JSONObject jsonRequest = new JSONObject();
        try{
            jsonRequest.put("memberId",Application.getInstance().getChannel());
            jsonRequest.put("siteID",ApiConfig.clientType);
            jsonRequest.put("channelID","1");
            jsonRequest.put("serviceCode","0005");
            jsonRequest.put("smtCaseId",smtCaseId);
            jsonRequest.put("startTime",startTime);
            jsonRequest.put("goodsId",goodsId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.DebugLog.logVerbose(jsonRequest.toString()+"   ----");
        // The value 1 is Volley's Request.Method.POST, so the JSON body is posted.
        int method = 1;
        String url =   ApiConfig.checkLimitsUrl();
        JsonObjectRequest jsonRequest2 = new JsonObjectRequest(method, url, jsonRequest, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils2.DebugLog.logVerbose(response.toString()+"        -----加入秒杀列表");
                        MiaoShaListHttpResponse httpResponse = JsonUtils.fromJson(response.toString(), MiaoShaListHttpResponse.class);
                        // The parsed response and its code must not be null, or the comparisons
                        // below throw.
                        String code = httpResponse.getCode();
                        String vipmsg = httpResponse.getVipMsg();
                        if (code.equals("0000")) {
                            Intent intent = new Intent(context, GoodsDetailActivity.class);
                            String  goodsIdData = goodsId;
                            // When caseMerge is "1" or "2", the detail screen gets mergeCode in
                            // place of goodsId, plus the merge flags. For example, caseMerge "2"
                            // with mergeCode "M1" passes goodsId "M1".
                            if((caseMerge!=null&&"1".equals(caseMerge)) || "2".equals(caseMerge)){
                                goodsIdData = mergeCode;
                                intent.putExtra("smtMergeFlag", "1");
                                intent.putExtra("caseMerge", caseMerge);
                                intent.putExtra("isAlarm", isAlarm);
                            }
                            intent.putExtra("goodsId", goodsIdData);
                            intent.putExtra("VIPTip",vipmsg);
                            context.startActivity(intent);
                        }else if(code.equals("9997")){
                            if(httpResponse.getData().getStay()!=null){

                                // stay must be numeric, or Integer.valueOf throws; a stay of "3"
                                // makes the dialog stay up for 3000 ms.
                                stayDelaySeconds = Integer.valueOf(httpResponse.getData().getStay());
                                stayMessage = httpResponse.getMsg();
                            }else{//无法获取到stay值则默认4秒
                                stayDelaySeconds = 4;
                                stayMessage = "船友太热情,换个姿势再来抢";
                            }
                            // Message 1 is posted after 10 ms, so the dialog is created by the
                            // handler rather than inside the response callback.
                            timerHandler.sendEmptyMessageDelayed(1,10);
                        }else if(code.equals("1111")){
                            Intent intent = new Intent(context, GoodsDetailActivity.class);
                            String  goodsIdData = goodsId;
                            if((caseMerge!=null&&"1".equals(caseMerge)) || "2".equals(caseMerge)){
                                goodsIdData = mergeCode;
                                intent.putExtra("smtMergeFlag", "1");
                                intent.putExtra("caseMerge", caseMerge);
                                intent.putExtra("isAlarm", isAlarm);
                            }
                            intent.putExtra("goodsId", goodsIdData);
                            intent.putExtra("VIPTip", vipmsg);
                            intent.putExtra("stateCode", 1111);
                            context.startActivity(intent);
                        }else{
                            // Any other code shows the server's message as a toast.
                            showToast(httpResponse.getMsg());

                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and parse errors are only logged, so the user sees no feedback.
                        LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                params.put("Content-Type", "application/json; charset=UTF-8");
                return params;
            }
        };
        // The request goes onto the application's shared queue, and Volley delivers both listeners
        // on the main thread by default.
        Application.getInstance().getRequestQueue().add(jsonRequest2);
    }
    /**
     * Written by the response callback for code 9997 and read when message 1 schedules message 2
     * and when message 2 shows the toast.
     */
    private int stayDelaySeconds;   //案例返回码为9997的停留时间
    private String stayMessage = "" ;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates the
     * adapter, so the messages run on that thread.
     */
    Handler timerHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Each message 1 dismisses any dialog still showing before it creates a new
                    // one, so no dialog is left behind when the field is overwritten.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    loadingDialog = new AnimatedProgressDialog(context, "正在加载中", R.anim.rotate_progress_dialog);
                    loadingDialog.show();
                    // Message 2 is scheduled stayDelaySeconds after the dialog appears; the
                    // default of 4 gives 4000 ms.
                    timerHandler.sendEmptyMessageDelayed(2, stayDelaySeconds * 1000);
                    break;
                case 2:
                    // Message 2 shows the stored message and then closes the dialog that message 1
                    // opened.
                    showToast("" + stayMessage);
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * The previous ToastUtil instance is reset before a new one is shown for 1000 ms and stored in
     * the field.
     */
    private void showToast(String title) {
        if(toast != null){
            toast.reset();
        }
        toast = ToastUtil.show(context, title, 1000);
        ToastUtil.cancel();
    }

}
