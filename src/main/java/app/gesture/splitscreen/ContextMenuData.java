/*
 * Parses one serialized context-menu entry: a flattened component name followed by pipe-separated
 * items, each written as "label:modifiers:keyCode:enabled", the same layout
 * ContextMenuItem.toSerializedString writes. Labels starting with "@" are resolved through the
 * ContextMenuDataManager. A positive number is looked up in its keyCodes array and replaced by the
 * keyNames entry at the same index. A known phrase is replaced by a localized string from its
 * context.
 */
package app.gesture.splitscreen;

import android.content.ComponentName;
import android.text.TextUtils;
import android.util.Log;

import com.samsung.android.tornetra.R;

import java.util.ArrayList;
import java.util.Arrays;

public final class ContextMenuData {
    public final ComponentName componentName;
    public final ArrayList menuItems;

    public ContextMenuData(ContextMenuDataManager contextMenuDataManager, String str) {
        String label2;

		// String.split drops trailing empty strings, so a final "|" adds no entry: "com.a/.B|@Next
		// tab:1:61:true|" gives exactly two elements.
		ArrayList arrayList = new ArrayList(Arrays.asList(str.split("\\|")));
        // The logged size counts menu items only, not the leading component name.
        Log.i("SGPContextMenuDataManager", "ContextMenu() size=" + (arrayList.size() - 1) + ", data=" + str);
        this.componentName = ComponentName.unflattenFromString((String) arrayList.get(0));
        this.menuItems = new ArrayList();
        if (arrayList.size() > 1) {
            for (int i = 1; i < arrayList.size(); i++) {
                String str2 = (String) arrayList.get(i);

                // Empty segments, such as the one between "||", are skipped instead of parsed.
                if (!TextUtils.isEmpty(str2)) {
                    ArrayList arrayList2 = this.menuItems;
                    ContextMenuItem contextMenuItem = new ContextMenuItem();
                    ArrayList arrayList3 = new ArrayList(Arrays.asList(str2.split(":")));
                    contextMenuItem.label = (String) arrayList3.get(0);
                    if (contextMenuItem.label != null && contextMenuItem.label.startsWith("@")) {
                        int i2 = 0;
                        try {
                            // A non-numeric suffix throws here and leaves i2 at 0, which sends the
                            // label to the phrase lookup below.
                            i2 = Integer.parseInt(contextMenuItem.label.substring(1));
                        } catch (NumberFormatException e) {
                        }

                        if (i2 > 0)
                        {
                            // i3 ends as the index of the first keyCodes entry equal to i2, and
                            // keyNames is read at that same index, so the two lists must stay
                            // parallel.
                            int i3 = 0;
                            int[] keyCodes = contextMenuDataManager.keyCodes;
                            int length = keyCodes.length;
                            int i4 = 0;
                            while (true) {
                                if (i4 < length) {
                                    if (i2 == keyCodes[i4]) {
                                        break;
                                    }
                                    i3++;
                                    i4++;
                                } else {
                                    break;
                                }
                            }
                            contextMenuItem.label = (String) contextMenuDataManager.keyNames.get(i3);
                        } else {
                            label2 = contextMenuItem.label.substring(1);
                            label2.getClass();
                            // Worked example: "@Next tab" fails to parse as a number, so "Next
                            // tab" matches here and becomes the context_next_tab string; a phrase
                            // with no case keeps its leading "@".
                            switch (label2)
                            {
                                case "Previous tab":
                                    contextMenuItem.label = contextMenuDataManager.context.getString(R.string.context_prev_tab);
                                    break;
                                case "Move forward":
                                    contextMenuItem.label = contextMenuDataManager.context.getString(R.string.s_move_forward);
                                    break;
                                case "New tab":
                                    contextMenuItem.label = contextMenuDataManager.context.getString(R.string.context_new_tab);
                                    break;
                                case "Move backward":
                                    contextMenuItem.label = contextMenuDataManager.context.getString(R.string.s_move_backward);
                                    break;
                                case "Next tab":
                                    contextMenuItem.label = contextMenuDataManager.context.getString(R.string.context_next_tab);
                                    break;
                                case "Close tab":
                                    contextMenuItem.label = contextMenuDataManager.context.getString(R.string.context_close_tab);
                                    break;
                            }
                        }
                    }
                    // Fields 1 to 3 must exist and be well formed: a missing field or non-numeric
                    // text throws and aborts the whole constructor.
                    contextMenuItem.modifiers = Integer.parseInt((String) arrayList3.get(1));
                    contextMenuItem.keyCode = Integer.parseInt((String) arrayList3.get(2));
                    // Any value starting with "true" enables the item; anything else, including
                    // "false", disables it.
                    contextMenuItem.enabled = ((String) arrayList3.get(3)).startsWith("true");
                    arrayList2.add(contextMenuItem);
                }
            }
        }
    }
}
