/*
 * Binds each flash-sale session to a list row that shows its state (预告, 抢购中 or 抢购结束), a per-row
 * countdown, and a nested goods list whose adapter depends on whether the session has started.
 * Tapping a goods item sends a POST through the app's Volley queue, and the response code decides
 * what happens next: open goods detail, show a timed wait dialog through msHandler, or show a
 * toast. The response callback writes loadingTime and highMsg, and msHandler reads them. Each
 * row's running countdown is stored as the tag of its llDaoJiShi view, so the next bind of that
 * view can cancel it.
 */
package com.zalbenia.android.jscf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.GoodsDetailActivity;
import com.zalbenia.android.jscf.activity.LoginActivity;
import com.zalbenia.android.jscf.activity.MiaoShaUserListActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.constant.Constants;
import com.zalbenia.android.jscf.response.MiaoShaListHttpResponse;
import com.zalbenia.android.jscf.response.MiaoShaListHttpResponse02;
import com.zalbenia.android.jscf.response.MiaoShaListHttpResponse03;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.MsProgressDialog;
import com.zalbenia.android.jscf.utils.CommonUtils;
import com.zalbenia.android.jscf.utils.logs.L;
import com.zalbenia.android.jscf.view.CustomToast;
import com.zalbenia.android.jscf.view.MyListView01;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 秒杀列表
 */
public class NewMiaoShaAdapter extends BaseAdapter {

    private Context context;
    /**
     * Wait dialog shown for server code 9997; msHandler dismisses the previous one before it
     * creates a new one.
     */
    private MsProgressDialog dialog;
    private LinkedList<MiaoShaListHttpResponse02> listData;
    private String memberId;
    /**
     * Kept so showToast can hide the previous toast before it shows the next one.
     */
    private CustomToast customToast;
    private String listViewUrl;

    /**
     * The list is stored by reference, not copied, so later edits to it (including isAlarm writes
     * from onAlertClick) are seen by getView and the click handlers.
     */
    public NewMiaoShaAdapter(Context context, LinkedList<MiaoShaListHttpResponse02> listData,
        String memberId, String listViewUrl) {
        this.context = context;
        this.listData = listData;
        this.memberId = memberId;
        this.listViewUrl = listViewUrl;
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
        // Row ids are just positions, so an id names a row slot, not a session.
        return position;
    }

    /**
     * Wait time in seconds for the 9997 response. It comes from the response's stay field, or 4
     * when stay is missing, and msHandler message 1 reads it.
     */
    private int loadingTime;
    private String highMsg = "";

    /**
     * Message 1 replaces any open dialog with a new loading dialog and schedules message 2 after
     * loadingTime seconds. For example, stay "3" gives a 3000 ms delay. Message 2 shows highMsg as
     * a toast and dismisses the dialog.
     */
    Handler msHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                    dialog = new MsProgressDialog(context, "正在加载中", R.anim.fram3);
                    dialog.show();
                    msHandler.sendEmptyMessageDelayed(2, loadingTime * 1000);
                    break;
                case 2:
                    showToast("" + highMsg);
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        final MyHolder holder;
        // Standard holder reuse: views are looked up once per inflated row and cached in the row's
        // tag, so every line below must reset whatever a previous binding left on a recycled row.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.new_miaosha_item_layout, null);
            holder = new MyHolder();
            holder.highList02 = (MyListView01) view.findViewById(R.id.highList02);

            holder.ll_ms_list = (LinearLayout) view.findViewById(R.id.ll_ms_list);
            holder.ll_middleView = (LinearLayout) view.findViewById(R.id.ll_middleView);

            holder.qiang_gou_state_name = (TextView) view.findViewById(R.id.qiang_gou_state_name); // 这个控件表示现在处于什么状态：预告，抢购中，抢购结束
            holder.dao_ji_shi = (TextView) view.findViewById(R.id.dao_ji_shi);

