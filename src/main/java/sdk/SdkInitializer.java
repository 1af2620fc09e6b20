package sdk;

import android.app.Application;

import app.ui.message.MessageViewFactory;
import app.util.ToastUtils;

/**
 * Hands the Application to the helpers that need it: toasts are shown through it.
 */
public abstract class SdkInitializer {

    public static void init(Application application) {
        ToastUtils.init(application, new MessageViewFactory());
    }
}
