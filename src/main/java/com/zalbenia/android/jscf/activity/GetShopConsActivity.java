/*
 * Shows one shop coupon whose details arrive as Intent extras, and lets the user claim it with a
 * single POST. initView copies the extras into fields, fills the text views, and uses the state
 * extra to pick the visible layout and the button look; it also sets the joined flag. initData and
 * the claim response both read joined to choose the result image and tip text. Clicking the claim
 * button sends a request only while state is "0". The response code then sets the layout, the flag
 * and the button again.
 */
package com.zalbenia.android.jscf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.OnlyMegAndCodeHttpResponse;
import com.zalbenia.android.jscf.utils.JsonUtils;
import com.zalbenia.android.jscf.utils.LogUtils2;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalbenia.android.jscf.R;
import lib.ui.framework.model.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetShopConsActivity extends MyBaseActionBarActivity {

    @ViewInject(name = "btnBack")
    private ImageButton backButton;
    @ViewInject(name = "btnbackShops")
    private Button backShopsButton;
    @ViewInject(name = "btngetCons")
    private Button getConsButton;
    @ViewInject(name = "img_No")
    private ImageView noImage;
    @ViewInject(name = "tv_attionTips")
    private TextView attentionTips;
    @ViewInject(name = "ll_getSuccess")
    private LinearLayout successLayout;
    @ViewInject(name = "ll_getFails")
    private LinearLayout failLayout;
    @ViewInject(name = "tv_level")
    private TextView levelText;
    @ViewInject(name = "tv_money")
    private TextView moneyText;
    @ViewInject(name = "tv_limit")
    private TextView limitText;
    @ViewInject(name = "tv_type")
    private TextView typeText;
    @ViewInject(name = "tv_validity_day")
    private TextView validityText;


    /**
     * Raw Intent extras copied in initView. Price, minDown, itemName and createTime are only ever
     * shown as text.
     */
    private String level;
    private String minDown;
    private String price;
    private String createTime;
    private String itemName;
    /**
     * Chooses the result image and tip text. It starts false and is set from state in initView and
     * from the response code in exchangeCoupon.
     */
    private Boolean joined = false;
    private String state;
    private String consId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_shop_cons;
    }

    @Override
    protected void initData() {
        // True shows the ic_join_failed image with the already-joined tip, and false shows the
        // success image and tip. The claim response repeats the same choice at its end.
        if (joined){
            noImage.setBackgroundResource(R.drawable.ic_join_failed);
            attentionTips.setText("你已参加此活动，别太贪心，下次再来哦~");
        }else {
            noImage.setBackgroundResource(R.drawable.ic_join_success);
            attentionTips.setText("恭喜你领取成功~");
        }
    }

    @Override
    protected void initView() {
        level = getIntent().getStringExtra("level");
        minDown = getIntent().getStringExtra("minDown");
        price = getIntent().getStringExtra("price");
        // The extra is read under the key "creatTime", so a sender must use that exact key or the
        // field stays null.
        createTime = getIntent().getStringExtra("creatTime");
        itemName = getIntent().getStringExtra("itemName");
        state = getIntent().getStringExtra("state");
        consId = getIntent().getStringExtra("consId");


        // Defaults to the success layout before state is checked. A state other than "0", "1" or
        // "2" leaves this layout and the button as the layout file defines them.
        successLayout.setVisibility(View.VISIBLE);
        failLayout.setVisibility(View.GONE);
        // String concatenation turns a missing extra into the text "null" instead of throwing.
        moneyText.setText(""+price);
        limitText.setText(""+minDown);
        typeText.setText(""+itemName);
        validityText.setText(""+createTime);

        // A level of two or more characters gets a line break after its second character: "AB12"
        // becomes "AB\n12", and "AB" becomes "AB\n". A one-character level is set, but its view is
        // hidden.
        if (!level.isEmpty()) {
            if (level.length() >= 2) {
                levelText.setText(new StringBuilder(level).insert(2, "\n").toString());
                levelText.setVisibility(View.VISIBLE);
            } else {
                levelText.setText(level);
                levelText.setVisibility(View.GONE);
            }
        }
        // State "1" marks joined and shows the fail layout. State "2" keeps the success layout but
        // disables the button with the sold-out label. State "0" keeps the success layout with an
        // enabled orange claim button.
        if (state.equals("1")){
            joined= true;
            successLayout.setVisibility(View.GONE);
            failLayout.setVisibility(View.VISIBLE);
        }else if (state.equals("2")){
            joined= true;
            successLayout.setVisibility(View.VISIBLE);
            failLayout.setVisibility(View.GONE);
            getConsButton.setBackgroundResource(R.drawable.bg_button_disabled);
            getConsButton.setText("已抢光");
            getConsButton.setEnabled(false);
        }else if (state.equals("0")) {
            joined = false;
            successLayout.setVisibility(View.VISIBLE);
            failLayout.setVisibility(View.GONE);
            getConsButton.setBackgroundResource(R.drawable.bg_button_orange_enabled);
            getConsButton.setEnabled(true);
            getConsButton.setText("立即领取");
        }
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backShopsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getConsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // state never changes after initView, so when it is "1" or "2" every click does
                // nothing.
                if (state.equals("0")){
                    exchangeCoupon(consId);
                }
            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();
    }



    /**
     * Posts coupon_id, member_id (the app's channel value) and siteId as JSON to the take-coupon
     * URL through the app-wide Volley queue. The JSONException catch only prints the trace, so the
     * request still goes out with whatever fields were put.
     */
    private void exchangeCoupon(String id) {

        JSONObject js = new JSONObject();
        try {
            js.put("coupon_id",id);
            js.put("member_id", Application.getInstance().getChannel());
            js.put("siteId", ApiConfig.clientType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils2.DebugLog.logVerbose(js.toString()+"   ----");
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(Request.Method.POST, ApiConfig.takeCouponUrl(), js,
                        new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                LogUtils2.DebugLog.logVerbose(response.toString()+"        -----");
                                // Parses the body again from its string into a typed response,
                                // only to read code and msg.
                                OnlyMegAndCodeHttpResponse r = JsonUtils.fromJson(response.toString(), OnlyMegAndCodeHttpResponse.class);
                                String code = r.getCode();
                                // Codes "0000" and "1502" both switch to the fail layout and
                                // differ only in joined (false vs true), which picks the image and
                                // tip below. "1503" keeps the success layout but disables the
                                // button. Any other code only toasts the server message and leaves
                                // joined unchanged.
                                if (code.equals("0000")) {

                                    successLayout.setVisibility(View.GONE);
                                    failLayout.setVisibility(View.VISIBLE);
                                    joined = false;
                                } else if (code.equals("1502")) {
                                    joined = true;
                                    successLayout.setVisibility(View.GONE);
                                    failLayout.setVisibility(View.VISIBLE);
                                } else if (code.equals("1503")) {

                                    failLayout.setVisibility(View.GONE);
                                    successLayout.setVisibility(View.VISIBLE);
                                    getConsButton.setBackgroundResource(R.drawable.bg_button_disabled);
                                    getConsButton.setEnabled(false);
                                    getConsButton.setText("已抢光");

                                } else {
                                    Toast.makeText(GetShopConsActivity.this,r.getMsg(),500).show();
                                }
                                // Runs for every code, so an unknown code still redraws the image
                                // and tip from the current joined value.
                                if (joined){
                                    noImage.setBackgroundResource(R.drawable.ic_join_failed);
                                    attentionTips.setText("你已参加此活动，别太贪心，下次再来哦~");
                                }else {
                                    noImage.setBackgroundResource(R.drawable.ic_join_success);
                                    attentionTips.setText("恭喜你领取成功~");
                                }

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {


                    }
                }) {



            // Volley sends these headers with the POST; Content-Type marks the body as UTF-8 JSON.
            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        com.zalbenia.android.jscf.application.Application.getInstance().getRequestQueue().add(jsonObjectRequest);
    }


}
