/*
 * Shows a full-width, vertically centered ad popup built from layout_ad. It has an image and a
 * close icon. Tapping the image opens AdWebViewActivity with the stored link in the "adUrl" extra
 * and then closes the dialog. The view is inflated once in the constructor, callers supply the
 * picture through loadAdImage and the link through setAdUrl, and show() sizes the window and
 * installs that view.
 */
package com.zalbenia.android.jscf.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zalbenia.android.jscf.activity.AdWebViewActivity;
import com.netease.demo.live.R;

public class AdDialog extends androidx.appcompat.app.AlertDialog {
    private Activity activity;
    private View contentView;
    private ImageView closeButton, adImage;
    private String adUrl;

    public AdDialog(Activity context) {
        super(context);
        this.activity = context;
        // Inflating here rather than in show() means adImage already exists, so loadAdImage can be
        // called before the dialog is shown.
        contentView = createView();
    }

    public View createView() {
        View view = activity.getLayoutInflater().inflate(R.layout.layout_ad, null);
        closeButton = (ImageView) view.findViewById(R.id.ivClose);
        adImage = (ImageView) view.findViewById(R.id.ivAd);
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, AdWebViewActivity.class);
                // adUrl is read when the tap happens, so setAdUrl may be called at any point
                // before it; if it was never called the extra carries null.
                intent.putExtra("adUrl", adUrl);
                activity.startActivity(intent);
                dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void show() {
        // The window attributes and content are set after super.show(), so the inflated layout
        // takes the place of the default AlertDialog content.
        super.show();
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.horizontalMargin = 0;
        window.setAttributes(params);
        // A transparent window background leaves only the layout's own shapes visible around the
        // content.
        window.setBackgroundDrawable(activity.getResources().getDrawable(R.color.transparent));
        window.setContentView(contentView);
    }

    public void loadAdImage(String url) {
        com.bumptech.glide.Glide.with(activity).load(url).into(adImage);
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }
}
