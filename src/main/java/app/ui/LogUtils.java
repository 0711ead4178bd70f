package app.ui;

import android.content.Context;
import android.util.Log;
import android.view.WindowManager;

import app.widget.host.HostUtils;
import tornetra.util.AppUtils;

/**
 * Shared one-line helpers the app calls from many places: log-message builders (append a value and
 * log, or start a builder from pieces), window-title setup for the overlay windows, names of handle
 * positions and swipe types for the logs, and a few arithmetic helpers.
 */
public final class LogUtils {

    // ---- (StringBuilder, value, tag): append the value and log the message under tag ----

    public static void appendAndLog(StringBuilder sb, int value, String tag) {
        Log.d(tag, sb.append(value).toString());
    }

    public static void appendAndLog(StringBuilder sb, boolean value, String tag) {
        Log.d(tag, sb.append(value).toString());
    }

    public static void appendBooleanAndLog(StringBuilder sb, boolean value, String tag) {
        appendAndLog(sb, value, tag);
    }

    public static void appendFlagAndLog(StringBuilder sb, boolean value, String tag) {
        appendAndLog(sb, value, tag);
    }

    public static void appendField(StringBuilder sb, int value, String tag) {
        appendAndLog(sb, value, tag);
    }

    public static void logBoolean(StringBuilder sb, boolean value, String tag) {
        appendAndLog(sb, value, tag);
    }

    public static void logState(StringBuilder sb, boolean value, String tag) {
        appendAndLog(sb, value, tag);
    }

    public static void logWithBoolean(StringBuilder sb, boolean value, String tag) {
        appendAndLog(sb, value, tag);
    }

    public static void logFlags(StringBuilder sb, boolean value, String tag) {
        appendAndLog(sb, value, tag);
    }

    public static void logValue(StringBuilder sb, boolean value, String tag) {
        appendAndLog(sb, value, tag);
    }

    public static void logValue(StringBuilder sb, int value, String tag) {
        appendAndLog(sb, value, tag);
    }

    public static void logBuilder(StringBuilder sb, int value, String tag) {
        appendAndLog(sb, value, tag);
    }

    public static void logInt(StringBuilder sb, int value, String tag) {
        appendAndLog(sb, value, tag);
    }

    public static void logMessage(StringBuilder sb, int value, String tag) {
        appendAndLog(sb, value, tag);
    }

    public static void logWithId(StringBuilder sb, int value, String tag) {
        appendAndLog(sb, value, tag);
    }

    public static void logWithInt(StringBuilder sb, int value, String tag) {
        appendAndLog(sb, value, tag);
    }

    public static void logWithValue(StringBuilder sb, int value, String tag) {
        appendAndLog(sb, value, tag);
    }

    // ---- (StringBuilder, int, String, int, String): append the four pieces, caller goes on ----

    public static void append(StringBuilder sb, int first, String middle, int second, String tail) {
        sb.append(first);
        sb.append(middle);
        sb.append(second);
        sb.append(tail);
    }

    public static void appendFields(StringBuilder sb, int first, String middle, int second, String tail) {
        append(sb, first, middle, second, tail);
    }

    public static void appendIntPair(StringBuilder sb, int first, String middle, int second, String tail) {
        append(sb, first, middle, second, tail);
    }

    public static void appendLog(StringBuilder sb, int first, String middle, int second, String tail) {
        append(sb, first, middle, second, tail);
    }

    public static void appendPair(StringBuilder sb, int first, String middle, int second, String tail) {
        append(sb, first, middle, second, tail);
    }

    public static void appendPosition(StringBuilder sb, int first, String middle, int second, String tail) {
        append(sb, first, middle, second, tail);
    }

    public static void appendSizeInfo(StringBuilder sb, int first, String middle, int second, String tail) {
        append(sb, first, middle, second, tail);
    }

    public static void appendValues(StringBuilder sb, int first, String middle, int second, String tail) {
        append(sb, first, middle, second, tail);
    }

    // ---- builders started from pieces ----

    public static StringBuilder newBuilder(String head, int first, String middle, int second, String tail) {
        StringBuilder sb = new StringBuilder(head);
        append(sb, first, middle, second, tail);
        return sb;
    }

    public static StringBuilder buildMessage(String head, int first, String middle, int second, String tail) {
        return newBuilder(head, first, middle, second, tail);
    }

    public static StringBuilder buildIntPair(String head, int first, String middle, int second, String tail) {
        return newBuilder(head, first, middle, second, tail);
    }

    public static StringBuilder newBuilder(String head, String value, String tail) {
        StringBuilder sb = new StringBuilder(head);
        sb.append(value);
        sb.append(tail);
        return sb;
    }

    public static StringBuilder concat(String head, String value, String tail) {
        return newBuilder(head, value, tail);
    }

    public static StringBuilder concatBuilder(String head, String value, String tail) {
        return newBuilder(head, value, tail);
    }

    public static StringBuilder buildLog(String head, String value, String tail) {
        return newBuilder(head, value, tail);
    }

    public static StringBuilder buildLogMessage(String head, String value, String tail) {
        return newBuilder(head, value, tail);
    }

    public static String concat(String head, int value) {
        return head + value;
    }

    // ---- (String, int, String, int, tag): build and log ----

