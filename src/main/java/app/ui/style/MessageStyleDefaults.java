package app.ui.style;

import android.view.Gravity;

/**
 * Default window placement of a message: centred on the screen, no margins or offsets.
 */
public abstract class MessageStyleDefaults {

    public static int getWindowGravity(MessageStyle style) {
        return Gravity.CENTER;
    }

    public static float getHorizontalMargin(MessageStyle style) {
        return 0f;
    }

    public static float getVerticalMargin(MessageStyle style) {
        return 0f;
    }

    public static int getXOffset(MessageStyle style) {
        return 0;
    }

    public static int getYOffset(MessageStyle style) {
        return 0;
    }
}