            holder.llDaoJiShi = (LinearLayout) view.findViewById(R.id.llDaoJiShi);
            holder.shi = (TextView) view.findViewById(R.id.shi);
            holder.fen = (TextView) view.findViewById(R.id.fen);
            holder.miao = (TextView) view.findViewById(R.id.miao);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (MyHolder) view.getTag();
        }

        String isShowBtn = listData.get(position).getIsShowBtn();
        final String listViewUrl = listData.get(position).getListViewUrl();
        // The user-list entry shows only when isShowBtn is exactly "1"; null or any other value
        // hides it, but the click listener is attached either way.
        if (isShowBtn != null && isShowBtn.equals("1")) {
            holder.ll_ms_list.setVisibility(View.VISIBLE);
        } else {
            holder.ll_ms_list.setVisibility(View.GONE);
        }
        holder.ll_ms_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MiaoShaUserListActivity.class);
                // The session id is appended directly to the item's own URL with no separator; the
                // adapter's listViewUrl field is not used here.
                intent.putExtra("adUrl", listViewUrl + listData.get(position).getSmtCaseId());
                context.startActivity(intent);
            }
        });

        SimpleDateFormat format = new SimpleDateFormat("MM月dd日HH:mm");
        long time = Long.parseLong(listData.get(position).getStartTime());
        String bPrice = format.format(new Date(time * 1000));
        String smtCaseId = listData.get(position).getSmtCaseId();
        final LinkedList<MiaoShaListHttpResponse03> goodsList2 = listData.get(position)
            .getGoodsList();

        final MiaoShaListHttpResponse02 miaoShaListHttpResponse02 = listData.get(position);

        final String isVip = listData.get(position).getIsVip();

        // The outer position is captured here, so item clicks always refer to the session bound in
        // this call even after the row is recycled and rebound.
        holder.highList02.setOnItemClickListener(new MyListView01.MyOnItemClickListener() {

            @Override
            public void onItemClick(ViewGroup parent, View view, int position02, Object object) {

                // A login state of 0 sends the user to LoginActivity, and no request is made.
                if (Application.getInstance().getLoginState() == 0) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);

                } else {
                    String caseMerge = goodsList2.get(position02).getCaseMerge();
                    String mergeCode = goodsList2.get(position02).getMergeCode();
                    // isAlarm is read through listData at click time, so it picks up any value
                    // written back by onAlertClick since this bind.
                    String isAlarm = listData.get(position).getGoodsList().get(position02)
                        .getIsAlarm();

                    String startTime = miaoShaListHttpResponse02.getStartTime();
                    String smtCaseId = miaoShaListHttpResponse02.getSmtCaseId();

                    getSpikeTask(smtCaseId, startTime, goodsList2.get(position02).getGoodsId(),
                        caseMerge, mergeCode, isAlarm);

                }
            }
        });

        String nowTime = listData.get(position).getNowTime();
        String startTime = listData.get(position).getStartTime();
        String endTime = listData.get(position).getEndTime();

        // The timer left on these views by an earlier bind is cancelled in changeTimeState before
        // a new one starts, so a recycled row runs only one countdown.
        changeTimeState(nowTime, startTime, endTime, holder.dao_ji_shi,
            holder.llDaoJiShi, holder.qiang_gou_state_name, holder.shi, holder.fen,
            holder.miao, null);

        long nowTime_long = Long.parseLong(nowTime);
        long endTime_long = Long.parseLong(endTime);

        String smtCaseId1 = listData.get(position).getSmtCaseId();
        String startTime1 = listData.get(position).getStartTime();
        LinkedList<MiaoShaListHttpResponse03> goodsList1 = listData.get(position).getGoodsList();

        // Start strictly before now counts as started and uses the goods adapter that receives the
        // time window. Equal times fall through to the pre-start adapter, even though
        // changeTimeState already labels that case 抢购中.
        if (Long.parseLong(startTime) < Long.parseLong(nowTime)) {
            MiaoShaGoodsListAdapter mSHighListPageAdapter = new MiaoShaGoodsListAdapter(
                context, goodsList1, memberId,
                nowTime, startTime, endTime, smtCaseId1, 1, startTime1, isVip);
            holder.highList02.setAdapter(mSHighListPageAdapter);

        } else {

            MiaoShaGoodsListAdapter1 miaoShaGoodsListAdapter = new MiaoShaGoodsListAdapter1(
                context, goodsList1, memberId, smtCaseId1, 1, isVip, position);
            holder.highList02.setAdapter(miaoShaGoodsListAdapter);
            // The alert toggle writes the new isAlarm into the shared model. Later binds and the
            // next item click therefore pass the updated flag to the detail screen.
            miaoShaGoodsListAdapter
                .setOnAlertClickListener(new MiaoShaGoodsListAdapter1.OnAlertClickListener() {
                    @Override
                    public void onAlertClick(int positionOut, int positionInner,
                        String isAlarm) {
                        L.e(positionOut + "======" + positionInner + "======="
                            + isAlarm);
                        listData.get(positionOut).getGoodsList().get(positionInner)
                            .setIsAlarm(isAlarm + "");
                    }
                });

        }

        return view;
    }

    /**
     * All three times are epoch seconds as decimal strings, and any unparsable value throws.
     * Remaining time comes from the item's nowTime, not the device clock, so every rebind restarts
     * the countdown from the same value until the data is refreshed.
     */
    private void changeTimeState(String nowTime, String startTime, String endTime,
        TextView dao_ji_shi,
        LinearLayout llDaoJiShi, TextView qiang_gou_state_name, TextView shi, TextView fen,
        TextView miao, MyCount countDownTimer) {
        Object oldTimer = llDaoJiShi.getTag();
        if (oldTimer instanceof MyCount) {
            ((MyCount) oldTimer).cancel();
            llDaoJiShi.setTag(null);
        }
        long nowTimeLong = Long.parseLong(nowTime);
        long startTimeLong = Long.parseLong(startTime);
        long endTimeLong = Long.parseLong(endTime);

        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");
        if (startTimeLong - nowTimeLong > 0) {// 未开始,进行预告
            // A start within 7200 seconds gets a live countdown. For example, now=1000 and
            // start=4600 gives 3600, which is at most 7200, so the countdown runs for 3600
            // seconds. Anything further out shows the start date instead.
            if (startTimeLong - nowTimeLong <= 2 * 60 * 60L) {
                qiang_gou_state_name.setText("预告");
                qiang_gou_state_name.setTextColor(Color.parseColor("#1EC8BF"));
                displayDaojishi(startTimeLong - nowTimeLong, llDaoJiShi, shi, fen, miao, null);
                dao_ji_shi.setVisibility(View.VISIBLE);
                dao_ji_shi.setText("距开抢还有");
            } else {
                qiang_gou_state_name.setText("预告");
                qiang_gou_state_name.setTextColor(Color.parseColor("#1EC8BF"));

                dao_ji_shi.setText(format.format(new Date(startTimeLong * 1000)) + "开抢");
                dao_ji_shi.setTextColor(Color.parseColor("#1EC8BF"));
                dao_ji_shi.setVisibility(View.VISIBLE);
                // Far-off sessions hide the countdown digits and show only the formatted start
                // time followed by 开抢.
                llDaoJiShi.setVisibility(View.GONE);
            }

        } else {
            // Once the start has been reached, the countdown targets the end time instead;
            // reaching the end switches to the ended label.
            if (endTimeLong - nowTimeLong > 0) {// 秒杀还没结束,可以显示倒计时
                qiang_gou_state_name.setText("抢购中");
                qiang_gou_state_name.setTextColor(Color.parseColor("#F61D4A"));

                displayDaojishi(endTimeLong - nowTimeLong, llDaoJiShi, shi, fen, miao, null);
                dao_ji_shi.setVisibility(View.VISIBLE);
                dao_ji_shi.setText("距结束还剩");

            } else {
                L.e("------------------抢购确实结束了");
                qiang_gou_state_name.setText("抢购结束");
                qiang_gou_state_name.setTextColor(Color.parseColor("#F61D4A"));
                // In the ended state the countdown layout is hidden, so a recycled view does not
                // show llDaoJiShi from an earlier state.
                dao_ji_shi.setText("");
                llDaoJiShi.setVisibility(View.GONE);
            }
        }
    }

    /**
     * time is in seconds. The timer is tagged onto llDaoJiShi so the next changeTimeState on the
     * same row view cancels it.
     */
    private void displayDaojishi(long time, LinearLayout llDaoJiShi,
        TextView shi, TextView fen,
        TextView miao, MyCount countDownTimer) {
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        // The extra second makes the first tick show the full value. With time=90 the timer runs
        // 91000 ms, and the first onTick sees just under 91000, which integer division turns into
        // 90.
        countDownTimer = new MyCount((time + 1) * 1000, 1000, llDaoJiShi,
            shi, fen, miao);
        countDownTimer.start();
        llDaoJiShi.setTag(countDownTimer);
    }

    /**
     * One countdown per row view, ticking every second. It writes digits into the views it was
     * built with and reports completion through the adapter's listener.
     */
    class MyCount extends CountDownTimer {

        LinearLayout llDaoJiShi;
        TextView shi;
        TextView fen;
        TextView miao;

        /**
         * @param time 总时长（毫秒）
         * @param type 间隔（毫秒）
         */
        public MyCount(long time, long type, LinearLayout llDaoJiShi, TextView shi,
            TextView fen,
            TextView miao) {
            super(time, type);
            this.llDaoJiShi = llDaoJiShi;
            this.shi = shi;
            this.fen = fen;
            this.miao = miao;
        }

        @Override
        public void onFinish() {
            // The listener is called without a null check, so setOnTickFinishListener must be
            // called before any countdown can reach zero.
            onTickFinish.onTickFinish("");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Milliseconds are truncated to whole seconds before formatting. For example, 59999 ms
            // shows as 59.
            int second = new Long(millisUntilFinished / 1000).intValue();
            // The countdown container becomes visible only on the first tick; the near-start
            // branch of changeTimeState relies on this to show it.
            llDaoJiShi.setVisibility(View.VISIBLE);
            setDaoJiShiDispaly(CommonUtils.formatDuration(second), shi, fen, miao);

        }

    }

    private void setDaoJiShiDispaly(String time, TextView shi,
        TextView fen, TextView miao) {
        // This expects "mm:ss" or "HH:mm:ss" from CommonUtils.formatDuration. With two parts the hour field
        // is left unchanged, and any other part count changes nothing.
        String temp[] = time.split(":");
        // Example: "05:07" sets fen to 05 and miao to 07, and "01:02:03" sets shi to 01, fen to 02
        // and miao to 03.
        if (temp.length == 2) {
            fen.setText(temp[0]);
            miao.setText(temp[1]);
        } else if (temp.length == 3) {
            shi.setText(temp[0]);
            fen.setText(temp[1]);
            miao.setText(temp[2]);
        }
    }

    /**
     * Only one listener is kept; a second call replaces the first, and every row's countdown
     * notifies the same one.
     */
    public void setOnTickFinishListener(OnTickFinish onTickFinish) {
        this.onTickFinish = onTickFinish;
    }

    OnTickFinish onTickFinish;

    public interface OnTickFinish {
        public void onTickFinish(String tip);
    }

    /**
     * Cached in each row view's tag. The countdown timer is kept separately as the tag of
     * llDaoJiShi, so the two tags do not collide.
     */
    private class MyHolder {

        MyListView01 highList02;
        LinearLayout ll_ms_list;
        LinearLayout ll_middleView;
        TextView qiang_gou_state_name;// 抢购状态
        TextView dao_ji_shi;// 倒计时中文显示

        LinearLayout llDaoJiShi; // 当前显示倒计时时候的父亲控件
        TextView shi;
        TextView fen;
        TextView miao;

    }

    /**
     * Builds a JSON body with service code 0005 and channel 1. It takes the member id from the
     * Application rather than the adapter's memberId field, POSTs it through the shared Volley
     * queue, and branches on the response code. Network errors are only logged, and the user sees
     * nothing.
     */
    private void getSpikeTask(String smtCaseId, String startTime, final String goodsId,
        final String caseMerge, final String mergeCode, final String isAlarm) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("memberId", Application.getInstance().getMemberId());
            obj.put("siteId", Constants.SITE_ID);
            obj.put("channelId", "1");
            obj.put("serviceCode", "0005");
            obj.put("smtCaseId", smtCaseId);
            obj.put("startTime", startTime);
            obj.put("goodsId", goodsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        L.e(Constants.GET_SPIKE_LIST_SERVER_URL());
        JsonObjectRequest jor = new JsonObjectRequest(Request.Method.POST,
            Constants.GET_SPIKE_LIST_SERVER_URL(),
            obj, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                L.e(response.toString() + "        -----加入秒杀列表");

                MiaoShaListHttpResponse miaoShaListHttpResponse = JsonUtils
                    .fromJson(response.toString(),
                        MiaoShaListHttpResponse.class);

                String code = miaoShaListHttpResponse.getCode();
                String vipTip = miaoShaListHttpResponse.getVipMsg();

                // Code 0000 opens goods detail directly, always passing VIPTip, even when it is
                // null or empty.
                if (code.equals("0000")) {

                    Intent intent1 = new Intent(context, GoodsDetailActivity.class);

                    String goodsIDTemp = goodsId;

                    // Because && binds tighter than ||, this is true exactly when caseMerge is "1"
                    // or "2"; null goes to the else branch. Merged cases pass mergeCode as goodsId
                    // and add the merge and alarm extras.
                    if (caseMerge != null && "1".equals(caseMerge) || "2".equals(caseMerge)) {
                        goodsIDTemp = mergeCode;
                        intent1.putExtra("smtMergeFlag", "1");

                        intent1.putExtra("caseMerge", caseMerge);
                        intent1.putExtra("isAlarm", isAlarm);
                    } else {
                        goodsIDTemp = goodsId;
                    }

                    intent1.putExtra("goodsId", goodsIDTemp);
                    intent1.putExtra("VIPTip", vipTip);

                    context.startActivity(intent1);
                } else if (code.equals("9997")) {
                    if (miaoShaListHttpResponse.getData().getStay() != null) {
                        // stay must parse as an integer count of seconds; it becomes the delay
                        // before msHandler sends message 2.
                        loadingTime = Integer
                            .valueOf(miaoShaListHttpResponse.getData().getStay());
                        highMsg = miaoShaListHttpResponse.getMsg();
                    } else {
                        loadingTime = 4;
                        highMsg = "船友太热情,换个姿势再来抢";
                    }
                    // Message 1 goes through msHandler after a 10 ms delay instead of the dialog
                    // being shown directly from this callback.
                    msHandler.sendEmptyMessageDelayed(1, 10);
                } else if (code.equals("1111")) {

                    Intent intent1 = new Intent(context, GoodsDetailActivity.class);

                    String goodsIDTemp = goodsId;

                    if (caseMerge != null && "1".equals(caseMerge) || "2".equals(caseMerge)) {
                        goodsIDTemp = mergeCode;
                        intent1.putExtra("smtMergeFlag", "1");

                        intent1.putExtra("caseMerge", caseMerge);
                        intent1.putExtra("isAlarm", isAlarm);
                    } else {
                        goodsIDTemp = goodsId;
                    }

                    if (vipTip != null && !vipTip.equals("")) {
                        intent1.putExtra("VIPTip", vipTip);
                    }
                    intent1.putExtra("goodsId", goodsIDTemp);
                    intent1.putExtra("stateCode", 1111);

                    context.startActivity(intent1);

                } else {
                    // Any other code shows the server's msg as a toast.
                    showToast(miaoShaListHttpResponse.getMsg());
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
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }

        };
        Application.getInstance().getRequestQueue().add(jor);
    }

    /**
     * Hides the previous toast first, so rapid calls replace the message instead of queueing
     * behind it.
     */
    private void showToast(String msg) {
        if (customToast != null) {
            customToast.hide();
        }
        customToast = CustomToast.makeText(context, msg, 1000);
        customToast.show();

    }
}
