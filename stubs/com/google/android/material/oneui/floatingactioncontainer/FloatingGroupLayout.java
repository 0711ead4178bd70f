// Stand-in for the phone maker's floating action container (a material fork; only its nested behaviour is used, as
// the base of FloatingBottomLayout.FloatingBottomBarBehavior). On a plain device it is a plain CoordinatorLayout
// behaviour, built from layout attributes like any other.
package com.google.android.material.oneui.floatingactioncontainer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class FloatingGroupLayout {

    public static class FloatingActionBehavior<T extends View> extends CoordinatorLayout.Behavior<T> {
        public FloatingActionBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
