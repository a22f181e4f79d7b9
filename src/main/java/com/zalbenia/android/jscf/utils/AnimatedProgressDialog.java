/*
 * Shows a progress dialog whose content is an image playing a frame animation from a drawable
 * resource that the caller picks. The constructor stores the resource id. onCreate inflates the
 * layout and finds the image view, then startAnimation sets the resource as the image background
 * and starts it.
 */
package com.zalbenia.android.jscf.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.netease.demo.live.R;

public class AnimatedProgressDialog extends ProgressDialog {

    private AnimationDrawable frameAnimation;
    /**
     * Drawable resource applied as the image background; it must be an animation-list, because
     * startAnimation casts the resulting background to AnimationDrawable.
     */
    private int backgroundRes;
    private ImageView imageView;

    public AnimatedProgressDialog(Context context, String message, int res) {
        super(context);
        backgroundRes = res;
        setCanceledOnTouchOutside(false); //点击外部不消失
    }

    private void initView() {
        setContentView(R.layout.dialog_progress);
        imageView = (ImageView) findViewById(R.id.imageView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        startAnimation();
    }

    private void startAnimation() {
        imageView.setBackgroundResource(backgroundRes);
        frameAnimation = (AnimationDrawable) imageView.getBackground();
        // Start is posted to the view's queue so it runs after the dialog's view is attached, not
        // during onCreate.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                frameAnimation.start();
            }
        });
    }
}
