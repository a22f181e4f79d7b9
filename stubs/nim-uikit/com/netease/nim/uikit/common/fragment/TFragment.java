// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): its base fragment.
package com.netease.nim.uikit.common.fragment;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

/**
 * Base of the UI kit's fragments: a handler on the main thread, and a check that the fragment is
 * still attached before touching its activity.
 */
public abstract class TFragment extends Fragment {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    protected final Handler getHandler() {
        return HANDLER;
    }

    protected final boolean isAttached() {
        return getActivity() != null && !isDetached();
    }
}
