/*
 * Shows a blocking alert with a single OK button. showDialog substitutes a default text for empty
 * messages, turns escaped newlines into real line breaks, and uses exitApp as the OK action when
 * the caller passes no listener.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

public abstract class DialogHelper {

    /**
     * Default button action: closes the dialog and exits the app.
     */
    private static void exitApp(Activity context, DialogInterface dialogInstance, int btnEvent) {
        // Closes the dialog, then finishes the activity, then ends the process with status 0.
        // Nothing after System.exit runs.
        dialogInstance.dismiss();
        context.finish();
        System.exit(0);
    }

    public static void showDialog(Activity context, String hintMsg, DialogInterface.OnClickListener listener) {
        if (TextUtils.isEmpty(hintMsg)) {
            hintMsg = "loading failed!";
        }
        String msg = hintMsg;
        // Matches a literal backslash followed by n, as in text that arrives with escaped
        // newlines. For example, "Retry\\nlater" is shown on two lines.
        if (msg.contains("\\n")) {
            msg = msg.replace("\\n", "\n");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A caller-supplied listener replaces the exit behaviour entirely. showErrorDialog passes
        // null, so its OK always exits the app.
        DialogInterface.OnClickListener firstListener = listener != null ? listener : (dialog, btnEvent) -> exitApp(context, dialog, btnEvent);
        builder.setMessage(msg).setPositiveButton("OK", firstListener);

        Dialog alertDialog = builder.create();
        // Back presses and outside touches are ignored, so pressing OK is the only way to close
        // the dialog.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    public static void showErrorDialog(Activity context, String hintMsg) {
        showDialog(context, hintMsg, null);
    }
}
