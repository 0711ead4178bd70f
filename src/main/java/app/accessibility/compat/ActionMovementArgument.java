/*
 * Empty abstract UiUtils subtype, named as the argument class of two AccessibilityActionCompat
 * entries.
 */
package app.accessibility.compat;

import analytics.UiUtils;

public abstract class ActionMovementArgument extends UiUtils {
}
