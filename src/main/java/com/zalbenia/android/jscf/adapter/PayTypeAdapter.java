/*
 * Renders the payment methods offered on a payment screen. Each row shows a name, an icon,
 * optional discount text and a check box, and for some type codes also the order total or a rules
 * link. The checked row comes from NewPaymentTypeChooseActivity.selectedPosition, a string
 * compared with each row's position, so a change of selection shows only after the rows are bound
 * again. Tapping the rules link calls requestQuickPaymentRule, which posts a JSON request through
 * the application's Volley queue and shows the returned text in a ConfirmDialog.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalbenia.android.jscf.activity.NewPaymentTypeChooseActivity;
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

public class PayTypeAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<PayListVo> payTypes;
    /**
     * A preformatted total, shown after the currency sign on rows with type code 6.
     */
    private String totalPrice;
    /**
     * Affects only rows with type code 6: it sets their price colour and decides whether their
     * check box is shown.
     */
    boolean isSelectable;

    public PayTypeAdapter(Context context, ArrayList<PayListVo> payTypes, String totalPrice, boolean isSelectable) {
        this.context = context;
        this.payTypes = payTypes;
        this.totalPrice = totalPrice;
        this.isSelectable = isSelectable;
    }

    @Override
    public int getCount() {
        return payTypes.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the PayListVo.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Reused across getView calls; it holds only the holder of the row currently being bound.
     */
    PayTypeViewHolder holder;

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {


        // The nine views are looked up once per inflated row and kept in the tag for recycled
        // rows.
        if (converView == null) {
            converView = LayoutInflater.from(context).inflate(R.layout.pay_type_list_item, null);
            holder = new PayTypeViewHolder();
            holder.typeNameView = ((TextView) converView.findViewById(R.id.type_name));
            holder.priceView = ((TextView) converView.findViewById(R.id.price));
            holder.subtitleView = ((TextView) converView.findViewById(R.id.sub_type_name));
            holder.checkBox = ((CheckBox) converView.findViewById(R.id.checkbox));
            holder.icon = ((ImageView) converView.findViewById(R.id.type_icon));
            holder.reduceTextView = ((TextView) converView.findViewById(R.id.reduce_text_view));
            holder.layout = ((RelativeLayout) converView.findViewById(R.id.subtitle_layout));
            holder.ruleTextView = (TextView) converView.findViewById(R.id.tv);
            holder.ruleLinkView = (TextView) converView.findViewById(R.id.quick_payment_rule_link);
            converView.setTag(holder);
        } else {
            holder = (PayTypeViewHolder) converView.getTag();
        }

        // The discount line appears only when reduceTag is exactly "1". Null or any other value
        // hides it, which also hides a discount line left visible by a recycled row.
        if (payTypes.get(position).getReduceTag() != null && payTypes.get(position).getReduceTag().equals("1")) {

            holder.reduceTextView.setVisibility(View.VISIBLE);
            holder.reduceTextView.setText(payTypes.get(position).getReduceText());
        } else {
            holder.reduceTextView.setVisibility(View.GONE);
        }


        holder.typeNameView.setText(payTypes.get(position).getType_name() + "");
        // Rows with type code 6 show the total either way, in #ff4e00 when selectable and #323232
        // otherwise; every other code hides the price.
        if (payTypes.get(position).getType_code().equals("6")) {
            if (isSelectable) {
                holder.priceView.setVisibility(View.VISIBLE);
                holder.priceView.setTextColor(Color.parseColor("#ff4e00"));
                holder.priceView.setText("\u00A5 " + totalPrice);
            } else {
                holder.priceView.setVisibility(View.VISIBLE);
                holder.priceView.setTextColor(Color.parseColor("#323232"));
                holder.priceView.setText("\u00A5 " + totalPrice);
            }
        } else {
            holder.priceView.setVisibility(View.GONE);
        }
        // selectedPosition holds a row index as text. For "2" only the third row is checked, and a
        // value that matches no position leaves every box unchecked.
        if (NewPaymentTypeChooseActivity.selectedPosition.equals(String.valueOf(position))) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // The box is made visible first, so a box hidden on a recycled row comes back; the type
        // code 6 check below may hide it again when the row is not selectable.
        holder.checkBox.setVisibility(View.VISIBLE);
        com.bumptech.glide.Glide.with(context).load(payTypes.get(position).getPayPic()).into(holder.icon);

        if (payTypes.get(position).getType_code().equals("6")) {
            if (isSelectable) {
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
        }
        // The rule text and the link are shown together for code 31 and hidden together otherwise,
        // so recycled rows never keep them.
        if (payTypes.get(position).getType_code().equals("31")) {//快捷支付
            holder.ruleLinkView.setVisibility(View.VISIBLE);
            holder.ruleTextView.setVisibility(View.VISIBLE);
        } else {
            holder.ruleLinkView.setVisibility(View.GONE);
            holder.ruleTextView.setVisibility(View.GONE);
        }
        // The listener is installed on every row, though the link is visible only on code 31 rows;
        // each tap sends a new request.
        holder.ruleLinkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestQuickPaymentRule();
            }
        });
        return converView;
    }

    /**
     * Posts {"code":"QUICK_PAYMENT_RULE"} to the parameter check URL. When the response code is
     * "0000", the data string is shown in a confirm dialog whose two buttons both just dismiss it.
     * Other codes, parse errors and network errors end in a log or a printed stack trace, so the
     * user sees nothing.
     */
    private void requestQuickPaymentRule() {
        //code=QUICK_PAYMENT_RULE
        JSONObject params = new JSONObject();
        try {
            params.put("code", "QUICK_PAYMENT_RULE");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.DebugLog.logVerbose(params.toString() + "   ----");
        // The body is the JSON params.
        com.android.volley.toolbox.JsonObjectRequest jsonObjectRequest = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.POST, ApiConfig.paravalCheckUrl(), params, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils2.DebugLog.logVerbose(response.toString() + "   ----");
                try {
                    if (response.getString("code").equals("0000")) {
                        String data = response.getString("data");
                        try {
                            JSONObject params = new JSONObject();
                            params.put("info", data);
                            params.put("ok", "确定");
                            params.put("cancle", "取消");
                            String hintsMessage = params.toString();
                            // The dialog is built with the context given to this adapter, so it
                            // appears over that screen; its listener is attached after show().
                            final ConfirmDialog dialog = new ConfirmDialog(context, R.style.simple_dialog_style, data);
                            dialog.show();
                            //接口回调
                            dialog.setListener(new ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancel() {
                                    dialog.dismiss();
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
        }) {
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                HashMap<String, String> map = new HashMap<>();
                map.put("Accept", "application/json");
                map.put("Content-Type", "application/json; charset=UTF-8");
                return map;
            }
        };
        // Volley runs the request in the background and calls the listeners on the main thread,
        // which lets onResponse create the dialog directly.
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    private class PayTypeViewHolder {
        TextView typeNameView;
        TextView priceView;
        TextView subtitleView;
        CheckBox checkBox;
        ImageView icon;
        TextView reduceTextView;
        RelativeLayout layout;
        TextView ruleTextView;
        TextView ruleLinkView;
    }
}
