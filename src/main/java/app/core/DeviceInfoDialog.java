/*
 * Builds and shows a full-screen, scrollable table of diagnostic values. show stores the context
 * and creates the dialog. setupLayout builds the view tree and then calls populateRows.
 * populateRows asks collectDeviceInfo for an ordered map and turns each entry into a row via
 * createCell. populateRows and createCell read the static contentLayout, so they only work while
 * show is running. Only the adSdkVer value cell reacts to taps: the fifth tap opens the ad
 * mediation debugger.
 */
package app.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.torbero.sunny.App;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

import app.ads.AppLovinSdkHelper;
import app.analytics.AdjustTracker;
import app.bridge.AppBootstrap;
import app.bridge.SdkBridge;
import app.data.AppConfigHolder;
import app.data.GlobalStringStore;
import app.data.SharedState;
import app.log.AppLog;
import app.util.DeviceInfo;
import app.util.DeviceInfo;
import app.util.JsonUtil;
import app.util.SignatureUtil;
import app.util.TimeZoneUtil;

/**
 * Full-screen dialog that shows device, app, SDK and signing-certificate values as two-column
 * rows. All state is static: show() sets context and contentLayout while it builds the dialog and
 * clears them once it is shown.
 */
public abstract class DeviceInfoDialog {


    /**
     * Non-null only between the start and end of show. setupLayout builds its views from this
     * context.
     */
    static Context context;
    /**
     * The vertical container that each row is added to. populateRows and createCell also take
     * their Context from it.
     */
    static LinearLayout contentLayout;

    // Taps on the adSdkVer value; the fifth one opens the ad debugger
    static int clickCount = 0;


