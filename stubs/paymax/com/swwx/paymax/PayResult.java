// Stand-in for the Paymax payment SDK's result (com.swwx.paymax.PayResult).
package com.swwx.paymax;

public class PayResult {
    private final int code;

    public PayResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
