/*
 * Shows a face-scan screen and implements IDTFragment, so the verification flow can push tip text,
 * countdown progress, message boxes, a loading page, camera-driven sizing and colour-flash mask
 * changes into it. onCreateView inflates the layout once and caches the root view, and every view
 * accessor searches that cached root, so each returns null until inflation has succeeded. initView
 * and initClose run right after inflation and set the fixed tips, the loading text and the close
 * button. Close clicks and dialog buttons are passed to the callbacks the host supplies.
 * onUILoadSuccess then applies ThemeUtils colours and icons, and treats a colour value of 1 as
 * "leave the layout default".
 */
package com.veldavan.face.ui.elder;

import android.app.Fragment;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldavan.face.api.IDTFragment;
import com.veldavan.face.api.IDTUICallBack;
import com.veldavan.face.api.IDTUIListener;
import com.veldavan.face.camera.utils.CameraUtils;
import com.veldavan.face.log.RecordLevel;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.ui.UiConfig;
import com.veldavan.face.ui.overlay.CommAlertOverlay;
import com.veldavan.face.ui.widget.CircleHoleView;
import com.veldavan.face.ui.widget.RoundProgressBar;
import com.veldavan.face.utils.ResourceUtils;
import com.veldavan.face.utils.StringUtils;
import com.veldavan.face.utils.ThemeUtils;
import com.veldavan.face.verify.R;
import face.verify.photinus.AppSession;

public class ToygerFragment extends Fragment implements IDTFragment {

    /**
     * Called by the close-button click listener that initClose installs; while it is null, clicks
     * do nothing.
     */
    public IDTFragment.ICloseCallBack mCloseCallBack;

    /**
     * Searches only the cached root, so before onCreateView (or after a failed inflate) every
     * lookup returns null. T is inferred from the caller's assignment, so a view of another type
     * fails with ClassCastException at the call site.
     */
    public <T extends View> T findViewById(int resId) {
        if (mRootView != null) {
            return mRootView.findViewById(resId);
        }
        return null;
    }

    /**
     * Created once by onCreateView and kept across later onCreateView calls, so view state set
     * earlier survives when the view is re-attached.
     */
    public View mRootView;

    /**
     * Layout inflated by onCreateView; a replacement layout must keep every ID the accessors below
     * look up, or those accessors return null.
     */
    public int getLayoutID() {
        return R.layout.dtf_activity_toyger;
    }

    public CommAlertOverlay getAlertMessageView() {
        return findViewById(R.id.message_box_overlay);
    }

    public TextView getFaceMessageView() {
        return findViewById(R.id.messageCode);
    }

    @Override
    public FrameLayout getCameraContainer() {
        return findViewById(R.id.toyger_camera_container);
    }

    @Override
    public FrameLayout getPhotinusContainer() {
        return findViewById(R.id.toyger_photinus_container);
    }

    public TextView getLivenessMessageView() {
        return findViewById(R.id.face_common_tips);
    }

    public RoundProgressBar getFaceProgressView() {
        return findViewById(R.id.scan_progress);
    }

