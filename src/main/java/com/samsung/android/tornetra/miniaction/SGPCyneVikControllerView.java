package com.samsung.android.tornetra.miniaction;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Full-screen touch assist controller view. CyneVikController places the pointer, the move area
 * and the button panels inside it with setX and setY.
 */
public class SGPCyneVikControllerView extends FrameLayout {
    public SGPCyneVikControllerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
}
