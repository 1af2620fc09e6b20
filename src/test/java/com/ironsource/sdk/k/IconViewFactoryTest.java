/*
 * Builds the info icon through the factory's companion object and checks its letter, 20% opacity,
 * opaque white text and 21 px left padding.
 */
package com.ironsource.sdk.k;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IconViewFactoryTest {
    @Test
    public void buildsTheFadedInfoIcon() {
        TextView icon = (TextView) IconViewFactory.Companion.createInfoIcon(RuntimeEnvironment.getApplication());
        assertEquals("i", icon.getText().toString());
        // Alpha applies to the whole view, so the icon is faded while its text color stays fully
        // opaque.
        assertEquals(0.2f, icon.getAlpha(), 0);
        assertEquals(0xFFFFFFFF, icon.getCurrentTextColor());
        assertEquals(21, icon.getPaddingLeft());
    }
}
