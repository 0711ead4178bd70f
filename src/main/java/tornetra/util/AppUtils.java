package tornetra.util;


import analytics.UiUtils;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ColorStateListDrawable;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import androidx.activity.OnBackPressedDispatcherOwner;


import app.view.ViewUtils;
import app.view.color.ViewColorUtils;

import com.samsung.android.tornetra.R;

import app.gesture.splitscreen.FeatureFlags;
import app.gesture.splitscreen.PrivoRaUtils;

import app.widget.host.HostUtils;


import java.io.Closeable;

import kotlin.ranges.IntRange;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;



import reflect.ReflectionUtils;


import util.StringFormat;

import tasks.ConfigurationTask;

import diagnostics.DiagSupport;

import app.ui.LogUtils;


public abstract class AppUtils {
    /**
     * Read by applyConfiguration and passed to buildServiceBundle, which dereferences it. If it is
     * still null, the resulting NullPointerException is caught in applyConfiguration and only
     * logged.
     */
    public static DiagConfig config;
    public static Bundle configBundle;
    public static Thread.UncaughtExceptionHandler defaultExceptionHandler;
    public static boolean initialized;
    public static int logLevel = 1;
    public static WeakReference weakReference;
    public static String versionName;
    /**
     * Cache filled by getPackageInfo. It stays null when the lookup fails, so a later call tries
     * again.
     */
    public static PackageInfo packageInfo;

    /**
     * Builds the bundle and submits the task while holding the class lock, so two concurrent calls
     * cannot interleave their writes to configBundle with their submissions. Any exception,
     * including a null config, is caught and logged rather than thrown.
     */
    public static void applyConfiguration() {
        try {
            synchronized (AppUtils.class) {
                configBundle = buildServiceBundle(config);
                ViewUtils.getInstance();
                ViewUtils.submitBackgroundTask(new ConfigurationTask(config, configBundle));
            }
        } catch (Exception e7) {
            UiUtils.logError("failed to setConfiguration" + e7);
        }
    }

    public static Bundle buildServiceBundle(DiagConfig serviceConfig) {
        Bundle bundle = new Bundle();
        bundle.putString("serviceId", serviceConfig.serviceId);
        Context context = serviceConfig.context;
        bundle.putString("serviceVersion", getVersionName(context));
        // Service mode 1 takes the agreement info's value. Any other mode uses the agreement.
        bundle.putString("serviceAgreeType", DiagSupport.getServiceMode(context) == 1 ? (String) serviceConfig.agreementInfo.value : serviceConfig.agreement);
        // Stays "" if the conversion below fails, so sdkVersion is always put as some string.
        String str = "";
        // Device and tracking ids are always sent empty, and wifiOnly below is always true.
        bundle.putString("deviceId", "");
        bundle.putString("trackingId", "");
        try {
            str = String.valueOf(605079);
        } catch (Exception unused) {
        }
        bundle.putString("sdkVersion", str);
        bundle.putString("sdkType", "S");
        bundle.putString("pkgName", context.getPackageName());
        bundle.putBoolean("wifiOnly", true);
        UiUtils.logInfo("generated SR object");
        return bundle;
    }

