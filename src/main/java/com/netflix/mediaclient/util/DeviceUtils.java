package com.netflix.mediaclient.util;

import android.app.ActivityManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

public final class DeviceUtils {

    /**
     * If running on a tablet but configured to use a phone model, set this value.  Otherwise leave
     * it null so we can test actual form factor.
     */
    private static ParseError formFactor;

    /**
     * -1 means not yet computed, 1 means tablet, 0 means not a tablet. Once detection has run, the
     * result is kept for the life of the process.
     */
    private static int tabletCache = -1;

    private static int smartDisplayCache = -1;

    private static AtomicLong totalMemCache = new AtomicLong(-1);

    /**
     * Checks whether the device should be treated as a tablet. Once we know the answer we cache it.
     */
    public static boolean isTablet(Context context) {
        // A set formFactor skips detection and overwrites the cache on every call. If formFactor
        // is later cleared, the last forced answer stays in tabletCache.
        if (formFactor != null) {
            tabletCache = (formFactor == ParseError.TABLET) ? 1 : 0;
            return tabletCache == 1;
        }

        if (tabletCache < 0) {
            PackageManager pm = context.getPackageManager();
            // A missing PackageManager counts as not having the ARC feature instead of failing.
            boolean hasChohm = (pm != null) ? pm.hasSystemFeature("org.chromium.arc") : false;

            // Return true for ARC (hasChohm), television mode, android smart
            // displays, and devices without a display as tablets.
            if (hasChohm || isTelevisionMode(context) || hasNoDisplay(context) || isSmartDisplay(context)) {
                tabletCache = 1;
            } else {
                boolean smallestWidthLargeEnough = false;
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                if (windowManager != null) {
                    Display display = windowManager.getDefaultDisplay();
                    if (display != null) {
                        DisplayMetrics metrics = new DisplayMetrics();
                        // Real metrics cover the full physical display, including system bar
                        // areas, so the result does not depend on window decorations.
                        display.getRealMetrics(metrics);
                        int rotatedWidth = metrics.widthPixels;
                        int rotatedHeight = metrics.heightPixels;
                        float density = metrics.density;
                        // For example, 1200x1920 px at density 2.0 gives 600x960 dp, and min(600,
                        // 960) = 600 qualifies. Taking the smaller side makes the answer the same
                        // in either rotation.
                        float wdpi = rotatedWidth / density;
                        float hdpi = rotatedHeight / density;

                        // A smallest width of at least 600dp counts as a tablet.
                        smallestWidthLargeEnough = 600.0F <= Math.min(wdpi, hdpi);
                    }
                }
                // With no window manager or display, the device is cached as not a tablet and
                // never checked again.
                tabletCache = (smallestWidthLargeEnough ? 1 : 0);
            }
        }
        return tabletCache == 1;
    }

    /**
     * Returns true if Chromium is running on device (Android Runtime for Chrome OS)
     */
    public static boolean hasArcFeature(Context context) {
        PackageManager pm = context.getPackageManager();
        return (pm != null) ? pm.hasSystemFeature("org.chromium.arc") : false;
    }

    /**
     * Returns true if we are running on a device with no display associated. This is not the same
     * as display off mode as a video is playing or audio is playing
     */
    public static boolean hasNoDisplay(Context context) {
        DisplayManager displayManager =  (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        return displayManager.getDisplay(Display.DEFAULT_DISPLAY) == null;
    }

    /**
     * Checks if the current mode of the phone is television mode. This is used to detect if this
     * code is running in Android TV.
     */
    public static boolean isTelevisionMode(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static boolean isSmartDisplay(Context context) {
        if (formFactor != null) {
            smartDisplayCache = (formFactor == ParseError.SMART_DISPLAY) ? 1 : 0;
        }
        else if (smartDisplayCache < 0) {
            // Only the listed models from that manufacturer count, and only while in desk mode.
            boolean amazonDockMode = isAmazonDockMode(context);
            smartDisplayCache = amazonDockMode ? 1 : 0;
        }
        return smartDisplayCache == 1;
    }

    private static boolean isKnownAmazonModel() {
        if (android.os.Build.MODEL == null)
            return false;

        switch (android.os.Build.MODEL) {
            case "AEOTA":
            case "AEOBP":
            case "AEOCH":
            case "AEOCW":
            case "AEOKN":
                return true;
        }

        return false;
    }

    private static boolean isAmazonDockMode(Context context) {
        boolean retVal = false;
        // This is an exact, case-sensitive match on the manufacturer. isAmazonDevice instead
        // lowercases and matches a substring.
        if ("Amazon".equals(Build.MANUFACTURER) && isKnownAmazonModel()) {
            UiModeManager manager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);

            if (manager != null) {
                int modeType = manager.getCurrentModeType();
                retVal = modeType == Configuration.UI_MODE_TYPE_DESK;
            }
        }
        return retVal;
    }

    public static long getTotalMemoryMb(Context context) {
        // -1 marks that totalMem has not been read yet. After the first read, the stored value is
        // reused.
        if (totalMemCache.get() == -1) {
            AtomicLong availSizeInBytes = totalMemCache;
            ActivityManager actManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            actManager.getMemoryInfo(memInfo);
            availSizeInBytes.set(memInfo.totalMem);
        }
        // Integer division truncates. For example, 3,221,225,472 bytes gives 3072 MB and
        // 1,500,000,000 bytes gives 1430 MB.
        return totalMemCache.get() / (1024 * 1024);
    }

    public static boolean isAmazonDevice() {
        // Locale.US keeps the lowercasing from depending on the device locale, and the substring
        // match accepts any casing or suffix.
        return Build.MANUFACTURER.toLowerCase(Locale.US).contains("amazon");
    }

    public static String getApiPath() {
        return "/android/7.64/api";
    }

    public static boolean isEnabled() {
        return true;
    }
}
