/*
 * Chooses the app locale. It uses the system's top preferred locale unless the build channel names
 * one of five markets, which forces a fixed language and country. init creates the single instance
 * and getInstance returns it. formatLocale renders a locale as language-country. A public static
 * map from country names to two-letter codes is also exposed.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import app.core.AppBuildConfig;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MultiLanguageUtil {

    /**
     * Set by the double-checked init; getInstance throws until it is set.
     */
    private static MultiLanguageUtil instance;
    private Context context;
    public static final Map<String, String> countryCodes = new HashMap<String, String>() {{
        put("巴西", "BR");
        put("俄罗斯", "RU");
        put("印度尼西亚", "ID");
        put("墨西哥", "MX");
        put("美国", "US");
        put("中国", "CN");
        put("香港", "HK");
        put("澳门", "MO");
        put("台湾", "TW");
    }};


    private MultiLanguageUtil(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        // Once an instance exists, later init calls are ignored and the first context is kept.
        if (MultiLanguageUtil.instance == null) {
            synchronized (MultiLanguageUtil.class) {
                if (MultiLanguageUtil.instance == null) {
                    MultiLanguageUtil.instance = new MultiLanguageUtil(context);
                }
            }
        }
    }

    public static MultiLanguageUtil getInstance() {
        if (instance == null) {
            throw new IllegalStateException("You must be init MultiLanguageUtil first");
        }
        return instance;
    }

    public Locale getLocale() {
        Locale locale = getSystemLocale();
        // Channel matching ignores case, so "br" gives pt-BR. An empty channel or one outside the
        // five, such as "US", keeps the system locale.
        if (!TextUtils.isEmpty(AppBuildConfig.getChannel())) { //不为空
            if ("BR".equalsIgnoreCase(AppBuildConfig.getChannel())) {
                locale = new Locale("pt", "BR");
            } else if ("PT".equalsIgnoreCase(AppBuildConfig.getChannel())) {
                locale = new Locale("pt", "PT");
            } else if ("RU".equalsIgnoreCase(AppBuildConfig.getChannel())) {
                locale = new Locale("ru", "RU");
            } else if ("ID".equalsIgnoreCase(AppBuildConfig.getChannel())) {
                locale = new Locale("id", "ID");
            } else if ("MX".equalsIgnoreCase(AppBuildConfig.getChannel())) {
                locale = new Locale("es", "MX");
            }
        }
        return locale;
    }


    public Locale getSystemLocale() {
        Locale current = null;
        // LocaleList needs API 24 and yields the user's first choice; older versions fall back to
        // the process default locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList locales = LocaleList.getDefault();
            current = locales.get(0);
        } else {
            current = Locale.getDefault();
        }
        return current;
    }


    public String formatLocale(Locale locale) {
        // For example, pt-BR. A locale with no country gives "pt-" with a trailing dash.
        return locale.getLanguage() + "-" + locale.getCountry();
    }
}