    public static void logValues(String head, int first, String middle, int second, String tag) {
        Log.d(tag, head + first + middle + second);
    }

    public static void log(String head, int first, String middle, int second, String tag) {
        logValues(head, first, middle, second, tag);
    }

    public static void logChange(String head, int first, String middle, int second, String tag) {
        logValues(head, first, middle, second, tag);
    }

    public static void logIntPair(String head, int first, String middle, int second, String tag) {
        logValues(head, first, middle, second, tag);
    }

    public static void logIntegers(String head, int first, String middle, int second, String tag) {
        logValues(head, first, middle, second, tag);
    }

    public static void logMove(String head, int first, String middle, int second, String tag) {
        logValues(head, first, middle, second, tag);
    }

    public static void logPosition(String head, int first, String middle, int second, String tag) {
        logValues(head, first, middle, second, tag);
    }

    public static void logPositions(String head, int first, String middle, int second, String tag) {
        logValues(head, first, middle, second, tag);
    }

    public static void logRotations(String head, int first, String middle, int second, String tag) {
        logValues(head, first, middle, second, tag);
    }

    /** Logs prefix + separator + message under tag (the widget host's tagged log lines). */
    public static void log(String prefix, String separator, String message, String tag) {
        Log.d(tag, prefix + separator + message);
    }

    // ---- (message, exception, tag) ----

    public static void logException(String message, Throwable e, String tag) {
        Log.e(tag, message + e);
    }

    public static void logWithException(String message, Throwable e, String tag) {
        logException(message, e, tag);
    }

    public static void logError(String message, Throwable e, String tag) {
        logException(message, e, tag);
    }

    public static void logExceptionWithTag(String message, Throwable e, String tag) {
        logException(message, e, tag);
    }

    // ---- overlay window layout params: title, cutout mode and insets ----

    public static void setWindowTitle(WindowManager.LayoutParams params, String title,
            WindowManager.LayoutParams cutoutParams, WindowManager.LayoutParams insetsParams) {
        params.setTitle(title);
        HostUtils.enableCutoutMode(cutoutParams);
        HostUtils.clearFitInsetsSides(insetsParams);
    }

    public static void applyTitle(WindowManager.LayoutParams params, String title,
            WindowManager.LayoutParams cutoutParams, WindowManager.LayoutParams insetsParams) {
        setWindowTitle(params, title, cutoutParams, insetsParams);
    }

    public static void applyWindowTitle(WindowManager.LayoutParams params, String title,
            WindowManager.LayoutParams cutoutParams, WindowManager.LayoutParams insetsParams) {
        setWindowTitle(params, title, cutoutParams, insetsParams);
    }

    public static void initWindowParams(WindowManager.LayoutParams params, String title,
            WindowManager.LayoutParams cutoutParams, WindowManager.LayoutParams insetsParams) {
        setWindowTitle(params, title, cutoutParams, insetsParams);
    }

    public static void setWindowParams(WindowManager.LayoutParams params, String title,
            WindowManager.LayoutParams cutoutParams, WindowManager.LayoutParams insetsParams) {
        setWindowTitle(params, title, cutoutParams, insetsParams);
    }

    public static void setupLayoutParams(WindowManager.LayoutParams params, String title,
            WindowManager.LayoutParams cutoutParams, WindowManager.LayoutParams insetsParams) {
        setWindowTitle(params, title, cutoutParams, insetsParams);
    }

    // ---- settings values as text ----

    /** Appends the int preference key (default def) to sb and returns the text. */
    public static String appendPrefInt(Context context, String key, int def, StringBuilder sb) {
        sb.append(AppUtils.getPrefInt(context, key, def));
        return sb.toString();
    }

    // ---- names for the logs ----

    /** Handle side: 1 is the left handle, 2 the right one (as HandlerWindow names its windows). */
    public static String positionToString(int position) {
        switch (position) {
            case 1:
                return "LEFT";
            case 2:
                return "RIGHT";
            default:
                return String.valueOf(position);
        }
    }

    public static String positionName(int position) {
        return positionToString(position);
    }

    public static String getPositionName(int position) {
        return positionToString(position);
    }

    public static String getHandlePositionName(int position) {
        return positionToString(position);
    }

    public static String handlePositionName(int position) {
        return positionToString(position);
    }

    public static String describePosition(int position) {
        return positionToString(position);
    }

    public static String describeType(int type) {
        return String.valueOf(type);
    }

    public static String typeToString(int type) {
        return describeType(type);
    }

    public static String swipeTypeToString(int type) {
        return describeType(type);
    }

    // ---- arithmetic ----

    /** One step of a hashCode chain: (hash(value) + result) * multiplier. */
    public static int combineHash(int value, int result, int multiplier) {
        return (Integer.hashCode(value) + result) * multiplier;
    }

    /** (a - b) * c + d; lerp(start, end, f) is subMulAdd(end, start, f, start). */
    public static float subMulAdd(float a, float b, float c, float d) {
        return ((a - b) * c) + d;
    }

    public static float computeSpan(float a, float b, float c, float d) {
        return subMulAdd(a, b, c, d);
    }

    /** a * b + c + d: the height of rows of a plus b gaps, the working area and the padding. */
    public static float computeMix(float a, float b, float c, float d) {
        return (a * b) + c + d;
    }
}
