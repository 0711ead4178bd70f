/*
 * Lists and launches app shortcuts through the platform's executable manager, building each
 * shortcut query with reflection helpers. getBasicShortcutList runs one query.
 * getSortedShortcutList runs three on the same query object and joins their results. startShortcut
 * looks up a shortcut by id in the basic list and starts the first match. firstToken and
 * parseShortcutKey are standalone string helpers.
 */
package app.gesture.splitscreen;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.UserHandle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.samsung.android.app.SemExecutableManager;

import reflect.activity.ReflectionHelper;
import reflect.activity.ShortcutQueryReflector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.samsung.android.sem.SemHidden;

public abstract class ShortcutManager {
    public static List getBasicShortcutList(Context context, String targetPackage) {
        Log.d("SGPShortcutManager", "getBasicShortcutList() targetPackage=" + targetPackage);
        // The flag value given to setQueryFlags is used as is. An empty or null targetPackage
        // leaves the query without a package filter.
        SemExecutableManager semExecutableManager = (SemExecutableManager) context.getSystemService("execute");
        Object query = ShortcutQueryReflector.getInstance().newQuery();
        ShortcutQueryReflector.getInstance().setQueryFlags(11, query);
        if (!TextUtils.isEmpty(targetPackage)) {
            ShortcutQueryReflector.getInstance().invokeMethod(query, "setPackage", new Class[]{String.class}, targetPackage);
        }
        // Shortcuts are fetched for SemHidden.SEM_OWNER. The result may be null, which callers
        // must handle.
        List list = ReflectionHelper.getShortcutReflection().getShortcuts(semExecutableManager, query, SemHidden.SEM_OWNER);
        return list == null ? null : list;
    }

    /**
     * Null text and text of 20 chars or fewer come back unchanged. Longer text is cut at the first
     * space, colon, hyphen, comma, semicolon, underscore or equals sign. For example, "Open camera
     * settings now" (24 chars) gives "Open", and a leading separator gives an empty string.
     */
    public static String firstToken(String text) {
        if (text == null || text.length() <= 20) {
            return text;
        }
        return (String) new ArrayList(Arrays.asList(text.split(" |:|-|,|;|_|="))).get(0);
    }

    /**
     * A key with three or more |-separated parts yields its second and third parts; for example,
     * a|com.app|s1 gives (com.app, s1), and any further parts are ignored. Otherwise first is
     * empty and second is everything after the first 11 chars. Such a key shorter than 11 chars
     * throws StringIndexOutOfBoundsException.
     */
    public static Pair parseShortcutKey(String key) {
        ArrayList parts = new ArrayList(Arrays.asList(key.split("\\|")));
        String first;
        String second;
        if (parts.size() >= 3) {
            first = (String) parts.get(1);
            second = (String) parts.get(2);
        } else {
            second = key.substring(11);
            first = "";
        }
        return new Pair(first, second);
    }

    public static ArrayList getSortedShortcutList(Context context, String targetPackage) {
        ArrayList result = new ArrayList();
        Log.d("SGPShortcutManager", "getSortedShortcutList() targetPackage=" + targetPackage);
        SemExecutableManager semExecutableManager = (SemExecutableManager) context.getSystemService("execute");
        Object query = ShortcutQueryReflector.getInstance().newQuery();
        if (!TextUtils.isEmpty(targetPackage)) {
            ShortcutQueryReflector.getInstance().invokeMethod(query, "setPackage", new Class[]{String.class}, targetPackage);
        }
        // The package filter is set once, before the flags change, and the same query object is
        // reused for all three fetches.
        ShortcutQueryReflector.getInstance().setQueryFlags(8, query);
        // Results are appended in query order 8, 1, 2 and a null list is skipped. Nothing removes
        // a shortcut returned by more than one query, so the result is never null but may hold
        // duplicates.
        List firstList = ReflectionHelper.getShortcutReflection().getShortcuts(semExecutableManager, query, SemHidden.SEM_OWNER);
        if (firstList != null) {
            for (ShortcutInfo info : (List<ShortcutInfo>) firstList) {
                result.add(info);
            }
        }
        ShortcutQueryReflector.getInstance().setQueryFlags(1, query);
        List secondList = ReflectionHelper.getShortcutReflection().getShortcuts(semExecutableManager, query, SemHidden.SEM_OWNER);
        if (secondList != null) {
            for (ShortcutInfo info : (List<ShortcutInfo>) secondList) {
                result.add(info);
            }
        }
        ShortcutQueryReflector.getInstance().setQueryFlags(2, query);
        List thirdList = ReflectionHelper.getShortcutReflection().getShortcuts(semExecutableManager, query, SemHidden.SEM_OWNER);
        if (thirdList != null) {
            for (ShortcutInfo info : (List<ShortcutInfo>) thirdList) {
                result.add(info);
            }
        }
        return result;
    }

    public static void startShortcut(Context context, String targetPackage, String shortcutId) {
        // An empty or null id does nothing. A null list or no match also does nothing beyond
        // logging.
        if (TextUtils.isEmpty(shortcutId)) {
            return;
        }
        List<ShortcutInfo> basicShortcutList = getBasicShortcutList(context, targetPackage);
        if (basicShortcutList == null) {
            Log.d("SGPShortcutManager", "shortcutList is null");
            return;
        }
        Log.i("SGPShortcutManager", "startShortcut() size=" + basicShortcutList.size() + ", id=" + shortcutId);
        SemExecutableManager semExecutableManager = (SemExecutableManager) context.getSystemService("execute");
        for (ShortcutInfo shortcutInfo : basicShortcutList) {
            if (shortcutInfo != null) {
                boolean packageMatches;
                // An empty targetPackage accepts shortcuts from any package. Otherwise getPackage
                // must equal targetPackage.
                if (!TextUtils.isEmpty(targetPackage) && !targetPackage.equals(shortcutInfo.getPackage())) {
                    packageMatches = false;
                } else {
                    packageMatches = true;
                }
                if (shortcutId.equals(shortcutInfo.getId()) && packageMatches) {
                    Bundle bundle = new Bundle();
                    // Both background-activity option keys are set to true, and the bundle is
                    // passed as the launch options.
                    bundle.putBoolean("android.pendingIntent.backgroundActivityAllowed", true);
                    bundle.putBoolean("android.pendingIntent.backgroundActivityAllowedByPermission", true);
                    // Invoked by reflection with a null Rect. Only the first matching shortcut is
                    // started.
                    ReflectionHelper.getShortcutReflection().invokeMethod(semExecutableManager, "startShortcut", new Class[]{ShortcutInfo.class, Rect.class, Bundle.class}, new Object[]{shortcutInfo, null, bundle});
                    return;
                }
            }
        }
    }
}
