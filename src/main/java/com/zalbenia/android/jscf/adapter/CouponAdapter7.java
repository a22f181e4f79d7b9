/*
 * Shows coupon tickets as RecyclerView cards and turns taps into use, claim, exchange or login
 * actions. onBindViewHolder picks card, strip and button art, text colors, labels and visibility
 * from the ticket's received, canUse, lineType, couponMode, percent and buttonFlag values and from
 * the exchangeMode flag. The style helpers write to currentHolder, which the bind sets first, so
 * they only work during a bind. Claim and exchange requests POST JSON through the application's
 * Volley queue. On success codes they change the ticket itself and call notifyDataSetChanged, so
 * the next bind restyles the row. The explain toggle keeps its open state in the ticket's isOpen
 * value, which every bind reads back.
 */
package com.zalbenia.android.jscf.adapter;

import com.android.volley.VolleyError;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbenia.android.jscf.activity.CouponUseGoodsListActivity;
import com.zalbenia.android.jscf.activity.LoginActivity;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.GetTicketResponse;
import com.zalbenia.android.jscf.response.GooodsDetialSuccessVo;
import com.zalbenia.android.jscf.response.OnlyMegAndCodeHttpResponse;
import com.zalbenia.android.jscf.utils.ChoiceDialog;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;
import com.zalbenia.android.jscf.utils.PromptDialog;
import com.netease.demo.live.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponAdapter7 extends RecyclerView.Adapter<CouponAdapter7.CouponViewHolder> {
    /**
     * Used to inflate rows, resolve resources, start activities and show toasts and dialogs.
     */
    private Activity activity;
    /**
     * The constructor replaces this with the caller's list by reference. Changes to received,
     * percent and isOpen therefore land on the caller's ticket objects.
     */
    private List<GetTicketResponse.GetTicket.Ticket> tickets = new ArrayList<>();
    /**
     * Holds the row being bound. setCardBackground, setStripBackground and setTextColors write to
     * it, so they are valid only inside onBindViewHolder. The click listeners run later and use
     * the holder they captured instead.
     */
    private CouponViewHolder currentHolder;
    /**
     * Defaults to true. When true, unclaimed tickets read "立即领取", a tap claims them directly, the
     * score text is hidden and claimed cards use the used_* backgrounds. When false, the button
     * reads "立即兑换", a tap asks for confirmation before exchanging, and the score is shown.
     */
    private boolean exchangeMode = true;


    /**
     * The list is kept, not copied, so later changes the caller makes to it show up after a
     * notify.
     */
    public CouponAdapter7(Activity activity, List<GetTicketResponse.GetTicket.Ticket> vos) {
        super();
        this.activity = activity;
        this.tickets = vos;
    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }

    /**
     * Looks up each row's views once, when the holder is created for a newly inflated row.
     */
    public class CouponViewHolder extends RecyclerView.ViewHolder {
        TextView scoreText, typeNameText, timeLimitText, amountText, primaryText, refMoneyText, secondaryText, explainText;
        ImageView arrowIcon, ribbonIcon;
        RelativeLayout cardLayout;
        LinearLayout stripLayout, explainPanel, explainToggle;
        Button actionButton;
        TagFlowLayout tagLayout;

        public CouponViewHolder(View itemView) {
            super(itemView);
            scoreText = (TextView) itemView.findViewById(R.id.couponNeedScoreShow);
            typeNameText = (TextView) itemView.findViewById(R.id.typeName);
            timeLimitText = (TextView) itemView.findViewById(R.id.timeLimit);
            amountText = (TextView) itemView.findViewById(R.id.amount);
            primaryText = (TextView) itemView.findViewById(R.id.bottomOne);
            refMoneyText = (TextView) itemView.findViewById(R.id.bottomThree);
            secondaryText = (TextView) itemView.findViewById(R.id.bottomTwo);
            explainText = (TextView) itemView.findViewById(R.id.explainList);
            ImageView iconView = (ImageView) itemView.findViewById(R.id.iv_ribbon);
            arrowIcon = (ImageView) itemView.findViewById(R.id.arrow);
            cardLayout = (RelativeLayout) itemView.findViewById(R.id.card);
            stripLayout = (LinearLayout) itemView.findViewById(R.id.strip);
            explainToggle = (LinearLayout) itemView.findViewById(R.id.buttonLayout);
            LinearLayout contentLayout = (LinearLayout) itemView.findViewById(R.id.content);
            actionButton = (Button) itemView.findViewById(R.id.link);
            tagLayout = (TagFlowLayout) itemView.findViewById(R.id.tag);
            explainPanel = (LinearLayout) itemView.findViewById(R.id.explain);
            RelativeLayout coreLayout = (RelativeLayout) itemView.findViewById(R.id.core);
            ribbonIcon = (ImageView) itemView.findViewById(R.id.ribbon_icon);
        }
    }

    /**
     * Depends on currentHolder, so it must run after onBindViewHolder has set it.
     */
    private void setCardBackground(int resId) {
        currentHolder.cardLayout.setBackground(resolveDrawable(resId));
    }

    private void setStripBackground(int resId) {
        currentHolder.stripLayout.setBackground(resolveDrawable(resId));
    }

    /**
     * Applies one color to seven text views; explainText is not among them. Because scoreText is
     * included, a later direct scoreText color call overrides this one.
     */
    private void setTextColors(int resId) {
        currentHolder.typeNameText.setTextColor(resolveColor(resId));
        currentHolder.secondaryText.setTextColor(resolveColor(resId));
        currentHolder.amountText.setTextColor(resolveColor(resId));
        currentHolder.primaryText.setTextColor(resolveColor(resId));
        currentHolder.refMoneyText.setTextColor(resolveColor(resId));
        currentHolder.timeLimitText.setTextColor(resolveColor(resId));
        currentHolder.scoreText.setTextColor(resolveColor(resId));
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_coupom2, null);
        CouponViewHolder couponViewHolder = new CouponViewHolder(view);
        return couponViewHolder;
    }

    /**
     * Turns a color resource id into its color int through the activity's resources.
     */
    private int resolveColor(int resId) {
        return activity.getResources().getColor(resId);
    }

    /**
     * Takes effect at the next bind. Rows already on screen change only after the adapter is
     * notified.
     */
    public void setExchangeMode(boolean exchangeMode) {
        this.exchangeMode = exchangeMode;
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, int position) {
        // Must come before any style helper call, since the helpers read currentHolder instead of
        // the holder parameter.
        this.currentHolder = holder;
        final GetTicketResponse.GetTicket.Ticket ticket = tickets.get(position);
        // An isOpen of 0 means collapsed and shows the down arrow; any other value shows the up
        // arrow.
        if (ticket.getIsOpen() == 0) {
            holder.arrowIcon.setBackground(resolveDrawable(R.mipmap.arrow_down));
        } else {
            holder.arrowIcon.setBackground(resolveDrawable(R.mipmap.ic_upup));
        }
        final String couponMode = ticket.getCouponMode();
        final int percent = ticket.getPercent();
        final int received = ticket.getReceived();
        final int buttonFlag = ticket.getButtonFlag();
        final String lineType = ticket.getLineType();
        final String canUse = ticket.getCanUse();

        holder.scoreText.setText(ticket.getCouponNeedScoreShow());
        holder.amountText.setText(ticket.getAmount());
        holder.refMoneyText.setText(ticket.getRefMoneyDesc());

        // Claimed ticket. The button reads "立即使用" only when canUse is "1". A lineType of "1" then
        // shows the ribbon and hides the button whatever canUse is. For example, received=1,
        // canUse="1", lineType="1" leaves the button gone and the ribbon visible.
        if (1 == received) {
            if ("1".equals(canUse)) {
                holder.actionButton.setText("立即使用");
                holder.actionButton.setVisibility(View.VISIBLE);
            } else {
                holder.actionButton.setVisibility(View.GONE);
            }

            if ("1".equals(lineType)) {
                holder.ribbonIcon.setVisibility(View.VISIBLE);
                holder.actionButton.setVisibility(View.GONE);
            } else {
                holder.ribbonIcon.setVisibility(View.GONE);
            }

            // couponMode "0" and "1" share colors, button art and score background, and differ
            // only in strip and card images. Any other value, null included, takes the gold
            // styling.
            if ("0".equals(couponMode)) {
                setStripBackground(R.mipmap.strip1);
                if (exchangeMode) {
                    setCardBackground(R.mipmap.used_bg);
                } else {
                    setCardBackground(R.mipmap.coupon_bg4);
                }
                setTextColors(R.color.ivLoginSelected);
                holder.actionButton.setBackground(resolveDrawable(R.mipmap.topup_button_enable));
                holder.scoreText.setBackground(resolveDrawable(R.mipmap.green_money_bg));
            } else if ("1".equals(couponMode)) {
                setStripBackground(R.mipmap.strip3);
                if (exchangeMode) {
                    setCardBackground(R.mipmap.used_bg1);
                } else {
                    setCardBackground(R.mipmap.coupon_bg5);
                }
                setTextColors(R.color.ivLoginSelected);
                holder.actionButton.setBackground(resolveDrawable(R.mipmap.topup_button_enable));
                holder.scoreText.setBackground(resolveDrawable(R.mipmap.green_money_bg));
            } else {
                setTextColors(R.color.selected_ion_color_text);
                setStripBackground(R.mipmap.strip5);
                if (exchangeMode) {
                    setCardBackground(R.mipmap.used_base_bg);
                } else {
                    setCardBackground(R.mipmap.coupon_bg6);
                }
                holder.actionButton.setBackground(resolveDrawable(R.mipmap.button_bg_gold));
                holder.scoreText.setBackground(resolveDrawable(R.mipmap.yellow_money_bg));
            }

        } else {
            // Unclaimed ticket. percent 100 or buttonFlag 2 greys the card and hides both the
            // button and the ribbon, while the strip image still follows couponMode. For example,
            // percent=100 with buttonFlag=0 takes this branch, and so does percent=40 with
            // buttonFlag=2.
            if (percent == 100 || buttonFlag == 2) {
                holder.actionButton.setVisibility(View.GONE);
                holder.ribbonIcon.setVisibility(View.GONE);
                holder.scoreText.setBackground(resolveDrawable(R.mipmap.gray_reward_bg));
                holder.scoreText.setTextColor(resolveColor(R.color.bq_bg));
                setCardBackground(R.mipmap.coupon_bg3);
                setTextColors(R.color.bq_bg);

                if ("0".equals(couponMode)) {
                    setStripBackground(R.mipmap.strip2);
                } else if ("1".equals(couponMode)) {
                    setStripBackground(R.mipmap.strip4);
                } else {
                    setStripBackground(R.mipmap.strip6);
                }
            } else {
                // The same exchangeMode flag decides the action in the button's click listener
                // below, so the label and the action match.
                if (exchangeMode) {
                    holder.actionButton.setText("立即领取");
                } else {
                    holder.actionButton.setText("立即兑换");
                }
                // Every branch sets both visibilities, so a recycled row never keeps the button or
                // ribbon state of its previous ticket.
                holder.ribbonIcon.setVisibility(View.GONE);
                holder.actionButton.setVisibility(View.VISIBLE);

                if ("0".equals(couponMode)) {
                    setStripBackground(R.mipmap.strip1);
                    setCardBackground(R.mipmap.coupon_bg1);
                    setTextColors(R.color.ivLoginSelected);
                    holder.actionButton.setBackground(resolveDrawable(R.mipmap.topup_button_enable));
                    holder.scoreText.setBackground(resolveDrawable(R.mipmap.green_money_bg));
                } else if ("1".equals(couponMode)) {
                    setStripBackground(R.mipmap.strip3);
                    setCardBackground(R.mipmap.coupon_bg);
                    setTextColors(R.color.ivLoginSelected);
                    holder.actionButton.setBackground(resolveDrawable(R.mipmap.topup_button_enable));
                    holder.scoreText.setBackground(resolveDrawable(R.mipmap.green_money_bg));
                } else {
                    setStripBackground(R.mipmap.strip5);
                    setCardBackground(R.mipmap.coupon_bg_gold);
                    setTextColors(R.color.selected_ion_color_text);
                    holder.actionButton.setBackground(resolveDrawable(R.mipmap.button_bg_gold));
                    holder.scoreText.setBackground(resolveDrawable(R.mipmap.yellow_money_bg));
                }
            }
        }

        // Set after styling, because these texts don't depend on the branch taken.
        holder.typeNameText.setText(ticket.getTypeName());
        holder.timeLimitText.setText(ticket.getTimeLimit());

        final List<String> labels = ticket.getTag();

        // A new TagAdapter is built on each bind. Each tag view takes gold styling when couponMode
        // is "2" and the default styling otherwise. An unclaimed ticket at percent 100 then turns
        // grey. Unlike the card, the tags turn grey only on percent and never on buttonFlag.
        TagAdapter tagAdapter = new TagAdapter<String>(labels) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_coupon_tag, null);
                tv.setText(s);
                if ("2".equals(couponMode)) {
                    tv.setTextColor(resolveColor(R.color.selected_ion_color_text));
                    tv.setBackground(resolveDrawable(R.mipmap.jiao_goldtag_bg));
                } else {
                    tv.setBackground(resolveDrawable(R.mipmap.tag_bg));
                    tv.setTextColor(resolveColor(R.color.ivLoginSelected));
                }

                if (1 != received) {
                    if (percent == 100) {
                        tv.setTextColor(resolveColor(R.color.bq_bg));
                        tv.setBackground(resolveDrawable(R.mipmap.grey_tag_bg));
                    }
                }

                return tv;
            }
        };

        holder.tagLayout.setAdapter(tagAdapter);

        // INVISIBLE keeps the flow layout's space in the card, where GONE would collapse it.
        if (labels != null && labels.size() > 0) {
            holder.tagLayout.setVisibility(View.VISIBLE);
        } else {
            holder.tagLayout.setVisibility(View.INVISIBLE);
        }


        // Builds numbered lines; for example, ["a", "b"] becomes "1.a\r\n2.b\r\n". With no
        // entries, the toggle is hidden but keeps its space.
        final List<String> explains = ticket.getItemExplainList();
        if (explains != null && explains.size() > 0) {
            holder.explainToggle.setVisibility(View.VISIBLE);
            StringBuilder explain = new StringBuilder();
            for (int i = 0; i < explains.size(); i++) {
                explain.append((i + 1) + "." + explains.get(i) + "\r\n");
            }
            holder.explainText.setText(explain.toString());

        } else {
            holder.explainToggle.setVisibility(View.INVISIBLE);
        }

        // Captures this bind's ticket and holder. It flips isOpen on the ticket so the state
        // survives recycling, then updates the arrow and panel directly without notifying the
        // adapter.
        holder.explainToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ticket.getIsOpen() == 0) {
                    ticket.setIsOpen(1);
                    holder.arrowIcon.setBackground(resolveDrawable(R.mipmap.ic_upup));
                    holder.explainPanel.setVisibility(View.VISIBLE);
                } else {
                    ticket.setIsOpen(0);
                    holder.explainPanel.setVisibility(View.GONE);
                    holder.arrowIcon.setBackground(resolveDrawable(R.mipmap.arrow_down));
                }
            }
        });

        // Restores the panel from isOpen, so a recycled row shows the open or closed state of its
        // current ticket.
        if (ticket.getIsOpen() == 0) {
            holder.explainPanel.setVisibility(View.GONE);
        } else {
            holder.explainPanel.setVisibility(View.VISIBLE);
        }

        // For a claimed ticket, opens CouponUseGoodsListActivity with the coupon id under
        // "snCode". Otherwise a positive getChannel() value, which the requests also send as the
        // member id, lets the claim or exchange go ahead. A value of zero or less opens
        // LoginActivity.
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == received) {
                    activity.startActivity(new Intent(activity, CouponUseGoodsListActivity.class).putExtra("snCode", ticket.getCouponId()));
                } else {
                    if (Application.getInstance().getChannel() > 0) {
                        if (exchangeMode) {
                            claimTicket(ticket);
                        } else {
                            confirmExchange(ticket);
                        }
                    } else {
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                    }
                }
            }
        });

        // Runs last, so it decides the final scoreText background. Outside exchangeMode it is
        // yellow for couponMode "2" and green for any other mode, and this also replaces the grey
        // background set in the percent-100 branch.
        if (exchangeMode) {
            holder.scoreText.setVisibility(View.GONE);
        } else {
            holder.scoreText.setVisibility(View.VISIBLE);
            if ("2".equals(couponMode)) {
                holder.scoreText.setBackground(resolveDrawable(R.mipmap.yellow_money_bg));
            } else {
                holder.scoreText.setBackground(resolveDrawable(R.mipmap.green_money_bg));
            }
        }
    }

    /**
     * Sends coupon_id, member_id (the channel value) and siteId to takeCouponUrl. If a field fails
     * to go into the JSON, the exception is only printed and the request is still sent with the
     * fields already added.
     */
    private void claimTicket(final GetTicketResponse.GetTicket.Ticket ticket) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("coupon_id", ticket.getCouponId());
            jsonObj.put("member_id", Application.getInstance().getChannel());
            jsonObj.put("siteId", ApiConfig.clientType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.android.volley.toolbox.JsonObjectRequest jsonObjReq = new com.android.volley.toolbox.JsonObjectRequest(
                com.android.volley.Request.Method.POST, ApiConfig.takeCouponUrl(), jsonObj,
                new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils2.DebugLog.logVerbose(response.toString()
                                + "        -----");
                        // Code "0000" marks the ticket claimed, so the rebind shows the claimed
                        // styling. "1503" shows the server message and sets percent to 100, which
                        // greys the card. "1504" shows nothing, and any other code shows the
                        // server message.
                        OnlyMegAndCodeHttpResponse goodsDetialSuccessVo = JsonUtils.fromJson(response.toString(), OnlyMegAndCodeHttpResponse.class);
                        String code = goodsDetialSuccessVo.getCode();
                        if (code.equals("0000")) {
                            Toast.makeText(activity, "领取成功", Toast.LENGTH_SHORT).show();
                            ticket.setReceived(1);
                            notifyDataSetChanged();
                        } else if (code.equals("1503")) {
                            Toast.makeText(activity, goodsDetialSuccessVo.getMsg(), Toast.LENGTH_SHORT).show();
                            ticket.setPercent(100);
                            notifyDataSetChanged();
                        } else if (code.equals("1504")) {
                            // no message is shown for this code

                        } else {
                            Toast.makeText(activity, goodsDetialSuccessVo.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

            // Network and HTTP errors end here, with no change to the ticket or the screen.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            // The same JSON headers go out on each request, while JsonObjectRequest sends jsonObj
            // as the body.
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        // Adding request to request queue
        Application.getInstance().getRequestQueue().add(jsonObjReq);
    }

    /**
     * Turns a drawable resource id into a Drawable through the activity's resources.
     */
    private Drawable resolveDrawable(int resId) {
        return activity.getResources().getDrawable(resId);
    }

    /**
     * Asks for confirmation before an exchange. It passes PromptDialog a JSON string whose keys
     * are title, info, ok and cancle, with the info text quoting the ticket's score display. Any
     * exception while building or showing the dialog is printed, and no exchange happens.
     */
    private void confirmExchange(final GetTicketResponse.GetTicket.Ticket ticket) {
        try {
            String message = "此券兑换" + ticket.getCouponNeedScoreShow() + "，确认兑换？";
            final PromptDialog dialog;
            JSONObject jo = new JSONObject();
            jo.put("title", "温馨提示");
            jo.put("info", message);
            jo.put("ok", "确定");
            jo.put("cancle", "取消");
            String param = jo.toString();
            dialog = new PromptDialog(activity, R.style.Dialog, param);
            dialog.show();
            dialog.setListener(new ChoiceDialog.DialogActionListener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                    exchangeTicket(ticket);
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends couponNeedScore and memberId as strings, goodsId, siteId and a fixed channelId of 1 to
     * confirmCashCouponUrl.
     */
    private void exchangeTicket(final GetTicketResponse.GetTicket.Ticket ticket) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("couponNeedScore", ticket.getCouponNeedScore() + "");
            jsonObj.put("siteId", ApiConfig.clientType);
            jsonObj.put("memberId", Application.getInstance().getChannel() + "");
            jsonObj.put("goodsId", ticket.getGoodsId());
            jsonObj.put("channelId", 1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.android.volley.toolbox.JsonObjectRequest jsonObjReq = new com.android.volley.toolbox.JsonObjectRequest(
                com.android.volley.Request.Method.POST, ApiConfig.confirmCashCouponUrl(), jsonObj,
                new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils2.DebugLog.logVerbose(response.toString()
                                + "        -----");
                        // Only "0000" changes the ticket: received becomes 1, so the rebind shows
                        // the claimed styling, with "立即使用" when canUse is "1". Every other code,
                        // listed or not, just shows the server message.
                        GooodsDetialSuccessVo goodsDetialSuccessVo = JsonUtils.fromJson(response.toString(), GooodsDetialSuccessVo.class);
                        String code = goodsDetialSuccessVo.getCode();
                        if (code.equals("0000")) {
                            ticket.setReceived(1);
                            notifyDataSetChanged();
                            Toast.makeText(activity, goodsDetialSuccessVo.getMsg(), Toast.LENGTH_SHORT).show();
                        } else if (code.equals("1305")) {
                            Toast.makeText(activity, goodsDetialSuccessVo.getMsg(), Toast.LENGTH_SHORT).show();
                        } else if (code.equals("1302")) {
                            Toast.makeText(activity, goodsDetialSuccessVo.getMsg(), Toast.LENGTH_SHORT).show();
                        } else if (code.equals("1301")) {
                            Toast.makeText(activity, goodsDetialSuccessVo.getMsg(), Toast.LENGTH_SHORT).show();
                        } else if (code.equals("1303")) {
                            Toast.makeText(activity, goodsDetialSuccessVo.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, goodsDetialSuccessVo.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

            // Errors here also leave the ticket and the screen unchanged.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            // Same headers as in claimTicket.
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        // Adding request to request queue
        Application.getInstance().getRequestQueue().add(jsonObjReq);
    }
}
