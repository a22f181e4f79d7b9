/*
 * Bridges a platform geolocation permission callback to the X5 GeolocationPermissionsCallback
 * interface, so an X5 answer to a permission prompt reaches the platform with origin, accept and
 * retain unchanged.
 */
package web.platform.adapter;

import android.webkit.GeolocationPermissions;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;

public final class GeolocationCallbackWrapper implements GeolocationPermissionsCallback {
    public final GeolocationPermissions.Callback callback;

    public GeolocationCallbackWrapper(GeolocationPermissions.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void invoke(String origin, boolean accept, boolean retain) {
        callback.invoke(origin, accept, retain);
    }
}
