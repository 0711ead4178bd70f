/*
 * Holds a platform collection-info or collection-item-info object in an Object field, usually
 * created through two static factories that call the platform obtain methods.
 */
package app.accessibility.compat;

import android.os.Handler;
import android.os.Looper;
import android.view.accessibility.AccessibilityNodeInfo;

import app.handler.CallbackHandler;

public final class CollectionInfoCompat {
    public static CollectionInfoCompat instance;
    public final Object info;

    public CollectionInfoCompat(Object info) {
        super();
        this.info = info;
    }

    public CollectionInfoCompat() {
        this.info = new Object();
        // Main-looper handler that dispatches to a callback bound to this instance
        new Handler(Looper.getMainLooper(), new CallbackHandler(this));
    }

    /**
     * Always passes false as the hierarchical flag, so rowCount, columnCount and selectionMode are
     * the only inputs that vary.
     */
    public static CollectionInfoCompat obtainCollectionInfo(int rowCount, int columnCount, int selectionMode) {
        return new CollectionInfoCompat(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode));
    }

    /**
     * Reorders the arguments for the platform call, moving selected to the end and passing false
     * for heading; the item info ends up wrapped in the same CollectionInfoCompat type.
     */
    public static CollectionInfoCompat obtainCollectionItemInfo(boolean selected, int rowIndex, int rowSpan, int columnIndex, int columnSpan) {
        return new CollectionInfoCompat(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected));
    }
}
