// Stand-in for the NetEase vcloud video library (com.netease.vcloud.video): the log the library writes to.
package com.netease.vcloud.video;

public abstract class AbstractLog {
    private static AbstractLog log;

    public static void init(AbstractLog instance) {
        log = instance;
    }

    public static AbstractLog get() {
        return log;
    }

    public abstract void i(String tag, String msg);

    public abstract void d(String tag, String msg);

    public abstract void w(String tag, String msg);

    public abstract void e(String tag, String msg);
}
