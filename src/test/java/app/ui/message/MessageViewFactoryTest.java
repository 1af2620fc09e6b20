/*
 * Builds the message view from the factory and checks that it carries the platform's message id
 * and fixed text size, start and top padding, and text color.
 */
package app.ui.message;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MessageViewFactoryTest {
    @Test
    @Config(qualifiers = "xhdpi")
    public void viewIsTheStyledMessageText() {
        Context context = RuntimeEnvironment.getApplication();
        TextView view = (TextView) new MessageViewFactory().createView(context);
        assertEquals(android.R.id.message, view.getId());
        assertEquals(28f, view.getTextSize(), 0.01f);
        assertEquals(48, view.getPaddingStart());
        assertEquals(32, view.getPaddingTop());
        assertEquals(0xEEFFFFFF, view.getCurrentTextColor());
    }
}
