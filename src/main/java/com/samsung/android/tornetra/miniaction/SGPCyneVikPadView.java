package com.samsung.android.tornetra.miniaction;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The small draggable touch pad of touch assist. CyneVikPadController handles its touches, clicks
 * and long presses.
 */
public class SGPCyneVikPadView extends FrameLayout {
    public SGPCyneVikPadView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
}
