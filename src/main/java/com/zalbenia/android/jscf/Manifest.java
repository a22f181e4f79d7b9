/*
 * Declares one permission name as a string constant under the app's package.
 */
package com.zalbenia.android.jscf;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE = "com.zalbenia.android.jscf.permission.JPUSH_MESSAGE";
    }
}
