/*
 * Keeps the Application and MessageStyle given to init in static fields; show posts toast
 * construction to the main looper, so it may be called from any thread.
 */
package app.util;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.style.MessageStyle;

/**
 * Shows short toasts on the main thread, from any thread, with the view of the given style.
 */
public abstract class ToastUtils {
    private static Application application;
    private static MessageStyle style;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void init(Application app, MessageStyle messageStyle) {
        application = app;
        style = messageStyle;
    }

    public static void show(CharSequence text) {
        handler.post(() -> {
            // The style's view is cast to TextView, so createView must return one; init must have
            // run before this runnable executes, or style is null.
            TextView view = (TextView) style.createView(application);
            view.setText(text);
            Toast toast = new Toast(application);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(style.getWindowGravity(), style.getXOffset(), style.getYOffset());
            toast.setMargin(style.getHorizontalMargin(), style.getVerticalMargin());
            toast.show();
        });
    }
}
