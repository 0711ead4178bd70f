/*
 * Empty abstract UiUtils subtype, used as the argument class of SCROLL_TO_POSITION.
 */
package app.accessibility.compat;

import analytics.UiUtils;

public abstract class ActionScrollToPositionArgument extends UiUtils {
}
