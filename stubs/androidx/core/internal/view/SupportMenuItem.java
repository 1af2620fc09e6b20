/** Stand-in for androidx.core's SupportMenuItem (AAR only, not on the class path): the framework MenuItem, whose setters it keeps. */
package androidx.core.internal.view;

import android.view.MenuItem;

public interface SupportMenuItem extends MenuItem {
}
