/*
 * Drives the app under Robolectric the way the phone and the game's script would. start installs a
 * signing certificate and a random ANDROID_ID before building the activity; call, back and tap act
 * on the app and then settle, which drains the GL and main loopers in turn and records new toasts;
 * waitFor and await move phone time in steps while the app's own threads run in real time; shot
 * draws the window roots and recent toasts into a PNG. controller and the toast lists are static,
 * shared by every caller in the process.
 */
package org.cocos2dx.lib;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import android.widget.Toast;

import com.torbero.sunny.AppActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

/**
 * The phone's part under Robolectric: installs and starts the app as Android would, makes the
 * game's calls into Java on the GL thread, lets time pass, taps, presses back and takes pictures.
 */
public final class Phone {
    /**
     * Set by start and used for lifecycle steps; null until start has run.
     */
    public static ActivityController<AppActivity> controller;

    public static AppActivity start() throws Exception {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        try (InputStream in = Phone.class.getResourceAsStream("/release_cert.der")) {
            // The package's signature becomes the certificate from the test resource; if that
            // resource is missing, in is null and readAllBytes throws.
            info.signatures = new Signature[] {new Signature(in.readAllBytes())};
        }
        // A phone has an ANDROID_ID of 16 hex digits from its first start.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                String.format("%016x", new Random().nextLong()));
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        settle();
        return controller.get();
    }

    /** Every JS string the app has evaluated so far. */
    public static List<String> js() {
        return Cocos2dxJavascriptJavaBridge.evaluated;
    }

    /** A call as the game's script makes it: name(args) or name, of SdkBridge or of a class named in full. */
    public static Object call(String line) throws Exception {
        int open = line.indexOf('(');
        String name = (open < 0 ? line : line.substring(0, open)).trim();
        // Arguments are the text between the first open parenthesis and the last close one, all
        // passed as strings; without a parenthesis the call has none.
        List<String> args = open < 0 ? new ArrayList<>() : parseArgs(line.substring(open + 1, line.lastIndexOf(')')));
        int dot = name.lastIndexOf('.');
        // A name without a dot is a method of SdkBridge; otherwise the last dot splits class and
        // method, so a.b.C.m calls m on class a.b.C.
        String className = dot < 0 ? "app.bridge.SdkBridge" : name.substring(0, dot);
        String method = name.substring(dot + 1);
        FutureTask<Object> task = new FutureTask<>(() ->
                Cocos2dxJavascriptJavaBridge.callStaticMethod(className, method, args.toArray(new String[0])));
        // Runs on the GL thread's handler; settle then runs the task, so get returns at once, and
        // an exception from the call comes out of get wrapped in ExecutionException.
        Cocos2dxActivity.glHandler.post(task);
        settle();
        return task.get();
    }

