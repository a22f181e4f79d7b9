/*
 * Lists the current member's records from the record-list endpoint and refetches them each time
 * the screen resumes. initView wires the back button and finds the list view. onResume posts the
 * member id, and the reply fills the list through BookCardHistoryAdapter, shows the empty layout,
 * or toasts the server's message. A loading dialog is shown before each request and dismissed on
 * both the reply and the error path.
 */
package com.zalbenia.android.jscf.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.BookCardHistoryAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.BookCardHistoryHttpResponse;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.log.DebugLog;
import com.zalbenia.android.jscf.view.ToastUtil;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import lib.ui.framework.model.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BookBankCardHistoryActivity extends MyBaseActionBarActivity {

    /**
     * Filled by name through ViewInject. initView calls a method on it, so injection must be done
     * before initView runs.
     */
    @ViewInject(name = "btn_back")
    private ImageButton backButton;

    @ViewInject(name = "llListNull")
    private LinearLayout emptyLayout;

    /**
     * Found by id in setupListView rather than injected.
     */
    private ListView historyListView;
    private BookCardHistoryAdapter historyAdapter;

    /**
     * Most recent toast, kept so the next showToast can reset it first.
     */
    private ToastUtil toast;

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.book_bank_card_history_layout;
    }

    @Override
    protected void initView() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });

        setupListView();

    }

    @Override
    protected void initData() {



    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loading here rather than in initData fetches fresh records every time the screen comes
        // back to the foreground.
        loadBankCardHistory();
    }

    //获取历史记录数据
    private void loadBankCardHistory(){

        showDialog();

        Application application = (Application) getApplication();

        JSONObject jsonRequest = new JSONObject();

        try {
            // Concatenating with an empty string sends the id as a JSON string value.
            jsonRequest.put("memberId" , "" + application.getAppUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonRequest1 = new JsonObjectRequest(
                Request.Method.POST,
                ApiConfig.recordListByMemberIdUrl(),
                jsonRequest,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        DebugLog.logVerbose("recordListByMemberId相应：" + response.toString());

                        String historyResult = response.toString();

                        BookCardHistoryHttpResponse historyHttpResponse = JsonUtils.fromJson(historyResult, BookCardHistoryHttpResponse.class);

                        String historyCode = historyHttpResponse.getCode();

                        // Dismissed before branching, so the dialog closes whichever code comes
                        // back.
                        dismissDialog();

                        // "0000" shows the list and hides the empty layout, "0001" does the
                        // reverse, and any other code leaves both as they are and toasts the msg.
                        if (historyCode.equals("0000")){

                            historyListView.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);

                            // A new adapter is built on every successful load, so each resume
                            // replaces the rows rather than adding to them.
                            historyAdapter = new BookCardHistoryAdapter(BookBankCardHistoryActivity.this, historyHttpResponse.getData());
                            historyListView.setAdapter(historyAdapter);

                        } else if (historyCode.equals("0001")) {

                            historyListView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);

                        } else {

                            showToast(historyHttpResponse.getMsg());

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // The dialog is dismissed here too, so a failed request does not leave it
                        // open.
                        showToast(getResources().getString(R.string.systemBusy));

                        dismissDialog();

                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        Application.getInstance().getRequestQueue().add(jsonRequest1);

    }

    private void setupListView(){
        historyListView = (ListView) findViewById(R.id.book_history_listView);

        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

    }

    private void showToast(String toastText){

        // The first call finds null and skips the reset. Later calls reset the previous toast
        // before replacing the reference.
        if (toast != null){

            toast.reset();
        }

        toast = ToastUtil.show(BookBankCardHistoryActivity.this, toastText, 1000);

    }
}
