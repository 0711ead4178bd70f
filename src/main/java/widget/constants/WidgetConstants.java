/*
 * Reads UiUtils.getSemPlatformInt once, when the class is initialized, and keeps the value in
 * baseValue.
 */
package widget.constants;

import analytics.UiUtils;

public abstract class WidgetConstants {
    public static final int baseValue = UiUtils.getSemPlatformInt();
}
