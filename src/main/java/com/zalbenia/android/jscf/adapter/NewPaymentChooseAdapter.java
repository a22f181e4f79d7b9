/*
 * Binds each payment method to a reusable row showing its name, icon, optional instant-discount
 * text, wallet balance and a checkbox. Tapping the rules label on the code "31" row fetches the
 * rule text from the server and shows it in a dialog. A new checked choice appears only after the
 * activity changes its selection and the list is redrawn. Rows are reused through a holder kept in
 * the view tag, so each branch sets both the shown and hidden states of its views. The rules
 * request goes through the application-wide Volley queue, and its callback opens the dialog with
 * this adapter's context.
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

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.NewPaymentTypeChooseActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.constant.Constants;
import com.zalbenia.android.jscf.response.PayListVo;
import com.zalbenia.android.jscf.utils.MyDialogCallBack;
import com.zalbenia.android.jscf.utils.logs.L;
import com.zalbenia.android.jscf.view.ParavalDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for the payment-method list. The checked row is decided by the static selectedPosition field of
 * NewPaymentTypeChooseActivity, not by state held in this adapter.
 */
public class NewPaymentChooseAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference; each entry needs a non-null type code, because getView calls equals on it
     * several times.
     */
    private ArrayList<PayListVo> listData;  //支付方式列表
    /**
     * Shown after the yuan sign on the wallet row exactly as given, with no number formatting.
     */
    private String balance;
    /**
     * Changes only the balance colour and the wallet icon; the wallet row is shown, with the
     * balance, either way.
     */
    boolean isewalletPayAble;//钱包支付是否可用

    public NewPaymentChooseAdapter(Context context, ArrayList<PayListVo> data, String balance, boolean isewalletPayAble) {
        super();
        this.context = context;
        this.listData = data;
        this.balance = balance;
        this.isewalletPayAble = isewalletPayAble;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer rather than the PayListVo, so callers cannot
        // get the payment entry through this method.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Shared holder field, reassigned on every bind and valid only during the current getView
     * call.
     */
    MyHolder mHolder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.payment_item, null);
            mHolder = new MyHolder();
            mHolder.tv_wallet = (TextView) convertView.findViewById(R.id.tv_wallet);
            mHolder.tv_payWalletPrice = (TextView) convertView.findViewById(R.id.tv_payWalletPrice);
            mHolder.tv_chargetips = (TextView) convertView.findViewById(R.id.tv_chargetips);
            mHolder.chk_wallet_pay = (CheckBox) convertView.findViewById(R.id.chk_wallet_pay);
            mHolder.img_wallet_pay = (ImageView) convertView.findViewById(R.id.img_wallet_pay);
            mHolder.txt_lijian = (TextView) convertView.findViewById(R.id.txt_lijian);
            mHolder.rl_wallet_pay = (RelativeLayout) convertView.findViewById(R.id.rl_wallet_pay);
            mHolder.tv = (TextView) convertView.findViewById(R.id.tv);
            mHolder.tv_showParaval = (TextView) convertView.findViewById(R.id.tv_showParaval);
            convertView.setTag(mHolder);
        } else {
            mHolder = (MyHolder) convertView.getTag();
        }

        // Reduce tag "1" shows the server-supplied discount text; null or any other value hides
        // the view.
        if (listData.get(position).getReduceTag() != null && listData.get(position).getReduceTag().equals("1")) {
            mHolder.txt_lijian.setVisibility(View.VISIBLE);
            mHolder.txt_lijian.setText(listData.get(position).getReduceText());
        } else {
            mHolder.txt_lijian.setVisibility(View.GONE);
        }

        // The empty-string prefix turns a null name into the text "null" instead of throwing.
        mHolder.tv_wallet.setText("" + listData.get(position).getType_name());
        // Only wallet code "6" shows the balance, in one colour when wallet payment is allowed and
        // in another otherwise; every other code hides the balance view.
        if (listData.get(position).getType_code().equals("6")) {
            if (isewalletPayAble) {
                mHolder.tv_payWalletPrice.setVisibility(View.VISIBLE);
                mHolder.tv_payWalletPrice.setTextColor(Color.parseColor("#ff4e00"));
                mHolder.tv_payWalletPrice.setText("\u00a5 " + balance);

            } else {
                mHolder.tv_payWalletPrice.setVisibility(View.VISIBLE);
                mHolder.tv_payWalletPrice.setTextColor(Color.parseColor("#323232"));
                mHolder.tv_payWalletPrice.setText("\u00a5 " + balance);
            }
        } else {
            mHolder.tv_payWalletPrice.setVisibility(View.GONE);
        }

        // selectedPosition holds the selected index as a string and must not be null. Every row is set
        // explicitly to checked or unchecked, so recycled checkboxes do not keep a stale state.
        if (NewPaymentTypeChooseActivity.selectedPosition.equals(String.valueOf(position))) {
            mHolder.chk_wallet_pay.setChecked(true);
        } else {
            mHolder.chk_wallet_pay.setChecked(false);
        }

        // Code "31" is tested before "3" only for readability, since equals is an exact match. An
        // unknown code clears the background left by a recycled row.
        if (listData.get(position).getType_code().equals("1")) {
            mHolder.img_wallet_pay.setBackgroundResource(R.drawable.icon_0075);
        } else if (listData.get(position).getType_code().equals("2")) {
            mHolder.img_wallet_pay.setBackgroundResource(R.drawable.icon_0076);
        } else if (listData.get(position).getType_code().equals("31")) {
            //快捷支付
            mHolder.img_wallet_pay.setBackgroundResource(R.drawable.icon_0213);
        } else if (listData.get(position).getType_code().equals("3")) {
            mHolder.img_wallet_pay.setBackgroundResource(R.drawable.icon_0074);
        } else if (listData.get(position).getType_code().equals("4")) {
            mHolder.img_wallet_pay.setBackgroundResource(R.drawable.icon_0072);
        } else if (listData.get(position).getType_code().equals("6")) {
            //钱包支付
            if (isewalletPayAble) {
                mHolder.img_wallet_pay.setBackgroundResource(R.drawable.wallet_icon);
            } else {
                mHolder.img_wallet_pay.setBackgroundResource(R.drawable.blance_gery);
            }
        } else if (listData.get(position).getType_code().equals("0")) {
            mHolder.img_wallet_pay.setBackgroundResource(R.drawable.cb_bank_icon);
        } else {
            mHolder.img_wallet_pay.setBackgroundResource(0);
        }

        // The rules label and its companion text view appear only for code "31" and are hidden on
        // all other rows, including recycled ones.
        if (listData.get(position).getType_code().equals("31")) {
            mHolder.tv_showParaval.setVisibility(View.VISIBLE);
            mHolder.tv.setVisibility(View.VISIBLE);
        } else {
            mHolder.tv_showParaval.setVisibility(View.GONE);
            mHolder.tv.setVisibility(View.GONE);
        }

        // A new listener is attached on each bind and replaces the one from the row's previous
        // item; the click ignores position, so every row showing the label sends the same request.
        mHolder.tv_showParaval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //快捷支付权益说明
                getParavalTask();
            }
        });

        return convertView;
    }

    //快捷支付权益说明
    private void getParavalTask() {
        // The request body asks the parameter endpoint for the quick-payment rule text by its
        // code.
        JSONObject object = new JSONObject();
        try {
            object.put("code", "QUICK_PAYMENT_RULE");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        L.e(object.toString() + "   ----");
        // Posts the body as JSON to Constants.paraval(); Volley delivers both callbacks on the
        // main thread, so onResponse can show the dialog directly.
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST,
                Constants.paraval(), object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                L.e(jsonObject.toString() + "   ----");
                try {
                    String code = jsonObject.getString("code");
                    // Only result code "0000" opens a dialog. Any other code, a missing field (a
                    // JSONException caught below) or a network error (only logged) leaves the
                    // screen unchanged.
                    if (code.equals("0000")) {
                        String data = jsonObject.getString("data");
                        try {
                            JSONObject object = new JSONObject();
                            {
                                object.put("info", data);
                                object.put("ok", "确定");
                                object.put("cancle", "取消");
                            }
                            object.toString();
                            // The dialog gets the raw data string as its content, and both of its
                            // buttons only dismiss it.
                            final ParavalDialog paravalDialog = new ParavalDialog(context, R.style.exitDialog, data);
                            paravalDialog.show();
                            paravalDialog.setOnClick(new MyDialogCallBack() {
                                @Override
                                public void onOKClick() {
                                    paravalDialog.dismiss();
                                }

                                @Override
                                public void onCancleClick() {
                                    paravalDialog.dismiss();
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
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                L.e(volleyError.getMessage() + "   --------error");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // These headers mark both the request body and the expected response as JSON.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                params.put("Content-Type", "application/json; charset=UTF-8");
                return params;
            }
        };
        // Each tap queues a new request on the shared queue, so repeated taps can open more than
        // one dialog.
        Application.getInstance().getRequestQueue().add(objectRequest);
    }

    /**
     * Caches the row's child views so recycled rows skip the findViewById lookups.
     */
    private class MyHolder {
        CheckBox chk_wallet_pay; //支付方式单选框
        ImageView img_wallet_pay; //支付方式图片
        TextView tv_wallet;
        TextView tv_payWalletPrice; //钱包余额
        TextView tv_chargetips;
        TextView txt_lijian;   //立减
        RelativeLayout rl_wallet_pay;
        TextView tv;
        TextView tv_showParaval;
    }
}
