/*
 * Creates a message view as a single TextView: centred text, near-white 14sp, 24dp by 16dp
 * padding, a translucent black rounded background and 3dp elevation. createView reads each style
 * value through a protected hook, so a subclass can change one aspect by overriding just that
 * hook. Window gravity, margins and offsets are passed to MessageStyleDefaults with this instance.
 */
package app.ui.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.style.MessageStyle;
import app.ui.style.MessageStyleDefaults;

public class MessageViewFactory implements MessageStyle {

    @Override
    public View createView(Context context) {
        TextView tv = new TextView(context);
        // Uses the platform's standard message id, so the text view can be found with
        // findViewById(android.R.id.message).
        tv.setId(android.R.id.message);
        tv.setGravity(getGravity(context));
        tv.setTextColor(getTextColor(context));
        // getTextSize has already converted sp to pixels, so the PX unit here avoids scaling
        // twice. For example, 14sp at scale factor 2 is 28 px.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(context));

        int horizontal = getHorizontalPadding(context);
        int vertical = getVerticalPadding(context);
        // Relative padding puts the horizontal amount at start and end, so the padding follows
        // right-to-left layouts.
        tv.setPaddingRelative(horizontal, vertical, horizontal, vertical);

        tv.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        tv.setBackground(createBackground(context));
        tv.setZ(getElevation(context));

        return tv;
    }

    protected int getGravity(Context context) {
        return Gravity.CENTER;
    }

    protected int getTextColor(Context context) {
        // ARGB value: alpha 0xEE is 238 of 255, roughly 93% opaque white.
        return 0xEEFFFFFF;
    }

    protected float getTextSize(Context context) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                14,
                context.getResources().getDisplayMetrics()
        );
    }

    protected Drawable createBackground(Context context) {
        GradientDrawable bg = new GradientDrawable();
        // ARGB value: alpha 0xB3 is 179 of 255, about 70% opaque black, with a 10dp corner radius
        // below.
        bg.setColor(0xB3000000);
        bg.setCornerRadius(
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        10,
                        context.getResources().getDisplayMetrics()
                )
        );
        return bg;
    }


    protected int getHorizontalPadding(Context context) {
        // The int cast truncates. For example, 24dp at density 1.5 gives exactly 36 px, and 24dp
        // at density 1.33 gives 31.92, which becomes 31 px.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                24,
                context.getResources().getDisplayMetrics()
        );
    }

    protected int getVerticalPadding(Context context) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16,
                context.getResources().getDisplayMetrics()
        );
    }

    protected float getElevation(Context context) {
        // Returned in pixels and applied with setZ, which controls the view's shadow depth and
        // drawing order above siblings.
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                3,
                context.getResources().getDisplayMetrics()
        );
    }

    /**
     * Each placement getter below passes this instance to MessageStyleDefaults, which computes the
     * value.
     */
    @Override
    public int getWindowGravity() {
        return MessageStyleDefaults.getWindowGravity(this);
    }

    @Override
    public float getHorizontalMargin() {
        return MessageStyleDefaults.getHorizontalMargin(this);
    }

    @Override
    public float getVerticalMargin() {
        return MessageStyleDefaults.getVerticalMargin(this);
    }

    @Override
    public int getXOffset() {
        return MessageStyleDefaults.getXOffset(this);
    }

    @Override
    public int getYOffset() {
        return MessageStyleDefaults.getYOffset(this);
    }

}
