/*
 * Joins two ApiHandler slots into one process-wide handler reached through getInstance. Every
 * handle method except the fallback asks primary first, and passes the request to secondary only
 * when primary is null or returns false. The fallback runs in the reverse order. init forwards the
 * same context and map to each slot that is set, so handlers installed after init are never
 * initialized by it.
 */
package com.veldavan.face.network;

import android.content.Context;

import java.util.Map;

public class HandlerChain implements ApiHandler {

    public static HandlerChain instance;

    /**
     * Creates the instance lazily and checks for null again inside the class lock, so a thread
     * that waited on the lock reuses the instance the first thread built.
     */
    public static HandlerChain getInstance() {
        if (instance == null) {
            synchronized (HandlerChain.class) {
                if (instance == null) {
                    instance = new HandlerChain();
                }
            }
        }
        return instance;
    }

    public ApiHandler primary;
    public ApiHandler secondary;

    @Override
    public void init(Context context, Map<String, Object> builder) {
        if(primary != null) {
            primary.init(context, builder);
        }
        if(secondary != null) {
            secondary.init(context, builder);
        }
    }

    /**
     * Primary returning false hands the call to secondary and returns secondary's answer
     * unchanged; with neither slot set the result is false.
     */
    @Override
    public boolean handleRequest(Map<String, Object> params, APICallback<Map<String, Object>> callback) {
        if(primary != null) {
            if(primary.handleRequest(params, callback)) {
                return true;
            }
        }
        if(secondary != null) {
            return secondary.handleRequest(params, callback);
        }
        return false;
    }

    @Override
    public boolean handleFace(Map<String, Object> params, APICallback<Map<String, Object>> callback) {
        if(primary != null) {
            if(primary.handleFace(params, callback)) {
                return true;
            }
        }
        if(secondary != null) {
            return secondary.handleFace(params, callback);
        }
        return false;
    }

    @Override
    public boolean handleVerify(Map<String, Object> params, APICallback<Map<String, Object>> callback) {
        if(primary != null) {
            if(primary.handleVerify(params, callback)) {
                return true;
            }
        }
        if(secondary != null) {
            return secondary.handleVerify(params, callback);
        }
        return false;
    }

    @Override
    public boolean handleUpload(Map<String, Object> params, APICallback<Map<String, Object>> callback) {
        if(primary != null) {
            if(primary.handleUpload(params, callback)) {
                return true;
            }
        }
        if(secondary != null) {
            return secondary.handleUpload(params, callback);
        }
        return false;
    }

    @Override
    public boolean handleResult(Map<String, Object> params, APICallback<Map<String, Object>> callback) {
        if(primary != null) {
            if(primary.handleResult(params, callback)) {
                return true;
            }
        }
        if(secondary != null) {
            return secondary.handleResult(params, callback);
        }
        return false;
    }

    /**
     * Secondary runs before primary here, and true comes back only when secondary accepts the
     * request.
     */
    @Override
    public boolean handleFallback(Map<String, Object> params, APICallback<Map<String, Object>> callback) {
        if(secondary != null) {
            if(secondary.handleFallback(params, callback)) {
                return true;
            }
        }
        if(primary != null) {
            primary.handleFallback(params, callback);
        }
        return false;
    }

    /**
     * Unlike setSecondary, this replaces any primary already set.
     */
    public HandlerChain setPrimary(ApiHandler primary) {
        this.primary = primary;
        return this;
    }

    /**
     * The first non-null secondary stays in place, and later calls return this without changing
     * it. Passing null while no secondary is set leaves the slot empty.
     */
    public HandlerChain setSecondary(ApiHandler secondary) {
        if(hasSecondary()) {
            return this;
        }
        this.secondary = secondary;
        return this;
    }

    public boolean hasSecondary() {
        return secondary != null;
    }
}
