/*
 * Shows a grid of child categories for the id passed under the "SecondClassfyFragment" argument,
 * where id 0 selects the hot-category list from a separate endpoint. onCreateView reads the id,
 * builds views and listeners, then posts the request at once. The response appends rows to
 * data_list and switches between the grid, an empty-list panel and a no-network panel. Tapping a
 * cell opens SecondClassfyListActivity for that child category. The refresh panel re-requests and
 * notifies the host through OnParentActivityListener, which onAttach requires the host activity to
 * implement.
 */
package com.zalbenia.android.jscf.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.HomeActivity;
import com.zalbenia.android.jscf.activity.SecondClassfyListActivity;
import com.zalbenia.android.jscf.adapter.SecondClassfyGridViewAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.constant.Constants;
import com.zalbenia.android.jscf.response.SecondClassfyDataHttpResponse;
import com.zalbenia.android.jscf.response.SecondClassfyHttpResponse;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.WaitingDialog;
import com.zalbenia.android.jscf.utils.ProgressDialogTools;
import com.zalbenia.android.jscf.utils.CommonUtils;
import com.zalbenia.android.jscf.utils.logs.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SecondClassfyFragment extends Fragment {

    private GridView secondClassfyGridView;
    /**
     * Each success response appends rows keyed "text", "categoryId" and "image"; the adapter wraps
     * this same list object.
     */
    private ArrayList<HashMap<String, Object>> data_list;
    private SecondClassfyGridViewAdapter myGridViewAdapter;
    private TextView tv_quguangguang;
    private View view;

    /**
     * 0 selects the hot-category endpoint; any other value is sent as parentCategoryId.
     */
    private int firstClassfyID;

    public static final String TAG = "SecondClassfyFragment";

    public SecondClassfyFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.second_classfy_fragment, null);


        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        Bundle bundle = getArguments();
        // Needs an arguments Bundle; if the key is absent getInt returns 0, which selects hot
        // categories.
        firstClassfyID = bundle.getInt("SecondClassfyFragment");


        // The title shows the numeric category id, not a name.
        tvTitle.setText(firstClassfyID + "");

        initView();
        initData();

        L.e("SecondClassfyFragment------onCreateView----" + firstClassfyID);

        return view;
    }

    /**
     * Panels swapped with the grid: the no-network panel (ll_no_net) holds the retry and settings
     * buttons, and llListNull shows when a successful response has no rows.
     */
    LinearLayout llRefresh;
    LinearLayout llSetNet;
    LinearLayout llListNull;
    LinearLayout ll_no_net;

    private void initView() {
        secondClassfyGridView = (GridView) view.findViewById(R.id.secondClassfyGridView);
        secondClassfyGridView.setVisibility(View.VISIBLE);
        ll_no_net = (LinearLayout) view.findViewById(R.id.ll_no_net);

        llRefresh = (LinearLayout) view.findViewById(R.id.llRefresh);
        llSetNet = (LinearLayout) view.findViewById(R.id.llSetNet);
        llListNull = (LinearLayout) view.findViewById(R.id.llListNull);

        tv_quguangguang = (TextView) view.findViewById(R.id.tvQuGuangGuang);
        tv_quguangguang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                // Setting index to 0 makes HomeActivityClassifyFragment skip its network load when
                // it is next created.
                Constants.index = 0;

                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);

            }
        });
        // A transparent selector removes the default press highlight on grid cells.
        secondClassfyGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        data_list = new ArrayList<HashMap<String, Object>>();
        myGridViewAdapter = new SecondClassfyGridViewAdapter(getActivity(), data_list);
        secondClassfyGridView.setAdapter(myGridViewAdapter);

        initListener();
    }

    private void initListener() {

        // Retry sends the request again and tells the host activity, always with position 0.
        llRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSecondClassfyTask();
                onParentActivityListener.onParentActivity(0);
            }
        });

        llSetNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CommonUtils.openWirelessSettings(getActivity());
            }
        });

        secondClassfyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The stored categoryId object is converted through its string form, so it must
                // print as an integer.
                int categoryId = Integer.parseInt(data_list.get(position).get("categoryId").toString());
                String categoryName = data_list.get(position).get("text").toString();
                L.e("当前选中的二级分类名称=" + categoryName);
                Intent intent = new Intent(getActivity(), SecondClassfyListActivity.class);
                intent.putExtra("categoryId", categoryId);
                intent.putExtra("categoryName", categoryName);
                // An empty keyword is passed so the list activity filters by category only.
                intent.putExtra("keyWords","");

                startActivity(intent);

            }
        });

    }

    private void initData() {
        getSecondClassfyTask();
    }

    private void dismissDialog() {
        ProgressDialogTools.stopMyProgressDlg();
    }

    /**
     * ProgressDialogTools may return null, in which case no dialog appears; dismissDialog closes
     * it through the same helper.
     */
    private void showDialog() {
        WaitingDialog progressDlg = ProgressDialogTools.createMyProgress(getActivity());
        if (null != progressDlg) {
            progressDlg.show();
        }
    }

    /**
     * 获取某分类的子分类
     */
    private void getSecondClassfyTask() {
        showDialog();
        JSONObject jsonObject = new JSONObject();
        String prefix;
        if (firstClassfyID == 0) {
            prefix = Constants.HOT_CLASS_CATEGORY_SERVER_URL();
            try {
                jsonObject.put("siteId", Constants.SITE_ID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            prefix = Constants.GOODS_SECOND_CLASS_CATEGORY_SERVER_URL();
            try {
                jsonObject.put("parentCategoryId", firstClassfyID);
                jsonObject.put("siteId", Constants.SITE_ID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        L.e(jsonObject.toString() + "   ----");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, prefix, jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        L.e(response.toString() + "        -----");
                        SecondClassfyHttpResponse secondClassfyresponse = JsonUtils.fromJson(response.toString(), SecondClassfyHttpResponse.class);
                        String code = secondClassfyresponse.getCode();
                        // Dismissed before the code check, so it closes for any parsed response,
                        // successful or not.
                        dismissDialog();
                        if (code.equals("0000")) {
                            ll_no_net.setVisibility(View.GONE);
                            secondClassfyGridView.setVisibility(View.VISIBLE);
                            LinkedList<SecondClassfyDataHttpResponse> secondClassfyDataList = secondClassfyresponse.getData().getList();
                            for (int i = 0; i < secondClassfyDataList.size(); i++) {
                                HashMap<String, Object> item = new HashMap<String, Object>();
                                item.put("text", secondClassfyDataList.get(i).getName());
                                item.put("categoryId", secondClassfyDataList.get(i).getCategoryId());
                                item.put("image", secondClassfyDataList.get(i).getTypeLogo());
                                data_list.add(item);
                            }
                            myGridViewAdapter.notifyDataSetChanged();

                            // Tests the whole data_list, so the empty panel appears only when no
                            // rows have been added at all.
                            if (data_list.size() == 0) {
                                //未获取到数据，显示空列表提示
                                llListNull.setVisibility(View.VISIBLE);
                                secondClassfyGridView.setVisibility(View.GONE);

                            }else{
                                llListNull.setVisibility(View.GONE);
                            }
                        }else{
                            ll_no_net.setVisibility(View.VISIBLE);
                            secondClassfyGridView.setVisibility(View.GONE);

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                L.e(error.getMessage() + "   --------error");
                // Only timeout, no-connection and server errors switch to the no-network panel;
                // other error types leave the current views unchanged.
                if (error instanceof TimeoutError || error instanceof NoConnectionError
                        || error instanceof ServerError) {
                    ll_no_net.setVisibility(View.VISIBLE);
                    secondClassfyGridView.setVisibility(View.GONE);
                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        Application.getInstance().getRequestQueue().add(jsonObjectRequest);

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    OnParentActivityListener onParentActivityListener;

    /**
     * Implemented by the host activity, which is told when the user taps retry.
     */
    public interface OnParentActivityListener {
        void onParentActivity(int pos);
    }

    /**
     * Fails at attach time with a ClassCastException when the host activity does not implement
     * OnParentActivityListener.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            onParentActivityListener = (OnParentActivityListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "must implement OnParentActivityListener");
        }
    }


}