    /**
     * Adds one key/value row per device info entry.
     */
    private static void populateRows() {
        // Drives the alternating shading: row 0 grey, row 1 white, row 2 grey, and so on.
        int rowIndex = 0;
        for (Map.Entry<String, Object> entry : collectDeviceInfo().entrySet()) {
            String keyStr = entry.getKey();
            // A null value shows as an empty cell. If the value's toString throws, the error is
            // logged and the cell also stays empty instead of aborting the table.
            String valueStr = "";
            try {
                if (entry.getValue() != null)
                    valueStr = String.valueOf(entry.getValue());
            } catch (Exception ee) {
                AppLog.logErrorMessage("invalid value for key: " + keyStr + ", msg: " + ee);
            }
            LinearLayout rowLayout = new LinearLayout(contentLayout.getContext());
            rowLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);

            // Both cells of a row get the same flag, so a row is shaded as one band.
            boolean isEven = (rowIndex % 2 == 0);
            TextView keyCell = createCell(rowLayout, keyStr, true, isEven);
            TextView valueCell = createCell(rowLayout, valueStr, false, isEven);

            contentLayout.addView(rowLayout);
            rowIndex++;
            // The text read back from the cell equals keyStr, so this matches the "adSdkVer"
            // entry. Only that row's value cell gets a tap listener.
            String key = keyCell.getText().toString();
            if ("adSdkVer".equals(key)){
                valueCell.setOnClickListener(v -> onVersionTapped(v));
            }

        }
    }

    private static TextView createCell(LinearLayout parent, String text, boolean isKey, boolean isEven) {
        // With a width of 0 below, the weights split the row 4:6, so keys take 40% of the width
        // and values 60%.
        int weight = isKey ? 4 : 6;
        // 5dp through dpToPx. For example, at density 2.0 this gives 5 * 2.0 + 0.5 = 10.5, which
        // truncates to 10 px.
        int padding = dpToPx(contentLayout.getContext(), 5);

        TextView textView = new TextView(contentLayout.getContext());

        textView.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
        // Selectable text lets values such as IDs and hashes be copied from the dialog.
        textView.setTextIsSelectable(true);
        textView.setTextSize(9);
        // Adds 2 px to each line's height and multiplies spacing by 1.5 for the small 9sp text.
        textView.setLineSpacing(2, 1.5f);
        textView.setTextColor(Color.BLACK);
        textView.setPadding(padding, padding, padding, padding);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0,  // 0 means use the weight ratio
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.weight = weight;

        textView.setGravity(Gravity.LEFT);

        textView.setLayoutParams(params);

        GradientDrawable backgroundShape = new GradientDrawable();
        // Stroke width 0 draws no border, so cells are separated only by their background colours.
        backgroundShape.setStroke(0, Color.BLACK);
        backgroundShape.setColor(Color.WHITE);

        if (isKey) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }

        // This overrides the white set above: even rows are light grey and odd rows white.
        if (isEven) {
            backgroundShape.setColor(Color.LTGRAY);
        } else {
            backgroundShape.setColor(Color.WHITE);
        }

        textView.setBackground(backgroundShape);
        textView.setText(text);
        parent.addView(textView);
        return textView;
    }

    /**
     * LinkedHashMap keeps insertion order, so rows appear in the order of the puts below. All puts
     * share one try block. If any lookup throws, the remaining entries are skipped and the rows
     * gathered so far are still returned.
     */
    private static Map<String, Object> collectDeviceInfo() {
        Map<String, Object> map = new LinkedHashMap<>();
        try {
            map.put("deviceId", DeviceInfo.getDeviceId());
            map.put("appName", DeviceInfo.getAppName());
            map.put("pkg", DeviceInfo.getPackageName());

            map.put("demoMode", AppBuildConfig.isTestMode());
            map.put("domain", AppBuildConfig.getDomainSuffix());
            map.put("appType", AppBuildConfig.getPlatformCode());

            map.put("ip", SharedState.ip);
            map.put("vpn", DeviceInfo.getVpnStatus());
            map.put("lang", SdkBridge.getLang());
            map.put("zoneId", SdkBridge.getZoneId());
            map.put("countryStr", SdkBridge.getCountryStr());
            map.put("countryCode", SdkBridge.getCountryCode());
            map.put("adAreaCode", GlobalStringStore.getValue());
            map.put("adSdkVer", AppLovinSdkHelper.getSdkVersion());
            map.put("maxAdUid", AppLovinSdkHelper.getUserIdentifier());

            map.put("adjustSdkVer", AdjustTracker.getSdkVersion());
            map.put("adjustAppId", ConfigManager.getInstance().getAdjustAppId());

            map.put("appVerCode", DeviceInfo.getAppVersionCode());
            map.put("appVersion", DeviceInfo.getAppVersionName());
            map.put("arm64", DeviceInfo.isArm64());
            map.put("vendor", DeviceInfo.getManufacturer());
            map.put("manufacturer", DeviceInfo.getManufacturer());
            map.put("brand", DeviceInfo.getBrand());
            map.put("model", DeviceInfo.getModel());
            map.put("carrier", DeviceInfo.getCarrier());
            map.put("net", DeviceInfo.getNetworkType());
            map.put("os", "Android");
            map.put("osv", DeviceInfo.getOsVersion());

            map.put("glesVer", DeviceInfo.getGlesVersion());

            map.put("ramSize", DeviceInfo.getRamSize());
            map.put("romUsableSize", DeviceInfo.getRomUsableSize());
            map.put("romTotalSize", DeviceInfo.getRomTotalSize());
            map.put("gaid", AppConfigHolder.gaid);
            map.put("attrDeviceId", SdkBridge.getAttrDeviceId());
            map.put("attrNetwork", SdkBridge.getAttrNetwork());
            map.put("flavor", AppBuildConfig.getStoreName());
            map.put("channel", SdkBridge.getChannelName());


            // The user-agent row is added only when a value exists. The other rows are added even
            // when their value is null and then show as blank.
            if(DeviceInfo.getUserAgent() != null) {
                map.put("ua", DeviceInfo.getUserAgent());
            }

            map.put("country", SharedState.country);
            map.put("province", SharedState.province);
            map.put("city", SharedState.city);

            map.put("CertNo", SignatureUtil.getSerialNumber(App.application));
            map.put("CertName", SignatureUtil.getSubjectDn(App.application));
            map.put("CertStart", SignatureUtil.getNotBefore(App.application));
            map.put("CertEnd", SignatureUtil.getNotAfter(App.application));
            map.put("MD5", SignatureUtil.getMd5(App.application));
            map.put("SHA1", SignatureUtil.getSha1(App.application));
            map.put("SHA1B64", SignatureUtil.getSha1Base64(App.application));
            map.put("SHA256", SignatureUtil.getSha256(App.application));

            // Build-info keys are merged in at this point. A key that repeats an earlier one
            // replaces its value but keeps its earlier position, as LinkedHashMap does on
            // re-insertion.
            map.putAll(DeviceInfo.getBuildInfo());


            // Shows the time in the device's default zone next to two fixed zones for comparison.
            map.put("currentTimeZone", TimeZoneUtil.formatZoneTime(TimeZone.getDefault().getID()));
            map.put("Asia/Shanghai", TimeZoneUtil.formatZoneTime("Asia/Shanghai"));
            map.put("America/New_York", TimeZoneUtil.formatZoneTime("America/New_York"));

            // Evaluated before the ipuMap test, so if getParams fails here, the ipuMap and timeStr
            // rows are skipped even when ipuMap has entries.
            String configParams = ConfigManager.getInstance().getParams().toString();
            // A non-null, non-empty SharedState.ipuMap is shown as JSON. Otherwise the config
            // params' toString is shown.
            String mapStr = SharedState.ipuMap != null && SharedState.ipuMap.size() > 0 ?
                    JsonUtil.toJson(SharedState.ipuMap)
                    : configParams;
            map.put("ipuMap", mapStr);
            map.put("timeStr",  AppBootstrap.getTempServerTime());

        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logErrorMessage("get deviceInfo failed: " + e);
        }
        return map;
    }

    /**
     * 显示对话框的静态方法。
     */
    public static void show(Context context) {
        // Must be set before setupLayout, which builds every view from this context.
        DeviceInfoDialog.context = context;
        // Full-screen, title-less platform theme, so the table covers the whole screen.
        AppCompatDialog alertDialog = new AppCompatDialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setupLayout(alertDialog);
        // The dialog is shown before the statics are cleared because building it needs them.
        alertDialog.show();
        // The dialog keeps its own views; the statics let go so a closed activity can be freed.
        DeviceInfoDialog.context = null;
        contentLayout = null;

    }

    /**
     * The static count keeps its value between openings of the dialog, so taps from separate
     * openings add up. On the fifth tap it vibrates with argument 500, resets to 0, and opens the
     * debugger, so another five taps are needed to open it again.
     */
    private static void onVersionTapped(View view) {
        clickCount++;
        if (clickCount >= 5)
        {
            SdkBridge.vibrate(500);
            clickCount = 0;
            AppLovinSdkHelper.showMediationDebugger();
        }
    }

    /**
     * Builds the tree root RelativeLayout, then ScrollView, then contentLayout. contentLayout is
     * assigned here, before populateRows fills it. The scroll view wraps its content height, and
     * the table scrolls once it is taller than the screen.
     */
    private static void setupLayout(AppCompatDialog alertDialog) {
        RelativeLayout rootLayout = new RelativeLayout(context);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ScrollView scrollView = new ScrollView(context);
        scrollView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // These are raw pixels, not dp: 10 px above the first row and 50 px below the last.
        contentLayout.setPadding(0, 10, 0, 50);
        scrollView.addView(contentLayout);
        rootLayout.addView(scrollView);
        alertDialog.setContentView(rootLayout);
        // Both window settings come after setContentView. They give a white background and make
        // the window fill the screen in both directions.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        alertDialog.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        populateRows();
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
        // example, 5dp at density 2.625 gives 13.125 + 0.5 = 13.625, which becomes 13.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
