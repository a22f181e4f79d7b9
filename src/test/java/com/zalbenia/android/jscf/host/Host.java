package com.zalbenia.android.jscf.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;

/**
 * Runs the app the way Android would on this host: lets the main looper's clock go on while the
 * request threads answer, opens each screen the app starts itself, goes back to the screen below
 * one that finishes, and ends the page loads of the current screen's web views (with
 * {@link PageShadow} in the run's shadows). Used by the host driver and by the tests.
 */
public final class Host {
    /** Intents the app started whose activity is not in the build. */
    public final List<Intent> unopened = new ArrayList<>();
    /**
     * The top of the stack is the current screen. Only open() pushes, and only run() and open()
     * pop.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private Activity current;

    public Activity current() {
        return current;
    }

    /** Creates, starts and resumes the activity of this intent. */
    @SuppressWarnings("unchecked")
    public Activity open(Intent intent) throws ClassNotFoundException {
        // The intent must name a component. A class not in the build throws here, and run()
        // records that intent in unopened.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> below = screens.peek();
        if (below != null) {
            // Same order as Android: pause the old screen, create, start and resume the new one,
            // then stop the old one.
            below.pause();
        }
        ActivityController<? extends Activity> next = Robolectric.buildActivity(type, intent).setup();
        if (below != null) {
            below.stop();
            // A screen that finished while starting the next one is destroyed and dropped, not
            // left under the new screen.
            if (below.get().isFinishing()) {
                screens.pop().destroy();
            }
        }
        screens.push(next);
        current = next.get();
        return current;
    }

