/*
 * Builds lists of UserConfigItem entries. userConfigItems creates a fresh ArrayList, passes it to
 * the action and returns it. Inside that action, notResettableItem and resettableItem are called
 * on the list, and each call appends one entry.
 */
package com.samsung.android.ixsabex.data.cell;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class UserConfigItemKt {
    /**
     * The "<this>" name in the check shows that the list is the call's receiver, and the new entry
     * is appended at its end.
     */
    public static final void notResettableItem(List<UserConfigItem> list, String description, String link) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(link, "link");
        list.add(new NotResettableUserConfigItem(description, link));
    }

    public static final void resettableItem(List<UserConfigItem> list, String description) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        Intrinsics.checkNotNullParameter(description, "description");
        list.add(new ResettableUserConfigItem(description));
    }

    public static final List<UserConfigItem> userConfigItems(Function1 action) {
        Intrinsics.checkNotNullParameter(action, "action");
        // Each call gets a new list, so the entries appear in the same order as the builder calls
        // made inside the action.
        List<UserConfigItem> stringList = new ArrayList();
        // The action's return value is ignored, and only what the action adds to the list is kept.
        action.invoke(stringList);
        return stringList;
    }
}
