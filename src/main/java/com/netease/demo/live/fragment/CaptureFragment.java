/*
 * An empty fragment that adds nothing to what BaseFragment already provides.
 */
package com.netease.demo.live.fragment;

import com.netease.demo.live.base.BaseFragment;

public class CaptureFragment extends BaseFragment {

}
