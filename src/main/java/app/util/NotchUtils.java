/*
 * Decides whether the activity's screen has a cutout. From API 28 it asks the decor view's root
 * insets for a DisplayCutout. Earlier versions pick a DisplayUtil check by manufacturer string for
 * four makers, and answer false for an empty or unlisted maker.
 */
package app.util;

import android.os.Build;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.torbero.sunny.AppActivity;

/**
 * @Description: 判断是否刘海
 */
public abstract class NotchUtils {


    public static boolean hasNotch(AppActivity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //Android系统API>=9.0使用该方法识别刘海屏设备
            WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
            return displayCutout != null;
        } else {
            String manufacturer = Build.MANUFACTURER;
            if (TextUtils.isEmpty(manufacturer)) {
                return false;
            }
            // Matching ignores case, so an all-capitals manufacturer string still selects its
            // branch.
            if (manufacturer.equalsIgnoreCase("huawei")) {
                return DisplayUtil.hasHuaweiNotch(activity);
            } else if (manufacturer.equalsIgnoreCase("xiaomi")) {
                return DisplayUtil.hasMiuiNotch(activity);
            } else if (manufacturer.equalsIgnoreCase("oppo")) {
                return DisplayUtil.hasOppoNotch(activity);
            } else if (manufacturer.equalsIgnoreCase("vivo")) {
                return DisplayUtil.hasFtNotch(activity);
            } else {
                return false;
            }
        }
    }
}
