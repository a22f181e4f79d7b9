/*
 * Shows the progress of one return-and-refund request, fetched from the server by the refund code
 * the activity was started with. initView binds every view to a field, and initData calls
 * loadRefundDetail, which posts a JSON body through Volley and fills those fields from the
 * response. Each progress stage (accepted, not passed, rejected, received, finished) appears only
 * when the server sent a non-empty timestamp for it. formatTimestamp turns the server's
 * second-based timestamps into display text. A progress dialog is shown before the request and
 * dismissed by both the success and error listeners.
 */
package com.zalbenia.android.jscf.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.ReturnSearchVo;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields are assigned in initView and read in the response listener, so they must be
 * bound before a response is delivered.
 */
public class ReturnGoodsSearchActiviy extends BaseActivity {

    private LinearLayout acceptLayout;  //同意退货layout

    private LinearLayout notPassLayout; //不同意申请layout

    /**
     * Shown only when the response carries a non-empty reject_time.
     */
    private LinearLayout rejectLayout;

    private LinearLayout receiveLayout; //收到商品,退款申请layout

    private LinearLayout finishLayout;  //完成退款layout

    /**
     * Shows total_price prefixed with a yuan sign.
     */
    private TextView totalPrice;

    private TextView sumScore;

    private TextView bankCard;

    private TextView cardName;

    /**
     * Filled from create_time, the same value that goes into applyTime.
     */
    private TextView createTime;

    private TextView backReason;

    /**
     * Set to "完成" when state is "8" and to "未完成" otherwise.
     */
    private TextView finishStatus;

    private TextView applyTime;     //申请时间

    private TextView acceptTime;    //同意申请时间

    private TextView notPassTime;   //不同意申请时间

    private TextView rejectTime;    //未收到退货拒绝时间

    private TextView receiveTime;   //申请退款时间

    private TextView finishTime;    //完成退款时间

    /**
     * 客服回复
     */
    private TextView acceptReply;
    /**
     * Each reply view is hidden when its customer-service text is empty; otherwise it shows the
     * text behind a fixed prefix.
     */
    private TextView notPassReply;
    private TextView rejectReply;
    private TextView receiveReply;

    /**
     * 进度图标
     */
    private TextView acceptIcon;
    /**
     * Each icon gets the circle_confirmed background once its stage has a timestamp; otherwise the
     * layout's own background stays.
     */
    private TextView notPassIcon;
    private TextView rejectIcon;
    private TextView receiveIcon;
    private TextView finishIcon;

    /**
     * refundStatus and refundStatusDetail always receive the same text.
     */
    private TextView refundStatus;

    private TextView refundStatusDetail;


    private ImageButton backButton;

