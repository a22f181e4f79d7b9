/*
 * Renders payment methods as rows with a name, an optional message, an icon chosen by type code,
 * and a check box for the selected method. The selection is read from the static selectedPayIndex
 * of VPayReChargePaymentActivity, so the adapter only reflects a choice made elsewhere, and a
 * data-set refresh is needed to redraw it. Rows of type "31" also show an extra text and an action
 * link. Tapping the link posts a rule request and opens a dialog with the returned text.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalbenia.android.jscf.activity.VPayReChargePaymentActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.PayListVo;
import com.zalbenia.android.jscf.utils.ConfirmListener;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.view.ConfirmDialog;
import com.netease.demo.live.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<PayListVo> payList;
    /**
     * Reassigned on every getView call, so it only holds the holder of the row currently being
     * bound.
     */
    PayViewHolder holder;

    public PayListAdapter(Context context, ArrayList<PayListVo> payList) {
        this.context = context;
        this.payList = payList;
    }

    @Override
    public int getCount() {
        return payList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Only a new row is inflated and its views looked up; a recycled row brings its holder in
        // the tag, which is why every visibility, check state and icon below is set on each call.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.row_pay_list, null);
            holder = new PayViewHolder();
            holder.typeName = (TextView) view.findViewById(R.id.typeName);
            holder.subtitle = (TextView) view.findViewById(R.id.subtitle);
            holder.badge = (TextView) view.findViewById(R.id.badge);
            holder.checkBox = (CheckBox) view.findViewById(R.id.cb);
            holder.icon = (ImageView) view.findViewById(R.id.icon);
            holder.rowLayout = (RelativeLayout) view.findViewById(R.id.rl_content);

            holder.message = (TextView) view.findViewById(R.id.message);

            holder.extraText = (TextView) view.findViewById(R.id.tv);
            holder.actionText = (TextView) view.findViewById(R.id.action);


            view.setTag(holder);
        } else {
            holder = (PayViewHolder) view.getTag();
        }

        holder.typeName.setText("" + payList.get(i).getType_name());

        // A null or empty message hides the view with INVISIBLE, so it keeps its space, whereas
        // the subtitle and the type "31" views below use GONE and collapse.
        if (payList.get(i).getType_msg() != null && !payList.get(i).getType_msg().isEmpty()) {
            holder.message.setVisibility(View.VISIBLE);
            holder.message.setText("" + payList.get(i).getType_msg());
        } else {
            holder.message.setVisibility(View.INVISIBLE);
        }


        // Type "6" rows show the subtitle, and the same code picks the coupon icon further down.
        if (payList.get(i).getType_code().equals("6")) {
            holder.subtitle.setVisibility(View.VISIBLE);
        } else {
            holder.subtitle.setVisibility(View.GONE);
        }

        // The selection is stored as a string index, and row i is checked when it equals
        // String.valueOf(i); for example, a value of "2" checks only the third row.
        if (VPayReChargePaymentActivity.selectedPayIndex.equals(String.valueOf(i))) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // Icons are set only for codes 1, 2, 3, 4, 6 and 0; any other code leaves the icon
        // background as it was.
        if (payList.get(i).getType_code().equals("1")) {
            holder.icon.setBackgroundResource(R.drawable.pay_a1000020190319175911);
        } else if (payList.get(i).getType_code().equals("2")) {
            holder.icon.setBackgroundResource(R.drawable.pay_b1000020190319180004);
        } else if (payList.get(i).getType_code().equals("3")) {
            holder.icon.setBackgroundResource(R.drawable.pay_c1000020190319175859);
        } else if (payList.get(i).getType_code().equals("4")) {
            holder.icon.setBackgroundResource(R.drawable.pay_d1000020190319175719);
        } else if (payList.get(i).getType_code().equals("6")) {
            holder.icon.setBackgroundResource(R.drawable.ic_coupons);
        } else if (payList.get(i).getType_code().equals("0")) {
            holder.icon.setBackgroundResource(R.drawable.pay_e1000020190319175455);
        }

        // The action link and its text appear only for code "31". The click listener below is
        // attached to every row, but it can only be tapped where the link is visible.
        if (payList.get(i).getType_code().equals("31")){
            holder.actionText.setVisibility(View.VISIBLE);
            holder.extraText.setVisibility(View.VISIBLE);
        }else {
            holder.actionText.setVisibility(View.GONE);
            holder.extraText.setVisibility(View.GONE);
        }

        holder.actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showQuickPaymentRule();
            }
        });

        return view;
    }

    private class PayViewHolder {
        TextView typeName;
        TextView subtitle;
        TextView badge;
        TextView message;

        TextView extraText;
        TextView actionText;

        RelativeLayout rowLayout;
        CheckBox checkBox;
        ImageView icon;
    }

    /**
     * Posts the QUICK_PAYMENT_RULE code with the client's site id to the rule endpoint. When the
     * reply code is "0000", it shows the reply's data string in a confirmation dialog whose
     * confirm and cancel buttons both just dismiss it. Other codes show nothing, and request
     * failures are only logged.
     */
    private void showQuickPaymentRule() {
        JSONObject requestObj = new JSONObject();
        try {
            requestObj.put("code", "QUICK_PAYMENT_RULE");
            requestObj.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.DebugLog.logVerbose(requestObj.toString() + "   ----");

        com.android.volley.toolbox.JsonObjectRequest jsonObjectRequest = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.POST, ApiConfig.getRuleUrl(), requestObj, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils2.DebugLog.logVerbose(response.toString() + "   ----");

                try {
                    // getString throws JSONException when code or data is missing; the outer catch
                    // prints it and no dialog appears.
                    if (response.getString("code").equals("0000")) {
                        String data = response.getString("data");

                        try {
                            JSONObject jsonObject = new JSONObject();

                            jsonObject.put("info", data);
                            jsonObject.put("ok", "确定");
                            jsonObject.put("cancle", "取消");
                            String json = jsonObject.toString();

                            ConfirmDialog confirmDialog = new ConfirmDialog(context, R.style.Purchase_NoTitle_Dialog, data);
                            confirmDialog.show();
                            confirmDialog.setListener(new ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    confirmDialog.dismiss();
                                }

                                @Override
                                public void onCancel() {
                                    confirmDialog.dismiss();
                                }
                            });

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils2.DebugLog.logVerbose(error.getMessage() + "   --------error");
            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        // Sent asynchronously through the shared application queue, and each tap on the link sends
        // a new request.
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }
}
