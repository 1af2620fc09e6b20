/*
 * Static pass-throughs that set a tooltip or content description on a SupportMenuItem. Each
 * returns the item the setter returns, so calls can be chained.
 */
package app.menu;

import android.view.MenuItem;

import androidx.core.internal.view.SupportMenuItem;

public abstract class MenuItemHelper {
  public static MenuItem setTooltip(SupportMenuItem item, CharSequence tooltip) {
    return item.setTooltipText(tooltip);
  }

  public static MenuItem setContentDescription(SupportMenuItem item, CharSequence contentDescription) {
    return item.setContentDescription(contentDescription);
  }
}