    /**
     * Hidden after every successful response, whatever refund_time holds.
     */
    private LinearLayout refundLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_search;
    }

    @Override
    protected void initData() {
        // Loading starts as soon as the data step runs; nothing is cached between visits.
        loadRefundDetail();
    }

    private void loadRefundDetail() {
        // The dialog stays up until one of the two listeners dismisses it.
        DialogManager.showProgressDialog(activity, "正在获取数据,请稍后...").show();
        JSONObject jsonObject = new JSONObject();
        try {
            // getStringExtra returns null when the extra is missing, and JSONObject.put with a
            // null value removes the key, so the body is then sent without refundCode.
            jsonObject.put("refundCode", getIntent().getStringExtra("refundCode"));
            jsonObject.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logVerbose(jsonObject.toString());
        String url = ApiConfig.queryUrl();
        // Volley delivers both listeners on the main thread, so they can update views directly.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        DebugLog.logVerbose(response.toString() + "        -----");
                        // The raw response is converted back to text and mapped onto
                        // ReturnSearchVo by JsonUtils.
                        ReturnSearchVo returnSearchVo = JsonUtils.fromJson(response.toString(), ReturnSearchVo.class);
                        // "0000" is the success code; any other code shows the server's msg and
                        // leaves every view as it was.
                        if (returnSearchVo.getCode().equals("0000")) {
                            // Reason codes "1" to "6" map to fixed labels, for example "4" gives
                            // "卖家发错货"; any other value, including an empty string, shows the
                            // seven-day no-reason label.
                            if (returnSearchVo.getData().getBack_reason().equals("1")) {
                                backReason.setText("假冒商品");
                            } else if (returnSearchVo.getData().getBack_reason().equals("2")) {
                                backReason.setText("收到商品有破损");
                            } else if (returnSearchVo.getData().getBack_reason().equals("3")) {
                                backReason.setText("收到商品与描述不符合");
                            } else if (returnSearchVo.getData().getBack_reason().equals("4")) {
                                backReason.setText("卖家发错货");
                            } else if (returnSearchVo.getData().getBack_reason().equals("5")) {
                                backReason.setText("买多了／买错了重新买");
                            } else if (returnSearchVo.getData().getBack_reason().equals("6")) {
                                backReason.setText("其它");
                            } else {
                                backReason.setText("7天无理由退货");
                            }
                            sumScore.setText(returnSearchVo.getData().getSum_score());
                            // The same create_time value fills both the creation time and the
                            // application time.
                            createTime.setText(formatTimestamp(returnSearchVo.getData().getCreate_time()));
                            totalPrice.setText("¥" + returnSearchVo.getData().getTotal_price());
                            applyTime.setText(formatTimestamp(returnSearchVo.getData().getCreate_time()));
                            cardName.setText(returnSearchVo.getData().getCard_name());
                            bankCard.setText(returnSearchVo.getData().getBank_card());

                            // Each stage block follows one rule: a non-empty timestamp shows the
                            // stage layout with its formatted time and confirmed icon, and an
                            // empty one hides the whole layout.
                            if (!returnSearchVo.getData().getAccept_time().equals("")){
//                                同意申请
                                acceptTime.setText(formatTimestamp(returnSearchVo.getData().getAccept_time()));

                                // An empty reply hides only the reply line, not the stage.
                                if (returnSearchVo.getData().getAccept_cs().isEmpty()){
                                    acceptReply.setVisibility(View.GONE);
                                }else {
                                    acceptReply.setText("客服人员回复:" + returnSearchVo.getData().getAccept_cs());
                                }
                                acceptIcon.setBackgroundResource(R.drawable.circle_confirmed);
                                acceptLayout.setVisibility(View.VISIBLE);
                            }else {
                                acceptLayout.setVisibility(View.GONE);
                            }

                            if (!returnSearchVo.getData().getNotpass_time().isEmpty()){
//                                不同意申请
                                notPassTime.setText(formatTimestamp(returnSearchVo.getData().getNotpass_time()));

                                // The reply text is set in both cases; an empty reply only hides
                                // the view first.
                                if (returnSearchVo.getData().getNotpass_cs().isEmpty()){
                                    notPassReply.setVisibility(View.GONE);
                                }
                                notPassReply.setText("客服人员回复:" + returnSearchVo.getData().getNotpass_cs());
                                notPassIcon.setBackgroundResource(R.drawable.circle_confirmed);
                                notPassLayout.setVisibility(View.VISIBLE);
                            }else {
                                notPassLayout.setVisibility(View.GONE);
                            }

                            // Both branches hide refundLayout, so refund_time does not change what
                            // is displayed.
                            if (!returnSearchVo.getData().getRefund_time().equals("")){
//                                已退货
                                refundLayout.setVisibility(View.GONE);
                            }else {
                                refundLayout.setVisibility(View.GONE);
                            }

                            if (!returnSearchVo.getData().getReject_time().equals("")){
//                                未收到退货拒绝
                                rejectTime.setText(formatTimestamp(returnSearchVo.getData().getReject_time()));

                                if (returnSearchVo.getData().getReject_cs().isEmpty()){
                                    rejectReply.setVisibility(View.GONE);
                                }else {
                                    rejectReply.setText("客服人员回复:" + returnSearchVo.getData().getReject_cs());
                                }
                                rejectIcon.setBackgroundResource(R.drawable.circle_confirmed);
                                rejectLayout.setVisibility(View.VISIBLE);
                            }else {
                                rejectLayout.setVisibility(View.GONE);
                            }

                            if (!returnSearchVo.getData().getReceive_time().equals("")){
//                                收到退货，退款申请
                                receiveTime.setText(formatTimestamp(returnSearchVo.getData().getReceive_time()));

                                if (returnSearchVo.getData().getReceive_cs().isEmpty()){
                                    receiveReply.setVisibility(View.GONE);
                                }else {
                                    receiveReply.setText("客服人员回复:" + returnSearchVo.getData().getReceive_cs());
                                }

                                receiveIcon.setBackgroundResource(R.drawable.circle_confirmed);
                                receiveLayout.setVisibility(View.VISIBLE);
                            }else {
                                receiveLayout.setVisibility(View.GONE);
                            }

                            // The finish stage has no customer-service reply, only a time and an
                            // icon.
                            if (!returnSearchVo.getData().getFinish_time().equals("")){
//                                退款完成
                                finishTime.setText(formatTimestamp(returnSearchVo.getData().getFinish_time()));
                                finishIcon.setBackgroundResource(R.drawable.circle_confirmed);
                                finishLayout.setVisibility(View.VISIBLE);
                            }else {
                                finishLayout.setVisibility(View.GONE);
                            }


//                            订单状态 8.已退款
                            if (returnSearchVo.getData().getState().equals("8")){
                                finishStatus.setText("完成");
                                refundStatus.setText("已退");
                                refundStatusDetail.setText("已退");
                            } else  {
                                finishStatus.setText("未完成");
                                refundStatus.setText("未退");
                                refundStatusDetail.setText("未退");
                            }
                        } else {
                            showToast(returnSearchVo.getMsg());
                        }
                        // Dismissed only after every view update in this listener has run.
                        DialogManager.dismissProgressDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On any network or HTTP failure the views stay as they are and a generic failure
                // string is shown.
                DebugLog.logVerbose(error.getMessage() + "   --------error");
                showToast(getResources().getString(R.string.http_faled));
                DialogManager.dismissProgressDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        // The shared queue from the Application singleton runs the request off the main thread and
        // hands the result back to the listeners.
        com.zalbenia.android.jscf.application.Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Takes a decimal string of seconds since the epoch and returns it as "yyyy-MM-dd HH:mm" in
     * the device's default time zone. For example "60" becomes 60000 ms, one minute after the
     * epoch, in local time. An empty or non-numeric string makes new Long throw
     * NumberFormatException.
     */
    public String formatTimestamp(String timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Long lt = new Long(timestamp);
        // The server sends seconds, while the formatter needs milliseconds.
        Long timeNeed = lt * 1000;
        // SimpleDateFormat.format accepts a Number and reads it as milliseconds since the epoch.
        return format.format(timeNeed);
    }

    @Override
    protected void initView() {
        // Every field the response listener touches is bound here; a missing id in the layout
        // would leave a null field.
        totalPrice = (TextView) findViewById(R.id.tv_refund_return_money);
        sumScore = (TextView) findViewById(R.id.tv_sum_score);
        bankCard = (TextView) findViewById(R.id.tv_back_card_code);
        cardName = (TextView) findViewById(R.id.tv_back_card_name);
        createTime = (TextView) findViewById(R.id.tv_refund_apply_time);
        backReason = (TextView) findViewById(R.id.tv_refund_reason);
        finishStatus = (TextView) findViewById(R.id.tv_refund_status);
        refundStatus = (TextView) findViewById(R.id.tv_refund_status1);
        refundStatusDetail = (TextView) findViewById(R.id.tv_refund_status_search);
        applyTime = (TextView) findViewById(R.id.tv_apply_refund_time);
        acceptTime = (TextView) findViewById(R.id.tv_accept_time);
        notPassTime = (TextView) findViewById(R.id.tv_notpass_time);
        rejectTime = (TextView) findViewById(R.id.tv_refund_reject_time);
        receiveTime = (TextView) findViewById(R.id.tv_refund_receive_time);
        // looked up but not used
        TextView refundTimeView = (TextView) findViewById(R.id.tv_refund_time);
        finishTime = (TextView) findViewById(R.id.tv_refund_finish_time);
        acceptReply = (TextView) findViewById(R.id.tv_accept_reply);
        notPassReply = (TextView) findViewById(R.id.tv_notpass_reply);
        rejectReply = (TextView) findViewById(R.id.tv_reject_reply);
        receiveReply = (TextView) findViewById(R.id.tv_receive_reply);
        // looked up but not used
        TextView refundReplyView = (TextView) findViewById(R.id.tv_refund_reply);
        TextView finishReplyView = (TextView) findViewById(R.id.tv_finish_reply);
        TextView iconView = (TextView) findViewById(R.id.tv_status_icon);
        acceptIcon = (TextView) findViewById(R.id.mTvIconSuccess);
        notPassIcon = (TextView) findViewById(R.id.mTvIconSuccess_in);
        rejectIcon = (TextView) findViewById(R.id.mTvIconSuccess_reject);
        receiveIcon = (TextView) findViewById(R.id.mTvIconSuccess_receive);
        // looked up but not used
        TextView refundIconView = (TextView) findViewById(R.id.tv_status_refund_icon);
        finishIcon = (TextView) findViewById(R.id.mTvIconSuccess_refund);
        acceptLayout = (LinearLayout) findViewById(R.id.layout_accept);
        notPassLayout = (LinearLayout) findViewById(R.id.layout_notpass);
        rejectLayout = (LinearLayout) findViewById(R.id.layout_present_reject_refund);
        receiveLayout = (LinearLayout) findViewById(R.id.layout_refund);
        refundLayout = (LinearLayout) findViewById(R.id.layout_refund1);
        finishLayout = (LinearLayout) findViewById(R.id.layout_refund_detail);
        backButton = (ImageButton) findViewById(R.id.mBtnOrderSearchRefundBack);
        // The back button just closes this screen; no result is returned to the caller.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void setListeners() {

    }
}
