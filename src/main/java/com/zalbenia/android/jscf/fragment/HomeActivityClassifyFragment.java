/*
 * Shows a list of first-level categories and hosts a SecondClassfyFragment for the selected one in
 * R.id.fragment_container of the host activity. onCreateView builds the list with only a fixed
 * hot-category row (id 0) and shows its child fragment at once. onActivityCreated wires row clicks
 * and, only when Constants.index is 1, requests the real categories and the search hint. The
 * selection is kept in the static mPosition and in Constants.CLASSIFYPOSITION, so it outlives this
 * instance. The category response rebuilds the list, restores that position if it is in range, and
 * swaps the child fragment again.
 */
package com.zalbenia.android.jscf.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.ProductSearchActivity;
import com.zalbenia.android.jscf.adapter.FirstClassfyListViewAdapter;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.constant.Constants;
import com.zalbenia.android.jscf.response.FirstClassfyDataHttpResponse;
import com.zalbenia.android.jscf.response.FirstClassfyHttpResponse;
import com.zalbenia.android.jscf.response.HotKeyVo;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.logs.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivityClassifyFragment extends Fragment {

    private View thisView;
    private ListView listView;

    /**
     * Static index into listData of the selected row, shared by every instance; it falls back to 0
     * whenever the saved position is not below the list size.
     */
    public static int mPosition = 0;

    private FirstClassfyListViewAdapter adapter;
    private SecondClassfyFragment myFragment;
    /**
     * Each row is a map with "name" and "categoryId"; row 0 is always the hot-category entry whose
     * id is hotClassfyID (0), which SecondClassfyFragment treats as a request for hot categories.
     */
    private ArrayList<HashMap<String, Object>> listData;
    private RelativeLayout rlSearch;
    private TextView tvHotSearch;
    private SharedPreferences sp;

    //热搜分类ID！！
    private int hotClassfyID = 0;

    /**
     * The passed inflater and container are not used; initView inflates the layout itself with a
     * null parent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        initView();

        return thisView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        sp = getActivity().getSharedPreferences("user_info", Context.MODE_PRIVATE);

        initListener();

        // Network loading runs only when Constants.index is 1; otherwise the list keeps just the
        // hot row. SecondClassfyFragment sets index to 0 before returning to HomeActivity.
        if (Constants.index == 1) {
            initData();
        }

    }

    private void initView() {
        thisView = LayoutInflater.from(getActivity()).inflate(R.layout.home_activity_classify_fragment, null);
        rlSearch = (RelativeLayout) thisView.findViewById(R.id.rlSearch);

        listData = new ArrayList<HashMap<String, Object>>();
        // Runs before the adapter is built so the adapter wraps the same list object; later rows
        // are shown through notifyDataSetChanged.
        initListData();
        tvHotSearch = (TextView) thisView.findViewById(R.id.tv_hotSearch);
        listView = (ListView) thisView.findViewById(R.id.listview);
        adapter = new FirstClassfyListViewAdapter(getActivity(), listData);

        listView.setAdapter(adapter);
        // At this first call listData was empty, so for any non-negative saved position
        // initListData reset mPosition to 0 and the hot categories show immediately; the saved
        // position is applied after the category response.
        if (mPosition == 0) {
            changeFragment();
        }else {
            L.e("当前不是第一个fragment,稍等哦");
        }

        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //搜索
                Intent intent = new Intent(getActivity(), ProductSearchActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * The range check uses the size before clearing: on the first call the list is empty, and on a
     * response it still holds the previous rows. Afterwards listData holds exactly one row, the
     * hot entry.
     */
    private void initListData() {

        if (Constants.CLASSIFYPOSITION < listData.size()) {
            mPosition = Constants.CLASSIFYPOSITION;
        } else {
            mPosition = 0;
        }
        listData.clear();
        HashMap<String, Object> map = new HashMap<String, Object>();
        //热门分类固定放在第一项
        map.put("name", "热门分类");
        map.put("categoryId", hotClassfyID);
        listData.add(map);

    }

    /**
     * Returns early when detached. The host must be a FragmentActivity because of the cast. The
     * new child receives, under the key "SecondClassfyFragment", the categoryId of the row at
     * mPosition, or 0 (hot categories) if mPosition is out of range or the id does not parse.
     */
    private void changeFragment() {
        if (getActivity() == null) {
            return;
        }
        myFragment = new SecondClassfyFragment();
        FragmentManager fmanager = ((FragmentActivity) getActivity()).getSupportFragmentManager();

        //这里用的是V4包的FragmentManager！！！
        FragmentTransaction mTransaction = fmanager.beginTransaction();
        mTransaction.replace(R.id.fragment_container, myFragment);
        Bundle bundle = new Bundle();
        L.e(mPosition + "      -----当前下标");
        //Bundle传递给二级分类！
        int i = 0;
        try {
            if (mPosition < listData.size()) {
                // For example, a categoryId of Integer 12 becomes "12" and parses back to 12.
                i = Integer.parseInt(listData.get(mPosition).get("categoryId").toString());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        bundle.putInt("SecondClassfyFragment", i);
        myFragment.setArguments(bundle);
        // The commit is allowed after the activity state has been saved, which can happen when a
        // network response arrives late.
        mTransaction.commitAllowingStateLoss();
    }

    /**
     * A tap stores the position both statically and in Constants.CLASSIFYPOSITION so it survives
     * recreation. It then refreshes the list, swaps the child fragment, and scrolls the tapped row
     * to the top.
     */
    private void initListener() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPosition = position;
                Constants.CLASSIFYPOSITION = mPosition;
                adapter.notifyDataSetChanged();
                //点击更换数据！！！
                changeFragment();

                listView.setSmoothScrollbarEnabled(true);
                listView.smoothScrollToPositionFromTop(position, 0);

            }
        });
    }

    /**
     * The two requests are independent and may complete in either order.
     */
    private void initData() {
        getFirstClassfyTask();
        getHotSearchData();
    }

    // 热销关键字
    private void getHotSearchData() {
        // Sends siteId and sets the search-box hint to the first hot keyword when the code is
        // "0000" and the list is non-empty; otherwise a default prompt is used. On a network error
        // it only logs, leaving the layout's hint in place.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("siteId", Constants.SITE_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Constants.HOT_SEARCH_SERVER_URL(), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        L.e(response.toString() + "        -----");
                        HotKeyVo response1 = JsonUtils.fromJson(response.toString(), HotKeyVo.class);
                        if (response1.getCode().equals("0000")) {
                            if (!response1.getData().getList().isEmpty()) {
                                tvHotSearch.setHint(response1.getData().getList().get(0).toString());
                            } else {
                                tvHotSearch.setHint("请输入您想要的商品");
                            }
                        } else {
                            tvHotSearch.setHint("请输入您想要的商品");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                L.e(error.getMessage() + "   --------error");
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

        // The request goes on the application-wide Volley queue, which delivers both listeners on
        // the main thread, so touching views there is allowed.
        com.zalbenia.android.jscf.application.Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * 获取一级分类
     */
    public void getFirstClassfyTask() {
        // On code "0000", rebuilds listData as the hot row followed by the server rows in server
        // order, then re-applies the saved position and swaps the child fragment. Any other code
        // or a network error leaves the list as it was.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("siteId", Constants.SITE_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        L.e("getFirstClassfyTask：" + jsonObject.toString() + "   ----");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Constants.GOODS_FIRST_CLASS_CATEGORY_SERVER_URL(), jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        L.e("getFirstClassfyTask：" + response.toString() + "   ----");

                        FirstClassfyHttpResponse firstclassfyResponse = JsonUtils.fromJson(response.toString(), FirstClassfyHttpResponse.class);
                        String code = firstclassfyResponse.getCode();
                        if (code.equals("0000")) {
                            // Resets the list to one row before appending, so a repeated response
                            // does not duplicate rows.
                            initListData();
                            LinkedList<FirstClassfyDataHttpResponse> firstClassfyDataList = firstclassfyResponse.getData().getList();
                            for (int i = 0; i < firstClassfyDataList.size(); i++) {
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("name", firstClassfyDataList.get(i).getName());
                                map.put("categoryId", firstClassfyDataList.get(i).getCategoryId());
                                listData.add(map);
                            }
                            // For example, a saved position of 3 with the hot row plus 5 server
                            // rows (size 6) gives mPosition 3; with only 2 server rows (size 3) it
                            // falls back to 0.
                            if (Constants.CLASSIFYPOSITION < listData.size()) {
                                mPosition = Constants.CLASSIFYPOSITION;
                            } else {
                                mPosition = 0;
                            }
                            adapter.notifyDataSetChanged();
                            // Called again after the data arrives, because the saved position
                            // only becomes valid once the list has been filled.
                            changeFragment();


                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                L.e(error.getMessage() + "   --------error");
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

}
