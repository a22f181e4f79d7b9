/*
 * Presents platform file-chooser parameters as the X5 FileChooserParams type. createIntent and
 * every getter delegate straight to the wrapped platform object, so values are never changed or
 * cached.
 */
package web.platform.adapter;

import android.content.Intent;

import com.tencent.smtt.sdk.WebChromeClient;

public final class FileChooserParamsWrapper extends WebChromeClient.FileChooserParams {
    /**
     * Nothing checks this for null, so a null value makes every method below throw
     * NullPointerException.
     */
    public final android.webkit.WebChromeClient.FileChooserParams params;

    public FileChooserParamsWrapper(android.webkit.WebChromeClient.FileChooserParams params) {
        this.params = params;
    }


    @Override
    public Intent createIntent() {
        return this.params.createIntent();
    }

    @Override
    public String[] getAcceptTypes() {
        return this.params.getAcceptTypes();
    }


    @Override
    public String getFilenameHint() {
        return this.params.getFilenameHint();
    }

    @Override
    public int getMode() {
        return this.params.getMode();
    }

    @Override
    public CharSequence getTitle() {
        return this.params.getTitle();
    }

    @Override
    public boolean isCaptureEnabled() {
        return this.params.isCaptureEnabled();
    }
}
