/*
 * Checks that MenuItemHelper's tooltip and content-description setters call the matching
 * SupportMenuItem methods in order, and that setTooltip returns the item's own chained result.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.MenuItem;

import androidx.core.internal.view.SupportMenuItem;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MenuItemHelperTest {
    @Test
    public void settersReachTheItemAndChain() {
        List<String> calls = new ArrayList<>();
        // A dynamic proxy records each call as name=firstArgument and returns itself, so the
        // chained result must be the same object as the item.
        SupportMenuItem item = (SupportMenuItem) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SupportMenuItem.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + "=" + args[0]);
                    return proxy;
                });
        MenuItem chained = MenuItemHelper.setTooltip(item, "tip");
        MenuItemHelper.setContentDescription(item, "desc");
        assertSame(item, chained);
        assertEquals(Arrays.asList("setTooltipText=tip", "setContentDescription=desc"), calls);
    }
}
