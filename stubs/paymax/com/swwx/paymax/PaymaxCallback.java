// Stand-in for the Paymax payment SDK's result callback (com.swwx.paymax.PaymaxCallback).
package com.swwx.paymax;

public interface PaymaxCallback {
    void onPayFinished(PayResult payResult);
}
