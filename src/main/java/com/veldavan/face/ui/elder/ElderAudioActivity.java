/*
 * A face-capture screen built on ToygerFragment that adds a switchable audio prompt and an exit
 * button. Audio state lives in audioEnabled. The flag starts true, flips on each toggle click
 * while a callback is attached, and is sent to mDTCallBack on every toggle and every onStart.
 * onPause stops playback, and onDestroy releases the shared sound pool. The exit button forwards
 * clicks to the close callback, is hidden during landscape setup and is disabled once the face
 * upload starts.
 */
package com.veldavan.face.ui.elder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veldavan.face.log.RecordLevel;
import com.veldavan.face.camera.utils.CameraUtils;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.ui.widget.iOSLoadingView;
import com.veldavan.face.verify.R;
import faceverify.AudioPlayer;

public class ElderAudioActivity extends ToygerFragment {

    public static String audioDir = "dtf/audio/";

    /**
     * Starts true, so audio stays on until the first toggle; its value is sent to the callback
     * again after each restart.
     */
    public boolean audioEnabled = true;

    public static String faceAudioDir = "dtf/face-audio/";

    public ImageView audioIcon;

    public static String audioSuffix = ".mp3";

    public static String sigSuffix = "sig";

    public int getLayoutID() {
        return R.layout.dtf_activity_toyger_suitable;
    }

    public void initView() {
        // The parent's setup runs first, and then AudioPlayer.init() runs, so the player is ready
        // before the toggle listener can call AudioPlayer.stop().
        super.initView();
        AudioPlayer.init();
        this.cameraSurfaceViewRate = 0.74f;
        bindCloseButton();
        this.audioIcon = (ImageView) findViewById(R.id.iv_toyger_audio_icon);
        findViewById(R.id.btn_toyger_audio).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The flag flips only while mDTCallBack is set, and the new value goes straight to
                // it. With no callback, a click leaves audio unchanged.
                if (ElderAudioActivity.this.mDTCallBack != null) {
                    ElderAudioActivity.this.audioEnabled = !ElderAudioActivity.this.audioEnabled;
                    ElderAudioActivity.this.mDTCallBack.onElderAudioSwitch(ElderAudioActivity.this.audioEnabled);
                }
                // The icon is redrawn from the flag whether or not it flipped. Playback stops on
                // switching off only inside this branch, so that step depends on the icon view
                // having been found.
                if (ElderAudioActivity.this.audioIcon != null) {
                    ElderAudioActivity.this.audioIcon.setImageDrawable(ElderAudioActivity.this.getResources().getDrawable((!ElderAudioActivity.this.audioEnabled) ? R.mipmap.dtf_audio_off : R.mipmap.dtf_audio_on));
                    if (!ElderAudioActivity.this.audioEnabled) {
                        AudioPlayer.stop();
                    }
                }
            }
        });
        iOSLoadingView iOSLoadingView = (iOSLoadingView) findViewById(R.id.loading_view);
        if (iOSLoadingView != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iOSLoadingView.getLayoutParams();
            // Sets a 41 dp top margin and a zero bottom margin and keeps the start and end
            // margins. The cast requires the loading view's parent to be a LinearLayout.
            layoutParams.setMargins(layoutParams.getMarginStart(), CameraUtils.dip2px(iOSLoadingView.getContext(), 41.0f), layoutParams.getMarginEnd(), 0);
        }
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "suitable");
    }

    public void onDestroy() {
        super.onDestroy();
        // The static sound pool is released after the parent's teardown, and only when it is not
        // null.
        if (AudioPlayer.soundPool != null) {
            AudioPlayer.soundPool.release();
        }
    }

    public void onLandUIInit(double cameraWidth, double cameraHeight) {
        // After the parent's layout, moves the liveness message 30 dp from the top, which needs a
        // FrameLayout parent, and removes the exit button from the layout.
        super.onLandUIInit(cameraWidth, cameraHeight);
        View livenessMessageView = getLivenessMessageView();
        if (livenessMessageView != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) livenessMessageView.getLayoutParams();
            layoutParams.setMargins(layoutParams.getMarginStart(), CameraUtils.dip2px(livenessMessageView.getContext(), 30.0f), layoutParams.getMarginEnd(), 0);
            livenessMessageView.setLayoutParams(layoutParams);
        }
        View exitButton = getExitButton();
        if (exitButton != null) {
            exitButton.setVisibility(View.GONE);
        }
    }

    public void onPause() {
        super.onPause();
        // Stops playback on every pause, whatever audioEnabled holds.
        AudioPlayer.stop();
    }

    public void onStart() {
        super.onStart();
        // Sends the current flag again on each start, so the callback matches the toggle when the
        // screen comes back.
        if (this.mDTCallBack != null) {
            this.mDTCallBack.onElderAudioSwitch(this.audioEnabled);
        }
    }

    public void startFaceUploadProcess() {
        // The exit button is disabled only after the parent has begun the upload, so its close
        // callback cannot be fired while the upload runs.
        super.startFaceUploadProcess();
        View exitButton = getExitButton();
        if (exitButton != null) {
            exitButton.setEnabled(false);
        }
    }

    public void bindCloseButton() {
        View exitButton = getExitButton();
        if (exitButton != null) {
            exitButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // mCloseCallBack is read at click time, not at binding, so a callback set
                    // later still gets the click; with none set, the click does nothing.
                    if (ElderAudioActivity.this.mCloseCallBack != null) {
                        ElderAudioActivity.this.mCloseCallBack.onClose();
                    }
                }
            });
        }
    }

    public View getExitButton() {
        // Looked up again on every call rather than cached, and null when the layout has no
        // btn_exit view.
        return findViewById(R.id.btn_exit);
    }
}
