/*
 * Shows a poster picture, loaded by URL, in a transparent full-width dialog and opens a web page
 * when the picture is tapped. The picture URL and the link can be set before or after the dialog
 * is shown: setImageUrl stores the URL and calls loadImage, and onCreate calls loadImage again, so
 * whichever runs last does the loading. Every click, on the picture or on the close button, ends
 * in dismiss.
 */
package com.zalbenia.android.jscf.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.AdWebViewActivity;

/**
 * The home page's activity poster: a picture over the page with a close button. Tapping the
 * picture opens its link in the ad web page (when it has one) and closes the dialog.
 */
public class ActivityAdDialog extends Dialog implements View.OnClickListener {

    /**
     * Used both as Picasso's context and as the starter of the web page activity.
     */
    private final Activity activity;
    private ImageView adImage;
    private ImageView closeImage;
    private String imageUrl;
    private String linkUrl;

    public ActivityAdDialog(Activity activity) {
        super(activity, R.style.AdDialogStyle);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_activity_ad);
        Window window = getWindow();
        // Only applied when a window exists; the transparent background lets the layout's own
        // shape show, and MATCH_PARENT by WRAP_CONTENT spans the screen width at the layout's
        // height.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        adImage = (ImageView) findViewById(R.id.iv_activity_ad);
        closeImage = (ImageView) findViewById(R.id.iv_activity_ad_close);
        adImage.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        loadImage();
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        loadImage();
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    private void loadImage() {
        // adImage is null until onCreate runs, so a URL set before show is only stored here; a
        // null or empty URL leaves the image view as the layout draws it.
        if (adImage != null && !TextUtils.isEmpty(imageUrl)) {
            Picasso.with(activity).load(imageUrl).into(adImage);
        }
    }

    @Override
    public void onClick(View v) {
        // Only a tap on the picture with a non-empty link starts AdWebViewActivity, with the link
        // under the "adUrl" extra; any other tap just falls through to dismiss.
        if (v.getId() == R.id.iv_activity_ad && !TextUtils.isEmpty(linkUrl)) {
            Intent intent = new Intent(activity, AdWebViewActivity.class);
            intent.putExtra("adUrl", linkUrl);
            activity.startActivity(intent);
        }
        dismiss();
    }
}
