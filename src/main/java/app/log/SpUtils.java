/*
 * Keeps one SpUtils per preference file name in a concurrent map, each wrapping SharedPreferences
 * obtained from the static appContext. init must set that context before any instance is first
 * created. Getters delegate directly to the preferences. Each put method takes a commit flag that
 * picks a synchronous commit or an asynchronous apply, and the Async variants always pass false.
 */
package app.log;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SpUtils {
    private SharedPreferences prefs;
    /**
     * Keyed by name only, so the mode passed with the first request for a name is the one used;
     * later modes for that name are ignored.
     */
    private static final Map<String, SpUtils> instances = new ConcurrentHashMap<>();
    static Context appContext;

    protected SpUtils(String name, int mode) {
        this.prefs = SpUtils.appContext.getSharedPreferences(name, mode);
    }

    public static SpUtils getDefault() {
        return getInstance("", Context.MODE_PRIVATE);
    }

    public static SpUtils getInstance(String name, int mode) {
        // Null or whitespace-only names map to "spUtils", so getDefault and, for example,
        // getInstance("  ", mode) share one instance.
        if (isBlank(name)) {
            name = "spUtils";
        }
        // The check runs first without locking and is repeated inside the lock, so two threads
        // asking for a new name still create only one instance.
        SpUtils instance = SpUtils.instances.get(name);
        if (instance == null) {
            synchronized (SpUtils.class) {
                instance = instances.get(name);
                if (instance == null) {
                    instance = new SpUtils(name, mode);
                    SpUtils.instances.put(name, instance);
                }
            }
        }
        return instance;
    }

    public long getLong(String key, long defValue) {
        return this.prefs.getLong(key, defValue);
    }

    /**
     * Returns true for null and for any string in which every char is whitespace, including one of
     * length zero; the first non-whitespace char returns false.
     */
    private static boolean isBlank(String str) {
        if (str == null) {
            return true;
        } else {
            final int len = str.length();

            for (int i = 0; i < len; i++) {
                if (!Character.isWhitespace(str.charAt(i))) {
                    return false;
                }
            }

            return true;
        }
    }

    public void putLong(String key, long value, boolean commit) {
        // commit writes synchronously and its boolean result is discarded here; apply queues the
        // write and returns at once.
        if (commit) {
            this.prefs.edit().putLong(key, value).commit();
        } else {
            this.prefs.edit().putLong(key, value).apply();
        }
    }

    public void putBoolean(String key, boolean value, boolean commit) {
        if (commit) {
            this.prefs.edit().putBoolean(key, value).commit();
        } else {
            this.prefs.edit().putBoolean(key, value).apply();
        }
    }

    public String getStringOrEmpty(String key) {
        return getString(key, "");
    }

    public boolean getBoolean(String key, boolean defValue) {
        return this.prefs.getBoolean(key, defValue);
    }

    public static SpUtils getInstanceByName(String spUtilsName) {
        return getInstance(spUtilsName, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        SpUtils.appContext = context;
    }

    public void putString(String key, String value, boolean commit) {
        if (commit) {
            this.prefs.edit().putString(key, value).commit();
        } else {
            this.prefs.edit().putString(key, value).apply();
        }
    }

    public void putStringAsync(String key, String value) {
        this.putString(key, value, false);
    }

    public String getString(String key, String defValue) {
        return this.prefs.getString(key, defValue);
    }

    public void putBooleanAsync(String key, boolean value) {
        this.putBoolean(key, value, false);
    }

    public void putLongAsync(String key, long value) {
        this.putLong(key, value, false);
    }
}
