/*
 * A fragment that shows a loading indicator, an authorization container, back and close title
 * buttons and an alert overlay. All of them sit inside one root view that is inflated once and
 * reused. Every lookup goes through findChildView, which returns null until that root exists, and
 * the loading view and container are cached after the first lookup that finds them.
 * setCloseCallBack places the title bar below the status bar and routes back and close clicks to
 * its callback, and both it and onUILoadSuccess apply themed bitmaps to the title icons.
 * showMessageBox fills the overlay's texts, buttons and style from its arguments, shows it and
 * forwards its button presses to the caller.
 */
package com.veldavan.face.ui.elder;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldavan.face.api.IDTFragment;
import com.veldavan.face.api.IDTLoadingFragment;
import com.veldavan.face.verify.R;
import com.veldavan.face.camera.utils.CameraUtils;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.ui.overlay.CommAlertOverlay;
import com.veldavan.face.ui.widget.iOSLoadingView;
import com.veldavan.face.utils.ThemeUtils;
import face.verify.photinus.AppSession;

public class LoadingFragment extends Fragment implements IDTLoadingFragment {

    public FrameLayout authorizationContainer;
    public iOSLoadingView loadingView;
    public View rootView;
    public ImageView titleBack;
    public ImageView titleClose;

    public <T extends View> T findChildView(int id) {
        // Before onCreateView succeeds, or after inflation threw, every call returns null.
        View view = this.rootView;
        if (view != null) {
            return view.findViewById(id);
        }
        return null;
    }

    public View getLoadingView() {
        if (this.loadingView == null) {
            // Only a non-null result is kept, so a lookup made before the root view existed is
            // tried again on the next call.
            this.loadingView = (iOSLoadingView) findChildView(R.id.iOSLoadingView);
        }
        return this.loadingView;
    }

    public FrameLayout getAuthorizationViewContainer() {
        if (this.authorizationContainer == null) {
            this.authorizationContainer = (FrameLayout) findChildView(R.id.fl_webview_container);
        }
        return this.authorizationContainer;
    }

    public void hideAuthorizationView() {
        ViewGroup container = getAuthorizationViewContainer();
        if (container != null) {
            // INVISIBLE keeps the container's space in the layout, so showing it again does not
            // move the views around it.
            container.setVisibility(View.INVISIBLE);
        }
    }

