/*
 * Shows the member's fuel-record history, fetched from the server once when the screen opens.
 * setListeners and the response handler both use views that initView looks up, so initView must
 * run first. loadRecords posts the member id, parses the reply into AddOilHistoryVo and either
 * fills the list through OilHistoryAdapter or swaps in the empty-state layout. The info icon stays
 * hidden unless a non-empty list arrives. Tapping it opens a ConfirmDialog notice.
 */
package com.zalbenia.android.jscf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.OilHistoryAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.AddOilHistoryDetial;
import com.zalbenia.android.jscf.response.AddOilHistoryVo;
import com.zalbenia.android.jscf.utils.ConfirmDialog;
import com.zalbenia.android.jscf.utils.ConfirmListener;
import com.zalbenia.android.jscf.utils.DialogManager;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddOilHistoryActivity extends com.zalbenia.android.jscf.activity.BaseActivity {
    private TextView titleView;
    private android.widget.ImageButton backButton;
    private ImageView infoIcon;
    private android.widget.ListView listView;
    private android.widget.LinearLayout listContainer;
    private OilHistoryAdapter adapter;
    private  LinearLayout emptyLayout;
    private Button closeButton;
    /**
     * Starts as an empty list and is replaced wholesale by the server list on each successful
     * non-empty load; a new adapter is built around it each time.
     */
    private ArrayList<AddOilHistoryDetial> records=new ArrayList<>();
    @Override
    protected void initView() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        backButton = (ImageButton) findViewById(R.id.btnBack);
        infoIcon = (ImageView) findViewById(R.id.iv_hidden);
        listView = this.findViewById(R.id.listview);
        listContainer = this.findViewById(R.id.ll_list);
        emptyLayout = this.findViewById(R.id.ll_empty);
        closeButton = this.findViewById(R.id.btnClose);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_oil_history;
    }

    @Override
    protected void setListeners() {
        // The info icon starts hidden so it cannot be tapped before data arrives; loadRecords
        // makes it visible only when the returned list has entries.
        titleView.setText("");
        infoIcon.setVisibility(View.INVISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens a notice dialog; its confirm and cancel callbacks both just dismiss it.
        infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog("只显示APP上的加油记录！");
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        loadRecords();
    }

    private void loadRecords() {
        // The loading dialog is shown before the request is queued, and both the success and error
        // callbacks dismiss it, so any new exit path from those callbacks must dismiss it too.
        DialogManager.showLoadingDialog(activity).show();
        JSONObject jsonObject = new JSONObject();
        try {
            // memberId is the application's channel value sent as a string; a JSONException here
            // is only printed, and the request still goes out.
            jsonObject.put("memberId", String.valueOf(Application.getInstance().getChannel()));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.DebugLog.logDebug(jsonObject.toString());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiConfig.oilHistoryUrl(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils2.DebugLog.logDebug(response.toString() + "");

                // "0000" is the success code; any other code only shows the server's msg as a
                // toast and leaves the layout unchanged.
                AddOilHistoryVo mResponse = JsonUtils.fromJson(response.toString(), AddOilHistoryVo.class);
                if (mResponse.getCode().equals("0000")) {
                    // A non-empty list shows the list container and the info icon. An empty list
                    // hides both list views and the icon and shows emptyLayout instead.
                    if(!mResponse.getData().getList().isEmpty()) {
                        records = mResponse.getData().getList();
                        adapter = new OilHistoryAdapter(activity,records);
                        listView.setAdapter(adapter);
                        listContainer.setVisibility(View.VISIBLE);
                        infoIcon.setVisibility(View.VISIBLE);
                    }else{

                        infoIcon.setVisibility(View.INVISIBLE);
                        emptyLayout.setVisibility(View.VISIBLE);

                        listView.setVisibility(View.GONE);
                        listContainer.setVisibility(View.GONE);
                    }

                } else {
                    showToast(mResponse.getMsg());
                }
                // Runs after either branch, so the loading dialog closes whatever code the server
                // returned.
                DialogManager.dismissLoadingDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP failure the layout is left as it was and only the generic
                // network error string is shown.
                showToast(getResources().getString(R.string.network_error_tips));
                DialogManager.dismissLoadingDialog();
            }
        }){
            //设置请求头
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        // Queued on the app-wide Volley queue; Volley delivers both callbacks on the main thread,
        // which is why they can touch views directly.
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }
    private void showConfirmDialog(String s) {
        try {
            // ConfirmDialog takes its texts as a JSON string; the message goes under "info", and
            // the other keys are passed as given.
            org.json.JSONObject jsonObject = new org.json.JSONObject();
            jsonObject.put("title","");
            jsonObject.put("info",s);
            jsonObject.put("","");
            jsonObject.put("cancle","");
            String json = jsonObject.toString();
            final ConfirmDialog confirmDialog = new ConfirmDialog(this, R.style.dialog, json);
            confirmDialog.show();
            // The listener is attached after show(); both buttons only dismiss the dialog.
            confirmDialog.setConfirmListener(new ConfirmListener() {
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
}
