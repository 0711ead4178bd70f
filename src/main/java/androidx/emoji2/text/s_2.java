package androidx.emoji2.text;

import android.content.ComponentName;
import android.content.Context;

import java.util.ArrayList;

import tornetra.util.AppUtils;

/**
 * A small holder whose fields each caller fills by kind: kind 5 is a row of the action list (h radio
 * button, i label, j setting button); kind 9 is the task switcher's locked-task store (h context,
 * i settings, j the list of locked component names, which is shared and so changed in place).
 */
public final class s_2 {

    public final int kind;
    public Object h;
    public Object i;
    public Object j;

    public s_2(int kind) {
        this.kind = kind;
    }

    /** Locks a task: adds the flattened component name and saves the list. */
    public final void a(String flattened) {
        ComponentName componentName = ComponentName.unflattenFromString(flattened);
        ArrayList list = (ArrayList) this.j;
        if (componentName != null && !list.contains(componentName)) {
            list.add(componentName);
        }
        save();
    }

    /** Unlocks a task: removes the flattened component name and saves the list. */
    public final void p(String flattened) {
        ((ArrayList) this.j).remove(ComponentName.unflattenFromString(flattened));
        save();
    }

    private void save() {
        StringBuilder lockedTasks = new StringBuilder();
        for (Object componentName : (ArrayList) this.j) {
            lockedTasks.append(((ComponentName) componentName).flattenToString()).append(";");
        }
        AppUtils.putPrefString((Context) this.h, "task_switcher_locked_task", lockedTasks.toString());
    }
}
