/*
 * Holds one context-menu entry and converts it to and from text; modifiers is a bit mask with Ctrl
 * as 1, Alt as 2 and Shift as 4.
 */
package app.gesture.splitscreen;

public final class ContextMenuItem {
    public boolean enabled;
    public String label;
    public int keyCode, modifiers;

    public final String toSerializedString() {
        // Only the three known bits survive: label "Copy", modifiers 7, keyCode 31 and enabled
        // true give "Copy:7:31:true|".
        int i = (hasCtrl() ? 1 : 0) + (hasAlt() ? 2 : 0) + (hasShift() ? 4 : 0);
        return this.label + ":" + i + ":" + this.keyCode + ":" + this.enabled + "|";
    }

    public final boolean hasAlt() {
        return (this.modifiers & 2) == 2;
    }

    public final boolean hasCtrl() {
        return (this.modifiers & 1) == 1;
    }

    public final boolean hasShift() {
        return (this.modifiers & 4) == 4;
    }

    public final void populate(String str, String str2, int keyCode, boolean enabled) {
        this.label = str;
        this.keyCode = keyCode;
        this.enabled = enabled;
        this.modifiers = 0;
        // Uses substring checks, so "Ctrl+Shift" yields 1 + 4 = 5.
        int i2 = str2.contains("Ctrl") ? 0 + 1 : 0;
        if (str2.contains("Alt"))
            i2 += 2;

		this.modifiers = i2;
        if (str2.contains("Shift"))
            this.modifiers = i2 + 4;
    }
}
