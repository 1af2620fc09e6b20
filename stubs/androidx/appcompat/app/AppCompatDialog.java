/*
 * Stand-in for androidx.appcompat's AppCompatDialog (served only as an AAR): a plain
 * android.app.Dialog with the given theme.
 */
package androidx.appcompat.app;

import android.app.Dialog;
import android.content.Context;

public class AppCompatDialog extends Dialog {
    public AppCompatDialog(Context context, int theme) {
        super(context, theme);
    }
}
