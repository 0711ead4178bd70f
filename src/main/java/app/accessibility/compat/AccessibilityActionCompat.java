/*
 * Wraps platform AccessibilityNodeInfo.AccessibilityAction objects together with an id, an
 * optional ViewFilter and an optional argument class, and builds a set of standard actions once in
 * the static initializer. Every constructor leads into the five-argument one, which either keeps a
 * supplied platform action or creates one from the id and label. getId, equals, hashCode and
 * toString all read the wrapped platform action. As a result, two wrappers holding equal platform
 * actions compare equal even when their filter or argument class differ.
 */
package app.accessibility.compat;

import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityActionCompat {
    public static final AccessibilityActionCompat SCROLL_FORWARD;
    public static final AccessibilityActionCompat SCROLL_BACKWARD;
    public static final AccessibilityActionCompat COLLAPSE;
    public static final AccessibilityActionCompat EXPAND;
    public static final AccessibilityActionCompat DISMISS;
    public static final AccessibilityActionCompat SCROLL_TO_POSITION;
    public static final AccessibilityActionCompat SCROLL_UP;
    public static final AccessibilityActionCompat SCROLL_DOWN;
    public static final AccessibilityActionCompat SCROLL_IN_DIRECTION;
    public static final AccessibilityActionCompat CLICK;
    /**
     * Holds the platform AccessibilityAction; getId and toString cast it to that type, so any
     * other object passed to the constructor makes those calls throw ClassCastException.
     */
    public final Object action;
    /**
     * The id given to the constructor: the android.R.id resource for entries built from platform
     * constants, otherwise the same number the wrapped action was created with; toString looks the
     * symbolic name up from this value, not from the wrapped action.
     */
    public final int actionId;
    public final ViewFilter filter;
    public final Class viewClass;

    static {
        // Standard actions keyed by their numeric ids, each wrapped with a null label; the ones
        // assigned to fields become reachable as constants, e.g. id 16 is CLICK and 4096 and 8192
        // are SCROLL_FORWARD and SCROLL_BACKWARD.
        new AccessibilityActionCompat(null, 1);
        new AccessibilityActionCompat(null, 2);
        new AccessibilityActionCompat(null, 4);
        new AccessibilityActionCompat(null, 8);
        CLICK = new AccessibilityActionCompat(null, 16);
        new AccessibilityActionCompat(null, 32);
        new AccessibilityActionCompat(null, 64);
        new AccessibilityActionCompat(null, 128);
        // These ids also record an argument class and get a null label through the (int, Class)
        // constructor.
        new AccessibilityActionCompat(256, ActionMovementArgument.class);
        new AccessibilityActionCompat(512, ActionMovementArgument.class);
        new AccessibilityActionCompat(1024, ActionHtmlArgument.class);
        new AccessibilityActionCompat(2048, ActionHtmlArgument.class);
        SCROLL_FORWARD = new AccessibilityActionCompat(null, 4096);
        SCROLL_BACKWARD = new AccessibilityActionCompat(null, 8192);
        new AccessibilityActionCompat(null, 16384);
        new AccessibilityActionCompat(null, 32768);
        new AccessibilityActionCompat(null, 65536);
        new AccessibilityActionCompat(131072, ActionSetSelectionArgument.class);
        EXPAND = new AccessibilityActionCompat(null, 262144);
        COLLAPSE = new AccessibilityActionCompat(null, 524288);
        DISMISS = new AccessibilityActionCompat(null, 1048576);
        new AccessibilityActionCompat(2097152, ActionSetTextArgument.class);
        // From here on the platform's own AccessibilityAction constants are reused as the wrapped
        // action, with the matching android.R.id value stored as actionId and no label or filter.
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_ON_SCREEN, android.R.id.accessibilityActionShowOnScreen, null, null, null);
        SCROLL_TO_POSITION = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_TO_POSITION, android.R.id.accessibilityActionScrollToPosition, null, null, ActionScrollToPositionArgument.class);
        SCROLL_UP = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP, android.R.id.accessibilityActionScrollUp, null, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_LEFT, android.R.id.accessibilityActionScrollLeft, null, null, null);
        SCROLL_DOWN = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN, android.R.id.accessibilityActionScrollDown, null, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_RIGHT, android.R.id.accessibilityActionScrollRight, null, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP, android.R.id.accessibilityActionPageUp, null, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN, android.R.id.accessibilityActionPageDown, null, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT, android.R.id.accessibilityActionPageLeft, null, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT, android.R.id.accessibilityActionPageRight, null, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_CONTEXT_CLICK, android.R.id.accessibilityActionContextClick, null, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS, android.R.id.accessibilityActionSetProgress, null, null, ActionSetProgressArgument.class);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_MOVE_WINDOW, android.R.id.accessibilityActionMoveWindow, null, null, ActionMoveWindowArgument.class);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP, android.R.id.accessibilityActionShowTooltip, null, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP, android.R.id.accessibilityActionHideTooltip, null, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD, android.R.id.accessibilityActionPressAndHold, null, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER, android.R.id.accessibilityActionImeEnter, null, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_START, android.R.id.accessibilityActionDragStart, null, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_DROP, android.R.id.accessibilityActionDragDrop, null, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_CANCEL, android.R.id.accessibilityActionDragCancel, null, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS, android.R.id.accessibilityActionShowTextSuggestions, null, null, null);
        SCROLL_IN_DIRECTION = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION, android.R.id.accessibilityActionScrollInDirection, null, null, null);
    }

    /**
     * Label form: creates a platform action from the id and label, with no filter or argument
     * class.
     */
    public AccessibilityActionCompat(String label, int actionId) {
        this(null, actionId, label, null, null);
    }

    /**
     * Argument-class form: creates a platform action with a null label and no filter.
     */
    public AccessibilityActionCompat(int actionId, Class viewClass) {
        this(null, actionId, null, null, viewClass);
    }

    public AccessibilityActionCompat(Object action, int actionId, CharSequence label, ViewFilter filter, Class viewClass) {
        super();
        this.actionId = actionId;
        this.filter = filter;
        // A supplied platform action wins, so in that case the label is ignored and actionId is
        // only stored, never used to build the action.
        if(action != null) {
            this.action = action;
        }
        else {
            this.action = new AccessibilityNodeInfo.AccessibilityAction(actionId, label);
        }

        this.viewClass = viewClass;
    }

    /**
     * Reads the id from the wrapped platform action, not from actionId; the two match whenever
     * this wrapper created the platform action itself.
     */
    public final int getId() {
        return ((AccessibilityNodeInfo.AccessibilityAction)this.action).getId();
    }

    @Override
    public final boolean equals(Object other) {
        if(other == null) {
            return false;
        }

        if(!(other instanceof AccessibilityActionCompat)) {
            return false;
        }

        Object otherAction = ((AccessibilityActionCompat)other).action;
        if(this.action == null) {
            if(otherAction != null) {
                return false;
            }
        }
        else if(!this.action.equals(otherAction)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int hash = this.action != null ? this.action.hashCode() : 0;
        return hash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("AccessibilityActionCompat: ");
        // The platform action's toString reads "AccessibilityAction: <symbolic name> - <label>".
        String name = new AccessibilityNodeInfo.AccessibilityAction(this.actionId, null).toString().split(" ")[1];
        // Fall back to the action's label for unnamed actions
        if(name.equals("ACTION_UNKNOWN") && ((AccessibilityNodeInfo.AccessibilityAction)this.action).getLabel() != null) {
            name = ((AccessibilityNodeInfo.AccessibilityAction)this.action).getLabel().toString();
        }

        builder.append(name);
        return builder.toString();
    }
}
