package com.veldavan.face.log;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the face check's events (name and key/value pairs) in memory and writes them to the
 * Android log. flush hands the kept events over, leaving the list empty.
 */
public class RecordService {
    public static final String TAG = "FaceRecord";
    /** Events are written to a file only when this is set; nothing sets it here. */
    public static boolean NEED_FILE_LOG = false;
    /**
     * Once 500 events are kept, the oldest one is dropped for each new one, so memory stays
     * bounded.
     */
    public static final int MAX_EVENTS = 500;

    public static final RecordService instance = new RecordService();

    public final List<String> events = new ArrayList<>();

    public static RecordService getInstance() {
        return instance;
    }

    /**
     * keyValues are pairs: name, value, name, value... An odd one out is kept as a bare name.
     */
    public void recordEvent(RecordLevel level, String event, String... keyValues) {
        StringBuilder line = new StringBuilder(event);
        if (keyValues != null) {
            // Steps in pairs: ("a","1","b") gives "event:a=1,b".
            for (int i = 0; i < keyValues.length; i += 2) {
                line.append(i == 0 ? ":" : ",").append(keyValues[i]);
                if (i + 1 < keyValues.length) {
                    line.append("=").append(keyValues[i + 1]);
                }
            }
        }
        String text = line.toString();
        // The list is shared across threads, so adding and flushing lock the same list.
        synchronized (events) {
            if (events.size() >= MAX_EVENTS) {
                events.remove(0);
            }
            // Only the stored line gets the level prefix; the Android log gets the bare text.
            events.add(level + " " + text);
        }
        if (level == RecordLevel.LOG_ERROR) {
            Log.e(TAG, text);
        } else {
            Log.i(TAG, text);
        }
    }

    public void recordException(Throwable throwable) {
        recordEvent(RecordLevel.LOG_ERROR, "exception", "stack", Log.getStackTraceString(throwable));
    }

    public List<String> flush() {
        synchronized (events) {
            // Copied under the lock, so events arriving later land in the emptied list and not in
            // the returned one.
            List<String> flushed = new ArrayList<>(events);
            events.clear();
            return flushed;
        }
    }
}
