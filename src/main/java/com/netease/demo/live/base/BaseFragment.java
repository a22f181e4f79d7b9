package com.netease.demo.live.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the live module's fragments.
 */
public abstract class BaseFragment extends Fragment {

    /** True while the fragment is attached to a live activity. */
    protected boolean isActive() {
        // False before attach, after detach, and while the activity is finishing.
        return getActivity() != null && !getActivity().isFinishing();
    }
}
