/*
 * Classifies the running Android device as a tablet or a smart display, and reports related facts
 * such as television mode, a missing default display, the manufacturer and total memory. The
 * tablet and smart-display results are held in static tri-state caches (-1 unknown, 0 false, 1
 * true) that are filled on the first query. A non-null platformType overrides detection and
 * rewrites the matching cache on every call. isTablet calls isSmartDisplay, so a tablet query can
 * also fill the smart-display cache. These int caches have no synchronization.
 */
package com.netflix.mediaclient.util;

import android.app.ActivityManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

public final class ExtLogger
{
    // Forced platform type; when set it overrides device detection.
    private static Request$ResourceLocationType platformType;
    private static int tabletCache = -1;
    private static int smartDisplayCache = -1;
    /**
     * Holds total memory in bytes; it stays -1 until the first read.
     */
    private static AtomicLong totalMemCache = new AtomicLong(-1L);
    
    /**
     * Compares Build.MODEL exactly against five model strings; a null model gives false.
     */
    private static boolean isKnownFireModel() {
        final String model = Build.MODEL;
        if (model == null) {
            return false;
        }
        switch (model) {
            case "AEOBP":
            case "AEOCH":
            case "AEOCW":
            case "AEOKN":
            case "AEOTA":
                return true;
            default:
                return false;
        }
    }
    
    public static boolean hasNoDisplay(final Context context) {
        // Display 0 is the default display; a null result means no such display is present.
        return ((DisplayManager)context.getSystemService("display")).getDisplay(0) == null;
    }
    
    public static boolean isTelevision(final Context context) {
        // Mode type 4 is UI_MODE_TYPE_TELEVISION.
        return ((UiModeManager)context.getSystemService("uimode")).getCurrentModeType() == 4;
    }
    
    public static boolean isSmartDisplay(final Context context) {
        final Request$ResourceLocationType platformType = ExtLogger.platformType;
        if (platformType != null) {
            int smartDisplayCache;
            if (platformType == Request$ResourceLocationType.SMART_DISPLAY) {
                smartDisplayCache = 1;
            }
            else {
                smartDisplayCache = 0;
            }
            // The forced value overwrites the cache, so it remains after platformType is cleared
            // and detection is not rerun.
            ExtLogger.smartDisplayCache = smartDisplayCache;
        }
        else if (ExtLogger.smartDisplayCache < 0) {
            int smartDisplayCache2;
            if (isAmazonDeskDevice(context)) {
                smartDisplayCache2 = 1;
            }
            else {
                smartDisplayCache2 = 0;
            }
            ExtLogger.smartDisplayCache = smartDisplayCache2;
        }
        return ExtLogger.smartDisplayCache == 1;
    }
    
    public static boolean isAmazonDevice() {
        // Matches a case-insensitive substring of the manufacturer, unlike the exact "Amazon"
        // comparison in isAmazonDeskDevice.
        return Build.MANUFACTURER.toLowerCase(Locale.US).contains("amazon");
    }
    
    public static boolean isTablet(final Context context) {
        final Request$ResourceLocationType platformType = ExtLogger.platformType;
        if (platformType != null) {
            int tabletCache;
            if (platformType == Request$ResourceLocationType.TABLET) {
                tabletCache = 1;
            }
            else {
                tabletCache = 0;
            }
            ExtLogger.tabletCache = tabletCache;
        }
        else if (ExtLogger.tabletCache < 0) {
            final PackageManager packageManager = context.getPackageManager();
            // b is true when there is no package manager or the org.chromium.arc feature is
            // absent. b2 is true in television mode, and b3 when no default display exists.
            final boolean b = (packageManager == null) || !packageManager.hasSystemFeature("org.chromium.arc");
            final boolean b2 = ((UiModeManager)context.getSystemService("uimode")).getCurrentModeType() == 4;
            final boolean b3 = ((DisplayManager)context.getSystemService("display")).getDisplay(0) == null;
            boolean isSmartDisplay = false;
            Label_0177: {
                // Having that feature, television mode, no display, or a smart display each counts
                // as a tablet without measuring the screen.
                if (!b || b2 || b3) {
                    isSmartDisplay = true;
                }
                else {
                    if (!isSmartDisplay(context)) {
                        isSmartDisplay = false;
                        break Label_0177;
                    }
                    isSmartDisplay = true;
                }
            }
            if (!isSmartDisplay) {
                final WindowManager windowManager = (WindowManager)context.getSystemService("window");
                final Display defaultDisplay = windowManager != null ? windowManager.getDefaultDisplay() : null;
                final boolean b4 = defaultDisplay != null;
                isSmartDisplay = b4;
                if (b4) {
                    final DisplayMetrics displayMetrics = new DisplayMetrics();
                    defaultDisplay.getRealMetrics(displayMetrics);
                    // Converts the real screen size to density-independent units and requires the
                    // smaller side to reach 600. 1200x1920 px at density 2.0 gives 600 and
                    // qualifies, while 1080x2340 px at 2.75 gives about 393 and does not. A
                    // missing window manager or display gives false.
                    isSmartDisplay = (Math.min(displayMetrics.widthPixels / displayMetrics.density, displayMetrics.heightPixels / displayMetrics.density) >= 600.0f && b4);
                }
                if (isSmartDisplay) {
                    ExtLogger.tabletCache = 1;
                }
                else {
                    ExtLogger.tabletCache = 0;
                }
            }
            else {
                ExtLogger.tabletCache = 1;
            }
        }
        return ExtLogger.tabletCache == 1;
    }
    
    public static boolean isEnabled() {
        return true;
    }
    
    public static boolean isChromebook(final Context context) {
        final PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
            return packageManager.hasSystemFeature("org.chromium.arc");
        }
        return false;
    }
    
    public static long getTotalMemoryMb(final Context context) {
        // The first call queries ActivityManager and caches the total in bytes; later calls reuse
        // it without touching the context.
        if (totalMemCache.get() == -1L) {
            final ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");
            final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            totalMemCache.set(memoryInfo.totalMem);
        }
        // Divides by 2^20 with truncation, so 4294967296 bytes gives 4096.
        return totalMemCache.get() / 1048576L;
    }
    
    private static boolean isAmazonDeskDevice(final Context context) {
        if ("Amazon".equals(Build.MANUFACTURER) && isKnownFireModel()) {
            final UiModeManager uiModeManager = (UiModeManager)context.getSystemService("uimode");
            // Mode type 2 is UI_MODE_TYPE_DESK. The result is true only for an exactly
            // "Amazon"-manufactured known model in desk mode.
            return uiModeManager != null && uiModeManager.getCurrentModeType() == 2;
        }
        return false;
    }
}
