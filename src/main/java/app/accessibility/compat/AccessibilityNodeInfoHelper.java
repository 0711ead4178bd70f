/*
 * Static pass-throughs that read the checked state, expanded state, supplemental description and
 * field-required flag from a platform AccessibilityNodeInfo; each call dereferences info directly,
 * so it needs a non-null node.
 */
package app.accessibility.compat;

import android.view.accessibility.AccessibilityNodeInfo;

public abstract class AccessibilityNodeInfoHelper {
    public static int getChecked(AccessibilityNodeInfo info) {
        return info.getChecked();
    }

    public static int getExpandedState(AccessibilityNodeInfo info) {
        return info.getExpandedState();
    }

    public static CharSequence getSupplementalDescription(AccessibilityNodeInfo info) {
        return info.getSupplementalDescription();
    }

    public static boolean isFieldRequired(AccessibilityNodeInfo info) {
        return info.isFieldRequired();
    }
}
