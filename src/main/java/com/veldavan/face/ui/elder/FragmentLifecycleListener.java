/*
 * Declares the hooks a host calls as a fragment moves through its lifecycle, plus creation and
 * view-attach hooks given an IDTFragment and its Activity, result delivery, and back-press.
 */
package com.veldavan.face.ui.elder;

import android.app.Activity;
import android.content.Intent;

import com.veldavan.face.api.IDTFragment;

public interface FragmentLifecycleListener {

    public void onStart();

    public void onStop();

    public void onResume();

    public void onPause();

    public void onDestroy();

    public void onCreate(IDTFragment fragment, Activity activity);

    public void onViewAttach(IDTFragment fragment , Activity activity);

    public void onActivityResult(int requestCode,int resultCode,Intent data);

    public boolean onBackPressed();
}
