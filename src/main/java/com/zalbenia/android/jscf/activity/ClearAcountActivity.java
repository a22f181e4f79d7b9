/*
 * Shows an account-deletion screen built from a JSON string passed in the launching intent, and
 * sends the deletion request once the user confirms. initView parses the extra's data object into
 * a title, a description, a list of notes for DescAdapter, and clearAcountState. That state sets
 * the button's label and background and, in onResume, whether it can be clicked. Tapping the
 * button opens a PromptDialog; confirming posts memberId and regPhone, and a success reply
 * relabels the button and makes it unclickable.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.utils.ChoiceDialog;
import com.zalbenia.android.jscf.utils.PromptDialog;
import com.netease.demo.live.R;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import lib.ui.framework.model.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClearAcountActivity extends MyBaseActionBarActivity implements View.OnClickListener {

    @ViewInject(name = "btnBack")
    private ImageButton backButton;
    @ViewInject(name = "tvTitle")
    private TextView titleText;
    @ViewInject(name = "tvDesc")
    private TextView descText;
    @ViewInject(name = "listDes")
    private ListView descList;
    @ViewInject(name = "btnClearAcount")
    private TextView clearButton;
    /**
     * Read from the extra in initView. Values 1 and 2 both make the button unclickable in
     * onResume, but only 1 changes its text and background. It stays 0 if parsing fails before it
     * is read.
     */
    private int clearAcountState;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_clear_acount;
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        String clearAcountInfo = getIntent().getStringExtra("clearAcountInfo");

        try {
            // Every value is read before any view is touched, so a missing key throws before the
            // title is set. Only a failure at "list" leaves clearAcountState already stored.
            JSONObject responseObj = new JSONObject(clearAcountInfo);
            JSONObject clearAcountObj = responseObj.getJSONObject("data");
            String title = clearAcountObj.getString("title");
            String desc = clearAcountObj.getString("desc");
            String clearAcountStateTxt = clearAcountObj.getString("clearAcountStateTxt");
            clearAcountState = clearAcountObj.getInt("clearAcountState");
            JSONArray descArray = clearAcountObj.getJSONArray("list");

            titleText.setText(title);
            descText.setText(desc);
            // State 1 shows the server's state text on the alternate background; other states keep
            // the layout's own label.
            if(clearAcountState == 1){
                clearButton.setText(clearAcountStateTxt);
                clearButton.setBackgroundResource(R.drawable.bg_button_clear_account);
            }
            DescAdapter adapter = new DescAdapter(descArray,this);
            descList.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnClearAcount:
                showClearConfirmDialog();
                break;
        }
    }

    private void showClearConfirmDialog(){
        try {
            JSONObject jObject = new JSONObject();
            // PromptDialog takes its texts as one JSON string with the keys title, info, ok and
            // cancle.
            jObject.put("title", "温馨提示");
            jObject.put("info", "注销账号，您的账号将无法恢复和使用");
            jObject.put("ok", "注销");
            jObject.put("cancle", "取消");

            String sparam = jObject.toString();

            final PromptDialog dialog = new PromptDialog(this, R.style.CommonDialogStyle, sparam);
            dialog.show();
            // The listener is attached after show(). Either button dismisses the dialog, and only
            // confirm sends the request.
            dialog.setListener(new ChoiceDialog.DialogActionListener() {
                @Override
                public void onCancel() {
                    dialog.dismiss();
                }

                @Override
                public void onConfirm() {
                    dialog.dismiss();
                    requestClearAccount();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void requestClearAccount() {
        showDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            // memberId is taken from getChannel() and regPhone from getAppUserId(), both sent as
            // strings.
            jsonObject.put("memberId", String.valueOf(Application.getInstance().getChannel()));
            jsonObject.put("regPhone", String.valueOf(Application.getInstance().getAppUserId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.applyCancelMembUrl(), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        dismissDialog();
                        try {
                            // On code "0000" the button takes its new label from
                            // data.clearAcountStateTxt, gets the same background as state 1, and
                            // stops accepting clicks. Any other code only shows the server's msg.
                            if(jsonObject.getString("code").equals("0000")){
                                showToast(jsonObject.getString("msg"));
                                clearButton.setText(jsonObject.getJSONObject("data").getString("clearAcountStateTxt"));
                                clearButton.setBackgroundResource(R.drawable.bg_button_clear_account);
                                clearButton.setClickable(false);
                            }else{
                                showToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A network error only closes the loading dialog, so the button stays
                        // usable for another attempt.
                        dismissDialog();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                params.put("Content-Type", "application/json; charset=UTF-8");
                return params;
            }
        };
        Application.getInstance().getRequestQueue().add(request);
    }

    private void showToast(String msg){
        Toast.makeText(ClearAcountActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Lists the "des" text of each element of the notes array. getItem returns the position rather
     * than the element, and the text is read from the array directly in getView.
     */
    class DescAdapter extends BaseAdapter{
        private JSONArray descArray;
        private Context context;
        ViewHolder viewHolder;

        public DescAdapter(JSONArray descArray, Context context) {
            this.descArray = descArray;
            this.context = context;
        }

        @Override
        public int getCount() {
            return descArray.length();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when there is no recycled view. Recycled rows reuse the
            // ViewHolder stored in their tag, which avoids a findViewById call per bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_clear_acount_desc, null);
                viewHolder = new ViewHolder();
                viewHolder.descText = convertView.findViewById(R.id.tvDesc);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            try {
                viewHolder.descText.setText(descArray.getJSONObject(position).getString("des"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return convertView;
        }

        private class ViewHolder {
            TextView descText;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs each time the screen comes back to the foreground and disables the button for
        // states 1 and 2. The click listener set in initListener stays attached.
        if(clearAcountState == 1 || clearAcountState == 2){
            clearButton.setClickable(false);
        }
    }
}
