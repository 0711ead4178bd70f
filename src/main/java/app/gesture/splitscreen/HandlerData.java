/*
 * Holds one gesture handle's settings, parsed from a comma-separated record and written back in
 * the same layout: name, enabled, color, shortThreshold, longThreshold, shortRange, longRange,
 * haptic, paired, then any number of action strings.
 */
package app.gesture.splitscreen;

import android.util.Log;

import app.ui.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;

public final class HandlerData {
    public final ArrayList actions;
    public boolean enabled;
    public boolean paired;
    public int color;
    public int longThreshold;
    public int shortRange;
    public int shortThreshold;
    public final String name;
    public boolean haptic;
    public int longRange;

    public HandlerData(final String s) {
        // The record needs at least nine fields. Fewer throw IndexOutOfBoundsException, and a
        // non-numeric number field throws NumberFormatException; both reach the caller.
        final ArrayList actionData = new ArrayList(Arrays.asList(s.split(",")));
        this.name = (String) actionData.get(0);
        // parseBoolean gives true only for "true" in any letter case; anything else becomes false.
        this.enabled = Boolean.parseBoolean((String) actionData.get(1));
        this.color = Integer.parseInt((String) actionData.get(2));
        this.shortThreshold = Integer.parseInt((String) actionData.get(3));
        this.longThreshold = Integer.parseInt((String) actionData.get(4));
        this.shortRange = Integer.parseInt((String) actionData.get(5));
        this.longRange = Integer.parseInt((String) actionData.get(6));
        this.haptic = Boolean.parseBoolean((String) actionData.get(7));
        this.paired = Boolean.parseBoolean((String) actionData.get(8));
        this.actions = new ArrayList<String>();
        // Everything after the ninth field is a gesture action
        for (int i = 9; i < actionData.size(); ++i) {
            this.actions.add(actionData.get(i));
        }
        Log.d("SGPHandlerData", LogUtils.buildLog("HandleData() data=", s, ",enabled=").append(this.enabled).toString());
    }

    /**
     * Field order mirrors the constructor, so this output parses back into equal values. No
     * trailing comma is added.
     */
    public final String toConfigString() {
        String string = this.name + "," + Boolean.toString(this.enabled) + "," + this.color + "," + this.shortThreshold + "," + this.longThreshold + "," + this.shortRange + "," + this.longRange + "," + Boolean.toString(this.haptic) + "," + Boolean.toString(this.paired);
        for (final Object str : this.actions) {
            string = string + "," + (String) str;
        }
        return string;
    }
}
