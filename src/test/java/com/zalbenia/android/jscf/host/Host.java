package com.zalbenia.android.jscf.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app the way Android would on this host: lets the main looper's clock go on while the
 * request threads answer, and opens each screen the app starts itself. Used by the host driver and
 * by the tests.
 */
public final class Host {
    /** Intents the app started whose activity is not in the build. */
    public final List<Intent> unopened = new ArrayList<>();
    private Activity current;

    public Activity current() {
        return current;
    }

    /** Creates, starts and resumes the activity of this intent. */
    @SuppressWarnings("unchecked")
    public Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        current = Robolectric.buildActivity(type, intent).setup().get();
        return current;
    }

    /** Runs the main looper for {@code millis} of its clock, opening the screens the app starts. */
    public Activity run(long millis) {
        for (long spent = 0; spent < millis; spent += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() == null) {
                    unopened.add(next);
                    continue;
                }
                try {
                    open(next);
                } catch (ClassNotFoundException e) {
                    unopened.add(next);
                }
            }
        }
        return current;
    }

    /** The view with this id name in the current screen, or null. */
    public View view(String idName) {
        Resources res = current.getResources();
        int id = res.getIdentifier(idName, "id", current.getPackageName());
        return id == 0 ? null : current.findViewById(id);
    }

    /** The screen as a person sees it: the activity, then each visible view with an id and its text. */
    public String describe() {
        StringBuilder out = new StringBuilder("screen: ").append(current.getClass().getName()).append('\n');
        for (Intent intent : unopened) {
            out.append("asked for: ").append(intent.getComponent() != null
                    ? intent.getComponent().getClassName() : intent.toString()).append(" (not in the build)\n");
        }
        describe(current.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() != View.NO_ID && (view.getId() >>> 24) == 0x7f) {
            out.append("  ").append(idName(view)).append(' ').append(view.getClass().getSimpleName());
            if (view instanceof TextView) {
                out.append(" \"").append(((TextView) view).getText()).append('"');
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return "0x" + Integer.toHexString(view.getId());
        }
    }
}
