/*
 * Shows a full-width one-tap authorization dialog at the bottom of the screen for a phone number
 * and reports outcomes to a JsCallback. show2 checks its inputs, builds the dialog and sets the
 * static inProgress flag so only one dialog runs at a time; dismissal clears the flag. Tapping the
 * ready or fail button calls startAuth, which runs AuthSession.authLogin with an
 * AuthCallbackAdapter that moves the buttons through loading, success or fail via setState. The
 * close button or back cancels the dialog and sends cancel to the callback.
 */
package app.dradaria.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualator.open.lib.R;
import com.qualator.open.lib.ui.WDCommonWebViewActivity;

import app.auth.session.AuthSession;
import auth.bean.TripInfo;
import auth.json.report.ErrorCode;
import auth.json.report.SpiderErrorCode;
import app.util.ApiUtil;
import app.bridge.plugin.JsCallback;

public class DradaRiaDialog extends Dialog {
    /**
     * authInfo, phone and callback are assigned by show2 before show(), because onCreate reads
     * them.
     */
    public TripInfo authInfo;
    public String phone;
    public JsCallback callback;

    public TextView privacyText;
    public LinearLayout readyButton;
    public LinearLayout loadingButton;
    public LinearLayout failButton;
    public LinearLayout successButton;
    public DialogState state;

    /**
     * Created on first use in startAuth and reused for retries from the fail button.
     */
    public AuthSession requester;

    public enum DialogState {
        ready,
        loading,
        fail,
        success,
    }

    /**
     * 同一时间内只允许一个弹窗进行
     **/
    public static boolean inProgress;

