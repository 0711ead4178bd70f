/*
 * Loads app icons for ComponentNames through a chain of fallbacks and keeps them in a process-wide
 * LRU cache. getApplicationIcon returns a cached icon unless the component is in invalidated.
 * Otherwise it tries the activity tray icon, the application tray icon, the package's launcher
 * activity icon and finally the package's application icon, stopping at the first non-null result.
 * That icon is redrawn as a bitmap of iconSize and cached. context, packageManager and iconSize
 * must be set before the first call.
 */
package app.gesture.splitscreen;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.content.Intent;
import android.os.SystemClock;
import android.util.ArraySet;
import android.util.Log;
import android.util.LruCache;
import com.samsung.android.sem.SemHidden;

public final class IconCacheUtil {
    public Context context;
    public int iconSize;
    public PackageManager packageManager;
    /**
     * Holds at most 128 entries, since a plain LruCache counts each entry as size 1.
     */
    public final LruCache iconCache = new LruCache(128);
    /**
     * A cached icon is ignored while its component is in this set.
     */
    public final ArraySet invalidated = new ArraySet();
    public static final IconCacheUtil instance = new IconCacheUtil();
    public static final IconCacheUtil INSTANCE = instance;

    public final Drawable getApplicationIcon(ComponentName componentName) {
        if (componentName == null) {
            return null;
        }
        ActivityInfo activityInfo;
        SystemClock.uptimeMillis();
        Drawable drawable = (Drawable) this.iconCache.get(componentName);
        if (drawable != null && !this.invalidated.contains(componentName)) {
            return drawable;
        }
        Log.i("SGPIconCacheUtil", "getApplicationIcon() size=" + this.iconCache.size() + ", cn=" + componentName);
        try {
            try {
                // For an invalidated component, drawable still holds the cached icon at this
                // point. If this call throws, that icon survives, skips the fallbacks and is
                // re-rasterized and re-cached. A null return instead falls through to the next
                // step.
                drawable = SemHidden.semGetActivityIconForIconTray(this.packageManager, componentName, 1);
            } catch (Exception e) {
                Log.d("SGPIconCacheUtil", "exception in semGetActivityIconForIconTray()");
            }
            if (drawable == null) {
                try {
                    drawable = SemHidden.semGetApplicationIconForIconTray(this.packageManager, this.packageManager.getActivityInfo(componentName, 4194432).applicationInfo, 1);
                } catch (Exception e) {
                    Log.d("SGPIconCacheUtil", "exception in semGetApplicationIconForIconTray()");
                }
            }
            if (drawable == null) {
                Intent intent = new Intent("android.intent.action.MAIN", null);
                intent.setPackage(componentName.getPackageName());
                intent.addCategory("android.intent.category.LAUNCHER");
                // If no launcher activity resolves, the component passed on is null. Any exception
                // from that call is caught, and the package icon is tried next.
                ResolveInfo resolveInfo = this.context.getPackageManager().resolveActivity(intent, 4194304);
                ComponentName launcherComponent = resolveInfo == null ? null : new ComponentName((activityInfo = resolveInfo.activityInfo).packageName, activityInfo.name);
                try {
                    drawable = this.packageManager.getActivityIcon(launcherComponent);
                } catch (Exception e) {
                    Log.d("SGPIconCacheUtil", "exception in semGetActivityIconForIconTray()");
                }
            }
            if (drawable == null) {
                try {
                    drawable = this.packageManager.getApplicationIcon(componentName.getPackageName());
                } catch (Exception e) {
                    Log.d("SGPIconCacheUtil", "exception in semGetApplicationIconForIconTray()");
                }
            }
            if (drawable != null) {
                // Only a successful conversion is cached. If the conversion yields null, the
                // unconverted drawable is still returned, but the next call loads it again.
                Bitmap bitmap = PrivoRaUtils.drawableToBitmap(drawable, this.iconSize);
                if (bitmap != null) {
                    drawable = new BitmapDrawable(bitmap);
                    this.iconCache.put(componentName, drawable);
                }
            }
            return drawable;
        } catch (Exception e) {
            Log.i("SGPIconCacheUtil", "exception in getApplicationIcon() e=" + e);
        }
        return null;
    }
}