    public View getCloseView() {
        return findViewById(R.id.close_toyger_btn);
    }
    public IDTFragment.IDTCallBack mDTCallBack;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The first call inflates and initialises the views; later calls reuse the same root
        // instead of building a new one.
        if (mRootView == null) {
            try {

                mRootView = inflater.inflate(getLayoutID(), container, false);
            } catch (Throwable e) {
                RecordService.getInstance().recordEvent(
                        RecordLevel.LOG_INFO,
                        "ToygerActivityInit", "msg", Log.getStackTraceString(e));
            }
            initView();
        } else {
            // A reused root can still be attached to its previous container, and adding a view
            // that already has a parent throws IllegalStateException, so it is detached first.
            ViewParent viewParent = mRootView.getParent();
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(mRootView);
            }
        }
        return mRootView;
    }

    @Override
    public void onFaceTipsUpdateFace(String livenessTip, String faceTip) {
        // Empty tips leave the current text in place. A dynamic liveness tip is ignored when
        // UiConfig.livenessTips is set, because initView has already shown that fixed text.
        TextView face = getFaceMessageView();
        if (face != null && !TextUtils.isEmpty(faceTip)) {
            face.setText(faceTip);
        }
        TextView livenessMessageView = getLivenessMessageView();
        if (livenessMessageView != null && !TextUtils.isEmpty(livenessTip) && TextUtils.isEmpty(UiConfig.livenessTips)) {
            livenessMessageView.setText(livenessTip);
        }
    }

    @Override
    public void onTimeChanged(int currentTime, int totalTime) {
        // Progress is totalTime - currentTime against a max of totalTime; for example total 20 and
        // current 15 gives 5 of 20.
        RoundProgressBar view = getFaceProgressView();
        if (view != null) {
            view.setMax(totalTime);
            view.setProgress(totalTime - currentTime);
        }
    }

    @Override
    public void onCameraPreviewBegin() {

        // The main page and close button are revealed only once the camera preview starts.
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.toyger_main_page);
        if (linearLayout != null) {
            linearLayout.setVisibility(View.VISIBLE);
        }

        View view = getCloseView();
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onRetry(int totalTime) {

        RoundProgressBar view = getFaceProgressView();
        if (view != null) {

            // Color.parseColor throws IllegalArgumentException if the configured string is not a
            // valid colour.
            if (UiConfig.progressGradientColor != null) {
                view.setGradientColor(Color.parseColor(UiConfig.progressGradientColor));
            }
            view.setProgress(0);
        }
    }

    @Override
    public void onVerifyBegin() {
        // showFaceProcessView(false) means show, so the progress ring stays visible while the
        // loading page is raised over it.
        showFaceProcessView(false);
        startFaceUploadProcess();
    }

    @Override
    public void onVerifyEnd() {
        // The bar is stopped and zeroed before the loading page is hidden and the close button is
        // re-enabled.
        stopFaceScanProcess(true);
        showFaceProcessView(false);
        stopFaceUploadProcess();
    }

    @Override
    public void setCloseCallBack(ICloseCallBack callBack) {
        mCloseCallBack = callBack;
    }

    @Override
    public void setDTCallBack(IDTCallBack callBack) {
        mDTCallBack = callBack;
    }

    @Override
    public void onCameraPreviewEnd() {
        stopFaceScanProcess(true);
    }

    @Override
    public boolean onMessageBoxShow(final String title, final String message, final String okText,
                                    final String cancelText, final String colorStyle, final IDTUICallBack.MessageBoxCallBack callBack) {
        // Returns false when the layout has no overlay, which tells the caller nothing was shown.
        // Each non-empty text is first offered to the uiListener hook; a non-empty replacement
        // wins and is passed on with isCustomize true.
        final CommAlertOverlay messageBoxOverlay = getAlertMessageView();

        if (messageBoxOverlay != null) {
            IDTUIListener uiListener = AppSession.getInstance().getUiListener();
            if (!TextUtils.isEmpty(title)) {
                String stringTitle = title;

                boolean isCustomize = false;
                if (uiListener != null) {
                    String stringCustomize = uiListener.onAlertTitle(title);
                    if (!TextUtils.isEmpty(stringCustomize)) {
                        stringTitle = stringCustomize;
                        isCustomize = true;
                    }
                }
                messageBoxOverlay.setTitleText(stringTitle, isCustomize);

            }

            if (!TextUtils.isEmpty(message)) {
                String stringMessage = message;

                boolean isCustomize = false;
                if (uiListener != null) {
                    String stringCustomize = uiListener.onAlertMessage(message);
                    if (!TextUtils.isEmpty(stringCustomize)) {
                        stringMessage = stringCustomize;
                        isCustomize = true;
                    }
                }
                messageBoxOverlay.setMessageText(stringMessage, isCustomize);

            } else {
                // An empty or null message is forwarded unchanged and is never customised.
                messageBoxOverlay.setMessageText(message, false);
            }

            // The button type is false when there is no cancel text and true otherwise, and cancel
            // text is set only in the second case.
            if (TextUtils.isEmpty(cancelText)) {
                messageBoxOverlay.setButtonType(false);

            } else {

                messageBoxOverlay.setButtonType(true);

                String stringcancel = cancelText;

                boolean isCustomize = false;
                if (uiListener != null) {
                    String stringCustomize = uiListener.onAlertCancelButton(cancelText);
                    if (!TextUtils.isEmpty(stringCustomize)) {
                        stringcancel = stringCustomize;
                        isCustomize = true;
                    }
                }

                messageBoxOverlay.setCancelText(stringcancel, isCustomize);
            }

            // With empty okText, the confirm text and colour are not touched by this call.
            if (!TextUtils.isEmpty(okText)) {

                String stringOK = okText;

                boolean isCustomize = false;
                if (uiListener != null) {
                    String stringCustomize = uiListener.onAlertOKButton(okText);
                    if (!TextUtils.isEmpty(stringCustomize)) {
                        stringOK = stringCustomize;
                        isCustomize = true;
                    }
                }

                messageBoxOverlay.setConfirmText(stringOK, isCustomize);

                messageBoxOverlay.setConfirmColor(ResourceUtils.getColor(R.color.toyger_btn_txt_color));
            }

            messageBoxOverlay.setVisibility(View.VISIBLE);

            // The listener is replaced on each call, so only the callBack from the latest message
            // box receives the button events.
            messageBoxOverlay.setCommAlertOverlayListener(
                    new CommAlertOverlay.CommAlertOverlayListener() {
                        @Override
                        public void onCancel() {

                            if (callBack != null) {
                                callBack.onCancel();
                            }
                        }

                        @Override
                        public void onConfirm() {

                            if (callBack != null) {
                                callBack.onOK();
                            }
                        }
                    });


            // The theme is applied after all texts and colours have been set.
            int cTheme = ThemeUtils.getThemeStyle(colorStyle);
            ThemeUtils.applyTheme(messageBoxOverlay, cTheme);

            return true;
        }
        return false;
    }

    @Override
    public boolean hasShowMessageBox() {
        FrameLayout messageBoxOverlay = getAlertMessageView();
        return messageBoxOverlay != null && messageBoxOverlay.getVisibility() == View.VISIBLE;
    }

    @Override
    public void hideMessageBox() {
        FrameLayout messageBoxOverlay = getAlertMessageView();

        if (messageBoxOverlay != null && messageBoxOverlay.getVisibility() == View.VISIBLE) {
            messageBoxOverlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUILoadSuccess() {
        // The whole block is skipped when no theme configuration exists. The background colour
        // goes to the main frame, the hole mask and a full-size cover view added inside the
        // photinus container, which is made visible.
        if (ThemeUtils.getThemeConfig() != null) {

            int txtColor = ThemeUtils.getBackgroundColor();

            if (1 != txtColor) {
                View offScreenView = findViewById(R.id.screen_main_frame);
                if (offScreenView != null) {
                    offScreenView.setBackgroundColor(txtColor);
                }
                CircleHoleView circleHoleView =
                        findViewById(R.id.toyger_face_circle_hole_view);
                if (circleHoleView != null) {
                    circleHoleView.setMaskColor(txtColor);
                }

                FrameLayout photinusContainer = findViewById(
                        R.id.toyger_photinus_container);
                if (photinusContainer != null) {

                    photinusContainer.setVisibility(View.VISIBLE);

                    View coverView = new View(getActivity(), null);
                    coverView.setBackgroundColor(txtColor);
                    photinusContainer.addView(coverView,
                            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT));
                }
            }

            TextView texttip = getLivenessMessageView();
            txtColor = ThemeUtils.getLivenessTipsColor();
            if (1 != txtColor) {
                texttip.setTextColor(txtColor);
            }

            TextView view = getFaceMessageView();
            if (view != null) {
                txtColor = ThemeUtils.getFaceTipsColor();
                if (1 != txtColor) {

                    view.setTextColor(txtColor);
                }

                // The alpha becomes the two-hex-digit alpha byte of black as (int)(alpha * 225.0);
                // for example 0.5 gives 112, which is 0x70, so the colour is "#70000000". An alpha
                // of exactly 1.0 keeps the layout background.
                double alpha = ThemeUtils.getTipsBackgroundAlpha();

                if (1.0 != alpha) {
                    view.setBackgroundColor(
                            Color.parseColor(
                                    "#" + String.format("%02x", (int) (alpha * 225.0)) + "000000"));
                }
            }

            RoundProgressBar colorBar = getFaceProgressView();

            // Unlike the other theme values, the progress colours are applied without any check
            // for 1.
            int startColor = ThemeUtils.getProgressStartColor();
            colorBar.setStartColor(startColor);
            int progressColor = ThemeUtils.getProgressGradientColor();
            colorBar.setGradientColor(progressColor);

            View closeImage = findViewById(R.id.close_toyger_icon);

            Bitmap closeIcon = ThemeUtils.getCloseIcon();

            // The bitmap replaces the close image only when that view is an ImageView.
            if (closeIcon != null && closeImage instanceof ImageView && closeIcon != null) {
                ((ImageView) closeImage).setImageBitmap(closeIcon);
            }

            // When a custom loading bitmap exists and the custom image view is present, the image
            // is shown and the default loading view is hidden.
            View mTvLoading = findViewById(R.id.loading_view);
            Bitmap bitmap = ThemeUtils.getLoadingIcon();
            if (null != bitmap) {
                ImageView img = findViewById(R.id.iv_custom_icon);
                if (null != img) {
                    img.setImageBitmap(bitmap);
                    img.setVisibility(View.VISIBLE);
                    mTvLoading.setVisibility(View.GONE);
                }
            }
            TextView tvLoading = findViewById(R.id.process_loading_text);
            if (null != tvLoading) {
                int processLoadingColor = ThemeUtils.getLoadingTextColor();
                if (1 != processLoadingColor) {
                    tvLoading.setTextColor(processLoadingColor);
                }
            }
        }
    }

    /**
     * Runs once, right after the first inflation. A fixed UiConfig.livenessTips replaces the
     * dynamic liveness tips for the life of the view, and its size is set in DIP from a dimension
     * resource. The progress bar is stopped and zeroed.
     */
    public void initView() {
        if (!TextUtils.isEmpty(UiConfig.livenessTips)) {
            TextView livenessMessageView = getLivenessMessageView();
            if (livenessMessageView != null) {
                livenessMessageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                        ResourceUtils.getDimension(R.dimen.dtf_comm_normal_small2_font_size));
                livenessMessageView.setText(UiConfig.livenessTips);
            }
        }

        TextView processLoadingText = findViewById(R.id.process_loading_text);
        if (processLoadingText != null) {

            processLoadingText.setText(StringUtils.getString("processing",
                    R.string.dtf_face_processing));
        }
        stopFaceScanProcess(true);
        initClose();
    }

    /**
     * The uiListener can move the close button to the right (when onIsPageScanCloseImageLeft is
     * false) and can supply an icon resource, which is used only if it is above 0. Any exception
     * from the listener or the layout-param cast is swallowed, so the click listener below is
     * still installed.
     */
    public void initClose() {
        View closeView = getCloseView();

        try {

            IDTUIListener uiListener = AppSession.getInstance().getUiListener();
            if (uiListener != null) {

                if (closeView != null) {
                    if (!uiListener.onIsPageScanCloseImageLeft()) {

                        FrameLayout.LayoutParams layoutParams =
                                (FrameLayout.LayoutParams) closeView.getLayoutParams();
                        layoutParams.gravity = Gravity.RIGHT;
                        closeView.setLayoutParams(layoutParams);
                    }
                }

                View closeImage = findViewById(R.id.close_toyger_icon);
                int closeIcon = uiListener.onPageScanCloseImage();
                if (closeImage != null && closeIcon > 0) {
                    if (closeImage instanceof ImageView) {
                        ((ImageView) closeImage).setImageResource(closeIcon);
                    } else {
                        closeImage.setBackgroundResource(closeIcon);
                    }
                }
            }
        } catch (Exception e) {
        }
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCloseCallBack != null) {
                        mCloseCallBack.onClose();
                    }
                }
            });
        }
    }

    /**
     * Takes the scan width from the main frame: its full width, or height / 1.8 when the frame's
     * height-to-width ratio is below 1.8. The container gets cameraSurfaceViewRate of that width
     * and a height that keeps the camera aspect. Example: a 1080x1920 frame has ratio 1.78, so
     * scanWidth = 1066, width = 703, and a 640x480 camera gives height 703 / 640 * 480 = 527. It
     * must run after layout, because zero frame sizes make every computed size zero.
     */
    public void onPortUIInit(double cameraWidth, double cameraHeight) {


        View ancestorView = findViewById(R.id.screen_main_frame);
        if (ancestorView != null) {
            int ancestorWidth = ancestorView.getWidth();
            int ancestorHeight = ancestorView.getHeight();
            float widthTemp = 1.8f;

            int scanWidth = ancestorWidth;
            if (ancestorHeight / (scanWidth * 1.0f) < widthTemp) {
                scanWidth = (int) (ancestorHeight / widthTemp);
            }

            FrameLayout cameraContainer = (FrameLayout) findViewById(R.id.toger_main_scan_frame);
            ViewGroup.LayoutParams layoutParams = cameraContainer.getLayoutParams();
            layoutParams.width = (int) (cameraSurfaceViewRate * scanWidth);
            layoutParams.height = (int) (layoutParams.width / (cameraWidth * 1.0) * cameraHeight);
            cameraContainer.setLayoutParams(layoutParams);

            CircleHoleView circleHoleView = findViewById(R.id.toyger_face_circle_hole_view);
            if (circleHoleView != null) {
                ViewGroup.LayoutParams texturelp = circleHoleView.getLayoutParams();
                texturelp.width = layoutParams.width;
                texturelp.height = layoutParams.height;
                circleHoleView.setLayoutParams(texturelp);
                // The hole and the progress ring are sized from the container width, so the circle
                // fills the width, and the ring is a square of that width.
                circleHoleView.setHoleWidth(layoutParams.width);
                circleHoleView.setHoleSize((layoutParams.width) * 1.0f);
                circleHoleView.invalidate();
            }

            View faceProgressView = getFaceProgressView();
            if (faceProgressView != null) {
                ViewGroup.LayoutParams progressParams = faceProgressView.getLayoutParams();
                progressParams.width = layoutParams.width;
                progressParams.height = layoutParams.width;
                faceProgressView.setLayoutParams(progressParams);
            }

            TextView faceTextView = getFaceMessageView();
            if (faceTextView != null) {
                ViewGroup.LayoutParams faceTextViewParams = faceTextView.getLayoutParams();
                faceTextViewParams.width = layoutParams.width;
                faceTextView.setLayoutParams(faceTextViewParams);
            }
        }
    }

    /**
     * Landscape sizing: the height is (frame height - margin_size_60) * cameraSurfaceViewRate, and
     * the width keeps the camera aspect. For example, a frame height of 1080 with a dimension of
     * 60 gives 673, and a 640x480 camera gives a width of 673 / 480 * 640 = 897. The container's
     * params are cast to LinearLayout.LayoutParams, so its parent in this layout must be a
     * LinearLayout or the cast throws.
     */
    public void onLandUIInit(double cameraWidth, double cameraHeight) {

        View ancestorView = findViewById(R.id.screen_main_frame);
        if (ancestorView != null) {
            int ancestorHeight = ancestorView.getHeight();

            double temp = ResourceUtils.getDimension(R.dimen.margin_size_60);
            FrameLayout cameraContainer =
                    (FrameLayout) findViewById(R.id.toger_main_scan_frame);
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) cameraContainer.getLayoutParams();
            layoutParams.height = (int) ((ancestorHeight - temp) * cameraSurfaceViewRate);
            layoutParams.width = (int) (layoutParams.height / (cameraHeight * 1.0) * cameraWidth);

            // When CameraUtils.needsTopMargin is true, the container gets a 50dp top margin, and
            // the hole, tip text and progress ring have their own top margins zeroed below.
            if (CameraUtils.needsTopMargin()) {
                layoutParams.topMargin =
                        CameraUtils.dip2px(AppSession.getInstance().getContext(), 50.0f);
            }

            cameraContainer.setLayoutParams(layoutParams);

            CircleHoleView circleHoleView = findViewById(R.id.toyger_face_circle_hole_view);
            if (circleHoleView != null) {
                FrameLayout.LayoutParams textureLayoutParams =
                        (FrameLayout.LayoutParams) circleHoleView.getLayoutParams();
                textureLayoutParams.width = layoutParams.width;
                textureLayoutParams.height = layoutParams.height;
                circleHoleView.setLayoutParams(textureLayoutParams);

                circleHoleView.setHoleWidth(layoutParams.height);
                circleHoleView.setHoleSize((layoutParams.height) * 1.0f);

                if (CameraUtils.needsTopMargin()) {
                    circleHoleView.setHoleMarginTop(0);
                }

                circleHoleView.invalidate();
            }

            TextView faceTextView = getFaceMessageView();
            if (faceTextView != null) {
                FrameLayout.LayoutParams parentLayoutParams =
                        (FrameLayout.LayoutParams) faceTextView.getLayoutParams();
                // In landscape, the tip text width and the progress ring's side follow the
                // container height, which is also the hole size.
                parentLayoutParams.width = layoutParams.height;

                if (CameraUtils.needsTopMargin()) {
                    parentLayoutParams.topMargin = 0;
                }

                faceTextView.setLayoutParams(parentLayoutParams);
            }

            View faceProgressView = getFaceProgressView();
            if (faceProgressView != null) {
                FrameLayout.LayoutParams progressViewParams =
                        (FrameLayout.LayoutParams) faceProgressView.getLayoutParams();
                progressViewParams.width = progressViewParams.height = layoutParams.height;

                if (CameraUtils.needsTopMargin()) {
                    progressViewParams.topMargin = 0;
                }

                faceProgressView.setLayoutParams(progressViewParams);
            }
        }
    }

    @Override
    public void onCameraSizeChanged(double width, double height) {
        // Orientation mode 0 follows the current Configuration, modes 1 and 4 use portrait sizing,
        // and every other mode uses landscape sizing.
        int orientation = CameraUtils.getOrientationMode(getActivity());
        if (orientation == 0) {
            Configuration mConfiguration = ResourceUtils.getConfiguration();
            if (mConfiguration != null && mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                onLandUIInit(width, height);
            } else {
                onPortUIInit(width, height);
            }
        } else {
            if (orientation == 1 || orientation == 4) {
                onPortUIInit(width, height);
            } else {
                onLandUIInit(width, height);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always returns false, so back presses are never consumed here.
        return false;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }


    @Override
    public void onPhotinusBegin() {
        // INVISIBLE hides the face tip during the colour sequence but keeps its space, so the
        // layout does not shift.
        TextView faceView = getFaceMessageView();
        if (faceView != null) {
            faceView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPhotinusEnd() {
        CircleHoleView view = findViewById(R.id.toyger_face_circle_hole_view);
        if (view != null) {
            // Opaque white (0xFFFFFFFF, or -1 as an int) restores the mask after the
            // colour sequence.
            view.setMaskColor(Color.WHITE);
        }
    }

    @Override
    public void onPhotinusInterrupt() {
        // An interruption shows the face tip again and restores the white mask; onPhotinusEnd
        // restores only the mask.
        TextView faceView = getFaceMessageView();
        if (faceView != null) {
            faceView.setVisibility(View.VISIBLE);
        }
        CircleHoleView view = findViewById(R.id.toyger_face_circle_hole_view);
        if (view != null) {
            view.setMaskColor(Color.WHITE);
        }
    }

    @Override
    public void onPhotinusColorUpdate(int color) {
        // Each colour step recolours the mask around the hole.
        CircleHoleView view = findViewById(R.id.toyger_face_circle_hole_view);
        if (view != null) {
            view.setMaskColor(color);
        }
    }

    
    /**
     * Returns early when the loading page is already visible. Otherwise it shows the page and
     * disables the close button until stopFaceUploadProcess re-enables it.
     */
    public void startFaceUploadProcess() {
        LinearLayout loadingPage = findViewById(
                R.id.toyger_face_eye_loading_page);
        if (loadingPage != null) {
            if (loadingPage.getVisibility() == View.VISIBLE) {
                return;
            }
            loadingPage.setVisibility(View.VISIBLE);
        }

        View closeView = getCloseView();
        if (closeView != null) {
            closeView.setEnabled(false);
        }
    }

    
    /**
     * Hides the page and re-enables the close button without checking the current state, so extra
     * calls are harmless.
     */
    public void stopFaceUploadProcess() {
        LinearLayout loadingPage = findViewById(
                R.id.toyger_face_eye_loading_page);
        if (loadingPage != null) {
            loadingPage.setVisibility(View.GONE);
        }

        View closeView = getCloseView();
        if (closeView != null) {
            closeView.setEnabled(true);
        }
    }

    
    /**
     * Stops the ring's animation; with reset true it also sets progress back to 0.
     */
    public void stopFaceScanProcess(boolean reset) {
        RoundProgressBar cp = getFaceProgressView();
        if (cp != null) {
            cp.stopProgress();
            if (reset) {
                cp.setProgress(0);
            }
        }
    }

    
    /**
     * The flag works inversely: false makes the ring VISIBLE, and true makes it GONE.
     */
    public void showFaceProcessView(boolean hide) {
        View progressTextureKle = getFaceProgressView();
        if (progressTextureKle != null) {

            if (!hide) {
                progressTextureKle.setVisibility(View.VISIBLE);
            } else {
                progressTextureKle.setVisibility(View.GONE);
            }
        }
    }

    
    /**
     * The fraction of the scan width (portrait) or of the available height (landscape) that the
     * camera container takes; it is roughly 0.66.
     */
    public double cameraSurfaceViewRate = 0.6600000262260437;
}
