/*
 * Keeps the quick-action grid state in one shared INSTANCE: a flat list of items, each tagged with
 * its page, plus the page, row and column counts and the current page. loadPreference reads these
 * from preferences and parses the saved record string into items, seeding it from recent app usage
 * when nothing is saved. Page edits then call savePreference, which writes the items back and
 * recomputes lastRowCount through calcPageInfo. context and utils are never assigned in this
 * class, so they must be set before loading, saving or showing a toast.
 */
package app.teltabex;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import app.ui.LogUtils;
import app.gesture.controller.ViewUtils;
import app.gesture.splitscreen.FeatureFlags;
import app.gesture.splitscreen.PrivoRaUtils;
import tornetra.util.AppUtils;

import com.samsung.android.tornetra.R;
import com.samsung.android.tornetra.teltabex.SGPTeltaBexConfigActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public final class TeltaBexDataManager {
    public static final TeltaBexDataManager INSTANCE;
    /**
     * When true, page 0 may be deleted, and updateAppsConfigActivity reports page 0 as -1.
     */
    public boolean showRecentPage;
    /**
     * When non-null, getAppFunctionList lists this folder's children instead of the current page.
     */
    public TeltaBexItem folder;
    public Context context;
    public int columnCount;
    public int rowCount;
    public PrivoRaUtils utils;
    public int pageCount;
    /**
     * Rows the fullest page needs; only calcPageInfo sets it, apart from the reset in
     * loadPreference.
     */
    public int lastRowCount;
    /**
     * Every item on every page; getPageItems filters it by each item's page field.
     */
    public ArrayList items;
    public int currentPage;

    /**
     * Inserts an empty page after the given page. Items on later pages move up by one, and items
     * on the given page stay. Example: page=1 turns pages 0,1,2 into 0,1,3. At most 5 pages exist,
     * matching the page array in calcPageInfo.
     */
    public final boolean addNewPage(int page) {
        ViewUtils.logInfo("addNewPage() page=", page, "SGPTeltaBexDataManager");
        if (this.pageCount >= 5) {
            this.utils.showToastResource(R.string.fast_action_cannot_add_page, true, false);
            return false;
        }
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            TeltaBexItem teltaBexItem = (TeltaBexItem) it.next();
            int i = teltaBexItem.page;
            if (i > page) {
                teltaBexItem.page = i + 1;
            }
        }
        this.pageCount++;
        savePreference();
        return true;
    }

    public final void calcPageInfo() {
        // There is one counter per page, so every item's page must lie in 0 to 4; a larger page
        // index throws.
        int[] iArr = new int[5];
        for (int i = 0; i < 5; i++) {
            iArr[i] = 0;
        }
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            iArr[((TeltaBexItem) it.next()).page]++;
        }
        int i2 = 0;
        for (int i3 = 0; i3 < 5; i3++) {
            i2 = Math.max(iArr[i3], i2);
        }
        // Rounds the fullest page's item count up to whole rows: 9 items and 4 columns give 8/4+1
        // = 3. An empty list gives -1/4+1 = 1, because integer division truncates toward zero.
        // columnCount must be nonzero.
        int i4 = i2 - 1;
        this.lastRowCount = (i4 / this.columnCount) + 1;
        LogUtils.logValue(new StringBuilder("calcPageInfo() MAX_PAGE_COUNT=").append(this.pageCount).append(", LAST_ROW_COUNT="), this.lastRowCount, "SGPTeltaBexDataManager");
    }

    public final boolean deletePage(int page) {
        ArrayList arrayList = this.items;
        ViewUtils.logInfo("deletePage() page=", page, "SGPTeltaBexDataManager");
        // Refuses to remove the last page, and refuses page 0 unless the recent page is shown.
        if (this.pageCount != 1 && (this.showRecentPage || page != 0)) {
            // Drops the deleted page's items and moves later pages down by one: deleting page 1 of
            // 0,1,2 turns old page 2 into page 1.
            ArrayList arrayList2 = new ArrayList();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                TeltaBexItem teltaBexItem = (TeltaBexItem) it.next();
                int i = teltaBexItem.page;
                if (i != page) {
                    if (i > page) {
                        teltaBexItem.page = i - 1;
                    }
                    arrayList2.add(teltaBexItem);
                }
            }
            // Refilling the same list instead of replacing it keeps every holder of items looking
            // at the updated contents.
            arrayList.clear();
            Iterator it2 = arrayList2.iterator();
            while (it2.hasNext()) {
                arrayList.add((TeltaBexItem) it2.next());
            }
            this.pageCount--;
            savePreference();
            return true;
        }
        return false;
    }

    /**
     * Builds a semicolon-ended list for the config activity from the open folder, or else from the
     * current page. Apps become package plus user index, so key pkg/.Main with index 0 gives
     * "pkg:0;", and other items contribute their key.
     */
    public final String getAppFunctionList() {
        ArrayList pageItems;
        String str = "";
        TeltaBexItem teltaBexItem = this.folder;
        if (teltaBexItem != null) {
            pageItems = teltaBexItem.folderItems;
        } else {
            pageItems = getPageItems(this.currentPage);
        }
        Iterator it = pageItems.iterator();
        while (it.hasNext()) {
            TeltaBexItem teltaBexItem2 = (TeltaBexItem) it.next();
            int i = teltaBexItem2.type;
            String str2 = teltaBexItem2.key;
            if (i == 2) {
                ComponentName componentNameUnflattenFromString = ComponentName.unflattenFromString(str2);
                StringBuilder sbStartBuilder = ViewUtils.startBuilder(str);
                sbStartBuilder.append(componentNameUnflattenFromString.getPackageName());
                sbStartBuilder.append(":");
                sbStartBuilder.append(teltaBexItem2.index);
                sbStartBuilder.append(";");
                str = sbStartBuilder.toString();
            } else {
                str = str + str2 + ";";
            }
        }
        Log.i("SGPTeltaBexDataManager", "getAppFunctionList() list=" + str);
        return str;
    }

    public final ArrayList getPageItems(int page) {
        ArrayList arrayList = new ArrayList();
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            TeltaBexItem teltaBexItem = (TeltaBexItem) it.next();
            if (teltaBexItem.page == page) {
                arrayList.add(teltaBexItem);
            }
        }
        return arrayList;
    }

    public final void loadPreference() {
        this.lastRowCount = 0;
        // Missing settings fall back to one page, 6 rows and 4 columns, with page 0 current.
        this.showRecentPage = AppUtils.getPrefInt(this.context, "fast_action_show_recent_page", 0) == 1;
        this.currentPage = AppUtils.getPrefInt(this.context, "fast_action_curr_page", 0);
        this.pageCount = AppUtils.getPrefInt(this.context, "fast_action_page_count", 1);
        this.rowCount = AppUtils.getPrefInt(this.context, "fast_action_row_count", 6);
        this.columnCount = AppUtils.getPrefInt(this.context, "fast_action_column_count", 4);
        String prefString = AppUtils.getPrefString(this.context, "fast_action_data", "");
        boolean z = false;
        this.items.clear();
        Log.d("SGPTeltaBexDataManager", "loadPreference() rawData=" + prefString);
        // With no saved data, the most launched apps are picked and saved, then parsed back below
        // like any saved data.
        if (TextUtils.isEmpty(prefString)) {
            Log.i("SGPTeltaBexDataManager", "fillDefaultData()");
            setCurrentPage(0);
            AppUtils.putPrefInt(this.context, "fast_action_page_count", 1);
            long jUptimeMillis = SystemClock.uptimeMillis();
            UsageStatsManager usageStatsManager = (UsageStatsManager) this.context.getSystemService(UsageStatsManager.class);
            Calendar calendar = Calendar.getInstance();
            // Field 2 is Calendar.MONTH, so usage is read from the last three months.
            calendar.add(2, -3);
            List<UsageStats> listQueryUsageStats = usageStatsManager.queryUsageStats(1, calendar.getTimeInMillis(), System.currentTimeMillis());
            // Sorting by name puts the entries of one package next to each other, so the loop
            // below keeps only the first of each run.
            listQueryUsageStats.sort(new TeltaBexComparator(0));
            ArrayList arrayList = new ArrayList();
            String str = "";
            for (UsageStats usageStats : listQueryUsageStats) {
                String packageName = usageStats.getPackageName();
                if (!str.equals(packageName)) {
                    arrayList.add(usageStats);
                    str = packageName;
                }
            }
            // Then the most launched come first, so the cap below keeps the busiest apps.
            arrayList.sort(new TeltaBexComparator(this));
            // Two cells stay free, so the default 6 by 4 grid takes at most 22 apps.
            int i = (this.rowCount * this.columnCount) - 2;
            Iterator it = arrayList.iterator();
            int i2 = 0;
            while (it.hasNext()) {
                UsageStats usageStats2 = (UsageStats) it.next();
                // Apps with no launches are skipped, including those whose count could not be
                // read.
                if (getAppLaunchCount2(usageStats2) > 0) {
                    String packageName2 = usageStats2.getPackageName();
                    ComponentName launcherComponent = this.utils.getLauncherComponent(packageName2);
                    String shortString = launcherComponent == null ? null : launcherComponent.flattenToShortString();
                    if (!TextUtils.isEmpty(shortString)) {
                        // Seeded records go on page 0 with user index 0 and pass through the same
                        // constructor that parses saved records.
                        TeltaBexItem teltaBexItem = new TeltaBexItem(this, LogUtils.concat("APP:0:", shortString, "|0").toString());
                        // An app whose label or icon fails is skipped, and the fill goes on.
                        if (teltaBexItem.type == 1) {
                            continue;
                        }
                        this.items.add(teltaBexItem);
                        i2++;
                        // The count rises only after an item is added, so skipped apps do not use
                        // up a cell.
                        if (i2 == i) {
                            break;
                        }
                    }
                }
            }
            // Writes the seed, then empties the list so the parse below rebuilds it from the
            // stored text.
            savePreference();
            this.items.clear();
            Log.i("SGPTeltaBexDataManager", "fillDefaultData() elapsed=" + (SystemClock.uptimeMillis() - jUptimeMillis));
            prefString = AppUtils.getPrefString(this.context, "fast_action_data", "");
        }
        try {
            // Records that resolve to type 1 are dropped and flagged, so the pruned list is
            // written back below.
            ArrayList<String> entries = new ArrayList<>(Arrays.asList(prefString.split(FeatureFlags.fieldSplitRegex)));
            for (String it2 : entries) {
                Log.d("SGPTeltaBexDataManager", "loadPreference() s=" + it2);
                TeltaBexItem teltaBexItem2 = new TeltaBexItem(this, it2);
                if (teltaBexItem2.type == 1) {
                    z = true;
                } else {
                    this.items.add(teltaBexItem2);
                }
            }
        } catch (Exception e) {
            // Any parse failure wipes the stored data and reloads, which takes the seeding path
            // above.
            LogUtils.logException("Exception in loadPreference() e=", e, "SGPTeltaBexDataManager");
            AppUtils.putPrefString(this.context, "fast_action_data", "");
            loadPreference();
        }
        if (z) {
            savePreference();
        }
        calcPageInfo();
        Log.d("SGPTeltaBexDataManager", "loadPreference() size=" + this.items.size());
    }

    /**
     * Each item's toSaveString ends with the field delimiter, so plain concatenation gives the
     * string loadPreference splits.
     */
    public final void savePreference() {
        Iterator it = this.items.iterator();
        String str = "";
        while (it.hasNext()) {
            StringBuilder sbStartBuilder = ViewUtils.startBuilder(str);
            sbStartBuilder.append(((TeltaBexItem) it.next()).toSaveString());
            str = sbStartBuilder.toString();
        }
        AppUtils.putPrefString(this.context, "fast_action_data", str);
        AppUtils.putPrefInt(this.context, "fast_action_page_count", this.pageCount);
        // Page and item changes in this class end here, so lastRowCount is refreshed after each of
        // them.
        calcPageInfo();
        Log.i("SGPTeltaBexDataManager", "savePreference() pageCount=" + this.pageCount + ", size=" + this.items.size() + ", data=" + str);
    }

    public final void setCurrentPage(int page) {
        Log.d("SGPTeltaBexDataManager", "setCurrentPage() page=" + page);
        this.currentPage = page;
    }

    public final void updateAppsConfigActivity() {
        try {
            Intent intent = new Intent(this.context, (Class<?>) SGPTeltaBexConfigActivity.class);
            // Broadcasts only while the config activity is on top; any failure is logged and
            // ignored.
            if (PrivoRaUtils.isForegroundTopActivity(this.context, intent.getComponent())) {
                Log.i("SGPTeltaBexDataManager", "updateAppsConfigActivity()");
                Intent intent2 = new Intent();
                intent2.setAction("com.samsung.android.tornetra.UPDATE_FAST_ACTION_CONFIG_ACTIVITY");
                intent2.putExtra("FAST_ACTION_LIST", getAppFunctionList());
                int i = this.currentPage;
                // With the recent page shown, page 0 is sent as -1.
                if (i == 0 && this.showRecentPage) {
                    i = -1;
                }
                intent2.putExtra("FAST_ACTION_PAGE", i);
                this.context.sendBroadcast(intent2);
            }
        } catch (Exception e) {
            Log.i("SGPTeltaBexDataManager", "updateAppsConfigActivity() fail. e=" + e);
        }
    }

    static {
        // The shared instance starts with an empty list on page 0, and its other fields keep Java
        // defaults until loadPreference runs.
        TeltaBexDataManager teltaBexDataManager = new TeltaBexDataManager();
        teltaBexDataManager.items = new ArrayList();
        teltaBexDataManager.currentPage = 0;
        INSTANCE = teltaBexDataManager;
    }

    /**
     * Calls getAppLaunchCount by reflection. Any exception or a null result gives 0, which drops
     * the app from seeding and sorts it last under kind 1.
     */
    public static int getAppLaunchCount2(UsageStats usageStats) {
        Object objInvoke = null;
        try {
            Method declaredMethod = usageStats.getClass().getMethod("getAppLaunchCount", null);
            declaredMethod.setAccessible(true);
            objInvoke = declaredMethod.invoke(usageStats, null);
        } catch (Exception e) {
            LogUtils.logException("getAppLaunchCount() exception e=", e, "SGPTeltaBexDataManager");
        }
        return objInvoke == null ? 0 : ((Integer) objInvoke).intValue();
    }
}
