/*
 * Turns one saved record into a grid item and writes it back with toSaveString, so loadPreference
 * and savePreference round-trip through this class. Type 1 marks a record that did not resolve,
 * and callers drop such items. Type 2 is an app looked up through the package manager and icon
 * cache, types 3 and 4 come from SHO and FUN records, and type 5 is a folder whose children are
 * parsed recursively from its own payload.
 */
package app.teltabex;

import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import util.reflect.BaseReflection;
import app.gesture.controller.ViewUtils;
import app.gesture.splitscreen.FeatureFlags;
import app.gesture.splitscreen.IconCacheUtil;
import app.gesture.splitscreen.PrivoRaUtils;
import app.recents.TaskItem;
import reflect.PackageManagerReflector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class TeltaBexItem {
    public String key; // Flattened component name for applications, action id for functions, "FOL" for folders
    /**
     * Page number, read as one digit from the record.
     */
    public int page;
    public TaskItem icon;

    /**
     * Stays 1 unless a record resolves, which is how failures are reported.
     */
    public int type = 1;
    /**
     * User index of an app record, passed as the user id when the package is looked up.
     */
    public int index;
    /**
     * Set only for folders, and holds only children that resolved.
     */
    public ArrayList folderItems;

    public TeltaBexItem(TeltaBexDataManager teltaBexConfig, String str) {
        // Record layout is "TTT:P:payload". TTT is a three-letter type, P is one digit at index 4,
        // and the payload starts at index 6. An empty string leaves type 1. Records that are too
        // short, or that have a non-digit page, throw, and loadPreference catches that. Example:
        // "APP:1:pkg/.Main|0" gives type APP, page 1, key "pkg/.Main|0".
        if (TextUtils.isEmpty(str)) {
            return;
        }
        String strSubstring = str.substring(0, 3);
        int i = Integer.parseInt(str.substring(4, 5));
        String strSubstring2 = str.substring(6);
        // The key is the payload up to the first record separator.
        String[] strArrSplit = strSubstring2.split(FeatureFlags.recordSplitRegex);
        this.key = (String) new ArrayList(Arrays.asList(strArrSplit)).get(0);
        this.page = i;
        switch (strSubstring) {
            case "FUN":
                // A function record stays type 1 unless the action is visible.
                if (teltaBexConfig.utils.isActionVisible(this.key)) {
                    this.type = 4;
                    break;
                } else {
                    return;
                }
            case "FOL":
                this.type = 5;
                this.key = "FOL";
                this.folderItems = new ArrayList();
                // Each non-empty piece of the payload is a whole child record, parsed by this
                // constructor; unresolved children are left out.
                Iterator it = new ArrayList(Arrays.asList(strSubstring2.split(FeatureFlags.recordSplitRegex))).iterator();
                while (it.hasNext()) {
                    String str2 = (String) it.next();
                    if (!TextUtils.isEmpty(str2)) {
                        TeltaBexItem teltaBexItem = new TeltaBexItem(teltaBexConfig, str2);
                        if (teltaBexItem.type != 1) {
                            this.folderItems.add(teltaBexItem);
                        }
                    }
                }
                break;
            case "APP":
                // App keys carry "|index": "pkg/.Main|10" gives key pkg/.Main and index 10, and
                // with no "|" the index is 0. A non-numeric index throws.
                ArrayList arrayList = new ArrayList(Arrays.asList(this.key.split("\\|")));
                this.index = arrayList.size() > 1 ? Integer.parseInt((String) arrayList.get(1)) : 0;
                String str3 = this.key;
                if (arrayList.size() > 1) {
                    str3 = (String) arrayList.get(0);
                }
                this.key = str3;
                ComponentName componentNameUnflattenFromString = ComponentName.unflattenFromString(str3);
                this.type = 2;
                PrivoRaUtils privoRaUtils = teltaBexConfig.utils;
                String str4 = "";
                if (componentNameUnflattenFromString != null) {
                    PackageManager packageManager = privoRaUtils.context.getPackageManager();
                    BaseReflection reflector;
                    // Creates the shared reflector once, under the class lock.
                    synchronized (PackageManagerReflector.class) {
                        if (PackageManagerReflector.instance == null) {
                            PackageManagerReflector.instance = new PackageManagerReflector(0);
                        }
                        reflector = PackageManagerReflector.instance;
                    }
                    // Calls getPackageInfoAsUser with flags 0 and the record's index as the user;
                    // a null result leaves the label empty.
                    Object objInvokeInstanceMethod = reflector.invokeInstanceMethod(packageManager, "getPackageInfoAsUser", new Class[]{String.class, int.class, int.class}, new Object[]{componentNameUnflattenFromString.getPackageName(), 0, Integer.valueOf(this.index)});
                    PackageInfo packageInfo = objInvokeInstanceMethod != null ? (PackageInfo) objInvokeInstanceMethod : null;
                    if (packageInfo != null) {
                        str4 = "" + packageInfo.applicationInfo.loadLabel(packageManager);
                    }
                }
                // An empty label marks type 1, but the icon is still checked.
                if (TextUtils.isEmpty(str4)) {
                    Log.i("SGPTeltaBexDataManager", "Application title is null");
                    this.type = 1;
                }
                // A missing icon also marks type 1, so an app keeps type 2 only with both a label
                // and an icon.
                if (IconCacheUtil.instance.getApplicationIcon(componentNameUnflattenFromString) == null) {
                    Log.i("SGPTeltaBexDataManager", "Failed to get application icon");
                    this.type = 1;
                    return;
                }
                return;
            // SHO records need no lookup and always resolve.
            case "SHO":
                this.type = 3;
                break;
            // Unknown prefixes leave type 1.
            default:
                return;
        }
    }

    /**
     * Types 1 and 2, and any other value, map to "APP:".
     */
    public static String typePrefix(int type) {
        if (type == 3) {
            return "SHO:";
        }
        if (type == 4) {
            return "FUN:";
        }
        if (type == 5) {
            return "FOL:";
        }
        return "APP:";
    }

    public final String toSaveString() {
        String strStartBuilder = null;
        // A folder writes its children inline, each with page digit 9 and ended by the record
        // delimiter; app children add "|index".
        if (this.type == 5) {
            StringBuilder sb = new StringBuilder("FOL:");
            sb.append(this.page);
            sb.append(":");
            Iterator it = this.folderItems.iterator();
            while (it.hasNext()) {
                TeltaBexItem teltaBexItem = (TeltaBexItem) it.next();
                int i = teltaBexItem.type;
                String str = teltaBexItem.key;
                if (i == 2) {
                    StringBuilder sbStartBuilder = ViewUtils.startBuilder(sb.toString());
                    sbStartBuilder.append(typePrefix(teltaBexItem.type));
                    sbStartBuilder.append("9:");
                    sbStartBuilder.append(str);
                    sbStartBuilder.append("|");
                    sbStartBuilder.append(teltaBexItem.index);
                    sbStartBuilder.append(FeatureFlags.recordDelimiter);
                    strStartBuilder = sbStartBuilder.toString();
                } else {
                    StringBuilder sbStartBuilder2 = ViewUtils.startBuilder(sb.toString());
                    sbStartBuilder2.append(typePrefix(teltaBexItem.type));
                    sbStartBuilder2.append("9:");
                    sbStartBuilder2.append(str);
                    sbStartBuilder2.append(FeatureFlags.recordDelimiter);
                    strStartBuilder = sbStartBuilder2.toString();
                }
                sb = new StringBuilder(strStartBuilder);
            }
            strStartBuilder = sb.toString();
        } else if (this.type == 2) {
            // For example, page 1, key pkg/.Main and index 0 give "APP:1:pkg/.Main|0".
            strStartBuilder = typePrefix(this.type) + this.page + ":" + this.key + "|" + this.index;
        } else {
            strStartBuilder = typePrefix(this.type) + this.page + ":" + this.key;
        }
        // Every record ends with the field delimiter that loadPreference splits on.
        StringBuilder sbStartBuilder5 = ViewUtils.startBuilder(strStartBuilder);
        sbStartBuilder5.append(FeatureFlags.fieldDelimiter);
        return sbStartBuilder5.toString();
    }
}
