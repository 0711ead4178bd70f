// Stand-in for the phone maker's chip group (a material ChipGroup whose height app.ui.AnimationUpdateHandler
// animates). On a plain device it is a plain ChipGroup that keeps the height the animation last gave it.
package com.google.android.material.chip;

import android.content.Context;
import android.util.AttributeSet;

public class SeslChipGroup extends ChipGroup {
    // Read before each height step of the animation; nothing sets it on a plain device.
    public static int v;
    // The height the animation set last.
    public int u;

    public SeslChipGroup(Context context) {
        super(context);
    }

    public SeslChipGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