    /** The back key, to the showing dialog or else the screen. */
    public void back() {
        // Looked up once, so the down and up events go to the same target even if the down closes
        // the dialog.
        Dialog dialog = dialog();
        // Down and then up, as a real press. An activity's default back handling acts on the up
        // event.
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
            if (dialog != null) {
                dialog.dispatchKeyEvent(key);
            } else {
                current.dispatchKeyEvent(key);
            }
        }
    }

    /** Runs the main looper for {@code millis} of its clock, opening the screens the app starts. */
    public Activity run(long millis) {
        // Runs in 50 ms steps, rounding up. For example, 1520 ms runs 31 steps, which is 1550 ms
        // of looper time. Zero or less runs nothing.
        for (long spent = 0; spent < millis; spent += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The looper clock does not wait for the request threads; this short real sleep
                // lets their answers land between steps.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and stops early.
                Thread.currentThread().interrupt();
                break;
            }
            Intent next;
            // Opens every intent started so far, including those started by a screen opened in
            // this same loop.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // An intent with no component cannot be opened here; it is kept for describe().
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
            // Only a finishing screen with one below is popped; the bottom screen stays current
            // even when finishing. At most one screen is popped per step.
            if (screens.size() > 1 && current.isFinishing()) {
                ActivityController<? extends Activity> done = screens.pop();
                // Android's order: pause the finished screen, restart and resume the one below
                // with its result, and only then stop and destroy the finished one.
                done.pause();
                ActivityController<? extends Activity> below = screens.peek().restart();
                try {
                    shadowOf(below.get()).receiveResult(current.getIntent(), shadowOf(current).getResultCode(),
                            shadowOf(current).getResultIntent());
                } catch (RuntimeException notForResult) {
                    // started without a request code: no result to hand back
                }
                below.resume();
                done.stop().destroy();
                current = below.get();
            }
            // Runs after each step, so a page loaded during the step gets onPageFinished within
            // the same run.
            finishLoads();
        }
        return current;
    }

    /**
     * What a device's web engine does at the end of a load: each web view of the current screen
     * sent to a new address since the last time tells its clients that the page finished.
     */
    public void finishLoads() {
        List<WebView> views = new ArrayList<>();
        // With no screen open there is nothing to finish.
        if (current != null) {
            webViews(current.getWindow().getDecorView(), views);
        }
        for (WebView web : views) {
            PageShadow page = Shadow.extract(web);
            // Each address is finished once. Loading the same address again does not report a
            // second finish.
            if (page.address != null && !page.address.equals(page.finished)) {
                page.finished = page.address;
                if (page.getWebChromeClient() != null) {
                    // Progress 100 is reported before onPageFinished.
                    page.getWebChromeClient().onProgressChanged(web, 100);
                }
                if (page.getWebViewClient() != null) {
                    page.getWebViewClient().onPageFinished(web, page.address);
                }
            }
        }
    }

    private static void webViews(View view, List<WebView> out) {
        // Only web views with PageShadow in the run's shadows count. Without it none are found and
        // no load is ever finished.
        if (view instanceof WebView && Shadow.extract(view) instanceof PageShadow) {
            out.add((WebView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                webViews(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The dialog showing over the screen, or null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is seen; an older dialog still showing beneath it is not.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The popup window showing over the screen, or null. */
    public static PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    /** The view with this id name in the current screen, else in the showing dialog, else in the showing popup, or null. */
    public View view(String idName) {
        Resources res = current.getResources();
        // getIdentifier gives 0 for an unknown name, and the result is then null. Only ids in the
        // app's package are found.
        int id = res.getIdentifier(idName, "id", current.getPackageName());
        View view = id == 0 ? null : current.findViewById(id);
        if (view == null && id != 0 && dialog() != null) {
            view = dialog().findViewById(id);
        }
        // A popup is searched through its content view.
        return view == null && id != 0 && popup() != null ? popup().getContentView().findViewById(id) : view;
    }

    /** The screen as a person sees it: the activity, then each visible view with an id and its text. */
    public String describe() {
        StringBuilder out = new StringBuilder("screen: ").append(current.getClass().getName()).append('\n');
        for (Intent intent : unopened) {
            out.append("asked for: ").append(intent.getComponent() != null
                    ? intent.getComponent().getClassName() : intent.toString()).append(" (not in the build)\n");
        }
        describe(current.getWindow().getDecorView(), out);
        if (ShadowToast.getTextOfLatestToast() != null) {
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        if (dialog() != null) {
            out.append("dialog:");
            for (CharSequence text : shownTexts(dialog().getWindow().getDecorView(), new ArrayList<>())) {
                out.append(" \"").append(text).append('"');
            }
            out.append('\n');
        }
        return out.toString();
    }

    /** Every non-empty text shown under the view, in the order a person reads them, added to {@code out}. */
    static List<CharSequence> shownTexts(View view, List<CharSequence> out) {
        // A hidden view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids in the app's package are listed, whose top byte is 0x7f (for example 0x7f0a0012
        // >>> 24 is 0x7f). Framework ids are left out.
        if (view.getId() != View.NO_ID && (view.getId() >>> 24) == 0x7f) {
            out.append("  ").append(idName(view)).append(' ').append(view.getClass().getSimpleName());
            if (view instanceof TextView) {
                out.append(" \"").append(((TextView) view).getText()).append('"');
            }
            out.append('\n');
        }
        if (view instanceof WebView && Shadow.extract(view) instanceof PageShadow) {
            PageShadow page = Shadow.extract(view);
            out.append("    page: ").append(page.address).append('\n');
            if (page.script != null) {
                out.append("    js: ").append(call(page.script)).append('\n');
            }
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
            // An id with no entry name is shown in hex.
            return "0x" + Integer.toHexString(view.getId());
        }
    }

    /** A call into a page as "name(argument)", the argument cut at 200 characters. */
    private static String call(String script) {
        String text = script.startsWith("javascript:") ? script.substring("javascript:".length()) : script;
        int open = text.indexOf('(');
        if (open < 0) {
            return text;
        }
        // Drops one closing parenthesis if present. For example, javascript:f("x") becomes f("x");
        // an argument with no closing one runs to the end.
        String argument = text.substring(open + 1, text.endsWith(")") ? text.length() - 1 : text.length());
        // An argument of 250 characters shows its first 200, followed by "...".
        return text.substring(0, open) + "(" + (argument.length() > 200 ? argument.substring(0, 200) + "..." : argument) + ")";
    }

    /**
     * The system web view as the host sees it: besides what Robolectric keeps (the last load
     * only), the address of the page it was last sent to, the last call the app made into its
     * script (a javascript: load or evaluateJavascript), and the address whose load the host
     * finished.
     */
    @Implements(WebView.class)
    public static class PageShadow extends ShadowWebView {
        String address;
        String script;
        String finished;

        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> headers) {
            // Robolectric still keeps its own last-loaded URL for getLastLoadedUrl.
            super.loadUrl(url, headers);
            // A javascript: load is a call into the page, not navigation. It leaves the address
            // alone, so no page finish follows.
            if (url != null && url.startsWith("javascript:")) {
                script = url;
            } else {
                // A null URL sets the address to null, which finishLoads skips.
                address = url;
            }
        }

        @Implementation
        @Override
        protected void evaluateJavascript(String js, ValueCallback<String> callback) {
            super.evaluateJavascript(js, callback);
            script = js;
        }
    }
}
