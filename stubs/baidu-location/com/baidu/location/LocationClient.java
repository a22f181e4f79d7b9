// Stand-in for the Baidu location SDK's client (com.baidu.location.LocationClient): starts and
// stops, but no location service is reached, so no fix is ever delivered.
package com.baidu.location;

import android.content.Context;

public class LocationClient {
    private final Context context;
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * Only sets a flag, while the Baidu client starts its location service.
     */
    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }
}