    /**
     * Spaces and commas between arguments are skipped; a quoted argument runs to the matching
     * quote, a backslash taking the next character as it is, and an unquoted one runs to the next
     * comma and is trimmed. For example "a,b", 3 , 'it\'s' gives a,b then 3 then it's.
     */
    private static List<String> parseArgs(String text) {
        List<String> args = new ArrayList<>();
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == ' ' || c == ',') {
                i++;
            } else if (c == '"' || c == '\'') {
                StringBuilder sb = new StringBuilder();
                for (i++; i < text.length() && text.charAt(i) != c; i++) {
                    sb.append(text.charAt(i) == '\\' ? text.charAt(++i) : text.charAt(i));
                }
                args.add(sb.toString());
                i++;
            } else {
                int end = text.indexOf(',', i);
                end = end < 0 ? text.length() : end;
                args.add(text.substring(i, end).trim());
                i = end;
            }
        }
        return args;
    }

    /** Runs all that is due on the GL and main threads, until both are idle. */
    public static void settle() {
        Looper gl = Cocos2dxActivity.glHandler.getLooper();
        // Work on one looper can post to the other, so both are idled in turns until both are
        // empty, at most 100 rounds so a task that keeps reposting cannot loop forever.
        for (int i = 0; i < 100; i++) {
            shadowOf(gl).idle();
            ShadowLooper.idleMainLooper();
            if (shadowOf(gl).isIdle() && shadowOf(Looper.getMainLooper()).isIdle()) {
                break;
            }
        }
        noteToasts();
    }

    /** Lets ms of the phone's time pass; the app's own threads (HTTP) get real time meanwhile. */
    public static void waitFor(long ms) throws InterruptedException {
        // Phone time moves in 50 ms steps, rounding up: 120 gives three steps, 150 ms; zero or
        // less does nothing.
        for (long done = 0; done < ms; done += 50) {
            // The short real sleep gives background threads, such as HTTP replies, time to post
            // their results.
            Thread.sleep(5);
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            settle();
        }
    }

    /** Lets time pass until the condition holds; fails after 20 s of the phone's time. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 400 steps of 50 ms, 20 s of phone time; the condition is checked once more
        // afterwards so success on the last step still passes.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            waitFor(50);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met in time");
        }
    }

    public static void back() {
        // The last root is taken as the top window, and the back key reaches it as a down then an
        // up event.
        View top = roots().get(roots().size() - 1);
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /** Taps the view showing text, in the top-most window that has one. */
    public static boolean tap(String text) {
        List<View> roots = roots();
        // Windows are searched from the newest down, so a dialog's view wins over one in the
        // activity beneath it.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = find(roots.get(i), text);
            if (view != null) {
                view.performClick();
                settle();
                return true;
            }
        }
        return false;
    }

    private static View find(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static List<View> roots() {
        // A copy of the window manager's private list of root views, in the order they were added;
        // the copy keeps a caller's loop unaffected by windows opened meanwhile.
        return new ArrayList<>(ReflectionHelpers.<List<View>>getField(WindowManagerGlobal.getInstance(), "mViews"));
    }

    /**
     * Parallel lists: toastTimes.get(i) is the phone uptime at which toasts.get(i) was first
     * noticed by a settle.
     */
    private static final List<Toast> toasts = new ArrayList<>();
    private static final List<Long> toastTimes = new ArrayList<>();

    private static void noteToasts() {
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (int i = toasts.size(); i < shown.size(); i++) {
            toasts.add(shown.get(i));
            toastTimes.add(SystemClock.uptimeMillis());
        }
    }

    /** A picture of the screen: each window at its place, then the toasts still showing. */
    public static void shot(File file) throws Exception {
        int w = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        int h = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        for (View root : roots()) {
            if (!root.isShown() || root.getWidth() == 0) {
                continue;
            }
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // A dimming window darkens everything drawn so far before drawing itself;
                // dimAmount 0.6 gives alpha 153.
                canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            }
            draw(canvas, root, lp.gravity == 0 ? Gravity.TOP | Gravity.START : lp.gravity, lp.x, lp.y, w, h);
        }
        for (int i = 0; i < toasts.size(); i++) {
            // Toasts are drawn only within 2000 ms of phone time after being noticed, and only
            // those with their own view.
            if (SystemClock.uptimeMillis() - toastTimes.get(i) < 2000 && toasts.get(i).getView() != null) {
                View view = toasts.get(i).getView();
                view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                Toast t = toasts.get(i);
                draw(canvas, view, t.getGravity(), t.getXOffset(), t.getYOffset(), w, h);
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void draw(Canvas canvas, View view, int gravity, int x, int y, int w, int h) {
        Rect place = new Rect();
        // Gravity.apply places a rectangle of the view's size inside the screen, shifted by the
        // offsets; the canvas moves there so the view draws from its own origin.
        Gravity.apply(gravity, view.getWidth(), view.getHeight(), new Rect(0, 0, w, h), x, y, place);
        canvas.save();
        canvas.translate(place.left, place.top);
        view.draw(canvas);
        canvas.restore();
    }
}
