package app.widget.host;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.hardware.input.InputManager;
import android.view.InputEvent;
import android.view.MotionEvent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.WindowManager;

import app.teltabex.DispatchClickListener;
import input.service.InputManagerWrapper;

import java.lang.reflect.Method;

/**
 * Shared static helpers of the overlay windows and the widget host: window layout-param flags,
 * the widget host's log prefixes, input injection, and small view/colour queries.
 */
public final class HostUtils {
    /** Prefix of the widget host's log lines (AppUtils.setLogPrefix fills it in). */
    public static String VERSION_TAG = "";
    /** Prefix of the debug log lines (AppUtils.setDebugPrefix fills it in). */
    public static String EMPTY_TAG = "";
    /** Prefixes of the host view and outline log lines. */
    public static String logPrefix = "";
    public static String LOG_PREFIX = "";

    // ---- window layout params ----

    public static void addPrivateFlags(WindowManager.LayoutParams params, int flags) {
        params.privateFlags |= flags;
    }

    public static void addWindowFlags(WindowManager.LayoutParams params, int flags) {
        addPrivateFlags(params, flags);
    }

    public static void applyInsets(WindowManager.LayoutParams params, int flags) {
        addPrivateFlags(params, flags);
    }

    /** The window may draw into every display cutout. */
    public static void enableCutoutMode(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }

    /** The window keeps its own bounds on every side, whatever the system bars. */
    public static void clearFitInsetsSides(WindowManager.LayoutParams params) {
        params.setFitInsetsSides(0);
    }

    /** The window is laid out ignoring every inset type (as PrivoRaController does inline). */
    public static void setFitInsets(WindowManager.LayoutParams params) {
        params.setFitInsetsTypes(0);
    }

    public static void addExtensionFlag(WindowManager.LayoutParams params) {
        setFitInsets(params);
    }

    public static void applyFitInsets(WindowManager.LayoutParams params) {
        setFitInsets(params);
    }

    public static void applyDefaults(WindowManager.LayoutParams params) {
        setFitInsets(params);
    }

    public static void applyLayoutFlags(WindowManager.LayoutParams params) {
        setFitInsets(params);
    }

    // ---- input ----

    /** Injects the event asynchronously through the system InputManager. */
    public static void injectMotionEvent(Context context, MotionEvent event) {
        injectInputEvent((InputManager) context.getSystemService(Context.INPUT_SERVICE), event);
    }

    public static void injectInputEvent(InputManager inputManager, InputEvent event) {
        InputManagerWrapper.getInstance().invokeInstanceMethod(inputManager, "injectInputEvent",
                new Class[]{InputEvent.class, int.class}, event, 0);
    }

    // ---- views and colours ----

    public static int alphaFromColor(int color) {
        return (color >>> 24) & 255;
    }

    /** The alpha (0..255) a widget stored as text in the view's alpha tag; 255 when untagged. */
    public static float getAlphaTag(View view) {
        Object tag = view.getTag(-335544320);
        return tag instanceof String ? Float.parseFloat((String) tag) : 255.0f;
    }

    public static float[] getCornerRadii(View view) {
        float[] radii;
        Drawable background = view.getBackground();
        float[] result = null;
        if (background instanceof GradientDrawable) {
            radii = ((GradientDrawable) background).getCornerRadii();
        } else {
            radii = null;
        }
        if (radii != null && radii.length > 6) {
            result = new float[]{radii[0], radii[2], radii[4], radii[6]};
        }
        return result;
    }

    /**
     * Hands the listener to the host view's content-applied hook, when the platform has one (the
     * same hidden method ViewCompatUtils.invokeHiddenListeners calls); nothing happens otherwise.
     */
    public static void invokeContentAppliedListeners(AppWidgetHostView hostView, DispatchClickListener listener) {
        for (Method method : AppWidgetHostView.class.getDeclaredMethods()) {
            if (method.getName().equals("hidden_semSetOnContentAppliedListener")) {
                try {
                    method.setAccessible(true);
                    method.invoke(hostView, listener);
                } catch (ReflectiveOperationException | RuntimeException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /** The typeface with the configuration's font weight adjustment applied, or null when none. */
    public static Typeface getLocalizedTypeface(Configuration configuration, Typeface typeface) {
        int adjustment = configuration.fontWeightAdjustment;
        if (adjustment == Configuration.FONT_WEIGHT_ADJUSTMENT_UNDEFINED || adjustment == 0 || typeface == null) {
            return null;
        }
        int weight = Math.min(Math.max(typeface.getWeight() + adjustment, 1), 1000);
        return Typeface.create(typeface, weight, typeface.isItalic());
    }

    /** The callers of the current method, nearest first, as "Class.method:line" words. */
    public static String getCallStackTrace(int depth) {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        StringBuilder sb = new StringBuilder();
        // Entry 0 is this method and entry 1 the method asking for its callers.
        for (int i = 0; i < depth && i + 2 < stack.length; i++) {
            StackTraceElement element = stack[i + 2];
            sb.append(element.getClassName()).append('.').append(element.getMethodName())
                    .append(':').append(element.getLineNumber()).append(' ');
        }
        return sb.toString().trim();
    }

    public static void requireNonNull(PackageManager packageManager, String message) {
        if (packageManager == null) {
            throw new NullPointerException(message);
        }
    }
}
