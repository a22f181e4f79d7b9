/*
 * Turns an uncaught throwable into a CRLF-separated report (message, thread name and stack, then
 * the direct cause and its stack) and logs it under the "crash" tag. It then finishes the held
 * Context if it is an Activity, launches StartActivity in a new task, and ends the process. The
 * one-argument overload sends a caught exception through the same path, attributed to the current
 * thread.
 */
package com.zalbenia.android.jscf.doim;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zalbenia.android.jscf.activity.StartActivity;

public class MyExceptionHanlder implements
        Thread.UncaughtExceptionHandler {

    /**
     * Used both to finish an Activity and to start StartActivity; if it is null, crash returns
     * false, so the report is logged but the process keeps running.
     */
    private Context mContext = null;


    public MyExceptionHanlder(Context ctx) {
        mContext = ctx;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        // A null throwable is ignored entirely: nothing is logged and no restart happens.
        if (null == ex) {
            return;
        }

        // String.valueOf turns a null message into the text "null" instead of throwing.
        Log.i("UncaughtException", String.valueOf(ex.getMessage()));

        final StringBuilder error = new StringBuilder();

        String exMessage = ex.getMessage();

        if (null != exMessage) {
            error.append(exMessage);
        }

        error.append("\r\n");
        error.append(thread.getName()).append(" Trace: \r\n");

        StackTraceElement[] elements = ex.getStackTrace();

        if (null != elements) {

            for (StackTraceElement element : elements) {

                String elementTrace = element.toString();

                if (null != elementTrace) {
                    error.append(elementTrace);
                }

                error.append("\r\n");
            }
        }

        // The "Cause: " label is appended even when there is no cause, and only the first-level
        // cause is reported; deeper causes are not walked.
        error.append("Cause: ");

        Throwable cause = ex.getCause();

        if (null != cause) {

            String causeTrace = cause.toString();

            if (null != causeTrace) {
                error.append(causeTrace);
            }
        }

        error.append("\r\nCause Stack:\r\n");

        cause = ex.getCause();

        if (null != cause) {

            StackTraceElement[] causeElements = cause.getStackTrace();

            if (null != causeElements) {

                for (StackTraceElement causeElement : causeElements) {

                    String causeElementTrace = causeElement.toString();

                    if (null != causeElementTrace) {
                        error.append(causeElementTrace);
                    }

                    error.append("\r\n");

                }
            }

        }

        Log.e("crash", error.toString());

        crash(mContext);

    }

    /**
     * Lets code that caught an exception trigger the same report and restart as an uncaught one.
     */
    public void uncaughtException(Exception e) {
        uncaughtException(Thread.currentThread(), e);
    }

    /**
     * Returns false with no side effects when no context is held; otherwise System.exit ends the
     * process, so the final return is not reached if exit succeeds.
     */
    private boolean crash(Context ctx) {

        if (null == ctx) {
            return false;
        }

        if (ctx instanceof Activity) {

            Activity activity = (Activity) ctx;

            activity.finish();
        }

        final Intent intent = new Intent(ctx,
                StartActivity.class);

        // NEW_TASK allows starting from a non-Activity Context; CLEAR_TOP closes activities above
        // an existing StartActivity in that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);

        ctx.startActivity(intent);

        System.exit(0);

        android.os.Process.killProcess(android.os.Process.myPid());

        return true;
    }

}
