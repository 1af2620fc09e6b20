/*
 * Looks up resource ids by name in the app's own package, with a shortcut for string resources.
 */
package app.util;

import android.content.Context;

public abstract class ResourceUtils {

    public static int getStringResId(Context context, String resourceName) {
        return getResourceId(context, resourceName, "string");
    }

    public static int getResourceId(Context context, String resourceName, String resourceType) {
        // -1 is returned only when the lookup throws; a name that simply does not exist yields 0
        // from getIdentifier.
        int resourceId = -1;
        try {
            resourceId = context.getResources().getIdentifier(resourceName, resourceType, context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resourceId;
    }
}
