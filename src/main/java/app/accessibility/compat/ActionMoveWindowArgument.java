/*
 * Empty abstract UiUtils subtype, named as an AccessibilityActionCompat argument class.
 */
package app.accessibility.compat;

import analytics.UiUtils;

public abstract class ActionMoveWindowArgument extends UiUtils {
}
