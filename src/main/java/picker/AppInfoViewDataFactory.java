/*
 * Turns a mixed list of picker app data into a flat list of view data, where each group or
 * category contributes a header built by a mapper plus the view data of its contents.
 * createGroupViewDatas splits out GroupAppData, maps each group, and passes that group's
 * categories to createCategoryViewDatas. That method splits out CategoryAppData and AppEntry items
 * and runs entries through appInfoViewDataMapper. Both methods gather leftovers that sit beside
 * groups or categories into an extra group or category built with an empty name.
 */
package picker;

import androidx.picker.model.AppData$CategoryAppDataBuilder;
import androidx.picker.model.AppData$GroupAppDataBuilder;

import appdata.CategoryAppData;
import appdata.GroupAppData;
import settings.apps.AppEntry;
import settings.apps.AppInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import view.compat.ViewCompatUtils;

public final class AppInfoViewDataFactory {
    public final j8.l_2 appInfoViewDataMapper;
    public final k8.g_2 groupMapper;
    public final k8.g_2 categoryMapper;

    /**
     * groupMapper and categoryMapper are cast to k8.g_2 here and cast back to j8.l_2 and j8.p_2
     * when used, so each argument must be of both types or a ClassCastException follows.
     */
    public AppInfoViewDataFactory(j8.l_2 createAppInfoViewDatas, j8.l_2 groupMapper, j8.p_2 categoryMapper) {
        k8.h_2.e(createAppInfoViewDatas, "createAppInfoViewDatas");
        this.appInfoViewDataMapper = createAppInfoViewDatas;
        this.groupMapper = (k8.g_2) groupMapper;
        this.categoryMapper = (k8.g_2) categoryMapper;
    }

    /**
     * Items that are neither CategoryAppData nor AppEntry are dropped. Example: [category A with
     * a1, a2, entry x] yields A's header with the mapped a1 and a2, then a header for an
     * empty-named category holding x with the mapped x. [x, y] with no category yields only the
     * mapped x and y.
     */
    public final ArrayList createCategoryViewDatas(List items) {
        ArrayList result = new ArrayList();
        ArrayList categories = new ArrayList();
        for (Object item : items) {
            if (item instanceof CategoryAppData) {
                categories.add(item);
            }
        }
        ArrayList entries = new ArrayList();
        for (Object item : items) {
            if (item instanceof AppEntry) {
                entries.add(item);
            }
        }
        j8.l_2 appInfoViewDataMapper = this.appInfoViewDataMapper;
        k8.g_2 categoryMapper = this.categoryMapper;
        int size = categories.size();
        for (int i = 0; i < size; i++) {
            CategoryAppData category = (CategoryAppData) categories.get(i);
            List categoryViewDatas = (List) appInfoViewDataMapper.f(category.appEntries);
            // categoryMapper builds the header from the category and its already mapped entries;
            // the header, wrapped by ViewCompatUtils.singletonList, and those entries both go to
            // z7.d.q, whose result is appended.
            result.addAll(z7.d.q(ViewCompatUtils.singletonList(((j8.p_2) categoryMapper).c(category, categoryViewDatas)), categoryViewDatas));
        }
        // Loose entries next to categories are collected into an unnamed category
        if (!categories.isEmpty() && !entries.isEmpty()) {
            AppData$CategoryAppDataBuilder builder = new AppData$CategoryAppDataBuilder("");
            builder.c = entries;
            String packageName = builder.a;
            k8.h_2.e(packageName, "packageName");
            AppInfo appInfo = new AppInfo(packageName, 0, "");
            String title = builder.b;
            List appEntries = builder.c;
            CategoryAppData categoryAppData = new CategoryAppData(appInfo, title != null ? title : packageName, appEntries);
            List entryViewDatas = (List) appInfoViewDataMapper.f(appEntries);
            result.addAll(z7.d.q(ViewCompatUtils.singletonList(((j8.p_2) categoryMapper).c(categoryAppData, entryViewDatas)), entryViewDatas));
            return result;
        }
        // Reached when there are no categories or no loose entries; the entries are mapped without
        // any header, and an empty list is still passed to the mapper.
        result.addAll((Collection) appInfoViewDataMapper.f(entries));
        return result;
    }

    /**
     * Example: [group G, category C] gives G's header and the view data of G's categories, then a
     * header for an empty-named group built from [C], followed by that group's categories. A list
     * with no GroupAppData goes whole to createCategoryViewDatas.
     */
    public final ArrayList createGroupViewDatas(List items) {
        List remaining;
        ArrayList result = new ArrayList();
        ArrayList groups = new ArrayList();
        for (Object item : items) {
            if (item instanceof GroupAppData) {
                groups.add(item);
            }
        }
        Collection groupSet = z7.d.u(groups);
        if (groupSet.isEmpty()) {
            remaining = z7.d.s(items);
        } else {
            ArrayList others = new ArrayList();
            for (Object item : items) {
                // Items equal to an extracted group are left out, so each group shows up only
                // through its own header.
                if (!groupSet.contains(item)) {
                    others.add(item);
                }
            }
            remaining = others;
        }
        k8.g_2 groupMapper = this.groupMapper;
        int size = groups.size();
        for (int i = 0; i < size; i++) {
            GroupAppData group = (GroupAppData) groups.get(i);
            ArrayList groupViewDatas = new ArrayList();
            groupViewDatas.add(((j8.l_2) groupMapper).f(group));
            groupViewDatas.addAll(createCategoryViewDatas(group.categories));
            result.addAll(groupViewDatas);
        }
        // Items outside any group are collected into an unnamed group
        if (!groups.isEmpty() && !remaining.isEmpty()) {
            AppData$GroupAppDataBuilder builder = new AppData$GroupAppDataBuilder("");
            builder.d = remaining;
            GroupAppData leftoverGroup = builder.a();
            ArrayList groupViewDatas = new ArrayList();
            groupViewDatas.add(((j8.l_2) groupMapper).f(leftoverGroup));
            groupViewDatas.addAll(createCategoryViewDatas(leftoverGroup.categories));
            result.addAll(groupViewDatas);
            return result;
        }
        result.addAll(createCategoryViewDatas(remaining));
        return result;
    }
}
