// Stand-in for the one-click phone login SDK's click callback of an added view
// (com.mobile.auth.gatewayauth.CustomInterface).
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface CustomInterface {
    void onClick(Context context);
}