    public DradaRiaDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fast_auth_dialog_layout);
        TextView phoneText=findViewById(R.id.tv_fast_auth_phone);
        TextView tipsText=findViewById(R.id.tv_fast_auth_tips);
        readyButton=findViewById(R.id.ll_fast_auth_button);
        loadingButton=findViewById(R.id.ll_fast_auth_loading_button);
        // The loading button is disabled so a tap during an attempt cannot start another
        // authLogin.
        loadingButton.setEnabled(false);
        failButton=findViewById(R.id.ll_fast_auth_fail_button);
        successButton=findViewById(R.id.ll_fast_auth_success_button);
        privacyText=findViewById(R.id.tv_fast_privacy);
        RelativeLayout closeButton=findViewById(R.id.rl_fast_auth_close);

        SpannableString userAgreement=new SpannableString("《示例服务协议》");
        // The span covers indices 0 to 8, the whole eight-character bracketed title. Type 1 or 2
        // picks which page AgreementSpan opens.
        userAgreement.setSpan(new AgreementSpan(getContext(),1),0,8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString privacyAgreement=new SpannableString("《示例隐私声明》");
        privacyAgreement.setSpan(new AgreementSpan(getContext(),2),0,8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        privacyText.append("点击授权表示您已同意");
        privacyText.append(userAgreement);
        privacyText.append("和");
        privacyText.append(privacyAgreement);
        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the titles
        // would only be styled text.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyText.setLongClickable(false);
        // Outside touches do not close the dialog; it ends through the close button, back or the
        // success path.
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        window.setWindowAnimations(R.style.WDDradaRiaDialogAnim);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DradaRiaDialog.this.cancel();
            }
        });

        readyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAuth(DradaRiaDialog.this);
            }
        });
        failButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAuth(DradaRiaDialog.this);
            }
        });
        successButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DradaRiaDialog.this.dismiss();
            }
        });

        // Fires on the close button or back, but not on dismiss() after success. In that case the
        // JS side sees cancel rather than succeedWith.
        setOnCancelListener(this::onCancel);


        if (phone!=null){
            phoneText.setText(phone);
        }
        if (authInfo!=null){
            String appName=authInfo.appName;
            // An empty app name falls back to a generic placeholder before the tips string is
            // formatted.
            if (TextUtils.isEmpty(appName))
                appName="此App";
            tipsText.setText(getContext().getString(R.string.wd_fast_auth_dialog_tips,appName));
        }
    }


    /**
     * Without an openUserId this shows a toast, reports ERROR_DETAIL_1301 and leaves the current
     * state in place, so the user can only retry or close.
     */
    public static void startAuth(DradaRiaDialog dialog){
        if (dialog.authInfo==null || TextUtils.isEmpty(dialog.authInfo.openUserId)){
            Toast.makeText(dialog.getContext(),"参数不正确，授权失败",Toast.LENGTH_SHORT).show();
            if (dialog.callback!=null){
                dialog.callback.succeedWith(ApiUtil.buildResultJson(SpiderErrorCode.SPIDER_1000,ErrorCode.ERROR_DETAIL_1301,null));
            }
            return;
        }
        if (dialog.requester==null) {
            dialog.requester = new AuthSession();
        }
        // A new adapter is made for each attempt, so each retry runs the loading, success or fail
        // cycle again against the same dialog.
        dialog.requester.authLogin(dialog.authInfo.openUserId,new AuthCallbackAdapter(dialog));
    }

    /**
     * Shows only the button that matches the given state.
     */
    public static void setState(DradaRiaDialog dialog, DialogState state){
        dialog.state=state;
        // success returns early, so only that branch shows successButton; every other branch falls
        // through to hide it after the switch. Example: setState(fail) shows failButton and hides
        // the other three buttons.
        switch (state){
            case loading:
                dialog.readyButton.setVisibility(View.GONE);
                dialog.loadingButton.setVisibility(View.VISIBLE);
                dialog.failButton.setVisibility(View.GONE);
                break;
            case fail:
                dialog.readyButton.setVisibility(View.GONE);
                dialog.loadingButton.setVisibility(View.GONE);
                dialog.failButton.setVisibility(View.VISIBLE);
                break;
            case success:
                dialog.readyButton.setVisibility(View.GONE);
                dialog.loadingButton.setVisibility(View.GONE);
                dialog.failButton.setVisibility(View.GONE);
                dialog.successButton.setVisibility(View.VISIBLE);
                return;
            case ready:
            default:
                dialog.readyButton.setVisibility(View.VISIBLE);
                dialog.loadingButton.setVisibility(View.GONE);
                dialog.failButton.setVisibility(View.GONE);
                break;

        }
        dialog.successButton.setVisibility(View.GONE);
    }

    /**
     * Installed as the cancel listener; the JS side gets cancel() rather than a result JSON.
     */
    private void onCancel(DialogInterface dialog) {
        if (callback!=null) {
            callback.cancel();
        }
    }

    /**
     * linkType 1 and 2 each map to an agreement page; any other value opens nothing.
     */
    public class AgreementSpan extends ClickableSpan{
        public int linkType;
        public AgreementSpan(Context context,int type){
            linkType=type;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the color is set and super is not called, so the default underline is not
            // drawn.
            ds.setColor(Color.parseColor("#4384D8"));
        }

        @Override
        public void onClick(View widget) {
            if(widget instanceof TextView){
                ((TextView)widget).setHighlightColor(Color.TRANSPARENT);
            }
            String link=null;
            if (linkType==1)
                link="https://legal.example/agreement.html";
            if (linkType==2)
                link="https://legal.example/privacy.html";
            if(!TextUtils.isEmpty(link)) {
                Intent intent = new Intent();
                intent.putExtra("url", link);
                intent.setClass(getContext(), WDCommonWebViewActivity.class);
                // NEW_TASK is needed because the dialog's context may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        }
    }




    /**
     * Checks run in this order: already in progress (1306), missing info (1301), empty phone
     * (1303). Each one reports through the callback when there is one and returns without showing
     * a dialog.
     */
    public static void show2(Context context, String phone, TripInfo info, JsCallback callback){
        if (inProgress){
            if (callback!=null)
                callback.succeedWith(ApiUtil.buildResultJson(SpiderErrorCode.SPIDER_1000,ErrorCode.ERROR_DETAIL_1306,null));
            return;
        }
        if (info==null){
            if (callback!=null){
                callback.succeedWith(ApiUtil.buildResultJson(SpiderErrorCode.SPIDER_1000,ErrorCode.ERROR_DETAIL_1301,null));
            }
            return;
        }
        if (TextUtils.isEmpty(phone)){
            if (callback!=null){
                callback.succeedWith(ApiUtil.buildResultJson(SpiderErrorCode.SPIDER_1000,ErrorCode.ERROR_DETAIL_1303,null));
            }
            return;
        }
        try {
            DradaRiaDialog dialog = new DradaRiaDialog(context, R.style.WDDradaRiaDialog);
            dialog.phone = phone;
            dialog.authInfo = info;
            dialog.callback = callback;
            // Cancelling a Dialog also dismisses it, so this listener clears the flag on cancel as
            // well.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    DradaRiaDialog.setInProgress(false);
                }
            });
            dialog.show();
            // Set after show(), so a show() that throws leaves the flag false; the catch then
            // reports ERROR_1300.
            inProgress = true;
        } catch (Exception e) {
            inProgress = false;
            if (callback!=null){
                callback.succeedWith(ApiUtil.buildResultJson(SpiderErrorCode.SPIDER_1000, ErrorCode.ERROR_1300,"弹窗失败"));
            }
        }
    }

    /**
     * Returns the value it stores, so a caller can set and test the flag in one expression.
     */
    public static boolean setInProgress(boolean mInProgress) {
        inProgress = mInProgress;
        return mInProgress;
    }

}
