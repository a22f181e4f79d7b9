/*
 * Adapter for reminder notices on points orders. Each row shows the notice's release time and its
 * content, followed by a highlighted, underlined link text rendered from HTML. Tapping the content
 * opens ScoreOrderDetialActivity with the notice's order code, or MyRedbagActivity when the code
 * is null or empty. clearOneMessageData is a separate path: it posts the member id and a notice id
 * as JSON to Constants.CLEAR_ONE_MESSAGE_DETIAL_SERVER_URL() through the application's Volley
 * request queue and only logs the reply.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.MyRedbagActivity;
import com.zalbenia.android.jscf.activity.ScoreOrderDetialActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.constant.Constants;
import com.zalbenia.android.jscf.response.MessageDataVo;
import com.zalbenia.android.jscf.response.NoticeTypeListDetialsVo;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.logs.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JifenOrderReminderAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<NoticeTypeListDetialsVo> listData;


    /**
     * Shared across getView calls and reassigned on each one, so it only points at the holder of
     * the row currently being bound.
     */
    MyHolder mHolder;

    public JifenOrderReminderAdapter(Context context, ArrayList<NoticeTypeListDetialsVo> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shopping_reminder_items, null);
            mHolder = new MyHolder();
            mHolder.tv_realseTime = (TextView) convertView.findViewById(R.id.tv_realseTime);
            mHolder.tv_consCont = (TextView) convertView.findViewById(R.id.tv_consCont);
            convertView.setTag(mHolder);
        } else {
            mHolder = (MyHolder) convertView.getTag();
        }


        mHolder.tv_realseTime.setText("" + listData.get(position).getReleaseTime());
        // The content is parsed as HTML together with the appended link markup, so any tags inside
        // getMallCont are rendered too, and a null content becomes the text "null".
        String centent = "" + listData.get(position).getMallCont() + "<font color='#ff4e00'><u>立即查看>></u></font>";
        mHolder.tv_consCont.setText(Html.fromHtml(centent));



        // Captured as a final local so that this bind's click handler opens this row's order even
        // after the view is recycled.
        final String orderCode = listData.get(position).getOrderCode();

        mHolder.tv_consCont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Null and empty order codes both take the MyRedbagActivity branch; anything else,
                // including whitespace, opens the order detail.
                if (orderCode != null && !orderCode.equals("")) {
                    Intent intent = new Intent(context, ScoreOrderDetialActivity.class);
                    intent.putExtra("orderCode", "" + orderCode);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, MyRedbagActivity.class);
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    private void clearOneMessageData(String noticeMsgId) {

        JSONObject jo = new JSONObject();
        // If a put fails the exception is only printed, and the request is still sent with
        // whichever fields were added.
        try {
            // Both ids are sent as strings through the empty-string prefix, so a null noticeMsgId
            // goes out as "null".
            jo.put("memberId", "" + Application.getInstance().getMemberId());
            jo.put("noticeMsgId", "" + noticeMsgId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        L.e(jo.toString() + "   ----");

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                Constants.CLEAR_ONE_MESSAGE_DETIAL_SERVER_URL(), jo, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                L.e(response.toString() + "        -----");

                // The reply is parsed into MessageDataVo through JsonUtils; the code check that
                // follows leads to no further action, and the adapter's list is not changed.
                MessageDataVo mdv = JsonUtils.fromJson(response.toString(), MessageDataVo.class);
                if (mdv.getCode().equals("0000")) {

                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                L.e(error.getMessage() + "   --------error");


            }
        }) {

            /***
             * 传递请求头
             * **/
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        // The request runs asynchronously on the shared queue, so this method returns before the
        // server answers, and both listeners run later.
        Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    private class MyHolder {

        TextView tv_realseTime;
        TextView tv_consCont;

    }
}
