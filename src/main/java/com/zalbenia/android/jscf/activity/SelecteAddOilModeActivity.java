/*
 * Lets the user pick one of two refuelling modes and hands the choice back to the calling
 * activity. Mode "0" is the option labelled with the current site, and mode "1" needs a dock name
 * typed into et_stop_name. initView reads the current mode, the names and the price from the
 * launch intent and highlights the matching option through showModeShource. Clicking either option
 * highlights it and updates oilMode. The confirm button, the back button and the hardware back key
 * each put the mode and name into a result intent with result code 999 and finish; both back paths
 * fall back to mode "0" when the name field is empty.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.view.ToastUtil;

import lib.ui.framework.model.annotation.ViewInject;

public class SelecteAddOilModeActivity extends MyBaseActionBarActivity
        implements View.OnClickListener {
    /**
     * Selected mode as "0" or "1", shared by the click and key handlers; it decides whether the
     * typed name or an empty name is returned.
     */
    private String oilMode;
    /**
     * Copied from the launch intent; zhandianmingchen is also the name sent back in every result
     * intent.
     */
    private String zhandianmingchen, currentSelectSiteName, sendPrice;
    /**
     * The last toast shown, kept so the next message can cancel it first.
     */
    private ToastUtil toastView;

    //加油方式
    @ViewInject(name = "tv_name01")
    private TextView tv_name01;
    @ViewInject(name = "tv_name02")
    private TextView tv_name02;
    @ViewInject(name = "et_stop_name")
    private EditText et_stop_name;
    @ViewInject(name = "btnBack")
    private ImageButton btnBack;

    @ViewInject(name = "tv_send_price")
    private TextView tv_send_price;

    @ViewInject(name = "img01")
    private ImageView img01;
    @ViewInject(name = "img02")
    private ImageView img02;

    @ViewInject(name = "llContainer")
    private LinearLayout llContainer;
    @ViewInject(name = "tv_sure")
    private Button tv_sure;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selecte_addoil_mode;
    }


    @Override
    protected void initListener() {
        btnBack.setOnClickListener(this);
        tv_name01.setOnClickListener(this);
        tv_name02.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        Intent i = getIntent();
        oilMode = i.getStringExtra("jiayoufangshi");
        zhandianmingchen = i.getStringExtra("zhandianmingchen");
        currentSelectSiteName = i.getStringExtra("currentSelectSiteName");
        sendPrice=i.getStringExtra("sendPrice");

        tv_name01.setText("停靠服务区加油【" + currentSelectSiteName + "】");
        et_stop_name.setText(zhandianmingchen);

        tv_send_price.setText("¥"+sendPrice);

        // Any value other than "0" selects the second option.
        if (oilMode.equals("0")) {
            showModeShource(tv_name01, img01);
        } else {
            showModeShource(tv_name02, img02);
        }
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {

        switch (keycode) {
            case KeyEvent.KEYCODE_BACK://监听返回键
                //点击返回以后，如果文本框为空，自动给设置自提
                if (et_stop_name.getText().toString().equals("")) {
                    oilMode = "0";
                }

                // An empty field already forced mode "0" above, so mode "1" here always returns a
                // non-empty name. For example, mode "1" with an empty field ends up returning mode
                // "0" with "".
                if (oilMode.equals("1")) {
                    zhandianmingchen = et_stop_name.getText().toString();
                } else {
                    zhandianmingchen = "";
                }
                Intent ii = new Intent();
                ii.putExtra("zhandianmingchen", zhandianmingchen);
                ii.putExtra("jiayoufangshi", oilMode);
                setResult(999, ii);
                finish();
                break;

        }

        return super.onKeyDown(keycode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_name01:
                showModeShource(tv_name01, img01);
                oilMode = "0";
                break;
            case R.id.tv_name02:
                showModeShource(tv_name02, img02);
                oilMode = "1";
                break;
            case R.id.tv_sure:
                // Mode "1" needs a dock name: an empty field only shows a toast and keeps the
                // screen open. Mode "0" always returns at once with an empty name.
                if (oilMode.equals("1")) {
                    if (et_stop_name.getText().toString().equals("")) {
                        showToast("请填写停靠码头");
                    } else {
                        zhandianmingchen = et_stop_name.getText().toString();

                        Intent i = new Intent();
                        i.putExtra("zhandianmingchen", zhandianmingchen);
                        i.putExtra("jiayoufangshi", oilMode);
                        setResult(999, i);
                        finish();
                    }

                } else {
                    zhandianmingchen = "";

                    Intent i = new Intent();
                    i.putExtra("zhandianmingchen", zhandianmingchen);
                    i.putExtra("jiayoufangshi", oilMode);
                    setResult(999, i);
                    finish();
                }

                break;
            // Same logic as the back-key branch in onKeyDown, so the on-screen and hardware back
            // paths return the same result.
            case R.id.btnBack:
                //点击返回以后，如果文本框为空，自动给设置自提
                if (et_stop_name.getText().toString().equals("")) {
                    oilMode = "0";
                }

                if (oilMode.equals("1")) {
                    zhandianmingchen = et_stop_name.getText().toString();
                } else {
                    zhandianmingchen = "";
                }
                Intent ii = new Intent();
                ii.putExtra("zhandianmingchen", zhandianmingchen);
                ii.putExtra("jiayoufangshi", oilMode);
                setResult(999, ii);
                finish();
                break;
        }
    }

    /**
     * Resets both options to the unselected background, black text and hidden check image, then
     * styles the given pair as selected. The reset must come first, or it would wipe out the new
     * selection.
     */
    private void showModeShource(TextView textView, ImageView imageView) {
        tv_name01.setBackgroundResource(R.drawable.bg_process_incoming);
        tv_name02.setBackgroundResource(R.drawable.bg_process_incoming);

        tv_name01.setTextColor(Color.parseColor("#000000"));
        tv_name02.setTextColor(Color.parseColor("#000000"));

        img01.setVisibility(View.GONE);
        img02.setVisibility(View.GONE);

        textView.setBackgroundResource(R.drawable.bg_process_end);
        textView.setTextColor(Color.parseColor("#FF4E00"));
        imageView.setVisibility(View.VISIBLE);

        // llContainer is shown only when the selected label's text is exactly this string.
        // tv_name01's text is replaced in initView with the site label, so selecting it always
        // hides the container.
        if (textView.getText().toString().equals("送油至码头")) {
            llContainer.setVisibility(View.VISIBLE);
        } else {
            llContainer.setVisibility(View.GONE);
        }

    }

    private void showToast(String s) {
        if (toastView != null) {
            toastView.cancel();
        }
        // Cancelling the previous toast above keeps quick repeated messages from queueing behind
        // each other.
        toastView = ToastUtil.show(this, s, 1000);
    }
}
