/*
 * Finds the current process name by matching Process.myPid against the running app processes that
 * ActivityManager reports. On API 28 and above, Application.getProcessName serves as the fallback
 * when that search finds nothing.
 */
package com.netease.demo.live.util.sys;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

/**
 * Facts about the running process.
 */
public class SystemUtil {

    /**
     * The name of the current process, or null when it can't be found.
     */
    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        // Reached when the service or the list is missing or no entry has this pid; below API 28
        // the result is then null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return android.app.Application.getProcessName();
        }
        return null;
    }
}