    /**
     * Returns 0 when granted, -1 when the runtime permission is denied or no package can be found
     * for this uid, and -2 when the permission is held but its app op is not allowed. The runtime
     * check runs first, so the app op is consulted only for permissions already held.
     */
    public static int checkPermissionAllowed(Context context, String str) {
        String[] packagesForUid;
        int packageExistenceStringResId;
        int myPid = android.os.Process.myPid();
        int myUid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        if (context.checkPermission(str, myPid, myUid) == -1) {
            return -1;
        }
        String permissionToOp = AppOpsManager.permissionToOp(str);
        // A permission with no matching app op is treated as fully granted once the runtime check
        // passes.
        if (permissionToOp == null) {
            return 0;
        }
        if (packageName == null) {
            // Without a package name, the first package sharing this uid stands in for it. An
            // empty or null list gives -1.
            packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
            if (packagesForUid == null || packagesForUid.length <= 0) {
                return -1;
            }
            packageName = packagesForUid[0];
        }
        int myUid2 = android.os.Process.myUid();
        String packageName2 = context.getPackageName();
        // The uid and package are read again and compared with the first reads. On a mismatch the
        // op is noted as a proxy op for that package; otherwise the local checks below run.
        if (myUid2 != myUid || !Objects.equals(packageName2, packageName)) {
            AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
            packageExistenceStringResId = appOpsManager.noteProxyOpNoThrow(permissionToOp, packageName);
        } else {
            AppOpsManager ops = context.getSystemService(AppOpsManager.class);
            // A missing AppOpsManager yields 1 (MODE_IGNORED), which ends as -2. The calling uid
            // is checked first, and only MODE_ALLOWED (0) goes on to the check of this app's own
            // op package.
            int checkOp = ops == null ? 1 : ops.checkOpNoThrow(permissionToOp, Binder.getCallingUid(), packageName);
            if (checkOp == 0) {
                String opPackageName = context.getOpPackageName();
                if (ops != null) {
                    // Both checks must return MODE_ALLOWED. For example, if the calling uid is
                    // allowed but the own-package check returns 1, the method returns -2.
                    packageExistenceStringResId = ops.checkOpNoThrow(permissionToOp, myUid, opPackageName);
                } else {
                    packageExistenceStringResId = 1;
                }
            } else {
                packageExistenceStringResId = checkOp;
            }
        }
        if (packageExistenceStringResId != 0) {
            return -2;
        }
        return 0;
    }

