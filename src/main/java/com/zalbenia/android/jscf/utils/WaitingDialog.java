/*
 * Themed waiting dialog whose dialog_waiting image already carries an animation-list background.
 * onCreate inflates the layout, takes that background as an AnimationDrawable and starts it once
 * the view is attached.
 */
package com.zalbenia.android.jscf.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.netease.demo.live.R;

public class WaitingDialog extends Dialog {

    private ImageView imageView;
    private AnimationDrawable animation;

    public WaitingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_waiting);
        imageView = findViewById(R.id.iv_waiting);
        // The cast requires the image's background, as set in the layout, to be an animation-list.
        animation = (AnimationDrawable) imageView.getBackground();
        // Start is posted so it runs after the dialog's view is attached, rather than during
        // onCreate.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                animation.start();
            }
        });
    }
}