    public void hideLoadingView() {
        View view = getLoadingView();
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated only once, and later calls return the same view, so its state
        // carries over between view cycles.
        if (this.rootView == null) {
            try {
                this.rootView = inflater.inflate(getLayoutResId(), container, false);
            } catch (Throwable th) {
                // An inflation failure is recorded and swallowed, which leaves rootView null, so
                // this returns null and every child lookup returns null too.
                RecordService.getInstance().recordException(th);
            }
        } else {
            // A view can have only one parent, so the kept root is removed from its old container
            // before it is returned to be attached again.
            ViewParent parent = this.rootView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this.rootView);
            }
        }
        return this.rootView;
    }

    public void onUILoadSuccess() {
        // A themed bitmap replaces an icon only when ThemeUtils returns one; a null bitmap leaves
        // the layout's own image. setCloseCallBack does the same, so either call order ends with
        // themed icons.
        View backView = findChildView(R.id.title_back);
        this.titleBack = (ImageView) backView;
        if (backView != null) {
            Bitmap back = ThemeUtils.getTitleBackBitmap();
            if (back != null) {
                this.titleBack.setImageBitmap(back);

            }
        }
        View closeView = findChildView(R.id.title_close);
        this.titleClose = (ImageView) closeView;
        if (closeView != null) {
            Bitmap close = ThemeUtils.getTitleCloseBitmap();
            if (close != null) {
                this.titleClose.setImageBitmap(close);

            }
        }
    }

    public void setCloseCallBack(final IDTFragment.ICloseCallBack closeCallBack) {
        int statusBarHeight = CameraUtils.getStatusBarHeight(AppSession.getInstance().getContext());
        View titleBar = findChildView(R.id.loading_title_bar);
        // Push the title bar and the web view container below the status bar
        if (statusBarHeight - 6 > 0 && titleBar != null) {
            int marginTop = statusBarHeight - 6;
            titleBar.setPadding(0, CameraUtils.dip2px(AppSession.getInstance().getContext(), (float) marginTop), 0, 0);

            View container = findChildView(R.id.fl_webview_container);
            if (container != null) {
                // The cast requires fl_webview_container to sit in a FrameLayout.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();

                params.topMargin = CameraUtils.dip2px(AppSession.getInstance().getContext(), (float) (statusBarHeight + 40));
                container.setLayoutParams(params);
            }
        }
        View backView = findChildView(R.id.title_back);
        this.titleBack = (ImageView) backView;
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // closeCallBack is not null-checked here or in the close listener, so it must
                    // be non-null by the time either button is clicked.
                    closeCallBack.onBack();
                }
            });

            Bitmap back = ThemeUtils.getTitleBackBitmap();
            if (back != null) {
                this.titleBack.setImageBitmap(back);

            }
        }
        View closeView = findChildView(R.id.title_close);
        this.titleClose = (ImageView) closeView;
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    closeCallBack.onClose();
                }
            });

            Bitmap close = ThemeUtils.getTitleCloseBitmap();
            if (close != null) {
                this.titleClose.setImageBitmap(close);

            }
        }
    }

    public void showAuthorizationView() {
        ViewGroup container = getAuthorizationViewContainer();
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
    }

    public void showLoadingView() {
        View view = getLoadingView();
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void showMessageBox(final String title, final String message, final String confirmText, final String cancelText, String style, final IDTLoadingFragment.IMessageBoxCB messageBoxCB) {
        // The loading view is made visible before the overlay is filled in and shown.
        showLoadingView();
        final CommAlertOverlay commAlertOverlay = (CommAlertOverlay) findChildView(R.id.message_box_overlay);
        if (commAlertOverlay != null) {
            if (!TextUtils.isEmpty(title)) {
                commAlertOverlay.setTitleText(title);
            } else {
                ((TextView) findChildView(R.id.comm_alert_title_text)).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(message)) {
                commAlertOverlay.setMessageText(message);
                // A message with no title gets 40 dp above and 20 dp below it, plus black confirm
                // and cancel colors. messageView must exist and sit in a LinearLayout.
                if (TextUtils.isEmpty(title)) {
                    TextView messageView = (TextView) findChildView(R.id.comm_alert_message_text);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) messageView.getLayoutParams();
                    params.setMargins(0, CameraUtils.dip2px(AppSession.getInstance().getContext(), 40.0f), 0, CameraUtils.dip2px(AppSession.getInstance().getContext(), 20.0f));
                    messageView.setLayoutParams(params);
                    commAlertOverlay.setConfirmColor(Color.parseColor("#000000"));
                    commAlertOverlay.setCancelColor(Color.parseColor("#000000"));
                }
            }
            // A non-empty cancelText selects setButtonType(true) and sets that text. Otherwise
            // setButtonType(false) is used and cancelText is ignored.
            if (!TextUtils.isEmpty(cancelText)) {
                commAlertOverlay.setButtonType(true);
                commAlertOverlay.setCancelText(cancelText);
            } else {
                commAlertOverlay.setButtonType(false);
            }
            // An empty confirmText leaves the overlay's existing confirm text.
            if (!TextUtils.isEmpty(confirmText)) {
                commAlertOverlay.setConfirmText(confirmText);
            }
            // The parsed style is applied after the texts, colors and button type are set, and
            // before the overlay becomes visible.
            ThemeUtils.applyAlertStyle(commAlertOverlay, ThemeUtils.parseAlertStyle(style));

            commAlertOverlay.setVisibility(View.VISIBLE);
            // Confirm calls messageBoxCB.onOK() and cancel calls onCancel(); with a null
            // messageBoxCB, both presses do nothing.
            commAlertOverlay.setCommAlertOverlayListener(new CommAlertOverlay.CommAlertOverlayListener() {
                public void onCancel() {
                    if (messageBoxCB != null) {
                        messageBoxCB.onCancel();
                    }
                }

                public void onConfirm() {
                    if (messageBoxCB != null) {
                        messageBoxCB.onOK();
                    }
                }
            });
        }
    }

    public int getLayoutResId() {
        // This is the only layout onCreateView inflates, so it must hold every id looked up in
        // this class for that feature to work.
        return R.layout.dtf_fragment_face_loading;
    }
}
