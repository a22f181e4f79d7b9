/*
 * Shows a lottery draw dialog with countdown digits, the number of entrants, the prize title, the
 * price text and a picture, plus either a join image or a grid of winners. The owner must call
 * onCreateView to inflate and bind the layout, which sets isCreate; setTime and updateContent do
 * nothing before that, and the owner places the returned view in the dialog. setData stores the
 * activity id and whether the user has already joined. Tapping the join image while not joined
 * posts an apply request, and a response code of "0000" switches the image to the joined state and
 * refreshes the entrant count.
 */
package com.zalbenia.android.jscf.dialog;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.constant.Constants;
import com.zalbenia.android.jscf.bean.HttpRequestDelegate;
import com.zalbenia.android.jscf.bean.ResponseCallback;
import com.zalbenia.android.jscf.bean.WaitDialogListener;
import com.zalbenia.android.jscf.response.LuckDrawInfo;
import com.lkl.http.util.ToastUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LuckDrawDialog extends AlertDialog{

    /**
     * 抽奖弹窗
     * @param ctx
     */
    private Activity ctx;
    /**
     * Keeps the Activity for inflating the layout, loading resources and loading pictures with
     * Picasso.
     */
    public LuckDrawDialog(Activity ctx) {
        super(ctx);
        this.ctx=ctx;
    }

    TextView tv_h,tv_m,tv_s,tv_people_num,tv_good_price,tv_good_title,tv_already_draw;

    ImageView iv_good_pic,iv_dismiss_luck,iv_join_state;

    LinearLayout ll_countdown,ll_draw_result;

    GridView gv_result;

    /**
     * Set once onCreateView has bound the widgets; it guards setTime and updateContent against
     * views that are still null.
     */
    boolean isCreate=false;
    /**
     * Once true, taps on the join image send no request; it is set by setData or by a successful
     * apply.
     */
    private boolean isJoin=false;

    String activityId="";
    /**
     * Shows the hour, minute and second strings exactly as given; calls made before onCreateView
     * are dropped.
     */
    public  void setTime(String h,String m,String s){
        if(isCreate){
            tv_h.setText(h);
            tv_m.setText(m);
            tv_s.setText(s);
        }
    }

    /**
     * Only stores values; the join image's look comes from applyType in updateContent, not from
     * isJoin.
     */
    public  void setData(String activityId,boolean isJoin){
         this.activityId=activityId;
         this.isJoin=isJoin;
    }

    /**
     * 将布局控件进行关联创建
     * @return
     */
    public View onCreateView(){
        View view=ctx.getLayoutInflater().inflate(R.layout.dialog_luck_draw,null);
        gv_result =(GridView)view.findViewById(R.id.gv_result);
        ll_countdown=(LinearLayout) view.findViewById(R.id.ll_countdown);
        ll_draw_result=(LinearLayout) view.findViewById(R.id.ll_draw_result);
        iv_dismiss_luck=(ImageView) view.findViewById(R.id.iv_dismiss_luck);
        iv_dismiss_luck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                   LuckDrawDialog.this.dismiss();
            }
        });
        iv_good_pic=(ImageView) view.findViewById(R.id.iv_good_pic);
        iv_join_state=(ImageView) view.findViewById(R.id.iv_join_state);
        iv_join_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //未报名，点击报名，进行请求
                if(!isJoin){
                    // Uses the activity id held at the moment of the tap, so a later setData
                    // changes which activity is applied to.
                    drawApply(activityId);
                }
            }
        });
        tv_people_num=(TextView) view.findViewById(R.id.tv_people_num);
        tv_good_price=(TextView) view.findViewById(R.id.tv_good_price);
        tv_good_title=(TextView) view.findViewById(R.id.tv_good_title);
        tv_already_draw=(TextView) view.findViewById(R.id.tv_already_draw);
        tv_h=(TextView)view.findViewById(R.id.tv_h);
        tv_m =(TextView)view.findViewById(R.id.tv_m);
        tv_s=(TextView)view.findViewById(R.id.tv_s);
        // Set last, after every widget is found, so the guarded methods never see a partly bound
        // layout.
        isCreate=true;
        return view;
    }
    /**
     * 根据直播间请求的结果更新所有的显示内容
     */
    public void updateContent( LuckDrawInfo msg){
        if(isCreate){
            tv_people_num.setText("已有"+msg.getPeopleNum()+"人报名参与");
            tv_good_title.setText(msg.getTitle());
            tv_good_price.setText(msg.getContent());
            // A drawIsOver of exactly "1" shows the winners grid and hides the countdown and the
            // join image; any other value, including null, shows the countdown and the join image
            // instead.
            if("1".equals(msg.getDrawIsOver())){
                //抽奖结束
                List<String> list=msg.getGetAward();
                // A new adapter is set on each update; the winner list must be non-null, because
                // DrawAdapter.getCount calls size on it.
                gv_result.setAdapter(new DrawAdapter(list));
                tv_already_draw.setVisibility(View.VISIBLE);
                ll_countdown.setVisibility(View.GONE);
                ll_draw_result.setVisibility(View.VISIBLE);
                iv_join_state.setVisibility(View.GONE);
            }else{
                iv_join_state.setVisibility(View.VISIBLE);
                tv_already_draw.setVisibility(View.GONE);
                ll_countdown.setVisibility(View.VISIBLE);
                ll_draw_result.setVisibility(View.GONE);
                // An applyType of "1" shows the joined image; isJoin is left as it was, so the tap
                // guard still uses the value from setData or from a previous successful apply.
                if("1".equals(msg.getApplyType())){
                    //已经报名
                   iv_join_state.setBackground(ctx.getResources().getDrawable(R.drawable.already_join));
                }else{
                    iv_join_state.setBackground(ctx.getResources().getDrawable(R.drawable.join));
                }
            }
            String drawImgUrl=msg.getDrawImgUrl();
            // With no picture URL, the picture already shown stays in place.
            if(!TextUtils.isEmpty(drawImgUrl)){
                // Scales the picture to 200 by 200 pixels and shows share_new if loading fails.
                Picasso.with(ctx).load(drawImgUrl).resize(200,200).error(R.drawable.share_new).into(iv_good_pic);
            }


        }
    }

    /**
     * Lists the winner strings, one per cell; getItem returns null and getItemId returns 0 for
     * every position, so the list itself is the only source of the data.
     */
    class DrawAdapter extends BaseAdapter{

        List<String> list;
        public DrawAdapter(List<String> list){
            this.list=list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
        ViewHolder vh;
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Same holder pattern as other list rows: inflate once, then reuse the TextView cached
            // in the tag.
            if (convertView == null) {
                vh=new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.layout_item_draw, null);
                vh.tv_item_draw=(TextView)convertView.findViewById(R.id.tv_item_draw);
                convertView.setTag(vh);
            }else{
                vh=(ViewHolder)convertView.getTag();
            }
            vh.tv_item_draw.setText(list.get(position));
            return convertView;
        }
        class ViewHolder {
            public TextView tv_item_draw;
        }
    }


    /**
     * 报名参与抽奖
     */
    public void drawApply(String activityId){
        // A JSONException from put is only printed, and the request is still sent with the fields
        // added so far.
        JSONObject object=new JSONObject();
        try {
            object.put("activityId",activityId);
            object.put("memberId",Application.getInstance().getMemberId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The result arrives through the callback; both wait-dialog hooks are empty, so no spinner
        // appears while the request runs.
        new HttpRequestDelegate().request(object, Constants.DRAW_APPLY(), new ResponseCallback() {

            @Override
            public void onSuccess(String result) {
                Log.e("LiveRoom","DRAW_APPLY:"+result);
                try {
                    JSONObject object=new JSONObject(result);
                    // Only code "0000" counts as success; any other code shows the server's msg
                    // field as a toast, and isJoin stays false so the user can tap again.
                    if("0000".equals(object.optString("code"))){
                        //报名成功，更新控件
                        iv_join_state.setBackground(ctx.getResources().getDrawable(R.drawable.already_join));
                        isJoin=true;
                        JSONObject data= object.optJSONObject("data");
                        // optString returns an empty string when peopleNum is missing, so the text
                        // then shows no number.
                        String strNum=data.optString("peopleNum");
                        tv_people_num.setText("已有"+strNum+"人报名参与");

                    }else{
                        ToastUtils.show(ctx,object.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String result) {

            }
        }, new WaitDialogListener() {

            @Override
            public void showWaitDialog() {

            }

            @Override
            public void dismissWaitDialog() {

            }
        });
    }

}
