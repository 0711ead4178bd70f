/*
 * Declares a nested behavior type that inherits all handling from
 * FloatingGroupLayout.FloatingActionBehavior without adding members.
 */
package com.google.android.material.oneui.floatingactioncontainer

import android.content.Context
import android.util.AttributeSet
import android.view.View

class FloatingBottomLayout {

    /**
     * Forwards context and attrs unchanged to the parent behavior's constructor; attrs may be
     * null.
     */
    class FloatingBottomBarBehavior<T : View> (context: Context, attrs: AttributeSet?) : FloatingGroupLayout.FloatingActionBehavior<T>(context, attrs) {



    }
}