    /**
     * Depth-first and pre-order. Once a view with android.R.id.background is found, its subtree is
     * not searched further, but its siblings still are, so result can hold several views.
     */
    public static final void collectBackgroundViews(View view, ArrayList<View> result) {
        if (view.getId() == android.R.id.background) {
            result.add(view);
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                collectBackgroundViews(vg.getChildAt(i), result);
            }
        }
    }

    /**
     * Direction codes are View.FOCUS_LEFT (17), FOCUS_UP (33), FOCUS_RIGHT (66) and FOCUS_DOWN
     * (130). Returns the distance between the two centres along the axis across the movement. For
     * example, moving left with source top 0 and height 100 (centre 50) and dest top 80 and height
     * 40 (centre 100) gives 50. Halving uses integer division.
     */
    public static int getCenterDistanceInDirection(int direction, Rect source, Rect dest) {
        if (direction != 17) {
            if (direction != 33) {
                if (direction != 66) {
                    if (direction != 130) {
                        throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                    }
                    return Math.abs((source.left + (source.width() / 2)) - (dest.left + (dest.width() / 2)));
                }
                return Math.abs((source.top + (source.height() / 2)) - (dest.top + (dest.height() / 2)));
            }
            return Math.abs((source.left + (source.width() / 2)) - (dest.left + (dest.width() / 2)));
        }
        return Math.abs((source.top + (source.height() / 2)) - (dest.top + (dest.height() / 2)));
    }

    /**
     * Returns the versionCode of the named agent package, or 0 when it is not installed. Zero
     * therefore also means absent.
     */
    public static int getDiagmonVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo("com.sec.android.diagmonagent", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e4) {
            UiUtils.logError("DMA Client is not exist");
            return 0;
        }
    }

    /**
     * Gap between the facing edges along the direction of travel, clamped at 0. Moving down with
     * source bottom 100 and dest top 130 gives 30. With dest top 90 the rects overlap and the
     * result is 0.
     */
    public static int getGapInDirection(int direction, Rect source, Rect dest) {
        if (direction != 17) {
            if (direction != 33) {
                if (direction != 66) {
                    if (direction != 130) {
                        throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                    }
                    return Math.max(0, dest.top - source.bottom);
                }
                return Math.max(0, dest.left - source.right);
            }
            return Math.max(0, source.top - dest.bottom);
        }
        return Math.max(0, source.left - dest.right);
    }

    /**
     * Returns 0 when the class or method cannot be found or the invoked value is not an Integer.
     */
    public static int getHoverPopupTypeNone() {
        Object val;
        Method recursiveConstMethod = ReflectionUtils.getMethod("com.samsung.android.widget.SemHoverPopupWindow", "hidden_TYPE_NONE");
        if (recursiveConstMethod != null && (val = ReflectionUtils.invoke(null, recursiveConstMethod)) != null && (val instanceof Integer)) {
            return ((Integer) val).intValue();
        }
        return 0;
    }

    /**
     * 4096 is PackageManager.GET_PERMISSIONS. The result is cached statically for every later
     * caller. Only a successful lookup is stored.
     */
    public static PackageInfo getPackageInfo(Context context) {
        if (packageInfo == null) {
            String packageName = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                try {
                    packageInfo = pm.getPackageInfo(packageName, 4096);
                } catch (PackageManager.NameNotFoundException e4) {
                    UiUtils.logError(packageName + " is not found");
                }
            }
        }
        return packageInfo;
    }

    /**
     * Returns null when the feature class or method is missing, or when the value read is not a
     * String.
     */
    public static String getSurfaceTransitionFlag() {
        Object result;
        if (Build.VERSION.SDK_INT >= 37) {
            Method method = ReflectionUtils.getMethod("com.samsung.sesl.feature.SemFloatingFeature", "hidden_getString", String.class, String.class);
            if (method != null) {
                result = ReflectionUtils.invoke(null, method, "SEC_FLOATING_FEATURE_GRAPHICS_SUPPORT_3D_SURFACE_TRANSITION_FLAG", null);
            } else {
                result = null;
            }
        } else {
            Method method = ReflectionUtils.getMethod("com.samsung.sesl.feature.SemFloatingFeature", "hidden_getString", String.class, String.class);
            if (method != null) {
                result = ReflectionUtils.invoke(null, method, "SEC_FLOATING_FEATURE_GRAPHICS_SUPPORT_3D_SURFACE_TRANSITION_FLAG", null);
            } else {
                result = null;
            }
        }
        if (result instanceof String) {
            return (String) result;
        }
        return null;
    }

    public static String getPrefString(Context context, String str, String str2) {
        return getPrefs(context).getString(str, str2);
    }

    // Mode 4 is MODE_MULTI_PROCESS.
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("tornetra_prefs", 4);
    }

    /**
     * Builds a comma-separated key list terminated by ";". Tablets and devices without a flash end
     * the first block with key_home; others end it with toggle_flash. For example, a phone with a
     * flash and the screen recorder flag set yields
     * "...,key_power,toggle_flash,quick_nightmode,screen_recorder,screen_timeout,kill_app;".
     */
    public static String getQuickPanelItems(Context context) {
        StringBuilder sb = new StringBuilder();
        if (PrivoRaUtils.isTablet() || !PrivoRaUtils.hasCameraFlash(context)) {
            sb.append("group_control_panel");
            sb.append(",");
            sb.append("SYSTEM_TOOLS");
            sb.append(",");
            sb.append("quick_wifi");
            sb.append(",");
            sb.append("quick_soundmode");
            sb.append(",");
            sb.append("quick_bluetooth");
            sb.append(",");
            sb.append("quick_rotation");
            sb.append(",");
            sb.append("key_notipanel");
            sb.append(",");
            sb.append("screen_capture");
            sb.append(",");
            sb.append("key_power");
            sb.append(",");
            sb.append("key_home");
        } else {
            sb.append("group_control_panel");
            sb.append(",");
            sb.append("SYSTEM_TOOLS");
            sb.append(",");
            sb.append("quick_wifi");
            sb.append(",");
            sb.append("quick_soundmode");
            sb.append(",");
            sb.append("quick_bluetooth");
            sb.append(",");
            sb.append("quick_rotation");
            sb.append(",");
            sb.append("key_notipanel");
            sb.append(",");
            sb.append("screen_capture");
            sb.append(",");
            sb.append("key_power");
            sb.append(",");
            sb.append("toggle_flash");
        }
        String concat = sb.toString().concat(",quick_nightmode");
        // The recorder flag picks exactly one of the two keys, so the list length is the same
        // either way.
        concat = concat.concat(FeatureFlags.hasScreenRecorder ? ",screen_recorder" : ",toggle_navibar");
        return concat.concat(",screen_timeout").concat(",kill_app").concat(";");
    }

    /**
     * Returns null when the properties class or its get method is unavailable, or when the result
     * is not a String.
     */
    public static String getSystemProperty(String key) {
        Object result;
        Method reflmethod = ReflectionUtils.getMethod("android.os.SemSystemProperties", "get", String.class);
        return (reflmethod == null || (result = ReflectionUtils.invoke(null, reflmethod, key)) == null || !(result instanceof String)) ? null : (String) result;
    }

    /**
     * Unlike getPackageInfo, a failed lookup caches "" here, so later calls never retry.
     */
    public static String getVersionName(Context context) {
        if (versionName == null) {
            PackageInfo info = getPackageInfo(context);
            if (info != null) {
                versionName = info.versionName;
            } else {
                versionName = "";
            }
        }
        return versionName;
    }

    // Whether the dest rect lies in the given focus direction from the source rect.
    public static boolean isCandidate(int direction, Rect source, Rect dest) {
        if (direction != 17) {
            if (direction != 33) {
                if (direction != 66) {
                    if (direction != 130) {
                        throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                    }
                    return (source.top < dest.top || source.bottom <= dest.top) && source.bottom < dest.bottom;
                }
                return (source.left < dest.left || source.right <= dest.left) && source.right < dest.right;
            }
            return (source.bottom > dest.bottom || source.top >= dest.bottom) && source.top > dest.top;
        }
        return (source.right > dest.right || source.left >= dest.right) && source.left > dest.left;
    }

    // Whether srcRect, lying in the beam of source, beats destRect for the given direction.
    public static boolean isBestCandidate(int direction, Rect source, Rect srcRect, Rect destRect) {
        // Returns false at once unless srcRect overlaps the source's beam and destRect does not.
        boolean srcInBeam = isOverlapInDirection(direction, source, srcRect);
        if (isOverlapInDirection(direction, source, destRect) || !srcInBeam) {
            return false;
        }
        if (direction != 17) {
            if (direction != 33) {
                if (direction == 66) {
                    // When the source's leading edge already lies beyond destRect's near edge,
                    // destRect is not fully ahead, and srcRect wins.
                    if (source.right > destRect.left) {
                        return true;
                    }
                } else if (direction == 130) {
                    if (source.bottom > destRect.top) {
                        return true;
                    }
                } else {
                    throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                }
            } else if (source.top < destRect.bottom) {
                return true;
            }
        } else if (source.left < destRect.right) {
            return true;
        }
        // Left and right moves that get this far always prefer srcRect. Only up and down moves
        // reach the distance comparison below.
        if (direction == 17 || direction == 66) {
            return true;
        }
        int gap = getGapInDirection(direction, source, srcRect);
        int farEdge;
        if (direction != 17) {
            if (direction != 33) {
                if (direction != 66) {
                    if (direction != 130) {
                        throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                    }
                    farEdge = destRect.bottom - source.bottom;
                } else {
                    farEdge = destRect.right - source.right;
                }
            } else {
                farEdge = source.top - destRect.top;
            }
        } else {
            farEdge = source.left - destRect.left;
        }
        // srcRect wins when its gap is smaller than the distance to destRect's far edge, which is
        // at least 1. For example, moving down with source bottom 100, srcRect top 120 (gap 20)
        // and destRect bottom 200 (far edge 100) gives true.
        return gap < Math.max(1, farEdge);
    }

    /**
     * Every bit of source must be present. Passing a value with several bits requires the event to
     * carry all of them, not just one.
     */
    public static boolean isFromSource(MotionEvent motionEvent, int source) {
        return (motionEvent.getSource() & source) == source;
    }

    // Horizontal moves compare vertical extents, vertical moves compare horizontal extents.
    public static boolean isOverlapInDirection(int direction, Rect source, Rect destRect) {
        if (direction != 17) {
            if (direction != 33) {
                if (direction == 66) {
                    return destRect.bottom >= source.top && destRect.top <= source.bottom;
                }
                if (direction != 130) {
                    throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                }
            }
            return destRect.right >= source.left && destRect.left <= source.right;
        }
        return destRect.bottom >= source.top && destRect.top <= source.bottom;
    }

    public static void logDebug(String str) {
        Log.d("SamsungAnalytics605079", str);
    }

    public static void logDebugOnly(String str) {
        // Suppressed on production ("user") builds and written on all other build types.
        if (!Build.TYPE.equals("user")) {
            Log.d("SamsungAnalytics605079", "[DEBUG ONLY] " + str);
        }
    }

    public static void logDebugWithTag(String tag, String message) {
        logDebug("[" + tag + "] " + message);
    }

    public static void logError(String str) {
        Log.e("SamsungAnalytics605079", str);
    }

    public static void logException(Class<?> cls, Exception e4) {
        Log.w("SamsungAnalytics605079", "[" + cls.getSimpleName() + "] " + e4.getClass().getSimpleName() + " " + e4.getMessage());
    }

    public static void logInfo(String str) {
        Log.i("SamsungAnalytics605079", str);
    }

    /**
     * NaN is rejected. Infinite or out-of-range values saturate to Integer.MIN_VALUE or MAX_VALUE
     * through Math.round.
     */
    public static int roundToInt(float value) {
        if (Float.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return Math.round(value);
    }

    /**
     * Calls the Canvas method by reflection with the four bounds. Returns its Integer result, or
     * -1 when the method is missing or gives no Integer.
     */
    public static int saveUnclippedLayer(Canvas canvas, int left, int top, int right, int bottom) {
        Object result;
        Class<?>[] m2 = {Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE};
        Method method2 = ReflectionUtils.getClassMethod(Canvas.class, "saveUnclippedLayer", m2);
        if (method2 != null && (result = ReflectionUtils.invoke(canvas, method2, Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom))) != null && (result instanceof Integer)) {
            return ((Integer) result).intValue();
        }
        return -1;
    }

    public static void setDebugPrefix(String str) {
        // Read by logInfoWithTag and logTaggedMessage, so call this before those for the prefix to
        // appear.
        HostUtils.EMPTY_TAG = "[" + str + "]";
    }

    public static void setLogPrefix(String str) {
        // Read by logGwtMessage. A fixed suffix is appended inside the brackets after the given
        // text.
        HostUtils.VERSION_TAG = "[" + str + ",appwidget-host-support-2.2.7]";
    }

    /**
     * obj is expected to be a builder from createBlurInfoBuilder. Its build method is invoked, and
     * the result is handed to ViewColorUtils. If the method is missing, the view is left
     * untouched.
     */
    public static void applyBlurInfo(View target, Object obj) {
        Method method = ReflectionUtils.getMethod("android.view.SemBlurInfo$Builder", "hidden_build");
        if (method != null) {
            method.setAccessible(true);
            ViewColorUtils.setBlurInfo(target, ReflectionUtils.invoke(obj, method));
        }
    }

    /**
     * Returns null when the builder class, its int constructor or the instantiation is
     * unavailable. The null then flows into setBlurRadius, setBlurColorCurve and applyBlurInfo as
     * the builder.
     */
    public static Object createBlurInfoBuilder(int reason) {
        Constructor<?> infoBuilderConstructor;
        Object builder = null;
        Constructor<?> construct = null;
        Class<?> infoBuilderClass = null;
        try {
            infoBuilderClass = Class.forName("android.view.SemBlurInfo$Builder");
        } catch (ClassNotFoundException e4) {
        }
        if (infoBuilderClass != null) {
            try {
                infoBuilderConstructor = infoBuilderClass.getDeclaredConstructor(Integer.TYPE);
            } catch (NoSuchMethodException e6) {
                infoBuilderConstructor = null;
            }
            construct = infoBuilderConstructor;
        }
        if (construct != null) {
            try {
                builder = construct.newInstance(Integer.valueOf(reason));
            } catch (IllegalAccessException e8) {
            } catch (InstantiationException e10) {
            } catch (InvocationTargetException e11) {
            }
        }
        return builder;
    }

    public static boolean getPrefBoolean(Context context, String str, boolean z7) {
        return getPrefs(context).getBoolean(str, z7);
    }

    public static void logInfoWithTag(String TAG, String mode) {
        Log.i(TAG, HostUtils.EMPTY_TAG + " " + mode);
    }

    public static void putPrefBoolean(Context context, String str, boolean z7) {
        // Uses commit, so every put and remove here writes synchronously on the calling thread.
        // The boolean result is discarded.
        getPrefs(context).edit().putBoolean(str, z7).commit();
    }

    public static void putPrefInt(Context context, String str, int value) {
        getPrefs(context).edit().putInt(str, value).commit();
    }

    /**
     * Only plain colour drawables and colour-state-list drawables convert. Any other drawable,
     * including null, gives null.
     */
    public static ColorStateList toColorStateList(Drawable normal) {
        if (normal instanceof ColorDrawable) {
            return ColorStateList.valueOf(((ColorDrawable) normal).getColor());
        }
        if (normal instanceof ColorStateListDrawable) {
            return ((ColorStateListDrawable) normal).getColorStateList();
        }
        return null;
    }

    /**
     * Returns at once without an input connection. When the editor has no hint text, it climbs the
     * parent chain until a parent is not a View, such as the root of the hierarchy, or is null.
     */
    public static void walkParents(InputConnection inputConnection, EditorInfo editorInfo, TextView textView) {
        if (inputConnection == null) {
            return;
        }
        if (editorInfo.hintText == null) {
            ViewParent node = textView.getParent();
            while (true) {
                boolean flag = false;
                if (node instanceof View) {
                    flag = true;
                }
                if (!flag) {
                    break;
                } else {
                    node = node.getParent();
                }
            }
        }
    }

    // Sub-groups of the control panel are reported as the control panel group.
    public static String normalizeGroupKey(String key) {
        // Null and empty keys both map to "none".
        if (TextUtils.isEmpty(key)) {
            return "none";
        }
        if (!key.equals("group_system_tools") && !key.equals("group_brightness") && !key.equals("group_media")) {
            return key;
        }
        return "group_control_panel";
    }

    /**
     * The accepted range is 2 to 36 inclusive. For example, 37 or 1 throws, with the range printed
     * in the message.
     */
    public static void checkRadix(int radix) {
        if (2 > radix || radix >= 37) {
            throw new IllegalArgumentException(StringFormat.buildMessage("radix ", radix, " was not in valid range ")
                    .append(new IntRange(2, 36)).toString());
        }
    }

    public static void removePref(Context context, String key) {
        getPrefs(context).edit().remove(key).commit();
    }

    public static void putPrefString(Context context, String key, String str2) {
        getPrefs(context).edit().putString(key, str2).commit();
    }

    public static void setBlurRadius(int radius, Object builder) {
        Method method;
        // Below SDK 35 the method stays null and the builder is left unchanged.
        if (Build.VERSION.SDK_INT >= 35) {
            method = ReflectionUtils.getMethod("android.view.SemBlurInfo$Builder", "hidden_setRadius", Integer.TYPE);
        } else {
            method = null;
        }
        if (method != null) {
            method.setAccessible(true);
            ReflectionUtils.invoke(builder, method, Integer.valueOf(radius));
        }
    }

    public static float clampFloat(float value, float min, float max) {
        // A NaN value fails both comparisons and is returned as NaN. For example, 5 clamped to
        // 0..3 gives 3.
        return value < min ? min : value > max ? max : value;
    }

    /**
     * Bit 1 of flags replaces width with the intrinsic width, and bit 2 replaces height with the
     * intrinsic height. A drawable with no intrinsic size reports -1, which makes
     * Bitmap.createBitmap throw.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height, int flags) {
        int left;
        int top;
        int right;
        int bottom;
        if ((flags & 1) != 0) {
            width = drawable.getIntrinsicWidth();
        }
        if ((flags & 2) != 0) {
            height = drawable.getIntrinsicHeight();
        }
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                // At matching size the drawable's own bitmap is returned, not a copy, so the
                // caller shares it with the drawable. Otherwise a filtered scaled copy is made.
                if (width == bitmapDrawable.getBitmap().getWidth() && height == bitmapDrawable.getBitmap().getHeight()) {
                    return bitmapDrawable.getBitmap();
                }
                return Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), width, height, true);
            }
            throw new IllegalArgumentException("bitmap is null");
        }
        // The original bounds are saved and restored after drawing, so the drawable's layout is
        // unchanged for its other users.
        left = drawable.getBounds().left;
        top = drawable.getBounds().top;
        right = drawable.getBounds().right;
        bottom = drawable.getBounds().bottom;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);
        drawable.setBounds(left, top, right, bottom);
        return bitmap;
    }

    public static int clampInt(int value, int min, int max) {
        return value < min ? min : value > max ? max : value;
    }

    public static void saveInstalledYearMonth(Context context) {
        String installDate = getPrefString(context, "thumbsup_installed_year_month", "");
        // An existing value beginning "202" is kept. Any other value, including an empty one, is
        // replaced with the current month.
        if (!TextUtils.isEmpty(installDate) && installDate.startsWith("202")) {
            return;
        }
        Date currentDate = new Date(System.currentTimeMillis());
        // Locale.ENGLISH keeps the digits ASCII, giving a four-digit year, a hyphen and a
        // two-digit month.
        SimpleDateFormat mSDF = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH);
        String installYearMonth = mSDF.format(currentDate);
        putPrefString(context, "thumbsup_installed_year_month", installYearMonth);
    }

    public static final void setBackPressedDispatcherOwner(View view, OnBackPressedDispatcherOwner owner) {
        // Stores the owner as a tag on the view under the library's view-tree id.
        view.setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, owner);
    }

    // Closes the closeable and attaches any failure to the given throwable.
    public static final void closeSuppressed(Closeable closeable, Throwable e4) {
        try {
            closeable.close();
        } catch (Throwable th) {
            e4.addSuppressed(th);
        }
    }

    public static void logGwtMessage(String tag, String message) {
        // The tag is prefixed with "GWT:", and the message is logged under the prefix from
        // setLogPrefix.
        LogUtils.log(HostUtils.VERSION_TAG, " ", message, "GWT:".concat(tag));
    }

    public static void logTaggedMessage(String tag, String message) {
        LogUtils.log(HostUtils.EMPTY_TAG, " ", message, tag);
    }

    // Prefers a single android.R.id.background view, else the single drawing view.
    public static final View findBackgroundView(View v) {
        // For example, two background-id views give a list of size 2, so the search falls through
        // to findDrawingView. If that also finds nothing, the given view itself is returned.
        ArrayList<View> list = new ArrayList<>();
        collectBackgroundViews(v, list);
        if (list.size() == 1) {
            return list.get(0);
        }
        View view = findDrawingView(v);
        if (view == null) {
            return v;
        }
        return view;
    }

    // Returns the view itself if it draws, the only drawing descendant, or the view if several descendants draw.
    public static final View findDrawingView(View view) {
        // A view draws when it is VISIBLE (0) and either draws itself or has a foreground or
        // background. Otherwise its children are searched.
        if (view.getVisibility() != 0
                || view.willNotDraw() && view.getForeground() == null && view.getBackground() == null) {
            View found = null;
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                int childCount = group.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = findDrawingView(group.getChildAt(i));
                    if (child != null) {
                        if (found != null) {
                            // A second drawing child makes the search stop and return this
                            // container, without scanning the remaining children.
                            return view;
                        }
                        found = child;
                    }
                }
            }
            // Null when no descendant draws, or when a non-drawing leaf is not a ViewGroup.
            return found;
        }
        return view;
    }

    public static void logWingError(String str) {
        // Errors and warnings in this group share the same log tag with a "[LOGWING]" prefix and
        // no separating space.
        Log.e("SamsungAnalytics605079", "[LOGWING]" + str);
    }

    public static void logWingWarning(String str) {
        Log.w("SamsungAnalytics605079", "[LOGWING]" + str);
    }

    public static int getPrefInt(Context context, String str, int i) {
        return getPrefs(context).getInt(str, i);
    }

    public static float getPrefFloat(Context context, String str, float f6) {
        return getPrefs(context).getFloat(str, f6);
    }

    public static void putPrefFloat(Context context, String str, float f6) {
        getPrefs(context).edit().putFloat(str, f6).commit();
    }

    public static void setBlurColorCurve(Object builder, float saturation, float whitePoint, float blackPoint, float highlight, float midtone, float shadow) {
        Method method;
        // Below SDK 35 no colour curve is set. The six floats are passed in the order given.
        if (Build.VERSION.SDK_INT >= 35) {
            method = ReflectionUtils.getMethod("android.view.SemBlurInfo$Builder", "setColorCurve", Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE);
        } else {
            method = null;
        }
        if (method != null) {
            method.setAccessible(true);
            ReflectionUtils.invoke(builder, method, Float.valueOf(saturation), Float.valueOf(whitePoint), Float.valueOf(blackPoint), Float.valueOf(highlight), Float.valueOf(midtone), Float.valueOf(shadow));
        }
    }

    /**
     * None of the static helpers call these three callbacks. Only subclasses give them behaviour.
     */
    public abstract void onFailed(Throwable throwable);

    public abstract void onFontRetrievalFailed(int reason);

    public abstract void onFontRetrieved(Typeface typeface, boolean immediate);

}
