package app.ui.style;

import android.content.Context;
import android.view.View;

/**
 * The view of a toast message and where its window is placed.
 */
public interface MessageStyle {

    View createView(Context context);

    int getWindowGravity();

    float getHorizontalMargin();

    float getVerticalMargin();

    int getXOffset();

    int getYOffset();
}
